/*
 * Lays out the in-match overlay with no dimmer: menu, help and settings buttons in the top-left
 * corner and a pulsing play button lower down. The menu button switches to a new menu screen
 * through a stripe transition. Help and settings first pause BoardView.instance and then open
 * their dialog on the ui layer. The play button hides itself and drives MatchController through
 * reset, startMatch and beginPlay, in that order. Each frame, act also polls the Q key to start a
 * match with every slot selected.
 */
package ze.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import game.GameMain;
import ze.board.dice.BoardView;
import game.dice.chooser.MatchController;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.core.runtime.BaseScreen;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;
import ze.core.runtime.ScreenSize;
import ze.core.transition.StripeTransition;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.DimmedGroup;

public class InGameScreen extends DimmedGroup {
    public TextureAtlas atlas;
    BaseScreen game;
    public static InGameScreen instance;

    public Button playButton;
    public InGameScreen(Group scene, BaseScreen game) {
        super(scene);
        super.setDimmerVisible(false);
        this.game = game;
        // The atlas must be loaded before buildMenu, which takes the menu and help regions from
        // it.
        loadAtlas();
        buildMenu();
        GameMain.getApp().onName("InGameScreen");
    }

    void loadAtlas() {
        atlas = Assets.loadAtlas("playatlas");
    }

    void buildMenu() {
        Button menuBtn = ButtonFactory.createButton(GdxUtils.findRegion(atlas, "PLAY_menu"));
        addActor(menuBtn);
        // Coordinates are centred on the screen, so -width/2 + 10 puts the button's top-left
        // corner 10 units in from the left edge and 5 below the top.
        menuBtn.setPosition(-ScreenSize.width / 2 + 10, ScreenSize.height / 2 - 5, Align.topLeft);
        menuBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                returnToMenu();

            }
        });
        Button helpBtn = ButtonFactory.createButton(GdxUtils.findRegion(atlas, "PLAY_help"));
        addActor(helpBtn);
        // Each header button is placed 10 units right of the previous one and lined up on its
        // vertical centre.
        helpBtn.setPosition(menuBtn.getX(Align.right) + 10.0F, menuBtn.getY(Align.center), Align.left);
        helpBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                openHelp();
            }
        });
        Button settingBtn = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "START_header_setting"));
        // The settings button is forced to 107 by 107 regardless of its region's size.
        settingBtn.setSize(107.0F, 107.0F);
        addActor(settingBtn);
        settingBtn.setPosition(helpBtn.getX(Align.right) + 10.0F, helpBtn.getY(Align.center), Align.left);
        settingBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The board is paused before the settings dialog is built on the ui layer.
                BoardView.instance.setPaused(true);

                new SettingScreen(SceneRenderer.getLayer(Layer.ui));
            }
        });

        playButton = ButtonFactory.createButton(Atlases.commonAtlas.findRegion("play"));
        playButton.setPosition(0.0F, -250.0F, Align.center);
        // A group draws its scale only when transform is on, and the centre origin makes the pulse
        // grow about the middle instead of the bottom-left corner.
        playButton.setTransform(true);
        playButton.setOrigin(Align.center);

        // Pulse the play button forever
        playButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.3F, 1.3F, 0.5F),
                Actions.scaleTo(1.0F, 1.0F, 0.5F))));
        // Each cycle scales up to 1.3 over 0.5 seconds and back to 1.0 over 0.5 seconds, so one
        // full pulse takes one second.
        addActor(playButton);

        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                startPlaying();
            }
        });

    }

    public void returnToMenu() {
        StripeTransition transition = StripeTransition.configure(1.0f, 2, 30, Interpolation.swingIn);
        // A fresh menu screen is created on each call.
        game.setScreenWithTransition(GameMain.createMenuScreen(), transition);
    }

    private void openHelp() {
        // The board is paused before the rules dialog opens on the ui layer.
        BoardView.instance.setPaused(true);
        new RulesDialog(SceneRenderer.getLayer(Layer.ui));
    }

    public void startPlaying() {
        // Hiding the button first stops a second click from starting the match again.
        playButton.setVisible(false);
        MatchController.instance.reset();
        MatchController.instance.startMatch();
        MatchController.instance.beginPlay();

    }

    /**
     * Both branches test the same key, so the second branch never runs; pressing it always
     * selects every slot.
     */
    @Override
    public void act(float delta) {
        // super.act runs first so actions such as the play button's pulse advance before the key
        // is checked.
        super.act(delta);
        if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
            // Unlike startPlaying, this path skips reset and leaves the play button visible.
            MatchController.instance.startMatch();
            MatchController.instance.board.selectAll();
            MatchController.instance.beginPlay();
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
            MatchController.instance.startMatch();
            MatchController.instance.board.clearSelection();
            MatchController.instance.beginPlay();
        }

    }
}
