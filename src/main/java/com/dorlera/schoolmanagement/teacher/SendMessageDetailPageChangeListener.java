/*
 * Shows which attachment page is selected in textViewImageCount as page/total; the two scroll
 * callbacks are empty and exist only for the interface.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class SendMessageDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final SendMessageDetailActivity activity;

    SendMessageDetailPageChangeListener(SendMessageDetailActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    public void onPageSelected(int position) {
        // Example: position 1 of 3 attachments shows "2/3".
        activity.textViewImageCount.setText("" + (position + 1) + "/" + activity.message.getAttachment().size());
    }
}
