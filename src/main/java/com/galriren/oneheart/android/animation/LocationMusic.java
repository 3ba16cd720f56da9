package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.audio.Music;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.AudioTimes;
import com.galriren.oneheart.android.media.VolumeObserver;

/**
 * Location music. Started automatically on location. Faded out automatically
 * on leaving location.
 */
public class LocationMusic extends Animation implements Pausable,
		VolumeObserver {

	private static final float FADE_TIME = 0.4f; // fade out time

	private Music music = null;

	private boolean isFading = false;
	private float fade_time = 0;
	private float initialVolume;

	@Override
	protected void onCreate() {
		// Loading may not finish at once, so getTheme() can return null until a later update.
		loader.loadTheme(argument);
		// Set duration automatically
		setDuration(AudioTimes.getSoundExpectedLength(argument));

		indicator.register(this, PauseFlag.MoviePause);
		sounds.registerSoundObserver(this);
	}

	protected void onStart() {
		initialVolume = sounds.getMaxVolume();
		// If the theme isn't ready yet, update() keeps polling until it is.
		obtainMusicAndPlay();
	}

	protected void update(float delta) {
		obtainMusicAndPlay();
		if (isFading) {
			// The clamp holds the volume at zero once the fade is done instead of going negative.
			fade_time = Math.min(fade_time + delta, FADE_TIME);

			if (music != null) {
				// Set proper volume
				setProperVolume();
			}
		}
	}

	/**
	 * Obtains the music for the animation once it is loaded and starts playing
	 * it.
	 */
	private void obtainMusicAndPlay() {
		// music is taken only once; later calls do nothing.
		if (music == null && loader.getTheme(argument) != null) {
			music = loader.getTheme(argument);
			// Set proper volume
			setProperVolume();
			// No looping.
			music.setLooping(false);
			// Play music
			music.play();
		}
	}

	protected void onLeaveLocation() {
		isFading = true;
		// Setup initial value at animation leave.
		initialVolume = sounds.getMaxVolume();
	}

	protected void onFinish() {
	}

	protected void onFinalize() {
		music = null;
		indicator.unregister(this, PauseFlag.MoviePause);
		sounds.unregisterSoundObserver(this);
		loader.unloadTheme(argument);
	}

	public void signalResume(PauseFlag flag) {
		if (music != null) {
			music.play();
		}
	}

	public void signalPause(PauseFlag flag) {
		if (music != null) {
			music.pause();
		}
	}

	@Override
	public void onMusicVolumeChanged() {
	}

	@Override
	public void onSoundVolumeChanged() {
		initialVolume = sounds.getMaxVolume();
		// While fading, only update() sets the volume, so a settings change can't push it back up.
		if (!isFading && music != null) {
			setProperVolume();
		}
	}

	/**
	 * Sets proper volume for music.
	 */
	private void setProperVolume() {
		// With initialVolume 0.8 and fade_time 0.2, the volume is 0.8 * (1 - 0.5) = 0.4; before
		// any leave, fade_time is 0 and the volume is full.
		music.setVolume(initialVolume * (1.0f - (fade_time / FADE_TIME)));
	}
}
