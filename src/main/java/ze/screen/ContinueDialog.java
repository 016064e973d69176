/*
 * Shows a modal asking whether to resume a saved match, offering continue, new game or a corner
 * close button. As soon as the dialog is created it sets MatchController.restoring to true, before
 * the user makes any choice. Continue runs onPlay, new game clears the save, hides the dialog and
 * then runs callback, and the close button only hides the dialog. The show and hide animations are
 * fixed to blink and dim.
 */
package ze.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import game.dice.chooser.MatchController;
import game.dice.chooser.SaveManager;
import ze.core.runtime.ButtonFactory;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.LeftClickListener;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.Actors;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;
import ze.gamegdx.widgets.OverlayWidget;

public class ContinueDialog extends DimmedGroup {

    public interface ContinueCallback {
        void run();
    }
    public ContinueCallback callback;
    MatchController.Callback onPlay;

    public ContinueDialog(Group scene, ContinueCallback callback, MatchController.Callback onPlay) {
        super(scene);
        // This flag is set whichever button is later chosen, including the close button, which
        // leaves it as set here.
        MatchController.restoring = true;
        this.callback = callback;
        this.onPlay = onPlay;
        buildUi();
    }

    private void buildUi() {
        Image box = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "box"));
        content.addActor(box);
        box.setPosition(0.0F, 0.0F, Align.center);

        Button btnBack = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "box_back"));
        btnBack.setOrigin(Align.center);
        content.addActor(btnBack);
        // The close button is centred 20 units inside the box's right edge and 50 units below its
        // top, sitting on the corner.
        btnBack.setPosition(box.getX(Align.right) - 20.0F, box.getY(Align.top) - 50.0F, Align.center);
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });

        Label title = Widgets.createLabel("Chơi tiếp", GameResources.font);
        title.setFontScale(1.5f);
        content.addActor(title);
        title.setPosition(0.0F, box.getY(Align.top) - 80.0F, Align.center);

        Label label = Widgets.createLabel("Bạn có muốn chơi tiếp ván đang dở?", GameResources.font);
        label.setFontScale(1.0F);
        label.setWrap(true);
        // With wrapping on, the label is 100 units narrower than the box, which leaves 50 units of
        // margin on each side when centred.
        label.setWidth(box.getWidth() - 100.0F);
        label.setColor(Actors.parseColor("0053d9"));
        content.addActor(label);
        // The label is anchored by its top edge, 350 units below the box top, so any extra wrapped
        // lines grow downward.
        label.setPosition(0.0F, box.getY(Align.top) - 350.0F, Align.top);

        Table table = new Table();
        table.defaults().pad(30.0F);
        // Each cell pads by 30, which spaces the two buttons side by side 150 units below the
        // dialog's centre.
        table.setY(-150.0F);
        content.addActor(table);

        OverlayWidget btnPlay = Widgets.createOverlay(GdxUtils.findRegion(Atlases.commonAtlas, "btnBlank"), "TIẾP TỤC", GameResources.font);
        table.add(btnPlay);
        btnPlay.base.setColor(Color.RED);
        btnPlay.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // onPlay runs before the base click handling, and this handler does not hide the
                // dialog itself.
                if (onPlay != null) onPlay.run();
                super.clicked(event, x, y);
            }
        });
        OverlayWidget btnNewGame = Widgets.createOverlay(GdxUtils.findRegion(Atlases.commonAtlas, "btnBlank"), "VÁN MỚI", GameResources.font);
        table.add(btnNewGame);
        btnNewGame.base.setColor(Color.RED);
        btnNewGame.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The save is cleared before the dialog hides and the callback runs, so the
                // callback never sees the old save.
                SaveManager.clearSave();
                hide();
                if (callback != null) callback.run();
            }
        });

    }

    /**
     * The action passed in is ignored in favour of blinkAction.
     */
    @Override
    protected void setShowAction(SequenceAction action) {
        super.setShowAction(Actions.blinkAction());
    }

    /**
     * The action passed in is ignored in favour of dimAction.
     */
    @Override
    protected void setHideAction(SequenceAction action) {
        super.setHideAction(Actions.dimAction());
    }
}
