/*
 * Handles a notification refresh response in two phases. The background step copies Success into
 * the owning task and, on success, parses Result with Gson and saves it with SyncDateTime. The
 * UI-thread step restarts sync if the fragment is visible, or schedules logout when Message is
 * "Logout". It then re-syncs rights when IsChangeRights is 1.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class LoadResultTask extends AsyncTask<Void, Void, Void> {
    final NotificationFragment.NotificationRefreshTask holder;
    final JSONObject response;

    LoadResultTask(NotificationFragment.NotificationRefreshTask task, JSONObject json) {
        holder = task;
        response = json;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // success is written here on the background thread and read in onPostExecute, which
            // AsyncTask runs after doInBackground returns. A JSON or parse failure is only
            // printed.
            holder.success = response.getBoolean("Success");
            if (holder.success) {
                Gson gson = new Gson();
                Type type = new NotificationListTypeToken(this).getType();
                ArrayList fromJson = (ArrayList) gson.fromJson(response.getString("Result"), type);
                holder.fragment.syncDatabase.saveNotifications(fromJson, response.getString("SyncDateTime"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (holder.success) {
                if (holder.fragment.visible) {
                    holder.fragment.startSync();
                }
            } else if (response.getString("Message").equals("Logout")) {
                new Handler().postDelayed(new LogoutRunnable22(this), 0L);
            } else {
                response.getString("Message").equals("Access Denied");
            }
            AppLogger.logDebug("change", "" + response.getInt("IsChangeRights"));
            if (response.getInt("IsChangeRights") == 1) {
                // The package name chooses the rights sync: the teacher package runs
                // TeacherSyncTask, and any other package runs TeacherProfileSyncTask.
                if ("com.child1st.citizen.teacher".equals(holder.fragment.packageName)) {
                    holder.fragment.new TeacherSyncTask().execute(new String[0]);
                } else {
                    holder.fragment.new TeacherProfileSyncTask().execute(new String[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
