/*
 * Plays a movie described by an XML file: scenes made of timed parts, each cutting a rectangle
 * from the scene's texture. loadMovie resets state, parses the file through configure and queues
 * the assets. Once the loader has finished, storeMovieAssets maps each scene to its texture. After
 * that, each frame calls update, which advances the clock, fades parts and runs effects, then
 * drawScenes in one pass without shaders and one with them. A scene is unloaded and removed once
 * every part has passed its end, so hasEnded turns true when the map empties.
 */
package com.galriren.oneheart.android.media.movie;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.frame.HasFrameActions;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.interfaces.Configurable;
import com.galriren.oneheart.android.media.themes.MusicFlag;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MoviePlayer extends com.galriren.oneheart.android.module.Module implements HasFrameActions, Configurable
{
	/**
	 * Maps each scene name to its parts. Entries are removed as scenes finish or are dropped by
	 * lockMovie.
	 */
	private final Map<String, Array<ScenePart>> scenes = new HashMap<>();
	private final Map<String, Texture> graphics = new HashMap<>();
	/**
	 * One TextureRegion is reused for every part, with its texture and rectangle reset before each
	 * draw.
	 */
	private TextureRegion partRegion;
	MessageBar message;

	private float	MOVIE_FADE_INTO_TIME = 0,
		MOVIE_FADE_AWAY_TIME = 0,
		movieTime = 0;
	private int movieId = -1,
		musicId = -1;
	private String movieName = "";

	private boolean isHighQuality = false;

	//movie state

	private float starting = 100, duration = 0;

	public float loadMovie(int movieId, boolean isHighQuality)
	{
		this.isHighQuality = isHighQuality;
		this.movieId = movieId;

		scenes.clear();
		graphics.clear();

		movieTime = 0;
		musicId = -1;
		MOVIE_FADE_INTO_TIME = 100;
		starting = 100;
		MOVIE_FADE_AWAY_TIME = 0;
		duration = 0;

		configure(game.getNameConverter());

		// The parser never touches the movie fades, so with the reset values these clamps always
		// yield 0.4 for the fade-in and 1.2 for the fade-away.
		MOVIE_FADE_INTO_TIME = Math.min(MOVIE_FADE_INTO_TIME, 0.4f);
		MOVIE_FADE_AWAY_TIME = Math.max(MOVIE_FADE_AWAY_TIME, 1.2f);

		loadMovieAssets();

		// The returned length is the latest part end read from the file, or 0 if parsing failed
		// before any end was read.
		return duration;
	}

	@Override
	public void configure(final NameConverter converter)
	{
		// An event-driven parser. The stack holds the open element names, so text and close events
		// act on the innermost element, and stack.peek after a pop gives the parent.
		XmlReader reader = new XmlReader()
		{
			String name;
			ScenePart part;
			float sceneFadeAway;
			int x, y;
			Array<String> stack = new Array<>(8);
			Array<ScenePart> parts = new Array<>(4);
			String text = "";
			float time = 0;

			@Override
			protected void open(String name)
			{
				switch (name)
				{
					case "scene" :
						// A fresh array is made per scene. Because the reference is stored in
						// scenes when the scene's name closes, parts closed after the name still
						// end up in that scene.
						parts = new Array<>();
						break;
					case "part" :
						part = new ScenePart();
						break;
				}

				stack.add(name);
			}

			@Override
			protected void text(String text)
			{
				String name = stack.peek();

				switch (name)
				{
					case "name" :
						this.name = text;
						break;
					case "music" :
						musicId = converter.getId(text);
						break;
					case "x" :
						x = Integer.parseInt(text);
						break;
					case "y" :
						y = Integer.parseInt(text);
						break;
					case "width" :
						part.w = Integer.parseInt(text);
						break;
					case "height" :
						part.h = Integer.parseInt(text);
						break;
					case "begin" :
						part.beg = Float.parseFloat(text);
						starting = Math.min(starting, part.beg);
						break;
					case "end" :
						part.end = Float.parseFloat(text);
						duration = Math.max(duration, part.end);
						break;
					case "fadeinto" :
						part.fadeInto = Float.parseFloat(text);
						break;
					case "fadeaway" :
						part.fadeAway = Float.parseFloat(text);
						break;
					case "effect" :
						part.effect = sfx.getEffect(text);
						break;
					case "text" :
						this.text = text;
						break;
					case "time" :
						this.time = Float.parseFloat(text);
						break;
				}
			}

			@Override
			protected void close()
			{
				String name = stack.pop();

				switch (name)
				{
					case "name" :
						// Inside an animation element, x and y must come before name, because the
						// animation is created using the x and y values read so far.
						if (stack.peek().equals("animation"))
						{
							Animation animation = pool.createAnimation(converter.getId(this.name));
							animation.setPosition(x, y);
							animation.setLooping(true);
							part.animations.add(animation);
						}
						else
						{
							scenes.put(this.name, parts);
						}
						break;
					case "part" :
						parts.add(part);
						break;
					case "scene" :
						for (ScenePart scenePart : parts)
						{
							// A -1 means the file gave no fade for this part, so 0.4 seconds is
							// used.
							if (scenePart.fadeInto == -1)
							{
								scenePart.fadeInto = 0.4f;
							}

							if (scenePart.fadeAway == -1)
							{
								scenePart.fadeAway = 0.4f;
							}
						}
						break;
					case "x" :
						// Coordinates inside an animation only position that animation. Elsewhere
						// they set the part's source rectangle.
						if (!stack.peek().equals("animation"))
						{
							part.x = x;
						}
						break;
					case "y" :
						if (!stack.peek().equals("animation"))
						{
							part.y = y;
						}
						break;
					case "message" :
						part.texts.add(text);
						// Each message keeps the text and time most recently read. The two arrays
						// grow together, so their indexes stay paired.
						part.times.add(time);
						break;
				}
			}
		};

		try
		{
			movieName = converter.getName(movieId);
			reader.parse(Gdx.files.internal("Movies/" + movieName + "/" + movieName + ".xml"));
		}
		catch (Exception e)
		{
			Gdx.app.log("Error", "Error in loading movie: " + movieName + ".", e);
		}
	}

	private void loadMovieAssets()
	{
		for (String scene : scenes.keySet())
		{
			// Each scene's texture is queued at the quality chosen in loadMovie, using the same
			// path that storeMovieAssets and unloadScene build.
			if (isHighQuality)
			{
				loader.loadTextureWithHighQuality("Movies/" + movieName + "/" + scene + ".jpg");
			}
			else
			{
				loader.loadTextureWithLowQuality("Movies/" + movieName + "/" + scene + ".jpg");
			}
		}

		if (!Consts.isNullId(musicId))
		{
			themes.loadMusic(musicId);
		}
	}

	/**
	 * Must follow the loader finishing the textures queued by loadMovieAssets, since drawScene
	 * reads textures only from this map.
	 */
	public void storeMovieAssets()
	{
		for (String scene : scenes.keySet())
		{
			graphics.put(scene, (Texture)loader.getFile("Movies/" + movieName + "/" + scene + ".jpg"));
		}
	}

	public void setMessageBar(MessageBar message)
	{
		this.message = message;
		this.message.setSound(-1);
	}

	public float getMovieFadeIntoTime()
	{
		return MOVIE_FADE_INTO_TIME;
	}

	public float getMovieFadeAwayTime()
	{
		return MOVIE_FADE_AWAY_TIME;
	}

	public boolean hasEnded()
	{
		return scenes.isEmpty();
	}

	@Override
	public boolean update(float pauseAndPlayTime)
	{
		movieTime += pauseAndPlayTime;

		// Every part whose window contains the current time is advanced. A part that has not begun
		// or has ended is left untouched.
		for (String name : scenes.keySet())
		{
			Array<ScenePart> parts = scenes.get(name);

			for (ScenePart part : parts)
			{
				if (movieTime >= part.beg && movieTime <= part.end)
				{
					// The effect's setup runs on the first frame the part is active, and at most
					// once.
					part.templateInitiate();

					float fadeIn = 1;
					if (movieTime - part.beg <= part.fadeInto)
					{
						// Fade-in and fade-out are linear and the smaller one wins. For example,
						// with beg 2 and fadeInto 0.4, time 2.1 gives 0.25. With end 10 and
						// fadeAway 0.4, time 9.9 also gives 0.25.
						fadeIn = Math.min((movieTime - part.beg) / part.fadeInto, 1);
					}

					float fadeAway = 1;
					if (part.end - movieTime <= part.fadeAway)
					{
						fadeAway = Math.max((part.end - movieTime) / part.fadeAway, 0);
					}

					part.fadeFactor = Math.min(fadeIn, fadeAway);

					for (Animation animation : part.animations)
					{
						animation.templateUpdate(pauseAndPlayTime);
					}

					part.templateUpdate(pauseAndPlayTime, movieTime);
				}
			}
		}

		return true;
	}

	public void playMusic()
	{
		if (!Consts.isNullId(musicId))
		{
			themes.setMusic(musicId, EnumSet.of(MusicFlag.StartingFromBeginning));
		}
	}

	public boolean drawScenesWithoutShaders(SmartSpriteBatch spriteBatch, FrameBuffer objectsBuffer)
	{
		return drawScenes(spriteBatch, objectsBuffer, false);
	}

	public boolean drawScenesWithShaders(SmartSpriteBatch spriteBatch, FrameBuffer objectsBuffer)
	{
		return drawScenes(spriteBatch, objectsBuffer, true);
	}

	private boolean drawScenes(SmartSpriteBatch spriteBatch, FrameBuffer objectsBuffer,
							   boolean useShaders)
	{
		boolean wasDrawn = false;
		// An explicit iterator lets finished scenes be removed during the loop.
		Iterator<Map.Entry<String, Array<ScenePart>>> iterator = scenes.entrySet().iterator();

		while(iterator.hasNext())
		{
			drawScene(iterator.next().getKey(), spriteBatch, objectsBuffer, useShaders);

			// drawScene reports through the wasSceneDrawn and hasSceneEnded fields, which it
			// resets on every call.
			if (wasSceneDrawn)
			{
				wasDrawn = true;
			}

			if (hasSceneEnded)
			{
				iterator.remove();
			}
		}

		return wasDrawn;
	}

	private boolean wasSceneDrawn = false;
	private boolean hasSceneEnded = false;

	private void drawScene(String sceneName, SmartSpriteBatch spriteBatch,
								 FrameBuffer objectsBuffer, boolean useShaders)
	{
		wasSceneDrawn = false;
		// The scene counts as ended unless some part has not yet passed its end.
		hasSceneEnded = true;

		Texture texture = graphics.get(sceneName);

		if (partRegion == null)
		{
			partRegion = new TextureRegion(texture);
		}
		else
		{
			partRegion.setTexture(texture);
		}

		//draw
		Array<ScenePart> parts = scenes.get(sceneName);

		for (ScenePart part : parts)
		{
			// Each active part is drawn in exactly one of the two passes, chosen by whether its
			// effect needs shaders.
			if ((part.templateNeedShader() && useShaders ||
				!part.templateNeedShader() && !useShaders) &&
				movieTime >= part.beg && movieTime <= part.end)
			{
				partRegion.setRegion(part.x, part.y, part.w, part.h);

				// Only the first part drawn in a frame, and only while it is fully faded in, is
				// drawn with blending off. Every other draw is tinted with the part's fade factor
				// as alpha.
				if (drawCalls == 0 &&
					movieTime > part.beg + part.fadeInto &&
					movieTime < part.end - part.fadeAway)
				{
					spriteBatch.disableBlending();
					part.templateDraw(spriteBatch, partRegion, movieTime, objectsBuffer);
					spriteBatch.enableBlending();
				}
				else
				{
					spriteBatch.setColor(1, 1, 1, part.fadeFactor);
					part.templateDraw(spriteBatch, partRegion, movieTime, objectsBuffer);
				}

				wasSceneDrawn = true;

				for (Animation animation : part.animations)
				{
					if (!animation.isPlaying()) animation.templatePlay();
					animation.templateDraw(spriteBatch, objectsBuffer);
				}

				// Walks backwards so removal does not skip entries. Each due message is shown once
				// and then removed. If several fall due in one frame, the one at the lowest index
				// is set last.
				for (int i = part.texts.size - 1; i >= 0; --i)
				{
					if (part.times.get(i) < movieTime)
					{
						message.setMessage(part.texts.get(i));
						part.texts.removeIndex(i);
						part.times.removeIndex(i);
					}
				}

				++drawCalls;
				spriteBatch.setColor(Color.WHITE);
			}

			if (movieTime <= part.end)
			{
				hasSceneEnded = false;
			}
			else
			{
				// A part past its end has its effect torn down. Repeated calls are ignored through
				// the part's isFinalized flag.
				part.templateFinalize();
			}
		}

		if (hasSceneEnded)
		{
			unloadScene(sceneName);
		}
	}

	/**
	 * Drops every scene in which no part has started, unloading its texture, while scenes already
	 * begun play out.
	 */
	public void lockMovie()
	{
		Iterator<Map.Entry<String, Array<ScenePart>>> iterator = scenes.entrySet().iterator();

		while(iterator.hasNext())
		{
			Map.Entry<String, Array<ScenePart>> entry = iterator.next();

			boolean wasBegun = false;

			for (ScenePart part : entry.getValue())
			{
				if (movieTime > part.beg)
				{
					wasBegun = true;
				}
			}

			if (!wasBegun)
			{
				unloadScene(entry.getKey());
				iterator.remove();
			}
		}
	}

	/**
	 * Releases every scene's texture, animations and effects, but leaves the scene map itself
	 * unchanged.
	 */
	public void unloadMovie()
	{
		for (String scene : scenes.keySet())
		{
			unloadScene(scene);
		}
	}

	private void unloadScene(String scene)
	{
		loader.unloadFile("Movies/" + movieName + "/" + scene + ".jpg");

		for (ScenePart part : scenes.get(scene))
		{
			for (Animation animation : part.animations)
			{
				animation.templateFinalize();
			}

			part.animations.clear();
			part.templateFinalize();
		}
	}

	/**
	 * Counts the part draws made in the current frame. It is reset at both frame begin and frame
	 * end, so the first draw of each frame sees 0.
	 */
	private int drawCalls = 0;

	@Override
	public void onFrameBegin(float delta)
	{
		drawCalls = 0;
	}

	@Override
	public void onFrameEnded(float delta)
	{
		drawCalls = 0;
	}
}
