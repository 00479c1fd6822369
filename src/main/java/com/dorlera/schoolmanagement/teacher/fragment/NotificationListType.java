/*
 * Gson type token capturing the generic type Collection<Notification>, so JSON can be parsed into
 * that collection. It holds its creating NotificationSyncTask.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.util.Collection;

class NotificationListType extends TypeToken<Collection<Notification>> {
    final NotificationSyncTask owner;

    NotificationListType(NotificationSyncTask notificationSyncTask) {
        this.owner = notificationSyncTask;
    }
}
