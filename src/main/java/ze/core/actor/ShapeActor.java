/*
 * Draws one shape inside a scene2d stage through a shared ShapeRenderer, wrapped as a Group that
 * holds a single child actor. The public methods forward to that child: setRectangle sets its fill
 * style, the rectangle draw mode and its bounds, and the color setters tint the child instead of
 * the group. At draw time the child stops the sprite batch, draws with alpha blending in the
 * batch's projection and transform, then restarts the batch. Until setRectangle is called the
 * child draws nothing.
 */
package ze.core.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import ze.core.runtime.ResourcePool;

public class ShapeActor extends Group {
    /**
     * The constructor argument is ignored; that constructor only delegates to the no-argument one.
     */
    private ShapeDrawable shape = new ShapeDrawable(null);

    public ShapeActor() {
        addActor(this.shape);
    }

    public void setRectangle(boolean filled, float x, float y, float width, float height) {
        this.shape.configure(filled, x, y, width, height);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // The child's color is the one read when drawing, so the group's own color is left
        // unchanged.
        this.shape.setColor(r, g, b, a);
    }

    @Override
    public void setColor(Color color) {
        // Same forwarding as the float overload above.
        this.shape.setColor(color);
    }

    private class ShapeDrawable extends Actor {
        /**
         * Extra geometry read by draw modes other than the rectangle; the actor's own x and y
         * serve as the first point.
         */
        float control1X;
        float control2X;
        float control1Y;
        float control2Y;
        float radius;
        float[] vertices;
        float endX;
        float thirdX;
        float endY;
        float thirdY;
        /**
         * Stays null until configure runs; configure sets it together with a non-negative
         * drawMode, so begin is never reached with a null type.
         */
        private ShapeRenderer.ShapeType shapeType = null;
        // Selects which shape is drawn; negative draws nothing.
        private int drawMode = -1;

        private ShapeDrawable() {
        }

        ShapeDrawable(ShapeDrawable shapeDrawable) {
            this();
        }

        private void configure(boolean filled, float x, float y, float width, float height) {
            this.shapeType = filled ? ShapeRenderer.ShapeType.Filled : ShapeRenderer.ShapeType.Line;
            // Mode 3 selects the rect case in draw.
            this.drawMode = 3;
            // The rectangle is kept as this actor's own position and size, which draw reads back
            // through getX, getY, getWidth and getHeight.
            setBounds(x, y, width, height);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (this.drawMode >= 0) {
                ShapeRenderer shapes = ResourcePool.getShapeRenderer();
                // The batch must be ended before the ShapeRenderer begins, since both drive GL
                // state; it is restarted after shapes.end().
                batch.end();
                // Blending is needed so the color's alpha, scaled below, actually shows through.
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                // Copying both matrices makes the shape follow the same camera and parent-group
                // transform as the batch would.
                shapes.setProjectionMatrix(batch.getProjectionMatrix());
                shapes.setTransformMatrix(batch.getTransformMatrix());
                Color color = getColor();
                // Alpha is scaled by parentAlpha so fading an ancestor fades the shape; for
                // example alpha 0.5 under parentAlpha 0.5 draws at 0.25.
                shapes.setColor(color.r, color.g, color.b, color.a * parentAlpha);
                // Filled or outlined, as chosen in configure.
                shapes.begin(this.shapeType);
                float x = getX();
                float y = getY();
                float width = getWidth();
                float height = getHeight();
                switch (this.drawMode) {
                    case 0:
                        shapes.point(x, y, 0.0f);
                        break;
                    case 1:
                        shapes.line(x, y, this.endX, this.endY);
                        break;
                    case 2:
                        shapes.triangle(x, y, this.endX, this.endY, this.thirdX, this.thirdY);
                        break;
                    case 3:
                        shapes.rect(x, y, width, height);
                        break;
                    case 4:
                        shapes.circle(x, y, this.radius);
                        break;
                    case 5:
                        shapes.curve(x, y, this.control1X, this.control1Y, this.control2X, this.control2Y, this.endX, this.endY, 1);
                        break;
                    case 6:
                        shapes.polygon(this.vertices);
                        break;
                    case 7:
                        shapes.polyline(this.vertices);
                        break;
                    case 8:
                        shapes.ellipse(x, y, width, height);
                        break;
                    case 9:
                        // ShapeRenderer.arc takes a start angle and a sweep in degrees, which here
                        // come from control1X and control1Y.
                        shapes.arc(x, y, this.radius, this.control1X, this.control1Y);
                        break;
                    case 10:
                        // Drawn with zero z and zero depth, so only the front face lies in the 2D
                        // plane.
                        shapes.box(x, y, 0.0f, width, height, 0.0f);
                        break;
                    case 11:
                        shapes.x(x, y, this.radius);
                        break;
                    case 12:
                        shapes.cone(x, y, 0.0f, this.radius, height);
                        break;
                }
                shapes.end();
                // Resumes the batch so later siblings can draw with it as usual.
                batch.begin();
            }
        }
    }
}
