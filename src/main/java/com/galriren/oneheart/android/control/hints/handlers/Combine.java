/*
 * Shows a combine hint as two icons side by side, with one message bar centered between them, all
 * on the shared HINT_BASELINE. initialize places the parts once. restart loads the hint's item and
 * its input item with the same HINT_TIME, so both icons and the bar run on one duration. update,
 * draw, hide, clear and dispose pass straight to all three parts.
 */
package com.galriren.oneheart.android.control.hints.handlers;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.control.hints.HintHandler;
import com.galriren.oneheart.android.control.temporary.IconShower;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

/** Combine two items together.
 * Shows two icons and a message bar
 * 
 */
public class Combine extends HintHandler {

	/** Left icon - hinted */
	private IconShower iconL;
	/** Right icon - Hint input item */
	private IconShower iconR;
	/** Combine bar */
	private MessageBar message;
	
	private static final int ICON_X = Math.round(800f);
	/**
	 * Rounds to 192, so with ICON_X at 800 the left icon sits at x 608 and the right one at 992.
	 */
	private static final int ICON_OFFSET_X = Math.round(191.51f);
	
	public Combine() {
		this.type = HintDescription.HintType.Combine;
	}
	
	/**
	 * Reads the static HINT_BASELINE, which templateInitialize sets before calling this method; if
	 * it is called another way while the value is still 0, the icons and bar are placed at y 0.
	 */
	@Override
	public void initialize(OneHeart game) {
		// initialize icons
		iconL = new IconShower(ICON_X - ICON_OFFSET_X, HINT_BASELINE, 68);
		iconR = new IconShower(ICON_X + ICON_OFFSET_X, HINT_BASELINE, 68);
		iconL.initialize(game);
		iconR.initialize(game);
		
		message = new MessageBar(FontType.HintFont, 2.3f);
		message.initialize(game);
		message.setLayoutAlign(LayoutAlign.PointCenter);
		message.setColor(Consts.HINT_BAR_COLOR);
		message.setPosition(ICON_X, HINT_BASELINE);
	}
	
	@Override
	public void restart(Hint hint) {
		message.setMessage(configuration.getMessage(1447));
		// HINT_TIME is read on each restart, so a later setHintTime takes effect only from the
		// next restart.
		message.setDuration(HINT_TIME);
		
		iconL.setIcon(hint.getId(), HINT_TIME);
		iconR.setIcon(hint.getInputItem(), HINT_TIME);
	}
	
	@Override
	public void update(float delta) { 
		iconL.update(delta);
		iconR.update(delta);
		message.update(delta);
	}

	@Override
	public void draw(SmartSpriteBatch batch, FrameBuffer buffer) { 
		iconL.draw(batch);
		iconR.draw(batch);
		// Draw message bar
		message.draw(batch);
	}
	
	@Override
	public void hide() {
		iconL.hide();
		iconR.hide();
		message.hide();
	}
	
	@Override
	public void clear() {
		iconL.clear();
		iconR.clear();
		message.clear();
	}

	@Override
	public void dispose() {
		iconL.dispose();
		iconR.dispose();
		message.dispose();
	}
	
}
