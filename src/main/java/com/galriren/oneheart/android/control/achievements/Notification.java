/*
 * Shows a sliding banner with the icon and title of a newly earned achievement. setNotification
 * starts it by mapping the id to its grid index through achievements.achievementsOrder, and that
 * index also picks the title message and the achievements.icons entry. update then runs three
 * phases in turn: slide in over SLIDE_TIME, hold for WAIT_TIME, then slide out. draw places the
 * banner from the current slide time.
 */
package com.galriren.oneheart.android.control.achievements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class Notification extends Module {

    // size
    static final int OFFSET = 40;
    private static final int Y_SLIDE = 104;
    /**
     * Minimum banner width, equal to the slide height; setNotification widens it from here in
     * OFFSET steps.
     */
    private static final int MINIMUM = Y_SLIDE; // 104
    static final int HEIGHT = 64;

    // TOOLS
    private static final float SLIDE_TIME = 0.8f;
    private static final float WAIT_TIME = 3.8f;
    private float slide_time = 0.0f;
    /**
     * slide_time rises from 0 to SLIDE_TIME on the way in and falls back to 0 on the way out;
     * wait_time counts the hold in between.
     */
    private float wait_time = 0.0f;

    // features
    private TextureRegion blackness;
    private SmartFont font;

    // ---tools for drawing
    private int X_SLIDE, X_TITLE;
    private int W_SLIDE;
    private int Y_TITLE;
    private int newAchievementIndex = -1;
    private boolean isNotificationUp = false;
    /**
     * True during the slide-in; draw also uses it to pick the easing curve.
     */
    private boolean isSlidingRaising = false;

    // MISC (title)
    private String message = "";
    // ---messages (order)
    private int[] achievementsTitle = {
            1318, 1319, 1320, 1321, 1322, 1323, 1324,
            1325, 1326, 1327, 1328, 1329, 1330, 1331,
            1332, 1333, 1334, 1335, 1336, 1337, 1338,
            1339, 1340, 1341, 1342, 1343, 1344, 1345
    };

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        // get features
        blackness = loader.getPermanent(1621);
        font = fonts.createFont(FontType.HintFont);

        // calculate static coord - notification title
        Y_TITLE = (Y_SLIDE - font.getH("Example")) / 2 + 979;
    }

    /**
     * A call while a banner is up restarts the phases but keeps slide_time, so a fully raised
     * banner goes straight to a fresh hold.
     */
    public void setNotification(int number) {
        // set flag
        isNotificationUp = true;
        isSlidingRaising = true;
        sounds.addParallel(1723, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Menu));

        // get index
        for(int i = 0, size = achievements.achievementsOrder.length; i != size; ++i) {
            if(achievements.achievementsOrder[i] == number) {
                newAchievementIndex = i;
                break;
            }
        }

        // calculate message
        message = configuration.getMessage(achievementsTitle[newAchievementIndex]);
        int w = font.getW(message);
        //-count collum number
        for(W_SLIDE = MINIMUM; W_SLIDE < (MINIMUM + w); W_SLIDE += OFFSET) {}
        // Centred in 1741: round(1477 / 2.0) = 739. The title is then centred in the space right
        // of the icon: 739 + 84 + (264 - 84 - 150) / 2 = 838.
        X_SLIDE = Math.round((1741 - W_SLIDE) / 2.0f);

        // calculate dynamic X (part one)
        X_TITLE = X_SLIDE + 20 + HEIGHT + (W_SLIDE - 20 - HEIGHT - w)/2;

        // reset wait time
        wait_time = 0.0f;
    }

    public boolean isNotificationUp() {
        return isNotificationUp;
    }

    @Override
    public boolean update(float delta) {
        boolean updated = false;
        if(isNotificationUp) {
            // Clamping makes the phase tests exact, and each call advances only one phase.
            if(isSlidingRaising) {
                slide_time = Math.min(slide_time + delta, SLIDE_TIME);
                if(slide_time == SLIDE_TIME) {
                    isSlidingRaising = false;
                }
            }
            else if(wait_time < WAIT_TIME){
                wait_time = Math.min(wait_time + delta, WAIT_TIME);
            }
            else {
                slide_time = Math.max(slide_time - delta, 0.0f);
                if(slide_time == 0.0f) {
                    isNotificationUp = false;
                }
            }
            updated = true;
        }
        return updated;
    }

    @Override
    public void draw(SmartSpriteBatch batch) {
        if(isNotificationUp) {
            // Y for notification
            int y;
            if(isSlidingRaising) {
                // Both curves map t = slide_time / SLIDE_TIME from 0..1 to 0..Y_SLIDE. The rise
                // uses log10(9t + 1), so it moves fast first (t = 0.5 gives 77); the fall uses
                // (10^t - 1) / 9 as t shrinks, so it also drops fast first (t = 0.5 gives 25).
                y = (int)Math.round(Math.log10(9 * (slide_time / SLIDE_TIME) + 1) * Y_SLIDE);
            }
            else {
                y = (int)Math.round(((Math.pow(10, (slide_time / SLIDE_TIME)) - 1) / 9) * Y_SLIDE);
            }

            // draw black rectangle
            batch.draw(blackness, X_SLIDE, 979 - y, W_SLIDE, Y_SLIDE + 1);
            // draw picture
            batch.draw(achievements.icons[newAchievementIndex], X_SLIDE + 20, 979 - y + 20, HEIGHT, HEIGHT);
            // draw title
            font.draw(batch, message, X_TITLE, Y_TITLE - y);
        }
    }
}
