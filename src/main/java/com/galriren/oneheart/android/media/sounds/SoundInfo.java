/*
 * Playback state for one sound, filled and reset by SoundPool.obtain on reuse.
 */
package com.galriren.oneheart.android.media.sounds;

class SoundInfo
{
	long systemId;
	boolean isFadeable;
	boolean isLooped;
	boolean isPaused;
	boolean isBackground;
	boolean isMenu;

	float time = 0.0F;
	float durationMin = 0.0F;
	float durationMax = 0.0F;

	float volume = 1.0F;
}
