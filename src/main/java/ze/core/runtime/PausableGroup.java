package ze.core.runtime;

/**
 * Group whose children stop acting while paused; drawing continues.
 */
public class PausableGroup extends com.badlogic.gdx.f.a.e {
    private boolean paused;

    @Override
    public void a(float delta) {
        // Skips the actions of the group and its children for this frame.
        if (!this.paused) {
            super.a(delta);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
