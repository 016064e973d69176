package ze.core.runtime;

import com.badlogic.gdx.graphics.m;

/**
 * Maps asset keys to folder paths and holds the texture filters used for loading.
 */
public abstract class AssetPaths {
    public static m.a minFilter = m.a.Linear;
    public static m.a magFilter = m.a.Linear;
    private static com.badlogic.gdx.graphics.g2d.b defaultFont = null;

    public static String fontPath(String key) {
        return "font/" + key;
    }

    public static String particlePath(String path) {
        return "particle/" + path;
    }

    public static String soundPath(String path) {
        return "sound/" + path;
    }

    public static String atlasPath(String path) {
        // For example, key ui becomes textureAtlas/ui.atlas.
        return "textureAtlas/" + path + ".atlas";
    }

    public static void applyFilters(m texture) {
        texture.a(minFilter, magFilter);
    }
}
