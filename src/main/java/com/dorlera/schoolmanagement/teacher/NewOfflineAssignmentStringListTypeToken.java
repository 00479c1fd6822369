/*
 * Gson type token for a Collection of String, letting the offline assignment loader read a JSON
 * string array with its element type intact.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class NewOfflineAssignmentStringListTypeToken extends TypeToken<Collection<String>> {
	final NewOfflineAssignmentActivity.AssignmentListLoader owner;

	NewOfflineAssignmentStringListTypeToken(
			NewOfflineAssignmentActivity.AssignmentListLoader owner)
	{
		super();
		this.owner = owner;
	}
}
