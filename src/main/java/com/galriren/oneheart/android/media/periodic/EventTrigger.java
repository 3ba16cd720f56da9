/*
 * Loads periodic effects from periodic.xml and fires their sounds, animations and messages each
 * frame. configure sorts the parsed effects into lastingEffects, which run at all times, and a map
 * of lists keyed by location id. addLocationEvents copies one location's list into currentEffects,
 * and removeAllEvents empties it. update advances both lists and drops a non-looped current effect
 * once it fires. Menu and application pauses pause and resume only the sounds of the lasting
 * effects.
 */
package com.galriren.oneheart.android.media.periodic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.XmlReader;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.control.temporary.messages.MessageType;
import com.galriren.oneheart.android.interfaces.Configurable;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

import java.util.Collection;
import java.util.EnumSet;

public class EventTrigger extends Module implements Pausable, Configurable, Focusable
{
	//<editor-fold desc="PROPERTIES">
	private final IntMap<Array<PeriodicEffect>> effects = new IntMap<Array<PeriodicEffect>>();
	private final Array<PeriodicEffect> currentEffects = new Array<PeriodicEffect>();
	/**
	 * Effects read with location 0; restarted once at the end of configure and updated every frame
	 * whatever the location.
	 */
	private final Array<PeriodicEffect> lastingEffects = new Array<PeriodicEffect>();
	private final EnumSet<PauseFlag> pauseFlags = EnumSet.noneOf(PauseFlag.class);
	//</editor-fold>

	@Override
	public void initialize(OneHeart game)
	{
		super.initialize(game);

		indicator.register(this, PauseFlag.MenuPause);
		focus.register(this, FocusType.ShowerAchievements);
	}

	@Override
	public void configure(final NameConverter converter)
	{
		try
		{
			// Keeps a stack of open tag names so the attribute and text callbacks know which
			// element they belong to.
			new XmlReader()
			{
				//<editor-fold desc="PROPERTIES">
				private PeriodicEffect effect;
				// Not reset when a new periodic opens, so a periodic with no location element
				// takes the last location read, and 0 only before any is read.
				private int location;
				private Array<String> stack = new Array<String>(8);
				//</editor-fold>

				@Override
				protected void open(String name)
				{
					stack.add(name);

					switch (name)
					{
						case "periodic":
							effect = new PeriodicEffect(game);
							break;
						case "constant_interval":
							effect.isConstantInterval = true;
							break;
						case "background":
							effect.isBackground = true;
							break;
						case "loop":
							effect.isLooped = true;
							break;
					}
				}

				@Override
				protected void attribute(String name, String value)
				{
					String tag = stack.peek();

					switch (tag)
					{
						case "animation":
							// The attribute fills the high 16 bits and the element text ORs into
							// the low bits; ids 3 and 5 give (3 << 16) | 5 = 196613.
							effect.animation = converter.getId(value) << 16;
							break;
					}
				}

				@Override
				protected void text(String text)
				{
					String name = stack.peek();

					switch (name)
					{
						case "location":
							location = converter.getId(text);
							break;
						case "sound":
							effect.sound = converter.getId(text);
							break;
						case "animation":
							effect.animation |= converter.getId(text);
							break;
						case "message":
							effect.message = text;
							break;
						case "average_interval":
							effect.averageInterval = Float.parseFloat(text);
							break;
						case "start_time":
							effect.startTime = Float.parseFloat(text);
							break;
					}
				}

				@Override
				protected void close()
				{
					String name = stack.pop();

					switch (name)
					{
						case "periodic":
							// Location 0 marks an effect that is not tied to any location.
							if (location == 0)
							{
								lastingEffects.add(effect);
							}
							else
							{
								if (!effects.containsKey(location))
								{
									// Unordered array, so removing an index fills the gap with the
									// last element.
									effects.put(location, new Array<>(false, 4));
								}

								effects.get(location).add(effect);
							}

							break;
					}
				}
			}
					.parse(Gdx.files.internal("periodic.xml"));
		}
		catch (Exception exception)
		{
			// Effects parsed before the error are kept, and the lasting ones are still restarted
			// below.
			Gdx.app.log("Error", "Problem occurred while configuring periodic events.", exception);
		}

		for(PeriodicEffect effect : lastingEffects)
		{
			effect.restart();
		}
	}

	public void addLocationEvents(int locationID)
	{
		if(effects.containsKey(locationID))
		{
			currentEffects.addAll(effects.get(locationID));
		}

		// Restarts every current effect, including those added by earlier calls; adding the same
		// location twice puts its effects in twice.
		for(PeriodicEffect effect : currentEffects)
		{
			effect.restart();
		}
	}

	public void remove(int ID, int locationID, Collection<PeriodicFlag> flags)
	{
		if(!effects.containsKey(locationID))
		{
			return;
		}

		Array<PeriodicEffect> array = effects.get(locationID);

		if(flags.contains(PeriodicFlag.RemoveBySound))
		{
			// Scans from the end and removes one matching effect at most; only the stored list
			// changes, not currentEffects.
			for(int i = array.size - 1; i >= 0; i--)
			{
				if(array.get(i).sound == ID)
				{
					array.removeIndex(i);
					break;
				}
			}
		}
	}

	public void removeAllEvents()
	{
		currentEffects.clear();
	}

	@Override
	public boolean update(float delta)
	{
		// The index moves on only when nothing was removed, so the element shifted into slot i is
		// not skipped.
		for(int i = 0; i != currentEffects.size;)
		{
			PeriodicEffect effect = currentEffects.get(i);

			if(effect.update(delta))
			{
				if(effect.hasSound())
				{
					// A continuous effect fires once, so its sound is started looping rather than
					// repeated.
					if(effect.isContinuous)
					{
						sounds.addParallel(effect.sound, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Looped));
					}
					else
					{
						sounds.addParallel(effect.sound, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
					}
				}

				if(effect.hasAnimation())
				{
					location.addAnimation(effect.animation);
				}

				// A message replaces the current one only while the shown message type is Event.
				if(effect.hasMessage() && messages.getMessageType() == MessageType.Event)
				{
					messages.setMessage(effect.message);
				}

				if(!effect.isLooped)
				{
					// A non-looped effect is dropped after its one firing; continuous effects are
					// non-looped, so they leave after starting.
					currentEffects.removeIndex(i);
					continue;
				}
			}

			i++;
		}

		for(int i = 0; i != lastingEffects.size; i++)
		{
			PeriodicEffect effect = lastingEffects.get(i);

			if(effect.update(delta))
			{
				if(effect.hasSound())
				{
					sounds.addParallel(effect.sound, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
				}

				if(effect.hasAnimation())
				{
					location.addAnimation(effect.animation);
				}

				if(effect.hasMessage() && messages.getMessageType() == MessageType.Event)
				{
					messages.setMessage(effect.message);
				}
			}
		}

		return true;
	}

	@Override
	public void signalPause(PauseFlag flag)
	{
		// Sounds pause only on the first of the two pause kinds: MenuPause then ApplicationPause
		// pauses on the first signal only.
		boolean wasConstantPaused = pauseFlags.contains(PauseFlag.MenuPause) || pauseFlags.contains(PauseFlag.ApplicationPause);
		pauseFlags.add(flag);

		if(!wasConstantPaused &&
		   (flag == PauseFlag.MenuPause ||
					 flag == PauseFlag.ApplicationPause))
		{
			for(PeriodicEffect effect : lastingEffects)
			{
				sounds.pause(effect.sound);
			}
		}
	}

	@Override
	public void signalResume(PauseFlag flag)
	{
		boolean wasConstantPaused = pauseFlags.contains(PauseFlag.MenuPause) || pauseFlags.contains(PauseFlag.ApplicationPause);
		pauseFlags.remove(flag);

		// Resume happens only when both kinds are cleared and at least one was set before; other
		// flags alone never pause or resume.
		if(!pauseFlags.contains(PauseFlag.MenuPause) &&
		   !pauseFlags.contains(PauseFlag.ApplicationPause) &&
		   wasConstantPaused)
		{
			for(PeriodicEffect effect : lastingEffects)
			{
				sounds.resume(effect.sound);
			}
		}
	}

	@Override
	public void onGainFocus()
	{
	}

	@Override
	public void onLoseFocus()
	{
	}
}
