package com.galriren.oneheart.android.control.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * The block of the game responsible for handling the map
 * that slides out from the side of the screen.
 */
public class Map extends Module implements Focusable {

  /** Duration of rolling animation of the map */
  private static final float ANIMATION_TIME  = .3f;

  // Sizes and positions of the map.
  private int MAP_W, MAP_H, MAP_Y;
  /**
   * MAX_X is the folded x position and MIN_X the unfolded one, so mapX always stays between them.
   * MAX_X_DETECT is the right edge of the hit area.
   */
  private int MIN_X, MAX_X, MAX_X_DETECT;

  // Map texture.
  private TextureRegion mapTexture;

  // State and position of the map.
  private int mapX;
  /**
   * fold() and unfold() can reverse a moving map halfway. animation_time is kept, so the slide
   * continues from the current offset.
   */
  private State state = State.Folded;

  // Animation properties.
  private float animation_time;


  /** The state of the map (folded or unfolded) */
  private enum State {
    Folded, // The map is folded.
    Folding, // The map is folding.
    Unfolding, // The map is unfolding.
    Unfolded, // The map is unfolded.
  }


  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this particular case this method is used to
   * obtain the map texture and its sizes, define
   * its initial positions and register as focusable.
   *
   * @param game Link to the main object of the game.
   */
  @Override
  public void initialize(OneHeart game) {
    super.initialize(game);

    // Points of detection.
    MAX_X_DETECT = 1600;

    // States.
    MAX_X = configuration.getItem(726).getInitialX();
    // Unfolding slides the map 35 pixels to the left of its configured position.
    MIN_X = MAX_X - 35;
    mapX = MAX_X;

    // Map sizes.
    mapTexture = loader.getPermanent(1312);
    MAP_W = mapTexture.getRegionWidth();
    MAP_H = mapTexture.getRegionHeight();

    // Map positions.
    MAP_Y = configuration.getItem(726).getInitialY();

    // Signal when this module gain and lose focus.
    focus.register(this, FocusType.Menu);
  }

  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this particular case we should
   * re-fold the map.
   */
  @Override
  public void onLocationReset() {
    // Jumps straight to folded, with no slide and no sound.
    state = State.Folded;
    mapX = MAX_X;
    animation_time = 0;
  }

  // Implement module-specific methods below.
  /**
   * This method unfolds the map
   * and makes proper sound.
   *
   * @param position The position of cursor hit.
   * @return {@code true} if the state of the map changed.
   */
  @Override
  public boolean executeCursorPress(Position position) {
    // Returns false when the map was already unfolding or unfolded, since unfold() then changes
    // nothing.
    State prevState = state;
    unfold();
    return prevState != state;
  }

  /**
   * Check whether the cursor hit the part of the screen
   * that is occupied by the map or not.
   *
   * @param position The position of cursor hit.
   * @return {@code true} if the cursor
   *         is in the part of the screen
   *         that is occupied by the map;
   *         {@code false} otherwise.
   */
  public boolean isDetected(Position position) {
    // The hit area runs from the current mapX to x 1600, so it widens as the map slides out. While
    // the map is folded or folding, a point the inventory also contains is not a map hit.
    if(position.x > mapX &&
        position.x < MAX_X_DETECT &&
        position.y > MAP_Y &&
        position.y < MAP_Y + MAP_H)

      return state == State.Unfolded ||
          state == State.Unfolding ||
          !(inventory.contains(position));
    else {
      return false;
    }
  }

  /**
   * Starts folding the map.
   */
  public void fold() {
    if(state == State.Unfolding || state == State.Unfolded) {
      sounds.add(1720, Priority.Medium);
      state = State.Folding;
    }
  }

  /**
   * Starts unfolding the map.
   */
  public void unfold() {
    if(state == State.Folded || state == State.Folding) {
      sounds.add(1719, Priority.Medium);
      state = State.Unfolding;
    }
  }

  /**
   * @return {@code true} iff the map is unfolded.
   *         {@code false} otherwise.
   */
  public boolean isMapUnfolded() { return state == State.Unfolded; }

  // Implement Game Loop methods below.
  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this case we should switch map state here.
   * 
   * @param delta The time in seconds since the last frame.
   * @return {@code} true if the update was effective;
   *         {@code false} otherwise.
   */
  @Override
  public boolean update(float delta) {
    if(state == State.Folding || state == State.Unfolding) {
      // Eased offset, using the time from before this frame's step: sin(t / 0.3 * pi/2) * 35,
      // truncated. For example, t = 0.15 gives sin(pi/4) * 35, about 24 pixels. t is clamped to
      // exactly 0.3 or 0, so the offset reaches exactly 35 or 0, and the end state is set one
      // frame later.
      int offset = (int) (Math.sin(animation_time / ANIMATION_TIME * (Math.PI / 2)) * (MAX_X - MIN_X));
      int deX;
      if(state == State.Unfolding) {
        animation_time = Math.min(animation_time + delta, ANIMATION_TIME);
        deX = Math.max(MAX_X - offset, MIN_X);
        if(deX == MIN_X) state = State.Unfolded;
      }
      else {
        animation_time = Math.max(animation_time - delta, 0);
        deX = Math.min(MAX_X - offset, MAX_X);
        if(deX == MAX_X) state = State.Folded;
      }
      mapX = deX;
    }
    // Always reports true, even while the map is idle.
    return true;
  }

  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this case we should draw the map
   * at its current position.
   */
  @Override
  public void draw(SmartSpriteBatch batch) {
    // The map is dimmed by the lightness of the ShowerAchievements focus level. The colour is
    // reset to white afterwards so later draws are not tinted.
    float lightnessLevel = focus.getLightnessLevel(FocusType.ShowerAchievements);
    batch.setColor(lightnessLevel, lightnessLevel, lightnessLevel, 1);

    batch.draw(mapTexture, mapX, MAP_Y, MAP_W, MAP_H);

    batch.setColor(Color.WHITE);
  }

  /**
   * @see com.galriren.oneheart.android.control.focus.Focusable#onGainFocus()
   */
  @Override
  public void onGainFocus() {
    // Nothing to implement.
  }

  /**
   * @see com.galriren.oneheart.android.control.focus.Focusable#onLoseFocus()
   */
  @Override
  public void onLoseFocus() {
    // Nothing to implement.
  }

}
