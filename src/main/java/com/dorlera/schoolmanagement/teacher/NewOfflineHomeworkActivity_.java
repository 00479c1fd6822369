/*
 * AndroidAnnotations subclass of the offline homework screen that binds view fields and click
 * handlers. It swaps in its own notifier during onCreate and registers itself with it. Each
 * setContentView call then runs onViewChanged, which looks up views by id into inherited fields
 * and attaches four click listeners.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewOfflineHomeworkActivity_
    extends NewOfflineHomeworkActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier is private to the instance, so only this activity receives its view-change
     * callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing the notifier before init_ and super.onCreate means the registration and any
        // layout set by the parent go through this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting back the previous notifier stops later registrations from attaching to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is in place is what fills the view fields; skip it and they
        // remain null.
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
        // The cast is unchecked, so the type a caller assigns to must match the real view class.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null, hence the null checks before each listener
        // is set.
        titleText = hasViews.internalFindViewById(R.id.textViewTitle);
        classLabel = hasViews.internalFindViewById(R.id.textViewClassTitle);
        divisionLabel = hasViews.internalFindViewById(R.id.textViewSectionTitle);
        subjectLabel = hasViews.internalFindViewById(R.id.textViewSubjectTitle);
        descriptionLabel = hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
        descriptionInput = hasViews.internalFindViewById(R.id.editTextDescription);
        attachButton = hasViews.internalFindViewById(R.id.buttonAttachment);
        submitButton = hasViews.internalFindViewById(R.id.buttonSend);
        previewImage = hasViews.internalFindViewById(R.id.imageViewBack);
        submitProgressButton = hasViews.internalFindViewById(R.id.circularProgressButtonSave);
        buttonContainer = hasViews.internalFindViewById(R.id.layoutButtons);
        attachmentGrid = hasViews.internalFindViewById(R.id.gridViewAttachment);
        offlineNotice = hasViews.internalFindViewById(R.id.textViewNoConnection);
        classSpinner = hasViews.internalFindViewById(R.id.spinnerClass);
        divisionSpinner = hasViews.internalFindViewById(R.id.spinnerSection);
        subjectSpinner = hasViews.internalFindViewById(R.id.spinnerSubject);
        uploadOverlay = hasViews.internalFindViewById(R.id.imagevew);
        listTitle = hasViews.internalFindViewById(R.id.textViewAuthorizer);
        resultList = hasViews.internalFindViewById(R.id.listViewAuthorizer);
        // The click listeners are wired only for the preview image, attach button, submit button
        // and upload overlay.
        if (previewImage!= null) {
            previewImage.setOnClickListener(new OfflineHomeworkClickListener(this));
        }
        if (attachButton!= null) {
            attachButton.setOnClickListener(new OfflineHomeworkClickListener2(this));
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new OfflineHomeworkClickListener3(this));
        }
        if (uploadOverlay!= null) {
            uploadOverlay.setOnClickListener(new OfflineHomeworkClickListener4(this));
        }
    }

}
