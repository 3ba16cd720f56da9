package com.galriren.oneheart.android.media.themes;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.VolumeObserver;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Plays one theme and keeps the theme before it loaded, so switching back needs no reload. While a
 * load is pending, currID is the requested theme but currMusic still plays prevID's theme.
 */
public class Themes extends Module implements Pausable {
	private Music currMusic; // Audio file currently being played
	private Music prevMusic; // Audio file previously in use
	
	/**
	 * -1 means no theme.
	 */
	private int currID = -1;
	private int prevID = -1; 
	
	private float curVolume = 0.5f; //Music volume currently in use
	private float maxVolume = 0.5f; //Max music volume in use
	private float FADE_TIME = 0.4f; //Time it takes to fade in/out 
	/**
	 * fade_time runs from 0 (silent) to FADE_TIME (full maxVolume).
	 */
	private float fade_time = FADE_TIME;
	
	private boolean isMusicLoading; //Flag to check if music is loading
	private boolean isVolumeIncreasing; //flag to indicate if volume is increasing or decreasing
	private boolean isLooping; //flag to indicate if music needs looping
	private boolean isFading;
	
	private final Array<VolumeObserver> observers = new Array<VolumeObserver>(false, 8);
	private final Class<MusicFlag> flagClass = MusicFlag.class;
	
	@Override
	public void onGameReset() {
		//Observer management
		observers.clear();
	}
	
	/**
	 * Loads default music.
	 */
	@Override
	public void initialize(OneHeart game) {
		super.initialize(game);
		
		//Initialize music
		currID = 1548;
		loader.loadTheme(currID);
		loader.finishLoading();
		currMusic = loader.getTheme(currID);
		// Starts silent; a later fadeInto raises the volume. This must follow getTheme, because
		// setVolume uses currMusic.
		mute();
		currMusic.setLooping(true);
		indicator.register(this, PauseFlag.ApplicationPause);
	}
	
	public void registerMusicObserver(VolumeObserver observer) {
		observers.add(observer);
	}
	
	public void unregisterMusicObserver(VolumeObserver observer) {
		observers.removeValue(observer, true);
	}
	
	/**
	 * Resume Music.
	 */
	public void play() {
		currMusic.play();
	}
	
	/**
	 * Pause Music.
	 */
	public void pause() {
		currMusic.pause();
	}
	
	/**
	 * Return the maximum volume
	 */
	public float getMaxVolume() {
		return maxVolume;
	}
	
	/**
	 * Set the maximum music volume
	 */
	public void setMaxVolume(float volume) {
		// Keeps the relative level. For example, curVolume 0.25 at max 0.5 gives ratio 0.5, so a
		// new max of 0.8 gives 0.4. From max 0, the music jumps to the full new max.
		float ratio;
		if(maxVolume == 0) 
			ratio = 1.0f;
		else 
			ratio = curVolume / maxVolume;
		
		maxVolume = MathUtils.clamp(volume, 0f, 1f);
		setVolume(ratio);
		
		for(VolumeObserver observer : observers)
			observer.onMusicVolumeChanged();
	}
	
	/**
	 * Set the music volume to 0
	 */
	public void mute() {
		setVolume(0);
	}
	
	/**
	 * Change the music volume according to maximum volume
	 */
	private void setVolume(float ratio) {
		ratio = MathUtils.clamp(ratio, 0f, 1f);
		
		curVolume = ratio*maxVolume;
		currMusic.setVolume(curVolume);
		// A direct volume change cancels any fade, and the next fade starts from the new level.
		isFading = false;
		fade_time = ratio * FADE_TIME;
	}
	
	/**
	 * Return the music volume
	 */
	public float getVolume() {
		return curVolume;
	}
	
	/**
	 * Set the music fade time
	 */
	public void setFadeTime(float fadeTime) {
		// Scales the elapsed fade so the volume fraction stays the same. For example, 0.2 of 0.4
		// becomes 0.4 of 0.8. When not fading, full volume stays full.
		if(isFading) fade_time = fadeTime / FADE_TIME * fade_time;
		else if(fade_time == FADE_TIME) fade_time = fadeTime;
		FADE_TIME = fadeTime;
	}
	
	/**
	 * Set the music to fade in
	 */
	public void fadeInto() {
		isFading = true;
		isVolumeIncreasing = true;
	}
	
	/**
	 * Set the music to fade out
	 */
	public void fadeAway() {
		isFading = true;
		isVolumeIncreasing = false;
	}
	
	/**
	 * Load music in the loader for future use.
	 */
	public void loadMusic(int ID) {
		//Make sure that the music currently loaded or queued for loading isn't touched
		if(currID != ID && prevID != ID)
			loader.loadTheme(ID);
	}
	
	/**
	 * Switches to loaded music and advances fading. Returns true when nothing is pending.
	 */
	@Override
	public boolean update(float delta) {
		//Music volume management
		if(isMusicLoading && loader.isReady())
			changeMusic();
		// Fade-in waits until the requested theme is actually playing. Fade-out goes ahead during
		// loading.
		if(isFading && (!isMusicLoading || !isVolumeIncreasing)) {
			if(isVolumeIncreasing)
				fade_time = Math.min(fade_time + delta, FADE_TIME);
			else
				fade_time = Math.max(fade_time - delta, 0);
			
			curVolume = fade_time / FADE_TIME * maxVolume;
			currMusic.setVolume(curVolume);
			// Exact comparison works because min/max land exactly on the bounds.
			if(fade_time == 0 || fade_time == FADE_TIME)
				isFading = false;
		}
		
		return !isMusicLoading && !isFading;
	}
	
	/**
	 * Change the music in the theme engine to a new theme.
	 * @param ID ID of the music to be played
	 */
	public void setMusic(int ID) {
		setMusic(ID, EnumSet.noneOf(flagClass));
	}
	
	/**
	 * Change the music in the theme engine to a new theme.
	 * @param ID ID of the music to be played
	 * @param flags flags to control how the theme will be played, supports StartingFromBeginning and Looping.
	 */
	public void setMusic(int ID, Collection<MusicFlag> flags) {
		//Make sure that the requested music isn't already in use
		if(currID != ID) {
			//Update the music flags
			isLooping = flags.contains(MusicFlag.Looping);
			
			//If requested music is the previous one switch back to it
			if(prevID == ID) {
				//If other music is queued for loading stop the waiting
				if(isMusicLoading) {
					// currMusic still plays prevID's theme, so cancelling the pending load
					// restores it without any switch. prevMusic was already released when that
					// load began.
					loader.unloadTheme(currID);
					currID = prevID;
					prevID = -1;
				
					isMusicLoading = false;
				}
				else {
					//Switch music
					Music temp = currMusic;
					// The swapped-out theme stays loaded and paused, so it can resume where it
					// stopped.
					currMusic.pause();
					currMusic = prevMusic;
					currMusic.setVolume(curVolume);
					
					//Set music to loop
					if(isLooping)
						currMusic.setLooping(true);
				
					//Set music to start from beginning
					if(flags.contains(MusicFlag.StartingFromBeginning))
						currMusic.stop();
				
					currMusic.play();
				
					prevMusic = temp;
					prevID = currID;
					currID = ID;
				}
			}
			else {
				//Dispose of obsolete music
				if(prevMusic != null) {
					// Only two themes are kept. The old previous theme is released before another
					// is taken on.
					prevMusic.stop();
					prevMusic.dispose();
					loader.unloadTheme(prevID);
					prevMusic = null;
				}
				
				//If other music is currently queued for loading then change request
				if(isMusicLoading) {
					// This replaces the pending request. prevID still matches the audible
					// currMusic.
					loader.unloadTheme(currID);
					currID = ID;
				
					// The theme is already loaded, for example by loadMusic, so the switch happens
					// at once.
					if(loader.getTheme(currID) != null) {
						changeMusic();
						isMusicLoading = false;
					}
					else 
						loader.loadTheme(currID);
				}
				//Start loading requested music
				else {
					prevID = currID;
					currID = ID;
					
					if(loader.getTheme(currID) != null) {
						changeMusic();
					}
					else {
						// currMusic keeps playing until update sees the loader ready.
						isMusicLoading = true;
						loader.loadTheme(currID);
					}
				}
			}
		}
	}
	
	/**
	 * Change music in use to the new music requested.
	 */
	private void changeMusic() {
		// The new theme starts at the current volume. This method sets looping but never clears
		// it.
		currMusic.pause();
		prevMusic = currMusic;
		currMusic = loader.getTheme(currID);
		currMusic.setVolume(curVolume);
		
		//Set music to loop
		if(isLooping)
			currMusic.setLooping(true);
		
		currMusic.play();
		
		isMusicLoading = false;
	}
	
	/**
	 * Return current or requested music theme.
	 */
	public int getMusic() {
		// While loading, this reports the theme still being heard.
		return isMusicLoading ? prevID : currID;
	}
	
	public enum ThemeType {
		Effect,
		Movie,
		Soundtrack
	}

	@Override
	public void signalPause(PauseFlag flag) {
		// Registered in initialize for application pauses only.
		pause();
	}

	@Override
	public void signalResume(PauseFlag flag) {
		play();
	}
}
