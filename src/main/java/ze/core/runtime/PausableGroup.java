/*
 * Group whose act, and with it its own actions and every child's act, is skipped while paused;
 * drawing is unaffected.
 */
package ze.core.runtime;

import com.badlogic.gdx.scenes.scene2d.Group;

public class PausableGroup extends Group {
    private boolean paused;

    @Override
    public void act(float delta) {
        if (!this.paused) {
            super.act(delta);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
