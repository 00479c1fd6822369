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
    private View rootView5;
    /**
     * Collects the listeners registered during onCreate. It fires them from onViewCreated, once
     * the view hierarchy exists.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is currently installed. Called from onCreate, that is
     * viewBinder, so onViewChanged runs when viewBinder notifies.
     */
    private void inject(final Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * super runs first, then every view reference is dropped so the fragment does not keep a
     * destroyed hierarchy alive. onViewChanged rebinds all of them when a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView5 = null;
        menuButton = null;
        profileImage = null;
        addressIcon = null;
        contactIcon = null;
        emailIcon = null;
        educationIcon = null;
        nameText = null;
        empIdTitle = null;
        empIdText = null;
        classTeacherTitle = null;
        classTeacherText = null;
        bloodGroupTitle = null;
        bloodGroupText2 = null;
        addressText2 = null;
        phoneText2 = null;
        emailText = null;
        educationText = null;
        transportTitle = null;
        transportNotes = null;
        pickupText = null;
        dropText = null;
        typeTitle = null;
        typeSeparator = null;
        typePickup = null;
        typeDrop = null;
        numberTitle = null;
        numberSeparator = null;
        numberPickup = null;
        numberDrop = null;
        timeTitle = null;
        timeSeparator = null;
        timePickup = null;
        timeDrop = null;
        pointTitle = null;
        pointSeparator = null;
        pointPickup = null;
        pointDrop = null;
        vehicleTitle = null;
        vehicleSeparator = null;
        vehicleText = null;
        vehicleNumberTitle = null;
        vehicleNumberSeparator = null;
        vehicleNumberText2 = null;
        driverNameTitle = null;
        driverNameSeparator = null;
        driverNameText = null;
        driverContactTitle = null;
        driverContactSeparator = null;
        driverContactText = null;
        licenceNumberTitle = null;
        licenceNumberSeparator = null;
        licenceNumberText = null;
        hostelTitle = null;
        hostelSeparator = null;
        hostelText = null;
        studentProfileButton = null;
        changePasswordButton = null;
        editChildProfileButton = null;
        editSelfTransportButton = null;
        schoolTransportLayout = null;
        selfTransportLayout = null;
        backgroundLayout = null;
        changePasswordLayout = null;
        editTeacherProfileLayout = null;
        teacherProfileLayout = null;
        editSelfTransportLayout = null;
        hostelLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(final int n) {
        // The cast is unchecked. A field whose type does not match the view found under the id
        // fails with ClassCastException at the assignment.
        return (T)((rootView5 == null) ? null : rootView5.findViewById(n));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // The order matters: install viewBinder, register through inject, run super.onCreate, then
        // restore the previous notifier. Registrations made during creation land in this
        // fragment's notifier, and the one outside is left as it was.
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewBinder);
        inject(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The root must be kept here, because internalFindViewById resolves every id against it.
        rootView5 = super.onCreateView(layoutInflater, viewGroup, bundle);
        return rootView5;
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
        menuButton = viewFinder.internalFindViewById(R.id.flotingActionButtonIconMenu);
        profileImage = viewFinder.internalFindViewById(R.id.imageViewProfile);
        addressIcon = viewFinder.internalFindViewById(R.id.img_address);
        contactIcon = viewFinder.internalFindViewById(R.id.ic_contact);
        emailIcon = viewFinder.internalFindViewById(R.id.img_email);
        educationIcon = viewFinder.internalFindViewById(R.id.img_Education);
        nameText = viewFinder.internalFindViewById(R.id.textViewName);
        empIdTitle = viewFinder.internalFindViewById(R.id.textViewEmpIdTitle);
        empIdText = viewFinder.internalFindViewById(R.id.textViewEmpId);
        classTeacherTitle = viewFinder.internalFindViewById(R.id.textViewClassTeacherTitle);
        classTeacherText = viewFinder.internalFindViewById(R.id.textViewClassTeacher);
        bloodGroupTitle = viewFinder.internalFindViewById(R.id.textViewBloodGroupTitle);
        bloodGroupText2 = viewFinder.internalFindViewById(R.id.textViewBloodGroup);
        addressText2 = viewFinder.internalFindViewById(R.id.textViewAddress);
        phoneText2 = viewFinder.internalFindViewById(R.id.textViewConcontactNumber);
        emailText = viewFinder.internalFindViewById(R.id.textViewemail);
        educationText = viewFinder.internalFindViewById(R.id.textViewEducation);
        transportTitle = viewFinder.internalFindViewById(R.id.textViewTransportTitle);
        transportNotes = viewFinder.internalFindViewById(R.id.textViewTransportNotes);
        pickupText = viewFinder.internalFindViewById(R.id.textViewPickup);
        dropText = viewFinder.internalFindViewById(R.id.textViewDrop);
        typeTitle = viewFinder.internalFindViewById(R.id.textViewTypeTitle);
        typeSeparator = viewFinder.internalFindViewById(R.id.textViewTypeSeprate);
        typePickup = viewFinder.internalFindViewById(R.id.textViewTypePickup);
        typeDrop = viewFinder.internalFindViewById(R.id.textViewTypeDrop);
        numberTitle = viewFinder.internalFindViewById(R.id.textViewNumberTitle);
        numberSeparator = viewFinder.internalFindViewById(R.id.textViewNumberSeprate);
        numberPickup = viewFinder.internalFindViewById(R.id.textViewNumberPickup);
        numberDrop = viewFinder.internalFindViewById(R.id.textViewNumberDrop);
        timeTitle = viewFinder.internalFindViewById(R.id.textViewTimeTitle);
        timeSeparator = viewFinder.internalFindViewById(R.id.textViewTimeSeprate);
        timePickup = viewFinder.internalFindViewById(R.id.textViewTimePickup);
        timeDrop = viewFinder.internalFindViewById(R.id.textViewTimeDrop);
        pointTitle = viewFinder.internalFindViewById(R.id.textViewPointTitle);
        pointSeparator = viewFinder.internalFindViewById(R.id.textViewPointSeprate);
        pointPickup = viewFinder.internalFindViewById(R.id.textViewPointPickup);
        pointDrop = viewFinder.internalFindViewById(R.id.textViewPointDrop);
        vehicleTitle = viewFinder.internalFindViewById(R.id.textViewVehicleTitle);
        vehicleSeparator = viewFinder.internalFindViewById(R.id.textViewVehicleSeprate);
        vehicleText = viewFinder.internalFindViewById(R.id.textViewVehicle);
        vehicleNumberTitle = viewFinder.internalFindViewById(R.id.textViewVehicleNumberTitle);
        vehicleNumberSeparator = viewFinder.internalFindViewById(R.id.textViewVehicleNumberSeprate);
        vehicleNumberText2 = viewFinder.internalFindViewById(R.id.textViewVehicleNumber);
        driverNameTitle = viewFinder.internalFindViewById(R.id.textViewDriverNameTitle);
        driverNameSeparator = viewFinder.internalFindViewById(R.id.textViewDriverNameSeprate);
        driverNameText = viewFinder.internalFindViewById(R.id.textViewDriverName);
        driverContactTitle = viewFinder.internalFindViewById(R.id.textViewContactNumberTitle);
        driverContactSeparator = viewFinder.internalFindViewById(R.id.textViewContactNumberSeprate);
        driverContactText = viewFinder.internalFindViewById(R.id.textViewContactNumber);
        licenceNumberTitle = viewFinder.internalFindViewById(R.id.textViewLicenceNumberTitle);
        licenceNumberSeparator = viewFinder.internalFindViewById(R.id.textViewLicenceNumberSeprate);
        licenceNumberText = viewFinder.internalFindViewById(R.id.textViewLicenceNumber);
        hostelTitle = viewFinder.internalFindViewById(R.id.textViewHostelTitle);
        hostelSeparator = viewFinder.internalFindViewById(R.id.textViewHostelSeprate);
        hostelText = viewFinder.internalFindViewById(R.id.textViewHostel);
        studentProfileButton = viewFinder.internalFindViewById(R.id.textViewStudentProfile);
        changePasswordButton = viewFinder.internalFindViewById(R.id.textViewChangePassword);
        editChildProfileButton = viewFinder.internalFindViewById(R.id.textViewEditChildProfile);
        editSelfTransportButton = viewFinder.internalFindViewById(R.id.textViewEditSelfTransport);
        schoolTransportLayout = viewFinder.internalFindViewById(R.id.layoutSchoolTransport);
        selfTransportLayout = viewFinder.internalFindViewById(R.id.layoutSelfTransport);
        backgroundLayout = viewFinder.internalFindViewById(R.id.layoutBackground);
        changePasswordLayout = viewFinder.internalFindViewById(R.id.layoutChangePassword);
        editTeacherProfileLayout = viewFinder.internalFindViewById(R.id.layoutEditTeacherProfile);
        teacherProfileLayout = viewFinder.internalFindViewById(R.id.layoutTeacherProfile);
        editSelfTransportLayout = viewFinder.internalFindViewById(R.id.layoutEditSelfTransport);
        hostelLayout = viewFinder.internalFindViewById(R.id.ll_hostel);
        // A missing view just skips its listener instead of throwing.
        if (menuButton != null) {
            menuButton.setOnClickListener(new LeaveClickListener(this));
        }
        if (editTeacherProfileLayout != null) {
            editTeacherProfileLayout.setOnClickListener(new SecondActionClickListener(this));
        }
        if (teacherProfileLayout != null) {
            teacherProfileLayout.setOnClickListener(new ActionClickListener(this));
        }
        if (changePasswordLayout != null) {
            changePasswordLayout.setOnClickListener(new ActionClickListener2(this));
        }
        if (editSelfTransportLayout != null) {
            editSelfTransportLayout.setOnClickListener(new ReloadClickListener3(this));
        }
        if (profileImage != null) {
            profileImage.setOnClickListener(new ButtonClickListener(this));
        }
        // Runs last, after every field is bound and every listener is attached.
        initViews();
    }
}
