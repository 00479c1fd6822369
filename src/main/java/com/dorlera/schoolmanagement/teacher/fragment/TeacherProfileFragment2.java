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
 * routes their clicks to the inherited onClick. Lookups go through contentView, so no field is
 * usable until onCreateView has stored it.
 */
public final class TeacherProfileFragment2 extends EditTeacherProfileFragment implements HasViews, OnViewChangedListener {
  /**
   * Root returned by the superclass's onCreateView. It is null before that call and again after
   * P(), and every lookup through internalFindViewById then yields null.
   */
  private View contentView;

  /**
   * Per-instance notifier. onViewCreated fires it, so onViewChanged reaches only this fragment and
   * not some other instance.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * Registers with whichever notifier is current. It only reaches this fragment's own injector
   * because c() has installed it first.
   */
  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Runs the superclass step first, then drops this fragment's own hold on the whole view tree. A
   * fragment instance kept after its view is gone then keeps no widgets alive.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root also makes internalFindViewById return null for any lookup made after this
    // point.
    contentView = null;
    layoutPersonal = null;
    layoutPersonalDetail = null;
    layoutAddress = null;
    layoutBank = null;
    layoutOtherDetail = null;
    layoutBankDetail = null;
    layoutOther = null;
    layoutAddressDetail = null;
    textSift = null;
    textTeacherSubject = null;
    textServiceCategory = null;
    textService = null;
    editTextJd = null;
    textPersonalDetailsTitle = null;
    textSaluationTitle = null;
    tMiFirstName = null;
    tMiMiddleName = null;
    tMiLastName = null;
    textJdTitle = null;
    textGenderTitle = null;
    textBgTitle = null;
    textDob = null;
    editTextDob = null;
    textAnniversary = null;
    editTextAnniversary = null;
    textCategoryTitle = null;
    textReligion = null;
    tMiCast = null;
    tMiEmail = null;
    tMiMaritalStatus = null;
    tMiMobileNo = null;
    tMiAdNo = null;
    txtAbled = null;
    textDivyang = null;
    txtPercentage = null;
    tvPercentage = null;
    tMiDesignation = null;
    textHeightTitle = null;
    textWeightTitle = null;
    textShiftTitle = null;
    textStage = null;
    textServiceTitle = null;
    textServiceCategoryView = null;
    textAddressDetailsTitle = null;
    textAddress1Title = null;
    textAddress2Title = null;
    textLandmarkTitle = null;
    textCityTitle = null;
    textPincodeTitle = null;
    textStateTitle = null;
    textCountryTitle = null;
    textHostelTitle = null;
    textBankDetailsTitle = null;
    tMiBankName = null;
    tMiAcNo = null;
    tMiNameInBank = null;
    textAadharcardTitle = null;
    textPancardTitle = null;
    tMiPfAcNo = null;
    tMiUanNo = null;
    textOtherDetailsTitle = null;
    txtHouseClub = null;
    textHouseClub = null;
    textFoodTitle = null;
    textTeacherSubjectTitle = null;
    textStageLabel = null;
    editTexFirstName = null;
    editTextMiddleName = null;
    editTextLastName = null;
    editTextEmail = null;
    editTexMoNo = null;
    editTexAdNo = null;
    editTextDesignation = null;
    editTexAddress1 = null;
    editTexAddress2 = null;
    editTexLandmark = null;
    editTextState = null;
    editTextCountry = null;
    editTexHostel = null;
    editTexBankName = null;
    editTexAcNo = null;
    editTexNameInBank = null;
    editTextAadharcard = null;
    editTextPancard = null;
    editTexPfAcNo = null;
    editTexUanNo = null;
    spinnerSaluation = null;
    spinnerGender = null;
    spinnerBloodGroup = null;
    spinnerCategory = null;
    spinnerReligion = null;
    spinnerFood = null;
    spinnerMaritalStatus = null;
    editTextCast = null;
    editTextCity = null;
    editTextPincode = null;
    editTextHeight = null;
    editTextWeight = null;
    floatingActionButtonMenu = null;
    textStudentProfile = null;
    textChangePassword = null;
    textEditChildProfile = null;
    textEditSelfTransport = null;
    layoutBackground = null;
    layoutStudentProfile = null;
    layoutChangePassword = null;
    layoutEditChildProfile = null;
    layoutEditSelfTransport = null;
    progressCast = null;
    progressCity = null;
    progressPincode = null;
    updateButton = null;
  }

  /**
   * Returns null both before onCreateView and after P(). Hence every field assigned in
   * onViewChanged may be null, and each listener below is guarded.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

  /**
   * The static current notifier is swapped for this fragment's injector while dependencies are
   * registered and the superclass runs. The previous notifier is restored afterwards, so an outer
   * binding in progress is not disturbed.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    final OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(savedInstanceState);
    // Called while this fragment's injector is still current, so any registration the superclass
    // makes also lands on it.
    super.onCreate(savedInstanceState);
    // Restoring the notifier returned by the first swap keeps nested fragments from leaving their
    // injector installed as the global one.
    OnViewChangedNotifier.replaceNotifier(lastInjector);
  }

  /**
   * Unlike the gallery fragment, no layout is inflated here as a fallback. If the superclass
   * returns null, every binding in onViewChanged comes back null.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    return contentView;
  }

  /**
   * The superclass runs before the views are bound, so the fields are still unset while it
   * executes. They are only filled by the notification that follows.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }

  /**
   * Every id must exist in the inflated layout under exactly these spellings. A missing id leaves
   * its field null rather than failing.
   */
  @Override
  public void onViewChanged(HasViews finder) {
    layoutPersonal = finder.internalFindViewById(R.id.layoutPersnoal);
    layoutPersonalDetail = finder.internalFindViewById(R.id.layoutPersnoalDetail);
    layoutAddress = finder.internalFindViewById(R.id.layoutAddress);
    layoutBank = finder.internalFindViewById(R.id.layoutBank);
    layoutOtherDetail = finder.internalFindViewById(R.id.layoutOtherDetail);
    layoutBankDetail = finder.internalFindViewById(R.id.layoutBankDetail);
    layoutOther = finder.internalFindViewById(R.id.layoutOther);
    layoutAddressDetail = finder.internalFindViewById(R.id.layoutAddressDetail);
    textSift = finder.internalFindViewById(R.id.TextSift);
    textTeacherSubject = finder.internalFindViewById(R.id.TextTeacherSubject);
    textServiceCategory = finder.internalFindViewById(R.id.textServiceCate);
    textService = finder.internalFindViewById(R.id.textService);
    editTextJd = finder.internalFindViewById(R.id.editTextJD);
    textPersonalDetailsTitle = finder.internalFindViewById(R.id.textViewPersonalDetailsTitle);
    textSaluationTitle = finder.internalFindViewById(R.id.textViewSaluationTitle);
    tMiFirstName = finder.internalFindViewById(R.id.tMIFirstName);
    tMiMiddleName = finder.internalFindViewById(R.id.tMIMiddleName);
    tMiLastName = finder.internalFindViewById(R.id.tMILastName);
    textJdTitle = finder.internalFindViewById(R.id.textViewJDTitle);
    textGenderTitle = finder.internalFindViewById(R.id.textViewGenderTitle);
    textBgTitle = finder.internalFindViewById(R.id.textViewBGTitle);
    textDob = finder.internalFindViewById(R.id.textDOB);
    editTextDob = finder.internalFindViewById(R.id.editTextDOB);
    textAnniversary = finder.internalFindViewById(R.id.textAnniversary);
    editTextAnniversary = finder.internalFindViewById(R.id.editTextAnniversary);
    textCategoryTitle = finder.internalFindViewById(R.id.textViewCategoryTitle);
    textReligion = finder.internalFindViewById(R.id.textViewRiligion);
    tMiCast = finder.internalFindViewById(R.id.tMICast);
    tMiEmail = finder.internalFindViewById(R.id.tMIEmail);
    tMiMaritalStatus = finder.internalFindViewById(R.id.tMIMaritalStatus);
    tMiMobileNo = finder.internalFindViewById(R.id.tMIMoNo);
    tMiAdNo = finder.internalFindViewById(R.id.tMIADNo);
    txtAbled = finder.internalFindViewById(R.id.txt_abled);
    textDivyang = finder.internalFindViewById(R.id.TextDivyang);
    txtPercentage = finder.internalFindViewById(R.id.txt_Percentage);
    tvPercentage = finder.internalFindViewById(R.id.tv_Percentage);
    tMiDesignation = finder.internalFindViewById(R.id.tMIDasignation);
    textHeightTitle = finder.internalFindViewById(R.id.textViewHeightTitle);
    textWeightTitle = finder.internalFindViewById(R.id.textViewWeightTitle);
    textShiftTitle = finder.internalFindViewById(R.id.textViewShiftTitle);
    textStage = finder.internalFindViewById(R.id.textViewStage);
    textServiceTitle = finder.internalFindViewById(R.id.textViewServiceTitle);
    textServiceCategoryView = finder.internalFindViewById(R.id.textViewServiceCate);
    textAddressDetailsTitle = finder.internalFindViewById(R.id.textViewAddressDetailsTitle);
    textAddress1Title = finder.internalFindViewById(R.id.textViewAddress1Title);
    textAddress2Title = finder.internalFindViewById(R.id.textViewAddress2Title);
    textLandmarkTitle = finder.internalFindViewById(R.id.textViewLandmarkTitle);
    textCityTitle = finder.internalFindViewById(R.id.textViewCityTitle);
    textPincodeTitle = finder.internalFindViewById(R.id.textViewPincodeTitle);
    textStateTitle = finder.internalFindViewById(R.id.textViewStateTitle);
    textCountryTitle = finder.internalFindViewById(R.id.textViewCountryTitle);
    textHostelTitle = finder.internalFindViewById(R.id.textViewHostelTitle);
    textBankDetailsTitle = finder.internalFindViewById(R.id.textViewBankDetailsTitle);
    tMiBankName = finder.internalFindViewById(R.id.tMIBankname);
    tMiAcNo = finder.internalFindViewById(R.id.tMIACNo);
    tMiNameInBank = finder.internalFindViewById(R.id.tMINameInBank);
    textAadharcardTitle = finder.internalFindViewById(R.id.textViewAdharcardTitle);
    textPancardTitle = finder.internalFindViewById(R.id.textViewPancardTitle);
    tMiPfAcNo = finder.internalFindViewById(R.id.tMIPFAcNo);
    tMiUanNo = finder.internalFindViewById(R.id.tMIUANNo);
    textOtherDetailsTitle = finder.internalFindViewById(R.id.textViewOtherDetailsTitle);
    txtHouseClub = finder.internalFindViewById(R.id.txt_HouseClub);
    textHouseClub = finder.internalFindViewById(R.id.TextHouseClub);
    textFoodTitle = finder.internalFindViewById(R.id.textViewFoodTitle);
    textTeacherSubjectTitle = finder.internalFindViewById(R.id.textViewTeacherSubjectTitle);
    textStageLabel = finder.internalFindViewById(R.id.TextStage);
    editTexFirstName = finder.internalFindViewById(R.id.editTexFirstName);
    editTextMiddleName = finder.internalFindViewById(R.id.editTextMiddleName);
    editTextLastName = finder.internalFindViewById(R.id.editTextLastName);
    editTextEmail = finder.internalFindViewById(R.id.editTextEmail);
    editTexMoNo = finder.internalFindViewById(R.id.editTexMoNo);
    editTexAdNo = finder.internalFindViewById(R.id.editTexADNo);
    editTextDesignation = finder.internalFindViewById(R.id.editTextDasignation);
    editTexAddress1 = finder.internalFindViewById(R.id.editTexAddress1);
    editTexAddress2 = finder.internalFindViewById(R.id.editTexAddress2);
    editTexLandmark = finder.internalFindViewById(R.id.editTexLandmark);
    editTextState = finder.internalFindViewById(R.id.editTextState);
    editTextCountry = finder.internalFindViewById(R.id.editTextCountry);
    editTexHostel = finder.internalFindViewById(R.id.editTexHostel);
    editTexBankName = finder.internalFindViewById(R.id.editTexBankname);
    editTexAcNo = finder.internalFindViewById(R.id.editTexACNo);
    editTexNameInBank = finder.internalFindViewById(R.id.editTexNameInBank);
    editTextAadharcard = finder.internalFindViewById(R.id.editTextAdharcard);
    editTextPancard = finder.internalFindViewById(R.id.editTextPancard);
    editTexPfAcNo = finder.internalFindViewById(R.id.editTexPFAcNo);
    editTexUanNo = finder.internalFindViewById(R.id.editTexUANNo);
    spinnerSaluation = finder.internalFindViewById(R.id.spinnerSaluation);
    spinnerGender = finder.internalFindViewById(R.id.spinnerGender);
    spinnerBloodGroup = finder.internalFindViewById(R.id.spinnerBloodGroup);
    spinnerCategory = finder.internalFindViewById(R.id.spinnerCategory);
    spinnerReligion = finder.internalFindViewById(R.id.spinnerRiligion);
    spinnerFood = finder.internalFindViewById(R.id.spinnerFood);
    spinnerMaritalStatus = finder.internalFindViewById(R.id.spinnerMaritalStatus);
    editTextCast = finder.internalFindViewById(R.id.editTextCast);
    editTextCity = finder.internalFindViewById(R.id.editTextCity);
    editTextPincode = finder.internalFindViewById(R.id.editTextPincode);
    editTextHeight = finder.internalFindViewById(R.id.editTextHeight);
    editTextWeight = finder.internalFindViewById(R.id.editTextWeight);
    floatingActionButtonMenu = finder.internalFindViewById(R.id.flotingActionButtonIconMenu);
    textStudentProfile = finder.internalFindViewById(R.id.textViewStudentProfile);
    textChangePassword = finder.internalFindViewById(R.id.textViewChangePassword);
    textEditChildProfile = finder.internalFindViewById(R.id.textViewEditChildProfile);
    textEditSelfTransport = finder.internalFindViewById(R.id.textViewEditSelfTransport);
    layoutBackground = finder.internalFindViewById(R.id.layoutBackground);
    layoutStudentProfile = finder.internalFindViewById(R.id.layoutStudentProfile);
    layoutChangePassword = finder.internalFindViewById(R.id.layoutChangePassword);
    layoutEditChildProfile = finder.internalFindViewById(R.id.layoutEditChildProfile);
    layoutEditSelfTransport = finder.internalFindViewById(R.id.layoutEditSelfTransport);
    progressCast = finder.internalFindViewById(R.id.pb_cast);
    progressCity = finder.internalFindViewById(R.id.pb_city);
    progressPincode = finder.internalFindViewById(R.id.pb_pincode);
    // Each listener below is attached only when its view was found. All of them forward to the
    // single inherited onClick, which must tell the views apart by the view passed in.
    updateButton = finder.internalFindViewById(R.id.circularProgressButtonUpdate);

    if (updateButton != null) {
      updateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (floatingActionButtonMenu != null) {
      floatingActionButtonMenu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutStudentProfile != null) {
      layoutStudentProfile.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutChangePassword != null) {
      layoutChangePassword.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutEditChildProfile != null) {
      layoutEditChildProfile.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutEditSelfTransport != null) {
      layoutEditSelfTransport.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (textStageLabel != null) {
      textStageLabel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (textTeacherSubject != null) {
      textTeacherSubject.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutPersonal != null) {
      layoutPersonal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutAddress != null) {
      layoutAddress.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutBank != null) {
      layoutBank.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (layoutOther != null) {
      layoutOther.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (textDivyang != null) {
      textDivyang.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    // The date fields open through onClick rather than through keyboard input.
    if (editTextDob != null) {
      editTextDob.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }

    if (editTextAnniversary != null) {
      editTextAnniversary.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TeacherProfileFragment2.this.onClick(view);
        }
      });
    }
    // Runs last, so it sees every field above already assigned and every click listener in place.
    initProfileViews();
  }
}
