/*
 * Dialog button handler that takes no action, so pressing the button only causes the dialog's
 * standard dismissal.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.DialogInterface;

class DialogDismissListener2 implements android.content.DialogInterface.OnClickListener {
	final EditSelfTransportFragment fragment;

	DialogDismissListener2(EditSelfTransportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
	}
}
