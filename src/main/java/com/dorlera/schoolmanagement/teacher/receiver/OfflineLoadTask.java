/*
 * Reads the queued offline homework from the database on a background thread into the receiver's
 * offlineHomeworks list. Back on the main thread, it logs the list sizes and starts the receiver's
 * sync task, which reads that same list. The upload therefore never begins before loading has
 * finished.
 */
package com.dorlera.schoolmanagement.teacher.receiver;

import android.os.AsyncTask;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

class OfflineLoadTask extends AsyncTask<Void, Void, Void> {
    final OfflineReceiver receiver;

    OfflineLoadTask(OfflineReceiver receiver) {
        this.receiver = receiver;
    }

    protected Void doInBackground(Void  aVoid[]) {
        receiver.offlineHomeworks = receiver.database.getOfflineHomework();
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The assignment count logged next comes from the receiver's current list, which the sync
        // task later replaces with its own database read.
        AppLogger.logDebug("offlineHomeworks", (new StringBuilder()).append(" - ").append(receiver.offlineHomeworks.size()).toString());
        AppLogger.logDebug("offlineAssignment", (new StringBuilder()).append(" - ").append(receiver.offlineAssignments.size()).toString());
        // An AsyncTask instance can run only once, so syncTask starts only while still PENDING,
        // and not while another sync has isOfflineSyncRunning set.
        if (receiver.syncTask.getStatus() == android.os.AsyncTask.Status.PENDING) {
            AppLogger.logDebug("ok for send", "ok PENDING");
            if (!TeacherAppConfig.isOfflineSyncRunning) {
                receiver.syncTask.execute(new String[0]);
            }
        }
    }
}
