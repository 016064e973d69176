package ze.screen;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.l;

import game.GameMain;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;
import ze.events.Handle;

/**
 * Modal ranking panel layered over a dimmed backdrop; the atlas is static, so every new instance
 * reloads it and replaces the shared reference.
 */
public class RankingScreen extends DimmedGroup {

    public RankingScreen(e ui) {
        super(ui);
        loadAtlas();
        buildUi();
    }

    public static l atlas;
    com.badlogic.gdx.f.a.b.d summaryBoard;
    public void loadAtlas() {
       atlas = Assets.loadAtlas("summaryAtlas");
    }

    /**
     * Depends on loadAtlas having run first, because summaryBoard reads from the static atlas.
     */
    public void buildUi() {
        summaryBoard = new com.badlogic.gdx.f.a.b.d(GdxUtils.findRegion(atlas,"sumary board"));
        summaryBoard.e(summaryBoard.n() * .9f);
        summaryBoard.a(0,30, 1);
        content.b(summaryBoard);
        // label
        com.badlogic.gdx.f.a.b.e label = Widgets.createLabel("BẢNG XẾP HẠNG", GameResources.font);
        content.b(label);
        // Half the board height minus 30 puts the title near the top edge, so this must run after
        // the board's height has been set.
        label.a(0, summaryBoard.n()/2 - 30, 1);

        com.badlogic.gdx.f.a.b.d settingBox = new com.badlogic.gdx.f.a.b.d(GdxUtils.findRegion(ScreenAtlases.commonAtlas, "SETTING_box"));
        content.b(settingBox);
        settingBox.a(0,0,1);

        com.badlogic.gdx.f.a.b.a btnBox_close = ButtonFactory.createButton(GdxUtils.findRegion(ScreenAtlases.commonAtlas, "box_close"));
        // The close button sits 30 left and 60 below one corner of the board, so it follows the
        // board's size and position.
        btnBox_close.a(summaryBoard.a(18)-30,summaryBoard.b(18)-60, 1);
        content.b(btnBox_close);
        btnBox_close.a(new d() {
            @Override
            public void b(f event, float x,
                                    float y) {
                onCloseClick();
            }
        });

        // the ranking tab buttons are positioned but not added to the content group
        com.badlogic.gdx.f.a.b.a btnNromal = ButtonFactory.createButton(GdxUtils.findRegion(ScreenAtlases.commonAtlas, "btnBlank"));
        btnNromal.a(summaryBoard.a(8),summaryBoard.b(4)-25,10);
        btnNromal.a(new d() {
            @Override
            public void b(f event, float x,
                                    float y) {
                showNormalRanking();
            }
        });

        com.badlogic.gdx.f.a.b.a btnFriend = ButtonFactory.createButton(GdxUtils.findRegion(ScreenAtlases.commonAtlas, "btnBlank"));
        // Mirrors the normal tab across the vertical axis by negating its x, so the two tabs stay
        // symmetric about the center.
        btnFriend.a(-btnNromal.a(1),btnNromal.b(1),1);
        btnFriend.a(new d() {
            @Override
            public void b(f event, float x,
                                    float y) {
                showFriendRanking();
            }
        });
        // contentTable is static, so a second RankingScreen rebinds it and earlier instances then
        // clear and fill the new table.
        contentTable = new h();
        contentTable.Q().d().c();
        scrollPane = new com.badlogic.gdx.f.a.b.f(contentTable);
        scrollPane.b(true,false);
        // The scroll area is 300 wider and 330 shorter than the board; the scroll flags set just
        // above stay in force.
        scrollPane.c(summaryBoard.m()+300,summaryBoard.n()-330);
        scrollPane.a(0,0,1);
        content.b(scrollPane);

        // Opens on the normal tab, so the table is already cleared and set up before the screen is
        // first shown.
        showNormalRanking();
    }


    static h contentTable;
    ContentGroup content2;
    com.badlogic.gdx.f.a.b.f scrollPane;
    public class ContentGroup extends e{
    }
    public void onCloseClick() {
        hide();
    }

    com.badlogic.gdx.f.a.b.d lightBoard;
    /**
     * The light overlay is rebuilt on every tab switch, and the previous one is detached first so
     * overlays never stack.
     */
    public void showNormalRanking(){
        if(lightBoard!=null)lightBoard.b();
        lightBoard = new com.badlogic.gdx.f.a.b.d(GdxUtils.findRegion(atlas,"sumary board_light"));
        lightBoard.a(0,summaryBoard.b(2),1);

        if(content2!=null)content2.b();
        // Clearing the table before resetting its defaults drops the old rows; the friend tab
        // follows the same order but does not reset the scroll pane.
        contentTable.D();
        scrollPane.m();
        contentTable.Q().f().c(4f);

        GameMain.getApp().onHandle(new Handle() {
        });
    }


    public void showFriendRanking(){
        if(lightBoard!=null)lightBoard.b();
        lightBoard = new com.badlogic.gdx.f.a.b.d(GdxUtils.findRegion(atlas,"sumary board_light"));
        lightBoard.a(0,summaryBoard.b(2),1);
        if(content2!=null)content2.b();
        contentTable.D();
        contentTable.Q().f().c(4f);
        GameMain.getApp().onRelease(new Handle() {
        });
    }

    @Override
    protected void setShowAction(com.badlogic.gdx.f.a.a.k action) {
        super.setShowAction(Actions.blinkAction());
    }

   @Override
    protected void setHideAction(com.badlogic.gdx.f.a.a.k action) {
        super.setHideAction(Actions.dimAction());
    }
}
