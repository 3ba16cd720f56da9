package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Butterflies fluttering around the positions of their items.
 */
public class Butterflies extends Animation
{
	/** Angle range of the random butterfly rotation. */
	private static final int ANGLE_CONE = 70;

	/** Defines value of the movement. */
	private static final float ANIMATION_MAX_TIME = .1f, MOTION_MAX_TIME = .2f;
	private static final float ANIMATION_MIN_TIME = .04f, MOTION_MIN_TIME = .12f;

	/** Defines maximum possible coverage of the movement. */
	private static final int MOVE_RANGE = 4;

	/** Stores animation frame information. */
	private int[] animation;

	/** Stores the tint color to prevent allocation in the draw function. */
	private final Color TINT = new Color(.7f, .7f, 1f, 1f);

	/** Stores butterfly IDs. */
	private final int[] BUTTERFLIES =
	{
			362, 361, 360, 359, 358, 357, 356, 352, 350,
			334, 337, 335, 339, 338, 343, 340, 345, 344,
	};

	/** Stores information about animation of butterflies. */
	private Array<MoveInfo> infos;

	/**
	 * Creates the animation.
	 */
	public Butterflies()
	{
		super();
	}

	/**
	 * Sets up the inner properties.
	 */
	@Override protected void onCreate()
	{
		// The array is unordered, so removeIndex moves the last element into the removed slot.
		infos = new Array<>(false, BUTTERFLIES.length);
		setLooping(true);
	}

	/**
	 * Initializes properties by filling their values with the defined ones.
	 */
	@Override protected void onInitialize()
	{
		// The animation here is the duplicate of the frames, from the end to start
		animation = new int[frames.size * 2 - 1];
		// This requires exactly five frames: 5 * 2 - 1 = 9 entries, ping-ponging 0-4-0. More
		// frames would leave the trailing entries at frame 0, and fewer would overflow the array.
		animation[0] = 0;
		animation[1] = 1;
		animation[2] = 2;
		animation[3] = 3;
		animation[4] = 4;
		animation[5] = 3;
		animation[6] = 2;
		animation[7] = 1;
		animation[8] = 0;

		// This must come after the animation array is built, because MoveInfo picks its start
		// frame from animation.length.
		for(int ID : BUTTERFLIES)
			infos.add(new MoveInfo(ID));
	}

	/**
	 * Advances the frames, the movement and the fading of every butterfly.
	 * @param delta time passed since last frame in seconds
	 */
	@Override protected void update(float delta)
	{
		// Iterating backwards so that entries can be removed
		MoveInfo info;
		// Going backwards is needed because an unordered removal at i pulls in the last element,
		// which has already been processed.
		for(int i = infos.size - 1; i >= 0; --i)
		{
			// Getting information about the butterfly
			info = infos.get(i);

			// Animation frame changes
			info.animation_time += delta;
			if(info.animation_time > info.ANIMATION_TIME)
			{
				// At most one frame advances per update, with the leftover time carried over.
				info.frameIndex = (info.frameIndex + 1) % animation.length;
				info.animation_time %= info.ANIMATION_TIME;
			}

			// Movement
			info.motion_time += delta;
			if(info.motion_time > info.MOTION_TIME)
			{
				// Generating new butterfly offset
				info.previousX += info.offsetX;
				info.previousY += info.offsetY;
				// New offsets range from -4 to +4 on each axis.
				info.offsetX = (generator.generateInteger(MOVE_RANGE * 2 + 1) - MOVE_RANGE);
				info.offsetY = (generator.generateInteger(MOVE_RANGE * 2 + 1) - MOVE_RANGE);

				// Carrying over the remaining time
				info.motion_time %= info.MOTION_TIME;
			}
			else
			{
				// Linear interpolation toward the target. Example: previousX 100, offsetX 4,
				// motion_time 0.06 of 0.12 gives 102. The position is not written on the update
				// that picks a new offset.
				configuration.getItem(info.ID).setInitialX((int)(info.previousX + (info.motion_time / info.MOTION_TIME) * info.offsetX));
				configuration.getItem(info.ID).setInitialY((int)(info.previousY + (info.motion_time / info.MOTION_TIME) * info.offsetY));
			}

			// Fading out butterflies that are no longer on the location
			if(!location.hasItem(info.ID))
			{
				// Clamping at 0 lets the equality check below fire, so a butterfly fades over
				// FADE_TIME, 1 s, once it has left the location.
				info.fade_time = Math.max(info.fade_time - delta, 0f);
				configuration.getItem(info.ID).setFadeFactor(info.fade_time / info.FADE_TIME);

				// Once the butterfly has faded out, its info is removed
				if(info.fade_time == 0f)
					infos.removeIndex(i);
			}
		}
	}

	/**
	 * Draws all butterflies tinted, rotated and scaled.
	 * @param batch the sprite batch that is used for all 2D drawing on the scene in the current frame.
	 * @param frameBuffer the frame buffer that is used to draw on in the current frame.
	 */
	@Override protected void draw(SmartSpriteBatch batch, FrameBuffer frameBuffer)
	{
		// The tint multiplies the current batch color, which is restored after the loop.
		Color color = batch.getColor().cpy();
		float realR = color.r * TINT.r, realG = color.g * TINT.g, realB = color.b * TINT.b;

		// Drawing all butterflies
		int ID;
		TextureRegion frame;
		for(MoveInfo info : infos)
		{
			frame = frames.get(animation[info.frameIndex]);
			if(frame != null)
			{
				ID = info.ID;
				batch.setColor(realR, realG, realB, configuration.getItem(ID).getFadeFactor());
				// The frame is centred on the item's position, with per-butterfly rotation and
				// scale.
				batch.draw(frame, configuration.getItem(ID).getInitialX() - frame.getRegionWidth() / 2, configuration.getItem(ID).getInitialY() - frame.getRegionHeight() / 2,
						frame.getRegionWidth(), frame.getRegionHeight(), info.ROTATION, info.SCALE);
			}
		}

		batch.setColor(color);
	}

	/**
	 * Butterflies that are off the location but still partly visible are hidden at once.
	 */
	@Override protected void onFinish()
	{
		// Hiding all butterflies that are not on the location
		for(int ID : BUTTERFLIES)
			if(!location.hasItem(ID) && configuration.getItem(ID).getFadeFactor() != 0f)
				configuration.getItem(ID).setFadeFactor(0f);
	}

	/**
	 * This class contains a movement information about the butterfly, such as:
	 * - ID of the butterfly
	 * - Scale of the butterfly
	 * - Rotation of the butterfly
	 * - Frame index
	 * - Animation time
	 * - Previous position
	 * - Offset to the next position
	 * - Frame and motion durations
	 */
	class MoveInfo
	{
		private float animation_time, motion_time;
		private int offsetX, offsetY;
		private final int ID;
		private final float SCALE, ROTATION, FADE_TIME;
		private float fade_time;
		private int previousX;
		private int previousY;
		private int frameIndex;
		private final float ANIMATION_TIME, MOTION_TIME;

		MoveInfo(int ID)
		{
			this.ID = ID;
			// For a generateFloat between 0 and 1, scale is 0.5 to 1 and rotation is -45 to 25
			// degrees.
			SCALE = generator.generateFloat() / 2 + .5f;
			ROTATION = generator.generateFloat() * ANGLE_CONE - 45;
			FADE_TIME = 1f;
			fade_time = FADE_TIME;

			previousX = configuration.getItem(ID).getInitialX();
			previousY = configuration.getItem(ID).getInitialY();
			// A random start frame keeps the butterflies from flapping in sync.
			frameIndex = generator.generateInteger(animation.length);

			// Frame time ranges from 0.04 to 0.1 s, and motion time from 0.12 to 0.2 s.
			ANIMATION_TIME = generator.generateFloat() * (ANIMATION_MAX_TIME - ANIMATION_MIN_TIME) + ANIMATION_MIN_TIME;
			MOTION_TIME = generator.generateFloat() * (MOTION_MAX_TIME - MOTION_MIN_TIME) + MOTION_MIN_TIME;
		}
	}
}
