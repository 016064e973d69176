package ze.screen;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.l;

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

/**
 * Rule picker with four toggles: two mutually exclusive spawn rules and two cage rules. Each
 * toggle redraws all states through refreshToggles.
 */
public class ChoiceDialog extends DimmedGroup {
    d toggleOne, toggleTwo, toggleThree, toggleFour;
    e hintOne, hintTwo, hintThree, hintFour;
    public e titleLabel;
    public OverlayWidget playButton, backButton;

    public ChoiceDialog(com.badlogic.gdx.f.a.e scene, MatchController.Callback onPlay, MatchController.Callback onBack, boolean canRoll) {
        super(scene);
        this.onPlay = onPlay;
        this.onBack = onBack;
        this.canRoll = canRoll;
        buildUi();
    }

    MatchController.Callback onPlay;
    MatchController.Callback onBack;
    boolean canRoll;
    private void buildUi() {
        d box = new d(GdxUtils.findRegion(StartScreen.commonAtlas, "box"));
        content.b(box);
        // Stretches the box height by 10% to fit four rows.
        box.e(box.n() * 1.1f);
        box.a(0.0F, 0.0F, 1);

        h table = new h();
        table.Q().d(15.0F);

        table.c(600.0F, 900.0F);
        table.a(0.0F, 0.0F, 1);
        b(table);
        table.R();

        titleLabel = Widgets.createLabel("CHỌN LUẬT CHƠI", GameResources.font);
        b(titleLabel);
        titleLabel.a(0.0F, box.b(2) - 70.0F, 1);

        e hintLabel = Widgets.createLabel("Xuất ngựa và thêm lượt", GameResources.font);
        hintLabel.a(Actors.parseColor("0053d9"));
        hintLabel.e(8);
        // Section headers span both columns of the table.
        table.d(hintLabel).b(2).f(30.0F);

        table.P();
        toggleOne = new d(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        table.d(toggleOne)
                .a(toggleOne.m() * 0.5f)
                .b(toggleOne.n() * 0.5f);

        toggleOne.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                GameSettings.toggleSpawn1();
                refreshToggles();
            }
        });
        hintOne = Widgets.createLabel("Tung được 2 xúc sắc giống nhau", GameResources.font);
        hintOne.h(0.6f);
        hintOne.a(com.badlogic.gdx.graphics.b.b);
        hintOne.e(8);

        table.d(hintOne).a(8);

        table.P();
        toggleTwo = new d(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        // Every toggle is sized from toggleOne, at half its width and height.
        table.d(toggleTwo)
                .a(toggleOne.m() * 0.5f)
                .b(toggleOne.n() * 0.5f);

        toggleTwo.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                // Uses the same toggle as the first row, so tapping either row flips the spawn
                // rule and moves the highlight to the other row.
                GameSettings.toggleSpawn1();
                refreshToggles();
            }
        });
        hintTwo = Widgets.createLabel("2 xúc sắc giống nhau hoặc cặp 1 & 6", GameResources.font);
        hintTwo.h(0.6f);
        hintTwo.a(com.badlogic.gdx.graphics.b.b);
        hintTwo.e(8);

        table.d(hintTwo).a(8);

        table.P();
        e cageLabel = Widgets.createLabel("Ngựa lên chuồng", GameResources.font);
        cageLabel.e(8);
        cageLabel.a(Actors.parseColor("0053d9"));
        table.d(cageLabel).b(2).f(30.0F);

        table.P();
        toggleThree = new d(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        table.d(toggleThree)
                .a(toggleOne.m() * 0.5f)
                .b(toggleOne.n() * 0.5f);
        toggleThree.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                GameSettings.toggleRightCage();
                refreshToggles();

            }
        });
        hintThree = Widgets.createLabel("Đứng trước cửa chuồng mới được lên", GameResources.font);
        hintThree.h(0.6f);
        hintThree.a(com.badlogic.gdx.graphics.b.b);
        hintThree.e(8);

        // In this mode the gate rule is forced on and its toggle is locked
        if (AudioSettings.speedLevel == 1) {
            hintThree.w().L = 0.5f;
            toggleThree.w().L = 0.5f;
            GameSettings.isRightCage = true;
            toggleThree.a(com.badlogic.gdx.f.a.i.disabled);
        }
        table.d(hintThree).a(8);


        table.P();
        toggleFour = new d(GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on"));
        table.d(toggleFour)
                .a(toggleOne.m() * 0.5f)
                .b(toggleOne.n() * 0.5f);
        toggleFour.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                GameSettings.toggleGradualCage();
                refreshToggles();

            }
        });

        hintFour = Widgets.createLabel("Lên chuồng từng bước một", GameResources.font);
        hintFour.h(0.6f);
        hintFour.e(8);
        hintFour.a(com.badlogic.gdx.graphics.b.b);
        table.d(hintFour).a(8);
        table.P();

        // Without canRoll the whole rule table is disabled, leaving it read-only.
        if (!canRoll) {
            table.a(com.badlogic.gdx.f.a.i.disabled);
        }


        backButton = Widgets.createOverlay(GdxUtils.findRegion(StartScreen.commonAtlas, "btnBlank"), "QUAY LẠI", GameResources.font);
        b(backButton);
        backButton.e();

        backButton.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                hide();
                if (onBack != null) onBack.run();
            }
        });

        playButton = Widgets.createOverlay(GdxUtils.findRegion(StartScreen.commonAtlas, "btnBlank"), "CHƠI", GameResources.font);
        b(playButton);
        playButton.e();
        playButton.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                hide();
                if (onPlay != null) onPlay.run();
            }
        });
        // Back is aligned right and Play left of points 50 units either side of centre, leaving a
        // 100-unit gap.
        backButton.a(-50.0F, -400.0F, 16);
        playButton.a(50.0F, -400.0F, 8);

        backButton.base.a(com.badlogic.gdx.graphics.b.z);
        playButton.base.a(com.badlogic.gdx.graphics.b.z);

        // The initial states must be applied after every toggle and hint exists, since both
        // methods touch all four rows.
        refreshToggles();
        updateTexts();


    }

    // The two spawn rules form a pair: exactly one of them is shown as on
    void refreshToggles() {
        // Both spawn rows are cleared first, then only the one matching isSpawn1 is lit.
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

        setToggleState(toggleThree, GameSettings.isRightCage);
        setLabelState(hintThree, GameSettings.isRightCage);
        setToggleState(toggleFour, GameSettings.isGradualCage);
        setLabelState(hintFour, GameSettings.isGradualCage);
    }

    /**
     * A new drawable is built each call from the on or off region.
     */
    void setToggleState(d toggle, boolean state) {
        l.a region;
        if (state) region = GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_on");
        else region = GdxUtils.findRegion(SettingScreen.settingAtlas, "setting_off");
        toggle.a(new com.badlogic.gdx.f.a.c.l(region));
    }

    void setLabelState(e label, boolean state) {
        if (state) label.a(com.badlogic.gdx.graphics.b.b);
        else label.a(com.badlogic.gdx.graphics.b.e);
    }

    @Override
    protected void setShowAction(k action) {
        super.setShowAction(Actions.blinkAction());
    }

    @Override
    protected void setHideAction(k action) {
        super.setHideAction(Actions.dimAction());
    }

    /**
     * Read-only view: retitled, Play re-centred, Back hidden.
     */
    public void setTitle() {
        titleLabel.a((CharSequence) "LUẬT HIỆN TẠI");
        playButton.a(0.0F, 1);
        backButton.a(false);
    }

    /**
     * Spawn hint texts depend on speedLevel; under level 1 the rule is about single values.
     */
    void updateTexts() {
        String one;
        String two;
        if (AudioSettings.speedLevel == 1) {
            one = "Tung được 6";
            two = "Tung được 1 hoặc 6";
        } else {
            one = "Tung được 2 xúc sắc giống nhau";
            two = "2 xúc sắc giống nhau hoặc cặp 1 & 6";
        }

        hintOne.a((CharSequence) one);
        hintTwo.a((CharSequence) two);

    }
}
