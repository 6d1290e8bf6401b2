/*
 * Runs the snake MIDlet inside MicroEmulator's headless runner and checks its behaviour by reading
 * the fields of its Main.Menu canvas. startPhone launches the emulator once, and every test shares
 * that MIDlet and the static menu. press queues keyPressed on the display's event thread, polls
 * until the game shows the expected change, then releases the key. After each test, backToMainMenu
 * leaves with soft keys until GAME_MODE is 10. nextStart builds a second Menu to check what a new
 * start reads back, and to call game logic directly.
 */
import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Игра запущена в MicroEmulator так же, как на телефоне: startApp, клавиши через keyPressed/keyReleased.
// Один MIDlet на JVM: тесты идут по порядку игры: запуск - первым, выход - последним.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SnakeTest {

    /**
     * Negative key codes that the tests pass straight into keyPressed and keyReleased.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, FIRE = -5, LSOFT = -6, RSOFT = -7;
    static MIDlet midlet;
    static Main.Menu menu;
    /**
     * Time the Menu first became current; job01 measures the first splash from here.
     */
    static long shown;

    @BeforeClass
    public static void startPhone() {
        // The system class loader lets the casts below to Main and Main.Menu match the classes
        // this test was compiled against.
        Headless.main(new String[]{"--usesystemclassloader", "Main"});
        waitFor("the game's Menu on the display", () -> {
            // Read again on every poll, because it stays null until the emulator has created the
            // MIDlet.
            midlet = MIDletBridge.getCurrentMIDlet();
            return midlet != null && Display.getDisplay(midlet).getCurrent() instanceof Main.Menu;
        });
        shown = System.currentTimeMillis();
        menu = (Main.Menu) Display.getDisplay(midlet).getCurrent();
    }

    static void waitFor(String what, BooleanSupplier done) {
        // Each wait has an 8000 ms deadline and polls every 2 ms; fail throws an AssertionError,
        // and an interrupt only shortens one sleep.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
            }
        }
    }

    // как на телефоне: в потоке событий, между двумя вызовами paint; ждём, пока выполнится
    static void onEventThread(Runnable action) {
        CountDownLatch ran = new CountDownLatch(1);
        // callSerially runs the action on the event thread, between paints, so it cannot race the
        // game's own paint or key handling; the latch lets the caller block until it has run.
        Display.getDisplay(midlet).callSerially(() -> {
            action.run();
            ran.countDown();
        });
        waitFor("the event thread", () -> ran.getCount() == 0);
    }

    // нажать, дождаться, что игра это прочла, отпустить
    static void press(int key, BooleanSupplier done) {
        // The key stays held until done holds, so the game has read it; select, for example, waits
        // until the game has cleared K_down.
        onEventThread(() -> menu.keyPressed(key));
        waitFor("key " + key, done);
        onEventThread(() -> menu.keyReleased(key));
    }

    static void press(int key, int mode) {
        press(key, () -> menu.GAME_MODE == mode);
    }

    /**
     * Relies on the selection wrapping around (job02 shows UP from 1 reaching 5), so any item from
     * 1 to 5 can be reached by pressing DOWN alone.
     */
    static void select(int item) {
        while (menu.select != item) press(DOWN, () -> !menu.K_down);
    }

    static Player player() throws Exception {
        // The private player is read by reflection; job09 expects it to be null once the game
        // returns to the menu.
        java.lang.reflect.Field f = Main.Menu.class.getDeclaredField("playerMidi");
        f.setAccessible(true);
        return (Player) f.get(menu);
    }

    static Main.Menu nextStart() {
        // The same MIDlet is passed for both constructor arguments, and the size is copied because
        // the new Menu is never shown.
        Main.Menu m = new Main.Menu((Main) midlet, (Main) midlet);
        m.w = menu.w;
        m.h = menu.h;
        return m;
    }

    @After
    public void backToMainMenu() {
        // At most 5 presses; the loop stops early once progress is false. Modes 5 and 13 are left
        // with RSOFT, and every other mode with LSOFT.
        for (int i = 0; i < 5 && menu.progress && menu.GAME_MODE != 10; i++) {
            int mode = menu.GAME_MODE;
            press(mode == 5 || mode == 13 ? RSOFT : LSOFT, () -> menu.GAME_MODE != mode);
        }
    }

    @Test
    public void job01StartUpShowsSplashesThenAsksForMusic() {
        // Each splash must stay on screen for at least 2000 ms.
        waitFor("second splash", () -> menu.GAME_MODE == 6);
        long second = System.currentTimeMillis();
        waitFor("music question", () -> menu.GAME_MODE == 7);
        assertTrue(second - shown >= 2000);
        assertTrue(System.currentTimeMillis() - second >= 2000);
        // LSOFT at the music question answers yes, so setting[0] becomes true.
        press(LSOFT, 10);
        assertTrue(menu.setting[0]);
        // телефон ставит игру на паузу и возобновляет: startApp снова, а игра та же
        onEventThread(() -> {
            ((Main) midlet).pauseApp();
            ((Main) midlet).startApp();
        });
        // Resuming after pauseApp keeps the existing Menu current instead of building a new one.
        assertSame(menu, Display.getDisplay(midlet).getCurrent());
    }

    @Test
    public void job02MainMenuOpensEachItem() {
        // Item i+1 opens mode opens[i]; even indexes use FIRE and odd ones RSOFT, so both keys are
        // tested as select.
        int[] opens = {9, 11, 8, 12, 13};
        for (int i = 0; i < 5; i++) {
            select(i + 1);
            press(i % 2 == 0 ? FIRE : RSOFT, opens[i]);
            backToMainMenu();
        }
        press(UP, () -> menu.select == 5);
        press(DOWN, () -> menu.select == 1);
        press(LSOFT, 13);
    }

    @Test
    public void job03EndlessGameMovesTurnsEndsAtTheWallAndRecords() {
        press(FIRE, 9);
        press(FIRE, 2);
        // An endless game starts with 10 segments, and moves are at least 50 ms apart.
        assertEquals(10, menu.countcircle);
        int x = menu.xc[0];
        waitFor("a move", () -> menu.xc[0] != x);
        long moved = System.currentTimeMillis();
        int x2 = menu.xc[0];
        waitFor("next move", () -> menu.xc[0] != x2);
        assertTrue(System.currentTimeMillis() - moved >= 50);
        press(LEFT, () -> menu.corner == -30);
        waitFor("game over at the wall", () -> menu.GAME_MODE == 4);
        // The score is set directly before leaving, so the stored record has a known value.
        menu.score = 365;
        press(LSOFT, 10);
        assertEquals(365, menu.records[0][1]);
        assertEquals("Player", menu.recordsname[0][1]);
        assertEquals(365, nextStart().records[0][1]);
    }

    @Test
    public void job03FoodBonusWallAndBody() {
        Main.Menu m = nextStart();
        m.GAME_MODE = 2;
        // GAME_MODE is set before Restart, so the endless layout (10 segments) is the one built.
        m.Restart();
        for (int food = 1; food <= 7; food++) {
            assertFalse(m.bonus);
            // Putting the food on the head makes checkCollision count it as eaten: each food adds
            // 2 segments and 5 points, so after 7 foods there are 24 segments, 35 points and a
            // bonus.
            m.xe = m.xc[0];
            m.ye = m.yc[0];
            m.checkCollision(0);
            assertEquals(10 + 2 * food, m.countcircle);
            assertEquals(5 * food, m.score);
        }
        assertTrue(m.bonus);
        for (int i = 0; i < 3; i++) m.checkCollision(0);
        // Three calls after the bonus appears leave addbonus at 19; taking the bonus then gives 35
        // + 19 = 54.
        assertEquals(19, m.addbonus);
        m.xb = m.xc[0];
        m.yb = m.yc[0];
        m.checkCollision(0);
        assertEquals(35 + 19, m.score);
        assertFalse(m.bonus);
        m.bonus = true;
        // A bonus left uneaten for 60 calls disappears without ending the game.
        for (int i = 0; i < 3 * 20; i++) m.checkCollision(0);
        assertFalse(m.bonus);
        assertEquals(2, m.GAME_MODE);
        // The head on the second segment ends the game, and so does x = 2 at the wall.
        m.xc[0] = m.xc[1];
        m.checkCollision(0);
        assertEquals(4, m.GAME_MODE);
        m.GAME_MODE = 2;
        m.xc[0] = 2;
        m.checkCollision(0);
        assertEquals(4, m.GAME_MODE);
    }

    @Test
    public void job04LevelGameGoesUpAtEachHundred() {
        press(FIRE, 9);
        select(2);
        press(FIRE, 3);
        // The level game starts with 2 segments. A score of 100 raises the level to 2 and lowers
        // addcorner from 30 to 29, and continuing grows the snake to 4.
        assertEquals(2, menu.countcircle);
        onEventThread(() -> menu.score = 100);
        waitFor("level-up screen", () -> menu.GAME_MODE == 5);
        assertEquals(2, menu.level);
        assertEquals(29, menu.addcorner);
        press(RSOFT, 3);
        assertEquals(4, menu.countcircle);
        waitFor("game over at the wall", () -> menu.GAME_MODE == 4);
        menu.score = 380;
        press(LSOFT, 10);
        assertEquals(380, menu.records[1][0]);
        // Leaving the game resets level and addcorner to 1 and 30.
        assertEquals(1, menu.level);
        assertEquals(30, menu.addcorner);
    }

    @Test
    public void job05PauseResumesOrEndsTheGame() {
        press(FIRE, 9);
        press(FIRE, 2);
        // LSOFT pauses (14) and RSOFT resumes (2); from pause, LSOFT opens 15, where RSOFT goes
        // back to 14 and LSOFT ends the game.
        press(LSOFT, 14);
        press(RSOFT, 2);
        press(LSOFT, 14);
        press(LSOFT, 15);
        press(RSOFT, 14);
        press(LSOFT, 15);
        menu.score = 375;
        press(LSOFT, 10);
        assertEquals(375, menu.records[0][0]);
    }

    @Test
    public void job06RecordsSwitchTablesScrollAndAreReadBack() {
        select(2);
        press(FIRE, 11);
        int table = menu.mode;
        // The trimmed headings of both tables; bufstr[0] shows the heading of the current table
        // and bufstr[1] its first entry.
        String[] heading = {menu.strgame[21].trim(), menu.strgame[22].trim()};
        waitFor("the table", () -> ("1. " + menu.recordsname[table][0] + " " + menu.records[table][0]).equals(menu.bufstr[1]));
        assertEquals(heading[table], menu.bufstr[0]);
        press(RSOFT, () -> heading[1 - table].equals(menu.bufstr[0]));
        assertEquals(1 - table, menu.mode);
        // Scrolling moves the offset y below -10, and UP brings it back to 0 or above.
        press(DOWN, () -> menu.y < -10);
        press(UP, () -> menu.y >= 0);
        Main.Menu next = nextStart();
        assertArrayEquals(menu.records, next.records);
        assertArrayEquals(menu.recordsname, next.recordsname);
    }

    @Test
    public void job06HighScoreTakesItsPlaceAndDropsTheLowest() {
        Main.Menu m = nextStart();
        m.records[1] = new int[]{100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0};
        // 55 goes in at index 5, the lower scores shift down one place and the final 0 drops off;
        // 5 is below the last score, 10, so the table stays as it is.
        m.checkNewHighScore(1, 55);
        assertArrayEquals(new int[]{100, 90, 80, 70, 60, 55, 50, 40, 30, 20, 10}, m.records[1]);
        assertEquals("Player", m.recordsname[1][5]);
        m.checkNewHighScore(1, 5);
        assertEquals(20, m.records[1][9]);
    }

    @Test
    public void job07SettingsToggleAndAreSaved() {
        select(3);
        press(FIRE, 8);
        boolean music = menu.setting[0], colour = menu.setting[1];
        // On item 1, FIRE toggles music; on item 2, RSOFT toggles colour.
        press(FIRE, () -> menu.setting[0] != music);
        press(DOWN, () -> menu.select == 2);
        press(RSOFT, () -> menu.setting[1] != colour);
        press(LSOFT, 10);
        Main.Menu next = nextStart();
        assertEquals(!music, next.setting[0]);
        assertEquals(!colour, next.setting[1]);
        next.GAME_MODE = 2;
        next.Restart();
        // ctype[0] is 1 when the saved colour setting is off and 0 when it is on.
        assertEquals(colour ? 1 : 0, next.ctype[0]);
    }

    @Test
    public void job08AboutWrapsAndScrolls() {
        select(4);
        press(FIRE, 12);
        waitFor("the text wrapped", () -> !menu.FirstPaint);
        // The wrapped lines, at the font height plus 2 each, are taller than the screen, so the
        // text must scroll; each line fits within w - 20.
        assertTrue(menu.ns * (menu.softbutton.getHeight() + 2) > menu.h);
        for (int i = 0; i < menu.ns; i++)
            assertTrue(menu.softbutton.stringWidth(menu.bufstr[i]) <= menu.w - 20);
        press(DOWN, () -> menu.y < -10);
    }

    @Test
    public void job09MusicPlaysInGameAndStopsAtTheEnd() throws Exception {
        // Music is switched on directly so the player starts together with the game.
        menu.setting[0] = true;
        press(FIRE, 9);
        press(FIRE, 2);
        assertEquals(Player.STARTED, player().getState());
        waitFor("game over", () -> menu.GAME_MODE == 4);
        press(LSOFT, 10);
        assertNull(player());
    }

    @Test
    public void job10ExitAsksThenEndsTheMidlet() {
        press(LSOFT, 13);
        press(RSOFT, 10);
        press(LSOFT, 13);
        // Only a press here: the second LSOFT at the exit question destroys the MIDlet, so no
        // release follows, and progress drops to false.
        onEventThread(() -> menu.keyPressed(LSOFT));
        waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertFalse(menu.progress);
    }
}
