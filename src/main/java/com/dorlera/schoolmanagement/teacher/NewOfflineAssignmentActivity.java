/*
 * Edits one assignment that was queued on the device, then either sends it to the server or writes
 * it back to the local queue. onCreate copies the record out of the intent extras and fills the
 * form. It then loads classes from the network or from the database, and selection cascades from
 * class to section to subject: each level rebuilds the next spinner and preselects the stored id.
 * submitAssignment validates the form and checks the record's sync status. Online, it sets that
 * status to "1" and runs UpdateAssignmentTask or CreateAssignmentTask; offline, it inserts the
 * record into the database. The task results either delete the local record or set its status back
 * to "0", through settleSyncStatus if the screen is no longer active.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ChosenVideo;
import com.kbeanie.imagechooser.api.ChosenVideos;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself receives the image chooser callbacks and the selection events of all three
 * spinners; onItemSelected tells the spinners apart by the parent view id.
 */
public class NewOfflineAssignmentActivity extends BaseActivity implements ImageChooserListener, AdapterView.OnItemSelectedListener {
    Button attachButton, submitButton;
    RelativeLayout givenDateLayout, submissionDateLayout;
    Spinner classSpinner, subjectSpinner, sectionSpinner;
    /**
     * imageChooser stays null until onActivityResult needs it; it is then built with the result's
     * request code and reinitialized with imageFilePath before the result is submitted.
     */
    ImageChooserManager imageChooser; int pendingRequest; private ImageResizer fileHelper;
    TextView headerTitle, labelClass, labelSubject, labelSection, labelAssignment, labelDates, offlineLabel,
            labelAttachment, submissionDateText, givenDateText, labelList;
    /**
     * attachmentPaths never holds more than one path, because every place that fills it clears it
     * first. It exists only to feed AttachmentAdapter2 for the grid.
     */
    String blank = "", givenDateValue = "", submissionDateValue = ""; ArrayList<String> attachmentPaths = new ArrayList<>();
    CircularProgressButton progressButton;
    LinearLayout retryLayout;
    /**
     * classDivisionId and subjectId start from the extras and are overwritten by spinner
     * selections. An empty value means nothing has been chosen, which validateForm rejects.
     * assignmentText is re-read from the input on each submit.
     */
    String classDivisionId = "", subjectId = "", assignmentText = "";
    ArrayList<ClassDevision> classDivisions = new ArrayList<>();
    ArrayList<SubjectM> subjects = new ArrayList<>();
    EditText assignmentInput; ImageView busyOverlay, attachmentIcon;
    /**
     * attachmentPath is the single file sent with the request, and "" means no file. The upload
     * tasks then pass an empty file array instead of one path.
     */
    Calendar givenDate, submissionDate; String imageFilePath; String attachmentPath; String assignmentType = "";
    /**
     * recordIds, together with the board id and teacher id, identifies the local queued row. Every
     * status read, status update, insert and delete in this class uses it.
     */
    String recordIds = "", assignmentId = "", originalText = "";
    String subjectName = "", stageName = "", className = "", sectionName = ""; Bundle extras = null;
    private FirebaseAnalytics analytics; GridView attachmentGrid;
    /**
     * deleteImageFlag is sent as IsImagePDFDelete by UpdateAssignmentTask and is stored with the
     * offline insert.
     */
    String deleteImageFlag = "No"; ListView assignmentList; String stageClassId = ""; String boardStageId = ""; String attachmentUrl = "";
    /**
     * attachmentSet is set to true only when populateViews finds the stored attachment file on
     * disk.
     */
    boolean attachmentSet = false; private DatePickerDialog.OnDateSetListener givenDateListener = new NewOfflineAssignmentDateSetListener(this);
    private DatePickerDialog.OnDateSetListener submissionDateListener = new NewOfflineAssignmentSimpleDateSetListener(this); ArrayList<ClassDevision> classDivisionList = new ArrayList<>();
    ArrayList<ClassDevision> sectionList = new ArrayList<>(); SpinKitView loader; String selectedSubjectName = "";
    /**
     * isActive is true from onResume until onStop. Every loader except AssignmentListLoader checks
     * it before touching views, and the upload tasks use it to choose between full UI handling and
     * settleSyncStatus.
     */
    String selectedClassName = "", selectedSectionName = "", selectedClassId = ""; Boolean isActive = true;
    /**
     * networkReceiver is registered for the local "networkChangeNew" broadcast in onCreate and
     * unregistered in onDestroy, so it only lives as long as the activity.
     */
    private BroadcastReceiver networkReceiver = new OfflineAssignmentNetworkReceiver(this);

    /**
     * Titles and buttons get the primary typeface; labels and the text input get the secondary
     * one.
     */
    private void applyTypefaces() {
        headerTitle.setTypeface(fontUtility.getPrimaryTypeface());
        attachButton.setTypeface(fontUtility.getPrimaryTypeface());
        submitButton.setTypeface(fontUtility.getPrimaryTypeface());
        labelClass.setTypeface(fontUtility.getSecondaryTypeface());
        labelSubject.setTypeface(fontUtility.getSecondaryTypeface());
        labelSection.setTypeface(fontUtility.getSecondaryTypeface());
        assignmentInput.setTypeface(fontUtility.getSecondaryTypeface());
        progressButton.setTypeface(fontUtility.getPrimaryTypeface());
        labelAssignment.setTypeface(fontUtility.getSecondaryTypeface());
        labelDates.setTypeface(fontUtility.getSecondaryTypeface());
        labelAttachment.setTypeface(fontUtility.getSecondaryTypeface());
        offlineLabel.setTypeface(fontUtility.getSecondaryTypeface());
        labelList.setTypeface(fontUtility.getSecondaryTypeface());
    }


    /**
     * Method to populate views
     */
    private void populateViews() {
        headerTitle.setText(getString(R.string.editAssignment));
        assignmentInput.setText(originalText+"");
        givenDateText.setText(givenDateValue);
        submissionDateText.setText(submissionDateValue);
        // Both calendars start at the current time rather than at the stored date strings. The
        // date pickers therefore open on today, and the submission picker's minimum date is based
        // on givenDate.
        givenDate = Calendar.getInstance();
        submissionDate = Calendar.getInstance();
        this.attachmentGrid.setOnItemClickListener(
                new NewOfflineAssignmentItemClickListener(this));
        // attachmentUrl is treated as a local file path. If the file exists, it becomes the only
        // attachment and is shown in the grid. If it is missing, only a debug line is logged and
        // attachmentPath keeps the blank value that onCreate set.
        if(!attachmentUrl.equalsIgnoreCase("")){ try { String path = Environment.getExternalStorageDirectory().toString();
                File destination = new File(path + "/Teacher/Gallery"); File myFile = new File(attachmentUrl + "");
                if (myFile.exists()) { attachmentPath = attachmentUrl + ""; attachmentPaths.clear();
                    attachmentPaths.add(myFile.getAbsolutePath());
                    if (attachmentPaths.size() > 0){ attachmentSet = true;
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));}}
                else {AppLogger.logDebug("not found", "not found");}} catch (Exception e) {e.printStackTrace();}}

    }

    /**
     * Resizes the picked image through fileHelper, then measures the result in whole megabytes
     * using integer division. For example, 2,000,000 bytes gives 1953 KB and then 1 MB, which is
     * accepted. 2,200,000 bytes gives 2148 KB and then 2 MB, which is rejected. Anything up to
     * 2,097,151 bytes passes.
     */
    public void attachFile(String imagePath){ try{ String path = fileHelper.resizeImage(imagePath);
            long filesize = (new File(path).length())/1024; long filesizereal = (new File(path).length());
            long sizeInKb = filesizereal/1024; long sizeInMb = sizeInKb / 1024; AppLogger.logDebug("Assi", " mb " + sizeInMb + " kb " + filesize);
            if (sizeInMb < 2) {attachmentPath = path; attachmentPaths.clear(); attachmentPaths.add(attachmentPath);
                if (attachmentPaths.size() > 0){attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths)); }}
            else {dialogUtility.showMessage("Please select Max 2 MB Size of File"); attachmentPath = ""; attachmentPaths.clear();
                attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));}} catch (Exception e) {e.printStackTrace();}}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // wasInBackground is cleared for every result, including cancelled ones.
        AppLogger.logDebug(getClass().getName(), requestCode+""); TeacherAppConfig.wasInBackground = false; super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the chooser. It parses the returned data and answers through
        // onImageChosen or onError. Any exception is printed, and the form is left as it was.
        if (resultCode == RESULT_OK) {
            try { if (imageChooser == null) {imageChooser = new ImageChooserManager(this, requestCode, true); imageChooser.setImageChooserListener(this);
                imageChooser.reinitialize(imageFilePath); } imageChooser.submit(requestCode, data); } catch (Exception e) {e.printStackTrace();}}}

@Override public void onBackPressed() {finish(); super.onBackPressed();}

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this); setContentView(R.layout.activity_edit_assignment); try { applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar)); }catch(Exception e){e.printStackTrace();}
        extras = getIntent().getExtras();
        attachButton.setBackgroundColor(primaryColorValue);submitButton.setBackgroundColor(primaryColorValue);applyButtonBackground(progressButton);
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        // attachmentPath is reset to blank here, before populateViews may replace it with the
        // stored attachment file.
        loader.setVisibility(View.GONE); attachmentPath = blank; assignmentId = extras.getString("AssignmentId");
        originalText = extras.getString("Assignment"); recordIds = extras.getString("ids");
        assignmentType = extras.getString("Type");
        SimpleDateFormat finalFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US); SimpleDateFormat finalFormat1 = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US); try{givenDateValue = extras.getString("GivenDate");
            submissionDateValue = extras.getString("SubmissionDate"); givenDateText.setText(givenDateValue);
            submissionDateText.setText(submissionDateValue); }
        catch (Exception e){e.printStackTrace();}
        subjectName = extras.getString("SubjectName");
        stageName = extras.getString("StageName");
        className = extras.getString("ClassName");
        sectionName = extras.getString("SectionName");
        subjectId = extras.getString("SubjectId");
        stageClassId = extras.getString("StageClassId");
        classDivisionId = extras.getString("ClassDivisionId");
        boardStageId = extras.getString("BoardStageId");
        attachmentUrl = extras.getString("AttachmentUrl");
        fileHelper = new ImageResizer(this); applyTypefaces(); populateViews(); setupLabels();
        // The receiver listens on LocalBroadcastManager, so only broadcasts sent inside this app
        // with the action "networkChangeNew" reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));
        classSpinner.setOnItemSelectedListener(this); sectionSpinner.setOnItemSelectedListener(this);subjectSpinner.setOnItemSelectedListener(this);
        // Online, the class list and the numbered list are fetched in parallel. Offline, the
        // classes come from the database with a placeholder at index 0 (class id "0", text
        // "select"). Then every entry whose classId equals stageClassId is selected, so the last
        // match wins. For example, with stageClassId "7" and entries "0", "3" and "7", index 2 is
        // selected, which triggers onItemSelected for the class spinner.
        if(networkStatus.isOnline()){new ClassDivisionLoader().execute(); new AssignmentListLoader().execute();}
        else{ClassDevision classDevision = new ClassDevision(); classDevision.setClassId("0"); classDevision.setClassName(context.getString(R.string.select)); classDivisionList = databaseHelper.getClassDivisions();classDivisionList.add(0, classDevision);
            classSpinner.setAdapter(new DivisionSpinnerAdapter(classDivisionList)); for (int i = 0; i < classDivisionList.size(); i++) {if (classDivisionList.get(i).getClassId().equalsIgnoreCase(stageClassId)) {classSpinner.setSelection(i);}}}}

    @Override
    protected void onDestroy() {LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver); super.onDestroy();}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.spinnerClass:
                    // Choosing the class placeholder clears classDivisionId and leaves the section
                    // spinner with only its placeholder, so validateForm will stop at the division
                    // check.
                    if (classSpinner.getSelectedItemPosition() == 0) {classDivisionId = ""; sectionList.clear(); ClassDevision classDevision1 = new ClassDevision(); classDevision1
                            .setDivisionName(context.getString(R.string.select));
                        sectionList.add(0, classDevision1); sectionSpinner.setAdapter(new SectionSpinnerAdapter(sectionList));}
                        else {TextView textView1 = (TextView) view; ClassDevision classDevision = new ClassDevision(); classDevision.setDivisionId("0");
                                classDevision.setDivisionName(context.getString(R.string.select)); selectedClassName = textView1.getText().toString();
                                selectedClassId = textView1.getTag().toString();
                        sectionList = databaseHelper.getSections(textView1.getTag().toString());
                        sectionList.add(0, classDevision); sectionSpinner.setAdapter(new SectionSpinnerAdapter(sectionList));
                        // The previous classDivisionId, which starts as the extra's value, is
                        // searched in the new section list. If it exists under the new class, that
                        // section is selected again; otherwise the section spinner stays on its
                        // placeholder.
                        for (int i = 0; i < sectionList.size(); i++) {if (classDivisionId.equalsIgnoreCase(sectionList.get(i).getClassDivisionId())) {sectionSpinner.setSelection(i);}}}break;

                case R.id.spinnerSection:
                    // Choosing the section placeholder changes nothing, so classDivisionId keeps
                    // its last value. validateForm still rejects the form through its position
                    // check.
                    if (sectionSpinner.getSelectedItemPosition() == 0) {}
                         else { TextView textView = (TextView) view;
                             // The view can be null, and in that case the previous ids and names
                             // stay as they were. Otherwise the tag is the classDivisionId set by
                             // SectionSpinnerAdapter.
                             if (textView != null) {classDivisionId = textView.getTag().toString();
                                    selectedSectionName = textView.getText().toString();}
                        // Subjects for the chosen division come from SubjectLoader when online.
                        // Offline, they are read from the database with a "0" placeholder, and the
                        // stored subjectId is selected again if it is present.
                        if(networkStatus.isOnline()){new SubjectLoader().execute();}
                             else { SubjectM obj = new SubjectM(); obj.setSubjectId("0"); obj.setSubjectName(context.getString(R.string.select));
                                                  subjects = databaseHelper.getSubjects(classDivisionId); subjects.add(0, obj);
                                                  subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));
                                                  for (int i = 0; i < subjects.size(); i++) { if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) { subjectSpinner.setSelection(i); } } } }
                    break;

                case R.id.spinnerSubject:
                    // As with sections, the placeholder keeps the earlier subjectId, and the
                    // position check in validateForm catches it.
                    if (subjectSpinner.getSelectedItemPosition() == 0) {
                    } else { TextView textView = (TextView) view;
                        if (textView != null) { subjectId = textView.getTag().toString(); selectedSubjectName = textView.getText().toString();}}
                    break;} }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void onResume() {super.onResume(); isActive = true; if (networkStatus.isOnline()) {offlineLabel.setVisibility(View.GONE);}  else {offlineLabel.setVisibility(View.VISIBLE);}}

    @Override
    public void onStop() {super.onStop(); isActive = false;}

    void showGivenDatePicker() {
        // The soft keyboard is hidden first so it does not cover the dialog.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE); imm.hideSoftInputFromWindow(givenDateLayout.getWindowToken(), 0);
        // MONTH is zero-based, which is the form DatePickerDialog takes.
        DatePickerDialog dpd = new DatePickerDialog( context,R.style.DialogThemeDates, this.givenDateListener, this.givenDate.get(Calendar.YEAR), this.givenDate.get(Calendar.MONTH), this.givenDate.get(Calendar.DAY_OF_MONTH));
        dpd.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.ok), dpd);
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel), dpd);
        // The minimum is the current time minus one second, so today stays selectable while
        // earlier days are blocked.
        DatePicker dp = dpd.getDatePicker();dp.setMinDate(System.currentTimeMillis() - 1000);
        dpd.show();}

    void showSubmissionDatePicker() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);imm.hideSoftInputFromWindow(submissionDateLayout.getWindowToken(), 0);
        DatePickerDialog dpd = new DatePickerDialog( context,R.style.DialogThemeDates, this.submissionDateListener, this.submissionDate.get(Calendar.YEAR), this.submissionDate.get(Calendar.MONTH), this.submissionDate.get(Calendar.DAY_OF_MONTH));
        // The submission picker cannot go earlier than whatever givenDate holds. When givenDate
        // was set in populateViews, that bound is today.
        DatePicker dp = dpd.getDatePicker(); dp.setMinDate(this.givenDate.getTimeInMillis() - 1000);
        dpd.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.ok), dpd);
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel), dpd);
        dpd.show();}

    /**
     * Gallery, camera and cancel each go to their own listener object. The chosen file comes back
     * later through onActivityResult and the chooser callbacks.
     */
    void showAttachmentDialog() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);imm.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(getString(R.string.attachment).toString().toUpperCase());
        alertDialog.setMessage(getString(R.string.photoSelectionMessgae));
        alertDialog.setPositiveButton(getString(R.string.gallery), new NewOfflineAssignmentFirstDialogListener(this));
        alertDialog.setNeutralButton(getString(R.string.camera), new NewOfflineAssignmentSecondDialogListener(this));
        alertDialog.setNegativeButton(getString(R.string.cancel) , new NewOfflineAssignmentDialogClickListener(this));
        alertDialog.show();}

    /**
     * Each row's TextView carries the subject id as its tag, and onItemSelected reads it back from
     * there. getItem and getItemId both return the position.
     */
    public class SubjectSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        ArrayList<SubjectM> subjects = new ArrayList<>();
        /**
         * The given list reference is stored rather than copied, so the adapter sees later changes
         * to that same list object.
         */
        public SubjectSpinnerAdapter(ArrayList<SubjectM> subjects1) {inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); this.subjects = subjects1; }
        @Override
        public int getCount() {return subjects.size(); }

        @Override
        public Object getItem(int i) { return i; }

        @Override
        public long getItemId(int i) {return i; }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is not used.
            View row = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) row.findViewById(R.id.tv_spinner); names.setText(subjects.get(i).getSubjectName()); names.setTag(subjects.get(i).getSubjectId());names.setTypeface(fontUtility.getSecondaryTypeface());
            return row; }
        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            View row1 = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) row1.findViewById(R.id.tv_spinner);
            names.setText(subjects.get(i).getSubjectName()); names.setTag(subjects.get(i).getSubjectId()); names.setTypeface(fontUtility.getSecondaryTypeface());
            return row1; }}


    /**
     * The tag is the section's classDivisionId, not its divisionId. onItemSelected stores that tag
     * in classDivisionId, which is the value sent to the server.
     */
    public class SectionSpinnerAdapter extends BaseAdapter {
        private ArrayList<ClassDevision> sections; private LayoutInflater inflater = null;
        public SectionSpinnerAdapter(ArrayList<ClassDevision> sections1) { this.sections = sections1;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); }
        @Override
        public int getCount() { return sections.size(); }

        @Override
        public Object getItem(int i) { return i; }

        @Override
        public long getItemId(int i) { return i; }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View row = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) row.findViewById(R.id.tv_spinner); names.setText(sections.get(i).getDivisionName()); names.setTag(sections.get(i).getClassDivisionId());names.setTypeface(fontUtility.getSecondaryTypeface());
            return row; }
        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            View row1 = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) row1.findViewById(R.id.tv_spinner);
            names.setText(sections.get(i).getDivisionName()); names.setTag(sections.get(i).getClassDivisionId()); names.setTypeface(fontUtility.getSecondaryTypeface());
            return row1; }}

    /**
     * The tag is the classId. onCreate and ClassDivisionLoader compare it with stageClassId to
     * preselect the stored class.
     */
    public class DivisionSpinnerAdapter extends BaseAdapter {
        private ArrayList<ClassDevision> divisions; private LayoutInflater inflater = null;

        public DivisionSpinnerAdapter(ArrayList<ClassDevision> divisions) { this.divisions = divisions;
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE); }

        @Override
        public int getCount() { return divisions.size(); }

        @Override
        public Object getItem(int i) { return i; }

        @Override
        public long getItemId(int i) { return i; }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View row = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) row.findViewById(R.id.tv_spinner);
            names.setText(divisions.get(i).getClassName());names.setTag(divisions.get(i).getClassId());
            names.setTypeface(fontUtility.getSecondaryTypeface());
            return row; }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            View row1 = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) row1.findViewById(R.id.tv_spinner);
            names.setText(divisions.get(i).getClassName());names.setTag(divisions.get(i).getClassId());
            names.setTypeface(fontUtility.getSecondaryTypeface());
            return row1; }}

    /**
     * Logs an analytics event, then posts board id, teacher id, access type and the md5 of the
     * stored guid to the class-list service. The raw response string goes to onPostExecute.
     */
    class ClassDivisionLoader extends AsyncTask<String, String, String> {
        final NewOfflineAssignmentActivity activity = NewOfflineAssignmentActivity.this;
        @Override
        protected String doInBackground(String... params) {Bundle bundle2 = new Bundle(); bundle2.putString("screenId", NewOfflineAssignmentActivity.class.getSimpleName());
            bundle2.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentClassesUrl);
            analytics.logEvent("New_offline_assignment_Screen", bundle2);
            return apiUtility.postData(TeacherAppConfig.studentClassesUrl, String.format(TeacherAppConfig.studentClassesParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getAccessType(), apiUtility.md5(preferenceUtility.getGuid()))); }

        @Override
        protected void onPreExecute() { if (isActive) { loader.setVisibility(View.VISIBLE);}}

        /**
         * The result is ignored completely when the screen is not active. On success, the parsed
         * classes are saved and the spinner list is rebuilt from the database, not from the
         * response, with the placeholder at index 0 and stageClassId preselected.
         */
        @Override
        protected void onPostExecute(String s) {if (isActive) {try { loader.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("Success")) {classDivisions.clear();Gson gson = new Gson();
                Type listType = new OfflineClassListTypeToken(this).getType();
                classDivisions = gson.fromJson(jsonObject.getString("Result"), listType);
                if(jsonObject.getString("Success").equalsIgnoreCase("true")){databaseHelper.saveClassDivisions(classDivisions);}
                ClassDevision classDevision = new ClassDevision(); classDevision.setClassId("0"); classDevision.setClassName(context.getString(R.string.select));
                classDivisionList = databaseHelper.getClassDivisions();classDivisionList.add(0, classDevision); classSpinner.setAdapter(new DivisionSpinnerAdapter(classDivisionList));
                for (int i = 0; i < classDivisionList.size(); i++) {if (classDivisionList.get(i).getClassId().equalsIgnoreCase(stageClassId)) {classSpinner.setSelection(i);}}}
                else if (jsonObject.getString("Message").equals("Logout")) {new Handler().postDelayed(new OfflineAssignmentLogoutRunnable(this), 0);}
                else if (jsonObject.getString("Message").equals("Access Denied") || jsonObject.getString("Message").trim().equals("Not Found")) {}
                else { dialogUtility.showMessage(""+jsonObject.getString("Message"));}}
            catch (JSONException e) { e.printStackTrace();}}}}

    /**
     * Access type "1" uses the class-division subjects service; every other access type uses the
     * division subjects service. Both calls send board id, teacher id, classDivisionId and the md5
     * guid.
     */
    class SubjectLoader extends AsyncTask<String, String, String> {
        final NewOfflineAssignmentActivity activity = NewOfflineAssignmentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            if (preferenceUtility.getAccessType().equals("1")) {Bundle bundle2 = new Bundle();
                bundle2.putString("screenId", NewOfflineAssignmentActivity.class.getSimpleName());
                bundle2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.subjectsFromClassDivisionUrl);
                analytics.logEvent("New_offline_assignment_Screen", bundle2);
                return apiUtility.postData(TeacherAppConfig.subjectsFromClassDivisionUrl, String.format(TeacherAppConfig.subjectsFromClassDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), classDivisionId, apiUtility.md5(preferenceUtility.getGuid())));}
            Bundle bundle2 = new Bundle(); bundle2.putString("screenId", NewOfflineAssignmentActivity.class.getSimpleName());
            bundle2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.subjectsFromDivisionUrl); analytics.logEvent("New_offline_assignment_Screen", bundle2);
            return apiUtility.postData(TeacherAppConfig.subjectsFromDivisionUrl, String.format(TeacherAppConfig.subjectsFromDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), classDivisionId, apiUtility.md5(preferenceUtility.getGuid())));}

        @Override
        protected void onPreExecute() {if (isActive) { loader.setVisibility(View.VISIBLE);}}

        @Override
        protected void onPostExecute(String result) { if (isActive) {try {  loader.setVisibility(View.GONE);
            // Subjects are saved under the current classDivisionId and then reloaded from the
            // database. The online and offline paths therefore produce the same list shape, with
            // the "0" placeholder first and the stored subjectId preselected.
            JSONObject jsonObject = new JSONObject(result); if (jsonObject.getBoolean("Success")) { Gson gson = new Gson();
                Type listType = new SubjectListTypeToken2(this).getType(); subjects = gson.fromJson(jsonObject.getString("Result"), listType);
                if(jsonObject.getString("Success").equalsIgnoreCase("true")){databaseHelper.saveSubjects(subjects, classDivisionId);}
                SubjectM obj = new SubjectM(); obj.setSubjectId("0"); obj.setSubjectName(context.getString(R.string.select)); subjects = databaseHelper.getSubjects(classDivisionId);subjects.add(0, obj);
                subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));
                for (int i = 0; i < subjects.size(); i++) { if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) {subjectSpinner.setSelection(i);}}}
            else if (jsonObject.getString("Message").equals("Logout")) {new Handler().postDelayed(new LogoutOfflineAssignmentRunnable(this), 0);}
            else if (jsonObject.getString("Message").equals("Access Denied") || jsonObject.getString("Message").trim().equals("Not Found")) {}
            else { dialogUtility.showMessage(""+jsonObject.getString("Message"));}} catch (JSONException e) {e.printStackTrace();}}}}

    /**
     * Creates a new assignment on the server from the current form fields. The fields are read
     * when the background work runs, not when the task is built.
     */
    class CreateAssignmentTask extends AsyncTask<String, String, String> {
        final NewOfflineAssignmentActivity activity = NewOfflineAssignmentActivity.this;
        @Override
        protected String doInBackground(String... params) {try {assignmentText = URLEncoder.encode(assignmentText, "UTF-8");} catch (UnsupportedEncodingException e) {e.printStackTrace();}
            // keys and values are parallel lists, so each key is paired with the value at the same
            // index. Adding one without the other would shift every later pair.
            ArrayList<String> keys = new ArrayList<>(); ArrayList<String> values = new ArrayList<>();
            keys.add("BoardId"); values.add(preferenceUtility.getBoardId()); keys.add("ClassDivisionId"); values.add(classDivisionId);
            keys.add("SubjectId"); values.add(subjectId); keys.add("TeacherId"); values.add(preferenceUtility.getTeacherId());
            keys.add("Assignment"); values.add(assignmentText); keys.add("AssignmentDate"); values.add(givenDateValue);
            keys.add("SubmissionDate"); values.add(submissionDateValue); keys.add("GUId"); values.add(apiUtility.md5(preferenceUtility.getGuid()));
            Bundle bundle2 = new Bundle(); bundle2.putString("screenId", NewOfflineAssignmentActivity.class.getSimpleName());
            bundle2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.addAssignmentUrl); analytics.logEvent("New_offline_assignment_Screen", bundle2);
            // With no attachment, an empty file array is sent. Otherwise attachmentPath is the
            // single file. Both calls also pass the same values formatted into
            // addAssignmentParams.
            if (attachmentPath.equals("")) {return apiUtility.uploadMultipart(TeacherAppConfig.addAssignmentUrl, String.format(TeacherAppConfig.addAssignmentParams, preferenceUtility.getBoardId(), classDivisionId, subjectId, preferenceUtility.getTeacherId(), assignmentText, givenDateValue, submissionDateValue, apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, keys, values);}
            return apiUtility.uploadMultipart(TeacherAppConfig.addAssignmentUrl, String.format(TeacherAppConfig.addAssignmentParams, preferenceUtility.getBoardId(), classDivisionId, subjectId, preferenceUtility.getTeacherId(), assignmentText, givenDateValue, submissionDateValue, apiUtility.md5(preferenceUtility.getGuid())), new String[]{attachmentPath},keys, values);}

        @Override
        protected void onPreExecute() {if (isActive) { loader.setVisibility(View.VISIBLE);} super.onPreExecute();}

        /**
         * When inactive, only settleSyncStatus runs, to update the local record. When active,
         * success shows the message, deletes the local record, plays the done animation and
         * finishes after 1000 ms. An error response, an empty result or any exception sets the
         * status back to "0" and shows the retry layout in place of the progress button.
         */
        @Override
        protected void onPostExecute(String result) { super.onPostExecute(result); if (!isActive) {settleSyncStatus(result);} if (isActive) { try {busyOverlay.setVisibility(View.GONE); loader.setVisibility(View.GONE);
            if (!result.equalsIgnoreCase("")) { JSONObject object = new JSONObject(result);
                if (object.getBoolean("Success")) {dialogUtility.showMessage(""+object.getString("Message"));databaseHelper.deleteOfflineAssignment(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                    progressButton.doneLoadingAnimation(ContextCompat.getColor(context, R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));new Handler().postDelayed(new FinishOfflineAssignmentRunnable(this), 1000); }
                else {saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");retryLayout.setVisibility(View.VISIBLE);  progressButton.revertAnimation(); progressButton.setVisibility(View.GONE);
                    if (object.getString("Message").equals("Logout")) {new Handler().postDelayed(new NewOfflineAssignmentLogoutTask(this), 0);}
                    else if (object.getString("Message").equals("Access Denied") || object.getString("Message").trim().equals("Not Found")) {}
                    else { if (isActive) { dialogUtility.showMessage(""+object.getString("Message"));} }
                } }
            else{saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");retryLayout.setVisibility(View.VISIBLE);  progressButton.revertAnimation(); progressButton.setVisibility(View.GONE);}} catch (Exception e) {e.printStackTrace(); saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
            retryLayout.setVisibility(View.VISIBLE); progressButton.revertAnimation(); progressButton.setVisibility(View.GONE);}}}}

    /**
     * Same flow as CreateAssignmentTask, but it targets the update service and also sends
     * AssignmentId and IsImagePDFDelete.
     */
    class UpdateAssignmentTask extends AsyncTask<String, String, String> {
        final NewOfflineAssignmentActivity activity = NewOfflineAssignmentActivity.this;
        @Override
        protected String doInBackground(String... params) {try {assignmentText = URLEncoder.encode(assignmentText, "UTF-8");} catch (UnsupportedEncodingException e) {e.printStackTrace();}
            ArrayList<String> keys = new ArrayList<>(); ArrayList<String> values = new ArrayList<>();
            keys.add("BoardId");values.add(preferenceUtility.getBoardId());keys.add("AssignmentId");values.add( assignmentId);
            keys.add("ClassDivisionId");values.add(classDivisionId);keys.add("SubjectId");values.add(subjectId);
            keys.add("TeacherId"); values.add(preferenceUtility.getTeacherId()); keys.add("Assignment"); values.add(assignmentText);
            keys.add("AssignmentDate");values.add(givenDateValue); keys.add("SubmissionDate"); values.add(submissionDateValue);
            keys.add("IsImagePDFDelete"); values.add(deleteImageFlag); keys.add("GUId");
            values.add(apiUtility.md5(preferenceUtility.getGuid()));
            Bundle bundle2 = new Bundle(); bundle2.putString("screenId", NewOfflineAssignmentActivity.class.getSimpleName());
            bundle2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.updateAssignmentUrl); analytics.logEvent("New_offline_assignment_Screen", bundle2);
            // The file array is empty when there is no attachment, and otherwise holds only
            // attachmentPath.
            if(attachmentPath.equals("")){ return apiUtility.uploadMultipart(TeacherAppConfig.updateAssignmentUrl, String.format(TeacherAppConfig.updateAssignmentParams, preferenceUtility.getBoardId(), assignmentId, classDivisionId, subjectId, preferenceUtility.getTeacherId(), assignmentText, givenDateValue, submissionDateValue, deleteImageFlag, apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, keys, values);}
            return apiUtility.uploadMultipart(TeacherAppConfig.updateAssignmentUrl, String.format(TeacherAppConfig.updateAssignmentParams, preferenceUtility.getBoardId(), assignmentId, classDivisionId, subjectId, preferenceUtility.getTeacherId(), assignmentText, givenDateValue, submissionDateValue, deleteImageFlag, apiUtility.md5(preferenceUtility.getGuid())), new String[]{attachmentPath},
                keys, values);}

        @Override
        protected void onPreExecute() {if (isActive) { loader.setVisibility(View.VISIBLE);} super.onPreExecute();}

        /**
         * Handles the result with the same branches as CreateAssignmentTask: inactive screens only
         * settle the sync status; active ones delete the record on success, or set status "0" and
         * show retry on any failure.
         */
        @Override
        protected void onPostExecute(String result) { super.onPostExecute(result); if (!isActive) {settleSyncStatus(result);} if (isActive) {try {busyOverlay.setVisibility(View.GONE); loader.setVisibility(View.GONE);
            if (!result.equalsIgnoreCase("")) {JSONObject object = new JSONObject(result);
                if (object.getBoolean("Success")) {dialogUtility.showMessage(""+object.getString("Message"));
                    databaseHelper.deleteOfflineAssignment(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                    progressButton.doneLoadingAnimation(ContextCompat.getColor(context, R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white)); new Handler().postDelayed(new NewOfflineAssignmentFinishTask(this), 1000); }
                else { saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");retryLayout.setVisibility(View.VISIBLE);  progressButton.revertAnimation(); progressButton.setVisibility(View.GONE);
                    if (object.getString("Message").equals("Logout")) {new Handler().postDelayed(new NewOfflineAssignmentLogoutRunnable2(this), 0);}
                    else if (object.getString("Message").equals("Access Denied") || object.getString("Message").trim().equals("Not Found")) {}
                    else {dialogUtility.showMessage(""+object.getString("Message"));}} }
            else{saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");retryLayout.setVisibility(View.VISIBLE);  progressButton.revertAnimation(); progressButton.setVisibility(View.GONE);} }
        catch (Exception e) { e.printStackTrace(); saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
            retryLayout.setVisibility(View.VISIBLE); progressButton.revertAnimation(); progressButton.setVisibility(View.GONE); }  } }}

    /**
     * Writes a sync status for one queued record. "0" puts the record back to not-sending, so
     * submitAssignment will allow it to be sent again.
     */
    public void saveOffline(String id, String boardId, String teacherId, String sync){databaseHelper.updateOfflineAssignmentStatus(id, boardId, teacherId, sync);}

    /**
     * Used when a task finishes after the screen has stopped, so the database still reflects the
     * outcome. Any result that does not parse counts as a failure. For example, "" throws a
     * JSONException and the status becomes "0".
     */
    private void settleSyncStatus(String result) {
        try {
            if (new JSONObject(result).getBoolean("Success")) {databaseHelper.deleteOfflineAssignment(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());}
            else {saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");}
        } catch (Exception e) {e.printStackTrace(); saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");}
    }

    /**
     * Fetches a list of strings for the "Assignment" type and shows it as a numbered list. Unlike
     * the other loaders, it does not check isActive.
     */
    class AssignmentListLoader extends AsyncTask<String, String, String> { ArrayList<String> items = new ArrayList<>();
        final NewOfflineAssignmentActivity activity = NewOfflineAssignmentActivity.this;

        @Override
        protected String doInBackground(String... params) {Bundle bundle2 = new Bundle(); bundle2.putString("screenId", NewOfflineAssignmentActivity.class.getSimpleName());
            bundle2.putString("webService", TeacherAppConfig.serviceBaseUrl+ TeacherAppConfig.authPersonUrl);
            analytics.logEvent("New_offline_assignment_Screen", bundle2);
            return apiUtility.postData(TeacherAppConfig.authPersonUrl, String.format(TeacherAppConfig.authPersonParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "Assignment" , apiUtility.md5(preferenceUtility.getGuid())));}

        /**
         * The list is cleared before each run, so a repeated load does not keep old entries.
         */
        @Override
        protected void onPreExecute() {super.onPreExecute();items.clear();}

        @Override
        protected void onPostExecute(String result) {try {if (!result.equalsIgnoreCase("")) {
            JSONObject object = new JSONObject(result);
            if (object.getBoolean("Success")) { Gson gson = new Gson();
                Type type2 =
                        new NewOfflineAssignmentStringListTypeToken(this).getType();
                ArrayList<String> authPersons = gson.fromJson(object.getString("Resultdata"), type2);
                for (int i = 0; i < authPersons.size(); i++) {
                    // Entries are numbered from 1, and each "- " becomes "-". For example, "A - B"
                    // as the first entry is shown as "1. A -B".
                    items.add((i+1) + ". " + authPersons.get(i).replace("- ", "-"));}
                // A non-empty result shows the label and list. The list height is then set from
                // its children so that every row is visible.
                if (items.size() > 0) {labelList.setVisibility(View.VISIBLE);assignmentList.setVisibility(View.VISIBLE);
                    assignmentList.setAdapter(new ArrayAdapter<String>(
                            context, R.layout.listitem_auth_person, items));
                    ListViewHeightHelper.setListViewHeightBasedOnChildren(assignmentList);}
                else {labelList.setVisibility(View.GONE); assignmentList.setVisibility(View.GONE);}}
            else{labelList.setVisibility(View.GONE); assignmentList.setVisibility(View.GONE);
                // Any unsuccessful response hides the list. Only "Logout" goes further, through a
                // posted runnable.
                if(object.getString("Message").equals("Logout")){new Handler().postDelayed(new NewOfflineAssignmentLogoutRunnable(this), 0);}}}} catch (JSONException e) {e.printStackTrace();}}}

    /**
     * busyOverlay is shown first, before the form is checked. Each exit path below hides it again,
     * except a successful online send, where the upload task hides it in onPostExecute.
     */
    void submitAssignment() {busyOverlay.setVisibility(View.VISIBLE);InputMethodManager imm = (InputMethodManager) context.getSystemService(
            Activity.INPUT_METHOD_SERVICE);imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0); assignmentText = assignmentInput.getText().toString().trim();
        if (networkStatus.isOnline()) { String validation = validateForm();
            // a status of "1" means the record is already being sent in the background
            if (validation.equalsIgnoreCase("true")) { String  status = databaseHelper.getOfflineAssignmentStatus(recordIds,preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                    // A null status hides the overlay and does nothing else. An empty status is
                    // refused with the background-sending message, like "1". Any other status is
                    // set to "1" before the task starts, so a second tap cannot send the same
                    // record twice.
                    if(status != null){if (!status.equalsIgnoreCase("1")&& !status.equalsIgnoreCase("")) {progressButton.setVisibility(View.VISIBLE);
                            progressButton.startAnimation();retryLayout.setVisibility(View.GONE);
                            saveOffline(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "1");
                            // assignmentType "update", compared case-insensitively, runs
                            // UpdateAssignmentTask; any other value runs CreateAssignmentTask.
                            if(assignmentType.equalsIgnoreCase("update")){new UpdateAssignmentTask().execute();} else {new CreateAssignmentTask().execute();}}
                            else {busyOverlay.setVisibility(View.GONE);dialogUtility.showMessage("Data sending in background so you can't sending");}}
                    else{busyOverlay.setVisibility(View.GONE);}}
            else {busyOverlay.setVisibility(View.GONE);  dialogUtility.showMessage(validation.toString()); }}
        else{busyOverlay.setVisibility(View.GONE); String validation = validateForm();
            // Offline, a valid form with an allowed status is written to the local queue under the
            // same recordIds. The display names of the chosen class, section and subject are
            // stored with it.
            if (validation.equalsIgnoreCase("true")) { String  status = databaseHelper.getOfflineAssignmentStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                if (status != null) { AppLogger.logDebug("status on click", "- " + status);
                    if (!status.equalsIgnoreCase("1")&& !status.equalsIgnoreCase("")) {databaseHelper.insertOfflineAssignment(preferenceUtility.getBoardId(), classDivisionId,
                                subjectId, preferenceUtility.getTeacherId(), assignmentText, attachmentPath, givenDateValue, submissionDateValue, "" + assignmentId, "" + deleteImageFlag,
                                selectedSubjectName, selectedClassName, selectedSectionName, stageName, ""+ selectedClassId, recordIds);
                        dialogUtility.showMessage(getString(R.string.updatesuccessfully)); AppLogger.logDebug("save offline", "Offline"); }
                        else {dialogUtility.showMessage("Data sending in background so you can't sending");}}
                // Offline, a valid form always closes the screen, whether or not the record was
                // saved. An invalid form keeps the screen open and shows the message.
                finish();} else { busyOverlay.setVisibility(View.GONE);dialogUtility.showMessage(validation.toString());}}}

    void closeScreen() {finish();}

    /**
     * Checks the form in a fixed order and returns the first failing message, or the string "true"
     * if every check passes. For example, with a class chosen but the section still on its
     * placeholder, it returns "Please Select Division".
     */
    public String validateForm() {
        if ( classSpinner.getSelectedItemPosition() == 0) {
            // The empty-id checks catch a non-placeholder position whose id was never recorded,
            // for example after a null view in onItemSelected.
            return "Please Select Class";} else if ((sectionSpinner.getSelectedItemPosition() == 0) || classDivisionId.equalsIgnoreCase("")) {
            return "Please Select Division";} else if ((subjectSpinner.getSelectedItemPosition() == 0) || subjectId.equalsIgnoreCase("")) {
            return "Please Select Subject";} else if (givenDateValue.equalsIgnoreCase("")) {
            return "Please Select Assignment Date";} else if (submissionDateValue.equalsIgnoreCase("")) {
            return "Please Select Submission Date";}
        return "true";}

    /**
     * Applies the text colour to every form label except the offline label.
     */
    public void setupLabels() { applyTextColor(labelClass);
        applyTextColor(labelSection); applyTextColor( labelSubject); applyTextColor( labelAssignment);
        applyTextColor(labelDates); applyTextColor( labelAttachment); applyTextColor( labelList);
    }

    /**
     * The chooser's error reason is passed to ToastRunnable4 and run with runOnUiThread.
     */
    @Override
    public void onError(String reason) {runOnUiThread(new ToastRunnable4(this, reason)); }

    @Override
    public void onImageChosen(final ChosenImage image) {try {AppLogger.logDebug(
            getClass().getName(), "onImageChosen: " + image.getFilePathOriginal()); attachmentPath = image.getFilePathOriginal();
        runOnUiThread(new NewOfflineAssignmentUploadTask(this, image));} catch (Exception e) {e.printStackTrace();}}

    public void resetState() {}

    @Override
    public void onImagesChosen(ChosenImages data) {}

    @Override
    public void onVideoChosen(ChosenVideo error) {}

    @Override
    public void onFileChosen(String status) {}

    @Override
    public void onVideosChosen(ChosenVideos data) {}}
