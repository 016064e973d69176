/*
 * Checks that settings stored by an earlier run take effect when the game boots. The class setup
 * gives the harness a store where every key in SettingsJobTest.KEYS is false except isVibrate. The
 * single test then reads the static flags, the sound manager's mute, the dice frame count and the
 * music. It opens the settings screen to compare each toggle with its stored value, and finally
 * turns music on to see it start and loop.
 */
package game;

import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import java.util.HashMap;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;

import ze.app.config.AudioSettings;
import ze.app.config.GameConstants;
import ze.core.runtime.SoundManager;
import ze.gamegdx.widgets.ToggleButton;
import ze.screen.SettingScreen;

/** A start with every setting stored away from its default, as an earlier run's toggles left them. */
public class SettingsRestartTest {
    @BeforeClass public static void boot() throws Exception {
        Map<String, Object> stored = new HashMap<>();
        // Every key is first stored as false, so the put below replaces just the isVibrate entry
        // and leaves the rest off.
        for (String key : SettingsJobTest.KEYS) stored.put(key, false);
        stored.put("isVibrate", true);
        GameHarness.start(stored);
    }

    @Test public void storedSettingsAreAppliedAtStart() throws Exception {
        assertFalse(AudioSettings.isSound);
        assertFalse(AudioSettings.isMusic);
        assertTrue(AudioSettings.isVibrate);
        assertFalse(AudioSettings.isFast);
        assertFalse(AudioSettings.isAutoMove);
        assertFalse(AudioSettings.isAutoRoll);
        assertTrue(SoundManager.muted);
        // 35 frames is the count the slow tempo gives, since isFast was stored off.
        assertEquals(35, GameConstants.diceFrameCount);
        assertFalse(GameHarness.music().isPlaying());

        SettingScreen settings = SettingsJobTest.openSettings();
        Array<ToggleButton> toggles = GameHarness.call(() -> GameHarness.findAll(settings, ToggleButton.class));
        // Expected checked state for each toggle, in the order findAll returns them and KEYS names
        // them; only the third is on.
        boolean[] shown = {false, false, true, false, false, false};
        for (int i = 0; i < 6; i++) assertEquals(SettingsJobTest.KEYS[i], shown[i], toggles.get(i).checked);

        // Music was never started at boot, so this tap alone must start it, and it must loop.
        GameHarness.tap(toggles.get(1)); // music on, after a start with it off
        Music music = GameHarness.music();
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        SettingsJobTest.close(settings);
    }
}
