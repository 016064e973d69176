package ze.core.runtime;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.m;

import ze.core.transition.Transition;

/**
 * Screen host that can cross-fade between screens using two off-screen frame buffers.
 */
public abstract class TransitionScreen implements b_2 {
    private static boolean transitionsEnabled = true;
    private com.badlogic.gdx.graphics.g2d.k batch;
    private com.badlogic.gdx.graphics.glutils.c fboFrom;
    private GameScreen screen;
    private boolean finished;
    private com.badlogic.gdx.graphics.glutils.c fboTo;
    private Transition transition;
    private float elapsed;

    @Override
    public void e() {
        if (this.screen != null) {
            this.screen.b();
        }
        if (this.batch != null) {
            // Buffers exist only when the batch does, since all three are created together.
            this.fboFrom.c();
            this.screen = null;
            this.fboTo.c();
            this.batch.c();
            this.batch = null;
        }
    }

    @Override
    public void c() {
        if (this.screen != null) {
            this.screen.d();
        }
    }

    @Override
    public void b() {
        if (!this.finished && transitionsEnabled && this.transition != null) {
            // Delta is capped at one frame step so a slow frame does not skip most of the
            // transition.
            float delta = Math.min(SceneRenderer.getDelta(), SceneRenderer.getFrameStep());
            float duration = this.transition.duration;
            this.elapsed = Math.min(this.elapsed + delta, duration);
            // Once the duration is reached the next frame draws the new screen normally.
            if (this.elapsed >= duration) {
                this.transition = null;
                this.finished = true;
                return;
            }
            // Render the new screen off-screen, then blend it over the captured old one.
            this.fboTo.f();
            this.screen.a(delta);
            this.fboTo.h();
            float p = this.elapsed / duration;
            this.transition.render(this.batch, (m) this.fboFrom.a(), (m) this.fboTo.a(), p);
            return;
        }
        // Called with zero delta, so the new screen is drawn but not advanced during this path.
        this.screen.a(0.0f);
    }

    @Override
    public void a(int width, int height) {
        f_2.a.a("resize ", "width " + width + " " + height);
        SceneRenderer.getStage().f().a(width, height);
        if (this.screen != null) {
            this.screen.a(width, height);
        }
    }

    @Override
    public void d() {
        if (this.screen != null) {
            this.screen.e();
        }
    }

    public void setScreen(GameScreen screen) {
        setScreenWithTransition(screen, null);
    }

    public void setScreenWithTransition(GameScreen newScreen, Transition newTransition) {
        // Requests a collection before switching, when the old screen is about to be dropped.
        System.gc();
        newScreen.setOwner(this);
        if (transitionsEnabled && newTransition != null) {
            int w = f_2.b.b();
            int h = f_2.b.c();
            this.finished = false;
            // Buffers are sized to the window on first use and are not resized later.
            if (this.batch == null) {
                this.batch = new com.badlogic.gdx.graphics.g2d.k(2);
                this.fboFrom = new com.badlogic.gdx.graphics.glutils.c(com.badlogic.gdx.graphics.k.c.RGB565, w, h, false);
                this.fboTo = new com.badlogic.gdx.graphics.glutils.c(com.badlogic.gdx.graphics.k.c.RGB565, w, h, false);
            }
            if (this.screen != null) {
                // Capture the last frame of the outgoing screen.
                this.fboFrom.f();
                this.screen.a(0.0f);
                this.fboFrom.h();
                // The old screen is hidden only after its last frame is captured.
                this.screen.b();
            }
            this.screen = newScreen;
            this.screen.g();
            this.transition = newTransition;
            this.elapsed = 0.0f;
            return;
        }
        if (this.screen != null) {
            this.screen.b();
        }
        this.screen = newScreen;
        this.screen.g();
        this.finished = true;
    }
}
