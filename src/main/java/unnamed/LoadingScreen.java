/*
 * Shows a loading screen of a background and a progress bar cut from one image. On its first
 * showNotify it creates and starts a Game, passing itself. addProgress then moves the bar, and
 * stepBack hands -1 to the midlet.
 */
package unnamed;

import egg.MIDletEgg;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends BaseScreen {

    public static int maxProgress = 100;
    public static int stepSize = 10;
    public static int imageProgress = 80;
    public static int soundProgress = 10;
    private Image background;
    private Image barImage;
    private int progress = 0;

    public LoadingScreen(final MIDletEgg midletEgg) {
        super(midletEgg);
        try {
            this.background = Image.createImage(Game.imagePaths[0]);
            this.barImage = Image.createImage("/img/BarPg.png");
            System.gc();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void showNotify() {
        // The null check keeps a later showNotify from starting a second Game.
        if (midlet.game == null) {
            midlet.game = new Game(this);
            midlet.game.start();
        }
    }

    public final void paint(final Graphics g) {
        g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        // empty bar, then the filled part clipped to the current progress
        g.setClip(38, 96, 100, 16);
        g.drawImage(this.barImage, 38, 96, Graphics.TOP | Graphics.LEFT);
        g.setClip(38, 96, this.progress * 100 / maxProgress, 16);
        // The image's top 16 rows hold the empty bar and the next 16 the filled one, so drawing 16
        // pixels higher shows the filled rows.
        g.drawImage(this.barImage, 38, 80, Graphics.TOP | Graphics.LEFT);
    }

    public final void addProgress(final int progress) {
        final int newProgress = progress + this.progress;
        // Out-of-range sums are dropped, not clamped: at 95, adding 10 leaves 95.
        if (newProgress >= 0 && newProgress <= LoadingScreen.maxProgress) {
            this.progress = newProgress;
            this.repaint();
            // serviceRepaints makes the paint happen before the call returns.
            this.serviceRepaints();
        }
    }

    public final void stepBack() {
        midlet.handleResult(-1);
    }
}
