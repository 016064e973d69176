/*
 * Draws one pawn as an atlas image and animates it. Target points are shifted down by yOffset and
 * applied to the token's bottom edge, in the setPosition override as well as in moveTo and
 * slideTo. moveTo hops through a raised midpoint, then flips the sprite according to which side of
 * the board the token is on and restacks all tokens by depth before any caller callback runs.
 * piece must be set through setPiece before updateRegion, setFlipped or any move, since moveTo
 * ends in updateFlip.
 */
package ze.board.dice;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;

import ze.game.board.Pawn;
import ze.screen.InGameScreen;
import ze.core.action.CallbackAction;
import ze.gamegdx.util.Actors;

public class Token extends Image {
    /**
     * One tile is 44 by 79 units. BoardView.layoutTokens divides these values to size stack cells,
     * and setTokenScale resets the token to them before scaling.
     */
    public static float tileWidth = 44;
    public static float tileHeight = 79;
    public static float baseScale = 1;
    /**
     * Added to every target Y, so the token's bottom sits 15 units below the given point.
     */
    public static float yOffset = -15;

    public Pawn piece;
    Action pulseAction;

    public Token() {
        super(InGameScreen.instance.atlas.findRegion("PLAY_green"));
        // With the origin at the bottom, pulses and scaling grow upward from the base.
        setOrigin(Align.bottom);
        setPosition(0, 0, Align.center);
    }

    public void setPiece(Pawn piece) {
        this.piece = piece;
    }

    public void updateRegion() {
        // The region name comes from the pawn's colour in lower case; for example, a colour that
        // prints RED gives PLAY_red.
        String pieceName = "PLAY_" + piece.color.toString().toLowerCase();
        setDrawable(new TextureRegionDrawable(InGameScreen.instance.atlas.findRegion(pieceName)));
    }

    /**
     * Scales to 1.2 and back over 0.2 s each, forever, until stopPulse removes this action.
     */
    public void startPulse() {
        pulseAction = Actions.forever(
                Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, .2f),
                        Actions.scaleTo(1, 1, .2f)
                )
        );
        addAction(pulseAction);
    }

    public void stopPulse() {
        removeAction(pulseAction);
        // Resets the scale, because the loop may be stopped mid-pulse.
        setScale(1);
    }

    public void resetToken() {
        stopPulse();
    }

    public void refresh() {
        // Drops the tap listener that MatchController.listenForMoveTaps added, so an old tap cannot
        // move this pawn on a later turn.
        clearListeners();
    }

    public void resetActor() {
        resetToken();
        refresh();
    }

    public void setTokenScale(float scale) {
        setSize(tileWidth, tileHeight);
        Actors.scaleActor(this, scale);
    }

    public void moveTo(float positionX, float positionY, float time, CallbackAction callback) {
        float fromPositionX = getX(Align.center);
        float fromPositionY = getY(Align.bottom);

        float toPositionX = positionX;
        // yOffset is added to every target Y so the token's bottom-centre sits below the square
        // point. This matches the overridden setPosition(x, y).
        float toPositionY = positionY + yOffset;
        // Each of the two legs takes time / 2.
        float duration = time / 2;

        // Hop through a raised midpoint so the move reads as a jump
        Vector2 halfPosition = new Vector2(
                (fromPositionX + toPositionX) / 2,
                (fromPositionY + toPositionY) / 2
        );
        // A nearly flat move gets its midpoint lifted 15 right and 15 up. Example: from (100, 50)
        // to positionX 140, positionY 70 gives toY 55, and the midpoint (120, 52.5) becomes (135,
        // 67.5).
        if (isNear(fromPositionY, toPositionY)) {
            halfPosition.x += 15;
            halfPosition.y += 15;
        }
        // A nearly vertical move arcs over the target: going up, the midpoint sits 15 above the
        // target; going down, it rises 30 above the plain midpoint. A short move can get both
        // adjustments.
        if (isNear(fromPositionX, toPositionX)) {
            if (fromPositionY < toPositionY) {
                halfPosition.y = toPositionY + 15;
            } else {
                halfPosition.y += 30;
            }
        }
        SequenceAction actions = new SequenceAction();
        actions.addAction(Actions.moveToAligned(halfPosition.x, halfPosition.y, Align.bottom, duration));
        actions.addAction(Actions.moveToAligned(positionX, toPositionY, Align.bottom, duration));

        // Runs after the second leg ends, so flipping and restacking use the final position.
        CallbackAction callAction = CallbackAction.of(new CallbackAction.ActionCallback() {

            @Override
            public boolean update(float delta, Actor target) {
                updateFlip();
                restackTokens();
                return true;
            }
        });
        actions.addAction(callAction);
        // The caller's callback runs 0.05 s after restacking.
        actions.addAction(Actions.delay(.05f));
        if (callback != null) {
            actions.addAction(callback);
        }
        addAction(actions);
    }

    boolean isNear(float from, float to) {
        // The gap may have either sign, and exactly 10 counts as near.
        return Math.abs(from - to) <= 10;
    }

    public void slideTo(float positionX, float positionY, float time, CallbackAction callback) {
        SequenceAction actions = new SequenceAction();
        actions.addAction(Actions.moveToAligned(positionX, positionY + yOffset, Align.bottom, time));
        if (callback != null) actions.addAction(callback);
        addAction(actions);
    }

    @Override
    public void setPosition(float x, float y) {
        setPosition(x, y + yOffset, Align.bottom);
    }

    // Brings tokens to front from highest to lowest so lower tokens draw on top
    void restackTokens() {
        // Sorts a copy of the tokens by ascending Y with a pairwise swap pass, leaving the view's
        // own array untouched. toBack works within each token's own parent, so only tokens that
        // share a parent change order against each other.
        Token[] sortedTokens = Arrays.copyOf(BoardView.instance.tokens, BoardView.instance.tokens.length);
        for (int index1 = 0; index1 < sortedTokens.length - 1; index1++) {
            for (int index2 = index1 + 1; index2 < sortedTokens.length; index2++) {
                Token token1 = sortedTokens[index1];
                Token token2 = sortedTokens[index2];
                float depth1 = token1.getY();
                float depth2 = token2.getY();
                if (depth2 < depth1) {
                    sortedTokens[index1] = token2;
                    sortedTokens[index2] = token1;
                }
            }
        }
        for (int index = 0; index < sortedTokens.length; index++) {
            sortedTokens[index].toBack();
        }
    }

    public void updateFlip() {
        // Removing yOffset makes the test use the square point. Example: getY() -10 gives 5 and
        // stays unflipped; getY() -20 gives -5 and flips.
        float posY = getY() - yOffset;
        if (posY >= 0) {
            setFlipped(false);
        } else {
            setFlipped(true);
        }
    }

    public void setFlipped(boolean flipped) {
        String pieceName = "PLAY_" + piece.color.toString().toLowerCase();
        TextureAtlas.AtlasRegion region = InGameScreen.instance.atlas.findRegion(pieceName);
        // The copy is flipped, so the atlas region shared by other tokens of the same colour is
        // left unchanged.
        TextureRegion sprite = new TextureRegion(region);
        if (flipped) sprite.flip(true, false);
        setDrawable(new TextureRegionDrawable(sprite));
    }
}
