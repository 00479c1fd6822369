/*
 * Gson TypeToken subclass that captures the generic type Collection of SendMessage for
 * deserializing message lists; it also keeps a reference to the owning SyncMessagesTask.
 */
package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.model.SendMessage;

import java.util.Collection;

class YesterdayMessagesTypeHolder extends com.google.gson.reflect.TypeToken<Collection<SendMessage>> {
    final YesterdayMessagesActivity.SyncMessagesTask yesterdayHolder;

    YesterdayMessagesTypeHolder(final YesterdayMessagesActivity.SyncMessagesTask syncMessagesTask) {
        this.yesterdayHolder = syncMessagesTask;
    }
}
