/*
 * Plays a one-shot sound theme that can be shared across locations, fading its volume in at the
 * start and out when a movie pause begins. onCreate loads the theme and sets the duration from its
 * expected length. update, driven through the updater, moves fade_time and keeps trying to take
 * the theme until it has loaded. Pause signals either fade the music or pause it outright. The
 * completion listener stops the theme from being replayed until the next start.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.audio.Music;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.focus.Updatable;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.AudioTimes;
import com.galriren.oneheart.android.media.VolumeObserver;

/**
 * Animation class used to handle long sounds, shared between locations.
 */
public class LongSound extends Animation implements Updatable, Pausable,
		VolumeObserver {

	private float FADE_TIME = 3; // fade out time
	/**
	 * Because fade_time starts at 2.5 of 3 seconds, the volume opens at about 83 percent and
	 * reaches full after half a second.
	 */
	private float fade_time = FADE_TIME - 0.5f;

	private boolean hasMusicFinishedPlaying = false;
	private boolean isFadingAway = false;
	private Music music = null;
	private float initialVolume;

	@Override
	protected void onCreate() {
		// Set automatically duration.
		setDuration(AudioTimes.getSoundExpectedLength(argument) + 1f);

		loader.loadTheme(argument);

		indicator.register(this, PauseFlag.MoviePause, true);
		sounds.registerSoundObserver(this);
		setLocationShared(true);
	}

	protected void onStart() {
		hasMusicFinishedPlaying = false;
		initialVolume = sounds.getMaxVolume();
		obtainMusicAndPlay();
		// Registering with the updater here is what makes the public update run.
		updater.register(this);
	}

	public void update(float delta) {
		// fade_time stays between 0 and FADE_TIME, and setProperVolume scales the volume by their
		// ratio.
		if (isFadingAway) {
			fade_time = Math.max(fade_time - delta, 0);
		} else {
			fade_time = Math.min(fade_time + delta, FADE_TIME);
		}
		obtainMusicAndPlay();
		if (music != null) {
			setProperVolume();
		}
	}

	/**
	 * Obtains the music for the animation once it is loaded and starts playing
	 * it, unless it has already finished playing.
	 */
	private void obtainMusicAndPlay() {
		// hasMusicFinishedPlaying stops a completed theme from being fetched and played again
		// until onStart clears the flag.
		if (music == null && loader.getTheme(argument) != null
				&& !hasMusicFinishedPlaying) {
			music = loader.getTheme(argument);
			setProperVolume();
			music.setPosition(0);
			music.setLooping(false);
			setProperVolume();
			music.play();
			music.setOnCompletionListener(new Music.OnCompletionListener() {

				@Override
				public void onCompletion(Music music) {
					// Clearing the reference also stops update and the pause handlers from
					// touching the finished track.
					hasMusicFinishedPlaying = true;
					LongSound.this.music = null;
				}
			});
		}
	}

	protected void onLeaveLocation() {

	}

	public void onFinish() {
	}

	protected void onFinalize() {
		indicator.unregister(this, PauseFlag.MoviePause);
		sounds.unregisterSoundObserver(this);
		loader.unloadTheme(argument);
	}

	public void signalPause(PauseFlag flag) {
		if (music != null) {
			// Fades out only if more than FADE_TIME remains: with a 10 s duration at progress 0.5,
			// 10 - 5 = 5 > 3, so it fades.
			if (flag == PauseFlag.MoviePause
					&& getDuration() - getProgress() * getDuration() > FADE_TIME) {
				isFadingAway = true;
			}
			// Application and menu pauses stop playback outright, whereas a movie pause only
			// starts the fade.
			if (flag == PauseFlag.ApplicationPause
					|| flag == PauseFlag.MenuPause) {
				music.pause();
			}
		}
	}

	public void signalResume(PauseFlag flag) {
		// Resumes only if the indicator still marks the flag being resumed and does not mark the
		// other pause flag.
		if (flag == PauseFlag.MenuPause && indicator.isMarked(PauseFlag.MenuPause)
				&& !indicator.isMarked(PauseFlag.ApplicationPause)
				&& music != null) {
			music.play();
		}
		if (flag == PauseFlag.ApplicationPause
				&& indicator.isMarked(PauseFlag.ApplicationPause)
				&& !indicator.isMarked(PauseFlag.MenuPause) && music != null) {
			music.play();
		}
	}

	@Override
	public void onMusicVolumeChanged() {

	}

	@Override
	public void onSoundVolumeChanged() {
		initialVolume = sounds.getMaxVolume();
		if (music != null) {
			setProperVolume();
		}
	}

	/**
	 * Sets proper volume for long animation music.
	 */
	private void setProperVolume() {
		// Example: a fade_time of 1.5 of 3 with a maximum volume of 0.8 gives 0.4.
		music.setVolume((fade_time / FADE_TIME) * initialVolume);
	}

}
