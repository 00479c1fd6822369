/*
 * Gives MyBoxFragment its list, refresh layouts and status texts. onCreate registers this fragment
 * on its private notifier while the parent's onCreate runs, and onCreateView obtains or inflates
 * the root. onViewCreated then triggers onViewChanged, which looks up five views by id through
 * internalFindViewById and calls initViews.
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

/**
 * Binds MyBoxFragment's views from the root view once it exists, and clears them again in onDestroyView.
 */
public final class MyBoxFragment2 extends MyBoxFragment implements HasViews, OnViewChangedListener {
    /**
     * Private notifier that receives this fragment's registration during onCreate and is the one
     * notified in onViewCreated.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById; set in onCreateView and cleared in onDestroyView.
     */
    private View rootView;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, while the fields still hold the old views; clearing
        // them afterwards releases those views.
        super.onDestroyView();
        this.rootView = null;
        this.listView = null;
        this.refreshLayout = null;
        this.noDataText = null;
        this.pleaseWaitText = null;
        this.bottomRefreshLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a root view and after onDestroyView has cleared it.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the parent's onCreate, so the listener registered there
        // lands on it; the previous notifier is then restored.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, fragment_mybox is inflated with attachToRoot false, so
        // the container is not changed here and the fragment framework attaches the returned view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_mybox, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs before binding, so the fields are still unset there.
        super.onViewCreated(view, savedInstanceState);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A missing id leaves a field null, and a view of another class throws ClassCastException
        // at its cast.
        this.listView = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewMyBox);
        this.refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        this.noDataText = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        this.pleaseWaitText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        this.bottomRefreshLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        // initViews runs only after all five fields are assigned, and runs even if some of them
        // are null.
        initViews();
    }
}
