package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Randomly drifting bubbles.
 */
public class Bubbles extends Animation
{
	/** Defines values of the movement. */
	private static final int X_OFFSET = 11, Y_OFFSET = 6;

	/** Defines value of one step of the animation. */
	private static final float STEP_TIME = .01f;

	/** Time accumulated towards the next step. */
	private float step_time = 0;

	/** Stores information about animation of the bubbles. */
	private final Array<Info> bubble_info = new Array<>(false, 8);

	/**
	 * Creates the animation.
	 */
	public Bubbles()
	{
		super();
	}

	/**
	 * Sets up the inner properties.
	 */
	@Override protected void onCreate()
	{
		bubble_info.add(new Info(1502, 836));
		bubble_info.add(new Info(1269, 822));
		bubble_info.add(new Info(1338, 932));
		bubble_info.add(new Info(1364, 780));
		bubble_info.add(new Info(1194, 774));
		bubble_info.add(new Info(1508, 762));
		bubble_info.add(new Info(1216, 882));
		bubble_info.add(new Info(1436, 760));
		setPooled(true);
	}

	/**
	 * Moves every bubble by a random offset once per step.
	 * @param delta time passed since last frame in seconds
	 */
	@Override protected void update(float delta)
	{
		step_time += delta;
		// At most one step runs per frame even when delta spans several steps, and the modulo
		// keeps only the remainder. Example: delta 0.035 runs one step and leaves 0.005.
		if(step_time > STEP_TIME)
		{
			step_time %= STEP_TIME;
			for(Info info : bubble_info)
			{
				// If generateInteger(n) returns 0 to n - 1, x jitters by -5 to +5 and y only
				// decreases, by 0 to 5 per step, so the bubbles drift toward smaller y.
				info.x += generator.generateInteger(X_OFFSET) - (X_OFFSET / 2);
				info.y -= generator.generateInteger(Y_OFFSET);
			}
		}
	}

	@Override protected void draw(SmartSpriteBatch batch, FrameBuffer frameBuffer)
	{
		for(Info info : bubble_info)
		{
			// One animation is drawn at eight places by moving its position before each draw.
			setPosition(info.x, info.y);
			drawRegular(batch);
		}
	}

	/**
	 * Rewinds all bubbles to their initial positions.
	 */
	@Override protected void onFinish()
	{
		for(Info info : bubble_info)
		{
			// Resetting here makes the next run start from the same eight positions.
			info.x = info.initialX;
			info.y = info.initialY;
		}
	}

	/**
	 * This class contains a movement information about the bubble, such as:
	 * - Current position
	 * - Initial position
	 */
	class Info
	{
		int x, initialX, y, initialY;

		Info(int x, int y)
		{
			this.x = x;
			this.initialX = x;
			this.y = y;
			this.initialY = y;
		}
	}
}
