/*
 * A reaction game: tapping start button 117 opens a random cover from COVERS after a delay, and
 * the cover closes gradually over BLINK_TIME. Tapping it before it closes scores a point and
 * shrinks the next window by DECREASE_PARAMETER. A miss or timeout resets points, shows item 1108
 * and stops play until restarted. Reaching POINTS_LIMIT wins, which swaps location items and hides
 * the zoomer. The limit can be lowered by onOuterAction and is kept through serialize and
 * deserialize.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Timer extends MiniGame {
	private int points;
	/**
	 * Points needed to win; kept as data[0] in the store.
	 */
	private int POINTS_LIMIT = 26;
	/**
	 * Item ID of the open cover, or 0 while none is open.
	 */
	private int randomCover = 0;
	private boolean isGameOn = false;
	/**
	 * Current window, in seconds, before an open cover times out.
	 */
	private float BLINK_TIME = 4.0f;
	private float blink_time = 0.0f;
	private static final float INITIAL_BLINK_TIME = 4.0f;
	private static final float DECREASE_PARAMETER = 0.92f;
	private static final float DELAY_AFTER_STARTS = 2.5f;
	private final int[] COVERS = {1102, 1103, 1106, 1107, 1104, 1105};

	Timer(final OneHeart game) {
		super(game);
	}

	@Override protected void create() { }

	@Override protected void reload() { }

	@Override protected void allocateResources() { }

	@Override protected void initialize() { }

	@Override protected void onShow() { }

	@Override protected void onEnter() { }

	@Override protected boolean onHoverAction(final Position fingerPosition) {
		return false;
	}

	@Override protected boolean onPressAction(final Position fingerPosition) {
		if(!isWon()) {
			if (randomCover != 0) {
				if (calculator.contains(randomCover, fingerPosition)) {
					points++;
					configuration.getItem(randomCover).setFadeFactor(1.0f);
					randomCover = 0;
					// With blink_time at 0 the next cover opens on the next update with a positive
					// deltaTime, so there is no start delay.
					blink_time = 0.0f;

					sounds.add(1773, Priority.Medium);

					// Each hit shortens the time the next cover stays open.
					BLINK_TIME = DECREASE_PARAMETER * BLINK_TIME;

					// The window for the 26th cover is 4.0 × 0.92^25, about 0.5 seconds.
					templateCheckPassCondition();

					return true;
				} else {
					// Any touch outside the open cover counts as a miss and returns false.
					points = 0;
					configuration.getItem(randomCover).setFadeFactor(1.0f);
					randomCover = 0;
					zoomer.addItem(1108);

					isGameOn = false;

					sounds.add(1777, Priority.Medium);
				}
			} else {
				// The start button only responds while no cover is open, so tapping it between
				// covers restarts the round.
				if (calculator.contains(117, fingerPosition)) {
					// Negative time delays the first cover after the start.
					blink_time = -1 * DELAY_AFTER_STARTS;
					BLINK_TIME = INITIAL_BLINK_TIME;

					isGameOn = true;

					zoomer.removeItem(1108);

					sounds.add(1778, Priority.Medium);

					return true;
				}
			}
		}

		return false;
	}

	@Override protected boolean onTrailAction(final Position fingerPosition) {
		return false;
	}

	@Override protected boolean onRaiseAction(final Position fingerPosition) {
		return false;
	}

	@Override protected void update(final float deltaTime) {
		if(isGameOn && !isWon()) {
			if(randomCover == 0) {
				blink_time += deltaTime;

				// After a start, blink_time turns positive 2.5 seconds later; after a hit, it does
				// so on the next frame.
				if(blink_time > 0.0f) {
					randomCover = COVERS[generator.generateInteger(COVERS.length)];
					configuration.getItem(randomCover).setFadeFactor(0.0f);
				}
			} else {
				// The clamp lets the equality test below detect the timeout.
				blink_time = Math.min(blink_time + deltaTime, BLINK_TIME);

				// E.g. with BLINK_TIME 4.0, one second after opening the fade factor is 0.25; at
				// BLINK_TIME the cover is closed before the timeout below lets it go.
				configuration.getItem(randomCover).setFadeFactor(blink_time / BLINK_TIME);

				if(blink_time == BLINK_TIME) {
					points = 0;
					randomCover = 0;

					zoomer.addItem(1108);

					sounds.add(1777, Priority.Medium);

					isGameOn = false;
				}
			}
		}

		// Redraws the zoomer buffer every frame, even when the game is idle.
		zoomer.redrawCurrentBuffer(this);
	}

	@Override protected void draw(final SmartSpriteBatch batch, final FrameBuffer currentBuffer) { }

	@Override protected boolean checkPassCondition() {
		// Exact match; any failure resets points to 0.
		return points == POINTS_LIMIT;
	}
	
	@Override protected void executeGameEffects() {
		sounds.add(1776, Priority.Medium);

		// From now on the start button plays the win sound.
		configuration.getItem(117).setSound(1776);

		location.removeItem(594);
		location.addItem(589);
		location.addItem(592);

		sounds.add(1774, Priority.Medium);

		sounds.removeSoundReference(1778);
		sounds.removeSoundReference(1777);
		sounds.removeSoundReference(1773);

		// Records a zoom change for item 591 as a store event.
		store.addExecution(StoreEvent.ItemSetZoom, new Pair<Integer, Integer>(591, -1));
		zoomer.hide();
	}

	@Override protected void onActivate() { }

	@Override protected void onDeactivate() { }

	@Override protected void onWin() {
		templateExecuteGameEffects();
	}

	@Override protected void onFinish() { }

	@Override protected void serialize(final Store store) {
		// Must stay at index 0 to match deserialize.
		store.data.add(POINTS_LIMIT);
	}

	@Override protected void deserialize(final Store store) {
		POINTS_LIMIT = (Integer)store.data.get(0);
	}

	@Override protected void releaseResources() { }

	@Override protected void onOuterAction(final int actionArgument) {
		// Ignores the argument and lowers the limit to 20.
		POINTS_LIMIT = 20;
	}

	@Override protected void onChangeLocation() { }

	@Override protected void onLeaveLocation() {
		points = 0;
		// Restores the cover through randomCover before clearing it, then shows item 1108 in
		// location 591 at full fade.
		configuration.getItem(randomCover).setFadeFactor(1.0f);
        randomCover = 0;
		locations.getLocation(591).addItem(1108);
		configuration.getItem(1108).setFadeFactor(1.0f);

		isGameOn = false;
	}

	@Override protected void onExit() {
		onLeaveLocation();
	}
}
