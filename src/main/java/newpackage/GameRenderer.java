package newpackage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers, collision tests and touch input for GameCanvas. Positions run from x -1 (left)
 * to 1 (right) and from y -1 (bottom) to 1 (top) of the view.
 */
final class GameRenderer {

    GameCanvas canvas;
    int frame;
    int animCounter;

    GameRenderer(GameCanvas canvas) {
        this.canvas = canvas;
    }

    static int screenX(float x) {
        return (int) ((x + 1F) * GameState.viewWidth / 2F);
    }

    static int screenY(float y) {
        return (int) ((1F - y) * GameState.viewHeight / 2F);
    }

    // draws the image centred on (x, y)
    final void drawImage(Graphics g, Image image, float x, float y) {
        g.drawImage(image, screenX(x), screenY(y), Graphics.HCENTER | Graphics.VCENTER);
    }

    // draws the digits and '.' of text with the font strip from x on; other characters are skipped
    final void drawString(Graphics g, String text, float x, float y) {
        int left = screenX(x);
        for (int i = 0; i < text.length(); i++) {
            int glyph = "0123456789.".indexOf(text.charAt(i));
            if (glyph >= 0) {
                g.drawImage(canvas.fontFrames[glyph], left, screenY(y), Graphics.LEFT | Graphics.VCENTER);
                left += canvas.fontFrames[glyph].getWidth();
            }
        }
    }

    // the back button over the right soft key
    final void drawHud(Graphics g) {
        drawImage(g, canvas.backButton, 0.85F, -0.9F);
    }

    // the pause menu, in keyPressed's order
    final void drawPause(Graphics g) {
        drawImage(g, canvas.menuBackground, 0.0F, 0.0F);
        String labels[] = {"Main Menu", "Resume", "Restart"};
        for (int i = 0; i < labels.length; i++) {
            drawImage(g, canvas.menuCursor == i + 1 ? canvas.buttonSelected : canvas.buttonNormal, 0.0F, 0.6F - i * 0.22F);
            canvas.textRenderer.drawText(g, labels[i], 0.0F, 0.6F - i * 0.22F, 1, 1);
        }
    }

    // the two circles touch
    static boolean overlaps(double x1, double y1, double r1, double x2, double y2, double r2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return dx * dx + dy * dy <= (r1 + r2) * (r1 + r2);
    }

    // the circle at (x, y) with radius r touches the box centred on (cx, cy)
    static boolean overlapsBox(float cx, float cy, float halfWidth, float halfHeight, float x, float y, float r) {
        float dx = x - Math.max(cx - halfWidth, Math.min(x, cx + halfWidth));
        float dy = y - Math.max(cy - halfHeight, Math.min(y, cy + halfHeight));
        return dx * dx + dy * dy <= r * r;
    }

    static boolean chance() {
        return GameState.random.nextInt(2) == 0;
    }

    // the angle whose sine goes with dx and whose cosine with dy
    static double aimAngle(float dy, float dx) {
        return Math.atan2(dx, dy);
    }

    /**
     * Touch: press (0), drag (1) and release (2) at a canvas pixel do what the keys do on the
     * image under the point. Taps act on release; in play, pressing and dragging aim and
     * releasing throws.
     */
    final void onPointer(int event, int px, int py) {
        float x = px * 2F / GameState.viewWidth - 1F;
        float y = 1F - py * 2F / GameState.viewHeight;
        if (GameState.state == 5) {
            if (hits(canvas.soundOnIcon, -0.85F, -0.9F, x, y)) {
                if (event == 2) {
                    press(-6);
                }
            } else if (hits(canvas.pauseIcon, 0.85F, -0.9F, x, y)) {
                if (event == 2) {
                    press(-7);
                }
            } else {
                canvas.aimX = px;
                if (event == 2) {
                    canvas.handleAction(Canvas.FIRE);
                }
            }
            return;
        }
        if (event != 2) {
            return;
        }
        switch (GameState.state) {

            case 2:
                if (hits(canvas.exitButton, 0.85F, -0.9F, x, y)) {
                    canvas.exitGame();
                    return;
                }
                choose(6, 0.22F, x, y);
                break;

            case 3:
                choose(4, 0.23F, x, y);
                // fall through: the back button

            case 4:
            case 7:
            case 9:
                if (hits(canvas.backButton, 0.85F, -0.9F, x, y)) {
                    press(-7);
                }
                break;

            case 10:
                choose(3, 0.22F, x, y);
                break;
        }
    }

    // a tap on one of count buttons from y 0.6 down in steps chooses it as FIRE does
    private void choose(int count, float step, float x, float y) {
        for (int i = 0; i < count; i++) {
            if (hits(canvas.buttonNormal, 0.0F, 0.6F - i * step, x, y)) {
                canvas.menuCursor = i + 1;
                press(canvas.getKeyCode(Canvas.FIRE));
                return;
            }
        }
    }

    // the key's action; the aim arrow stays hidden after a touch
    private void press(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.pointerHeld = true;
    }

    private static boolean hits(Image image, float cx, float cy, float x, float y) {
        return Math.abs(x - cx) * GameState.viewWidth <= image.getWidth()
                && Math.abs(y - cy) * GameState.viewHeight <= image.getHeight();
    }
}
