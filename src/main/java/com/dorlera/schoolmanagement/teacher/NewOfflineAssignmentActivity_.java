/*
 * AndroidAnnotations subclass of the offline assignment screen that binds its view fields and
 * click handlers. onCreate installs a private notifier and registers this object with it, then
 * runs the parent's onCreate. Every setContentView variant then fires the notifier, which calls
 * onViewChanged. That method looks up each view by id, stores it in an inherited field and
 * attaches the listeners.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewOfflineAssignmentActivity_
    extends NewOfflineAssignmentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so view-change callbacks reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current before init_ and super.onCreate, so that registration and
        // the parent's layout setup both use it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged find the new views; without this
        // the view fields would stay null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view actually found, or a
        // ClassCastException occurs at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field gets null when its id is absent from the current layout, which is why each
        // listener below is attached only after a null check.
        headerTitle = hasViews.internalFindViewById(R.id.textViewTitle);
        labelClass = hasViews.internalFindViewById(R.id.textViewClassTitle);
        labelSection = hasViews.internalFindViewById(R.id.textViewSectionTitle);
        labelSubject = hasViews.internalFindViewById(R.id.textViewSubjectTitle);
        givenDateText = hasViews.internalFindViewById(R.id.textViewFromDate);
        submissionDateText = hasViews.internalFindViewById(R.id.textViewToDate);
        labelAssignment = hasViews.internalFindViewById(R.id.textViewFromDateTitle);
        labelDates = hasViews.internalFindViewById(R.id.textViewToDateTitle);
        labelAttachment = hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
        givenDateLayout = hasViews.internalFindViewById(R.id.RelativeLayoutFromDate);
        submissionDateLayout = hasViews.internalFindViewById(R.id.RelativeLayoutToDate);
        assignmentInput = hasViews.internalFindViewById(R.id.editTextDescription);
        attachButton = hasViews.internalFindViewById(R.id.buttonAttachment);
        submitButton = hasViews.internalFindViewById(R.id.buttonSend);
        attachmentIcon = hasViews.internalFindViewById(R.id.imageViewBack);
        progressButton = hasViews.internalFindViewById(R.id.circularProgressButtonSave);
        retryLayout = hasViews.internalFindViewById(R.id.layoutButtons);
        attachmentGrid = hasViews.internalFindViewById(R.id.gridViewAttachment);
        offlineLabel = hasViews.internalFindViewById(R.id.textViewNoConnection);
        classSpinner = hasViews.internalFindViewById(R.id.spinnerClass);
        sectionSpinner = hasViews.internalFindViewById(R.id.spinnerSection);
        subjectSpinner = hasViews.internalFindViewById(R.id.spinnerSubject);
        busyOverlay = hasViews.internalFindViewById(R.id.imagevew);
        labelList = hasViews.internalFindViewById(R.id.textViewAuthorizer);
        assignmentList = hasViews.internalFindViewById(R.id.listViewAuthorizer);
        if (attachmentIcon!= null) {
            // Each of the six listeners receives this activity, so its callbacks act on the fields
            // bound above.
            attachmentIcon.setOnClickListener(new NewOfflineAssignmentClickListener(this));
        }
        if (givenDateLayout!= null) {
            givenDateLayout.setOnClickListener(new NewOfflineAssignmentAltClickListener(this));
        }
        if (submissionDateLayout!= null) {
            submissionDateLayout.setOnClickListener(new NewOfflineAssignmentFirstClickListener(this));
        }
        if (attachButton!= null) {
            attachButton.setOnClickListener(new NewOfflineAssignmentSecondClickListener(this));
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new OfflineAssignmentSubmitClickListener(this));
        }
        if (busyOverlay!= null) {
            busyOverlay.setOnClickListener(new OfflineAssignmentClickListener(this));
        }
    }

}
