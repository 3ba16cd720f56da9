/*
 * A hint handler with no behavior: every method body is empty, nothing is shown or timed, and
 * getType returns the inherited HintType.None because the constructor never sets type.
 */
package com.galriren.oneheart.android.control.hints;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/** Hint handler that does nothing
 * 
 */
public class Text extends HintHandler {

	public Text() {}
	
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
