package com.galriren.oneheart.android.model.code;

import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.module.ModuleReader;
import com.galriren.oneheart.android.utility.calculations.Compound;

/**
 * Defines the functionality and methods for all code implementations.
 */
public abstract class AbstractCode extends ModuleReader {
	/**
	 * Function IDs map to their handlers.
	 */
	protected IntMap<Function> functions;
	
	/**
	 * Executes an arbitrary function using its ID.
	 * @param id ID of the arbitrary function to be executed.
	 * @return Returns true if the function was executed, false otherwise.
	 */
	public boolean execute(int id) {
		Function function = functions.get(id);
		// An unknown ID yields false rather than an error. The function receives its own ID.
		return function != null ? function.execute(id) : false;
	}
	
	/**
	 * Executes an arbitrary compound function using its ID.
	 * @param id ID of the arbitrary compound function to be executed.
	 * @return Returns true if the function was executed, false otherwise.
	 */
	public boolean executeCompound(int id) {
		// The handler is looked up by Compound.baseOf(id) and receives Compound.argsOf(id) instead
		// of an ID.
		Function function = functions.get(Compound.baseOf(id));
		return function != null ? function.execute(Compound.argsOf(id)) : false;
	}
}
