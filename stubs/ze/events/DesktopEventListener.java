// Stand-in for the platform listener on the desktop (see the class comment); not the phone's own.
package ze.events;

import com.badlogic.gdx.Gdx;

import ze.gamegdx.GamePreferences;

/**
 * Desktop stand-in for the platform listener that the phone's launcher handed in (analytics,
 * leaderboard, money store). It logs each call and keeps the money balance in the game's own
 * "gameData" preferences under "money0", where the main menu reads it.
 */
public class DesktopEventListener implements EventListener {

    private static void log(String message) {
        Gdx.app.log("Platform", message);
    }

    private static void storeMoney(long total) {
        GamePreferences.preferences.putLong("money0", total);
        GamePreferences.preferences.flush();
    }

    @Override public void onBegin() { log("onBegin (leaderboard)"); }
    @Override public void onTick(float delta) { log("onTick " + delta); }
    @Override public void onIndex(int index) { log("onIndex " + index); }
    @Override public void onName(String name) { log("onName " + name); }

    @Override
    public void onEvent(String name, double value, Payload payload) {
        log("onEvent " + name + " " + value);
        if ("money".equals(name)) {
            storeMoney(GamePreferences.getLong("money0", 10000L) + (long) value);
        }
    }

    @Override
    public void onTimed(String name, long time) {
        log("onTimed " + name + " " + time);
        storeMoney(time);
    }

    @Override public void onHandle(Handle handle) { log("onHandle"); }
    @Override public void onEnd() { log("onEnd"); }
    @Override public void onRelease(Handle handle) { log("onRelease"); }
}
