/*
 * Wires the achievement screen's views into fields inherited from AchievementFragment2. During
 * onCreate the fragment registers itself as a listener on its own notifier. onCreateView keeps the
 * root view, and inflates fragment_achievement when the superclass returns none. onViewCreated
 * then fires the notifier, which calls onViewChanged to look up each view by id through
 * internalFindViewById and then run initViews(). The lookups only succeed once contentView is set,
 * so this order of lifecycle calls is required.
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
 * Binds AchievementFragment's view fields once the view exists, and clears them in onDestroyView() so no stale
 * layout is kept.
 */
public final class AchievementFragment3
        extends AchievementFragment2
        implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView. internalFindViewById searches only inside it, and it is null
     * before inflation and after onDestroyView().
     */
    private View contentView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, so it must run while onCreate has this
     * fragment's notifier installed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be released while the
        // fragment instance itself may live on, for example on the back stack.
        contentView = null;
        listView = null;
        refreshLayout = null;
        emptyView = null;
        headerView = null;
        progressLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists. The cast is unchecked, so a wrong type fails with
        // ClassCastException at the caller's cast.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate(), so only registrations made in between
        // go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // A null from the superclass means it supplies no layout, so the achievement layout is
        // inflated here without attaching it to container.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_achievement, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated, so its setup is finished before onViewChanged
        // binds the fields.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView      = (StickyListHeadersListView) hasViews.internalFindViewById(R.id.stickyListHeadersListViewAchievement);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        emptyView     = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        headerView    = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        progressLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        // Runs only after every field above is assigned. An id missing from the layout leaves its
        // field null.
        initViews();
    }
}
