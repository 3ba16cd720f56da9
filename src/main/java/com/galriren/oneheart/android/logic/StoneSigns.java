/*
 * A scene where tapping one of five stone columns plays that column's sound and makes its matching
 * sign fade in over FADE_TIME, then fade back out. update drives each fade from per-column times
 * and rising flags. The puzzle is never won here, as checkPassCondition always returns false;
 * leaving the location resets the timers and finishes the game once item 680 is gone, which
 * removes the signs.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class StoneSigns extends MiniGame {
	/**
	 * Per column, seconds of fade progress from 0 to FADE_TIME; rising marks a column whose sign
	 * is still brightening.
	 */
	private final float[] times;
	private final boolean[] rising;
	/**
	 * signs, columns and sound are matched by index, so they need equal lengths; the arrays above
	 * are sized from signs while the loops run over columns.
	 */
	private final int[] signs = {667, 661, 687, 688, 668};
	private final int[] columns = {659, 664, 660, 652, 669};
	private static final float FADE_TIME = 1.0f;
	private final int[] sound = {1671, 1679, 1680, 1674, 1681};

	StoneSigns(final OneHeart game) {
		super(game);
		
		times = new float[signs.length];
		rising = new boolean[signs.length];
	}

	@Override protected void create() { }

	@Override protected void reload() { }

	@Override protected void allocateResources() { }

	@Override protected void initialize() { }

	/**
	 * Hides every sign until its column is tapped.
	 */
	@Override protected void onShow() {
		for(int sign : signs)
			configuration.getItem(sign).setFadeFactor(0.0f);
	}

	@Override protected void onEnter() { }

	@Override protected boolean onHoverAction(final Position fingerPosition) {
		return false;
	}

	@Override protected boolean onPressAction(final Position fingerPosition) {
		for(int i = 0; i != columns.length; i++) {
			if(calculator.contains(columns[i], fingerPosition)) {
				// A tap while rising is ignored, but a tap during fade-out restarts the rise from
				// the current level and replays the sound.
				if(!rising[i]) {
					sounds.add(sound[i], Priority.Medium);

					rising[i] = true;
				}
			}
		}

		// Returns false even when a column was hit.
		return false;
	}

	@Override protected boolean onTrailAction(final Position fingerPosition) {
		return false;
	}

	@Override protected boolean onRaiseAction(final Position fingerPosition) {
		return false;
	}

	// Signs fade in while rising, then fade back out.
	@Override protected void update(final float deltaTime) {
		for(int i = 0; i != columns.length; i++) {
			if(rising[i]) {
				// The clamp makes the equality test below reachable; from 0.95 with deltaTime 0.1
				// the time becomes 1.0, rising ends and the fade factor is 1.0.
				times[i] = Math.min(times[i] + deltaTime, FADE_TIME);

				if(times[i] == FADE_TIME)
					rising[i] = false;

				final float fadeFactor = times[i] / FADE_TIME;
				configuration.getItem(signs[i]).setFadeFactor(fadeFactor);
			} else if(times[i] > 0.0f) {
				// Fades out at the same rate, stopping at 0.
				times[i] = Math.max(times[i] - deltaTime, 0.0f);

				final float fadeFactor = times[i] / FADE_TIME;
				configuration.getItem(signs[i]).setFadeFactor(fadeFactor);
			}
		}
	}

	@Override protected void draw(final SmartSpriteBatch batch, final FrameBuffer currentBuffer) { }

	@Override protected boolean checkPassCondition() {
		return false;
	}
	
	@Override protected void executeGameEffects() { }

	@Override protected void onActivate() { }

	@Override protected void onDeactivate() { }

	@Override protected void onWin() { }

	@Override protected void onFinish() {
		for(int sign : signs)
			location.removeItem(sign);
	}

	@Override protected void serialize(final Store store) { }

	@Override protected void deserialize(final Store store) { }

	@Override protected void releaseResources() { }

	@Override protected void onOuterAction(final int actionArgument) { }

	@Override protected void onChangeLocation() { }

	@Override protected void onLeaveLocation() {
		// Only the timers are cleared here; fade factors and rising flags keep their values.
		for(int i = 0; i != times.length; i++)
			times[i] = 0.0f;

		if(!location.hasItem(680))
			templateFinish();
	}

	@Override protected void onExit() {
		// Exiting does the same cleanup as leaving.
		onLeaveLocation();
	}
}
