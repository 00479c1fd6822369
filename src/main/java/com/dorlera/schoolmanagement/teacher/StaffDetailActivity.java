/*
 * Shows one staff member's profile for the EmployeeId passed in the intent. onCreate sets the
 * layout, styles the toolbar and labels, hides the loader and posts StaffDetailLoadRunnable after
 * 500 ms. StaffDetailLoadTask posts the board, user and employee ids plus a hashed password to the
 * profile service. It parses the JSON reply into teacherProfile, selfTransport and two sync
 * timestamps, then calls showProfile. showProfile fills the text fields, joins the address,
 * reformats times and then runs showTransportDetails. isActive, set in onResume and cleared in
 * onStop, gates the UI updates from the task.
 */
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
    /**
     * Staff member to load, read from the "EmployeeId" intent extra in onCreate and sent with the
     * profile request.
     */
    String employeeId = "";
    TeacherProfile teacherProfile;
    Bundle extras;
    TextView textHeading;
    ImageView imageBack;
    TextView textEmployeeIdTitle;
    TextView textEmployeeId;
    TextView textAddress;
    TextView textVehicleTypePickup;
    TextView textVehicleTypeDrop;
    TextView textVehicleNumberPickup;
    TextView textVehicleNumberDrop;
    TextView textStartTime;
    TextView textEndTime;
    TextView textPickupPoint;
    TextView textDropPoint;
    TextView textClassName;
    TextView textBloodGroup;
    TextView textContactNumber;
    TextView textEmail;
    TextView textEducation;
    TextView textPickupTitle;
    TextView textDropTitle;
    TextView textTypeTitle;
    TextView textTypeSeparator;
    TextView textNumberTitle;
    TextView textNumberSeparator;
    TextView textTimeTitle;
    TextView textTimeSeparator;
    TextView textPointTitle;
    TextView textPointSeparator;
    TextView textVehicleTitle;
    TextView textVehicleSeparator;
    TextView textVehicleType;
    TextView textVehicleNumberTitle;
    TextView textVehicleNumberSeparator;
    TextView textVehicleNumber;
    TextView textDriverNameTitle;
    TextView textDriverNameSeparator;
    TextView textDriverName;
    TextView textDriverContactNumberTitle;
    TextView textDriverContactNumberSeparator;
    TextView textDriverContactNumber;
    TextView textLicenceNumberTitle;
    TextView textLicenceNumberSeparator;
    TextView textLicenceNumber;
    TextView textHostelTitle;
    TextView textHostelSeparator;
    TextView textHostel;
    LinearLayout layoutHostel;
    /**
     * True between onResume and onStop. onPostExecute and showProfile skip their UI work while it
     * is false, so a reply that arrives after the screen stops changes nothing.
     */
    Boolean isActive = true;
    TextView textName, textClassTeacherTitle, textBloodGroupTitle, textTransportTitle, textTransportNotes;
    LinearLayout selfTransportLayout, schoolTransportLayout;
    ImageView imageOption;
    CircleImageView imageProfile;
    /**
     * Sync timestamps from the service reply in "yyyy-MM-dd HH:mm:ss" form; they stay empty until
     * a successful load and are compared in showTransportDetails.
     */
    public String selfTransportSyncDateTime = "";
    public String vehicleSyncDateTime = "";
    /**
     * Starts as an empty SelfTransport and is replaced only by the first entry of a non-empty
     * transport list, so showTransportDetails has an object to read even when the reply lists
     * none.
     */
    SelfTransport selfTransport = new SelfTransport();
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Copies each non-empty self-transport field into its view and leaves the layout text for
     * empty ones. It then picks a branch from the two sync timestamps: both set and compared as
     * parsed dates, only one set, or neither. Every branch hides both the self and school
     * transport layouts, while a parse failure leaves their visibility unchanged.
     */
    private void showTransportDetails() {

        if (!selfTransport.getVehicleType().equals("")) {
            textVehicleType.setText(selfTransport.getVehicleType() + "");
        }
        if (!selfTransport.getVehicleNumber().equals("")) {
            textVehicleNumber.setText(selfTransport.getVehicleNumber());
        }
        if (!selfTransport.getDriverName().equals(""))
            textDriverName.setText(selfTransport.getDriverName());
        if (!selfTransport.getDriverContactNumber().equals(""))
            textDriverContactNumber.setText(selfTransport.getDriverContactNumber());
        if (!selfTransport.getDrivingLicenceNumber().equals(""))
            textLicenceNumber.setText(selfTransport.getDrivingLicenceNumber());

        if (!vehicleSyncDateTime.equalsIgnoreCase("") || !selfTransportSyncDateTime.equalsIgnoreCase("")) {
            if (!vehicleSyncDateTime.equalsIgnoreCase("") && !selfTransportSyncDateTime.equalsIgnoreCase("")) {
                try {
                    // Both strings must match this pattern; Locale.US keeps parsing independent of
                    // the device locale.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    Date dte1 = format.parse(vehicleSyncDateTime);
                    Date dte2 = format.parse(selfTransportSyncDateTime);
                    if (dte1.getTime() < dte2.getTime()) {
                        selfTransportLayout.setVisibility(View.GONE);
                        schoolTransportLayout.setVisibility(View.GONE);
                    } else {
                        selfTransportLayout.setVisibility(View.GONE);
                        schoolTransportLayout.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!vehicleSyncDateTime.equalsIgnoreCase("")) {
                selfTransportLayout.setVisibility(View.GONE);
                schoolTransportLayout.setVisibility(View.GONE);
            } else if (!selfTransportSyncDateTime.equalsIgnoreCase("")) {
                selfTransportLayout.setVisibility(View.GONE);
                schoolTransportLayout.setVisibility(View.GONE);
            } else {
                selfTransportLayout.setVisibility(View.GONE);
                schoolTransportLayout.setVisibility(View.GONE);
            }
        } else {
            selfTransportLayout.setVisibility(View.GONE);
            schoolTransportLayout.setVisibility(View.GONE);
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

        // Toolbar styling failures are printed and ignored, so the screen still opens.
        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        extras = this.getIntent().getExtras();
        employeeId = extras.getString("EmployeeId");

        // INVISIBLE rather than GONE, so the option icon still takes its space in the toolbar.
        imageOption.setVisibility(View.INVISIBLE);
        setHeading();
        applyTextColors();

        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        // The loader starts hidden; onPreExecute shows it while the request runs, if the screen is
        // active.
        spinKitLoader.setVisibility(View.GONE);

        Handler handler = new Handler();
        // Loading is deferred by 500 ms through StaffDetailLoadRunnable instead of starting here.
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

    /**
     * Fills the profile views only when a profile with a first name has loaded, and sets each text
     * field only when its value is non-empty. Transport details follow only while the screen is
     * active. Any runtime exception is printed and ends the method early, leaving later fields
     * unset.
     */
    public void showProfile() {

        try {
            if (teacherProfile != null && teacherProfile.getFirstName() != null) {
                // Always the default user icon; no photo is loaded here.
                imageProfile.setImageResource(R.drawable.ic_user);
                try {
                    // Guarded on its own so a failure building this text does not skip the other
                    // fields. Example: class "5" and section "A" shows "5-A".
                    textClassName.setText(teacherProfile.getClassName() + "-" + teacherProfile.getSectionName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The three name parts are joined with single spaces, so an empty middle name
                // leaves two spaces between first and last name.
                textName.setText(teacherProfile.getFirstName() + " " + teacherProfile.getMiddleName() + " " + teacherProfile.getLastName());

                if (!teacherProfile.getEmployeeID().equals(""))
                    textEmployeeId.setText(teacherProfile.getEmployeeID());

                if (!teacherProfile.getBloodGroup().equals(""))
                    textBloodGroup.setText(teacherProfile.getBloodGroup());

                if (!teacherProfile.getContactNumber().equals(""))
                    textContactNumber.setText(teacherProfile.getContactNumber());


                if (!teacherProfile.getEmailId().equals(""))
                    textEmail.setText(teacherProfile.getEmailId());

                if (!teacherProfile.getEducation().equals(""))
                    textEducation.setText(teacherProfile.getEducation());

                // Builds the address from up to seven parts, adding ", " before each non-empty
                // part after the first and " - " before the pincode. Example: Address1 "A", City
                // "B" and Pincode "C" with the rest empty gives "A, B - C"; if every part is
                // empty, "-" is shown.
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


                // One vehicle type fills both the pickup and the drop rows.
                if (!teacherProfile.getVehicleType().equalsIgnoreCase("")) {
                    textVehicleTypePickup.setText(teacherProfile.getVehicleType());
                    textVehicleTypeDrop.setText(teacherProfile.getVehicleType());
                }

                if (!teacherProfile.getComingVehicleNumber().equals(""))
                    textVehicleNumberPickup.setText(teacherProfile.getComingVehicleNumber());

                if (!teacherProfile.getGoingVehicleNumber().equals(""))
                    textVehicleNumberDrop.setText(teacherProfile.getGoingVehicleNumber());

                // Converts stored times from "dd/MM/yyyy hh:mm a" to "hh:mm a" only, so a stored
                // morning pickup at 07:30 AM shows as "07:30 AM"; "" and "-" are skipped. Both
                // times share one try, so a pickup parse failure also skips the drop time.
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
                    textPickupPoint.setText(teacherProfile.getComingPickupPoint());
                }

                if (!teacherProfile.getGoingDropPoint().equalsIgnoreCase("")) {
                    textDropPoint.setText(teacherProfile.getGoingDropPoint());
                }

                // Unlike the text fields, the hostel row is hidden outright when there is no
                // hostel value.
                if (!teacherProfile.getHostel().equalsIgnoreCase("")) {
                    layoutHostel.setVisibility(View.VISIBLE);
                    textHostel.setText(teacherProfile.getHostel());
                } else {
                    layoutHostel.setVisibility(View.GONE);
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
        applyTextColor(textEmployeeId);
        applyTextColor(textClassName);
        applyTextColor(textBloodGroup);

        applyTextColor(textPickupTitle);
        applyTextColor(textDropTitle);
    }

    /**
     * Runs the profile request off the main thread and applies the reply on it. onPreExecute shows
     * the loader, doInBackground logs an analytics event and posts the request, and onPostExecute
     * hides the loader and parses the JSON.
     */
    class StaffDetailLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            // The "Staff_Details" event records this screen's name and the full service URL before
            // each request.
            Bundle params = new Bundle();
            params.putString("screenId", StaffDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.selectedTeacherProfileUrl);
            firebaseAnalytics.logEvent("Staff_Details", params);

            // The params template is filled in order with board id, user id, employee id, the
            // fixed "1900-01-01 00:00:00" string and the MD5 of the stored password. The raw
            // response string goes to onPostExecute unchanged.
            return apiUtility.postData(TeacherAppConfig.selectedTeacherProfileUrl,
                    String.format(TeacherAppConfig.selectedTeacherProfileParams, preferenceUtility.getBoardId(),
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
                // When the screen has stopped, the whole reply is dropped, including the loader
                // update.
                if (isActive) {
                    spinKitLoader.setVisibility(View.GONE);

                    // A reply that is not valid JSON throws JSONException, which is printed; the
                    // loader is already hidden by then.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        // SelfTransportResult is parsed as a list through the type token; only its
                        // first entry is kept, and an empty list leaves the previous selfTransport
                        // in place.
                        Type selfTransportType = new StaffSelfTransportTypeToken(this).getType();
                        ArrayList<SelfTransport> transportList = gson.fromJson(jsonObject.getString("SelfTransportResult"), selfTransportType);
                        if (transportList.size() > 0) {
                            selfTransport = transportList.get(0);
                        }

                        // "Result" holds a single object, parsed directly into TeacherProfile.
                        teacherProfile = gson.fromJson(jsonObject.getString("Result"), TeacherProfile.class);
                        AppLogger.log("teacherProfile", "" + teacherProfile.getFirstName());

                        selfTransportSyncDateTime = jsonObject.getString("SelfTransportSyncDateTime");
                        vehicleSyncDateTime = jsonObject.getString("VehicleSyncDateTime");
                        if (isActive)
                            showProfile();
                    } else {
                        // A "Logout" message clears stored preferences, opens the login screen and
                        // finishes this one; posting with zero delay runs that after the current
                        // callback returns. "Access Denied" shows a message, and any other failure
                        // message is ignored.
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
