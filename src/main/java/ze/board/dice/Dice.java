package ze.board.dice;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import ze.app.config.GameConstants;
import game.dice.chooser.MatchController;
import ze.core.runtime.Assets;
import ze.core.runtime.SoundManager;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actors;

public class Dice extends Group {
    public static boolean rollPending;

    Image diceImage;
    TextureAtlas atlas;
    public int value;
    int diceIndex;

    public Dice(int diceIndex) {
        atlas = Assets.loadAtlas("diceatlas");
        value = randomFace();
        setFace(value);
        this.diceIndex = diceIndex;
    }

    String frameName(int value) {
        return value + "";
    }

    void onTapped() {
        // A tap only does anything while a human turn is current and rollPending is set. It clears
        // the flag so later taps do nothing until the flag is set again.
        if (!MatchController.instance.isCurrentHuman()) {
            return;
        }
        if (!rollPending) {
            return;
        }
        EffectLayer.instance.hideHand();
        MatchController.instance.rollAllDice();
        rollPending = false;
    }

    public void rollDice() {
        SoundManager.playSound("dice.mp3");
        animateRoll(0, GameConstants.diceFrameCount);
    }

    int randomFace() {
        // Inclusive range 1..6, one face of a normal die.
        return MathUtils.random(1, 6);
    }

    int randomLargeFace() {
        return MathUtils.random(7, 20);
    }

    void animateRoll(final int frames, final int total) {
        // Once the frame count reaches the total, the die settles. For a player who has finished
        // its moves it shows the value already stored in MatchController.dice for this die;
        // otherwise it shows a fresh random face. Either way onDiceRolled() runs exactly once per
        // roll.
        if (frames >= total) {
            if (MatchController.instance.currentPlayer().hasFinishedMoves()) {
                setFace(MatchController.instance.dice[diceIndex]);
            } else {
                setFace(randomFace());
            }
            MatchController.instance.onDiceRolled();
            return;
        }
        GdxUtils.runAfterDelay(new GdxUtils.Callback() {

            @Override
            public void run() {
                // Every frame but the last shows a face from 7 to 20, which is drawn scaled down
                // and rotated. The final frame shows a 1-6 face so the settle step never starts
                // from a spinning frame.
                if (frames < total - 1) {
                    setFace(randomLargeFace());
                } else {
                    setFace(randomFace());
                }
                // Recursion is spread out by runAfterDelay. Each step schedules the next after
                // GameConstants.diceFrameInterval, so the roll takes about diceFrameCount *
                // diceFrameInterval in total.
                animateRoll(frames + 1, total);
            }
        }, GameConstants.diceFrameInterval, this);
    }

    public void setFace(int face) {
        value = face;
        // The previous image is removed before a new one is added, so only one face image is
        // attached at a time.
        if (diceImage != null) {
            diceImage.remove();
        }
        diceImage = new Image(GdxUtils.findRegion(atlas, frameName(face)));
        if (face > 6) {
            Actors.scaleActor(diceImage, 0.7f);
        }
        diceImage.setPosition(0, 0, Align.center);
        diceImage.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                onTapped();
            }
        });
        diceImage.setOrigin(Align.center);
        // Faces up to 6 stay upright; the larger roll frames get a random angle from 0 to 360
        // degrees.
        if (face <= 6) diceImage.setRotation(0);
        else diceImage.setRotation(MathUtils.random(0, 360));
        addActor(diceImage);
    }

    public void showFace(int face) {
        // Unlike setFace, this also reports the player ready, the same as a finished roll.
        setFace(face);
        MatchController.instance.onDiceRolled();
        EffectLayer.instance.hideHand();
    }
}
