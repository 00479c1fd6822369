/*
 * Binds the query screen's views, namely teacher and student recycler lists with their swipe
 * layouts and containers, a bottom progress row, two bar views and several labels, into the
 * inherited QueryListFragment fields, attaches click listeners to four labels, then calls
 * setupViews. onCreate registers this fragment on its own notifier, onCreateView keeps the
 * parent's view or inflates fragment_query, and onViewCreated fires the notifier, which calls
 * onViewChanged with this fragment as the finder. onDestroyView clears each bound field along with
 * contentView.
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

public final class QueryFragment extends QueryListFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Holds this fragment as its listener after onCreate and is fired in onViewCreated.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Every field bound in onViewChanged is nulled here, so none keeps a view once the
        // fragment's view is gone.
        super.teacherRecycler = null;
        super.parentRecycler = null;
        super.progressLayout = null;
        super.topBar = null;
        super.bottomBar = null;
        super.teacherSwipeLayout = null;
        super.studentSwipeLayout = null;
        super.teacherLayout = null;
        super.studentLayout = null;
        super.emptyText = null;
        super.footerText = null;
        super.answeredTab = null;
        super.pendingTab = null;
        super.subtitleText = null;
        super.filterLabel = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Null before onCreateView and after onDestroyView, when contentView is null.
        return contentView == null ? null : contentView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so init_ registers on viewBinder. The
        // previous notifier is restored afterwards so later registrations go back to it.
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        init_(savedInstanceState);
        // super.onCreate runs while viewBinder is current, so any listener the parent registers
        // there also lands on viewBinder.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Inflated here only when the parent returned no view.
            contentView = inflater.inflate(R.layout.fragment_query, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, so binding and listener setup happen once the
        // view is in place.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup yields null if the id is missing from the layout, which the checks below
        // allow for.
        super.teacherRecycler = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewTeacher);
        super.parentRecycler = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewStudent);
        super.progressLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        super.topBar = finder.internalFindViewById(R.id.viewTeacher);
        super.bottomBar = finder.internalFindViewById(R.id.viewStudent);
        super.teacherSwipeLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        super.studentSwipeLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayoutStudent);
        super.teacherLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutTeacher);
        super.studentLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutStudent);
        super.emptyText = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        super.footerText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        // answeredTab holds the view with id textViewPending and pendingTab holds
        // textViewAnswered; the listeners below follow these field names.
        super.answeredTab = (TextView) finder.internalFindViewById(R.id.textViewPending);
        super.pendingTab = (TextView) finder.internalFindViewById(R.id.textViewAnswered);
        super.subtitleText = (TextView) finder.internalFindViewById(R.id.textViewTeacher);
        super.filterLabel = (TextView) finder.internalFindViewById(R.id.textViewStudent);
        if (subtitleText != null) {
            // Listeners are attached only to labels found in the layout, and all of them are set
            // before setupViews runs.
            subtitleText.setOnClickListener(new FragmentClickListener2(this));
        }
        if (filterLabel != null) {
            filterLabel.setOnClickListener(new RetryClickListener(this));
        }
        if (answeredTab != null) {
            // So the textViewPending view gets PendingTabClickListener and, below,
            // textViewAnswered gets AnsweredTabClickListener.
            answeredTab.setOnClickListener(new PendingTabClickListener(this));
        }
        if (pendingTab != null) {
            pendingTab.setOnClickListener(new AnsweredTabClickListener(this));
        }
        setupViews();
    }
}
