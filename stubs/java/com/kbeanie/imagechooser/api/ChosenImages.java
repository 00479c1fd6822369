// Stand-in for the image chooser's ChosenImages (com.kbeanie:image-chooser-library, not served):
// several pictures picked at once.
package com.kbeanie.imagechooser.api;

import java.util.ArrayList;
import java.util.List;

public class ChosenImages {
    private final List<ChosenImage> images;

    ChosenImages(List<ChosenImage> images) {
        this.images = new ArrayList<>(images);
    }

    public int size() {
        return images.size();
    }

    public ChosenImage getImage(int index) {
        return images.get(index);
    }
}
