/*
 * Extends AssignmentFragment so that, once its view exists, six inherited view fields are looked
 * up by id, the button gets a ReloadClickListener11, and initViews runs. onCreate installs this
 * fragment's own notifier and registers the fragment on it. onCreateView keeps the root that
 * lookups search. onViewCreated then fires the notifier, which calls onViewChanged with this
 * fragment as finder. onCreate must come before onViewCreated, or no listener is registered and
 * nothing gets bound.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Binds the fields inherited from AssignmentFragment to views in fragment_assignment. Every lookup
 * goes through contentView, so it returns null until onCreateView(inflater, ...) has run and again after onDestroyView.
 */
public final class AssignmentFragment2 extends AssignmentFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    /**
     * Root view searched by internalFindViewById; set in onCreateView.
     */
    private View contentView;

    /**
     * Per-instance notifier holding this fragment as its only listener; fired once per view
     * creation in onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The static register call adds to whichever notifier is current, so this must run while
     * injector is installed, as it is inside onCreate.
     */
    private void init_(final Bundle savedInstanceState)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView()
    {
        // Clears the root and every view field set in onViewChanged(finder), so internalFindViewById(int) returns null from here
        // on.
        super.onDestroyView();
        this.contentView = null;
        this.listView = null;
        this.swipeRefresh = null;
        this.emptyView = null;
        this.subtitleView = null;
        this.loaderLayout = null;
        this.backButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(final int viewId)
    {
        // The cast to T is unchecked; a view of the wrong type fails with ClassCastException at
        // the caller's cast, as in onViewChanged.
        return (T) ((this.contentView == null) ? null : this.contentView.findViewById(viewId));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // The result is handed back to OnViewChangedNotifier.replaceNotifier only after init_ and super.onCreate have both run.
        final org.androidannotations.api.view.OnViewChangedNotifier savedInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(savedInjector);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // A root returned by the parent takes priority; fragment_assignment is inflated only when
        // it returns null, with attachToRoot false because the framework adds the returned view to
        // the container.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_assignment, container, false);
        }
        return this.contentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, and contentView is already set here, so the lookups made by
        // onViewChanged find the views.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews finder)
    {
        // A lookup yields null when the id is absent from the layout; only backButton is
        // null-checked before use.
        this.listView = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewAssignment);
        this.swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        this.emptyView = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        this.subtitleView = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        this.loaderLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        // The field backButton is bound to the view with id buttonAddNew.
        this.backButton = (Button) finder.internalFindViewById( R.id.buttonAddNew);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new ReloadClickListener11(this));
        }
        // Runs after every field above is assigned, so initViews sees the bound views.
        this.initViews();
    }
}
