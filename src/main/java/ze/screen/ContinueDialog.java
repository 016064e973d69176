package ze.screen;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.f;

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

/**
 * Asks whether to resume the unfinished game; building it sets MatchController.restoring before
 * any button can be pressed.
 */
public class ContinueDialog extends DimmedGroup {

    public interface ContinueCallback {
        void run();
    }
    public ContinueCallback callback;
    MatchController.Callback onPlay;

    public ContinueDialog(com.badlogic.gdx.f.a.e scene, ContinueCallback callback, MatchController.Callback onPlay) {
        super(scene);
        MatchController.restoring = true;
        this.callback = callback;
        this.onPlay = onPlay;
        buildUi();
    }

    private void buildUi() {
        d box = new d(GdxUtils.findRegion(StartScreen.commonAtlas, "box"));
        content.b(box);
        box.a(0.0F, 0.0F, 1);

        com.badlogic.gdx.f.a.b.a btnBack = ButtonFactory.createButton(GdxUtils.findRegion(StartScreen.commonAtlas, "box_back"));
        btnBack.c(1);
        content.b(btnBack);
        // The back button sits 20 units inside the box's right edge and 50 below its top.
        btnBack.a(box.a(16) - 20.0F, box.b(2) - 50.0F, 1);
        btnBack.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                hide();
            }
        });

        e title = Widgets.createLabel("Chơi tiếp", GameResources.font);
        title.h(1.5f);
        content.b(title);
        title.a(0.0F, box.b(2) - 80.0F, 1);

        e label = Widgets.createLabel("Bạn có muốn chơi tiếp ván đang dở?", GameResources.font);
        label.h(1.0F);
        label.c(true);
        label.d(box.m() - 100.0F);
        label.a(Actors.parseColor("0053d9"));
        content.b(label);
        label.a(0.0F, box.b(2) - 350.0F, 2);

        h table = new h();
        table.Q().d(30.0F);
        // The button row is offset 150 units below the box centre.
        table.c(-150.0F);
        content.b(table);

        OverlayWidget btnPlay = Widgets.createOverlay(GdxUtils.findRegion(StartScreen.commonAtlas, "btnBlank"), "TIẾP TỤC", GameResources.font);
        table.d(btnPlay);
        btnPlay.base.a(com.badlogic.gdx.graphics.b.z);
        // onPlay runs before the listener's default handling, and this dialog is not hidden here.
        btnPlay.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                if (onPlay != null) onPlay.run();
                super.b(event, x, y);
            }
        });
        OverlayWidget btnNewGame = Widgets.createOverlay(GdxUtils.findRegion(StartScreen.commonAtlas, "btnBlank"), "VÁN MỚI", GameResources.font);
        table.d(btnNewGame);
        btnNewGame.base.a(com.badlogic.gdx.graphics.b.z);
        // Starting over clears the save before hiding, then runs the callback; a null callback
        // only skips that last step.
        btnNewGame.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                SaveManager.clearSave();
                hide();
                if (callback != null) callback.run();
            }
        });

    }

    /**
     * The passed action is ignored; this dialog always blinks in and dims out.
     */
    @Override
    protected void setShowAction(k action) {
        super.setShowAction(Actions.blinkAction());
    }

    @Override
    protected void setHideAction(k action) {
        super.setHideAction(Actions.dimAction());
    }
}
