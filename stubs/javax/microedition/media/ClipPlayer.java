/*
 * Stand-in for a phone's sound player, made by the stand-in Manager: it plays a sound file
 * through a javax.sound.sampled Clip, answers STARTED while the sound plays, and is its own
 * volume control, which sets the clip's gain.
 */
package javax.microedition.media;

import java.io.ByteArrayInputStream;

import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

final class ClipPlayer implements Player, VolumeControl, LineListener {
    private final byte[] data;
    private Clip clip;
    private int level = 100;
    private volatile boolean playing;

    ClipPlayer(byte[] data) {
        this.data = data;
    }

    public void prefetch() throws MediaException {
        if (clip != null) {
            return;
        }
        try {
            Clip opened = AudioSystem.getClip();
            opened.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
            opened.addLineListener(this);
            clip = opened;
        } catch (Exception ex) {
            throw new MediaException(ex.toString());
        }
        setLevel(level);
    }

    public void start() throws MediaException {
        prefetch();
        playing = true;
        clip.setFramePosition(0);
        clip.start();
    }

    public void update(LineEvent event) {
        if (event.getType() == LineEvent.Type.STOP) {
            playing = false;
        }
    }

    /**
     * Before any start this answers PREFETCHED, even when prefetch has not run, where MMAPI's
     * players begin UNREALIZED.
     */
    public int getState() {
        return playing ? STARTED : PREFETCHED;
    }

    public Control getControl(String controlType) {
        return controlType.endsWith("VolumeControl") ? this : null;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        if (clip != null && clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float decibels = this.level == 0 ? gain.getMinimum() : (float) (20 * Math.log10(this.level / 100.0));
            gain.setValue(Math.max(gain.getMinimum(), decibels));
        }
        return this.level;
    }
}
