/*
 * Recycles SoundInfo objects and reinitialises each from the requested sound id and flags.
 */
package com.galriren.oneheart.android.media.sounds;

import com.badlogic.gdx.utils.Pool;
import com.galriren.oneheart.android.media.AudioTimes;

import java.util.Collection;

class SoundPool extends Pool<SoundInfo>
{
	public SoundInfo obtain(int ID, Collection<SoundFlag> flags)
	{
		// A reused object keeps old values, so every flag-driven field is rewritten below.
		SoundInfo info = super.obtain();

		info.isFadeable = !flags.contains(SoundFlag.NotFadeable);
		info.isLooped = flags.contains(SoundFlag.Looped);
		info.isBackground = flags.contains(SoundFlag.Background);
		info.isPaused = false;
		info.isMenu = flags.contains(SoundFlag.Menu);
		info.durationMin = AudioTimes.getSoundMinimumLength(ID);

		// Looped sounds get Float.MAX_VALUE so their maximum length is never reached in practice.
		if(info.isLooped)
		{
			info.durationMax = Float.MAX_VALUE;
		}
		else
		{
			info.durationMax = AudioTimes.getSoundMaximumLength(ID);
		}

		info.time = 0;

		return info;
	}

	@Override
	protected SoundInfo newObject()
	{
		return new SoundInfo();
	}
}
