/*
 * Drives the zoom blur effect: its origin travels around a circle while its strength rises and
 * falls between two limits, with each direction lasting one seven-second loop. A separate
 * effect_time ramps the whole strength in over one second and restarts once on entering location
 * 1295. While the guide is shown nothing is updated, so the blur holds its last state.
 */
package com.galriren.oneheart.android.animation;

import com.bitfire.postprocessing.effects.Zoomer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.structures.Curve;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.utility.EffectType;

/**
 * Animates zoom blur strength while moving its origin around a circle.
 *
 */
public class TutorialBlur extends Animation {
    //-----Statics----------------------------------------------------------------------------------------------//
    private static final float BLUR_TIME = 7f;
    private static final float BLUR_MAX_STR = 0.052000000000f;
    private static final float BLUR_MIN_STR = 0.02000000000f;
    private static final float EFFECT_TIME = 1f;

    private static final int RADIUS = 383;
    private static final int DENSITY = 15;
    //----------------------------------------------------------------------------------------------------------//

    //-----Privates---------------------------------------------------------------------------------------------//
    private Curve curve;
    private float effect_time = 0f;
    private boolean isIncreasing = true,
            isEffectZero = false;
    private Zoomer blur;
    //----------------------------------------------------------------------------------------------------------//

    //-----Constructors-----------------------------------------------------------------------------------------//
    public TutorialBlur() {
        super();
    }

    //----------------------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate() {
        setDuration(BLUR_TIME);

        setLooping(true);

        blur = (Zoomer) effects.getEffect(EffectType.Zoom);
        Position center = new Position();
        center.x = 870;
        center.y = 489;

        // Points on a circle of radius 383 around (870, 489), computed once; update indexes them
        // by progress.
        curve = calculator.circleCurve(center, RADIUS, DENSITY);
    }

    @Override
    protected void onLoopAction() {
        isIncreasing = !isIncreasing;
    }

    /**
     * Clears the flag, so the next update in location 1295 restarts the one-second ramp from zero.
     */
    public void setEffectToZero() {
        isEffectZero = false;
    }

    @Override
    protected void update(final float delta) {
        if (!isEffectZero && location.getLocationId() == 1295) {
            effect_time = 0f;
            isEffectZero = true;
        }
        if (!guide.isShown()) {
            effect_time = Math.min(effect_time + delta, EFFECT_TIME);
            // Maps progress onto the curve: with 15 points, progress 0.5 gives index round(0.5 *
            // 14) = 7.
            int frameIndex = Math.round(getProgress() * (curve.size() - 1));
            blur.setOrigin(curve.get(frameIndex).x, curve.get(frameIndex).y);
            float blurPower;
            if (isIncreasing)
                blurPower = BLUR_MIN_STR + (BLUR_MAX_STR - BLUR_MIN_STR) * getProgress();
            else
                blurPower = BLUR_MIN_STR + (BLUR_MAX_STR - BLUR_MIN_STR) * (1f - getProgress());

            // The ramp scales the power: effect_time 0.5 with a power of 0.036 sets a strength of
            // 0.018, and after one second the ramp factor stays at 1.
            blur.setBlurStrength(effect_time / EFFECT_TIME * blurPower);
        }
    }


}
