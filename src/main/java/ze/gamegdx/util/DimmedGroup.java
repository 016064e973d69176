package ze.gamegdx.util;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import ze.gamegdx.util.Actions;
import com.badlogic.gdx.utils.Align;

import ze.core.action.CallbackAction;
import ze.core.actor.ShapeActor;
import ze.core.runtime.PausableGroup;

public abstract class DimmedGroup extends PausableGroup
{
    public ShapeActor dimmer;
    k showAction;
    k hideAction;
    protected Group content;

    /**
     * Adds this group to the parent with a dimmer behind a content group.
     * Actors added to this group go into the content group.
     */
    public DimmedGroup(Group parent)
    {
        // The group is added to the parent before any of its children are built.
        parent.b(this);
        initDimmer();

        content = new Group();
        // super.b is used because this class's b(Actor) sends children into content. Calling it
        // here would add content into itself.
        super.b(content);

        // The actions start out null, so showDimmer runs no action on the content unless a
        // subclass sets one later.
        setShowAction((k)null);
        setHideAction((k)null);

        showDimmer();
    }

    final void initDimmer()
    {
        dimmer = Actors.createDimmer();
        dimmer.a(0, 0, Align.center);
        dimmer.a(Color.b);
        dimmer.a(Actions.a(0.7f));
        dimmer.a(false);
        // Added before content, so the dimmer is drawn behind it.
        super.b(dimmer);
    }

    protected final void showDimmer()
    {
        dimmer.a(true);

        if( showAction!=null )
        {
            content.a(showAction);
        }
    }

    public final void hide()
    {
        dimmer.a(false);

        if( hideAction!=null)
        {
            // b() runs once the hide action has finished
            hideAction.a(CallbackAction.of(new CallbackAction.ActionCallback()
            {
                @Override
                public boolean update(float delta,Actor actor)
                {
                    DimmedGroup.this.b();
                    return true;
                }
            }));
            content.a(hideAction);
        }
        else
            b();
    }

    protected final void setDimmerVisible(boolean visible)
    {
        if( visible )
        {
            super.b(dimmer);
            // Puts the dimmer back among this group's direct children, not into content.
            dimmer.y();
        }
        else
            c(dimmer);
    }

    /**
     * Action run on the content when the dimmer is shown.
     */
    protected void setShowAction(k showAction)
    {
        this.showAction = showAction;
    }

    /**
     * Action run on the content when hiding.
     */
    protected void setHideAction(k hideAction)
    {
        this.hideAction = hideAction;
    }

    @Override
    public void b(Actor actor)
    {
        // Every actor added through this group ends up inside content.
        content.b(actor);
    }
}
