/*
 * Plays one continuous run of the game through its mini-games and the places they open, and each
 * test carries on from the state the test before it left. The sort annotation makes JUnit run the
 * tests in name order, so the letter prefixes set the sequence: a_ before b_, and z_ before za_
 * and zf_ before zfa_, because an underscore sorts before any letter. The class setup starts in
 * the Forest and walks to the first place a_ expects. Each test then moves with go, travel and
 * map, reads game state through driver.call and driver.waitUntil, and reads private fields of the
 * games by name through GameDriver.field. The private helpers below turn puzzle data into screen
 * presses: step letters for the boards, a target layout for the dots, a key map for the computer
 * and joystick bounds for the maze.
 */
package com.galriren.oneheart.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntFloatMap;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.MachineMove;
import com.galriren.oneheart.android.control.hints.HintManager;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.media.conversations.Conversations;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.logic.control.MiniGameManager;
import com.galriren.oneheart.android.media.sounds.Sounds;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.utility.calculations.Compound;
import com.galriren.oneheart.android.screens.ScreenType;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The mini-games, each played to its win from the Forest on, and the church's and the underground's
 * places they open, in one run of the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameTest extends GameTest {
    /**
     * Runs once before any test, and every test shares the game it starts, so the run depends on
     * this walk reaching location 1273.
     */
    @BeforeClass
    public static void startGame() {
        startInForest();
        driver.go(1225, 400, 1246);
        // This press is made only after go has reached location 1246.
        driver.press(375, 600);
        // The move into 1251 goes through a change of screen, so the wait needs both the location
        // and the GameScreen type, for up to 30 seconds, before the pause and the next go.
        driver.waitUntil(30, () -> driver.locationNow() == 1251 && driver.game.getCurrentScreen().getType() == ScreenType.GameScreen);
        GameDriver.sleep(1.5);
        driver.go(500, 375, 1273);
    }


    /**
     * As the first test by name, this one starts where the setup stopped, in location 1273, and
     * the runs(59) check is made there before going on to 1287.
     */
    @Test
    public void a_m1_theTimersHintLowersItsWinTo20CoversInTime() {
        // The corridor stays dark past its automatic door until the intercom's code opens it.
        assertTrue(runs(59));
        driver.go(390, 300, 1287);
        // zoom returns the corner of the zoomed view, and every later press in this test is an
        // offset from that corner.
        Position corner = zoom(725, 525, 591);
        // The timer's private fields are looked up by name on each poll, so renaming a field in
        // the game class breaks this test when it runs, not when it compiles.
        MiniGame timer = game(1519);
        // The heart's hint here lowers the win from 26 covers to 20.
        hint(117);
        // A cover left open too long is a miss.
        driver.press(corner.x + 350, corner.y + 435);
        // randomCover holds the item id of the open cover and 0 while no cover is open; this wait
        // catches an opening within 5 seconds, and the next line records which cover it was.
        driver.waitUntil(5, () -> (int) GameDriver.field(timer, timer.getClass(), "randomCover") != 0);
        int open = driver.call(() -> GameDriver.field(timer, timer.getClass(), "randomCover"));
        // The cover is left untouched until it closes, for up to 10 seconds, and that unanswered
        // opening is the miss the next line checks for.
        driver.waitUntil(10, () -> (int) GameDriver.field(timer, timer.getClass(), "randomCover") == 0);
        assertTrue(has(591, 1108));
        // and that cover has closed.
        assertEquals(1.0f, driver.call(() -> configuration().getItem(open).getFadeFactor()), 0f);
        driver.press(corner.x + 350, corner.y + 435);
        // The covers' ids in grid order, three per row, so index i lies in column i % 3 and row i
        // / 3.
        int[] covers = {1102, 1103, 1106, 1107, 1104, 1105};
        // Exactly 20 hits, the win the hint lowered it to, after which the zoom is expected to
        // close.
        for (int hit = 0; hit != 20; hit++) {
            // Each cover is pressed once it has been open a little: presses closer than a quarter
            // of a second apart blur the screen, and the last covers stay open only half a second.
            driver.waitUntil(5, () -> (int) GameDriver.field(timer, timer.getClass(), "randomCover") != 0
                    && (float) GameDriver.field(timer, timer.getClass(), "blink_time") >= 0.3f);
            int cover = driver.call(() -> GameDriver.field(timer, timer.getClass(), "randomCover"));
            // The search has no bound check, so it depends on randomCover holding one of the six
            // ids listed above.
            int i = 0;
            while (covers[i] != cover) i++;
            // For example, cover 1104 is index 4, in column 1 and row 1, so the tap lands at
            // corner.x + 350, corner.y + 290; cover 1106 is index 2, at corner.x + 575, corner.y +
            // 140.
            driver.tap(corner.x + 125 + 225 * (i % 3), corner.y + 140 + 150 * (i / 3));
        }
        // The zoom closing marks the end of the game, and the checks that follow look at the items
        // in location 1287.
        driver.waitUntil(5, () -> !zoomer.isShown());
        assertTrue(has(1287, 589) && has(1287, 592) && !has(1287, 594));
    }

    /** Asks the heart for a hint, sees that it gives the one expected, and waits until it has faded. */
    private static void hint(int expected) {
        // Module 25 is taken as a HintManager, and isHinted is polled on it in both waits.
        HintManager hints = driver.module(25);
        // pressNiche asks for the hint; the first wait passes only when hint id expected is shown
        // within 5 seconds, so any other hint holds it up.
        pressNiche();
        driver.waitUntil(5, () -> hints.isHinted(expected));
        // The caller's next press is made only once no hint is shown, for up to 10 seconds.
        driver.waitUntil(10, () -> !hints.isHinted());
    }

    @Test
    public void b_m2_theDotsWinOnceNoTwoEdgesCross() {
        // Goes back through location 1288 to the dots game in 1308.
        driver.go(1150, 350, 1288);
        driver.go(800, 400, 1308);
        MiniGame dots = game(1521);
        // A layout of the 24 dots with no crossing edges.
        int[][] layout = {{1455, 238}, {1290, 351}, {1306, 466}, {1411, 499}, {1269, 420}, {1231, 545}, {1366, 494},
                {1132, 501}, {1052, 529}, {1037, 316}, {1014, 95}, {1135, 208}, {1195, 110}, {1250, 256}, {1135, 669},
                {1356, 645}, {1397, 572}, {993, 699}, {1021, 734}, {1466, 718}, {1463, 174}, {1390, 165}, {1300, 207}, {1297, 665}};
        // At most 60 drags; the loop stops as soon as isWon is true, and the wait after the loop
        // still requires the win.
        for (int move = 0; move != 60 && !driver.call(dots::isWon); move++) {
            // positions is read and the drag worked out inside one call, so the layout is matched
            // against a single snapshot of the dots.
            int[] drag = driver.call(() -> nextDrag(GameDriver.field(dots, dots.getClass(), "positions"), layout));
            driver.drag(drag[0], drag[1], drag[2], drag[3]);
            // A 0.3 second pause after each drag, before positions is read again.
            GameDriver.sleep(0.3);
        }
        driver.waitUntil(5, dots::isWon);
        assertEquals("No lines cross. The panel goes dark.", driver.message());
        assertFalse(has(1308, 615));
        assertTrue(driver.call(() -> configuration().getItem(456).getSound() == 1665));
    }

    /**
     * The next drag towards the layout. A press takes the first dot under it, so a dot is taken
     * at a point that no earlier dot covers, once its place is free; when no dot can go, the one
     * covering the first dot left moves aside to a free place.
     */
    private static int[] nextDrag(Array<Position> positions, int[][] layout) {
        // left keeps the index of the first dot that is not on its layout place, for the fallback
        // below; it stays -1 until such a dot is found.
        int left = -1;
        for (int dot = 0; dot != layout.length; dot++) {
            Position own = positions.get(dot);
            // A dot is skipped only when it sits exactly on its target.
            if (own.x == layout[dot][0] && own.y == layout[dot][1]) continue;
            if (left == -1) left = dot;
            boolean taken = false;
            // The target counts as taken when any other dot lies closer than 11 to it; this dot
            // then waits for a later call.
            for (int k = 0; k != layout.length; k++)
                taken |= k != dot && positions.get(k).distanceFrom(new Position(layout[dot][0], layout[dot][1])) < 11;
            if (taken) continue;
            // The point to grab is the dot's own centre, or a point 5 away along one axis, tried
            // in that order; the first one kept is at least 11 from every dot with a lower index,
            // since a press takes the first dot under it.
            for (int[] offset : new int[][] {{0, 0}, {5, 0}, {-5, 0}, {0, 5}, {0, -5}}) {
                Position at = new Position(own.x + offset[0], own.y + offset[1]);
                boolean free = true;
                for (int j = 0; j != dot; j++) free &= positions.get(j).distanceFrom(at) >= 11;
                // For example, dot 3 at (1400, 500), with dot 1 at (1395, 505), fails at its
                // centre (about 7.1 away) and is free at (1405, 500) (about 11.2 away), so the
                // drag runs from (1405, 500) to its target (1411, 499).
                if (free) return new int[] {at.x, at.y, layout[dot][0], layout[dot][1]};
            }
        }
        // Reached only when no dot that is out of place could be moved; cover is the lowest index
        // within 11 of dot left, and that is dot left itself when no earlier dot overlaps it.
        int cover = 0;
        while (positions.get(cover).distanceFrom(positions.get(left)) >= 11) cover++;
        // Scans columns from x = 1000 in steps of 15, with y from 100 to 745, and returns the
        // first spot that is at least 25 from every dot and from every target, so the dot moved
        // aside blocks neither; the x loop has no upper bound and ends only on that return.
        for (int x = 1000; ; x += 15)
            for (int y = 100; y < 750; y += 15) {
                Position spot = new Position(x, y);
                boolean free = true;
                for (int j = 0; j != layout.length; j++)
                    free &= positions.get(j).distanceFrom(spot) >= 25 && spot.distanceFrom(new Position(layout[j][0], layout[j][1])) >= 25;
                if (free) return new int[] {positions.get(cover).x, positions.get(cover).y, x, y};
            }
    }

    /** Plays a board by pressing the tile next to the mover, one step (N, S, W or E) at a time. */
    private static void push(MiniGame board, int cornerX, int cornerY, String steps) {
        for (char step : steps.toCharArray()) {
            Position mover = new Position((Position) driver.call(() -> GameDriver.field(board, board.getClass(), "mover")));
            // E and W change x by one and S and N change y, with S growing downward; any other
            // letter leaves the target on the mover, and then the wait after the press cannot
            // pass.
            int x = mover.x + (step == 'E' ? 1 : step == 'W' ? -1 : 0), y = mover.y + (step == 'S' ? 1 : step == 'N' ? -1 : 0);
            // Cells are 64 pixels and are pressed at their centre; for example, board 0 has its
            // corner at (181, 236), so with the mover at (1, 3) a step N targets cell (1, 2) and
            // presses (277, 396).
            driver.press(cornerX + 64 * x + 32, cornerY + 64 * y + 32);
            // The next step is pressed only once the mover has left its old cell and isMoverMoving
            // is false, within 3 seconds, so each press is made with the mover at rest.
            driver.waitUntil(3, () -> !mover.equals(GameDriver.field(board, board.getClass(), "mover"))
                    && !(boolean) GameDriver.field(board, board.getClass(), "isMoverMoving"));
        }
    }

    @Test
    public void c_m3_theThreeBoardsAreWonAndOpenTheHallway() {
        driver.go(150, 775, 1288);
        driver.go(150, 775, 1294);
        // Each row holds the press point of a door, the location it leads to and the id of that
        // board's game; for the middle door the game id is the same as the location id.
        int[][] doors = {{575, 375, 1304, 1522}, {875, 375, 1300, 1300}, {1175, 375, 1303, 1537}};
        // The board corners passed to push, in the same order as the doors.
        int[][] corners = {{181, 236}, {273, 168}, {156, 231}};
        // The step strings for push, one per board, played from the board's start position.
        String[] solutions = {"NEWSSENEESWESEENWWNNNEESWSWSSEENWNWWWWNNESWSEEWWSSENWNE", "NEENWWSSSENWNNENNWSSSSNNEESWSWWWNNESWSE",
                "WNNNNEEESSWWEENNWWWSSWSSEEENSWWWNNEEEWWNNEEESESSWNWWWWSSEEENENWSSWWWNNENNEEESESSWWSWWNNSSEENNWESEENWW"};
        // The three boards are played in order, and only the third win should show the message
        // about the door, as the assert below checks.
        for (int i = 0; i != 3; i++) {
            int[] door = doors[i];
            driver.press(door[0], door[1]);
            driver.waitUntil(10, () -> driver.locationNow() == door[2]);
            GameDriver.sleep(1.5);
            MiniGame board = game(door[3]);
            // The heart's hint for the board is given while it is not won.
            if (i == 0) hint(74);
            // The board's figure starts it.
            driver.press(870, 300);
            // The game must be active before push starts pressing cells.
            driver.waitUntil(3, board::isActive);
            if (i == 0) {
                // The reload item puts the mover back.
                push(board, corners[i][0], corners[i][1], "N");
                driver.press(870, 500);
                driver.waitUntil(3, () -> new Position(1, 3).equals(GameDriver.field(board, board.getClass(), "mover")));
            }
            push(board, corners[i][0], corners[i][1], solutions[i]);
            driver.waitUntil(3, board::isWon);
            assertEquals(i == 2 ? "The last board is done. A door opens." : "One board is done.", driver.message());
            // Which item must be gone depends on the board's location: 912 for 1304, 954 for 1300
            // and 1047 for 1303.
            assertFalse(has(door[2], door[2] == 1304 ? 912 : door[2] == 1300 ? 954 : 1047));
            // Each board returns to hallway 1294 before the next door, and the board's location
            // should then be blocked.
            driver.go(150, 900, 1294);
            assertTrue(driver.call(() -> locations().getLocation(door[2]).isBlocked()));
        }
        assertTrue(has(1294, 447) && !has(1294, 451));
    }

    @Test
    public void d_m4_theRazorPuzzleWinsWith20PiecesInPlace() {
        driver.go(190, 300, 584);
        driver.press(740, 640);
        driver.waitUntil(5, () -> inventory().hasItem(215));
        driver.go(1450, 775, 1299);
        // The broken disc, tapped in the inventory, lays the pieces out in three columns.
        driver.pressSlot(0);
        MiniGame razor = game(1523);
        // The pieces are pressed only once hasStarted is true.
        driver.waitUntil(5, () -> (boolean) GameDriver.field(razor, razor.getClass(), "hasStarted"));
        assertEquals("Put each piece in its hole.", driver.message());
        // The x of each column of laid-out pieces; piece n sits in column n % 3 and row n / 3.
        int[] columns = {32, 84, 136};
        // The pieces go from 20 down to 0, so piece 20 is picked up first and its message is
        // checked.
        for (int piece = 20; piece >= 0; piece--) {
            // Pieces below 15 sit 20 pixels further left, and y places row r at (r / 10 * 0.9 +
            // 0.05) of 979, plus 35; for example, piece 20 is in row 6 and column 2, so x = 136 +
            // 22 = 158 and y = 577 after the cast (0.59 * 979), plus 35, which gives 612.
            int x = (piece < 15 ? columns[piece % 3] - 20 : columns[piece % 3]) + 22, y = (int) ((piece / 3 / 10f * 0.9f + 0.05f) * 979f) + 35;
            driver.press(x, y);
            if (piece == 20) {
                // The MessageBar comes from the game's private message field, and its text is read
                // inside the call.
                assertEquals("A piece in hand", driver.call(((MessageBar) GameDriver.field(razor, razor.getClass(), "message"))::getMessage));
            }
            // A piece of the ten that fit nowhere goes back to its place; the others fit their holes.
            int hole = piece == 20 ? 0 : piece;
            // The holes lie in rows of five, 80 apart across and 100 apart down; for example, hole
            // 7 is in column 2 and row 1, pressed at (882, 385), and piece 20 is dropped at hole
            // 0, at (722, 285).
            driver.press(700 + 80 * (hole % 5) + 22, 250 + 100 * (hole / 5) + 35);
        }
        driver.waitUntil(5, razor::isWon);
        assertTrue(has(1299, 1213) && !has(1299, 127));
        assertTrue(driver.call(() -> configuration().getItem(194).isActive()));
    }

    /** Presses the keys of a text on the computer's keyboard, as ComputerProgram maps them. */
    private static void type(MiniGame program, String text) {
        // Waits up to 30 seconds until action is no longer Writing, so that no key is pressed
        // while the program is still printing.
        driver.waitUntil(30, () -> !"Writing".equals(GameDriver.field(program, program.getClass(), "action").toString()));
        for (char sign : text.toCharArray()) {
            int[] key = driver.call(() -> {
                int[] buttons = GameDriver.field(program, program.getClass(), "ALL_BUTTONS");
                char[] signs = GameDriver.field(program, program.getClass(), "signs_map");
                // A newline maps to button 45 and any other sign to its last place in signs_map,
                // so a sign listed twice uses its later button; a sign that is not listed gives
                // -1, and the array read then throws.
                int i = sign == '\n' ? 45 : String.valueOf(signs).lastIndexOf(sign);
                // A key is pressed at its button item's initial x plus 27 and initial y plus 30.
                return new int[] {configuration().getItem(buttons[i]).getInitialX() + 27, configuration().getItem(buttons[i]).getInitialY() + 30};
            });
            driver.press(key[0], key[1]);
        }
    }

    /** Whether the program shows a line, asked on the render thread. */
    private static boolean shows(MiniGame program, String line) {
        // With identity set to false, contains compares by equals, so a line built as a new string
        // still matches.
        return ((Array<String>) GameDriver.field(program, program.getClass(), "messages")).contains(line, false);
    }

    @Test
    public void e_m5_theComputerCodeStartsTheProgramWhoseCommandsAnswer() {
        driver.go(1450, 900, 584);
        map(525, 550, 1258);
        // The crossroads' note goes along, to be dropped in the church, and its disc, for the tower's press.
        driver.press(1340, 780);
        driver.press(1040, 840);
        driver.waitUntil(5, () -> inventory().hasItem(69) && inventory().hasItem(163));
        driver.go(1200, 375, 1293);
        // A wrong last digit (9) doesn't open it; Backspace takes it back for the right one: 8354160.
        MiniGameManager games = driver.module(36);
        // The key item ids are pressed in order, and 0 is not a key: at that point the test checks
        // that game 1524 is not yet won after the first seven presses.
        for (int key : new int[] {809, 821, 819, 820, 823, 818, 808, 0, 801, 824}) {
            if (key == 0) {
                assertFalse(driver.call(() -> games.getGame(1524).isWon()));
                continue;
            }
            // Each key is pressed at its item's initial place plus (27, 30), the same offsets that
            // type uses.
            Position at = driver.call(() -> new Position(configuration().getItem(key).getInitialX() + 27,
                    configuration().getItem(key).getInitialY() + 30));
            driver.press(at.x, at.y);
        }
        // Besides the win, game 1535 must exist before it is fetched on the next line.
        driver.waitUntil(5, () -> games.getGame(1524).isWon() && games.getGame(1535) != null);
        MiniGame program = game(1535);
        // The chat opens the talk with Mary, whose answer is typed out.
        type(program, "chat (mary)\n");
        Conversations talk = driver.module(12);
        driver.waitUntil(20, talk::isShown);
        GameDriver.sleep(1);
        // Presses the first bar in the conversation's private bars array, which is read as a field
        // declared on Conversations itself.
        driver.pressBar(((MessageBar[]) GameDriver.field(talk, Conversations.class, "bars"))[0]);
        // Each command is typed only after the output of the one before has been seen.
        driver.waitUntil(20, () -> (boolean) GameDriver.field(program, program.getClass(), "isMaryChatEnd"));
        driver.waitUntil(20, () -> shows(program, "Mary: line 8."));
        type(program, "open -admin (laboratory)\n");
        driver.waitUntil(5, () -> configuration().getItem(452).isActive() && configuration().getItem(121).isActive());
        type(program, "history -chat\n");
        driver.waitUntil(20, () -> shows(program, "Chat log 9."));
        type(program, "history -records\n");
        driver.waitUntil(20, () -> shows(program, "Record 2 plays."));
        // The fifth command gives the achievement; the notes then open by number.
        type(program, "open -admin notes\n");
        // Achievement 1594 is awaited right after the fifth command, before a note number is
        // typed.
        driver.waitUntil(5, () -> achieved(1594));
        type(program, "1\n");
        driver.waitUntil(20, () -> shows(program, "Note text 1."));
    }

    @Test
    public void f_m8_theSkullWinsWhenItsBlinksAreRepeated() {
        driver.go(1490, 900, 1258);
        map(575, 250, 1246);
        driver.press(595, 320);
        driver.go(375, 600, 1251);
        driver.go(1425, 625, 1277);
        MiniGame skull = game(1528);
        // Wires hold the buttons until they are cut; the skull and its nose wait for the game.
        assertFalse(driver.call(() -> configuration().getItem(1096).isActive()));
        use(86, 710, 635);
        // All four conditions must hold within 5 seconds: items 1096, 1095 and 1086 active, and
        // item 1089 gone from location 1277.
        driver.waitUntil(5, () -> configuration().getItem(1096).isActive() && configuration().getItem(1095).isActive()
                && configuration().getItem(1086).isActive() && !locations().getLocation(1277).hasItem(1089));
        assertFalse(driver.call(() -> configuration().getItem(1097).isActive() || configuration().getItem(102).isActive()));
        // A button starts a round; a wrong eye loses it.
        driver.press(770, 735);
        driver.waitUntil(20, () -> (boolean) GameDriver.field(skull, skull.getClass(), "isDrawn"));
        // The sequence is copied into a new IntArray inside the call, so the list read here stays
        // as it was when the round was drawn.
        IntArray sequence = driver.call(() -> new IntArray((IntArray) GameDriver.field(skull, skull.getClass(), "sequence")));
        // The press goes to the eye that does not match the first blink: the winning loop answers
        // 1093 at x 650, so here 1093 is pressed at 850.
        driver.press(sequence.get(0) == 1093 ? 850 : 650, 240);
        driver.waitUntil(3, () -> (boolean) GameDriver.field(skull, skull.getClass(), "isLost"));
        assertTrue(has(1277, 1099) && has(1277, 1094));
        // Another round, repeated blink by blink.
        driver.press(620, 735);
        // The new round also needs isLost to be false, a flag the first round set.
        driver.waitUntil(20, () -> (boolean) GameDriver.field(skull, skull.getClass(), "isDrawn") && !(boolean) GameDriver.field(skull, skull.getClass(), "isLost"));
        IntArray blinks = driver.call(() -> new IntArray((IntArray) GameDriver.field(skull, skull.getClass(), "sequence")));
        // The presses follow blinks up to, but not including, its last entry, and before each one
        // isBlocked must be false, within 3 seconds.
        for (int i = 0; i != blinks.size - 1; i++) {
            driver.waitUntil(3, () -> !(boolean) GameDriver.field(skull, skull.getClass(), "isBlocked"));
            driver.press(blinks.get(i) == 1093 ? 650 : 850, 240);
        }
        driver.waitUntil(3, skull::isWon);
        assertTrue(has(1277, 203));
    }

    @Test
    public void g_m9_theBricksOpenTheChurchDoor() {
        travel(new int[][] {{150, 825, 1251}, {150, 375, 1259}, {800, 375, 1260}});
        assertTrue(runs(1));
        MiniGame bricks = game(1529);
        // A tile slides into the gap; the reload item lays the start out again.
        driver.press(298 + 500, 84 + 300);
        driver.waitUntil(3, () -> new Position(2, 1).equals(GameDriver.field(bricks, bricks.getClass(), "blankPiecePosition")));
        GameDriver.sleep(1);
        // The reload press puts the gap back at (3, 1), the start that the tile list below sets
        // out from.
        driver.press(1270, 480);
        driver.waitUntil(3, () -> new Position(3, 1).equals(GameDriver.field(bricks, bricks.getClass(), "blankPiecePosition")));
        // Each tile next to the gap, in turn, once the one before has slid, back to the solved board.
        int[][] tiles = {{3, 2}, {2, 2}, {2, 1}, {1, 1}, {0, 1}, {0, 0}, {1, 0}, {1, 1}, {1, 2}, {1, 3}, {0, 3}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {3, 1}, {3, 2}};
        // Each tile is pressed at its centre, and the wait checks that the gap has moved into that
        // tile's cell; for example, {3, 2} is pressed at (998, 584).
        for (int[] tile : tiles) {
            driver.press(298 + 200 * tile[0] + 100, 84 + 200 * tile[1] + 100);
            driver.waitUntil(3, () -> new Position(tile[0], tile[1]).equals(GameDriver.field(bricks, bricks.getClass(), "blankPiecePosition")));
        }
        // After the last slide the game moves to location 1261 within 20 seconds.
        driver.waitUntil(20, () -> driver.locationNow() == 1261);
        // The church's door, entered first with the old note, drops it.
        driver.waitUntil(5, () -> "You throw the old note away.".equals(driver.messageNow()) && !inventory().hasItem(69));
        assertTrue(driver.call(() -> locations().getLocation(1260).isBlocked()
                && configuration().getItem(742).getLinkLocation() == 1261));
    }

    @Test
    public void h_m10_theBulbsGiveTheKeyAndCloseOnLeaving() {
        driver.go(150, 775, 1259);
        driver.go(1175, 275, 1311);
        MiniGame bulbs = game(1530);
        // The buttons down the left edge, 100 high with 34 between, each switch their bulbs.
        for (int button : new int[] {0, 3, 0, 3, 6, 1, 6, 2, 1, 2, 5}) driver.press(60, 34 + 134 * button + 50);
        driver.waitUntil(3, bulbs::isWon);
        assertEquals("A key drops out of the box.", driver.message());
        assertTrue(has(1311, 1191) && has(1311, 156));
        // Two presses and then the return to 1259, after which location 1311 should be blocked.
        driver.press(1310, 810);
        GameDriver.sleep(1);
        driver.press(1450, 900);
        driver.waitUntil(10, () -> driver.locationNow() == 1259);
        assertTrue(driver.call(() -> locations().getLocation(1311).isBlocked()));
    }

    @Test
    public void i_m7_aKnightsTourOverTheHatchOpensIt() {
        map(875, 500, 1257);
        Position corner = zoom(750, 625, 463);
        MiniGame hatch = game(1526);
        // Tiles 1 to 12 fill three rows of four, 13 to 15 the last row right of the horse.
        int[][] at = new int[15][];
        for (int i = 0; i != 15; i++) {
            // For example, index 13 is in row 3 and column 2, at corner + (350, 485); corner +
            // (80, 485) is row 3, column 0, the horse that is pressed to restart.
            int row = i < 12 ? i / 4 : 3, column = i < 12 ? i % 4 : i - 11;
            at[i] = new int[] {corner.x + 80 + 135 * column, corner.y + 80 + 135 * row};
        }
        // The horse starts the tour again.
        driver.press(at[0][0], at[0][1]);
        driver.press(at[6][0], at[6][1]);
        driver.press(corner.x + 80, corner.y + 485);
        // An empty visited list after the horse press shows that the two tiles pressed before it
        // were cleared.
        assertTrue(driver.call(() -> GameDriver.<IntArray>field(hatch, hatch.getClass(), "visited").size == 0));
        // Each index is a knight's move from the one before, such as 0 at row 0, column 0, to 6 at
        // row 1, column 2, and on to 8 at row 2, column 0; the list visits all 15 tiles once each.
        for (int i : new int[] {0, 6, 8, 1, 7, 13, 5, 3, 10, 4, 12, 11, 2, 9, 14}) driver.press(at[i][0], at[i][1]);
        driver.waitUntil(5, () -> !zoomer.isShown());
        assertTrue(has(1257, 462) && has(1257, 475) && !has(1257, 463) && !has(1257, 459));
        assertTrue(driver.call(() -> locations().getLocation(463).isBlocked()));
        // The statue's three rocks, for the Tower's press.
        driver.go(1075, 375, 1255);
        // Three presses down the statue at x = 310, from y = 640 up to 440, after which item 197
        // is awaited.
        for (int y : new int[] {640, 540, 440}) driver.press(310, y);
        driver.waitUntil(5, () -> inventory().hasItem(197));
        driver.go(150, 775, 1257);
    }

    @Test
    public void j_m12_loveSpelledOnTheAltarLoosensItsStone() {
        travel(new int[][] {{150, 775, 1251}, {150, 775, 1246}, {1250, 880, 1249}, {825, 500, 1297}});
        MiniGame love = game(1533);
        // The places of O, E, L and V, left to right. A wrong word takes its letters back but
        // the last one, which starts the next try.
        int[] o = {375, 325}, e = {625, 325}, l = {875, 325}, v = {1125, 325};
        // The wrong word O, V, E, L comes first; the wait and the assert expect item 304 to stay
        // in location 1297 and items 302, 305 and 306 to be gone.
        for (int[] at : new int[][] {o, v, e, l}) driver.press(at[0], at[1]);
        driver.waitUntil(3, () -> locations().getLocation(1297).hasItem(304));
        assertFalse(has(1297, 302) || has(1297, 305) || has(1297, 306));
        // O, V and E, pressed after the L that was kept, make the word that wins.
        for (int[] at : new int[][] {o, v, e}) driver.press(at[0], at[1]);
        driver.waitUntil(3, love::isWon);
        driver.press(1325, 660);
        driver.waitUntil(5, () -> inventory().hasItem(125));
        assertTrue(driver.call(() -> locations().getLocation(1297).isBlocked()));
    }

    @Test
    public void k_m16_fiveStonesOnTheColumnsLowerTheBarrier() {
        driver.go(150, 825, 1249);
        driver.go(150, 775, 1246);
        driver.go(150, 775, 1244);
        driver.press(330, 880);
        driver.go(1225, 400, 1246);
        driver.press(130, 320);
        map(525, 550, 1258);
        // The bear's movie plays first and ends in its zoom.
        driver.press(775, 450);
        // Waits up to 30 seconds, long enough for the movie to end in zoom 868.
        driver.waitUntil(30, () -> zoomer.isShown() && zoomer.getZoomId() == 868);
        GameDriver.sleep(1);
        // The corner is read after a one second pause, and the bear press is offset from it.
        Position bear = driver.call(zoomer::getCorner);
        driver.press(bear.x + 300, bear.y + 250);
        driver.waitUntil(5, () -> inventory().hasItem(136));
        driver.press(100, 100);
        driver.waitUntil(5, () -> !zoomer.isShown());
        map(575, 250, 1246);
        driver.go(375, 600, 1251);
        driver.press(840, 825);
        travel(new int[][] {{500, 375, 1273}, {390, 300, 1287}, {1150, 350, 1288}, {150, 775, 1294}, {190, 300, 584}});
        // The barrier's field flickers while it stands.
        assertTrue(runs(58));
        // Each stone on its column, first to fifth.
        int[][] stones = {{182, 682}, {125, 677}, {222, 665}, {136, 676}, {170, 685}};
        for (int k = 0; k != 5; k++) {
            int placed = stones[k][1];
            // Column k is at x = 350 + 200 k, so the fifth stone goes to (1150, 375).
            use(stones[k][0], 350 + 200 * k, 375);
            driver.waitUntil(5, () -> locations().getLocation(584).hasItem(placed));
        }
        driver.waitUntil(5, () -> !locations().getLocation(584).hasItem(680) && achieved(1593) && !running(58));
        assertTrue(has(584, 679) && driver.call(() -> configuration().getItem(670).getLinkLocation() == 1248));
        // The columns sink with the ground's mask.
        driver.waitUntil(10, () -> !locations().getLocation(584).hasItem(678));
    }

    @Test
    public void l_m6_theRingsTurnedBackOpenTheOrnament() {
        // Stepping past the fallen barrier plays its mechanism once more.
        driver.tap(1350, 200);
        // runs(46) is checked right after the tap, before the location changes to 1248.
        assertTrue(runs(46));
        driver.waitUntil(10, () -> driver.locationNow() == 1248);
        GameDriver.sleep(1.5);
        MiniGame rings = game(1525);
        // These are the game's own map and array objects, fetched once; the waits below read them
        // again on each poll and see the game's changes.
        IntFloatMap rotations = GameDriver.field(rings, rings.getClass(), "rotations");
        IntFloatMap start = GameDriver.field(rings, rings.getClass(), "startingRotations");
        IntArray turning = GameDriver.field(rings, rings.getClass(), "animatedRings");
        int[] ring = {384, 387, 386, 391};
        // A press left of x = 705 turns a ring one way, right of it the other; the rings lie
        // across it, one under another.
        driver.press(555, 160);
        // A turn is done when no ring is animated and ring 384's rotation differs from its start;
        // the default of 0 applies to an id that is missing.
        driver.waitUntil(3, () -> turning.size == 0 && rotations.get(384, 0) != start.get(384, 0));
        // Reload turns every ring back to where it started.
        driver.press(1370, 830);
        driver.waitUntil(3, () -> turning.size == 0);
        // The float remainder by 360 also accepts whole extra turns, so a ring that went once
        // round counts as back.
        for (int id : ring) assertTrue(driver.call(() -> (rotations.get(id, 0) - start.get(id, 0)) % 360 == 0));
        // The moves that scrambled them, each pressed on the other side.
        int[] moves = {386, 391, 384, 386, 386, 391, 387, 384, 391, 384, 386, 387};
        // Moves made on the right are undone by a press at x 555, the others at 855.
        boolean[] right = {false, true, false, false, false, true, true, false, false, false, true, false};
        for (int i = 0; i != moves.length; i++) {
            // The row comes from the ring id: 384 is 0, 387 is 1, 386 is 2 and 391 is 3; for
            // example, move 2 is ring 384, not on the right, so it is pressed at (855, 160).
            int row = moves[i] == 384 ? 0 : moves[i] == 387 ? 1 : moves[i] == 386 ? 2 : 3;
            driver.press(right[i] ? 555 : 855, 160 + 200 * row);
            // Each turn has to stop animating before the next press, so the next turn starts from
            // rest.
            driver.waitUntil(3, () -> turning.size == 0);
        }
        driver.waitUntil(3, rings::isWon);
        assertTrue(!has(1248, 84) && has(1248, 192) && has(1248, 389) && driver.call(() -> achieved(1584)
                && !configuration().getItem(388).isActive()));
    }

    @Test
    public void m_m11_theIntercomCodeOpensTheCorridor() {
        travel(new int[][] {{125, 850, 584}, {150, 775, 1294}});
        // The hallway's toolbox holds the screwdriver for the electricity box's cover.
        Position toolbox = zoom(775, 700, 449);
        // The press is offset from the toolbox zoom's corner, and item 214 is awaited before the
        // zoom is closed.
        driver.press(toolbox.x + 275, toolbox.y + 170);
        driver.waitUntil(5, () -> inventory().hasItem(214));
        driver.press(100, 100);
        driver.waitUntil(5, () -> !zoomer.isShown());
        travel(new int[][] {{150, 775, 1273}, {375, 530, 1274}});
        MiniGame code = game(1531);
        // Keys 1 to 9 in three rows. A wrong code stays until it times out.
        for (int key : new int[] {7, 5, 4, 2, 2, 9, 7, 5, 4, 2, 2, 1}) {
            if (key == 7) driver.waitUntil(5, () -> GameDriver.<IntArray>field(code, code.getClass(), "code").size == 0);
            // Keys 1 to 9 lie on a 130 pixel grid; for example, key 7 is column 0, row 2, at (655,
            // 565), and key 9 is at (915, 565).
            driver.press(655 + 130 * ((key - 1) % 3), 305 + 130 * ((key - 1) / 3));
        }
        driver.waitUntil(3, code::isWon);
        assertTrue(has(1273, 843) && has(1273, 848) && has(1274, 500) && driver.call(() -> locations().getLocation(1274).isBlocked()
                && configuration().getItem(839).getLinkLocation() == -1));
    }

    @Test
    public void n_m13_theResistorsMovedRaiseTheVoltageOver129() {
        driver.go(150, 825, 1273);
        // The fuse box leads to its burned fuses and back.
        driver.go(880, 275, 1279);
        assertTrue(has(1279, 875));
        driver.go(150, 825, 1273);
        driver.go(1470, 300, 1272);
        driver.go(775, 400, 1305);
        // Its four screws out, the cover comes off the resistors.
        for (int[] screw : new int[][] {{270, 170}, {1010, 170}, {270, 730}, {1010, 730}}) use(214, screw[0], screw[1]);
        driver.waitUntil(5, () -> configuration().getItem(542).isActive() && locations().getLocation(1305).hasItem(536)
                && !inventory().hasItem(214));
        assertEquals("All the screws are out.", driver.message());
        driver.press(640, 400);
        driver.waitUntil(5, () -> !locations().getLocation(1305).hasItem(542));
        MiniGame box = game(1534);
        // Upright slots of the first two groups, lying ones of the last two. A resistor taken
        // goes only into an empty slot.
        int[] fourth1 = {760, 470}, second3 = {880, 260}, first1 = {320, 260}, first4 = {560, 260};
        // Takes the resistor at fourth1 and then presses first1, which is not empty, so
        // currentResistor still holds Three.
        driver.press(fourth1[0], fourth1[1]);
        driver.press(first1[0], first1[1]);
        assertTrue(driver.call(() -> "Three".equals(GameDriver.field(box, box.getClass(), "currentResistor").toString())));
        // The moves that place the resistors, each pressed at a slot given above.
        for (int[] at : new int[][] {second3, first1, fourth1, first4}) driver.press(at[0], at[1]);
        driver.waitUntil(5, box::isWon);
        assertTrue(has(1305, 544) && has(1272, 1075) && !has(1272, 1062) && !has(1279, 875)
                && driver.call(() -> locations().getLocation(1305).isBlocked()));
    }

    @Test
    public void o_m14_everythingFoundInTheBearsRoomGivesTheScissors() {
        travel(new int[][] {{150, 875, 1272}, {150, 825, 1273}, {150, 775, 1251}, {150, 775, 1246}, {1250, 880, 1249}, {400, 425, 1252},
                {1000, 400, 1298}});
        MiniGame bears = game(1536);
        // Six hearts in a row, three hooks under them, then two photos and the ribbon.
        for (int k = 0; k != 6; k++) driver.press(730 + 120 * k, 280);
        for (int k = 0; k != 3; k++) driver.press(720 + 150 * k, 485);
        // The two photos and the ribbon; the last of these presses should bring the win within 3
        // seconds.
        for (int[] at : new int[][] {{745, 635}, {945, 635}, {1140, 620}}) driver.press(at[0], at[1]);
        driver.waitUntil(3, bears::isWon);
        // The last find shows the win, which its own tap leaves in place.
        assertEquals("All found. The drawer opens.", driver.message());
        // The press after the win message gives item 137, which should then be gone from location
        // 1298.
        driver.press(1350, 830);
        driver.waitUntil(5, () -> inventory().hasItem(137));
        assertFalse(has(1298, 137));
        assertTrue(driver.call(() -> achieved(1604) && locations().getLocation(1298).isBlocked()));
    }

    @Test
    public void p_m15_theLightRowsInBinaryGiveTheGreenSphere() {
        travel(new int[][] {{150, 875, 1252}, {150, 775, 1249}, {150, 775, 1246}, {375, 600, 1251}, {1300, 375, 1268},
                {1175, 325, 1284}});
        MiniGame digits = game(1538);
        // Light n of a row counts 2^n; a second press puts a light out again.
        driver.press(312, 220);
        driver.press(312, 220);
        // The row sums in binary: 22 is 2 + 4 + 16, so lights 1, 2 and 4 of row 0; 464 is 16 + 64
        // + 128 + 256, so lights 4, 6, 7 and 8; 522 gives lights 1, 3 and 9; 788 gives lights 2,
        // 4, 8 and 9.
        int[] sums = {22, 464, 522, 788};
        for (int row = 0; row != 4; row++)
            for (int n = 0; n != 10; n++)
                if ((sums[row] >> n & 1) == 1) driver.press(312 + 60 * n, 220 + 100 * row);
        driver.waitUntil(3, digits::isWon);
        driver.press(1250, 350);
        driver.waitUntil(5, () -> inventory().hasItem(1110));
        driver.go(150, 825, 1268);
        assertTrue(driver.call(() -> locations().getLocation(1284).isBlocked()));
    }

    @Test
    public void q_m18_theSoundCodeOpensTheMagazineDoor() {
        travel(new int[][] {{150, 775, 1251}, {500, 375, 1273}, {1470, 300, 1272}, {400, 275, 1278}});
        // The game id here is the same number as the location, 1278.
        MiniGame sound = game(1278);
        // Buttons 109, 438 and 439 left to right; five wrong presses start the code again.
        int[] x = {575, 825, 1075};
        // Five presses of the leftmost button, and the empty input afterwards shows that the code
        // started again.
        for (int i = 0; i != 5; i++) driver.press(x[0], 475);
        assertTrue(driver.call(() -> GameDriver.<IntArray>field(sound, sound.getClass(), "input").size == 0));
        // Indices into x, so the presses go to 825, 575, 1075, 825 and 575, all at y = 475.
        for (int button : new int[] {1, 0, 2, 1, 0}) driver.press(x[button], 475);
        driver.waitUntil(3, sound::isWon);
        assertTrue(driver.call(() -> configuration().getItem(1071).isActive()
                && configuration().getItem(1073).getLinkLocation() == -1
                && locations().getLocation(1278).isBlocked()));
    }

    /**
     * Presses the maze's joystick toward (dx, dy), one step on one axis, and waits until the dot's
     * coordinate has passed the bound that way.
     */
    private static void steer(MiniGame maze, int dx, int dy, String coordinate, float bound) {
        // The joystick centre is at (800, 490), with each direction 200 away: (0, 1) presses (800,
        // 690) and (1, 0) presses (1000, 490).
        driver.press(800 + 200 * dx, 490 + 200 * dy);
        // One of dx and dy is zero, so dx + dy is the sign required: 1 waits for the coordinate to
        // rise above bound and -1 for it to fall below, for up to 60 seconds; a coordinate exactly
        // on the bound gives 0 and keeps the wait going.
        driver.waitUntil(60, () -> Math.signum(GameDriver.<Float>field(maze, maze.getClass(), coordinate) - bound) == dx + dy);
    }

    @Test
    public void r_m17_theTorchLightsTheMazeWhoseDotIsSteeredToTheHeart() {
        travel(new int[][] {{150, 875, 1272}, {825, 775, 586}, {600, 425, 55}});
        driver.press(860, 530);
        driver.waitUntil(5, () -> inventory().hasItem(202));
        assertFalse(has(55, 202));
        travel(new int[][] {{150, 825, 586}, {150, 825, 1272}, {1490, 450, 1291}, {800, 425, 1290}});
        MiniGame maze = game(1290);
        // In the dark the joystick does not steer; the torch tapped in the inventory lights the maze.
        driver.press(800, 690);
        // isMoving is read once, right after the press, while the maze is still dark.
        assertFalse(driver.call(() -> GameDriver.<Boolean>field(maze, maze.getClass(), "isMoving")));
        driver.pressSlot(0);
        driver.waitUntil(5, () -> configuration().getItem(119).isActive() && !inventory().hasItem(202));
        // Down until maskY is past 807, then right until maskX is past 300.
        steer(maze, 0, 1, "maskY", 807);
        steer(maze, 1, 0, "maskX", 300);
        // A wall stops the dot and puts it back on the checkpoint it passed.
        driver.press(800, 690);
        driver.waitUntil(10, () -> !GameDriver.<Boolean>field(maze, maze.getClass(), "isMoving"));
        assertTrue(driver.call(() -> GameDriver.<Float>field(maze, maze.getClass(), "maskX") == 269
                && GameDriver.<Integer>field(maze, maze.getClass(), "checkpoint") == 1));
        // Right, up, right and down, past the bounds 645, 639, 988 and 719.
        steer(maze, 1, 0, "maskX", 645);
        steer(maze, 0, -1, "maskY", 639);
        steer(maze, 1, 0, "maskX", 988);
        steer(maze, 0, 1, "maskY", 719);
        // A press to the right at (1000, 490) ends the maze, and item 119 is awaited for up to 20
        // seconds.
        driver.press(1000, 490);
        driver.waitUntil(20, () -> inventory().hasItem(119));
        assertTrue(driver.call(() -> achieved(1596) && GameDriver.<Integer>field(maze, maze.getClass(), "checkpoint") == 3));
    }

    @Test
    public void s_m19_everyThingFoundInTheSafeOpensItsBox() {
        travel(new int[][] {{60, 165, 1291}, {150, 825, 1272}, {825, 775, 586}, {1125, 400, 1306}});
        // Seven finds pressed in turn, after which items 607 and 200 are awaited in location 1306.
        for (int[] at : new int[][] {{345, 245}, {645, 295}, {945, 245}, {395, 595}, {695, 645}, {1045, 595}, {1245, 395}})
            driver.press(at[0], at[1]);
        driver.waitUntil(5, () -> locations().getLocation(1306).hasItem(607) && locations().getLocation(1306).hasItem(200));
        assertEquals("Everything is found. The box opens.", driver.message());
        // Taking item 200 from the box should remove it from location 1306.
        driver.press(1225, 775);
        driver.waitUntil(5, () -> inventory().hasItem(200));
        assertFalse(has(1306, 200));
    }

    @Test
    public void t_theHammerShattersTheTowersHeartStoneAndStaysInTheHand() {
        travel(new int[][] {{150, 875, 586}, {150, 825, 1272}, {150, 825, 1273}, {390, 300, 1287}, {1150, 350, 1288}});
        driver.press(460, 830);
        driver.waitUntil(5, () -> inventory().hasItem(185));
        travel(new int[][] {{150, 775, 1294}, {190, 300, 584}});
        // Hammer 185 is used at (1060, 810) and should still be held once item 675 appears.
        use(185, 1060, 810);
        driver.waitUntil(5, () -> locations().getLocation(584).hasItem(675));
        assertTrue(holds(185) && !has(584, 683));
    }

    @Test
    public void u_theDissectingRoomJoinsTheNavigatorAndItsButtonTurnsALightGreen() {
        travel(new int[][] {{150, 775, 1294}, {1490, 300, 1270}});
        // Entering 1270 from the hallway should already show items 1012 and 1001 of location 1314
        // and achievement 1593's neighbour, achievement 1592.
        assertTrue(has(1314, 1012) && has(1314, 1001) && driver.call(() -> achieved(1592)));
        driver.press(750, 530);
        driver.waitUntil(5, () -> inventory().hasItem(164));
        // With the dots won, each room's button sinks in for good and moves one red light of the panel to green.
        driver.press(1040, 340);
        // The button should leave location 1270, and item 620's x at index 3 should become -200.
        driver.waitUntil(5, () -> !locations().getLocation(1270).hasItem(378) && configuration().getItem(620).getX(3) == -200);
    }

    @Test
    public void v_theChurchsLadderOpensItsWindowAndTheLiverClosesTheTower() {
        travel(new int[][] {{150, 775, 1294}, {150, 775, 1273}, {150, 775, 1251}});
        map(825, 250, 1256);
        driver.go(750, 350, 573);
        assertTrue(runs(57));
        driver.press(575, 850);
        driver.waitUntil(5, () -> inventory().hasItem(158));
        // Item 158 is used at (935, 450), and both of its results are awaited: item 243 linked to
        // 1259, and item 158 placed in location 573.
        use(158, 935, 450);
        driver.waitUntil(5, () -> configuration().getItem(243).getLinkLocation() == 1259 && locations().getLocation(573).hasItem(158));
        driver.go(400, 275, 1285);
        driver.press(750, 540);
        // Taking item 115 should also block location 1285.
        driver.waitUntil(5, () -> inventory().hasItem(115) && locations().getLocation(1285).isBlocked());
        driver.go(150, 775, 573);
        driver.go(935, 200, 1259);
    }

    @Test
    public void w_insideTheButtonTurnsALightGreenAndTheHammerCracksTheTombstone() {
        // Carries on in location 1259, where test v ended; item 620's x at index 0 should become
        // -200.
        driver.press(1440, 540);
        driver.waitUntil(5, () -> !locations().getLocation(1259).hasItem(748) && configuration().getItem(620).getX(0) == -200);
        // Hammer 185 is used again and is still held afterwards, as in test t.
        use(185, 425, 575);
        driver.waitUntil(5, () -> locations().getLocation(1259).hasItem(747));
        assertTrue(holds(185) && !has(1259, 745));
    }

    @Test
    public void x_theLampFilledWithOilIsLitAtTheHutsFurnace() {
        map(575, 250, 1246);
        driver.press(130, 140);
        travel(new int[][] {{1250, 880, 1249}, {400, 425, 1252}});
        driver.press(1380, 840);
        driver.waitUntil(5, () -> inventory().hasItem(180) && inventory().hasItem(181));
        // combine joins items 180 and 181; 187 is awaited and then used at (1350, 450), which
        // gives 186.
        combine(180, 181);
        driver.waitUntil(5, () -> inventory().hasItem(187) && !inventory().hasItem(180));
        use(187, 1350, 450);
        driver.waitUntil(5, () -> inventory().hasItem(186) && !inventory().hasItem(187));
    }

    @Test
    public void y_theKeyOpensTheChurchDoorAndTheLampLightsTheStairs() {
        travel(new int[][] {{150, 775, 1249}, {150, 775, 1246}, {375, 600, 1251}, {150, 375, 1259}, {800, 375, 1261}});
        // Item 184 is used on the door; location 1262 follows, and after the pause the move to
        // 1263.
        use(184, 800, 475);
        driver.waitUntil(10, () -> driver.locationNow() == 1262);
        assertTrue(driver.call(() -> locations().getLocation(1261).isBlocked() && configuration().getItem(742).getLinkLocation() == 1263));
        GameDriver.sleep(1.5);
        driver.go(800, 450, 1263);
        // Item 186 is used at (800, 450), and the wait for location 1264 allows 10 seconds.
        use(186, 800, 450);
        driver.waitUntil(10, () -> driver.locationNow() == 1264);
        assertTrue(driver.call(() -> locations().getLocation(1263).isBlocked() && configuration().getItem(742).getLinkLocation() == 1264));
    }

    @Test
    public void z_theChestLinksTheBasementToItAndTheThirdBlowLeavesTheHammerOnTheWell() {
        // Starts with a pause, as test y ended right after a change of location.
        GameDriver.sleep(1.5);
        driver.go(825, 650, 1265);
        assertTrue(runs(42));
        driver.go(800, 775, 1280);
        // Item 1265 should link to 1280, and item 65 should have sound 1666.
        assertTrue(driver.call(() -> configuration().getItem(1265).getLinkLocation() == 1280 && configuration().getItem(65).getSound() == 1666));
        driver.press(760, 620);
        driver.waitUntil(5, () -> inventory().hasItem(103));
        travel(new int[][] {{150, 775, 1265}, {1325, 675, 1267}});
        // This use of hammer 185 should take it from the inventory and leave item 831 in location
        // 1267.
        use(185, 800, 575);
        driver.waitUntil(5, () -> locations().getLocation(1267).hasItem(831) && !inventory().hasItem(185));
        assertTrue(has(1267, 833));
        driver.press(800, 575);
        driver.waitUntil(5, () -> inventory().hasItem(219));
    }

    @Test
    public void za_theNavesLightPulsesAndTheScissorsCutTheNichesRods() {
        travel(new int[][] {{150, 775, 1265}, {150, 775, 1264}, {150, 775, 1259}, {150, 775, 1251}, {1300, 375, 1268}});
        assertTrue(runs(36));
        driver.go(475, 550, 1269);
        // Each row holds a rod's press x and the rod item that should then be gone; item 369 stays
        // inactive until the fourth use, at x = 870.
        for (int[] rod : new int[][] {{690, 373}, {750, 372}, {810, 371}}) {
            use(137, rod[0], 500);
            driver.waitUntil(5, () -> !locations().getLocation(1269).hasItem(rod[1]));
        }
        assertFalse(driver.call(() -> configuration().getItem(369).isActive()));
        use(137, 870, 500);
        driver.waitUntil(5, () -> configuration().getItem(369).isActive());
    }

    @Test
    public void zb_theFiveOrgansInTheSafeOpenItsCover() {
        travel(new int[][] {{150, 775, 1268}, {150, 775, 1251}, {500, 375, 1273}, {390, 300, 1287}, {1150, 350, 1288}, {150, 775, 1294},
                {1490, 300, 1270}, {1375, 425, 1276}});
        // Four organs are used one after another, each awaited out of the inventory before the
        // next is used.
        for (int organ : new int[] {115, 103, 119, 164}) {
            use(organ, 800, 475);
            driver.waitUntil(5, () -> !inventory().hasItem(organ));
        }
        assertFalse(driver.call(() -> configuration().getItem(274).isActive()));
        // The fifth item, 219, is the one that should make item 274 active.
        use(219, 800, 475);
        driver.waitUntil(5, () -> configuration().getItem(274).isActive());
        assertTrue(has(1276, 270) && has(1276, 266));
    }

    @Test
    public void zc_theHallwaysSunLightPulsesAndItsLitPanelOpensTheMechanicDoor() {
        travel(new int[][] {{150, 775, 1270}, {150, 775, 1294}});
        assertTrue(runs(28));
        driver.press(1490, 790);
        // Item 620's x at index 4 should become -200 once the panel is pressed.
        driver.waitUntil(5, () -> !locations().getLocation(1294).hasItem(456) && configuration().getItem(620).getX(4) == -200);
        // Item 450's initial x is read before the tap, and the wait needs it to grow.
        int field = driver.call(() -> configuration().getItem(450).getInitialX());
        driver.tap(425, 650);
        assertTrue(runs(32));
        driver.waitUntil(5, () -> configuration().getItem(450).getInitialX() > field);
    }

    @Test
    public void zd_theOfficesLightsBlinkItsComputerStartsAndTheBurnerMeltsItsLockersHinges() {
        driver.go(150, 775, 1273);
        // Animation 59 should stop once the player is back in location 1273.
        driver.waitUntil(5, () -> !running(59));
        driver.go(1470, 300, 1272);
        driver.press(490, 820);
        driver.press(1190, 810);
        driver.press(1340, 840);
        // Three presses in 1272, then all three results: item 1064 gone, item 620's x at index 6
        // equal to -200, and item 204 held.
        driver.waitUntil(5, () -> !locations().getLocation(1272).hasItem(1064) && configuration().getItem(620).getX(6) == -200
                && inventory().hasItem(204));
        driver.go(1490, 450, 1291);
        assertTrue(runs(39));
        driver.press(1040, 825);
        driver.press(400, 430);
        driver.waitUntil(5, () -> inventory().hasItem(191) && "A desk, cleared.".equals(configuration().getItem(759).getMessage()));
        driver.tap(1100, 425);
        // Both animations are checked right after the tap.
        assertTrue(runs(50) && runs(49));
        // The canister, opened in the inventory, takes the cable as its hose.
        show(204);
        // show brings item 204 into view before its slot is pressed.
        driver.pressSlot(slot(204));
        driver.waitUntil(5, () -> zoomer.isShown() && zoomer.getZoomId() == 204);
        GameDriver.sleep(1);
        Position canister = driver.call(zoomer::getCorner);
        // Item 200 is used at an offset from the canister zoom's corner, and 171 replaces 204.
        use(200, canister.x + 200, canister.y + 150);
        driver.waitUntil(5, () -> inventory().hasItem(171) && !inventory().hasItem(204));
        driver.press(100, 100);
        driver.waitUntil(5, () -> !zoomer.isShown());
        // The first use at (1415, 280) should add item 769 without making 774 active; the second,
        // lower use does both and uses up item 171.
        use(171, 1415, 280);
        driver.waitUntil(5, () -> locations().getLocation(1291).hasItem(769));
        assertFalse(driver.call(() -> configuration().getItem(774).isActive()));
        use(171, 1415, 480);
        driver.waitUntil(5, () -> configuration().getItem(774).isActive() && locations().getLocation(1291).hasItem(775) && !inventory().hasItem(171));
    }

    @Test
    public void ze_theCardIsRefusedWhileThePanelsLightsAreNotAllGreen() {
        travel(new int[][] {{150, 825, 1272}, {150, 825, 1273}, {390, 300, 1287}, {1150, 350, 1288}});
        driver.press(1340, 360);
        driver.go(800, 400, 1308);
        use(191, 685, 350);
        assertTrue(runs(35));
        // The refusal is read from the message shown at that moment, polled for up to 5 seconds.
        driver.waitUntil(5, () -> "The card is refused.".equals(driver.messageNow()));
        driver.waitUntil(5, () -> !running(35));
        // After the refusal the card is taken back from (669, 330).
        driver.press(669, 330);
        driver.waitUntil(5, () -> inventory().hasItem(191));
    }

    @Test
    public void zf_theTowersPressBreaksTheDisc() {
        travel(new int[][] {{150, 775, 1288}, {150, 775, 1294}, {190, 300, 584}});
        driver.tap(155, 350);
        assertTrue(runs(61));
        // The empty machine is reported first, and animation 61 must have stopped before disc 163
        // is used.
        driver.waitUntil(5, () -> "The machine is empty.".equals(driver.messageNow()) && !running(61));
        use(163, 155, 610);
        driver.waitUntil(5, () -> locations().getLocation(584).hasItem(81));
        driver.press(155, 350);
        // Pressing again swaps item 81 for item 215.
        driver.waitUntil(5, () -> locations().getLocation(584).hasItem(215) && !locations().getLocation(584).hasItem(81));
        assertEquals("The disc breaks.", driver.message());
    }

    @Test
    public void zfa_thePressColoursTheRocksWhoseStonesColourTheStatue() throws ReflectiveOperationException {
        // The count of coloured stones as an earlier game in this process leaves it.
        java.lang.reflect.Field counted = MachineMove.class.getDeclaredField("countedStones");
        // setAccessible opens the private field, and set is given null as its target because the
        // field is static.
        counted.setAccessible(true);
        counted.set(null, 3);
        // Each rock under the press takes the colour of the first line left there, and that
        // colour's light in the computer goes out; the stone taken frees the plate.
        int[][] colours = {{197, 674, 651, 414, 206}, {196, 684, 672, 416, 209}, {195, 671, 689, 415, 208}};
        for (int[] colour : colours) {
            use(colour[0], 155, 610);
            // The press at (155, 350) is made only once item 82 is there and item 686 is gone.
            driver.waitUntil(5, () -> locations().getLocation(584).hasItem(82) && !locations().getLocation(584).hasItem(686));
            driver.press(155, 350);
            driver.waitUntil(5, () -> locations().getLocation(584).hasItem(colour[2]) && !locations().getLocation(584).hasItem(colour[1])
                    && !locations().getLocation(673).hasItem(colour[3]));
            assertEquals("The stone takes the colour.", driver.message());
            driver.press(155, 560);
            // The stone is taken at (155, 560), and item 686 must be back before the next rock.
            driver.waitUntil(5, () -> inventory().hasItem(colour[4]) && locations().getLocation(584).hasItem(686));
        }
        // The third stone of this game lets the fuse's sound go.
        assertFalse(driver.call(() -> ((Sounds) driver.module(46)).hasSoundReference(1672)));
        // The zoom on 673 should no longer hold any of the three light items 414, 415 and 416.
        zoom(1375, 510, 673);
        assertFalse(driver.call(() -> zoomer.hasItem(414) || zoomer.hasItem(415) || zoomer.hasItem(416)));
        driver.press(100, 100);
        driver.waitUntil(5, () -> !zoomer.isShown());
        travel(new int[][] {{150, 775, 1294}, {150, 775, 1273}, {150, 775, 1251}});
        map(875, 500, 1257);
        driver.go(1075, 375, 1255);
        // Stones 209, 206 and 208 are placed at x = 640, 790 and 940, all at y = 690.
        for (int[] hole : new int[][] {{209, 640}, {206, 790}, {208, 940}}) {
            use(hole[0], hole[1], 690);
            driver.waitUntil(5, () -> locations().getLocation(1255).hasItem(hole[0]));
        }
        driver.waitUntil(5, () -> locations().getLocation(1255).hasItem(207) && locations().getLocation(1255).hasItem(636));
        assertFalse(has(1255, 635));
        driver.go(150, 775, 1257);
    }

    @Test
    public void zg_theCityDoorsCubeClosesItAndTheMockupRaisesTheCity() {
        travel(new int[][] {{1300, 350, 1307}, {800, 400, 1281}});
        driver.press(700, 375);
        driver.press(1040, 540);
        // All four results of the two presses must hold within 5 seconds.
        driver.waitUntil(5, () -> !locations().getLocation(581).hasItem(906) && inventory().hasItem(110)
                && locations().getLocation(1281).isBlocked() && configuration().getItem(907).getLinkLocation() == -1);
        travel(new int[][] {{150, 775, 1307}, {150, 775, 1257}, {150, 775, 1251}, {150, 375, 1259}, {800, 375, 1264}, {825, 650, 1280}});
        // The robot's two batteries.
        Position robot = zoom(975, 400, 230);
        driver.press(robot.x + 170, robot.y + 190);
        driver.press(robot.x + 320, robot.y + 190);
        driver.waitUntil(5, () -> inventory().hasItem(135) && !inventory().hasItem(134));
        driver.press(100, 100);
        driver.waitUntil(5, () -> !zoomer.isShown());
        driver.press(1240, 540);
        // Item 620's x at index 1 should become -200.
        driver.waitUntil(5, () -> configuration().getItem(620).getX(1) == -200);
        travel(new int[][] {{150, 775, 1265}, {450, 400, 1266}});
        driver.press(1440, 360);
        driver.press(1050, 730);
        // Item 190 appears with animation 3 running, and taking it stops the animation.
        driver.waitUntil(5, () -> locations().getLocation(1266).hasItem(190) && running(3));
        driver.press(255, 645);
        driver.waitUntil(5, () -> inventory().hasItem(190) && !running(3));
        driver.press(500, 500);
        driver.waitUntil(5, () -> configuration().getItem(188).isActive() && configuration().getItem(189).isActive());
        driver.tap(750, 330);
        assertTrue(runs(60));
        // After the tap, item 1033's initial y is expected to reach 450.
        driver.waitUntil(5, () -> configuration().getItem(1033).getInitialY() == 450);
        driver.press(1200, 730);
        // All five conditions are awaited together, including the cutscene of location 1257 being
        // set to 581.
        driver.waitUntil(5, () -> locations().getLocation(1257).hasItem(471) && !locations().getLocation(1257).hasItem(473)
                && locations().getLocation(1307).isBlocked() && configuration().getItem(711).getLinkLocation() == 581
                && locations().getLocation(1257).getCutscene() == 581);
    }

    @Test
    public void zh_theRisenCitysMovieOnTheHillsThenItsSpeakerAndTheHatchsClockAndMusicBox() {
        travel(new int[][] {{150, 775, 1265}, {1325, 675, 1267}});
        driver.press(1240, 540);
        // Item 620's x at index 2 should become -200.
        driver.waitUntil(5, () -> configuration().getItem(620).getX(2) == -200);
        travel(new int[][] {{150, 775, 1265}, {150, 775, 1264}, {150, 775, 1259}, {150, 775, 1251}});
        Position map = zoom(1567, 475, 1312);
        driver.press(map.x + 875, map.y + 500);
        driver.waitUntil(10, () -> driver.game.getCurrentScreen().getType() == ScreenType.MovieScreen);
        // After the movie screen, the wait needs both the GameScreen type and location 1257, for
        // up to 20 seconds.
        driver.waitUntil(20, () -> driver.game.getCurrentScreen().getType() == ScreenType.GameScreen && driver.locationNow() == 1257);
        GameDriver.sleep(1.5);
        // The cutscene has played, so location 1257 should no longer have one.
        assertFalse(driver.call(() -> locations().getLocation(1257).hasCutscene()));
        driver.go(1325, 425, 581);
        driver.press(1240, 360);
        driver.press(800, 675);
        assertEquals("A shaft, closed below.", driver.message());
        travel(new int[][] {{150, 775, 1257}, {750, 625, 1309}});
        assertTrue(runs(31));
        // The second hand turns clockwise, a negative angle, six degrees a second.
        float before = driver.call(() -> configuration().getItem(250).getRotation());
        GameDriver.sleep(2.5);
        // For example, a reading of 10 before and -5 two and a half seconds later gives (10 + 5 +
        // 360) % 360 = 15; adding 360 keeps the difference positive when the angle wraps past
        // zero.
        float turned = (before - driver.call(() -> configuration().getItem(250).getRotation()) + 360) % 360;
        assertTrue(turned > 0 && turned < 30);
        driver.press(1240, 360);
        driver.tap(375, 550);
        assertTrue(runs(Compound.of(4, 4)));
        // Item 252 should leave location 1309 within 5 seconds of the tap.
        driver.waitUntil(5, () -> !locations().getLocation(1309).hasItem(252));
    }

    @Test
    public void zi_theHutsMagazinePagesAndTheSevenSpeakersGiveTheirAchievements() {
        driver.go(150, 775, 1257);
        map(575, 250, 1246);
        travel(new int[][] {{1250, 880, 1249}, {400, 425, 1252}});
        driver.press(1040, 640);
        driver.waitUntil(5, () -> configuration().getItem(621).isActive());
        driver.press(340, 360);
        // Achievement 1600 comes from this press, and 1585 must not come yet.
        driver.waitUntil(5, () -> achieved(1600) && !achieved(1585));
        Position page = zoom(760, 590, 963);
        driver.press(page.x + 500, page.y + 330);
        // The first page press should show item 991 and not 1239; the second shows 1239.
        driver.waitUntil(5, () -> zoomer.hasItem(991) && !zoomer.hasItem(1239));
        driver.press(page.x + 100, page.y + 330);
        driver.waitUntil(5, () -> zoomer.hasItem(1239) && !((Sounds) driver.module(46)).mayBePlaying(1837));
        driver.press(100, 100);
        driver.waitUntil(5, () -> !zoomer.isShown());
        map(275, 350, 1244);
        driver.press(440, 610);
        // Achievement 1585 is given only by the press in location 1244.
        driver.waitUntil(5, () -> achieved(1585));
    }

    @Test
    public void zj_withAllSevenLightsGreenTheCardOpensTheCorridorDoorAndTheBatteriesWakeTheRadio() {
        travel(new int[][] {{1225, 400, 1246}, {375, 600, 1251}, {500, 375, 1273}, {390, 300, 1287}, {1150, 350, 1288}, {800, 400, 1308}});
        use(191, 685, 350);
        // The card is used with all seven lights green, and the access message is polled for up to
        // 5 seconds.
        driver.waitUntil(5, () -> "Access granted.".equals(driver.messageNow()));
        assertTrue(driver.call(() -> configuration().getItem(841).isActive() && locations().getLocation(1308).hasItem(624)));
        travel(new int[][] {{150, 775, 1288}, {150, 775, 1294}, {150, 775, 1273}, {1470, 300, 1272}, {825, 775, 586}, {600, 425, 55}});
        Position radio = zoom(1175, 350, 201);
        // Battery 135 is used at an offset from the radio zoom's corner, and the wait also
        // requires sound 1440 to be no longer playing.
        use(135, radio.x + 250, radio.y + 180);
        driver.waitUntil(5, () -> zoomer.hasItem(1040) && !inventory().hasItem(135) && !((Sounds) driver.module(46)).mayBePlaying(1440));
    }
}
