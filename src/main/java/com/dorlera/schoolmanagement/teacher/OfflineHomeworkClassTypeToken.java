/*
 * Gson type token for Collection<ClassDevision>. Subclassing TypeToken is what keeps the generic
 * argument at runtime, so JSON arrays can be read into that collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class OfflineHomeworkClassTypeToken extends TypeToken<Collection<ClassDevision>> {

	private final NewOfflineHomeworkActivity.ClassFetchTask owner;

	OfflineHomeworkClassTypeToken(NewOfflineHomeworkActivity.ClassFetchTask owner) {
		this.owner = owner;
	}
}
