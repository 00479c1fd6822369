/*
 * Item click handler for TodayMessagesActivity that opens MessageDetailActivity_ for the tapped
 * message, passing its ID in the "NotificationId" extra.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.model.SendMessage;

class TodayMessagesItemClickListener implements AdapterView.OnItemClickListener {

    final TodayMessagesActivity activity;
    TodayMessagesItemClickListener(TodayMessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.wasInBackground = false;
        // The adapter position is used directly as an index into activity.messages, so that list
        // must match the rows one-to-one; a header row would shift every index.
        SendMessage message = activity.messages.get(i);
        Intent intent = new Intent(activity.context, MessageDetailActivity_.class);
        intent.putExtra("NotificationId", message.getMessageId());
        // The detail screen is started through activity.context rather than the listener's view.
        activity.context.startActivity(intent);
    }
}
