/*
 * Holds one effect's settings from periodic.xml and a timer that decides when it fires. restart
 * chooses the first interval, and update returns true on the frame the elapsed time passes it,
 * resetting the timer for looped effects.
 */
package com.galriren.oneheart.android.media.periodic;

import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.calculations.RandomGenerator;

public class PeriodicEffect
{
	//<editor-fold desc="CONSTANTS">
	static final int NO_START_TIME = -1;
	//</editor-fold>

	//<editor-fold desc="PROPERTIES">
	float averageInterval;
	String message = null;
	int sound = 0;
	int animation = 0;
	float startTime = -1.0F;
	boolean isLooped = true;

	boolean isContinuous;
	boolean isBackground;
	boolean isConstantInterval;
	boolean isTriggered;

	private final RandomGenerator generator;
	private float time;
	private float interval;
	//</editor-fold>

	public PeriodicEffect(OneHeart game)
	{
		generator = (RandomGenerator) game.getModule(42);
	}

	public void restart()
	{
		if(startTime == NO_START_TIME)
		{
			if(isConstantInterval)
			{
				// An interval of 0 marks a continuous effect: update returns true once, then
				// false.
				if(averageInterval == 0)
				{
					isContinuous = true;
					isLooped = false;
					isTriggered = false;
				}

				interval = averageInterval;
			}
			else
			{
				drawInterval();
			}
		}
		else
		{
			// With a random interval the start time sets only the first wait; with a constant
			// interval it stays the period.
			interval = startTime;
		}

		time = 0.0F;
	}

	public boolean update(float delta)
	{
		boolean result = true;

		if(isContinuous && !isTriggered)
		{
			isTriggered = true;
		}
		else
		{
			if(time < interval)
			{
				time += delta;

				if(time > interval)
				{
					if(isLooped)
					{
						if(!isConstantInterval)
						{
							drawInterval();
						}

						time = 0.0F;
					}

					// A non-looped effect keeps time past interval, so later calls return false.
					return result;
				}
			}

			result = false;
		}

		return result;
	}

	private void drawInterval()
	{
		// Normal draw scaled by a sixth of the average, centred on it: average 12 and a draw of
		// 0.5 give 0.5 * 2 + 12 = 13.
		interval = generator.nextGaussian() * (averageInterval / 6.0F) + averageInterval;
	}

	public boolean hasMessage()
	{
		return message != null;
	}

	public boolean hasSound()
	{
		return sound != 0;
	}

	public boolean hasAnimation()
	{
		return animation != 0;
	}
}
