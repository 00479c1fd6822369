/*
 * Binds the attendance editing layout's views to EditAttendanceActivity's fields, wires three
 * click targets and then hides the refresh button. While onCreate runs, this instance's notifier
 * is installed and the activity registers itself with it. Each setContentView overload then
 * notifies it, so onViewChanged runs inside the parent's onCreate once content is set.
 * hideRefreshButton is called at the end of onViewChanged, so it runs again each time content is
 * set.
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

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

public final class EditAttendanceActivity_ extends EditAttendanceActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This injector is installed for the duration of onCreate, so init_ registers here;
        // the previous notifier is restored after.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Registration must come before super.onCreate, whose setContentView call triggers the
        // binding.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the inflated views exist when onViewChanged
        // looks them up.
        this.injector.notifyViewChanged(this);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Several fields take ids spelled unlike their names, such as headerAbsent from
        // tMIAbesent; the id decides which view is bound.
        this.refreshButton = (Button) viewFinder.internalFindViewById(R.id.btn_edit);
        this.allPresentBox = (CheckBox) viewFinder.internalFindViewById(R.id.check_all_attendance);
        this.sendButton = (Button) viewFinder.internalFindViewById(R.id.buttonNew);
        this.classSpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinnerClass);
        this.sectionSpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinnerSection);
        this.offlineText = (TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection);
        this.dateText = (TextView) viewFinder.internalFindViewById(R.id.textViewFromDate);
        this.titleText = (TextView) viewFinder.internalFindViewById(R.id.textViewTitle);
        this.headerClass = (TextView) viewFinder.internalFindViewById(R.id.textViewClassTitle);
        this.headerSection = (TextView) viewFinder.internalFindViewById(R.id.textViewSectionTitle);
        this.headerAbsent = (TextView) viewFinder.internalFindViewById(R.id.tMIAbesent);
        this.headerLate = (TextView) viewFinder.internalFindViewById(R.id.tMILate);
        this.headerLeave = (TextView) viewFinder.internalFindViewById(R.id.tMILeave);
        this.headerHalfDay = (TextView) viewFinder.internalFindViewById(R.id.ttl_half_day);
        this.headerOnDuty = (TextView) viewFinder.internalFindViewById(R.id.ttl_on_duty);
        this.headerDate = (TextView) viewFinder.internalFindViewById(R.id.textViewFromDateTitle);
        this.dateLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.RelativeLayoutFromDate);
        this.submitButton = (CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSave);
        this.absentText = (TextView) viewFinder.internalFindViewById(R.id.tvAbesent);
        this.lateText = (TextView) viewFinder.internalFindViewById(R.id.tvLate);
        this.leaveText = (TextView) viewFinder.internalFindViewById(R.id.tvLeave);
        this.halfDayText = (TextView) viewFinder.internalFindViewById(R.id.lbl_half_day);
        this.onDutyText = (TextView) viewFinder.internalFindViewById(R.id.lbl_on_duty);
        // The back image is kept in no field and is only given a listener, so it is looked up as a
        // plain View without a cast.
        View view = viewFinder.internalFindViewById(R.id.imageViewBack);
        if (view != null) {
            // The back image goes to EditAttendanceClickListener.
            view.setOnClickListener(new EditAttendanceClickListener(this));
        }
        Button button = this.sendButton;
        if (button != null) {
            // sendButton, bound to buttonNew, goes to EditAttendanceActionClickListener.
            button.setOnClickListener(new EditAttendanceActionClickListener(this));
        }
        // Tapping dateLayout, the RelativeLayoutFromDate view, goes to
        // EditAttendanceClickListener2.
        RelativeLayout relativeLayout = this.dateLayout;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new EditAttendanceClickListener2(this));
        }
        // Runs last, after every field has been assigned from the current content.
        hideRefreshButton();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        // The same notification follows view-based content, so every overload binds the fields.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}
