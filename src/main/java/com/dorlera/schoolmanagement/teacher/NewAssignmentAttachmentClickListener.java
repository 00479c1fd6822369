package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

/**
 * Without a dialog (the binder's attach button) sends any click to showAttachmentOptions; the
 * clicked view is ignored. With the chooser dialog (record audio) it opens the audio recorder
 * only while a free attachment slot remains.
 */
class NewAssignmentAttachmentClickListener implements View.OnClickListener {

	private final NewAssignmentActivity activity;
	private final Dialog dialog;

	NewAssignmentAttachmentClickListener(NewAssignmentActivity_ activity) {
		this(activity, null);
	}

	NewAssignmentAttachmentClickListener(NewAssignmentActivity activity_, Dialog dialog_) {
		activity = activity_;
		dialog = dialog_;
	}

	@Override
	public void onClick(View v) {
		if (dialog == null) {
			this.activity.showAttachmentOptions();
			return;
		}
		dialog.hide();
		// codeIndex 5 with 5 paths leaves 0, so the limit message shows.
		if (SchoolCodes.codeIndex - activity.attachmentPaths.size() > 0) {
			activity.showRecordAudioDialog();
			return;
		}
		activity.dialogUtility.showMessage("Maximum attachment limit");
	}
}
