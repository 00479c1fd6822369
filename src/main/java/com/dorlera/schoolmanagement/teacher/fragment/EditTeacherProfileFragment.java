/*
 * Lets a teacher view and edit their stored profile. setupViews fills the form from the locally
 * stored TeacherProfile through populateFields, locking most fields that already hold a value,
 * then starts ReligionCategoryLoadTask to fill the religion and cast-category spinners. The
 * pincode, city and cast autocompletes each get suggestions from a web service through a
 * cancellable AsyncTask that writes into a shared result field and is waited on with get().
 * submitProfile copies the inputs into string fields, validates them and starts SaveProfileTask,
 * which posts them as a multipart upload and shows the server's message. The isAttached flag, set
 * in onResume and cleared in onPause, is checked by the fetch tasks and by SaveProfileTask.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.DelayAutoCompleteTextView;
import com.dorlera.schoolmanagement.teacher.common.MaskedEditText;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.Validator;
import com.dorlera.schoolmanagement.teacher.data.Auto_Cast_Data;
import com.dorlera.schoolmanagement.teacher.data.Auto_City_Data;
import com.dorlera.schoolmanagement.teacher.data.Auto_Pincode_Data;
import com.dorlera.schoolmanagement.teacher.data.Religion_Category_Data;
import com.dorlera.schoolmanagement.teacher.model.CastCategory_Model;
import com.dorlera.schoolmanagement.teacher.model.Religion_Model;
import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the OnItemSelectedListener for six of its own spinners: category, gender, blood group,
 * religion, salutation and marital status. onItemSelected tells them apart by view id, while the
 * food spinner gets a separate listener in setupAutoCompletes.
 */
public class EditTeacherProfileFragment extends ThemedFragment implements AdapterView.OnItemSelectedListener{
    View rootView;
    TextView pageTitleText;
    EditText firstNameInput,middleNameInput,lastNameInput,mobileInput,emailInput,designationInput,aadharInput,
        panInput,bankNameInput,nameInBankInput,accountNumberInput,otherContactInput,address1Input,
        address2Input,landmarkInput,stateInput,countryInput,uanInput,pfAccountInput,hostelInput;
    TextView dobInput,anniversaryInput;
    TextView employeeIdText,stagesText,subjectsText,disabilitiesText,houseClubText,serviceTypeText,serviceCategoryText,shiftText,percentageText;
    /**
     * Starts true and is set true again at the end of ReligionCategoryLoadTask.onPostExecute,
     * whether or not parsing succeeded there.
     */
    Boolean dataLoaded=true;
    MaskedEditText weightInput,heightInput;
    TextView firstNameLabel,middleNameLabel,lastNameLabel,sectionLabelOne,sectionLabelTwo,
        hostelLabel,otherContactLabel,phoneLabel,stateLabel,bloodGroupLabel,aadharLabel,
        panLabel,uanLabel,stageLabel,pfAccountLabel,nameInBankLabel,weightLabel,castLabel,heightLabel,
        foodLabel,maritalLabel,cityLabel,pincodeLabel,countryLabel,serviceLabel,shiftLabel,
        serviceCategoryLabel,accountLabel,bankNameLabel,address1Label,address2Label,landmarkLabel,
        designationLabel,dobLabel,salutationLabel,anniversaryLabel,employeeIdLabel,houseClubLabel,emailLabel,religionLabel,subjectLabel,
        genderLabel,disabilitiesLabel,categoryLabel,percentageLabel;
    Spinner genderSpinner,categorySpinner,religionSpinner,bloodGroupSpinner,foodSpinner,maritalStatusSpinner,salutationSpinner;
    LinearLayout optionsLayoutA,optionsLayoutB,optionsLayoutC,optionsLayoutD,optionsLayoutE,
            layoutOtherDetail,layoutAddressDetail,layoutPersonalDetail,layoutBankDetail;
    LinearLayout layoutPersonal,layoutAddress,layoutBank,layoutOther;
    TextView sectionLabelThree,sectionLabelFour;
    FloatingActionButton optionsFab;
    Calendar calendar;
    CircularProgressButton submitButton;
    private FirebaseAnalytics analytics;
    SpinKitView loaderView;
    /**
     * Snapshot of the form that submitProfile takes on the UI thread and SaveProfileTask reads on
     * its background thread, so the task never touches views; until the first submit these fields
     * are null.
     */
    String firstName,middleName,lastName,gender, emailId,
            address1,address2,landmark,otherContactNumber,city,state,pincode,
            religionId,salutation,aadharNumber,panNumber,bankAccountNumber,bankName,nameInBank,cast,
            maritalStatus,height,weight,country,uanNumber,pfAccountNumber,anniversaryDate,
            dob,castCategoryId;
    /**
     * Both start empty so SaveProfileTask sends an empty string when nothing else was set; food is
     * filled from the stored profile in populateFields and hostel from the hostel input at submit.
     */
    String hostel="",food="";
    String packageName="com.dorlera.schoolmanagement.teacher";
    /**
     * Tracks whether toggleOptionsMenu last opened the menu; every screen-opening method resets it
     * to false before navigating so the next toggle opens the menu.
     */
    Boolean fabMenuOpen = false;
    /**
     * Replaced by the database copy in populateFields; ReligionCategoryLoadTask later matches its
     * religion and cast category against the loaded lists, so populateFields has to run before
     * that task finishes.
     */
    TeacherProfile teacherProfile=new TeacherProfile();
    /**
     * Spinner choices written by onItemSelected, where position 0 resets each one to an empty
     * string. categoryId and religionValueId hold ids read from row tags, not display text.
     * extraValue receives the URL-encoded blood group in SaveProfileTask.
     */
    String religionName="",religionValueId="",categoryName="",categoryId="",maritalStatusValue="",genderValue="",
            salutationValue="",bloodGroup="",extraValue="";

    /**
     * Filled from the profile's JSON lists in populateFields and shown read-only by
     * showOptionsDialog; an empty list makes the matching click handler do nothing.
     */
    ArrayList<TeacherProfile.lstStages> stages=new ArrayList<>();
    ArrayList<TeacherProfile.lstSubjects> subjects=new ArrayList<>();
    /**
     * Set in onCreateView; the religion and category spinner adapters and the checkboxes in
     * showOptionsDialog are built from it, so none of them may be created earlier.
     */
    private Context activityContext;
    /**
     * Writes a picked date as dd-MM-yyyy. The day is zero-padded by hand but the month is not, so
     * the built string is parsed and formatted again to pad the month: day 5 with month index 2
     * builds 05-3-YYYY, which the round trip turns into 05-03-YYYY.
     */
    private DatePickerDialog.OnDateSetListener dobListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String dayOfMonthStr, dateVal;
                    if (dayOfMonth < 10) {
                        dayOfMonthStr = "0" + dayOfMonth;
                    } else {
                        dayOfMonthStr = "" + dayOfMonth;
                    }
                    // DatePicker months are zero-based, so the picker's index 2 is the third month
                    // and must become 3 before formatting.
                    monthOfYear = monthOfYear + 1;
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        String dateInString = "" + dayOfMonthStr + "-" + monthOfYear + "-" + year;

                        Date resultDate = formatter.parse(dateInString);
                        dateVal = formatter.format(resultDate);
                        dobInput.setText(dateVal + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
    /**
     * Same steps as dobListener, padding the day, shifting the zero-based month and normalising
     * through SimpleDateFormat, but the result goes into anniversaryInput.
     */
    private DatePickerDialog.OnDateSetListener anniversaryListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String dayOfMonthStr, dateVal;
                    if (dayOfMonth < 10) {
                        dayOfMonthStr = "0" + dayOfMonth;
                    } else {
                        dayOfMonthStr = "" + dayOfMonth;
                    }
                    monthOfYear = monthOfYear + 1;
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        String dateInString = "" + dayOfMonthStr + "-" + monthOfYear + "-" + year;

                        Date resultDate = formatter.parse(dateInString);
                        dateVal = formatter.format(resultDate);
                        anniversaryInput.setText(dateVal + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
    /**
     * Rebuilt by ReligionCategoryLoadTask with a prompt entry whose id is 0 at index 0, which
     * onItemSelected treats as no choice; the two spinner adapters read these lists directly, so
     * their order is the spinner order.
     */
    ArrayList<Religion_Model> religions = new ArrayList<>();
    ArrayList<CastCategory_Model> castCategories = new ArrayList<>();
    DelayAutoCompleteTextView pincodeAutoComplete, castAutoComplete, cityAutoComplete;
    ProgressBar pincodeProgress, castProgress, cityProgress;
    /**
     * Last parsed pincode result. PincodeFetchTask overwrites it, and fetchPincodes returns it
     * when a request is skipped, cancelled or fails, so callers may receive the previous
     * suggestions.
     */
    Auto_Pincode_Data pincodeData = new Auto_Pincode_Data();
    int pincodeCount = 0;
    /**
     * True from onResume to onPause. It starts true, so work begun before the first onResume is
     * not blocked.
     */
    Boolean isAttached=true;
    Boolean skipNextFilter = false, skipCityFilter = false, skipPincodeFilter = false;
    String castId = "", cityId = "", stateId = "", pincodeId = "";
    /**
     * Cancels any pincode request still running, starts a new PincodeFetchTask and blocks the
     * calling thread on get() until its doInBackground returns. While paused it returns the cached
     * pincodeData with no request at all. When get() throws, for instance because a newer call
     * cancelled this task, the cached pincodeData is returned instead.
     */
    final Auto_Pincode_Data fetchPincodes(Context con, String query) {
        try {
            if(isAttached) {
                if (pincodeTask != null) {
                    // cancel(true) may interrupt the older task's thread; whoever is waiting on
                    // that task's get() then receives an exception and falls back to the cached
                    // data.
                    pincodeTask.cancel(true);
                    AppLogger.logInfo("hay c","hey c");
                }
                pincodeTask = new PincodeFetchTask();
                return pincodeTask.execute(query).get();
            }else return pincodeData;
        } catch (Exception err) {
            err.printStackTrace();
            AppLogger.logError("e","heeeey  errtroo");
        }
        return pincodeData;
    }
    /**
     * One task reference per autocomplete, so each fetch method cancels only its own previous
     * request and never another field's.
     */
    PincodeFetchTask pincodeTask = null;
    Auto_City_Data cityData = new Auto_City_Data();
    CityFetchTask cityTask = null;
    Auto_Cast_Data castData = new Auto_Cast_Data();
    CastFetchTask castTask = null;
    /**
     * Runs one cast lookup for the text in params[0]. The parsed result is stored in the
     * fragment's castData field rather than a local, so later calls and every fallback path return
     * the most recent successful result.
     */
    public class CastFetchTask extends AsyncTask<String, Void, Auto_Cast_Data> {
        long startTime;
        String response="";
        @Override
        protected Auto_Cast_Data doInBackground(String... params) {


            try {
                // Checked before sending, so no cast request is made while the fragment is paused.
                if(isAttached) {

                    Bundle bundle = new Bundle();
                    bundle.putString("screenId", EditTeacherProfileFragment.class.getSimpleName());
                    bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.castUrl);
                    // Each lookup logs an analytics event carrying this class's simple name and
                    // the full service URL built from serviceBaseUrl and castUrl.
                    analytics.logEvent("Edit_Teacher_Profile", bundle);
                    // The request body is castParams formatted with the session's board id and
                    // then the query, so the format string needs exactly those two values in that
                    // order.
                    response = downloadManager.postData(TeacherAppConfig.castUrl,
                            String.format(TeacherAppConfig.castParams, sessionPrefs.getBoardId(), params[0]));

                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = builder.create();
                    AppLogger.logInfo("obj_Result", "" + response);
                    // A task cancelled while its request was in flight drops the response and
                    // returns the previous castData unchanged.
                    if (isCancelled()) {
                        AppLogger.logInfo("cancle", "cancl");
                        return castData;
                    }
                    // isAttached is read again because the fragment may have paused during the
                    // request; a paused fragment keeps the old result.
                    if(isAttached) {
                        castData = gson.fromJson(response.toString(), Auto_Cast_Data.class);
                    }}
            } catch (Exception eDone) {
                eDone.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }
            return castData;

        }

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Auto_Cast_Data success) {
            super.onPostExecute(success);


        }


    }
    /**
     * Feeds cast suggestions to the cast autocomplete. Its list comes from its own castData field,
     * which shadows the fragment's field of the same name; getCount and getItem throw until that
     * field holds a result with a non-null Result list. Filtering goes to a new ConsentFilter
     * built on each getFilter call.
     */
    public class CastAutoCompleteAdapter extends BaseAdapter implements Filterable {
        final EditTeacherProfileFragment fragment = EditTeacherProfileFragment.this;
        Auto_Cast_Data castData;
        Context _context;

        public CastAutoCompleteAdapter(Context context) {
            _context = context;

        }

        @Override
        public int getCount() {
            // The row count is the size of Result in this adapter's castData, so the count changes
            // only when that field is replaced.
            return castData.Result.size();
        }

        @Override
        public Auto_Cast_Data.Result getItem(int position) {
            return castData.Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (null == row) {
                LayoutInflater inflaterk = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflaterk.inflate(
                        R.layout.autotextview_item, parent, false);
            }
            TextView customerNameLabelLabel = (TextView) row.findViewById(R.id.customerNameLabel);

            customerNameLabelLabel.setText(getItem(position).Cast);

            return row;
        }

        @Override
        public Filter getFilter() {
            return new ConsentFilter(this);
        }

    }
    /**
     * Same pattern as fetchPincodes for casts: cancel the previous CastFetchTask, run a new one
     * and wait on it, or return the cached castData when paused or when waiting fails.
     */
    Auto_Cast_Data fetchCasts(Context context, String query) {
        try {
            if(isAttached) {
                if (castTask != null) {
                    castTask.cancel(true);
                }
                castTask = new CastFetchTask();
                // get() waits for doInBackground, so the caller is held for the whole network
                // request and parse.
                return castTask.execute(query).get();
            }else return castData;
        } catch (Exception err) {
            err.printStackTrace();
            AppLogger.logError("e","heeeey  errtroo");
        }
        return castData;
    }
    /**
     * Same flow as CastFetchTask, including the analytics event, the cancellation check and the
     * second isAttached check, but the result is stored in the fragment's cityData.
     */
    public class CityFetchTask extends AsyncTask<String, Void, Auto_City_Data> {
        long startTime;
        String response="";
        @Override
        protected Auto_City_Data doInBackground(String... params) {


            try {
                if(isAttached) {

                    Bundle bundle = new Bundle();
                    bundle.putString("screenId", EditTeacherProfileFragment.class.getSimpleName());
                    bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.cityUrl);
                    analytics.logEvent("Edit_Teacher_Profile", bundle);
                    // Unlike the cast request, cityParams is formatted with the query alone and
                    // carries no board id.
                    response = downloadManager.postData(TeacherAppConfig.cityUrl,
                            String.format(TeacherAppConfig.cityParams, params[0]));

                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = builder.create();
                    AppLogger.logInfo("obj_Result", "" + response);
                    if (isCancelled()) {
                        AppLogger.logInfo("cancle", "cancl");
                        return cityData;
                    }
                    if(isAttached) {
                        cityData = gson.fromJson(response.toString(), Auto_City_Data.class);
                    }}
            } catch (Exception eDone) {
                eDone.printStackTrace();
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
        protected void onPostExecute(Auto_City_Data success) {
            super.onPostExecute(success);


        }


    }
    /**
     * Mirrors CastAutoCompleteAdapter for cities: rows show City, its own cityData field shadows
     * the fragment's and must be set before the list asks for a count, and filtering goes to a new
     * CityFilter.
     */
    public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {
        final EditTeacherProfileFragment fragment = EditTeacherProfileFragment.this;
        Auto_City_Data cityData;
        Context _context;

        public CityAutoCompleteAdapter(Context context) {
            _context = context;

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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (null == row) {
                LayoutInflater inflaterk = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflaterk.inflate(
                        R.layout.autotextview_item, parent, false);
            }
            TextView customerNameLabelLabel = (TextView) row.findViewById(R.id.customerNameLabel);

            customerNameLabelLabel.setText(getItem(position).City);

            return row;
        }

        @Override
        public Filter getFilter() {
            return new CityFilter(this);
        }

    }
    /**
     * Same pattern as fetchCasts for cities: cancel the previous CityFetchTask, run a new one and
     * wait on it, or return the cached cityData when paused or when waiting fails.
     */
    final Auto_City_Data fetchCities(Context context, String query) {
        try {
            if(isAttached) {
                if (cityTask != null) {
                    cityTask.cancel(true);
                }
                cityTask = new  CityFetchTask();
                return cityTask.execute(query).get();
            }else return cityData;
        } catch (Exception err) {
            err.printStackTrace();
            AppLogger.logError("e","heeeey  errtroo");
        }
        return cityData;
    }
    /**
     * Unlike the cast and city tasks, this one has no isAttached check before sending;
     * fetchPincodes checks the flag before starting it, and inside the task it is only checked
     * before storing the parsed result.
     */
    public class PincodeFetchTask extends AsyncTask<String, Void, Auto_Pincode_Data> {
        long startTime;
        String response="";
        @Override
        protected Auto_Pincode_Data doInBackground(String... params) {


            try {
                Bundle bundle = new Bundle();
                bundle.putString("screenId",EditTeacherProfileFragment.class.getSimpleName());
                bundle.putString("webService",TeacherAppConfig.serviceBaseUrl+ TeacherAppConfig.pincodeUrl);
                analytics.logEvent("Edit_Teacher_Profile",bundle);
                // pincodeParams is formatted with the query alone.
                response= downloadManager.postData(TeacherAppConfig.pincodeUrl,
                        String.format(TeacherAppConfig.pincodeParams,  params[0]));

                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = builder.create();
                AppLogger.logInfo("obj_Result",""+response);
                if(isCancelled()) {
                    AppLogger.logInfo("cancle","cancl");
                    return pincodeData;
                }
                if(isAttached) {
                    // The response goes to Gson without toString, so a null or empty response
                    // makes fromJson return null and that null replaces pincodeData instead of
                    // keeping the previous result.
                    pincodeData = gson.fromJson(response, Auto_Pincode_Data.class);
                }
            } catch (Exception eDone) {
                eDone.printStackTrace();
                AppLogger.logError("e_b_e","most eerr");
            }
            return pincodeData;

        }

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();

        }
        @Override
        protected void onPostExecute(Auto_Pincode_Data success) {
            super.onPostExecute(success);

        }


    }
    /**
     * Mirrors the other two suggestion adapters for pincodes: rows show the Pincode text, only its
     * own pincodeData field is read, and filtering goes to a new PincodeFilter.
     */
    public class PincodeAutoCompleteAdapter extends BaseAdapter implements Filterable {
        final EditTeacherProfileFragment fragment = EditTeacherProfileFragment.this;
        Auto_Pincode_Data pincodeData;
        Context _context;

        public PincodeAutoCompleteAdapter(Context context) {
            _context = context;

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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (null == row) {
                LayoutInflater inflaterk = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflaterk.inflate(
                        R.layout.autotextview_item, parent, false);
            }
            TextView customerNameLabelLabel = (TextView) row.findViewById(R.id.customerNameLabel);

            customerNameLabelLabel.setText(getItem(position).Pincode);

            return row;
        }

        @Override
        public Filter getFilter() {
            return new PincodeFilter(this);
        }

    }
    /**
     * Opens a dialog with one checkbox per disability type and ticks each box whose label text
     * appears in the disabilities list filled by populateFields. contains is a case-sensitive
     * exact match, so an entry with a leading space from a comma-and-space stored string does not
     * tick its box. With an empty list the loop body never runs and every box stays clear.
     */
    public void showDisabilitiesDialog(){
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.divyang_dialog);
        dialog.setTitle("Disabilities");
        dialog.show();
        final CheckBox chk_Physical_Disa = (CheckBox) dialog.findViewById(R.id.chk_Physical_Disa);
        final CheckBox chk_Visual_Disa = (CheckBox) dialog.findViewById(R.id.chk_Visual_Disa);
        final CheckBox chk_Hearing_Disa = (CheckBox) dialog.findViewById(R.id.chk_Hearing_Disa);
        final CheckBox chk_Mental_Disa = (CheckBox) dialog.findViewById(R.id.chk_Mental_Disa);
        final CheckBox chk_Intelle_Disa = (CheckBox) dialog.findViewById(R.id.chk_Intelle_Disa);
        final CheckBox chk_Learing_Disa = (CheckBox) dialog.findViewById(R.id.chk_Learing_Disa);
        for(int i=0;i<disabilities.size();i++) {
            if (disabilities.contains("Physical Disabilites")) {
                chk_Physical_Disa.setChecked(true);
            }
            if (disabilities.contains("Visual Disabilites")) {
                chk_Visual_Disa.setChecked(true);
            }
            if (disabilities.contains("Hearing Disabilites")) {
                chk_Hearing_Disa.setChecked(true);
            }
            if (disabilities.contains("Mental Health Disabilites")) {
                chk_Mental_Disa.setChecked(true);
            }
            if (disabilities.contains("Intellectual Disabilites")) {
                chk_Intelle_Disa.setChecked(true);

            }
            if (disabilities.contains("Learning Disabilites")) {
                chk_Learing_Disa.setChecked(true);
            }
        }
    }

    /**
     * Marks the fragment attached again, so new fetches go to the network and SaveProfileTask runs
     * its start animation.
     */
    @Override
    public void onResume() {
        super.onResume();
        isAttached=true;
    }

    /**
     * From here until the next onResume, the fetch methods return cached data and running fetch
     * tasks keep their previous result instead of storing a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        isAttached=false;
    }

    /**
     * opt 0 lists stages and 1 lists subjects; any other value builds the dialog but never shows
     * it. Each name becomes a checked, disabled checkbox, so the dialog is a read-only list. A
     * fresh Dialog per call keeps checkboxes from piling up across calls, and an empty list leaves
     * the dialog unshown.
     */
    public void showOptionsDialog(int opt){
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.stage_option_dialog);

         LinearLayout lin_stage = (LinearLayout) dialog.findViewById(R.id.lin_stage);
         if(opt==0){ // For Stage
             dialog.setTitle("Stage");
             if (stages.size() > 0) {
                 for (int i = 0; i < stages.size(); i++) {
                     CheckBox cb = new CheckBox(activityContext);
                     cb.setText(stages.get(i).StageName);
                     cb.setTextSize(16);
                     cb.setChecked(true);
                     cb.setEnabled(false);
                     lin_stage.addView(cb);
                 }
                 dialog.show();
             }
         }else if(opt==1){ // For Subject
             dialog.setTitle("Subject");
             if (subjects.size() > 0) {
                 for (int i = 0; i < subjects.size(); i++) {
                     CheckBox cb = new CheckBox(activityContext);
                     cb.setText(subjects.get(i).SubjectName);
                     cb.setTextSize(16);
                     cb.setChecked(true);
                     cb.setEnabled(false);
                     lin_stage.addView(cb);
                 }
                 dialog.show();
             }
         }
    }
    /**
     * Opens the dialog even when no disabilities are stored; it then shows every box clear.
     */
    public void onDisabilitiesClick() {
        showDisabilitiesDialog();
    }
    /**
     * The size check stops the dialog from being built at all for an empty list; showOptionsDialog
     * would otherwise build it and skip showing it.
     */
    public void onStagesClick() {
        if(stages.size()>0) {
            showOptionsDialog(0);
        }
    }
    public void onSubjectsClick() {
        if(subjects.size()>0) {
            showOptionsDialog(1);
        }
    }
    /**
     * Expects the view fields to be bound and must run after onCreateView, since the adapters need
     * activityContext and the tasks need analytics. pageTitleText is looked up first because
     * setupAutoCompletes writes the page title into it. The spinner listeners are registered
     * before populateFields sets adapters and selections, so those selections are reported to
     * onItemSelected and fill genderValue and the other choice fields. ReligionCategoryLoadTask
     * starts last because its result is matched against the teacherProfile that populateFields
     * loads.
     */
    void setupViews() {
        pageTitleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        loaderView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        // The shared loader is hidden at setup; SaveProfileTask shows it while a save is running
        // and hides it again on completion.
        loaderView.setVisibility(View.GONE);

        applyTypefaces();
        applyButtonStyle(submitButton);
        categorySpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(this);
        bloodGroupSpinner.setOnItemSelectedListener(this);
        religionSpinner.setOnItemSelectedListener(this);
        salutationSpinner.setOnItemSelectedListener(this);
        maritalStatusSpinner.setOnItemSelectedListener(this);
        setupAutoCompletes();
        populateFields();
        new ReligionCategoryLoadTask().execute();
    }
    /**
     * Reads every input into the string fields on the UI thread so SaveProfileTask can use them
     * from its background thread. Both dates have slashes turned into dashes, so 05/03/YYYY
     * becomes 05-03-YYYY. Spinner-backed values come from the fields onItemSelected keeps, not
     * from the spinners. State and country come from inputs setupAutoCompletes disables, so they
     * carry whatever populateFields loaded.
     */
    void submitProfile() {


        /**
         * Hide keyboard
         */
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the network check, so it closes whether or not the save
        // goes ahead.
        imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);

        // When offline, no input is read and only the no-network toast is shown.
        if(NetworkUtil.isOnline()){
            firstName=firstNameInput.getText().toString().trim();
            middleName=middleNameInput.getText().toString().trim();
            lastName=lastNameInput.getText().toString().trim();
            gender=genderValue;
            dob=dobInput.getText().toString().trim();
            dob=dob.replace("/","-");
            address1=address1Input.getText().toString().trim();
            address2=address2Input.getText().toString().trim();
            landmark=landmarkInput.getText().toString().trim();
            otherContactNumber=otherContactInput.getText().toString().trim();
            city=cityAutoComplete.getText().toString().trim();
            state=stateInput.getText().toString().trim();
            pincode=pincodeAutoComplete.getText().toString().trim();
            emailId=emailInput.getText().toString().trim();
            religionId=religionValueId;
            aadharNumber=aadharInput.getText().toString().trim();
            panNumber=panInput.getText().toString().trim();
            bankAccountNumber=accountNumberInput.getText().toString().trim();
            uanNumber=uanInput.getText().toString().trim();
            bankName=bankNameInput.getText().toString().trim();
            nameInBank=nameInBankInput.getText().toString().trim();
            cast=castAutoComplete.getText().toString().trim();
            salutation=salutationValue;
            maritalStatus=maritalStatusValue.trim();
            castCategoryId=categoryId;
            pfAccountNumber=pfAccountInput.getText().toString().trim();
            anniversaryDate=anniversaryInput.getText().toString().trim();
            anniversaryDate=anniversaryDate.replace("/","-");
            country=countryInput.getText().toString().trim();
            hostel=hostelInput.getText().toString().trim();
            height=heightInput.getText().toString().trim();
            weight=weightInput.getText().toString().trim();

            /**
             * Input validation
             */
            String err = validateInput();

            // validateInput returns the literal true when all checks pass and a message string
            // otherwise, so success is detected by comparing against that literal, ignoring case;
            // any other text is shown as the error toast.
            if (err.equalsIgnoreCase("true")) {

                submitButton.startAnimation();
                new SaveProfileTask().execute();
            } else {
                ToastHelper.show(err);
            }
        }else{
            ToastHelper.show(getString(R.string.no_network));
        }
    }
    /**
     * Hides the keyboard if a view has focus, then opens a date picker starting at today. The
     * maximum date is now, so no future date can be chosen. Both buttons use the dialog itself as
     * their click listener; DatePickerDialog passes the positive button on to dobListener and
     * cancels on the negative one.
     */
    public void showDobPicker() {
        if (getActivity().getCurrentFocus() != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        calendar = Calendar.getInstance(Locale.getDefault());

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogThemeDates,
                dobListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        Date date = new Date();
        dialog.getDatePicker().setMaxDate(date.getTime());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);

        dialog.show();
    }
    /**
     * Same steps as showDobPicker, including the cap at today, but the picked date goes to
     * anniversaryListener and so into anniversaryInput.
     */
    public void showAnniversaryPicker() {
        if (getActivity().getCurrentFocus() != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        calendar = Calendar.getInstance(Locale.getDefault());

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogThemeDates,
                anniversaryListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        Date date = new Date();
        dialog.getDatePicker().setMaxDate(date.getTime());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);

        dialog.show();
    }
    /**
     * Opening shows only layouts A and B; C, D and E are hidden in both states. The fab icon
     * switches between the option and close drawables to match fabMenuOpen.
     */
    void toggleOptionsMenu() {
        if (fabMenuOpen) {
            fabMenuOpen = false;
            optionsLayoutA.setVisibility(View.GONE);
            optionsLayoutB.setVisibility(View.GONE);
            optionsLayoutC.setVisibility(View.GONE);
            optionsLayoutD.setVisibility(View.GONE);
            optionsLayoutE.setVisibility(View.GONE);
            optionsFab.setImageResource(R.drawable.ic_fab_option);

        } else {
            fabMenuOpen = true;
            optionsLayoutA.setVisibility(View.VISIBLE);
            optionsLayoutC.setVisibility(View.GONE);
            optionsLayoutB.setVisibility(View.VISIBLE);
            optionsLayoutD.setVisibility(View.GONE);
            optionsLayoutE.setVisibility(View.GONE);
            optionsFab.setImageResource(R.drawable.ic_fab_close);
        }
    }
    /**
     * Checks the snapshot fields that submitProfile fills, so it must run after them; empty
     * optional fields skip their checks. Aadhar and UAN must be exactly 12 characters and PAN
     * exactly 10, counted after the trim in submitProfile, and only length is tested: an Aadhar of
     * 1234 fails with length 4, while any 12 characters pass.
     */
    public String validateInput() {
        String result = "true";

        // Comparing against an empty string with equalsIgnoreCase is only an emptiness test. A
        // missing first name is reported ahead of a missing last name.
        if (firstName.equalsIgnoreCase("")) {
            result = getString(R.string.pleaseEnterFirstName);
        } else if (lastName.equalsIgnoreCase("")) {
            result = getString(R.string.pleaseEnterLastName);
        }
        // Format errors below are reported before a missing name
        if (emailId.length() > 0) {
            if (!Validator.isValidEmail(emailId)) {
                return getString(R.string.pleaseEnterValidEmailId);
            }
        }
        // The additional contact number is rejected only when Validator.isValidPhoneNumber fails
        // and the string form of notificationStore is not ten characters long; both conditions
        // must hold.
        if (otherContactNumber.length() > 0) {
            if (!Validator.isValidPhoneNumber(otherContactNumber) && notificationStore.toString().length() != 10) {
                return getString(R.string.pleaseEnterValidAdditionalMobileNumber);
            }
        }
        if(!aadharNumber.equals("")&&aadharNumber.length()!=12){
            return getString(R.string.pleaseEnterValidAdharCardNumber);
        }
        if(!panNumber.equals("")&&panNumber.length()!=10){
            return getString(R.string.pleaseEnterValidPanCardNumber);
        }
        if(!uanNumber.equals("")&&uanNumber.length()!=12){
            return getString(R.string.pleaseEnterValidUANNumber);
        }
        return result;
    }
    /**
     * Position 0 of every handled spinner is the prompt row and clears that spinner's value. For
     * category, gender, blood group and religion a real choice also disables the spinner, so the
     * user cannot change it afterwards; salutation and marital status stay enabled. Text is read
     * from the selected row view, and a null view leaves the previous value.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        switch (parent.getId()) {
            case R.id.spinnerCategory:

                if(categorySpinner.getSelectedItemPosition()!=0) {
                    categorySpinner.setEnabled(false);
                    TextView dataHg = (TextView) view;
                    if (dataHg != null) {

                        categoryName = dataHg.getText().toString();
                        // The id is the CastCategoryId that CategorySpinnerAdapter.getView placed
                        // on the row's tag; it is sent as CastCategoryId on submit.
                        categoryId = dataHg.getTag().toString();
                        AppLogger.logInfo("stCategory", "" + categoryName);

                    }
                }else{
                    categorySpinner.setEnabled(true);
                    categoryName="";
                    categoryId="";
                }
                break;
            case R.id.spinnerGender:
                if(genderSpinner.getSelectedItemPosition()!=0) {
                    genderSpinner.setEnabled(false);
                    TextView dataHg = (TextView) view;
                    if (dataHg != null) {
                        genderValue = dataHg.getText().toString();
                        AppLogger.logInfo("stGender", "" + genderValue);
                    }
                }else{
                    genderSpinner.setEnabled(true);
                    genderValue="";
                }
                break;


            // Salutation is never disabled on selection here; populateFields locks it only when
            // the stored profile already has one.
            case R.id.spinnerSaluation:
                if(salutationSpinner.getSelectedItemPosition()!=0) {

                    TextView dataHg = (TextView) view;
                    if (dataHg != null) {
                        salutationValue = dataHg.getText().toString();
                        AppLogger.logInfo("stSalutation", "" + salutationValue);


                    }
                }else{

                    salutationValue="";
                }
                break;
            case R.id.spinnerBloodGroup:
                if(bloodGroupSpinner.getSelectedItemPosition()!=0) {
                    bloodGroupSpinner.setEnabled(false);
                    TextView dataHg = (TextView) view;
                    if (dataHg != null) {
                        bloodGroup = dataHg.getText().toString();
                        AppLogger.logInfo("stBlood", "" + bloodGroup);
                    }
                }else{
                    bloodGroupSpinner.setEnabled(true);
                    bloodGroup="";
                }
                break;
            case R.id.spinnerRiligion:
                if(religionSpinner.getSelectedItemPosition()!=0) {
                    religionSpinner.setEnabled(false);
                    TextView dataHg = (TextView) view;
                    if (dataHg != null) {
                        religionName = dataHg.getText().toString();
                        // religionValueId is the ReligionId from ReligionSpinnerAdapter's row tag
                        // and is sent as ReligionId on submit, while religionName only holds the
                        // display text.
                        religionValueId = dataHg.getTag().toString();
                        AppLogger.logInfo("stReligion", "" + religionName);

                    }
                }else{
                    religionSpinner.setEnabled(true);
                    religionName="";
                    religionValueId="";
                }
                break;
            // Only the prompt position touches the enabled state here, and it re-enables the
            // spinner.
            case R.id.spinnerMaritalStatus:
                if(maritalStatusSpinner.getSelectedItemPosition()!=0) {

                    TextView dataHg = (TextView) view;
                    if (dataHg != null) {
                        maritalStatusValue = dataHg.getText().toString();
                        AppLogger.logInfo("stGender", "" + genderValue);
                    }
                }else{
                    maritalStatusSpinner.setEnabled(true);
                    maritalStatusValue="";
                }
                break;
        }
    }
    /**
     * Flips the address section between VISIBLE and GONE; a section that is INVISIBLE counts as
     * hidden and becomes visible.
     */
    void toggleAddressDetail() {
        if (layoutAddressDetail.getVisibility() == View.VISIBLE) {
            layoutAddressDetail.setVisibility(View.GONE);

        } else {
            layoutAddressDetail.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Same flip as toggleAddressDetail, applied to the bank section.
     */
    void toggleBankDetail() {
        if (layoutBankDetail.getVisibility() == View.VISIBLE) {
            layoutBankDetail.setVisibility(View.GONE);

        } else {
            layoutBankDetail.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Replaces this fragment in R.id.container with ChangePasswordFragment2 behind a slide
     * animation and adds the transaction to the back stack, so Back returns to this screen. The
     * string MainActivity serves as both the fragment tag and the back-stack name.
     */
    void openChangePasswordScreen() {
        fabMenuOpen = false;


        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment fragment = new ChangePasswordFragment2();

        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left);
        transaction
                .replace(R.id.container, fragment, "MainActivity")
                .addToBackStack("MainActivity")
                .commit();
    }
    /**
     * Same navigation as openChangePasswordScreen, showing TeacherProfileFragment2 instead.
     */
    void openTeacherProfile2Screen() {
        fabMenuOpen = false;


        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment fragment = new TeacherProfileFragment2();

        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left);
        transaction
                .replace(R.id.container, fragment, "MainActivity")
                .addToBackStack("MainActivity")
                .commit();
    }
    /**
     * Same navigation as openChangePasswordScreen, showing VehicleFragment instead.
     */
    void openVehicleScreen() {
        fabMenuOpen = false;


        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment fragment = new VehicleFragment();

        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left);
        transaction
                .replace(R.id.container, fragment, "MainActivity")
                .addToBackStack("MainActivity")
                .commit();
    }
    /**
     * Same flip as toggleAddressDetail, applied to the other-details section.
     */
    void toggleOtherDetail() {
        if (layoutOtherDetail.getVisibility() == View.VISIBLE) {
            layoutOtherDetail.setVisibility(View.GONE);

        } else {
            layoutOtherDetail.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Same flip as toggleAddressDetail, applied to the personal section.
     */
    void togglePersonalDetail() {
        if (layoutPersonalDetail.getVisibility() == View.VISIBLE) {
            layoutPersonalDetail.setVisibility(View.GONE);

        } else {
            layoutPersonalDetail.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Same navigation as openChangePasswordScreen, showing TeacherProfileFragment instead.
     */
    void openTeacherProfileScreen() {
        fabMenuOpen = false;


        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment fragment = new TeacherProfileFragment();

        transaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left);
        transaction
                .replace(R.id.container, fragment, "MainActivity")
                .addToBackStack("MainActivity")
                .commit();
    }
    /**
     * Filled by populateFields from the stored comma-separated value without being cleared first,
     * so entries from an earlier call stay; an entry already present is not added twice.
     */
    List<String> disabilities = new ArrayList<>();
    /**
     * Fetches the religion and cast-category lists in one request and rebuilds both spinners from
     * them. The body is TeacherAppConfig.emptyValue passed through String.format with no
     * arguments, which returns it unchanged as long as it contains no format specifiers.
     */
    private class ReligionCategoryLoadTask extends AsyncTask<String, String, String> {
        Religion_Category_Data religionCategoryData = new Religion_Category_Data();
        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", EditTeacherProfileFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.religionCastCategoryUrl);
            analytics.logEvent("Edit_Teacher_Profile", bundle);

            return downloadManager.postData(TeacherAppConfig.religionCastCategoryUrl,
                    String.format(TeacherAppConfig.emptyValue));
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs on the UI thread. Both lists are cleared and their prompt rows added before
         * parsing, so index 0 is the prompt even when parsing fails. Server rows are appended
         * after the prompt only when Success equals true, ignoring case.
         */
        @Override
        protected void onPostExecute(String response) {
            try {
                religions.clear();
                castCategories.clear();
                CastCategory_Model castCategory_model = new CastCategory_Model();
                castCategory_model.setCastCategory("Select Category");
                castCategory_model.setCastCategoryId("0");
                castCategories.add(castCategory_model);
                Religion_Model religion_model = new Religion_Model();
                religion_model.setReligion("Select Religion");
                religion_model.setReligionId("0");
                religions.add(religion_model);
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = builder.create();
                // A null response throws at toString and goes to the catch, which skips setting
                // the adapters; an empty response makes Gson return null, so the adapters are set
                // holding only the prompt rows.
                religionCategoryData = gson.fromJson(response.toString(), Religion_Category_Data.class);
                if (religionCategoryData != null) {
                    if (religionCategoryData.Success.equalsIgnoreCase("true")) {
                        AppLogger.logInfo("ResultReligion", "" + religionCategoryData.ResultReligion.size());
                        AppLogger.logInfo("ResultCastCategory", "" + religionCategoryData.ResultCastCategory.size());
                        Religion_Model religionmodel = null;
                        for (int i = 0; i < religionCategoryData.ResultReligion.size(); i++) {
                            religionmodel = new Religion_Model();
                            religionmodel.setReligion(religionCategoryData.ResultReligion.get(i).Religion);
                            religionmodel.setReligionId(religionCategoryData.ResultReligion.get(i).ReligionId);
                            religions.add(religionmodel);
                        }

                        CastCategory_Model castCategory_model2 = null;
                        for (int i = 0; i < religionCategoryData.ResultCastCategory.size(); i++) {
                            castCategory_model2 = new CastCategory_Model();
                            castCategory_model2.setCastCategory(religionCategoryData.ResultCastCategory.get(i).CastCategory);
                            castCategory_model2.setCastCategoryId(religionCategoryData.ResultCastCategory.get(i).CastCategoryId);
                            castCategories.add(castCategory_model2);
                        }
                    }
                }
                // New adapter objects are set on each load, so the spinners read the lists just
                // rebuilt above.
                religionSpinner.setAdapter(new ReligionSpinnerAdapter());
                categorySpinner.setAdapter(new CategorySpinnerAdapter());

                // Matches the stored religion by name against every row, ignoring case; if several
                // rows match, the last one wins. The spinner is disabled whenever the profile has
                // a religion, matched or not.
                if (!teacherProfile.getReligion().equals("")) {

                    for (int i = 0; i < religions.size(); i++) {
                        if (religions.get(i).getReligion().equalsIgnoreCase(teacherProfile.getReligion())) {
                            religionSpinner.setSelection(i);
                        }
                    }


                    religionSpinner.setEnabled(false);

                }

                // Same matching and locking for the cast category: case-insensitive name match,
                // last match wins, and the spinner is disabled whenever a category is stored.
                if (!teacherProfile.getCastCategory().equals("")) {
                    for (int i = 0; i < castCategories.size(); i++) {
                        if (castCategories.get(i).getCastCategory().equalsIgnoreCase(teacherProfile.getCastCategory())) {
                            categorySpinner.setSelection(i);
                        }
                    }
                    categorySpinner.setEnabled(false);

                }
            } catch (Exception err) {
                err.printStackTrace();

            }

            dataLoaded=true;
        }
    }
    /**
     * Builds rows straight from castCategories, so the list must be complete before setAdapter, as
     * ReligionCategoryLoadTask ensures. getItem returns the position, not the model. BaseAdapter's
     * default getDropDownView calls getView, so drop-down rows look the same and also carry the id
     * tag that onItemSelected reads.
     */
    public class CategorySpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public CategorySpinnerAdapter() {
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return castCategories.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item_spin row is inflated on every call without reusing convertView, and the
            // null parent means the row's own root layout parameters are not applied.
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(castCategories.get(position).getCastCategory());
            text.setTag(castCategories.get(position).getCastCategoryId());
            text.setTypeface(FontManager.getTypeface());
            return vi;
        }
    }
    /**
     * Same row building as CategorySpinnerAdapter, with the religion name as the text and the
     * ReligionId as the tag that onItemSelected reads.
     */
    public class ReligionSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public ReligionSpinnerAdapter() {
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return religions.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(religions.get(position).getReligion());
            text.setTag(religions.get(position).getReligionId());
            text.setTypeface(FontManager.getTypeface());
            return vi;
        }
    }
    /**
     * Loads the profile held by syncDatabase and copies it into the form; a null profile leaves
     * the form untouched. A stored non-empty value usually disables its field, so such values can
     * only be filled once from this screen, while empty ones stay editable. The whole body sits in
     * one try, so an exception at any step, such as a null getter result, skips every later step.
     */
    public void populateFields() {
        try {

            teacherProfile = syncDatabase.getTeacherProfile();

            if(teacherProfile!=null) {

                firstNameInput.setText(teacherProfile.getFirstName());
                // Middle name is set and locked only when it is non-blank after trimming;
                // otherwise the input is left as it was.
                if(!teacherProfile.getMiddleName().toString().trim().equalsIgnoreCase("")) {
                    middleNameInput.setText(teacherProfile.getMiddleName());
                    middleNameInput.setEnabled(false);
                }
                lastNameInput.setText(teacherProfile.getLastName());

                employeeIdText.setText(teacherProfile.getEmployeeID());
                // Stored dates use yyyy-MM-dd and are shown as dd-MM-yyyy, so a stored value with
                // month 07 and day 04 displays as 04-07-YYYY. Locale.US keeps the digits ASCII
                // whatever the device locale.
                SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat outputFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                if(teacherProfile.getDOB().length()>0) {
                    // A DOB equal to the fixed literal here, once slashes become dashes, is
                    // skipped and the field stays empty and editable; any other parseable DOB is
                    // shown and locked.
                    if (!teacherProfile.getDOB().replace("/", "-").equalsIgnoreCase("1900-01-01")) {
                        try {
                            Date oneWayTripDate = inputFormatter.parse(teacherProfile.getDOB());
                            dobInput.setText(outputFormatter.format(oneWayTripDate));
                            dobInput.setEnabled(false);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }

                    }
                }
                // The anniversary date gets the same comparison and conversion but is never
                // locked, and it has no length check, so an empty value reaches parse, throws, and
                // is only logged.
                if(!teacherProfile.getAnniversaryDate().replace("/", "-").equalsIgnoreCase("1900-01-01")) {
                    try{
                        Date oneWayTripDate = inputFormatter.parse(teacherProfile.getAnniversaryDate());
                        anniversaryInput.setText(outputFormatter.format(oneWayTripDate));
                    }
                    catch(Exception err) {
                        err.printStackTrace();
                    }
                }
                if (teacherProfile.getEmailId().toString().trim().length()>0) {
                    emailInput.setText(teacherProfile.getEmailId());
                }
                mobileInput.setText(teacherProfile.getContactNumber());
                otherContactInput.setText(teacherProfile.getTeacherOrtherContact());

                if(!teacherProfile.getPercentage().equals("")) {
                    percentageText.setText(teacherProfile.getPercentage());
                }else     percentageText.setText("");
                uanInput.setText(teacherProfile.getUANNumber());
                designationInput.setText(teacherProfile.getDesignation());

                // A stored cast is shown and locked, which also stops the cast autocomplete from
                // offering suggestions for edits.
                if (teacherProfile.getCast().toString().trim().length()>0) {
                    castAutoComplete.setText(teacherProfile.getCast());
                    castAutoComplete.setEnabled(false);
                }

                // Height receives the ### mask before its text is set; weight gets no mask here.
                heightInput.setMask( "###" );
                if(!teacherProfile.getHeight().equalsIgnoreCase(""))
                {
                    heightInput.setText(teacherProfile.getHeight());
                }
                if(!teacherProfile.getWeight().equals("")) {
                    weightInput.setText(teacherProfile.getWeight());
                }
                if(!teacherProfile.getAddress1().equalsIgnoreCase("")) {
                    address1Input.setText(teacherProfile.getAddress1());
                }else address1Input.setText("");

                if(!teacherProfile.getAddress2().equalsIgnoreCase("")) {
                    address2Input.setText(teacherProfile.getAddress2());
                }else     address2Input.setText("");
                if(!teacherProfile.getLandmark().equalsIgnoreCase("")) {
                    landmarkInput.setText(teacherProfile.getLandmark());
                }else     landmarkInput.setText("");

                cityAutoComplete.setText(teacherProfile.getCity());
                pincodeAutoComplete.setText(teacherProfile.getPincode());
                stateInput.setText(teacherProfile.getState());
                countryInput.setText(teacherProfile.getCountry());
                hostelInput.setText(teacherProfile.getHostel());

                // Bank name, account number, name in bank, Aadhar, PAN and PF account each follow
                // one rule: a stored value is shown and locked, an empty one is cleared and left
                // editable. UAN, set above, is never locked.
                if(!teacherProfile.getBankName().equalsIgnoreCase("")) {
                    bankNameInput.setText(teacherProfile.getBankName());
                    bankNameInput.setEnabled(false);
                }else {
                    bankNameInput.setEnabled(true);
                    bankNameInput.setText("");
                }
                if(!teacherProfile.getBankAccountNumber().equalsIgnoreCase("")) {
                    accountNumberInput.setText(teacherProfile.getBankAccountNumber());
                    accountNumberInput.setEnabled(false);
                }else {
                    accountNumberInput.setText("");
                    accountNumberInput.setEnabled(true);
                }
                if(!teacherProfile.getNameInBank().equalsIgnoreCase("")) {
                    nameInBankInput.setText(teacherProfile.getNameInBank());
                    nameInBankInput.setEnabled(false);
                }else {
                    nameInBankInput.setText("");
                    nameInBankInput.setEnabled(true);
                }
                if(!teacherProfile.getAdharCardNumber().equalsIgnoreCase("")) {
                    aadharInput.setText(teacherProfile.getAdharCardNumber());
                    aadharInput.setEnabled(false);
                }else {
                    aadharInput.setText("");
                    aadharInput.setEnabled(true);
                }
                if(!teacherProfile.getPanCardNumber().equalsIgnoreCase("")) {
                    panInput.setText(teacherProfile.getPanCardNumber());
                    panInput.setEnabled(false);
                }else {
                    panInput.setText("");
                    panInput.setEnabled(true);
                }
                if(!teacherProfile.getPFAccountNumber().equalsIgnoreCase("")) {
                    pfAccountInput.setText(teacherProfile.getPFAccountNumber());
                    pfAccountInput.setEnabled(false);
                }else {
                    pfAccountInput.setText("");
                    pfAccountInput.setEnabled(true);
                }

                houseClubText.setText(teacherProfile.getHouseClubName());
                serviceTypeText.setText(teacherProfile.getServiceType());
                serviceCategoryText.setText(teacherProfile.getServiceCategory());
                shiftText.setText(teacherProfile.getShift());


                /************************************************
                 Subject Model
                 **********************************************/
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("M/d/yy hh:mm a");
                builder.create();
                Gson gson = builder.create();
                // The stored subject list is a JSON array string parsed with a TypeToken so Gson
                // builds lstSubjects objects rather than maps. Names are joined with commas and no
                // spaces, so Math and Art give Math,Art. This replaces the subjects field that
                // showOptionsDialog lists; if the stored string is null or empty, fromJson returns
                // null and the size call throws into the outer catch.
                Type subjectType = new TypeToken<ArrayList<TeacherProfile.lstSubjects>>() {
                }.getType();
                subjects = gson.fromJson(teacherProfile.getStlstSubjects(), subjectType);

                String subjectJoined="";
                for (int i = 0; i <subjects.size(); i++) {

                    if(i==0){
                        subjectJoined=subjects.get(i).SubjectName;
                    }else{
                        subjectJoined=subjectJoined+","+subjects.get(i).SubjectName;
                    }
                }
                subjectsText.setText(""+subjectJoined);
                // Stages go through the same parse and comma join, replacing the stages field used
                // by onStagesClick and showOptionsDialog.
                Type stageType = new TypeToken<ArrayList<TeacherProfile.lstStages>>() {
                }.getType();
                stages = gson.fromJson(teacherProfile.getStlstStages(), stageType);

                String stageJoined="";
                for (int i = 0; i <stages.size(); i++) {

                    if(i==0){
                        stageJoined=stages.get(i).StageName;
                    }else{
                        stageJoined=stageJoined+","+stages.get(i).StageName;
                    }
                }
                stagesText.setText(""+stageJoined);
                // The stored salutation is found with indexOf, so it must equal an
                // R.array.salutation entry exactly, case included. The spinner is locked whenever
                // a salutation is stored, even if none matched.
                List<String> salutationValues = Arrays.asList(getResources().getStringArray(R.array.salutation));
                ArrayAdapter<String> adapterA = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, salutationValues);
                adapterA.setDropDownViewResource(R.layout.listitem_spinner);

                salutationSpinner.setAdapter(adapterA);
                if (!teacherProfile.getSalutation().equals("")) {

                    int spinnerPos = salutationValues.indexOf(teacherProfile.getSalutation());
                    if (spinnerPos >= 0) {
                        salutationSpinner.setSelection(spinnerPos);
                    }

                    salutationSpinner.setEnabled(false);

                }else salutationSpinner.setSelection(0);

                // Marital status matches ignoring case, the last match winning, and is never
                // locked here.
                List<String> maritalValues = Arrays.asList(getResources().getStringArray(R.array.maritalstatus));
                ArrayAdapter<String> adapterTypeA = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, maritalValues);
                adapterTypeA.setDropDownViewResource(R.layout.listitem_spinner);

                maritalStatusSpinner.setAdapter(adapterTypeA);
                if (!teacherProfile.getMaritalStatus().equals("")) {
                    if(teacherProfile.getMaritalStatus().length()>0){
                        for(int a=0;a<maritalValues.size();a++){
                            if(maritalValues.get(a).equalsIgnoreCase(teacherProfile.getMaritalStatus())){
                                maritalStatusSpinner.setSelection(a);
                            }
                        }

                    }

                }else maritalStatusSpinner.setSelection(0);
                // Gender matches ignoring case and locks the spinner only on a match; with no
                // stored gender the prompt is selected and the spinner stays editable.
                List<String> genderValues = Arrays.asList(getResources().getStringArray(R.array.genders));
                ArrayAdapter<String> adapterB = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, genderValues);
                adapterB.setDropDownViewResource(R.layout.listitem_spinner);

                genderSpinner.setAdapter(adapterB);
                if (!teacherProfile.getGender().equals("")) {
                    if(teacherProfile.getGender().length()>0){
                        for(int a=0;a<genderValues.size();a++){
                            if(genderValues.get(a).equalsIgnoreCase(teacherProfile.getGender())){
                                genderSpinner.setSelection(a);
                                genderSpinner.setEnabled(false);
                            }
                        }

                    }

                }else {
                    genderSpinner.setSelection(0);
                    genderSpinner.setEnabled(true);

                }

                if (!teacherProfile.getGender().equals("")) {
                    int genderPos = genderValues.indexOf(teacherProfile.getGender());
                    if (genderPos >= 0) {
                        bloodGroupSpinner.setSelection(genderPos);
                    }
                }
                // Blood group uses an exact indexOf match; a found value is selected and locked.
                // Through the second check below, a stored value missing from R.array.bloodGroups
                // still disables the spinner while the prompt stays selected.
                List<String> bloodGroupValues = Arrays.asList(getResources().getStringArray(R.array.bloodGroups));
                ArrayAdapter<String> adapterA_BGruop = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, bloodGroupValues);
                adapterA_BGruop.setDropDownViewResource(R.layout.listitem_spinner);

                bloodGroupSpinner.setAdapter(adapterA_BGruop);

                if (!teacherProfile.getBloodGroup().equals("")) {
                    if(teacherProfile.getBloodGroup().length()>0){
                        int bloodgroupPos = bloodGroupValues.indexOf(teacherProfile.getBloodGroup());
                        if (bloodgroupPos >= 0) {
                            Log.w("Gender", "" + bloodgroupPos);
                            bloodGroupSpinner.setSelection(bloodgroupPos);
                            bloodGroupSpinner.setEnabled(false);

                        }

                    }
                }else {
                    bloodGroupSpinner.setSelection(0);
                    bloodGroupSpinner.setEnabled(true);
                }
                if (!teacherProfile.getBloodGroup().equals("")) {
                    bloodGroupSpinner.setEnabled(false);
                    int bloodPos = bloodGroupValues.indexOf(teacherProfile.getBloodGroup());
                    if (bloodPos >= 0) {
                        bloodGroupSpinner.setSelection(bloodPos);
                    }
                }




                // The stored disabilities are a comma-separated string, and blank or nil means
                // none. The display turns each comma into a comma and space, so A,B shows as A, B.
                // Pieces are split from the trimmed string but not trimmed themselves, so A, B
                // yields A and a B with a leading space.
                if (!teacherProfile.getDivyang().equalsIgnoreCase("")&&!teacherProfile.getDivyang().equalsIgnoreCase("nil")&&teacherProfile.getDivyang().length()!=0) {
                    List<String> selectedDivylist = Arrays.asList(teacherProfile.getDivyang().toString().trim().split(","));
                    disabilitiesText.setText(""+teacherProfile.getDivyang().toString().trim().replace(",",", "));
                    for(int i=0;i<selectedDivylist.size();i++){
                        if(!disabilities.contains(selectedDivylist.get(i))) {
                            disabilities.add(selectedDivylist.get(i));
                        }
                    }
                }

                // The food spinner is built from R.array.foods, but the selected index is looked
                // up in the local list below, so that array must hold the same four items in the
                // same order.
                List<String> foodValues = Arrays.asList(getResources().getStringArray(R.array.foods));
                ArrayAdapter<String> adapterA_FOOD = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, foodValues);
                adapterA_FOOD.setDropDownViewResource(R.layout.listitem_spinner);

                foodSpinner.setAdapter(adapterA_FOOD);
                // This local list shadows the hostel field, so the field keeps its earlier value;
                // it only serves the food index lookup.
                List<String> hostel = new ArrayList<>();
                hostel.add("Select");
                hostel.add("Jain");
                hostel.add("Veg");
                hostel.add("NonVeg");
                if (!teacherProfile.getFood().equals("")) {

                    int spinnerPosD = hostel.indexOf(teacherProfile.getFood());
                    if (spinnerPosD >= 0) {
                        foodSpinner.setSelection(spinnerPosD);
                    }
                    // food keeps the stored value with every dash removed, so Non-Veg becomes
                    // NonVeg, while the spinner index above uses the unmodified value.
                    food = teacherProfile.getFood().replace("-", "");
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    /**
     * Section headers get the bold face and every other label the regular one; each view named
     * here must already be bound, since a null one throws before the rest are styled.
     */
    public void applyTypefaces() {
        firstNameLabel.setTypeface(FontManager.getTypeface());
        middleNameLabel.setTypeface(FontManager.getTypeface());
        lastNameLabel.setTypeface(FontManager.getTypeface());


        sectionLabelOne.setTypeface(FontManager.getBoldTypeface());
        sectionLabelTwo.setTypeface(FontManager.getBoldTypeface());
        sectionLabelThree.setTypeface(FontManager.getBoldTypeface());
        sectionLabelFour.setTypeface(FontManager.getBoldTypeface());

        subjectsText.setTypeface(FontManager.getTypeface());
        stagesText.setTypeface(FontManager.getTypeface());
        hostelLabel.setTypeface(FontManager.getTypeface());
        otherContactLabel.setTypeface(FontManager.getTypeface());
        phoneLabel.setTypeface(FontManager.getTypeface());
        stateLabel.setTypeface(FontManager.getTypeface());
        bloodGroupLabel.setTypeface(FontManager.getTypeface());
        aadharLabel.setTypeface(FontManager.getTypeface());
        panLabel.setTypeface(FontManager.getTypeface());
        uanLabel.setTypeface(FontManager.getTypeface());
        stageLabel.setTypeface(FontManager.getTypeface());
        pfAccountLabel.setTypeface(FontManager.getTypeface());
        nameInBankLabel.setTypeface(FontManager.getTypeface());
        weightLabel.setTypeface(FontManager.getTypeface());
        castLabel.setTypeface(FontManager.getTypeface());
        heightLabel.setTypeface(FontManager.getTypeface());
        foodLabel.setTypeface(FontManager.getTypeface());
        maritalLabel.setTypeface(FontManager.getTypeface());
        cityLabel.setTypeface(FontManager.getTypeface());
        pincodeLabel.setTypeface(FontManager.getTypeface());
        countryLabel.setTypeface(FontManager.getTypeface());
        serviceLabel.setTypeface(FontManager.getTypeface());
        shiftLabel.setTypeface(FontManager.getTypeface());
        serviceCategoryLabel.setTypeface(FontManager.getTypeface());
        accountLabel.setTypeface(FontManager.getTypeface());
        bankNameLabel.setTypeface(FontManager.getTypeface());
        address1Label.setTypeface(FontManager.getTypeface());
        address2Label.setTypeface(FontManager.getTypeface());
        landmarkLabel.setTypeface(FontManager.getTypeface());
        designationLabel.setTypeface(FontManager.getTypeface());
        dobLabel.setTypeface(FontManager.getTypeface());
        salutationLabel.setTypeface(FontManager.getTypeface());
        anniversaryLabel.setTypeface(FontManager.getTypeface());
        employeeIdLabel.setTypeface(FontManager.getTypeface());
        houseClubLabel.setTypeface(FontManager.getTypeface());
        emailLabel.setTypeface(FontManager.getTypeface());
        religionLabel.setTypeface(FontManager.getTypeface());
        subjectLabel.setTypeface(FontManager.getTypeface());
        genderLabel.setTypeface(FontManager.getTypeface());
        disabilitiesLabel.setTypeface(FontManager.getTypeface());
        categoryLabel.setTypeface(FontManager.getTypeface());
        percentageLabel.setTypeface(FontManager.getTypeface());

    }
    /**
     * Besides wiring the three autocompletes, it sets the page title and disables employee id,
     * state and country, so those cannot be edited here. Each adapter is set before its click
     * listener is built, because the listener receives the adapter read back through getAdapter
     * and cast to its concrete type. City and cast need two typed characters before filtering;
     * pincode keeps the widget's default threshold.
     */
    public void setupAutoCompletes() {
        pageTitleText.setText(getString(R.string.menu_profile));

        employeeIdText.setEnabled(false);
        stateInput.setEnabled(false);
        countryInput.setEnabled(false);
        foodSpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        pincodeAutoComplete.setAdapter(new PincodeAutoCompleteAdapter(getActivity()));
        // Each progress bar is tinted with colorPrimary using SRC_IN and then handed to its field
        // through setLoadingIndicator.
        pincodeProgress.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pincodeAutoComplete.setLoadingIndicator(pincodeProgress);
        pincodeAutoComplete.setOnItemClickListener(new PincodeItemClickListener3(this,(PincodeAutoCompleteAdapter)pincodeAutoComplete.getAdapter() ));
        cityAutoComplete.setThreshold(2);
        cityAutoComplete.setAdapter(new CityAutoCompleteAdapter(getActivity()));
        cityProgress.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        cityAutoComplete.setLoadingIndicator(cityProgress);
        cityAutoComplete.setOnItemClickListener(new CityItemClickListener3(this,(CityAutoCompleteAdapter)cityAutoComplete.getAdapter() ));
        castAutoComplete.setThreshold(2);
        castAutoComplete.setAdapter(new CastAutoCompleteAdapter(getActivity()));
        castProgress.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        castAutoComplete.setLoadingIndicator(castProgress);
        castAutoComplete.setOnItemClickListener(new CastItemClickListener(this,(CastAutoCompleteAdapter)castAutoComplete.getAdapter() ));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, as onCreateView requires. The pan mode set
        // next applies to the activity's window, so it stays in effect for other screens shown in
        // the same activity.
        rootView = inflater.inflate(R.layout.fragment_edit_teacher_profile, container, false);

        /**
         * Pan the window when the keyboard opens
         */
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Both are set here and used later. analytics is needed by every background task, and
        // activityContext by the dialogs and spinner adapters.
        analytics = FirebaseAnalytics.getInstance(getContext());
        activityContext = getActivity();

        return rootView;
    }
    /**
     * Left empty, so the last chosen value stays in its field when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
    /**
     * Sends the snapshot taken by submitProfile. The values travel twice: formatted into
     * teacherProfileSaveParams, and as the parallel fieldNames and fieldValues lists, where index
     * i of one names the value at index i of the other.
     */
    class SaveProfileTask extends AsyncTask<String, String, String> {
        final EditTeacherProfileFragment owner = EditTeacherProfileFragment.this;
        @Override
        protected String doInBackground(String... strings) {

            // A gender still equal to the prompt text Select is sent as an empty string.
            if(gender.equalsIgnoreCase("Select")){
                gender="";
            }
            ArrayList<String> fieldNames = new ArrayList<>();
            ArrayList<String> fieldValues = new ArrayList<>();
            // Every name is added directly before its value; keeping that order is what pairs the
            // two lists by index for uploadMultipart.
            fieldNames.add("BoardId");
            fieldValues.add(sessionPrefs.getBoardId());
            fieldNames.add("TeacherId");
            fieldValues.add(sessionPrefs.getTeacherId());
            fieldNames.add("FirstName");
            fieldValues.add(firstName);
            fieldNames.add("MiddleName");
            fieldValues.add(middleName);
            fieldNames.add("LastName");
            fieldValues.add(lastName);
            fieldNames.add("Gender");
            fieldValues.add(gender);
            fieldNames.add("DOB");
            // A non-empty DOB that does not parse as dd-MM-yyyy is converted from dd/MM/yyyy by
            // AppUtils.reformatDate; an empty DOB is sent empty.
            if (!dob.equals("")) {
                if (!AppUtils.isValidDate("dd-MM-yyyy", dob)) {
                    dob = AppUtils.reformatDate("dd/MM/yyyy", "dd-MM-yyyy", dob);
                }
            }
            fieldValues.add(dob);
            fieldNames.add("BloodGroup");
            try {
                // URLEncoder turns characters such as + into escapes, so A+ is sent as A%2B, and
                // the encoded text is also kept in extraValue for the format call below. Every
                // Java platform must support UTF-8, so the catch is not expected to run.
                fieldValues.add(extraValue = URLEncoder.encode(bloodGroup, "UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            fieldNames.add("Address1");
            fieldValues.add(address1);
            fieldNames.add("Address2");
            fieldValues.add(address2);
            fieldNames.add("Landmark");
            fieldValues.add(landmark);
            fieldNames.add("OtherContactNumber");
            fieldValues.add(otherContactNumber);
            fieldNames.add("City");
            fieldValues.add(city);
            fieldNames.add("State");
            fieldValues.add(state);
            fieldNames.add("Pincode");
            fieldValues.add(pincode);
            fieldNames.add("EmailId");
            fieldValues.add(emailId);
            fieldNames.add("ReligionId");
            fieldValues.add(religionId);
            fieldNames.add("AdharCardNumber");
            fieldValues.add(aadharNumber);
            fieldNames.add("PanCardNumber");
            fieldValues.add(panNumber);
            fieldNames.add("BankAccountNumber");
            fieldValues.add(bankAccountNumber);
            fieldNames.add("UANNumber");
            fieldValues.add(uanNumber);
            fieldNames.add("BankName");
            fieldValues.add(bankName);
            fieldNames.add("NameInBank");
            fieldValues.add(nameInBank);
            fieldNames.add("Cast");
            fieldValues.add(cast);
            fieldNames.add("Salutation");
            fieldValues.add(salutation);
            fieldNames.add("MaritalStatus");
            fieldValues.add(maritalStatus);
            fieldNames.add("Height");
            fieldValues.add(height);
            fieldNames.add("Weight");
            fieldValues.add(weight);
            fieldNames.add("CastCategoryId");
            fieldValues.add(castCategoryId);
            fieldNames.add("PFAccountNumber");
            fieldValues.add(pfAccountNumber);
            fieldNames.add("Hostel");
            fieldValues.add(hostel);
            fieldNames.add("Food");
            fieldValues.add(food);
            fieldNames.add("AnniversaryDate");
            // The anniversary date gets the same check and conversion as the DOB before its value
            // is added.
            if (!anniversaryDate.equals("")) {
                if (!AppUtils.isValidDate("dd-MM-yyyy", anniversaryDate)) {
                    anniversaryDate = AppUtils.reformatDate("dd/MM/yyyy", "dd-MM-yyyy", anniversaryDate);
                }
            }
            fieldValues.add(anniversaryDate);
            fieldNames.add("Country");
            fieldValues.add(country);
            fieldNames.add("GUId");
            // GUId carries downloadManager.md5 of the session's user GUID; the same digest is
            // computed again for the format call below.
            fieldValues.add(downloadManager.md5(sessionPrefs.getUserGuid()));

            Bundle bundle = new Bundle();
            bundle.putString("screenId", EditTeacherProfileFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherProfilePageUrl);
            analytics.logEvent("Edit_Teacher_Profile", bundle);
            // The same values are also formatted into teacherProfileSaveParams. The argument order
            // here must match that format string's placeholders one for one. extraValue holds the
            // encoded blood group that the field lists carry.
            return downloadManager.uploadMultipart(TeacherAppConfig.teacherProfilePageUrl,
                    String.format(TeacherAppConfig.teacherProfileSaveParams, sessionPrefs.getBoardId(),
                            sessionPrefs.getTeacherId(), firstName, middleName, lastName, gender, dob, extraValue, address1, address2,
                            landmark, otherContactNumber, city, state, pincode, emailId, religionId, aadharNumber, panNumber,
                            bankAccountNumber, uanNumber, bankName, nameInBank, cast, salutation, maritalStatus, height, weight,
                            castCategoryId, pfAccountNumber, hostel, food, anniversaryDate, country,
                            downloadManager.md5(sessionPrefs.getUserGuid())), new String[0], fieldNames, fieldValues);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread inside execute(); while paused, the button and loader are left
            // as they are.
            if(isAttached){
            submitButton.startAnimation();
            loaderView.setVisibility(View.VISIBLE);
            }


            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {

                loaderView.setVisibility(View.GONE);
                if (response != null) {

                    JSONObject jsonObject = new JSONObject(response);
                    ToastHelper.show("" + jsonObject.getString("Message"));
                    if (jsonObject.getBoolean("Success")) {
                        submitButton.doneLoadingAnimation(primaryColorValue,
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.ic_done_white));
                        // The no-argument Handler binds to the looper of the thread running
                        // onPostExecute, which is the UI thread, so the runnable runs there one
                        // second later.
                        new Handler().postDelayed(new ShowMainFragmentRunnable(this),
                                1000L);
                    } else submitButton.revertAnimation();
                }
            } catch (Exception err) {
                err.printStackTrace();
                submitButton.revertAnimation();
                ToastHelper.show("Unable to save profile. Please try again.");
            }
        }
    }

}
