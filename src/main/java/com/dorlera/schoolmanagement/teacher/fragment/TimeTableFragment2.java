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
    private View contentView;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    /**
     * Nulls every bound view so the fragment keeps no references into a view hierarchy that has
     * been torn down. The list must match the fields bound in a(hasViews).
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        recyclerViewTimeTable = null;
        swipeRefreshLayout = null;
        textViewNoData = null;
        textViewPleaseWait = null;
        layoutBottomRefresh = null;
        linearMain = null;
        textViewTimeTablePno = null;
        textViewMondayName = null;
        textViewTuesdayName = null;
        textViewWednesdayName = null;
        textViewThursdayName = null;
        textViewFridayName = null;
        textViewSaturdayName = null;
        textViewSundayName = null;
        linearLayoutPNo = null;
        linearLayoutMonday = null;
        linearLayoutTuesday = null;
        linearLayoutWednesday = null;
        linearLayoutThursday = null;
        linearLayoutFriday = null;
        linearLayoutSaturday = null;
        linearLayoutSunday = null;
        linearDivider1 = null;
        linearDivider2 = null;
        linearDivider3 = null;
        linearDivider4 = null;
        linearDivider5 = null;
        linearDivider6 = null;
        linearDivider7 = null;
    }

    /**
     * Returns null before onCreateView and after onDestroyView, since contentView is unset then.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView;
        return view == null ? null : view.findViewById(id);
    }

    /**
     * The notifier is swapped in before init and super.onCreate run, and the previous one is
     * restored afterwards, so later fragments do not pick up this one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * A view from the superclass takes precedence. Otherwise fragment_time_table is inflated
     * without attaching, because the fragment manager adds it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_time_table, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs only after super.onViewCreated, once contentView is set and lookups by id
        // can succeed.
        onViewChangedNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Any field is left null if its id is missing from the layout. initViews runs last, so it sees
     * every field already bound.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        recyclerViewTimeTable = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewTimeTable);
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        textViewNoData = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        textViewPleaseWait = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        layoutBottomRefresh = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        linearMain = (LinearLayout) hasViews.internalFindViewById(R.id.LinearMain);
        textViewTimeTablePno = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTablePno);
        // Several ids are spelled differently from their fields, such as Tuseday and Wednsday.
        // They must match the layout exactly, or the field stays null.
        textViewMondayName = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectMondayName);
        textViewTuesdayName = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectTusedayName);
        textViewWednesdayName = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectWednsdayName);
        textViewThursdayName = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectThursdayName);
        textViewFridayName = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectFridayName);
        textViewSaturdayName = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectSaturdayName);
        textViewSundayName = (TextView) hasViews.internalFindViewById(R.id.textViewTimeTableSubjectSundaydayName);
        linearLayoutPNo = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutPNo);
        linearLayoutMonday = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutMonday);
        linearLayoutTuesday = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutTuseday);
        linearLayoutWednesday = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutWedsday);
        linearLayoutThursday = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutThursday);
        linearLayoutFriday = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutFirday);
        linearLayoutSaturday = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutSaturday);
        linearLayoutSunday = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutSunday);
        linearDivider1 = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider1);
        linearDivider2 = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider2);
        linearDivider3 = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider3);
        linearDivider4 = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider4);
        linearDivider5 = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider5);
        linearDivider6 = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider6);
        linearDivider7 = (LinearLayout) hasViews.internalFindViewById(R.id.linearDivider7);
        initViews();
    }
}
