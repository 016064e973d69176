/*
 * Loads the common and avatar atlases into static fields when the class initialises, because the
 * static instance's constructor runs then; each further new Atlases() reloads both.
 */
package ze.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import ze.core.runtime.Assets;

public class Atlases {
    public static Atlases instance = new Atlases ();


    public static TextureAtlas commonAtlas;
    public static TextureAtlas avatarAtlas;

    public Atlases () {
        loadAtlases ();
    }


    private void loadAtlases () {
        commonAtlas = Assets.loadAtlas ("commonatlas");
        avatarAtlas = Assets.loadAtlas ("avataratlas");
    }


}
