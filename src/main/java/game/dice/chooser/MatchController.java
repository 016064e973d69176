/*
 * Runs one dice board match from setup to payout, tying the logical Board and its players and
 * pawns to the BoardView actors, the dice and the save data. Setup binds each token to a pawn,
 * lays out avatars and dice for the local player's seat and can replay a saved roll. Each turn
 * then loops: startTurn waits turnDelay and calls nextTurn, the dice land and call onDiceRolled,
 * then movePlayer picks a move, either automatically or by a tap on a pulsing pawn. Once the move
 * is done, endTurn gives the same player another turn on a matching roll, moves to the next
 * unscored player, or ends the game and pays out. Board.instance and BoardView.instance are read
 * directly, so both must exist before construction.
 */
package game.dice.chooser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import game.GameMain;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;
import ze.core.runtime.SoundManager;
import ze.app.config.AudioSettings;
import ze.app.config.Avatar;
import ze.app.config.GameConstants;
import ze.app.config.GameSettings;
import ze.app.config.PlayerProfile;
import ze.game.board.Board;
import ze.game.board.BoardState;
import ze.game.board.Pawn;
import ze.game.board.Player;
import ze.game.board.Routes;
import ze.board.dice.BoardView;
import ze.board.dice.Dice;
import ze.board.dice.EffectLayer;
import ze.board.dice.Token;
import ze.screen.Atlases;
import ze.screen.ChoiceDialog;
import ze.screen.InGameScreen;
import ze.screen.ResultScreen;
import ze.gamegdx.Debug;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actors;

/** Drives the match flow. */
public class MatchController {

    /**
     * Set by the constructor to the last controller created, so other classes can reach it.
     */
    public static MatchController instance;

    /**
     * Static, so it keeps counting beginPlay calls across matches; the new total goes to onIndex
     * each time.
     */
    static int turnCount;
    /**
     * When true, startMatch loads the saved state, moves the pawns out with enter(), replays any
     * saved dice faces and shows the rules dialog.
     */
    public static boolean restoring;
    public Board board;


    /**
     * Wall-clock milliseconds; endGame reports endTime - startTime through onTick.
     */
    public long startTime;
    public long endTime;

    /**
     * Filled by rollDice with a pair that passes Routes.matchesRoll; the move itself reads the
     * landed BoardView dice values.
     */
    public int[] dice = new int[2];
    public Array<Avatar> shuffledAvatars;
    public enum Phase {
        START, PLAYING, END
    }
    public Phase phase;
    /**
     * initBoard must run before linkTokens because linkTokens walks board.players.
     */
    public MatchController() {
        instance = this;
        initBoard();
        linkTokens();
        phase = Phase.START;
        InGameScreen.instance.startPlaying();
    }
    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    private void initBoard() {
        board = new Board();
    }

    /**
     * False only after startMatch replays a saved roll; nextTurn then uses one scheduled turn
     * start to set it back to true, without rolling.
     */
    public boolean turnReady;
    /**
     * Counts dice that have landed this roll; nextTurn resets it and onDiceRolled compares it with
     * diceCount.
     */
    public int readyCount = 0;

    /** Binds tokens to pawns in iteration order. */
    void linkTokens() {
        // Tokens are used in order: all of player 0's pawns first, then player 1's, and so on.
        // With 4 pawns each, player 1's second pawn takes token 5, so BoardView needs at least as
        // many tokens as there are pawns.
        int idx = 0;
        for (int p = 0; p < board.players.length; p++) {
            Player owner = board.players[p];
            for (int i = 0; i < owner.pawns.length; i++) {
                Pawn pawn = owner.pawns[i];
                Token actor = BoardView.instance.tokens[idx];
                actor.setPiece(pawn);
                pawn.setActor(actor);
                actor.updateRegion();
                idx++;
            }
        }
    }

    /** Resets for a new match, optionally from save. */
    public void startMatch() {
        // The board and tokens are cleared before the turn order is set and before any saved state
        // is read, so restored values are not wiped.
        reset();
        BoardView.instance.resetView();

        board.nextTurn();
        BoardState state = null;
        if(restoring) {
            // The state is kept so the dice faces can be replayed once the pawns are placed.
            state = board.restoreState(SaveManager.load());
        }

        //Pawn actors entered into BoardView.instance.pieceLayer
        BoardView.instance.pieceLayer.clear();
        // Avatar and dice slots are rotated before pawns are placed, so placeInYard works from the
        // final board rotation.
        layoutAvatars();

        for(Player p : board.playerQueue) {
            for(Pawn pawn : p.pawns) {
                BoardView.instance.pieceLayer.addActor(pawn.actor);
                placeInYard(pawn);
            }
        }

        setupPlayers();
        positionDice();

        // A fresh SaveManager is created on each match start; the save calls later in the turn go
        // through SaveManager.instance.
        new SaveManager();
        turnReady = true;

        if(restoring) {
            for(Player p : board.playerQueue) {
                for(Pawn pawn: p.pawns) {
                    pawn.enter();
                }
            }
            // A roll was in progress only when both saved entries differ from -1; endTurn writes
            // {-1, -1} through saveDiceFaces.
            if(state != null && state.pawnSteps[0] !=-1 && state.pawnSteps[1] != -1) {
                //if there are state dice data, set the dice faces:
                for(int i = 0; i < AudioSettings.diceCount; i ++) {
                    BoardView.instance.dices[i].setFace(state.pawnSteps[i]);
                }
                /*if 1 dice*/
                if(AudioSettings.diceCount ==1) BoardView.instance.dices[1].value = 0;
                // Replays the saved roll as though the dice had just landed, then clears turnReady
                // so the next scheduled turn start does not roll again.
                movePlayer(BoardView.instance.dices[0].value, BoardView.instance.dices[1].value);
                turnReady = false;
            }
        }

        /**display dialog*/
        if(restoring) {
            ChoiceDialog dialog = new ChoiceDialog(InGameScreen.instance, null, null, false);
            dialog.showCurrentRules();
            // The rules dialog closes by itself after 4 seconds.
            GdxUtils.runAfterDelay(new GdxUtils.Callback() {
                @Override
                public void run() {
                    if (dialog != null) dialog.hide();
                }
            }, 4f, BoardView.instance);
        }
    }

    /* Lay out avatars */
    private void layoutAvatars() {
        /*playerId should be queueId [0 ~ 3] should at left */
        int queueId = Board.instance.players[Board.instance.selectedIds.get(0)].pawns[0].color.ordinal();
        // Colours 0 and 1 map to each other, as do 2 and 3; any other value gives -1, which turns
        // the board by -90 degrees and shifts the slots backward.
        int shift = partnerIndex(queueId);

        /*rotate board*/
        BoardView.instance.rotationLayer.setRotation(shift*90);
        Vector2[] avatarPositions = BoardView.instance.avatarPositions;
        // Both files must hold at least four lines of "x,y". A missing comma throws
        // ArrayIndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
        String text = Gdx.files.internal("positions_data/avatar_position").readString();
        String[] lines = text.split("\n");

        for(int i = 0; i < 4; i ++) {
            String[] pair = lines[i].split(",");
            float x = Float.valueOf(pair[0]);
            float y = Float.valueOf(pair[1]);
            avatarPositions[i] = new Vector2(x, y);
        }
        // Slots rotate by the same shift as rotationLayer, so each avatar stays beside its seat on
        // the rotated board.
        rotatePositions(avatarPositions, shift);
        for(int i = 0; i < 4; i ++) {
            BoardView.instance.avatarImages[i].getParent().setPosition(avatarPositions[i].x, avatarPositions[i].y);
        }

        /**dice positions, rotated by the same shift*/
        Vector2[] dicePositions = BoardView.instance.dicePositions;
        text = Gdx.files.internal("positions_data/dice_position").readString();
        lines = text.split("\n");

        for(int i = 0; i < 4; i ++) {
            String[] pair = lines[i].split(",");
            float x = Float.valueOf(pair[0]);
            float y = Float.valueOf(pair[1]);
            dicePositions[i] = new Vector2(x, y);
        }
        rotatePositions(dicePositions, shift);

    }

    /**
     * Rotates the four slots one place per unit of shift, making new copies of each vector. With
     * shift 1, [a, b, c, d] becomes [b, c, d, a]; with shift -1 it becomes [d, a, b, c]; 0 leaves
     * it unchanged. The array must have at least four entries.
     */
    void rotatePositions(Vector2[] positions, int shift) {
        int i = Math.abs(shift);
        while(i > 0) {
            if(shift > 0) {
                //shift forward by one slot
                Vector2 first = new Vector2(positions[0]);
                positions[0] = new Vector2(positions[1]);
                positions[1] = new Vector2(positions[2]);
                positions[2] = new Vector2(positions[3]);
                positions[3] = new Vector2(first);
            }else {
                //shift backward by one slot
                Vector2 last = new Vector2(positions[3]);
                positions[3] = new Vector2(positions[2]);
                positions[2] = new Vector2(positions[1]);
                positions[1] = new Vector2(positions[0]);
                positions[0] = new Vector2(last);
            }
            i--;
        }
    }


    private void positionDice() {
        // When diceCount is 1, a single centred die is used and the second die is turned off.
        // Otherwise the two dice are offset by -50 and +50.
        if(Board.instance.diceCount == 1) {
            //1 dice
            BoardView.instance.dices[0].setX(0, Align.center);
            BoardView.instance.dices[1].setVisible(false);
        }else {
            BoardView.instance.dices[0].setX(-50, Align.center);
            BoardView.instance.dices[1].setX(50, Align.center);
            BoardView.instance.dices[1].setVisible(true);
        }
    }

    /**
     * Each call counts a new turn for turnCount and restarts the match timer.
     */
    public void beginPlay() {
        BoardView.instance.setPaused(false);
        setPhase(Phase.PLAYING);
        startTurn();
        //RECORD TURN
        turnCount ++;
        GameMain.getApp().onIndex(turnCount);
        startTime = System.currentTimeMillis();
    }

    private void nextTurn() {
        // This branch runs after a restored roll has already been replayed. It uses up this turn
        // start, hides the hint hand after 0.2 s and does not roll.
        if(!turnReady) {
            turnReady = true;
            GdxUtils.runAfterDelay(new GdxUtils.Callback() {
                @Override
                public void run() {
                    EffectLayer.instance.hideHand();
                }
            }, 0.2f, BoardView.instance);
            return;
        }

        //READY TO ROLL
        readyCount = 0;
        rollDice();
        // Computer players and auto-roll start the dice at once. Otherwise Dice.rollPending is set
        // and the roll waits for the player.
        if(!isCurrentHuman() || AudioSettings.isAutoRoll) {
            rollAllDice();
        }else {
            //wait for the player to roll
            Dice.rollPending = true;

        }

    }
    void rollDice() {
        // Re-rolls only once the current player hasFinishedMoves, and keeps drawing 1..6 pairs
        // until Routes.matchesRoll accepts one, so the loop ends only if some pair can match.
        if(!currentPlayer().hasFinishedMoves()) return;
        do {
            dice[0] = MathUtils.random(1, 6);
            dice[1] = MathUtils.random(1, 6);
        } while(!Routes.matchesRoll(dice[0], dice[1]));
    }

    public void rollAllDice() {
        int i = 0;
        // Board.instance.diceCount sets how many dice animate. Each die that lands calls
        // onDiceRolled.
        while(i < Board.instance.diceCount){
            BoardView.instance.dices[i].rollDice();
            i++;
        }
    }

    void focusCurrent() {
        // Moves the dice to the current player's seat index.
        BoardView.instance.placeDice(currentPlayer().index);
    }

    public void placeInYard(Pawn pawn) {
        // Uses the pawn's current steps to find its yard slot, converts it to stage coordinates,
        // and animates the actor there over moveDuration.
        Vector2 point = Routes.yardRoute(pawn, pawn.steps).toPoint();
        pawn.actor.moveTo(point.x, point.y, GameConstants.moveDuration, null);
        pawn.actor.setFlipped(false);
    }

    public void reset() {
        // Clears any roll waiting for a tap and any effects left on screen, so a restarted match
        // starts from idle dice.
        board.reset();
        Dice.rollPending = false;
        EffectLayer.instance.clearEffects();
        for(Token token : BoardView.instance.tokens) {
            token.resetToken();
            token.refresh();
        }
    }

    public Player currentPlayer() {
        return board.playerQueue.get(board.turnIndex);
    }

    public boolean isCurrentHuman() {
        // selectedIds holds the player indexes that humans control; contains with false compares
        // the boxed Integer by equals, not identity.
        return board.selectedIds.contains(Integer.valueOf(currentPlayer().index), false);
    }

    /** Counts landed dice; once all have landed, the move is resolved. */
    public void onDiceRolled() {
        readyCount++;
        // The move is resolved only when the last die lands. With one die, dices[1].value is set
        // to 0 so movePlayer receives (face, 0).
        if(readyCount == Board.instance.diceCount) {
            if(readyCount == 1) {
                BoardView.instance.dices[1].value = 0;
            }
            GdxUtils.runAfterDelay(new GdxUtils.Callback() {
                @Override
                public void run() {
                    MatchController.this.movePlayer(BoardView.instance.dices[0].value, BoardView.instance.dices[1].value);
                }
            }, GameConstants.turnDelay, BoardView.instance);
        }
    }

    public void movePlayer(int m, int n) {
        /*restore use*/
        SaveManager.instance.saveDiceFaces(new int[]{m, n});

        // On a matching roll the player's rollTarget is called; otherwise the roll only counts as
        // a move made.
        if(Routes.matchesRoll(m, n)){
            currentPlayer().rollTarget();
        }else{
            currentPlayer().movesMade++;
        }
        Array<Placement> suggestion = findMoves(m, n);//help select
        // If no pawn can move, the turn ends at once; matching dice still give the same player
        // another turn in endTurn.
        if(suggestion.size == 0) {
            endTurn();
        }else {
            pulseMovable(suggestion);
            if(!isCurrentHuman()){
                playChosenMove(suggestion);
            }else {
                vibrate();
                // A human with exactly one legal move and auto-move on skips the tap.
                if(suggestion.size == 1 && AudioSettings.isAutoMove) {
                    playChosenMove(suggestion);
                }else {
                    listenForMoveTaps(suggestion);
                }
            }
        }
    }

    void vibrate() {
        if(!AudioSettings.isVibrate) return;
        // Vibrates for 1000 ms when vibration is enabled.
        Gdx.input.vibrate(1000);
    }

    /**move according to dice and available targets*/
    private void playChosenMove(Array<Placement> choices) {
        // Hands the choice to DiceChooser.chooseMove; the chosen pawn moves by the step count
        // stored on its target.
        Placement choice = DiceChooser.chooseMove(choices);

        choice.pawn.startMove(choice.target.moves);
    }

    public void resetCurrentPawns() {
        for(Pawn pawn : currentPlayer().pawns) {
            pawn.actor.resetActor();
        }
    }

    Array<Placement> findMoves(int m, int n) {
        // Holds at most one Placement per pawn, in pawn order, for the first target findTarget
        // accepts.
        Array<Placement> moves = new Array<>();
        for(Pawn pawn : currentPlayer().pawns) {
            Target target = findTarget(pawn, m, n);
            if(target != null) {
                moves.add(new Placement(pawn, target));
            }
        }
        return moves;
    }

    /**start pulsing every movable pawn*/
    private void pulseMovable(Array<Placement> choices) {
        for(Placement place : choices) {
            place.pawn.actor.startPulse();
        }
    }

    /**
     * Each movable pawn's actor gets its own listener bound to that pawn's target. A tap starts
     * that move and refreshes all of the current player's pawn actors.
     */
    void listenForMoveTaps(final Array<Placement> choices) {
        for(final Placement place : choices) {
            ClickListener click = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    place.pawn.startMove(place.target.moves);

                    for(Pawn pawn : currentPlayer().pawns) {
                        pawn.actor.refresh();
                    }
                }
            };

            place.pawn.actor.addListener(click);
        }
    }

    /** Resolves a roll to a target. */
    Target findTarget(Pawn piece, int m, int n) {
        // A pawn with 0 steps is still in the yard. It leaves only on a matching roll, and only to
        // route step 1, which must not hold a pawn of its own colour.
        if(piece.steps ==0) {
            if(Routes.matchesRoll(m, n)) {
                //cann't move into occupied square
                Target test = Routes.routeFor(piece, 1);
                if(test.getTile().pawns.size > 0
                && test.getTile().pawns.get(0).actor.piece.color == piece.color) {
                    return null;
                }
                test.moves = 1; // set it for display;
                return test;
            }
        }else if(!piece.isAtHome()) {
            // For a pawn on the board, both dice are tried first as one combined move; for example
            // 2 + 3 tries 5 steps with n = 3. With doubles, one die alone is tried next with n =
            // 0, so 4 + 4 tries 8 and then 4.
            Target next;
            //dice: 2 + 3, try 5
            next = findTargetStep(piece, m + n, n);
            if(next != null) return next;

            //same dice: 4 + 4, try 4
            if(m == n) {
                next = findTargetStep(piece, m, 0);
                if(next != null) return next;
            }
        }
        return null;
    }

    //n the other die;
    Target findTargetStep(Pawn piece, int m, int n) {
        // Steps are measured from 56 here, so dif is the pawn's depth inside the cage part of its
        // route.
        if(Routes.isCagePosition(piece.steps)) {
            int  dif = piece.steps - 56;
            // In gradual mode any accepted roll moves the pawn exactly one cage step. With one die
            // the face must equal dif + 1; for example, at steps 57 (dif 1) only a 2 passes.
            if(GameSettings.isGradualCage) {
                /**gradual cage: only the exact next cage step is allowed*/
                if(m != (dif+1) && m != m - n
                        && AudioSettings.diceCount == 2
                        || (AudioSettings.diceCount ==1 && m != (dif+1))) {
                    return null;
                }
                m = 1;
            }else {
                /**normal cage: 1 ~ 6 beyond the current cage step*/
                if(m <= 6 &&m > dif || m == m - n) {
                    m = m - dif;
                    if(m < 0) m = 1;
                }else{
                    return null;
                }
            }
        }
        // A move that would pass the goal is rejected before any tile is checked.
        if(Routes.isBeyondGoal(piece.steps + m)) return null;

        Target dest = null;
        int i = 1;
        // Walks each step from the current position to steps + m. Each tile passed must be empty
        // of pawns of any colour, and the landing tile must not hold a pawn of the mover's own
        // colour. When m is 0 or less the loop does not run, dest stays null and the method
        // returns null.
        while(i <= m) {
            dest = Routes.routeFor(piece, piece.steps + i);
            if(i < m) {
                // Cannot step over an occupied square
                if(dest.getTile().pawns.size > 0) return null;
            }else {
                //For last step, cannot ever step onto square occupied friendly unit
                if(dest.getTile().pawns.size > 0
                    && dest.getTile().pawns.get(0).actor.piece.color == piece.color) {
                    return null;
                }
            }
            i++;
        }

        // With one die, or with right-cage on, a pawn on the track may not enter the cage in one
        // move unless it starts at the track end.
        if(Board.instance.diceCount == 1 || GameSettings.isRightCage) {
            if(Routes.isCagePosition(piece.steps + m) && !Routes.isTrackEnd(piece.steps) && Routes.isOnTrack(piece.steps)) {
                return null;
            }
        }

        if(dest != null) {
            dest.moves = m; //set dice for animation
            return dest;
        }
        return null;
    }

    /**End of turn */
    public void endTurn() {
        /** Clear the saved selection to {-1, -1} */
        SaveManager.instance.saveDiceFaces(new int[]{-1, -1});
        // The current player is marked scored before the end check, so the move that finishes
        // their last pawn counts.
        markScoredIfFinished();
        if(onlyOneLeft()) {
            endGame();
        }else{
            SaveManager.instance.savePawnSteps();
            // A matching roll keeps the same player and counts it in their turnCount; any other
            // roll hands over and resets the next player's count in skipTurn.
            if(isMatchingDice()) {
                /*Carry on*/
                currentPlayer().turnCount++;
                startTurn();
            }else{
                /*Next player's turn*/
                skipTurn();
            }
        }
    }
    private void markScoredIfFinished() {
        Player p = currentPlayer();
        if(p.allPawnsFinished()) {
            p.markScored();
        }
    }

    public int countFinished() {
        int finished = 0;
        for(int i = 0; i < board.playerQueue.size; i ++) {
            if(board.playerQueue.get(i).scored) {
                finished ++;
            }
        }
        return finished;
    }


    private void endGame() {
        Debug.log("END GAME!");
        setPhase(Phase.END);
        showSummary();
        showEndScreen();
        SaveManager.clearSave();
        endTime = System.currentTimeMillis();
        // Elapsed match time in milliseconds; startTime is set by beginPlay.
        GameMain.getApp().onTick(endTime - startTime);
    }
    private void showEndScreen() {
        InGameScreen.instance.playButton.setVisible(true);
    }
    /**Leave one player means game ends*/
    private boolean onlyOneLeft() {
        // True when exactly one queued player has scored.
        return countFinished() == 1;
    }

    boolean isMatchingDice() {
        currentPlayer();
        // Reads the landed dice, so with one die this compares the face with the 0 that
        // onDiceRolled wrote.
        return Routes.matchesRoll(BoardView.instance.dices[0].value, BoardView.instance.dices[1].value);
    }

    private void skipTurn() {
        advancePlayer();
        currentPlayer().turnCount = 0;
        startTurn();
    }

    /**
     * The player's frozen and cage flags are cleared at once, while the dice move, sound, chest,
     * save and roll wait turnDelay seconds.
     */
    private void startTurn() {
        Player p = currentPlayer();
        p.setFrozen(false);
        p.setInCage(false);
        float[] duration = {GameConstants.turnDelay};
        /*Callback is triggered when time comes*/

        Callback actions = new Callback() {
            @Override
            public void run() {
                focusCurrent();

                //Play Sound for turns
                SoundManager.playSound("onturn.mp3");
                showTurnChest();
                SaveManager.instance.saveTurnIndex();
                nextTurn();
            }
        };
        runAfter(actions, duration[0]);
    }


    void advancePlayer() {
        // Goes round the queue, skipping scored players. For example, with 4 players at index 3,
        // the next index is 0; if player 0 has scored, it continues to 1.
        while(true) {
            board.turnIndex++;
            board.turnIndex %= board.playerQueue.size;
            if(!board.playerQueue.get(board.turnIndex).scored) return;// take turns
        }
    }

    void showTurnChest() {
        final float CORNER_OFFSET = 215;
        // One corner for each player index 0..3, in rotationLayer coordinates, so the chest
        // follows the board rotation. An index above 3 throws.
        Vector2[] corners = {
                new Vector2(-CORNER_OFFSET, CORNER_OFFSET),
                new Vector2(-CORNER_OFFSET, -CORNER_OFFSET),
                new Vector2(CORNER_OFFSET, -CORNER_OFFSET),
                new Vector2(CORNER_OFFSET, CORNER_OFFSET)
        };
        Vector2 point = corners[currentPlayer().index];

        EffectLayer.instance.showChest(BoardView.instance.rotationLayer.localToStageCoordinates(point), BoardView.instance.frontLayer);
    }

    void runAfter(final Callback callback, float delay) {
        // Adapts the local Callback to GdxUtils; the delay runs on BoardView.instance.
        GdxUtils.runAfterDelay(new GdxUtils.Callback() {
            @Override
            public void run() {
                callback.run();
            }
        }, delay, BoardView.instance);
    }

    void showSummary() {

        // Holds queue positions: the player with placement 1 goes to the front, and the rest
        // follow in queue order, so index 0 lines up with the winner's amount.
        Array<Integer> rankOrder = new Array<Integer>();

        for(Player p : board.playerQueue) {
            if(p.placement !=1) {
                rankOrder.add(p.queuePosition);
            }else {
                rankOrder.insert(0, p.queuePosition);
            }
        }
        ResultScreen summary = new ResultScreen(SceneRenderer.getLayer(Layer.ui));
        int[] money = computeScores(rankOrder);
        summary.populateResults(rankOrder, money);

        SoundManager.playSound("summaryboard.mp3");
        applyScores(rankOrder, money);
    }
    private void applyScores(Array<Integer> rankOrder, int[] money) {
        for(int i = 0; i < rankOrder.size; i ++) {
            // rankOrder stores queue positions, so each is used directly as an index into
            // playerQueue.
            Player player = board.playerQueue.get(rankOrder.get(i));
            if(board.isQueued(rankOrder.get(i))) {
                // Money and win or loss events are recorded only for queued players, and only when
                // vsComputer is set.
                if(AudioSettings.vsComputer) {
                    player.addMoney(money[i]);
                    //If winner, + money, otherwise -money
                    if(money[i] > 0){
                        GameMain.getApp().onName(("WIN"));
                    }else {
                        GameMain.getApp().onName(("LOSE"));
                    }
                }
            }
        }
    }
    int[] computeScores(Array<Integer> rankOrder) {
        int[] amounts = new int[rankOrder.size];
        // The winner collects the stake from each other player. For example, with 4 players and
        // stake 10 the amounts are 30, -10, -10, -10, so they add up to zero. An empty rank list
        // throws here.
        amounts[0] = board.stake * (rankOrder.size - 1);
        for(int i = 1; i < amounts.length; i ++) {
            amounts[i] = -board.stake;
        }
        return amounts;
    }

    void setupPlayers() {
        // The avatar list is copied before the shuffle; computer seat i then takes shuffled avatar
        // i.
        shuffledAvatars = new Array<Avatar>(Avatar.avatars);
        shuffledAvatars.shuffle();
        // All avatar containers are hidden first, so only seats in the current queue show.
        for(Actor container : BoardView.instance.avatarLayer.getChildren()) {
            container.setVisible(false);
        }

        for(int i = 0; i < board.playerQueue.size; i++) {
            int playerId = board.playerQueue.get(i).index;
            Actor container = BoardView.instance.avatarLayer.getChildren().get(playerId);
            container.setVisible(true);
            Image portrait = BoardView.instance.avatarImages[playerId];
            Label display = BoardView.instance.nameLabels[playerId];
            //Set the playerName, if not, set default
            if (board.isQueued(i)) {
                if(PlayerProfile.avatar != null) {
                    Actors.setBackground(portrait, PlayerProfile.avatar);
                }else {
                    portrait.setDrawable(new TextureRegionDrawable(loadAvatar(0)));//player
                }
                display.setText(PlayerProfile.defaultName);

            }else {
                Avatar avatar = shuffledAvatars.get(i);
                portrait.setDrawable(new TextureRegionDrawable(avatar.texture));
                display.setText(avatar.name);
            }
        }
    }

    TextureRegion loadAvatar(int i) {
        return GdxUtils.findRegion(Atlases.avatarAtlas, "avatar_i" + i);
    }

    int partnerIndex(int queueId) {
        switch(queueId) {
            case 0: return 1; // A to B
            case 1: return 0;
            case 2: return 3; // C to D
            case 3: return 2;
        }
        return -1;
    }
    /**
     * Used with runAfter for delayed turn steps.
     */
    public interface Callback {
        void run();
    }

    /**
     * Tells Target which position array and tile array its index points into.
     */
    public enum Zone {
        YARD, SQUARE, CAGE
    }
}
