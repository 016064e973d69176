/*
 * Puts a label on top of an image in one group sized to the image, stretches the label to the same
 * box, and shrinks its text with Actors.scaleText when it is wider than that box.
 */
package ze.gamegdx.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import ze.gamegdx.util.Actors;

/**
 * Image with a text label drawn on top of it
 */
public class OverlayWidget extends Group
{
    public Image     base;
    public Label label;

    public OverlayWidget(Image base, Label label)
    {
        this.base = base;
        this.label = label;

        setSize(base.getWidth(), base.getHeight());
        addActor(this.base);
        addActor(this.label);

        // The label must be sized before scaleText, because the shrink compares its width with the
        // text's preferred width.
        this.label.setSize( getWidth(), getHeight() );
        Actors.scaleText( this.label,1.0f );
        // Touches pass through the label to the base image beneath it.
        this.label.setTouchable( Touchable.disabled );
    }
}
