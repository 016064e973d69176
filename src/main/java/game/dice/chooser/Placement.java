/*
 * Pairs a pawn with the target findMoves found it can reach.
 */
package game.dice.chooser;

import ze.game.board.Pawn;

public class Placement {
    public Pawn pawn;
    public Target target;

    public Placement(Pawn source, Target route) {
        pawn = source;
        target = route;
    }
}
