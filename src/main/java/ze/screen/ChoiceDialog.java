/*
 * Builds a modal rule-picker over the scene: a box, a title, and a table of four on/off toggles
 * with hint labels, plus back and play buttons. Each toggle click writes a rule flag in
 * GameSettings and then calls refreshToggles, which redraws every toggle and label from those
 * flags. The first two toggles form a pair driven by the single flag isSpawn1. When editable is
 * false the table ignores touches and only the buttons respond. Both buttons hide the dialog
 * before running their callback, and a null callback is skipped.
 */
package ze.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import ze.app.config.AudioSettings;
import ze.app.config.GameSettings;
import game.dice.chooser.MatchController;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.LeftClickListener;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.Actors;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;
import ze.gamegdx.widgets.OverlayWidget;

public class ChoiceDialog extends DimmedGroup {
    Image toggleOne, toggleTwo, toggleThree, toggleFour;
    Label hintOne, hintTwo, hintThree, hintFour;
    public Label titleLabel;
    public OverlayWidget playButton, backButton;

    public ChoiceDialog(Group scene, MatchController.Callback onPlay, MatchController.Callback onBack, boolean editable) {
        super(scene);
        this.onPlay = onPlay;
        this.onBack = onBack;
        this.editable = editable;
        buildUi();
    }

    MatchController.Callback onPlay;
    MatchController.Callback onBack;
    boolean editable;
    private void buildUi() {
        Image box = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "box"));
        content.addActor(box);
        // The height is stretched before the box is centred, because centring uses the current
        // height; in the other order the taller box would sit off-centre.
        box.setHeight(box.getHeight() * 1.1f);
        box.setPosition(0.0F, 0.0F, Align.center);

        Table table = new Table();
        table.defaults().pad(15.0F);

        table.setSize(600.0F, 900.0F);
        table.setPosition(0.0F, 0.0F, Align.center);
        // The table and the title are added to the dialog itself rather than to content, where the
        // box sits.
        addActor(table);
        table.center();

        titleLabel = Widgets.createLabel("CHỌN LUẬT CHƠI", GameResources.font);
        addActor(titleLabel);
        // The title's y comes from the stretched box's top edge, so it sits 70 units below that
        // edge.
        titleLabel.setPosition(0.0F, box.getY(Align.top) - 70.0F, Align.center);

        Label hintLabel = Widgets.createLabel("Xuất ngựa và thêm lượt", GameResources.font);
        hintLabel.setColor(Actors.parseColor("0053d9"));
        hintLabel.setAlignment(Align.left);
        table.add(hintLabel).colspan(2).padBottom(30.0F);

        table.row();
        toggleOne = new Image(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        table.add(toggleOne)
                .width(toggleOne.getWidth() * 0.5f)
                .height(toggleOne.getHeight() * 0.5f);

        // The listener calls refreshToggles after changing the flag, so the image and label pick
        // up the new state on the same click.
        toggleOne.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameSettings.toggleSpawn1();
                refreshToggles();
            }
        });
        hintOne = Widgets.createLabel("Tung được 2 xúc sắc giống nhau", GameResources.font);
        hintOne.setFontScale(0.6f);
        hintOne.setColor(Color.BLACK);
        hintOne.setAlignment(Align.left);

        table.add(hintOne).align(Align.left);

        table.row();
        toggleTwo = new Image(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        // The size is taken from toggleOne in every row; all four images start from the same
        // setting_on region, so every toggle cell is the same size.
        table.add(toggleTwo)
                .width(toggleOne.getWidth() * 0.5f)
                .height(toggleOne.getHeight() * 0.5f);

        toggleTwo.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // This calls the same toggleSpawn1 as the first toggle; refreshToggles then marks
                // whichever of the pair isSpawn1 selects.
                GameSettings.toggleSpawn1();
                refreshToggles();
            }
        });
        hintTwo = Widgets.createLabel("2 xúc sắc giống nhau hoặc cặp 1 & 6", GameResources.font);
        hintTwo.setFontScale(0.6f);
        hintTwo.setColor(Color.BLACK);
        hintTwo.setAlignment(Align.left);

        table.add(hintTwo).align(Align.left);

        table.row();
        Label cageLabel = Widgets.createLabel("Ngựa lên chuồng", GameResources.font);
        cageLabel.setAlignment(Align.left);
        cageLabel.setColor(Actors.parseColor("0053d9"));
        table.add(cageLabel).colspan(2).padBottom(30.0F);

        table.row();
        toggleThree = new Image(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        table.add(toggleThree)
                .width(toggleOne.getWidth() * 0.5f)
                .height(toggleOne.getHeight() * 0.5f);
        toggleThree.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameSettings.toggleRightCage();
                refreshToggles();

            }
        });
        hintThree = Widgets.createLabel("Đứng trước cửa chuồng mới được lên", GameResources.font);
        hintThree.setFontScale(0.6f);
        hintThree.setColor(Color.BLACK);
        hintThree.setAlignment(Align.left);

        // In this mode the gate rule is forced on and its toggle is locked
        if (AudioSettings.diceCount == 1) {
            // The dimmed toggle image keeps its 0.5 alpha, because setToggleState only swaps its
            // drawable.
            hintThree.getColor().a = 0.5f;
            toggleThree.getColor().a = 0.5f;
            // The flag is written while the dialog is built, so the refreshToggles call at the end
            // of buildUi shows this rule as on.
            GameSettings.isRightCage = true;
            toggleThree.setTouchable(Touchable.disabled);
        }
        table.add(hintThree).align(Align.left);


        table.row();
        toggleFour = new Image(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        table.add(toggleFour)
                .width(toggleOne.getWidth() * 0.5f)
                .height(toggleOne.getHeight() * 0.5f);
        toggleFour.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameSettings.toggleGradualCage();
                refreshToggles();

            }
        });

        hintFour = Widgets.createLabel("Lên chuồng từng bước một", GameResources.font);
        hintFour.setFontScale(0.6f);
        hintFour.setAlignment(Align.left);
        hintFour.setColor(Color.BLACK);
        table.add(hintFour).align(Align.left);
        table.row();

        // When not editable the whole rule table is disabled, leaving it read-only.
        if (!editable) {
            // The back and play buttons are added to the dialog, not to this table, so they still
            // take clicks when the table is disabled.
            table.setTouchable(Touchable.disabled);
        }


        backButton = Widgets.createOverlay(GdxUtils.findRegion(Atlases.commonAtlas, "btnBlank"), "QUAY LẠI", GameResources.font);
        addActor(backButton);
        // Removing every listener the overlay came with leaves only the click handler added below.
        backButton.clearListeners();

        backButton.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hiding happens before the callback runs, so the callback always starts after the
                // dialog has begun closing.
                hide();
                if (onBack != null) onBack.run();
            }
        });

        playButton = Widgets.createOverlay(GdxUtils.findRegion(Atlases.commonAtlas, "btnBlank"), "CHƠI", GameResources.font);
        addActor(playButton);
        playButton.clearListeners();
        playButton.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
                if (onPlay != null) onPlay.run();
            }
        });
        // The back button's right edge sits at x = -50 and the play button's left edge at x = 50,
        // leaving a 100-unit gap centred on the dialog, both 400 units below centre.
        backButton.setPosition(-50.0F, -400.0F, Align.right);
        playButton.setPosition(50.0F, -400.0F, Align.left);

        backButton.base.setColor(Color.RED);
        playButton.base.setColor(Color.RED);

        // refreshToggles sets each image and label from the current GameSettings flags, and
        // updateTexts then replaces the first two hints with texts that match diceCount.
        refreshToggles();
        updateTexts();


    }

    // The two spawn rules form a pair: exactly one of them is shown as on
    void refreshToggles() {
        // Both images of the pair are set off first, so only the branch below turns one back on;
        // for example, with isSpawn1 false, toggleTwo shows setting_on and hintTwo turns black
        // while toggleOne and hintOne stay off and gray.
        setToggleState(toggleOne, false);
        setLabelState(hintOne, false);
        setToggleState(toggleTwo, false);
        setLabelState(hintTwo, false);
        if (GameSettings.isSpawn1) {
            setToggleState(toggleOne, true);
            setLabelState(hintOne, true);
        } else {
            setToggleState(toggleTwo, true);
            setLabelState(hintTwo, true);
        }

        // The two cage rules are independent, so each one mirrors its own flag directly.
        setToggleState(toggleThree, GameSettings.isRightCage);
        setLabelState(hintThree, GameSettings.isRightCage);
        setToggleState(toggleFour, GameSettings.isGradualCage);
        setLabelState(hintFour, GameSettings.isGradualCage);
    }

    /**
     * The region is looked up again and wrapped in a new drawable on every call, choosing
     * setting_on for true and setting_off for false.
     */
    void setToggleState(Image toggle, boolean state) {
        TextureAtlas.AtlasRegion region;
        if (state) region = GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on");
        else region = GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_off");
        toggle.setDrawable(new TextureRegionDrawable(region));
    }

    /**
     * Black marks an active rule and gray an inactive one.
     */
    void setLabelState(Label label, boolean state) {
        if (state) label.setColor(Color.BLACK);
        else label.setColor(Color.GRAY);
    }

    /**
     * The action passed in is ignored; the dialog always opens with blinkAction.
     */
    @Override
    protected void setShowAction(SequenceAction action) {
        super.setShowAction(Actions.blinkAction());
    }

    /**
     * The action passed in is ignored; the dialog always closes with dimAction.
     */
    @Override
    protected void setHideAction(SequenceAction action) {
        super.setHideAction(Actions.dimAction());
    }

    /**
     * Meant to be called after construction: it retitles the dialog, centres the play button
     * horizontally and hides the back button, leaving play as the only way out.
     */
    public void showCurrentRules() {
        titleLabel.setText("LUẬT HIỆN TẠI");
        playButton.setX(0.0F, Align.center);
        backButton.setVisible(false);
    }

    /**
     * Spawn hint texts depend on diceCount; with one die the rule is about single values.
     */
    void updateTexts() {
        String one;
        String two;
        if (AudioSettings.diceCount == 1) {
            one = "Tung được 6";
            two = "Tung được 1 hoặc 6";
        } else {
            one = "Tung được 2 xúc sắc giống nhau";
            two = "2 xúc sắc giống nhau hoặc cặp 1 & 6";
        }

        // Only the first two hints change here; hintThree and hintFour keep the text set in
        // buildUi.
        hintOne.setText(one);
        hintTwo.setText(two);

    }
}
