/*
 * Binds the calendar screen's widgets for CalendarFragment2 through the AndroidAnnotations
 * notifier pattern. onCreate swaps this fragment's own notifier in as the current one, so init_
 * registers the fragment as its listener, and then restores the previous notifier. onCreateView
 * keeps the superclass view, or inflates the calendar layout, in contentView. onViewCreated then
 * fires the notifier, which calls onViewChanged to look up each widget through
 * internalFindViewById, attach the month-arrow click listeners and call initCalendarViews.
 * onDestroyView drops the stored view and all nine widget fields bound there.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarFragment3
        extends CalendarFragment2
        implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this fragment alone. It is the current static notifier only between
     * the two replaceNotifier calls in onCreate, so the listener registration lands here and not
     * on another fragment's notifier.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private View contentView;

    private void init_(Bundle savedInstanceState) {

        // The listener is added to whichever notifier is current at the time, so this must run
        // while onCreate has viewBinder swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Runs after super.onDestroyView so the superclass still sees its fields during teardown.
        // Clearing contentView makes internalFindViewById return null until onCreateView runs
        // again.
        contentView = null;

        compactCalendar = null;

        prevMonthIcon = null;

        nextMonthIcon = null;

        emptyText = null;

        pleaseWaitText = null;

        monthText = null;

        dateText = null;

        bottomBar = null;

        recyclerView = null;

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {

        // Returns null before onCreateView or after onDestroyView. The cast to the caller's type
        // is unchecked, so a wrong type fails only where the result is used.
        return (contentView == null) ? null : (T) contentView.findViewById(id);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // replaceNotifier returns the notifier it displaced. That notifier is put back after
        // super.onCreate so other fragments' registrations are not affected.
        OnViewChangedNotifier oldViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);

        init_(savedInstanceState);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(oldViewBinder);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated only when the superclass supplies no view of its own.
        if (contentView == null) {

            contentView = inflater.inflate(R.layout.fragment_calender, container, false);

        }
        return contentView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {  

        super.onViewCreated(view, savedInstanceState);

        // Must run after contentView is set, because every lookup goes through
        // internalFindViewById.
        viewBinder.notifyViewChanged(this);

    }

    @Override
    public void onViewChanged(HasViews finder) {

        // A lookup yields null if the id is absent from the layout. Only the two arrow icons are
        // null-checked before listeners are attached.
        compactCalendar = (CompactCalendarView) finder.internalFindViewById(R.id.compactCalendarView);

        prevMonthIcon = (ImageView) finder.internalFindViewById(R.id.imageViewPrev);

        nextMonthIcon = (ImageView) finder.internalFindViewById(R.id.imageViewNext);

        emptyText = (TextView) finder.internalFindViewById(R.id.textViewNoData);

        pleaseWaitText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);

        monthText = (TextView) finder.internalFindViewById(R.id.textViewMonth);

        dateText = (TextView) finder.internalFindViewById(R.id.textViewSelectedDate);

        bottomBar = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);

        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewCalenderEvents);

        if (prevMonthIcon != null) {

            // The previous-month arrow gets RefreshClickListener4 and the next-month arrow gets
            // RetryClickListener3, each holding this fragment.
            prevMonthIcon.setOnClickListener(new RefreshClickListener4(this));

        }

        if (nextMonthIcon != null) {

            nextMonthIcon.setOnClickListener(new RetryClickListener3(this));

        }

        // Called last, once every widget field has been assigned.
        initCalendarViews();

    }

}
