/*
 * Plays a frame-by-frame animation from a texture atlas, or drives a subclass that updates and
 * draws itself through overridable hooks. The final template methods move a Playing, Paused and
 * Finished state machine. templateCreate, or the loading constructor, requests the atlas.
 * templateUpdate then fetches the frames lazily through templateInitialize and turns elapsed time
 * into a progress fraction that picks the frame, starts another loop or finishes. Instances built
 * by the loading constructor are regular: they skip the subclass hooks and draw the current frame
 * at the stored position.
 */
package com.galriren.oneheart.android.animation.control;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.assets.Report;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.module.ModuleReader;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class Animation extends ModuleReader implements Pausable {

    private enum State {Playing, Paused, Finished}

    /**
     * Used only to derive DURATION when none was given: a 48-frame atlas lasts 48 / 24 = 2
     * seconds.
     */
    private static final int FRAME_PER_SECOND = 24;

    /**
     * Stays null until templateInitialize gets the atlas from the loader, and isLoaded reads that
     * null as not loaded.
     */
    protected Array<TextureAtlas.AtlasRegion> frames = null;
    /**
     * -1 means unset, so templateCreate copies ID into it; a subclass can assign another value
     * before templateCreate to show a different atlas.
     */
    protected int ATLAS_ID = -1;
    protected int ID;

    private State state = State.Finished;

    private boolean isRegular = false;
    private boolean isInitialized = false;
    private boolean isFinalized = false;
    private boolean isAtlas = false;
    private boolean isLoopCounting = false;
    private boolean isPooled = false;
    private boolean isLooping = false;
    private boolean isLocationShared = false;
    private boolean isScreenShared = false;
    private boolean isZoomOriginated = false;
    private boolean isMultiAnimation = false;

    protected int frameIndex;
    protected ItemDescription.ShowMode showMode = ItemDescription.ShowMode.Close;

    private int animationX;
    private int animationY;

    /**
     * duration is the elapsed seconds of the current pass; DURATION is the length of one pass and
     * 0 means derive it from the frame count.
     */
    private float duration;
    private float DURATION;
    /**
     * LOOPS_COUNT keeps the starting count that play and restart copy back into loops_count, which
     * counts down the passes left.
     */
    private int LOOPS_COUNT;
    private int loops_count;
    private float progress;

    /**
     * Packed into the upper bits of getId, so one class can be pooled once per argument.
     */
    protected int argument;

    protected Animation() {
    }

    protected Animation(int ID, OneHeart game) throws Exception {
        this(ID, 0, game);
    }

    /**
     * Builds a regular animation and requests its atlas. It marks the configured item as an
     * animated rectangle and reads the item's position and looping flag only when the item exists.
     */
    protected Animation(int ID, float duration, OneHeart game) {
        super.initialize(game);

        this.ATLAS_ID = ID;
        this.ID = ID;

        Item item = configuration.getItem(ID);

        this.DURATION = duration;
        if (item.isExisting()) {
            if (item.hasPosition()) {
                animationX = item.getInitialX();
                animationY = item.getInitialY();
            }
            isLooping = item.isLooping();
            item.setIsAnimation(true);
            item.setIsRectangle(true);
        }

        isAtlas = loader.isAnimationPresent(ATLAS_ID);
        if (isAtlas) {
            loader.loadAnimation(ATLAS_ID);
        } else {
            Gdx.app.log("Warning", "There is no regular animation called: " + game.getNameConverter().getName(ATLAS_ID) + ".");
        }
        isRegular = true;
    }

    // Called once after an instance is created.
    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onInitialize() {
    }

    protected void onFinalize() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onLoopAction() {
    }

    protected void update(float accumulator) {
    }

    protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
    }

    protected void onFinish() {
    }

    protected void onLeaveLocation() {
    }

    public void setExtraData(Object data) {
    }

    public final void supplyArgument(int argument) {
        this.argument = argument;
    }

    /**
     * Used by AnimationManager after the no-argument constructor. It must run before the other
     * template methods, because initialize supplies loader, configuration and indicator. Show mode
     * and position are copied only when the atlas exists.
     */
    public final void templateCreate(int ID, OneHeart game) {
        super.initialize(game);

        this.ID = ID;
        if (ATLAS_ID == -1) {
            ATLAS_ID = ID;
        }

        isAtlas = loader.isAnimationPresent(ATLAS_ID);
        if (isAtlas) {
            Item item = configuration.getItem(ID);
            if (item.isExisting()) {
                item.setIsAnimation(true);
                showMode = item.getShowMode();
                if (item.hasPosition()) {
                    animationX = item.getInitialX();
                    animationY = item.getInitialY();
                }
            }
            loader.loadAnimation(ATLAS_ID);
        }

        onCreate();
        // Only non-looping animations are registered for application pause; templateFinalize
        // applies the same test, so both sides match while isLooping is left unchanged.
        if (!isLooping) {
            indicator.register(this, PauseFlag.ApplicationPause, true);
        }
    }

    /**
     * Does nothing once initialized. Otherwise it is retried on every update until the loader,
     * asked without reporting, returns the atlas. Animations without an atlas count as loaded at
     * once.
     */
    public final void templateInitialize() {
        if (!isInitialized) {

            if (isAtlas && frames == null) {

                TextureAtlas atlas = loader.getAnimation(ATLAS_ID, Report.NoReport);
                if (atlas != null) {
                    frames = atlas.getRegions();

                    // The item's width and height come from the frame at frameIndex, which is 0
                    // unless a subclass set it.
                    TextureRegion frame = frames.get(frameIndex);
                    configuration.getItem(ID).setW(frame.getRegionWidth());
                    configuration.getItem(ID).setH(frame.getRegionHeight());

                    if (DURATION == 0) {
                        DURATION = (float) frames.size / FRAME_PER_SECOND;
                    }

                    // Regular animations never run the subclass hooks.
                    if (!isRegular) {
                        onInitialize();
                    }

                    isInitialized = true;
                }
            } else if (!isAtlas && isLoaded()) {
                onInitialize();
                isInitialized = true;
            }
        }
    }

    /**
     * From Paused it keeps the elapsed time; from Finished it resets time, progress and the loop
     * count before onStart.
     */
    public final void templatePlay() {
        switch (state) {
            case Paused:
                state = State.Playing;
                onResume();
                break;
            case Finished:
                state = State.Playing;
                duration = 0;
                progress = 0;

                if (isLoopCounting) {
                    loops_count = LOOPS_COUNT;
                }
                onStart();
                break;
        }
    }

    /**
     * Ignored unless Playing.
     */
    public final void templateRestart() {
        switch (state) {
            case Playing:
                duration = 0;
                progress = 0;

                if (isLoopCounting) {
                    loops_count = LOOPS_COUNT;
                }
                onStart();
                break;
        }
    }

    public final void templatePause() {
        switch (state) {
            case Playing:
                state = State.Paused;
                onPause();
                break;
        }
    }

    public final void templateUpdate(float delta) {
        if (state != State.Playing) {
            return;
        }
        templateInitialize();
        if (isInitialized) {

            if (isAtlas) {
                // Uses the progress from the previous tick, which stays below 1 while playing, so
                // the index is in range: progress 0.5 over 48 frames gives frame 24.
                frameIndex = (int) (progress * frames.size);
            }

            if (!isRegular) {
                update(delta);
            }

            duration += delta;
            progress = duration / DURATION;
            if (duration >= DURATION) {
                if (isLooping) {
                    // Keeps the overshoot: with DURATION 2, a duration of 2.3 becomes 0.3 and
                    // progress becomes 0.15.
                    duration %= DURATION;
                    progress = duration / DURATION;

                    if (isLoopCounting) {
                        // With a count of 3, the first two wraps lower it to 2 and then 1, and the
                        // third wrap finishes, giving three passes.
                        if (loops_count <= 1) {
                            templateFinish();
                            return;
                        }
                        loops_count--;
                    }
                    onLoopAction();
                } else {
                    templateFinish();
                }
            }
        }
    }

    public final void templateDraw(SmartSpriteBatch batch, FrameBuffer screen) {
        if (isRegular) {
            drawRegular(batch);
        } else {
            // Subclass drawing is skipped while atlas frames are still missing.
            if (!(isAtlas && !isLoaded())) {
                draw(batch, screen);
            }
        }
    }

    public final void drawRegular(SmartSpriteBatch batch) {
        if (frames != null) {
            TextureRegion frame = frames.get(frameIndex);
            batch.draw(frame, animationX, animationY, frame.getRegionWidth(),
                    frame.getRegionHeight());
        }
    }

    /**
     * Draws a still image at a random frame, or at a random point in time for subclasses, without
     * changing state. It returns early if the atlas frames are not loaded.
     */
    public final void drawSnapshot(SmartSpriteBatch batch, FrameBuffer screen) {
        if (isAtlas) {
            if (!isLoaded()) {
                return;
            }
            frameIndex = (int) (generator.generateFloat() * frames.size);
        }

        if (isRegular) {
            drawRegular(batch);
        } else {
            update(generator.generateFloat() * DURATION);
            draw(batch, screen);
        }
    }

    public final void templateOnLeaveLocation() {
        onLeaveLocation();
    }

    /**
     * Only Playing or Paused animations change state, so onFinish runs once per run.
     */
    public final void templateFinish() {
        switch (state) {
            case Playing:
            case Paused:
                state = State.Finished;
                onFinish();
                break;
        }
    }

    /**
     * The isFinalized guard lets pooled and unpooled owners call this safely more than once, while
     * the atlas is unloaded once.
     */
    public final void templateFinalize() {
        if (!isFinalized) {
            isFinalized = true;

            if (isAtlas) {
                loader.unloadAnimation(ATLAS_ID);
            }

            if (!isLooping) {
                indicator.unregister(this, PauseFlag.ApplicationPause);
            }
            if (!isRegular) {
                onFinalize();
            }
        }
    }

    @Override
    public void signalPause(PauseFlag flag) {
        onFinish();
    }

    @Override
    public void signalResume(PauseFlag flag) {
        reverseOnFinish();
    }

    protected void reverseOnFinish() {

    }

    public final void setPooled(boolean isPooled) {
        this.isPooled = isPooled;
    }

    public final void setLooping(boolean isLooping) {
        this.isLooping = isLooping;
    }

    public final void setPosition(int x, int y) {
        animationX = x;
        animationY = y;
    }

    public final void setPosition(Position position) {
        this.animationX = position.x;
        this.animationY = position.y;
    }

    // Implicitly sets animation to looping.
    public final void setLoopsCount(int loopsCount) {
        isLooping = true;
        isLoopCounting = true;
        this.loops_count = loopsCount;
        this.LOOPS_COUNT = loopsCount;
    }

    public final void setLocationShared(boolean isLocationShared) {
        this.isLocationShared = isLocationShared;
    }

    public final void setScreenShared(boolean isScreenShared) {
        this.isScreenShared = isScreenShared;
    }

    public final void setZoomOriginated(boolean isZoomOriginated) {
        this.isZoomOriginated = isZoomOriginated;
    }

    public final void setMultiAnimation(boolean isMultiAnimation) {
        this.isMultiAnimation = isMultiAnimation;
    }

    public final void setDuration(float DURATION) {
        this.DURATION = DURATION;
    }

    /**
     * Inverse of AnimationManager's split: argument 3 and ID 5 give 0x30005.
     */
    public final int getId() {
        return (argument << 16) | ID;
    }

    public final int getAtlasId() {
        return ATLAS_ID;
    }

    public final int getPositionX() {
        return animationX;
    }

    public final int getPositionY() {
        return animationY;
    }

    public final float getDuration() {
        return DURATION;
    }

    public final float getProgress() {
        return progress;
    }

    /**
     * One-based: it is 1 before the first wrap and 2 after it, with a count of 3.
     */
    public final int getLoopNumber() {
        return (LOOPS_COUNT - loops_count + 1);
    }

    public final boolean isFinished() {
        return (state == State.Finished);
    }

    /**
     * True for animations that loop with no limit.
     */
    public final boolean isContinuous() {
        return (isLooping && !isLoopCounting);
    }

    public final boolean isRegular() {
        return isRegular;
    }

    public final boolean isPooled() {
        return isPooled;
    }

    public final boolean isPlaying() {
        return (state == State.Playing);
    }

    public final boolean isLocationShared() {
        return isLocationShared;
    }

    public final boolean isScreenShared() {
        return isScreenShared;
    }

    public final boolean isZoomOriginated() {
        return isZoomOriginated;
    }

    public final boolean isMultiAnimation() {
        return isMultiAnimation;
    }

    public boolean isLoaded() {
        return !isAtlas || frames != null;
    }

    public ItemDescription.ShowMode getShowMode() {
        return showMode;
    }

    public final int getW() {
        return isLoaded() ? frames.get(0).getRegionWidth() : 0;
    }

    public final int getH() {
        return isLoaded() ? frames.get(0).getRegionHeight() : 0;
    }

}
