/*
 * Swings the fade factor of a private Item, built from item 772's description, between 1 and 0.85,
 * changing direction at each 0.6 s loop.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.wrappers.Item;

public class ComputerLightGlow extends Animation
{
    private static final float FADE_REMAINDER = 0.85f;
    private static final float FADE_AMOUNT = 0.15f;

    private boolean isDisappearing = true;

    private Item glow;

    @Override
    protected void onCreate()
    {
        setDuration(0.6f);
        setLooping(true);
    }

    @Override
    protected void onInitialize()
    {
        glow = new Item(game).setDescription(configuration.getItem(772));
    }

    @Override
    protected void onLoopAction()
    {
        isDisappearing = !isDisappearing;
    }

    @Override
    protected void update(float delta)
    {
        // The two ramps mirror each other: at progress 0.5 both give 0.925; falling ends at 0.85
        // and rising ends at 1.
        if (isDisappearing)
            glow.setFadeFactor(1f - FADE_AMOUNT * getProgress());
        else
            glow.setFadeFactor(FADE_REMAINDER + FADE_AMOUNT * getProgress());
    }
}
