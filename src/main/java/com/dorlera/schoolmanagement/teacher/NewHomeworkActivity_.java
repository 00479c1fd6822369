package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Same pattern as NewGalleryActivity_: contextHelper is handed this activity after every
 * setContentView overload, never before.
 */
public final class NewHomeworkActivity_
    extends NewHomeworkActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier contextHelper = new OnViewChangedNotifier();

    @Override
    public<T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous value is restored after super.onCreate, limiting the swap to this call.
        final OnViewChangedNotifier previousContextHelper = OnViewChangedNotifier.a(contextHelper);
        // Registration has to happen before super.onCreate runs.
        registerCallbacks((savedInstanceState));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.a(previousContextHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must come after super.setContentView, or the lookups find nothing.
        contextHelper.a((HasViews) this);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
    }

    /**
     * Fields bound here stay null when their id is not in the layout.
     */
    @Override
    public void a(HasViews viewFinder) {
        titleView = ((TextView) viewFinder.a(R.id.textViewTitle));
        classLabelView = ((TextView) viewFinder.a(R.id.textViewClassTitle));
        sectionLabelView = ((TextView) viewFinder.a(R.id.textViewSectionTitle));
        subjectLabelView = ((TextView) viewFinder.a(R.id.textViewSubjectTitle));
        descriptionLabelView = ((TextView) viewFinder.a(R.id.textViewDescriptionTitle));
        actionButton = ((Button) viewFinder.a(R.id.buttonAttachment));
        sendButton = ((Button) viewFinder.a(R.id.buttonSend));
        // imageIcon is bound to the back view id.
        imageIcon = ((ImageView) viewFinder.a(R.id.imageViewBack));
        submitProgressButton = ((CircularProgressButton) viewFinder.a(R.id.circularProgressButtonSave));
        contentLayout = ((LinearLayout) viewFinder.a(R.id.layoutButtons));
        attachmentGrid = ((GridView) viewFinder.a(R.id.gridViewAttachment));
        offlineLabel = ((TextView) viewFinder.a(R.id.textViewNoConnection));
        classSpinner = ((Spinner) viewFinder.a(R.id.spinnerClass));
        sectionSpinner = ((Spinner) viewFinder.a(R.id.spinnerSection));
        subjectSpinner = ((Spinner) viewFinder.a(R.id.spinnerSubject));
        progressIcon = ((ImageView) viewFinder.a(R.id.imagevew));
        attachmentLabelView = ((TextView) viewFinder.a(R.id.textViewAuthorizer));
        authPersonList = ((ListView) viewFinder.a(R.id.listViewAuthorizer));
        {
            // A view missing from the layout gets no listener instead of throwing.
            if (imageIcon!= null) {
                imageIcon.setOnClickListener(new NewHomeworkActionClickListener(this));
            }
            if (actionButton!= null) {
                actionButton.setOnClickListener(new NewHomeworkAttachClickListener(this));
            }
            if (sendButton!= null) {
                sendButton.setOnClickListener(new NewHomeworkActivityClickListener(this));
            }
            if (progressIcon!= null) {
                progressIcon.setOnClickListener(new NewHomeworkActivityActionClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contextHelper.a((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contextHelper.a((HasViews) this);
    }

}
