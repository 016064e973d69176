package ze.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ze.app.config.AudioSettings;
import ze.app.config.GameSettings;
import ze.board.dice.BoardView;
import ze.game.board.Pawn.Color;
import game.dice.chooser.MatchController;
import game.dice.chooser.MatchController.Callback;
import ze.core.runtime.ButtonFactory;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.Actors;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;

/**
 * Match setup wizard. It steps from dice count to player count, then to colour or straight to
 * mode, and finally hands off to ChoiceDialog.
 */
public class GameSetupDialog extends DimmedGroup {

    public GameSetupDialog(Group ui, Callback callback) {
        super(ui);
        // A fresh setup is not a restore, so this is cleared before any panel is built.
        MatchController.restoring = false;
        this.callback = callback;
        // Only the dice panel is built at first; the later panels are created when the user moves
        // forward.
        buildBoxPanel();
    }

    void buildBoxPanel() {
        // Rebuilding through the back buttons reaches here again, so the old panel is detached to
        // avoid a duplicate.
        if (boxPanel != null) boxPanel.remove();

        boxPanel = new Group();
        boxPanel.setY(70);
        addActor(boxPanel);

        TextureRegion boxTexture = GdxUtils.findRegion(Atlases.commonAtlas, "box");
        Image boxImage = new Image(boxTexture);
        boxPanel.addActor(boxImage);
        boxImage.setPosition(0, 0, 1);

        // Tiêu đề
        Label titleLabel = Widgets.createLabel("Chọn số xúc sắc", GameResources.font);
        titleLabel.setFontScale(1.2f);
        titleLabel.setWrap(true);
        titleLabel.setWidth(boxImage.getWidth() - 100);
        titleLabel.setColor(Actors.parseColor("0053d9"));
        boxPanel.addActor(titleLabel);
        titleLabel.setPosition(0, boxImage.getY(2) - 200, 2);
        Table iteamsBuble = new Table();
        iteamsBuble.defaults().pad(20);
        iteamsBuble.setY(-50, 1);
        boxPanel.addActor(iteamsBuble);
        TextureRegion dice1 = GdxUtils.findRegion(Atlases.commonAtlas, "choose number dice_1");
        Button btnDice1 = ButtonFactory.createButton(dice1);
        iteamsBuble.add(btnDice1);
        btnDice1.setPosition(0, -150, 1);
        btnDice1.setTransform(true);
        btnDice1.setOrigin(1);
        btnDice1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// This field holds the dice count here (1 or 2); getPlayerTexture uses it to pick
            	// the "<n>xingau" image.
            	AudioSettings.speedLevel = 1;
                buildPlayerPanel();
                boxPanel.addAction(Actions.dimAction());
                super.clicked(event, x, y);
            }

        });
        TextureRegion dice2 = GdxUtils.findRegion(Atlases.commonAtlas, "choose number dice_2");
        Button btnDice2 = ButtonFactory.createButton(dice2);
        iteamsBuble.add(btnDice2);
        btnDice2.setPosition(0, -400, 1);
        btnDice2.setTransform(true);
        btnDice2.setOrigin(1);
        btnDice2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	AudioSettings.speedLevel = 2;
                buildPlayerPanel();
                boxPanel.addAction(Actions.dimAction());
            super.clicked(event, x, y);
            }

        });

        TextureRegion btnClose_Texture = GdxUtils.findRegion(Atlases.commonAtlas, "box_close");
        Button btnClose = ButtonFactory.createButton(btnClose_Texture);
        boxPanel.addActor(btnClose);
        btnClose.setPosition(boxImage.getX(16) - 20, boxImage.getY(2) - 50, 1);
        btnClose.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();

                if (BoardView.instance != null) {
                    BoardView.instance.setVisible(false);
                }
            }
        });

        boxPanel.addAction(Actions.blinkAction());
    }


    void buildPlayerPanel() {
        if (playerPanel != null) playerPanel.remove();

        playerPanel = new Group();
        playerPanel.setY(70);
        // The player, colour and mode panels go into content, but the dice panel is attached to
        // this dialog directly.
        content.addActor(playerPanel);

        TextureRegion boxTexture = GdxUtils.findRegion(Atlases.commonAtlas, "box");
        Image boxImage = new Image(boxTexture);
        playerPanel.addActor(boxImage);
        boxImage.setPosition(0, 0, 1);

        TextureRegion playerBoxTexture = getPlayerTexture();
        Image numOfPlayer_Image = new Image(playerBoxTexture);
        playerPanel.addActor(numOfPlayer_Image);
        numOfPlayer_Image.setScale(0.6f);
        numOfPlayer_Image.setPosition(-190, 410, 8);

        // Tiêu đề
        Label titleLabel = Widgets.createLabel("Chọn số người chơi", GameResources.font);
        titleLabel.setFontScale(1.2f);
        titleLabel.setWrap(true);
        titleLabel.setWidth(boxImage.getWidth() - 100);
        titleLabel.setColor(Actors.parseColor("0053d9"));
        playerPanel.addActor(titleLabel);
        titleLabel.setPosition(0, boxImage.getY(2) - 200, 2);

        TextureRegion btnClose_Texture = GdxUtils.findRegion(Atlases.commonAtlas, "box_close");
        Button btnClose = ButtonFactory.createButton(btnClose_Texture);
        playerPanel.addActor(btnClose);
        btnClose.setPosition(boxImage.getX(16) - 20, boxImage.getY(2) - 50, 1);
        btnClose.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                playerPanel.addAction(Actions.dimAction());
                buildBoxPanel();
                super.clicked(event, x, y);
            }
        });
        TextureRegion nextTexture = GdxUtils.findRegion(Atlases.commonAtlas, "next");
        Button btnNext = ButtonFactory.createButton(nextTexture);
        playerPanel.addActor(btnNext);
        btnNext.setPosition(0, boxImage.getY(4) - 20, 2);

        btnNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SequenceAction dimAction = Actions.dimAction();
                playerPanel.addAction(dimAction);
                // Four players against other humans skips colour choice and goes straight to mode;
                // that branch applies the dim action a second time.
                if (!isFourPlayersLocked()) {
                    buildColorPanel();
                } else {
                    playerPanel.addAction(Actions.dimAction());
                    buildModePanel();
                }
            }
        });

        playerButtons = new Button[playerCounts.length];
        // One offset per entry in playerCounts; adding a count without adding an offset overflows
        // this array.
        Vector2[] offsets = {new Vector2(-150, -100), new Vector2(150, -100)};

        for (int i = 0; i < playerCounts.length; i++) {
            TextureRegion playerButtonTexture = GdxUtils.findRegion(Atlases.commonAtlas, playerBoxName(i));
            Button playerButton = ButtonFactory.createButton(playerButtonTexture);
            playerPanel.addActor(playerButton);

            playerButton.setPosition(offsets[i].x, offsets[i].y, 1);

            final int index = i;
            playerButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    setPlayerCount(index);
                }
            });

            playerButtons[i] = playerButton;
        }

        refreshPlayerButtons();

        playerPanel.addAction(Actions.blinkAction());
    }

    private boolean isFourPlayersLocked() {
        // True only when four players are chosen and the computer-opponent flag is off.
        return playerCounts[selectedPlayerIndex] == 4 && !AudioSettings.unusedFlag;
    }

    private void setPlayerCount(int index) {
        selectedPlayerIndex = index;

        refreshPlayerButtons();
    }

    private void refreshPlayerButtons() {
        for (int i = 0; i < playerButtons.length; i++) {
            Button playerButton = playerButtons[i];
            playerButton.setColor(1, 1, 1, 0.5f);
        }

        playerButtons[selectedPlayerIndex].setColor(1, 1, 1, 1);

        // Passes the index into playerCounts (0 or 1), not the player count itself.
        GameSettings.setNumberPlayers(selectedPlayerIndex);
    }

    public static int getPlayerCount() {
        // Static selection state survives across dialogs, so the last choice is kept for the next
        // setup.
        return playerCounts[selectedPlayerIndex];
    }

    String playerBoxName(int numberPlayers) {
        return "box_choose number friend_" + playerCounts[numberPlayers];
    }

    void buildColorPanel() {
        if (colorPanel != null) colorPanel.remove();

        colorPanel = new Group();
        colorPanel.setY(70);
        content.addActor(colorPanel);

        // Khung nền
        TextureRegion background_TextureRegion = GdxUtils.findRegion(Atlases.commonAtlas, "box");
        Image background = new Image(background_TextureRegion);
        colorPanel.addActor(background);
        background.setPosition(0, 0, 1);

        // tiêu đề
        Label titleTextLabel = Widgets.createLabel("Chọn quân", GameResources.font);
        titleTextLabel.setFontScale(1f);
        titleTextLabel.setWrap(true);
        titleTextLabel.setWidth(background.getWidth() - 100);
        titleTextLabel.setColor(Actors.parseColor("0053d9"));
        colorPanel.addActor(titleTextLabel);
        titleTextLabel.setPosition(0, background.getY(2) - 140, 2);

        TextureRegion backButtonTexture = GdxUtils.findRegion(Atlases.commonAtlas, "box_back");
        Button backButton = ButtonFactory.createButton(backButtonTexture);
        backButton.setOrigin(1);
        colorPanel.addActor(backButton);
        backButton.setPosition(background.getX(16) - 20, background.getY(2) - 50, 1);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                colorPanel.addAction(Actions.dimAction());
                buildPlayerPanel();
            }
        });

        TextureRegion playButtonTexture = GdxUtils.findRegion(Atlases.commonAtlas, "play");
        Button playButton = ButtonFactory.createButton(playButtonTexture);
        colorPanel.addActor(playButton);
        playButton.setPosition(0, background.getY(4) - 20, 2);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            colorPanel.addAction(Actions.dimAction());
                buildModePanel();
            }
        });

        Table arrangement = new Table();
        colorPanel.addActor(arrangement);
        arrangement.setY(0, 2);
        arrangement.setTransform(true);
        arrangement.setScale(0.75f);

        // Exactly four colour slots are built, and Color must define at least four values for
        // colorBoxName.
        colorButtons = new Button[4];

        Vector2[] offsets = {new Vector2(-200, -50), new Vector2(0, 70), new Vector2(200, -50),
                new Vector2(0, -200)};
        for (int i = 0; i < 4; i++) {
            TextureRegion choooseCardTexture = GdxUtils.findRegion(Atlases.commonAtlas, colorBoxName(i));

            Button chooseCard = ButtonFactory.createButton(choooseCardTexture);

            final int index = i;

            chooseCard.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    setColorIndex(index);
                }
            });

            colorButtons[i] = chooseCard;

            chooseCard.setPosition(offsets[i].x, offsets[i].y, 1);
            colorPanel.addActor(chooseCard);
        }

        refreshColorSelection();

        colorPanel.addAction(Actions.blinkAction());
    }

    void buildModePanel() {
        if (modePanel != null) modePanel.remove();

        Callback backCallback = new Callback() {
            @Override
            public void run() {
                onBack();
            }
        };
        Callback nextCallback = new Callback() {
            @Override
            public void run() {
                // Going forward from mode repeats the skip rule: the colour panel unless four
                // players are locked, in which case it returns to the player panel.
                if (!isFourPlayersLocked()) {
                    buildColorPanel();
                } else {
                    buildPlayerPanel();
                }
            }
        };

        modePanel = new ChoiceDialog(content, backCallback, nextCallback, true);
    }

    private void onBack() {
        // The back path runs the caller's match-start callback before hiding, so leaving the mode
        // step starts the match.
        if (callback != null) {
            callback.run();
        }
        hide();
    }

    private void setColorIndex(int index) {
        selectedColorIndex = index;

        refreshColorSelection();
    }

    void refreshColorSelection() {
        // Set opacity
        for (int i = 0; i < 4; i++) {
            Button chooseCard = colorButtons[i];
            chooseCard.setColor(1, 1, 1, 0.5f);
        }

        Button chooseCard = colorButtons[selectedColorIndex];
        chooseCard.setColor(1, 1, 1, 1);

        // Saves the index into Color.values() order, the same order that the button textures
        // follow.
        GameSettings.setIndexColor(selectedColorIndex);
    }

    String colorBoxName(int colorIndex) {
        return "box_choose color_" + Color.values()[colorIndex].toString().toLowerCase();
    }

    public static int getColorIndex() {
        return selectedColorIndex;
    }

    static int[] playerCounts = {2, 4};
    static int selectedPlayerIndex;
    static int selectedColorIndex;

    Group playerPanel;
    Group colorPanel;
    Group boxPanel;
    Group modePanel;
    Button[] playerButtons;
    Button[] colorButtons;

    static {
    	// Loaded once, when the class is first used; after that only the setters here change these
    	// values.
    	selectedPlayerIndex = GameSettings.numberPlayers;
        selectedColorIndex = GameSettings.indexColor;
    }

    Callback callback;

    @Override
    protected void setHideAction(SequenceAction action) {
        super.setHideAction(Actions.dimAction());
    }

	TextureRegion getPlayerTexture() {
    	return GdxUtils.findRegion(Atlases.commonAtlas, AudioSettings.speedLevel + "xingau");
    }
}
