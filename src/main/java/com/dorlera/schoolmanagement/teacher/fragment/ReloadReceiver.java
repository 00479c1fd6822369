/*
 * Broadcast receiver that calls the owning ChatListFragment's refreshList() for every broadcast it
 * receives, without reading the intent or context.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
    final ChatListFragment owner;

    ReloadReceiver(final ChatListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshList();
    }
}
