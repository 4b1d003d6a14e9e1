package newpackage;

import java.util.Random;

/**
 * Values shared by the canvas, its renderer and the paper. state: 0 logo and splash, 2 main menu,
 * 3 rooms, 4 high score, 5 play, 7 help, 9 about, 10 pause.
 */
final class GameState {

    static int screenWidth;
    static int screenHeight;
    static int viewWidth;
    static int viewHeight;
    static int state;
    static float wind;
    static Random random = new Random();
    static boolean soundOn = true;
}
