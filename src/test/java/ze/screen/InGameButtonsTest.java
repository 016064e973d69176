/*
 * Drives the game screen by tapping atlas regions. The first test opens the rules dialog and then
 * the settings screen from the board. A never-ending action on the board counts ticks to show that
 * the board stops acting while an overlay is up and resumes once it closes. The test then leaves
 * to the menu. The second test makes the quick-start menu visible and starts an all-bot match from
 * it.
 */
package ze.screen;

import static game.GameHarness.*;
import static org.junit.Assert.*;
import static ze.screen.SetupWizardTest.tapRegion;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import org.junit.Test;

import game.ContinueJobTest;
import game.GameMain;
import game.dice.chooser.MatchController;
import ze.app.config.AudioSettings;
import ze.board.dice.BoardView;
import ze.core.runtime.SceneRenderer;
import ze.game.board.Board;

/** Job: the in-game menu, help and settings buttons; the overlays leave the board seen and tappable. */
public class InGameButtonsTest {
    /**
     * A one-element array, so the anonymous Action can increment it; it is read through call so
     * the count comes from the thread that runs the actions.
     */
    final int[] ticks = {0};

    /**
     * Compares the tick count across three frames: an unchanged count means the board's actions
     * did not run.
     */
    void assertBoardPaused(boolean paused) throws Exception {
        int before = call(() -> ticks[0]);
        frames(3);
        assertEquals("board paused", paused, call(() -> ticks[0]) == before);
    }

    @Test public void menuHelpAndSettingsButtons() throws Exception {
        start();
        run(() -> {
            AudioSettings.diceCount = 2;
            GameMain.main.setScreen(GameMain.createGameScreen());
        });
        waitUntil(() -> BoardView.instance != null && BoardView.instance.getStage() != null, 10);
        assertNotNull(call(() -> find(SceneRenderer.getRoot(), QuickStartMenu.class)));
        assertTrue("taps at the board's centre reach the board", onTop(BoardView.instance));
        // act returns false, so the action never completes and adds one tick on every frame the
        // board acts.
        run(() -> BoardView.instance.addAction(new Action() {
            @Override public boolean act(float delta) { ticks[0]++; return false; }
        }));
        assertBoardPaused(false);

        tapRegion("PLAY_help");
        RulesDialog help = call(() -> find(SceneRenderer.getRoot(), RulesDialog.class));
        assertNotNull(help);
        assertBoardPaused(true);
        ScrollPane scroll = find(help, ScrollPane.class);
        run(() -> {
            Stage stage = SceneRenderer.getStage();
            // Converts the scroll pane's centre from local to stage to screen coordinates, because
            // Stage.touch methods take screen coordinates.
            Vector2 p = stage.stageToScreenCoordinates(scroll.localToStageCoordinates(new Vector2(scroll.getWidth() / 2, scroll.getHeight() / 2)));
            stage.touchDown((int) p.x, (int) p.y, 0, 0);
            // Ten drags of 20 pixels each, ending 200 pixels from the start, move the finger up in
            // screen y to scroll the text.
            for (int i = 1; i <= 10; i++) stage.touchDragged((int) p.x, (int) p.y - 20 * i, 0);
            stage.touchUp((int) p.x, (int) p.y - 200, 0, 0);
        });
        frames(5);
        assertTrue("the rules text scrolls", call(scroll::getScrollY) > 0);
        tapRegion("box_close");
        waitUntil(() -> help.getStage() == null, 5);
        assertBoardPaused(false);
        assertTrue(onTop(BoardView.instance));

        tapRegion("START_header_setting");
        SettingScreen settings = call(() -> find(SceneRenderer.getRoot(), SettingScreen.class));
        assertNotNull(settings);
        assertBoardPaused(true);
        tapRegion("box_close");
        waitUntil(() -> settings.getStage() == null, 5);
        assertBoardPaused(false);

        tapRegion("PLAY_menu");
        // Leaving through the menu button must both show MenuScreen and take the board off the
        // stage.
        waitUntil(() -> find(SceneRenderer.getRoot(), MenuScreen.class) != null && BoardView.instance.getStage() == null, 10);
    }

    @Test public void quickStartMenuStartsAMatchOfBots() throws Exception {
        start();
        run(() -> {
            AudioSettings.diceCount = 1;
            GameMain.main.setScreen(GameMain.createGameScreen());
        });
        waitUntil(() -> QuickStartMenu.current != null && QuickStartMenu.current.getStage() != null, 10);
        // The menu is made visible so its buttons can be found and tapped.
        run(() -> QuickStartMenu.current.setVisible(true));
        Label allBot = ContinueJobTest.label("AllBot");
        assertNotNull("the quick-start buttons are on the menu", allBot);
        // The tap goes to the label's parent, the button that holds the text.
        tap(allBot.getParent());
        waitUntil(() -> MatchController.instance.phase == MatchController.Phase.PLAYING, 10);
        // An all-bot match has no human player, so no id is selected.
        assertEquals(0, (int) call(() -> Board.instance.selectedIds.size));
    }
}
