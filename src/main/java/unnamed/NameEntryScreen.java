/*
 * Lets the player spell a name of up to eight letters on a 28-cell, seven-column on-screen
 * keyboard, using the arrow keys to move and fire to press. Confirming calls handleResult, after
 * which the MIDlet reads the name with getName.
 */
package unnamed;

import egg.MIDletEgg;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NameEntryScreen extends BaseScreen {
	private final static char[] alphabet = {'A','B','C','D','E','F','G','H',
											'I','J','K','L','M','N','O','P',
											'Q','R','S','T','U','V','W','X',
											'Y','Z','<','!' };
	private Image background;
	private Image inputBar;
	private Image keyboardImage;
	/**
	 * Starts on the confirm cell.
	 */
	private int cursor = 27;
	private int position = 0;
	/**
	 * '-' marks an empty slot.
	 */
	private char[] name;
	
	public NameEntryScreen( MIDletEgg egg ) {
		super( egg );
		background = egg.game.images[0];
		inputBar  = egg.game.images[3];
		keyboardImage = egg.game.images[14];
		name = new char[8];
		for( int i = 7; i>=0 ; --i ) {
			name[i] = '-';
		}
	}
	
	public final void paint( Graphics g ) {
		g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		g.setClip( 15, 23, 148, 9 );
		g.drawImage( inputBar, 15, 23, Graphics.TOP | Graphics.LEFT );
		g.setClip( 18, 102, 140, 80 );
		g.drawImage( keyboardImage, 18, 102, Graphics.TOP | Graphics.LEFT );
		
		int row = cursor / 7;
		// The cursor cell is 20 pixels square; cursor 27 is row 3, column 6, at x 138, y 162.
		g.setClip( 18 + ( cursor %7 ) * 20 , 102 + (row * 20), 20, 20 );
		g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		// Inside that cell the keyboard image is drawn 140 pixels further left than normal, so the
		// cell shows image columns 140 pixels right of the plain keys.
		g.drawImage( keyboardImage, -122, 102, Graphics.TOP | Graphics.LEFT );
		midlet.game.drawTextCentered( g, new String( name ), width / 2, 66, true );
		
	}
   
	public final void keyPressed( int keyCode ) {
		int action = getGameAction( keyCode );
		switch( action ) {
		case Canvas.UP:
			cursor-=7;
			if( cursor < 0 )
				cursor += alphabet.length;
			midlet.game.playSound( 0 );
			break;
			
		case Canvas.DOWN:
			cursor+=7;

			if( cursor > alphabet.length - 1 )
				cursor -= alphabet.length;
			
			midlet.game.playSound( 0 );
			break;
		case Canvas.LEFT:
			--cursor;
			if( cursor < 0 )
				cursor = alphabet.length - 1; 
			midlet.game.playSound( 0 );
			break;
		case Canvas.RIGHT:
			++cursor;
			if( cursor >= alphabet.length )
				cursor = 0; 
			midlet.game.playSound( 0 );
			break;
		case Canvas.FIRE:
			if( position < 0 || position >= 8)
				return;
			// '!' confirms the name, '<' deletes the last character
			if( cursor == alphabet.length - 1 ) {
				midlet.game.playSound( 1 );
				// The value passed is ignored for this screen.
				midlet.handleResult( cursor );
				break;
			} else if( cursor == alphabet.length - 2 ) {
				// Deleting clears the current slot if it is filled, otherwise it steps back one
				// slot and clears that. After eight letters, position stays at 7, so the first
				// delete clears the last letter in place.
				if( position == 0 ) {
					if( name[position] != '-' ) {
						midlet.game.playSound( 1 );
						name[position] = '-';
					}
				} else if( name[position] != '-' ) {
					midlet.game.playSound( 1 );
					name[position] = '-';
				} else {
					midlet.game.playSound( 1 );
					name[--position] = '-';
				}
				break;
			}
			

			// A letter fills only an empty slot, so once all eight slots are filled, further
			// letters are ignored.
			if( name[position] == '-' ) {
				name[position] = alphabet[cursor];
				midlet.game.playSound( 1 );
				if( position < 7 )
					++position;
			}
			break;
		default:
			return;
		}
		repaint();
		serviceRepaints(); 
	}
	public final String getName() {
		// Empty slots become spaces and are trimmed away.
		return new String( name ).replace( '-', ' ' ).trim();
	}
}
