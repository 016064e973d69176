/*
 * Holds one shared ShapeRenderer, created with 1000 vertices when the class loads.
 */
package ze.core.runtime;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ResourcePool {

	private static ShapeRenderer shapeRenderer = new ShapeRenderer(1000);
	
	public static ShapeRenderer getShapeRenderer(){
		return shapeRenderer;
	}
	
}
