package ze.board.dice;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import game.MatchJobTest;
import game.dice.chooser.MatchController;
import ze.game.board.Board;
import ze.game.board.Pawn;

/** Job 9: the debug keys in a match (1-6 set the current die, P logs the positions, Q restarts the match clean). */
public class DebugKeysTest {

    /** Presses and releases the key through the window's key callback, as the keyboard does. */
    static void press(int glfwKey) throws Exception {
        run(() -> {
            try {
                // The private callback of DefaultLwjgl3Input, so keys take the same path as
                // GLFW's; Gdx.input must be that class.
                Field f = DefaultLwjgl3Input.class.getDeclaredField("keyCallback");
                f.setAccessible(true);
                GLFWKeyCallback keys = (GLFWKeyCallback) f.get(Gdx.input);
                long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
                // Press then release, with scancode and modifiers 0.
                keys.invoke(window, glfwKey, 0, GLFW.GLFW_PRESS, 0);
                keys.invoke(window, glfwKey, 0, GLFW.GLFW_RELEASE, 0);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        // Two frames let the game handle the key before the caller checks.
        frames(2);
    }

    /**
     * True once a roll is pending, nobody is ready and the hand hint is on screen.
     */
    static boolean awaitingRoll() {
        return Dice.rollPending && MatchController.instance.readyCount == 0
                && EffectLayer.instance.handImage != null && isShown(EffectLayer.instance.handImage);
    }

    @Test public void keysSetTheDieLogAndRestart() throws Exception {
        // Without auto roll the match waits, so the number keys decide the dice.
        start(Map.of("isAutoRoll", false));
        MatchJobTest.startMatch(2, 4, "red");
        waitUntil(DebugKeysTest::awaitingRoll, 10);
        // Kept before Q so the old match's images can be checked after the restart.
        Image hand = EffectLayer.instance.handImage, chest = EffectLayer.instance.chestImage;
        assertTrue(call(() -> isShown(chest)));

        // P logs the 56 square and 24 lane points, one "x,y" a line.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush, and put back in finally so a failing press never leaves System.out captured.
        System.setOut(new PrintStream(log, true));
        try {
            press(GLFW.GLFW_KEY_P);
        } finally {
            System.setOut(out);
        }
        // 56 + 24 = 80 lines of "x,y", signs and decimals allowed; other log lines are not
        // counted.
        assertEquals(80, log.toString().lines().filter(l -> l.matches("-?[0-9.]+,-?[0-9.]+")).count());

        // 6 and 6 set the two dice in turn; red's pair lets each pawn out, so its four tokens pulse for a tap.
        press(GLFW.GLFW_KEY_6);
        press(GLFW.GLFW_KEY_6);
        assertEquals("6 6", call(() -> BoardView.instance.dices[0].value + " " + BoardView.instance.dices[1].value));
        Pawn[] red = Board.instance.players[0].pawns;
        // One listener and a running action on each red pawn: tappable and pulsing.
        waitUntil(() -> { for (Pawn p : red) if (p.actor.getListeners().size != 1 || !p.actor.hasActions()) return false; return true; }, 5);

        // Q: a new match on the same screen, all four at the board; the hint and chest of the old one are gone,
        // every pawn is home, no token pulses or waits for a tap; the new match waits for its first roll.
        press(GLFW.GLFW_KEY_Q);
        assertTrue(call(() -> hand.getStage() == null && chest.getStage() == null));
        assertEquals("[0, 1, 2, 3]", call(() -> Board.instance.selectedIds.toString()));
        waitUntil(() -> {
            for (Pawn p : Board.instance.pawns)
                if (p.steps != 0 || p.actor.hasActions() || p.actor.getListeners().size > 0 || p.actor.getScaleX() != 1) return false;
            return true;
        }, 5);
        waitUntil(DebugKeysTest::awaitingRoll, 10);
    }
}
