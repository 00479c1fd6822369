// Stand-in for the vincent file picker's AudioPickActivity (com.vincent.filepicker:MultiTypeFilePicker,
// not served): picks sound files; returns them under "ResultPickAudio". See BasePickActivity.
package com.vincent.filepicker.activity;

import com.vincent.filepicker.filter.entity.AudioFile;

import java.io.File;

public class AudioPickActivity extends BasePickActivity<AudioFile> {
    private static final String[] EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".amr", ".flac", ".3ga", ".opus"};

    @Override
    String resultKey() {
        return "ResultPickAudio";
    }

    @Override
    boolean accepts(String lowerCaseName) {
        for (String extension : EXTENSIONS) {
            if (lowerCaseName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    AudioFile newEntity(File file) {
        AudioFile audio = new AudioFile();
        audio.setDuration(MediaDuration.of(file.getAbsolutePath()));
        return audio;
    }
}
