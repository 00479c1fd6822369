/*
 * Gson type token for a Collection of ClassDevision, built by the attendance class loader; the
 * subclass keeps the element type visible to Gson at runtime.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class ClassDevisionListTypeToken3 extends TypeToken<Collection<ClassDevision>> {
	final EditAttendanceActivity.LoadClassesTask owner;

	ClassDevisionListTypeToken3(
			EditAttendanceActivity.LoadClassesTask owner)
	{
		super();
		this.owner = owner;
	}
}
