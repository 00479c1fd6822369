/*
 * Shows a teacher's notifications in a sticky-header list and pulls new ones from the web service
 * each time the screen resumes. onResume schedules loadNotifications one second later. That method
 * picks either a full page download or an incremental refresh, and the busy flag stops a second
 * request from starting until the first one's onPostExecute resets it. A server reply marking the
 * teacher as deactivated clears the session and returns to the login screen. Each task skips UI
 * work once onPause has cleared visible, and two further tasks re-fetch the teacher records and
 * update the stored session from them.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.MainActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.NotificationAdapter3;
import com.dorlera.schoolmanagement.teacher.common.AlertBuilder;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Notification;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Uses context, sessionPrefs, syncDatabase and downloadManager without declaring them here, so
 * they come from BaseFragment2 or above.
 */
public class NotificationFragment extends BaseFragment2 {

    String packageName = "com.dorlera.schoolmanagement.teacher";
    TextView titleView, headerText, subtitleText;
    private FirebaseAnalytics analytics;
    /**
     * True only between onResume and onPause; tasks check it in onPreExecute and onPostExecute so
     * that a reply arriving after the screen is left touches no views.
     */
    Boolean visible = true;
    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread, so
     * the delayed load runs there; loadRunnable keeps the last posted Runnable so onPause can
     * cancel it.
     */
    private final Handler loadHandler = new Handler();
    private Runnable loadRunnable;

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        studentAvatar.setVisibility(View.VISIBLE);
        // Waits one second before loading; leaving the screen within that second cancels the load
        // in onPause, so a quick pass through the screen sends no request.
        loadHandler.postDelayed(loadRunnable = new Runnable() {
            @Override
            public void run() {
                loadNotifications();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Removes only the Runnable posted by the latest onResume; a task that has already started
        // keeps running and relies on visible.
        loadHandler.removeCallbacks(loadRunnable);
        studentAvatar.setVisibility(View.INVISIBLE);
    }

    public NotificationFragment() {

    }

    CircleImageView studentAvatar;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        analytics = FirebaseAnalytics.getInstance(context);

        // Update prompt shown whenever the view is created
        AlertBuilder ab = new AlertBuilder(getActivity());
        ab.setCancelable(true);
        ab.setForced(false);
        ab.setTitle("New update available");
        ab.setMessage("Download this update for new features");

        ab.show();

        return rootView;
    }

    /**
     * Looks views up in the host activity rather than in rootView, so it needs the activity layout
     * with those ids in place; titleView must be found before applyTypefaces and setupList use it,
     * and the sync starts last.
     */
    void initViews() {
        studentAvatar = (CircleImageView) getActivity().findViewById(R.id.imageViewStudentSelection1);
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);

        applyTypefaces();
        setupList();
        // DayBucketTask receives this fragment; any exception while creating or starting it is
        // only printed.
        startSync();
    }

    private void applyTypefaces() {
        headerText.setTypeface(FontManager.getHeaderTypeface());
        subtitleText.setTypeface(FontManager.getSubtitleTypeface());
        titleView.setTypeface(FontManager.getTitleTypeface());
    }

    SwipeRefreshLayout refreshLayout;
    LinearLayout progressLayout;
    StickyListHeadersListView notificationListView;
    NotificationAdapter3 notificationAdapter;
    List<Notification> notifications = new ArrayList<Notification>();
    /**
     * Backs the list adapter; loadNotifications treats a non-empty list as already loaded and then
     * asks only for changes.
     */
    List<Notification> pendingNotifications = new ArrayList<Notification>();
    /**
     * True means no notification request is in flight: loadNotifications sets it to false before
     * starting a task, and each task's onPostExecute sets it back.
     */
    Boolean busy = true;

    final void startSync() {
        try {
            new DayBucketTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With items already in pendingNotifications, or with a stored sync page other than 1, this
     * runs NotificationRefreshTask; only an empty list on page 1 runs NotificationLoadTask. For
     * example, an empty list on page 1 gives a full load, and an empty list on page 3 gives a
     * refresh. Calls made while busy is false are dropped rather than queued.
     */
    final void loadNotifications() {
        if (NetworkUtil.isConnected()) {
            if (busy) {
                if (pendingNotifications.size() > 0) {
                    busy = false;
                    new NotificationRefreshTask().execute();
                } else {
                    if (sessionPrefs.getSyncPage("Notification") == 1) {
                        busy = false;
                        new NotificationLoadTask().execute();
                    } else {
                        busy = false;
                        new NotificationRefreshTask().execute();
                    }
                }
            }
        } else {
            // Offline calls only show a toast and leave busy unchanged, so the next resume tries
            // again.
            ToastHelper.show(getString(R.string.no_network));
        }
    }

    private void setupList() {
        titleView.setText(getString(R.string.menu_notification));
        progressLayout.setVisibility(View.GONE);

        // The adapter is given pendingNotifications, the same list whose size loadNotifications
        // uses to choose between a full load and a refresh.
        notificationAdapter = new NotificationAdapter3(getActivity(), pendingNotifications);
        notificationListView.setAdapter(notificationAdapter);
        // Click, scroll and pull-to-refresh handling live in helper listeners that each receive
        // this fragment.
        notificationListView.setOnItemClickListener(new NotificationClickListener(this));
        notificationListView.setOnScrollListener(new NotificationScrollListener(this));

        refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
    }

    /**
     * Returns a Calendar in the default time zone and locale, set to the given instant.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }

    // Whole days from the given yyyy-MM-dd date until today, 0 if it cannot be parsed
    public static long daysBetween(String fromDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Date d1 = format.parse(fromDate);
            // Formatting today and parsing it back drops the time of day, so both dates sit at
            // local midnight and their difference is whole days.
            Date d2 = format.parse(format.format(Calendar.getInstance().getTime()));

            Calendar c1 = toCalendar(d1);
            Calendar c2 = toCalendar(d2);

            long diff = c2.getTimeInMillis() - c1.getTimeInMillis();

            // Rounding instead of truncating absorbs a daylight-saving shift: a 23-hour span gives
            // 0.96 and rounds to 1. For a date three days back, diff is 259,200,000 ms and the
            // result is 3; future dates give negative counts.
            return Math.round(diff / (1000d * 60 * 60 * 24));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Downloads one page of notifications, using the page number stored in session prefs under
     * "Notification", and hands the reply to NotificationSyncTask.
     */
    class NotificationLoadTask extends AsyncTask<String, String, String> {
        final NotificationFragment owner = NotificationFragment.this;
        boolean success = false;

        @Override
        protected String doInBackground(String... arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NotificationFragment.class.getSimpleName());
            // Logs the service this screen calls to analytics before the request; this runs on the
            // background thread.
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dailyNotificationRefreshUrl);
            analytics.logEvent("Notification_Screen", bundle);

            // Blocks on the HTTP post and returns the body. dailyNotificationDownParams is filled
            // with the board id, teacher id, page and the MD5 digest of the stored password.
            return downloadManager.postData(TeacherAppConfig.dailyNotificationRefreshUrl,
                    String.format(TeacherAppConfig.dailyNotificationDownParams,
                            sessionPrefs.getBoardId(), sessionPrefs.getTeacherId(),
                            sessionPrefs.getSyncPage("Notification"), downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            if (visible)
                progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // When the fragment is no longer visible the whole reply is discarded, including any
            // deactivation flag.
            if (visible) {
                try {
                    progressLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                try {
                    // An empty body means nothing is parsed and no follow-up task starts.
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jObj = new JSONObject(result);

                        // TeacherDeactive must be present: a reply without it throws
                        // JSONException, which is printed, and nothing else happens.
                        if (!jObj.getBoolean("TeacherDeactive")) {
                            new NotificationSyncTask(this, jObj).execute();
                        } else {
                            // A deactivated teacher loses the stored session and the host activity
                            // finishes, so back navigation cannot return here.
                            sessionPrefs.clearSession();
                            Intent intent = new Intent(getActivity(), LoginActivity_.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reset outside the visible check so that a reply arriving while paused still lets the
            // next onResume load.
            busy = true;
        }
    }

    /**
     * Requests only what changed since the sync time stored for "Notification", read from
     * syncDatabase on the background thread, and hands the reply to LoadResultTask.
     */
    class NotificationRefreshTask extends AsyncTask<String, String, String> {
        final NotificationFragment fragment = NotificationFragment.this;
        boolean success = false;
        String syncDate = "";

        @Override
        protected String doInBackground(String... arg0) {
            syncDate = syncDatabase.getSyncDateTime("Notification");

            Bundle bundle = new Bundle();
            bundle.putString("screenId", NotificationFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dailyNotificationUrl);
            analytics.logEvent("Notification_Screen", bundle);

            return downloadManager.postData(TeacherAppConfig.dailyNotificationUrl,
                    String.format(TeacherAppConfig.dailyNotificationUpParams,
                            sessionPrefs.getBoardId(), sessionPrefs.getTeacherId(), syncDate,
                            downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // The refresh spinner is shown only while visible, and refreshLayout may still be
            // null.
            if (visible)
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String result) {

            if (visible) {
                try {
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jObj = new JSONObject(result);

                        if (!jObj.getBoolean("TeacherDeactive")) {
                            new LoadResultTask(this, jObj).execute();
                        } else {
                            sessionPrefs.clearSession();
                            Intent intent = new Intent(getActivity(), LoginActivity_.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The spinner stops as soon as LoadResultTask has been started, not when it finishes.
            if (visible)
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);

            busy = true;
        }
    }

    /**
     * Re-fetches the teacher records for the stored teacher id and reconciles the session with
     * them.
     */
    class TeacherSyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NotificationFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.loginWithTeacherUrl);
            analytics.logEvent("Notification_Screen", bundle);

            return downloadManager.postData(TeacherAppConfig.loginWithTeacherUrl,
                    String.format(TeacherAppConfig.loginWithTeacherParams,
                            sessionPrefs.getTeacherId(), "54"));
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {

            if (visible) {
                try {
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jObj = new JSONObject(result);

                        // A reply whose Success is false is ignored. Result holds a JSON array of
                        // teachers, which is stored in syncDatabase before the session is touched.
                        if (jObj.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<Teacher>>() {
                            }.getType();
                            ArrayList<Teacher> teacherArrayList = gson.fromJson(jObj.getString("Result"), listType);
                            syncDatabase.insertTeachers(teacherArrayList);

                            boolean resultFound = false;

                            if (teacherArrayList.size() > 0) {
                                for (int i = 0; i < teacherArrayList.size(); i++) {
                                    // Picks the first record whose teacher id and board id both
                                    // equal the stored ones and copies its fields into the
                                    // session.
                                    if (sessionPrefs.getTeacherId().equals(teacherArrayList.get(i).getTeacherId()) &&
                                            sessionPrefs.getBoardId().equals(teacherArrayList.get(i).getBoardId())) {

                                        Teacher teacher = teacherArrayList.get(i);

                                        sessionPrefs.setBoardName(teacher.getBoardName());
                                        sessionPrefs.setBoardId(teacher.getBoardId());
                                        sessionPrefs.setTeacherId(teacher.getTeacherId());
                                        sessionPrefs.setTeacherName(teacher.getTeacherName());
                                        sessionPrefs.setSchoolLogo(teacher.getSchoolLogo());
                                        sessionPrefs.setTeacherPhoto(teacher.getTeacherPhoto());
                                        sessionPrefs.setServiceCategory(teacher.getServiceCategory());

                                        resultFound = true;

                                        break;
                                    }
                                }
                            }

                            // If nothing matched, the first record becomes the session's teacher
                            // and MainActivity_ is started afresh while the host activity closes.
                            // For example, if the stored board is B and the reply lists only board
                            // C, the app reopens under C.
                            if (teacherArrayList != null && teacherArrayList.size() > 0 && !resultFound) {
                                Teacher teacher = teacherArrayList.get(0);

                                sessionPrefs.setBoardName(teacher.getBoardName());
                                sessionPrefs.setBoardId(teacher.getBoardId());
                                sessionPrefs.setTeacherId(teacher.getTeacherId());
                                sessionPrefs.setTeacherName(teacher.getTeacherName());
                                sessionPrefs.setSchoolLogo(teacher.getSchoolLogo());
                                sessionPrefs.setTeacherPhoto(teacher.getTeacherPhoto());
                                sessionPrefs.setServiceCategory(teacher.getServiceCategory());

                                Intent intent = new Intent(context, MainActivity_.class);
                                startActivity(intent);
                                ((Activity) context).finish();
                            }


                            // Sent locally after every successful reply, matched or not, so
                            // receivers registered for "refreshProfiles" in this process can
                            // reload.
                            Intent intent = new Intent("refreshProfiles");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Logs in again with the stored mobile number, login id and password to get every teacher
     * record for that login, then applies the same matching as TeacherSyncTask.
     */
    class TeacherProfileSyncTask extends AsyncTask<String, String, String> {

        String firstId = "", secondId = "";

        @Override
        protected String doInBackground(String... arg0) {

            if (firstId.equalsIgnoreCase(""))
                firstId = sessionPrefs.getLoginId() + "";

            if (secondId.equalsIgnoreCase(""))
                secondId = sessionPrefs.getLoginId() + "";

            AppLogger.logDebug("boardIDS", "boardIDS");

            Bundle bundle = new Bundle();
            bundle.putString("screenId", NotificationFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.loginWithMobileUrl);
            analytics.logEvent("Notification_Screen", bundle);

            // Unlike the other tasks, this one sends the stored password as it is rather than as
            // an MD5 digest.
            return downloadManager.postData(TeacherAppConfig.loginWithMobileUrl,
                    String.format(TeacherAppConfig.loginWithMobileParams,
                            sessionPrefs.getMobileNumber(), sessionPrefs.getLoginId(), sessionPrefs.getPassword()));
        }

        @Override
        protected void onPreExecute() {
            firstId = sessionPrefs.getLoginId() + "";
            secondId = sessionPrefs.getLoginId() + "";
        }

        @Override
        protected void onPostExecute(String result) {

            if (visible) {
                try {
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jObj = new JSONObject(result);

                        if (jObj.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<Teacher>>() {
                            }.getType();
                            ArrayList<Teacher> teacherArrayList = gson.fromJson(jObj.getString("Result"), listType);
                            syncDatabase.insertTeachers(teacherArrayList);

                            boolean resultFound = false;

                            if (teacherArrayList.size() > 0) {
                                for (int i = 0; i < teacherArrayList.size(); i++) {
                                    // Uses the same match rule as TeacherSyncTask: both the
                                    // teacher id and the board id must equal the stored values.
                                    if (teacherArrayList.get(i).getTeacherId().equals(sessionPrefs.getTeacherId()) &&
                                            teacherArrayList.get(i).getBoardId().equals(sessionPrefs.getBoardId())) {

                                        Teacher teacher = teacherArrayList.get(i);

                                        sessionPrefs.setBoardName(teacher.getBoardName());
                                        sessionPrefs.setBoardId(teacher.getBoardId());
                                        sessionPrefs.setTeacherId(teacher.getTeacherId());
                                        sessionPrefs.setTeacherName(teacher.getTeacherName());
                                        sessionPrefs.setSchoolLogo(teacher.getSchoolLogo());
                                        sessionPrefs.setTeacherPhoto(teacher.getTeacherPhoto());
                                        sessionPrefs.setServiceCategory(teacher.getServiceCategory());

                                        resultFound = true;

                                        break;
                                    }
                                }
                            }

                            // If nothing matched, the first record is adopted and MainActivity_ is
                            // restarted, as in TeacherSyncTask.
                            if (teacherArrayList != null && teacherArrayList.size() > 0 && !resultFound) {
                                Teacher teacher = teacherArrayList.get(0);

                                sessionPrefs.setBoardName(teacher.getBoardName());
                                sessionPrefs.setBoardId(teacher.getBoardId());
                                sessionPrefs.setTeacherId(teacher.getTeacherId());
                                sessionPrefs.setTeacherName(teacher.getTeacherName());
                                sessionPrefs.setSchoolLogo(teacher.getSchoolLogo());
                                sessionPrefs.setTeacherPhoto(teacher.getTeacherPhoto());
                                sessionPrefs.setServiceCategory(teacher.getServiceCategory());

                                Intent intent = new Intent(context, MainActivity_.class);
                                startActivity(intent);
                                ((Activity) context).finish();
                            }

                            Intent intent = new Intent("refreshProfiles");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
