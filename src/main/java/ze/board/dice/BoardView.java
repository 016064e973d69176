/*
 * Builds and drives the in-game board scene. It reads fixed point tables from text files, stacks
 * layer groups in draw order, and creates the board image, 16 tokens, 2 dice and 4 avatar frames.
 * The constructor stores itself in the static instance and adds itself to the given group. It then
 * loads positions before layers, because placeDice(0) and initAvatars read dicePositions and
 * avatarPositions. Each frame, act runs child actions, then the P-key log and the debug keys.
 * Callers use showStack to redraw the pawns on a square, placeDice to move the dice to a seat and
 * resetView between matches.
 */
package ze.board.dice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;

import ze.app.config.AudioSettings;
import ze.game.board.Board;
import ze.game.board.Pawn;
import ze.game.board.Square;
import game.dice.chooser.MatchController;
import ze.screen.Atlases;
import ze.screen.InGameScreen;
import ze.core.runtime.PausableGroup;
import ze.core.action.CallbackAction;
import ze.gamegdx.Debug;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actors;
import ze.gamegdx.util.Widgets;

public class BoardView extends PausableGroup {
    /**
     * Set by each constructor call, so the most recent BoardView wins; Token.restackTokens reads
     * its tokens through this field.
     */
    public static BoardView instance;

    /**
     * Point tables filled by initPositions in file order, so index n holds line n of the matching
     * file.
     */
    public Vector2[] squarePositions;
    public Vector2[] cagePositions;
    public Vector2[] spawnPositions;
    public Vector2[] dicePositions;
    public Vector2[] avatarPositions;
    public Image[] avatarImages;
    public Label[] nameLabels;

    /**
     * Grows by one element per addDebugMarker call, so after initPositions it holds 56 square and
     * 24 cage markers, 80 in total.
     */
    Group[] debugActors = new Group[0];
    Actor camera;

    // Sprites
    Image diceArea;

    // Layers
    Group bgLayer;
    Group overlayLayer;
    Group diceLayer;
    Group boardLayer;
    public Group rotationLayer;
    public Group frontLayer;
    public Group pieceLayer;
    public Group avatarLayer;
    // Views
    Image startBackground;
    Image boardImage;

    // Components
    public Dice[] dices;
    public Token[] tokens;

    public BoardView(Group stage) {
        instance = this;
        stage.addActor(this);
        initHook();
        // Positions must load first: initLayers calls placeDice(0) and initAvatars, which index
        // dicePositions and avatarPositions.
        initPositions();
        initLayers();
    }

    private void initPositions() {
        // Initialize square positions
        squarePositions = new Vector2[56];
        // Each line is read as x,y. The file needs at least 56 lines: fewer throw
        // ArrayIndexOutOfBoundsException, extra lines are ignored, and a non-numeric field throws
        // NumberFormatException.
        String squarePosTexts = Gdx.files.internal("positions_data/square_position").readString();
        String[] squarePosLines = squarePosTexts.split("\n");
        for (int index = 0; index < squarePositions.length; index++) {
            String[] squarePosData = squarePosLines[index].split(",");
            float x = Float.valueOf(squarePosData[0]);
            float y = Float.valueOf(squarePosData[1]);
            squarePositions[index] = new Vector2(x, y);
            addDebugMarker(x, y);
        }

        // Initialize cage positions
        cagePositions = new Vector2[24];
        // Same x,y format, read for the first 24 lines; these points also get debug markers, while
        // the spawn, dice and avatar points below do not.
        String cagePosTexts = Gdx.files.internal("positions_data/cage_position").readString();
        String[] cagePosLines = cagePosTexts.split("\n");
        for (int index = 0; index < cagePositions.length; index++) {
            String[] cagePosData = cagePosLines[index].split(",");
            float x = Float.valueOf(cagePosData[0]);
            float y = Float.valueOf(cagePosData[1]);
            cagePositions[index] = new Vector2(x, y);
            addDebugMarker(x, y);
        }

        // Initialize spawn positions
        spawnPositions = new Vector2[16];
        // Reads the first 16 lines, with no debug markers.
        String spawnPosTexts = Gdx.files.internal("positions_data/spawn_position").readString();
        String[] spawnPosLines = spawnPosTexts.split("\n");
        for (int index = 0; index < spawnPositions.length; index++) {
            String[] spawnPosData = spawnPosLines[index].split(",");
            float x = Float.valueOf(spawnPosData[0]);
            float y = Float.valueOf(spawnPosData[1]);
            spawnPositions[index] = new Vector2(x, y);
        }

        // Initialize dice positions
        dicePositions = new Vector2[4];
        // Four points, indexed by the value passed to placeDice and showDiceArea.
        String dicePosTexts = Gdx.files.internal("positions_data/dice_position").readString();
        String[] dicePosLines = dicePosTexts.split("\n");
        for (int index = 0; index < dicePositions.length; index++) {
            String[] dicePosData = dicePosLines[index].split(",");
            float x = Float.valueOf(dicePosData[0]);
            float y = Float.valueOf(dicePosData[1]);
            dicePositions[index] = new Vector2(x, y);
        }

        // Initialize avatar positions
        avatarPositions = new Vector2[4];
        // Four points, used by initAvatars for avatars 0 to 3.
        String avatarPosTexts = Gdx.files.internal("positions_data/avatar_position").readString();
        String[] avatarPosLines = avatarPosTexts.split("\n");
        for (int index = 0; index < avatarPositions.length; index++) {
            String[] avatarPosData = avatarPosLines[index].split(",");
            float x = Float.valueOf(avatarPosData[0]);
            float y = Float.valueOf(avatarPosData[1]);
            avatarPositions[index] = new Vector2(x, y);
        }
    }

    @Override
    public void act(float delta) {
        // Child actions such as dice rolls, token moves and hint callbacks advance before this
        // frame's keyboard input is checked.
        super.act(delta);
        // Pressing P logs debugActors, the square and cage markers that addDebugMarker records.
        if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
            logPositions();
        }
        handleInput();
    }

    private void initLayers() {
        bgLayer = new Group();
        boardLayer = new Group();
        pieceLayer = new Group();
        diceLayer = new Group();
        overlayLayer = new Group();
        avatarLayer = new Group();
        rotationLayer = new Group();
        frontLayer = new Group();

        // Children added later draw on top, so this order sets the draw order. The board image
        // sits inside rotationLayer and draws below pieces, dice and overlay.
        addActor(bgLayer);
        addActor(avatarLayer);
        addActor(rotationLayer);
        addActor(frontLayer);
        rotationLayer.addActor(boardLayer);
        addActor(pieceLayer);
        addActor(diceLayer);
        addActor(overlayLayer);

        // START bg comes from the common atlas. The board image needs InGameScreen.instance.atlas,
        // so that screen must exist before this view is built.
        startBackground = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "START bg"));
        Actors.centerActor(startBackground);
        bgLayer.addActor(startBackground);

        boardImage = new Image(GdxUtils.findRegion(InGameScreen.instance.atlas, "board"));

        // The board's centre sits at its layer's origin.
        boardImage.setPosition(0, 0, Align.center);
        boardLayer.addActor(boardImage);

        // The 16 tokens are created here but not added to any layer in this method.
        tokens = new Token[16];
        for (int index = 0; index < tokens.length; index++) {
            tokens[index] = new Token();
        }

        // Two dice are always built and added to diceLayer, even when Board.diceCount is 1;
        // handleInput then uses only die 0.
        dices = new Dice[2];
        for (int index = 0; index < 2; index++) {
            Dice dice = new Dice(index);
            diceLayer.addActor(dice);
            dices[index] = dice;
        }
        // Puts the dice at seat 0 and queues the first hand hint.
        placeDice(0);
        initAvatars();
    }

    /**
     * Builds four avatar groups. In each group the content image is added before the PLAY_avatar2
     * frame, so the frame draws over it, and both are centred on the group origin.
     */
    void initAvatars() {
        avatarImages = new Image[4];
        nameLabels = new Label[4];
        for (int index = 0; index < 4; index++) {
            Group avatar = new Group();
            avatar.setPosition(avatarPositions[index].x, avatarPositions[index].y);
            Image avatarContent = new Image(InGameScreen.instance.atlas.findRegion("PLAY_avatar1"));
            avatarContent.setPosition(0, 0, Align.center);
            Image avatarContainer = new Image(InGameScreen.instance.atlas.findRegion("PLAY_avatar2"));
            avatarContainer.setPosition(0, 0, Align.center);
            avatarImages[index] = avatarContent;
            avatar.addActor(avatarContent);
            avatar.addActor(avatarContainer);
            avatarLayer.addActor(avatar);
            // Name Label
            final Label label = Widgets.createLabel("name", GameResources.font);
            label.setFontScale(0.5f);
            avatar.addActor(label);
            // The label's top edge goes 15 units above the content's bottom edge. Example: content
            // 100 high and centred has its bottom at -50, so the label top lands at -35, over the
            // lower strip of the avatar.
            label.setPosition(0, avatarContent.getY(Align.bottom) + 15, Align.top);
            nameLabels[index] = label;
        }
    }

    /**
     * Prints one x,y line per marker, in the order the markers were added: squares first, then
     * cages.
     */
    void logPositions() {
        for (int index = 0; index < debugActors.length; index++) {
            Group actor = debugActors[index];
            Debug.print(actor.getX() + "," + actor.getY());
        }
    }

    /**
     * Redraws the pawns on one square. The square's previous stack group is removed first. An
     * empty list then leaves nothing, a single pawn redraws itself through updateView, and two or
     * more pawns get a new group in pieceLayer at the square's position.
     */
    public void showStack(Array<Pawn> pieces, Square square) {
        Group currentParent = square.actor;
        if (currentParent != null) currentParent.remove();
        if (pieces.size == 0) return;
        if (pieces.size == 1) {
            pieces.get(0).updateView();
            return;
        }
        Group piecesGroup = new Group();
        piecesGroup.setPosition(square.copyPosition().x, square.copyPosition().y);
        pieceLayer.addActor(piecesGroup);
        // Stored on the square so the next showStack call for that square can remove this group.
        square.actor = piecesGroup;
        layoutTokens(pieces, piecesGroup);
    }

    void layoutTokens(Array<Pawn> pieces, Group targetGroup) {
        Table stackTable = new Table();
        stackTable.setPosition(0, 0, Align.center);
        targetGroup.addActor(stackTable);

        // Tokens are laid out in a square-ish grid, shrunk to fit one tile
        final int maxPieceH = (int) Math.ceil(Math.sqrt(pieces.size));
        final float cellWidth = 1 * Token.tileWidth / maxPieceH;
        final float cellHeight = 1 * Token.tileHeight / maxPieceH;

        Table row = newRow(cellWidth, cellHeight, stackTable);
        int countH = 0;
        for (int index = 0; index < pieces.size; index++) {
            // When a row is full, stackTable.row() starts a new table row, so the next inner row
            // sits below the previous one.
            if (countH == maxPieceH) {
                stackTable.row();
                row = newRow(cellWidth, cellHeight, stackTable);
                countH = 0;
            }
            // Adding a pawn's existing actor takes it out of its current parent and puts it in
            // this row.
            row.add(pieces.get(index).actor);
            countH++;
        }
    }

    Table newRow(float cellWidth, float cellHeight, Table table) {
        Table row = new Table();
        // Every cell in the row gets the same fixed size and fills horizontally.
        row.defaults().fillX().width(cellWidth).height(cellHeight);
        // The negative top padding pulls each row 15 units up into the one above.
        table.add(row).padTop(-15);
        return row;
    }

    /**
     * Moves the dice to seat index: showDiceArea redraws the area, the dice layer moves to the
     * same point, and a hand hint action is queued on the layer. index must be 0 to 3.
     */
    public void placeDice(int index) {
        Vector2 dicePosition = dicePositions[index];
        showDiceArea(index);
        diceLayer.setPosition(dicePosition.x, dicePosition.y);
        diceLayer.addAction(createHandHintAction());
    }

    /**
     * The checks run when the action updates, not when it is built, so they see the match phase
     * and current player at that moment. update returns true on every path.
     */
    CallbackAction createHandHintAction() {
        return CallbackAction.of(new CallbackAction.ActionCallback() {

            @Override
            public boolean update(float delta, Actor target) {
                // The hand hint shows only during PLAYING, on a human turn, and when auto roll is
                // off. It appears 20 units above the top of the dice layer.
                if (MatchController.instance.phase != MatchController.Phase.PLAYING) return true;
                if (MatchController.instance.isCurrentHuman() && !AudioSettings.isAutoRoll) {
                    EffectLayer.instance.showHand(new Vector2(diceLayer.getX(Align.center), diceLayer.getY(Align.top) + 20));
                }
                return true;
            }
        });
    }

    /**
     * Any earlier area image is removed, so only one area exists at a time.
     */
    void showDiceArea(int index) {
        if (diceArea != null) {
            diceArea.remove();
        }
        diceArea = new Image(InGameScreen.instance.atlas.findRegion("PLAY_dice area"));
        Vector2 diceAreaPos = dicePositions[index];
        diceArea.setPosition(diceAreaPos.x, diceAreaPos.y, Align.center);
        // toBack() moves the area to the back, so the dice draw over it.
        diceLayer.addActor(diceArea);
        diceArea.toBack();
    }

    private void initHook() {

    }

    /**
     * This method adds the marker to no group; the marker only holds a position for logPositions.
     * Each call copies the whole array to grow it by one.
     */
    void addDebugMarker(float x, float y) {
        // Records a marker actor at each square and cage point, for key P to log.
        Group marker = new Group();
        marker.setPosition(x, y);
        debugActors = Arrays.copyOf(debugActors, debugActors.length + 1);
        debugActors[debugActors.length - 1] = marker;
    }

    /**
     * Only actions are cleared; dice faces, token positions, scales and listeners stay as they
     * are.
     */
    public void resetView() {
        // Drops the previous match's turn timers, dice rolls and pawn moves, which run as actions
        // on the view, the dice and the tokens.
        clearActions();
        for (int index = 0; index < dices.length; index++) {
            dices[index].clearActions();
        }
        for (int index = 0; index < tokens.length; index++) {
            tokens[index].clearActions();
        }
    }

    // Debug keys: number keys 1-6 set the current die, arrow keys nudge the selected actor
    private void handleInput() {
        // readyCount picks the die. Only 0 and 1 are valid indexes into dices, and one die always
        // uses die 0.
        int diceIndex = MatchController.instance.readyCount;
        // Any other readyCount, such as 2, returns before both the number keys and the arrow keys
        // are checked.
        if (diceIndex != 0 && diceIndex != 1) return;
        if (Board.instance.diceCount == 1) diceIndex = 0;
        Dice dice = dices[diceIndex];
        // isKeyJustPressed fires once per press. Because of the else-if chain, only the lowest
        // pressed number key counts in a frame, and showFace also reports the roll to
        // MatchController.
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_1)) {
            dice.showFace(1);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_2)) {
            dice.showFace(2);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_3)) {
            dice.showFace(3);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_4)) {
            dice.showFace(4);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_5)) {
            dice.showFace(5);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_6)) {
            dice.showFace(6);
        }

        // The camera moves only when camera is non-null. isKeyPressed is true on every frame a key
        // is held, so the camera keeps moving 0.3 per frame while the key is down. Only one
        // direction applies per frame, checked left, right, up, then down.
        if (camera != null) {
            // Each press nudges the camera actor by 0.3.
            if (Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT)) {
                camera.setX(camera.getX() - 0.3f);
            } else if (Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT)) {
                camera.setX(camera.getX() + 0.3f);
            } else if (Gdx.input.isKeyPressed(Input.Keys.DPAD_UP)) {
                camera.setY(camera.getY() + 0.3f);
            } else if (Gdx.input.isKeyPressed(Input.Keys.DPAD_DOWN)) {
                camera.setY(camera.getY() - 0.3f);
            }
        }
    }
}
