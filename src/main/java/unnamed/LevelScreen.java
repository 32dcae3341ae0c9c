/*
 * Lets the player step a 0 to 4 value, read from getVolume, up and down, writing each change
 * straight back; the right soft key returns to the menu.
 */
package unnamed;

import egg.MIDletEgg;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelScreen extends BaseScreen {
	private Image background;
	private Image header;
	private Image levelStrip;
	private Image keyHint;
	private int level;
	
	public LevelScreen( MIDletEgg egg ) {
		super( egg );
		background = egg.game.images[0];
		header = egg.game.images[3];
		levelStrip = egg.game.images[12];
		keyHint = egg.game.images[16];
		level = egg.game.getVolume() ;
	}
	
	public final void paint( Graphics g ) {
		g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		g.setClip( 57, 149, 148, 9 );
		// The header is drawn 18 pixels above the clip, so its rows 18 to 26 show.
		g.drawImage( header, 57, 131, Graphics.TOP | Graphics.LEFT );
		g.setClip( 73, 34, 30, 100 );
		// Each level is a 30-pixel column of the strip; level 2 is drawn at x 13, so strip columns
		// 60 to 89 show.
		g.drawImage( levelStrip, 73 - ( level * 30), 34, Graphics.TOP | Graphics.LEFT );
		g.setClip( 128, 194, 54, 9 );
		g.drawImage( keyHint, 128, 194, Graphics.TOP | Graphics.LEFT );
	}

	public final void keyPressed( int keyCode ) {
		// right soft key returns to the menu
		if( keyCode == KEY_SOFTKEY2 ) {
			midlet.game.playSound( 1 );
			midlet.handleResult( -1 );
			return;
		}
		int action = getGameAction( keyCode );
		switch( action ) {
		case Canvas.UP:
			// Levels range from 0 to 4, the levels setVolume applies and saves.
			if( level < 4) {
				++level;
				midlet.game.setVolume( level );
				midlet.game.playSound( 0 );
			}
			break;
		case Canvas.DOWN:
			if( level > 0 ) {
				--level;
				midlet.game.setVolume( level );
				midlet.game.playSound( 0 );
			}
			break;
		}
		// Repaints after every key, even at the limits or for unmapped keys.
		repaint();
		serviceRepaints();
	}
   
}
