/*
 * Shows leave requests in two lists, student and teacher, each refilled from syncDatabase and
 * tagged with a day-group code before its adapter redraws. Two AsyncTasks call the server and save
 * both lists through saveLeaveApprovals. StudentLeaveSyncTask pages with a stored page index.
 * TeacherLeaveSyncTask sends the last sync date. Both then redraw whichever list userType selects.
 * fetchIdle lets fetchLeavesIfNeeded start only one task at a time. visible, set in onResume and
 * onPause, makes a finished task skip parsing and redrawing while the fragment is paused.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.StudentLeaveAdapter;
import com.dorlera.schoolmanagement.teacher.adapter.TeacherLeaveAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;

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

public class LeaveApprovalFragment extends BaseFragment2 {
    StudentLeaveAdapter studentAdapter;
    TeacherLeaveAdapter teacherAdapter;
    TextView pageTitle;
    LinearLayout tabBar;
    LinearLayout teacherTabs;
    LinearLayout studentTabs;
    TextView subtitle;
    TextView label;
    View divider;
    private FirebaseAnalytics analytics;
    View rootView;
    StickyListHeadersListView studentListView;
    SwipeRefreshLayout studentRefreshLayout;
    StickyListHeadersListView teacherListView;
    SwipeRefreshLayout teacherRefreshLayout;
    TextView emptyView;
    TextView heading;
    LinearLayout progressLayout;
    View studentIndicator;
    View teacherIndicator;
    /**
     * Backing list handed to teacherAdapter in setupLists; showTeacherLeaves clears and refills
     * this same instance, so replacing the list object would detach it from the adapter.
     */
    List<Leave_Approval_Teacher> teacherLeaves = new ArrayList<>();
    /**
     * Backing list shared with studentAdapter and refilled in place by showStudentLeaves; its size
     * also decides which sync fetchLeavesIfNeeded starts.
     */
    List<Leave_Approval> studentLeaves = new ArrayList<>();
    /**
     * True while no sync task is in flight. fetchLeavesIfNeeded sets it false before starting one,
     * and both onPostExecute methods set it back to true on every path, including paused fragments
     * and JSON errors.
     */
    Boolean fetchIdle = true;
    /**
     * Either "Student" (default) or "Teacher", compared case-insensitively; it picks the list that
     * finished syncs and onResume redraw.
     */
    String userType = "Student";
    Bundle arguments = null;
    /**
     * True between onResume and onPause; tasks check it before touching views.
     */
    Boolean visible = true;

    /**
     * Paged fetch. It posts the page index stored under "LeaveApp", saves both returned lists with
     * flag 1, advances the page index and redraws the selected list.
     */
    class StudentLeaveSyncTask extends AsyncTask<String, String, String> {
        // Outer fragment, read by the runnables this task posts
        final LeaveApprovalFragment fragment = LeaveApprovalFragment.this;

        StudentLeaveSyncTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveApprovalFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.webServiceUrl + TeacherAppConfig.leaveApprovalListService);
            LeaveApprovalFragment.this.analytics.logEvent("Leave_Approval_List", bundle);
            // Fills leaveApprovalListParams in this order: school id, teacher id, "LeaveApp" page
            // index, role id, MD5 of the stored password; the reply string goes to onPostExecute.
            return LeaveApprovalFragment.this.downloadManager.postData(TeacherAppConfig.leaveApprovalListService, String.format(TeacherAppConfig.leaveApprovalListParams, new Object[]{LeaveApprovalFragment.this.sessionPrefs.getSchoolId(), LeaveApprovalFragment.this.sessionPrefs.getTeacherId(), LeaveApprovalFragment.this.sessionPrefs.getPageIndex("LeaveApp"), LeaveApprovalFragment.this.sessionPrefs.getRoleId(), LeaveApprovalFragment.this.downloadManager.md5(LeaveApprovalFragment.this.sessionPrefs.getPassword())}));
        }

        @Override
        protected void onPreExecute() {
            if (LeaveApprovalFragment.this.visible && LeaveApprovalFragment.this.progressLayout != null) {
                LeaveApprovalFragment.this.progressLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A reply arriving while paused is dropped unsaved. A reply lacking TeacherDeactive or
         * Success throws JSONException, which is caught, so nothing is stored or shown.
         */
        @Override
        protected void onPostExecute(String response) {
            if (LeaveApprovalFragment.this.visible) {
                LeaveApprovalFragment.this.progressLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A deactivated teacher loses the session and is sent to the login activity,
                    // and the current activity is finished.
                    if (jsonObject.getBoolean("TeacherDeactive")) {
                        LeaveApprovalFragment.this.sessionPrefs.clearSession();
                        Intent intent = new Intent(LeaveApprovalFragment.this.getActivity(), LoginActivity_.class);
                        LeaveApprovalFragment.this.startActivity(intent);
                        LeaveApprovalFragment.this.getActivity().finish();
                    } else if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type teacherLeaveType = new LeaveApprovalTypeToken(this).getType();
                        // Both arrays arrive as JSON strings: TeacherLeaveResult for teachers,
                        // Result for students; each is parsed with the type from its token.
                        ArrayList teacherLeaveList = (ArrayList) gson.fromJson(jsonObject.getString("TeacherLeaveResult"), teacherLeaveType);
                        Type studentLeaveType = new LeaveApprovalTypeToken2(this).getType();
                        ArrayList studentLeaveList = (ArrayList) gson.fromJson(jsonObject.getString("Result"), studentLeaveType);
                        LeaveApprovalFragment.this.syncDatabase.saveLeaveApprovals(studentLeaveList, teacherLeaveList, jsonObject.getString("SyncDateTime"), 1);
                        // Runs only after a successful save, so a failed or rejected reply
                        // requests the same page again next time.
                        LeaveApprovalFragment.this.sessionPrefs.incrementPageIndex("LeaveApp");
                        if (LeaveApprovalFragment.this.visible) {
                            if (LeaveApprovalFragment.this.userType.equalsIgnoreCase("Student")) {
                                LeaveApprovalFragment.this.showStudentLeaves();
                            } else {
                                LeaveApprovalFragment.this.showTeacherLeaves();
                            }
                        }
                        LeaveApprovalFragment.this.fetchIdle = true;
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // Even with zero delay, the posted LogoutRedirect runs only after
                        // onPostExecute returns, on the main looper.
                        new Handler().postDelayed(new LogoutRedirect(this), 0);
                    } else if (jsonObject.getString("Message").equals("Not Found")) {
                        LeaveApprovalFragment.this.sessionPrefs.markNotFound("LeaveApp");
                    } else {
                        // Any other message, Access Denied included, leaves stored data and the
                        // page index unchanged.
                        jsonObject.getString("Message").equals("Access Denied");
                    }
                    LeaveApprovalFragment.this.fetchIdle = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LeaveApprovalFragment.this.fetchIdle = true;
        }
    }

    /**
     * Incremental fetch. It sends the last sync date stored for "LeaveApp" instead of a page
     * index, saves with flag 0 and never changes the page index.
     */
    class TeacherLeaveSyncTask extends AsyncTask<String, String, String> {
        // Outer fragment, read by the runnables this task posts
        final LeaveApprovalFragment fragment = LeaveApprovalFragment.this;

        TeacherLeaveSyncTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveApprovalFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.webServiceUrl + TeacherAppConfig.leaveApprovalSyncService);
            LeaveApprovalFragment.this.analytics.logEvent("Leave_Approval_List", bundle);
            // Parameter order differs from the paged call: school id, teacher id, role id, last
            // sync date, then the MD5 of the password.
            return LeaveApprovalFragment.this.downloadManager.postData(TeacherAppConfig.leaveApprovalSyncService, String.format(TeacherAppConfig.leaveApprovalSyncParams, new Object[]{LeaveApprovalFragment.this.sessionPrefs.getSchoolId(), LeaveApprovalFragment.this.sessionPrefs.getTeacherId(), LeaveApprovalFragment.this.sessionPrefs.getRoleId(), LeaveApprovalFragment.this.syncDatabase.getLastSyncDate("LeaveApp"), LeaveApprovalFragment.this.downloadManager.md5(LeaveApprovalFragment.this.sessionPrefs.getPassword())}));
        }

        @Override
        protected void onPreExecute() {
            // Only the student layout's spinner is started; onPostExecute stops both layouts.
            if (LeaveApprovalFragment.this.visible && LeaveApprovalFragment.this.studentRefreshLayout != null) {
                LeaveApprovalFragment.this.studentRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            if (LeaveApprovalFragment.this.visible) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("TeacherDeactive")) {
                        LeaveApprovalFragment.this.sessionPrefs.clearSession();
                        Intent intent = new Intent(LeaveApprovalFragment.this.getActivity(), LoginActivity_.class);
                        LeaveApprovalFragment.this.startActivity(intent);
                        LeaveApprovalFragment.this.getActivity().finish();
                    } else if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type teacherLeaveType = new LeaveApprovalListTypeToken(this).getType();
                        ArrayList teacherLeaveList = (ArrayList) gson.fromJson(jsonObject.getString("TeacherLeaveResult"), teacherLeaveType);
                        Type studentLeaveType = new LeaveApprovalListType(this).getType();
                        ArrayList studentLeaveList = (ArrayList) gson.fromJson(jsonObject.getString("Result"), studentLeaveType);
                        LeaveApprovalFragment.this.syncDatabase.saveLeaveApprovals(studentLeaveList, teacherLeaveList, jsonObject.getString("SyncDateTime"), 0);
                        if (LeaveApprovalFragment.this.visible) {
                            if (LeaveApprovalFragment.this.userType.equalsIgnoreCase("Student")) {
                                LeaveApprovalFragment.this.showStudentLeaves();
                            } else {
                                LeaveApprovalFragment.this.showTeacherLeaves();
                            }
                        }
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnable5(this), 0);
                    } else {
                        jsonObject.getString("Message").equals("Access Denied");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Spinners stop even when paused or after a parse error, so a pull-to-refresh does not
            // keep spinning after the task ends.
            if (LeaveApprovalFragment.this.studentRefreshLayout != null) {
                LeaveApprovalFragment.this.studentRefreshLayout.setRefreshing(false);
            }
            if (LeaveApprovalFragment.this.teacherRefreshLayout != null) {
                LeaveApprovalFragment.this.teacherRefreshLayout.setRefreshing(false);
            }
            LeaveApprovalFragment.this.fetchIdle = true;
        }
    }

    /**
     * Both the input and today are parsed as yyyy-MM-dd to midnight in the default zone. The
     * millisecond gap is divided by 86,400,000 and rounded, so a 23- or 25-hour day still counts
     * as 1. A date three days back gives 3, and tomorrow gives -1. Any parse failure, including
     * null input, returns 0 and so reads as today.
     */
    public static long daysSince(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar dateCalendar = toCalendar(simpleDateFormat.parse(date));
            // Formatting and re-parsing today strips the time of day, so both sides start at
            // midnight.
            Calendar todayCalendar = toCalendar(simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTime())));
            return Math.round((todayCalendar.getTimeInMillis() - dateCalendar.getTimeInMillis()) / 86400000.0d);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Starts at most one sync, and only when online and idle. The check looks only at the student
     * list: any cached student rows start the incremental task. With none, it starts the paged
     * task while "LeaveApp" still needs a full sync, otherwise the incremental task.
     */
    final void fetchLeavesIfNeeded() {
        if (this.apiClient.isNetworkAvailable() && this.fetchIdle) {
            if (this.studentLeaves.size() > 0) {
                this.fetchIdle = false;
                new TeacherLeaveSyncTask().execute(new String[0]);
            } else if (this.sessionPrefs.isFullSyncPending("LeaveApp")) {
                this.fetchIdle = false;
                new StudentLeaveSyncTask().execute(new String[0]);
            } else {
                this.fetchIdle = false;
                new TeacherLeaveSyncTask().execute(new String[0]);
            }
        }
    }

    /**
     * Shows the student layout, reloads rows from syncDatabase and sets each row's day code; with
     * no rows, only the empty view is shown.
     */
    private void showStudentLeaves() {
        this.studentRefreshLayout.setVisibility(View.VISIBLE);
        this.teacherRefreshLayout.setVisibility(View.GONE);
        this.studentLeaves.clear();
        this.studentLeaves.addAll(this.syncDatabase.getStudentLeaveApprovals());
        if (this.studentLeaves.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            // Group by age in days: "1" today, "2" yesterday, "3" within a week, "4" older, "0" future
            for (int i = 0; i < this.studentLeaves.size(); i++) {
                // Five days gives 5 and code "3". Forty-five days gives code "4", as does 8 to 30,
                // since both branches set "4". An unparsable date gives 0 and code "1".
                long daysSince = daysSince(this.studentLeaves.get(i).getAddedOn());
                if (daysSince == 0) {
                    this.studentLeaves.get(i).setDay("1");
                } else if (daysSince == 1) {
                    this.studentLeaves.get(i).setDay("2");
                } else if (daysSince > 1 && daysSince <= 7) {
                    this.studentLeaves.get(i).setDay("3");
                } else if (daysSince > 7 && daysSince <= 30) {
                    this.studentLeaves.get(i).setDay("4");
                } else if (daysSince > 30) {
                    this.studentLeaves.get(i).setDay("4");
                } else {
                    this.studentLeaves.get(i).setDay("0");
                }
            }
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter already holds studentLeaves, so a change notification is enough.
        this.studentAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors showStudentLeaves for the teacher list and teacherAdapter, using the same day-code
     * thresholds.
     */
    private void showTeacherLeaves() {
        this.studentRefreshLayout.setVisibility(View.GONE);
        this.teacherRefreshLayout.setVisibility(View.VISIBLE);
        this.teacherLeaves.clear();
        this.teacherLeaves.addAll(this.syncDatabase.getTeacherLeaveApprovals());
        if (this.teacherLeaves.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            for (int i = 0; i < this.teacherLeaves.size(); i++) {
                long daysSince = daysSince(this.teacherLeaves.get(i).getAddedOn());
                if (daysSince == 0) {
                    this.teacherLeaves.get(i).setDay("1");
                } else if (daysSince == 1) {
                    this.teacherLeaves.get(i).setDay("2");
                } else if (daysSince > 1 && daysSince <= 7) {
                    this.teacherLeaves.get(i).setDay("3");
                } else if (daysSince > 7 && daysSince <= 30) {
                    this.teacherLeaves.get(i).setDay("4");
                } else if (daysSince > 30) {
                    this.teacherLeaves.get(i).setDay("4");
                } else {
                    this.teacherLeaves.get(i).setDay("0");
                }
            }
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        this.teacherAdapter.notifyDataSetChanged();
    }

    private void applyTypefaces() {
        this.emptyView.setTypeface(this.fontManager.getMessageTypeface());
        this.heading.setTypeface(this.fontManager.getHeadingTypeface());
        this.pageTitle.setTypeface(this.fontManager.getTitleTypeface());
        this.label.setTypeface(this.fontManager.getTitleTypeface());
        this.subtitle.setTypeface(this.fontManager.getTitleTypeface());
    }

    /**
     * Binds each adapter to its shared backing list, then wires click, scroll and pull-to-refresh
     * listeners, each built with this fragment.
     */
    private void setupLists() {
        this.pageTitle.setText(getString(R.string.leaveApproval));
        this.progressLayout.setVisibility(View.GONE);
        this.studentAdapter = new StudentLeaveAdapter(getActivity(), this.studentLeaves);
        this.studentListView.setAdapter(this.studentAdapter);
        this.studentListView.setOnItemClickListener(new LeaveApprovalClickListener(this));
        this.studentListView.setOnScrollListener(new InfiniteScrollListener(this));
        this.teacherAdapter = new TeacherLeaveAdapter(getActivity(), this.teacherLeaves);
        this.teacherListView.setAdapter(this.teacherAdapter);
        this.teacherListView.setOnItemClickListener(new LeaveItemClickListener(this));
        this.teacherListView.setOnScrollListener(new LeaveScrollListener(this));
        this.studentRefreshLayout.setOnRefreshListener(new LeaveRefreshListener(this));
        this.teacherRefreshLayout.setOnRefreshListener(new AdmissionRefreshListener(this));
    }

    /**
     * Redraws the selected list from the local database first, then posts ForwardJaRunnable to run
     * one second later on the main looper.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.visible = true;
        if (this.userType.equalsIgnoreCase("Student")) {
            showStudentLeaves();
        } else {
            showTeacherLeaves();
        }
        new Handler().postDelayed(new ForwardJaRunnable(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.visible = false;
    }

    /**
     * Reads the page title from the host activity and hides its loader. It styles the text views
     * and builds the lists, then picks the starting tab; all view fields must already be set.
     */
    void initViews() {
        this.pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);
        applyTypefaces();
        setupLists();
        this.studentIndicator.setBackgroundColor(this.primaryColorValue);
        this.teacherIndicator.setBackgroundColor(this.primaryColorValue);
        if (this.arguments != null) {
            // The "" prefix turns a missing argument into "null", which never matches, so only
            // "Teacher Leave Request" (any case) opens the teacher tab.
            if (("" + this.arguments.getString("leavefor")).equalsIgnoreCase("Teacher Leave Request")) {
                this.userType = "Teacher";
                this.studentListView.setVisibility(View.GONE);
                this.teacherListView.setVisibility(View.VISIBLE);
                this.teacherTabs.setVisibility(View.VISIBLE);
                this.studentTabs.setVisibility(View.GONE);
                this.studentRefreshLayout.setVisibility(View.GONE);
                this.teacherRefreshLayout.setVisibility(View.VISIBLE);
            }
            AppLogger.logDebug("Leave for", "" + this.arguments.getString("leavefor"));
        }
        // Role id "0" hides the tab bar, leaving that user on the starting list.
        if (this.sessionPrefs.getRoleId().equalsIgnoreCase("0")) {
            this.tabBar.setVisibility(View.GONE);
        } else {
            this.tabBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * userType is set first, so the toggle below always picks the student list, and later syncs
     * redraw it too.
     */
    public void showStudentTab() {
        this.userType = "Student";
        this.teacherRefreshLayout.setVisibility(View.GONE);
        this.studentRefreshLayout.setVisibility(View.VISIBLE);
        this.teacherTabs.setVisibility(View.GONE);
        this.studentTabs.setVisibility(View.VISIBLE);
        if (this.userType.equalsIgnoreCase("Student")) {
            showStudentLeaves();
        } else {
            showTeacherLeaves();
        }
    }

    /**
     * Same as showStudentTab but selects the teacher list.
     */
    public void showTeacherTab() {
        this.userType = "Teacher";
        this.studentRefreshLayout.setVisibility(View.GONE);
        this.teacherRefreshLayout.setVisibility(View.VISIBLE);
        this.teacherTabs.setVisibility(View.VISIBLE);
        this.studentTabs.setVisibility(View.GONE);
        if (this.userType.equalsIgnoreCase("Student")) {
            showStudentLeaves();
        } else {
            showTeacherLeaves();
        }
    }

    /**
     * Analytics must be created here before any sync task runs, since both tasks log through it in
     * doInBackground.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_leave_approval, viewGroup, false);
        this.arguments = getArguments();
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        return this.rootView;
    }

    /**
     * Wraps a Date in a default-zone Calendar; a null date throws, which daysSince catches.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
