/*
 * Wraps one static libGDX AssetManager with blocking load-on-demand helpers for fonts, music,
 * sounds, texture atlases and particle effects. Each load method first looks up the asset by its
 * full path and type; on a miss it queues the asset, waits in finishLoading and looks it up again,
 * returning null if it is still absent. The queue methods only build the path and enqueue through
 * queueAsset, which skips any path containing ".png". Successful first loads of music, sounds,
 * atlases and particles append a path-and-type string to loadedPaths, and newly loaded atlas and
 * particle textures get the filters held in AssetPaths.
 */
package ze.core.runtime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import ze.core.gdx.NParticleEffect;
import ze.core.gdx.NParticleEffectLoader;
import ze.core.gdx.NSound;

public class Assets {
    private static boolean loaded;
    private static AssetManager manager = new AssetManager();
    /**
     * Entries are the full path, nine dashes and the type name, for example
     * "sound/hit.ogg---------Sound.class".
     */
    public static Array loadedPaths;

    /**
     * Used by ObjectLoader to build an asset of any type from its file name and handle.
     */
    public interface ObjectFactory {
        Object create(String fileName, FileHandle file);
    }

    static {
        // A factory loader is registered under Object, and the particle effect loader is registered
        // under the particle wrapper type.
        manager.setLoader(Object.class, new ObjectLoader(new InternalFileHandleResolver()));
        manager.setLoader(NParticleEffect.class, new NParticleEffectLoader(new InternalFileHandleResolver()));
        loadedPaths = new Array();
    }

    public static void trackPath(String path) {
        loadedPaths.add(path);
    }

    public static void finishLoading() {
        // Blocks until every queued asset has loaded, not just the one a caller asked for.
        manager.finishLoading();
        loaded = true;
    }

    public static String getPath(Object asset) {
        // Returns null for an object the manager does not hold, which unload relies on.
        return manager.getAssetFileName(asset);
    }

    public static BitmapFont loadFont(String key) {
        String path = AssetPaths.fontPath(key);
        BitmapFont font = (BitmapFont) getAsset(path, BitmapFont.class);
        // Font loads are not added to loadedPaths, unlike the other load methods.
        if (font == null) {
            queueFont(key);
            finishLoading();
            BitmapFont loadedFont = (BitmapFont) getAsset(path, BitmapFont.class);
            if (loadedFont != null) {
                return loadedFont;
            }
            return null;
        }
        return font;
    }

    public static Music loadMusic(String name) {
        String path = AssetPaths.soundPath(name);
        Music music = (Music) getAsset(path, Music.class);
        // On WebGL queueMusic hands the file to NSound and queues nothing, so the second lookup
        // also misses and loadMusic returns null.
        if (music == null) {
            queueMusic(name);
            finishLoading();
            Music loadedMusic = (Music) getAsset(path, Music.class);
            if (loadedMusic != null) {
                trackPath(path + "---------Music.class");
                return loadedMusic;
            }
            return null;
        }
        return music;
    }

    public static ParticleEffect loadParticle(String path) {
        String fullPath = AssetPaths.particlePath(path);
        // Particle effects are stored under NParticleEffect's type, so the same class must be
        // used to look them up.
        ParticleEffect particleEffect = (ParticleEffect) getAsset(fullPath, NParticleEffect.class);
        if (particleEffect == null) {
            queueParticle(path);
            finishLoading();
            ParticleEffect loadedEffect = (ParticleEffect) getAsset(fullPath, NParticleEffect.class);
            if (loadedEffect != null) {
                trackPath(fullPath + "---------NParticleEffect.class");
                // Filters are applied only on this first load; later cache hits return the effect
                // as it is.
                applyFilters(loadedEffect);
                return loadedEffect;
            }
            return null;
        }
        return particleEffect;
    }

    public static Sound loadSound(String path) {
        String fullPath = AssetPaths.soundPath(path);
        Sound sound = (Sound) getAsset(fullPath, Sound.class);
        if (sound == null) {
            queueSound(path);
            finishLoading();
            Sound loadedSound = (Sound) getAsset(fullPath, Sound.class);
            if (loadedSound != null) {
                trackPath(fullPath + "---------Sound.class");
                return loadedSound;
            }
            return null;
        }
        return sound;
    }

    public static TextureAtlas loadAtlas(String path) {
        String fullPath = AssetPaths.atlasPath(path);
        TextureAtlas atlas = (TextureAtlas) getAsset(fullPath, TextureAtlas.class);
        if (atlas == null) {
            queueAtlas(path);
            finishLoading();
            TextureAtlas loadedAtlas = (TextureAtlas) getAsset(fullPath, TextureAtlas.class);
            if (loadedAtlas != null) {
                // Each page texture of the atlas gets the configured min and mag filters.
                Iterator textureIt = loadedAtlas.getTextures().iterator();
                while (textureIt.hasNext()) {
                    ((Texture) textureIt.next()).setFilter(AssetPaths.minFilter, AssetPaths.magFilter);
                }
                trackPath(fullPath + "---------TextureAtlas.class");
                return loadedAtlas;
            }
            return null;
        }
        return atlas;
    }

    public static void applyFilters(ParticleEffect effect) {
        for (ParticleEmitter emitter : effect.getEmitters()) {
            // Only the first sprite of each emitter is filtered, and an emitter with no sprites
            // makes get(0) throw.
            Sprite sprite = emitter.getSprites().get(0);
            Texture texture = sprite.getTexture();
            AssetPaths.applyFilters(texture);
        }
    }

    public static boolean isLoaded(String path) {
        return manager.isLoaded(path);
    }

    private static void queueAsset(String path, Class cls, AssetLoaderParameters param) {
        // The result of this check is not used.
        cls.toString().contains("ParticleEffect");
        // Any path containing ".png" is never queued, so a later lookup for it returns null.
        if (path.contains(".png")) {
            return;
        }
        manager.load(path, cls, param);
    }

    public static String queueFont(String key) {
        String path = AssetPaths.fontPath(key);
        BitmapFontParameter param = new BitmapFontParameter();
        // Unflipped, so glyphs suit a y-up coordinate system; filters come from AssetPaths at
        // queue time.
        param.flip = false;
        param.minFilter = AssetPaths.minFilter;
        param.magFilter = AssetPaths.magFilter;
        queueAsset(path, BitmapFont.class, param);
        return path;
    }

    public static String queueMusic(String path) {
        // On WebGL the file goes to NSound and the empty path returned means nothing was queued in
        // the manager.
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            NSound.loadSound(path);
            return "";
        }
        String fullPath = AssetPaths.soundPath(path);
        queueAsset(fullPath, Music.class, null);
        return fullPath;
    }

    public static String queueParticle(String path) {
        String fullPath = AssetPaths.particlePath(path);
        queueAsset(fullPath, NParticleEffect.class, null);
        return fullPath;
    }

    public static String queueParticleWithAtlas(String key, String atlas) {
        String path = AssetPaths.particlePath(key);
        NParticleEffectLoader.ParticleEffectParameter param = new NParticleEffectLoader.ParticleEffectParameter();
        // The atlas path is built with AssetPaths.atlasPath, so callers pass the bare atlas name.
        param.atlasFile = AssetPaths.atlasPath(atlas);
        queueAsset(path, NParticleEffect.class, param);
        return path;
    }

    public static String queueSound(String path) {
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            NSound.loadSound(path);
            return "";
        }
        String fullPath = AssetPaths.soundPath(path);
        queueAsset(fullPath, Sound.class, null);
        return fullPath;
    }

    public static String queueAtlas(String path) {
        String fullPath = AssetPaths.atlasPath(path);
        // TextureAtlasParameter(false) loads the atlas regions unflipped.
        queueAsset(fullPath, TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(false));
        return fullPath;
    }

    public static void unload(Object asset) {
        String path = getPath(asset);
        // Objects the manager does not know are ignored rather than unloaded.
        if (path != null) {
            unloadPath(path);
        }
    }

    public static void unloadPath(String path) {
        manager.unload(path);
    }

    public static Object getAsset(String path, Class cls) {
        // Checked first because AssetManager.get throws for an asset that is not loaded.
        if (!manager.isLoaded(path, cls)) {
            return null;
        }
        return manager.get(path, cls);
    }

    /**
     * Loads arbitrary objects through the ObjectFactory carried in the parameter; the parameter
     * and its factory must be non-null, since loadAsync dereferences both.
     */
    public static class ObjectLoader extends AsynchronousAssetLoader<Object, ObjectParameter> {
        private Object object;

        public ObjectLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public void loadAsync(AssetManager assetManager, String fileName, FileHandle file, ObjectParameter parameter) {
            // The created object is parked in a field between the asynchronous and synchronous
            // phases, so this loader holds only one pending result at a time.
            this.object = parameter.factory.create(fileName, file);
        }

        @Override
        public Object loadSync(AssetManager assetManager, String fileName, FileHandle file, ObjectParameter parameter) {
            // Hands back whatever the preceding loadAsync stored.
            return this.object;
        }

        @Override
        public Array getDependencies(String fileName, FileHandle file, ObjectParameter parameter) {
            // No dependencies, so nothing else is loaded first.
            return null;
        }
    }

    private static class ObjectParameter extends AssetLoaderParameters<Object> {
        ObjectFactory factory;
    }
}
