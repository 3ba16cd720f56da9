/*
 * Implements a keypad for entering a seven-digit code. create places the button items in four
 * staggered rows by setting their initial positions, stores the expected digits, and centres the
 * code text in the input box. onPressAction finds the topmost button under the press, then appends
 * a digit or deletes the last one, keeping input and the displayed sequence in step and running
 * the pass check after each digit. update releases the pressed look after a short delay. The check
 * passes when input equals code digit for digit, and only input is saved; deserialize rebuilds the
 * displayed text from it.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

/**
 * <p>
 * This class implements "Computer code" mini-game.
 * </p>
 */
public class ComputerCode extends MiniGame {
    /**
     * Seconds that a button stays drawn as pressed, counted up in update.
     */
    private static final float BUTTON_TIME = 0.12f;
    /**
     * A pressed button is drawn with 15 pixels cut from its region height and offset by 15 pixels
     * in y, so it looks pushed in.
     */
    private static final int BUTTON_CUT_HEIGHT = 15;
    /**
     * Corner of the input box; CODE_X and CODE_Y centre the text inside its INPUT_W by INPUT_H
     * area.
     */
    private static final Position CORNER = new Position(679, 341);

    private static final int INPUT_W = 202;
    private static final int INPUT_H = 45;

    /**
     * Static, yet set in create from the measurements of this instance's font.
     */
    private static int CODE_X;
    private static int CODE_Y;

    private static final int LINE_X_OFFSET = 63;
    /**
     * Each row starts LINE_OFFSET further right than the row above (211, 235, 259), and each row's
     * y adds LINE_OFFSET plus its own gap, giving 635, 703 and 776, then 850 for row 4.
     */
    private static final int LINE_OFFSET = 24;

    private static final int LINE_1_X = 211;
    private static final int LINE_1_Y = 635;

    private static final int LINE_2_X = LINE_1_X + LINE_OFFSET;
    private static final int LINE_2_Y = LINE_1_Y + LINE_OFFSET + 44;

    private static final int LINE_3_X = LINE_2_X + LINE_OFFSET;
    private static final int LINE_3_Y = LINE_2_Y + LINE_OFFSET + 49;

    private static final int LINE_4_X = 355;
    private static final int LINE_4_Y = LINE_3_Y + LINE_OFFSET + 50;

    /**
     * Left-to-right button ids; array position sets x, so 16 buttons run from 211 to 211 + 15 * 63
     * = 1156.
     */
    private static final int[] LINE_1 = new int[] {
            823, 822, 821, 785, 803,
            815, 786, 788, 805,
            789, 793, 783, 784, 816, 781, 801
    };

    private static final int[] LINE_2 = new int[] {
            820, 819, 818, 811, 787, 814, 790, 791,
            792, 794, 795, 796, 797, 777, 778,
    };

    private static final int[] LINE_3 = new int[] {
            817, 809, 808, 806, 804,
            813, 802, 812, 782,
            798, 799, 780, 807, 810
    };

    private static final int[] LINE_4 = new int[] {
            824, 776,
    };

    /**
     * The same ids as the rows plus 779, in row order; draw paints forward so later buttons sit on
     * top, and onPressAction scans backward so the top one wins.
     */
    private int[] ALL_BUTTONS;

    private SmartFont font;
    /**
     * Held so that onLeaveLocation can pass it back to setColor after onEnter darkens the font.
     */
    private Color previousFontColor;

    /**
     * The expected digits, seven in all, which also caps how many digits input accepts.
     */
    private final IntArray code = new IntArray();
    private IntArray input = new IntArray(true, 8);

    /**
     * Built from builder, which mirrors input one character per digit.
     */
    private String sequence = "";
    private final StringBuilder builder = new StringBuilder();

    private TextureRegion clickedButton = new TextureRegion();
    /**
     * -1 means no button is drawn as pressed.
     */
    private int pushedButton = -1;
    private float button_time = 0;

    // region LIFE CIRCLE

    ComputerCode(final OneHeart game) {
        super(game);
    }

    @Override
    protected void create() {
        font = fonts.createFont(FontType.LargeFont);
        previousFontColor = font.getColor();

        // Centres a seven-character sample in the 202-pixel box; with a text width of 140, x = 679
        // + round(62 / 2) = 710.
        CODE_X = Math.round(CORNER.x + Math.round((INPUT_W - font.getW("1234567")) / 2.0f));
        CODE_Y = Math.round(CORNER.y + Math.round((INPUT_H - font.getH("1234567")) / 2.0f));

        code.add(8);
        code.add(3);
        code.add(5);
        code.add(4);
        code.add(1);
        code.add(6);
        code.add(0);

        int offsetX = LINE_1_X;
        for (final int ID : LINE_1) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_1_Y);
            offsetX += LINE_X_OFFSET;
        }

        offsetX = LINE_2_X;
        for (final int ID : LINE_2) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_2_Y);
            offsetX += LINE_X_OFFSET;
        }

        offsetX = LINE_3_X;
        for (final int ID : LINE_3) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_3_Y);
            offsetX += LINE_X_OFFSET;
        }

        // After the LINE_3 loop offsetX is 259 + 14 * 63 = 1141, so 779 is placed one step past
        // the last row-3 button but at row 2's y.
        configuration.getItem(779).setInitialX(offsetX);
        configuration.getItem(779).setInitialY(LINE_2_Y);

        offsetX = LINE_4_X;
        for (final int ID : LINE_4) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_4_Y);
            offsetX += LINE_X_OFFSET;
        }

        // Every id here is both drawn and hit-tested, so a button missing from this array would be
        // neither.
        ALL_BUTTONS = new int[] {
                823, 822, 821, 785, 803,
                815, 786, 788, 805,
                789, 793, 783, 784, 816, 781, 801,
                820, 819, 818, 811, 787, 814, 790, 791,
                792, 794, 795, 796, 797, 777, 778,
                817, 809, 808, 806, 804,
                813, 802, 812, 782,
                798, 799, 780, 807, 810,
                779, 824, 776,
        };
    }

    @Override
    protected void reload() {
    }

    @Override
    protected void allocateResources() {
    }

    @Override
    protected void initialize() {
        // Not needed.
    }

    @Override
    protected void onShow() {
        // Not needed.
    }

    @Override
    protected void onEnter() {
        font.setColor(0.2f, 0.2f, 0.2f, 1.0f);
    }

    @Override
    protected boolean onHoverAction(final Position screenPosition) {
        return false;
    }

    @Override
    protected boolean onPressAction(final Position screenPosition) {
        // Hit testing runs with the thicken algorithm off; both return paths below switch it back
        // on.
        calculator.setThickenAlgorithm(false);

        // Scans from the end so that, where buttons overlap, the one drawn on top takes the press.
        for (int i = ALL_BUTTONS.length - 1; i >= 0; i--) {
            final int ID = ALL_BUTTONS[i];

            if (calculator.contains(ID, screenPosition)) {
                // Pressing the button that is already drawn as pressed does nothing, and the break
                // below stops the scan.
                if (ID != pushedButton) {
                    checker.onLocationReset();

                    pushedButton = ID;
                    button_time = 0;

                    // DELETE
                    if (ID == 801) {
                        sounds.add(1756, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));

                        if (input.size != 0) {
                            input.removeIndex(input.size - 1);

                            builder.delete(builder.length() - 1, builder.length());
                            sequence = builder.toString();
                        }
                    }
                    // Number click.
                    else {
                        sounds.add(1820, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));

                        // Once seven digits are entered, further digits are dropped though the
                        // sound still plays; ids with no case here, such as 815, only play the
                        // sound.
                        if (input.size < code.size) {
                            switch (ID) {
                                case 824:
                                    onNumberClicked(0);
                                    break;
                                case 823:
                                    onNumberClicked(1);
                                    break;
                                case 822:
                                    onNumberClicked(2);
                                    break;
                                case 821:
                                    onNumberClicked(3);
                                    break;
                                case 820:
                                    onNumberClicked(4);
                                    break;
                                case 819:
                                    onNumberClicked(5);
                                    break;
                                case 818:
                                    onNumberClicked(6);
                                    break;
                                case 817:
                                    onNumberClicked(7);
                                    break;
                                case 809:
                                    onNumberClicked(8);
                                    break;
                                case 808:
                                    onNumberClicked(9);
                                    break;
                            }
                        }
                    }

                    calculator.setThickenAlgorithm(true);
                    // Returns true only when a newly pressed button was found.
                    return true;
                }

                break;
            }
        }

        calculator.setThickenAlgorithm(true);
        return false;
    }

    /**
     * Keeps input, builder and sequence in step, then checks after every digit, so the seventh
     * correct digit wins at once.
     */
    private void onNumberClicked(final int number) {
        input.add(number);

        builder.append(number);
        sequence = builder.toString();

        templateCheckPassCondition();
    }

    @Override
    protected boolean onTrailAction(final Position screenPosition) {
        return false;
    }

    @Override
    protected boolean onRaiseAction(final Position screenPosition) {
        return false;
    }

    @Override
    protected void update(final float delta) {
        if (pushedButton != -1) {
            // Clamping to exactly BUTTON_TIME makes the equality test reliable; with delta 0.1 the
            // time goes 0.1, then min(0.2, 0.12) = 0.12, which releases the button.
            button_time = Math.min(button_time + delta, BUTTON_TIME);
            if (button_time == BUTTON_TIME)
                pushedButton = -1;
        }
    }

    @Override
    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        // Draw code.
        font.draw(batch, sequence, CODE_X, CODE_Y);

        // Draw the keyboard.
        for (final int ID : ALL_BUTTONS) {
            // Ids with no texture are skipped entirely.
            final TextureRegion region = loader.getLocationObject(ID);
            if (region != null) {
                if (ID == pushedButton) {
                    // Cuts the bottom BUTTON_CUT_HEIGHT rows from the texture for the pressed
                    // look, reusing one TextureRegion each frame.
                    clickedButton.setRegion(region, 0, 0, region.getRegionWidth(), region.getRegionHeight() - BUTTON_CUT_HEIGHT);
                    batch.draw(clickedButton, configuration.getItem(ID).getInitialX(), configuration.getItem(ID).getInitialY() + BUTTON_CUT_HEIGHT, clickedButton.getRegionWidth(), clickedButton.getRegionHeight());
                }
                else
                    batch.draw(region, configuration.getItem(ID).getInitialX(), configuration.getItem(ID).getInitialY(), region.getRegionWidth(), region.getRegionHeight());
            }
        }
    }

    @Override
    protected boolean checkPassCondition() {
        // Digits are compared only once all seven are entered, from the last one back; any
        // mismatch fails.
        if (input.size == code.size) {
            for (int i = code.size - 1; i >= 0; i--)
                if (code.get(i) != input.get(i))
                    return false;

            return true;
        }

        return false;
    }

    @Override
    protected void onWin() {
        executeGameEffects();
    }

    @Override
    protected void executeGameEffects() {
        // The game deactivates and finishes itself before playing the sound, adding game 1535 to
        // the location and setting the message.
        setActive(false);
        templateFinish();

        // Sound.
        sounds.add(1757, Priority.Medium);

        // Locations.
        location.addGame(1535);

        // Message.
        messages.setMessage(configuration.getMessage(1467));
    }

    @Override
    protected void serialize(final Store store) {
        // Only input is saved; builder and sequence are derived from it on load.
        store.data.add(input);
    }

    @Override
    protected void deserialize(final Store store) {
        input = (IntArray)store.data.get(0);

        // builder is appended to, not cleared, so it must be empty here for sequence to equal the
        // restored input.
        for (int i = 0; i != input.size; i++)
            builder.append(input.get(i));

        sequence = builder.toString();
    }

    @Override
    protected void onFinish() {
        // Not needed.
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onOuterAction(int actionArgument) {
    }

    @Override
    protected void onActivate() {
        // Not needed.
    }

    @Override
    protected void onDeactivate() {
        // Not needed.
    }

    @Override
    protected void onChangeLocation() {
        // Not needed.
    }

    @Override
    protected void onLeaveLocation() {
        // Undoes the darker colour set in onEnter.
        font.setColor(previousFontColor);
    }

    @Override
    protected void onExit() {
        // Not needed.
    }

    // endregion
}
