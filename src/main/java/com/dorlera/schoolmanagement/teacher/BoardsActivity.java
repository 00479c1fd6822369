/*
 * Loads the signed-in teacher's records from a web service, caches them through databaseHelper,
 * copies the first record into appPreferences, then requests a GUID before either listing the
 * records or opening MainActivity_. onCreate starts one of two list tasks: BoardListTask chains to
 * MainNavigationFetchTask, and BoardLoginTask chains to BoardRefreshTask. Each GUID task ends the
 * same way: more than one cached teacher fills the recycler through loadTeachers, otherwise the
 * main screen opens and this one finishes. Every task makes its request on a worker thread and
 * handles the result on the UI thread, guarded by the isVisible flag that onResume and onStop
 * toggle.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.TeacherAdapter2;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BoardsActivity extends PreBaseActivity {
    String accessKey;
    private FirebaseAnalytics analytics;
    RecyclerView boardsList;
    ArrayList<Teacher> arrayList;
    /**
     * Compared in onCreate against a fixed package string to choose which list task runs.
     */
    String packageId = "com.dorlera.schoolmanagement.teacher";
    LinearLayout progressLayout;
    String schoolName;
    /**
     * Read from preferences in initViews and sent with both GUID requests; until then it is the
     * empty string.
     */
    String selectedBoardId = "";
    String teacherId;
    TextView titleView;
    /**
     * Starts true so results can be handled before the first onResume. Every onPostExecute checks
     * it and drops results once onStop has cleared it, so a stopped screen is neither updated nor
     * used to launch activities.
     */
    Boolean isVisible = Boolean.valueOf(true);
    TextView waitingView;

    /**
     * Fetches the teacher list without showing the progress bar; its success leads to
     * MainNavigationFetchTask.
     */
    class BoardListTask extends AsyncTask<String, String, String> {
        BoardListTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", BoardsActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherListMethod);
            analytics.logEvent("Teacher_Selection", bundle);
            return networkHelper.callService(TeacherAppConfig.teacherListMethod, String.format(TeacherAppConfig.teacherListParams, new Object[]{teacherId}));
        }

        @Override
        protected void onPostExecute(String response) {
            if (isVisible.booleanValue()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On Success the parsed list is saved and then re-read from the database, so
                    // the branch below depends on what databaseHelper returns, not on the raw
                    // response. Any other result sends the user back to login and finishes this
                    // screen.
                    if (jsonObject.getBoolean("Success")) {
                        ArrayList teacherList = (ArrayList) new Gson().fromJson(jsonObject.getString("Result"), new TeacherCollectionTypeToken(this).getType());
                        databaseHelper.saveTeachers(teacherList);
                        appPreferences.setTeachersLoaded(Boolean.valueOf(true));
                        ArrayList<Teacher> teachers = databaseHelper.getTeachers();
                        // Both branches copy the same seven fields of the first teacher and start
                        // the GUID fetch, so any non-empty list is handled alike. An empty list
                        // stops here with no message.
                        if (teachers.size() > 1) {
                            Teacher teacher = teachers.get(0);
                            appPreferences.setBoardName(teacher.getBoardName());
                            appPreferences.setTeacherId(teacher.getTeacherId());
                            appPreferences.setTeacherName(teacher.getTeacherName());
                            appPreferences.setBoardId(teacher.getBoardId());
                            appPreferences.setSchoolLogo(teacher.getSchoolLogo());
                            appPreferences.setTeacherPhoto(teacher.getTeacherPhoto());
                            appPreferences.setServiceCategory(teacher.getServiceCategory());
                            if (isVisible.booleanValue()) {
                                new MainNavigationFetchTask().execute(new String[]{teacherId});
                            }
                        } else if (teachers.size() > 0) {
                            Teacher teacher = teachers.get(0);
                            appPreferences.setBoardName(teacher.getBoardName());
                            appPreferences.setTeacherId(teacher.getTeacherId());
                            appPreferences.setTeacherName(teacher.getTeacherName());
                            appPreferences.setBoardId(teacher.getBoardId());
                            appPreferences.setSchoolLogo(teacher.getSchoolLogo());
                            appPreferences.setTeacherPhoto(teacher.getTeacherPhoto());
                            appPreferences.setServiceCategory(teacher.getServiceCategory());
                            if (isVisible.booleanValue()) {
                                new MainNavigationFetchTask().execute(new String[]{teacherId});
                            }
                        }
                    } else {
                        Intent intent = new Intent(BoardsActivity.this, LoginActivity_.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the board teacher list with the progress bar shown; the bar is hidden as soon as a
     * result arrives while the screen is visible.
     */
    class BoardLoginTask extends AsyncTask<String, String, String> {
        BoardLoginTask() {
        }

        @Override
        protected void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", BoardsActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.boardTeacherListMethod);
            analytics.logEvent("Teacher_Selection", bundle);
            return networkHelper.callService(TeacherAppConfig.boardTeacherListMethod, String.format(TeacherAppConfig.boardTeacherListParams, new Object[]{teacherId}));
        }

        @Override
        protected void onPostExecute(String response) {
            if (isVisible.booleanValue()) {
                try {
                    progressLayout.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        ArrayList teacherList = (ArrayList) new Gson().fromJson(jsonObject.getString("Result"), new TeacherCollectionToken(this).getType());
                        databaseHelper.saveTeachers(teacherList);
                        appPreferences.setTeachersLoaded(Boolean.valueOf(true));
                        // This size check uses the freshly parsed list, not the database copy.
                        // With more than one entry, only the board name, teacher id and school
                        // logo of the first cached teacher are stored. With zero or one entry, all
                        // seven fields are stored, and an empty cache shows a not-found message
                        // instead of continuing.
                        if (teacherList.size() > 1) {
                            ArrayList<Teacher> teachers = databaseHelper.getTeachers();
                            if (teachers.size() > 0) {
                                Teacher teacher = teachers.get(0);
                                appPreferences.setBoardName(teacher.getBoardName());
                                appPreferences.setTeacherId(teacher.getTeacherId());
                                appPreferences.setSchoolLogo(teacher.getSchoolLogo());
                                if (isVisible.booleanValue()) {
                                    // "54" and the first teacher's id become the first two format
                                    // arguments of the GUID request; BoardRefreshTask adds
                                    // selectedBoardId as the third.
                                    new BoardRefreshTask().execute(new String[]{"54", teacher.getTeacherId()});
                                }
                            }
                        } else {
                            ArrayList<Teacher> teachers = databaseHelper.getTeachers();
                            if (teachers.size() > 0) {
                                Teacher teacher = teachers.get(0);
                                appPreferences.setBoardName(teacher.getBoardName());
                                appPreferences.setTeacherId(teacher.getTeacherId());
                                appPreferences.setTeacherName(teacher.getTeacherName());
                                appPreferences.setBoardId(teacher.getBoardId());
                                appPreferences.setSchoolLogo(teacher.getSchoolLogo());
                                appPreferences.setTeacherPhoto(teacher.getTeacherPhoto());
                                appPreferences.setServiceCategory(teacher.getServiceCategory());
                                if (isVisible.booleanValue()) {
                                    new BoardRefreshTask().execute(new String[]{"54", teacher.getTeacherId()});
                                }
                            } else {
                                progressDialogHelper.showMessage("Student Not Found.");
                            }
                        }
                    } else {
                        Intent intent = new Intent(BoardsActivity.this, LoginActivity_.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialogHelper.showMessage(getString(R.string.tryAgain));
                }
            }
        }
    }

    /**
     * Requests a GUID from appGuidMethod with the two passed values plus selectedBoardId, stores
     * it, then either shows the list or opens the main screen.
     */
    private class BoardRefreshTask extends AsyncTask<String, String, String> {
        BoardRefreshTask() {
        }

        @Override
        protected void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", BoardsActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.appGuidMethod);
            analytics.logEvent("Teacher_Selection", bundle);
            return networkHelper.callService(TeacherAppConfig.appGuidMethod, String.format(TeacherAppConfig.appGuidParams, new Object[]{params[0], params[1], selectedBoardId}));
        }

        @Override
        protected void onPostExecute(String response) {
            if (isVisible.booleanValue()) {
                try {
                    progressLayout.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without Success leaves the user on this screen, with the progress
                    // bar hidden and no message.
                    if (jsonObject.getBoolean("Success")) {
                        appPreferences.setGuid(jsonObject.getString("GUId"));
                        // More than one cached teacher means a choice is needed, so the list is
                        // shown and this screen stays. With one or none, the main screen opens
                        // directly. Both inner paths return, so MainActivity_ is never started
                        // while the list is shown.
                        if (databaseHelper.getTeachers().size() > 1) {
                            if (isVisible.booleanValue()) {
                                loadTeachers();
                                return;
                            }
                            return;
                        }
                        Intent intent = new Intent(context, MainActivity_.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialogHelper.showMessage(getString(R.string.tryAgain));
                }
            }
        }
    }

    /**
     * Follows the same flow as BoardRefreshTask, but calls teacherGuidMethod with only the teacher
     * id and selectedBoardId; parse errors are printed without showing a message.
     */
    private class MainNavigationFetchTask extends AsyncTask<String, String, String> {
        MainNavigationFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", BoardsActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherGuidMethod);
            analytics.logEvent("Teacher_Selection", bundle);
            return networkHelper.callService(TeacherAppConfig.teacherGuidMethod, String.format(TeacherAppConfig.teacherGuidParams, new Object[]{params[0], selectedBoardId}));
        }

        @Override
        protected void onPostExecute(String response) {
            if (isVisible.booleanValue()) {
                try {
                    progressLayout.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        appPreferences.setGuid(jsonObject.getString("GUId"));
                        if (databaseHelper.getTeachers().size() > 1) {
                            if (isVisible.booleanValue()) {
                                loadTeachers();
                                return;
                            }
                            return;
                        }
                        Intent intent = new Intent(context, MainActivity_.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run before any task starts. It loads teacherId (taken from the stored user id),
     * selectedBoardId and the other session values that the requests format into their parameters,
     * and gives the recycler a LinearLayoutManager.
     */
    private void initViews() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.selectBoard));
        schoolName = appPreferences.getSchoolName();
        teacherId = appPreferences.getUserId();
        accessKey = appPreferences.getAccessKey();
        selectedBoardId = appPreferences.getSelectedBoardId();
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            boardsList.setLayoutManager(linearLayoutManager);
            boardsList.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView comes first because in BoardsActivity_ it binds the view fields that
        // applyTypefaces and initViews use. analytics is created before any task, since every
        // doInBackground logs through it.
        setContentView(R.layout.activity_boards);
        analytics = FirebaseAnalytics.getInstance(this);
        applyTypefaces();
        initViews();
        // Row taps go to BoardClickListener through RecyclerItemTouchListener; rows only exist
        // after loadTeachers sets an adapter.
        boardsList.addOnItemTouchListener(new RecyclerItemTouchListener(context, new BoardClickListener(this)));
        if (connectivityChecker.isNetworkAvailable()) {
            // With packageId at its initial value the two strings differ, so BoardLoginTask runs
            // unless packageId is reassigned before this point.
            if ("com.child1st.citizen.teacher".equals(packageId)) {
                new BoardListTask().execute(new String[0]);
            } else {
                new BoardLoginTask().execute(new String[0]);
            }
        } else {
            // Without a network no task starts, so the screen shows only its title and this
            // message.
            progressDialogHelper.showMessage(getString(R.string.no_network));
        }
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontProvider.getTitleTypeface());
        waitingView.setTypeface(fontProvider.getTextTypeface());
    }

    /**
     * Re-reads the cached teachers into arrayList and sets a new TeacherAdapter2 on each call. If
     * building the adapter throws, the error is printed and setAdapter is skipped.
     */
    private void loadTeachers() {
        arrayList = databaseHelper.getTeachers();
        try {

            boardsList.setAdapter(new TeacherAdapter2(this.context, this.arrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onStop, this keeps isVisible true only while the screen is between resume
        // and stop.
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }
}
