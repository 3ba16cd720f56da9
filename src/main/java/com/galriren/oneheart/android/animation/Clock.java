/*
 * Shows a ticking clock. onCreate reads the device time and turns the second, minute and hour
 * hands to match it. A one-second loop then advances its own counters instead of rereading the
 * clock, alternating two tick sounds.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.utils.TimeUtils;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.media.sounds.Priority;

import java.util.Calendar;
import java.util.Date;

public class Clock extends Animation
{
        private int seconds;
        private int minutes;
        private int hour;

        @Override
        protected void onCreate()
        {
                if (!configuration.getItem(253).isActive())
                        configuration.getItem(253).setActive(true);

                Date date = new Date(TimeUtils.millis());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                seconds = calendar.get(Calendar.SECOND);
                minutes = calendar.get(Calendar.MINUTE);
                hour = calendar.get(Calendar.HOUR);

                // Six degrees per second or minute and thirty per hour; minute 15 gives -90
                // degrees.
                configuration.getItem(250).setRotation(-seconds * 6.0f);
                configuration.getItem(251).setRotation(-minutes * 6.0f);
                configuration.getItem(248).setRotation(-hour * 30.0f);

                setDuration(1.0f);
                setLooping(true);
        }

        @Override
        protected void onLoopAction()
        {
                // The hands are set from the counters before the counters advance, so each loop
                // shows the value counted at the previous loop.
                configuration.getItem(250).setRotation(-seconds * 6);

                configuration.getItem(251).setRotation(-minutes * 6);

                // Even and odd seconds alternate between the two tick sounds.
                if (seconds % 2 == 0)
                        sounds.add(1703, Priority.Medium);
                else
                        sounds.add(1705, Priority.Medium);

                seconds = (seconds + 1) % 60;

                // Carries happen only on wrap, so the hour hand turns once when the minutes roll
                // past 59 rather than moving gradually.
                if (seconds == 0)
                {
                        minutes = (minutes + 1) % 60;

                        if (minutes == 0)
                        {
                                hour = (hour + 1) % 24;

                                configuration.getItem(248).setRotation(-hour * 30);
                        }
                }
        }
}
