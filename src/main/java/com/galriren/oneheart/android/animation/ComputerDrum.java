/*
 * Plays looping music theme 34 while the animation runs and fades it out when the player leaves
 * the location. onCreate requests the theme and registers for pause and volume signals. update
 * starts playback once the loader has the theme and applies the fade. onFinish drops the music and
 * unregisters, and onFinalize unloads the theme.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.audio.Music;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.VolumeObserver;

public class ComputerDrum extends Animation implements Pausable, VolumeObserver
{
        private static final float FADE_TIME = 0.4f;

        private Music music = null;

        private float initialVolume;

        private boolean isFading = false;
        private float fade_time = 0;

        @Override
        protected void onCreate()
        {
                loader.loadTheme(34);

                setLooping(true);
                setDuration(10.0f);

                indicator.register(this, PauseFlag.MoviePause);

                sounds.registerSoundObserver(this);
        }

        @Override
        protected void onStart()
        {
                initialVolume = sounds.getMaxVolume();
        }

        @Override
        protected void update(float delta)
        {
                super.update(delta);

                // The theme may not be ready at create time, so each frame checks for it; playback
                // starts only once, because music is non-null afterwards.
                if (music == null && loader.getTheme(34) != null)
                {
                        music = loader.getTheme(34);
                        music.setVolume(sounds.getMaxVolume());
                        music.setLooping(true);
                        music.play();
                }

                if (isFading)
                {
                        // The fade is linear from the volume captured when leaving: with
                        // initialVolume 0.8 and 0.1 s elapsed, 0.8 * (1 - 0.25) = 0.6. fade_time
                        // is capped, so the volume ends at 0 and stays there.
                        fade_time = Math.min(fade_time + delta, FADE_TIME);

                        if (music != null)
                                music.setVolume(initialVolume * (1f - fade_time / FADE_TIME));
                }
        }

        @Override
        protected void onLeaveLocation()
        {
                // Captures the current maximum so that the fade starts from the live volume
                // setting.
                isFading = true;

                initialVolume = sounds.getMaxVolume();
        }

        @Override
        public void onFinish()
        {
                music = null;

                indicator.unregister(this, PauseFlag.MoviePause);

                sounds.unregisterSoundObserver(this);
        }

        @Override
        protected void onFinalize()
        {
                loader.unloadTheme(34);
        }

        @Override
        public void signalResume(PauseFlag flag)
        {
                if (music != null)
                        music.play();
        }

        @Override
        public void signalPause(PauseFlag flag)
        {
                if (music != null)
                        music.pause();
        }

        @Override
        public void onMusicVolumeChanged()
        {
                // does nothing
        }

        @Override
        public void onSoundVolumeChanged()
        {
                initialVolume = sounds.getMaxVolume();

                // While fading, the new level is stored but not applied, so a volume change cannot
                // undo the fade.
                if (!isFading && music != null)
                        music.setVolume(initialVolume);
        }
}
