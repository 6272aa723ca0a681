/*
 * Wraps one MediaRecorder that records microphone audio as AMR into a file. start creates the
 * directory and begins recording. If prepare fails, the recorder is released and nulled, which
 * turns stop and getAmplitude into no-ops.
 */
package com.lanrelor.rubik.healthrecords;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：从麦克风录 AMR 到 dir/name，getAmplitude 给出当前音量（约 0 到 12）。
 */
public class AudioRecordUtils {
    private MediaRecorder recorder;

    public void start(String dir, String name) {
        new File(dir).mkdirs();
        recorder = new MediaRecorder();
        // MediaRecorder needs source, then format, then encoder, set before the output file and
        // prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(new File(dir, name).getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    public double getAmplitude() {
        // Divides the peak since the previous call by 2700, so a full-scale peak of 32767 gives
        // about 12.1.
        return recorder != null ? recorder.getMaxAmplitude() / 2700.0 : 0;
    }
}
