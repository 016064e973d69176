/*
 * Pools particle effect actors for one effect file, loading the effect and its atlas through
 * Assets when constructed and filling the free list up front. Each pool is registered by path in a
 * static map, and a single update listener, installed when the class is first initialized, walks
 * every registered pool each frame and checks its active actors for completed effects. release
 * clears an actor's scene state before returning it to the free list, and dispose frees and
 * disposes the active actors and then the template. obtain goes through obtainChecked, which
 * tracks the lowest free count seen and can return null when the pool is empty.
 */
package ze.core.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;

import ze.core.runtime.AssetPaths;
import ze.core.runtime.Assets;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;

public class ParticleEffectPool extends Pool implements Disposable {
    /**
     * Maps effect path to pool; read by the frame updater, so any pool left in it is updated every
     * frame.
     */
    private static ObjectMap poolRegistry = new ObjectMap();
    public ParticleEffect template;
    /**
     * Starts at maximumSize and is lowered by obtainChecked to the smallest free count seen; for
     * example 10 followed by an obtain with 3 free gives 3.
     */
    int minFree;
    private String path;
    private Array active = new Array();
    /**
     * Read at construction, so it is null unless Layer.ui's group has been set before the pool is
     * built.
     */
    private Group uiGroup = Layer.ui.getGroup();
    private boolean releasing = false;
    private boolean autoFree = true;
    /**
     * Read by ParticleEffectActor's draw through isFinished.
     */
    private boolean finished = false;

    static {
        registerUpdater();
    }

    @Override
    protected Object newObject() {
        return createParticle();
    }

    @Override
    public Object obtain() {
        return obtainChecked();
    }

    public ParticleEffectPool(String path, String atlasPath, int initialSize, int maximumSize) {
        // libGDX Pool takes an initial capacity and a cap above which freed objects are discarded.
        super(initialSize, maximumSize);
        if (!Assets.isLoaded(AssetPaths.particlePath(path))) {
            // Queued with the atlas so the effect's images are taken from that atlas.
            String queuedPath = Assets.queueParticleWithAtlas(path, atlasPath);
            Assets.trackPath(queuedPath + "---------ParticleEffect.class");
            Assets.finishLoading();
            // After finishLoading the effect is already in the manager, so loadParticle returns it
            // straight from its cache without tracking or filtering; both are therefore done
            // explicitly here.
            Assets.applyFilters(Assets.loadParticle(path));
        }
        load(path, maximumSize);
    }

    private void load(String path, int maximumSize) {
        this.path = path;
        this.template = Assets.loadParticle(path);
        // ObjectMap.put replaces any earlier pool for the same path; dispose only removes the
        // entry when it still points at this pool.
        poolRegistry.put(path, this);
        this.minFree = maximumSize;
        // Pre-fills exactly maximumSize actors through release, which fits under the cap so none
        // are discarded.
        for (int i = 0; i < maximumSize; i++) {
            release(createParticle());
        }
    }

    private static void registerUpdater() {
        SceneRenderer.setUpdateListener("particleSystemUpdate", new SceneRenderer.UpdateListener() {
            @Override
            public boolean update(float delta) {
                // Every registered pool is visited on every frame, whether or not it has active
                // actors.
                Iterator poolIt = ParticleEffectPool.poolRegistry.values().iterator();
                while (poolIt.hasNext()) {
                    ((ParticleEffectPool) poolIt.next()).updateActive();
                }
                return false;
            }
        });
    }

    private void updateActive() {
        // A copy is iterated, since release removes the effect from the active list.
        Iterator iterator = new Array(this.active).iterator();
        while (iterator.hasNext()) {
            ParticleEffectActor particleEffectActor = (ParticleEffectActor) iterator.next();
            if (particleEffectActor.isComplete()) {
                // When releasing is set, completed effects are reset and kept active instead of
                // being returned to the pool.
                if (this.releasing) {
                    particleEffectActor.reset();
                } else {
                    release(particleEffectActor);
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Removed from the registry first so the frame updater no longer touches this pool; a newer
        // pool registered under the same path keeps its entry.
        if (poolRegistry.get(this.path) == this) poolRegistry.remove(this.path);
        Iterator iterator = new Array(this.active).iterator();
        while (iterator.hasNext()) {
            ParticleEffectActor particleEffectActor = (ParticleEffectActor) iterator.next();
            // Each actor is taken off the stage, returned to the free list, then has its effect
            // disposed.
            particleEffectActor.remove();
            release(particleEffectActor);
            particleEffectActor.dispose();
        }
        this.active.clear();
        this.template.dispose();
        this.template = null;
    }

    public void release(ParticleEffectActor effect) {
        if (effect != null) {
            // Name, stage parent, transform, actions and listeners are cleared so a reused actor
            // starts clean.
            effect.setName(null);
            effect.remove();
            effect.setScale(1.0f, 1.0f);
            effect.setRotation(0.0f);
            effect.setPosition(0.0f, 0.0f);
            // setPosition moves only the group, so moveTo is also needed to put the wrapped effect
            // back at the origin.
            effect.moveTo(0.0f, 0.0f);
            effect.setTransform(true);
            effect.clearActions();
            effect.clearListeners();
            // Identity comparison, so only this exact actor is removed from the active list.
            this.active.removeValue(effect, true);
            effect.setPool(null);
            // libGDX Pool.free resets a Poolable, which here resets the particle effect, before
            // storing it.
            super.free(effect);
        }
    }

    public boolean isFinished() {
        return this.finished;
    }

    protected ParticleEffectActor createParticle() {
        return new ParticleEffectActor(this.template);
    }

    public ParticleEffectActor obtainChecked() {
        // Free count before this obtain; zero means super.obtain would have to build a new actor.
        int free = getFree();
        if (free == 0) {
            System.err.println(peak + " : Particle obtain  _______  " + this.path + " : " + getFree());
            // These effects are skipped rather than allocated when the pool is empty.
            if (this.path.equals("p0/hited.p") || this.path.equals("p0/fireball_boom.p") || this.path.equals("p0/tocrystal.p") || this.path.equals("p0/getcrystal.p")) {
                return null;
            }
        }
        // Updated only on paths that go on to obtain, so the null-returning effects never lower
        // it.
        this.minFree = Math.min(free, this.minFree);
        // Takes a free actor, or builds one through newObject and createParticle when none is
        // free; callers must still handle null from the skipped paths above.
        return (ParticleEffectActor) super.obtain();
    }
}
