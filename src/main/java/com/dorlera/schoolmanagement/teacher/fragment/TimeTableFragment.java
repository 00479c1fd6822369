/*
 * Shows a teacher's weekly timetable as a seven-day grid, either for the teacher or for one class
 * division chosen through the fragment arguments. A cached copy is drawn at once in the teacher
 * mode, then a network fetch runs one second later on a background AsyncTask. The teacher-mode
 * task saves the response and redraws from the store; the class-mode task draws the response
 * directly without saving it. Both drawing paths turn each day's list into rows padded to the
 * longest day and hand seven lists to TimeTableAdapter. The isResumed and isLoading flags guard
 * view access after pause and stop overlapping requests.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorlera.schoolmanagement.teacher.adapter.TimeTableAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.TimeTable;
import com.dorlera.schoolmanagement.teacher.model.TimeTableResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that fills a RecyclerView with timetable rows and handles refresh, session expiry and
 * deactivation replies from the timetable services.
 */
public class TimeTableFragment extends BaseFragment2 {


    /**
     * Per-day divider views; each one is hidden along with its day header when that day has no
     * entries, and all are shown again by showAllDays before each redraw.
     */
    LinearLayout mondayDivider, tuesdayDivider, wednesdayDivider, thursdayDivider, fridayDivider, saturdayDivider, sundayDivider;
    TextView tuesdayLabel, wednesdayLabel, thursdayLabel, fridayLabel, saturdayLabel, sundayLabel;

    /**
     * Per-day column headers; their visibility follows the same rule as the dividers, so a day
     * with an empty list gets no visible column.
     */
    LinearLayout mondayHeader, tuesdayHeader, wednesdayHeader, thursdayHeader, fridayHeader, saturdayHeader, sundayHeader, headerRow;

    /**
     * Text views styled in applyTypefaces; emptyMessageView is shown whenever there is no data or
     * the longest day has zero entries.
     */
    TextView pageTitleView, emptyMessageView, subtitleView, periodLabel, mondayLabel;

    RecyclerView recyclerView;

    /**
     * Loader looked up from the host activity rather than this fragment's layout; it is shown only
     * while a fetch task is running and the fragment is resumed.
     */
    SpinKitView loadingIndicator;

    /**
     * Pull-to-refresh container; every completed fetch turns off its spinner, whether the reply
     * succeeded or failed.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * contentLayout wraps the grid and is hidden when there are no periods; placeholderLayout is
     * hidden once the list is set up.
     */
    LinearLayout placeholderLayout, contentLayout;

    View rootView;

    LinearLayoutManager layoutManager;
    TimeTableAdapter timeTableAdapter;

    private FirebaseAnalytics analytics;

    /**
     * Last parsed timetable, replaced on every redraw from either the stored copy or a class-mode
     * response.
     */
    private TimeTable timeTable;
    /**
     * isLoading is true when no fetch is running: fetchTimeTable clears it before starting a task
     * and each task sets it back at the end of onPostExecute. isResumed mirrors onResume/onPause
     * and is checked before any view work, since task results can arrive after the fragment is
     * paused.
     */
    Boolean isLoading = true, isResumed = true;

    /**
     * Filled from the fragment arguments in onCreateView; an empty classDivisionId selects the
     * teacher's own timetable, any other value selects the class timetable.
     */
    String className = "", divisionName = "", classDivisionId = "";

    /**
     * Sets up views and starts loading, so it needs onCreateView to have run first; otherwise
     * classDivisionId is still empty and the teacher mode is always chosen.
     */
    void initViews() {

        pageTitleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loadingIndicator = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        // Kept hidden until a fetch task's onPreExecute shows it.
        loadingIndicator.setVisibility(View.GONE);

        contentLayout.setBackgroundColor(primaryColorValue);

        applyTypefaces();

        setupRecyclerView();

        // Only the teacher's own timetable is stored locally, so the cached copy is drawn only in
        // that mode; class mode shows nothing until the network reply arrives.
        if (classDivisionId.equals("")) {
            loadCachedTimeTable();
        }

        //fetch updated time table
        Handler handler = new Handler();
        // The fetch is posted on a Handler bound to the calling thread's looper and runs about
        // 1000 ms later, after the cached grid has been drawn; fetchTimeTable rechecks isResumed,
        // so a fragment paused in that second makes no request.
        handler.postDelayed(new Runnable() {
            public void run() {
                fetchTimeTable();
            }
        }, 1000);
    }

    /**
     * Applies the shared label typeface to the period column and all seven day labels, and
     * separate typefaces to the empty message and subtitle.
     */
    private void applyTypefaces() {
        emptyMessageView.setTypeface(FontManager.getMessageTypeface());
        subtitleView.setTypeface(FontManager.getTitleTypeface());

        periodLabel.setTypeface(FontManager.getLabelTypeface());
        mondayLabel.setTypeface(FontManager.getLabelTypeface());

        tuesdayLabel.setTypeface(FontManager.getLabelTypeface());
        wednesdayLabel.setTypeface(FontManager.getLabelTypeface());
        thursdayLabel.setTypeface(FontManager.getLabelTypeface());
        fridayLabel.setTypeface(FontManager.getLabelTypeface());
        saturdayLabel.setTypeface(FontManager.getLabelTypeface());
        sundayLabel.setTypeface(FontManager.getLabelTypeface());
    }

    /**
     * Shows the list instead of the placeholder and gives it a vertical linear layout; the adapter
     * is attached later, by each redraw.
     */
    private void setupRecyclerView() {

        placeholderLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The list's own size does not change with its content, so RecyclerView can skip relayout
        // of the parent when items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Pull-to-refresh events go to RefreshListener2, which is given this fragment.
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));
    }


    /**
     * Marks the fragment as able to update its views again; data dropped while paused is not
     * redrawn here, only by the next load or fetch.
     */
    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;
    }

    /**
     * From here on, task results and redraws return without touching views until onResume runs
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();

        isResumed = false;
    }

    /**
     * Inflates the layout and reads the three optional string arguments, each defaulting to empty
     * when absent.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_time_table, container, false);

        // Analytics instance used by both fetch tasks to log a TimeTable_Screen event before each
        // request.
        analytics = FirebaseAnalytics.getInstance(getContext());

        // ClassName and DivisionName are stored but only classDivisionId steers which service is
        // called.
        Bundle arguments = getArguments();
        classDivisionId = arguments.getString("ClassDivisionId", "");
        className = arguments.getString("ClassName", "");
        divisionName = arguments.getString("DivisionName", "");

        return rootView;
    }


    /**
     * Draws the grid from the locally stored timetable JSON; this is also the path used after the
     * teacher-mode task saves a fresh reply. Any exception, including a JSON parse error or a
     * missing day list, is caught and printed, leaving the views as they were.
     */
    private void loadCachedTimeTable() {
        try {
            // Returns early when paused so that no view is touched after onPause.
            if (!isResumed) {
                return;
            }

            // The empty message is hidden first and shown again only if the stored data is empty
            // or has no periods.
            if (emptyMessageView != null) {
                emptyMessageView.setVisibility(View.GONE);
            }

            Gson gson = new Gson();
            // An empty string from the store means nothing has been saved yet and leads to the
            // empty-message branch below.
            String storedData = syncDatabase.getTimeTable();

            if (!storedData.equalsIgnoreCase("") && isResumed) {
                timeTable = gson.fromJson(storedData, TimeTable.class);

                // Resets every day column to visible, because an earlier redraw may have hidden
                // days that now have entries; empty days are hidden again below.
                showAllDays();

                // Row count is the longest day's list size. Example: Monday 7, Tuesday 6, Saturday
                // 4, Sunday 0 and the rest 7 gives 7 rows, and every non-empty day is padded to 7
                // entries.
                int NoOfPeriods = findMax(new int[]{ timeTable.ResultMonday.size(),
                        timeTable.ResultTuesday.size(),
                        timeTable.ResultWednesday.size(),
                        timeTable.ResultThursday.size(),
                        timeTable.ResultFriday.size(),
                        timeTable.ResultSaturday.size(),
                        timeTable.ResultSunday.size() });

                // With zero rows every day is empty, so the grid is hidden and only the message is
                // shown; the loops below then build seven empty lists.
                if (NoOfPeriods > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.VISIBLE);
                }

                // Monday's column; the same steps are repeated for each day below.
                ArrayList<TimeTableResult> timeTableListMonday = new ArrayList<>();

                // A day with no entries keeps an empty list and has its header and divider hidden,
                // instead of being padded.
                if (timeTable.ResultMonday.size() > 0) {
                    // Period numbers start at 1 and advance only for real lessons. Example: Maths,
                    // Break, Science yields 1, 2, 2, since the number is taken before the
                    // increment and Break does not increase it.
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultMonday = null;

                        // Indexes past the end of this day's list become filler rows, so every
                        // non-empty day ends with exactly NoOfPeriods entries and rows line up
                        // across columns.
                        if (timeTable.ResultMonday.size() > i) {
                            timeTableResultMonday = new TimeTableResult(timeTable.ResultMonday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultMonday.get(i).TimeSlot,
                                    timeTable.ResultMonday.get(i).Subject,
                                    timeTable.ResultMonday.get(i).Teacher,
                                    timeTable.ResultMonday.get(i).Class,
                                    timeTable.ResultMonday.get(i).Division
                            );

                            // Subject text is compared ignoring case, so "break" or "Zero Period"
                            // also leave the period number unchanged.
                            if (!timeTable.ResultMonday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultMonday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            // Filler row: dashes for the first five fields and empty strings for
                            // the class and division.
                            timeTableResultMonday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListMonday.add(timeTableResultMonday);
                    }
                } else {
                    // Columns hidden here stay hidden until showAllDays runs at the start of the
                    // next redraw.
                    mondayHeader.setVisibility(View.GONE);
                    mondayDivider.setVisibility(View.GONE);
                }


                // Tuesday column; built the same way as Monday, numbering from 1 again.
                ArrayList<TimeTableResult> timeTableListTuesday = new ArrayList<>();

                if (timeTable.ResultTuesday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultTuesday = null;

                        if (timeTable.ResultTuesday.size() > i) {
                            timeTableResultTuesday = new TimeTableResult(timeTable.ResultTuesday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultTuesday.get(i).TimeSlot,
                                    timeTable.ResultTuesday.get(i).Subject,
                                    timeTable.ResultTuesday.get(i).Teacher,
                                    timeTable.ResultTuesday.get(i).Class,
                                    timeTable.ResultTuesday.get(i).Division
                            );
                            if (!timeTable.ResultTuesday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultTuesday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultTuesday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListTuesday.add(timeTableResultTuesday);
                    }
                } else {
                    tuesdayHeader.setVisibility(View.GONE);
                    tuesdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListWednesday = new ArrayList<>();

                if (timeTable.ResultWednesday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultWednesday = null;

                        if (timeTable.ResultWednesday.size() > i) {
                            timeTableResultWednesday = new TimeTableResult(timeTable.ResultWednesday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultWednesday.get(i).TimeSlot,
                                    timeTable.ResultWednesday.get(i).Subject,
                                    timeTable.ResultWednesday.get(i).Teacher,
                                    timeTable.ResultWednesday.get(i).Class,
                                    timeTable.ResultWednesday.get(i).Division
                            );
                            if (!timeTable.ResultWednesday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultWednesday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultWednesday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListWednesday.add(timeTableResultWednesday);
                    }
                } else {
                    wednesdayHeader.setVisibility(View.GONE);
                    wednesdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListThursday = new ArrayList<>();

                if (timeTable.ResultThursday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultThursday = null;

                        if (timeTable.ResultThursday.size() > i) {
                            timeTableResultThursday = new TimeTableResult(timeTable.ResultThursday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultThursday.get(i).TimeSlot,
                                    timeTable.ResultThursday.get(i).Subject,
                                    timeTable.ResultThursday.get(i).Teacher,
                                    timeTable.ResultThursday.get(i).Class,
                                    timeTable.ResultThursday.get(i).Division
                            );
                            if (!timeTable.ResultThursday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultThursday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultThursday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListThursday.add(timeTableResultThursday);
                    }
                } else {
                    thursdayHeader.setVisibility(View.GONE);
                    thursdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListFriday = new ArrayList<>();

                if (timeTable.ResultFriday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultFriday = null;

                        if (timeTable.ResultFriday.size() > i) {
                            timeTableResultFriday = new TimeTableResult(timeTable.ResultFriday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultFriday.get(i).TimeSlot,
                                    timeTable.ResultFriday.get(i).Subject,
                                    timeTable.ResultFriday.get(i).Teacher,
                                    timeTable.ResultFriday.get(i).Class,
                                    timeTable.ResultFriday.get(i).Division
                            );
                            if (!timeTable.ResultFriday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultFriday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultFriday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListFriday.add(timeTableResultFriday);
                    }
                } else {
                    fridayHeader.setVisibility(View.GONE);
                    fridayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListSaturday = new ArrayList<>();

                if (timeTable.ResultSaturday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultSaturday = null;

                        if (timeTable.ResultSaturday.size() > i) {
                            timeTableResultSaturday = new TimeTableResult(timeTable.ResultSaturday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultSaturday.get(i).TimeSlot,
                                    timeTable.ResultSaturday.get(i).Subject,
                                    timeTable.ResultSaturday.get(i).Teacher,
                                    timeTable.ResultSaturday.get(i).Class,
                                    timeTable.ResultSaturday.get(i).Division
                            );
                            if (!timeTable.ResultSaturday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultSaturday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultSaturday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListSaturday.add(timeTableResultSaturday);
                    }
                } else {
                    saturdayHeader.setVisibility(View.GONE);
                    saturdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListSunday = new ArrayList<>();

                if (timeTable.ResultSunday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultSunday = null;

                        if (timeTable.ResultSunday.size() > i) {
                            timeTableResultSunday = new TimeTableResult(timeTable.ResultSunday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultSunday.get(i).TimeSlot,
                                    timeTable.ResultSunday.get(i).Subject,
                                    timeTable.ResultSunday.get(i).Teacher,
                                    timeTable.ResultSunday.get(i).Class,
                                    timeTable.ResultSunday.get(i).Division
                            );
                            if (!timeTable.ResultSunday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultSunday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultSunday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListSunday.add(timeTableResultSunday);
                    }
                } else {
                    sundayHeader.setVisibility(View.GONE);
                    sundayDivider.setVisibility(View.GONE);
                }


                // The adapter is replaced, not updated, and only while resumed; it receives all
                // seven lists and the row count.
                if (isResumed) {
                    timeTableAdapter = new TimeTableAdapter(getActivity(), timeTableListMonday, timeTableListTuesday, timeTableListWednesday, timeTableListThursday, timeTableListFriday, timeTableListSaturday, timeTableListSunday, NoOfPeriods);
                    recyclerView.setAdapter(timeTableAdapter);
                }
            } else {
                // No stored data: the grid is hidden while resumed and the empty message is shown.
                if (isResumed) {
                    contentLayout.setVisibility(View.GONE);
                }
                emptyMessageView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any failure in parsing or drawing ends here, so a partly updated grid can remain on
            // screen.
            e.printStackTrace();
        }
    }


    /**
     * Draws the grid straight from a class-mode service reply without storing it. It follows the
     * same steps as loadCachedTimeTable, except that the class column comes from getClassName()
     * and the division field is always empty.
     */
    private void populateTimeTable(String result) {

        try {

            if (!isResumed) {
                return;
            }

            if (emptyMessageView != null) {
                emptyMessageView.setVisibility(View.GONE);
            }

            Gson gson = new Gson();

            // An empty reply string takes the empty-message branch; a null reply throws and is
            // caught below.
            if (!result.equalsIgnoreCase("") && isResumed) {
                // The service reply itself is parsed as a TimeTable, so its day lists must use the
                // same keys as the stored JSON.
                timeTable = gson.fromJson(result, TimeTable.class);

                showAllDays();

                int NoOfPeriods = findMax(new int[]{ timeTable.ResultMonday.size(),
                        timeTable.ResultTuesday.size(),
                        timeTable.ResultWednesday.size(),
                        timeTable.ResultThursday.size(),
                        timeTable.ResultFriday.size(),
                        timeTable.ResultSaturday.size(),
                        timeTable.ResultSunday.size() });

                if (NoOfPeriods > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    emptyMessageView.setVisibility(View.VISIBLE);
                }

                ArrayList<TimeTableResult> timeTableListMonday = new ArrayList<>();

                if (timeTable.ResultMonday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultMonday = null;

                        if (timeTable.ResultMonday.size() > i) {
                            // Class text comes from getClassName() and the division is left empty,
                            // unlike the cached path, which passes the Class and Division fields
                            // separately.
                            timeTableResultMonday = new TimeTableResult(timeTable.ResultMonday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultMonday.get(i).TimeSlot,
                                    timeTable.ResultMonday.get(i).Subject,
                                    timeTable.ResultMonday.get(i).Teacher,
                                    timeTable.ResultMonday.get(i).getClassName(),
                                    ""
                            );

                            if (!timeTable.ResultMonday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultMonday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultMonday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListMonday.add(timeTableResultMonday);
                    }
                } else {
                    mondayHeader.setVisibility(View.GONE);
                    mondayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListTuesday = new ArrayList<>();

                if (timeTable.ResultTuesday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultTuesday = null;

                        if (timeTable.ResultTuesday.size() > i) {
                            timeTableResultTuesday = new TimeTableResult(timeTable.ResultTuesday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultTuesday.get(i).TimeSlot,
                                    timeTable.ResultTuesday.get(i).Subject,
                                    timeTable.ResultTuesday.get(i).Teacher,
                                    timeTable.ResultTuesday.get(i).getClassName(),
                                    ""
                            );
                            if (!timeTable.ResultTuesday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultTuesday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultTuesday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListTuesday.add(timeTableResultTuesday);
                    }
                } else {
                    tuesdayHeader.setVisibility(View.GONE);
                    tuesdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListWednesday = new ArrayList<>();

                if (timeTable.ResultWednesday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultWednesday = null;

                        if (timeTable.ResultWednesday.size() > i) {
                            timeTableResultWednesday = new TimeTableResult(timeTable.ResultWednesday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultWednesday.get(i).TimeSlot,
                                    timeTable.ResultWednesday.get(i).Subject,
                                    timeTable.ResultWednesday.get(i).Teacher,
                                    timeTable.ResultWednesday.get(i).getClassName(),
                                    ""
                            );
                            if (!timeTable.ResultWednesday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultWednesday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultWednesday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListWednesday.add(timeTableResultWednesday);
                    }
                } else {
                    wednesdayHeader.setVisibility(View.GONE);
                    wednesdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListThursday = new ArrayList<>();

                if (timeTable.ResultThursday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultThursday = null;

                        if (timeTable.ResultThursday.size() > i) {
                            timeTableResultThursday = new TimeTableResult(timeTable.ResultThursday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultThursday.get(i).TimeSlot,
                                    timeTable.ResultThursday.get(i).Subject,
                                    timeTable.ResultThursday.get(i).Teacher,
                                    timeTable.ResultThursday.get(i).getClassName(),
                                    ""
                            );
                            if (!timeTable.ResultThursday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultThursday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultThursday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListThursday.add(timeTableResultThursday);
                    }
                } else {
                    thursdayHeader.setVisibility(View.GONE);
                    thursdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListFriday = new ArrayList<>();

                if (timeTable.ResultFriday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultFriday = null;

                        if (timeTable.ResultFriday.size() > i) {
                            timeTableResultFriday = new TimeTableResult(timeTable.ResultFriday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultFriday.get(i).TimeSlot,
                                    timeTable.ResultFriday.get(i).Subject,
                                    timeTable.ResultFriday.get(i).Teacher,
                                    timeTable.ResultFriday.get(i).getClassName(),
                                    ""
                            );
                            if (!timeTable.ResultFriday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultFriday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultFriday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListFriday.add(timeTableResultFriday);
                    }
                } else {
                    fridayHeader.setVisibility(View.GONE);
                    fridayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListSaturday = new ArrayList<>();

                if (timeTable.ResultSaturday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultSaturday = null;

                        if (timeTable.ResultSaturday.size() > i) {
                            timeTableResultSaturday = new TimeTableResult(timeTable.ResultSaturday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultSaturday.get(i).TimeSlot,
                                    timeTable.ResultSaturday.get(i).Subject,
                                    timeTable.ResultSaturday.get(i).Teacher,
                                    timeTable.ResultSaturday.get(i).getClassName(),
                                    ""
                            );
                            if (!timeTable.ResultSaturday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultSaturday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultSaturday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListSaturday.add(timeTableResultSaturday);
                    }
                } else {
                    saturdayHeader.setVisibility(View.GONE);
                    saturdayDivider.setVisibility(View.GONE);
                }


                ArrayList<TimeTableResult> timeTableListSunday = new ArrayList<>();

                if (timeTable.ResultSunday.size() > 0) {
                    int PeriodCount = 1;
                    for (int i = 0; i < NoOfPeriods; i++) {

                        TimeTableResult timeTableResultSunday = null;

                        if (timeTable.ResultSunday.size() > i) {
                            timeTableResultSunday = new TimeTableResult(timeTable.ResultSunday.get(i).Day,
                                    String.valueOf(PeriodCount),
                                    timeTable.ResultSunday.get(i).TimeSlot,
                                    timeTable.ResultSunday.get(i).Subject,
                                    timeTable.ResultSunday.get(i).Teacher,
                                    timeTable.ResultSunday.get(i).getClassName(),
                                    ""
                            );
                            if (!timeTable.ResultSunday.get(i).Subject.equalsIgnoreCase("Break") &&
                                    !timeTable.ResultSunday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                PeriodCount += 1;
                            }
                        } else {
                            timeTableResultSunday = new TimeTableResult("-", "-", "-", "-", "-", "", "");
                        }

                        timeTableListSunday.add(timeTableResultSunday);
                    }
                } else {
                    sundayHeader.setVisibility(View.GONE);
                    sundayDivider.setVisibility(View.GONE);
                }

                // Same adapter replacement as the cached path, and also skipped when paused.
                if (isResumed) {
                    timeTableAdapter = new TimeTableAdapter(getActivity(), timeTableListMonday, timeTableListTuesday, timeTableListWednesday, timeTableListThursday, timeTableListFriday, timeTableListSaturday, timeTableListSunday, NoOfPeriods);
                    recyclerView.setAdapter(timeTableAdapter);
                }
            } else {
                if (isResumed) {
                    contentLayout.setVisibility(View.GONE);
                }
                emptyMessageView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at most one fetch at a time: nothing happens while paused, offline or while a
     * previous task is still running. The chosen task clears the pull-to-refresh spinner and
     * restores isLoading when it finishes.
     */
    final void fetchTimeTable() {

        if (!isResumed) {
            return;
        }

        // When no network is reported, the call returns without changing isLoading, so a later
        // call can still start a fetch.
        if (networkChecker.isNetworkAvailable()) {
            if (isLoading) {

                // Cleared before execute so a second call, such as a pull-to-refresh during the
                // delayed first fetch, does nothing until the running task restores it.
                isLoading = false;

                if (isResumed) {
                    // Empty id selects the teacher-mode sync task, which saves the reply; any
                    // other id selects the class task, which draws the reply without saving.
                    if (classDivisionId.equals("")) {
                        new TimeTableSyncTask().execute();
                    } else {
                        new ClassTimeTableTask().execute();
                    }
                }
            }
        }
    }

    /**
     * Makes all seven headers and dividers visible; each redraw calls it before hiding the empty
     * days again.
     */
    private void showAllDays() {
        mondayHeader.setVisibility(View.VISIBLE);
        mondayDivider.setVisibility(View.VISIBLE);
        tuesdayHeader.setVisibility(View.VISIBLE);
        tuesdayDivider.setVisibility(View.VISIBLE);
        wednesdayHeader.setVisibility(View.VISIBLE);
        wednesdayDivider.setVisibility(View.VISIBLE);
        thursdayHeader.setVisibility(View.VISIBLE);
        thursdayDivider.setVisibility(View.VISIBLE);
        fridayHeader.setVisibility(View.VISIBLE);
        fridayDivider.setVisibility(View.VISIBLE);
        saturdayHeader.setVisibility(View.VISIBLE);
        saturdayDivider.setVisibility(View.VISIBLE);
        sundayHeader.setVisibility(View.VISIBLE);
        sundayDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the largest value in the array; with the seven non-negative list sizes passed here
     * the result is at least 0. An empty array would return Integer.MIN_VALUE.
     */
    public int findMax(int[] array) {
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    /**
     * Background fetch of one class division's timetable; the reply is drawn with
     * populateTimeTable and is not stored.
     */
    class ClassTimeTableTask extends AsyncTask<String, String, String> {
        final TimeTableFragment fragment = TimeTableFragment.this;

        @Override
        protected String doInBackground(String... strings) {
            // Logs an analytics event naming this screen and the full service address before the
            // request is sent.
            Bundle params = new Bundle();
            params.putString("screenId", TimeTableFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.classTimeTableUrl);
            analytics.logEvent("TimeTable_Screen", params);

            // Request body fills TeacherAppConfig.classTimeTableParams in this order: school id,
            // teacher id, class division id, last sync time for "TimeTable", and the password
            // passed through networkHelper.md5. Changing the order would break the template's
            // placeholders.
            String response = networkHelper.postData(TeacherAppConfig.classTimeTableUrl,
                    String.format(
                            TeacherAppConfig.classTimeTableParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            classDivisionId,
                            syncDatabase.getSyncDateTime("TimeTable"),
                            networkHelper.md5(sessionPrefs.getPassword())
                    ));

            return response;
        }

        @Override
        protected void onPreExecute() {
            // The loader appears only if resumed; onPostExecute hides it again only on the resumed
            // path.
            if (isResumed) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (isResumed) {
                    // Spinner and loader are cleared before parsing, so they stop even if the
                    // reply turns out to be invalid.
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);

                    loadingIndicator.setVisibility(View.GONE);

                    // getBoolean and getString throw JSONException when a key is missing; any such
                    // failure skips the remaining steps and falls through to the reset after the
                    // catch blocks.
                    JSONObject jsonResult = new JSONObject(result);

                    // TeacherDeactive is checked first; a deactivated account clears the session
                    // and goes to the login screen whatever the other fields say.
                    if (!jsonResult.getBoolean("TeacherDeactive")) {
                        // On success the whole reply string is passed on, since populateTimeTable
                        // parses the day lists from it again.
                        if (jsonResult.getBoolean("Success")) {
                            if (isResumed) {
                                //treat time table data here
                                populateTimeTable(result);
                            }
                        } else {
                            // A "Logout" message runs BaseRecyclerLogoutRunnable with this task;
                            // any other failure message leaves the grid unchanged.
                            if (jsonResult.getString("Message").equals("Logout")) {
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        new BaseRecyclerLogoutRunnable(ClassTimeTableTask.this).run();
                                    }
                                };

                                // Posting with zero delay runs the logout on a later looper turn,
                                // after this onPostExecute has finished and reset isLoading.
                                handler.postDelayed(runnable, 0);
                            } else {
                                if (jsonResult.getString("Message").equals("Access Denied")) {

                                }
                            }
                        }
                    } else {
                        // Clears the stored session, opens the login screen and finishes the host
                        // activity, so the user cannot return to this screen with the back button.
                        sessionPrefs.clearSession();

                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs whether or not the fragment was resumed or parsing failed, so the spinner never
            // stays on after a finished request.
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);

            // Allows the next fetchTimeTable call to start a request; set last, after every branch
            // above.
            isLoading = true;
        }
    }

    /**
     * Background sync of the teacher's own timetable; a successful reply is saved with its
     * SyncDateTime and then drawn through the stored copy.
     */
    class TimeTableSyncTask extends AsyncTask<String, String, String> {
        final TimeTableFragment fragment = TimeTableFragment.this;

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", TimeTableFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.timeTableUrl);
            analytics.logEvent("TimeTable_Screen", params);

            // Same request layout as the class task but without the class division id: school id,
            // teacher id, last sync time for "TimeTable", then the password passed through
            // networkHelper.md5.
            String response = networkHelper.postData(TeacherAppConfig.timeTableUrl,
                    String.format(
                            TeacherAppConfig.timeTableParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            syncDatabase.getSyncDateTime("TimeTable"),
                            networkHelper.md5(sessionPrefs.getPassword())
                    ));

            return response;
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // When paused, the reply is neither saved nor drawn; only the spinner and
                // isLoading are reset below.
                if (isResumed) {
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);

                    loadingIndicator.setVisibility(View.GONE);

                    JSONObject jsonResult = new JSONObject(result);

                    // Same deactivation rule as the class task: clear the session and return to
                    // login.
                    if (!jsonResult.getBoolean("TeacherDeactive")) {
                        if (jsonResult.getBoolean("Success")) {
                            // The full reply is stored together with its SyncDateTime; a missing
                            // SyncDateTime throws before anything is saved, so the stored copy
                            // stays as it was.
                            syncDatabase.saveTimeTable(result, jsonResult.getString("SyncDateTime"));

                            //let's treat the data after storing it
                            if (isResumed) {
                                // Redraws from storage rather than from the reply, so the
                                // teacher-mode screen always shows what loadCachedTimeTable would
                                // show on the next open.
                                loadCachedTimeTable();
                            }

                        } else {
                            if (jsonResult.getString("Message").equals("Logout")) {
                                // A "Logout" message runs AdmissionLogoutRunnable with this task
                                // on a later looper turn, as in the class task.
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        new AdmissionLogoutRunnable(TimeTableSyncTask.this).run();
                                    }
                                };

                                handler.postDelayed(runnable, 0);
                            } else {
                                if (jsonResult.getString("Message").equals("Access Denied")) {

                                }
                            }
                        }
                    } else {
                        // Clears the stored session, opens the login screen and finishes the host
                        // activity.
                        sessionPrefs.clearSession();

                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Spinner reset and isLoading restore happen after every reply, including paused and
            // failed cases, so refresh keeps working.
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);

            isLoading = true;
        }
    }
}
