/*
 * Boots the game once for the class, then checks the menu as first shown: its regions, its
 * uncovered buttons, its label texts and its looping music, and that leaderboard taps reach the
 * platform, seen through captured log lines.
 */
package game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.BeforeClass;
import org.junit.Test;

import ze.core.runtime.Layer;
import ze.core.runtime.ScreenSize;
import ze.core.runtime.SceneRenderer;
import ze.screen.MenuScreen;
import ze.screen.RankingScreen;

/** Jobs 1 and 8: the main menu at start, and the leaderboard button on the desktop. */
public class MenuJobTest {
    /**
     * GameHarness.start returns at once after its first call in a JVM, so both tests share one
     * boot.
     */
    @BeforeClass public static void boot() throws Exception {
        GameHarness.start();
    }

    @Test public void startShowsTheMenuWithLoopingMusic() throws Exception {
        for (String region : new String[] {"START bg", "logo", "START_header", "START_header_avatar2", "avatar_i0"})
            assertNotNull(region, GameHarness.byRegion(region));
        // onTop hit-tests the centre, so a button lying under another actor fails even when
        // byRegion finds it.
        for (String button : new String[] {"nguoi vs may", "nguoi vs nguoi", "START_header_setting", "leaderboard"})
            assertTrue(button, GameHarness.onTop(GameHarness.byRegion(button)));

        MenuScreen menu = GameHarness.call(() -> GameHarness.find(SceneRenderer.getRoot(), MenuScreen.class));
        Array<Label> labels = GameHarness.call(() -> GameHarness.findAll(menu, Label.class));
        StringBuilder texts = new StringBuilder();
        for (Label label : labels) {
            texts.append(label.getText()).append('|');
            // The version label must not be squeezed below its preferred width, nor start left of
            // -width/2, which this check takes as the scene's left edge.
            if (label.getText().toString().equals("1.0.0c")) { // the whole version fits on the screen
                assertTrue(label.getWidth() >= label.getPrefWidth());
                assertTrue(label.getX() >= -ScreenSize.width / 2);
            }
        }
        // findAll walks in drawing order, so this string fixes both which labels exist and their
        // order.
        assertEquals("10000|You|1.0.0c|", texts.toString()); // money with nothing stored, name, version

        Music music = GameHarness.music();
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
    }

    @Test public void leaderboardIsHandedToThePlatform() throws Exception {
        // The logger appends on the render thread while the test thread reads, so the list is
        // copy-on-write.
        List<String> log = new CopyOnWriteArrayList<>();
        GameHarness.run(() -> Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
            @Override public void log(String tag, String message) {
                log.add(tag + ": " + message);
            }
        }));
        GameHarness.tap(GameHarness.byRegion("leaderboard"));
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("Platform: onBegin")));
        // On the desktop the tap only hands off to the platform and adds no RankingScreen to the
        // scene.
        assertNull(GameHarness.call(() -> GameHarness.find(SceneRenderer.getRoot(), RankingScreen.class)));

        // The in-game board of the WebGL build: its highlight is drawn and its friend tab asks the platform.
        RankingScreen board = GameHarness.call(() -> new RankingScreen(SceneRenderer.getLayer(Layer.ui)));
        GameHarness.frames(60);
        assertNotNull(GameHarness.byRegion("sumary board_light"));
        GameHarness.tap(GameHarness.byRegion("btnBlank"));
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("Platform: onRelease")));
        // This board was built by hand, so the test removes it itself, on the render thread.
        GameHarness.run(board::remove);
    }
}
