/*
 * Extends AttendanceDetailActivity to bind its view fields from the layout and to attach click
 * listeners to the back image, the six filter tabs and the update button. onCreate makes a private
 * notifier current, registers this activity on it, runs the parent's onCreate and then restores
 * the previous notifier. The parent calls setContentView first thing, which reaches
 * notifyViewChanged and then onViewChanged, so every field is set before the rest of the parent's
 * onCreate uses it. Each of the three setContentView overloads triggers the same rebinding.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttendanceDetailActivity_
    extends AttendanceDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return type is only a cast with no check. A wrong view type fails at the
        // explicit cast in onViewChanged.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so the swap must happen before init_
        // and be undone only after super.onCreate has fired it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the lookups in onViewChanged see the newly
        // inflated layout.
        viewInjector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Runs once for each onCreate, with the private notifier current, so this activity is the
        // listener that notifyViewChanged reaches.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field takes the view with the given id from the current layout. An id that the
        // layout lacks leaves the field null, and the parent's onCreate would then fail on its
        // first use.
        titleText = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        dateTitleText = ((TextView) finder.internalFindViewById(R.id.textViewDateTitle));
        classTitleText = ((TextView) finder.internalFindViewById(R.id.textViewClassTitle));
        dateText = ((TextView) finder.internalFindViewById(R.id.textViewDate));
        classText = ((TextView) finder.internalFindViewById(R.id.textViewClass));
        totalTitleText = ((TextView) finder.internalFindViewById(R.id.textViewTotalTitle));
        absentTitleText = ((TextView) finder.internalFindViewById(R.id.textViewAbsentTitle));
        lateTitleText = ((TextView) finder.internalFindViewById(R.id.textViewLateTitle));
        leaveTitleText = ((TextView) finder.internalFindViewById(R.id.textViewLeaveTitle));
        halfDayTitleText = ((TextView) finder.internalFindViewById(R.id.textViewHalfDayTitle));
        onDutyTitleText = ((TextView) finder.internalFindViewById(R.id.textViewOnDutyTitle));
        totalText = ((TextView) finder.internalFindViewById(R.id.textViewTotal));
        absentText = ((TextView) finder.internalFindViewById(R.id.textViewAbsent));
        lateText = ((TextView) finder.internalFindViewById(R.id.textViewLate));
        leaveText = ((TextView) finder.internalFindViewById(R.id.textViewLeave));
        halfDayText = ((TextView) finder.internalFindViewById(R.id.textViewHalfDay));
        onDutyText = ((TextView) finder.internalFindViewById(R.id.textViewOnDuty));
        allFilterText = ((TextView) finder.internalFindViewById(R.id.textViewAllSelection));
        absentFilterText = ((TextView) finder.internalFindViewById(R.id.textViewAbsentSelection));
        lateFilterText = ((TextView) finder.internalFindViewById(R.id.textViewLateSelection));
        leaveFilterText = ((TextView) finder.internalFindViewById(R.id.textViewLeaveSelection));
        halfDayFilterText = ((TextView) finder.internalFindViewById(R.id.textViewHalfDaySelection));
        onDutyFilterText = ((TextView) finder.internalFindViewById(R.id.textViewOnDutySelection));
        // The parent's setupList sets the adapter on this grid, so the grid must already be bound
        // when the parent's onCreate reaches that call.
        gridView = ((GridView) finder.internalFindViewById(R.id.gridViewAttendance));
        backImage = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        noConnectionText = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        updateButton = ((Button) finder.internalFindViewById(R.id.buttonUpdate));
        {
            // Eight listeners are attached in the same way, each only when its view exists. Each
            // listener object is built with this activity.
            View view = backImage;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailClickListener(this));
            }
        }
        {
            View view = allFilterText;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailFilterAllClickListener(this));
            }
        }
        {
            View view = absentFilterText;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailFilterAbsentClickListener(this));
            }
        }
        {
            View view = lateFilterText;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailFilterLateClickListener(this));
            }
        }
        {
            View view = leaveFilterText;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailClickListener2(this));
            }
        }
        {
            View view = halfDayFilterText;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailClickListener3(this));
            }
        }
        {
            View view = onDutyFilterText;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailClickListener4(this));
            }
        }
        {
            View view = updateButton;
            if (view!= null) {
                view.setOnClickListener(new AttendanceDetailClickListener5(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Behaves like the single-argument overloads: the fields are rebound whenever the content
        // view is replaced.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

}
