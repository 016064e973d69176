package ze.gamegdx.util;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import ze.core.action.CallbackAction;
import ze.core.actor.ShapeActor;
import ze.core.runtime.PausableGroup;

public abstract class DimmedGroup extends PausableGroup
{
    public ShapeActor dimmer;
    SequenceAction showAction;
    SequenceAction hideAction;
    protected Group content;

    /**
     * Adds this group to the parent with a dimmer behind a content group.
     * Actors added to this group go into the content group.
     */
    public DimmedGroup(Group parent)
    {
        // The group is added to the parent before any of its children are built.
        parent.addActor(this);
        initDimmer();

        content = new Group();
        // super.addActor is used because this class's addActor(Actor) sends children into content.
        // Calling it here would add content into itself.
        super.addActor(content);

        // The actions start out null, so showDimmer runs no action on the content unless a
        // subclass sets one later.
        setShowAction(null);
        setHideAction(null);

        showDimmer();
    }

    final void initDimmer()
    {
        dimmer = Actors.createDimmer();
        dimmer.setPosition(0, 0, Align.center);
        dimmer.setColor(Color.BLACK);
        dimmer.addAction(Actions.alpha(0.7f));
        dimmer.setVisible(false);
        // Added before content, so the dimmer is drawn behind it.
        super.addActor(dimmer);
    }

    protected final void showDimmer()
    {
        dimmer.setVisible(true);

        if( showAction!=null )
        {
            content.addAction(showAction);
        }
    }

    public final void hide()
    {
        dimmer.setVisible(false);

        if( hideAction!=null)
        {
            // remove() runs once the hide action has finished
            hideAction.addAction(CallbackAction.of(new CallbackAction.ActionCallback()
            {
                @Override
                public boolean update(float delta,Actor actor)
                {
                    DimmedGroup.this.remove();
                    return true;
                }
            }));
            content.addAction(hideAction);
        }
        else
            remove();
    }

    protected final void setDimmerVisible(boolean visible)
    {
        if( visible )
        {
            super.addActor(dimmer);
            // Puts the dimmer back among this group's direct children, not into content.
            dimmer.toBack();
        }
        else
            removeActor(dimmer);
    }

    /**
     * Action run on the content when the dimmer is shown.
     */
    protected void setShowAction(SequenceAction showAction)
    {
        this.showAction = showAction;
    }

    /**
     * Action run on the content when hiding.
     */
    protected void setHideAction(SequenceAction hideAction)
    {
        this.hideAction = hideAction;
    }

    @Override
    public void addActor(Actor actor)
    {
        // Every actor added through this group ends up inside content.
        content.addActor(actor);
    }
}
