/*
 * Click handler in the group message attachment dialog that opens an audio picker for as many
 * files as the attachment limit still allows. Otherwise it reports that the limit is reached.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.AudioPickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendGroupMessageAttachmentClickListener
	implements View.OnClickListener
{
	final SendGroupMessageActivity activity;
	final Dialog dialog;

	SendGroupMessageAttachmentClickListener(SendGroupMessageActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.hide();
		// Free slots are SchoolCodes.codeIndex minus the attachments already chosen; if codeIndex
		// were 5 and 3 paths were held, 2 could still be picked.
		int remaining = SchoolCodes.codeIndex - activity.attachmentPaths.size();
		if (remaining > 0) {
			Intent intent = new Intent(activity, AudioPickActivity.class);
			// The remaining count goes to the picker as MaxNumber, and request code 768 identifies
			// its result when it returns to the activity.
			intent.putExtra("MaxNumber", remaining);
			activity.startActivityForResult(intent, 768);
			return;
		}
		activity.dialogUtility.showMessage("Maximum attachment limit");
	}
}
