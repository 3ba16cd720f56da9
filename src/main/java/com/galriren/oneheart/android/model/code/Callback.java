package com.galriren.oneheart.android.model.code;

/**
 * Defines the specification of a function which can take arguments and return any value
 */
public interface Callback {
	/**
	 * Argument and result are plain Object, so both sides must agree on the actual types.
	 */
	public Object execute(Object argument);
}
