/*
 * Forwards every click to the forwarded parent query activity's closeScreen method, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForwardedParentQueryCloseClickListener implements View.OnClickListener {

	private final ForwardedParentQueryDetail_ activity;

	ForwardedParentQueryCloseClickListener(ForwardedParentQueryDetail_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.closeScreen();
	}
}
