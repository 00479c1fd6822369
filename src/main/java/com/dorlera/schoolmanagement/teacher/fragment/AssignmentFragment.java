/*
 * Lists the teacher's assignments from the local syncDatabase and keeps that copy current from the
 * server. onResume redraws the cached rows through updateAssignmentList, then a second later calls
 * fetchAssignments. That call starts AssignmentRefreshTask when rows are already stored, and
 * AssignmentSyncTask when none are and sessionPrefs reports more pages. Each task posts to the
 * server, saves the reply into syncDatabase and calls updateAssignmentList again, which refills
 * the one assignments list the adapter shows and tags each row with an age group. A
 * TeacherDeactive reply from either task clears the session and opens the login screen.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorlera.schoolmanagement.teacher.NewAssignmentActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.AssignmentAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Assignment;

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
 * Keeps a local list of assignments in sync with the server and groups it by how long ago each was
 * added. canLoad lets only one network task run at a time. isActive stops finished tasks from
 * touching views after onPause().
 */
public class AssignmentFragment extends ThemedFragment {

    /**
     * Set false by fetchAssignments just before a task starts, and set back to true by that task's
     * callbacks; while false, calls from the resume timer or a pull to refresh start nothing.
     */
    Boolean canLoad = true;
    Boolean isActive = true;

    // Whole days from the given yyyy-MM-dd date until today; 0 if it cannot be parsed
    public static long daysSince(String startDate) {
        long days = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar calendar = toCalendar(dateFormat.parse(startDate));
            long time = calendar.getTimeInMillis();
            // Formatting today and parsing it back drops the time of day, so both calendars sit at
            // midnight and their difference is a whole number of days.
            Calendar calendarLocal = toCalendar(dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
            long today = calendarLocal.getTimeInMillis();
            long diff = today - time;
            // 24d makes the division floating-point so Math.round can act, and a span crossing a
            // daylight-saving change (23 or 25 hours) still rounds to one day. Three days back
            // gives 259200000 ms and 3; a start date in the future gives a negative count.
            days = Math.round(diff / (24d * 60 * 60 * 1000));
        } catch (Exception e) {
            // Unparsable text lands here, so such a row is treated as added today and goes into
            // group 0.
            days = 0;
        }

        return days;

    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    StickyListHeadersListView listView;
    TextView emptyView;

    TextView subtitleView;
    TextView pageTitle;
    LinearLayout loaderLayout;
    SwipeRefreshLayout swipeRefresh;

    AssignmentAdapter adapter;
    /**
     * The adapter is built around this same list object in setupViews; updateAssignmentList clears
     * and refills it in place, so it must not be replaced by another list.
     */
    List<Assignment> assignments = new ArrayList<Assignment>();
    Button backButton;
    View rootView;

    private FirebaseAnalytics analytics;

    void openNewAssignment() {
        Intent intentNew = new Intent(context, NewAssignmentActivity_.class);
        startActivity(intentNew);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both flags are reset here, so a task still running from before the pause no longer
        // blocks a new one.
        canLoad = isActive = true;
        try {
            // Draws whatever is already cached before any network call, so the list is filled
            // while the delayed fetch waits.
            updateAssignmentList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Handler posts to the looper of the thread that calls onResume(), one second after the
        // cached list is drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAssignments();
            }
        }, 1000);
    }


    @Override
    public void onPause() {
        super.onPause();
        // From here the tasks' onPostExecute skips all view work; AssignmentSyncTask then also
        // leaves canLoad false until the next onResume resets it.
        isActive = false;
    }

    /**
     * Starts nothing offline or while canLoad is false. Once any row is stored this always takes
     * the refresh branch, so the paged download runs only while the local list is empty; an empty
     * list with no pages left starts nothing.
     */
    final void fetchAssignments() {
        if (NetworkUtil.isConnected()) {
            if (assignments.size() > 0 && canLoad) {
                canLoad = false;
                new AssignmentRefreshTask().execute();
            } else {
                if (canLoad && sessionPrefs.hasMorePages("Assignment")) {
                    canLoad = false;
                    new AssignmentSyncTask().execute();
                }
            }
        }
    }


    /**
     * Downloads the page of assignments given by the page index in sessionPrefs and saves it with
     * 1 as saveAssignments' third argument, where AssignmentRefreshTask passes 0.
     */
    class AssignmentSyncTask extends AsyncTask<String, String, String> {
        final AssignmentFragment owner = AssignmentFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AssignmentFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.assignmentsRefreshUrl);
            analytics.logEvent("Assignment_List", bundle);

            // The arguments fill assignmentsDownParams by position, so their order must match its
            // placeholders; the auth key is sent as its md5 hash.
            return downloadManager.postData(
                    TeacherAppConfig.assignmentsRefreshUrl,
                    String.format(TeacherAppConfig.assignmentsDownParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            sessionPrefs.getPageIndex("Assignment"),
                            sessionPrefs.getAcademicYearId(),
                            downloadManager.md5(sessionPrefs.getAuthKey())
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            if (isActive) loaderLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (isActive) {
                loaderLayout.setVisibility(View.GONE);
                try {

                    JSONObject jResponse = new JSONObject(result);
                    // getBoolean throws JSONException if the key is missing; the catch below then
                    // sets canLoad back.
                    Boolean isDeactive = jResponse.getBoolean("TeacherDeactive");

                    if (isDeactive == false) {
                        Boolean isSuccess = jResponse.getBoolean("Success");
                        if (isSuccess) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<Assignment>>() {
                            }.getType();
                            // Result holds the rows as a JSON string, which Gson turns into
                            // Assignment objects through the TypeToken's generic list type.
                            ArrayList<Assignment> refreshed = gson.fromJson(jResponse.getString("Result"), listType);

                            syncDatabase.saveAssignments(refreshed, jResponse.getString("SyncDateTime"), 1);

                            // The page index advances only after the rows are saved.
                            sessionPrefs.incrementPageIndex("Assignment");
                            if (isActive) {
                                updateAssignmentList();
                            }

                            canLoad = true;

                        } else {
                            String message = jResponse.getString("Message");

                            // Logout is handed to LogoutRedirect2 through a zero-delay post, so it
                            // runs after this callback returns.
                            if (message.equals("Logout")) {
                                new Handler().postDelayed(new LogoutRedirect2(this), 0);
                            } else if (jResponse.getString("Message").equals("Not Found")) {
                                // Not Found is recorded through markAllPagesLoaded under the
                                // "Assignment" key, the same key fetchAssignments checks with
                                // hasMorePages.
                                sessionPrefs.markAllPagesLoaded("Assignment");
                            } else if (jResponse.getString("Message").equals("Access Denied")) {

                            }

                            // Every non-success message, Access Denied included, reaches this
                            // reset so a later fetch can run.
                            canLoad = true;
                        }

                    } else {
                        // On this deactivated path canLoad is never set back, and the hosting
                        // activity is closed after the login screen is started.
                        sessionPrefs.clearSession();
                        Intent login = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(login);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    canLoad = true;
                }
            }
        }
    }


    /**
     * Reloads every stored assignment instead of merging the reply, so any change made in
     * syncDatabase shows up. Any exception, such as a NullPointerException while emptyView or
     * adapter is unset, is printed and the list keeps whatever state it had reached.
     */
    private void updateAssignmentList() {

        try {
            assignments.clear();
            assignments.addAll(syncDatabase.getAssignments());

            if (assignments.size() > 0) {
                emptyView.setVisibility(View.GONE);

                // Age groups: 0 today, 1 yesterday, 2 within a week, 3 within a month, 4 older
                for (int i = 0; i < assignments.size(); i++) {
                    long postedDay = daysSince(assignments.get(i).getAddedOn());

                    // For example, 5 days gives "2", 30 gives "3", 31 gives "4", and a negative
                    // count from a future date also falls through to "4".
                    if (postedDay == 0) {
                        assignments.get(i).setDay("0");
                    } else if (postedDay == 1) {
                        assignments.get(i).setDay("1");
                    } else if (postedDay > 1 && postedDay <= 7) {
                        assignments.get(i).setDay("2");
                    } else if (postedDay > 7 && postedDay <= 30) {
                        assignments.get(i).setDay("3");
                    } else {
                        assignments.get(i).setDay("4");
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                // Notifying here too clears the rows the adapter drew before the list was emptied.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for assignments changed since the last sync date stored for "Assignment" and saves them
     * with 0 as saveAssignments' third argument; the page index is left unchanged.
     */
    class AssignmentRefreshTask extends AsyncTask<String, String, String> {
        final AssignmentFragment owner = AssignmentFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AssignmentFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.assignmentsUrl);
            analytics.logEvent("Assignment_List", bundle);

            // Here academic year comes before the last sync date, unlike the sync task's
            // arguments; the order must follow assignmentsUpParams' placeholders.
            return downloadManager.postData(
                    TeacherAppConfig.assignmentsUrl,
                    String.format(TeacherAppConfig.assignmentsUpParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            sessionPrefs.getAcademicYearId(),
                            syncDatabase.getLastSyncDate("Assignment"),
                            downloadManager.md5(sessionPrefs.getAuthKey())
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            // Unlike the sync task's loader, this spinner starts even when the fragment is paused.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (isActive) {
                try {

                    JSONObject jResponse = new JSONObject(result);
                    Boolean isDeactive = jResponse.getBoolean("TeacherDeactive");

                    if (isDeactive == false) {
                        Boolean isSuccess = jResponse.getBoolean("Success");
                        if (isSuccess) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<Assignment>>() {
                            }.getType();
                            ArrayList<Assignment> refreshed = gson.fromJson(jResponse.getString("Result"), listType);

                            syncDatabase.saveAssignments(refreshed, jResponse.getString("SyncDateTime"), 0);

                            if (isActive) {
                                updateAssignmentList();
                            }

                        } else {
                            String message = jResponse.getString("Message");

                            // Only Logout has an effect; any other message leaves the cached list
                            // as it was.
                            if (message.equals("Logout")) {
                                new Handler().postDelayed(new LogoutRedirect3(this), 0);
                            } else {
                                if (jResponse.getString("Message").equals("Access Denied")) {
                                }
                            }
                        }

                    } else {
                        sessionPrefs.clearSession();
                        Intent login = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(login);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs outside the isActive block, so the spinner stops and canLoad comes back even
            // after onPause() or a parse failure.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }

            canLoad = true;
        }
    }


    /**
     * All four views must already be bound; initViews calls this inside its own try so a missing
     * one does not stop setupViews.
     */
    private void applyTypefaces() {
        emptyView.setTypeface(FontManager.getBodyTypeface());
        subtitleView.setTypeface(FontManager.getSubtitleTypeface());
        pageTitle.setTypeface(FontManager.getTitleTypeface());
        backButton.setTypeface(FontManager.getTitleTypeface());
    }


    private void setupViews() {
        pageTitle.setText(getString(R.string.assignment));

        loaderLayout.setVisibility(View.GONE);

        adapter = new AssignmentAdapter(getActivity(), assignments);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AssignmentClickListener(this));

        listView.setOnScrollListener(new InfiniteScrollListener2(this));

        // A pull to refresh goes through the same network and canLoad checks as the resume timer,
        // so it may start no task.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchAssignments();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_assignment, container, false);
        // The tasks log through analytics from doInBackground, so none may start before this has
        // run.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    /**
     * pageTitle and the loader are looked up in the host activity, not in rootView, and backButton
     * must already be set because its colour is applied outside any try. The activity-level loader
     * is hidden here; the sync task shows loaderLayout instead.
     */
    void initViews() {

        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        backButton.setBackgroundColor(primaryColorValue);

        try {
            applyTypefaces();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
