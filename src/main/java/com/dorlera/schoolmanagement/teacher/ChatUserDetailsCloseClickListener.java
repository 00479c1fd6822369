/*
 * Forwards every click to the chat user details activity's closeScreen method and ignores the
 * clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatUserDetailsCloseClickListener implements View.OnClickListener {

	private final ChatUserDetailsActivity_ activity;

	ChatUserDetailsCloseClickListener(ChatUserDetailsActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.closeScreen();
	}
}
