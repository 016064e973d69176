/*
 * Maps a pawn's step count to a board Target: 0 is its yard slot, 1 to 56 the shared outer track,
 * and higher counts its own cage lane.
 */
package ze.game.board;

import ze.app.config.GameSettings;
import game.dice.chooser.MatchController;
import game.dice.chooser.Target;

public class Routes {

	public static Target routeFor(final Pawn pawn, final int steps) {
		if (steps == 0) {
			return yardRoute(pawn, steps);
		}
		if (isOnTrack(steps)) {
			return squareRoute(pawn, steps);
		}
		return cageRoute(pawn, steps);
	}

	public static Target yardRoute(final Pawn pawn, final int steps) {
		// Yard slots run four per color, so slot 2 of GREEN is 2 + 2 * 4 = 10.
		int n = pawn.playerIndex + pawn.color.ordinal() * 4;
		return new Target(MatchController.Zone.YARD, n);
	}

	public static Target squareRoute(final Pawn pawn, final int steps) {
		// Each color starts 14 squares further round and wraps at 56, so BLUE at step 50 gives (49
		// + 42) % 56 = 35.
		int n = (steps - 1 + pawn.color.ordinal() * 14) % 56;
		return new Target(MatchController.Zone.SQUARE, n);
	}

	public static Target cageRoute(final Pawn pawn, final int steps) {
		// Six cage squares per color, so YELLOW at step 57 gives 6 and at goal step 62 gives 11.
		int n = pawn.color.ordinal() * 6 + (steps - 56 - 1);
		return new Target(MatchController.Zone.CAGE, n);
	}

	/**
	 * With one die only a 6, or a 1 unless the flag is set, counts; with two dice a pair, or 1
	 * with 6 when the flag is off.
	 */
	public static boolean matchesRoll(final int firstDie, final int secondDie) {
		// With one die secondDie is not read.
		if (Board.instance.diceCount == 1) {
			if (GameSettings.isSpawn1) {
				return firstDie == 6;
			}
			return firstDie == 6 || firstDie == 1;
		} else if (GameSettings.isSpawn1) {
			return firstDie == secondDie;
		}
		return (firstDie == 1 && secondDie == 6) || (firstDie == 6 && secondDie == 1) || firstDie == secondDie;
	}

	public static boolean isOnTrack(final int steps) {
		return steps > 0 && steps <= 56;
	}

	public static boolean isTrackEnd(final int steps) {
		return steps == 56;
	}

	public static boolean isCagePosition(final int steps) {
		return steps > 56;
	}

	public static boolean isGoal(final int steps) {
		return steps == 62;
	}

	public static boolean isBeyondGoal(final int steps) {
		return steps >= 63;
	}
}
