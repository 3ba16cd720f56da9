/*
 * Turns raw libGDX touch and mouse events into a small gesture state machine that other modules
 * poll. touchDown, touchDragged and touchUp record positions in texture coordinates and set
 * mouseState. update advances the press timer and, after CLICK_TIME, promotes a press to Held or
 * DragOut; it also tracks horizontal speed to decide whether a drag has come to rest. Most query
 * methods consume the state they report by moving it on, so each event is seen by one caller.
 * enableClickPlace starts a fading marker that update counts down and drawClickPlace renders.
 */
package com.galriren.oneheart.android.control.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.frame.HasFrameActions;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.FloatQueue;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class Cursor extends Module implements InputProcessor, Focusable, HasFrameActions
{
    /**
     * Seconds the click marker stays visible, and also the divisor that turns the remaining time
     * into alpha.
     */
    private static final float PLACE_TIME = 1.0f;
    private static final float CLICK_TIME = 0.2f;
    /**
     * Compared against a squared distance, so a release counts as a click only if the touch moved
     * less than 10 texture units.
     */
    private static final float CLICK_DISTANCE = 100.0f;
    /**
     * Also compared against a squared distance: 144 means 12 units, the radius within which a
     * press held for CLICK_TIME becomes Held rather than DragOut.
     */
    private static final float HOLD_DISTANCE = 144.0f;
    /**
     * Threshold for the sum of the last DL_AMOUNT horizontal speeds; a sum below it, a mean under
     * 200 units per second, marks the drag as dwelled.
     */
    private static final float STOP_PARAMETER = 4000.0f;
    /**
     * Seed speed for each slot of dl; DL_AMOUNT slots of 200 sum to exactly STOP_PARAMETER, so a
     * fresh press starts at the threshold and is not yet dwelled.
     */
    private static final int DL_DEFAULT_STEP = 200;
    private static final int DL_AMOUNT = 20;

    private TextureRegion clickPlace;
    private Color color;

    /**
     * Set by enableClickPlace and cleared in onFrameEnded, so it is true only during the frame in
     * which the marker was started.
     */
    private boolean isClickReported;
    private boolean isDwelled;

    private boolean isActive;

    private boolean isHoldAllowed;
    private boolean isClickEnabled;

    /**
     * Seconds since the last left press, capped at CLICK_TIME by update.
     */
    private float click_time = 0;

    private final Position mousePosition = new Position();
    private final Position pressPosition = new Position();
    /**
     * Moved only by touchDown and touchDragged, unlike mousePosition, so click and hold distances
     * ignore plain mouse moves.
     */
    private final Position touchPosition = new Position();
    private final Position placePosition = new Position();
    /**
     * Start point for measuring horizontal movement; touchDragged and update both move it forward.
     */
    private final Position priorPosition = new Position();

    //list with last DL_AMOUNT horizontal cursor speeds
    private FloatQueue dl = new FloatQueue(DL_AMOUNT);
    /**
     * Running sum of the speeds held in dl, kept in step so it is not recomputed each frame.
     */
    private float stopParameter = 0;

    /**
     * Pressed and Trailed are live-press states, update sets Held or DragOut after CLICK_TIME,
     * touchUp sets Clicked or Released, and isErected or a reset returns to None.
     */
    private enum MouseState
    {
        None,
        Pressed,
        Trailed,
        Held,
        DragOut,
        Clicked,
        Released
    }

    private MouseState mouseState = MouseState.None;

    private float place_time = 0;

    @Override
    public void initialize(OneHeart game)
    {
        super.initialize(game);

        clickPlace = loader.getPermanent(1622);

        focus.register(this, FocusType.Menu);
        actions.register(this);

        clearStopState();
    }

    @Override
    public void onGameReset()
    {
        clearState();
    }

    @Override
    public void onFrameBegin(float deltaTime)
    {

    }

    public Position getPosition()
    {
        return mousePosition;
    }

    public Position getPressPosition()
    {
        return pressPosition;
    }

    /**
     * Reports a new press once: the first call moves Pressed to Trailed, so later calls return
     * false for the same press.
     */
    public boolean isPressed()
    {
        if(mouseState == MouseState.Pressed)
        {
            mouseState = MouseState.Trailed;
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isTrailed()
    {
        return mouseState == MouseState.Pressed || mouseState == MouseState.Trailed ||
                mouseState == MouseState.DragOut || mouseState == MouseState.Held;
    }

    /**
     * Consumes Held by returning to Trailed; update clears isHoldAllowed when it sets Held, so the
     * hold is reported only once per press.
     */
    public boolean isGrasped()
    {
        if(mouseState == MouseState.Held)
        {
            mouseState = MouseState.Trailed;
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isDwelled()
    {
        return isDwelled;
    }

    public boolean isDragOut()
    {
        if(mouseState == MouseState.DragOut)
        {
            mouseState = MouseState.Trailed;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Consumes a click by moving to Released, so isErected can still report the end of that
     * gesture afterward.
     */
    public boolean isClicked()
    {
        if(mouseState == MouseState.Clicked)
        {
            mouseState = MouseState.Released;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Reports the end of any gesture, click or not, and resets to None; call isClicked first if
     * both are needed, because this also clears Clicked.
     */
    public boolean isErected()
    {
        if(mouseState == MouseState.Clicked || mouseState == MouseState.Released)
        {
            mouseState = MouseState.None;
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean keyDown(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        if(isActive)
        {
            // The position is stored for every button, but only the left button starts a gesture.
            saveCursorPosition(screenX, screenY);

            if(button == Input.Buttons.LEFT)
            {
                touchPosition.x = mousePosition.x;
                touchPosition.y = mousePosition.y;
                pressPosition.x = mousePosition.x;
                pressPosition.y = mousePosition.y;
                priorPosition.x = mousePosition.x;
                priorPosition.y = mousePosition.y;
                // All three positions start at the press point so distance and speed are measured
                // from here; click_time and the speed window restart too.
                mouseState = MouseState.Pressed;
                click_time = 0.0f;
                isHoldAllowed = true;

                clearStopState();
            }
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        boolean isReacting = false;

        if(isActive)
        {
            saveCursorPosition(screenX, screenY);

            // Held, DragOut and states with no live press all end as Released; only a Pressed or
            // Trailed gesture can become a click.
            if(mouseState != MouseState.Pressed && mouseState != MouseState.Trailed)
            {
                mouseState = MouseState.Released;
            }
            else if(button == Input.Buttons.LEFT)
            {
                // Example: released after 0.15 s with the touch moved 6 units right and 8 down
                // gives 36 + 64 = 100, not below CLICK_DISTANCE, so the state becomes Released.
                if(click_time < CLICK_TIME && Math.pow(touchPosition.x - pressPosition.x, 2) +
                        Math.pow(touchPosition.y - pressPosition.y, 2) < CLICK_DISTANCE)
                {
                    mouseState = MouseState.Clicked;
                }
                else
                {
                    mouseState = MouseState.Released;
                }

                isHoldAllowed = false;
            }

            // A release always ends dwell; the event is reported handled only while active.
            isDwelled = false;
            isReacting = true;
        }

        return isReacting;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        if(!isActive)
        {
            return false;
        }
        else
        {
            saveCursorPosition(screenX, screenY);
            return true;
        }
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        if(!isActive)
        {
            return false;
        }
        else
        {
            // priorPosition takes the position from before this drag step so update can measure
            // horizontal movement.
            priorPosition.x = mousePosition.x;
            priorPosition.y = mousePosition.y;
            saveCursorPosition(screenX, screenY);
            touchPosition.x = mousePosition.x;
            touchPosition.y = mousePosition.y;

            return true;
        }
    }

    //Cursor appearance is always linked to mouse position.
    //This method translates it to texture positions.
    private void saveCursorPosition(int screenX, int screenY)
    {
        mousePosition.x = Consts.transform(screenX, Consts.W_SCREEN_TO_TEXTURE);
        mousePosition.y = Consts.transform(screenY, Consts.H_SCREEN_TO_TEXTURE);
    }

    public void enableClickPlace(Color color)
    {
        isClickEnabled = true;
        isClickReported = true;
        placePosition.x = touchPosition.x;
        placePosition.y = touchPosition.y;
        place_time = PLACE_TIME;
        this.color = color;

        sounds.add(1449, Priority.Least, EnumSet.of(SoundFlag.AlwaysPlay));
    }

    public boolean hasClickPlaceBeenReported()
    {
        return isClickReported;
    }

    public void setActive(boolean isActive)
    {
        this.isActive = isActive;
    }

    @Override
    public boolean update(float deltaTime)
    {
        // Runs once per press: isHoldAllowed is set on touchDown and cleared both here and on
        // touchUp.
        if((mouseState == MouseState.Pressed || mouseState == MouseState.Trailed) && isHoldAllowed)
        {
            // Capping makes the equality test below exact once CLICK_TIME has passed.
            click_time = Math.min(click_time + deltaTime, CLICK_TIME);

            if(click_time == CLICK_TIME)
            {
                if(Math.pow(touchPosition.x - pressPosition.x, 2) + Math.pow(touchPosition.y - pressPosition.y, 2) < HOLD_DISTANCE)
                {
                    mouseState = MouseState.Held;
                }
                else
                {
                    mouseState = MouseState.DragOut;
                }

                isHoldAllowed = false;
            }
        }

        if(isTrailed())
        {
            // Sliding window: the first queued speed is subtracted from stopParameter and the new
            // one appended, keeping the sum over DL_AMOUNT frames.
            float removed = dl.getFirst();
            stopParameter -= removed;

            float value = Math.abs(mousePosition.x - priorPosition.x);
            priorPosition.x = mousePosition.x;
            priorPosition.y = mousePosition.y;
            // Horizontal speed in texture units per second; vertical movement is ignored.
            float additional = value / deltaTime;
            stopParameter += additional;
            dl.addLast(additional);

            // Dwell is decided only after the touch leaves the hold radius, so a press that stays
            // near its start never becomes dwelled.
            if(Math.pow(touchPosition.x - pressPosition.x, 2) + Math.pow(touchPosition.y - pressPosition.y, 2) > HOLD_DISTANCE)
            {
                isDwelled = stopParameter < STOP_PARAMETER;
            }
        }

        if(isClickEnabled)
        {
            // The check runs before the decrement, so the marker stays one more frame at zero
            // alpha before it is switched off.
            if(place_time == 0.0)
            {
                isClickEnabled = false;
            }
            place_time = Math.max(place_time - deltaTime, 0.0f);
        }

        return true;
    }

    public void drawClickPlace(SmartSpriteBatch batch)
    {
        if(isClickEnabled)
        {
            // The saved copy of the tint is restored afterward so the fading alpha does not carry
            // over to later draws.
            Color prev = batch.getColor().cpy();
            batch.setColor(color.r, color.g, color.b, place_time / PLACE_TIME);
            batch.draw(clickPlace, placePosition.x - clickPlace.getRegionWidth() / 2, placePosition.y - clickPlace.getRegionHeight() / 2, clickPlace.getRegionWidth(), clickPlace.getRegionHeight());
            batch.setColor(prev);
        }
    }

    /**
     * Drops any pending gesture and hides the marker, but leaves positions, dwell and the speed
     * window as they are.
     */
    public void clearState()
    {
        mouseState = MouseState.None;
        isClickEnabled = false;
    }

    private void clearStopState()
    {
        stopParameter = STOP_PARAMETER;

        dl.clear();
        for(int i = 0; i!=DL_AMOUNT; i++)
        {
            dl.addLast(DL_DEFAULT_STEP);
        }
    }

    @Override
    public void onGainFocus() {}

    @Override
    public void onLoseFocus() {}

    @Override
    public void onFrameEnded(float deltaTime) {
        isClickReported = false;
    }
}
