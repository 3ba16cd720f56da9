/*
 * Gives every module typed references to all fifty-one game modules, plus a unique id assigned on
 * demand. A module calls initialize once with the game object, which stores it and looks up each
 * module by a fixed index, casting the result to the field's type. After that, subclasses reach
 * other modules through these protected fields instead of through the game. The index constants
 * and MODULES_AMOUNT tie the game's module table to these fields, so each index must hold an
 * object of the matching type. The unique id starts unset and is fetched from the game's id
 * generator the first time it is read.
 */
package com.galriren.oneheart.android.module;

import com.badlogic.gdx.Gdx;
import com.galriren.oneheart.android.animation.control.AnimationManager;
import com.galriren.oneheart.android.assets.AssetsLoader;
import com.galriren.oneheart.android.configuration.BinaryOptions;
import com.galriren.oneheart.android.configuration.readers.Configuration;
import com.galriren.oneheart.android.configuration.readers.Serializer;
import com.galriren.oneheart.android.control.Checker;
import com.galriren.oneheart.android.control.UseItemCommand;
import com.galriren.oneheart.android.control.achievements.Achievements;
import com.galriren.oneheart.android.control.achievements.Notification;
import com.galriren.oneheart.android.control.focus.FocusIndicator;
import com.galriren.oneheart.android.control.focus.Updater;
import com.galriren.oneheart.android.control.frame.FrameActions;
import com.galriren.oneheart.android.control.hints.ChangeShower;
import com.galriren.oneheart.android.control.hints.Guide;
import com.galriren.oneheart.android.control.hints.HintManager;
import com.galriren.oneheart.android.control.input.Cursor;
import com.galriren.oneheart.android.control.input.Keyboard;
import com.galriren.oneheart.android.control.inventory.ButtonHandler;
import com.galriren.oneheart.android.control.inventory.HeartNiche;
import com.galriren.oneheart.android.control.inventory.Inventory;
import com.galriren.oneheart.android.control.inventory.Map;
import com.galriren.oneheart.android.control.menu.Chronicle;
import com.galriren.oneheart.android.control.menu.Menu;
import com.galriren.oneheart.android.control.pause.PauseIndicator;
import com.galriren.oneheart.android.control.temporary.HeartSeeker;
import com.galriren.oneheart.android.control.temporary.IconShower;
import com.galriren.oneheart.android.control.temporary.Rating;
import com.galriren.oneheart.android.control.temporary.Shop;
import com.galriren.oneheart.android.control.temporary.Zoomer;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.logic.control.MiniGameManager;
import com.galriren.oneheart.android.media.conversations.Conversations;
import com.galriren.oneheart.android.media.movie.MovieEffects;
import com.galriren.oneheart.android.media.movie.MoviePlayer;
import com.galriren.oneheart.android.media.periodic.EventTrigger;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.media.themes.Themes;
import com.galriren.oneheart.android.model.code.FreeCode;
import com.galriren.oneheart.android.model.code.conditions.Conditions;
import com.galriren.oneheart.android.model.code.deffered.DeferredCodeExecutor;
import com.galriren.oneheart.android.model.code.events.Events;
import com.galriren.oneheart.android.model.code.store.CodeStore;
import com.galriren.oneheart.android.model.location.LocationManager;
import com.galriren.oneheart.android.model.location.LocationPool;
import com.galriren.oneheart.android.model.location.LocationSnapshot;
import com.galriren.oneheart.android.model.location.LocationZoom;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.Effects;
import com.galriren.oneheart.android.utility.calculations.Calculator;
import com.galriren.oneheart.android.utility.calculations.HavingUniqueId;
import com.galriren.oneheart.android.utility.calculations.RandomGenerator;
import com.galriren.oneheart.android.utility.calculations.UniqueIdGenerator;
import com.galriren.oneheart.android.utility.drawing.buffers.BufferPool;
import com.galriren.oneheart.android.utility.drawing.fonts.FontPool;

/**
 * Gives a module references to all other modules of the game,
 * fetched by their indices in {@link #initialize(OneHeart)}.
 */
public class ModuleReader implements HavingUniqueId
{
    // Module indices used with OneHeart.getModule()
    public static final int     ACHIEVEMENTS            = 0,
                                ANIMATION_MANAGER       = 1,
                                ASSETS_LOADER           = 2,
                                BUFFER_POOL             = 3,
                                BUTTON_HANDLER          = 4,
                                CALCULATOR              = 5,
                                CHANGE_SHOWER           = 6,
                                CHECKER                 = 7,
                                CHRONICLE               = 8,
                                CODE_STORE              = 9,
                                CONDITIONS              = 10,
                                CONFIGURATION           = 11,
                                CONVERSATIONS           = 12,
                                CURSOR                  = 13,
                                CODE_EXECUTOR           = 14,
                                EFFECTS                 = 15,
                                EVENTS                  = 16,
                                EVENT_TRIGGER           = 17,
                                FOCUS_INDICATOR         = 18,
                                FONT_POOL               = 19,
                                FREE_CODE               = 20,
                                FRAME_ACTIONS           = 21,
                                GUIDE                   = 22,
                                HEART_NICHE             = 23,
                                HEART_SEEKER            = 24,
                                HINT_MANAGER            = 25,
                                ICON_SHOWER             = 26,
                                INVENTORY               = 27,
                                KEYBOARD                = 28,
                                LOCATION_MANAGER        = 29,
                                LOCATION_POOL           = 30,
                                LOCATION_SNAPSHOT       = 31,
                                LOCATION_ZOOM           = 32,
                                MAP                     = 33,
                                MENU                    = 34,
                                MESSAGE_BAR             = 35,
                                MINI_GAME_MANAGER       = 36,
                                MOVIE_EFFECT            = 37,
                                MOVIE_PLAYER            = 38,
                                NOTIFICATION            = 39,
                                OPTIONS                 = 40,
                                PAUSE_INDICATOR         = 41,
                                RANDOM_GENERATOR        = 42,
                                RATING                  = 43,
                                SERIALIZER              = 44,
                                SHOP                    = 45,
                                SOUNDS                  = 46,
                                THEMES                  = 47,
                                UPDATER                 = 48,
                                USE_ITEM_COMMAND        = 49,
                                ZOOMER                  = 50;
    /**
     * Count of indices: the highest index, 50, plus one, so a table sized by it has exactly one
     * slot per constant. A new module needs a new index, a raised count, a new field and a lookup
     * in initialize.
     */
    public static final int     MODULES_AMOUNT          = 51;

    /**
     * Every module field stays null until initialize runs, because Java gives object fields a null
     * default and nothing else assigns them.
     */
    protected Achievements  achievements;
    /**
     * Holds the AnimationManager module, despite the name; the BufferPool, FontPool and
     * LocationPool sit in buffers, fonts and locations.
     */
    protected AnimationManager
            pool;
    protected AssetsLoader  loader;
    protected BufferPool    buffers;
    protected ButtonHandler buttons;
    protected Calculator    calculator;
    protected ChangeShower  changer;
    protected Checker       checker;
    protected Chronicle     chronicle;
    protected CodeStore     store;
    protected Conditions    conditions;
    protected Configuration configuration;
    protected Conversations conversations;
    protected Cursor        cursor;
    /**
     * Holds the DeferredCodeExecutor, which initialize fetches with the CODE_EXECUTOR index.
     */
    protected DeferredCodeExecutor
                executor;
    protected Effects       effects;
    protected Events        events;
    protected EventTrigger  trigger;
    protected FocusIndicator
                focus;
    protected FontPool      fonts;
    protected FreeCode      code;
    protected FrameActions  actions;
    protected Guide         guide;
    protected HeartNiche    niche;
    protected HeartSeeker   seeker;
    protected HintManager   hints;
    protected IconShower    pictures;
    protected Inventory     inventory;
    protected Keyboard      keyboard;
    /**
     * The singular location holds the LocationManager, while the plural locations just below holds
     * the LocationPool; the two are easy to swap by mistake.
     */
    protected LocationManager
                location;
    protected LocationPool  locations;
    protected LocationSnapshot
                snapshots;
    protected LocationZoom  zoom;
    protected Map           map;
    protected Menu          menu;
    protected MessageBar    messages;
    protected MiniGameManager
                minigames;
    /**
     * Holds the MovieEffects module, fetched with the MOVIE_EFFECT index; player, next to it,
     * holds the MoviePlayer.
     */
    protected MovieEffects  sfx;
    protected MoviePlayer   player;
    protected Notification  notification;
    /**
     * Holds the BinaryOptions module, which is kept apart from the Configuration stored in
     * configuration.
     */
    protected BinaryOptions options;
    /**
     * Holds the PauseIndicator, distinct from the FocusIndicator kept in focus.
     */
    protected PauseIndicator
                indicator;
    /**
     * Holds the RandomGenerator module; the unique id generator used by getUniqueId is reached
     * through game instead.
     */
    protected RandomGenerator
                generator;
    protected Rating        rating;
    protected Serializer    serializer;
    protected Shop          shop;
    protected Sounds        sounds;
    protected Themes        themes;
    protected Updater       updater;
    protected UseItemCommand
                command;
    protected Zoomer        zoomer;

    /**
     * The game passed to initialize; it serves every module lookup and supplies the id generator
     * in getUniqueId, so both need initialize to have run first.
     */
    protected OneHeart      game;

    /**
     * The value -1 marks an id not yet assigned and makes getUniqueId request one on its first
     * call; storing -1 through setUniqueId puts the object back into that state.
     */
    private   long          uniqueId    = -1;

    /**
     * Only stores references and calls no method on the fetched modules, so modules can be
     * initialized in any order, even before the others are initialized themselves. A module also
     * receives a reference to itself through its own index. Calling this again with another game
     * replaces every reference. If an index holds an object of another type, the cast on that line
     * throws ClassCastException, and the fields after it keep their earlier values.
     */
    public void	initialize(final OneHeart parameter_game)
    {
        // Stored first because each lookup below goes through it.
        game            = parameter_game;

        // Example: ACHIEVEMENTS is 0, so game.getModule(0) must return an Achievements instance,
        // or this cast throws before any later field is set.
        achievements    = (Achievements)    game.getModule(ACHIEVEMENTS);
        // Index 1 holds the AnimationManager, which is stored in pool.
        pool            = (AnimationManager)game.getModule(ANIMATION_MANAGER);
        loader          = (AssetsLoader)    game.getModule(ASSETS_LOADER);
        buffers         = (BufferPool)      game.getModule(BUFFER_POOL);
        buttons         = (ButtonHandler)   game.getModule(BUTTON_HANDLER);
        calculator      = (Calculator)      game.getModule(CALCULATOR);
        changer         = (ChangeShower)    game.getModule(CHANGE_SHOWER);
        checker         = (Checker)         game.getModule(CHECKER);
        chronicle       = (Chronicle)       game.getModule(CHRONICLE);
        store           = (CodeStore)       game.getModule(CODE_STORE);
        conditions      = (Conditions)      game.getModule(CONDITIONS);
        configuration   = (Configuration)   game.getModule(CONFIGURATION);
        conversations   = (Conversations)   game.getModule(CONVERSATIONS);
        cursor          = (Cursor)          game.getModule(CURSOR);
        // The DeferredCodeExecutor comes from index 14, CODE_EXECUTOR.
        executor        = (DeferredCodeExecutor)
                                            game.getModule(CODE_EXECUTOR);
        effects         = (Effects)         game.getModule(EFFECTS);
        events          = (Events)          game.getModule(EVENTS);
        trigger         = (EventTrigger)    game.getModule(EVENT_TRIGGER);
        focus           = (FocusIndicator)  game.getModule(FOCUS_INDICATOR);
        fonts           = (FontPool)        game.getModule(FONT_POOL);
        code            = (FreeCode)        game.getModule(FREE_CODE);
        actions         = (FrameActions)    game.getModule(FRAME_ACTIONS);
        guide           = (Guide)           game.getModule(GUIDE);
        niche           = (HeartNiche)      game.getModule(HEART_NICHE);
        seeker          = (HeartSeeker)     game.getModule(HEART_SEEKER);
        hints           = (HintManager)     game.getModule(HINT_MANAGER);
        pictures        = (IconShower)      game.getModule(ICON_SHOWER);
        inventory       = (Inventory)       game.getModule(INVENTORY);
        keyboard        = (Keyboard)        game.getModule(KEYBOARD);
        location        = (LocationManager) game.getModule(LOCATION_MANAGER);
        locations       = (LocationPool)    game.getModule(LOCATION_POOL);
        snapshots       = (LocationSnapshot)game.getModule(LOCATION_SNAPSHOT);
        zoom            = (LocationZoom)    game.getModule(LOCATION_ZOOM);
        map             = (Map)             game.getModule(MAP);
        menu            = (Menu)            game.getModule(MENU);
        messages        = (MessageBar)      game.getModule(MESSAGE_BAR);
        minigames       = (MiniGameManager) game.getModule(MINI_GAME_MANAGER);
        // MOVIE_EFFECT, index 37, gives the MovieEffects kept in sfx.
        sfx             = (MovieEffects)    game.getModule(MOVIE_EFFECT);
        player          = (MoviePlayer)     game.getModule(MOVIE_PLAYER);
        notification    = (Notification)    game.getModule(NOTIFICATION);
        // OPTIONS, index 40, must hold a BinaryOptions instance.
        options         = (BinaryOptions)   game.getModule(OPTIONS);
        indicator       = (PauseIndicator)  game.getModule(PAUSE_INDICATOR);
        generator       = (RandomGenerator) game.getModule(RANDOM_GENERATOR);
        rating          = (Rating)          game.getModule(RATING);
        serializer      = (Serializer)      game.getModule(SERIALIZER);
        shop            = (Shop)            game.getModule(SHOP);
        sounds          = (Sounds)          game.getModule(SOUNDS);
        themes          = (Themes)          game.getModule(THEMES);
        updater         = (Updater)         game.getModule(UPDATER);
        command         = (UseItemCommand)  game.getModule(USE_ITEM_COMMAND);
        // ZOOMER is the last index, 50, which equals MODULES_AMOUNT minus one.
        zoomer          = (Zoomer)          game.getModule(ZOOMER);
    }

    /**
     * Assigns the id lazily: while it is still -1, the game's generator is asked for one, and any
     * later call returns the stored value without touching the generator. Requires initialize to
     * have run, since game is null before that and the call would throw NullPointerException.
     */
    @Override
    public long getUniqueId()
    {
        // The generator assigns the id back through setUniqueId()
        if (uniqueId == -1)
        {
            // Reached only while uniqueId is -1; once the generator has set the id, later calls
            // skip this branch.
            game.getUniqueIdGenerator().generateUniqueId(this);
        }

        return uniqueId;
    }

    /**
     * Receives the id from the UniqueIdGenerator; the permission argument is only tested for null
     * here, and nothing else about it is read.
     */
    @Override
    public void setUniqueId(final long parameter_unique_id,
                            final UniqueIdGenerator.SetUniqueIdPermission parameter_permission)
    {
        // A null permission is logged through the libGDX application logger, but the method does
        // not return, so the id below is still stored.
        if (parameter_permission == null)
        {
            Gdx.app.error("PERMISSION ERROR", "Cannot proceed with null permission object.");
        }

        // Overwrites any earlier id without a check, so a later call replaces what getUniqueId
        // returns; passing -1 makes the next read request a new id.
        uniqueId = parameter_unique_id;
    }
}
