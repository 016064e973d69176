package ze.gamegdx.util;

import com.badlogic.gdx.f.a.a.k;

public class ActionPresets
{
    public static k blinkAction()
    {
        k action = new k();

            // Appends two steps to the sequence in order.
            action.a( ze.gamegdx.util.Actions.b(0));
            action.a( ze.gamegdx.util.Actions.c(0.5f));

        return action;
    }

    public static k dimAction()
    {
        k action = new k();

                   // Holds a single step.
                   action.a( ze.gamegdx.util.Actions.b(0.5f));

        return action;
    }
}
