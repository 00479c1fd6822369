/*
 * Binds the dashboard layout's swipe-refresh layout, grid and empty-state text into the inherited
 * DashboardFragment fields, then calls setupViews. The calls run in this order: onCreate registers
 * this fragment on its own notifier, onCreateView keeps the parent's view or inflates
 * fragment_dashboard, and onViewCreated fires that notifier so onViewChanged looks views up
 * through contentView. onDestroyView clears each of those fields along with contentView.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardFragment2 extends DashboardFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Receives this fragment's registration in onCreate and is fired once per created view in
     * onViewCreated.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        super.refreshLayout = null;
        super.gridView = null;
        super.emptyView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Gives null before onCreateView has run or after onDestroyView, because contentView is
        // null at those times.
        return contentView == null ? null : contentView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current before is kept so it can be put back once registration is
        // done.
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Runs only when the parent class returned no view of its own.
            contentView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup yields null when the id is missing from the inflated layout; setupViews runs
        // only after all three fields are assigned.
        super.refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        super.gridView = (GridView) finder.internalFindViewById(R.id.grid_dashboard);
        super.emptyView = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        setupViews();
    }
}
