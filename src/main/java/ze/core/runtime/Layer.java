/*
 * Names the stage's draw layers, each bound at runtime to a PausableGroup. setGroup names the
 * group after the layer's label, sets its touch mode to childrenOnly so only its children take
 * touches, and rebuilds the comparator. The comparator built first orders actors by ascending y,
 * but the switch then clears it for every constant, so getComparator returns null for each layer.
 */
package ze.core.runtime;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Comparator;

public enum Layer {
    bottom("bottom", Touchable.childrenOnly),
    sprite("sprite", Touchable.childrenOnly),
    effect("effect", Touchable.childrenOnly),
    ui("ui", Touchable.childrenOnly),
    top("top", Touchable.childrenOnly);

    private Comparator comparator;
    private PausableGroup group;
    private String label;
    private Touchable touchMode;

    Layer(String label, Touchable touchMode) {
        this.label = label;
        this.touchMode = touchMode;
    }

    private void initComparator() {
        this.comparator = new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return compareByY((Actor) a, (Actor) b);
            }

            public int compareByY(Actor a, Actor b) {
                return a.getY() < b.getY() ? -1 : a.getY() > b.getY() ? 1 : 0;
            }
        };
        switch (this) {
            case effect:
            case sprite:
            case top:
            case bottom:
            case ui:
                this.comparator = null;
                return;
            default:
                return;
        }
    }

    public Comparator getComparator() {
        return this.comparator;
    }

    /**
     * Null until setGroup is called; ParticleEffectPool reads Layer.ui's group when it is
     * constructed.
     */
    public PausableGroup getGroup() {
        return this.group;
    }

    public void setGroup(PausableGroup group) {
        this.group = group;
        group.setName(this.label);
        group.setTouchable(this.touchMode);
        initComparator();
    }
}
