package ze.gamegdx;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;

// Click listener that only reacts to the first pointer.
public class LeftClickListener extends com.badlogic.gdx.f.a.c.d
{
    /**
     * This flag is true while the first pointer is over the actor and false after it leaves.
     */
    protected boolean pressed = false;

    @Override
    public void b(f event, float x, float y)
    {
        // Dragging is ignored.
    }

    @Override
    public boolean a(f event, float x, float y, int pointer, int button)
    {
        // Touches from any pointer other than 0 are rejected, so multi-touch cannot start a click.
        if (pointer != 0) return false;
        return super.a(event, x, y, pointer, button);
    }

    @Override
    public void b(f event, float x, float y, int pointer, int button)
    {
        if (pointer != 0) return;
        super.b(event, x, y, pointer, button);
    }

    @Override
    public void a(f event, float x, float y, int pointer, b_2 fromActor)
    {
        // Enter and exit events from other pointers leave the pressed state unchanged.
        if (pointer != 0) return;
        pressed = true;
        super.a(event, x, y, pointer, fromActor);
    }

    @Override
    public void b(f event, float x, float y, int pointer, b_2 toActor)
    {
        if (pointer != 0) return;
        pressed = false;
        super.b(event, x, y, pointer, toActor);
    }

}
