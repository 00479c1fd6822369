/*
 * Binds the pay slip screen's views into fields inherited from PaySlipFragment, and clears them
 * when the view is destroyed. onCreate registers this fragment with its own notifier. onCreateView
 * keeps whatever root view the superclass returns. onViewCreated then fires the notifier, so
 * onViewChanged looks up each view inside that root and calls initViews(). Lookups depend on
 * contentView, so they only work between onCreateView and onDestroyView.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds PaySlipFragment's view fields after the view is created and nulls them in onDestroyView().
 */
public final class PaySlipFragment2
        extends PaySlipFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view that lookups search. It is null before onCreateView and after onDestroyView().
     */
    private View contentView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with the current notifier, so it only reaches this fragment's notifier while
        // onCreate has it installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Nulling the view fields lets the old hierarchy be freed while the fragment instance may
        // persist.
        recyclerView = null;
        emptyText = null;
        subtitleText = null;
        progressLayout = null;
        swipeRefresh = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null without a view. The unchecked cast means a wrong type fails at the caller's
        // cast.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only during super.onCreate(); the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // There is no fallback inflation here, so if the superclass returns null, every lookup
        // returns null and all the fields stay null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass's onViewCreated, so onViewChanged runs against a finished
        // view.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView   = (RecyclerView) hasViews.internalFindViewById(R.id.rescPlaySlip);
        emptyText      = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        subtitleText   = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        progressLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        swipeRefresh   = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        // Runs only after all five fields are assigned. An id absent from the layout leaves its
        // field null.
        initViews();
    }
}
