/*
 * Runs three looping lightning flashes over a fixed set of screen points. Each MoveInfo picks a
 * random point, size, angle and lifetime. update advances each flash's time and frame index, and
 * gives the flash new values when its lifetime ends. draw fades each flash in and then out across
 * the frame list. The shared positionsMarks array keeps any two flashes from holding the same
 * point at once.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Animation class used for handling lightning flashes.
 */
public class Lightning extends Animation {

	private static final float ANIMATION_MIN_TIME = 2.5f;
	private static final float ANIMATION_MAX_TIME = 6.5f;
	private static final int ANGLE_CONE = 360;
	private static final int LIGHTNINGS = 3;

	/**
	 * Screen points stored as parallel arrays, where xs[i] pairs with ys[i], so both must keep the
	 * same length; positionsMarks is sized from xs.
	 */
	private final int[] xs = { 830, 930, 1410, 1460, 1180, 1110, 1408, 872,
			1124, 1404, 1232 };
	private final int[] ys = { 445, 485, 430, 540, 440, 606, 656, 786, 818,
			740, 742 };
	/**
	 * True while some flash holds that point; recreate sets it and update clears it when the
	 * holder expires.
	 */
	private final boolean[] positionsMarks = new boolean[xs.length];

	private final Array<MoveInfo> move_info = new Array<MoveInfo>();

	@Override
	protected void onCreate() {
		for (int i = 0; i < LIGHTNINGS; ++i) {
			move_info.add(new MoveInfo());
		}

		// Set to repeat animation.
		setLooping(true);
	}

	@Override
	protected void update(float delta) {
		for (MoveInfo info : move_info) {
			info.duration += delta;
			if (info.duration > info.DURATION) {
				if (info.hasPosition) {
					// The point is freed before new values are picked; otherwise it would stay
					// taken and no later flash could use it.
					positionsMarks[info.positionIndex] = false;
				}
				info.recreate();
			} else {
				// Maps the elapsed share of the lifetime to a frame: 2 s of a 4 s lifetime with 10
				// frames gives index 5.
				info.frameIndex = (int) (info.duration / info.DURATION * frames.size);
			}
		}
	}

	@Override
	protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		Color color = batch.getColor();
		for (MoveInfo info : move_info) {
			TextureRegion frame = frames.get(info.frameIndex);
			// A flash whose random point was already taken has no position, so it is skipped until
			// its next recreate.
			if (frame != null && info.hasPosition) {
				// Setup alpha
				if (info.frameIndex > frames.size / 2) {
					batch.setColor(color.r, color.g, color.b,
							(frames.size - info.frameIndex)
									/ ((float) (frames.size / 2)));
				} else {
					batch.setColor(color.r, color.g, color.b, (info.frameIndex)
							/ ((float) (frames.size / 2)));
				}
				// Draw frame.
				batch.draw(frame, info.x - frame.getRegionWidth() / 2, info.y
						- frame.getRegionHeight() / 2, frame.getRegionWidth(),
						frame.getRegionHeight(), info.rotation, info.scale);
			}
		}
		// Sets an opaque white tint for later drawing rather than restoring the color read at the
		// start.
		batch.setColor(Color.WHITE);
	}

	class MoveInfo {
		private boolean hasPosition = false;
		private float DURATION;
		private int x;
		private int y;
		private float rotation;
		private float scale;
		private float duration;
		private int positionIndex;
		private int frameIndex;

		MoveInfo() {
			recreate();
		}

		// Generates new attributes for lightning.
		private void recreate() {
			// With a generated value of 0.5, scale becomes 0.75, rotation 180 - 45 = 135 degrees
			// and lifetime 0.5 * 4 + 2.5 = 4.5 seconds; each attribute uses its own generated
			// value.
			scale = generator.generateFloat() / 2f + 0.5f;
			rotation = generator.generateFloat() * ANGLE_CONE - ANGLE_CONE / 8f;
			DURATION = generator.generateFloat()
					* (ANIMATION_MAX_TIME - ANIMATION_MIN_TIME)
					+ ANIMATION_MIN_TIME;
			duration = 0;
			positionIndex = generator.generateInteger(xs.length);
			// If another flash holds the chosen point, this one stays hidden for its whole
			// lifetime instead of trying another point.
			if (positionsMarks[positionIndex]) {
				hasPosition = false;
			} else {
				hasPosition = true;
				positionsMarks[positionIndex] = true;
				x = xs[positionIndex];
				y = ys[positionIndex];
			}
		}
	}

}
