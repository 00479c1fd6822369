/*
 * Writes the selected attachment's place into imageCountText as page/total; the scroll callbacks
 * are required by the interface and left empty.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class MessageToSchoolPageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageToSchoolDetailActivity activity;

    MessageToSchoolPageChangeListener(MessageToSchoolDetailActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    public void onPageSelected(int position) {
        // Example: position 0 of 4 attachments shows "1/4".
        activity.imageCountText.setText("" + (position + 1) + "/" + activity.message.getAttachment().size());
    }
}
