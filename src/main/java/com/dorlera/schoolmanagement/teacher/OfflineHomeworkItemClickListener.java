package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

/**
 * Listener for Offline Homework new activity
 * Here it handles the attachment image deletion logic and rebind it
 */
class OfflineHomeworkItemClickListener implements AdapterView.OnItemClickListener {
	final NewOfflineHomeworkActivity activity;

	OfflineHomeworkItemClickListener(NewOfflineHomeworkActivity activity) {
		this.activity = activity;
	}

	/**
	 * The clicked position is ignored: any tap removes every attachment, because the whole list is
	 * cleared below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		//clear the old attachment path
		this.activity.attachmentPath = "";

		//mark the existing attachment as deleted
		if (this.activity.hasAttachment) {
			// Set only when an attachment existed. Since hasAttachment is then cleared, a second
			// tap leaves the flag as it is.
			this.activity.isImageDeleted = "Yes";
			this.activity.hasAttachment = false;
		}


		// remove the attachment from attachment list
		this.activity.attachmentPaths.clear();

		// and reload the view
		this.activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, this.activity.attachmentPaths));
	}
}
