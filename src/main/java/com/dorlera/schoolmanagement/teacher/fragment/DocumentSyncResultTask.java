/*
 * Applies a gallery sync response for GalleryFragment's refresh task. Gson parsing and the
 * database write run in doInBackground, off the main thread; onPostExecute then redraws the
 * gallery or starts logout on the main thread. Both steps read the same Success flag from the
 * response, so they take matching branches.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class DocumentSyncResultTask extends AsyncTask<Void, Void, Void> {
    /**
     * The refresh task whose fragment field gives access to the database, session values and
     * gallery view.
     */
    GalleryFragment.GalleryRefreshTask task;
    JSONObject response;
    DocumentSyncResultTask(GalleryFragment.GalleryRefreshTask galleryRefreshTask, JSONObject jsonObject) {
        task = galleryRefreshTask;
        response = jsonObject;
    }
    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (response.getBoolean("Success")) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<GalleryPhoto>>(){}.getType();
                ArrayList<GalleryPhoto> list = gson.fromJson(response.getString("Result"),
                        listType);
                // DeleteResult is parsed with the same GalleryPhoto list type and passed to
                // syncGalleryItems as the second list.
                ArrayList<GalleryPhoto> removeList = gson.fromJson(response.getString("DeleteResult"),
                        listType);
                task.fragment.syncDatabase
                        .syncGalleryItems(list, removeList,
                                response.getString("SyncDateTime"),
                                task.fragment.sessionPrefs.getSchoolId(),
                                task.fragment.sessionPrefs.getTeacherId(),
                                0);
                // The local broadcast is sent only while the fragment is resumed; a failure while
                // sending is logged without aborting the task.
                if (task.fragment.isResumed) {
                    try {
                        Intent refreshIntent = new Intent("drawarRefresh");
                        LocalBroadcastManager.getInstance(task.fragment.getActivity()).sendBroadcast(refreshIntent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or database error is logged and the task still completes, so onPostExecute
            // runs.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            if (response.getBoolean("Success")) {
                if (task.fragment.isResumed) {
                    task.fragment.updateGalleryView();
                }
                // isLoading is set to true after every successful response, whether or not the
                // view was redrawn.
                task.fragment.isLoading = true;
            } else {
                if (response.getString("Message").equals("Logout")) {
                    // Logout is posted to a main-thread Handler through LogoutTaskRunnable.
                    new Handler().postDelayed(new LogoutTaskRunnable(this), 0);
                } else if (response.getString("Message").equals("Access Denied")) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
