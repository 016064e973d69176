/*
 * Builds asset-manager file names by putting a folder in front of a key, and for atlases adding
 * the .atlas extension, so atlasPath("ui") gives "textureAtlas/ui.atlas"; also holds the texture
 * filters that load code reads when applying them.
 */
package ze.core.runtime;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public abstract class AssetPaths {
    /**
     * Read at load time, so changing these affects only textures filtered afterwards.
     */
    public static Texture.TextureFilter minFilter = Texture.TextureFilter.Linear;
    public static Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;
    private static BitmapFont defaultFont = null;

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
        return "textureAtlas/" + path + ".atlas";
    }

    public static void applyFilters(Texture texture) {
        texture.setFilter(minFilter, magFilter);
    }
}
