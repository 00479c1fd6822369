/*
 * Wraps the gallery detail activity's loadGalleryDetails as a Runnable, so the call can be handed
 * to a handler or thread.
 */
package com.dorlera.schoolmanagement.teacher;

class GalleryDetailRunnable implements Runnable {
    final GalleryDetailActivity binder;

    GalleryDetailRunnable(GalleryDetailActivity binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        // Runs loadGalleryDetails when posted.
        binder.loadGalleryDetails();
    }
}
