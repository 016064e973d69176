/*
 * Keeps match options in static fields backed by GamePreferences. The static instance is created
 * as the class initialises, so the first access to any member loads the stored values through the
 * constructor. After that, each setter or toggle changes its field and writes it back under the
 * same key. Toggles flip the loaded value, so they rely on that load.
 */
package ze.app.config;

import ze.gamegdx.GamePreferences;

public class GameSettings {
    public static GameSettings instance = new GameSettings ();

    public GameSettings () {
        loadGameSettings ();
    }

    private void loadGameSettings () {
        // Defaults apply when nothing is stored: player count index 0, colour index 0, and every
        // cage and spawn option off.
        playerCountIndex = GamePreferences.getInt ("numberPlayers", 0);
        indexColor = GamePreferences.getInt ("indexColor", 0);
        isSpawn1 = GamePreferences.getBoolean ("isSpawn1", false);
        isRightCage = GamePreferences.getBoolean ("isRightCage", false);
        isGradualCage = GamePreferences.getBoolean ("isGradualCage", false);


    }

    /**
     * Stored under the key numberPlayers rather than the field's name; any other reader of this
     * preference must use that key.
     */
    public static int playerCountIndex;

    public static void setPlayerCountIndex (int i) {
        playerCountIndex = i;
        GamePreferences.putInt ("numberPlayers", i);
    }

    public static int indexColor;

    public static void setIndexColor (int i) {
        indexColor = i;
        GamePreferences.putInt ("indexColor", i);
    }

    public static boolean isSpawn1;

    public static void toggleSpawn1 () {
        isSpawn1 = !isSpawn1;
        GamePreferences.putBoolean ("isSpawn1", isSpawn1);
    }

    public static boolean isRightCage;

    public static void toggleRightCage () {
        isRightCage = !isRightCage;
        GamePreferences.putBoolean ("isRightCage", isRightCage);
    }

    public static boolean isGradualCage;

    public static void toggleGradualCage () {
        isGradualCage = !isGradualCage;
        GamePreferences.putBoolean ("isGradualCage", isGradualCage);
    }




}
