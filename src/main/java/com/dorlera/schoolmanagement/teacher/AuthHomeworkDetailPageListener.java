/*
 * Keeps the attachment counter of AuthHomeworkDetailActivity in step with its pager, rewriting it
 * on each page selection as current page over total attachments.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthHomeworkDetailPageListener
        implements ViewPager.OnPageChangeListener
{

    final AuthHomeworkDetailActivity activity;

    AuthHomeworkDetailPageListener(AuthHomeworkDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Scroll progress and scroll state are ignored; only a page selection changes the counter.
     */
    public void onPageScrolled(int i, float f, int j)
    {
    }
    public void onPageScrollStateChanged(int position) {
    }


    @Override
    public void onPageSelected(int position)
    {
        // Position is zero-based, so index 0 of 4 attachments shows "1/4"; homework and its
        // attachment list must be set before paging starts.
        activity.textViewImageCount.setText(position + 1 + "/" + activity.homework.getAttachment().size());
    }

}
