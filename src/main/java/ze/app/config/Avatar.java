package ze.app.config;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.a_2;
import ze.screen.Atlases;
import ze.gamegdx.GdxUtils;

public class Avatar {

    static int avatarCount = 8;
    static int maxCount = 30;
    public String name;
    public m texture;


    public Avatar(String name, m texture) {
        this.name = name;
        this.texture = texture;
    }
    /**
     * Static initialisers run in textual order, so both lists load the avatar atlas through
     * Atlases when this class is first touched.
     */
    public static a_2<Avatar> avatars = loadAvatars ();
    /**
     * A second, separate load, so avatars and defaultAvatars hold different Avatar objects for the
     * same textures.
     */
    public static a_2<Avatar> defaultAvatars = loadAvatars ();

    /**
     * Builds avatarCount entries, pairing texture i with names[i]; there are 11 names, so
     * avatarCount above 11 would index past the name list.
     */
    static a_2<Avatar> loadAvatars () {
        a_2<Avatar> avatars = new a_2<> ();

        a_2<String>names = new a_2<> (new String[]{"redfox7", "pixelcat", "moonberry", "tinycloud", "greenowl",
                "sunnyday", "oceanwave", "starjump", "maplebear", "frostbyte", "luckyleaf"});

        a_2<m> textures = new a_2<> ();

        // Region names are 1-based: i = 0 loads "avatar_i1", up to "avatar_i8" for a count of 8.
        for (int i = 0; i < avatarCount; i++) {
            textures.a(loadAvatarTexture (i+1));
        }

        for(int i=0;i<textures.b;i++)
            avatars.a(new Avatar (names.a(i),textures.a(i)));


        return avatars;
    }


    static m loadAvatarTexture (int i) {
        return GdxUtils.findRegion (Atlases.avatarAtlas, "avatar_i" + i);
    }
}
