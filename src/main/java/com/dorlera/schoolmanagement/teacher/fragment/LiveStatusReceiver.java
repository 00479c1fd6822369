/*
 * Broadcast receiver that reloads an OfflineFragment's homework list. It reloads only while the
 * fragment is added and its isVisible flag is set; otherwise it just logs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class LiveStatusReceiver extends BroadcastReceiver {

    final OfflineFragment owner;

    LiveStatusReceiver(OfflineFragment fragment) {

        owner = fragment;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception is printed and swallowed, so onReceive never throws to the caller.
        try {

            if (owner.isAdded()) {

                if (owner.isVisible) {
                    owner.loadHomeworks();
                }
                else {
                    AppLogger.logDebug("not live", "not live");
                }

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

}
