// Stand-in for the Vorbis player (org.xiph.vorbis, a sound device, not served): plays no sound but runs the playback clock and sends its progress and end messages.
package org.xiph.vorbis.player;

import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;

public class VorbisPlayer {

    /** Message codes sent to the handler. */
    public static final int PLAYING_FINISHED = 46314;
    public static final int PLAYING_PROGRESS = 46317;

    /** One progress step is a tenth of a second. */
    private static final int STEP_MILLIS = 100;
    private static final int SAMPLE_RATE = 11025;

    private Handler handler;
    private int sampleCount;
    private volatile Thread playThread;

    public VorbisPlayer(File file, Handler handler, int sampleCount) throws FileNotFoundException {
        setParmas(file, handler, sampleCount);
    }

    public void setParmas(File file, Handler handler, int sampleCount) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        this.handler = handler;
        this.sampleCount = sampleCount;
    }

    public synchronized void start() {
        if (isPlaying()) return;
        final int steps = (int) (sampleCount / (float) SAMPLE_RATE * 10);
        final Handler target = handler;
        Thread thread = new Thread(() -> {
            try {
                for (int i = 1; i <= steps; i++) {
                    Thread.sleep(STEP_MILLIS);
                    target.obtainMessage(PLAYING_PROGRESS, i, 0).sendToTarget();
                }
                target.sendEmptyMessage(PLAYING_FINISHED);
            } catch (InterruptedException e) {
                // stopped
            } finally {
                if (playThread == Thread.currentThread()) playThread = null;
            }
        }, "vorbis-player");
        playThread = thread;
        thread.start();
    }

    public synchronized void stop() {
        Thread thread = playThread;
        if (thread != null) {
            thread.interrupt();
            playThread = null;
        }
    }

    public boolean isPlaying() {
        return playThread != null;
    }
}
