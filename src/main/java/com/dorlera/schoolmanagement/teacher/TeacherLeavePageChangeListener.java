/*
 * Page listener that ignores scrolling and, on each selected page, shows the position against the
 * leave's attachment count.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class TeacherLeavePageChangeListener implements ViewPager.OnPageChangeListener {

	private final TeacherLeaveDetailActivity activity;

	TeacherLeavePageChangeListener(TeacherLeaveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Nothing to do.
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Nothing to do.
	}

	@Override
	public void onPageSelected(int position) {
		// The count is read again on every selection, so it follows the current attachment list.
		int total = this.activity.leave.getAttachment().size();
		// Positions start at zero, so the first of four pages shows "1/4".
		this.activity.imageCountView.setText((position + 1) + "/" + total);
	}
}
