/*
 * Keeps the attachment counter on the message detail screen in step with the image pager. The
 * scroll callbacks are left empty.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthMessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final AuthMessageDetailActivity activity;

    AuthMessagePageChangeListener(AuthMessageDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pager positions start at 0, so selecting the third of 5 attachments shows 3/5.
        activity.imageCountText.setText((i + 1) + "/" + activity.authMessage.getAttachment().size());
    }
}
