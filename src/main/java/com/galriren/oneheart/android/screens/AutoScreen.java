package com.galriren.oneheart.android.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.module.ModuleReader;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Every visible screen in the game should be derived from this class. It is basis manager of all other screen
 * classes. This class provides basic life-cycle of screen which is used through whole application. Do not
 * call life-cycle methods like {@link #show()} or {@link #render(float)} directly.
 * Use their template versions: {@link #templateShow()}, {@link #autoRender(float)}.
 */
public abstract class AutoScreen extends ModuleReader implements Screen {
	
	/** ScalingViewport shared by all the screens. */
	protected ScalingViewport viewport;
	
	/** Buffer which accumulate data drawn by screens. This buffer usually is drawn through game class
	 * into screen. */
	protected FrameBuffer buffer;
	
	/** Whether screen was initialized or not. */
	private boolean isInitiated = false;
	
	/** Batch which is used for drawing by the screen only. */
	protected SmartSpriteBatch batch;

	/** Whether screen is to be hided. */
	private boolean isToBeHided = false;
	
	/** Number of draw calls to the screen in current frame. */
	private int mDrawCalls = 0;
	
	/** Region representing whole screen. */
	TextureRegion wholeScreen;
	
	/** Shading texture used across screens. */
	protected Texture blackness;
	
	
	/**
	 * Initiate all inner values of the screen. Does nothing when the screen is already initiated.
	 * @param viewport - ready to use camera viewport
	 * @param buffer - ready to use frame buffer
	 * @param game - game class of the application
	 * @throws Exception When initialization of the screen fails.
	 */
	public final void templateInitiate(ScalingViewport viewport, FrameBuffer buffer, OneHeart game)
			throws Exception {
		// Initiate class only once.
		if (!isInitiated) {
			// Get sprite batch of the application ready to use by all screens.
			batch = game.getSpriteBatch();
			
			// Runs first so that inherited module fields such as loader, actions and sounds are
			// set before the subclass initialize() and the texture load below use them.
			super.initialize(game);
			
			// Assigned before initialize() so that subclass initialization can already use the
			// shared buffer and viewport.
			this.buffer = buffer;
			this.viewport = viewport;
			
			/*
			 * Call specific screen initialization procedure.
			 */
			initialize();
			
			/*
			 * Load shading texture used by the screens.
			 */
			blackness = (Texture) loader.getFile("Miscellaneous/Blackness.jpg");
			
			// Set class as initialized.
			isInitiated = true;
		}
	}
	
	/**
	 * Override this method to call all procedures that should be executed only once after screen creation,
	 * like screen internal initialization.
	 * This method is called before render of first frame.
	 */
	protected void initialize() {
	}
	
	/**
	 * Override this method to restart screen when player restart the game.
	 */
	public void restart() { }
	
	/** Automatically called method from render method of {@link Screen}. It is used to do things
	 * before drawing and after drawing. Do not override this method.
	 * @param delta - time elapsed between current and last frame
	 */
	public final void autoRender(float delta) {
		// Render screen only when screen manager is initiated and setup.
		if (isInitiated == true) {
			// Organize frame internal conditions before frame update.
			actions.signalFrameBegin(delta);
			
			// Reset draw calls counter at beginning of drawing.
			mDrawCalls = 0;
			
			// The draw counter is reset before render, so the first drawToScreen call of this
			// frame copies the buffer without blending.
			render(delta);
			
			// Check whether screen should be hided or not.
			if (isToBeHided == true) {
				// The hide flag is not cleared here, so hide() runs at the end of every later
				// rendered frame until templateShow clears it. The screen still draws one full
				// frame after templateHide.
				hide();
			}
			
			// Update all audio.
			sounds.play();
			
			// Closes the frame only after rendering, hiding and sound updates, so all of them fall
			// inside one begin/end pair.
			actions.signalFrameEnded(delta);
		}
	}
	
	/**
	 * Called by screens after drawing into the frame buffer to draw its content to the screen,
	 * applying visual effects if any are used. Do not override this method.
	 */
	protected final void drawToScreen() {
		// Check whether certain visual effect are used.
		if (effects.hasAnyEffect()) {
			// Only capture current state onto effect frame buffer.
			effects.capture();
			/*
			 * Draw frame buffer into the captured state and render it with the effects.
			 */
			drawBufferToScreen();
			// The buffer is drawn between capture and render, so it becomes part of the captured
			// image that the effects process.
			effects.render();
		}
		// Only use frame buffer to screen processing.
		else {
			// Simply draw frame buffer on screen.
			drawBufferToScreen();
		}
		
		// Incremented after drawing, so only the first call of a frame replaces the screen. Later
		// calls in the same frame blend over it.
		mDrawCalls++;
	}
	
	/**
	 * Draws content of the frame buffer over the whole screen.
	 */
	private void drawBufferToScreen() {
		// Get pointer to texture driven from buffer.
        Texture currentTexture = buffer.getColorBufferTexture();
        
        // The region is built once with the fixed 1741x979 size used for the shared buffer. Later
        // frames only swap the texture, which keeps the flip below.
        if (wholeScreen == null) {
        	/*
        	 * Create instance of whole screen only once, later only its texture is updated.
        	 */
            wholeScreen = new TextureRegion(currentTexture, 0, 0, 1741, 979);
            // Frame buffer textures are stored upside down relative to the sprite batch, so the
            // region is flipped vertically.
            wholeScreen.flip(false, true);
        } else {
        	// Update the region according the new texture.
            wholeScreen.setTexture(currentTexture);
        }
        
        // Restart sprite batch before drawing.
        batch.begin();
		
		/*
		 * If this is the first draw to the screen in the current frame.
		 */
		if (mDrawCalls == 0) {
			/*
			 * Disable blending so the frame buffer is copied to the screen as it is.
			 */
			batch.disableBlending();
		}
        
        // Draw frame buffer on screen.
        batch.draw(wholeScreen, 0.0f, 0.0f, 1741.0f, 979.0f);
        
        // Re-enable blending back.
		if (mDrawCalls == 0) {
			// The batch is shared by all screens, so blending is restored for everyone who draws
			// after this.
			batch.enableBlending();
		}
        
        // Draw everything into samples.
        batch.end();
	}
	
	/**
	 * Notifies object of {@link Screen} class that it should hide as soon as possible. The screen
	 * is hidden at the end of its next rendered frame.
	 */
	public void templateHide() {
		// Tag object to be hided.
		isToBeHided = true;
	}
	
	/**
	 * Notifies object of {@link Screen} class that it is prepared to be shown and all neccesary
	 * parameters has been initiated now.
	 */
	public void templateShow() {
		// Clears a pending hide, so a screen shown again is not hidden at the end of its first
		// frame.
		isToBeHided = false;
		
		// Be sure to have all inputs cleared.
		keyboard.clearState();
		// Input state left over from the previous screen would otherwise fire events on this one.
		cursor.clearState();
		
		// Call implemented method by object on show.
		show();
	}
	
	/*
	 * The below methods must be here because AutoScreen overrides methods from Screen and implements
	 * all abstract empty methods on it's own.
	 */
	
	@Override
	public void resize(int width, int height) {
		// Subclasses should implement this method or execute super class implementation of it.
	}
	
	@Override
	public void show() {
		// Subclasses should implement this method or execute super class implementation of it.
	}
	
	@Override
	public void hide() {
		// Subclasses should implement this method or execute super class implementation of it.
	}
	
	/**
	 * Affects render method so that application should be stopped now.
	 */
	@Override
	public final void pause() {
		// Only the application pause flag is raised. Other pause flags held by the indicator are
		// left as they are.
		indicator.signalPause(PauseFlag.ApplicationPause);
	}

	/**
	 * Affects render method so that application should resume it's work now.
	 */
	@Override
	public final void resume() {
		indicator.signalResume(PauseFlag.ApplicationPause);
	}
	
	/**
	 * Notifies object of {@link Screen} class that the application is exiting. Gives screens time
	 * to clean-up their resources.
	 */
	public void exit() {
		// Subclasses should implement this method or execute super class implementation of it.
	}
	
	@Override
	public void dispose() {
		// Should be overriden in subclasses. To be complied with LibGDX interface.
	}
	
	/**
	 * @return Type of this screen.
	 */
	public abstract ScreenType getType();
	
	@Override
	public abstract void render(float delta);
}
