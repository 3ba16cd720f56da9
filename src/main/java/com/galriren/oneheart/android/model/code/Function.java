package com.galriren.oneheart.android.model.code;

/**
 * Defines the specification of a function which can take arguments and execute routine.
 */
public interface Function {
	/**
	 * The int is the function's own ID via AbstractCode.execute, or the compound arguments via
	 * executeCompound.
	 */
	public boolean execute(int id);
}
