package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntFloatMap;
import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

/**
 * Minigame about binary counting - structured as a grid of buttons, each button
 * turns a light on or off. Every row of lights is read as a binary number and
 * the minigame is completed when each row matches its value in {@link #sums}.
 */
public class DigitSystems extends MiniGame {
    /**
     * How much lights are in a row/column.
     */
    private final int LIGHT_IN_A_ROW = 10, LIGHT_IN_A_COLUMN = 4;
    /**
     * Texture coordinates & size of the single button.
     */
    private static final int BUTTON_W_TEXTURE = 34, BUTTON_H_TEXTURE = 47,
            BUTTON_X_TEXTURE_OFFSET = 2, BUTTON_Y_TEXTURE_OFFSET = 2;
    /**
     * List of rectangles holding positions & sizes for each button.
     */
    private final Array<Rectangle> buttons = new Array<Rectangle>(true, LIGHT_IN_A_ROW * LIGHT_IN_A_COLUMN);
    /**
     * List of displayed light positions.
     */
    private final Array<Position> positions = new Array<Position>(true, LIGHT_IN_A_ROW * LIGHT_IN_A_COLUMN);
    /**
     * Current light visibility, each {key,value} is {number identification of
     * light, alpha of light}, keys are derived from each light position,
     * starting from the top row, left to right, next, next row, ... e.g.:
     *
     * first light/row = 0
     * second light/row = 1
     * first light/next row = 1 * LIGHT_IN_A_ROW + 0
     * value = current light alpha, used for fading it in the needed fade time
     *
     * filled in {@link #create()}
     *
     * updated in {@link #update(float)}
     *
     * drawn in {@link #draw(SmartSpriteBatch, FrameBuffer)}
     */
    private final IntFloatMap alphas = new IntFloatMap();
    /**
     * Current state of lights, each is a number derived from each light
     * position, starting from the top row, left to right, next, next row, ...
     * e.g.:
     *
     * first light = 0
     * second light = 1
     * first light/next row = 1 * LIGHT_IN_A_ROW + 0
     *
     * updated in {@link #onPressAction(Position)}
     *
     * faded in {@link #update(float)}
     *
     * checked in {@link #checkPassCondition()}
     */
    private IntSet lights = new IntSet();
    /**
     * Solution values of each row, where the n-th light of a row adds 2^n.
     */
    private final int sums[] = {22, 464, 522, 788};
    /**
     * Target texture containing the sprite of light (before transformation).
     */
    private TextureRegion light;

    /**
     * Fading time of lights (from dim to full alpha).
     */
    private static final float FADE_TIME = 0.3f;

    DigitSystems(OneHeart game) {
        super(game);
    }

    /**
     * Builds the grid row by row, so LIGHT_IN_A_ROW * row + column is the same key in positions,
     * buttons and alphas. For example, row 2, column 3 is key 23.
     */
    @Override
    protected void create() {
        //CREATING POSITIONS & BUTTONS
        //GO THROUGH ROWS:
        for (int currY = 0; currY < LIGHT_IN_A_COLUMN; currY++) {
            //GO THROUGH LIGHTS IN A ROW:
            for (int currX = 0; currX < LIGHT_IN_A_ROW; currX++) {
                //LIGHT POSITION FROM COLUMN OFFSET AND ROW OFFSET:
                positions.add(new Position(configuration.getItem(1111).getX(currX),
                                           configuration.getItem(1111).getY(currX) +
                                           configuration.getItem(1111).getY(currY + 10)));

                //CREATE BUTTON RECTANGLE, WIDENED BY 2 FOR EACH NEXT COLUMN:
                buttons.add(new Rectangle(positions.get(LIGHT_IN_A_ROW * currY + currX).x + BUTTON_X_TEXTURE_OFFSET,
                                          positions.get(LIGHT_IN_A_ROW * currY + currX).y - BUTTON_Y_TEXTURE_OFFSET,
                                          BUTTON_W_TEXTURE + 2 * currX,
                                          BUTTON_H_TEXTURE));

                //SET ALPHA OF EACH LIGHT TO 0 AT THE BEGINNING:
                alphas.put(LIGHT_IN_A_ROW * currY + currX, 0f);
            }
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void allocateResources() {

    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void onShow() {
        light = loader.getLocationObject(1111);
    }

    @Override
    protected void onEnter() {

    }

    @Override
    protected boolean onHoverAction(Position position) {
        return false;
    }

    @Override
    protected boolean onPressAction(Position position) {
        // Once the game is won, presses no longer toggle lights.
        if (!isWon()) {
            // Walks the buttons from the last index down, so where widened rectangles overlap, the
            // later button (further right or lower) takes the press. The button index is also the
            // light key.
            for (int i = buttons.size - 1; i >= 0; i--) {
                if (buttons.get(i).contains(position.x, position.y)) {
                    if (lights.contains(i)) {
                        lights.remove(i);
                    } else {
                        lights.add(i);
                    }
                    sounds.add(1691, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                    // The pass check runs after every toggle, so the press that completes the last
                    // row wins at once.
                    templateCheckPassCondition();
                    return true;
                }
            }
        }
        // False when the press hits no button.
        return false;
    }

    @Override
    protected boolean onTrailAction(Position position) {
        return false;
    }

    @Override
    protected boolean onRaiseAction(Position position) {
        return false;
    }

    @Override
    protected void update(float tick) {
        // Moves each alpha toward 1 for lit keys and toward 0 for the others, at 1 / FADE_TIME per
        // second. A tick of 0.1s changes alpha by about 0.33, so a full fade takes 0.3s.
        for(IntFloatMap.Keys i = alphas.keys(); i.hasNext;){
            int key = i.next();
            if(lights.contains(key)){
                alphas.put(key, Math.min(1, alphas.get(key,0) + tick / FADE_TIME));
            } else {
                alphas.put(key ,Math.max(0, alphas.get(key,0) - tick / FADE_TIME));
            }

        }
    }

    @Override
    protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
        //GO THROUGH ALL LIGHTS:
        for (int i = 0; i < LIGHT_IN_A_ROW * LIGHT_IN_A_COLUMN; i++) {
            // Fully dark lights are skipped. A light that was switched off keeps drawing until its
            // alpha has faded to 0.
            if (alphas.get(i, 0) != 0) {
                //IF NEEDED DRAW LIGHT ON POSITION WITH COMPUTED ALPHA:
                batch.setColor(1, 1, 1, alphas.get(i, 0));
                batch.draw(light, positions.get(i).x, positions.get(i).y, light.getRegionWidth(), light.getRegionHeight());
            }
        }
        // Resets the tint so later drawing with the same batch is not faded.
        batch.setColor(Color.WHITE);
    }

    @Override
    protected boolean checkPassCondition() {
        //RESET SUM AND GO THROUGH LINES:
        int line, sum = 0;
        for (line = 0; line < LIGHT_IN_A_COLUMN; line++) {
            //GO THROUGH LIGHTS IN ONE LINE:
            for (int num = 0; num < LIGHT_IN_A_ROW; num++) {
                //IF FOUND LIGHT THEN ADD TO SUM 2^CURRENT_POSITION:
                if (lights.contains(line * LIGHT_IN_A_ROW + num)) {
                    // Column num weighs 2^num, so the leftmost light is the lowest bit. Row 0
                    // expects 22 = 2 + 4 + 16, which means only the lights in columns 1, 2 and 4
                    // are lit.
                    sum += (int) Math.pow(2, num);
                }
            }
            //CHECK FOR SUM & IN CASE OF MISMATCH RETURN FALSE:
            if (sum != sums[line]) {
                // Stops at the first row whose sum differs; all four rows must match to pass.
                return false;
            }
            //ZERO SUM FOR HOLDING NEXT ROW DATA:
            sum = 0;
        }
        return true;
    }

    @Override
    protected void executeGameEffects() {
        sounds.add(1692, Priority.Medium);
        location.removeItem(113);
        location.addItem(1110);
        location.removeItem(1111);
        location.addItem(1109);
    }

    @Override
    protected void onActivate() {
    }

    @Override
    protected void onDeactivate() {
    }

    @Override
    protected void onWin() {
        templateExecuteGameEffects();
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void serialize(Store store) {
        // Only the lit set is stored, not alphas, so after loading the restored lights fade in
        // from 0 through update.
        store.data.add(lights);
    }

    @Override
    protected void deserialize(Store store) {
        // Replaces the set with entry 0 of the store, matching the single add in serialize.
        lights = (IntSet) store.data.get(0);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onOuterAction(int actionArgument) {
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
