/*
 * Runs a lights puzzle in which seven toggle buttons each flip a fixed set of four bulbs, and the
 * player must light bulbs whose colours match each of seven stage targets in turn. create fills
 * the button-to-bulb sets, the colour of each bulb slot and the colour list for each stage.
 * initialize measures textures and lays out the button column. onPressAction toggles a button,
 * recomputes every bulb from the active buttons and calls templateCheckPassCondition;
 * checkPassCondition adds a light item for each solved stage. update drives the timers that draw
 * uses for button tints, pulsing auras and the fade after the win.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class Bulbs extends MiniGame {
    /**
     * Seconds the buttons take to fade after the win; update counts won_time down from this to
     * zero and then deactivates the game.
     */
    private final static float WON_TIME = 1.2f;
    /**
     * Length in seconds of one half of the aura pulse: alpha ramps one way over this span, then
     * reverses.
     */
    private final static float AURA_TIME = 0.4f;
    /**
     * Seconds a button takes to shift fully between its off and on tints; buttonsTimes is clamped
     * to 0..this value.
     */
    private final static float COLOR_CHANGE_TIME = 0.7f;

    /**
     * Set in initialize from texture sizes, so they stay zero until it runs; both hit-testing and
     * drawing depend on them.
     */
    private int BULB_W, BULB_H;
    private int BUTTON_W, BUTTON_H;
    /**
     * Offsets that centre the overlay texture inside each button, computed in initialize.
     */
    private int CUBISM_OFSET_X, CUBISM_OFSET_Y;
    /**
     * Vertical gap between buttons and also the margin before the first one, since button i starts
     * at BUTTONS_Y + i * (BUTTON_H + BUTTONS_Y).
     */
    private int BUTTONS_Y;
    /**
     * Left edge of the button column; presses are hit-tested against BUTTONS_X..BUTTONS_X +
     * BUTTON_W.
     */
    private final static int BUTTONS_X = 10;

    /**
     * Item ids added to the location, one for each solved stage and indexed by currentStage;
     * drawLight is called with these same ids to colour each aura.
     */
    private final int[] LIGHTS = {1198, 1199, 1196, 1197, 1194, 1195, 1193};

    /**
     * Item ids of the seven buttons, whose tint onPressAction toggles; each index lines up with
     * configurations, stages and LIGHTS.
     */
    private final int[] BUTTONS = {133, 1165, 1161, 1160, 1164, 1162, 1149};
    /**
     * Item ids of the 28 bulbs, used for their initial positions; index i lines up with TYPES,
     * bulbsOn and the values stored in configurations.
     */
    private final int[] BULBS = {1188, 1176, 1177, 1178, 1179, 1180, 1183,
            1185, 1187, 1157, 1158, 1159, 1153, 1154, 1155, 1156, 1181, 1184,
            1186, 1172, 1173, 1174, 1175, 1167, 1168, 1169, 1171, 1192};

    /**
     * Colour of a bulb slot. None slots are never drawn, and a lit None slot puts None into the
     * answer, which no stage list holds, so that answer always fails.
     */
    private enum BulbType {
        Blue, White, Green, None;
    }

    /**
     * Colour of each bulb slot, filled in create.
     */
    private final BulbType[] TYPES = new BulbType[BULBS.length];
    /**
     * For each button, the set of bulb indexes it flips.
     */
    private final Array<IntSet> configurations =
            new Array<IntSet>(BULBS.length);
    /**
     * For each stage, a list of four colours that the colours of the lit bulbs must match,
     * regardless of order.
     */
    private final Array<Array<BulbType>> stages =
            new Array<Array<BulbType>>(BULBS.length);
    /**
     * Lit state of each bulb, derived entirely from buttonsOn in onPressAction.
     */
    private boolean[] bulbsOn = new boolean[BULBS.length];
    private boolean[] buttonsOn = new boolean[BUTTONS.length];
    /**
     * Seconds of tint transition for each button, rising toward COLOR_CHANGE_TIME while the button
     * is on and falling toward zero while it is off.
     */
    private float[] buttonsTimes = new float[BUTTONS.length];
    /**
     * Index of the stage being solved; reaching stages.size means the puzzle is won.
     */
    private int currentStage = 0;

    /**
     * Colours of the currently lit bulbs, rebuilt on each check.
     */
    private Array<BulbType> answer = new Array<BulbType>();

    private float won_time = WON_TIME;
    private float aura_time = AURA_TIME;
    /**
     * Direction of the aura pulse: true ramps alpha up, false ramps it down.
     */
    boolean isGrowingLight = true;

    Bulbs(final OneHeart game) {
        super(game);
    }

    @Override
    public void create() {
        // Adds one empty bulb set per button, so get(i) below is valid for every button index.
        for (int i = 0; i != BUTTONS.length; ++i)
            configurations.add(new IntSet());
        // constructing of puzzle
        configurations.get(0).add(0);
        configurations.get(0).add(4);
        configurations.get(0).add(6);
        configurations.get(0).add(8);
        configurations.get(1).add(6);
        configurations.get(1).add(12);
        configurations.get(1).add(14);
        configurations.get(1).add(16);
        configurations.get(2).add(14);
        configurations.get(2).add(16);
        configurations.get(2).add(23);
        configurations.get(2).add(27);
        configurations.get(3).add(4);
        configurations.get(3).add(8);
        configurations.get(3).add(19);
        configurations.get(3).add(23);
        configurations.get(4).add(3);
        configurations.get(4).add(6);
        configurations.get(4).add(8);
        configurations.get(4).add(27);
        configurations.get(5).add(16);
        configurations.get(5).add(19);
        configurations.get(5).add(23);
        configurations.get(5).add(25);
        configurations.get(6).add(3);
        configurations.get(6).add(11);
        configurations.get(6).add(25);
        configurations.get(6).add(27);
        // constructing of puzzle target
        TYPES[0] = BulbType.Blue;
        TYPES[1] = BulbType.None;
        TYPES[2] = BulbType.None;
        TYPES[3] = BulbType.Green;
        TYPES[4] = BulbType.Blue;
        TYPES[5] = BulbType.None;
        TYPES[6] = BulbType.Green;
        TYPES[7] = BulbType.None;
        TYPES[8] = BulbType.Green;
        TYPES[9] = BulbType.None;
        TYPES[10] = BulbType.None;
        TYPES[11] = BulbType.White;
        TYPES[12] = BulbType.White;
        TYPES[13] = BulbType.None;
        TYPES[14] = BulbType.Blue;
        TYPES[15] = BulbType.None;
        TYPES[16] = BulbType.White;
        TYPES[17] = BulbType.None;
        TYPES[18] = BulbType.None;
        TYPES[19] = BulbType.Blue;
        TYPES[20] = BulbType.None;
        TYPES[21] = BulbType.None;
        TYPES[22] = BulbType.None;
        TYPES[23] = BulbType.Blue;
        TYPES[24] = BulbType.None;
        TYPES[25] = BulbType.White;
        TYPES[26] = BulbType.None;
        TYPES[27] = BulbType.Green;
        // constructing of stage target
        for (int i = 0; i != BUTTONS.length; ++i)
            stages.add(new Array<BulbType>());
        stages.get(0).add(BulbType.Blue);
        stages.get(0).add(BulbType.Blue);
        stages.get(0).add(BulbType.Green);
        stages.get(0).add(BulbType.Green);
        stages.get(1).add(BulbType.Blue);
        stages.get(1).add(BulbType.Blue);
        stages.get(1).add(BulbType.Blue);
        stages.get(1).add(BulbType.Green);
        stages.get(2).add(BulbType.Green);
        stages.get(2).add(BulbType.Green);
        stages.get(2).add(BulbType.White);
        stages.get(2).add(BulbType.White);
        stages.get(3).add(BulbType.Blue);
        stages.get(3).add(BulbType.Green);
        stages.get(3).add(BulbType.White);
        stages.get(3).add(BulbType.White);
        stages.get(4).add(BulbType.Blue);
        stages.get(4).add(BulbType.Green);
        stages.get(4).add(BulbType.Green);
        stages.get(4).add(BulbType.White);
        stages.get(5).add(BulbType.Blue);
        stages.get(5).add(BulbType.Blue);
        stages.get(5).add(BulbType.Green);
        stages.get(5).add(BulbType.White);
        stages.get(6).add(BulbType.Blue);
        stages.get(6).add(BulbType.Blue);
        stages.get(6).add(BulbType.White);
        stages.get(6).add(BulbType.White);
    }

    @Override
    protected void reload() {
    }

    @Override
    protected void allocateResources() {
    }

    @Override
    public void initialize() {
        // The bulb size comes from one texture and is used for every bulb drawn.
        BULB_W = loader.getLocationObject(1152).getRegionWidth();
        BULB_H = loader.getLocationObject(1152).getRegionHeight();
        TextureRegion button =
                loader.getLocationObject(1148);
        TextureRegion cubism =
                loader.getLocationObject(1166);
        BUTTON_W = button.getRegionWidth();
        BUTTON_H = button.getRegionHeight();
        // Halving the size difference centres the overlay; integer division drops an odd leftover
        // pixel.
        CUBISM_OFSET_X = (BUTTON_W - cubism.getRegionWidth()) / 2;
        CUBISM_OFSET_Y = (BUTTON_H - cubism.getRegionHeight()) / 2;
        // Leaves equal gaps before, between and after the seven buttons across a span of 979: with
        // a BUTTON_H of 100, the gap is (979 - 700) / 8 = 34.
        BUTTONS_Y = (979 - BUTTONS.length * BUTTON_H) / (BUTTONS.length + 1);
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onEnter() {
    }

    @Override
    protected boolean onHoverAction(final Position position) {
        return false;
    }

    @Override
    public boolean onPressAction(final Position position) {
        // Once the puzzle is won, presses are not consumed, so the puzzle can no longer change.
        if (isWon())
            return false;
        // Presses left of the column are consumed with no effect, while presses right of it are
        // passed on.
        if (position.x < BUTTONS_X)
            return true;
        if (position.x > BUTTONS_X + BUTTON_W)
            return false;
        // Walks the buttons top to bottom with the same spacing as draw. The bounds are exclusive,
        // so a press on an edge or in a gap matches nothing and falls through to return true.
        int currentY = BUTTONS_Y;
        for (int i = 0; i != BUTTONS.length; ++i) {
            if ((position.y > currentY) &&
                    (position.y < (currentY + BUTTON_H))) {
                // The click sound plays for every hit button, whether it turns on or off.
                sounds.add(1873, Priority.Medium);
                if (buttonsOn[i]) {
                    configuration
                            .getItem(BUTTONS[i]).setTintColor(Color.WHITE);
                    buttonsOn[i] = false;
                } else {
                    configuration
                            .getItem(BUTTONS[i]).setTintColor(Color.YELLOW);
                    buttonsOn[i] = true;
                }
                // Counts, for each bulb, how many active buttons cover it, recomputing from
                // scratch rather than flipping bulbs one by one.
                int[] points = new int[bulbsOn.length];
                for (int j = 0; j != buttonsOn.length; ++j)
                    if (buttonsOn[j])
                        for (IntSet.IntSetIterator iterator =
                             configurations.get(j).iterator();
                             iterator.hasNext; )
                            ++points[iterator.next()];
                // A bulb is lit when its count is odd, so toggling the same button twice restores
                // the earlier state.
                for (int j = 0; j != bulbsOn.length; ++j)
                    bulbsOn[j] = (points[j] % 2) != 0;
                // Runs the stage check after every change; a matching pattern advances
                // currentStage at once.
                templateCheckPassCondition();
                return true;
            }
            currentY += BUTTON_H + BUTTONS_Y;
        }
        return true;
    }

    @Override
    protected boolean onTrailAction(final Position position) {
        return false;
    }

    @Override
    protected boolean onRaiseAction(final Position position) {
        return false;
    }

    @Override
    protected void update(final float delta) {
        if (isWon()) {
            // Deactivates one frame after won_time reaches zero, because the check comes before
            // the decrement; the clamp keeps won_time from going negative.
            if (won_time == 0)
                setActive(false);
            won_time = Math.max(won_time - delta, 0);
        }
        aura_time += delta;
        // The modulo keeps the overshoot, so the pulse stays in step after a long frame: 0.38 +
        // 0.05 = 0.43 wraps to 0.03.
        if (aura_time > AURA_TIME) {
            isGrowingLight = !isGrowingLight;
            aura_time = aura_time % AURA_TIME;
        }
        // Moves each button's tint timer toward its end value, clamped to 0..COLOR_CHANGE_TIME.
        for (int i = 0; i != buttonsOn.length; ++i) {
            if (buttonsOn[i])
                buttonsTimes[i] = Math.min(COLOR_CHANGE_TIME,
                        buttonsTimes[i] + delta);
            else
                buttonsTimes[i] = Math.max(0, buttonsTimes[i] - delta);
        }
    }

    @Override
    public void draw(final SmartSpriteBatch batch,
                     final FrameBuffer bufferBackground) {
        // Draws each bulb at its item's initial position with a lit or unlit texture for its
        // colour; None slots are skipped.
        for (int i = 0; i != TYPES.length; ++i) {
            BulbType bulb = TYPES[i];
            if (bulb == BulbType.White) {
                if (bulbsOn[i])
                    batch.draw(loader.getLocationObject(1182),
                            configuration.getItem(BULBS[i]).getInitialX(),
                            configuration.getItem(BULBS[i]).getInitialY(),
                            BULB_W, BULB_H);
                else
                    batch.draw(loader.getLocationObject(1152),
                            configuration.getItem(BULBS[i]).getInitialX(),
                            configuration.getItem(BULBS[i]).getInitialY(),
                            BULB_W, BULB_H);
            } else if (bulb == BulbType.Green) {
                if (bulbsOn[i])
                    batch.draw(loader.getLocationObject(1189),
                            configuration.getItem(BULBS[i]).getInitialX(),
                            configuration.getItem(BULBS[i]).getInitialY(),
                            BULB_W, BULB_H);
                else
                    batch.draw(loader.getLocationObject(1190),
                            configuration.getItem(BULBS[i]).getInitialX(),
                            configuration.getItem(BULBS[i]).getInitialY(),
                            BULB_W, BULB_H);
            } else if (bulb == BulbType.Blue) {
                if (bulbsOn[i])
                    batch.draw(loader.getLocationObject(1170),
                            configuration.getItem(BULBS[i]).getInitialX(),
                            configuration.getItem(BULBS[i]).getInitialY(),
                            BULB_W, BULB_H);
                else
                    batch.draw(loader.getLocationObject(1163),
                            configuration.getItem(BULBS[i]).getInitialX(),
                            configuration.getItem(BULBS[i]).getInitialY(),
                            BULB_W, BULB_H);
            }
        }
        float alpha;
        // After the win the buttons fade with won_time; for example, 0.6 of 1.2 seconds left gives
        // alpha 0.5.
        if (isWon())
            alpha = won_time / WON_TIME;
        else
            alpha = 1;

        int currentY = BUTTONS_Y;
        for (int i = 0; i != buttonsTimes.length; ++i) {
            // Red falls from 0.8 to 0.2 and green rises from 0.2 to 0.8 as the timer goes from 0
            // to COLOR_CHANGE_TIME; halfway, at 0.35, both are 0.5.
            final float r = 0.2f + (COLOR_CHANGE_TIME - buttonsTimes[i]) /
                    COLOR_CHANGE_TIME * 0.6f;
            final float g = 0.2f + buttonsTimes[i] / COLOR_CHANGE_TIME * 0.6f;
            final float b = 0.2f;
            batch.setColor(r, g, b, alpha);
            batch.draw(
                    loader.getLocationObject(1148),
                    BUTTONS_X, currentY, BUTTON_W, BUTTON_H);
            // The overlay is drawn untinted but keeps the fade alpha.
            batch.setColor(1, 1, 1, alpha);
            TextureRegion cubism = loader.getLocationObject(1166);
            batch.draw(cubism, BUTTONS_X + CUBISM_OFSET_X,
                    currentY + CUBISM_OFSET_Y,
                    cubism.getRegionWidth(), cubism.getRegionHeight());
            currentY += BUTTON_H + BUTTONS_Y;
        }
        // Draws one aura per stage light, in the same order as LIGHTS.
        drawLight(batch, 1198);
        drawLight(batch, 1199);
        drawLight(batch, 1196);
        drawLight(batch, 1197);
        drawLight(batch, 1194);
        drawLight(batch, 1195);
        drawLight(batch, 1193);
        // Resets the batch tint so that later drawing does not keep the fade alpha.
        batch.setColor(Color.WHITE);
    }

    private void drawLight(final SmartSpriteBatch batch,
                           final int light) {
        TextureRegion aura =
                loader.getLocationObject(1151);
        float alpha;
        // Pulse alpha: with aura_time at 0.1 it is 0.25 while growing and 0.75 while shrinking.
        if (isGrowingLight)
            alpha = aura_time / AURA_TIME;
        else
            alpha = 1.0f - aura_time / AURA_TIME;
        Item item = configuration.getItem(light);
        // The aura is green once the stage's light item is in the location, and red before that.
        if (location.hasItem(light))
            batch.setColor(Color.GREEN.r, Color.GREEN.g, Color.GREEN.b, alpha);
        else
            batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, alpha);
        // The aura is shifted by -14 in x and -16 in y from the light item's position.
        batch.draw(aura,
                item.getInitialX() - 14, item.getInitialY() - 16,
                aura.getRegionWidth(), aura.getRegionHeight());
        batch.setColor(Color.WHITE);
    }

    @Override
    protected boolean checkPassCondition() {
        // Collects the colours of all lit bulbs, including None for lit None slots.
        answer.clear();
        for (int i = 0; i != TYPES.length; ++i)
            if (bulbsOn[i])
                answer.add(TYPES[i]);
        // Works on a copy so that the removals below do not change the stored stage list.
        Array<BulbType> temp = new Array<BulbType>(stages.get(currentStage));
        boolean containsAll = true;
        // The sizes must match first. With equal sizes, removing each answer colour from the copy
        // succeeds for every colour only when both lists hold the same colours with the same
        // counts.
        if (answer.size != temp.size)
            return false;
        for (BulbType bulb : answer) {
            if (temp.contains(bulb, false))
                temp.removeValue(bulb, false);
            else
                containsAll = false;
        }
        if (containsAll) {
            // Marks the stage as solved by adding its light item, which drawLight then shows in
            // green.
            location.addItem(LIGHTS[currentStage]);
            ++currentStage;
            sounds.add(1874, Priority.Medium,
                    EnumSet.of(SoundFlag.AlwaysPlay));
            // Only the last stage reports success; earlier stages return false and wait for the
            // next pattern.
            if (currentStage == stages.size)
                return true;
        }
        return false;
    }

    @Override
    protected void executeGameEffects() {
        // Win effects: adds two items to the location, plays a sound and shows a message, all
        // looked up by id.
        location.addItem(1191);
        location.addItem(156);
        sounds.add(1418, Priority.Medium);
        messages.setMessage(configuration.getMessage(1418));
    }

    @Override
    public void onWin() {
        templateExecuteGameEffects();
    }

    @Override
    protected void onActivate() {
    }

    @Override
    protected void onDeactivate() {
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void serialize(Store store) {
        // The order here fixes the indexes that deserialize reads back, so the two methods must
        // change together.
        store.data.add(bulbsOn);
        store.data.add(buttonsOn);
        store.data.add(answer);
        store.data.add(currentStage);
        store.data.add(won_time);
    }

    @Override
    protected void deserialize(Store store) {
        // The casts must match what serialize stored: the two arrays, the answer list, and
        // currentStage and won_time boxed as Integer and Float.
        bulbsOn = (boolean[]) store.data.get(0);
        buttonsOn = (boolean[]) store.data.get(1);
        answer = (Array<BulbType>) store.data.get(2);
        currentStage = (Integer) store.data.get(3);
        won_time = (Float) store.data.get(4);
    }

    @Override
    protected void onOuterAction(final int actionArgument) {
    }

    @Override
    protected void onChangeLocation() {
    }

    @Override
    protected void onLeaveLocation() {
    }

    @Override
    protected void onExit() {
    }

}
