/*
 * Runnable that, when an image chooser result exists, adds the activity's currentImagePath to
 * NewGalleryActivity. The ChosenImage itself is only checked for null.
 */
package com.dorlera.schoolmanagement.teacher;

class NewGalleryUploadTask implements Runnable {
    final NewGalleryActivity activity;
    final com.kbeanie.imagechooser.api.ChosenImage result;

    NewGalleryUploadTask(NewGalleryActivity activity, com.kbeanie.imagechooser.api.ChosenImage pickResult) {
        this.activity = activity;
        result = pickResult;
    }

    @Override
    public void run() {
        if (result != null) {
            // Any exception from adding the path is printed and not rethrown, so the run still
            // ends normally.
            try {
                activity.addImagePath(activity.currentImagePath);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
