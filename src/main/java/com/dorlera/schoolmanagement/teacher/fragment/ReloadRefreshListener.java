/*
 * Pull-to-refresh handler for SendMessageFragment. When online and no load is pending, it clears
 * canLoad and starts the task for the current message type. Otherwise it stops the refresh
 * spinners.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SendMessageFragment fragment;

	ReloadRefreshListener(SendMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onRefresh() {
		if (fragment.apiClient.isOnline()) {
			if (fragment.canLoad) {
				fragment.canLoad = false;
				// The comparison ignores case, so "mymessage" also loads the teacher's own
				// messages; any other type refreshes sent messages.
				if (fragment.messageType.equalsIgnoreCase("MyMessage"))
					fragment.new FetchMyMessagesTask().execute(new String[0]);
				else
					fragment.new RefreshSentMessagesTask().execute(new String[0]);
			} else {
				// Either refresh layout may be absent, so each is checked before its spinner is
				// stopped.
				if (fragment.myMessagesRefresh != null)
					fragment.myMessagesRefresh.setRefreshing(false);
				if (fragment.sendMessagesRefresh != null)
					fragment.sendMessagesRefresh.setRefreshing(false);
			}
		} else {
			if (fragment.myMessagesRefresh != null)
				fragment.myMessagesRefresh.setRefreshing(false);
			if (fragment.sendMessagesRefresh != null)
				fragment.sendMessagesRefresh.setRefreshing(false);
		}
	}
}
