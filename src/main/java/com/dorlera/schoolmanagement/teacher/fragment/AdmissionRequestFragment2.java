/*
 * Runs an admission request form. It fills a class spinner and a relation spinner from web service
 * responses, offers pin code and city suggestions that are looked up as the user types, checks the
 * entered fields, and posts them as one admission request. Each network call runs in an AsyncTask
 * subclass. The post-execute steps update fields shared with the UI, such as the classes and
 * relations lists, the chosen class and relation ids and the gender string; SubmitTask later reads
 * these into the request. loadDropdowns relies on the helpers created in onCreateView, and it
 * wires the adapters and starts both list loads. The isActive flag is cleared in onPause and stops
 * late class-list responses and new suggestion lookups from touching the screen.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.DelayAutoCompleteTextView;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.Validator;
import com.dorlera.schoolmanagement.teacher.data.Auto_City_Data;
import com.dorlera.schoolmanagement.teacher.data.Auto_Pincode_Data;
import com.dorlera.schoolmanagement.teacher.model.Class_Model;
import com.dorlera.schoolmanagement.teacher.model.Relation_Model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionRequestFragment2 extends BaseFragment2 {
    /**
     * Form inputs. classFocusInput and pincodeHintInput receive focus and a single space after a
     * spinner pick, just before the keyboard is hidden, in onClassSelected and onRelationSelected.
     */
    AppCompatEditText headerInput, classFocusInput, firstNameInput, middleNameInput, lastNameInput, dobInput,
            parentFirstNameInput, parentMiddleNameInput, parentLastNameInput, mobileInput, mobile2Input, emailInput,
            addressInput, cityPostalInput,locationInput,pincodeHintInput;
    AppCompatTextView titleLabel,subtitleLabel,helpLabel;
    AppCompatRadioButton maleRadio ,femaleRadio ;
    TextView firstNameLabel,middleNameLabel,lastNameLabel,classLabel,dobLabel,ageLabel,parentFirstNameLabel,parentMiddleNameLabel,parentLastNameLabel,mobile1Label,mobile2Label,emailLabel,address1Label,address2Label
            ,locationLabel,relationLabel;
    AppCompatButton submitButton;
    /**
     * Animated from SubmitTask.onPreExecute. It is reverted on a failed, unparsable or null
     * response, and it keeps animating when a successful response finishes the activity.
     */
    CircularProgressButton loadingButton;

    /**
     * Firebase analytics
     */
    private FirebaseAnalytics analytics;

    /**
     * Spinners - class and relation
     */
    AppCompatSpinner classSpinner, relationSpinner;

    /**
     * SpinKit Loader/Progress bar
     */
    SpinKitView loader ;

    /**
     * Helper classes
     */
    Calendar calendar;
    ConnectivityChecker networkChecker;
    /**
     * toaster shows every message on this screen, both validation errors and server replies.
     */
    private ProgressDialogHelper toaster, dialogToaster;
    private FontProvider fontHelper;
    /**
     * postData takes an endpoint constant and a formatted parameter string and returns the raw
     * response text, which each task parses. RelationTask and SubmitTask treat a null result as no
     * response.
     */
    private NetworkHelper webService;

    /**
     * Gender and extra parent details sent with the request
     */
    private String gender = "";
    /**
     * Sent, as they stand, as the pin code, city and state ids at the end of the admission request
     * parameters.
     */
    String pincodeId = "",cityId = "",stateId = "";

    /**
     * Screen default values.
     */
    private String classId = "0";
    /**
     * onRelationSelected sets this back to empty whenever the spinner sits on the placeholder at
     * position 0.
     */
    private String relationId = "";
    /**
     * Held so onPause can cancel the list loads. onClassSelected and onRelationSelected replace
     * them when they start a reload.
     */
    private ClassListTask classTask;
    private RelationTask relationTask;

    /**
     * Collections for list items
     */
    private ArrayList<Class_Model> classes = new ArrayList<Class_Model>();
    private ArrayList<Relation_Model> relations = new ArrayList<>();

    /**
     * Context
     */
    private Context activityContext;
    /**
     * False until the first onClassSelected call after a class list is loaded. That first call
     * only records the id; later calls also move focus and hide the keyboard. ClassListTask resets
     * it to false each time it rebuilds the list.
     */
    private Boolean classSelected = false;
    private Boolean relationSelected = false;
    /**
     * Placeholder row with id "0", created in loadDropdowns and put at position 0 of relations by
     * RelationTask.
     */
    Relation_Model defaultRelation = null;
    /**
     * Date picker listener
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so 1 is added before padding. Day and month are padded to
            // two digits: dayOfMonth 5 and monthOfYear 2 in 2012 give "05/03/2012".
            try {
                String day = "" + dayOfMonth;
                String month = "" + (monthOfYear + 1);

                if (dayOfMonth < 10) {
                    day = "0" + day;
                }

                if ((monthOfYear + 1) < 10) {
                    month = "0" + month;
                }
                // SubmitTask.doInBackground reads this dd/MM/yyyy text back and reformats it
                // before sending.
                dobInput.setText(day + "/" + month + "/" + year);

            } catch (Exception ex) {
                ex.printStackTrace();
                // Fallback on any exception: the same date written without zero padding, e.g.
                // "5/3/2012".
                dobInput.setText("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }
    };

    // Pincode & city

    /**
     * Auto complete - Pin code, city & state
     */
    DelayAutoCompleteTextView pincodeInput, cityInput, stateInput;
    ProgressBar pincodeProgress,cityProgress,stateProgress;
    /**
     * Last parsed pin code result. It is returned unchanged when the screen is inactive, when a
     * lookup is cancelled or when it fails, so the dropdown keeps showing the previous suggestions
     * in those cases.
     */
    Auto_Pincode_Data pincodeData = new Auto_Pincode_Data();
    /**
     * Pixel size read from a dimension in onCreateView. Suggestion rows apply it with
     * COMPLEX_UNIT_PX, so no further density scaling happens.
     */
    int textSize = 0;

    /**
     * Cleared in onPause() and set again in onResume() or when a suggestion is picked; gates lookups and list
     * results.
     */
    Boolean isActive = true;
    /**
     * Set true together with isActive in onResume and in both suggestion click listeners.
     */
    Boolean isResumed = true;
    Boolean isVisible = true;

    /**
     * Instantiating asyncTask globally for cancelling
     */
    PincodeTask pincodeTaskRef = null;

    /**
     * City AutoComplete
     */
    Auto_City_Data cityData = new Auto_City_Data();
    /**
     * Most recent city lookup. fetchCities and AutoCityFilter cancel it before starting the next
     * one.
     */
    CityTask cityTaskRef = null;

    /**
     * Marks the screen as active again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Turning isActive back on lets fetchPincodes and fetchCities run real lookups again
        // instead of returning the cached results.
        isResumed = true;
        isVisible = true;
        isActive = true;
    }

    /**
     * Marks the screen inactive and cancels the running list loads.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cleared first so that a ClassListTask finishing after this point hides the loader and
        // drops its response.
        isActive = false;

        // kill async - class
        if (classTask != null && !classTask.isCancelled()){
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the class
            // spinner is not rebuilt. Nulling the reference lets a fresh task be created later.
            classTask.cancel(true);
            classTask = null;
        }

        // kill async - relation
        if (relationTask != null && !relationTask.isCancelled()){
            // Cancelling here is what stops RelationTask.onPostExecute from running, because that
            // method does not look at isActive.
            relationTask.cancel(true);
            relationTask = null;
        }
    }

    /**
     * Validates the form and submits it when there is no error.
     */
    void submitIfValid() {
        // The network is checked before validation, so with no connection the user sees only the
        // no-network message, even if the form has errors.
        if (networkChecker.isNetworkAvailable()) {
            String hasError;

            hasError = validateForm();

            // validateForm returns the literal "true" on success and a readable message otherwise;
            // the comparison ignores case.
            if (hasError.equalsIgnoreCase("true")) {
                /** If - no error in form **/
                new SubmitTask().execute();
            } else {
                /** If - error in form **/
                toaster.showToast("" + hasError);
            }
        } else {
            toaster.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Validate the form; returns "true" or the error message to show.
     */
    private String validateForm() {
        // The checks run in a fixed order and the first failure wins, so one message is shown at a
        // time. Middle names, the address fields and e-mail are optional, and only location is
        // required among the address-like fields.
        String msg;
        // the second mobile number is optional but must be valid when given
        boolean isParent1NumDisabled = true;
        if ((mobile2Input.getText().length() > 0) && (!Validator.isValidMobile(mobile2Input.getText().toString())
                || mobile2Input.getText().length() != 10)) {
            isParent1NumDisabled = false;
        }
        if (gender.equalsIgnoreCase("") || gender.length() == 0) {
            msg = getString(R.string.pleaseSelectGender);
        } else if (!Validator.isFieldFilled(firstNameInput)) {
            msg = getString(R.string.pleaseEnterFirstName);
        } else if (!Validator.isFieldFilled(lastNameInput)) {
            msg = getString(R.string.pleaseEnterLastName);
        } else if (!Validator.isSpinnerSelected(classSpinner, classId)) {
            msg = getString(R.string.pleaseSelectClass);
        } else if (!Validator.isFieldFilled(dobInput)) {
            msg = getString(R.string.pleaseSelectDateOfBirth);
        } else if (!Validator.isFieldFilled(parentFirstNameInput)) {
            msg = getString(R.string.pleaseEnterFirstNameOfParent);
        } else if (!Validator.isFieldFilled(parentLastNameInput)) {
            msg = getString(R.string.pleaseEnterLastNameOfParent);
        } else if (!Validator.isFieldFilled(mobileInput)) {
            msg = getString(R.string.pleaseEnterMobileNumber1);
        } else if (!Validator.isValidMobile(mobileInput.getText().toString())
                || mobileInput.getText().length() != 10) {
            msg = getString(R.string.pleaseEnterValidMobileNumber1);
        } else if (!isParent1NumDisabled) {
            msg = getString(R.string.pleaseEnterValidMobileNumber2);
        } else if (!Validator.isTextFilled(locationInput.getText().toString())) {
            msg = getString(R.string.pleaseEnterLocation);
        } else if (!Validator.isSpinnerSelected(relationSpinner, relationId)) {
            msg = getString(R.string.pleaseSelectRelationship);
        } else {
            msg = "true";
        }
        // an invalid e-mail is reported before any other error
        if (emailInput.getText().toString().trim().length() > 0
                && !Validator.isValidEmail(emailInput.getText().toString())) {
            // A bad non-empty e-mail replaces any earlier message, including "true", so it both
            // blocks submission and masks other errors.
            msg = getString(R.string.pleaseEnterValidEmailId);
        }
        return msg;
    }

    /**
     * Apply Typefaces custom fonts on the views.
     */
    private void applyTypefaces() {
        // Headings and the loading button get the title typeface, and every other view gets the
        // text typeface. loadDropdowns calls this first, so every listed view must already be
        // bound by then, or setTypeface is called on null.
        titleLabel.setTypeface(fontHelper.getTitleTypeface());
        subtitleLabel.setTypeface(fontHelper.getTitleTypeface());
        maleRadio.setTypeface(fontHelper.getTextTypeface());
        femaleRadio.setTypeface(fontHelper.getTextTypeface());
        firstNameLabel.setTypeface(fontHelper.getTextTypeface());
        middleNameLabel.setTypeface(fontHelper.getTextTypeface());
        lastNameLabel.setTypeface(fontHelper.getTextTypeface());
        classLabel.setTypeface(fontHelper.getTextTypeface());
        dobLabel.setTypeface(fontHelper.getTextTypeface());
        ageLabel.setTypeface(fontHelper.getTextTypeface());
        parentFirstNameLabel.setTypeface(fontHelper.getTextTypeface());
        parentMiddleNameLabel.setTypeface(fontHelper.getTextTypeface());
        parentLastNameLabel.setTypeface(fontHelper.getTextTypeface());
        mobile1Label.setTypeface(fontHelper.getTextTypeface());
        mobile2Label.setTypeface(fontHelper.getTextTypeface());
        emailLabel.setTypeface(fontHelper.getTextTypeface());
        address1Label.setTypeface(fontHelper.getTextTypeface());
        address2Label.setTypeface(fontHelper.getTextTypeface());
        locationLabel.setTypeface(fontHelper.getTextTypeface());
        relationLabel.setTypeface(fontHelper.getTextTypeface());
        headerInput.setTypeface(fontHelper.getTextTypeface());
        classFocusInput.setTypeface(fontHelper.getTextTypeface());
        firstNameInput.setTypeface(fontHelper.getTextTypeface());
        middleNameInput.setTypeface(fontHelper.getTextTypeface());
        lastNameInput.setTypeface(fontHelper.getTextTypeface());
        dobInput.setTypeface(fontHelper.getTextTypeface());
        parentFirstNameInput.setTypeface(fontHelper.getTextTypeface());
        parentMiddleNameInput.setTypeface(fontHelper.getTextTypeface());
        parentLastNameInput.setTypeface(fontHelper.getTextTypeface());
        mobileInput.setTypeface(fontHelper.getTextTypeface());
        mobile2Input.setTypeface(fontHelper.getTextTypeface());
        emailInput.setTypeface(fontHelper.getTextTypeface());
        addressInput.setTypeface(fontHelper.getTextTypeface());
        cityPostalInput.setTypeface(fontHelper.getTextTypeface());
        locationInput.setTypeface(fontHelper.getTextTypeface());
        pincodeInput.setTypeface(fontHelper.getTextTypeface());
        cityInput.setTypeface(fontHelper.getTextTypeface());
        stateInput.setTypeface(fontHelper.getTextTypeface());
        pincodeHintInput.setTypeface(fontHelper.getTextTypeface());
        submitButton.setTypeface(fontHelper.getTextTypeface());
        loadingButton.setTypeface(fontHelper.getTitleTypeface());
    }

    /**
     * Add a list items to spinner - - "Class"
     */
    private class ClassListTask extends AsyncTask<String, String, String> {
        /**
         * On Before fetch.
         */
        @Override
        protected void onPreExecute() {
            // The loader is shown only while the screen is active. onCreateView hides it at first.
            if(isActive){
                if (loader != null){ loader.setVisibility(View.VISIBLE);}
            }
            super.onPreExecute();
        }

        /**
         * Parse & process the JSON response.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loader is hidden before the isActive check, so it never stays visible after a
            // dropped response.
            if (loader != null){loader.setVisibility(View.GONE);}
            try {
                // Once onPause() has marked the screen inactive, the response is dropped and the views
                // are left untouched.
                if (!isActive) {
                    return;
                }
                // Parsing happens before classes is cleared. If the text is not valid JSON, a
                // JSONException leaves the old list and the old adapter untouched.
                JSONObject obj = new JSONObject(result);
                classes.clear();
                // The space in classFocusInput and classSelected = false prepare for the new
                // adapter. The next onClassSelected call then only records the id.
                classFocusInput.setText(" ");
                classSelected = false;
                if (getActivity().getCurrentFocus() != null) {
                    try {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The placeholder with id "0" is added even when Success is false, so the spinner
                // always has at least this row at position 0.
                Class_Model model = new Class_Model();
                model.setClassName("Select Class");
                model.setStageClassId("0");
                classes.add(model);
                if (obj.getBoolean("Success")) {

                    // Each entry needs ClassName and StageClassId. If either is missing, getString
                    // throws and setAdapter is skipped, leaving classes partly rebuilt.
                    JSONArray array = obj.getJSONArray("Result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        model = new Class_Model();
                        model.setClassName(object.getString("ClassName"));
                        model.setStageClassId(object.getString("StageClassId"));
                        classes.add(model);
                    }
                    AppLogger.logDebug("result", "" + result);
                }
                // ClassAdapter reads the shared classes list directly, so a new adapter shows the
                // list just built.
                classSpinner.setAdapter(new ClassAdapter());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Fetch Class List From REST Service
         */
        @Override
        protected String doInBackground(String... params) {

            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.BASE_URL + TeacherAppConfig.CLASS_LIST);
            // Every list request, and every lookup and submission below, logs the same
            // Admission_Request event, with the screen name and the full service URL as
            // parameters.
            analytics.logEvent("Admission_Request", params2);

            // CLASS_LIST_PARAMS is filled with the first comma-separated part of the fixed
            // literal.
            String result = webService.postData(TeacherAppConfig.CLASS_LIST, String.format(TeacherAppConfig.CLASS_LIST_PARAMS, "54".split(",")[0]));
            return result;
        }
    }

    /**
     * Add a list items to spinner - - Relation
     */
    private class RelationTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Parse & process the JSON response.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppLogger.logDebug("result", "-" + result);
            // A null result skips parsing and setAdapter alike, so the spinner keeps whatever it
            // showed before.
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The list is cleared only on success. On failure the old entries stay, and
                    // the server's Message is shown.
                    if (obj.getBoolean("Success")) {
                        relations.clear();
                        JSONArray jsonArray = obj.getJSONArray("Result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Relation_Model model = new Relation_Model();
                            model.setRelationId(object.getString("RelationId"));
                            model.setRelation(object.getString("Relation"));
                            relations.add(model);
                        }
                        // The placeholder is put at index 0, so onRelationSelected can treat
                        // position 0 as no relation chosen.
                        if (!relations.contains(defaultRelation)) {
                            relations.add(0, defaultRelation);
                        }
                    } else {
                        toaster.showToast("" + obj.getString("Message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is set for any non-null result, even after a failure or a parse
                // error, and shows whatever relations holds at that moment.
                relationSpinner.setAdapter(new RelationAdapter());
            }
        }

        /**
         * Fetch data from REST Service
         */
        @Override
        protected String doInBackground(String... params) {

            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.BASE_URL + TeacherAppConfig.RELATION_LIST);
            analytics.logEvent("Admission_Request", params2);

            // The relation list request takes no parameters, so an empty string is sent.
            String result = webService.postData(TeacherAppConfig.RELATION_LIST, "");
            return result;
        }
    }

    /**
     * Admission form submit task
     */
    private class SubmitTask extends AsyncTask<String, String, String> {
        /**
         * Copies of the form fields, read on the UI thread in onPreExecute so that doInBackground
         * works from captured values.
         */
        String firstName = "",
                middleName = "",
                lastName = "",
                parentFirstName = "",
                parentMiddleName = "",
                parentLastName = "",
                mobile = "",
                mobile2 = "",
                email = "",
                address = "",
                cityPostal = "",
                location = "";

        /**
         * Starts the button animation and reads the form fields.
         */
        @Override
        protected void onPreExecute() {
            // The animation starts before the fields are read. onPostExecute either finishes the
            // activity or reverts the animation.
            loadingButton.startAnimation();
            firstName = firstNameInput.getText().toString().trim();
            middleName = middleNameInput.getText().toString().trim();
            lastName = lastNameInput.getText().toString().trim();
            parentFirstName = parentFirstNameInput.getText().toString().trim();
            parentMiddleName = parentMiddleNameInput.getText().toString().trim();
            parentLastName = parentLastNameInput.getText().toString().trim();
            mobile = mobileInput.getText().toString().trim();
            mobile2 = mobile2Input.getText().toString().trim();
            email = emailInput.getText().toString().trim();
            address = addressInput.getText().toString().trim();
            cityPostal = cityPostalInput.getText().toString().trim();
            location = locationInput.getText().toString().trim();
            super.onPreExecute();
        }

        /**
         * Parse & process the JSON response.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppLogger.logDebug("result", "-" + result);
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The server message is shown whether or not the submission succeeded; a null
                    // result only reverts the button.
                    toaster.showToast("" + obj.getString("Message"));
                    if (obj.getBoolean("Success")) {
                        // On success the hosting activity is closed, and the form is not reset.
                        getActivity().finish();
                    } else {
                        loadingButton.revertAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingButton.revertAnimation();
                }
            } else {
                loadingButton.revertAnimation();
            }
        }

        /**
         * Fetch data from REST Service
         */
        @Override
        protected String doInBackground(String... params) {

            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.BASE_URL + TeacherAppConfig.ADMISSION_REQUEST);
            analytics.logEvent("Admission_Request", params2);

            // The date picker writes dd/MM/yyyy. A non-empty value not already in dd-MM-yyyy is
            // passed to AppUtils.convertDateFormat with those two patterns before sending.
            String dobString = dobInput.getText().toString().trim();
            if(!dobString.equals("") && !AppUtils.matchesDateFormat("dd-MM-yyyy",dobString)){
                dobString = AppUtils.convertDateFormat("dd/MM/yyyy", "dd-MM-yyyy", dobString);
            }
            // String.format fills ADMISSION_REQUEST_PARAMS by position, so the order of these 19
            // arguments must match the placeholders in that template.
            return webService.postData(TeacherAppConfig.ADMISSION_REQUEST, String.format(TeacherAppConfig.ADMISSION_REQUEST_PARAMS,
                     gender,
                     firstName,
                     middleName,
                     lastName,
                    "" + classId,
                    dobString,
                     parentFirstName,
                     parentMiddleName,
                     parentLastName,
                     mobile,
                     mobile2,
                     email,
                     address,
                     cityPostal,
                     location,
                    pincodeId,
                    cityId,
                    stateId,
                     relationId));
        }
    }

    /**
     * To show dropdowns and types of the text edit views.
     */
    void loadDropdowns() {
        // Typefaces are applied first, so every bound view is styled before any list loads.
        applyTypefaces();

        // defaultRelation must exist before RelationTask starts, because its onPostExecute inserts
        // this object at position 0.
        defaultRelation = new Relation_Model();
        defaultRelation.setRelation("Select Relation");
        defaultRelation.setRelationId("0");

        // Clearing relations makes onRelationSelected start a load, not read ids, if it is called
        // before RelationTask fills the list.
        relations.clear();

        // Pin code auto complete
        pincodeInput.setThreshold(2);

        // With the threshold of 2 set just above, filtering starts once two characters are typed.
        // The adapter's data is filled when PincodeFilter3 publishes its first results.
        PincodeAdapter adapter = new PincodeAdapter(getActivity());

        pincodeInput.setAdapter(adapter);
        // The spinner drawable is tinted with the primary colour through SRC_IN, which keeps its
        // shape and replaces its colour.
        pincodeProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pincodeInput.setLoadingIndicator(pincodeProgress);
        pincodeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                // Picking a pin code clears the city text and the cached city results, so a later
                // fallback return of cityData yields an empty list. The flags are set true so
                // lookups work again even after onPause.
                cityInput.setText("");
                cityData.Result.clear();
                isActive = true;
                isResumed = true;
                isVisible = true;
                cityInput.dismissDropDown();

            }
        });

        // City auto complete
        cityInput.setThreshold(2);

        CityAdapter adapter2 = new CityAdapter(getActivity());

        cityInput.setAdapter(adapter2);
        cityProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        cityInput.setLoadingIndicator(cityProgress);
        cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

                // A city pick also re-enables lookups and closes the city dropdown.
                isActive = true;
                isResumed = true;
                isVisible = true;
                cityInput.dismissDropDown();

            }
        });

        // The hint field gets a single space, matching what onRelationSelected writes into it.
        pincodeHintInput.setText(" ");
        // Both lists load only when a network is available. Otherwise onClassSelected and
        // onRelationSelected start the loads when they are called while their lists are empty.
        if (networkChecker.isNetworkAvailable()) {

            classTask = new ClassListTask();
            classTask.execute();

            relationTask = new RelationTask();
            relationTask.execute();
        }

    }

    /**
     * Get Valid form values, call AsyncTask to submit the form.
     */
    void submitForm() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the loading button's window token before validation, so
        // an error toast is not covered by it.
        imm.hideSoftInputFromWindow(loadingButton.getWindowToken(), 0);
        if (networkChecker.isNetworkAvailable()) {
            String hasError;

            hasError = validateForm();

            if (hasError.equalsIgnoreCase("true")) {
                /** If - no error in form **/
                new SubmitTask().execute();
            } else {
                /** If - error in form **/
                toaster.showToast("" + hasError);
            }
        } else {
            toaster.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Stores the gender when the male radio is checked.
     */
    void onMaleChecked() {
        // Unchecking does not clear gender. Only checking the other radio replaces the value.
        if (maleRadio.isChecked()) {
            gender = "male";
        }
    }

    /**
     * Stores the gender when the female radio is checked.
     */
    void onFemaleChecked() {
        // Sets "female" the same way. The value is sent as written in the request.
        if (femaleRadio.isChecked()) {
            gender = "female";
        }
    }

    /**
     * Shows the date-of-birth picker, limited to dates up to today.
     */
    public void showDatePicker() {
        // Focus moves to the date field, then the keyboard is hidden, so the dialog opens without
        // the keyboard over it.
        dobInput.requestFocus();
        if (getActivity().getCurrentFocus() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The start date comes from the Calendar made in onCreateView, that is, the time the view
        // was created. Calendar.MONTH is zero-based, as the dialog expects.
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), R.style.DialogThemeDates, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        // The maximum date is set to the current time, so no future birth date can be picked.
        datePicker.getDatePicker().setMaxDate(new Date().getTime());
        // The dialog serves as its own click listener. Its positive button delivers the date to
        // dateListener, and its negative button just closes it.
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), datePicker);
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), datePicker);
        datePicker.show();
    }

    /**
     * Auto complete adapter for pin codes.
     */
    public class PincodeAdapter extends BaseAdapter implements Filterable {
        /**
         * Outer instance kept as a field; the adapter itself reads textSize and fontHelper from
         * it.
         */
        final AdmissionRequestFragment2 fragment = AdmissionRequestFragment2.this;

        /**
         * Replaced by PincodeFilter3.publishResults with each lookup's result.
         */
        Auto_Pincode_Data data;
        Context context;

        public PincodeAdapter(Context context) {

            this.context = context;
        }

        @Override
        public int getCount() {

            // Count and items come from the Result list of the latest published data.
            return data.Result.size();
        }

        @Override
        public Auto_Pincode_Data.Result getItem(int position) {

            return data.Result.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.autotextview_item, parent, false);
            }

            TextView customerNameLabel = (TextView) convertView.findViewById(R.id.customerNameLabel);
            customerNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            // Each row shows only the Pincode field of the result entry.
            customerNameLabel.setText(getItem(position).Pincode);
            customerNameLabel.setTypeface(fontHelper.getTextTypeface());
            return convertView;
        }

        @Override
        public Filter getFilter() {

            // A new filter is created on each call, and each one updates this same adapter.
            Filter filter = new PincodeFilter3(this);
            return filter;
        }
    }

    /**
     * Looks up pin codes for the typed text.
     */
    private class PincodeFilter3 extends Filter {

        PincodeAdapter adapter;

        public PincodeFilter3(PincodeAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs on the Filter's worker thread, so the blocking fetch below
            // does not stall the UI thread.
            final FilterResults filterResults = new FilterResults();

            // A null constraint returns empty results, with count 0 and no values.
            if (constraint != null) {
                if (pincodeTaskRef != null) {
                    // Cancelling the previous lookup makes its doInBackground return the cached
                    // pincodeData instead of parsing a stale response.
                    pincodeTaskRef.cancel(true);
                }

                final Auto_Pincode_Data patients = (fetchPincodes(adapter.context, constraint.toString()));

                filterResults.values = patients;
                filterResults.count = patients.Result.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // publishResults runs on the UI thread and replaces the adapter's data with whatever
            // performFiltering returned.
            this.adapter.data = (Auto_Pincode_Data) results.values;
            // Let the adapter know about the updated list
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the pin code lookup and waits for its result.
     */
    final Auto_Pincode_Data fetchPincodes(Context context, String searchTerm) {
        try {
            // While inactive, no request is made, and the previous pincodeData is returned as it
            // stands.
            if (isActive) {
                if (pincodeTaskRef != null) {
                    pincodeTaskRef.cancel(true);
                    AppLogger.logDebug("hay c", "hey c");
                }
                pincodeTaskRef = new PincodeTask();
                // execute().get() blocks the filter thread until the task finishes. Default
                // AsyncTask execution is serial, so this lookup waits behind any other task
                // already running.
                Auto_Pincode_Data pincodes_List = pincodeTaskRef.execute(searchTerm).get();
                return pincodes_List;
            } else {
                return pincodeData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
            return pincodeData;
        }
    }

    /**
     * Fetches pin codes from the REST service.
     */
    public class PincodeTask extends AsyncTask<String, Void, Auto_Pincode_Data> {
        String response = "";
        long startTime;

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Auto_Pincode_Data result) {
            super.onPostExecute(result);
        }

        @Override
        protected Auto_Pincode_Data doInBackground(String... params) {
            try {
                Bundle params2 = new Bundle();
                params2.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
                params2.putString("webService", TeacherAppConfig.BASE_URL + TeacherAppConfig.PINCODE_LIST);
                analytics.logEvent("Admission_Request", params2);

                // params[0] is the typed search term, formatted into PINCODE_LIST_PARAMS.
                response = webService.postData(TeacherAppConfig.PINCODE_LIST,  String.format(TeacherAppConfig.PINCODE_LIST_PARAMS, params[0]));
                GsonBuilder gsonBuilder = new GsonBuilder();
                // The date format only affects Date fields in the parsed JSON.
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                AppLogger.logDebug("obj_Result", "" + response);
                // A task cancelled while its request was in flight discards the response and
                // returns the cached data unchanged.
                if (isCancelled()) {
                    AppLogger.logDebug("cancle", "cancl");
                    return pincodeData;
                } else if (isActive) {
                    // The shared cache is overwritten only while the screen is active. A parse
                    // error is caught, and the previous cache is returned.
                    pincodeData = gson.fromJson(response, Auto_Pincode_Data.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }
            return pincodeData;
        }
    }

    /**
     * Auto complete adapter for cities.
     */
    public class CityAdapter extends BaseAdapter implements Filterable {
        /**
         * Outer instance kept as a field; rows read textSize and fontHelper from the fragment.
         */
        final AdmissionRequestFragment2 admissionRequestFragment = AdmissionRequestFragment2.this;
        Context context;
        Auto_City_Data data;

        public CityAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Count and items come from the Result list of the data last published by
            // AutoCityFilter.
            return data.Result.size();
        }

        @Override
        public Auto_City_Data.Result getItem(int position) {
            return data.Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.autotextview_item, parent, false);
            }
            TextView customerNameLabel = (TextView) convertView.findViewById(R.id.customerNameLabel);
            customerNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            // Each row shows only the City field of the result entry.
            customerNameLabel.setText(getItem(position).City);
            customerNameLabel.setTypeface(fontHelper.getTextTypeface());
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // A new filter per call, all feeding this same adapter.
            Filter filter = new AutoCityFilter(this);
            return filter;
        }
    }

    /**
     * Looks up cities for the typed text.
     */
    private class AutoCityFilter extends Filter {
        CityAdapter adapter;

        public AutoCityFilter(CityAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults filterResults = new FilterResults();
            // Same flow as the pin code filter: cancel the previous city task, then block this
            // worker thread on fetchCities.
            if (constraint != null) {
                if (cityTaskRef != null) {
                    cityTaskRef.cancel(true);
                }
                final Auto_City_Data patients = (fetchCities(adapter.context, constraint.toString()));
                filterResults.values = patients;
                filterResults.count = patients.Result.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            adapter.data = (Auto_City_Data) results.values;
            // Let the adapter know about the updated list
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the city lookup and waits for its result.
     */
    Auto_City_Data fetchCities(Context context, String searchTerm) {
        try {
            // While inactive, the cached cityData is returned, which a pin code pick may have
            // emptied.
            if (isActive) {
                if (cityTaskRef != null) {
                    cityTaskRef.cancel(true);
                }
                cityTaskRef = new CityTask();
                // Blocks the filter thread until the task finishes. A cancellation or failure
                // lands in the catch and returns cityData.
                Auto_City_Data cities_List = cityTaskRef.execute(searchTerm).get();
                return cities_List;
            } else {
                return cityData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
            return cityData;
        }
    }

    /**
     * Fetches cities from the REST service.
     */
    public class CityTask extends AsyncTask<String, Void, Auto_City_Data> {
        String response = "";
        long startTime;

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Auto_City_Data result) {
            super.onPostExecute(result);
        }

        @Override
        protected Auto_City_Data doInBackground(String... params) {
            try {
                // Unlike the pin code task, this one checks isActive before sending, so no request
                // is made while the screen is inactive.
                if (isActive) {

                    Bundle params2 = new Bundle();
                    params2.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
                    params2.putString("webService", TeacherAppConfig.BASE_URL + TeacherAppConfig.CITY_LIST);
                    analytics.logEvent("Admission_Request", params2);

                    response = webService.postData(TeacherAppConfig.CITY_LIST,
                             String.format(TeacherAppConfig.CITY_LIST_PARAMS,
                            params[0]));

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    AppLogger.logDebug("obj_Result", "" + response);
                    // A cancelled task returns the cache without parsing the response it already
                    // fetched.
                    if (isCancelled()) {
                        AppLogger.logDebug("cancle", "cancl");
                        return cityData;
                    } else if (isActive) {
                        // The cache is overwritten only while the screen is still active. A parse
                        // error is caught and returns the previous value.
                        cityData = gson.fromJson(response.toString(), Auto_City_Data.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }
            return cityData;
        }
    }

    /**
     * Handles a class selection; loads the class list when it is still empty.
     */
    public void onClassSelected(boolean clicked, int position) {
        // An empty list means no class list has loaded yet. The call starts a load, or reports no
        // network, and ignores position.
        if (classes.size() == 0) {
            if (networkChecker.isNetworkAvailable()) {
                classTask = new ClassListTask();
                classTask.execute();
            } else {
                toaster.showToast(getString(R.string.no_network));
            }
            return;
        }
        // Position 0 is the placeholder, so choosing it sets classId back to "0".
        classId = classes.get(position).getStageClassId();
        // The first call after a load only records the id. Later picks also move focus to
        // classFocusInput and hide the keyboard.
        if (classSelected) {
            try {
                classFocusInput.requestFocus();
                classFocusInput.setText(" ");
                if (getActivity().getCurrentFocus() != null) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        classSelected = true;
    }

    /**
     * Spinner adapter for the class list
     */
    public class ClassAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public ClassAdapter() {
            // activityContext is set in onCreateView, so this adapter must not be built before
            // that.
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; the views read classes directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and its tag holds the StageClassId of that row.
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(classes.get(position).getClassName());
            tv.setTag(classes.get(position).getStageClassId());
            tv.setTypeface(fontHelper.getTextTypeface());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(classes.get(position).getClassName());
            tv.setTag(classes.get(position).getStageClassId());
            tv.setTypeface(fontHelper.getTextTypeface());
            return vi;
        }
    }

    /**
     * Handles a relation selection; loads the relation list when it is still empty.
     */
    public void onRelationSelected(boolean clicked, int position) {
        if (relations.size() != 0) {
            // The placeholder test uses the spinner's current position, while the id uses the
            // position passed in; for example, position 2 takes the id of relations.get(2).
            if (relationSpinner.getSelectedItemPosition() != 0) {
                relationId = relations.get(position).getRelationId();
            } else {
                relationId = "";
            }
            // As with classes, the first call only records the id. Later picks move focus to
            // pincodeHintInput and hide the keyboard.
            if (relationSelected) {
                try {
                    pincodeHintInput.requestFocus();
                    pincodeHintInput.setText(" ");
                    if (getActivity().getCurrentFocus() != null) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            relationSelected = true;
        } else {
            // An empty list means relations have not loaded yet, so a load is started instead of
            // reading an id.
            if (networkChecker.isNetworkAvailable()) {
                relationTask = new RelationTask();
                relationTask.execute();
            } else {
                toaster.showToast(getString(R.string.no_network));
            }
        }
    }

    /**
     * Spinner adapter for the relation list
     */
    public class RelationAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public RelationAdapter() {
            // Needs activityContext from onCreateView, like ClassAdapter.
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return relations.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The row shows the relation name, and its tag holds the RelationId.
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(relations.get(position).getRelation());
            tv.setTag(relations.get(position).getRelationId());
            tv.setTypeface(fontHelper.getTextTypeface());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(relations.get(position).getRelation());
            tv.setTag(relations.get(position).getRelationId());
            tv.setTypeface(fontHelper.getTextTypeface());
            return vi;
        }
    }

    /**
     * Inflates the layout and creates the helpers and auto complete views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                           ViewGroup toRoot,Bundle bundle) {

        View v = inflater.inflate(R.layout.fragment_admissionrequest, toRoot, false);
        // Stored for the spinner adapters, which build their inflaters from it.
        activityContext = getActivity();
        // Pan mode shifts the window to keep the focused field visible above the keyboard, without
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /**
         * Firebase analytics
         */
        analytics = FirebaseAnalytics.getInstance(getContext());

        loader = (SpinKitView) v.findViewById(R.id.spinKitLoader);
        // The loader stays hidden until ClassListTask shows it.
        if (loader != null){loader.setVisibility(View.GONE);}

        /**
         * Helper classes
         */
        webService = new NetworkHelper(getActivity());
        fontHelper = new FontProvider(getActivity());
        calendar = Calendar.getInstance();
        toaster = new ProgressDialogHelper(getActivity());
        dialogToaster = new ProgressDialogHelper(getActivity());
        networkChecker = new ConnectivityChecker(getActivity());

        //AutoComplete - Pincode, City, state
        pincodeInput = (DelayAutoCompleteTextView) v.findViewById(R.id.tv_pin);
        cityInput = (DelayAutoCompleteTextView) v.findViewById(R.id.tv_city);
        stateInput = (DelayAutoCompleteTextView) v.findViewById(R.id.tv_state);

        // getDimension returns pixels for the current density. The value is cast to int and
        // applied with COMPLEX_UNIT_PX in both suggestion adapters.
        textSize = (int) getActivity().getResources().getDimension(R.dimen.textsize_subtitle_auto);

        return v;
    }
}
