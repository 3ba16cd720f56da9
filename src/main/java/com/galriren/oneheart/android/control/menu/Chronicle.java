package com.galriren.oneheart.android.control.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.interfaces.Searchable;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

/**
 * The block of the game responsible for
 * providing the player with the chronicle
 * map of collected movies.
 */
public class Chronicle extends Module implements Searchable {

  /** Distance (in pixels) the cursor should travel to ask for another movie */
  private static final float CHANGE_RANGE = 7;

  /** Transparency level for the movies that are not chosen */
  private static final float FIELD_ALPHA  = .7f;

  // Links.
  private Location map;
  /**
   * Hit tests read alpha from this pixmap at each movie region's own x and y, so every movie
   * region must lie in this same image.
   */
  private Pixmap pixmap;

  // Technical fields.
  private Position lastChose = new Position();
  /**
   * 0 is what getItem reports when no movie is chosen.
   */
  private int chosenMovie = 0;
  /**
   * lastCheck is the last position that hit a movie; lastChose is where the choice last changed.
   * After a clear both are (0, 0), so positions within 7 pixels of the origin are not searched.
   */
  private final Position lastCheck = new Position();
  private final Color pixelColor = new Color();


  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this particular case this method is used
   * to link the module to the map data.
   *
   * @param game Link to the main object of the game.
   */
  @Override
  public void initialize(OneHeart game) {
    super.initialize(game);

    // Read the pixmap data to detect cursor position.
    Texture texture = (Texture) loader.getFile("Miscellaneous/Permanents/Chronicle.png");
    TextureData data = texture.getTextureData();
    // prepare() has to run before consumePixmap().
    data.prepare();
    pixmap = data.consumePixmap();

    // Link to the movies location.
    map = locations.getLocation(1313);
  }

  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this particular case this method is used to
   * switch to the initial state of the chronicle.
   */
  @Override
  public void onGameReset() {
    // Fetched again so the link follows the location object that is current after the reset.
    map = locations.getLocation(1313);
    clearSearchResult();
  }

  // Implemented methods for Searchable.
  /**
   * @see com.galriren.oneheart.android.interfaces.Searchable#clearSearchResult()
   */
  @Override
  public void clearSearchResult() {
    chosenMovie = 0;
    lastCheck.x = 0;
    lastCheck.y = 0;
    lastChose.x = 0;
    lastChose.y = 0;
  }

  /**
   * This method allows other modules to signal
   * this one, when they want to add new movie
   * to the map.
   *
   * @param movieID The ID of the movie data
   *                to be added to the map.
   */
  public void addMovie(int movieID) {
    // Keeps each movie ID in the location at most once.
    if(!map.hasItem(movieID)) {
      map.addItem(movieID);
    }
  }

  /**
   * @see com.galriren.oneheart.android.interfaces.Searchable#executeCursorHover(com.galriren.oneheart.android.model.structures.Position)
   */
  @Override
  public boolean executeCursorHover(Position position) {
    return searchItem(position);
  }

  /**
   * @see com.galriren.oneheart.android.interfaces.Searchable#executeCursorTrail(com.galriren.oneheart.android.model.structures.Position)
   */
  @Override
  public boolean executeCursorTrail(Position position) {
    // Nothing to do here.
    return false;
  }

  /**
   * @see com.galriren.oneheart.android.interfaces.Searchable#getItem()
   */
  @Override
  public int getItem() { return chosenMovie; }

  /**
   * @see com.galriren.oneheart.android.interfaces.Searchable#searchItem(com.galriren.oneheart.android.model.structures.Position)
   */
  @Override
  public boolean searchItem(Position position) {
    // First check whether the given position is the same as the last one.
    if(lastCheck.equals(position)) return true;
    else if(lastChose.distanceFrom(position) < CHANGE_RANGE) return false;
    else {
      // Then check all the items, if they are at the position.
      IntArray array = map.getItemsToDraw();
      for(int i = array.size - 1; i >= 0; i--) {
        int ID = array.get(i);
        // Cursor position relative to the movie's top-left corner. A cursor at x 120 over a movie
        // at x 100 gives pixX 20.
        int pixX = position.x - configuration.getItem(ID).getInitialX();
        int pixY = position.y - configuration.getItem(ID).getInitialY();
        TextureRegion texture = loader.getPermanent(ID);
        if(texture != null) {
          int W = texture.getRegionWidth(),
              H = texture.getRegionHeight();
          if(pixX >= 0 && pixX < W &&
             pixY >= 0 && pixY < H) {
            int texX = texture.getRegionX(),
                texY = texture.getRegionY();
            int pixel = pixmap.getPixel(texX + pixX, texY + pixY);
            Color.rgba8888ToColor(pixelColor, pixel);
            // Pixels with alpha 0.1 or less count as empty, so the transparent margins of a
            // movie's rectangle do not select it.
            if(pixelColor.a > .1f) {
              // If the item is detected and has not been detected before then
              // make a sound and save this position as the last detection
              // position for altering further detections sensitivity.
              if(ID != chosenMovie) {
                // The sound and lastChose change only when a different movie is chosen, so
                // CHANGE_RANGE is measured from where the choice last changed.
                sounds.add(1716, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                lastChose.x = position.x;
                lastChose.y = position.y;
              }

              // Finally set chosen ID to the ID of detected
              // and also set as the last detection position.
              chosenMovie = ID;
              lastCheck.x = position.x;
              lastCheck.y = position.y;
              return true;
            }
          }
        }
      }
    }

    // No opaque pixel was found, so the choice and both positions are dropped. The CHANGE_RANGE
    // branch above returns false without clearing.
    clearSearchResult();
    return false;
  }

  // Implement Game Loop methods below.
  /**
   * {@inheritDoc}
   * <br/><br/>
   * In this case chosen movie should be highlighted
   * on the map by setting another color.
   */
  @Override
  public void draw(SmartSpriteBatch batch) {
    IntArray items = map.getItemsToDraw();
    for(int i = items.size - 1; i >= 0; i--) {
      int ID = items.get(i);
      TextureRegion texture = loader.getPermanent(ID);

      // The chosen movie is drawn with green and blue halved at full opacity; the others are drawn
      // at 0.7 alpha.
      if(ID == chosenMovie)
        batch.setColor(1, .5f, .5f, 1);
      else {
        batch.setColor(1, 1, 1, FIELD_ALPHA);
      }

      batch.draw(texture,
          configuration.getItem(ID).getInitialX(),
          configuration.getItem(ID).getInitialY(),
          texture.getRegionWidth(),
          texture.getRegionHeight());
    }
    // Reset so later draws are neither tinted nor translucent.
    batch.setColor(Color.WHITE);
  }

}
