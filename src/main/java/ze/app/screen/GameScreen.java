/*
 * buildUI sets up a match. It puts the in-game UI on the ui layer and the board on the sprite
 * layer, creates the effects and match controller as static singletons, and then adds a
 * quick-start menu on the ui layer. Each call replaces the previous instances.
 */
package ze.app.screen;

import ze.board.dice.BoardView;
import ze.board.dice.EffectLayer;
import game.dice.chooser.MatchController;
import ze.screen.InGameScreen;
import ze.screen.QuickStartMenu;
import ze.core.runtime.BaseScreen;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;

public class GameScreen extends BaseScreen {

	@Override
	public void buildUI() {
		InGameScreen.instance = new InGameScreen (SceneRenderer.getLayer (Layer.ui), this);
		BoardView.instance = new BoardView (SceneRenderer.getLayer (Layer.sprite));
		EffectLayer.instance = new EffectLayer ();
		MatchController.instance = new MatchController ();
		new QuickStartMenu (SceneRenderer.getLayer (Layer.ui));
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}
}
