package com.galriren.oneheart.android.control.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.configuration.Options;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.BitSet;
import java.util.EnumSet;

/**
 * The block of the game responsible for
 * handling the in-game menu, where the
 * player can set music and voice volume,
 * continue or exit the game.
 */
public class Menu extends Module {

  /**
   * Slider geometry is relative to CORNER: each track starts at x 313 and is 292 wide. The hit box
   * starts SLIDER_Y_OFFSET above the slider y and is SLIDER_H tall, so the music box spans y 218
   * to 317 relative to CORNER.
   */
  private static final int SLIDER_X = 313, SLIDER_MUSIC_Y = 278,
        SLIDER_VOICE_Y = 385, SLIDER_W = 292, SLIDER_H = 100,
          SLIDER_Y_OFFSET = 60;

  /** Time a slider has to be held before the hovered button is highlighted */
  private static final float WAIT_TIME = .1f;
  /**
   * Static, so all Menu instances share one timer. It is reset on cursor raise.
   */
  private static float wait_time = 0;


  // Pointers for buttons and menu representation.
  private int[] BUTTONS_USUAL, BUTTONS_HOVER;
  /**
   * Parallel arrays: index i in USUAL, HOVER and AREAS is the same button (0 continue, 1 music, 2
   * voice, 3 exit). AREAS[1] and AREAS[2] are matched by value in isMenuElementClicked, so they
   * must differ from AREAS[0] and AREAS[3].
   */
  private int[] BUTTONS_AREAS;
  private TextureRegion background, pointer;
  /**
   * Reused for every area test, so no Position is allocated per call.
   */
  private final Position menuPosition = new Position();

  // Menu dimensions and position.
  private final Position CORNER = new Position();
  private int MENU_W, MENU_H;

  // Pointers' positions.
  private int pointerVoiceX = 0, pointerMusicX = 0;

  // Switcher and pause detectors.
  private boolean isShown = false, isExitClicked = false,
                  isVoicePressed = false, isMusicPressed = false;

  // Buttons-related fields.
  private int hoveredItem = -1;

  /** Bit map for detecting the pixels that are menu background */
  private BitSet detectionSet = new BitSet();


  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this particular case, static textures
   * are read here from the loader to be
   * handled by this module.
   *
   * @param game Link to the main object of the game.
   */
  @Override
  public void initialize(OneHeart game) {
    super.initialize(game);

    // Load the menu background detection bit map.
    try {
      // 1. USUAL => The items on the menu which are not hovered.
      BUTTONS_USUAL = new int[] { 309,
                                  312,
                                  311,
                                  310,

                                };

      // 2. HOVER => The hovered versions of the usual items, in the same order.
      BUTTONS_HOVER = new int[] { 1645,
                                  1647,
                                  1648,
                                  1646,

                                };

      // 3. AREAS => The areas detecting the buttons; the second and third are the sliders.
      BUTTONS_AREAS =  new int[] { 226,
                                   312,
                                   311,
                                   227,

                                 };

      // The background detection bitset.
      InputStream in = Gdx.files.internal("Zooms/Background").read();
      // Expects a serialized java.util.BitSet. If the file is missing or unreadable, the error is
      // only logged and detectionSet stays empty, so containsPrecise returns false. The button
      // arrays are set before this and stay usable.
      ObjectInput input = new ObjectInputStream(in);
      detectionSet = (BitSet) input.readObject();
      input.close();
    } catch (FileNotFoundException e) {
      Gdx.app.log("Error", "Background detection file is missing.", e);
    } catch (IOException|ClassNotFoundException e) {
      Gdx.app.log("Error",
          "Occurred while loading menu background or menu bit set.", e);
    }

    this.background = loader.getPermanent(1620);
    this.MENU_W = background.getRegionWidth();
    this.MENU_H = background.getRegionHeight();

    // The pointer for sliders.
    this.pointer = loader.getPermanent(1653);

    // The corner position.
    this.CORNER.x = (1600 - MENU_W) / 2;
    // Centres the menu in a 1600 by 979 area using integer division; a menu 800 wide gives
    // CORNER.x 400.
    this.CORNER.y = (979 - MENU_H) / 2;
  }


  /**
   * This method is used to show the menu
   * to the player, set the focus to
   * this menu and pause the game.
   */
  public void show() {
    isShown = true;
    focus.setFocusLevel(FocusType.Menu);
    sounds.add(1729, Priority.High);
    indicator.signalPause(PauseFlag.MenuPause);
    // Each show starts with no button highlighted.
    this.hoveredItem = -1;
  }

  /**
   * Sends menu a signal to be closed.
   */
  public void hide() {
    isShown = false;
    focus.setFocusToPriorLevel();
    indicator.signalResume(PauseFlag.MenuPause);
    sounds.add(1731, Priority.Medium);
  }

  /**
   * This method is for level to
   * see whether the player has opened
   * the menu or not.
   *
   * @return {@code true} if the player
   *         has already showed menu;
   *         {@code false} otherwise.
   */
  public boolean isShown() { return isShown; }

  /**
   * @return {@code} true if the exit button on menu is clicked.
   */
  public boolean isExitClicked() {
    return isExitClicked;
  }

  /**
   * Manually set the position of the voice volume slider.
   *
   * @param voiceVolume The new value of voice volume.
   */
  public void setVoicePointer(float voiceVolume) {
    // Maps a volume from 0 to 1 onto 0 to 292 pixels; 0.5 gives 146.
    this.pointerVoiceX = (int) (SLIDER_W * voiceVolume);
  }

  /**
   * Manually set the position of the music volume slider.
   *
   * @param musicVolume The new value of music volume.
   */
  public void setMusicPointer(float musicVolume) {
    this.pointerMusicX = (int) (SLIDER_W * musicVolume);
  }

  /**
   * This method is used for screen
   * to detect whether the cursor hit
   * the menu image or not and
   * forbid other objects to hit
   * it as long as the player is
   * touching the menu.
   *
   * @param position Position of cursor hit.
   * @return {@code} true if the position of cursor hit
   *                       is the part of menu bounding box;
   *                       {@code} false otherwise.
   */
  public boolean containsExpanse(Position position) {
    // Bounds are exclusive on all four sides.
    return position.x > CORNER.x &&
           position.x < CORNER.x + MENU_W &&
           position.y > CORNER.y &&
           position.y < CORNER.y + MENU_H;
  }

  /**
   * This method is used for screen
   * to detect whether the cursor precisely
   * hit the menu image or not and
   * manually forbid other objects to hit
   * it.
   *
   * @param cursorHit Position of cursor hit.
   * @return {@code} true if the position of cursor hit
   *                       is the part of menu background image;
   *                       {@code} false otherwise.
   */
  public boolean containsPrecise(Position cursorHit) {
    if( cursorHit.x > CORNER.x && cursorHit.x < CORNER.x + MENU_W &&
        cursorHit.y > CORNER.y && cursorHit.y < CORNER.y + MENU_H) {
      int dX = cursorHit.x - CORNER.x;
      int dY = cursorHit.y - CORNER.y;
      // Row-major index into the detection bits. With MENU_W 800, offset (10, 2) gives 1610.
      // BitSet.size() counts allocated bits, and bits past the last set one read false.
      int detectedIndex = dX + dY * MENU_W;
      return !detectionSet.isEmpty() &&
             detectedIndex >= 0 &&
             detectedIndex < detectionSet.size() &&
             detectionSet.get(detectedIndex);
    } else { return false; }
  }

  @Override
  public boolean executeCursorHover(Position position) {
    return false;
  }

  @Override
  public boolean executeCursorPress(Position position) {
    // Presses are ignored while the menu is hidden, and the method always returns false.
    if(isShown) {
      // The continue button is pressed.
      if(isMenuElementClicked(BUTTONS_AREAS[0], position)) {
        // Highlighting runs before the pressed flag is set, because highlightHoveredButton skips
        // while a slider is held.
        highlightHoveredButton(position);
        hide();
      } else if(isMenuElementClicked(BUTTONS_AREAS[1], position)) {
        // Highlight the button for music.
        highlightHoveredButton(position);
        isMusicPressed = true;
        handleMusicPointer(position);
      } else if(isMenuElementClicked(BUTTONS_AREAS[2], position)) {
        // Highlight the button for voice.
        highlightHoveredButton(position);
        isVoicePressed = true;
        handleVoicePointer(position);
      } else if(isMenuElementClicked(BUTTONS_AREAS[3], position)) {
        // Highlight the button for exit.
        highlightHoveredButton(position);
        // Sounds fade, and the volumes are stored as fractions of the slider width.
        sounds.add(1714, Priority.Medium, EnumSet.of(SoundFlag.NotFadeable));
        themes.fadeAway();
        sounds.fadeAllSoundsAway();

        // Save the current volume levels into options to simulate apply.
        options.setPreferenceField(
            Options.Field.VoiceVolume, pointerVoiceX / (float)SLIDER_W);
        options.setPreferenceField(
            Options.Field.MusicVolume, pointerMusicX / (float)SLIDER_W);

        // Request exit from this level.
        isExitClicked = true;
      }
    }

    return false;
  }

  @Override
  public boolean executeCursorTrail(Position position) {
    if(!isExitClicked) {
      // Once a slider is pressed, it keeps following the cursor outside its hit box until the
      // cursor is raised. The music check comes first.
      if(isMusicPressed) {
        handleMusicPointer(position);
      } else if(isVoicePressed) {
        handleVoicePointer(position);
      }
    }
    return false;
  }

  /**
   * This method is used to highlight the menu button
   * under the cursor.
   *
   * @param position The position, that is used to
   *                 detect whether the cursor hit
   *                 the highlightable button or not.
   */
  private void highlightHoveredButton(Position position) {
    // Make sure not to highlight anything when
    // sliders are pressed.
    if(isMusicPressed || isVoicePressed) {
      // A slider keeps the highlight from its own press while it is held.
      return;
    }

    // Run through the buttons and find the one
    // whose area contains the position
    // of cursor.
    for(int i = 0; i != BUTTONS_AREAS.length; i++) {
      if(isMenuElementClicked(BUTTONS_AREAS[i], position)) { // If found then set it.
        // The click sound plays only when the hovered button changes. hoveredItem holds the usual
        // ID, not the index.
        if(BUTTONS_USUAL[i] != hoveredItem) {
          sounds.add(1716, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
          hoveredItem = BUTTONS_USUAL[i];
        }

        return;
      }
    }

    // There has been no menu button found.
    hoveredItem = -1;
  }

  /**
   * This method is used to detect whether
   * the position of cursor hit the
   * particular screen element or not.
   *
   * @param detectID The ID of the area to detect
   *                 whether the position of cursor hit is contained.
   * @param cursorHit The position of cursor hit, which should be contained.
   * @return {@code true} if the element contains the position of cursor hit;
   *         {@code false} otherwise.
   */
  private boolean isMenuElementClicked(int detectID, Position cursorHit) {
    // The two sliders are tested as plain rectangles; any other ID goes to the calculator with
    // coordinates relative to the menu corner.
    if(detectID == BUTTONS_AREAS[1]) {
      int dX = cursorHit.x - CORNER.x - SLIDER_X,
          dY = cursorHit.y - CORNER.y - SLIDER_MUSIC_Y + SLIDER_Y_OFFSET;

      return (dX >= 0 && dX < SLIDER_W &&
              dY >= 0 && dY < SLIDER_H);
    } else if(detectID == BUTTONS_AREAS[2]) {
      int dX = cursorHit.x - CORNER.x - SLIDER_X,
          dY = cursorHit.y - CORNER.y - SLIDER_VOICE_Y + SLIDER_Y_OFFSET;

      return (dX >= 0 && dX < SLIDER_W &&
              dY >= 0 && dY < SLIDER_H);
    } else {
      int dX = cursorHit.x - CORNER.x,
          dY = cursorHit.y - CORNER.y;
      menuPosition.x = dX;
      menuPosition.y = dY;
      return calculator.contains(detectID, menuPosition);
    }
  }

  /**
   * Change the volume of voice
   * according to the position
   * of cursor hit.
   *
   * @param cursorHit The position of
   *                  cursor hit.
   */
  private void handleVoicePointer(Position cursorHit) {
    // Cursor x relative to the track start, clamped to 0..292. A cursor 100 pixels in gives a
    // voice volume of 100 / 292, about 0.34.
    pointerVoiceX = cursorHit.x - CORNER.x - SLIDER_X;
    // Limit the pointer between zero and slider width.
    pointerVoiceX = Math.max(pointerVoiceX, 0);
    pointerVoiceX = Math.min(pointerVoiceX, SLIDER_W);
    // Set the volume of voice accordingly.
    float newVolume = pointerVoiceX / (float)SLIDER_W;
    sounds.setMaxVolume(newVolume);
  }

  /**
   * Change the volume of music
   * according to the position
   * of cursor hit.
   *
   * @param cursorHit The position of
   *                  cursor hit.
   */
  private void handleMusicPointer(Position cursorHit) {
    pointerMusicX = cursorHit.x - CORNER.x - SLIDER_X;
    // Limit the pointer between zero and maximum.
    pointerMusicX = Math.max(pointerMusicX, 0);
    pointerMusicX = Math.min(pointerMusicX, SLIDER_W);
    // Set the volume of music accordingly.
    float newVolume = pointerMusicX / (float)SLIDER_W;
    // Music volume goes to themes; voice volume goes to sounds.
    themes.setMaxVolume(newVolume);
  }



  @Override
  public boolean executeCursorRaise(Position cursorRaise) {
    // Reset the slider wait time.
    wait_time = 0;
    // Release the music and voice volume sliders.
    isVoicePressed = false;
    isMusicPressed = false;
    // Clearing the hover on raise means the highlight shows only while pressing.
    hoveredItem = -1;
    return false;
  }


  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this particular case this method is used
   * to count the time the sliders are held.
   */
  @Override
  public boolean update(float delta) {
    // Alter the wait time when the music or voice pointer is pressed.
    if(isMusicPressed || isVoicePressed) {
      // Capped at exactly WAIT_TIME so the equality test in draw can become true.
      wait_time = Math.min(wait_time + delta, WAIT_TIME);
    }
    return false;
  }

  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this particular case this method is used
   * to draw graphics of the pointer and menu background.
   */
  @Override
  public void draw(SmartSpriteBatch batch) {
    if(isShown) {
      // Draw the background of menu.
      batch.draw(background, CORNER.x, CORNER.y, MENU_W, MENU_H);

      // Draw the usual items of menu.
      int currPressed = 0;
      // currPressed is the index of the hovered button: its usual image is skipped and its hover
      // image is drawn at the usual image's position. It stays 0 when nothing is hovered, and the
      // hover draw is then skipped.
      for(int i = 0; i != BUTTONS_USUAL.length; i++) {
        int usualID = BUTTONS_USUAL[i];
        if (usualID != hoveredItem) {
          batch.draw(loader.getPermanent(usualID),
              CORNER.x + configuration.getItem(usualID).getInitialX(),
              CORNER.y + configuration.getItem(usualID).getInitialY(),
              loader.getPermanent(usualID).getRegionWidth(),
              loader.getPermanent(usualID).getRegionHeight());
        } else {
          currPressed = i;
        }
      }

      // While a slider is held, the hovered button is
      // highlighted only once the wait time has passed.
      if(hoveredItem != -1 &&
        (!(isMusicPressed || isVoicePressed) || wait_time == WAIT_TIME)) {

        // Draw the hovered version of the button.
        batch.draw(loader.getPermanent(BUTTONS_HOVER[currPressed]),
            CORNER.x + configuration.getItem(hoveredItem).getInitialX(),
            CORNER.y + configuration.getItem(hoveredItem).getInitialY(),
            loader.getPermanent(BUTTONS_HOVER[currPressed]).getRegionWidth(),
            loader.getPermanent(BUTTONS_HOVER[currPressed]).getRegionHeight());
        }
        // Draw the corresponding pointer for volume.
        batch.draw(pointer, CORNER.x+SLIDER_X+pointerVoiceX,
            CORNER.y+SLIDER_VOICE_Y, pointer.getRegionWidth(), pointer.getRegionHeight());
        // Pointers are drawn at the slider y itself, not shifted by SLIDER_Y_OFFSET.
        batch.draw(pointer, CORNER.x+SLIDER_X+pointerMusicX,
            CORNER.y+SLIDER_MUSIC_Y, pointer.getRegionWidth(), pointer.getRegionHeight());
      }
  }

}
