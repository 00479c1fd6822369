/*
 * Captures Collection<Notification> for Gson. Subclassing TypeToken keeps the element type that a
 * class literal would lose to erasure.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.util.Collection;

/**
 * Type token for Gson parsing of Collection<Notification>.
 */
class NotificationListToken2 extends TypeToken<Collection<Notification>> {

    final MessageListFragment.FetchMessagesTask holder;

    NotificationListToken2(MessageListFragment.FetchMessagesTask holder) {
        this.holder = holder;
    }
}
