/*
 * Runs a boxing game on a full-screen FullCanvas as a state machine keyed on the static
 * screenState. The constructor starts a thread that repaints every 125 ms and a loader thread that
 * loads images and text, advances loadProgress, calls resetGame and then shows the title screen.
 * paint draws whichever screen screenState names, and for states 4 and 7 it also runs the whole
 * fight: clock, power-up, opponent movement, hit detection and energy. keyPressed sets movement
 * flags, punches and menu cursors, keyReleased makes the screen changes, and the two are paired
 * through keyLock.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One instance is both the display and the game model: every game field lives here, and paint both
 * reads and changes them on the repaint thread started in the constructor.
 */
public final class BoxingCanvas extends FullCanvas implements Runnable
{
    public Thread gameThread;
    public Image logoImage;
    public Thread loaderThread;
    /**
     * Set while a fight is paused. Back and cancel paths in keyReleased return to the pause menu
     * (6) while it is true and to the main menu (1) otherwise.
     */
    public boolean paused;
    public String[] aboutLines;
    public String[] helpLines;
    /**
     * Frame counter for the versus screen; drawVersusScreen blinks the VS image with it and starts
     * the fight when it reaches 20.
     */
    public int blinkCounter;
    public boolean introDone;
    public String opponentName;
    public int selectKeyCode;
    public int leftKeyCode;
    public int rightKeyCode;
    public int upKeyCode;
    public int downKeyCode;
    /**
     * Screen codes drawn by paint: -3 loading, -2 best time, -1 name form, 0 title, 1 main menu, 2
     * controls, 3, 31 and 32 help pages, 4 and 7 fight, 6 pause menu, 61 and 62 about, 71 lost, 72
     * won, 99 opponent select, 200 exit prompt, 221 settings, 354 versus intro.
     */
    public static int screenState;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * One cursor shared by all menus. Each menu wraps it within its own range in keyPressed, and
     * opponent select leaves it set so drawVersusScreen can name the chosen opponent.
     */
    private static int menuSelection;
    private Image titleImage;
    public KamaoMIDlet midlet;
    /**
     * 0 lets keyPressed act; keyPressed sets it to 1 and keyReleased sets it back to 0 at its end,
     * so one press is handled per release.
     */
    public int keyLock;
    /**
     * Number of loading steps; the loader raises loadProgress to this value, and paint state -3
     * turns the ratio into the progress bar width.
     */
    public static int loadTotal;
    public static int loadProgress;
    public static RecordStoreManager recordStore;
    public int hiscorePlayCount;
    public int hallPlayCount;
    public static String playerName;
    public Image opponentIdleImage;
    public Image blockImage;
    public Image playerIdleImage;
    public Image winImage;
    public Image loseImage;
    public Image menuBackground;
    public Image vsImage;
    public Image insideImage;
    public Image opponentBackImage;
    public Image playerBackImage;
    public Image opponentLeftFrames[];
    public Image opponentRightFrames[];
    public Image playerLeftFrames[];
    public Image playerRightFrames[];
    public Image opponentShockImage;
    public Image playerShockImage;
    public int playerX;
    public int playerY;
    public int opponentX;
    public int opponentY;
    /**
     * Player punch pose: the punch cycle in paint moves it from 0 to 1 and back to 0. Hit checks
     * on the opponent look for 1.
     */
    public static int playerStance;
    public int minutes;
    public int seconds;
    /**
     * Player points: 2 for a full hit, 1 for a close hit, 2 per combo and per opponent shock, and
     * 10 per frame while a power-up is active.
     */
    public static int score;
    public int distanceX;
    public int distanceY;
    /**
     * Raised when the opponent's punches land on the player: 2 for a full hit, 1 for a close hit,
     * 5 for a blue combo.
     */
    public int bonusScore;
    /**
     * AI level read by the fight code: 1 and 2 select set values, and anything else selects the
     * most aggressive settings.
     */
    public static short difficulty;
    public int attackRange;
    public int attackStep;
    public int punchY;
    public boolean punchActive;
    public int punchX;
    public boolean fightStarted;
    public boolean opponentAttacking;
    /**
     * Opponent punch cycle, stepping 0 to 1 and back to 0 while opponentAttacking is set. The
     * value 1 marks the frame in which the opponent can hit the player.
     */
    public int opponentHitState;
    public int animFrame;
    private Random random;
    public boolean moveUp;
    public boolean moveDown;
    public boolean moveLeft;
    public boolean moveRight;
    public boolean playerPunching;
    public int lastPlayerX;
    public int sameXTicks;
    public int clockTicks;
    public int frameCounter;
    /**
     * Frames spent on the ropes by the player. While non-zero, movePlayer ignores input, and after
     * 4 frames it costs energy and resets.
     */
    public int playerKnockdownTicks;
    public int opponentShockTicks;
    public Image greenImage;
    public Image redImage;
    public Image bamBlueImage;
    public boolean blowActive;
    public int blowY;
    public int blowX;
    public int effectX;
    public int effectY;
    public int effectTicks;
    /**
     * Random roll from 0 to 11 that decides whether a power-up shows: 1, 2 and 3 show one, and 10
     * is set to hide it after its display time.
     */
    public int effectType;
    public int attackWindowStart[];
    public int attackWindowEnd[];
    public Image hitSparkImage;
    /**
     * True from the moment a power-up is collected until effectCounter reaches 24. It hides the
     * power-up image and blocks a second pickup.
     */
    public boolean effectShown;
    public int effectCounter;
    public Image bang1Image;
    public Image bang2Image;
    public boolean roundActive;
    /**
     * Round-start sequence: 0 waits for the bell delay, 1 shows the first bang, and 2 shows the
     * second and activates the round.
     */
    public int roundStartStage;
    public int roundStartTicks;
    public int playerEnergy;
    /**
     * Rises as the opponent is hurt, 3 per hit or shock, from 120. The fight is won at 216.
     */
    public int opponentEnergy;
    public Image hudImage;
    public Image gloveCursorImage;
    public Image gloveCursorAltImage;
    /**
     * Consecutive full player hits toward the red combo; the third gives a bonus and resets it,
     * and a full opponent hit also resets it.
     */
    public int hitCount;
    /**
     * Consecutive full opponent hits toward the blue combo; the third gives a bonus and resets it,
     * and a full player hit also resets it.
     */
    public int punchCount;
    public boolean redBingoActive;
    public boolean blueBingoActive;
    public Image bingoRedImage;
    public Image bingoBlueImage;
    public int redBingoY;
    public int blueBingoY;
    public SoundManager soundManager;
    public boolean soundOn;
    /**
     * Counts how often the lose or win jingle was requested. It is zeroed when state 71 or 72 is
     * entered, so each jingle is requested on two frames.
     */
    public int endTicks;
    public static String displayName;
    /**
     * Best fight time in hundredths of a second. The win checks treat 0 as no stored time, so the
     * first winning time is saved.
     */
    public int bestTime;

    /**
     * Loads the logo at once so the loading screen can draw it, reads screen size and key codes,
     * then starts the repaint thread and the loader thread. If the logo fails to load, the
     * exception is only printed and neither thread is started.
     */
    public BoxingCanvas(KamaoMIDlet midlet)
    {
        paused = false;
        aboutLines = new String[15];
        helpLines = new String[30];
        blinkCounter = 0;
        opponentName = "";
        hiscorePlayCount = 0;
        hallPlayCount = 0;
        redBingoActive = false;
        blueBingoActive = false;
        redBingoY = 0;
        blueBingoY = 0;
        soundOn = true;
        endTicks = 0;
        this.midlet = midlet;
        try
        {
            logoImage = Image.createImage("/logo.png");
            screenWidth = getWidth();
            screenHeight = getHeight();
            // The select key uses a fixed code. The arrows come from getKeyCode with the Canvas
            // game actions, so they follow the device's own mapping.
            selectKeyCode = -5;
            leftKeyCode = getKeyCode(LEFT);
            rightKeyCode = getKeyCode(RIGHT);
            upKeyCode = getKeyCode(UP);
            downKeyCode = getKeyCode(DOWN);
            gameThread = new Thread(this);
            gameThread.start();
            // Set after the repaint thread has started, so from here paint shows the loading bar
            // until the loader finishes.
            screenState = -3;
            // Loads resources in the background; loadProgress drives the progress bar.
            loaderThread = new Thread() {

                // Values set here only cover the loading phase. resetGame at the end overwrites
                // positions, energy, clock and flags, so a fight's starting layout comes from
                // resetGame: the player moves from (25,70) to (70,90).
                public final void run()
                {
                    try
                    {
                        soundManager = new SoundManager(BoxingCanvas.this.midlet);
                        keyLock = 0;
                        minutes = 30;
                        seconds = 60;
                        distanceX = 0;
                        distanceY = 0;
                        bonusScore = 0;
                        attackRange = 0;
                        attackStep = 0;
                        punchY = getHeight();
                        punchActive = false;
                        punchX = 0;
                        fightStarted = false;
                        opponentAttacking = false;
                        animFrame = 0;
                        moveUp = false;
                        moveDown = false;
                        moveLeft = false;
                        moveRight = false;
                        playerPunching = true;
                        lastPlayerX = 0;
                        sameXTicks = 0;
                        clockTicks = 0;
                        frameCounter = 0;
                        playerKnockdownTicks = 0;
                        opponentShockTicks = 0;
                        blowActive = false;
                        blowY = 0;
                        blowX = 0;
                        effectTicks = 0;
                        effectType = 0;
                        attackWindowStart = new int[2];
                        attackWindowEnd = new int[2];
                        effectShown = false;
                        effectCounter = 0;
                        roundActive = false;
                        roundStartStage = 1;
                        roundStartTicks = 0;
                        playerEnergy = 100;
                        opponentEnergy = 120;
                        opponentLeftFrames = new Image[3];
                        opponentRightFrames = new Image[3];
                        playerLeftFrames = new Image[3];
                        playerRightFrames = new Image[3];
                        random = new Random();
                        playerX = 25;
                        playerY = 70;
                        opponentX = 70;
                        opponentY = 25;
                        score = 0;
                        bonusScore = 0;
                        minutes = 30;
                        seconds = 60;
                        attackWindowStart[0] = 20;
                        attackWindowEnd[0] = 60;
                        attackWindowStart[1] = 80;
                        attackWindowEnd[1] = 100;
                        gloveCursorAltImage = Image.createImage("/glove1.png");
                        gloveCursorImage = Image.createImage("/glove.png");
                        opponentIdleImage = Image.createImage("/boxer1.png");
                        // Each step raises loadProgress by one, and the last step, 35, equals
                        // loadTotal, which fills the bar.
                        loadProgress = 1;
                        titleImage = Image.createImage("/title.png");
                        loadProgress = 2;
                        playerIdleImage = Image.createImage("/boxer2.png");
                        loadProgress = 3;
                        winImage = Image.createImage("/win.png");
                        loadProgress = 4;
                        loseImage = Image.createImage("/lose.png");
                        loadProgress = 5;
                        insideImage = Image.createImage("/inside.png");
                        loadProgress = 6;
                        opponentBackImage = Image.createImage("/boxer1back.png");
                        loadProgress = 7;
                        playerBackImage = Image.createImage("/boxer2back.png");
                        loadProgress = 8;
                        loadAboutText();
                        loadHelpText();
                        loadProgress = 9;
                        loadProgress = 10;
                        loadProgress = 11;
                        loadProgress = 12;
                        opponentLeftFrames[0] = Image.createImage("/boxer1l1.png");
                        loadProgress = 13;
                        opponentLeftFrames[1] = Image.createImage("/boxer1l2.png");
                        loadProgress = 14;
                        opponentLeftFrames[2] = Image.createImage("/boxer1l3.png");
                        loadProgress = 15;
                        opponentRightFrames[0] = Image.createImage("/boxer1r1.png");
                        loadProgress = 16;
                        opponentRightFrames[1] = Image.createImage("/boxer1r2.png");
                        loadProgress = 17;
                        opponentRightFrames[2] = Image.createImage("/boxer1r3.png");
                        loadProgress = 18;
                        playerLeftFrames[0] = Image.createImage("/boxer2l1.png");
                        loadProgress = 19;
                        playerLeftFrames[1] = Image.createImage("/boxer2l2.png");
                        loadProgress = 20;
                        playerLeftFrames[2] = Image.createImage("/boxer2l3.png");
                        loadProgress = 21;
                        playerRightFrames[0] = Image.createImage("/boxer2r1.png");
                        loadProgress = 22;
                        playerRightFrames[1] = Image.createImage("/boxer2r2.png");
                        loadProgress = 23;
                        playerRightFrames[2] = Image.createImage("/boxer2r3.png");
                        loadProgress = 24;
                        blockImage = Image.createImage("/box.png");
                        loadProgress = 25;
                        opponentShockImage = Image.createImage("/boxershock1.png");
                        playerShockImage = Image.createImage("/boxershock2.png");
                        loadProgress = 26;
                        greenImage = Image.createImage("/green1.png");
                        loadProgress = 27;
                        redImage = Image.createImage("/red1.png");
                        bamBlueImage = Image.createImage("/bamblue.png");
                        loadProgress = 28;
                        bang1Image = Image.createImage("/bang1.png");
                        bang2Image = Image.createImage("/bang2.png");
                        loadProgress = 29;
                        menuBackground = Image.createImage("/menubg.png");
                        loadProgress = 30;
                        Image.createImage("/logo.png");
                        hitSparkImage = Image.createImage("/s3.png");
                        loadProgress = 31;
                        hudImage = Image.createImage("/inside1.png");
                        loadProgress = 32;
                        loadProgress = 33;
                        loadProgress = 34;
                        winImage = Image.createImage("/win.png");
                        bingoRedImage = Image.createImage("/bingored.png");
                        bingoBlueImage = Image.createImage("/bingoblue.png");
                        loadProgress = 35;
                        // resetGame creates the RecordStoreManager that the menus, settings and
                        // win screen use. screenState 0 is set after it, so the title appears once
                        // the record store exists.
                        resetGame();
                        screenState = 0;
                    }
                    catch(Exception exception)
                    {
                        System.out.println("hello" + exception);
                    }
                }

            };
            loaderThread.start();
        }
        catch(Exception exception)
        {
            System.out.println(exception);
        }
    }

    /**
     * Each pass requests a repaint, waits for it through serviceRepaints, then sleeps 125 ms,
     * giving about eight frames per second. All game logic runs in paint, so speeds, the clock and
     * every tick counter are counted in these frames. The loop does not end, and interruptions of
     * the sleep are ignored.
     */
    public final void run()
    {
        do
        {
            repaint();
            serviceRepaints();
            try
            {
                Thread.sleep(125L);
            }
            catch(Exception exception) { }
        } while(true);
    }

    /**
     * Dispatches on screenState, and each call is one frame. frameCounter advances on every call
     * in every state. States that change screenState here take effect on the next frame.
     */
    public final void paint(Graphics graphics)
    {
        // On the title screen, background music is requested on every frame while sound is on.
        if(screenState == 0 && soundOn)
            soundManager.playBg();
        // The hall music restarts at most twice per visit to the best time screen. hallPlayCount
        // is reset when that screen is left with -7.
        if(screenState == -2 && soundOn && hallPlayCount < 2)
        {
            soundManager.stopAll();
            soundManager.playHall();
            hallPlayCount++;
        }
        frameCounter++;
        switch(screenState)
        {
        case -3:
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            // Anchor 20 is TOP | LEFT, so subtracting half the image size centers the logo on the
            // screen.
            graphics.drawImage(logoImage, (screenWidth / 2) - (logoImage.getWidth() / 2), (screenHeight / 2) - (logoImage.getHeight() / 2), 20);
            graphics.setColor(255, 255, 255);
            graphics.fillRect(28, 170, 120, 10);
            graphics.setColor(255, 0, 0);
            // The width is (120 / loadTotal) * loadProgress + 15 in integer arithmetic: 120 / 35 =
            // 3, so the bar is 15 px at progress 0, 51 px at 12 and 120 px at 35, exactly the
            // width of the frame drawn next.
            graphics.fillRect(28, 170, (120 / loadTotal) * loadProgress + 15, 10);
            graphics.setColor(252, 255, 0);
            graphics.drawRect(28, 170, 120, 10);
            return;

        case -2:
            drawBestTime(graphics);
            break;

        case -1:
            // The name form is requested on every paint while this state holds. The high-score
            // jingle plays at most twice, counted by hiscorePlayCount, which opponent selection
            // resets.
            midlet.showNameForm();
            if(soundOn && hiscorePlayCount < 2)
            {
                soundManager.stopAll();
                soundManager.playHiscore();
                hiscorePlayCount++;
                return;
            }
            break;

        case 0:
            // The first title frame drops the reference to the finished loader thread.
            if(loaderThread != null)
                loaderThread = null;
            graphics.drawImage(titleImage, 0, 0, 20);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            graphics.setColor(255, 255, 255);
            // Anchor 17 is HCENTER | TOP, so the prompt is centered on half the canvas width.
            graphics.drawString("Press joystick", getWidth() / 2, 191, 17);
            return;

        case 1:
            // Cleared on every main-menu frame; keyReleased acts on key code -6 on the main menu
            // only while this flag is false.
            recordStore.loaded = false;
            drawMainMenu(graphics);
            return;

        case 2:
            drawControls(graphics);
            return;

        case 3:
            drawHelpPage1(graphics);
            return;

        case 4:
        case 7:
            // Fight screen: energy bars, timer, bonus pickup, opponent moves and both boxers.
            if(playerEnergy <= 0)
            {
                endTicks = 0;
                screenState = 71;
                return;
            }
            // 32 hits or shocks of 3 each take opponentEnergy from 120 to 216 and win the fight.
            if(opponentEnergy >= 216)
            {
                endTicks = 0;
                screenState = 72;
                return;
            }
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(insideImage, 0, 0, 20);
            graphics.setColor(0, 102, 255);
            // The blue bar is playerEnergy * 24 / 100 wide, 24 px at 100, and grows wider after a
            // power-up. The red bar keeps a width of 24 and slides right as opponentEnergy grows:
            // 120 puts its left edge at 121 and 216 at 144. hudImage is drawn over both.
            graphics.fillRect(31, 191, (playerEnergy * 24) / 100, 11);
            graphics.setColor(255, 0, 0);
            graphics.fillRect((opponentEnergy * 24) / 100 + 93, 191, 24, 11);
            graphics.drawImage(hudImage, 0, 180, 20);
            graphics.setColor(0, 0, 0);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
            // clockTicks counts active frames and seconds advance on every eighth one, about one
            // second at 125 ms per frame; seconds roll into minutes past 59. resetGame starts the
            // clock at 0:00, and the final value is the fight time compared with bestTime.
            if(fightStarted && roundActive)
                clockTicks++;
            if(clockTicks % 8 == 0 && fightStarted && roundActive)
                seconds++;
            if(seconds > 59)
            {
                minutes++;
                seconds = 0;
            }
            // A power-up is rolled on every twelfth frame, and only when none is on screen or
            // being collected. (nextInt() >>> 1) clears the sign bit so each % gives 0 to n-1:
            // effectType 0 to 11, and effectX and effectY from 10 to 129.
            if(effectTicks == 0 && frameCounter % 12 == 0 && effectCounter == 0 && fightStarted && roundActive)
            {
                effectType = (random.nextInt() >>> 1) % 12;
                effectX = (random.nextInt() >>> 1) % 120 + 10;
                effectY = (random.nextInt() >>> 1) % 120 + 10;
            }
            // Only effectType 1, 2 or 3 shows a power-up, 3 chances in 12 per roll.
            if(effectType < 4 && effectType != 0 && fightStarted && roundActive)
            {
                effectTicks++;
                if(!effectShown)
                    graphics.drawImage(hitSparkImage, effectX, effectY, 20);
                // A pickup happens when the point at playerY + 25 and at either playerX + 35 or
                // playerX lies strictly inside the 18 by 17 box at effectX, effectY. Collecting
                // gives 10 energy once, because effectShown then hides the image and blocks
                // another pickup.
                if(playerX + 35 > effectX && playerX + 35 < effectX + 18 && playerY + 25 > effectY && playerY + 25 < effectY + 17 && !effectShown)
                {
                    effectShown = true;
                    playerEnergy += 10;
                    if(soundOn)
                    {
                        soundManager.stopAll();
                        soundManager.playPower();
                    }
                } else
                if(playerX > effectX && playerX < effectX + 18 && playerY + 25 > effectY && playerY + 25 < effectY + 17 && !effectShown)
                {
                    effectShown = true;
                    playerEnergy += 10;
                    if(soundOn)
                    {
                        soundManager.stopAll();
                        soundManager.playPower();
                    }
                } else
                if(playerX + 35 > effectX && playerX + 35 < effectX + 18 && playerY + 25 > effectY && playerY + 25 < effectY + 17 && !effectShown)
                {
                    effectShown = true;
                    playerEnergy += 10;
                    if(soundOn)
                    {
                        soundManager.stopAll();
                        soundManager.playPower();
                    }
                } else
                if(playerX > effectX && playerX < effectX + 18 && playerY + 25 > effectY && playerY + 25 < effectY + 17 && !effectShown)
                {
                    effectShown = true;
                    playerEnergy += 10;
                    if(soundOn)
                    {
                        soundManager.stopAll();
                        soundManager.playPower();
                    }
                }
                // After 16 frames on screen, effectTicks resets and effectType becomes 10, which
                // fails the < 4 test and hides the power-up until a later roll.
                if(effectTicks % 16 == 0)
                {
                    effectTicks = 0;
                    effectType = 10;
                }
            }
            // While a collected power-up is active, score gains 10 per frame and any knockdown
            // count is cleared. After 24 frames effectCounter returns to 0, so one pickup is worth
            // 240 points, and new rolls can start again.
            if(effectShown)
            {
                effectCounter++;
                playerKnockdownTicks = 0;
                graphics.setColor(255, 0, 0);
                score += 10;
                if(effectCounter % 24 == 0)
                {
                    effectCounter = 0;
                    effectShown = false;
                }
            }
            // Player movement runs only when the player is not on the ropes. lastPlayerX is taken
            // before movePlayer so the check below can tell whether this frame moved the player
            // sideways.
            if(fightStarted && playerKnockdownTicks == 0 && roundActive)
            {
                lastPlayerX = playerX;
                movePlayer();
                if(fightStarted && roundActive)
                {
                    if(lastPlayerX == playerX)
                        sameXTicks++;
                    else
                        sameXTicks = 0;
                    // Nudge a player who stands still too long.
                    if(sameXTicks >= 8)
                    {
                        // After 8 frames without sideways movement, about one second, a 0 to 79
                        // roll pushes the player 5 px right when below 40 and left otherwise,
                        // turning back at 130 and 10. It also sets opponentAttacking.
                        sameXTicks = 0;
                        int direction = (random.nextInt() >>> 1) % 80;
                        opponentAttacking = true;
                        if(direction < 40)
                        {
                            if(playerX < 130)
                                playerX += 5;
                            else
                                playerX -= 5;
                        } else
                        if(playerX > 10)
                            playerX -= 5;
                        else
                            playerX += 5;
                    }
                }
            }
            if(fightStarted && roundActive)
            {
                // attackRange bounds the roll that moves the opponent, and attackStep bounds its
                // sideways offset from the player. With the default difficulty 2 they are 24 and
                // 8.
                if(difficulty == 1)
                {
                    attackRange = 17;
                    attackStep = 8;
                } else
                if(difficulty == 2)
                {
                    attackRange = 24;
                    attackStep = 8;
                } else
                {
                    attackRange = 35;
                    attackStep = 6;
                }
                int roll = (random.nextInt() >>> 1) % 30;
                // On a 0 to 29 roll the opponent moves only when 10 < roll < attackRange: 6
                // chances in 30 at difficulty 1, 13 at difficulty 2 and 19 otherwise.
                if(roll > 10 && roll < attackRange)
                {
                    int gapX = Math.abs(playerX - opponentX);
                    int gapY = Math.abs(playerY - opponentY);
                    // Being less than 14 px apart across and 15 px vertically starts an opponent
                    // punch.
                    if(gapX < 14 && gapY < 15)
                        opponentAttacking = true;
                    // targetX is playerX shifted 0 to attackStep - 1 px to a random side, and
                    // targetY keeps the opponent 5 px above the player.
                    int offset = (random.nextInt() >>> 1) % attackStep;
                    int side = (random.nextInt() >>> 1) % 2;
                    int targetX = 0;
                    switch(side)
                    {
                    case 0:
                        targetX = playerX - offset;
                        break;

                    case 1:
                        targetX = playerX + offset;
                        break;

                    default:
                        break;
                    }
                    int targetY = playerY - 5;
                    // Vertical steps are a fixed 5 px and are not stopped at targetY, so from 65
                    // toward a target of 67 the opponent goes to 70 and may step back later.
                    // Sideways steps are up to 8 px and stop exactly at targetX.
                    if(opponentY < targetY)
                        opponentY += 5;
                    else
                    if(opponentY > targetY)
                        opponentY -= 5;
                    if(opponentX < targetX)
                    {
                        opponentX += 8;
                        if(opponentX > targetX)
                            opponentX = targetX;
                    } else
                    if(opponentX > targetX)
                    {
                        opponentX -= 8;
                        if(opponentX < targetX)
                            opponentX = targetX;
                    }
                    // Clamps the opponent to x 10 to 130 and y 5 to 130. At x 10 or 130 it fails
                    // the position test below and is shocked unless the nudge moves it first.
                    if(opponentX < 10)
                        opponentX = 10;
                    if(opponentX > 130)
                        opponentX = 130;
                    if(opponentY <= 5)
                        opponentY = 5;
                    if(opponentY > 130)
                        opponentY = 130;
                }
                int chance = (random.nextInt() >>> 1) % 100;
                int threshold;
                if(difficulty == 1)
                    threshold = 25;
                else
                if(difficulty == 2)
                    threshold = 20;
                else
                    threshold = 15;
                // While the player is not on the ropes this nudge always runs. During a player
                // knockdown it runs only when the 0 to 99 roll beats 25, 20 or 15, by difficulty,
                // so the opponent can stay on the ropes and be shocked.
                if(chance > threshold || playerKnockdownTicks == 0)
                {
                    if(opponentX <= 10)
                        opponentX += 5;
                    else
                    if(opponentX >= 130)
                        opponentX -= 5;
                }
                // The opponent is drawn normally only strictly inside x 10 to 130 and below y 10;
                // anywhere else it takes the shock branch.
                if(opponentX > 10 && opponentX < 130 && opponentY > 10)
                {
                    if(opponentAttacking)
                    {
                        // The punch cycle lasts two frames: 0 goes to 1, the punch pose in which
                        // it can hit the player, then 1 goes back to 0, which clears
                        // opponentAttacking.
                        if(opponentHitState <= 0)
                        {
                            opponentHitState++;
                            if(opponentHitState >= 2)
                                opponentHitState = 2;
                        } else
                        if(opponentHitState <= 2)
                        {
                            opponentHitState--;
                            if(opponentHitState <= 0)
                            {
                                opponentHitState = 0;
                                opponentAttacking = false;
                            }
                        }
                        // The opponent faces the player: right-facing frames when its x is
                        // smaller, left-facing when larger, and left-facing frames chosen by
                        // vertical position when both x values match. In the punch pose, index 2
                        // is used when both share a row.
                        if(opponentX < playerX)
                        {
                            if(opponentHitState == 1 && opponentX == playerX && opponentY == playerY)
                                graphics.drawImage(opponentRightFrames[0], opponentX, opponentY, 20);
                            else
                            if(opponentHitState == 1 && opponentY >= playerY + 5)
                                graphics.drawImage(opponentRightFrames[opponentHitState], opponentX, opponentY, 20);
                            else
                            if(opponentHitState == 1 && opponentY == playerY)
                                graphics.drawImage(opponentRightFrames[2], opponentX, opponentY, 20);
                            else
                                graphics.drawImage(opponentRightFrames[opponentHitState], opponentX, opponentY, 20);
                        } else
                        if(opponentX > playerX)
                        {
                            if(opponentHitState == 1 && opponentX == playerX && opponentY == playerY)
                                graphics.drawImage(opponentLeftFrames[0], opponentX, opponentY, 20);
                            else
                            if(opponentHitState == 1 && opponentY >= playerY + 5)
                                graphics.drawImage(opponentLeftFrames[opponentHitState], opponentX, opponentY, 20);
                            else
                            if(opponentHitState == 1 && opponentY == playerY)
                                graphics.drawImage(opponentLeftFrames[2], opponentX, opponentY, 20);
                            else
                                graphics.drawImage(opponentLeftFrames[opponentHitState], opponentX, opponentY, 20);
                        } else
                        if(opponentY == playerY)
                            graphics.drawImage(opponentLeftFrames[0], opponentX, opponentY, 20);
                        else
                        if(opponentY > playerY + 5)
                            graphics.drawImage(opponentLeftFrames[1], opponentX, opponentY, 20);
                        else
                            graphics.drawImage(opponentLeftFrames[2], opponentX, opponentY, 20);
                    } else
                    {
                        // Player hits are checked here, before the player's stance is advanced
                        // later in this frame, so playerStance == 1 is the punch pose left by the
                        // previous frame.
                        distanceX = Math.abs(playerX - opponentX);
                        distanceY = Math.abs(opponentY - playerY);
                        // A full hit needs 5 to 9 px across and 1 to 17 px vertically. It scores
                        // 2, adds 3 to opponentEnergy, sends the block effect up from the opponent
                        // and counts toward the red combo. Example: player at (70,90) and opponent
                        // at (77,80) give distanceX 7 and distanceY 10, a full hit.
                        if(playerStance == 1 && distanceX > 4 && distanceX < 10 && distanceY > 0 && distanceY < 18)
                        {
                            punchY = opponentY;
                            punchX = opponentX;
                            punchActive = true;
                            score += 2;
                            if(soundOn)
                            {
                                soundManager.stopAll();
                                soundManager.playPunch();
                            }
                            opponentEnergy += 3;
                            graphics.drawImage(redImage, 3, 186, 20);
                            graphics.drawImage(opponentBackImage, opponentX, opponentY, 20);
                            hitCount++;
                            // Every third full hit in a row adds 2 more points and starts a red
                            // bingo rising from the opponent's row. Each full hit also resets the
                            // opponent's combo counter.
                            if(hitCount == 3)
                            {
                                redBingoActive = true;
                                hitCount = 0;
                                score += 2;
                                if(soundOn)
                                {
                                    soundManager.stopAll();
                                    soundManager.playBingo();
                                }
                                redBingoY = opponentY;
                            }
                            punchCount = 0;
                            // A hit knocks the opponent 8 px up while its y is over 5.
                            if(opponentY > 5)
                                opponentY -= 8;
                        } else
                        if(playerStance == 1 && distanceX > -1 && distanceX < 4 && distanceY > -1 && distanceY < 15)
                        {
                            score++;
                            if(soundOn)
                            {
                                soundManager.stopAll();
                                soundManager.playPunch();
                            }
                            if(opponentY > 5)
                                opponentY -= 8;
                            punchY = opponentY;
                            punchX = opponentX;
                            punchActive = true;
                            opponentEnergy += 3;
                            graphics.drawImage(opponentBackImage, opponentX, opponentY, 20);
                        } else
                        {
                            graphics.drawImage(opponentIdleImage, opponentX, opponentY, 20);
                        }
                    }
                } else
                {
                    // The opponent flashes between the shock and idle images on alternate frames,
                    // with the shock sound on each. Every fourth frame pushes it 10 px off the
                    // side rope, or down from the top when its y is 5 or less, possibly pushing
                    // the player down too, and adds 2 points and 3 opponentEnergy.
                    opponentShockTicks++;
                    if(soundOn)
                    {
                        soundManager.stopAll();
                        soundManager.playShock();
                    }
                    if(frameCounter % 2 == 0)
                        graphics.drawImage(opponentShockImage, opponentX, opponentY, 20);
                    else
                        graphics.drawImage(opponentIdleImage, opponentX, opponentY, 20);
                    if(opponentShockTicks >= 4)
                    {
                        if(opponentX <= 10)
                            opponentX += 10;
                        else
                        if(opponentX >= 130)
                            opponentX -= 10;
                        else
                        if(opponentY <= 5)
                        {
                            opponentY += 10;
                            if(opponentY <= playerY + 5)
                                playerY += 10;
                        }
                        opponentShockTicks = 0;
                        score += 2;
                        opponentEnergy += 3;
                    }
                }
                // The block effect rises 20 px per frame from the hit opponent and is parked 30 px
                // below the screen once it reaches y 20 or above. Anchor 3 is HCENTER | VCENTER,
                // so the image is centered on punchX, punchY.
                if(punchActive)
                {
                    punchY -= 20;
                    graphics.setColor(0, 0, 0);
                    if(animFrame % 2 == 0)
                        graphics.drawImage(blockImage, punchX, punchY, 3);
                    else
                        graphics.drawImage(blockImage, punchX, punchY, 3);
                    if(punchY <= 20)
                    {
                        punchY = getHeight() + 30;
                        punchActive = false;
                    }
                }
                // The blue blow effect falls 20 px per frame from where the player was hit, ends
                // 60 px above the bottom of the screen and resets blowY to 55.
                if(blowActive)
                {
                    blowY += 20;
                    graphics.setColor(0, 0, 0);
                    if(animFrame % 2 == 0)
                        graphics.drawImage(bamBlueImage, blowX, blowY, 3);
                    else
                        graphics.drawImage(bamBlueImage, blowX, blowY, 3);
                    if(blowY >= getHeight() - 60)
                    {
                        blowY = 55;
                        blowActive = false;
                    }
                }
            }
            // movePlayer runs a second time on each frame of state 4 or 7, so a held direction in
            // an active round moves the player up to 10 px per frame.
            movePlayer();
            // The player is not left exactly 5 px above the opponent: they are moved 10 px down,
            // to 5 px below.
            if(playerY + 5 == opponentY)
                playerY += 10;
            if(!fightStarted)
                graphics.drawImage(opponentIdleImage, opponentX, opponentY, 20);
            // The player is in play only strictly inside x 10 to 130 and above y 135. movePlayer
            // clamps x to 10 and 135 and y to 135, so walking into the left, right or bottom rope
            // leads to the knockdown branch below.
            if(playerX > 10 && playerX < 130 && playerY < 135)
            {
                // Mirrors the opponent's cycle: stance 0 goes to 1, then back to 0, clearing
                // playerPunching, so each punch key gives one punch-pose frame.
                if(playerPunching && roundActive)
                {
                    if(playerStance <= 0)
                    {
                        playerStance++;
                        if(playerStance >= 2)
                            playerStance = 2;
                    } else
                    if(playerStance <= 2)
                    {
                        playerStance--;
                        if(playerStance <= 0)
                        {
                            playerStance = 0;
                            playerPunching = false;
                        }
                    }
                    if(playerX < opponentX && roundActive)
                    {
                        if(playerStance == 1 && playerX == opponentX && playerY == opponentY)
                            graphics.drawImage(playerRightFrames[0], playerX, playerY, 20);
                        else
                        if(playerStance == 1 && playerY >= opponentY + 5)
                            graphics.drawImage(playerRightFrames[playerStance], playerX, playerY, 20);
                        else
                        if(playerStance == 1 && playerY == opponentY)
                            graphics.drawImage(playerRightFrames[2], playerX, playerY, 20);
                        else
                            graphics.drawImage(playerRightFrames[playerStance], playerX, playerY, 20);
                    } else
                    if(playerX > opponentX && roundActive)
                    {
                        if(playerStance == 1 && playerX == opponentX && playerY == opponentY)
                            graphics.drawImage(playerLeftFrames[0], playerX, playerY, 20);
                        else
                        if(playerStance == 1 && playerY >= opponentY + 5)
                            graphics.drawImage(playerLeftFrames[playerStance], playerX, playerY, 20);
                        else
                        if(playerStance == 1 && playerY == opponentY)
                            graphics.drawImage(playerLeftFrames[2], playerX, playerY, 20);
                        else
                            graphics.drawImage(playerLeftFrames[playerStance], playerX, playerY, 20);
                    } else
                    if(playerY == opponentY && roundActive)
                        graphics.drawImage(playerLeftFrames[0], playerX, playerY, 20);
                    else
                    if(playerY > opponentY + 5)
                        graphics.drawImage(playerLeftFrames[1], playerX, playerY, 20);
                    else
                        graphics.drawImage(playerLeftFrames[2], playerX, playerY, 20);
                } else
                {
                    // Opponent hits land only while the player is not punching and
                    // opponentHitState is 1, the punch pose set earlier this frame. A full hit, 5
                    // to 9 px across and 0 to 17 px vertically, costs 3 energy, adds 2 to
                    // bonusScore, starts the blue blow effect, pushes the player 8 px down and
                    // counts toward the blue combo.
                    distanceX = Math.abs(playerX - opponentX);
                    distanceY = Math.abs(opponentY - playerY);
                    if(opponentHitState == 1 && distanceX > 4 && distanceX < 10 && distanceY > -1 && distanceY < 18 && roundActive)
                    {
                        bonusScore += 2;
                        if(soundOn)
                        {
                            soundManager.stopAll();
                            soundManager.playPunch();
                        }
                        punchCount++;
                        // Every third full opponent hit in a row adds 5 to bonusScore and starts a
                        // blue bingo falling from the player's row.
                        if(punchCount == 3)
                        {
                            blueBingoActive = true;
                            punchCount = 0;
                            bonusScore += 5;
                            if(soundOn)
                            {
                                soundManager.stopAll();
                                soundManager.playBingo();
                            }
                            blueBingoY = playerY;
                        }
                        hitCount = 0;
                        playerEnergy -= 3;
                        blowActive = true;
                        blowY = playerY;
                        blowX = playerX;
                        graphics.drawImage(greenImage, 154, 186, 20);
                        graphics.drawImage(playerBackImage, playerX, playerY, 20);
                        if(playerY < 135)
                            playerY += 8;
                    } else
                    if(opponentHitState == 1 && distanceX < 4 && distanceY > -1 && distanceY < 18 && roundActive)
                    {
                        if(playerY < 135)
                            playerY += 8;
                        bonusScore++;
                        if(soundOn)
                        {
                            soundManager.stopAll();
                            soundManager.playPunch();
                        }
                        blowActive = true;
                        blowY = playerY;
                        blowX = playerX;
                        playerEnergy -= 3;
                        graphics.drawImage(playerBackImage, playerX, playerY, 20);
                    } else
                    if(fightStarted)
                        graphics.drawImage(playerIdleImage, playerX, playerY, 20);
                }
            } else
            {
                // The player flashes and the shock sound plays on each frame on the ropes. Every
                // fourth frame costs 3 energy and moves the player 5 px off the rope: right from x
                // 10, left from 130, up from y 135.
                playerKnockdownTicks++;
                if(soundOn)
                {
                    soundManager.stopAll();
                    soundManager.playShock();
                }
                if(frameCounter % 2 == 0)
                    graphics.drawImage(playerShockImage, playerX, playerY, 20);
                else
                    graphics.drawImage(playerIdleImage, playerX, playerY, 20);
                if(playerKnockdownTicks >= 4)
                {
                    playerKnockdownTicks = 0;
                    playerEnergy -= 3;
                    if(playerX <= 10)
                        playerX += 5;
                    else
                    if(playerX >= 130)
                        playerX -= 5;
                    else
                    if(playerY >= 135)
                        playerY -= 5;
                }
            }
            // Bell and start graphics before the round begins.
            if(fightStarted && !roundActive)
            {
                if(soundOn)
                {
                    soundManager.stopAll();
                    soundManager.playBell();
                }
                graphics.drawImage(playerIdleImage, playerX, playerY, 20);
                graphics.drawImage(opponentIdleImage, opponentX, opponentY, 20);
                // resetGame sets roundStartTicks to -10. At +5 per frame it reaches 80 after 18
                // frames, about 2.25 s, while the bell sounds each frame. Stage 1 then shows the
                // first bang for a single frame, and stage 2 shows the second and sets
                // roundActive, which ends this block on the next frame.
                roundStartTicks += 5;
                if(roundStartStage == 0 && roundStartTicks >= 80)
                    roundStartStage = 1;
                switch(roundStartStage)
                {
                case 1:
                    graphics.drawImage(bang1Image, 20, 20, 20);
                    roundStartStage = 2;
                    break;

                case 2:
                    graphics.drawImage(bang2Image, 20, 20, 20);
                    roundActive = true;
                    break;

                default:
                    break;
                }
            }
            // Seconds under 10 get a leading zero, so 2 minutes 5 seconds reads " 2 : 05". Anchor
            // 24 is TOP | RIGHT, so the text ends at x 104.
            if(fightStarted)
            {
                graphics.setColor(0, 0, 0);
                if(seconds < 10)
                    graphics.drawString(" " + minutes + " : 0" + seconds, 104, 192, 24);
                else
                    graphics.drawString(" " + minutes + " : " + seconds, 104, 192, 24);
            }
            // The red bingo rises 20 px per frame from the opponent's row at punchX and stops at y
            // 20 or above. The blue one below falls from the player's row at blowX and stops 60 px
            // above the bottom.
            if(redBingoActive)
            {
                redBingoY -= 20;
                graphics.setColor(0, 0, 0);
                if(animFrame % 2 == 0)
                    graphics.drawImage(bingoRedImage, punchX, redBingoY, 3);
                else
                    graphics.drawImage(bingoRedImage, punchX - 15, redBingoY, 3);
                if(redBingoY <= 20)
                {
                    redBingoY = getHeight() + 30;
                    redBingoActive = false;
                }
            }
            if(blueBingoActive)
            {
                blueBingoY += 20;
                graphics.setColor(0, 0, 0);
                if(animFrame % 2 == 0)
                    graphics.drawImage(bingoBlueImage, blowX, blueBingoY, 3);
                else
                    graphics.drawImage(bingoBlueImage, blowX - 15, blueBingoY, 3);
                if(blueBingoY >= getHeight() - 60)
                {
                    blueBingoY = getHeight() + 30;
                    blueBingoActive = false;
                    return;
                }
            }
            break;

        case 5:
            drawBackground(graphics);
            return;

        case 6:
            drawPauseMenu(graphics);
            return;

        case 21:
            return;

        case 31:
            drawHelpPage2(graphics);
            return;

        case 32:
            drawHelpPage3(graphics);
            return;

        case 61:
            drawAbout(graphics);
            return;

        case 62:
            drawAbout(graphics);
            return;

        case 71:
            // The lose jingle is requested on the first two frames only. In keyReleased, the
            // select key or key code -6 calls resetGame and returns to the main menu or the pause
            // menu.
            if(endTicks < 2 && soundOn)
            {
                soundManager.playGameLoose();
                endTicks++;
            }
            graphics.drawImage(loseImage, 0, 0, 20);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.setColor(255, 255, 255);
            graphics.drawString("Ok", 5, screenHeight - 14, 20);
            return;

        case 72:
            if(endTicks < 2 && soundOn)
            {
                soundManager.playGameWin();
                endTicks++;
            }
            graphics.drawImage(winImage, 0, 0, 20);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.setColor(255, 255, 255);
            graphics.drawString("Next", 5, screenHeight - 14, 20);
            // "Best time" flashes every fourth frame when this fight's time in hundredths is at
            // most bestTime: 2:15 gives 2 * 6000 + 15 * 100 = 13500. With no stored time, bestTime
            // 0 matches only a 0:00 fight. In keyReleased, only key code -6 acts on this screen.
            if(minutes * 60 * 100 + seconds * 100 <= bestTime && frameCounter % 4 == 0)
            {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                graphics.drawString("Best time", getWidth() / 2, 16, 17);
                return;
            }
            break;

        case 73:
            // Shows only the ring background; a select release calls resetGame and goes to the
            // main menu or the pause menu.
            graphics.drawImage(insideImage, 0, 0, 20);
            System.out.println("case1111111111111 73");
            return;

        case 99:
            drawOpponentSelect(graphics);
            return;

        case 200:
            drawExitPrompt(graphics);
            return;

        case 221:
            drawSettings(graphics);
            return;

        case 354:
            drawVersusScreen(graphics);
            return;

        default:
            break;
        }
    }

    /**
     * Fixed list of key bindings. Key code -7 in keyReleased returns to the main menu or the pause
     * menu.
     */
    private final void drawControls(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setColor(18, 150, 13);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.drawString("Game controls", screenWidth / 2, 39, 17);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.drawString("Key               Action", 18, 60, 20);
        graphics.drawString("2/Up            - Move up", 18, 75, 20);
        graphics.drawString("4/Left          - Move left", 18, 90, 20);
        graphics.drawString("6/Right         - Move right", 18, 105, 20);
        graphics.drawString("8/Down         - Move down", 18, 120, 20);
        graphics.drawString("5/Joystik       - Punch", 18, 135, 20);
        graphics.drawString("Right Soft Key  - Pause", 18, 150, 20);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0);
        graphics.drawString("Menu", getWidth() - 35, screenHeight - 12, 20);
    }

    /**
     * Names sit in two columns at x 15 and 105, in five rows from y 65 in 20 px steps. Even
     * menuSelection values are in the left column, so index i is on row i / 2. The selected name
     * is redrawn in white over the gold list, and the order must match the switch in
     * drawVersusScreen, which uses the same index.
     */
    private final void drawOpponentSelect(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(226, 186, 63);
        graphics.drawString("Select  Opponent", screenWidth / 2, 38, 17);
        graphics.setColor(226, 186, 63);
        graphics.drawString("D' KING", 15, 65, 20);
        graphics.drawString("CAPILA", 105, 65, 20);
        graphics.drawString("THE GREAT", 15, 85, 20);
        graphics.drawString("POPOY", 105, 85, 20);
        graphics.drawString("FLASH", 15, 105, 20);
        graphics.drawString("SINGIN", 105, 105, 20);
        graphics.drawString("STRIKER", 15, 125, 20);
        graphics.drawString("BAGA", 105, 125, 20);
        graphics.drawString("ELIMINATOR", 15, 145, 20);
        graphics.drawString("JONJON", 105, 145, 20);
        graphics.setColor(255, 255, 255);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        switch(menuSelection)
        {
        default:
            break;

        case 0:
            graphics.setColor(255, 255, 255);
            graphics.drawString("D' KING", 15, 65, 20);
            break;

        case 1:
            graphics.setColor(255, 255, 255);
            graphics.drawString("CAPILA", 105, 65, 20);
            break;

        case 2:
            graphics.setColor(255, 255, 255);
            graphics.drawString("THE GREAT", 15, 85, 20);
            break;

        case 3:
            graphics.setColor(255, 255, 255);
            graphics.drawString("POPOY", 105, 85, 20);
            break;

        case 4:
            graphics.setColor(255, 255, 255);
            graphics.drawString("FLASH", 15, 105, 20);
            break;

        case 5:
            graphics.setColor(255, 255, 255);
            graphics.drawString("SINGIN", 105, 105, 20);
            break;

        case 6:
            graphics.setColor(255, 255, 255);
            graphics.drawString("STRIKER", 15, 125, 20);
            break;

        case 7:
            graphics.setColor(255, 255, 255);
            graphics.drawString("BAGA", 105, 125, 20);
            break;

        case 8:
            graphics.setColor(255, 255, 255);
            graphics.drawString("ELIMINATOR", 15, 145, 20);
            break;

        case 9:
            graphics.setColor(255, 255, 255);
            graphics.drawString("JONJON", 105, 145, 20);
            break;
        }
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0);
        graphics.drawString("Menu", getWidth() - 35, screenHeight - 12, 20);
        graphics.drawString("Select", 5, screenHeight - 12, 20);
    }

    /**
     * Eight items 17 px apart from y 45, in the same order as the case numbers for screenState 6
     * in keyReleased. The selected item gets glove cursors on both sides, 3 px above its text, and
     * is redrawn in bright green.
     */
    private final void drawPauseMenu(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(18, 150, 13);
        graphics.drawString("Continue", screenWidth / 2, 45, 17);
        graphics.drawString("New game", screenWidth / 2, 62, 17);
        graphics.drawString("Help", screenWidth / 2, 79, 17);
        graphics.drawString("Game controls", screenWidth / 2, 96, 17);
        graphics.drawString("Best time", screenWidth / 2, 113, 17);
        graphics.drawString("Settings", screenWidth / 2, 130, 17);
        graphics.drawString("About", screenWidth / 2, 147, 17);
        graphics.drawString("Exit", screenWidth / 2, 164, 17);
        graphics.setColor(0);
        graphics.drawString("Select", 5, screenHeight - 12, 20);
        switch(menuSelection)
        {
        default:
            break;

        case 0:
            graphics.drawImage(gloveCursorImage, 35, 42, 20);
            graphics.drawImage(gloveCursorAltImage, 120, 42, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Continue", screenWidth / 2, 45, 17);
            break;

        case 1:
            graphics.drawImage(gloveCursorImage, 25, 59, 20);
            graphics.drawImage(gloveCursorAltImage, 130, 59, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("New game", screenWidth / 2, 62, 17);
            break;

        case 2:
            graphics.drawImage(gloveCursorImage, 45, 76, 20);
            graphics.drawImage(gloveCursorAltImage, 110, 76, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Help", screenWidth / 2, 79, 17);
            break;

        case 3:
            graphics.drawImage(gloveCursorImage, 15, 93, 20);
            graphics.drawImage(gloveCursorAltImage, 140, 93, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Game controls", screenWidth / 2, 96, 17);
            break;

        case 4:
            graphics.drawImage(gloveCursorImage, 25, 110, 20);
            graphics.drawImage(gloveCursorAltImage, 130, 110, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Best time", screenWidth / 2, 113, 17);
            break;

        case 5:
            graphics.drawImage(gloveCursorImage, 35, 127, 20);
            graphics.drawImage(gloveCursorAltImage, 120, 127, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Settings", screenWidth / 2, 130, 17);
            break;

        case 6:
            graphics.drawImage(gloveCursorImage, 35, 144, 20);
            graphics.drawImage(gloveCursorAltImage, 120, 144, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("About", screenWidth / 2, 147, 17);
            break;

        case 7:
            graphics.drawImage(gloveCursorImage, 45, 161, 20);
            graphics.drawImage(gloveCursorAltImage, 115, 161, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Exit", screenWidth / 2, 164, 17);
            break;
        }
    }

    /**
     * Shows the stored name and best time on the menu background. "Menu" marks the way back, and
     * key code -7 leaves through keyReleased, which also stops the hall music.
     */
    public final void drawBestTime(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(18, 150, 13);
        graphics.drawString("Best time", screenWidth / 2, 42, 17);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        try
        {
            // Any exception while reading the name field is ignored and leaves displayName
            // unchanged. It becomes "Anon" only for an empty name; otherwise it keeps whatever
            // value it holds, "***" right after resetGame.
            playerName = KamaoMIDlet.nameField.getString();
            if(playerName.equals(""))
                displayName = "Anon";
        }
        catch(Exception exception) { }
        // bestTime is stored in hundredths of a second.
        int bestMinutes = bestTime / 6000;
        // For 13500 hundredths: 13500 / 6000 = 2 minutes and (13500 - 12000) / 100 = 15 seconds.
        // Seconds are not zero-padded, so 2:05 shows as "2 : 5".
        int bestSeconds = (bestTime - bestMinutes * 6000) / 100;
        graphics.drawString("Name  " + displayName, screenWidth / 2, 80, 17);
        graphics.drawString("Time  " + bestMinutes + " : " + bestSeconds, screenWidth / 2, 95, 17);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0);
        graphics.drawString("Menu", getWidth() - 35, screenHeight - 12, 20);
    }

    /**
     * Draws up to the first eight of the fifteen aboutLines. y grows by 13 before each line that
     * is drawn, so the first is at 63, and null lines are skipped without leaving a gap.
     */
    public final void drawAbout(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(18, 150, 13);
        graphics.drawString("About", screenWidth / 2, 45, 17);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int y = 50;
        for(int line = 0; line < 8; line++)
            if(aboutLines[line] != null)
                graphics.drawString(aboutLines[line], 19, y += 13, 20);

        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0);
        graphics.drawString("Menu", getWidth() - 35, screenHeight - 12, 20);
    }

    /**
     * Moves the player 5 px in one direction per call, checking left, right, up and down in that
     * order. The direction taken clears the other three flags, so a second held direction is
     * dropped. Nothing moves while the player is on the ropes or before roundActive.
     */
    public final void movePlayer()
    {
        if(moveLeft && playerKnockdownTicks == 0 && fightStarted && roundActive)
        {
            playerX -= 5;
            if(playerX < 10)
                playerX = 10;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            return;
        }
        if(moveRight && playerKnockdownTicks == 0 && fightStarted && roundActive)
        {
            playerX += 5;
            if(playerX >= 135)
                playerX = 135;
            moveLeft = false;
            moveUp = false;
            moveDown = false;
            return;
        }
        if(moveUp && playerKnockdownTicks == 0 && fightStarted && roundActive)
        {
            // The player moves up only while at least 5 px below the opponent's y. From 70, with
            // the opponent at 65, one step reaches 65; the difference is then 0 and moveUp is
            // cleared.
            if(playerY - opponentY < 5)
            {
                moveUp = false;
            } else
            {
                playerY -= 5;
                if(playerY < -5)
                    playerY = -5;
            }
            moveDown = false;
            moveRight = false;
            moveLeft = false;
            return;
        }
        if(moveDown && playerKnockdownTicks == 0 && fightStarted && roundActive)
        {
            playerY += 5;
            if(playerY > 135)
                playerY = 135;
            moveUp = false;
            moveRight = false;
            moveLeft = false;
        }
    }

    /**
     * Acts only when keyLock is 0 and sets it to 1, so one press is handled per release. Menu
     * cursors wrap: 0 to 6 on the main menu, 0 to 2 in settings, 0 to 7 in the pause menu and 0 to
     * 9 in opponent select. Fight keys are handled only for screenState 4.
     */
    public final void keyPressed(int keyCode)
    {
        if(keyLock == 0)
        {
            keyLock = 1;
            if(screenState == 1)
            {
                if(keyCode == upKeyCode)
                {
                    if(menuSelection > 0)
                    {
                        menuSelection--;
                        return;
                    }
                    menuSelection = 6;
                    return;
                }
                if(keyCode == downKeyCode)
                {
                    if(menuSelection < 6)
                    {
                        menuSelection++;
                        return;
                    }
                    menuSelection = 0;
                    return;
                }
            } else
            if(screenState == 221)
            {
                if(keyCode == upKeyCode)
                {
                    if(menuSelection > 0)
                    {
                        menuSelection--;
                        return;
                    }
                    menuSelection = 2;
                    return;
                }
                if(keyCode == downKeyCode)
                {
                    if(menuSelection < 2)
                    {
                        menuSelection++;
                        return;
                    }
                    menuSelection = 0;
                    return;
                }
            } else
            if(screenState == 4)
            {
                // && binds tighter than ||, so the fixed codes -3, -4, -1 and -2 and the digit key
                // names always count, while the device's game-action code counts only once
                // roundActive is set. Each direction clears the other three flags.
                if(keyCode == -3 || getKeyName(keyCode).equals("4") || keyCode == leftKeyCode && roundActive)
                {
                    moveLeft = true;
                    moveRight = false;
                    moveUp = false;
                    moveDown = false;
                    return;
                }
                if(keyCode == -4 || getKeyName(keyCode).equals("6") || keyCode == rightKeyCode && roundActive)
                {
                    moveRight = true;
                    moveLeft = false;
                    moveUp = false;
                    moveDown = false;
                    return;
                }
                if(keyCode == -1 || getKeyName(keyCode).equals("2") || keyCode == upKeyCode && roundActive)
                {
                    moveUp = true;
                    moveLeft = false;
                    moveRight = false;
                    moveDown = false;
                    return;
                }
                if(keyCode == -2 || getKeyName(keyCode).equals("8") || keyCode == downKeyCode && roundActive)
                {
                    moveDown = true;
                    moveUp = false;
                    moveRight = false;
                    moveLeft = false;
                    return;
                }
                // The "5" digit key always starts a punch. The select key punches only once
                // fightStarted is set. The punch animation itself advances only while roundActive.
                if(keyCode == KEY_NUM5 || keyCode == selectKeyCode && fightStarted || keyCode == KEY_NUM5 && roundActive)
                {
                    playerPunching = true;
                    return;
                }
            } else
            if(screenState == 6)
            {
                if(keyCode == upKeyCode)
                {
                    if(menuSelection > 0)
                    {
                        menuSelection--;
                        return;
                    }
                    menuSelection = 7;
                    return;
                }
                if(keyCode == downKeyCode)
                {
                    if(menuSelection < 7)
                    {
                        menuSelection++;
                        return;
                    }
                    menuSelection = 0;
                    return;
                }
            } else
            if(screenState == 99)
            {
                if(keyCode == upKeyCode)
                {
                    if(menuSelection > 0)
                    {
                        menuSelection--;
                        return;
                    }
                    menuSelection = 9;
                    return;
                }
                if(keyCode == downKeyCode)
                {
                    if(menuSelection < 9)
                    {
                        menuSelection++;
                        return;
                    }
                    menuSelection = 0;
                }
            }
        }
    }

    /**
     * When the canvas is hidden in the middle of a fight, it switches to the pause menu with the
     * cursor on Continue and marks the game paused, so the fight does not run while hidden.
     */
    public final void hideNotify()
    {
        if(screenState == 4 || screenState == 7)
        {
            paused = true;
            screenState = 6;
            menuSelection = 0;
        }
        repaint();
    }

    /**
     * Makes screen changes on release, but only after keyPressed has set keyLock, and clears the
     * lock at its end. Direction releases stop movement in a fight, the select key and key code -6
     * confirm, and key code -7 goes back, mostly to the pause menu when paused and to the main
     * menu otherwise.
     */
    public final void keyReleased(int keyCode)
    {
        if(keyLock == 1)
        {
            // These returns skip the keyLock reset at the end, so keyPressed stays blocked. On the
            // title screen that lasts until a select release; on the versus screen it lasts until
            // the first release after the fight has begun.
            if(screenState == 0 && keyCode != selectKeyCode)
                return;
            if(screenState == 354)
                return;
            // A release clears only its own direction flag; the others were already cleared when
            // that direction was pressed.
            if(screenState == 4)
            {
                if(keyCode == leftKeyCode || getKeyName(keyCode).equals("4"))
                    moveLeft = false;
                else
                if(keyCode == rightKeyCode || getKeyName(keyCode).equals("6"))
                    moveRight = false;
                else
                if(keyCode == upKeyCode || getKeyName(keyCode).equals("2"))
                    moveUp = false;
                else
                if(keyCode == downKeyCode || getKeyName(keyCode).equals("8"))
                    moveDown = false;
            }
            // On the settings, help, exit and won screens only key code -6 confirms; the select
            // key acts on the screens below.
            if(keyCode == selectKeyCode)
            {
                if(screenState == 0)
                {
                    // Leaving the title stops its music before the menu or the pause menu is
                    // shown.
                    soundManager.stopAll();
                    if(!paused)
                        screenState = 1;
                    else
                        screenState = 6;
                } else
                if(screenState == 5)
                {
                    if(!paused)
                        screenState = 1;
                    else
                        screenState = 6;
                } else
                if(screenState == 1)
                {
                    switch(menuSelection)
                    {
                    case 0:
                        // New game calls resetGame, clears paused and opens opponent select with
                        // the cursor on the first name.
                        resetGame();
                        paused = false;
                        System.gc();
                        screenState = 99;
                        menuSelection = 0;
                        break;

                    case 1:
                        screenState = 3;
                        break;

                    case 2:
                        screenState = 2;
                        break;

                    case 3:
                        screenState = -2;
                        break;

                    case 4:
                        screenState = 221;
                        menuSelection = 0;
                        break;

                    case 5:
                        screenState = 61;
                        break;

                    case 6:
                        screenState = 200;
                        break;

                    default:
                        break;
                    }
                } else
                if(screenState == 6)
                {
                    switch(menuSelection)
                    {
                    case 0:
                        paused = false;
                        screenState = 4;
                        break;

                    case 1:
                        resetGame();
                        paused = false;
                        System.gc();
                        screenState = 99;
                        menuSelection = 0;
                        break;

                    case 2:
                        screenState = 3;
                        break;

                    case 3:
                        screenState = 2;
                        break;

                    case 4:
                        screenState = -2;
                        break;

                    case 5:
                        menuSelection = 0;
                        screenState = 221;
                        break;

                    case 6:
                        screenState = 61;
                        break;

                    case 7:
                        screenState = 200;
                        break;

                    default:
                        break;
                    }
                } else
                if(screenState == 99)
                {
                    switch(menuSelection)
                    {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        // Any opponent index resets the high-score jingle count, calls resetGame
                        // and opens the name form through state -1. menuSelection is left as it
                        // is, so drawVersusScreen can name the chosen opponent.
                        hiscorePlayCount = 0;
                        resetGame();
                        screenState = -1;
                        break;

                    default:
                        break;
                    }
                } else
                if(screenState == 21)
                {
                    // Screen 21 draws nothing, and a select release goes straight to the pause
                    // menu.
                    screenState = 6;
                } else
                if(screenState == 71)
                {
                    resetGame();
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        menuSelection = 0;
                        screenState = 6;
                    }
                } else
                if(screenState == 73)
                {
                    resetGame();
                    if(!paused)
                        screenState = 1;
                    else
                        screenState = 6;
                }
            } else
            if(keyCode == -6)
            {
                // Key code -6 on opponent select does the same as the select key.
                if(screenState == 99)
                {
                    switch(menuSelection)
                    {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        hiscorePlayCount = 0;
                        resetGame();
                        screenState = -1;
                        break;

                    default:
                        break;
                    }
                } else
                if(screenState == 200)
                {
                    // Key code -6 on the exit prompt quits through the MIDlet.
                    midlet.quitGame();
                } else
                if(screenState == 3)
                {
                    // Key code -6 steps through the help pages 3, 31 and 32; page 32 has no next
                    // page.
                    screenState = 31;
                } else
                if(screenState == 31)
                {
                    screenState = 32;
                } else
                if(screenState == 221)
                {
                    // Item 0 toggles sound and saves it as 1 or 0. Item 1 deletes the saved data,
                    // reloads the score and shows the best time screen. Item 2 goes back.
                    switch(menuSelection)
                    {
                    case 0:
                        if(!soundOn)
                        {
                            soundOn = true;
                            recordStore.saveSettings(1);
                        } else
                        if(soundOn)
                        {
                            soundOn = false;
                            recordStore.saveSettings(0);
                        }
                        break;

                    case 1:
                        recordStore.deleteSaveData();
                        recordStore.loadScore();
                        screenState = -2;
                        break;

                    case 2:
                        if(!paused)
                        {
                            screenState = 1;
                            menuSelection = 0;
                        } else
                        {
                            screenState = 6;
                            menuSelection = 0;
                        }
                        break;

                    default:
                        break;
                    }
                } else
                if(screenState == 1 && !recordStore.loaded)
                {
                    // Same actions as the select key on the main menu, allowed only while
                    // recordStore.loaded is false, which paint sets on every main-menu frame.
                    switch(menuSelection)
                    {
                    case 0:
                        resetGame();
                        paused = false;
                        System.gc();
                        screenState = 99;
                        menuSelection = 0;
                        break;

                    case 1:
                        screenState = 3;
                        break;

                    case 2:
                        screenState = 2;
                        break;

                    case 3:
                        screenState = -2;
                        break;

                    case 4:
                        screenState = 221;
                        menuSelection = 0;
                        break;

                    case 5:
                        screenState = 61;
                        break;

                    case 6:
                        screenState = 200;
                        break;

                    default:
                        break;
                    }
                } else
                if(screenState == 6)
                {
                    switch(menuSelection)
                    {
                    case 0:
                        paused = false;
                        screenState = 4;
                        break;

                    case 1:
                        resetGame();
                        paused = false;
                        System.gc();
                        screenState = 99;
                        break;

                    case 2:
                        screenState = 3;
                        break;

                    case 3:
                        screenState = 2;
                        break;

                    case 4:
                        screenState = -2;
                        break;

                    case 5:
                        menuSelection = 0;
                        screenState = 221;
                        break;

                    case 6:
                        screenState = 61;
                        break;

                    case 7:
                        screenState = 200;
                        break;

                    default:
                        break;
                    }
                } else
                if(screenState == 71)
                {
                    resetGame();
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        menuSelection = 0;
                        screenState = 6;
                    }
                } else
                if(screenState != 4 && screenState != 101 && screenState == 72)
                {
                    // Times are compared in hundredths of a second.
                    if(minutes * 60 * 100 + seconds * 100 > bestTime && bestTime != 0)
                    {
                        screenState = 1;
                    } else
                    {
                        RecordStoreManager.initialScore = minutes * 60 * 100 + seconds * 100;
                        recordStore.saveScore();
                        recordStore.loadScore();
                        screenState = -2;
                    }
                }
            }
            if(keyCode == -7)
            {
                if(screenState == 200)
                {
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 3)
                {
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 31)
                {
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 32)
                {
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == -2)
                {
                    // Leaving the best time screen stops the hall music and resets hallPlayCount,
                    // so the music starts again on the next visit.
                    soundManager.stopAll();
                    hallPlayCount = 0;
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 2)
                {
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 61)
                {
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 4)
                {
                    // Back in a fight pauses it. Before the versus intro has set fightStarted it
                    // goes to the main menu instead of the pause menu.
                    paused = true;
                    if(!fightStarted)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 99)
                {
                    if(!paused)
                    {
                        screenState = 1;
                        menuSelection = 0;
                    } else
                    {
                        screenState = 6;
                        menuSelection = 0;
                    }
                } else
                if(screenState == 221 || screenState == 99)
                {
                    return;
                }
            }
            // Clearing the lock lets the next keyPressed act.
            keyLock = 0;
        }
    }

    /**
     * Shows helpLines 0 to 5 at 16 px spacing from y 55. Pages two and three continue with 6 to 11
     * and 12 onward, and y advances even for null lines, so each line keeps its slot.
     */
    private final void drawHelpPage1(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setColor(18, 150, 13);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.drawString("Help", 75, 38, 20);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int y = 55;
        for(int line = 0; line < 6; line++)
        {
            if(helpLines[line] != null)
                graphics.drawString(helpLines[line], 12, y, 20);
            y += 16;
        }

        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0);
        graphics.drawString("Next", 5, screenHeight - 12, 20);
        graphics.drawString("Menu", getWidth() - 35, screenHeight - 12, 20);
    }

    /**
     * Reads about.txt one byte at a time into aboutLines, ending a line at each '~'; text after
     * the last '~' is not stored. aboutLines has 15 slots, so a sixteenth '~' throws
     * ArrayIndexOutOfBoundsException, which this catch does not handle; it reaches the loader
     * thread's catch, as does the null stream of a missing resource.
     */
    public final void loadAboutText()
    {
        int index = 0;
        try
        {
            InputStream inputstream = getClass().getResourceAsStream("/about.txt");
            String line = "";
            byte buffer[] = new byte[1];
            // Lines in the resource are separated by '~'.
            while(inputstream.read(buffer) != -1)
            {
                if(new String(buffer).equals("~"))
                {
                    aboutLines[index] = line;
                    line = "";
                    index++;
                } else
                {
                    line += new String(buffer);
                }
            }
            inputstream.close();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Same scheme as loadAboutText, filling up to 30 helpLines from help.txt for the three help
     * pages.
     */
    public final void loadHelpText()
    {
        int index = 0;
        try
        {
            InputStream inputstream = getClass().getResourceAsStream("/help.txt");
            String line = "";
            byte buffer[] = new byte[1];
            // Lines in the resource are separated by '~'.
            while(inputstream.read(buffer) != -1)
            {
                if(new String(buffer).equals("~"))
                {
                    helpLines[index] = line;
                    line = "";
                    index++;
                } else
                {
                    line += new String(buffer);
                }
            }
            inputstream.close();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Second help page: helpLines 6 to 11 in the same layout as the first. Key code -6 moves on to
     * page three.
     */
    private final void drawHelpPage2(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setColor(18, 150, 13);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.drawString("Help", 75, 38, 20);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int y = 55;
        for(int line = 6; line < 12; line++)
        {
            if(helpLines[line] != null)
                graphics.drawString(helpLines[line], 12, y, 20);
            y += 16;
        }

        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0);
        graphics.drawString("Next", 5, screenHeight - 12, 20);
        graphics.drawString("Menu", getWidth() - 35, screenHeight - 12, 20);
    }

    /**
     * Last help page: from helpLines index 12 to the end of the array, with no next page.
     */
    private final void drawHelpPage3(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setColor(18, 150, 13);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.drawString("Help", 75, 38, 20);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int y = 55;
        for(int line = 12; line < helpLines.length; line++)
        {
            if(helpLines[line] != null)
                graphics.drawString(helpLines[line], 12, y, 20);
            y += 16;
        }

        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(0);
        graphics.drawString("Menu", getWidth() - 35, screenHeight - 12, 20);
    }

    /**
     * keyReleased quits on key code -6 and goes back to the previous menu on key code -7; the two
     * labels are drawn at the left and right edges.
     */
    public final void drawExitPrompt(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(18, 150, 13);
        graphics.drawString("Do You Want To Exit?", screenWidth / 2, screenHeight / 2, 17);
        graphics.setColor(0);
        graphics.drawString("Yes", 5, screenHeight - 12, 20);
        graphics.drawString("No", screenWidth - 15, screenHeight - 12, 20);
    }

    /**
     * Seven items 17 px apart from y 45, in the order of the main-menu case numbers in
     * keyReleased. The gloves sit 3 px above the highlighted text, and the highlighted item is
     * redrawn in bright green.
     */
    private final void drawMainMenu(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(18, 150, 13);
        graphics.drawString("New game", screenWidth / 2, 45, 17);
        graphics.drawString("Help", screenWidth / 2, 62, 17);
        graphics.drawString("Game controls", screenWidth / 2, 79, 17);
        graphics.drawString("Best time", screenWidth / 2, 96, 17);
        graphics.drawString("Settings", screenWidth / 2, 113, 17);
        graphics.drawString("About", screenWidth / 2, 130, 17);
        graphics.drawString("Exit", screenWidth / 2, 147, 17);
        graphics.setColor(0);
        graphics.drawString("Select", 5, screenHeight - 12, 20);
        switch(menuSelection)
        {
        default:
            break;

        case 0:
            graphics.drawImage(gloveCursorImage, 25, 42, 20);
            graphics.drawImage(gloveCursorAltImage, 130, 42, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("New game", screenWidth / 2, 45, 17);
            break;

        case 1:
            graphics.drawImage(gloveCursorImage, 45, 59, 20);
            graphics.drawImage(gloveCursorAltImage, 110, 59, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Help", screenWidth / 2, 62, 17);
            break;

        case 2:
            graphics.drawImage(gloveCursorImage, 15, 76, 20);
            graphics.drawImage(gloveCursorAltImage, 140, 76, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Game controls", screenWidth / 2, 79, 17);
            break;

        case 3:
            graphics.drawImage(gloveCursorImage, 25, 93, 20);
            graphics.drawImage(gloveCursorAltImage, 130, 93, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Best time", screenWidth / 2, 96, 17);
            break;

        case 4:
            graphics.drawImage(gloveCursorImage, 35, 110, 20);
            graphics.drawImage(gloveCursorAltImage, 120, 110, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Settings", screenWidth / 2, 113, 17);
            break;

        case 5:
            graphics.drawImage(gloveCursorImage, 35, 127, 20);
            graphics.drawImage(gloveCursorAltImage, 120, 127, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("About", screenWidth / 2, 130, 17);
            break;

        case 6:
            graphics.drawImage(gloveCursorImage, 45, 144, 20);
            graphics.drawImage(gloveCursorAltImage, 115, 144, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Exit", screenWidth / 2, 147, 17);
            break;
        }
        graphics.setColor(122, 106, 0);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    /**
     * The sound label follows soundOn, so the toggle in keyReleased shows on the next frame. Only
     * a left glove marks the selected item.
     */
    private final void drawSettings(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(18, 150, 13);
        graphics.drawString("Settings", screenWidth / 2, 42, 17);
        graphics.setColor(18, 150, 13);
        if(soundOn)
            graphics.drawString("Sound on ", screenWidth / 2, 85, 17);
        else
            graphics.drawString("Sound off", screenWidth / 2, 85, 17);
        graphics.drawString("Reset Best time", screenWidth / 2, 102, 17);
        graphics.drawString("Menu", screenWidth / 2, 119, 17);
        graphics.setColor(0);
        graphics.drawString("Select", 5, screenHeight - 12, 20);
        switch(menuSelection)
        {
        default:
            break;

        case 0:
            graphics.drawImage(gloveCursorImage, 15, 82, 20);
            graphics.setColor(1, 254, 3);
            if(soundOn)
                graphics.drawString("Sound on ", screenWidth / 2, 85, 17);
            else
                graphics.drawString("Sound off", screenWidth / 2, 85, 17);
            break;

        case 1:
            graphics.drawImage(gloveCursorImage, 15, 99, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Reset Best time", screenWidth / 2, 102, 17);
            break;

        case 2:
            graphics.drawImage(gloveCursorImage, 15, 116, 20);
            graphics.setColor(1, 254, 3);
            graphics.drawString("Menu", screenWidth / 2, 119, 17);
            break;
        }
    }

    /**
     * Each menu screen starts with this full-screen image at the top-left, anchor 20 = TOP | LEFT,
     * which also covers the previous frame.
     */
    public final void drawBackground(Graphics graphics)
    {
        graphics.drawImage(menuBackground, 0, 0, 20);
    }

    /**
     * Sets up a new fight: player at (70,90), opponent 25 px above at (70,65), energy 100 and 120,
     * clock at 0:00, and movement and effect flags cleared. It also opens a new RecordStoreManager
     * and reads the saved score and sound settings each time. hitCount, punchCount, clockTicks,
     * playerStance and opponentHitState keep their values.
     */
    public final void resetGame()
    {
        endTicks = 0;
        playerEnergy = 100;
        opponentEnergy = 120;
        playerX = 70;
        playerY = 90;
        opponentX = 70;
        opponentY = 65;
        score = 0;
        bonusScore = 0;
        minutes = 0;
        seconds = 0;
        animFrame = 0;
        // roundStartStage 0 and roundStartTicks -10 give the 18-frame bell delay before the round
        // begins.
        roundStartTicks = -10;
        roundActive = false;
        playerPunching = false;
        moveUp = false;
        moveDown = false;
        moveLeft = false;
        moveRight = false;
        roundStartStage = 0;
        fightStarted = false;
        punchActive = false;
        blowActive = false;
        blowY = 0;
        blowX = 0;
        effectTicks = 0;
        effectType = 0;
        blinkCounter = 0;
        effectCounter = 0;
        fightStarted = false;
        // displayName and bestTime get their defaults just before the record store is opened and
        // read below.
        displayName = new String("***");
        bestTime = 0;
        recordStore = new RecordStoreManager(this);
        recordStore.loadScore();
        recordStore.loadSoundSettings();
        RecordStoreManager.initialScore = 0;
        redBingoActive = false;
        blueBingoActive = false;
        introDone = false;
    }

    /**
     * Names both fighters, blinks the VS image and after 20 frames starts the fight by setting
     * fightStarted and screenState 4. vs.png is loaded on first use. Any exception, such as a
     * failed image load, ends the frame quietly and leaves the screen as it is.
     */
    public final void drawVersusScreen(Graphics graphics)
    {
        try
        {
            drawBackground(graphics);
            if(vsImage == null)
                vsImage = Image.createImage("/vs.png");
            if(KamaoMIDlet.nameField != null)
                playerName = KamaoMIDlet.nameField.getString();
            graphics.drawImage(menuBackground, 0, 0, 20);
            graphics.setColor(0, 102, 255);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            // An empty player name is shown as "Anon".
            if(playerName.equals(""))
                graphics.drawString("Anon", screenWidth / 2, screenHeight / 2 + 10, 17);
            else
                graphics.drawString(playerName, screenWidth / 2, screenHeight / 2 + 10, 17);
            // The opponent name comes from the index left by opponent select; an index outside 0
            // to 9 keeps the previous name.
            switch(menuSelection)
            {
            default:
                break;

            case 0:
                opponentName = "D'KING";
                break;

            case 1:
                opponentName = "CAPILA";
                break;

            case 2:
                opponentName = "THE GREAT";
                break;

            case 3:
                opponentName = "POPOY";
                break;

            case 4:
                opponentName = "FLASH";
                break;

            case 5:
                opponentName = "SINGIN";
                break;

            case 6:
                opponentName = "STRIKER";
                break;

            case 7:
                opponentName = "BAGA";
                break;

            case 8:
                opponentName = "ELIMINATOR";
                break;

            case 9:
                opponentName = "JONJON";
                break;
            }
            graphics.setColor(255, 0, 0);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
            graphics.drawString(opponentName, screenWidth / 2, screenHeight / 2 - 65, 17);
            // VS is drawn while blinkCounter is 0 to 4 and 11 to 19 and hidden from 5 to 10. At
            // 20, about 2.5 s, introDone is set and the fight begins on this same frame.
            if(blinkCounter < 5)
                graphics.drawImage(vsImage, 70, screenHeight / 2 - 35, 20);
            else
            if(blinkCounter > 10 && blinkCounter < 20)
                graphics.drawImage(vsImage, 70, screenHeight / 2 - 35, 20);
            blinkCounter++;
            if(blinkCounter == 20)
            {
                blinkCounter = 0;
                introDone = true;
            }
            if(introDone)
            {
                graphics.drawImage(vsImage, 70, screenHeight / 2 - 35, 20);
                fightStarted = true;
                screenState = 4;
            }
        }
        catch(Exception exception) { }
    }

    /**
     * difficulty 2 selects the middle AI settings in paint, and loadTotal 35 matches the last
     * loadProgress step in the loader. The constructor replaces screenState 0 with the loading
     * screen -3.
     */
    static
    {
        screenState = 0;
        menuSelection = 0;
        loadTotal = 35;
        loadProgress = 0;
        playerName = "";
        playerStance = 0;
        score = 0;
        difficulty = 2;
    }

}
