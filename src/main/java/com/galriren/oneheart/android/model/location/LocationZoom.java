/*
 * Shows a zoom image over the current location, with hit-testing against its opaque pixels and a
 * fade in and out. The zoom is held as a texture plus a Pixmap read from it. Its position comes
 * from the corner of the location with the zoom's ID, and it is also registered as an item of the
 * current location. setZoom and removeZoom start transitions by setting flags that update advances
 * each frame: loading waits for the loader, adding fades in over ZOOM_TIME, and removing fades out
 * and then unloads the file. draw uses the same flags to choose the alpha.
 */
package com.galriren.oneheart.android.model.location;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class LocationZoom extends Module {

    private NameConverter converter;
    private Location location;

    private Texture zoomTexture;
    private Pixmap zoomPixmap;
    private int zoomX;
    private int zoomY;
    /**
     * Fade progress in seconds, from 0 to ZOOM_TIME; the drawn alpha is zoom_time / ZOOM_TIME.
     */
    private float zoom_time;
    Color color;

    private static final float ZOOM_TIME = 0.4f;

    /**
     * ID of the zoom being faded out, kept so its file can be unloaded when the fade ends or is
     * interrupted.
     */
    private int witheringZoom;

    /**
     * The methods here set at most one of these three flags at a time; when none is set, the zoom
     * is idle.
     */
    private boolean isZoomLoading;
    private boolean isZoomAdding;
    private boolean isZoomRemoving;

    public LocationZoom() {
        witheringZoom = 0;
        isZoomLoading = false;
        isZoomAdding = false;
        isZoomRemoving = false;
        color = new Color();
    }

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
        converter = game.getNameConverter();
        location = locations.getLocation(1243);
    }

    @Override
    public void onGameReset() {
        isZoomLoading = false;
        isZoomAdding = false;
        isZoomRemoving = false;
        witheringZoom = 0;
    }

    @Override
    public void onLocationReset() {
        isZoomLoading = false;
        isZoomAdding = false;
        isZoomRemoving = false;
        witheringZoom = 0;
    }

    /**
     * Unloads the old zoom, or a removed one that is still fading, before switching. If the new
     * location already has a zoom, it is obtained at once and shown at full opacity without a
     * fade.
     */
    public void setLocation(int id) {
        if (location.hasZoom()) {
            loader.unloadZoom(location.getZoom());
        } else if (isZoomRemoving) {
            loader.unloadZoom(witheringZoom);
        }
        location = locations.getLocation(id);
        if (location.hasZoom()) {
            obtainZoom();
            zoom_time = ZOOM_TIME;
        }
    }

    public void loadLocationZoom(int zoom) {
        loader.loadTextureWithHighQuality("Zooms/" + converter.getName(zoom) + ".png");
    }

    /**
     * Converts the position into pixmap coordinates relative to the zoom's corner and counts a hit
     * only where alpha exceeds 0.1. For example, with the corner at (100, 50), position (130, 60)
     * samples pixel (30, 10). It always returns false while loading.
     */
    public boolean contains(Position position) {
        if (!isZoomLoading && location.hasZoom()) {
            int value = zoomPixmap.getPixel(position.x - zoomX, position.y - zoomY);
            Color.rgba8888ToColor(color, value);
            return color.a > 0.1f;
        }
        return false;
    }

    /**
     * Does nothing if the location already has a zoom. Otherwise it records the change in the
     * store, requests the load, and cancels any fade-out by unloading the texture that was fading.
     */
    public void setZoom(int zoom) {
        if (!location.hasZoom()) {
            store.addExecution(StoreEvent.LocationSetZoom, new Pair<>(location.getId(), zoom));
            loader.loadTextureWithHighQuality("Zooms/" + converter.getName(location.getZoom()) + ".png");
            Location zoomLocation = locations.getLocation(zoom);
            zoomX = zoomLocation.getCornerX();
            zoomY = zoomLocation.getCornerY();
            if (isZoomRemoving) {
                loader.unloadFile("Zooms/" + converter.getName(witheringZoom) + ".png");
            }
            isZoomLoading = true;
            isZoomAdding = false;
            isZoomRemoving = false;
        }
    }

    /**
     * Starts a fade-out: the zoom item leaves the location and the store records zoom 0, while
     * witheringZoom keeps the ID until the fade ends.
     */
    public void removeZoom() {
        if (location.hasZoom() && !isZoomRemoving) {
            isZoomLoading = false;
            isZoomAdding = false;
            isZoomRemoving = true;

            witheringZoom = location.getZoom();
            location.removeItem(location.getZoom());
            store.addExecution(StoreEvent.LocationSetZoom, new Pair<>(location.getId(), 0));
        }
    }

    @Override
    public boolean update(float delta) {
        if (isZoomLoading) {
            if (loader.isReady()) {
                // When loading finishes, the fade-in starts from alpha 0.
                zoom_time = 0;
                obtainZoom();
                isZoomLoading = false;
                isZoomAdding = true;
                ensureZoomItemIsAddedToLocation();
            }
        } else if (isZoomAdding) {
            // Clamped so the equality test can end the fade; for example, at 60 frames per second
            // it takes about 24 frames to go from 0 to 0.4.
            zoom_time = Math.min(zoom_time + delta, ZOOM_TIME);
            if (zoom_time == ZOOM_TIME) {
                isZoomAdding = false;
            }
        } else if (isZoomRemoving) {
            // Counts down to 0, then unloads the faded texture, unless no texture was ever
            // obtained.
            zoom_time = Math.max(zoom_time - delta, 0);
            if (zoom_time == 0) {
                if (zoomTexture != null) {
                    loader.unloadFile("Zooms/" + converter.getName(witheringZoom) + ".png");
                }
                isZoomRemoving = false;
            }
        }
        return true;
    }

    /**
     * Takes the texture from the loader without checking readiness, so the load must already have
     * finished. It extracts the pixel data into a Pixmap for contains, disposing the previous
     * Pixmap first.
     */
    private void obtainZoom() {
        zoomTexture = (Texture) loader.getFile("Zooms/" + converter.getName(location.getZoom()) + ".png");
        TextureData data = zoomTexture.getTextureData();
        data.prepare();
        if (zoomPixmap != null) {
            zoomPixmap.dispose();
        }
        zoomPixmap = data.consumePixmap();
        Location zoomLocation = locations.getLocation(location.getZoom());
        zoomX = zoomLocation.getCornerX();
        zoomY = zoomLocation.getCornerY();
        ensureZoomItemIsAddedToLocation();
    }

    /**
     * Adds the item only once, giving it the zoom's corner and texture size and marking it
     * transparent and rectangular before adding it.
     */
    private void ensureZoomItemIsAddedToLocation() {
        Item zoomItem = configuration.getItem(location.getZoom());
        if (!location.hasItem(location.getZoom())) {
            zoomItem.setInitialX(zoomX);
            zoomItem.setInitialY(zoomY);
            zoomItem.setW(zoomTexture.getWidth());
            zoomItem.setH(zoomTexture.getHeight());
            zoomItem.setTransparent(true);
            zoomItem.setIsRectangle(true);
            location.addItem(location.getZoom());
        }
    }

    @Override
    public void draw(SmartSpriteBatch batch) {
        // While removing, the zoom is still drawn so it can fade out; while loading, it is hidden.
        if ((!isZoomLoading && location.hasZoom()) || isZoomRemoving) {
            if (isZoomAdding || isZoomRemoving) {
                batch.setColor(1f, 1f, 1f, zoom_time / ZOOM_TIME);
            } else {
                batch.setColor(1f, 1f, 1f, 1f);
            }
            batch.draw(zoomTexture, zoomX, zoomY, zoomTexture.getWidth(), zoomTexture.getHeight());
        }
    }

}
