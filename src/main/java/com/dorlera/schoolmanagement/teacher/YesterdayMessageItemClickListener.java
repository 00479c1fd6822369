/*
 * Opens the detail screen for a tapped message from yesterday's list, passing its message id.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

class YesterdayMessageItemClickListener implements AdapterView.OnItemClickListener {

    final YesterdayMessagesActivity activity;

    YesterdayMessageItemClickListener(YesterdayMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Resets the shared background flag before starting the next screen.
        TeacherAppConfig.wasInBackground = false;
        // The tapped position indexes messages directly, so the list must stay in the same order
        // as the adapter's items.
        SendMessage sendMessage = activity.messages.get(i);
        Intent intent = new Intent(activity.context, MessageDetailActivity_.class);
        // The detail screen receives the message id under the key NotificationId.
        intent.putExtra("NotificationId", sendMessage.getMessageId());
        activity.context.startActivity(intent);
    }
}
