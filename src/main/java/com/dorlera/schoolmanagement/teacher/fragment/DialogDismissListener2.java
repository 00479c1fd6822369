package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.DialogInterface;

class DialogDismissListener2 implements android.content.DialogInterface.OnClickListener {
	final EditSelfTransportFragment fragment;

	DialogDismissListener2(EditSelfTransportFragment editselftransportfragment_1) {
		fragment = editselftransportfragment_1;
	}

	@Override
    public void onClick(DialogInterface dialoginterface, int i) {
	}
}
