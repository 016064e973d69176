package game.dice.chooser;

import ze.game.board.Pawn;

/**
 * Pairs a pawn with the target it can reach on the current roll.
 */
public class Placement {
    public Pawn cell;
    public Target target;

    public Placement(Pawn source, Target route) {
        cell = source;
        target = route;
    }
}
