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
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is current only while the superclass runs onCreate
        OnViewChangedNotifier copy = OnViewChangedNotifier.a(injector);
        // Runs before super.onCreate so that a setContentView call made inside it already finds
        // this activity registered.
        registerWithInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.a(copy);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView because lookups before the content exists find nothing.
        // Each call rebinds every field and attaches a fresh back listener.
        injector.a((HasViews) this);
    }



    private void registerWithInjector (Bundle bundle) {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
    }

    @Override
    public void a (HasViews finder) {
        selfTransportLayout = finder.a (com.child1st.citizen.teacher.R.id.layoutSchoolTransport);
        vehicleLayout = finder.a (com.child1st.citizen.teacher.R.id.layoutSelfTransport);
        titleText = finder.a (com.child1st.citizen.teacher.R.id.textViewTitle);
        profileImage = finder.a (com.child1st.citizen.teacher.R.id.imageViewProfile);
        badgeImage = finder.a (com.child1st.citizen.teacher.R.id.imageViewFavorite);
        statusImage = finder.a (com.child1st.citizen.teacher.R.id.imageViewBack);
        fullNameText = finder.a (com.child1st.citizen.teacher.R.id.textViewName);
        dateOfBirthText = finder.a (com.child1st.citizen.teacher.R.id.textViewEmpIdTitle);
        employeeCodeText = finder.a (com.child1st.citizen.teacher.R.id.textViewEmpId);
        designationText = finder.a (com.child1st.citizen.teacher.R.id.textViewClassTeacherTitle);
        codeAndTypeText = finder.a (com.child1st.citizen.teacher.R.id.textViewClassTeacher);
        departmentText = finder.a (com.child1st.citizen.teacher.R.id.textViewBloodGroupTitle);
        emailText = finder.a (com.child1st.citizen.teacher.R.id.textViewBloodGroup);
        addressText = finder.a (com.child1st.citizen.teacher.R.id.textViewAddress);
        phoneText = finder.a (com.child1st.citizen.teacher.R.id.textViewConcontactNumber);
        mobileText = finder.a (com.child1st.citizen.teacher.R.id.textViewemail);
        fatherNameText = finder.a (com.child1st.citizen.teacher.R.id.textViewEducation);
        motherNameText = finder.a (com.child1st.citizen.teacher.R.id.textViewTransportTitle);
        spouseNameText = finder.a (com.child1st.citizen.teacher.R.id.textViewTransportNotes);
        transportLabel = finder.a (com.child1st.citizen.teacher.R.id.textViewPickup);
        vehicleLabel = finder.a (com.child1st.citizen.teacher.R.id.textViewDrop);
        typeTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewTypeTitle);
        typeSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewTypeSeprate);
        typePickupText = finder.a (com.child1st.citizen.teacher.R.id.textViewTypePickup);
        typeDropText = finder.a (com.child1st.citizen.teacher.R.id.textViewTypeDrop);
        numberTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewNumberTitle);
        nameLabel = finder.a (com.child1st.citizen.teacher.R.id.textViewNumberSeprate);
        numberPickupText = finder.a (com.child1st.citizen.teacher.R.id.textViewNumberPickup);
        numberDropText = finder.a (com.child1st.citizen.teacher.R.id.textViewNumberDrop);
        timeTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewTimeTitle);
        timeSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewTimeSeprate);
        timePickupText = finder.a (com.child1st.citizen.teacher.R.id.textViewTimePickup);
        timeDropText = finder.a (com.child1st.citizen.teacher.R.id.textViewTimeDrop);
        pointTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewPointTitle);
        pointSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewPointSeprate);
        pointPickupText = finder.a (com.child1st.citizen.teacher.R.id.textViewPointPickup);
        pointDropText = finder.a (com.child1st.citizen.teacher.R.id.textViewPointDrop);
        vehicleTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewVehicleTitle);
        vehicleSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewVehicleSeprate);
        vehicleText = finder.a (com.child1st.citizen.teacher.R.id.textViewVehicle);
        vehicleNumberTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewVehicleNumberTitle);
        vehicleNumberSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewVehicleNumberSeprate);
        vehicleNumberText = finder.a (com.child1st.citizen.teacher.R.id.textViewVehicleNumber);
        driverNameTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewDriverNameTitle);
        driverNameSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewDriverNameSeprate);
        driverNameText = finder.a (com.child1st.citizen.teacher.R.id.textViewDriverName);
        contactNumberTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewContactNumberTitle);
        contactNumberSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewContactNumberSeprate);
        contactNumberText = finder.a (com.child1st.citizen.teacher.R.id.textViewContactNumber);
        licenceNumberTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewLicenceNumberTitle);
        licenceNumberSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewLicenceNumberSeprate);
        licenceNumberText = finder.a (com.child1st.citizen.teacher.R.id.textViewLicenceNumber);
        hostelTitleText = finder.a (com.child1st.citizen.teacher.R.id.textViewHostelTitle);
        hostelSeparatorText = finder.a (com.child1st.citizen.teacher.R.id.textViewHostelSeprate);
        hostelText = finder.a (com.child1st.citizen.teacher.R.id.textViewHostel);
        // An ID missing from the current layout leaves its field null, and only statusImage is
        // checked before use.
        hostelLayout = finder.a (com.child1st.citizen.teacher.R.id.ll_hostel);


        // A layout without imageViewBack gets no back listener rather than a NullPointerException.
        if (statusImage != null) {
            statusImage.setOnClickListener(new StaffDetailBackClickListener(this));
        }


    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((HasViews) this);
    }


}
