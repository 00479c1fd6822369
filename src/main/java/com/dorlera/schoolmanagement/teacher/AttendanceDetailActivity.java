/*
 * Shows one day's attendance for a class section: a count for each status, a grid of roll numbers
 * and six filter tabs. onCreate reads the date, class and section from the intent extras and binds
 * the record already stored in databaseHelper. fetchAttendance starts LoadAttendanceTask, which
 * posts to the attendance details service, stores the returned records and calls bindAttendance
 * again, so the views are always filled from the database rather than straight from the response.
 * canLoad stops fetchAttendance from starting a new request while one is pending, and isVisible
 * makes the task skip all its work once onStop has run.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.adapter.RollNoAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attendance;
import com.dorlera.schoolmanagement.teacher.model.AttendanceRollNo;
import com.dorlera.schoolmanagement.teacher.model.RollNumberSorting;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceDetailActivity extends BaseActivity {

    /**
     * Public and static, so one value is shared by every instance and is readable outside this
     * class. The filter methods set it to 1 through 6 for All, Absent, Late, Leave, HalfDay and
     * OnDuty. onCreate resets it to 1, so a new screen starts on All.
     */
    public static int filterType = 1;

    TextView titleText;

    TextView dateTitleText;

    TextView classTitleText;

    TextView dateText;

    TextView classText;

    TextView totalTitleText;

    TextView absentTitleText;

    TextView lateTitleText;

    TextView leaveTitleText;

    TextView halfDayTitleText;

    TextView onDutyTitleText;

    TextView totalText;

    TextView absentText;

    TextView lateText;

    TextView leaveText;

    TextView halfDayText;

    TextView onDutyText;

    TextView allFilterText;

    TextView absentFilterText;

    TextView lateFilterText;

    TextView leaveFilterText;

    TextView halfDayFilterText;

    TextView onDutyFilterText;

    ImageView backImage;

    GridView gridView;

    TextView noConnectionText;

    Button updateButton;

    /**
     * Filled from intent extras in onCreate and used as the key for the database lookup. Both date
     * parsers in this class expect attendanceDate in yyyy-MM-dd form.
     */
    String attendanceDate = "";
    String className = "";
    String sectionName = "";

    RollNoAdapter attendanceAdapter;
    Attendance attendance = new Attendance();
    /**
     * Cleared when a request starts. It is set again in onPostExecute and in onResume.
     */
    Boolean canLoad = true;
    /**
     * This same list object is handed to the adapter in setupList. bindAttendance therefore
     * refills it in place with clear and add; assigning a new list would leave the grid showing
     * the old one.
     */
    ArrayList<AttendanceRollNo> rollNumbers = new ArrayList<>();
    /**
     * Set in onResume and cleared in onStop. LoadAttendanceTask checks it before touching any
     * view.
     */
    Boolean isVisible = true;
    private FirebaseAnalytics analytics;

    /**
     * Registered for the local "networkChangeDetail" action in onCreate and unregistered in
     * onDestroy, so it only receives broadcasts while this activity exists.
     */
    private BroadcastReceiver networkReceiver = new AttendanceNetworkReceiver(this);

    SpinKitView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any view field is used below, because the subclass fills those
        // fields only when the content view is set.
        setContentView(R.layout.activity_attendance_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // A failure while coloring the action bar is logged and ignored, so the screen still
            // opens.
            applyActionBarColor();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Sets the starting look to match the All tab being selected: its text is white on a
        // filled background and the other tabs use the primary color.
        allFilterText.setTextColor(Color.WHITE);
        absentFilterText.setTextColor(primaryColorValue);
        lateFilterText.setTextColor(primaryColorValue);
        leaveFilterText.setTextColor(primaryColorValue);
        halfDayFilterText.setTextColor(primaryColorValue);
        onDutyFilterText.setTextColor(primaryColorValue);
        updateFilterButtons("textViewAllSelection");
        filterType = 1;

        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingView.setVisibility(View.GONE);
        // getExtras() must be non-null. A missing key gives null, which is then passed on to the
        // database lookup.
        attendanceDate = getIntent().getExtras().getString("AttendanceDate");
        className = getIntent().getExtras().getString("ClassName");
        sectionName = getIntent().getExtras().getString("Section");
        applyTypefaces();
        updateButton.setBackgroundColor(primaryColorValue);
        // setupList must run before bindAttendance, because bindAttendance calls
        // notifyDataSetChanged on the adapter created here.
        setupList();
        styleLabels();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        bindAttendance();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Resetting canLoad here lets a refresh start each time the screen returns, even if an
        // earlier request has not completed.
        canLoad = true;

        if (networkStatus.isConnected()){
            noConnectionText.setVisibility(View.GONE);
        }else{
            noConnectionText.setVisibility(View.VISIBLE);
        }
        // The refresh runnable is posted on this thread's Handler with a 1000 ms delay instead of
        // running inline.
        Handler handler = new Handler();
        Runnable r = new AttendanceRefreshRunnable(this);
        handler.postDelayed(r, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, onPostExecute skips the spinner, the parsing and the database insert, but it
        // still resets canLoad.
        isVisible = false;
    }

    void closeScreen() {
        finish();
    }

    public void styleLabels(){
        applyTextColor(dateTitleText);
        applyTextColor(classTitleText);
    }

    private void bindAttendance() {
        // Reads only from local storage. The network path writes to storage first and then calls
        // this method again.
        attendance = databaseHelper.getAttendance(attendanceDate,className,sectionName);

        // When the stored record has an empty date, nothing below runs, and the labels and the
        // grid keep whatever they showed before.
        if (!attendance.getAttendanceDate().equals("")) {
            // Converts the stored yyyy-MM-dd date to dd MMM yyyy for display, using US month
            // abbreviations. If parsing fails, the date label is left unchanged.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            try {
                Date date = inputFormat.parse(attendance.getAttendanceDate());
                dateText.setText(outputFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            classText.setText(attendance.getClassName() + " - " + attendance.getSectionName());

            totalText.setText(attendance.getTotalStudent());
            absentText.setText(attendance.getTotalAbsent());
            lateText.setText(attendance.getTotalLate());
            leaveText.setText(attendance.getTotalLeave());
            halfDayText.setText(attendance.getTotalHalfDay());
            onDutyText.setText(attendance.getTotalOnDuty());
            // Rows are built one status at a time (Absent, Late, Leave, HalfDay, OnDuty, Present),
            // and each row is tagged with its status string. RollNumberSorting then decides the
            // final order. Collections.sort is stable, so this grouping order only matters for
            // rows the comparator treats as equal.
            rollNumbers.clear();
            for (int i = 0; i < attendance.getAbsetStudent().size(); i++) {
                rollNumbers.add(new AttendanceRollNo(attendance.getAbsetStudent().get(i).getRollNo(), "Absent",attendance.getAbsetStudent().get(i).getName()));
            }

            for (int i = 0; i < attendance.getLateStudent().size(); i++) {
                rollNumbers.add(new AttendanceRollNo(attendance.getLateStudent().get(i).getRollNo(), "Late",attendance.getLateStudent().get(i).getName()));
            }

            for (int i = 0; i < attendance.getLeaveStudent().size(); i++) {
                rollNumbers.add(new AttendanceRollNo(attendance.getLeaveStudent().get(i).getRollNo(), "Leave",attendance.getLeaveStudent().get(i).getName()));
            }

            for (int i = 0; i < attendance.getHalfDayStudent().size(); i++) {
                rollNumbers.add(new AttendanceRollNo(attendance.getHalfDayStudent().get(i).getRollNo(), "HalfDay",attendance.getHalfDayStudent().get(i).getName()));
            }

            for (int i = 0; i < attendance.getOnDutyStudent().size(); i++) {
                rollNumbers.add(new AttendanceRollNo(attendance.getOnDutyStudent().get(i).getRollNo(), "OnDuty",attendance.getOnDutyStudent().get(i).getName()));
            }

            for (int i = 0; i < attendance.getPresentStudent().size(); i++) {
                rollNumbers.add(new AttendanceRollNo(attendance.getPresentStudent().get(i).getRollNo(), "Present",attendance.getPresentStudent().get(i).getName()));
            }
            Collections.sort(rollNumbers, new RollNumberSorting());
            attendanceAdapter.notifyDataSetChanged();
        }
    }

    private void applyTypefaces(){
        // Titles, tab labels, counts and the button use the primary typeface, while values and
        // count titles use the secondary one.
        titleText.setTypeface(fontUtility.getPrimaryTypeface());
        dateTitleText.setTypeface(fontUtility.getPrimaryTypeface());
        classTitleText.setTypeface(fontUtility.getPrimaryTypeface());
        dateText.setTypeface(fontUtility.getSecondaryTypeface());
        classText.setTypeface(fontUtility.getSecondaryTypeface());

        allFilterText.setTypeface(fontUtility.getPrimaryTypeface());
        absentFilterText.setTypeface(fontUtility.getPrimaryTypeface());
        lateFilterText.setTypeface(fontUtility.getPrimaryTypeface());
        leaveFilterText.setTypeface(fontUtility.getPrimaryTypeface());
        halfDayFilterText.setTypeface(fontUtility.getPrimaryTypeface());
        onDutyFilterText.setTypeface(fontUtility.getPrimaryTypeface());

        totalTitleText.setTypeface(fontUtility.getSecondaryTypeface());
        absentTitleText.setTypeface(fontUtility.getSecondaryTypeface());
        lateTitleText.setTypeface(fontUtility.getSecondaryTypeface());
        leaveTitleText.setTypeface(fontUtility.getSecondaryTypeface());
        halfDayTitleText.setTypeface(fontUtility.getSecondaryTypeface());
        onDutyTitleText.setTypeface(fontUtility.getSecondaryTypeface());
        totalText.setTypeface(fontUtility.getPrimaryTypeface());
        absentText.setTypeface(fontUtility.getPrimaryTypeface());
        lateText.setTypeface(fontUtility.getPrimaryTypeface());
        leaveText.setTypeface(fontUtility.getPrimaryTypeface());
        halfDayText.setTypeface(fontUtility.getPrimaryTypeface());
        onDutyText.setTypeface(fontUtility.getPrimaryTypeface());

        updateButton.setTypeface(fontUtility.getPrimaryTypeface());
        noConnectionText.setTypeface(fontUtility.getSecondaryTypeface());
    }

    private void setupList() {
        titleText.setText(getString(R.string.attendance));
        // context comes from BaseActivity. The adapter keeps a reference to rollNumbers, which
        // ties it to the in-place refills done in bindAttendance.
        attendanceAdapter = new RollNoAdapter(context, rollNumbers);
        gridView.setAdapter(attendanceAdapter);
    }

    void resetFilterColors(){
        // Changes only the text colors; updateFilterButtons redraws the tab backgrounds
        // separately.
        allFilterText.setTextColor(primaryColorValue);
        absentFilterText.setTextColor(primaryColorValue);
        lateFilterText.setTextColor(primaryColorValue);
        leaveFilterText.setTextColor(primaryColorValue);
        halfDayFilterText.setTextColor(primaryColorValue);
        onDutyFilterText.setTextColor(primaryColorValue);
    }

    private void updateFilterButtons(String selectedId){
        // Each tab background must be a GradientDrawable or the cast throws. The tab whose id name
        // matches selectedId, ignoring case, is filled with the primary color and the others are
        // filled white. Every tab gets a 3-pixel border in the primary color, and a name that
        // matches no tab leaves all six white.
        GradientDrawable drawable = (GradientDrawable) onDutyFilterText.getBackground();
        // Radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. So {0,0,10,10,10,10,0,0} rounds only the right corners of the OnDuty tab, and
        // the array below rounds only the left corners of the All tab. Together the six tabs read
        // as one segmented bar.
        drawable.setCornerRadii(new float[] {0, 0, 10, 10, 10, 10, 0, 0});
        if(selectedId.equalsIgnoreCase("textViewOnDutySelection")){
            drawable.setColor(primaryColorValue);
        }else{
            drawable.setColor(Color.WHITE);
        }
        drawable.setStroke(3, primaryColorValue);

        GradientDrawable drawable2 = (GradientDrawable) halfDayFilterText.getBackground();
        if(selectedId.equalsIgnoreCase("textViewHalfDaySelection")){
            drawable2.setColor(primaryColorValue);
        }else{
            drawable2.setColor(Color.WHITE);
        }
        drawable2.setStroke(3, primaryColorValue);

        GradientDrawable drawable3 = (GradientDrawable) leaveFilterText.getBackground();
        if(selectedId.equalsIgnoreCase("textViewLeaveSelection")){
            drawable3.setColor(primaryColorValue);
        }else{
            drawable3.setColor(Color.WHITE);
        }
        drawable3.setStroke(3, primaryColorValue);

        GradientDrawable drawable4 = (GradientDrawable) absentFilterText.getBackground();
        if(selectedId.equalsIgnoreCase("textViewAbsentSelection")){
            drawable4.setColor(primaryColorValue);
        }else{
            drawable4.setColor(Color.WHITE);
        }
        drawable4.setStroke(3, primaryColorValue);

        GradientDrawable drawable5 = (GradientDrawable) lateFilterText.getBackground();
        if(selectedId.equalsIgnoreCase("textViewLateSelection")){
            drawable5.setColor(primaryColorValue);
        }else{
            drawable5.setColor(Color.WHITE);
        }
        drawable5.setStroke(3, primaryColorValue);

        GradientDrawable drawable6 = (GradientDrawable) allFilterText.getBackground();
        drawable6.setCornerRadii(new float[] {10, 10, 0, 0, 0, 0, 10, 10});
        if(selectedId.equalsIgnoreCase("textViewAllSelection")){
            drawable6.setColor(primaryColorValue);
        }else{
            drawable6.setColor(Color.WHITE);
        }
        drawable6.setStroke(3, primaryColorValue);
    }

    void openEditAttendance(){
        // Passes the record to EditAttendanceActivity_ as extras. Each non-present status travels
        // as a comma-separated string of roll numbers: for roll numbers 3, 7 and 12 the loop
        // yields "3,7,12", and an empty list gives "".
        Intent intent = new Intent(context, EditAttendanceActivity_.class);
        intent.putExtra("AttendanceId", attendance.getAttendanceId());
        intent.putExtra("AttendanceDate", attendance.getAttendanceDate());

        String onDutyRoll = "";
        for (int i = 0; i < attendance.getOnDutyStudent().size(); i++) {
            if (i == 0) {
                onDutyRoll = attendance.getOnDutyStudent().get(i).getRollNo();
            } else {
                onDutyRoll = onDutyRoll + "," + attendance.getOnDutyStudent().get(i).getRollNo();
            }
        }

        String halfDayRoll = "";
        for (int i = 0; i < attendance.getHalfDayStudent().size(); i++) {
            if (i == 0) {
                halfDayRoll = attendance.getHalfDayStudent().get(i).getRollNo();
            } else {
                halfDayRoll = halfDayRoll + "," + attendance.getHalfDayStudent().get(i).getRollNo();
            }
        }

        String leaveRoll = "";
        for (int i = 0; i < attendance.getLeaveStudent().size(); i++) {
            if (i == 0) {
                leaveRoll = attendance.getLeaveStudent().get(i).getRollNo();
            } else {
                leaveRoll = leaveRoll + "," + attendance.getLeaveStudent().get(i).getRollNo();
            }
        }

        String lateRoll = "";
        for (int i = 0; i < attendance.getLateStudent().size(); i++) {
            if (i == 0) {
                lateRoll = attendance.getLateStudent().get(i).getRollNo();
            } else {
                lateRoll = lateRoll + "," + attendance.getLateStudent().get(i).getRollNo();
            }
        }

        String absetRoll = "";
        for (int i = 0; i < attendance.getAbsetStudent().size(); i++) {
            if (i == 0) {
                absetRoll = attendance.getAbsetStudent().get(i).getRollNo();
            } else {
                absetRoll = absetRoll + "," + attendance.getAbsetStudent().get(i).getRollNo();
            }
        }

        // The receiving activity reads these values by key, so the key strings, including
        // "AbsetStudent", must stay exactly as written.
        intent.putExtra("AbsetStudent", absetRoll);
        intent.putExtra("LateStudent", lateRoll);
        intent.putExtra("LeaveStudent", leaveRoll);
        intent.putExtra("HalfDayStudent", halfDayRoll);
        intent.putExtra("OnDutyStudent", onDutyRoll);
        intent.putExtra("ClassName", attendance.getClassName());
        intent.putExtra("SectionName", attendance.getSectionName());
        intent.putExtra("Type", attendance.getType());
        context.startActivity(intent);
    }

    /**
     * All six filter methods follow one pattern: reset the text colors, whiten the chosen tab,
     * redraw the backgrounds, set filterType and then notify the adapter. filterType is set before
     * the notify, so the redraw runs with the new value. None of these methods changes
     * rollNumbers.
     */
    void filterAll(){
        resetFilterColors();
        allFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        updateFilterButtons("textViewAllSelection");
        filterType = 1;
        attendanceAdapter.notifyDataSetChanged();
    }

    void filterAbsent(){
        resetFilterColors();
        absentFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        updateFilterButtons("textViewAbsentSelection");
        filterType = 2;
        attendanceAdapter.notifyDataSetChanged();
    }

    void filterLate(){
        resetFilterColors();
        lateFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        updateFilterButtons("textViewLateSelection");
        filterType = 3;
        attendanceAdapter.notifyDataSetChanged();
    }

    void filterLeave(){
        resetFilterColors();
        leaveFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        updateFilterButtons("textViewLeaveSelection");
        filterType = 4;
        attendanceAdapter.notifyDataSetChanged();
    }

    void filterHalfDay(){
        resetFilterColors();
        halfDayFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        updateFilterButtons("textViewHalfDaySelection");
        filterType = 5;
        attendanceAdapter.notifyDataSetChanged();
    }

    void filterOnDuty(){
        resetFilterColors();
        onDutyFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        updateFilterButtons("textViewOnDutySelection");
        filterType = 6;
        attendanceAdapter.notifyDataSetChanged();
    }

    final void fetchAttendance() {
        // Both conditions are needed: while offline nothing happens, and canLoad blocks a second
        // task while one is pending.
        if (networkStatus.isConnected() && canLoad) {
            canLoad = false;
            new LoadAttendanceTask().execute();
        }
    }

    class LoadAttendanceTask extends AsyncTask<String, String, String> {
        final AttendanceDetailActivity activity = AttendanceDetailActivity.this;


        /**
         * Set in onPreExecute. If attendanceDate cannot be parsed it stays "", and that empty
         * value is sent in the request.
         */
        String formattedDate = "";

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. It logs an analytics event naming this screen and the full
            // service URL, then posts the request and returns the raw response body.
            Bundle bundle = new Bundle();
            bundle.putString("screenId",AttendanceDetailActivity.class.getSimpleName());
            bundle.putString("webService",TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.attendanceDetailsUrl);
            analytics.logEvent("Attendance_Detail",bundle);
            // The values fill attendanceDetailsParams in this order: user id, school id, the
            // dd-MM-yyyy date, an empty fourth value, and the MD5 hash of the stored password.
            return apiUtility.postData(TeacherAppConfig.attendanceDetailsUrl, String.format(TeacherAppConfig.attendanceDetailsParams, preferenceUtility.getUserId(), preferenceUtility.getSchoolId(), formattedDate, "", apiUtility.md5(preferenceUtility.getPassword())));
        }

        //This method will be executed before downloading JSON
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so formattedDate is ready when the
            // request is built. It turns yyyy-MM-dd into dd-MM-yyyy.
            SimpleDateFormat inputdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            try {
                Date date = inputdf.parse(attendanceDate);
                formattedDate = outdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (isVisible) loadingView.setVisibility(View.VISIBLE);
        }

        //This method will be executed after downloading JSON
        @Override
        protected void onPostExecute(String json) {
            // If the screen has stopped, the whole response is dropped, including the database
            // insert, so data fetched while hidden is not stored.
            if (isVisible) {
                try {
                    loadingView.setVisibility(View.GONE);
                    // A body that is not valid JSON throws JSONException, which is only logged.
                    // canLoad is still reset at the end.
                    JSONObject object = new JSONObject(json);
                    if (object.getBoolean("Success")) {
                        // TypeToken captures the generic type ArrayList<Attendance>, which a plain
                        // class literal cannot express because of type erasure.
                        Type listType = new TypeToken<ArrayList<Attendance>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<Attendance> attendanceList = gson.fromJson(object.getString("Result"), listType);
                        // The records are stored first and then read back by bindAttendance, so
                        // the views always reflect the database.
                        databaseHelper.insertAttendanceList(attendanceList);
                        if (isVisible) bindAttendance();
                    } else {
                        if (object.getString("Message").equals("Logout")) {
                            // Posting with zero delay on the main thread runs the logout runnable
                            // after this callback returns, not inside it.
                            new Handler().postDelayed(new AttendanceDetailLogoutRunnable(this), 0L);
                        } else if(object.getString("Message").equals("Access Denied") || object.getString("Message").trim().equals("Not Found")){
                            // these messages are not shown to the user
                        }else {
                            // Any other failure message is shown in a dialog exactly as the
                            // service returned it.
                            dialogUtility.showMessage("" + object.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This reset sits outside the isVisible check, so a response that arrives while the
            // screen is stopped still allows the next fetch.
            canLoad = true;
        }
    }
}
