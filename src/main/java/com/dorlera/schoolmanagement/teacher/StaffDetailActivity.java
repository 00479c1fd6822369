package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SelfTransport;
import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffDetailActivity extends BaseActivity {

    SpinKitView spinKitLoader;
    String employeeId = "";
    TeacherProfile teacherProfile;
    Bundle extras;
    TextView textHeading;
    ImageView imageAddClass;
    TextView textEmployeeNumber;
    TextView textDateOfJoining;
    TextView textAddress;
    TextView textNameRso;
    TextView textNameTeacher;
    TextView textMobileRso;
    TextView textEmailRso;
    TextView textStartTime;
    TextView textEndTime;
    TextView textStartTime1;
    TextView textEndTime2;
    TextView textClassName;
    TextView textEmployeeCode;
    TextView textVehicleRegistrationNumber;
    TextView textOwnerName;
    TextView textRfId;
    TextView textVehicleRegistrationNumber1;
    TextView textOwnerName1;
    TextView textRfId1;
    TextView textEmployeeName1;
    TextView textClassName1;
    TextView textStartTime3;
    TextView textEndTime3;
    TextView textIdNumber;
    TextView textGender;
    TextView textReligion;
    TextView textMotherName;
    TextView textMotherMobile;
    TextView textVehicleRegistrationNumber2;
    TextView textOwnerName2;
    TextView textRfId2;
    TextView textEmployeeName2;
    TextView textClassName3;
    TextView textStartTime4;
    TextView textEndTime4;
    TextView textVehicleRegistrationNumber3;
    TextView textOwnerName3;
    TextView textRfId3;
    TextView textEmployeeName3;
    TextView textClassName4;
    TextView textStartTime5;
    TextView textEndTime5;
    TextView textVehicleRegistrationNumber4;
    TextView textPickupPoint;
    LinearLayout layoutPickup;
    Boolean isActive = true;
    TextView textName, textDesignation, textDepartment, textQualification, textExperience;
    LinearLayout vehicleLayout, selfTransportLayout;
    ImageView imageOption;
    CircleImageView imageProfile;
    public String selfTransportSyncDateTime = "";
    public String vehicleSyncDateTime = "";
    SelfTransport selfTransport = new SelfTransport();
    private FirebaseAnalytics firebaseAnalytics;

    private void showTransportDetails() {

        if (!selfTransport.getVehicleType().equals("")) {
            textVehicleRegistrationNumber2.setText(selfTransport.getVehicleType() + "");
        }
        if (!selfTransport.getVehicleNumber().equals("")) {
            textEmployeeName2.setText(selfTransport.getVehicleNumber());
        }
        if (!selfTransport.getDriverName().equals(""))
            textEndTime4.setText(selfTransport.getDriverName());
        if (!selfTransport.getDriverContactNumber().equals(""))
            textRfId3.setText(selfTransport.getDriverContactNumber());
        if (!selfTransport.getDrivingLicenceNumber().equals(""))
            textStartTime5.setText(selfTransport.getDrivingLicenceNumber());

        if (!vehicleSyncDateTime.equalsIgnoreCase("") || !selfTransportSyncDateTime.equalsIgnoreCase("")) {
            if (!vehicleSyncDateTime.equalsIgnoreCase("") && !selfTransportSyncDateTime.equalsIgnoreCase("")) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    Date dte1 = format.parse(vehicleSyncDateTime);
                    Date dte2 = format.parse(selfTransportSyncDateTime);
                    if (dte1.getTime() < dte2.getTime()) {
                        vehicleLayout.setVisibility(View.GONE);
                        selfTransportLayout.setVisibility(View.GONE);
                    } else {
                        vehicleLayout.setVisibility(View.GONE);
                        selfTransportLayout.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!vehicleSyncDateTime.equalsIgnoreCase("")) {
                vehicleLayout.setVisibility(View.GONE);
                selfTransportLayout.setVisibility(View.GONE);
            } else if (!selfTransportSyncDateTime.equalsIgnoreCase("")) {
                vehicleLayout.setVisibility(View.GONE);
                selfTransportLayout.setVisibility(View.GONE);
            } else {
                vehicleLayout.setVisibility(View.GONE);
                selfTransportLayout.setVisibility(View.GONE);
            }
        } else {
            vehicleLayout.setVisibility(View.GONE);
            selfTransportLayout.setVisibility(View.GONE);
        }
    }

    private void setHeading() {
        textHeading.setText(getString(R.string.menu_profile));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        extras = this.getIntent().getExtras();
        employeeId = extras.getString("EmployeeId");

        imageOption.setVisibility(View.INVISIBLE);
        setHeading();
        applyTextColors();

        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);

        Handler handler = new Handler();
        handler.postDelayed(new StaffDetailLoadRunnable(this), 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    public void goBack() {
        finish();
    }

    public void showProfile() {

        try {
            if (teacherProfile != null && teacherProfile.getFirstName() != null) {
                imageProfile.setImageResource(R.drawable.ic_user);
                try {
                    textClassName.setText(teacherProfile.getClassName() + "-" + teacherProfile.getSectionName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                textName.setText(teacherProfile.getFirstName() + " " + teacherProfile.getMiddleName() + " " + teacherProfile.getLastName());

                if (!teacherProfile.getEmployeeID().equals(""))
                    textDateOfJoining.setText(teacherProfile.getEmployeeID());

                if (!teacherProfile.getBloodGroup().equals(""))
                    textEmployeeCode.setText(teacherProfile.getBloodGroup());

                if (!teacherProfile.getContactNumber().equals(""))
                    textVehicleRegistrationNumber.setText(teacherProfile.getContactNumber());


                if (!teacherProfile.getEmailId().equals(""))
                    textOwnerName.setText(teacherProfile.getEmailId());

                if (!teacherProfile.getEducation().equals(""))
                    textRfId.setText(teacherProfile.getEducation());

                String address;
                if (!teacherProfile.getAddress1().equals(""))
                    address = teacherProfile.getAddress1();
                else
                    address = "";

                if (!teacherProfile.getAddress2().equals("")) {
                    if (!address.equals(""))
                        address = address + ", ";
                    address = address + teacherProfile.getAddress2();
                }
                if (!teacherProfile.getLandmark().equals("")) {
                    if (!address.equals(""))
                        address = address + ", ";
                    address = address + teacherProfile.getLandmark();
                }
                if (!teacherProfile.getCity().equals("")) {
                    if (!address.equals(""))
                        address = address + ", ";
                    address = address + teacherProfile.getCity();
                }
                if (!teacherProfile.getState().equals("")) {
                    if (!address.equals(""))
                        address = address + ", ";
                    address = address + teacherProfile.getState();
                }
                if (!teacherProfile.getCountry().equals("")) {
                    if (!address.equals(""))
                        address = address + ", ";
                    address = address + teacherProfile.getCountry();
                }
                if (!teacherProfile.getPincode().equals("")) {
                    if (!address.equals(""))
                        address = address + " - ";
                    address = address + teacherProfile.getPincode();
                }
                textAddress.setText(address.equals("") ? "-" : address);


                if (!teacherProfile.getVehicleType().equalsIgnoreCase("")) {
                    textNameRso.setText(teacherProfile.getVehicleType());
                    textNameTeacher.setText(teacherProfile.getVehicleType());
                }

                if (!teacherProfile.getComingVehicleNumber().equals(""))
                    textMobileRso.setText(teacherProfile.getComingVehicleNumber());

                if (!teacherProfile.getGoingVehicleNumber().equals(""))
                    textEmailRso.setText(teacherProfile.getGoingVehicleNumber());

                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
                SimpleDateFormat format2 = new SimpleDateFormat("hh:mm a", Locale.US);

                try {
                    if (!teacherProfile.getComingPickTime().equals("") && !teacherProfile.getComingPickTime().equals("-")) {
                        Date dte = format1.parse(teacherProfile.getComingPickTime());
                        textStartTime.setText(format2.format(dte));
                    }

                    if (!teacherProfile.getGoingDropTime().equals("") && !teacherProfile.getGoingDropTime().equals("-")) {
                        Date dte = format1.parse(teacherProfile.getGoingDropTime());
                        textEndTime.setText(format2.format(dte));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!teacherProfile.getComingPickupPoint().equalsIgnoreCase("")) {
                    textStartTime1.setText(teacherProfile.getComingPickupPoint());
                }

                if (!teacherProfile.getGoingDropPoint().equalsIgnoreCase("")) {
                    textEndTime2.setText(teacherProfile.getGoingDropPoint());
                }

                if (!teacherProfile.getHostel().equalsIgnoreCase("")) {
                    layoutPickup.setVisibility(View.VISIBLE);
                    textPickupPoint.setText(teacherProfile.getHostel());
                } else {
                    layoutPickup.setVisibility(View.GONE);
                }
            }

            if (isActive) {
                showTransportDetails();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTextColors() {
        applyTextColor(textDateOfJoining);
        applyTextColor(textClassName);
        applyTextColor(textEmployeeCode);

        applyTextColor(textVehicleRegistrationNumber1);
        applyTextColor(textOwnerName1);
    }

    class StaffDetailLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            Bundle params = new Bundle();
            params.putString("screenId", StaffDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.selectedTeacherProfileUrl);
            firebaseAnalytics.logEvent("Staff_Details", params);

            return apiUtility.postData(TeacherAppConfig.selectedTeacherProfileUrl,
                    String.format(TeacherAppConfig.selectedTeacherProfileParams, preferenceUtility.getClientId(),
                            preferenceUtility.getUserId(), employeeId, "1900-01-01 00:00:00",
                            apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPreExecute() {

            if (isActive) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (isActive) {
                    spinKitLoader.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type selfTransportType = new StaffSelfTransportTypeToken(this).getType();
                        ArrayList<SelfTransport> transportList = gson.fromJson(jsonObject.getString("SelfTransportResult"), selfTransportType);
                        if (transportList.size() > 0) {
                            selfTransport = transportList.get(0);
                        }

                        teacherProfile = gson.fromJson(jsonObject.getString("Result"), TeacherProfile.class);
                        AppLogger.log("teacherProfile", "" + teacherProfile.getFirstName());

                        selfTransportSyncDateTime = jsonObject.getString("SelfTransportSyncDateTime");
                        vehicleSyncDateTime = jsonObject.getString("VehicleSyncDateTime");
                        if (isActive)
                            showProfile();
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    preferenceUtility.clearPreferences();
                                    startActivity(new Intent(context, LoginActivity_.class));
                                    finish();
                                }
                            }, 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            dialogUtility.showMessage(getString(R.string.accessDenied));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
