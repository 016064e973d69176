package ze.core.runtime;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.utils.p;
import com.badlogic.gdx.utils.s;

import java.util.Iterator;

import ze.core.gdx.NSound;

public class SoundManager {
	
	static com.badlogic.gdx.b.a currentSound;
	public static boolean muted;
	private static boolean paused;
	private static p delayedSounds = new p();
	static String currentMusicPath = "";
	static s soundCache = new s();
	private static s cooldowns = new s();
	private static s loadedSounds = new s();
	private static float loopVolume = 1, playVolume = 1;
	
	static{
		registerUpdater();
	}
	
	
	/**
	 * Returns null on WebGL, where sounds go through NSound; otherwise loads the sound on first
	 * use and caches it by path.
	 */
	private static com.badlogic.gdx.b.b getSound(String path){
	
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL)
			return null;
		
		if(!loadedSounds.d(path)){
			preloadSound(path);
		}
		
		return (com.badlogic.gdx.b.b) loadedSounds.a(path);
	}
	
	public static void loadMusic(String path){
		
		// Stops the previous track before switching so two music tracks never play at once.
		stopMusic();
		
		if(f_2.a.b().g() == com.badlogic.gdx.g.c.WebGL){
			currentMusicPath = path;
			NSound.loadSound(path);
		}else{
			// Music is cached by path, so loading the same track again reuses the stored instance.
			if(!soundCache.d(path)){
				currentSound = Assets.loadMusic(path);
				soundCache.a(path, currentSound);
			}
			currentSound = (com.badlogic.gdx.b.a) soundCache.a(path);
		}
		
	}
	
	public static void preloadSound(String path){
	
		if(f_2.a.b().g() == com.badlogic.gdx.g.c.WebGL){
			NSound.loadSound(path);
		}else{
			
			if(!loadedSounds.d(path)){
				com.badlogic.gdx.b.b sound = Assets.loadSound(path);
				loadedSounds.a(path, sound);
			}
			// Runs even when the path is already cached, so every call loads the sound again and
			// replaces the cached entry.
			loadedSounds.a(path, Assets.loadSound(path));
		}
		
	}
	
	public static void pause(){
		
		if(f_2.a.b().g() == com.badlogic.gdx.g.c.WebGL){
			NSound.pauseAllSound();
		}else{
			if(currentSound != null)
				currentSound.b();
			
			pauseAll();
		}
		
	}
	
	public static void pauseAll(){
		
		if(f_2.a.b().g() == com.badlogic.gdx.g.c.WebGL){
			NSound.pauseAllSound();
		}else{
			Iterator<com.badlogic.gdx.b.b> it = loadedSounds.d().a();
			while(it.hasNext()){
				it.next().b();
			}
		} 	
	}
	
	public static void playLoop(){
		
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL){
			if(!paused)
				NSound.playLoopSound(currentMusicPath);
		}else{
			// Does nothing while paused or when the music is already playing, so repeated calls
			// never restart the track.
			if(currentSound == null || paused || currentSound.e()) return;
			currentSound.a(loopVolume);
			currentSound.a(true);
			currentSound.a();
		}
	}
	
	public static long playSound(String path){
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL){
			// On WebGL the cooldown is not applied and no sound id is returned.
			if(!muted){
				NSound.playSound(path);
			}
		}else{
			// A path in the cooldown map is skipped, so one sound plays at most once per 0.1
			// seconds; -1 means nothing was played.
			if(muted || cooldowns.d(path))
				return -1;
			else
				cooldowns.a(path,0f);
			
			com.badlogic.gdx.b.b sound = getSound(path);
			
			if(sound != null)
				return sound.a(playVolume);
		}
		return -1;
	}
	
	private static void registerUpdater(){
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL)
			return;
		
		// Drops each playback cooldown once 0.1 seconds have passed
		SceneRenderer.setUpdateListener("soundUpdate", new SceneRenderer.UpdateListener() {
			
			@Override
			public boolean update(float delta) {
				// Removing entries through the map while iterating its keys relies on the map's
				// iterator tolerating that change.
				Iterator<String> it = cooldowns.e().a();
				
				while(it.hasNext()){
					String path = it.next();
					float dur = (Float) cooldowns.a(path);
					dur += delta;
					
					// The cooldown accumulates frame deltas, so at 60 fps a path is released after
					// about six frames.
					if(dur >= 0.1f){
						cooldowns.b(path);
					}else{
						cooldowns.a(path, dur);
					}
				}
				
				// Returning false keeps this listener registered for every frame.
				return false;
			}
		});
	}
	
	/**
	 * Music is restarted first, so it stays silent if still paused.
	 */
	public static void resume(){
		
		playLoop();
		resumeAll();
	}
	
	public static void resumeAll(){
		
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL){}else{
			Iterator<com.badlogic.gdx.b.b> it = loadedSounds.d().a();
			while(it.hasNext()){
				it.next().d();
			}
		}
	
	}
	
	public static void setPaused(boolean paused){
		SoundManager.paused = paused;
		
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL){
			if(!currentMusicPath.equals("")){
				if(paused){
					NSound.pauseSound(currentMusicPath);
				}else{
					NSound.resumeSound(currentMusicPath);
				}
			}
		}else{
			if(currentSound != null){
				if(paused){
					currentSound.b();
				}else{
					currentSound.a();
				}
			}
		}
	}
	
	public static void setMuted(boolean muted){
		SoundManager.muted = muted;
		
		// Sounds are stopped only when muting while paused; otherwise only new sounds are
		// suppressed.
		if(paused){
			stopAll();
		}
	}
	
	public static void stopMusic(){
		
		if(f_2.a.b().g() == com.badlogic.gdx.g.c.WebGL){
			if(!currentMusicPath.equals("")){
				NSound.stopSound(currentMusicPath);
			}
		}else{
			if(currentSound != null) 
				currentSound.d();
		}
		
	}
	
	public static void stopAll(){
		
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL){
			NSound.stopAllSound();
		}else{
			Iterator<String> it = loadedSounds.e().a();
			
			while(it.hasNext()){
				stopSound(it.next());
			}
		}
	}
	
	public static void stopSound(String path){
		
		if(f_2.b.g() == com.badlogic.gdx.g.c.WebGL){
			NSound.stopSound(path);
		}else{
			// getSound returns null on WebGL, but that path never reaches here because of the
			// branch above.
			getSound(path).a();
			cooldowns.b(path);
			// Removes the delayed entry whose value is -1 for this path, if any.
			delayedSounds.b(delayedSounds.a(path,true,-1L));
		}
	}
	
}
