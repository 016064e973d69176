/*
 * Static helpers for scene2d actors: label text sizing, hex colour parsing, resizing and centring
 * actors against the stage size from SceneRenderer, image drawables, and a translucent black
 * full-screen dimmer. setTextScaled feeds scaleText, which goes through setFontScale, so all label
 * scaling passes through one place.
 */
package ze.gamegdx.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import ze.core.actor.ShapeActor;
import ze.core.runtime.SceneRenderer;

public class Actors
{
    /**
     * Applies the font scale and shrinks it further when the text is wider than the label.
     */
    public static void scaleText(Label label, float scale)
    {
        setFontScale(label, scale);

        // Shrinking happens only when the label is narrower than its text needs; a wider label
        // keeps the requested scale and the text never grows past it.
        if (label.getWidth() < label.getPrefWidth() )
        {
            // Rescales in proportion to the overflow: for example, scale 1.0, width 100 and
            // preferred width 150 give 1.0 * 100 / 150 ≈ 0.67.
            scale = label.getFontScaleX() * label.getWidth() / label.getPrefWidth();

            setFontScale(label, scale);
        }
    }

    public static void setTextScaled(Label label, String text, float scale)
    {
        label.setText(text);
        scaleText(label, scale);
    }

    public static void setFontScale(Label label, float scale)
    {
        label.setFontScale(scale);
    }

    /**
     * Parses "RRGGBB" or "RRGGBBAA", with or without a leading '#'.
     */
    public static Color parseColor(String hex)
    {
        // An empty string throws here at charAt(0).
        if(hex.charAt(0) == '#') hex = hex.substring(1);

        int r = Integer.valueOf(hex.substring(0,2), 16);
        int g = Integer.valueOf(hex.substring(2,4), 16);
        int b = Integer.valueOf(hex.substring(4,6), 16);
        // Any length other than eight, counted after the '#' is stripped, gives full opacity, so a
        // nine-character string ignores everything after the blue pair.
        int a = (hex.length() != 8) ? 255 : Integer.valueOf(hex.substring(6,8), 16);

        // Each 0–255 channel is mapped to 0–1, so "80" is 128 and becomes about 0.502.
        return new Color(r/255.0f, g/255.0f, b/255.0f, a/255.0f);
    }

    public static void scaleActor(Actor actor, float scale)
    {
        actor.setSize( actor.getWidth() * scale, actor.getHeight() * scale );
    }

    public static void centerActor(Actor actor)
    {
        actor.setSize(SceneRenderer.getStageWidth(), SceneRenderer.getStageHeight());

        // Aligning the centre to 0,0 puts the actor's middle at the origin, so it spans minus half
        // to plus half the stage size on each axis.
        actor.setPosition(0,0, Align.center);
    }

    public static void fitWidth(Actor actor)
    {
        actor.setWidth(SceneRenderer.getStageWidth());
    }

    public static void setBackground(Image image, Texture texture)
    {
        image.setDrawable( new TextureRegionDrawable( new TextureRegion(texture)) );
    }

    public static ShapeActor createDimmer()
    {
        ShapeActor dimmer = new ShapeActor();
            // The rectangle takes the window size from Gdx.graphics rather than the stage size,
            // with offsets of minus half of each dimension so it centres on the origin.
            dimmer.setRectangle(true,-Gdx.graphics.getWidth()/2,-Gdx.graphics.getHeight()/2,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
            dimmer.setColor(0.0f,0.0f,0.0f,0.7f);
            dimmer.setScale(3.0f);

        return dimmer;
    }

}
