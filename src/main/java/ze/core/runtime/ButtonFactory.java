/*
 * Builds a scene2d Button from up to four texture regions, used in order for the up, down, checked
 * and disabled looks. It attaches a listener that tints the button gray while pressed and asks
 * SoundManager to play a click sound when it is clicked.
 */
package ze.core.runtime;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ButtonFactory {

	public static Button createButton(TextureRegion... regions){
		
		TextureRegionDrawable[] backgrounds = new TextureRegionDrawable[4];
		
		if(regions != null){
			for(int i = 0; i < Math.min(4,regions.length); i++){
				backgrounds[i] = new TextureRegionDrawable(regions[i]);
				// The first region is copied into all four slots so any look not supplied falls
				// back to it. With two regions, down uses the second and checked and disabled use
				// the first. With null or no regions every look stays null.
				if(i == 0){
					backgrounds[3] = backgrounds[2] = backgrounds[1] = backgrounds[0];
				}
			}
		}
		
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = backgrounds[0];
		style.down = backgrounds[1];
		style.checked = backgrounds[2];
		style.disabled = backgrounds[3];
		Button button = new Button(style);
		
		button.addListener(new ClickListener(){
			

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SoundManager.playSound("click.mp3");
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int mouseButton) {
				button.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, mouseButton);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int mouseButton) {
				button.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, mouseButton);
			}
			
		});
		
		
		return button;
	}
	
	
}
