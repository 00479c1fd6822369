/*
 * Shows exam schedules in upcoming and past tabs, optionally narrowed by a class and section
 * picked in two spinners. Teachers of type "0" get no spinners. Teachers of type "1" first run
 * ClassListTask, which saves the class list and fills the class spinner; a class choice then fills
 * the section spinner from the database. Picking a section runs ExamScheduleTask. With no section
 * chosen, the response is saved and the tab reloads from syncDatabase. With a section chosen, the
 * rows are flattened into allSchedules in memory, then filtered and sorted. fetchEnabled allows
 * one schedule request at a time, and isResumed gates view updates when tasks return.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.ExamScheduleAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ExamScheduleFragment2 extends ThemedFragment implements AdapterView.OnItemSelectedListener {
    LinearLayout classSpinnerLayout;
    LinearLayout sectionSpinnerLayout;
    LinearLayout upcomingLayout;
    LinearLayout pastLayout;
    LinearLayout filterLayout;
    SpinKitView loader;
    TextView pageTitle;
    TextView emptyText;
    TextView headingText;
    TextView upcomingTabLabel;
    TextView pastTabLabel;
    TextView subtitleLabel;
    TextView infoLabel;
    View topBar;
    View bottomBar;
    StickyListHeadersListView examList;
    SwipeRefreshLayout swipeRefresh;
    Spinner classSpinner;
    Spinner sectionSpinner;
    private FirebaseAnalytics analytics;
    ExamScheduleAdapter scheduleAdapter;
    View rootView;
    /**
     * Bound to scheduleAdapter. Both loaders clear and refill it in place, so it must stay the
     * same list instance.
     */
    List<ExamSchedule> displayedSchedules = new ArrayList<ExamSchedule>();
    /**
     * Flattened rows from the last section-specific response; ExamScheduleTask rebuilds it and
     * applyFilterAndSort reads it.
     */
    List<ExamSchedule> allSchedules = new ArrayList<ExamSchedule>();
    /**
     * True when no schedule request is running. fetchSchedules sets it false, and
     * ExamScheduleTask's onPostExecute sets it back.
     */
    Boolean fetchEnabled = true;
    /**
     * Selects the upcoming tab when true and the past tab when false; both loaders read it.
     */
    Boolean showUpcoming = true;
    /**
     * Set once in onCreateView as yyyy-MM-dd; it is passed to the database queries that split
     * upcoming and past.
     */
    String todayDate = "";
    /**
     * An empty string means no class chosen. Otherwise it holds the tag of the selected class
     * spinner row.
     */
    String selectedClassId = "";
    /**
     * Both "" and "0" mean no section. This decides whether tab switches and fetched results go
     * through the database or through allSchedules.
     */
    String selectedSectionId = "0";

    ArrayList<ClassDevision> fetchedClasses = new ArrayList<>();
    /**
     * Database classes with a placeholder row at index 0, so real classes start at position 1.
     */
    ArrayList<ClassDevision> classItems = new ArrayList<>();
    /**
     * Divisions of the chosen class, with the same placeholder at index 0.
     */
    ArrayList<ClassDevision> sectionItems = new ArrayList<>();
    /**
     * Set in onResume and cleared in onPause; the tasks skip all view work while it is false.
     */
    Boolean isResumed=true;

    // Whole days from the given yyyy-MM-dd date to today; 0 if the date cannot be parsed.
    public static long daysUntil(String date) {
        try {
            SimpleDateFormat mySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar exDate = toCalendar(mySdf.parse(date));
            String todayAsString = mySdf.format(Calendar.getInstance().getTime());
            Calendar now = toCalendar(mySdf.parse(todayAsString));
            final long diff = now.getTimeInMillis() - exDate.getTimeInMillis();
            // Both values are midnight in the default time zone. Rounding absorbs the hour gained
            // or lost on days when the clock changes.
            long diffday = Math.round(diff / (double) (24 * 60 * 60 * 1000));
            return diffday;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The flag is cleared before execute, so a second call made before the task finishes does
     * nothing.
     */
    final void fetchSchedules() {
        if (apiClient.isNetworkAvailable() && fetchEnabled) {
            fetchEnabled = false;
            new ExamScheduleTask().execute();
        }
    }

    private void applyFonts() {
        emptyText.setTypeface(settings.getMessageTypeface());


        headingText.setTypeface(settings.getTextTypeface());
        pageTitle.setTypeface(settings.getTitleTypeface());
        upcomingTabLabel.setTypeface(settings.getTitleTypeface());
        pastTabLabel.setTypeface(settings.getTitleTypeface());
        subtitleLabel.setTypeface(settings.getTextTypeface());
        infoLabel.setTypeface(settings.getTextTypeface());
    }

    /**
     * Resets the tab labels and panels to the upcoming look but leaves showUpcoming as it is. It
     * builds the adapter over displayedSchedules and attaches the scroll and refresh listeners.
     */
    private void setupListAndRefresh() {
        pageTitle.setText(getString(R.string.examSchedule));
        filterLayout.setVisibility(View.GONE);
        upcomingTabLabel.setTextColor(primaryColorValue);
        pastTabLabel.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        upcomingLayout.setVisibility(View.VISIBLE);
        pastLayout.setVisibility(View.GONE);
        scheduleAdapter = new ExamScheduleAdapter(getActivity(), displayedSchedules, primaryColorValue, primaryTranslucentColorValue);
        examList.setAdapter(scheduleAdapter);
        examList.setOnScrollListener(new ListScrollListener(this));
        swipeRefresh.setOnRefreshListener(new ListRefreshListener2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    void initViews() {
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        topBar.setBackgroundColor(primaryColorValue);
        bottomBar.setBackgroundColor(primaryColorValue);
        upcomingTabLabel.setTextColor(primaryColorValue);
        pastTabLabel.setTextColor(ContextCompat.getColor(context, com.child1st.citizen.teacher.R.color.colorText));

        applyFonts();
        // The adapter has to exist before loadFromDatabase, which notifies it when rows are found.
        setupListAndRefresh();
        loadFromDatabase();
        applyLabelStyles();
        classSpinner.setOnItemSelectedListener(this);
        sectionSpinner.setOnItemSelectedListener(this);

        // For type "0" the spinners stay hidden and the section stays "0", so results are saved
        // and read with an empty class id. Other teacher types match neither branch and get no
        // fetch and no class list.
        if (sessionPrefs.getTeacherType().equalsIgnoreCase("0")) {
            selectedSectionId = "0";
            classSpinnerLayout.setVisibility(View.GONE);
            sectionSpinnerLayout.setVisibility(View.GONE);
            // Posted with a one-second delay rather than run at once.
            new Handler().postDelayed(new ExamScheduleFetchRunnable(this), 1000L);
        } else if (sessionPrefs.getTeacherType().equalsIgnoreCase("1")) {
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000L);
            classSpinnerLayout.setVisibility(View.VISIBLE);
            sectionSpinnerLayout.setVisibility(View.VISIBLE);

            // Runs alongside the delayed runnable; the class spinner stays empty until this task
            // returns.
            new ClassListTask().execute();
        }
    }

    /**
     * Queries the tab's table with todayDate and the current class and section. The adapter is
     * notified only when rows come back; otherwise the list is hidden, so rows from an earlier
     * load stay out of view.
     */
    public void loadFromDatabase() {
        displayedSchedules.clear();
        if (showUpcoming) {
            displayedSchedules.addAll(syncDatabase.getUpcomingExamSchedules(todayDate, selectedClassId, selectedSectionId));
        } else {
            displayedSchedules.addAll(syncDatabase.getPastExamSchedules(todayDate, selectedClassId, selectedSectionId));
        }
        if (displayedSchedules.size() > 0) {
            examList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            scheduleAdapter.notifyDataSetChanged();
        } else {
            examList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works on the in-memory allSchedules, with no database or network access. Collections.sort is
     * stable, so in each chain the last comparator gives the primary order and each earlier one
     * only breaks ties left by the ones after it.
     */
    public void applyFilterAndSort() {
        displayedSchedules.clear();
        if (showUpcoming) {
            for (int i = 0; i < allSchedules.size(); i++) {
                // Zero or less means today or later, so today's exams, and rows with dates that
                // cannot be parsed, go into the upcoming tab.
                if (daysUntil(allSchedules.get(i).getExamDate()) <= 0) {
                    displayedSchedules.add(allSchedules.get(i));
                }
            }
            Collections.sort(displayedSchedules, new ExamScheduleFirstComparator(this));
            Collections.sort(displayedSchedules, new ExamScheduleSecondComparator(this));
            Collections.sort(displayedSchedules, new ExamScheduleClassComparator(this));
            Collections.sort(displayedSchedules, new ExamScheduleDivisionComparator(this));
        } else {
            for (int i = 0; i < allSchedules.size(); i++) {
                // A positive count means the date is before today.
                if (daysUntil(allSchedules.get(i).getExamDate()) > 0) {
                    displayedSchedules.add(allSchedules.get(i));
                }
            }
            Collections.sort(displayedSchedules, new ExamScheduleComparator4(this));
            Collections.sort(displayedSchedules, new ExamDateDescComparator(this));
            Collections.sort(displayedSchedules, new ExamScheduleComparator(this));
            Collections.sort(displayedSchedules, new ExamScheduleComparator2(this));
            Collections.sort(displayedSchedules, new ExamScheduleComparator3(this));
        }
        if (displayedSchedules.size() > 0) {
            examList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            scheduleAdapter.notifyDataSetChanged();
        } else {
            examList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void applyLabelStyles() {
        applyTextColor(subtitleLabel);
        applyTextColor(infoLabel);
    }

    /**
     * Switches to the past tab. It reloads from whichever source matches the current section
     * state, so the tabs never mix database rows with in-memory rows.
     */
    public void showPastSchedules() {
        showUpcoming = false;
        upcomingTabLabel.setTextColor(ContextCompat.getColor(context, com.child1st.citizen.teacher.R.color.colorText));
        pastTabLabel.setTextColor(primaryColorValue);
        upcomingLayout.setVisibility(View.GONE);
        pastLayout.setVisibility(View.VISIBLE);
        if (selectedSectionId.equals("") || selectedSectionId.equals("0")) {
            loadFromDatabase();
        } else {
            applyFilterAndSort();
        }
    }

    /**
     * Mirror of showPastSchedules for the upcoming tab.
     */
    public void showUpcomingSchedules() {
        showUpcoming = true;
        upcomingTabLabel.setTextColor(primaryColorValue);
        pastTabLabel.setTextColor(ContextCompat.getColor(context, com.child1st.citizen.teacher.R.color.colorText));
        upcomingLayout.setVisibility(View.VISIBLE);
        pastLayout.setVisibility(View.GONE);
        if (selectedSectionId.equals("") || selectedSectionId.equals("0")) {
            loadFromDatabase();
        } else {
            applyFilterAndSort();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so the spinner's view id picks the branch.
        switch (parent.getId()) {

            case R.id.spinnerClass:
                // Position 0 is the placeholder row, so a real class is any other position.
                if (classSpinner.getSelectedItemPosition() != 0) {

                    TextView textViewSpinner = (TextView) view;
                    ClassDevision select = new ClassDevision();
                    select.setDivisionName(context.getString(R.string.select));

                    // The class id comes from the tag that ClassSpinnerAdapter set on the row
                    // view.
                    selectedClassId = textViewSpinner.getTag().toString();
                    sectionItems = syncDatabase.getDivisions(selectedClassId);

                    // Adds the placeholder to the front of the division list, so the first real
                    // section sits at position 1, matching the check on the section spinner.
                    sectionItems.add(0, select);
                    sectionSpinner.setAdapter(new SectionSpinnerAdapter(sectionItems));
                } else {
                    // Choosing the placeholder clears the class filter and leaves the section
                    // spinner with only its placeholder.
                    selectedClassId = "";

                    sectionItems.clear();
                    ClassDevision select = new ClassDevision();
                    select.setDivisionName(context.getString(R.string.select));
                    sectionItems.add(0, select);
                    sectionSpinner.setAdapter(new SectionSpinnerAdapter(sectionItems));
                }

                // Any class change resets the section, so tab switches read the database until a
                // section is picked again.
                selectedSectionId = "0";

                break;

            case R.id.spinnerSection:

                // A real section reloads the current tab from the database using that section,
                // then asks the server for it. When the reply arrives, the in-memory path replaces
                // what is on screen.
                if (sectionSpinner.getSelectedItemPosition() != 0) {
                    TextView textViewSpinner = (TextView) view;
                    // The selected view can be null, so the tag is read only when it exists.
                    if (textViewSpinner != null)
                        selectedSectionId = textViewSpinner.getTag().toString();

                    if(isResumed)
                    {
                        loadFromDatabase();
                    }

                    fetchSchedules();
                } else {
                    // Picking the placeholder only resets the id; the rows on screen stay until
                    // the next load.
                    selectedSectionId = "0";
                }

                break;
        }

    }


    //  Spinner List................

    public class ClassSpinnerAdapter extends BaseAdapter {
        /**
         * Rows are the classItems list built in ClassListTask; getItem returns the position, not
         * the model.
         */
        private ArrayList<ClassDevision> classes;
        private LayoutInflater inflater = null;

        public ClassSpinnerAdapter(ArrayList<ClassDevision> classes) {
            this.classes = classes;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing the recycled view.
            view = inflater.inflate(R.layout.item_spin, null);
            TextView textViewSpinner = (TextView) view.findViewById(R.id.tv_spinner);

            textViewSpinner.setText(classes.get(position).getClassName());
            // onItemSelected reads the class id back from this tag.
            textViewSpinner.setTag(classes.get(position).getClassId());
            textViewSpinner.setTypeface(settings.getTextTypeface());
            return view;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView textViewSpinner = (TextView) view.findViewById(R.id.tv_spinner);
            textViewSpinner.setText(classes.get(position).getClassName());
            textViewSpinner.setTag(classes.get(position).getClassId());
            textViewSpinner.setTypeface(settings.getTextTypeface());
            return view;
        }
    }

    /**
     * Same as ClassSpinnerAdapter, over division names and ids. The placeholder row has only a
     * name set, and onItemSelected never reads the tag at position 0.
     */
    public class SectionSpinnerAdapter extends BaseAdapter {

        private ArrayList<ClassDevision> classes;
        private LayoutInflater inflater = null;

        public SectionSpinnerAdapter(ArrayList<ClassDevision> classes) {
            this.classes = classes;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.item_spin, null);
            TextView textViewSpinner = (TextView) view.findViewById(R.id.tv_spinner);

            textViewSpinner.setText(classes.get(position).getDivisionName());
            textViewSpinner.setTag(classes.get(position).getDivisionId());
            textViewSpinner.setTypeface(settings.getTextTypeface());
            return view;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView textViewSpinner = (TextView) view.findViewById(R.id.tv_spinner);

            textViewSpinner.setText(classes.get(position).getDivisionName());
            textViewSpinner.setTag(classes.get(position).getDivisionId());
            textViewSpinner.setTypeface(settings.getTextTypeface());
            return view;
        }
    }
    //  Spinner List................//


    class ClassListTask extends AsyncTask<String, String, String> {
        final ExamScheduleFragment2 examScheduleFragment = ExamScheduleFragment2.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            // The screen id comes from ExamScheduleFragment, so events from this fragment are
            // logged under that name.
            params1.putString("screenId", ExamScheduleFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentClassesUrl);
            analytics.logEvent("Exam_Schedule_List", params1);

            // Argument order follows studentClassesParams: school, teacher, teacher type, then the
            // hashed password.
            return downloadManager.postData(TeacherAppConfig.studentClassesUrl,
                    String.format(TeacherAppConfig.studentClassesParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            sessionPrefs.getTeacherType(),
                            downloadManager.md5(sessionPrefs.getPassword())
                    ));
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A reply that arrives while paused is dropped, and the class spinner stays unfilled.
            if (isResumed) {

                try {

                    loader.setVisibility(View.GONE);
                    // An empty reply is ignored without parsing.
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            fetchedClasses.clear();

                            Gson gson = new Gson();
                            Type type = new ClassDivisionTypeToken(this).getType();
                            // Gson returns a new list here, so the clear above only emptied the
                            // previous one.
                            fetchedClasses = gson.fromJson(jsonObject.getString("Result"), type);

                            // getString on a boolean true gives "true", so this holds whenever the
                            // outer Success check passed.
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                syncDatabase.saveClassDivisions(fetchedClasses);
                            }

                            ClassDevision select = new ClassDevision();
                            select.setClassId("0");
                            select.setClassName(context.getString(R.string.select));

                            classItems = syncDatabase.getClasses();

                            // The placeholder has class id "0" and the select label, and sits
                            // ahead of the saved classes.
                            classItems.add(0, select);
                            classSpinner.setAdapter(new ClassSpinnerAdapter(classItems));
                        } else if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new SessionExitRunnable(this), 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied")
                                && !jsonObject.getString("Message").trim().equals("Not Found")) {
                            userStore.showMessage("" + jsonObject.getString("Message"));
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches schedules for the section selected when the request is built. It either saves them
     * for database reads or flattens them into allSchedules, depending on that section.
     */
    class ExamScheduleTask extends AsyncTask<String, String, String> {
        final ExamScheduleFragment2 fragment = ExamScheduleFragment2.this;
        ExamScheduleTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", ExamScheduleFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.examScheduleUrl);
            analytics.logEvent("Exam_Schedule_List", params1);

            // Argument order follows examScheduleParams: school, teacher, selected section, last
            // ExamSchedule sync time, then the hashed password. The section is read on the
            // background thread.
            return downloadManager.postData(TeacherAppConfig.examScheduleUrl,
                    String.format(TeacherAppConfig.examScheduleParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            selectedSectionId,
                            syncDatabase.getLastSyncTime("ExamSchedule"),
                            downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {

                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (isResumed) {

                try {

                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }


                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);

                    // A deactivated teacher loses the session and is sent to the login screen,
                    // which replaces this activity.
                    if (jsonObject.getBoolean("TeacherDeactive")) {
                        sessionPrefs.clearSession();

                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);

                        getActivity().finish();
                    } else {

                        if (jsonObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type type = new ExamScheduleTypeToken(this).getType();

                            // Both arrays are parsed with the same element type; the delete list
                            // goes to saveExamSchedules with the new rows.
                            ArrayList<ExamSchedule> studentExamScheduleList = gson.fromJson(jsonObject.getString("ResultExamSchedule"), type);
                            ArrayList<ExamSchedule> studentExamDeleteScheduleList = gson.fromJson(jsonObject.getString("ResultDeleteExamSchedule"), type);

                            // Only section-less replies are saved. Type "1" stores them under the
                            // chosen class, and other types store them under "" and "0", which is
                            // what loadFromDatabase queries for them.
                            if (selectedSectionId.equals("") || selectedSectionId.equals("0")) {
                                if (sessionPrefs.getTeacherType().equalsIgnoreCase("1")) {
                                    syncDatabase.saveExamSchedules(studentExamScheduleList, studentExamDeleteScheduleList, jsonObject.getString("SyncDateTime"), selectedClassId, selectedSectionId);
                                } else {
                                    syncDatabase.saveExamSchedules(studentExamScheduleList, studentExamDeleteScheduleList, jsonObject.getString("SyncDateTime"), "", "0");
                                }
                            }

                            // Cleared on every success, so a database-path reply also empties the
                            // section-specific rows.
                            allSchedules.clear();
                            if (isResumed) {

                                if (selectedSectionId.equals("") || selectedSectionId.equals("0")) {
                                    loadFromDatabase();
                                } else {
                                    String oldgroup = "";
                                    int icount = 0;
                                    // Makes one row per nested subject entry, carrying the outer
                                    // exam's fields. Consecutive outer entries with the same exam,
                                    // class and division key share a day number, and a new key
                                    // adds one. Keys K1 (two subjects), K1 (one) and K2 (three)
                                    // give days 1,1,1,2,2,2.
                                    for (int i = 0; i < studentExamScheduleList.size(); i++) {
                                        ExamSchedule examSchedule = studentExamScheduleList.get(i);
                                        for (int k = 0; k < examSchedule.getResult().size(); k++) {
                                            ExamSchedule examSchedule1 = new ExamSchedule();

                                            examSchedule1.setExamDate(examSchedule.getResult().get(k).ExamDate);
                                            examSchedule1.setSubjectName(examSchedule.getResult().get(k).SubjectName);
                                            examSchedule1.setSubjectShortCode(examSchedule.getResult().get(k).SubjectShortCode);
                                            examSchedule1.setDayName(examSchedule.getResult().get(k).DayName);
                                            examSchedule1.setIntime(examSchedule.getResult().get(k).Intime);
                                            examSchedule1.setOutTime(examSchedule.getResult().get(k).OutTime);
                                            examSchedule1.setMaxMarks(examSchedule.getResult().get(k).MaxMarks);
                                            examSchedule1.setIsSubject(examSchedule.getResult().get(k).IsSubject);
                                            examSchedule1.setExamName(examSchedule.getExamName());
                                            examSchedule1.setExamOrderName(examSchedule.getExamDate());
                                            examSchedule1.setExamDescription(examSchedule.getExamDescription());
                                            examSchedule1.setClassName(examSchedule.getClassName());
                                            examSchedule1.setDivisionName(examSchedule.getDivisionName());
                                            examSchedule1.setExamScheduleId(examSchedule.getExamScheduleId());

                                            if ((examSchedule.getExamName() + examSchedule.getClassName() + examSchedule.getDivisionName()).equals(oldgroup)) {
                                                examSchedule1.setDay("" + icount);
                                            } else {
                                                icount = icount + 1;
                                                oldgroup = examSchedule.getExamName() + examSchedule.getClassName() + examSchedule.getDivisionName();
                                                examSchedule1.setDay("" + icount);
                                            }

                                            allSchedules.add(examSchedule1);
                                        }
                                    }
                                    applyFilterAndSort();
                                }
                            }
                        } else {
                            if (jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new LogoutRunnable20(this), 0);
                            } else {
                                jsonObject.getString("Message").equals("Access Denied");
                            }
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            // Runs outside the resumed check and after the catch, so paused or unparsable replies
            // still re-enable fetching.
            fetchEnabled = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_examschedule, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        try {

            // Uses the default time zone, matching the midnight dates daysUntil compares.
            Date c = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            todayDate = df.format(c);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returns a Calendar in the default time zone and locale set to the given instant; daysUntil
     * uses it to get millisecond values.
     */
    public static Calendar toCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
