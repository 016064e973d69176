package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import java.util.Map;
import org.junit.Test;

import game.dice.chooser.MatchController;
import game.dice.chooser.SaveManager;
import ze.board.dice.BoardView;
import ze.board.dice.Dice;
import ze.core.runtime.SceneRenderer;
import ze.game.board.Pawn;
import ze.game.board.Player;
import ze.screen.InGameScreen;
import ze.screen.MenuScreen;
import ze.screen.ResultScreen;

/** Job 5: matches against a bot played to the end: results panel, money, continue into a new match, home. */
public class EndJobTest {

    /**
     * Gives the atlas name of the image's region, or an empty name when the image is not drawn
     * from an atlas region.
     */
    static String region(Image image) {
        return image.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) image.getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
                ? ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name : "";
    }

    /** On the human's turn (auto-roll off), puts the pawns of queue slot q, then rolls as debug key `face` does. */
    static void finish(int q, int[] steps, int face) throws Exception {
        // Waits for the human's own roll with no die used yet, so changing the pawns cannot race a
        // move in progress.
        waitUntil(() -> Dice.rollPending && MatchController.instance.isCurrentHuman() && MatchController.instance.readyCount == 0, 20);
        run(() -> {
            Player p = MatchController.instance.board.playerQueue.get(q);
            for (int i = 0; i < 4; i++) { p.pawns[i].steps = steps[i]; p.pawns[i].enter(); }
            BoardView.instance.dices[0].showFace(face);
        });
        waitUntil(() -> find(SceneRenderer.getRoot(), ResultScreen.class) != null, 20);
        frames(5);
    }

    /** Rows in rank order: name, money, avatar (the board's), rank image; the crown only in the winner's row. */
    static void checkPanel(int winner, int loser) throws Exception {
        String[] names = call(() -> new String[] {BoardView.instance.nameLabels[winner].getText().toString(),
                BoardView.instance.nameLabels[loser].getText().toString()});
        ResultScreen panel = call(() -> find(SceneRenderer.getRoot(), ResultScreen.class));
        Array<Label> labels = call(() -> findAll(panel, Label.class));
        StringBuilder texts = new StringBuilder();
        for (Label l : labels) texts.append(l.getText()).append('|');
        // The labels read in panel order: title, then name and money for each row, winner first.
        assertEquals("KẾT QUẢ|" + names[0] + "|+500|" + names[1] + "|-500|", texts.toString());
        // An avatar is matched by drawable identity with the board's avatar image. Other images
        // give their region name without the "sumary board_" prefix.
        assertEquals("mini bar,0,avatar,avatar02,avatar02_crown 1st,/mini bar,1,avatar,avatar02,/", call(() -> {
            StringBuilder rows = new StringBuilder();
            for (int r = 0; r < 2; r++) {
                // Labels 1 and 3 are the two rows' names, and each label's parent is its row.
                for (Image i : findAll(labels.get(1 + 2 * r).getParent(), Image.class)) {
                    if (i.getDrawable() == BoardView.instance.avatarImages[r == 0 ? winner : loser].getDrawable()) rows.append("avatar,");
                    else rows.append(region(i).replace("sumary board_", "")).append(',');
                }
                rows.append('/');
            }
            return rows.toString();
        }));
    }

    @Test public void matchesEndWithResultsMoneyNewMatchAndHome() throws Exception {
        start(Map.of("isAutoRoll", false, "money0", 700L));
        MatchJobTest.startMatch(1, 2, "red");

        // Green's (the bot, queue 1) pawns are at the lane's end; you roll a 2 (no move), green wins on its turn.
        finish(1, new int[] {62, 61, 60, 59}, 2);
        // winner and loser index the board's seats through nameLabels, not queue slots: queue 1
        // won here, yet seat 2 is passed.
        checkPanel(2, 0);
        assertEquals(500, storedPrefs().getLong("money0")); // 700 - 500, kept at 500
        assertFalse(call(SaveManager::hasSave));

        tap(byRegion("sumary board_continue"));
        assertNull(call(() -> find(SceneRenderer.getRoot(), ResultScreen.class)));
        tap(call(() -> InGameScreen.instance.playButton));
        assertEquals(MatchController.Phase.PLAYING, call(() -> MatchController.instance.phase));
        // After continue and play, a new match has every pawn back at step 0.
        assertTrue(call(() -> { for (Pawn p : MatchController.instance.board.pawns) if (p.steps != 0) return false; return true; }));

        // New match: red (you, queue 0) brings its last pawn from cage 2 to cage 3 with a 3, all four at the lane's end.
        finish(0, new int[] {62, 61, 60, 58}, 3);
        checkPanel(0, 2);
        // The stored 500 plus this match's +500 win.
        assertEquals(1000, storedPrefs().getLong("money0"));

        tap(byRegion("sumary board_home"));
        waitUntil(() -> find(SceneRenderer.getRoot(), MenuScreen.class) != null, 10);
        assertTrue(call(() -> {
            for (Label l : findAll(find(SceneRenderer.getRoot(), MenuScreen.class), Label.class)) if (l.getText().toString().equals("1000")) return true;
            return false;
        }));
    }
}
