/*
 * Checks high scores from both ends: a round's score typed in on the name grid and shown
 * highlighted, and HiScoreTable used directly for ranking, name length, record store reads and
 * clearing. Tests that use the table directly call resetStore first, since the store outlives each
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import egg.MIDletEgg;

public class ScoresTest {
    @Test
    public void aRoundsScoreIsNamedOnTheGridThenHighlightedInTheTableThatClearsOnItsLeftChoice() {
        PlayScreen play = playing();
        set(play, "score", 12);
        set(play, "misses", 3);
        // Presetting misses to 3 ends the round at its loss sign with the preset 12 as its score,
        // without waiting for real misses.
        waitUntil("the loss sign to hold", () -> (int) get(play, "state") == 3 && (boolean) get(play, "waiting"));
        press(Canvas.KEY_NUM5);
        waitFor(NameEntryScreen.class);
        press(RIGHT, FIRE, DOWN, FIRE); // the cursor starts on '!' and wraps to 'A', then down to 'H'
        press(UP, LEFT, FIRE); // back to 'A', wraps to '!', confirms
        HiScoreScreen table = waitFor(HiScoreScreen.class);
        HiScoreTable scores = midlet.game.hiScores;
        // The new score ranks first in the cleared table, so rank 0 is the one highlighted.
        assertEquals(0, get(table, "highlightRank"));
        assertEquals("AH", scores.getName(0));
        assertEquals("12", scores.getScoreText(0));

        press(SOFT_LEFT, FIRE); // the prompt opens on its right choice, which keeps the table
        assertTrue(scores.hasHighScores());
        // LEFT moves the prompt to its left choice, and FIRE then clears the table.
        press(SOFT_LEFT, LEFT, FIRE);
        assertFalse(scores.hasHighScores());
        assertEquals(-1, get(table, "highlightRank"));
        press(SOFT_LEFT);
        assertEquals("an empty table asks nothing", -1, get(table, "menuSelection"));
        press(SOFT_RIGHT);
        waitFor(MenuScreen.class);
    }

    @Test
    public void theTableRanksTiesAboveCutsNamesToEightAndIsReadBackFromItsStore() {
        start();
        HiScoreTable table = new HiScoreTable();
        // Clearing first keeps scores from earlier tests out of these ranks.
        table.resetStore();
        assertEquals(0, table.addScore("ANNA", 50));
        assertEquals(0, table.addScore("BOB", 70));
        // CHRISTOPHER ties ANNA at 50 and goes above her, at rank 1 under BOB's 70.
        assertEquals(1, table.addScore("CHRISTOPHER", 50));
        assertEquals("CHRISTOP", table.getName(1));
        assertEquals("ANNA", table.getName(2));
        // A second table built afresh has to read back the same ten rows from the record store.
        HiScoreTable readBack = new HiScoreTable();
        for (int i = 0; i < 10; i++) {
            assertEquals(table.getName(i), readBack.getName(i));
            assertEquals(table.getScoreText(i), readBack.getScoreText(i));
        }
    }

    @Test
    public void aFullTableTakesATieWithTenthPlaceRefusesLessAndClearsToItsDefaults() {
        start();
        HiScoreTable table = new HiScoreTable();
        table.resetStore();
        // Ten scores of 5 fill every row, so 5 ties the tenth place and 4 falls below it.
        for (int i = 0; i < 10; i++) {
            table.addScore("P" + i, 5);
        }
        assertTrue(table.qualifies(5));
        assertFalse(table.qualifies(4));
        assertEquals(-1, table.addScore("LOW", 4));
        table.resetStore();
        assertFalse(table.hasHighScores());
        // A table built after the reset reads the cleared store, so it has no high scores either.
        assertFalse(new HiScoreTable().hasHighScores());
    }

    @Test
    public void nameEntryIsEmptyUntouchedStopsAtEightLettersAndDeleteOnAnEmptySlotStepsBack() {
        MIDletEgg midlet = start();
        // Built directly, the screen takes keys through keyPressed calls, not through the display.
        NameEntryScreen entry = new NameEntryScreen(midlet);
        assertEquals("", entry.getName());
        entry.keyPressed(RIGHT);
        // Ten presses give only eight letters, since entry stops at eight.
        for (int i = 0; i < 10; i++) {
            entry.keyPressed(FIRE);
        }
        assertEquals("AAAAAAAA", entry.getName());
        entry.keyPressed(LEFT);
        entry.keyPressed(LEFT); // '<'
        entry.keyPressed(FIRE);
        assertEquals("AAAAAAA", entry.getName());
        // The cursor stays on '<', so each FIRE deletes one more letter.
        entry.keyPressed(FIRE);
        assertEquals("AAAAAA", entry.getName());
    }
}
