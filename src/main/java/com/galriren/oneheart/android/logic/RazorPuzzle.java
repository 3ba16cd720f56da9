/*
 * Runs a puzzle where pieces laid out in a grid are grabbed one at a time and dropped on a target,
 * each placement slowing two counter-rotating items. An outer action with argument 0 lays all
 * pieces into location and enables input; other arguments act as a hint that places up to eight
 * pieces. onPressAction alternates between grabbing a piece and dropping it, with onPosition
 * holding the pieces not yet placed and grabbedIndex the piece in hand. When onPosition shrinks to
 * ten with nothing held, the win path removes the laser, activates a follow-up item and
 * deactivates every piece.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

public class RazorPuzzle extends MiniGame {

	/**
	 * Column slot width used to right-align pieces in the first half of PUZZLES.
	 */
	private static final int WIDTH           = 25;
	private static final int HINT_PUZZLES    = 8;
	private static final int ICON_CENTER_X   = 350;
	private static final int ICON_CENTER_Y   = 182;
	
	private Item laser;
	private Item black;
	
	/**
	 * The 3 columns by 10 rows give 30 slots, one per entry of PUZZLES, indexed as 3 * row +
	 * column.
	 */
	private final int[] COLUMNS         = new int[3];
	private final int[] ROWS            = new int[10];
	private int         grabbedIndex    = -1;
	private float       rotation_time;
	/**
	 * Period of one full turn in seconds; it grows by 12% per placed piece and is saved, while
	 * rotation_time is not.
	 */
	private float       ROTATION_TIME   = 1.0f;
	private boolean     hasStarted      = false;
	
	private final int[] PUZZLES         =
		new int[]{1206, 1205, 1220, 1218, 1224, 1222, 1214, 1212, 1217, 1230, 1231, 1235, 1237, 1233, 1234, 1228, 1229, 1226, 1227, 128, 1213, 1215, 1223, 1225, 1219, 1221, 1210, 1211, 1209, 1232};

	private TextureRegion iconPlace     = loader.getPermanent(1639);
	/**
	 * Starts empty and is filled in create; size 30 drops by one per placed piece.
	 */
	private IntArray      onPosition    = new IntArray(false, PUZZLES.length);
	private MessageBar    message       = new MessageBar(FontType.NormalFont);
	
	RazorPuzzle(OneHeart game) {
		super(game);
		
		// Initialize game message
		message.initialize(game);
		message.setLayoutAlign(LayoutAlign.PointCenter);
		message.setColor(Consts.HIGHLIGHT_COLOR);
		message.setMessage(configuration.getMessage(1472));
		// Centred on the icon and shifted by two message heights from its centre.
		message.setPosition(ICON_CENTER_X, ICON_CENTER_Y - message.getHeight() * 2);
		message.setFocusType(FocusType.Menu);
		message.setNeverending(true);
	}

	@Override
	protected void create() {
		// Create initial puzzles positions list
		for(int puzzle : PUZZLES)
			onPosition.add(puzzle);
		
		// Columns are spaced by 3% of the width
		for(int i = 0; i != COLUMNS.length; ++i)
			COLUMNS[i] = (int)((i + 1) * 0.03f * 1741.0f - 20.0f);
		
		// Rows span 5% to 95% of 979: row 0 gives 48, row 1 gives (0.09 + 0.05) * 979 = 137, row 9
		// gives 0.86 * 979 = 841.
		for(int i = 0; i != ROWS.length; ++i)
			ROWS[i] = (int)((((float)i / ROWS.length * 0.9f) + 0.05f) * 979.0f);
	}

	@Override
	protected void reload() {}

	@Override
	protected void allocateResources() {}

	@Override
	protected void onShow() {}

	@Override
	protected void onEnter() {}

	@Override
	protected void initialize() {
		// Items initialization
		laser = new Item(game).setDescription(configuration.getItem(127));
		black = new Item(game).setDescription(configuration.getItem(1216));
	}
	
	/***************************************************************************************************
	 * 								GAME INPUT HANDLERS
	 **************************************************************************************************/
	
	@Override
	protected boolean onHoverAction(Position position) {
		return false;
	}

	@Override
	protected boolean onPressAction(Position position) {
		if(hasStarted) {
			// If no puzzle is grabbed yet...
			if(grabbedIndex == -1) {
				// Search for a puzzle under the cursor
				for(int i = PUZZLES.length - 1; i >= 0; --i) {
					final int puzzle = PUZZLES[i];
					
					// If we've pressed some unused puzzle, we grab it
					if(onPosition.contains(puzzle) && calculator.contains(puzzle, position)) {
						// Update its position
						configuration.getItem(puzzle).updatePosition();
						
						// Update location
						location.removeItem(puzzle);
						// Removing the piece from onPosition marks it as held, so it is skipped by
						// later searches and hints until returned.
						onPosition.removeValue(puzzle);

						grabbedIndex = i;
						return true;
					}
				}
			}
			// If a puzzle is grabbed
			else {
				// If it fits the current position, we drop it
				final int puzzle = PUZZLES[grabbedIndex];
				// A drop is accepted only when getX(0b01) is nonzero and the press lies inside the
				// piece.
				if(configuration.getItem(puzzle).getX(0b01) != 0 && calculator.contains(puzzle, position)) {
					location.addItem(puzzle);
					grabbedIndex = -1;
					
					// Fix current laser rotation
					final float angle = rotation_time / ROTATION_TIME;
					ROTATION_TIME += (0.12f * ROTATION_TIME);
					rotation_time = ROTATION_TIME * angle;

					sounds.add(1765, Priority.Medium);
					templateCheckPassCondition();
					return true;
				}
				
				// Wrong place: return the puzzle to its list
				if(generator.generateInteger(3) == 0)
					messages.setMessage(configuration.getMessage(1470));
				putPuzzleOnItsPlace();
				cursor.enableClickPlace(Color.RED);
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onTrailAction(Position position) {
		return false;
	}

	@Override
	protected boolean onRaiseAction(Position position) {
		return false;
	}

	@Override
	protected void update(float delta) {
		// Update laser rotation time
		rotation_time += delta;
		// Wraps the time back into one period so the angle stays within one turn.
		if(rotation_time > ROTATION_TIME)
			rotation_time %= ROTATION_TIME;
		
		// Update laser rotation
		laser.setRotation(rotation_time / ROTATION_TIME * 360.0f);
		// The same phase drives both items, with the second turning in the opposite direction.
		black.setRotation(rotation_time / ROTATION_TIME * -360.0f);
	}

	@Override
	protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		// Nothing is drawn while no piece is held.
		if(grabbedIndex != -1) {
			// Draw message if current puzzle is grabbed
			message.draw(batch);
			
			// Draw current puzzle place
			batch.draw(iconPlace,
					ICON_CENTER_X - iconPlace.getRegionWidth()/2,
					ICON_CENTER_Y - iconPlace.getRegionHeight()/2,
					iconPlace.getRegionWidth(),
					iconPlace.getRegionHeight());
	
			// Draw the grabbed puzzle
			final TextureRegion icon = loader.getLocationObject(PUZZLES[grabbedIndex]);
			// The held piece is drawn on top of the place icon, both centred on (350, 182).
			batch.draw(icon,
					ICON_CENTER_X - icon.getRegionWidth()/2,
					ICON_CENTER_Y - icon.getRegionHeight()/2,
					icon.getRegionWidth(),
					icon.getRegionHeight());
		}
	}

	@Override
	protected boolean checkPassCondition() {
		// Win when ten puzzles remain unplaced and none is grabbed
		return onPosition.size == 10 && grabbedIndex == -1;
	}

	@Override
	protected void executeGameEffects() {
		// Laser is used up
		location.removeItem(127);
		// Activate follow-up item
		configuration.getItem(194).setActive(true);
		// Disable all other items
		for(int i = 0; i != PUZZLES.length; ++i) {
			configuration.getItem(PUZZLES[i]).setActive(false);
		}
		
		// Complete minigame
		templateFinish();
	}

	@Override
	protected void onActivate() {}

	@Override
	protected void onDeactivate() {}

	@Override
	protected void onWin() {
		templateExecuteGameEffects();
	}

	@Override
	protected void onFinish() {}

	@Override
	protected void serialize(Store store) {
		// Order here fixes the indices read back in deserialize: 0 onPosition, 1 hasStarted, 2
		// ROTATION_TIME, 3 grabbedIndex.
		store.data.add(onPosition);
		store.data.add(hasStarted);
		store.data.add(ROTATION_TIME);
		store.data.add(grabbedIndex);
	}

	@Override
	protected void deserialize(Store store) {
		onPosition   = (IntArray) store.data.get(0);
		hasStarted   = (Boolean)  store.data.get(1);
		ROTATION_TIME= (Float)    store.data.get(2);
		grabbedIndex = (Integer)  store.data.get(3);
	}

	
	@Override
	protected void onOuterAction(int actionArgument) {
		// Initial puzzles setup
		if(actionArgument == 0) {
			hasStarted = true;
			
			messages.setMessage(configuration.getMessage(1471));
			
			// Create puzzles
			for (int i = 0; i != ROWS.length; ++i) {
				for (int j = 0; j != COLUMNS.length; ++j) {
					// The first 15 slots (rows 0 to 4) are right-aligned in their column and the
					// rest left-aligned: slot 16 is column 1, row 5, so x = 84.
					if(COLUMNS.length * i + j < PUZZLES.length / 2)
						configuration.getItem(PUZZLES[COLUMNS.length * i + j]).setInitialX(COLUMNS[j] + WIDTH - configuration.getItem(PUZZLES[COLUMNS.length * i + j]).getWidth());
					else
						configuration.getItem(PUZZLES[COLUMNS.length * i + j]).setInitialX(COLUMNS[j]);
					configuration.getItem(PUZZLES[COLUMNS.length * i + j]).setInitialY(ROWS[i]);
					location.addItem(PUZZLES[COLUMNS.length * i + j]);
				}
			}
		}
		// Hint: place some puzzles automatically
		else {
			// Put grabbed puzzle on its place, if any
			if(grabbedIndex != -1)
				putPuzzleOnItsPlace();
		
			// Counts pieces placed by this hint, stopping at HINT_PUZZLES.
			int currPuzzles = 0;
			for(int puzzle : PUZZLES) {
				// If it is not placed
				if(onPosition.contains(puzzle) && configuration.getItem(puzzle).getX(0b01) != 0 && configuration.getItem(puzzle).getY(0b01) != 0) {
					// Update its position
					configuration.getItem(puzzle).updatePosition();
					location.addItem(puzzle);
					onPosition.removeValue(puzzle);
					
					// Fix current laser rotation
					final float angle = rotation_time / ROTATION_TIME;
					ROTATION_TIME += (0.12f * ROTATION_TIME);
					rotation_time = ROTATION_TIME * angle;
					
					currPuzzles++;
					if(currPuzzles == HINT_PUZZLES)
						break;
				}
			}
			// After the hint the pass condition is checked, so a hint alone can finish the puzzle.
			hints.hideHint();
			sounds.add(1765, Priority.Medium);
			templateCheckPassCondition();
		}
	}
	
	/**
	 * Put grabbed puzzle (which is grabbedIndex) on its place
	 */
	private void putPuzzleOnItsPlace() {
		// Reverses the slot layout from onOuterAction: column is grabbedIndex % 3, row is
		// grabbedIndex / 3.
		final int puzzle = PUZZLES[grabbedIndex];
		if(grabbedIndex < PUZZLES.length / 2)
			configuration.getItem(puzzle).setInitialX(COLUMNS[grabbedIndex % COLUMNS.length] + WIDTH - configuration.getItem(puzzle).getWidth());
		else
			configuration.getItem(puzzle).setInitialX(COLUMNS[grabbedIndex % COLUMNS.length]);
		configuration.getItem(puzzle).setInitialY(ROWS[grabbedIndex / COLUMNS.length]);
		location.addItem(puzzle);
		// Returning the piece to onPosition makes it grabbable again and keeps the win count
		// unchanged.
		onPosition.add(puzzle);
		grabbedIndex = -1;
	}
	
	@Override
	protected void onChangeLocation() {}

	@Override
	protected void onLeaveLocation() {}
	
	@Override
	protected void releaseResources() {}

	@Override
	protected void onExit() {}
}
