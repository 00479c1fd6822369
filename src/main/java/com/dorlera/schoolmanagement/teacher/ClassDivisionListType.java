package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

/**
 * custom type used for deserialize the list of class division for task LoadClassesTask
 */
class ClassDivisionListType extends TypeToken<Collection<ClassDevision>> {
	final SendStudentMessageActivity.LoadClassesTask owner;

	/**
	 * Subclassing TypeToken keeps the generic Collection<ClassDevision> type available at runtime
	 * for Gson, which erasure would otherwise lose.
	 */
	ClassDivisionListType(SendStudentMessageActivity.LoadClassesTask owner) {
		this.owner = owner;
	}
}
