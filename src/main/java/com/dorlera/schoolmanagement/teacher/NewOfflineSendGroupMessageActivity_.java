/*
 * AndroidAnnotations subclass of the offline group message screen that binds its view fields and
 * click handlers. onCreate makes a private notifier current, registers this object and then runs
 * the parent's onCreate. Every setContentView variant triggers onViewChanged, which stores
 * looked-up views in inherited fields and attaches four click listeners.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewOfflineSendGroupMessageActivity_
    extends NewOfflineSendGroupMessageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance keeps view-change callbacks limited to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current before registration and before the parent sets its layout,
        // or onViewChanged would not run for this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is restored so that later registrations do not reach this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set is what populates the view fields and listeners.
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
        // Unchecked cast: an assignment to the wrong view type fails at runtime with
        // ClassCastException.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout come back null, so each listener below is guarded by a null
        // check.
        labelOne = hasViews.internalFindViewById(R.id.textViewGroupTitle);
        labelTwo = hasViews.internalFindViewById(R.id.textViewMessageType);
        labelThree = hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
        groupLabel = hasViews.internalFindViewById(R.id.textViewTitle);
        offlineLabel = hasViews.internalFindViewById(R.id.textViewNoConnection);
        groupSpinner = hasViews.internalFindViewById(R.id.spinnerGroup);
        messageTypeSpinner = hasViews.internalFindViewById(R.id.spinnerMessageType);
        messageEdit = hasViews.internalFindViewById(R.id.editTextDescription);
        attachmentGrid = hasViews.internalFindViewById(R.id.gridViewAttachment);
        attachButton = hasViews.internalFindViewById(R.id.buttonAttachment);
        sendButton = hasViews.internalFindViewById(R.id.buttonSend);
        sendProgressButton = hasViews.internalFindViewById(R.id.circularProgressButtonSave);
        progressImage = hasViews.internalFindViewById(R.id.imagevew);
        authListLabel = hasViews.internalFindViewById(R.id.textViewAuthorizer);
        authListView = hasViews.internalFindViewById(R.id.listViewAuthorizer);
        retryLayout = hasViews.internalFindViewById(R.id.layoutButtons);
        // The back image is held only in a local variable, because it is needed just to attach its
        // click listener.
        View view_imageViewBack = hasViews.internalFindViewById(R.id.imageViewBack);
        if (sendButton!= null) {
            sendButton.setOnClickListener(new OfflineGroupMessageClickListener(this));
        }
        if (progressImage!= null) {
            progressImage.setOnClickListener(new NewOfflineSendGroupMessageClickListener(this));
        }
        if (view_imageViewBack!= null) {
            view_imageViewBack.setOnClickListener(new NewOfflineSendGroupMessageAltClickListener(this));
        }
        if (attachButton!= null) {
            attachButton.setOnClickListener(new OfflineMessageClickListener(this));
        }
    }

}
