/*
 * Tracks one pawn as a step count along its color's route and animates its moves on the board
 * view. Moves run as a chain of callback actions: each forward step raises steps, moves the token
 * to the point Routes gives for that count, shifts the pawn between Square stacks and queues the
 * next step, until steps reaches target. On arrival the pawn may capture lone enemy pawns, which
 * slide back one step at a time to their yard. The static movingPawns list counts those still
 * sliding, and the last to arrive decides whether the attacker moves again or the turn ends
 * through MatchController.
 */
package ze.game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import ze.core.runtime.SoundManager;
import ze.core.action.CallbackAction;
import ze.core.action.CallbackAction.ActionCallback;
import ze.app.config.GameConstants;
import ze.game.board.Square.SquareType;
import game.dice.chooser.MatchController;
import game.dice.chooser.Target;
import ze.board.dice.BoardView;
import ze.board.dice.Token;

public class Pawn {

	public static Array<Pawn> movingPawns;
	public Color color;
	public int playerIndex;
	public Token actor;
	public int steps;
	/**
	 * Step count where the current forward move stops; set by startMove before the first step.
	 */
	public int target;
	public Square square;

	static {
		Pawn.movingPawns = new Array<Pawn>();
	}

	public Pawn(final int playerIndex, final int colorIndex) {
		this.playerIndex = playerIndex;
		// colorIndex must lie in 0 to 3, one per Color constant.
		this.color = Color.values()[colorIndex];
	}

	public void setActor(final Token actor) {
		this.actor = actor;
	}

	public void setSquare(final Square square) {
		this.square = square;
	}

	public void reset() {
		this.steps = 0;
		this.square = null;
		this.updateView();
	}

	CallbackAction forwardMove(final int moveSteps) {
		ActionCallback callback = new ActionCallback() {
			@Override
			public boolean update(final float delta, final Actor actor) {
				// On arrival, a successful capture leaves ending the turn to the last captured
				// pawn's backward slide; otherwise the turn ends here.
				if (Pawn.this.steps == Pawn.this.target) {
					if (Pawn.this.isAtHome()) {
						MatchController.instance.currentPlayer().setInCage(true);
					}
					if (!Pawn.this.tryKick(moveSteps)) {
						MatchController.instance.endTurn();
					}
					if (Pawn.this.square != null) {
						Pawn.this.square.redraw();
					}
				} else {
					// The step is counted before the lookup so the token heads for the next
					// square, and the completion action is a fresh forwardMove, repeating until
					// steps equals target.
					++Pawn.this.steps;
					Target now = Routes.routeFor(Pawn.this, Pawn.this.steps);
					Vector2 pos = now.toPoint();
					Pawn.this.actor.moveTo(pos.x, pos.y, GameConstants.moveDuration,
							Pawn.this.forwardMove(moveSteps));
					// Leaving the old square and redrawing it keeps its stack from still drawing
					// this pawn.
					if (Pawn.this.square != null) {
						Square sq = Pawn.this.square;
						sq.removePawn(Pawn.this);
						sq.redraw();
					}
					Square next = now.getTile();
					if (next != null) {
						next.addPawn(Pawn.this);
					}
					// Step 1 is the first square after leaving the yard.
					if (Pawn.this.steps == 1) {
						SoundManager.playSound("spawn.mp3");
					} else {
						SoundManager.playSound("moveonestep.mp3");
					}
				}
				return true;
			}
		};
		return CallbackAction.of(callback);
	}

	CallbackAction backwardMove(final Pawn attacker, final int moveSteps) {
		ActionCallback callback = new ActionCallback() {
			@Override
			public boolean update(final float delta, final Actor actor) {
				if (Pawn.this.steps == 0) {
					Pawn.this.actor.setFlipped(false);
					// With several captured pawns sliding at once, only the one that empties
					// movingPawns continues play; attacker.canCapture then checks from the
					// attacker's current steps with the same roll.
					Pawn.movingPawns.removeValue(Pawn.this, false);
					if (Pawn.movingPawns.size == 0) {
						if (attacker.canCapture(moveSteps)) {
							attacker.startMove(moveSteps);
						} else {
							MatchController.instance.endTurn();
						}
					}
					return true;
				}
				--Pawn.this.steps;
				Target destination = Routes.routeFor(Pawn.this, Pawn.this.steps);
				Vector2 pos = destination.toPoint();
				Pawn.this.actor.slideTo(pos.x, pos.y, GameConstants.slideBackDuration,
						Pawn.this.backwardMove(attacker, moveSteps));
				return true;
			}
		};
		return CallbackAction.of(callback);
	}

	public void startMove(final int moveSteps) {
		if (this.steps == 0) {
			// Leaving the yard always lands on step 1 whatever the roll; otherwise a pawn at step
			// 10 rolling 4 stops at 14.
			this.target = 1;
		} else {
			this.target = this.steps + moveSteps;
		}
		MatchController.instance.resetCurrentPawns();
		this.updateView();
		BoardView.instance.addAction(this.forwardMove(moveSteps));
	}

	/**
	 * Needs actor set; re-adds the token to the piece layer at base scale and snaps it to the
	 * point for its current steps.
	 */
	public void updateView() {
		BoardView.instance.pieceLayer.addActor(this.actor);
		this.actor.setTokenScale(Token.baseScale);
		Vector2 pos = this.getPosition();
		this.actor.setPosition(pos.x, pos.y);
	}

	public Vector2 getPosition() {
		return Routes.routeFor(this, this.steps).toPoint();
	}

	private void sendHome(Pawn attacker, int moveSteps) {
		this.square.pawns.removeValue(this, false);
		this.updateView();
		// The pawn joins movingPawns before its slide starts, so the count in backwardMove
		// includes it.
		Pawn.movingPawns.add(this);
		BoardView.instance.addAction(this.backwardMove(attacker, moveSteps));
	}

	/**
	 * Returns false if the landing square is off the outer track or any square before it is
	 * occupied, and true only when the landing square holds a pawn of another color.
	 */
	public boolean canCapture(final int steps) {
		// A pawn at 50 with a roll of 8 would reach 58, past the outer track, so it cannot
		// capture.
		if (!Routes.isOnTrack(this.steps + steps)) {
			return false;
		}
		// Only squares strictly between start and landing are checked; a roll of 1 checks none.
		for (int i = 1; i < steps; i++) {
			Target target = Routes.routeFor(this, this.steps + i);
			if (target.getTile().pawns.size > 0) {
				return false;
			}
		}
		Target target = Routes.routeFor(this, this.steps + steps);
		Array<Pawn> pawns = target.getTile().pawns;
		// Only the first pawn in the landing stack decides the color.
		return pawns.size != 0 && pawns.get(0).color != this.color;
	}

	public boolean isAtHome() {
		return Routes.isGoal(this.steps);
	}

	private boolean tryKick(final int steps) {
		if (this.square == null) {
			return false;
		}
		if (this.square.type != SquareType.SQUARE) {
			return false;
		}
		if (Board.trappedIds.contains(this.square.index, false)) {
			return false;
		}
		Map<Color, Integer> colorCount = new HashMap<Color, Integer>();
		Array<Pawn> capturedPawns = new Array<Pawn>();
		// Counts pawns per color on the landing square, the mover included.
		for (int i = this.square.pawns.size - 1; i >= 0; i--) {
			Pawn pawn = this.square.pawns.get(i);
			if (!colorCount.containsKey(pawn.color)) {
				colorCount.put(pawn.color, 1);
			} else {
				colorCount.put(pawn.color, colorCount.get(pawn.color) + 1);
			}
		}
		// A color with exactly one pawn here is captured, while two or more of one color stay;
		// with a lone yellow and two green beside a red mover, only the yellow goes home.
		for (Pawn pawn : this.square.pawns) {
			if (pawn.color != this.color && colorCount.get(pawn.color) == 1) {
				capturedPawns.add(pawn);
			}
		}
		if (capturedPawns.size > 0) {
			SoundManager.playSound("kick.mp3");
			SoundManager.playSound("movetoyard.mp3");
			MatchController.instance.currentPlayer().setFrozen(true);
			for (final Pawn captured : capturedPawns) {
				// The roll is passed on so the attacker can try another capture with it once every
				// sent pawn reaches its yard.
				captured.sendHome(this, steps);
			}
			return true;
		}
		return false;
	}

	public void enter() {
		// A pawn still in the yard is placed by MatchController; any other is moved to its square
		// and added to that square's stack.
		if (this.steps == 0) {
			MatchController.instance.placeInYard(this);
			return;
		}
		Target route = Routes.routeFor(this, this.steps);
		Vector2 pos = route.toPoint();
		this.actor.moveTo(pos.x, pos.y, GameConstants.moveDuration, null);
		route.getTile().addPawn(this);
		this.actor.updateFlip();
	}

	public enum Color {
		RED, YELLOW, GREEN, BLUE;
	}
}
