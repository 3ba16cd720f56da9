/*
 * A module with no behaviour of its own: initialization defers to Module, and the reset,
 * initiation and patching hooks do nothing.
 */
package com.galriren.oneheart.android.model.code;

import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

public class FreeCode extends Module {
	@Override
	public void initialize(OneHeart game) {
		super.initialize(game);
	}
	
	@Override
	public void onGameReset() {
	}
	
	public void executeInitiationCode() {
		
	}
	
	public void executePatchingCode() {
		
	}
}
