/*
 * Opens a detail screen for a tapped inbox item. It reads the item's notification type from the
 * my-box fragment's list, resets the background flag, and starts the activity for that type. Types
 * are compared ignoring case: eight named types each have their own activity, and any other type
 * opens the message detail screen. Every intent carries NotificationId, and all except the "other"
 * and fallback cases also carry NotificationDetailId.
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
import com.dorlera.schoolmanagement.teacher.model.MyBox;

class NotificationItemClickListener3 implements AdapterView.OnItemClickListener {

    final MyBoxFragment myBoxFragment;

    NotificationItemClickListener3(MyBoxFragment myBoxFragment)
    {
        this.myBoxFragment = myBoxFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is used as a direct index into boxes, so the list's rows must map one-to-one,
        // in order, onto that list.
        MyBox box = myBoxFragment.boxes.get(position);


        // The type must not be null, because the chain below calls equalsIgnoreCase on it.
        String notification = box.getNotificationType();

        // Concatenating with an empty string lets a null type log as "null" instead of failing at
        // this line.
        Log.w("Notification Type",""+notification);


        // Resets the app-wide wasInBackground flag before any detail screen starts.
        TeacherAppConfig.wasInBackground = false;



        // Example: a type "Assignment" matches here because the comparison ignores case, and both
        // ids go to the assignment screen.
        if(notification.equalsIgnoreCase("assignment")) {
            Intent assignmentIntent = new Intent(myBoxFragment.context, AssignmentDetailActivity_.class);
            assignmentIntent.putExtra("NotificationId", box.getNotificationId());
            assignmentIntent.putExtra("NotificationDetailId", box.getNotificationDetailId());
            myBoxFragment.context.startActivity(assignmentIntent);
        }
        else if(notification.equalsIgnoreCase("achievement"))
        {
            Intent achievementIntent = new Intent(myBoxFragment.context, AchievementDetailActivity_.class);
            achievementIntent.putExtra("NotificationId",box.getNotificationId());
            achievementIntent.putExtra("NotificationDetailId",box.getNotificationDetailId());
            myBoxFragment.context.startActivity(achievementIntent);
        }
        else if(notification.equalsIgnoreCase("gallery"))
        {
            Intent galleryIntent = new Intent(myBoxFragment.context, GalleryDetailActivity_.class);
            galleryIntent.putExtra("NotificationId",box.getNotificationId());
            galleryIntent.putExtra("NotificationDetailId",box.getNotificationDetailId());
            myBoxFragment.context.startActivity(galleryIntent);
        }
        else if(notification.equalsIgnoreCase("homework"))
        {
            Intent homeworkIntent = new Intent(myBoxFragment.context, HomeworkDetailActivity_.class);
            homeworkIntent.putExtra("NotificationId",box.getNotificationId());
            homeworkIntent.putExtra("NotificationDetailId",box.getNotificationDetailId());
            myBoxFragment.context.startActivity(homeworkIntent);
        }
        else if(notification.equalsIgnoreCase("consent"))
        {
            Intent consentIntent = new Intent(myBoxFragment.context, ConsentDetailActivity_.class);
            consentIntent.putExtra("NotificationId",box.getNotificationId());
            consentIntent.putExtra("NotificationDetailId",box.getNotificationDetailId());
            myBoxFragment.context.startActivity(consentIntent);
        }
        else if(notification.equalsIgnoreCase("studentleave"))
        {
            // The studentleave type goes to the leave approval screen with both ids.
            Intent leaveIntent = new Intent(myBoxFragment.context, LeaveApprovalDetailActivity_.class);
            leaveIntent.putExtra("NotificationId",box.getNotificationId());
            leaveIntent.putExtra("NotificationDetailId",box.getNotificationDetailId());
            myBoxFragment.context.startActivity(leaveIntent);
        }
        else if(notification.equalsIgnoreCase("schoolevent"))
        {
            Intent eventIntent = new Intent(myBoxFragment.context, EventDetailActivity_.class);
            eventIntent.putExtra("NotificationId",box.getNotificationId());
            eventIntent.putExtra("NotificationDetailId",box.getNotificationDetailId());
            myBoxFragment.context.startActivity(eventIntent);
        }
        else if(notification.equalsIgnoreCase("other"))
        {
            // The "other" type passes only NotificationId, with no detail id.
            Intent otherIntent = new Intent(myBoxFragment.context, OtherDetailActivity_.class);
            otherIntent.putExtra("NotificationId",box.getNotificationId());
            myBoxFragment.context.startActivity(otherIntent);
        }
        else
        {
            // Any type not matched above falls back to the message detail screen, again with only
            // NotificationId.
            Intent messageIntent = new Intent(myBoxFragment.context, MessageDetailActivity_.class);
            messageIntent.putExtra("NotificationId",box.getNotificationId());
            myBoxFragment.context.startActivity(messageIntent);
        }



    }
}
