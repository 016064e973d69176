/*
 * Describes one spot on a pawn's route: a zone and an index into that zone's position and tile
 * arrays. The moves field carries the step count the pawn animates. Positions are given in stage
 * coordinates after the board's rotation.
 */
package game.dice.chooser;

import com.badlogic.gdx.math.Vector2;

import ze.game.board.Board;
import ze.game.board.Square;
import ze.board.dice.BoardView;

public class Target {
    public MatchController.Zone zone;
    /**
     * Index into squarePositions, cagePositions or spawnPositions, depending on the zone.
     */
    public int index;

    /*number of steps to move, also the animation length */
    public int moves;

    public Target(MatchController.Zone type, int num) {
        zone = type;
        index = num;
    }

    /**from logical to stage coordinates*/
    public Vector2 toPoint() {
        if(zone== MatchController.Zone.SQUARE) {
            // Each position is copied before conversion, so the stored layout vectors stay
            // unchanged.
            return BoardView.instance.rotationLayer.localToStageCoordinates(new Vector2(BoardView.instance.squarePositions[index]));
        }else if(zone== MatchController.Zone.CAGE) {
            return BoardView.instance.rotationLayer.localToStageCoordinates(new Vector2(BoardView.instance.cagePositions[index]));
        }else {
            return BoardView.instance.rotationLayer.localToStageCoordinates(new Vector2(BoardView.instance.spawnPositions[index]));
        }
    }
    /**
     * Returns null for YARD, so callers that read getTile().pawns need a SQUARE or CAGE target.
     */
    public Square getTile() {
        if(zone== MatchController.Zone.SQUARE) {
            return Board.instance.track.outerSquares[index];

        }else if(zone== MatchController.Zone.CAGE) {
            return Board.instance.track.cageSquares[index];
        }
        return null;
    }
}
