package ze.game.board;

public class BoardState {

	public int turnId;
	public int round;
	public int[] playerIds;
	public int[] selectedIds;
	public int[] pawnSquares;
	public int[] pawnSteps;

	/**
	 * -1 marks a state that holds no saved game.
	 */
	public BoardState() {
		this.turnId = -1;
		this.round = -1;
	}

	/**
	 * The steps argument is stored in pawnSquares and the dice faces in pawnSteps; restoreState
	 * reads pawnSquares as step counts.
	 */
	public BoardState(final int diceCount, final int[] queue, final int[] selected, final int[] steps, final int[] diceFaces,
			final int turnIndex) {
		this.turnId = diceCount;
		this.playerIds = queue;
		this.selectedIds = selected;
		this.pawnSquares = steps;
		this.pawnSteps = diceFaces;
		this.round = turnIndex;
	}
}
