/*
 * Wraps a per-frame callback as a pooled scene2d action; act passes each frame's delta and the
 * owning actor to the callback, whose result ends or continues the action.
 */
package ze.core.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class CallbackAction extends Action {
    private ActionCallback callback;

    public static CallbackAction of(ActionCallback callback) {
        // Obtained from libGDX's pool for this class, so the instance may be reused and its
        // callback is overwritten on each call.
        CallbackAction action = Actions.action(CallbackAction.class);
        action.callback = callback;
        return action;
    }

    @Override
    public boolean act(float delta) {
        // Returning true tells scene2d the action is complete, so the actor drops it; false keeps
        // it running next frame.
        return this.callback.update(delta, this.actor);
    }

    public interface ActionCallback {
        boolean update(float delta, Actor actor);
    }
}
