// Stand-in for the Vorbis recorder (org.xiph.vorbis, a microphone device, not served): keeps the recording state and leaves an empty file; no sound is captured.
package org.xiph.vorbis.recorder;

import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class VorbisRecorder {

    private final File file;
    private volatile boolean recording;

    public VorbisRecorder(File file, Handler handler) {
        this.file = file;
    }

    public synchronized void start(long sampleRate, long channels, float quality) {
        if (recording) return;
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return;
        }
        recording = true;
    }

    public synchronized void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isStopped() {
        return !recording;
    }
}
