/*
 * Shows a teacher's stored profile and transport, refreshes both from web services, and lets the
 * teacher replace the profile photo. refreshProfile starts ProfileFetchTask, which saves the
 * profile to syncDatabase, lets populateProfile read it back, then starts TransportFetchTask,
 * whose saved result bindSelfTransport reads back alongside the profile field. All tasks share the
 * canRefresh gate and the isFragmentVisible flag kept by onResume and onPause, which decides
 * whether responses touch the views. A chosen photo goes through onActivityResult, onImageChosen
 * and a crop screen, back to onActivityResult, then to ProfileUploadTask, which ends in
 * refreshProfile.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SelfTransport;
import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the ImageChooserListener callbacks, only onImageChosen and onError do any work; the other
 * four are empty, so multi-image, file and video results are dropped.
 */
public class ProfileFragment extends ThemedFragment implements com.kbeanie.imagechooser.api.ImageChooserListener {

    /**
     * Inflated in onCreateView, but initViews looks its three views up through getActivity(), not
     * through this root.
     */
    View rootView;
    String packagePrefix = "com.dorlera.schoolmanagement.teacher";
    TextView pageTitleText;
    /**
     * Shared by all three tasks: each shows it in onPreExecute only while the fragment is visible,
     * but hides it in onPostExecute whether visible or not.
     */
    SpinKitView progressLoader;

    TextView employeeIdLabel;
    TextView employeeIdText;
    TextView fullNameText;

    TextView bloodGroupLabel;
    TextView bloodGroupText;

    TextView classTeacherLabel;
    TextView classText;

    TextView addressDetailText;

    TextView contactNumberText;

    TextView emailText;

    TextView educationText;

    TextView transportLabel;
    TextView noTransportText;

    /**
     * bindSelfTransport sets this to GONE on every branch that changes visibility.
     */
    LinearLayout schoolTransportLayout;
    LinearLayout selfTransportLayout;

    TextView typeLabel;

    TextView typeSeparator;

    TextView vehicleTypePickupText;
    TextView vehicleTypeDropText;

    TextView numberLabel;
    TextView numberSeparator;
    TextView vehicleNumberPickupText;
    TextView hostelText;

    /**
     * Shown only when the stored hostel is non-empty; hidden otherwise by populateProfile.
     */
    LinearLayout hostelLayout;

    TextView vehicleNumberDropText;
    TextView timeLabel;
    TextView timeSeparator;
    TextView pickupTimeText;
    TextView dropTimeText;

    TextView pointLabel;
    TextView pointSeparator;
    TextView pickupPointText;
    TextView dropPointText;
    TextView vehicleLabel;
    TextView vehicleSeparator;

    TextView vehicleTypeText;

    TextView vehicleNumberLabel;
    TextView vehicleNumberSeparator;

    TextView vehicleNumberText;
    TextView driverNameLabel;
    TextView driverNameSeparator;

    /**
     * Filled from the cached file under Teacher/Profile, from the photo URL through Glide, or
     * straight from the cropped image Uri before its upload finishes.
     */
    CircleImageView profileImage;

    TextView pickupLabel;

    TextView dropLabel;

    TextView driverNameText;

    TextView driverContactLabel;

    TextView driverContactSeparator;

    TextView driverContactText;

    TextView licenceNumberLabel;

    TextView licenceNumberSeparator;

    TextView licenceNumberText;

    TextView hostelLabel;

    TextView hostelSeparator;

    /**
     * Looked up on the activity layout, made visible in onResume and invisible in onPause, so it
     * shows only while this fragment is in the foreground.
     */
    CircleImageView selectionImage;

    FloatingActionButton fabButton;

    TextView profileLabel;

    TextView changePasswordLabel;

    ImageView profileIconOne;

    ImageView profileIconTwo;

    ImageView profileIconThree;

    ImageView profileIconFour;

    TextView editProfileLabel;

    LinearLayout fabOptionOne;

    TextView selfTransportLabel;

    LinearLayout fabOptionFour;

    LinearLayout fabOptionTwo;

    LinearLayout fabOptionThree;

    LinearLayout fabOptionFive;

    /**
     * Flipped by toggleFabMenu; each open*Screen method resets it to false without hiding the
     * option layouts.
     */
    Boolean fabMenuOpen = false;

    /**
     * Closing hides all five option layouts; opening shows options one and three, hides four and
     * five, and leaves option two as it was. The FAB icon follows the state.
     */
    void toggleFabMenu() {
        if (fabMenuOpen) {
            fabMenuOpen = false;
            fabOptionOne.setVisibility(View.GONE);
            fabOptionFour.setVisibility(View.GONE);
            fabOptionTwo.setVisibility(View.GONE);
            fabOptionThree.setVisibility(View.GONE);
            fabOptionFive.setVisibility(View.GONE);
            fabButton.setImageResource(R.drawable.ic_fab_option);
        } else {
            fabMenuOpen = true;
            fabOptionOne.setVisibility(View.VISIBLE);
            fabOptionFour.setVisibility(View.GONE);
            fabOptionThree.setVisibility(View.VISIBLE);
            fabOptionFive.setVisibility(View.GONE);
            fabButton.setImageResource(R.drawable.ic_fab_close);
        }
    }

    // picks a picture from the gallery
    final void startGalleryPicker() {
        // The same code is passed to the manager; onActivityResult later hands every non-crop
        // request code to imageChooser.submit, and choose() returns the state string kept in
        // chooserState so the chooser can be rebuilt if it is gone on return.
        chooserRequestCode = 291;
        imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, 291, true);

        imageChooser.setImageChooserListener(this);

        try {
            chooserState = imageChooser.choose();
        } catch (IllegalArgumentException e) {
            // Both catch blocks behave alike: print the trace and toast, leaving chooserState as
            // it was before this call.
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    // captures a picture with the camera
    final void startCameraPicker() {
        // Same flow as the gallery picker; only the request code differs, and it is passed both
        // here and to the manager.
        chooserRequestCode = 294;
        imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, 294, true);

        imageChooser.setImageChooserListener(this);

        try {
            chooserState = imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds its dialog from the context field; the title is upper-cased with the default locale.
     * Each button gets its own listener object holding this fragment.
     */
    void showPhotoDialog() {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(
                context);
        alertDialog.setTitle(getString(R.string.attachment).toString().toUpperCase());
        alertDialog.setMessage(getString(R.string.photoSelectionMessgae));
        alertDialog.setNeutralButton("Gallery", new ConfirmDialogClickListener(this));
        alertDialog.setPositiveButton("Camera", new DialogOkListener(this));
        alertDialog.setNegativeButton("Cancel", new DialogNoOpListener(this));
        alertDialog.show();
    }

    /**
     * Opens ChangePasswordFragment2. It replaces the container and is added
     * to the back stack, so Back returns to this screen.
     */
    void openChangePasswordScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ChangePasswordFragment2 changePasswordFragment = new ChangePasswordFragment2();
        t.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        t.replace(R.id.container, changePasswordFragment, "MainActivity");
        t.addToBackStack("MainActivity");
        t.commit();
    }

    /**
     * Same transaction as openChangePasswordScreen with a different target; commit() throws
     * IllegalStateException if run after the activity has saved its state.
     */
    void openVehicleScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager()
                .beginTransaction();
        VehicleFragment vehicleFragment = new VehicleFragment();
        t.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        t.replace(R.id.container, vehicleFragment, "MainActivity");
        t.addToBackStack("MainActivity");
        t.commit();
    }

    /**
     * Same transaction pattern, with the tag "MainActivity" used both as the fragment tag and the
     * back stack name.
     */
    void openTeacherProfile2Screen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager()
                .beginTransaction();
        TeacherProfileFragment2 teacherProfileFragment2 = new TeacherProfileFragment2();
        t.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        t.replace(R.id.container, teacherProfileFragment2, "MainActivity");
        t.addToBackStack("MainActivity");
        t.commit();
    }

    /**
     * Same transaction pattern; Back pops it and returns here.
     */
    void openTeacherProfileScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager()
                .beginTransaction();
        TeacherProfileFragment teacherProfileFragment = new TeacherProfileFragment();
        t.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        t.replace(R.id.container, teacherProfileFragment, "MainActivity");
        t.addToBackStack("MainActivity");
        t.commit();
    }

    /**
     * True from creation, false from onPause until onResume; while false the tasks skip view
     * updates and ProfileFetchTask neither parses nor chains the transport fetch.
     */
    private boolean isFragmentVisible = true;
    /**
     * Cleared when ProfileFetchTask starts and set back at the end of each task's onPostExecute,
     * whatever the outcome; since ProfileFetchTask resets it before the transport fetch ends, a
     * new refresh may start while transport is still loading.
     */
    Boolean canRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        selectionImage.setVisibility(View.VISIBLE);
        isFragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        selectionImage.setVisibility(View.INVISIBLE);
        isFragmentVisible = false;
    }

    /**
     * Order matters: the loader is hidden, fonts and colours applied, then populateProfile fills
     * the screen from local data before any network result. The Handler uses the calling thread's
     * Looper and runs RefreshRunnable5 after 1000 ms.
     */
    void initViews() {
        selectionImage = (CircleImageView) getActivity().findViewById(R.id.imageViewStudentSelection1);
        pageTitleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        progressLoader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        progressLoader.setVisibility(View.GONE);
        applyTypefaces();
        setPageTitle();
        styleLabels();
        populateProfile();

        new Handler().postDelayed(new RefreshRunnable5(this), 1 * 1000);
    }

    /**
     * Fetches only when online, no fetch is running and the fragment is visible; any other case,
     * e.g. offline, just rebinds stored data through populateProfile.
     */
    final void refreshProfile() {
        if (NetworkUtil.isConnected()) {
            if (canRefresh && isFragmentVisible) {
                canRefresh = false;
                new ProfileFetchTask().execute();
            } else {
                populateProfile();
            }
        } else {
            populateProfile();
        }
    }

    /**
     * Posts the self transport request and stores the reply through syncDatabase; started only
     * from ProfileFetchTask.
     */
    class TransportFetchTask extends AsyncTask<String, String, String> {
        final ProfileFragment fragment = ProfileFragment.this;
        @Override
        protected String doInBackground(String... params) {

            // Runs on the background thread; the analytics event records this screen and the full
            // service URL before the request.
            Bundle params1 = new Bundle();
            params1.putString("screenId",
                    ProfileFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl
                    + TeacherAppConfig.selfTransportUrl);
            analytics.logEvent("Teacher_Profile_Screen", params1);

            // The request carries board id, teacher id, the last sync time stored under
            // "SelfTransport" and the MD5 of the session GUID, in the order the format string
            // expects.
            return downloadManager.postData(TeacherAppConfig.selfTransportUrl,
                    String.format(TeacherAppConfig.selfTransportParams, sessionPrefs.getBoardId(),
                            sessionPrefs.getTeacherId(),
                            syncDatabase.getSyncDateTime("SelfTransport"),
                            downloadManager.md5(sessionPrefs.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (isFragmentVisible)
                progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden even when not visible, as in the profile task, so the shared loader is not
            // left spinning.
            progressLoader.setVisibility(View.GONE);

            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    Gson gson = new Gson();
                    SelfTransport selfTransport = gson.fromJson(
                            jsonObject.getString("Result"), SelfTransport.class);

                    // Both sync timestamps are saved with the data; bindSelfTransport then reads
                    // from syncDatabase, not from the parsed object.
                    syncDatabase.saveSelfTransport(selfTransport,
                            jsonObject.getString("TeacherVehicleSyncDateTime"),
                            jsonObject.getString("SyncDateTime"));

                    if (isFragmentVisible) {
                        bindSelfTransport();
                    }
                } else {
                    if (jsonObject.getString("Message").equals("Logout")) {
                        // A zero delay still defers LogoutRunnable18 until this onPostExecute has
                        // returned, so canRefresh is reset first.
                        new Handler().postDelayed(new LogoutRunnable18(this), 0 * 1000);
                    } else {
                        jsonObject.getString("Message").equals("Access Denied");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached after success, a failure message or a JSONException, so one bad response
            // does not block later refreshes.
            canRefresh = true;
        }
    }

    /**
     * Replaced by populateProfile from syncDatabase; bindSelfTransport reads its
     * TeacherVehicleSyncDateTime, so populateProfile must run before a transport bind.
     */
    TeacherProfile profile = new TeacherProfile();
    ArrayList<TeacherProfile.classDetails> classDetailsList = new ArrayList<>();

    /**
     * Overwritten from syncDatabase at the start of every bindSelfTransport.
     */
    SelfTransport selfTransport = new SelfTransport();


    /**
     * Each text field is set only when its value is non-empty, so an empty value leaves whatever
     * the view already showed. Then the two sync times pick which transport block is visible.
     */
    private void bindSelfTransport() {
        selfTransport = syncDatabase.getSelfTransport();

        if (!selfTransport.getVehicleType().equals("")) {
            vehicleTypeText.setText("" + selfTransport.getVehicleType());
        }

        if (!selfTransport.getVehicleNumber().equals("")) {
            vehicleNumberText.setText(selfTransport.getVehicleNumber());
        }

        if (!selfTransport.getDriverName().equals("")) {
            driverNameText.setText(selfTransport.getDriverName());
        }

        if (!selfTransport.getDriverContactNumber().equals("")) {
            driverContactText.setText(selfTransport.getDriverContactNumber());
        }

        if (!selfTransport.getDrivingLicenceNumber().equals("")) {
            licenceNumberText.setText(selfTransport.getDrivingLicenceNumber());
        }

        // Decision table for the transport views: both times empty shows the no-transport text,
        // both set compares them, only the teacher time set shows no-transport, and only the student
        // time set shows the self transport. schoolTransportLayout is hidden on every path.
        if (profile.getTeacherVehicleSyncDateTime().equalsIgnoreCase("") && selfTransport.getStudentVehicleSyncDateTime().equalsIgnoreCase("")) {
            schoolTransportLayout.setVisibility(View.GONE);
            noTransportText.setVisibility(View.VISIBLE);
            selfTransportLayout.setVisibility(View.GONE);
        } else {
            if (!profile.getTeacherVehicleSyncDateTime().equalsIgnoreCase("") && !selfTransport.getStudentVehicleSyncDateTime().equalsIgnoreCase("")) {

                try {

                    // Both times must match this 24-hour pattern; if either fails to parse, the
                    // ParseException is printed and the views keep their previous visibility.
                    SimpleDateFormat formatNormal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                    Date parsedTime = formatNormal.parse(profile.getTeacherVehicleSyncDateTime());

                    Date studentTime = formatNormal.parse(selfTransport.getStudentVehicleSyncDateTime());


                    // The self transport shows only when the teacher time is strictly earlier.
                    // Equal times, e.g. both "10:00:00" on the same day, show the no-transport text.
                    if (parsedTime.getTime() < studentTime.getTime()) {
                        schoolTransportLayout.setVisibility(View.GONE);
                        noTransportText.setVisibility(View.GONE);
                        selfTransportLayout.setVisibility(View.VISIBLE);
                    } else {
                        schoolTransportLayout.setVisibility(View.GONE);
                        noTransportText.setVisibility(View.VISIBLE);
                        selfTransportLayout.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Only the teacher time is set here, so the no-transport text shows.
                if (!profile.getTeacherVehicleSyncDateTime().equalsIgnoreCase("")) {
                    schoolTransportLayout.setVisibility(View.GONE);
                    noTransportText.setVisibility(View.VISIBLE);
                    selfTransportLayout.setVisibility(View.GONE);
                } else {
                    if (!selfTransport.getStudentVehicleSyncDateTime().equalsIgnoreCase("")) {
                        schoolTransportLayout.setVisibility(View.GONE);
                        noTransportText.setVisibility(View.GONE);
                        selfTransportLayout.setVisibility(View.VISIBLE);
                    } else {
                        schoolTransportLayout.setVisibility(View.GONE);
                        noTransportText.setVisibility(View.VISIBLE);
                        selfTransportLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fetches the profile, saves it, refreshes the screen and then chains the transport fetch.
     */
    class ProfileFetchTask extends AsyncTask<String, String, String> {
        final ProfileFragment profileFragment = ProfileFragment.this;
        @Override
        protected String doInBackground(String... params) {

            Bundle params1 = new Bundle();
            params1.putString("screenId",
                    ProfileFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl
                    + TeacherAppConfig.teacherProfileUrl);
            analytics.logEvent("Teacher_Profile_Screen", params1);

            // Same request shape as the transport fetch, but with the sync time stored under
            // "TeacherProfile".
            return downloadManager.postData(TeacherAppConfig.teacherProfileUrl,
                    String.format(TeacherAppConfig.teacherProfileParams, sessionPrefs.getBoardId(),
                            sessionPrefs.getTeacherId(),
                            syncDatabase.getSyncDateTime("TeacherProfile"),
                            downloadManager.md5(sessionPrefs.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (isFragmentVisible)
                progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Hidden before the visibility check; a reply arriving while paused is neither
                // parsed nor saved, so its sync time is not stored and the next fetch asks again.
                progressLoader.setVisibility(View.GONE);
                if (isFragmentVisible) {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        // This local profile shadows the field; the field changes only when
                        // populateProfile reads the saved record back.
                        TeacherProfile profile = gson.fromJson(
                                jsonObject.getString("Result"), TeacherProfile.class);

                        syncDatabase.saveTeacherProfile(profile,
                                jsonObject.getString("TeacherVehicleSyncDateTime"),
                                jsonObject.getString("SyncDateTime"));

                        if (isFragmentVisible) {
                            // LocalBroadcastManager delivers the "refreshProfiles" action only to
                            // receivers registered in this process.
                            final Intent intent = new Intent("refreshProfiles");
                            android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                    intent);
                            populateProfile();
                        }
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            // Posted with zero delay so LogoutRunnable16 runs after this method,
                            // including the canRefresh reset.
                            new Handler().postDelayed(new LogoutRunnable16(this), 0 * 1000);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            // Messages other than "Logout" and "Access Denied" produce no
                            // feedback.
                            userStore.showToast(getString(R.string.accessDenied));
                        }
                    }

                    if (isFragmentVisible) {
                        // Chained whether the profile call succeeded or not, as long as the reply
                        // parsed and the fragment is visible.
                        new TransportFetchTask().execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            canRefresh = true;
        }
    }

    private void setPageTitle() {
        pageTitleText.setText(getString(R.string.Profile));
    }

    /**
     * The whole body is in one try, so an exception stops binding at that point. Profile fields
     * are bound only when the stored profile and its first name are non-null; the transport bind
     * still runs otherwise.
     */
    public void populateProfile() {

        try {
            profile = syncDatabase.getTeacherProfile();

            if (profile != null && profile.getFirstName() != null) {
                // An empty photo or one ending in "/" has no file name, so the default icon shows.
                if (!profile.getPhoto().equalsIgnoreCase("") && !profile.getPhoto().endsWith("/")) {

                    try {
                        String ext_storage_state = Environment.getExternalStorageDirectory().toString();
                        File sdCard = new File(ext_storage_state + "/Teacher/Profile");
                        // The name keeps its leading slash, e.g. "x/p/a.jpg" gives "/a.jpg", which
                        // File resolves to Teacher/Profile/a.jpg; a photo with no slash makes
                        // substring(-1) throw, and the catch leaves the image unchanged.
                        File file = new File(sdCard, profile.getPhoto().substring(profile.getPhoto().lastIndexOf("/")));

                        // A cached copy is decoded directly; otherwise the icon shows while Glide
                        // loads the URL into the view and loadProfileImage starts a second bitmap
                        // load of the same URL.
                        if (file.exists()) {
                            Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
                            profileImage.setImageBitmap(bitmap1);
                        } else {
                            profileImage.setImageResource(R.drawable.ic_user);

                            com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(context)
                                    .load(profile.getPhoto());
                            request.placeholder(R.drawable.ic_user);
                            request.error(R.drawable.ic_user);
                            request.thumbnail(0.1f);
                            // In Glide 3 ALL caches both the source and the resized result on
                            // disk.
                            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                            request.into(profileImage);

                            loadProfileImage(profileImage);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    profileImage.setImageResource(R.drawable.ic_user);
                }

                try {
                    // E.g. class "5" and section "A" give "5-A"; a null part is concatenated as
                    // "null".
                    classText.setText(profile.getClassName() + "-" + profile.getSectionName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Joined with single spaces, so an empty middle name gives two spaces, e.g. "A
                // B".
                fullNameText.setText(profile.getFirstName() + " " + profile.getMiddleName() + " " + profile.getLastName());

                if (!profile.getEmployeeID().equals(""))
                    employeeIdText.setText(profile.getEmployeeID());

                // Blood group is the only field here that falls back to "-"; the others keep their
                // previous text when empty.
                if (!profile.getBloodGroup().equals(""))
                    bloodGroupText.setText(profile.getBloodGroup());
                else
                    bloodGroupText.setText("-");

                if (!profile.getContactNumber().equals(""))
                    contactNumberText.setText(profile.getContactNumber());

                if (!profile.getEmailId().equals(""))
                    emailText.setText(profile.getEmailId());

                if (!profile.getEducation().equals(""))
                    educationText.setText(profile.getEducation());

                // Parts are joined with ", ", e.g. Address1 "", City "X", Pincode "1" gives "X - 1";
                // an address with no parts shows "-".
                String address = "";
                // Each later part is added with ", " only when something precedes it; the pincode
                // uses " - " instead.
                if (!profile.getAddress1().equals(""))
                    address = profile.getAddress1();
                else
                    address = "";

                if (!profile.getAddress2().equals("")) {
                    if (!address.equals(""))
                        address += ", ";

                    address += profile.getAddress2();
                }

                if (!profile.getLandmark().equals("")) {
                    if (!address.equals(""))
                        address += ", ";

                    address += profile.getLandmark();
                }

                if (!profile.getCity().equals("")) {
                    if (!address.equals(""))
                        address += ", ";

                    address += profile.getCity();
                }

                if (!profile.getState().equals("")) {
                    if (!address.equals(""))
                        address += ", ";

                    address += profile.getState();
                }

                if (!profile.getCountry().equals("")) {
                    if (!address.equals(""))
                        address += ", ";

                    address += profile.getCountry();
                }

                if (!profile.getPincode().equals("")) {
                    if (!address.equals(""))
                        address += " - ";

                    address += profile.getPincode();
                }

                addressDetailText.setText(address.equals("") ? "-" : address);

                // One vehicle type fills both the pickup and drop rows.
                if (!profile.getVehicleType().equalsIgnoreCase("")) {
                    vehicleTypePickupText.setText(profile.getVehicleType());
                    vehicleTypeDropText.setText(profile.getVehicleType());
                }

                if (!profile.getComingVehicleNumber().equals(""))
                    vehicleNumberPickupText.setText(profile.getComingVehicleNumber());

                if (!profile.getGoingVehicleNumber().equals(""))
                    vehicleNumberDropText.setText(profile.getGoingVehicleNumber());

                // Input carries date and 12-hour time; only the time is shown, so a value whose
                // time part is "07:30 PM" displays "07:30 PM".
                SimpleDateFormat formatNormal = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
                SimpleDateFormat formatOne = new SimpleDateFormat("hh:mm a", Locale.US);
                Date parsedTime = null;

                // Both conversions share one try, so a bad pickup time also skips the drop time.
                try {
                    // "-" is treated like empty and left unparsed.
                    if (!profile.getComingPickTime().equals("") && !profile.getComingPickTime().equals("-")) {
                        parsedTime = formatNormal.parse(profile.getComingPickTime());
                        pickupTimeText.setText(formatOne.format(parsedTime));
                    }

                    if (!profile.getGoingDropTime().equals("") && !profile.getGoingDropTime().equals("-")) {
                        parsedTime = formatNormal.parse(profile.getGoingDropTime());
                        dropTimeText.setText(formatOne.format(parsedTime));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!profile.getComingPickupPoint().equalsIgnoreCase("")) {
                    pickupPointText.setText(profile.getComingPickupPoint());
                }

                if (!profile.getGoingDropPoint().equalsIgnoreCase("")) {
                    dropPointText.setText(profile.getGoingDropPoint());
                }

                if (!profile.getHostel().equalsIgnoreCase("")) {
                    hostelLayout.setVisibility(View.VISIBLE);
                    hostelText.setText(profile.getHostel());
                } else {
                    hostelLayout.setVisibility(View.GONE);
                }
            }

            // With a null stored profile, bindSelfTransport throws on the profile field and the
            // outer catch absorbs it, leaving transport views unchanged.
            if (isFragmentVisible) {
                bindSelfTransport();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the profile block labels take the primary face and values the secondary; in the transport
     * rows it is reversed, with labels and separators secondary and values primary.
     */
    private void applyTypefaces() {
        pageTitleText.setTypeface(FontManager.getPrimaryTypeface());
        employeeIdLabel.setTypeface(FontManager.getPrimaryTypeface());
        employeeIdText.setTypeface(FontManager.getSecondaryTypeface());
        fullNameText.setTypeface(FontManager.getPrimaryTypeface());
        bloodGroupLabel.setTypeface(FontManager.getPrimaryTypeface());
        bloodGroupText.setTypeface(FontManager.getSecondaryTypeface());
        classTeacherLabel.setTypeface(FontManager.getPrimaryTypeface());
        classText.setTypeface(FontManager.getSecondaryTypeface());
        addressDetailText.setTypeface(FontManager.getSecondaryTypeface());
        contactNumberText.setTypeface(FontManager.getSecondaryTypeface());
        emailText.setTypeface(FontManager.getSecondaryTypeface());
        educationText.setTypeface(FontManager.getSecondaryTypeface());
        editProfileLabel.setTypeface(FontManager.getPrimaryTypeface());

        noTransportText.setTypeface(FontManager.getSecondaryTypeface());

        selfTransportLabel.setTypeface(FontManager.getPrimaryTypeface());
        transportLabel.setTypeface(FontManager.getPrimaryTypeface());
        typeLabel.setTypeface(FontManager.getSecondaryTypeface());
        typeSeparator.setTypeface(FontManager.getSecondaryTypeface());
        vehicleTypePickupText.setTypeface(FontManager.getPrimaryTypeface());
        vehicleTypeDropText.setTypeface(FontManager.getPrimaryTypeface());

        numberLabel.setTypeface(FontManager.getSecondaryTypeface());
        numberSeparator.setTypeface(FontManager.getSecondaryTypeface());
        vehicleNumberPickupText.setTypeface(FontManager.getPrimaryTypeface());
        vehicleNumberDropText.setTypeface(FontManager.getPrimaryTypeface());
        timeLabel.setTypeface(FontManager.getSecondaryTypeface());
        timeSeparator.setTypeface(FontManager.getSecondaryTypeface());
        pickupTimeText.setTypeface(FontManager.getPrimaryTypeface());
        dropTimeText.setTypeface(FontManager.getPrimaryTypeface());

        pointLabel.setTypeface(FontManager.getSecondaryTypeface());
        pointSeparator.setTypeface(FontManager.getSecondaryTypeface());
        pickupPointText.setTypeface(FontManager.getPrimaryTypeface());
        dropPointText.setTypeface(FontManager.getPrimaryTypeface());
        vehicleLabel.setTypeface(FontManager.getSecondaryTypeface());
        vehicleSeparator.setTypeface(FontManager.getSecondaryTypeface());
        vehicleTypeText.setTypeface(FontManager.getPrimaryTypeface());
        vehicleNumberLabel.setTypeface(FontManager.getSecondaryTypeface());
        vehicleNumberSeparator.setTypeface(FontManager.getSecondaryTypeface());
        vehicleNumberText.setTypeface(FontManager.getPrimaryTypeface());
        driverNameLabel.setTypeface(FontManager.getSecondaryTypeface());
        driverNameSeparator.setTypeface(FontManager.getSecondaryTypeface());

        driverNameText.setTypeface(FontManager.getPrimaryTypeface());
        driverContactLabel.setTypeface(FontManager.getSecondaryTypeface());
        driverContactSeparator.setTypeface(FontManager.getSecondaryTypeface());
        driverContactText.setTypeface(FontManager.getPrimaryTypeface());
        licenceNumberLabel.setTypeface(FontManager.getSecondaryTypeface());
        licenceNumberSeparator.setTypeface(FontManager.getSecondaryTypeface());
        licenceNumberText.setTypeface(FontManager.getPrimaryTypeface());
        hostelLabel.setTypeface(FontManager.getSecondaryTypeface());
        hostelSeparator.setTypeface(FontManager.getSecondaryTypeface());

        hostelText.setTypeface(FontManager.getPrimaryTypeface());

        profileLabel.setTypeface(FontManager.getPrimaryTypeface());
        changePasswordLabel.setTypeface(FontManager.getPrimaryTypeface());

        pickupLabel.setTypeface(FontManager.getPrimaryTypeface());
        dropLabel.setTypeface(FontManager.getPrimaryTypeface());
    }

    public void styleLabels() {
        // Only these five views get applyTextColor.
        applyTextColor(employeeIdText);
        applyTextColor(classText);
        applyTextColor(bloodGroupText);
        applyTextColor(selfTransportLabel);
        applyTextColor(transportLabel);
    }

    /**
     * Inflated without attaching, since the fragment manager adds the view. analytics is created
     * here, and every task's doInBackground uses it, so no task may start before this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_teacher_profile,
                container, false);

        analytics = FirebaseAnalytics.getInstance(getContext());


        return rootView;
    }

    private FirebaseAnalytics analytics;

    /**
     * Built by either picker, or rebuilt in onActivityResult when null, using the request code
     * that came back.
     */
    private com.kbeanie.imagechooser.api.ImageChooserManager imageChooser;
    /**
     * Returned by choose() and passed to reinitialize when the chooser has to be rebuilt.
     */
    private String chooserState;

    private int chooserRequestCode;

    /**
     * Reads the profile field, so it depends on populateProfile having set a profile with a photo.
     */
    public void loadProfileImage(ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .load(profile.getPhoto())
                .asBitmap()
                .into(new ChatImageTarget(this,
                        Integer.MIN_VALUE,
                        Integer.MIN_VALUE,
                        imageView));
    }

    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        // The original path is stored first and later overwritten by the crop output path.
        Log.d(getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
        imagePath = chosenImage.getFilePathOriginal();

        // Starting the crop with this fragment routes its result back to this onActivityResult
        // with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(Uri.fromFile(new File(imagePath))).start(getContext(), this);
    }

    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages chooserErrorInfo) {

    }

    @Override
    public void onFileChosen(String s) {

    }

    @Override
    public void onError(String s) {
        // The chooser may report errors off the UI thread, so the message is passed to
        // ToastRunnable2 on the UI thread.
        getActivity().runOnUiThread(new ToastRunnable2(this, s));
    }

    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo error) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos eventInfo) {

    }

    /**
     * Holds the chosen file path, then the cropped file path; ProfileUploadTask uploads whatever
     * it holds when it runs.
     */
    String imagePath;

    /**
     * Uploads imagePath as a multipart file together with three form fields.
     */
    private class ProfileUploadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Field names and values are paired by index across the two lists, so both lists must
            // be added to in the same order.
            ArrayList<String> strings = new ArrayList<>();
            ArrayList<String> texts = new ArrayList<>();
            strings.add("BoardId");
            texts.add(sessionPrefs.getBoardId());

            strings.add("TeacherId");
            texts.add(sessionPrefs.getTeacherId());

            strings.add("GUId");
            texts.add(downloadManager.md5(sessionPrefs.getGuid()));

            Bundle params1 = new Bundle();
            params1.putString("screenId",
                    ProfileFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl
                    + TeacherAppConfig.profilePhotoUrl);
            analytics.logEvent("Teacher_Profile_Screen", params1);

            // The same board id, teacher id and hashed GUID also go into the formatted parameter
            // string.
            return downloadManager.uploadMultipart(
                    TeacherAppConfig.profilePhotoUrl,
                    String.format(TeacherAppConfig.profilePhotoParams, sessionPrefs.getBoardId(),
                            sessionPrefs.getTeacherId(),
                            downloadManager.md5(sessionPrefs.getGuid())),
                    new String[]{imagePath}, strings, texts);
        }

        @Override
        protected void onPreExecute() {
            if (isFragmentVisible)
                progressLoader.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null reply or a paused fragment gets no toast and no refresh; otherwise the server
            // Message is shown and refreshProfile runs, subject to the canRefresh gate.
            progressLoader.setVisibility(View.GONE);
            if (isFragmentVisible) {

                if (s != null) {
                    try {
                        JSONObject uploadJson = new JSONObject(s);

                        if (isFragmentVisible) {
                            userStore.showToast("" + uploadJson.getString("Message"));
                            refreshProfile();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes into the same Teacher/Profile folder that populateProfile checks, so a file saved
     * under the photo's file name is decoded there instead of being downloaded.
     */
    void saveBitmap(Bitmap bitmap, String filename) {
        String ext_storage_state = Environment.getExternalStorageDirectory().toString();
        File sdCard = new File(ext_storage_state + "/Teacher/Profile");
        sdCard.mkdirs();

        File file = new File(sdCard, filename);
        // Any existing file of that name is deleted before writing, and the JPEG is written at
        // quality 100.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closed in finally so the stream is released even when compress or flush throws;
                // any exception is then caught and printed.
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), "" + requestCode);

        // Cleared before anything else, for every request code and result.
        TeacherAppConfig.wasInBackground = false;

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored in both branches.
        if (resultCode == Activity.RESULT_OK) {
            // result of the image crop screen
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // onActivityResult arrives before onResume, so the flag is set here to let the
                // upload start and its result be shown.
                isFragmentVisible = true;

                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (isFragmentVisible) {
                            Uri resultUri = result.getUri();
                            if (resultUri != null) {
                                imagePath = resultUri.getPath();

                                AppLogger.logDebug("selectedImagePath", "" + imagePath);
                                // Shows the cropped image at once, before the upload has finished.
                                profileImage.setImageURI(resultUri);

                                if (isFragmentVisible) {
                                    new ProfileUploadTask().execute();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            } else {
                // After the fragment is recreated the chooser is gone; rebuilding it with the
                // returned request code and restoring chooserState lets submit deliver the image
                // to onImageChosen.
                if (imageChooser == null) {
                    imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    imageChooser.setImageChooserListener(this);
                    imageChooser.reinitialize(chooserState);
                }

                imageChooser.submit(requestCode, data);
            }
        }
    }
}
