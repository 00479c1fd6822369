/*
 * Opens SendMessageDetailActivity_ for the tapped sent message, passing "0" as NotificationId and
 * the message's id as NotificationDetailId.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.SendMessageDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

class SendMessageItemClickListener implements AdapterView.OnItemClickListener {
    final SendMessageFragment owner;
    SendMessageItemClickListener(SendMessageFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Static flag shared app-wide, reset before moving to another screen of the app.
        TeacherAppConfig.wasInBackground = false;
        // position indexes owner.sendMessages directly, so the list view must show that list in
        // the same order.
        SendMessage sendMessage = owner.sendMessages.get(position);
        Intent intent = new Intent(owner.context, SendMessageDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", sendMessage.getMessageId());
        owner.context.startActivity(intent);
    }
}
