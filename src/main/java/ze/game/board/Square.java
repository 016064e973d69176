/*
 * Holds the stack of pawns on one outer or cage square, with its index and local position. addPawn
 * links both ways, while removePawn only drops the pawn from the stack and leaves its square
 * field.
 */
package ze.game.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import ze.board.dice.BoardView;

public class Square {

	public Array<Pawn> pawns;
	public SquareType type;
	public com.badlogic.gdx.scenes.scene2d.Group actor;
	public int index;
	Vector2 position;

	public Square(final Vector2 position, final SquareType type, final int index) {
		this.pawns = new Array<Pawn>();
		this.position = position;
		this.type = type;
		this.index = index;
	}

	public void addPawn(final Pawn pawn) {
		this.pawns.add(pawn);
		pawn.setSquare(this);
	}

	public void removePawn(final Pawn pawn) {
		this.pawns.removeValue(pawn, false);
	}

	public void reset() {
		this.pawns.clear();
		if (this.actor != null) {
			this.actor.remove();
		}
	}

	public void redraw() {
		BoardView.instance.showStack(this.pawns, this);
	}

	public Vector2 copyPosition() {
		// The position is copied first because localToStageCoordinates writes into the vector it
		// is given.
		return BoardView.instance.rotationLayer.localToStageCoordinates(new Vector2(this.position));
	}

	public enum SquareType {
		SQUARE, CAGE;
	}
}
