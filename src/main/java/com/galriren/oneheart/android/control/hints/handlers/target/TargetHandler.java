/*
 * Shows a message bar over a hint's target item. When the item is small, or the bar would cross a
 * side limit, it also shows a check mark on the target and pushes the bar beside it. initialize
 * must run first to build the bar and load the mark; restart then computes the target, decides on
 * the mark and places the bar, while update and draw advance and render each frame. Subclasses set
 * the bar text before calling restart, so the width checks run on the new text. The mark fades
 * over the last part of the hint time, and hide jumps straight to that fade.
 */
package com.galriren.oneheart.android.control.hints.handlers.target;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.hints.HintHandler;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

public class TargetHandler extends HintHandler
{
    private static final int HINT_CHECK_GRAPHICAL_Y_OFFSET = 4;         //Because of hand drawing by image itself
    // Fade-out lasts for the part of the hint time after the 0.76 mark
    private float ANIMATION_TIME = HINT_TIME * (1.0f - 0.76f);

	protected Position target = new Position();
    protected Position hintCheckPosition = new Position();

    /**
     * Half the mark's width and height, set in initialize, so the mark is drawn centred on
     * hintCheckPosition.
     */
    protected int HINT_CHECK_OFFSET_X;
    protected int HINT_CHECK_OFFSET_Y;

    /**
     * Only an item narrower and shorter than this counts as small enough to get a check mark.
     */
    protected int HINT_CHECK_THRESHOLD = 56;

    private float alpha;
    /**
     * Gates all mark timing, drawing and fading; clear resets it to false.
     */
    private boolean isHintCheckNeeded;

    private TextureRegion hintCheck;
	protected MessageBar message;

    TargetHandler() {}

	@Override
	public void initialize(OneHeart game) {
        message = new MessageBar(FontType.HintFont, 2.3f);
		message.initialize(game);
		message.setLayoutAlign	(LayoutAlign.PointCenter);
        message.setColor        (Consts.HINT_BAR_COLOR);

        hintCheck = loader.getPermanent(1632);
        HINT_CHECK_OFFSET_X = (hintCheck.getRegionWidth() / 2);
        HINT_CHECK_OFFSET_Y = (hintCheck.getRegionHeight() / 2);
	}

	@Override
	public void restart(Hint hint) {
        // The target must be computed first, because both the mark test and the mark placement
        // read it.
        calculateTargetPosition(hint);
        isHintCheckNeeded = isHintCheckNeeded(hint);
        if (isHintCheckNeeded) {
            // This shifts target itself, so the bar positioned below lands beside the mark rather
            // than over it.
            calculateHintCheckPosition(target);
        }

        alpha = 1.0f;
        // hint_time only drives the mark fade, and update advances it only while a mark is shown.
        hint_time = 0;

        message.setPosition(target);
		message.setDuration(HINT_TIME);
	}

    /**
     * Uses the centre of the target item, or of the item whose id is the hint's id when no target
     * item is set. While the zoomer is shown, its corner is added so the point follows the zoom
     * view. The hint's offset is added last in both cases.
     */
    protected void calculateTargetPosition(Hint hint) {
        if (zoomer.isShown()) {
            if (hint.hasTargetItem()) {
                int targetItemId = hint.getTargetItem();
                target.x = configuration.getItem(targetItemId).getCenterX() + zoomer.getCorner().x;
                target.y = configuration.getItem(targetItemId).getCenterY() + zoomer.getCorner().y;

            } else {
                target.x = configuration.getItem(hint.getId()).getCenterX() + zoomer.getCorner().x;
                target.y = configuration.getItem(hint.getId()).getCenterY() + zoomer.getCorner().y;
            }

        } else {
            if (hint.hasTargetItem()) {
                int targetItemId = hint.getTargetItem();
                target.x = configuration.getItem(targetItemId).getCenterX();
                target.y = configuration.getItem(targetItemId).getCenterY();

            } else {
                target.x = configuration.getItem(hint.getId()).getCenterX();
                target.y = configuration.getItem(hint.getId()).getCenterY();
            }
        }

        target.add(hint.getTargetOffset());
    }

    private boolean isHintCheckNeeded(Hint hint) {
        Item item = configuration.getItem(hint.hasTargetItem() ? hint.getTargetItem() : hint.getId());

        // True when the item is under the threshold in both width and height, or when a bar
        // centred on the target would reach x 0 or x 1574. For example, a bar 300 wide at target.x
        // 100 gives 100 - 150 = -50, so a mark is used.
        return (item.getWidth() < HINT_CHECK_THRESHOLD && item.getHeight() < HINT_CHECK_THRESHOLD)
                || (target.x - (message.getWidth() / 2)) <= 0
                || (target.x + (message.getWidth() / 2)) >= 1574;
    }

    private void calculateHintCheckPosition(Position target) {
        hintCheckPosition.x = target.x;
        hintCheckPosition.y = target.y;

        // The test uses the full bar width, while the shift is half the bar plus the whole mark
        // width. For example, with a bar 200 wide, a mark 40 wide and target.x 1400: 1640 > 1574,
        // so the bar moves left to 1400 - 140 = 1260 and the mark stays at 1400.
        if (target.x + message.getWidth() + HINT_CHECK_OFFSET_X * 2 <= 1574) {
            target.x += message.getWidth() / 2 + HINT_CHECK_OFFSET_X * 2;
        } else {
            target.x -= message.getWidth() / 2 + HINT_CHECK_OFFSET_X * 2;
        }

        // If the bar would reach y 979 or drop below 0, it is pulled inward by half its height,
        // and the mark moves with it to stay level.
        if (target.y + message.getHeight() / 2 >= 979) {
            target.y -= message.getHeight() / 2;
            hintCheckPosition.y = target.y;
        }
        else if(target.y - message.getHeight() / 2 < 0) {
            target.y += message.getHeight() / 2;
            hintCheckPosition.y = target.y;
        }
    }

	@Override
	public void update(float delta) {
        if (isHintCheckNeeded) {
            // Clamped at HINT_TIME so alpha never goes below zero.
            hint_time = Math.min(hint_time + delta, HINT_TIME);

            if (hint_time > HINT_TIME * 0.76f) {
                // Falls linearly from 1 at the 0.76 mark to 0 at HINT_TIME; for example, with
                // HINT_TIME 10 the fade lasts 2.4, so hint_time 9 gives 1 / 2.4 ≈ 0.42.
                alpha = (HINT_TIME - hint_time) / ANIMATION_TIME;
            }
        }

		message.update(delta);
	}

	@Override
	public void draw(SmartSpriteBatch batch, FrameBuffer full) {
        if (isHintCheckNeeded) {
            batch.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, alpha);
            batch.draw(hintCheck,
                    hintCheckPosition.x - HINT_CHECK_OFFSET_X,
                    hintCheckPosition.y - HINT_CHECK_OFFSET_Y - HINT_CHECK_GRAPHICAL_Y_OFFSET,
                    hintCheck.getRegionWidth(),
                    hintCheck.getRegionHeight());
            // Resets the batch tint so later draws are not faded.
            batch.setColor(Color.WHITE);
        }

		message.draw(batch);
	}

	@Override
	public void hide() {
		message.hide();

        if (isHintCheckNeeded) {
            // Jumps to the start of the fade so the mark fades out instead of staying visible.
            hint_time = HINT_TIME * 0.76f;
        }
	}

	@Override
	public void clear() {
		message.clear();
        // Stops the mark from being updated or drawn until the next restart decides again.
        isHintCheckNeeded = false;
	}

	@Override
	public void dispose() {
		message.dispose();
	}
}
