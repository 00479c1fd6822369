/*
 * Broadcast receiver that answers any intent it gets, without reading its action or extras, by
 * calling updateMemberStatuses() on the ChatMessageDetailsActivity it holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatMessageRefreshReceiver
        extends BroadcastReceiver {
    final ChatMessageDetailsActivity activity;

    ChatMessageRefreshReceiver(ChatMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateMemberStatuses();
    }
}
