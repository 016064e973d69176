/*
 * Builds the avatar list when the class initialises. avatarCount textures, named avatar_i1,
 * avatar_i2 and so on, are read from the avatar atlas, and each is paired with the name at the
 * same index. avatars and defaultAvatars come from two separate loadAvatars calls, so they are
 * distinct arrays.
 */
package ze.app.config;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import ze.screen.Atlases;
import ze.gamegdx.GdxUtils;

public class Avatar {

    static int avatarCount = 8;
    static int maxCount = 30;
    public String name;
    public TextureRegion texture;


    public Avatar(String name, TextureRegion texture) {
        this.name = name;
        this.texture = texture;
    }
    public static Array<Avatar> avatars = loadAvatars ();
    public static Array<Avatar> defaultAvatars = loadAvatars ();

    /**
     * The names array must hold at least avatarCount entries, since names.get(i) runs once for
     * each texture.
     */
    static Array<Avatar> loadAvatars () {
        Array<Avatar> avatars = new Array<> ();

        Array<String>names = new Array<> (new String[]{"redfox7", "pixelcat", "moonberry", "tinycloud", "greenowl",
                "sunnyday", "oceanwave", "starjump", "maplebear", "frostbyte", "luckyleaf"});

        Array<TextureRegion> textures = new Array<> ();

        for (int i = 0; i < avatarCount; i++) {
            textures.add(loadAvatarTexture (i+1));
        }

        for(int i=0;i<textures.size;i++)
            avatars.add(new Avatar (names.get(i),textures.get(i)));


        return avatars;
    }


    static TextureRegion loadAvatarTexture (int i) {
        return GdxUtils.findRegion (Atlases.avatarAtlas, "avatar_i" + i);
    }
}
