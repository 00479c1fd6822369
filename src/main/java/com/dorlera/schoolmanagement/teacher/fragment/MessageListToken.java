/*
 * Gson type token for a collection of MessageToSchool, keeping the generic type at runtime; it
 * holds the creating sync task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

import java.util.Collection;

class MessageListToken extends TypeToken<Collection<MessageToSchool>> {
	final PendingMessagesFragment.AnsweredSyncTask task;

	MessageListToken(PendingMessagesFragment.AnsweredSyncTask task) {
		super();
		this.task = task;
	}
}
