/*
 * Opens the detail screen for a tapped row in the fragment's notification list. onItemClick reads
 * the Notification at the tapped position from the fragment's myMessages list. It compares that
 * notification's type string, ignoring case, against a fixed chain of names and starts the
 * matching detail activity through the fragment's context, with the notification's ids as extras.
 * A type that matches none of the names opens the general message detail screen. Before any screen
 * starts, the shared TeacherAppConfig.wasInBackground flag is set to false.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.util.Log;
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
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Notification;

/**
 * Keeps a reference to the owning fragment rather than a copy of its data, so each click reads the
 * fragment's list and context as they are at that moment.
 */
class NotificationItemClickListener implements AdapterView.OnItemClickListener {

    final SendMessageFragment fragment;

    NotificationItemClickListener(SendMessageFragment sendMessageFragment) {
        fragment = sendMessageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position comes from the list view, so myMessages must hold the same rows in the same
        // order as the adapter the view is showing.
        Notification notification = fragment.myMessages.get(position);

        String MessageType = notification.getNotificationType();
        Log.w("Message Type",""+MessageType);

        // Cleared on every tap before the branch is chosen, so it is already false by the time any
        // detail screen starts.
        TeacherAppConfig.wasInBackground = false;

        // Branches are tried top to bottom and the first match wins; because of equalsIgnoreCase,
        // "Assignment" and "ASSIGNMENT" both open the assignment screen.
        if (MessageType.equalsIgnoreCase("assignment")) {

            // The extra keys NotificationId, Id and NotificationDetailId are string literals, so
            // the receiving activity must read them back with exactly this spelling.
            Intent i = new Intent(fragment.context, AssignmentDetailActivity_.class);
            i.putExtra("NotificationId", notification.getNotificationId());
            i.putExtra("Id", notification.getId());
            i.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(i);
        }

        else if (MessageType.equalsIgnoreCase("achievement")) {
            Intent i = new Intent(fragment.context, AchievementDetailActivity_.class);
            i.putExtra("NotificationId", notification.getNotificationId());
            i.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            i.putExtra("Id", notification.getId());
            fragment.context.startActivity(i);
        }

        else if (MessageType.equalsIgnoreCase("gallery")) {
            Intent i = new Intent(fragment.context, GalleryDetailActivity_.class);
            i.putExtra("NotificationId", notification.getNotificationId());
            i.putExtra("Id", notification.getId());
            i.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(i);
        }

        else if (MessageType.equalsIgnoreCase("homework")) {
            Intent i = new Intent(fragment.context, HomeworkDetailActivity_.class);
            i.putExtra("NotificationId", notification.getNotificationId());
            i.putExtra("Id", notification.getId());
            i.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(i);
        }

        else if (MessageType.equalsIgnoreCase("consent")) {
            Intent i = new Intent(fragment.context, ConsentDetailActivity_.class);
            i.putExtra("NotificationId", notification.getNotificationId());
            i.putExtra("Id", notification.getId());
            i.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(i);
        }

        else if (MessageType.equalsIgnoreCase("studentleave")) {
            Intent i = new Intent(fragment.context, LeaveApprovalDetailActivity_.class);
            i.putExtra("NotificationId", notification.getNotificationId());
            i.putExtra("Id", notification.getId());
            i.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(i);
        }
        else if (MessageType.equalsIgnoreCase("schoolevent")) {
            Intent i = new Intent(fragment.context, EventDetailActivity_.class);
            i.putExtra("NotificationId", notification.getNotificationId());
            i.putExtra("Id", notification.getId());
            i.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(i);
        }
        else if (MessageType.equalsIgnoreCase("other")) {
        Intent i = new Intent(fragment.context, OtherDetailActivity_.class);
        i.putExtra("NotificationId", notification.getNotificationId());
        i.putExtra("Id", notification.getId());
        fragment.context.startActivity(i);
        }
        else {
            Intent i = new Intent(fragment.context, MessageDetailActivity_.class);
            i.putExtra("Id", notification.getId());
            i.putExtra("NotificationId", notification.getNotificationId());
            fragment.context.startActivity(i);
        }

    }

}
