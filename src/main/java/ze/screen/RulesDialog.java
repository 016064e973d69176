/*
 * Builds a rules dialog on top of DimmedGroup. The constructor hands the parent group to the
 * superclass, then lays out a box image, a title, a scrolling wrapped text label and a close
 * button, all placed around the origin. Clicking the close button unpauses the shared BoardView
 * and hides the dialog. The show and hide animations are fixed by the two overrides, which replace
 * whatever action a caller passes with the blink and dim actions from the Actions helper.
 */
package ze.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import ze.board.dice.BoardView;
import ze.core.runtime.ButtonFactory;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;

/**
 * Dialog showing the game rules in a scrollable box.
 */
public class RulesDialog extends DimmedGroup {

    /**
     * buildLayout uses the inherited content group, so it runs only after the superclass
     * constructor has received the parent.
     */
    public RulesDialog (Group parent) {
        super (parent);
        buildLayout ();
    }

    /**
     * Order matters for sizing. The box is placed first because the title, scroll pane and close
     * button read its edges or size. The table is then sized from the pane, and the label from the
     * table.
     */
    private void buildLayout () {
        Image box = new Image (GdxUtils.findRegion (Atlases.commonAtlas, "box"));
        content.addActor (box);
        // Every child is placed relative to the box centre, using Align.center.
        box.setPosition (0f, 0f, Align.center);

        // The title is drawn at 1.5 times the base font and the body at 0.75, so the heading is
        // twice the body scale.
        Label title = Widgets.createLabel ("Luật chơi", GameResources.font);
        title.setFontScale (1.5f);
        content.addActor (title);
        // box.getY(Align.top) is the box's top edge. With the box centred on 0,0 that is half its
        // height, so for a 600-high box the title's centre lands at 300 - 80 = 220.
        title.setPosition (0f, box.getY (Align.top) - 80, Align.center);


        // The table is the scroll pane's widget; the pane clips it and scrolls when its content is
        // taller than the pane.
        Table table = new Table ();
        ScrollPane scrollPane = new ScrollPane (table);

        // The visible text area is 80% of the box's width and 70% of its height; an 800 by 600 box
        // gives 640 by 420.
        scrollPane.setSize (box.getWidth () * 0.8f, box.getHeight () * 0.7f);
        // Sizing the table now gives the label below a width to read before it is added to the
        // table.
        table.setSize (scrollPane.getWidth (), scrollPane.getHeight ());

        // The scroll pane goes straight into this group, unlike the box, title and close button,
        // which go into content.
        addActor (scrollPane);
        // Centred 30 units below the origin in this group's coordinates; in the 420-high example
        // the pane spans y from -240 to 180.
        scrollPane.setPosition (0f, -30, Align.center);


        // The rules text contains explicit \n breaks, each of which starts a new line; wrapping
        // then breaks the longer paragraphs at the label width.
        Label label = Widgets.createLabel ("M\u1ed7i ng\u01b0\u1eddi s\u1ebd c\u00f3 s\u1ed1 qu\u00e2n c\u1edd c\u00f9ng m\u00e0u b\u1eb1ng v\u1edbi \u0111\u1ed1i ph\u01b0\u01a1ng (m\u1ed7i b\u00ean c\u00f3 th\u1ec3 c\u00f3 t\u1eeb 1 \u0111\u1ebfn 4 qu\u00e2n c\u1edd; \u00e1p d\u1ee5ng c\u1ea3 tr\u01b0\u1eddng h\u1ee3p ng\u01b0\u1eddi ch\u01a1i kh\u00f4ng \u0111\u1ee7 b\u1ed1n ng\u01b0\u1eddi) v\u00e0 ch\u1ecdn ph\u1ea7n \u00f4 vu\u00f4ng c\u00f9ng m\u00e0u v\u1edbi qu\u00e2n c\u1edd c\u1ee7a m\u00ecnh l\u00e0m n\u01a1i b\u1eaft \u0111\u1ea7u \u0111i. \n- Tung x\u00fac x\u1eafc: \u0111\u1ebfn l\u01b0\u1ee3t ai th\u00ec ng\u01b0\u1eddi \u0111\u00f3 tung. Ai tung \u0111\u01b0\u1ee3c k\u1ebft qu\u1ea3 l\u00e0 \"nh\u1ea5t\" (m\u1ed9t) ho\u1eb7c \"l\u1ee5c\" (s\u00e1u) khi ch\u01a1i 1 x\u00fac x\u1eafc; \"nh\u1ea5t\" (m\u1ed9t) v\u00e0 \"l\u1ee5c\" (s\u00e1u), c\u1eb7p nh\u1ea5t (m\u1ed9t), c\u1eb7p nh\u1ecb (hai), c\u1eb7p tam (ba), c\u1eb7p t\u1ee9 (b\u1ed1n), c\u1eb7p ng\u0169 (n\u0103m), c\u1eb7p l\u1ee5c (s\u00e1u) khi ch\u01a1i 2 x\u00fac x\u1eafc th\u00ec \u0111\u01b0\u1ee3c \u0111i th\u00eam l\u01b0\u1ee3t n\u1eefa cho \u0111\u1ebfn khi ngo\u00e0i k\u1ebft qu\u1ea3 tr\u00ean.\n\u2022\t- Ra qu\u00e2n: l\u00e0 quy\u1ec1n \u0111\u01b0a ra m\u1ed9t qu\u00e2n c\u1edd \u0111\u1ec3 tham gia di chuy\u1ec3n tr\u00ean b\u00e0n c\u1edd. \u0110\u1ec3 c\u00f3 \u0111\u01b0\u1ee3c quy\u1ec1n n\u00e0y th\u00ec k\u1ebft qu\u1ea3 c\u1ee7a vi\u1ec7c tung x\u00fac x\u1eafc ph\u1ea3i l\u00e0 1 trong c\u00e1c k\u1ebft qu\u1ea3 c\u00f3 th\u1ec3 \u0111i ti\u1ebfp \u1edf tr\u00ean m\u1edbi \u0111\u01b0\u1ee3c ra m\u1ed9t qu\u00e2n v\u00e0 qu\u00e2n n\u00e0y ph\u1ea3i \u0111\u1ee9ng ngay v\u1ecb tr\u00ed b\u1eaft \u0111\u1ea7u.\n\u2022\t- Di chuy\u1ec3n: m\u1ed9t khi tr\u00ean b\u00e0n c\u1edd \u0111\u00e3 c\u00f3 \u00edt nh\u1ea5t m\u1ed9t qu\u00e2n c\u1edd c\u1ee7a m\u00ecnh \u0111\u01b0\u1ee3c tham gia di chuy\u1ec3n th\u00ec ta c\u00f3 th\u1ec3 c\u0103n c\u1ee9 v\u00e0o k\u1ebft qu\u1ea3 c\u1ee7a vi\u1ec7c tung x\u00fac x\u1eafc \u0111\u1ec3 di chuy\u1ec3n n\u00f3. K\u1ebft qu\u1ea3 bao nhi\u00eau th\u00ec \u0111\u00f3 l\u00e0 s\u1ed1 b\u01b0\u1edbc ph\u1ea3i di chuy\u1ec3n (kh\u00f4ng di chuy\u1ec3n nhi\u1ec1u hay \u00edt h\u01a1n k\u1ebft qu\u1ea3). Trong khi di chuy\u1ec3n c\u00f3 m\u1ed9t s\u1ed1 t\u00ecnh hu\u1ed1ng x\u1ea3y ra:\n\u2022\t- B\u1ecb c\u1ea3n: m\u1ed9t qu\u00e2n c\u1edd b\u1ecb c\u1ea3n t\u1ee9c l\u00e0 c\u00f3 m\u1ed9t qu\u00e2n c\u1edd kh\u00e1c (c\u1ee7a m\u00ecnh ho\u1eb7c c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng) \u0111\u1ee9ng tr\u01b0\u1edbc n\u00f3 m\u00e0 kho\u1ea3ng c\u00e1ch b\u01b0\u1edbc \u0111i gi\u1eefa hai qu\u00e2n nh\u1ecf h\u01a1n k\u1ebft qu\u1ea3 vi\u1ec7c tung x\u00fac x\u1eafc c\u1ee7a m\u00ecnh. Tr\u01b0\u1eddng h\u1ee3p n\u00e0y kh\u00f4ng \u0111\u01b0\u1ee3c v\u01b0\u1ee3t qua m\u1eb7t qu\u00e2n c\u1edd \u0111\u1ee9ng tr\u01b0\u1edbc ho\u1eb7c di chuy\u1ec3n ng\u01b0\u1ee3c l\u1ea1i m\u00e0 ph\u1ea3i ch\u1ecdn qu\u00e2n kh\u00e1c \u0111\u1ec3 \u0111i. N\u1ebfu kh\u00f4ng c\u00f3 qu\u00e2n n\u00e0o c\u00f3 th\u1ec3 di chuy\u1ec3n h\u1ee3p l\u1ec7 th\u00ec xem nh\u01b0 m\u1ea5t l\u01b0\u1ee3t (b\u1ecb t\u1ecbt).\n\u2022\t- \u0110\u00e1: t\u1ee9c l\u00e0 l\u00e0m cho qu\u00e2n c\u1edd \u0111\u1ed1i ph\u01b0\u01a1ng (\u0111\u1ee9ng tr\u01b0\u1edbc qu\u00e2n c\u1edd m\u00ecnh) b\u1ecb m\u1ea5t quy\u1ec1n tham gia di chuy\u1ec3n tr\u00ean b\u00e0n c\u1edd. Ch\u1ec9 x\u1ea3y ra khi kho\u1ea3ng c\u00e1ch gi\u1eefa hai qu\u00e2n \u0111\u00fang b\u1eb1ng k\u1ebft qu\u1ea3 l\u01b0\u1ee3t tung x\u00fac x\u1eafc c\u1ee7a m\u00ecnh, khi \u1ea5y, qu\u00e2n m\u00ecnh \u0111\u1ebfn th\u1ebf ch\u1ed7 cho qu\u00e2n \u0111\u1ed1i ph\u01b0\u01a1ng (kh\u00f4ng \u00e1p d\u1ee5ng \u0111\u1ec3 \u0111\u00e1 qu\u00e2n c\u1edd c\u1ee7a m\u00ecnh). Ng\u01b0\u1eddi ch\u01a1i c\u00f3 th\u1ec3 \u0111\u00e1 ho\u1eb7c \u0111i qu\u00e2n kh\u00e1c n\u1ebfu c\u00f3 th\u1ec3. Tr\u01b0\u1eddng h\u1ee3p qu\u00e2n m\u00ecnh \u0111\u1ee9ng ngay s\u00e1t qu\u00e2n \u0111\u1ed1i ph\u01b0\u01a1ng g\u1ecdi l\u00e0 s\u00e1t n\u00fat.\n\u2022\t- V\u1ec1 c\u1eeda chu\u1ed3ng: Khi qu\u00e2n c\u1edd c\u1ee7a m\u00ecnh di chuy\u1ec3n \u0111\u01b0\u1ee3c m\u1ed9t v\u00f2ng (ch\u1ec9 m\u1ed9t v\u00f2ng m\u00e0 th\u00f4i) quanh b\u00e0n c\u1edd th\u00ec v\u1ec1 \u0111\u1ebfn c\u1eeda chu\u1ed3ng c\u1ee7a m\u00ecnh. V\u1ec1 \u0111\u1ebfn c\u1eeda chu\u1ed3ng v\u1eabn c\u00f3 th\u1ec3 b\u1ecb \u0111\u1ed1i ph\u01b0\u01a1ng \u0111\u00e1. Ch\u1ec9 khi l\u00ean chu\u1ed3ng th\u00ec m\u1edbi c\u00f3 th\u1ec3 lo\u1ea1i tr\u1eeb \u0111\u01b0\u1ee3c \u0111i\u1ec1u n\u00e0y.\n\u2022\t- V\u00e0o chu\u1ed3ng: Khi qu\u00e2n c\u1ee7a m\u00ecnh \u0111ang \u0111\u1ee9ng tr\u01b0\u1edbc c\u1eeda chu\u1ed3ng (kh\u00f4ng nh\u1ea5t thi\u1ebft v\u00e0o t\u1eeb c\u1eeda khi ch\u01a1i 2 x\u00fac x\u1eafc) v\u00e0 \u0111ang tr\u00ean l\u01b0\u1ee3t \u0111i c\u1ee7a m\u00ecnh, ng\u01b0\u1eddi ch\u01a1i c\u00f3 th\u1ec3 ch\u1ecdn l\u1ef1a:\n\u2022\t- V\u00e0o chu\u1ed3ng theo k\u1ebft qu\u1ea3 c\u1ee7a vi\u1ec7c tung x\u00fac x\u1eafc. L\u00fac n\u00e0y, ta ph\u1ea3i x\u1ebfp qu\u00e2n ti\u1ebfn t\u1eebng \u00f4 m\u1ed9t k\u1ebf ti\u1ebfp \u00f4 ta \u0111\u00e3 \u0111\u01b0a qu\u00e2n v\u00e0o (v\u00ed d\u1ee5: v\u00e0o \u00f4 s\u1ed1 2 n\u1ebfu k\u1ebft qu\u1ea3 tung l\u00e0 \"hai\", sau \u0111\u00f3 ph\u1ea3i ti\u1ebfn \u0111\u1ebfn \u00f4 s\u1ed1 3 r\u1ed3i \u0111\u1ebfn s\u1ed1 4, 5, 6) m\u00e0 kh\u00f4ng qu\u00ean di chuy\u1ec3n c\u00e1c qu\u00e2n c\u00f2n l\u1ea1i \u0111\u1ec3 ti\u1ebfp t\u1ee5c v\u1ec1 chu\u1ed3ng. Tr\u01b0\u1eddng h\u1ee3p m\u00ecnh tung s\u1ed1 th\u1ea5p h\u01a1n v\u1ecb tr\u00ed m\u00ecnh \u0111\u1ee9ng \u1edf chu\u1ed3ng th\u00ec kh\u00f4ng \u0111\u01b0\u1ee3c \u0111i qu\u00e2n c\u00f3 v\u1ecb tr\u00ed \u0111\u00f3.\n\u2022\t- Ph\u00e2n th\u1eafng b\u1ea1i: Ai c\u00f3 \u0111\u1ee7 b\u1ed1n qu\u00e2n c\u1edd \u0111\u00e3 v\u00e0o chu\u1ed3ng v\u00e0 x\u1ebfp v\u00e0o \u0111\u00fang b\u1ed1n \u00f4 \u0111\u1ea7u l\u00e0 6, 5, 4 v\u00e0 3 \u0111\u1ea7u ti\u00ean l\u00e0 ng\u01b0\u1eddi chi\u1ebfn th\u1eafng.\n\n", GameResources.font);
        label.setColor (Color.BLACK);
        // Left alignment makes every wrapped line start at the same x.
        label.setAlignment (Align.left);
        label.setFontScale (0.75f);
        // With wrap on, the label's line breaks depend on its width, which is why that width is
        // set next.
        label.setWrap (true);
        // A width equal to the table's keeps each wrapped line inside the pane horizontally, so
        // the text only has to scroll vertically.
        label.setWidth (table.getWidth ());

        // fill().expand() lets this single cell take the whole table, so the label keeps the full
        // width whenever the table lays out again.
        table.add (label).fill ().expand ();

        // The button image is the common atlas region box_close, turned into a clickable Button by
        // ButtonFactory.
        Button closeButton = ButtonFactory.createButton (GdxUtils.findRegion (Atlases.commonAtlas, "box_close"));
        // The close button sits 30 units in from the box's right edge and 60 units down from its
        // top edge, using Align.topRight to read those edges.
        closeButton.setPosition (box.getX (Align.topRight) - 30, box.getY (Align.topRight) - 60, Align.center);
        // The button is added to content after the box, so it draws on top of the box.
        content.addActor (closeButton);
        closeButton.addListener (new ClickListener () {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                closeDialog ();

            }
        });
    }


    /**
     * The action argument is dropped; every show uses Actions.blinkAction() whatever the caller
     * passes.
     */
    @Override
    protected void setShowAction (SequenceAction action) {
        super.setShowAction (Actions.blinkAction ());
    }

    /**
     * Likewise, every hide uses Actions.dimAction() and ignores the argument.
     */
    @Override
    protected void setHideAction (SequenceAction action) {
        super.setHideAction (Actions.dimAction ());
    }


    /**
     * BoardView.instance must already exist when the button is clicked; GameScreen.buildUI is
     * where it is created.
     */
    private void closeDialog () {
        // unpause the board, then hide the dialog
        BoardView.instance.setPaused (false);

        hide ();

    }
}
