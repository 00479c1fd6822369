package com.dorlera.schoolmanagement.teacher;

class NewGalleryUploadTask implements Runnable {
    final NewGalleryActivity activity;
    final c.d.a.a.c_2 result;

    NewGalleryUploadTask(NewGalleryActivity newgalleryactivity, c.d.a.a.c_2 pickResult) {
        activity = newgalleryactivity;
        result = pickResult;
    }

    @Override
    public void run() {
        // Adds the activity's current imagePath only when a result was passed. Any exception is
        // printed and dropped.
        if (result != null) {
            try {
                activity.addImagePath(activity.imagePath);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
