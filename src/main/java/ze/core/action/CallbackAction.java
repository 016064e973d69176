package ze.core.action;

import com.badlogic.gdx.f.a.b_2;

/**
 * Action that hands each frame's delta and its actor to a callback until the callback returns
 * true.
 */
public class CallbackAction extends com.badlogic.gdx.f.a.a_2 {
    private ActionCallback callback;

    public static CallbackAction of(ActionCallback callback) {
        // Obtained from the library's pool, so the instance may be reused; callback must be set on
        // every acquisition.
        CallbackAction action = com.badlogic.gdx.f.a.a.a.a(CallbackAction.class);
        action.callback = callback;
        return action;
    }

    @Override
    public boolean a(float delta) {
        // Returning true ends the action; the callback decides when it is done.
        return this.callback.update(delta, this.a_4);
    }

    public interface ActionCallback {
        boolean update(float delta, b_2 actor);
    }
}
