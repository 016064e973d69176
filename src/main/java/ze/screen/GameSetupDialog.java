package ze.screen;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.m;

import ze.app.config.AudioSettings;
import ze.app.config.GameSettings;
import ze.board.dice.Board;
import ze.game.board.Color;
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

    public GameSetupDialog(e ui, Callback callback) {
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
        if (boxPanel != null) boxPanel.b();

        boxPanel = new e();
        boxPanel.c(70);
        b(boxPanel);

        m boxTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "box");
        com.badlogic.gdx.f.a.b.d boxImage = new com.badlogic.gdx.f.a.b.d(boxTexture);
        boxPanel.b(boxImage);
        boxImage.a(0, 0, 1);

        // Tiêu đề
        com.badlogic.gdx.f.a.b.e titleLabel = Widgets.createLabel("Chọn số xúc sắc", GameResources.font);
        titleLabel.h(1.2f);
        titleLabel.c(true);
        titleLabel.d(boxImage.m() - 100);
        titleLabel.a(Actors.parseColor("0053d9"));
        boxPanel.b(titleLabel);
        titleLabel.a(0, boxImage.b(2) - 200, 2);
        h iteamsBuble = new h();
        iteamsBuble.Q().d(20);
        iteamsBuble.b(-50, 1);
        boxPanel.b(iteamsBuble);
        m dice1 = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "choose number dice_1");
        com.badlogic.gdx.f.a.b.a btnDice1 = ButtonFactory.createButton(dice1);
        iteamsBuble.d(btnDice1);
        btnDice1.a(0, -150, 1);
        btnDice1.c(true);
        btnDice1.c(1);
        btnDice1.a(new d() {
            @Override
            public void b(f event, float x, float y) {
            	// This field holds the dice count here (1 or 2); getPlayerTexture uses it to pick
            	// the "<n>xingau" image.
            	AudioSettings.speedLevel = 1;
                buildPlayerPanel();
                boxPanel.a(Actions.dimAction());
                super.b(event, x, y);
            }

        });
        m dice2 = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "choose number dice_2");
        com.badlogic.gdx.f.a.b.a btnDice2 = ButtonFactory.createButton(dice2);
        iteamsBuble.d(btnDice2);
        btnDice2.a(0, -400, 1);
        btnDice2.c(true);
        btnDice2.c(1);
        btnDice2.a(new d() {
            @Override
            public void b(f event, float x, float y) {
            	AudioSettings.speedLevel = 2;
                buildPlayerPanel();
                boxPanel.a(Actions.dimAction());
            super.b(event, x, y);
            }

        });

        m btnClose_Texture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "box_close");
        com.badlogic.gdx.f.a.b.a btnClose = ButtonFactory.createButton(btnClose_Texture);
        boxPanel.b(btnClose);
        btnClose.a(boxImage.a(16) - 20, boxImage.b(2) - 50, 1);
        btnClose.a(new d() {

            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                hide();

                if (Board.instance != null) {
                    Board.instance.setActive(false);
                }
            }
        });

        boxPanel.a(Actions.blinkAction());
    }


    void buildPlayerPanel() {
        if (playerPanel != null) playerPanel.b();

        playerPanel = new e();
        playerPanel.c(70);
        // The player, colour and mode panels go into content, but the dice panel is attached to
        // this dialog directly.
        content.b(playerPanel);

        m boxTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "box");
        com.badlogic.gdx.f.a.b.d boxImage = new com.badlogic.gdx.f.a.b.d(boxTexture);
        playerPanel.b(boxImage);
        boxImage.a(0, 0, 1);

        m playerBoxTexture = getPlayerTexture();
        com.badlogic.gdx.f.a.b.d numOfPlayer_Image = new com.badlogic.gdx.f.a.b.d(playerBoxTexture);
        playerPanel.b(numOfPlayer_Image);
        numOfPlayer_Image.f(0.6f);
        numOfPlayer_Image.a(-190, 410, 8);

        // Tiêu đề
        com.badlogic.gdx.f.a.b.e titleLabel = Widgets.createLabel("Chọn số người chơi", GameResources.font);
        titleLabel.h(1.2f);
        titleLabel.c(true);
        titleLabel.d(boxImage.m() - 100);
        titleLabel.a(Actors.parseColor("0053d9"));
        playerPanel.b(titleLabel);
        titleLabel.a(0, boxImage.b(2) - 200, 2);

        m btnClose_Texture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "box_close");
        com.badlogic.gdx.f.a.b.a btnClose = ButtonFactory.createButton(btnClose_Texture);
        playerPanel.b(btnClose);
        btnClose.a(boxImage.a(16) - 20, boxImage.b(2) - 50, 1);
        btnClose.a(new d() {

            @Override
            public void b(f event, float x, float y) {
                playerPanel.a(Actions.dimAction());
                buildBoxPanel();
                super.b(event, x, y);
            }
        });
        m nextTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "next");
        com.badlogic.gdx.f.a.b.a btnNext = ButtonFactory.createButton(nextTexture);
        playerPanel.b(btnNext);
        btnNext.a(0, boxImage.b(4) - 20, 2);

        btnNext.a(new d() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                com.badlogic.gdx.f.a.a.k dimAction = Actions.dimAction();
                playerPanel.a(dimAction);
                // Four players against other humans skips colour choice and goes straight to mode;
                // that branch applies the dim action a second time.
                if (!isFourPlayersLocked()) {
                    buildColorPanel();
                } else {
                    playerPanel.a(Actions.dimAction());
                    buildModePanel();
                }
            }
        });

        playerButtons = new com.badlogic.gdx.f.a.b.a[playerCounts.length];
        // One offset per entry in playerCounts; adding a count without adding an offset overflows
        // this array.
        com.badlogic.gdx.math.k[] offsets = {new com.badlogic.gdx.math.k(-150, -100), new com.badlogic.gdx.math.k(150, -100)};

        for (int i = 0; i < playerCounts.length; i++) {
            m playerButtonTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, playerBoxName(i));
            com.badlogic.gdx.f.a.b.a playerButton = ButtonFactory.createButton(playerButtonTexture);
            playerPanel.b(playerButton);

            playerButton.a(offsets[i].d, offsets[i].e, 1);

            final int index = i;
            playerButton.a(new d() {
                @Override
                public void b(f event, float x, float y) {
                    super.b(event, x, y);

                    setPlayerCount(index);
                }
            });

            playerButtons[i] = playerButton;
        }

        refreshPlayerButtons();

        playerPanel.a(Actions.blinkAction());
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
            com.badlogic.gdx.f.a.b.a playerButton = playerButtons[i];
            playerButton.b(1, 1, 1, 0.5f);
        }

        playerButtons[selectedPlayerIndex].b(1, 1, 1, 1);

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
        if (colorPanel != null) colorPanel.b();

        colorPanel = new e();
        colorPanel.c(70);
        content.b(colorPanel);

        // Khung nền
        m background_TextureRegion = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "box");
        com.badlogic.gdx.f.a.b.d background = new com.badlogic.gdx.f.a.b.d(background_TextureRegion);
        colorPanel.b(background);
        background.a(0, 0, 1);

        // tiêu đề
        com.badlogic.gdx.f.a.b.e titleTextLabel = Widgets.createLabel("Chọn quân", GameResources.font);
        titleTextLabel.h(1f);
        titleTextLabel.c(true);
        titleTextLabel.d(background.m() - 100);
        titleTextLabel.a(Actors.parseColor("0053d9"));
        colorPanel.b(titleTextLabel);
        titleTextLabel.a(0, background.b(2) - 140, 2);

        m backButtonTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "box_back");
        com.badlogic.gdx.f.a.b.a backButton = ButtonFactory.createButton(backButtonTexture);
        backButton.c(1);
        colorPanel.b(backButton);
        backButton.a(background.a(16) - 20, background.b(2) - 50, 1);
        backButton.a(new d() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);

                colorPanel.a(Actions.dimAction());
                buildPlayerPanel();
            }
        });

        m playButtonTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "play");
        com.badlogic.gdx.f.a.b.a playButton = ButtonFactory.createButton(playButtonTexture);
        colorPanel.b(playButton);
        playButton.a(0, background.b(4) - 20, 2);
        playButton.a(new d() {
            @Override
            public void b(f event, float x, float y) {
            super.b(event, x, y);

            colorPanel.a(Actions.dimAction());
                buildModePanel();
            }
        });

        h arrangement = new h();
        colorPanel.b(arrangement);
        arrangement.b(0, 2);
        arrangement.c(true);
        arrangement.f(0.75f);

        // Exactly four colour slots are built, and Color must define at least four values for
        // colorBoxName.
        colorButtons = new com.badlogic.gdx.f.a.b.a[4];

        com.badlogic.gdx.math.k[] offsets = {new com.badlogic.gdx.math.k(-200, -50), new com.badlogic.gdx.math.k(0, 70), new com.badlogic.gdx.math.k(200, -50),
                new com.badlogic.gdx.math.k(0, -200)};
        for (int i = 0; i < 4; i++) {
            m choooseCardTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, colorBoxName(i));

            com.badlogic.gdx.f.a.b.a chooseCard = ButtonFactory.createButton(choooseCardTexture);

            final int index = i;

            chooseCard.a(new d() {
                @Override
                public void b(f event, float x, float y) {
                    super.b(event, x, y);
                    setColorIndex(index);
                }
            });

            colorButtons[i] = chooseCard;

            chooseCard.a(offsets[i].d, offsets[i].e, 1);
            colorPanel.b(chooseCard);
        }

        refreshColorSelection();

        colorPanel.a(Actions.blinkAction());
    }

    void buildModePanel() {
        if (modePanel != null) modePanel.b();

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
            com.badlogic.gdx.f.a.b.a chooseCard = colorButtons[i];
            chooseCard.b(1, 1, 1, 0.5f);
        }

        com.badlogic.gdx.f.a.b.a chooseCard = colorButtons[selectedColorIndex];
        chooseCard.b(1, 1, 1, 1);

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

    e playerPanel;
    e colorPanel;
    e boxPanel;
    e modePanel;
    com.badlogic.gdx.f.a.b.a[] playerButtons;
    com.badlogic.gdx.f.a.b.a[] colorButtons;

    static {
    	// Loaded once, when the class is first used; after that only the setters here change these
    	// values.
    	selectedPlayerIndex = GameSettings.numberPlayers;
        selectedColorIndex = GameSettings.indexColor;
    }

    Callback callback;

    @Override
    protected void setHideAction(com.badlogic.gdx.f.a.a.k action) {
        super.setHideAction(Actions.dimAction());
    }

	m getPlayerTexture() {
    	return GdxUtils.findRegion(ScreenAtlases.commonAtlas, AudioSettings.speedLevel + "xingau");
    }
}
