/*
 * Closes the activity that owns the RejectTask by calling finish(), and does nothing else when
 * run.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthGalleryDetailFinishRunnable implements Runnable {
    final AuthGalleryDetailActivity.RejectTask owner;

    AuthGalleryDetailFinishRunnable(AuthGalleryDetailActivity.RejectTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.finish();
    }
}
