/*
 * Shows a teacher's attendance entries in a sticky-header list and keeps a local database copy in
 * step with the server. onResume waits one second and then calls sync. When the list is empty and
 * a full sync is pending, sync runs a paged full download; otherwise it runs a delta download
 * since the last sync time. Each task saves the server's rows and deletions to the database, then
 * updateList reloads the list from there and buckets the rows by age. loadAllowed lets only one
 * task start at a time, and visible skips result handling after onStop.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.BaseActivity;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.AttendanceAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AttendanceActivity extends BaseActivity {
    TextView titleView;

    StickyListHeadersListView listView;

    SwipeRefreshLayout swipeRefresh;

    TextView noDataView;

    TextView pleaseWaitView;

    LinearLayout bottomRefreshLayout;

    TextView shortcutsView;

    Button newButton;

    private FirebaseAnalytics analytics;
    /**
     * loadAllowed gates sync: a task starts only while it is true, sync clears it before
     * executing, and each task's onPostExecute sets it back. visible is true from onResume until
     * onStop and blocks result handling and spinner updates while the screen is not shown.
     */
    Boolean loadAllowed = true, visible = true;

    AttendanceAdapter adapter;

    /**
     * Holds the rows on screen. This same list object is handed to AttendanceAdapter, so
     * updateList refills it in place with clear and addAll rather than assigning a new list.
     */
    List<Attendance> attendances = new ArrayList<>();

    /**
     * Standard lifecycle method, receives a saved instance of the activity if it was saved
     * @param savedInstanceState Saved activity instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Failures while coloring the toolbar are only logged, so they never abort onCreate or
            // skip the analytics setup below.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Standard lifecycle method, called when the activity is visible and available for interaction
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so that sync can start again once the screen returns.
        loadAllowed = true;
        visible = true;
        // sync runs 1000 ms after resume. The Handler is created on the main thread, so the
        // Runnable runs there too, which is the thread AsyncTask.execute must be called from.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sync();
            }
        }, 1000);

    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Fires an AsyncTask to perform either a full sync or a delta sync depending on the local data and the sync state
     */
    final void sync() {
        // Nothing happens while offline or while a task is running. loadAllowed is cleared before
        // execute, so further calls from the scroll listener or from resume are ignored until
        // onPostExecute resets it.
        if (networkStatus.isOnline() && loadAllowed) {
            // A non-empty list always takes the delta path. Only an empty list with a pending
            // "Attendance" full sync downloads pages. Because updateList fills the list from the
            // database, later calls go delta once any rows have been saved.
            if(attendances.size() > 0) {
                loadAllowed = false;
                new DeltaSyncTask().execute();
            }
            else {
                if(preferenceUtility.isFullSyncPending("Attendance")) {
                    loadAllowed = false;
                    new FullSyncTask().execute();
                }
                else {
                    loadAllowed = false;
                    new DeltaSyncTask().execute();
                }
            }
        }
    }

    /**
     * Reloads the attendance entries from the database, groups them by age and displays them
     */
    private void updateList() {
        // The list is reloaded from the database, not from the server response, so rows removed
        // through deleteResults also disappear from the screen.
        attendances.clear();
        attendances.addAll(databaseHelper.getAttendances());
        if(attendances.size() > 0) {
            noDataView.setVisibility(View.GONE);
            long days;
            // Group keys: today, yesterday, last week, last month, older
            for (int i = 0; i < attendances.size(); i++) {
                // Worked cases: 7 days gives "2", 8 days gives "3" and 31 days gives "4". A
                // negative count, which comes from a future date, also falls to "4". daysSince
                // returns 0 for an unparseable date, so such a row lands in "0".
                days = daysSince(attendances.get(i).getAttendanceDate());
                if (days == 0) attendances.get(i).setDay("0");
                else if (days == 1) attendances.get(i).setDay("1");
                else if (days > 1 && days <= 7) attendances.get(i).setDay("2");
                else if (days > 7 && days <= 30) attendances.get(i).setDay("3");
                else attendances.get(i).setDay("4");
            }
            adapter.notifyDataSetChanged();
        } else {
            // The adapter is notified even when the list is empty, so it drops the rows it was
            // showing before.
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the views of the attendance list
     */
    void initViews() {
        titleView = (TextView) findViewById(R.id.textViewTitle);
        SpinKitView spinKitView = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);
        shortcutsView.setText(Html.fromHtml(getString(R.string.attendance_shortcuts)));
        newButton.setBackgroundColor(primaryColorValue);

        newButton.setVisibility(View.GONE);

        // Typefaces and list setup are wrapped separately, so a failing font lookup does not stop
        // the list from being built.
        try {
            applyTypefaces();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // setupList must run before updateList, because updateList calls notifyDataSetChanged
            // on the adapter that setupList creates.
            setupList();
            updateList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Applies the app fonts to the respective text views
     */
    private void applyTypefaces() {
        noDataView.setTypeface(fontUtility.getRegularTypeface());
        pleaseWaitView.setTypeface(fontUtility.getLightTypeface());
        titleView.setTypeface(fontUtility.getBoldTypeface());
        newButton.setTypeface(fontUtility.getBoldTypeface());
    }

    /**
     * Prepares the list click, scroll and refresh listeners
     */
    private void setupList() {
        titleView.setText(getString(R.string.attendance));
        bottomRefreshLayout.setVisibility(View.GONE);
        // The adapter receives the attendances field itself, which updateList later mutates.
        adapter = new AttendanceAdapter(AttendanceActivity.this, attendances);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AttendanceItemClickListener(this));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // onScroll fires often. The bar is shown, and sync called, only when the first
                // visible item is 0 and the list can still scroll upward, and the loadAllowed gate
                // inside sync stops repeated calls from stacking tasks. Once the list cannot
                // scroll further down, the bar is hidden.
                if (firstVisibleItem == 0 && view.canScrollVertically(-1)) {
                    try {
                        AttendanceActivity.this.bottomRefreshLayout.setVisibility(View.VISIBLE);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                    sync();
                } else if (!view.canScrollVertically(1)) {
                    AttendanceActivity.this.bottomRefreshLayout.setVisibility(View.GONE);
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new AttendanceRefreshListener(this));
    }

    /**
     * Closes the attendance list screen
     */
    void close() {
        finish();
    }

    /**
     * Returns the number of whole days from the given yyyy-MM-dd date until today, or 0 if it cannot be parsed
     */
    public static long daysSince(String someDate) {
        // A fresh SimpleDateFormat per call keeps this static method free of shared formatter
        // state, which SimpleDateFormat does not make thread-safe.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar dt = toCalendar(sdf.parse(someDate));
            Calendar now = Calendar.getInstance();
            // Formatting the current time and parsing it back strips the time of day. Both
            // calendars then sit at local midnight, so the difference counts calendar days rather
            // than 24-hour spans from the current moment.
            String nowDateString = sdf.format(now.getTime());
            now = toCalendar(sdf.parse(nowDateString));
            // Dividing by 86,400,000 ms and rounding absorbs 23- or 25-hour days across
            // daylight-saving changes. For example, three days that include one 23-hour day come
            // to 71 hours, or 2.96 days, which rounds to 3.
            return Math.round((now.getTimeInMillis() - dt.getTimeInMillis())/(double)(1000*60*60*24));
        } catch (Exception e) {
            // Any exception, such as an unparseable string, yields 0, and updateList then treats
            // the row as today.
            return 0;
        }
    }

    void closeScreen() {
        finish();
    }



    /**
     * The AsyncTask to query a delta sync from backend
     */
    class DeltaSyncTask extends AsyncTask<String, String, String> {
        final AttendanceActivity activity = AttendanceActivity.this;

        /**
         * Called prior to query backend
         */
        @Override
        protected void onPreExecute() {
            // During a delta sync the swipe spinner shows progress; a full sync uses the bottom
            // bar instead.
            if(swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        /**
         * Sends request to backend to fetch attendance information
         * @param params URL parameter
         * @return The response received
         */
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AttendanceFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.attendanceUrl);
            analytics.logEvent("Attendance_List", bundle);
            // The attendanceUpParams format is filled with the user id, the school id, the
            // database's last "Attendance" sync time and the MD5 of the stored password. The last
            // sync time is what limits the reply to changes.
            return apiUtility.postData(TeacherAppConfig.attendanceUrl,
                    String.format(TeacherAppConfig.attendanceUpParams, preferenceUtility.getUserId(),
                            preferenceUtility.getSchoolId(), databaseHelper.getLastSyncTime("Attendance"),
                            apiUtility.md5(preferenceUtility.getPassword())));
        }

        /**
         * Called after response received from backend, indicates errors or parses attendance information
         * @param result Response received from backend
         */
        @Override
        protected void onPostExecute(String result) {
            // While hidden, the whole response is ignored, but loadAllowed is still reset at the
            // end so the next resume can sync.
            if(visible) {
                try {
                    JSONObject response = new JSONObject(result);
                    // TeacherDeactive is checked first. getBoolean and getString throw
                    // JSONException for a missing key, which lands in the catch and skips the
                    // rest.
                    if(!response.getBoolean("TeacherDeactive")) {
                        if (response.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type itemListType = new AttendanceListToken2(this).getType();
                            Type deleteResultListType = new AttendanceDeleteResultListToken(this).getType();
                            // This local list is the server's batch and shadows the field. The
                            // on-screen list is refreshed only through updateList.
                            ArrayList<Attendance> attendances = gson.fromJson(response.getString("Result"), itemListType);
                            ArrayList<Attendance.DeleteResult> deleteResults = gson.fromJson(response.getString("DeleteResult"), deleteResultListType);
                            // New rows and deletions are saved together with the server's
                            // SyncDateTime for this user.
                            databaseHelper.saveAttendances(attendances, deleteResults,
                                    preferenceUtility.getUserId(), response.getString("SyncDateTime"));
                            if (visible) {
                                updateList();
                            }
                        } else if (response.getString("Message").equals("Logout")) {
                            // The Logout path posts the session clearing and the navigation with
                            // zero delay, so they run after onPostExecute returns. The deactivated
                            // branch below does the same steps inline.
                            new Handler().postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    preferenceUtility.clearSession();
                                    Intent loginActivityIntent = new Intent(AttendanceActivity.this, LoginActivity_.class);
                                    startActivity(loginActivityIntent);
                                    finish();
                                }
                            }, 0);
                        } else if (response.getString("Message").equals("Access Denied")) {

                        }
                    } else {
                        preferenceUtility.clearSession();
                        Intent loginActivityIntent = new Intent(AttendanceActivity.this, LoginActivity_.class);
                        startActivity(loginActivityIntent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The spinner is stopped only while visible, since after onStop the view is not being
            // shown.
            if (visible && swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // Reset in every case, including a JSON error or a hidden screen, so a failed reply
            // never blocks later syncs.
            loadAllowed = true;
        }
    }

    /**
     * Wraps a Date in a Calendar for the default time zone and locale. daysSince uses it on both
     * dates so they are compared in the same zone.
     */
    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * The AsyncTask to query a full sync from backend
     */
    class FullSyncTask extends AsyncTask<String, String, String> {
        final AttendanceActivity activity = AttendanceActivity.this;

        /**
         * Called prior to query backend
         */
        @Override
        protected void onPreExecute() {
            // A full sync shows the bottom refresh bar instead of the swipe spinner, and only
            // while the screen is visible.
            if(visible) {
                bottomRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Sends request to backend to fetch attendance information
         * @param params URL parameter
         * @return The response received
         */
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AttendanceFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.attendanceRefreshUrl);
            analytics.logEvent("Attendance_List", bundle);
            // The parameters match the delta request except that the stored "Attendance" page
            // index replaces the last sync time, so each call asks for the next page.
            return apiUtility.postData(TeacherAppConfig.attendanceRefreshUrl,
                    String.format(TeacherAppConfig.attendanceDownParams, preferenceUtility.getUserId(),
                            preferenceUtility.getSchoolId(), preferenceUtility.getPageIndex("Attendance"),
                            apiUtility.md5(preferenceUtility.getPassword())));
        }

        /**
         * Called after response received from backend, indicates errors or parses attendance information
         * @param result Response received from backend
         */
        @Override
        protected void onPostExecute(String result) {
            if(visible) {
                bottomRefreshLayout.setVisibility(View.GONE);
                try {
                    JSONObject response = new JSONObject(result);
                    if(!response.getBoolean("TeacherDeactive")) {
                        if (response.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type deleteResultListType = new AttendanceDeleteResultToken(this).getType();
                            Type itemListType = new AttendanceListToken(this).getType();
                            ArrayList<Attendance> attendances = gson.fromJson(response.getString("Result"), itemListType);
                            ArrayList<Attendance.DeleteResult> deleteResults = gson.fromJson(response.getString("DeleteResult"), deleteResultListType);
                            databaseHelper.saveAttendances(attendances, deleteResults,
                                    preferenceUtility.getUserId(), response.getString("SyncDateTime"));
                            // A page with rows advances the page index; an empty page marks the
                            // full sync finished, after which sync stops choosing this task. For
                            // example, three pages with rows advance the index three times, and a
                            // fourth, empty response ends the full sync.
                            if (attendances.size() > 0) preferenceUtility.incrementPageIndex("Attendance");
                            else preferenceUtility.markFullSyncComplete("Attendance");
                            if (visible) {
                                updateList();
                            }
                            loadAllowed = true;
                        } else {
                            if (response.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new Runnable(){
                                    @Override
                                    public void run() {
                                        preferenceUtility.clearSession();
                                        Intent loginActivityIntent = new Intent(AttendanceActivity.this, LoginActivity_.class);
                                        startActivity(loginActivityIntent);
                                        finish();
                                    }
                                }, 0);
                            } else if (response.getString("Message").equals("Not Found")) {
                                // A "Not Found" reply is treated like an empty page and also ends
                                // the full sync.
                                preferenceUtility.markFullSyncComplete("Attendance");
                            } else if (response.getString("Message").equals("Access Denied")) {

                            }
                            loadAllowed = true;
                        }
                    } else {
                        preferenceUtility.clearSession();
                        Intent loginActivityIntent = new Intent(AttendanceActivity.this, LoginActivity_.class);
                        startActivity(loginActivityIntent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset in every case, including a hidden screen or a JSON error.
            loadAllowed = true;
        }
    }
}
