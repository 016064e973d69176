package ze.core.runtime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class AssetLoader{

	/**
	 * Resolves the path through the framework's file lookup and returns the handle.
	 */
	public static Preferences load(String path){
		return Gdx.app.getPreferences(path);
	}
	
}
