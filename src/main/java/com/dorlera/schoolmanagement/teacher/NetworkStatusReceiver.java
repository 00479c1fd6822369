package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Receiver for connectivity changes
 */
class NetworkStatusReceiver extends BroadcastReceiver {
	final YesterdayMessagesActivity activity;

	NetworkStatusReceiver(YesterdayMessagesActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The intent's contents are ignored; availability is checked again on each broadcast.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Display or hide the no connection text according to the status
		if (activity.networkStatus.isNetworkAvailable(context)) {
			activity.noConnectionText.setVisibility(View.GONE);
		} else {
			activity.noConnectionText.setVisibility(View.VISIBLE);
		}
	}
}
