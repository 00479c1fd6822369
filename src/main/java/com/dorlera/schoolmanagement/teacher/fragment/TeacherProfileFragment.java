package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

/**
 * Binds the views declared in ProfileFragment to ids in the inflated layout and attaches their
 * click listeners once the view exists. onDestroyView releases them again.
 */
public final class TeacherProfileFragment extends ProfileFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    /**
     * Holds the view returned by ProfileFragment. While it is null (before onCreateView and after
     * onDestroyView), every lookup returns null.
     */
    private View contentView;
    /**
     * Collects the listeners registered during onCreate. It fires them from onViewCreated, once
     * the view hierarchy exists.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is currently installed. Called from onCreate, that is
     * viewBinder, so onViewChanged runs when viewBinder notifies.
     */
    private void init_(final Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * super runs first, then every view reference is dropped so the fragment does not keep a
     * destroyed hierarchy alive. onViewChanged rebinds all of them when a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        fabButton = null;
        profileImage = null;
        profileIconOne = null;
        profileIconTwo = null;
        profileIconThree = null;
        profileIconFour = null;
        fullNameText = null;
        nameLabel = null;
        phoneText = null;
        emailLabel = null;
        classText = null;
        staffIdLabel = null;
        addressText = null;
        addressDetailText = null;
        dobText = null;
        genderText = null;
        bloodGroupText = null;
        joiningText = null;
        noRequestText = null;
        checkInTimeText = null;
        checkOutTimeText = null;
        designationText = null;
        departmentText = null;
        employeeIdText = null;
        employeeIdAltText = null;
        qualificationText = null;
        secondaryLabelText = null;
        experienceText = null;
        emergencyContactText = null;
        contactLabelOne = null;
        contactLabelTwo = null;
        contactTextOne = null;
        contactTextTwo = null;
        mobileLabel = null;
        mobileText = null;
        statusText = null;
        joinDateText = null;
        panLabel = null;
        panText = null;
        nationalityText = null;
        religionLabel = null;
        religionText = null;
        maritalStatusText = null;
        maritalLabel = null;
        subjectText = null;
        vehicleNameText = null;
        vehicleLabelOne = null;
        vehicleLabelTwo = null;
        vehicleNumberText = null;
        routeLabel = null;
        routeLabelTwo = null;
        routeText = null;
        pickupLabel = null;
        dropLabel = null;
        remarksText = null;
        sectionTitleOne = null;
        sectionTitleTwo = null;
        sectionTitleThree = null;
        bannerText = null;
        pendingChangeLayout = null;
        changeRequestLayout = null;
        fabOptionOne = null;
        fabOptionThree = null;
        fabOptionFour = null;
        fabOptionTwo = null;
        fabOptionFive = null;
        remarksLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(final int n) {
        // The cast is unchecked. A field whose type does not match the view found under the id
        // fails with ClassCastException at the assignment.
        return (T)((contentView == null) ? null : contentView.findViewById(n));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // The order matters: install viewBinder, register through init_, run super.onCreate, then
        // restore the previous notifier. Registrations made during creation land in this
        // fragment's notifier, and the one outside is left as it was.
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewBinder);
        init_(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The root must be kept here, because internalFindViewById resolves every id against it.
        contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        return contentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated so all views exist. This fragment itself serves as the
        // finder passed to onViewChanged.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews viewFinder) {
        // A lookup returns null if the layout lacks the id. Only the views that receive listeners
        // are checked for null below.
        fabButton = viewFinder.internalFindViewById(R.id.flotingActionButtonIconMenu);
        profileImage = viewFinder.internalFindViewById(R.id.imageViewProfile);
        profileIconOne = viewFinder.internalFindViewById(R.id.img_address);
        profileIconTwo = viewFinder.internalFindViewById(R.id.ic_contact);
        profileIconThree = viewFinder.internalFindViewById(R.id.img_email);
        profileIconFour = viewFinder.internalFindViewById(R.id.img_Education);
        fullNameText = viewFinder.internalFindViewById(R.id.textViewName);
        nameLabel = viewFinder.internalFindViewById(R.id.textViewEmpIdTitle);
        phoneText = viewFinder.internalFindViewById(R.id.textViewEmpId);
        emailLabel = viewFinder.internalFindViewById(R.id.textViewClassTeacherTitle);
        classText = viewFinder.internalFindViewById(R.id.textViewClassTeacher);
        staffIdLabel = viewFinder.internalFindViewById(R.id.textViewBloodGroupTitle);
        addressText = viewFinder.internalFindViewById(R.id.textViewBloodGroup);
        addressDetailText = viewFinder.internalFindViewById(R.id.textViewAddress);
        dobText = viewFinder.internalFindViewById(R.id.textViewConcontactNumber);
        genderText = viewFinder.internalFindViewById(R.id.textViewemail);
        bloodGroupText = viewFinder.internalFindViewById(R.id.textViewEducation);
        joiningText = viewFinder.internalFindViewById(R.id.textViewTransportTitle);
        noRequestText = viewFinder.internalFindViewById(R.id.textViewTransportNotes);
        checkInTimeText = viewFinder.internalFindViewById(R.id.textViewPickup);
        checkOutTimeText = viewFinder.internalFindViewById(R.id.textViewDrop);
        designationText = viewFinder.internalFindViewById(R.id.textViewTypeTitle);
        departmentText = viewFinder.internalFindViewById(R.id.textViewTypeSeprate);
        employeeIdText = viewFinder.internalFindViewById(R.id.textViewTypePickup);
        employeeIdAltText = viewFinder.internalFindViewById(R.id.textViewTypeDrop);
        qualificationText = viewFinder.internalFindViewById(R.id.textViewNumberTitle);
        secondaryLabelText = viewFinder.internalFindViewById(R.id.textViewNumberSeprate);
        experienceText = viewFinder.internalFindViewById(R.id.textViewNumberPickup);
        emergencyContactText = viewFinder.internalFindViewById(R.id.textViewNumberDrop);
        contactLabelOne = viewFinder.internalFindViewById(R.id.textViewTimeTitle);
        contactLabelTwo = viewFinder.internalFindViewById(R.id.textViewTimeSeprate);
        contactTextOne = viewFinder.internalFindViewById(R.id.textViewTimePickup);
        contactTextTwo = viewFinder.internalFindViewById(R.id.textViewTimeDrop);
        mobileLabel = viewFinder.internalFindViewById(R.id.textViewPointTitle);
        mobileText = viewFinder.internalFindViewById(R.id.textViewPointSeprate);
        statusText = viewFinder.internalFindViewById(R.id.textViewPointPickup);
        joinDateText = viewFinder.internalFindViewById(R.id.textViewPointDrop);
        panLabel = viewFinder.internalFindViewById(R.id.textViewVehicleTitle);
        panText = viewFinder.internalFindViewById(R.id.textViewVehicleSeprate);
        nationalityText = viewFinder.internalFindViewById(R.id.textViewVehicle);
        religionLabel = viewFinder.internalFindViewById(R.id.textViewVehicleNumberTitle);
        religionText = viewFinder.internalFindViewById(R.id.textViewVehicleNumberSeprate);
        maritalStatusText = viewFinder.internalFindViewById(R.id.textViewVehicleNumber);
        maritalLabel = viewFinder.internalFindViewById(R.id.textViewDriverNameTitle);
        subjectText = viewFinder.internalFindViewById(R.id.textViewDriverNameSeprate);
        vehicleNameText = viewFinder.internalFindViewById(R.id.textViewDriverName);
        vehicleLabelOne = viewFinder.internalFindViewById(R.id.textViewContactNumberTitle);
        vehicleLabelTwo = viewFinder.internalFindViewById(R.id.textViewContactNumberSeprate);
        vehicleNumberText = viewFinder.internalFindViewById(R.id.textViewContactNumber);
        routeLabel = viewFinder.internalFindViewById(R.id.textViewLicenceNumberTitle);
        routeLabelTwo = viewFinder.internalFindViewById(R.id.textViewLicenceNumberSeprate);
        routeText = viewFinder.internalFindViewById(R.id.textViewLicenceNumber);
        pickupLabel = viewFinder.internalFindViewById(R.id.textViewHostelTitle);
        dropLabel = viewFinder.internalFindViewById(R.id.textViewHostelSeprate);
        remarksText = viewFinder.internalFindViewById(R.id.textViewHostel);
        sectionTitleOne = viewFinder.internalFindViewById(R.id.textViewStudentProfile);
        sectionTitleTwo = viewFinder.internalFindViewById(R.id.textViewChangePassword);
        sectionTitleThree = viewFinder.internalFindViewById(R.id.textViewEditChildProfile);
        bannerText = viewFinder.internalFindViewById(R.id.textViewEditSelfTransport);
        pendingChangeLayout = viewFinder.internalFindViewById(R.id.layoutSchoolTransport);
        changeRequestLayout = viewFinder.internalFindViewById(R.id.layoutSelfTransport);
        fabOptionOne = viewFinder.internalFindViewById(R.id.layoutBackground);
        fabOptionThree = viewFinder.internalFindViewById(R.id.layoutChangePassword);
        fabOptionFour = viewFinder.internalFindViewById(R.id.layoutEditTeacherProfile);
        fabOptionTwo = viewFinder.internalFindViewById(R.id.layoutTeacherProfile);
        fabOptionFive = viewFinder.internalFindViewById(R.id.layoutEditSelfTransport);
        remarksLayout = viewFinder.internalFindViewById(R.id.ll_hostel);
        // A missing view just skips its listener instead of throwing.
        if (fabButton != null) {
            fabButton.setOnClickListener(new LeaveClickListener(this));
        }
        if (fabOptionFour != null) {
            fabOptionFour.setOnClickListener(new SecondActionClickListener(this));
        }
        if (fabOptionTwo != null) {
            fabOptionTwo.setOnClickListener(new ActionClickListener(this));
        }
        if (fabOptionThree != null) {
            fabOptionThree.setOnClickListener(new ActionClickListener2(this));
        }
        if (fabOptionFive != null) {
            fabOptionFive.setOnClickListener(new ReloadClickListener3(this));
        }
        if (profileImage != null) {
            profileImage.setOnClickListener(new ButtonClickListener(this));
        }
        // Runs last, after every field is bound and every listener is attached.
        initViews();
    }
}
