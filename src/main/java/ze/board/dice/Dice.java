package ze.board.dice;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.l;

import ze.app.config.GameConstants;
import game.dice.chooser.MatchController;
import ze.core.runtime.Assets;
import ze.core.runtime.SoundManager;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actors;

public class Dice extends e {
    public static boolean rollPending;

    com.badlogic.gdx.f.a.b.d diceImage;
    l atlas;
    public int value;
    int playerIndex;

    public Dice(int playerIndex) {
        atlas = Assets.loadAtlas("diceatlas");
        value = randomFace();
        setFace(value);
        this.playerIndex = playerIndex;
    }

    String frameName(int value) {
        return value + "";
    }

    void stopRollSound() {
        // A tap only does anything while an AI turn is current and rollPending is set. It clears
        // the flag so later taps do nothing until the flag is set again.
        if (!MatchController.instance.isCurrentAi()) {
            return;
        }
        if (!rollPending) {
            return;
        }
        EffectLayer.instance.hideHand();
        MatchController.instance.animatePlayers();
        rollPending = false;
    }

    public void rollDice() {
        SoundManager.playSound("dice.mp3");
        int totalFrames = GameConstants.timeLimit;
        animateRoll(0, totalFrames);
    }

    int randomFace() {
        // Inclusive range 1..6, one face of a normal die.
        return com.badlogic.gdx.math.e.a(1, 6);
    }

    int randomLargeFace() {
        return com.badlogic.gdx.math.e.a(7, 20);
    }

    void animateRoll(final int frames, final int total) {
        // Once the frame count reaches the total, the die settles. For a player whose c() is true
        // it shows the value already stored in MatchController.dice for this die; otherwise it
        // shows a fresh random face. Either way onPlayerReady() runs exactly once per roll.
        if (frames >= total) {
            if (MatchController.instance.currentPlayer().c()) {
                setFace(MatchController.instance.dice[playerIndex]);
            } else {
                setFace(randomFace());
            }
            MatchController.instance.onPlayerReady();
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
                // GameConstants.damping, so the roll takes about timeLimit * damping in total.
                animateRoll(frames + 1, total);
            }
        }, GameConstants.damping, this);
    }

    public void setFace(int face) {
        value = face;
        // The previous image is removed before a new one is added, so only one face image is
        // attached at a time.
        if (diceImage != null) {
            diceImage.b();
        }
        diceImage = new com.badlogic.gdx.f.a.b.d(GdxUtils.findRegion(atlas, frameName(face)));
        if (face > 6) {
            Actors.scaleActor(diceImage, 0.7f);
        }
        diceImage.a(0, 0, 1);
        diceImage.a(new com.badlogic.gdx.f.a.c.d() {

            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                stopRollSound();
            }
        });
        diceImage.c(1);
        // Faces up to 6 stay upright; the larger roll frames get a random angle from 0 to 360
        // degrees.
        if (face <= 6) diceImage.g(0);
        else diceImage.g(com.badlogic.gdx.math.e.a(0, 360));
        b(diceImage);
    }

    public void showFace(int face) {
        // Unlike setFace, this also reports the player ready, the same as a finished roll.
        setFace(face);
        MatchController.instance.onPlayerReady();
        EffectLayer.instance.hideHand();
    }
}
