/*
 * Extends NotificationFragment and wires its views through AndroidAnnotations. onCreate makes this
 * fragment's notifier current so that init_ registers the fragment as a listener. onCreateView
 * uses the parent's view or inflates fragment_notification. onViewCreated then notifies listeners,
 * and onViewChanged finds five views by id before calling initViews. The order onCreate,
 * onCreateView, onViewCreated, onViewChanged is required, and onDestroyView clears every
 * reference.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class NotificationFragment2 extends com.dorlera.schoolmanagement.teacher.fragment.NotificationFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    
    /**
     * Per-instance notifier; it holds the listeners registered while it is the current notifier.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    
    private View contentView;
    
    @SuppressWarnings("unchecked")
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate makes viewInjector.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and every looked-up view, so none is held after onDestroyView() runs.
        contentView = null;
        notificationListView = null;
        refreshLayout = null;
        headerText = null;
        subtitleText = null;
        progressLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Returns null before onCreateView sets the root view and after onDestroyView() clears it.
        return contentView == null ? null : (T) contentView.findViewById(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back at the end. Whatever was set before onCreate() is
        // restored after this fragment's viewInjector has been passed in for init_ and
        // super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        // Runs while viewInjector is still current, so any registration made by the parent's
        // onCreate also lands here.
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise fragment_notification is inflated
        // without attaching it to the container.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_notification, container, false);
        }
        return contentView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the finder; contentView is already set by
        // onCreateView, so lookups succeed.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        notificationListView = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewNotification);
        refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        headerText = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        subtitleText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        progressLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        // Runs only after all five fields are assigned; any id missing from the layout leaves its
        // field null.
        initViews();
    }
}
