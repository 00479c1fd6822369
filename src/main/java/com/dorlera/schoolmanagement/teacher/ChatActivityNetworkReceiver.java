/*
 * On every broadcast it receives, shows an online icon beside the chat partner's name when
 * databaseHelper reports chatPartnerId online, and removes it otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.child1st.citizen.teacher.R;

class ChatActivityNetworkReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatActivityNetworkReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.databaseHelper.isUserOnline(activity.chatPartnerId)) {
            // The icon goes in the left slot at its intrinsic size.
            activity.textViewName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_chat_online), null, null, null);
        } else {
            // Passing null for all four slots removes any icon set before.
            activity.textViewName.setCompoundDrawables(null, null, null, null);
        }
    }
}
