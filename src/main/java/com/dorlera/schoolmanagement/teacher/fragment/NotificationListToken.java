/*
 * Gson type token capturing Collection<Notification>, so a JSON array can be deserialized into
 * notifications. It keeps the message fetch task that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.util.Collection;

class NotificationListToken extends com.google.gson.reflect.TypeToken<Collection<Notification>> {
    final SendMessageFragment.FetchMessagesTask owner;

    NotificationListToken(SendMessageFragment.FetchMessagesTask owner1) {
        super();
        owner = owner1;
    }
}
