/*
 * Applies one gallery sync response that is already parsed as JSON. In the background, a
 * successful response has its Result and DeleteResult lists parsed with Gson and saved with
 * SyncDateTime and the board and teacher ids. The "GalleryPhoto" page index is then advanced, and
 * a "drawarRefresh" local broadcast is sent if the fragment is resumed. onPostExecute reads the
 * same response on the main thread to refresh the gallery view or react to the failure Message.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.fragment.GalleryFragment.GalleryFetchTask;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import android.support.v4.content.LocalBroadcastManager;

class GallerySyncTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params){
        try{
            if(response.getBoolean("Success")){
                Gson gson = new Gson();
                Type listType = new GalleryPhotoListType(this).getType();
                // A missing key makes getString throw JSONException, caught below, so nothing is
                // saved and the page index does not advance.
                ArrayList syncData = (ArrayList)gson.fromJson(response.getString("Result"),listType);
                ArrayList syncDeleteData = (ArrayList)gson.fromJson(response.getString("DeleteResult"),listType);
                callback.fragment.syncDatabase.saveGalleryPhotos(syncData,syncDeleteData,response.getString("SyncDateTime"),callback.fragment.sessionPrefs.getBoardId(),callback.fragment.sessionPrefs.getTeacherId(), 1);
                // Runs only after saveGalleryPhotos returns normally, so a save that throws leaves
                // the index unchanged.
                callback.fragment.sessionPrefs.incrementPageIndex("GalleryPhoto");
                if(callback.fragment.isResumed) {
                    try {
                        Intent refreshIntent = new Intent("drawarRefresh");
                        LocalBroadcastManager.getInstance(callback.fragment.getActivity()).sendBroadcast(refreshIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result){
        super.onPostExecute(result);
        // If reading Success or Message throws here, neither branch sets isLoading.
        try{
            // Success is read again here, so the view refresh still happens even if the background
            // save threw.
            if(response.getBoolean("Success")){
                if(callback.fragment.isResumed) {
                    callback.fragment.updateGalleryView();
                }
                callback.fragment.isLoading = true;
            }else{
                if(response.getString("Message").equals("Logout")){
                    final Handler handler = new Handler();
                    // The Handler is created on the main thread in onPostExecute, so a zero delay
                    // queues the runnable to run there after this method returns.
                    handler.postDelayed(new LogoutRunnable6(this), 0);
                }else if(response.getString("Message").equals("Not Found")){
                    callback.fragment.sessionPrefs.clearPageRecord("GalleryPhoto");
                }else if(response.getString("Message").equals("Access Denied")){

                }
                callback.fragment.isLoading = true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    final JSONObject response;
    final GalleryFetchTask callback;

    GallerySyncTask(GalleryFetchTask callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }
}
