/*
 * Gson type token for a collection of Assignment, keeping the generic type at runtime; it holds
 * the creating refresh task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Assignment;

import java.util.Collection;

class AssignmentListToken extends
		TypeToken<Collection<Assignment>> {
	final AssignmentFragment.AssignmentRefreshTask task;

	AssignmentListToken(AssignmentFragment.AssignmentRefreshTask task) {
		super();
		this.task = task;
	}
}
