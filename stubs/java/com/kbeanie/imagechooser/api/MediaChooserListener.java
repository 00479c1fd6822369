// Stand-in for the image chooser's MediaChooserListener (com.kbeanie:image-chooser-library, not
// served): what the chooser hands back when the user picked something other than a picture, and
// why it failed. It calls these on a worker thread.
package com.kbeanie.imagechooser.api;

public interface MediaChooserListener {
    void onVideoChosen(ChosenVideo video);

    void onVideosChosen(ChosenVideos videos);

    /** A picked file that is neither a picture nor a video, by its path. */
    void onFileChosen(String path);

    void onError(String reason);
}
