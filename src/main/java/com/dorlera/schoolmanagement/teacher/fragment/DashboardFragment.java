/*
 * Shows the teacher's dashboard tiles in a grid, always read from syncDatabase, and refreshes them
 * from the server with FetchDashboardTask. loadDashboard starts the task only when the device is
 * online and canLoad is true, and the task sets canLoad back when it finishes. On success the
 * returned tiles are saved, and showDashboards rebuilds the grid from the database. A Logout
 * message posts DashboardLogoutRedirect. The visible flag, true from onResume to onPause, stops a
 * finishing task from changing views or saving data while the fragment is paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.adapter.DashboardAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Dashboard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends BaseFragment2 {

    TextView titleView, emptyView;
    SpinKitView loadingView;
    GridView gridView;
    SwipeRefreshLayout refreshLayout;

    List<Dashboard> dashboards = new ArrayList<>();
    /**
     * canLoad is true when no FetchDashboardTask is in flight. visible is cleared in onPause and
     * set again in onResume.
     */
    Boolean visible = true, canLoad = true;
    Context activityContext;
    View rootView;
    private FirebaseAnalytics analytics;

    /**
     * gridView, emptyView and refreshLayout must already be bound. The title and spinner views are
     * looked up on the activity instead.
     */
    void setupViews() {
        titleView = ((TextView) (getActivity().findViewById(R.id.textViewPageTitle)));
        loadingView = ((SpinKitView) (getActivity().findViewById(R.id.spinKitLoader)));
        loadingView.setVisibility(View.GONE);
        applyTypefaces();
        setupHeader();
        // The grid is filled from the cache at once, before any network request finishes.
        showDashboards();
        new Handler().postDelayed(new ForwardHaRunnable(this), 1000);
        gridView.setOnItemClickListener(new DashboardItemClickListener(this));
    }

    /**
     * When the cache is empty, the adapter is not replaced and the visibility of the grid and
     * emptyView is left as it was.
     */
    private void showDashboards() {
        dashboards.clear();
        dashboards.addAll(syncDatabase.getDashboards());
        if (dashboards.size()>0) {
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on each call. It receives the same dashboards list that was
            // just refilled.
            DashboardAdapter adapter = new DashboardAdapter(dashboards, activityContext);
            gridView.setAdapter(adapter);
        }
    }

    private void applyTypefaces() {
        emptyView.setTypeface(fontManager.getBold());
        titleView.setTypeface(fontManager.getRegular());
    }

    private void setupHeader() {
        titleView.setText(getString(R.string.menu_dashboard));
        refreshLayout.setOnRefreshListener(new PullRefreshListener2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    /**
     * Offline, or with a task already running, this returns without doing anything and shows no
     * message.
     */
    final void loadDashboard() {
        if (apiClient.isOnline()) {
            if (canLoad) {
                // canLoad is cleared before execute, so a second call before onPostExecute is
                // ignored.
                canLoad = false;
                new FetchDashboardTask().execute();
            }
        }
    }

    class FetchDashboardTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", DashboardFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dashboardUrl);

            // The event is named after the dashboard service path, not after a fixed string.
            analytics.logEvent(TeacherAppConfig.dashboardUrl, params1);
            return networkHelper.postData(
                    TeacherAppConfig.dashboardUrl,
                    String.format(TeacherAppConfig.dashboardParams,
                            sessionPrefs.getUserId(),
                            sessionPrefs.getAuthToken(),
                            networkHelper.md5(sessionPrefs.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            // Shows the spinner and stops the pull-to-refresh indicator, so only the spinner marks
            // the download. Any exception here is printed and the task still runs.
            try {
                if (visible) {
                    loadingView.setVisibility(View.VISIBLE);
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (visible) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<Dashboard>>() {
                        }.getType();
                        ArrayList<Dashboard> output = gson.fromJson(json.getString("Result"), listType);
                        // Saves the parsed tiles. The second argument is an empty string.
                        syncDatabase.saveDashboards(output, "");
                        if (visible)
                            showDashboards();
                    } else {
                        // Any failure message other than Logout is ignored.
                        if (json.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new DashboardLogoutRedirect(DashboardFragment.this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This step is outside the try, so the spinner is hidden even after a parse error.
                if (visible) {
                    loadingView.setVisibility(View.GONE);
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            }
            // Reset even while the fragment is paused, so the next loadDashboard can run.
            canLoad = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // The activity is kept as activityContext for the grid adapter.
        activityContext = getActivity();

        return rootView;
    }


}
