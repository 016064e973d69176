/*
 * Opens the settings from a fresh menu, taps each of the six toggles once, and checks that every
 * flip reaches the preferences file and takes effect on sound, music and dice tempo.
 */
package game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import org.junit.BeforeClass;
import org.junit.Test;

import ze.app.config.GameConstants;
import ze.core.runtime.SceneRenderer;
import ze.core.runtime.SoundManager;
import ze.gamegdx.widgets.ToggleButton;
import ze.screen.SettingScreen;

/** Job 2: settings from the menu header. */
public class SettingsJobTest {
    /**
     * Same order as the toggles in the panel, as the index-by-index checks assume.
     */
    static final String[] KEYS = {"isSound", "isMusic", "isVibrate", "isFast", "isAutoMove", "isAutoRoll"};

    @BeforeClass public static void boot() throws Exception {
        GameHarness.start();
    }

    static SettingScreen openSettings() throws Exception {
        GameHarness.tap(GameHarness.byRegion("START_header_setting"));
        SettingScreen settings = GameHarness.call(() -> GameHarness.find(SceneRenderer.getRoot(), SettingScreen.class));
        assertNotNull(settings);
        return settings;
    }

    static void close(SettingScreen settings) throws Exception {
        GameHarness.tap(GameHarness.call(() -> GameHarness.find(settings, com.badlogic.gdx.scenes.scene2d.ui.Button.class)));
        // Waits until the panel leaves the stage, so later taps cannot land on it.
        GameHarness.waitUntil(() -> settings.getStage() == null, 5);
    }

    @Test public void togglesFromTheMenuWriteThroughToWhatTheNextStartReads() throws Exception {
        // Sets the menu anew on the render thread, so its header settings button is there to tap.
        GameHarness.run(() -> GameMain.main.setScreen(GameMain.createMenuScreen()));
        SettingScreen settings = openSettings();
        Array<ToggleButton> toggles = GameHarness.call(() -> GameHarness.findAll(settings, ToggleButton.class));
        boolean[] first = {true, true, false, true, true, true}; // what a first start shows
        assertEquals(6, toggles.size);
        for (int i = 0; i < 6; i++) {
            assertEquals(KEYS[i], first[i], toggles.get(i).checked);
            // tap also lets two frames pass, so checked is read after the toggle's listener has
            // run.
            GameHarness.tap(toggles.get(i));
            assertEquals(KEYS[i], !first[i], toggles.get(i).checked);
        }
        Preferences stored = GameHarness.storedPrefs();
        // The default is the starting value, so a key that was never written still fails.
        for (int i = 0; i < 6; i++) assertEquals(KEYS[i], !first[i], stored.getBoolean(KEYS[i], first[i]));

        // With sound toggled off, playSound returns -1 instead of a sound id.
        assertEquals(-1, (long) GameHarness.call(() -> SoundManager.playSound("dice.mp3"))); // effects muted
        assertFalse(GameHarness.music().isPlaying());
        assertEquals(35, GameConstants.diceFrameCount); // the slow tempo
        close(settings);
    }
}
