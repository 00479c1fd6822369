/*
 * Shows the calendar section as a grid of menu labels read from the local sync database.
 * CalendarMenuItemClickListener handles taps and reads the same menuItems list by position.
 * onCreateView inflates the layout and logs a screen-view analytics event. initViews then sets the
 * title, hides the shared loader and builds the grid, so menuGrid must already be bound when
 * initViews runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.MenuAdapter;

import java.util.ArrayList;

public class CalendarMenuFragment extends ThemedFragment {
    private FirebaseAnalytics analytics;
    View rootView;
    TextView titleView;
    GridView menuGrid;
    ArrayList<String> menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_other, container, false);
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("screenId", CalendarMenuFragment.class.getSimpleName());
        // The literal string "null" is sent because this screen calls no web service.
        bundle.putString("webService", "null");
        this.analytics.logEvent(CalendarMenuFragment.class.getSimpleName(), bundle);
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initViews() {
        // The title and loader belong to the host activity's layout, not to this fragment's own
        // view.
        this.titleView = (TextView)this.getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView)this.getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        this.applyTitleTypeface();
        // Typeface and title are set before the grid, and onViewReady runs last, after the adapter
        // and listener are attached.
        this.setupMenu();
        this.onViewReady();
    }

    private void applyTitleTypeface() {
        this.titleView.setTypeface(settings.getBoldTypeface());
    }

    private void setupMenu() {
        this.titleView.setText(this.getString(R.string.menu_calendar));
        // Kept in a field because the click listener maps a tapped position back to its label
        // through this list.
        this.menuItems = this.syncDatabase.getCalendarMenuItems();
        this.menuGrid.setAdapter(new MenuAdapter(this.context, this.menuItems));
        this.menuGrid.setOnItemClickListener(new CalendarMenuItemClickListener(this));
    }

    private void onViewReady() {
    }
}
