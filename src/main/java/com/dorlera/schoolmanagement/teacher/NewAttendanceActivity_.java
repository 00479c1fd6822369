/*
 * Finds the attendance screen's views by id, stores them in fields of the parent activity and
 * attaches click handlers to four of them, each time a content view is set. In onCreate the
 * activity makes its own notifier the current shared one, registers itself with it through init_,
 * runs the parent's onCreate, and then puts the earlier notifier back. Every setContentView
 * overload calls the parent and then notifies that notifier, which calls onViewChanged on this
 * activity. A view that is missing from the layout leaves its field null and gets no handler.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewAttendanceActivity_
    extends NewAttendanceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it holds only what is registered while it is the current notifier,
     * which here is only during onCreate.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public<T extends View> T  internalFindViewById(int id) {
        // Casts to whatever type the caller expects; returns null if the id is not in the current
        // layout.
        return  findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Collect view-change listeners in this activity's notifier while it is being created.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Registration must come before super.onCreate so that a setContentView made inside the
        // parent's onCreate already finds this listener; otherwise the fields would stay unbound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations do not land in this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is set, so the lookups in onViewChanged see the new
        // views.
        viewNotifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is viewNotifier only because
        // onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // Runs after each setContentView call and reassigns every field from the current layout.
        // If an id maps to a view of another class, the cast throws ClassCastException.
        listButton = (Button) holder.internalFindViewById(R.id.btn_edit);
        allPresentCheckBox = (CheckBox) holder.internalFindViewById(R.id.check_all_attendance);
        saveButton = (Button) holder.internalFindViewById(R.id.buttonNew);
        classSpinner = (Spinner) holder.internalFindViewById(R.id.spinnerClass);
        sectionSpinner = (Spinner) holder.internalFindViewById(R.id.spinnerSection);
        noNetworkText = (TextView) holder.internalFindViewById(R.id.textViewNoConnection);
        dateText = (TextView) holder.internalFindViewById(R.id.textViewFromDate);
        headerText = (TextView) holder.internalFindViewById(R.id.textViewTitle);
        classLabel = (TextView) holder.internalFindViewById(R.id.textViewClassTitle);
        sectionLabel = (TextView) holder.internalFindViewById(R.id.textViewSectionTitle);
        absentLabel = (TextView) holder.internalFindViewById(R.id.tMIAbesent);
        lateLabel = (TextView) holder.internalFindViewById(R.id.tMILate);
        leaveLabel = (TextView) holder.internalFindViewById(R.id.tMILeave);
        halfDayLabel = (TextView) holder.internalFindViewById(R.id.ttl_half_day);
        onDutyLabel = (TextView) holder.internalFindViewById(R.id.ttl_on_duty);
        dateLabel = (TextView) holder.internalFindViewById(R.id.textViewFromDateTitle);
        dateLayout = (RelativeLayout) holder.internalFindViewById(R.id.RelativeLayoutFromDate);
        submitButton = (CircularProgressButton) holder.internalFindViewById(R.id.circularProgressButtonSave);
        halfDayText = (TextView) holder.internalFindViewById(R.id.lbl_half_day);
        lateText = (TextView) holder.internalFindViewById(R.id.tvLate);
        absentText = (TextView) holder.internalFindViewById(R.id.tvAbesent);
        onDutyText = (TextView) holder.internalFindViewById(R.id.lbl_on_duty);
        leaveText = (TextView) holder.internalFindViewById(R.id.tvLeave);
        // The back view is kept only as a local, because it is needed just to attach its handler.
        View view_imageViewBack = holder.internalFindViewById(R.id.imageViewBack);
        // Each handler is guarded so that a layout lacking that view does not throw
        // NullPointerException.
        if (listButton!= null) {
            listButton.setOnClickListener(new NewAttendanceActivityClickListener(this));
        }
        if (view_imageViewBack!= null) {
            view_imageViewBack.setOnClickListener(new NewAttendanceActivityActionClickListener(this));
        }
        if (saveButton!= null) {
            saveButton.setOnClickListener(new NewAttendanceActivityOptionClickListener(this));
        }
        if (dateLayout!= null) {
            dateLayout.setOnClickListener(new NewAttendanceClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same rebinding as the resource-id overload, for a view supplied directly.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

}
