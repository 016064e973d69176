package game;

import ze.app.screen.GameScreen;
import ze.app.screen.MainScreen;
import ze.core.runtime.SceneRenderer;
import ze.core.runtime.TransitionScreen;
import ze.events.EventListener;

/**
 * Game entry point: keeps the shared {@link EventListener} and, on create, sets up the scene and
 * shows the main screen.
 */
public class GameMain extends TransitionScreen {

    /**
     * Never written here; stays 0 until set elsewhere.
     */
    public static int selectedLevel;

    /**
     * Starts at -1 and is never changed here.
     */
    public static int pendingLevel = -1;

    public static String firstScreenId = "tl100";

    /**
     * Set by the constructor, so it refers to the most recently constructed instance.
     */
    public static GameMain main;
    static EventListener app;
    public static EventListener getApp() { return app; }

    public GameMain(EventListener app) {
        // Static, so each new instance replaces the listener returned by getApp().
        GameMain.app = app;
        main = this;
    }

    private void setupViewport() {
        // 720x1280 scene offset by (-360, -640); neither layer callback draws anything
        SceneRenderer.init(720.0F, 1280.0F, -360.0F, -640.0F,
            new SceneRenderer.LayerRenderer() {
                @Override public void drawBack(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y) { }
                @Override public void drawFront(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y) { }
            });
    }

    public static MainScreen createMenuScreen()   { return new MainScreen(); }
    public static GameScreen createGameScreen()  { return new GameScreen(); }

    @Override
    public void create() {
        // onEnd() is called on the listener before the viewport is set up or any screen exists.
        app.onEnd();
        // The scene is initialised before the first screen is set, so the menu screen starts with
        // SceneRenderer ready.
        setupViewport();
        setScreen(createMenuScreen());
    }

    @Override public void resume() {
        super.resume();
    }

}
