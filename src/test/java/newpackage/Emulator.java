package newpackage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator with no window and takes its canvas off the display, so that
 * only the test's own paint calls step its frames.
 */
final class Emulator {

    static MIDlet midlet;
    static GameCanvas canvas;
    private static Graphics screen;

    static GameCanvas start() throws InterruptedException {
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--appclassloader", "system", GameMidlet.class.getName()});
        for (int i = 0; i < 1000 && (MIDletBridge.getCurrentMIDlet() == before || !(current() instanceof GameCanvas)); i++) {
            Thread.sleep(10);
        }
        midlet = MIDletBridge.getCurrentMIDlet();
        canvas = (GameCanvas) current();
        show(new Form("test"));
        screen = Image.createImage(GameState.screenWidth, GameState.screenHeight).getGraphics();
        return canvas;
    }

    static Displayable current() {
        MIDlet current = MIDletBridge.getCurrentMIDlet();
        return current instanceof GameMidlet ? Display.getDisplay(current).getCurrent() : null;
    }

    static void show(Displayable displayable) throws InterruptedException {
        Display.getDisplay(midlet).setCurrent(displayable);
        for (int i = 0; i < 1000 && current() != displayable; i++) {
            Thread.sleep(10);
        }
        // the old screen's hideNotify is queued as the new one is set; this waits for it
        CountDownLatch served = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(served::countDown);
        served.await(10, TimeUnit.SECONDS);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            canvas.paint(screen);
        }
    }

    // presses each key code in turn, as the device hands them to the canvas
    static void keys(int... keyCodes) {
        for (int keyCode : keyCodes) {
            canvas.keyPressed(keyCode);
        }
    }
}
