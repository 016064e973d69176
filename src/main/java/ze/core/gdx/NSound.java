/*
 * Static native hooks that load, play, loop, pause, resume and stop a sound named by its file
 * path, plus pause-all and stop-all calls.
 */
package ze.core.gdx;

public class NSound
{
	public native static void loadSound(String filePath);

	public native static void playSound(String filePath);
	public native static void playLoopSound(String filePath);
	public native static void pauseSound(String filePath);
	public native static void resumeSound(String filePath);
	public native static void stopSound(String filePath);
	public native static void pauseAllSound();
	public native static void stopAllSound();
}
