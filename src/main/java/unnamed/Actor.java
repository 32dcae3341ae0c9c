/*
 * Animates and draws one lane's figure from a sprite sheet, a marker strip and a base image, and
 * advances its state once per tick. flags is a bit queue that tick shifts right each step; its
 * bits are tested against the PlayScreen masks to show markers, arm a catch and detect a miss.
 * mode picks the frame set: 0 sets the spawn bit and moves to 1, 2 plays the miss frames and
 * returns to 1, and 3 loops the end frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Actor {
	private Image sheet;
	private Image marker;
	private Image base;

	private int lane;
	private int mode;
	private int frame;
	/**
	 * The constructor clears this for even lanes, so only odd lanes draw with the shifted source
	 * offsets.
	 */
	private boolean mirrored = true;
	private boolean triggered;
	private int flags;
	
	private int step = 0;

	public Actor( int lane , Image sheet , Image marker , Image base ){
		this.lane = lane;
		reset();
		this.base = base;
		this.sheet = sheet;
		this.marker = marker;
		if(this.lane % 2 == 0) mirrored = false; 
	}

	public final void reset(){
		setMode( 3 );
		flags = 0;
		triggered = false;
	}

	public final void draw( Graphics g , boolean blink ) {
		int x = Layout.platformX[lane];
		int y = Layout.platformY[lane];

		g.setClip( x , y , 27, 13 );
		// The clip stays at the original x while the image moves 27 pixels left, so a mirrored
		// lane shows base columns 27 to 53 instead of 0 to 26.
		if(mirrored) x -= 27;
		g.drawImage( base , x , y , Graphics.TOP | Graphics.LEFT );

		for(int i = 0 ; i < 9 ; ++i ) {
			// a marker on the catch spot blinks once it has been triggered
			if( ( flags & PlayScreen.spotMasks[ i ] ) != 0
					&& ( ( flags & PlayScreen.catchMask ) == 0 || !triggered || blink ) ) {

				int px = Layout.markerX[ lane ][ i ];
				int py = Layout.markerY[ lane ][ i ];
				g.setClip( px, py , 19, 12 );
				if(mirrored) py -= 12;
				// Shifting the strip left by i times 19 puts marker cell i inside the 19 by 12
				// clip.
				g.drawImage( marker, px - ( i * 19 ) , py , Graphics.TOP | Graphics.LEFT );
			}
		}

		x = Layout.platformX[lane];
		y = Layout.platformY[lane];
		g.setClip( x , y , 27, 13 );
		if(mirrored) x -= 27;
		// Same clip with the image 13 pixels higher, so base rows 13 to 25 are drawn over the
		// markers.
		g.drawImage( base , x , y - 13 , Graphics.TOP | Graphics.LEFT );

		x = Layout.hookX[lane];
		y = Layout.hookY[lane];

		g.setClip( x , y , 50 , 48 );
		if(mirrored) y -= 48;
		
		g.drawImage( sheet , x - ( frame * 50 ) , y , Graphics.TOP | Graphics.LEFT );
	
	}

	private final void pickFrame( boolean force ) {
		if( force ) {
			step = 0;
			switch( mode ) {
				case 0:
					frame = PlayScreen.startFrames[0];
					break;
				case 1:
					frame = PlayScreen.idleFrames[ Game.randomInt( PlayScreen.idleFrames.length ) ];
					break;
				case 2:
					frame = PlayScreen.missFrames[ Game.randomInt( PlayScreen.missFrames.length ) ];
					break;
				case 3:
					frame = PlayScreen.endFrames[ Game.randomInt( PlayScreen.endFrames.length ) ];
					break;
			}
		} else {
			switch( mode ) {
			case 0:
				flags = flags | PlayScreen.spawnMask;
				setMode( 1 );
				break;
			case 1:
				if( Game.randomInt(3) == 0 ) {
					frame = PlayScreen.idleFrames[ Game.randomInt( PlayScreen.idleFrames.length ) ];
				}
				break;
			case 2:
				// Mode 2 lasts missFrames.length ticks, then falls back to mode 1.
				if( ++step >= PlayScreen.missFrames.length ) {
					setMode( 1 );
					break;
				}
				++frame;
				if( frame > PlayScreen.missFrames[ PlayScreen.missFrames.length - 1 ] ) {
					frame = PlayScreen.missFrames[ 0 ];
				}
				break;
			case 3:
				if( ++step >= PlayScreen.endFrames.length ) {
					step =0;
				}
				++frame;
				if( frame > PlayScreen.endFrames[ PlayScreen.endFrames.length - 1 ] ) {
					frame = PlayScreen.endFrames[ 0 ];
				}
				break;
			}
		}
	}
	
	/**
	 * Returns 1 when a catch was armed this tick, 2 when a drop bit arrived with no catch,
	 * otherwise 0.
	 */
	public final int tick( int target, int farmerPosition ) {
		boolean miss = false;
		// Each tick moves every queued bit one position lower.
		flags = flags >> 1;
		if(triggered) {
			// A catch armed on the previous tick is consumed: the drop value is taken off and the
			// trigger cleared.
			flags = flags - PlayScreen.dropMask;
			triggered =false;
		} 
		else if(farmerPosition == lane && canTrigger() ) {
			triggered = true;
		} else if( ( flags & PlayScreen.dropMask ) != 0 ) {
			miss = true;
		}
		// A finished actor in mode 3 ignores being targeted.
		if( (target == lane) && (mode != 3) ) {
			setMode( 0 );
		} else if(miss) {
			setMode( 2 );
		} else {
			pickFrame( false );
		}
		if( triggered && miss )return 3;
		if(triggered) return 1;
		return miss ? 2: 0;
	}

	private final boolean canTrigger() {
		if( (flags & PlayScreen.catchMask ) != 0 && !triggered) {
			return true;
		}
		return false;
	}
	public final boolean refreshTrigger() {
		// The assignment runs only when triggered was false, so this returns true only on the call
		// that arms the trigger.
		return !triggered && ( triggered = canTrigger() );
	}
	
	public final boolean isFinished() {
		return mode == 3;
	}

	public final void setMode( int mode ){
		// Setting the current mode again keeps the frame and step instead of restarting the
		// animation.
		if( this.mode == mode ) {
			return;
		}
		this.mode = mode;
		pickFrame( true );
	}
}
