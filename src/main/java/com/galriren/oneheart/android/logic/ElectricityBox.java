package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.periodic.PeriodicFlag;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

import java.text.DecimalFormat;
import java.util.EnumSet;

/**
 * Minigame about voltage balancing - structured as electrical box with groups
 * of resistor slots, with a pointer showing current voltage on measuring device:
 * <p>
 * - a resistor is taken by clicking its slot and put down by clicking an empty
 * slot<br/>
 * - the minigame is finished when the measured voltage exceeds 129.22V<br/>
 */
public class ElectricityBox extends MiniGame {

    /**
     * Zone ids of resistor slots placed horizontally.
     */
    private final int[] horizontal = {518, 516, 521, 519, 526, 527, 528, 529},
    /**
     * Zone ids of resistor slots placed vertically.
     */
    vertical = {537, 525, 524, 523, 530, 534, 533, 535},
    /**
     * These groups contain ids of slot zones, grouped by 4 items whose
     * resistances are summed together.
     * */
            dimmer1 = {537, 525, 524, 523},
    dimmer2 = {530, 534, 533, 535},
    dimmer3 = {518, 516, 521, 519},
    dimmer4 = {526, 527, 528, 529};

    /**
     * Voltage properties, animation duration & angle offset of the pointer.
     */
    private static final float BASE_VOLTAGE = 230, SURGE_VOLTAGE = 142, MAX_DURATION = 3, ROTATION_OFFSET = 10;
    /**
     * Offset of detection for all slots (zone + 10).
     */
    private static final int DETECTION_OFFSET = 10,
    /**
     * Position of items in center of the screen.
     */
    ICON_CENTER_X = 150, ICON_CENTER_Y = 182;

    /**
     * Formatter of the voltage.
     */
    private final DecimalFormat format = new DecimalFormat();

    /**
     * Associations of space slots and resistors & current resistor size.
     */
    private final IntMap<ResistorType> slots = new IntMap<ResistorType>();
    /**
     * One size shared by every resistor sprite, taken from item 537 in initialize.
     */
    private int RESISTOR_W, RESISTOR_H;

    /**
     * Currently used resistor.
     */
    private ResistorType currentResistor = ResistorType.None;

    /**
     * Current full value of measured volts and previous full value of measured volts.
     */
    private float currVoltage = 0, prevVoltage = 0,
    /**
     * Current state of animation for pointer rotation.
     */
    rotation;
    /**
     * Full time of animation for pointer rotation and current measured time.
     */
    private float duration = MAX_DURATION, time;
    /**
     * Message shown while a resistor is held.
     */
    private MessageBar message;
    /**
     * Image of the resistor place in message.
     */
    private TextureRegion iconPlace;

    ElectricityBox(OneHeart game) {
        super(game);
    }

    @Override
    protected void create() {
        //ASSOCIATING RESISTORS WITH SPACE SLOTS:
        slots.put(537, ResistorType.Ten);
        slots.put(525, ResistorType.One);
        slots.put(524, ResistorType.One);
        slots.put(523, ResistorType.Five);

        slots.put(530, ResistorType.Five);
        slots.put(534, ResistorType.Three);
        // Slot 533 starts empty. With 15 resistors in 16 slots, at most two slots are ever empty:
        // this one, plus the source of a held resistor.
        slots.put(533, ResistorType.None);
        slots.put(535, ResistorType.Three);

        slots.put(518, ResistorType.Two);
        slots.put(516, ResistorType.One);
        slots.put(521, ResistorType.Two);
        slots.put(519, ResistorType.Two);

        slots.put(526, ResistorType.Three);
        slots.put(527, ResistorType.Five);
        slots.put(528, ResistorType.Three);
        slots.put(529, ResistorType.Two);

        //CREATING INITIAL VOLTAGE:
        currVoltage = prevVoltage = voltage();

        //CREATING MESSAGE:
        message = new MessageBar(FontType.NormalFont);
        message.initialize(game);
        message.setLayoutAlign(LayoutAlign.PointCenter);
        message.setColor(Consts.HIGHLIGHT_COLOR);
        message.setMessage(configuration.getMessage(1473));
        // Offsets the message by two of its own heights from the icon center, so it does not cover
        // the held resistor icon.
        message.setPosition(ICON_CENTER_X,ICON_CENTER_Y - 2 * message.getHeight());
        message.setFocusType(FocusType.Menu);
        message.setNeverending(true);

        //LOADING PLACE IMAGE:
        iconPlace = loader.getPermanent(1639);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void allocateResources() {

    }

    @Override
    protected void initialize() {
        //ASSIGNING RESISTORS SIZE:
        RESISTOR_W = configuration.getItem(537).getWidth();
        RESISTOR_H = configuration.getItem(537).getHeight();

        //SETTING FORMAT:
        format.setMaximumFractionDigits(2);

        //IF LOADED THEN RUN VERSION WITHOUT OFFSETS:
        if (isSavedAndLoaded()) {
            //ENLARGING SPACE SLOTS FOR VERTICAL RESISTORS:
            for (int i : vertical) {
                Item item = configuration.getItem(i);
                item.setW(item.getWidth() + 2 * DETECTION_OFFSET);
            }
            //ENLARGING SPACE SLOTS FOR HORIZONTAL RESISTORS:
            for (int i : horizontal) {
                Item item = configuration.getItem(i);
                item.setH(item.getHeight() + 2 * DETECTION_OFFSET);
            }
        } else {
            //ENLARGING SPACE SLOTS FOR VERTICAL RESISTORS + ADDING OFFSET:
            for (int i : vertical) {
                Item item = configuration.getItem(i);
                // Shifting X back by DETECTION_OFFSET while widening by 20 keeps the zone centered
                // on the slot, and draw adds the offset back. The loaded branch above only grows
                // the size and leaves positions as they are.
                item.setInitialX(item.getInitialX() - DETECTION_OFFSET);
                item.setW(item.getWidth() + 2 * DETECTION_OFFSET);
            }
            //ENLARGING SPACE SLOTS FOR HORIZONTAL RESISTORS + ADDING OFFSET:
            for (int i : horizontal) {
                Item item = configuration.getItem(i);
                item.setInitialY(item.getInitialY() - DETECTION_OFFSET);
                item.setH(item.getHeight() + 2 * DETECTION_OFFSET);
            }
        }
    }

    @Override
    protected void onShow() {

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
        if (!isWon()) {
            //DISABLE THICKENED HIT DETECTION WHILE TESTING SLOTS:
            calculator.setThickenAlgorithm(false);

            //PROCESS EACH RESISTOR SLOT ZONE:
            for (IntMap.Keys i = slots.keys(); i.hasNext; ) {
                //GET SLOT ZONE LOCATION ID:
                int ID = i.next();

                //TRY TO DETERMINE ITS CONTACT POINT:
                if (calculator.contains(ID, position)) {

                    //IF FOUND & NO RESISTOR IS HELD:
                    if (currentResistor == ResistorType.None) {
                        //RESET TIME, BACKUP LAST VOLTAGE AND GET CURRENT RESISTOR IN SLOT, ENABLE ANIMATION:
                        time = 0;
                        // Taking a resistor leaves None in its slot, so the recomputed voltage
                        // treats it as removed from its group.
                        prevVoltage = currVoltage;
                        currentResistor = slots.get(ID);
                        slots.put(ID, ResistorType.None);

                        //TAKING RESISTOR:
                        //RECALCULATE VOLTAGE & PLAY SOUND & UPDATE VOLTAGE MESSAGE:
                        currVoltage = voltage();
                        // The animation length scales with the voltage change: a 71V jump lasts 71
                        // / 142 * 3 = 1.5s. An unchanged voltage gives 0, which update treats as
                        // no animation.
                        duration = Math.abs(currVoltage - prevVoltage) / SURGE_VOLTAGE * MAX_DURATION;
                        sounds.add(1770, Priority.Medium);
                        String currentVoltage = format.format(currVoltage);
                        messages.setMessage(configuration.getMessage(1428) +
                                " " + currentVoltage + "V");
                    } else if (slots.get(ID) != ResistorType.None) { //IF THERE IS ALREADY A RESISTOR IN SLOT - ABORT:

                        //OCCUPIED SLOT NOTIFICATION:
                        cursor.enableClickPlace(Color.RED);
                        // Dropping onto an occupied slot changes nothing and only flashes the red
                        // click marker.
                        calculator.setThickenAlgorithm(true);
                        return true;
                    } else { //IF FOUND & CHOSEN SLOT IS EMPTY:
                        //RESET TIME, BACKUP LAST VOLTAGE AND STORE RESISTOR IN SLOT - ENABLE ANIMATION:
                        time = 0;
                        prevVoltage = currVoltage;
                        slots.put(ID, currentResistor);
                        currentResistor = ResistorType.None;

                        //LEAVING RESISTOR:
                        //RECALCULATE VOLTAGE & PLAY SOUND & UPDATE VOLTAGE MESSAGE:
                        currVoltage = voltage();
                        duration = Math.abs(currVoltage - prevVoltage) / SURGE_VOLTAGE * MAX_DURATION;
                        sounds.add(1769, Priority.Medium);
                        String currentVoltage = format.format(currVoltage);
                        messages.setMessage(configuration.getMessage(1428) +
                                " " + currentVoltage + "V");
                    }
                    calculator.setThickenAlgorithm(true);
                    return true;
                }
            }
            calculator.setThickenAlgorithm(true);
        }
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

    /**
     * This function computes voltage from the summed resistances of the four
     * groups ({@link #dimmer1}, {@link #dimmer2}, {@link #dimmer3}, {@link #dimmer4}).
     * */
    protected float voltage() {
        //RESET VALUES IN EACH GROUP:
        int r1 = 0, r2 = 0, r3 = 0, r4 = 0;

        //SUMMING RESISTANCE OF EACH GROUP:
        for (int i : dimmer1) {
            // Every dimmer id needs an entry in slots, with empty slots holding None (value 0); a
            // missing key makes IntMap.get return null.
            r1 += slots.get(i).value;
        }
        for (int i : dimmer2) {
            r2 += slots.get(i).value;
        }
        for (int i : dimmer3) {
            r3 += slots.get(i).value;
        }
        for (int i : dimmer4) {
            // The starting sums are 17, 11, 7 and 13, giving 230 * 11 * 13 / (28 * 20 + 17 * 11) ≈
            // 44.03V. A zero denominator would need a whole pair of groups empty, which two free
            // slots cannot produce.
            r4 += slots.get(i).value;
        }
        //CALCULATE CURRENT VOLTAGE:
        return BASE_VOLTAGE * r2 * r4 / ((r1 + r2) * (r3 + r4) + r1 * r2);
    }

    @Override
    protected void update(float tick) {
        //DO SEPARATE ALGORITHM FOR END GAME - SHOW WIN VOLTAGE:
        if(isWon()) {
            // After a win, time still runs up to duration, but rotation is no longer recomputed,
            // so the pointer stays where the win was detected.
            if(time < duration) {
                time = Math.min(time + tick, duration);
            }
        }
        else {
            //IF ANIMATION IS TURNED ON:
            if (time < duration) {
                //ANIMATE VOLTAGE:
                time = Math.min(time + tick, duration);

                //INTERPOLATE & RECOMPUTE POINTER ANGLE:
                rotation = ((prevVoltage + time / duration * (currVoltage - prevVoltage)) - 71.0F) / 71.0F * 51.0F;

                //CHECK WIN CONDITION DURING EACH ALGORITHM CYCLE:
                templateCheckPassCondition();
            }
        }
    }

    @Override
    protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
        //IF LOCATION CONTAINS ITEM, THEN TURN ON FADING:
        if (location.hasItem(542)) {
            // Resistors fade out as item 542 fades in.
            batch.setColor(1, 1, 1, 1 - configuration.getItem(542).getFadeFactor());
        }
        //PROCESS RESISTORS FOR EACH SLOT ZONE:
        for (int i : vertical) {
            //IF FOUND RESISTOR IN SPECIFIED SLOT:
            if (slots.get(i).value != 0) {
                // None has value 0 and is skipped. Vertical resistors are drawn at initialX +
                // DETECTION_OFFSET, which undoes the leftward shift from initialize.
                batch.draw(loader.getLocationObject(slots.get(i).resistor), //GET RESISTOR ID, DRAW:
                           configuration.getItem(i).getInitialX() + DETECTION_OFFSET, configuration.getItem(i).getInitialY(),
                           RESISTOR_W, RESISTOR_H); //DRAW IMAGE DATA
            }
        }
        for (int i : horizontal) {
            //IF FOUND RESISTOR IN SPECIFIED SLOT:
            if (slots.get(i).value != 0) {
                // Horizontal resistors are centered in their widened zone and drawn rotated by 90
                // degrees.
                batch.draw(loader.getLocationObject(slots.get(i).resistor), //GET RESISTOR ID, DRAW:
                           configuration.getItem(i).getInitialX() + configuration.getItem(i).getWidth() / 2 - RESISTOR_W / 2,
                           configuration.getItem(i).getInitialY() + configuration.getItem(i).getHeight() / 2 - RESISTOR_H / 2,
                           RESISTOR_W, RESISTOR_H, 90); //DRAW IMAGE DATA
            }
        }
        // The tint is reset first so the pointer never fades. The pointer turns about the middle
        // of its left edge, by ROTATION_OFFSET minus rotation.
        batch.setColor(Color.WHITE);
        //PROCESS ARROW FOR POINTER CENTER ROTATION
        batch.draw(loader.getLocationObject(532),
                   configuration.getItem(532).getInitialX(),
                   configuration.getItem(532).getInitialY(),
                   configuration.getItem(532).getWidth(),
                   configuration.getItem(532).getHeight(),
                   ROTATION_OFFSET - rotation, 0, configuration.getItem(532).getHeight() / 2);

        //IF CURRENT USED RESISTOR & GAME NOT FINISHED:
        if(currentResistor != ResistorType.None && !isWon()) {
            //DRAW MESSAGE:
            message.draw(batch);

            //DRAW ICON PLACE:
            batch.draw(iconPlace,ICON_CENTER_X - iconPlace.getRegionWidth() / 2,
                                 ICON_CENTER_Y - iconPlace.getRegionHeight() / 2,
                                 iconPlace.getRegionWidth(),
                                 iconPlace.getRegionHeight());

            //DRAW RESISTOR TAKEN:
            TextureRegion resistrorIcon = loader.getLocationObject(currentResistor.resistor);
            // The held resistor is drawn centered over the place icon.
            batch.draw(resistrorIcon, ICON_CENTER_X - resistrorIcon.getRegionWidth() / 2,
                                      ICON_CENTER_Y - resistrorIcon.getRegionHeight() / 2,
                                      resistrorIcon.getRegionWidth(),
                                      resistrorIcon.getRegionHeight());
        }
    }

    /**
     * Uses the same interpolation as update, so the threshold is tested against the voltage the
     * pointer shows rather than the final value. Update calls it only while time < duration, so
     * duration is then above 0.
     */
    @Override
    protected boolean checkPassCondition() {
        //IF INTERPOLATED VOLTAGE EXCEEDS THRESHOLD:
        return prevVoltage + time / duration * (currVoltage - prevVoltage) > 129.22F;
    }

    @Override
    protected void executeGameEffects() {
        sounds.addParallel(1767);
        location.addItem(544);

        Location magazine = locations.getLocation(1272);
        magazine.removeAnimation(21);
        magazine.removeAnimation(45);
        magazine.removeItem(1062);
        magazine.removeItem(1077);
        magazine.removeItem(1078);
        magazine.removeItem(1079);
        magazine.removeItem(1080);

        magazine.addItem(1075);
        magazine.addItem(1070);
        magazine.addItem(1068);
        magazine.addItem(1072);

        Location violation = locations.getLocation(1279);
        violation.removeAnimation(45);
        violation.removeItem(875);

        trigger.remove(1804, 1272, EnumSet.of(PeriodicFlag.RemoveBySound));

        messages.setMessage(configuration.getMessage(1469));

        configuration.getItem(1063).setLinkLocation(-1);

        locations.getLocation(1305).blockLocation();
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
        // The order slots, currVoltage, currentResistor must match indices 0, 1 and 2 in
        // deserialize. prevVoltage, time and duration are not stored.
        store.data.add(slots);
        store.data.add(currVoltage);
        store.data.add(currentResistor);
    }

    @Override
    protected void deserialize(Store store) {
        // Entries are copied into the existing map because slots is final.
        IntMap<?> oSlots = (IntMap<?>)store.data.get(0);
        for(IntMap.Keys i = oSlots.keys(); i.hasNext; ) {
            int ID = i.next();
            slots.put(ID, (ResistorType)oSlots.get(ID));
        }
        // currVoltage was autoboxed to Float when it was stored.
        currVoltage = (Float)store.data.get(1);
        currentResistor = (ResistorType)store.data.get(2);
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

    /**
     * Holds the resistor type and value for lookup actions.
     * */
    enum ResistorType {
        Ten(10, 514),
            Five(5, 515),
            Three(3, 522),
            Two(2, 539),
            One(1, 517),
            /**
             * None marks an empty slot or no held resistor, and draw relies on its value being 0.
             */
            None(0, 0);

        ResistorType(int value, int resistor) {
            this.value = value;
            this.resistor = resistor;
        }
        /**
         * The numeric value of the resistor.
         * */
        final int value;
        /**
         * Resistor id related to location item representing the icon.
         * */
        final int resistor;
    }
}
