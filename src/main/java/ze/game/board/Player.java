/*
 * Holds one seat's state: its index, which matches the color ordinal of the four pawns Board puts
 * in its pawns array, plus queue slot, finishing place, flags and move counters. reset clears
 * per-game values and draws a new moves allowance. Money changes go either to an app event on
 * WebGL or to a clamped balance passed to the app.
 */
package ze.game.board;

import com.badlogic.gdx.math.MathUtils;

import game.GameMain;
import ze.core.runtime.SoundManager;
import ze.events.EventListener.Payload;
import game.dice.chooser.MatchController;
import ze.gamegdx.Debug;
import ze.gamegdx.GamePreferences;
import ze.gamegdx.GdxUtils;

public class Player {

	public int index;
	public int queuePosition;
	public int placement;
	public boolean inCage;
	public boolean scored;
	public boolean frozen;
	public Pawn[] pawns;
	public int turnCount;
	public int movesMade;
	public int movesAllowed;

	public Player(final int playerIndex) {
		this.index = playerIndex;
		this.pawns = new Pawn[4];
	}

	public void reset() {
		this.turnCount = 0;
		this.setFrozen(false);
		this.scored = false;
		this.placement = -1;
		this.queuePosition = -1;
		this.rollTarget();
	}

	public void rollTarget() {
		this.movesMade = 0;
		// Both bounds are inclusive, so the allowance is 0 to 4.
		this.movesAllowed = MathUtils.random(0, 4);
	}

	public boolean hasFinishedMoves() {
		// True only when the allowance is used up and no pawn has left the yard.
		return this.movesMade >= this.movesAllowed && this.allPawnsInYard();
	}

	boolean allPawnsInYard() {
		for (Pawn pawn : this.pawns) {
			if (pawn.steps != 0) {
				return false;
			}
		}
		return true;
	}

	public void setFrozen(final boolean frozen) {
		this.frozen = frozen;
	}

	public void setInCage(final boolean inCage) {
		this.inCage = inCage;
		if (this.inCage) {
			SoundManager.playSound("incage.mp3");
		}
	}

	public boolean allPawnsFinished() {
		for (int i = 0; i < this.pawns.length; i++) {
			Pawn pawn = this.pawns[i];
			if (pawn.steps < 59) {
				return false;
			}
		}
		return true;
	}

	public void markScored() {
		if (this.scored) {
			return;
		}
		this.scored = true;
		// The scored guard keeps the first placement, taken from the finished count at that
		// moment.
		this.placement = MatchController.instance.countFinished();
		Debug.log("Player " + this.queuePosition + " VE " + this.placement + "!");
	}

	public void addMoney(final int amount) {
		if (GdxUtils.isWebGL()) {
			Player.saveMoney(amount);
		} else {
			long money = GamePreferences.getLong("money0", 10000L);
			money += amount;
			// The balance never goes below 500: 700 plus -400 gives 300, which is raised to 500.
			if (money < 500L) {
				money = 500L;
			}
			GameMain.getApp().onTimed("", money);
			Debug.log("change money: " + money);
		}
	}

	public static void saveMoney(final int amount) {
		GameMain.getApp().onEvent("money", amount, new Payload() {
		});
	}
}
