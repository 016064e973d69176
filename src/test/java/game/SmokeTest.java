package game;

import org.junit.Test;
import static org.junit.Assert.*;
import ze.core.runtime.SceneRenderer;

public class SmokeTest {
    @Test public void boots() throws Exception {
        GameHarness.start();
        assertTrue(GameHarness.call(() -> SceneRenderer.getStage().getActors().size) > 0);
    }
}
