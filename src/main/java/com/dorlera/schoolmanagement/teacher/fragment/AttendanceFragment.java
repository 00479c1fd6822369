/*
 * Shows a teacher's attendance records by syncing them from a web service into a local database
 * and listing them grouped by age. fetchAttendance starts one of two background tasks. A paged
 * load is used while the list is empty and a download is still pending; otherwise an incremental
 * refresh runs. Both tasks save new and deleted records through syncDatabase, then
 * categorizeAttendance reloads the list from the database and tags each record. The canLoad flag
 * keeps a second task from starting while one runs, and resumed keeps views from being updated
 * after onPause.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.AttendanceAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attendance;
import com.dorlera.schoolmanagement.teacher.model.Attendance.DeleteResult;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFragment extends ThemedFragment {

    LinearLayout progressView;

    SwipeRefreshLayout refreshLayout;

    TextView emptyView;

    AttendanceAdapter adapter;
    Context context;

    /**
     * canLoad is cleared just before a task starts and set again when it finishes. resumed mirrors
     * onResume/onPause and is checked before any view is touched.
     */
    Boolean canLoad = true, resumed = true;
    /**
     * Refilled in place by categorizeAttendance, and the adapter is notified after each refill.
     */
    List<Attendance> attendanceList = new ArrayList<>();

    private FirebaseAnalytics analytics;
    View rootView;

    /**
     * Whole days between a yyyy-MM-dd date and today. Any exception, such as from an unparsable
     * string, returns 0, so a bad date lands in the "today" group. Example: a date three days back
     * gives 3.
     */
    public static long daysSince(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar messageDay = toCalendar(sdf.parse(date));
            // Formatting today and parsing it back drops the time of day, so both calendars sit at
            // midnight and the difference is a whole number of days.
            Calendar now = toCalendar(sdf.parse(sdf.format(Calendar.getInstance().getTime())));
            long diff = now.getTimeInMillis() - messageDay.getTimeInMillis();
            // 86,400,000 ms per day, rounded so a 23- or 25-hour day (a clock change) still counts
            // as one. A future date gives a negative count.
            long days=Math.round(diff / (1000.0*60*60*24));
            return days;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Wraps a Date in a Calendar in the default time zone, so millisecond arithmetic can be done
     * on it.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Does nothing when offline or while a task is running. canLoad is cleared before execute so a
     * second call cannot start a parallel task. A non-empty list always gets the incremental
     * refresh.
     */
    final void fetchAttendance() {
        if (NetworkUtil.isConnected() && canLoad) {
            if (attendanceList.size() > 0) {
                canLoad = false;
                new AttendanceRefreshTask().execute();
            } else {
                if (sessionPrefs.isDownloadPending("Attendance")) {
                    canLoad = false;
                    new AttendanceLoadTask().execute();
                } else {
                    canLoad = false;
                    new AttendanceRefreshTask().execute();
                }
            }
        }
    }

    /**
     * Downloads one page of attendance at a time. Each success advances the stored page index
     * until an empty page marks the download complete.
     */
    class AttendanceLoadTask extends AsyncTask<String, String, String> {
        final AttendanceFragment fragment = AttendanceFragment.this;

        private AttendanceLoadTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", AttendanceFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.attendanceRefreshUrl);
            analytics.logEvent("Attendance_List", params);
            // Runs off the main thread. The request carries the teacher and school ids, the
            // current page index and an MD5 of the session GUID.
            return downloadManager.post(TeacherAppConfig.attendanceRefreshUrl, String.format(TeacherAppConfig.attendanceDownParams, new Object[]{sessionPrefs.getTeacherId(), sessionPrefs.getSchoolId(), sessionPrefs.getPageIndex("Attendance"), downloadManager.md5(sessionPrefs.getGuid())}));
        }

        @Override
        protected void onPreExecute() {
            // The progress view is shown only while the fragment is resumed.
            if (resumed)
                progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String response) {
            if (resumed) {
                progressView.setVisibility(View.GONE);
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // A deactivated teacher has the session cleared and is sent back to the login
                    // screen, whatever the Success flag says.
                    if (!responseObject.getBoolean("TeacherDeactive")) {
                        if (responseObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type deleteResultType = new TypeToken<List<DeleteResult>>() {
                            }.getType();
                            Type downloadResultType = new TypeToken<List<Attendance>>() {
                            }.getType();

                            ArrayList<Attendance> downloadedLeaves = gson.fromJson(responseObject.getString("Result"), downloadResultType);
                            ArrayList<DeleteResult> deletedLeaves = gson.fromJson(responseObject.getString("DeleteResult"), deleteResultType);

                            syncDatabase.saveAttendance(downloadedLeaves, deletedLeaves, sessionPrefs.getTeacherId(), responseObject.getString("SyncDateTime"));

                            // A non-empty page moves on to the next page. An empty page ends
                            // paging, after which fetchAttendance switches to the refresh task.
                            if (downloadedLeaves.size() > 0)
                                sessionPrefs.incrementPageIndex("Attendance");
                            else
                                sessionPrefs.setDownloadComplete("Attendance");

                            if (resumed)
                                categorizeAttendance();
                            canLoad = true;
                        } else {
                            if (responseObject.getString("Message").equals("Logout")) {
                                // Posting with zero delay runs the runnable on a later pass of the
                                // main loop, after onPostExecute has returned.
                                new Handler().postDelayed(new LogoutRunnable19(this), 0);
                            } else if (responseObject.getString("Message").equals("Not Found")) {
                                // The server having nothing to page counts as a finished download,
                                // so later fetches use the refresh task.
                                sessionPrefs.setDownloadComplete("Attendance");
                            } else if (responseObject.getString("Message").equals("Access Denied")) {
                            }
                            canLoad = true;
                        }
                    } else {
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. The list is left unchanged, but canLoad is
                    // still reset below.
                    e.printStackTrace();
                }
            }
            // Reset on every path, including when paused, so the next fetchAttendance call is not
            // blocked.
            canLoad = true;
        }
    }

    /**
     * Incremental sync that asks the server for changes since the last stored sync time.
     */
    class AttendanceRefreshTask extends AsyncTask<String, String, String> {
        final AttendanceFragment fragment = AttendanceFragment.this;

        private AttendanceRefreshTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", AttendanceFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.attendanceUrl);
            analytics.logEvent("Attendance_List", params);
            // Unlike the load task, this request sends the last sync time for "Attendance" in
            // place of a page index.
            return downloadManager.post(TeacherAppConfig.attendanceUrl, String.format(TeacherAppConfig.attendanceUpParams, new Object[]{sessionPrefs.getTeacherId(), sessionPrefs.getSchoolId(), syncDatabase.getLastSyncDateTime("Attendance"), downloadManager.md5(sessionPrefs.getGuid())}));
        }

        @Override
        protected void onPreExecute() {
            // refreshLayout is null-checked because it may not have been bound when the task
            // starts.
            if (refreshLayout != null)
                refreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String response) {

            if (resumed) {
                try {
                    JSONObject responseObject = new JSONObject(response);

                    if (!responseObject.getBoolean("TeacherDeactive")) {
                        if (responseObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type noteTypeList = new TypeToken<List<Attendance>>() {
                            }.getType();
                            Type deleteResultType = new TypeToken<List<DeleteResult>>() {
                            }.getType();

                            ArrayList<Attendance> downloadedNotes = gson.fromJson(responseObject.getString("Result"), noteTypeList);
                            ArrayList<DeleteResult> deletedNotes = gson.fromJson(responseObject.getString("DeleteResult"), deleteResultType);

                            // The server's SyncDateTime is handed to saveAttendance along with the
                            // new and deleted records.
                            syncDatabase.saveAttendance(downloadedNotes, deletedNotes, sessionPrefs.getTeacherId(), responseObject.getString("SyncDateTime"));

                            if (resumed)
                                categorizeAttendance();
                        } else {
                            if (responseObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new AttendanceLoginRedirect(this), 0);
                            } else if (responseObject.getString("Message").equals("Access Denied")) {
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
            // The spinner is stopped only while resumed, and canLoad is reset in every case.
            if (resumed)
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);

            canLoad = true;
        }
    }

    /**
     * Reloads the full list from the database and assigns each record a day group from daysSince.
     * Example: 5 days gives "2", 8 gives "3", and 31 gives "4". A negative count (a future date)
     * also falls through to "4".
     */
    private void categorizeAttendance() {
        attendanceList.clear();
        attendanceList.addAll(syncDatabase.getAttendanceList());

        if (attendanceList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Day group: 0 today, 1 yesterday, 2 within a week, 3 within a month, 4 older
            for (int i = 0; i < attendanceList.size(); i++) {
                long count = daysSince(attendanceList.get(i).getAttendanceDate());
                if(count == 0) {
                    attendanceList.get(i).setDay("0");
                } else if(count == 1) {
                    attendanceList.get(i).setDay("1");
                } else if(count > 1 && count <= 7) {
                    attendanceList.get(i).setDay("2");
                } else if(count > 7 && count <= 30) {
                    attendanceList.get(i).setDay("3");
                } else {
                    attendanceList.get(i).setDay("4");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // The adapter is still notified when the list is empty, so rows from an earlier load
            // are cleared before the empty view shows.
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both flags are reset on every resume. The delayed runnable starts one second later.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        canLoad = true;
        new Handler().postDelayed(new RefreshRunnable7(this), 1000);
    }

    @Override
    public void onPause() {
        // Clearing resumed makes running tasks skip their view updates until the next resume.
        super.onPause();
        resumed = false;
    }

    /**
     * Inflates the layout and gets the analytics instance that both tasks use when logging
     * requests.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_attendance, viewGroup, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        context = getActivity();
        return rootView;
    }
}
