/*
 * Application listener that hosts one BaseScreen at a time and can change to a new one with an
 * animated transition. setScreenWithTransition renders the outgoing screen once into one frame
 * buffer, shows the new screen and stores the transition; each render then draws the new screen
 * into a second frame buffer and hands both textures and a progress value to the transition until
 * its duration has passed. Without a transition, or once it ends, render just renders the current
 * screen. The frame buffers and batch are created on first use at the current window size and
 * released in dispose.
 */
package ze.core.runtime;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import ze.core.transition.Transition;

public abstract class TransitionScreen implements ApplicationListener {
    /**
     * When false, every screen change is immediate and render never draws a transition.
     */
    private static boolean transitionsEnabled = true;
    private SpriteBatch batch;
    private FrameBuffer fboFrom;
    private BaseScreen screen;
    private boolean finished;
    private FrameBuffer fboTo;
    private Transition transition;
    /**
     * Seconds into the current transition, clamped to its duration.
     */
    private float elapsed;

    @Override
    public void dispose() {
        if (this.screen != null) {
            this.screen.hide();
        }
        if (this.batch != null) {
            // Guarded by the batch because the batch and both frame buffers are created together.
            this.fboFrom.dispose();
            this.screen = null;
            this.fboTo.dispose();
            this.batch.dispose();
            this.batch = null;
        }
    }

    @Override
    public void pause() {
        if (this.screen != null) {
            this.screen.pause();
        }
    }

    @Override
    public void render() {
        // A screen must be set before the first render, since both paths call into it.
        if (!this.finished && transitionsEnabled && this.transition != null) {
            // Capping by the frame step stops one long frame from skipping most of a transition;
            // with a delta of 0.5 and a step of 0.02 only 0.02 is added.
            float delta = Math.min(SceneRenderer.getDelta(), SceneRenderer.getFrameStep());
            float duration = this.transition.duration;
            this.elapsed = Math.min(this.elapsed + delta, duration);
            // On the frame the duration is reached nothing is drawn; the next render takes the
            // plain path.
            if (this.elapsed >= duration) {
                this.transition = null;
                this.finished = true;
                return;
            }
            // Render the new screen off-screen, then blend it over the captured old one.
            this.fboTo.begin();
            this.screen.render(delta);
            this.fboTo.end();
            // For example 0.25 seconds into a 1 second transition gives a progress of 0.25.
            float progress = this.elapsed / duration;
            this.transition.render(this.batch, this.fboFrom.getColorBufferTexture(), this.fboTo.getColorBufferTexture(), progress);
            return;
        }
        // Called with zero delta; SceneRenderer.render reads the frame delta itself, so the stage
        // still acts.
        this.screen.render(0.0f);
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log("resize ", "width " + width + " " + height);
        // The stage viewport is updated before the screen's own resize.
        SceneRenderer.getStage().getViewport().update(width, height);
        if (this.screen != null) {
            this.screen.resize(width, height);
        }
    }

    @Override
    public void resume() {
        if (this.screen != null) {
            this.screen.resume();
        }
    }

    public void setScreen(BaseScreen screen) {
        setScreenWithTransition(screen, null);
    }

    public void setScreenWithTransition(BaseScreen newScreen, Transition newTransition) {
        System.gc();
        newScreen.setOwner(this);
        if (transitionsEnabled && newTransition != null) {
            int w = Gdx.graphics.getWidth();
            int h = Gdx.graphics.getHeight();
            this.finished = false;
            if (this.batch == null) {
                // A batch of two sprites flushes more often, but the stripe transition's extra
                // draws still render.
                this.batch = new SpriteBatch(2);
                // RGB565 keeps no alpha; these buffers are made only once, so a later window
                // resize keeps their original size.
                this.fboFrom = new FrameBuffer(Pixmap.Format.RGB565, w, h, false);
                this.fboTo = new FrameBuffer(Pixmap.Format.RGB565, w, h, false);
            }
            if (this.screen != null) {
                // Capture the last frame of the outgoing screen.
                this.fboFrom.begin();
                // Rendered with zero delta so capturing the frame does not advance the outgoing
                // screen.
                this.screen.render(0.0f);
                this.fboFrom.end();
                this.screen.hide();
            }
            this.screen = newScreen;
            this.screen.show();
            this.transition = newTransition;
            this.elapsed = 0.0f;
            return;
        }
        if (this.screen != null) {
            this.screen.hide();
        }
        this.screen = newScreen;
        this.screen.show();
        // Marking finished sends the next render straight to the new screen.
        this.finished = true;
    }
}
