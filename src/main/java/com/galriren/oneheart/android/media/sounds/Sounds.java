/*
 * Sound-effect module built on libGDX Sound. Callers queue sound IDs with add (ranked by Priority)
 * or addParallel, and play() then starts only the queued IDs of the lowest-ordinal non-empty
 * priority level, plus every parallel ID, before emptying the queues. Each queued ID gets a
 * SoundInfo from the pool, and update advances its play time until durationMax, then frees it.
 * update also ramps the volume of all sounds or only looped ones over FADE_TIME. Reference counts
 * decide whether an ID may be queued and when it is unloaded. Pause flags pause and resume sounds
 * by their menu, background and looped kinds.
 */
package com.galriren.oneheart.android.media.sounds;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.VolumeObserver;
import com.galriren.oneheart.android.screens.OneHeart;

import java.util.Collection;
import java.util.EnumSet;

@SuppressWarnings("UnusedDeclaration")
public class Sounds extends com.galriren.oneheart.android.module.Module implements Pausable, Focusable
{
	/**
	 * Must match the five sets added in the constructor. The add check priority.ordinal() <
	 * mutedPriority, which starts at this value, ignores any ordinal of 5 or more.
	 */
	private static final int PRIORITIES_LEVEL = 5;
	public static final float FADE_TIME = 0.4F;

	private SoundPool pool;
	/**
	 * Count per sound ID. An ID with no entry counts as available, and only this map is saved by
	 * serialize.
	 */
	private IntIntMap references = new IntIntMap();

	/**
	 * Indexed by Priority ordinal. Index 0 is checked first by play, so a lower ordinal wins.
	 */
	private final Array<IntSet> priorities = new Array<IntSet>(true, PRIORITIES_LEVEL);
	private final IntSet parallel = new IntSet();
	private final IntMap<SoundInfo> infos = new IntMap<SoundInfo>();
	private final Array<VolumeObserver> observers = new Array<VolumeObserver>(false, 8);
	/**
	 * IDs started with loop(). The loop fade and stopLoopedSounds act only on these.
	 */
	private final IntArray looped = new IntArray(false, 4);
	/**
	 * Ordinal at or above which add rejects requests until the next play() resets it to
	 * PRIORITIES_LEVEL.
	 */
	private int mutedPriority = PRIORITIES_LEVEL;

	/**
	 * curVolume is used for one-shot plays, lopVolume for loops. Both scale from 0 up to maxVolume
	 * during fades.
	 */
	private float curVolume = 0.5F;
	private float lopVolume = 0.5F;
	private float maxVolume = 0.5F;

	private boolean	isFadingInto		= false,
					isFadingAway		= false,
					isLoopedFadingInto	= false,
					isLoopedFadingAway	= false;
	private float fade_time = FADE_TIME;				// Current state of sounds
	private float loop_time = FADE_TIME;				// Current state of loops

	private final EnumSet<PauseFlag> set = EnumSet.noneOf(PauseFlag.class);

	public Sounds()
	{	priorities.add(new IntSet());
		priorities.add(new IntSet());
		priorities.add(new IntSet());
		priorities.add(new IntSet());
		priorities.add(new IntSet());
	}

    /**
     * Keeps volumes, fade flags and the pool as they are. It forgets tracked sounds without
     * calling stop on them.
     */
    @Override
    public void onGameReset()
    {
        references.clear();
        for(IntSet set : priorities)
        {   set.clear();
        }
        parallel.clear();
        infos.clear();
        observers.clear();
        looped.clear();
        set.clear();
    }

    @Override
	public void initialize(OneHeart game)
	{	super.initialize(game);
		// pool is created only here, so add, addParallel and update need initialize to have run
		// first.
		indicator.register(this, PauseFlag.ZoomPause, true);
		focus.register(this, FocusType.ShowerAchievements);
		pool = new SoundPool();
	}

	public void registerSoundObserver(VolumeObserver observer)
	{	observers.add(observer);
	}

	public void unregisterSoundObserver(VolumeObserver observer)
	{	observers.removeValue(observer, true);
	}

	/**
	 * True when the ID is not tracked, or its play time has passed durationMin.
	 */
	public boolean canBePlayedAgain(int ID)
	{	return !infos.containsKey(ID) || infos.get(ID).time > infos.get(ID).durationMin;
	}

	public boolean mayBePlaying(int ID)
	{	return infos.containsKey(ID) && infos.get(ID).time <= infos.get(ID).durationMax;
	}

	@Override
	public boolean update(float delta)
	{
		// Updating times
		IntMap.Keys keys = infos.keys();
		// Only sounds not paused through pause(ID) age. A finished sound is returned to the pool
		// and removed through the iterator, so iteration stays valid.
		while(keys.hasNext)
		{	SoundInfo info = infos.get(keys.next());
			if(!info.isPaused)
			{	if(info.time < info.durationMax)
					info.time += delta;
				else
				{	pool.free(info);
					keys.remove();
				}
			}
		}

		// Updating volume state
		if(isFadingInto)					// Fading into new volume state
		{	fade_time = Math.min(fade_time += delta, FADE_TIME);
			curVolume = (fade_time/FADE_TIME) * maxVolume;
			setAllSoundsVolume();

			if(fade_time == FADE_TIME)
			{	isFadingInto = false;
			}
		}
		else if(isFadingAway)				// Fading away into new volume state
		{	fade_time = Math.max(fade_time -= delta, 0f);
			curVolume = (fade_time/FADE_TIME) * maxVolume;
			setAllSoundsVolume();

			if(fade_time == 0f)
			{	isFadingAway = false;
			}
		}

		else if(isLoopedFadingInto || isLoopedFadingAway)
		{	if(isLoopedFadingInto)			// Fading into new volume state
			{	loop_time = Math.min(loop_time += delta, FADE_TIME);
			}
			else							// Fading away into new state
			{	loop_time = Math.max(loop_time -= delta, 0f);
			}
			// The loop fade writes lopVolume into info.volume and sets it on the sound directly.
			// It does not use setAllSoundsVolume, so isFadeable is not checked here.
			lopVolume = (loop_time/FADE_TIME) * maxVolume;
			for(int i = looped.size - 1; i >= 0; i--)
			{	int ID = looped.get(i);
				infos.get(ID).volume = lopVolume;
				Sound sound = loader.getSoundEvenIfNull(ID);
				if(sound != null)
				{	sound.setVolume(infos.get(ID).systemId, lopVolume);
				}
			}
			if(loop_time == FADE_TIME)
			{	isLoopedFadingInto = false;
			}
			if(loop_time == 0D)
			{	isLoopedFadingAway = false;
			}
		}
		return true;
	}

	public void  add(int ID, Priority priority)
	{	add(ID, priority, EnumSet.of(SoundFlag.None));
	}
	
	/**
	 * A looped ID that is already tracked is never re-queued. AlwaysPlay replaces the info even
	 * while the sound is still within durationMin.
	 */
	public void  add(int ID, Priority priority, Collection<SoundFlag> flags)
	{	if(priority.ordinal() < mutedPriority && hasSoundReference(ID))
		{	if(infos.containsKey(ID))
			{	if(!infos.get(ID).isLooped)
				{	if(flags.contains(SoundFlag.AlwaysPlay))
					{   SoundInfo info = pool.obtain(ID, flags);
						infos.put(ID, info);
						priorities.get(priority.ordinal()).add(ID);
					}
					else if(infos.get(ID).time > infos.get(ID).durationMin)
					{	infos.get(ID).time = 0;
						priorities.get(priority.ordinal()).add(ID);
						if(flags.contains(SoundFlag.NotFadeable)) infos.get(ID).isFadeable = false;
					}
					else
					{	mutedPriority = priority.ordinal();
						for(int i = 0; i != priorities.size; i++)
						{	if(i > mutedPriority) priorities.get(i).clear();
						}
					}
				}
			}
			else
			{	SoundInfo info = pool.obtain(ID, flags);
				infos.put(ID, info);
				priorities.get(priority.ordinal()).add(ID);
			}
		}
	}

	public void addParallel(int ID)
	{	addParallel(ID, EnumSet.of(SoundFlag.None));
	}

	/**
	 * Same as add, but the ID ignores priorities and mutedPriority, and an early repeat is simply
	 * dropped.
	 */
	public void addParallel(int ID, Collection<SoundFlag> flags)
	{	if(hasSoundReference(ID))
		{	if(infos.containsKey(ID))
			{	if(!infos.get(ID).isLooped)
				{	if(flags.contains(SoundFlag.AlwaysPlay))
					{	SoundInfo info = pool.obtain(ID, flags);
						infos.put(ID, info);
						parallel.add(ID);
					}
					else if(infos.get(ID).time > infos.get(ID).durationMin)
					{	infos.get(ID).time = 0f;
						parallel.add(ID);
						if(flags.contains(SoundFlag.NotFadeable)) infos.get(ID).isFadeable = false;
					}
				}
			}
			else
			{	SoundInfo info = pool.obtain(ID, flags);
				infos.put(ID, info);
				parallel.add(ID);
			}
		}
	}

	/**
	 * The SoundInfo is dropped only while mayBePlaying is true. Otherwise it stays until update
	 * frees it. sound.stop() stops every instance of that Sound.
	 */
	public void remove(int ID)
	{	for(IntSet soundSet : priorities)
		{	if(soundSet.contains(ID)) soundSet.remove(ID);
		}
		if(parallel.contains(ID)) parallel.remove(ID);
		if(looped.contains(ID)) looped.removeValue(ID);

		if(mayBePlaying(ID))
		{	Sound sound = loader.getSoundEvenIfNull(ID);
			if(sound != null) sound.stop();
			infos.remove(ID);
		}
	}

	public void stopLoopedSounds()
	{	for(int i = looped.size - 1; i >= 0; i--)
		{	int ID = looped.get(i);
			if(infos.containsKey(ID))
			{	Sound sound = loader.getSoundEvenIfNull(ID);
				if(sound != null) sound.stop();
				infos.remove(ID);
			}
		}
		looped.clear();
	}

	public void stopAllSounds()
	{	IntMap.Keys keys = infos.keys();
		while(keys.hasNext)
		{	Sound sound = loader.getSoundEvenIfNull(keys.next());
			if(sound != null) sound.stop();
		}
		infos.clear();
		looped.clear();
	}

	/**
	 * Every queued ID already has an info, because add and addParallel put it before queueing.
	 */
	public void play()
	{	for (IntSet soundSet : priorities)
		{   if (soundSet.size != 0)
			{   IntSet.IntSetIterator iterator = soundSet.iterator();
				while (iterator.hasNext)
				{   int ID = iterator.next();
					Sound sound = loader.getSound(ID);
					if (sound != null)
					{   if (infos.get(ID).isLooped)
						{   infos.get(ID).systemId = sound.loop(lopVolume);
							looped.add(ID);
						}
						else
						{   infos.get(ID).systemId = sound.play(curVolume);
						}
					}
				}
				// Only the first non-empty level plays. For example, if levels 1 and 3 hold IDs,
				// the sounds at level 3 are discarded by the clear below.
				break;
			}
		}

		IntSet.IntSetIterator iterator = parallel.iterator();
		while(iterator.hasNext)
		{	int ID = iterator.next();
			Sound sound = loader.getSound(ID);
			if(sound != null)
			{	SoundInfo info = infos.get(ID);
				if(info.isLooped)
				{	if(!looped.contains(ID))
					{	info.systemId = sound.loop(lopVolume);
						looped.add(ID);
					}
				}
				else
				{	info.systemId = sound.play(curVolume);
				}
			}
		}

		for(IntSet soundSet : priorities)
		{	soundSet.clear();
		}
		parallel.clear();
		mutedPriority = PRIORITIES_LEVEL;
	}

	public void pause(int ID)
	{	if(infos.containsKey(ID))
		{	Sound sound = loader.getSoundEvenIfNull(ID);
			if(sound != null)
			{	sound.pause(infos.get(ID).systemId);
				// isPaused stops update from aging the sound, and it keeps signalResume from
				// resuming the sound.
				infos.get(ID).isPaused = true;
			}
		}
	}

	public void resume(int ID)
	{   if(infos.containsKey(ID))
		{	Sound sound = loader.getSoundEvenIfNull(ID);
			if(sound != null)
			{	sound.resume(infos.get(ID).systemId);
				infos.get(ID).isPaused = false;
			}
		}
	}

	public boolean hasSoundReference(int ID)
	{	return !references.containsKey(ID) || (references.get(ID, 0) > 0);
	}

	public void addSoundReference(int ID, int amount)
	{	if(references.containsKey(ID))
		{	references.put(ID, references.get(ID,0) + amount);
		}
		else
		{	references.put(ID, amount);
		}
	}

	public void addSoundReference(int ID)
	{	if(references.containsKey(ID))
		{	references.put(ID, references.get(ID,0) + 1);
		}
		else
		{	references.put(ID, 1);
		}
	}

	/**
	 * Unloads as soon as the count drops to zero or below. An untracked ID is recorded as 0 and
	 * unloaded, so hasSoundReference then blocks it.
	 */
	public void removeSoundReference(int ID)
	{	if(references.containsKey(ID))
		{	references.put(ID, references.get(ID,0) - 1);
			if(references.get(ID,0) <= 0)
				loader.unloadSound(ID);
		}
		else
		{	references.put(ID, 0);
			loader.unloadSound(ID);
		}
	}

	// ## FADEING ###############################################################
	public void fadeLoopedSoundsInto()
	{	isLoopedFadingInto = true;
		isLoopedFadingAway = false;
	}

	public void fadeLoopedSoundsAway()
	{	isLoopedFadingInto = false;
		isLoopedFadingAway = true;
	}

	/**
	 * Cancels any loop fade, so this fade takes over curVolume and leaves lopVolume as it is.
	 */
	public void fadeAllSoundsInto()
	{	isLoopedFadingInto = false;
		isLoopedFadingAway = false;
		isFadingInto = true;
		isFadingAway = false;
	}

	public void fadeAllSoundsAway()
	{	isLoopedFadingInto = false;
		isLoopedFadingAway = false;
		isFadingInto = false;
		isFadingAway = true;
	}
	// ## VOLUME ################################################################
	public void setMaxVolume(float volume)
	{	float ratio;
		if(maxVolume == 0D)
			ratio = 1f;
		else
			ratio = curVolume/maxVolume;

		maxVolume = MathUtils.clamp(volume, 0f, 1f);
		setVolume(ratio);

		for(VolumeObserver observer : observers)
		{	observer.onSoundVolumeChanged();
		}
	}

	private void setVolume(float ratio)
	{	curVolume = MathUtils.clamp(ratio, 0f, 1f) * maxVolume;
		setAllSoundsVolume();
	}

	private void setAllSoundsVolume()
	{	IntMap.Keys keys = infos.keys();
		while(keys.hasNext)
		{	int ID = keys.next();
			Sound sound = loader.getSoundEvenIfNull(ID);
			// Sounds marked not fadeable through NotFadeable keep their volume. Others get their
			// own volume times curVolume.
			if(sound != null && infos.get(ID).isFadeable)
				sound.setVolume(infos.get(ID).systemId, infos.get(ID).volume * curVolume);
		}
	}

	public float getVolume() { return curVolume; }
	public float getMaxVolume() { return  maxVolume; }

	// ## SERIALIZE #############################################################
	@Override
	public void serialize(Kryo kryo, Output output)
	{	kryo.writeObject(output, references);
	}

	@Override
	public SerializeResult deserialize(Kryo kryo, Input input)
	{	references = kryo.readObject(input, IntIntMap.class);
		return SerializeResult.DONE;
	}

	// ## PAUSE #################################################################
	@Override
	public void signalPause(PauseFlag flag)
	{	set.add(flag);
		IntMap.Keys keys = infos.keys();
		while(keys.hasNext)
		{	int id = keys.next();
			SoundInfo info = infos.get(id);

			// A zoom pause keeps loops and background sounds running. A menu pause keeps menu
			// sounds. Any other flag pauses everything.
			if(flag == PauseFlag.ZoomPause)
			{	Sound sound = loader.getSoundEvenIfNull(id);
				if(sound != null && !info.isLooped && !info.isBackground)
					sound.pause(info.systemId);
			}
			else if(flag == PauseFlag.MenuPause)
			{	Sound sound = loader.getSoundEvenIfNull(id);
				if(sound != null && !info.isMenu)
					sound.pause(info.systemId);
			}
			else
			{	Sound sound = loader.getSoundEvenIfNull(id);
				if(sound != null)
					sound.pause(info.systemId);
			}
		}
	}

	@Override
	public void signalResume(PauseFlag flag)
	{	if(flag == PauseFlag.ZoomPause)
		{	IntMap.Keys keys = infos.keys();
			while(keys.hasNext)
			{	int key = keys.next();
				SoundInfo info = infos.get(key);
				Sound sound = loader.getSoundEvenIfNull(key);
				// Ending a zoom resumes a sound only if no application pause is active. Under a
				// menu pause, only menu sounds resume.
				if(sound != null && !info.isPaused && !set.contains(PauseFlag.ApplicationPause)
						&& (info.isMenu || !set.contains(PauseFlag.MenuPause)))
					sound.resume(info.systemId);
			}
		}
		else if((flag == PauseFlag.MenuPause && set.contains(PauseFlag.MenuPause) && !set.contains(PauseFlag.ApplicationPause))
				||
				(flag == PauseFlag.ApplicationPause && set.contains(PauseFlag.ApplicationPause) && !set.contains(PauseFlag.MenuPause)))
		{	IntMap.Keys keys = infos.keys();
			while (keys.hasNext)
			{	int key = keys.next();
				SoundInfo info = infos.get(key);
				Sound sound = loader.getSoundEvenIfNull(key);
				if (set.contains(PauseFlag.ZoomPause))
				{	if (sound != null && !infos.get(key).isPaused && (info.isLooped || info.isBackground))
						sound.resume(info.systemId);
				}
				else if (sound != null && !info.isPaused)
					sound.resume(info.systemId);
			}
		}
		else if((flag == PauseFlag.ApplicationPause && set.contains(PauseFlag.ApplicationPause) && set.contains(PauseFlag.MenuPause)))
		{	IntMap.Keys keys = infos.keys();
			while(keys.hasNext)
			{	int key = keys.next();
				SoundInfo info = infos.get(key);
				Sound sound = loader.getSoundEvenIfNull(key);
				if(sound != null && !infos.get(key).isPaused && info.isMenu
						&& (!set.contains(PauseFlag.ZoomPause) || info.isLooped || info.isBackground))
					sound.resume(info.systemId);
			}
		}
		set.remove(flag);
	}

	// ## FOCUS #################################################################
	@Override
	public void onGainFocus()
	{

	}

	@Override
	public void onLoseFocus()
	{

	}
}
