/*
 * Declares one operation, goToMarket, with no arguments or result.
 */
package com.galriren.oneheart.android.interfaces;

public interface PlayServices
{
	void goToMarket();
}
