/*
 * Holds one timed piece of a scene: its rectangle in the scene texture, its active time window,
 * its fade lengths, an optional effect, its looping animations and its timed messages. The
 * template methods wrap the effect so that setup and teardown each run at most once. Each hook is
 * skipped when there is no effect, and drawing then falls back to a plain draw of the region at x,
 * y, w, h.
 */
package com.galriren.oneheart.android.media.movie;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

class ScenePart
{
	int x, y, w, h;

	/**
	 * A value of -1 marks an unset time. Unset fades are replaced by 0.4 when the parser closes
	 * the scene. fadeFactor is recomputed each update.
	 */
	float beg = -1, end = -1, fadeInto = -1, fadeAway = -1, fadeFactor = 0;
	boolean isInitiated = false, isFinalized = false;

	MovieEffect effect = null;

	Array<String> texts = new Array<>(true, 3); //ordered, so each text stays paired with its time
	FloatArray times = new FloatArray(true, 3);

	/**
	 * The animations are created by the parser, then finalized and cleared when the scene is
	 * unloaded.
	 */
	Array<Animation> animations = new Array<>(false, 0);

	void templateInitiate()
	{
		if (!isInitiated && effect != null)
		{
			effect.initializeEffect(this);
			isInitiated = true;
		}
	}

	boolean templateNeedShader()
	{
		// Parts without an effect are always drawn in the pass that runs without shaders.
		return effect != null && effect.hasShader();
	}

	void templateUpdate(float pauseAndPlayTime, float movieTime)
	{
		if (effect != null)
		{
			effect.update(this, pauseAndPlayTime, movieTime);
		}
	}

	void templateDraw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, float movieTime,
							 FrameBuffer objectsBuffer)
	{
		if (effect != null)
		{
			effect.draw(spriteBatch, partRegion, this, movieTime, objectsBuffer);
		}
		else
		{
			spriteBatch.draw(partRegion, x, y, w, h);
		}
	}

	void templateFinalize()
	{
		// Called every frame after the part ends and again on unload. The flag makes the later
		// calls do nothing.
		if (!isFinalized && effect != null)
		{
			effect.finalizeEffect(this);
			isFinalized = true;
		}
	}
}
