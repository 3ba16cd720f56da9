/*
 * Shows a grab hint as a single icon at x 800 on HINT_BASELINE, with a message bar offset from it.
 * restart sets the bar's text and duration and picks which item's icon to show; the other methods
 * pass straight to the icon and the bar.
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

/** Show a hint message about grabbing an item
 * 
 */
public class Grab extends HintHandler {

	/** Hint icon */
	private IconShower icon;
	/** Hint message */
	private MessageBar message;
	
	private static final int ICON_X = 800;
	
	public Grab() {
		this.type = HintDescription.HintType.Grab;
	}
	
	@Override
	public void initialize(OneHeart game) {
		icon = new IconShower(ICON_X, HINT_BASELINE, 68);
		icon.initialize(game);
		icon.setPosition(ICON_X, HINT_BASELINE);
		
		message = new MessageBar(FontType.HintFont, 2.3f);
		message.initialize(game);
		message.setLayoutAlign(LayoutAlign.PointCenter);
		message.setColor(Consts.HINT_BAR_COLOR);
		// Puts the bar's center 68 + 19 plus half its own height from the baseline; with a
		// baseline of 200 and a bar 40 high, the center is at 307.
		message.setPosition(ICON_X, HINT_BASELINE + 68 + 19 + message.getHeight() / 2);
	}
	
	@Override
	public void restart(Hint hint) {
		// The input item's icon is used only when the hint has an input item and the loader holds
		// an icon for it. A hint with no input item, or one whose input item lacks an icon, shows
		// the icon of its own id. Icon and bar both last HINT_TIME.
		message.setMessage(configuration.getMessage(1440));
		message.setDuration(HINT_TIME);
		// prefer the input item's icon when it has one
		if (hint.hasInputItem() && loader.hasIcon(hint.getInputItem()))
			icon.setIcon(hint.getInputItem(), HINT_TIME);
		else
			icon.setIcon(hint.getId(), HINT_TIME);
	}
	
	@Override
	public void update(float delta) {
		icon.update(delta);
		message.update(delta);
	}

	@Override
	public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		icon.draw(batch);
		// Draw message bar
		message.draw(batch);
	}

	@Override
	public void hide() {
		icon.hide();
		message.hide();
	}
	
	@Override
	public void clear() {
		icon.clear();
		message.clear();
	}

	@Override
	public void dispose() {
		icon.dispose();
		message.dispose();
	}
	
}
