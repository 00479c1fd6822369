/*
 * Opens the detail screen for a tapped authorisation entry. The clicked position indexes the
 * fragment's authorisations list, and the entry's type is matched case-insensitively against eight
 * kinds. The matching detail activity is started with the same four extras: the entry id, the
 * fragment's status value, and the approval or rejection time and actor. A type that matches none
 * of the eight kinds starts nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.AuthAchievementDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AuthAssignmentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AuthConsentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AuthElectureDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AuthEventDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AuthGalleryDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AuthHomeworkDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AuthMessageDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Authorisation;

class AuthorisationItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Source of the list, the status value and the context used for every launch.
	 */
	final AuthorisationFragment fragment;

	AuthorisationItemClickListener(AuthorisationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cleared before any type is matched, so it is reset even when no screen opens.
		TeacherAppConfig.wasInBackground = false;
		// The adapter position is used directly as the list index, so the list must be in the same
		// order as the displayed rows.
		Authorisation authorisation = this.fragment.authorisations.get(position);
		String type = authorisation.getType();
		Intent intent;
		// Because equalsIgnoreCase is used, values such as HOMEWORK or Homework also take this
		// branch.
		if(type.equalsIgnoreCase("homework")) {
			intent = new Intent(this.fragment.context, AuthHomeworkDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			// The extra keys are identical in every branch, so each detail activity is given Id,
			// Status, On and By.
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		} else if(type.equalsIgnoreCase("assignment")) {
			intent = new Intent(this.fragment.context, AuthAssignmentDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		} else if(type.equalsIgnoreCase("gallery")) {
			intent = new Intent(this.fragment.context, AuthGalleryDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		} else if(type.equalsIgnoreCase("event")) {
			intent = new Intent(this.fragment.context, AuthEventDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		} else if(type.equalsIgnoreCase("achievement")) {
			intent = new Intent(this.fragment.context, AuthAchievementDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		} else if(type.equalsIgnoreCase("message")) {
			intent = new Intent(this.fragment.context, AuthMessageDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		} else if(type.equalsIgnoreCase("consent")) {
			intent = new Intent(this.fragment.context, AuthConsentDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		} else if(type.equalsIgnoreCase("ELecture")) {
			intent = new Intent(this.fragment.context, AuthElectureDetailActivity_.class);
			intent.putExtra("Id", authorisation.getId());
			intent.putExtra("Status", this.fragment.status);
			intent.putExtra("On", authorisation.getApprovedRejectedDateTime());
			intent.putExtra("By", authorisation.getApprovedRejectedBy());
			this.fragment.context.startActivity(intent);
		}

	}
}
