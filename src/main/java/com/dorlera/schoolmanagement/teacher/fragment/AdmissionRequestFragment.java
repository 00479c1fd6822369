/*
 * Drives an admission request screen: the user fills in student, parent and address details, picks
 * a class and a relation from spinners loaded from the server, and gets pincode and city
 * suggestions fetched as they type. onCreateView creates the helpers and binds the pincode, city
 * and state fields, so it must run before setupViews, which styles the views, wires the two
 * suggestion adapters and starts the class and relation loads. The selected ids, gender and the
 * two spinner lists are fragment fields shared by the selection callbacks, the AsyncTasks and the
 * submit task. The tasks check the attached flag, which onPause clears and onResume sets again,
 * before they touch views or replace stored data. Submitting runs validateForm first and then
 * posts one formatted parameter string.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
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

public class AdmissionRequestFragment extends ThemedFragment {
    private Context activityContext;
    ConnectivityChecker networkChecker;
    AppCompatSpinner classSpinner;
    AppCompatSpinner relationSpinner;

    ProgressBar pinLoader;
    ProgressBar cityLoader;
    ProgressBar stateLoader;

    DelayAutoCompleteTextView pincodeField;
    DelayAutoCompleteTextView cityField;
    DelayAutoCompleteTextView stateField;

    AppCompatTextView admissionForLabel;
    AppCompatTextView parentDetailLabel;
    AppCompatTextView pickDateLabel;
    AppCompatRadioButton maleRadio;
    AppCompatRadioButton femaleRadio;

    AppCompatEditText admissionNumber;
    AppCompatEditText classFocusField;
    AppCompatEditText firstNameField;
    AppCompatEditText middleNameField;
    AppCompatEditText lastNameField;
    AppCompatEditText dateOfBirthField;
    AppCompatEditText parentFirstNameField;
    AppCompatEditText parentMiddleNameField;
    AppCompatEditText parentLastNameField;
    AppCompatEditText mobileField1;
    AppCompatEditText mobileField2;
    AppCompatEditText emailField;
    AppCompatEditText addressField;
    AppCompatEditText landmarkField;
    AppCompatEditText locationField;
    AppCompatEditText dummyFocusField;

    AppCompatButton actionButton;
    CircularProgressButton submitButton;

    Calendar calendar;

    TextView titleText;

    private FirebaseAnalytics analytics;

    /**
     * Stays empty until a radio callback stores "male" or "female"; an empty value makes
     * validateForm fail on its first check.
     */
    private String gender = "";
    String pincodeId = "";
    String cityId = "";
    String stateId = "";
    /**
     * Starts at "0", the same id the "select class" placeholder row carries, so it holds "0" both
     * before any class is chosen and while the placeholder is selected.
     */
    private String selectedClassId = "0";
    /**
     * An empty id means no relation is chosen; onRelationSelected puts it back to "" whenever the
     * spinner sits on position 0.
     */
    private String selectedRelationId = "";

    SpinKitView loader;

    /**
     * After each successful load, index 0 is the placeholder and the server items follow, so list
     * indexes line up with spinner positions and get(position) returns the shown row.
     */
    private ArrayList<Class_Model> classList = new ArrayList<>();
    private ArrayList<Relation_Model> relationList = new ArrayList<>();

    private NetworkHelper webServiceClient;

    /**
     * While a flag is false, the next selection callback skips moving focus and hiding the
     * keyboard. ClassLoadTask sets classSelected back to false on every load, but relationSelected
     * is never set back to false here, so only the first relation callback skips that step.
     */
    private Boolean classSelected = false, relationSelected = false;

    private FontProvider fontProvider;

    private ProgressDialogHelper messageDisplay, alertDisplay;
    /**
     * Placeholder relation with id "0"; setupViews builds it and RelationLoadTask inserts it at
     * index 0.
     */
    Relation_Model defaultRelation = null;

    private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener3(this);

    /**
     * Last parsed pincode response. fetchPincodeData and PincodeLoadTask return it whenever a
     * lookup is skipped, cancelled or fails, so suggestions fall back to the previous results.
     */
    Auto_Pincode_Data pincodeData = new Auto_Pincode_Data();
    /**
     * Pixel size read from textsize_subtitle_auto in onCreateView and truncated to int; the
     * suggestion rows apply it with COMPLEX_UNIT_PX.
     */
    int suggestionTextSize = 0;

    /**
     * attached is false from onPause until the next onResume, and the tasks read it to decide
     * whether to update views and stored data.
     */
    Boolean attached = true, started = true, visible = true;
    /**
     * Most recent pincode lookup; fetchPincodeData cancels it before it starts the next one.
     */
    PincodeLoadTask pincodeTask = null;

    Auto_City_Data cityData = new Auto_City_Data();
    CityLoadTask cityTask = null;

    /**
     * Returns the literal "true" when every check passes; otherwise it returns the message for the
     * first failing check, in the order written. Callers compare the result with "true" to decide
     * whether to submit.
     */
    private String validateForm() {
        // The second mobile is optional: when empty it counts as valid, and when filled it must
        // pass the phone check and be exactly 10 characters. For example, "98765" has length 5, so
        // the form stops with pleaseEnterValidMobileNumber2 once every earlier check has passed.
        Boolean parentMob2Valid = (mobileField2.getText().length() > 0) ? (Validator.isValidPhoneNumber(mobileField2.getText().toString()) && mobileField2.getText().length() == 10) : true;
        String message;
        if (gender.equalsIgnoreCase("") || gender.length() == 0) {
            message = getString(R.string.pleaseSelectGender);
        } else if (!Validator.hasText(firstNameField)) {
            message = getString(R.string.pleaseEnterFirstName);
        } else if (!Validator.hasText(lastNameField)) {
            message = getString(R.string.pleaseEnterLastName);
        } else if (!Validator.isSpinnerSelectionValid(classSpinner, selectedClassId)) {
            message = getString(R.string.pleaseSelectClass);
        } else if (!Validator.hasText(dateOfBirthField)) {
            message = getString(R.string.pleaseSelectDateOfBirth);
        } else if (!Validator.hasText(parentFirstNameField)) {
            message = getString(R.string.pleaseEnterFirstNameOfParent);
        } else if (!Validator.hasText(parentLastNameField)) {
            message = getString(R.string.pleaseEnterLastNameOfParent);
        } else if (!Validator.hasText(mobileField1)) {
            message = getString(R.string.pleaseEnterMobileNumber1);
        } else if (!Validator.isValidPhoneNumber(mobileField1.getText().toString()) || mobileField1.getText().length() != 10) {
            message = getString(R.string.pleaseEnterValidMobileNumber1);
        } else if (!parentMob2Valid) {
            message = getString(R.string.pleaseEnterValidMobileNumber2);
        } else if (!Validator.isNotBlank(locationField.getText().toString())) {
            message = getString(R.string.pleaseEnterLocation);
        } else if (!Validator.isSpinnerSelectionValid(relationSpinner, selectedRelationId)) {
            message = getString(R.string.pleaseSelectRelationship);
        } else {
            message = "true";
        }
        // An invalid e-mail is reported ahead of any other message
        if (emailField.getText().toString().trim().length() > 0 && !Validator.isValidEmail(emailField.getText().toString())) {
            return getString(R.string.pleaseEnterValidEmailId);
        }
        return message;
    }

    /**
     * Dereferences every bound view, so it can run only after all of them are assigned. The title,
     * the two section labels and the submit button get the bold face; every other field gets the
     * regular face.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontProvider.getBoldFont());
        admissionForLabel.setTypeface(fontProvider.getBoldFont());
        parentDetailLabel.setTypeface(fontProvider.getBoldFont());
        maleRadio.setTypeface(fontProvider.getRegularFont());
        femaleRadio.setTypeface(fontProvider.getRegularFont());
        admissionNumber.setTypeface(fontProvider.getRegularFont());
        classFocusField.setTypeface(fontProvider.getRegularFont());
        firstNameField.setTypeface(fontProvider.getRegularFont());
        middleNameField.setTypeface(fontProvider.getRegularFont());
        lastNameField.setTypeface(fontProvider.getRegularFont());
        dateOfBirthField.setTypeface(fontProvider.getRegularFont());
        parentFirstNameField.setTypeface(fontProvider.getRegularFont());
        parentMiddleNameField.setTypeface(fontProvider.getRegularFont());
        parentLastNameField.setTypeface(fontProvider.getRegularFont());
        mobileField1.setTypeface(fontProvider.getRegularFont());
        mobileField2.setTypeface(fontProvider.getRegularFont());
        emailField.setTypeface(fontProvider.getRegularFont());
        addressField.setTypeface(fontProvider.getRegularFont());
        landmarkField.setTypeface(fontProvider.getRegularFont());
        locationField.setTypeface(fontProvider.getRegularFont());
        pincodeField.setTypeface(fontProvider.getRegularFont());
        cityField.setTypeface(fontProvider.getRegularFont());
        stateField.setTypeface(fontProvider.getRegularFont());
        dummyFocusField.setTypeface(fontProvider.getRegularFont());
        actionButton.setTypeface(fontProvider.getRegularFont());

        submitButton.setTypeface(fontProvider.getBoldFont());

    }

    @Override
    public void onResume() {
        super.onResume();
        started = true;
        visible = true;
        attached = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        attached = false;
    }

    /**
     * Checks the network first and validation second; a SubmitRequestTask starts only when both
     * pass, and otherwise one toast explains which check failed. This behaves the same as
     * submitForm.
     */
    void onSubmitClicked() {
        if (networkChecker.isNetworkAvailable()) {
            String msg = validateForm();
            if (msg.equalsIgnoreCase("true")) {
                new SubmitRequestTask().execute();
            } else {
                messageDisplay.showToast(msg + "");
            }
        } else {
            messageDisplay.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Runs after onCreateView, because it uses the helpers and suggestion fields bound there.
     */
    void setupViews() {
        applyTypefaces();

        titleText.setText(getString(R.string.admissionRequest));

        // Built before RelationLoadTask is started below, because that task's onPostExecute
        // inserts this object.
        defaultRelation = new Relation_Model();
        defaultRelation.setRelation(getString(R.string.selectRelation));
        defaultRelation.setRelationId("0");

        applyButtonStyle(submitButton);
        applyButtonStyle(actionButton);

        // With the relation list empty, a relation selection callback that arrives before the load
        // finishes starts a reload instead of reading the list.
        relationList.clear();
        // Suggestions are requested only after at least two characters have been typed in the
        // pincode or city field.
        pincodeField.setThreshold(2);
        PincodeAdapter pincodeAdapter = new PincodeAdapter(getActivity());
        pincodeField.setAdapter(pincodeAdapter);
        // Tints the field's progress bar with the primary colour before it is handed to the field
        // as its loading indicator.
        pinLoader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pincodeField.setLoadingIndicator(pinLoader);
        pincodeField.setOnItemClickListener(new PincodeItemClickListener(this, pincodeAdapter));

        cityField.setThreshold(2);
        CityAdapter cityAdapter = new CityAdapter(getActivity());
        cityField.setAdapter(cityAdapter);
        cityLoader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        cityField.setLoadingIndicator(cityLoader);
        cityField.setOnItemClickListener(new CityItemClickListener(this, cityAdapter));

        dummyFocusField.setText(" ");

        // With no network, no load starts and both lists stay empty; the class and relation
        // selection callbacks then retry the load or show the no-network toast.
        if (networkChecker.isNetworkAvailable()) {
            new ClassLoadTask().execute();
            new RelationLoadTask().execute();
        }
    }

    /**
     * Same flow as onSubmitClicked: network check, then validateForm, then a new SubmitRequestTask
     * only when the result is "true".
     */
    void submitForm() {
        if (networkChecker.isNetworkAvailable()) {
            String msg = validateForm();
            if (msg.equalsIgnoreCase("true")) {
                new SubmitRequestTask().execute();
            } else {
                messageDisplay.showToast(msg + "");
            }
        } else {
            messageDisplay.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Unchecking a radio does not clear gender, so the value always follows the last radio
     * reported as checked.
     */
    void onFemaleChecked() {
        if (femaleRadio.isChecked()) {
            gender = "female";
        }
    }

    void onMaleChecked() {
        if (maleRadio.isChecked()) {
            gender = "male";
        }
    }

    /**
     * Moves focus to the birth date field and hides the soft keyboard before opening the picker.
     * The picker starts on the date held in calendar.
     */
    public void showDatePicker() {
        dateOfBirthField.requestFocus();
        if (getActivity().getCurrentFocus() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogThemeDates, dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so a future birth date cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        // The dialog is its own click listener for both buttons; DatePickerDialog's positive
        // handling passes the picked date to dateListener, and cancel just closes the dialog.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), datePickerDialog);

        datePickerDialog.show();
    }

    // Gives the city filter access to the private lookup below
    static Auto_City_Data loadCityData(AdmissionRequestFragment fragment, Context context, String constraint) {
        return fragment.fetchCityData(context, constraint);
    }

    /**
     * Runs the pincode lookup as a fresh PincodeLoadTask and waits for it. When the fragment is
     * detached, no request is made and the stored pincodeData is returned instead.
     */
    final Auto_Pincode_Data fetchPincodeData(Context context, String constraint) {
        try {
            if (attached) {
                if (pincodeTask != null) {
                    // cancel(true) interrupts the earlier lookup. A caller still waiting in get()
                    // on that task receives a CancellationException, and the catch below then
                    // returns the stored data to it.
                    pincodeTask.cancel(true);
                    AppLogger.logDebug("hay c", "hey c");
                }
                pincodeTask = new PincodeLoadTask();
                // get() blocks the calling thread until doInBackground returns; the value is the
                // shared pincodeData field, whether new or left from before.
                return pincodeTask.execute(constraint).get();
            }
            return pincodeData;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
            return pincodeData;
        }
    }

    /**
     * Maps a relation spinner position to selectedRelationId. When the list is empty, it starts a
     * reload instead.
     */
    public void onRelationSelected(boolean fromUser1, int position) {
        if (relationList.size() != 0) {
            // Reads the spinner's own current position to detect the placeholder; position 0
            // yields an empty id, and any other position takes the id from relationList.
            if (relationSpinner.getSelectedItemPosition() != 0) {
                selectedRelationId = relationList.get(position).getRelationId();
            } else {
                selectedRelationId = "";
            }
            // From the second callback on, focus moves to the dummy field and the keyboard is
            // hidden, so the spinner choice does not leave an edit field active.
            if (relationSelected) {
                try {
                    dummyFocusField.requestFocus();
                    dummyFocusField.setText(" ");
                    if (getActivity().getCurrentFocus() != null) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            relationSelected = true;
        } else {
            // An empty list means the relations never loaded, so selecting in the spinner retries
            // the load, or shows the no-network toast when offline.
            if (networkChecker.isNetworkAvailable()) {
                new RelationLoadTask().execute();
            } else {
                messageDisplay.showToast(getString(R.string.no_network));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_admissionrequest, container, false);
        // activityContext is kept for the spinner adapters, which build their inflaters from it.
        activityContext = getActivity();
        analytics = FirebaseAnalytics.getInstance(getContext());
        // The loader and the page title live in the activity's layout, not in this fragment's
        // layout, so they are looked up through getActivity().
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        webServiceClient = new NetworkHelper(getActivity());
        fontProvider = new FontProvider(getActivity());
        calendar = Calendar.getInstance();
        messageDisplay = new ProgressDialogHelper(getActivity());
        alertDisplay = new ProgressDialogHelper(getActivity());
        networkChecker = new ConnectivityChecker(getActivity());

        pincodeField = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_pin);
        cityField = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_city);
        stateField = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_state);

        // getDimension resolves the dimension to pixels; the cast drops the fraction, for example
        // 14.7 becomes 14.
        suggestionTextSize = (int) getActivity().getResources().getDimension(R.dimen.textsize_subtitle_auto);

        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        return view;
    }

    /**
     * Same pattern as fetchPincodeData, using cityTask and cityData: it cancels the previous
     * lookup, waits on a new one, and falls back to the stored data when detached or on error.
     */
    private Auto_City_Data fetchCityData(Context context, String constraint) {
        try {
            if (attached) {
                if (cityTask != null) {
                    cityTask.cancel(true);
                }
                cityTask = new CityLoadTask();
                return cityTask.execute(constraint).get();
            }
            return cityData;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
            return cityData;
        }
    }

    /**
     * Maps a class spinner position to selectedClassId. When classList is empty, it starts a
     * reload or shows the no-network toast, and returns without touching the id.
     */
    public void onClassSelected(boolean fromUser1, int position) {
        if (classList.size() == 0) {
            if (networkChecker.isNetworkAvailable()) {
                new ClassLoadTask().execute();
            } else {
                messageDisplay.showToast(getString(R.string.no_network));
            }
            return;
        }
        // Position 0 is the placeholder, so it sets the id to "0", which validateForm treats as no
        // class selected.
        selectedClassId = classList.get(position).getStageClassId();
        if (classSelected) {
            try {
                classFocusField.requestFocus();
                classFocusField.setText(" ");
                if (getActivity().getCurrentFocus() != null) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        classSelected = true;
    }

    /**
     * Spinner adapter that reads relationList directly, so each row shows the list's current
     * content. Each row's tag holds the relation id.
     */
    public class RelationAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public RelationAdapter() {
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return relationList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the model; code that needs the relation reads
            // relationList at that index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call without reusing convertView; dropdown rows use
            // listitem_dropdown, while the closed spinner uses item_spin.
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text_gender = (TextView) vi.findViewById(R.id.tv_spinner);
            text_gender.setText(relationList.get(position).getRelation());
            text_gender.setTag(relationList.get(position).getRelationId());
            text_gender.setTypeface(fontProvider.getRegularFont());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text_gender = (TextView) vi.findViewById(R.id.tv_spinner);
            text_gender.setText(relationList.get(position).getRelation());
            text_gender.setTag(relationList.get(position).getRelationId());
            text_gender.setTypeface(fontProvider.getRegularFont());
            return vi;
        }

    }

    /**
     * Fetches the school's classes and rebuilds classList with the placeholder first, then
     * installs a new ClassAdapter on the class spinner.
     */
    private class ClassLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            Bundle params3 = new Bundle();
            params3.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params3.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.classesUrl);
            analytics.logEvent("Admission_Request_Screen", params3);
            return webServiceClient.postData(TeacherAppConfig.classesUrl,
                    String.format(TeacherAppConfig.classesParams, sessionPrefs.getSchoolId()));
        }

        @Override
        protected void onPreExecute() {
            if (attached) {
                // The shared loader is shown only while the fragment is attached, and
                // onPostExecute hides it again.
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (attached) {
                try {
                    // The loader is hidden before parsing, so it is already gone even when the
                    // JSON cannot be parsed.
                    loader.setVisibility(View.GONE);
                    JSONObject obj = new JSONObject(result);
                    // The list is cleared only after the response has parsed as JSON; a malformed
                    // response leaves the previous list and adapter in place.
                    classList.clear();
                    classFocusField.setText(" ");
                    // Resetting the flag makes the first selection callback after the new adapter
                    // is set skip the focus move.
                    classSelected = false;

                    if (getActivity().getCurrentFocus() != null) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (attached) {
                        // The placeholder is added whatever the Success value is, so a failed
                        // response leaves a list holding only "select class".
                        Class_Model class_model = new Class_Model();
                        class_model.setClassName(getString(R.string.selectClass));
                        class_model.setStageClassId("0");
                        classList.add(class_model);

                        if (obj.getBoolean("Success")) {
                            JSONArray jArray = obj.getJSONArray("Result");

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject dataObj = jArray.getJSONObject(i);

                                Class_Model classModel = new Class_Model();
                                classModel.setClassName(dataObj.getString("ClassName"));
                                classModel.setStageClassId(dataObj.getString("StageClassId"));

                                classList.add(classModel);
                            }


                        }
                        // A new adapter is set instead of notifying the old one; it reads the same
                        // classList.
                        classSpinner.setAdapter(new ClassAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the relation list, which needs no parameters, rebuilds relationList with the
     * placeholder first, and installs a new RelationAdapter.
     */
    private class RelationLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            Bundle params3 = new Bundle();
            params3.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params3.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.relationUrl);
            analytics.logEvent("Admission_Request_Screen", params3);
            return webServiceClient.postData(TeacherAppConfig.relationUrl,
                    "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (attached) {
                if (result != null) {
                    try {
                        JSONObject rootJsonObject = new JSONObject(result);
                        if (rootJsonObject.getBoolean("Success")) {
                            // The list is cleared only on Success, so a failed response keeps the
                            // relations already loaded.
                            relationList.clear();

                            JSONArray jArray =
                                    rootJsonObject.getJSONArray("Result");
                            Relation_Model ob;
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject dataObj = jArray.getJSONObject(i);
                                ob = new Relation_Model();

                                ob.setRelationId(dataObj.getString("RelationId"));
                                ob.setRelation(dataObj.getString("Relation"));

                                relationList.add(ob);
                            }
                            // Puts the placeholder at index 0, which lines up with the position-0
                            // rule in onRelationSelected.
                            if (!relationList.contains(defaultRelation)) {
                                relationList.add(0, defaultRelation);
                            }
                        } else {
                            // On failure, the server's Message is shown and the list is left as it
                            // was.
                            messageDisplay.showToast(rootJsonObject.getString("Message") + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (attached) {
                        // The adapter is reset even after a parse exception, as long as a response
                        // arrived and the fragment is still attached.
                        relationSpinner.setAdapter(new RelationAdapter());
                    }
                }
            }
        }
    }

    /**
     * Same row building as RelationAdapter, but it reads classList and tags each row with its
     * stage class id.
     */
    public class ClassAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public ClassAdapter() {
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text_gender = (TextView) vi.findViewById(R.id.tv_spinner);
            text_gender.setText(classList.get(position).getClassName());
            text_gender.setTag(classList.get(position).getStageClassId());
            text_gender.setTypeface(fontProvider.getRegularFont());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text_gender = (TextView) vi.findViewById(R.id.tv_spinner);
            text_gender.setText(classList.get(position).getClassName());
            text_gender.setTag(classList.get(position).getStageClassId());
            text_gender.setTypeface(fontProvider.getRegularFont());
            return vi;
        }

    }

    /**
     * Background pincode lookup whose result is taken through get() in fetchPincodeData, not in
     * onPostExecute.
     */
    public class PincodeLoadTask extends AsyncTask<String, Void, Auto_Pincode_Data> {
        String response = "";
        long startTime;

        @Override
        protected Auto_Pincode_Data doInBackground(String... params) {
            Bundle params3 = new Bundle();
            params3.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params3.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.pincodeUrl);
            analytics.logEvent("Admission_Request_Screen", params3);
            try {
                response = webServiceClient.postData(TeacherAppConfig.pincodeUrl,
                        String.format(TeacherAppConfig.pincodeParams, params[0]));

                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = builder.create();
                AppLogger.logDebug("obj_Result", "" + response);
                // When the lookup was cancelled while the request ran, the response is not parsed
                // and the previous pincodeData is returned.
                if (isCancelled()) {
                    AppLogger.logDebug("cancle", "cancl");
                    return pincodeData;
                }
                if (attached) {
                    // Only while attached does the parsed response replace the fragment's shared
                    // field; a parse error leaves the old value through the catch.
                    pincodeData = gson.fromJson(response, Auto_Pincode_Data.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }

            return pincodeData;
        }

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Auto_Pincode_Data result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Mirrors PincodeLoadTask for cities, except that the analytics event and the request
     * themselves run only while attached; when detached, it returns the stored cityData without
     * any request.
     */
    public class CityLoadTask extends AsyncTask<String, Void, Auto_City_Data> {
        String response = "";
        long startTime;

        @Override
        protected Auto_City_Data doInBackground(String... params) {

            try {
                if (attached) {
                    Bundle params3 = new Bundle();
                    params3.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
                    params3.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.cityUrl);
                    analytics.logEvent("Admission_Request_Screen", params3);
                    response = webServiceClient.postData(TeacherAppConfig.cityUrl,
                            String.format(TeacherAppConfig.cityParams, params[0]));
                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = builder.create();
                    AppLogger.logDebug("obj_Result", "" + response);
                    if (isCancelled()) {
                        AppLogger.logDebug("cancle", "cancl");
                        return cityData;
                    }
                    if (attached) {
                        cityData = gson.fromJson(response.toString(), Auto_City_Data.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }

            return cityData;
        }

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Auto_City_Data result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Suggestion adapter for the pincode field. Its pincodeData field shadows the fragment's field
     * of the same name, and getCount and getItem read this adapter's own field.
     */
    public class PincodeAdapter extends BaseAdapter implements Filterable {
        final AdmissionRequestFragment fragment = AdmissionRequestFragment.this;
        Context context;
        Auto_Pincode_Data pincodeData;

        public PincodeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return pincodeData.Result.size();
        }

        @Override
        public Auto_Pincode_Data.Result getItem(int position) {
            return pincodeData.Result.get(position);
        }


        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Reuses convertView when one is given, and inflates a new row only when it is null.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.autotextview_item, parent, false);
            }
            TextView tvItem = (TextView) v.findViewById(R.id.customerNameLabel);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestionTextSize);
            tvItem.setText(getItem(position).Pincode);
            tvItem.setTypeface(fontProvider.getRegularFont());
            return v;
        }

        @Override
        public Filter getFilter() {
            // Returns a new filter on each call, built around this adapter.
            return new PincodeFilter2(this);
        }
    }

    /**
     * Suggestion adapter for the city field. Its cityData field shadows the fragment's field, and
     * rows show each result's City value.
     */
    public class CityAdapter extends BaseAdapter implements Filterable {
        final AdmissionRequestFragment fragment = AdmissionRequestFragment.this;
        Context context;
        Auto_City_Data cityData;

        public CityAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return cityData.Result.size();
        }

        @Override
        public Auto_City_Data.Result getItem(int position) {
            return cityData.Result.get(position);
        }


        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.autotextview_item, parent, false);
            }
            TextView tvItem = (TextView) v.findViewById(R.id.customerNameLabel);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestionTextSize);
            tvItem.setText(getItem(position).City);
            tvItem.setTypeface(fontProvider.getRegularFont());
            return v;
        }

        @Override
        public Filter getFilter() {
            return new CityAutoCompleteFilter(this);
        }
    }

    /**
     * Posts the admission request. onPreExecute copies the text fields, doInBackground builds the
     * parameter string and posts it, and onPostExecute drives the submit button animation from the
     * server's reply.
     */
    class SubmitRequestTask extends AsyncTask<String, String, String> {
        final AdmissionRequestFragment fragment = AdmissionRequestFragment.this;
        String firstName = "";
        String middleName = "";
        String lastName = "";
        String parentFirstName = "";
        String parentMiddleName = "";
        String parentLastName = "";
        String mobile1 = "";
        String mobile2 = "";
        String email = "";
        String parentMobile = "";
        String parentEmail = "";
        String location = "";

        @Override
        protected String doInBackground(String... params) {
            Bundle params3 = new Bundle();
            params3.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params3.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.sendAdmissionRequestUrl);
            analytics.logEvent("Admission_Request_Screen", params3);

            // Unlike the other fields, the birth date is read here in doInBackground, straight
            // from the view.
            String birthDate = dateOfBirthField.getText().toString().trim();

            // A non-empty date that AppUtils.isValidDate rejects against dd-MM-yyyy is passed
            // through AppUtils.reformatDate with the dd/MM/yyyy and dd-MM-yyyy patterns; an empty
            // date is sent as it is.
            if (!birthDate.equals("") && !AppUtils.isValidDate("dd-MM-yyyy", birthDate)) {
                birthDate = AppUtils.reformatDate("dd/MM/yyyy", "dd-MM-yyyy", birthDate);
            }

            // The arguments must match the placeholders in sendAdmissionRequestParams one for one.
            // In order they are: school, user, gender, the three student names, class id, birth
            // date, the three parent names, both mobiles, e-mail, the address and landmark values,
            // location, the pincode, city and state ids and the relation id. That is 21 in all.
            return webServiceClient.postData(TeacherAppConfig.sendAdmissionRequestUrl,
                    String.format(TeacherAppConfig.sendAdmissionRequestParams, sessionPrefs.getSchoolId(), sessionPrefs.getUserId(),
                            gender, firstName, middleName, lastName, "" + selectedClassId,
                            birthDate,
                            parentFirstName, parentMiddleName,
                            parentLastName, mobile1, mobile2,
                            email, parentMobile, parentEmail,
                            location, pincodeId, cityId, stateId,
                            selectedRelationId));

        }

        @Override
        protected void onPreExecute() {
            // The button stays in its loading state until onPostExecute either finishes or reverts
            // the animation.
            submitButton.startAnimation();

            // Trimmed copies are taken on the UI thread before the request starts, so editing the
            // form afterwards does not change what is sent.
            firstName = firstNameField.getText().toString().trim();
            middleName = middleNameField.getText().toString().trim();
            lastName = lastNameField.getText().toString().trim();
            parentFirstName = parentFirstNameField.getText().toString().trim();
            parentMiddleName = parentMiddleNameField.getText().toString().trim();
            parentLastName = parentLastNameField.getText().toString().trim();
            mobile1 = mobileField1.getText().toString().trim();
            mobile2 = mobileField2.getText().toString().trim();
            email = emailField.getText().toString().trim();
            // parentMobile holds the address text and parentEmail the landmark text; these fill
            // the address and landmark positions in the format arguments.
            parentMobile = addressField.getText().toString().trim();
            parentEmail = landmarkField.getText().toString().trim();
            location = locationField.getText().toString().trim();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppLogger.logDebug("result", "-" + result);
            // A result that arrives after detach is dropped without touching views. A null result
            // only reverts the button.
            if (attached) {
                if (result != null) {
                    try {
                        JSONObject rootJsonObject = new JSONObject(result);
                        // The server's Message is shown whether the request succeeded or not.
                        messageDisplay.showToast(rootJsonObject.getString("Message") + "");
                        if (rootJsonObject.getBoolean("Success")) {
                            // On success, the button ends on the done icon, drawn with
                            // primaryColorValue.
                            submitButton.doneLoadingAnimation(primaryColorValue,
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.ic_done_white));
                            // The Handler is created in onPostExecute, on the UI thread, and runs
                            // DismissRunnable one second after the done animation starts.
                            new Handler().postDelayed(new DismissRunnable(this), 1000);

                        } else {
                            // A reply with Success false, an unparsable reply or a null result all
                            // return the button to its normal state, so the user can submit again.
                            submitButton.revertAnimation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        submitButton.revertAnimation();
                    }
                } else {
                    submitButton.revertAnimation();
                }
            }
        }
    }
}
