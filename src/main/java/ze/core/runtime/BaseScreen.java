package ze.core.runtime;

import com.badlogic.gdx.Screen;

import ze.core.transition.Transition;

/**
 * Screen shown by a TransitionScreen; all screens share the SceneRenderer layers, which show
 * clears before building this screen's UI.
 */
public abstract class BaseScreen implements Screen {
    /**
     * Set by the TransitionScreen. setScreenWithTransition throws NullPointerException if it was
     * never set.
     */
    private TransitionScreen owner;

    public abstract void buildUI();

    public void setOwner(TransitionScreen owner) {
        this.owner = owner;
    }

    public void setScreenWithTransition(BaseScreen screen, Transition transition) {
        this.owner.setScreenWithTransition(screen, transition);
    }

    @Override
    public void show() {
        // Old layers must be cleared before buildUI adds this screen's actors; in the other order,
        // the new UI would be cleared too.
        SceneRenderer.disposeAll();
        buildUI();
    }

    /**
     * The delta is not used: SceneRenderer.render reads the frame delta itself, so the stage
     * acts even when the owner passes zero.
     */
    @Override
    public void render(float delta) {
        SceneRenderer.render();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
