package ze.screen;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.l;

import game.GameMain;
import ze.board.dice.Board;
import game.dice.chooser.MatchController;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.core.runtime.Game;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;
import ze.core.transition.StripeTransition;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.DimmedGroup;

/**
 * In-game overlay with the menu, help, settings and pulsing play buttons; the constructor loads
 * the atlas before building, since every button reads its region from it.
 */
public class InGameScreen extends DimmedGroup {
    public l atlas;
    Game game;
    public static InGameScreen instance;

    public com.badlogic.gdx.f.a.b.a playButton;
    public InGameScreen(e scene, Game game) {
        super(scene);
        super.setDimmerVisible(false);
        this.game = game;
        loadAtlas();
        buildMenu();
        GameMain.getApp().logScreen("InGameScreen");
    }

    void loadAtlas() {
        atlas = Assets.loadAtlas("playatlas");
    }

    /**
     * Buttons are chained left to right: each one is placed 10 units past the right edge of the
     * previous one, at the same vertical centre.
     */
    void buildMenu() {
        com.badlogic.gdx.f.a.b.a menuBtn = ButtonFactory.createButton(GdxUtils.findRegion(atlas, "PLAY_menu"));
        b(menuBtn);
        // Anchors the menu button near the top-left corner, since the stage origin is the screen
        // centre.
        menuBtn.a(-Game.screenWidth / 2 + 10, Game.screenHeight / 2 - 5, 10);
        menuBtn.a(new d() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                playEffect();

            }
        });
        com.badlogic.gdx.f.a.b.a helpBtn = ButtonFactory.createButton(GdxUtils.findRegion(atlas, "PLAY_help"));
        b(helpBtn);
        helpBtn.a(menuBtn.a(16) + 10.0F, menuBtn.b(1), 8);
        helpBtn.a(new d() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                openHelp();
            }
        });
        // The settings icon comes from the shared start-screen atlas, so that atlas must already
        // be loaded when this screen is built.
        com.badlogic.gdx.f.a.b.a settingBtn = ButtonFactory.createButton(GdxUtils.findRegion(StartScreen.commonAtlas, "START_header_setting"));
        settingBtn.c(107.0F, 107.0F);
        b(settingBtn);
        settingBtn.a(helpBtn.a(16) + 10.0F, helpBtn.b(1), 8);
        settingBtn.a(new d() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                // Settings and help both pause the board before opening their dialog on the UI
                // layer.
                Board.instance.setPaused(true);

                new SettingScreen(SceneRenderer.getLayer(Layer.ui));
            }
        });

        // Created hidden; it is revealed elsewhere, and startPlaying hides it again.
        playButton = ButtonFactory.createButton(StartScreen.commonAtlas.a("play"));
        playButton.a(0.0F, -250.0F, 1);
        playButton.c(true);
        playButton.c(1);

        // Pulse the play button forever
        playButton.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.b(1.3F, 1.3F, 0.5F),
                com.badlogic.gdx.f.a.a.a.b(1.0F, 1.0F, 0.5F))));
        b(playButton);

        playButton.a(new d() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                startPlaying();
            }
        });

    }

    public void playEffect() {
        StripeTransition transition = StripeTransition.configure(1.0f, 2, 30, com.badlogic.gdx.math.d.E);
        game.setScreenWithTransition(GameMain.createMenuScreen(), transition);
    }

    private void openHelp() {
        Board.instance.setPaused(true);
        new RulesDialog(SceneRenderer.getLayer(Layer.ui));
    }

    /**
     * Order matters: the match is reset, then started, then play begins.
     */
    public void startPlaying() {
        playButton.a(false);
        MatchController.instance.reset();
        MatchController.instance.startMatch();
        MatchController.instance.beginPlay();

    }

    /**
     * Both branches test the same key, so the second branch never runs; pressing it always
     * advances to the next board.
     */
    @Override
    public void a(float delta) {
        super.a(delta);
        if (f_2.d.d(45)) {
            MatchController.instance.startMatch();
            MatchController.instance.board.showNext();
            MatchController.instance.beginPlay();
        } else if (f_2.d.d(45)) {
            MatchController.instance.startMatch();
            MatchController.instance.board.showPrevious();
            MatchController.instance.beginPlay();
        }

    }
}
