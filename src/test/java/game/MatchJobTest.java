package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import java.util.Map;
import org.junit.Test;

import game.dice.chooser.MatchController;
import ze.app.config.Avatar;
import ze.board.dice.BoardView;
import ze.board.dice.Dice;
import ze.board.dice.Token;
import ze.core.runtime.SceneRenderer;
import ze.game.board.Board;
import ze.game.board.Pawn;
import ze.game.board.Routes;
import ze.screen.ChoiceDialog;

/** Job 4: a match against a bot (one die, two players, auto-roll and auto-move off) plays its turns. */
public class MatchJobTest {

    /** Starts a match against bots through the menu and the setup wizard, with the rules as stored. */
    public static void startMatch(int dice, int players, String colour) throws Exception {
        // byRegion must find each button shown, or tap fails on a null actor.
        tap(byRegion("nguoi vs may"));
        tap(byRegion("choose number dice_" + dice));
        tap(byRegion("box_choose number friend_" + players));
        tap(byRegion("next"));
        tap(byRegion("box_choose color_" + colour));
        tap(byRegion("play"));
        tap(call(() -> find(SceneRenderer.getRoot(), ChoiceDialog.class).playButton));
        waitUntil(() -> MatchController.instance != null && MatchController.instance.phase == MatchController.Phase.PLAYING, 10);
    }

    /** The token's foot stands on the point of the pawn's step (yard, square or lane). */
    static boolean atStep(Pawn p) {
        Vector2 point = Routes.routeFor(p, p.steps).toPoint();
        Token t = p.actor;
        // The token's foot is its bottom centre less Token.yOffset. Under one pixel off still
        // counts as on the point.
        return t.getStage() != null && Math.abs(t.getX(Align.bottom) - point.x) < 1
                && Math.abs(t.getY(Align.bottom) - Token.yOffset - point.y) < 1;
    }

    @Test public void botMatchPlaysTurns() throws Exception {
        // Auto-roll and auto-move are stored off before boot, so your turns wait for taps.
        start(Map.of("isAutoRoll", false, "isAutoMove", false));
        // A fixed seed for MathUtils.random, set on the render thread, so the rolls repeat from
        // run to run.
        run(() -> MathUtils.random.setSeed(4));
        startMatch(1, 2, "green");
        Board board = Board.instance;
        Pawn[] you = board.players[2].pawns, bot = board.players[0].pawns;

        // Green (you) and red across from it play: tokens in the yards, avatars and names; yellow and blue are off the board.
        assertTrue(call(() -> {
            for (Pawn p : board.pawns) {
                // Even ordinals (red, green) play here. Odd ones must be neither moved nor placed
                // in their yard.
                boolean inPlay = p.color.ordinal() % 2 == 0;
                if (inPlay != (p.steps > 0 || atStep(p))) return false;
            }
            return true;
        }));
        assertEquals("true false true false", call(() -> {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 4; i++) s.append(i > 0 ? " " : "").append(BoardView.instance.avatarLayer.getChild(i).isVisible());
            return s.toString();
        }));
        assertEquals("You", call(() -> BoardView.instance.nameLabels[2].getText().toString()));
        String botName = call(() -> BoardView.instance.nameLabels[0].getText().toString());
        assertTrue(botName, call(() -> { for (Avatar a : Avatar.avatars) if (a.name.equals(botName)) return true; return false; }));

        // Turns: on yours the hand points at the dice and a tap rolls them; a tap on a pulsing token moves that pawn.
        // The bot rolls and moves by itself.
        boolean tapped = false;
        // One 40 s limit for the whole exchange of turns.
        long end = System.currentTimeMillis() + 40_000;
        // Loops until you have tapped a token at least once and a bot pawn has left its yard.
        while (!tapped || !call(() -> { for (Pawn p : bot) if (p.steps > 0) return true; return false; })) {
            assertTrue("no moves in time", System.currentTimeMillis() < end);
            if (call(() -> Dice.rollPending && MatchController.instance.isCurrentHuman())) {
                // Two frames, so the hand hint has been placed before it is looked for.
                frames(2);
                assertNotNull("hand hint", byRegion("PLAY_dice area_hand"));
                tap(BoardView.instance.dices[0]);
                assertNull(byRegion("PLAY_dice area_hand"));
                assertFalse(Dice.rollPending);
            }
            // A pulsing token is found by its scale, with a margin for float error.
            Pawn pulsing = call(() -> { for (Pawn p : you) if (p.actor.getScaleX() > 1.01f) return p; return null; });
            if (pulsing != null) {
                int from = pulsing.steps;
                tap(pulsing.actor);
                // The target is read after the tap, since the tap starts the move that sets it.
                int to = call(() -> pulsing.target);
                assertTrue(to > from);
                // Only the first move is waited out in full. Later ones only have to raise the
                // target.
                if (!tapped) waitUntil(() -> pulsing.steps == to && !pulsing.actor.hasActions() && atStep(pulsing), 5);
                tapped = true;
            }
            Thread.sleep(30);
        }
        // Waits for a bot pawn that has stopped moving on a track square.
        waitUntil(() -> { for (Pawn p : bot) if (Routes.isOnTrack(p.steps) && !p.actor.hasActions() && atStep(p)) return true; return false; }, 10);
    }
}
