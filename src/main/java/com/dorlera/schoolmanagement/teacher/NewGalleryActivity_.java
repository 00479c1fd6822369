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
 * place, so lookups through a(int) can find the new views.
 */
public final class NewGalleryActivity_
    extends NewGalleryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier contextHelper = new OnViewChangedNotifier();

    /**
     * Unchecked cast: the type is not verified here, so an id bound to the wrong widget type fails
     * with ClassCastException where the result is assigned. An id missing from the current content
     * gives null.
     */
    @Override
    public<T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value c_2.a returns is kept and passed back once super.onCreate ends, so the swap
        // covers only this call, including any setContentView made inside it.
        final OnViewChangedNotifier previousContextHelper = OnViewChangedNotifier.a(contextHelper);
        // Runs before super.onCreate so the registration is already in place while the
        // superclass's onCreate code runs.
        registerCallbacks((savedInstanceState));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.a(previousContextHelper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must follow super.setContentView; before it the layout's views do not exist yet.
        contextHelper.a((HasViews) this);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
    }

    /**
     * The id decides which view each field holds, whatever the field's name suggests, and the
     * listeners below attach to those views.
     */
    @Override
    public void a(HasViews viewFinder) {
        groupTab = ((TextView) viewFinder.a(R.id.textViewStudentSelection));
        teacherTab = ((TextView) viewFinder.a(R.id.textViewTeacherSelection));
        studentTab = ((TextView) viewFinder.a(R.id.textViewGroupSelection));
        classLabel = ((TextView) viewFinder.a(R.id.tv_description));
        divisionLabel = ((TextView) viewFinder.a(R.id.textViewClassTitle));
        studentLabel = ((TextView) viewFinder.a(R.id.textViewDivisionTitle));
        teacherLabel = ((TextView) viewFinder.a(R.id.tMIStude));
        groupLabel = ((TextView) viewFinder.a(R.id.tMITeacher));
        attachmentLabel = ((TextView) viewFinder.a(R.id.tMIGroup));
        offlineMessage = ((TextView) viewFinder.a(R.id.textViewNoConnection));
        selectedStudentsText = ((TextView) viewFinder.a(R.id.tv_students));
        selectedTeachersText = ((TextView) viewFinder.a(R.id.tv_teachers));
        selectedGroupsText = ((TextView) viewFinder.a(R.id.tv_group));
        descriptionInput = ((EditText) viewFinder.a(R.id.editTextDescription));
        pageTitle = ((TextView) viewFinder.a(R.id.textViewTitle));
        classSpinner = ((Spinner) viewFinder.a(R.id.spinnerClass));
        divisionSpinner = ((Spinner) viewFinder.a(R.id.spinnerDivision));
        attachButton = ((Button) viewFinder.a(R.id.buttonAttachment));
        submitButton = ((Button) viewFinder.a(R.id.btn_save));
        submitProgressButton = ((CircularProgressButton) viewFinder.a(R.id.circularProgressButtonSave));
        loadingImage = ((ImageView) viewFinder.a(R.id.imagevew));
        formLayout = ((LinearLayout) viewFinder.a(R.id.layoutButtons));
        studentsPanel = ((LinearLayout) viewFinder.a(R.id.linClass));
        studentsListPanel = ((LinearLayout) viewFinder.a(R.id.linStudent));
        teachersPanel = ((LinearLayout) viewFinder.a(R.id.linTeacher));
        groupsPanel = ((LinearLayout) viewFinder.a(R.id.linGroup));
        attachmentGrid = ((GridView) viewFinder.a(R.id.gridViewAttachment));
        authPersonLabel = ((TextView) viewFinder.a(R.id.textViewAuthorizer));
        authPersonList = ((ListView) viewFinder.a(R.id.listViewAuthorizer));
        // The back view is only given a listener, never kept in a field.
        View view = viewFinder.a(R.id.imageViewBack);
        {
            // A view absent from the layout leaves its field null and gets no listener, rather
            // than throwing.
            if (groupTab!= null) {
                groupTab.setOnClickListener(new NewGalleryPickClickListener(this));
            }
            if (teacherTab!= null) {
                teacherTab.setOnClickListener(new NewGalleryTeacherTabClickListener(this));
            }
            if (studentTab!= null) {
                studentTab.setOnClickListener(new NewGalleryGroupTabClickListener(this));
            }
            if (view != null) {
                view.setOnClickListener(new NewGalleryBackClickListener(this));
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
                attachButton.setOnClickListener(new NewGalleryAttachClickListener(this));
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
        // Same rule as setContentView(int): pass this on only after the content is set.
        super.setContentView(view, params);
        contextHelper.a((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contextHelper.a((HasViews) this);
    }

}
