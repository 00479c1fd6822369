/*
 * Lists offline homework records of three kinds from the local sync database, namely added,
 * updated and deleted, merged into one sorted list. When the list is empty it shows a no-data text
 * instead. initViews binds the title and no-data views, sets the item click handler and registers
 * a LiveStatusReceiver for the local "offlineUpdate" broadcast; onDestroyView unregisters it.
 * onResume reloads the list each time the screen comes back.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.OfflineHomeworkAdapter;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings({"unused"})
public class OfflineFragment extends ThemedFragment {

    TextView pageTitle;
    TextView noDataText;
    RecyclerView listView;
    private FirebaseAnalytics analytics;
    View rootView;
    ArrayList<OfflineHomework> homeworks = new ArrayList<>();
    LinearLayoutManager layoutManager;
    public boolean isVisible = false;
    // Created with the fragment, registered in initViews and unregistered in onDestroyView, so its
    // registration follows the view's lifetime.
    private BroadcastReceiver updateReceiver = new LiveStatusReceiver(this);

    // Rebuilds the list on each call, with a new layout manager and adapter.
    void loadHomeworks() {
        homeworks.clear();
        ArrayList<OfflineHomework> updates = syncDatabase.getOfflineHomeworkUpdates();
        ArrayList<OfflineHomework> added = syncDatabase.getOfflineHomeworks();
        ArrayList<OfflineHomework> deletes = syncDatabase.getOfflineHomeworkDeletes();
        // Records are added in the order added, updated, deleted; the comparator then sets the
        // final order.
        homeworks.addAll(added);
        homeworks.addAll(updates);
        homeworks.addAll(deletes);
        if (homeworks.size() > 0)
            Collections.sort(homeworks, new OfflineHomeworkComparator(OfflineFragment.this));
        layoutManager = new LinearLayoutManager(getActivity());
        OfflineHomeworkAdapter adapter = new OfflineHomeworkAdapter(getActivity(), homeworks);
        listView.setAdapter(adapter);
        listView.setLayoutManager(layoutManager);
        // Exactly one of the list and the no-data text is shown.
        if (homeworks.size() > 0) {
            noDataText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    private void applyTypefaces() {
        pageTitle.setTypeface(FontManager.getTitleTypeface());
        noDataText.setTypeface(FontManager.getBodyTypeface());
    }

    private void setupViews() {
        pageTitle.setText(getString(R.string.menu_offline));
        listView.addOnItemTouchListener(new com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener(context, new OfflineItemClickListener(OfflineFragment.this)));
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // onResume follows view creation, so listView and noDataText are already bound when this
        // reload runs.
        loadHomeworks();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes away, matching the registration made in initViews.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    void initViews() {
        // These views are looked up in the host activity's layout, not in this fragment's view.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        noDataText = (TextView) getActivity().findViewById(R.id.textViewNoData);
        applyTypefaces();
        setupViews();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("offlineUpdate"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offline, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("screenId", OfflineFragment.class.getSimpleName());
        // The screen calls no web service, so the analytics field carries the literal text "null".
        bundle.putString("webService", "null");
        analytics.logEvent("Offline_Data_Screen", bundle);
        return rootView;
    }

}
