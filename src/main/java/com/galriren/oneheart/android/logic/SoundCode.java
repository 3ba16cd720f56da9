/*
 * A memory puzzle in which the player repeats a fixed five-press sequence over three button items.
 * onPressAction sinks the touched button by DEPTH, plays its sound, records it in input and asks
 * for the pass check. update pops the button back after WAITING_TIME and drops a partial entry
 * after CODE_TIME without presses. A wrong full-length entry is cleared with sound 1886. Winning
 * runs executeGameEffects through onWin, which changes several items, blocks a location and shows
 * a message.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class SoundCode extends MiniGame {
	/**
	 * Item ID of the button currently drawn pressed, or 0 for none, so each sink offset is undone
	 * exactly once.
	 */
	private int clickedButton = 0;
	/**
	 * Pixels added to both x and y of a pressed button.
	 */
	private static final int DEPTH = 1;
	/**
	 * Seconds a pressed button stays sunk before update restores it.
	 */
	private static final float WAITING_TIME = 0.2f;
	/**
	 * Seconds allowed since the latest press before a partial entry is discarded.
	 */
	private static final float CODE_TIME = 2.4f;
	private float waiting_time;
	private float code_time;
	private final int[] BUTTONS = {109, 438, 439};
	private final IntArray code = new IntArray();
	private final IntArray input = new IntArray();

	SoundCode(final OneHeart game) {
		super(game);
	}

	// Sequence of buttons the player has to repeat.
	@Override protected void create() {
		// Indices 1, 0, 2, 1, 0 give the sequence 438, 109, 439, 438, 109.
		code.add(BUTTONS[1]);
		code.add(BUTTONS[0]);
		code.add(BUTTONS[2]);
		code.add(BUTTONS[1]);
		code.add(BUTTONS[0]);
	}

	@Override protected void reload() { }

	@Override protected void allocateResources() { }

	@Override protected void initialize() { }

	@Override protected void onShow() { }

	@Override protected void onEnter() { }

	@Override protected boolean onHoverAction(final Position fingerPosition) {
		return false;
	}

	@Override protected boolean onPressAction(final Position fingerPosition) {
		for(int button : BUTTONS) {
			if(calculator.contains(button, fingerPosition)) {
				// Release the previously pressed button before pressing the new one.
				if (clickedButton != 0) {
					int x = configuration.getItem(clickedButton).getInitialX();
					int y = configuration.getItem(clickedButton).getInitialY();
					configuration.getItem(clickedButton).setInitialX(x - DEPTH);
					configuration.getItem(clickedButton).setInitialY(y - DEPTH);
				} else if (button == clickedButton) {
					return true;
				}
				// Shift the button to make it look pressed.
				int x = configuration.getItem(button).getInitialX();
				int y = configuration.getItem(button).getInitialY();
				configuration.getItem(button).setInitialX(x + DEPTH);
				configuration.getItem(button).setInitialY(y + DEPTH);
				clickedButton = button;

				sounds.add(configuration.getItem(button).getSound(), Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));

				// Each press restarts both timers, so the timeout counts from the latest press and
				// the new button stays sunk for a full WAITING_TIME.
				code_time = 0;
				waiting_time = 0;

				// After a win, presses still animate and play sounds but are no longer recorded.
				if(!isWon()) {
					input.add(button);

					templateCheckPassCondition();

					// A complete but wrong entry is discarded, so the next press starts a new
					// attempt; shorter entries wait for the CODE_TIME timeout.
					if (!isWon() && input.size == code.size) {
						input.clear();
						code_time = 0;
						sounds.add(1886, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
					}
				}

				return true;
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
		// Reset the entered sequence if the player waits too long between presses.
		if(!isWon() && input.size != 0) {
			// At 60 frames per second (deltaTime about 0.0167) the entry is dropped after roughly
			// 144 frames without a press.
			code_time += deltaTime;

			if (code_time > CODE_TIME) {
				input.clear();
				code_time = 0;

				sounds.add(1886, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
			}
		}

		if(clickedButton != 0) {
			waiting_time += deltaTime;

			// Undoes the DEPTH shift applied in onPressAction and marks no button as pressed.
			if(waiting_time > WAITING_TIME) {
				int x = configuration.getItem(clickedButton).getInitialX();
				int y = configuration.getItem(clickedButton).getInitialY();
				configuration.getItem(clickedButton).setInitialX(x - DEPTH);
				configuration.getItem(clickedButton).setInitialY(y - DEPTH);

				clickedButton = 0;
				waiting_time = 0;
			}
		}
	}

	@Override protected void draw(final SmartSpriteBatch batch, final FrameBuffer currentBuffer) { }

	@Override protected boolean checkPassCondition() {
		// Only a complete entry is compared, element by element; for input 438, 109, 439, 438, 438
		// the loop fails at index 4.
		if(input.size == code.size) {
			for(int i = 0; i != input.size; i++) {
				if(input.get(i) != code.get(i)) {
					sounds.add(1886, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));

					return false;
				}
			}

			return true;
		}

		return false;
	}
	
	@Override protected void executeGameEffects() {
		// The reference to 1885 is removed right after queuing it.
		sounds.add(1885, Priority.Medium);
		sounds.removeSoundReference(1885);

		configuration.getItem(1071).setActive(true);

		// Items 1037, 1036 and 1038 each get animation -1 and an ItemUpdateMessage entry in store.
		configuration.getItem(1037).setAnimation(-1);
		store.addExecution(StoreEvent.ItemUpdateMessage, 1037);

		configuration.getItem(1036).setAnimation(-1);
		store.addExecution(StoreEvent.ItemUpdateMessage, 1036);

		configuration.getItem(1038).setAnimation(-1);
		store.addExecution(StoreEvent.ItemUpdateMessage, 1038);

		configuration.getItem(1073).setLinkLocation(-1);

		locations.getLocation(1278).blockLocation();
		messages.setMessage(configuration.getMessage(1436));
	}

	@Override protected void onActivate() { }

	@Override protected void onDeactivate() { }

	@Override protected void onWin() {
		templateExecuteGameEffects();
	}

	@Override protected void onFinish() { }

	@Override protected void serialize(final Store store) { }

	@Override protected void deserialize(final Store store) { }

	@Override protected void releaseResources() { }

	@Override protected void onOuterAction(final int actionArgument) { }

	@Override protected void onChangeLocation() { }

	@Override protected void onLeaveLocation() { }

	@Override protected void onExit() { }
}
