/*
 * Slides item 1033 from its initial y to the y of its coordinate pair 1 over one second, with
 * sound 60 held for the duration.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.Priority;

public class DeckMove extends Animation
{
    private int MIN_Y;
    private int MAX_Y;

    @Override
    protected void onCreate()
    {
        setDuration(1.0f);
    }

    @Override
    protected void onInitialize()
    {
        MIN_Y = configuration.getItem(1033).getInitialY();
        MAX_Y = configuration.getItem(1033).getY(1);
    }

    @Override
    protected void onStart()
    {
        sounds.add(60, Priority.Medium);
    }

    @Override
    protected void update(float delta)
    {
        // Linear movement: MIN_Y 100 and MAX_Y 300 at progress 0.25 give 150.
        int offset = (int) (getProgress() * (MAX_Y - MIN_Y));

        configuration.getItem(1033).setInitialY(MIN_Y + offset);
    }

    @Override
    protected void onFinish()
    {
        // Snaps to the exact target in case the last frame stopped short of it.
        configuration.getItem(1033).setInitialY(MAX_Y);

        sounds.removeSoundReference(60);
    }
}
