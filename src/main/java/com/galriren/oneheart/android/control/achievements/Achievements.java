/*
 * Tracks the player's progress counters and earned achievement ids in a Store, awards achievements
 * when counters cross thresholds, and shows them as a fading 4 by 7 grid panel. Game events reach
 * the mark methods and updatePlayTime, and every award passes through setAchievement, which
 * records an id once and hands it to the notification module. show and hide move a Visibility
 * state that update advances over SHOW_TIME, and draw turns that state into an alpha fade. draw
 * caches the panel in an offscreen buffer and renders it again only after hasRenderedImage is
 * cleared by a show, a new selection, an exit press or a reset. Only the Store is saved and
 * loaded.
 */
package com.galriren.oneheart.android.control.achievements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.control.temporary.Temporary;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.GlUtils;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

import java.util.EnumSet;

public class Achievements extends Module implements Focusable, Temporary {

    // size
    static final int HEIGHT = 64;
    /**
     * Gap between neighbouring icons and between the grid and the panel edge; HEIGHT above is the
     * side of each square icon cell.
     */
    static final int OFFSET = 40;

    // TOOLS
    private static final float SHOW_TIME = 0.7f;
    /**
     * show enters Appearing, hide enters Disappearing, update finishes both transitions over time,
     * and clear jumps straight to Invisible.
     */
    private enum Visibility { Invisible, Appearing, Visible, Disappearing }
    private Visibility visibility = Visibility.Invisible;
    /**
     * Ranges from 0 to SHOW_TIME; draw uses show_time / SHOW_TIME as the panel alpha, so 0.35
     * gives half opacity.
     */
    private float show_time = 0.0f;
    /**
     * Saved by show and restored by hide when the fade-out starts.
     */
    private FocusType priorFocusLevel;

    // ---features
    // positions
    private int BACKGROUND_W;
    private int BACKGROUND_H;
    /**
     * Set in initialize from ROWS, COLS, OFFSET and HEIGHT; they bound the panel both for drawing
     * and for the cursor hit test.
     */
    private int CORNER_Y;
    private int CORNER_X;
    // number
    private int ROWS = 4;
    private int COLS = 7;
    // icons
    TextureRegion[] icons;
    /**
     * Drawn in every cell whose achievement is not yet earned.
     */
    private TextureRegion placeholder;
    int[] xs = new int[COLS];   // x positions of icons in numbers of columns
    int[] ys = new int[ROWS];   // y positions of icons in numbers of rows
    /**
     * Grid indexes (row * COLS + column), with -1 meaning none; formerAchievement lets
     * handleCursor skip the sound and redraw when the same icon is pressed again.
     */
    private int formerAchievement = -1;
    private int chosenAchievement = -1;

    // MISC FEATURES
    private FrameBuffer localBuffer;
    /**
     * Flipped region over localBuffer's texture; it is created on the first cached draw and only
     * gets its texture swapped afterwards.
     */
    private TextureRegion region;
    /**
     * False forces the next draw to render the panel into localBuffer again.
     */
    private boolean hasRenderedImage = false;
    private TextureRegion mBackground;
    // draws the tinted texture in grayscale
    private ShaderProgram shader = new ShaderProgram(
            "attribute vec4 a_position;attribute vec4 a_color;attribute vec2 a_texCoord0;uniform mat4 u_projTrans;varying vec4 v_color;varying vec2 v_texCoords;void main(){   v_color = a_color;   v_color.a = v_color.a * (256.0/255.0);   v_texCoords = a_texCoord0;   gl_Position = u_projTrans * a_position;}",
            "#ifdef GL_ES \n#define LOWP lowp \nprecision mediump float; \n#else \n#define LOWP \n#endif \nvarying LOWP vec4 v_color;varying vec2 v_texCoords;uniform sampler2D u_texture;void main(){     vec4 texColor = texture2D(u_texture, v_texCoords);     vec4 tinted = v_color * texColor;     float average = (tinted.x + tinted.y + tinted.z) / 3.0;     gl_FragColor = tinted;     gl_FragColor.x = average;     gl_FragColor.y = average;     gl_FragColor.z = average;}");
    private MessageBar exitBar;                     // EXIT + description
    private MessageBar descBar;

    // ---features
    private Store store = new Store();              // store with achievements info

    // ---helpers
    private boolean TIME_LIMIT_1_PASSED = false;        // flag for alarmed case that time passed 1
    /**
     * The flags keep updatePlayTime from awarding on every frame, and the second limit is checked
     * only after the first is passed.
     */
    private boolean TIME_LIMIT_2_PASSED = false;        // flag for alarmed case that time passed 2

    // ---orders
    // icons and ids
    int[] achievementsOrder = {
            1599, 1608, 1583, 1587, 1600, 1585, 1595,
            1584, 1602, 1601, 1594, 1605, 1586, 1604,
            1607, 1592, 1603, 1597, 1609, 1591, 1598,
            1606, 1610, 1590, 1596, 1593, 1589, 1588 };
    //descriptions
    int[] achievementsDescr = {
            1346, 1347, 1348, 1349, 1350, 1351, 1352,
            1353, 1354, 1355, 1356, 1357, 1358, 1359,
            1360, 1361, 1362, 1363, 1364, 1365, 1366,
            1367, 1368, 1369, 1370, 1371, 1372, 1373
    };

    /**
     * Must run before any other call: it builds the layout, bars and icons that draw and
     * handleCursor use. icons[i] is loaded from achievementsOrder[i], so icons, achievementsOrder
     * and achievementsDescr share one row-major index.
     */
    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        // inits
        localBuffer = buffers.obtainBuffer(BufferType.BUFFER_5);

        // features
        mBackground = loader.getPermanent(1627);
        placeholder = loader.getPermanent(1611);

        // With COLS 7, ROWS 4, OFFSET 40 and HEIGHT 64 the width is 8*40 + 7*64 = 768 and the
        // height is 5*40 + 4*64 = 456, so CORNER_X = (1600 - 768) / 2 = 416 and CORNER_Y = (979 -
        // 456) / 2 - 50 = 211 in integer math.
        BACKGROUND_W = (COLS + 1) * OFFSET + COLS * HEIGHT;
        BACKGROUND_H = (ROWS + 1) * OFFSET + ROWS * HEIGHT;
        CORNER_X = (1600 - BACKGROUND_W) / 2;
        CORNER_Y = (979 - BACKGROUND_H) / 2 - 50;
        // icons positions
        for(int i = 0; i != COLS; ++i) {
            // Each cell starts after i+1 gaps and i icons: xs[0] = 416 + 40 = 456 and xs[1] = 416
            // + 80 + 64 = 560.
            xs[i] = CORNER_X + (i+1) * OFFSET + i * HEIGHT;
        }
        for(int i = 0; i != ROWS; ++i) {
            ys[i] = CORNER_Y + (i+1) * OFFSET + i * HEIGHT;
        }

        // bar
        // exit
        exitBar = new MessageBar(FontType.NormalFont);
        exitBar.initialize(game);
        exitBar.setMessage(configuration.getMessage(1374));
        // The exit bar sits one OFFSET beyond the panel's far y edge (211 + 456 + 40 = 707) and
        // the description bar one OFFSET before its near edge (171); both are centred on x 800.
        exitBar.setPosition(800, CORNER_Y + BACKGROUND_H + OFFSET);
        exitBar.setLayoutAlign(LayoutAlign.PointCenter);
        // description
        descBar = new MessageBar(FontType.NormalFont);
        descBar.initialize(game);
        descBar.setPosition(800, CORNER_Y - OFFSET);
        descBar.setLayoutAlign(LayoutAlign.PointCenter);
        descBar.setColor(Consts.DESCRIPTION_COLOR);

        // system
        icons = new TextureRegion[] {
                loader.getPermanent(achievementsOrder[0]),
                loader.getPermanent(achievementsOrder[1]),
                loader.getPermanent(achievementsOrder[2]),
                loader.getPermanent(achievementsOrder[3]),
                loader.getPermanent(achievementsOrder[4]),
                loader.getPermanent(achievementsOrder[5]),
                loader.getPermanent(achievementsOrder[6]),
                loader.getPermanent(achievementsOrder[7]),
                loader.getPermanent(achievementsOrder[8]),
                loader.getPermanent(achievementsOrder[9]),
                loader.getPermanent(achievementsOrder[10]),
                loader.getPermanent(achievementsOrder[11]),
                loader.getPermanent(achievementsOrder[12]),
                loader.getPermanent(achievementsOrder[13]),
                loader.getPermanent(achievementsOrder[14]),
                loader.getPermanent(achievementsOrder[15]),
                loader.getPermanent(achievementsOrder[16]),
                loader.getPermanent(achievementsOrder[17]),
                loader.getPermanent(achievementsOrder[18]),
                loader.getPermanent(achievementsOrder[19]),
                loader.getPermanent(achievementsOrder[20]),
                loader.getPermanent(achievementsOrder[21]),
                loader.getPermanent(achievementsOrder[22]),
                loader.getPermanent(achievementsOrder[23]),
                loader.getPermanent(achievementsOrder[24]),
                loader.getPermanent(achievementsOrder[25]),
                loader.getPermanent(achievementsOrder[26]),
                loader.getPermanent(achievementsOrder[27])
        };

        // register
        focus.register(this, FocusType.ShowerAchievements);
    }

    /**
     * Replacing the Store drops all progress, and the selection and time flags are cleared with
     * it; visibility is left as it is, and the cleared hasRenderedImage makes the next draw
     * rebuild the panel.
     */
    @Override
    public void onGameReset() {
        store = new Store();
        TIME_LIMIT_1_PASSED = false;
        TIME_LIMIT_2_PASSED = false;
        formerAchievement = -1;
        chosenAchievement = -1;
        descBar.clear();
        hasRenderedImage = false;
    }

    @Override
    public boolean isShown() {
        // Disappearing counts as hidden, although draw keeps rendering the panel while it fades.
        return visibility == Visibility.Appearing || visibility == Visibility.Visible;
    }

    @Override
    public void show(int id) {
        // Does nothing while changer is shown; otherwise it pauses with ZoomPause and starts or
        // continues the fade-in.
        if(!changer.isShown()) {
            indicator.signalPause(PauseFlag.ZoomPause);

            exitBar.setColor(Color.BLACK);

            if(visibility != Visibility.Visible) {
                // The sound plays only when starting from Invisible or Disappearing; messages and
                // pictures are cleared whenever the panel is not yet fully visible.
                if(visibility != Visibility.Appearing)
                    sounds.addParallel(1735, EnumSet.of(SoundFlag.AlwaysPlay));
                visibility = Visibility.Appearing;
                messages.clear();
                pictures.clear();
            }
            // Saved on every call, then replaced so that input is routed to this panel.
            priorFocusLevel = focus.getFocusLevel();
            focus.setFocusLevel(FocusType.ShowerAchievements);
            hasRenderedImage = false;
        }
    }

    @Override
    public void hide() {
        // Focus is restored only by the first hide of a fade-out, so repeated hides keep the saved
        // level.
        if(visibility != Visibility.Invisible) {
            if(visibility != Visibility.Disappearing) {
                focus.setFocusLevel(priorFocusLevel);
            }
            visibility = Visibility.Disappearing;
            buttons.clearSearchResult();

            // ZoomPause is shared with zoomer, so the game resumes only when the zoomer is not
            // showing.
            if(!zoomer.isShown())
                indicator.signalResume(PauseFlag.ZoomPause);
        }
    }

    @Override
    public void clear() {
        // Skips the fade: the panel vanishes at once and the next show fades in from zero.
        visibility = Visibility.Invisible;
        show_time = 0.0f;
    }

    public void setAchievement(int number) {
        // IntSet keeps each id once, so only the first award of a number triggers the notification
        // and later calls with it are ignored.
        if (!store.achievements.contains(number)) {
            store.achievements.add(number);
            notification.setNotification(number);
        }
    }

    @Override
    public boolean executeCursorHover(Position worldPosition) {
        return false;
    }

    @Override
    public boolean executeCursorPress(Position worldPosition) {
        // The result of handleCursor is dropped, and the press always reports false.
        handleCursor(worldPosition);
        return false;
    }

    @Override
    public boolean executeCursorTrail(Position worldPosition) {
        return false;
    }

    private boolean handleCursor(Position worldPosition) {
        boolean handled = false;

        // Presses are ignored during the fade-out. Inside the panel rectangle only icon cells
        // react; a press outside it is tested against the exit bar.
        if(visibility != Visibility.Disappearing) {
            if(worldPosition.x >= CORNER_X && worldPosition.x <= CORNER_X + BACKGROUND_W && worldPosition.y >= CORNER_Y && worldPosition.y <= CORNER_Y + BACKGROUND_H) {  // icons
                for(int i = 0; i != ROWS; ++i) {
                    // The strict comparisons leave the gaps between cells unresponsive.
                    if(worldPosition.y > ys[i] && worldPosition.y < ys[i] + HEIGHT) {
                        for(int j = 0; j != COLS; ++j) {
                            if(worldPosition.x > xs[j] && worldPosition.x < xs[j] + HEIGHT) {
                                // if that achievement was rewarded
                                int index = COLS * i + j;
                                // An unearned cell does nothing; the loops continue and handled
                                // stays false.
                                if(store.achievements.contains(achievementsOrder[index])) {
                                    // if this is the new one
                                    chosenAchievement = index;
                                    // Pressing the already chosen icon returns true with no sound
                                    // and no redraw.
                                    if(formerAchievement != chosenAchievement) {
                                        formerAchievement = chosenAchievement;
                                        sounds.addParallel(1713, EnumSet.of(SoundFlag.AlwaysPlay));
                                        hasRenderedImage = false;

                                        // change description
                                        descBar.setMessage(configuration.getMessage(achievementsDescr[index]));
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            else if(exitBar.contains(worldPosition)) {   // exit
                // Highlights the exit text and invalidates the cache so the fading image shows the
                // highlight; show sets the colour back to black.
                exitBar.setColor(Consts.HIGHLIGHT_COLOR);
                sounds.addParallel(1716);
                hasRenderedImage = false;
                hide();
            }
        }
        // True is returned only for a press on an earned icon; the exit path and misses return
        // false.
        return handled;
    }

    // basic achievements rewarding
    public boolean canBeAchieved(int number) {
        // Only the five listed ids can be granted here, and any other number returns false; each
        // listed id returns true unless its own condition fails.
        boolean ret = true;
        switch(number) {
            case 1604:
                if(store.hintUsedInBear == true)
                    ret = false;
                break;
            case 1590:
                if(store.hintUsedInDots == true)
                    ret = false;
                break;
            case 1587:
                if(store.hints != 0)
                    ret = false;
                break;
            case 1592:
                // Granted only while total play time is below DODGER_TIME; at 10800 or more it
                // returns false.
                if(store.time < AchievementsConsts.DODGER_TIME == false)    // negation
                    ret = false;
                break;
            case 1596:
                // Up to FAILURE_LIMIT failures still qualify; 16 failures against a limit of 15
                // returns false.
                if(store.failures > AchievementsConsts.FAILURE_LIMIT)
                    ret = false;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    // achievements directly setting
    public void markPress() {
        // Each call counts a press, then checks a single tier, and a tier is checked only after
        // the one before it is earned. With the constants, press 200 awards 1609; 1591 follows at
        // 500 and 1598 at 2000.
        store.clicks++;

        if (!store.achievements.contains(1609)) {
            if (store.clicks >= AchievementsConsts.TINY_DETECTIVE_CLICKS)
                setAchievement(1609);
        }
        else if(!store.achievements.contains(1591)){
            if (store.clicks >= AchievementsConsts.DETECTIVE_CLICKS)
                setAchievement(1591);
        }
        else if(!store.achievements.contains(1598)) {
            if (store.clicks >= AchievementsConsts.SENIOR_DETECTIVE_CLICKS)
                setAchievement(1598);
        }
    }
    public void markLabyrinthFailure() {
        // Read by canBeAchieved for 1596.
        store.failures++;
    }
    public void markCutscene() {    // movie
        store.movie++;

        // An exact match, so the award fires when the count reaches the constant and later calls
        // pass over it.
        if(store.movie == AchievementsConsts.MOVIE_TO_BE_WATCHED_AGAIN)
            setAchievement(1588);
    }
    public void markExtraHint() {
        store.extra++;

        // Awards 1595 when exactly HINTS_TO_BE_FOUND extra hints have been counted.
        if(store.extra == AchievementsConsts.HINTS_TO_BE_FOUND)
            setAchievement(1595);
    }
    public void markHintUse() {
        // Any nonzero count makes canBeAchieved refuse 1587.
        store.hints++;
    }
    public void markSpeaker(int first) {
        // IntSet ignores repeats, so size counts distinct ids: the fifth distinct speaker awards
        // 1600 and the seventh awards 1585.
        store.speakers.add(first);

        if(store.speakers.size == 5)
            setAchievement(1600);
        else if(store.speakers.size == 7)
            setAchievement(1585);
    }
    public void markCommand(int second) {
        // The fifth distinct command id awards 1594.
        store.commands.add(second);
        if(store.commands.size == 5)
            setAchievement(1594);
    }
    public void markCrates() {
        store.crates++;

        // Awards 1605 when the third crate is counted.
        if(store.crates == AchievementsConsts.CRATES_TO_BE_SMASHED)
            setAchievement(1605);
    }
    public int markHidden() {   // hidden
        store.hearts++;

        // Math.ceil(9.0) is 9, so the ninth heart awards 1610 and the eighteenth awards 1586; the
        // new count is returned to the caller.
        if(store.hearts == Math.ceil(9.0))
            setAchievement(1610);
        if(store.hearts == 18)
            setAchievement(1586);
        return store.hearts;
    }
    public void markHintUsedInBears() {
        store.hintUsedInBear = true;
    }
    public void markHintUsedInDots() {
        store.hintUsedInDots = true;
    }

    // total play time
    public void updatePlayTime(final float delta) {
        // delta is added in the same unit as the limits in AchievementsConsts. Until the first
        // flag is set only REGULAR_GAMER_TIME is checked; after that only MANIAC_TIME is.
        store.time += delta;

        // checks
        if(TIME_LIMIT_1_PASSED == false) {
            if(store.time > AchievementsConsts.REGULAR_GAMER_TIME) {
                setAchievement(1603);
                TIME_LIMIT_1_PASSED = true;
            }
        }
        else if(TIME_LIMIT_2_PASSED == false) {
            if(store.time > AchievementsConsts.MANIAC_TIME) {
                setAchievement(1597);
                TIME_LIMIT_2_PASSED = true;
            }
        }
    }

    @Override
    public boolean update(float delta) {
        // Advances only the fades and returns true while one runs. Clamping makes the equality
        // tests exact: 0.65 + 0.1 is clamped to 0.7, which switches to Visible.
        boolean updated = false;
        switch(visibility) {
            case Appearing:
                show_time = Math.min(show_time + delta, SHOW_TIME);
                if(show_time == SHOW_TIME)
                    visibility = Visibility.Visible;
                updated = true;
                break;
            case Disappearing:
                show_time = Math.max(show_time - delta, 0.0f);
                if(show_time == 0.0f)
                    visibility = Visibility.Invisible;
                updated = true;
                break;
        }
        return updated;
    }
    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer currentBuffer) {
        // Fading panels are still drawn; nothing is drawn once the panel is Invisible.
        if(visibility != Visibility.Invisible) {
            if(!hasRenderedImage) {
                // Closing the batch and then the current target flushes pending sprites into the
                // caller's buffer before drawing switches to localBuffer.
                batch.end();
                currentBuffer.end();

                // render screen image to region
                localBuffer.begin();
                // After the full clear, GlUtils.clearBackground is called on the panel rectangle
                // with a transparent white clear colour, and the clear colour is then set back to
                // transparent black.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                // clear background
                Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
                GlUtils.clearBackground(CORNER_X, CORNER_Y, BACKGROUND_W, BACKGROUND_H);
                Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

                batch.begin();
                // this draw code
                drawAchievements(batch);

                batch.end();
                localBuffer.end();

                // Reopens the caller's target and batch, so the batch is active again when draw
                // returns.
                currentBuffer.begin();
                batch.begin();

                // copy image
                Texture texture = localBuffer.getColorBufferTexture();
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // The region covers 1741 by 979 and is flipped once when created; later passes
                // only swap in the texture.
                if (region == null) {
                    region = new TextureRegion(texture, 0, 0, 1741, 979);
                    region.flip(false, true);
                } else {
                    region.setTexture(texture);
                }
                // Alpha follows the fade: show_time / SHOW_TIME goes from 0 to 1 while appearing
                // and back down while disappearing.
                batch.setColor(1.0f, 1.0f, 1.0f, show_time / SHOW_TIME);
                batch.drawAndFlipYAxis(region, 0, 0, 1741, 979);
                batch.setColor(Color.WHITE); // Reset color to white
                hasRenderedImage = true;

            }
            else {
                // Reuses the cached image, so only the alpha changes from frame to frame.
                batch.setColor(1, 1, 1, show_time / SHOW_TIME);
                batch.drawAndFlipYAxis(region, 0, 0, 1741, 979);
                batch.setColor(Color.WHITE); // Reset color to white
            }
        }
    }
    private void drawAchievements(SmartSpriteBatch batch) {
        // Runs inside localBuffer. Earned icons other than the chosen one go through the shader,
        // whose fragment step replaces the red, green and blue of each tinted texel with their
        // average; unearned cells get the placeholder, and the chosen icon is drawn in colour
        // after the shader is removed.
        batch.draw(mBackground, CORNER_X, CORNER_Y, BACKGROUND_W, BACKGROUND_H);

        // icons
        batch.setShader(shader);
        for(int i = 0; i != ROWS; ++i) {
            for(int j = 0; j != COLS; ++j) {
                int index = COLS * i + j;
                if(store.achievements.contains(achievementsOrder[index]) == true && index != chosenAchievement) {
                    batch.draw(icons[index], xs[j], ys[i], HEIGHT, HEIGHT);
                }
            }
        }
        // Removing the shader before the second pass keeps the placeholder, the selection and the
        // bars in normal colour.
        batch.setShader(null);

        for(int i = 0; i != ROWS; ++i) {
            for(int j = 0; j != COLS; ++j) {
                int index = COLS * i + j;
                if(store.achievements.contains(achievementsOrder[index]) == false) {
                    batch.draw(placeholder, xs[j], ys[i], HEIGHT, HEIGHT);
                }
                else if(index == chosenAchievement) {
                    batch.draw(icons[chosenAchievement], xs[j], ys[i], HEIGHT, HEIGHT);
                }
            }
        }

        // descBar
        descBar.draw(batch);
        // exit on top dark
        exitBar.draw(batch);
        // Leaves the caller's batch with a white tint.
        batch.setColor(Color.WHITE);
    }
    // <- complex draw code

    // save/load
    @Override
    public void serialize(Kryo kryo, Output output) {
        // Only the Store is written; visibility, selection and the time flags are not saved.
        kryo.writeObject(output, store);
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input) {
        // Replaces all progress with the loaded Store and sets the time flags from its achievement
        // set before reporting DONE.
        store = kryo.readObject(input, Store.class);

        // set immediately total time limit flags
        TIME_LIMIT_1_PASSED = store.achievements.contains(AchievementsConsts.REGULAR_GAMER_TIME);
        TIME_LIMIT_2_PASSED = store.achievements.contains(AchievementsConsts.MANIAC_TIME);

        return SerializeResult.DONE;
    }
    // <- save/load

    // utility
    public float getTotalPlayTime() {
        // The total accumulated by updatePlayTime, which is restored with the Store on load.
        return store.time;
    }

    // useless focus
    @Override
    public void onGainFocus() {}
    @Override
    public void onLoseFocus() {}
};
