/*
 * Manages the right-side item column: an ordered list of item ids drawn as 87-pixel slots, eight
 * of which fit, with animated scrolling when more are held. rollFront and rollBack set a roll
 * order; update advances roll_time, turns it into a pixel offset, and once a full slot has passed
 * it rotates the list and either stops or keeps rolling. searchItem maps a cursor to the item id
 * under it, using the same offset so hits follow the moving icons, and stores it in currItem. A
 * description lock ties currItem to lockItem and a timer so a description is held back for a while
 * after items change. Only the slot list is saved.
 */
package com.galriren.oneheart.android.control.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.interfaces.Searchable;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.CycleList;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.util.EnumSet;

public class Inventory extends com.galriren.oneheart.android.module.Module implements Focusable, Searchable {

	private static final int X_DETECTION = 1607;
	
	private static final int X_SLOT_OFFSET = 1629;
	private static final int Y_SLOT_OFFSET = 230;
	private static final int Y_SLOT_LIMIT = 920;
	
	private static final int X_FONT_OFFSET = 3;
	private static final int Y_FONT_OFFSET = -18;
	
	private static final int INVENTORY_WIDTH = 167;
	
	private static final int INVENTORY_SIZE = 8;
		
	/**
	 * ROLL_TIME is the seconds one slot takes to scroll; LOCK_TIME is static and overwritten by
	 * both lock methods, so every instance shares it.
	 */
	private static float ROLL_TIME = 0.5f;
	private static float LOCK_TIME = ROLL_TIME;
	
	private final CycleList slots = new CycleList(true, 16);
	
	private Pixmap borderMask;
	private Pixmap inventMask;
	
	private SmartFont font;
	
	private TextureRegion inventory;
	private TextureRegion inventoryMaskTexture;
	
	private float roll_time;
	/**
	 * Pixel shift of the slots during a roll, from 0 up to 87 while rolling up and from 0 down to
	 * -87 while rolling down.
	 */
	private int offset;
	
	private boolean isInventoryLocked = false;
	private int lockItem = 0;
	private int currItem = 0;
	
	private float lock_time = 0;
	
	private Rolling rollingState = Rolling.NoRoll;
	private Rolling rollingOrder = Rolling.NoRoll;
	private final Color fontColor = new Color(1f, 1f, 1f, 1f);
	private final Color pixelColor = new Color();
	private final Position lastCheck = new Position();
		
	@Override
	public void initialize(OneHeart game) {
		super.initialize(game);
		
		//Cursor masks
		
		if (borderMask == null)
			borderMask = (Pixmap) loader.getFile("Miscellaneous/Others/BorderMask.png");
		if (inventMask == null)
			inventMask = (Pixmap) loader.getFile("Miscellaneous/Others/InventoryMask.png");			
		
		font = fonts.createFont(FontType.MiniFont);
		font.setColor(Color.WHITE);
		
		inventory = loader.getPermanent(1640);		
		inventoryMaskTexture = loader.getPermanent(1641);
		
		focus.register(this, FocusType.ShowerAchievements);
	}
	
	@Override
	public void onGameReset() {
		slots.clearInventory();
	}
	
	public void stopRolling() {
		rollingOrder = Rolling.NoRoll;
	}
	
	public void rollFront() {
		// Rolling needs more than eight items. If a roll up is under way, the list is rotated now
		// and the elapsed time and offset are mirrored so the icons reverse from where they are:
		// roll_time 0.2 becomes 0.3 and offset 34 becomes -53.
		if ((slots.size > INVENTORY_SIZE) && (rollingOrder != Rolling.RollDown)) {
			if (rollingState == Rolling.RollUp) {
				slots.rollForward();
				roll_time = ROLL_TIME - roll_time;
				offset = -(87 - offset);
			}
			rollingState = Rolling.RollDown;
			rollingOrder = Rolling.RollDown;
			// The sound is added only when starting from rest; a reversal in the middle of a roll
			// adds none.
			if (roll_time == 0) {
				sounds.addParallel(1726, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
			}
		}
	}

	public void rollBack() {
		if ((slots.size > INVENTORY_SIZE) && (rollingOrder != Rolling.RollUp)) {
			if (rollingState == Rolling.RollDown) {
				slots.rollBack();
				roll_time = ROLL_TIME - roll_time;
				// Mirror of the reversal in rollFront: offset -30 becomes 57.
				offset += 87;
			}
			rollingState = Rolling.RollUp;
			rollingOrder = Rolling.RollUp;
			if (roll_time == 0) {
				sounds.addParallel(1726, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
			}
		}
	}
	
	/**
	 * The new item goes to the front; the message's duration is passed on so the picture is shown
	 * for as long as the message, and the hover result is cleared because slot positions have
	 * shifted.
	 */
	public void addToInventory(int id, String msg) {
		slots.addFront(id);
		sounds.add(1440, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
		sounds.remove(1725);
		float time = messages.setMessage(msg);
		pictures.setIcon(id, time);
		clearSearchResult();
	}
	
	public void replaceItem(int out, int in, String msg) {
		// Swaps the id in place, keeping its slot; an unknown out id does nothing, and a null msg
		// skips the message and the picture.
		int pos = slots.indexOf(out);
		if (pos != -1) {
			sounds.add(1440, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
			sounds.remove(1725);
			slots.set(pos, in);
			if (msg != null) {
				float time = messages.setMessage(msg);
				pictures.setIcon(in, time);
			}
			clearSearchResult();
		}
	}
	
	public void removeItem(int id) {
		int pos = slots.indexOf(id);
		if (pos != -1) {
			slots.remove(pos);
			// Once the list fits in eight slots it is reordered by cycle start. The item now at
			// the removed position gets a description lock for at least 5 s, or longer if the
			// current message has more time left; removing the last slot locks nothing.
			if (slots.size <= INVENTORY_SIZE) {
				slots.sortAccordingToCycleBegining();
			}
			if (pos < slots.size) {
				lockDescriptionOnItem(slots.get(pos), Math.max(5f, messages.getRemainingDuration()));
			}
			clearSearchResult();
		}
	}
	
	public boolean contains(Position position) {
		// Cursors at x 1574 or less are outside and those past 1600 are inside; in the band from
		// 1575 to 1600 a cursor is inside only where the border mask's alpha exceeds 0.1.
		if (position.x > 1574) {
			if (position.x <= 1600) {
				int colorValue = borderMask.getPixel(position.x - 1574, position.y);
	            Color.rgba8888ToColor(pixelColor, colorValue);
	            return (pixelColor.a > 0.1f);
			}
			return true;
		}
		return false;
	}
	
	public boolean isOverflow() {
		return slots.size > INVENTORY_SIZE;
	}
	
	@Override
	public int getItem() {
		return currItem;
	}
	
	@Override
	public boolean searchItem(Position cursor) {
		boolean result = true;
		
		// A cursor equal to lastCheck skips the search and returns true.
		if (!cursor.equals(lastCheck)) {
			
			if (cursor.x <= 1574) {										//Cursor moved left out of the inventory
				clearSearchResult();
				result = false;
			} else if (cursor.x < X_DETECTION) {						//Cursor on the inventory border
				clearSearchResult();
				result = false;
			} else if ((cursor.y < Y_SLOT_OFFSET) || (cursor.y > Y_SLOT_LIMIT)) {	//Cursor above or below the slots
				clearSearchResult();
				result = false;
			} else {																//Cursor over the slots
				
				if ((containsInventoryMask(cursor)) && (slots.size != 0)) {	//Check the cursor against the inventory mask
					
					int scored = 0;
					// py is the cursor's depth below the first slot's top. With py at or above
					// offset, the cursor is on the strip uncovered at the top during a roll up,
					// which draw fills with the last item.
					int py = cursor.y - Y_SLOT_OFFSET;
					int result_id = 0;
					
					//Check here if something was under cursor
					if (py > offset) {
						scored += offset;							//Offset shifts the slots while rolling up and down
					} else {
						result_id = slots.get(slots.size - 1);
					}
					
					if (result_id == 0) {
						// Each slot spans 87 pixels from offset: with offset 0 and cursor y 400,
						// py is 170, slot 0 ends at 87 and slot 1 at 174, so slots.get(1) is
						// picked.
						for (int i=0; i<Math.min(slots.size, INVENTORY_SIZE); i++) {
							scored += 87;
							if (scored > py) {
								result_id = slots.get(i);
								break;
							}
						}
					}
					
					//Check here if something was under hand after rolling animation
					if (result_id == 0) {
						if (slots.size >= INVENTORY_SIZE) {
							result_id = slots.get(INVENTORY_SIZE);
						} else {
							currItem = slots.get(0);
						}			
					}
					
					// Zero means nothing was found under the cursor, so an item id of 0 can never
					// be reported.
					if (result_id != 0) {
						if (result_id != currItem) {
							currItem = result_id;
						}
						lastCheck.clear();
						return result;
					} 	
				}
				clearSearchResult();
				result = false;
			}
			return result;
		} 
		return result;
	}
	
	private boolean containsInventoryMask(Position cursor) {
		// Mask coordinates start at the inventory's left edge; transparent mask pixels, with alpha
		// below 0.1, mark the slot area.
		int pin_x = cursor.x - 1574;
		int colorValue = inventMask.getPixel(pin_x, cursor.y);
        Color.rgba8888ToColor(pixelColor, colorValue);    
        return (pixelColor.a < 0.1f);
	}
	
	@Override
	public boolean executeCursorRaise(Position cursor) {
		// Releasing the cursor drops the roll order; update then finishes the current slot and
		// stops.
		rollingOrder = Rolling.NoRoll;
		return false;
	}
	
	public IntArray getItems() {
		return slots;
	}
	
	public boolean hasItem(int id) {
		return slots.indexOf(id) != -1;
	}
	
	@Override
	public boolean update(float dt) {
		//Rolled accordingly to actions in searching	
		if (slots.size > INVENTORY_SIZE) {
			if (rollingState != Rolling.NoRoll) {
				// roll_time grows until a whole slot has passed; only then is the list rotated,
				// with the offset covering the motion in between.
				roll_time += dt;
				if (roll_time > ROLL_TIME) {
	
					if (rollingState == Rolling.RollUp) {
						slots.rollForward();
					} else {
						slots.rollBack();
					}
					if (rollingOrder == Rolling.NoRoll) {
						roll_time = 0;
						offset = 0;
						rollingState = Rolling.NoRoll;
						buttons.clearSearchResult();
					} else {
						// The overshoot carries into the next slot: roll_time 0.55 becomes 0.05,
						// which gives offset 8 (0.1 of 87, truncated).
						roll_time = roll_time % ROLL_TIME;
						calculateOffset();
						sounds.addParallel(1726, EnumSet.of(SoundFlag.AlwaysPlay, SoundFlag.Background));
					}
				} else {
					calculateOffset();
				}
				lastCheck.clear();
			} else if (rollingOrder != Rolling.NoRoll) {
				// With no animation running, a pending order rotates the list one step at once and
				// then reorders it by cycle start.
				if (rollingOrder == Rolling.RollUp) {
					slots.rollForward();
				} else {
					slots.rollBack();
				}
				roll_time = 0;
				offset = 0;
				rollingOrder = Rolling.NoRoll;
				slots.sortAccordingToCycleBegining();
			}
		}
		
		// The whole-inventory lock lifts only after LOCK_TIME seconds of hovering the locked item;
		// lock_time is capped so that the equality check can become true.
		if (lockItem == currItem) {
			lock_time = Math.min(lock_time + dt, LOCK_TIME);
			if (lock_time == LOCK_TIME)
				isInventoryLocked = false;
		} 
		
		return true;
	}
	
	private void calculateOffset() {
		if (rollingState == Rolling.RollUp) {
			// Offset grows linearly over ROLL_TIME and is truncated to whole pixels: at 0.25 of
			// 0.5 s it is 43.
			offset = (int) ((roll_time / ROLL_TIME) * 87f);		
		}
		if (rollingState == Rolling.RollDown) {
			offset = -(int) ((roll_time / ROLL_TIME) * 87f);
		}
	}
	
	@Override
	public void draw(SmartSpriteBatch batch) {
	    
		float color = focus.getLightnessLevel(FocusType.ShowerAchievements);
		
		fontColor.r = color;
		fontColor.g = color;
		fontColor.b = color;
		font.setColor(fontColor);
		
		batch.setColor(color, color, color, 1f);		
		batch.draw(inventory, 1574, 0, 167, 979);
        TextureRegion heart = loader.getPermanent(1654);
		int y = offset + Y_SLOT_OFFSET;
        // During a roll up the last item is drawn one slot above the first, so it slides into view
        // as offset grows.
        if ((rollingState == Rolling.RollUp) && (slots.size > INVENTORY_SIZE)) {
            int i = slots.get(slots.size - 1);
            batch.draw(loader.getSmallIcon(i), X_SLOT_OFFSET, y - 87, 87, 87);
            font.draw(batch, Integer.toString(slots.getShowIndex(slots.size - 1) + 1), X_SLOT_OFFSET + X_FONT_OFFSET, y + Y_FONT_OFFSET);
            // These six ids get a heart badge in the icon's bottom-right corner, 3 pixels in from
            // the right and bottom.
            if ((i == 155) || (i == 190) || (i == 185) ||
                    (i == 86) || (i == 214) || (i == 93)) {
                batch.draw(heart, X_SLOT_OFFSET + 87 - heart.getRegionWidth() - 3, y - heart.getRegionHeight() - 3, heart.getRegionWidth(), heart.getRegionHeight());
            }
        }
        // Every slot is drawn, not only the first eight; slot numbers are 1-based from
        // getShowIndex, and the mask texture drawn afterwards lies over them.
        for (int p = 0; p != slots.size; p++) {
            int i = slots.get(p);
            batch.draw(loader.getSmallIcon(i), X_SLOT_OFFSET, y, 87, 87);
            font.draw(batch, Integer.toString(slots.getShowIndex(p) + 1), X_SLOT_OFFSET + X_FONT_OFFSET, y + 87 + Y_FONT_OFFSET);
            y += 87;
            if ((i == 155) || (i == 190) || (i == 185) ||
                    (i == 86) || (i == 214) || (i == 93)) {
                batch.draw(heart, X_SLOT_OFFSET + 87 - heart.getRegionWidth() - 3, y - heart.getRegionHeight() - 3, heart.getRegionWidth(), heart.getRegionHeight());
            }
        }
		batch.draw(inventoryMaskTexture, 1574, 0, 167, 979);
        batch.setColor(Color.WHITE);
	}
	
	public void setDescriptionAccepted() {
		// -1 releases the item lock, and the whole-inventory lock is lifted at the same time.
		lockItem = -1;
		isInventoryLocked = false;
	}
	
	public void lockDescriptionOnWholeInventory(float time) {
		LOCK_TIME = time;
		lock_time = 0;
		isInventoryLocked = true;
	}
	
	public void lockDescriptionOnItem(int id, float time) {
		LOCK_TIME = time;
		lock_time = 0;
		lockItem = id;
	}
	
	public boolean checkIfDescriptionMayBeShowed() {
		// Returns true only with no whole-inventory lock and a hovered item other than lockItem;
		// on the locked item, an expired timer releases the lock, so a later call can succeed.
		if (!isInventoryLocked) {
			if (lockItem != currItem) {
				return true;
			} else {
				if (lock_time == LOCK_TIME) {
					lockItem = -1;
				}
			}
		}
		return false;
	}
	
	@Override
	public void serialize(Kryo kryo, Output output) {
		kryo.writeObject(output, slots);
	}

	@Override
	public SerializeResult deserialize(Kryo kryo, Input input) {
		// Loaded ids are appended to whatever slots already holds.
		slots.addAll(kryo.readObject(input, CycleList.class));
		return SerializeResult.DONE;
	}

	@Override
	public void onGainFocus() { }

	@Override
	public void onLoseFocus() {	}

    @Override
    public void clearSearchResult() {
        // Zero marks that nothing is hovered; clearing lastCheck makes the next searchItem call
        // run in full.
        currItem = 0;
        lastCheck.clear();
    }

	@Override
	public void dispose() {
		// Without the game's files the module was never initialized and loaded nothing.
		if (loader != null) {
			loader.unloadFile("Miscellaneous/Others/BorderMask.png");
			loader.unloadFile("Miscellaneous/Others/InventoryMask.png");
			borderMask = null;
			inventMask = null;
		}
	}
}
