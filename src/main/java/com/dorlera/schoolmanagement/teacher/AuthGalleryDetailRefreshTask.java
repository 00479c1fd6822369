/*
 * Runnable that calls loadGallery on the held activity, so a gallery reload can be queued or
 * posted like any other task.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthGalleryDetailRefreshTask implements Runnable {
    final AuthGalleryDetailActivity activity;

    AuthGalleryDetailRefreshTask(AuthGalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadGallery();
    }
}
