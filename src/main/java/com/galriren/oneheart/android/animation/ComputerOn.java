/*
 * Plays theme 1580 once over a 15 s animation, follows the current sound volume, and fades the
 * music out when the player leaves. onCreate requests the theme, registers for movie pause signals
 * and adds animation 49 to the location. update starts playback when the theme arrives and keeps
 * the volume in step. onFinish drops the music, unregisters and adds animation 34, and onFinalize
 * unloads the theme.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.audio.Music;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.VolumeObserver;

public class ComputerOn extends Animation implements Pausable, VolumeObserver
{
        private static final float FADE_TIME = 0.4f;

        private Music music = null;

        private float initialVolume;

        private boolean isFading = false;
        private float fadingTime = 0;

        @Override
        protected void onCreate()
        {
                loader.loadTheme(1580);

                setDuration(15.0f);

                indicator.register(this, PauseFlag.MoviePause);

                location.addAnimation(49);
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

                // Polls until the loader has the theme; once it is playing, the else branch
                // reapplies the current maximum every frame, so volume changes take effect here.
                if (music == null && loader.getTheme(1580) != null)
                {
                        music = loader.getTheme(1580);
                        music.setVolume(sounds.getMaxVolume());
                        music.setLooping(false);
                        music.play();
                }
                else if (music != null)
                        music.setVolume(sounds.getMaxVolume());

                // Runs after the per-frame volume set, so during a fade its lower value wins:
                // initialVolume 1.0 with 0.2 s elapsed gives 0.5.
                if (isFading)
                {
                        fadingTime = Math.min(fadingTime + delta, FADE_TIME);

                        if (music != null)
                                music.setVolume(initialVolume * (1f - fadingTime / FADE_TIME));
                }
        }

        @Override
        protected void onLeaveLocation()
        {
                isFading = true;

                initialVolume = sounds.getMaxVolume();
        }

        @Override
        protected void onFinish()
        {
                music = null;

                indicator.unregister(this, PauseFlag.MoviePause);

                // Added only at finish, so it follows this animation.
                location.addAnimation(34);
        }

        @Override
        protected void onFinalize()
        {
                loader.unloadTheme(1580);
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

                // A fade in progress is not overridden by a volume change.
                if (!isFading && music != null)
                        music.setVolume(initialVolume);
        }
}
