/*
 * Handles presses on the map screen, turning a pressed map item that has a link location into the
 * highlighted one. The zoomer finds the item under the cursor, highlightLocation tints it, plays a
 * sound and redraws the zoomer buffer, and then the map folds. The highlighted item id is kept in
 * location until onLeaveLocation restores its white tint. Most other lifecycle and input hooks are
 * empty.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class MapLogic extends MiniGame {

	/**
	 * Id of the item currently tinted by highlightLocation; onLeaveLocation treats -1 as no tinted
	 * item.
	 */
	private int location = 0;
	
	
	
	
	
	MapLogic(OneHeart game) {
		super(game);
	}

	@Override
	protected void create() {}

	@Override
	protected void reload() {}

	@Override
	protected void allocateResources() {}

	@Override
	protected void onShow() {}

	@Override
	protected void onEnter() {}

	@Override
	protected void initialize() {}

	/***************************************************************************************************
	 * 								GAME INPUT HANDLERS
	 **************************************************************************************************/
	
	@Override
	protected boolean onHoverAction(Position position) { return false; }

	@Override
	protected boolean onPressAction(Position position) {
		// Only a press that the zoomer resolves to an item is handled; the press is still reported
		// as unconsumed by returning false.
		if (zoomer.searchItemZoomPosition(position)) {
			Item item = configuration.getItem(zoomer.getItem());
			
			// Only logs when the linked location is blocked; the highlight below still runs.
			if(locations.getLocation(item.getLinkLocation()).isBlocked())
				Gdx.app.log("Warning", "Location accessed via map has been blocked. LocationId = " + item.getLinkLocation());
			
			// Items without a link location are ignored.
			if(item.hasLinkLocation()) {
				highlightLocation(item.getId());
				// Folding happens after the highlight so the tinted item is already redrawn into
				// the zoomer buffer.
				map.fold();
			}
		}
		return false;
	}

	@Override
	protected boolean onTrailAction(Position position) { return false; }

	/***************************************************************************************************
	 * 								PRIVATE HELPER METHODS
	 **************************************************************************************************/
	private boolean highlightLocation(int itemId) {
		// Recorded so onLeaveLocation can later reset this exact item's tint.
		location = itemId;
		
		configuration.getItem(itemId).setTintColor(Consts.MAP_TINT_COLOR);
		
		sounds.add(1716, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
		
		// Redraw is needed because the tint change does not reach the zoomer's buffered image on
		// its own; the boolean result is not used by the caller.
		zoomer.redrawCurrentBuffer(this);
		return true;
	}
	
	/***************************************************************************************************
	 * 								/GAME INPUT HANDLERS
	 **************************************************************************************************/
	
	@Override
	protected boolean onRaiseAction(Position position) { return false; }

	
	
	/***************************************************************************************************
	 * 								GAME UPDATE/DRAW
	 **************************************************************************************************/
		
	@Override
	protected void update(float delta) {}

	@Override
	protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {}

	@Override
	protected boolean checkPassCondition() { return false; }

	@Override
	protected void executeGameEffects() {}

	@Override
	protected void onActivate() {}

	@Override
	protected void onDeactivate() {}

	@Override
	protected void onWin() {}

	@Override
	protected void onFinish() {}

	@Override
	protected void serialize(Store store) {}

	@Override
	protected void deserialize(Store store) {}
	
	@Override
	protected void onOuterAction(int actionArgument) {}
	
	@Override
	protected void onChangeLocation() {
		map.fold();
	}

	@Override
	protected void onLeaveLocation() {
		// Skips the reset when nothing is tinted, then marks the state empty so a second leave
		// does nothing.
		if(location != -1) {
			configuration.getItem(location).setTintColor(Color.WHITE);
			location = -1;
		}
	}
	
	@Override
	protected void releaseResources() {}

	@Override
	protected void onExit() {}
}
