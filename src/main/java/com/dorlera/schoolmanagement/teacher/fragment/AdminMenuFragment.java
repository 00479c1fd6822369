/*
 * Shows the admin menu as a grid of labels. onCreateView inflates the root layout and logs an
 * analytics screen event. initViews finds the title and loader views in the activity, hides the
 * loader, styles the title, and fills the grid from syncDatabase's admin menu items. The labels
 * are kept in menuItems so AdminMenuItemClickListener can map a tapped position back to its label.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.HomeMenuAdapter;

import java.util.ArrayList;

/**
 * Admin menu grid screen.
 **/
public class AdminMenuFragment extends ThemedFragment {

    TextView titleView;
    GridView menuGrid;

    View rootView;
    /**
     * Labels in grid order. AdminMenuItemClickListener reads the entry at the clicked position, so
     * this must be the same list handed to the adapter.
     */
    ArrayList<String> menuItems;
    private FirebaseAnalytics analytics;

    private void applyTitleTypeface() {
        Typeface titleTypeface = settings.getTitleTypeface();
        titleView.setTypeface(titleTypeface);
    }

    private void loadMenuItems() {
        titleView.setText(getString(R.string.menu_admin));
        menuItems = syncDatabase.getAdminMenuItems();
        HomeMenuAdapter menuAdapter = new HomeMenuAdapter(context, menuItems);
        menuGrid.setAdapter(menuAdapter);
        // The listener holds this fragment and reads menuItems when a click happens, not when the
        // listener is set.
        menuGrid.setOnItemClickListener(new AdminMenuItemClickListener(this));
        onMenuItemsLoaded();
    }

    // Empty hook run once the menu is set up.
    private void onMenuItemsLoaded() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_student, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle params = new Bundle();
        // The event records this class's simple name, and the literal string "null" under
        // webService.
        params.putString("screenId", AdminMenuFragment.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Admin_List_Screen",params);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initViews() {
        // Looked up through getActivity(), not inside rootView, so these ids must exist in that hierarchy.
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spinKit = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        // Hides the activity's shared loader before the menu is built.
        spinKit.setVisibility(View.GONE);
        applyTitleTypeface();
        loadMenuItems();
    }
}
