/*
 * Acts as the first screen. When the expansion repository is unavailable, it initializes modules
 * 19, 15 and 2 and shows an error text pair over a loading picture on every frame. With the
 * repository, `initializeWithAssets` sets up the starter modules and configuration, loads the bar,
 * picture and tentacle animations, then queues basic and location 1243 assets with Bloom and theme
 * music. `render` draws the progress each frame. Once the loader is ready, it initializes the
 * other modules, installs input, registers focus and moves to the faded-in title screen.
 * `wasInitializedWithAssets` lets `render` run the asset setup once if the repository turns
 * available later.
 */
package com.galriren.oneheart.android.screens.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.assets.AssetsLoader;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.screens.AutoScreen;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.utility.EffectType;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

public class InitializationScreen extends AutoScreen 
{
    private final ScreenType type = ScreenType.InitializationScreen;

	/**
	 * Top-left corner of the loading picture in a 1741 by 979 layout, recomputed for each picture.
	 */
	private int LOADING_X, LOADING_Y;

    /**
     * Offsets from the loading picture's corner. Tentacle offsets share index x with
     * `tentaclesIds` and `tentacles`.
     */
    private static final int RELATIVE_BAR_X = 45;
    private static final int RELATIVE_BAR_Y = 331;
    private final int[] RELATIVE_TENTACLES_X = {107, 208, 340, 129, 291};
    private final int[] RELATIVE_TENTACLES_Y = {194, 283, 269, 363, 190};

    private Texture loadingBar;
    private Texture loadingScreen;

    private TextureRegion region;

    private static final float THEME_FADE_TIME = 1.5f;

    /**
     * Initialized first in this order; the final loop skips these indices.
     */
    private final IntArray starters = new IntArray(new int[] {2, 11, 3, 30, 15, 47, 40, 1, 19});   //Modules initialized during initializing screen

    private final int[] tentaclesIds = new int[] {15, 7, 5, 9, 12};   //Animations initialized during initializing screen

    private final Animation[] tentacles = new Animation[5];

    /**
     * Set at the end of `initializeWithAssets`. It stops a second run and decides whether the
     * internal `Loading.jpg` texture is disposed.
     */
    private boolean wasInitializedWithAssets = false;

    /**
     * Permission text, shown only when permission was explicitly refused; `message3` and
     * `message4` are shown otherwise.
     */
    private static final String message1 = "Your system requires read access for this game to run.";
    private static final String message2 = "Accept it next time or restart your device.";

    private static final String message3 = "Your game files weren't downloaded properly and cannot be opened.";
    private static final String message4 = "Please ensure you have an access to wi-fi connection and reinstall the game.";

    @Override
	public ScreenType getType()
    {
		return type;
	}

    @Override
    protected void initialize()
    {
        if(!game.isExpansionRepositoryAvailable())
        {
            game.getModule(19).initialize(game);
            game.getModule(15).initialize(game);
            game.getModule(2).initialize(game);

            loadingScreen = new Texture(Gdx.files.internal("Miscellaneous/Others/Loading.jpg"));
            // Centred horizontally, then raised: a 741 by 400 picture gets x (1741 - 741) / 2 =
            // 500 and y 979 - 200 - 300 = 479.
            LOADING_X = (1741 - loadingScreen.getWidth()) / 2;
            LOADING_Y = (979 - loadingScreen.getHeight()/2) - 300;
        }
        else initializeWithAssets();
    }

    /**
     * Exceptions from the converter, starter modules or configuration are logged and loading
     * continues. `finishLoading` runs before `getOther` reads the bar and picture.
     */
    private void initializeWithAssets()
    {
        ((AssetsLoader) game.getModule(2)).setFileHandleResolver(game.getResolver());

        try
        {
            NameConverter converter = game.getNameConverter();
            converter.initialize(game);

            for (int x = 0; x != starters.size; ++x) game.getModule(starters.get(x)).initialize(game);

            configuration.configure(converter);
            options.configure(converter);
        }
        catch (Exception e)
        {
            Gdx.app.log("Error", "Error occurred in starter modules initialization or configuration procedure.", e);
        }

        loader.loadTextureWithLowQuality("Miscellaneous/Blackness.jpg");
        loader.loadOther("LoadBar");
        loader.loadOther("LoadScreen");
        loader.loadAnimation(18);

        for (int x = 0; x != tentacles.length; ++x) tentacles[x] = pool.createAnimation(tentaclesIds[x]);

        loader.finishLoading();

        loadingBar = loader.getOther("LoadBar");
        // Replaces the internal `Loading.jpg` from the fallback path with the loader's picture.
        // The null test covers a start that never took that path.
        if (!wasInitializedWithAssets && loadingScreen != null) loadingScreen.dispose();
        loadingScreen = loader.getOther("LoadScreen");
        LOADING_X = (1741 - loadingScreen.getWidth()) / 2;
        // Centred on both axes here, so a 741 by 400 picture sits at 500, 289.
        LOADING_Y = (979 - loadingScreen.getHeight()) / 2;

        for (int x = 0; x != tentacles.length; ++x)
        {
            tentacles[x].setLooping(true);
            tentacles[x].setPosition((LOADING_X + RELATIVE_TENTACLES_X[x]), (LOADING_Y + RELATIVE_TENTACLES_Y[x]));
            tentacles[x].templatePlay();
        }

        // Only queued here; `render`'s `loader.update` advances the load and drives `getProgress`.
        loader.loadBasicAssets();
        loader.loadLocationAssets(1243);

        // Bloom stays until `dispose` removes it.
        effects.addEffect(EffectType.Bloom);
        themes.setFadeTime(THEME_FADE_TIME);
        themes.fadeInto();
        themes.play();

        wasInitializedWithAssets = true;
    }

    @Override
	public void render(float delta)
    {
        if(!game.isExpansionRepositoryAvailable())
        {
            SmartFont font = fonts.createFont(FontType.HintFont);

            buffer.begin();
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            batch.begin();
            // An explicit refusal shows the permission text; any other state shows the download
            // text. Both lines are centred across 1741 at heights 191 and 271.
            if(game.isPermissionGranted() || !game.isPermissionRefused())
            {
                font.setPosition((1741 - font.getW(message3))/2, 191);
                font.draw(batch, message3);

                font.setPosition((1741 - font.getW(message4))/2, 271);
                font.draw(batch, message4);
            }
            else
            {
                font.setPosition((1741 - font.getW(message1))/2, 191);
                font.draw(batch, message1);

                font.setPosition((1741 - font.getW(message2))/2, 271);
                font.draw(batch, message2);
            }
            batch.draw(loadingScreen, LOADING_X, LOADING_Y, loadingScreen.getWidth(), loadingScreen.getHeight());
            batch.end();

            buffer.end();
            drawToScreen();
        }
        else
        {
            // Covers the repository becoming available after `initialize` took the fallback path.
            if (!wasInitializedWithAssets) initializeWithAssets();

            for (Animation tentacle : tentacles) tentacle.templateUpdate(delta);

            // Bar width is the loading progress scaled up by 1.1
            if (region == null)
                region = new TextureRegion(loadingBar, 0, 0, (int) (1.1 * (loader.getProgress() * loadingBar.getWidth())), loadingBar.getHeight());
            else region.setRegion(0, 0, (int) (1.1 * (loader.getProgress() * loadingBar.getWidth())), loadingBar.getHeight());

            // For example, progress 0.5 on a 400-pixel bar gives a region 220 pixels wide.
            buffer.begin();
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            batch.begin();
            // The bar is drawn before the picture so the picture overlays it; the tentacles draw
            // on top of both.
            batch.draw(region, (LOADING_X + RELATIVE_BAR_X), (LOADING_Y + RELATIVE_BAR_Y), region.getRegionWidth(), region.getRegionHeight());
            batch.draw(loadingScreen, LOADING_X, LOADING_Y, loadingScreen.getWidth(), loadingScreen.getHeight());

            for (Animation tentacle : tentacles) tentacle.templateDraw(batch, null);
            batch.end();

            buffer.end();
            drawToScreen();

            loader.update();
            themes.update(delta);

            // Runs once the queued loads are done, then hands over to the title screen.
            if (loader.isReady())
            {
                loader.assignBasicAssets();

                try
                {
                    // One try wraps the whole loop, so a thrown exception skips every later
                    // module.
                    for (int x = 0; x != 51; ++x)
                        if (!starters.contains(x))
                            game.getModule(x).initialize(game); //Initialize remaining modules
                }
                catch (Exception e)
                {
                    Gdx.app.log("Error", "Error in non starter module initialization.", e);
                }

                trigger.configure(game.getNameConverter());

                // The cursor is added first, so `InputMultiplexer` offers each event to it before
                // the keyboard.
                InputMultiplexer multiplexer = new InputMultiplexer();
                multiplexer.addProcessor(cursor);
                multiplexer.addProcessor(keyboard);
                Gdx.input.setInputProcessor(multiplexer);
                cursor.setActive(true);

                focus.register(messages, FocusType.ShowerAchievements);
                focus.register(pictures, FocusType.ShowerAchievements);

                game.getScreen(ScreenType.LoadingScreen);
                // The title screen is restarted and set to fade in before it becomes the current
                // screen.
                FadingScreen next = (FadingScreen) game.getScreen(ScreenType.TitleScreen);

                next.restart();
                next.fadeInto();
                game.setScreen(next);
            }
        }
	}

    @Override
    public void dispose()
    {
        // Releases the loader textures, tentacle animations and the Bloom effect added at start.
        // The tentacles exist only once the game's files were read.
        if (!wasInitializedWithAssets && loadingScreen != null) loadingScreen.dispose();
        loader.unloadOther("LoadBar");
        loader.unloadOther("LoadScreen");

        // Bloom is removed even when the asset setup, which added it, never ran.
        for (Animation tentacle : tentacles) if (tentacle != null) tentacle.templateFinalize();

        effects.removeEffect(EffectType.Bloom);
    }
}
