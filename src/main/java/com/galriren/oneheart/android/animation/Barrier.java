package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;

/**
 * Raises five prisms and their paired stones from their configured Y positions to fixed maximum Y
 * values over DURATION seconds, then removes them from the tower location.
 */
public class Barrier extends Animation
{
	/** Duration value of the animation. */
	private static final float DURATION = 5.7f;

	// These constants define maximum Y positions of the items
	private static final int MAX_FIRST = 687;
	private static final int MAX_SECOND = 817;
	private static final int MAX_THIRD = 830;
	private static final int MAX_FOURTH = 856;
	private static final int MAX_FIFTH = 864;

	/** Initial Y positions of the stones in the tower. MAGIC NUMBERS! */
	private int INITIAL_FIRST;
	private int INITIAL_SECOND;
	private int INITIAL_THIRD;
	private int INITIAL_FOURTH;
	private int INITIAL_FIFTH;

	/** Initial Y positions of the stones that are style keepers. MAGIC NUMBERS! */
	private int INITIAL_FIRST_STONE;
	private int INITIAL_SECOND_STONE;
	private int INITIAL_THIRD_STONE;
	private int INITIAL_FOURTH_STONE;
	private int INITIAL_FIFTH_STONE;

	/** Stones that are style keepers, and move up together with the real stones. */
	private Item stone1;
	private Item stone2;
	private Item stone3;
	private Item stone4;
	private Item stone5;

	/** Real stones that try to stop the beam formatted as prisms. MAGIC NUMBERS! */
	private Item prism1;
	private Item prism2;
	private Item prism3;
	private Item prism4;
	private Item prism5;

	/**
	 * Creates the animation.
	 */
	public Barrier()
	{
		super();
	}

	/**
	 * Sets up the inner properties, connects local variables of the class to the constants of the properties.
	 */
	@Override protected void onCreate()
	{
		// The constants are converted from the item data
		INITIAL_FIRST = configuration.getItem(659).getInitialY();
		INITIAL_SECOND = configuration.getItem(664).getInitialY();
		INITIAL_THIRD = configuration.getItem(660).getInitialY();
		INITIAL_FOURTH = configuration.getItem(652).getInitialY();
		INITIAL_FIFTH = configuration.getItem(669).getInitialY();
		// Stone n pairs with prism n above, and update moves each pair by one shared offset.
		// Changing an item ID here means changing it in onInitialize, onFinish and reverseOnFinish
		// too.
		INITIAL_FIRST_STONE = configuration.getItem(682).getInitialY();
		INITIAL_SECOND_STONE = configuration.getItem(677).getInitialY();
		INITIAL_THIRD_STONE = configuration.getItem(665).getInitialY();
		INITIAL_FOURTH_STONE = configuration.getItem(676).getInitialY();
		INITIAL_FIFTH_STONE = configuration.getItem(685).getInitialY();

		// Progress runs from 0 to 1 over these 5.7 seconds.
		setDuration(DURATION);
	}

	/**
	 * Initializes properties by filling their values with the defined ones.
	 * This is where the animation specific preparation can be done.
	 */
	@Override protected void onInitialize()
	{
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

	/**
	 * Defines actions that should be done before animation starts.
	 */
	@Override protected void onStart()
	{
		// Hum sound fading in
		sounds.add(1673, Priority.Medium);

		// Finishing and removing the mini game of the location
		MiniGame tracing = minigames.getGame(1539);
		// The mini game may already be gone, so finishing is skipped when it is null, but removal
		// is always attempted.
		if(tracing != null)
			tracing.templateFinish();
		location.removeGame(1539);
	}

	/**
	 * Moves the prisms and their stones towards their maximum Y positions according to the progress.
	 * @param delta time passed since last frame in seconds
	 */
	@Override protected void update(float delta)
	{
		final float progress = getProgress();

		// The offset is truncated toward zero, and the final position is reached only at progress
		// 1. Example: if INITIAL_FIRST were 600, progress 0.5 gives (687 - 600) * 0.5 = 43.5, so
		// 43, placing the prism at 643.
		int adjustment = (int)((MAX_FIRST - INITIAL_FIRST) * progress);
		prism1.setInitialY(INITIAL_FIRST + adjustment);
		// The stone gets the same offset as its prism, so their vertical gap stays constant.
		stone1.setInitialY(INITIAL_FIRST_STONE + adjustment);

		adjustment = (int)((MAX_SECOND - INITIAL_SECOND) * progress);
		prism2.setInitialY(INITIAL_SECOND + adjustment);
		stone2.setInitialY(INITIAL_SECOND_STONE + adjustment);

		adjustment = (int)((MAX_THIRD - INITIAL_THIRD) * progress);
		prism3.setInitialY(INITIAL_THIRD + adjustment);
		stone3.setInitialY(INITIAL_THIRD_STONE + adjustment);

		adjustment = (int)((MAX_FOURTH - INITIAL_FOURTH) * progress);
		prism4.setInitialY(INITIAL_FOURTH + adjustment);
		stone4.setInitialY(INITIAL_FOURTH_STONE + adjustment);

		adjustment = (int)((MAX_FIFTH - INITIAL_FIFTH) * progress);
		prism5.setInitialY(INITIAL_FIFTH + adjustment);
		stone5.setInitialY(INITIAL_FIFTH_STONE + adjustment);
	}

	/**
	 * Defines actions that should be performed on finish.
	 */
	@Override protected void onFinish()
	{
		// Stone fading stops
		stone1.setFadingOut(false);
		stone2.setFadingOut(false);
		stone3.setFadingOut(false);
		stone4.setFadingOut(false);
		stone5.setFadingOut(false);

		// Elements deletion
		final Location tower = locations.getLocation(584);
		// Each prism is removed next to its paired stone, followed by item 678, which has no
		// wrapper in this class.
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

		// Sound fading out
		sounds.removeSoundReference(1673);
		// Only 1673 is added in onStart, but all six sound references are released here.
		sounds.removeSoundReference(1674);
		sounds.removeSoundReference(1671);
		sounds.removeSoundReference(1681);
		sounds.removeSoundReference(1679);
		sounds.removeSoundReference(1680);
	}

	/**
	 * Undoes every action that has been done in finish procedure.
	 */
	@Override protected void reverseOnFinish()
	{
		// Stones fade out again
		stone1.setFadingIn(false);
		stone2.setFadingIn(false);
		stone3.setFadingIn(false);
		stone4.setFadingIn(false);
		stone5.setFadingIn(false);
		stone1.setFadingOut(true);
		stone2.setFadingOut(true);
		stone3.setFadingOut(true);
		stone4.setFadingOut(true);
		stone5.setFadingOut(true);

		// Elements addition
		final Location tower = locations.getLocation(584);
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

		// Sound startup
		sounds.addSoundReference(1673);
		sounds.addSoundReference(1674);
		sounds.addSoundReference(1671);
		sounds.addSoundReference(1681);
		sounds.addSoundReference(1679);
		sounds.addSoundReference(1680);
	}
}
