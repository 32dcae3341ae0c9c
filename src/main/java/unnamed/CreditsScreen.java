/*
 * Shows a wide background image as three pages, panned one page per left or right press and
 * wrapping from the last page to the first and back, with the top 9-pixel row of the key hint
 * image in the corner. The second soft key plays sound 1 and passes -1 to the midlet's
 * handleResult.
 */
package unnamed;

import egg.MIDletEgg;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CreditsScreen extends BaseScreen
{
    private Image background;
    private Image keyHint;
    private int scrollOffset = 0;

    public CreditsScreen(MIDletEgg midletEgg) {
        super(midletEgg);
        background = midlet.game.images[2];
        keyHint = midlet.game.images[16];
    }

    public final void paint(Graphics g) {
        if (background != null) {
            // Page n is drawn n screen widths to the left, e.g. page 2 on a 176-pixel-wide screen
            // starts at x -352.
            g.drawImage(background, -scrollOffset * width, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(128, 194, 54, 9);
        g.drawImage(keyHint, 128, 194, Graphics.TOP | Graphics.LEFT);
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case KEY_SOFTKEY2:
                midlet.game.playSound(1);
                midlet.handleResult(-1);
                return;
        }

        int gameAction = getGameAction(keyCode);
        switch (gameAction) {
            case LEFT:
                scrollOffset--;
                if (scrollOffset < 0) {
                    scrollOffset = 2;
                }
                break;
            case RIGHT:
                scrollOffset++;
                if (scrollOffset >= 3) {
                    scrollOffset = 0;
                }
                break;
            default:
                return;
        }
        midlet.game.playSound(0);
        repaint();
        serviceRepaints();
    }
}
