package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds TeacherListFragment's view fields from the inflated layout once the view exists, and nulls
 * them again in onDestroyView().
 */
public final class TeacherListFragment2
        extends TeacherListFragment
        implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, so it must run while onCreate() has this fragment's
     * notifier installed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        emptyText = null;
        subtitleView = null;
        recyclerView = null;
        refreshLayout = null;
        filterLayout = null;
        searchField = null;
        categorySpinner = null;
    }

    /**
     * Returns null before onCreateView and after onDestroyView(). The cast is unchecked, so a wrong T fails at
     * the caller.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around super.onCreate(), so registrations land on this fragment's notifier; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Used only when the superclass supplies no view. attachToRoot is false because the
            // container receives the view from the fragment manager.
            contentView = inflater.inflate(R.layout.fragment_teacher_list, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyText       = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        subtitleView    = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        recyclerView    = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewAdmin);
        refreshLayout   = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        filterLayout    = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        searchField     = (EditText) hasViews.internalFindViewById(R.id.editTextSearch);
        categorySpinner = (Spinner)  hasViews.internalFindViewById(R.id.spinnerCategory);
        // Runs only after every field above is bound to the current layout.
        initViews();
    }
}
