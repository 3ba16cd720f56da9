package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Camera swinging between its first and last frame with pauses in between.
 */
public class Camera extends Animation
{
	/** Defines maximum value of the frame */
	private int MAX_FRAME;

	/** Stores current frame. */
	private int currentFrame = 0;

	/** Stores current direction. */
	private boolean isMovingRight = false, isWaiting = true;

	/**
	 * Creates the animation.
	 */
	public Camera()
	{
		super();
	}

	/**
	 * Sets up the inner properties.
	 */
	@Override protected void onCreate()
	{
		// Starts in the waiting state with a 1 s pause; onLoopAction then alternates the loop
		// length.
		setDuration(1f);
		setLooping(true);
	}

	/**
	 * Initializes properties by filling their values with the defined ones.
	 */
	@Override protected void onInitialize()
	{
		// Last valid frame index; progress is scaled onto 0 to MAX_FRAME.
		MAX_FRAME = frames.size - 1;
		// The first swing starts from the last frame, so the first pause shows it too.
		currentFrame = MAX_FRAME;
	}

	/**
	 * The cycle is a 1 s pause, a 3 s swing, a pause, then the reverse swing. Because
	 * isMovingRight starts false, the first swing runs from the last frame to the first.
	 */
	@Override protected void onLoopAction()
	{
		// Alternating between a one second pause and a three second swing
		if(!isWaiting)
		{
			isMovingRight = !isMovingRight;
			isWaiting = true;
			setDuration(1f);
		}
		else
		{
			isWaiting = false;
			setDuration(3f);
		}
	}

	/**
	 * Picks the current frame from the progress while the camera is moving.
	 * @param delta time passed since last frame in seconds
	 */
	@Override protected void update(float delta)
	{
		// Moving only when not waiting
		if(!isWaiting)
		{
			// Changing current frame depending on the direction
			if(isMovingRight)
				currentFrame = Math.round(getProgress() * MAX_FRAME);
			else
				currentFrame = Math.round((1f - getProgress()) * MAX_FRAME);
		}
	}

	/**
	 * Draws the current frame at the position of the item.
	 * @param batch the sprite batch that is used for all 2D drawing on the scene in the current frame.
	 * @param frameBuffer the frame buffer that is used to draw on in the current frame.
	 */
	@Override protected void draw(SmartSpriteBatch batch, FrameBuffer frameBuffer)
	{
		TextureRegion frame = frames.get(currentFrame);
		// Nothing is drawn for a missing frame.
		if(frame != null)
			batch.draw(frame, configuration.getItem(ID).getInitialX(), configuration.getItem(ID).getInitialY(), frame.getRegionWidth(), frame.getRegionHeight());
	}
}
