/*
 * Shows a hint marker at the location's first hint item and loops theme 1581 while the location is
 * shown. The volume is the maximum sound volume times (1 − fade_time/0.4). Leaving the location or
 * a movie pause makes fade_time climb to 0.4, down to silence, and a resume makes it fall back.
 * Update also watches for animation 24 in the location; once that animation is loaded, the music
 * is paused, the theme is unloaded and the hint finishes. Registration with the pause indicator
 * and the sound observer happens in onCreate and is undone in onFinalize.
 */
package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.VolumeObserver;
import com.galriren.oneheart.android.screens.AutoScreen;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Hint extends Animation implements Pausable, VolumeObserver {

    /**
     * Seconds needed to go from full volume to silence.
     */
    protected static final float FADE_TIME = 0.40F;

    /**
     * True only when the location holds an item flagged as a hint; draw is skipped otherwise.
     */
    protected boolean hasHint;

    protected float initialVolume;
    protected Music music = null;

    protected boolean isFading;
    protected float fade_time;

    private Animation clickedHint = null;
    private int hintItemId;

    public Hint() {
        super();

        hasHint = false;
        isFading = false;
        fade_time = 0F;
    }

    @Override
    protected void onCreate() {

        // Only requested here; update starts the music in the first frame in which getTheme
        // returns it.
        loader.loadTheme(1581);

        setLooping(true);
        indicator.register(this, PauseFlag.MoviePause);
        sounds.registerSoundObserver(this);
    }

    @Override
    protected void onInitialize() {

        AutoScreen current = game.getCurrentScreen();
        if (current instanceof FadingScreen) {

            FadingScreen fadingScreen = (FadingScreen) current;
            if (fadingScreen.isFadingAway() && isFading) {
                // Matches the music fade to how far the screen has already gone to black, e.g.
                // ratio 0.5 gives fade_time 0.2 and half volume.
                fade_time = fadingScreen.getBlackTimeRatio() * FADE_TIME;
            }
        }

        IntArray items = location.getItems();
        for (int i = 0; i != items.size; i++) {

            int itemId = items.get(i);

            if (configuration.getItem(itemId).isHint()) {

                hintItemId = itemId;

                // Centres the animation on the hint item's initial position by taking off half of
                // its own size.
                int x = configuration.getItem(hintItemId).getInitialX() - getW() / 2;
                int y = configuration.getItem(hintItemId).getInitialY() - getH() / 2;

                setPosition(x, y);
                hasHint = true;
                break;
            }
        }
    }

    @Override
    protected void onStart() {

        initialVolume = sounds.getMaxVolume();
    }

    @Override
    protected void update(float delta) {

        if (music == null && loader.getTheme(1581) != null) {

            music = loader.getTheme(1581);

            setProperVolume();

            music.setLooping(true);
            music.play();
        }

        if (isFading) {
            // fade_time is kept within 0..0.4; at delta 0.1 the music is silent after four frames.
            fade_time = Math.min(fade_time + delta, FADE_TIME);
            setProperVolume();
        }
        else if (fade_time > 0F) {
            // When fading has stopped, the volume climbs back at the same rate.
            fade_time = Math.max(fade_time - delta, 0F);
            setProperVolume();
        }

        if (clickedHint != null) {

            // Waits until the clicked hint's animation has loaded before stopping, so the hint
            // keeps showing until that happens.
            if (clickedHint.isLoaded()) {

                if (music != null) {
                    music.pause();
                }

                loader.unloadTheme(1581);
                templateFinish();
            }
        }
        else {

            if (location.getAnimation(24) != null) {
                // Kept after the first time it is found, so only its load state is polled from
                // then on.
                clickedHint = location.getAnimation(24);
            }
        }
    }

    @Override
    protected void draw(SmartSpriteBatch sb, FrameBuffer buffer) {
        if (hasHint) {
            drawRegular(sb);
        }
    }

    @Override
    protected void onLeaveLocation() {

        isFading = true;
        // Reads the current maximum again so the fade starts from the present setting.
        initialVolume = sounds.getMaxVolume();
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void onFinalize() {

        music = null;
        indicator.unregister(this, PauseFlag.MoviePause);
        sounds.unregisterSoundObserver(this);

        loader.unloadTheme(1581);

        // A hint whose item has become inactive also finishes when finalized.
        if (hasHint && !configuration.getItem(hintItemId).isActive()) {
            templateFinish();
        }
    }

    @Override
    public void signalResume(PauseFlag flag) {

        // Only a movie pause clears the fade, after which update ramps the volume back up; any
        // flag restarts the music.
        if (flag == PauseFlag.MoviePause) {
            isFading = false;
        }

        if (music != null) {
            music.play();
        }
    }

    @Override
    public void signalPause(PauseFlag flag) {

        if (flag == PauseFlag.MoviePause) {
            // A movie pause starts the same fade as leaving the location.
            onLeaveLocation();
        }

        if (music != null) {
            music.pause();
        }
    }

    @Override
    public void onMusicVolumeChanged() {
    }

    @Override
    public void onSoundVolumeChanged() {
        initialVolume = sounds.getMaxVolume();
        setProperVolume();
    }

    private void setProperVolume() {

        if (music != null) {
            // e.g. initialVolume 0.8 with fade_time 0.1 gives 0.6.
            music.setVolume(initialVolume * (1 - fade_time/FADE_TIME));
        }
    }
}
