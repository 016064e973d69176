package ze.screen;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import ze.core.runtime.ScreenSize;
import game.dice.chooser.MatchController;
import ze.gamegdx.GameResources;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;

/**
 * Menu with two quick-start buttons: one that selects every board slot, and one that clears the
 * selection.
 */
public class MenuScreen2 extends DimmedGroup {

	/**
	 * Most recently created instance
	 */
	public static MenuScreen2 current;

	/* METHOD */

	public MenuScreen2(final e parent) {
		super(parent);

		// Starts hidden; the caller is expected to show it.
		this.e(false);

		// A static handle to the newest instance, replaced each time one is built.
		current = this;
		onSetupHook();
		buildButtons();
		onLayoutHook();
	}

	private void buildButtons() {
		e frame = Widgets
				.createOverlay(Atlases.commonAtlas.a("btnBlank"), "AllMain", GameResources.font);
		// Anchors the first button near the bottom-left corner, 100 units in and 50 units up.
		frame.a((float) (-ScreenSize.width / 2 + 100), (float) (-ScreenSize.height / 2 + 50));

		frame.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void b(f event, float x, float y) {
				super.b(event, x, y);
				// Order matters: the match is started, then the selection set, then play begins
				// with that selection.
				MatchController.instance.startMatch();
				MatchController.instance.board.selectAll();
				MatchController.instance.beginPlay();
			}
		});

		e botFrame = Widgets.createOverlay(
				Atlases.commonAtlas.a("btnBlank"),
				"AllBot", GameResources.font);
		// Second button sits 200 units to the right of the first, at the same height.
		botFrame.a(frame.k() + 200, frame.l());

		botFrame.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void b(f event, float x, float y) {
				super.b(event, x, y);
				MatchController.instance.startMatch();
				MatchController.instance.board.clearSelection();
				MatchController.instance.beginPlay();
			}
		});
	}

	/**
	 * Hook run before the buttons are built
	 */
	private void onSetupHook() {

	}

	/**
	 * Hook run after the buttons are built
	 */
	private void onLayoutHook() {

	}
}
