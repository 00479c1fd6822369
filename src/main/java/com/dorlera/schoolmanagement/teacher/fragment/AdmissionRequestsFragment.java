/*
 * Shows a teacher's admission requests in two tabs, Pending and Answered. The list always shows
 * the rows cached in syncDatabase for the current status, and that cache is refreshed from the
 * server in the background. The status field selects the tab, and reloadList rebuilds the shared
 * admissionRequests list that the adapter displays. loadRequests chooses between a paged full
 * download (FetchRequestsTask) and an incremental sync (SyncRequestsTask). It starts a task only
 * while canLoad is true, and each task sets canLoad back when it finishes. The visible flag, set
 * in onResume and cleared in onPause, stops a finishing task from touching views or the cache
 * while the fragment is paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.AdmissionRequestAdapter;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionRequestsFragment extends BaseFragment2 {

    View rootView;
    View topBar, bottomBar;
    Button actionButton;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView titleView, emptyView, footerText, pendingTab, answeredTab;
    LinearLayout loader, pendingContainer, answeredContainer;

    /**
     * The adapter is built over this same list object in setupList. reloadList clears and refills
     * it in place, then notifies that adapter.
     */
    ArrayList<AdmissionRequest> admissionRequests = new ArrayList<>();
    AdmissionRequestAdapter adapter;
    /**
     * True when no task started by loadRequests is in flight. loadRequests sets it to false just
     * before execute, and both tasks set it back to true in onPostExecute.
     */
    Boolean canLoad = true;
    /**
     * Either Pending or Answered. It selects the cached rows, the status sent to the server, and
     * the page and sync-time keys, for example AdmissionRequestsPending.
     */
    String status = "Pending";
    /**
     * True from onResume until onPause. A task that finishes while this is false skips every view
     * update and database write.
     */
    Boolean visible = true;
    LinearLayoutManager layoutManager;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private FirebaseAnalytics analytics;

    /**
     * The layout fields such as topBar, actionButton, recyclerView and the tabs must already be
     * bound, because they are used directly here. The title and the spinner are looked up on the
     * activity, not in rootView.
     */
    void setupViews() {
        titleView = ((TextView) (getActivity().findViewById(R.id.textViewPageTitle)));
        ((SpinKitView) (getActivity().findViewById(R.id.spinKitLoader))).setVisibility(View.GONE);
        topBar.setBackgroundColor(primaryColorValue);
        bottomBar.setBackgroundColor(primaryColorValue);
        actionButton.setBackgroundColor(primaryColorValue);
        applyTypefaces();
        // setupList creates the adapter, and reloadList needs it. Any reloadList call made before
        // this dereferences a null adapter.
        setupList();
    }

    private void applyTypefaces() {
        pendingTab.setTypeface(fontManager.getRegular());
        answeredTab.setTypeface(fontManager.getRegular());
        titleView.setTypeface(fontManager.getRegular());
        emptyView.setTypeface(fontManager.getBold());
        footerText.setTypeface(fontManager.getLight());
        actionButton.setTypeface(fontManager.getRegular());
    }

    /**
     * The screen opens on the Pending tab so that it matches the initial value of status.
     */
    private void setupList() {
        titleView.setText(getString(R.string.admissionRequest));
        loader.setVisibility(View.GONE);
        pendingTab.setTextColor(primaryColorValue);
        answeredTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pendingContainer.setVisibility(View.VISIBLE);
        answeredContainer.setVisibility(View.GONE);


        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new AdmissionRequestAdapter(getActivity(), admissionRequests);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);
        // Each listener is given this fragment. Row taps go to AdmissionRequestClickListener,
        // scrolling to AdmissionScrollListener and pull-to-refresh to ListRefreshListener.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, new AdmissionRequestClickListener(this)));
        recyclerView.addOnScrollListener(new AdmissionScrollListener(this));

        swipeRefreshLayout.setOnRefreshListener(new ListRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Any exception from reloadList, for example while views or the adapter are still null, is
        // printed and swallowed. The delayed runnable below is therefore still posted.
        try {
            reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new ReloadRunnable5(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    /**
     * Reads only the local cache for the current status and makes no network call. For example,
     * switching to Answered with no cached answered rows leaves the list empty, notified once
     * after the clear, with emptyView shown.
     */
    public void reloadList() {
        emptyView.setVisibility(View.GONE);
        admissionRequests.clear();
        // This notifies after the clear so the adapter reflects the empty list before it is
        // refilled.
        adapter.notifyDataSetChanged();
        admissionRequests.addAll(syncDatabase.getAdmissionRequests(status));

        // The second notify happens only when rows were found. Otherwise the empty view replaces
        // the list.
        if (admissionRequests.size() > 0)
            adapter.notifyDataSetChanged();
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the status before reloadList, so the cache read uses Pending. The 10 ms runnable runs
     * after this method has returned.
     */
    void showPending() {
        status = "Pending";
        pendingTab.setTextColor(primaryColorValue);
        answeredTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        pendingContainer.setVisibility(View.VISIBLE);
        answeredContainer.setVisibility(View.GONE);
        reloadList();
        new Handler().postDelayed(new ForwardLaRunnable(this), 10);
    }

    /**
     * Mirror of showPending for the Answered status, with the tab colors and containers swapped.
     */
    void showAnswered() {
        status = "Answered";
        pendingTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        answeredTab.setTextColor(primaryColorValue);
        pendingContainer.setVisibility(View.GONE);
        answeredContainer.setVisibility(View.VISIBLE);
        reloadList();
        new Handler().postDelayed(new ForwardLaRunnable2(this), 10);
    }

    // Uses a full download when nothing is cached and a sync is due, otherwise an incremental sync
    final void loadRequests() {
        // When offline, this does nothing and shows no message.
        if (apiClient.isOnline()) {
            // Because canLoad is cleared before execute, any call that arrives while a task runs
            // is ignored until that task's onPostExecute.
            if (canLoad) {
                // Rows are already cached for this status, so only changes since the last sync
                // time are requested.
                if (admissionRequests.size() > 0) {
                    canLoad = false;
                    new SyncRequestsTask().execute();
                } else {
                    // The full download runs only when the list is empty and pages are left for
                    // this status.
                    if (sessionPrefs.hasPageRecord("AdmissionRequests" + status)) {
                        canLoad = false;
                        new FetchRequestsTask().execute();
                    } else {
                        // With no cached rows and no page record left, this falls back to the
                        // incremental sync. That happens, for example, after a Not Found answer
                        // has cleared the record.
                        canLoad = false;
                        new SyncRequestsTask().execute();
                    }
                }
            }
        }
    }

    /**
     * Replaces the contents of R.id.container with ParentDetailFragment and adds the change to the
     * back stack under SubMenu, so Back returns here. The custom animations are set before replace
     * so they apply to it.
     */
    void openSubMenu() {
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        ParentDetailFragment f = new ParentDetailFragment();
        t.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        t.replace(R.id.container, f, "SubMenu");
        t.addToBackStack("SubMenu");
        t.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_admission_requests, container, false);
        // The tasks log to analytics from doInBackground, so this instance must exist before any
        // load starts.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    class SyncRequestsTask extends AsyncTask<String, String, String> {
        final AdmissionRequestsFragment fragment = AdmissionRequestsFragment.this;
        /**
         * The status is captured when the task is created on the UI thread. A tab switch during
         * the request therefore does not change what is requested or where the response is saved.
         */
        final String taskStatus = status;
        @Override
        protected String doInBackground(String... params) {

            Bundle params1 = new Bundle();
            params1.putString("screenId", AdmissionRequestsFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.admissionRequestsUrl);

            analytics.logEvent("Admission_Request_List", params1);
            // Argument order must match the placeholders in admissionRequestsUpParams. The GUID
            // is sent only as its MD5 hash.
            return networkHelper.postData(
                    TeacherAppConfig.admissionRequestsUrl,
                    String.format(TeacherAppConfig.admissionRequestsUpParams,
                            sessionPrefs.getUserId(),
                            sessionPrefs.getAuthToken(),
                            taskStatus,
                            sessionPrefs.getSchoolId(),
                            syncDatabase.getSyncTime("AdmissionRequests" + taskStatus),
                            networkHelper.md5(sessionPrefs.getGuid())
                    ));
        }

        @Override
        protected void onPreExecute() {
            // The pull-to-refresh spinner is shown only while the fragment is visible.
            if (visible) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // While the fragment is paused, the response is dropped: nothing is parsed, saved or
            // shown.
            if (visible) {
                try {
                    JSONObject json = new JSONObject(result);
                    // An account flagged TeacherDeactive goes straight to the login screen,
                    // whatever the values of Success and Message.
                    if (json.getBoolean("TeacherDeactive") != true)
                    {


                        if (json.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<AdmissionRequest>>() {
                            }.getType();
                            ArrayList<AdmissionRequest> output = gson.fromJson(json.getString("Result"), listType);

                            // Rows are saved under taskStatus together with the server's
                            // SyncDateTime. The last argument is 0 here and 1 in
                            // FetchRequestsTask.
                            syncDatabase.saveAdmissionRequests(
                                    output,
                                    taskStatus,
                                    json.getString("SyncDateTime"),
                                    0);

                            // The cache is re-read only if the fragment is still visible. If the
                            // tab changed meanwhile, reloadList shows the new status's cache.
                            if (visible)
                                reloadList();
                        }
                        else {
                            // Logout hands off to SessionLogoutRunnable2 with this task. Access
                            // Denied, and any other message, changes nothing.
                            if (json.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new SessionLogoutRunnable2(this), 0);
                            }
                            else if (json.getString("Message").equals("Access Denied")) {

                            }
                        }
                    }
                    else
                    {
                        // Clears the stored session first, then opens the login screen and
                        // finishes this activity.
                        sessionPrefs.clear();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (visible) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
            // This runs even when the fragment is paused or parsing failed, so a later
            // loadRequests can start a new task.
            canLoad = true;
            // For example, if the user taps Answered while a Pending sync runs, loadRequests calls
            // during the sync are ignored. Here taskStatus Pending differs from status Answered,
            // so the load for Answered starts now.
            if (visible && !taskStatus.equals(status))
                loadRequests();
        }
    }

    class FetchRequestsTask extends AsyncTask<String, String, String> {
        /**
         * Captured at creation for the same reason as in SyncRequestsTask. The page index, the
         * saved rows and the page record all use this status.
         */
        final String taskStatus = status;
        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", AdmissionRequestsFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.admissionRequestsRefreshUrl);

            analytics.logEvent("Admission_Request_List", params1);
            // In admissionRequestsDownParams the page index comes before status, which is the
            // reverse of the incremental request.
            return networkHelper.postData(
                    TeacherAppConfig.admissionRequestsRefreshUrl,
                    String.format(TeacherAppConfig.admissionRequestsDownParams,
                            sessionPrefs.getUserId(),
                            sessionPrefs.getAuthToken(),
                            sessionPrefs.getPageIndex("AdmissionRequests" + taskStatus),
                            taskStatus,
                            sessionPrefs.getSchoolId(),
                            networkHelper.md5(sessionPrefs.getGuid())
                    ));
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                // The inline loader, not the swipe spinner, marks a paged download.
                if (loader != null)
                    loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (visible) {
                if (loader != null)
                    loader.setVisibility(View.GONE);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("TeacherDeactive") != true) {
                        if (json.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<AdmissionRequest>>() {
                            }.getType();
                            ArrayList<AdmissionRequest> output = gson.fromJson(json.getString("Result"), listType);

                            syncDatabase.saveAdmissionRequests(
                                    output,
                                    taskStatus,
                                    json.getString("SyncDateTime"),
                                    1);

                            // The page index advances only after saving; with rows now shown, the
                            // next load takes the incremental path.
                            sessionPrefs.incrementPageIndex("AdmissionRequests" + taskStatus);
                            if (visible)
                                reloadList();
                            canLoad = true;
                        }
                        else {
                            if (json.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new AdmissionLogoutRedirect(AdmissionRequestsFragment.this), 0);
                            } else if (json.getString("Message").equals("Not Found")) {
                                // When the server answers Not Found, no pages are left for this
                                // status.
                                sessionPrefs.clearPageRecord("AdmissionRequests" + taskStatus);
                            } else if (json.getString("Message").equals("Access Denied")) {

                            }
                            canLoad = true;
                        }
                    } else {
                        sessionPrefs.clear();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Covers the JSON error and paused cases that skip the resets above. It is then safe
            // to start the follow-up load for a changed tab.
            canLoad = true;
            if (visible && !taskStatus.equals(status))
                loadRequests();
        }
    }
}
