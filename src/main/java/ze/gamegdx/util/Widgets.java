/*
 * Builds scene2d widgets from texture regions and bitmap fonts: buttons whose style is filled from
 * up to four regions, image-and-label overlays, centred white labels and solid white textures.
 * Buttons and overlay images both get addPressFade, which halves the actor's alpha between touch
 * down and touch up, so both show pressed feedback through their colour.
 */
package ze.gamegdx.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import ze.gamegdx.LeftClickListener;
import ze.gamegdx.widgets.OverlayWidget;

public class Widgets
{
    /**
     * The first region is used for every state that is not given.
     */
    public static Button createButton(TextureRegion... regions)
    {
        TextureRegionDrawable[] drawables = new TextureRegionDrawable[4];

        // Null or empty regions leave all four style states null, and any regions past the fourth
        // are ignored.
        if( regions != null )
            for (int i = 0; i < Math.min(4,regions.length); i++)
            {
                drawables[i] = new TextureRegionDrawable(regions[i]);
                // Copying the first drawable into every slot on the first pass lets later regions
                // overwrite only the states they supply: with two regions, up is the first, down
                // the second, and checked and disabled fall back to the first.
                if( i == 0 )
                {
                    drawables[3] = drawables[2] = drawables[1] = drawables[0];
                }
            }

        Button.ButtonStyle style = new Button.ButtonStyle();
            style.up = drawables[0];
            style.down = drawables[1];
            style.checked = drawables[2];
            style.disabled = drawables[3];

        Button button = new Button(style);
              // Transform is enabled and the origin centred so that scaling or rotating the button
              // works around its middle.
              button.setTransform(true);
              button.setOrigin(Align.center);

              addPressFade(button);

        return button;
    }

    public static OverlayWidget createOverlay(TextureRegion baseRegion, String text, BitmapFont font)
    {
        Image base = new Image(baseRegion);
        Label label = createLabel(text, font);
        OverlayWidget overlay = new OverlayWidget(base, label);
                      // The fade goes on the base image, not the overlay group; the label ignores
                      // touches, so presses reach the image.
                      addPressFade(base);

        return overlay;
    }

    public static Label createLabel(String text, BitmapFont font)
    {
        Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
              label.setAlignment(Align.center);

        return label;
    }

    /**
     * Creates a region of a texture filled with a single colour.
     */
    public static TextureRegion createTexture(int width, int height)
    {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, width, height);
        Texture texture = new Texture(pixmap);
        // The Pixmap can be disposed once the Texture is built from it; the Texture itself is not
        // disposed here and stays with whoever holds the returned region.
        pixmap.dispose();

        return new TextureRegion(texture);
    }

    /**
     * Halves the actor's alpha while it is pressed.
     */
    static void addPressFade(final Actor actor)
    {
        actor.addListener( new LeftClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Alpha is written straight onto the actor's colour, so any alpha set before the
                // press is lost: touchUp always sets 1.0 and does not restore the earlier value.
                actor.getColor().a = 0.5f;

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                actor.getColor().a = 1.0f;

                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

}
