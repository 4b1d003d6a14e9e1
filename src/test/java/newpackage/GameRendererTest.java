/*
 * Plays through the menus and a throw by touch alone. tap turns drawImage coordinates into pixels
 * with screenX and screenY, then presses and releases there. Menu buttons act only on release, so
 * each tap acts once.
 */
package newpackage;

import static newpackage.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameRendererTest {

    // presses and releases at a point given in drawImage's coordinates
    static void tap(float x, float y) {
        canvas.pointerPressed(GameRenderer.screenX(x), GameRenderer.screenY(y));
        canvas.pointerReleased(GameRenderer.screenX(x), GameRenderer.screenY(y));
    }

    @Test
    public void touchChoosesButtonsThrowsAndGoesBack() throws InterruptedException {
        start();
        frames(51);
        // y 0.38 is the second main-menu button: level 1, which opens the rooms.
        tap(0F, 0.6F - 0.22F);
        assertEquals(3, GameState.state);
        assertEquals(1, canvas.level);
        // The rooms use a 0.23 step, so this is room 1.
        tap(0F, 0.6F - 0.23F);
        assertEquals(5, GameState.state);
        assertEquals(1, canvas.room);
        assertTrue(canvas.ball.y < -99F);
        GameState.wind = 0F;
        // A tap in open play aims at its column, here the centre, and throws on release.
        tap(0F, -0.5F);
        frames(80);
        assertEquals(1, canvas.currentScore);
        assertTrue(canvas.pointerHeld);
        boolean on = GameState.soundOn;
        // The bottom-left icon toggles sound, and the bottom-right one pauses.
        tap(-0.85F, -0.9F);
        assertEquals(!on, GameState.soundOn);
        tap(0.85F, -0.9F);
        assertEquals(10, GameState.state);
        // Resume is the second pause button.
        tap(0F, 0.6F - 0.22F);
        assertEquals(5, GameState.state);
        tap(0.85F, -0.9F);
        tap(0F, 0.6F);
        assertEquals(2, GameState.state);
        // The sixth button opens high score.
        tap(0F, 0.6F - 5 * 0.22F);
        assertEquals(4, GameState.state);
        tap(0.85F, -0.9F);
        assertEquals(2, GameState.state);
        // On the main menu the bottom-right button exits the MIDlet.
        tap(0.85F, -0.9F);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
