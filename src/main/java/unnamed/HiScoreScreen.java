/*
 * Shows the ten stored names and scores and highlights the row given at construction. Keys either
 * browse, where the soft keys open the clear prompt or leave, or answer that prompt with left,
 * right and fire.
 */
package unnamed;

import egg.MIDletEgg;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * High-score table. menuSelection -1 is browsing, 0 is the clear prompt with the right choice
 * highlighted, and 1 is the left choice, which clears the table on fire.
 */
public final class HiScoreScreen extends BaseScreen {
	private Image background;
	private Image header;
	private Image keyHint;
	private Image confirmImage;
	private int highlightRank;
	private int menuSelection = -1;
	
	public HiScoreScreen( MIDletEgg egg, int rank ) {
		super( egg );
		background = egg.game.images[0];
		header = egg.game.images[3];
		keyHint = egg.game.images[16];
		confirmImage = egg.game.images[17];
		highlightRank = rank;
	}
	
	public final void paint( Graphics g ) {
		g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		g.setClip( 40, 20, 148, 9 );
		// The header image sits 9 pixels above the clip, so only its rows 9 to 17 show.
		g.drawImage( header, 40, 11, Graphics.TOP | Graphics.LEFT );
		// Rows are 15 pixels apart from y 40, so row 9 is drawn at y 175.
		for( int i = 0, y = 40 ; i < 10; i++ ) {
			boolean fore = false;
			if( highlightRank == i) {
				fore = true;
			}
			midlet.game.drawText( g, midlet.game.hiScores.getName( i ), 10, y, fore );
			midlet.game.drawTextRight( g, midlet.game.hiScores.getScoreText( i ), 166, y, fore );
			y+=15;
		}
		if( menuSelection == 0 ) {
			g.setClip( 10, 81, 156, 46 );
			g.drawImage( confirmImage, 10, 81, Graphics.TOP | Graphics.LEFT );
		} else if( menuSelection == 1 ) {
			g.setClip( 10, 81, 156, 46 );
			// Drawing 46 pixels higher than in the right-choice case shows the next 46 rows of the
			// same image inside the same clip.
			g.drawImage( confirmImage, 10, 35, Graphics.TOP | Graphics.LEFT );
		} else {
			g.setClip( 128, 194, 54, 9 );
			g.drawImage( keyHint, 128, 194, Graphics.TOP | Graphics.LEFT );
			if(midlet.game.hiScores.hasHighScores()) {
				g.setClip( 5, 194, 54, 9 );
				// The clear hint is taken from 36 pixels further down the hint image, and is shown
				// only when the table holds a real score.
				g.drawImage( keyHint, 5, 158, Graphics.TOP | Graphics.LEFT );
			}
		}
		
    
	}
   
	public final void keyPressed( int keyCode ) {
		if( menuSelection != -1 ) {
			int action = getGameAction( keyCode );
			switch( action ) {
			case Canvas.LEFT:
				if( menuSelection == 0 ) {
					midlet.game.playSound( 0 );
					menuSelection = 1;
				}
				break;
			case Canvas.RIGHT:
				if( menuSelection == 1 ) {
					midlet.game.playSound( 0 );
					menuSelection = 0;
				}
				break;
			case Canvas.FIRE:
				midlet.game.playSound( 1 );
				if( menuSelection == 1 ) {
					midlet.game.hiScores.resetStore();
					highlightRank = -1;
				}
				// Fire always ends the prompt, whichever side is chosen.
				menuSelection = -1;
				break;
			}
			repaint();
			serviceRepaints(); 
			return;
		}
		// left soft key asks to clear the table, right soft key returns to the menu
		if( keyCode == KEY_SOFTKEY1 &&
				midlet.game.hiScores.hasHighScores() ) {
			menuSelection = 0;
			midlet.game.playSound( 1 );
			repaint();
			serviceRepaints(); 
		
			
		} else if( keyCode == KEY_SOFTKEY2 ) {
			midlet.game.playSound( 1 );
			// The result value is ignored for this screen; handleResult resets the rank and
			// returns to the menu.
			midlet.handleResult( -1 );
		}
		
	}
   
}
