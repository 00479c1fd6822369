/*
 * Shows the teacher's links in a grid filled from the local sync database, and refreshes them from
 * the server. onCreateView inflates the layout and logs a screen event. initViews finds the title,
 * hides the loader and wires the grid click listener, then posts RefreshRunnable2 one second
 * later. loadData starts LoadLinksTask only when the API client is connected and no load is in
 * flight, with canLoad as the guard. The task posts the last sync time to the links endpoint. It
 * then saves added and deleted links and repopulates the grid while the view is alive, or logs out
 * when the server answers Logout.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.NavigationDrawerFragment;
import com.dorlera.schoolmanagement.teacher.adapter.MyLinkAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.MyLink;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLinkFragment extends ThemedFragment {
    TextView pageTitle;
    View rootView;
    GridView linkGrid;
    /**
     * Last list that populateGrid read from syncDatabase and handed to the adapter.
     */
    ArrayList<MyLink> links;
    /**
     * Set in setupViews; it stays null if the lookup fails, and onResume checks for that.
     */
    NavigationDrawerFragment drawerFragment;


    private FirebaseAnalytics analytics;
    LinearLayout progressView;
    /**
     * Set in onResume and cleared in onDestroyView. The async callbacks check it before touching
     * the UI.
     */
    Boolean resumed = true;
    /**
     * Guards against overlapping loads: loadData clears it before starting a task, and
     * onPostExecute sets it back, including after a caught JSONException.
     */
    Boolean canLoad = true;

    final void loadData() {
        // Does nothing when offline or while an earlier LoadLinksTask has not finished.
        if (!apiClient.isConnected() || !canLoad) {
        } else {
            canLoad = false;
            LoadLinksTask syncData = new LoadLinksTask();
            syncData.execute();
        }
    }

    private void populateGrid() {

        // Reads the whole stored link list, so the grid shows everything saved so far and not only
        // the latest response.
        links = syncDatabase.getMyLinks();
        // Builds a new adapter on each call and passes it primaryColorValue for tinting.
        linkGrid.setAdapter(new MyLinkAdapter(context, links, primaryColorValue));
    }

    private void applyTitleFont() {
        pageTitle.setTypeface(FontManager.getTypeface());
    }

    private void setupViews() {
        progressView.setVisibility(View.GONE);
        try {
            // A failed lookup or cast is caught and printed, leaving drawerFragment unchanged.
            drawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageTitle.setText(getString(R.string.menu_my_link));
        linkGrid.setOnItemClickListener(new MyLinkItemClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Reloads the grid from the database on every resume.
        populateGrid();
        try {
            if (drawerFragment != null) {
                // Any exception from rebuilding the drawer list is printed and ignored, so a
                // drawer failure does not stop the resume.
                drawerFragment.setupDrawerList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, onPreExecute and onPostExecute skip all view calls.
        resumed = false;
    }

    void initViews() {
        // The title and loader are looked up on the activity, not in rootView, so the fragment
        // must be attached here.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);
        applyTitleFont();
        setupViews();
        // Runs RefreshRunnable2 on the current thread's looper after a 1000 ms delay.
        new Handler().postDelayed(new RefreshRunnable2(this), 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mylink, container, false);
        // Logs the screen opening with webService given as the literal string "null".
        analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle data = new Bundle();
        data.putString("screenId", MyLinkFragment.class.getSimpleName());
        data.putString("webService", "null");
        analytics.logEvent("MyLink_screen", data);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Downloads the changed links and stores them in the local database.
    class LoadLinksTask extends AsyncTask<String, String, String> {
        /**
         * Enclosing fragment, kept so that MyLinkLogoutRunnable can reach its session preferences
         * and activity.
         */
        final MyLinkFragment fragment = MyLinkFragment.this;

        @Override
        protected String doInBackground(String... _params) {
            Bundle data = new Bundle();
            data.putString("screenId", MyLinkFragment.class.getSimpleName());
            // Logs the same event name as onCreateView, but with the full service URL.
            data.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.myLinksUrl);
            analytics.logEvent("MyLink_screen", data);

            // The body formats myLinksSyncParams with school id, user id, the last MyLink sync
            // time and an MD5 of the session token; the raw response string goes to onPostExecute.
            return downloadManager.postData(TeacherAppConfig.myLinksUrl, String.format(TeacherAppConfig.myLinksSyncParams, sessionPrefs.getSchoolId(), sessionPrefs.getUserId(), syncDatabase.getLastSyncDateTime("MyLink"), downloadManager.md5(sessionPrefs.getToken())));
        }

        @Override
        protected void onPreExecute() {
            // Skipped once onDestroyView has cleared resumed.
            if (resumed) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String _result) {
            // The progress view is hidden before the response is read, so the spinner never stays
            // up; once the view is gone there is nothing to hide.
            if (resumed) {
                progressView.setVisibility(View.GONE);
            }
            if (resumed) {
                try {
                    // A non-JSON result throws JSONException here; the catch prints it and leaves
                    // the grid unchanged.
                    JSONObject json = new JSONObject(_result);
                    // On success both Result and DeleteResult are read; a missing key throws
                    // JSONException and skips the save.
                    if (json.getBoolean("Success")) {

                        Gson json2 = new Gson();

                        // Supplies the Type that Gson uses to parse both link arrays.
                        Type list = new MyLinkListType(this).getType();
                        ArrayList<MyLink> dataList = json2.fromJson(json.getString("Result"), list);
                        ArrayList<MyLink> deleteList = json2.fromJson(json.getString("DeleteResult"), list);

                        // Passes the added links, the deleted links and the server's SyncDateTime
                        // to the database in one call.
                        syncDatabase.saveMyLinks(dataList, deleteList, json.getString("SyncDateTime"));

                        if (resumed) {
                            populateGrid();
                        }
                    } else {
                        if (json.getString("Message").equals("Logout")) {
                            // A zero-delay post runs the logout after this callback returns, not
                            // inside it.
                            new Handler().postDelayed(new MyLinkLogoutRunnable(this), 0);
                        } else {
                            json.getString("Message").equals("Access Denied");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached on every path that does not throw, even when the view is gone, so a later
            // loadData can start again.
            canLoad = true;
        }
    }


}
