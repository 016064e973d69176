/*
 * Shows a leaderboard overlay: a board image, a title, a close button and two tab buttons around a
 * table that scrolls only vertically. Switching tabs recreates the highlight image over the board,
 * clears the table, and passes an empty Handle to the app layer, through onHandle for the normal
 * tab and onRelease for the friend tab. No rows are added in this class. The normal tab is shown
 * first.
 */
package ze.screen;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;

import game.GameMain;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;
import ze.events.EventListener.Handle;

public class RankingScreen extends DimmedGroup {

    public RankingScreen(Group ui) {
        // loadAtlas has to run before buildUi, which reads the static atlas.
        super(ui);
        loadAtlas();
        buildUi();
    }

    public static TextureAtlas atlas;
    Image summaryBoard;
    public void loadAtlas() {
       atlas = Assets.loadAtlas("summaryAtlas");
    }

    public void buildUi() {
        summaryBoard = new Image(GdxUtils.findRegion(atlas,"sumary board"));
        // The board is shrunk to 90% of its height, and later positions are based on this reduced
        // height.
        summaryBoard.setHeight(summaryBoard.getHeight() * .9f);
        summaryBoard.setPosition(0,30, Align.center);
        content.addActor(summaryBoard);
        // label
        Label label = Widgets.createLabel("BẢNG XẾP HẠNG", GameResources.font);
        content.addActor(label);
        // The title is centred 30 below the board's top edge.
        label.setPosition(0, summaryBoard.getHeight()/2 - 30, Align.center);

        Image settingBox = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "SETTING_box"));
        content.addActor(settingBox);
        settingBox.setPosition(0,0,Align.center);

        Button btnBox_close = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "box_close"));
        // Centred 30 left of and 60 below the board's top-right corner.
        btnBox_close.setPosition(summaryBoard.getX(Align.topRight)-30,summaryBoard.getY(Align.topRight)-60, Align.center);
        content.addActor(btnBox_close);
        btnBox_close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                                    float y) {
                onCloseClick();
            }
        });

        // the ranking tab buttons
        Button btnNromal = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "btnBlank"));
        // The normal tab's top-left corner sits 25 below the board's bottom-left corner. The
        // friend tab mirrors its centre x for the right side.
        btnNromal.setPosition(summaryBoard.getX(Align.left),summaryBoard.getY(Align.bottom)-25,Align.topLeft);
        content.addActor(btnNromal);
        btnNromal.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                                    float y) {
                showNormalRanking();
            }
        });

        Button btnFriend = ButtonFactory.createButton(GdxUtils.findRegion(Atlases.commonAtlas, "btnBlank"));
        btnFriend.setPosition(-btnNromal.getX(Align.center),btnNromal.getY(Align.center),Align.center);
        content.addActor(btnFriend);
        btnFriend.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                                    float y) {
                showFriendRanking();
            }
        });
        contentTable = new Table();
        contentTable.defaults().fillY().fillX();
        scrollPane = new ScrollPane(contentTable);
        scrollPane.setScrollingDisabled(true,false);
        // Sized to the board width plus 300 and the board height minus 330, centred on the origin.
        scrollPane.setSize(summaryBoard.getWidth()+300,summaryBoard.getHeight()-330);
        scrollPane.setPosition(0,0,Align.center);
        content.addActor(scrollPane);

        // The normal tab is selected when the screen opens.
        showNormalRanking();
    }


    Table contentTable;
    ContentGroup content2;
    ScrollPane scrollPane;
    public class ContentGroup extends Group{
    }
    public void onCloseClick() {
        hide();
    }

    Image lightBoard;
    public void showNormalRanking(){
        // Recreated on each tab switch and inserted just after summaryBoard, so it draws above the
        // board but below the actors added later.
        if(lightBoard!=null)lightBoard.remove();
        lightBoard = new Image(GdxUtils.findRegion(atlas,"sumary board_light"));
        lightBoard.setPosition(0,summaryBoard.getY(Align.top),Align.center);
        content.addActorAfter(summaryBoard, lightBoard);

        if(content2!=null)content2.remove();
        // Clearing the table before resetting its defaults drops the old rows; the friend tab
        // follows the same order.
        contentTable.reset();
        scrollPane.getWidth();
        contentTable.defaults().expandX().space(4f);

        // Passes an empty anonymous Handle to the app's onHandle.
        GameMain.getApp().onHandle(new Handle() {
        });
    }


    public void showFriendRanking(){
        if(lightBoard!=null)lightBoard.remove();
        lightBoard = new Image(GdxUtils.findRegion(atlas,"sumary board_light"));
        lightBoard.setPosition(0,summaryBoard.getY(Align.top),Align.center);
        content.addActorAfter(summaryBoard, lightBoard);
        if(content2!=null)content2.remove();
        contentTable.reset();
        contentTable.defaults().expandX().space(4f);
        // Same as the normal tab, except that the Handle goes to onRelease.
        GameMain.getApp().onRelease(new Handle() {
        });
    }

    @Override
    protected void setShowAction(SequenceAction action) {
        // The given sequence is ignored; showing always uses the blink action, and hiding always
        // uses the dim action.
        super.setShowAction(Actions.blinkAction());
    }

   @Override
    protected void setHideAction(SequenceAction action) {
        super.setHideAction(Actions.dimAction());
    }
}
