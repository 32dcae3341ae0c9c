/*
 * Opens the fourth menu row and checks that the credits screen's scrollOffset runs over three
 * pages, wrapping both ways, before the right soft key returns to the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.Test;

public class CreditsTest {
    @Test
    public void leftAndRightWrapThroughThreePagesAndTheRightSoftKeyGoesBack() {
        start();
        openMenuRow(3);
        CreditsScreen credits = waitFor(CreditsScreen.class);
        // Two presses reach page 2, so one more wraps to 0.
        press(RIGHT, RIGHT);
        assertEquals(2, get(credits, "scrollOffset"));
        press(RIGHT);
        assertEquals(0, get(credits, "scrollOffset"));
        press(LEFT);
        assertEquals(2, get(credits, "scrollOffset"));
        press(SOFT_RIGHT);
        waitFor(MenuScreen.class);
    }
}
