/*
 * Scroll listener that starts MyBoxSyncTask to load more MyBox items when the list is scrolled to
 * its end.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class LoadMoreScrollListener2 implements AbsListView.OnScrollListener
{
	final MyBoxFragment fragment;

	LoadMoreScrollListener2(MyBoxFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Fires only when the last row is visible, the list is not empty, the device is online,
		// loading is true (no load running) and a MyBox page record exists; loading is cleared
		// first, so later scroll events start no further tasks.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount != 0) && (fragment.apiClient.isOnline()) && (fragment.loading) && (fragment.sessionPrefs.hasPageRecord("MyBox")))
		{
			fragment.loading = false;
			fragment.new MyBoxSyncTask().execute(new String[0]);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
