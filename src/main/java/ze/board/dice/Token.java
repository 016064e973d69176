package ze.board.dice;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.k;

import java.util.Arrays;

import ze.game.board.Pawn;
import ze.screen.InGameScreen;
import ze.core.action.CallbackAction;
import ze.gamegdx.util.Actors;

public class Token extends com.badlogic.gdx.f.a.b.d {
    public static float tileWidth = 44;
    public static float tileHeight = 79;
    public static float baseScale = 1;
    public static float yOffset = -15;

    public Pawn piece;
    a_2 pulseAction;

    public Token() {
        super(InGameScreen.instance.atlas.a("PLAY_green"));
        c(4);
        a(0, 0, 1);
    }

    public void setPiece(Pawn piece) {
        this.piece = piece;
    }

    public void updateRegion() {
        String pieceName = "PLAY_" + piece.color.toString().toLowerCase();
        a(new l(InGameScreen.instance.atlas.a(pieceName)));
    }

    public void startPulse() {
        pulseAction = com.badlogic.gdx.f.a.a.a.a(
                com.badlogic.gdx.f.a.a.a.a(
                        com.badlogic.gdx.f.a.a.a.b(1.2f, 1.2f, .2f),
                        com.badlogic.gdx.f.a.a.a.b(1, 1, .2f)
                )
        );
        a(pulseAction);
    }

    public void stopPulse() {
        b(pulseAction);
        // Resets the scale to 1 so stopping mid-pulse does not leave the token enlarged.
        f(1);
    }

    public void setTokenScale(float scale) {
        c(tileWidth, tileHeight);
        Actors.scaleActor(this, scale);
    }

    public void moveTo(float positionX, float positionY, float time, CallbackAction callback) {
        float fromPositionX = a(1);
        float fromPositionY = b(4);

        float toPositionX = positionX;
        // yOffset is added to every target Y so the token's bottom-centre sits below the square
        // point. This matches the overridden a(x, y).
        float toPositionY = positionY + yOffset;
        float duration = time / 2;

        // Hop through a raised midpoint so the move reads as a jump
        k halfPosition = new k(
                (fromPositionX + toPositionX) / 2,
                (fromPositionY + toPositionY) / 2
        );
        // Moves that are nearly level are lifted 15 on both axes so the midpoint is off the
        // straight line.
        if (isNear(fromPositionY, toPositionY)) {
            halfPosition.d += 15;
            halfPosition.e += 15;
        }
        // For nearly vertical moves, an upward move peaks 15 above the target, and a downward move
        // lifts the midpoint by another 30.
        if (isNear(fromPositionX, toPositionX)) {
            if (fromPositionY < toPositionY) {
                halfPosition.e = toPositionY + 15;
            } else {
                halfPosition.e += 30;
            }
        }
        com.badlogic.gdx.f.a.a.k actions = new com.badlogic.gdx.f.a.a.k();
        actions.a(com.badlogic.gdx.f.a.a.a.a(halfPosition.d, halfPosition.e, 4, duration));
        actions.a(com.badlogic.gdx.f.a.a.a.a(positionX, toPositionY, 4, duration));

        CallbackAction callAction = CallbackAction.of(new CallbackAction.ActionCallback() {

            @Override
            public boolean update(float delta, b_2 target) {
                updateFlip();
                restackTokens();
                return true;
            }
        });
        actions.a(callAction);
        // The user callback runs 0.05s after the restack, once the tokens have been reordered.
        actions.a(com.badlogic.gdx.f.a.a.a.d(.05f));
        if (callback != null) {
            actions.a(callback);
        }
        a(actions);
    }

    boolean isNear(float value1, float value2) {
        // Within 10 units counts as the same line; this is the tolerance for the straight-move
        // check.
        return Math.abs(value1 - value2) <= 10;
    }

    public void slideTo(float positionX, float positionY, float time, CallbackAction callback) {
        com.badlogic.gdx.f.a.a.k actions = new com.badlogic.gdx.f.a.a.k();
        actions.a(com.badlogic.gdx.f.a.a.a.a(positionX, positionY + yOffset, 4, time));
        if (callback != null) actions.a(callback);
        a(actions);
    }

    @Override
    public void a(float x, float y) {
        a(x, y + yOffset, 4);
    }

    // Brings tokens to front from highest to lowest so lower tokens draw on top
    void restackTokens() {
        // Sorts a copy so the board's token order stays untouched. Tokens are sorted by ascending
        // Y, so those lower on screen come to front last and draw on top.
        Token[] sortedTokens = Arrays.copyOf(Board.instance.tokens, Board.instance.tokens.length);
        for (int index1 = 0; index1 < sortedTokens.length - 1; index1++) {
            for (int index2 = index1 + 1; index2 < sortedTokens.length; index2++) {
                Token token1 = sortedTokens[index1];
                Token token2 = sortedTokens[index2];
                float depth1 = token1.l();
                float depth2 = token2.l();
                if (depth2 < depth1) {
                    sortedTokens[index1] = token2;
                    sortedTokens[index2] = token1;
                }
            }
        }
        for (int index = 0; index < sortedTokens.length; index++) {
            sortedTokens[index].y();
        }
    }

    public void updateFlip() {
        // Tokens whose stored Y sits below 0 after the offset is removed get the mirrored sprite.
        float posY = l() - yOffset;
        if (posY >= 0) {
            setFlipped(false);
        } else {
            setFlipped(true);
        }
    }

    public void setFlipped(boolean flipped) {
        // The region is built again each call, so any flip state rests only on the flipped
        // argument.
        String pieceName = "PLAY_" + piece.color.toString().toLowerCase();
        com.badlogic.gdx.graphics.g2d.l.a region = InGameScreen.instance.atlas.a(pieceName);
        m sprite = new m(region);
        if (flipped) sprite.a(true, false);
        a(new l(sprite));
    }
}
