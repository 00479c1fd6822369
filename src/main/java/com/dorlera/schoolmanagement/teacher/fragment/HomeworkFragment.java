/*
 * Shows the teacher's homework list from the local sync database under age headers and keeps it
 * current from a web service. On resume the cached rows are reloaded at once and a runnable is
 * posted a second later. loadIfNeeded starts either a paged full fetch or an incremental refresh
 * keyed on the last stored sync time. Both tasks save results through syncDatabase and then call
 * refreshList, which rereads the database instead of using the parsed list. canLoad lets
 * loadIfNeeded start a task only after the last one finished or onResume reset it, and visible,
 * cleared in onPause, keeps task callbacks away from views while paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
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
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.NewHomeworkActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.HomeworkAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Homework;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The annotated view fields are bound from this layout before initViews runs.
 */
@EFragment(com.child1st.citizen.teacher.R.layout.fragment_homework)
public class HomeworkFragment extends ThemedFragment {

    @ViewById(com.child1st.citizen.teacher.R.id.listView_home)
    StickyListHeadersListView listView;

    @ViewById(com.child1st.citizen.teacher.R.id.textView_empty)
    TextView emptyText;

    @ViewById(com.child1st.citizen.teacher.R.id.textView_subtitle)
    TextView subtitleText;

    @ViewById(com.child1st.citizen.teacher.R.id.progressLayout)
    LinearLayout progressLayout;

    @ViewById(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @ViewById(R.id.button_new_homework)
    Button newHomeworkButton;

    @ViewById(R.id.textView_shortcuts)
    TextView shortcutsText;

    /**
     * Handed to the adapter in setupList; refreshList clears and refills this same instance
     * instead of replacing it.
     */
    List<Homework> homeworks = new ArrayList<>();

    com.dorlera.schoolmanagement.teacher.adapter.HomeworkAdapter adapter;

    View rootView;

    /**
     * Prevents overlapping network tasks. It is set false when a task starts and set back to true
     * when the task finishes and in onResume().
     */
    Boolean canLoad = true;

    /**
     * Cleared in onPause(). Task callbacks check it and skip all view and database work while it is
     * false.
     */
    Boolean visible = true;
    /**
     * Title view of the hosting activity, looked up in initViews; applyTypefaces and setupList
     * both need it set first.
     */
    TextView pageTitle;

    private FirebaseAnalytics analytics;


    /**
     * Wraps a Date in a Calendar in the device's default time zone.
     */
    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    // Whole days between the given yyyy-MM-dd date and today, 0 if it cannot be parsed
    public static long daysSince(String dateCreated) {
        try {
            // parse reads only the leading yyyy-MM-dd, so any time part after it in dateCreated is
            // ignored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Calendar createdDate = toCalendar(sdf.parse(dateCreated));
            Date now = Calendar.getInstance().getTime();

            // Formatting now and parsing it back drops the time of day, so both calendars sit at
            // local midnight.
            Calendar currentDate = toCalendar(sdf.parse(sdf.format(now)));

            // Dividing by one day in milliseconds and rounding absorbs clock changes: a 23-hour
            // gap gives 0.96 and a 25-hour gap 1.04, both rounding to 1. A date later than today
            // gives a negative count.
            long days = Math.round((currentDate.getTimeInMillis() - createdDate.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));

            return days;
        } catch (Exception e) {
            return 0;
        }
    }


    // A full fetch is only made when nothing is cached and a full sync is still pending
    final void loadIfNeeded() {
        // Offline calls do nothing and leave canLoad as it was.
        if (NetworkUtil.isOnline()) {
            if (canLoad) {
                if (homeworks.size() > 0) {
                    // canLoad is cleared before execute, so a repeat call made before the task's
                    // onPostExecute starts no second task.
                    canLoad = false;
                    new RefreshHomeworkTask().execute();
                } else if (sessionPrefs.isFullSyncPending("Homework")) {
                    canLoad = false;
                    new FetchHomeworkTask().execute();
                } else {
                    canLoad = false;
                    new RefreshHomeworkTask().execute();
                }
            }
        }
    }


    private void refreshList() {
        // While paused nothing is reloaded; onResume calls this again right after setting visible.
        if (visible) {

            try {
                homeworks.clear();
                // Rows saved by either task reach the screen only through this reread of the
                // database.
                homeworks.addAll(syncDatabase.getHomeworkList());

                if (homeworks.size() > 0) {
                    emptyText.setVisibility(View.GONE);

                    // Header group by age: today, yesterday, up to a week, up to a month, older
                    for (int i = 0; i < homeworks.size(); i++) {
                        // Example: a row added three days ago gives 3 and gets group "2"; one from
                        // 45 days ago gets "4". A negative count from a future date also falls
                        // through to "4".
                        long days = daysSince(homeworks.get(i).getAddedOn());
                        if (days == 0) {
                            homeworks.get(i).setDay("0");
                        } else if (days == 1) {
                            homeworks.get(i).setDay("1");
                        } else if (days > 1 && days <= 7) {
                            homeworks.get(i).setDay("2");
                        } else if (days > 7 && days <= 30) {
                            homeworks.get(i).setDay("3");
                        } else {
                            homeworks.get(i).setDay("4");
                        }

                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The adapter is notified in this branch too, since the list was just cleared.
                    adapter.notifyDataSetChanged();
                    emptyText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, which can leave the list cleared or only
                // partly grouped.
                e.printStackTrace();
            }
        }
    }

    @AfterViews
    void initViews() {
        // Title and loader live in the hosting activity's layout, not this fragment's; a missing
        // loader view throws here, outside the try blocks below.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        newHomeworkButton.setBackgroundColor(primaryColorValue);
        shortcutsText.setText(Html.fromHtml(getString(R.string.homework_count_shortcuts)));

        // Typefaces and list setup are guarded separately so a failure in one does not skip the
        // other.
        try {
            applyTypefaces();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyTypefaces() {
        emptyText.setTypeface(FontManager.getTextTypeface());
        subtitleText.setTypeface(FontManager.getSubtitleTypeface());
        pageTitle.setTypeface(FontManager.getTitleTypeface());
        newHomeworkButton.setTypeface(FontManager.getTitleTypeface());
    }

    /**
     * Does not read the database; rows arrive later through refreshList. Each listener is given
     * this fragment.
     */
    private void setupList() {
        pageTitle.setText(getString(R.string.homework));
        progressLayout.setVisibility(View.GONE);

        adapter = new HomeworkAdapter(getActivity(), homeworks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeworkItemClickListener(this));
        listView.setOnScrollListener(new HomeworkScrollListener(this));
        swipeRefresh.setOnRefreshListener(new ReloadRefreshListener2(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homework, container, false);

        // Both tasks log to analytics from doInBackground, so no task may start before
        // onCreateView has run.
        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are reset unconditionally, so a task still running from before the pause no
        // longer blocks loadIfNeeded.
        canLoad = true;
        visible = true;
        try {
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // new Handler() binds to the calling thread's looper; the runnable runs 1000 ms later,
        // after the cached rows are already shown.
        new Handler().postDelayed(new DelayedFetchRunnable(this), 1000);


    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Click(R.id.button_new_homework)
    void openNewHomework() {
        Intent newHomeworkIntent = new Intent(context, NewHomeworkActivity_.class);
        startActivity(newHomeworkIntent);
    }

    /**
     * Downloads one page of the full homework list, saves it and advances the Homework page index,
     * so the next full fetch asks for the following page.
     */
    class FetchHomeworkTask extends AsyncTask<String, String, String> {
        final HomeworkFragment owner = HomeworkFragment.this;

        @Override
        protected void onPreExecute() {

            if (visible) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {

            // The event records this screen and the full service URL and is logged from the
            // background thread before the call.
            Bundle params = new Bundle();
            params.putString("screenId", HomeworkFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.homeworkListService);
            analytics.logEvent("Homework_List", params);

            // Arguments must follow homeworkListParams in this order: board, user, page index from
            // sessionPrefs, year, hashed token. The refresh task passes year before the sync
            // time.
            return downloadManager.callService(TeacherAppConfig.homeworkListService,
                    String.format(TeacherAppConfig.homeworkListParams,
                            sessionPrefs.getBoardId(),
                            sessionPrefs.getUserId(),
                            sessionPrefs.getPageIndex("Homework"),sessionPrefs.getYearId(), downloadManager.md5(sessionPrefs.getToken())));
        }

        @Override
        protected void onPostExecute(String result) {

            // While paused the response is dropped unread and the page index stays put, so the
            // same page is asked for again later.
            if (visible) {
                Boolean success = null;
                progressLayout.setVisibility(View.GONE);

                try {
                    JSONObject resultObject = new JSONObject(result);

                    // A missing TeacherDeactive, Success or Result key throws JSONException, which
                    // is printed and leaves nothing saved.
                    if (!resultObject.getBoolean("TeacherDeactive")) {

                        success = resultObject.getBoolean("Success");

                        if (success) {
                            Gson gson = new Gson();
                            Type type = new HomeworkListToken(this).getType();

                            String homeworksJSON = resultObject.getString("Result");
                            // This local list shadows the homeworks field; the field is refilled
                            // only from the database by refreshList.
                            List<Homework> homeworks = gson.fromJson(homeworksJSON, type);

                            String syncDataTime = resultObject.getString("SyncDateTime");
                            // Passes 1 as the last argument where the refresh task passes 0.
                            syncDatabase.saveHomework(homeworks, syncDataTime, 1);
                            // The page index advances only after saving, so a failed save asks
                            // for the same page again.
                            sessionPrefs.incrementPageIndex("Homework");

                            if (visible) {
                                refreshList();
                            }

                            canLoad = true;


                        } else {

                            String message = resultObject.getString("Message");

                            if (message.equals("Logout")) {
                                Handler handler = new Handler();
                                // Posting with no delay runs the runnable only after onPostExecute
                                // returns, so canLoad is reset first.
                                handler.postDelayed(new LogoutRunnable23(this), 0);
                            } else if (message.equals("Not Found")) {
                                // Records under the Homework key that the server found no records.
                                sessionPrefs.setNoRecords("Homework");
                            } else if (message.equals("Access Denied")) {
                                // nothing to do
                            }

                            canLoad = true;
                        }
                    } else {
                        // A deactivated teacher loses the session at once and the hosting activity
                        // is finished behind the login screen.
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Reached on every path, including pause and JSON failure, so a failed fetch never
            // leaves loading blocked.
            canLoad = true;
        }

    }


    /**
     * Asks for changes since the last sync time stored under Homework and saves them; it never
     * moves the page index.
     */
    class RefreshHomeworkTask extends AsyncTask<String, String, String> {
        final HomeworkFragment fragment = HomeworkFragment.this;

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
            params.putString("screenId", HomeworkFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.homeworkRefreshService);
            analytics.logEvent("Homework_List", params);

            // Uses the last sync time stored in the database, not the page index in sessionPrefs used
            // by the full fetch.
            return downloadManager.callService(TeacherAppConfig.homeworkRefreshService,
                    String.format(TeacherAppConfig.homeworkRefreshParams,
                            sessionPrefs.getBoardId(),
                            sessionPrefs.getUserId(),sessionPrefs.getYearId(),
                            syncDatabase.getLastSyncDateTime("Homework"), downloadManager.md5(sessionPrefs.getToken())));
        }

        @Override
        protected void onPostExecute(String result) {
            Boolean success;


            // While paused nothing is saved, so the next refresh sends the same last sync time
            // again.
            if (visible) {
                try {
                    JSONObject resultObject = new JSONObject(result);

                    if (!resultObject.getBoolean("TeacherDeactive")) {

                        success = resultObject.getBoolean("Success");

                        if (success) {
                            Gson gson = new Gson();
                            Type type = new HomeworkListToken2(this).getType();

                            String homeworksJSON = resultObject.getString("Result");
                            List<Homework> homeworks = gson.fromJson(homeworksJSON, type);

                            String syncDataTime = resultObject.getString("SyncDateTime");
                            // Passes 0 as the last argument where the full fetch passes 1.
                            syncDatabase.saveHomework(homeworks, syncDataTime, 0);

                            if (visible) {
                                refreshList();
                            }
                        } else {

                            String message = resultObject.getString("Message");

                            // Only Logout acts here; a Not Found message changes nothing in this
                            // task.
                            if (message.equals("Logout")) {
                                Handler handler = new Handler();
                                handler.postDelayed(new NoticeLogoutRunnable(this), 0);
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
