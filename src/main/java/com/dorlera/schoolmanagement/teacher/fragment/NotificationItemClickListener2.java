/*
 * Opens the detail screen for a tapped row of the message list. The row position indexes the
 * fragment's messages list, and the notification type string, compared without regard to case,
 * picks one of eight detail activities. Any other type opens the generic message detail screen.
 * Seven types pass both the notification id and the detail id; the other type and the fallback
 * pass only the notification id.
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

class NotificationItemClickListener2 implements AdapterView.OnItemClickListener {

    final MessageListFragment fragment;

    NotificationItemClickListener2(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used unchanged as an index into messages, so any header rows in the list
        // view would shift it onto the wrong notification.
        Notification notification = fragment.messages.get(position);

        // The type must be non-null, since each comparison calls equalsIgnoreCase on it;
        // "Homework" and "homework" both reach the homework screen.
        String typeValue = notification.getNotificationType();
        AppLogger.logDebug("Message Type",""+typeValue);
        // Cleared before any branch starts an activity.
        TeacherAppConfig.wasInBackground = false;
        // Each of the next seven types passes NotificationId and NotificationDetailId under the
        // same extra names.
        if(typeValue.equalsIgnoreCase("assignment")) {
            Intent asightent = new Intent(fragment.context, AssignmentDetailActivity_.class);
            asightent.putExtra("NotificationId", notification.getNotificationId());
            asightent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(asightent);
        }
        else if(typeValue.equalsIgnoreCase("achievement")) {
            Intent acchintent = new Intent(fragment.context, AchievementDetailActivity_.class);
            acchintent.putExtra("NotificationId", notification.getNotificationId());
            acchintent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(acchintent);
        } else if(typeValue.equalsIgnoreCase("gallery")) {
            Intent gallintent = new Intent(fragment.context, GalleryDetailActivity_.class);
            gallintent.putExtra("NotificationId", notification.getNotificationId());
            gallintent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(gallintent);
        } else if(typeValue.equalsIgnoreCase("homework")) {
            Intent hwintent = new Intent(fragment.context, HomeworkDetailActivity_.class);
            hwintent.putExtra("NotificationId", notification.getNotificationId());
            hwintent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(hwintent);
        } else if(typeValue.equalsIgnoreCase("consent")) {
            Intent conintent = new Intent(fragment.context, ConsentDetailActivity_.class);
            conintent.putExtra("NotificationId", notification.getNotificationId());
            conintent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(conintent);
        }else if(typeValue.equalsIgnoreCase("studentleave")) {
            Intent levintent = new Intent(fragment.context, LeaveApprovalDetailActivity_.class);
            levintent.putExtra("NotificationId", notification.getNotificationId());
            levintent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(levintent);
        }else if(typeValue.equalsIgnoreCase("schoolevent")) {
            Intent evintent = new Intent(fragment.context, EventDetailActivity_.class);
            evintent.putExtra("NotificationId", notification.getNotificationId());
            evintent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(evintent);
        }else if(typeValue.equalsIgnoreCase("other")) {
            Intent outintent = new Intent(fragment.context, OtherDetailActivity_.class);
            outintent.putExtra("NotificationId", notification.getNotificationId());
            fragment.context.startActivity(outintent);
        } else {
            // Any type that matched none of the eight strings above lands here.
            Intent intent = new Intent(fragment.context, MessageDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            fragment.context.startActivity(intent);
        }
    }
}
