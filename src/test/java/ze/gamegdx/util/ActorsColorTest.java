package ze.gamegdx.util;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

public class ActorsColorTest {
    @Test public void readsSixDigitsWithOrWithoutHashAsOpaque() {
        Color c = Actors.parseColor("0053d9");
        assertEquals(0f, c.r, 1e-6f);
        assertEquals(0x53 / 255f, c.g, 1e-6f);
        assertEquals(0xd9 / 255f, c.b, 1e-6f);
        assertEquals(1f, c.a, 1e-6f);
        assertEquals(c, Actors.parseColor("#0053D9"));
        assertEquals(1f, Actors.parseColor("0053d9f").a, 1e-6f); // alpha only with exactly eight digits
    }

    @Test public void readsAlphaFromEightDigits() {
        assertEquals(new Color(1f, 0f, 0f, 0x80 / 255f), Actors.parseColor("#ff000080"));
    }

    @Test public void rejectsWhatIsNotAColour() {
        for (String bad : new String[] {"", "#", "0053", "zz53d9"}) {
            try {
                Actors.parseColor(bad);
                fail(bad);
            } catch (RuntimeException expected) {
            }
        }
    }
}
