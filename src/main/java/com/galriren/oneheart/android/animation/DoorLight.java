/*
 * Moves this animation's sprite around a circle of radius 50 centred at (486, 586), one lap every
 * 3 s, by stepping through points from circleCurve.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.structures.Curve;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class DoorLight extends Animation
{
        private static final float ROTATION_TIME = 3.0f;
        private Curve curve;

        private float rotation_time;

        @Override
        protected void onCreate()
        {
                Position center = new Position(486, 586);
                int radius = 50;

                curve = calculator.circleCurve(center, radius, 10.0f);

                // Starts on the first point so that the first drawn frame already sits on the
                // circle.
                setPosition((int) curve.get(0).x, (int) curve.get(0).y);

                setLooping(true);
        }

        @Override
        protected void update(float delta)
        {
                rotation_time += delta;
                rotation_time %= ROTATION_TIME;

                // Maps the elapsed fraction to a point: with 37 points and 1.5 s elapsed, 0.5 * 36
                // gives index 18. The fraction stays below 1, so the last point is never chosen.
                int currentIndex = (int) ((rotation_time / ROTATION_TIME) * (curve.size() - 1));

                setPosition((int) curve.get(currentIndex).x, (int) curve.get(currentIndex).y);
        }

        @Override
        protected void draw(SmartSpriteBatch batch, FrameBuffer buffer)
        {
                drawRegular(batch);
        }
}
