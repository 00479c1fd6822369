/*
 * Binds the admission-request form's widgets for its superclass. After the superclass inflates the
 * layout, onViewCreated fires the binder, which calls onViewChanged to look up each widget by id,
 * attach click, check and selection listeners, and then call setupViews. The binder is registered
 * in onCreate, so onCreate must run before onViewCreated for the lookup to happen. Widget fields
 * belong to the superclass and are cleared in onDestroyView, so each new view binds them afresh.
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

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * HasViews lets the binder look views up through internalFindViewById, and OnViewChangedListener
 * gives it the onViewChanged callback to invoke.
 */
public final class ParentDetailFragment extends AdmissionRequestFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the inflated layout, set in onCreateView; every widget lookup in onViewChanged goes
     * through it.
     */
    private View rootView;
    /**
     * Per-instance notifier; each onViewCreated call fires it, which runs this fragment's
     * onViewChanged.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    /**
     * Registers this fragment with OnViewChangedNotifier while binder is the current one.
     */
    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Clears rootView and every bound view so none outlives the view hierarchy. After this, internalFindViewById(int)
     * returns null.
     */
    @Override
    public void onDestroyView() {
        // The superclass teardown runs before the fields are cleared, so it can still reach the
        // bound widgets.
        super.onDestroyView();
        rootView = null;
        classSpinner = null;
        relationSpinner = null;
        pinLoader = null;
        cityLoader = null;
        stateLoader = null;
        admissionForLabel = null;
        parentDetailLabel = null;
        pickDateLabel = null;
        maleRadio = null;
        femaleRadio = null;
        admissionNumber = null;
        classFocusField = null;
        firstNameField = null;
        middleNameField = null;
        lastNameField = null;
        dateOfBirthField = null;
        parentFirstNameField = null;
        parentMiddleNameField = null;
        parentLastNameField = null;
        mobileField1 = null;
        mobileField2 = null;
        emailField = null;
        addressField = null;
        landmarkField = null;
        locationField = null;
        dummyFocusField = null;
        actionButton = null;
        submitButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs and after onDestroyView() clears rootView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // binder is made current only for registration and super.onCreate, and the previous value is
        // restored afterwards. The order matters: registering after the restore would go to the
        // wrong binder.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so internalFindViewById(int) can find views. The layout itself comes from the superclass.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass has finished with the view first. This
        // call triggers onViewChanged with this fragment as the view finder, whose lookups search
        // rootView.
        binder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Any lookup returns null if the id is missing from the layout, which is why the listener
        // wiring below checks each view. A cast throws ClassCastException if an id belongs to a
        // widget of another type.
        classSpinner = (AppCompatSpinner) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.spi_class);
        relationSpinner = (AppCompatSpinner) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.spi_relation);
        pinLoader = (ProgressBar) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.pb_pincode);
        cityLoader = (ProgressBar) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.pb_city);
        stateLoader = (ProgressBar) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.pb_state);
        admissionForLabel = (AppCompatTextView) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.txtadmissionfor);
        parentDetailLabel = (AppCompatTextView) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.txt_parentdetail);
        pickDateLabel = (AppCompatTextView) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.tv_dob);
        maleRadio = (AppCompatRadioButton) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.radio_male);
        femaleRadio = (AppCompatRadioButton) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.radio_female);
        // Field-to-id pairings are exactly as written here, e.g. editTextAge binds admissionNumber
        // and editTextRelation binds dummyFocusField, so an id change in the layout must be
        // matched on its line.
        admissionNumber = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextAge);
        classFocusField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextClass);
        firstNameField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextFirstName);
        middleNameField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextMiddleName);
        lastNameField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextLastName);
        dateOfBirthField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextDOB);
        parentFirstNameField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextPFirstName);
        parentMiddleNameField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextPMiddleName);
        parentLastNameField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextPLastName);
        mobileField1 = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextMobile1);
        mobileField2 = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextMobile2);
        emailField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextEmail);
        addressField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextAddress1);
        landmarkField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextAddress2);
        locationField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextLocation);
        dummyFocusField = (AppCompatEditText) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextRelation);
        actionButton = (AppCompatButton) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.btnSubitRequst);
        submitButton = (CircularProgressButton) viewFinder.internalFindViewById(com.child1st.citizen.teacher.R.id.circularProgressButton);
        // Listeners are attached only to widgets that were found, so a layout lacking one of these
        // ids skips that wiring instead of throwing.
        if (pickDateLabel != null) {
            // Every onViewChanged call creates fresh listener instances that hold this fragment,
            // so a recreated view gets new listeners bound to the same fragment.
            pickDateLabel.setOnClickListener(new ActionClickListener6(this));
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(new RefreshClickListener3(this));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new ReloadClickListener7(this));
        }
        if (maleRadio != null) {
            maleRadio.setOnCheckedChangeListener(new ToggleCheckListener(this));
        }
        if (femaleRadio != null) {
            femaleRadio.setOnCheckedChangeListener(new ToggleCheckListener2(this));
        }
        if (relationSpinner != null) {
            relationSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        }
        if (classSpinner != null) {
            // A selection calls onClassSelected(true, position); a cleared selection calls
            // onClassSelected(false, -1).
            classSpinner.setOnItemSelectedListener(new ClassSpinnerSelectedListener(this));
        }
        // setupViews runs last, after every field is bound and every listener attached, so it can
        // use them all; it still sees null for any id the layout lacks.
        setupViews();
    }
}
