/*
 * Lets a teacher record one day's attendance for a class division: pick a class and a division
 * from two spinners, pick a date, then mark students as absent, late, on leave, half day or on
 * duty through checkbox dialogs before posting the result. On create, LoadClassesTask fetches the
 * classes, stores them through databaseHelper and fills the class spinner from the database.
 * Choosing a class fills the division spinner from the database, and choosing a division runs
 * LoadStudentsTask, which replaces the shared students list. Each category dialog keeps a list of
 * roll numbers and writes a comma-separated id string plus a names line into its TextView.
 * saveAttendance validates the screen, normalises the five id strings and starts
 * SubmitAttendanceTask. The isActive flag, set in onResume and cleared in onStop, gates the UI
 * updates of every task.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.fragment.AttendanceActivity_;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the item listener for both spinners; onItemSelected tells them apart by the
 * parent view's id.
 */
public class NewAttendanceActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    int pendingCount = 0;
    TextView absentText;
    TextView classLabel;
    TextView sectionLabel;
    TextView absentLabel;
    TextView lateLabel;
    TextView leaveLabel;
    TextView halfDayLabel;
    TextView onDutyLabel;
    TextView dateLabel;
    /**
     * Enabled only after LoadStudentsTask finds at least one student, and disabled again whenever
     * a class is selected. During a submission it is hidden and submitButton is shown in its
     * place.
     */
    Button saveButton;
    Spinner classSpinner;
    Spinner sectionSpinner;
    /**
     * When checked, saveAttendance sends "0" for every category whatever the texts hold. Any
     * dialog that commits a real selection unchecks it.
     */
    CheckBox allPresentCheckBox;
    TextView halfDayText;
    TextView lateText;
    TextView onDutyText;
    TextView leaveText;
    RelativeLayout dateLayout;
    /**
     * Banner shown while offline; it is updated by networkReceiver and refreshed in onResume.
     */
    TextView noNetworkText;
    TextView headerText;
    TextView dateText;
    SpinKitView progressLoader;
    /**
     * Animated button that replaces saveButton while a submission runs; SubmitAttendanceTask
     * reverts it and hides it again when the submission fails.
     */
    CircularProgressButton submitButton;

    Button listButton;


    boolean hasSaved = false;

    /**
     * Boxed flag that is true between onResume and onStop. Each task's onPostExecute returns early
     * when it is false, so a result that arrives while the screen is stopped is dropped.
     */
    Boolean isActive = true;
    /**
     * Read only by saveAttendance, which refuses to submit and shows existingEnrollmentLabel when
     * this is false.
     */
    boolean isNewEnrollment = true;
    /**
     * Class division id of the chosen section, copied from the tag that SectionAdapter puts on
     * each spinner view. It is sent when loading students and again when submitting.
     * saveAttendance rejects it while it is still empty.
     */
    String sectionId = "";
    String className = "";
    String sectionName = "";
    /**
     * Classes parsed from the last successful class response; they are stored through
     * databaseHelper before classList is read back from the database.
     */
    ArrayList<ClassDevision> classes = new ArrayList<>();
    String statusText = "";
    String existingEnrollmentLabel = "";
    /**
     * Comma-separated roll numbers per category as written by the dialogs' OK buttons, such as
     * "12,15," with a trailing comma, or "0" when nothing real was chosen. saveAttendance trims or
     * replaces them before SubmitAttendanceTask sends them.
     */
    String absentIds = "";
    String lateIds = "";
    String halfDayIds = "";
    String onDutyIds = "";
    String leaveIds = "";
    private String savedStatus = "";
    private String pendingStatus = null;

    /**
     * Row checkboxes of the dialog most recently opened for each category, indexed like students.
     * Each dialog's OK handler reads them to rebuild the committed list.
     */
    CheckBox absentCheckBoxes[];
    CheckBox leaveCheckBoxes[];
    CheckBox lateCheckBoxes[];
    CheckBox halfDayCheckBoxes[];
    CheckBox onDutyCheckBoxes[];
    /**
     * Students of the chosen division as parsed by LoadStudentsTask. Every dialog builds one row
     * per element and maps a row index back to a roll number through this list, so the list and
     * the checkbox arrays must stay the same length while a dialog is open.
     */
    List<StudentFromDevision> students = new ArrayList<>();
    /**
     * Working copies used while a dialog is open. Each is seeded from the matching *StudentIds
     * list and only drives the state of that dialog's select-all checkbox.
     */
    ArrayList<String> absentSelection;
    ArrayList<String> lateSelection;
    ArrayList<String> leaveSelection;
    ArrayList<String> halfDaySelection;
    ArrayList<String> onDutySelection;
    /**
     * Committed roll numbers per category, rewritten when a dialog's OK is pressed. Besides
     * pre-checking rows, they decide which rows every other category's dialog disables, so a
     * student is held in one category at a time.
     */
    ArrayList<String> absentStudentIds = new ArrayList<>();
    ArrayList<String> lateStudentIds = new ArrayList<>();
    ArrayList<String> leaveStudentIds = new ArrayList<>();
    ArrayList<String> halfDayStudentIds = new ArrayList<>();
    ArrayList<String> onDutyStudentIds = new ArrayList<>();
    /**
     * Spinner backing lists, each with a placeholder at index 0, so position 0 in either spinner
     * means nothing is chosen.
     */
    ArrayList<ClassDevision> classList = new ArrayList<ClassDevision>();
    ArrayList<ClassDevision> sectionList = new ArrayList<ClassDevision>();
    /**
     * selectedDate seeds the date picker and receives the picked day; initDateAndTitle starts both
     * calendars at the current moment.
     */
    Calendar selectedDate, currentDate;
    boolean dateChanged = false;
    /**
     * Runs when a date is picked. It stores the day in selectedDate and shows it as dd-MM-yyyy,
     * the pattern SubmitAttendanceTask parses back. It then clears all five id strings and
     * category texts, so choices made before the date change are not submitted. The *StudentIds
     * lists are kept, so reopened dialogs still pre-check the earlier choices.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            selectedDate.set(Calendar.YEAR, year);
            selectedDate.set(Calendar.MONTH, monthOfYear);
            selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            dateText.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(selectedDate.getTime()));
            absentIds = "";
            lateIds = "";
            halfDayIds = "";
            onDutyIds = "";
            leaveIds = "";
            halfDayText.setText("");
            lateText.setText("");
            onDutyText.setText("");
            leaveText.setText("");
            absentText.setText("");
        }
    };
    private FirebaseAnalytics analytics;
    /**
     * Shows or hides the no-network banner from the boolean "result" extra of the broadcast; a
     * missing extra counts as offline.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean isNetwordAvailable = intent.getBooleanExtra("result", false);
            if (isNetwordAvailable) {
                noNetworkText.setVisibility(View.GONE);
            } else {
                noNetworkText.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * The header and both buttons get the bold face; the labels, the banner and the all-present
     * checkbox get the regular face. The checkbox's text is also set here.
     */
    private void applyTypefaces() {
        headerText.setTypeface(fontUtility.getBoldTypeface());
        saveButton.setTypeface(fontUtility.getBoldTypeface());
        classLabel.setTypeface(fontUtility.getRegularTypeface());
        sectionLabel.setTypeface(fontUtility.getRegularTypeface());
        absentLabel.setTypeface(fontUtility.getRegularTypeface());
        lateLabel.setTypeface(fontUtility.getRegularTypeface());
        leaveLabel.setTypeface(fontUtility.getRegularTypeface());
        halfDayLabel.setTypeface(fontUtility.getRegularTypeface());
        onDutyLabel.setTypeface(fontUtility.getRegularTypeface());
        dateLabel.setTypeface(fontUtility.getRegularTypeface());
        submitButton.setTypeface(fontUtility.getBoldTypeface());
        noNetworkText.setTypeface(fontUtility.getRegularTypeface());
        allPresentCheckBox.setTypeface(fontUtility.getRegularTypeface());
        allPresentCheckBox.setText(R.string.All_Present);
    }

    /**
     * selectedDate must exist before the date picker opens, since the picker reads its initial day
     * from it.
     */
    private void initDateAndTitle() {
        headerText.setText(getString(R.string.addNewAttendance));
        selectedDate = Calendar.getInstance();
        currentDate = Calendar.getInstance();
    }

    /**
     * Setup runs in a fixed order: styling, date setup and label colours first, then the spinner
     * listeners, then LoadClassesTask, whose result fills the class spinner. Tapping any of the
     * five category texts opens that category's dialog.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_attendance);
        analytics = FirebaseAnalytics.getInstance(this);
        // Toolbar colouring is wrapped so that any exception it throws is only printed and the
        // rest of setup still runs.
        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // submitButton gets the base button background, while saveButton is filled with
        // primaryColorValue.
        applyButtonBackground(submitButton);
        saveButton.setBackgroundColor(primaryColorValue);
        // The loader starts hidden; the load tasks show it in onPreExecute and hide it once an
        // active screen handles the result.
        progressLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        progressLoader.setVisibility(View.GONE);
        applyTypefaces();
        initDateAndTitle();
        setupLabels();
        // Both spinners report to this activity; onItemSelected branches on the parent view id.
        classSpinner.setOnItemSelectedListener(this);
        sectionSpinner.setOnItemSelectedListener(this);
        new LoadClassesTask().execute();
        // The texts act as buttons: each opens its category dialog, which rebuilds its rows from
        // the current students list.
        halfDayText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showHalfDayDialog();
            }
        });
        lateText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showLateDialog();
            }
        });
        absentText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showAbsentDialog();
            }
        });
        onDutyText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showOnDutyDialog();
            }
        });
        leaveText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showLeaveDialog();
            }
        });
    }

    /**
     * Unregisters networkReceiver from the local broadcast manager before the base teardown runs.
     */
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 in either spinner is the placeholder entry and does not count as a choice.
        switch (parent.getId()) {
            case R.id.spinnerClass:
                // For a real class, the date is cleared and the shown class name is kept. That
                // class's divisions are then loaded from the local database by class id and
                // installed behind a new placeholder in the section spinner.
                if (classSpinner.getSelectedItemPosition() != 0) {
                    dateText.setText("");
                    TextView textView = (TextView) view;
                    // The placeholder only needs a display name; its division id is never read,
                    // because position 0 is filtered out before any tag is used.
                    ClassDevision dummy = new ClassDevision();
                    dummy.setDivisionName(context.getString(R.string.select));
                    // The view can be null, so the class name is read only when a row view was
                    // passed in.
                    if (textView != null) {
                        className = textView.getText().toString();
                    }
                    // position indexes classList directly because ClassAdapter shows classList in
                    // order; for example, position 2 is classList.get(2), the second real class
                    // after the placeholder.
                    sectionList = databaseHelper.getDivisions(String.valueOf(classList.get(position).getClassId()));
                    sectionList.add(0, dummy);
                    sectionSpinner.setAdapter(new SectionAdapter(sectionList));
                }
                // Runs for every class event, placeholder included. The old students belong to
                // another division, so they are dropped, and the all-present checkbox and save
                // button stay disabled until LoadStudentsTask finds students.
                students.clear();
                allPresentCheckBox.setEnabled(false);
                saveButton.setEnabled(false);
                return;
            case R.id.spinnerSection:
                // A real section clears the date, records the division name and its id from the
                // view tag set by SectionAdapter, then loads that division's students. Selecting
                // the placeholder changes nothing.
                if (sectionSpinner.getSelectedItemPosition() != 0) {
                    dateText.setText("");
                    TextView textView2 = (TextView) view;
                    if (textView2 != null) {
                        sectionName = textView2.getText().toString();
                        sectionId = textView2.getTag().toString();
                    }
                    new LoadStudentsTask().execute(new String[0]);
                    return;
                }
                return;
            default:
        }

    }

    /**
     * Marks the screen active again and refreshes the banner from the current connection state,
     * since broadcasts may have been missed while the screen was stopped.
     */
    public void onResume() {
        super.onResume();
        isActive = true;
        if (networkStatus.isConnected()) {
            noNetworkText.setVisibility(View.GONE);
        } else {
            noNetworkText.setVisibility(View.VISIBLE);
        }
    }

    public void onStop() {
        super.onStop();
        // Clearing the flag makes any task that finishes from now on drop its result.
        isActive = false;
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Fetches the teacher's classes on a worker thread and fills the class spinner on the main
     * thread.
     */
    class LoadClassesTask extends AsyncTask<String, String, String> {
        final NewAttendanceActivity activity = NewAttendanceActivity.this;

        private LoadClassesTask() {
        }

        /**
         * The loader is shown only while the screen is active.
         */
        protected void onPreExecute() {
            if (isActive.booleanValue()) {
                progressLoader.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Logs an analytics event naming this screen and endpoint. It then posts the school id,
         * the teacher id, a literal "0" and the MD5 of the stored password, formatted into the
         * configured parameter template, and returns the raw response text.
         */
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewAttendanceActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.attendanceClassesUrl);
            analytics.logEvent("New_Attendance_Screen", bundle);
            return apiUtility.postData(TeacherAppConfig.attendanceClassesUrl, String.format(TeacherAppConfig.attendanceClassesParams, new Object[]{preferenceUtility.getSchoolId(), preferenceUtility.getTeacherId(), "0", apiUtility.md5(preferenceUtility.getPassword())}));
        }

        /**
         * A stopped screen ignores the result. An active one hides the loader first, and an empty
         * response then skips parsing and leaves the spinner as it was.
         */
        protected void onPostExecute(String result) {
            if (!isActive.booleanValue()) {
                return;
            }
            try {
                progressLoader.setVisibility(View.GONE);
                if (!result.equalsIgnoreCase("")) {
                    JSONObject object = new JSONObject(result);
                    // On success the parsed Result array is stored locally. The spinner is then
                    // filled from what getClasses returns, with a placeholder whose class id is
                    // "0" at index 0.
                    if (object.getBoolean("Success")) {
                        classes.clear();
                        Type type = new TypeToken<ArrayList<ClassDevision>>() {
                        }.getType();
                        classes = (ArrayList) new Gson().fromJson(object.getString("Result"), type);
                        // JSONObject.getString on the boolean true yields "true", so this insert
                        // runs whenever the success branch is reached.
                        if (object.getString("Success").equalsIgnoreCase("true")) {
                            databaseHelper.insertClasses(classes);
                        }
                        ClassDevision dummy = new ClassDevision();
                        dummy.setClassId("0");
                        dummy.setClassName(context.getString(R.string.select));

                        classList = databaseHelper.getClasses();
                        classList.add(0, dummy);
                        classSpinner.setAdapter(new ClassAdapter(classList));
                    } else if (object.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutAttendanceRunnable(this), 0);
                    } else if (object.getString("Message").equals("Access Denied")) {
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key is only printed, and the spinner keeps its
                // previous adapter.
                e.printStackTrace();
            }
        }
    }

    /**
     * Spinner adapter over a class list. Each view shows the class name and carries the class id
     * as its tag.
     */
    public class ClassAdapter extends BaseAdapter {
        private ArrayList<ClassDevision> items;
        private LayoutInflater inflater = null;

        public ClassAdapter(ArrayList<ClassDevision> items) {
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.items.size();
        }

        /**
         * Returns the position rather than the entry; onItemSelected reads classList by position
         * instead.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * A fresh item_spin view is inflated on each call; convertView is not reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = this.inflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(this.items.get(position).getClassName());
            tv.setTag(this.items.get(position).getClassId());
            tv.setTypeface(fontUtility.getRegularTypeface());
            return view;
        }

        /**
         * Same content as getView but inflated from the drop-down row layout.
         */
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = this.inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(this.items.get(position).getClassName());
            tv.setTag(this.items.get(position).getClassId());
            tv.setTypeface(fontUtility.getRegularTypeface());
            return view;
        }
    }

    /**
     * Like ClassAdapter, but it shows division names and tags each view with the class division
     * id, which onItemSelected copies into sectionId.
     */
    public class SectionAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> items;

        public SectionAdapter(ArrayList<ClassDevision> items) {
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.items.size();
        }

        /**
         * Returns the position, not the entry, as in ClassAdapter.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = this.inflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(this.items.get(position).getDivisionName());
            tv.setTag(this.items.get(position).getClassDivisionId());
            tv.setTypeface(fontUtility.getRegularTypeface());
            return view;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = this.inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(this.items.get(position).getDivisionName());
            tv.setTag(this.items.get(position).getClassDivisionId());
            tv.setTypeface(fontUtility.getRegularTypeface());
            return view;
        }
    }

    /**
     * Loads the students of sectionId and replaces students. Its result decides whether the
     * all-present checkbox and save button are enabled.
     */
    class LoadStudentsTask extends AsyncTask<String, String, String> {
        final NewAttendanceActivity activity = NewAttendanceActivity.this;

        private LoadStudentsTask() {
        }

        protected void onPreExecute() {
            if (isActive.booleanValue()) {
                progressLoader.setVisibility(View.VISIBLE);
            }
        }

        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewAttendanceActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentsFromClassUrl);
            analytics.logEvent("New_Attendance_Screen", bundle);
            // Sends the school id and the current sectionId through the configured parameter
            // template.
            return apiUtility.postData(TeacherAppConfig.studentsFromClassUrl, String.format(TeacherAppConfig.studentsFromClassParams, new Object[]{preferenceUtility.getSchoolId(), sectionId}));
        }

        protected void onPostExecute(String result) {
            if (!isActive.booleanValue()) {
                return;
            }
            try {
                progressLoader.setVisibility(View.GONE);
                // There is no empty-string check here, unlike in the class task. An empty or
                // non-JSON response makes the JSONObject constructor throw, which the catch below
                // handles, leaving students and the controls unchanged.
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("Success")) {
                    Type type = new TypeToken<List<StudentFromDevision>>() {
                    }.getType();
                    // The whole list is replaced with a new one from Gson, so checkbox arrays
                    // built for the old list only match again after the dialogs are reopened.
                    students = (List) new Gson().fromJson(object.getString("Result"), type);
                    AppLogger.logDebug("studentsResult", "" + students.size());
                    // An empty Result array gives size 0, which keeps both controls disabled.
                    if (students.size() > 0) {
                        allPresentCheckBox.setEnabled(true);
                        saveButton.setEnabled(true);
                    } else {
                        allPresentCheckBox.setEnabled(false);
                        saveButton.setEnabled(false);
                    }
                } else {
                    // Any failure disables both controls. "Logout" posts
                    // LogoutAttendance2Runnable. Any other message except "Access Denied" and "Not
                    // Found" (compared after trimming) is shown, and only while the screen is
                    // active.
                    allPresentCheckBox.setEnabled(false);
                    saveButton.setEnabled(false);
                    if (object.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutAttendance2Runnable(this), 0);
                    } else if (!object.getString("Message").equals("Access Denied") && !object.getString("Message").trim().equals("Not Found") && isActive.booleanValue()) {
                        dialogUtility.showMessage("" + object.getString("Message"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void showDatePicker() {
        // Opens the picker on the day held in selectedDate.
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogThemeDates, dateSetListener, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // The dialog itself is passed as the button listener, so OK and Cancel get
        // DatePickerDialog's own handling, in which OK delivers the date to dateSetListener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);
        // The latest selectable day is today, so future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Builds a dialog with one checkbox row per student for the half-day category. Rows of
     * students already committed to another category are disabled. OK commits the checked rows
     * into halfDayStudentIds, halfDayIds and the half-day text; Cancel closes the dialog and
     * changes none of them.
     */
    public void showHalfDayDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select HalfDay Students");
        // Not cancellable, so only the two buttons close it.
        dialog.setCancelable(false);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check_all_l);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fresh array and a fresh selection are made on every opening; the selection starts as a
        // copy of the committed list.
        this.halfDayCheckBoxes = new CheckBox[this.students.size()];
        this.halfDaySelection = new ArrayList<>();
        this.halfDaySelection.addAll(this.halfDayStudentIds);
        // Select-all shows whether every student is already committed. Its state is set before its
        // listener exists, so this does not check any rows. With zero students the comparison is 0
        // == 0, which leaves it checked.
        if (this.halfDaySelection.size() == this.students.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        for (int i = 0; i < this.students.size(); i++) {
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1.setPadding(0, 4, 0, 4);
            // The checkbox has no text of its own; the student name goes into the TextView placed
            // beside it.
            this.halfDayCheckBoxes[i] = new CheckBox(this);
            this.halfDayCheckBoxes[i].setLayoutParams(lprms);
            this.halfDayCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            this.halfDayCheckBoxes[i].setTextSize(16.0f);
            this.halfDayCheckBoxes[i].setPadding(3, 2, 0, 2);
            // The checkbox's view id is the student id, while every list lookup in this dialog
            // uses the roll number.
            this.halfDayCheckBoxes[i].setId(this.students.get(i).getStudentId());
            layout1.addView(this.halfDayCheckBoxes[i]);
            TextView textView1 = new TextView(this);
            textView1.setLayoutParams(lprms);
            textView1.setTextColor(Color.parseColor("#393939"));
            textView1.setTextSize(16.0f);
            textView1.setPadding(3, 2, 3, 2);
            textView1.setText(this.students.get(i).getStudentName());
            textView1.setId(i + 1);
            layout1.addView(textView1);
            layout.addView(layout1);
            // A student already committed as absent, late, on leave or on duty cannot be marked
            // half day here. Any one such student also disables select-all for the whole dialog,
            // so the disabled rows cannot be bulk-checked through it.
            if (this.absentStudentIds.contains(this.students.get(i).getRollNumber()) || this.lateStudentIds.contains(this.students.get(i).getRollNumber()) || this.leaveStudentIds.contains(this.students.get(i).getRollNumber()) || this.onDutyStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.halfDayCheckBoxes[i].setEnabled(false);
                textView1.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
                checkBox.setEnabled(false);
            }
            // Committed students are pre-checked before the row listener is attached, so this does
            // not touch the selection.
            if (this.halfDayStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.halfDayCheckBoxes[i].setChecked(true);
            }
            final int index = i;
            // Keeps halfDaySelection in step with the row without duplicates, then syncs
            // select-all: checked when every student is selected, unchecked otherwise. Unchecking
            // select-all from here leaves the rows alone, because its listener acts only on a
            // checked state.
            this.halfDayCheckBoxes[i].setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && !NewAttendanceActivity.this.halfDaySelection.contains(NewAttendanceActivity.this.students.get(index).getRollNumber())) {
                        NewAttendanceActivity.this.halfDaySelection.add(NewAttendanceActivity.this.students.get(index).getRollNumber());
                    } else if (!isChecked && NewAttendanceActivity.this.halfDaySelection.contains(NewAttendanceActivity.this.students.get(index).getRollNumber())) {
                        NewAttendanceActivity.this.halfDaySelection.remove(NewAttendanceActivity.this.students.get(index).getRollNumber());
                    }
                    if (NewAttendanceActivity.this.halfDaySelection.size() == NewAttendanceActivity.this.students.size()) {
                        checkBox.setChecked(true);
                    } else if (NewAttendanceActivity.this.halfDaySelection.size() < NewAttendanceActivity.this.students.size() || NewAttendanceActivity.this.halfDaySelection.size() == 0) {
                        checkBox.setChecked(false);
                    }
                }
            });
            // Checking select-all checks every row, and each row's listener then adds its roll
            // number to the selection; unchecking it does nothing to the rows. The listener is set
            // inside the loop, so each pass replaces it with an identical one. With no students
            // the loop never runs, and no listener is set.
            checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int j = 0; j < NewAttendanceActivity.this.halfDayCheckBoxes.length; j++) {
                            NewAttendanceActivity.this.halfDayCheckBoxes[j].setChecked(true);
                        }
                    }
                }
            });
        }
            // These are the layout's buttons and are wired once, after all rows exist.
            Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            okButton.setTypeface(fontUtility.getBoldTypeface());
            cancelButton.setTypeface(fontUtility.getBoldTypeface());
            // Rebuilds halfDayStudentIds from the checkbox states in student order. It then
            // derives an id string with a trailing comma and a names line without a leading comma.
            // For example, checked roll numbers 7 and 9 for Ann and Raj give "7,9," and "Ann,Raj".
            okButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String studentIds = "";
                    String studentNames = "";
                    NewAttendanceActivity.this.halfDayStudentIds.clear();
                    for (int i = 0; i < NewAttendanceActivity.this.halfDayCheckBoxes.length; i++) {
                        if (NewAttendanceActivity.this.halfDayCheckBoxes[i].isChecked() && !NewAttendanceActivity.this.halfDayStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            NewAttendanceActivity.this.halfDayStudentIds.add(NewAttendanceActivity.this.students.get(i).getRollNumber());
                        } else if (!NewAttendanceActivity.this.halfDayCheckBoxes[i].isChecked() && NewAttendanceActivity.this.halfDayStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            NewAttendanceActivity.this.halfDayStudentIds.remove(NewAttendanceActivity.this.students.get(i).getRollNumber());
                        }
                    }
                    for (int i = 0; i <NewAttendanceActivity.this.halfDayStudentIds.size(); i++) {
                        studentIds = studentIds + NewAttendanceActivity.this.halfDayStudentIds.get(i) + ",";
                    }
                    for (int i = 0; i < NewAttendanceActivity.this.students.size(); i++) {
                        if (NewAttendanceActivity.this.halfDayStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            studentNames = studentNames + "," + NewAttendanceActivity.this.students.get(i).getStudentName();
                        }
                    }
                    // A non-empty id string holds at least one roll number plus a comma, so the
                    // names line starts with a comma to drop exactly when some student was
                    // selected.
                    if (studentIds.length() > 1) {
                        studentNames = studentNames.substring(1, studentNames.length());
                    }
                    // No selection, or ids made only of zeros and commas such as "0," counts as
                    // none: the ids become "0" and the text is emptied. Otherwise the absent, late
                    // and leave texts are cleared and all-present is unchecked. The on-duty text
                    // and the other committed lists stay as they are. saveAttendance ignores the
                    // ids of any category whose text is empty, so the cleared categories are not
                    // submitted.
                    if (studentIds.length() <= 0 || Pattern.matches("^0[,0]*$", studentIds)) {
                        studentIds = "0";
                        studentNames = "";
                    } else {
                        NewAttendanceActivity.this.absentText.setText("");
                        NewAttendanceActivity.this.lateText.setText("");
                        NewAttendanceActivity.this.leaveText.setText("");
                        NewAttendanceActivity.this.allPresentCheckBox.setChecked(false);
                    }
                    // The text is also the marker saveAttendance uses to decide whether halfDayIds
                    // is sent.
                    halfDayText.setText(studentNames);
                    halfDayIds = studentIds;
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * Same flow as showHalfDayDialog for the on-duty category, using onDutyCheckBoxes,
     * onDutySelection, onDutyStudentIds and onDutyIds. Rows of students committed as absent, late,
     * on leave or half day are disabled.
     */
    public void showOnDutyDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select OnDuty Students");
        dialog.setCancelable(false);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check_all_l);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.onDutyCheckBoxes = new CheckBox[this.students.size()];
        this.onDutySelection = new ArrayList<>();
        this.onDutySelection.addAll(this.onDutyStudentIds);
        // As in the half-day dialog, zero students leaves select-all checked.
        if (this.onDutySelection.size() == this.students.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        for (int i = 0; i < this.students.size(); i++) {
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1.setPadding(0, 4, 0, 4);
            this.onDutyCheckBoxes[i] = new CheckBox(this);
            this.onDutyCheckBoxes[i].setLayoutParams(lprms);
            this.onDutyCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            this.onDutyCheckBoxes[i].setTextSize(16.0f);
            this.onDutyCheckBoxes[i].setPadding(3, 2, 0, 2);
            this.onDutyCheckBoxes[i].setId(this.students.get(i).getStudentId());
            layout1.addView(this.onDutyCheckBoxes[i]);
            TextView textView1 = new TextView(this);
            textView1.setLayoutParams(lprms);
            textView1.setTextColor(Color.parseColor("#393939"));
            textView1.setTextSize(16.0f);
            textView1.setPadding(3, 2, 3, 2);
            textView1.setText(this.students.get(i).getStudentName());
            textView1.setId(i + 1);
            layout1.addView(textView1);
            layout.addView(layout1);
            // Committed membership in any of the other four lists disables the row and, with it,
            // select-all.
            if (this.absentStudentIds.contains(this.students.get(i).getRollNumber()) || this.lateStudentIds.contains(this.students.get(i).getRollNumber()) || this.leaveStudentIds.contains(this.students.get(i).getRollNumber()) || this.halfDayStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.onDutyCheckBoxes[i].setEnabled(false);
                textView1.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
                checkBox.setEnabled(false);
            }
            if (this.onDutyStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.onDutyCheckBoxes[i].setChecked(true);
            }
            final int index = i;
            // Same bookkeeping as the half-day rows: de-duplicated selection, then a select-all
            // sync.
            this.onDutyCheckBoxes[i].setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && !NewAttendanceActivity.this.onDutySelection.contains(NewAttendanceActivity.this.students.get(index).getRollNumber())) {
                        NewAttendanceActivity.this.onDutySelection.add(NewAttendanceActivity.this.students.get(index).getRollNumber());
                    } else if (!isChecked && NewAttendanceActivity.this.onDutySelection.contains(NewAttendanceActivity.this.students.get(index).getRollNumber())) {
                        NewAttendanceActivity.this.onDutySelection.remove(NewAttendanceActivity.this.students.get(index).getRollNumber());
                    }
                    if (NewAttendanceActivity.this.onDutySelection.size() == NewAttendanceActivity.this.students.size()) {
                        checkBox.setChecked(true);
                    } else if (NewAttendanceActivity.this.onDutySelection.size() < NewAttendanceActivity.this.students.size() || NewAttendanceActivity.this.onDutySelection.size() == 0) {
                        checkBox.setChecked(false);
                    }
                }
            });
            checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int j = 0; j < NewAttendanceActivity.this.onDutyCheckBoxes.length; j++) {
                            NewAttendanceActivity.this.onDutyCheckBoxes[j].setChecked(true);
                        }
                    }
                }
            });
        }
            Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            okButton.setTypeface(fontUtility.getBoldTypeface());
            cancelButton.setTypeface(fontUtility.getBoldTypeface());
            okButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String studentIds = "";
                    String studentNames = "";
                    // The committed list is cleared and refilled only from the checkboxes, so rows
                    // outside this dialog's list can never survive an OK.
                    NewAttendanceActivity.this.onDutyStudentIds.clear();
                    for (int i = 0; i < NewAttendanceActivity.this.onDutyCheckBoxes.length; i++) {
                        // The condition is inverted compared with the other dialogs but has the
                        // same outcome: each checked row's roll number is added once, in student
                        // order.
                        if (!NewAttendanceActivity.this.onDutyCheckBoxes[i].isChecked() || NewAttendanceActivity.this.onDutyStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            if (!NewAttendanceActivity.this.onDutyCheckBoxes[i].isChecked() && NewAttendanceActivity.this.onDutyStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                                NewAttendanceActivity.this.onDutyStudentIds.remove(NewAttendanceActivity.this.students.get(i).getRollNumber());
                            }
                        } else {
                            NewAttendanceActivity.this.onDutyStudentIds.add(NewAttendanceActivity.this.students.get(i).getRollNumber());
                        }
                    }
                    for (int i = 0; i < NewAttendanceActivity.this.onDutyStudentIds.size(); i++) {
                        studentIds = studentIds + NewAttendanceActivity.this.onDutyStudentIds.get(i) + ",";
                    }
                    for (int i = 0; i < NewAttendanceActivity.this.students.size(); i++) {
                        if (NewAttendanceActivity.this.onDutyStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            studentNames = studentNames + "," + NewAttendanceActivity.this.students.get(i).getStudentName();
                        }
                    }
                    if (studentIds.length() > 1) {
                        studentNames = studentNames.substring(1, studentNames.length());
                    }
                    // A real selection clears the absent, late and leave texts and unchecks
                    // all-present; the half-day text is left as it is.
                    if (studentIds.length() <= 0 || Pattern.matches("^0[,0]*$", studentIds)) {
                        studentIds = "0";
                        studentNames = "";
                    } else {
                        NewAttendanceActivity.this.absentText.setText("");
                        NewAttendanceActivity.this.lateText.setText("");
                        NewAttendanceActivity.this.leaveText.setText("");
                        NewAttendanceActivity.this.allPresentCheckBox.setChecked(false);
                    }
                    // The empty-text case makes saveAttendance send "" for on duty even though
                    // onDutyIds holds "0".
                    onDutyText.setText(studentNames);
                    onDutyIds = studentIds;
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * Same flow for the absent category. Fields are reached here without the
     * NewAttendanceActivity.this prefix, which refers to the same instance fields. Rows of
     * students committed as late, on leave, half day or on duty are disabled.
     */
    public void showAbsentDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select Absent Students");
        dialog.setCancelable(false);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check_all_l);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.absentCheckBoxes = new CheckBox[this.students.size()];
        this.absentSelection = new ArrayList<>();
        this.absentSelection.addAll(this.absentStudentIds);
        if (this.absentSelection.size() == this.students.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        for (int i = 0; i < this.students.size(); i++) {
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1.setPadding(0, 4, 0, 4);
            this.absentCheckBoxes[i] = new CheckBox(this);
            this.absentCheckBoxes[i].setLayoutParams(lprms);
            this.absentCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            this.absentCheckBoxes[i].setTextSize(16.0f);
            this.absentCheckBoxes[i].setPadding(3, 2, 0, 2);
            this.absentCheckBoxes[i].setId(this.students.get(i).getStudentId());
            layout1.addView(this.absentCheckBoxes[i]);
            TextView textView1 = new TextView(this);
            textView1.setLayoutParams(lprms);
            textView1.setTextColor(Color.parseColor("#393939"));
            textView1.setTextSize(16.0f);
            textView1.setPadding(3, 2, 3, 2);
            textView1.setText(this.students.get(i).getStudentName());
            textView1.setId(i + 1);
            layout1.addView(textView1);
            layout.addView(layout1);
            // The absent list itself is not in this check, so committed absent students stay
            // editable and pre-checked.
            if (this.lateStudentIds.contains(this.students.get(i).getRollNumber()) || this.leaveStudentIds.contains(this.students.get(i).getRollNumber()) || this.halfDayStudentIds.contains(this.students.get(i).getRollNumber()) || this.onDutyStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.absentCheckBoxes[i].setEnabled(false);
                textView1.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
                checkBox.setEnabled(false);
            }
            if (this.absentStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.absentCheckBoxes[i].setChecked(true);
            }
            final int index = i;
            // Same row bookkeeping as the other dialogs, working on absentSelection.
            this.absentCheckBoxes[i].setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && !absentSelection.contains(students.get(index).getRollNumber())) {
                        absentSelection.add(students.get(index).getRollNumber());
                    } else if (!isChecked && absentSelection.contains(students.get(index).getRollNumber())) {
                        absentSelection.remove(students.get(index).getRollNumber());
                    }
                    if (absentSelection.size() == students.size()) {
                        checkBox.setChecked(true);
                    } else if (absentSelection.size() < students.size() || absentSelection.size() == 0) {
                        checkBox.setChecked(false);
                    }
                }
            });
            // Checking select-all checks every absent row; each row's listener then updates
            // absentSelection.
            checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int j = 0; j < absentCheckBoxes.length; j++) {
                            absentCheckBoxes[j].setChecked(true);
                        }
                    }
                }
            });
        }
            Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            okButton.setTypeface(fontUtility.getBoldTypeface());
            cancelButton.setTypeface(fontUtility.getBoldTypeface());
            // Rebuilds absentStudentIds from the checkboxes in student order, then builds the id
            // string and the names line as in the half-day dialog.
            okButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String studentIds = "";
                    String studentNames = "";
                    absentStudentIds.clear();
                    for (int i = 0; i < absentCheckBoxes.length; i++) {
                        if (absentCheckBoxes[i].isChecked() && !absentStudentIds.contains(students.get(i).getRollNumber())) {
                            absentStudentIds.add(students.get(i).getRollNumber());
                        } else if (!absentCheckBoxes[i].isChecked() && absentStudentIds.contains(students.get(i).getRollNumber())) {
                            absentStudentIds.remove(students.get(i).getRollNumber());
                        }
                    }
                    for (int i = 0; i < absentStudentIds.size(); i++) {
                        studentIds = studentIds + absentStudentIds.get(i) + ",";
                    }
                    for (int i = 0; i < students.size(); i++) {
                        if (absentStudentIds.contains(students.get(i).getRollNumber())) {
                            studentNames = studentNames + "," + students.get(i).getStudentName();
                        }
                    }
                    if (studentIds.length() > 1) {
                        studentNames = studentNames.substring(1, studentNames.length());
                    }
                    // Zero-only or empty ids become "0" with an empty text. A real selection
                    // clears the half-day, late and leave texts and unchecks all-present; the
                    // on-duty text is untouched.
                    if (studentIds.length() <= 0 || Pattern.matches("^0[,0]*$", studentIds)) {
                        studentIds = "0";
                        studentNames = "";
                    } else {
                        halfDayText.setText("");
                        lateText.setText("");
                        leaveText.setText("");
                        allPresentCheckBox.setChecked(false);
                    }
                    absentText.setText(studentNames);
                    absentIds = studentIds;
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * Same flow for the late category. Rows of students committed as absent, on leave, half day or
     * on duty are disabled.
     */
    public void showLateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select Late Students");
        dialog.setCancelable(false);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check_all_l);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.lateCheckBoxes = new CheckBox[this.students.size()];
        this.lateSelection = new ArrayList<>();
        this.lateSelection.addAll(this.lateStudentIds);
        if (this.lateSelection.size() == this.students.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        for (int i = 0; i < this.students.size(); i++) {
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1.setPadding(0, 4, 0, 4);
            this.lateCheckBoxes[i] = new CheckBox(this);
            this.lateCheckBoxes[i].setLayoutParams(lprms);
            this.lateCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            this.lateCheckBoxes[i].setTextSize(16.0f);
            this.lateCheckBoxes[i].setPadding(3, 2, 0, 2);
            this.lateCheckBoxes[i].setId(this.students.get(i).getStudentId());
            layout1.addView(this.lateCheckBoxes[i]);
            TextView textView1 = new TextView(this);
            textView1.setLayoutParams(lprms);
            textView1.setTextColor(Color.parseColor("#393939"));
            textView1.setTextSize(16.0f);
            textView1.setPadding(3, 2, 3, 2);
            textView1.setText(this.students.get(i).getStudentName());
            textView1.setId(i + 1);
            layout1.addView(textView1);
            layout.addView(layout1);
            // Any student held by another category disables both that row and select-all.
            if (this.absentStudentIds.contains(this.students.get(i).getRollNumber()) || this.leaveStudentIds.contains(this.students.get(i).getRollNumber()) || this.halfDayStudentIds.contains(this.students.get(i).getRollNumber()) || this.onDutyStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.lateCheckBoxes[i].setEnabled(false);
                textView1.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
                checkBox.setEnabled(false);
            }
            if (this.lateStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.lateCheckBoxes[i].setChecked(true);
            }
            final int index = i;
            // Same row bookkeeping, working on lateSelection.
            this.lateCheckBoxes[i].setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && !NewAttendanceActivity.this.lateSelection.contains(NewAttendanceActivity.this.students.get(index).getRollNumber())) {
                        NewAttendanceActivity.this.lateSelection.add(NewAttendanceActivity.this.students.get(index).getRollNumber());
                    } else if (!isChecked && NewAttendanceActivity.this.lateSelection.contains(NewAttendanceActivity.this.students.get(index).getRollNumber())) {
                        NewAttendanceActivity.this.lateSelection.remove(NewAttendanceActivity.this.students.get(index).getRollNumber());
                    }
                    if (NewAttendanceActivity.this.lateSelection.size() == NewAttendanceActivity.this.students.size()) {
                        checkBox.setChecked(true);
                    } else if (NewAttendanceActivity.this.lateSelection.size() < NewAttendanceActivity.this.students.size() || NewAttendanceActivity.this.lateSelection.size() == 0) {
                        checkBox.setChecked(false);
                    }
                }
            });
            checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int j = 0; j < NewAttendanceActivity.this.lateCheckBoxes.length; j++) {
                            NewAttendanceActivity.this.lateCheckBoxes[j].setChecked(true);
                        }
                    }
                }
            });
        }
            Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            okButton.setTypeface(fontUtility.getBoldTypeface());
            cancelButton.setTypeface(fontUtility.getBoldTypeface());
            // Rebuilds lateStudentIds from the checkboxes in student order and derives lateIds and
            // the names line.
            okButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String studentIds = "";
                    String studentNames = "";
                    NewAttendanceActivity.this.lateStudentIds.clear();
                    for (int i = 0; i < NewAttendanceActivity.this.lateCheckBoxes.length; i++) {
                        if (NewAttendanceActivity.this.lateCheckBoxes[i].isChecked() && !NewAttendanceActivity.this.lateStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            NewAttendanceActivity.this.lateStudentIds.add(NewAttendanceActivity.this.students.get(i).getRollNumber());
                        } else if (!NewAttendanceActivity.this.lateCheckBoxes[i].isChecked() && NewAttendanceActivity.this.lateStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            NewAttendanceActivity.this.lateStudentIds.remove(NewAttendanceActivity.this.students.get(i).getRollNumber());
                        }
                    }
                    for (int i = 0; i < NewAttendanceActivity.this.lateStudentIds.size(); i++) {
                        studentIds = studentIds + NewAttendanceActivity.this.lateStudentIds.get(i) + ",";
                    }
                    for (int i = 0; i < NewAttendanceActivity.this.students.size(); i++) {
                        if (NewAttendanceActivity.this.lateStudentIds.contains(NewAttendanceActivity.this.students.get(i).getRollNumber())) {
                            studentNames = studentNames + "," + NewAttendanceActivity.this.students.get(i).getStudentName();
                        }
                    }
                    if (studentIds.length() > 1) {
                        studentNames = studentNames.substring(1, studentNames.length());
                    }
                    // A real selection clears the absent, half-day and leave texts and unchecks
                    // all-present; the on-duty text is untouched.
                    if (studentIds.length() <= 0 || Pattern.matches("^0[,0]*$", studentIds)) {
                        studentIds = "0";
                        studentNames = "";
                    } else {
                        NewAttendanceActivity.this.absentText.setText("");
                        NewAttendanceActivity.this.halfDayText.setText("");
                        NewAttendanceActivity.this.leaveText.setText("");
                        NewAttendanceActivity.this.allPresentCheckBox.setChecked(false);
                    }
                    lateText.setText(studentNames);
                    lateIds = studentIds;
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * Same flow for the leave category. Rows of students committed as absent, late, half day or on
     * duty are disabled.
     */
    public void showLeaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select Leave Students");
        dialog.setCancelable(false);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check_all_l);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.leaveCheckBoxes = new CheckBox[this.students.size()];
        this.leaveSelection = new ArrayList<>();
        this.leaveSelection.addAll(this.leaveStudentIds);
        if (this.leaveSelection.size() == this.students.size()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        for (int i = 0; i < this.students.size(); i++) {
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1.setPadding(0, 4, 0, 4);
            this.leaveCheckBoxes[i] = new CheckBox(this);
            this.leaveCheckBoxes[i].setLayoutParams(lprms);
            this.leaveCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            this.leaveCheckBoxes[i].setTextSize(16.0f);
            this.leaveCheckBoxes[i].setPadding(3, 2, 0, 2);
            this.leaveCheckBoxes[i].setId(this.students.get(i).getStudentId());
            layout1.addView(this.leaveCheckBoxes[i]);
            TextView textView1 = new TextView(this);
            textView1.setLayoutParams(lprms);
            textView1.setTextColor(Color.parseColor("#393939"));
            textView1.setTextSize(16.0f);
            textView1.setPadding(3, 2, 3, 2);
            textView1.setText(this.students.get(i).getStudentName());
            textView1.setId(i + 1);
            layout1.addView(textView1);
            layout.addView(layout1);
            // One conflicting student is enough to disable select-all for this dialog.
            if (this.absentStudentIds.contains(this.students.get(i).getRollNumber()) || this.lateStudentIds.contains(this.students.get(i).getRollNumber()) || this.halfDayStudentIds.contains(this.students.get(i).getRollNumber()) || this.onDutyStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.leaveCheckBoxes[i].setEnabled(false);
                textView1.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
                checkBox.setEnabled(false);
            }
            if (this.leaveStudentIds.contains(this.students.get(i).getRollNumber())) {
                this.leaveCheckBoxes[i].setChecked(true);
            }
            final int index = i;
            // Same row bookkeeping, working on leaveSelection.
            this.leaveCheckBoxes[i].setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && !leaveSelection.contains(students.get(index).getRollNumber())) {
                        leaveSelection.add(students.get(index).getRollNumber());
                    } else if (!isChecked && leaveSelection.contains(students.get(index).getRollNumber())) {
                        leaveSelection.remove(students.get(index).getRollNumber());
                    }
                    if (leaveSelection.size() == students.size()) {
                        checkBox.setChecked(true);
                    } else if (leaveSelection.size() < students.size() || leaveSelection.size() == 0) {
                        checkBox.setChecked(false);
                    }
                }
            });
            checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int j = 0; j < leaveCheckBoxes.length; j++) {
                            leaveCheckBoxes[j].setChecked(true);
                        }
                    }
                }
            });
        }
            Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            okButton.setTypeface(fontUtility.getBoldTypeface());
            cancelButton.setTypeface(fontUtility.getBoldTypeface());
            // Rebuilds leaveStudentIds from the checkboxes in student order and derives leaveIds
            // and the names line.
            okButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String studentIds = "";
                    String studentNames = "";
                    leaveStudentIds.clear();
                    for (int i = 0; i < leaveCheckBoxes.length; i++) {
                        if (leaveCheckBoxes[i].isChecked() && !leaveStudentIds.contains(students.get(i).getRollNumber())) {
                            leaveStudentIds.add(students.get(i).getRollNumber());
                        } else if (!leaveCheckBoxes[i].isChecked() && leaveStudentIds.contains(students.get(i).getRollNumber())) {
                            leaveStudentIds.remove(students.get(i).getRollNumber());
                        }
                    }
                    for (int i = 0; i < leaveStudentIds.size(); i++) {
                        studentIds = studentIds + leaveStudentIds.get(i) + ",";
                    }
                    for (int i = 0; i < students.size(); i++) {
                        if (leaveStudentIds.contains(students.get(i).getRollNumber())) {
                            studentNames = studentNames + "," + students.get(i).getStudentName();
                        }
                    }
                    if (studentIds.length() > 1) {
                        studentNames = studentNames.substring(1, studentNames.length());
                    }
                    // A real selection clears the absent, late and half-day texts and unchecks
                    // all-present; the on-duty text is untouched.
                    if (studentIds.length() <= 0 || Pattern.matches("^0[,0]*$", studentIds)) {
                        studentIds = "0";
                        studentNames = "";
                    } else {
                        absentText.setText("");
                        lateText.setText("");
                        halfDayText.setText("");
                        allPresentCheckBox.setChecked(false);
                    }
                    leaveText.setText(studentNames);
                    leaveIds = studentIds;
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        dialog.show();
    }

    void openAttendanceList() {
        // Starts AttendanceActivity_ on top of this screen without finishing it.
        startActivity(new Intent(context, AttendanceActivity_.class));
    }

    /**
     * Checks, in order: a class is chosen; a section is chosen with a non-empty id; a date is
     * filled; all-present is checked or some category text is filled; isNewEnrollment holds. The
     * first failed check dismisses any dialogUtility dialog, shows its message and sends nothing.
     */
    public void saveAttendance() {
        if (classSpinner.getSelectedItemPosition() == 0) {
            dialogUtility.dismissDialog();
            dialogUtility.showMessage(getString(R.string.selectClass));
        } else if (sectionSpinner.getSelectedItemPosition() == 0 || sectionId.length() == 0 || sectionId.equalsIgnoreCase("")) {
            dialogUtility.dismissDialog();
            dialogUtility.showMessage(getString(R.string.selectdevision));
        } else if (dateText.getText().toString().trim().equalsIgnoreCase("")) {
            dialogUtility.dismissDialog();
            dialogUtility.showMessage(getString(R.string.Select_Attendance_Date));
        } else if (!allPresentCheckBox.isChecked() && halfDayText.getText().toString().length() <= 0 && lateText.getText().toString().length() <= 0 && absentText.getText().toString().length() <= 0 && onDutyText.getText().toString().length() <= 0 && leaveText.getText().toString().length() <= 0) {
            dialogUtility.dismissDialog();
            dialogUtility.showMessage(getString(R.string.All_Select_Va));
        } else if (!this.isNewEnrollment) {
            dialogUtility.dismissDialog();
            dialogUtility.showMessage(this.existingEnrollmentLabel + " Student Enrollment Already Exist.");
        } else {
            // A category whose text is empty sends an empty string, whatever its id string holds.
            // Both a dialog's "0" result and ids left behind after another dialog cleared this
            // text become "".
            this.absentIds = this.absentText.getText().toString().trim().length() > 0 ? this.absentIds : "";
            this.lateIds = this.lateText.getText().toString().trim().length() > 0 ? this.lateIds : "";
            this.halfDayIds = this.halfDayText.getText().toString().trim().length() > 0 ? this.halfDayIds : "";
            this.onDutyIds = this.onDutyText.getText().toString().trim().length() > 0 ? this.onDutyIds : "";
            this.leaveIds = this.leaveText.getText().toString().trim().length() > 0 ? this.leaveIds : "";
            // All-present overrides every category with "0", even when some texts are filled.
            if (this.allPresentCheckBox.isChecked()) {
                this.absentIds = "0";
                this.lateIds = "0";
                this.halfDayIds = "0";
                this.onDutyIds = "0";
                this.leaveIds = "0";
            } else {
                // Drop the trailing separator from each list
                String ids;
                // For example, "7,9," becomes "7,9". A bare "0" has no trailing comma and is left
                // as is.
                if (this.absentIds.length() > 0 && this.absentIds.charAt(this.absentIds.length() - 1) == ',') {
                    ids = this.absentIds;
                    this.absentIds = ids.substring(0, ids.length() - 1);
                }
                if (this.lateIds.length() > 0 && this.lateIds.charAt(this.lateIds.length() - 1) == ',') {
                    ids = this.lateIds;
                    this.lateIds = ids.substring(0, ids.length() - 1);
                }
                if (this.halfDayIds.length() > 0 && this.halfDayIds.charAt(this.halfDayIds.length() - 1) == ',') {
                    ids = this.halfDayIds;
                    this.halfDayIds = ids.substring(0, ids.length() - 1);
                }
                if (this.onDutyIds.length() > 0 && this.onDutyIds.charAt(this.onDutyIds.length() - 1) == ',') {
                    ids = this.onDutyIds;
                    this.onDutyIds = ids.substring(0, ids.length() - 1);
                }
                if (this.leaveIds.length() > 0 && this.leaveIds.charAt(this.leaveIds.length() - 1) == ',') {
                    ids = this.leaveIds;
                    this.leaveIds = ids.substring(0, ids.length() - 1);
                }
            }
            // When online, the save button is swapped for the animated submit button before the
            // task starts, and SubmitAttendanceTask swaps them back on failure. Offline, only a
            // message is shown, and the prepared id strings stay in the fields.
            if (networkStatus.isConnected()) {
                saveButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.startAnimation();
                new SubmitAttendanceTask().execute(new String[0]);
                return;
            }
            dialogUtility.dismissDialog();
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    void finishScreen() {
        finish();
    }

    /**
     * Colours each section label through the base class's applyTextColor.
     */
    public void setupLabels() {
        applyTextColor(classLabel);
        applyTextColor(sectionLabel);
        applyTextColor(dateLabel);
        applyTextColor(absentLabel);
        applyTextColor(lateLabel);
        applyTextColor(leaveLabel);
        applyTextColor(halfDayLabel);
        applyTextColor(onDutyLabel);
    }

    /**
     * Posts the prepared attendance on a worker thread and closes the screen on success.
     */
    class SubmitAttendanceTask extends AsyncTask<String, String, String> {
        final NewAttendanceActivity activity = NewAttendanceActivity.this;

        private SubmitAttendanceTask() {
        }

        /**
         * Nothing to prepare: saveAttendance has already swapped in the animated button.
         */
        protected void onPreExecute() {
        }

        protected String doInBackground(String... strings) {
            // Preset fallback sent when the date text cannot be parsed.
            String attDate = "01-01-1900";
            try {
                // Parses the shown dd-MM-yyyy text and formats it back with the same pattern, so
                // the value is sent in that pattern's form; a parse failure is printed and leaves
                // the fallback.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date date = sdf.parse(dateText.getText().toString());
                sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                attDate = sdf.format(date);
                AppLogger.logDebug("form date", "" + attDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewAttendanceActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.addAttendanceUrl);
            analytics.logEvent("New_Attendance_Screen", bundle);
            // Template order: school id, teacher id, sectionId, then the half-day, late, absent,
            // on-duty and leave ids, the date, and the MD5 of the stored password. The id fields
            // are sent as saveAttendance left them.
            return apiUtility.postData(TeacherAppConfig.addAttendanceUrl, String.format(TeacherAppConfig.addAttendanceParams, new Object[]{preferenceUtility.getSchoolId(), preferenceUtility.getTeacherId(), sectionId, halfDayIds, lateIds, absentIds, onDutyIds, leaveIds, attDate, apiUtility.md5(preferenceUtility.getPassword())}));
        }

        protected void onPostExecute(String s) {
            // Does nothing while the screen is stopped, so in that case the submit button keeps
            // its loading state.
            if (isActive.booleanValue()) {
                try {
                    JSONObject object = new JSONObject(s);
                    // On success the server message is shown and the screen finishes.
                    if (object.getBoolean("Success")) {
                        dialogUtility.showMessage(object.getString("Message"));
                        finish();
                        return;
                    }
                    // On failure the save button comes back, the animation stops and the server
                    // message is shown. "Logout" additionally posts AttendanceLogoutRunnable with
                    // no delay.
                    saveButton.setVisibility(View.VISIBLE);
                    submitButton.revertAnimation();
                    submitButton.setVisibility(View.GONE);
                    dialogUtility.showMessage(object.getString("Message"));
                    if (object.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new AttendanceLogoutRunnable(this), 0);
                    } else if (object.getString("Message").equals("Not Found") || !object.getString("Message").equals("Access Denied")) {
                    }
                } catch (JSONException e) {
                    // An unparseable response restores the buttons without showing any message.
                    e.printStackTrace();
                    saveButton.setVisibility(View.VISIBLE);
                    submitButton.revertAnimation();
                    submitButton.setVisibility(View.GONE);
                }
            }
        }
    }

}
