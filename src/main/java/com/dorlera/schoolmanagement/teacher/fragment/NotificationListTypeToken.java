/*
 * Subclasses TypeToken so Gson can read the Collection<Notification> element type at runtime; the
 * owner field holds the LoadResultTask passed in.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.util.Collection;

class NotificationListTypeToken extends TypeToken<Collection<Notification>> {
    LoadResultTask owner;
    NotificationListTypeToken(LoadResultTask task) {
        owner = task;
    }
}
