package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.Priority;

/**
 * Moves a machine in location by lifting it and moving down, handling the
 * element currently put in the machine.
 */
public class MachineMove extends Animation {

	/**
	 * Static, so the count is shared by all instances; it is set again from the computer's lights
	 * before each stone, so a count left by an earlier game does not carry over.
	 */
	private static int countedStones = 0;

	private int MAX_Y;
	private int MIN_Y;
	private boolean isLifting = false;

	protected void onCreate() {
		// Set machine to lift up and immediately down.
		setLoopsCount(2);
		// Set proper duration.
		setDuration(0.2f);

		MIN_Y = configuration.getItem(654).getInitialY();
		MAX_Y = 478;
	}

	@Override
	protected void onLoopAction() {
		// isLifting is never cleared here, so the sound plays only on the first loop action.
		if (!isLifting)
			sounds.add(61, Priority.Medium);
		isLifting = true;

		// Item 81 is checked first and wins over item 82.
		if (location.hasItem(81)) {
			messages.setMessage(configuration.getMessage(1422));
			location.replaceItem(81, 215);
		} else if (location.hasItem(82)) {
			// Each stone used so far in this game has put out one of the computer's lights.
			countedStones = (locations.getLocation(673).hasItem(414) ? 0 : 1)
					+ (locations.getLocation(673).hasItem(415) ? 0 : 1) + (locations.getLocation(673).hasItem(416) ? 0 : 1);
			// One of the stones needs to be in location.
			if (location.hasItem(674)) {
				location.removeItem(674);
				location.removeItem(82);
				location.addItem(651);
				sounds.add(1672, Priority.Medium);
				// position number 3
				locations.getLocation(673).removeItem(414);

				// Handle counting used stones
				countedStones++;
				// The sound stops exactly when the third stone is used; counts above 3 don't stop
				// it again.
				if (countedStones == 3) {
					// Used all stones, stop sound
					sounds.removeSoundReference(1672);
				}
				messages.setMessage(configuration.getMessage(1423));
			} else if (location.hasItem(684)) {
				location.removeItem(684);
				location.removeItem(82);
				location.addItem(672);
				sounds.add(1672, Priority.Medium);
				// position number 4
				locations.getLocation(673).removeItem(416);
				// Handle counting used stones
				countedStones++;
				if (countedStones == 3) {
					// Used all stones, stop sound
					sounds.removeSoundReference(1672);
				}
				messages.setMessage(configuration.getMessage(1423));
			} else if (location.hasItem(671)) {
				location.removeItem(671);
				location.removeItem(82);
				location.addItem(689);
				sounds.add(1672, Priority.Medium);
				// position number 2
				locations.getLocation(673).removeItem(415);
				// Handle counting used stones
				countedStones++;
				if (countedStones == 3) {
					// Used all stones, stop sound
					sounds.removeSoundReference(1672);
				}
				messages.setMessage(configuration.getMessage(1423));
			} else {
				messages.setMessage(configuration.getMessage(1424));
			}
		} else {
			messages.setMessage(configuration.getMessage(1421));
		}
	}

	protected void update(float delta) {
		if (isLifting) {
			configuration.getItem(654).setInitialY(
					(int) Math.max(MIN_Y, MAX_Y - Math.pow(getProgress(), 3)
							* (MAX_Y - MIN_Y)));
		} else {
			configuration.getItem(654).setInitialY(
					(int) Math.min(MAX_Y, MIN_Y + Math.pow(getProgress(), 3)
							* (MAX_Y - MIN_Y)));
		}
	}

	@Override
	protected void onFinish() {
		// Set to initial Y level.
		configuration.getItem(654).setInitialY(MIN_Y);
		isLifting = false;
	}
}
