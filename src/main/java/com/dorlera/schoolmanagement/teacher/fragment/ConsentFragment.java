/*
 * Adds AndroidAnnotations-style view binding to ConsentListFragment. onCreate registers this
 * fragment with its own notifier. onCreateView keeps the superclass's view or inflates the consent
 * layout, and holds the result in contentView. onViewCreated then fires the notifier, which calls
 * onViewChanged; there each view is looked up through internalFindViewById and assigned to the
 * parent's fields before initViews runs. onDestroyView clears those fields again.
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

// Inflates the consent layout and binds its views into the fields of ConsentListFragment.
public final class ConsentFragment extends ConsentListFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Root that internalFindViewById searches; it is null before onCreateView and after
     * onDestroyView, and lookups then return null.
     */
    private View contentView;
    /**
     * Notifier owned by this fragment; init_ adds the fragment as its listener while onCreate has
     * it installed.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at call time, which is why onCreate swaps
        // onViewChangedNotifier in first.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Every field bound in onViewChanged is cleared here, so a newly bound field must be added
        // in both places.
        listView = null;
        refreshLayout = null;
        emptyText = null;
        titleText = null;
        progressLayout = null;
        addButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView;
        // Gives null instead of throwing when there is no view, so lookups made too early or too
        // late leave the fields null.
        return view == null ? null : view.findViewById(id);
    }

    /**
     * The notifier is swapped in before init_ and super.onCreate run, and the previous one is
     * restored afterwards, so later fragments do not pick up this one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; the consent layout is inflated only when it
        // returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_consent, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so onViewChanged sees the fully created view.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = (StickyListHeadersListView) hasViews.internalFindViewById(R.id.stickyListHeadersListViewConsent);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        emptyText = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        titleText = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        progressLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        addButton = (Button) hasViews.internalFindViewById(R.id.buttonAddNew);
        // If the layout has no such button, addButton stays null and no listener is set, instead
        // of a NullPointerException.
        Button button = addButton;
        if (button != null) {
            button.setOnClickListener(new ButtonClickListener2(this));
        }
        // Called last, so the parent's initViews sees every field already bound.
        initViews();
    }
}
