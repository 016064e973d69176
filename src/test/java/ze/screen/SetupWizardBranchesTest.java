/*
 * Walks the menu's setup wizard by tapping atlas regions through SetupWizardTest.tapRegion, with
 * each path starting from a new menu screen. The steps run mode, dice count, players, then colour
 * and rules. The tests check which step follows which, that one die locks the gate rule on, that
 * the two spawn rows show one flag, and that close and back buttons return to the previous step.
 * Each toggle's state is read from the name of the atlas region its image shows.
 */
package ze.screen;

import static game.GameHarness.*;
import static org.junit.Assert.*;
import static ze.screen.SetupWizardTest.tapRegion;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import org.junit.Before;
import org.junit.Test;

import game.GameMain;
import ze.app.config.GameSettings;
import ze.core.runtime.SceneRenderer;

/** The wizard's branches: four friends skip the colour step, one die forces the gate rule, the rule toggles, close and back. */
public class SetupWizardBranchesTest {
    /**
     * Runs before each test and is also called mid-test to start a second path; the two frames let
     * the new screen lay out before any tap.
     */
    @Before public void freshMenu() throws Exception {
        start();
        run(() -> GameMain.main.setScreen(GameMain.createMenuScreen()));
        frames(2);
    }

    static ChoiceDialog rulesPanel() throws Exception {
        return call(() -> find(SceneRenderer.getRoot(), ChoiceDialog.class));
    }

    static ChoiceDialog openRules(String mode, String dice, String players) throws Exception {
        tapRegion(mode);
        tapRegion(dice);
        tapRegion(players);
        tapRegion("next");
        // Against bots the colour step comes first, so "play" is tapped there to reach the rules;
        // with four friends that step is skipped and the panel is already up.
        if (rulesPanel() == null) tapRegion("play");
        return rulesPanel();
    }

    /**
     * A toggle counts as on only when its drawable's atlas region is named "setting_on"; the casts
     * require a TextureRegionDrawable backed by an atlas region.
     */
    static boolean isOn(Image toggle) {
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) toggle.getDrawable()).getRegion()).name.equals("setting_on");
    }

    @Test public void fourFriendsSkipTheColourStep() throws Exception {
        tapRegion("nguoi vs nguoi");
        tapRegion("choose number dice_2");
        tapRegion("box_choose number friend_4");
        tapRegion("next");
        ChoiceDialog rules = rulesPanel();
        assertNotNull("rules straight after players", rules);
        // The colour step is not merely hidden behind the rules; its red box is not on the stage
        // at all.
        assertNull(byRegion("box_choose color_red"));
        tap(rules.backButton);
        waitUntil(() -> rules.getStage() == null, 5);
        assertTrue("back from rules returns to players", onTop(byRegion("box_choose number friend_4")));

        freshMenu();
        tapRegion("nguoi vs may");
        tapRegion("choose number dice_2");
        tapRegion("box_choose number friend_4");
        tapRegion("next");
        // Against bots the rules panel is not yet shown after "next".
        assertNull(rulesPanel());
        assertTrue("four players against bots choose a colour", onTop(byRegion("box_choose color_red")));
    }

    @Test public void oneDieForcesTheGateRule() throws Exception {
        // The flag is cleared first, so the assert after choosing one die shows that choice
        // turning it on.
        run(() -> GameSettings.isRightCage = false);
        ChoiceDialog rules = openRules("nguoi vs may", "choose number dice_1", "box_choose number friend_2");
        assertTrue(GameSettings.isRightCage);
        assertTrue(isOn(rules.toggleThree));
        assertEquals("Tung được 6", rules.hintOne.getText().toString());
        tap(rules.toggleThree);
        // With one die, tapping the toggle leaves the flag set.
        assertTrue("locked with one die", GameSettings.isRightCage);

        freshMenu();
        rules = openRules("nguoi vs may", "choose number dice_2", "box_choose number friend_2");
        tap(rules.toggleThree);
        assertFalse("free with two dice", GameSettings.isRightCage);
        assertFalse(isOn(rules.toggleThree));
    }

    @Test public void spawnRulesArePairAndGradualLaneToggles() throws Exception {
        ChoiceDialog rules = openRules("nguoi vs nguoi", "choose number dice_2", "box_choose number friend_2");
        // A tap on either row flips isSpawn1, and the rows always show opposite states of that one
        // flag.
        for (Image row : new Image[] {rules.toggleOne, rules.toggleTwo}) {
            boolean before = GameSettings.isSpawn1;
            tap(row);
            assertEquals(!before, GameSettings.isSpawn1);
            assertEquals(GameSettings.isSpawn1, isOn(rules.toggleOne));
            assertEquals(!GameSettings.isSpawn1, isOn(rules.toggleTwo));
        }
        boolean gradual = GameSettings.isGradualCage;
        tap(rules.toggleFour);
        assertEquals(!gradual, GameSettings.isGradualCage);
        assertEquals(!gradual, isOn(rules.toggleFour));
    }

    @Test public void closeAndBackButtons() throws Exception {
        tapRegion("nguoi vs may");
        tapRegion("box_close");
        // Close on the dice step removes the setup dialog altogether.
        waitUntil(() -> find(SceneRenderer.getRoot(), GameSetupDialog.class) == null, 5);
        assertTrue("dice close returns to the menu", onTop(byRegion("nguoi vs may")));

        tapRegion("nguoi vs may");
        tapRegion("choose number dice_2");
        tapRegion("box_close");
        // Close on the players step goes back one step instead of out to the menu.
        assertTrue("players close returns to dice", onTop(byRegion("choose number dice_1")));
        tapRegion("choose number dice_2");
        tapRegion("box_choose number friend_2");
        tapRegion("next");
        // The colour step is left through its back button, not through close.
        tapRegion("box_back");
        assertTrue("colour back returns to players", onTop(byRegion("box_choose number friend_2")));
        tapRegion("next");
        tapRegion("play");
        ChoiceDialog rules = rulesPanel();
        tap(rules.backButton);
        waitUntil(() -> rules.getStage() == null, 5);
        assertTrue("rules back returns to colour", onTop(byRegion("box_choose color_red")));
    }
}
