/*
 * Gson type token for a collection of notifications. As a subclass, it keeps the generic element
 * type, which erasure would otherwise remove, for deserialization.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.util.Collection;

class NotificationListType2 extends TypeToken<Collection<Notification>> {
    final MessageListFragment.RefreshMessagesTask owner;

    NotificationListType2(MessageListFragment.RefreshMessagesTask task) {
        owner = task;
    }
}
