/*
 * Slides smile item 1091 from its initial Y toward its second Y position over half a second, and
 * moves item 203 by the same offset so the two keep their spacing.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;

/**
 * Moves the smile and the pyramid together towards the smile's target position.
 *
 */
public class Smile extends Animation {
    private int TARGET_Y, INITIAL_Y, PYRAMID_Y;

    public Smile() {
        super();
    }

    @Override
    protected void onCreate() {
        setDuration(0.5f);
        PYRAMID_Y = configuration.getItem(203).getInitialY();
        INITIAL_Y = configuration.getItem(1091).getInitialY();
        TARGET_Y = configuration.getItem(1091).getY(1);
    }

    @Override
    protected void update(final float delta) {
        // The offset is truncated to whole pixels: an initial Y of 100, a target of 40 and
        // progress 0.5 give -30.
        int y = (int) (getProgress() * (TARGET_Y - INITIAL_Y));
        configuration.getItem(1091).setInitialY(INITIAL_Y + y);
        configuration.getItem(203).setInitialY(PYRAMID_Y + y);
    }
}
