/*
 * Page-change listener for HomeworkDetailActivityTest that rewrites imageCountView with the
 * selected page number over the homework's attachment count; the scroll callbacks do nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class HomeworkDetailPageListener
        implements ViewPager.OnPageChangeListener
{

    final HomeworkDetailActivityTest activity;

    HomeworkDetailPageListener(HomeworkDetailActivityTest homeworkdetailactivity)
    {
        this.activity = homeworkdetailactivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    /**
     * Only selection updates the label, so activity.homework must already hold its attachment list
     * when the pager first changes page.
     */
    @Override
    public void onPageSelected(int position)
    {
        // position + 1 is added as numbers before string concatenation, so page index 2 of 5
        // attachments reads "3/5".
        activity.imageCountView.setText(position + 1 + "/" + activity.homework.getAttachment().size());
    }

}
