/*
 * Sets up an eight-column, seven-row puzzle with three targets at (2,2), (2,3) and (3,3). create
 * fixes the size, screen corner and targets and then calls reload, which clears the board and
 * places walls, three bricks and the mover. A win adds item and location changes after the shared
 * effects.
 */
package com.galriren.oneheart.android.logic;

import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.structures.Quartet;
import com.galriren.oneheart.android.screens.OneHeart;

import java.lang.reflect.Array;

public class SokobanSphere extends Sokoban {
	SokobanSphere(OneHeart game) {
		super(game);
	}

	@Override
	protected void create() {
		// Set size of board
		ROWS = 7;
		COLUMNS = 8;
		CORNER = new Position(156, 231);

		// Initialize game board
		int[] sizes = { COLUMNS, ROWS };
		// Sizes {COLUMNS, ROWS} give gameBoard its [column][row] indexing; targetBoard is filled
		// before reload because countLights walks it.
		gameBoard = (PieceType[][]) Array.newInstance(PieceType.class, sizes);

		// Initialize target board
		targetBoard = new com.badlogic.gdx.utils.Array<>(false, 3);
		targetBoard.add(new Position(2, 2));
		targetBoard.add(new Position(2, 3));
		targetBoard.add(new Position(3, 3));
		reload();
	}

	@Override
	protected void onEnter() {
		// Define quick-exit
		Quartet<Integer, Integer, Integer, Integer> exitCoordinates =
				new Quartet<>(811, 478, 872, 478);
		// Same kind of quick-exit data as the other puzzles, with 478 in both y slots.
		location.getAnimation(30).setExtraData(exitCoordinates);
	}

	@Override
	protected void reload() {
		// Reload default parameters if needed
		super.reload();

		// Main character should have its coordinates (3,5)
		mover = new Position(3, 5);

		// Clear the game board
		for(int x = 0; x != COLUMNS; x++) {
			for(int y = 0; y != ROWS; y++) {
				// Resetting every cell first lets reload restart the puzzle from its initial
				// layout.
				gameBoard[x][y] = PieceType.Empty;
			}
		}

		// Build walls
		gameBoard[1][0] = PieceType.Wall;
		gameBoard[2][0] = PieceType.Wall;
		gameBoard[3][0] = PieceType.Wall;
		gameBoard[4][0] = PieceType.Wall;
		gameBoard[5][0] = PieceType.Wall;
		gameBoard[6][0] = PieceType.Wall;
		gameBoard[1][1] = PieceType.Wall;
		gameBoard[6][1] = PieceType.Wall;
		gameBoard[7][1] = PieceType.Wall;
		gameBoard[0][2] = PieceType.Wall;
		gameBoard[1][2] = PieceType.Wall;
		gameBoard[3][2] = PieceType.Wall;
		gameBoard[4][2] = PieceType.Wall;
		gameBoard[7][2] = PieceType.Wall;
		gameBoard[0][3] = PieceType.Wall;
		gameBoard[7][3] = PieceType.Wall;
		gameBoard[0][4] = PieceType.Wall;
		gameBoard[3][4] = PieceType.Wall;
		gameBoard[7][4] = PieceType.Wall;
		gameBoard[0][5] = PieceType.Wall;
		gameBoard[5][5] = PieceType.Wall;
		gameBoard[6][5] = PieceType.Wall;
		gameBoard[7][5] = PieceType.Wall;
		gameBoard[0][6] = PieceType.Wall;
		gameBoard[1][6] = PieceType.Wall;
		gameBoard[2][6] = PieceType.Wall;
		gameBoard[3][6] = PieceType.Wall;
		gameBoard[4][6] = PieceType.Wall;
		gameBoard[5][6] = PieceType.Wall;

		// Build bricks
		gameBoard[5][2] = PieceType.Brick;
		gameBoard[4][3] = PieceType.Brick;
		gameBoard[4][4] = PieceType.Brick;
	}

	@Override
	public void executeGameEffects() {
		// After the shared win effects this puzzle removes item 1047, sets item 444's link
		// location to -1 and blocks location 1303.
		super.executeGameEffects();
		location.removeItem(1047);
		configuration.getItem(444).setLinkLocation(-1);
		locations.getLocation(1303).blockLocation();
	}
}
