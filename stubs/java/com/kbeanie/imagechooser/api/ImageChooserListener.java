// Stand-in for the image chooser's ImageChooserListener (com.kbeanie:image-chooser-library, not
// served): gets the picture or pictures the user picked or photographed, and everything
// MediaChooserListener gets. The chooser calls these on a worker thread.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener extends MediaChooserListener {
    void onImageChosen(ChosenImage image);

    void onImagesChosen(ChosenImages images);
}
