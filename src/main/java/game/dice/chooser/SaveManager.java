package game.dice.chooser;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import java.util.Arrays;
import ze.app.config.AudioSettings;
import ze.game.board.Board;
import ze.game.board.BoardState;
import ze.game.board.Pawn;
import ze.gamegdx.Debug;
import ze.gamegdx.GamePreferences;

/**
 * Snapshot persistence for an in-progress game. Keeps a {@link BoardState} built from the board
 * and writes it as JSON into {@link GamePreferences} under {@code "data"} whenever it changes;
 * {@link #load} reads it back.
 */
public class SaveManager {

    BoardState state;
    /**
     * Replaced by every construction; it refers to the latest SaveManager.
     */
    public static SaveManager instance;
    Json json;
    public SaveManager() {
        instance = this;
        json = new Json();
        state = new BoardState();
        // initState must run first: it sizes pawnSquares, which savePawnSteps writes into.
        // saveTurnIndex and savePawnSteps each call save(), so construction writes the snapshot
        // twice.
        initState();
        saveTurnIndex();
        savePawnSteps();
    }

    /**
     * Parse the saved snapshot out of preferences. Entries are read by their field names, as
     * {@link #save} writes them.
     *
     * <p><b>Returns:</b> {@link BoardState} when the stored JSON parses; {@code null} if it is
     * empty, malformed or any read fails.
     */
    public static BoardState load () {
        try {
            String data = GamePreferences.getString("data", "");
            Debug.log("data", data);
            JsonValue root = new JsonReader().parse(data);

            int turnId = root.getInt("turnId");

            JsonValue playersNode = root.get("playerIds");
            int[] playerIds = new int[playersNode.size];
            for (int i = 0; i < playerIds.length; i++) playerIds[i] = playersNode.getInt(i);

            JsonValue selectionNode = root.get("selectedIds");
            int[] selectedIds = new int[selectionNode.size];
            for (int i = 0; i < selectedIds.length; i++) selectedIds[i] = selectionNode.getInt(i);

            JsonValue squaresNode = root.get("pawnSquares");
            int[] pawnSquares = new int[squaresNode.size];
            for (int i = 0; i < pawnSquares.length; i++) pawnSquares[i] = squaresNode.getInt(i);

            JsonValue stepsNode = root.get("pawnSteps");
            int[] pawnSteps = new int[stepsNode.size];
            for (int i = 0; i < stepsNode.size; i++) pawnSteps[i] = stepsNode.getInt(i);

            int round = root.getInt("round");

            // Any failing read in this block, including a missing entry, lands in the catch and
            // yields null.
            return new BoardState(turnId, playerIds, selectedIds, pawnSquares, pawnSteps, round);
        } catch (Exception e) {
            // Missing or malformed snapshot — treated as "no save".
        }
        return null;
    }

    /**
     * Fill the state from the board:
     * <ul>
     *   <li>{@code playerIds} gets the id of every board player; {@code pawnSquares} is sized
     *       four entries per player.</li>
     *   <li>{@code turnId} gets {@link AudioSettings#diceCount}; a value of 0 is logged.</li>
     *   <li>{@code selectedIds} gets the board's selected ids.</li>
     *   <li>{@code pawnSteps} holds two entries, both {@code -1}.</li>
     * </ul>
     */
    private void initState () {
        // Holds the number of players; it sizes both playerIds and pawnSquares.
        int playerCount = Board.instance.playerQueue.size;
        state.playerIds = new int[playerCount];
        for (int i = 0; i < state.playerIds.length; i++) state.playerIds[i] = Board.instance.playerQueue.get(i).index;

        // Four slots per player. This must match the fixed pawn loop and the f * 4 + p indexing in
        // savePawnSteps.
        state.pawnSquares = new int[playerCount * 4];

        state.turnId = AudioSettings.diceCount;
        if (state.turnId == 0) Debug.log("count_dice = 0!");
        state.selectedIds = new int[Board.instance.selectedIds.size];
        for (int i = 0; i < state.selectedIds.length; i++) state.selectedIds[i] = Board.instance.selectedIds.get(i).intValue();

        state.pawnSteps = new int[2];
        // Both entries read -1 until saveDiceFaces stores values.
        Arrays.fill(state.pawnSteps, -1);
    }

    /**
     * Copy the steps of every player's four pawns into the flat array, indexed
     * {@code [player * 4 + pawn]}, then save.
     */
    public void savePawnSteps() {
        for (int f = 0; f < state.playerIds.length; f++) {
            for (int p = 0; p < 4; p++) {
                Pawn pawn = Board.instance.playerQueue.get(f).pawns[p];
                // For example, player 2, pawn 3 goes to index 11.
                state.pawnSquares[f * 4 + p] = pawn.steps;
            }
        }
        save();
    }

    /**
     * Copy the board's current turn index into the state and save.
     */
    public void saveTurnIndex () {
        state.round = Board.instance.turnIndex;
        save();
    }

    /**
     * Store the first two entries of {@code faces} and save.
     */
    public void saveDiceFaces(int[] faces) {
        // faces needs at least two entries. A shorter array throws here, before save() runs, and
        // the exception is not caught.
        for (int i = 0; i < 2; i++) state.pawnSteps[i] = faces[i];
        save();
    }

    /**
     * Serialize the state to JSON and write it to {@link GamePreferences}. Failures are
     * swallowed so a write error never crashes the game.
     */
    public void save () {
        try {
            // The key "data" must match the one read by load and cleared by clearSave.
            GamePreferences.putString("data", json.toJson(state, BoardState.class));
        } catch (Exception e) {
            // Serialization failed; the previous snapshot stays as it was.
        }
    }

    /** Erase the persisted snapshot and clear {@link MatchController#restoring}. */
    public static void clearSave() {
        GamePreferences.putString("data", "");
        MatchController.restoring = false;
    }

    /**
     * Whether a valid save exists. {@link #load} returns {@code null} for an absent or malformed
     * snapshot, so a successful parse means a game is in progress.
     */
    public static boolean hasSave() {
        BoardState saved = null;
        // load already catches its own failures. This catch only guards against anything it lets
        // through.
        try { saved = load(); } catch (Exception ignored) {}
        return saved != null;
    }


}
