/*
 * Common base for the full-screen canvases: it keeps the midlet and the canvas size read at
 * construction, and clipToScreen restores the full-screen clip that subclasses narrow while
 * drawing.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import egg.MIDletEgg;

import javax.microedition.lcdui.Graphics;

public class BaseScreen extends FullCanvas
{
    public MIDletEgg midlet;
    public int width;
    public int height;
    
    public BaseScreen(MIDletEgg midletEgg) {
        this.midlet = midletEgg;
        this.width = getWidth();
        this.height = getHeight();
    }
    
    public void paint(Graphics g) {
    }
    
    public final void clipToScreen(Graphics g) {
        g.setClip(0, 0, width, height);
    }
}
