/*
 * Wraps a mini-game's lifecycle hooks in final template methods that add guards, so subclasses
 * supply only the abstract hooks and callers go through the template versions. Flags make create,
 * initialize, win and finish run at most once each. Input, update and reload run only while the
 * game is active, and input, update and drawing stop once it is finished. A passing check leads to
 * the win hook. The state flags and ID travel through a Store on save and load, and the subclass
 * then adds its own fields to the same Store.
 */
package com.galriren.oneheart.android.logic.control;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.logic.Store;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.ModuleReader;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public abstract class MiniGame extends ModuleReader {
    /**
     * Assigned by the manager right after construction and written to the Store, so a loaded
     * record can be matched back to its game.
     */
    protected int ID;
    /**
     * Set only by the manager after a game is restored from a save; nothing shown clears it again.
     */
    boolean isSavedAndLoaded = false;
    boolean isCreated = false;
    boolean isGameInitiated = false;
    boolean isActive = true;
    boolean isGameWon = false;
    boolean isGameFinished = false;

    protected MiniGame(OneHeart game) {
        super.initialize(game);
    }

    /**
     * Calls the matching hook on every call, even when the value does not change, so the hooks
     * must tolerate repeats.
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
        if (this.isActive) {
            onActivate();
        } else {
            onDeactivate();
        }
    }

    public final void templateCreate() {
        // The guard flag is set only after create returns, so an exception inside create leaves
        // the game uncreated and a later call tries again.
        if (!isCreated) {
            create();
            isCreated = true;
        }
    }

    public final void templateAllocateResources() {
        allocateResources();
    }

    public final void templateInitialize() {
        if (!isGameInitiated) {
            initialize();
            isGameInitiated = true;
        }
    }

    public final void templateReload() {
        // Uses the same active flag as the input guards, so an inactive game skips reload
        // entirely.
        if (isActive()) {
            reload();
        }
    }

    public final void templateOnShow() {
        onShow();
    }

    public final void templateOnEnter() {
        onEnter();
    }

    public final boolean templateHoverAction(Position cursor_position) {
        // An inactive or finished game reports the event as not handled (false) without calling
        // the hook; the other three input templates follow the same rule.
        return isActive && !isGameFinished
                ?
                onHoverAction(cursor_position)
                :
                false;
    }

    public final boolean templatePressAction(Position cursor_position) {
        return isActive && !isGameFinished
                ?
                onPressAction(cursor_position)
                :
                false;
    }

    public final boolean templateTrailAction(Position cursor_position) {
        return isActive && !isGameFinished
                ?
                onTrailAction(cursor_position)
                :
                false;
    }

    public final boolean templateRaiseAction(Position cursor_position) {
        return isActive && !isGameFinished
                ?
                onRaiseAction(cursor_position)
                :
                false;
    }

    public final void templateUpdate(float delta) {
        // Unlike drawing, updating also stops while the game is inactive.
        if (isActive && !isGameFinished) update(delta);
    }

    public final void templateDraw(SmartSpriteBatch batcher, FrameBuffer fbo) {
        // Drawing depends only on the finished flag, so an inactive game is still drawn.
        if (!isGameFinished) draw(batcher, fbo);
    }

    public final void templateCheckPassCondition() {
        // Winning goes through templateWinGame, so a pass condition that stays true fires onWin
        // only once.
        if (checkPassCondition()) templateWinGame();
    }

    public final void templateWinGame() {
        if (!isGameWon) {
            onWin();
            isGameWon = true;
        }
    }

    public final void templateExecuteGameEffects() {
        executeGameEffects();
    }

    public final void templateChangeLocation() {
        onChangeLocation();
    }

    public final void templateLeaveLocation() {
        onLeaveLocation();
    }

    public final void templateReleaseResources() {
        releaseResources();
    }

    public final void templatePerformExit() {
        onExit();
    }

    public final void templateFinish() {
        // Once finished, update, drawing and all four input templates stop calling their hooks.
        if (!isGameFinished) {
            onFinish();
            isGameFinished = true;
        }
    }

    public final void templateMakeOuterAction(int actionID) {
        onOuterAction(actionID);
    }

    /**
     * Protected but reachable by the manager in the same package; the base state goes in first and
     * the subclass hook then adds its own fields.
     */
    protected final void templateSerialize(Store store) {
        store.isGameFinished = isGameFinished;
        store.isGameWon = isGameWon;
        store.isActive = isActive;
        store.ID = ID;
        serialize(store);
    }

    /**
     * Restores three flags but not the ID, which the manager sets when it builds the game.
     * isCreated and isGameInitiated are not saved, so templateCreate runs create here if needed
     * before the subclass reads its data.
     */
    public final void templateDeserialize(Store store) {
        isGameFinished = store.isGameFinished;
        isGameWon = store.isGameWon;
        isActive = store.isActive;
        templateCreate();
        deserialize(store);
    }


    protected abstract void create();

    protected abstract void allocateResources();

    protected abstract void releaseResources();

    protected abstract void initialize();

    protected abstract void reload();

    protected abstract void onShow();

    protected abstract void onEnter();

    protected abstract void draw(SmartSpriteBatch batcher, FrameBuffer fbo);

    protected abstract void update(float delta);

    protected abstract boolean onHoverAction(Position cursor_position);

    protected abstract boolean onPressAction(Position cursor_position);

    protected abstract boolean onTrailAction(Position cursor_position);

    protected abstract boolean onRaiseAction(Position cursor_position);

    protected abstract boolean checkPassCondition();

    protected abstract void executeGameEffects();

    protected abstract void onChangeLocation();

    protected abstract void onLeaveLocation();

    protected abstract void onExit();

    protected abstract void onFinish();

    protected abstract void onWin();

    protected abstract void onActivate();

    protected abstract void onDeactivate();

    protected abstract void onOuterAction(int actionID);

    protected abstract void serialize(Store store);

    protected abstract void deserialize(Store store);


    public int getId() {
        return ID;
    }

    public boolean isSavedAndLoaded() {
        return isSavedAndLoaded;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isWon() {
        return isGameWon;
    }

    public boolean isFinished() {
        return isGameFinished;
    }
}
