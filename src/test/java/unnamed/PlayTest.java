/*
 * Plays real rounds through the shared Phone and reads PlayScreen's fields by reflection to follow
 * its states: 0 for the level-start sign, 1 for play, 2 for pause, 3 for the loss sign and 5 for
 * the trial sign. Each test that ends a round names a score and goes back to the menu, so the next
 * test opens from the menu again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {
    /** The key of each lane, from the left-hand top one down. */
    private static final int[] laneKeys = {Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM4, Canvas.KEY_NUM6,
        Canvas.KEY_NUM7, Canvas.KEY_NUM9, Canvas.KEY_STAR, Canvas.KEY_POUND};

    /**
     * Takes one flags value from each nest in the order of the nests array, which is also the
     * order of laneKeys.
     */
    private static int[] eggs(PlayScreen play) {
        Actor[] nests = (Actor[]) get(play, "nests");
        int[] flags = new int[nests.length];
        for (int i = 0; i < nests.length; i++) {
            flags[i] = (int) get(nests[i], "flags");
        }
        return flags;
    }

    /** Lets a tick under way end, checks that the eggs then stand still, and answers where. */
    private static int[] heldEggs(PlayScreen play) {
        // A tick under way may still move the eggs, so the first wait lets it end; 1500 ms later
        // the same flags show that nothing moves.
        sleep(800);
        int[] held = eggs(play);
        sleep(1500);
        assertTrue("play holds", Arrays.equals(held, eggs(play)));
        return held;
    }

    /** Names the table's row and goes back to the menu. */
    private static void confirmName() {
        waitFor(NameEntryScreen.class);
        press(FIRE);
        waitFor(HiScoreScreen.class);
        press(SOFT_RIGHT);
        waitFor(MenuScreen.class);
    }

    @Test
    public void aRoundWithNoKeysEndsAfterThreeMissesAndAKeyOnTheLossSignBringsNameEntry() {
        PlayScreen play = playing();
        // With no key pressed, eggs fall until misses reaches 3 and the loss sign holds for a key.
        waitUntil("the loss sign to hold", () -> (int) get(play, "state") == 3 && (boolean) get(play, "waiting"));
        assertEquals(3, get(play, "misses"));
        press(Canvas.KEY_NUM5);
        confirmName();
    }

    @Test
    public void theThirtiethPointFromAKeyEndsTheRoundWithOneTrialSignThatHoldsForAKey() {
        PlayScreen play = playing();
        set(play, "score", 29);
        // A one-element array lets the lambda hand back the lane where it found an egg.
        int[] lane = new int[1];
        waitUntil("an egg at a catch spot", () -> {
            int[] flags = eggs(play);
            for (lane[0] = 0; lane[0] < flags.length; lane[0]++) {
                if ((flags[lane[0]] & PlayScreen.catchMask) != 0) {
                    return true;
                }
            }
            return false;
        });
        // Catching that egg turns the preset 29 into 30, the score that ends the round.
        press(laneKeys[lane[0]]);
        waitUntil("the trial sign to hold", () -> (int) get(play, "state") == 5 && (boolean) get(play, "waiting"));
        // The sign is still up 1500 ms after it began to hold, so it waits for a key rather than
        // timing out.
        sleep(1500);
        assertEquals("the sign holds for a key", 5, get(play, "state"));
        assertEquals(30, get(play, "score"));
        press(Canvas.KEY_NUM5);
        waitFor(NameEntryScreen.class);
        // If the score reached the MIDlet twice, a second screen would replace name entry within
        // this wait.
        sleep(1500);
        assertTrue("the score reaches the MIDlet once", current() instanceof NameEntryScreen);
        confirmName();
    }

    @Test
    public void theLeftSoftKeyPausesPlayUntilPressedAgain() {
        PlayScreen play = playing();
        // SOFT_LEFT pauses at once, so state is 2 as soon as press returns.
        press(SOFT_LEFT);
        assertEquals(2, get(play, "state"));
        int[] held = heldEggs(play);
        press(SOFT_LEFT);
        waitUntil("play to resume", () -> (int) get(play, "state") == 1);
        waitUntil("the eggs to move on", () -> !Arrays.equals(held, eggs(play)));
        // SOFT_RIGHT opens the quit dialog on choice 0, LEFT moves to choice 1 and FIRE leaves the
        // round.
        press(SOFT_RIGHT, LEFT, FIRE);
        waitFor(MenuScreen.class);
    }

    @Test
    public void theQuitDialogGoesOnWithItsRightChoiceAndLeavesWithNoScoreOnItsLeft() {
        PlayScreen play = playing();
        press(SOFT_RIGHT);
        assertEquals(0, get(play, "menuSelection"));
        int[] held = heldEggs(play);
        press(FIRE);
        // FIRE on choice 0 closes the dialog and play goes on, so the eggs start moving again.
        assertEquals(-1, get(play, "menuSelection"));
        waitUntil("the eggs to move on", () -> !Arrays.equals(held, eggs(play)));
        press(SOFT_RIGHT, LEFT);
        assertEquals(1, get(play, "menuSelection"));
        press(FIRE);
        waitFor(MenuScreen.class);
    }

    @Test
    public void leavingFromTheHeldLevelStartSignEndsTheSign() {
        start();
        openMenuRow(0);
        PlayScreen play = waitFor(PlayScreen.class);
        waitUntil("the level-start sign to hold", () -> (int) get(play, "state") == 0 && (boolean) get(play, "waiting"));
        press(SOFT_RIGHT, LEFT, FIRE);
        waitFor(MenuScreen.class);
        // animFrame going back to 0 shows that leaving also stopped the held sign.
        waitUntil("the sign to end", () -> (int) get(play, "animFrame") == 0);
    }
}
