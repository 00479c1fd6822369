/*
 * Binds the views of LeaveApprovalFragment to the leave approval layout through the
 * AndroidAnnotations view-change protocol. onCreate registers this fragment with its own notifier,
 * and onCreateView keeps the root view. onViewCreated then fires the notifier, which calls
 * onViewChanged to look up each widget, attach the two tab click listeners and run initViews.
 * onDestroyView releases those references again.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class LeaveApprovalFragment2 extends LeaveApprovalFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Holds the listeners registered during onCreate; only this fragment's views are announced
     * through it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing each bound field lets the old view tree be released while the fragment instance
        // lives on.
        this.contentView = null;
        this.studentListView = null;
        this.teacherListView = null;
        this.studentRefreshLayout = null;
        this.teacherRefreshLayout = null;
        this.emptyView = null;
        this.heading = null;
        this.progressLayout = null;
        this.studentIndicator = null;
        this.teacherIndicator = null;
        this.tabBar = null;
        this.teacherTabs = null;
        this.studentTabs = null;
        this.subtitle = null;
        this.label = null;
        this.divider = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has stored a view, and again after onDestroyView clears
        // it.
        return (T) ( this.contentView == null ? null : this.contentView.findViewById(id) );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the own notifier is active only while the superclass is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // init_ runs while viewInjector is the current notifier, so the registration lands on it;
        // the previous notifier is restored after super.onCreate.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may supply its own view; fragment_leave_approval is inflated here only
        // when it returns null.
        if(this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_leave_approval, container, false);
        }

        return this.contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated; it triggers onViewChanged with this fragment as the
        // view finder.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.studentListView = (StickyListHeadersListView)finder.internalFindViewById(R.id.stickyListHeadersStudent);
        this.teacherListView = (StickyListHeadersListView)finder.internalFindViewById(R.id.stickyListHeadersTeacher);
        this.studentRefreshLayout = (SwipeRefreshLayout)finder.internalFindViewById(R.id.swipeRefreshLayout);
        this.teacherRefreshLayout = (SwipeRefreshLayout)finder.internalFindViewById(R.id.swipeRefreshLayoutTeacher);
        this.emptyView = (TextView)finder.internalFindViewById(R.id.textViewNoData);
        this.heading = (TextView)finder.internalFindViewById(R.id.textViewPleaseWait);
        this.progressLayout = (LinearLayout)finder.internalFindViewById(R.id.layoutBottomRefresh);
        this.studentIndicator = finder.internalFindViewById(R.id.viewStudent);
        this.teacherIndicator = finder.internalFindViewById(R.id.viewTeacher);
        this.tabBar = (LinearLayout)finder.internalFindViewById(R.id.layoutTop);
        this.teacherTabs = (LinearLayout)finder.internalFindViewById(R.id.layoutTeacher);
        this.studentTabs = (LinearLayout)finder.internalFindViewById(R.id.layoutStudent);
        this.subtitle = (TextView)finder.internalFindViewById(R.id.textViewStu);
        this.label = (TextView)finder.internalFindViewById(R.id.textViewTeac);
        this.divider = finder.internalFindViewById(R.id.view);
        // The finder returns null when no content view is held or an id is absent, so listeners
        // are attached only to views that exist.
        if(this.subtitle != null) {
            this.subtitle.setOnClickListener(new ButtonClickListener3(this));
        }

        if(this.label != null) {
            this.label.setOnClickListener(new ActionClickListener8(this));
        }

        // Runs last, once every field above has been assigned.
        this.initViews();
    }

}
