/*
 * Two-state image button: a click flips checked, swaps the image between the on and off regions,
 * then reports the new state to an optional ToggleListener. toggle and setChecked both go through
 * updateImage, the one place that changes the drawable and calls the listener.
 */
package ze.gamegdx.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class ToggleButton extends Group
{
    public boolean checked;
    TextureRegion       offTexture;
    TextureRegion       onTexture;
    Image image;
    ToggleListener listener;

    public ToggleButton( boolean checked,TextureRegion onTexture,TextureRegion offTexture,ToggleListener listener )
    {
        this.offTexture = offTexture;
        this.onTexture = onTexture;
        // The group is sized from the on region only, and the image is centred within that box.
        setSize(onTexture.getRegionWidth(), onTexture.getRegionHeight());
        this.image = new Image(onTexture);
        addActor(image);
        this.image.setPosition(getWidth()/2, getHeight()/2, Align.center);
        this.listener = listener;

        // Because the listener is assigned first, it is notified once during construction with the
        // initial state.
        setChecked(checked);

        addListener( new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event,x,y);

              // The toggle runs after the ClickListener's own handling, so each click notifies the
              // listener.
              ToggleButton.this.toggle();
            }
        });
    }

    public void toggle()
    {
        checked = !checked;
        updateImage();
    }

    public void setChecked(boolean checked)
    {
        // The listener is notified even when the new value equals the old one.
        this.checked = checked;
        updateImage();
    }

    void updateImage()
    {
        TextureRegion texture;
        if( checked )
        {
            texture = onTexture;
            checked = true;
        }
        else
        {
            texture = offTexture;
            checked = false;
        }

        // A new drawable is created on every update.
        image.setDrawable( new TextureRegionDrawable(texture) );

        if( listener!=null)
        {
            listener.onToggle(checked);
        }
    }

    public interface ToggleListener
    {
        void onToggle(boolean checked);
    }
}
