// Stand-in for the vincent file picker's VideoPickActivity (com.vincent.filepicker:MultiTypeFilePicker,
// not served): picks videos; returns them under "ResultPickVideo". See BasePickActivity.
package com.vincent.filepicker.activity;

import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;

public class VideoPickActivity extends BasePickActivity<VideoFile> {
    private static final String[] EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov", ".m4v"};

    @Override
    String resultKey() {
        return "ResultPickVideo";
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
    VideoFile newEntity(File file) {
        VideoFile video = new VideoFile();
        video.setDuration(MediaDuration.of(file.getAbsolutePath()));
        return video;
    }

    @Override
    String cameraAction() {
        return MediaStore.ACTION_VIDEO_CAPTURE;
    }

    @Override
    String cameraFileName(String stamp) {
        return "VID_" + stamp + ".mp4";
    }
}
