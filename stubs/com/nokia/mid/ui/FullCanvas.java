/*
 * Stand-in for the Nokia UI API's full-screen canvas, which no registry serves: only what the
 * game's screens use. A Canvas that takes the whole screen, with the codes of the soft keys.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    public static final int KEY_SOFTKEY1 = -6;
    public static final int KEY_SOFTKEY2 = -7;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
