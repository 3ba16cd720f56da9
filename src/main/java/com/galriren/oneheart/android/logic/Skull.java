package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Memory game. The eyes 1093 and 1100 blink a random sequence, and the player repeats it by
 * pressing the eyes. A wrong press shows 1099 and 1094 and ends the round. Buttons 1096, 1095 and
 * 1086 start a new round.
 */
public class Skull extends MiniGame implements Pausable {
   private static final int SEQUENCE_LENGTH = 10; ///< Maximal length of sequence
   private final IntArray sequence = new IntArray(true, SEQUENCE_LENGTH); ///< Sequence
   private final IntArray inputSequence = new IntArray(true, SEQUENCE_LENGTH); ///< User input
   private final IntArray items = new IntArray(true, 2); ///< IDs of eyes
   private Animation animation; ///< Blinking animation
   private float animation_time; ///< Time elapsed in the current phase
   private static final float ANIMATION_TIME = 13f; ///< Duration of the sequence demonstration
   private static final float BLINK_TIME = 1.3f; ///< Time of eye being visible or unvisible on single blink
   private boolean isInitiating; ///< true if puzzle is starting (until first SEQUENCE_LENGTH elements of sequence appear)
   private boolean isBlocked; ///< true if user is not allowed to choose an eye to press
   private boolean isDrawn; ///< true if sequence is fully demonstrated
   private boolean isLost; ///< true if user lost game
   private boolean isGameOn; ///< true if a round of the puzzle is in progress
   private boolean isDisappearing = true; ///< Helping variable to detect disappearances of eyes
   private boolean wasLEyeShowed = false; ///< Used to restore the left eye after a pause
   private boolean wasREyeShowed = false; ///< Used to restore the right eye after a pause

   Skull(OneHeart game) {
      super(game);
   }

   /**
    * Both eyes are hidden during an application pause. On resume, only the eyes that were visible
    * before are shown again.
    */
   @Override
   public void signalPause(PauseFlag flag) {
      wasLEyeShowed = location.hasItem(1093);
      wasREyeShowed = location.hasItem(1100);
      location.removeItem(1093);
      location.removeItem(1100);
   }

   @Override
   public void signalResume(PauseFlag flag) {
      if (wasLEyeShowed) {
         location.addItem(1093);
      }
      if (wasREyeShowed) {
         location.addItem(1100);
      }
   }

   @Override
   protected void create() {
      // Pause signals reach this game only because of this registration.
      indicator.register(this, PauseFlag.ApplicationPause);
      animation = pool.createAnimation(37);
      animation.templatePlay();
   }

   @Override
   protected void reload() {
      items.add(1093);
      items.add(1100);
      sequence.clear();
      inputSequence.clear();
      isInitiating = false;
      isBlocked = false;
      isDrawn = false;
      isGameOn = false;
      animation_time = 0;
      animation.templateRestart();
   }

   @Override
   protected void allocateResources() {
   }

   @Override
   protected void initialize() {
      reload();
   }

   @Override
   protected void onShow() {

   }

   @Override
   protected void onEnter() {
      reload();
   }

   @Override
   protected boolean onHoverAction(Position position) {
      return false;
   }

   @Override
   protected boolean onPressAction(Position position) {
      // Presses are ignored during the demonstration and during the blink after a correct press.
      if (isWon() || isInitiating) {
         return false;
      }
      if (isBlocked) { // Blinking
         return false;
      }

      if (isDrawn && !isLost) {
         for (int i = 0; i != items.size; i++) {
            int item = items.get(i);
            if (calculator.contains(item, position)) { // if user interacted with item
               inputSequence.add(item);
               sounds.add(1689, Priority.Medium);
               // inputSequence already holds the new press, so its last index picks the matching
               // element of sequence.
               if (item != sequence.get(inputSequence.size - 1)) {
                  location.addItem(1099);
                  location.addItem(1094);
                  isLost = true;
                  isGameOn = false;
                  sounds.add(1688, Priority.Medium);
               } else {
                  animation_time = 0f; // minigame isn't lost yet, so we restart timer indicating starting of blinking to block player from double clicking
                  location.addItem(item);
                  isBlocked = true;
                  // Setting isDisappearing to false lets the blink branch of update hide the eye
                  // after 0.65 s. Presses open again at 1.3 s.
                  isDisappearing = false;
                  templateCheckPassCondition();
               }
               return true;
            }
         }
      }


      // Buttons act only between rounds, and only once activated at the end of a demonstration.
      // Whichever button is pressed, the message comes from 1096.
      if (!isGameOn && configuration.getItem(1096).isActive() && calculator.contains(1096, position)
      || !isGameOn && configuration.getItem(1095).isActive() && calculator.contains(1095, position)
      || !isGameOn && configuration.getItem(1086).isActive() && calculator.contains(1086, position)) {
          isGameOn = true;
         animation.templateRestart(); // reseting animation
         sequence.clear();
         inputSequence.clear();
         location.removeItem(1099);
         location.removeItem(1094);
         isInitiating = true;
         isDisappearing = true;
         isLost = false;
         isBlocked = true;
         isDrawn = false;
         animation_time = 0f; // minigame isn't initiated yet, so we restart timer indicating starting of blinking to block player from double clicking
         messages.setMessage(configuration.getItem(1096).getMessage());
         return true;
      }
      return false;
   }

   @Override
   protected boolean onTrailAction(Position position) {
      return false;
   }

   @Override
   protected boolean onRaiseAction(Position position) {
      return false;
   }

   @Override
   protected void update(float delta) {
      if (isWon()) {
         return;
      }
      // Each 1.3 s slot hides the eyes in the half before the slot starts and shows one random eye
      // in the half after it. Example: the third element appears between 2.6 and 3.25 s. Each
      // half-window is 0.65 s wide, and a frame that lands outside both does nothing.
      if (isInitiating) {
         // The time is checked before it is increased, so a frame can step past 13 s and still add
         // an element. Elements beyond SEQUENCE_LENGTH get no sound.
         if (animation_time < ANIMATION_TIME) {
            animation_time += delta;
            if (!isDisappearing && animation_time > (sequence.size - 0.5f) * BLINK_TIME && animation_time < sequence.size * BLINK_TIME) {
               location.removeItem(1093);
               location.removeItem(1100);
               isDisappearing = true;
            } else if (isDisappearing && animation_time > sequence.size * BLINK_TIME && animation_time < (sequence.size + 0.5f) * BLINK_TIME) {
               int index = generator.generateInteger(items.size);
               sequence.add(items.get(index)); // we add next element to the sequence
               location.addItem(items.get(index)); // showing eye without setting blinking block, since user can't do anything meaningfull while eyes are drawing
               isDisappearing = false;
               if (sequence.size <= SEQUENCE_LENGTH) { // no sound for elements beyond SEQUENCE_LENGTH
                   sounds.add(1689, Priority.Medium);
               }
            }
         } else { // we are done with demonstration
            // The last shown eye stays visible until the removal below. Only after that can
            // presses reach the eyes.
            configuration.getItem(1096).setActive(true); // open reset buttons to reset minigame
            configuration.getItem(1095).setActive(true);
            configuration.getItem(1086).setActive(true);
            location.removeItem(1093);
            location.removeItem(1100);
            isInitiating = false;
            isBlocked = false;
            isDrawn = true;
            isDisappearing = false;
         }

      } else if (isBlocked) { // blinking
         animation_time += delta;
         // After a correct press, the eye shows for 0.65 s and then both eyes hide. Presses open
         // again at 1.3 s.
         if (!isDisappearing && animation_time > 0.5f * BLINK_TIME) { // disappearing
            location.removeItem(1093);
            location.removeItem(1100);
            isDisappearing = true;
         } else if (animation_time > BLINK_TIME) { // appearing, blocking ends
            isBlocked = false;
         }
      } else if (!isGameOn && location.hasItem(1095) && location.hasItem(1096) && location.hasItem(1086)) { // we shouldn't blink glowing buttons if player is resolving puzzle
         animation.templateUpdate(delta);
      }
   }

   @Override
   protected void draw(SmartSpriteBatch batch, FrameBuffer mask) {
      animation.templateDraw(batch, mask);
   }

   /**
    * Runs after every correct press. The win comes once the player has entered one press fewer
    * than the sequence holds.
    */
   @Override
   protected boolean checkPassCondition() {
      return (sequence.size - 1 == inputSequence.size); // the sequence holds one element more than the player has to repeat
   }

   @Override
   protected void executeGameEffects() {
      location.addItem(203);
      location.addItem(1093);
      location.addItem(1100);
      location.addAnimation(47);
       sounds.add(1687, Priority.Medium);
      configuration.getItem(1093).setActive(false);
      configuration.getItem(1084).setActive(false);
      configuration.getItem(102).setActive(true);
      configuration.getItem(1097).setActive(true);
      configuration.getItem(1095).setActive(false);
      configuration.getItem(1096).setActive(false);
      configuration.getItem(1086).setActive(false);
      setActive(false);
      templateFinish();
   }

   @Override
   protected void onActivate() {

   }

   @Override
   protected void onDeactivate() {

   }

   @Override
   protected void onWin() {
      templateExecuteGameEffects();
   }

   @Override
   protected void onFinish() {
       sounds.removeSoundReference(1689);
      animation.templateFinish();
   }

   @Override
   protected void serialize(Store store) {
   }

   @Override
   protected void deserialize(Store store) {

   }

   @Override
   protected void releaseResources() {
      animation.templateFinalize();
   }

   @Override
   protected void onOuterAction(int argument) {

   }

   @Override
   protected void onChangeLocation() {

   }

   @Override
   protected void onLeaveLocation() {
      // Leaving hides the eyes and ends the round, so the buttons respond again on return. onEnter
      // then reloads the state.
      location.removeItem(1093);
      location.removeItem(1100);
      isGameOn = false;
   }

   @Override
   protected void onExit() {
      onLeaveLocation();
   }
}
