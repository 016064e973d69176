/*
 * Walks the player through a chain of setup panels in a dimmed overlay: dice count, then player
 * count, then pawn colour, then a mode choice that starts the match. Each build method removes the
 * previous Group of its kind before making a new one, and the panel being left is given a dim
 * action, so moving back and forth does not stack copies of a panel. The chosen dice count, player
 * count index and colour index are written to AudioSettings and GameSettings as the user clicks.
 * Four players outside a vs-computer match skip the colour panel in both directions. Finishing
 * runs the caller's Callback and then hides the dialog.
 */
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
import com.badlogic.gdx.utils.Align;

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

public class GameSetupDialog extends DimmedGroup {

    /**
     * Resets the shared MatchController.restoring flag to false before any panel exists. Only the
     * dice panel is built here; the later panels are built by click handlers as the user moves
     * forward.
     */
    public GameSetupDialog(Group ui, Callback callback) {
        super(ui);
        MatchController.restoring = false;
        this.callback = callback;
        buildDicePanel();
    }

    /**
     * Builds the dice-count panel. It is also called from the player panel's close button, which
     * is why any earlier dice panel is removed first. This panel is added directly to this group
     * rather than to content.
     */
    void buildDicePanel() {
        if (dicePanel != null) dicePanel.remove();

        dicePanel = new Group();
        // Raises the panel 70 units, the same offset the player and colour panels use.
        dicePanel.setY(70);
        addActor(dicePanel);

        Image boxImage = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "box"));
        dicePanel.addActor(boxImage);
        // Centring the box on the panel origin makes its edges the reference points for the title
        // and close button below.
        boxImage.setPosition(0, 0, Align.center);

        // Tiêu đề
        Label titleLabel = Widgets.createLabel("Chọn số xúc sắc", GameResources.font);
        titleLabel.setFontScale(1.2f);
        titleLabel.setWrap(true);
        titleLabel.setWidth(boxImage.getWidth() - 100);
        titleLabel.setColor(Actors.parseColor("0053d9"));
        dicePanel.addActor(titleLabel);
        // The title's top edge sits 200 below the box's top edge, wrapped to the box width minus
        // 100.
        titleLabel.setPosition(0, boxImage.getY(Align.top) - 200, Align.top);
        Table diceTable = new Table();
        diceTable.defaults().pad(20);
        diceTable.setY(-50, Align.center);
        dicePanel.addActor(diceTable);
        Button btnDice1 = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "choose number dice_1"));
        diceTable.add(btnDice1);
        btnDice1.setPosition(0, -150, Align.center);
        // Transform mode plus a centred origin make any scale on the button pivot around its
        // middle.
        btnDice1.setTransform(true);
        btnDice1.setOrigin(Align.center);
        btnDice1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// This field holds the dice count here (1 or 2); getDiceCountTexture uses it to pick
            	// the "<n>xingau" image.
            	AudioSettings.diceCount = 1;
                // The player panel is built before this panel's dim action starts, so the next
                // panel already exists when this one is dimmed; it also reads the dice count set
                // on the line above.
                buildPlayerPanel();
                dicePanel.addAction(Actions.dimAction());
                super.clicked(event, x, y);
            }

        });
        Button btnDice2 = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "choose number dice_2"));
        diceTable.add(btnDice2);
        btnDice2.setPosition(0, -400, Align.center);
        btnDice2.setTransform(true);
        btnDice2.setOrigin(Align.center);
        btnDice2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// Same flow as the one-die button, with the count set to 2.
            	AudioSettings.diceCount = 2;
                buildPlayerPanel();
                dicePanel.addAction(Actions.dimAction());
            super.clicked(event, x, y);
            }

        });

        Button btnClose = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "box_close"));
        dicePanel.addActor(btnClose);
        // Centred 20 in from the box's right edge and 50 below its top; the player and colour
        // panels reuse this spot for their close and back buttons.
        btnClose.setPosition(boxImage.getX(Align.right) - 20, boxImage.getY(Align.top) - 50, Align.center);
        btnClose.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing from the first panel leaves setup entirely, and the board view is hidden
                // as well when one exists.
                hide();

                if (BoardView.instance != null) {
                    BoardView.instance.setVisible(false);
                }
            }
        });

        // The blink action plays when the panel appears; each later panel does the same.
        dicePanel.addAction(Actions.blinkAction());
    }


    /**
     * Builds the player-count panel. It is reached from either dice button, from the colour
     * panel's back button, and from the mode panel's back path when four players are locked.
     */
    void buildPlayerPanel() {
        if (playerPanel != null) playerPanel.remove();

        playerPanel = new Group();
        playerPanel.setY(70);
        content.addActor(playerPanel);

        Image boxImage = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "box"));
        playerPanel.addActor(boxImage);
        boxImage.setPosition(0, 0, Align.center);

        // The badge shows the dice count chosen on the previous panel, so AudioSettings.diceCount
        // must be set before this panel is built.
        Image diceCountImage = new Image(getDiceCountTexture());
        playerPanel.addActor(diceCountImage);
        diceCountImage.setScale(0.6f);
        diceCountImage.setPosition(-190, 410, Align.left);

        // Tiêu đề
        Label titleLabel = Widgets.createLabel("Chọn số người chơi", GameResources.font);
        titleLabel.setFontScale(1.2f);
        titleLabel.setWrap(true);
        titleLabel.setWidth(boxImage.getWidth() - 100);
        titleLabel.setColor(Actors.parseColor("0053d9"));
        playerPanel.addActor(titleLabel);
        titleLabel.setPosition(0, boxImage.getY(Align.top) - 200, Align.top);

        Button btnClose = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "box_close"));
        playerPanel.addActor(btnClose);
        btnClose.setPosition(boxImage.getX(Align.right) - 20, boxImage.getY(Align.top) - 50, Align.center);
        btnClose.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Going back rebuilds the dice panel from scratch instead of reusing an earlier
                // one.
                playerPanel.addAction(Actions.dimAction());
                buildDicePanel();
                super.clicked(event, x, y);
            }
        });
        Button btnNext = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "next"));
        playerPanel.addActor(btnNext);
        btnNext.setPosition(0, boxImage.getY(Align.bottom) - 20, Align.top);

        btnNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playerPanel.addAction(Actions.dimAction());
                // Decides whether the colour panel is skipped: index 1 (4 players) with vsComputer
                // false goes straight to mode, while 2 players, or any count against the computer,
                // goes to colours.
                if (!isFourPlayersLocked()) {
                    buildColorPanel();
                } else {
                    playerPanel.addAction(Actions.dimAction());
                    buildModePanel();
                }
            }
        });

        // One button per entry in playerCounts. The offsets array has two positions, so adding a
        // count also needs a matching offset, or the loop indexes past the end of offsets.
        playerButtons = new Button[playerCounts.length];
        Vector2[] offsets = {new Vector2(-150, -100), new Vector2(150, -100)};

        for (int i = 0; i < playerCounts.length; i++) {
            Button playerButton = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, playerBoxName(i)));
            playerPanel.addActor(playerButton);

            playerButton.setPosition(offsets[i].x, offsets[i].y, Align.center);

            // A final copy of the loop index is captured so that each listener keeps its own
            // index.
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

        // Applies the stored selection straight away, so the last choice is highlighted when the
        // panel opens.
        refreshPlayerButtons();

        playerPanel.addAction(Actions.blinkAction());
    }

    private boolean isFourPlayersLocked() {
        // True only for 4 players in a non-computer match.
        return playerCounts[selectedPlayerIndex] == 4 && !AudioSettings.vsComputer;
    }

    private void setPlayerCount(int index) {
        selectedPlayerIndex = index;

        refreshPlayerButtons();
    }

    /**
     * Every button is set to half alpha, then the selected one goes back to full alpha and its
     * index is stored in GameSettings; selectedPlayerIndex must be a valid index into
     * playerButtons.
     */
    private void refreshPlayerButtons() {
        for (int i = 0; i < playerButtons.length; i++) {
            playerButtons[i].setColor(1, 1, 1, 0.5f);
        }

        playerButtons[selectedPlayerIndex].setColor(1, 1, 1, 1);

        GameSettings.setPlayerCountIndex(selectedPlayerIndex);
    }

    public static int getPlayerCount() {
        // Turns the stored index into a count, e.g. index 1 gives 4.
        return playerCounts[selectedPlayerIndex];
    }

    String playerBoxName(int playerIndex) {
        // E.g. index 0 gives "box_choose number friend_2".
        return "box_choose number friend_" + playerCounts[playerIndex];
    }

    /**
     * Builds the colour panel, which follows the same pattern as the player panel: remove the old
     * one, build a new one, highlight the stored choice.
     */
    void buildColorPanel() {
        if (colorPanel != null) colorPanel.remove();

        colorPanel = new Group();
        colorPanel.setY(70);
        content.addActor(colorPanel);

        // Khung nền
        Image background = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "box"));
        colorPanel.addActor(background);
        background.setPosition(0, 0, Align.center);

        // tiêu đề
        Label titleTextLabel = Widgets.createLabel("Chọn quân", GameResources.font);
        titleTextLabel.setFontScale(1f);
        titleTextLabel.setWrap(true);
        titleTextLabel.setWidth(background.getWidth() - 100);
        titleTextLabel.setColor(Actors.parseColor("0053d9"));
        colorPanel.addActor(titleTextLabel);
        // The title uses scale 1 and sits 140 below the box top, closer than on the other panels.
        titleTextLabel.setPosition(0, background.getY(Align.top) - 140, Align.top);

        Button backButton = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "box_back"));
        backButton.setOrigin(Align.center);
        colorPanel.addActor(backButton);
        backButton.setPosition(background.getX(Align.right) - 20, background.getY(Align.top) - 50, Align.center);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                colorPanel.addAction(Actions.dimAction());
                // Back always returns to the player panel. Colours are only shown when four
                // players are not locked.
                buildPlayerPanel();
            }
        });

        Button playButton = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "play"));
        colorPanel.addActor(playButton);
        playButton.setPosition(0, background.getY(Align.bottom) - 20, Align.top);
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
        arrangement.setY(0, Align.top);
        arrangement.setTransform(true);
        arrangement.setScale(0.75f);

        // Four buttons for indices 0 to 3. colorBoxName maps each index to a Pawn.Color constant
        // by ordinal, so Color needs at least four values.
        colorButtons = new Button[4];

        // The positions place the cards left, top, right and bottom around the panel centre.
        Vector2[] offsets = {new Vector2(-200, -50), new Vector2(0, 70), new Vector2(200, -50),
                new Vector2(0, -200)};
        for (int i = 0; i < 4; i++) {
            Button chooseCard = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, colorBoxName(i)));

            final int index = i;

            chooseCard.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    setColorIndex(index);
                }
            });

            colorButtons[i] = chooseCard;

            chooseCard.setPosition(offsets[i].x, offsets[i].y, Align.center);
            colorPanel.addActor(chooseCard);
        }

        // Highlights the stored colour index and writes it back to GameSettings.
        refreshColorSelection();

        colorPanel.addAction(Actions.blinkAction());
    }

    /**
     * The mode step is a ChoiceDialog built on content. Its play callback starts the match, and
     * its back callback rebuilds whichever panel led here.
     */
    void buildModePanel() {
        if (modePanel != null) modePanel.remove();

        Callback playCallback = new Callback() {
            @Override
            public void run() {
                startMatch();
            }
        };
        Callback backCallback = new Callback() {
            @Override
            public void run() {
                // Going back from mode repeats the skip rule: the colour panel unless four
                // players are locked, in which case it returns to the player panel.
                if (!isFourPlayersLocked()) {
                    buildColorPanel();
                } else {
                    buildPlayerPanel();
                }
            }
        };

        modePanel = new ChoiceDialog(content, playCallback, backCallback, true);
    }

    private void startMatch() {
        // Runs the caller's match-start callback before hiding.
        if (callback != null) {
            // The caller's callback runs before this dialog hides.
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
            // Same highlight scheme as the player buttons: all at half alpha, then the selection
            // at full alpha, and the index is saved through GameSettings.setIndexColor.
            colorButtons[i].setColor(1, 1, 1, 0.5f);
        }

        colorButtons[selectedColorIndex].setColor(1, 1, 1, 1);

        GameSettings.setIndexColor(selectedColorIndex);
    }

    String colorBoxName(int colorIndex) {
        // The region name is built from the Color constant at that ordinal, lower-cased, after
        // "box_choose color_".
        return "box_choose color_" + Color.values()[colorIndex].toString().toLowerCase();
    }

    public static int getColorIndex() {
        return selectedColorIndex;
    }

    /**
     * Index 0 means two players and index 1 means four. The selections are static, so they outlast
     * any one dialog instance.
     */
    static int[] playerCounts = {2, 4};
    static int selectedPlayerIndex;
    static int selectedColorIndex;

    Group playerPanel;
    Group colorPanel;
    Group dicePanel;
    Group modePanel;
    Button[] playerButtons;
    Button[] colorButtons;

    static {
    	// Seeds the selections once, when the class loads, from GameSettings. After that they
    	// change only through the setters above.
    	selectedPlayerIndex = GameSettings.playerCountIndex;
        selectedColorIndex = GameSettings.indexColor;
    }

    /**
     * May be null; startMatch checks for that before calling it.
     */
    Callback callback;

    @Override
    protected void setHideAction(SequenceAction action) {
        // The given sequence is ignored, and the dialog always hides with the dim action.
        super.setHideAction(Actions.dimAction());
    }

	TextureRegion getDiceCountTexture() {
    	// The region name is the dice count followed by a fixed suffix, e.g. 2 gives "2xingau".
    	return GdxUtils.findRegion(Atlases.commonAtlas, AudioSettings.diceCount + "xingau");
    }
}
