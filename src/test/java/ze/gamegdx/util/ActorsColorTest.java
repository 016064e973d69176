/*
 * Checks that Actors.parseColor reads a six-digit hex string as red, green and blue bytes scaled
 * to 0..1, with alpha fully opaque.
 */
package ze.gamegdx.util;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

public class ActorsColorTest {
    @Test public void readsSixDigitsAsOpaque() {
        Color c = Actors.parseColor("0053d9");
        assertEquals(0f, c.r, 1e-6f);
        assertEquals(0x53 / 255f, c.g, 1e-6f);
        assertEquals(0xd9 / 255f, c.b, 1e-6f);
        assertEquals(1f, c.a, 1e-6f);
    }
}
