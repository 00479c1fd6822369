/*
 * Binds the homework list screen's views for HomeworkFragment through a per-fragment
 * OnViewChangedNotifier. onCreate registers this fragment while that notifier is current.
 * onCreateView keeps the superclass's root view, or inflates fragment_homework if there is none.
 * onViewCreated fires onViewChanged, which fills seven view fields by id, wires the add-new button
 * and then calls initViews(), so the setup sees those fields. onDestroyView clears them again.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class HomeworkFragment2 extends HomeworkFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier that this fragment joins in onCreate and that onViewCreated fires.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private View contentView;

    /**
     * Drops every view reference so none outlive the view hierarchy; a later internalFindViewById(int) then returns
     * null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        listView = null;
        swipeRefresh = null;
        shortcutsText = null;
        emptyText = null;
        subtitleText = null;
        progressLayout = null;
        newHomeworkButton = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no root view exists, both before onCreateView and after onDestroyView().
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap lasts only
        // for this call.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Runs while viewInjector is the current notifier, so registerOnViewChangedListener adds
        // this fragment to viewInjector.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // fragment_homework is inflated only when the superclass supplies no view; attachToRoot is
      // false because the fragment manager attaches the returned view.
      contentView = super.onCreateView(inflater, container, savedInstanceState);
      if (contentView == null) {
        contentView = inflater.inflate(R.layout.fragment_homework, container, false);
      }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is set by this point, so onViewChanged can resolve its ids.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id absent from the layout leaves its field null; only the button's listener hookup is
        // guarded against that.
        listView = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewHomework);
        swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        shortcutsText = (TextView) finder.internalFindViewById(R.id.shortform);
        emptyText = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        subtitleText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        progressLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        newHomeworkButton = (Button) finder.internalFindViewById(R.id.buttonAddNew);
        if(newHomeworkButton != null) newHomeworkButton.setOnClickListener(new ForwardClickListener(this));
        // Called after all seven fields are assigned, so the setup code can use them.
        initViews();
    }

}
