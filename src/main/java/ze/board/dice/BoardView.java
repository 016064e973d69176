package ze.board.dice;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.a_2;

import ze.app.config.AudioSettings;
import ze.app.play.board.BoardState;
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
    public static BoardView instance;

    public k[] squarePositions;
    public k[] cagePositions;
    public k[] spawnPositions;
    public k[] dicePositions;
    public k[] avatarPositions;
    public com.badlogic.gdx.f.a.b.d[] avatarImages;
    public e[] nameLabels;

    com.badlogic.gdx.f.a.e[] debugActors;
    b_2 camera;

    // Sprites
    com.badlogic.gdx.f.a.b.d diceArea;

    // Layers
    com.badlogic.gdx.f.a.e bgLayer;
    com.badlogic.gdx.f.a.e overlayLayer;
    com.badlogic.gdx.f.a.e diceLayer;
    com.badlogic.gdx.f.a.e boardLayer;
    public com.badlogic.gdx.f.a.e effectLayer;
    public com.badlogic.gdx.f.a.e frontLayer;
    public com.badlogic.gdx.f.a.e pieceLayer;
    public com.badlogic.gdx.f.a.e avatarLayer;
    // Views
    com.badlogic.gdx.f.a.b.d startBackground;
    com.badlogic.gdx.f.a.b.d boardImage;

    // Components
    public Dice[] dices;
    public Token[] tokens;

    public BoardView(com.badlogic.gdx.f.a.e stage) {
        instance = this;
        stage.b(this);
        initHook();
        initPositions();
        initLayers();
    }

    private void initPositions() {
        // Initialize square positions
        squarePositions = new k[56];
        // Each file holds one "x,y" line per slot. If a file has fewer lines than the array
        // length, the load fails with an index error.
        String squarePosTexts = f_2.e.b("positions_data/square_position").n();
        String[] squarePosLines = squarePosTexts.split("\n");
        for (int index = 0; index < squarePositions.length; index++) {
            String[] squarePosData = squarePosLines[index].split(",");
            float x = Float.valueOf(squarePosData[0]);
            float y = Float.valueOf(squarePosData[1]);
            squarePositions[index] = new k(x, y);
            noopAt(x, y);
        }

        // Initialize cage positions
        cagePositions = new k[24];
        String cagePosTexts = f_2.e.b("positions_data/cage_position").n();
        String[] cagePosLines = cagePosTexts.split("\n");
        for (int index = 0; index < cagePositions.length; index++) {
            String[] cagePosData = cagePosLines[index].split(",");
            float x = Float.valueOf(cagePosData[0]);
            float y = Float.valueOf(cagePosData[1]);
            cagePositions[index] = new k(x, y);
            noopAt(x, y);
        }

        // Initialize spawn positions
        spawnPositions = new k[16];
        String spawnPosTexts = f_2.e.b("positions_data/spawn_position").n();
        String[] spawnPosLines = spawnPosTexts.split("\n");
        for (int index = 0; index < spawnPositions.length; index++) {
            String[] spawnPosData = spawnPosLines[index].split(",");
            float x = Float.valueOf(spawnPosData[0]);
            float y = Float.valueOf(spawnPosData[1]);
            spawnPositions[index] = new k(x, y);
        }

        // Initialize dice positions
        dicePositions = new k[4];
        String dicePosTexts = f_2.e.b("positions_data/dice_position").n();
        String[] dicePosLines = dicePosTexts.split("\n");
        for (int index = 0; index < dicePositions.length; index++) {
            String[] dicePosData = dicePosLines[index].split(",");
            float x = Float.valueOf(dicePosData[0]);
            float y = Float.valueOf(dicePosData[1]);
            dicePositions[index] = new k(x, y);
        }

        // Initialize avatar positions
        avatarPositions = new k[4];
        String avatarPosTexts = f_2.e.b("positions_data/avatar_position").n();
        String[] avatarPosLines = avatarPosTexts.split("\n");
        for (int index = 0; index < avatarPositions.length; index++) {
            String[] avatarPosData = avatarPosLines[index].split(",");
            float x = Float.valueOf(avatarPosData[0]);
            float y = Float.valueOf(avatarPosData[1]);
            avatarPositions[index] = new k(x, y);
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        // Keycode 44 is Keys.P. Pressing it logs debugActors, which must be assigned before that
        // key is pressed.
        if (f_2.d.d(44)) {
            logPositions();
        }
        handleInput();
    }

    private void initLayers() {
        bgLayer = new com.badlogic.gdx.f.a.e();
        boardLayer = new com.badlogic.gdx.f.a.e();
        pieceLayer = new com.badlogic.gdx.f.a.e();
        diceLayer = new com.badlogic.gdx.f.a.e();
        overlayLayer = new com.badlogic.gdx.f.a.e();
        avatarLayer = new com.badlogic.gdx.f.a.e();
        effectLayer = new com.badlogic.gdx.f.a.e();
        frontLayer = new com.badlogic.gdx.f.a.e();

        // Children added later draw on top, so this order sets the draw order. The board image
        // sits inside effectLayer and draws below pieces, dice and overlay.
        b(bgLayer);
        b(avatarLayer);
        b(effectLayer);
        b(frontLayer);
        effectLayer.b(boardLayer);
        b(pieceLayer);
        b(diceLayer);
        b(overlayLayer);

        startBackground = new com.badlogic.gdx.f.a.b.d(GdxUtils.findRegion(Atlases.commonAtlas, "START bg"));
        Actors.centerActor(startBackground);
        bgLayer.b(startBackground);

        boardImage = new com.badlogic.gdx.f.a.b.d(GdxUtils.findRegion(InGameScreen.instance.atlas, "board"));

        boardImage.a(0, 0, 1);
        boardLayer.b(boardImage);

        tokens = new Token[16];
        for (int index = 0; index < tokens.length; index++) {
            Token token = new Token();
            tokens[index] = token;
        }

        // Only two dice are made, but there are four dice positions. Their index is what Dice uses
        // to read MatchController.dice.
        dices = new Dice[2];
        for (int index = 0; index < 2; index++) {
            Dice dice = new Dice(index);
            diceLayer.b(dice);
            dices[index] = dice;
        }
        placeDice(0);
        initAvatars();
    }

    void initAvatars() {
        avatarImages = new com.badlogic.gdx.f.a.b.d[4];
        nameLabels = new com.badlogic.gdx.f.a.b.e[4];
        for (int index = 0; index < 4; index++) {
            com.badlogic.gdx.f.a.e avatar = new com.badlogic.gdx.f.a.e();
            avatar.a(avatarPositions[index].d, avatarPositions[index].e);
            com.badlogic.gdx.f.a.b.d avatarContent = new com.badlogic.gdx.f.a.b.d(InGameScreen.instance.atlas.a("PLAY_avatar1"));
            avatarContent.a(0, 0, 1);
            com.badlogic.gdx.f.a.b.d avatarContainer = new com.badlogic.gdx.f.a.b.d(InGameScreen.instance.atlas.a("PLAY_avatar2"));
            avatarContainer.a(0, 0, 1);
            avatarImages[index] = avatarContent;
            avatar.b(avatarContent);
            avatar.b(avatarContainer);
            avatarLayer.b(avatar);
            // Name Label
            String nameSample = "name";
            final e label = Widgets.createLabel(nameSample, GameResources.font);
            label.h(0.5f);
            avatar.b(label);
            label.a(0, avatarContent.b(4) + 15, 2);
            nameLabels[index] = label;
        }
    }

    void logPositions() {
        for (int index = 0; index < debugActors.length; index++) {
            com.badlogic.gdx.f.a.e actor = debugActors[index];
            Debug.print(actor.k() + "," + actor.l());
        }
    }

    public void showMoves(a_2<Pawn> pieces, Square square) {
        com.badlogic.gdx.f.a.e currentParent = square.actor;
        if (currentParent != null) currentParent.b();
        // Any previous stack group for this square is removed first. A single pawn updates its own
        // view; only two or more pawns are regrouped here.
        if (pieces.b == 0) return;
        if (pieces.b == 1) {
            pieces.a(0).updateView();
            return;
        }
        com.badlogic.gdx.f.a.e piecesGroup = new com.badlogic.gdx.f.a.e();
        piecesGroup.a(square.copyPosition().d, square.copyPosition().e);
        pieceLayer.b(piecesGroup);
        layoutTokens(pieces, piecesGroup);
    }

    void layoutTokens(a_2<Pawn> pieces, com.badlogic.gdx.f.a.e targetGroup) {
        h stackTable = new h();
        stackTable.a(0, 0, 1);
        targetGroup.b(stackTable);

        // Tokens are laid out in a square-ish grid, shrunk to fit one tile
        final int maxPieceH = (int) Math.ceil(Math.sqrt(pieces.b));
        final float cellWidth = 1 * Token.tileWidth / maxPieceH;
        final float cellHeight = 1 * Token.tileHeight / maxPieceH;

        h row = newRow(cellWidth, cellHeight, stackTable);
        int countH = 0;
        for (int index = 0; index < pieces.b; index++) {
            // A full row starts a new table row.
            if (countH == maxPieceH) {
                stackTable.P();
                row = newRow(cellWidth, cellHeight, stackTable);
                countH = 0;
            }
            Token token = pieces.a(index).actor;
            row.d(token);
            countH++;
        }
    }

    h newRow(float cellWidth, float cellHeight, h table) {
        h row = new h();
        row.Q().c().a(cellWidth).b(cellHeight);
        // The negative value pulls rows closer together so stacked tokens overlap vertically.
        table.d(row).e(-15);
        return row;
    }

    public void placeDice(int index) {
        k dicePosition = dicePositions[index];
        showDiceArea(index);
        diceLayer.a(dicePosition.d, dicePosition.e);
        // This action is added on every placeDice call. It returns true, so it finishes after one
        // update.
        diceLayer.a(createTapListener());
    }

    CallbackAction createTapListener() {
        return CallbackAction.of(new CallbackAction.ActionCallback() {

            @Override
            public boolean update(float delta, b_2 target) {
                // The hand hint shows only during PLAYING, on an AI turn, and when auto roll is
                // off. It appears 20 units above the top of the dice layer.
                if (MatchController.instance.phase != MatchController.Phase.PLAYING) return true;
                if (MatchController.instance.isCurrentAi() && !AudioSettings.isAutoRoll) {
                    EffectLayer.instance.showHand(new k(diceLayer.a(1), diceLayer.b(2) + 20));
                }
                return true;
            }
        });
    }

    void showDiceArea(int index) {
        if (diceArea != null) {
            diceArea.b();
        }
        diceArea = new com.badlogic.gdx.f.a.b.d(InGameScreen.instance.atlas.a("PLAY_dice area"));
        k diceAreaPos = dicePositions[index];
        diceArea.a(diceAreaPos.d, diceAreaPos.e, 1);
        // y() moves the area to the back, so the dice draw over it.
        diceLayer.b(diceArea);
        diceArea.y();
    }

    private void initHook() {

    }

    void noopAt(float x, float y) {

    }

    // Debug keys: number keys 1-6 set the current die, arrow keys nudge the selected actor
    private void handleInput() {
        // readyCount picks the die. Only 0 and 1 are valid indexes into dices, and round 1 always
        // uses die 0.
        int currentTurnIndex = MatchController.instance.readyCount;
        if (currentTurnIndex != 0 && currentTurnIndex != 1) return;
        if (BoardState.instance.round == 1) currentTurnIndex = 0;
        Dice dice = dices[currentTurnIndex];
        // Keycodes 8 to 13 are number keys 1 to 6.
        if (f_2.d.d(8)) {
            dice.showFace(1);
        } else if (f_2.d.d(9)) {
            dice.showFace(2);
        } else if (f_2.d.d(10)) {
            dice.showFace(3);
        } else if (f_2.d.d(11)) {
            dice.showFace(4);
        } else if (f_2.d.d(12)) {
            dice.showFace(5);
        } else if (f_2.d.d(13)) {
            dice.showFace(6);
        }

        if (camera != null) {
            // Keycodes 21, 22, 19 and 20 are left, right, up and down. Each press nudges the
            // camera actor by 0.3.
            if (f_2.d.c(21)) {
                camera.b(camera.k() - 0.3f);
            } else if (f_2.d.c(22)) {
                camera.b(camera.k() + 0.3f);
            } else if (f_2.d.c(19)) {
                camera.c(camera.l() + 0.3f);
            } else if (f_2.d.c(20)) {
                camera.c(camera.l() - 0.3f);
            }
        }
    }
}
