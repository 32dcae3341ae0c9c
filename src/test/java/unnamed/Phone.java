package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import egg.MIDletEgg;

/**
 * The phone the tests hold: MicroEmulator's Headless running the MIDlet in this JVM, once, with
 * keys sent through the display as the emulator's keypad sends them.
 */
final class Phone {
    /**
     * Key codes as the emulator's keypad sends them; the soft keys match FullCanvas.KEY_SOFTKEY1
     * and KEY_SOFTKEY2.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /**
     * Set once by start() and kept for the whole JVM, so every test drives the same running
     * MIDlet.
     */
    static MIDletEgg midlet;
    /** The screens start() saw on the way to the menu, a splash with its page, and how long it took. */
    static final List<String> seen = new ArrayList<String>();
    static long startMillis;

    private Phone() {
    }

    /** Starts the MIDlet, cuts the splashes short and answers it once the menu shows. */
    static synchronized MIDletEgg start() {
        // Only the first call launches; later calls answer the running MIDlet, whatever screen it
        // shows.
        if (midlet == null) {
            long started = System.currentTimeMillis();
            // With the system class loader, the MIDlet's classes are the ones the tests see, so
            // the cast below holds.
            Headless.main(new String[] {"--usesystemclassloader", "egg.MIDletEgg"});
            midlet = (MIDletEgg) MIDletBridge.getCurrentMIDlet();
            Displayable shown;
            while (!((shown = current()) instanceof MenuScreen)) {
                if (System.currentTimeMillis() - started > 30000) {
                    fail("no menu after 30 s; seen: " + seen);
                }
                if (shown != null) {
                    String name = shown.getClass().getSimpleName();
                    if (shown instanceof SplashScreen) {
                        name += get(shown, "index");
                        // KEY_NUM0 cuts each splash short; StartTest expects the whole start to
                        // take under 5 s.
                        press(Canvas.KEY_NUM0);
                    }
                    // A screen seen over several polls is recorded once, and a splash once per
                    // page.
                    if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(name)) {
                        seen.add(name);
                    }
                }
                sleep(20);
            }
            // The loop ends before it records the menu, so the menu is added here.
            seen.add("MenuScreen");
            startMillis = System.currentTimeMillis() - started;
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Presses each key and returns once the screen has handled it, or the MIDlet has ended. */
    static void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
            CountDownLatch handled = new CountDownLatch(1);
            // The latch drops when the display's event thread reaches this callback, which is
            // queued behind the key.
            Display.getDisplay(midlet).callSerially(handled::countDown);
            try {
                // a key that ends the MIDlet leaves no display to answer
                for (int waited = 0; waited < 10000 && MIDletBridge.getCurrentMIDlet() == midlet; waited += 50) {
                    if (handled.await(50, TimeUnit.MILLISECONDS)) {
                        break;
                    }
                }
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /** Waits up to 30 s for a screen of the type to show, and answers it. */
    static <T> T waitFor(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(current()));
        return type.cast(current());
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        // 600 polls of 50 ms make the 30 s that waitFor promises.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            sleep(50);
        }
        // Checked once more, so a condition met during the last sleep still passes.
        if (!condition.getAsBoolean()) {
            fail("waited for " + what + ", shown: " + current());
        }
    }

    /** Goes from the menu to its row. */
    static void openMenuRow(int row) {
        waitFor(MenuScreen.class);
        // Each DOWN moves one row from the selection the menu shows.
        for (int i = 0; i < row; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Opens a round from the menu and lets the level-start sign go once it holds. */
    static PlayScreen playing() {
        start();
        openMenuRow(0);
        PlayScreen play = waitFor(PlayScreen.class);
        // The key goes only once the sign holds: state 0 with waiting set.
        waitUntil("the level-start sign to hold", () -> (int) get(play, "state") == 0 && (boolean) get(play, "waiting"));
        press(Canvas.KEY_NUM5);
        waitUntil("play", () -> (int) get(play, "state") == 1);
        return play;
    }

    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (IllegalAccessException ex) {
            throw new AssertionError(ex);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException ex) {
            throw new AssertionError(ex);
        }
    }

    private static Field field(Object owner, String name) {
        try {
            // getDeclaredField looks only in the owner's own class, so a field inherited from a
            // superclass fails the test.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException ex) {
            throw new AssertionError(ex);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }
}
