package ze.screen;

import com.badlogic.gdx.f.a.b.a;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.a_2;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.game.dice.board.Board;
import ze.game.dice.logic.model.entity.DiceRegistry;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;

/**
 * End-of-round summary listing one row per die id, in the order given.
 */
public class ResultScreen extends DimmedGroup {
	/* DATA */

	TextureAtlas atlas;
	h list;

	/* METHOD */

	public ResultScreen(e parent) {
		super(parent);
		loadAtlas();
		buildLayout();
		// Half-transparent black dimmer, so the board stays visible behind the results.
		dimmer.b(0, 0, 0, 0.5f);
	}

	/**
	 * diceIds and results are parallel: results[i] belongs to diceIds[i], and results must be at
	 * least as long as diceIds. Requires Board.instance to be set.
	 */
	public void populateResults(a_2<Integer> diceIds, int[] results) {
		for (int i = 0; i < diceIds.b; i++) {
			// Maps each die to its owning player to fetch that player's name label and avatar from
			// the board.
			int index = DiceRegistry.find(diceIds.a(i).intValue()).playerId;
			String name = Board.instance.nameLabels[index].c().toString();
			com.badlogic.gdx.f.a.c.f avatar = Board.instance.avatarImages[index].c();
			// The position i is also the rank, so the first entry gets rank image 0 and the crown.
			ResultRow entry = new ResultRow(i, name, results[i], avatar);
			list.d(entry);
			list.P();
		}
	}

	private void buildLayout() {
		d board = new d(GdxUtils.findRegion(atlas, "sumary board"));
		content.b(board);
		board.a(0, 0, 1);

		com.badlogic.gdx.f.a.b.e title = Widgets.createLabel("KẾT QUẢ", GameResources.font);
		content.b(title);
		title.a(0, board.n() / 2 - 50, 1);

		a button = ButtonFactory.createButton(GdxUtils.findRegion(atlas,
				"sumary board_home"));
		content.b(button);
		button.a(-100, board.b(4) + 30, 4);
		button.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.b(event, x, y);

                InGameScreen.instance.playEffect();
			}
		});

		a continueButton = ButtonFactory.createButton(GdxUtils.findRegion(atlas,
				"sumary board_continue"));
		content.b(continueButton);
		// Mirrors the home button across the centre line at the same height.
		continueButton.a(-button.a(1), button.b(1),
				1);
		continueButton.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.b(event, x, y);
				hide();
			}
		});

		list = new h();
		list.Q().c().e(20);
		content.b(list);
		// List is sized 30 narrower and 80 shorter than the board so rows stay inside the frame
		// below the title.
		list.c(board.m() - 30, board.n() - 80);
		list.a(0, 0, 1);
	}

	private void loadAtlas() {
		atlas = Assets.loadAtlas("summaryAtlas");
	}

	class ResultRow extends e {

		d avatar;

		public ResultRow(int index, String name, int score, com.badlogic.gdx.f.a.c.f avatarImage) {

			d bar = new d(GdxUtils.findRegion(atlas, "sumary board_mini bar"));
			c(bar.m(), bar.n());
			b(bar);

			// Rank image is looked up by index, so a region must exist for every position shown.
			d rank = new d(GdxUtils.findRegion(atlas, "sumary board_" + index));
			b(rank);
			rank.a(20, n() / 2, 8);

			final TextureAtlas avatarAtlas = atlas;
			avatar = new d(GdxUtils.findRegion(avatarAtlas, "sumary board_avatar02"));
			b(avatar);
			avatar.a(120, rank.b(1), 8);

			// Avatar image
			d img = new d(avatarImage);
			b(img);
			img.c(avatar.m() - 10, avatar.n() - 10);
			img.a(avatar.a(1), avatar.b(1), 1);

			// Crown for winner
			avatar.x();
			if (index == 0)
				addCrown();

			// Label for name
			com.badlogic.gdx.f.a.b.e label = Widgets.createLabel(name, GameResources.font);
			b(label);
			label.h(0.6f);
			label.e(8);
			label.d(200);
			label.a(avatar.a(16) + 50, avatar.b(1), 8);

			// Label for score
			com.badlogic.gdx.f.a.b.e scoreLabel = Widgets.createLabel(score < 0 ? "" + score : "+" + score,
					GameResources.font);
			b(scoreLabel);
			scoreLabel.h(0.6f);
			scoreLabel.d(200);
			scoreLabel.e(16);
			scoreLabel.a(m() - 30, label.b(1), 16);
		}

		public void addCrown() {
			d crown = new d(GdxUtils.findRegion(atlas,
					"sumary board_avatar02_crown 1st"));
			b(crown);
			crown.a(avatar.a(1), avatar.b(2) - 10, 4);
		}

	}
}
