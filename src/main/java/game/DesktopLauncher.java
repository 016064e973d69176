package game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ze.events.DesktopEventListener;

/** Desktop start: runs the game in a portrait LWJGL3 window (the scene is 720x1280). */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Cờ cá ngựa");
        // 405x720 keeps the 9:16 shape of the 720x1280 scene at 0.5625 scale.
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new GameMain(new DesktopEventListener()), config);
    }
}
