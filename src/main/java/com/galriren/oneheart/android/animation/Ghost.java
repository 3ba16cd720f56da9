/*
 * Drifts item 68's fade factor linearly toward a new random target every 2 second loop. Outside a
 * conversation, the item switches between its two stored positions whenever the target just
 * reached is below 0.15; during a conversation the target is kept at or above 0.45.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.wrappers.Item;

public class Ghost extends Animation {

    private static final float TELEPORT_THRESHOLD = 0.15f;
    private static final float ALPHA_THRESHOLD = 0.45f;

    /**
     * Positions 0 and 1 of item 68, read once in onCreate.
     */
    private final int[] xs = new int[2];
    private final int[] ys = new int[2];

    private float fadeGoal;
    private float fadePrev;
    private int positionIndex = 0;

    @Override
    protected void onCreate() {

        Item ghost = configuration.getItem(68);
        fadePrev = ghost.getFadeFactor();
        xs[0] = ghost.getX(0);
        xs[1] = ghost.getX(1);
        ys[0] = ghost.getY(0);
        ys[1] = ghost.getY(1);
        setDuration(2.0f);
        setLooping(true);
    }

    @Override
    protected void onLoopAction() {

        // The target just reached becomes the new start, so the interpolation continues with no
        // jump; fadeGoal starts at 0, so the first loop fades toward 0.
        fadePrev = fadeGoal;
        if (!configuration.getItem(68).hasConversation()) {
            if (fadeGoal < TELEPORT_THRESHOLD) {
                // With two entries the index alternates 0, 1, 0, …
                positionIndex = (positionIndex + 1) % xs.length;
                configuration.getItem(68).setInitialX(xs[positionIndex]);
                configuration.getItem(68).setInitialY(ys[positionIndex]);
            }
            fadeGoal = generator.generateFloat();
        }
        else {
            // Maps a generated value v to 0.45 + 0.55·v, e.g. 0.5 gives 0.725.
            fadeGoal = ALPHA_THRESHOLD + generator.generateFloat() * (1 - ALPHA_THRESHOLD);
        }
    }

    @Override
    public void update(float delta) {

        // Linear interpolation from fadePrev to fadeGoal over the loop's progress.
        float F = (fadeGoal - fadePrev) * getProgress();
        configuration.getItem(68).setFadeFactor(fadePrev + F);
    }
}
