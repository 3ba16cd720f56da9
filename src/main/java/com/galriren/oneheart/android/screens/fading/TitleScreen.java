/*
 * Runs the title menu, where pressing one of two tabs slides out a banner of play buttons or a
 * banner of social buttons, and those buttons start a new game, continue a save, open web pages or
 * exit. A press on an option calls fadeAway and sets one of three flags. Once the screen is fully
 * black, onReachBlackness reads the flags in order (exit, new game, continue) and either quits
 * after a delay or hands control to the loading screen. update drives the banner slide and an idle
 * timeout that retracts it. MovingBanner rewrites the configured x of the banner and button items
 * each frame, so location drawing follows the slide.
 */
package com.galriren.oneheart.android.screens.fading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.IntSet;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.media.movie.MovieFlag;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.location.ChangeFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;

import java.util.EnumSet;

public class TitleScreen extends FadingScreen {
  /**
   * Seconds the screen stays black after exit is pressed before the game quits.
   */
  private final static float EXIT_TIME = 3.5f;

  private final ScreenType type = ScreenType.TitleScreen;

  private boolean isExitClicked = false;
  private boolean isNewGameClicked = false;
  private boolean isContinueClicked = false;
  /**
   * Grows only inside onReachBlackness and is clamped to EXIT_TIME there.
   */
  private float exit_time;

  private boolean isMenuSlided = false;
  /**
   * An open banner is retracted once timeout reaches this many seconds, counted from when the
   * banner was opened, not from the last press.
   */
  private final static float TIMEOUT = 8.0f;
  private float timeout;

  /**
   * Read once in initialize, so the continue button (323) keeps its startup state even if a save
   * file appears or vanishes later.
   */
  private boolean wasGameSavedBefore;
  private final IntSet buttons1 = new IntSet();
  private final IntSet buttons2 = new IntSet();
  private MovingBanner banner;


  @Override
  public ScreenType getType() { return this.type; }

  @Override
  protected void initialize() {
    banner = new MovingBanner();

    buttons1.addAll(313, 322, 330, 327, 323, 331, 324, 319);
    buttons2.addAll(934, 932);

    locations.getLocation(1243).setObjectFadeTime(0.4f);

    // Adds the four items whose x MovingBanner shifts along with the banner buttons.
    location.addItem(328);
    location.addItem(325);
    location.addItem(321);
    location.addItem(316);

    // These items belong to location 1315, the zoomer view shown when new game is pressed while a
    // save file exists.
    locations.getLocation(1315).addItem(935);
    locations.getLocation(1315).addItem(933);

    wasGameSavedBefore = serializer.isSaveFile();
    if (!this.wasGameSavedBefore) {
      // Item 325 is one of the banner items, and it is tinted black when no save existed at
      // startup.
      configuration.getItem(325).setTintColor(Color.BLACK);
    }
  }

  @Override
  public void restart() {
    isNewGameClicked = false;
    isContinueClicked = false;
    // isExitClicked and isMenuSlided are not reset here.
    this.timeout = 0.0f;

    cursor.mouseMoved(Consts.VIEWPORT_W / 2, Consts.VIEWPORT_H / 2);
  }

  @Override
  protected void executeButtonPressed() { }

  @Override
  protected void executeCursorHover(Position globalPosition) { }

  @Override
  protected void executeCursorGrasped(Position globalPosition) { }

  @Override
  protected void executeCursorErected(Position globalPosition) { }

  @Override
  protected void executeCursorDragOut(Position globalPosition) { }

  @Override
  protected void executeCursorTrailed(Position globalPosition) { }

  @Override
  protected void executeCursorClicked(Position globalPosition) { }

  @Override
  protected void executeCursorDwelled(Position globalPosition) { }

  @Override
  protected void executeCursorPressed(Position globalPosition) {
    // Turned off for the whole press handling and turned back on at the end; the method has no
    // early return between the two calls.
    calculator.setThickenAlgorithm(false);

    // The zoomer is searched first, so while it catches the press no location item is checked.
    if (zoomer.searchItemGlobalPosition(globalPosition)) {
      // 934 takes the same new-game path as 327 without a save, and also sets full focus and
      // removes 935 from the zoomer.
      if (zoomer.getItem() == 934) {
        focus.setFocusLevel(FocusType.AllFocused);

        zoomer.removeItem(935);
        location.changeLocation(1296, EnumSet.of(ChangeFlag.NoBlackout, ChangeFlag.BlockChange));

        this.fadeAway();
        isNewGameClicked = true;

        sounds.add(1890, Priority.Medium, EnumSet.of(SoundFlag.Background));

        // Green marks a press that did something; white marks a press that did nothing.
        cursor.enableClickPlace(Color.GREEN);

      } else if (zoomer.getItem() == 932) {
        zoomer.hide();

        cursor.enableClickPlace(Color.GREEN);
      } else {
        // A press on any other zoomer item, including 935 and 933, does nothing but show the white
        // marker.
        cursor.enableClickPlace(Color.WHITE);
      }
    } else if (location.searchItem(globalPosition)) {
      int item = location.getItem();

      // Tab 313 opens the play banner (315) by swapping social items 331/324 for play items
      // 327/323/318; pressing it while that banner is already open shows only the white marker.
      if (item == 313) {
        if (banner.getSlidingItem() != 315) {
          location.removeItem(331); location.removeItem(324);
          location.addItem(327); location.addItem(323); location.addItem(318);

          banner.setSlidingItem(315);

          sounds.add(1889, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
          isMenuSlided = true;
          // Opening a banner restarts the idle timeout from zero.
          timeout = 0.0f;

          location.removeItem(332);

          cursor.enableClickPlace(Color.GREEN);
        } else {
          cursor.enableClickPlace(Color.WHITE);
        }
      } else if (item == 327) {
        // This checks the save file as it is now, unlike wasGameSavedBefore; with a save present
        // the choice moves to the zoomer overlay.
        if (serializer.isSaveFile()) {
          zoomer.show(1315);
          zoomer.removeItem(935); zoomer.removeItem(933);
        } else {
          location.changeLocation(1296, EnumSet.of(ChangeFlag.NoBlackout, ChangeFlag.BlockChange));

          this.fadeAway();
          isNewGameClicked = true;

          sounds.add(1890, Priority.Medium, EnumSet.of(SoundFlag.Background));
        }

        cursor.enableClickPlace(Color.GREEN);
      } else if (item == 323) {
        if (wasGameSavedBefore) {
          sounds.add(1890, Priority.Medium, EnumSet.of(SoundFlag.Background));

          this.fadeAway();
          isContinueClicked = true;

          cursor.enableClickPlace(Color.GREEN);
        } else {
          cursor.enableClickPlace(Color.WHITE);
        }
      } else if (item == 322) {
        // Tab 322 mirrors 313 for the social banner (317): it removes the play items and adds
        // 331/324/332.
        if (banner.getSlidingItem() != 317) {
          location.removeItem(327); location.removeItem(323);
          location.addItem(331); location.addItem(324); location.addItem(332);

          banner.setSlidingItem(317);

          sounds.add(1889, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
          isMenuSlided = true;
          timeout = 0.0f;

          location.removeItem(318);

          cursor.enableClickPlace(Color.GREEN);
        } else {
          cursor.enableClickPlace(Color.WHITE);
        }
      } else if (item == 331) {
        // Opens a web page through libGDX; no fade starts and the menu stays active.
        Gdx.net.openURI("https://www.facebook.com/ExampleStudio?fref=ts");

        cursor.enableClickPlace(Color.GREEN);

      } else if (item == 324) {
        Gdx.net.openURI("http://store.steampowered.com/app/YOUR_STEAM_APP_ID/");

        cursor.enableClickPlace(Color.GREEN);

      } else if (item == 319) {
        Gdx.net.openURI("http://www.studio.example");

        cursor.enableClickPlace(Color.GREEN);

      } else if (item == 330) {
        sounds.add(1714, Priority.Medium, EnumSet.of(SoundFlag.Background));

        this.fadeAway();
        isExitClicked = true;

        cursor.enableClickPlace(Color.GREEN);

        // Item 326 is added only on exit and is never removed in this class.
        location.addItem(326);
      } else {
        cursor.enableClickPlace(Color.WHITE);
      }
    } else {
      // A press on empty space hides the banner only when it falls outside the current banner
      // rectangle, but 318 and 332 are removed either way.
      if (banner.isOut(globalPosition)) {
        hideBanner();
      }
      cursor.enableClickPlace(Color.WHITE);

      location.removeItem(318);
      location.removeItem(332);
    }

    calculator.setThickenAlgorithm(true);
  }

  @Override
  protected void onReachBlackness(float delta) {
    if (isExitClicked) {
      // With a 1/60 s delta this reaches 3.5 after 210 frames; the min clamp makes the equality
      // test hit exactly.
      exit_time = Math.min(exit_time + delta, EXIT_TIME);

      if (exit_time == EXIT_TIME) {
        game.exitGame();
      }
    } else if (isNewGameClicked || (isContinueClicked && !serializer.isSaveFile())) {
      code.executeInitiationCode();

      // Initiation code runs first and the save state is cleared after it.
      serializer.clear();

      // Builds the chain loading, then movie 580, then tutorial; each screen is restarted or
      // launched with its successor and faded in before loading becomes current.
      FadingScreen tutorial = (FadingScreen) game.getScreen(ScreenType.TutorialScreen);
      tutorial.restart();
      tutorial.fadeInto();

      MovieScreen intro = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
      intro.launch(580, tutorial, EnumSet.of(MovieFlag.ReturnToOldMusic));
      intro.fadeInto();

      LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
      loading.restart();
      loading.launch(intro);
      loading.fadeInto();

      game.setScreen(loading);
    } else if (isContinueClicked) {
      LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
      loading.restart();
      loading.fadeInto();
      // launch receives null, so the loading screen here runs the two functions below instead of
      // chaining to a fixed screen.
      loading.launch(null);

      // A captured reference that the anonymous Functions use to reach this screen's location and
      // code.
      final TitleScreen thisScreen = this;
      loading.addOnUpdatedFunction(new Function() {
        @Override
        public boolean execute(int maxTime) {
          // maxTime is in milliseconds and is converted to seconds for the location update; the
          // function returns whether the location is ready.
          thisScreen.location.update(maxTime / 1000.0f);

          return thisScreen.location.isReady();
        }
      });
      loading.addOnCleanupFunction(new Function() {
        @Override
        public boolean execute(int maxTime) {
          // Patching code runs on the loaded state before the next screen is chosen.
          thisScreen.code.executePatchingCode();

          // Saves whose location is 1295 or 1296 resume on the tutorial screen; any other location
          // goes to the game screen.
          if (thisScreen.location.getLocationId() == 1295 || thisScreen.location.getLocationId() == 1296) {
            FadingScreen tutorial = (FadingScreen) game.getScreen(ScreenType.TutorialScreen);
            tutorial.restart();
            tutorial.fadeInto();

            game.setScreen(tutorial);
          } else {
            FadingScreen game_level = (FadingScreen) game.getScreen(ScreenType.GameScreen);
            game_level.restart();
            game_level.fadeInto();

            game.setScreen(game_level);
          }

          return true;
        }
      });

      // The load is started only after both functions are registered and before the loading screen
      // becomes current.
      serializer.loadGame();

      game.setScreen(loading);
    }

    // Sounds and themes keep advancing while the screen is black.
    sounds.update(delta);
    themes.update(delta);
  }

  @Override
  protected void update(float delta) {
    if (isMenuSlided) {
      this.timeout += delta;
      if (timeout >= TIMEOUT) {
        hideBanner();
      }
    }

    // While fading away, location, banner, cursor and zoomer stay frozen; after new game the
    // location stays frozen as well, even before the fade.
    if (!isFadingAway()) {
      if (!isNewGameClicked) {
        location.update(delta);
      }

      loader.update();

      banner.update(delta);

      cursor.update(delta);

      zoomer.update(delta);
    }

    sounds.update(delta);
    themes.update(delta);

    // Darkness advances every frame, which is what carries the fade to blackness.
    location.updateDarkness(delta);
  }

  /**
   * Sets the banner to retract and clears the tab's extra items; timeout is left as is and resets
   * on the next open.
   */
  private void hideBanner() {
    banner.setSlidingItem(-1);

    isMenuSlided = false;

    location.removeItem(318);
    location.removeItem(332);
  }

  @Override
  protected void draw() {
    // The scene is drawn into the off-screen buffer, and drawToScreen then presents it.
    buffer.begin();
    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
    batch.begin();

    location.draw(batch, buffer);
    zoomer.draw(batch, buffer);
    cursor.drawClickPlace(batch);
    drawDarkness();

    batch.end();
    buffer.end();

    drawToScreen();
  }

  @Override
  public void show() {
    serializer.saveOnlyPreferences(false);

    // The initialization screen is disposed once the title screen is shown.
    game.disposeScreen(ScreenType.InitializationScreen);
  }

  @Override
  public void hide() {
    effects.removeAllEffects();
  }

  /**
   * Eases the two banners and their buttons between a hidden x and an open x, and answers hit
   * tests against the current banner rectangle.
   */
  class MovingBanner {
    private final float SLIDING_TIME = 0.3f;

    /**
     * Base x values are captured before any update, because update overwrites these same
     * configuration values with base plus offset.
     */
    private final int NEW_GAME_X = configuration.getItem(327).getInitialX();
    private final int CONTINUE_X = configuration.getItem(323).getInitialX();
    private final int FACEBOOK_X = configuration.getItem(331).getInitialX();
    private final int WEBSITE_X = configuration.getItem(324).getInitialX();

    private final int NEW_GAME_UP_X = configuration.getItem(328).getInitialX();
    private final int CONTINUE_UP_X = configuration.getItem(325).getInitialX();
    private final int FACEBOOK_UP_X = configuration.getItem(321).getInitialX();
    private final int WEBSITE_UP_X = configuration.getItem(316).getInitialX();

    /**
     * The slide offset runs from 0 to MAX_BANNER_X minus MIN_BANNER_X, so a fully open banner sits
     * at x 0.
     */
    private final int MIN_BANNER_X = configuration.getItem(315).getInitialX();
    private final int MAX_BANNER_X = 0;
    private final int BANNER_Y = configuration.getItem(315).getInitialY();
    private final int BANNER_WIDTH = 372;
    private final int BANNER_HEIGHT = 259;

    int slidedItem = -1;
    private int playOptionsX = MIN_BANNER_X;
    private int socialOptionsX = MIN_BANNER_X;
    private float elapsedPlayTime;
    private float elapsedSocialTime;

    MovingBanner() {
      // Both banners start at item 315's x and y, so the social banner shares the play banner's
      // position.
      configuration.getItem(315).setInitialX(MIN_BANNER_X);
      configuration.getItem(315).setInitialY(BANNER_Y);

      configuration.getItem(317).setInitialX(MIN_BANNER_X);
      configuration.getItem(317).setInitialY(BANNER_Y);
    }

    public void update(float delta) {
      // Opening one banner closes the other over the same 0.3 s; for example, with MIN_BANNER_X of
      // -300, a time of 0.15 s gives (int)(sin(π/4)·300) = 212.
      if (slidedItem == 315) {
        elapsedPlayTime = Math.min(elapsedPlayTime + delta, SLIDING_TIME);
        elapsedSocialTime = Math.max(elapsedSocialTime - delta, 0.0f);
      } else if (slidedItem == 317) {
        elapsedPlayTime = Math.max(elapsedPlayTime - delta, 0.0f);
        elapsedSocialTime = Math.min(elapsedSocialTime + delta, SLIDING_TIME);
      } else if (!zoomer.isShown()){
        elapsedPlayTime = Math.max(elapsedPlayTime - delta, 0.0f);
        elapsedSocialTime = Math.max(elapsedSocialTime - delta, 0.0f);
      }

      playOptionsX = (int) (Math.sin(elapsedPlayTime / SLIDING_TIME * Math.PI / 2.0f) * (MAX_BANNER_X - MIN_BANNER_X));
      socialOptionsX = (int) (Math.sin(elapsedSocialTime / SLIDING_TIME * Math.PI / 2.0f) * (MAX_BANNER_X - MIN_BANNER_X));

      configuration.getItem(315).setInitialX(MIN_BANNER_X + playOptionsX);
      configuration.getItem(317).setInitialX(MIN_BANNER_X + socialOptionsX);

      configuration.getItem(327).setInitialX(NEW_GAME_X + playOptionsX);
      configuration.getItem(323).setInitialX(CONTINUE_X + playOptionsX);

      configuration.getItem(331).setInitialX(FACEBOOK_X + socialOptionsX);
      configuration.getItem(324).setInitialX(WEBSITE_X + socialOptionsX);

      configuration.getItem(328).setInitialX(NEW_GAME_UP_X + playOptionsX);
      configuration.getItem(325).setInitialX(CONTINUE_UP_X + playOptionsX);

      configuration.getItem(321).setInitialX(FACEBOOK_UP_X + socialOptionsX);
      configuration.getItem(316).setInitialX(WEBSITE_UP_X + socialOptionsX);
    }

    public void setSlidingItem(int item) {
      this.slidedItem = item;
    }

    public int getSlidingItem() {
      return slidedItem;
    }

    /**
     * Edges count as inside; when no banner is selected, the test uses the social banner's
     * rectangle.
     */
    public boolean isOut(Position globalPosition) {
      int x = globalPosition.x;
      int y = globalPosition.y;

      if (slidedItem == 315) {
        return x < MIN_BANNER_X + playOptionsX
            || x > MIN_BANNER_X + playOptionsX + BANNER_WIDTH
            || y < BANNER_Y
            || y > BANNER_Y + BANNER_HEIGHT;
      } else {
        return x < MIN_BANNER_X + socialOptionsX
            || x > MIN_BANNER_X + socialOptionsX + BANNER_WIDTH
            || y < BANNER_Y
            || y > BANNER_Y + BANNER_HEIGHT;
      }
    }
  }
}
