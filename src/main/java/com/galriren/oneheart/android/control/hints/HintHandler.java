package com.galriren.oneheart.android.control.hints;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.module.ModuleReader;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

/** Template of HintHandlers.
 * 
 * Also contain default HINT_TIME and HINT_BASELINE calculation - HANDLERS MUST EXTEND THIS CLASS
 * 
 */
abstract public class HintHandler extends ModuleReader {
	
	/** Default time of showing hint - handlers can change it */
	protected float HINT_TIME = 4.5f;
	
	/** Type of handled hint */
	protected HintDescription.HintType type = HintDescription.HintType.None;
	
	/** All handlers share same HINT_BASELINE */
	protected static int HINT_BASELINE = 0;
	
	protected float hint_time;
	
	/** Right way to initialize HintHandlers - DO NOT OVERRIDE THIS METHOD */
	public void templateInitialize(OneHeart game) throws Exception {
		// The base setup runs first so that fonts is ready before the baseline is measured from
		// it.
		super.initialize(game);
		// Zero means not yet computed, so the first handler sets the shared value and later
		// handlers reuse it. For example, a font height of 20 gives MESSAGE_H = 60 and a baseline
		// of 60 + 39 + 68 + 19 = 186.
		if (HINT_BASELINE == 0) {
			// computed once and shared by all handlers
			int MESSAGE_H = (int) (3f * fonts.createFont(FontType.NormalFont).getH("Example"));
			HINT_BASELINE = MESSAGE_H + 39 + 68 + 19;
		}
		// The subclass initialize runs last because handlers read HINT_BASELINE there.
		initialize(game);
	}
	
	/** Constructor-initializer. You must call it AFTER constructing/initializing parent objects */
	@Override
	abstract public void initialize(OneHeart game);
	
	/** Set hint time */
	final public void setHintTime(float hintTime) {
		// Handlers read HINT_TIME in restart, so a new time only applies from the next restart.
		HINT_TIME = hintTime;
	}
	
	/** Prepare hint to display
	 * @param hint wrapper of Hint
	 */
	abstract public void restart(Hint hint);
	
	abstract public void update(float delta);
	abstract public void draw(SmartSpriteBatch batch, FrameBuffer buffer);
	
	/** Get type of this handler */
	public HintDescription.HintType getType() {
		return type;
	}
	
	abstract public void hide();
	abstract public void clear();
	
	abstract public void dispose();
	
}
