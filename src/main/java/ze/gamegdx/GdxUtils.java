/*
 * Small libGDX helpers: a check for the WebGL backend, an atlas lookup that logs a missing region
 * instead of throwing, and a delayed callback built from scene2d actions.
 */
package ze.gamegdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import ze.core.action.CallbackAction;

public class GdxUtils
{
    public interface Callback
    {
        void run();
    }

    public static boolean isWebGL()
    {
        return (Gdx.app.getType()) == com.badlogic.gdx.Application.ApplicationType.WebGL;
    }

    public static TextureAtlas.AtlasRegion findRegion(TextureAtlas atlas, String regionName)
    {
        TextureAtlas.AtlasRegion region = atlas.findRegion(regionName);

        // A missing region is logged with the stack trace of a new Exception, and null is still
        // returned, so callers must handle null.
        if (null == region) Gdx.app.error("Error", " texture atlas " + atlas + ": " + regionName + " null!", new Exception(""));

        return region;
    }

    // Runs the callback on the group once the delay has elapsed.
    public static void runAfterDelay(final Callback callback, float delay, Group group)
    {
        // The delay and the callback run only as the group's actions are updated by its act calls.
        // If the group is never acted on, for example because it is not on a stage, the callback
        // never fires.
        group.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), CallbackAction.of(new CallbackAction.ActionCallback() {
            @Override
            public boolean update(float delta, Actor actor)
            {
                callback.run();
                return true;
            }
        })));
    }
}
