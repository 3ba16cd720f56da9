/*
 * Builds a registry of named movie effects when the module is initialized, and hands them out by
 * name with getEffect, which returns null for an unknown name. Each entry is an anonymous
 * MovieEffect that keeps its own state between calls. Several entries adjust the shared
 * post-processing effects (zoom, bloom, monitor) during update and restore the old settings in
 * finalizeEffect. Others load their own textures or animations in initializeEffect, poll for them
 * during update, and unload them at finalize. One instance serves every part that names it, so
 * per-part state is overwritten if two such parts play at once.
 */
package com.galriren.oneheart.android.media.movie;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.bitfire.postprocessing.effects.Bloom;
import com.bitfire.postprocessing.effects.Zoomer;
import com.galriren.oneheart.android.assets.Report;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.EffectType;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.HashMap;
import java.util.Map;

public class MovieEffects extends com.galriren.oneheart.android.module.Module
{
	private final Map<String, MovieEffect> movieEffects = new HashMap<>();

	@Override
	public void initialize(OneHeart game)
	{
		// The base module must be initialized first, because configureEffects reads the effects
		// and loader members while it builds the registry.
		super.initialize(game);

		configureEffects();
	}

	public MovieEffect getEffect(String name)
	{
		return movieEffects.get(name);
	}

	private void configureEffects()
	{
		movieEffects.put("Patos", new MovieEffect()
		{
			@Override
			public void initializeEffect(ScenePart part)
			{
			}

			@Override
			public void update(ScenePart part, float pauseAndPlayTime, float movieTime)
			{
			}

			@Override
			public void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							 float movieTime, FrameBuffer objectsBuffer)
			{
				// ur is the fraction of the part already played. For example, with beg 2, end 6
				// and movieTime 3, ur is 0.25, so the draw call receives 90 and 0.75 as its last
				// two arguments.
				float ur = (movieTime - part.beg) / (part.end - part.beg);
				// Draws an inner window of the part's region that leaves out a 10-pixel border on
				// every side, stretched back to the part's full width and height.
				TextureRegion image = new TextureRegion(partRegion,
					10, 10, part.w - 20, part.h - 20);
				spriteBatch.draw(image, part.x, part.y, part.w, part.h, 360 * ur, 1 - ur);
			}

			@Override
			public void finalizeEffect(ScenePart part)
			{
			}
		});

		movieEffects.put("Blur", new MovieEffect()
		{
			private float progress;
			// The Zoomer is fetched once, when the registry is built, so this entry depends on the
			// effects module being ready at that point.
			private final Zoomer zoom = (Zoomer)effects.getEffect(EffectType.Zoom);

			@Override
			public void initializeEffect(ScenePart part)
			{
			}

			@Override
			public boolean hasShader()
			{
				return true;
			}

			@Override
			public void update(ScenePart part, float pauseAndPlayTime, float movieTime)
			{
				// Blur strength falls linearly from 1/6 at the part's start to 0 at its end. For
				// example, at progress 0.5 it is about 0.083.
				progress = (movieTime - part.beg) / (part.end - part.beg);

				zoom.setBlurStrength(((1f - progress) / 6));
				// The zoom effect is added again on every update rather than once in
				// initializeEffect.
				effects.addEffect(EffectType.Zoom);
			}

			@Override
			public void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							 float movieTime, FrameBuffer objectsBuffer)
			{
				spriteBatch.draw(partRegion, part.x, part.y, part.w, part.h);
			}

			@Override
			public void finalizeEffect(ScenePart part)
			{
			}
		});

		movieEffects.put("BloomingUp", new MovieEffect()
		{
			private float progress, baseIntensity, MAX_INTENSITY;
			private final Bloom bloom = (Bloom)effects.getEffect(EffectType.Bloom);

			@Override
			public void initializeEffect(ScenePart part)
			{
				// The current bloom intensity is captured at setup, and finalizeEffect writes it
				// back.
				baseIntensity = bloom.getBaseIntensity();
				MAX_INTENSITY = 3 * baseIntensity;
			}

			@Override
			public void update(ScenePart part, float pauseAndPlayTime, float movieTime)
			{
				progress = (movieTime - part.beg) / (part.end - part.beg);

				// Intensity moves linearly from the base value to three times the base. For
				// example, with a base of 1 and progress 0.5, it is 2.
				bloom.setBaseIntesity(baseIntensity + progress * (MAX_INTENSITY - baseIntensity));
			}

			@Override
			public void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							 float movieTime, FrameBuffer objectsBuffer)
			{
				spriteBatch.draw(partRegion, part.x, part.y, part.w, part.h);
			}

			@Override
			public void finalizeEffect(ScenePart part)
			{
				bloom.setBaseIntesity(baseIntensity);
			}
		});

		movieEffects.put("Screen", new MovieEffect()
		{
			@Override
			public void initializeEffect(ScenePart part)
			{
			}

			@Override
			public boolean hasShader()
			{
				return true;
			}

			@Override
			public void update(ScenePart part, float pauseAndPlayTime, float movieTime)
			{
				effects.addEffect(EffectType.Monitor);
				// The Monitor effect is requested and the effects module is advanced by the frame
				// time on every update.
				effects.update(pauseAndPlayTime);
			}

			@Override
			public void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							 float movieTime, FrameBuffer objectsBuffer)
			{
				spriteBatch.draw(partRegion, part.x, part.y, part.w, part.h);
			}

			@Override
			public void finalizeEffect(ScenePart part)
			{
			}
		});

		movieEffects.put("Scrolling", new MovieEffect()
		{
			private final float
				SCROLL_SPEED = 62; //pixels per second

			// beginY is the screen row where the strip is drawn. part.y and part.h are rewritten
			// each frame, so the part's source window slides through the texture.
			private int initialX, initialY, beginY, initialHeight, height = 0;
			private float baseIntensity, bloomIntensity;
			private Bloom bloom;

			@Override
			public void initializeEffect(ScenePart part)
			{
				initialHeight = part.h;
				// The start column centres the part's width on a 1741-pixel-wide screen. The strip
				// starts at row 979 with zero height.
				initialX = (1741 - part.w) / 2;
				initialY = 979;
				beginY = initialY;
				part.h = 979 - beginY;

				bloom = (Bloom)effects.getEffect(EffectType.Bloom);
				baseIntensity = bloom.getBaseIntensity();
				bloomIntensity = bloom.getBloomIntensity();
				// The old bloom values are saved before they are overridden with 1.1 and 0.2, and
				// finalizeEffect restores them.
				bloom.setBaseIntesity(1.1f);
				bloom.setBloomIntesity(0.2f);
			}

			@Override
			public void update(ScenePart part, float pauseAndPlayTime, float movieTime)
			{
				// Uses the absolute movie time. For example, at 10 s the height is 620 and beginY
				// is 359. At 20 s the height is 1240 and beginY clamps to 0, so part.y becomes
				// min(261, initialHeight) and the visible window moves down the texture.
				height = Math.round(SCROLL_SPEED * movieTime);
				beginY = Math.max(0, initialY - height);

				if (beginY == 0)
				{
					// Once the strip reaches the top row, further scrolling advances the source
					// window's y instead of the screen position, capped at the texture height.
					part.y = Math.min(height - initialY, initialHeight);
				}

				// Height is limited by both the screen space scrolled so far and the texture rows
				// left below part.y.
				part.h = Math.min(initialY - beginY, initialHeight - part.y);
			}

			@Override
			public void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							 float movieTime, FrameBuffer objectsBuffer)
			{
				spriteBatch.draw(partRegion, initialX, beginY, part.w, part.h);
			}

			@Override
			public void finalizeEffect(ScenePart part)
			{
				bloom.setBaseIntesity(baseIntensity);
				bloom.setBloomIntesity(bloomIntensity);
			}
		});

		movieEffects.put("GhostMove", new MovieEffect()
		{
			// Only x moves, from 542 to 794 pixels. MAX_Y equals INITIAL_Y, so y stays at 90.
			int INITIAL_X = 542, MAX_X = 542 + 252, INITIAL_Y = 90, MAX_Y = 90;
			float progress;
			Texture ghost;
			float alpha;

			@Override
			public void initializeEffect(ScenePart part)
			{
				// Loading is only requested here. The texture is obtained later in update, once
				// getFile returns it.
				loader.loadTextureWithHighQuality("Zooms/GirlGhost.png");
			}

			@Override
			public void update(ScenePart part, float pauseAndPlayTime, float movieTime)
			{
				progress = (movieTime - part.beg) / (part.end - part.beg);

				// Keeps polling the loader until the texture is available. draw skips the ghost
				// until then.
				if (ghost == null)
				{
					ghost = (Texture)loader.getFile("Zooms/GirlGhost.png");
				}

				//fade in
				if (progress < 0.2f)
				{
					// Alpha ramps over the first and last fifth of the part. For example, progress
					// 0.1 gives alpha 0.5, and progress 0.9 also gives 0.5.
					alpha = progress / 0.2f;
				}
				//fade out
				else if (progress > 0.8f)
				{
					alpha = (1 - progress) / 0.2f;
				}
				else
				{
					alpha = 1;
				}
			}

			@Override
			public void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							 float movieTime, FrameBuffer objectsBuffer)
			{
				spriteBatch.setColor(1, 1, 1, alpha);

				if (ghost != null)
				{
					spriteBatch.draw(ghost,
						Math.round(INITIAL_X + progress * (MAX_X - INITIAL_X)),
						Math.round(INITIAL_Y + progress * (MAX_Y - INITIAL_Y)),
						ghost.getWidth(), ghost.getHeight());
				}

				// The batch colour is reset so the alpha does not carry over into later draws.
				spriteBatch.setColor(Color.WHITE);
			}

			@Override
			public void finalizeEffect(ScenePart part)
			{
				ghost = null;
				loader.unloadFile("Zooms/GirlGhost.png");
			}
		});

		movieEffects.put("WhiteScreen", new MovieEffect()
		{
			float animationTime = 0.4f, startTime;
			int frameIndex;
			Array<TextureAtlas.AtlasRegion> frames;

			@Override
			public void initializeEffect(ScenePart part)
			{
				loader.loadAnimation(16);
				// The animation starts 4.4 seconds (11 cycles of 0.4 s) before the part ends.
				startTime = part.end - 11 * animationTime;
			}

			@Override
			public void update(ScenePart part, float pauseAndPlayTime, float movieTime)
			{
				if (movieTime > startTime)
				{
					if (frames != null)
					{
						// Maps the position inside the current 0.4-second cycle onto a frame
						// index. For example, with 9 frames and 0.1 s into the cycle, 0.25 × 8
						// rounds to frame 2.
						frameIndex = Math.round(movieTime % animationTime / animationTime * (frames.size - 1));
					}
					else
					{
						// The animation's frames are fetched lazily on the first update after it
						// becomes available. Until then, draw shows nothing.
						TextureAtlas anim = loader.getAnimation(16, Report.NoReport);
						if (anim != null)
						{
							frames = anim.getRegions();
						}
					}
				}
			}

			@Override
			public void draw(SmartSpriteBatch spriteBatch, TextureRegion partRegion, ScenePart part,
							 float movieTime, FrameBuffer objectsBuffer)
			{
				if (movieTime > startTime)
				{
					spriteBatch.setColor(1, 1, 1, 1);

					if (frames != null)
					{
						// The current frame is stretched over the whole 1741 × 979 screen.
						spriteBatch.draw(frames.get(frameIndex), 0, 0, 1741, 979);
					}
				}
			}

			@Override
			public void finalizeEffect(ScenePart part)
			{
				// Clearing frames makes the next run fetch them again after the animation is
				// reloaded.
				frames = null;
				loader.unloadAnimation(16);
			}
		});
	}
}
