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
	private View rootView7;

	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	private void injectViews(Bundle savedInstanceState)
	{
		OnViewChangedNotifier.a((OnViewChangedListener) this);
	}

	@Override
	public void P()
	{
		super.P();
		rootView7 = null;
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
		isResumed = null;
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
	public <T extends View> T a(int id)
	{
		return rootView7 == null ? null : (T) rootView7.findViewById(id);
	}

	@Override
	public void c(Bundle savedInstanceState)
	{
		OnViewChangedNotifier previous = OnViewChangedNotifier.a(viewHelper);
		injectViews(savedInstanceState);
		super.c(savedInstanceState);
		OnViewChangedNotifier.a(previous);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView7 = super.a(inflater, container, savedInstanceState);
		if (rootView7 == null)
		{
			rootView7 = inflater.inflate(R.layout.fragment_student_information, container, false);
		}
		return rootView7;
	}

	@Override
	public void a( View view, Bundle savedInstanceState)
	{
		super.a(view, savedInstanceState);
		viewHelper.a( (HasViews) this);
	}

	@Override
	public void a( HasViews finder)
	{
		studentLabel = (TextView) finder.a(R.id.textViewClassTitle);
		parentLabel = (TextView) finder.a(R.id.textViewSectionTitle);
		transportLabel = (TextView) finder.a(R.id.textViewRollnoTitle);
		titleText = (TextView) finder.a(R.id.textViewPageTitle);
		studentTabButton = (Button) finder.a(R.id.btnstudent);
		parentTabButton = (Button) finder.a(R.id.btnparent1);
		parent2TabButton = (Button) finder.a(R.id.btnparent2);
		searchEditText = (EditText) finder.a(R.id.edt_search);
		classSpinner = (Spinner) finder.a(R.id.spinnerClass);
		sectionSpinner = (Spinner) finder.a(R.id.spinnerSection);
		rollNoSpinner = (Spinner) finder.a(R.id.spinnerRollno);
		photoImage = (CircleImageView) finder.a(R.id.img_pic);
		nameText = (TextView) finder.a(R.id.tv_name);
		rollNoText = (TextView) finder.a(R.id.tv_rolno);
		addressText = (TextView) finder.a(R.id.tv_staddress);
		contactText = (TextView) finder.a(R.id.tv_ContactNumber);
		classTeacherText = (TextView) finder.a(R.id.tv_stclassteacher);
		headerBar = (TextView) finder.a(R.id.txt_busInfo);
		transportNoticeText = (TextView) finder.a(R.id.textViewTransportNotes);
		classLabel = (TextView) finder.a(R.id.textViewPickup);
		rollNoLabel = (TextView) finder.a(R.id.textViewDrop);
		vehicleLabel = (TextView) finder.a(R.id.textViewTypeTitle);
		vehicleTypeText = (TextView) finder.a(R.id.textViewTypePickup);
		goingVehicleTypeText = (TextView) finder.a(R.id.textViewTypeDrop);
		isResumed = (TextView) finder.a(R.id.textViewNumberTitle);
		comingVehicleNumberText = (TextView) finder.a(R.id.textViewNumberPickup);
		goingVehicleNumberText = (TextView) finder.a(R.id.textViewNumberDrop);
		dropLabel = (TextView) finder.a(R.id.textViewTimeTitle);
		comingPickTimeText = (TextView) finder.a(R.id.textViewTimePickup);
		goingDropTimeText = (TextView) finder.a(R.id.textViewTimeDrop);
		pickupLabel = (TextView) finder.a(R.id.textViewPointTitle);
		comingPickupPointText = (TextView) finder.a(R.id.textViewPointPickup);
		goingDropPointText = (TextView) finder.a(R.id.textViewPointDrop);
		selfTransportLabel = (TextView) finder.a(R.id.textViewVehicleTitle);
		selfVehicleTypeText = (TextView) finder.a(R.id.textViewVehicle);
		selfVehicleNumberLabel = (TextView) finder.a(R.id.textViewVehicleNumberTitle);
		selfVehicleNumberText = (TextView) finder.a(R.id.textViewVehicleNumber);
		driverLabel = (TextView) finder.a(R.id.textViewDriverNameTitle);
		driverNameText = (TextView) finder.a(R.id.textViewDriverName);
		driverContactLabel = (TextView) finder.a(R.id.textViewContactNumberTitle);
		driverContactText = (TextView) finder.a(R.id.textViewContactNumber);
		licenceLabel = (TextView) finder.a(R.id.textViewLicenceNumberTitle);
		drivingLicenceText = (TextView) finder.a(R.id.textViewLicenceNumber);
		relationText = (TextView) finder.a(R.id.tv_p1relation);
		parentAddressText = (TextView) finder.a(R.id.tv_paddress);
		parentContactText = (TextView) finder.a(R.id.tv_pContactNumber);
		emailText = (TextView) finder.a(R.id.txt_pemail);
		occupationText = (TextView) finder.a(R.id.tv_pocupa);
		parentInfoLayout = (LinearLayout) finder.a(R.id.lin_parent);
		studentInfoLayout = (LinearLayout) finder.a(R.id.lin_student);
		selfTransportLayout = (LinearLayout) finder.a(R.id.layoutSelfTransport);
		busTransportLayout = (LinearLayout) finder.a(R.id.layoutSchoolTransport);
		rootLayout = (RelativeLayout) finder.a(R.id.relayout);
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
		initViews();
	}

}
