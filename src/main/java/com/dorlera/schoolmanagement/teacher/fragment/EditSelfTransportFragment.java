/*
 * Lets a teacher view and edit their self-transport details (vehicle type, vehicle number, driver
 * name, driver contact, licence number and driver photo) and send them to the server. setupViews
 * fills the form from the record cached in syncDatabase and schedules ReloadRunnable9 one second
 * later; refreshVehicles either downloads a fresh record with LoadSelfTransportTask or repopulates
 * from the cache. populateForm always ends by starting LoadVehicleTypesTask, which rebuilds the
 * vehicle type spinner with a placeholder at position 0. A photo goes from the image chooser into
 * the cropper, and the crop result lands in photoPath. On submit, the validate methods copy the
 * form into shared fields that SubmitTransportTask reads on its background thread, while isVisible
 * and loadAllowed decide whether the tasks may touch views or start another download.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SelfTransport;
import com.dorlera.schoolmanagement.teacher.model.VehicleType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageChooserListener so that the chooser's results and errors arrive through
 * onImageChosen and onError.
 */
public class EditSelfTransportFragment extends ThemedFragment implements com.kbeanie.imagechooser.api.ImageChooserListener {

    View rootView;
    FloatingActionButton fab;
    LinearLayout optionLayoutOne;
    LinearLayout optionLayoutTwo;
    LinearLayout optionLayoutThree;
    LinearLayout optionLayoutFour;
    LinearLayout optionLayoutFive;
    TextView pageTitleView;
    SpinKitView loader;
    EditText vehicleNoField;
    EditText driverNameField;
    EditText driverNumberField;
    EditText licenceNumberField;

    ImageView photoView;
    Button cancelButton;
    Button saveButton;
    CircularProgressButton submitButton;
    Spinner vehicleTypeSpinner;
    TextView profileLabel;
    TextView changePasswordLabel;
    TextView editProfileLabel;
    TextView selfTransportLabel;
    LinearLayout formLayout;
    TextView vehicleTypeLabel;
    TextView vehicleNoLabel2;
    TextView driverNameLabel;
    TextView driverNumberTitle;
    TextView licenceTitle;
    /**
     * Stops overlapping downloads: refreshVehicles clears it before starting
     * LoadSelfTransportTask, and the onPostExecute of both load tasks sets it back to true.
     */
    Boolean loadAllowed = true;
    /**
     * Last record read from syncDatabase by populateForm; LoadVehicleTypesTask uses its vehicle
     * type to preselect the spinner.
     */
    SelfTransport selfTransport = new SelfTransport();
    /**
     * The validate methods write these five values just before SubmitTransportTask starts, and its
     * doInBackground reads them, so they must be set before execute.
     */
    String vehicleTypeId = "";
    String vehicleNo = "";
    String driverName = "";
    String driverNumber = "";
    String licenceNumber = "";
    /**
     * After a successful load, index 0 is a placeholder and spinner positions map straight into
     * this list.
     */
    ArrayList<VehicleType> vehicleTypes = new ArrayList<>();
    private com.kbeanie.imagechooser.api.ImageChooserManager imageChooser;
    /**
     * The code handed to ImageChooserManager by pickFromGallery or captureFromCamera.
     */
    private int requestCode;
    /**
     * Path returned by choose(); onActivityResult uses it to reinitialize a chooser when
     * imageChooser is null.
     */
    private String chooserPath;
    /**
     * Empty means no file is uploaded with the form; the chooser, the cropper, a result with code
     * 2 or saveBitmap can set it.
     */
    String photoPath = "";
    ArrayList<String> vehicleTypeNames = new ArrayList<>();
    /**
     * Flipped by toggleOptions; each open*Screen method sets it back to false.
     */
    Boolean optionsExpanded = false;
    /**
     * Only decides, in toggleOptions, whether optionLayoutThree is shown; with this default value
     * it stays hidden.
     */
    String packageName = "com.example.schoolmanagement.teacher";
    /**
     * Copied into photoPath when a result with request code 2 comes back OK.
     */
    String tempImagePath = "";
    /**
     * Set true in onResume() and false in onPause(). The tasks check it before touching the loader and form
     * views.
     */
    Boolean isVisible = true;
    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_self_transport, container, false);
        // The three tasks log their analytics events through this instance, so it must exist
        // before any of them runs.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    void setupViews() {
        // The title and loader come from the host activity's layout, not rootView; applyTypefaces
        // and setTitle use pageTitleView, so these lookups must run first.
        pageTitleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);

        applyTypefaces();
        setTitle();
        applyButtonStyle(submitButton);

        // Shows the cached record at once; the reload below comes afterwards.
        populateForm();

        // Posts ReloadRunnable9 on the calling thread's looper, 1 * 1000 = 1000 ms later.
        new Handler().postDelayed(new ReloadRunnable9(this), 1 * 1000);
    }
    final void refreshVehicles() {
        // A new download starts only with network and no load already running; in every other case
        // the form is just refilled from the local database.
        if (apiClient.isNetworkAvailable()) {
            if (loadAllowed) {
                // Cleared before execute so a second call made during the download falls through
                // to populateForm instead of starting a duplicate.
                loadAllowed = false;
                new LoadSelfTransportTask().execute();
            } else {
                populateForm();
            }
        } else {
            populateForm();
        }
    }

    private void populateForm() {
        // The getters below are compared with equals, so each must return a non-null string or
        // this throws.
        selfTransport = syncDatabase.getSelfTransport();
        // A record with an empty vehicle type counts as not yet saved, and none of the fields are
        // touched.
        if (!selfTransport.getVehicleType().equals("")) {
            // Each field is overwritten only when its cached value is non-empty, so text already
            // in a field stays when the cache holds an empty string.
            if (!selfTransport.getVehicleNumber().equals("")) {
                vehicleNoField.setText(selfTransport.getVehicleNumber());
            }

            if (!selfTransport.getDriverName().equals("")) {
                driverNameField.setText(selfTransport.getDriverName());
            }

            if (!selfTransport.getDriverContactNumber().equals("")) {
                driverNumberField.setText(selfTransport.getDriverContactNumber());
            }

            if (!selfTransport.getDrivingLicenceNumber().equals("")) {
                licenceNumberField.setText(selfTransport.getDrivingLicenceNumber());
            }

            // Glide loads the saved driver photo as a bitmap into an IconTarget; photoPath is not
            // set here, so a later submit without a new photo sends no file.
            com.bumptech.glide.Glide.with(context).load(selfTransport.getDriverPhoto()).asBitmap().into(new IconTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }

        // Runs on every call, even for an empty record, so the spinner options are downloaded
        // again on each refresh.
        new LoadVehicleTypesTask().execute();
    }

    private void applyTypefaces() {
        // Bold for the title, buttons and menu labels, regular for the form labels and inputs;
        // every view used here must already be bound.
        pageTitleView.setTypeface(settings.getBoldTypeface());
        vehicleTypeLabel.setTypeface(settings.getRegularTypeface());
        vehicleNoLabel2.setTypeface(settings.getRegularTypeface());
        driverNameLabel.setTypeface(settings.getRegularTypeface());
        driverNumberTitle.setTypeface(settings.getRegularTypeface());
        licenceTitle.setTypeface(settings.getRegularTypeface());
        vehicleNoField.setTypeface(settings.getRegularTypeface());
        driverNameField.setTypeface(settings.getRegularTypeface());
        driverNumberField.setTypeface(settings.getRegularTypeface());
        licenceNumberField.setTypeface(settings.getRegularTypeface());
        cancelButton.setTypeface(settings.getBoldTypeface());
        saveButton.setTypeface(settings.getBoldTypeface());
        submitButton.setTypeface(settings.getBoldTypeface());
        profileLabel.setTypeface(settings.getBoldTypeface());
        changePasswordLabel.setTypeface(settings.getBoldTypeface());
        editProfileLabel.setTypeface(settings.getBoldTypeface());
        selfTransportLabel.setTypeface(settings.getBoldTypeface());
    }

    private void setTitle() {
        pageTitleView.setText(getString(R.string.self_transport));
    }


    @Override
    public void onResume() {
        super.onResume();
        isVisible=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible=false;
    }
    /**
     * Validates data and submits to the server.
     */
    void validateAndSubmit() {
        // Runs only with network; without it this method does nothing and shows nothing, unlike
        // submitOrWarnNoNetwork.
        hideKeyboard();
        if (apiClient.isNetworkAvailable()) {
            // If vehicle types never loaded, vehicleTypeId keeps its previous value, which starts
            // as the empty string.
            if (vehicleTypes.size() > 0) {
                // Position 0 is the Select placeholder, which maps to an empty id so that
                // validation can reject it.
                if (vehicleTypeSpinner.getSelectedItemPosition() != 0) {
                    // Positions line up because the adapter list was built from vehicleTypes in
                    // order; for example, position 2 takes vehicleTypes.get(2), the second real
                    // type.
                    vehicleTypeId = vehicleTypes.get(vehicleTypeSpinner.getSelectedItemPosition()).getVehicleTypeId();
                } else {
                    vehicleTypeId = "";
                }
            }

            vehicleNo = vehicleNoField.getText().toString().trim();
            driverName = driverNameField.getText().toString().trim();
            driverNumber = driverNumberField.getText().toString().trim();
            licenceNumber = licenceNumberField.getText().toString().trim();

            // validateSelfTransport returns the text true, in any case, when every value passes,
            // and otherwise the message to show.
            String msg = notificationStore.validateSelfTransport(vehicleTypeId, vehicleNo, driverName, driverNumber, licenceNumber);
            if (msg.equalsIgnoreCase("true")) {
                // The form is hidden while the progress button runs; SubmitTransportTask brings
                // the form back if the save fails.
                formLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);

                submitButton.startAnimation();
                new SubmitTransportTask().execute();
            } else
                userStore.showMessage(msg);
        }

    }

    /**
     * Validates the form and submits it, or shows a message when there is no network.
     */
    void submitOrWarnNoNetwork() {
        // Same steps as validateAndSubmit, except that the form stays visible and a no-network
        // message is shown when offline.
        hideKeyboard();

        if (apiClient.isNetworkAvailable()) {
            if (vehicleTypes.size() > 0) {
                if (vehicleTypeSpinner.getSelectedItemPosition() != 0) {
                    vehicleTypeId = vehicleTypes.get(vehicleTypeSpinner.getSelectedItemPosition()).getVehicleTypeId();
                } else {
                    vehicleTypeId = "";
                }
            }

            vehicleNo = vehicleNoField.getText().toString().trim();
            driverName = driverNameField.getText().toString().trim();
            driverNumber = driverNumberField.getText().toString().trim();
            licenceNumber = licenceNumberField.getText().toString().trim();

            String msg = notificationStore.validateSelfTransport(vehicleTypeId, vehicleNo, driverName, driverNumber, licenceNumber);
            if (msg.equalsIgnoreCase("true")) {
                // The submit button's visibility is not changed here before its animation starts.
                submitButton.startAnimation();
                new SubmitTransportTask().execute();
            } else
                userStore.showMessage(msg);
        } else {
            userStore.showMessage(getString(R.string.no_network));
        }
    }

    final void pickFromGallery() {
        // Results with this code go to the chooser branch of onActivityResult.
        requestCode = 291;
        imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
        imageChooser.setImageChooserListener(this);
        try {
            // Exceptions show a message. On failure chooserPath keeps its earlier value.
            chooserPath = imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    final void captureFromCamera() {
        // Differs from pickFromGallery only in the code 294 it passes to the chooser.
        requestCode = 294;
        imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
        imageChooser.setImageChooserListener(this);
        try {
            chooserPath = imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(getActivity(), "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from getCurrentFocus(); does nothing when no view has focus.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null)
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    void toggleOptions() {
        // Collapsing hides all five option rows and restores the option icon on the fab.
        if (optionsExpanded) {
            optionsExpanded = false;
            optionLayoutOne.setVisibility(View.GONE);
            optionLayoutTwo.setVisibility(View.GONE);
            optionLayoutThree.setVisibility(View.GONE);
            optionLayoutFour.setVisibility(View.GONE);
            optionLayoutFive.setVisibility(View.GONE);
            fab.setImageResource(R.drawable.ic_fab_option);
        } else {
            optionsExpanded = true;
            optionLayoutOne.setVisibility(View.VISIBLE);
            // On expand, rows one, two and four always show, row three shows only when packageName
            // matches this one exact package string, and row five stays hidden in both states.
            if ("com.example.partner.teacher".equals(packageName))
                optionLayoutThree.setVisibility(View.VISIBLE);
            else
                optionLayoutThree.setVisibility(View.GONE);
            optionLayoutTwo.setVisibility(View.VISIBLE);
            optionLayoutFour.setVisibility(View.VISIBLE);
            optionLayoutFive.setVisibility(View.GONE);
            fab.setImageResource(R.drawable.ic_fab_close);
        }
    }

    void showPhotoDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);

        // The title is upper-cased, and each of the three buttons gets its own listener object
        // built with this fragment.
        builder.setTitle(getString(R.string.attachment).toString().toUpperCase()).setMessage(getString(R.string.photoSelectionMessgae)).setNeutralButton("Gallery", new DialogDismissListener(this)).setPositiveButton("Camera", new ConfirmClickListener(this)).setNegativeButton("Cancel", new DialogDismissListener2(this)).show();
    }

    void openChangePasswordScreen() {
        optionsExpanded = false;
        // Swaps the container's fragment with a slide animation and pushes the transaction under
        // the tag MainActivity, so back navigation returns here; the next three methods follow the
        // same steps with a different fragment.
        android.support.v4.app.FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        ChangePasswordFragment2 fragment = new ChangePasswordFragment2();
        fm.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fm.replace(R.id.container, fragment, "MainActivity");
        fm.addToBackStack("MainActivity");
        fm.commit();
    }

    void openTeacherProfile2Screen() {
        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherProfileFragment2 fragment = new TeacherProfileFragment2();
        fm.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fm.replace(R.id.container, fragment, "MainActivity");
        fm.addToBackStack("MainActivity");
        fm.commit();
    }

    void openVehicleScreen() {
        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        VehicleFragment fragment = new VehicleFragment();
        fm.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fm.replace(R.id.container, fragment, "MainActivity");
        fm.addToBackStack("MainActivity");
        fm.commit();
    }

    void openTeacherProfileScreen() {
        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherProfileFragment fragment = new TeacherProfileFragment();
        fm.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fm.replace(R.id.container, fragment, "MainActivity");
        fm.addToBackStack("MainActivity");
        fm.commit();
    }

    void closeScreen() {
        // The keyboard is hidden before the screen is left through the activity's back handling.
        hideKeyboard();
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(this.getClass().getName(), requestCode + "");

        // Cleared on every result before anything else runs.
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Code 2 takes tempImagePath, the cropper result has
        // its own code, and every other code, including 291 and 294, goes to the chooser.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        photoPath = tempImagePath;
                        // tempImagePath is expected to name a file that already exists; any
                        // failure is printed and the image view is left unchanged.
                        Uri selectedImageUri = Uri.fromFile(new File(photoPath));
                        photoView.setImageURI(selectedImageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropper result is read before the result code is checked, so both branches
                // below can use it.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri resultUri = result.getUri();

                        if (resultUri != null) {
                            // photoPath is replaced with the cropped file's path, so the cropped
                            // image is uploaded rather than the one originally picked.
                            photoPath = resultUri.getPath();
                            AppLogger.logDebug("selectedImagePath", photoPath + "");

                            photoView.setImageURI(resultUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            } else {
                // When this instance has no chooser, a new one is built with the result's code and
                // reinitialized with chooserPath from the earlier choose() call.
                if (imageChooser == null) {
                    imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    imageChooser.setImageChooserListener(this);
                    imageChooser.reinitialize(chooserPath);
                }
                // The chooser then reports back through onImageChosen or onError.
                imageChooser.submit(requestCode, data);
            }
        }
    }

    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        AppLogger.logDebug(this.getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
        // Set to the picked file first; the crop result in onActivityResult later replaces it.
        photoPath = chosenImage.getFilePathOriginal();

        // Sends the picked file to the cropper, whose result comes back through onActivityResult.
        CropImage.activity(Uri.fromFile(new File(photoPath))).start(getContext(), this);

        // Posted through runOnUiThread so the view work runs on the main thread, whatever thread
        // delivers this callback.
        getActivity().runOnUiThread(new ClearListRunnable(this, chosenImage));
    }

    /**
     * Only single images are handled; the callbacks for multiple images, videos and files do
     * nothing.
     */
    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages chosenItem) {

    }

    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo chosenItem) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos chosenItem) {

    }

    @Override
    public void onError(String s) {
        // The chooser's error text goes to ToastRunnable on the UI thread.
        getActivity().runOnUiThread(new ToastRunnable(this, s));
    }

    @Override
    public void onFileChosen(String s) {

    }

    void saveBitmap(Bitmap bitmap, String fileName) {
        // Writes to external storage under Teacher/Driver; for example, fileName d.jpg becomes
        // <external>/Teacher/Driver/d.jpg, and any older file with that name is deleted first.
        String file_path = Environment.getExternalStorageDirectory().toString();
        FileOutputStream fOut;

        File dir = new File(file_path + "/Teacher/Driver");
        dir.mkdirs();

        File file = new File(dir, fileName);
        if (file.exists()) {
            if (file.delete());
        }
        try {
            fOut = new FileOutputStream(file);

            try {
                // JPEG at quality 100, with the stream closed in finally even when compress or
                // flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even when the write threw, so after a failed save photoPath still points at this
        // path.
        photoPath = file.getAbsolutePath();
    }

    class LoadVehicleTypesTask extends AsyncTask<String, String, String> {
        final EditSelfTransportFragment fragment = EditSelfTransportFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", EditSelfTransportFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.vehicleTypesUrl);
            // Logs an analytics event naming this screen and the full service address before the
            // request is made.
            analytics.logEvent("Edit_Self_Transport", params1);

            // Posts the board id in the request body; an empty string means nothing came back, and
            // onPostExecute then changes nothing.
            String msg = downloadManager.postData(TeacherAppConfig.vehicleTypesUrl, String.format(TeacherAppConfig.vehicleTypesParams, sessionPrefs.getBoardId()));
            return msg;
        }

        @Override
        protected void onPreExecute() {
            if (isVisible)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // When the fragment is paused, the whole reply is dropped and only loadAllowed is
            // reset below.
            if (isVisible) {
                loader.setVisibility(View.GONE);
                try {
                    if (!result.equalsIgnoreCase("")) {

                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            vehicleTypes.clear();
                            Gson gson = new Gson();
                            Type type = new VehicleTypeToken(this).getType();
                            // Result holds a JSON array that Gson reads through the token's type,
                            // replacing the whole list.
                            vehicleTypes = gson.fromJson(jsonObject.getString("Result"), type);

                            // A placeholder with id 0 and the Select label goes in at index 0, so
                            // spinner position 0 means no type was chosen.
                            VehicleType vehicleTypeModel = new VehicleType();
                            vehicleTypeModel.setVehicleTypeId("0");
                            vehicleTypeModel.setVehicleType(context.getString(R.string.select));
                            vehicleTypes.add(0, vehicleTypeModel);

                            List<String> list = new ArrayList<String>();
                            for (int index = 0; index < vehicleTypes.size(); index++) {
                                list.add(vehicleTypes.get(index).getVehicleType());
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
                            adapter.setDropDownViewResource(R.layout.listitem_spinner);
                            vehicleTypeSpinner.setAdapter(adapter);

                            // Matching is by display name against the cached record's vehicle
                            // type; a name found at index 3 selects position 3, and no match
                            // leaves the placeholder selected.
                            int index = list.indexOf(selfTransport.getVehicleType());
                            if (index >= 0) {
                                vehicleTypeSpinner.setSelection(index);
                            }
                        } else {
                            // A Logout message posts ExpiredSessionRedirect with no delay; any
                            // other failure message, including Access Denied, changes nothing.
                            if (jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new ExpiredSessionRedirect(this), 0);
                            } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset even when the view is hidden, so a later refreshVehicles can start another
            // download.
            loadAllowed = true;
        }
    }

    class LoadSelfTransportTask extends AsyncTask<String, String, String> {
        final EditSelfTransportFragment fragment = EditSelfTransportFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", EditSelfTransportFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.selfTransportUrl);
            analytics.logEvent("Edit_Self_Transport", params1);

            // Sends the board and teacher ids, the last sync time stored for SelfTransport and the
            // MD5 hash of the session GUID.
            String msg = downloadManager.postData(TeacherAppConfig.selfTransportUrl, String.format(TeacherAppConfig.selfTransportParams, sessionPrefs.getBoardId(), sessionPrefs.getTeacherId(), syncDatabase.getSyncDateTime("SelfTransport"), downloadManager.md5(sessionPrefs.getGuid())));
            return msg;
        }

        @Override
        protected void onPreExecute() {
            if (isVisible)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            loader.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    Gson gson = new Gson();
                    SelfTransport selfTransport = gson.fromJson(jsonObject.getString("Result"), SelfTransport.class);
                    // The record and both sync times from the reply are saved before populateForm
                    // reads them back, so the form shows the server's data, and populateForm then
                    // reloads the vehicle types.
                    syncDatabase.saveSelfTransport(selfTransport, jsonObject.getString("TeacherVehicleSyncDateTime"), jsonObject.getString("SyncDateTime"));
                    populateForm();
                } else {
                    if (jsonObject.getString("Message").equals("Logout")) {
                        // A Logout message posts LoginRedirectTask at once; any other failure
                        // leaves the form as it is.
                        new Handler().postDelayed(new LoginRedirectTask(this), 0);
                    } else if (jsonObject.getString("Message").equals("Access Denied")) {
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadAllowed = true;
        }
    }

    class SubmitTransportTask extends AsyncTask<String, String, String> {
        final EditSelfTransportFragment fragment = EditSelfTransportFragment.this;
        @Override
        protected String doInBackground(String... params) {
            // Parallel lists in which key.get(i) names value.get(i); both go to uploadMultipart
            // along with the formatted parameter string.
            ArrayList<String> key = new ArrayList<>();
            ArrayList<String> value = new ArrayList<>();

            key.add("BoardId");
            value.add(sessionPrefs.getBoardId());
            key.add("TeacherId");
            value.add(sessionPrefs.getTeacherId());
            key.add("VehicleTypeId");
            value.add(vehicleTypeId);
            key.add("VehicleNo");
            value.add(vehicleNo);
            key.add("DriverName");
            value.add(driverName);
            key.add("DriverNo");
            value.add(driverNumber);
            key.add("DrivingLicenceNumber");
            value.add(licenceNumber);
            key.add("GUId");
            value.add(downloadManager.md5(sessionPrefs.getGuid()));

            Bundle params1 = new Bundle();
            params1.putString("screenId", EditSelfTransportFragment.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.saveSelfTransportUrl);
            analytics.logEvent("Edit_Self_Transport", params1);

            String msg = "";
            // An empty photoPath sends an empty file array, and any other value sends the one file
            // at that path together with the same form values.
            if (photoPath.equals("")) {
                msg = downloadManager.uploadMultipart(TeacherAppConfig.saveSelfTransportUrl, String.format(TeacherAppConfig.saveSelfTransportParams, sessionPrefs.getBoardId(), sessionPrefs.getTeacherId(), vehicleTypeId, vehicleNo, driverName, driverNumber, licenceNumber, downloadManager.md5(sessionPrefs.getGuid())), new String[]{}, key, value);
            } else
                msg = downloadManager.uploadMultipart(TeacherAppConfig.saveSelfTransportUrl, String.format(TeacherAppConfig.saveSelfTransportParams, sessionPrefs.getBoardId(), sessionPrefs.getTeacherId(), vehicleTypeId, vehicleNo, driverName, driverNumber, licenceNumber, downloadManager.md5(sessionPrefs.getGuid())), new String[]{photoPath}, key, value);

            return msg;
        }

        @Override
        protected void onPreExecute() {
            if (isVisible)
                loader.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (isVisible) {
                loader.setVisibility(View.GONE);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The server's Message is shown whether or not the save succeeded.
                        userStore.showMessage("" + jsonObject.getString("Message"));
                        if (jsonObject.getBoolean("Success")) {
                            // On success the button finishes with the done icon in the primary
                            // color, and ShowMainFragmentRunnable2 runs 1000 ms later.
                            submitButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                            new Handler().postDelayed(new ShowMainFragmentRunnable2(this), 1000);
                        } else {
                            // On a failure reply or an unreadable one, the button reverts and the
                            // form comes back so the user can correct it and send again.
                            submitButton.revertAnimation();
                            submitButton.setVisibility(View.GONE);
                            formLayout.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        submitButton.revertAnimation();
                        submitButton.setVisibility(View.GONE);
                        formLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
