/*
 * Buffers key events into three sets so game code can poll them later: keyDown and keyUp store key
 * codes, keyTyped stores characters. Each isKey query consumes its entry, so an event is reported
 * once, and repeats before a query collapse into one. clearState drops everything not yet polled.
 */
package com.galriren.oneheart.android.control.input;

import com.badlogic.gdx.InputProcessor;
import com.galriren.oneheart.android.module.Module;

import java.util.HashSet;

public class Keyboard extends Module implements InputProcessor
{
    /**
     * Sets hold each code once, which is what makes repeated events merge.
     */
    private HashSet<Integer> keysUp;
    private HashSet<Integer> keysDown;
    private HashSet<Character> signs;

    public Keyboard()
    {
        keysUp = new HashSet<Integer>();
        keysDown = new HashSet<Integer>();
        signs = new HashSet<Character>();
    }

    @Override
    public boolean keyUp(int keycode)
    {
        keysUp.add(keycode);
        // Returning true marks key events handled; the touch, move and scroll handlers return
        // false so those events pass on.
        return true;
    }

    @Override
    public boolean keyDown(int keycode)
    {
        keysDown.add(keycode);
        return true;
    }

    @Override
    public boolean keyTyped(char character)
    {
        signs.add(character);
        return true;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return false;
    }

    /**
     * Removes the code on a hit, so a second call for the same release returns false.
     */
    public boolean isKeyUp(int keycode)
    {
        if(keysUp.contains(keycode))
        {
            keysUp.remove(keycode);
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isKeyDown(int keycode)
    {
        if(keysDown.contains(keycode))
        {
            keysDown.remove(keycode);
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isKeyTyped(char sign)
    {
        if(signs.contains(sign))
        {
            signs.remove(sign);
            return true;
        }
        else
        {
            return false;
        }
    }

    public void clearState()
    {
        keysDown.clear();
        keysUp.clear();
        signs.clear();
    }
}
