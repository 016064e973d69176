package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Map;
import org.junit.Test;

import game.dice.chooser.MatchController;
import game.dice.chooser.SaveManager;
import ze.board.dice.BoardView;
import ze.board.dice.Dice;
import ze.board.dice.Token;
import ze.core.runtime.SceneRenderer;
import ze.game.board.Board;
import ze.game.board.Pawn;
import ze.game.board.Player;
import ze.screen.ContinueDialog;
import ze.screen.GameSetupDialog;
import ze.screen.MenuScreen;

/** Job 6: leave a match midway, "Chơi tiếp" from the menu: TIẾP TỤC resumes it; back only closes; VÁN MỚI starts over. */
public class ContinueJobTest {

    /** Queue (player indices with their pawn steps), human ids and whose turn it is. */
    static String match() throws Exception {
        // Read through call so the board is read on the render thread, not mid-update.
        return call(() -> {
            Board b = MatchController.instance.board;
            StringBuilder s = new StringBuilder();
            for (Player p : b.playerQueue) {
                s.append(p.index).append(':');
                for (Pawn pawn : p.pawns) s.append(pawn.steps).append(',');
                s.append(' ');
            }
            // The whole string is compared later, so any change in steps, humans or turn fails the
            // resume check.
            return s + "humans " + b.selectedIds + " turn of " + MatchController.instance.currentPlayer().index;
        });
    }

    static Token tappable() {
        // Only a token with listeners can be tapped by the human. Returns null when none can be
        // tapped yet.
        for (Token t : BoardView.instance.tokens) if (t.getListeners().size > 0) return t;
        return null;
    }

    static void humanTurn() throws Exception {
        // Waits up to 30 for a human turn with no die rolled yet and the board view on a stage.
        waitUntil(() -> Dice.rollPending && MatchController.instance.isCurrentHuman() && MatchController.instance.readyCount == 0
                && BoardView.instance.getStage() != null, 30);
    }

    /** The shown label with this text (read on the render thread). */
    static Label shown(String text) {
        for (Label l : findAll(SceneRenderer.getRoot(), Label.class)) if (l.getText().toString().equals(text) && isShown(l)) return l;
        return null;
    }

    public static Label label(String text) throws Exception {
        return call(() -> shown(text));
    }

    static void toMenuAndPickBots() throws Exception {
        tap(byRegion("PLAY_menu"));
        waitUntil(() -> find(SceneRenderer.getRoot(), MenuScreen.class) != null, 10);
        frames(70); // the stripe transition
        tap(byRegion("nguoi vs may"));
    }

    @Test public void leaveMidwayThenResumeOrStartOver() throws Exception {
        start(Map.of("isAutoRoll", false));
        MatchJobTest.startMatch(2, 4, "blue");

        // Blue (queue 3) rolls 6 and 6 by the debug keys and taps a pawn out; a double gives it the turn again.
        humanTurn();
        run(() -> BoardView.instance.dices[0].showFace(6));
        run(() -> BoardView.instance.dices[1].showFace(6));
        waitUntil(() -> tappable() != null, 10);
        // tappable is read again on the render thread; the token found by the wait may have
        // changed.
        tap(call(ContinueJobTest::tappable));
        humanTurn();
        String left = match();
        // "3:1,0,0,0," means blue's first pawn is one step out and the other three are still
        // caged.
        assertTrue(left, left.contains("3:1,0,0,0,") && left.endsWith("humans [3] turn of 3"));

        toMenuAndPickBots();
        assertNotNull(call(() -> find(SceneRenderer.getRoot(), ContinueDialog.class)));
        assertNotNull(label("Chơi tiếp"));
        tap(label("TIẾP TỤC").getParent());
        waitUntil(() -> shown("LUẬT HIỆN TẠI") != null, 10);
        // Resuming must restore the same queue, steps, humans and turn.
        assertEquals(left, match());
        humanTurn();
        // Checked again at the next human turn, to show that resuming did not advance play by
        // itself.
        assertEquals(left, match());
        waitUntil(() -> shown("LUẬT HIỆN TẠI") == null, 6); // the current rules show for 4 s

        // Back only closes the question; VÁN MỚI clears the save and opens the setup wizard.
        toMenuAndPickBots();
        tap(byRegion("box_back"));
        waitUntil(() -> find(SceneRenderer.getRoot(), ContinueDialog.class) == null, 5);
        // Back must neither open the setup wizard nor delete the save.
        assertNull(call(() -> find(SceneRenderer.getRoot(), GameSetupDialog.class)));
        assertTrue(call(SaveManager::hasSave));
        // The save still exists, so picking the mode again asks the question again.
        tap(byRegion("nguoi vs may"));
        tap(label("VÁN MỚI").getParent());
        waitUntil(() -> find(SceneRenderer.getRoot(), GameSetupDialog.class) != null, 5);
        assertFalse(call(SaveManager::hasSave));
        assertNotNull(label("Chọn số xúc sắc"));
    }
}
