/*
 * Draws a timed text bar made of a left edge, several repeated middle pieces and a right edge,
 * sized to fit its text. setMessage accepts or rejects text by priority and length, then sets the
 * tile count, the layout and the timings. update advances time through three phases: fade in (only
 * when rising), full opacity up to SHOW_TIME, then fade out until MAX_LIMIT, where the message is
 * dropped. draw tints the bar and text by the focus lightness and by alpha. initialize must run
 * before setMessage or draw, because it creates the font and loads the piece sizes.
 */
package com.galriren.oneheart.android.control.temporary.messages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class MessageBar extends com.galriren.oneheart.android.module.Module implements Focusable {
    /**
     * Centres the bar horizontally at y 39 unless it is changed.
     */
    private LayoutAlign layoutAlign = LayoutAlign.LocationCenter;
    private TextAlign textAlign = TextAlign.Center;

    private MessageType messageType = MessageType.Event;
    /**
     * Passed to focus.getLightnessLevel in draw to dim the bar.
     */
    private FocusType focusType = FocusType.ShowerAchievements;
    /**
     * Priority None means any new message is accepted; expiry and clear reset it to None.
     */
    private MessagePriority priority = MessagePriority.None;

    // Do not play additional sound if null.
    private int sound = -1;

    private String message = null;
    private SmartFont font;
    private FontType fontType;

    /**
     * MAX_LIMIT is the whole lifetime, SHOW_TIME is when the fade-out starts, and RISE_TIME is the
     * fade length used both when rising and when fading out.
     */
    private float SHOW_TIME;
    private float RISE_TIME;
    private float MAX_LIMIT;
    private float MESSAGE_HEIGHT_PARAMETER = 3.0f;
    /**
     * Share of MAX_LIMIT before the fade-out; the rest is RISE_TIME.
     */
    private float fadeTimeParameter = 0.76f;

    /**
     * Runs from 0 to MAX_LIMIT; the rise phase also counts toward it.
     */
    private float time = 0.0f;
    private float alpha = 1.0f;
    private final Color BACK_COLOR = new Color(0.0f, 0.0f, 0.0f, 0.7f);
    private final Color FONT_COLOR = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    /**
     * Caps the alpha from outside, independent of the fade.
     */
    private float outerAlpha = 1.0f;

    private boolean isNeverending = false;
    private boolean isRisingAlpha = false;
    private boolean isFadingInto = false;

    /**
     * Sizes come from the loaded pieces in initialize.
     */
    private int M_PART_H;
    private int M_PART_W;
    private int R_EDGE_W;
    private int L_EDGE_W;
    private int _EDGES_W;
    private int MAX_W;
    private TextureRegion lPart;
    private TextureRegion mPart;
    private TextureRegion rPart;
    private int messageX;
    private int messageY;

    private int textW;
    private int textH;
    private int textX;
    private int textY;

    /**
     * Reference point, read according to layoutAlign.
     */
    private int x;
    private int y;
    /**
     * Number of middle pieces, set by setMessage.
     */
    private int parts;

    public MessageBar(FontType fontType, float heightParam) {
        this.fontType = fontType;
        this.MESSAGE_HEIGHT_PARAMETER = heightParam;
    }

    public MessageBar() {
        this( FontType.NormalFont, 3.0f);
    }

    public MessageBar(FontType fontType) {
        this(fontType, 3.0f);
    }

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        font = fonts.createFont(fontType);

        // For example, a parameter of 3.0 and a sample height of 20 give a bar 60 pixels high.
        M_PART_H = (int) (MESSAGE_HEIGHT_PARAMETER * font.getH("Example"));

        lPart = loader.getPermanent(1642);
        mPart = loader.getPermanent(1649);
        rPart = loader.getPermanent(1655);

        L_EDGE_W = loader.getPermanent(1642).getRegionWidth();
        R_EDGE_W = loader.getPermanent(1655).getRegionWidth();
        M_PART_W = loader.getPermanent(1649).getRegionWidth();
        _EDGES_W = L_EDGE_W + R_EDGE_W;

        // Text wider than this is rejected by setMessage.
        MAX_W = 1600 - M_PART_W * 2;

        font.setColor(FONT_COLOR);
    }

    @Override
    public void onGainFocus() {
    }

    @Override
    public void onLoseFocus() {
    }

    @Override
    public void onScreenReset() {
       // Screen and location resets drop the current message.
       clear();
    }

    @Override
    public void onLocationReset() {
        clear();
    }

    /** Checks if specified coordinates are above message bar (used to check hover). */
    public boolean contains(Position position) {
        // Bounds are strict, so a point on the bar's border does not count as inside.
        return (position.x > messageX &&
                position.x < messageX + parts * M_PART_W + _EDGES_W &&
                position.y > messageY && position.y < messageY + M_PART_H);
    }

    public float setMessage(String message) {
        return setMessage(message, MessagePriority.Normal);
    }

    /** Changes the text, resets time. */
    public float setMessage(String message, MessagePriority priority) {
        // Stays 0 when the message is rejected, so callers can tell that nothing changed.
        float showTime = 0.0f;

        /** Message priority is enabled. */
        if (priority != MessagePriority.None) {
            /** Higher or equal priority messages replace the current one. */
            if ((this.message != null) && (!this.message.equals(message)) &&
                    priority.ordinal() < this.priority.ordinal()) {
                /** Do not change it - too less priority. */
            }
            /** Non-empty message. */
            else if (message != null && !message.equals("")) {
                /** Same message: time is not restarted. */
                if (message.equals(this.message)) {
                    // Repeating the same text fades back in from the current alpha. At alpha 0.5
                    // with RISE_TIME 1.2, time becomes 0.6 and rises to 1.2.
                    if (!isRisingAlpha) {
                        if (!Consts.isNullId(this.sound)) {
                            sounds.add(this.sound, Priority.Low, EnumSet.of(SoundFlag.AlwaysPlay));
                        }

                        /** Initiate fade in (time is reversed). */
                        time = alpha * RISE_TIME;
                        isRisingAlpha = true;

                    }

                    // Returns the full lifetime even though time was not restarted.
                    showTime = MAX_LIMIT;
                } else {
                    int newTextW = font.getW(message);

                    // Too-long text keeps the previous message.
                    if (newTextW > MAX_W) {
                        Gdx.app.log("Warning", "Message: " + message + " is too long.");

                    } else {
                        time = 0.0f;
                        textW = newTextW;
                        textH = font.getH(message);
                        if (!Consts.isNullId(this.sound)) {
                            sounds.add(this.sound, Priority.Low, EnumSet.of(SoundFlag.AlwaysPlay));
                        }

                        this.message = message;
                        // For example, with textW 250 and pieces 40 wide, this gives 6 + 1 = 7
                        // pieces, 280 pixels, always wider than the text.
                        parts = textW / M_PART_W + 1;

                        // Runs after textW and parts are set, because the layout depends on both.
                        changeLayout();

                        // 3 s plus one second per 140 pixels, so a 280-pixel text lasts 5 s.
                        MAX_LIMIT = 3.0f + (float) textW / 140.0f;

                        if (isFadingInto) {
                            alpha = 0.0f;
                            isRisingAlpha = true;
                        } else {
                            alpha = 1.0f;
                            isRisingAlpha = false;
                        }

                        // With the default 0.76 and a 5 s lifetime, SHOW_TIME is 3.8 and RISE_TIME
                        // is 1.2.
                        SHOW_TIME = fadeTimeParameter * MAX_LIMIT;
                        RISE_TIME = (1 - fadeTimeParameter) * MAX_LIMIT;

                        // Both flags apply only to the current message; isFadingInto is used up
                        // here.
                        isNeverending = false;
                        isFadingInto = false;

                        // Priority changes only when new text is accepted.
                        this.priority = priority;

                        // Reset messageType
                        messageType = MessageType.Event;

                        showTime = MAX_LIMIT;
                    }
                }
            }
        }

        return showTime;
    }

    public void setAlpha(float alpha) {
        this.outerAlpha = alpha;
    }

    public void setPriority(MessagePriority priority) {
        this.priority = priority;
    }
    
    public void setFocusType(FocusType focusType) {
    	this.focusType = focusType;
    }

    public void setMessageType(MessageType type) {
        this.messageType = type;
    }

    /** Changes position of text align (while it could be Center or beginning from left side). */
    public void setTextAlign(TextAlign align) {
        this.textAlign = align;

        changeLayout();
    }

    /** Changes layout, so certain reference point would be inserted the same position. */
    public void setLayoutAlign(LayoutAlign align) {
        this.layoutAlign = align;

        changeLayout();
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;

        changeLayout();
    }

    public void setPosition(Position position) {
        this.x = position.x;
        this.y = position.y;

        changeLayout();
    }

    public void setColor(Color color) {
        this.BACK_COLOR.r = color.r;
        this.BACK_COLOR.g = color.g;
        this.BACK_COLOR.b = color.b;
        this.BACK_COLOR.a = color.a;
    }

    public void setColor(float r, float g, float b, float a) {
        this.BACK_COLOR.r = r;
        this.BACK_COLOR.g = g;
        this.BACK_COLOR.b = b;
        this.BACK_COLOR.a = a;
    }

    public void setFontColor(Color color) {
        this.FONT_COLOR.r = color.r;
        this.FONT_COLOR.g = color.g;
        this.FONT_COLOR.b = color.b;
        this.FONT_COLOR.a = color.a;
    }

    /** Changes duration of existence. */
    public void setDuration(float duration) {
        /** Initialize time amounts. */
        this.MAX_LIMIT = duration;
        this.SHOW_TIME = fadeTimeParameter * MAX_LIMIT;
        this.RISE_TIME = (1 - fadeTimeParameter) * MAX_LIMIT;

        // Clamps time and recomputes alpha for the current phase. Setting 5 s while time is 4.4
        // gives alpha (5 - 4.4) / 1.2 = 0.5.
        this.time = Math.min(this.time, this.MAX_LIMIT);
        
        if (isRisingAlpha && time < RISE_TIME) {
            this.alpha = this.time / RISE_TIME;
        }
        if (time > SHOW_TIME) {
            this.alpha = 1.0f / RISE_TIME * (MAX_LIMIT - time);
        }
    }

    /** Changes the proportion of the whole time spent showing, the rest is used for fading. */
    public void setFadeParameter(float fadeTimeParameter) {
        // Used only from the next setMessage or setDuration.
        this.fadeTimeParameter = fadeTimeParameter;
    }

    public void setSound(int soundId) {
        this.sound = soundId;
    }

    /**
     * Holds time at SHOW_TIME, so the message never fades or expires until hide.
     */
    public void setNeverending(boolean neverending) {
        this.isNeverending = neverending;
    }

    /**
     * Makes the next accepted new message start at alpha 0 and fade in.
     */
    public void setFadingInto() {
        this.isFadingInto = true;
    }

    public int getHeight() {
        return M_PART_H;
    }

    public int getWidth() {
        // Same as the width used by contains and changeLayout.
        return parts * M_PART_W + L_EDGE_W + R_EDGE_W;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public boolean hasMessage() {
        return message != null;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stays at MAX_LIMIT - SHOW_TIME while a never-ending message is held.
     */
    public float getRemainingDuration() {
        return MAX_LIMIT - time;
    }

    public MessagePriority getPriority() {
        return priority;
    }

    public boolean isPriorityHigherThan(MessagePriority priority) {
        // The check is strict: equal priorities return false.
        return this.priority.ordinal() > priority.ordinal();
    }

    @Override
    public boolean update(float delta) {
        if (message != null) {
            if (isRisingAlpha) {
                // Rising is clamped at RISE_TIME so the exact comparison below ends it.
                time = Math.min(time + delta, RISE_TIME);
                alpha = time / RISE_TIME;

                if (time == RISE_TIME) {
                    isRisingAlpha = false;
                }
            } else {
                if (isNeverending) {
                    time = Math.min(time + delta, SHOW_TIME);
                } else {
                    time = Math.min(time + delta, MAX_LIMIT);

                    if (time > SHOW_TIME) {
                        // A linear fade to 0. With MAX_LIMIT 5 and RISE_TIME 1.2, time 4.4 gives
                        // alpha 0.5.
                        alpha = 1.0f / RISE_TIME * (MAX_LIMIT - time);
                    }

                    if (time == MAX_LIMIT) {
                        // Expiry clears the text and priority, so the next message is always
                        // accepted.
                        priority = MessagePriority.None;
                        message = null;
                    }
                }
            }
        }

        // Always reports true.
        return true;
    }

    @Override
    public void draw (SmartSpriteBatch batch) {
        if (message != null) {

            int x = messageX;
            // Colours are multiplied by the focus lightness, and the alpha is the lower of the
            // fade alpha times the colour's own alpha and outerAlpha.
            float lightnessLevel = focus.getLightnessLevel(focusType);

            /* Draw window. */
            batch.setColor(
                    BACK_COLOR.r * lightnessLevel, BACK_COLOR.g * lightnessLevel,
                    BACK_COLOR.b * lightnessLevel, Math.min(BACK_COLOR.a * alpha, outerAlpha));

            batch.draw(lPart, x, messageY, L_EDGE_W, M_PART_H);
            x += L_EDGE_W;

            // Draws the middle pieces left to right; the local x shadows the field.
            for (int i = 0; i < parts; i++) {
                batch.draw(mPart, x, messageY, M_PART_W, M_PART_H);
                x += M_PART_W;
            }

            batch.draw(rPart, x, messageY, R_EDGE_W, M_PART_H);

            batch.setColor(Color.WHITE);

            /* Draw text.*/
            font.setColor(
                    FONT_COLOR.r * lightnessLevel, FONT_COLOR.g * lightnessLevel,
                    FONT_COLOR.b * lightnessLevel, Math.min(FONT_COLOR.a * alpha, outerAlpha));
            font.draw(batch, message, textX, textY);
            // Restores the plain font colour because the font is shared with later draws.
            font.setColor(FONT_COLOR);
        }
    }
    
    /**
     * Derives the bar's corner from layoutAlign and then the text's origin from textAlign; it must
     * run again whenever the text, the position or either alignment changes.
     */
    private void changeLayout() {
    	/** Change position based on align criteria. */
    	switch (layoutAlign) {
    		case LocationCenter:
            // Centres in a width of 1600; a 360-pixel bar gets messageX 620.
            messageX = (1600 - parts * M_PART_W - _EDGES_W)/2;
            messageY = 39;
            break;
    		case ScreenCenter:
            messageX = (1741 - parts * M_PART_W - _EDGES_W)/2;
            messageY = 39;
            break;
    		case NoAlign:
            messageX = x;
            messageY = y;
            break;
    		case PointCenter:
            // The reference point becomes the bar's centre. At x 575, a 300-pixel bar starts at
            // 425.
            messageX = x - (parts * M_PART_W + _EDGES_W)/2;
            messageY = y - M_PART_H/2;
            break;
    	}

        /** Change align of text.*/
        if (textAlign == TextAlign.Center) {
            // Centres the text in the whole bar, edges included.
            textX = messageX + (parts * M_PART_W + _EDGES_W - textW)/2;
            textY = messageY + (M_PART_H - textH)/2;
        } else if (textAlign == TextAlign.ToLeft) {
            // Indents the text by one middle piece width.
            textX = messageX + M_PART_W;
            textY = messageY + (M_PART_H - textH)/2;
        }
    }

    /** Used to force hide, returns the time it would last after this call. */
    public float hide() {
        if (message != null) {
            if (isRisingAlpha) {
                // Mirrors the rise progress into the fade-out. With SHOW_TIME 3.8, RISE_TIME 1.2
                // and time 0.3, alpha 0.25 maps to time 4.7, where the fade alpha is also 0.25.
                time = SHOW_TIME + RISE_TIME - time;
                isRisingAlpha = false;
            } else {
                // Skips any remaining full-opacity time; an already running fade keeps its place.
                time = Math.max(time, fadeTimeParameter * MAX_LIMIT);
            }

            isNeverending = false;
        }

        // Remaining lifetime, or 0 with no message.
        return message != null ? MAX_LIMIT - time : 0;
    }

    /** Cleans message, set its time to zero, set its priority to none. */
    public void clear() {
        // Takes effect at once, without a fade.
        message = null;
        priority = MessagePriority.None;
        messageType = MessageType.None;
        alpha = 1.0f;
        time  = 0.0f;
    }

    @Override
    public void dispose() {

    }
}
