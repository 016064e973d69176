package ze.core.transition;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.utils.a_2;

/**
 * Transition that slides the new screen in as vertical stripes in random order.
 */
public class StripeTransition extends Transition {
    /**
     * Single shared instance; configure overwrites the settings of any earlier caller.
     */
    private static final StripeTransition INSTANCE = new StripeTransition();
    // 1 and 2 slide the stripes in from opposite sides, 3 alternates per stripe.
    private int mode;
    private d interpolation;
    private a_2 order = new a_2();

    public static StripeTransition configure(float duration, int mode, int stripes, d interpolation) {
        INSTANCE.duration = duration;
        INSTANCE.mode = mode;
        INSTANCE.interpolation = interpolation;
        INSTANCE.order.d();
        for (int i = 0; i < stripes; i++) {
            INSTANCE.order.a(Integer.valueOf(i));
        }
        // Shuffled so each stripe's distance, and so its arrival time, differs.
        INSTANCE.order.e();
        return INSTANCE;
    }

    @Override
    public void render(com.badlogic.gdx.graphics.g2d.a batch, m from, m to, float progress) {
        float width = from.a();
        float height = from.b();
        // Truncated, so right-hand leftover pixels are not drawn; 800 wide with 6 stripes gives
        // 133 each, leaving 2.
        int stripeWidth = (int) (width / this.order.b);
        f_2.g.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        f_2.g.glClear(16384);
        // The old screen is drawn in full first, then the stripes are drawn over it; the flip flag
        // corrects the upside-down frame buffer image.
        batch.a();
        batch.a(from, 0.0f, 0.0f, 0.0f, 0.0f, width, height, 1.0f, 1.0f, 0.0f, 0, 0, from.a(), from.b(), false, true);
        if (this.interpolation != null) {
            progress = this.interpolation.a(progress);
        }
        for (int i = 0; i < this.order.b; i++) {
            int so = i * stripeWidth;
            float sx = so;
            float sy = 0.0f;
            // Start offset grows with shuffled rank; with 4 stripes rank 2 starts 1.5 heights
            // away, and every stripe meets 0 at progress 1.
            float oy = (((float) ((Integer) this.order.a(i)).intValue() / this.order.b) + 1.0f) * height;
            switch (this.mode) {
                case 1:
                    sy = (-oy) + (oy * progress);
                    break;
                case 2:
                    sy = oy - (oy * progress);
                    break;
                case 3:
                    if (i % 2 == 0) {
                        sy = (-oy) + (oy * progress);
                        break;
                    } else {
                        sy = oy - (oy * progress);
                        break;
                    }
            }
            batch.a(to, sx, sy, 0.0f, 0.0f, stripeWidth, height, 1.0f, 1.0f, 0.0f, so, 0, stripeWidth, to.b(), false, true);
        }
        batch.b();
    }
}
