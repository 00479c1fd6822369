// Stand-in for the image chooser's chosen-videos type (com.kbeanie:image-chooser-library, not
// served): several videos picked at once.
package com.kbeanie.imagechooser.api;

import java.util.ArrayList;
import java.util.List;

public class ChosenVideos {
    private final List<ChosenVideo> videos;

    ChosenVideos(List<ChosenVideo> videos) {
        this.videos = new ArrayList<>(videos);
    }

    public int size() {
        return videos.size();
    }

    public ChosenVideo getVideo(int index) {
        return videos.get(index);
    }
}
