/*
 * Moves five prism and stone pairs in the tower toward fixed Y targets over 5.7 seconds. When
 * done, it removes the items from the tower location and drops their sound references. onCreate
 * reads each item's starting Y once, and onInitialize builds local Item wrappers from the
 * configuration descriptions. update shifts each pair by the same offset, so a stone keeps its
 * place relative to its prism. onStart ends the related mini game, and reverseOnFinish puts every
 * item and sound reference back.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;

/**
 * Animation used for lights in the tower.
 */
public class SafeLights extends Animation {

	/**
	 * Local wrappers that update moves; stoneN is paired with prismN.
	 */
	private Item stone1;
	private Item stone2;
	private Item stone3;
	private Item stone4;
	private Item stone5;

	private Item prism1;
	private Item prism2;
	private Item prism3;
	private Item prism4;
	private Item prism5;

	private static final float DURATION = 5.7f;
	/**
	 * Target Y for each prism. Its stone moves by the same offset, so the stones have no targets
	 * of their own.
	 */
	private static final int MAX_FIFTH = 864;
	private static final int MAX_FOURTH = 856;
	private static final int MAX_THIRD = 830;
	private static final int MAX_SECOND = 817;
	private static final int MAX_FIRST = 687;

	/**
	 * Starting Y values captured in onCreate. update measures every offset from these, so they
	 * must be read before any movement.
	 */
	private int INITIAL_FIRST;
	private int INITIAL_SECOND;
	private int INITIAL_THIRD;
	private int INITIAL_FOURTH;
	private int INITIAL_FIFTH;
	private int INITIAL_FIRST_STONE;
	private int INITIAL_SECOND_STONE;
	private int INITIAL_THIRD_STONE;
	private int INITIAL_FOURTH_STONE;
	private int INITIAL_FIFTH_STONE;

	@Override
	protected void onCreate() {
		INITIAL_FIRST = configuration.getItem(659).getInitialY();
		INITIAL_SECOND = configuration.getItem(664).getInitialY();
		INITIAL_THIRD = configuration.getItem(660).getInitialY();
		INITIAL_FOURTH = configuration.getItem(652).getInitialY();
		INITIAL_FIFTH = configuration.getItem(669).getInitialY();
		INITIAL_FIRST_STONE = configuration.getItem(682).getInitialY();
		INITIAL_SECOND_STONE = configuration.getItem(677).getInitialY();
		INITIAL_THIRD_STONE = configuration.getItem(665).getInitialY();
		INITIAL_FOURTH_STONE = configuration.getItem(676).getInitialY();
		INITIAL_FIFTH_STONE = configuration.getItem(685).getInitialY();

		setDuration(DURATION);
	}

	@Override
	protected void onInitialize() {
		// create local items
		stone1 = new Item(game).setDescription(configuration.getItem(682));
		stone2 = new Item(game).setDescription(configuration.getItem(677));
		stone3 = new Item(game).setDescription(configuration.getItem(665));
		stone4 = new Item(game).setDescription(configuration.getItem(676));
		stone5 = new Item(game).setDescription(configuration.getItem(685));

		prism1 = new Item(game).setDescription(configuration.getItem(659));
		prism2 = new Item(game).setDescription(configuration.getItem(664));
		prism3 = new Item(game).setDescription(configuration.getItem(660));
		prism4 = new Item(game).setDescription(configuration.getItem(652));
		prism5 = new Item(game).setDescription(configuration.getItem(669));
	}

	@Override
	protected void onStart() {
		// play sound
		sounds.add(1673, Priority.Medium);

		// This local variable shadows the inherited game field that onInitialize uses.
		MiniGame game = minigames.getGame(1539);
		// The mini game may not exist, hence the null check before ending it.
		if (game != null) {
			game.templateFinish();
		}

		// Remove possibility of playing game
		location.removeGame(1539);
	}

	@Override
	protected void update(float delta) {
		float timeParameter = getProgress();
		// The move is linear: if a prism starts at 600, progress 0.5 gives (int)((687 - 600) *
		// 0.5) = 43, so both the prism and its stone shift by 43.
		int offset = (int) ((MAX_FIRST - INITIAL_FIRST) * timeParameter);
		prism1.setInitialY(INITIAL_FIRST + offset);
		stone1.setInitialY(INITIAL_FIRST_STONE + offset);
		offset = (int) ((MAX_SECOND - INITIAL_SECOND) * timeParameter);
		prism2.setInitialY(INITIAL_SECOND + offset);
		stone2.setInitialY(INITIAL_SECOND_STONE + offset);
		offset = (int) ((MAX_THIRD - INITIAL_THIRD) * timeParameter);
		prism3.setInitialY(INITIAL_THIRD + offset);
		stone3.setInitialY(INITIAL_THIRD_STONE + offset);
		offset = (int) ((MAX_FOURTH - INITIAL_FOURTH) * timeParameter);
		prism4.setInitialY(INITIAL_FOURTH + offset);
		stone4.setInitialY(INITIAL_FOURTH_STONE + offset);
		offset = (int) ((MAX_FIFTH - INITIAL_FIFTH) * timeParameter);
		prism5.setInitialY(INITIAL_FIFTH + offset);
		stone5.setInitialY(INITIAL_FIFTH_STONE + offset);
	}

	@Override
	protected void onFinish() {
		// set all stones not fading out when removing them from location
		stone1.setFadingOut(false);
		stone2.setFadingOut(false);
		stone3.setFadingOut(false);
		stone4.setFadingOut(false);
		stone5.setFadingOut(false);
		Location tower = locations.getLocation(584);

		// Each prism is removed next to its stone, plus item 678, which has no local wrapper here.
		tower.removeItem(659);
		tower.removeItem(682);
		tower.removeItem(664);
		tower.removeItem(677);
		tower.removeItem(660);
		tower.removeItem(665);
		tower.removeItem(652);
		tower.removeItem(676);
		tower.removeItem(669);
		tower.removeItem(685);
		tower.removeItem(678);

		// These releases are mirrored by addSoundReference in reverseOnFinish, so the two lists
		// must stay in step.
		sounds.removeSoundReference(1673);
		sounds.removeSoundReference(1674);
		sounds.removeSoundReference(1671);
		sounds.removeSoundReference(1681);
		sounds.removeSoundReference(1679);
		sounds.removeSoundReference(1680);
	}
	
	@Override
	protected void reverseOnFinish() {
		// set all stones not to fade in after adding them to location
		stone1.setFadingIn(false);
		stone2.setFadingIn(false);
		stone3.setFadingIn(false);
		stone4.setFadingIn(false);
		stone5.setFadingIn(false);

		// set all stones to fade out
		stone1.setFadingOut(true);
		stone2.setFadingOut(true);
		stone3.setFadingOut(true);
		stone4.setFadingOut(true);
		stone5.setFadingOut(true);

		// Adds back the same eleven items that onFinish removed, in the same order.
		Location tower = locations.getLocation(584);
		tower.addItem(659);
		tower.addItem(682);
		tower.addItem(664);
		tower.addItem(677);
		tower.addItem(660);
		tower.addItem(665);
		tower.addItem(652);
		tower.addItem(676);
		tower.addItem(669);
		tower.addItem(685);
		tower.addItem(678);

		sounds.addSoundReference(1673);
		sounds.addSoundReference(1674);
		sounds.addSoundReference(1671);
		sounds.addSoundReference(1681);
		sounds.addSoundReference(1679);
		sounds.addSoundReference(1680);
	}
}
