/*
 * Loads game data from four internal XML files into id-keyed maps and serves it as items, hints,
 * messages and location descriptions. configure clears the item, location and hint maps, then
 * parses messages, locations, items and hints in that order, and each reader writes straight into
 * the package-visible maps. getItem and getHint reuse one Item and one Hint wrapper, pointing it
 * at the requested description, so a wrapper a caller already holds changes on the next call.
 * initialize must run before those getters, because it creates the wrappers.
 */
package com.galriren.oneheart.android.configuration.readers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.data.HintDescription;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.configuration.data.LocationDescription;
import com.galriren.oneheart.android.interfaces.Configurable;
import com.galriren.oneheart.android.model.wrappers.Hint;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.screens.OneHeart;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Configuration extends com.galriren.oneheart.android.module.Module implements Configurable
{
    private Hint hint;
    private Item item;
    final IntMap<ItemDescription> items;
    final IntMap<LocationDescription> locations;
    final IntMap<HintDescription> hints;
    final IntMap<Array<String>> messages;

    public Configuration()
    {
        // These are initial capacities only; the maps grow as entries are added.
        items = new IntMap<>(600);
        locations = new IntMap<>(80);
        hints = new IntMap<>(80);
        messages = new IntMap<>(120);
    }

    @Override
    public void initialize(OneHeart game)
    {
        super.initialize(game);
        hint = new Hint(game);
        item = new Item(game);
    }

    @Override
    public void onGameReset()
    {
        try
        {
            items.clear();
            hints.clear();
            locations.clear();
            messages.clear();
            configure(game.getNameConverter());
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed, and the maps keep whatever was parsed before the
            // failure.
            Gdx.app.log("Error", "Problem occurred during xml files configuration", e);
        }
    }

    @Override
    public void configure(NameConverter converter) throws SAXException, ParserConfigurationException, IOException
    {
        items.clear();
        locations.clear();
        hints.clear();

        new MessagesXmlReader(this, game).parse(Gdx.files.internal("messages.xml"));
        new LocationsXmlReader(this, game).parse(Gdx.files.internal("locations.xml"));
        new ItemsXmlReader(this, game).parse(Gdx.files.internal("items.xml"));
        new HintsXmlReader(this, game).parse(Gdx.files.internal("hints.xml"));
    }

    public Item getItem(int id)
    {
        if (items.containsKey(id))
        {
            item.setDescription(items.get(id));
        }
        else
        {
            // An unknown id gets a placeholder with isExisting false, and it is stored, so later
            // lookups of that id return the same instance.
            ItemDescription descripton = new ItemDescription();
            descripton.id = id;
            descripton.isExisting = false;
            items.put(id, descripton);
            item.setDescription(descripton);
        }
        return item;
    }

    public Hint getHint(int id)
    {
        if (hints.containsKey(id))
        {
            HintDescription descripton = hints.get(id);
            // Restores the configured type on every lookup and marks the description as coming
            // from configuration.
            descripton.type = descripton.configuredType;
            descripton.isFromConfiguration = true;
            hint.setDescription(descripton);
        }
        else
        {
            // An unknown id gets a fresh, unstored description with type None and no conditions.
            hint.setDescription(new HintDescription(id));
        }
        return hint;
    }

    public String getMessage(int id)
    {
        if (messages.containsKey(id))
        {
            Array<String> messages = this.messages.get(id);
            // Picks one of the stored variants at the index returned by generator.generateInteger
            // for the variant count.
            return messages.get(generator.generateInteger(messages.size));
        }
        return "";
    }

    public LocationDescription getLocationDescription(int id)
    {
        if (locations.containsKey(id))
        {
            return locations.get(id);
        }
        // Unlike getItem, this fallback is not stored, so each call for an unknown id returns a
        // new instance.
        LocationDescription location = new LocationDescription();
        location.id = id;
        return location;
    }
}
