package ze.core.runtime;

import com.badlogic.gdx.graphics.glutils.r;

public class ResourcePool {

	/**
	 * Single shared instance created when the class loads, with 1000 passed to its constructor.
	 */
	private static r pool = new r(1000);
	
	public static r getPool(){
		return pool;
	}
	
}
