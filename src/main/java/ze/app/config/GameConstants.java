package ze.app.config;

/**
 * Tuning values read by the game; AudioSettings.setFast overwrites every one of them at load and
 * on each toggle.
 */
public class GameConstants {
    public static float speedFactor = 0.1f;
    public static float accelFactor = 0.1f;
    public static float friction = 0.05f;
    public static float damping = 0.002f;
    public static int timeLimit = 12;
}
