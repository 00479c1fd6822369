/*
 * Subclass that supplies the parent activity's view fields and click listeners by looking them up
 * each time a content view is set. onCreate installs this instance's notifier, registers itself
 * through init_, runs the base onCreate, then restores the previous notifier. Every setContentView
 * overload calls notifyViewChanged, which reaches onViewChanged, so the fields are assigned before
 * the base onCreate styles them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

public final class ParentQueryReplyActivity_
    extends ParentQueryReplyActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Per-instance notifier that receives the registration made in init_ and is told about each
     * new content view.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Lets onViewChanged resolve views from this activity's window through the HasViews interface.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing the static notifier first means the registration in init_ goes into this
        // instance's notifier; the previous one is put back after super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Looks up each view field by id. A listener is set only when its view was found, so a layout
     * lacking one of these ids leaves that field null without failing here.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        attachmentGrid = ((GridView) hasViews.internalFindViewById(R.id.gridViewAttachment));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        titleLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewTTitle));
        descriptionLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        titleInput = ((EditText) hasViews.internalFindViewById(R.id.editTextTTitle));
        descriptionInput = ((EditText) hasViews.internalFindViewById(R.id.editTextDescription));
        buttonsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutButtons));
        attachmentButton = ((Button) hasViews.internalFindViewById(R.id.buttonAttachment));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.buttonSend));
        saveButton = ((CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonSave));
        loadingImage = ((ImageView) hasViews.internalFindViewById(R.id.imagevew));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        noConnectionView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // Back, attachment, send and the loading image each get their own click listener class
        // built with this activity.
        if (backButton!= null) {
            backButton.setOnClickListener(new ParentQueryReplyClickListener(this));
        }
        if (attachmentButton!= null) {
            attachmentButton.setOnClickListener(new ParentQueryReplyClickListener2(this));
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new ParentQueryReplyClickListener3(this));
        }
        if (loadingImage!= null) {
            loadingImage.setOnClickListener(new ParentQueryReplyClickListener4(this));
        }
    }

}
