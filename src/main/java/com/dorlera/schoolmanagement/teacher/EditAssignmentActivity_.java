/*
 * Binds the assignment editing layout's views to the fields of EditAssignmentActivity and attaches
 * click listeners to six of them. While onCreate runs, this instance's notifier is installed and
 * the activity registers with it. Each setContentView overload then notifies that notifier, so
 * onViewChanged finds the views by id as soon as content is set, inside the parent's onCreate.
 * Each listener forwards to the activity; for instance, tapping the assignment date row opens its
 * date picker.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

public final class EditAssignmentActivity_ extends EditAssignmentActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During onCreate the static notifier points at this injector, so init_ registers
        // this activity with it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Registration has to come before super.onCreate, since the parent's setContentView
        // triggers the binding.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is inflated lets onViewChanged find every id in it.
        this.injector.notifyViewChanged(this);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Field names do not always match the ids, for example attachmentImage from imageViewBack
        // and loadingImage from imagevew. Go by the id when changing the layout.
        this.titleText = (TextView) viewFinder.internalFindViewById(R.id.textViewTitle);
        this.classLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewClassTitle);
        this.divisionLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewSectionTitle);
        this.subjectLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewSubjectTitle);
        this.assignmentDateText = (TextView) viewFinder.internalFindViewById(R.id.textViewFromDate);
        this.submissionDateText = (TextView) viewFinder.internalFindViewById(R.id.textViewToDate);
        this.assignmentLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewFromDateTitle);
        this.dateLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewToDateTitle);
        this.attachmentLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle);
        this.assignmentDateLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.RelativeLayoutFromDate);
        this.submissionDateLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.RelativeLayoutToDate);
        this.assignmentEditText = (EditText) viewFinder.internalFindViewById(R.id.editTextDescription);
        this.chooseButton = (Button) viewFinder.internalFindViewById(R.id.buttonAttachment);
        this.submitButton = (Button) viewFinder.internalFindViewById(R.id.buttonSend);
        this.attachmentImage = (ImageView) viewFinder.internalFindViewById(R.id.imageViewBack);
        this.progressButton = (CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSave);
        this.formLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutButtons);
        this.attachmentGrid = (GridView) viewFinder.internalFindViewById(R.id.gridViewAttachment);
        this.offlineLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection);
        this.classSpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinnerClass);
        this.divisionSpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinnerSection);
        this.subjectSpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinnerSubject);
        this.loadingImage = (ImageView) viewFinder.internalFindViewById(R.id.imagevew);
        this.listLabel = (TextView) viewFinder.internalFindViewById(R.id.textViewAuthorizer);
        this.attachmentList = (ListView) viewFinder.internalFindViewById(R.id.listViewAuthorizer);
        // Each listener is attached only when its view was found, so a layout lacking an id leaves
        // that control without a click handler instead of failing.
        ImageView viewById = this.attachmentImage;
        if (viewById != null) {
            // attachmentImage, bound to imageViewBack, goes to EditAssignmentClickListener.
            viewById.setOnClickListener(new EditAssignmentClickListener(this));
        }
        RelativeLayout relativeLayout = this.assignmentDateLayout;
        if (relativeLayout != null) {
            // EditAssignmentBackListener calls showAssignmentDatePicker, so tapping this row opens
            // the assignment date picker.
            relativeLayout.setOnClickListener(new EditAssignmentBackListener(this));
        }
        relativeLayout = this.submissionDateLayout;
        if (relativeLayout != null) {
            // The submission date row is handled by EditAssignmentSaveListener.
            relativeLayout.setOnClickListener(new EditAssignmentSaveListener(this));
        }
        Button viewById2 = this.chooseButton;
        if (viewById2 != null) {
            // chooseButton (buttonAttachment) goes to EditAssignmentClickListener2, and
            // submitButton (buttonSend) below goes to EditAssignmentClickListener3.
            viewById2.setOnClickListener(new EditAssignmentClickListener2(this));
        }
        viewById2 = this.submitButton;
        if (viewById2 != null) {
            viewById2.setOnClickListener(new EditAssignmentClickListener3(this));
        }
        ImageView imageView = loadingImage;
        if (imageView != null) {
            // loadingImage, bound to imagevew, goes to EditAssignmentRefreshClickListener.
            imageView.setOnClickListener(new EditAssignmentRefreshClickListener(this));
        }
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
