/*
 * Plays the hint theme at a volume that falls with the distance between this animation's position
 * and a Position given through setExtraData, and fades that volume out once the location is left.
 * The base Hint update runs first each frame and sets its own volume; the volume set here comes
 * after it, so this one is what the frame ends with.
 */
package com.galriren.oneheart.android.animation;

import com.galriren.oneheart.android.model.structures.Position;

public class FadeHint extends Hint {

    private float currentVolume;
    /**
     * Distance in pixels at and beyond which the volume is 0.
     */
    private static final float MAX_SOUND_DISTANCE = 600f;

    public FadeHint() {
        super();
        ATLAS_ID = 19;
    }

    @Override
    protected void onInitialize() {

        super.onInitialize();
        // Goes through the override below, which changes nothing until music has been loaded.
        setExtraData(new Position());
    }

    @Override
    protected void onStart() {
        initialVolume = sounds.getMaxVolume();
        currentVolume = filterVolume(new Position(), initialVolume);
    }

    @Override
    protected void update(float delta)
    {
        super.update(delta);

        if (isFading) {
            fade_time = Math.min(fade_time + delta, FADE_TIME);

            if (music != null) {
                // Scales the distance-based volume by the remaining fade, e.g. fade_time 0.1 of
                // 0.4 gives 75% of currentVolume.
                music.setVolume(currentVolume *( 1 - fade_time/FADE_TIME));
            }
        }
    }

    @Override
    protected void onLeaveLocation() {
        isFading = true;
    }

    @Override
    public void setExtraData(Object data) {
        if (music != null) {
            currentVolume = filterVolume((Position) data, initialVolume);
            music.setVolume(isFading ? currentVolume * (1 - fade_time/FADE_TIME) : currentVolume);
        }
    }

    /* Calculate fade basing on distance */
    private float filterVolume(Position of, float base) {
        int w = getPositionX() - of.x;
        int h = getPositionY() - of.y;
        float F = 0;
        // The distance is clamped to 600, so F runs from base at distance 0 down to 0 at 600 or
        // more; w=300, h=400 gives 500 and F = base/6.
        float S = (float) Math.min(Math.sqrt(w * w + h * h), MAX_SOUND_DISTANCE);

        if (music != null) {
            // When music is null the result stays 0.
            F = (1f - S / MAX_SOUND_DISTANCE) * base;
        }

        return F;
    }
}
