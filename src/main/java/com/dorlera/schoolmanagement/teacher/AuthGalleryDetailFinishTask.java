/*
 * Runnable that closes the activity owned by the held approve task when it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthGalleryDetailFinishTask implements Runnable {
    final AuthGalleryDetailActivity.ApproveTask host;

    AuthGalleryDetailFinishTask(AuthGalleryDetailActivity.ApproveTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.finish();
    }
}
