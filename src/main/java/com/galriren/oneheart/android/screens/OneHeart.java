package com.galriren.oneheart.android.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.galriren.oneheart.android.animation.control.AnimationManager;
import com.galriren.oneheart.android.assets.AssetsLoader;
import com.galriren.oneheart.android.configuration.BinaryOptions;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.Options;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.readers.Configuration;
import com.galriren.oneheart.android.configuration.readers.Serializer;
import com.galriren.oneheart.android.control.Checker;
import com.galriren.oneheart.android.control.UseItemCommand;
import com.galriren.oneheart.android.control.achievements.Achievements;
import com.galriren.oneheart.android.control.achievements.Notification;
import com.galriren.oneheart.android.control.focus.FocusIndicator;
import com.galriren.oneheart.android.control.focus.Updater;
import com.galriren.oneheart.android.control.frame.FrameActions;
import com.galriren.oneheart.android.control.hints.ChangeShower;
import com.galriren.oneheart.android.control.hints.Guide;
import com.galriren.oneheart.android.control.hints.HintManager;
import com.galriren.oneheart.android.control.input.Cursor;
import com.galriren.oneheart.android.control.input.Keyboard;
import com.galriren.oneheart.android.control.inventory.ButtonHandler;
import com.galriren.oneheart.android.control.inventory.HeartNiche;
import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.control.inventory.Map;
import com.galriren.oneheart.android.control.menu.Chronicle;
import com.galriren.oneheart.android.control.menu.Menu;
import com.galriren.oneheart.android.control.pause.PauseIndicator;
import com.galriren.oneheart.android.control.temporary.HeartSeeker;
import com.galriren.oneheart.android.control.temporary.IconShower;
import com.galriren.oneheart.android.control.temporary.Rating;
import com.galriren.oneheart.android.control.temporary.Shop;
import com.galriren.oneheart.android.control.temporary.Zoomer;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.interfaces.PlayServices;
import com.galriren.oneheart.android.logic.control.MiniGameManager;
import com.galriren.oneheart.android.media.conversations.Conversations;
import com.galriren.oneheart.android.media.movie.MovieEffects;
import com.galriren.oneheart.android.media.movie.MoviePlayer;
import com.galriren.oneheart.android.media.periodic.EventTrigger;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.media.themes.Themes;
import com.galriren.oneheart.android.model.code.FreeCode;
import com.galriren.oneheart.android.model.code.conditions.Conditions;
import com.galriren.oneheart.android.model.code.deffered.DeferredCodeExecutor;
import com.galriren.oneheart.android.model.code.events.Events;
import com.galriren.oneheart.android.model.code.store.CodeStore;
import com.galriren.oneheart.android.model.location.LocationManager;
import com.galriren.oneheart.android.model.location.LocationPool;
import com.galriren.oneheart.android.model.location.LocationSnapshot;
import com.galriren.oneheart.android.model.location.LocationZoom;
import com.galriren.oneheart.android.screens.fading.LoadingScreen;
import com.galriren.oneheart.android.screens.fading.MovieScreen;
import com.galriren.oneheart.android.screens.fading.TitleScreen;
import com.galriren.oneheart.android.screens.fading.game.GameScreen;
import com.galriren.oneheart.android.screens.fading.game.TutorialScreen;
import com.galriren.oneheart.android.screens.utility.InitializationScreen;
import com.galriren.oneheart.android.screens.utility.IntermediateScreen;
import com.galriren.oneheart.android.utility.Effects;
import com.galriren.oneheart.android.utility.calculations.Calculator;
import com.galriren.oneheart.android.utility.calculations.RandomGenerator;
import com.galriren.oneheart.android.utility.calculations.UniqueIdGenerator;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferPool;
import com.galriren.oneheart.android.utility.drawing.fonts.FontPool;

import java.util.EnumMap;

/**
 * Major class of the game. It lists all modules available in the game and manages all of them.
 * Responds to live cycle of the game. Errors are logged.
 * This class don't do anything than just managing so if you want to draw something on screen or add
 * new functionality then please do so in dedicated modules for the job.
 */
public class OneHeart implements ApplicationListener {
	
	/** Maximum number of sprites at the time. */
	private static final int MAX_NUMBER_OF_SPRITES = 150;
	
	// Local major classes of the game which are also gathered in #modules.
	private final EnumMap<ScreenType, AutoScreen> screens = new EnumMap<ScreenType, AutoScreen>(ScreenType.class);
	/**
	 * Module positions are fixed: getModule and the casts in create look modules up by index.
	 * Every one of the 51 slots must be filled, because dispose calls dispose on each one.
	 */
	private com.galriren.oneheart.android.module.Module modules[] = new com.galriren.oneheart.android.module.Module[51];
	private Notification notification;
	private LocationManager locationManager;
	private Serializer serializer;
	private Sounds sounds;
	private Themes themes;
	private Zoomer zoomer;
	
	/** These are class-dependent options. */
	private BinaryOptions options;
	
	/** A frame buffer region instance. */
	private TextureRegion region;
	
	/** Used by all the classes to limit number of sprites drawn on single sprite batch. */
	private SmartSpriteBatch batch;
	
	/** Camera with proper viewport showing 1741x979 units width and height for the game. */
	private ScalingViewport viewport;
	
	/** Whether application was ordered to exit. */
	private boolean wasExitCalled;
	
	/** Whether application should be disposed. */
	private boolean isToBeDisposed;
	
	/** Whether application is disposed. */
	private boolean isDisposed;
	
	/** Frame buffer used to proxy data to screen from. */
	private FrameBuffer buffer;
	
	/** Current screen of the game. */
	private AutoScreen currentScreen;
	
	/** Screen to delayed switch to. */
	private AutoScreen delayedScreen;
	
	/** Converter of ids and names. */
	private NameConverter converter;
	
	/** Generator of unique ids for tags. */
	private UniqueIdGenerator generator;
	
	private PlayServices playServices;
	
	private FileHandleResolver resolver;
	
	/** Whether permission for expansion file was granted. */
	private boolean isPermissionGranted = false;
	
	/** Whether permission for expansion file was refused. */
	private boolean isPermissionRefused = false;
	
	/** Whether expansion file repository is available for file operations. */
	private boolean isExpansionRepositoryAvailable = false;
	
	/**
	 * @param playServices interface to communicate with standard external services for android
	 * applications
	 * @param resolver file handle resolver used by the game
	 */
	public OneHeart(PlayServices playServices, FileHandleResolver resolver) {
		// Created in the constructor, so both are available before create runs.
		this.converter = new NameConverter();
		this.generator = new UniqueIdGenerator();
		
		this.playServices = playServices;
		this.resolver = resolver;
	}
	
	/**
	 * Update field to notify that permission for write external resources was just granted.
	 */
	public void permissionGranted() {
		this.isPermissionGranted = true;
	}
	
	/**
	 * Notify that permission for write external resources was just refused.
	 */
	public void permissionRefused() {
		this.isPermissionRefused = true;
	}
	
	/**
	 * Has user granted permission for the game to write/read external resources?
	 */
	public boolean isPermissionGranted() {
		return isPermissionGranted;
	}
	
	/**
	 * Has user refused permission for the game to write/read external resources?
	 */
	public boolean isPermissionRefused() {
		return isPermissionRefused;
	}
	
	/**
	 * Marks expansion file repository as available.
	 */
	public void expansionFileAvailable() {
		isExpansionRepositoryAvailable = true;
	}
	
	/**
	 * Checks whether expansion file repository is available.
	 * @return Whether expansion file is available or not.
	 */
	public boolean isExpansionRepositoryAvailable() {
		return isExpansionRepositoryAvailable;
	}
	
	/**
	 * @return File handle resolver passed at launch.
	 */
	public FileHandleResolver getResolver() {
		return resolver;
	}

	@Override
	public void create() {
		try {
			// Signal restart of the application to the billing system.
			PurchaseSystem.onAppRestarted();
			
			// Back key is handled inside the game.
			Gdx.input.setCatchBackKey(true);
			
			/* The buffer is shared by all screens to draw on, and its content is drawn to the screen.
			 */
			if (buffer == null) {
				// Created only once, with a fixed 1741x979 RGBA8888 size and no depth buffer. Both
				// screen regions assume exactly this size.
				buffer = new FrameBuffer(Pixmap.Format.RGBA8888,
						1741, 979, false);
			}
			
			// Initiate camera viewport. This is done only once for all application.
			viewport = new ScalingViewport(Scaling.stretch, 1741.0f,  979.0f);
			// The final true centres the camera on the 1741x979 world.
			viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			
			/*
			 * Scale constants according to the viewport.
			 */
			Consts.setRatio(viewport);
			
			/*
			 * Create all modules. This will fill array of Modules.
			 */
			modules[0] = new Achievements();
			modules[1] = new AnimationManager();
			modules[2] = new AssetsLoader();
			modules[3] = new BufferPool();
			modules[4] = new ButtonHandler();
			modules[5] = new Calculator();
			modules[6] = new ChangeShower();
			modules[7] = new Checker();
			modules[8] = new Chronicle();
			modules[9] = new CodeStore();
			modules[10] = new Conditions();
			modules[11] = new Configuration();
			modules[12] = new Conversations();
			modules[13] = new Cursor();
			modules[14] = new DeferredCodeExecutor();
			modules[15] = new Effects();
			modules[16] = new Events();
			modules[17] = new EventTrigger();
			modules[18] = new FocusIndicator();
			modules[19] = new FontPool();
			modules[21] = new FrameActions();
			modules[22] = new Guide();
			// Slot 20 is assigned out of sequence. Only the construction order changes; getModule
			// reads by slot.
			modules[20] = new FreeCode();
			modules[23] = new HeartNiche();
			modules[24] = new HeartSeeker();
			modules[25] = new HintManager();
			modules[26] = new IconShower();
			modules[27] = new Inventory();
			modules[28] = new Keyboard();
			modules[29] = new LocationManager();
			modules[30] = new LocationPool();
			modules[31] = new LocationSnapshot();
			modules[32] = new LocationZoom();
			modules[33] = new Map();
			modules[34] = new Menu();
			modules[35] = new MessageBar();
			modules[36] = new MiniGameManager();
			modules[37] = new MovieEffects();
			modules[38] = new MoviePlayer();
			modules[39] = new Notification();
			modules[40] = new BinaryOptions();
			modules[41] = new PauseIndicator();
			modules[42] = new RandomGenerator();
			modules[43] = new Rating();
			modules[44] = new Serializer();
			modules[45] = new Shop();
			modules[46] = new Sounds();
			modules[47] = new Themes();
			modules[48] = new Updater();
			modules[49] = new UseItemCommand();
			modules[50] = new Zoomer();
			
			// These casts tie each field to a slot index, so moving a module in the array means
			// updating them too.
			locationManager = (LocationManager) modules[29];
			serializer = (Serializer) modules[44];
			options = (BinaryOptions) modules[40];
			notification = (Notification) modules[39];
			sounds = (Sounds) modules[46];
			themes = (Themes) modules[47];
			zoomer = (Zoomer) modules[50];
			
			// The batch must exist before the first screen is obtained, because templateInitiate
			// takes it from getSpriteBatch.
			batch = new SmartSpriteBatch(MAX_NUMBER_OF_SPRITES);
			// The projection is set once here, because resize does not change the viewport.
			batch.setProjectionMatrix(viewport.getCamera().combined);
			
			// Start with the initialization screen.
			setScreen(getScreen(ScreenType.InitializationScreen));
		} catch (Exception e) {
			Gdx.app.log("Error", "Problem occurred in creating game class procedure.", e);
		}
	}
	
	/**
	 * @return Interface to manage communication with standard external services for android
	 * applications.
	 */
	public PlayServices getPlayServices() {
		return playServices;
	}
	
	/**
	 * @return The instance of name converter.
	 */
	public NameConverter getNameConverter() {
		return converter;
	}
	
	/**
	 * @return The instance of unique id generator for tag ids.
	 */
	public UniqueIdGenerator getUniqueIdGenerator() {
		return generator;
	}
	
	/**
	 * @return Ready to use sprite batch for controller instances, for internal objects.
	 */
	public SmartSpriteBatch getSpriteBatch() {
		return batch;
	}
	
	public com.galriren.oneheart.android.module.Module getModule(int moduleIndex) {
		return modules[moduleIndex];
	}
	
	@Override
	public void render() {
		try {
			if (isDisposed == false) {
				// Limit frame time to 1/30 of a second.
				float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f);
				
				currentScreen.autoRender(delta);
				
				if (notification.isNotificationUp() == true) {
					notification.update(delta);
					
					// The screen's frame has already gone out through drawToScreen, so the shared
					// buffer can be cleared and reused for the notification.
					buffer.begin();
					
					// Cleaning screen is necessary at the time.
			        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			        
			        // Restart sprite batch before drawing.
					batch.begin();
					
					notification.draw(batch);
					
					// Draw everything into samples.
					batch.end();
					
					buffer.end();
					
					Texture currentTexture = buffer.getColorBufferTexture();
			        
			        // Same one-time, flipped region as in AutoScreen; only the texture is swapped
			        // on later frames.
			        if (region == null) {
			            region = new TextureRegion(currentTexture, 0, 0, 1741, 979);
			            region.flip(false, true);
			        } else {
			            // Update the texture if needed.
			            region.setTexture(currentTexture);
			        }
					
			        batch.begin();
			        // Blending is on at this point, so the cleared, transparent parts of the
			        // buffer leave the screen image visible under the notification.
			        batch.draw(region, 0.0f, 0.0f, 1741.0f, 979.0f);
			        batch.end();
				}
				
				// Disposal waits until the end of the frame, so nothing in this frame uses freed
				// resources.
				if (isToBeDisposed == true) {
					dispose();
				}
			}
		} catch (Exception e) {
			Gdx.app.log("Error", "Problem occurred in render method of game class.", e);
		}
	}
	
	/**
	 * @return Current screen controlled by game class.
	 */
	public AutoScreen getCurrentScreen() {
		return currentScreen;
	}
	
	/**
	 * Obtain screen from the pool of screens according given type of screen. If screen does not
	 * exist in storage it will come to be created and initiated.
	 * @param screenType - type of screen to be retrieved
	 * @return Ready to use instance of screen passed as argument, or <code>null</code> when there is
	 * no screen of the given type.
	 */
	public AutoScreen getScreen(ScreenType screenType) {
		// Each screen type is created and initiated at most once, then cached until disposeScreen
		// removes it.
		AutoScreen screen;
		// Check whether screen of requested type is already contained in container class.
				if (screens.containsKey(screenType)) {
					// Retrieve certain screen with neccessary properties.
					screen = screens.get(screenType);
				}
				// There is no screen so first time creation of instance, then inititalization.
				else {
					// Create screen according to type retrieved as argument of method.
					switch (screenType) {
					case InitializationScreen:
						screen = new InitializationScreen();
						break;
					case IntermediateScreen:
						screen = new IntermediateScreen();
						break;
					case LoadingScreen:
						screen = new LoadingScreen();
						break;
					case TitleScreen:
						screen = new TitleScreen();
						break;
					case TutorialScreen:
						screen = new TutorialScreen();
						break;
					case GameScreen:
						screen = new GameScreen();
						break;
					case MovieScreen:
						screen = new MovieScreen();
						break;
					// Types without a case return null, and nothing is cached for them.
					default:
						Gdx.app.log("Error", "There is no screen with id: " + screenType);
						return null;
					}

					// Initialize object.
					try {
						// If initiation fails, the screen is still cached. It stays uninitiated,
						// so its autoRender draws nothing, and it is not initiated again later.
						screen.templateInitiate(viewport, buffer, this);
					} catch (Exception e) {
						Gdx.app.log("Error", "Problem occurred while obtaining screen.", e);
					}

					screens.put(screenType, screen);
				}
		return screen;
	}
	
	/**
	 * If screen is contained in container class then it will be disposed and removed from it.
	 * You should obtain screen once again to use it after that.
	 * @param screenType - type of screen to be removed
	 */
	public void disposeScreen(ScreenType screenType) {
		// Remove screen if it is contained.
		if (screens.containsKey(screenType)) {
			// Disposed before removal, so the next getScreen for this type builds a new instance.
			screens.get(screenType).dispose();
			screens.remove(screenType);
		}
	}

	/**
	 * Remembers screen to be set later by {@link #switchScreen()}.
	 * @param screen - any screen of application
	 */
	public void delayScreen(Screen screen) {
		// Throws ClassCastException if the screen is not an AutoScreen. The delayed screen takes
		// effect only when switchScreen is called.
		delayedScreen = (AutoScreen) screen;
	}
	
	/**
	 * Set screen as current working one.
	 * @param screen - full screen for example: game, title, outro or something
	 */
	public void setScreen(Screen screen) {
		setScreen((AutoScreen) screen);
	}

	/**
	 * Set screen which was passed as argument of parent methods. Set it even when other
	 * screen was set previously.
	 * @param screen - every satisfying screen.
	 */
	public void setScreen(AutoScreen screen) {
		// Hide previous screen if any was set now.
		if (currentScreen != null) {
			// This only marks the flag. The replaced screen is no longer rendered, so its hide()
			// is not reached from here.
			currentScreen.templateHide();
		}

		try {
			// Replace screen.
			currentScreen = screen;
			
			// Check whether screen is not null.
			if (currentScreen != null) {
				// Pass all information neccessary to compute view for current screen.
				currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				// resize runs before templateShow, so show() already has the current window size.
				currentScreen.templateShow();
			}
		} catch (Exception e) {
			Gdx.app.log("Error", "Problem occurred while setting screen.", e);
		}
	}
	
	/**
	 * Switch screen which was earlier passed as argument. Always set new screen if available, even
	 * when other screen was set.
	 */
	public void switchScreen() {
		// The delayed screen is cleared whether or not it was set, so each delayed screen is
		// applied at most once.
		if (delayedScreen != null) {
			setScreen(delayedScreen);
		}
		delayedScreen = null;
	}
	
	/**
	 * Ensures that all screens are notified to free their memory and close when the moment comes.
	 */
	public void exitGame() {
		isToBeDisposed = true;
		wasExitCalled = true;
		
		// wasExitCalled tells dispose that the exit was requested by the game, so the
		// no-GL-context finishing step is skipped. dispose itself only runs once.
		Gdx.app.exit();
	}
	
	@Override
	public void resize(int width, int height) {
		// Buffer keeps its size, so screens are not resized here.
	}
	
	@Override
	public void pause() {
		// Stops continuous rendering while paused. resume turns it back on.
		Gdx.graphics.setContinuousRendering(false);
		
		// Pause current screen as well.
		if (currentScreen != null)
			currentScreen.pause();
		
		/*
		 * Save current game only on certain screens.
		 */
		if (currentScreen != null && isDisposed == false) {
			ScreenType screenType = currentScreen.getType();
			// Progress is saved only on these screens. Volumes are stored before saving so the
			// save includes them.
			if (screenType == ScreenType.MovieScreen || screenType == ScreenType.GameScreen
					|| screenType == ScreenType.TutorialScreen || screenType == ScreenType.LoadingScreen) {
				// Store current values of the game on pause.
				options.setPreferenceField(Options.Field.VoiceVolume, sounds.getMaxVolume());
				options.setPreferenceField(Options.Field.MusicVolume, themes.getMaxVolume());
				
				serializer.saveGameRisky();
			}
		}
	}

	@Override
	public void resume() {
		Gdx.graphics.setContinuousRendering(true);
		
		// Resume current screen as well.
		if (currentScreen != null)
			currentScreen.resume();
	}
	
	/**
	 * Is application disposed at that time?
	 * @return Whether application has been disposed at that point.
	 */
	public boolean isDisposed() {
		return isDisposed;
	}
	
	@Override
	public void dispose() {
		/*
		 * Dispose only once even if called multiple times.
		 */
		if (isDisposed == false) {
			// Set first so that repeated calls, and render, treat the game as disposed from here
			// on.
			isDisposed = true;
			
			// Hide and exit current screen.
			if (currentScreen != null) {
				currentScreen.hide();
				currentScreen.exit();
			}
			
			if (delayedScreen != null) {
				delayedScreen.exit();
			}
			
			ScreenType currentType = null;
			if (currentScreen != null) {
				currentType = currentScreen.getType();
				/*
				 * Save current values of the game now when the current screen is neither the title
				 * screen nor the initialization screen, under which no location or game exists yet.
				 */
				if (currentType != ScreenType.TitleScreen && currentType != ScreenType.InitializationScreen) {
					// No exit was requested by the game, so unfinished activities are completed
					// without relying on a GL context.
					if (wasExitCalled == false) {
						// Complete activities in progress without GL context.
						if (zoomer.isShown() == true) {
							zoomer.finishAllActivitiesWithoutGlContext();
						}
						locationManager.finishAllActivitiesWithoutGlContext();
					}
					
					if (currentType == ScreenType.MovieScreen || currentType == ScreenType.GameScreen
							|| currentType == ScreenType.TutorialScreen || currentType == ScreenType.LoadingScreen) {
						// Store current values of the game upon disposal.
						options.setPreferenceField(Options.Field.VoiceVolume, sounds.getMaxVolume());
						options.setPreferenceField(Options.Field.MusicVolume, themes.getMaxVolume());
						
						serializer.saveGameRisky();
					}
				}
			}
			
			// Dispose all screens properly.
			for (AutoScreen screen : screens.values()) {
				// Screens are disposed before modules because the screens read module fields.
				screen.dispose();
			}
			screens.clear();
			
			// Freeing memory from all classes.
			for (com.galriren.oneheart.android.module.Module module : modules) {
				module.dispose();
			}
			// After this, getModule throws, so nothing may use modules once the game is disposed.
			modules = null;
			
			batch.dispose();
			
			// Freed last, after the screens that draw into it.
			buffer.dispose();
		}
	}
}
