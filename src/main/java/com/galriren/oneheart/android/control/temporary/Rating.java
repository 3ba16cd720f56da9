/*
 * A modal window asking the player to rate the game, with three bars below it. show saves the
 * current focus level and switches to ShowerAchievements, unless the shop is open; hide restores
 * the saved level. update drives visibility from Appearing to Visible and from Disappearing to
 * Invisible over SHOW_TIME. draw paints the window into a private framebuffer only when it must be
 * refreshed, then reuses that texture every frame with alpha show_time / SHOW_TIME. A press on a
 * bar either marks the game as rated (one bar also opens the market) or counts one more
 * postponement, and that count is the only state that is serialized.
 */
package com.galriren.oneheart.android.control.temporary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.Options;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.GlUtils;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

/**
 * Window asking user to rate the game in the market.
 */
public class Rating extends Module implements Focusable, Temporary {

    /**
     * Appearing and Visible count as shown for isShown, while Disappearing is still drawn until
     * update reaches Invisible.
     */
    private enum Visibility {
        Invisible, Appearing,
        Visible,
        Disappearing
    };
    
    private Visibility visibility = Visibility.Invisible;
    
    private MessageBar backGameBar,
                       goRatingBar,
                       postponeBar;

    private TextureRegion mBackground;
    
    private int BACKGROUND_W, BACKGROUND_H;
    private int STRING_1_WIDTH, STRING_2_WIDTH;
    private int CORNER_X, CORNER_Y;
    
    /**
     * show_time ranges from 0 to SHOW_TIME and is the fade factor; Disappearing counts down from
     * its current value, so hiding part way through appearing fades out from the alpha already
     * reached.
     */
    private float show_time = 0;

    private FrameBuffer localBuffer;
    private TextureRegion region;
    /**
     * When this is false, the next draw paints the window again into localBuffer; show and every
     * bar press clear it, so a new highlight color becomes visible.
     */
    private boolean hasRenderedImage = false;

    private SmartFont font;
    
    private FocusType priorFocusLevel;

    /**
     * Starts at 1, gains one for each postpone press, and is saved and restored through serialize
     * and deserialize.
     */
    private int numberOfTimesPostponed = 1;
    
    private static final float SHOW_TIME = 0.7f;
    static final int PADDING = 50;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
        
        localBuffer = buffers.obtainBuffer(BufferType.BUFFER_5);

        mBackground = loader.getPermanent(1627);

        font = fonts.createFont(FontType.HintFont);

        STRING_1_WIDTH = font.getW(configuration.getMessage(1478));
        STRING_2_WIDTH = font.getW(configuration.getMessage(1479));
        // The window is the wider of the two texts plus PADDING on each side; for example, widths
        // 400 and 520 give 620, which is centered at CORNER_X = (1600 - 620) / 2 = 490. With
        // height 175, CORNER_Y = (979 - 175) / 2 - 50 = 352.
        BACKGROUND_W = PADDING + Math.max(STRING_1_WIDTH, STRING_2_WIDTH) + PADDING * 1;
        BACKGROUND_H = 175;
        CORNER_X = (1600 - BACKGROUND_W) / 2;
        CORNER_Y = (979 - BACKGROUND_H) / 2 - PADDING;
        
        backGameBar = new MessageBar(FontType.NormalFont);
        backGameBar.initialize(game);
        backGameBar.setMessage(configuration.getMessage(1481));
        // BACKGROUND_W / 4 is integer division before the rounding; a width of 620 puts the back
        // bar at x = 645 and the postpone bar at x = 955, around the rating bar at 800, all at y =
        // 352 + 175 + 50 = 577, below the window.
        backGameBar.setPosition(800 - Math.round(BACKGROUND_W / 4), CORNER_Y + BACKGROUND_H + PADDING);
        backGameBar.setLayoutAlign(LayoutAlign.PointCenter);
        
        goRatingBar = new MessageBar(FontType.NormalFont);
        goRatingBar.initialize(game);
        goRatingBar.setColor(Color.GREEN.r * 0.5f, Color.GREEN.g * 0.5f, Color.GREEN.b * 0.5f, 1);
        goRatingBar.setMessage(configuration.getMessage(1480));
        goRatingBar.setPosition(800, CORNER_Y + BACKGROUND_H + PADDING);
        goRatingBar.setLayoutAlign(LayoutAlign.PointCenter);
        
        postponeBar = new MessageBar(FontType.NormalFont);
        postponeBar.initialize(game);
        postponeBar.setMessage(configuration.getMessage(1482));
        postponeBar.setPosition(800 + Math.round(BACKGROUND_W / 4), CORNER_Y + BACKGROUND_H + PADDING);
        postponeBar.setLayoutAlign(LayoutAlign.PointCenter);

        focus.register(this, FocusType.ShowerAchievements);
    }

    public int getNumberOfTimesPostponed() {

        return numberOfTimesPostponed;
    }
    
    @Override
    public boolean isShown() {
        return visibility == Visibility.Appearing || visibility == Visibility.Visible;
    }

    @Override
    public void show(int id) {
        
        // While the shop is shown, show does nothing at all, including leaving focus unchanged.
        if (!shop.isShown()) {

            final boolean wasShown = isShown();

            if (visibility != Visibility.Visible) {

                // The opening sound plays only when starting from Invisible or Disappearing, not
                // when show repeats while already appearing.
                if (visibility != Visibility.Appearing) {

                    sounds.addParallel(1710, EnumSet.of(SoundFlag.AlwaysPlay));
                }

                visibility = Visibility.Appearing;

                // The postpone bar loses the highlight color it may have been given by an earlier
                // press.
                postponeBar.setColor(Color.BLACK);
            }

            // The prior focus is captured only when the window was not already shown, so a
            // repeated show cannot overwrite it with ShowerAchievements itself; after a hide has
            // started, a new show captures it again, because hide has already restored it.
            if (!wasShown) {
                priorFocusLevel = focus.getFocusLevel();
            }
            focus.setFocusLevel(FocusType.ShowerAchievements);

            hasRenderedImage = false;
        }
    }

    @Override
    public void hide() {
        
        if (visibility != Visibility.Invisible) {
            
            // Focus is restored only on the first hide, so calling hide again while disappearing
            // does not set the level again.
            if (visibility != Visibility.Disappearing) {
                
                focus.setFocusLevel(priorFocusLevel);
            }
            
            visibility = Visibility.Disappearing;

            buttons.clearSearchResult();
        }
    }

    @Override
    public void clear() {
        
        // Unlike hide, clear drops straight to Invisible with no fade and leaves focus untouched.
        this.visibility = Visibility.Invisible;
        
        show_time = 0;
    }

    @Override
    public boolean executeCursorHover(Position position) {

        return false;
    }

    @Override
    public boolean executeCursorPress(Position position) {

        handleCursor(position);

        // The press is handled, but false is returned whatever was hit.
        return false;
    }

    @Override
    public boolean executeCursorTrail(Position position) {

        return false;
    }

    private boolean handleCursor(Position position) {
        
        // Presses made while the window fades out are ignored.
        if (visibility != Visibility.Disappearing) {

            // The window rectangle is tested first, so presses on it do nothing; the bars lie
            // below it, so this test does not hide them.
            if (position.x >= CORNER_X && position.x <= CORNER_X + BACKGROUND_W
             && position.y >= CORNER_Y && position.y <= CORNER_Y + BACKGROUND_H) {

                // Presses inside the window background are ignored
            } else if (backGameBar.contains(position)) {

                backGameBar.setColor(Consts.HIGHLIGHT_COLOR);

                sounds.add(1716, Priority.Medium);

                // Forcing a fresh render makes the highlighted bar appear in the cached image
                // during the fade-out.
                hasRenderedImage = false;

                options.setPreferenceField(Options.Field.WasRated, true);

                hide();
            } else if (goRatingBar.contains(position)) {

                goRatingBar.setColor(Consts.HIGHLIGHT_COLOR);

                sounds.add(1716, Priority.Medium);

                hasRenderedImage = false;

                options.setPreferenceField(Options.Field.WasRated, true);

                game.getPlayServices().goToMarket();

                hide();
            } else if (postponeBar.contains(position)) {

                postponeBar.setColor(Consts.HIGHLIGHT_COLOR);

                sounds.add(1716, Priority.Medium);

                hasRenderedImage = false;

                numberOfTimesPostponed++;

                hide();
            }
        }

        return false;
    }

    @Override
    public boolean update(float delta) {

        boolean isAnimating = false;
        // Visible and Invisible leave the state unchanged and report no animation, so true is
        // returned only during a transition.
        switch (visibility) {
            case Appearing: {

                // For example, from 0.6 a delta of 0.2 clamps to 0.7, which reaches SHOW_TIME and
                // switches to Visible.
                show_time = Math.min(show_time + delta, SHOW_TIME);

                if (show_time == SHOW_TIME) {
                    visibility = Visibility.Visible;
                }

                isAnimating = true;
                break;
            }

            case Disappearing: {

                show_time = Math.max(show_time - delta, 0f);

                if (show_time == 0) {
                    visibility = Visibility.Invisible;
                }

                isAnimating = true;
                break;
            }
        }

        return isAnimating;
    }

    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {

        if (visibility != Visibility.Invisible) {

            // The framebuffer pass only runs when a refresh is needed; otherwise the cached
            // texture is drawn.
            if (!hasRenderedImage) {

                // Switching batch to local framebuffer ...
                batch.end();
                // The batch is ended first so that its pending draws reach the outer buffer before
                // the render target changes; the outer buffer and batch are begun again afterwards
                // in the reverse order.
                buffer.end();

                localBuffer.begin();

                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // The clear color is transparent white only for the clearBackground call over the
                // window rectangle, and is then set back to transparent black.
                Gdx.gl.glClearColor(1, 1, 1, 0);

                GlUtils.clearBackground(
                        CORNER_X,
                        CORNER_Y,
                        BACKGROUND_W,
                        BACKGROUND_H
                );

                Gdx.gl.glClearColor(0, 0, 0, 0);

                batch.begin();
                batch.draw(mBackground,
                           CORNER_X,
                           CORNER_Y,
                           BACKGROUND_W,
                           BACKGROUND_H);

                font.setColor(Color.RED);
                font.setPosition(CORNER_X + (BACKGROUND_W - STRING_1_WIDTH) / 2, CORNER_Y + PADDING);
                font.draw(batch, configuration.getMessage(1478));

                font.setColor(Color.WHITE);
                font.setPosition(CORNER_X + (BACKGROUND_W - STRING_2_WIDTH) / 2, CORNER_Y + PADDING * 2);
                font.draw(batch, configuration.getMessage(1479));

                goRatingBar.draw(batch);
                backGameBar.draw(batch);
                postponeBar.draw(batch);
                batch.end();

                localBuffer.end();

                // ... and back to original one.
                buffer.begin();
                batch.begin();

                // Rendering texture from localBuffer
                final Texture texture = localBuffer.getColorBufferTexture();
                // Linear filtering smooths the texture if it is drawn at a different scale.
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                // Lazy creating of region for image
                if (region == null) {
                    // The region is built once, covering 1741 by 979 pixels and flipped
                    // vertically; later refreshes only swap in the buffer's current texture.
                    region = new TextureRegion(texture,
                                               0,
                                               0,
                                               1741,
                                               979);

                    region.flip(false, true);
                } else {
                    region.setTexture(texture);
                }

                // The alpha follows the fade; for example, show_time 0.35 gives 0.35 / 0.7 = 0.5.
                batch.setColor(1f, 1f, 1f, show_time / SHOW_TIME);
                batch.drawAndFlipYAxis(region,
                                       0f,
                                       0f,
                                       1741f,
                                       979f);
                batch.setColor(Color.WHITE);

                hasRenderedImage = true;
            } else {

                // The cached image is redrawn with the current fade alpha, so fading costs no new
                // framebuffer pass.
                batch.setColor(1f, 1f, 1f, show_time / SHOW_TIME);
                batch.drawAndFlipYAxis(region,
                                       0f,
                                       0f,
                                       1741f,
                                       979f);
                batch.setColor(Color.WHITE);
            }
        }
    }

    @Override
    public void serialize(Kryo kryo, Output output) {
        
        // Only the postpone count is saved; visibility and focus are not.
        kryo.writeObject(output, numberOfTimesPostponed);
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input) {

        numberOfTimesPostponed = kryo.readObject(input, int.class);

        return SerializeResult.DONE;
    }

    @Override
    public void onGainFocus() {
    }

    @Override
    public void onLoseFocus() {
    }
}
