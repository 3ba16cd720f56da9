/*
 * Holds one selected item id picked with setItem, draws its icon under the cursor, and applies it
 * to a scene target (useOnLocation, useOnZoom) or to another inventory item (useOnInventory). Both
 * use paths look up dependency descriptions first on the held item keyed by the target, and
 * otherwise on the target keyed by the held item. They then run each description whose required
 * item is present, playing sounds, flipping item activity, removing or spawning items, showing
 * messages and firing use events. Cursor handlers keep currPosition current for drawing and for
 * locking descriptions. The held id returns to -1 after any application, while early failure paths
 * keep it held.
 */
package com.galriren.oneheart.android.control;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.configuration.data.DependencyDescription;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Dependency;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class UseItemCommand extends Module
{
	/**
	 * Both offsets are subtracted from the cursor y in draw, placing the slot and icon at fixed
	 * distances from the cursor.
	 */
	private static final int CIRC_OFFSET = 240;
	private static final int ICON_OFFSET = 220;

	/**
	 * Static and set in initialize from the slot texture. A width of 175 gives Math.round(87.5F) =
	 * 88.
	 */
	private static int HALF_ICON_PLACE_W;

	/**
	 * Reused wrappers. Each use call overwrites their descriptions, so their contents are only
	 * valid within one call.
	 */
	private Item used;
	private Item altered;
	private Dependency dependency;

	/**
	 * -1 marks "nothing held" and is checked by hasItem, draw and both use methods.
	 */
	private int itemId = -1;

	private TextureRegion icon;
	private TextureRegion iconPlace;

	/**
	 * Written by the cursor handlers. Read by draw and by the inventory description lock.
	 */
	Position currPosition = new Position();


	@Override
	public void initialize(OneHeart game)
	{
		// Must run before setItem or draw, because the loader, slot texture and half width come
		// from here.
		super.initialize(game);
		dependency = new Dependency(game);

		iconPlace = loader.getPermanent(1639);
		HALF_ICON_PLACE_W = Math.round(iconPlace.getRegionWidth() / 2F);

		used = new Item(game);
		altered = new Item(game);
	}

	@Override
	public void onGameReset()
	{
		clear();
	}

	/**
	 * The id is not validated. Any value other than -1 counts as held, and sound 1712 is queued on
	 * every call.
	 */
	public void setItem(int ID)
	{
		itemId = ID;

		icon = loader.getSmallIcon(ID);

		sounds.add(1712, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
	}

	public int getItem()
	{
		return itemId;
	}

	public boolean hasItem()
	{
		return (itemId != -1);
	}


	/**
	 * Plain delegation. The zoom-versus-location choice is made inside useOnLocation through
	 * zoomer.isShown().
	 */
	public boolean useOnZoom(int clickedItemID)
	{
		return useOnLocation(clickedItemID);
	}

	public boolean useOnLocation(int clickedItemId)
	{
		if (itemId == -1)
			return false;


		used.setDescription(configuration.getItem(itemId));
		altered.setDescription(configuration.getItem(clickedItemId));


		// Inactive target: looks for the first dependency carrying an inactive message, else falls
		// back to message 1432. Returns false with the item still held.
		if (!altered.isActive())
		{
			sounds.add(1733, Priority.Low, EnumSet.of(SoundFlag.AlwaysPlay));
			pictures.clear();

			Array<DependencyDescription> descriptions;

			if (used.hasDependency(clickedItemId))
			{
				descriptions = used.getDependencies(clickedItemId);
			}
			else
			{
				descriptions = altered.getDependencies(itemId);
			}

			boolean inactiveMessageFound = false;


			if (descriptions != null)
			{
				int size = descriptions.size;
				for (int i = 0; i != size; i++)
				{
					dependency.setDescription(descriptions.get(i));

					if (dependency.hasInactiveMessage())
					{
						messages.setMessage(dependency.getInactiveMessage());
						inactiveMessageFound = true;
						break;
					}
				}
			}

			if (!inactiveMessageFound)
			{
				messages.setMessage(configuration.getMessage(1432));
			}

			return false;
		}


		// A target with a pickup item refuses use with message 1431 and keeps the item held.
		if (altered.hasPickupItem())
		{
			messages.setMessage(configuration.getMessage(1431));

			sounds.add(1733, Priority.Low, EnumSet.of(SoundFlag.AlwaysPlay));
			pictures.clear();
			return false;
		}


		Array<DependencyDescription> descriptions;

		// Dependencies on the held item, keyed by the target id, take precedence over those stored
		// on the target.
		if (used.hasDependency(clickedItemId))
		{
			descriptions = used.getDependencies(clickedItemId);
		}
		else
		{
			descriptions = altered.getDependencies(itemId);
		}

		//Нет зависимостей
		if (descriptions == null)
		{
			// With no dependencies, message 1433 is shown only when the target links to a location
			// that is not blocked. Otherwise 1432 is shown.
			if (altered.hasLinkLocation() && !locations.getLocation(altered.getLinkLocation()).isBlocked())
			{
				messages.setMessage(configuration.getMessage(1433));
			}
			else
			{
				messages.setMessage(configuration.getMessage(1432));
			}

			sounds.add(1733, Priority.Low, EnumSet.of(SoundFlag.AlwaysPlay));
			pictures.clear();
			return false;
		}
		else
		{
			pictures.clear();
			hints.hideHint();


			int size = descriptions.size;
			// Descriptions whose required item is missing are skipped silently. The method still
			// clears itemId and returns true even if none ran.
			for (int i = 0; i != size; i++)
			{
				dependency.setDescription(descriptions.get(i));


				//Проверка зависимости
				if (!dependency.hasRequiredItem() || (zoomer.isShown() ? zoomer.hasItem(dependency.getRequiredItem()) : location.hasItem(dependency.getRequiredItem())))
				{
					//Воспроизведение звука
					if (dependency.hasSound())
					{
						sounds.add(dependency.getSound(), Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
						// The sound reference is dropped unless both the held and the target items
						// are kept.
						if (!dependency.isItemToBeSaved() || !dependency.isAlteredToBeSaved())
						{
							sounds.removeSoundReference(dependency.getSound());
						}
					}


					//Изменение состояния предметов
					if (dependency.hasActivationItem())
					{
						IntArray activationItems = dependency.getActivationItems();
						for (int j = 0; j != activationItems.size; j++)
						{
							configuration.getItem(activationItems.get(j)).setActive(true);
						}
					}
					if (dependency.hasDeactivationItem())
					{
						IntArray deactivationItems = dependency.getDeactivationItems();
						for (int j = 0; j != deactivationItems.size; j++)
						{
							configuration.getItem(deactivationItems.get(j)).setActive(false);
						}
					}


					//Удаление предметов из инвентаря/локации
					if (!dependency.isItemToBeSaved())
					{
						// Removal waits for the last description. With three descriptions, only i
						// = 2 can remove, and only if that one is satisfied. A replacing
						// dependency leaves the item for replaceItem to swap.
						if (!dependency.isToBeReplaced() && i + 1 == size)
						{
							inventory.removeItem(itemId);
						}
					}

					if (!dependency.isAlteredToBeSaved())
					{
						if (i + 1 == size)
						{
							if (zoomer.isShown())
							{
								zoomer.removeItem(clickedItemId);
							}
							else
							{
								location.removeItem(clickedItemId);
							}
						}
					}


					//Действие зависимости в текущей локации
					if (!dependency.hasLocation())
					{
						// No location in the dependency means it acts on the current view: the
						// zoom panel if shown, otherwise the current location.
						if (zoomer.isShown())
						{
							//Удаляемые предметы
							if (dependency.hasDeletedItems())
							{
								IntArray deletedItems = dependency.getDeletedItems();
								for (int j = 0; j != deletedItems.size; j++)
								{
									zoomer.removeItem(deletedItems.get(j));
								}
							}


							//Добавление предметов
							if (dependency.hasOutput())
							{
								// Spawn-opposite sends the output to the inventory instead of the
								// scene the target sits in, either replacing the held item or
								// adding alongside it.
								if (dependency.isSpawnOpposite())
								{
									int outputItemId = dependency.getOutput();

									if (dependency.isToBeReplaced())
									{
										inventory.replaceItem(itemId, outputItemId, dependency.getMessage());
									}
									else
									{
										inventory.addToInventory(outputItemId, dependency.getMessage());
									}
								}
								else
								{
									int outputItemId = dependency.getOutput();

									zoomer.addItem(outputItemId);
									messages.setMessage(dependency.getMessage());
								}
							}
							else
							{
								messages.setMessage(dependency.getMessage());
							}

						}
						else
						{
							//Добавление мини-игры
							if (dependency.hasGame())
							{
								location.addGame(dependency.getGame());
							}


							//Добавление анимации
							if (dependency.hasAnimation())
							{
								location.addAnimation(dependency.getAnimation());
							}


							//Удаляемые предметы
							if (dependency.hasDeletedItems())
							{
								IntArray deletedItems = dependency.getDeletedItems();
								for (int j = 0; j != deletedItems.size; j++)
								{
									location.removeItem(deletedItems.get(j));
								}
							}


							//Добавление предметов
							if (dependency.hasOutput())
							{
								if (dependency.isSpawnOpposite())
								{
									int outputItemId = dependency.getOutput();

									if (dependency.isToBeReplaced())
									{
										inventory.replaceItem(itemId, outputItemId, dependency.getMessage());
									}
									else
									{
										inventory.addToInventory(outputItemId, dependency.getMessage());
									}
								}
								else
								{
									int outputItemId = dependency.getOutput();

									location.addItem(outputItemId);
									messages.setMessage(dependency.getMessage());
								}
							}
							else
							{
								messages.setMessage(dependency.getMessage());
							}
						}

					}
					else
					{
						//Действие зависимости в другой локации
						int locationId = dependency.getLocation();


						//Добавление мини-игры
						if (dependency.hasGame())
						{
							locations.getLocation(locationId).addGame(dependency.getGame());
						}


						//Добавление анимации
						if (dependency.hasAnimation())
						{
							locations.getLocation(locationId).addAnimation(dependency.getAnimation());
						}


						//Удаляемые предметы
						if (dependency.hasDeletedItems())
						{
							IntArray deletedItems = dependency.getDeletedItems();
							for (int j = 0; j != deletedItems.size; j++)
							{
								locations.getLocation(locationId).removeItem(deletedItems.get(j));
							}
						}


						//Добавление предметов
						if (dependency.hasOutput())
						{
							int outputItemId = dependency.getOutput();

							if (dependency.isSpawnOpposite())
							{
								if (dependency.isToBeReplaced())
								{
									inventory.replaceItem(itemId, outputItemId, dependency.getMessage());
								}
								else
								{
									inventory.addToInventory(outputItemId, dependency.getMessage());
								}
							}
							else
							{
								// A scene output is added to the visible scene only when the
								// target location is the current one. The message is shown either
								// way.
								if (locationId == location.getLocationId())
								{
									location.addItem(dependency.getOutput());
								}
								messages.setMessage(dependency.getMessage());
							}
						}
						else
						{
							messages.setMessage(dependency.getMessage());
						}
					}


					//Обработка событий
					if (i + 1 == size)
					{
						events.use(itemId);
						events.use(clickedItemId);
					}

				}

			}

		}

		itemId = -1;
		return true;
	}

	public boolean useOnInventory(int clickedItemId)
	{
		if (itemId == -1)
			return false;


		used.setDescription(configuration.getItem(itemId));
		altered.setDescription(configuration.getItem(clickedItemId));



		//Признак того, что зависимость взята у второго предмета
		boolean alteredDependency = false;


		Array<DependencyDescription> descriptions;

		if (used.hasDependency(clickedItemId))
		{
			descriptions = used.getDependencies(clickedItemId);
		}
		else
		{
			descriptions = altered.getDependencies(itemId);
			alteredDependency = true;
		}


		//Нет зависимостей
		if (descriptions == null)
		{
			// The returned display time is used to lock the clicked item's description for as long
			// as the message shows.
			float time = messages.setMessage(configuration.getMessage(1434));

			sounds.add(1718, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
			pictures.clear();
			inventory.lockDescriptionOnItem(clickedItemId, time);
			return false;
		}
		else
		{
			pictures.clear();
			hints.hideHint();


			boolean lockItem = false;

			int size = descriptions.size;
			for (int i = 0; i != size; i++)
			{
				dependency.setDescription(descriptions.get(i));


				//Проверка зависимости
				if (!dependency.hasRequiredItem() || inventory.hasItem(dependency.getRequiredItem()))
				{
					//Воспроизведение звука
					if (dependency.hasSound())
					{
						// Inventory combinations always play a sound: the dependency's own sound
						// with its reference released, or sound 1447.
						sounds.add(dependency.getSound(), Priority.High, EnumSet.of(SoundFlag.AlwaysPlay));
						sounds.removeSoundReference(dependency.getSound());
					}
					else
					{
						sounds.add(1447, Priority.High, EnumSet.of(SoundFlag.AlwaysPlay));
					}


					//Если есть сообщение, блокировать описание предмета
					if (dependency.hasMessage())
					{
						lockItem = true;
					}


					//Изменение состояния предметов
					if (dependency.hasActivationItem())
					{
						IntArray activationItems = dependency.getActivationItems();
						for (int j = 0; j != activationItems.size; j++)
						{
							configuration.getItem(activationItems.get(j)).setActive(true);
						}
					}
					if (dependency.hasDeactivationItem())
					{
						IntArray deactivationItems = dependency.getDeactivationItems();
						for (int j = 0; j != deactivationItems.size; j++)
						{
							configuration.getItem(deactivationItems.get(j)).setActive(false);
						}
					}


					//Добавление мини-игры
					if (dependency.hasGame())
					{
						location.addGame(dependency.getGame());
					}


					//Добавление анимации
					if (dependency.hasAnimation())
					{
						location.addAnimation(dependency.getAnimation());
					}


					//Добавляемый/заменяемый предмет
					int outputItemId = dependency.getOutput();


					//Если результирующий предмет отсутствует в инвентаре
					if (outputItemId != 0 && !inventory.hasItem(outputItemId))
					{
						//Дополнительные обработка предмета
						if (dependency.isSpawnOpposite())
						{
							// Here spawn-opposite works the other way round, placing the output
							// into the scene: the zoom panel if shown, else the location.
							if (zoomer.isShown())
							{
								zoomer.addItem(outputItemId);
							}
							else
							{
								location.addItem(outputItemId);
							}

							// The lock lasts as long as the new message is shown.
							float time = messages.setMessage(dependency.getMessage());
							inventory.lockDescriptionOnWholeInventory(time);
						}
						else
						{
							// Add puts the output beside both items. Replace swaps out the
							// dependency's owner. Otherwise the clicked item is replaced.
							if (dependency.isToBeAdded())
							{
								inventory.addToInventory(outputItemId, dependency.getMessage());
							}
							else if (dependency.isToBeReplaced())
							{
								if (alteredDependency)
								{
									inventory.replaceItem(clickedItemId, outputItemId, dependency.getMessage());
								}
								else
								{
									inventory.replaceItem(itemId, outputItemId, dependency.getMessage());
								}
							}
							else
							{
								inventory.replaceItem(clickedItemId, outputItemId, dependency.getMessage());
							}
							lockItem = true;
						}
					}
					else
					{
						messages.setMessage(dependency.getMessage());
					}


					//После обработки последней зависимости
					if (i + 1 == size)
					{
						//Удаление первого предмета
						if (!dependency.isItemToBeSaved())
						{
							inventory.removeItem(itemId);
						}
						//Удаление второго предмета
						if (!dependency.isAlteredToBeSaved())
						{
							inventory.removeItem(clickedItemId);
						}


						//Обработка событий
						events.use(itemId);
						events.use(clickedItemId);


						//Блокировка описания предмета под курсором
						if (lockItem)
						{
							// The lock targets whatever item lies under the last recorded cursor
							// position, which may differ from the clicked one. It lasts for the
							// message's remaining duration.
							if (inventory.searchItem(currPosition))
							{
								inventory.lockDescriptionOnItem(inventory.getItem(), messages.getRemainingDuration());
							}
						}
					}

				}

			}

		}

		itemId = -1;
		return true;
	}

	@Override
	public boolean executeCursorGrasp(Position position)
	{
		// Both cursor handlers only copy the coordinates and return false.
		currPosition.x = position.x;
		currPosition.y = position.y;
		return false;
	}

	@Override
	public boolean executeCursorTrail(Position position)
	{
		currPosition.x = position.x;
		currPosition.y = position.y;
		return false;
	}

	@Override
	public void draw(SmartSpriteBatch batch)
	{
		if (itemId != -1)
		{
			// The slot is centred horizontally on the cursor using the precomputed half width.
			batch.draw(iconPlace, currPosition.x - HALF_ICON_PLACE_W, currPosition.y - CIRC_OFFSET,
					iconPlace.getRegionWidth(), iconPlace.getRegionHeight());

			// The icon is drawn at 87 by 87. With cursor x = 500 it spans 457 to 544, roughly
			// centred.
			batch.draw(icon, currPosition.x - 43, currPosition.y - ICON_OFFSET,
					87.0F, 87.0F);
		}
	}

	/**
	 * Only resets the id. The icon region stays assigned but is not drawn while itemId is -1.
	 */
	public void clear()
	{
		itemId = -1;
	}

}
