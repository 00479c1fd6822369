/*
 * Binds the homework form's views from the current layout into fields inherited from
 * NewHomeworkActivity and attaches click handlers to four of them. onCreate makes contextHelper
 * the current OnViewChangedNotifier, registers the activity through init_, runs super.onCreate and
 * then restores the previous notifier. Each setContentView overload notifies contextHelper, which
 * calls onViewChanged to look up the views by id and wire the listeners.
 */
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

public final class NewHomeworkActivity_
    extends NewHomeworkActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView override notifies after the layout is set.
     */
    private final OnViewChangedNotifier contextHelper = new OnViewChangedNotifier();

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in contextHelper before init_ and restoring the returned notifier after
        // super.onCreate keeps this activity's registration on its own notifier and leaves any
        // outer notifier in place afterwards.
        final OnViewChangedNotifier previousContextHelper = OnViewChangedNotifier.replaceNotifier(contextHelper);
        init_((savedInstanceState));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets findViewById reach the new views; in the
        // reverse order the fields would be bound to null or to the old layout.
        contextHelper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate, so a setContentView inside
        // super.onCreate already triggers onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Every call re-reads all of these fields; an id missing from the layout sets its field to
        // null, and a view of the wrong class throws ClassCastException at its cast.
        titleView = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        classLabelView = ((TextView) viewFinder.internalFindViewById(R.id.textViewClassTitle));
        sectionLabelView = ((TextView) viewFinder.internalFindViewById(R.id.textViewSectionTitle));
        subjectLabelView = ((TextView) viewFinder.internalFindViewById(R.id.textViewSubjectTitle));
        descriptionLabelView = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle));
        actionButton = ((Button) viewFinder.internalFindViewById(R.id.buttonAttachment));
        sendButton = ((Button) viewFinder.internalFindViewById(R.id.buttonSend));
        imageIcon = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewBack));
        submitProgressButton = ((CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSave));
        contentLayout = ((LinearLayout) viewFinder.internalFindViewById(R.id.layoutButtons));
        attachmentGrid = ((GridView) viewFinder.internalFindViewById(R.id.gridViewAttachment));
        offlineLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection));
        classSpinner = ((Spinner) viewFinder.internalFindViewById(R.id.spinnerClass));
        sectionSpinner = ((Spinner) viewFinder.internalFindViewById(R.id.spinnerSection));
        subjectSpinner = ((Spinner) viewFinder.internalFindViewById(R.id.spinnerSubject));
        progressIcon = ((ImageView) viewFinder.internalFindViewById(R.id.imagevew));
        attachmentLabelView = ((TextView) viewFinder.internalFindViewById(R.id.textViewAuthorizer));
        authPersonList = ((ListView) viewFinder.internalFindViewById(R.id.listViewAuthorizer));
        {
            // Listeners go only on views that were found, and the other views looked up above get
            // none here.
            if (imageIcon!= null) {
                imageIcon.setOnClickListener(new NewHomeworkActionClickListener(this));
            }
            if (actionButton!= null) {
                actionButton.setOnClickListener(new NewHomeworkQClickListener(this));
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
        contextHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contextHelper.notifyViewChanged(this);
    }

}
