/*
 * Holds screen effects: the bobbing hand hint over the dice, a single chest image and preloaded
 * particle pools. The constructor stores the static instance, adds the layer to InGameScreen,
 * sends it to the back and disables touch, so the layer and its children, such as the hand,
 * receive no touch input. showHand and showChest each replace their previous image, and
 * clearEffects removes the hand, the chest and every label in effects.
 */
package ze.board.dice;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ze.screen.InGameScreen;
import ze.core.particle.ParticleEffectPool;
import ze.core.runtime.Assets;

public class EffectLayer extends Group {
    public static EffectLayer instance;

    TextureAtlas effectAtlas;
    Array<Label> effects;
    Image handImage;
    Image chestImage;

    String particleAtlasName = "particleatlas";
    String[] effectFiles = new String[]{
            "count_score.p",
            "count_score_2.p",
            "start_round.p"
    };

    public EffectLayer() {
        // Sets itself as the single static instance, which Dice and BoardView reach directly.
        instance = this;
        InGameScreen.instance.addActor(this);
        // toBack makes this the first child of InGameScreen, so the screen's other actors draw
        // over it.
        toBack();
        setTouchable(Touchable.disabled);
        effectAtlas = Assets.loadAtlas("effectatlas");
        loadParticles();
        effects = new Array<Label>();
    }

    void loadParticles() {
        // Each effect file is preloaded into a ParticleEffectPool with sizes 1 and 1.
        for (int index = 0; index < effectFiles.length; index++) {
            new ParticleEffectPool(effectFiles[index], particleAtlasName, 1, 1);
        }
    }

    /**
     * Replaces any existing hand. The hand's bottom edge is anchored at position; it then rises 20
     * and drops 20, each over 0.2 s, forever, giving a 0.4 s cycle.
     */
    public void showHand(Vector2 position) {
        if (handImage != null) handImage.remove();
        handImage = new Image(effectAtlas.findRegion("PLAY_dice area_hand"));
        handImage.setPosition(position.x, position.y, Align.bottom);
        MoveByAction lift = Actions.moveBy(0, 20, .2f);
        MoveByAction press = Actions.moveBy(0, -20, .2f);
        handImage.addAction(Actions.forever(Actions.sequence(lift, press)));
        addActor(handImage);
    }

    /**
     * Removes the hand from its parent but keeps the reference; the next showHand call replaces
     * it.
     */
    public void hideHand() {
        if (handImage != null) handImage.remove();
    }

    public void showChest(Vector2 position, Group parent) {
        // Any earlier chest is removed first, so only one stays on screen. The new chest is
        // attached to the given parent group, not to this layer.
        hideChest();
        chestImage = new Image(effectAtlas.findRegion("PLAY_ludo chest 1"));
        chestImage.setPosition(position.x, position.y, Align.center);
        parent.addActor(chestImage);
    }

    public void hideChest() {
        if (chestImage != null) chestImage.remove();
    }

    public void clearEffects() {
        hideHand();
        hideChest();
        for (int index = 0; index < effects.size; index++) {
            effects.get(index).remove();
        }
        effects.clear();
    }
}
