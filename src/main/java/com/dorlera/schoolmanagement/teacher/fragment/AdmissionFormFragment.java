package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

/**
 * Binds every form control of AdmissionRequestFragment2 from the root view, attaches their
 * listeners and then loads the dropdowns.
 */
public final class AdmissionFormFragment extends AdmissionRequestFragment2 implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onDestroyView() {
        // After the parent's P, the root view and every bound control are set to null, so no field
        // keeps a reference to the old view tree.
        super.onDestroyView();
        this.rootView = null;
        this.classSpinner = null;
        this.relationSpinner = null;
        this.pincodeProgress = null;
        this.cityProgress = null;
        this.stateProgress = null;
        this.admissionForText = null;
        this.parentDetailText = null;
        this.dobText = null;
        this.maleRadio = null;
        this.femaleRadio = null;
        this.firstNameTitle = null;
        this.middleNameTitle = null;
        this.lastNameTitle = null;
        this.classTitle = null;
        this.dobTitle = null;
        this.ageTitle = null;
        this.parentFirstNameTitle = null;
        this.parentMiddleNameTitle = null;
        this.parentLastNameTitle = null;
        this.mobile1Title = null;
        this.mobile2Title = null;
        this.emailTitle = null;
        this.address1Title = null;
        this.address2Title = null;
        this.locationTitle = null;
        this.relationTitle = null;
        this.ageEdit = null;
        this.classEdit = null;
        this.firstNameEdit = null;
        this.middleNameEdit = null;
        this.lastNameEdit = null;
        this.dobEdit = null;
        this.parentFirstNameEdit = null;
        this.parentMiddleNameEdit = null;
        this.parentLastNameEdit = null;
        this.mobile1Edit = null;
        this.mobile2Edit = null;
        this.emailEdit = null;
        this.address1Edit = null;
        this.address2Edit = null;
        this.locationEdit = null;
        this.relationEdit = null;
        this.submitButton = null;
        this.circularProgressButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a root view and after P has cleared it, so
        // every binding lookup then yields null.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the parent's c, so the listener registered there
        // lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no fallback layout here, so if the parent returns null, the root view stays
        // null and every later lookup also returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs only after the parent's onViewCreated has finished.
        this.injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All fields are assigned before any listener is attached, so a listener built here can
        // already see every other control.
        this.classSpinner = (AppCompatSpinner) finder.internalFindViewById(R.id.spi_class);
        this.relationSpinner = (AppCompatSpinner) finder.internalFindViewById(R.id.spi_relation);
        this.pincodeProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_pincode);
        this.cityProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_city);
        this.stateProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_state);
        this.admissionForText = (AppCompatTextView) finder.internalFindViewById(R.id.txtadmissionfor);
        this.parentDetailText = (AppCompatTextView) finder.internalFindViewById(R.id.txt_parentdetail);
        this.dobText = (AppCompatTextView) finder.internalFindViewById(R.id.tv_dob);
        this.maleRadio = (AppCompatRadioButton) finder.internalFindViewById(R.id.radio_male);
        this.femaleRadio = (AppCompatRadioButton) finder.internalFindViewById(R.id.radio_female);
        this.firstNameTitle = (TextView) finder.internalFindViewById(R.id.textViewFirstNameTitle);
        this.middleNameTitle = (TextView) finder.internalFindViewById(R.id.textViewMiddleNameTitle);
        this.lastNameTitle = (TextView) finder.internalFindViewById(R.id.textViewLastNameTitle);
        this.classTitle = (TextView) finder.internalFindViewById(R.id.textViewClassTitle);
        this.dobTitle = (TextView) finder.internalFindViewById(R.id.textViewDOBTitle);
        this.ageTitle = (TextView) finder.internalFindViewById(R.id.textViewAgeTitle);
        this.parentFirstNameTitle = (TextView) finder.internalFindViewById(R.id.textViewPFirstNameTitle);
        this.parentMiddleNameTitle = (TextView) finder.internalFindViewById(R.id.textViewPMiddleNameTitle);
        this.parentLastNameTitle = (TextView) finder.internalFindViewById(R.id.textViewPLastNameTitle);
        this.mobile1Title = (TextView) finder.internalFindViewById(R.id.textViewMobile1Title);
        this.mobile2Title = (TextView) finder.internalFindViewById(R.id.textViewMobile2Title);
        this.emailTitle = (TextView) finder.internalFindViewById(R.id.textViewEmailTitle);
        this.address1Title = (TextView) finder.internalFindViewById(R.id.textViewAddress1Title);
        this.address2Title = (TextView) finder.internalFindViewById(R.id.textViewAddress2Title);
        this.locationTitle = (TextView) finder.internalFindViewById(R.id.textViewLocationTitle);
        this.relationTitle = (TextView) finder.internalFindViewById(R.id.textViewRelationTitle);
        this.ageEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextAge);
        this.classEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextClass);
        this.firstNameEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextFirstName);
        this.middleNameEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextMiddleName);
        this.lastNameEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextLastName);
        this.dobEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextDOB);
        this.parentFirstNameEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextPFirstName);
        this.parentMiddleNameEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextPMiddleName);
        this.parentLastNameEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextPLastName);
        this.mobile1Edit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextMobile1);
        this.mobile2Edit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextMobile2);
        this.emailEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextEmail);
        this.address1Edit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextAddress1);
        this.address2Edit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextAddress2);
        this.locationEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextLocation);
        this.relationEdit = (AppCompatEditText) finder.internalFindViewById(R.id.editTextRelation);
        this.submitButton = (AppCompatButton) finder.internalFindViewById(R.id.btnSubitRequst);
        this.circularProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButton);
        // Each listener is attached only if its view was found; a missing id leaves that control
        // without a handler instead of throwing.
        if (this.dobText != null) {
            // Tapping the date-of-birth text, not the date-of-birth edit field, opens
            // ButtonClickListener5.
            this.dobText.setOnClickListener(new ButtonClickListener5(this));
        }
        if (this.submitButton != null) {
            // The plain submit button and the circular progress button each get their own
            // listener.
            this.submitButton.setOnClickListener(new RefreshClickListener(this));
        }
        if (this.circularProgressButton != null) {
            this.circularProgressButton.setOnClickListener(new FragmentClickListener(this));
        }
        if (this.maleRadio != null) {
            // Male and female radios use separate listeners, so each reacts only to its own
            // checked state.
            this.maleRadio.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }
        if (this.femaleRadio != null) {
            this.femaleRadio.setOnCheckedChangeListener(new CheckedChangeListener2(this));
        }
        if (this.relationSpinner != null) {
            // Both spinners get separate selection listeners.
            this.relationSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        }
        if (this.classSpinner != null) {
            this.classSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this));
        }
        // loadDropdowns runs last, after every field and listener is in place, even when some
        // lookups came back null.
        loadDropdowns();
    }
}
