/*
 * Shows a location change for a hint through the inherited changer, with a message bar at a fixed
 * point whose text depends on how the hint was found. restart arms the handler and clears
 * isAssetsLoaded. draw then waits for snapshots.canSnapshotBeCreated() before drawing the changer
 * and setting the flag. Only after that does update advance the changer and bar, and does draw
 * show the bar; MessageType.Hint marks a bar already set up.
 */
package com.galriren.oneheart.android.control.hints.handlers;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.control.hints.HintHandler;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.control.temporary.messages.MessageType;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

/** Show a hint message about changing location
 * 
 */
public class ChangeLocation extends HintHandler {

	/**
	 * True selects message 1443 and false selects 1442, in both restart and update.
	 */
	private boolean isFoundByNewSearch;
	
	/** Message itself */
	private MessageBar message;
	/**
	 * False from restart until draw first finds that a snapshot can be created; update and drawing
	 * of the bar wait on it.
	 */
	private boolean isAssetsLoaded;
	
	private final static int MESSAGE_X = 800;
	private final static int MESSAGE_Y = 127;
	
	public ChangeLocation() {
		this.type = HintDescription.HintType.ChangeLocation;
	}
	
	@Override
	public void initialize(OneHeart game) {
		message = new MessageBar(FontType.HintFont, 2.3f);
		message.initialize(game);
		message.setFadeParameter(0.76f);
		message.setLayoutAlign(LayoutAlign.PointCenter);
		message.setColor(Consts.HINT_BAR_COLOR);
		message.setPosition(MESSAGE_X, MESSAGE_Y);
	}
	
	@Override
	public void restart(Hint hint) {
		isFoundByNewSearch = hint.isFoundByNewSearch();
		changer.show(hint.getId());
		// A bar already typed Hint keeps showing and only gets its text swapped; any other bar is
		// cleared and is rebuilt once assets load.
		if (message.getMessageType() == MessageType.Hint) {
			if (isFoundByNewSearch)
				message.setMessage(configuration.getMessage(1443));
			else
				message.setMessage(configuration.getMessage(1442));
		} else {
			message.clear();
		}
		isAssetsLoaded = false;
	}
	
	@Override
	public void update(float delta) {
		if (isAssetsLoaded) {
			if (message.getMessageType() != MessageType.Hint) {
				if (isFoundByNewSearch)
					message.setMessage(configuration.getMessage(1443));
				else
					message.setMessage(configuration.getMessage(1442));
				// 3.5f / 1.2f gives about 2.92 seconds.
				message.setDuration(3.5f / 1.2f);
				message.setNeverending(true);
				message.setFadingInto();
				// Setting the type makes this setup block run only once per bar.
				message.setMessageType(MessageType.Hint);
			}
			changer.update(delta);
			message.update(delta);
		}
	}

	@Override
	public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		if (isAssetsLoaded) {
			changer.draw(batch, buffer);
			message.draw(batch);
		} else
		if (snapshots.canSnapshotBeCreated()) {
			changer.draw(batch, buffer);
			isAssetsLoaded = true;
		}
	}
	
	@Override
	public void hide() {
		changer.hide();
		message.hide();
	}
	
	@Override
	public void clear() {
		changer.clear();
		message.clear();
	}

	@Override
	public void dispose() {
		changer.dispose();
		message.dispose();
	}
	
}
