/*
 * Binds the student information layout to view fields inherited from StudentInformationFragment2,
 * following the AndroidAnnotations view-injection pattern. onCreate installs a private
 * OnViewChangedNotifier while registering this fragment as its listener, and onCreateView keeps or
 * inflates the root view. onViewCreated then fires the notifier, which calls onViewChanged to look
 * up each view, attach the three tab button listeners and call initViews. onDestroyView drops the
 * root and every bound view reference again.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentInformationFragment extends StudentInformationFragment2 implements HasViews, OnViewChangedListener
{
	/**
	 * Root view returned from onCreateView; internalFindViewById searches only inside it, and it
	 * is null before onCreateView and after onDestroyView.
	 */
	private View contentView;

	/**
	 * Per-instance notifier that gathers this fragment as a listener during onCreate and calls
	 * onViewChanged once the view exists.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	/**
	 * Registers with whichever notifier is current, so it must run while viewHelper is installed,
	 * as onCreate arranges.
	 */
	private void init_(Bundle savedInstanceState)
	{
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onDestroyView()
	{
		// Clearing the references after super.onDestroyView stops the fragment, which can outlive
		// its view on the back stack, from holding the old view hierarchy; onViewChanged binds
		// them again for a new view.
		super.onDestroyView();
		contentView = null;
		studentLabel = null;
		parentLabel = null;
		transportLabel = null;
		titleText = null;
		studentTabButton = null;
		parentTabButton = null;
		parent2TabButton = null;
		searchEditText = null;
		classSpinner = null;
		sectionSpinner = null;
		rollNoSpinner = null;
		photoImage = null;
		nameText = null;
		rollNoText = null;
		addressText = null;
		contactText = null;
		classTeacherText = null;
		headerBar = null;
		transportNoticeText = null;
		classLabel = null;
		rollNoLabel = null;
		vehicleLabel = null;
		vehicleTypeText = null;
		goingVehicleTypeText = null;
		vehicleNumberLabel = null;
		comingVehicleNumberText = null;
		goingVehicleNumberText = null;
		dropLabel = null;
		comingPickTimeText = null;
		goingDropTimeText = null;
		pickupLabel = null;
		comingPickupPointText = null;
		goingDropPointText = null;
		selfTransportLabel = null;
		selfVehicleTypeText = null;
		selfVehicleNumberLabel = null;
		selfVehicleNumberText = null;
		driverLabel = null;
		driverNameText = null;
		driverContactLabel = null;
		driverContactText = null;
		licenceLabel = null;
		drivingLicenceText = null;
		relationText = null;
		parentAddressText = null;
		parentContactText = null;
		emailText = null;
		occupationText = null;
		parentInfoLayout = null;
		studentInfoLayout = null;
		selfTransportLayout = null;
		busTransportLayout = null;
		rootLayout = null;
	}

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		// Yields null when no root view exists or the id is absent from the layout, which is why
		// onViewChanged null-checks the buttons.
		return contentView == null ? null : (T) contentView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters: install viewHelper, register this fragment, run the superclass onCreate,
		// then restore the previous notifier, so later registrations elsewhere do not land in this
		// fragment's notifier.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewHelper);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A view built by the superclass is kept; only when it returns null is
		// fragment_student_information inflated, unattached because the framework attaches it to
		// the container.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null)
		{
			contentView = inflater.inflate(R.layout.fragment_student_information, container, false);
		}
		return contentView;
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Fired after the superclass call, once contentView is set, so each lookup in
		// onViewChanged can find the inflated views.
		viewHelper.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged( HasViews finder)
	{
		// Each field is bound to the id beside it, and field names do not always echo id names, so
		// layout changes must keep these ids.
		studentLabel = (TextView) finder.internalFindViewById(R.id.textViewClassTitle);
		parentLabel = (TextView) finder.internalFindViewById(R.id.textViewSectionTitle);
		transportLabel = (TextView) finder.internalFindViewById(R.id.textViewRollnoTitle);
		titleText = (TextView) finder.internalFindViewById(R.id.textViewPageTitle);
		studentTabButton = (Button) finder.internalFindViewById(R.id.btnstudent);
		parentTabButton = (Button) finder.internalFindViewById(R.id.btnparent1);
		parent2TabButton = (Button) finder.internalFindViewById(R.id.btnparent2);
		searchEditText = (EditText) finder.internalFindViewById(R.id.edt_search);
		classSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerClass);
		sectionSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerSection);
		rollNoSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerRollno);
		photoImage = (CircleImageView) finder.internalFindViewById(R.id.img_pic);
		nameText = (TextView) finder.internalFindViewById(R.id.tv_name);
		rollNoText = (TextView) finder.internalFindViewById(R.id.tv_rolno);
		addressText = (TextView) finder.internalFindViewById(R.id.tv_staddress);
		contactText = (TextView) finder.internalFindViewById(R.id.tv_ContactNumber);
		classTeacherText = (TextView) finder.internalFindViewById(R.id.tv_stclassteacher);
		headerBar = (TextView) finder.internalFindViewById(R.id.txt_busInfo);
		transportNoticeText = (TextView) finder.internalFindViewById(R.id.textViewTransportNotes);
		classLabel = (TextView) finder.internalFindViewById(R.id.textViewPickup);
		rollNoLabel = (TextView) finder.internalFindViewById(R.id.textViewDrop);
		vehicleLabel = (TextView) finder.internalFindViewById(R.id.textViewTypeTitle);
		vehicleTypeText = (TextView) finder.internalFindViewById(R.id.textViewTypePickup);
		goingVehicleTypeText = (TextView) finder.internalFindViewById(R.id.textViewTypeDrop);
		vehicleNumberLabel = (TextView) finder.internalFindViewById(R.id.textViewNumberTitle);
		comingVehicleNumberText = (TextView) finder.internalFindViewById(R.id.textViewNumberPickup);
		goingVehicleNumberText = (TextView) finder.internalFindViewById(R.id.textViewNumberDrop);
		dropLabel = (TextView) finder.internalFindViewById(R.id.textViewTimeTitle);
		comingPickTimeText = (TextView) finder.internalFindViewById(R.id.textViewTimePickup);
		goingDropTimeText = (TextView) finder.internalFindViewById(R.id.textViewTimeDrop);
		pickupLabel = (TextView) finder.internalFindViewById(R.id.textViewPointTitle);
		comingPickupPointText = (TextView) finder.internalFindViewById(R.id.textViewPointPickup);
		goingDropPointText = (TextView) finder.internalFindViewById(R.id.textViewPointDrop);
		selfTransportLabel = (TextView) finder.internalFindViewById(R.id.textViewVehicleTitle);
		selfVehicleTypeText = (TextView) finder.internalFindViewById(R.id.textViewVehicle);
		selfVehicleNumberLabel = (TextView) finder.internalFindViewById(R.id.textViewVehicleNumberTitle);
		selfVehicleNumberText = (TextView) finder.internalFindViewById(R.id.textViewVehicleNumber);
		driverLabel = (TextView) finder.internalFindViewById(R.id.textViewDriverNameTitle);
		driverNameText = (TextView) finder.internalFindViewById(R.id.textViewDriverName);
		driverContactLabel = (TextView) finder.internalFindViewById(R.id.textViewContactNumberTitle);
		driverContactText = (TextView) finder.internalFindViewById(R.id.textViewContactNumber);
		licenceLabel = (TextView) finder.internalFindViewById(R.id.textViewLicenceNumberTitle);
		drivingLicenceText = (TextView) finder.internalFindViewById(R.id.textViewLicenceNumber);
		relationText = (TextView) finder.internalFindViewById(R.id.tv_p1relation);
		parentAddressText = (TextView) finder.internalFindViewById(R.id.tv_paddress);
		parentContactText = (TextView) finder.internalFindViewById(R.id.tv_pContactNumber);
		emailText = (TextView) finder.internalFindViewById(R.id.txt_pemail);
		occupationText = (TextView) finder.internalFindViewById(R.id.tv_pocupa);
		parentInfoLayout = (LinearLayout) finder.internalFindViewById(R.id.lin_parent);
		studentInfoLayout = (LinearLayout) finder.internalFindViewById(R.id.lin_student);
		selfTransportLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutSelfTransport);
		busTransportLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutSchoolTransport);
		rootLayout = (RelativeLayout) finder.internalFindViewById(R.id.relayout);
		// Listeners go only on buttons the layout actually contains, since a missing id yields
		// null.
		if (studentTabButton != null)
		{
			studentTabButton.setOnClickListener(new ActionClickListener3( this ) );
		}
		if (parentTabButton != null)
		{
			parentTabButton.setOnClickListener(new ReloadClickListener4( this ) );
		}
		if (parent2TabButton != null)
		{
			parent2TabButton.setOnClickListener(new ReloadButtonListener( this ) );
		}
		// Runs last, so initViews sees every field bound above.
		initViews();
	}

}
