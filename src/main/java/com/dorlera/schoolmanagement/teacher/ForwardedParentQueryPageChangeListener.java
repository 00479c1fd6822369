/*
 * Page listener that ignores scrolling and, on each selected page, shows the current position
 * against the query's attachment count.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class ForwardedParentQueryPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ForwardedParentQueryDetail activity;

	ForwardedParentQueryPageChangeListener(ForwardedParentQueryDetail activity) {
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
		// The total is read again on every selection, so it follows any change to the attachment
		// list.
		int total = this.activity.query.getAttachment().size();
		// Positions start at zero, so the second of three pages shows "2/3".
		this.activity.imageCount.setText((position + 1) + "/" + total);
	}
}
