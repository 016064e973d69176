/*
 * Exercises saving and money rules on a game screen whose board is paused, so the match started
 * there cannot move during the asserts. One test builds a Board by hand, saves it with an unplayed
 * roll, reads it back through SaveManager.load, and restores it into a second Board. It then shows
 * that a malformed save yields nothing to continue. The other test checks the score split, money
 * added to a player, and that showSummary changes the stored balance only in a match against bots.
 */
package game.dice.chooser;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

import game.GameMain;
import ze.app.config.AudioSettings;
import ze.board.dice.BoardView;
import ze.game.board.Board;
import ze.game.board.BoardState;
import ze.game.board.Player;
import ze.gamegdx.GamePreferences;

/** Rules under jobs 5 and 6: the saved match read back, and the money. Run on a paused game screen. */
public class SaveAndMoneyRulesTest {

    @BeforeClass public static void boot() throws Exception {
        start();
        run(() -> {
            AudioSettings.diceCount = 2;
            GameMain.main.setScreen(GameMain.createGameScreen());
            BoardView.instance.setPaused(true); // the match started there stays still
        });
    }

    /**
     * Writes each queued player as "index@queuePosition ", so one string checks both the order and
     * the positions restoreState assigns.
     */
    static String queue(Board b) {
        StringBuilder s = new StringBuilder();
        for (Player p : b.playerQueue) s.append(p.index).append('@').append(p.queuePosition).append(' ');
        return s.toString();
    }

    @Test public void saveIsReadBackByLoadAndRestoreState() throws Exception {
        run(() -> {
            // Yellow and blue, blue (a human) to move, two dice, a roll of 6+1 not yet played.
            Board b = new Board();
            b.playerQueue.add(b.players[1]);
            b.playerQueue.add(b.players[3]);
            b.selectedIds.add(3);
            b.turnIndex = 1;
            b.players[1].pawns[0].steps = 5;
            b.players[3].pawns[2].steps = 60;
            AudioSettings.diceCount = 2;
            // The faces 6 and 1 are saved as the unplayed roll; load hands them back in pawnSteps.
            new SaveManager().saveDiceFaces(new int[] {6, 1});

            BoardState s = SaveManager.load();
            assertEquals(2, s.turnId);
            assertEquals(1, s.round);
            assertEquals("[1, 3]", Arrays.toString(s.playerIds));
            assertEquals("[3]", Arrays.toString(s.selectedIds));
            // Four steps per queued player, in queue order: yellow's pawn 0 is entry 0, and blue's
            // pawn 2 is entry 4 + 2 = 6.
            assertEquals("[5, 0, 0, 0, 0, 0, 60, 0]", Arrays.toString(s.pawnSquares));
            assertEquals("[6, 1]", Arrays.toString(s.pawnSteps));

            // The setting is lowered to 1 before the restore, so the asserts below show the count
            // coming back as 2 from the saved two-face roll.
            AudioSettings.diceCount = 1;
            Board fresh = new Board();
            // restoreState returns the very state object it was given.
            assertSame(s, fresh.restoreState(s));
            assertEquals("1@0 3@1 ", queue(fresh));
            assertEquals(3, fresh.playerQueue.get(fresh.turnIndex).index); // the saved turn
            assertEquals("[3]", fresh.selectedIds.toString());
            assertEquals(5, fresh.players[1].pawns[0].steps);
            assertEquals(60, fresh.players[3].pawns[2].steps);
            assertEquals(0, fresh.players[3].pawns[0].steps);
            assertEquals(2, fresh.diceCount);
            assertEquals(2, AudioSettings.diceCount);

            // A save missing an entry: nothing to continue.
            GamePreferences.putString("data", "{turnId:2,playerIds:[1,3],selectedIds:[3],pawnSquares:[],pawnSteps:[-1,-1]}");
            // With pawnSquares empty, load gives null rather than a partial state, and hasSave
            // agrees.
            assertNull(SaveManager.load());
            assertFalse(SaveManager.hasSave());
        });
    }

    @Test public void winnerTakesFromEachOtherAndOnlyBotMatchesMoveYourBalance() throws Exception {
        run(() -> {
            MatchController mc = MatchController.instance;
            Board.instance = mc.board;
            // The winner collects 500 from each of the three others, 3 × 500 = 1500, and each
            // loser is down 500.
            assertEquals("[1500, -500, -500, -500]", Arrays.toString(mc.computeScores(new Array<>(new Integer[] {2, 0, 1, 3}))));

            Player player = new Player(0);
            GamePreferences.preferences.remove("money0");
            player.addMoney(1500);
            // A balance missing from preferences counts as 10000, so adding 1500 stores 11500.
            assertEquals(11500, GamePreferences.getLong("money0", 0));

            // Red (you) against green; green wins. Only a match against bots moves your balance, and only yours.
            mc.board.restoreState(new BoardState(2, new int[] {0, 2}, new int[] {0}, new int[8], new int[] {-1, -1}, 0));
            // Placement 1 marks green as the winner.
            mc.board.players[2].placement = 1;
            GamePreferences.preferences.putLong("money0", 10000);
            AudioSettings.vsComputer = true;
            mc.showSummary();
            // Losing to a bot takes 500 from your balance, 10000 - 500 = 9500; the second summary,
            // with bots off, leaves it at 9500.
            assertEquals(9500, GamePreferences.getLong("money0", 0));
            AudioSettings.vsComputer = false;
            mc.showSummary();
            assertEquals(9500, GamePreferences.getLong("money0", 0));
        });
    }
}
