/*
 * Keeps the message detail screen's image counter in step with the attachment pager. Only page
 * selection reacts. The total is read from the message's attachment list each time, so it follows
 * the current list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class MessageDetailPageListener implements ViewPager.OnPageChangeListener {


    final MessageDetailActivity MessageDetailActivity;

    MessageDetailPageListener(MessageDetailActivity MessageDetailActivity) {
        this.MessageDetailActivity = MessageDetailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position is 0-based, so 0 of 4 images reads "1/4". getAttachment() must not be null.
     */
    @Override
    public void onPageSelected(int position) {
        MessageDetailActivity.imageCountText.setText((position + 1) + "/" + MessageDetailActivity.message.getAttachment().size());
    }
}
