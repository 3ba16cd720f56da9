/*
 * Shows a tutorial overlay made of steps chosen by story id, advancing one step per press.
 * Visibility runs Invisible, Appearing, Visible, Disappearing and back to Invisible. show starts
 * the fade-in and raises focus to ShowerAchievements. update moves show_time and the state. hide
 * restores focus and starts the fade-out, and clear finishes it. Each step's image is rendered
 * once into localBuffer, and that texture is redrawn on every frame until the step changes or asks
 * for a redraw.
 */
package com.galriren.oneheart.android.control.hints;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.hints.steps.DefaultStep;
import com.galriren.oneheart.android.control.hints.steps.StepAchievements;
import com.galriren.oneheart.android.control.hints.steps.StepClick;
import com.galriren.oneheart.android.control.hints.steps.StepComputerMap;
import com.galriren.oneheart.android.control.hints.steps.StepHintPoints;
import com.galriren.oneheart.android.control.hints.steps.StepHints;
import com.galriren.oneheart.android.control.hints.steps.StepHold;
import com.galriren.oneheart.android.control.hints.steps.StepJoin;
import com.galriren.oneheart.android.control.hints.steps.StepMap;
import com.galriren.oneheart.android.control.hints.steps.StepMenu;
import com.galriren.oneheart.android.control.temporary.Temporary;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.structures.Area;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.GlUtils;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferType;

import java.util.EnumSet;

public class Guide extends Module implements Focusable, Temporary {
    private static final float SHOW_TIME = 0.7f;

    private enum Visibility {Invisible, Appearing, Visible, Disappearing}

    private Visibility visibility = Visibility.Invisible;

    private FrameBuffer localBuffer;
    private FocusType priorFocusLevel;
    private TextureRegion mBackground;
    private TextureRegion region;
    private float show_time = 0;
    /**
     * Cleared when the story, the step or a step's own update needs new content; draw then renders
     * again into localBuffer.
     */
    private boolean hasRenderedImage = false;

    private Array<DefaultStep> steps = new Array<DefaultStep>();
    private int step = 0;

    /**
     * A one-shot callback, run with -1 on the first hide after it is registered and then dropped.
     */
    private Function onHideCallback;

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        localBuffer = buffers.obtainBuffer(BufferType.BUFFER_5);
        mBackground = loader.getPermanent(1627);
    }

    @Override
    public void onGameReset() {
        // unused
    }

    public void registerOnHideCallBack(Function function) {
        onHideCallback = function;
    }

    @Override
    public boolean isShown() {
        return visibility == Visibility.Appearing || visibility == Visibility.Visible;
    }

    @Override
    public void show(int storyId) {
        // Nothing happens while guide.isShown() is true.
        if (!guide.isShown()) {
            // Registering at ShowerAchievements means the focus indicator updates this module
            // while that level or a lower one has focus. clear deregisters it.
            focus.register(this, FocusType.ShowerAchievements);

            steps.clear();
            step = 0;

            // Story 1244 gives five steps, 1295 gives two, and 224, 80 and 1296 give one each.
            switch (storyId) {
                case 224:
                    steps.add(new StepComputerMap());
                    break;
                case 1244:
                    steps.add(new StepHints());
                    steps.add(new StepHintPoints());
                    steps.add(new StepAchievements());
                    steps.add(new StepMap());
                    steps.add(new StepMenu());
                    break;
                case 1295:
                    steps.add(new StepHold());
                    steps.add(new StepJoin());
                    break;
                case 80:
                    steps.add(new StepJoin());
                    break;
                case 1296:
                    steps.add(new StepClick());
                    break;
            }

            for (DefaultStep step : steps) {
                step.initialize(game);
            }

            // The sound plays only when starting from Invisible or Disappearing. A fade already
            // under way continues from its current show_time.
            if (visibility != Visibility.Visible) {
                if (visibility != Visibility.Appearing) {
                    sounds.add(1735, Priority.High, EnumSet.of(SoundFlag.AlwaysPlay));
                }
                visibility = Visibility.Appearing;
                messages.clear();
                pictures.clear();
            }

            priorFocusLevel = focus.getFocusLevel();
            focus.setFocusLevel(FocusType.ShowerAchievements);

            hasRenderedImage = false;
        }
    }

    @Override
    public void hide() {
        // From Appearing or Visible, the current step is told, focus is restored and the callback
        // fires. A further hide while Disappearing only repeats the state and button reset. A hide
        // during Appearing fades out from the partial show_time.
        if (visibility != Visibility.Invisible) {
            if (visibility != Visibility.Disappearing) {
                steps.get(step).onHide();
                focus.setFocusLevel(priorFocusLevel);

                if (onHideCallback != null) {
                    onHideCallback.execute(-1);
                    onHideCallback = null;
                }
            }
            visibility = Visibility.Disappearing;
            buttons.clearSearchResult();
        }
    }

    @Override
    public boolean executeCursorHover(Position position) {
        return false;
    }

    @Override
    public boolean executeCursorPress(Position position) {
        boolean executed = false;

        // A press is consumed only when fully Visible. With five steps, presses at steps 0 to 3
        // advance, and the press at step 4 hides.
        if (visibility == Visibility.Visible) {
            if (step + 1 == steps.size) {
                hide();
            } else {
                sounds.add(1735, Priority.High, EnumSet.of(SoundFlag.AlwaysPlay));
                step++;
                hasRenderedImage = false;
            }
            executed = true;
        }

        return executed;
    }

    @Override
    public boolean executeCursorTrail(Position position) {
        return false;
    }

    @Override
    public boolean update(float delta) {
        boolean needsDraw = false;

        // A step whose update returns true gets its image rendered again.
        if (steps.get(step).update(delta)) {
            hasRenderedImage = false;
        }

        // Returns true only while fading. When Disappearing reaches zero, clear makes the guide
        // Invisible.
        switch (visibility) {
            case Invisible:
                break;
            case Disappearing:
                show_time = Math.max(show_time - delta, 0);
                if (show_time == 0) {
                    clear();
                }
                needsDraw = true;
                break;
            case Appearing:
                show_time = Math.min(show_time + delta, SHOW_TIME);
                if (show_time == SHOW_TIME) {
                    visibility = Visibility.Visible;
                }
                needsDraw = true;
                break;
            case Visible:
                break;
        }
        return needsDraw;
    }

    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
        if (visibility != Visibility.Invisible) {
            // On a re-render, the caller's batch and buffer are ended, the step is drawn into
            // localBuffer, and both are begun again before the result is drawn.
            if (!hasRenderedImage) {
                batch.end();
                buffer.end();
                localBuffer.begin();

                // glClear uses the current clear colour, which each earlier render leaves at black
                // with zero alpha. The colour is white at zero alpha only for
                // GlUtils.clearBackground over the step's area.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                Area area = steps.get(step).getArea();
                Gdx.gl.glClearColor(1f, 1f, 1f, 0f);
                GlUtils.clearBackground(area.x, area.y, area.w, area.h);
                Gdx.gl.glClearColor(0f, 0f, 0f, 0f);

                batch.begin();
                drawGuide(batch);
                batch.end();

                localBuffer.end();
                buffer.begin();
                batch.begin();

                Texture texture = localBuffer.getColorBufferTexture();
                texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

                // The region is made once and flipped vertically; later renders only point it at
                // the buffer's texture.
                if (region == null) {
                    region = new TextureRegion(texture, 0, 0, 1741, 979);
                    region.flip(false, true);
                } else {
                    region.setTexture(texture);
                }

                // Alpha follows the fade; for example, show_time 0.35 gives 0.35 / 0.7 = 0.5.
                batch.setColor(1f, 1f, 1f, show_time / SHOW_TIME);
                batch.drawAndFlipYAxis(region, 0, 0, 1741, 979);
                batch.setColor(Color.WHITE);

                hasRenderedImage = true;
            } else {
                batch.setColor(1f, 1f, 1f, show_time / SHOW_TIME);
                batch.drawAndFlipYAxis(region, 0, 0, 1741, 979);
                batch.setColor(Color.WHITE);
            }
        }
    }

    private void drawGuide(SmartSpriteBatch batch) {
        Area area = steps.get(step).getArea();

        // The background is stretched over the step's area, and the step then draws its own
        // content on top.
        batch.draw(mBackground, area.x, area.y, area.w, area.h);
        steps.get(step).draw(batch);
    }

    @Override
    public void onGainFocus() {
        // unused
    }

    @Override
    public void onLoseFocus() {
        // unused
    }

    /**
     * Only a shown or fading guide finalizes its current step. show_time is reset and the module
     * is deregistered either way, and the removal takes effect at the focus indicator's next
     * update.
     */
    @Override
    public void clear() {
        if (visibility != Visibility.Invisible) {
            visibility = Visibility.Invisible;
            steps.get(step).onFinalize();
        }
        show_time = 0;
        focus.deregister(this, FocusType.ShowerAchievements);
    }
}
