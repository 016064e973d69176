/*
 * Keeps the live game table: four players, sixteen pawns, the track, the ordered queue of seated
 * players and the set of player ids under local control. The constructor stores itself in the
 * static instance, wires every pawn into its owner's pawn array and builds the track, so
 * BoardView.instance must already hold its square positions. A new game calls reset, which empties
 * the queue and all pieces, and then nextTurn, which seats players from the setup dialog.
 * restoreState instead rebuilds the queue, selection and pawn steps from a saved BoardState.
 */
package ze.game.board;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import ze.app.config.AudioSettings;
import ze.screen.GameSetupDialog;

public class Board {

	public static Board instance;
	/**
	 * Shared through the static isTrapped; tryKick in Pawn skips captures on any outer square
	 * whose index is listed here.
	 */
	public static Array<Integer> trappedIds;

	public int diceCount;
	public Player[] players;
	public Pawn[] pawns;
	public Array<Player> playerQueue;
	public Track track;
	public Array<Integer> selectedIds;
	public int stake;
	public int turnIndex;

	public Board() {
		Board.instance = this;
		this.players = new Player[4];
		for (int i = 0; i < this.players.length; i++) {
			this.players[i] = new Player(i);
		}
		this.pawns = new Pawn[16];
		for (int i = 0; i < this.pawns.length; i++) {
			// Pawn i gets slot i / 4 and color i % 4, so pawn 6 is slot 1 of player 2.
			Pawn pawn = new Pawn(i / 4, i % 4);
			this.players[pawn.color.ordinal()].pawns[pawn.playerIndex] = pawn;
			this.pawns[i] = pawn;
		}
		this.playerQueue = new Array<Player>();
		this.track = new Track();
		Board.trappedIds = new Array<Integer>();
		this.selectedIds = new Array<Integer>();
		this.init();
		this.stake = 500;
	}

	void init() {
	}

	public void reset() {
		this.playerQueue.clear();
		for (Player player : this.players) {
			player.reset();
		}
		this.track.reset();
		for (Pawn pawn : this.pawns) {
			pawn.reset();
		}
		this.selectedIds.clear();
		Pawn.movingPawns.clear();
		// The dice count starts from the stored setting; restoreState writes the saved turnId into
		// both.
		this.diceCount = AudioSettings.diceCount;
	}

	/**
	 * Entries are appended to playerQueue and selectedIds without clearing them, so seats from an
	 * earlier call remain unless reset ran first.
	 */
	public void nextTurn() {
		this.queuePlayers();
		this.turnIndex = 0;
	}

	public boolean isSelected(Player player) {
		// contains with false compares by equals, which the boxed Integer ids need.
		return this.selectedIds.contains(player.index, false);
	}

	public boolean isQueued(int index) {
		// Looks up the player at queue slot index, not by player id.
		return this.isSelected(this.playerQueue.get(index));
	}

	public static boolean isTrapped(int index) {
		return Board.trappedIds.contains(index, false);
	}

	/**
	 * Seats all four players for a four-player game, or the chosen color and the one across from
	 * it for two; any other count seats nobody. With color 3 in a two-player game the seats are 3
	 * and 1, sorted to 1 then 3.
	 */
	void queuePlayers() {
		int playerCount = GameSetupDialog.getPlayerCount();
		int playerIndex = GameSetupDialog.getColorIndex();
		if (playerCount == 4) {
			for (int i = 0; i < 4; i++) {
				this.enqueue(i);
			}
		} else if (playerCount == 2) {
			Array<Integer> seats = new Array<Integer>();
			seats.add(playerIndex);
			seats.add(this.oppositeSide(playerIndex));
			seats.sort(new Comparator<Integer>() {
				public int compare(Integer n1, Integer n2) {
					return n1 > n2 ? 1 : -1;
				}
			});
			for (int i = 0; i < 2; i++) {
				this.enqueue(seats.get(i));
			}
		}
		// The local color is always selected; outside computer play every seated id is added as
		// well, skipping ones already present.
		this.selectedIds.add(playerIndex);
		if (!AudioSettings.vsComputer) {
			for (int i = 0; i < this.playerQueue.size; i++) {
				int id = this.playerQueue.get(i).index;
				if (!this.selectedIds.contains(id, false)) {
					this.selectedIds.add(id);
				}
			}
		}
		this.sortQueue();
	}

	void sortQueue() {
		for (int i = 0; i < this.playerQueue.size - 1; i++) {
			for (int j = i + 1; j < this.playerQueue.size; j++) {
				if (this.playerQueue.get(j).index < this.playerQueue.get(i).index) {
					this.playerQueue.swap(i, j);
				}
			}
		}
	}

	int oppositeSide(int n) {
		// Opposite seat on a four-seat table, so 1 gives 3 and 3 gives 1.
		return (n + 2) % 4;
	}

	void enqueue(int n) {
		// queuePosition records the slot the player is appended to.
		this.players[n].queuePosition = this.playerQueue.size;
		this.playerQueue.add(this.players[n]);
	}

	public void selectAll() {
		this.selectedIds.clear();
		this.selectedIds.add(0);
		this.selectedIds.add(1);
		this.selectedIds.add(2);
		this.selectedIds.add(3);
	}

	public void clearSelection() {
		this.selectedIds.clear();
	}

	public BoardState restoreState(BoardState boardState) {
		this.playerQueue.clear();
		for (int i = 0; i < boardState.playerIds.length; i++) {
			this.enqueue(boardState.playerIds[i]);
		}
		this.selectedIds.clear();
		for (int i = 0; i < boardState.selectedIds.length; i++) {
			this.selectedIds.add(boardState.selectedIds[i]);
		}
		// The saved round becomes the turn index, and the saved turnId becomes the dice count.
		this.turnIndex = boardState.round;
		for (int i = 0; i < this.playerQueue.size; i++) {
			Player player = this.playerQueue.get(i);
			for (int j = 0; j < 4; j++) {
				// Pawn steps are read per queue slot, four per player, so the second queued
				// player's third pawn takes entry 1 * 4 + 2 = 6.
				player.pawns[j].steps = boardState.pawnSquares[i * 4 + j];
			}
		}
		AudioSettings.diceCount = boardState.turnId;
		Board.instance.diceCount = boardState.turnId;
		return boardState;
	}
}
