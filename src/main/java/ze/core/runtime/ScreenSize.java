package ze.core.runtime;

/**
 * Size of the scene in world units, set by SceneRenderer.init.
 */
public final class ScreenSize {
    /**
     * Stays 0 until SceneRenderer.init runs, so anything reading it earlier gets 0.
     */
    public static int width;
    public static int height;
}
