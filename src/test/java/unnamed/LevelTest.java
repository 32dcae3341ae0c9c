/*
 * Checks the sound level screen against the game's volume and muting, and the OptionStore record
 * behind them. The MIDlet runs once per JVM, so each test starts from whatever earlier tests left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import egg.MIDletEgg;

public class LevelTest {
    @Test
    public void upAndDownSetTheSoundLevelFromMuteToFourAndTheRightSoftKeyGoesBack() {
        MIDletEgg midlet = start();
        openMenuRow(1);
        LevelScreen screen = waitFor(LevelScreen.class);
        // Five presses reach 4 from any starting level, so the top holds at four.
        press(UP, UP, UP, UP, UP);
        assertEquals(4, get(screen, "level"));
        assertEquals(4, midlet.game.getVolume());
        // Four steps down from 4 reach 0, which the game keeps as muted.
        press(DOWN, DOWN, DOWN, DOWN);
        assertEquals(0, midlet.game.getVolume());
        assertTrue((boolean) get(midlet.game, "muted"));
        press(UP);
        assertFalse((boolean) get(midlet.game, "muted"));
        press(SOFT_RIGHT);
        waitFor(MenuScreen.class);
    }

    @Test
    public void aNewStoreStartsAtThreeAndSetVolumeKeepsALevelButIgnoresOneAboveFour() throws Exception {
        Game game = start().game;
        // With the record store deleted, a new OptionStore has no saved record and answers the
        // default of 3.
        RecordStore.deleteRecordStore("Option");
        assertEquals(3, new OptionStore().soundLevel);
        game.setVolume(2);
        // 5 is above four, so the level stays 2 and the store still reads back 2.
        game.setVolume(5);
        assertEquals(2, game.getVolume());
        assertEquals(2, new OptionStore().soundLevel);
    }
}
