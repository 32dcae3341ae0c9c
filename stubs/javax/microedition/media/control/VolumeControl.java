/*
 * Stand-in for the MMAPI volume control: only the member the game calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
    /** Takes 0 to 100 and answers the level set. */
    int setLevel(int level);
}
