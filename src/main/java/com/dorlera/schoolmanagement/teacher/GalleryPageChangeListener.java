/*
 * Keeps GalleryDetailActivity's image counter current, writing the one-based selected page over
 * the gallery's attachment count.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final GalleryDetailActivity activity;

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageScrolled(int i, float f, int j) {}

    @Override
    public void onPageSelected(int i) {
        // Selecting index 0 of six attachments shows "1/6".
        activity.imageCountView.setText((i + 1) + "/" + activity.gallery
                .getAttachment().size());
    }

    GalleryPageChangeListener(GalleryDetailActivity activity) {
        this.activity = activity;
    }
}
