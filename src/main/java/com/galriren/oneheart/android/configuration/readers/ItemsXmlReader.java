/*
 * Builds ItemDescription objects from an items XML document by handling the libGDX XmlReader
 * callbacks. open creates objects or sets flags from empty marker elements, attribute and text
 * fill fields for the innermost open element, and close stores finished objects. A stack of
 * element names, shared by all four callbacks, tells attribute and text which element their data
 * belongs to. A dependency element switches the reader into a second mode, tracked by
 * isDependencyConsidered, in which the same tag names fill the current DependencyDescription
 * instead of the item. Closing the dependency attaches it to the current item under the last
 * parsed input id, and finished items go into configuration.items keyed by their converted id.
 */
package com.galriren.oneheart.android.configuration.readers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.XmlReader;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.data.DependencyDescription;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.screens.OneHeart;

class ItemsXmlReader extends XmlReader {

    private final Configuration configuration;
    private final NameConverter converter;
    private final Sounds sounds;
    /**
     * Item under construction, replaced on each item open; every item-mode case and the dependency
     * close use it, so an item element must open before any of them.
     */
    ItemDescription item;
    DependencyDescription dependency;
    /**
     * Converted id from the latest input element in dependency mode; nothing here resets it, so it
     * holds the last value parsed when a dependency closes.
     */
    int input;
    /**
     * True from a dependency open until its close; while set, open and text send tags to the
     * dependency and ignore item-only tags.
     */
    boolean isDependencyConsidered;

    /**
     * Names of the currently open elements, innermost last: pushed in open and popped in close, so
     * peek in attribute and text gives the element the data belongs to.
     */
    private Array<String> stack = new Array<String>(8);

    ItemsXmlReader(Configuration configuration, OneHeart game) {
        this.configuration = configuration;
        // The module is cast to Sounds; any other type there throws ClassCastException while the
        // reader is being constructed.
        sounds = (Sounds) game.getModule(46);
        converter = game.getNameConverter();
    }

    @Override
    protected void open(String name) {
        // Empty marker elements such as heart or mask carry no text, so their flags are set here
        // on open rather than in text.
        if (!isDependencyConsidered) {
            switch (name) {
                case "item":
                    item = new ItemDescription();
                    break;
                case "dependency":
                    dependency = new DependencyDescription();
                    // From here until the dependency closes, nested tags such as storyline or
                    // sound fill the dependency, not the item.
                    isDependencyConsidered = true;
                    break;
                case "pickup":
                    // Defaults the pickup target to the item's own id, so the id element must come
                    // before pickup; a pickup element with text then overrides this in text.
                    item.event.pickupItem = item.id;
                    break;
                case "zoom":
                    // Same default-then-override scheme as pickup, with the item's own id as the
                    // zoom target.
                    item.event.zoom = item.id;
                    break;
                case "storyline":
                    item.event.isStoryLine = true;
                    break;
                case "detection_priority":
                    item.isDetectionPriority = true;
                    break;
                case "disappear":
                    item.isDisappearing = true;
                    break;
                case "no_detection":
                    item.isNoDetection = true;
                    break;
                case "inactive":
                    item.isActive = false;
                    break;
                case "thicken":
                    item.isThicken = true;
                    break;
                case "no_thicken":
                    item.isNoThicken = true;
                    break;
                case "nofadeout":
                    item.isFadingOut = false;
                    break;
                case "nofadein":
                    item.isFadingIn = false;
                    break;
                case "looping":
                    item.isLooping = true;
                    break;
                case "transparent":
                    item.isTransparent = true;
                    break;
                case "ellipse":
                    item.isEllipse = true;
                    break;
                case "multiposition":
                    item.isMultiPosition = true;
                    break;
                case "heart":
                    item.isHeart = true;
                    break;
                case "hint":
                    item.isHint = true;
                    break;
                case "mask":
                    item.isMask = true;
                    break;
                case "grab":
                    item.isGrabbed = true;
                    break;
                case "show_far":
                    // show_far needs no target; show_same, handled in text, also records the item
                    // it refers to.
                    item.showMode = ItemDescription.ShowMode.Far;
                    break;
            }
        }
        else {
            // In dependency mode only these tags act on open; any other tag, including a nested
            // item, is only pushed on the stack.
            switch (name) {
                case "storyline":
                    dependency.event.isStoryLine = true;
                    break;
                case "replace":
                    dependency.replace = true;
                    break;
                case "register":
                    dependency.add = true;
                    break;
                case "spawn_opposite":
                    dependency.spawnOpposite = true;
                    break;
                case "save_item":
                    dependency.saveInventoryItem = true;
                    break;
                case "save_altered":
                    dependency.saveAlteredItem = true;
                    break;

            }
        }

        // Pushed after the switch in both modes, so every element, known or not, gets a matching
        // pop in close.
        stack.add(name);
    }

    @Override
    protected void attribute(String name, String value) {
        // Attributes arrive right after their element opens, so the top of the stack is the
        // element that carries them.
        String tag = stack.peek();
        switch (tag) {
            case "animation":
                // attribute id is packed into the upper 16 bits of the animation value
                if (isDependencyConsidered) {
                    dependency.event.animation = converter.getId(value)<<16;
                } else {
                    // Assigns rather than ORs, so it replaces any earlier value; for example an
                    // attribute id of 3 gives 3<<16 = 196608, and text id 5 later ORs this to
                    // 196613.
                    item.event.animation = converter.getId(value)<<16;
                }
                break;
            case "radius":
                // Only the mobile attribute counts, and it is added to radius; the element's text
                // is added again in text, so radius mobile="10" with text 20 adds 30 to whatever
                // radius held.
                if (name.equals("mobile")) {
                    item.radius += Integer.parseInt(value);
                }
                break;
        }
    }

    @Override
    protected void text(String text) {
        // Text goes to the innermost open element; a tag missing from the switch for the current
        // mode is ignored.
        String name = stack.peek();
        if (!isDependencyConsidered) {
            switch (name) {
                case "id":
                    item.id = converter.getId(text);
                    break;
                case "cutscene":
                    item.event.cutscene = converter.getId(text);
                    break;
                case "conversation":
                    item.event.conversation = converter.getId(text);
                    break;
                case "sound":
                    item.event.sound = converter.getId(text);
                    // The sound id is stored on the event and also registered with the sounds
                    // module.
                    sounds.addSoundReference(item.event.sound);
                    break;
                case "sound_use":
                    item.useSound = converter.getId(text);
                    break;
                case "description":
                    item.description = text;
                    break;
                case "message":
                    item.event.message = text;
                    break;
                case "message_inactive":
                    item.inactiveMessage = text;
                    break;
                case "activate":
                    // The list is created only on the first activate, so an item without any keeps
                    // it null; each further activate element appends one id in document order.
                    if (item.event.activateItems == null) {
                        item.event.activateItems = new IntArray(false, 1);
                    }
                    item.event.activateItems.add(converter.getId(text));
                    break;
                case "animation":
                    // ORs the lower bits into the value the animation attribute assigned; without
                    // that attribute it ORs into whatever animation already held.
                    item.event.animation |= converter.getId(text);
                    break;
                case "start":
                    item.event.game = converter.getId(text);
                    break;
                case "deactivate":
                    if (item.event.deactivateItems == null) {
                        item.event.deactivateItems = new IntArray(false, 1);
                    }
                    item.event.deactivateItems.add(converter.getId(text));
                    break;
                case "message_alternative":
                    item.alternativeMessage = text;
                    break;
                case "link_location":
                    item.event.linkLocation = converter.getId(text);
                    break;
                case "throw":
                    if (item.event.throwItems == null) {
                        item.event.throwItems = new IntArray(false, 1);
                    }
                    item.event.throwItems.add(converter.getId(text));
                    break;
                case "destroy":
                    if (item.event.deleteItems == null) {
                        item.event.deleteItems = new IntArray(false, 1);
                    }
                    item.event.deleteItems.add(converter.getId(text));
                    break;
                case "pickup":
                    item.event.pickupItem = converter.getId(text);
                    break;
                case "x":
                    // Each x element is passed to addX rather than assigned, so every repeated x
                    // reaches the item; Integer.parseInt throws NumberFormatException on
                    // non-numeric text.
                    item.addX(Integer.parseInt(text));
                    break;
                case "y":
                    item.addY(Integer.parseInt(text));
                    break;
                case "radius":
                    // Adds rather than assigns, matching the mobile attribute handling in
                    // attribute.
                    item.radius += Integer.parseInt(text);
                    break;
                case "width":
                    item.width = Integer.parseInt(text);
                    break;
                case "height":
                    item.height = Integer.parseInt(text);
                    break;
                case "zoom":
                    item.event.zoom = converter.getId(text);
                    break;
                case "show_same":
                    item.showMode = ItemDescription.ShowMode.Same;
                    // Unlike show_far, this mode names another item, whose converted id is kept in
                    // showModeItem.
                    item.showModeItem = converter.getId(text);
                    break;
                case "alpha":
                    // alpha and the r, g and b tint parts parse as floats; malformed text throws
                    // NumberFormatException out of the parse.
                    item.alphaLevel = Float.parseFloat(text);
                    break;
                case "r":
                    item.tintColorR = Float.parseFloat(text);
                    break;
                case "g":
                    item.tintColorG = Float.parseFloat(text);
                    break;
                case "b":
                    item.tintColorB = Float.parseFloat(text);
                    break;
                case "delegate_click_item":
                    item.delegateClickItem = converter.getId(text);
                    break;
                case "delegate_trail_item":
                    item.delegateTrailItem = converter.getId(text);
                    break;
            }
        }
        else {
            switch (name) {
                case "input":
                    // Kept in the reader, not the dependency, because close passes it as the key
                    // to addDependency.
                    input = converter.getId(text);
                    break;
                case "output":
                    dependency.output = converter.getId(text);
                    break;
                case "required":
                    dependency.required = converter.getId(text);
                    break;
                case "location":
                    dependency.event.location = converter.getId(text);
                    break;
                case "sound":
                    dependency.event.sound = converter.getId(text);
                    // As in item mode, the sound id is also registered with the sounds module.
                    sounds.addSoundReference(dependency.event.sound);
                    break;
                case "start":
                    dependency.event.game = converter.getId(text);
                    break;
                case "message":
                    dependency.event.message = text;
                    break;

                case "message_inactive":
                    dependency.event.messageInactive = text;
                    break;

                case "activate":
                    // Created only on first use, as in item mode, so a dependency without activate
                    // elements keeps this list null.
                    if (dependency.event.activateItems == null) {
                        dependency.event.activateItems = new IntArray(false, 1);
                    }
                    dependency.event.activateItems.add(converter.getId(text));
                    break;
                case "deactivate":
                    if (dependency.event.deactivateItems == null) {
                        dependency.event.deactivateItems = new IntArray(false, 1);
                    }
                    dependency.event.deactivateItems.add(converter.getId(text));
                    break;
                case "destroy":
                    if (dependency.event.deleteItems == null) {
                        dependency.event.deleteItems = new IntArray(false, 1);
                    }
                    dependency.event.deleteItems.add(converter.getId(text));
                    break;
                case "animation":
                    // ORs into the dependency's animation. The attribute handler stores the upper
                    // bits there first.
                    dependency.event.animation |= converter.getId(text);
                    break;
            }
        }
    }

    @Override
    protected void close() {
        // Pops the name pushed by the matching open; only item and dependency ends act.
        String name = stack.pop();
        switch (name) {
            case "item":
                // Only an item with both a nonzero width and height that is not an ellipse becomes
                // a rectangle; width 40 with height 0, for example, stays non-rectangular.
                if (item.width != 0&& item.height != 0 && !item.isEllipse) {
                    item.isRectangle = true;
                }
                configuration.items.put(item.id, item);
                break;
            case "dependency":
                // Attaches to the item still held in the field, so a dependency belongs to the
                // most recently opened item, keyed by input.
                item.addDependency(input, dependency);
                // Clearing the flag returns open and text to item mode for the rest of the item.
                isDependencyConsidered = false;
                break;
        }
    }

}
