package game.dice.chooser;

import com.badlogic.gdx.utils.Array;
import ze.game.board.Board;
import ze.game.board.Pawn;
import ze.game.board.Routes;

/**
 * Heuristic chooser: given the candidate {@link Placement}s for the current roll, returns the
 * single move to play. Pure decision logic — no scene/model concerns.
 */
public class DiceChooser {

    /**
     * Choose a placement among {@code placements} using a priority chain:
     * <ol>
     *   <li>The only candidate, when there is just one.</li>
     *   <li>A pawn at step 0.</li>
     *   <li>A move landing on a square that holds an opponent's pawn.</li>
     *   <li>A pawn currently on a cage position.</li>
     *   <li>A move landing on a cage position at step 59 or later.</li>
     *   <li>A pawn with an opponent on its own square or the five before it.</li>
     *   <li>A move with an opponent on its landing square or the five after it.</li>
     *   <li>The pawn with the most steps.</li>
     *   <li>Otherwise {@code placements.random()}.</li>
     * </ol>
     *
     * @param placements candidate moves for the rolled dice
     * @return the chosen {@link Placement}
     */
    public static Placement chooseMove (Array<Placement> placements) {
        // A lone candidate is returned before any other check.
        if (placements.size == 1) return placements.get(0);

        // 1) A pawn that has not moved yet.
        for (Placement p : placements)
            if (p.pawn.steps == 0) return p;

        // 2) A move landing on an opponent's pawn.
        for (Placement p : placements)
            if (hasOpponentAt(p.pawn, p.pawn.steps + p.target.moves)) return p;

        // 3) A pawn on a cage position.
        for (Placement p : placements)
            if (Routes.isCagePosition(p.pawn.steps)) return p;

        // 4) A move landing on a cage position from step 59 on.
        for (Placement p : placements) {
            int next = p.pawn.steps + p.target.moves;
            // Both tests must hold. For example, steps 55 plus 4 moves lands on 59 and qualifies
            // only if 59 is a cage position.
            if (Routes.isCagePosition(next) && next >= 59) return p;
        }

        // 5) A pawn with an opponent close behind it.
        for (Placement p : placements)
            if (hasOpponentBehind(p.pawn)) return p;

        // 6) A move with an opponent close ahead of its landing.
        for (Placement p : placements)
            if (hasOpponentAhead(p.pawn, p.pawn.steps + p.target.moves)) return p;

        // 7) The furthest pawn.
        Placement highest = pickHighest(placements);
        // This is null only when placements is empty.
        if (highest != null) return highest;

        // 8) No candidates at all.
        return placements.random();
    }

    /** Whether {@code steps} is on track, its square is not closed and it holds a pawn of another color. */
    static boolean hasOpponentAt (Pawn source, int steps) {
        if (!Routes.isOnTrack(steps)) return false;
        Target target;
        // A closed square never counts, even when an opponent's pawn is on it.
        if (Board.isTrapped((target = Routes.routeFor(source, steps)).index)) return false;
        for (Pawn pawn : target.getTile().pawns) {
            // The first pawn of a different color is enough; pawns of the source's own color are
            // skipped.
            if (source.color != pawn.color)
                return true;
        }
        return false;
    }

    /** Whether {@link #hasOpponentAt} holds for the pawn's own square or any of the five before it (above 0). */
    static boolean hasOpponentBehind (Pawn source) {
        if (!Routes.isOnTrack(source.steps)) return false;
        for (int behind = 0; behind < 6; behind++) {
            int step = source.steps - behind;
            // Steps only fall from here, so the scan stops at the first value at or below 0. For
            // example, a pawn at steps 3 checks only 3, 2 and 1.
            if (step <= 0) break;
            if (hasOpponentAt(source, step)) return true;
        }
        return false;
    }

    /** Whether {@link #hasOpponentAt} holds for {@code landingSteps} or any of the five squares after it. */
    static boolean hasOpponentAhead (Pawn source, int landingSteps) {
        if (!Routes.isOnTrack(landingSteps)) return false;
        for (int step = 0; step < 6; step++) {
            // For example, landingSteps 10 checks 10 to 15. Only landingSteps is checked against the
            // track here; hasOpponentAt rejects any later step that is off the track.
            if (hasOpponentAt(source, landingSteps + step)) return true;
        }
        return false;
    }

    /** The placement whose pawn has the most steps; {@code null} when there are none. */
    public static Placement pickHighest (Array<Placement> placements) {
        if (placements.size == 0) return null;
        Placement best = placements.get(0);
        // The comparison is strict, so on a tie the earliest placement wins.
        for (Placement p : placements) if (p.pawn.steps > best.pawn.steps) best = p;
        return best;
    }

}
