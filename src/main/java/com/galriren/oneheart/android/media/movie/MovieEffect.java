/*
 * Defines the hooks a scene part's effect supplies: one-time setup, per-frame update and draw, and
 * one-time teardown. hasShader defaults to false, which puts the part in the player's drawing pass
 * that runs without shaders.
 */
package com.galriren.oneheart.android.media.movie;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public abstract class MovieEffect
{
	public abstract void initializeEffect(ScenePart part);

	public boolean hasShader()
	{
		return false;
	}

	public abstract void update(ScenePart part, float pauseAndPlayTime, float movieTime);

	public abstract void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							  float movieTime, FrameBuffer objectsBuffer);

	public abstract void finalizeEffect(ScenePart part);
}
