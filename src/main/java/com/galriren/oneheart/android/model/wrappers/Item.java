package com.galriren.oneheart.android.model.wrappers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.assets.AssetsLoader;
import com.galriren.oneheart.android.assets.Report;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.data.DependencyDescription;
import com.galriren.oneheart.android.configuration.data.ItemDescription;
import com.galriren.oneheart.android.model.code.store.CodeStore;
import com.galriren.oneheart.android.model.location.LocationManager;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.enums.MessageChoice;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.calculations.Calculator;
import com.galriren.oneheart.android.utility.calculations.CollectionToolkit;

public class Item extends Wrapper<ItemDescription, Item>
{
	//Dependencies
	private final AssetsLoader loader;
	private final LocationManager location;
	private final Calculator calculator;
	private final NameConverter converter;

	//Definition
	private ItemDescription description;
	
	public Item(final OneHeart game)
	{	
		super(game);
		// Modules are fetched by fixed index and cast. A mismatch fails here with
		// ClassCastException.
		loader = (AssetsLoader) game.getModule(2);
		calculator = (Calculator) game.getModule(5);
		location = (LocationManager) game.getModule(29);
		converter = game.getNameConverter();
	}	
	
	@Override	
	public Item setDescription(Item wrapper)
	{
		// Both wrappers now share one description object, so changes through either are seen by
		// both.
		description = wrapper.description;
		
		return this;
	}
	
	@Override	
	public Item setDescription(ItemDescription wrapper)
	{
		description = wrapper;
		
		return this;
	}

	/**
	 * @return The id of the item.
	 */
	@Override
	public int getId(){ return description.id; }
	
	/** 
	 * Returns a coordinate that can be treated as center x for any item.
	 * 
	 * Radius and ellipse items return their first x position. Items with more than 2 position definitions
	 * return the bounding box or average center, or the last position shifted by half the width for multi-position items.
	 * 
	 * @return The center x position. If there are no more than 2 position definitions half the width
	 * 		   is added to the first x position.
	 */	
	public int getCenterX()
	{ 

		int result = 0;
		// With no positions this logs and returns 0, which cannot be told apart from a real 0.
		if(description.xs.size == 0)
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined x position.");
		else
		{
			//If there is no radius define single dimension use the corner
			result = description.xs.get(0);			
			// Radius and ellipse items already store their centre as the first position, so no
			// offset is added.
			if(description.radius == 0 && !description.isEllipse) //Multiple coordinates then use average otherwise use corner
			{
				//If there are more position defined and it is a bounding box use the bounding box center otherwise average all
				if(description.xs.size > 2)
				{
					if(!description.isMultiPosition)
					{
						// The bounding box flag is set only by createBoundingBox, which has
						// already appended the anchor as the last entry. That is why this branch
						// averages a subarray and not the whole list. Before any call to getWidth,
						// getHeight or preContainCheck, the plain average of all points is used
						// instead, e.g. {10, 50, 30} gives 30.
						if(description.isBoundingBox)
							result = Math.round(calculator.getAverage(CollectionToolkit.subarray(description.xs, 0, description.xs.size - 1)));
						else
							result = Math.round(calculator.getAverage(description.xs.toArray()));
					}
					else
						result = description.xs.get(description.xs.size - 1) + Math.round(description.width / 2f);
				}
				else
					if(description.width != 0)
						result += description.width/2;
					else
					{
						// With no stored width, the texture region width is cached into the
						// description, so later calls take the width branch. If no region is
						// found, the result stays the first x.
						TextureRegion region = loader.findObjectFromAnySource(description.id, Report.NoReport);
						if(region != null)
						{
							description.width = region.getRegionWidth();
							result += description.width/2;
						}						
					}
			}
		}
		return result;
	}	
	
	/** 
	 * Returns a coordinate that can be treated as center y for any item.
	 * 
	 * Radius and ellipse items return their first y position. Items with more than 2 position definitions
	 * return the bounding box or average center, or the last position shifted by half the height for multi-position items.
	 * 
	 * @return The center y position. If there are no more than 2 position definitions half the height
	 * 		   is added to the first y position.
	 */	
	public int getCenterY()
	{
		int result = 0;
		if(description.ys.size == 0)
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined position.");
		else
		{
			result = description.ys.get(0);
			if(description.radius == 0 && !description.isEllipse)
			{
				if(description.ys.size > 2)
				{
					if(!description.isMultiPosition)
						if(description.isBoundingBox)
							result = Math.round(calculator.getAverage(CollectionToolkit.subarray(description.ys, 0, description.ys.size - 1)));
						else
							result = Math.round(calculator.getAverage(description.ys.toArray()));
					else
						result = description.ys.get(description.ys.size - 1) + Math.round(description.height / 2f);
				}
				else
					if(description.height != 0)
						result += description.height/2;
					else
					{
						TextureRegion region = loader.findObjectFromAnySource(description.id, Report.NoReport);
						if(region != null)
						{
							description.height = region.getRegionHeight();
							result += description.height/2;
						}						
					}
			}
		}
		return result;
	}
	
	/**
	 * Calculates width of the item.
	 *
	 * It can be invoked to obtain item's width if you do not know what figure item has - radius point or bounding box.
	 * Radius is left anyway by the bounding box translation if there are position points that can define a bounding box.
	 * 
	 * @return Width of the item.
	 */
	public int getWidth()
	{
		// Merely reading the width can append the anchor to xs and ys through createBoundingBox.
		// Any code that indexes positions must allow for the extra entry afterwards.
		if(description.xs.size > 2 && description.ys.size > 2 && !description.isMultiPosition)
			createBoundingBox();
		
		int result;
		if(description.width != 0)
			result = description.isEllipse ? description.width * 2 : Math.abs(description.width);
		else
		{
			if(description.radius != 0)
				result = description.radius*2;
			else
			{
				// Same lazy caching of the texture width as in getCenterX. With no region and no
				// radius the width stays 0.
				TextureRegion region = loader.findObjectFromAnySource(description.id, Report.NoReport);
				if(region != null)
				{
					description.width = region.getRegionWidth();
					result =  description.width;
				}
				else
					result = 0;
			}
		}
		
		return result;
	}

	public void setW(int w)
	{
		description.width = w;
	}

	/**
	 * Calculates height of the item.
	 *
	 * It can be invoked to obtain item's height if you do not know what figure item has - radius point or bounding box.
	 * Radius is left anyway by the bounding box translation if there are position points that can define a bounding box.
	 *
	 * @return Height of the item.
	 */
	public int getHeight()
	{
		if(description.xs.size > 2 && description.ys.size > 2 && !description.isMultiPosition)
			createBoundingBox();
		
		int result;
		if(description.height != 0)
			result = description.isEllipse ? description.height * 2 : Math.abs(description.height);
		else
		{
			if(description.radius != 0)
				result = description.radius*2;
			else
			{
				TextureRegion region = loader.findObjectFromAnySource(description.id, Report.NoReport);
				if(region != null)
				{
					description.height = region.getRegionHeight();
					result =  description.height;
				}
				else
					result = 0;
			}
		}
		
		return result;
	}	

	public void setH(int h)
	{
		description.height = h;
	}
	
	public boolean hasDependency(int accompanyingItem)
	{
		return description.dependencies.containsKey(accompanyingItem);
	}
	
	public Array<DependencyDescription> getDependencies(int accompanyingItem)
	{
		// Returns null, not an empty array, when there is no dependency for that item.
		return description.dependencies.containsKey(accompanyingItem) ? description.dependencies.get(accompanyingItem) : null;
	}

	public int getSound()
	{
		return description.event.sound;
	}

	public void setSound(int sound)
	{
		description.event.sound = sound;
		// Only some setters mark the description modified. setUnmodified is the only place that
		// clears the flag.
		description.isModified = true;
	}

	public boolean hasSound()
	{
		return !Consts.isNullId(description.event.sound);
	}

	public int getLinkLocation()
	{
		return description.event.linkLocation;
	}	
	
	public void setLinkLocation(int linkLocation)
	{
		description.event.linkLocation = linkLocation;
		description.isModified = true;
	}

	public boolean hasLinkLocation()
	{
		return !Consts.isNullId(description.event.linkLocation);
	}	

	public int getAnimation()
	{
		return description.event.animation;
	}	
	
	public void setAnimation(int animation)
	{
		description.event.animation = animation;
		description.isModified = true;
	}	

	public boolean hasAnimation()
	{
		return !Consts.isNullId(description.event.animation);
	}	
	
	public int getGame()
	{
		return description.event.game;
	}	

	public boolean hasGame()
	{
		return !Consts.isNullId(description.event.game);
	}	
	
	public int getCutscene()
	{
		return description.event.cutscene;
	}	

	public boolean hasCutscene()
	{
		return !Consts.isNullId(description.event.cutscene);
	}	

	public void setCutscene(int cutscene, final CodeStore.WrapperAccessPermission code)
	{
		checkPermission(code);
		description.event.cutscene = cutscene;
	}	
	
	public boolean hasConversation()
	{
		return !Consts.isNullId(description.event.conversation);
	}	

	public int getConversation()
	{
		return description.event.conversation;
	}	

	public void setConversation(int conversation, final CodeStore.WrapperAccessPermission code)
	{
		checkPermission(code);
		
		description.event.conversation = conversation;
	}
	
	public IntArray getThrowedItems()
	{
		return description.event.throwItems;
	}	
		
	public boolean hasThrowedItem()
	{
		// A non-null but empty array still counts as having thrown items.
		return description.event.throwItems != null;
	}

	public IntArray getDeletedItems()
	{
		return description.event.deleteItems;
	}	
	
	public boolean hasDeletedItem()
	{
		return description.event.deleteItems != null;
	}

	public int getPickupItem()
	{
		return description.event.pickupItem;
	}

	public boolean hasPickupItem()
	{
		return !Consts.isNullId(description.event.pickupItem);
	}	

	public void setTintColor(Color color)
	{
		description.tintColorR = color.r;
		description.tintColorG = color.g;
		description.tintColorB = color.b;
	}
	
	public void setTintColor(float r, float g, float b)
	{
		description.tintColorR = r;
		description.tintColorG = g;
		description.tintColorB = b;
	}

	public float getTintR()
	{
		return description.tintColorR;
	}

	public float getTintG()
	{
		return description.tintColorG;
	}

	public float getTintB()
	{
		return description.tintColorB;
	}

	public boolean isTinted()
	{
		// Exact float comparison. Any channel not exactly 1 counts as tinted, so 0.999 does too.
		return (description.tintColorR != 1f || description.tintColorG != 1f || description.tintColorB != 1f);
	}

	
	public boolean isZoomed()
	{
		return !Consts.isNullId(description.event.zoom);
	}

	public int getZoomedItem()
	{
		return description.event.zoom;
	}

	public void setZoomedItem(int zoomedItem, final CodeStore.WrapperAccessPermission code)
	{
		checkPermission(code);
	
		description.event.zoom = zoomedItem;
	}

	public void setRotation(float rotation)
	{
		description.rotation = rotation;
	}

	public float getRotation()
	{
		return description.rotation;
	}
	
	public float getFadeFactor()
	{
		return description.fadeFactor;
	}

	public void setFadeFactor(float fadeFactor)
	{
		description.fadeFactor = fadeFactor;
	}	
	
	public float getAlphaLevel()
	{
		return description.alphaLevel;
	}

	public void setAlphaLevel(float alphaLevel)
	{
		description.alphaLevel = alphaLevel;
	}	
	
	public void setFadingOut(boolean isFadingOut)
	{
		description.isFadingOut = isFadingOut;
	}	
	
	public boolean isFadingOut()
	{
		return description.isFadingOut;
	}
	
	public void setFadingIn(boolean isFadingIn)
	{
		description.isFadingIn = isFadingIn;
	}	
	
	public boolean isFadingIn()
	{
		return description.isFadingIn;
	}	

	public void setDisappearing(boolean isDisappearing, final CodeStore.WrapperAccessPermission code)
	{
		checkPermission(code);

		description.isDisappearing = isDisappearing;
	}
	
	public boolean isDisappearing()
	{
		return description.isDisappearing;
	}

	public String getDescription()
	{
		return description.description;
	}

	public boolean hasDescription()
	{	
		return !description.description.isEmpty();
	}
	
	public boolean hasMessage()
	{
		boolean result;

		switch(description.messageChoice)
		{
			case MessageBasic:
				result = !description.event.message.isEmpty();
			break;
			case AdditionalMessage1:
				result = !description.alternativeMessage.isEmpty();
			break;
			// Any other message choice has no message. getMessage returns an empty string for it.
			default:
				result = false;
		}
	
		return result;
	}
	
	public String getMessage()
	{
		String result;

		switch(description.messageChoice)
		{
			case MessageBasic:
				result = description.event.message;
			break;
			case AdditionalMessage1:
				result = description.alternativeMessage;
			break;
			default:
				result = "";
		}
	
		return result;
	}

	public void updateMessage(final CodeStore.WrapperAccessPermission code)
	{
		checkPermission(code);
		// Switches to the alternative message. The basic message stays in place and can be
		// selected again through the overload below.
		description.messageChoice = MessageChoice.AdditionalMessage1;
	}

	public void updateMessage(MessageChoice choice, final CodeStore.WrapperAccessPermission code)
	{
		checkPermission(code);
		description.messageChoice = choice;
	}

	public String getInactiveMessage()
	{
		return description.inactiveMessage;
	}
	
	public boolean hasInactiveMessage()
	{
		return !description.inactiveMessage.isEmpty();
	}

	public int getUseSound()
	{
		return description.useSound;
	}
	
	public boolean hasUseSound()
	{
		// Uses 0 as the empty value, unlike the event fields, which go through Consts.isNullId.
		return description.useSound != 0;
	}	
	
	public int getShowModeItem()
	{
		return description.showModeItem;
	}

	public IntArray getActivateItems()
	{
		return description.event.activateItems;
	}

	public boolean hasActivateItems()
	{
		return description.event.activateItems != null;
	}
	
	public IntArray getDeactivateItems()
	{
		return description.event.deactivateItems;
	}

	public boolean hasDeactivateItems()
	{
		return description.event.deactivateItems != null;
	}
	
	public boolean isThicken()
	{
		return description.isThicken;
	}
	
	public boolean isNoThicken()
	{
		return description.isNoThicken;
	}
	
	public boolean isNoDetection()
	{
		return description.isNoDetection;
	}

	public void setActive(boolean isActive)
	{
		description.isActive = isActive;
		description.isModified = true;
	}
	
	public boolean isActive()
	{
		return description.isActive;
	}
	
	public boolean isHint()
	{
		return description.isHint;
	}
	
	public boolean isStoryLine()
	{
		return description.event.isStoryLine;
	}
	
	public void setStoryLine(boolean isStoryLine, final CodeStore.WrapperAccessPermission code)
	{
		checkPermission(code);
		description.event.isStoryLine = isStoryLine;
	}

	public void setIsAnimation(boolean isAnimation)
	{
		description.isAnimation = isAnimation;
	}	
	
	public boolean isAnimation()
	{
		return description.isAnimation;
	}	

	public void setIsRectangle(boolean isRectangle)
	{
		description.isRectangle = isRectangle;
	}	
	
	public void setTransparent(boolean isTransparent)
	{
		description.isTransparent = isTransparent;
	}

	public ItemDescription.ShowMode getShowMode()
	{
		return description.showMode;
	}	
	
	public void setIsMultiPosition(boolean isMultiPosition)
	{
		description.isMultiPosition = isMultiPosition;
	}	

	public boolean isMultiPosition()
	{
		return description.isMultiPosition;
	}
	
	public boolean isHeart()
	{
		return description.isHeart;
	}
	
	public boolean isLooping()
	{
		return description.isLooping;
	}

	public boolean isTransparent()
	{
		return description.isTransparent;
	}

	public boolean isMask()
	{
		return description.isMask;
	}

	public boolean isGrabbed()
	{
		return description.isGrabbed;
	}

	public boolean isDetectionPriority()
	{
		return description.isDetectionPriority;
	}
	
	public boolean isExisting()
	{
		return description.isExisting;
	}
		
	//After some position checks with allowed result push items position
	/**
	 * Sets item position to its child (alternative) position.
	 *
	 * The method is used for pushing or start positioning animations.
	 * It is used usually in order to make position change of the item constant at some point in time.
	 */
	public void updatePosition()
	{
		description.isModified = true;

		// Needs at least two entries in each list. Index 1 becomes the new base position, and the
		// entries themselves stay in place.
		if(description.xs.size > 1 && description.ys.size > 1)
		{
			description.xs.set(0, description.xs.get(1));
			description.ys.set(0, description.ys.get(1));
			
			// A cached search result for this item refers to the old position and is dropped.
			if(description.id == location.getItem())
				location.clearSearchResult();
		}
	}

	//All items: grabbable, non grabbable etc. that have precise (at least by multiple positions) figure according to guidelines.
	/**
	 * Checks if item's figure is known.
	 *
	 * Any item can have multiple position points defining its figure - these points are basis of figure detection methods
	 * such as containment.
	 *
	 * @return True if the item has figure defined. False if there is no figure to perform check on.
	 */
	public boolean isFigure()
	{
		// Multi-position points are alternative positions, not polygon vertices, so they never
		// form a figure unless a radius, ellipse, rectangle or existing box flag says so.
		return description.isBoundingBox
				|| 	description.radius != 0
				||	description.isEllipse
				||  description.isRectangle
				|| !description.isMultiPosition && description.xs.size > 2 && description.ys.size > 2;
	}

	//Simple detection criteria that may allow to reduce amount of needed position tests
	//E.g. heart click, jigsaw containment etc.
	/**
	 * Optimization call that allows us to reduce amount of needed position tests.
	 *
	 * Quicker check call that can be used to check whether position hits the figure or not.
	 * If figure is absent it will return false.
	 *
	 * @param position The position that is checked.
	 * @return True if the position lies on the item's circle, ellipse, rectangle or polygon figure.
	 * 		   False if it lies outside of it or if the item has no figure.
	 */
	public boolean preContainCheck(final Position position)
	{
		boolean result;
		
		// Circle test with a strict bound, so a point exactly radius away is outside. Radius takes
		// precedence over the ellipse, rectangle and polygon checks.
		if(description.radius != 0)
		{
			double length = Math.sqrt(Math.pow(position.x - description.xs.get(0), 2) 
									+ Math.pow(position.y - description.ys.get(0), 2));
			result = length < description.radius;
		}
		else
			if(description.isEllipse)
			{
				//Ellipse formula x^2/a^2 + y^2/b^2 <= 1
				double xIngredient = Math.pow((position.x - description.xs.get(0))/(float)description.width, 2);
				double yIngredient = Math.pow((position.y - description.ys.get(0))/(float)description.height, 2);
				
				result = xIngredient + yIngredient <= 1;
			}
			else
			{
				if(description.isRectangle)
				{
					// Rectangle from the first position, inclusive on all four edges.
					if(position.x >= description.xs.get(0) && position.x <= description.xs.get(0) + description.width)
						result = position.y >= description.ys.get(0) && position.y <= description.ys.get(0) + description.height;
					else
						result = false;
				}
				else
					if(description.xs.size > 2 && description.ys.size > 2 && !description.isMultiPosition)
					{
						//Check for bounding box simple containment
						createBoundingBox();
							
						int pointer;
						// Cheap bounding box rejection before the angle sum. It uses the anchor
						// that createBoundingBox appended, and the bounds are inclusive on both
						// ends.
						pointer = description.xs.size-1; //Last position is a bounding box anchor point
						if (position.x >= description.xs.get(pointer) && position.x <= description.xs.get(pointer) + description.width)
						{					
								pointer = description.ys.size-1;
								if (position.y >= description.ys.get(pointer) && position.y <= description.ys.get(pointer) + description.height)
								{								
									//Polygon containment by summing angles between consecutive vertices seen from the position
									double anglesSum = 0;
									// Leaves out the appended anchor. Indices 0..size-1 are the
									// polygon vertices.
									final int size = description.xs.size-1;
									
									int x1 = description.xs.get(0);
									int y1 = description.ys.get(0);
									
									// A position exactly on vertex 0 is taken as inside, and so is
									// a later vertex. This also keeps atan2(0, 0) out of the sum.
									if (x1 != position.x || y1 != position.y)
									{				
										double angle1 = Math.atan2(y1-position.y, x1-position.x);
										
										// i % size wraps the last step back to vertex 0 to close
										// the polygon. With 3 vertices, i = 1, 2, 3 visits indices
										// 1, 2 and 0.
										for(int i = 1; i != size+1; i++)
										{
											int x2 = description.xs.get(i % size);
											int y2 = description.ys.get(i % size);
					
											if (x2 == position.x && y2 == position.y)
												return true;
											else
											{
												double angle2 = Math.atan2(y2-position.y, x2-position.x);
												
												double diff = angle2 - angle1;
												// Takes the shorter way round, so each step adds
												// between -PI and PI. A point inside sums to about
												// +/-2*PI and a point outside sums to about 0.
												if (diff > Math.PI) 
													diff -= Math.PI*2;
												else if (diff < -Math.PI)
													diff += Math.PI*2;
												
												anglesSum += diff;
												
												angle1 = angle2;
											}
										}
										//Exact Math.PI*2 is treated as touching the border and this is unsure circumstance
										result = Math.abs(anglesSum) >= Math.PI*2 - 0.01;
									}
									else //On first anchor
										result = true;
									
								}
								else
									result = false;
						}
						else
							result = false;
					}
					else
						result = false;
			}
		
		return result;
	}

	//Allows to create bounding box of the item from set on initial position/s
	/**
	 * Allows us to create bounding box of the item from position definitions.
	 *
	 * If the item can be translated to figure then the method will do it. The aim is to check item position using figure.
	 *
	 * The method remembers whether figure has been created or not. The bounding box parameters are set as follows:
	 * 1. x1 and y1 defined as the smallest x and y coordinates in xs & ys lists, appended to these lists as the anchor.
	 * 2. width is defined as x2 - x1 and height as y2 - y1 where x2 and y2 is the largest value coordinate from xs and ys lists.
	 */
	private void createBoundingBox()
	{
		// Runs at most once per description, because isBoundingBox guards it. It appends the min
		// corner (x1, y1) to xs and ys as an anchor, so every later caller treats the last index
		// as that anchor and indices 0..size-2 as the figure points. Example: xs {10, 50, 30}
		// becomes {10, 50, 30, 10} and width is 40.
		if(!description.isBoundingBox)
		{			
			// x1 and y1 start at these fixed caps and x2, y2 start at 0. If every x exceeds 1741,
			// x1 stays 1741, and if every x is negative, x2 stays 0.
			int x1 = 1741, x2 = 0, y1 = 979, y2 = 0;
			for(int i = description.xs.size-1; i >= 0; i--)
			{
				x1 = Math.min(x1, description.xs.get(i));
				x2 = Math.max(x2, description.xs.get(i));				
			}
			for(int i = description.ys.size-1; i >= 0; i--)
			{
				y1 = Math.min(y1, description.ys.get(i));
				y2 = Math.max(y2, description.ys.get(i));				
			}
			description.xs.add(x1);
			description.ys.add(y1);
			description.width = x2 - x1;
			description.height = y2 - y1;
			description.isBoundingBox = true;
		}
	}
	
	public int getInitialX()
	{
		int result = 0;
		if(description.xs.size == 0)
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined  x position");
		else
			result = description.xs.get(0);
		
		return result;
	}
	
	public void setInitialX(int x)
	{
		// The search cache is cleared before the position changes. An empty list gets its first
		// entry added instead of set.
		location.clearSearchResult();
		if(description.xs.size == 0)
			description.xs.add(x);
		else
			description.xs.set(0, x);
		
		description.isModified = true;
	}
	
	public int getInitialY()
	{
		int result = 0;
		if(description.ys.size == 0)
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined position");
		else
			result = description.ys.get(0);
		
		return result;
	}	

	public void setInitialY(int y)
	{
		location.clearSearchResult();
		if(description.ys.size == 0)
			description.ys.add(y);
		else
			description.ys.set(0, y);
		
		description.isModified = true;
	}	
	
	public int getX(int number)
	{
		int result;
		// Out-of-range indices log and return 0 rather than throw.
		if(number >= description.xs.size || number < 0)
		{
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined position numbered "+number);
			result = 0;
		}
		else
			result = description.xs.get(number);
		
		return result;
	}	

	public void setX(int number, int x)
	{
		if(number >= description.xs.size || number < 0)
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined position numbered "+number);
		else
			description.xs.set(number, x);
	}	
	
	public int getY(int number)
	{
		int result;
		if(number >= description.ys.size || number < 0)
		{
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined position numbered "+number);
			result = 0;
		}
		else
			result = description.ys.get(number);
		
		return result;
	}	

	public void setY(int number, int y)
	{
		if(number >= description.ys.size || number < 0)
			Gdx.app.log("Error", "Item named: "+converter.getName(description.id)+" has no defined position numbered "+number);
		else
			description.ys.set(number, y);
	}	
	
	public int getPositionsCount()
	{
		// The lists may differ in length, and only indices present in both form complete
		// positions.
		return Math.min(description.xs.size, description.ys.size);
	}
	
	public boolean hasPosition()
	{
		return description.xs.size != 0 && description.ys.size != 0;
	}	
	
	//This action should be avoided at any moment for the radius and bounding box because it erases these.
	//It can be used only on a set up base.
	public void removeAlternativePosition(int n)
	{
		if(n < description.xs.size && n < description.ys.size
				&& n >= 0)
		{
			description.xs.removeIndex(n);
			description.ys.removeIndex(n);
		}
	}
	
	public void addAlternativeX(int x)
	{
		description.xs.add(x);
		
		description.isModified = true;
	}
	
	public void addAlternativeY(int y)
	{
		description.ys.add(y);
		
		description.isModified = true;
	}	

	public boolean hasDelegateClickItem()
	{
		// -1 marks no delegate here.
		return description.delegateClickItem != -1;
	}

	public int getDelegateClickItem()
	{
		return description.delegateClickItem;
	}

	public boolean hasDelegateTrailItem()
	{
		return description.delegateTrailItem != -1;
	}	
	
	public int getDelegateTrailItem()
	{
		return description.delegateTrailItem;
	}	
	
	public void setUnmodified()
	{
		description.isModified = false;
	}

	private void checkPermission(final CodeStore.WrapperAccessPermission code)
	{
		// Only non-null is checked. Callers prove access by holding a permission object.
		if(code == null)
			throw new RuntimeException("Cannot proceed with null permission object.");
	}
}
