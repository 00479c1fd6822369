/*
 * Keeps the gallery image counter in step with a ViewPager by rewriting imageCountText when a page
 * is selected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthGalleryDetailPageListener implements ViewPager.OnPageChangeListener {
    final AuthGalleryDetailActivity activity;

    AuthGalleryDetailPageListener(AuthGalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // Do Nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do Nothing
    }

    @Override
    public void onPageSelected(int position) {

        // One is added to the zero-based position. For example, position 2 of a gallery with 5
        // attachments reads "3/5". The total comes from gallery.getAttachment() on each selection.
        activity.imageCountText.setText((position+1) + "/" + activity.gallery.getAttachment().size());
    }
}
