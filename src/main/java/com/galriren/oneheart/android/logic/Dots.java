/*
 * Runs a drag-the-dots puzzle: 24 dots connected by a fixed edge list are scattered at random over
 * a board, and the player drags them one at a time. Press picks the dot under the pointer, trail
 * moves it while clamping it to the board edge, and raise ends the drag and re-checks the pass
 * condition. The pass condition walks every pair of edges that share no endpoint and requires one
 * edge's line to leave both ends of the other edge on one side. A hint animates all dots in update
 * toward jittered preset targets, and leaving the location snaps them to the end of that
 * animation. On a win, effects are queued for a fixed set of items and an achievement may be
 * granted.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Curve;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;
import java.util.Random;

public class Dots extends MiniGame {

    /************** **************\
     ***** ENVIRONMENT VALUES *****
    \** **************/

    // Countable constants

    private final float DISTANCE_PER_POINT = new Position(6, 6).distance();
    /**
     * Fixes how many dots exist; positions and graph are indexed 0..VERTEX_COUNT-1, and every loop
     * and the hint target list depend on exactly this many entries.
     */
    private final int VERTEX_COUNT  = 24;

    // Specific board rectangle

    private final Rectangle allBoard = new Rectangle();
    /**
     * Board shrunk by 3 px on each side in create, so with the values set there it spans 983..1475
     * horizontally and 88..758 vertically; hint targets are passed through bound against it.
     */
    private final Rectangle cutBoard = new Rectangle();
    /**
     * Board grown by 25 px on each side, 955..1503 by 60..786, so a press slightly outside the
     * board can still start a drag on a dot sitting on the edge.
     */
    private final Rectangle detectionBoard = new Rectangle();
    /**
     * Integer centre of allBoard, set at the end of create; trail uses it as the origin of the ray
     * that clamps a dragged dot to the board border.
     */
    private int BOARD_CENTER_X;
    private int BOARD_CENTER_Y;

    // Static values

    private final int DOT_W = 6;
    private final int DOT_H = 6;
    /**
     * Half of the screen size of one line segment sprite, round(6 / 2f) = 3, used to centre each
     * sprite on its curve point.
     */
    private final int DOT_WIDTH_HALF_SCREEN = Math.round(DOT_W / 2f);
    private final int DOT_HEIGHT_HALF_SCREEN = Math.round(DOT_H / 2f);

    /**
     * Size of the dot region taken from loader object 627 in initialize; until initialize has run
     * these are 0, so hit testing and dot drawing rely on that call happening first.
     */
    private int SOURCE_DOT_W;
    private int SOURCE_DOT_H;
    private int SOURCE_DOT_W_HALF;
    private int SOURCE_DOT_H_HALF;

    /**
     * Only the RGB parts of these colours reach the batch; draw always passes alpha 1 alongside
     * them.
     */
    private final Color NORMAL_COLOR = new Color(1, 1, 1, 0.7f);
    private final Color TINTED_COLOR = new Color(1, 0, 0, 0.7f);
    private final Color NO_ALPHA_DOT = new Color(1, 0, 0, 1);

    /** Current dots positions */
    private Array<Position> positions = new Array<Position>(true, VERTEX_COUNT);

    /** Edges list for each dot */
    private Array<IntArray> graph = new Array<IntArray>(true, VERTEX_COUNT);

    /** Index of dot which is now dragged */
    private int dragVertex = -1;

    // Hint

    private static final float HINT_TIME = 2.4f;
    /**
     * Seconds elapsed in the current hint animation, from 0 up to HINT_TIME.
     */
    private float hint_time = 0;
    /**
     * Per-dot movement added to hintedSources; index i belongs to dot i, filled in onOuterAction.
     */
    private Array<Position> hintedOffsets;
    /**
     * Copies of the dot positions taken when the hint starts, so the animation interpolates from a
     * fixed start while positions is overwritten each frame.
     */
    private Array<Position> hintedSources;
    /**
     * Maximum jitter in pixels around each hint target, 30% of the board width: (int)(498 * 0.3) =
     * 149.
     */
    private int hintOffsetRange;
    /**
     * True while the hint animation runs; update, onLeaveLocation and the hint arrays are used
     * only while it is set.
     */
    private boolean isHinted = false;

    // Construction

    Dots(OneHeart root){
        // All board and graph data is built later in create, not here.
        super(root);
    }

    /**
     * Creates dots board and connections.
     */
    protected void create() {
        // Define game board
        allBoard.x = 980;
        allBoard.y = 85;
        allBoard.width = 498;
        allBoard.height = 676;

        // Define game cut board (between dots)
        cutBoard.x = allBoard.x + 3;
        cutBoard.y = allBoard.y + 3;
        // Width 498 - 6 = 492 and height 676 - 6 = 670 keep the 3 px inset on both sides.
        cutBoard.width = allBoard.width - 6;
        cutBoard.height = allBoard.height - 6;

        // Define detection board for touching
        detectionBoard.x = allBoard.x - 25;
        detectionBoard.y = allBoard.y - 25;
        // Width 498 + 50 = 548 and height 676 + 50 = 726 keep the 25 px margin on both sides.
        detectionBoard.width = allBoard.width + 50;
        detectionBoard.height = allBoard.height + 50;

        // Calculate additional values
        hintOffsetRange = (int)(allBoard.width * 0.3);

        // Form game field data

        Random random = new Random();
        // Each dot gets a random spot inside allBoard; nextFloat is in [0,1), so x falls in
        // 980..1477 and y in 85..760 after truncation.
        for(int i = 0; i != VERTEX_COUNT; ++i){
            Position tmp = new Position();
            tmp.x = (int)(random.nextFloat() * allBoard.width + allBoard.x);
            tmp.y = (int)(random.nextFloat() * allBoard.height + allBoard.y);
            positions.add(tmp);
        }

        IntArray temporaryArray;

        // Each list holds the dots that dot i is joined to, and each edge appears in only one of
        // the two endpoint lists, so draw and the pass check see it once from that side. Lists are
        // added in index order, so the k-th add is graph entry k; the capacity argument matches
        // the number of entries that follow.
        temporaryArray = new IntArray(false, 3);
        temporaryArray.add(1);
        temporaryArray.add(2);
        temporaryArray.add(3);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(2);
        temporaryArray.add(4);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 3);
        temporaryArray.add(3);
        temporaryArray.add(4);
        temporaryArray.add(5);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 1);
        temporaryArray.add(6);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 7);
        temporaryArray.add(5);
        temporaryArray.add(7);
        temporaryArray.add(8);
        temporaryArray.add(9);
        temporaryArray.add(10);
        temporaryArray.add(11);
        temporaryArray.add(13);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 5);
        temporaryArray.add(6);
        temporaryArray.add(7);
        temporaryArray.add(8);
        temporaryArray.add(14);
        temporaryArray.add(15);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(15);
        temporaryArray.add(16);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 1);
        temporaryArray.add(8);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(9);
        temporaryArray.add(17);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 1);
        temporaryArray.add(10);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(12);
        temporaryArray.add(17);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 1);
        temporaryArray.add(10);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 3);
        temporaryArray.add(13);
        temporaryArray.add(20);
        temporaryArray.add(21);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(20);
        temporaryArray.add(22);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(17);
        temporaryArray.add(15);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(16);
        temporaryArray.add(23);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 1);
        temporaryArray.add(19);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(18);
        temporaryArray.add(19);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 1);
        temporaryArray.add(19);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 2);
        temporaryArray.add(20);
        temporaryArray.add(23);
        graph.add(temporaryArray);

        // Dots 20, 22 and 23 list no edges of their own but are still reached as endpoints from
        // other lists.
        temporaryArray = new IntArray(false, 0);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 1);
        temporaryArray.add(22);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 0);
        graph.add(temporaryArray);

        temporaryArray = new IntArray(false, 0);
        graph.add(temporaryArray);

        // With the board above: x = 980 + round(249) = 1229, y = 85 + round(338) = 423.
        BOARD_CENTER_X = (int)(allBoard.x + Math.round(allBoard.width / 2f));
        BOARD_CENTER_Y = (int)(allBoard.y + Math.round(allBoard.height / 2f));
    }

    @Override
    protected void reload() {

    }

    protected void allocateResources() {

    }

    protected void initialize() {
        // Reads the dot sprite size once; SOURCE_DOT_*_HALF is then used both to centre the drawn
        // dot and to place the hit box in onPressAction.
        SOURCE_DOT_W = loader.getLocationObject(627).getRegionWidth();
        SOURCE_DOT_H = loader.getLocationObject(627).getRegionHeight();
        SOURCE_DOT_W_HALF = Math.round(SOURCE_DOT_W / 2f);
        SOURCE_DOT_H_HALF = Math.round(SOURCE_DOT_H / 2f);
    }

    protected void onShow() {

    }

    protected void onEnter() {

    }

    @Override
    protected boolean onHoverAction(Position pos) {
        return false;
    }

    @Override
    protected boolean onPressAction(Position pos) {
        boolean result = false;

        // The pass condition is evaluated through the template before any dot is picked up, so a
        // press can end a puzzle that is already solved.
        templateCheckPassCondition();

        if(detectionBoard.contains(pos.x, pos.y)){
            // Dots are tested from index 0 upwards and the first hit wins; draw paints from the
            // highest index down, so the chosen dot is the one drawn on top.
            for(int i= 0; i != VERTEX_COUNT; ++i){
                Position dot_pos = positions.get(i);
                // Item 627 is moved over dot i so the calculator can reuse its hit shape; after
                // the loop it stays wherever the last tested dot put it.
                configuration.getItem(627).setInitialX(dot_pos.x - SOURCE_DOT_W_HALF);
                configuration.getItem(627).setInitialY(dot_pos.y - SOURCE_DOT_H_HALF);
                if(calculator.contains(627, pos)){
                    dragVertex = i;
                    // Pick-up sound played only when a dot was actually grabbed.
                    sounds.add(1739, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    protected boolean onTrailAction(Position pos) {
        boolean result;

        // Without a grabbed dot the trail is reported as not handled.
        if(dragVertex != -1){
            if(allBoard.contains(pos.x, pos.y)) {
                positions.get(dragVertex).x = pos.x;
                positions.get(dragVertex).y = pos.y;
            } else {
                // A pointer straight above or below the centre would make line_k divide by zero,
                // so the dot is placed on the top or bottom edge at the centre's x.
                if(pos.x == BOARD_CENTER_X) {
                    positions.get(dragVertex).x = BOARD_CENTER_X;
                    if (pos.y < allBoard.y) {
                        positions.get(dragVertex).y = (int) allBoard.y;
                    } else {
                        positions.get(dragVertex).y = (int) (allBoard.y + allBoard.height);
                    }
                } else if(pos.y == BOARD_CENTER_Y){
                    // A pointer level with the centre gives line_k = 0, and 1 / line_k in the top
                    // and bottom formulas would be infinite, so the dot goes straight to the left
                    // or right edge.
                    if (pos.x < allBoard.x) {
                        positions.get(dragVertex).x = (int) allBoard.x;
                    } else {
                        positions.get(dragVertex).x = (int) (allBoard.x + allBoard.width);
                    }
                    positions.get(dragVertex).y = BOARD_CENTER_Y;
                } else {
                    // Slope of the board diagonal, 676 / 498, about 1.357.
                    float k = allBoard.height / allBoard.width;
                    // Slope of the ray from the board centre through the pointer; the dot is
                    // placed where this ray meets the border.
                    float line_k = (pos.y - BOARD_CENTER_Y) / (float) (pos.x - BOARD_CENTER_X);

                    // The two tests compare the pointer with the diagonal through the corners (x,
                    // y) and (x + w, y + h) and with the one through (x, y + h) and (x + w, y),
                    // which both pass through the centre; the quarter the pointer falls in picks
                    // the side the ray crosses.
                    if (pos.y <= pos.x * k + allBoard.y - allBoard.x * k) {
                        if (pos.y < -k * pos.x + allBoard.y + allBoard.height + allBoard.x * k) {
                            // Top side
                            positions.get(dragVertex).x = (int) ((allBoard.y - pos.y + (pos.x * line_k)) * (1 / line_k));
                            positions.get(dragVertex).y = (int) allBoard.y;
                        } else {
                            // Right side
                            positions.get(dragVertex).x = (int) (allBoard.x + allBoard.width);
                            // x is fixed to the far edge and y is read off the ray at that x.
                            positions.get(dragVertex).y = (int) (((allBoard.x + allBoard.width) * line_k) + pos.y - pos.x * line_k);
                        }
                    } else {
                        if (pos.y < -k * pos.x + allBoard.y + allBoard.height + allBoard.x * k) {
                            // Left side
                            positions.get(dragVertex).x = (int) allBoard.x;
                            // x is fixed to the near edge and y is read off the ray at that x.
                            positions.get(dragVertex).y = (int) ((allBoard.x * line_k) +  pos.y - (pos.x * line_k));
                        } else {
                            // Bottom side
                            positions.get(dragVertex).x = (int) (((allBoard.y + allBoard.height - pos.y + (pos.x * line_k)) * (1 / line_k)));
                            positions.get(dragVertex).y = (int) (allBoard.y + allBoard.height);
                        }
                    }
                }
            }
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    protected boolean onRaiseAction(Position pos) {
        boolean result;

        if(dragVertex != -1){
            // Releasing a dot clears the drag and runs the pass check on the new layout; a release
            // with nothing grabbed is not handled.
            dragVertex = -1;
            templateCheckPassCondition();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    protected void update(float delta) {
        // Update hint
        if(isHinted){
            // Fraction of the hint animation done, 0..1; positions are rebuilt from the saved
            // start each frame rather than stepped, so frame rate only changes smoothness. The
            // fraction is taken before this frame's delta is added.
            float t = hint_time / HINT_TIME;
            for(int i = 0; i != VERTEX_COUNT; ++i) {
                Position cur = positions.get(i);
                cur.x = (int)(hintedSources.get(i).x + t * hintedOffsets.get(i).x);
                cur.y = (int)(hintedSources.get(i).y + t * hintedOffsets.get(i).y);
            }
            // Clamping to HINT_TIME makes the equality test exact, which ends the animation.
            hint_time = Math.min(hint_time + delta, HINT_TIME);
            if(hint_time == HINT_TIME){
                isHinted = false;
            }
        }
    }

    /**
     * Draws whole range of lines and dots.
     * @param smartSpriteBatch Current working smart spriteBatch
     */
    protected void draw(SmartSpriteBatch smartSpriteBatch, FrameBuffer frameBuffer) {
        int c_index;
        int c_value;

        // Edges use red once won and white otherwise, both at full alpha.
        if(isWon()){
            smartSpriteBatch.setColor(TINTED_COLOR.r, TINTED_COLOR.g, TINTED_COLOR.b, 1);
        } else {
            smartSpriteBatch.setColor(NORMAL_COLOR.r, NORMAL_COLOR.g, NORMAL_COLOR.b, 1);
        }

        // Each edge is drawn as a row of small sprites (object 622) placed along the points that
        // lineCurve returns for spacing DISTANCE_PER_POINT.
        for(int v=VERTEX_COUNT-1; v>=0; --v){
            IntArray cVertexConnectionsArray = graph.get(v);
            for(c_index = cVertexConnectionsArray.size-1; c_index>=0; --c_index){
                c_value = cVertexConnectionsArray.get(c_index);
                Curve curve = calculator.lineCurve(positions.get(v), positions.get(c_value), DISTANCE_PER_POINT);
                for (int i = curve.size() - 1; i >= 0; --i) {
                    Vector2 tpos = curve.get(i);
                    smartSpriteBatch.draw(loader.getLocationObject(622), tpos.x - DOT_WIDTH_HALF_SCREEN, tpos.y - DOT_HEIGHT_HALF_SCREEN, DOT_W, DOT_H);
                }
            }
        }

        if(isWon()){
            // Dots are drawn after all edges so they sit above the lines.
            smartSpriteBatch.setColor(NO_ALPHA_DOT.r, NO_ALPHA_DOT.g, NO_ALPHA_DOT.b, 1);
        } else {
            smartSpriteBatch.setColor(Color.WHITE);
        }

        // Drawn from the highest index down, so dot 0 ends up on top, matching the pick order in
        // onPressAction.
        for(int i=VERTEX_COUNT-1; i>=0; --i) {
            Position dotPosition = positions.get(i);
            smartSpriteBatch.draw(loader.getLocationObject(627), dotPosition.x - SOURCE_DOT_W_HALF, dotPosition.y - SOURCE_DOT_H_HALF, SOURCE_DOT_W, SOURCE_DOT_H);
        }

        // Restores white so later drawing on the shared batch is not tinted.
        smartSpriteBatch.setColor(Color.WHITE);
    }

    @Override
    protected boolean checkPassCondition() {
        // Stays true when every tested pair passes, since any failing pair returns false at once.
        boolean result = true;

        for(int i1=0; i1 != VERTEX_COUNT; ++i1){
            IntArray first_vertex = graph.get(i1);

            for(int c1_index = first_vertex.size-1; c1_index >= 0; --c1_index){
                int c1_value = first_vertex.get(c1_index);

                // An edge from a dot to itself is skipped.
                if(i1 == c1_value)
                    continue;

                for(int i2=0; i2 != VERTEX_COUNT; ++i2){
                    // A second edge is considered only from a dot that is not an endpoint of the
                    // first edge.
                    if(i2 == i1 || i2 == c1_value)
                        continue;

                    IntArray second_vertex = graph.get(i2);
                    for(int c2_index = second_vertex.size-1; c2_index >= 0; --c2_index){
                        int c2_value = second_vertex.get(c2_index);

                        // Edges that touch the first edge at an endpoint, or loop on themselves,
                        // are not tested, since joined edges always meet there.
                        if(c2_value == i2 || c2_value == i1 || c2_value == c1_value)
                            continue;

                        // Each unordered pair of edges is visited twice, once from each side, and
                        // both visits run the same four side tests.
                        Position i1_position = positions.get(i1);
                        Position c1_position = positions.get(c1_value);
                        Position i2_position = positions.get(i2);
                        Position c2_position = positions.get(c2_value);

                        // Edges cross when each edge's endpoints lie on opposite sides of the other edge's line
                        boolean a = ((((float)(c1_position.y - i1_position.y) / (c1_position.x - i1_position.x)) * (i2_position.x - i1_position.x) >= (i2_position.y - i1_position.y)) && (((float)(c1_position.y - i1_position.y) / (c1_position.x - i1_position.x)) * (c2_position.x - i1_position.x) >= (c2_position.y - i1_position.y)));
                        boolean b = ((((float)(c1_position.y - i1_position.y) / (c1_position.x - i1_position.x)) * (i2_position.x - i1_position.x) < (i2_position.y - i1_position.y)) && (((float)(c1_position.y - i1_position.y) / (c1_position.x - i1_position.x)) * (c2_position.x - i1_position.x) < (c2_position.y - i1_position.y)));
                        // a means both ends of the second edge are on or below the first edge's
                        // line in y, b means both are strictly above it; either way that line
                        // separates the edges.
                        result = a || b;
                        if( ! result){
                            // Same two side tests with the roles swapped, using the second edge's
                            // line against the first edge's endpoints.
                            result = (((float)(c2_position.y - i2_position.y) / (c2_position.x - i2_position.x)) * (i1_position.x - i2_position.x) >= (i1_position.y - i2_position.y)) && (((float)(c2_position.y - i2_position.y) / (c2_position.x - i2_position.x)) * (c1_position.x - i2_position.x) >= (c1_position.y - i2_position.y));
                            if( ! result) {
                                result = ((((float)(c2_position.y - i2_position.y) / (c2_position.x - i2_position.x)) * (i1_position.x - i2_position.x) < (i1_position.y - i2_position.y)) && (((float)(c2_position.y - i2_position.y) / (c2_position.x - i2_position.x)) * (c1_position.x - i2_position.x) < (c1_position.y - i2_position.y)));
                                if (!result) {
                                    // Neither line keeps the other edge wholly on one side, so the
                                    // pair counts as crossing and the puzzle is not solved.
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected void executeGameEffects() {
        // Stops the mini game before the win effects are queued, then takes item 615 off the
        // location.
        setActive(false);
        location.removeItem(615);
        // Set effects
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 748);
        // The same seven item ids get four queued or configured changes below, in the same order
        // each time.
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 834);
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 378);
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 1064);
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 231);
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 456);
        store.addExecution(StoreEvent.ItemSetDisappearingOnTrue, 962);
        // Animation index and sound are set directly on the configuration, while disappearing,
        // message update and storyline go through store events.
        configuration.getItem(748).setAnimation(0);
        configuration.getItem(834).setAnimation(0);
        configuration.getItem(378).setAnimation(0);
        configuration.getItem(1064).setAnimation(0);
        configuration.getItem(231).setAnimation(0);
        configuration.getItem(456).setAnimation(0);
        configuration.getItem(962).setAnimation(0);
        store.addExecution(StoreEvent.ItemUpdateMessage, 748);
        store.addExecution(StoreEvent.ItemUpdateMessage, 834);
        store.addExecution(StoreEvent.ItemUpdateMessage, 378);
        store.addExecution(StoreEvent.ItemUpdateMessage, 1064);
        store.addExecution(StoreEvent.ItemUpdateMessage, 231);
        store.addExecution(StoreEvent.ItemUpdateMessage, 456);
        store.addExecution(StoreEvent.ItemUpdateMessage, 962);
        // One sound id is shared by all seven items.
        final int deadAnimalSound = 1665;
        configuration.getItem(748).setSound(deadAnimalSound);
        configuration.getItem(834).setSound(deadAnimalSound);
        configuration.getItem(378).setSound(deadAnimalSound);
        configuration.getItem(1064).setSound(deadAnimalSound);
        configuration.getItem(231).setSound(deadAnimalSound);
        configuration.getItem(456).setSound(deadAnimalSound);
        configuration.getItem(962).setSound(deadAnimalSound);
        store.addExecution(StoreEvent.ItemSetStorylineOnTrue, 748);
        store.addExecution(StoreEvent.ItemSetStorylineOnTrue, 834);
        store.addExecution(StoreEvent.ItemSetStorylineOnTrue, 378);
        store.addExecution(StoreEvent.ItemSetStorylineOnTrue, 1064);
        store.addExecution(StoreEvent.ItemSetStorylineOnTrue, 231);
        store.addExecution(StoreEvent.ItemSetStorylineOnTrue, 456);
        store.addExecution(StoreEvent.ItemSetStorylineOnTrue, 962);
        // A reference count of 7 for the shared sound, matching the seven items given it above.
        sounds.addSoundReference(deadAnimalSound, 7);
        // Sound 1457 is queued and its reference dropped right away; the message with the same id
        // is then shown.
        sounds.add(1457, Priority.Medium);
        sounds.removeSoundReference(1457);
        messages.setMessage(configuration.getMessage(1457));
    }

    protected void onActivate() {

    }

    protected void onDeactivate() {

    }

    @Override
    protected void onWin() {
        templateExecuteGameEffects();
        // The achievement is granted only when canBeAchieved allows it.
        if(achievements.canBeAchieved(1590)) {
            achievements.setAchievement(1590);
        }
    }

    protected void onFinish() {

    }

    /**
     * Used to serialize some information of the derived class to the save-data object
     * @param data save-data object to save information
     */
    protected void serialize(Store data) {
        // Only the dot positions are saved; the hint state and any drag in progress are not.
        data.data.add(positions);
    }

    /**
     * Used to deserialize information from the save-data object to the derived class
     * @param data serialized data with information
     */
    protected void deserialize(Store data) {
        // Reads slot 0, so this must match the single add in serialize; the loaded array replaces
        // positions outright.
        positions = (Array<Position>)data.data.get(0);
    }

    protected void releaseResources() {

    }

    @Override
    protected void onOuterAction(int action) {
        // Restarts the animation from zero even if a hint is already running, taking the current
        // mid-animation positions as the new start.
        hint_time = 0;
        isHinted = true;
        // Start positions are copied so that update's writes into positions do not alter the
        // animation's origin.
        hintedSources = new Array<Position>(true, VERTEX_COUNT);
        for(Position pos : positions){
            hintedSources.add(new Position(pos));
        }
        hintedOffsets = new Array<Position>(true, VERTEX_COUNT);
        // Each offset is a fixed target for that dot plus jitter (g - 0.5) * 2 * hintOffsetRange,
        // passed through bound against cutBoard and then sub of the dot's current position. With g
        // = 0.75 the jitter is 0.5 * 2 * 149 = 149; with g = 0.25 it is -149. One add per dot, in
        // index order.
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1416, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 250)).bound(cutBoard).sub(positions.get(0)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1262, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 335)).bound(cutBoard).sub(positions.get(1)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1309, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 452)).bound(cutBoard).sub(positions.get(2)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1400, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 460)).bound(cutBoard).sub(positions.get(3)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1309, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 452)).bound(cutBoard).sub(positions.get(4)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1221, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 566)).bound(cutBoard).sub(positions.get(5)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1331, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 508)).bound(cutBoard).sub(positions.get(6)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1112, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 491)).bound(cutBoard).sub(positions.get(7)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1029, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 557)).bound(cutBoard).sub(positions.get(8)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1025, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 335)).bound(cutBoard).sub(positions.get(9)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 991, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 102)).bound(cutBoard).sub(positions.get(10)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1136, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 177)).bound(cutBoard).sub(positions.get(11)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1231, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 112)).bound(cutBoard).sub(positions.get(12)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1253, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 279)).bound(cutBoard).sub(positions.get(13)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1143, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 644)).bound(cutBoard).sub(positions.get(14)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1358, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 625)).bound(cutBoard).sub(positions.get(15)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1420, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 557)).bound(cutBoard).sub(positions.get(16)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 991, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 673)).bound(cutBoard).sub(positions.get(17)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1020, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 748)).bound(cutBoard).sub(positions.get(18)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1471, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 753)).bound(cutBoard).sub(positions.get(19)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1464, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 150)).bound(cutBoard).sub(positions.get(20)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1357, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 168)).bound(cutBoard).sub(positions.get(21)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1277, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 209)).bound(cutBoard).sub(positions.get(22)));
        hintedOffsets.add((new Position((int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 1304, (int)((generator.generateFloat() - 0.5f) * 2f * hintOffsetRange) + 685)).bound(cutBoard).sub(positions.get(23)));
        // The hint is recorded for achievements only when it was not the free one.
        if(!hints.isFreeHintTriggered()){
            achievements.markHintUsedInDots();
        }
    }

    @Override
    protected void onChangeLocation() {

    }

    @Override
    protected void onLeaveLocation() {
        // Leaving mid-hint jumps each dot to start plus offset, the point the animation was
        // heading for, and stops the animation.
        if(isHinted) {
            for (int i = 0; i != VERTEX_COUNT; ++i) {
                Position cur = positions.get(i);
                cur.x = hintedSources.get(i).x + hintedOffsets.get(i).x;
                cur.y = hintedSources.get(i).y + hintedOffsets.get(i).y;
            }
            isHinted = false;
        }
    }

    protected void onExit() {
        // Exiting applies the same snap as leaving the location, so no half-finished hint layout
        // is kept.
        onLeaveLocation();
    }
}
