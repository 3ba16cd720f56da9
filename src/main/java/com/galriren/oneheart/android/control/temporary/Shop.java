/*
 * Shows a purchase panel for hints: three text lines on a background image, with two MessageBar
 * buttons below it, one to go back and one to buy. show, hide and clear drive a four-state
 * visibility machine. update moves show_time toward SHOW_TIME or 0 and settles the state, and draw
 * uses show_time as the panel's alpha. draw renders the panel into its own frame buffer only while
 * hasRenderedImage is false and otherwise reuses that texture, so every visual change must reset
 * the flag. initialize must run first: it lays out the panel, registers it for focus and installs
 * a gdx-pay observer that adds hints and hides the panel after a purchase.
 */
package com.galriren.oneheart.android.control.temporary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.GlUtils;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class Shop extends com.galriren.oneheart.android.module.Module implements Focusable, Temporary {
    /**
     * Vertical step between the text rows: the rows sit at CORNER_Y + 50, + 125 and + 175.
     */
    static final int PADDING = 50;
    /**
     * Lifts the panel above centre and also sets the gap between the panel's bottom edge and the
     * two bars.
     */
    static final int OFFSET = 40;
    /**
     * Fade length in seconds, used both ways; draw uses show_time / SHOW_TIME as alpha, so it is
     * 0.35 halfway through.
     */
    private static final float SHOW_TIME = 0.7f;

    /** Test product id, replaced with the real one in initialize. */
    private static String PRODUCT_ID = "android.test.purchased";

    private TextureRegion mBackground;

    /**
     * show moves to Appearing, then update moves to Visible; hide moves to Disappearing, then
     * update moves to Invisible; clear jumps straight to Invisible.
     */
    private enum Visibility {
        Invisible, Appearing, Visible, Disappearing
    }
    /** Contours positions and sizes. */
    private int BACKGROUND_W = 900;
    private int BACKGROUND_H = 250;
    /**
     * Set in initialize: (1600 - 900) / 2 = 350 and (979 - 250) / 2 - 40 = 364 - 40 = 324 with
     * integer division.
     */
    private int CORNER_X;
    private int CORNER_Y;
    /**
     * Measured once in initialize so that draw can centre each line inside BACKGROUND_W.
     */
    private int STRING_1_WIDTH;
    private int STRING_2_WIDTH;
    private int STRING_3_WIDTH;

    private SmartFont font;

    /** All we currently see. */
    private FrameBuffer localBuffer;
    /**
     * Created on the first rebuild and then pointed at the buffer texture on later rebuilds.
     */
    private TextureRegion region;
    private Visibility visibility = Visibility.Invisible;
    /**
     * Kept within [0, SHOW_TIME] by update.
     */
    private float show_time = 0;
    /**
     * When false, the next draw re-renders the panel offscreen; show and both button presses clear
     * it.
     */
    private boolean hasRenderedImage = false;

    private MessageBar backGameBar;
    private MessageBar purchaseBar;

    /**
     * Saved by show and handed back to focus by hide.
     */
    private FocusType priorFocusLevel;

    @Override
	public void initialize(OneHeart game) {
		super.initialize(game);

        // Use the real product id.
        PRODUCT_ID = "oneheart.hints";

        localBuffer = buffers.obtainBuffer(BufferType.BUFFER_5);
		mBackground = loader.getPermanent(1627);

        /** Position it a little higher than the middle. */
        CORNER_X = (1600 - BACKGROUND_W)/2;
        CORNER_Y = (979 - BACKGROUND_H)/2 - Shop.OFFSET;

        font = fonts.createFont(FontType.HintFont);

        backGameBar = new MessageBar(FontType.NormalFont);
        backGameBar.initialize(game);
        backGameBar.setMessage(configuration.getMessage(1477));
        // BACKGROUND_W / 4 is integer 225, so the back bar is centred at x 575 and the purchase
        // bar at 1025, both at y 324 + 250 + 40 = 614, below the panel's bottom edge at 574.
        backGameBar.setPosition(
                800 - Math.round(BACKGROUND_W/4),
                CORNER_Y + BACKGROUND_H + Shop.OFFSET);
        backGameBar.setLayoutAlign(LayoutAlign.PointCenter);

        purchaseBar = new MessageBar(FontType.NormalFont);
        purchaseBar.initialize(game);
        purchaseBar.setMessage(configuration.getMessage(1476));
        purchaseBar.setPosition(
                800 + Math.round(BACKGROUND_W/4),
                CORNER_Y + BACKGROUND_H + Shop.OFFSET);
        // libGDX GREEN is (0, 1, 0, 1), so this gives a dark green (0, 0.5, 0, 1) background.
        purchaseBar.setColor(Color.GREEN.r*0.5f, Color.GREEN.g*0.5f, Color.GREEN.b*0.5f, 1f);
        purchaseBar.setLayoutAlign(LayoutAlign.PointCenter);


        /* Measure text widths. */
        STRING_1_WIDTH = font.getW(configuration.getMessage(1515));
        STRING_2_WIDTH = font.getW(configuration.getMessage(1516));
        STRING_3_WIDTH = font.getW(configuration.getMessage(1517));

        /** Register in focus. */
        focus.register(this, FocusType.ShowerAchievements);

        // The offer and observer are installed only when a purchase manager exists.
        if (PurchaseSystem.hasManager()) {
            PurchaseManagerConfig config = new PurchaseManagerConfig();
            config.addOffer(new Offer()
                    .setType(OfferType.CONSUMABLE)
                    .setIdentifier(PRODUCT_ID));

            PurchaseSystem.install(new PurchaseObserver() {
                @Override
                public void handleInstall () {
                }

                @Override
                public void handleInstallError (final Throwable e) {
                }

                @Override
                public void handleRestore (final Transaction[] transactions) {
                    // Restore results and restore errors both close the panel.
                    hide();
                }

                @Override
                public void handleRestoreError (final Throwable e) {
                    hide();
                }

                @Override
                public void handlePurchase (final Transaction transaction) {
                    // Add 3 hints
                    niche.addHintAmount();
                    niche.addHintAmount();
                    niche.addHintAmount();

                    // Closing after crediting starts the fade-out and restores the prior focus
                    // level.
                    hide();
                }

                @Override
                public void handlePurchaseError (final Throwable e) {
                    // A failed purchase also closes the panel, but a cancelled one does not, so
                    // the player can try again.
                    hide();
                }

                @Override
                public void handlePurchaseCanceled () {
                }
            }, config);
        }
    }

    @Override
    public boolean isShown() {
        // Appearing counts as shown, so a panel that is still fading in is treated as open.
        return visibility == Visibility.Appearing || visibility == Visibility.Visible;
    }

    @Override
    public void show(int targetId) {
        // Nothing happens while the module's shop reference reports shown; otherwise the back bar
        // is reset to black after any highlight.
        if(!shop.isShown()) {
            backGameBar.setColor(Color.BLACK);

            // A Visible panel keeps its state. A Disappearing one turns around from its current
            // show_time, so the fade-in is shorter.
            if (visibility != Visibility.Visible) {
                /** Play the sound only if not already appearing. */
                if(visibility != Visibility.Appearing) {
                    /* Play appearing sound. */
                    sounds.addParallel(1710, EnumSet.of(SoundFlag.AlwaysPlay));
                }

                visibility = Visibility.Appearing;
            }

            /** Set focus. */
            priorFocusLevel = focus.getFocusLevel();
            focus.setFocusLevel(FocusType.ShowerAchievements);

            /** Force re-rendering of the image. */
            hasRenderedImage = false;
        }
    }

    @Override
    public void hide() {
        // Hiding an invisible panel does nothing.
        if (visibility != Visibility.Invisible) {
            // Focus is restored only on the first hide of a cycle; a repeat call while
            // Disappearing must not restore it again.
            if (visibility != Visibility.Disappearing) {
                /** Restore focus level. */
                focus.setFocusLevel(priorFocusLevel);
            }

            visibility = Visibility.Disappearing;

            buttons.clearSearchResult();
        }
    }

    @Override
    public void clear() {
        // Skips the fade and leaves the focus level as it is, unlike hide.
        visibility = Visibility.Invisible;
        show_time = 0;
    }

    @Override
    public boolean executeCursorHover(Position position) {
        // Only presses are handled; hover and trail are ignored.
        return false;
    }

    @Override
    public boolean executeCursorPress(Position position) {
        // Reports false whatever the press hit.
        handleCursor(position);
        return false;
    }

    @Override
    public boolean executeCursorTrail(Position position) {
        return false;
    }

    private boolean handleCursor(Position position) {
        /** The bars lie outside the background area. */
        if (visibility != Visibility.Disappearing) {
            // The bars lie outside the panel rectangle, so only presses outside it are tested. For
            // example, a press at (575, 614) is below y 574 and reaches the back bar.
            if (position.x < CORNER_X || position.x > CORNER_X + BACKGROUND_W ||
                    position.y < CORNER_Y || position.y > CORNER_Y + BACKGROUND_H) {
                if (purchaseBar.contains(position)) {
                    sounds.add(1716, Priority.Medium);
                    hasRenderedImage = false;

                    // The outcome comes back through the observer installed in initialize.
                    PurchaseSystem.purchase(PRODUCT_ID);
                } else if (backGameBar.contains(position)) {
                    // The highlight shows because hasRenderedImage is reset below, so the
                    // faded-out image is rebuilt with it.
                    backGameBar.setColor(Consts.HIGHLIGHT_COLOR);

                    sounds.add(1716, Priority.Medium);

                    hasRenderedImage = false;
                    hide();
                }
            }
        }

        return false;
    }

    @Override
    public boolean update(float delta) {
        // Returns true only while Appearing or Disappearing, the frames where the alpha changes.
        boolean requiresFst = false;

        switch (visibility) {
            case Appearing:
                requiresFst = true;
                // With frames of 0.3 s, show_time goes 0.3, 0.6, then is clamped at 0.7, and the
                // state becomes Visible.
                show_time = Math.min(show_time + delta, SHOW_TIME);

                if (show_time == SHOW_TIME) {
                    visibility = Visibility.Visible;
                }
                break;
            case Disappearing:
                requiresFst = true;
                // Clamped at 0, so the exact comparison below can end the fade.
                show_time = Math.max(show_time - delta, 0);

                if (show_time == 0) {
                    visibility = Visibility.Invisible;
                }
                break;
        }

        return requiresFst;
    }

    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
        if (visibility != Visibility.Invisible) {
            // The rebuild pauses the caller's batch and buffer so localBuffer can be bound, draws
            // the panel into it, then resumes them in reverse order.
            if (!hasRenderedImage) {
                batch.end();
                buffer.end();

                /** Here we draw text, background ect. */

                localBuffer.begin();
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                Gdx.gl.glClearColor(1f, 1f, 1f, 0f);
                GlUtils.clearBackground(CORNER_X, CORNER_Y, BACKGROUND_W, BACKGROUND_H);
                Gdx.gl.glClearColor(0f, 0f, 0f, 0f);

                batch.begin();

                batch.draw(mBackground, CORNER_X, CORNER_Y, BACKGROUND_W, BACKGROUND_H);
                font.setColor(Color.RED);
                // Centres each line. A 300-pixel line starts at 350 + (900 - 300) / 2 = 650.
                font.setPosition(CORNER_X + (BACKGROUND_W - STRING_1_WIDTH)/2, CORNER_Y + Shop.PADDING);
                font.draw(batch, configuration.getMessage(1515));
                font.setColor(Color.WHITE);
                font.setPosition(CORNER_X + (BACKGROUND_W - STRING_2_WIDTH)/2, CORNER_Y + 25 + 2*Shop.PADDING);
                font.draw(batch, configuration.getMessage(1516));
                font.setPosition(CORNER_X + (BACKGROUND_W - STRING_3_WIDTH)/2, CORNER_Y + 25 + 3*Shop.PADDING);
                font.draw(batch, configuration.getMessage(1517));

                backGameBar.draw(batch);

                purchaseBar.draw(batch);

                batch.end();
                localBuffer.end();

                buffer.begin();
                batch.begin();

                // Linear filtering smooths the texture when it is drawn at a scale.
                Texture texture = localBuffer.getColorBufferTexture();
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                if (region == null) {
                    // The region covers 1741 x 979 of the buffer and is flipped once when created;
                    // later rebuilds only swap the texture.
                    region = new TextureRegion(texture, 0, 0, 1741, 979);
                    region.flip(false, true);
                } else {
                    region.setTexture(texture);
                }

                // Alpha follows the fade progress; the batch tint is reset to white afterwards so
                // later draws are unaffected.
                batch.setColor(1,1,1, show_time/SHOW_TIME);
                batch.drawAndFlipYAxis(region, 0f, 0f, 1741f, 979f);
                batch.setColor(Color.WHITE);
                hasRenderedImage = true;
            } else {
                /** Redraw rendered image. */
                batch.setColor(1,1,1, show_time/SHOW_TIME);
                batch.drawAndFlipYAxis(region, 0f, 0f, 1741f, 979f);
                batch.setColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onGainFocus() {

    }

    @Override
    public void onLoseFocus() {

    }
}
