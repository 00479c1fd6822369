/*
 * Shows one month of school events and holidays on a CompactCalendarView, with a list of that
 * month's events beneath it. monthNumber and yearNumber, set to the current month in setupViews,
 * pick the month for both the syncDatabase reads and the server request. initViews draws the
 * cached month through refreshCalendar and a second later calls loadEvents, which either starts
 * EventSyncTask or only redraws. The task removes deleted events, saves new ones and the
 * weekly-off string, then calls refreshCalendar again while the fragment is active.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.dorlera.schoolmanagement.teacher.adapter.HolidayAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.EventCalendar;
import com.dorlera.schoolmanagement.teacher.model.Holiday;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EventCalendarFragment extends ThemedFragment {

    View rootView;
    LinearLayout calendarContainer;

    /**
     * When true and online, loadEvents downloads the month; otherwise it only redraws from
     * syncDatabase. EventSyncTask sets it true after every response.
     */
    Boolean isLoading = true;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Locale.US keeps the month label in English whatever the device language.
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.US);
    SimpleDateFormat titleDateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.US);

    SpinKitView loader;
    TextView subtitleView;
    TextView noEventsText;
    CompactCalendarView compactCalendar;
    TextView titleView;
    RecyclerView holidayList;
    TextView monthLabel;
    ImageView previousButton;
    ImageView nextButton;

    private FirebaseAnalytics analytics;

    Boolean isActive = true;
    Calendar calendar;
    ArrayList<EventCalendar> events = new ArrayList<>();
    HolidayAdapter2 eventAdapter;
    LinearLayoutManager layoutManager;
    public static String selectedDay;
    ArrayList<Holiday> holidays = new ArrayList<Holiday>();
    /**
     * Not zero-padded: Calendar.MONTH is zero-based, so a MONTH of 2 gives "3", and
     * refreshCalendar allows for this when matching month parts.
     */
    String monthNumber = "", yearNumber = "";

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    final void loadEvents() {
        if (NetworkUtil.isConnected()) {
            if (isLoading) {
                // yearNumber goes into the constructor's startDate and monthNumber into endDate,
                // and the request lists endDate before startDate, so the server receives month
                // then year.
                new EventSyncTask(yearNumber, monthNumber).execute();
            } else {
                refreshCalendar();
            }
        } else {
            // Offline, only the cached month is redrawn.
            refreshCalendar();
        }
    }


    /**
     * Replaces events and holidays with fresh lists and builds a new adapter each time.
     * The attached adapter is told that its list was emptied before the list is reassigned.
     */
    final void refreshCalendar() {

        events.clear();
        if (holidayList.getAdapter() != null) holidayList.getAdapter().notifyDataSetChanged();
        // events now points at a new list; the old adapter keeps the emptied one until a new
        // adapter is attached further down.
        events = syncDatabase.getEvents(yearNumber, monthNumber);


        try {
            holidays.clear();
            holidays = syncDatabase.getHolidays(yearNumber, monthNumber);
            compactCalendar.removeAllEvents();

            // Two passes over the same dates: the first counts holiday days that fall in the shown
            // month to size holidayDays, the second fills it. Both must use the same filter, or
            // the index runs past the array's end or leaves zeros.
            int holidayDaysCount = 0;
            for (int t = 0; t < holidays.size(); t++) {
                if (!holidays.get(t).getStartDate().equals("") && !holidays.get(t).getStartDate().equals("")) {
                    List<String> dates = AppUtils.getDatesBetween(holidays.get(t).getStartDate(), holidays.get(t).getEndDate());
                    for (int s = 0; s < dates.size(); s++) {
                        // Month parts are compared with and without a leading zero because
                        // monthNumber is not padded: "03" matches "3" through the prefix, and "11"
                        // matches "11" directly.
                        String monNum = dates.get(s).split("-")[1];
                        if (monNum.equals("0" + monthNumber) || monNum.equals(monthNumber)) {
                            holidayDaysCount++;
                        }
                    }
                }
            }

            int[] holidayDays = new int[holidayDaysCount];
            int i = 0;
            for (int t = 0; t < holidays.size(); t++) {
                if (!holidays.get(t).getStartDate().equals("") && !holidays.get(t).getStartDate().equals("")) {
                    List<String> dates = AppUtils.getDatesBetween(holidays.get(t).getStartDate(), holidays.get(t).getEndDate());
                    for (int s = 0; s < dates.size(); s++) {
                        String monNum = dates.get(s).split("-")[1];
                        if (monNum.equals("0" + monthNumber) || monNum.equals(monthNumber)) {
                            // The day part becomes the day of month, for example "07" gives 7.
                            holidayDays[i] = Integer.parseInt(dates.get(s).split("-")[2]);
                            i++;
                        }
                    }
                }
            }

            compactCalendar.setHolidays(holidayDays);

            // This is the value EventSyncTask saved under "Event"; when it is null the calendar
            // keeps whatever weekly offs it was last given.
            String[] weeklyOffs = syncDatabase.getWeeklyOff("Event");
            if (weeklyOffs == null) {
            } else {
                compactCalendar.setWeeklyOff(weeklyOffs);
            }

            compactCalendar.invalidate();


            // Event colours cycle through these five by list index: events 0 and 5 get color_01,
            // and event 7 gets color_03.
            int[] colors = new int[]{
                    R.color.color_01,
                    R.color.color_02,
                    R.color.color_03,
                    R.color.color_04,
                    R.color.color_05
            };

            eventAdapter = new HolidayAdapter2(getActivity(), events);
            if (events.size() > 0) {
                for (int eventIndex = 0; eventIndex < events.size(); eventIndex++) {
                    // An event with an empty start date gets no dots on the calendar but still
                    // appears in the adapter's list.
                    if (!events.get(eventIndex).getSchoolEventDate().equals("")) {
                        List<String> dates = AppUtils.getDatesBetween(events.get(eventIndex).getSchoolEventDate(), events.get(eventIndex).getSchoolEndEventDate());
                        for (int t = 0; t < dates.size(); t++) {
                            String monNum = dates.get(t).split("-")[1];

                            if (monNum.equals("0" + monthNumber) || monNum.equals(monthNumber)) {
                                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(events.get(eventIndex).getSchoolEventDate().split("-")[2]));
                                // One dot is added for each day of the event's range that falls in
                                // the shown month, at the millisecond value parsed from that day's
                                // yyyy-MM-dd string.
                                com.github.sundeepk.compactcalendarview.domain.Event ev2 = new com.github.sundeepk.compactcalendarview.domain.Event(
                                        ContextCompat.getColor(getActivity(), colors[eventIndex % 5]),
                                        AppUtils.parseDateToMillis(dates.get(t), "yyyy-MM-dd"));
                                compactCalendar.addEvent(ev2);
                            }
                        }
                    }
                }

                holidayList.setAdapter(eventAdapter);

                noEventsText.setVisibility(View.GONE);
            } else {
                // No new adapter is attached on this path; any previous one holds the list cleared
                // at the top and was notified, so it shows no rows.
                noEventsText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any failure, such as a malformed day part reaching parseInt, stops the rest of the
            // redraw and is only printed.
            e.printStackTrace();
        }
    }

    private void applyTypefaces() {
        titleView.setTypeface(FontManager.getTitleTypeface());
        noEventsText.setTypeface(FontManager.getBodyTypeface());
        subtitleView.setTypeface(FontManager.getSubtitleTypeface());
        monthLabel.setTypeface(FontManager.getTitleTypeface());
    }

    /**
     * Order matters: setupViews sets the month and year that refreshCalendar reads, cached data is
     * drawn next, and the download is posted one second later on the calling thread's looper.
     */
    void initViews() {

        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyTypefaces();
        setupViews();

        refreshCalendar();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadEvents();
            }
        }, 1000);
    }

    private void setupViews() {
        titleView.setText(getString(R.string.menu_event));

        // Month and year come from the default-locale calendar at the moment the views are set up.
        calendar = Calendar.getInstance(Locale.getDefault());
        monthNumber = "" + (calendar.get(Calendar.MONTH) + 1);
        yearNumber = "" + calendar.get(Calendar.YEAR);

        monthLabel.setText(monthFormat.format(calendar.getTimeInMillis()));

        compactCalendar.setUseThreeLetterAbbreviation(false);
        compactCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        compactCalendar.setUseThreeLetterAbbreviation(true);

        calendarContainer.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        holidayList.setLayoutManager(layoutManager);

        // Taps on list rows reach EventItemClickListener through RecyclerItemTouchListener.
        holidayList.addOnItemTouchListener(new RecyclerItemTouchListener(context, new EventItemClickListener(this)));

        compactCalendar.setCurrentDayBackgroundColor(primaryColorValue);

        compactCalendar.setListener(new CalendarMonthListener(this));
    }

    void showPreviousMonth() {
        compactCalendar.scrollLeft();
    }

    void showNextMonth() {
        compactCalendar.scrollRight();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_event, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    /**
     * Downloads one month of events; startDate and endDate hold the year and month passed by
     * loadEvents, and the same pair keys the delete and the save in syncDatabase.
     */
    class EventSyncTask extends AsyncTask<String, String, String> {
        final EventCalendarFragment owner = EventCalendarFragment.this;

        String startDate = "", endDate = "";

        public EventSyncTask(String startDate, String endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", EventCalendarFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.eventListUrl);
            // Unlike the assignment screen, the analytics event name here is the endpoint path
            // itself.
            analytics.logEvent(TeacherAppConfig.eventListUrl, bundle);

            // Arguments fill eventListParams by position, ending with a fixed timestamp literal
            // and the md5 hash of the auth key.
            return downloadManager.postData(
                    TeacherAppConfig.eventListUrl,
                    String.format(TeacherAppConfig.eventListParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            endDate,
                            startDate,
                            "1900-01-01 00:00:00",
                            downloadManager.md5(sessionPrefs.getAuthKey())
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            if (isActive) loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (isActive) {
                try {

                    // The loader is hidden only while active; after a pause it stays visible.
                    loader.setVisibility(View.GONE);
                    JSONObject jResponse = new JSONObject(result);
                    Boolean isDeactive = jResponse.getBoolean("TeacherDeactive");

                    if (isDeactive == false) {
                        Boolean isSuccess = jResponse.getBoolean("Success");
                        if (isSuccess) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<EventCalendar>>() {
                            }.getType();

                            ArrayList<EventCalendar> refreshed = gson.fromJson(jResponse.getString("Result"), listType);
                            ArrayList<EventCalendar> deleted = gson.fromJson(jResponse.getString("DeleteResult"), listType);

                            // Deletions are applied before the new rows are saved for the same
                            // year and month.
                            syncDatabase.deleteEvents(deleted, startDate, endDate);
                            syncDatabase.saveEvents(refreshed, jResponse.getString("SyncDateTime"), startDate, endDate);

                            // The raw WeeklyOff string is stored under "Event" and read back by
                            // refreshCalendar through getWeeklyOff.
                            syncDatabase.saveWeeklyOff("Event", jResponse.getString("WeeklyOff"));

                            if (isActive) {
                                refreshCalendar();
                            }

                        } else {
                            String message = jResponse.getString("Message");

                            if (message.equals("Logout")) {
                                new Handler().postDelayed(new LogoutRedirectAlt(this), 0);
                            } else {
                                if (jResponse.getString("Message").equals("Access Denied")) {

                                } else {
                                    // Any failure message other than Logout or Access Denied still
                                    // stores WeeklyOff and redraws, so weekly offs refresh even
                                    // when no events are saved.
                                    syncDatabase.saveWeeklyOff("Event", jResponse.getString("WeeklyOff"));

                                    if (isActive) {
                                        refreshCalendar();
                                    }
                                }
                            }

                        }

                    } else {
                        // A deactivated teacher loses the stored session and is sent to the login
                        // screen, and the host activity is closed.
                        sessionPrefs.clearSession();
                        Intent login = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(login);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Set after every response, whether or not the fragment was active or the reply
            // parsed.
            isLoading = true;
        }
    }
}
