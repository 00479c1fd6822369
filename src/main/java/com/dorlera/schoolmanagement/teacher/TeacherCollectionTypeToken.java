/*
 * Gson TypeToken subclass that captures the generic type Collection<Teacher> so that JSON can be
 * read into a typed collection of teachers; it also keeps a reference to the board list task.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import java.util.Collection;

class TeacherCollectionTypeToken
	extends TypeToken<Collection<Teacher>>
{
	final BoardsActivity.BoardListTask holder;

	TeacherCollectionTypeToken(BoardsActivity.BoardListTask holder) {
		this.holder = holder;
	}
}
