package ze.core.runtime;

import com.badlogic.gdx.a.a.o;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.m;

import java.util.Iterator;

import ze.core.gdx.BitmapFontLoader;
import ze.core.gdx.FontLoader;
import ze.core.gdx.NSound;

/**
 * Static wrapper around one asset manager; each load method loads on demand and blocks until done.
 */
public class Assets {
    private static boolean loaded;
    private static com.badlogic.gdx.a.e manager = new com.badlogic.gdx.a.e();
    /**
     * Tagged paths recorded by trackPath in load order; entries are never removed here.
     */
    public static com.badlogic.gdx.utils.a_2 loadedPaths;

    public interface ParticleFactory {
        Object create(String fileName, com.badlogic.gdx.c.a file);
    }

    static {
        // A custom particle loader is registered under Object, and the font loader is registered
        // under the particle wrapper type.
        manager.a(Object.class, new ParticleLoader(new com.badlogic.gdx.a.a.a.a()));
        manager.a(BitmapFontLoader.class, new FontLoader(new com.badlogic.gdx.a.a.a.a()));
        loadedPaths = new com.badlogic.gdx.utils.a_2();
    }

    public static void trackPath(String path) {
        loadedPaths.a(path);
    }

    public static void finishLoading() {
        // Blocks until every queued asset has loaded.
        manager.b();
        loaded = true;
    }

    public static String getPath(Object asset) {
        return manager.a(asset);
    }

    public static com.badlogic.gdx.graphics.g2d.b loadFont(String key) {
        String path = AssetPaths.fontPath(key);
        com.badlogic.gdx.graphics.g2d.b font = (com.badlogic.gdx.graphics.g2d.b) getAsset(path, com.badlogic.gdx.graphics.g2d.b.class);
        // On a miss the font is queued and loaded synchronously; null is returned if it is still
        // absent.
        if (font == null) {
            queueFont(key);
            finishLoading();
            com.badlogic.gdx.graphics.g2d.b font2 = (com.badlogic.gdx.graphics.g2d.b) getAsset(path, com.badlogic.gdx.graphics.g2d.b.class);
            if (font2 != null) {
                return font2;
            }
            return null;
        }
        return font;
    }

    public static com.badlogic.gdx.b.a loadMusic(String name) {
        String path = AssetPaths.soundPath(name);
        com.badlogic.gdx.b.a music = (com.badlogic.gdx.b.a) getAsset(path, com.badlogic.gdx.b.a.class);
        if (music == null) {
            queueMusic(name);
            finishLoading();
            com.badlogic.gdx.b.a music2 = (com.badlogic.gdx.b.a) getAsset(path, com.badlogic.gdx.b.a.class);
            if (music2 != null) {
                trackPath(path + "---------Music.class");
                return music2;
            }
            return null;
        }
        return music;
    }

    public static com.badlogic.gdx.graphics.g2d.f loadParticle(String path) {
        String path2 = AssetPaths.particlePath(path);
        // Particle effects are stored under BitmapFontLoader's type, so the same class must be
        // used to look them up.
        com.badlogic.gdx.graphics.g2d.f particleEffect = (com.badlogic.gdx.graphics.g2d.f) getAsset(path2, BitmapFontLoader.class);
        if (particleEffect == null) {
            queueParticle(path);
            finishLoading();
            com.badlogic.gdx.graphics.g2d.f particleEffect2 = (com.badlogic.gdx.graphics.g2d.f) getAsset(path2, BitmapFontLoader.class);
            if (particleEffect2 != null) {
                // Filters are applied only on first load; a cached effect already has them.
                trackPath(path2 + "---------NParticleEffect.class");
                applyFilters(particleEffect2);
                return particleEffect2;
            }
            return null;
        }
        return particleEffect;
    }

    public static com.badlogic.gdx.b.b loadSound(String path) {
        String path2 = AssetPaths.soundPath(path);
        com.badlogic.gdx.b.b sound = (com.badlogic.gdx.b.b) getAsset(path2, com.badlogic.gdx.b.b.class);
        if (sound == null) {
            queueSound(path);
            finishLoading();
            com.badlogic.gdx.b.b sound2 = (com.badlogic.gdx.b.b) getAsset(path2, com.badlogic.gdx.b.b.class);
            if (sound2 != null) {
                trackPath(path2 + "---------Sound.class");
                return sound2;
            }
            return null;
        }
        return sound;
    }

    public static l loadAtlas(String path) {
        String path2 = AssetPaths.atlasPath(path);
        l atlas = (l) getAsset(path2, l.class);
        if (atlas == null) {
            queueAtlas(path);
            finishLoading();
            l atlas2 = (l) getAsset(path2, l.class);
            if (atlas2 != null) {
                // Sets the configured filters on every texture of a newly loaded atlas.
                Iterator textureIt = atlas2.b().b();
                while (textureIt.hasNext()) {
                    ((m) textureIt.next()).a(AssetPaths.minFilter, AssetPaths.magFilter);
                }
                trackPath(path2 + "---------TextureAtlas.class");
                return atlas2;
            }
            return null;
        }
        return atlas;
    }

    public static void applyFilters(com.badlogic.gdx.graphics.g2d.f effect) {
        for (com.badlogic.gdx.graphics.g2d.g emitter : effect.d()) {
            // Only the first sprite of each emitter is used to reach its texture, so each emitter
            // needs at least one sprite.
            com.badlogic.gdx.graphics.g2d.j particle = (com.badlogic.gdx.graphics.g2d.j) emitter.d().a(0);
            m texture = particle.k();
            AssetPaths.applyFilters(texture);
            particle.p();
        }
    }

    public static boolean isLoaded(String path) {
        return manager.c(path);
    }

    private static void queueAsset(String path, Class cls, com.badlogic.gdx.a.c param) {
        // The result of this check is not used.
        cls.toString().contains("ParticleEffect");
        // Any path containing .png is silently not queued.
        if (path.contains(".png")) {
            return;
        }
        manager.a(path, cls, param);
    }

    public static String queueFont(String key) {
        String path = AssetPaths.fontPath(key);
        com.badlogic.gdx.a.a.c.a param = new com.badlogic.gdx.a.a.c.a();
        param.b = false;
        param.d = AssetPaths.minFilter;
        param.e = AssetPaths.magFilter;
        queueAsset(path, com.badlogic.gdx.graphics.g2d.b.class, param);
        return path;
    }

    public static String queueMusic(String path) {
        // On WebGL sound is handled by NSound and an empty path is returned instead of a queued
        // one.
        if (f_2.b.g() == com.badlogic.gdx.g.c.WebGL) {
            NSound.loadSound(path);
            return "";
        }
        String path2 = AssetPaths.soundPath(path);
        queueAsset(path2, com.badlogic.gdx.b.a.class, (com.badlogic.gdx.a.c) null);
        return path2;
    }

    public static String queueParticle(String path) {
        String path2 = AssetPaths.particlePath(path);
        queueAsset(path2, BitmapFontLoader.class, (com.badlogic.gdx.a.c) null);
        return path2;
    }

    public static String queueParticleWithAtlas(String key, String atlas) {
        String path = AssetPaths.particlePath(key);
        FontLoader.LoadParameter param = new FontLoader.LoadParameter();
        param.atlasFile = AssetPaths.atlasPath(atlas);
        queueAsset(path, BitmapFontLoader.class, param);
        return path;
    }

    public static String queueSound(String path) {
        if (f_2.b.g() == com.badlogic.gdx.g.c.WebGL) {
            NSound.loadSound(path);
            return "";
        }
        String path2 = AssetPaths.soundPath(path);
        queueAsset(path2, com.badlogic.gdx.b.b.class, (com.badlogic.gdx.a.c) null);
        return path2;
    }

    public static String queueAtlas(String path) {
        String path2 = AssetPaths.atlasPath(path);
        // Atlas textures are loaded with vertical flip off.
        queueAsset(path2, l.class, new o.a(false));
        return path2;
    }

    public static void unload(Object asset) {
        // Assets the manager does not know yield no path and are skipped.
        String path = getPath(asset);
        if (path != null) {
            unloadPath(path);
        }
    }

    public static void unloadPath(String path) {
        manager.b(path);
    }

    public static Object getAsset(String path, Class cls) {
        // Checks that the asset is loaded with this type before fetching, so a miss returns null.
        if (!manager.b(path, cls)) {
            return null;
        }
        return manager.a(path, cls);
    }

    public static class ParticleLoader extends com.badlogic.gdx.a.a.b<Object, ParticleParameter> {
        private Object particle;

        public ParticleLoader(com.badlogic.gdx.a.a.e resolver) {
            super(resolver);
        }

        @Override
        public void a(com.badlogic.gdx.a.e assetManager, String fileName, com.badlogic.gdx.c.a file, ParticleParameter parameter) {
            // The whole object is built in the async step by the factory in the parameter, so the
            // parameter must not be null.
            this.particle = parameter.loader.create(fileName, file);
        }

        @Override
        public Object b(com.badlogic.gdx.a.e assetManager, String fileName, com.badlogic.gdx.c.a file, ParticleParameter parameter) {
            return this.particle;
        }

        @Override
        public com.badlogic.gdx.utils.a_2 a(String fileName, com.badlogic.gdx.c.a file, ParticleParameter parameter) {
            // No dependencies are declared.
            return null;
        }
    }

    private static class ParticleParameter extends com.badlogic.gdx.a.c<Object> {
        ParticleFactory loader;
    }
}
