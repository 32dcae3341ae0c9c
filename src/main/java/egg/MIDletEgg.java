/*
 * Drives the application as a screen state machine: startApp shows the splash screen, and each
 * screen calls handleResult when it is done, which picks the next screen id from the current one
 * and the result value. switchTo records the old and new ids and starts a thread. That thread's
 * run builds the new screen, makes it current and then drops the reference to the old one. score
 * and newRank carry data from the game screen through name entry to the high-score table.
 */
package egg;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.CreditsScreen;
import unnamed.Game;
import unnamed.HiScoreScreen;
import unnamed.LevelScreen;
import unnamed.LoadingScreen;
import unnamed.MenuScreen;
import unnamed.NameEntryScreen;
import unnamed.PlayScreen;
import unnamed.SplashScreen;

public class MIDletEgg extends MIDlet implements Runnable {
	private int screenId = 0;
	/**
	 * Nonzero only between a switchTo and the releasePrevious at the end of the run it started.
	 */
	private int previousScreenId = SCREEN_UNDEFINED;
	private Display display;
	public Game game;
	
	private SplashScreen splashScreen;
	private LoadingScreen loadingScreen;
	private MenuScreen menuScreen;
	private PlayScreen playScreen;
	private NameEntryScreen nameScreen;
	private LevelScreen levelScreen;
	private HiScoreScreen hiScoreScreen;
	private CreditsScreen creditsScreen;
	
	private int score;
	/**
	 * Row the next HiScoreScreen highlights; -1 highlights none.
	 */
	private int newRank = -1;
	
	private final static int SCREEN_UNDEFINED = 0;
	private final static int SCREEN_SPLASH = 1;
	private final static int SCREEN_LOADING = 2;
	private final static int SCREEN_MENU = 3;
	private final static int SCREEN_GAME = 4;
	private final static int SCREEN_NAME_ENTRY = 5;
	private final static int SCREEN_HISCORE = 6;
	private final static int SCREEN_LEVELSELECT = 7;
	private final static int SCREEN_CREDITS = 8;
	
	
	public MIDletEgg() {
		
		display = Display.getDisplay( this );
		
	}

	public final void startApp() {
		// startApp can run again after a pause, so only the first call, made while no screen is
		// set, shows the splash.
		if(screenId == SCREEN_UNDEFINED) {
			switchTo( SCREEN_SPLASH );
		}
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean unconditional) {
	}

	private final void switchTo( int id ) {
		// Switching to the screen already shown does nothing, so no duplicate screen is built.
		if(id == screenId) return;
		previousScreenId = screenId;
		screenId = id;
		// run reads screenId and previousScreenId when the thread executes, not when it is
		// started.
		new Thread( this ).start();
	}

	public final void run() {
		switch(screenId) {
		case SCREEN_SPLASH:
			splashScreen = new SplashScreen( this );
			display.setCurrent( splashScreen );
			break;
		case SCREEN_MENU:
			menuScreen = new MenuScreen( this );
			display.setCurrent( menuScreen );
			break;
		case SCREEN_GAME:
			playScreen = new PlayScreen( this );
			display.setCurrent( playScreen );
			break;
		case SCREEN_LOADING:
			loadingScreen = new LoadingScreen( this );
			display.setCurrent( loadingScreen );
			break;
		case SCREEN_NAME_ENTRY:
			nameScreen = new NameEntryScreen( this );
			display.setCurrent( nameScreen );
			break;
		case SCREEN_HISCORE:
			hiScoreScreen = new HiScoreScreen( this, newRank );
			display.setCurrent( hiScoreScreen );
			break;
		case SCREEN_LEVELSELECT:
			levelScreen = new LevelScreen( this );
			display.setCurrent( levelScreen );
			break;
		case SCREEN_CREDITS:
			creditsScreen = new CreditsScreen( this );
			display.setCurrent( creditsScreen );
			break;
			
		}
		// The old screen is released only after the new one is current.
		releasePrevious();
	}
	private final void releasePrevious() {
		switch( previousScreenId ) {
		case SCREEN_SPLASH:
			splashScreen = null;
			break;
		case SCREEN_LOADING:
			loadingScreen = null;
			break;
		case SCREEN_MENU:
			menuScreen = null;
			break;
		case SCREEN_GAME:
			playScreen = null;
			break;
		case SCREEN_NAME_ENTRY:
			nameScreen = null;
			break;
		case SCREEN_HISCORE:
			hiScoreScreen = null;
			break;
		case SCREEN_LEVELSELECT:
			levelScreen = null;
			break;
		case SCREEN_CREDITS:
			creditsScreen = null;
			break;
			
		}
		previousScreenId = SCREEN_UNDEFINED;
		System.gc();
	}
	/**
	 * What result means depends on the current screen: a menu row index, or a final game score or
	 * -1; the other screens' values are ignored.
	 */
	public final void handleResult( int result ) {
		switch( screenId ){
			case SCREEN_SPLASH:
				switchTo( SCREEN_LOADING );
				break;
			case SCREEN_LEVELSELECT:
			case SCREEN_LOADING:
			case SCREEN_CREDITS:
				switchTo( SCREEN_MENU );
				break;
		
			case SCREEN_MENU:
				onMenuSelect( result );
				break;
				
			case SCREEN_GAME:
				// -1, or a score below the tenth entry, goes straight back to the menu. For
				// example, a score of 120 against a tenth entry of 150 skips name entry.
				if( result == -1 || !game.hiScores.qualifies( result ) ) {
					switchTo( SCREEN_MENU );
				} else {
					score = result;
					switchTo( SCREEN_NAME_ENTRY );
				}
				break;

			case SCREEN_NAME_ENTRY:
				// addScore returns the 0-based rank the name landed at, which the high-score
				// screen highlights.
				newRank = game.hiScores.addScore( nameScreen.getName(), score );
				switchTo( SCREEN_HISCORE );
				break;

			case SCREEN_HISCORE:
				// Cleared so that the table, when opened later from the menu, highlights nothing.
				newRank = -1;
				switchTo( SCREEN_MENU );
				break;
		}
		
	}
	
	private final void onMenuSelect( int result ) {
		switch( result ) {
		case 0:
			switchTo( SCREEN_GAME );
			break;
		case 1:
			switchTo( SCREEN_LEVELSELECT );
			break;
		case 2:
			switchTo( SCREEN_HISCORE );
			break;
		case 3:
			switchTo( SCREEN_CREDITS );
			break;
		case 4:
			exit();
			break;
		}
	}
	
	private final void exit() {
		notifyDestroyed();
	}
}
