/*
 * Finds the consent form's views by id, stores them in fields of the parent activity and attaches
 * click handlers to thirteen of them, each time a content view is set. Creation swaps this
 * activity's notifier in as the current shared one, registers the activity through init_, runs the
 * parent's onCreate, and then restores the previous notifier. Each setContentView overload calls
 * the parent and then notifies, so onViewChanged rebinds every field against the layout then in
 * place. Views missing from the layout leave null fields, and only non-null views get handlers.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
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

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewConsentActivity_
    extends NewConsentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listener registered while it is current during
     * onCreate.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public<T extends View> T  internalFindViewById(int id) {
        // Return type is inferred from the caller's cast; null when the id is absent.
        return  findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Collect view-change listeners in this activity's notifier while it is being created.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init_ runs before super.onCreate so that any setContentView inside the parent's onCreate
        // triggers onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting back the old notifier keeps registrations made after creation out of this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows the parent call so the newly set hierarchy is what gets searched.
        viewNotifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Lands in viewNotifier only because onCreate made it current beforehand.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // Each field takes exactly the view of the id on its line, whatever the field is called.
        // For example, groupTab gets textViewStudentSelection and studentTab gets
        // textViewGroupSelection. A view of the wrong class under an id throws ClassCastException
        // at the cast.
        groupTab = (TextView) holder.internalFindViewById(R.id.textViewStudentSelection);
        teacherTab = (TextView) holder.internalFindViewById(R.id.textViewTeacherSelection);
        studentTab = (TextView) holder.internalFindViewById(R.id.textViewGroupSelection);
        titleText = (TextView) holder.internalFindViewById(R.id.textViewTitle);
        authLabel = (TextView) holder.internalFindViewById(R.id.textViewAuthorizer);
        attachButton = (Button) holder.internalFindViewById(R.id.buttonAttachment);
        clearButton = (Button) holder.internalFindViewById(R.id.buttonSend);
        submitButton = (CircularProgressButton) holder.internalFindViewById(R.id.circularProgressButtonSave);
        attachmentGrid = (GridView) holder.internalFindViewById(R.id.gridViewAttachment);
        offlineMessage = (TextView) holder.internalFindViewById(R.id.textViewNoConnection);
        selectedStudentsText = (TextView) holder.internalFindViewById(R.id.tv_students);
        selectedTeachersText = (TextView) holder.internalFindViewById(R.id.tv_teachers);
        selectedGroupsText = (TextView) holder.internalFindViewById(R.id.tv_group);
        formLayout = (LinearLayout) holder.internalFindViewById(R.id.layoutButtons);
        studentPanel = (LinearLayout) holder.internalFindViewById(R.id.linClass);
        classPanel = (LinearLayout) holder.internalFindViewById(R.id.linStudent);
        teacherPanel = (LinearLayout) holder.internalFindViewById(R.id.linTeacher);
        groupPanel = (LinearLayout) holder.internalFindViewById(R.id.linGroup);
        classSpinner = (Spinner) holder.internalFindViewById(R.id.spinnerClass);
        sectionSpinner = (Spinner) holder.internalFindViewById(R.id.spinnerSection);
        authPersonList = (ListView) holder.internalFindViewById(R.id.listViewAuthorizer);
        startDateRow = (RelativeLayout) holder.internalFindViewById(R.id.RelativeLayoutFromDate);
        endDateRow = (RelativeLayout) holder.internalFindViewById(R.id.RelativeLayoutToDate);
        // These fields bind labels and inputs for up to six options, each paired with an id
        // numbered one to six.
        maxOptionText = (TextView) holder.internalFindViewById(R.id.txt_maxoption);
        startDateLabel = (TextView) holder.internalFindViewById(R.id.textViewsStartDateTitle);
        startDateText = (TextView) holder.internalFindViewById(R.id.textViewStartDate);
        endDateLabel = (TextView) holder.internalFindViewById(R.id.textViewEndDateTitle);
        endDateText = (TextView) holder.internalFindViewById(R.id.textViewEndDate);
        optionTwoLabel = (TextView) holder.internalFindViewById(R.id.textViewDescriptionTitle);
        descriptionLabel = (TextView) holder.internalFindViewById(R.id.tv_option1);
        optionOneLabel = (TextView) holder.internalFindViewById(R.id.tv_option2);
        option3Label = (TextView) holder.internalFindViewById(R.id.tv_option3);
        option4Label = (TextView) holder.internalFindViewById(R.id.tv_option4);
        option5Label = (TextView) holder.internalFindViewById(R.id.tv_option5);
        option6Label = (TextView) holder.internalFindViewById(R.id.tv_option6);
        groupLabel = (TextView) holder.internalFindViewById(R.id.textViewClassTitle);
        studentLabel = (TextView) holder.internalFindViewById(R.id.textViewSectionTitle);
        teacherLabel = (TextView) holder.internalFindViewById(R.id.tMIStudent);
        classLabel = (TextView) holder.internalFindViewById(R.id.tMITeacher);
        sectionLabel = (TextView) holder.internalFindViewById(R.id.tMIGroup);
        descriptionInput = (EditText) holder.internalFindViewById(R.id.editTextDescription);
        option1Input = (EditText) holder.internalFindViewById(R.id.txt_option1);
        option2Input = (EditText) holder.internalFindViewById(R.id.txt_option2);
        option3Input = (EditText) holder.internalFindViewById(R.id.txt_option3);
        option4Input = (EditText) holder.internalFindViewById(R.id.txt_option4);
        option5Input = (EditText) holder.internalFindViewById(R.id.txt_option5);
        option6Input = (EditText) holder.internalFindViewById(R.id.txt_option6);
        // The two radio buttons are bound as AppCompatRadioButton, so the layout must use that
        // class or a subclass under these ids.
        singleChoiceRadio = (AppCompatRadioButton) holder.internalFindViewById(R.id.radioButtonSingle);
        multipleChoiceRadio = (AppCompatRadioButton) holder.internalFindViewById(R.id.radioButtonMultiple);
        addOptionButton = (Button) holder.internalFindViewById(R.id.btnAddOption);
        removeOptionButton = (Button) holder.internalFindViewById(R.id.btnRemoveOption);
        // The rows for options three to six are bound as LinearLayout containers, separately from
        // their inputs.
        option6Row = (LinearLayout) holder.internalFindViewById(R.id.linopt6);
        option5Row = (LinearLayout) holder.internalFindViewById(R.id.linopt5);
        option4Row = (LinearLayout) holder.internalFindViewById(R.id.linopt4);
        option3Row = (LinearLayout) holder.internalFindViewById(R.id.linopt3);
        progressImage = (ImageView) holder.internalFindViewById(R.id.imagevew);
        // The back view is held only locally, to attach its handler below.
        View view_imageViewBack = holder.internalFindViewById(R.id.imageViewBack);
        // Each handler is a separate object given this activity, and the null checks let a layout
        // omit any of these views.
        if (clearButton!= null) {
            clearButton.setOnClickListener(new NewConsentClickListener2(this));
        }
        if (addOptionButton!= null) {
            addOptionButton.setOnClickListener(new NewConsentSecondClickListener(this));
        }
        if (removeOptionButton!= null) {
            removeOptionButton.setOnClickListener(new ConsentClickListener(this));
        }
        // The three tab views each get their own handler type, so a click on each one reaches
        // different code.
        if (groupTab!= null) {
            groupTab.setOnClickListener(new ConsentSubmitClickListener(this));
        }
        if (teacherTab!= null) {
            teacherTab.setOnClickListener(new NewConsentSubmitClickListener2(this));
        }
        if (studentTab!= null) {
            studentTab.setOnClickListener(new NewConsentCancelClickListener(this));
        }
        if (selectedStudentsText!= null) {
            selectedStudentsText.setOnClickListener(new NewConsentClickListener3(this));
        }
        if (selectedTeachersText!= null) {
            selectedTeachersText.setOnClickListener(new NewConsentSubmitClickListener3(this));
        }
        if (selectedGroupsText!= null) {
            selectedGroupsText.setOnClickListener(new ConsentClickListener2(this));
        }
        if (view_imageViewBack!= null) {
            view_imageViewBack.setOnClickListener(new NewConsentActionClickListener(this));
        }
        // The start and end date rows are whole RelativeLayouts, so a click anywhere in the row
        // triggers its handler.
        if (startDateRow!= null) {
            startDateRow.setOnClickListener(new NewConsentClickListener(this));
        }
        if (endDateRow!= null) {
            endDateRow.setOnClickListener(new NewConsentBackClickListener(this));
        }
        // The attach handler is set last, but order does not matter here, since each view has just
        // one handler.
        if (attachButton!= null) {
            attachButton.setOnClickListener(new NewConsentSubmitClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Rebinds after a directly supplied view, exactly as the resource-id overload does.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same notification for the single-argument view overload, which uses the default layout
        // parameters.
        viewNotifier.notifyViewChanged(this);
    }

}
