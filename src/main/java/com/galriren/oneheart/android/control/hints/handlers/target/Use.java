/*
 * Use hint: besides the inherited target bar and mark, it shows a second centred bar and an item
 * icon at a fixed x. initialize builds these before the base, then derives two layouts and a
 * middle-screen rectangle from the centre bar's height. restart picks the lower layout when the
 * target falls inside that rectangle. update, draw, clear, hide and dispose each pass the call to
 * the base first, then to the centre bar and icon.
 */
package com.galriren.oneheart.android.control.hints.handlers.target;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.control.temporary.IconShower;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

public class Use extends TargetHandler
{
    private static final int ICON_X = 800;
    private static final int ALTERNATIVE_BASELINE = 675;
    /**
     * Set in initialize; a target inside it moves the icon and centre bar down to
     * ALTERNATIVE_BASELINE.
     */
    private final Rectangle FORBIDDEN_AREA = new Rectangle();

    private MessageBar centerMessage;
    private IconShower icon;

    private Position BOT_POSITION;
    private Position TOP_POSITION;

	public Use() {
        type = HintDescription.HintType.Use;
	}

	@Override
	public void initialize(OneHeart game) {
        icon = new IconShower(ICON_X, HINT_BASELINE, 68);
        icon.initialize(game);

        centerMessage = new MessageBar(FontType.HintFont, 2.3f);
        centerMessage.initialize(game);
        centerMessage.setLayoutAlign(LayoutAlign.PointCenter);
        centerMessage.setColor      (Consts.HINT_BAR_COLOR);

		super.initialize(game);

        // Half the centre bar's height plus a fixed 87 separates that bar from the icon baseline
        // in both layouts.
        int offset = centerMessage.getHeight() / 2 + 87;

        TOP_POSITION = new Position(ICON_X, HINT_BASELINE + offset);
        BOT_POSITION = new Position(ICON_X, ALTERNATIVE_BASELINE + offset);

        // Middle third of the screen width, around the icon area
        FORBIDDEN_AREA.setX(Math.round(1574 / 3f));
        // The rectangle starts offset below HINT_BASELINE and is a third of 979 tall.
        FORBIDDEN_AREA.setY(HINT_BASELINE - offset);
        FORBIDDEN_AREA.setWidth(Math.round(1574 / 3f));
        FORBIDDEN_AREA.setHeight(Math.round(979 / 3f));
	}

	@Override
	public void restart(Hint hint) {
        centerMessage.setMessage(configuration.getMessage(1444));
		centerMessage.setDuration(HINT_TIME);

        message.setMessage(configuration.getMessage(1445));

		super.restart(hint);

        // The target is only known after super.restart, so the layout choice has to follow that
        // call.
        if (FORBIDDEN_AREA.contains(target.x, target.y)) {
            icon.setPosition(ICON_X, ALTERNATIVE_BASELINE);
            centerMessage.setPosition(BOT_POSITION);

        } else {
            icon.setPosition(ICON_X, HINT_BASELINE);
            centerMessage.setPosition(TOP_POSITION);
        }

		// The input item's icon is shown only when the hint has an input item and the loader holds
		// its icon; otherwise the icon for the hint's id is used.
		if (hint.hasInputItem() && loader.hasIcon(hint.getInputItem())) {
            icon.setIcon(hint.getInputItem(), HINT_TIME);
		} else {
            icon.setIcon(hint.getId()		, HINT_TIME);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
        centerMessage.update(delta);
		icon.update(delta);
	}

	@Override
	public void draw(SmartSpriteBatch batch, FrameBuffer full) {
		super.draw(batch, full);
        centerMessage.draw(batch);
		icon.draw(batch);
	}

	@Override
	public void clear() {
		super.clear();
        centerMessage.clear();
        icon.clear();
	}

	@Override
	public void hide() {
		super.hide();
        centerMessage.hide();
        icon.hide();
	}

	@Override
	public void dispose() {
		super.dispose();
        centerMessage.dispose();
		icon.dispose();
	}
}
