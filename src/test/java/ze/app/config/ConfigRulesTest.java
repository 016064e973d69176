package ze.app.config;

import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;
import game.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

import ze.gamegdx.GamePreferences;

/** The rules the settings' persistence rests on: GamePreferences, GameSettings, AudioSettings' tempo. */
public class ConfigRulesTest {
    @BeforeClass public static void boot() throws Exception {
        GameHarness.start();
    }

    @Test public void everyPutIsOnDiskAtOnceAndMissingKeysGiveTheDefault() throws Exception {
        GameHarness.run(() -> {
            GamePreferences.putInt("rulesInt", 7);
            GamePreferences.putString("rulesString", "seven");
            GamePreferences.putBoolean("rulesBoolean", true);
        });
        Preferences stored = GameHarness.storedPrefs();
        assertEquals(7, stored.getInteger("rulesInt", 0));
        assertEquals("seven", stored.getString("rulesString", ""));
        assertTrue(stored.getBoolean("rulesBoolean", false));

        assertEquals(3, GamePreferences.getInt("rulesMissing", 3));
        assertEquals("x", GamePreferences.getString("rulesMissing", "x"));
        assertTrue(GamePreferences.getBoolean("rulesMissing", true));
        assertEquals(10000L, GamePreferences.getLong("rulesMissing", 10000L));
    }

    @Test public void gameSettingsComeBackFromWhatTheyStored() throws Exception {
        GameHarness.run(() -> {
            GameSettings.setNumberPlayers(4);
            GameSettings.setIndexColor(2);
            GameSettings.toggleSpawn1();
            GameSettings.toggleRightCage();
            GameSettings.toggleGradualCage();
            GameSettings.toggleGradualCage(); // a second toggle turns it back off
            GameSettings.numberPlayers = GameSettings.indexColor = 0;
            GameSettings.isSpawn1 = GameSettings.isRightCage = GameSettings.isGradualCage = false;
            GamePreferences.preferences = GameHarness.storedPrefs(); // what the next start reads
            new GameSettings();
        });
        assertEquals(4, GameSettings.numberPlayers);
        assertEquals(2, GameSettings.indexColor);
        assertTrue(GameSettings.isSpawn1);
        assertTrue(GameSettings.isRightCage);
        assertFalse(GameSettings.isGradualCage);
    }

    @Test public void fastSpeedShortensEveryTempoValueAndIsStored() throws Exception {
        float[] slow = GameHarness.call(() -> { AudioSettings.setFast(false); return tempo(); });
        assertFalse(GameHarness.storedPrefs().getBoolean("isFast", true));
        float[] fast = GameHarness.call(() -> { AudioSettings.setFast(true); return tempo(); });
        assertTrue(GameHarness.storedPrefs().getBoolean("isFast", false));
        for (int i = 0; i < fast.length; i++) assertTrue("value " + i, fast[i] < slow[i]);
    }

    static float[] tempo() {
        return new float[] {GameConstants.speedFactor, GameConstants.accelFactor, GameConstants.friction,
                GameConstants.damping, GameConstants.timeLimit};
    }
}
