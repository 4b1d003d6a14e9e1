package newpackage;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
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

    private Player gameMusic;

    // drawing and touch input
    private GameRenderer renderer;
    private MIDlet midlet;
    ScoreStore scores;

    /**
     * Set by a touch press and cleared by any key press; while set, the aim arrow is hidden during
     * play.
     */
    boolean pointerHeld;
    /**
     * Menu entries are 1-based; each menu wraps within its own range (6 on the main menu, 4 for
     * rooms, 3 for pause).
     */
    int menuCursor;

    // ── Best scores (indexed by level) ───────────────────────────────────
    int bestScores[];

    // font + backgrounds
    TextRenderer textRenderer;
    Image fanLeftFrames[];
    Image fanRightFrames[];
    Image fontFrames[];
    Image difficultyButtons[];
    Image difficultyButtonsSelected[];
    Image arrowFrames[];
    Image roomBackgrounds[];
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
    int currentScore;
    int bestEasy;
    int bestMedium;
    int bestHard;
    /**
     * 0..2; indexes levelParams, difficultyButtons, difficultyButtonsSelected and bestScores.
     */
    int level;
    /**
     * 0..3; indexes roomBackgrounds.
     */
    int room;
    /**
     * 0..26; indexes arrowFrames, with 13 as the centred arrow.
     */
    int arrowIndex;
    float aimX;
    private float centerY;

    // Difficulty parameters
    LevelParams levelParams[];

    public GameCanvas(MIDlet paramMIDlet)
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
        menuCursor = 1;

        midlet = paramMIDlet;
        // Full-screen mode is set before getWidth and getHeight so the stored sizes cover the
        // whole display.
        setFullScreenMode(true);

        GameState.screenWidth = getWidth();
        GameState.screenHeight = getHeight();
        // The view sizes must be set before loadAllImages, because resetBall reads viewWidth and
        // viewHeight.
        GameState.viewWidth = GameState.screenWidth;
        GameState.viewHeight = GameState.screenHeight;
        GameState.state = 0;

        try {

            renderer = new GameRenderer(this);

            scores = new ScoreStore();

            // Images and level data load only after ScoreStore exists, because loadAllImages reads
            // the stored best scores.
            loadAllImages();

            GameCanvas _this = this;

            try {

                _this.coinMusic = Manager.createPlayer(
                        _this.getClass().getResourceAsStream("/Coin.mid"),
                        "audio/midi");

                _this.gameMusic = Manager.createPlayer(
                        _this.getClass().getResourceAsStream("/gw.mid"),
                        "audio/midi");
            } catch (MediaException e6) {

            } catch (IOException e7) {
            }

        } catch (Exception exception) {
        }
    }

    /**
     * Builds every image, the paper and the per-level parameters, then leaves the paper idle. An
     * image that fails to load is stored as null and only fails later, when it is drawn.
     * arrowFrames and ball must exist before resetBall runs.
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
            difficultyButtons = new Image[3];
            this.difficultyButtonsSelected = new Image[3];
            difficultyButtons[0] = loadImage("easy0.png");
            difficultyButtons[1] = loadImage("medi0.png");
            difficultyButtons[2] = loadImage("hard0.png");
            this.difficultyButtonsSelected[0] = loadImage("easy1.png");
            this.difficultyButtonsSelected[1] = loadImage("medi1.png");
            this.difficultyButtonsSelected[2] = loadImage("hard1.png");

            helpImage = loadImage("help.jpg");
            buttonNormal = loadImage("menu_button_de.png");
            buttonSelected = loadImage("menu_button_se.png");
            popupImage = loadImage("popup.png");
            scoreboardImage = loadImage("scoreboard.png");

            soundOnIcon = loadImage("smalsoundon.png");
            soundOffIcon = loadImage("sondoff.png");
            pauseIcon = loadImage("Pause.png");
            arrowIcon = loadImage("arrow.png");
            // Transform 2 is Sprite.TRANS_MIRROR, so the copy is mirrored left to right;
            // fanRightFrames below are built the same way.
            arrowIconFlipped = flipImage(arrowIcon, 2);
            backButton = loadImage("backbutton.png");

            fanLeftFrames = new Image[2];

            fanLeftFrames[0] = loadImage("fan0.png");
            fanLeftFrames[1] = loadImage("fan1.png");
            fanRightFrames = new Image[2];
            fanRightFrames[0] = flipImage(fanLeftFrames[0], 2);
            fanRightFrames[1] = flipImage(fanLeftFrames[1], 2);
            paperFrames = new Image[12];
            for (int i = 0; i < paperFrames.length; i++) {
                paperFrames[i] = loadImage((new StringBuffer("paper_")).append(i).append(".png").toString());
            }

            arrowFrames = new Image[27];
            for (int i = 0; i < arrowFrames.length; i++) {
                arrowFrames[i] = loadImage((new StringBuffer("arrow/arrow")).append(i).append(".png").toString());
            }

            loadFontImages();
            ball = new Ball(this);
            levelParams = new LevelParams[3];

            levelParams[0] = new LevelParams(0.2F, -0.1F, -0.28F, 0.1F);

            levelParams[1] = new LevelParams(0.14F, 0.15F, -0.01F, 0.11F);
            levelParams[2] = new LevelParams(0.08F, 0.4F, 0.3F, 0.12F);
            bestScores = new int[3];
            if (bestScores[0] == 0) {
                scores.reset();
            }
            loadBestScores();
            // These defaults are replaced when a level and room are picked from the menus.
            level = 2;
            room = 1;
            resetBall();
        } catch (Exception exception) {

        }
    }

    /**
     * Cuts fontstrip.png into 11 equal columns. For example, a 220-pixel strip gives 20-pixel
     * glyphs at x 0, 20, ..., 200. Integer division drops any leftover pixels on the right.
     */
    private void loadFontImages() {

        fontFrames = new Image[11];
        Image image = loadImage("fontstrip.png");
        for (int i = 0; i < fontFrames.length; i++) {
            fontFrames[i] = Image.createImage(image, i * image.getWidth() / fontFrames.length, 0,
                    image.getWidth() / fontFrames.length, image.getHeight(), 0);
        }

    }

    final void resetBall() {
        // Parking the paper at y -100 marks it idle; handleAction only throws, and paint only
        // shows the aim, while y < -99.
        ball.setState(-100F, -100F, 1.0F, 0.0F, 0.0F, 0.0F);
        // Java's % keeps the sign of the dividend, so wind falls in -4.99..4.99. For example,
        // nextInt 1234 gives 2.34 and -1234 gives -2.34.
        GameState.wind = (float) (GameState.random.nextInt() % 500) / 100F;
        aimX = (float) GameState.viewWidth / 2.0F;
        centerY = (float) GameState.viewHeight / 2.0F;
        // 27 / 2 = 13, the middle arrow, which matches aimX at the screen centre.
        arrowIndex = arrowFrames.length / 2;
    }

    // to play the music
    public final void playCoinMusic() {
        try {
            if (GameState.soundOn) {
                // MMAPI state 300 is PREFETCHED, the state a player returns to after it finishes.
                // Such a player is closed and rebuilt from the resource so each hit gets a fresh
                // player.
                if (coinMusic != null && coinMusic.getState() == 300) {
                    coinMusic.deallocate();
                    coinMusic.close();
                    coinMusic = Manager.createPlayer(
                            getClass().getResourceAsStream("/Coin.mid"),
                            "audio/midi");
                }

                // 400 is STARTED; a clip that is already playing is left running rather than
                // restarted.
                if (coinMusic.getState() != 400) {
                    coinMusic.start();
                }

            }
        } catch (Exception exception) {

        }
    }

    // to play the second sound
    public final void playGameMusic() {
        try {
            if (GameState.soundOn) {
                if (gameMusic != null && gameMusic.getState() == 300) {
                    gameMusic.deallocate();
                    gameMusic.close();
                    gameMusic = Manager.createPlayer(
                            getClass().getResourceAsStream("/gw.mid"),
                            "audio/midi");
                }

                if (gameMusic.getState() != 400) {
                    gameMusic.start();
                }
            }
        } catch (Exception exception) {

        }
    }

    // logic
    public final void pointerPressed(int i, int j) {
        pointerHeld = true;
        // Event codes 0, 1 and 2 tell the renderer press, drag and release apart.
        renderer.onPointer(0, i, j);
    }

    // logic
    protected final void pointerDragged(int i, int j) {
        renderer.onPointer(1, i, j);
    }

    // logic
    public final void pointerReleased(int i, int j) {
        renderer.onPointer(2, i, j);
    }

    // logic
    protected final void keyRepeated(int i) {
        // Only play reacts to held keys, so aiming repeats while a key is held, but menus step
        // once per press.
        int gamekey = getGameAction(i);
        if (GameState.state == 5) {
            handleAction(gamekey);
        }

    }

    // logic
    protected final void keyReleased(int keycode) {
        getGameAction(keycode);
    }

    // logic
    protected final void keyPressed(int keycode) {
        pointerHeld = false;
        // The game action is read before the soft-key switch below may change the state; the
        // second switch then applies it to the new state.
        int j = getGameAction(keycode);

        // soft key handling
        switch (keycode) {

            // Key code -7 backs out. It exits from the main menu, returns to the main menu from
            // room select, high scores, help and about, and pauses during play.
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

            // Key code -6 toggles sound, and only during play.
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

            case 2:
                int action = j;
                GameCanvas _this = this;
                // Canvas game actions: 1 is UP, 6 is DOWN and 8 is FIRE. UP from entry 1 wraps to
                // 6. DOWN past 6 breaks out to the reset to 1 below.
                switch (action) {

                    case 1:
                        _this.menuCursor--;
                        if (_this.menuCursor <= 0) {
                            _this.menuCursor = 6;
                        }
                        return;

                    case 6:
                        _this.menuCursor++;
                        if (_this.menuCursor > 6) {
                            break;
                        }
                        return;

                    case 8:
                        switch (_this.menuCursor) {

                            // Entries 1-3 pick level 0-2 and go to room select with a zero score
                            // and an idle paper; 4 opens about, 5 help and 6 high scores, matching
                            // the labels drawn in paint.
                            case 1:
                            case 2:
                            case 3:
                                GameState.state = 3;
                                _this.level = _this.menuCursor - 1;
                                _this.currentScore = 0;
                                _this.resetBall();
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
                _this.menuCursor = 1;
                break;

            case 3:
                int action1 = j;
                GameCanvas _this1 = this;
                switch (action1) {

                    case 1:
                        _this1.menuCursor--;
                        if (_this1.menuCursor <= 0) {
                            _this1.menuCursor = 4;
                        }
                        return;

                    case 6:
                        _this1.menuCursor++;
                        if (_this1.menuCursor > 4) {
                            break;
                        }
                        return;

                    case 8:
                        switch (_this1.menuCursor) {

                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                GameState.state = 5;
                                // Rooms 1..4 map to roomBackgrounds 0..3; play starts with the
                                // cursor back on entry 1.
                                _this1.room = _this1.menuCursor - 1;
                                _this1.menuCursor = 1;
                                return;

                            default:
                                _this1.menuCursor = 1;
                                return;
                        }

                    default:
                        return;
                }
                _this1.menuCursor = 1;
                break;

            case 5:
                handleAction(j);
                break;

            case 10:
                int action2 = j;
                GameCanvas _this2 = this;
                switch (action2) {

                    case 1:
                        _this2.menuCursor--;
                        if (_this2.menuCursor <= 0) {
                            _this2.menuCursor = 3;
                        }
                        return;

                    case 6:
                        _this2.menuCursor++;
                        if (_this2.menuCursor > 3) {
                            break;
                        }
                        return;

                    case 8:
                        switch (_this2.menuCursor) {

                            // Pause menu: 1 returns to the main menu, 2 resumes, and 3 resumes
                            // with the score cleared, keeping the level and room.
                            case 1:
                                GameState.state = 2;
                                _this2.menuCursor = 1;
                                return;

                            case 2:
                                GameState.state = 5;
                                _this2.menuCursor = 1;
                                return;

                            case 3:
                                GameState.state = 5;
                                _this2.currentScore = 0;
                                _this2.menuCursor = 1;
                                return;

                            default:
                                _this2.menuCursor = 1;
                                return;
                        }

                    default:
                        return;
                }
                _this2.menuCursor = 1;
                break;

            default:
                break;
        }
    }

    /**
     * Canvas game actions: 5 is RIGHT, 2 is LEFT and 8 is FIRE.
     */
    void handleAction(int i) {
        switch (i) {

            case 5:
                // arrowIndex is clamped to 0..26. aimX moves 4 pixels per press only when the new
                // index is above 0 going right, or below 26 going left.
                arrowIndex--;
                if (arrowIndex > 0) {
                    aimX += 4F;
                }
                if (arrowIndex < 0) {
                    arrowIndex = 0;
                }
                break;

            case 2:
                arrowIndex++;
                if (arrowIndex < arrowFrames.length - 1) {
                    aimX -= 4F;
                }
                if (arrowIndex > arrowFrames.length - 1) {
                    arrowIndex = arrowFrames.length - 1;
                }
                break;

            case 8:
                // A throw starts only from the idle state, so FIRE is ignored while a paper is in
                // flight or waiting to reset.
                if (ball.y < -99F) {
                    double angle = GameRenderer.aimAngle((-(GameState.viewHeight * 0.95F - centerY)), (-((float) GameState.viewWidth / 2.0F - aimX)));
                    ball.setState(0.0F, -0.9F, 1.0F, (float) Math.sin(angle) * levelParams[level].throwSpeed, -(float) Math.cos(angle) * levelParams[level].throwSpeed, -0.018F);
                }
                break;
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        GameRenderer gamerenderer = renderer;
        Graphics g = graphics;
        GameRenderer _this = gamerenderer;

        switch (GameState.state) {

            // Frames 1-24 show the logo, 25-50 the splash, and then the main menu opens; run
            // spaces frames at least 25 ms apart.
            case 0:
                _this.frame++;

                if (_this.frame > 50) {
                    GameState.state = 2;
                    break;
                }
                if (_this.frame < 25) {
                    _this.drawImage(g, _this.canvas.logoImage, 0F, 0F);
                    break;
                }
                _this.drawImage(g, _this.canvas.splashImage, 0F, 0F);
                break;

            case 2:
                Graphics g_2 = g;
                GameRenderer _this_2 = _this;
                _this.drawImage(g_2, _this_2.canvas.menuBackground, 0.0F, 0.0F);
                // Six buttons run from y 0.6 downward in 0.22 steps, ending at -0.5; the
                // highlighted one is menuCursor, which is 1-based.
                for (int i = 0; i < 6; i++) {

                    if (_this_2.canvas.menuCursor == i + 1) {
                        _this_2.drawImage(g_2, _this_2.canvas.buttonSelected, 0.0F, 0.6F - (float) i * 0.22F);
                    } else {
                        _this_2.drawImage(g_2, _this_2.canvas.buttonNormal, 0.0F, 0.6F - (float) i * 0.22F);
                    }
                    if (i == 0) {
                        _this_2.canvas.textRenderer.drawText(g_2, "Easy", 0.0F, 0.6F - (float) i * 0.22F, 1, 1);
                    }
                    if (i == 1) {
                        _this_2.canvas.textRenderer.drawText(g_2, "Medium", 0.0F, 0.6F - (float) i * 0.22F, 1, 1);
                    }
                    if (i == 2) {
                        _this_2.canvas.textRenderer.drawText(g_2, "Hard", 0.0F, 0.6F - (float) i * 0.22F, 1, 1);
                    }
                    if (i == 3) {
                        _this_2.canvas.textRenderer.drawText(g_2, "About Us", 0.0F, 0.6F - (float) i * 0.22F, 1, 1);
                    }
                    if (i == 4) {
                        _this_2.canvas.textRenderer.drawText(g_2, "Help", 0.0F, 0.6F - (float) i * 0.22F, 1, 1);
                    }
                    if (i == 5) {
                        _this_2.canvas.textRenderer.drawText(g_2, "HighScore", 0.0F, 0.6F - (float) i * 0.22F, 1, 1);
                    }

                }

                _this_2.drawImage(g_2, _this_2.canvas.exitButton, 0.85F, -0.9F);
                break;

            case 3:
                Graphics g_21 = g;
                GameRenderer _this_21 = _this;
                _this.drawImage(g_21, _this_21.canvas.menuBackground, 0.0F, 0.0F);
                for (int i = 0; i < 4; i++) {

                    if (_this_21.canvas.menuCursor == i + 1) {
                        _this_21.drawImage(g_21, _this_21.canvas.buttonSelected, 0.0F, 0.6F - (float) i * 0.23F);
                    } else {
                        _this_21.drawImage(g_21, _this_21.canvas.buttonNormal, 0.0F, 0.6F - (float) i * 0.23F);
                    }

                    switch (_this_21.canvas.level) {

                        case 0:
                            if (i == 0) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Platform", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            if (i == 1) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Office", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }

                            if (i == 2) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Reception", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            if (i == 3) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Study Room", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }

                            break;

                        case 1:
                            if (i == 0) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Platform", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            if (i == 1) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Office", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            if (i == 2) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Reception", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            if (i == 3) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Study Room", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }

                            break;

                        case 2:
                            if (i == 0) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Platform", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            if (i == 1) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Office", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }

                            if (i == 2) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Reception", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            if (i == 3) {
                                _this_21.canvas.textRenderer.drawText(g_21, "Study Room", 0.0F, 0.6F - (float) i * 0.23F, 1, 1);
                            }
                            break;

                    }

                }

                _this_21.drawHud(g);
                break;

            case 4:
                Graphics g_211 = g;
                GameRenderer _this_211 = _this;
                _this.drawImage(g_211, _this_211.canvas.menuBackground, 0.0F, 0.0F);
                _this_211.drawImage(g_211, _this_211.canvas.popupImage, 0.0F, -0.3F);
                _this_211.canvas.textRenderer.drawText(g_211, "HIGH SCORE", 0.0F, 0.0F, 1, 1);

                _this_211.canvas.textRenderer.drawText(g_211, "Easy", -0.7F, -0.2F, 1, 0);
                _this_211.canvas.textRenderer.drawText(g_211, (new StringBuffer()).append(":  ").append(_this_211.canvas.bestEasy).toString(), -0.0F, -0.2F, 1, 0);

                _this_211.canvas.textRenderer.drawText(g_211, "Medium", -0.7F, -0.35F, 1, 0);
                _this_211.canvas.textRenderer.drawText(g_211, (new StringBuffer()).append(":  ").append(_this_211.canvas.bestMedium).toString(), -0.0F, -0.35F, 1, 0);
                _this_211.canvas.textRenderer.drawText(g_211, "Hard", -0.7F, -0.5F, 1, 0);

                _this_211.canvas.textRenderer.drawText(g_211, (new StringBuffer()).append(":  ").append(_this_211.canvas.bestHard).toString(), -0.0F, -0.5F, 1, 0);
                _this_211.drawHud(g);
                break;

            case 5:
                Graphics g_2111 = g;
                GameRenderer _this_2111 = _this;
                _this.drawImage(g_2111, _this_2111.canvas.roomBackgrounds[_this_2111.canvas.room], 0.0F, 0.0F);
                // Wrapping at 1000 keeps the counter small; its parity alternates the two fan
                // frames.
                _this_2111.animCounter++;
                if (_this_2111.animCounter > 1000) {
                    _this_2111.animCounter = 0;
                }
                _this_2111.drawImage(g_2111, _this_2111.canvas.difficultyButtons[_this_2111.canvas.level], 0.0F, _this_2111.canvas.levelParams[_this_2111.canvas.level].basketY);
                // The aim arrow shows only while no paper is in flight and the last input was a
                // key.
                if (_this_2111.canvas.ball.y < -99F && !_this_2111.canvas.pointerHeld) {

                    System.out.println((new StringBuffer()).append("-------------this.mGR.ArrowCnt-------------------  ->").append(_this_2111.canvas.arrowIndex).toString());
                    _this_2111.drawImage(g_2111, _this_2111.canvas.arrowFrames[_this_2111.canvas.arrowIndex], 0.0F, -0.7F);
                }
                // The level's difficultyButtons image is drawn before the paper when the paper is
                // not rising, and difficultyButtonsSelected after it. A falling paper therefore
                // sits between the two layers, while a rising one (drawn further down) appears
                // over both.
                if (_this_2111.canvas.ball.velocityY <= 0.0F) {
                    if (_this_2111.canvas.ball.resetTimer <= 0) {
                        _this_2111.drawImage(g_2111, _this_2111.canvas.paperFrames[_this_2111.canvas.ball.frameIndex % _this_2111.canvas.paperFrames.length],
                                _this_2111.canvas.ball.x, _this_2111.canvas.ball.y);
                    } else {

                        _this_2111.drawImage(g_2111, _this_2111.canvas.paperFrames[_this_2111.canvas.ball.frameIndex % _this_2111.canvas.paperFrames.length], _this_2111.canvas.ball.x, _this_2111.canvas.ball.y);
                    }
                }

                _this_2111.drawImage(g_2111, _this_2111.canvas.difficultyButtonsSelected[_this_2111.canvas.level], 0.0F, _this_2111.canvas.levelParams[_this_2111.canvas.level].basketY);
                if (_this_2111.canvas.ball.velocityY > 0.0F) {
                    _this_2111.drawImage(g_2111, _this_2111.canvas.paperFrames[_this_2111.canvas.ball.frameIndex % _this_2111.canvas.paperFrames.length], _this_2111.canvas.ball.x, _this_2111.canvas.ball.y);
                }
                if (_this_2111.canvas.ball.y < -99F) {
                    _this_2111.drawImage(g_2111, _this_2111.canvas.paperFrames[0], 0.0F, -0.9F);
                }

                // The fan side and the wind arrow both follow the sign of wind.
                if (GameState.wind > 0.0F) {
                    _this_2111.drawImage(g_2111, _this_2111.canvas.fanLeftFrames[_this_2111.animCounter % 2], -0.88F, -0.6F);
                } else {

                    _this_2111.drawImage(g_2111, _this_2111.canvas.fanRightFrames[_this_2111.animCounter % 2], 0.88F, -0.6F);
                }
                _this_2111.drawImage(g_2111, _this_2111.canvas.scoreboardImage, 0.0F, 0.95F);
                _this_2111.canvas.textRenderer.drawText(g_2111, (new StringBuffer()).append(_this_2111.canvas.currentScore).toString(), -0.3F, 0.93F, 2, 1);
                if (_this_2111.canvas.level == 0) {
                    _this_2111.canvas.textRenderer.drawText(g_2111, (new StringBuffer()).append(_this_2111.canvas.bestEasy).toString(), 0.82F, 0.93F, 2, 1);
                }

                if (_this_2111.canvas.level == 1) {
                    _this_2111.canvas.textRenderer.drawText(g_2111, (new StringBuffer()).append(_this_2111.canvas.bestMedium).toString(), 0.82F, 0.93F, 2, 1);
                }
                if (_this_2111.canvas.level == 2) {
                    _this_2111.canvas.textRenderer.drawText(g_2111, (new StringBuffer()).append(_this_2111.canvas.bestHard).toString(), 0.82F, 0.93F, 2, 1);
                }

                _this_2111.drawImage(g_2111, _this_2111.canvas.soundOnIcon, -0.85F, -0.9F);
                if (!GameState.soundOn) {
                    _this_2111.drawImage(g_2111, _this_2111.canvas.soundOffIcon, -0.85F, -0.9F);
                }
                _this_2111.drawImage(g_2111, _this_2111.canvas.pauseIcon, 0.85F, -0.9F);
                _this_2111.drawString(g_2111, (new StringBuffer()).append(GameState.wind).toString(), -0.15F, -0.4F);
                if (GameState.wind < 0.0F) {
                    _this_2111.drawImage(g_2111, _this_2111.canvas.arrowIcon, 0.0F, -0.48F);
                } else {
                    _this_2111.drawImage(g_2111, _this_2111.canvas.arrowIconFlipped, 0.0F, -0.48F);
                }
                GameRenderer _this1 = _this_2111;
                _this1.frame++;

                // move the paper while it is on screen and not waiting for a reset
                if (_this1.canvas.ball.x > -1.6D && _this1.canvas.ball.x < 1.6D && _this1.canvas.ball.y > -1.0F && _this1.canvas.ball.y < 1.0F) {
                    if (!(_this1.canvas.ball.resetTimer > 0)) {
                        _this1.canvas.ball.x += _this1.canvas.ball.velocityX;
                        _this1.canvas.ball.y += _this1.canvas.ball.velocityY;
                        // Scale grows and the paper frame advances only in free flight. frameIndex
                        // steps every 4 ticks and stops at 11, the last of the 12 paperFrames.
                        if (!_this1.canvas.ball.hitRim && !_this1.canvas.ball.scored && _this1.canvas.ball.velocityX != 0.0F && _this1.canvas.ball.velocityY != 0.0F) {
                            _this1.canvas.ball.scale += _this1.canvas.ball.scaleStep;
                            _this1.canvas.ball.tickCount++;
                            if (_this1.canvas.ball.tickCount % 4 == 0) {
                                _this1.canvas.ball.frameIndex++;
                            }

                            if (_this1.canvas.ball.frameIndex > 11) {
                                _this1.canvas.ball.frameIndex = 11;
                            }
                        }

                        // On the first frame velocityY is negative, the horizontal throw speed is
                        // dropped; from then on only wind drifts the paper. For example, wind 3.5
                        // adds 0.005 per frame. After a rim hit the drift stops.
                        if (_this1.canvas.ball.velocityY < 0.0F) {
                            if (!_this1.canvas.ball.falling) {
                                _this1.canvas.ball.falling = true;
                                _this1.canvas.ball.velocityX = 0.0F;
                            }

                            if (!_this1.canvas.ball.hitRim) {
                                _this1.canvas.ball.velocityX += GameState.wind / 700F;
                            }
                        }
                        _this1.canvas.ball.velocityY -= 0.004F;
                        // The throw ends when the paper falls below basketY, leaves |x| > 1.5, or
                        // has scored and drops under basketY + 0.06. Each end rolls a new wind and
                        // starts a 10-frame wait.
                        if (_this1.canvas.ball.velocityY < 0.0F && _this1.canvas.ball.y < _this1.canvas.ball.canvas.levelParams[_this1.canvas.ball.canvas.level].basketY
                                || _this1.canvas.ball.x > 1.5D || _this1.canvas.ball.x < -1.5D
                                || _this1.canvas.ball.scored && _this1.canvas.ball.y < _this1.canvas.ball.canvas.levelParams[_this1.canvas.ball.canvas.level].basketY + 0.06F) {
                            GameState.wind = (float) (GameState.random.nextInt() % 500) / 100F;
                            _this1.canvas.ball.velocityY = 0.0F;
                            _this1.canvas.ball.velocityX = 0.0F;
                            _this1.canvas.ball.resetTimer = 10;
                        }
                    }
                }
                Ball ball = _this1.canvas.ball;
                // The countdown runs on every play frame, idle or not, so the timer keeps going
                // below zero. It equals 0 only once, ten frames after a throw stops, which parks
                // the paper at y -100 and recentres the aim.
                ball.resetTimer--;
                if (ball.resetTimer == 0) {
                    ball.setState(0.0F, -100F, 1.0F, 0.0F, 0.0F, 0.0F);
                    ball.canvas.aimX = (float) GameState.viewWidth / 2.0F;
                    ball.canvas.arrowIndex = ball.canvas.arrowFrames.length / 2;
                }
                // 0.01999999955296516 is the float 0.02 widened to double, so rim and paper are
                // each treated as a circle of radius 0.02. This rim sits at -rimOffsetX and the
                // next one at +rimOffsetX; only a descending paper bounces.
                if (GameRenderer.overlaps(-_this1.canvas.levelParams[_this1.canvas.level].rimOffsetX, _this1.canvas.levelParams[_this1.canvas.level].rimY, 0.01999999955296516D,
                        _this1.canvas.ball.x, _this1.canvas.ball.y, 0.01999999955296516D) && _this1.canvas.ball.velocityY < 0.0F) {
                    if (_this1.canvas.ball.velocityY < 0.0F) {
                        if (GameRenderer.chance()) {
                            _this1.canvas.playCoinMusic();
                        } else {
                            _this1.canvas.playGameMusic();
                        }
                    }
                    // The bounce sends the paper upward at half its falling speed and sideways,
                    // away from the rim centre, at half its horizontal speed.
                    _this1.canvas.ball.velocityY = Math.abs(_this1.canvas.ball.velocityY * 0.5F);
                    _this1.canvas.ball.hitRim = true;

                    if (_this1.canvas.ball.x > -_this1.canvas.levelParams[_this1.canvas.level].rimOffsetX) {
                        _this1.canvas.ball.velocityX = Math.abs(_this1.canvas.ball.velocityX) * 0.5F;
                    } else {
                        _this1.canvas.ball.velocityX = -Math.abs(_this1.canvas.ball.velocityX) * 0.5F;
                    }

                    // A near-zero sideways speed becomes 0.002 so the paper does not settle on
                    // this rim.
                    if (Math.abs(_this1.canvas.ball.velocityX) < 0.001D) {
                        _this1.canvas.ball.velocityX = 0.002F;
                    }
                }
                if (GameRenderer.overlaps(_this1.canvas.levelParams[_this1.canvas.level].rimOffsetX, _this1.canvas.levelParams[_this1.canvas.level].rimY, 0.01999999955296516D,
                        _this1.canvas.ball.x, _this1.canvas.ball.y, 0.01999999955296516D) && _this1.canvas.ball.velocityY < 0.0F) {
                    if (_this1.canvas.ball.velocityY < 0.0F) {
                        if (GameRenderer.chance()) {
                            _this1.canvas.playCoinMusic();
                        } else {
                            _this1.canvas.playGameMusic();
                        }
                    }

                    _this1.canvas.ball.velocityY = Math.abs(_this1.canvas.ball.velocityY * 0.5F);
                    _this1.canvas.ball.hitRim = true;

                    if (_this1.canvas.ball.x > _this1.canvas.levelParams[_this1.canvas.level].rimOffsetX) {
                        _this1.canvas.ball.velocityX = Math.abs(_this1.canvas.ball.velocityX) * 0.5F;
                    } else {
                        _this1.canvas.ball.velocityX = -Math.abs(_this1.canvas.ball.velocityX) * 0.5F;
                    }

                    if (Math.abs(_this1.canvas.ball.velocityX) < 0.001D) {
                        _this1.canvas.ball.velocityX = -0.002F;
                    }
                }
                // Entering the box between the rims at rimY while descending scores. The scored
                // flag limits this to one point and one sound per throw.
                if (GameRenderer.overlapsBox(0.0F, _this1.canvas.levelParams[_this1.canvas.level].rimY, 0.1F, 0.03F, _this1.canvas.ball.x, _this1.canvas.ball.y, 0.03F)
                        && _this1.canvas.ball.velocityY < 0.0F) {
                    if (!_this1.canvas.ball.scored) {
                        _this1.canvas.currentScore++;
                        if (GameRenderer.chance()) {
                            _this1.canvas.playCoinMusic();
                        } else {
                            _this1.canvas.playGameMusic();
                        }
                    }

                    _this1.canvas.ball.scored = true;
                }
                if (_this1.canvas.ball.scored) {

                    // After a score, a paper more than 0.05 off centre is moved to ±0.02 and
                    // stopped, keeping it inside the basket while it sinks.
                    if (_this1.canvas.ball.x > 0.05D) {
                        if (_this1.canvas.ball.x > 0.02F) {
                            _this1.canvas.ball.x = 0.02F;
                        }
                        _this1.canvas.ball.velocityX = 0.0F;
                    }
                    if (_this1.canvas.ball.x < -0.05D) {
                        if (_this1.canvas.ball.x < -0.02D) {
                            _this1.canvas.ball.x = -0.02F;
                        }
                        _this1.canvas.ball.velocityX = 0.0F;
                    }
                }
                // On level 2 a scored paper is put back at the centre once it strays past ±0.02.
                if (_this1.canvas.ball.scored && _this1.canvas.level == 2) {
                    if (_this1.canvas.ball.x > 0.02D) {
                        _this1.canvas.ball.x = 0.0F;
                        _this1.canvas.ball.velocityX = 0.0F;
                    }
                    if (_this1.canvas.ball.x < -0.02D) {
                        _this1.canvas.ball.x = 0.0F;
                        _this1.canvas.ball.velocityX = 0.0F;
                    }
                }

                // The ending frame sets resetTimer to 10 and the countdown above lowers it to 9
                // within that same frame. This fires once per missed throw, on the frame it ends,
                // and clears the running score.
                if (_this1.canvas.ball.resetTimer == 9 && !_this1.canvas.ball.scored) {
                    _this1.canvas.currentScore = 0;
                }

                // The per-level best fields shown on screen follow the running score immediately.
                if (_this1.canvas.level == 0 && _this1.canvas.currentScore > _this1.canvas.bestEasy) {
                    _this1.canvas.bestEasy = _this1.canvas.currentScore;
                }

                if (_this1.canvas.level == 1 && _this1.canvas.currentScore > _this1.canvas.bestMedium) {
                    _this1.canvas.bestMedium = _this1.canvas.currentScore;
                }

                if (_this1.canvas.level == 2 && _this1.canvas.currentScore > _this1.canvas.bestHard) {
                    _this1.canvas.bestHard = _this1.canvas.currentScore;
                }

                // bestScores holds the stored bests; a score that passes one is saved and raises it.
                if (_this1.canvas.currentScore > _this1.canvas.bestScores[_this1.canvas.level]) {
                    int i = _this1.canvas.currentScore;
                    int i2 = _this1.canvas.level;
                    int i1 = i;

                    _this1.canvas.scores.saveBest(i1, i2);
                    _this1.canvas.bestScores[i2] = i1;
                }
                break;
            case 7:
                _this.drawImage(g, _this.canvas.helpImage, 0F, 0F);
                _this.drawHud(g);
                break;

            case 9:
                _this.drawImage(g, _this.canvas.aboutUsImage, 0F, 0F);
                _this.drawHud(g);
                break;

            case 10:
                _this.drawPause(g);
                break;

            default:
                break;

        }

        Runtime.getRuntime().gc();

    }

    // logic
    public final void run() {
        try {
            do {
                Thread.sleep(25L);
                repaint();
                Runtime.getRuntime().gc();
            } while (true);
        } catch (InterruptedException interruptedexception) {
            return;
        }
    }

    // A utility method to load an image from the resource root
    private static Image loadImage(String paramString) {
        try {
            String s = (new StringBuffer()).append("/").append(paramString).toString();
            Image image = Image.createImage(s);
            return image;
        } catch (Exception exception) {
            return null;
        }
    }

    // A utility method to mirror an image
    private static Image flipImage(Image image, int i) {
        try {
            int j = image.getWidth();
            int k = image.getHeight();
            Image image_1 = Image.createImage(image, 0, 0, j, k, 2);
            return image_1;
        } catch (Exception exception) {
            return null;
        }
    }

    // pauses a running game when the canvas is hidden
    protected final void hideNotify() {
        // Only a running game is paused; any other screen is left as it is.
        if (GameState.state == 5) {
            GameState.state = 10;
        }
    }

    protected final void showNotify() {
    }

    // exits the game
    final void exitGame() {
        midlet.notifyDestroyed();
    }

    /**
     * Reads one stored best per level index 0..2 and copies each into the field shown on the
     * in-game scoreboard and the high score screen.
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
