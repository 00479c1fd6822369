/*
 * Shows the secondary menu as a grid. setupScreen takes the title and loader from the hosting
 * activity and sets the title font. It then loads the menu labels, removes the transport entry,
 * and counts pending admission requests and messages to school for the logged-in teacher and
 * school. The labels and counts go to MenuGridAdapter, and a screen-view analytics event is
 * logged. menuGrid must be assigned before setupScreen runs, because populateMenu dereferences it.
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
import com.dorlera.schoolmanagement.teacher.adapter.MenuGridAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.util.ArrayList;

/**
 * Grid of secondary menu entries. Labels read from syncDatabase.getOtherMenuItems() drive both the adapter
 * and OtherMenuItemClickListener.
 */
public class OtherMenuFragment extends ThemedFragment {
    TextView titleView;
    GridView menuGrid;

    /**
     * The same list object is handed to the adapter and read by position in
     * OtherMenuItemClickListener, so removals here affect both.
     */
    ArrayList<String> menuItems;

    View rootView;
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_other, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    void setupScreen() {
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spinKitView = (SpinKitView)getActivity().findViewById(R.id.spinKitLoader);
        // The loader belongs to the activity. Hiding it here means no spinner shows over this
        // screen.
        spinKitView.setVisibility(View.GONE);
        setTitleFont();
        populateMenu();
        onMenuReady();
        // The event is logged only after the menu is built, with the webService parameter set to
        // the literal text "null".
        Bundle params = new Bundle();
        params.putString("screenId", OtherMenuFragment.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Others_Screen", params);
    }

    private void onMenuReady() {
    }

    private void setTitleFont() {
        titleView.setTypeface(settings.getTitleTypeface());
    }

    private void populateMenu() {
        titleView.setText(getString(R.string.menu_other));
        menuItems = syncDatabase.getOtherMenuItems();
        // Drop the transport entry from the menu
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).equalsIgnoreCase(getString(R.string.transport))) {
                menuItems.remove(i);
                break;
            }
        }
        // Both counts are logged with a "-" prefix, so a count of 3 appears as "-3".
        int messageRequestCount = syncDatabase.getMessageToSchoolCount(sessionPrefs.getTeacherId(),
                sessionPrefs.getSchoolId());
        AppLogger.logDebug("MtoSRequestCount", "-" + messageRequestCount);

        int admissionCount = syncDatabase.getAdmissionRequestCount(sessionPrefs.getTeacherId(),
                sessionPrefs.getSchoolId());
        AppLogger.logDebug("admissionRequestCount", "-" + admissionCount);
        // context and primaryColorValue come from the parent fragment. The adapter receives the
        // admission count before the message count.
        MenuGridAdapter gridAdapter = new MenuGridAdapter(context, menuItems,
                admissionCount, messageRequestCount, primaryColorValue);
        menuGrid.setAdapter(gridAdapter);
        menuGrid.setOnItemClickListener(new OtherMenuItemClickListener(this));
    }

    /**
     * Broadcasts "drawarRefresh" locally every time onResume() runs. Receivers must use this exact action
     * string, and exceptions here are printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Intent refreshIntent = new Intent("drawarRefresh");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    refreshIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
