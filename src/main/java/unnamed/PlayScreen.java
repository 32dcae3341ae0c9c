/*
 * Runs the game round: the player moves the farmer between eight positions while a play thread
 * ticks every nest, counting points and misses, until the level goal, three misses or the trial
 * cap ends the level. The int state drives everything; run is started on a fresh thread for each
 * phase and picks its branch from state, and each phase ends by setting the next state and, where
 * needed, starting another thread. Key presses, visibility changes and these threads share state,
 * paused and waiting, with synchronized methods and wait/notifyAll pausing and resuming the play
 * thread.
 */
package unnamed;

import egg.MIDletEgg;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayScreen extends BaseScreen implements Runnable
{
    //levels
    private static final int[] baseCounts = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
    /**
     * Milliseconds the play thread sleeps between ticks, per level, e.g. 285 on level 0.
     */
    private static final int[] delays = {285, 228, 250, 233, 260, 240, 225, 200, 225, 200};
    /**
     * Nests are picked every baseCounts + randomInt(randomRanges) ticks, e.g. 2 to 5 ticks on
     * level 0 and always 2 on level 8, since randomInt(1) is 0.
     */
    private static final int[] randomRanges = {4, 4, 3, 3, 2, 2, 2, 2, 1, 1};
    private static final int[] flipCounts = {4, 4, 5, 5, 6, 6, 7, 7, 8, 8};
    //bits
    public static final int[] startFrames = {0};
    public static final int[] idleFrames = {1, 2, 3, 4, 5, 6, 7, 8};
    public static final int[] missFrames = {9, 10, 11, 12};
    public static final int[] endFrames = {13, 14, 15, 16};
    public static final int[] spotMasks = {256, 128, 64, 32, 16, 8, 4, 2, 1};
    public static final int dropMask = spotMasks[8];
    public static final int catchMask = spotMasks[7];
    public static final int spawnMask = spotMasks[0];
    //instance members
    private Image background;
    private Image scoreDigits;
    private Image missIcon;
    private Image roundStatus;
    private Image keyHint;
    private Image confirmImage;
    private Image trialImage;
    private Farmer farmer;
    private Actor[] nests;
    private int cellCount;
    private int score = 0;
    private int misses = 0;
    private int level = 0;
    /**
     * -1 before first shown, 0 level start, 1 play, 2 pause, 3 loss, 4 last level, 5 trial limit,
     * 6 game over.
     */
    private int state = -1;
    /**
     * Set while the screen is hidden during play or the quit dialog is open; the play thread
     * blocks in waitWhilePaused while it is set.
     */
    private boolean paused = false;
    private int animFrame;
    /**
     * True while an animation thread holds at its hold frame; a key press clearing it lets the
     * animation finish.
     */
    private boolean waiting;
    /**
     * -1 with no dialog, else the highlighted choice; FIRE on 1 ends the game, FIRE on 0 returns
     * to it.
     */
    private int menuSelection = -1;
    private int lastSlot = -1;
    /**
     * Set when hiding pauses play, so the pause banner it starts runs without its bounce sound;
     * cleared when shown again.
     */
    private boolean interrupted = false;
    
    public PlayScreen(MIDletEgg midletEgg) {
        super(midletEgg);
        cellCount = Layout.farmerX.length;
        //images
        background = midlet.game.images[4];
        scoreDigits = midlet.game.images[8];
        missIcon = midlet.game.images[9];
        roundStatus = midlet.game.images[10];
        keyHint = midlet.game.images[16];
        confirmImage = midlet.game.images[17];
        trialImage = midlet.game.images[18];
        //other stuff
        farmer = new Farmer(midlet.game.images[5], Game.randomInt(cellCount));
        nests = new Actor[cellCount];
        Image henImage = midlet.game.images[6];
        Image eggImage = midlet.game.images[7];
        Image gutterImage = midlet.game.images[11];
        for (int i = 0; i < cellCount; i++) {
            nests[i] = new Actor(i, henImage, eggImage, gutterImage);
        }
    }
    
    /**
     * Returning after a hide clears paused and wakes the play thread, which still waits in
     * waitWhilePaused until the pause banner's resume leaves state 2; the first show starts the
     * current level.
     */
    public final synchronized void showNotify() {
        if (paused) {
            interrupted = false;
            paused = false;
            notifyAll();
            repaint();
            serviceRepaints();
            return;
        }
        if (state == -1) {
            state = 0;
            startLevel();
        }
    }
    
    /**
     * Only hiding during play pauses: state moves to 2 and a new thread runs the pause banner,
     * held until the first soft key or a quit from the dialog.
     */
    public final void hideNotify() {
        if (state == 1) { // play
            paused = true;
            interrupted = true;
            pause();
            new Thread(this).start();
        }
    }
    
    /**
     * The play thread sleeps here on this screen's monitor, woken by notifyAll in showNotify,
     * resume and the dialog's FIRE handling.
     */
    private final synchronized void waitWhilePaused() {
        while (paused || state == 2) {   // pause
            try {
                wait();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Only sets the state and redraws; callers start the thread that runs the pause banner.
     */
    private final void pause() {
        state = 2;
        repaint();
        serviceRepaints();
    }
    
    private final synchronized void resume() {
        if (state == 2) { // pause
            state = 1; // play
            notifyAll();
            repaint();
            serviceRepaints();
        }
    }
    
    /**
     * Misses reset per level but score carries over; run's level-start branch plays the banner and
     * then starts the play thread.
     */
    private final void startLevel() {
        prepareLevel();
        misses = 0;
        new Thread(this).start();
    }
    
    /**
     * Draws random nests until one reports isFinished and sets it to mode 1, flipCounts[level]
     * times, e.g. 4 on level 0; the inner loop ends only once such a nest is drawn.
     */
    private final void prepareLevel() {
        //reset all the actors
        for (int i = 0; i < cellCount; i++) {
            nests[i].reset();
        }
        //pick free actors for this level and switch them to mode 1
        int flipsRemaining = flipCounts[level];
        while (flipsRemaining > 0) {
            int actorIndex;
            do {
                actorIndex = Game.randomInt(cellCount);
            } while (!nests[actorIndex].isFinished());
            nests[actorIndex].setMode(1);
            flipsRemaining--;
        }
    }
    
    public final void paint(Graphics g) {
        //draw the bg
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        //draw the farmer, actors and misc stuff over top
        for (int i = 0; i < cellCount; i++) {
            // The farmer's cell is layered: first-row farmer frame, that nest drawn with true,
            // then the second-row frame on top; clipToScreen undoes each farmer clip.
            if (farmer.position == i) {
                farmer.draw(g, false);
                clipToScreen(g);
                nests[i].draw(g, true);
                farmer.draw(g, true);
                clipToScreen(g);
            } else {
                nests[i].draw(g, false);
            }
        }
        
        drawScore(g);
        
        if (state != 1) {// play
            if (state == 5) { // trial limit
                g.drawImage(trialImage, 2, Layout.rowOffsets[animFrame], Graphics.TOP | Graphics.LEFT);
            } else {
                drawRoundStatus(g);
            }
        }
        
        // The confirm image holds two 46-pixel frames; choice 0 shows the top one and choice 1 the
        // lower, and the key hints are skipped while it is open.
        if (menuSelection == 0) {
            g.setClip(10, 81, 156, 46);
            g.drawImage(confirmImage, 10, 81, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (menuSelection == 1) {
            g.setClip(10, 81, 156, 46);
            g.drawImage(confirmImage, 10, 35, Graphics.TOP | Graphics.LEFT);
            return;
        }
        
        // keyHint is a strip of 9-pixel labels chosen by its offset under the fixed clip: 9 at the
        // right below state 3, 27 in pause and 18 in play.
        if (state < 3) {
            g.setClip(138, 194, 54, 9);
            g.drawImage(keyHint, 138, 185, Graphics.TOP | Graphics.LEFT);
        }
        if (state == 2) { // pause
            g.setClip(5, 194, 54, 9);
            g.drawImage(keyHint, 5, 167, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (state == 1) { // play
            g.setClip(5, 194, 54, 9);
            g.drawImage(keyHint, 5, 176, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    /**
     * Holds this screen's monitor, also taken by waitWhilePaused and checkLevelEnd. An open dialog
     * takes every key; otherwise the second soft key opens it in states 0 to 2, the first soft key
     * pauses play or releases the pause hold, and the rest depends on state.
     */
    public final synchronized void keyPressed(int keyCode) {
        if (menuSelection != -1) {
            switch (getGameAction(keyCode)) {
                case LEFT:
                    if (menuSelection == 0) {
                        midlet.game.playSound(0);
                        menuSelection = 1;
                    }
                    break;
                case RIGHT:
                    if (menuSelection == 1) {
                        midlet.game.playSound(0);
                        menuSelection = 0;
                    }
                    break;
                // Closing clears paused and wakes the play thread; choosing 1 first sets state 6,
                // which stops the play loop and the banner hold at frame 9.
                case FIRE:
                    midlet.game.playSound(1);
                    if (menuSelection == 1) {
                        state = 6;
                        midlet.handleResult(-1);
                    }
                    menuSelection = -1;
                    paused = false;
                    notifyAll();
                    break;
                default:
                    break;
            }
            repaint();
            serviceRepaints();
            return;
        }
        // From state 3 up the second soft key opens no dialog and, like any key, just releases the
        // banner hold below.
        if (keyCode == KEY_SOFTKEY2 && state < 3) { // levelstart, play, pause
            menuSelection = 0;
            paused = true;
            repaint();
            serviceRepaints();
            return;
        }
        if (keyCode == KEY_SOFTKEY1) {
            midlet.game.playSound(1);
            if (state == 1) { // play
                pause();
                new Thread(this).start();
                return;
            } else if (state == 2) { // pause
                waiting = false;
            }
        }
        switch (state) {
            case 0: // levelstart
            case 3: // loss
            case 4: // lastlevel
            case 5: // trial limit
                waiting = false;
                break;
            case 1: // play
                // Keys 3, 6, 9 and # pick odd positions 1, 3, 5, 7; key 1 or up picks 0, 4 or
                // right 2, 7 or down 4, * or left 6; other keys are ignored.
                int gameAction = getGameAction(keyCode);
                if (keyCode == KEY_NUM3) {
                    farmer.position = 1;
                } else if (keyCode == KEY_NUM6) {
                    farmer.position = 3;
                } else if (keyCode == KEY_NUM9) {
                    farmer.position = 5;
                } else if (keyCode == KEY_POUND) {
                    farmer.position = 7;
                } else if (!(keyCode == KEY_NUM1 || gameAction == UP)) {
                    if (keyCode == KEY_NUM4 || gameAction == RIGHT) {
                        farmer.position = 2;
                    } else if (keyCode == KEY_NUM7 || gameAction == DOWN) {
                        farmer.position = 4;
                    } else if (keyCode == KEY_STAR || gameAction == LEFT) {
                        farmer.position = 6;
                    } else {
                        return;
                    }
                } else {
                    farmer.position = 0;
                }
                // When the nest at the new position returns true from refreshTrigger the move
                // itself scores, and a round ended by checkLevelEnd returns without a repaint.
                if (nests[farmer.position].refreshTrigger()) {
                    midlet.game.playSound(3);
                    score++;
                    if (checkLevelEnd()) {
                        return;
                    }
                }
                repaint();
                serviceRepaints();
                return;
            default:
                return;
        }
    }
    
    /**
     * Each call runs on its own thread and picks its branch from state at that moment: the banner
     * animation for 0, 2, 3 and 4, the play loop for 1, the trial banner for 5.
     */
    public final void run() {
        switch (state) {
            case 0: // levelstart
            case 2: // pause
            case 3: // loss
            case 4: // lastlevel
                waiting = false;
                animFrame = 0;
                // Shows one rowY entry every 75 ms, holding at frame 9 until a key clears waiting or
                // the confirm dialog ends the game.
                while (animFrame < Layout.rowY.length) {
                    if (animFrame == 5 && !interrupted) {
                        midlet.game.playSound(5);//bounce
                    }
                    if (animFrame == 9) {
                        repaint();
                        serviceRepaints();
                        waiting = true;
                        // State 6 also ends the hold, so quitting from the dialog during a banner
                        // does not leave this thread waiting.
                        while (waiting && state != 6) { // gameover
                            try {
                                Thread.sleep(75);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    
                    try {
                        Thread.sleep(75);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    repaint();
                    serviceRepaints();
                    animFrame++;
                }
                animFrame = 0;
                // Level start hands over to a new play thread, pause resumes the waiting one, and
                // loss and last level both report the score; after a quit, state 6 matches no
                // branch.
                if (state == 0) { // levelstart
                    state = 1; // play
                    new Thread(this).start();
                    return;
                } else if (state == 2) { // pause
                    resume();
                    return;
                } else if (state == 4) { // lastlevel
                    state = 6; // gameover
                    midlet.handleResult(score);
                    return;
                } else if (state == 3) { // loss
                    state = 6; // gameover
                    midlet.handleResult(score);
                    return;
                }
                return;
            //====================================================
            case 1: // play
                int actorIndex = 0;
                int base = baseCounts[level];
                int variance = randomRanges[level];
                int ticksPerPick = base + Game.randomInt(variance);
                // Starting one below ticksPerPick makes the very first tick pick a nest.
                int ticksSincePick = ticksPerPick - 1;
                while (true) {
                    if (state != 1 && state != 2) { // play, pause
                        return;
                    }
                    int runningActor = -1;
                    if (++ticksSincePick == ticksPerPick) {
                        ticksSincePick = 0;
                        ticksPerPick = base + Game.randomInt(variance);
                        // -1 on other ticks means no nest is picked; the pick goes to every nest's
                        // tick with the farmer's position.
                        runningActor = pickNewIndex();
                    }
                    boolean scored = false;
                    boolean dropped = false;
                    for (int i = 0; i < cellCount; i++) {
                        // Bit 1 of a result adds a point and bit 2 a miss; one tick can add
                        // several of each across the nests.
                        int result = nests[i].tick(runningActor, farmer.position);
                        if ((result & 1) != 0) {
                            score++;
                            scored = true;
                        }
                        if ((result & 2) != 0) {
                            misses++;
                            dropped = true;
                        }
                    }
                    repaint();
                    serviceRepaints();
                    // Waiting after the repaint keeps the last tick on screen while paused; its
                    // sound plays only after waking, a point outranking a miss and a miss the move
                    // sound.
                    waitWhilePaused();
                    if (scored) {
                        midlet.game.playSound(3); // recv
                    } else if (dropped) {
                        midlet.game.playSound(4); // miss
                    } else {
                        midlet.game.playSound(2); // move
                    }
                    // Under the monitor, so a key's checkLevelEnd cannot end the round between
                    // these two checks.
                    synchronized (this) {
                        if (checkLevelEnd()) { // enough points?
                            break;
                        } else if (misses >= 3) { // loss if 3 misses
                            state = 3; // loss
                            new Thread(this).start();
                            break;
                        }
                    }
                    try {
                        Thread.sleep(delays[level]);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                return;
            //====================================================   
            case 5: // trial limit
                waiting = false;
                animFrame = 0;
                while (animFrame < Layout.rowOffsets.length) {
                    if (animFrame == 10) {
                        repaint();
                        serviceRepaints();
                        waiting = true;
                        while (waiting) {
                            try {
                                Thread.sleep(75);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(75);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    repaint();
                    serviceRepaints();
                    animFrame++;
                }
                animFrame = 0;
                state = 6; // gameover
                midlet.handleResult(score);
                return;
            //====================================================
            default:
                return;
        }
    }
    
    /**
     * Checked in order: the trial cap at 30, then the goal of 100 points per level, e.g. 200 on
     * level 1. Only the first call ends the round; a later one finds play over and just says so.
     */
    private final synchronized boolean checkLevelEnd() {
        if (state != 1) { // play
            return true;
        }
        int levelGoal = (level + 1) * 100;
        if (score >= 30) { // trial limit
            state = 5;
            new Thread(this).start();
            return true;
        } else if (score < levelGoal) {
            return false;
        } else if (++level < baseCounts.length) {
            state = 0; // levelstart
            startLevel();
            return true;
        }
        state = 4; // lastlevel
        new Thread(this).start();
        return true;
    }
    
    /**
     * Draws random nests until one is not finished and differs from the last pick, then records it
     * for the next call.
     */
    private final int pickNewIndex() {
        int index;
        do {
            index = Game.randomInt(cellCount);
        } while (nests[index].isFinished() || index == lastSlot);
        lastSlot = index;
        return index;
    }
    
    /**
     * Draws digits right to left from the last scoreX slot, stopping after the highest nonzero
     * digit, so 0 shows one digit and 125 puts 5 at x 159, 2 at 144 and 1 at 129; each digit
     * shifts the strip digit*15 left under a 15-pixel clip.
     */
    public final void drawScore(Graphics g) {
        int num = score;
        int i = Layout.scoreX.length - 1;
        while (i >= 0) {
            int digit = num % 10;
            g.setClip(Layout.scoreX[i], 3, 15, 14);
            g.drawImage(scoreDigits, Layout.scoreX[i] - (digit * 15), 3, Graphics.TOP | Graphics.LEFT);
            num = (num - digit) / 10;
            if (num <= 0) {
                break;
            }
            i--;
        }
        clipToScreen(g);
        int u = 0;
        while (u < misses) {
            g.drawImage(missIcon, Layout.missX[u], 3, Graphics.TOP | Graphics.LEFT);
            u++;
        }
    }

    /**
     * The status image holds 12-pixel rows: pause 0, loss 1, last level 2, level n's start n + 3,
     * e.g. level 0 draws the image 36 pixels above the banner y.
     */
    public final void drawRoundStatus(Graphics g) {
        int x = 17;
        int y = Layout.rowY[animFrame];
        g.setClip(17, y, 142, 12);
        switch (state) {
            case 0: // levelstart
                y -= 12 * (level + 3);
                break;
            case 2: // pause, the top row
                break;
            case 3: // loss
                y -= 12;
                break;
            case 4: // lastlevel
                y -= 24;
                break;
        }

        // At frame 5 the image is drawn at -125, so the 142-pixel clip starting at x 17 shows the
        // sheet's second column, 142 pixels in.
        if (animFrame == 5) {
            x = -125;
        }

        g.drawImage(roundStatus, x, y, Graphics.TOP | Graphics.LEFT);
        clipToScreen(g);
    }
}
