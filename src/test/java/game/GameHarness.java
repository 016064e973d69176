package game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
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
    /**
     * Set before the boot, so a second start in the same JVM does nothing, and any stored entries
     * it is given are ignored.
     */
    private static boolean started;

    public static synchronized void start() throws Exception {
        start(java.util.Collections.emptyMap());
    }

    /** Like start(), with these entries already in the "gameData" preferences, as an earlier run left them. */
    public static synchronized void start(java.util.Map<String, ?> stored) throws Exception {
        if (started) return;
        started = true;
        File prefs = new File("target/test-prefs");
        // Removes preferences left by an earlier run, so each JVM starts from the defaults plus
        // only the given entries.
        deleteTree(prefs);
        // Written and flushed before the application exists, so the game's first load of
        // "gameData" already sees them.
        if (!stored.isEmpty()) storedPrefs().put(stored).flush();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(405, 720);
        // A Local path puts the files under the working directory, the same place storedPrefs
        // reads.
        config.setPreferencesConfig(prefs.getPath() + "/", Files.FileType.Local);
        // The Lwjgl3Application constructor runs the main loop and returns only when the app
        // exits, so it needs its own thread. That thread becomes the render thread.
        Thread thread = new Thread(() -> new Lwjgl3Application(new GameMain(new DesktopEventListener()), config), "gdx");
        // Daemon, so the JVM can end after the test class without closing the window.
        thread.setDaemon(true);
        thread.start();
        // The condition is read through call on the render thread, so it only holds once frames
        // are actually being run.
        waitUntil(() -> Gdx.app != null && GameMain.main != null && SceneRenderer.getStage() != null, 20);
        frames(10);
    }

    /** A fresh read of the "gameData" preferences file, as the next start would see it. */
    public static com.badlogic.gdx.Preferences storedPrefs() {
        return new com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences(
                new com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle(new File("target/test-prefs/gameData"), Files.FileType.Local));
    }

    /** Runs the call on the render thread and returns its result. */
    public static <T> T call(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The Runnable runs during a later frame on the render thread, the only thread that may
        // touch the stage and GL state.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // A stalled render loop ends in a TimeoutException after 20 s instead of a hang.
        return result.get(20, TimeUnit.SECONDS);
    }

    public static void run(Runnable task) throws Exception {
        call(() -> { task.run(); return null; });
    }

    /** Lets n frames pass. */
    public static void frames(int n) throws Exception {
        // Each call waits until its empty task has run before posting the next, so about one frame
        // passes per call.
        for (int i = 0; i < n; i++) run(() -> { });
    }

    /** Waits, frame by frame, until the condition (read on the render thread) holds. */
    public static void waitUntil(BooleanSupplier condition, float seconds) throws Exception {
        // The timeout is truncated to whole milliseconds, for example 0.5 s gives 500 ms.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            // Gdx.app is still null early in start, and call would fail on it, so that poll is
            // skipped.
            if (Gdx.app != null && Boolean.TRUE.equals(call(condition::getAsBoolean))) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in " + seconds + " s");
    }

    /** Taps the centre of the actor through the stage, as a finger would (hit test included). */
    public static void tap(Actor actor) throws Exception {
        run(() -> {
            Stage stage = SceneRenderer.getStage();
            // The actor's centre, in its own coordinates, is turned into stage coordinates.
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            // touchDown expects screen coordinates (y pointing down). The conversion changes p in
            // place.
            stage.stageToScreenCoordinates(p);
            // Pointer 0, left button. Down and up at the same point, so a ClickListener counts it
            // as a click.
            stage.touchDown((int) p.x, (int) p.y, 0, 0);
            stage.touchUp((int) p.x, (int) p.y, 0, 0);
        });
        // Two frames pass so that what the tap starts runs before the caller checks.
        frames(2);
    }

    /** True when the actor and every parent are visible and it is on the stage. */
    public static boolean isShown(Actor actor) {
        // Every ancestor up to the root must be visible, not just the actor itself.
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible()) return false;
        }
        return actor.getStage() != null;
    }

    /** First actor of the type under the group, depth first. */
    public static <T extends Actor> T find(Group group, Class<T> type) {
        SnapshotArray<Actor> children = group.getChildren();
        // Depth first, parent before children, so a matching group wins over matches inside it.
        for (Actor child : children) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** True when a tap at the actor's centre lands on it (or on one of its children): nothing covers it. */
    public static boolean onTop(Actor actor) throws Exception {
        return call(() -> {
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            // With touchable true, actors that are not touchable are passed over, so only
            // something that would take the tap counts as covering.
            Actor hit = SceneRenderer.getStage().hit(p.x, p.y, true);
            // isDescendantOf also holds for the actor itself.
            return hit != null && hit.isDescendantOf(actor);
        });
    }

    /** The topmost (last drawn) shown actor on the stage drawn from the atlas region of that name (Image, or Button's up). */
    public static Actor byRegion(String name) throws Exception {
        return call(() -> {
            Actor found = null;
            // Later matches overwrite found, so the last one in drawing order, the one drawn on
            // top, is returned.
            for (Actor a : allActors(SceneRenderer.getRoot())) {
                // For a Button only its up drawable is checked. Drawables that are not atlas
                // regions never match.
                Drawable d = a instanceof Button ? ((Button) a).getStyle().up : a instanceof Image ? ((Image) a).getDrawable() : null;
                if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() instanceof TextureAtlas.AtlasRegion
                        && name.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name) && isShown(a)) found = a;
            }
            return found;
        });
    }

    /** Every actor of the type under the group, depth first (in drawing order). */
    public static <T extends Actor> Array<T> findAll(Group group, Class<T> type) {
        Array<T> found = new Array<>();
        for (Actor a : allActors(group)) if (type.isInstance(a)) found.add(type.cast(a));
        return found;
    }

    /** The background music SoundManager holds (null before it is loaded). */
    public static com.badlogic.gdx.audio.Music music() throws Exception {
        // A private static field read by reflection, so get takes null. Renaming the field breaks
        // this.
        java.lang.reflect.Field f = ze.core.runtime.SoundManager.class.getDeclaredField("currentSound");
        f.setAccessible(true);
        return (com.badlogic.gdx.audio.Music) f.get(null);
    }

    /**
     * Parent before its children, which is scene2d's drawing order.
     */
    private static Array<Actor> allActors(Group group) {
        Array<Actor> all = new Array<>();
        for (Actor child : group.getChildren()) {
            all.add(child);
            if (child instanceof Group) all.addAll(allActors((Group) child));
        }
        return all;
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, so a missing tree is a no-op.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }
}
