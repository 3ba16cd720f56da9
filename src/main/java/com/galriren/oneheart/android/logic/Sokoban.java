/*
 * Runs a grid puzzle of walls, bricks and empty cells where one mover steps a cell per press and
 * can push a single brick into an empty cell beyond it. Subclasses set the board size, CORNER,
 * gameBoard (indexed [column][row]) and targetBoard in create, and lay out the pieces in reload. A
 * press calls move, which only records the step; update commits it to mover and gameBoard once
 * ANIMATION_TIME has passed, and draw slides the moving pieces by the elapsed fraction. The puzzle
 * passes when every target cell holds a brick.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.IntBooleanPair;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public abstract class Sokoban extends MiniGame {
	enum Direction {NoDirection, North, West, East, South}
	enum PieceType {Wall, Brick, Empty}
	/**
	 * Seconds per step; update clamps animation_time to exactly this value so its equality test
	 * fires.
	 */
	protected static final float ANIMATION_TIME = .2f;

	// Position feature
	protected int PIECE_W;
	/**
	 * Tile size in pixels, set in initialize; the halves put the origin at a tile's centre for the
	 * direction triangles in onPressAction.
	 */
	protected int PIECE_W_HALF;
	protected int PIECE_H;
	protected int PIECE_H_HALF;

	// Process
	protected boolean isMoverMoving;
	/**
	 * Set by move and cleared by update when the step commits; onPressAction ignores presses while
	 * isMoverMoving is set.
	 */
	protected boolean isBrickMoving;
	protected Direction direction = Direction.NoDirection;
	protected float animation_time = 0;

	// Game
        protected int ROWS;
	protected int COLUMNS;
	/**
	 * Screen pixel of cell (0,0); cell (x,y) sits at CORNER plus (x*PIECE_W, y*PIECE_H).
	 */
	protected Position CORNER;
	protected Array<Position> targetBoard = null;
	/**
	 * Covered-target count from the last countLights, compared in update to detect newly covered
	 * targets.
	 */
	protected int lightsCovered = 0;
	private final Position boardPosition = new Position();

	// State
        protected PieceType[][] gameBoard = null;
	protected Position mover = new Position();
	/**
	 * Cell of the brick being pushed; draw skips it in its normal pass and draws it beside the
	 * mover.
	 */
	protected Position brick = new Position();

	// Progress
	protected static int SOKOBAN_WON_COUNT = 0;

	Sokoban(OneHeart game) {
		super(game);
		setActive(false);	// Set as inactive
	}

	@Override
	protected void create() {
	}

	@Override
	protected void reload() {
		isMoverMoving = false;
		isBrickMoving = false;
		animation_time = 0;
		direction = Direction.NoDirection;
		// countLights reads targetBoard and gameBoard, so create must set both before calling
		// reload.
		lightsCovered = countLights().intValue;
		sounds.add(1823, Priority.Medium);
	}

	@Override
	protected void allocateResources() {
	}

	@Override
	protected void initialize() {
		// Tile size comes from the region draw uses for bricks.
		PIECE_W = loader.getLocationObject(263).getRegionWidth();
		PIECE_W_HALF = Math.round(PIECE_W / 2);
		PIECE_H = loader.getLocationObject(263).getRegionHeight();
		PIECE_H_HALF = Math.round(PIECE_H / 2);
	}

	@Override
	protected void onShow() {
	}

	@Override
	protected void onOuterAction(int random) {

	}

	@Override
	protected void onEnter() {
	}

	@Override
	protected boolean onHoverAction(Position position) {
		return false;
	}

	@Override
	protected boolean onPressAction(Position position) {
		boolean result = false;

		if (!isMoverMoving &&
				position.x >= CORNER.x && position.y >= CORNER.y &&
				position.x <= CORNER.x + COLUMNS * PIECE_W && position.y <= CORNER.y + ROWS * PIECE_H) {
			convertFromScreenToBoard(position);
			if(mover.equals(boardPosition)) {
				// Pressing the mover itself: pick the direction by the triangle of the tile that was hit
				int modX = (position.x - CORNER.x) % PIECE_W;
				int modY = (position.y - CORNER.y) % PIECE_H;
				// Centre the offset so the two diagonals split the tile into four triangles. With
				// 40-pixel tiles, a press 20 right and 5 down from the tile corner gives modX 0,
				// modY -15, which is below both modX and -modX, so North. Points exactly on a
				// diagonal match no branch.
				modY -= PIECE_H_HALF;
				modX -= PIECE_W_HALF;
				if (modY < modX && modY < -modX) {
					move(Direction.North);
					result = true;
				} else if (modY < modX && modY > -modX) {
					move(Direction.East);
					result = true;
				} else if (modY > modX && modY > -modX) {
					move(Direction.South);
					result = true;
				} else if (modY > modX && modY < -modX) {
					move(Direction.West);
					result = true;
				}
			} else {
				// Elsewhere, only a press in the mover's row or column moves it, one step toward
				// the press; diagonal presses do nothing.
				if (mover.y - boardPosition.y > 0 && mover.x - boardPosition.x == 0) {
					result = move(Direction.North);
				} else if (mover.x - boardPosition.x < 0 && mover.y - boardPosition.y == 0) {
					result = move(Direction.East);
				} else if (mover.y - boardPosition.y < 0 && mover.x - boardPosition.x == 0) {
					result = move(Direction.South);
				} else if (mover.x - boardPosition.x > 0 && mover.y - boardPosition.y == 0) {
					result = move(Direction.West);
				}
			}
		}

		return result;
	}

	@Override
	protected boolean onTrailAction(Position position) {
		return false;
	}

	@Override
	protected boolean onRaiseAction(Position position) {
		return false;
	}

	/**
	 * Integer division gives the cell; with 40-pixel tiles an x offset of 95 is column 2.
	 */
	private void convertFromScreenToBoard(Position position) {
		boardPosition.x = (position.x - CORNER.x) / PIECE_W;
		boardPosition.y = (position.y - CORNER.y) / PIECE_H;
	}

	/**
	 * Returns false for a step off the board, into a wall, or into a brick whose next cell is off
	 * the board or not Empty; otherwise it sets the direction and flags and leaves mover and
	 * gameBoard for update to change.
	 */
	private boolean move(Direction direction) {
		int x = mover.x;
		int y = mover.y;
		if (direction == Direction.North) {
			y--;
		} else if (direction == Direction.South) {
			y++;
		} else if (direction == Direction.West) {
			x--;
		} else if (direction == Direction.East) {
			x++;
		}

		if (x >= 0 && x < COLUMNS && y >= 0 && y < ROWS) {
			if (gameBoard[x][y] == PieceType.Empty) {
				isMoverMoving = true;
				sounds.add(1660, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
				this.direction = direction;
				return true;
			} else if (gameBoard[x][y] == PieceType.Brick) {
				// Keep the brick's cell, then advance once more to test the cell beyond it.
				brick.x = x;
				brick.y = y;
				if (direction == Direction.North) {
					y--;
				} else if (direction == Direction.South) {
					y++;
				} else if (direction == Direction.West) {
					x--;
				} else if (direction == Direction.East) {
					x++;
				}
				if (x >= 0 && x < COLUMNS && y >= 0 && y < ROWS && gameBoard[x][y] == PieceType.Empty) {
					isMoverMoving = true;
					isBrickMoving = true;
					sounds.add(1660, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
					sounds.add(1658, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
					this.direction = direction;
					return true;
				} else {
					isBrickMoving = false;
					brick.clear();
				}

			}
		}
		return false;
	}

	/**
	 * Counts targets covered by a brick or the mover, and flags whether the mover is on any
	 * target; with three targets, a brick on one and the mover on another, it returns (2, true).
	 */
	protected IntBooleanPair countLights() {
		int count = 0;
		boolean flag = false;
		for(Position entry : targetBoard) {
			if(mover.equals(entry)) { flag = true; }
			if(gameBoard[entry.x][entry.y] == PieceType.Brick || mover.equals(entry)) {
				count++;
			}
		}

		return new IntBooleanPair(count, flag);
	}

	@Override
	protected void update(final float delta) {
		if (isMoverMoving) {
			// With 0.15 s frames this reads 0.15, then min(0.3, 0.2) = 0.2 and the step commits.
			animation_time = Math.min(animation_time + delta, ANIMATION_TIME);
			if (animation_time == ANIMATION_TIME) {
				if (direction == Direction.North) {
					mover.y--;
					if (isBrickMoving) {
						// brick still holds the old cell, so the brick is written one cell on in
						// the move direction and its old cell emptied.
						gameBoard[brick.x][brick.y - 1] = PieceType.Brick;
						gameBoard[brick.x][brick.y] = PieceType.Empty;
					}
				} else if (direction == Direction.South) {
					mover.y++;
					if (isBrickMoving) {
						gameBoard[brick.x][brick.y + 1] = PieceType.Brick;
						gameBoard[brick.x][brick.y] = PieceType.Empty;
					}
				} else if (direction == Direction.West) {
					mover.x--;
					if (isBrickMoving) {
						gameBoard[brick.x - 1][brick.y] = PieceType.Brick;
						gameBoard[brick.x][brick.y] = PieceType.Empty;
					}
				} else if (direction == Direction.East) {
					mover.x++;
					if (isBrickMoving) {
						gameBoard[brick.x + 1][brick.y] = PieceType.Brick;
						gameBoard[brick.x][brick.y] = PieceType.Empty;
					}
				}
				if(isBrickMoving) {
					brick.clear();
				}
				templateCheckPassCondition();
				isMoverMoving = false;
				isBrickMoving = false;
				animation_time = 0;
				direction = Direction.NoDirection;

				// Check if we have more lights up
				IntBooleanPair result = countLights();
				// Sounds when more targets are covered than before or the mover ends on a target.
				if (result.intValue > lightsCovered || result.booleanValue) {
					sounds.add(1659, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
				}
				lightsCovered = result.intValue;
			}
		}
	}

	@Override
	protected void draw(final SmartSpriteBatch batch, final FrameBuffer frameBuffer) {
		// Only the mover and bricks are drawn here, not walls or empty cells.
		for (int x = 0; x != COLUMNS; x++) {
			for (int y = 0; y != ROWS; y++) {
				if (mover.x == x && mover.y == y) {
					int stepX = 0;
					int stepY = 0;
					if (direction == Direction.North) {
						// Offset is the elapsed fraction of a tile: 0.1 of 0.2 s on 40-pixel tiles
						// draws a North step 20 pixels up; with NoDirection it stays 0.
						stepY = -(int) (PIECE_H * (animation_time / ANIMATION_TIME));
					} else if (direction == Direction.South) {
						stepY = (int) (PIECE_H * (animation_time / ANIMATION_TIME));
					} else if (direction == Direction.West) {
						stepX = -(int) (PIECE_W * (animation_time / ANIMATION_TIME));
					} else if (direction == Direction.East) {
						stepX = (int) (PIECE_W * (animation_time / ANIMATION_TIME));
					}
					batch.draw(loader.getLocationObject(264), CORNER.x + mover.x * PIECE_W + stepX, CORNER.y + mover.y * PIECE_H + stepY, PIECE_W, PIECE_H);
					if (isBrickMoving) {
						batch.draw(loader.getLocationObject(263), CORNER.x + brick.x * PIECE_W + stepX, CORNER.y + brick.y * PIECE_H + stepY, PIECE_W, PIECE_H);
					}
				} else if(x != brick.x || y != brick.y) {
					if (gameBoard[x][y] == PieceType.Brick) {
						batch.draw(loader.getLocationObject(263), CORNER.x + PIECE_W * x, CORNER.y + PIECE_H * y, PIECE_W, PIECE_H);
					}
				}
			}
		}
	}

	@Override
	protected boolean checkPassCondition() {
		// Only bricks count, not the mover; an empty targetBoard passes.
		for(Position entry : targetBoard) {
			if(gameBoard[entry.x][entry.y] != PieceType.Brick) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void executeGameEffects() {
		// SOKOBAN_WON_COUNT is static, so wins add up across all subclasses: the first two show
		// message 1426 and increment it, and a win at count 2 shows 1427 and swaps item 451 for
		// 447.
		sounds.add(1662, Priority.Medium);
		setActive(false);
		if(SOKOBAN_WON_COUNT == 2) {
			messages.setMessage(configuration.getMessage(1427));
			locations.getLocation(1294).removeItem(451);
			locations.getLocation(1294).addItem(447);
			sounds.add(1661, Priority.Medium);
			sounds.removeSoundReference(1661);
		} else {
			messages.setMessage(configuration.getMessage(1426));
			SOKOBAN_WON_COUNT++;
		}
	}

	@Override
	protected void onActivate() {
	}

	@Override
	protected void onWin() {
		templateExecuteGameEffects();
	}

	@Override
	protected void onChangeLocation() {
	}

	@Override
	protected void onLeaveLocation() {
	}

	@Override
	protected void onDeactivate() {
	}

	@Override
	protected void onExit() {
	}

	@Override
	protected void onFinish() {
	}

	@Override
	protected void serialize(Store store) {
		// Entries are positional; deserialize reads them back by index in this order.
		store.data.add(gameBoard);
		store.data.add(mover);
		store.data.add(SOKOBAN_WON_COUNT);
	}

	@Override
	protected void deserialize(Store store) {
		gameBoard = (PieceType[][]) store.data.get(0); // First bit is the maze
		mover = (Position) store.data.get(1); // Second is the mover position
		SOKOBAN_WON_COUNT = (Integer) store.data.get(2);
	}

	@Override
	protected void releaseResources() {
	}
}
