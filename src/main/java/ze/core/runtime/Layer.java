package ze.core.runtime;

import com.badlogic.gdx.f.a.b_2;

import java.util.Comparator;

/**
 * Stage layers from back to front; each one owns one group, set at startup.
 */
public enum Layer {
    bottom("bottom", com.badlogic.gdx.f.a.i.childrenOnly),
    sprite("sprite", com.badlogic.gdx.f.a.i.childrenOnly),
    effect("effect", com.badlogic.gdx.f.a.i.childrenOnly),
    ui("ui", com.badlogic.gdx.f.a.i.childrenOnly),
    top("top", com.badlogic.gdx.f.a.i.childrenOnly);

    private Comparator comparator;
    private PausableGroup group;
    private String label;
    private com.badlogic.gdx.f.a.i touchMode;

    Layer(String label, com.badlogic.gdx.f.a.i touchMode) {
        this.label = label;
        this.touchMode = touchMode;
    }

    /**
     * A y-order comparator is built and then cleared for every layer, so getComparator always
     * returns null.
     */
    private void initComparator() {
        this.comparator = new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return compareByY((b_2) a, (b_2) b);
            }

            public int compareByY(b_2 a, b_2 b) {
                return a.l() < b.l() ? -1 : a.l() > b.l() ? 1 : 0;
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

    public PausableGroup getGroup() {
        return this.group;
    }

    public void setGroup(PausableGroup group) {
        this.group = group;
        // The group is named after the layer and takes its touch mode.
        group.a(this.label);
        group.a(this.touchMode);
        initComparator();
    }
}
