/*
 * Binds the parent activity's view fields through an AndroidAnnotations notifier. onCreate makes
 * this instance's notifier current, registers this activity with it, runs the parent's onCreate
 * and then restores the old notifier. Each setContentView overload calls the parent first and then
 * tells the notifier, which calls onViewChanged. onViewChanged looks each view up by id through
 * internalFindViewById and attaches the click listeners. The parent's code that runs after
 * setContentView can therefore use the fields at once.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that fills the parent's view fields and attaches their click handlers each time a
 * content view is set on this activity. The layout is activity_new_assignment, set in
 * NewAssignmentActivity.onCreate, which reads these fields right after setContentView.
 */
public final class NewAssignmentActivity_
    extends NewAssignmentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance, so only listeners registered while it is current are
     * told about this activity's content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back on the last
        // line of this method.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must come before super.onCreate, because the parent calls setContentView
        // there; a listener added later would miss that notification and leave the fields null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made elsewhere after this point off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // The static call adds this activity to whichever notifier is current, which onCreate has
        // just set to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the parent has set the layout means findViewById can see the new
        // views; the other two overloads keep the same order.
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
        // The cast to T is unchecked, so a field of the wrong view type fails with a
        // ClassCastException at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    /**
     * The date set listeners write the assignment date into attachmentLabel and the submission
     * date into noteLabel, so those two fields take the date text views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each call overwrites every field, so a later setContentView rebinds them to the new
        // layout; an id the layout lacks gives null from findViewById.
        titleText = hasViews.internalFindViewById(R.id.textViewTitle);
        classLabel = hasViews.internalFindViewById(R.id.textViewClassTitle);
        sectionLabel = hasViews.internalFindViewById(R.id.textViewSectionTitle);
        subjectLabel = hasViews.internalFindViewById(R.id.textViewSubjectTitle);
        attachmentLabel = hasViews.internalFindViewById(R.id.textViewFromDate);
        noteLabel = hasViews.internalFindViewById(R.id.textViewToDate);
        assignmentLabel = hasViews.internalFindViewById(R.id.textViewFromDateTitle);
        dateLabel = hasViews.internalFindViewById(R.id.textViewToDateTitle);
        submissionLabel = hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
        assignmentDateLayout = hasViews.internalFindViewById(R.id.RelativeLayoutFromDate);
        submissionDateLayout = hasViews.internalFindViewById(R.id.RelativeLayoutToDate);
        assignmentInput = hasViews.internalFindViewById(R.id.editTextDescription);
        assignmentDateButton = hasViews.internalFindViewById(R.id.buttonAttachment);
        submitButton = hasViews.internalFindViewById(R.id.buttonSend);
        imagePreview = hasViews.internalFindViewById(R.id.imageViewBack);
        submitProgressButton = hasViews.internalFindViewById(R.id.circularProgressButtonSave);
        formLayout = hasViews.internalFindViewById(R.id.layoutButtons);
        attachmentGrid = hasViews.internalFindViewById(R.id.gridViewAttachment);
        offlineLabel = hasViews.internalFindViewById(R.id.textViewNoConnection);
        classSpinner = hasViews.internalFindViewById(R.id.spinnerClass);
        sectionSpinner = hasViews.internalFindViewById(R.id.spinnerSection);
        subjectSpinner = hasViews.internalFindViewById(R.id.spinnerSubject);
        progressImage = hasViews.internalFindViewById(R.id.imagevew);
        listHeading = hasViews.internalFindViewById(R.id.textViewAuthorizer);
        resultList = hasViews.internalFindViewById(R.id.listViewAuthorizer);
        // The null checks let a layout that lacks one of these views still bind the rest; every
        // listener is given this activity.
        if (imagePreview != null) {
            imagePreview.setOnClickListener(new NewAssignmentClickListener(this));
        }
        if (assignmentDateLayout != null) {
            assignmentDateLayout.setOnClickListener(new NewAssignmentClickListener2(this));
        }
        if (submissionDateLayout != null) {
            submissionDateLayout.setOnClickListener(new NewAssignmentDatePickerClickListener(this));
        }
        if (assignmentDateButton != null) {
            assignmentDateButton.setOnClickListener(new NewAssignmentAttachmentClickListener(this));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new NewAssignmentSubmitClickListener(this));
        }
        if (progressImage != null) {
            progressImage.setOnClickListener(new NewAssignmentClickListener3(this));
        }
    }

}
