/*
 * Sets up a seven-column, nine-row puzzle whose five targets run down column 3 from row 3 to row
 * 7. create fixes the size, screen corner and targets and then calls reload, which clears the
 * board and places walls, five bricks and the mover. A win adds item and location changes after
 * the shared effects.
 */
package com.galriren.oneheart.android.logic;

import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.structures.Quartet;
import com.galriren.oneheart.android.screens.OneHeart;

import java.lang.reflect.Array;

public class SokobanSquare extends Sokoban {
	SokobanSquare(OneHeart game) {
		super(game);
	}

	@Override
	protected void create() {
		// Set size of board
		ROWS = 9;
		COLUMNS = 7;
		CORNER = new Position(273, 168);

		// Initialize game board
		int[] sizes = { COLUMNS, ROWS };
		// Sizes {COLUMNS, ROWS} make gameBoard 7 cells wide by 9 deep, indexed [x][y].
		gameBoard = (PieceType[][]) Array.newInstance(PieceType.class, sizes);

		// Initialize target board
		targetBoard = new com.badlogic.gdx.utils.Array<>(false, 5);
		targetBoard.add(new Position(3, 3));
		targetBoard.add(new Position(3, 4));
		targetBoard.add(new Position(3, 5));
		targetBoard.add(new Position(3, 6));
		targetBoard.add(new Position(3, 7));
		reload();
	}

	@Override
	protected void onEnter() {
		// Define quick-exit
		Quartet<Integer, Integer, Integer, Integer> exitCoordinates =
				new Quartet<>(811, 479, 872, 478);
		// Quick-exit data for animation 30 of this location.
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
		gameBoard[2][0] = PieceType.Wall;
		gameBoard[3][0] = PieceType.Wall;
		gameBoard[4][0] = PieceType.Wall;
		gameBoard[5][0] = PieceType.Wall;
		gameBoard[2][1] = PieceType.Wall;
		gameBoard[5][1] = PieceType.Wall;
		gameBoard[0][2] = PieceType.Wall;
		gameBoard[1][2] = PieceType.Wall;
		gameBoard[2][2] = PieceType.Wall;
		gameBoard[5][2] = PieceType.Wall;
		gameBoard[6][2] = PieceType.Wall;
		gameBoard[0][3] = PieceType.Wall;
		gameBoard[6][3] = PieceType.Wall;
		gameBoard[0][4] = PieceType.Wall;
		gameBoard[6][4] = PieceType.Wall;
		gameBoard[0][5] = PieceType.Wall;
		gameBoard[5][5] = PieceType.Wall;
		gameBoard[6][5] = PieceType.Wall;
		gameBoard[0][6] = PieceType.Wall;
		gameBoard[1][6] = PieceType.Wall;
		gameBoard[2][6] = PieceType.Wall;
		gameBoard[5][6] = PieceType.Wall;
		gameBoard[2][7] = PieceType.Wall;
		gameBoard[4][7] = PieceType.Wall;
		gameBoard[5][7] = PieceType.Wall;
		gameBoard[2][8] = PieceType.Wall;
		gameBoard[3][8] = PieceType.Wall;
		gameBoard[4][8] = PieceType.Wall;

		// Build bricks
		gameBoard[3][2] = PieceType.Brick;
		// Brick (3,7) starts on a target, and the mover's start (3,5) is itself a target, so
		// countLights counts both once the layout is built.
		gameBoard[4][3] = PieceType.Brick;
		gameBoard[2][4] = PieceType.Brick;
		gameBoard[4][5] = PieceType.Brick;
		gameBoard[3][7] = PieceType.Brick;
	}

	@Override
	public void executeGameEffects() {
		// After the shared win effects this puzzle removes item 954, sets item 446's link location
		// to -1 and blocks location 1300.
		super.executeGameEffects();
		location.removeItem(954);
		configuration.getItem(446).setLinkLocation(-1);
		locations.getLocation(1300).blockLocation();
	}
}
