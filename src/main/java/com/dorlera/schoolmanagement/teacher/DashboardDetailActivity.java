/*
 * Shows one dashboard detail list, chosen by the "title" extra: students or teachers who are
 * absent, on leave, or have a birthday. onCreate reads the extras and, after a one-second delay,
 * loadData picks the endpoint for that title and starts DashboardDetailLoader, which posts the
 * user id, school id and an MD5 of the password. onPostExecute parses the JSON reply into students
 * or teachers, and showList binds the matching adapter or shows the no-data text. canLoad keeps a
 * second request from starting while one is running. visible stops a reply that arrives after
 * onStop from touching the views. View fields are bound by DashboardDetailActivity_ when
 * setContentView runs.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.adapter.DashboardTeacherAdapter;
import com.dorlera.schoolmanagement.teacher.adapter.StudentAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.DashboardTeacher;
import com.dorlera.schoolmanagement.teacher.model.Student;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardDetailActivity extends BaseActivity {

    /**
     * Runs one list request off the main thread. url and params come from loadData, and params is
     * a format string filled in order with the user id, the school id and the password hash.
     */
    class DashboardDetailLoader extends AsyncTask<String, String, String> {
        final DashboardDetailActivity activity = DashboardDetailActivity.this;

        public DashboardDetailLoader(final String url, final String params) {
            this.url = url;
            this.params = params;
        }

        String url = "";
        String params = "";

        @Override
        protected String doInBackground(String... f_url) {

            // String.format ignores any extra arguments, so a params template with fewer
            // placeholders still works. The raw response string goes unchanged to onPostExecute.
            String employees = apiUtility.postData(url, String.format(this.params
                ,preferenceUtility.getUserId()
                ,preferenceUtility.getSchoolId()
                ,apiUtility.md5(preferenceUtility.getPassword())));

            return employees;
        }

        @Override
        protected void onPreExecute() {
            // A visible loader also marks the load as pending: onResume checks it and calls
            // loadData again if the result was never shown.
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {

            // If the activity has stopped, the reply is dropped and the loader stays visible, so
            // the next onResume reloads. canLoad and the refresh spinner are still reset below.
            if (visible) {

                try {

                    // A result that is not a JSON object throws JSONException, which is caught
                    // below and shows the no-data text.
                    JSONObject object = new JSONObject(result);

                    if (object.getBoolean("Success")) {

                        if (visible) {

                            Gson gson = new Gson();

                            // The title decides which model type the "Result" array is parsed
                            // into. For example, "Birthday Teachers" fills teachers and leaves
                            // students untouched.
                            if (title.equalsIgnoreCase("Students Absent")
                                    || title.equalsIgnoreCase("Students on Leave")
                                    || title.equalsIgnoreCase("Birthday Students")) {

                                Type listType = new TypeToken<List<Student>>() {
                                }.getType();

                                // If Result is JSON null, Gson returns null here, and showList
                                // treats a null list like an empty one.
                                students = (List<Student>) gson.fromJson(object.getString("Result"), listType);

                            } else  if (title.equalsIgnoreCase("Teachers Absent")
                                    || title.equalsIgnoreCase("Teachers on Leave")
                                    || title.equalsIgnoreCase("Birthday Teachers")) {

                                Type listType = new TypeToken<List<DashboardTeacher>>() {
                                }.getType();

                                teachers = (List<DashboardTeacher>) gson.fromJson(object.getString("Result"), listType);

                            }

                            // Runs only after a successful parse, so a failure leaves the
                            // previously shown list in place.
                            showList();
                        }

                    } else {

                        if (object.getString("Message").equals("Logout")) {

                            // A "Logout" message means the session was rejected. Posting with zero
                            // delay runs the logout on a later pass of the main looper, after this
                            // callback has finished.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    preferenceUtility.clearData();

                                    Intent intent = new Intent(context, LoginActivity_.class);
                                    startActivity(intent);

                                    finish();

                                }

                            }, 0);

                        } else if (!object.getString("Message").equals("Access Denied") && !object.getString("Message").trim().equals("Not Found")) {

                            // Any other failure message is shown in a dialog. "Access Denied" and
                            // a trimmed "Not Found" are deliberately silent.
                            dialogUtility.showMessage("" + object.getString("Message"));

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply shows the no-data text instead of leaving an empty screen.
                    noDataView.setVisibility(View.VISIBLE);
                }

                // The loader is hidden only here, inside the visible branch. That is what lets
                // onResume detect a dropped reply.
                loader.setVisibility(View.GONE);
            }

            // Reset on every reply, shown or not, so a later swipe or resume can start a new
            // request.
            canLoad = true;
            swipeRefresh.setRefreshing(false);
        }
    }

    TextView titleView;

    TextView noDataView;

    TextView noConnectionView;

    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefresh;

    ImageView favoriteImage;

    ImageView backImage;

    /**
     * Raw, unlocalized title. Matched case-insensitively against the six list names to choose the
     * endpoint, the model type and the adapter.
     */
    String title = "";
    String boardId = "";

    Bundle extras;
    SpinKitView loader;

    LinearLayoutManager layoutManager;
    StudentAdapter studentAdapter;
    DashboardTeacherAdapter teacherAdapter;
    /**
     * Set to false by loadData when a request starts and back to true by onPostExecute. It stays
     * unchanged while offline.
     */
    Boolean canLoad = true;
    List<Student> students = new ArrayList<>();
    List<DashboardTeacher> teachers = new ArrayList<>();
    /**
     * True between onResume and onStop. Read by onPostExecute to decide whether the reply may
     * update the views.
     */
    Boolean visible = true;
    private FirebaseAnalytics analytics;

    /**
     * Registered in onCreate for the local "networkChangeDetail1" broadcast and unregistered in
     * onDestroy, so it receives nothing once the activity is destroyed.
     */
    private BroadcastReceiver networkReceiver = new DashboardDetailNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_detail);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // A failure to color the toolbar is logged and ignored, so the screen still opens.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        extras = getIntent().getExtras();

        // Works only because DashboardDetailActivity_ injects the view fields inside
        // setContentView. Moving this above setContentView would dereference null.
        favoriteImage.setVisibility(View.GONE);
        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        // Both of these calls need the injected views and the layout set above.
        applyTypefaces();

        setupViews();

        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));

        // Without extras no load is scheduled, and the screen stays on the empty adapter made in
        // setupViews.
        if (extras != null) {

            if (extras.containsKey("title")) {
                title = extras.getString("title");
                boardId = extras.getString("BoardID");

                // The label is localized for display, while title keeps the raw value that
                // loadData and showList compare.
                titleView.setText(localizeLabel(title));
            }

            // The first load starts one second after creation, on the main looper. On the first
            // onResume the loader is still hidden, so onResume does not start a load itself.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadData();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {

        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(networkReceiver);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;

        // A still-visible loader means an earlier reply was dropped or is still on its way. If one
        // is still running, canLoad false makes this call do nothing.
        if (loader.getVisibility() == View.VISIBLE) {
            loadData();
        }

        // The connection banner is refreshed on every resume. Live changes are left to the
        // broadcast receiver.
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    void closeScreen() {
        finish();
    }

    final void loadData() {

        // Offline or with a request already running, nothing happens and canLoad is left as it
        // was.
        if (networkStatus.isConnected() && canLoad) {

            Bundle params = new Bundle();
            params.putString("screenId", DashboardDetailActivity.class.getSimpleName());

            // Cleared before the request starts, so a swipe or resume in the meantime skips
            // loading.
            canLoad = false;

            // Each title maps to one pair of URL and params constants. The analytics event records
            // the base URL plus the path, while the loader receives only the path constant.
            if (title.equalsIgnoreCase("Students Absent")) {
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dashboardAbsentStudentsUrl);
                analytics.logEvent("DashBoardDetails_Screen", params);

                new DashboardDetailLoader(TeacherAppConfig.dashboardAbsentStudentsUrl, TeacherAppConfig.dashboardAbsentStudentsParams).execute();
            } else  if (title.equalsIgnoreCase("Students on Leave")) {
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dashboardLeaveStudentsUrl);
                analytics.logEvent("DashBoardDetails_Screen", params);

                new DashboardDetailLoader(TeacherAppConfig.dashboardLeaveStudentsUrl, TeacherAppConfig.dashboardLeaveStudentsParams).execute();
            } else  if (title.equalsIgnoreCase("Birthday Students")) {
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dashboardBirthdayStudentsUrl);
                analytics.logEvent("DashBoardDetails_Screen", params);

                new DashboardDetailLoader(TeacherAppConfig.dashboardBirthdayStudentsUrl, TeacherAppConfig.dashboardBirthdayStudentsParams).execute();
            } else  if (title.equalsIgnoreCase("Teachers Absent")) {
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dashboardAbsentTeachersUrl);
                analytics.logEvent("DashBoardDetails_Screen", params);

                new DashboardDetailLoader(TeacherAppConfig.dashboardAbsentTeachersUrl, TeacherAppConfig.dashboardAbsentTeachersParams).execute();
            } else  if (title.equalsIgnoreCase("Teachers on Leave")) {
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dashboardLeaveTeachersUrl);
                analytics.logEvent("DashBoardDetails_Screen", params);

                new DashboardDetailLoader(TeacherAppConfig.dashboardLeaveTeachersUrl, TeacherAppConfig.dashboardLeaveTeachersParams).execute();
            } else  if (title.equalsIgnoreCase("Birthday Teachers")) {
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dashboardBirthdayTeachersUrl);
                analytics.logEvent("DashBoardDetails_Screen", params);

                new DashboardDetailLoader(TeacherAppConfig.dashboardBirthdayTeachersUrl, TeacherAppConfig.dashboardBirthdayTeachersParams).execute();
            }
        }
    }

    private void showList() {

        // The same case-insensitive title groups as the parser, so the list just filled is the one
        // bound.
        if (title.equalsIgnoreCase("Students Absent")
                || title.equalsIgnoreCase("Students on Leave")
                || title.equalsIgnoreCase("Birthday Students")) {

            if (students != null) {

                if (students.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    // The layout manager is set here, not in setupViews, and a new adapter wraps
                    // the current list each time a non-empty reply arrives.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    studentAdapter = new StudentAdapter(context, students);
                    recyclerView.setAdapter(studentAdapter);
                } else {
                    // An empty list shows the no-data text but keeps the previous adapter, so rows
                    // from an earlier reply stay on screen.
                    noDataView.setVisibility(View.VISIBLE);
                }

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }

        } else  if (title.equalsIgnoreCase("Teachers Absent")
                || title.equalsIgnoreCase("Teachers on Leave")
                || title.equalsIgnoreCase("Birthday Teachers")) {

            if (teachers != null) {

                if (teachers.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    teacherAdapter = new DashboardTeacherAdapter(context, teachers);
                    recyclerView.setAdapter(teacherAdapter);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyTypefaces() {

        // The title is bold, and the two status messages use the regular typeface.
        titleView.setTypeface(fontUtility.getBoldTypeface());

        noDataView.setTypeface(fontUtility.getRegularTypeface());
        noConnectionView.setTypeface(fontUtility.getRegularTypeface());
    }

    private void setupViews() {

        favoriteImage.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(context);
        // Binds an adapter over the still-empty students list, so the RecyclerView has one before
        // any data arrives.
        studentAdapter = new StudentAdapter(context, students);

        recyclerView.setAdapter(studentAdapter);

        swipeRefresh.setOnRefreshListener(new DashboardRefreshListener(this));
    }

    // Maps a dashboard tile title to its localized label; unknown titles are returned unchanged.
    public String localizeLabel(String title) {

        if (title.equalsIgnoreCase("Total Students")) {
            title = getString(R.string.TOTAL_Students);
        } else if (title.equalsIgnoreCase("Students Present")) {
            title = getString(R.string.STUDENTS_Present);
        } else  if (title.equalsIgnoreCase("Students Absent")) {
            title = getString(R.string.STUDENTS_Absent);
        } else  if (title.equalsIgnoreCase("Students on Leave")) {
            title = getString(R.string.STUDENTS_on_Leave);
        } else  if (title.equalsIgnoreCase("Total Teachers")) {
            title = getString(R.string.TOTAL_Teachers);
        } else  if (title.equalsIgnoreCase("Teachers Present")) {
            title = getString(R.string.TEACHERS_Present);
        } else  if (title.equalsIgnoreCase("Teachers Absent")) {
            title = getString(R.string.TEACHERS_Absent);
        } else  if (title.equalsIgnoreCase("Teachers on Leave")) {
            title = getString(R.string.TEACHERS_on_Leave);
        } else  if (title.equalsIgnoreCase("Birthday Students")) {
            title = getString(R.string.BIRTHDAY_Students);
        } else  if (title.equalsIgnoreCase("Birthday Teachers")) {
            title = getString(R.string.Birthday_Teachers);
        } else  if (title.equalsIgnoreCase("Messages Yesterday")) {
            title = getString(R.string.MESSAGES_Yesterday);
        } else  if (title.equalsIgnoreCase("Messages Today")) {
            title = getString(R.string.MESSAGES_Today);
        } else  if (title.equalsIgnoreCase("Parents Connected")) {
            title = getString(R.string.PARENTS_Connected);
        } else  if (title.equalsIgnoreCase("Teachers Connected")) {
            title = getString(R.string.TEACHERS_Connected);
        } else  if (title.equalsIgnoreCase("Admission Request")) {
            title = getString(R.string.ADMISSION_Request);
        } else  if (title.equalsIgnoreCase("Message From Parent")) {
            title = getString(R.string.MESSAGE_From_Parent);
        } else  if (title.equalsIgnoreCase("SMS Credit")) {
            title = getString(R.string.SMS_CREDIT);
        }

        // Matching ignores case; for example, "students absent" returns the text of
        // R.string.STUDENTS_Absent.
        return title;
    }
}
