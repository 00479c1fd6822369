/*
 * Broadcast receiver that re-checks connectivity on each broadcast it gets. It shows
 * textViewNoConnection only when no connection is reported and hides it otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class RecipientNetworkReceiver extends BroadcastReceiver {

	private final RecipientActivity activity;

	RecipientNetworkReceiver(RecipientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The intent is not read; networkStatus gives the current state.
		boolean status = activity.networkStatus.isConnected(context);

		if(status) {
			activity.textViewNoConnection.setVisibility(View.GONE);
		} else {
			activity.textViewNoConnection.setVisibility(View.VISIBLE);
		}
	}
}
