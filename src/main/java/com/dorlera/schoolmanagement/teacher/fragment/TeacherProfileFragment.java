/*
 * Binds the view fields of ProfileFragment to the profile layout through the AndroidAnnotations
 * view API and attaches their click listeners. onCreate installs this fragment's own
 * OnViewChangedNotifier and registers the fragment with it, and onCreateView keeps the root view.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up every field by id
 * from that root, set listeners and call initViews. onDestroyView clears contentView and every
 * bound field, and the next onViewCreated binds them again.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

/**
 * Implements HasViews so the notifier can pass it to onViewChanged as the view finder, and
 * OnViewChangedListener so it can receive that call.
 */
public final class TeacherProfileFragment extends ProfileFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    /**
     * Root returned by ProfileFragment.onCreateView; every lookup goes through it. It is null
     * before onCreateView and after onDestroyView.
     */
    private View contentView;
    /**
     * Per-fragment notifier: it holds the listeners registered while onCreate had it installed,
     * and it is the one told when this fragment's view is created.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The bundle is unused; registration goes to whichever notifier is current, which onCreate has
     * just set to viewBinder.
     */
    private void init_(final Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Drops the references to the destroyed view hierarchy, so a fragment kept without a view,
     * such as on the back stack, does not hold those views. Code that reads these fields between
     * onDestroyView and the next onViewChanged sees null.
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
        employeeIdLabel = null;
        employeeIdText = null;
        classTeacherLabel = null;
        classText = null;
        bloodGroupLabel = null;
        bloodGroupText = null;
        addressDetailText = null;
        contactNumberText = null;
        emailText = null;
        educationText = null;
        transportLabel = null;
        noTransportText = null;
        pickupLabel = null;
        dropLabel = null;
        typeLabel = null;
        typeSeparator = null;
        vehicleTypePickupText = null;
        vehicleTypeDropText = null;
        numberLabel = null;
        numberSeparator = null;
        vehicleNumberPickupText = null;
        vehicleNumberDropText = null;
        timeLabel = null;
        timeSeparator = null;
        pickupTimeText = null;
        dropTimeText = null;
        pointLabel = null;
        pointSeparator = null;
        pickupPointText = null;
        dropPointText = null;
        vehicleLabel = null;
        vehicleSeparator = null;
        vehicleTypeText = null;
        vehicleNumberLabel = null;
        vehicleNumberSeparator = null;
        vehicleNumberText = null;
        driverNameLabel = null;
        driverNameSeparator = null;
        driverNameText = null;
        driverContactLabel = null;
        driverContactSeparator = null;
        driverContactText = null;
        licenceNumberLabel = null;
        licenceNumberSeparator = null;
        licenceNumberText = null;
        hostelLabel = null;
        hostelSeparator = null;
        hostelText = null;
        profileLabel = null;
        changePasswordLabel = null;
        editProfileLabel = null;
        selfTransportLabel = null;
        schoolTransportLayout = null;
        selfTransportLayout = null;
        fabOptionOne = null;
        fabOptionThree = null;
        fabOptionFour = null;
        fabOptionTwo = null;
        fabOptionFive = null;
        hostelLayout = null;
    }

    /**
     * Returns null instead of throwing when there is no root view. The cast to T is unchecked, so
     * a view of the wrong class under an id fails with ClassCastException where the result is
     * assigned to a typed field.
     */
    @Override
    public <T extends View> T internalFindViewById(final int n) {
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
        // The root comes from ProfileFragment; keeping it here lets internalFindViewById resolve
        // ids once onViewCreated fires.
        contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        return contentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        // The superclass runs first; then the notifier calls onViewChanged on the listeners
        // registered with viewBinder, this fragment included.
        super.onViewCreated(view, bundle);
        viewBinder.notifyViewChanged(this);
    }

    /**
     * Each lookup returns null when the id is not in the layout, so each listener below is
     * attached only after a null check. Six views get listeners: the main button, fab options two
     * to five and the profile image. fabOptionOne, hostelLayout and the text views are bound but
     * get no listener here.
     */
    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews viewFinder) {
        fabButton = viewFinder.internalFindViewById(R.id.flotingActionButtonIconMenu);
        profileImage = viewFinder.internalFindViewById(R.id.imageViewProfile);
        profileIconOne = viewFinder.internalFindViewById(R.id.img_address);
        profileIconTwo = viewFinder.internalFindViewById(R.id.ic_contact);
        profileIconThree = viewFinder.internalFindViewById(R.id.img_email);
        profileIconFour = viewFinder.internalFindViewById(R.id.img_Education);
        fullNameText = viewFinder.internalFindViewById(R.id.textViewName);
        employeeIdLabel = viewFinder.internalFindViewById(R.id.textViewEmpIdTitle);
        employeeIdText = viewFinder.internalFindViewById(R.id.textViewEmpId);
        classTeacherLabel = viewFinder.internalFindViewById(R.id.textViewClassTeacherTitle);
        classText = viewFinder.internalFindViewById(R.id.textViewClassTeacher);
        bloodGroupLabel = viewFinder.internalFindViewById(R.id.textViewBloodGroupTitle);
        bloodGroupText = viewFinder.internalFindViewById(R.id.textViewBloodGroup);
        addressDetailText = viewFinder.internalFindViewById(R.id.textViewAddress);
        contactNumberText = viewFinder.internalFindViewById(R.id.textViewConcontactNumber);
        emailText = viewFinder.internalFindViewById(R.id.textViewemail);
        educationText = viewFinder.internalFindViewById(R.id.textViewEducation);
        transportLabel = viewFinder.internalFindViewById(R.id.textViewTransportTitle);
        noTransportText = viewFinder.internalFindViewById(R.id.textViewTransportNotes);
        pickupLabel = viewFinder.internalFindViewById(R.id.textViewPickup);
        dropLabel = viewFinder.internalFindViewById(R.id.textViewDrop);
        typeLabel = viewFinder.internalFindViewById(R.id.textViewTypeTitle);
        typeSeparator = viewFinder.internalFindViewById(R.id.textViewTypeSeprate);
        vehicleTypePickupText = viewFinder.internalFindViewById(R.id.textViewTypePickup);
        vehicleTypeDropText = viewFinder.internalFindViewById(R.id.textViewTypeDrop);
        numberLabel = viewFinder.internalFindViewById(R.id.textViewNumberTitle);
        numberSeparator = viewFinder.internalFindViewById(R.id.textViewNumberSeprate);
        vehicleNumberPickupText = viewFinder.internalFindViewById(R.id.textViewNumberPickup);
        vehicleNumberDropText = viewFinder.internalFindViewById(R.id.textViewNumberDrop);
        timeLabel = viewFinder.internalFindViewById(R.id.textViewTimeTitle);
        timeSeparator = viewFinder.internalFindViewById(R.id.textViewTimeSeprate);
        pickupTimeText = viewFinder.internalFindViewById(R.id.textViewTimePickup);
        dropTimeText = viewFinder.internalFindViewById(R.id.textViewTimeDrop);
        pointLabel = viewFinder.internalFindViewById(R.id.textViewPointTitle);
        pointSeparator = viewFinder.internalFindViewById(R.id.textViewPointSeprate);
        pickupPointText = viewFinder.internalFindViewById(R.id.textViewPointPickup);
        dropPointText = viewFinder.internalFindViewById(R.id.textViewPointDrop);
        vehicleLabel = viewFinder.internalFindViewById(R.id.textViewVehicleTitle);
        vehicleSeparator = viewFinder.internalFindViewById(R.id.textViewVehicleSeprate);
        vehicleTypeText = viewFinder.internalFindViewById(R.id.textViewVehicle);
        vehicleNumberLabel = viewFinder.internalFindViewById(R.id.textViewVehicleNumberTitle);
        vehicleNumberSeparator = viewFinder.internalFindViewById(R.id.textViewVehicleNumberSeprate);
        vehicleNumberText = viewFinder.internalFindViewById(R.id.textViewVehicleNumber);
        driverNameLabel = viewFinder.internalFindViewById(R.id.textViewDriverNameTitle);
        driverNameSeparator = viewFinder.internalFindViewById(R.id.textViewDriverNameSeprate);
        driverNameText = viewFinder.internalFindViewById(R.id.textViewDriverName);
        driverContactLabel = viewFinder.internalFindViewById(R.id.textViewContactNumberTitle);
        driverContactSeparator = viewFinder.internalFindViewById(R.id.textViewContactNumberSeprate);
        driverContactText = viewFinder.internalFindViewById(R.id.textViewContactNumber);
        licenceNumberLabel = viewFinder.internalFindViewById(R.id.textViewLicenceNumberTitle);
        licenceNumberSeparator = viewFinder.internalFindViewById(R.id.textViewLicenceNumberSeprate);
        licenceNumberText = viewFinder.internalFindViewById(R.id.textViewLicenceNumber);
        hostelLabel = viewFinder.internalFindViewById(R.id.textViewHostelTitle);
        hostelSeparator = viewFinder.internalFindViewById(R.id.textViewHostelSeprate);
        hostelText = viewFinder.internalFindViewById(R.id.textViewHostel);
        profileLabel = viewFinder.internalFindViewById(R.id.textViewStudentProfile);
        changePasswordLabel = viewFinder.internalFindViewById(R.id.textViewChangePassword);
        editProfileLabel = viewFinder.internalFindViewById(R.id.textViewEditChildProfile);
        selfTransportLabel = viewFinder.internalFindViewById(R.id.textViewEditSelfTransport);
        schoolTransportLayout = viewFinder.internalFindViewById(R.id.layoutSchoolTransport);
        selfTransportLayout = viewFinder.internalFindViewById(R.id.layoutSelfTransport);
        // The fabOption numbers do not follow id order: One is layoutBackground, Two
        // layoutTeacherProfile, Three layoutChangePassword, Four layoutEditTeacherProfile and Five
        // layoutEditSelfTransport; keep these pairs in mind when changing the listeners below.
        fabOptionOne = viewFinder.internalFindViewById(R.id.layoutBackground);
        fabOptionThree = viewFinder.internalFindViewById(R.id.layoutChangePassword);
        fabOptionFour = viewFinder.internalFindViewById(R.id.layoutEditTeacherProfile);
        fabOptionTwo = viewFinder.internalFindViewById(R.id.layoutTeacherProfile);
        fabOptionFive = viewFinder.internalFindViewById(R.id.layoutEditSelfTransport);
        hostelLayout = viewFinder.internalFindViewById(R.id.ll_hostel);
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
        // initViews runs last, after every field is bound and every listener is set, so it can
        // rely on any view the layout contains.
        initViews();
    }
}
