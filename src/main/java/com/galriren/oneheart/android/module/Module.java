/*
 * Defines the hooks each game module can override: game, screen and location resets, six cursor
 * events, a per-frame update with the elapsed time, two draw variants, Kryo saving and loading,
 * and disposal. Extending ModuleReader gives each module fields for every other module once
 * initialize runs.
 */
package com.galriren.oneheart.android.module;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Base class for game modules. Every hook does nothing by default;
 * subclasses override the ones they need.
 */
public abstract class Module extends ModuleReader
{
    public    void      onGameReset()
    { }

    public    void      onScreenReset()
    { }

    public    void      onLocationReset()
    { }

    public    boolean	executeCursorHover(final Position cursor_position)
    {
        return false;
    }

    public    boolean	executeCursorPress(final Position cursor_position)
    {
        return false;
    }

    public    boolean	executeCursorTrail(Position cursor_position)
    { return false; }

    public    boolean	executeCursorGrasp(final Position cursor_position)
    {
        return false;
    }

    public    boolean	executeCursorClick(final Position cursor_position)
    {
        return false;
    }

    public    boolean	executeCursorRaise(final Position cursor_position)
    {
        return false;
    }


    public    boolean	update(final float t_delta)
    {
        return false;
    }


    public    void  draw(final SmartSpriteBatch parameter_batch)
    { }


    /**
     * Overload that also takes a FrameBuffer, the libGDX off-screen render target, for modules
     * that draw into one.
     */
    public    void  draw(final SmartSpriteBatch parameter_batch,
                         final FrameBuffer parameter_frame_buffer)
    { }

    public    void	serialize(final Kryo parameter_kryo,
                                final Output parameter_output)
    { }


    public    SerializeResult  deserialize(final Kryo parameter_kryo,
                                           final Input parameter_input)
    {
        // Default for modules with no saved state; a module that writes data in serialize has to
        // read it back here in the same order, as Kryo reads raw values by position.
        return SerializeResult.NO_SERIALIZATION_REQUIRED;
    }


    public void dispose()
    { }
}
//class Module
