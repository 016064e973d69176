/*
 * Transition that slides vertical stripes of the incoming image over the outgoing one. A single
 * shared instance is reconfigured by configure, which also builds a shuffled order giving each
 * stripe its own start offset between one and two screen heights away. Because every offset
 * shrinks to zero at progress 1, stripes move at different speeds but all land together, and at
 * progress 0 all are off screen.
 */
package ze.core.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

public class StripeTransition extends Transition {
    private static final StripeTransition INSTANCE = new StripeTransition();
    // 1 and 2 slide the stripes in from opposite sides, 3 alternates per stripe.
    private int mode;
    private Interpolation interpolation;
    private Array order = new Array();

    /**
     * Returns the one shared instance, so calling this again changes a transition already in use.
     */
    public static StripeTransition configure(float duration, int mode, int stripes, Interpolation interpolation) {
        INSTANCE.duration = duration;
        INSTANCE.mode = mode;
        INSTANCE.interpolation = interpolation;
        INSTANCE.order.clear();
        for (int i = 0; i < stripes; i++) {
            INSTANCE.order.add(Integer.valueOf(i));
        }
        INSTANCE.order.shuffle();
        return INSTANCE;
    }

    @Override
    public void render(Batch batch, Texture from, Texture to, float progress) {
        float width = from.getWidth();
        float height = from.getHeight();
        // Truncated to whole pixels; a width of 1000 with 3 stripes gives 333, leaving the
        // rightmost pixel column showing the outgoing image.
        int stripeWidth = (int) (width / this.order.size);
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The outgoing image is drawn full screen, flipped vertically because frame-buffer
        // textures have their origin at the bottom.
        batch.draw(from, 0.0f, 0.0f, 0.0f, 0.0f, width, height, 1.0f, 1.0f, 0.0f, 0, 0, from.getWidth(), from.getHeight(), false, true);
        if (this.interpolation != null) {
            // Easing shapes only the stripe positions, not the timing passed in by the caller.
            progress = this.interpolation.apply(progress);
        }
        for (int i = 0; i < this.order.size; i++) {
            int stripeX = i * stripeWidth;
            float sx = stripeX;
            float sy = 0.0f;
            // A stripe whose shuffled value is 2 out of 4, at a height of 600, starts (0.5 + 1) *
            // 600 = 900 away; in mode 1 at progress 0.5 it sits at -450.
            float startOffset = (((float) ((Integer) this.order.get(i)).intValue() / this.order.size) + 1.0f) * height;
            // Any other mode leaves sy at zero, so stripes are drawn in place from the start.
            switch (this.mode) {
                case 1:
                    sy = (-startOffset) + (startOffset * progress);
                    break;
                case 2:
                    sy = startOffset - (startOffset * progress);
                    break;
                case 3:
                    if (i % 2 == 0) {
                        sy = (-startOffset) + (startOffset * progress);
                        break;
                    } else {
                        sy = startOffset - (startOffset * progress);
                        break;
                    }
            }
            // The source region and the screen position share the same x, so each stripe shows its
            // own slice of the incoming image.
            batch.draw(to, sx, sy, 0.0f, 0.0f, stripeWidth, height, 1.0f, 1.0f, 0.0f, stripeX, 0, stripeWidth, to.getHeight(), false, true);
        }
        batch.end();
    }
}
