package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import java.util.Collection;

/**
 * Gson type token for Collection<Teacher>, as read by the board login. Subclassing keeps the
 * generic type available at runtime.
 */
class TeacherCollectionToken
	extends TypeToken<Collection<Teacher>>
{
	final BoardsActivity.BoardLoginTask holder;

	TeacherCollectionToken(BoardsActivity.BoardLoginTask holder) {
		this.holder = holder;
	}
}
