/*
 * Forwards every click to the forward chat activity's forwardMessages method and ignores the
 * clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForwardChatForwardClickListener implements View.OnClickListener {

	private final ForwardChatMessageActivity_ activity;

	ForwardChatForwardClickListener(ForwardChatMessageActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.forwardMessages();
	}
}
