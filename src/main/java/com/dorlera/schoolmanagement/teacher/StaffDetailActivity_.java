/*
 * Subclass of StaffDetailActivity that fills in its view fields and the back-button click listener
 * whenever content is set. onCreate makes this instance's notifier the current one, registers the
 * activity on it, runs the superclass onCreate, then puts the previous notifier back. Each
 * setContentView overload calls super first and then fires the notifier, which calls onViewChanged
 * with the activity itself as the finder. Every lookup therefore goes through internalFindViewById
 * and findViewById on the layout just set. The fields it assigns are declared in the superclass,
 * so that class sees them only after one of the setContentView overloads has run.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Declared final, so no further subclass can override the order in which onCreate and
 * setContentView bind the views.
 */
public final class StaffDetailActivity_ extends StaffDetailActivity implements HasViews, OnViewChangedListener {



    /**
     * One notifier per activity instance: onCreate registers this activity on it and every
     * setContentView overload fires it, so listeners registered on another notifier never see this
     * activity's layout changes.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Lets onViewChanged look views up through the HasViews interface. The return type is inferred
     * from the field being assigned, so an absent ID yields null, while a view of another class
     * under the same ID fails with ClassCastException at the assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is current only while the superclass runs onCreate
        OnViewChangedNotifier copy = OnViewChangedNotifier.replaceNotifier(injector);
        // Must run after the swap above so the registration lands on this activity's injector, and
        // before super.onCreate so the listener is in place if the superclass sets its content
        // there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so registrations made after this
        // onCreate do not attach to this activity's injector.
        OnViewChangedNotifier.replaceNotifier(copy);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Super runs first because the layout must be inflated and attached before notifying;
        // otherwise every lookup in onViewChanged would find nothing and return null.
        super.setContentView(layoutResID);
        // Calling setContentView again re-runs onViewChanged, rebinding every field to the new
        // layout and attaching a new click listener to imageBack.
        injector.notifyViewChanged(this);
    }



    private void init_ (Bundle bundle) {
        // Registers on whichever notifier is current, which during onCreate is this activity's
        // injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged (HasViews finder) {
        // Each line binds one superclass field by its ID, and no lookup depends on another, so
        // their order does not matter. A new view field needs its own line here to be bound.
        schoolTransportLayout = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.layoutSchoolTransport);
        selfTransportLayout = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.layoutSelfTransport);
        textHeading = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTitle);
        imageProfile = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.imageViewProfile);
        imageOption = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.imageViewFavorite);
        imageBack = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.imageViewBack);
        textName = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewName);
        textEmployeeIdTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewEmpIdTitle);
        textEmployeeId = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewEmpId);
        textClassTeacherTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewClassTeacherTitle);
        textClassName = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewClassTeacher);
        textBloodGroupTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewBloodGroupTitle);
        textBloodGroup = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewBloodGroup);
        textAddress = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewAddress);
        textContactNumber = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewConcontactNumber);
        textEmail = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewemail);
        textEducation = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewEducation);
        textTransportTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTransportTitle);
        textTransportNotes = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTransportNotes);
        textPickupTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPickup);
        textDropTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDrop);
        textTypeTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypeTitle);
        textTypeSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypeSeprate);
        textVehicleTypePickup = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypePickup);
        textVehicleTypeDrop = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTypeDrop);
        textNumberTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberTitle);
        textNumberSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberSeprate);
        textVehicleNumberPickup = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberPickup);
        textVehicleNumberDrop = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewNumberDrop);
        textTimeTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimeTitle);
        textTimeSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimeSeprate);
        textStartTime = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimePickup);
        textEndTime = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewTimeDrop);
        textPointTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointTitle);
        textPointSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointSeprate);
        textPickupPoint = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointPickup);
        textDropPoint = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewPointDrop);
        textVehicleTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleTitle);
        textVehicleSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleSeprate);
        textVehicleType = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicle);
        textVehicleNumberTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleNumberTitle);
        textVehicleNumberSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleNumberSeprate);
        textVehicleNumber = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewVehicleNumber);
        textDriverNameTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDriverNameTitle);
        textDriverNameSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDriverNameSeprate);
        textDriverName = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewDriverName);
        textDriverContactNumberTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewContactNumberTitle);
        textDriverContactNumberSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewContactNumberSeprate);
        textDriverContactNumber = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewContactNumber);
        textLicenceNumberTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewLicenceNumberTitle);
        textLicenceNumberSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewLicenceNumberSeprate);
        textLicenceNumber = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewLicenceNumber);
        textHostelTitle = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewHostelTitle);
        textHostelSeparator = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewHostelSeprate);
        textHostel = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.textViewHostel);
        // An ID missing from the current layout leaves its field null, and only imageBack is
        // checked before use.
        layoutHostel = finder.internalFindViewById (com.child1st.citizen.teacher.R.id.ll_hostel);


        if (imageBack != null) {
            // A fresh StaffDetailClickListener built with this activity is set on each binding,
            // replacing any listener set earlier on that view.
            imageBack.setOnClickListener(new StaffDetailClickListener(this));
        }


    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same super-then-notify order as the resource-ID overload, so a layout set from a View
        // object with layout params also gets its fields bound.
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Covers the plain View overload. All three entry points fire injector, so the fields get
        // bound whichever one the superclass calls.
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }


}
