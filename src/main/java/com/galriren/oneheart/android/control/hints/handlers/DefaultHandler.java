/*
 * Implements every HintHandler method with an empty body, so a hint passed to it shows nothing.
 * Its type stays the inherited HintType.None, and templateInitialize still computes the shared
 * HINT_BASELINE before calling the empty initialize.
 */
package com.galriren.oneheart.android.control.hints.handlers;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.control.hints.HintHandler;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/** Hint handler that does nothing
 * 
 */
public class DefaultHandler extends HintHandler {

	public DefaultHandler() {}
	
	@Override
	public void initialize(OneHeart game) {}
	
	@Override
	public void restart(Hint hint) {}
	
	@Override
	public void update(float delta) {}

	@Override
	public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {}
	
	@Override
	public void hide() {}
	
	@Override
	public void clear() {}
	
	@Override
	public void dispose() {}
	
}
