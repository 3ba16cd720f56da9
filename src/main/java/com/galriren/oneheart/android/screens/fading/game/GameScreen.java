/*
 * The main gameplay screen. It sends each cursor gesture (press, trail, dwell, drag-out, grasp,
 * click, raise) to the first overlay or game component that claims it, checking them in a fixed
 * priority order, and draws them all through an off-screen buffer. A press on a location item or a
 * zoom item runs a click sequence that applies that item's configured effects: pickups, added and
 * removed items, activation changes, animations, sounds, messages and location links. A location
 * link may go through a loading screen and a movie. Grasping an inventory item arms the command,
 * and raising the cursor uses that item on a zoom, location or inventory target. Three reusable
 * Item objects are refilled by setDescription before each use, so their contents hold only for the
 * current call.
 */
package com.galriren.oneheart.android.screens.fading.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.configuration.Options;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessagePriority;
import com.galriren.oneheart.android.control.temporary.messages.MessageType;
import com.galriren.oneheart.android.media.movie.MovieFlag;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.location.ChangeFlag;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.screens.fading.LoadingScreen;
import com.galriren.oneheart.android.screens.fading.MovieScreen;

import java.util.EnumSet;

public class GameScreen extends FadingScreen {

	private final ScreenType type = ScreenType.GameScreen;
	
	/**
	 * Seconds gathered since the last periodic save; update reduces it with a modulo instead of
	 * zeroing it.
	 */
	private float save_time;
	/**
	 * Seconds spent at full blackness after the menu's exit was clicked; onReachBlackness compares
	 * it against 3.5.
	 */
	private float exit_time;
	
	private Animation blinking;
	/**
	 * Scratch description shared by the press and click sequences. Each sequence refills it from
	 * configuration before reading it.
	 */
	private Item item;
	/**
	 * Separate scratch objects for the raise handler, so the dragged command item and the target
	 * item can be described at the same time without overwriting each other.
	 */
	private Item erectedItem1;
	private Item erectedItem2;
	private SetDesMessage setDesMessage;
	
	/**
	 * Set by restart, so show runs its one-time setup only on the first show after each restart.
	 */
	private boolean isFirstShown = true;

	@Override
	public ScreenType getType() {
		return type;
	}
	
	@Override
	protected void initialize() {
		blinking = pool.createAnimation(53);
		item = new Item(game);
		erectedItem1 = new Item(game);
		erectedItem2 = new Item(game);
		setDesMessage = new SetDesMessage(game);
	}
	
	@Override
	public void restart() {
		// The condition i != 51 visits module indices 0 through 50, notifying each one that the
		// screen was reset.
		for (int i = 0; i != 51; i++) {
			game.getModule(i).onScreenReset();
		}
		messages.setSound(1732);
		isFirstShown = true;
		blinking.templatePlay();
	}
	
	@Override
	protected void executeButtonPressed() {
		// The button is ignored while this screen fades away. Otherwise it toggles the menu, and
		// opening the menu drops any item being dragged.
		if (!isFadingAway()) {
			if (menu.isShown() == true) {
				menu.hide();
			}
			else {
				menu.show();
				command.clear();
			}
		}
	}
	
	@Override
	protected void executeCursorHover(Position pos) {}

	@Override
	protected void executeCursorPressed(Position pos) {
		// With the menu open, presses go only to the menu or to a chronicle entry; nothing
		// underneath is reached.
		if (menu.isShown()) {
			if (menu.containsPrecise(pos)) {
				menu.executeCursorPress(pos);
				if (menu.isExitClicked()) {
					fadeAway();
				}
			}
			else if (chronicle.searchItem(pos)) {
				// A chronicle entry replays a movie through a loading screen. Because the menu's
				// exit was not clicked, fadeAway ends in onReachBlackness calling switchScreen,
				// which moves on to the delayed loading screen.
				achievements.markCutscene();
				MovieScreen movie = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
				movie.launch(chronicle.getItem(), this, EnumSet.of(MovieFlag.ReturnToOldMusic, MovieFlag.DoNotExecuteMovieEffects, MovieFlag.ShowEscapePrompt));
				movie.fadeInto();
				LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
				loading.restart();
				loading.launch(movie);
				loading.fadeInto();
				game.delayScreen(loading);
				fadeAway();
			}
		}
		else {
			// While the location is changing or not ready, only the buttons react to a press.
			if (location.isFadingAway() || !location.isReady()) {
				if (buttons.searchItem(pos)) {
					buttons.executeCursorPress(pos, true);
				}
				return;
			}
			
			if (checker.isBlurOn()) {
				return;
			}
			
			// From here on, the first overlay shown takes the press exclusively; later checks are
			// skipped.
			if (guide.isShown()) {
				guide.executeCursorPress(pos);
			}
			else if (achievements.isShown()) {
				achievements.executeCursorPress(pos);
			}
			else if (shop.isShown()) {
				shop.executeCursorPress(pos);
			}
			else if (rating.isShown()) {
				rating.executeCursorPress(pos);
			}
			else if (changer.isShown()) {
				changer.executeCursorPress(pos);
				// When the changer is open, a press outside the inventory also hides the hint.
				if (!inventory.contains(pos)) {
					hints.hideHint();
				}
			}
			else if (conversations.isShown()) {
				conversations.executeCursorPress(pos);
				achievements.markPress();
			}
			else if (buttons.searchItem(pos)) {
				buttons.executeCursorPress(pos);
			}
			else if (niche.isNicheZoneDetected(pos) && !location.isFadingInto()) {
				if (!hints.isHinted()) {
					niche.executeCursorPress(pos);
					hints.hint(location.getLocationId());
				}
			}
			else if (inventory.searchItem(pos)) {
				inventoryPressSequence();
			}
			else if (map.isDetected(pos)) {
				map.executeCursorPress(pos);
				zoomer.show(1312);
				hints.hideHint();
			}
			else if (!inventory.contains(pos)) {

				if (checker.executeCursorPress(pos)) {
					messages.setMessage(configuration.getMessage(1435), MessagePriority.High);
				}
				else if (zoomer.isShown()) {
					if (zoomer.executeCursorPress(pos)) {
						if (!cursor.hasClickPlaceBeenReported()) {
							cursor.enableClickPlace(Color.GREEN);
						}
					}
					else {
						if (zoomer.searchItemGlobalPosition(pos)) {
							zoomerClickSequence();
						}
						else {
							if (!zoomer.contains(pos)) {
								zoomer.hide();
							}
							else {
								cursor.enableClickPlace(Color.WHITE);
							}
						}
					}
				}
				else {
					// Same pattern as the zoomer branch, but against the location itself when no
					// zoomer is open.
					if (location.executeCursorPress(pos)) {
						if (!cursor.hasClickPlaceBeenReported())
							cursor.enableClickPlace(Color.GREEN);
					}
					else {
						if (location.searchItem(pos)) {
							locationClickSequence();
						}
						else {
							cursor.enableClickPlace(Color.WHITE);
						}
					}
				}
				
				// Every outcome of this branch hides the hint and records a press.
				hints.hideHint();
				achievements.markPress();
			}
		}
	}

	@Override
	protected void executeCursorTrailed(Position pos) {
		if (menu.isShown()) {
			menu.executeCursorTrail(pos);
		}
		else {
			// While the location is changing, only the buttons and a dragged command item follow
			// the cursor.
			if (location.isFadingAway() || !location.isReady()) {
				buttons.executeCursorTrail(pos);
				if (command.hasItem()) {
					command.executeCursorTrail(pos);
				} 
				return;
			}
			
			// A true result from the checker consumes the trail, so no other component sees it.
			if (!checker.executeCursorTrail(pos)) {
				if (achievements.isShown()) {
					achievements.executeCursorTrail(pos);
				}
				else if (changer.isShown()) {
					changer.executeCursorTrail(pos);
				}
				else if (conversations.isShown()) {
					conversations.executeCursorTrail(pos);
				}
				else {
					buttons.executeCursorTrail(pos);
					// A dragged item follows the cursor. Niche and location hover handling runs
					// only when nothing is being dragged.
					if (command.hasItem()) {
						command.executeCursorTrail(pos);
					}
					else {
						niche.executeCursorTrail(pos);
						location.executeCursorTrail(pos);
					}
				}
			}
		}
	}

	@Override
	protected void executeCursorDwelled(Position pos) {
		// Arming depends on where the press started, not where the cursor dwells. A press at x
		// 1574 or more never arms a command by dwelling.
		if (cursor.getPressPosition().x < 1574) {
			tryToSetCommand(pos);
		}
	}
	@Override
	protected void executeCursorDragOut(Position pos) {
		// Uses the original press position, so dragging out of the inventory arms the item that
		// was pressed, not the one under the cursor now.
		if (inventory.searchItem(cursor.getPressPosition())) {
			tryToSetCommand(cursor.getPressPosition());
		}
	}
	@Override
	protected void executeCursorGrasped(Position pos) {
		tryToSetCommand(pos);
	}
	/**
	 * Arms the command with the inventory item under pos. It does nothing under blur, with the
	 * achievements or menu focus, when a command is already held, or when that item is zoomed or
	 * grabbed. The command is grasped at the current cursor position. An open description message
	 * is hidden so it does not stay on screen under the dragged item.
	 */
	private void tryToSetCommand(Position pos) {
		if (checker.isBlurOn())
			return;

		if (focus.getFocusLevel() == FocusType.ShowerAchievements)
			return;

		if (focus.getFocusLevel() == FocusType.Menu)
			return;

		if (!command.hasItem()) {
			if (inventory.searchItem(pos)) {
				int itemId = inventory.getItem();
				Item item = configuration.getItem(itemId);
				if (!item.isZoomed() && !item.isGrabbed()) {
					command.executeCursorGrasp(cursor.getPosition());
					command.setItem(itemId);
					if (messages.hasMessage() && messages.getMessageType() == MessageType.Description) {
						messages.hide();
						pictures.hide();
					}
				}
			}
		}
	
	}

	@Override
	protected void executeCursorClicked(Position pos) {
		// A click shows an item description unless the location is changing or blur is on.
		if (location.isFadingAway() || !location.isReady()) {
			return;
		}	
		
		if (checker.isBlurOn()) {
			return;
		}
		
		setDesMessage.setDescriptionMessage(pos);
	}
	@Override
	public void show() {
		// The layout is reset on every show. The rest runs once per restart: it disposes the
		// tutorial and title screens, releases the location change lock, restores zoom focus if
		// the zoomer is still open, and preserves the location texture.
		messages.setLayoutAlign(LayoutAlign.LocationCenter);
    	if (isFirstShown) {
    		game.disposeScreen(ScreenType.TutorialScreen);
    		game.disposeScreen(ScreenType.TitleScreen);
		    location.releaseChangeLock();
		    if (zoomer.isShown()) {
			    focus.setFocusLevel(FocusType.ZoomInventory);
			}
		    location.preserveLocationTexture();
		    isFirstShown = false;
		}
	}
	@Override
	protected void executeCursorErected(Position pos) {
		if (menu.isShown()) {
			menu.executeCursorRaise(pos);
		}
		else if (command.hasItem()) {			
			// The command item's use sound plays before the target is checked, so it plays whether
			// or not the use succeeds.
			erectedItem1.setDescription(configuration.getItem(command.getItem()));
			if (erectedItem1.hasUseSound()) {
				sounds.add(erectedItem1.getUseSound(), Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
			}	
			// Drop targets are checked in order: zoom item, then location item, then inventory
			// item. A drop on none of them shows a red marker.
			if (zoomer.searchItemGlobalPosition(pos)) {
				if (command.useOnZoom(zoomer.getItem())) {
					cursor.enableClickPlace(Color.GREEN);
				}
				else {
					cursor.enableClickPlace(Color.RED);
				}
			}
			else if (location.searchItem(pos)) {
				if (command.useOnLocation(location.getItem())) {
					cursor.enableClickPlace(Color.GREEN);
				}
				else {
					// When a direct use fails, the target's delegate trail item gets a try. For
					// example, target A names delegate B. If B is in the location, active, and
					// accepts the command, the result is a green marker and sound 1733 is removed;
					// any failed step gives red.
					erectedItem2.setDescription(configuration.getItem(location.getItem()));
					if (erectedItem2.hasDelegateTrailItem()) {
						int delegateItem = erectedItem2.getDelegateTrailItem();
						if (location.hasItem(delegateItem)) {
							if (configuration.getItem(delegateItem).isActive()) {
								if (command.useOnLocation(delegateItem)) {
									sounds.remove(1733);
									cursor.enableClickPlace(Color.GREEN);
								}
								else {
									cursor.enableClickPlace(Color.RED);
								}
							}
							else {
								cursor.enableClickPlace(Color.RED);
							}
						}
						else {
							cursor.enableClickPlace(Color.RED);
						}
					}
					else {
						cursor.enableClickPlace(Color.RED);
					}
				}
			}
			else if (inventory.searchItem(pos)) {
				// Dropping an item back onto itself plays sound 1718 instead of using it.
				if (command.getItem() != inventory.getItem()) {
					command.useOnInventory(inventory.getItem());
				}
				else {
					sounds.add(1718, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
				}
			}
			else {
				cursor.enableClickPlace(Color.RED);
			}
			// The command is cleared after every raise that carried an item, so each grab allows
			// exactly one use attempt.
			command.clear();
		}
		else {
			location.executeCursorRaise(pos);
		}
		// The buttons receive every raise, whichever branch ran above.
		buttons.executeCursorRaise(pos);
	}

	@Override
	protected void onReachBlackness(float delta) {
		// After exit is clicked, the screen stays black until more than 3.5 s have passed, then
		// finishes pending activities and exits. Otherwise it switches to the screen queued with
		// delayScreen. Sounds and themes keep updating in both cases.
		if (menu.isExitClicked()) {
			exit_time += delta;    		
			if (exit_time > 3.5f) {
				if (zoomer.isShown()) {
					zoomer.finishAllActivities();
				}
				location.finishAllActivities();
				game.exitGame();
			}
		}
		else {
			game.switchScreen();
		}
		sounds.update(delta);
		themes.update(delta);
	}
	
	@Override
	protected void update(float delta) {
		
		if (!menu.isShown()) {
			// Play time counts only while the menu is hidden.
			achievements.updatePlayTime(delta);
		}
		else {
			menu.update(delta);
		}
		
		//once every 40 minutes
		if (options.getWasRated() == false && !rating.isShown()) {
			// The threshold grows with postponements: 0 postponements gives 0 s, so the prompt
			// shows as soon as play time is positive; 2 postponements give 4800 s.
			if (achievements.getTotalPlayTime() > rating.getNumberOfTimesPostponed() * 2400.0f) {
				rating.show(-1);
			}	
    	}
    	
    	//every 30 seconds save position
		if (save_time > 30.0f) {
			options.setPreferenceField(Options.Field.VoiceVolume, sounds.getVolume());
			options.setPreferenceField(Options.Field.MusicVolume, themes.getVolume());
			location.markSaveGame();
			save_time %= 30.0f;
    	}
    	else {
    		save_time += delta;
    	}
	
		executor.update(delta);
		focus.update(delta);
		location.updateDarkness(delta);
		blinking.templateUpdate(delta);
		themes.update(delta);
		effects.update(delta);
		loader.update();
	}
		
	@Override
	protected void draw() {
		// Everything is drawn into the buffer. The world layers come first, then the overlays, and
		// the command item comes last so a dragged item sits on top.
		buffer.begin();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		
		batch.begin();
		location.draw(batch, buffer);	
		zoomer.draw(batch, buffer);				
		seeker.draw(batch, buffer);
		hints.drawLocationShowerHint(batch, buffer);
		cursor.drawClickPlace(batch);
		blinking.templateDraw(batch, buffer);
		conversations.draw(batch);
		messages.draw(batch);
		pictures.draw(batch);
		hints.drawHints(batch, buffer);
		// The location darkness is drawn only while the location fades in or out.
		if (location.isFadingInto() || location.isFadingAway()) {
			location.drawDarkness(batch);
		}
		map.draw(batch);
		inventory.draw(batch);
		buttons.draw(batch);
		niche.draw(batch, buffer);	
		achievements.draw(batch, buffer);
		guide.draw(batch, buffer);
		shop.draw(batch, buffer);
		rating.draw(batch, buffer);
		command.draw(batch);
		
		// With blur on, the buffer is closed and output before the menu, chronicle and darkness
		// are drawn, so those layers go straight to the screen on top of the buffered scene.
		// Without blur they are drawn into the buffer as well.
		if (checker.isBlurOn()) {
			batch.end();
			buffer.end();
			drawToScreen();
			batch.begin();
			if (menu.isShown()) {
				chronicle.draw(batch);				
			}
			menu.draw(batch);					
			drawDarkness();
			batch.end();
		}
		else {
			if (menu.isShown()) {
				chronicle.draw(batch);				
			}
			menu.draw(batch);					
			drawDarkness();
			batch.end();
			buffer.end();
			drawToScreen();
		}
	}
    
    /**
     * A true result from events.take(id) means the press was consumed by an event, so only the
     * cursor state is cleared. Otherwise a grabbed item shows message 1474 and locks the inventory
     * description for the returned duration. A zoomed item opens its zoom with the item's
     * description or the zoom target's message; the item's sound is set only when that zoom is not
     * already the one open.
     */
    private void inventoryPressSequence() {
		int id = inventory.getItem();
		if (!events.take(id)) {
			item.setDescription(configuration.getItem(inventory.getItem()));
 		    if (item.isGrabbed()) {
		    	float time = messages.setMessage(configuration.getMessage(1474));
		    	inventory.lockDescriptionOnItem(item.getId(), time);
		    	pictures.clear();
			}
		    else if (item.isZoomed()) {
		    	if (zoomer.isShown() && zoomer.getZoomId() == item.getZoomedItem()) {
		    		if (item.hasDescription()) {
		    			zoomer.setMessage(item.getDescription());
		    		} else if (configuration.getItem(item.getZoomedItem()).hasMessage()) {
		    			zoomer.setMessage(configuration.getItem(item.getZoomedItem()).getMessage());
		    		}
		    		zoomer.show(item.getZoomedItem());
		    	}
		    	else {	
		    		if (item.hasDescription()) {
		    			zoomer.setMessage(item.getDescription());
		    		} else if (configuration.getItem(item.getZoomedItem()).hasMessage()) {
		    			zoomer.setMessage(configuration.getItem(item.getZoomedItem()).getMessage());
		    		}
	    			if (item.hasSound()) {
	    				zoomer.setSound(item.getSound());
	    			}
					zoomer.show(item.getZoomedItem());	
		    	}
		    }
		}
		else {
			cursor.clearState();
		}
	}
	
	/**
	 * Handles a press on a location item. The scratch item is filled from the pressed item, and
	 * may be replaced by its delegate click item.
	 */
	private void locationClickSequence() {
		item.setDescription(configuration.getItem(location.getItem()));
		
		// An inactive item shows only its inactive message with a green marker, or a white marker
		// if it has none.
		if (!item.isActive()) {
			if (item.hasInactiveMessage()) {
				messages.setMessage(item.getInactiveMessage());
				pictures.hide();
				cursor.enableClickPlace(Color.GREEN);
			}
			else {
				cursor.enableClickPlace(Color.WHITE);
			}
		}
		else {
			// When the delegate is present and active, its description replaces the pressed item's
			// description, so all effects below are the delegate's.
			if (item.hasDelegateClickItem()) {
				int delegateClickItem = item.getDelegateClickItem();
				if (location.hasItem(delegateClickItem) && configuration.getItem(delegateClickItem).isActive()) {
					item.setDescription(configuration.getItem(delegateClickItem));
				}
			}
			
			// Looping cutscenes get an escape prompt. For a non-looping cutscene, the movie's
			// cleanup records an ItemSetCutscene store event that pairs the item id with -1.
			if (item.hasCutscene()) {
				MovieScreen movie = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
				if (!item.isLooping()) {
					movie.launch(item.getCutscene(), this, EnumSet.of(MovieFlag.ReturnToOldMusic));
				}
				else {
					movie.launch(item.getCutscene(), this, EnumSet.of(MovieFlag.ReturnToOldMusic, MovieFlag.ShowEscapePrompt));
				}
				movie.fadeInto();
				movie.addOnCleanupFunction(new Function() {
					@Override
					public boolean execute(int value) {
						if (!item.isLooping()) {
							store.addExecution(StoreEvent.ItemSetCutscene, new Pair<Integer, Integer>(item.getId(), -1));
						}
						return true;
					}
				});
				LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
				loading.restart();
				loading.launch(movie);
				loading.fadeInto();
				game.delayScreen(loading);
				fadeAway();
				cursor.enableClickPlace(Color.GREEN);
			}
			else if (item.isHint()) {
				hints.addHintPoint();
				item.setActive(false);
				location.addAnimation(24);
				messages.setMessage(configuration.getMessage(1468));
				cursor.enableClickPlace(Color.GREEN);
			}
			else {

				if (!item.isMask()) {
					cursor.enableClickPlace(Color.GREEN);
				}
				else {
					cursor.enableClickPlace(Color.WHITE);
				}
				if (item.isHeart()) {
					seeker.increaseHearts();
				}
				
				// Sound for items that are not zoomed. Items that throw out others or disappear
				// always play it. Items with an animation play it only when that animation is
				// absent or finished, so an already-running animation does not restart its sound.
				if (item.hasSound() && !item.isZoomed()) {
					if (item.hasThrowedItem() || item.isDisappearing()) {
						sounds.add(item.getSound(), Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
					} else {	
						if (item.hasAnimation()) {
							Animation animation = location.getAnimation(item.getAnimation());
							if (animation == null || animation.isFinished()) {
								sounds.add(item.getSound(), Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
							}
						} else {
							sounds.add(item.getSound(), Priority.Medium);
						}
					}
				}
				
				if (item.hasAnimation()) {
					location.addAnimation(item.getAnimation());
				}
				if (item.hasGame()) {
					location.addGame(item.getGame());
				}
				// Activations are applied before deactivations, so an id listed in both ends up
				// inactive.
				if (item.hasActivateItems()) {
					IntArray items = item.getActivateItems();
					for (int i = 0; i != items.size; i++) {
						configuration.getItem(items.get(i)).setActive(true);
					}
				}
				if (item.hasDeactivateItems()) {
					IntArray items = item.getDeactivateItems();
					for (int i = 0; i != items.size; i++) {
						configuration.getItem(items.get(i)).setActive(false);
					}
				}
				Location linkLocation;
				// linkLocation is assigned inside the condition and is read only when a link
				// exists. A blocked link skips to the disappearing and default branches.
				if (item.hasLinkLocation() && !(linkLocation = locations.getLocation(item.getLinkLocation())).isBlocked()) {
			    	if (linkLocation.hasCutscene()) {
			    		MovieScreen movie = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
						movie.launch(linkLocation.getCutscene(), this);
						movie.fadeInto();
						LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
						loading.restart();
						loading.launch(movie);
						loading.fadeInto();
						loading.addOnInitialFunction(new Function() {
							@Override
							public boolean execute(int value) {
								// With a cutscene, the location changes when loading starts, with
								// NoBlackout and BlockChange set, and the change lock is released
								// in the loading cleanup.
								location.changeLocation(linkLocation.getId(), EnumSet.of(ChangeFlag.NoBlackout, ChangeFlag.BlockChange));
							    return false;
							}
						});
						loading.addOnCleanupFunction(new Function() {
							@Override
							public boolean execute(int value) {
								location.releaseChangeLock();
							    return false;
							}
						});
						game.delayScreen(loading);
						fadeAway();
			    	}
			    	else {
			    		location.changeLocation(linkLocation.getId());
			    	}
				}
				else if (item.isDisappearing()) {
					// A disappearing item is removed first. A pickup then uses the item's own
					// message, falling back to the pickup's message; without a pickup, sound 1725
					// and the item's message play instead.
					location.removeItem(item.getId());
					//if has pickup item add it to inventory, else for clicking set message
					if (item.hasPickupItem()) {
						//if has message use it else use generic description message
						if (item.hasMessage()) {
							inventory.addToInventory(item.getPickupItem(), item.getMessage());
						}
						else {
							inventory.addToInventory(item.getPickupItem(), configuration.getItem(item.getPickupItem()).getMessage());
						}
						item.setActive(false);
					}
					else {
						sounds.add(1725, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
						messages.setMessage(item.getMessage());
					}
					if (item.hasThrowedItem()) {
						IntArray items = item.getThrowedItems();
						for (int i = 0; i != items.size; i++) {
							location.addItem(items.get(i));
						}
						item.setActive(false);
					}
					if (item.hasDeletedItem()) {
						IntArray items = item.getDeletedItems();
						for (int i = 0; i != items.size; i++) {
							location.removeItem(items.get(i));
						}
						item.setActive(false);
					}
				}
				else {
					//if has pickup item add it to inventory, else for clicking set message
					boolean messageSet = false;
					if (item.hasPickupItem()) {
						inventory.addToInventory(item.getPickupItem(), configuration.getItem(item.getPickupItem()).getMessage());
						item.setActive(false);
						messageSet = true;
					}
					if (item.hasThrowedItem()) {
						IntArray items = item.getThrowedItems();
						for (int i = 0; i != items.size; i++) {
							location.addItem(items.get(i));
						}
						item.setActive(false);
					}
					if (item.hasDeletedItem()) {
						IntArray items = item.getDeletedItems();
						for (int i = 0; i != items.size; i++) {
							location.removeItem(items.get(i));
						}
						item.setActive(false);
					}
					//suppose that only one item is zoomed
					if (item.isZoomed()) {
						if (item.hasMessage()) {
							zoomer.setMessage(item.getMessage());
						}
						if (item.hasSound()) {
							zoomer.setSound(item.getSound());
						}
						if (item.hasConversation()) {
							zoomer.setConversation(item.getConversation());
						}
						zoomer.show(item.getZoomedItem());
					}
					else if (!messageSet) {
						//if has conversation used it
						if (item.hasConversation()) {
							conversations.show(item.getConversation());
						}
						messages.setMessage(item.getMessage());
						pictures.hide();
					}
				}
				// Click events fire after all effects, for every active item that has no cutscene
				// and is not a hint.
				events.click(item.getId());
			}
		}
	}
	
	/**
	 * Mirrors the location sequence for items inside the zoomer. A mask item closes the zoomer. An
	 * inactive item without a message does nothing. Messages are typed as ZoomItem. The item's
	 * sound plays at the end unless it was passed to the zoomer.
	 */
	private void zoomerClickSequence() {
		int ID = zoomer.getItem();
		item.setDescription(configuration.getItem(ID));
		
		if (item.isMask()) {
			zoomer.hide();
		}
		else if (!item.isActive()) {
			if (item.hasInactiveMessage()) {
				messages.setMessage(item.getInactiveMessage());
				messages.setMessageType(MessageType.ZoomItem);
				pictures.hide();
				cursor.enableClickPlace(Color.GREEN);
			}
		}
		else {
			boolean soundSetOnZoom = false;
			
			cursor.enableClickPlace(Color.GREEN);
			if (item.isHeart()) {
				seeker.increaseHearts();
			}
			if (item.hasAnimation()) {
				zoomer.addAnimation(item.getAnimation());
			}
			if (item.hasActivateItems()) {
				IntArray items = item.getActivateItems();
				for (int i = 0; i != items.size; i++) {
					configuration.getItem(items.get(i)).setActive(true);
				}
			}
			if (item.hasDeactivateItems()) {
				IntArray items = item.getDeactivateItems();
				for (int i = 0; i != items.size; i++) {
					configuration.getItem(items.get(i)).setActive(false);
				}
			}
			Location linkLocation;
			if (item.hasLinkLocation() && !(linkLocation = locations.getLocation(item.getLinkLocation())).isBlocked()) {
				// A link to the location already shown just closes the zoomer; no change takes
				// place.
				if (linkLocation.getId() == location.getLocationId()) {
					zoomer.hide();
				}
				else {
					map.fold();
					if (linkLocation.hasCutscene()) {
						MovieScreen movie = (MovieScreen) game.getScreen(ScreenType.MovieScreen);
						movie.launch(linkLocation.getCutscene(), this);
						movie.fadeInto();
						LoadingScreen loading = (LoadingScreen) game.getScreen(ScreenType.LoadingScreen);
						loading.restart();
						loading.launch(movie);
						loading.fadeInto();
						loading.addOnInitialFunction(new Function() {
							@Override
							public boolean execute(int value) {
								// Focus is released from the zoom inventory before the location
								// changes, since the zoomer belongs to the old location.
								if (focus.getFocusLevel() == FocusType.ZoomInventory) {
									focus.setFocusLevel(FocusType.AllFocused);
								}
								location.changeLocation(linkLocation.getId(), EnumSet.of(ChangeFlag.NoBlackout, ChangeFlag.BlockChange));
							    return false;	
							}
						});
						loading.addOnCleanupFunction(new Function() {
							@Override
							public boolean execute(int value) {
								location.releaseChangeLock();
							    return false;
							}
						});
						game.delayScreen(loading);
						fadeAway();
					}
					else {
			    		location.changeLocation(linkLocation.getId());
			    	}
				}
			}
			else if (item.isDisappearing()) {
				zoomer.removeItem(ID);
				// A hint pointing at the removed item is cleared.
				if (hints.isHinted(ID))
					hints.clear();
				//if has pickup item add it to inventory, else for clicking set message
				if (item.hasPickupItem()) {
					//if has message use it else use generic description message
					if (item.hasMessage()) {
						inventory.addToInventory(item.getPickupItem(), item.getMessage());
					}
					else {
						inventory.addToInventory(item.getPickupItem(), configuration.getItem(item.getPickupItem()).getMessage());
					}
					item.setActive(false);
				}
				else {
					sounds.add(1725, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
					messages.setMessage(item.getMessage());
					messages.setMessageType(MessageType.ZoomItem);
				}
				if (item.hasThrowedItem()) {
					IntArray items = item.getThrowedItems();
					for (int i = 0; i != items.size; i++) {
						zoomer.addItem(items.get(i));
					}
					item.setActive(false);
				}
				if (item.hasDeletedItem()) {
					IntArray items = item.getDeletedItems();
					for (int i = 0; i != items.size; i++) {
						zoomer.removeItem(items.get(i));
					}
					item.setActive(false);
				}
			}
			else {
				if (item.hasPickupItem()) {
					inventory.addToInventory(item.getPickupItem(), configuration.getItem(item.getPickupItem()).getMessage());
					item.setActive(false);
				}
				// Unlike the disappearing branch, adding or removing items here leaves the clicked
				// item active.
				if (item.hasThrowedItem()) {
					IntArray items = item.getThrowedItems();
					for (int i = 0; i != items.size; i++) {
						zoomer.addItem(items.get(i));
					}
				}
				if (item.hasDeletedItem()) {
					IntArray items = item.getDeletedItems();
					for (int i = 0; i != items.size; i++) {
						zoomer.removeItem(items.get(i));
					}
				}
				//suppose that only one item is zoomed
				if (item.isZoomed()) {
					if (item.hasMessage()) {
						zoomer.setMessage(item.getMessage());
					}
					if (item.hasSound()) {
						soundSetOnZoom = true;
						zoomer.setSound(item.getSound());
					}
					zoomer.show(item.getZoomedItem());
				}
				else {
					messages.setMessage(item.getMessage());
					messages.setMessageType(MessageType.ZoomItem);
					pictures.hide();
				}
			}
			
			//test if set sound and not set on zoom
			if (!soundSetOnZoom && item.hasSound()) {
				if (item.hasThrowedItem() || item.isDisappearing()) {
					sounds.add(item.getSound(), Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
				}
				else {
					sounds.add(item.getSound(), Priority.Medium);
				}
			}
			events.click(ID);
		}
	}
	
}
