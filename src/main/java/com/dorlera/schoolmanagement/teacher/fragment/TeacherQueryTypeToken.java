/*
 * Gson type token that keeps Collection<TeacherQuery> available at runtime through subclassing,
 * stored with the TeacherQueryTask that owns it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.TeacherQuery;

import java.util.Collection;

class TeacherQueryTypeToken extends TypeToken<Collection<TeacherQuery>> {
	final QueryListFragment.TeacherQueryTask owner;

	TeacherQueryTypeToken(QueryListFragment.TeacherQueryTask task) {
		this.owner = task;
	}
}
