package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Assignment;

import java.util.Collection;

class AssignmentListToken extends
		TypeToken<Collection<Assignment>> {
	final BaseTeacherFragment.AssignmentRefreshTask task;

	AssignmentListToken(BaseTeacherFragment.AssignmentRefreshTask assignmentrefreshtask) {
		super();
		task = assignmentrefreshtask;
	}
}
