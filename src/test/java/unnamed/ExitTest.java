/*
 * Opens the last menu row and waits for MicroEmulator's bridge to stop answering this MIDlet.
 */
package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import egg.MIDletEgg;

public class ExitTest {
    @Test
    public void theLastMenuRowEndsTheMIDlet() {
        MIDletEgg midlet = start();
        openMenuRow(4);
        waitUntil("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
