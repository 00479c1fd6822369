// Stand-in for the image chooser's ChosenImage (com.kbeanie:image-chooser-library, not served): a
// picked or photographed picture, stored as a file of the app's own.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;

    ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
