/*
 * Draws and drives the heart niche at the right edge of the screen: a looping heartbeat animation,
 * up to three stacked hint icons for the stored hint count, and an aura that fades in on a press
 * and out afterwards. executeCursorPress starts both timers, update advances them each frame, and
 * draw turns aura_time into the aura's alpha. The hint count moves one step at a time through
 * addHintAmount and subHintAmount and returns to full on a new game. Only the hint count is
 * written to and read from the save. isNicheZoneDetected tests a cursor against a rectangle and a
 * pixel mask.
 */
package com.galriren.oneheart.android.control.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class HeartNiche extends com.galriren.oneheart.android.module.Module implements Focusable {
	
	/**
	 * Hints held, from zero to three; each call moves one step and stops at the ends, so adding at
	 * HINT_3 or subtracting at HINT_0 leaves it unchanged.
	 */
	private enum HintAmount {
		HINT_0,
		HINT_1,
		HINT_2,
		HINT_3
	}
		
	private static final int X_AURA = 1559;
	private static final int Y_AURA = -27;	
		
	private static final int X_HEART = 1624;
	private static final int Y_HEART = 23;	
	
	private static final int HINT_ZONE_MASK_OFFSET_X = 26;
	
	/**
	 * Static, so updateHintTime changes the timing for every instance; the defaults keep AURA_TIME
	 * at 0.24 of HINT_TIME (0.24 × 4.5 = 1.08).
	 */
	private static float HINT_TIME = 4.5f;
	private static float AURA_TIME = 1.08f;

	private TextureRegion aura;
	private TextureRegion hint1;
	private TextureRegion hint2;
	private TextureRegion hint3;
	
	private Pixmap mask;
	private final Rectangle HINT_ZONE_CHECK_AREA = new Rectangle();
	
	private int[] xs;
	private int[] ys;
	private int[] ws;
	private int[] hs;
	
	private int AURA_W;
	private int AURA_H;
	
	private float aura_time = 0f;
	private float hint_time = 0f;
	private boolean isActive = false;
	
	private Animation heartbeat;
	private HintAmount amount = HintAmount.HINT_3; 

	@Override
	public void initialize(OneHeart game) {
		super.initialize(game);
		
		heartbeat = pool.createAnimation(18);
		heartbeat.setPosition(X_HEART, Y_HEART);
		heartbeat.setLooping(true);
		heartbeat.templatePlay();
		
		AURA_W = loader.getPermanent(1631).getRegionWidth();
		AURA_H = loader.getPermanent(1631).getRegionHeight();
		
		// The mask is loaded only once, and its size sets the hit rectangle below, so it must be
		// in place before the rectangle is filled.
		if (mask == null)
			mask = (Pixmap) loader.getFile("Miscellaneous/Others/HintMask.png");
		
		//Rectangle Collision	
		HINT_ZONE_CHECK_AREA.x = 1600;
		HINT_ZONE_CHECK_AREA.y = 0;
		HINT_ZONE_CHECK_AREA.width = mask.getWidth();
		HINT_ZONE_CHECK_AREA.height = mask.getHeight();
		
		aura = loader.getPermanent(1631);
		hint1 = loader.getPermanent(1634);
		hint2 = loader.getPermanent(1635);
		hint3 = loader.getPermanent(1636);
				
		// Hint positions come from three configuration items, shifted right by 1574; index 0 holds
		// hint1, 1 holds hint2 and 2 holds hint3, matching the order draw uses.
		xs = new int[]{
				1574 + configuration.getItem(732).getInitialX(),
				1574 + configuration.getItem(722).getInitialX(),
				1574 + configuration.getItem(723).getInitialX()
		};
		ys = new int[]{
				configuration.getItem(732).getInitialY(),
				configuration.getItem(722).getInitialY(),
				configuration.getItem(723).getInitialY()
		};
		ws = new int[]{
				hint1.getRegionWidth(),
				hint2.getRegionWidth(),
				hint3.getRegionWidth()
		};
		hs = new int[]{
				hint1.getRegionHeight(),
				hint2.getRegionHeight(),
				hint3.getRegionHeight()
		};
		
		focus.register(this, FocusType.ShowerAchievements);
	}
		
	@Override
	public void onGameReset() {
		amount = HintAmount.HINT_3;
	}
	
	public void hideAura() {
		isActive = false;
	}
	
	public void addHintAmount() {
		if (amount == HintAmount.HINT_0)
			amount = HintAmount.HINT_1;
		else if (amount == HintAmount.HINT_1)
			amount = HintAmount.HINT_2;
		else if (amount == HintAmount.HINT_2)
			amount = HintAmount.HINT_3;
	}
	
	public void subHintAmount() {
		if (amount == HintAmount.HINT_3)
			amount = HintAmount.HINT_2;
		else if (amount == HintAmount.HINT_2)
			amount = HintAmount.HINT_1;
		else if (amount == HintAmount.HINT_1)
			amount = HintAmount.HINT_0;
	}
	
	public boolean isHintAvailable() {
		return amount != HintAmount.HINT_0;
	}
	
	public boolean isHintCollected() {
		return amount == HintAmount.HINT_3;
	}
	
	public boolean isNicheZoneDetected(Position cursor) {
		boolean result = false;		
		// Bounds are strict, so a cursor exactly on the rectangle's edge misses; inside it, a mask
		// pixel with alpha below 0.1 counts as a hit, so the transparent parts of the mask form
		// the clickable zone.
		if ( (cursor.x > HINT_ZONE_CHECK_AREA.x) &&
			 (cursor.x < HINT_ZONE_CHECK_AREA.x + HINT_ZONE_CHECK_AREA.width) &&
		     (cursor.y > HINT_ZONE_CHECK_AREA.y) &&
		     (cursor.y < HINT_ZONE_CHECK_AREA.y + HINT_ZONE_CHECK_AREA.height)) {
			
			//Check collision with pixmap mask
			
			int colorValue = mask.getPixel((int) (cursor.x - HINT_ZONE_CHECK_AREA.x), (int) (cursor.y - HINT_ZONE_CHECK_AREA.y));
            Color pixelColor = new Color();
            Color.rgba8888ToColor(pixelColor, colorValue);
 
            if (pixelColor.a < 0.1f) {
                result = true;
            }            
		}
		return result;
	}
	
	@Override
	public boolean executeCursorPress(Position cursor) {
		sounds.add(1734, Priority.Medium);
		isActive = true;
		// Setting aura_time to its maximum shows the aura at full alpha at once; hint_time
		// restarts so the active period runs its full length.
		aura_time = AURA_TIME;
		hint_time = 0f;
		return true;
	}

	public void updateHintTime(float time) {
		// Keeps the aura at 0.24 of the hint time, so a time of 4.5 gives AURA_TIME 1.08.
		AURA_TIME = 0.24000001f * time;
		HINT_TIME = time;
	}
	
	@Override
	public boolean update(float dt) {
		if (isActive) {
			if (aura_time < AURA_TIME) {
				aura_time = Math.min(aura_time + dt, AURA_TIME);
			}
			hint_time = Math.min(hint_time + dt, HINT_TIME);
			// Active ends once hint_time passes 76% of HINT_TIME, which is 3.42 s with the default
			// 4.5 s.
			if (hint_time > HINT_TIME * 0.76f) {
				isActive = false;
			}
		} else {
			// While inactive, aura_time drops by dt each frame, so from full it fades out over
			// AURA_TIME seconds; a last step may leave it below zero, and draw treats that as
			// hidden.
			if (aura_time > 0) {
				aura_time = Math.min(aura_time - dt, AURA_TIME);
			}
		}
		heartbeat.templateUpdate(dt);
		return true;
	}

	@Override
	public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		float brightness = focus.getLightnessLevel(FocusType.ShowerAchievements);
		if (aura_time > 0) {
			// Alpha is the fraction of aura time left, so 0.54 of 1.08 draws the aura at half
			// opacity.
			float pm = aura_time / AURA_TIME;
			batch.setColor(brightness, brightness, brightness, pm);
			batch.draw(aura, X_AURA, Y_AURA, AURA_W, AURA_H);
		} 	
		batch.setColor(brightness, brightness, brightness, 1f);
		heartbeat.templateDraw(batch, buffer);
		// Cases without a break fall through, so HINT_3 draws hint3, hint2 and hint1, HINT_2 draws
		// hint2 and hint1, and HINT_1 draws only hint1.
		switch(amount) {
			case HINT_3 :{
				batch.draw(hint3, xs[2], ys[2], ws[2], hs[2]);
			}
			case HINT_2 :{
				batch.draw(hint2, xs[1], ys[1], ws[1], hs[1]);
			}
			case HINT_1 :{
				batch.draw(hint1, xs[0], ys[0], ws[0], hs[0]);
				break;
			}
			case HINT_0 :{
				break;
			}
			default :{
				break;
			}
		}
		// Resets the tint so later drawing on the shared batch is not dimmed.
		batch.setColor(Color.WHITE);
	}
	
	@Override
	public void serialize(Kryo kryo, Output output) {
		kryo.writeObject(output, amount);
	}

	@Override
	public SerializeResult deserialize(Kryo kryo, Input input) {
		amount = kryo.readObject(input, HintAmount.class);
		return SerializeResult.DONE;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	@Override
	public void onGainFocus() {}
	@Override
	public void onLoseFocus() {}

	@Override
	public void dispose() {
		// Without the game's files the module was never initialized and has no heartbeat.
		if (heartbeat != null) heartbeat.templateFinalize();
	}
}
