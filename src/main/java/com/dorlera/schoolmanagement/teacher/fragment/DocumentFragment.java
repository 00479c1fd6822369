/*
 * Binds DocumentListFragment's views through the AndroidAnnotations view-change notifier, then
 * hands control to its initViews. onCreate registers this fragment with a private notifier, and
 * onCreateView keeps the root view. onViewCreated fires that notifier, whose onViewChanged looks
 * up each view by id, wires the add button and calls initViews. onDestroyView drops every bound
 * view reference.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocumentFragment
    extends DocumentListFragment
    implements HasViews, OnViewChangedListener
{
    private View contentView;
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, which onCreate has just made viewFinder.
     */
    private void init_(Bundle result) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.contentView = null;

        this.emptyView = null;
        this.answeredLabel = null;
        this.loadingLayout = null;
        this.swipeRefresh = null;
        this.recyclerView = null;
        this.addButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so onViewChanged would get
        // null views at those times.
        return (this.contentView == null) ? null : (T)this.contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // viewFinder is swapped in only for init_ and super.onCreate, and the previous notifier is
        // then restored, so these registrations land on this fragment's notifier alone.
        OnViewChangedNotifier v = OnViewChangedNotifier.replaceNotifier(this.viewFinder);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.contentView = super.onCreateView(inflater, container, bundle);
        // Inflates fragment_document when the parent supplies no view.
        if (this.contentView == null)
            this.contentView = inflater.inflate(R.layout.fragment_document, container, false);
        return this.contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewFinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.emptyView = (TextView)finder.internalFindViewById(R.id.textViewNoData);
        this.answeredLabel = (TextView)finder.internalFindViewById(R.id.textViewPleaseWait);
        this.loadingLayout = (LinearLayout)finder.internalFindViewById(R.id.layoutBottomRefresh);
        this.swipeRefresh = (SwipeRefreshLayout)finder.internalFindViewById(R.id.swipeRefreshLayout);
        this.recyclerView = (RecyclerView)finder.internalFindViewById(R.id.recyclerViewDocument);
        this.addButton = (Button)finder.internalFindViewById(R.id.buttonAddNew);
        // If the layout has no buttonAddNew, the lookup returns null and no click listener is
        // attached.
        if (this.addButton != null) {
            this.addButton.setOnClickListener(new AddNewClickListener(this));
        }
        initViews();
    }
}
