package game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.SnapshotArray;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ze.core.runtime.SceneRenderer;
import ze.events.DesktopEventListener;

/**
 * Boots the real game (GameMain with the desktop listener) in an LWJGL3 window on a side thread,
 * once per JVM (surefire forks one JVM per test class), with its preferences under target/.
 */
public final class GameHarness {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        File prefs = new File("target/test-prefs");
        deleteTree(prefs);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(405, 720);
        config.setPreferencesConfig(prefs.getPath() + "/", Files.FileType.Local);
        Thread thread = new Thread(() -> new Lwjgl3Application(new GameMain(new DesktopEventListener()), config), "gdx");
        thread.setDaemon(true);
        thread.start();
        waitUntil(() -> Gdx.app != null && GameMain.main != null && SceneRenderer.getStage() != null, 20);
        frames(10);
    }

    /** Runs the call on the render thread and returns its result. */
    public static <T> T call(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    public static void run(Runnable task) throws Exception {
        call(() -> { task.run(); return null; });
    }

    /** Lets n frames pass. */
    public static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) run(() -> { });
    }

    /** Waits, frame by frame, until the condition (read on the render thread) holds. */
    public static void waitUntil(BooleanSupplier condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && Boolean.TRUE.equals(call(condition::getAsBoolean))) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in " + seconds + " s");
    }

    /** Taps the centre of the actor through the stage, as a finger would (hit test included). */
    public static void tap(Actor actor) throws Exception {
        run(() -> {
            Stage stage = SceneRenderer.getStage();
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            stage.stageToScreenCoordinates(p);
            stage.touchDown((int) p.x, (int) p.y, 0, 0);
            stage.touchUp((int) p.x, (int) p.y, 0, 0);
        });
        frames(2);
    }

    /** True when the actor and every parent are visible and it is on the stage. */
    public static boolean isShown(Actor actor) {
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible()) return false;
        }
        return actor.getStage() != null;
    }

    /** First actor of the type under the group, depth first. */
    public static <T extends Actor> T find(Group group, Class<T> type) {
        SnapshotArray<Actor> children = group.getChildren();
        for (Actor child : children) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }
}
