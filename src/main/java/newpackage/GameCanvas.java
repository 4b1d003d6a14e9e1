/*
 * Runs a paper-toss game on a full-screen canvas, keeping its screen state in the shared
 * GameState.state: 0 shows logo then splash, 2 the main menu, 3 room choice, 4 high scores, 5
 * play, 7 help, 9 about, 10 pause. The constructor loads images, sounds, level settings and stored
 * bests. After that, run() requests a repaint every 25 ms, and paint() both draws the current
 * state and, in play, advances the paper's motion, rim bounces and scoring by one step. Key
 * presses change state and the menu cursor or aim and throw. Pointer events are passed on to
 * GameRenderer, which shares this canvas's fields.
 */
package newpackage;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas
    extends Canvas
    implements Runnable
{

    // hit sounds
    private Player coinMusic;

    /**
     * Together with coinMusic, played one or the other at random on each rim hit or basket. Either
     * field stays null if creating it failed.
     */
    private Player gameMusic;

    // drawing and touch input
    private GameRenderer renderer;
    /**
     * Kept so that exiting the main menu can call notifyDestroyed.
     */
    private MIDlet midlet;
    /**
     * Stores a best score per level index 0..2 through getBest and saveBest.
     */
    ScoreStore scores;

    /**
     * Set by a touch and cleared by any key press; while set, play does not draw the aiming arrow.
     */
    boolean pointerHeld;
    /**
     * One-based entry of whichever menu is showing: 1..6 on the main menu, 1..4 on room choice,
     * 1..3 on pause.
     */
    int menuCursor;

    // ── Best scores (indexed by level) ───────────────────────────────────
    int bestScores[];

    // font + backgrounds
    TextRenderer textRenderer;
    /**
     * Two frames that alternate on the parity of renderer.animCounter, drawn on the side the wind
     * blows from.
     */
    Image fanLeftFrames[];
    Image fanRightFrames[];
    /**
     * Eleven equal-width slices cut from one strip image by loadFontImages.
     */
    Image fontFrames[];
    Image basketBacks[];
    Image basketFronts[];
    /**
     * Aim frames indexed by arrowIndex; the middle frame, 13 of 27, is the starting aim.
     */
    Image arrowFrames[];
    /**
     * Indexed by room 0..3, in the same order as the room menu's entries.
     */
    Image roomBackgrounds[];
    /**
     * Twelve frames indexed by ball.frameIndex modulo 12, which grows while the paper flies
     * freely.
     */
    Image paperFrames[];
    Image helpImage;
    Image menuBackground;
    Image exitButton;
    Image aboutUsImage;
    Image buttonNormal;
    Image buttonSelected;
    Image popupImage;
    Image scoreboardImage;
    Image logoImage;
    Image splashImage;
    Image soundOnIcon;
    Image soundOffIcon;
    Image pauseIcon;
    Image arrowIcon;
    Image arrowIconFlipped;
    Image backButton;

    // gameplay
    Ball ball;
    /**
     * Baskets in a row: raised on each basket and set back to 0 one step after a miss comes to
     * rest.
     */
    int currentScore;
    /**
     * bestEasy, bestMedium and bestHard mirror bestScores for display and also track the running
     * best during play.
     */
    int bestEasy;
    int bestMedium;
    int bestHard;
    /**
     * 0..2; indexes levelParams, basketBacks, basketFronts and bestScores.
     */
    int level;
    /**
     * 0..3; chosen on the room menu and used to pick roomBackgrounds.
     */
    int room;
    /**
     * Ranges 0..arrowFrames.length-1; RIGHT lowers it and LEFT raises it.
     */
    int arrowIndex;
    /**
     * Horizontal aim point in view units, starting at the view centre and moved 4 at a time by
     * LEFT and RIGHT.
     */
    float aimX;
    /**
     * Half the view height, used with aimX to form the throw direction.
     */
    private float centerY;

    // Difficulty parameters
    LevelParams levelParams[];

    public GameCanvas(MIDlet midlet)
    {
        currentScore = 0;
        bestEasy = 0;
        bestMedium = 0;
        bestHard = 0;
        level = 0;
        room = 0;
        arrowIndex = 0;
        renderer = null;
        pointerHeld = false;
        // Menu entries are counted from 1, so 1 selects the first entry.
        menuCursor = 1;

        this.midlet = midlet;
        setFullScreenMode(true);

        // The view takes the full screen size. State 0 begins the logo and splash sequence in
        // paint.
        GameState.screenWidth = getWidth();
        GameState.screenHeight = getHeight();
        GameState.viewWidth = GameState.screenWidth;
        GameState.viewHeight = GameState.screenHeight;
        GameState.state = 0;

        // Any exception here is swallowed, so a failure leaves every later field in this block
        // null.
        try {

            renderer = new GameRenderer(this);

            // ScoreStore has to exist before loadAllImages, which calls scores.reset and
            // scores.getBest.
            scores = new ScoreStore();

            loadAllImages();

            // Sound creation has its own try, so a media failure leaves the images loaded and only
            // the players null.
            try {

                coinMusic = Manager.createPlayer(
                        getClass().getResourceAsStream("/Coin.mid"),
                        "audio/midi");

                gameMusic = Manager.createPlayer(
                        getClass().getResourceAsStream("/gw.mid"),
                        "audio/midi");
            } catch (MediaException exception) {

            } catch (IOException exception) {
            }

        } catch (Exception exception) {
        }
    }

    /**
     * Builds each image, the font slices, the paper object, three LevelParams and the stored
     * bests, then readies a first throw. Play reads the throwSpeed, basketY, rimY and rimOffsetX
     * fields of each LevelParams. A missing image only leaves its slot null because loadImage
     * returns null, but an exception from a step that uses an image ends this block early.
     */
    private void loadAllImages() {
        try {

            textRenderer = new TextRenderer();
            exitButton = loadImage("exit.png");
            menuBackground = loadImage("menu.jpg");
            this.logoImage = loadImage("logo.jpg");
            splashImage = loadImage("splash.jpg");
            aboutUsImage = loadImage("aboutustext.jpg");
            roomBackgrounds = (new Image[] {
                loadImage("dianingroom.jpg"), loadImage("office.jpg"), loadImage("reception.jpg"), loadImage("studyroom.jpg")
            });
            basketBacks = new Image[3];
            this.basketFronts = new Image[3];
            basketBacks[0] = loadImage("easy0.png");
            basketBacks[1] = loadImage("medi0.png");
            basketBacks[2] = loadImage("hard0.png");
            this.basketFronts[0] = loadImage("easy1.png");
            this.basketFronts[1] = loadImage("medi1.png");
            this.basketFronts[2] = loadImage("hard1.png");

            helpImage = loadImage("help.jpg");
            buttonNormal = loadImage("menu_button_de.png");
            buttonSelected = loadImage("menu_button_se.png");
            popupImage = loadImage("popup.png");
            scoreboardImage = loadImage("scoreboard.png");

            soundOnIcon = loadImage("smalsoundon.png");
            soundOffIcon = loadImage("sondoff.png");
            pauseIcon = loadImage("Pause.png");
            arrowIcon = loadImage("arrow.png");
            // The copy is mirrored left to right; fanRightFrames below are built the same way.
            arrowIconFlipped = flipImage(arrowIcon, Sprite.TRANS_MIRROR);
            backButton = loadImage("backbutton.png");

            fanLeftFrames = new Image[2];

            fanLeftFrames[0] = loadImage("fan0.png");
            fanLeftFrames[1] = loadImage("fan1.png");
            fanRightFrames = new Image[2];
            fanRightFrames[0] = flipImage(fanLeftFrames[0], Sprite.TRANS_MIRROR);
            fanRightFrames[1] = flipImage(fanLeftFrames[1], Sprite.TRANS_MIRROR);
            // Resource names paper_0.png through paper_11.png.
            paperFrames = new Image[12];
            for (int i = 0; i < paperFrames.length; i++) {
                paperFrames[i] = loadImage((new StringBuffer("paper_")).append(i).append(".png").toString());
            }

            // Resource names arrow/arrow0.png through arrow/arrow26.png, loaded from a subfolder.
            arrowFrames = new Image[27];
            for (int i = 0; i < arrowFrames.length; i++) {
                arrowFrames[i] = loadImage((new StringBuffer("arrow/arrow")).append(i).append(".png").toString());
            }

            // Must run before resetBall, which reads arrowFrames.length; ball must exist too,
            // since resetBall calls ball.setState.
            loadFontImages();
            ball = new Ball();
            // Indexed by level; the level field picks one set of throw speed, basket and rim
            // values for the whole game.
            levelParams = new LevelParams[3];

            levelParams[0] = new LevelParams(0.2F, -0.1F, -0.28F, 0.1F);

            levelParams[1] = new LevelParams(0.14F, 0.15F, -0.01F, 0.11F);
            levelParams[2] = new LevelParams(0.08F, 0.4F, 0.3F, 0.12F);
            bestScores = new int[3];
            if (bestScores[0] == 0) {
                scores.reset();
            }
            // Copies each level's stored best into bestScores and the three display fields.
            loadBestScores();
            // Defaults in place before any menu choice; the main and room menus overwrite level
            // and room.
            level = 2;
            room = 1;
            resetBall();
        } catch (Exception exception) {

        }
    }

    /**
     * Slice i starts at i*width/11 and is width/11 wide, both in integer division. For a 220-pixel
     * strip, slice 3 starts at 60 and is 20 wide; for a 221-pixel strip the last slice starts at
     * 200 and ends at 220, so the final column is not used. If the strip fails to load, getWidth
     * throws and the catch in loadAllImages ends that method.
     */
    private void loadFontImages() {

        fontFrames = new Image[11];
        Image image = loadImage("fontstrip.png");
        for (int i = 0; i < fontFrames.length; i++) {
            fontFrames[i] = Image.createImage(image, i * image.getWidth() / fontFrames.length, 0,
                    image.getWidth() / fontFrames.length, image.getHeight(), 0);
        }

    }

    /**
     * Parks the paper far off screen and picks a new wind. It re-centres aimX, centerY and
     * arrowIndex; paint and handleAction treat ball.y below -99 as a paper waiting to be thrown.
     */
    final void resetBall() {
        ball.setState(-100F, -100F, 1.0F, 0.0F, 0.0F, 0.0F);
        // For any int n, n % 500 lies in -499..499 with n's sign, so wind is -4.99..4.99; 1234
        // gives 2.34 and -1234 gives -2.34.
        GameState.wind = (GameState.random.nextInt() % 500) / 100F;
        aimX = GameState.viewWidth / 2.0F;
        centerY = GameState.viewHeight / 2.0F;
        // 27 / 2 = 13, the centre aim frame.
        arrowIndex = arrowFrames.length / 2;
    }

    // to play the music
    public final void playCoinMusic() {
        // With sound off nothing happens. Any exception, including one from a null player, is
        // swallowed, so a failed sound never stops the game.
        try {
            if (GameState.soundOn) {
                // A player returns to PREFETCHED after it finishes. Such a player is closed and
                // rebuilt from the resource so each hit gets a fresh player.
                if (coinMusic != null && coinMusic.getState() == Player.PREFETCHED) {
                    coinMusic.deallocate();
                    coinMusic.close();
                    coinMusic = Manager.createPlayer(
                            getClass().getResourceAsStream("/Coin.mid"),
                            "audio/midi");
                }

                // A clip that is already playing is left running rather than restarted.
                if (coinMusic.getState() != Player.STARTED) {
                    coinMusic.start();
                }

            }
        } catch (Exception exception) {

        }
    }

    // to play the second sound
    public final void playGameMusic() {
        // Follows the same close, rebuild and start steps as playCoinMusic, but for the gw.mid
        // player.
        try {
            if (GameState.soundOn) {
                if (gameMusic != null && gameMusic.getState() == Player.PREFETCHED) {
                    gameMusic.deallocate();
                    gameMusic.close();
                    gameMusic = Manager.createPlayer(
                            getClass().getResourceAsStream("/gw.mid"),
                            "audio/midi");
                }

                if (gameMusic.getState() != Player.STARTED) {
                    gameMusic.start();
                }
            }
        } catch (Exception exception) {

        }
    }

    // logic
    public final void pointerPressed(int x, int y) {
        // Set before the renderer handles the touch, so paint hides the aim arrow while touch
        // input is in use.
        pointerHeld = true;
        // 0, 1 and 2 tell the renderer press, drag and release apart.
        renderer.onPointer(0, x, y);
    }

    // logic
    protected final void pointerDragged(int x, int y) {
        renderer.onPointer(1, x, y);
    }

    // logic
    public final void pointerReleased(int x, int y) {
        renderer.onPointer(2, x, y);
    }

    // logic
    protected final void keyRepeated(int keyCode) {
        // Repeats only matter in play, where holding LEFT or RIGHT keeps turning the aim.
        int gameAction = getGameAction(keyCode);
        if (GameState.state == 5) {
            handleAction(gameAction);
        }

    }

    // logic
    protected final void keyReleased(int keyCode) {
        getGameAction(keyCode);
    }

    // logic
    protected final void keyPressed(int keyCode) {
        // A key press ends touch mode so the aiming arrow shows again.
        pointerHeld = false;
        int gameAction = getGameAction(keyCode);

        // soft key handling
        switch (keyCode) {

            // From the main menu -7 exits. From room choice, high scores, help or about it returns
            // to the main menu, and in play it pauses.
            case -7:
                switch (GameState.state) {

                    case 2:
                        midlet.notifyDestroyed();
                        break;

                    case 3:
                    case 4:
                    case 7:
                    case 9:
                        GameState.state = 2;
                        break;

                    case 5:
                        GameState.state = 10;
                        break;
                }

                menuCursor = 1;
                break;

            // -6 toggles sound only in play; GameState.soundOn is read by both play methods and by
            // the sound icons.
            case -6:
                switch (GameState.state) {

                    case 5:
                        GameState.soundOn = !GameState.soundOn;
                        break;
                }

                break;
        }
        // the cursor returns to the first entry only after wrapping down or selecting
        switch (GameState.state) {

            // FIRE on entries 1..3 sets level to entry-1 (entry 2 gives level 1), clears the
            // score, readies a throw and opens room choice. Entries 4, 5 and 6 open about, help
            // and high scores, matching the labels paint draws for those rows.
            case 2:
                // UP from entry 1 wraps to 6. DOWN past 6 breaks out to the reset to 1 below.
                switch (gameAction) {

                    case UP:
                        menuCursor--;
                        if (menuCursor <= 0) {
                            menuCursor = 6;
                        }
                        return;

                    case DOWN:
                        menuCursor++;
                        if (menuCursor > 6) {
                            break;
                        }
                        return;

                    case FIRE:
                        switch (menuCursor) {

                            case 1:
                            case 2:
                            case 3:
                                GameState.state = 3;
                                level = menuCursor - 1;
                                currentScore = 0;
                                resetBall();
                                break;

                            case 4:
                                GameState.state = 9;
                                break;

                            case 5:
                                GameState.state = 7;
                                break;

                            case 6:
                                GameState.state = 4;
                                break;
                        }
                        break;

                    default:
                        return;
                }
                menuCursor = 1;
                break;

            // FIRE always returns, so only DOWN past entry 4 reaches the reset to 1 after this
            // switch. The room is entry-1, so entry 3 gives room 2.
            case 3:
                switch (gameAction) {

                    case UP:
                        menuCursor--;
                        if (menuCursor <= 0) {
                            menuCursor = 4;
                        }
                        return;

                    case DOWN:
                        menuCursor++;
                        if (menuCursor > 4) {
                            break;
                        }
                        return;

                    case FIRE:
                        switch (menuCursor) {

                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                GameState.state = 5;
                                room = menuCursor - 1;
                                menuCursor = 1;
                                return;

                            default:
                                menuCursor = 1;
                                return;
                        }

                    default:
                        return;
                }
                menuCursor = 1;
                break;

            case 5:
                handleAction(gameAction);
                break;

            // Pause menu: entry 1 goes to the main menu, entry 2 resumes play, and entry 3 resumes
            // with the streak cleared to 0.
            case 10:
                switch (gameAction) {

                    case UP:
                        menuCursor--;
                        if (menuCursor <= 0) {
                            menuCursor = 3;
                        }
                        return;

                    case DOWN:
                        menuCursor++;
                        if (menuCursor > 3) {
                            break;
                        }
                        return;

                    case FIRE:
                        switch (menuCursor) {

                            case 1:
                                GameState.state = 2;
                                menuCursor = 1;
                                return;

                            case 2:
                                GameState.state = 5;
                                menuCursor = 1;
                                return;

                            case 3:
                                GameState.state = 5;
                                currentScore = 0;
                                menuCursor = 1;
                                return;

                            default:
                                menuCursor = 1;
                                return;
                        }

                    default:
                        return;
                }
                menuCursor = 1;
                break;

            default:
                break;
        }
    }

    /**
     * Applies a game action in play: LEFT and RIGHT aim, FIRE throws.
     */
    void handleAction(int gameAction) {
        // Each LEFT or RIGHT press moves arrowIndex one frame and shifts aimX by 4, but aimX moves
        // only while the new index is strictly inside the range. From the start at 13, one RIGHT
        // gives index 12 and aimX = viewWidth/2 + 4; the 13th RIGHT reaches index 0 without moving
        // aimX. Higher indices therefore aim further left.
        switch (gameAction) {

            case RIGHT:
                arrowIndex--;
                if (arrowIndex > 0) {
                    aimX += 4F;
                }
                if (arrowIndex < 0) {
                    arrowIndex = 0;
                }
                break;

            case LEFT:
                arrowIndex++;
                if (arrowIndex < arrowFrames.length - 1) {
                    aimX -= 4F;
                }
                if (arrowIndex > arrowFrames.length - 1) {
                    arrowIndex = arrowFrames.length - 1;
                }
                break;

            case FIRE:
                // A throw is accepted only while the paper is parked, so a paper already in flight
                // cannot be thrown again.
                if (ball.y < -99F) {
                    // The arguments are the vertical and horizontal offsets from the throw origin
                    // to the aim point. With a 240x320 view, centerY is 160, so the first argument
                    // is 160 - 304 = -144; with aimX at 124 the second is 124 - 120 = 4.
                    double angle = GameRenderer.aimAngle((-(GameState.viewHeight * 0.95F - centerY)), (-(GameState.viewWidth / 2.0F - aimX)));
                    // The paper starts at (0, -0.9) at scale 1. The level's throwSpeed is split
                    // into a sin part for x and a negated cos part for y, so the harder levels
                    // with smaller throwSpeed throw more slowly.
                    ball.setState(0.0F, -0.9F, 1.0F, (float) Math.sin(angle) * levelParams[level].throwSpeed, -(float) Math.cos(angle) * levelParams[level].throwSpeed, -0.018F);
                }
                break;
        }
    }

    public final void paint(Graphics g) {
        // Each frame starts on a black screen, so a state that draws nothing, such as the frame
        // that leaves state 0, shows plain black.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        switch (GameState.state) {

            // renderer.frame counts paints: the logo shows for frames 1..24, the splash for
            // 25..50, and frame 51 switches to the main menu. At one paint per 25 ms that is about
            // 0.6 s per image.
            case 0:
                renderer.frame++;

                if (renderer.frame > 50) {
                    GameState.state = 2;
                    break;
                }
                if (renderer.frame < 25) {
                    renderer.drawImage(g, logoImage, 0F, 0F);
                    break;
                }
                renderer.drawImage(g, splashImage, 0F, 0F);
                break;

            // Rows sit at y = 0.6 - i*0.22, that is 0.6, 0.38, 0.16, -0.06, -0.28 and -0.5. Row i
            // is highlighted when menuCursor is i+1, and its label matches what FIRE does for that
            // entry in keyPressed.
            case 2:
                renderer.drawImage(g, menuBackground, 0.0F, 0.0F);
                for (int i = 0; i < 6; i++) {

                    if (menuCursor == i + 1) {
                        renderer.drawImage(g, buttonSelected, 0.0F, 0.6F - i * 0.22F);
                    } else {
                        renderer.drawImage(g, buttonNormal, 0.0F, 0.6F - i * 0.22F);
                    }
                    if (i == 0) {
                        textRenderer.drawText(g, "Easy", 0.0F, 0.6F - i * 0.22F, 1, 1);
                    }
                    if (i == 1) {
                        textRenderer.drawText(g, "Medium", 0.0F, 0.6F - i * 0.22F, 1, 1);
                    }
                    if (i == 2) {
                        textRenderer.drawText(g, "Hard", 0.0F, 0.6F - i * 0.22F, 1, 1);
                    }
                    if (i == 3) {
                        textRenderer.drawText(g, "About Us", 0.0F, 0.6F - i * 0.22F, 1, 1);
                    }
                    if (i == 4) {
                        textRenderer.drawText(g, "Help", 0.0F, 0.6F - i * 0.22F, 1, 1);
                    }
                    if (i == 5) {
                        textRenderer.drawText(g, "HighScore", 0.0F, 0.6F - i * 0.22F, 1, 1);
                    }

                }

                renderer.drawImage(g, exitButton, 0.85F, -0.9F);
                break;

            // Rows are spaced 0.23 apart. The room labels are the same for each level, and a level
            // outside 0..2 would draw buttons with no labels.
            case 3:
                renderer.drawImage(g, menuBackground, 0.0F, 0.0F);
                for (int i = 0; i < 4; i++) {

                    if (menuCursor == i + 1) {
                        renderer.drawImage(g, buttonSelected, 0.0F, 0.6F - i * 0.23F);
                    } else {
                        renderer.drawImage(g, buttonNormal, 0.0F, 0.6F - i * 0.23F);
                    }

                    switch (level) {

                        case 0:
                            if (i == 0) {
                                textRenderer.drawText(g, "Platform", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            if (i == 1) {
                                textRenderer.drawText(g, "Office", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }

                            if (i == 2) {
                                textRenderer.drawText(g, "Reception", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            if (i == 3) {
                                textRenderer.drawText(g, "Study Room", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }

                            break;

                        case 1:
                            if (i == 0) {
                                textRenderer.drawText(g, "Platform", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            if (i == 1) {
                                textRenderer.drawText(g, "Office", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            if (i == 2) {
                                textRenderer.drawText(g, "Reception", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            if (i == 3) {
                                textRenderer.drawText(g, "Study Room", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }

                            break;

                        case 2:
                            if (i == 0) {
                                textRenderer.drawText(g, "Platform", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            if (i == 1) {
                                textRenderer.drawText(g, "Office", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }

                            if (i == 2) {
                                textRenderer.drawText(g, "Reception", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            if (i == 3) {
                                textRenderer.drawText(g, "Study Room", 0.0F, 0.6F - i * 0.23F, 1, 1);
                            }
                            break;

                    }

                }

                renderer.drawHud(g);
                break;

            // Shows the in-memory bests, which play raises as soon as a streak passes them.
            case 4:
                renderer.drawImage(g, menuBackground, 0.0F, 0.0F);
                renderer.drawImage(g, popupImage, 0.0F, -0.3F);
                textRenderer.drawText(g, "HIGH SCORE", 0.0F, 0.0F, 1, 1);

                textRenderer.drawText(g, "Easy", -0.7F, -0.2F, 1, 0);
                textRenderer.drawText(g, (new StringBuffer()).append(":  ").append(bestEasy).toString(), -0.0F, -0.2F, 1, 0);

                textRenderer.drawText(g, "Medium", -0.7F, -0.35F, 1, 0);
                textRenderer.drawText(g, (new StringBuffer()).append(":  ").append(bestMedium).toString(), -0.0F, -0.35F, 1, 0);
                textRenderer.drawText(g, "Hard", -0.7F, -0.5F, 1, 0);

                textRenderer.drawText(g, (new StringBuffer()).append(":  ").append(bestHard).toString(), -0.0F, -0.5F, 1, 0);
                renderer.drawHud(g);
                break;

            // Play draws and then moves the paper one step per paint, so game speed follows the
            // paint rate. Afterwards it resolves the landing countdown, rim bounces, the basket
            // test and score keeping, in that order.
            case 5:
                renderer.drawImage(g, roomBackgrounds[room], 0.0F, 0.0F);
                // Wraps so the counter stays small; only its parity is read, to swap fan frames.
                renderer.animCounter++;
                if (renderer.animCounter > 1000) {
                    renderer.animCounter = 0;
                }
                renderer.drawImage(g, basketBacks[level], 0.0F, levelParams[level].basketY);
                // The aim arrow shows only while the paper is parked and touch input is not in
                // use.
                if (ball.y < -99F && !pointerHeld) {

                    System.out.println((new StringBuffer()).append("-------------this.mGR.ArrowCnt-------------------  ->").append(arrowIndex).toString());
                    renderer.drawImage(g, arrowFrames[arrowIndex], 0.0F, -0.7F);
                }
                // The level's basketBacks image is drawn before the paper when the paper is
                // not rising, and basketFronts after it. A falling paper therefore
                // sits between the two layers, while a rising one (drawn further down) appears
                // over both.
                if (ball.velocityY <= 0.0F) {
                    if (ball.resetTimer <= 0) {
                        renderer.drawImage(g, paperFrames[ball.frameIndex % paperFrames.length],
                                ball.x, ball.y);
                    } else {

                        renderer.drawImage(g, paperFrames[ball.frameIndex % paperFrames.length], ball.x, ball.y);
                    }
                }

                renderer.drawImage(g, basketFronts[level], 0.0F, levelParams[level].basketY);
                if (ball.velocityY > 0.0F) {
                    renderer.drawImage(g, paperFrames[ball.frameIndex % paperFrames.length], ball.x, ball.y);
                }
                // A parked paper is drawn at its throw position (0, -0.9) instead of at its
                // off-screen coordinates.
                if (ball.y < -99F) {
                    renderer.drawImage(g, paperFrames[0], 0.0F, -0.9F);
                }

                // The fan sits on the side the wind comes from: left for positive wind and
                // mirrored on the right otherwise, and the small arrow icon flips to match.
                if (GameState.wind > 0.0F) {
                    renderer.drawImage(g, fanLeftFrames[renderer.animCounter % 2], -0.88F, -0.6F);
                } else {

                    renderer.drawImage(g, fanRightFrames[renderer.animCounter % 2], 0.88F, -0.6F);
                }
                renderer.drawImage(g, scoreboardImage, 0.0F, 0.95F);
                // The current streak sits on the left of the scoreboard, and the best for the
                // current level on the right.
                textRenderer.drawText(g, (new StringBuffer()).append(currentScore).toString(), -0.3F, 0.93F, 2, 1);
                if (level == 0) {
                    textRenderer.drawText(g, (new StringBuffer()).append(bestEasy).toString(), 0.82F, 0.93F, 2, 1);
                }

                if (level == 1) {
                    textRenderer.drawText(g, (new StringBuffer()).append(bestMedium).toString(), 0.82F, 0.93F, 2, 1);
                }
                if (level == 2) {
                    textRenderer.drawText(g, (new StringBuffer()).append(bestHard).toString(), 0.82F, 0.93F, 2, 1);
                }

                // The off icon is drawn over the on icon, so muting only needs one extra image.
                renderer.drawImage(g, soundOnIcon, -0.85F, -0.9F);
                if (!GameState.soundOn) {
                    renderer.drawImage(g, soundOffIcon, -0.85F, -0.9F);
                }
                renderer.drawImage(g, pauseIcon, 0.85F, -0.9F);
                renderer.drawString(g, (new StringBuffer()).append(GameState.wind).toString(), -0.15F, -0.4F);
                if (GameState.wind < 0.0F) {
                    renderer.drawImage(g, arrowIcon, 0.0F, -0.48F);
                } else {
                    renderer.drawImage(g, arrowIconFlipped, 0.0F, -0.48F);
                }
                renderer.frame++;

                // move the paper while it is on screen and not waiting for a reset
                if (ball.x > -1.6D && ball.x < 1.6D && ball.y > -1.0F && ball.y < 1.0F) {
                    if (!(ball.resetTimer > 0)) {
                        ball.x += ball.velocityX;
                        ball.y += ball.velocityY;
                        // Scale growth and frame animation run only while the paper flies freely.
                        // With both velocities non-zero, no rim hit and no basket, frameIndex
                        // steps every 4 ticks: tick 4 gives frame 1 and tick 44 reaches frame 11,
                        // where it stays.
                        if (!ball.hitRim && !ball.scored && ball.velocityX != 0.0F && ball.velocityY != 0.0F) {
                            ball.scale += ball.scaleStep;
                            ball.tickCount++;
                            if (ball.tickCount % 4 == 0) {
                                ball.frameIndex++;
                            }

                            if (ball.frameIndex > 11) {
                                ball.frameIndex = 11;
                            }
                        }

                        // When the paper first starts to descend, its sideways speed from the
                        // throw is dropped. From then on wind alone pushes it, adding wind/700 per
                        // step (0.005 for wind 3.5) until it hits a rim.
                        if (ball.velocityY < 0.0F) {
                            if (!ball.falling) {
                                ball.falling = true;
                                ball.velocityX = 0.0F;
                            }

                            if (!ball.hitRim) {
                                ball.velocityX += GameState.wind / 700F;
                            }
                        }
                        // Gravity: 0.004 per step taken off the vertical speed.
                        ball.velocityY -= 0.004F;
                        // The flight ends when the paper sinks below the basket level, leaves x =
                        // ±1.5, or has scored and dropped within 0.06 of the basket level. A new
                        // wind is drawn at that point, so the next throw already sees it.
                        if (ball.velocityY < 0.0F && ball.y < levelParams[level].basketY
                                || ball.x > 1.5D || ball.x < -1.5D
                                || ball.scored && ball.y < levelParams[level].basketY + 0.06F) {
                            GameState.wind = (GameState.random.nextInt() % 500) / 100F;
                            ball.velocityY = 0.0F;
                            ball.velocityX = 0.0F;
                            ball.resetTimer = 10;
                        }
                    }
                }
                // Runs every play frame, not just during a countdown. A landing sets it to 10,
                // this same paint brings it to 9, and the tenth paint reaches 0, which parks the
                // paper and re-centres the aim without drawing a new wind.
                ball.resetTimer--;
                if (ball.resetTimer == 0) {
                    ball.setState(0.0F, -100F, 1.0F, 0.0F, 0.0F, 0.0F);
                    aimX = GameState.viewWidth / 2.0F;
                    arrowIndex = arrowFrames.length / 2;
                }
                // Rim and paper are each treated as a circle of radius just under 0.02. This rim
                // sits at -rimOffsetX and the next one at +rimOffsetX; only a descending paper
                // bounces.
                if (GameRenderer.overlaps(-levelParams[level].rimOffsetX, levelParams[level].rimY, 0.01999999955296516D,
                        ball.x, ball.y, 0.01999999955296516D) && ball.velocityY < 0.0F) {
                    // The inner test repeats the outer one, so a descending paper always triggers
                    // one of the two sounds.
                    if (ball.velocityY < 0.0F) {
                        if (GameRenderer.chance()) {
                            playCoinMusic();
                        } else {
                            playGameMusic();
                        }
                    }
                    // The bounce halves the speed and sends it upward: a vertical speed of -0.03
                    // becomes +0.015. hitRim then stops the wind push and the frame animation for
                    // the rest of the flight.
                    ball.velocityY = Math.abs(ball.velocityY * 0.5F);
                    ball.hitRim = true;

                    // The sideways speed is halved and pointed away from the rim centre. If it
                    // ends under 0.001, it is nudged to 0.002 to the right so the paper does not
                    // sit on the rim.
                    if (ball.x > -levelParams[level].rimOffsetX) {
                        ball.velocityX = Math.abs(ball.velocityX) * 0.5F;
                    } else {
                        ball.velocityX = -Math.abs(ball.velocityX) * 0.5F;
                    }

                    if (Math.abs(ball.velocityX) < 0.001D) {
                        ball.velocityX = 0.002F;
                    }
                }
                if (GameRenderer.overlaps(levelParams[level].rimOffsetX, levelParams[level].rimY, 0.01999999955296516D,
                        ball.x, ball.y, 0.01999999955296516D) && ball.velocityY < 0.0F) {
                    if (ball.velocityY < 0.0F) {
                        if (GameRenderer.chance()) {
                            playCoinMusic();
                        } else {
                            playGameMusic();
                        }
                    }

                    ball.velocityY = Math.abs(ball.velocityY * 0.5F);
                    ball.hitRim = true;

                    // Mirrors the other rim, except that a near-zero sideways speed is nudged to
                    // 0.002 to the left.
                    if (ball.x > levelParams[level].rimOffsetX) {
                        ball.velocityX = Math.abs(ball.velocityX) * 0.5F;
                    } else {
                        ball.velocityX = -Math.abs(ball.velocityX) * 0.5F;
                    }

                    if (Math.abs(ball.velocityX) < 0.001D) {
                        ball.velocityX = -0.002F;
                    }
                }
                // The basket test uses a box centred on the rim height and only counts a
                // descending paper. scored latches, so a paper that stays in the box across frames
                // counts once.
                if (GameRenderer.overlapsBox(0.0F, levelParams[level].rimY, 0.1F, 0.03F, ball.x, ball.y, 0.03F)
                        && ball.velocityY < 0.0F) {
                    if (!ball.scored) {
                        currentScore++;
                        if (GameRenderer.chance()) {
                            playCoinMusic();
                        } else {
                            playGameMusic();
                        }
                    }

                    ball.scored = true;
                }
                // After a basket, a paper more than 0.05 off centre is pulled to ±0.02 and
                // stopped, so 0.07 becomes 0.02; one between 0.02 and 0.05 keeps drifting.
                if (ball.scored) {

                    if (ball.x > 0.05D) {
                        if (ball.x > 0.02F) {
                            ball.x = 0.02F;
                        }
                        ball.velocityX = 0.0F;
                    }
                    if (ball.x < -0.05D) {
                        if (ball.x < -0.02D) {
                            ball.x = -0.02F;
                        }
                        ball.velocityX = 0.0F;
                    }
                }
                // Level 2 is stricter: any paper more than 0.02 off centre snaps to x = 0 and
                // stops.
                if (ball.scored && level == 2) {
                    if (ball.x > 0.02D) {
                        ball.x = 0.0F;
                        ball.velocityX = 0.0F;
                    }
                    if (ball.x < -0.02D) {
                        ball.x = 0.0F;
                        ball.velocityX = 0.0F;
                    }
                }

                // Timer 9 occurs only in the paint where a flight ended, so a miss clears the
                // streak in that same paint, while a basket keeps it.
                if (ball.resetTimer == 9 && !ball.scored) {
                    currentScore = 0;
                }

                if (level == 0 && currentScore > bestEasy) {
                    bestEasy = currentScore;
                }

                if (level == 1 && currentScore > bestMedium) {
                    bestMedium = currentScore;
                }

                if (level == 2 && currentScore > bestHard) {
                    bestHard = currentScore;
                }

                // bestScores holds the stored bests; a score that passes one is saved and raises it.
                if (currentScore > bestScores[level]) {
                    scores.saveBest(currentScore, level);
                    bestScores[level] = currentScore;
                }
                break;
            case 7:
                renderer.drawImage(g, helpImage, 0F, 0F);
                renderer.drawHud(g);
                break;

            case 9:
                renderer.drawImage(g, aboutUsImage, 0F, 0F);
                renderer.drawHud(g);
                break;

            case 10:
                renderer.drawPause(g);
                break;

            default:
                break;

        }

        // A collection is requested after every paint as well as in run.
        Runtime.getRuntime().gc();

    }

    // logic
    public final void run() {
        // Loops until the thread is interrupted: it sleeps 25 ms, asks for a repaint, then
        // requests a collection. The repaints are what drive both drawing and gameplay in paint.
        try {
            do {
                Thread.sleep(25L);
                repaint();
                Runtime.getRuntime().gc();
            } while (true);
        } catch (InterruptedException exception) {
            return;
        }
    }

    // A utility method to load an image from the resource root
    private static Image loadImage(String name) {
        // Names resolve from the root of the application's resources. Any failure returns null, so
        // callers must cope with missing images.
        try {
            return Image.createImage("/" + name);
        } catch (Exception exception) {
            return null;
        }
    }

    // A utility method to mirror an image
    private static Image flipImage(Image image, int transform) {
        // Copies the whole image through the given Sprite transform. A null source throws inside
        // the try and yields null.
        try {
            return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), transform);
        } catch (Exception exception) {
            return null;
        }
    }

    // pauses a running game when the canvas is hidden
    protected final void hideNotify() {
        if (GameState.state == 5) {
            GameState.state = 10;
        }
    }

    /**
     * Nothing resumes here, so a game paused by hideNotify stays in state 10 until the pause menu
     * resumes it.
     */
    protected final void showNotify() {
    }

    // exits the game
    final void exitGame() {
        midlet.notifyDestroyed();
    }

    /**
     * Needs scores and bestScores to exist, so it must run after both are created. Index i is the
     * same level index used by level, levelParams and saveBest.
     */
    private void loadBestScores() {
        for (int i = 0; i < bestScores.length; i++) {
            bestScores[i] = scores.getBest(i);
        }

        bestEasy = bestScores[0];
        bestMedium = bestScores[1];
        bestHard = bestScores[2];
    }
}
