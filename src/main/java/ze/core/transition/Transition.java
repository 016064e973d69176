/*
 * Base for screen transitions: render draws from blended into to at a progress between 0 and 1
 * over duration seconds.
 */
package ze.core.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class Transition {
    public float duration;

    public abstract void render(Batch batch, Texture from, Texture to, float progress);
}
