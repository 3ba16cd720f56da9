/*
 * Tests whether a screen point hits an item, and builds point lists along lines and circles.
 * contains checks each of the item's positions once. For thickened items it instead checks up to
 * six times, stepping the point toward the item centre each time. Figures and animations use the
 * item's own check, and other items use the loader's pixel alpha. lineCurve and circleCurve refill
 * and return the one shared Curve, so each call overwrites the previous result.
 */
package com.galriren.oneheart.android.utility.calculations;

import com.badlogic.gdx.graphics.Color;
import com.galriren.oneheart.android.model.structures.Curve;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.module.Module;

/**
 * This class provides program-wide access to calculation algorithms.<br>
 */
public class Calculator extends Module {

    private final static int ATTRACTION_STEPS = 6;
    private final static int ATTRACTION_DISTANCE = 40;
    /**
     * Each step moves the point one sixth of the 40-unit pull vector.
     */
    private final static float ATTRACTION_PARAMETER = 1f / (ATTRACTION_STEPS);
    /**
     * When steps is 1 these may hold stale values from an earlier call, but they are added only
     * after the single check, so they have no effect.
     */
    private int xDistance;
    private int yDistance;
    private static final float doublePI = 6.2831855f;
    private final Curve curve = new Curve(50);
    private boolean useThickenAlgorithm = true;
    private final Position vector = new Position();
    private final Position center = new Position();
    private final Position toCenter = new Position();
    private final Color pixelColor = new Color();

    public Calculator() {
    }

    public void setThickenAlgorithm(boolean setAlgorithm) {
        this.useThickenAlgorithm = setAlgorithm;
    }

    public boolean contains(int ID, Position position) {
        //Fast return if object is marked to skip this check
        Item item = configuration.getItem(ID);
        if (item.isNoDetection()) {
            return false;
        }


        final int POSITIONS_TO_CHECK;
        if (item.isMultiPosition()) {
            POSITIONS_TO_CHECK = item.getPositionsCount();
        } else {
            POSITIONS_TO_CHECK = 1;
        }

        for (int positionIndex = 0; positionIndex != POSITIONS_TO_CHECK; positionIndex++) {
            vector.x = position.x;
            vector.y = position.y;

            //If object is too small, invoke thick contain checking
            final int steps;
            final int ITEM_W = item.getWidth();
            final int ITEM_H = item.getHeight();
            // Thickening applies unless the item opts out. It applies when the item opts in, or
            // when the global switch is on and either side is under 100, for example a 150x80
            // item.
            if (item.isNoThicken() || !(item.isThicken() || (useThickenAlgorithm && (ITEM_W < 100 || ITEM_H < 100)))) {
                steps = 1;
            } else {
                steps = ATTRACTION_STEPS;
                center.x = item.getCenterX();
                center.y = item.getCenterY();
                toCenter.x = center.x - vector.x;
                toCenter.y = center.y - vector.y;
                // A point within 40 units of the centre counts as a hit at once. This includes the
                // centre itself, where 40/0 gives infinity.
                float distanceRatio = ATTRACTION_DISTANCE / toCenter.distance();

                if (distanceRatio >= 1) {
                    return true;
                }
                // Scales the offset to length 40. A centre 80 units to the right gives ratio 0.5,
                // xDistance 40 and a step of (int)6.67 = 6, so checks run at offsets 0, 6, 12, 18,
                // 24 and 30.
                xDistance = (int) (toCenter.x * distanceRatio);
                yDistance = (int) (toCenter.y * distanceRatio);
            }


            if (item.isFigure() || item.isAnimation()) {
                //Contain checking for figures and animations
                for (int loops = steps - 1; loops >= 0; loops--) {
                    if (item.preContainCheck(vector)) {
                        return true;
                    }
                    vector.x += (int) (ATTRACTION_PARAMETER * xDistance);
                    vector.y += (int) (ATTRACTION_PARAMETER * yDistance);
                }
            } else {
                //Normal pixel-checking
                int objectX = vector.x - item.getX(positionIndex);
                int objectY = vector.y - item.getY(positionIndex);

                for (int loops = steps - 1; loops >= 0; loops--) {
                    if (objectX >= 0 && objectX < ITEM_W && objectY >= 0 && objectY < ITEM_H) {
                        // Objects the loader reports as supporting hit anywhere inside the bounds
                        // without reading a pixel.
                        if (loader.isSupportingObject(ID)) {
                            return true;
                        }

                        int colorValue = loader.getPixel(ID, objectX, objectY);
                        Color.rgba8888ToColor(pixelColor, colorValue);
                        // Alpha is the low byte over 255, so a byte of 26 or more (0.102) hits and
                        // 25 (0.098) does not.
                        if (pixelColor.a > 0.1f) {
                            return true;
                        }
                    }

                    objectX += (int) (ATTRACTION_PARAMETER * xDistance);
                    objectY += (int) (ATTRACTION_PARAMETER * yDistance);
                }
            }
        }
        return false;
    }

    public Curve lineCurve(Position source, Position target, float distancePerPoint) {
        vector.x = target.x - source.x;
        vector.y = target.y - source.y;
        float distance = vector.distance();
        float sumX = source.x;
        float sumY = source.y;
        // The count is truncated: source (0,0), target (10,0) and 3 per point give points at x 0,
        // 3.33 and 6.67. The target itself is never added, and a distance shorter than one spacing
        // returns the emptied curve.
        int pointsCount = (int) (distance / distancePerPoint);

        curve.clearAndSuggestSize(pointsCount);
        if (pointsCount == 0) {
            return curve;
        }

        float dx = (float) (target.x - source.x) / pointsCount;
        float dy = (float) (target.y - source.y) / pointsCount;

        for (int i = 0; i < pointsCount; i++) {
            curve.add(sumX, sumY);
            sumY += dy;
            sumX += dx;
        }
        return curve;
    }

    public Curve circleCurve(Position center, int radius, float distancePerPoint) {
        float L = doublePI * radius;
        float dAlpha = distancePerPoint / L * doublePI;
        // This is only a size hint, since the loop decides the count. Radius 10 and spacing 5 give
        // dAlpha 0.5 and a hint of 12, but alpha runs from 0 to 6.0 and adds 13 points.
        int points = (int) Math.floor(L / distancePerPoint);
        int x;
        int y;
        curve.clearAndSuggestSize(points);

        for (float alpha = 0; alpha < doublePI; alpha += dAlpha) {
            // Angle 0 starts at (center.x, center.y + radius), and offsets are truncated toward
            // zero.
            x = (int) (radius * Math.sin(alpha));
            y = (int) (radius * Math.cos(alpha));
            curve.add(center.x + x, center.y + y);
        }

        return curve;
    }

    public float getAverage(int... array) {
        float sum = 0;
        for (int i = 0; i != array.length; i++) {
            sum += array[i];
        }
        // An empty argument list gives 0/0, which is NaN in float.
        return sum / array.length;
    }
}
