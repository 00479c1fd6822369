/*
 * Shows the teacher's monthly food menu as coloured events on a CompactCalendarView, with a list
 * of dishes grouped by date. initViews sets fonts and points the calendar at the current month,
 * fills it from the local sync database while resumed, and posts a ReloadRunnable2 one second
 * later. refresh starts a FoodSyncTask when the API client is connected and needsFetch is set;
 * otherwise it repopulates from the database. The task posts the month and year to the food
 * service, stores the returned foods, deletions and weekly offs, and calls populateCalendar again.
 * isResumed, toggled by onResume and onPause, keeps results that arrive while paused from touching
 * the UI.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Color;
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
import com.dorlera.schoolmanagement.teacher.adapter.FoodAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Food;
import com.dorlera.schoolmanagement.teacher.model.Holiday;
import com.dorlera.schoolmanagement.teacher.model.MixFood;
import com.dorlera.schoolmanagement.teacher.model.MixFoodItem;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodFragment extends ThemedFragment {
    View rootView;
    private FirebaseAnalytics analytics;

    /**
     * Shared date cursor: setupCalendar sets it to now, and populateCalendar moves its day of
     * month to place each food event, so its year and month decide where events land.
     */
    Calendar calendar;
    String filterText = "";
    TextView titleText, emptyText, monthText, dateText;
    LinearLayout mainLayout;
    SpinKitView loader;
    /**
     * Read by refresh to choose between a network fetch and a local repopulate; FoodSyncTask sets
     * it back to true when it finishes.
     */
    Boolean needsFetch = true;
    /**
     * Starts true, so code that runs before the first onResume still updates the UI; while it is
     * false, FoodSyncTask results are not shown.
     */
    Boolean isResumed = true;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Locale.US pins digits and month names whatever the device locale; the ISO form feeds
     * selectedDate and the long form the date header.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    List<Food> foods = new ArrayList<>();
    ArrayList<Holiday> holidays = new ArrayList<>();
    /**
     * Month number as text with no leading zero, e.g. "3" for March, as setupCalendar builds it;
     * populateCalendar therefore also tries "0" + month when matching date parts.
     */
    String month = "";
    String year = "";
    /**
     * Static, so one value is shared by all instances; it starts as today in ISO form and is
     * passed to each new FoodAdapter.
     */
    public static String selectedDate;
    RecyclerView foodList;
    FoodAdapter foodAdapter;
    CompactCalendarView calendarView;
    ImageView previousArrow, nextArrow;

    public FoodFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_food, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

    /**
     * Expects emptyText, monthText, dateText, mainLayout, calendarView and foodList to be assigned
     * already, since only the title and loader are looked up here. setupCalendar must run before
     * populateCalendar, which needs month and year.
     */
    void initViews() {

        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyTypefaces();
        setupCalendar();

        if (isResumed)
            populateCalendar();

        new Handler().postDelayed(new ReloadRunnable2(this), 1000);
    }

    private void applyTypefaces() {
        titleText.setTypeface(settings.getPrimaryFont());
        emptyText.setTypeface(settings.getSecondaryFont());
        monthText.setTypeface(settings.getTertiaryFont());
        dateText.setTypeface(settings.getPrimaryFont());
    }

    final void refresh() {
        // Does nothing when offline, leaving whatever the calendar already shows.
        if (apiClient.isConnected()) {
            if (needsFetch)
                new FoodSyncTask(year, month).execute();
            else
                populateCalendar();
        }
    }

    /**
     * Takes month and year from the device's current date; Calendar.MONTH is zero based, hence the
     * + 1. It starts with the main layout hidden and attaches CalendarDateListener to the view.
     */
    private void setupCalendar() {
        titleText.setText(getString(R.string.menu_food));
        calendar = Calendar.getInstance(Locale.getDefault());
        month = (calendar.get(Calendar.MONTH) + 1) + "";
        year = calendar.get(Calendar.YEAR) + "";
        selectedDate = isoDateFormat.format(calendar.getTime());
        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        // Of the two abbreviation calls, only this last one stays in effect.
        calendarView.setUseThreeLetterAbbreviation(true);
        mainLayout.setVisibility(View.GONE);
        dateText.setText(displayDateFormat.format(calendar.getTimeInMillis()));
        layoutManager = new LinearLayoutManager(getActivity());
        //Set the current day marker to the theme primary color
        calendarView.setCurrentDayBackgroundColor(primaryColorValue);
        calendarView.setListener(new CalendarDateListener(this));
    }

    /**
     * Rebuilds everything from syncDatabase for the fragment's year and month: holiday days,
     * weekly offs, one coloured event per food, and the grouped list handed to a new FoodAdapter.
     */
    final void populateCalendar() {
        foods.clear();
        foods.addAll(syncDatabase.getFoods(year, month));
        holidays.clear();
        // The list is replaced, not refilled, so the clear above only empties the old list.
        holidays = syncDatabase.getHolidays(year, month);
        int holidayCount = 0;
        // The first pass only counts this month's holiday days to size the array. Both passes must
        // apply the same filters (non-empty from date, matching month), or days[count] runs past
        // the end or leaves trailing zeros.
        for (int i = 0; i < holidays.size(); i++) {
            if (!holidays.get(i).getTeacherHolidayFromDate().equals("")) {
                List<String> daylist = AppUtils.getDatesBetween(
                        holidays.get(i).getTeacherHolidayFromDate(),
                        holidays.get(i).getTeacherHolidayToDate());
                for (int j = 0; j < daylist.size(); j++) {
                    // Dates are split on "-", with part 1 as month and part 2 as day. For month
                    // "3", "03" and "3" both match; for month "10", only "10" matches. Days of a
                    // range that fall in another month are skipped.
                    String monNum = daylist.get(j).split("-")[1];
                    if (monNum.equals("0" + month) || monNum.equals(month)) {
                        holidayCount++;
                    }
                }
            }
        }

        int[] days = new int[holidayCount];
        int count = 0;
        for (int i = 0; i < holidays.size(); i++) {
            if (!holidays.get(i).getTeacherHolidayFromDate().equals("")) {
                List<String> daylist = AppUtils.getDatesBetween(
                        holidays.get(i).getTeacherHolidayFromDate(),
                        holidays.get(i).getTeacherHolidayToDate());
                for (int j = 0; j < daylist.size(); j++) {
                    String day = daylist.get(j);
                    if (day.split("-")[1].equals("0" + month) || day.split("-")[1].equals(month)) {
                        // Stores the day of month, e.g. 7 for a date ending in "-07".
                        days[count] = Integer.parseInt(day.split("-")[2]);
                        count++;
                    }
                }
            }
        }
        calendarView.setHolidays(days);

        emptyText.setVisibility(View.GONE);

        // Weekly offs that FoodSyncTask stored under "Food"; when none are stored, the view keeps
        // its previous setting.
        String[] weeklyOff=syncDatabase.getWeeklyOff("Food");
        if (weeklyOff!=null)
            calendarView.setWeeklyOff(weeklyOff);
        // Old events are removed first so repeated populates do not stack copies.
        calendarView.removeAllEvents();
        for (int i = 0; i < foods.size(); i++) {
            // Only the day changes here, so each event takes calendar's current year, month and
            // time of day together with the food's day.
            calendar.set(Calendar.DAY_OF_MONTH,
                    Integer.parseInt(foods.get(i).getFoodDate().split("-")[2]));
            // A blank colour falls back to the colorText resource; any other value goes to
            // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
            if(foods.get(i).getFoodColor().trim().equals("")){
                com.github.sundeepk.compactcalendarview.domain.Event ev = new com.github.sundeepk.compactcalendarview.domain.Event(
                        android.support.v4.content.ContextCompat.getColor(context,R.color.colorText),
                        calendar.getTimeInMillis());
                calendarView.addEvent(ev);
            }else {
                com.github.sundeepk.compactcalendarview.domain.Event ev = new com.github.sundeepk.compactcalendarview.domain.Event(
                        Color.parseColor(foods.get(i).getFoodColor().trim()),
                        calendar.getTimeInMillis());
                calendarView.addEvent(ev);
            }
        }

        // Groups foods by exact date string, keeping dates in first-seen order and items in source
        // order: A on d1, B on d2 and C on d1 give [d1: A, C] and [d2: B].
        List<MixFood> mixFoods=new ArrayList<>();
        for(int i=0;i<foods.size();i++){
            // An empty list goes straight to a new group, which is also what the search would lead
            // to.
            if(mixFoods.size()!=0){
                Boolean foodExist=false;
                int foodsPos=0;
                for(int j=0;j<mixFoods.size();j++){
                    if(foods.get(i).getFoodDate().equals(mixFoods.get(j).getFoodDate())){
                        foodExist=true;
                        foodsPos=j;
                        break;
                    }
                }
                // Copies the group's items into a new list, appends this dish and stores the group
                // back at the same position.
                if(foodExist){
                    List<MixFoodItem> items=new ArrayList<>();
                    MixFoodItem item=new MixFoodItem();
                    item.setFoodId(foods.get(i).getFoodId());
                    item.setFoodDetailsId(foods.get(i).getFoodDetailsId());
                    item.setFoodName(foods.get(i).getFoodName());
                    item.setFoodColor(foods.get(i).getFoodColor().trim());
                    MixFood mixFood=mixFoods.get(foodsPos);
                    items.addAll(mixFood.getMixFoodItems());
                    items.add(item);
                    mixFood.setMixFoodItems(items);
                    mixFoods.set(foodsPos,mixFood);
                }else{
                    MixFood mixFood=new MixFood();
                    List<MixFoodItem> items=new ArrayList<>();
                    mixFood.setFoodDate(foods.get(i).getFoodDate());

                    MixFoodItem item=new MixFoodItem();
                    item.setFoodId(foods.get(i).getFoodId());
                    item.setFoodDetailsId(foods.get(i).getFoodDetailsId());
                    item.setFoodName(foods.get(i).getFoodName());
                    item.setFoodColor(foods.get(i).getFoodColor().trim());
                    items.add(item);
                    mixFood.setMixFoodItems(items);
                    mixFoods.add(mixFood);
                }
            }else{
                MixFood mixFood=new MixFood();
                List<MixFoodItem> items=new ArrayList<>();
                mixFood.setFoodDate(foods.get(i).getFoodDate());

                MixFoodItem item=new MixFoodItem();
                item.setFoodId(foods.get(i).getFoodId());
                item.setFoodDetailsId(foods.get(i).getFoodDetailsId());
                item.setFoodName(foods.get(i).getFoodName());
                item.setFoodColor(foods.get(i).getFoodColor().trim());
                items.add(item);
                mixFood.setMixFoodItems(items);
                mixFoods.add(mixFood);
            }
        }

        //Populate the listview
        foodAdapter = new FoodAdapter(getActivity(), mixFoods,selectedDate);
        // A new adapter is built on every populate, so selectedDate is read again each time; the
        // same layout manager instance is reused.
        foodList.setAdapter(foodAdapter);
        foodList.setLayoutManager(layoutManager);
    }

    void showPreviousMonth() {
        // Only scrolls the calendar view; nothing here reloads foods.
        calendarView.scrollLeft();
    }

    void showNextMonth() {
        calendarView.scrollRight();
    }

    /**
     * Its own year and month, fixed at construction, shadow the fragment's fields, so the request
     * and the saved rows use the month the task started for; populateCalendar still reads the
     * fragment's fields.
     */
    class FoodSyncTask extends AsyncTask<String, String, String> {
        final FoodFragment fragment = FoodFragment.this;
        String month, year;

        public FoodSyncTask(String year,
                            String month) {
            this.year = year;
            this.month = month;
        }

        @Override
        protected String doInBackground(String... args) {

            // Logs an analytics event named after the food endpoint, carrying this screen's class
            // name and the full service URL, before the request.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", FoodFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.foodsUrl);
            analytics.logEvent(TeacherAppConfig.foodsUrl, bundle);

            // Arguments must follow foodsParams' placeholder order: school id, user id, month,
            // year, a fixed timestamp string and the MD5 of the stored password. The raw response
            // goes to onPostExecute.
            return downloadManager.postData(TeacherAppConfig.foodsUrl,
                    String.format(
                            TeacherAppConfig.foodsParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getUserId(),
                            month,
                            year,
                            "1900-01-01 00:00:00",
                            downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown only while the fragment is resumed.
            if (isResumed)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String fd) {
            // Nothing is parsed or saved while paused, so a response that arrives then is dropped.
            if (isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(fd);
                    if (jsonObject.getBoolean("Success")) {

                        Gson gson = new Gson();
                        // One type token serves both the food list and the deleted list, since
                        // both are JSON arrays of Food.
                        Type foodListType = new FoodTypeToken(this).getType();
                        ArrayList<Food> foodList = gson.fromJson(
                                jsonObject.getString("ResultFood"),
                                foodListType);

                        ArrayList<Food> foodDeletedList = gson
                                .fromJson(jsonObject.getString("ResultDeleteFood"),
                                        foodListType);

                        // Deletions, new rows and the server's sync time are saved together for
                        // this task's year and month before the UI is rebuilt from the database.
                        syncDatabase.saveFoods(foodDeletedList, foodList, jsonObject.getString("SyncDateTime"), year, month);
                        syncDatabase.saveWeeklyOff("Food", jsonObject.getString("WeeklyOff"));

                        if (isResumed) {
                            populateCalendar();
                        }
                    } else {
                        // On failure, "Logout" posts FoodLogoutRunnable to the main thread at
                        // once, "Access Denied" changes nothing, and any other message still
                        // stores the returned weekly offs and redraws from cached data.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new FoodLogoutRunnable(this),0);
                        } else {
                            if (!jsonObject.getString("Message").equals("Access Denied")) {
                                syncDatabase.saveWeeklyOff("Food", jsonObject.getString("WeeklyOff"));
                                if (isResumed) {
                                    populateCalendar();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed or missing field stops processing, but rows saved before the
                    // exception stay saved, e.g. foods saved before a missing WeeklyOff key.
                    e.printStackTrace();
                }
            }
            // Runs whether or not the fragment was resumed, so the next refresh fetches again.
            needsFetch = true;
        }

    }
}
