/*
 * Shows a teacher's authorisation items in three tabs, Pending, Approved and Rejected. Each tab's
 * list is read from the local syncDatabase and refreshed from the server. The status field selects
 * the tab: the show methods switch it and redraw the list, and loadAuthorisations picks one of two
 * AsyncTask subclasses to fetch. Both tasks post form parameters, pass the Result, UpdateResult
 * and DeleteResult arrays to saveAuthorisations, then redraw through refreshList. canLoad stops a
 * second request from starting while one is in flight, and isResumed stops a response from
 * touching views or the database once the fragment is paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorlera.schoolmanagement.teacher.adapter.NotificationAdapter4;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Authorisation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AuthorisationFragment extends ThemedFragment {

    View rootView, pendingIndicator, approvedIndicator, rejectedIndicator;
    TextView titleText, headerText, noDataText, pendingTab, approvedTab, rejectedTab;
    LinearLayout pendingLayout, approvedLayout, rejectedLayout, loadingLayout;
    StickyListHeadersListView listView;
    /**
     * Backing list shared with the adapter. refreshList clears and refills this same instance so
     * the adapter sees the change, so the field must not be reassigned.
     */
    List<Authorisation> authorisations = new ArrayList<>();
    NotificationAdapter4 adapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Gate for loadAuthorisations. It is set false when a task starts and set back to true at the
     * end of each onPostExecute and on every resume.
     */
    Boolean canLoad = true;
    /**
     * Current tab, one of "Pending", "Approved" or "Rejected". It is sent to the server and to
     * syncDatabase, and appended to "Authorisation" to build the per-tab sync and page-record
     * keys, for example "AuthorisationPending".
     */
    String status = "Pending";
    private FirebaseAnalytics analytics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_authorisation, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }


    /**
     * Runs only when online and no request is pending. A non-empty list gets an incremental sync.
     * An empty list gets the full, paged sync if a page record exists for this tab's key, and an
     * incremental one otherwise. Example: opening Pending with no cached rows and no page record
     * runs IncrementalSyncTask. canLoad is cleared before execute, so repeated calls are ignored
     * until the task finishes.
     */
    final void loadAuthorisations() {
        if (NetworkUtil.isConnected()) {
            if (canLoad) {

                if (authorisations.size() > 0) {
                    canLoad = false;
                    new IncrementalSyncTask(status).execute();
                } else {
                    if (sessionPrefs.hasPageRecord("Authorisation" + status)) {
                        canLoad = false;
                        new FullSyncTask(status).execute();
                    } else {
                        canLoad = false;
                        new IncrementalSyncTask(status).execute();
                    }
                }
            }
        }
    }

    /**
     * Reloads the current tab from the local database only, with no network call, and shows
     * noDataText when the tab has no rows. The adapter must already exist, so setupViews has to
     * run first.
     */
    private void refreshList() {
        authorisations.clear();
        authorisations.addAll(syncDatabase.getAuthorisations(status));
        adapter.notifyDataSetChanged();
        if (authorisations.size() > 0) {
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    private void applyTypefaces() {
        pendingTab.setTypeface(FontManager.getRegularTypeface());
        approvedTab.setTypeface(FontManager.getRegularTypeface());
        rejectedTab.setTypeface(FontManager.getRegularTypeface());
        noDataText.setTypeface(FontManager.getBoldTypeface());
        headerText.setTypeface(FontManager.getTitleTypeface());
        titleText.setTypeface(FontManager.getRegularTypeface());
    }

    /**
     * Starts on the Pending tab to match the initial status value and hides the loading overlay.
     * It then binds the shared list to a new adapter and attaches the item-click and
     * pull-to-refresh listeners.
     */
    private void setupViews() {
        titleText.setText(getString(R.string.menu_authorisation));
        pendingTab.setTextColor(primaryColorValue);
        approvedTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        rejectedTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));

        pendingLayout.setVisibility(View.VISIBLE);
        approvedLayout.setVisibility(View.INVISIBLE);
        rejectedLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
        adapter = new NotificationAdapter4(getActivity(), authorisations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AuthorisationItemClickListener(this));
        swipeRefresh.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * True between onResume and onPause. The sync tasks read it on the main thread to decide
     * whether to touch views and save results.
     */
    Boolean isResumed = true;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Reopened on every resume, so a load can run again even if an earlier task has not
        // finished.
        canLoad = true;
        if (isResumed) {
            try {
                // Sends the "drawarRefresh" local broadcast on each resume. A failure is printed
                // and does not stop the resume.
                Intent intent = new Intent("drawarRefresh");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows cached rows at once. Any exception, for instance when views or the adapter are
            // not yet set up, is swallowed so the resume continues.
            try {
                refreshList();
            } catch (Exception ignored) {
            }
        }
        // The network load is posted one second later on a Handler tied to the current thread's
        // looper.
        new Handler().postDelayed(new DelayedLoadRunnable(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Must run after the indicator, tab, layout and list fields are bound, since it dereferences
     * them. It takes the page title and the spinner from the hosting activity and hides that
     * spinner.
     */
    void initViews() {
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        approvedIndicator.setBackgroundColor(primaryColorValue);
        rejectedIndicator.setBackgroundColor(primaryColorValue);
        pendingIndicator.setBackgroundColor(primaryColorValue);
        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
    }

    /**
     * Status is set before refreshList so the Approved rows are read. ReloadRunnable3 is then
     * posted with a 10 ms delay.
     */
    void showApproved() {
        status = "Approved";
        pendingTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        approvedTab.setTextColor(primaryColorValue);
        rejectedTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));

        pendingLayout.setVisibility(View.INVISIBLE);
        approvedLayout.setVisibility(View.VISIBLE);
        rejectedLayout.setVisibility(View.INVISIBLE);
        refreshList();
        new Handler().postDelayed(new ReloadRunnable3(this), 10);
    }

    /**
     * Same sequence for Pending, posting DelayedRefresh after 10 ms.
     */
    void showPending() {
        status = "Pending";
        pendingTab.setTextColor(primaryColorValue);
        approvedTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        rejectedTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));

        pendingLayout.setVisibility(View.VISIBLE);
        approvedLayout.setVisibility(View.INVISIBLE);
        rejectedLayout.setVisibility(View.INVISIBLE);
        refreshList();
        new Handler().postDelayed(new DelayedRefresh(this), 10);
    }

    /**
     * Same sequence for Rejected, posting LeaveReloadRunnable after 10 ms.
     */
    void showRejected() {
        status = "Rejected";
        pendingTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        approvedTab.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        rejectedTab.setTextColor(primaryColorValue);

        pendingLayout.setVisibility(View.INVISIBLE);
        approvedLayout.setVisibility(View.INVISIBLE);
        rejectedLayout.setVisibility(View.VISIBLE);
        refreshList();
        new Handler().postDelayed(new LeaveReloadRunnable(this), 10);
    }


    /**
     * Paged download for one status from authorisationRefreshUrl. The request carries the stored
     * page index for the tab's key.
     */
    class FullSyncTask extends AsyncTask<String, String, String> {
        final AuthorisationFragment fragment = AuthorisationFragment.this;
        /**
         * Captured at construction and shadows the fragment's status, so keys built here stay tied
         * to the tab that started the request even if the user switches tabs meanwhile.
         * refreshList still uses the fragment's current status.
         */
        String status = "";

        public FullSyncTask(String status) {
            this.status = status;
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthorisationFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authorisationRefreshUrl);
            analytics.logEvent(TeacherAppConfig.authorisationRefreshUrl, bundle);
            return downloadManager.postData(TeacherAppConfig.authorisationRefreshUrl,
                    String.format(TeacherAppConfig.authorisationDownParams, sessionPrefs.getBoardId(),
                            sessionPrefs.getUserId(), sessionPrefs.getPageIndex("Authorisation" + status),
                            sessionPrefs.getSchoolId(), status,
                            syncDatabase.getLastSyncDateTime("Authorisation" + status),
                            downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // Shows the full loading layout, whereas the incremental task uses the swipe spinner.
            if (isResumed) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // When the fragment is paused, the whole response is discarded without saving and only
            // canLoad is reset.
            if (isResumed) {
                try {
                    swipeRefresh.setRefreshing(false);
                    loadingLayout.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(s);
                    // A deactivated teacher has the session cleared and is sent to the login
                    // screen, which finishes this activity. Nothing from the response is saved.
                    if (jsonObject.getBoolean("TeacherDeactive")) {
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        AuthorisationFragment.this.startActivity(intent);
                        getActivity().finish();
                    } else {
                        if (jsonObject.getBoolean("Success")) {

                            Gson gson = new Gson();

                            // AuthorisationListType supplies the Gson type for a list of
                            // Authorisation, and that type is used for all three arrays.
                            java.lang.reflect.Type listType = new AuthorisationListType(this).getType();

                            ArrayList<Authorisation> resultArray =
                                    gson.fromJson(jsonObject.getString("Result"), listType);
                            ArrayList<Authorisation> updateResultArray =
                                    gson.fromJson(jsonObject.getString("UpdateResult"), listType);
                            ArrayList<Authorisation> deleteResultArray =
                                    gson.fromJson(jsonObject.getString("DeleteResult"), listType);
                            // The full sync always passes type value 1 to saveAuthorisations. The
                            // incremental task passes 1 only when its last sync time contains
                            // "1900".
                            int typeValue = 1;

                            String type = jsonObject.getString("Type");
                            // Type and SyncDateTime come from the response and are passed through
                            // unchanged.
                            syncDatabase.saveAuthorisations(resultArray, type, jsonObject.getString("SyncDateTime"),
                                    updateResultArray, deleteResultArray, typeValue);

                            if (isResumed) {
                                refreshList();
                            }
                            canLoad = true;
                        } else {
                            // On failure, Logout posts SecondaryLogoutRunnable with no delay. Not
                            // Found clears this tab's page record, which loadAuthorisations checks
                            // when choosing the full sync. Access Denied is silent, and any other
                            // message text is shown to the user.
                            if (jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new SecondaryLogoutRunnable(this), 0);
                            } else if (jsonObject.getString("Message").equals("Not Found")) {
                                sessionPrefs.clearPageRecord("Authorisation" + status);
                            } else if (!jsonObject.getString("Message").equals("Access Denied")) {
                                userStore.showMessage("" + jsonObject.getString("Message"));
                            }
                            canLoad = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached after success, failure, a parse error or a paused fragment, so such
            // responses do not block later loads.
            canLoad = true;
        }
    }

    /**
     * Delta sync for one status against authorisationUrl. It sends the last sync time instead of a
     * page index.
     */
    class IncrementalSyncTask extends AsyncTask<String, String, String> {
        final AuthorisationFragment fragment = AuthorisationFragment.this;
        /**
         * The lastSyncDateTime default is replaced in doInBackground by the stored value for this
         * tab's key before it is used.
         */
        String status = "", lastSyncDateTime = "1900-01-01 00:00:00";

        public IncrementalSyncTask(String status) {
            this.status = status;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Uses the same analytics logging as the full sync.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthorisationFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authorisationUrl);
            analytics.logEvent(TeacherAppConfig.authorisationUrl, bundle);
            // The stored time is kept in the field because onPostExecute needs it to choose the
            // type value. The parameters are board id, user id, school id, status, this time and
            // the password's md5.
            lastSyncDateTime = syncDatabase.getLastSyncDateTime("Authorisation" + status);
            return downloadManager.postData(TeacherAppConfig.authorisationUrl,
                    String.format(TeacherAppConfig.authorisationUpParams, sessionPrefs.getBoardId(),
                            sessionPrefs.getUserId(), sessionPrefs.getSchoolId(), status,
                            lastSyncDateTime, downloadManager
                                    .md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // Starts the pull-to-refresh spinner, guarded because swipeRefresh may not be bound
            // yet.
            if (isResumed) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (isResumed) {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("TeacherDeactive")) {
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        AuthorisationFragment.this.startActivity(intent);
                        getActivity().finish();
                    } else {
                        if (jsonObject.getBoolean("Success")) {

                            Gson gson = new Gson();

                            // AuthorisationListType2 plays the same role for this task's three
                            // arrays.
                            java.lang.reflect.Type listType = new AuthorisationListType2(this).getType();

                            ArrayList<Authorisation> resultArray =
                                    gson.fromJson(jsonObject.getString("Result"), listType);
                            ArrayList<Authorisation> updateResultArray =
                                    gson.fromJson(jsonObject.getString("UpdateResult"), listType);
                            ArrayList<Authorisation> deleteResultArray =
                                    gson.fromJson(jsonObject.getString("DeleteResult"), listType);

                            int typeValue = 0;

                            // Example: a stored time of "1900-01-01 00:00:00" gives 1, the same as
                            // a full sync. A time without "1900" gives 0.
                            if (lastSyncDateTime.contains("1900"))
                                typeValue = 1;

                            String type = jsonObject.getString("Type");
                            syncDatabase.saveAuthorisations(resultArray, type, jsonObject.getString("SyncDateTime"),
                                    updateResultArray, deleteResultArray, typeValue);


                            if (isResumed) {
                                try {
                                    // Only a successful incremental sync sends the "drawarRefresh"
                                    // broadcast.
                                    Intent intent = new Intent("drawarRefresh");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (isResumed) {
                                refreshList();
                            }
                            canLoad = true;
                        } else {
                            // Logout posts SessionExpiredRedirect at once. Not Found and Access
                            // Denied are both silent here, and no page record is cleared. Other
                            // messages are shown.
                            if (jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new SessionExpiredRedirect(this),
                                        0);
                            } else if (!jsonObject.getString("Message").equals("Not Found")
                                    && !jsonObject.getString("Message").equals("Access Denied")) {
                                userStore.showMessage("" + jsonObject.getString("Message"));
                            }
                            canLoad = true;
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The spinner stops after both success and failure, but stays on if the fragment
            // paused before the response arrived.
            if (isResumed) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
            canLoad = true;
        }
    }
}
