/*
 * Fetch notification manager that hands back the activity's fetch field whatever namespace is
 * asked for.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;

import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Fetch;

class HwStudentFetchDelegate extends DefaultFetchNotificationManager {

	private final HwStudentListActivity activity;

	HwStudentFetchDelegate(HwStudentListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public Fetch getFetchInstanceForNamespace(String namespace) {
		// The namespace argument is ignored, so every namespace maps to this one instance.
		return this.activity.fetch;
	}
}
