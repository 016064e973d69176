package ze.core.runtime;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.m;

public class AssetLoader{

	/**
	 * Resolves the path through the framework's file lookup and returns the handle.
	 */
	public static m load(String path){
		return f_2.a.a(path);
	}
	
}
