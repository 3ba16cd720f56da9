package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.wrappers.Item;

/**
 * Two flickering lights with random brightness and sounds.
 */
public class BlinkingLights extends Animation
{
	/** Duration value of the animation. */
	private static final float DURATION = 0.065f;

	/** Left and right light items. */
	private Item lightL;
	private Item lightR;

	/**
	 * Creates the animation.
	 */
	public BlinkingLights()
	{
		super();
	}

	/**
	 * Sets up the inner properties.
	 */
	@Override protected void onCreate()
	{
		// A 0.065 s loop gives a new sound and new brightness about 15 times per second.
		setDuration(DURATION);
		setLooping(true);
	}

	/**
	 * Initializes properties by filling their values with the defined ones.
	 */
	@Override protected void onInitialize()
	{
		lightL = new Item(game).setDescription(configuration.getItem(757));
		lightR = new Item(game).setDescription(configuration.getItem(756));
	}

	@Override protected void onLoopAction()
	{
		// Playing one of the sounds at random
		switch(generator.generateInteger(3))
		{
			case(0):
				sounds.add(1271, Priority.Medium);
				break;
			case(1):
				sounds.add(1741, Priority.Medium);
				break;
			case(2):
				sounds.add(1742, Priority.Medium);
				break;
		}

		// Each light draws its own random factor, so the two flicker out of step.
		lightL.setFadeFactor(generator.generateFloat());
		lightR.setFadeFactor(generator.generateFloat());
	}
}
