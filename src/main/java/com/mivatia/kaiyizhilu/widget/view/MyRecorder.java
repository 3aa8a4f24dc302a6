package com.mivatia.kaiyizhilu.widget.view;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AAC file named after the given name in the app's folder on external
 * storage. start() throws when recording cannot start (for example without the record permission);
 * stop() is safe after a failed start or a second time.
 */
public class MyRecorder {

    private static final String DIR = "/开艺之路Logs/voice/";

    private final String path;
    private MediaRecorder recorder;

    public MyRecorder(String name) {
        path = Environment.getExternalStorageDirectory().getPath() + DIR + name + ".aac";
    }

    public void start() throws IOException {
        File dir = new File(path).getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            throw e;
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    /**
     * Absolute path of the recorded file.
     */
    public String getPath() {
        return path;
    }

    /**
     * Peak amplitude since the last call (MediaRecorder.getMaxAmplitude), 0 when not recording.
     */
    public double getAmplitude() {
        MediaRecorder r = recorder;
        if (r == null) {
            return 0;
        }
        try {
            return r.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
