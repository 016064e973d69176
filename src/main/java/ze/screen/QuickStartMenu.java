/*
 * A hidden overlay with two quick-start buttons that both drive the shared MatchController. The
 * first button starts a match, selects everything on the board and begins play. The second does
 * the same but clears the selection instead. The constructor stores itself in a static field, then
 * runs the setup hook, builds the buttons and runs the layout hook, in that order.
 */
package ze.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import ze.core.runtime.ScreenSize;
import game.dice.chooser.MatchController;
import ze.gamegdx.GameResources;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;

public class QuickStartMenu extends DimmedGroup {

	/**
	 * Most recently created instance
	 */
	public static QuickStartMenu current;

	/* METHOD */

	public QuickStartMenu(final Group parent) {
		super(parent);

		// Starts hidden, so another caller has to make it visible.
		this.setVisible(false);

		// Each new instance overwrites this, so it always points to the last menu built.
		current = this;
		onSetupHook();
		buildButtons();
		onLayoutHook();
	}

	private void buildButtons() {
		Group frame = Widgets
				.createOverlay(Atlases.commonAtlas.findRegion("btnBlank"), "AllMain", GameResources.font);
		// Positions are offsets from the centre, so a 800x480 screen puts the button at (-300,
		// -190), near the bottom-left.
		frame.setPosition(-ScreenSize.width / 2 + 100, -ScreenSize.height / 2 + 50);
		addActor(frame);

		frame.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The selection is changed after startMatch and before beginPlay, so play starts
				// with the chosen selection.
				MatchController.instance.startMatch();
				MatchController.instance.board.selectAll();
				MatchController.instance.beginPlay();
			}
		});

		Group botFrame = Widgets.createOverlay(
				Atlases.commonAtlas.findRegion("btnBlank"),
				"AllBot", GameResources.font);
		// Sits 200 units right of the first button, on the same baseline.
		botFrame.setPosition(frame.getX() + 200, frame.getY());
		addActor(botFrame);

		botFrame.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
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
