package game.dice.chooser;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;

import game.GameMain;
import ze.app.config.AudioSettings;
import ze.app.config.GameSettings;
import ze.board.dice.BoardView;
import ze.board.dice.Dice;
import ze.game.board.Board;
import ze.game.board.Pawn;
import ze.game.board.Routes;
import ze.screen.GameSetupDialog;

/**
 * The rules a match rests on, on the board of the booted game. Each case lays out a fresh match with no turn running
 * (every player human, auto-roll off), so nothing moves unless the case moves it. RED's step s is square s - 1.
 */
public class MatchRulesTest {
    /**
     * Colour numbers, also the indices into board.players.
     */
    static final int RED = 0, YELLOW = 1, GREEN = 2, BLUE = 3;
    static MatchController mc;

    @BeforeClass public static void boot() throws Exception {
        start();
        // Set before the game screen is made, so the match is laid out for four players with red
        // chosen.
        setup(4, RED);
        run(() -> GameMain.main.setScreen(GameMain.createGameScreen()));
        mc = MatchController.instance;
    }

    /** The setup wizard's player count and colour. */
    static void setup(int players, int colour) throws Exception {
        // The wizard's choices are private static fields, written by reflection with a null
        // target.
        Field count = GameSetupDialog.class.getDeclaredField("selectedPlayerIndex");
        Field col = GameSetupDialog.class.getDeclaredField("selectedColorIndex");
        count.setAccessible(true);
        col.setAccessible(true);
        // Index 1 selects four players, 0 selects two.
        count.setInt(null, players == 4 ? 1 : 0);
        col.setInt(null, colour);
    }

    static void fresh(int dice, boolean spawn1, boolean gate, boolean gradual) {
        AudioSettings.diceCount = dice;
        AudioSettings.isAutoRoll = false;
        GameSettings.isSpawn1 = spawn1;
        GameSettings.isRightCage = gate;
        GameSettings.isGradualCage = gradual;
        // The match starts after the rule flags are set.
        mc.startMatch();
        // Every player human, so no bot moves a pawn on its own.
        mc.board.selectAll();
    }

    static Pawn put(int colour, int slot, int steps) {
        Pawn p = mc.board.players[colour].pawns[slot];
        p.steps = steps;
        // The target equals steps, so the pawn counts as at rest.
        p.target = steps;
        p.enter();
        return p;
    }

    /** A lone pawn of the colour on the square of RED's step. */
    static Pawn foe(int colour, int slot, int redStep) {
        // Each colour's start is 14 squares after the previous one on the 56-square loop. YELLOW
        // at RED's step 1 is floorMod(-14, 56) + 1 = 43; GREEN at RED's step 20 is 48.
        return put(colour, slot, Math.floorMod(redStep - 1 - 14 * colour, 56) + 1);
    }

    /** The step the pawn may reach with the roll, or -1; the target must be the square of that step. */
    static int reach(Pawn p, int m, int n) {
        Target t = mc.findTarget(p, m, n);
        if (t == null) return -1;
        Target step = Routes.routeFor(p, p.steps + t.moves);
        assertTrue(t.zone == step.zone && t.index == step.index);
        return p.steps + t.moves;
    }

    @Test public void rollsThatLetAPawnOut() throws Exception {
        run(() -> {
            fresh(1, false, false, false);
            // With one die the second value is 0. Here a 6 or a 1 lets a pawn out.
            assertTrue(Routes.matchesRoll(6, 0) && Routes.matchesRoll(1, 0));
            assertFalse(Routes.matchesRoll(5, 0));
            fresh(1, true, false, false);
            assertTrue(Routes.matchesRoll(6, 0));
            // With isSpawn1 on, a 1 no longer does.
            assertFalse(Routes.matchesRoll(1, 0));
            fresh(2, false, false, false);
            // With two dice, a 1 and a 6 or any pair lets a pawn out.
            assertTrue(Routes.matchesRoll(1, 6) && Routes.matchesRoll(6, 1) && Routes.matchesRoll(3, 3));
            assertFalse(Routes.matchesRoll(2, 5));
            fresh(2, true, false, false);
            assertTrue(Routes.matchesRoll(4, 4));
            assertFalse(Routes.matchesRoll(1, 6));
        });
    }

    @Test public void movesOnTheTrack() throws Exception {
        run(() -> {
            // Out of the yard: only on a roll that lets it out, always to step 1, not onto its own colour.
            fresh(2, false, false, false);
            Pawn r = put(RED, 0, 0);
            // Out of the yard always lands on step 1, whatever the sum.
            assertEquals(1, reach(r, 1, 6));
            assertEquals(-1, reach(r, 2, 5));
            foe(YELLOW, 0, 1);
            assertEquals("onto a foe", 1, reach(r, 6, 6));
            fresh(2, false, false, false);
            put(RED, 1, 1);
            assertEquals(-1, reach(put(RED, 0, 0), 6, 6));

            // On the track: the sum; any pawn on the way blocks; a foe may be landed on, your own colour not.
            fresh(2, false, false, false);
            r = put(RED, 0, 10);
            assertEquals(15, reach(r, 2, 3));
            foe(GREEN, 0, 12);
            assertEquals("passes 12", -1, reach(r, 2, 3));
            assertEquals(12, reach(r, 1, 1));
            // The sum 4 would pass 12. A single die of the pair, 2, lands on it.
            assertEquals("a pair's single die when the sum is blocked", 12, reach(r, 2, 2));
            fresh(2, false, false, false);
            put(RED, 1, 15);
            assertEquals(-1, reach(put(RED, 0, 10), 2, 3));

            // Not past the goal (step 62).
            fresh(2, false, false, false);
            // 53 + 9 = 62, the goal. 55 + 9 = 64 is past it.
            assertEquals(62, reach(put(RED, 0, 53), 4, 5));
            assertEquals(-1, reach(put(RED, 1, 55), 4, 5));
        });
    }

    @Test public void movesIntoAndUpTheLane() throws Exception {
        run(() -> {
            fresh(2, false, false, false);
            assertEquals("straight into the lane", 57, reach(put(RED, 0, 52), 2, 3));
            Pawn r = put(RED, 1, 58);
            // In the lane the sum names the lane square: step 56 + sum. From 58, 1 + 3 gives 60. 3
            // + 4 = 7 names no square.
            assertEquals("the sum is the lane square", 60, reach(r, 1, 3));
            assertEquals(-1, reach(r, 3, 4));
            put(RED, 2, 59);
            assertEquals("own pawn on the way", -1, reach(r, 1, 3));

            // Gate rule (forced with one die): into the lane only from the track's end.
            fresh(2, false, true, false);
            r = put(RED, 0, 52);
            // With the gate, 52 + 5 may not enter the lane. The 3 + 3 pair still gives 55 on the
            // track by one die.
            assertEquals(-1, reach(r, 2, 3));
            assertEquals(55, reach(r, 3, 3));
            assertEquals(61, reach(put(RED, 1, 56), 2, 3));
            fresh(1, false, false, false);
            // The gate is off here, but with one die it applies anyway: from 56, a 5 gives 61.
            assertEquals(61, reach(put(RED, 1, 56), 5, 0));

            // Gradual: one square up, on the next square's number.
            fresh(1, false, false, true);
            r = put(RED, 0, 58);
            // Gradual: from 58 only 59 is reachable, and only on a 3, the next square's number.
            assertEquals(59, reach(r, 3, 0));
            assertEquals(-1, reach(r, 4, 0));
            fresh(2, false, false, true);
            r = put(RED, 0, 58);
            // With two dice the sum must be that number: 1 + 2 = 3, while 1 + 3 = 4 fails.
            assertEquals(59, reach(r, 1, 2));
            assertEquals(-1, reach(r, 1, 3));
        });
    }

    /** Moves the pawn as a tap would, with the dice showing m, n, and waits until the next roll is awaited. */
    static void move(Pawn p, int moves, int m, int n) throws Exception {
        run(() -> {
            // Faces are set first, so the move sees this roll as the one thrown.
            BoardView.instance.dices[0].setFace(m);
            BoardView.instance.dices[1].setFace(n);
            p.startMove(moves);
        });
        // An awaited roll means the move and anything it sets off have finished.
        waitUntil(() -> Dice.rollPending, 10);
    }

    @Test public void captures() throws Exception {
        // A lone foe goes home; the turn passes on a roll that is not a pair.
        Pawn[] p = call(() -> { fresh(2, false, false, false); return new Pawn[] {put(RED, 0, 16), foe(YELLOW, 0, 20)}; });
        move(p[0], 4, 1, 3);
        // Yellow goes home to 0. Since 1 and 3 is not a pair, the turn passes to player 1.
        assertEquals("20 0 1", p[0].steps + " " + p[1].steps + " " + mc.board.turnIndex);
        // Only the mover is left on the square.
        assertEquals(1, (int) call(() -> p[0].square.pawns.size));

        // Two of a colour guard each other; a pair gives another turn.
        Pawn[] q = call(() -> {
            fresh(2, false, false, false);
            return new Pawn[] {put(RED, 0, 16), foe(GREEN, 0, 20), foe(GREEN, 1, 20)};
        });
        move(q[0], 4, 2, 2);
        // Both green pawns keep 48 though red lands on their square. The pair keeps the turn with
        // player 0.
        assertEquals("20 48 48 0", q[0].steps + " " + q[1].steps + " " + q[2].steps + " " + mc.board.turnIndex);

        // After a capture the pawn goes on by the same roll while a lone foe waits that far ahead.
        Pawn[] c = call(() -> {
            fresh(2, false, false, false);
            return new Pawn[] {put(RED, 0, 10), foe(YELLOW, 0, 14), foe(BLUE, 0, 18)};
        });
        move(c[0], 4, 1, 3);
        // A capture at 14, then 4 more to 18, where blue is captured too.
        assertEquals("18 0 0", c[0].steps + " " + c[1].steps + " " + c[2].steps);

        // ...but never on past the goal, even with a pawn in the next colour's lane where step 63 would be.
        Pawn[] g = call(() -> {
            fresh(2, false, false, false);
            return new Pawn[] {put(RED, 0, 39), foe(GREEN, 0, 51), put(YELLOW, 0, 57)};
        });
        move(g[0], 12, 6, 5);
        // 39 + 12 = 51 captures green. Another 12 would give 63, past the goal, so it stays.
        assertEquals("51 0", g[0].steps + " " + g[1].steps);
    }

    static String queue(int players, int colour, boolean vsBot) throws Exception {
        setup(players, colour);
        return call(() -> {
            AudioSettings.vsComputer = vsBot;
            Board board = mc.board;
            // A reset and one nextTurn rebuild the queue and the set of human players for the
            // wizard's choice.
            board.reset();
            board.nextTurn();
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < board.playerQueue.size; i++) {
                assertEquals(i, board.playerQueue.get(i).queuePosition);
                s.append(board.playerQueue.get(i).index).append(' ');
            }
            return s.append(board.selectedIds).toString();
        });
    }

    @Test public void turnOrderAndHumans() throws Exception {
        assertEquals("0 1 2 3 [2]", queue(4, GREEN, true));
        assertEquals("0 2 [0]", queue(2, RED, true));
        assertEquals("0 2 [2, 0]", queue(2, GREEN, false));
        assertEquals("0 1 2 3 [1, 0, 2, 3]", queue(4, YELLOW, false));
        // Restored, so later cases in this class play four players, red chosen, no bot.
        setup(4, RED);
        run(() -> AudioSettings.vsComputer = false);
    }

    static Placement option(Pawn p, int moves) {
        Target t = Routes.routeFor(p, p.steps + moves);
        t.moves = moves;
        return new Placement(p, t);
    }

    /** The bot's pick from [first, second]: the second has the higher priority in each case. */
    static void prefers(String why, Placement first, Placement second) {
        // chooseMove returns the placement with the higher priority. Only its pawn is compared.
        assertSame(why, second.pawn, DiceChooser.chooseMove(new Array<>(new Placement[] {first, second})).pawn);
    }

    @Test public void botPriorities() throws Exception {
        run(() -> {
            fresh(2, false, false, false);
            foe(YELLOW, 0, 14);
            prefers("out of the yard before a capture", option(put(RED, 1, 10), 4), option(put(RED, 0, 0), 1));
            fresh(2, false, false, false);
            foe(YELLOW, 0, 14);
            prefers("a capture before the lane", option(put(RED, 0, 58), 2), option(put(RED, 1, 10), 4));
            fresh(2, false, false, false);
            prefers("in the lane before into it", option(put(RED, 0, 54), 6), option(put(RED, 1, 58), 2));
            fresh(2, false, false, false);
            foe(YELLOW, 0, 18);
            prefers("into the lane before away from a foe", option(put(RED, 0, 20), 3), option(put(RED, 1, 54), 6));
            fresh(2, false, false, false);
            foe(YELLOW, 0, 16);
            foe(YELLOW, 1, 27);
            prefers("away from a foe behind before near one ahead", option(put(RED, 0, 10), 3), option(put(RED, 1, 30), 3));
            fresh(2, false, false, false);
            foe(YELLOW, 0, 16);
            prefers("near a foe ahead before the furthest", option(put(RED, 0, 30), 3), option(put(RED, 1, 10), 3));
            fresh(2, false, false, false);
            prefers("the furthest", option(put(RED, 0, 10), 3), option(put(RED, 1, 30), 3));
        });
    }

    @Test public void whoPlaysTheRoll() throws Exception {
        run(() -> {
            // Your only move plays itself with auto-move on...
            fresh(2, false, false, false);
            AudioSettings.isAutoMove = true;
            Pawn r = put(RED, 0, 10);
            // Plays a 2 and a 3 for the current player, RED.
            mc.movePlayer(2, 3);
            assertEquals(15, r.target);
            // ...and waits for a tap on its pulsing token with it off.
            fresh(2, false, false, false);
            AudioSettings.isAutoMove = false;
            r = put(RED, 0, 10);
            mc.movePlayer(2, 3);
            // Without auto-move the target stays 10, and the token pulses with one tap listener.
            assertTrue(r.target == 10 && r.actor.hasActions() && r.actor.getListeners().size == 1);
            // A bot plays the chooser's pick.
            fresh(2, false, false, false);
            // With nobody selected RED is a bot, and the chooser takes the capture at 14 over the
            // move from 30.
            mc.board.clearSelection();
            r = put(RED, 0, 10);
            put(RED, 1, 30);
            foe(YELLOW, 0, 14);
            mc.movePlayer(1, 3);
            assertEquals(14, r.target);
            // Leaves a fresh match with no turn running for the cases that follow.
            fresh(2, false, false, false);
        });
    }
}
