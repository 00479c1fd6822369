/*
 * Binds the gallery form's views from the current layout into fields inherited from
 * NewGalleryActivity and attaches click handlers to them. During onCreate, init_ registers the
 * activity with its own OnViewChangedNotifier, which is swapped in as the current one.
 * super.onCreate then runs, and any setContentView overload called on this activity notifies that
 * notifier, which calls onViewChanged. onViewChanged looks up each view by id through
 * internalFindViewById and wires the listeners, so the fields are filled only after a content view
 * is set.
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
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Every setContentView overload hands this activity to contextHelper only after the layout is in
 * place, so lookups through internalFindViewById(int) can find the new views.
 */
public final class NewGalleryActivity_
    extends NewGalleryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity alone, it holds the listener registered in init_ and is what each
     * setContentView override notifies, so the views are bound again on every layout change.
     */
    private final OnViewChangedNotifier contextHelper = new OnViewChangedNotifier();

    /**
     * The cast to T is unchecked, so a view of another type fails with ClassCastException only at
     * the caller's cast, as in onViewChanged; an id absent from the current layout yields null.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value OnViewChangedNotifier.replaceNotifier returns is kept and passed back once super.onCreate ends, so the swap
        // covers only this call, including any setContentView made inside it.
        final OnViewChangedNotifier previousContextHelper = OnViewChangedNotifier.replaceNotifier(contextHelper);
        // Registration has to happen before super.onCreate, because a setContentView made inside
        // it notifies contextHelper at once, and a listener added later would miss that first
        // binding.
        init_((savedInstanceState));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contextHelper.notifyViewChanged(this);
    }

    /**
     * registerOnViewChangedListener adds the listener to whichever notifier is current, and
     * onCreate has just made that contextHelper.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Runs once per setContentView call and overwrites every field below each time; a field whose
     * id is not in the new layout becomes null, and a repeated call attaches fresh listener
     * objects to the views it finds.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        studentTab = ((TextView) viewFinder.internalFindViewById(R.id.textViewStudentSelection));
        teacherTab = ((TextView) viewFinder.internalFindViewById(R.id.textViewTeacherSelection));
        groupTab = ((TextView) viewFinder.internalFindViewById(R.id.textViewGroupSelection));
        descriptionLabel = ((TextView) viewFinder.internalFindViewById(R.id.tv_description));
        classLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewClassTitle));
        divisionLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewDivisionTitle));
        studentLabel = ((TextView) viewFinder.internalFindViewById(R.id.tMIStude));
        teacherLabel = ((TextView) viewFinder.internalFindViewById(R.id.tMITeacher));
        groupLabel = ((TextView) viewFinder.internalFindViewById(R.id.tMIGroup));
        offlineMessage = ((TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection));
        selectedStudentsText = ((TextView) viewFinder.internalFindViewById(R.id.tv_students));
        selectedTeachersText = ((TextView) viewFinder.internalFindViewById(R.id.tv_teachers));
        selectedGroupsText = ((TextView) viewFinder.internalFindViewById(R.id.tv_group));
        descriptionInput = ((EditText) viewFinder.internalFindViewById(R.id.editTextDescription));
        pageTitle = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        classSpinner = ((Spinner) viewFinder.internalFindViewById(R.id.spinnerClass));
        divisionSpinner = ((Spinner) viewFinder.internalFindViewById(R.id.spinnerDivision));
        attachButton = ((Button) viewFinder.internalFindViewById(R.id.buttonAttachment));
        submitButton = ((Button) viewFinder.internalFindViewById(R.id.btn_save));
        submitProgressButton = ((CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSave));
        loadingImage = ((ImageView) viewFinder.internalFindViewById(R.id.imagevew));
        formLayout = ((LinearLayout) viewFinder.internalFindViewById(R.id.layoutButtons));
        classPanel = ((LinearLayout) viewFinder.internalFindViewById(R.id.linClass));
        studentsPanel = ((LinearLayout) viewFinder.internalFindViewById(R.id.linStudent));
        teachersPanel = ((LinearLayout) viewFinder.internalFindViewById(R.id.linTeacher));
        groupsPanel = ((LinearLayout) viewFinder.internalFindViewById(R.id.linGroup));
        attachmentGrid = ((GridView) viewFinder.internalFindViewById(R.id.gridViewAttachment));
        authPersonLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewAuthorizer));
        authPersonList = ((ListView) viewFinder.internalFindViewById(R.id.listViewAuthorizer));
        // The back view is kept only in a local, since nothing beyond its click listener needs it.
        View view = viewFinder.internalFindViewById(R.id.imageViewBack);
        {
            // Each listener is attached only when its view was found, so a layout lacking one of
            // these ids skips that handler instead of throwing a NullPointerException.
            if (studentTab!= null) {
                // Each listener receives this activity, the same instance whose fields were just
                // set.
                studentTab.setOnClickListener(new NewGalleryPickClickListener(this));
            }
            if (teacherTab!= null) {
                teacherTab.setOnClickListener(new GalleryDClickListener(this));
            }
            if (groupTab!= null) {
                groupTab.setOnClickListener(new GalleryBClickListener(this));
            }
            if (view != null) {
                view.setOnClickListener(new NewGalleryWClickListener(this));
            }
            if (selectedStudentsText!= null) {
                selectedStudentsText.setOnClickListener(new NewGalleryActivityClickListener(this));
            }
            if (selectedTeachersText!= null) {
                selectedTeachersText.setOnClickListener(new NewGalleryActivityActionClickListener(this));
            }
            if (selectedGroupsText!= null) {
                selectedGroupsText.setOnClickListener(new NewGalleryEntryClickListener(this));
            }
            if (attachButton!= null) {
                attachButton.setOnClickListener(new NewGalleryClickListener2(this));
            }
            if (submitButton!= null) {
                submitButton.setOnClickListener(new NewGalleryAltClickListener(this));
            }
            if (loadingImage!= null) {
                loadingImage.setOnClickListener(new NewGalleryClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Like the layout-id overload, it notifies only after the supplied view is installed, so
        // the lookups see it.
        super.setContentView(view, params);
        contextHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contextHelper.notifyViewChanged(this);
    }

}
