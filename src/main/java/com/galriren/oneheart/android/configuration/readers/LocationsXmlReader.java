/*
 * Builds LocationDescription objects from a locations XML document through the libGDX XmlReader
 * callbacks, using a stack of open element names so attribute and text know which element their
 * data belongs to. open starts a new location or sets the menu_style flag, text fills the current
 * location from each child element, and close stores the finished location in
 * configuration.locations under its converted id. An animation attribute is held in a field until
 * that element's text arrives and is then combined with it.
 */
package com.galriren.oneheart.android.configuration.readers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.XmlReader;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.data.LocationDescription;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.screens.OneHeart;

class LocationsXmlReader extends XmlReader {

    private final Configuration configuration;
    private final NameConverter converter;
    private final Sounds sounds;
    /**
     * Location under construction; every tag except location itself needs a location element
     * opened first.
     */
    LocationDescription location;
    /**
     * Upper-bits part from an animation attribute, waiting for that element's text; zero when no
     * attribute came before.
     */
    private int argument;

    private Array<String> stack = new Array<String>(8);

    LocationsXmlReader(Configuration configuration, OneHeart game) {
        this.configuration = configuration;
        // Cast to Sounds; a module of another type throws ClassCastException during construction.
        sounds = (Sounds) game.getModule(46);
        converter = game.getNameConverter();
    }

    @Override
    protected void open(String name) {
        switch (name) {
            case "location":
                location = new LocationDescription();
                break;
            case "menu_style":
                // menu_style is an empty marker, so its flag is set on open.
                location.isMenuStyle = true;
                break;
        }

        // Every element is pushed, known or not, so close always has a matching name to pop.
        stack.add(name);
    }

    @Override
    protected void attribute(String name, String value) {
        String tag = stack.peek();
        switch (tag) {
            case "animation":
                // kept for the next animation text, packed into its upper 16 bits
                argument = converter.getId(value)<<16;
                break;
        }
    }

    @Override
    protected void text(String text) {
        String name = stack.peek();
        switch (name) {
            case "id":
                location.id = converter.getId(text);
                break;
            case "item":
                // Each item element passes one converted id to addItem, in document order.
                location.addItem(converter.getId(text));
                break;
            case "x":
                location.cornerX = Integer.parseInt(text);
                break;
            case "y":
                location.cornerY = Integer.parseInt(text);
                break;
            case "animation":
                // Example: an attribute id of 2 gives argument 131072, and text id 7 then passes
                // 131079 to addAnimation.
                location.addAnimation(converter.getId(text)|argument);
                // Reset so that a following animation without an attribute does not receive this
                // one's upper bits.
                argument = 0;
                break;
            case "game":
                location.addGame(converter.getId(text));
                break;
            case "messages":
                location.message = text;
                break;
            case "music":
                location.music = converter.getId(text);
                break;
            case "map":
                location.mapPlace = converter.getId(text);
                break;
            case "cutscene":
                location.cutscene = converter.getId(text);
                break;
            case "sound":
                location.sound = converter.getId(text);
                sounds.addSoundReference(location.sound);
                break;
            case "load_sound":
                // Created only on the first load_sound, so a location without any keeps the list
                // null.
                if (location.loadSounds == null) {
                    location.loadSounds = new IntArray(false, 2);
                }
                location.loadSounds.add(converter.getId(text));
                break;
            case "unload_sound":
                if (location.unloadSounds == null) {
                    location.unloadSounds = new IntArray(false, 2);
                }
                location.unloadSounds.add(converter.getId(text));
                break;
            case "zoom":
                location.zoom = converter.getId(text);
                break;
            case "noblackout":
                location.noBlackout = converter.getId(text);
                break;
            case "inset_x":
                location.insetX = Integer.parseInt(text);
                break;
            case "inset_y":
                location.insetY = Integer.parseInt(text);
                break;
            case "inset_w":
                location.insetW = Integer.parseInt(text);
                break;
            case "inset_h":
                location.insetH = Integer.parseInt(text);
                break;
            case "parent":
                if (location.parents == null) {
                    // Unlike the sound lists, this list uses the default IntArray constructor.
                    location.parents = new IntArray();
                }
                location.parents.add(converter.getId(text));
                break;
        }
    }

    @Override
    protected void close() {
        String name = stack.pop();
        // Only closing a location stores anything; the entry is keyed by location.id, so the id
        // element must appear inside it.
        if (name.equals("location")) {
            configuration.locations.put(location.id, location);
        }
    }

}
