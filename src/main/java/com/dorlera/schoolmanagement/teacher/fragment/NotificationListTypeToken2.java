/*
 * Gson type token for a collection of Notification, created inside a send-message fetch task and
 * keeping a reference to that task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.util.Collection;

class NotificationListTypeToken2 extends TypeToken<Collection<Notification>> {
    final SendMessageFragment.FetchMyMessagesTask adapter;

    NotificationListTypeToken2(SendMessageFragment.FetchMyMessagesTask fetchMyMessagesTask) {

        this.adapter = fetchMyMessagesTask;
    }
}
