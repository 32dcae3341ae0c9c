/*
 * Stand-in for the MMAPI player, whose MicroEmulator version answers no control and no state:
 * only the members the game calls.
 */
package javax.microedition.media;

public interface Player {
    int PREFETCHED = 300;
    int STARTED = 400;

    void prefetch() throws MediaException;

    void start() throws MediaException;

    int getState();

    Control getControl(String controlType);
}
