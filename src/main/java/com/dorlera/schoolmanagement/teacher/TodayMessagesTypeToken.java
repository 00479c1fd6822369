/*
 * Subclassing Gson's TypeToken keeps the generic type Collection<SendMessage> at runtime, so Gson
 * can deserialize JSON into that collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

import java.util.Collection;

class TodayMessagesTypeToken extends TypeToken<Collection<SendMessage>> {
    final TodayMessagesActivity.PagedFetchTask owner;

    TodayMessagesTypeToken(TodayMessagesActivity.PagedFetchTask pagedFetchTask) {
        this.owner = pagedFetchTask;
    }
}
