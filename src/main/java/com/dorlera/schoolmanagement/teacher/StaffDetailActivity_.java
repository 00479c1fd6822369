package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass of StaffDetailActivity; every field assigned below is declared there, and the
 * setContentView overrides keep those fields tied to whatever content was set last.
 */
public final class StaffDetailActivity_ extends StaffDetailActivity implements HasViews, OnViewChangedListener {



    /**
     * One per activity instance; all three setContentView overloads hand this activity to it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is current only while the superclass runs onCreate
        OnViewChangedNotifier copy = OnViewChangedNotifier.replaceNotifier(injector);
        // Runs before super.onCreate so that a setContentView call made inside it already finds
        // this activity registered.
        registerWithInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(copy);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView because lookups before the content exists find nothing.
        // Each call rebinds every field and attaches a fresh back listener.
        injector.notifyViewChanged((HasViews) this);
    }



    private void registerWithInjector (Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewChanged (HasViews finder) {
        selfTransportLayout = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.layoutSchoolTransport);
        vehicleLayout = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.layoutSelfTransport);
        titleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTitle);
        profileImage = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.imageViewProfile);
        badgeImage = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.imageViewFavorite);
        statusImage = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.imageViewBack);
        fullNameText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewName);
        dateOfBirthText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewEmpIdTitle);
        employeeCodeText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewEmpId);
        designationText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewClassTeacherTitle);
        codeAndTypeText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewClassTeacher);
        departmentText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewBloodGroupTitle);
        emailText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewBloodGroup);
        addressText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewAddress);
        phoneText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewConcontactNumber);
        mobileText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewemail);
        fatherNameText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewEducation);
        motherNameText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTransportTitle);
        spouseNameText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTransportNotes);
        transportLabel = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPickup);
        vehicleLabel = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDrop);
        typeTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypeTitle);
        typeSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypeSeprate);
        typePickupText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypePickup);
        typeDropText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypeDrop);
        numberTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberTitle);
        nameLabel = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberSeprate);
        numberPickupText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberPickup);
        numberDropText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberDrop);
        timeTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimeTitle);
        timeSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimeSeprate);
        timePickupText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimePickup);
        timeDropText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimeDrop);
        pointTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointTitle);
        pointSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointSeprate);
        pointPickupText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointPickup);
        pointDropText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointDrop);
        vehicleTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleTitle);
        vehicleSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleSeprate);
        vehicleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicle);
        vehicleNumberTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleNumberTitle);
        vehicleNumberSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleNumberSeprate);
        vehicleNumberText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleNumber);
        driverNameTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDriverNameTitle);
        driverNameSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDriverNameSeprate);
        driverNameText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDriverName);
        contactNumberTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewContactNumberTitle);
        contactNumberSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewContactNumberSeprate);
        contactNumberText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewContactNumber);
        licenceNumberTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewLicenceNumberTitle);
        licenceNumberSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewLicenceNumberSeprate);
        licenceNumberText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewLicenceNumber);
        hostelTitleText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewHostelTitle);
        hostelSeparatorText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewHostelSeprate);
        hostelText = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewHostel);
        // An ID missing from the current layout leaves its field null, and only statusImage is
        // checked before use.
        hostelLayout = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.ll_hostel);


        // A layout without imageViewBack gets no back listener rather than a NullPointerException.
        if (statusImage != null) {
            statusImage.setOnClickListener(new StaffDetailBackClickListener(this));
        }


    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }


}
