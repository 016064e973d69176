/*
 * Static player defaults: the display name, starting as "You", and an avatar texture.
 */
package ze.app.config;

import com.badlogic.gdx.graphics.Texture;

public class PlayerProfile {
    public static String defaultName = "You";
    public static Texture avatar;
}
