/*
 * Binds the admission-requests screen's views into the fields of AdmissionRequestsFragment through
 * the AndroidAnnotations view API. onCreate registers this fragment with its own
 * OnViewChangedNotifier, and onCreateView keeps the superclass view or inflates the layout.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up each view under
 * rootView, attach click listeners and call setupViews. onDestroyView clears every bound
 * reference, so the fields are set only between onViewCreated and onDestroyView.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

public final class AdmissionRequestsFragment2 extends AdmissionRequestsFragment   
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    /**
     * Per-instance notifier; onViewChanged runs only when this notifier is fired from
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private View rootView;

    private void init_(final Bundle bundle)
    {
        // Registers with whichever notifier is current, which onCreate has just set to
        // viewInjector.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulling the root and every bound view drops references to the destroyed view tree;
        // internalFindViewById then returns null until a new view is created.
        rootView = null;
        pendingTab = null;
        answeredTab = null;
        emptyView = null;
        footerText = null;
        pendingContainer = null;
        answeredContainer = null;
        loader = null;
        recyclerView = null;
        swipeRefreshLayout = null;
        actionButton = null;
        topBar = null;
        bottomBar = null;
    }

    @Override
    public <T extends View> T internalFindViewById(final int id)
    {
        // Lookups go through rootView, so they return null before onCreateView has run or after
        // onDestroyView.
        return rootView == null? null: (T)rootView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Swaps in this fragment's notifier so init_ registers against it, keeping the previous
        // one to put back.
        final org.androidannotations.api.view.OnViewChangedNotifier previousInstance = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier after super.onCreate leaves any outer registration as it
        // was.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInstance);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // A view supplied by the superclass wins; the layout is inflated only when it returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(rootView == null)
            rootView = inflater.inflate(R.layout.fragment_admission_requests, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated so the base class finishes its own setup before the
        // fields are bound.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews finder)
    {
        pendingTab = (TextView)finder.internalFindViewById(R.id.textViewPending);
        answeredTab = (TextView)finder.internalFindViewById(R.id.textViewAnswered);
        emptyView = (TextView)finder.internalFindViewById(R.id.textViewNoData);
        footerText = (TextView)finder.internalFindViewById(R.id.textViewPleaseWait);
        pendingContainer = (LinearLayout)finder.internalFindViewById(R.id.layoutPending);
        answeredContainer = (LinearLayout)finder.internalFindViewById(R.id.layoutAnswered);
        loader = (LinearLayout)finder.internalFindViewById(R.id.layoutBottomRefresh);
        recyclerView = (RecyclerView)finder.internalFindViewById(R.id.recyclerViewAdmissionRequest);
        swipeRefreshLayout = (SwipeRefreshLayout)finder.internalFindViewById(R.id.swipeRefreshLayout);
        actionButton = (Button)finder.internalFindViewById(R.id.buttonAddNew);
        topBar = (View)finder.internalFindViewById(R.id.viewPending);
        bottomBar = (View)finder.internalFindViewById(R.id.viewAnswered);
        // Each listener is attached only when its view was found in the inflated layout.
        if(pendingTab != null)
        {
            pendingTab.setOnClickListener(new RefreshTypefaceClickListener(this));
        }
        if(answeredTab != null)
        {
            answeredTab.setOnClickListener(new RefreshDataClickListener(this));
        }
        if(actionButton != null)
        {
            actionButton.setOnClickListener(new ClickListener(this));
        }
        // setupViews runs last, after all fields are assigned and listeners attached.
        setupViews();
    }
}
