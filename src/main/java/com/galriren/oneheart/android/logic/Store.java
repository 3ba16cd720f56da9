/*
 * Serializable snapshot of one mini-game: its ID, state flags and a positional data list.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.utils.Array;

import java.io.Serializable;

public class Store implements Serializable {
	public int ID;
	public boolean isActive;
	public boolean isGameWon;
	public boolean isGameFinished;
	Array<Object> data = new Array<Object>();
}
