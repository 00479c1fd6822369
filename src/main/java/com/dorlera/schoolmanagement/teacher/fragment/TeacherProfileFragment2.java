/*
 * Runs the binding lifecycle for the profile screen. onCreate puts this fragment's notifier in
 * place, registers the fragment with it, runs the superclass's onCreate and then restores the
 * previous notifier. onCreateView stores the root view. onViewCreated fires the notifier, so
 * onViewChanged assigns the view fields, attaches one listener object per clickable view and
 * finally calls setupViews(). onDestroyView reverses the binding by clearing the root and the
 * bound fields.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the profile layout's views into the fields inherited from EditTeacherProfileFragment and
 * routes their clicks to its handlers. Lookups go through contentView, so no field is
 * usable until onCreateView has stored it.
 */
public final class TeacherProfileFragment2 extends EditTeacherProfileFragment implements HasViews, OnViewChangedListener {
  /**
   * Root returned by the superclass's onCreateView. It is null before that call and again after
   * onDestroyView(), and every lookup through internalFindViewById then yields null.
   */
  private View contentView;

  /**
   * Per-fragment notifier; this fragment registers with it during onCreate, and onViewCreated
   * fires it to trigger onViewChanged.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * Registers with whichever notifier is current. It only reaches this fragment's own injector
   * because onCreate() has installed it first.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView() {
    // The superclass's teardown runs before the fields are cleared, so it can still reach the
    // views. A view field added to onViewChanged must also be cleared here, or the destroyed view
    // stays referenced.
    super.onDestroyView();
    // With the root gone, internalFindViewById returns null until the next onCreateView.
    contentView = null;
    layoutPersonal = null;
    layoutPersonalDetail = null;
    layoutAddress = null;
    layoutBank = null;
    layoutOtherDetail = null;
    layoutBankDetail = null;
    layoutOther = null;
    layoutAddressDetail = null;
    shiftText = null;
    subjectsText = null;
    serviceCategoryText = null;
    serviceTypeText = null;
    employeeIdText = null;
    sectionLabelOne = null;
    salutationLabel = null;
    firstNameLabel = null;
    middleNameLabel = null;
    lastNameLabel = null;
    employeeIdLabel = null;
    genderLabel = null;
    bloodGroupLabel = null;
    dobLabel = null;
    dobInput = null;
    anniversaryLabel = null;
    anniversaryInput = null;
    categoryLabel = null;
    religionLabel = null;
    castLabel = null;
    emailLabel = null;
    maritalLabel = null;
    phoneLabel = null;
    otherContactLabel = null;
    disabilitiesLabel = null;
    disabilitiesText = null;
    percentageLabel = null;
    percentageText = null;
    designationLabel = null;
    heightLabel = null;
    weightLabel = null;
    shiftLabel = null;
    stageLabel = null;
    serviceLabel = null;
    serviceCategoryLabel = null;
    sectionLabelTwo = null;
    address1Label = null;
    address2Label = null;
    landmarkLabel = null;
    cityLabel = null;
    pincodeLabel = null;
    stateLabel = null;
    countryLabel = null;
    hostelLabel = null;
    sectionLabelThree = null;
    bankNameLabel = null;
    accountLabel = null;
    nameInBankLabel = null;
    aadharLabel = null;
    panLabel = null;
    pfAccountLabel = null;
    uanLabel = null;
    sectionLabelFour = null;
    houseClubLabel = null;
    houseClubText = null;
    foodLabel = null;
    subjectLabel = null;
    stagesText = null;
    firstNameInput = null;
    middleNameInput = null;
    lastNameInput = null;
    emailInput = null;
    mobileInput = null;
    otherContactInput = null;
    designationInput = null;
    address1Input = null;
    address2Input = null;
    landmarkInput = null;
    stateInput = null;
    countryInput = null;
    hostelInput = null;
    bankNameInput = null;
    accountNumberInput = null;
    nameInBankInput = null;
    aadharInput = null;
    panInput = null;
    pfAccountInput = null;
    uanInput = null;
    salutationSpinner = null;
    genderSpinner = null;
    bloodGroupSpinner = null;
    categorySpinner = null;
    religionSpinner = null;
    foodSpinner = null;
    maritalStatusSpinner = null;
    castAutoComplete = null;
    cityAutoComplete = null;
    pincodeAutoComplete = null;
    heightInput = null;
    weightInput = null;
    optionsFab = null;
    optionsLayoutA = null;
    optionsLayoutB = null;
    optionsLayoutC = null;
    optionsLayoutD = null;
    optionsLayoutE = null;
    castProgress = null;
    cityProgress = null;
    pincodeProgress = null;
    submitButton = null;
  }

  /**
   * Returns null both before onCreateView and after onDestroyView(). Hence every field assigned in
   * onViewChanged may be null, and each listener below is guarded.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The returned previous notifier is kept so it can be restored once the superclass has
    // created.
    final OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(injector);
    // Must run between the swap and the restore so the registration reaches injector.
    init_(savedInstanceState);
    // injector is still current here, so any registration made during the superclass's onCreate
    // also goes to it.
    super.onCreate(savedInstanceState);
    // Restores the previous notifier so later registrations elsewhere do not attach to this
    // fragment.
    OnViewChangedNotifier.replaceNotifier(lastInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // There is no fallback inflation here: if the superclass returns null, every lookup in
    // onViewChanged yields null, all fields stay null and no listener is attached.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Binding happens only after the superclass's onViewCreated, so that method runs before this
    // pass assigns the view fields.
    super.onViewCreated(view, savedInstanceState);
    // Passes this fragment as the finder, so onViewChanged resolves ids through contentView.
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The generic result is cast to each field's type at assignment, so an id whose view has
    // another class throws ClassCastException here, while a missing id just leaves null.
    layoutPersonal = finder.internalFindViewById(R.id.layoutPersnoal);
    layoutPersonalDetail = finder.internalFindViewById(R.id.layoutPersnoalDetail);
    layoutAddress = finder.internalFindViewById(R.id.layoutAddress);
    layoutBank = finder.internalFindViewById(R.id.layoutBank);
    layoutOtherDetail = finder.internalFindViewById(R.id.layoutOtherDetail);
    layoutBankDetail = finder.internalFindViewById(R.id.layoutBankDetail);
    layoutOther = finder.internalFindViewById(R.id.layoutOther);
    layoutAddressDetail = finder.internalFindViewById(R.id.layoutAddressDetail);
    shiftText = finder.internalFindViewById(R.id.TextSift);
    subjectsText = finder.internalFindViewById(R.id.TextTeacherSubject);
    serviceCategoryText = finder.internalFindViewById(R.id.textServiceCate);
    serviceTypeText = finder.internalFindViewById(R.id.textService);
    employeeIdText = finder.internalFindViewById(R.id.editTextJD);
    sectionLabelOne = finder.internalFindViewById(R.id.textViewPersonalDetailsTitle);
    salutationLabel = finder.internalFindViewById(R.id.textViewSaluationTitle);
    firstNameLabel = finder.internalFindViewById(R.id.tMIFirstName);
    middleNameLabel = finder.internalFindViewById(R.id.tMIMiddleName);
    lastNameLabel = finder.internalFindViewById(R.id.tMILastName);
    employeeIdLabel = finder.internalFindViewById(R.id.textViewJDTitle);
    genderLabel = finder.internalFindViewById(R.id.textViewGenderTitle);
    bloodGroupLabel = finder.internalFindViewById(R.id.textViewBGTitle);
    dobLabel = finder.internalFindViewById(R.id.textDOB);
    dobInput = finder.internalFindViewById(R.id.editTextDOB);
    anniversaryLabel = finder.internalFindViewById(R.id.textAnniversary);
    anniversaryInput = finder.internalFindViewById(R.id.editTextAnniversary);
    categoryLabel = finder.internalFindViewById(R.id.textViewCategoryTitle);
    religionLabel = finder.internalFindViewById(R.id.textViewRiligion);
    castLabel = finder.internalFindViewById(R.id.tMICast);
    emailLabel = finder.internalFindViewById(R.id.tMIEmail);
    maritalLabel = finder.internalFindViewById(R.id.tMIMaritalStatus);
    phoneLabel = finder.internalFindViewById(R.id.tMIMoNo);
    otherContactLabel = finder.internalFindViewById(R.id.tMIADNo);
    disabilitiesLabel = finder.internalFindViewById(R.id.txt_abled);
    disabilitiesText = finder.internalFindViewById(R.id.TextDivyang);
    percentageLabel = finder.internalFindViewById(R.id.txt_Percentage);
    percentageText = finder.internalFindViewById(R.id.tv_Percentage);
    designationLabel = finder.internalFindViewById(R.id.tMIDasignation);
    heightLabel = finder.internalFindViewById(R.id.textViewHeightTitle);
    weightLabel = finder.internalFindViewById(R.id.textViewWeightTitle);
    shiftLabel = finder.internalFindViewById(R.id.textViewShiftTitle);
    stageLabel = finder.internalFindViewById(R.id.textViewStage);
    serviceLabel = finder.internalFindViewById(R.id.textViewServiceTitle);
    serviceCategoryLabel = finder.internalFindViewById(R.id.textViewServiceCate);
    sectionLabelTwo = finder.internalFindViewById(R.id.textViewAddressDetailsTitle);
    address1Label = finder.internalFindViewById(R.id.textViewAddress1Title);
    address2Label = finder.internalFindViewById(R.id.textViewAddress2Title);
    landmarkLabel = finder.internalFindViewById(R.id.textViewLandmarkTitle);
    cityLabel = finder.internalFindViewById(R.id.textViewCityTitle);
    pincodeLabel = finder.internalFindViewById(R.id.textViewPincodeTitle);
    stateLabel = finder.internalFindViewById(R.id.textViewStateTitle);
    countryLabel = finder.internalFindViewById(R.id.textViewCountryTitle);
    hostelLabel = finder.internalFindViewById(R.id.textViewHostelTitle);
    sectionLabelThree = finder.internalFindViewById(R.id.textViewBankDetailsTitle);
    bankNameLabel = finder.internalFindViewById(R.id.tMIBankname);
    accountLabel = finder.internalFindViewById(R.id.tMIACNo);
    nameInBankLabel = finder.internalFindViewById(R.id.tMINameInBank);
    aadharLabel = finder.internalFindViewById(R.id.textViewAdharcardTitle);
    panLabel = finder.internalFindViewById(R.id.textViewPancardTitle);
    pfAccountLabel = finder.internalFindViewById(R.id.tMIPFAcNo);
    uanLabel = finder.internalFindViewById(R.id.tMIUANNo);
    sectionLabelFour = finder.internalFindViewById(R.id.textViewOtherDetailsTitle);
    houseClubLabel = finder.internalFindViewById(R.id.txt_HouseClub);
    houseClubText = finder.internalFindViewById(R.id.TextHouseClub);
    foodLabel = finder.internalFindViewById(R.id.textViewFoodTitle);
    subjectLabel = finder.internalFindViewById(R.id.textViewTeacherSubjectTitle);
    stagesText = finder.internalFindViewById(R.id.TextStage);
    firstNameInput = finder.internalFindViewById(R.id.editTexFirstName);
    middleNameInput = finder.internalFindViewById(R.id.editTextMiddleName);
    lastNameInput = finder.internalFindViewById(R.id.editTextLastName);
    emailInput = finder.internalFindViewById(R.id.editTextEmail);
    mobileInput = finder.internalFindViewById(R.id.editTexMoNo);
    otherContactInput = finder.internalFindViewById(R.id.editTexADNo);
    designationInput = finder.internalFindViewById(R.id.editTextDasignation);
    address1Input = finder.internalFindViewById(R.id.editTexAddress1);
    address2Input = finder.internalFindViewById(R.id.editTexAddress2);
    landmarkInput = finder.internalFindViewById(R.id.editTexLandmark);
    stateInput = finder.internalFindViewById(R.id.editTextState);
    countryInput = finder.internalFindViewById(R.id.editTextCountry);
    hostelInput = finder.internalFindViewById(R.id.editTexHostel);
    bankNameInput = finder.internalFindViewById(R.id.editTexBankname);
    accountNumberInput = finder.internalFindViewById(R.id.editTexACNo);
    nameInBankInput = finder.internalFindViewById(R.id.editTexNameInBank);
    aadharInput = finder.internalFindViewById(R.id.editTextAdharcard);
    panInput = finder.internalFindViewById(R.id.editTextPancard);
    pfAccountInput = finder.internalFindViewById(R.id.editTexPFAcNo);
    uanInput = finder.internalFindViewById(R.id.editTexUANNo);
    salutationSpinner = finder.internalFindViewById(R.id.spinnerSaluation);
    genderSpinner = finder.internalFindViewById(R.id.spinnerGender);
    bloodGroupSpinner = finder.internalFindViewById(R.id.spinnerBloodGroup);
    categorySpinner = finder.internalFindViewById(R.id.spinnerCategory);
    religionSpinner = finder.internalFindViewById(R.id.spinnerRiligion);
    foodSpinner = finder.internalFindViewById(R.id.spinnerFood);
    maritalStatusSpinner = finder.internalFindViewById(R.id.spinnerMaritalStatus);
    castAutoComplete = finder.internalFindViewById(R.id.editTextCast);
    cityAutoComplete = finder.internalFindViewById(R.id.editTextCity);
    pincodeAutoComplete = finder.internalFindViewById(R.id.editTextPincode);
    heightInput = finder.internalFindViewById(R.id.editTextHeight);
    weightInput = finder.internalFindViewById(R.id.editTextWeight);
    // The options button and layouts B to E receive listeners below; optionsLayoutA is bound but
    // given none here.
    optionsFab = finder.internalFindViewById(R.id.flotingActionButtonIconMenu);
    optionsLayoutA = finder.internalFindViewById(R.id.layoutBackground);
    optionsLayoutB = finder.internalFindViewById(R.id.layoutStudentProfile);
    optionsLayoutC = finder.internalFindViewById(R.id.layoutChangePassword);
    optionsLayoutD = finder.internalFindViewById(R.id.layoutEditChildProfile);
    optionsLayoutE = finder.internalFindViewById(R.id.layoutEditSelfTransport);
    castProgress = finder.internalFindViewById(R.id.pb_cast);
    cityProgress = finder.internalFindViewById(R.id.pb_city);
    pincodeProgress = finder.internalFindViewById(R.id.pb_pincode);
    // Each listener below is attached only when its view was found.
    submitButton = finder.internalFindViewById(R.id.circularProgressButtonUpdate);

    if (submitButton != null) {
      // Each listener is a separate class built with this fragment as its only argument.
      submitButton.setOnClickListener(new SyncClickListener(this));
    }

    if (optionsFab != null) {
      optionsFab.setOnClickListener(new DataClickListener(this));
    }

    if (optionsLayoutB != null) {
      optionsLayoutB.setOnClickListener(new ProfileClickListener(this));
    }

    if (optionsLayoutC != null) {
      optionsLayoutC.setOnClickListener(new ReloadClickListener8(this));
    }

    if (optionsLayoutD != null) {
      optionsLayoutD.setOnClickListener(new ReloadClickListener22(this));
    }

    if (optionsLayoutE != null) {
      optionsLayoutE.setOnClickListener(new ReloadClickListener6(this));
    }

    if (stagesText != null) {
      stagesText.setOnClickListener(new ActionClickListener4(this));
    }

    if (subjectsText != null) {
      subjectsText.setOnClickListener(new ActionClickListener7(this));
    }

    // Only the four section header layouts get click listeners; their detail layouts are bound
    // without one.
    if (layoutPersonal != null) {
      layoutPersonal.setOnClickListener(new ToggleDataClickListener(this));
    }

    if (layoutAddress != null) {
      layoutAddress.setOnClickListener(new ForwardPaClickListener(this));
    }

    if (layoutBank != null) {
      layoutBank.setOnClickListener(new ForwardQaClickListener(this));
    }

    if (layoutOther != null) {
      layoutOther.setOnClickListener(new ButtonClickListener4(this));
    }

    if (disabilitiesText != null) {
      disabilitiesText.setOnClickListener(new ProfileRefreshClickListener(this));
    }

    // The date fields open their pickers on a tap rather than through keyboard input.
    if (dobInput != null) {
      dobInput.setOnClickListener(new RefreshClickListener2(this));
    }

    if (anniversaryInput != null) {
      anniversaryInput.setOnClickListener(new ListClickListener(this));
    }
    // Runs last, after all fields and listeners are set, so it sees the final bindings, any of
    // which may be null.
    setupViews();
  }
}
