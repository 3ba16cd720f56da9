/*
 * Plays one continuous run through outdoor locations, with tests run in name order so that each
 * one starts from the state the earlier ones left. Items taken in one test are combined or used in
 * later ones, and crates smashed early decide whether an axe breaks later. Locations, items and
 * animations are checked by their numeric ids through the base class's helpers and the shared
 * driver.
 */
package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.ScreenType;
import com.galriren.oneheart.android.utility.calculations.Compound;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The scripted places outdoors: the hut, the pot, the hills, the statue, the cemetery, the crossroads, the jungle and the roof. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OutdoorsTest extends GameTest {
    /**
     * The game starts only once for the whole class, so no test can run on its own.
     */
    @BeforeClass
    public static void startGame() {
        startInForest();
    }

    @Test
    public void a_theForestCrateBrokenToSplintersCountsAsASmashedCrate() {
        driver.press(330, 880);
        driver.press(1320, 725);
        driver.press(150, 640);
        // Each use should turn location 1244's crate into the next id in this chain, so the four
        // uses step from 1139 to 1140.
        int[] crates = {1133, 1139, 1141, 1142, 1140};
        for (int k = 0; k != 4; k++) {
            int next = crates[k + 1];
            // The target row moves 10 pixels lower on each pass: 730, 740, 750, 760.
            use(170, 680, 730 + 10 * k);
            driver.waitUntil(5, () -> locations().getLocation(1244).hasItem(next));
        }
        // Reads module 0's private store by reflection to check the smashed-crate count directly.
        Object store = GameDriver.field(driver.module(0), driver.module(0).getClass(), "store");
        assertEquals(1, (int) driver.call(() -> GameDriver.field(store, store.getClass(), "crates")));
        // Item 1137 made here is combined again with item 213 in the test with the k_ prefix.
        combine(1138, 1135);
        driver.waitUntil(5, () -> inventory().hasItem(1137));
    }

    @Test
    public void b_aroundTheHutTheHintGlowsAndWaterDrivesTheWormOutOfTheStump() {
        driver.go(1225, 400, 1246);
        assertTrue(runs(19));
        driver.press(595, 320);
        driver.press(585, 125);
        // The zoom's returned position anchors the use, so the stump is hit 250 pixels right of
        // and 200 below it.
        Position stump = zoom(925, 630, 413);
        use(399, stump.x + 250, stump.y + 200);
        driver.waitUntil(5, () -> inventory().hasItem(223));
        // The stump opens no more.
        assertFalse(driver.call(() -> configuration().getItem(413).isZoomed()));
        assertTrue(driver.call(() -> locations().getLocation(413).isBlocked()));
        // Closes the zoom before item 86 is used in the location itself.
        driver.press(200, 900);
        driver.waitUntil(5, () -> !zoomer.isShown());
        use(86, 770, 800);
        driver.waitUntil(5, () -> locations().getLocation(1246).hasItem(410));
    }

    @Test
    public void c_theHutsLightsAndSmokeRunItsCratesSmashAndItsPipeBreaks() {
        driver.go(1250, 880, 1249);
        assertTrue(runs(43));
        driver.go(400, 425, 1252);
        assertTrue(runs(52) && runs(44) && runs(56));
        // Before the panel's dots are won, a button only flashes.
        driver.tap(1040, 640);
        assertTrue(runs(Compound.of(48, 962)));
        // The forest's crate and the one outside count already: the third gives the achievement.
        use(86, 360, 800);
        driver.waitUntil(5, () -> locations().getLocation(1252).hasItem(956) && achieved(1605));
        // Each pair holds a crate's x position and the item id it should leave behind.
        for (int[] crate : new int[][] {{510, 957}, {660, 986}}) {
            use(86, crate[0], 800);
            driver.waitUntil(5, () -> locations().getLocation(1252).hasItem(crate[1]));
        }
        // The pot still holds its water, so the pipe breaks and the flap's light goes.
        driver.press(1520, 250);
        driver.waitUntil(5, () -> locations().getLocation(1252).hasItem(974));
        // After the break, animation 52 stops and item 93 is no longer held.
        assertFalse(runs(52) || holds(93));
        driver.press(1380, 840);
        driver.waitUntil(5, () -> inventory().hasItem(180));
    }

    @Test
    public void d_thePotBubblesAndItsPipeComesOffWithNoLadderInTheHut() {
        driver.go(1350, 450, 1282);
        assertTrue(runs(14));
        driver.press(720, 350);
        driver.waitUntil(5, () -> inventory().hasItem(93));
        // Taking item 93 here changes location 1252, which now holds items 966 and 978.
        assertTrue(has(1252, 966) && has(1252, 978));
    }

    @Test
    public void e_theHillsSweepTheirLightsTheSheepFallsAndTheOilBringsTheBarrel() {
        map(875, 500, 1257);
        assertTrue(runs(8) && runs(6));
        driver.press(375, 865);
        driver.waitUntil(5, () -> inventory().hasItem(210));
        use(86, 1325, 600);
        driver.waitUntil(5, () -> locations().getLocation(1257).hasItem(470) && achieved(1599));
        // The crossroads' crate is still whole, so no axe breaks yet.
        assertEquals(ScreenType.GameScreen, driver.screen());
        // Item 180 comes from the hut in the previous test.
        Position stones = zoom(1025, 775, 465);
        use(180, stones.x + 295, stones.y + 225);
        movie();
        assertTrue(has(1257, 478) && has(465, 1115));
        // Items 428 and 418 must be active once the movie ends.
        assertTrue(driver.call(() -> configuration().getItem(428).isActive() && configuration().getItem(418).isActive()));
    }

    @Test
    public void f_theStatuesRocksComeOneByOne() {
        // Closes any zoom still open from the previous test before walking on.
        driver.press(200, 900);
        driver.waitUntil(5, () -> !zoomer.isShown());
        driver.go(1075, 375, 1255);
        // Three presses climb the same column; only the last item, 197, should remain, with 196
        // and 195 gone.
        for (int y : new int[] {640, 540, 440}) driver.press(310, y);
        driver.waitUntil(5, () -> inventory().hasItem(197) && !inventory().hasItem(196) && !inventory().hasItem(195));
    }

    @Test
    public void g_theCemeterysCandlesFlickerAndGiveACandle() {
        map(825, 250, 1256);
        driver.go(1325, 600, 585);
        assertTrue(runs(54));
        driver.press(435, 635);
        // Candle 157 is kept for the stones in the test with the j_ prefix.
        driver.waitUntil(5, () -> inventory().hasItem(157));
        driver.press(1000, 870);
        driver.waitUntil(5, () -> inventory().hasItem(211));
    }

    @Test
    public void h_atTheCrossroadsTheEyesShowTheNoteIsTakenAndTheCrateGivesAStick() {
        map(525, 550, 1258);
        assertTrue(runs(62));
        driver.press(1340, 780);
        // Note 69 is carried to the roof in the test with the l_ prefix.
        driver.waitUntil(5, () -> inventory().hasItem(69));
        assertEquals("A note with arrows. They point up, to a roof.", driver.message());
        // The hut's fifth crate is still whole, so no axe breaks yet.
        use(86, 480, 810);
        driver.waitUntil(5, () -> locations().getLocation(1258).hasItem(865) && inventory().hasItem(212));
        // The axe, item 86, survives this crate, and item 869 is not yet in the location.
        assertTrue(holds(86) && !has(1258, 869));
        // The bear's movie ends in its zoom.
        driver.press(775, 450);
        movie();
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == 868);
        // Dismisses the bear's zoom so the next test starts on the plain location.
        driver.press(100, 100);
        driver.waitUntil(5, () -> !zoomer.isShown());
    }

    @Test
    public void i_theJunglesStickComesFreeOnceAllItsGrassIsPulled() {
        GameDriver.sleep(1);
        driver.go(200, 425, 1286);
        assertTrue(runs(38));
        // The stick stays tangled while any grass is left.
        driver.press(675, 745);
        assertEquals("A stick, tangled in the grass.", driver.message());
        // Pulls all four tufts, 150 pixels apart along row 660, before the stick is tried again.
        for (int x : new int[] {475, 625, 775, 925}) driver.press(x, 660);
        driver.press(675, 745);
        driver.waitUntil(5, () -> inventory().hasItem(213) && !locations().getLocation(1286).hasItem(116));
    }

    @Test
    public void j_theCandleBlowsTheStonesUp() {
        map(875, 500, 1257);
        Position stones = zoom(1025, 775, 465);
        // Twenty pixels higher than the spot used with item 180 on the same zoom.
        use(157, stones.x + 295, stones.y + 205);
        driver.waitUntil(5, () -> !zoomer.isShown() && locations().getLocation(1257).hasItem(466));
        assertFalse(has(1257, 465) || has(1257, 478) || holds(157));
        // Once blown up, the stones block location 465 and can no longer be zoomed.
        assertTrue(driver.call(() -> locations().getLocation(465).isBlocked() && !configuration().getItem(465).isZoomed()));
    }

    @Test
    public void ja_theHutsCrateSmashedLastBreaksTheAxeThere() {
        map(575, 250, 1246);
        travel(new int[][] {{1250, 880, 1249}, {400, 425, 1252}});
        // This crate is the last whole one in the hut, so the movie that follows ends with the axe
        // gone.
        use(86, 810, 800);
        movie();
        assertTrue(has(1252, 987) && has(1252, 960) && !holds(86));
        // Returns to 1249 so the next test's travel starts from a known place.
        driver.go(150, 775, 1249);
    }

    @Test
    public void k_fourSticksTiedWithTheGrassBridgeTheRiverToTheCrossroads() {
        // Stick 213 from the jungle joins item 1137 from the forest to make item 183.
        combine(213, 1137);
        driver.waitUntil(5, () -> inventory().hasItem(183));
        map(575, 250, 1246);
        driver.go(1250, 880, 1249);
        use(183, 1150, 850);
        // Item 937 links to the crossroads once the bridge is laid, and only then can the driver
        // walk through.
        driver.waitUntil(5, () -> configuration().getItem(937).getLinkLocation() == 1258);
        driver.go(1450, 725, 1258);
    }

    @Test
    public void l_theNoteLaidDownOnTheRoofCoversItsArrows() {
        map(825, 250, 1256);
        driver.go(750, 350, 573);
        driver.go(1275, 400, 1283);
        show(69);
        driver.press(GameDriver.SLOT_X, GameDriver.slotY(slot(69)));
        // Laying the note removes it from the inventory and takes item 112 out of the roof.
        driver.waitUntil(5, () -> !inventory().hasItem(69) && !locations().getLocation(1283).hasItem(112));
        // The roof's zoom now shows the note itself, id 69.
        assertEquals(69, (int) driver.call(() -> locations().getLocation(1283).getZoom()));
    }

    @Test
    public void m_theWetlandsButterfliesFly() {
        map(575, 250, 1246);
        driver.press(375, 600);
        // The longer 30 limit covers the transition, which must end on the game screen at 1251
        // before its animation is checked.
        driver.waitUntil(30, () -> driver.locationNow() == 1251 && driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        assertTrue(runs(22));
    }
}
