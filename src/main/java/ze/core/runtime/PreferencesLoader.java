package ze.core.runtime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesLoader{

	/**
	 * Returns the preferences stored under the given name.
	 */
	public static Preferences load(String name){
		// Needs Gdx.app to be running. The same name always opens the same stored set.
		return Gdx.app.getPreferences(name);
	}
	
}
