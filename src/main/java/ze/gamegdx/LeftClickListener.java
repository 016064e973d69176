package ze.gamegdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

// Click listener that only reacts to the first pointer.
public class LeftClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener
{
    /**
     * This flag is true while the first pointer is over the actor and false after it leaves.
     */
    protected boolean over = false;

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        // Empty: a click does nothing unless a subclass overrides clicked.
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // Touches from any pointer other than 0 are rejected, so multi-touch cannot start a click.
        if (pointer != 0) return false;
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        if (pointer != 0) return;
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
    {
        // Enter and exit events from other pointers leave the over state unchanged.
        if (pointer != 0) return;
        over = true;
        super.enter(event, x, y, pointer, fromActor);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
    {
        if (pointer != 0) return;
        over = false;
        super.exit(event, x, y, pointer, toActor);
    }

}
