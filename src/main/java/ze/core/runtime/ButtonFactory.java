package ze.core.runtime;

import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.m;

public class ButtonFactory {

	public static com.badlogic.gdx.f.a.b.a createButton(m... cache){
		
		l[] backgrounds = new l[4];
		
		// One region fills all four states, and any further regions override states 1 to 3;
		// regions beyond four are ignored.
		if(cache != null){
			for(int i = 0; i < Math.min(4,cache.length); i++){
				backgrounds[i] = new l(cache[i]);
				if(i == 0){
					backgrounds[3] = backgrounds[2] = backgrounds[1] = backgrounds[0];
				}
			}
		}
		
		com.badlogic.gdx.f.a.b.a.a_2 style = new com.badlogic.gdx.f.a.b.a.a_2();
		style.a = backgrounds[0];
		style.b = backgrounds[1];
		style.d = backgrounds[2];
		style.f = backgrounds[3];
		com.badlogic.gdx.f.a.b.a button = new com.badlogic.gdx.f.a.b.a(style);
		
		button.a(new com.badlogic.gdx.f.a.c.d(){
			

			@Override
			public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
				// Every click plays click.mp3, which is subject to the sound cooldown.
				super.b(actor, x, y);
				SoundManager.playSound("click.mp3");
			}
			
			@Override
			public boolean a(com.badlogic.gdx.f.a.f actor, float x, float y, int pointer,
					int button2) {
				// The button is tinted while pressed and restored on release.
				button.a(com.badlogic.gdx.graphics.b.e);
				return super.a(actor, x, y, pointer, button2);
			}
			
			@Override
			public void b(com.badlogic.gdx.f.a.f actor, float x, float y, int pointer,
					int button2) {
				button.a(com.badlogic.gdx.graphics.b.c);
				super.b(actor, x, y, pointer, button2);
			}
			
		});
		
		
		return button;
	}
	
	
}
