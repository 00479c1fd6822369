/*
 * Shows the teacher's pay slips from the local sync database in a RecyclerView and keeps them
 * current from a web service. loadIfNeeded picks a paged full fetch or an incremental refresh;
 * each response carries new rows and rows to delete, both saved through syncDatabase before
 * refreshList rereads the database. onResume reloads the cached rows at once and posts a runnable
 * a second later. canLoad stops loadIfNeeded from starting a task until the running one finishes
 * or onResume resets it, and visible, cleared in onPause, keeps task callbacks away from views
 * while paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.PaySlipAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.PaySlipModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated view fields are bound from this layout before initViews runs.
 */
@EFragment(R.layout.fragment_payslip)
public class PaySlipFragment extends ThemedFragment {
    @ViewById(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @ViewById(R.id.progressLayout)
    LinearLayout progressLayout;
    @ViewById(R.id.textView_empty)
    TextView emptyText;
    @ViewById(R.id.recyclerview_fragment)
    RecyclerView recyclerView;
    TextView subtitleText;
    /**
     * Title view of the hosting activity, looked up in initViews before setupList sets its text.
     */
    TextView pageTitle;
    /**
     * Handed to the adapter in setupList and cleared and refilled in place by refreshList and
     * setupList.
     */
    List<PaySlipModel> paySlips = new ArrayList<>();
    PaySlipAdapter adapter;
    /**
     * Cleared in onPause; task callbacks check it before any view or database work.
     */
    Boolean visible = true;
    View rootView;
    /**
     * False while a fetch or refresh task is running. It is reset when the task finishes and in
     * onResume().
     */
    Boolean canLoad = true;
    int selectedPosition;
    int pageNumber;
    LinearLayoutManager layoutManager;
    private FirebaseAnalytics analytics;

    // A full fetch is only made when nothing is cached and a full sync is still pending
    final void loadIfNeeded() {
        // Offline calls do nothing and leave canLoad unchanged.
        if (NetworkUtil.isOnline()) {
            if (canLoad) {
                if (paySlips.size() > 0) {
                    // Cleared before execute so a repeat call made while the task runs starts
                    // nothing.
                    canLoad = false;
                    new RefreshPaySlipTask().execute();
                } else if (sessionPrefs.isFullSyncPending("PaySlip")) {
                    canLoad = false;
                    new FetchPaySlipTask().execute();
                } else {
                    canLoad = false;
                    new RefreshPaySlipTask().execute();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canLoad = true;
        visible = true;
        try {
            // refreshList has no visible check of its own, but visible has just been set true.
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs the runnable 1000 ms later on this thread's looper, after the cached rows are
        // shown.
        new Handler().postDelayed(new DelayedSetupRunnable(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @AfterViews
    void initViews() {
        // Title and loader are looked up in the hosting activity's layout; a missing view throws,
        // and nothing in initViews catches failures from setupList.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        setupList();

    }

    /**
     * Callers check visible first. Hiding the progress layout here also ends the spinner a full
     * fetch showed.
     */
    public void refreshList() {
        paySlips.clear();
        paySlips.addAll(syncDatabase.getPaySlipList());
        // Notified before the empty-text switch, in both the empty and non-empty cases.
        adapter.notifyDataSetChanged();
        if (paySlips.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        progressLayout.setVisibility(View.GONE);

    }

    /**
     * Unlike the homework screen, setup already loads the cached rows, so the list is filled as
     * soon as the views are bound.
     */
    public void setupList() {
        pageTitle.setText(getString(R.string.PaySlip));
        progressLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        paySlips.clear();
        paySlips.addAll(syncDatabase.getPaySlipList());

        adapter = new PaySlipAdapter(getActivity(), paySlips);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        if (paySlips.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }

        recyclerView.addOnScrollListener(new PaySlipScrollListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener7(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payslip, container, false);

        // Both tasks log to analytics from doInBackground, so no task may start before this runs.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }


    /**
     * Downloads one page of the full pay-slip list, applies its additions and deletions, and
     * advances the PaySlip page index.
     */
    class FetchPaySlipTask extends AsyncTask<String, String, String> {
        final PaySlipFragment owner = PaySlipFragment.this;

        @Override
        protected void onPreExecute() {
            if (visible) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {

            Bundle params = new Bundle();
            // This literal equals the class's simple name, which the refresh task uses instead.
            params.putString("screenId", "PaySlipFragment");
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.paySlipListService);
            analytics.logEvent("PaySlips", params);

            // Arguments must follow paySlipListParams in this order: board, user, page index from
            // sessionPrefs, hashed token. Unlike homework, no year is sent.
            return downloadManager.callService(TeacherAppConfig.paySlipListService,
                    String.format(TeacherAppConfig.paySlipListParams,
                            sessionPrefs.getBoardId(),
                            sessionPrefs.getUserId(),
                            sessionPrefs.getPageIndex("PaySlip"), downloadManager.md5(sessionPrefs.getToken())));
        }

        @Override
        protected void onPostExecute(String result) {

            // While paused the response is dropped unsaved and the page index stays put, so the
            // same page is asked for again.
            if (visible) {
                Boolean success = null;
                progressLayout.setVisibility(View.GONE);

                try {
                    JSONObject jObject = new JSONObject(result);

                    // A missing key throws JSONException, which is printed; nothing is saved in
                    // that case.
                    if (!jObject.getBoolean("TeacherDeactive")) {

                        success = jObject.getBoolean("Success");

                        if (success) {
                            Gson gson = new Gson();
                            // The same list type parses both the Result and the DeleteResult
                            // arrays.
                            Type type = new PaySlipListToken(this).getType();

                            String paySlipsJSON = jObject.getString("Result");
                            List<PaySlipModel> paySlips = gson.fromJson(paySlipsJSON, type);

                            String paySlipsDeleteJSON = jObject.getString("DeleteResult");

                            // The rows under DeleteResult go to savePaySlips together with the new
                            // rows and the server sync time.
                            List<PaySlipModel> paySlipDelete = gson.fromJson(paySlipsDeleteJSON, type);

                            String syncDataTime = jObject.getString("SyncDateTime");
                            syncDatabase.savePaySlips(paySlips, paySlipDelete, syncDataTime);

                            AppLogger.logDebug("Slip", "" + paySlips.size());
                            // The page index advances only after saving, so a failed save asks for
                            // the same page again.
                            sessionPrefs.incrementPageIndex("PaySlip");

                            if (visible) {
                                // refreshList also hides the progress layout shown in
                                // onPreExecute.
                                refreshList();
                            }

                            canLoad = true;

                        } else {
                            String message = jObject.getString("Message");

                            if (message.equals("Logout")) {
                                Handler handler = new Handler();
                                // Posted with no delay, so the runnable runs after onPostExecute
                                // has returned and canLoad has been reset.
                                handler.postDelayed(new LogoutRunnable32(this), 0);
                            } else if (message.equals("Not Found")) {
                                // Records under the PaySlip key that the server found no records.
                                sessionPrefs.setNoRecords("PaySlip");
                            } else if (message.equals("Access Denied")) {
                                // nothing to do
                            }

                            canLoad = true;
                        }
                    } else {
                        // A deactivated teacher loses the session and the hosting activity is
                        // finished behind the login screen.
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Reset on every path, including pause and JSON failure, so loading is never left
            // blocked.
            canLoad = true;
        }
    }

    /**
     * Fetches changes since the last sync time stored under PaySlipMaster, a different key from
     * the PaySlip page key, and applies them like the full fetch without moving the page index.
     */
    class RefreshPaySlipTask extends AsyncTask<String, String, String> {
        final PaySlipFragment fragment = PaySlipFragment.this;

        @Override
        protected void onPreExecute() {
            // swipeRefresh is null until views are bound; the indicator is turned on whether or
            // not the fragment is visible.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {

            Bundle params = new Bundle();
            params.putString("screenId", PaySlipFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.paySlipRefreshService);
            analytics.logEvent("PaySlips", params);

            return downloadManager.callService(TeacherAppConfig.paySlipRefreshService,
                    String.format(TeacherAppConfig.paySlipRefreshParams,
                            sessionPrefs.getBoardId(),
                            sessionPrefs.getUserId(),
                            syncDatabase.getLastSyncDateTime("PaySlipMaster"), downloadManager.md5(sessionPrefs.getToken())));
        }

        @Override
        protected void onPostExecute(String result) {
            Boolean success;


            // While paused nothing is saved, so the next refresh sends the same last sync time
            // again.
            if (visible) {
                try {
                    JSONObject jObject = new JSONObject(result);

                    if (!jObject.getBoolean("TeacherDeactive")) {

                        success = jObject.getBoolean("Success");

                        if (success) {
                            Gson gson = new Gson();
                            Type type = new PaySlipListToken2(this).getType();

                            String paySlipsJSON = jObject.getString("Result");
                            List<PaySlipModel> paySlips = gson.fromJson(paySlipsJSON, type);

                            String paySlipsDeleteJSON = jObject.getString("DeleteResult");

                            List<PaySlipModel> paySlipDelete = gson.fromJson(paySlipsDeleteJSON, type);

                            String syncDataTime = jObject.getString("SyncDateTime");
                            syncDatabase.savePaySlips(paySlips, paySlipDelete, syncDataTime);

                            AppLogger.logDebug("Slip", "" + paySlips.size());

                            if (visible) {
                                refreshList();
                            }


                        } else {
                            String message = jObject.getString("Message");

                            // Only Logout acts here; a Not Found message changes nothing in this
                            // task.
                            if (message.equals("Logout")) {
                                Handler handler = new Handler();
                                handler.postDelayed(new ReportLogoutRunnable(this), 0);
                            } else if (message.equals("Access Denied")) {
                                // nothing to do
                            }
                        }
                    } else {
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // The indicator is stopped and canLoad reset on every path, paused or not.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }

            canLoad = true;
        }

    }

}
