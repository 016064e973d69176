/*
 * Plays through the setup wizard by tapping actors looked up by region name, then confirms the
 * choice dialog, waits for the match to start and checks that the board reflects each choice: die
 * count, player queue, human colour and the gate rule.
 */
package ze.screen;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import game.dice.chooser.MatchController;
import ze.app.config.GameSettings;
import ze.board.dice.BoardView;
import ze.core.runtime.SceneRenderer;
import ze.game.board.Board;

/** Job: the setup wizard (vs bot, one die, two players, blue, rules) reaches the game with the choices applied. */
public class SetupWizardTest {
    /**
     * Asserting first makes a missing region fail with its name as the message instead of failing
     * inside tap.
     */
    static void tapRegion(String name) throws Exception {
        Actor actor = byRegion(name);
        assertNotNull(name, actor);
        tap(actor);
    }

    @Test public void wizardStartsTheMatchWithTheChoices() throws Exception {
        start();
        tapRegion("nguoi vs may");
        tapRegion("choose number dice_1");
        tapRegion("box_choose number friend_2");
        // Alpha 1 versus 0.5 shows that the tapped two-player box is highlighted while the
        // four-player box stays dimmed.
        assertEquals(1f, byRegion("box_choose number friend_2").getColor().a, 0);
        assertEquals(0.5f, byRegion("box_choose number friend_4").getColor().a, 0);
        tapRegion("next");
        tapRegion("box_choose color_blue");
        tapRegion("play");

        // Tapping play opens a choice dialog whose own play button must be tapped before the match
        // starts.
        tap(call(() -> find(SceneRenderer.getRoot(), ChoiceDialog.class).playButton));
        // The match counts as started only once the controller exists and the board view is on a
        // stage; the wait gives up after a limit of 10.
        waitUntil(() -> MatchController.instance != null && BoardView.instance.getStage() != null, 10);

        Board board = Board.instance;
        assertEquals("one die", 1, board.diceCount);
        // The hidden second die shows the one-die choice reached the view as well as the board.
        assertFalse(call(() -> BoardView.instance.dices[1].isVisible()));
        assertEquals(2, board.playerQueue.size);
        assertEquals(1, board.playerQueue.get(0).index); // yellow, across from blue
        assertEquals(3, board.playerQueue.get(1).index); // blue
        assertEquals("only the player's colour is human against bots", "[3]", board.selectedIds.toString());
        assertTrue("one die forces the gate rule", GameSettings.isRightCage);
    }
}
