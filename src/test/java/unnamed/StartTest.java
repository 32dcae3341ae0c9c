/*
 * Checks the screens shown between MIDlet start and the menu, and how the menu's five rows wrap
 * and open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashesAndLoadingLeadToTheMenuWhoseRowsWrapAndOpen() {
        start();
        assertEquals(Arrays.asList("SplashScreen0", "SplashScreen1", "LoadingScreen", "MenuScreen"), seen);
        // Each splash would last 3 s if left alone, so more than 5 s means a key did not cut them
        // short.
        assertTrue("a key cuts each 3 s splash short", startMillis < 5000);

        MenuScreen menu = (MenuScreen) current();
        // UP on row 0 wraps to row 4, the last, and two DOWNs then wrap through 0 to 1.
        press(UP);
        assertEquals(4, get(menu, "selected"));
        press(DOWN, DOWN);
        assertEquals(1, get(menu, "selected"));
        press(FIRE);
        waitFor(LevelScreen.class);
    }
}
