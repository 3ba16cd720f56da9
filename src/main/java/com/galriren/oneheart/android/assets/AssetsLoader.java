/*
 * Loads, caches and releases textures, atlases, pixmaps, sounds and music for locations, zooms, an
 * auxiliary location and permanent UI art, all through one libGDX AssetManager that initialize
 * builds from the resolver given earlier. Load methods only queue files and set isLoaded to false.
 * The caller then calls switchLocationAssets or update repeatedly until the manager and
 * AndroidSounds both report ready; at that point the pending location or zoom is swapped in, files
 * of the previous one are unloaded and CPU-side pixmaps are pulled out for pixel tests. Lookups by
 * numeric id turn the id into a name with NameConverter, search the relevant atlases in a fixed
 * order and store hits in per-category IntMaps, which are cleared whenever the atlases behind them
 * change. Sounds that may still be playing are deferred in soundsToUnload, and semi-permanent
 * sound paths are kept in soundsToRecord so serialize can restore them.
 */
package com.galriren.oneheart.android.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.consts.AtlasPresence;
import com.galriren.oneheart.android.configuration.consts.SoundProperties;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.media.sounds.AndroidSounds;
import com.galriren.oneheart.android.media.themes.ThemeTypes;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.screens.OneHeart;

import java.util.Iterator;

/**
 * The locations and sounds members used throughout are not declared here and so come from Module;
 * locations supplies Location objects by id, and sounds answers whether a sound id may be playing
 * or is referenced.
 */
public class AssetsLoader extends com.galriren.oneheart.android.module.Module
{
    /**
     * Background of the current location, taken in switchLocationAssets from Locations/<name>.jpg,
     * which loadLocationAssets queues with nearest filtering.
     */
    private Texture locationTexture;
    /**
     * Current zoom texture, set by update once a zoom switch finishes. Besides rendering,
     * getSoundPath treats a non-null value as "a zoom is open" and then searches that zoom's sound
     * folder.
     */
    private Texture zoom;

    private TextureAtlas locationObjects;
    private TextureAtlas locationObjectsSupport;
    /**
     * Atlases of the current location's parents, refilled in switchLocationAssets. getPixel pairs
     * entry i of this list with entry i of parentLocationPixmap.
     */
    private Array<TextureAtlas> parentLocationObjects = new Array<TextureAtlas>();
    private Array<TextureAtlas> parentLocationObjectsSupport = new Array<TextureAtlas>();

    /**
     * CPU copy of Objects/<current location>.png, used for per-pixel tests on location objects;
     * this class disposes it before replacing it.
     */
    private Pixmap locationPixmap;
    /**
     * CPU copies of each parent's Objects png, disposed and rebuilt whenever the new current
     * location has parents.
     */
    private Array<Pixmap> parentLocationPixmap = new Array<Pixmap>();
    /**
     * CPU copy of Objects/<zoom>.png, used by getPixel for zoom objects.
     */
    private Pixmap zoomObjectPixmap;
    /**
     * CPU copy of the zoom background itself. It is extracted only for zooms whose location is not
     * menu-style, and hasZoomPixel reads it.
     */
    private Pixmap zoomPixmap;

    private TextureAtlas zoomObjects;
    private TextureAtlas zoomObjectsSupport;
    /**
     * permanents, movieAtlas and achivemnts are searched in that order by getPermanent; all five
     * atlases here are assigned by assignBasicAssets.
     */
    private TextureAtlas permanents;
    private TextureAtlas movieAtlas;
    private TextureAtlas achivemnts;
    private TextureAtlas iconsSmall;
    private TextureAtlas iconsLarge;

    /**
     * Parent ids of the current location, or null when it has none. getSoundPath uses it as its
     * last search step.
     */
    private IntArray parents;
    private NameConverter converter;


    /**
     * Set by loadLocationAssets and cleared when switchLocationAssets completes the swap. While it
     * is true, further location requests are ignored.
     */
    private boolean locationSwitching = false;
    /**
     * Set by loadZoom and cleared in update. While it is true, getZoom returns null and further
     * zoom requests are ignored.
     */
    private boolean zoomSwitching = false;
    /**
     * Cached result of the last update or switchLocationAssets call. Every method that queues a
     * load resets it to false.
     */
    private boolean isLoaded = false;

    /**
     * -1 means "none yet". lastLocationID drives unloading of the previous location and is also a
     * fallback folder in getSoundPath.
     */
    private int lastLocationID = -1;
    private int currLocationID = -1;
    private int newLocationID = -1;
    /**
     * Set to 0 by unloadZoom when the current zoom is removed.
     */
    private int zoomID = -1;

    /**
     * Paths whose unload was postponed because the sound might be playing; switchLocationAssets
     * retries them.
     */
    private final Array<String> soundsToUnload = new Array<String>(8);
    /**
     * Semi-permanent and deserialized sound paths that serialize writes out. A path is removed
     * from it whenever it is unloaded through this class.
     */
    private final Array<String> soundsToRecord = new Array<String>(8);

    private final TextureLoader.TextureParameter parameterLinear = new TextureLoader.TextureParameter();
    private final TextureLoader.TextureParameter parameterNearest = new TextureLoader.TextureParameter();

    /**
     * Id of a second location whose background and object atlases can be loaded alongside the
     * current one; unloadAuxiliaryLocationTextures sets it back to 0.
     */
    private int auxiliaryLocationID = 0;
    private TextureAtlas auxiliaryLocationObjects;
    private TextureAtlas auxiliaryLocationObjectsSupport;
    private Array<TextureAtlas> auxiliaryParentLocationObjects = new Array<TextureAtlas>();
    private Array<TextureAtlas> auxiliaryParentLocationObjectsSupport = new Array<TextureAtlas>();

    /**
     * Reference count per theme id. loadTheme increments it and unloadTheme decrements it, and the
     * music file is unloaded only when the last reference is released.
     */
    private IntIntMap soundEffectInstanceMap = new IntIntMap();

    private AssetManager manager;
    private FileHandleResolver resolver;

    private AndroidSounds androidSounds;
    private AtlasPresence atlasPresence = new AtlasPresence();
    private SoundProperties soundProperties = new SoundProperties();

    /**
     * Scratch color reused by hasZoomPixel so a pixel test does not allocate.
     */
    private final Color color = new Color();

    /**
     * Id-to-region caches filled lazily by the lookup methods. The location and zoom maps hold
     * regions of atlases that get unloaded, so switchLocationAssets and unloadZoom clear them
     * first.
     */
    private final IntMap<TextureRegion> locationRegions = new IntMap<TextureRegion>(20);
    private final IntMap<TextureRegion> zoomRegions = new IntMap<TextureRegion>(12);
    private final IntMap<TextureRegion> locationSupportRegions = new IntMap<TextureRegion>(20);
    private final IntMap<TextureRegion> zoomSupportRegions = new IntMap<TextureRegion>(12);
    private final IntMap<TextureRegion> permanentRegions = new IntMap<TextureRegion>(50);
    private final IntMap<TextureRegion> smallIconsRegions = new IntMap<TextureRegion>(80);
    private final IntMap<TextureRegion> largeIconsRegions = new IntMap<TextureRegion>(80);

    private final Class<Music> musicClass = Music.class;
    private final Class<Sound> soundClass = Sound.class;
    private final Class<Texture> textureClass = Texture.class;
    private final Class<Pixmap> pixmapClass = Pixmap.class;
    private final Class<TextureAtlas> atlasClass = TextureAtlas.class;


    /**
     * Linear filtering is used for zooms, "other" textures, high-quality textures and auxiliary
     * backgrounds; nearest filtering is used for main location backgrounds and low-quality
     * textures.
     */
    public AssetsLoader()
    {
        parameterLinear.magFilter = Texture.TextureFilter.Linear;
        parameterLinear.minFilter = Texture.TextureFilter.Linear;
        parameterNearest.magFilter = Texture.TextureFilter.Nearest;
        parameterNearest.minFilter = Texture.TextureFilter.Nearest;
    }

    /**
     * Must be called before initialize, because initialize builds the AssetManager from this
     * resolver.
     */
    public void setFileHandleResolver(FileHandleResolver resolver)
    {
        this.resolver = resolver;
    }

    /**
     * Creates the manager and the AndroidSounds helper. Every other method here uses manager, so
     * none of them may run before this one.
     */
    @Override
    public void initialize(final OneHeart game)
    {
        super.initialize(game);

        manager = new AssetManager(resolver);
        converter = game.getNameConverter();

        androidSounds = new AndroidSounds();
        androidSounds.initialize(game);
    }

    /**
     * Drops the deferred unload and record lists and blocks until all queued loads finish. Assets
     * that are already loaded stay in the manager.
     */
    @Override
    public void onGameReset()
    {
        soundsToUnload.clear();
        soundsToRecord.clear();
        manager.finishLoading();
    }

    /**
     * Answers the question if all ordered assets are currently loaded.
     *
     * @return true if all ordered assets are loaded
     */
    public boolean isReady()
    {
        // Refreshed only by update and switchLocationAssets, so the answer can be stale until one
        // of them runs.
        return isLoaded;
    }

    /**
     * Gets the main location for scene.
     *
     * @return Gets main texture of location.
     */
    public Texture getMainLocation()
    {
        return locationTexture;
    }

    /**
     * Gets the zoom for location.
     *
     * @return Zoom for current object, null while zoom is being switched.
     */
    public Texture getZoom()
    {
        // The old zoom texture stays in the field until update assigns the new one; returning null
        // hides that stale texture during the switch.
        return zoomSwitching ? null : zoom;
    }


    /**
     * Reads the zoom background pixmap at pixmap coordinates and treats the pixel as solid when
     * alpha exceeds 0.1. For example, an alpha byte of 26 gives 26/255 ≈ 0.102, which counts as
     * solid, while 25 gives ≈ 0.098, which does not. zoomPixmap must already be extracted, which
     * update does only for zooms that are not menu-style.
     */
    public boolean hasZoomPixel(int x, int y)
    {
        int colorValue = zoomPixmap.getPixel(x,y);
        Color.rgba8888ToColor(color, colorValue);
        return color.a > 0.1f;
    }

    /**
     * Returns the RGBA8888 value at offset (x, y) inside the object's atlas region, read from the
     * matching CPU pixmap. For a region at (128, 64), x = 5 and y = 3 read pixmap pixel (133, 67).
     * It returns -1 and logs when no atlas holds the name.
     */
    public int getPixel(int id, int x, int y)
    {
        // For a cached location region, the pixmap is chosen by which atlas owns the region's
        // texture: the first parent atlas containing it selects that parent's pixmap, and
        // otherwise the main location pixmap is used.
        if (locationRegions.containsKey(id))
        {
            TextureRegion region = locationRegions.get(id);
            if (region != null)
            {
                int regionX = region.getRegionX();
                int regionY = region.getRegionY();
                for (int i = 0; i != parentLocationObjects.size; ++i)
                {
                    if (parentLocationObjects.get(i).getTextures().contains(region.getTexture()))
                        return parentLocationPixmap.get(i).getPixel(regionX + x, regionY + y);
                }
                return locationPixmap.getPixel(regionX + x, regionY + y);
            }

        }
        if (zoomRegions.containsKey(id))
        {
            TextureRegion region = zoomRegions.get(id);
            if (region != null)
            {
                int regionX = region.getRegionX();
                int regionY = region.getRegionY();
                return zoomObjectPixmap.getPixel(x + regionX, y + regionY);
            }
        }
        // Uncached path: the name is searched in the location atlas, then the parent atlases, then
        // the zoom atlas. The first hit is stored so the next call takes the cached branches
        // above.
        String name = converter.getName(id);
        // Both the atlas and its pixmap must exist, because the region's coordinates only address
        // into the pixmap built from the same location's png.
        if (locationPixmap != null && locationObjects != null)
        {
            TextureAtlas.AtlasRegion region = locationObjects.findRegion(name);
            if (region != null)
            {
                int regionX = region.getRegionX();
                int regionY = region.getRegionY();
                locationRegions.put(id, region);
                return locationPixmap.getPixel(regionX + x, regionY + y);
            }
        }
        if (parentLocationPixmap.size > 0)
        {
            for (int i = 0; i != parentLocationObjects.size; ++i)
            {
                TextureAtlas atlas = parentLocationObjects.get(i);
                TextureAtlas.AtlasRegion region = atlas.findRegion(name);
                if (region != null)
                {
                    int regionX = region.getRegionX();
                    int regionY = region.getRegionY();
                    locationRegions.put(id, region);
                    return parentLocationPixmap.get(i).getPixel(regionX + x, regionY + y);
                }
            }
        }
        if (zoomObjectPixmap != null && zoomObjects != null)
        {
            TextureAtlas.AtlasRegion region = zoomObjects.findRegion(name);
            if (region != null)
            {
                int regionX = region.getRegionX();
                int regionY = region.getRegionY();
                zoomRegions.put(id, region);
                return zoomObjectPixmap.getPixel(regionX + x, regionY + y);
            }
        }

        // Objects whose name is in none of the object atlases end here, for example layers that
        // exist only in support atlases.
        Gdx.app.log("Error", "Pixel from texture named: " + name + " cannot be read. Check its no_detection attribute.");
        return -1;
    }

    /**
     * Determines whether object is support or regular object.
     *
     * @param id - id of object to determine.
     *
     * @return True if object is support otherwise false.
     */
    public boolean isSupportingObject(int id)
    {
        // Cached hits in either support map answer immediately. A new hit is stored in the same
        // maps that getLocationObject and getZoomObject consult, so later region lookups skip the
        // atlas search.
        if (locationSupportRegions.containsKey(id) || zoomSupportRegions.containsKey(id))
            return true;

        String name = converter.getName(id);
        if (locationObjectsSupport != null)
        {
            TextureAtlas.AtlasRegion region = locationObjectsSupport.findRegion(name);
            if (region != null)
            {
                locationSupportRegions.put(id, region);
                return true;
            }
        }
        // Each parent's support atlas is checked after the location's own support atlas, and any
        // hit is cached as a location support region.
        for (TextureAtlas atlas : parentLocationObjectsSupport)
        {
            TextureAtlas.AtlasRegion region = atlas.findRegion(name);
            if (region != null)
            {
                locationSupportRegions.put(id, region);
                return true;
            }
        }
        if (zoomObjectsSupport != null)
        {
            TextureAtlas.AtlasRegion region = zoomObjectsSupport.findRegion(name);
            if (region != null)
            {
                zoomSupportRegions.put(id, region);
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the texture region of given support or object param.
     *
     * @param id     - id of object.
     *
     * @return Texture region of given id, null otherwise.
     */
    public TextureRegion getZoomObject(int id)
    {
        // Public form that logs a missing layer; findObjectFromAnySource uses the private form
        // with NoReport so it can try other sources silently.
        return getZoomObject(id, Report.ReportOnFail);
    }

    /**
     * Search order: zoom object cache, zoom support cache, zoom object atlas, zoom support atlas.
     * A hit in an atlas is cached under the matching map before returning.
     */
    private TextureRegion getZoomObject(int id, Report report)
    {
        TextureRegion region;
        if (zoomRegions.containsKey(id))
        {
            region = zoomRegions.get(id);
        }
        else if (zoomSupportRegions.containsKey(id))
        {
            region = zoomSupportRegions.get(id);
        }
        else
        {
            String name = converter.getName(id);
            if (zoomObjects != null)
            {
                region = zoomObjects.findRegion(name);
                if (region != null)
                {
                    zoomRegions.put(id, region);
                    return region;
                }
            }
            if (zoomObjectsSupport != null)
            {
                region = zoomObjectsSupport.findRegion(name);
                if (region != null)
                {
                    zoomSupportRegions.put(id, region);
                    return region;
                }
            }
            if (report == Report.ReportOnFail)
                Gdx.app.log("Error", "Layer for item named: " + name + " is missing.");

            region = null;
        }

        return region;
    }

    /**
     * Public form that logs when the layer is missing from every location, parent and auxiliary
     * atlas.
     */
    public TextureRegion getLocationObject(int id)
    {
        return getLocationObject(id, Report.ReportOnFail);
    }

    /**
     * Gets the texture region of given support or object param.
     *
     * @param id     - id of object.
     *
     * @return Texture region of given id, null otherwise.
     */
    private TextureRegion getLocationObject(int id, Report report)
    {
        // Search order: both caches, the location object atlas, the location support atlas, each
        // parent object atlas, then each parent support atlas; atlas hits are cached in the
        // matching map.
        TextureRegion region;
        if (locationRegions.containsKey(id))
        {
            region = locationRegions.get(id);
        }
        else if (locationSupportRegions.containsKey(id))
        {
            region = locationSupportRegions.get(id);
        }
        else
        {
            String name = converter.getName(id);
            if (locationObjects != null)
            {
                region = locationObjects.findRegion(name);
                if (region != null)
                {
                    locationRegions.put(id, region);
                    return region;
                }

            }
            if (locationObjectsSupport != null)
            {
                region = locationObjectsSupport.findRegion(name);
                if (region != null)
                {
                    locationSupportRegions.put(id, region);
                    return region;
                }

            }
            for (TextureAtlas atlas : parentLocationObjects)
            {
                region = atlas.findRegion(name);
                if (region != null)
                {
                    locationRegions.put(id, region);
                    return region;
                }
            }

            for (TextureAtlas atlas : parentLocationObjectsSupport)
            {
                region = atlas.findRegion(name);
                if (region != null)
                {
                    locationSupportRegions.put(id, region);
                    return region;
                }
            }

            // As a last resort the auxiliary location atlases are tried. That result is not
            // cached, so the auxiliary search repeats on every call for such ids.
            region = getAuxiliaryObject(id, Report.NoReport);
            if (region == null)
            {
                if (report == Report.ReportOnFail)
                    Gdx.app.log("Error", "Layer for item named: " + name + " is missing.");

                region = null;
            }
        }

        return region;
    }

    /**
     * Tries location (which already includes auxiliary atlases), zoom, auxiliary and permanent
     * sources in turn, each without logging, and logs at most once at the end according to report.
     */
    public TextureRegion findObjectFromAnySource(int id, Report report)
    {
        TextureRegion region = getLocationObject(id, Report.NoReport);
        if (region == null)
        {
            region = getZoomObject(id, Report.NoReport);
            if (region == null)
            {
                region = getAuxiliaryObject(id, Report.NoReport);
                if (region == null)
                {
                    region = getPermanent(id, Report.NoReport);
                    if (region == null)
                    {
                        if (report == Report.ReportOnFail)
                            Gdx.app.log("Error", "Layer for item named: " + converter.getName(id) + " is missing.");

                        region = null;
                    }
                }
            }
        }

        return region;
    }

    /**
     * Checks if small icon exist.
     *
     * @param ID must be valid.
     *
     * @return True if icon exists otherwise false.
     */
    public boolean hasIcon(int ID)
    {
        // A hit here is not cached, so a following getSmallIcon call repeats the atlas search once
        // and then caches. iconsSmall must have been assigned by assignBasicAssets.
        if (smallIconsRegions.containsKey(ID))
            return true;

        String name = converter.getName(ID);
        TextureAtlas.AtlasRegion region = iconsSmall.findRegion(name);
        if (region == null)
            return false;

        return true;
    }

    /**
     * Gets large icon.
     *
     * @param ID must be valid.
     *
     * @return Large Icon. null if not found.
     */
    public TextureRegion getLargeIcon(int ID)
    {
        // Caches a found large icon by id; a missing one is logged on every call because null
        // results are not cached.
        TextureRegion region;
        if (largeIconsRegions.containsKey(ID))
        {
            region = largeIconsRegions.get(ID);
        }
        else
        {
            String name = converter.getName(ID);
            TextureAtlas.AtlasRegion data = iconsLarge.findRegion(name);
            if (data != null)
            {
                largeIconsRegions.put(ID, data);
                region = data;
            }
            else
            {
                Gdx.app.log("Error", "Large icon: " + name + " is missing.");
                region = null;
            }
        }
        return region;
    }

    /**
     * Gets small icon.
     *
     * @param ID must be valid.
     *
     * @return Small Icon. null if not found.
     */
    public TextureRegion getSmallIcon(int ID)
    {
        // Caches a found small icon by id; as with large icons, a miss is not cached and is logged
        // on every call.
        TextureRegion region;
        if (smallIconsRegions.containsKey(ID))
        {
            region = smallIconsRegions.get(ID);
        }
        else
        {
            String name = converter.getName(ID);
            TextureAtlas.AtlasRegion data = iconsSmall.findRegion(name);
            if (data != null)
            {
                smallIconsRegions.put(ID, data);
                region = data;
            }
            else
            {
                Gdx.app.log("Error", "Small icon: " + name + " is missing.");
                region = null;
            }
        }
        return region;
    }

    public Sound getSound(int ID)
    {
        // Logs when no loaded file matches; getSoundEvenIfNull is the silent variant for callers
        // that expect absence.
        return getSound(ID, true);
    }

    public Sound getSoundEvenIfNull(int ID)
    {
        return getSound(ID, false);
    }

    /**
     * getSoundPath returns only names that the manager reports as loaded, so the get call here is
     * given a file it already holds.
     */
    private Sound getSound(int soundId, boolean logIfError)
    {
        String filename = getSoundPath(soundId);

        Sound sound;
        if (filename != null)
        {
            sound = manager.get(filename, soundClass);
        }
        else
        {
            if (logIfError)
                Gdx.app.log("Error", "Sound: " + converter.getName(soundId) + " is missing.");

            sound = null;
        }

        return sound;
    }

    /**
     * Marks sound of given ID to be removed from memory.
     *
     * @param soundId must be valid.
     */
    public void unloadSound(int soundId)
    {
        // The file is not released here. It is queued for switchLocationAssets, which unloads it
        // once the sound is no longer playing, and it is removed from soundsToRecord so a save no
        // longer restores it.
        String filename = getSoundPath(soundId);
        if (filename != null)
        {
            if (manager.isLoaded(filename))
            {
                soundsToUnload.add(filename);
                soundsToRecord.removeValue(filename, false);
            }
        }
    }

    /**
     * Tries folders in order: current location, Permanents, SemiPermanents, the open zoom (only
     * while the zoom texture is set), the previous location, then each parent of the current
     * location. The first loaded path wins, and null means no folder holds it. For current
     * location "A", sound "B" and extension ".ogg", the first probe is "Sounds/A/B.ogg".
     */
    private String getSoundPath(int soundId)
    {
        String name = converter.getName(soundId);
        String extension = soundProperties.getExtensionOfSound(soundId);

        String filename = "Sounds/" + converter.getName(currLocationID) + "/" + name + extension;
        if (!manager.isLoaded(filename))
        {
            filename = "Sounds/Permanents/" + name + extension;
            if (!manager.isLoaded(filename))
            {
                filename = "Sounds/SemiPermanents/" + name + extension;
                if (!manager.isLoaded(filename))
                {
                    if (zoom != null)
                    {
                        filename = "Sounds/" + converter.getName(zoomID) + "/" + name + extension;
                        if (manager.isLoaded(filename))
                        {
                            return filename;
                        }
                    }

                    filename = "Sounds/" + converter.getName(lastLocationID) + "/" + name + extension;
                    if (!manager.isLoaded(filename))
                    {
                        if (parents != null)
                        {
                            for (int i = 0; i != parents.size; ++i)
                            {
                                filename = "Sounds/" + converter.getName(parents.get(i)) + "/" + name + extension;
                                if (manager.isLoaded(filename))
                                {
                                    return filename;
                                }
                            }
                        }
                        filename = null;
                    }
                }
            }
        }

        return filename;
    }

    /**
     * Prepare for loading theme of given ID. After preparing theme it should be obtained
     * and cared of on your own.
     *
     * @param themeId must be valid.
     */
    public void loadTheme(int themeId)
    {
        String fullname = getThemesPath(themeId);
        if (fullname != null)
        {
            // The count goes up on every call, even when the file is already loaded, so each
            // loadTheme must be matched by one unloadTheme.
            soundEffectInstanceMap.put(themeId, soundEffectInstanceMap.get(themeId, 0) + 1);
            if (!manager.isLoaded(fullname))
            {
                // Queued only when not loaded, so the manager holds one reference whatever the
                // count in soundEffectInstanceMap.
                manager.load(fullname, musicClass);
                isLoaded = false;
            }
        }
    }

    /**
     * Gets previously loaded theme.
     *
     * @param themeId must be valid.
     */
    public Music getTheme(int themeId)
    {
        String filename = getThemesPath(themeId);
        if (filename != null && manager.isLoaded(filename))
        {
            return manager.get(filename, musicClass);
        }

        return null;
    }

    /**
     * Unloads given theme.
     *
     * @param themeId must be valid.
     */
    public void unloadTheme(int themeId)
    {
        String filename = getThemesPath(themeId);
        if (filename != null)
        {
            // Only the call that releases the last reference unloads the file. A theme loaded
            // twice has count 2; the first unload lowers it to 1, and the second unloads the music
            // and lowers it to 0. Math.max keeps extra unloads at 0.
            if (soundEffectInstanceMap.get(themeId, 0) == 1)
            {
                if (manager.isLoaded(filename))
                {
                    manager.unload(filename);
                }
            }

            soundEffectInstanceMap.put(themeId, Math.max(soundEffectInstanceMap.get(themeId, 0) - 1, 0));
        }
    }

    /**
     * Gets filename of themes by giving its id.
     *
     * @param themeId must be valid.
     *
     * @return fullname of file.
     */
    private String getThemesPath(int themeId)
    {
        String name = converter.getName(themeId);

        String filename;
        // The folder is picked by theme type, and all three known types are .ogg files; any other
        // type yields an empty string.
        switch (ThemeTypes.getThemeType(themeId))
        {
            case Soundtrack:
                filename = "Themes/Soundtracks/" + name + ".ogg";
                break;
            case Movie:
                filename = "Themes/Movies/" + name + ".ogg";
                break;
            case Effect:
                filename = "Themes/Effects/" + name + ".ogg";
                break;
            default:
                filename = "";
                break;
        }

        return filename;
    }

    public boolean isAnimationPresent(int ID)
    {
        return atlasPresence.hasAnimationAtlas(ID);
    }

    /**
     * Prepares animation to load. After preparing animation it should be obtained
     * and cared of on your own.
     *
     * @param ID must be valid.
     */
    public void loadAnimation(int ID)
    {
        // Each call queues the atlas without checking whether it is loaded. AssetManager counts
        // repeated loads of one file as extra references, while unloadAnimation releases one per
        // call.
        String filename = "Animations/" + converter.getName(ID) + ".atlas";
        manager.load(filename, atlasClass);
        isLoaded = false;
    }

    /**
     * Gets TextureAtlas object which represents animation.
     *
     * @param ID - id must be a basic valid id.
     * @param report
     */
    public TextureAtlas getAnimation(int ID, Report report)
    {
        // Returns null and optionally logs if the atlas is not loaded yet, for example when it is
        // still queued before update has finished.
        String filename = "Animations/" + converter.getName(ID) + ".atlas";
        TextureAtlas atlas;
        if (manager.isLoaded(filename))
        {
            atlas = manager.get(filename, atlasClass);
        }
        else
        {
            if (report == Report.ReportOnFail)
                Gdx.app.log("Error", "Animation: " + converter.getName(ID) + " is not loaded.");

            atlas = null;
        }
        return atlas;
    }

    /**
     * Unloads animation.
     *
     * @param ID - id must be valid.
     */
    public void unloadAnimation(int ID)
    {
        String filename = "Animations/" + converter.getName(ID) + ".atlas";
        if (manager.isLoaded(filename))
        {
            manager.unload(filename);
        }
    }

    /**
     * Gets TextureRegion of permanents.
     *
     * @param ID - id must be valid.
     */
    public TextureRegion getPermanent(int ID)
    {
        return getPermanent(ID, Report.ReportOnFail);
    }

    /**
     * Gets TextureRegion of permanents.
     *
     * @param ID - id must be valid.
     * @param report
     */
    private TextureRegion getPermanent(int ID, Report report)
    {
        // Search order: Basic, Chronicle, then Achievements atlas. The first hit is cached in
        // permanentRegions. assignBasicAssets must have run, because all three atlases are
        // dereferenced here without null checks.
        TextureRegion region;
        if (permanentRegions.containsKey(ID))
        {
            region = permanentRegions.get(ID);
        }
        else
        {
            String name = converter.getName(ID);
            region = permanents.findRegion(name);
            if (region != null)
            {
                permanentRegions.put(ID, region);
            }
            else
            {
                region = movieAtlas.findRegion(name);
                if (region != null)
                {
                    permanentRegions.put(ID, region);
                }
                else
                {
                    region = achivemnts.findRegion(name);
                    if (region != null)
                    {
                        permanentRegions.put(ID, region);
                    }
                    else
                    {
                        if (report == Report.ReportOnFail)
                            Gdx.app.log("Error", "Permanent region: " + name + " is missing.");

                        region = null;
                    }
                }
            }
        }

        return region;
    }

    /**
     * Creates loader for all resource for given location id.
     * There can be created only one location at time.
     *
     * @param locationID must be a basic valid id.
     */
    public void loadLocationAssets(int locationID)
    {
        // Only one location switch can be pending. A request for the current location, or any
        // request made while a switch is pending, is dropped without notice.
        if (locationID == currLocationID || locationSwitching)
            return;

        locationSwitching = true;
        isLoaded = false;
        newLocationID = locationID;

        String newLocationName = converter.getName(newLocationID);
        // newLocation supplies both the parent list and the visited flag used below.
        Location newLocation = locations.getLocation(newLocationID);

        String filename = "Locations/" + newLocationName + ".jpg";
        manager.load(filename, textureClass, parameterNearest);

        // The parents' atlases and sounds are queued as well, so after the switch parent objects
        // can be looked up and parent sounds found by getSoundPath.
        loadLocationDependencies(newLocationID, newLocationName, newLocation, true);
        if (newLocation.hasParents())
        {
            IntArray parents = newLocation.getParents();
            for (int i = 0; i != parents.size; ++i)
            {
                int parent = parents.get(i);
                loadLocationDependencies(parent, converter.getName(parent), locations.getLocation(parent), true);
            }
        }

        // Semi-permanent sounds are queued only on the first visit and recorded in soundsToRecord
        // so a saved game reloads them.
        if (!newLocation.isVisited())
        {
            IntArray soundsIds = locations.getLocation(newLocationID).getSemiPermanentsLoadingSounds();
            if (soundsIds != null)
            {
                for (int index = 0; index != soundsIds.size; ++index)
                {
                    int ID = soundsIds.get(index);

                    String name = converter.getName(ID);
                    filename = "Sounds/SemiPermanents/" + name + soundProperties.getExtensionOfSound(ID);

                    manager.load(filename, soundClass);
                    soundsToRecord.add(filename);
                }
            }
        }
    }

    /**
     * Switches location assets. This function can be called only if
     * {@link #loadLocationAssets} was called.
     */
    public void switchLocationAssets()
    {
        // Each call advances the manager by one step. The swap runs only once the manager and
        // AndroidSounds are both ready and a location switch is pending; until then the method
        // only refreshes isLoaded.
        isLoaded = manager.update() && androidSounds.isReady();
        if (isLoaded)
        {
            androidSounds.clearState();

            if (locationSwitching)
            {
                // These caches hold regions of atlases that are about to be unloaded or replaced,
                // so they must be emptied before any lookup can return a stale region.
                locationSupportRegions.clear();
                locationRegions.clear();
                zoomSupportRegions.clear();
                zoomRegions.clear();

                locationSwitching = false;

                // The ids shift first; the unload steps below use lastLocationName and the
                // assignments use currLocationName.
                lastLocationID = currLocationID;
                currLocationID = newLocationID;

                String currLocationName = converter.getName(currLocationID);
                String lastLocationName = converter.getName(lastLocationID);

                // The old background is unloaded only now, after the new one finished loading, so
                // getMainLocation keeps a drawable texture throughout the switch.
                String filename = "Locations/" + lastLocationName + ".jpg";
                if (manager.isLoaded(filename))
                {
                    manager.unload(filename);
                }

                filename = "Locations/" + currLocationName + ".jpg";
                if (manager.isLoaded(filename))
                {
                    locationTexture = manager.get(filename, textureClass);
                }

                filename = "Objects/" + lastLocationName + ".atlas";
                if (manager.isLoaded(filename))
                {
                    manager.unload(filename);
                }

                filename = "Objects/" + currLocationName + ".atlas";
                if (manager.isLoaded(filename))
                {
                    locationObjects = manager.get(filename, atlasClass);
                }
                else
                {
                    // Set to null when the location has no object atlas, so lookups skip it rather
                    // than reading the previous location's atlas.
                    locationObjects = null;
                }

                filename = "Objects/" + currLocationName + ".png";
                if (manager.isLoaded(filename))
                {
                    // TextureData.prepare followed by consumePixmap gives a CPU pixmap for pixel
                    // tests. The previous pixmap is disposed first because this class owns it.
                    Texture texture = manager.get(filename, textureClass);
                    TextureData data = texture.getTextureData();
                    data.prepare();
                    if (locationPixmap != null)
                    {
                        locationPixmap.dispose();
                    }

                    locationPixmap = data.consumePixmap();
                }

                filename = "ObjectsSupport/" + lastLocationName + ".atlas";
                if (manager.isLoaded(filename))
                {
                    manager.unload(filename);
                }

                filename = "ObjectsSupport/" + currLocationName + ".atlas";
                if (manager.isLoaded(filename))
                {
                    locationObjectsSupport = manager.get(filename, atlasClass);
                }
                else
                {
                    // Set to null for the same reason as locationObjects: absent support atlases
                    // must not fall back to the previous location's.
                    locationObjectsSupport = null;
                }

                // Reset here and reassigned below only when the new location has parents.
                parents = null;
                // Parents of the previous location that the new one does not share have their
                // atlases and location sounds unloaded, and shared parents stay loaded. For
                // example, with previous parents {5, 7} and current parents {7}, only 5's files
                // are released.
                if (!lastLocationName.isEmpty())
                {
                    Location lastLocation = locations.getLocation(lastLocationID);
                    IntArray currentLocationParents = null;

                    if (locations.getLocation(currLocationID).hasParents())
                    {
                        currentLocationParents = locations.getLocation(currLocationID).getParents();
                    }
                    if (lastLocation.hasParents())
                    {
                        IntArray parents = lastLocation.getParents();
                        for (int i = 0; i != parents.size; ++i)
                        {
                            int parentId = parents.get(i);
                            if (currentLocationParents == null || !currentLocationParents.contains(parentId))
                            {
                                String parentLocationName = converter.getName(parentId);
                                filename = "Objects/" + parentLocationName + ".atlas";
                                if (manager.isLoaded(filename))
                                {
                                    manager.unload(filename);
                                }

                                filename = "ObjectsSupport/" + parentLocationName + ".atlas";
                                if (manager.isLoaded(filename))
                                {
                                    manager.unload(filename);
                                }

                                Array<String> soundList = soundProperties.getSoundsOfLocation(parentId);
                                if (soundList != null)
                                {
                                    for (int j = 0; j != soundList.size; ++j)
                                    {
                                        String soundName = soundList.get(j);
                                        String fullname = "Sounds/" + parentLocationName
                                                + "/" + soundName + soundProperties.getExtensionOfSound(converter.getId(soundName));
                                        if (manager.isLoaded(fullname))
                                        {
                                            manager.unload(fullname);
                                        }
                                    }
                                }
                            }
                        }

                        // Both parent lists are emptied here and refilled in the next block from
                        // the current location's parents.
                        parentLocationObjects.clear();
                        parentLocationObjectsSupport.clear();
                    }
                }

                if (!currLocationName.isEmpty())
                {
                    Location currLocation = locations.getLocation(currLocationID);
                    if (currLocation.hasParents())
                    {
                        parents = currLocation.getParents();

                        // Parent pixmaps are disposed and rebuilt from the Objects png of each
                        // current parent.
                        for (Pixmap pixmap : parentLocationPixmap)
                            pixmap.dispose();
                        parentLocationPixmap.clear();

                        for (int i = 0; i != parents.size; ++i)
                        {
                            String parentLocationName = converter.getName(parents.get(i));

                            filename = "Objects/" + parentLocationName + ".atlas";
                            if (manager.isLoaded(filename))
                            {
                                parentLocationObjects.add(manager.get(filename, atlasClass));
                            }

                            filename = "Objects/" + parentLocationName + ".png";
                            if (manager.isLoaded(filename))
                            {
                                Texture texture = manager.get(filename, textureClass);
                                TextureData data = texture.getTextureData();
                                data.prepare();

                                parentLocationPixmap.add(data.consumePixmap());
                            }

                            filename = "ObjectsSupport/" + parentLocationName + ".atlas";
                            if (manager.isLoaded(filename))
                            {
                                parentLocationObjectsSupport.add(manager.get(filename, atlasClass));
                            }
                        }
                    }
                }

                // Retries deferred unloads. The sound name is the text between the last '/' and
                // the first '.', so "Sounds/Permanents/Click.wav" gives "Click". Entries whose
                // file is already gone are dropped.
                for (Iterator<String> iterator = soundsToUnload.iterator(); iterator.hasNext(); )
                {
                    String fullname = iterator.next();
                    if (manager.isLoaded(fullname))
                    {
                        String name = fullname.substring(fullname.lastIndexOf('/') + 1, fullname.indexOf('.'));
                        if (!sounds.mayBePlaying(converter.getId(name)))
                        {
                            manager.unload(fullname);
                            iterator.remove();
                        }
                    }
                    else
                    {
                        iterator.remove();
                    }
                }

                // The previous location's own sounds are released. A sound that may be playing is
                // deferred to soundsToUnload, the rest are unloaded now, and both kinds leave
                // soundsToRecord.
                if (lastLocationID != -1)
                {
                    Array<String> soundList = soundProperties.getSoundsOfLocation(lastLocationID);
                    if (soundList != null)
                    {
                        for (int i = 0; i != soundList.size; ++i)
                        {
                            String name = soundList.get(i);
                            int id = converter.getId(name);
                            String filenameOfSound = name + soundProperties.getExtensionOfSound(id);
                            if (manager.isLoaded("Sounds/" + lastLocationName + "/" + filenameOfSound))
                            {
                                if (sounds.mayBePlaying(id))
                                {
                                    soundsToUnload.add("Sounds/" + lastLocationName + "/" + filenameOfSound);
                                }
                                else
                                {
                                    manager.unload("Sounds/" + lastLocationName + "/" + filenameOfSound);
                                }

                                soundsToRecord.removeValue("Sounds/" + lastLocationName + "/" + filenameOfSound, false);
                            }
                        }
                    }
                }

                // When the previous location is not marked visited, the current location's
                // semi-permanent unloading list is applied, and each released path also leaves
                // soundsToRecord.
                if (lastLocationID != -1 && !locations.getLocation(lastLocationID).isVisited())
                {
                    IntArray soundsIds = locations.getLocation(currLocationID).getSemiPermanentsUnloadingSounds();
                    if (soundsIds != null)
                    {
                        for (int index = 0; index != soundsIds.size; ++index)
                        {
                            int ID = soundsIds.get(index);

                            String name = converter.getName(ID);
                            String extension = soundProperties.getExtensionOfSound(ID);
                            if (manager.isLoaded("Sounds/SemiPermanents/" + name + extension))
                            {
                                manager.unload("Sounds/SemiPermanents/" + name + extension);
                                soundsToRecord.removeValue("Sounds/SemiPermanents/" + name + extension, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates loader of zoom for based on its "id". There can be only created
     * one zoom at time. If previous one is still being switched then new one will not be loaded.
     *
     * @param ID - id must be valid.
     */
    public void loadZoom(int ID)
    {
        // Only one zoom can be pending. A request for the same zoom, or any request made while a
        // switch is running, returns without queuing.
        if (zoomID == ID || zoomSwitching)
            return;

        isLoaded = false;
        zoomSwitching = true;
        zoomID = ID;

        String name = converter.getName(ID);
        String filename = "Zooms/" + name + ".png";
        manager.load(filename, textureClass, parameterLinear);

        filename = "Objects/" + name + ".atlas";
        // atlasPresence is consulted so that absent atlases are not queued, since a queued missing
        // file would fail the load.
        if (atlasPresence.hasObjectAtlas(ID))
        {
            manager.load(filename, atlasClass);
        }

        filename = "ObjectsSupport/" + name + ".atlas";
        if (atlasPresence.hasObjectSupportAtlas(ID))
        {
            manager.load(filename, atlasClass);
        }

        // Only sounds with a reference in sounds are queued, matching the filter
        // loadLocationDependencies uses for locations.
        Array<String> soundList = soundProperties.getSoundsOfLocation(ID);
        if (soundList != null)
        {
            for (int i = 0; i != soundList.size; ++i)
            {
                String soundName = soundList.get(i);
                int id = converter.getId(soundName);
                if (sounds.hasSoundReference(id))
                {
                    manager.load("Sounds/" + name + "/" + soundName + soundProperties.getExtensionOfSound(id), soundClass);
                }
            }
        }
    }

    /**
     * Removes from memory zoom for location with given id. If at the moment of unloading any of
     * its sounds may be playing then it will be unloaded at
     * {@link #switchLocationAssets} call.
     *
     * @param ID - id must be valid.
     */
    public void unloadZoom(int ID)
    {
        // The zoom caches are cleared whether or not ID is the open zoom, so the next lookups
        // search the atlases again.
        String name = converter.getName(ID);
        zoomSupportRegions.clear();
        zoomRegions.clear();

        String filename = "Zooms/" + name + ".png";
        if (manager.isLoaded(filename))
        {
            manager.unload(filename);
        }

        filename = "Objects/" + name + ".atlas";
        if (manager.isLoaded(filename))
        {
            manager.unload(filename);
        }

        filename = "ObjectsSupport/" + name + ".atlas";
        if (manager.isLoaded(filename))
        {
            manager.unload(filename);
        }

        filename = "Objects/" + name + ".png";
        if (manager.isLoaded(filename))
        {
            manager.unload(filename);
        }

        // Fields are reset only for the open zoom. zoomPixmap and zoomObjectPixmap stay allocated
        // until update replaces them on the next zoom switch.
        if (zoomID == ID)
        {
            zoom = null;
            zoomObjects = null;
            zoomObjectsSupport = null;
            zoom = null;
            zoomID = 0;
        }

        Array<String> soundList = soundProperties.getSoundsOfLocation(ID);
        if (soundList != null)
        {
            for (int i = 0; i != soundList.size; ++i)
            {
                String sound = soundList.get(i);
                int id = converter.getId(sound);
                filename = "Sounds/" + name + "/" + sound + soundProperties.getExtensionOfSound(id);
                if (manager.isLoaded(filename))
                {
                    // Sounds that may still be playing are deferred to the retry loop in
                    // switchLocationAssets instead of being unloaded here.
                    if (sounds.mayBePlaying(id))
                    {
                        soundsToUnload.add(filename);
                    }
                    else
                    {
                        manager.unload(filename);
                    }
                }
            }
        }
    }

    /**
     * Each call queues the file again; see getOther and unloadOther, which build the same
     * Miscellaneous/Others path.
     */
    public void loadOther(String name)
    {
        String filename = "Miscellaneous/Others/" + name + ".png";
        isLoaded = false;
        manager.load(filename, textureClass, parameterLinear);
    }

    public Texture getOther(String name)
    {
        String filename = "Miscellaneous/Others/" + name + ".png";
        if (manager.isLoaded(filename))
        {
            return manager.get(filename, textureClass);
        }

        return null;
    }

    /**
     * Removes given file from memory.
     *
     * @param name must be a valid file name.
     */
    public void unloadOther(String name)
    {
        String filename = "Miscellaneous/Others/" + name + ".png";
        if (manager.isLoaded(filename))
        {
            manager.unload(filename);
        }
    }

    /**
     * Queued only when not loaded yet, so repeated calls add no manager references; nearest
     * filtering is used.
     */
    public void loadTextureWithLowQuality(String fullname)
    {
        if (!manager.isLoaded(fullname))
        {
            manager.load(fullname, textureClass, parameterNearest);
            isLoaded = false;
        }
    }

    /**
     * Same as the low-quality variant, but with linear filtering.
     */
    public void loadTextureWithHighQuality(String fullname)
    {
        if (!manager.isLoaded(fullname))
        {
            manager.load(fullname, textureClass, parameterLinear);
            isLoaded = false;
        }
    }

    /**
     * Untyped lookup for any loaded file, including the Pixmap masks that loadBasicAssets queues.
     */
    public Object getFile(String fullname)
    {
        if (manager.isLoaded(fullname))
        {
            return manager.get(fullname);
        }

        return null;
    }

    /**
     * Removes given file from memory.
     *
     * @param fullname must be a valid file name.
     */
    public void unloadFile(String fullname)
    {
        if (manager.isLoaded(fullname))
        {
            manager.unload(fullname);
        }
    }

    /**
     * The method blocks the thread and finishes loading assets.
     */
    public void finishLoading()
    {
        // Blocks until every queued file is loaded, then runs update so a pending zoom switch
        // completes. A pending location switch still needs switchLocationAssets.
        manager.finishLoading();
        update();
    }

    /**
     * Gets progress from 0 to 1.
     */
    public float getProgress()
    {
        // Averages manager progress with the sound helper's readiness, which counts as 0 or 1.
        // With the manager at 0.6, the result is 0.3 while sounds are not ready and 0.8 once they
        // are.
        return (manager.getProgress() + (androidSounds.isReady() ? 1f : 0f)) / 2;
    }

    /**
     * Updates assets and returns whether the assets are all loaded.
     *
     * @return True if everything is loaded otherwise false.
     */
    public boolean update()
    {
        // Same readiness test as switchLocationAssets; here it completes a pending zoom switch
        // instead of a location switch.
        isLoaded = manager.update() && androidSounds.isReady();
        if (isLoaded && zoomSwitching)
        {
            androidSounds.clearState();
            zoomSwitching = false;

            String zoomName = converter.getName(zoomID);

            String filename = "Zooms/" + zoomName + ".png";
            if (manager.isLoaded(filename))
            {
                zoom = manager.get(filename, textureClass);
                // Menu-style zooms get no background pixmap, so hasZoomPixel must not be used on
                // them.
                if (!locations.getLocation(zoomID).isMenuStyle())
                {
                    TextureData data = zoom.getTextureData();
                    data.prepare();
                    if (zoomPixmap != null)
                    {
                        zoomPixmap.dispose();
                    }

                    zoomPixmap = data.consumePixmap();
                }
            }

            // Unlike the location swap, a zoom whose atlas is absent keeps the previous atlas
            // references; unloadZoom resets them to null for the open zoom.
            filename = "Objects/" + zoomName + ".atlas";
            if (manager.isLoaded(filename))
            {
                zoomObjects = manager.get(filename, atlasClass);
            }

            filename = "ObjectsSupport/" + zoomName + ".atlas";
            if (manager.isLoaded(filename))
            {
                zoomObjectsSupport = manager.get(filename, atlasClass);
            }

            filename = "Objects/" + zoomName + ".png";
            if (manager.isLoaded(filename))
            {
                Texture texture = manager.get(filename, textureClass);
                TextureData data = texture.getTextureData();
                data.prepare();
                if (zoomObjectPixmap != null)
                {
                    zoomObjectPixmap.dispose();
                }

                zoomObjectPixmap = data.consumePixmap();
            }
        }

        return isLoaded;
    }

    /**
     * Gets auxiliary location background.
     *
     * @return auxiliary background, null if it is not loaded.
     */
    public Texture getAuxiliaryLocation()
    {
        // Resolves the path from auxiliaryLocationID on each call, so after an unload (id 0) it
        // looks up whatever name id 0 maps to.
        String name = "Locations/" + converter.getName(auxiliaryLocationID) + ".jpg";
        return manager.isLoaded(name) ? manager.get(name, textureClass) : null;
    }

    /**
     * Gets auxiliary object for requester for location. If object doesn't exists then
     * it either reports error or fails silently.
     *
     * @param id - to get
     * @param report
     *
     * @return texture region for given ID or null
     */
    public TextureRegion getAuxiliaryObject(int id, Report report)
    {
        // Searches the auxiliary object atlas, its support atlas, then the parents' object and
        // support atlases. Results are not cached, because the auxiliary atlases can change
        // independently of the caches.
        String name = converter.getName(id);
        if (auxiliaryLocationObjects != null)
        {
            TextureAtlas.AtlasRegion region = auxiliaryLocationObjects.findRegion(name);
            if (region != null)
                return region;
        }
        if (auxiliaryLocationObjectsSupport != null)
        {
            TextureAtlas.AtlasRegion region = auxiliaryLocationObjectsSupport.findRegion(name);
            if (region != null)
                return region;
        }
        for (TextureAtlas atlas : auxiliaryParentLocationObjects)
        {
            TextureAtlas.AtlasRegion region = atlas.findRegion(name);
            if (region != null)
                return region;
        }
        for (TextureAtlas atlas : auxiliaryParentLocationObjectsSupport)
        {
            TextureAtlas.AtlasRegion region = atlas.findRegion(name);
            if (region != null)
                return region;
        }
        if (report == Report.ReportOnFail)
            Gdx.app.log("Error", "Layer for item named: " + name + " is missing.");

        return null;
    }

    /**
     * Obtains already loaded object atlases of auxiliary location and its parents.
     */
    public void obtainAuxiliaryLocationTextures()
    {
        // Call after loading has finished. Files still queued are skipped, and the parent lists
        // are appended to without being cleared.
        String name = converter.getName(auxiliaryLocationID);
        String filename = "Objects/" + name + ".atlas";
        if (manager.isLoaded(filename))
        {
            auxiliaryLocationObjects = manager.get(filename, atlasClass);
        }

        filename = "ObjectsSupport/" + name + ".atlas";
        if (manager.isLoaded(filename))
        {
            auxiliaryLocationObjectsSupport = manager.get(filename, atlasClass);
        }

        Location auxiliaryLocation = locations.getLocation(auxiliaryLocationID);
        if (auxiliaryLocation.hasParents())
        {
            IntArray parents = auxiliaryLocation.getParents();
            for (int i = 0; i != parents.size; ++i)
            {
                String parentLocationName = converter.getName(parents.get(i));
                filename = "Objects/" + parentLocationName + ".atlas";
                if (manager.isLoaded(filename))
                {
                    auxiliaryParentLocationObjects.add(manager.get(filename, atlasClass));
                }

                filename = "ObjectsSupport/" + parentLocationName + ".atlas";
                if (manager.isLoaded(filename))
                {
                    auxiliaryParentLocationObjectsSupport.add(manager.get(filename, atlasClass));
                }
            }
        }
    }

    /**
     * Issues loading of background and object atlases for auxiliary location.
     *
     * @param locationId must be valid.
     */
    public void loadAuxiliaryLocationTextures(int locationId)
    {
        // When the id is the current location, its files are already loaded, so only the id is
        // recorded. When it matches the existing auxiliary id, nothing happens.
        if (locationId == currLocationID)
        {
            auxiliaryLocationID = locationId;
        }
        else if (locationId != auxiliaryLocationID)
        {
            isLoaded = false;
            String locationName = converter.getName(locationId);

            String filename = "Locations/" + locationName + ".jpg";
            manager.load(filename, textureClass, parameterLinear);

            // Sounds are not queued for auxiliary locations, and a null Location is passed because
            // loadLocationDependencies does not use it.
            loadLocationDependencies(locationId, locationName, null, false);
            auxiliaryLocationID = locationId;

            Location auxiliaryLocation = locations.getLocation(locationId);
            if (auxiliaryLocation.hasParents())
            {
                IntArray parents = auxiliaryLocation.getParents();
                for (int i = 0; i != parents.size; ++i)
                {
                    int parent = parents.get(i);
                    loadLocationDependencies(parent, converter.getName(parent), null, false);
                }
            }
        }
    }

    /**
     * Unloads given location textures.
     *
     * @param locationID must be valid.
     */
    public void unloadAuxiliaryLocationTextures(int locationID)
    {
        // Nothing is released for the current location, because these paths are shared with the
        // main location's assets.
        if (locationID != currLocationID)
        {
            String name = converter.getName(locationID);
            String filename = "Locations/" + name + ".jpg";
            if (manager.isLoaded(filename))
            {
                manager.unload(filename);
            }

            filename = "Objects/" + name + ".atlas";
            if (manager.isLoaded(filename))
            {
                manager.unload(filename);
            }

            filename = "ObjectsSupport/" + name + ".atlas";
            if (manager.isLoaded(filename))
            {
                manager.unload(filename);
            }

            Location auxiliaryLocation = locations.getLocation(locationID);
            if (auxiliaryLocation.hasParents())
            {
                IntArray parents = auxiliaryLocation.getParents();
                for (int i = 0; i != parents.size; ++i)
                {
                    String parentLocationName = converter.getName(parents.get(i));
                    filename = "Objects/" + parentLocationName + ".atlas";
                    if (manager.isLoaded(filename))
                    {
                        manager.unload(filename);
                    }

                    filename = "ObjectsSupport/" + parentLocationName + ".atlas";
                    if (manager.isLoaded(filename))
                    {
                        manager.unload(filename);
                    }
                }
            }

            auxiliaryLocationObjects = null;
            auxiliaryLocationObjectsSupport = null;
            auxiliaryParentLocationObjects.clear();
            auxiliaryParentLocationObjectsSupport.clear();
            auxiliaryLocationID = 0;
        }
    }

    /**
     * Issues loading of object atlases of location and, if requested, its sounds.
     */
    private void loadLocationDependencies(int locationId, String locationName, Location location, boolean areSoundsToBeLoad)
    {
        // atlasPresence decides which object atlases exist. The sound folder is named after the
        // location and filtered to sounds that have a reference in sounds.
        if (atlasPresence.hasObjectAtlas(locationId))
        {
            manager.load("Objects/" + locationName + ".atlas", atlasClass);
        }

        if (atlasPresence.hasObjectSupportAtlas(locationId))
        {
            manager.load("ObjectsSupport/" + locationName + ".atlas", atlasClass);
        }

        if (areSoundsToBeLoad)
        {
            Array<String> soundList = soundProperties.getSoundsOfLocation(locationId);
            if (soundList != null)
            {
                for (int i = 0; i != soundList.size; ++i)
                {
                    String soundName = soundList.get(i);
                    if (sounds.hasSoundReference(converter.getId(soundName)))
                    {
                        manager.load("Sounds/" + locationName + "/" + soundName
                                + soundProperties.getExtensionOfSound(converter.getId(soundName)), soundClass);
                    }
                }
            }
        }
    }

    public void loadBasicAssets()
    {
        // The names returned for key -1000 are loaded from Sounds/Permanents, the folder
        // getSoundPath searches second.
        Array<String> permanents = soundProperties.getSoundsOfLocation(-1000);
        for (String permanent : permanents)
        {
            manager.load("Sounds/Permanents/" + permanent
                    + soundProperties.getExtensionOfSound(converter.getId(permanent)), soundClass);
        }

        manager.load("Miscellaneous/Permanents/Basic.atlas", atlasClass);
        manager.load("Miscellaneous/Permanents/Chronicle.atlas", atlasClass);
        manager.load("Miscellaneous/Permanents/Achievements.atlas", atlasClass);

        manager.load("Icons/IconsSmall.atlas", atlasClass);
        manager.load("Icons/IconsLarge.atlas", atlasClass);

        // The three masks are queued as Pixmap, not Texture, so they must be fetched with getFile
        // or the Pixmap type.
        manager.load("Miscellaneous/Others/BorderMask.png", pixmapClass);
        manager.load("Miscellaneous/Others/HintMask.png", pixmapClass);
        manager.load("Miscellaneous/Others/InventoryMask.png", pixmapClass);

        isLoaded = false;
    }

    /**
     * Must follow the completion of loadBasicAssets, because AssetManager.get throws for files
     * that are not loaded yet.
     */
    public void assignBasicAssets()
    {
        permanents = manager.get("Miscellaneous/Permanents/Basic.atlas", atlasClass);
        movieAtlas = manager.get("Miscellaneous/Permanents/Chronicle.atlas", atlasClass);
        achivemnts = manager.get("Miscellaneous/Permanents/Achievements.atlas", atlasClass);
        iconsSmall = manager.get("Icons/IconsSmall.atlas", atlasClass);
        iconsLarge = manager.get("Icons/IconsLarge.atlas", atlasClass);
    }

    @Override
    public void serialize(Kryo kryo, Output output)
    {
        // Only the recorded sound paths are saved. deserialize queues them again, and a later
        // update or switchLocationAssets must finish that load.
        kryo.writeObject(output, soundsToRecord);
    }

    @Override
    public SerializeResult deserialize(Kryo kryo, Input input)
    {
        // Each saved path is queued as a Sound and recorded again, so a later save keeps it.
        for (Object name : kryo.readObject(input, Array.class))
        {
            String soundName = (String) name;
            manager.load(soundName, soundClass);
            soundsToRecord.add(soundName);
        }

        return SerializeResult.DONE;
    }

    /**
     * Release all of the resources and it is essential to call it on game end.
     */
    @Override
    public void dispose()
    {
        // The manager is disposed first, and then the atlases and pixmaps this class holds
        // references to are disposed.
        manager.dispose();
        if (locationObjects != null)
        {
            locationObjects.dispose();
        }

        if (locationObjectsSupport != null)
        {
            locationObjectsSupport.dispose();
        }

        if (zoomObjects != null)
        {
            zoomObjects.dispose();
        }

        if (zoomObjectsSupport != null)
        {
            zoomObjectsSupport.dispose();
        }

        for (TextureAtlas atlas : parentLocationObjects)
        {
            atlas.dispose();
        }

        for (TextureAtlas atlas : parentLocationObjectsSupport)
        {
            atlas.dispose();
        }

        for (TextureAtlas atlas : auxiliaryParentLocationObjects)
        {
            atlas.dispose();
        }

        for (TextureAtlas atlas : auxiliaryParentLocationObjectsSupport)
        {
            atlas.dispose();
        }

        if (locationPixmap != null)
        {
            locationPixmap.dispose();
        }

        if (zoomObjectPixmap != null)
        {
            zoomObjectPixmap.dispose();
        }

        for (Pixmap pixmap : parentLocationPixmap)
        {
            pixmap.dispose();
        }

        if (getAuxiliaryLocation() != null)
        {
            getAuxiliaryLocation().dispose();
        }
    }

    public void writeOut()
    {
        // Debug helper that logs every asset the manager currently tracks, sorted by name.
        Array<String> names = manager.getAssetNames();
        names.sort();
        for (String name : names)
        {
            Gdx.app.log("ASSET NAME", name);
        }
    }
}
