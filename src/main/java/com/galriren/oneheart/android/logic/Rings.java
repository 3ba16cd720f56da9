package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntFloatMap;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.IntFloatPair;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

/**
 * Puzzle of four interlocked rings. A press turns the clicked ring and the rings linked to it. The
 * puzzle is solved only when every ring's rotation is exactly 0.
 */
public class Rings extends MiniGame {
   private static final int CENTER_X = 705;
   private static final float FIRST_ANGLE = 20f;
   private static final float SECOND_ANGLE = 18f;
   private static final float THIRD_ANGLE = 15f;
   private static final float FOURTH_ANGLE = 12f;

   private final int ringsToDraw[] = {
      391,
      384,
      386,
      387
   }; ///< ID of ring to draw (rings are layered, so their order is important)
   /**
    * Also sets the hit-test order in onPressAction: the first ring here with an opaque pixel under
    * the press takes it, whatever the drawing order.
    */
   private final int rings[] = {
      384,
      387,
      386,
      391
   }; ///< IDs of all rings
   private final IntArray animatedRings = new IntArray(false, 4); ///< IDs of rings to animate
   private final IntFloatMap rotations = new IntFloatMap(4); ///< How much each ring should be rotated
   private final IntFloatMap previousRotations = new IntFloatMap(4); ///< How much each ring have been rotated before click that will change positions of other rings
   private final IntFloatMap angles = new IntFloatMap(4); ///< Angle that needs to be added to the rotation of each ring in a move
   private final IntFloatMap startingRotations = new IntFloatMap(4); ///< Starting rotation of each ring (needed to determine if ring is on starting position)
   private static final float ANIMATION_TIME = 0.5f; ///< Duration of rings animation
   private float time = 0; ///< Elapsed time since animaton start
   private final int moves[] = {
      386,
      391,
      384,
      386,
      386,
      391,
      387,
      384,
      391,
      384,
      386,
      387
   }; ///< IDs of ring used in moves
   private final boolean isRightDirection[] = {false, true, false, false, false, true, true, false, false, false, true, false}; ///< Directions of moves, true if the move rotates in the opposite direction
   private final Color pixelColor = new Color(); ///< Color of specific pixel (used to read alpha value)

   Rings(OneHeart game) {
      super(game);
   }

   @Override
   public void create() {
      // The start is built by replaying the moves from all-zero rotations. Every move adds fixed
      // amounts, so pressing each listed move once in the other direction, in any order, brings
      // every ring back to 0.
      animatedRings.clear();

      //We calculate positions of all rings, so we use indexes used in solving the puzzle, not the drawing
      //Starting positions (normal)
      rotations.put(384, 0f);
      rotations.put(387, 0f);
      rotations.put(386, 0f);
      rotations.put(391, 0f);

      //Starting angles
      angles.put(384, FIRST_ANGLE);
      angles.put(387, SECOND_ANGLE);
      angles.put(386, THIRD_ANGLE);
      angles.put(391, FOURTH_ANGLE);

      int name;

      // Totals build up here without reduction modulo 360. Example: a left-half move of 387 adds
      // 36 (2 * 18) to 387 and -45 (-3 * 15) to 386.
      for (int i = 0; i != moves.length; i++) {
         name = moves[i];

         // This is the same sign flip that onPressAction applies to presses right of CENTER_X.
         if (isRightDirection[i]) {
            angles.put(384, -FIRST_ANGLE);
            angles.put(387, -SECOND_ANGLE);
            angles.put(386, -THIRD_ANGLE);
            angles.put(391, -FOURTH_ANGLE);
         } else {
            angles.put(384, FIRST_ANGLE);
            angles.put(387, SECOND_ANGLE);
            angles.put(386, THIRD_ANGLE);
            angles.put(391, FOURTH_ANGLE);
         }

         // This batch of ifs replicates the moves of rings as done in the animation code
         // The clicked ring moves by its angle and the rings interlocked with it move by their own angles

         if (name == 384) {
            rotations.put(name, rotations.get(name, 0f) + angles.get(name, 0f));
            rotations.put(387, rotations.get(387, 0f) - angles.get(387, 0f));
            rotations.put(391, rotations.get(391, 0f) + angles.get(391, 0f));

         } else if (name == 387) {
            rotations.put(name, rotations.get(name, 0f) + 2 * angles.get(name, 0f));
            rotations.put(386, rotations.get(386, 0f) - 3 * angles.get(386, 0f));

         } else if (name == 386) {
            rotations.put(name, rotations.get(name, 0f) + angles.get(name, 0f));
            rotations.put(391, rotations.get(391, 0f) - angles.get(391, 0f));
            rotations.put(384, rotations.get(384, 0f) + angles.get(384, 0f));

         } else if (name == 391) {
            rotations.put(name, rotations.get(name, 0f) + 2 * angles.get(name, 0f));
            rotations.put(384, rotations.get(384, 0f) - angles.get(384, 0f));

         }
      }

      // The animation interpolates from previousRotations, so it must equal rotations whenever no
      // ring is turning.
      for (int ID : rings) { // Writing rotations of reference positions
         previousRotations.put(ID, rotations.get(ID, 0f));
      }

      // Kept for reload, which turns each ring back to this scrambled start.
      for (int ID : rings) { // Writing rotations of starting positions
         startingRotations.put(ID, rotations.get(ID, 0f));
      }
   }

   @Override
   protected void reload() {
      float position;
      float start;
      float difference;
      boolean isSomethingToChange = false;

      //We calculate the amount of rotation needed to restore initial position on each ring
      for (int ID : rings) {
         // Java's % keeps the sign of the dividend, so stored values can be negative. One +360
         // lifts -10 to 350 for the comparison.
         position = rotations.get(ID, 0f);
         if (position < 0) {
            position += 360;
         }
         start = startingRotations.get(ID, 0f);
         if (start < 0) {
            start += 360;
         }
         if (position != start) {
            difference = Math.abs(position - start);

            animatedRings.add(ID);


            // Example: rotation 350 (or -10) and start 10 give a difference of 340, so the turn is
            // +20. Update then lands on 10, because 370 % 360 = 10 and -10 + 20 = 10.
            if (difference < 180) {
               angles.put(ID, start - position);
            } else if (start > position) {
               angles.put(ID, -(360 - start + position));
            } else {
               angles.put(ID, 360 - position + start);
            }
            isSomethingToChange = true;
         }

      }
      if (isSomethingToChange) {
         sounds.addParallel(
            1822, EnumSet.of(SoundFlag.AlwaysPlay)
         );
      }
   }

   @Override
   protected void allocateResources() {
   }

   @Override
   protected void initialize() {

   }

   @Override
   protected void onShow() {

   }

   @Override
   protected void onEnter() {

   }

   @Override
   protected boolean onHoverAction(Position position) {
      return false;
   }

   @Override
   protected boolean onPressAction(Position position) {
      // Presses are ignored while any ring is still turning, so angles and previousRotations never
      // change mid-animation.
      if (isWon() || animatedRings.size != 0) {
         return false;
      }
      boolean isRingMoved = false;
      // Only the first ring hit moves. 384 and 386 also turn two linked rings. 387 and 391 turn
      // one linked ring, using double or triple steps.
      for (int ID : rings) {

         if (ID == 384) {
            if (isRingClicked(ID, position)) {
               animatedRings.add(ID);
               angles.put(ID, FIRST_ANGLE);
               animatedRings.add(387);
               angles.put(387, -SECOND_ANGLE);
               animatedRings.add(391);
               angles.put(391, FOURTH_ANGLE);
               isRingMoved = true;
                sounds.add(
                    1822,
                    Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay)
               );
               break;
            }

         } else if (ID == 387) {
            if (isRingClicked(ID, position)) {
               animatedRings.add(ID);
               angles.put(ID, 2 * SECOND_ANGLE);
               animatedRings.add(386);
               angles.put(386, -3 * THIRD_ANGLE);
               isRingMoved = true;
                sounds.add(
                    1822,
                    Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay)
               );
               break;
            }

         } else if (ID == 386) {
            if (isRingClicked(ID, position)) {
               animatedRings.add(ID);
               angles.put(ID, THIRD_ANGLE);
               animatedRings.add(391);
               angles.put(391, -FOURTH_ANGLE);
               animatedRings.add(384);
               angles.put(384, FIRST_ANGLE);
               isRingMoved = true;
                sounds.add(
                    1822,
                    Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay)
               );
               break;
            }

         } else if (ID == 391) {
            if (isRingClicked(ID, position)) {
               animatedRings.add(ID);
               angles.put(ID, 2 * FOURTH_ANGLE);
               animatedRings.add(384);
               angles.put(384, -FIRST_ANGLE);
               isRingMoved = true;
                sounds.add(
                    1822,
                    Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay)
               );
               break;
            }
         }

      }


      // The flip covers all four angles, but only rings queued above are animated, so the other
      // values go unused.
      if (position.x > CENTER_X) { // Clicks on the right half rotate the rings in the opposite direction
         angles.put(384, -angles.get(384, 0f));
         angles.put(387, -angles.get(387, 0f));
         angles.put(386, -angles.get(386, 0f));
         angles.put(391, -angles.get(391, 0f));
      }
      return isRingMoved;
   }

   @Override
   protected boolean onTrailAction(Position position) {
      return false;
   }

   @Override
   protected boolean onRaiseAction(Position position) {
      return false;
   }

   /** Function check if clicked point belongs to ring
    * @param ID ID of ring to check
    * @param position Position at which click occured
    * @return true if ring is clicked */
   private boolean isRingClicked(int ID, Position position) {
      // Pixel-exact hit test inside the region's unrotated bounds. A pixel with alpha above 0.1
      // counts as a hit, so a press on a transparent part can fall through to the next ring in
      // order.
      int internX = position.x - configuration.getItem(ID).getInitialX();
      int internY = position.y - configuration.getItem(ID).getInitialY();
      int width = loader.getLocationObject(ID).getRegionWidth();
      int height = loader.getLocationObject(ID).getRegionHeight();
      // Bounds are checked first so getPixel is only read inside the region.
      if ((internX >= 0)
           && (internX < width)
           && (internY >= 0)
           && (internY < height)) {
         int colorValue = loader.getPixel(ID, internX, internY);
         Color.rgba8888ToColor(pixelColor, colorValue);
         return (pixelColor.a > 0.1f);
      }
      return false;
   }

   @Override
   protected void update(float delta) {
      if (isWon()) {
         return;
      }
      int name;

      if (animatedRings.size != 0) { //every type of rotation has the same game logic
         time += delta;

         // Progress is linear over ANIMATION_TIME. With an angle of 20 at time 0.25, the ring sits
         // 10 past its base.
         for (int i = animatedRings.size - 1; i >= 0; i--) {
            name = animatedRings.get(i);
            //here, angle is multiplied by part of ANIMATION_TIME which has passed
            //this makes result ring rotation depending on animation
            Float rotation = previousRotations.get(name, 0f) + (time / ANIMATION_TIME * angles.get(name, 0f));
            rotations.put(name, rotation);
         }

         // The last frame can push time past 0.5 and overshoot the angle. The block below replaces
         // that value with the exact end angle in the same call.
         if (time >= ANIMATION_TIME) { //this ends animation and recalculates rotation
            for (int i = animatedRings.size - 1; i >= 0; i--) {
               name = animatedRings.get(i);
               /* % 360 keeps the angle of rotation within one full turn
                * The result is written after recalculating */
               Float rotation = (previousRotations.get(name, 0f) + angles.get(name, 0f)) % 360;
               rotations.put(name, rotation);
               previousRotations.put(name, rotations.get(name, 0f));
            }

            time = 0;
            // Clearing here lets presses through again. The pass check only ever sees settled
            // rotations.
            animatedRings.clear();

            templateCheckPassCondition();
         }
      }


   }

   @Override
   protected void draw(SmartSpriteBatch batch, FrameBuffer mask) {
      TextureRegion ring;
      // Later entries are drawn over earlier ones. Drawing stops at the first region that is not
      // loaded.
      for (int ID : ringsToDraw) {
         ring = loader.getLocationObject(ID);
         if (ring == null) {
            break;
         }
         batch.draw(
               ring,
               configuration.getItem(ID).getInitialX(),
               configuration.getItem(ID).getInitialY(),
               ring.getRegionWidth(),
               ring.getRegionHeight(),
               rotations.get(ID, 0f)
         );
      }
   }



   @Override
   protected boolean checkPassCondition() {
      // Exact float comparison. Every step angle is a whole number, so the sums stay exact.
      IntFloatMap.Values values = rotations.values();
      while(values.hasNext()) {
         if (values.next() != 0f) {
            return false;
         }
      }
      return true;
   }

   @Override
   protected void executeGameEffects() {
      location.removeItem(84);
      location.addItem(192);
      location.addItem(389);
      configuration.getItem(388).setActive(false);
       sounds.add(1825, Priority.High);
      messages.setMessage(
              configuration.getMessage(1417)
      );
      achievements.setAchievement(1584);
   }

   @Override
   protected void onActivate() {

   }

   @Override
   protected void onDeactivate() {

   }

   @Override
   protected void onWin() {
      executeGameEffects();
   }

   @Override
   protected void onFinish() {

   }

   @Override
   protected void serialize(Store store) {
      Array<IntFloatPair> savedRotations = new Array<>();
      // Only settled rotations are saved. A ring caught mid-animation is stored at its base,
      // without the pending turn.
      for (IntFloatMap.Entry view : previousRotations.entries()) {
         savedRotations.add(new IntFloatPair(view.key, view.value));
      }
      store.data.add(savedRotations);
   }

   @Override
   protected void deserialize(Store store) {
      // The first data entry must hold the IntFloatPair list; anything else leaves the rotations
      // set by create. Both maps are set so the next animation starts from the angle that is
      // drawn.
      Object storeData = store.data.get(0);
      if (storeData instanceof Iterable<?>) {
         for(Object data : (Iterable<?>)storeData) {
            IntFloatPair savedRotation = (IntFloatPair)data;
            previousRotations.put(savedRotation.integValue, savedRotation.floatValue);
            rotations.put(savedRotation.integValue, savedRotation.floatValue);
         }
      }
   }

   @Override
   protected void releaseResources() {
   }

   @Override
   protected void onOuterAction(int argument) {

   }

   @Override
   protected void onChangeLocation() {

   }

   @Override
   protected void onLeaveLocation() {
   }

   @Override
   protected void onExit() {

   }
}
