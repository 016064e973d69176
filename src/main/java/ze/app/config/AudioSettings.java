package ze.app.config;

import ze.gamegdx.GamePreferences;

/**
 * Audio and play options that are persisted like GameSettings; loading also sets the speed tuning
 * in GameConstants.
 */
public class AudioSettings {
    public static AudioSettings instance = new AudioSettings ();

    public AudioSettings () {
        loadAudioSettings ();

    }

    private void loadAudioSettings () {
        isSound = GamePreferences.getBoolean ("isSound", true);
        isMusic = GamePreferences.getBoolean ("isMusic", true);
        isVibrate = GamePreferences.getBoolean ("isVibrate", false);
        isAutoMove = GamePreferences.getBoolean ("isAutoMove", true);
        isAutoRoll = GamePreferences.getBoolean ("isAutoRoll", true);
        // Going through setFast, rather than assigning the field, is what applies the speed values
        // to GameConstants at startup; it also writes the loaded value back to preferences.
        setFast (GamePreferences.getBoolean ("isFast", true));
    }

    public static boolean isSound;

    public static void setSound (boolean b) {
        isSound = b;
        GamePreferences.putBoolean ("isSound", isSound);
    }

    public static boolean isMusic;

    public static void setMusic (boolean b) {
        isMusic = b;
        GamePreferences.putBoolean ("isMusic", isMusic);
    }

    public static boolean isVibrate;

    public static void setVibrate (boolean b) {
        AudioSettings.isVibrate = b;
        GamePreferences.putBoolean ("isVibrate", isVibrate);
    }

    public static boolean isAutoMove;

    public static void setAutoMove (boolean b) {
        AudioSettings.isAutoMove = b;
        GamePreferences.putBoolean ("isAutoMove", isAutoMove);
    }

    public static boolean isAutoRoll;

    public static void setAutoRoll (boolean b) {
        AudioSettings.isAutoRoll = b;
        GamePreferences.putBoolean ("isAutoRoll", isAutoRoll);
    }

    public static boolean isFast;
    public static int diceCount;

    /**
     * Both arrays are in the order turnDelay, moveDuration, slideBackDuration, diceFrameInterval,
     * diceFrameCount; a new entry needs the same index in both arrays and in the assignments below.
     */
    public static void setFast (boolean b) {
        isFast = b;
        GamePreferences.putBoolean ("isFast", isFast);

        float[] slowValues = {0.2f, 0.1f, 0.05f, 0.002f, 35};
        // The fast profile halves the first four values of the slow one and lowers the frame count
        // from 35 to 12.
        float[] fastValues = {0.1f, 0.05f, 0.025f, 0.001f, 12};
        float[] values = isFast ? fastValues : slowValues;
        GameConstants.turnDelay = values[0];
        GameConstants.moveDuration = values[1];
        GameConstants.slideBackDuration = values[2];
        GameConstants.diceFrameInterval = values[3];
        // The frame count is stored as a float so it fits in the array; the cast cuts any fraction,
        // so 35f becomes 35.
        GameConstants.diceFrameCount = (int) values[4];

    }

    public static boolean vsComputer;


}
