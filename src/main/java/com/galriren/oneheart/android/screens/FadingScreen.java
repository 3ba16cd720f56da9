package com.galriren.oneheart.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.galriren.oneheart.android.model.structures.Position;

/**
 * This is screen which can be shown with fading effect, i.e. it fades in from black and fades away
 * to black, optionally fading the music along.
 */
public abstract class FadingScreen extends AutoScreen {
	
	/** Whether fading effect is currently used and what kind one at the moment. */
	private boolean isFadingInto, isFadingAway, isReached;
	
	/** Whether music is currently faded into the screen. */
	private boolean isMusicOn;
	
	/** Full duration of the fading in seconds. */
	protected float BLACK_TIME = 0.4f;
	
	/** Current amount of blackness expressed in time, from 0 to BLACK_TIME. */
	protected float black_time = BLACK_TIME;
	
	/** Whether the screen should handle changes in the music volume. */
	protected boolean HANDLE_MUSIC = true;
	
	/**
	 * Puts the screen back into its fully black, idle state with the default duration. After this,
	 * only fadeInto makes it visible.
	 */
	@Override
	public void restart() {
		// Ensure that collision detection will find all neccessary collisions.
		calculator.setThickenAlgorithm(true);
		
		// Re-initiate trackers on beginning of the game.
		isReached = false;
		// isReached is cleared together with the fade flags, because render checks it before any
		// of them.
		isMusicOn = false;
		isFadingInto = false;
		isFadingAway = false;
		
		// Set black time as default value for the first show of the screen.
		BLACK_TIME = 0.4f;
		// black_time equal to BLACK_TIME means fully black, so the next fadeInto starts from full
		// blackness.
		black_time = BLACK_TIME;
	}
	
	/** Start fading into the screen. */
	public void fadeInto() {
		// black_time is not reset, so the fade in starts from the current blackness level.
		// isMusicOn false makes render start the music fade exactly once.
		isFadingInto = true;
		isFadingAway = false;
		isMusicOn = false;
		isReached = false;
		
		if (HANDLE_MUSIC) {
			// Music fades over the same duration as the picture.
			themes.setFadeTime(BLACK_TIME);
		}
		sounds.fadeLoopedSoundsInto();
	}
	
	/** Toggle fade away effect to next screen. */
	public void fadeAway() {
		isFadingInto = false;
		isFadingAway = true;
		// isMusicOn true makes render fade the music away exactly once. isReached is left alone
		// and only becomes true when full blackness is reached.
		isMusicOn = true;
		
		if (HANDLE_MUSIC) {
			themes.setFadeTime(BLACK_TIME);
		}
		sounds.fadeLoopedSoundsAway();
	}
	
	/**
	 * @return Whether the FadingScreen is currently fading into game.
	 */
	public boolean isFadingInto() {
		return isFadingInto;
	}
	
	/**
	 * @return Whether the FadingScreen is currently fading away from game.
	 */
	public boolean isFadingAway() {
		return isFadingAway;
	}
	
	/**
	 * Branch order matters: reached blackness wins over both fade flags and stays in effect until
	 * fadeInto or restart clears it. Input is ignored while fading away.
	 */
	@Override
	public final void render(float delta) {
		/*
		 * Screen is fully black.
		 */
		if (isReached == true) {
			// Draw idle state.
			onReachBlackness(delta);
			// Clear screen.
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
		/*
		 * Fading in: blackness decreases with time.
		 */
		else if (isFadingInto == true) {
			// Fade music into game only when it is needed.
			if (HANDLE_MUSIC == true && isMusicOn == false) {
				themes.fadeInto();
				isMusicOn = true;
			}
			
			// Propagate inputs into screen.
			delegateEvents(cursor.getPosition());
			update(delta);
			// Clamped at 0 so the exact equality check below can succeed. For example, 0.05 -
			// 0.033 = 0.017, and on the next frame the result clamps to 0.
			black_time = Math.max(black_time - delta, 0);
			
			draw();
			
			// Fading is complete.
			if (black_time == 0) {
				// From the next frame on, the screen runs in the normal branch.
				isFadingInto = false;
			}
		}
		/*
		 * Fading away: blackness increases with time.
		 */
		else if (isFadingAway == true) {
			// Fade music out of game only when it is needed.
			if (HANDLE_MUSIC == true && isMusicOn == true) {
				themes.fadeAway();
				isMusicOn = false;
			}
			
			update(delta);
			// Clamped to BLACK_TIME so the exact equality check below can succeed. On the frame
			// this happens, onReachBlackness gets 0, and on every later frame it gets delta.
			black_time = Math.min(black_time + delta, BLACK_TIME);
			
			draw();
			
			// Fading is fully complete.
			if (black_time == BLACK_TIME) {
				// Change fading state to some safe value.
				isReached = true;
				
				// Execute idle state.
				onReachBlackness(0);
			}
		}
		/*
		 * No transition: normal work.
		 */
		else {
			// Propagate inputs into screen.
			delegateEvents(cursor.getPosition());
			update(delta);
			
			draw();
		}
	}
	
	/**
	 * Passes back button and cursor events to the screen.
	 * @param position of the mouse relative to camera at the moment
	 */
	private void delegateEvents(Position position) {
		// Every condition is checked independently, so several events can be delivered in one
		// frame, in this fixed order.
		executeCursorHover(position);
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			executeButtonPressed();
		}
		if (cursor.isPressed()) {
			executeCursorPressed(position);
		}
		if (cursor.isTrailed()) {
			executeCursorTrailed(position);
		}
		if (cursor.isDwelled()) {
			executeCursorDwelled(position);
		}
		if (cursor.isDragOut()) {
			executeCursorDragOut(position);
		}
		if (cursor.isGrasped()) {
			executeCursorGrasped(position);
		}
		if (cursor.isClicked()) {
			executeCursorClicked(position);
		}
		if (cursor.isErected()) {
			executeCursorErected(position);
		}
	}
	
	/**
	 * Draw whole screen. View preconditions state of blackness so it is up to this method to prepare
	 * draw all valid sprites.
	 */
	protected abstract void draw();
	
	/**
	 * Method dedicated for organization of events happening in reached blackness phase. Best idea is
	 * to have here change of the screen.
	 * @param delta - time elapsed between current and last frame
	 */
	protected abstract void onReachBlackness(float delta);
	
	/**
	 * Gives opportunity to check for needed moves and coherences in all elements.
	 */
	protected abstract void update(float delta);
	
	/**
	 * If the user presses back button on his android device.
	 */
	protected abstract void executeButtonPressed();

	/**
	 * Handles the cursor hovering over the screen.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorHover(Position position);
	
	/**
	 * Called when the user presses the pointer on the screen.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorPressed(Position position);
	
	/**
	 * Called when the cursor is trailed.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorTrailed(Position position);
	
	/**
	 * Called when the cursor dwells.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorDwelled(Position position);
	
	/**
	 * Called when the cursor is dragged out.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorDragOut(Position position);

	/**
	 * Called when the cursor grasps.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorGrasped(Position position);
	
	/**
	 * Called when the cursor is erected.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorErected(Position position);
	
	/**
	 * Click with mouse or accelerometer.
	 * @param position of the mouse relative to camera at the moment
	 */
	protected abstract void executeCursorClicked(Position position);
	
	
	/**
	 * This method should be called inside of draw method.
	 * 
	 * Draws the blackness over the screen with the current fading alpha.
	 */
	protected final void drawDarkness() {
		// Nothing is drawn once the fade is fully clear.
		if (black_time > 0) {
			// Alpha is the fraction of blackness left. For example, 0.1 / 0.4 gives 0.25. The
			// batch must already be begun, which is why this is called from draw().
			batch.setColor(1, 1, 1, black_time / BLACK_TIME);
			batch.draw(blackness, 0, 0, 1741.0f, 979.0f);
			// The color is reset so later draws in the same batch are not tinted.
			batch.setColor(Color.WHITE);
		}
	}
	
	/**
	 * Sets the full duration of the fading. When fading is in progress, current blackness time is
	 * scaled to the new duration.
	 * @param time in seconds to be set
	 */
	public void setBlackTime(float time) {
		// When we are fading at the moment.
		if (isFadingInto == true || isFadingAway == true) {
			// Scale current time to the new duration.
			black_time = time / BLACK_TIME * black_time;
		} else {
			// Keep the screen fully black when it was.
			if (black_time == BLACK_TIME)
				black_time = time;
		}
		// Assigned last because both branches above still need the old duration. For example, 0.2
		// of 0.4 rescaled to 0.8 becomes 0.4, which keeps the ratio at 0.5. time must be positive,
		// because the ratio and the alpha divide by it.
		BLACK_TIME = time;
	}
	
	/**
	 * After this method return value will be in range: [0, 1] where:
	 * <li>1 means that the screen is fully black,
	 * <li>0 means that blackness is totally invisible.
	 */
	public float getBlackTimeRatio() {
		// The result stays in [0, 1] because render clamps black_time to that range and
		// setBlackTime rescales it.
		return black_time / BLACK_TIME;
	}
}
