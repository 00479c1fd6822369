/*
 * Shows a month calendar of school holidays with a list of them below it. initViews binds views,
 * sets the calendar to the current month and draws what the local sync database holds, then posts
 * a DelayedRefreshTask one second later. loadHolidays starts a HolidayLoadTask when online and no
 * load is pending; otherwise it only redraws from the database. The task posts school, teacher,
 * month and year to the holidays service, stores returned and deleted holidays plus weekly-off
 * days, and redraws through updateHolidays. canLoad blocks overlapping loads, and isVisible, set
 * in onResume and onPause, stops a finished task from touching a paused screen.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.HolidayAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Holiday;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayFragment extends ThemedFragment {

    /**
     * Static, so it is shared by every instance; setupViews sets it to today in yyyy-MM-dd form.
     */
    public static String selectedDate;
    RecyclerView listView;
    SpinKitView loader;
    CompactCalendarView compactCalendar;
    ImageView previousButton;
    ImageView nextButton;
    LinearLayout headerLayout;
    TextView subtitleView;
    TextView titleView;
    TextView pageTitle;
    TextView monthLabel;
    /**
     * month is 1-based and not zero-padded, for example "3" for March; the month match in
     * updateHolidays relies on that form.
     */
    String month = "", year = "";
    /**
     * False while a HolidayLoadTask is in flight; onPostExecute resets it whether or not the
     * screen is still visible.
     */
    Boolean canLoad = true;
    View rootView;
    /**
     * Locale.US keeps digits and month names independent of the device language.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.US);
    SimpleDateFormat titleDateFormat = new SimpleDateFormat("dd MMMM, yyyy",
            Locale.US);
    Calendar calendar;
    private FirebaseAnalytics analytics;
    ArrayList<Holiday> holidays = new ArrayList<>();
    LinearLayoutManager layoutManager;
    HolidayAdapter adapter;
    Boolean isVisible = true;

    /**
     * When offline or while a load is already pending, cached data is redrawn instead of being
     * fetched.
     */
    void loadHolidays() {
        if (apiClient.isOnline()) {
            if (canLoad) {
                canLoad = false;
                new HolidayLoadTask(year, month).execute();
            } else
                updateHolidays();
        } else
            updateHolidays();
    }

    /**
     * Rebuilds the screen from the database for the current year and month: weekly-off days, one
     * calendar dot per in-month day of each holiday, and a fresh list adapter.
     */
    private void updateHolidays() {
        holidays.clear();
        holidays = syncDatabase.getHolidays(year, month);
        try {
            String[] weeklyOff = syncDatabase.getWeeklyOff("Holiday");
            compactCalendar.setWeeklyOff(weeklyOff);
            compactCalendar.removeAllEvents();
            // Colours cycle by holiday position: holiday 0 gets color_01, and holiday 6 gets
            // color_02 because 6 % 5 = 1.
            int[] colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
            for (int i = 0; i < holidays.size(); i++) {
                // Holidays with an empty start date stay in the list but get no calendar dots.
                if (!holidays.get(i).getStartDate().equals("")) {
                    List dates = AppUtils.getDatesBetween(holidays.get(i).getStartDate(), holidays.get(i).getEndDate());
                    for (int j = 0; j < dates.size(); j++) {
                        // Only days in the shown month are marked, so a holiday spanning two
                        // months shows only its in-month part; for month "3", a date field "03"
                        // matches "0" + "3", and for month "11" the unpadded comparison matches.
                        if (((String) dates.get(j)).split("-")[1].equals("0" + month) || ((String) dates.get(j)).split("-")[1].equals(month)) {
                            // Only the shared calendar's day changes here; the event time itself
                            // comes from parsing the date string.
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(((String) dates.get(j)).split("-")[2]));
                            com.github.sundeepk.compactcalendarview.domain.Event ev1 = new com.github.sundeepk.compactcalendarview.domain.Event(android.support.v4.content.ContextCompat.getColor(getActivity(), colors[i % 5]), AppUtils.parseDateToMillis((String) dates.get(j), "yyyy-MM-dd"));
                            compactCalendar.addEvent(ev1);
                        }
                    }
                }
            }
            adapter = new HolidayAdapter(getActivity(), holidays);
            listView.setAdapter(adapter);
            listView.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyTypefaces() {
        pageTitle.setTypeface(FontManager.getTitleTypeface());
        subtitleView.setTypeface(FontManager.getSubtitleTypeface());
        titleView.setTypeface(FontManager.getBodyTypeface());
        monthLabel.setTypeface(FontManager.getTitleTypeface());
    }

    private void setupViews() {
        pageTitle.setText(getString(R.string.menu_holidays));
        calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is 0-based, so a value of 2 becomes "3".
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        year = String.valueOf(calendar.get(Calendar.YEAR));
        selectedDate = dateFormat.format(calendar.getTime());
        monthLabel.setText(monthFormat.format(calendar.getTimeInMillis()));
        compactCalendar.setUseThreeLetterAbbreviation(false);
        compactCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        compactCalendar.setUseThreeLetterAbbreviation(true);
        // The header row is always hidden on this screen.
        headerLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.addOnItemTouchListener(new com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener(context, new HolidayItemClickListener(HolidayFragment.this)));
        // Today's cell is highlighted with the theme's primary colour.
        compactCalendar.setCurrentDayBackgroundColor(primaryColorValue);
        compactCalendar.setListener(new CalendarEventListener(HolidayFragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    void initViews() {
        // The page title and loader belong to the host activity's layout, so they are looked up
        // there and not in this fragment's view.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        // Cached holidays are shown at once, before any network refresh.
        updateHolidays();
        Handler handler = new Handler();
        // The refresh is posted one second later on the main thread's handler.
        handler.postDelayed(new DelayedRefreshTask(HolidayFragment.this), 1000);
    }

    void showPreviousMonth() {
        // Moves the calendar back one month; the reaction to the month change belongs to the
        // calendar listener.
        compactCalendar.scrollLeft();
    }

    void showNextMonth() {
        compactCalendar.scrollRight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_holiday, container, false);
        // Analytics instance used by HolidayLoadTask when it logs the service call.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches one month of holidays off the main thread and stores the result in the sync
     * database.
     */
    class HolidayLoadTask extends AsyncTask<String, String, String> {
        final HolidayFragment owner = HolidayFragment.this;

        /**
         * Copies taken when the task is created, so a later month change does not alter the
         * request or where results are stored.
         */
        String month = "", year = "";

        public HolidayLoadTask(String year, String month) {
            this.year = year;
            this.month = month;
        }

        @Override
        protected String doInBackground(String... args) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", HolidayFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.holidaysUrl);
            // The analytics event is named after the holidays endpoint and records the screen and
            // the full service URL.
            analytics.logEvent(TeacherAppConfig.holidaysUrl, bundle);
            String result = downloadManager.postData
                    (
                            TeacherAppConfig.holidaysUrl,
                            String.format
                                    (
                                            TeacherAppConfig.holidaysParams,
                                            sessionPrefs.getSchoolId(),
                                            sessionPrefs.getTeacherId(),
                                            month,
                                            year,
                                            "1900-01-01 00:00:00",
                                            downloadManager.md5(sessionPrefs.getPassword())
                                    )
                    );

            return result;
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // If the screen is paused, the whole response is dropped and nothing is saved; only
            // canLoad is reset.
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);
                    // A malformed result throws JSONException, which is caught below after the
                    // loader is already hidden.
                    JSONObject json = new JSONObject(result);
                    // A deactivated teacher is logged out at once, before any other field is read.
                    boolean isDeactive = json.getBoolean("TeacherDeactive");
                    if (!isDeactive) {
                        boolean success = json.getBoolean("Success");
                        if (success) {
                            Gson gson = new Gson();
                            Type responseType = new TypeToken<ArrayList<Holiday>>() {
                            }.getType();
                            ArrayList<Holiday> holidays = gson.fromJson(json.getString("Result"), responseType);
                            ArrayList<Holiday> deletableHolidays = gson.fromJson(json.getString("DeleteResult"), responseType);
                            // Deleted holidays are removed before the new set is saved, both for
                            // this task's year and month.
                            syncDatabase.deleteHolidays(deletableHolidays, year, month);
                            syncDatabase.saveHolidays(deletableHolidays, holidays, json.getString("SyncDateTime"), year, month);
                            syncDatabase.saveWeeklyOff("Holiday", json.getString("WeeklyOff"));
                            if (isVisible)
                                updateHolidays();
                        } else {
                            // A "Logout" message clears the session and opens login through a
                            // zero-delay post; "Access Denied" changes nothing; any other failure
                            // still saves weekly-off days and redraws.
                            if (json.getString("Message").equals("Logout"))
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sessionPrefs.clearSession();
                                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }, 0);
                            else if (!json.getString("Message").equals("Access Denied")) {
                                syncDatabase.saveWeeklyOff("Holiday", json.getString("WeeklyOff"));
                                if (isVisible)
                                    updateHolidays();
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
            // Always reached, so the next loadHolidays call can start a new task.
            canLoad = true;
        }
    }
}
