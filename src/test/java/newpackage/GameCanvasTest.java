/*
 * Each test launches the game headless and steps it one paint call at a time through frames. It
 * then sends raw key codes with keys and checks GameState.state, the canvas's cursor, level, room
 * and score fields, and the best scores kept in the record store. Screens are reached by counted
 * key presses, so each test depends on the menu order and cursor wrapping it exercises.
 */
package newpackage;

import static newpackage.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameCanvasTest {

    /**
     * Raw key codes, handed to keyPressed as the device would send them.
     */
    static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    @Before
    public void startGame() throws InterruptedException {
        start();
    }

    // from the main menu: Easy, then Platform
    static void play() {
        // 51 paint calls bring the logo and splash through to the main menu.
        frames(51);
        keys(FIRE, FIRE);
        assertEquals(5, GameState.state);
    }

    // a throw with no wind, left to land and the paper to come back
    static void throwPaper() {
        // With no wind, only the aim decides the throw. The assert checks that after 80 frames the
        // paper has ended below y -99.
        GameState.wind = 0F;
        keys(FIRE);
        frames(80);
        assertTrue(canvas.ball.y < -99F);
    }

    @Test
    public void logoAndSplashGiveWayToTheMainMenu() {
        assertEquals(0, GameState.state);
        frames(30);
        assertEquals(0, GameState.state);
        frames(21);
        assertEquals(2, GameState.state);
    }

    @Test
    public void mainMenuWrapsPicksALevelAndExits() {
        frames(51);
        keys(UP);
        // The main menu has six entries: UP from 1 wraps to 6, and DOWN from 6 wraps back to 1.
        assertEquals(6, canvas.menuCursor);
        keys(DOWN);
        assertEquals(1, canvas.menuCursor);
        for (int level = 0; level < 3; level++) {
            // A nonzero score shows that picking a level clears it.
            canvas.currentScore = 5;
            // Level is DOWN presses from cursor 1, so the loop relies on RIGHT_SOFT bringing the
            // menu back with the cursor on 1.
            for (int i = 0; i < level; i++) {
                keys(DOWN);
            }
            keys(FIRE);
            assertEquals(3, GameState.state);
            assertEquals(level, canvas.level);
            assertEquals(0, canvas.currentScore);
            frames(1);
            keys(RIGHT_SOFT);
            assertEquals(2, GameState.state);
        }
        // RIGHT_SOFT on the main menu exits, so the bridge's current MIDlet changes.
        keys(RIGHT_SOFT);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void roomChoiceWrapsStartsPlayAndGoesBack() {
        frames(51);
        keys(FIRE, RIGHT_SOFT);
        assertEquals(2, GameState.state);
        // The rooms screen has four entries, so UP from 1 wraps to 4.
        keys(FIRE, UP);
        assertEquals(4, canvas.menuCursor);
        keys(DOWN);
        assertEquals(1, canvas.menuCursor);
        // DOWN to cursor 2 and then FIRE starts room 1, which is the cursor minus one.
        keys(DOWN, FIRE);
        assertEquals(5, GameState.state);
        assertEquals(1, canvas.room);
        frames(1);
    }

    @Test
    public void centredThrowScoresAndOneAimedAsideMissesAndClearsTheScore() {
        play();
        throwPaper();
        assertEquals(1, canvas.currentScore);
        assertEquals(1, canvas.bestEasy);
        // After 26 RIGHT repeats the throw misses. A miss clears currentScore but leaves bestEasy
        // at 1.
        for (int i = 0; i < 26; i++) {
            canvas.keyRepeated(RIGHT);
        }
        throwPaper();
        assertEquals(0, canvas.currentScore);
        assertEquals(1, canvas.bestEasy);
    }

    @Test
    public void aFallingPaperBouncesOffEitherRim() {
        play();
        for (int side = -1; side <= 1; side += 2) {
            // The paper sits at x -0.2, then 0.2, just below y 0, falling slowly with no drift or
            // scaling. Within three frames it must meet the rim and turn upward.
            canvas.ball.setState(side * 0.2F, -0.05F, 1F, 0F, -0.01F, 0F);
            frames(3);
            assertTrue(canvas.ball.hitRim);
            assertTrue(canvas.ball.velocityY > 0F);
        }
    }

    @Test
    public void pauseMenuResumesRestartsAndLeaves() throws InterruptedException {
        play();
        canvas.currentScore = 3;
        keys(RIGHT_SOFT);
        assertEquals(10, GameState.state);
        frames(1);
        // The pause cursor starts on Main Menu, so DOWN then FIRE resumes with the score kept.
        // Later, UP wraps to Restart, which clears it.
        keys(DOWN, FIRE);
        assertEquals(5, GameState.state);
        assertEquals(3, canvas.currentScore);
        keys(RIGHT_SOFT, UP, FIRE);
        assertEquals(5, GameState.state);
        assertEquals(0, canvas.currentScore);
        // The pause cursor is back on 1 here, so FIRE leaves for the main menu.
        keys(RIGHT_SOFT, FIRE);
        assertEquals(2, GameState.state);
        keys(FIRE, FIRE);
        // Hiding the canvas during play leaves the game on the pause menu.
        show(canvas);
        show(new Form("test"));
        assertEquals(10, GameState.state);
    }

    @Test
    public void bestScoreIsStoredOnceAndShownAfterARestart() {
        play();
        throwPaper();
        throwPaper();
        assertEquals(2, new ScoreStore().getBest(0));
        for (int i = 0; i < 26; i++) {
            canvas.keyRepeated(RIGHT);
        }
        // The aimed-aside throw misses, and the next scores 1. That is below the stored 2, so the
        // store keeps 2.
        throwPaper();
        throwPaper();
        assertEquals(1, canvas.currentScore);
        assertEquals(2, new ScoreStore().getBest(0));
        // A new canvas reads bestEasy back from the record store.
        canvas = new GameCanvas(midlet);
        assertEquals(2, canvas.bestEasy);
        frames(51);
        // UP wraps to the sixth entry, the high score screen.
        keys(UP, FIRE);
        assertEquals(4, GameState.state);
        frames(1);
        keys(RIGHT_SOFT);
        assertEquals(2, GameState.state);
    }

    @Test
    public void helpAndAboutOpenAndGoBack() {
        frames(51);
        // Entry 4 opens about. Back on the menu the cursor is on 1, so four DOWNs reach entry 5,
        // help.
        keys(DOWN, DOWN, DOWN, FIRE);
        assertEquals(9, GameState.state);
        frames(1);
        keys(RIGHT_SOFT, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals(7, GameState.state);
        frames(1);
        keys(RIGHT_SOFT);
        assertEquals(2, GameState.state);
    }

    @Test
    public void leftSoftKeyTogglesSoundInPlayOnly() {
        frames(51);
        // LEFT_SOFT does nothing on the main menu. In play it toggles sound, and again after a
        // frame.
        boolean on = GameState.soundOn;
        keys(LEFT_SOFT);
        assertEquals(on, GameState.soundOn);
        keys(FIRE, FIRE, LEFT_SOFT);
        assertEquals(!on, GameState.soundOn);
        frames(1);
        keys(LEFT_SOFT);
        assertEquals(on, GameState.soundOn);
    }
}
