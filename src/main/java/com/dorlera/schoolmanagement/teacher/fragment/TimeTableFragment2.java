/*
 * Adds AndroidAnnotations-style view binding to TimeTableFragment. onCreate registers this
 * fragment with its private notifier. onCreateView uses the superclass's view or inflates the time
 * table layout into contentView. onViewCreated fires the notifier, and onViewChanged then looks up
 * the list, refresh and status views plus the grid of period and weekday labels, headers and
 * dividers, and assigns each to the parent's fields. initViews runs only after all of these are
 * set, and onDestroyView drops them again.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

// Inflates the time table layout and binds its views into the fields of TimeTableFragment.
public final class TimeTableFragment2 extends TimeTableFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Root that internalFindViewById searches; it is null outside the span from onCreateView to
     * onDestroyView.
     */
    private View contentView;
    /**
     * Owned by this fragment; init_ registers the fragment on it while onCreate has it installed.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Adds this listener to the notifier installed at call time, which onCreate has set to
        // onViewChangedNotifier.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Nulls every bound view so the fragment keeps no references into a view hierarchy that has
     * been torn down. The list must match the fields bound in onViewChanged(hasViews).
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        recyclerView = null;
        refreshLayout = null;
        emptyMessageView = null;
        subtitleView = null;
        placeholderLayout = null;
        contentLayout = null;
        periodLabel = null;
        mondayLabel = null;
        tuesdayLabel = null;
        wednesdayLabel = null;
        thursdayLabel = null;
        fridayLabel = null;
        saturdayLabel = null;
        sundayLabel = null;
        headerRow = null;
        mondayHeader = null;
        tuesdayHeader = null;
        wednesdayHeader = null;
        thursdayHeader = null;
        fridayHeader = null;
        saturdayHeader = null;
        sundayHeader = null;
        mondayDivider = null;
        tuesdayDivider = null;
        wednesdayDivider = null;
        thursdayDivider = null;
        fridayDivider = null;
        saturdayDivider = null;
        sundayDivider = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView;
        // A lookup made without a view returns null, so binding then leaves each field null
        // instead of failing.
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
        // A non-null view from the superclass wins; fragment_time_table is inflated only as a
        // fallback.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_time_table, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the superclass has handled the new view, so onViewChanged binds from
        // the finished hierarchy.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each lookup is cast to its field's type; if an id refers to a different widget class, a
        // ClassCastException is thrown here.
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewTimeTable);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        emptyMessageView = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        subtitleView = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        placeholderLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.LinearMain);
        // The period column label comes first, then one label per weekday from Monday to Sunday.
        periodLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTablePno);
        mondayLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectMondayName);
        tuesdayLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectTusedayName);
        wednesdayLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectWednsdayName);
        thursdayLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectThursdayName);
        fridayLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectFridayName);
        saturdayLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectSaturdayName);
        sundayLabel = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectSundaydayName);
        // Header containers: the period number one, then Monday through Sunday in order.
        headerRow = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutPNo);
        mondayHeader = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutMonday);
        tuesdayHeader = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutTuseday);
        wednesdayHeader = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutWedsday);
        thursdayHeader = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutThursday);
        fridayHeader = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutFirday);
        saturdayHeader = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutSaturday);
        sundayHeader = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutSunday);
        // Dividers linearDivider1 to linearDivider7 are assigned to Monday through Sunday in
        // order.
        mondayDivider = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider1);
        tuesdayDivider = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider2);
        wednesdayDivider = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider3);
        thursdayDivider = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider4);
        fridayDivider = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider5);
        saturdayDivider = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider6);
        sundayDivider = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider7);
        // Called last so that TimeTableFragment's initViews sees the bound views; a field whose id
        // is absent from the layout stays null.
        initViews();
    }
}
