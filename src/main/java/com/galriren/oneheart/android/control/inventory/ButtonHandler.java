/*
 * Runs the button strip of the inventory panel, whose layout starts at x = 1574. searchItem
 * hit-tests the cursor against up to four button items and keeps the hit in currItem and
 * chosenIndex. The press, trail and raise handlers then roll the inventory, toggle achievements or
 * toggle a zoom view according to that hit. draw paints six dark button images plus the highlight
 * for chosenIndex, tinted by focus lightness. The navigator flag swaps one dark and one light
 * image, changes which buttons can be hit, and is the only state saved and loaded.
 */
package com.galriren.oneheart.android.control.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.interfaces.Searchable;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class ButtonHandler extends Module implements Focusable, Searchable
{
    /**
     * Slot in texturesBlack whose image setNavigatorActive swaps.
     */
    private static final int NAVIGATOR_BLACK_INDEX = 5;
    private static final int NAVIGATOR_LIGHT_INDEX = 3;

    /**
     * Tested in list order, which is also the index order of texturesLight, so a hit at index i
     * selects highlight i.
     */
    private final IntArray objectsToDetect = new IntArray();

    /**
     * The hit before the latest one; comparing it with currItem lets roll sounds play only when
     * the cursor moves onto a roll button, not on every step it stays there.
     */
    private int prevItem = -1;
    private int currItem = -1;
    /**
     * Index into objectsToDetect of the current hit, or -1 for no highlight.
     */
    private int chosenIndex = -1;
    private Boolean isNavigatorActive = false;

    private TextureRegion[] texturesBlack = new TextureRegion[6];
    private TextureRegion[] texturesLight = new TextureRegion[4];

    /**
     * Offsets relative to the panel, read from item configuration; draw adds 1574.
     */
    private final int[] objectsBlackX = new int[6];
    private final int[] objectsBlackY = new int[6];
    private final int[] objectsLightX = new int[4];
    private final int[] objectsLightY = new int[4];

    private final Position lastCheck = new Position();
    private final Position newSearch = new Position();

    @Override
    public void initialize(OneHeart game)
    {
        super.initialize(game);
        
        //items reacting to the cursor, in the order of texturesLight
        objectsToDetect.add(734);
        objectsToDetect.add(727);
        objectsToDetect.add(728);
        objectsToDetect.add(733);

        // Slots 0 and 1 share one image at two places; slot 5 starts with the image
        // setNavigatorActive(false) also assigns.
        texturesBlack[0] = loader.getPermanent(1656);
        objectsBlackX[0] = (configuration.getItem(736).getInitialX());
        objectsBlackY[0] = (configuration.getItem(736).getInitialY());
        texturesBlack[1] = loader.getPermanent(1656);
        objectsBlackX[1] = (configuration.getItem(725).getInitialX());
        objectsBlackY[1] = (configuration.getItem(725).getInitialY());
        texturesBlack[2] = loader.getPermanent(1618);
        objectsBlackX[2] = (configuration.getItem(724).getInitialX());
        objectsBlackY[2] = (configuration.getItem(724).getInitialY());
        texturesBlack[3] = loader.getPermanent(1614);
        objectsBlackX[3] = (configuration.getItem(731).getInitialX());
        objectsBlackY[3] = (configuration.getItem(731).getInitialY());
        texturesBlack[4] = loader.getPermanent(1612);
        objectsBlackX[4] = (configuration.getItem(730).getInitialX());
        objectsBlackY[4] = (configuration.getItem(730).getInitialY());
        texturesBlack[5] = loader.getPermanent(1651);
        objectsBlackX[5] = (configuration.getItem(735).getInitialX());
        objectsBlackY[5] = (configuration.getItem(735).getInitialY());

        texturesLight[0] = loader.getPermanent(1619);
        objectsLightX[0] = (configuration.getItem(729).getInitialX());
        objectsLightY[0] = (configuration.getItem(729).getInitialY());
        texturesLight[1] = loader.getPermanent(1615);
        objectsLightX[1] = (configuration.getItem(720).getInitialX());
        objectsLightY[1] = (configuration.getItem(720).getInitialY());
        texturesLight[2] = loader.getPermanent(1613);
        objectsLightX[2] = (configuration.getItem(721).getInitialX());
        objectsLightY[2] = (configuration.getItem(721).getInitialY());
        texturesLight[3] = loader.getPermanent(1651);
        objectsLightX[3] = (configuration.getItem(737).getInitialX());
        objectsLightY[3] = (configuration.getItem(737).getInitialY());

        focus.register(this, FocusType.ShowerAchievements);
    }

    @Override
    public void onGameReset()
    {
        setNavigatorActive(false);
    }

    public void setNavigatorActive(boolean isNavigator)
    {
        isNavigatorActive = isNavigator;

        // Navigator on gives its two slots their own images; off puts image 1651 in both, as
        // initialize does.
        if(isNavigator)
        {
            texturesBlack[NAVIGATOR_BLACK_INDEX] = loader.getPermanent(1650);
            texturesLight[NAVIGATOR_LIGHT_INDEX] = loader.getPermanent(1652);
        }
        else
        {
            texturesBlack[NAVIGATOR_BLACK_INDEX] = loader.getPermanent(1651);
            texturesLight[NAVIGATOR_LIGHT_INDEX] = loader.getPermanent(1651);
        }
    }

    @Override
    public int getItem()
    {
        return currItem;
    }

    @Override
    public boolean searchItem(Position checked)
    {
        // If checked equals lastCheck, no new test is run and the result is just whether a hit is
        // held.
        boolean isFound = currItem != -1;

        if(!checked.equals(lastCheck))
        {
            // Left of the panel nothing can be hit, so the stored hit is dropped.
            if(checked.x < 1574)
            {
                clearSearchResult();
                isFound = false;
            }
            else
            {
                // Turned off for the hit tests and turned back on at both exits from the loop.
                calculator.setThickenAlgorithm(false);

                find_item:
                for(int i = 0; i!=objectsToDetect.size; i++)
                {
                    int item = objectsToDetect.get(i);

                    // Button 733 can be hit only while the navigator is active.
                    if(!isNavigatorActive && item == 733)
                    {
                        continue;
                    }

                    //buttons are positioned relative to the panel starting at x = 1574
                    newSearch.x = checked.x - 1574;
                    newSearch.y = checked.y;
                    if(calculator.contains(item, newSearch))
                    {
                        // The roll buttons 734 and 727 can be hit only when the inventory
                        // overflows; otherwise the search moves on to the next item.
                        if(!inventory.isOverflow() && (item == 734 || item == 727))
                        {
                            continue find_item;
                        }

                        // Keeping the previous hit lets callers tell a newly entered button from
                        // one still under the cursor.
                        prevItem = currItem;
                        currItem = item;
                        chosenIndex = i;

                        calculator.setThickenAlgorithm(true);
                        return true;
                    }
                }

                clearSearchResult();
                calculator.setThickenAlgorithm(true);
                isFound = false;
            }
        }

        return isFound;
    }

    @Override
    public boolean executeCursorHover(Position mousePosition)
    {
        return false;
    }

    @Override
    public boolean executeCursorPress(Position mousePosition)
    {
        return executeCursorPress(mousePosition, false);
    }

    public boolean executeCursorPress(Position mousePosition, boolean isRollOnly)
    {
        // Button 728 toggles achievements on a full press; isRollOnly skips this and the zoom
        // toggle.
        if(currItem == 728 && !isRollOnly)
        {
            if(achievements.isShown())
            {
                achievements.hide();
            }
            else
            {
                achievements.show(-1);
            }
        }
        else if(!isNavigatorActive || isRollOnly)
        {
            // Reached when the navigator is off or isRollOnly is set: roll buttons act only while
            // the inventory overflows, and any other hit stops rolling and clears the highlight.
            if(inventory.isOverflow())
            {
                if (currItem == 734)
                {
                    inventory.rollBack();

                    // The roll sound plays only when this button was just entered.
                    if (currItem != prevItem)
                    {
                        sounds.addParallel(1734, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
                    }
                } else if (currItem == 727)
                {
                    inventory.rollFront();

                    if (currItem != prevItem)
                    {
                        sounds.addParallel(1734, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
                    }
                } else
                {
                    chosenIndex = -1;
                    inventory.stopRolling();
                }
            }
        }
        else
        {
            // With the navigator on and a full press, only 733 reacts: the zoom view 1314 is
            // hidden if it is already shown, otherwise shown.
            if(currItem == 733)
            {
                if(zoomer.isShown() && zoomer.getZoomId() == 1314)
                {
                    zoomer.hide();
                }
                else
                {
                    zoomer.show(1314);
                }
            }
        }

        return false;
    }

    @Override
    public boolean executeCursorTrail(Position mouseTrailPosition)
    {
        // While dragging, each trail step re-runs the hit test at the new position, keeps rolling
        // over a roll button and stops once the cursor leaves them.
        if(inventory.isOverflow())
        {
            if (searchItem(mouseTrailPosition))
            {
                if (currItem == 734)
                {
                    inventory.rollBack();

                    if (currItem != prevItem)
                    {
                        sounds.addParallel(1734, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
                    }
                } else if (currItem == 727)
                {
                    inventory.rollFront();

                    if (currItem != prevItem)
                    {
                        sounds.addParallel(1734, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
                    }
                } else
                {
                    chosenIndex = -1;
                    inventory.stopRolling();
                }
            } else
            {
                chosenIndex = -1;
                inventory.stopRolling();
            }
        }

        return false;
    }

    @Override
    public boolean executeCursorRaise(Position mouseRaisePosition)
    {
        // Releasing stops rolling wherever the cursor is.
        inventory.stopRolling();
        return true;
    }

    @Override
    public void draw(SmartSpriteBatch batch)
    {
        // All buttons are dimmed by this focus group's lightness; alpha stays 1.
        float obj = focus.getLightnessLevel(FocusType.ShowerAchievements);
        batch.setColor(obj, obj, obj, 1.0f);

        for(int i = 0, j = texturesBlack.length; i!=j; i++)
        {
            batch.draw(texturesBlack[i], objectsBlackX[i] + 1574, objectsBlackY[i], texturesBlack[i].getRegionWidth(), texturesBlack[i].getRegionHeight());
        }

        // Only the current hit is highlighted, drawn over its dark image.
        if(chosenIndex != -1)
        {
            batch.draw(texturesLight[chosenIndex], objectsLightX[chosenIndex] + 1574, objectsLightY[chosenIndex], texturesLight[chosenIndex].getRegionWidth(), texturesLight[chosenIndex].getRegionHeight());
        }

        // Resets the tint so later draws are not dimmed.
        batch.setColor(Color.WHITE);
    }

    @Override
    public void serialize(Kryo kryo, Output output)
    {
        // Only the navigator flag is saved; the hit state comes from the next search.
        kryo.writeObject(output, isNavigatorActive);
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input)
    {
        // Goes through setNavigatorActive so the swapped images match the loaded flag.
        setNavigatorActive(kryo.readObject(input, boolean.class));
        return SerializeResult.DONE;
    }

    @Override
    public void clearSearchResult()
    {
        // Forgets the hit and its highlight and clears lastCheck.
        lastCheck.clear();
        currItem = -1;
        chosenIndex = -1;
    }

    @Override
    public void onGainFocus() {

    }

    @Override
    public void onLoseFocus() {

    }
}
