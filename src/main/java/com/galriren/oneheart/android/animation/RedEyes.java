/*
 * Cycles an item's fade over four loops: 4 s fading in, 6 s held, 4 s fading out and 6 s left
 * faded, then restarts itself on finish.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

/**
 * Animation class used to handle red eyes.
 */
public class RedEyes extends Animation {

	private static final float DURATION = 6;
	private static final float APPEAR_TIME = 4;
	private int loop;

	@Override
	protected void onCreate() {
		// Set to be looping.
		setLooping(true);
		setLoopsCount(4);
		setDuration(APPEAR_TIME);
	}

	@Override
	protected void onStart() {
		loop = 1;
		setDuration(APPEAR_TIME);
	}

	@Override
	protected void onLoopAction() {
		loop++;
		// Even loops hold for DURATION, and odd loops use APPEAR_TIME for the fades that update
		// applies.
		if (loop % 2 == 0) {
			setDuration(DURATION);
		} else {
			setDuration(APPEAR_TIME);
		}
	}

	/**
	 * Used for adjusting alpha.
	 */
	public void update(float delta) {
		if (loop == 1) {
			configuration.getItem(870).setFadeFactor(getProgress());
		} else if (loop == 3) {
			configuration.getItem(870).setFadeFactor(1.0f - getProgress());
		}
	}

	@Override
	protected void onFinish() {
		templatePlay();
	}

}
