package newpackage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text with a system font, in GameRenderer.drawImage's coordinates.
 */
final class TextRenderer {

    // size 1 is medium and 2 large; align 1 centres the text on x and 0 starts it there
    final void drawText(Graphics g, String text, float x, float y, int size, int align) {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size == 2 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM);
        g.setFont(font);
        g.drawString(text, GameRenderer.screenX(x), GameRenderer.screenY(y) - font.getHeight() / 2,
                (align == 1 ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP);
    }
}
