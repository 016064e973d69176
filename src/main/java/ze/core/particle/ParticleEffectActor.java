/*
 * Shows a particle effect in a scene2d stage as a Group that holds one child actor owning an
 * NParticleEffect built from the given effect. The group's methods forward to that child for
 * completion checks, reset, disposal, position and scale. The child's act only records the frame
 * delta, and its draw advances and draws the effect by that delta and then zeroes it, so the
 * effect moves forward only on frames where act runs before draw. The child's draw also reads the
 * pool given to setPool.
 */
package ze.core.particle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;

import ze.core.gdx.NParticleEffect;
import ze.core.runtime.Assets;

public class ParticleEffectActor extends Group implements Disposable, Pool.Poolable {
    public static boolean paused;
    private ParticleEffectPool pool;
    private ParticleDrawable drawable;

    public ParticleEffectActor(ParticleEffect effect) {
        // The second argument is unused by the ParticleDrawable constructor.
        this.drawable = new ParticleDrawable(effect, null);
        addActor(this.drawable);
    }

    @Override
    public void dispose() {
        this.drawable.dispose();
    }

    public boolean isComplete() {
        return this.drawable.isComplete();
    }

    @Override
    public void reset() {
        this.drawable.reset();
    }

    public void setContinuous(boolean continuous) {
        // Applies to every emitter of the wrapped effect, not to the template it was built from.
        for (ParticleEmitter emitter : this.drawable.getEffect().getEmitters()) {
            emitter.setContinuous(continuous);
        }
    }

    public void moveTo(float x, float y) {
        this.drawable.moveTo(x, y);
    }

    public void setPool(ParticleEffectPool pool) {
        this.pool = pool;
    }

    @Override
    public void setScale(float value) {
        this.drawable.setScale(value);
    }

    private class ParticleDrawable extends Actor implements Disposable, Pool.Poolable {
        /**
         * Delta of the most recent act, consumed and cleared by draw.
         */
        float elapsed;
        private ParticleEffect effect;

        ParticleDrawable(ParticleEffect effect, ParticleDrawable unused) {
            this.effect = new NParticleEffect(effect);
        }

        private ParticleEffect getEffect() {
            return this.effect;
        }

        private boolean isComplete() {
            return this.effect.isComplete();
        }

        @Override
        public void act(float delta) {
            // Assigned rather than added, so if act runs twice before a draw only the last delta
            // counts.
            this.elapsed = delta;
        }

        @Override
        public void dispose() {
            this.effect.dispose();
            // Assets.unload only acts when the asset manager knows a file name for this effect
            // object.
            Assets.unload(this.effect);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // When the owning pool reports finished, the emitters are switched to continuous and
            // the effect is placed at this actor's position before drawing.
            if (ParticleEffectActor.this.pool.isFinished()) {
                ParticleEffectActor.this.setContinuous(true);
                this.effect.setPosition(getX(), getY());
            }
            // ParticleEffect.draw with a delta updates the particles by that time and then draws
            // them.
            this.effect.draw(batch, this.elapsed);
            // Zeroed so a frame that draws without a preceding act redraws the effect without
            // advancing it.
            this.elapsed = 0.0f;
        }

        @Override
        public void reset() {
            this.effect.reset();
        }

        public void moveTo(float x, float y) {
            this.effect.setPosition(x, y);
        }
    }
}
