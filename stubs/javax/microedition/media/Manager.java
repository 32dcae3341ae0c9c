/*
 * Stand-in for the MMAPI manager: only the member the game calls. Its players play through
 * javax.sound.sampled.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager {
    private Manager() {
    }

    /**
     * type is ignored, unlike in MMAPI.
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = stream.read(buffer)) > 0) {
            data.write(buffer, 0, count);
        }
        stream.close();
        return new ClipPlayer(data.toByteArray());
    }
}
