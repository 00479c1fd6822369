/*
 * Opens a detail screen for a tapped notification. The row position indexes the owner's
 * pendingNotifications, and the notification type, matched case-insensitively, picks the activity.
 * Seven named types pass both the notification id and the detail id. "other" passes only the
 * notification id. Any unmatched type falls back to the message screen, also with only the
 * notification id.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.AchievementDetailActivity_;
import com.dorlera.schoolmanagement.teacher.AssignmentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.ConsentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.EventDetailActivity_;
import com.dorlera.schoolmanagement.teacher.GalleryDetailActivity_;
import com.dorlera.schoolmanagement.teacher.HomeworkDetailActivity_;
import com.dorlera.schoolmanagement.teacher.LeaveApprovalDetailActivity_;
import com.dorlera.schoolmanagement.teacher.MessageDetailActivity_;
import com.dorlera.schoolmanagement.teacher.OtherDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Notification;

class NotificationClickListener implements AdapterView.OnItemClickListener {
    final NotificationFragment owner;

    NotificationClickListener(NotificationFragment notificationFragment) {
        this.owner = notificationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i is used as a direct index, so pendingNotifications must hold the list's rows
        // in the same order.
        Notification notification = this.owner.pendingNotifications.get(i);
        // A null type is logged as "null" but then throws at the first equalsIgnoreCase; an empty
        // or unknown type reaches the message screen.
        String type = notification.getNotificationType();
        AppLogger.logDebug("Notification Type", "" + type);
        // Resets the app-wide wasInBackground flag in TeacherAppConfig before leaving for a detail
        // screen.
        TeacherAppConfig.wasInBackground = false;
        Intent intent;
        if (type.equalsIgnoreCase("assignment")) {
            intent = new Intent(this.owner.context, AssignmentDetailActivity_.class);
            // Detail screens get the ids under the extra keys NotificationId and
            // NotificationDetailId, so renaming a key here means renaming it where each activity
            // reads it.
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            this.owner.context.startActivity(intent);
        } else if (type.equalsIgnoreCase("achievement")) {
            intent = new Intent(this.owner.context, AchievementDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            this.owner.context.startActivity(intent);
        } else if (type.equalsIgnoreCase("gallery")) {
            intent = new Intent(this.owner.context, GalleryDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            this.owner.context.startActivity(intent);
        } else if (type.equalsIgnoreCase("homework")) {
            intent = new Intent(this.owner.context, HomeworkDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            this.owner.context.startActivity(intent);
        } else if (type.equalsIgnoreCase("consent")) {
            intent = new Intent(this.owner.context, ConsentDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            this.owner.context.startActivity(intent);
        } else if (type.equalsIgnoreCase("studentleave")) {
            intent = new Intent(this.owner.context, LeaveApprovalDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            this.owner.context.startActivity(intent);
        } else if (type.equalsIgnoreCase("schoolevent")) {
            intent = new Intent(this.owner.context, EventDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            this.owner.context.startActivity(intent);
        } else if (type.equalsIgnoreCase("other")) {
            intent = new Intent(this.owner.context, OtherDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            this.owner.context.startActivity(intent);
        } else {
            intent = new Intent(this.owner.context, MessageDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            this.owner.context.startActivity(intent);
        }
    }
}
