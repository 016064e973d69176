/*
 * Builds 56 outer squares and 24 cage squares, six per color, from the positions
 * BoardView.instance holds, giving each square an index equal to its array slot; reset empties
 * every square.
 */
package ze.game.board;

import ze.game.board.Square.SquareType;
import ze.board.dice.BoardView;

public class Track {

	public Square[] outerSquares;
	public Square[] cageSquares;

	public Track() {
		outerSquares = new Square[56];
		for (int i = 0; i < outerSquares.length; i++) {
			outerSquares[i] = new Square(BoardView.instance.squarePositions[i], SquareType.SQUARE, i);
		}
		cageSquares = new Square[24];
		for (int i = 0; i < cageSquares.length; i++) {
			cageSquares[i] = new Square(BoardView.instance.cagePositions[i], SquareType.CAGE, i);
		}
	}

	public void reset() {
		for (int i = 0; i < outerSquares.length; i++) {
			outerSquares[i].reset();
		}
		for (int i = 0; i < cageSquares.length; i++) {
			cageSquares[i].reset();
		}
	}
}
