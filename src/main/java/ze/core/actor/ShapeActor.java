package ze.core.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.glutils.r;

import ze.core.runtime.ResourcePool;

/**
 * Group that draws one primitive shape through a shared shape renderer, sized by this group's
 * bounds.
 */
public class ShapeActor extends e {
    private ShapeDrawable shape = new ShapeDrawable(null);

    public ShapeActor() {
        // The drawable is added as a child so it is drawn with the group.
        b(this.shape);
    }

    public void setRectangle(boolean filled, float x, float y, float width, float height) {
        this.shape.configure(filled, x, y, width, height);
    }

    @Override
    public void b(float x, float y, float width, float height) {
        this.shape.b(x, y, width, height);
    }

    @Override
    public void a(b color) {
        this.shape.a(color);
    }

    private class ShapeDrawable extends b_2 {
        float centerX;
        float width;
        float height;
        float rotation;
        float radius;
        float[] vertices;
        float endX;
        float startAngle;
        float endAngle;
        float sweep;
        private r.a shapeType = null;
        // Selects which shape is drawn; negative draws nothing.
        private int drawMode = -1;

        private ShapeDrawable() {
        }

        ShapeDrawable(ShapeDrawable shapeDrawable) {
            this();
        }

        /**
         * Only rectangles are configurable here, so mode 3 is the only mode ever set by shown
         * code.
         */
        private void configure(boolean filled, float x, float y, float width, float height) {
            this.shapeType = filled ? r.a.Filled : r.a.Line;
            this.drawMode = 3;
            a(x, y, width, height);
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
            // Until configure runs the mode stays -1 and nothing is drawn, so no batch flush
            // happens.
            if (this.drawMode >= 0) {
                r shapes = ResourcePool.getPool();
                // The sprite batch is ended first because the shape renderer and the batch must
                // not draw at the same time.
                batch.b();
                f_2.g.glEnable(3042);
                // Standard alpha blending, source alpha against one minus source alpha, so
                // translucent colours blend.
                f_2.g.glBlendFunc(770, 771);
                // Reuse the batch's projection and transform so shapes line up with sprites.
                shapes.a(batch.g());
                shapes.b(batch.h());
                b color = w();
                // Alpha is multiplied by parentAlpha so the shape fades with its parents, e.g. 0.8
                // times 0.5 gives 0.4.
                shapes.a(color.I, color.J, color.K, color.L * parentAlpha);
                shapes.a(this.shapeType);
                float x = k();
                float y = l();
                float width = m();
                float height = n();
                switch (this.drawMode) {
                    case 0:
                        shapes.a(x, y, 0.0f);
                        break;
                    case 1:
                        shapes.b(x, y, this.endX, this.endAngle);
                        break;
                    case 2:
                        shapes.b(x, y, this.endX, this.endAngle, this.startAngle, this.sweep);
                        break;
                    case 3:
                        shapes.c(x, y, width, height);
                        break;
                    case 4:
                        shapes.c(x, y, this.radius);
                        break;
                    case 5:
                        shapes.a(x, y, this.centerX, this.height, this.width, this.rotation, this.endX, this.endAngle, 1);
                        break;
                    case 6:
                        shapes.a(this.vertices);
                        break;
                    case 7:
                        shapes.b(this.vertices);
                        break;
                    case 8:
                        shapes.d(x, y, width, height);
                        break;
                    case 9:
                        shapes.a(x, y, this.radius, this.centerX, this.height);
                        break;
                    case 10:
                        shapes.c(x, y, 0.0f, width, height, 0.0f);
                        break;
                    case 11:
                        shapes.b(x, y, this.radius);
                        break;
                    case 12:
                        shapes.b(x, y, 0.0f, this.radius, height);
                        break;
                }
                // Ending the renderer and restarting the batch must happen in this order so later
                // actors draw normally.
                shapes.d();
                batch.a();
            }
        }
    }
}
