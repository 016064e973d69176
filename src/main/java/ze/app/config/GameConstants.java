/*
 * Shared, mutable animation timings and dice frame count; AudioSettings.setFast overwrites all
 * five with its fast or slow profile.
 */
package ze.app.config;

public class GameConstants {
    public static float turnDelay = 0.1f;
    public static float moveDuration = 0.1f;
    public static float slideBackDuration = 0.05f;
    public static float diceFrameInterval = 0.002f;
    public static int diceFrameCount = 12;
}
