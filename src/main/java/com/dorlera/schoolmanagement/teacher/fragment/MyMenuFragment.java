/*
 * Shows the teacher's menu as a grid. The item names come from syncDatabase plus two fixed
 * entries, and six per-teacher counts read from syncDatabase are passed to MenuAdapter2. initViews
 * hides the host activity's loader, sets the title font and text, builds the grid and logs an
 * analytics event. Each onResume sends a local "drawarRefresh" broadcast.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.MenuAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.util.ArrayList;

public class MyMenuFragment extends ThemedFragment {
    
    GridView gridView;
    TextView titleView;
    ArrayList<String> menuItems;
    View rootView;
    private FirebaseAnalytics analytics;

    private void applyTitleFont() {
        titleView.setTypeface(settings.getHeadingTypeface());
    }

    /**
     * Needs titleView and gridView set first; the two fixed names are appended after the database
     * items, so they come last in the grid.
     */
    private void populateMenu() {
        titleView.setText(getString(R.string.menu_mymenu));
        menuItems = syncDatabase.getMenuItems();
        menuItems.add("Pay Slip");
        menuItems.add("Offline");

        // Each count is filtered by the session's teacher and school ids and logged for debugging.
        int assignments = syncDatabase.getAssignmentCount(sessionPrefs.getTeacherId(),sessionPrefs.getSchoolId());
        AppLogger.logDebug("assignmentCount", "-" + assignments);

        int homework = syncDatabase.getHomeworkCount(sessionPrefs.getTeacherId(),sessionPrefs.getSchoolId());
        AppLogger.logDebug("homeworkCount", "-" + homework);

        int achievements = syncDatabase.getAchievementCount(sessionPrefs.getTeacherId(),sessionPrefs.getSchoolId());
        AppLogger.logDebug("achievementCount", "-" + achievements);

        int leaves = syncDatabase.getLeaveCount(sessionPrefs.getTeacherId(),sessionPrefs.getSchoolId());
        AppLogger.logDebug("leaveCount", "-" + leaves);

        int consents = syncDatabase.getConsentCount(sessionPrefs.getTeacherId(),sessionPrefs.getSchoolId());
        AppLogger.logDebug("consentCount", "-" + consents);

        int offline = syncDatabase.getOfflineCount(sessionPrefs.getTeacherId(), sessionPrefs.getSchoolId());
        AppLogger.logDebug("offlineCount", "-" + offline);

        // The adapter takes the counts in a different order from the queries above: consents,
        // leaves, achievements, homework, assignments, offline, then the theme colour.
        gridView.setAdapter(new MenuAdapter2(context, menuItems, consents, leaves, achievements, homework, assignments, offline, primaryColorValue));
        gridView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    // Nothing further to do once the menu is shown.
    private void onMenuLoaded() {
    }

    @Override
    public void onResume(){
        super.onResume();
        // Sent on every resume, not only the first, so "drawarRefresh" receivers update whenever
        // the menu comes back; any failure is only printed.
        try {
            Intent intent = new Intent("drawarRefresh");
            LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(intent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        rootView = layoutInflater.inflate(
                R.layout.fragment_student, viewGroup, false);
        // analytics is created here and used in initViews, so initViews must run after
        // onCreateView.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initViews() {
        titleView = getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spinkit = getActivity().findViewById(R.id.spinKitLoader);
        spinkit.setVisibility(View.GONE);
        applyTitleFont();
        populateMenu();
        onMenuLoaded();
        Bundle bundle = new Bundle();
        bundle.putString("screenId", MyMenuFragment.class.getSimpleName());
        // The literal string "null" records that this screen calls no web service.
        bundle.putString("webService", "null");
        analytics.logEvent("My_Menu_Fragment", bundle);

    }
}
