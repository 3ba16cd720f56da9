/*
 * Loops an overlay that darkens part of the scene while a given location holds a given item, and
 * ends itself once that item is gone.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Animation used to handle lights flashes.
 */
public class Lights extends Animation {

	private TextureRegion mask;
	private Texture blackness;
	private static final int BLACKNESS_X = 608;
	private static final int BLACKNESS_MASK_X = 376;
	private static final int BLACKNESS_MASK_Y = 661;

	@Override
	protected void onCreate() {
		setLooping(true);

		blackness = (Texture) loader
				.getFile("Miscellaneous/Blackness.jpg");
	}

	@Override
	protected void onStart() {
		mask = loader.getLocationObject(844);
	}

	@Override
	protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		if (locations.getLocation(1273).hasItem(845)) {
			batch.draw(blackness, BLACKNESS_X, 0, 1133, 979);
			batch.draw(mask, BLACKNESS_MASK_X, 0, mask.getRegionWidth(),
					mask.getRegionHeight());
			// The mask is drawn a second time, mirrored and turned 180 degrees at the lower
			// offset; flipping it back afterwards leaves the shared region unmirrored for the next
			// frame.
			mask.flip(true, false);
			batch.draw(mask, BLACKNESS_MASK_X, BLACKNESS_MASK_Y,
					mask.getRegionWidth(), mask.getRegionHeight(), 180);
			mask.flip(true, false);
		} else {
			// The item is checked on every draw, so removing it ends the loop on the next frame.
			templateFinish();
		}
	}
}
