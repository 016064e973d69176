/*
 * Game resources created when the class loads. The static instance initializer runs the
 * constructor, which loads the bitmap font into the static field, applies the audio settings and
 * starts the background music loop.
 */
package ze.gamegdx;

import ze.app.config.AudioSettings;
import ze.core.runtime.Assets;
import ze.core.runtime.SoundManager;

public class GameResources
{
	public static GameResources instance = new GameResources();
	public static com.badlogic.gdx.graphics.g2d.BitmapFont font;
    public GameResources()
    {
        // During static initialization instance is still null, so the first construction proceeds.
        // Any later new GameResources() returns early and loads nothing again.
        if (instance != null) return;

        instance = this;

		loadFont();
        loadSounds();
    }

    private void loadSounds()
    {
        // The mute and pause flags are applied before the music is loaded and looped, and the
        // effect sounds are preloaded after that.
        SoundManager.setMuted(!AudioSettings.isSound);
        SoundManager.setPaused(!AudioSettings.isMusic);
        SoundManager.loadMusic("bgmusic.mp3");
        SoundManager.playLoop();
        SoundManager.preloadSound("click.mp3");
        SoundManager.preloadSound("dice.mp3");
        SoundManager.preloadSound("moveonestep.mp3");
        SoundManager.preloadSound("onturn.mp3");
        SoundManager.preloadSound("spawn.mp3");
        SoundManager.preloadSound("kick.mp3");
        SoundManager.preloadSound("movetoyard.mp3");
        SoundManager.preloadSound("incage.mp3");
        SoundManager.preloadSound("summaryboard.mp3");
    }

	private void loadFont()
	{
		font = Assets.loadFont("font_white.fnt");
	}
}
