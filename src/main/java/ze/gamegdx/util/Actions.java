/*
 * Builds scene2d fade sequences: blinkAction hides the actor at once and then fades it in over
 * half a second, while dimAction fades it out over half a second.
 */
package ze.gamegdx.util;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class Actions
{
    public static SequenceAction blinkAction()
    {
        SequenceAction action = new SequenceAction();

            // fadeOut(0) sets alpha to zero at once, so each blink starts from invisible.
            action.addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0));
            action.addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.5f));

        return action;
    }

    public static SequenceAction dimAction()
    {
        SequenceAction action = new SequenceAction();

                   action.addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.5f));

        return action;
    }
}
