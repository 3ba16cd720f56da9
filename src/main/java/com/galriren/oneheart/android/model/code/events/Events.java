/*
 * Routes each kind of game event to its own code table. initialize builds thirteen tables and
 * passes the game to each, and every public method hands its id to one table and returns that
 * table's boolean. The fields stay null until initialize has run, so a forwarding method called
 * earlier throws a NullPointerException.
 */
package com.galriren.oneheart.android.model.code.events;

import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

public class Events extends Module
{
    /**
     * Each field holds one code table, created in initialize and never replaced afterwards.
     */
    private ClickCode clickEvents;
    private UseItemCode useEvents;
    private EnterLocationCode enterEvents;
    private LeaveLocationCode leaveEvents;
    private InventoryCode inventoryEvents;
    private HintCode hintEvents;
    private GameCode gameEvents;
    private ZoomShowCode zoomShowEvents;
    private ZoomHideCode zoomHideEvents;
    private TalkShowCode talkShowEvents;
    private TalkHideCode talkHideEvents;
    private MovieShowCode movieShowEvents;
    private MovieHideCode movieHideEvents;

    @Override
    public void initialize(OneHeart game)
    {
        // The Module part is initialized before the tables, so the tables are built only after it.
        super.initialize(game);
        // Each table is built and then at once given the game, so its inherited fields are set up
        // before any event can reach it.
        clickEvents = new ClickCode();
        clickEvents.initialize(game);
        useEvents = new UseItemCode();
        useEvents.initialize(game);
        enterEvents = new EnterLocationCode();
        enterEvents.initialize(game);
        leaveEvents = new LeaveLocationCode();
        leaveEvents.initialize(game);
        inventoryEvents = new InventoryCode();
        inventoryEvents.initialize(game);
        hintEvents = new HintCode();
        hintEvents.initialize(game);
        gameEvents = new GameCode();
        gameEvents.initialize(game);
        zoomShowEvents = new ZoomShowCode();
        zoomShowEvents.initialize(game);
        zoomHideEvents = new ZoomHideCode();
        zoomHideEvents.initialize(game);
        talkShowEvents = new TalkShowCode();
        talkShowEvents.initialize(game);
        talkHideEvents = new TalkHideCode();
        talkHideEvents.initialize(game);
        movieShowEvents = new MovieShowCode();
        movieShowEvents.initialize(game);
        movieHideEvents = new MovieHideCode();
        movieHideEvents.initialize(game);
    }

    public boolean click(int item)
    {
        return clickEvents.execute(item);
    }

    public boolean use(int item)
    {
        return useEvents.execute(item);
    }

    public boolean enter(int location)
    {
        return enterEvents.execute(location);
    }

    public boolean leave(int location)
    {
        return leaveEvents.execute(location);
    }

    /**
     * Taking an item is answered by the inventory table, which reacts when an inventory item is
     * used at a matching location.
     */
    public boolean take(int item)
    {
        return inventoryEvents.execute(item);
    }

    public boolean hint(int hint)
    {
        return hintEvents.execute(hint);
    }

    /**
     * Ids for general game reactions, such as minigame outer actions, go to GameCode.
     */
    public boolean execute(int reactor)
    {
        return gameEvents.execute(reactor);
    }

    public boolean showZoom(int zoom)
    {
        return zoomShowEvents.execute(zoom);
    }

    public boolean hideZoom(int zoom)
    {
        return zoomHideEvents.execute(zoom);
    }

    public boolean showTalk(int talk)
    {
        return talkShowEvents.execute(talk);
    }

    /**
     * This is the only method that calls executeCompound rather than execute on its table.
     */
    public boolean hideTalk(int talk)
    {
        return talkHideEvents.executeCompound(talk);
    }

    public boolean showMovie(int movie)
    {
        return movieShowEvents.execute(movie);
    }

    public boolean hideMovie(int movie)
    {
        return movieHideEvents.execute(movie);
    }
}
