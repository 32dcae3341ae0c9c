/*
 * Checks how one lane-0 Actor moves its egg tick by tick: a catch through refreshTrigger or
 * through tick's second argument, and a miss when neither comes, with tick answering 1 for a catch
 * and 2 for a miss.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.get;

import org.junit.Test;

public class ActorTest {
    /** A lane-0 nest whose egg has rolled down to the spot before the catch spot. */
    private static Actor eggAboveTheCatchSpot() {
        Actor nest = new Actor(0, null, null, null);
        nest.setMode(1);
        nest.tick(0, -1); // picked: it lays on the next tick
        // The first of these seven ticks lays the egg and each one answers 0, so the egg ends on
        // spotMasks[6].
        for (int i = 0; i < 7; i++) {
            assertEquals(0, nest.tick(-1, -1));
        }
        assertEquals(PlayScreen.spotMasks[6], get(nest, "flags"));
        return nest;
    }

    @Test
    public void aKeyCatchScoresOnceAndTheEggGoesWithoutAMissEvenWhenPressedAgain() {
        Actor nest = eggAboveTheCatchSpot();
        // This tick, with no farmer argument, leaves the egg unresolved, so the trigger below
        // still finds it.
        assertEquals(0, nest.tick(-1, -1));
        assertTrue(nest.refreshTrigger());
        assertFalse("a second press scores nothing more", nest.refreshTrigger());
        assertEquals("and leaves the egg caught", 0, nest.tick(-1, -1));
        assertEquals(0, get(nest, "flags"));
    }

    @Test
    public void theFarmerStandingInTheLaneCatchesTheEggAsItArrives() {
        Actor nest = eggAboveTheCatchSpot();
        // Farmer 0 is this nest's lane, so the egg is caught as it arrives and the next tick finds
        // nothing left.
        assertEquals(1, nest.tick(-1, 0));
        assertEquals(0, nest.tick(-1, 0));
        assertEquals(0, get(nest, "flags"));
    }

    @Test
    public void anEggThatReachesTheFallSpotIsAMiss() {
        Actor nest = eggAboveTheCatchSpot();
        // With the farmer at 1, the first tick answers 0 and the second answers 2, a miss.
        assertEquals(0, nest.tick(-1, 1));
        assertEquals(2, nest.tick(-1, 1));
    }
}
