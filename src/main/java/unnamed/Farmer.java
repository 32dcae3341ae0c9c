/*
 * Draws the farmer as one 70x95 sprite-sheet frame at the Layout coordinates of its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Farmer
{
    private Image image;
    public int position;
    
    public Farmer(Image image, int position) {
        this.position = position;
        this.image = image;
    }
    
    public final void draw(Graphics g, boolean shift) {
        int currentX = Layout.farmerX[position];
        int currentY = Layout.farmerY[position];
        // The clip fixes the on-screen cell; odd positions move the sheet 70 left and shift moves
        // it 95 up, selecting the sheet's second column or row.
        g.setClip(currentX, currentY, 70, 95);
        if (position % 2 != 0) {
            currentX -= 70;
        }
        if (shift) {
            currentY -= 95;
        }
        g.drawImage(image, currentX, currentY, Graphics.TOP | Graphics.LEFT);
    }
}
