/*
 * Runnable that calls refreshGallery on the stored GalleryFragment each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DeferredLoader implements Runnable {
    final GalleryFragment target;

    DeferredLoader(GalleryFragment fragment) {
        target = fragment;
    }

    @Override
    public void run() {
        target.refreshGallery();
    }
}
