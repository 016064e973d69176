/*
 * Plays music and short effects, sending calls to NSound when the graphics type is WebGL and
 * otherwise to libGDX Music and Sound objects cached by path. loadMusic picks the single current
 * track, which playLoop starts looping while not paused. Effects go through playSound, which
 * refuses a repeat of the same path for 0.1 seconds. That cooldown map is aged by an update
 * listener registered with SceneRenderer.
 */
package ze.core.runtime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

import ze.core.gdx.NSound;

public class SoundManager {
	
	static Music currentSound;
	public static boolean muted;
	private static boolean paused;
	private static LongMap delayedSounds = new LongMap();
	static String currentMusicPath = "";
	static ObjectMap musicCache = new ObjectMap();
	/**
	 * Path to seconds since it was last played; while a path is present here playSound refuses it.
	 */
	private static ObjectMap cooldowns = new ObjectMap();
	private static ObjectMap loadedSounds = new ObjectMap();
	private static float loopVolume = 1, playVolume = 1;
	
	static{
		// Runs on first use of the class and reads Gdx.graphics, so the class must not be touched
		// before the libGDX application exists.
		registerUpdater();
	}
	
	
	/**
	 * Loads the sound on its first request and returns the cached one after; on WebGL it returns
	 * null and playback goes through NSound.
	 */
	private static Sound getSound(String path){
	
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL)
			return null;
		
		if(!loadedSounds.containsKey(path)){
			preloadSound(path);
		}
		
		return (Sound) loadedSounds.get(path);
	}
	
	/**
	 * Each path's Music is loaded once and kept in musicCache, so returning to an earlier track
	 * reuses it. On WebGL only the path is remembered for later NSound calls.
	 */
	public static void loadMusic(String path){
		
		stopMusic();
		
		if(Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL){
			currentMusicPath = path;
			NSound.loadSound(path);
		}else{
			if(!musicCache.containsKey(path)){
				currentSound = Assets.loadMusic(path);
				musicCache.put(path, currentSound);
			}
			currentSound = (Music) musicCache.get(path);
		}
		
	}
	
	public static void preloadSound(String path){
	
		if(Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL){
			NSound.loadSound(path);
		}else{
			
			if(!loadedSounds.containsKey(path)){
				Sound sound = Assets.loadSound(path);
				loadedSounds.put(path, sound);
			}
			loadedSounds.put(path, Assets.loadSound(path));
		}
		
	}
	
	public static void pause(){
		
		if(Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL){
			NSound.pauseAllSound();
		}else{
			if(currentSound != null)
				currentSound.pause();
			
			pauseAll();
		}
		
	}
	
	public static void pauseAll(){
		
		if(Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL){
			NSound.pauseAllSound();
		}else{
			Iterator<Sound> it = loadedSounds.values().iterator();
			while(it.hasNext()){
				it.next().pause();
			}
		} 	
	}
	
	public static void playLoop(){
		
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL){
			if(!paused)
				NSound.playLoopSound(currentMusicPath);
		}else{
			// Returning when already playing means the repeated calls from resume and setPaused
			// leave the music where it is.
			if(currentSound == null || paused || currentSound.isPlaying()) return;
			currentSound.setVolume(loopVolume);
			currentSound.setLooping(true);
			currentSound.play();
		}
	}
	
	/**
	 * Returns the libGDX sound id, or -1 when muted, on cooldown, on WebGL or with no sound. Two
	 * calls for one path in the same frame give an id and then -1.
	 */
	public static long playSound(String path){
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL){
			if(!muted){
				NSound.playSound(path);
			}
		}else{
			if(muted || cooldowns.containsKey(path))
				return -1;
			else
				cooldowns.put(path,0f);
			
			Sound sound = getSound(path);
			
			if(sound != null)
				return sound.play(playVolume);
		}
		return -1;
	}
	
	private static void registerUpdater(){
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL)
			return;
		
		// Drops each playback cooldown once 0.1 seconds have passed
		SceneRenderer.setUpdateListener("soundUpdate", new SceneRenderer.UpdateListener() {
			
			@Override
			public boolean update(float delta) {
				// Expired entries are removed through the iterator, so no other entry is skipped.
				Iterator<String> it = cooldowns.keys().iterator();
				
				while(it.hasNext()){
					String path = it.next();
					// An entry at 0.08 with a delta of 0.033 reaches 0.113 and is dropped; at 0.05
					// it would be stored back as 0.083.
					float dur = (Float) cooldowns.get(path);
					dur += delta;
					
					if(dur >= 0.1f){
						it.remove();
					}else{
						cooldowns.put(path, dur);
					}
				}
				
				return false;
			}
		});
	}
	
	public static void resume(){
		
		playLoop();
		resumeAll();
	}
	
	public static void resumeAll(){
		
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL){}else{
			Iterator<Sound> it = loadedSounds.values().iterator();
			while(it.hasNext()){
				it.next().resume();
			}
		}
	
	}
	
	public static void setPaused(boolean paused){
		SoundManager.paused = paused;
		
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL){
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
					currentSound.pause();
				}else{
					playLoop();
				}
			}
		}
	}
	
	public static void setMuted(boolean muted){
		SoundManager.muted = muted;
		
		if(paused){
			stopAll();
		}
	}
	
	public static void stopMusic(){
		
		if(Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL){
			if(!currentMusicPath.equals("")){
				NSound.stopSound(currentMusicPath);
			}
		}else{
			if(currentSound != null) 
				currentSound.stop();
		}
		
	}
	
	public static void stopAll(){
		
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL){
			NSound.stopAllSound();
		}else{
			Iterator<String> it = loadedSounds.keys().iterator();
			
			while(it.hasNext()){
				stopSound(it.next());
			}
		}
	}
	
	public static void stopSound(String path){
		
		if(Gdx.graphics.getType() == Graphics.GraphicsType.WebGL){
			NSound.stopSound(path);
		}else{
			getSound(path).stop();
			cooldowns.remove(path);
			delayedSounds.remove(delayedSounds.findKey(path,true,-1L));
		}
	}
	
}
