/*
 * An end-of-round summary panel on a dimmed overlay. The constructor loads the summary atlas
 * first, because every image below comes from it. It then lays out the board, the title, the home
 * and continue buttons and an empty table, and sets the dimmer's colour. populateResults appends
 * one ResultRow per entry, looking up each player's name and avatar in BoardView by the index
 * stored in Board's player queue. Home hands control to InGameScreen, while continue only hides
 * this overlay.
 */
package ze.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.board.dice.BoardView;
import ze.game.board.Board;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;

/**
 * End-of-round summary listing one row per queue position, in the order given.
 */
public class ResultScreen extends DimmedGroup {
	/* DATA */

	TextureAtlas atlas;
	Table list;

	/* METHOD */

	public ResultScreen(Group parent) {
		super(parent);
		// Must run before buildLayout, which reads every region from this atlas.
		loadAtlas();
		buildLayout();
		// Black at 50% alpha behind the panel.
		dimmer.setColor(0, 0, 0, 0.5f);
	}

	/**
	 * Rows are appended to the table and existing ones are kept; results[i] is paired with
	 * diceIds[i], so results needs at least diceIds.size entries.
	 */
	public void populateResults(Array<Integer> diceIds, int[] results) {
		for (int i = 0; i < diceIds.size; i++) {
			// Maps each queue position to its player's index to fetch that player's name label and
			// avatar from the board.
			int index = Board.instance.playerQueue.get(diceIds.get(i).intValue()).index;
			String name = BoardView.instance.nameLabels[index].getText().toString();
			Drawable avatar = BoardView.instance.avatarImages[index].getDrawable();
			// The loop position i is the rank, so the first entry gets rank image 0 and the crown.
			ResultRow entry = new ResultRow(i, name, results[i], avatar);
			list.add(entry);
			list.row();
		}
	}

	private void buildLayout() {
		Image board = new Image(GdxUtils.findRegion(atlas, "sumary board"));
		content.addActor(board);
		board.setPosition(0, 0, Align.center);

		Label title = Widgets.createLabel("KẾT QUẢ", GameResources.font);
		content.addActor(title);
		title.setPosition(0, board.getHeight() / 2 - 50, Align.center);

		Button button = ButtonFactory.createButton(GdxUtils.findRegion(atlas,
				"sumary board_home"));
		content.addActor(button);
		// Align.bottom keeps the horizontal centre at x = -100.
		button.setPosition(-100, board.getY(Align.bottom) + 30, Align.bottom);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

                InGameScreen.instance.returnToMenu();
			}
		});

		Button continueButton = ButtonFactory.createButton(GdxUtils.findRegion(atlas,
				"sumary board_continue"));
		content.addActor(continueButton);
		// Negates the home button's centre x, so with home centred at -100 the continue button
		// sits at +100, at the same height.
		continueButton.setPosition(-button.getX(Align.center), button.getY(Align.center),
				Align.center);
		continueButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
		});

		// Added after the board, so the rows draw on top of it.
		list = new Table();
		list.defaults().fillX().padTop(20);
		content.addActor(list);
		// 30 units narrower and 80 shorter than the board, centred on it.
		list.setSize(board.getWidth() - 30, board.getHeight() - 80);
		list.setPosition(0, 0, Align.center);
	}

	private void loadAtlas() {
		atlas = Assets.loadAtlas("summaryAtlas");
	}

	/**
	 * Inner class, so it reads regions from the enclosing screen's atlas.
	 */
	class ResultRow extends Group {

		Image avatar;

		public ResultRow(int index, String name, int score, Drawable avatarImage) {

			Image bar = new Image(GdxUtils.findRegion(atlas, "sumary board_mini bar"));
			// The row takes the bar image's size, and the other offsets below are measured against
			// it.
			setSize(bar.getWidth(), bar.getHeight());
			addActor(bar);

			// The rank image is chosen by name from the index, so the atlas needs a "sumary
			// board_<i>" region for each row shown.
			Image rank = new Image(GdxUtils.findRegion(atlas, "sumary board_" + index));
			addActor(rank);
			rank.setPosition(20, getHeight() / 2, Align.left);

			avatar = new Image(GdxUtils.findRegion(atlas, "sumary board_avatar02"));
			addActor(avatar);
			avatar.setPosition(120, rank.getY(Align.center), Align.left);

			// Avatar image
			Image img = new Image(avatarImage);
			addActor(img);
			// The player picture is 10 units smaller than the frame and centred in it.
			img.setSize(avatar.getWidth() - 10, avatar.getHeight() - 10);
			img.setPosition(avatar.getX(Align.center), avatar.getY(Align.center), Align.center);

			// Crown for winner
			avatar.toFront();
			if (index == 0)
				addCrown();

			// Label for name
			Label label = Widgets.createLabel(name, GameResources.font);
			addActor(label);
			label.setFontScale(0.6f);
			label.setAlignment(Align.left);
			label.setWidth(200);
			label.setPosition(avatar.getX(Align.right) + 50, avatar.getY(Align.center), Align.left);

			// Label for score
			Label scoreLabel = Widgets.createLabel(score < 0 ? "" + score : "+" + score,
					GameResources.font);
			addActor(scoreLabel);
			scoreLabel.setFontScale(0.6f);
			scoreLabel.setWidth(200);
			scoreLabel.setAlignment(Align.right);
			// The score's right edge sits 30 units inside the row's right edge.
			scoreLabel.setPosition(getWidth() - 30, label.getY(Align.center), Align.right);
		}

		public void addCrown() {
			Image crown = new Image(GdxUtils.findRegion(atlas,
					"sumary board_avatar02_crown 1st"));
			addActor(crown);
			// The crown's bottom sits 10 units below the frame's top, so it overlaps the frame
			// slightly.
			crown.setPosition(avatar.getX(Align.center), avatar.getY(Align.top) - 10, Align.bottom);
		}

	}
}
