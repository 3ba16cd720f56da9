package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Blinking full screen light overlay.
 */
public class Blinking extends Animation
{
	/** Duration value of the animation. */
	private static final float DURATION = 0.6f;

	/** Threshold value of the fading. */
	private static final float FADE_THRESHOLD = 0.6f;

	/** Stores texture for fast accessing it without storing map reference. */
	private TextureRegion blinking;

	/** Stores switching between blinks. */
	private boolean isDisappearing = false;

	/**
	 * Creates the animation.
	 */
	public Blinking()
	{
		super();
	}

	/**
	 * Sets up the inner properties.
	 */
	@Override protected void onCreate()
	{
		// Each loop lasts 0.6 s, and the trend flips every loop, so one full fade in and out takes
		// 1.2 s.
		setDuration(DURATION);
		setLooping(true);
	}

	/**
	 * Initializes properties by filling their values with the defined ones.
	 */
	@Override protected void onInitialize()
	{
		blinking = loader.getPermanent(53);
	}

	/**
	 * isDisappearing starts false, so until the first loop boundary the overlay fades in.
	 */
	@Override protected void onLoopAction()
	{
		// When loop starts a new cycle of animation, switch current blinking trend
		isDisappearing = !isDisappearing;
	}

	/**
	 * Draws the overlay over the whole screen, fading it in or out depending on the current trend.
	 * @param batch the sprite batch that is used for all 2D drawing on the scene in the current frame.
	 * @param frameBuffer the frame buffer that is used to draw on in the current frame.
	 */
	@Override protected void draw(SmartSpriteBatch batch, FrameBuffer frameBuffer)
	{
		if(isDisappearing)
		{
			// Alpha falls from 0.6 to 0, because FADE_THRESHOLD caps the opacity. Example:
			// progress 0.25 gives 0.75 * 0.6 = 0.45.
			batch.setColor(1f, 1f, 1f, (1f - getProgress()) * FADE_THRESHOLD);
			// Covers the whole 1600 x 979 scene area.
			batch.draw(blinking, 0, 0, 1600, 979);
			// Resetting the tint keeps later draws in this batch from inheriting the overlay
			// alpha.
			batch.setColor(Color.WHITE);
		}
		else
		{
			batch.setColor(1f, 1f, 1f, getProgress() * FADE_THRESHOLD);
			batch.draw(blinking, 0, 0, 1600, 979);
			batch.setColor(Color.WHITE);
		}
	}
}
