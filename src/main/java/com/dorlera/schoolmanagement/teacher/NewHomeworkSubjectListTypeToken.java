/*
 * Gson type token for a Collection of SubjectM, built by the subject loader; subclassing TypeToken
 * keeps the element type visible to Gson at runtime.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;

import java.util.Collection;

class NewHomeworkSubjectListTypeToken extends TypeToken<Collection<SubjectM>> {
	final NewHomeworkActivity.LoadSubjectsTask owner;

	NewHomeworkSubjectListTypeToken(
			NewHomeworkActivity.LoadSubjectsTask owner)
	{
		super();
		this.owner = owner;
	}
}
