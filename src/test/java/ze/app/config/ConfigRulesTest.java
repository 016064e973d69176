/*
 * Checks that switching AudioSettings to fast lowers every tempo value in GameConstants. All five
 * values are read on the game thread, once after setFast(false) and once after setFast(true).
 */
package ze.app.config;

import static org.junit.Assert.*;

import game.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rule the speed setting rests on: AudioSettings' tempo. */
public class ConfigRulesTest {
    @BeforeClass public static void boot() throws Exception {
        GameHarness.start();
    }

    @Test public void fastSpeedShortensEveryTempoValue() throws Exception {
        float[] slow = GameHarness.call(() -> { AudioSettings.setFast(false); return tempo(); });
        float[] fast = GameHarness.call(() -> { AudioSettings.setFast(true); return tempo(); });
        // The comparison is strict, so a value that fast mode leaves unchanged also fails.
        for (int i = 0; i < fast.length; i++) assertTrue("value " + i, fast[i] < slow[i]);
    }

    /**
     * diceFrameCount is widened to float so all five values fit in one array.
     */
    static float[] tempo() {
        return new float[] {GameConstants.turnDelay, GameConstants.moveDuration, GameConstants.slideBackDuration,
                GameConstants.diceFrameInterval, GameConstants.diceFrameCount};
    }
}
