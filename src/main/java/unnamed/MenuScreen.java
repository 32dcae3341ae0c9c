/*
 * Shows five menu rows and moves the highlight with up and down, wrapping at both ends. Fire
 * passes the highlighted index to handleResult.
 */
package unnamed;

import egg.MIDletEgg;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends BaseScreen {
	/**
	 * Only the length is used; the row order must match the cases in MIDletEgg.onMenuSelect.
	 */
	private final static int[] optionIndices = { 0, 1, 2, 3, 4 };
	private int selected = 0;
	private Image background;
	private Image gameName;
	private Image row;
	
	public MenuScreen( MIDletEgg egg ) {
		super( egg );
		background = egg.game.images[0];
		gameName = egg.game.images[15];
		row = egg.game.images[1];
		
	}

	public final void paint( Graphics g ) {
		g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		g.drawImage( gameName, 39, 27, Graphics.TOP | Graphics.LEFT );
		for( int i = 0 , y = 69 ; i < optionIndices.length; ++i ) {
			g.setClip( 16, y, 144, 24 );
			if( i == selected ) {
				// Every row draws the image at y 69 inside its own 24-pixel band, so row 2 shows
				// image rows 48 to 71. The selected row uses columns 144 to 287, the others
				// columns 0 to 143.
				g.drawImage( row, -128, 69, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage( row, 16, 69, Graphics.TOP | Graphics.LEFT);
			}
			y+=24;
		}
	}

	public final void keyPressed( int keyCode ) {
		int action = getGameAction( keyCode );
		switch( action ) {
		case Canvas.UP:
			selected--;
			if( selected < 0 ) {
				selected = optionIndices.length - 1 ;
			}
			midlet.game.playSound( 0 );
			break;
		case Canvas.DOWN:
			selected++;
			if( selected >= optionIndices.length ) {
				selected = 0;
			}
			midlet.game.playSound( 0 );
			break;
		case Canvas.FIRE:
			midlet.game.playSound( 1 );
			midlet.handleResult( selected );
			break;
		default:
			// Unmapped keys leave without repainting.
			return;
		}
		repaint();
		serviceRepaints(); 
	}
   
}
