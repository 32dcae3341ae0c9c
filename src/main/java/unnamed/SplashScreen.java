/*
 * Shows two splash images in turn, each for three seconds or until a key is pressed, then reports
 * back to the MIDlet. Each image runs on its own timing thread; the first is started when the
 * screen is shown.
 */
package unnamed;

import egg.MIDletEgg;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen implements Runnable {

	private final static String[] splashPaths = {
		"/img/SplashTeam.png",
		"/img/SplashGame.png"		
	};
	private Image[] splashImages;
	private Thread thread;
	private int index = 0;
	private int timeLeft;
	
	public SplashScreen( MIDletEgg egg ) {
		super( egg );
		splashImages = new Image[splashPaths.length];
		for( int i = splashPaths.length - 1 ; i >= 0 ; --i ) {
			try {
				splashImages[i] = Image.createImage( splashPaths[i] );
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		System.gc();
	}
	
	public final void showNotify() {
		// Starts the timer only once, even if the screen is shown again.
		if( thread == null ) {
			thread = new Thread( this );
			thread.start();
		} 
	}
	
	public final void paint( Graphics g ) {
		g.drawImage( splashImages[index], 0, 0, Graphics.TOP | Graphics.LEFT );
	}
   
	public final void run() {
		int interval = 250;
		timeLeft = 3000;
		// 3000 ms in 250 ms steps gives twelve repaints, unless a key zeroes timeLeft first.
		while( timeLeft > 0 ) {
			repaint();
			try {
				Thread.sleep( interval );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Locked together with keyPressed so that its zeroing of timeLeft is not lost to this
			// subtraction.
			synchronized( this ) {
				timeLeft -= interval;
			}
		}
		if( index == splashPaths.length - 1 ) {
			midlet.handleResult( -1 );
			return;
		}
		// The next image gets a new thread, whose run resets timeLeft to 3000.
		++index;
		thread = new Thread( this );
		thread.start();
	}
	
	public final synchronized void keyPressed( int keyCode ) {
		if( index < splashPaths.length ) {
			timeLeft = 0;
		}
	}
}
