package ze.core.particle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.utils.v;

import ze.core.gdx.BitmapFontLoader;
import ze.core.runtime.Assets;

/**
 * Group wrapping one particle effect, recycled through a ParticleEffectPool.
 */
public class ParticleEffectActor extends e implements com.badlogic.gdx.utils.e, v.a {
    public static boolean paused;
    private ParticleEffectPool pool;
    private ParticleDrawable drawable;

    public ParticleEffectActor(f effect) {
        this.drawable = new ParticleDrawable(effect, null);
        b(this.drawable);
    }

    @Override
    public void c() {
        this.drawable.c();
    }

    public boolean isComplete() {
        return this.drawable.isComplete();
    }

    @Override
    public void a() {
        this.drawable.a();
    }

    public void setContinuous(boolean continuous) {
        // Applies the flag to every emitter of the effect.
        for (g emitter : this.drawable.getEmitter().d()) {
            emitter.d(continuous);
        }
    }

    public void moveTo(float x, float y) {
        this.drawable.moveTo(x, y);
    }

    public void setPool(ParticleEffectPool pool) {
        this.pool = pool;
    }

    @Override
    public void f(float value) {
        this.drawable.f(value);
    }

    private class ParticleDrawable extends b_2 implements com.badlogic.gdx.utils.e, v.a {
        float elapsed;
        private f emitter;

        ParticleDrawable(f effect, ParticleDrawable unused) {
            // The template is wrapped in a new effect, so each actor owns its own emitter state.
            this.emitter = new BitmapFontLoader(effect);
        }

        private f getEmitter() {
            return this.emitter;
        }

        private boolean isComplete() {
            return this.emitter.b();
        }

        @Override
        public void a(float delta) {
            // Only the latest delta is kept; it is consumed and reset on the next draw.
            this.elapsed = delta;
        }

        @Override
        public void c() {
            this.emitter.c();
            // Disposing also releases the asset manager entry for this effect, if one is found.
            Assets.unload(this.emitter);
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
            // Reads the owning pool, so draw needs setPool to have been called with a non-null
            // pool.
            if (ParticleEffectActor.this.pool.isFinished()) {
                ParticleEffectActor.this.setContinuous(true);
                this.emitter.a(k(), l());
            }
            this.emitter.a(batch, this.elapsed);
            // Reset so a second draw in the same frame does not advance the effect again.
            this.elapsed = 0.0f;
        }

        @Override
        public void a() {
            this.emitter.a();
        }

        public void moveTo(float x, float y) {
            this.emitter.a(x, y);
        }
    }
}
