/*
 * Loads the shared resources on its own thread, in order: the option store, the high-score table,
 * every image in imagePaths and one prefetched player per sound, advancing the loading screen
 * before each item. Screens index images and players by their position in imagePaths and
 * soundPaths, and both arrays stay null until run creates them. Sounds then play one at a time
 * through currentPlayer, the stored sound level sets player volume, and text is drawn from the
 * font strip images[13] with Layout's glyph tables.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class Game implements Runnable
{
    // static members
    public static final String[] imagePaths = {"/img/BgGame.png", "/img/MenuItem.png", "/img/BgAbout.png", "/img/Title.png", "/img/BgFarm.png", "/img/Farmer.png", "/img/Hen.png", "/img/Egg.png", "/img/FontScore.png", "/img/Miss.png", "/img/RoundStatus.png", "/img/Gutter.png", "/img/VolInd.png", "/img/FontName.png", "/img/Keyboard.png", "/img/GameName.png", "/img/Key.png", "/img/Confirm.png", "/img/TrialMsg.png"};
    private static final String[] soundPaths = {"/snd/Tone.wav", "/snd/OK.wav", "/snd/Move.wav", "/snd/Recv.wav", "/snd/Miss.wav", "/snd/Bounce.wav"};
    private static String[] soundTypes = {"audio/x-wav", "audio/x-wav", "audio/x-wav", "audio/x-wav", "audio/x-wav", "audio/x-wav"};
    public static final Random random = new Random();
    //instance members
    private OptionStore options;
    public HiScoreTable hiScores;
    public Image[] images;
    private Player[] players;
    /**
     * Player of the last sound started; playSound waits on it so two sounds do not play at once.
     */
    private Player currentPlayer;
    private boolean muted = false;
    private LoadingScreen loadingScreen;

    public Game(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }
    
    public final void start() {
        new Thread(this).start();
    }
    
    public final void run() {
        loadingScreen.addProgress(LoadingScreen.stepSize);
        options = new OptionStore();
        hiScores = new HiScoreTable();
        int imageCount = imagePaths.length;
        images = new Image[imageCount];
        // Integer division drops the remainder, so the image steps can add up to slightly less
        // than imageProgress.
        int imageProgressStep = LoadingScreen.imageProgress / imageCount;
        for (int i = 0; i < imageCount; i++) {
            loadingScreen.addProgress(imageProgressStep);
            try {
                // A failed image load is printed and leaves images[i] null; loading goes on with
                // the next image.
                images[i] = Image.createImage(imagePaths[i]);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            System.gc();
        }
        int soundCount = soundPaths.length;
        players = new Player[soundCount];
        int soundProgressStep = LoadingScreen.soundProgress / soundCount;
        for (int i = 0; i < soundCount; i++) {
            loadingScreen.addProgress(soundProgressStep);
            try {
                InputStream iStream = this.getClass().getResourceAsStream(soundPaths[i]);
                // A failure here leaves players[i] null or not prefetched; setVolume and playSound
                // skip null players.
                players[i] = Manager.createPlayer(iStream, soundTypes[i]);
                if (players[i] != null) {
                    players[i].prefetch();
                }
                System.gc();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Gives playSound a player to check before any sound has played; it is null if sound 0
        // failed to load, which playSound allows.
        currentPlayer = players[0];
        setVolume(options.soundLevel);
        loadingScreen.stepBack();
        loadingScreen = null;
    }
    
    /**
     * Levels 1 to 4 map linearly to player volume, e.g. 3 gives 3*100/4 = 75; 0 or below only sets
     * muted and leaves player levels as they were; above 4 returns at once, changing and saving
     * nothing.
     */
    public final void setVolume(int volume) {
        if (volume > 0) {
            if (volume > 4) {
                return;
            }
            muted = false;
            int level = (volume * 100) / 4;
            for (int i = 0; i < soundPaths.length; i++) {
                if (players[i] != null) {
                    ((VolumeControl) players[i].getControl("VolumeControl")).setLevel(level);
                }
            }
        } else {
            muted = true;
        }
        // Saved even when muting, so the next OptionStore reads back the level chosen here.
        options.save((byte) volume);
    }
    
    public final int getVolume() {
        return options.soundLevel;
    }
    
    /**
     * Spins until the previous player leaves the STARTED state, so the calling thread is held for
     * the rest of that sound before the requested one starts.
     */
    public final void playSound(int soundId) {
        if (muted) {
            return;
        }
        while (currentPlayer != null && currentPlayer.getState() == Player.STARTED) {
        }
        currentPlayer = players[soundId];
        try {
            if (currentPlayer != null) {
                currentPlayer.start();
            }
        } catch (MediaException ex) {
            System.out.println("Exception in Game.playSound(int soundId)");
            ex.printStackTrace();
        }
    }
    
    /**
     * Uses the same character mapping as drawText: 'A' to 'Z' are glyphs 0 to 25, '0' to '9' are
     * 26 to 35, '.' is 36, and any other character, lowercase included, is 37. E.g. "A1" is 12 + 6
     * = 18 pixels.
     */
    private final int textWidth(String text) {
        int index = 0;
        int width = 0;
        int length = text.length();
        while (index < length) {
            char currentChar;
            if ((currentChar = text.charAt(index)) >= 'A' && currentChar <= 'Z') {
                width += Layout.glyphWidth[currentChar - 'A'];
            } else if (currentChar >= '0' && currentChar <= '9') {
                width += Layout.glyphWidth[26 + (currentChar - '0')];
            } else if (currentChar == '.') {
                width += Layout.glyphWidth[36];
            } else {
                width += Layout.glyphWidth[37];
            }
            index++;
        }
        return width;
    }
    
    public final void drawTextCentered(Graphics g, String text, int x, int y, boolean shift) {
        // Starts half the text width left of x, e.g. "A1" centered at 88 starts at 79.
        drawText(g, text, x - (textWidth(text) / 2), y, shift);
    }
    
    public final void drawTextRight(Graphics g, String text, int x, int y, boolean shift) {
        drawText(g, text, x - textWidth(text), y, shift);
    }
    
    /**
     * Draws one glyph per character from the 11-pixel-high font strip, advancing x by each glyph's
     * width; shift uses the strip's second row.
     */
    public final void drawText(Graphics g, String text, int x, int y, boolean shift) {
        int index = 0;
        int length = text.length();
        // the clip stays at y, only the font image is shifted up
        int drawY = y;
        if (shift) {
            drawY -= 11;
        }
        while (index < length) {
            char currentChar;
            int glyphAt;
            if ((currentChar = text.charAt(index)) >= 'A' && currentChar <= 'Z') {
                glyphAt = currentChar - 'A';
            } else if (currentChar >= '0' && currentChar <= '9') {
                glyphAt = 26 + (currentChar - '0');
            } else if (currentChar == '.') {
                glyphAt = 36;
            } else {
                glyphAt = 37;
            }
            // Places the strip so the glyph's start lines up with the pen, e.g. 'B' at x 50 draws
            // the strip at 50 - 12 = 38 through a 12-pixel clip.
            int glyphOffset = x - Layout.glyphX[glyphAt];
            g.setClip(x, y, Layout.glyphWidth[glyphAt], 11);
            g.drawImage(images[13], glyphOffset, drawY, Graphics.TOP | Graphics.LEFT);
            x += Layout.glyphWidth[glyphAt];
            index++;
        }
    }
    
    public static final int randomInt(int max) {
        // Gives 0 to max-1; max must be positive, since a remainder by zero throws
        // ArithmeticException.
        return Math.abs(random.nextInt()) % max;
    }
}
