/*
 * Plays a movie through the shared player while the game is paused, then fades to black and moves
 * to the next screen when the movie nears its end or the user skips it. launch must come before
 * show: it stores the flags, loads the movie, sets the fade-in black time and signals the pause.
 * show fires the opening events, starts music and prepares the message bars. update tracks elapsed
 * time and starts the fade-away near the end. onReachBlackness unloads the movie, restores music,
 * resumes play and switches screen, and hide restores the zoom effect, fires the closing events
 * and runs the cleanup functors. draw renders shader scenes through bloom into localBuffer, then
 * composes them with unshaded scenes, the message bars and the darkness.
 */
package com.galriren.oneheart.android.screens.fading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.bitfire.postprocessing.effects.Bloom;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.media.movie.MovieFlag;
import com.galriren.oneheart.android.media.themes.MusicFlag;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.AutoScreen;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.utility.EffectType;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

import java.util.EnumSet;

public class MovieScreen extends FadingScreen
{
// constants
    private final ScreenType type = ScreenType.MovieScreen;
    private final static int SKIP_BAR_Y_SCREEN = 930;
// movie player velues
    private AutoScreen nextScreen;
    /**
     * Read in launch only when ReturnToOldMusic is set, and restored in onReachBlackness under the
     * same flag.
     */
    private int oldMusic = 0;
    private int movieID;
    /**
     * Elapsed playback time. update caps it at DURATION, the total length returned by
     * player.loadMovie.
     */
    private float duration;
    private float DURATION;
// flags
    private EnumSet<MovieFlag> flags = EnumSet.noneOf(MovieFlag.class);
    /**
     * Records whether show removed the Zoom effect because blur was on, so hide can add it back.
     */
    private boolean wasBlurTurnedOn = false;
// message bar
    private MessageBar message;
    private MessageBar skipBar;
// advanced features
    private FrameBuffer localBuffer;
    /**
     * Built on the first shaded frame and then reused, with only its texture swapped on later
     * frames.
     */
    private TextureRegion effectsRegion;
// cleanup
    private final Array<Function> cleanupFunctors = new Array<>(false, 2);

    @Override
    public ScreenType getType()
    {
        return type;
    }

    @Override
    public void initialize()
    {
        // Any exception is logged rather than thrown, so the remaining setup steps are skipped.
        try
        {
     // obtain local buffer
            localBuffer = buffers.obtainBuffer(BufferType.BUFFER_1);
     // initialze message bar
            message = new MessageBar(FontType.NormalFont);
            message.initialize(game);
            message.setLayoutAlign(LayoutAlign.ScreenCenter);
            message.setFocusType(FocusType.Menu);
     // initialze skip bar
            skipBar = new MessageBar(FontType.SmallFont);
            skipBar.initialize(game);
            skipBar.setLayoutAlign(LayoutAlign.PointCenter);
            skipBar.setMessage(configuration.getMessage(1375));
            // Centres the skip bar slightly left of x = 1741 by 0.55 of its width; a width of 200
            // gives 1741 - 110 = 1631.
            int x_position = 1741 - (int)(1.1f * skipBar.getWidth() / 2.0f);
            skipBar.setPosition(x_position, SKIP_BAR_Y_SCREEN);
            skipBar.setFocusType(FocusType.Menu);
     // prepare bloom filter
            ((Bloom)effects.getEffect(EffectType.Bloom)).setBloomIntesity(1.3f);
     // inform player about message bar
            player.setMessageBar(message);
        }
        catch (Exception e)
        {
            Gdx.app.log("Error", "Problem occurred during movie screen initialization", e);
        }
    }

    public void launch(int movieID, AutoScreen nextScreen)
    {
        launch(movieID, nextScreen, EnumSet.noneOf(MovieFlag.class));
    }

    /**
     * The old music is read before the new movie loads. The black time is set to the movie's
     * fade-in time, and the keyboard state is cleared so that a key already held, such as Escape,
     * does not skip the movie at once.
     */
    public void launch(int movieID, AutoScreen nextScreen, EnumSet<MovieFlag> flags)
    {
     // change flag
        this.flags = flags;
     // store parameters
        this.movieID = movieID;
        this.nextScreen = nextScreen;
     // store old music
        if (flags.contains(MovieFlag.ReturnToOldMusic) == true)
            this.oldMusic = themes.getMusic();
     // load movie properties
        if (flags.contains(MovieFlag.HighQualityBackground) == true)
            DURATION = player.loadMovie(this.movieID, true);
        else
            DURATION = player.loadMovie(this.movieID, false);
     // movie duration
        duration = 0.0f;
     // adjust black time to fit fade into
        setBlackTime(player.getMovieFadeIntoTime());
     // prevent keyboard from returning already pressed keys
        keyboard.clearState();
     // pause the game
        indicator.signalPause(PauseFlag.MoviePause);
    }

    public void addOnCleanupFunction(Function functor) {cleanupFunctors.add(functor);}

    @Override
    protected void executeButtonPressed() {}

    @Override
    protected void executeCursorHover(Position position) {}

    @Override
    protected void executeCursorPressed(Position position)
    {
        // Any cursor press tries to skip the movie, though endMovieNow only acts when
        // ShowEscapePrompt is set. Sound 1449 is removed either way.
        endMovieNow();
        // avoid playing sound effect prompt anymore
        sounds.remove(1449);
    }

    @Override
    protected void executeCursorTrailed(Position position)
    {

    }

    @Override
    protected void executeCursorDwelled(Position position) {}

    @Override
    protected void executeCursorDragOut(Position position) {}

    @Override
    protected void executeCursorGrasped(Position position) {}

    @Override
    protected void executeCursorClicked(Position position) {}

    @Override
    protected void executeCursorErected(Position position) {}

    /**
     * The movie is unloaded only if it has not already ended. If the next screen can fade, it is
     * told to fade in before being set.
     */
    @Override
    protected void onReachBlackness(float delta)
    {
     // unload movie
        if (player.hasEnded() == false)
            player.unloadMovie();
     // revert old music if necessary
        if (flags.contains(MovieFlag.ReturnToOldMusic) == true)
            themes.setMusic(oldMusic, EnumSet.of(MusicFlag.Looping));
     // resume the game
        indicator.signalResume(PauseFlag.MoviePause);
        location.releaseChangeLock();
     // clear themes and updater state
        themes.mute();
        updater.clearState();
     // go back to the story, fade into it if possible
        if (nextScreen instanceof FadingScreen)
            ((FadingScreen)nextScreen).fadeInto();
        game.setScreen(nextScreen);
    }

    @Override
    protected void update(float delta)
    {
     // check for movie end
        if (isFadingAway() == false)
        {
         // listen for escape
            if (keyboard.isKeyDown(Input.Keys.ESCAPE) == true)
                endMovieNow();
         // update duration
            duration = Math.min(duration + delta, DURATION);
            // The fade starts once elapsed time passes the length minus the fade-away time. For
            // example, a 10 s movie with a 1.5 s fade starts fading after 8.5 s. The black time is
            // set to the same 1.5 s, so black is reached as the movie ends.
            float DURATION_CUT = DURATION - player.getMovieFadeAwayTime();
            if (duration > DURATION_CUT)
            {
                setBlackTime(player.getMovieFadeAwayTime());
                fadeAway();
            }
        }
// update parts of the game that can be used here
        loader.update();
        // These updates keep running during the fade, so audio, messages and play time keep
        // advancing until the screen switches.
        themes.update(delta);
        player.update(delta);
        message.update(delta);
        skipBar.update(delta);
        updater.update(delta);
        achievements.updatePlayTime(delta);
    }

    /**
     * Skipping is allowed only with ShowEscapePrompt. It locks the movie and gives both music and
     * screen a 0.4 s fade to black.
     */
    private void endMovieNow()
    {
        if (flags.contains(MovieFlag.ShowEscapePrompt) == true)
        {
            player.lockMovie();
            themes.setFadeTime(0.4f);
            setBlackTime(0.4f);
            fadeAway();
        }
    }

    @Override
    protected void draw()
    {
     // check if anything was actually drawn
        boolean wasSomethingDrawn = false;
     // apply effects
        if (effects.hasAnyEffect() == true)
        {
         // make bloom effect
            effects.addEffect(EffectType.Bloom);
            // Bloom is added only while the shader scenes are captured and rendered into
            // localBuffer; removeAllEffects clears it afterwards.
            effects.capture();
            batch.begin();
            wasSomethingDrawn = player.drawScenesWithShaders(batch, buffer);
            batch.end();
            effects.renderToBuffer(localBuffer);
            if (wasSomethingDrawn == true)
            {
                Texture texture = localBuffer.getColorBufferTexture();
                if (effectsRegion == null)
                {
                    // The frame buffer texture is upside down in OpenGL coordinates, so the region
                    // is flipped vertically once, when it is created, to draw upright.
                    effectsRegion = new TextureRegion(texture, 0, 0, 1741, 979);
                    effectsRegion.flip(false, true);
                }
                else
                    effectsRegion.setTexture(texture);
            }
         // clear the effect
            effects.removeAllEffects();
        }
// render screen to the buffer
        buffer.begin();
// clear buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
// render
        batch.begin();
     // render effect to the buffer
        if (wasSomethingDrawn == true)
            batch.draw(effectsRegion, 0.0f, 0.0f, 1741.0f, 979.0f);
     // now select drawing in the screen space
        player.drawScenesWithoutShaders(batch, buffer);
        message.draw(batch);
        // The skip hint is shown only when skipping is possible, matching the check in
        // endMovieNow.
        if (flags.contains(MovieFlag.ShowEscapePrompt) == true)
            skipBar.draw(batch);
        drawDarkness();
        batch.end();
        buffer.end();
// render bloom filter
        effects.addEffect(EffectType.Bloom);
// draw what was rendered to the buffer to the screen
        drawToScreen();
        // Bloom is applied only to the final screen draw and then removed, so it does not carry
        // over to other screens.
        effects.removeEffect(EffectType.Bloom);
    }

    /**
     * The movie is recorded as watched here only if the opening events fit and its item exists.
     * Music fade time follows the movie's fade-in time. The skip bar is cleared and refilled only
     * when ShowEscapePrompt is set.
     */
    @Override
    public void show()
    {
        if (checker.isBlurOn() == true)
        {
            wasBlurTurnedOn = true;
            effects.removeEffect(EffectType.Zoom);
        }
        else
            wasBlurTurnedOn = false;
     // create movie events
        if (flags.contains(MovieFlag.DoNotExecuteMovieEffects) == false)
        {
         // execute movie opening events
            boolean isFitting = events.showMovie(movieID);
         // mark movie as watched
            if (isFitting == true && configuration.getItem(movieID).isExisting() == true)
                chronicle.addMovie(movieID);
        }
     // handle music state
        player.playMusic();
        themes.setFadeTime(player.getMovieFadeIntoTime());
        themes.mute();
     // store the movie assets
        player.storeMovieAssets();
     // clear message bar
        message.clear();
        skipBar.clear();
        if (flags.contains(MovieFlag.ShowEscapePrompt) == true)
            skipBar.setMessage(configuration.getMessage(1375));
    }

    @Override
    public void hide()
    {
     // clear effects
        effects.removeAllEffects();
     // handle blur if necessary
        if (wasBlurTurnedOn == true)
            effects.addEffect(EffectType.Zoom);
        // Closing work is skipped once the game is disposed. The cleanup functors receive -1 and
        // are cleared, so each runs at most once per movie.
        if (game.isDisposed() == false)
        {
            if (configuration.getItem(movieID).isExisting() == true)
                chronicle.addMovie(movieID);
            if (flags.contains(MovieFlag.DoNotExecuteMovieEffects) == false)
            {
                // execute all movie closing events
                events.hideMovie(movieID);
            }
         // fire cleanup functors
            for (Function functor : cleanupFunctors)
                functor.execute(-1);
            cleanupFunctors.clear();
        }
     // clear search result
        chronicle.clearSearchResult();
    }
}
