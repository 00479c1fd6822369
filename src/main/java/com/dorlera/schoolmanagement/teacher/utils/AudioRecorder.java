/*
 * Toggles microphone recording on each tap of the button, using whether recorder is null as its
 * only state. A tap while idle creates a MediaRecorder that writes an AAC .m4a file into the app's
 * music folder, or into internal files when that folder is unavailable. A tap while recording
 * stops and releases the recorder. The listener is told only if the file still exists afterwards.
 */
package com.dorlera.schoolmanagement.teacher.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone with the given button: the first tap starts a recording, the next
 * one stops it and hands the file to the listener. The button is shown selected while recording.
 */
public class AudioRecorder implements View.OnClickListener {

    public interface AudioRecordListener {
        void onFilePicked(String name, String path);
    }

    private final AudioRecordListener listener;
    private final View recordButton;
    private final String tag;
    /**
     * Non-null exactly while a recording is running, and onClick picks start or stop from it.
     */
    private MediaRecorder recorder;
    private File outputFile;

    public AudioRecorder(AudioRecordListener listener, View recordButton, String tag) {
        this.listener = listener;
        this.recordButton = recordButton;
        this.tag = tag;
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (recorder == null) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback.
        File folder = recordButton.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (folder == null) {
            folder = recordButton.getContext().getFilesDir();
        }
        folder.mkdirs();
        outputFile = new File(folder, "Audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs source, then format, then encoder, then output file, then
            // prepare. A different order throws IllegalStateException, which the catch below
            // absorbs.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordButton.setSelected(true);
        } catch (IOException | RuntimeException e) {
            AppLogger.logError(tag, "Recording failed: " + e.getMessage());
            // The recorder is reset to null so the button stays unselected and the next tap tries
            // start() again.
            recorder.release();
            recorder = null;
        }
    }

    private void stop() {
        try {
            // stop() throws a RuntimeException when no audio was captured yet, for example on a
            // second tap right after the first, and the unusable file is deleted.
            recorder.stop();
        } catch (RuntimeException e) {
            AppLogger.logError(tag, "Recording stopped too early: " + e.getMessage());
            outputFile.delete();
        }
        // Release and reset run on both paths, so a failed stop still returns to idle.
        recorder.release();
        recorder = null;
        recordButton.setSelected(false);
        // A file deleted above fails this check, so the listener is never handed an empty
        // recording.
        if (outputFile.exists()) {
            listener.onFilePicked(outputFile.getName(), outputFile.getAbsolutePath());
        }
    }
}
