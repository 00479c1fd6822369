/*
 * Shows a month calendar for the teacher, with coloured dots for homework, assignments, exams,
 * events and food days, shaded holidays and weekly offs, and a list of the selected day's items
 * below. initCalendarViews sets the shared calendar, monthValue, yearValue and selectedDate to the
 * current time, then draws from the local syncDatabase. loadData either starts CalendarLoadTask,
 * when online and useRemoteData is set, or goes straight to the local data. CalendarLoadTask posts
 * the month to the server, saves the result and the weekly-off setting into syncDatabase, then
 * redraws from there. isVisibleToUser stops the task from touching views once the view is gone.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.CalendarAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.CalendarAssignment;
import com.dorlera.schoolmanagement.teacher.model.CalendarEvent;
import com.dorlera.schoolmanagement.teacher.model.CalendarHoliday;
import com.dorlera.schoolmanagement.teacher.model.CalendarHomework;
import com.dorlera.schoolmanagement.teacher.model.Calender;
import com.dorlera.schoolmanagement.teacher.model.CalenderList;
import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;
import com.dorlera.schoolmanagement.teacher.model.Food;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;


public class CalendarFragment2 extends ThemedFragment {

    /**
     * Day whose items populateList shows, in the yyyy-MM-dd form of isoDateFormat; it is compared
     * as text with each item's date, so stored item dates must use the same form.
     */
    String selectedDate;
    CompactCalendarView compactCalendar;
    CalendarAdapter eventAdapter;
    TextView titleText, emptyText, pleaseWaitText, monthText, dateText;
    RecyclerView recyclerView;
    LinearLayout bottomBar;
    ImageView prevMonthIcon, nextMonthIcon;
    SpinKitView loader;
    /**
     * Month data that populateCalendar reads from syncDatabase for yearValue and monthValue;
     * populateList filters these same lists by selectedDate, so they must be loaded first.
     */
    ArrayList<CalendarHomework> homeworkList = new ArrayList<>();
    ArrayList<CalendarAssignment> assignmentList = new ArrayList<>();
    ArrayList<ExamSchedule> examList = new ArrayList<>();
    ArrayList<CalendarHoliday> holidayList = new ArrayList<>();
    ArrayList<CalendarEvent> eventList = new ArrayList<>();
    List<Food> foodList = new ArrayList<>();
    /**
     * When false, loadData skips the server and redraws from syncDatabase; CalendarLoadTask sets
     * it back to true when it finishes, whatever the response was.
     */
    Boolean useRemoteData = true;
    View rootView;
    private FirebaseAnalytics analytics;
    List<Calender> calendarEntries = new ArrayList<>();
    /**
     * Rows handed to CalendarAdapter; populateList clears and refills it for selectedDate.
     */
    ArrayList<CalenderList> listItems = new ArrayList<>();

    /**
     * Created in setupViews at the current time; populateCalendar reuses it to timestamp each dot.
     */
    Calendar calendar;

    /**
     * Locale.US fixes digits and month names whatever the device locale is; isoDateFormat gives
     * the form compared against stored item dates.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.US);
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
    private RecyclerView.LayoutManager layoutManager;
    /**
     * monthValue is one-based and has no leading zero, e.g. "3" for March, which is how the task
     * sends the month and how populateCalendar compares holiday month fields.
     */
    String monthValue = "", yearValue = "";
    /**
     * Set in onResume and cleared in onDestroyView; CalendarLoadTask checks it before using views,
     * since its result can arrive after the view is gone.
     */
    Boolean isVisibleToUser = true;

    /**
     * When offline, or when useRemoteData is false, this draws straight from syncDatabase;
     * otherwise the async task fetches the month first and redraws when it finishes.
     */
    final void loadData() {

        if (apiClient.isOnline()) {
            if (useRemoteData) {
                CalendarLoadTask calendarLoadTask = new CalendarLoadTask(yearValue, monthValue);
                calendarLoadTask.execute();
            } else {
                populateCalendar();
            }
        } else {
            populateCalendar();
        }
    }


    /**
     * Reloads every month list from syncDatabase, pushes holidays, weekly offs and one coloured
     * dot per item into compactCalendar, then rebuilds the list for selectedDate through
     * populateList.
     */
    final void populateCalendar() {
        calendarEntries.clear();
        homeworkList = syncDatabase.getCalendarHomework(yearValue, monthValue);
        assignmentList = syncDatabase.getCalendarAssignments(yearValue, monthValue);
        examList = syncDatabase.getExamSchedules(yearValue, monthValue);
        holidayList = syncDatabase.getCalendarHolidays(yearValue, monthValue);
        eventList = syncDatabase.getCalendarEvents(yearValue, monthValue);
        foodList = syncDatabase.getFoodList(yearValue, monthValue);


        try {
            // The first pass only counts every date in every holiday range that has a non-empty
            // from-date, to size the array; the second pass expands the same ranges again.
            int tot = 0;
            for (int i = 0; i < holidayList.size(); i++) {
                if (!holidayList.get(i).getSchoolHolidayFromDate().equals("")) {
                    List<String> v = AppUtils.getDatesBetween(holidayList.get(i).getSchoolHolidayFromDate(), holidayList.get(i).getSchoolHolidayToDate());

                    for (int j = 0; j < v.size(); j++) {
                        tot++;
                    }
                }
            }

            int[] entries = new int[tot];
            tot = 0;
            for (int i = 0; i < holidayList.size(); i++) {
                if (!holidayList.get(i).getSchoolHolidayFromDate().equals("")) {
                    List<String> v = AppUtils.getDatesBetween(holidayList.get(i).getSchoolHolidayFromDate(), holidayList.get(i).getSchoolHolidayToDate());

                    for (int j = 0; j < v.size(); j++) {
                        // Keeps only dates in the shown month and accepts the month field with or
                        // without a leading zero: a date that splits into year, "03", "15" matches
                        // monthValue "3" and stores day 15.
                        if (v.get(j).split("-")[1].equals("0" + monthValue) || v.get(j).split("-")[1].equals(monthValue)) {
                            entries[tot] = Integer.parseInt(v.get(j).split("-")[2]);
                            tot++;
                        }
                    }
                }
            }
            // Holidays are passed as day-of-month numbers, not as full dates.
            compactCalendar.setHolidays(entries);

            // "Calender" is the same settings key under which CalendarLoadTask saves WeeklyOff; on
            // a null result the call to setWeeklyOff is skipped.
            String[] weekOfflist = syncDatabase.getWeeklyOff("Calender");

            if (weekOfflist != null) {
                compactCalendar.setWeeklyOff(weekOfflist);
            }

            // Clears the old dots before adding new ones, so repeated calls do not stack duplicate
            // events.
            compactCalendar.removeAllEvents();
            // Each item type uses its own colour resource: homework, assignment, exam (menu_02),
            // event and food. The day comes from the third dash-separated field of the item date;
            // only DAY_OF_MONTH changes, so each dot keeps the shared calendar's month, year and
            // time of day.
            for (int loop = 0; loop < homeworkList.size(); loop++) {
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(homeworkList.get(loop).getHomeworkDate().split("-")[2]));
                Event event = new Event(ContextCompat.getColor(getActivity(), R.color.colorHomework), calendar.getTimeInMillis());
                compactCalendar.addEvent(event);

                listItems.add(new CalenderList("Homework", homeworkList.get(loop).getHomeworkId(), homeworkList.get(loop).getHomeworkSubject(), homeworkList.get(loop).getHomework()));
            }

            for (int loop = 0; loop < assignmentList.size(); loop++) {
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(assignmentList.get(loop).getAssignmentDate().split("-")[2]));
                Event event = new Event(ContextCompat.getColor(getActivity(), R.color.colorAssignment), calendar.getTimeInMillis());
                compactCalendar.addEvent(event);

                listItems.add(new CalenderList("Assignment", assignmentList.get(loop).getAssignmentId(), assignmentList.get(loop).getAssignmentSubject(), assignmentList.get(loop).getAssignment()));
            }

            for (int loop = 0; loop < examList.size(); loop++) {
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(examList.get(loop).getExamDate().split("-")[2]));
                Event event = new Event(ContextCompat.getColor(getActivity(), R.color.menu_02), calendar.getTimeInMillis());
                compactCalendar.addEvent(event);

                // For exams, the exam name and subject name are passed where homework passes its
                // subject and text.
                listItems.add(new CalenderList("Exam Schedule", examList.get(loop).getExamScheduleId(), examList.get(loop).getExamName(), examList.get(loop).getSubjectName()));
            }

            for (int loop = 0; loop < eventList.size(); loop++) {
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(eventList.get(loop).getSchoolEventDate().split("-")[2]));
                Event event = new Event(ContextCompat.getColor(getActivity(), R.color.colorEvent), calendar.getTimeInMillis());
                compactCalendar.addEvent(event);

                listItems.add(new CalenderList("Event", eventList.get(loop).getSchoolEventId(), eventList.get(loop).getEventType(), eventList.get(loop).getSchoolEvent()));
            }

            for (int loop = 0; loop < foodList.size(); loop++) {
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(foodList.get(loop).getFoodDate().split("-")[2]));
                Event event = new Event(ContextCompat.getColor(getActivity(), R.color.colorText), calendar.getTimeInMillis());
                compactCalendar.addEvent(event);

                // Food rows pass the literal "Food" where the other types pass a value from the
                // item.
                listItems.add(new CalenderList("Food", foodList.get(loop).getFoodDetailsId(), "Food", foodList.get(loop).getFoodName()));
            }


            populateList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps the items whose date string equals selectedDate, ignoring case, grouped as homework,
     * assignment, exam, event, then food; holidays are never listed. A new layout manager and a
     * new adapter are set on each call, and emptyText shows only when nothing matched.
     */
    final void populateList() {
        listItems.clear();


        for (int i = 0; i < homeworkList.size(); i++) {
            // "" + selectedDate turns a null selectedDate into "null", so nothing matches and the
            // call does not throw.
            if (homeworkList.get(i).getHomeworkDate().equalsIgnoreCase("" + selectedDate)) {
                listItems.add(new CalenderList("Homework", homeworkList.get(i).getHomeworkId(), homeworkList.get(i).getHomeworkSubject(), homeworkList.get(i).getHomework()));
            }
        }

        for (int i = 0; i < assignmentList.size(); i++) {
            if (assignmentList.get(i).getAssignmentDate().equalsIgnoreCase("" + selectedDate)) {
                listItems.add(new CalenderList("Assignment", assignmentList.get(i).getAssignmentId(), assignmentList.get(i).getAssignmentSubject(), assignmentList.get(i).getAssignment()));
            }
        }

        for (int i = 0; i < examList.size(); i++) {
            if (examList.get(i).getExamDate().equalsIgnoreCase("" + selectedDate)) {
                listItems.add(new CalenderList("Exam Schedule", examList.get(i).getExamScheduleId(), examList.get(i).getExamName(), examList.get(i).getSubjectName()));
            }
        }

        for (int i = 0; i < eventList.size(); i++) {
            if (eventList.get(i).getSchoolEventDate().equalsIgnoreCase("" + selectedDate)) {
                listItems.add(new CalenderList("Event", eventList.get(i).getSchoolEventId(), eventList.get(i).getEventType(), eventList.get(i).getSchoolEvent()));
            }
        }


        for (int i = 0; i < foodList.size(); i++) {
            if (foodList.get(i).getFoodDate().equalsIgnoreCase("" + selectedDate)) {
                listItems.add(new CalenderList("Food", foodList.get(i).getFoodDetailsId(), "Food", foodList.get(i).getFoodName()));
            }
        }

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        eventAdapter = new CalendarAdapter(getActivity(), listItems);
        recyclerView.setAdapter(eventAdapter);

        if (listItems.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    private void applyTypefaces() {
        titleText.setTypeface(FontManager.getHeadingTypeface());
        emptyText.setTypeface(FontManager.getBodyTypeface());
        pleaseWaitText.setTypeface(FontManager.getBodyTypeface());
        monthText.setTypeface(FontManager.getHeadingTypeface());
        dateText.setTypeface(FontManager.getHeadingTypeface());
    }

    /**
     * Must run before populateCalendar, because it creates calendar and sets monthValue, yearValue
     * and selectedDate from the current time; it also hides bottomBar and attaches the date
     * listener and the row listener.
     */
    private void setupViews() {
        titleText.setText(getString(R.string.menu_calender));
        calendar = Calendar.getInstance(Locale.getDefault());
        monthValue = "" + (calendar.get(Calendar.MONTH) + 1);
        yearValue = "" + (calendar.get(Calendar.YEAR));
        monthText.setText(monthFormat.format(calendar.getTimeInMillis()));
        dateText.setText(displayDateFormat.format(calendar.getTimeInMillis()));
        selectedDate = (isoDateFormat.format(calendar.getTimeInMillis()));

        compactCalendar.setUseThreeLetterAbbreviation(false);
        compactCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        compactCalendar.setUseThreeLetterAbbreviation(true);
        bottomBar.setVisibility(View.GONE);

        // primaryColorValue is inherited and marks today's cell with the theme colour.
        compactCalendar.setCurrentDayBackgroundColor(primaryColorValue);
        compactCalendar.setListener(new CalendarDateListener2(this));


        // Row taps are routed to CalendarItemClickListener, which is given this fragment.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, new CalendarItemClickListener(this)));


    }


    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisibleToUser = false;
    }


    /**
     * Takes the page title and the loader from the host activity's views, not from rootView, so
     * the activity must already hold them. It draws local data first, then posts ReloadRunnable8
     * to run one second later on the current thread's looper.
     */
    void initCalendarViews() {
        titleText = getActivity().findViewById(R.id.textViewPageTitle);
        loader = getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        populateCalendar();
        new Handler().postDelayed(new ReloadRunnable8(this), 1000);
    }


    /**
     * compactCalendar reports the scroll to the CalendarDateListener2 that setupViews attached.
     */
    void showPreviousMonth() {
        compactCalendar.scrollLeft();
    }

    void showNextMonth() {
        compactCalendar.scrollRight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calender, container, false);
        // analytics is created here and used in doInBackground, so the task must not run before
        // onCreateView.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Fetches one month from the calendar web service off the UI thread, then on the UI thread
     * either stores and redraws it or handles logout. It keeps its own copies of year and month,
     * so a later change to monthValue does not change which month is saved.
     */
    class CalendarLoadTask extends AsyncTask<String, String, String> {

        // Outer fragment, reached from LogoutRedirectTask.
        final CalendarFragment2 fragment = CalendarFragment2.this;
        String year;
        String month;

        public CalendarLoadTask(String yearValue, String monthValue) {
            year = yearValue;
            month = monthValue;
        }

        @Override
        protected String doInBackground(String... params) {
            // Logs an analytics event named after the calendar service path before posting.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", CalendarFragment2.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.calendarUrl);
            analytics.logEvent(TeacherAppConfig.calendarUrl, bundle);

            // The params are filled in order: teacher id, school id, month, year, a fixed sync
            // timestamp and the MD5 of the stored password. The raw response string goes to
            // onPostExecute.
            return downloadManager.postData(TeacherAppConfig.calendarUrl, String.format(TeacherAppConfig.calendarParams, sessionPrefs.getTeacherId(), sessionPrefs.getSchoolId(), month, year, "1900-01-01 00:00:00", downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown only while the fragment's view exists.
            if (isVisibleToUser) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // When the view is gone, the whole response is dropped, including the save, but
            // useRemoteData is still reset below.
            if (isVisibleToUser) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject responseObj = new JSONObject(result);
                    // TeacherDeactive true ends the session and returns to login; otherwise
                    // Success decides between saving the month and handling the error message.
                    if (!responseObj.getBoolean("TeacherDeactive")) {
                        if (responseObj.getBoolean("Success")) {

                            Gson gson = new Gson();
                            Calender calenderList = gson.fromJson(responseObj.getString("Result"), Calender.class);

                            // Saved with the server's SyncDateTime and the task's own year and
                            // month; WeeklyOff then goes under the "Calender" key that
                            // populateCalendar reads.
                            syncDatabase.saveCalendar(calenderList, responseObj.getString("SyncDateTime"), year, month);
                            syncDatabase.saveSetting("Calender", responseObj.getString("WeeklyOff"));

                            if (isVisibleToUser) {
                                populateCalendar();
                            }

                        } else {
                            // Message "Logout" posts LogoutRedirectTask with zero delay, "Access
                            // Denied" does nothing, and any other message still saves WeeklyOff
                            // and redraws from local data.
                            if (responseObj.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new LogoutRedirectTask(this), 0);
                            } else if (!responseObj.getString("Message").equals("Access Denied")) {
                                syncDatabase.saveSetting("Calender", responseObj.getString("WeeklyOff"));
                                if (isVisibleToUser) {
                                    populateCalendar();
                                }
                            }
                        }
                    } else {
                        sessionPrefs.clearSession();
                        Intent i = new Intent(getActivity(),
                                LoginActivity_.class);
                        startActivity(i);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    // A malformed response or a missing key ends handling here, with no redraw.
                    e.printStackTrace();
                }
            }
            useRemoteData = true;
        }
    }


}
