// Stand-in for the image chooser's chosen-video type (com.kbeanie:image-chooser-library, not
// served): a video the user picked instead of a picture, stored as a file of the app's own.
package com.kbeanie.imagechooser.api;

public class ChosenVideo {
    private final String filePath;

    ChosenVideo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
