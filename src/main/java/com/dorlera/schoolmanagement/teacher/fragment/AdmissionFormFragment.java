/*
 * Binds the admission form's spinners, progress bars, labels, inputs, radio buttons and buttons to
 * fields of AdmissionRequestFragment2 and wires their listeners. onCreate registers this fragment
 * on its own OnViewChangedNotifier, and onCreateView keeps the parent's root view. onViewCreated
 * then asks that notifier to call onViewChanged, which looks up each view by id through
 * internalFindViewById, attaches a listener to each of seven controls that exists, and finally
 * calls loadDropdowns. onDestroyView drops every field again, so the bindings are valid only
 * between onViewCreated and onDestroyView.
 */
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
 * Each listener object created in onViewChanged is handed this fragment, so one fragment instance
 * serves as the owner for all seven controls bound below.
 */
public final class AdmissionFormFragment extends AdmissionRequestFragment2 implements HasViews, OnViewChangedListener {
    /**
     * Private notifier for this instance: it receives the registration made while onCreate runs
     * and is the only notifier told about the new views in onViewCreated.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout; every id lookup goes through it, and it is null before
     * onCreateView and after onDestroyView.
     */
    private View rootView;

    /**
     * Runs while injector is the current notifier, so this fragment registers as a listener on
     * injector rather than on whichever notifier was current before onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        // After the parent's onDestroyView, the root view and every bound control are set to null, so no field
        // keeps a reference to the old view tree.
        super.onDestroyView();
        this.rootView = null;
        this.classSpinner = null;
        this.relationSpinner = null;
        this.pincodeProgress = null;
        this.cityProgress = null;
        this.stateProgress = null;
        this.titleLabel = null;
        this.subtitleLabel = null;
        this.helpLabel = null;
        this.maleRadio = null;
        this.femaleRadio = null;
        this.firstNameLabel = null;
        this.middleNameLabel = null;
        this.lastNameLabel = null;
        this.classLabel = null;
        this.dobLabel = null;
        this.ageLabel = null;
        this.parentFirstNameLabel = null;
        this.parentMiddleNameLabel = null;
        this.parentLastNameLabel = null;
        this.mobile1Label = null;
        this.mobile2Label = null;
        this.emailLabel = null;
        this.address1Label = null;
        this.address2Label = null;
        this.locationLabel = null;
        this.relationLabel = null;
        this.headerInput = null;
        this.classFocusInput = null;
        this.firstNameInput = null;
        this.middleNameInput = null;
        this.lastNameInput = null;
        this.dobInput = null;
        this.parentFirstNameInput = null;
        this.parentMiddleNameInput = null;
        this.parentLastNameInput = null;
        this.mobileInput = null;
        this.mobile2Input = null;
        this.emailInput = null;
        this.addressInput = null;
        this.cityPostalInput = null;
        this.locationInput = null;
        this.pincodeHintInput = null;
        this.submitButton = null;
        this.loadingButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a root view and after onDestroyView has cleared it, so
        // every binding lookup then yields null.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the parent's onCreate, so the listener registered there
        // lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used as is; if it is null, rootView stays null, every lookup in
        // onViewChanged returns null, and all listener attachments are skipped.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs before any field is bound, so it cannot rely on them;
        // the notify call that follows passes this fragment as the finder to onViewChanged.
        super.onViewCreated(view, savedInstanceState);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null when the id is not in the layout, while a view of another class
        // than the cast throws ClassCastException. All fields are assigned before any listener is
        // attached.
        this.classSpinner = (AppCompatSpinner) finder.internalFindViewById(R.id.spi_class);
        this.relationSpinner = (AppCompatSpinner) finder.internalFindViewById(R.id.spi_relation);
        this.pincodeProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_pincode);
        this.cityProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_city);
        this.stateProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_state);
        this.titleLabel = (AppCompatTextView) finder.internalFindViewById(R.id.txtadmissionfor);
        this.subtitleLabel = (AppCompatTextView) finder.internalFindViewById(R.id.txt_parentdetail);
        this.helpLabel = (AppCompatTextView) finder.internalFindViewById(R.id.tv_dob);
        this.maleRadio = (AppCompatRadioButton) finder.internalFindViewById(R.id.radio_male);
        this.femaleRadio = (AppCompatRadioButton) finder.internalFindViewById(R.id.radio_female);
        this.firstNameLabel = (TextView) finder.internalFindViewById(R.id.textViewFirstNameTitle);
        this.middleNameLabel = (TextView) finder.internalFindViewById(R.id.textViewMiddleNameTitle);
        this.lastNameLabel = (TextView) finder.internalFindViewById(R.id.textViewLastNameTitle);
        this.classLabel = (TextView) finder.internalFindViewById(R.id.textViewClassTitle);
        this.dobLabel = (TextView) finder.internalFindViewById(R.id.textViewDOBTitle);
        this.ageLabel = (TextView) finder.internalFindViewById(R.id.textViewAgeTitle);
        this.parentFirstNameLabel = (TextView) finder.internalFindViewById(R.id.textViewPFirstNameTitle);
        this.parentMiddleNameLabel = (TextView) finder.internalFindViewById(R.id.textViewPMiddleNameTitle);
        this.parentLastNameLabel = (TextView) finder.internalFindViewById(R.id.textViewPLastNameTitle);
        this.mobile1Label = (TextView) finder.internalFindViewById(R.id.textViewMobile1Title);
        this.mobile2Label = (TextView) finder.internalFindViewById(R.id.textViewMobile2Title);
        this.emailLabel = (TextView) finder.internalFindViewById(R.id.textViewEmailTitle);
        this.address1Label = (TextView) finder.internalFindViewById(R.id.textViewAddress1Title);
        this.address2Label = (TextView) finder.internalFindViewById(R.id.textViewAddress2Title);
        this.locationLabel = (TextView) finder.internalFindViewById(R.id.textViewLocationTitle);
        this.relationLabel = (TextView) finder.internalFindViewById(R.id.textViewRelationTitle);
        this.headerInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextAge);
        this.classFocusInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextClass);
        this.firstNameInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextFirstName);
        this.middleNameInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextMiddleName);
        this.lastNameInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextLastName);
        this.dobInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextDOB);
        this.parentFirstNameInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextPFirstName);
        this.parentMiddleNameInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextPMiddleName);
        this.parentLastNameInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextPLastName);
        this.mobileInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextMobile1);
        this.mobile2Input = (AppCompatEditText) finder.internalFindViewById(R.id.editTextMobile2);
        this.emailInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextEmail);
        this.addressInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextAddress1);
        this.cityPostalInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextAddress2);
        this.locationInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextLocation);
        this.pincodeHintInput = (AppCompatEditText) finder.internalFindViewById(R.id.editTextRelation);
        this.submitButton = (AppCompatButton) finder.internalFindViewById(R.id.btnSubitRequst);
        this.loadingButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButton);
        // Listeners go only on controls that were found; a missing control is skipped without
        // error. The two radio buttons get separate listener classes, and so do the two spinners.
        if (this.helpLabel != null) {
            this.helpLabel.setOnClickListener(new ButtonClickListener5(this));
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new RefreshClickListener(this));
        }
        if (this.loadingButton != null) {
            this.loadingButton.setOnClickListener(new FragmentClickListener(this));
        }
        if (this.maleRadio != null) {
            this.maleRadio.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }
        if (this.femaleRadio != null) {
            this.femaleRadio.setOnCheckedChangeListener(new CheckedChangeListener2(this));
        }
        if (this.relationSpinner != null) {
            this.relationSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        }
        if (this.classSpinner != null) {
            this.classSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this));
        }
        // Called last, once every field is assigned and every available listener attached; it
        // still runs when some views were not found.
        loadDropdowns();
    }
}
