/*
 * Binds the views that SendMessageFragment works with, through this fragment's own
 * OnViewChangedNotifier. onCreate registers the fragment while that notifier is current.
 * onCreateView keeps the superclass's root view, or inflates fragment_achievement if the
 * superclass returns none. onViewCreated then fires onViewChanged, which looks up fifteen views by
 * id, attaches three click listeners and finally calls initViews(), so the setup code sees every
 * field assigned, possibly to null. onDestroyView clears the same fields and the root, so later
 * lookups return null until a new view is created.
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

public final class AchievementFragment4 extends SendMessageFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in onCreate; onViewCreated notifies only the listeners kept in
     * this instance.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Root returned from onCreateView and searched by internalFindViewById; it is null before
     * creation and after onDestroyView.
     */
    private View contentView;

    /**
     * The superclass's teardown runs while the view fields are still set; the nulls that follow
     * stop the fragment from holding on to the discarded hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        sendMessagesList = null;
        myMessagesList = null;
        myMessagesRefresh = null;
        sendMessagesRefresh = null;
        emptyView = null;
        subtitleView = null;
        loadingView = null;
        sendButton = null;
        topDivider = null;
        bottomDivider = null;
        headerLayout = null;
        myMessagesLayout = null;
        sendMessagesLayout = null;
        captionView = null;
        footerView = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // A null root means there is no hierarchy, so every lookup yields null; this is why the
        // listener hookups in onViewChanged test for null.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap lasts only
        // for this call.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registration goes to whichever notifier is current, so it must sit between the swap and
        // the restore to land in viewInjector.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A view from the superclass wins. Only when it returns null is fragment_achievement
      // inflated, with attachToRoot false because the fragment manager attaches the returned view.
      contentView = super.onCreateView(inflater, container, savedInstanceState);
      if (contentView == null) {
        contentView = inflater.inflate(R.layout.fragment_achievement, container, false);
      }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated, when contentView is already set, so the id
        // lookups in onViewChanged can succeed.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the layout leaves its field null instead of throwing; a cast fails
        // only if an id names a view of a different type.
        sendMessagesList = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewAchievement);
        myMessagesList = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewMessages);
        myMessagesRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        sendMessagesRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayoutSent);
        emptyView = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        subtitleView = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        loadingView = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        sendButton = (Button) finder.internalFindViewById(R.id.buttonNew);
        topDivider = (View) finder.internalFindViewById(R.id.viewStudent);
        bottomDivider = (View) finder.internalFindViewById(R.id.viewTeacher);
        headerLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutTop);
        myMessagesLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutStudent);
        sendMessagesLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutTeacher);
        captionView = (TextView) finder.internalFindViewById(R.id.textViewMyMessage);
        footerView = (TextView) finder.internalFindViewById(R.id.textViewSendMessage);
        // Only these three views get listeners, and each hookup is skipped when its view is
        // absent; every delegate receives this fragment so it can call back into it.
        if (captionView != null) captionView.setOnClickListener(new ThirdClickDelegate(this));
        if (footerView != null) footerView.setOnClickListener(new FifthClickDelegate(this));
        if (sendButton != null) sendButton.setOnClickListener(new NewButtonClickListener(this));
        // Runs last so the setup sees every field assigned above.
        initViews();
    }

}
