/*
 * Saves a downloaded page of notifications off the main thread, then reacts to the server reply on
 * the main thread. doInBackground records success on the NotificationLoadTask that created it,
 * parses Result into notifications, saves them with SyncDateTime and advances the "Notification"
 * page index. onPostExecute restarts syncing for a visible fragment, handles logout and
 * end-of-data messages, and starts a rights sync when IsChangeRights is 1.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class NotificationSyncTask extends AsyncTask<Void, Void, Void> {
    final JSONObject response;
    final NotificationFragment.NotificationLoadTask outerFragment;

    NotificationSyncTask(NotificationFragment.NotificationLoadTask task, JSONObject response) {
        this.outerFragment = task;
        this.response = response;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            outerFragment.success = response.getBoolean("Success");
            if (outerFragment.success) {
                Gson gson = new Gson();
                Type type = (new NotificationListType(this)).getType();
                ArrayList notifications = (ArrayList)gson.fromJson(this.response.getString("Result"), type);
                outerFragment.owner.syncDatabase.saveNotifications(notifications, this.response.getString("SyncDateTime"));
                outerFragment.owner.sessionPrefs.incrementPageIndex("Notification");
            }
        } catch (Exception e) {
            e.printStackTrace();
            outerFragment.success = false;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        try {
            if (this.outerFragment.success ) {
                if (outerFragment.owner.visible) {
                    outerFragment.owner.startSync();
                }

                // busy is set true on both branches once the reply has been handled.
                outerFragment.owner.busy = true;
            } else {
                // Logout is posted with zero delay so it runs after this callback returns. "Not
                // Found" stops further page loads, and "Access Denied" changes nothing. A reply
                // without Message throws here, and the outer catch then also skips the rights
                // check below.
                if (this.response.getString("Message").equals("Logout")) {
                    (new Handler()).postDelayed(new LogoutRunnable7(this), 0L);
                } else if (this.response.getString("Message").equals("Not Found")) {
                    outerFragment.owner.sessionPrefs.disableLoadMore("Notification");
                } else if (this.response.getString("Message").equals("Access Denied")) {
                }

                outerFragment.owner.busy = true;
            }

            AppLogger.logDebug("change", this.response.getInt("IsChangeRights") + "");
            if (this.response.getInt("IsChangeRights") == 1) {
                // The package name decides which sync task reloads the teacher's rights.
                if ("org.example.classroom".equals(outerFragment.owner.packageName)) {
                    outerFragment.owner. new TeacherSyncTask().execute(new String[0]);
                } else {
                    outerFragment.owner. new TeacherProfileSyncTask().execute(new String[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
