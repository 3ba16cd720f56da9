/*
 * Runs the tutorial location as a fading screen. It routes button and cursor events to the menu,
 * the guide, the location, and the inventory-to-command item drag. Dwelling, dragging out or
 * grasping puts an inventory item into the command; releasing then applies it to a location item
 * or to another inventory item. `update` counts time toward a hint every `HINT_TIME` seconds.
 * After two hints with id 80 or 122, the next hint waits for guide page 80 to be hidden. `draw`
 * renders the location in a zoomed first pass and the overlays in a second pass.
 * `onReachBlackness` either exits the game after `EXIT_TIME` seconds or switches screen.
 */
package com.galriren.oneheart.android.screens.fading.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.galriren.oneheart.android.animation.TutorialBlur;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageType;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.utility.EffectType;

import java.util.EnumSet;

public class TutorialScreen extends FadingScreen
{
    private final ScreenType type = ScreenType.TutorialScreen;
    private SetDesMessage setDesMessage;
    private TutorialBlur blurControl;

    /**
     * Seconds of idle time between automatic hints.
     */
    private final float HINT_TIME = 12f;
    private final float INITIAL_HINT_TIME = 3f;
    /**
     * Starts at 9, so the first hint comes after only 3 more seconds (12 - 9); `restart` sets the
     * same value.
     */
    private float hint_time = INITIAL_HINT_TIME * 3;

    /**
     * Seconds spent in blackness after the menu's exit is clicked before the game exits.
     */
    private static final float EXIT_TIME = 3.5f;
    private float exit_time;

    /**
     * Counts hints with id 80 or 122 since the last inventory combination; when it reaches 2, the
     * next hint goes through the guide.
     */
    private int combineHintCounter = 0;

    public ScreenType getType()
    {
        return type;
    }

    @Override
    protected void initialize()
    {
        // Animation 40 from the pool is cast to `TutorialBlur` and started. `update` and
        // `onReachBlackness` then advance it each frame.
        blurControl = (TutorialBlur) pool.createAnimation(40);
        blurControl.templatePlay();

        setDesMessage = new SetDesMessage(game);
    }

    @Override
    public void restart()
    {
        // Resets only the hint timer; `combineHintCounter` and `exit_time` keep their values.
        hint_time = INITIAL_HINT_TIME * 3;
    }

    @Override
    protected void executeButtonPressed()
    {
        // The button is ignored during a fade-out. Otherwise it toggles the menu, clearing the
        // command when the menu opens.
        if (!isFadingAway())
        {
            if (menu.isShown()) menu.hide();
            else
            {
                menu.show();
                command.clear();
            }
        }
    }

    @Override
    protected void executeCursorHover(Position position)
    {}

    @Override
    protected void executeCursorPressed(Position position)
    {
        // Every press is recorded, even one that goes to the open menu.
        achievements.markPress();

        if (menu.isShown())
        {
            // With the menu open, a press counts only inside the menu's area. An exit click starts
            // the fade, which ends in `onReachBlackness`.
            if (menu.containsPrecise(position))
            {
                menu.executeCursorPress(position);
                if (menu.isExitClicked()) fadeAway();
            }
        }
        else if (!location.isFadingAway() && location.isReady())
        {
            // Location presses need a ready location that is not fading. An open guide takes the
            // press before any item lookup.
            if (guide.isShown()) guide.executeCursorPress(position);
            else
            {
                if (location.searchItem(position))
                {
                    int item = location.getItem();

                    // Item 124 plays sound 1699, moves to location 1295 and restarts the hint wait
                    // from zero.
                    if(item == 124)
                    {
                        sounds.addParallel(1699);
                        location.changeLocation(1295);
                        hint_time = 0;
                    }
                    // Item 123 moves from the location into the inventory with its configured
                    // message. This test is separate from the 124 test, not an else branch.
                    if (item == 123)
                    {
                        inventory.addToInventory(123, configuration.getItem(123).getMessage());
                        location.removeItem(123);
                        hint_time = 0;
                    }
                    // Any found item gives a green click marker, except 122, which gives white. An
                    // empty spot outside the inventory also gives white.
                    if (item != 122) cursor.enableClickPlace(Color.GREEN);
                    else cursor.enableClickPlace(Color.WHITE);
                }
                else if (!inventory.contains(position)) cursor.enableClickPlace(Color.WHITE);
            }
        }
    }

    @Override
    protected void executeCursorTrailed(Position position)
    {
        if (menu.isShown())
            menu.executeCursorTrail(position);
        else if (command.hasItem())
            command.executeCursorTrail(position);
    }

    @Override
    protected void executeCursorDwelled(Position position)
    {
        tryToSetCommand(position);
    }

    @Override
    protected void executeCursorDragOut(Position position)
    {
        // Uses the position where the press began, so the item under the start of the drag is
        // picked up rather than the one under the cursor now.
        tryToSetCommand(cursor.getPressPosition());
    }

    @Override
    protected void executeCursorGrasped(Position position)
    {
        tryToSetCommand(position);
    }

    /**
     * Puts the inventory item under the position into the command, only when the location is
     * ready, focus is on neither achievements nor the menu, and nothing is already held. A showing
     * description is then hidden.
     */
    private void tryToSetCommand(Position position)
    {
        if(!location.isFadingAway() && location.isReady())
            if((focus.getFocusLevel() != FocusType.ShowerAchievements) && (focus.getFocusLevel() != FocusType.Menu))
                if(!command.hasItem())
                    if(inventory.searchItem(position))
                    {
                        command.setItem((inventory.getItem()));
                        command.executeCursorGrasp(position);
                        if(messages.hasMessage() && messages.getMessageType() == MessageType.Description){
                            messages.hide();
                            pictures.hide();
                        }
                    }
    }

    @Override
    protected void executeCursorClicked(Position position)
    {
        if (!location.isFadingAway() && location.isReady()) setDesMessage.setDescriptionMessage(position);
    }

    @Override
    protected void executeCursorErected(Position position)
    {
        // A release with an item held uses it on a location item (green marker on success, red on
        // failure), or combines it with a different inventory item and resets the combine counter.
        // Releasing over the same item plays sound 1718; releasing anywhere else shows a red
        // marker.
        if (menu.isShown()) menu.executeCursorRaise(position);
        else if (command.hasItem())
        {
            if (location.searchItem(position))
            {
                if (command.useOnLocation(location.getItem()))
                    cursor.enableClickPlace(Color.GREEN);
                else cursor.enableClickPlace(Color.RED);
            }
            else if (inventory.searchItem(position))
            {
                if (command.getItem() != inventory.getItem())
                {
                    command.useOnInventory(inventory.getItem());
                    combineHintCounter = 0;
                }
                else
                    sounds.add(1718, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
            }
            else cursor.enableClickPlace(Color.RED);
        }
        // Runs on every release, including when the menu is open or nothing is held.
        command.onGameReset();
    }

    @Override
    protected void onReachBlackness(float delta)
    {
        blurControl.templateUpdate(delta);
        if(menu.isShown())
            menu.update(delta);

        // After a menu exit, time adds up each frame. Once it passes 3.5 seconds, location
        // activities are finished, Zoom is removed and the game exits. Without an exit, the screen
        // switches at once.
        if (menu.isExitClicked())
        {
            exit_time += delta;
            if (exit_time > EXIT_TIME)
            {
                location.finishAllActivities();
                effects.removeEffect(EffectType.Zoom);
                game.exitGame();
            }
        }
        else game.switchScreen();
    }

    @Override
    protected void update(float delta)
    {
        // Blur and play time advance only while the menu is closed; otherwise only the menu
        // updates.
        if(!menu.isShown())
        {
            blurControl.templateUpdate(delta);
            achievements.updatePlayTime(delta);
        }
        else menu.update(delta);

        // The hint timer pauses while the menu, the guide or a hint is showing.
        if(!menu.isShown() &&
                !guide.isShown() &&
                !hints.isHinted())
        {
            hint_time += delta;

            // Fires once the timer passes 12 seconds and no message is showing. For example, from
            // the initial 9 at 0.016 s per frame, that takes 188 frames.
            if (hint_time > HINT_TIME && !messages.hasMessage())
            {
                messages.clear();
                pictures.clear();

                if (combineHintCounter == 2)
                {
                    // Runs when the guide is hidden: gives the location's hint, resets the timer
                    // and counter, presses the niche with no position and zeroes the blur.
                    guide.registerOnHideCallBack(new Function()
                    {
                        public boolean execute(int value)
                        {
                            hints.hint(location.getLocationId());
                            hint_time = 0;
                            niche.executeCursorPress(null);
                            combineHintCounter = 0;
                            blurControl.setEffectToZero();
                            return false;
                        }
                    });
                    // `hint_time` is not reset here, but it cannot advance while the guide is
                    // shown.
                    guide.show(80);
                }
                else
                {
                    hints.hint(location.getLocationId());
                    hint_time = 0;
                    niche.executeCursorPress(null);

                    // Counted after the hint is given, so the third such hint is the one routed
                    // through guide 80.
                    if (hints.getHintId() == 80 || hints.getHintId() == 122) combineHintCounter++;
                }
            }
        }

        // These modules update every frame, whether or not the menu is open.
        loader.update();

        focus.update(delta);
        location.updateDarkness(delta);
        themes.update(delta);
        effects.update(delta);
    }

    @Override
    protected void draw()
    {
        // The location is drawn first. Without the guide, it is sent to the screen with Zoom
        // added, then the buffer is cleared for an unzoomed overlay pass.
        buffer.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        batch.setColor(Color.WHITE);

        location.draw(batch, buffer);

        if(!guide.isShown())
        {
            batch.end();
            buffer.end();

            effects.addEffect(EffectType.Zoom);
            drawToScreen();
            effects.removeEffect(EffectType.Zoom);

            buffer.begin();
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
        }
        // Overlays draw in this order, so the menu and the darkness end up on top.
        cursor.drawClickPlace(batch);
        hints.drawHints(batch, null);
        messages.draw(batch);
        pictures.draw(batch);
        guide.draw(batch, buffer);
        location.drawDarkness(batch);
        inventory.draw(batch);
        niche.draw(batch, buffer);
        command.draw(batch);
        menu.draw(batch);
        drawDarkness();
        batch.end();

        buffer.end();
        drawToScreen();
    }

    @Override
    public void show()
    {
        // Resets modules 0 to 50, all 51 of them, each time the screen is shown.
        for (int x = 0; x != 51; ++x)
        {
            game.getModule(x).onScreenReset();
        }

        hints.setInfiniteHints(true);
        messages.setLayoutAlign(LayoutAlign.LocationCenter);

        // Gives starting item 80 unless item 80 or item 140 is already held. Sounds 1440 and 1709
        // are then removed and pictures cleared.
        if (!inventory.hasItem(80) && !inventory.hasItem(140))
        {
            inventory.addToInventory(80, configuration.getItem(80).getMessage());

            sounds.remove(1440);
            sounds.remove(1709);
            pictures.clear();
        }
        location.releaseChangeLock();
    }

    @Override
    public void hide()
    {
        // Zoom is also removed here, as `draw` may have left it added.
        effects.removeEffect(EffectType.Zoom);
    }
}
