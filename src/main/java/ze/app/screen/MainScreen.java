/*
 * Shows the main menu on the ui layer.
 */
package ze.app.screen;

import game.GameMain;
import ze.screen.MenuScreen;
import ze.core.runtime.BaseScreen;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;

public class MainScreen extends BaseScreen {

	static boolean initialized;

	@Override
	public void buildUI() {
		new MenuScreen (SceneRenderer.getLayer (Layer.ui));
	}

	@Override
	public void pause () {
	}

	@Override
	public void show () {
		super.show ();
		// The static flag makes onEnd run only on the first show in the process; later visits skip
		// it.
		if (!initialized) {
			initialized = true;
			GameMain.main.getApp ().onEnd ();
		}
	}

	@Override
	public void resume () {

	}
}
