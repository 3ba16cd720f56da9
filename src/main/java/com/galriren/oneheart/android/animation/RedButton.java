package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

/**
 * Animation class used to handle button switch on.
 */
public class RedButton extends Animation {

	/**
	 * These items are hidden and deactivated for the length of the animation.
	 */
	int[] buttons = { 962, 748, 834, 378, 1064, 231, 456 };

	@Override
	protected void onCreate() {
		// Animation duration 0.48 sec
		setDuration(0.48f);
	}

	@Override
	protected void onStart() {
		// Make all buttons invisible at animation start.
		for (int button : buttons) {
			// They stay faded out and inactive until onFinish() restores both.
			configuration.getItem(button).setFadeFactor(0);
			configuration.getItem(button).setActive(false);
		}
	}

	@Override
	protected void onFinish() {
		// Make all buttons visible at animation end.
		for (int button : buttons) {
			configuration.getItem(button).setFadeFactor(1);
			configuration.getItem(button).setActive(true);
		}
	}

}
