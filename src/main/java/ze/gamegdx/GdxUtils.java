package ze.gamegdx;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.l;
import ze.core.action.CallbackAction;

public class GdxUtils
{
    public interface Callback
    {
        void run();
    }

    public static boolean isWebGL()
    {
        return (f_2.a.c()) == com.badlogic.gdx.a_2.a.WebGL;
    }

    public static l.a findRegion(l atlas, String regionName)
    {
        l.a region = atlas.a(regionName);

        // A missing region is only logged, with an exception for its stack trace, and null is
        // still returned to the caller.
        if (null == region) f_2.a.a("Error", " texture atlas " + atlas + ": " + regionName + " null!", new Exception(""));

        return region;
    }

    // Runs the callback on the actor once the delay has elapsed.
    public static void runAfterDelay(final Callback callback, float delay, e actor)
    {
        // The action is a sequence of a delay followed by a callback; returning true ends the
        // callback action after it runs once.
        actor.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.d(delay), CallbackAction.of(new CallbackAction.ActionCallback() {
            @Override
            public boolean update(float delta, b_2 action)
            {
                callback.run();
                return true;
            }
        })));
    }
}
