package ze.core.transition;

import com.badlogic.gdx.graphics.m;

public abstract class Transition {
    public float duration;

    /**
     * progress runs from 0 to 1 over the transition's duration.
     */
    public abstract void render(com.badlogic.gdx.graphics.g2d.a batch, m from, m to, float progress);
}
