/*
 * Runs the screen where a teacher composes an assignment: cascading spinners pick class, division
 * and subject, date pickers set the assignment and submission dates, and files are attached before
 * submitting. When online, background tasks fetch classes, subjects and a numbered text list from
 * the server, cache classes and subjects through databaseHelper, and fill the spinners from that
 * cache. When offline, the spinners come straight from the cache and a valid form is saved locally
 * with an "Add" marker. Spinner selections write ids and names into shared fields that
 * validateForm, SubmitAssignmentTask and the offline save read later. Attachments from pickers,
 * the camera and audio recording collect in attachmentPaths, which feeds both the grid and the
 * multipart upload, while isActive (true from onResume until onStop) gates the UI work done in
 * task callbacks.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import common.file.util.FileChecker;
import me.echodev.resizer.Resizer;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder.AudioRecordListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the new-assignment form; it also receives spinner selections and audio-recorder
 * callbacks, and both kinds feed the same shared fields.
 */
public class NewAssignmentActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AudioRecordListener {


    /**
     * Empty by default and copied into assignmentType in onCreate; assignmentType is read only by
     * the offline save in submitAssignment.
     */
    String defaultType = "";
    String assignmentType;
    /**
     * validateForm rejects the form while either date string is still empty, so the empty string
     * means "not chosen".
     */
    String assignmentDate = "";
    String submissionDate = "";
    /**
     * Kept as a field so onFilePicked can dismiss the dialog opened by showRecordAudioDialog; it
     * is null until that method first runs.
     */
    Dialog recordDialog;
    /**
     * Grows with every accepted pick, capture and recording, and no method of this class removes
     * entries; this same list instance is handed to AttachmentAdapter2 and uploaded by
     * SubmitAssignmentTask.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    /**
     * sectionId and subjectId are set from the tags of the selected spinner rows, and sectionId is
     * also reset to empty when the class placeholder is chosen.
     */
    String sectionId = "", subjectId = "", assignmentText = "";
    /**
     * Absolute path of the temporary file made by createImageFile; the capture result case reads
     * it and resets it to empty only after a path has been added.
     */
    String capturedFilePath;
    /**
     * classList holds the parsed server response, but the class spinner is always filled from
     * classSpinnerItems, which is reloaded from databaseHelper.
     */
    ArrayList<ClassDevision> classList = new ArrayList<>();
    ArrayList<SubjectM> subjectList = new ArrayList<>();
    private ImageResizer fileHelper;
    /**
     * The two date listeners are built once per activity instance and handed to the pickers in
     * showAssignmentDatePicker and showSubmissionDatePicker.
     */
    private DatePickerDialog.OnDateSetListener assignmentDateListener = new NewAssignmentDateSetListener(this);

    private DatePickerDialog.OnDateSetListener submissionDateListener = new NewAssignmentDateSetListener2(this);
    /**
     * Whenever classSpinnerItems, sectionList or subjectList is bound to a spinner, index 0 is a
     * placeholder row labelled with R.string.select, and every reader of the spinners treats
     * position 0 as no selection.
     */
    ArrayList<ClassDevision> classSpinnerItems = new ArrayList<>();
    ArrayList<ClassDevision> sectionList = new ArrayList<>();
    private FirebaseAnalytics analytics;
    /**
     * subjectName, className, sectionName and classTag keep the visible text, and for the class
     * its tag, of the chosen rows; the offline save stores them alongside the ids.
     */
    String subjectName = "";
    String className = "";
    String sectionName = "";
    String classTag = "";
    /**
     * Registered in onCreate for the local broadcast "networkChangeNew" and unregistered in
     * onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver networkReceiver = new NewAssignmentNetworkReceiver(this);

    /**
     * Fetches a text list from the authPersonUrl service with the fixed argument "Assignment" and
     * shows it, numbered, under listHeading. Its onPostExecute does not check isActive before
     * touching views.
     */
    class AssignmentListTask extends AsyncTask<String, String, String> {
        final NewAssignmentActivity activity = NewAssignmentActivity.this;
        ArrayList<String> assignmentItems = new ArrayList<>();

        protected void onPreExecute() {
            super.onPreExecute();
            assignmentItems.clear();
        }

        /**
         * Runs off the main thread: it logs an analytics event naming the service, then posts
         * board id, teacher id, "Assignment" and the MD5 of the stored GUID, formatted into
         * authPersonParams in that order.
         */
        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", NewAssignmentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            analytics.logEvent("New_Assignment_Screen", params);
            return apiUtility.postData(TeacherAppConfig.authPersonUrl,
                    String.format(TeacherAppConfig.authPersonParams
                            , preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "Assignment", apiUtility.md5(preferenceUtility.getGuid())));
        }

        protected void onPostExecute(String result) {
            // An empty result string skips every view change, so the heading and list keep their
            // layout state.
            if (!result.equalsIgnoreCase("")) {
                try {
                    JSONObject values = new JSONObject(result);
                    if (values.getBoolean("Success")) {
                        Gson gson = new Gson();
                        // The TypeToken subclass supplies the generic list type that Gson needs;
                        // "Resultdata" is parsed as a JSON array of strings.
                        Type googleType1 = new AssignmentStringListType(this).getType();
                        ArrayList<String> tempList = (ArrayList) gson.fromJson(values.getString("Resultdata"), googleType1);
                        // Numbers items from 1 and turns "- " into "-". Example: ["Read - chapter
                        // 2", "Quiz"] becomes "1. Read -chapter 2" and "2. Quiz".
                        for (int i = 0; i < tempList.size(); i++) {
                            assignmentItems.add(String.valueOf(i + 1) + ". " + tempList.get(i).replace("- ", "-"));
                        }
                        // The heading and list are shown only when at least one item came back; an
                        // empty array hides both.
                        if (assignmentItems.size() > 0) {
                            listHeading.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.VISIBLE);
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                                    R.layout.listitem_auth_person, assignmentItems);
                            resultList.setAdapter(arrayAdapter);
                            ListViewHeightHelper.setListViewHeight(resultList);
                        } else {
                            listHeading.setVisibility(View.GONE);
                            resultList.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // Any response whose Success is false hides the list. If the message is
                    // "Logout", a runnable is then posted to the main looper with zero delay; any
                    // other message is not shown.
                    listHeading.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                    if (values.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new NewAssignmentLogoutRunnable2(this), 0);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }

        }


    }

    /**
     * Made visible when submitAssignment starts and hidden on a validation failure, on the offline
     * path, or once the upload result arrives while active.
     */
    ImageView progressImage;
    /**
     * Starts true; onResume sets it true and onStop sets it false, and the task callbacks skip
     * their UI updates while it is false.
     */
    Boolean isActive = true;

    /**
     * Binds class rows to the class spinner; each row's TextView carries the class id as its tag,
     * which onItemSelected reads back as classTag.
     */
    public class ClassSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> classes;

        public ClassSpinnerAdapter(ArrayList<ClassDevision> classes) {
            this.classes = classes;
            this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        /**
         * Returns the position rather than the ClassDevision, as the other two adapters do;
         * callers here read the selected view's tag and text instead of calling getItem.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a fresh row on every call instead of reusing the passed view. The placeholder
         * row's tag is the "0" id that the callers give it.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) view.findViewById(R.id.tv_spinner);
            names.setText(classes.get(position).getClassName());
            names.setTag(classes.get(position).getClassId());
            names.setTypeface(fontUtility.getRegularFont());
            return view;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) view.findViewById(R.id.tv_spinner);
            names.setText(classes.get(i).getClassName());
            names.setTag(classes.get(i).getClassId());
            names.setTypeface(fontUtility.getRegularFont());
            return view;
        }
    }

    /**
     * Follows the same pattern as ClassSpinnerAdapter but shows division names and tags rows with
     * the division id. The placeholder division is created without an id, so its tag is the
     * model's default; onItemSelected never reads it because it ignores position 0.
     */
    public class SectionSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> sections;

        public SectionSpinnerAdapter(ArrayList<ClassDevision> sections) {
            this.sections = sections;
            this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) view.findViewById(R.id.tv_spinner);
            names.setText(sections.get(position).getDivisionName());
            names.setTag(sections.get(position).getDivisionId());
            names.setTypeface(fontUtility.getRegularFont());
            return view;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) view.findViewById(R.id.tv_spinner);
            names.setText(sections.get(i).getDivisionName());
            names.setTag(sections.get(i).getDivisionId());
            names.setTypeface(fontUtility.getRegularFont());
            return view;
        }
    }

    /**
     * Shows subject names and tags each row with the subject id; callers put a placeholder with id
     * "0" at index 0.
     */
    public class SubjectSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        ArrayList<SubjectM> subjects = new ArrayList<>();

        public SubjectSpinnerAdapter(ArrayList<SubjectM> subjects) {
            this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.subjects = subjects;
        }

        @Override
        public int getCount() {
            return subjects.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) view.findViewById(R.id.tv_spinner);
            names.setText(subjects.get(position).getSubjectName());
            names.setTag(subjects.get(position).getSubjectId());
            names.setTypeface(fontUtility.getRegularFont());
            return view;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) view.findViewById(R.id.tv_spinner);
            names.setText(subjects.get(i).getSubjectName());
            names.setTag(subjects.get(i).getSubjectId());
            names.setTypeface(fontUtility.getRegularFont());
            return view;
        }
    }

    /**
     * Bold for the title, the date button and both submit buttons; regular for the labels, the
     * input, the offline label and the list heading.
     */
    private void setFonts() {
        titleText.setTypeface(fontUtility.getBoldFont());
        assignmentDateButton.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());

        classLabel.setTypeface(fontUtility.getRegularFont());
        subjectLabel.setTypeface(fontUtility.getRegularFont());
        sectionLabel.setTypeface(fontUtility.getRegularFont());

        assignmentInput.setTypeface(fontUtility.getRegularFont());
        submitProgressButton.setTypeface(fontUtility.getBoldFont());

        assignmentLabel.setTypeface(fontUtility.getRegularFont());
        dateLabel.setTypeface(fontUtility.getRegularFont());
        submissionLabel.setTypeface(fontUtility.getRegularFont());

        offlineLabel.setTypeface(fontUtility.getRegularFont());
        listHeading.setTypeface(fontUtility.getRegularFont());
    }

    /**
     * Both calendars start at the current moment, so the first picker opens on today. The
     * submission picker's minimum follows assignmentCalendar, so it stays at now until that
     * calendar changes.
     */
    private void initViews() {
        titleText.setText(getString(R.string.addNewAssignment));
        assignmentCalendar = Calendar.getInstance();
        submissionCalendar = Calendar.getInstance();
        attachmentGrid.setOnItemClickListener(new NewAssignmentItemClickListener(this));
    }

    /**
     * Creates an empty .jpg for a camera capture and records its path in capturedFilePath for the
     * capture result case. The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp plus "_", and
     * File.createTempFile adds a random number before ".jpg", so two captures in the same second
     * still get separate files. The directory comes from getExternalFilesDir, given the public
     * Downloads absolute path as its type argument. An IOException propagates to the caller.
     */
    final File createImageFile() throws IOException {
        File storageDir = getExternalFilesDir(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath());
        File file = File.createTempFile(new StringBuilder()
                        .append("JPEG_")
                        .append(new SimpleDateFormat("yyyyMMdd_HHmmss")
                                .format(new Date()))
                        .append("_").toString(),
                ".jpg",
                storageDir);
        capturedFilePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Opens the recording dialog. AudioRecorder is tied to the start button and reports back
     * through onFilePicked. That callback dismisses recordDialog, so recordDialog must be
     * assigned here first.
     */
    final void showRecordAudioDialog() {
        // A new dialog is built on every call, so recordDialog always refers to the most recent
        // one.
        recordDialog = new Dialog(context, R.style.TransparentBackground);
        recordDialog.setContentView(R.layout.dialog_record_audio);
        recordDialog.setCancelable(true);
        FloatingActionButton buttonNav = (FloatingActionButton)
                recordDialog.findViewById(R.id.btn_start_audio);
        buttonNav.setScaleType(ImageView.ScaleType.CENTER);
        // The recorder is not kept in a field; it receives this activity, which implements
        // AudioRecordListener, and the dialog's start button.
        AudioRecorder recorder = new AudioRecorder(NewAssignmentActivity.this,
                recordDialog.findViewById(R.id.btn_start_audio), "myTag");
        if (!recordDialog.isShowing()) {
            recordDialog.show();
        }
    }
    ImageView imagePreview;

    /**
     * Handles only RESULT_OK (-1); any other result code adds nothing. wasInBackground is cleared on
     * every result, including cancelled ones. Every accepted file is appended to attachmentPaths,
     * so picks build up across calls. The grid adapter is rebuilt after each batch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLogger.info(getClass().getName(), requestCode + "");
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Image picker result from the "ResultPickImage" extra. Files that pass
                // AppUtils.isSizeAllowed are added as they are; larger ones go through Resizer,
                // and the resized copy is added only if it then passes the same check.
                case 256:
                    ArrayList<ImageFile> selectList = intent
                            .getParcelableArrayListExtra("ResultPickImage");
                    // Each entry is handled on its own: a missing or oversized file shows a
                    // message, and the loop moves on to the next entry.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (FileChecker.exists(selectList.get(i).getPath())) {
                            if (AppUtils.isSizeAllowed(selectList.get(i).getPath())) {
                                attachmentPaths.add(selectList.get(i).getPath());
                            } else {
                                try {
                                    Resizer compressor;
                                    compressor = new Resizer(this);
                                    //maximum width of 1080 pixels
                                    compressor.setTargetLength(1080);
                                    //compression quality from 0 - 100
                                    compressor.setQuality(80);
                                    //set the compression format
                                    compressor.setOutputFormat("PNG");
                                    //the name of the compressed image that will be saved
                                    compressor.setOutputFilename("assignment_resize_"+ new SimpleDateFormat("yyyyMMdd_HHmmss",
                                            Locale.getDefault())
                                            .format(new Date()) + "_" + i);
                                    //the path to save the compressed image
                                    compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory
                                            (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                    // The index i in the output name keeps files from one batch
                                    // apart when they are resized within the same second, for
                                    // example "..._0" and "..._1".
                                    compressor.setSourceImage(new File(selectList.get(i).getPath()));
                                    // getResizedFile writes a PNG into the public Downloads
                                    // directory; an IOException from it gets the same size message
                                    // as an oversized result.
                                    File imageFile = compressor.getResizedFile();
                                    if (AppUtils.isSizeAllowed(imageFile.getAbsolutePath())) {
                                        attachmentPaths.add(imageFile.getAbsolutePath());
                                    } else {
                                        dialogUtility.showMessage("File is more than 2 mb");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    dialogUtility.showMessage("File is more than 2 mb");
                                }
                            }
                        } else {
                            // Shows the part after the last slash with the message text appended
                            // directly, with no space; for "/a/b/photo.png" the message begins
                            // "photo.png".
                            dialogUtility.showMessage(selectList.get(i).getPath()
                                    .substring(selectList.get(i).getPath()
                                            .lastIndexOf('/') + 1) + "File is not present in storage.");
                        }
                    }
                    // The grid adapter is replaced only when the list holds something, so if
                    // nothing has ever been accepted the grid is left alone.
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context,
                                attachmentPaths));
                    }
                    break;
                // Document picker result from "ResultPickFILE": a file is added only if it exists
                // and passes the size check, and oversized documents get no resize step.
                case 1024:
                    ArrayList<NormalFile> fileList = intent
                            .getParcelableArrayListExtra("ResultPickFILE");
                    for (int i = 0; i < fileList.size(); i++) {
                        if (FileChecker.exists(fileList.get(i).getPath())) {
                            if (AppUtils.isSizeAllowed(fileList.get(i).getPath())) {
                                attachmentPaths.add(fileList.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            // The name is cut after the last slash, then at the first "?" and at
                            // the first "#", and a space comes before the message. Example:
                            // "/x/notes.pdf?v=2#top" gives "notes.pdf File is not present in
                            // storage."
                            dialogUtility.showMessage(fileList.get(i).getPath().substring(
                                    fileList.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0]
                                    + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context,
                                attachmentPaths));
                    }
                    break;
                // Audio picker result from "ResultPickAudio", handled the same way as the document
                // case, including the name cleanup in the missing-file message.
                case 768:
                    ArrayList<AudioFile> audioList = intent
                            .getParcelableArrayListExtra("ResultPickAudio");
                    for (int i = 0; i < audioList.size(); i++) {
                        if (FileChecker.exists(audioList.get(i).getPath())) {
                            if (AppUtils.isSizeAllowed(audioList.get(i).getPath())) {
                                attachmentPaths.add(audioList.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            dialogUtility.showMessage(audioList.get(i).getPath().substring(
                                    audioList.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0]
                                    + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context,
                                attachmentPaths));
                    }
                    break;
                // Camera result: the intent is not read; the photo path comes from
                // capturedFilePath, which createImageFile set.
                case 511:
                    if (AppUtils.isSizeAllowed(capturedFilePath)) {
                        attachmentPaths.add(capturedFilePath);
                        // Clearing the path after it is added means a later result of this kind
                        // finds an empty path unless createImageFile runs again.
                        capturedFilePath = "";
                    } else {
                        try {
                            Resizer compressor;
                            compressor = new Resizer(this);

                            //maximum width of 1080 pixels
                            compressor.setTargetLength(1080);

                            //compression quality from 0 - 100
                            compressor.setQuality(80);

                            //set the compression format
                            compressor.setOutputFormat("PNG");

                            //the name of the compressed image that will be saved
                            compressor.setOutputFilename("assignment_capture_"+ new SimpleDateFormat("yyyyMMdd_HHmmss",
                                    Locale.getDefault())
                                    .format(new Date()));

                            //the path to save the compressed image
                            compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory
                                    (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            // The resized copy is named "assignment_capture_" plus a timestamp; if
                            // the size check or the resize fails, capturedFilePath keeps the
                            // original path.
                            compressor.setSourceImage(new File(capturedFilePath));
                            File imageFile = compressor.getResizedFile();
                            if (AppUtils.isSizeAllowed(imageFile.getAbsolutePath())) {
                                attachmentPaths.add(imageFile.getAbsolutePath());
                                capturedFilePath = "";
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogUtility.showMessage("File is more than 2 mb");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context,
                                attachmentPaths));
                    }

                    break;
            }
        }
    }

    /**
     * Calls finish before the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Required by OnItemSelectedListener; no state changes when a spinner has no selection.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The spinner listeners are attached before any adapter is installed, so the selection
        // fired when an adapter is set reaches onItemSelected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_assignment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        analytics = FirebaseAnalytics.getInstance(this);
        // A failure in applyToolbarColor is logged and ignored, so the screen still opens.
        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }


        assignmentDateButton.setBackgroundColor(primaryColorValue);
        submitButton.setBackgroundColor(primaryColorValue);
        applyButtonBackground(submitProgressButton);
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        // assignmentType starts as the empty defaultType, and no method of this class changes it
        // afterwards.
        assignmentType = defaultType;
        fileHelper = new ImageResizer(this);
        setFonts();
        initViews();
        setupLabels();

        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeNew"));
        classSpinner.setOnItemSelectedListener(this);
        sectionSpinner.setOnItemSelectedListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        // Online, classes and the text list load in two parallel background tasks; offline, only
        // cached classes are shown and the list is not requested.
        if (networkStatus.isOnline()) {
            new ClassLoadTask().execute(new String[0]);
            new AssignmentListTask().execute(new String[0]);
        } else {
            // A placeholder with id "0" goes in front of the cached classes at index 0, matching
            // the rule that position 0 means nothing chosen.
            ClassDevision classDevision = new ClassDevision();
            classDevision.setClassId("0");
            classDevision.setClassName(context.getString(R.string.select));
            classSpinnerItems = databaseHelper.getClasses();
            classSpinnerItems.add(0, classDevision);
            classSpinner.setAdapter(new ClassSpinnerAdapter(classSpinnerItems));
        }

    }

    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; it runs before the base class
        // teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Loads the teacher's classes from studentClassesUrl, saves them through databaseHelper, and
     * rebuilds the class spinner from the database rather than from the parsed list. The loader is
     * shown while the task runs, but only if the screen is active.
     */
    class ClassLoadTask extends AsyncTask<String, String, String> {
        final NewAssignmentActivity activity = NewAssignmentActivity.this;
        private ClassLoadTask() {
        }


        /**
         * Posts board id, teacher id, teacher type and the MD5 of the GUID, in the order used to
         * format studentClassesParams.
         */
        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", NewAssignmentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentClassesUrl);
            analytics.logEvent("New_Assignment_Screen", params);
            return apiUtility.postData(TeacherAppConfig.studentClassesUrl, String.format(TeacherAppConfig.studentClassesParams
                    , preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getTeacherType(), apiUtility.md5(preferenceUtility.getGuid())));
        }

        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        protected void onPostExecute(String result) {
            // All UI work below is skipped once onStop has cleared isActive.
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject values = new JSONObject(result);
                        if (values.getBoolean("Success")) {
                            classList.clear();
                            Gson gson = new Gson();
                            Type googleType3 = new ClassDevisionListToken(this).getType();
                            // Gson fills classList from the "Result" array; saveClasses stores it
                            // and getClasses reads it back, so the spinner shows what the database
                            // returns after the save.
                            classList = (ArrayList) gson.fromJson(values.getString("Result"), googleType3);

                            if (values.getString("Success").equalsIgnoreCase("true")) {
                                databaseHelper.saveClasses(classList);
                            }
                            ClassDevision classDevision = new ClassDevision();
                            classDevision.setClassId("0");
                            classDevision.setClassName(context.getString(R.string.select));
                            classSpinnerItems = databaseHelper.getClasses();
                            classSpinnerItems.add(0, classDevision);
                            classSpinner.setAdapter(new ClassSpinnerAdapter(classSpinnerItems));

                            return;
                        }
                        // "Logout" posts a runnable with zero delay; "Access Denied", and "Not
                        // Found" after trimming, stay silent; any other message is shown. Example:
                        // "Server busy" is shown, "Not Found " is not.
                        if (values.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new NewAssignmentLogoutRunnable(this), 0);
                            return;
                        }
                        if (!values.getString("Message").equals("Access Denied")
                                && !values.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + values.getString("Message"));
                        }
                        return;
                    }
                    // An empty response falls back to the cached classes with the same
                    // placeholder, as at offline startup.
                    ClassDevision classDevision = new ClassDevision();
                    classDevision.setClassId("0");
                    classDevision.setClassName(context.getString(R.string.select));
                    classSpinnerItems = databaseHelper.getClasses();
                    classSpinnerItems.add(0, classDevision);
                    classSpinner.setAdapter(new ClassSpinnerAdapter(classSpinnerItems));
                } catch (JSONException e) {
                    // Parsing errors are only logged; the loader was already hidden before parsing
                    // began.
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Drives the class, division and subject cascade. Each branch reads the selected row's
     * TextView, whose text and tag come from the matching adapter, and does nothing with position
     * 0, the placeholder.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.spinnerClass:
                // A real class loads its divisions from databaseHelper by class id and installs a
                // new section adapter, which puts the section spinner back on its placeholder.
                // sectionId is not cleared here, so validateForm's position check is what stops an
                // old division from passing.
                if (classSpinner.getSelectedItemPosition() != 0) {

                    TextView class_id = (TextView) view;
                    ClassDevision classDevision = new ClassDevision();
                    className = class_id.getText().toString();
                    classTag = class_id.getTag().toString();
                    classDevision.setDivisionName(context.getString(R.string.select));
                    sectionList = databaseHelper.getDivisions(class_id.getTag().toString());
                    sectionList.add(0, classDevision);

                    sectionSpinner.setAdapter(new SectionSpinnerAdapter(sectionList));
                } else {
                    // The class placeholder clears sectionId and leaves the section spinner with
                    // only its placeholder row; the subject spinner keeps its current adapter.
                    sectionId = "";
                    sectionList.clear();
                    ClassDevision classDevision = new ClassDevision();
                    classDevision.setDivisionName(context.getString(R.string.select));
                    sectionList.add(0, classDevision);
                    sectionSpinner.setAdapter(new SectionSpinnerAdapter(sectionList));
                }
                break;
            case R.id.spinnerSection:
                // A real division stores its id and name, then loads subjects: from the server
                // when online, otherwise from the cache with a "0" placeholder in front.
                if (sectionSpinner.getSelectedItemPosition() != 0) {

                    TextView section_id = (TextView) view;
                    // If the view is null, the id and name are not updated, but the subject load
                    // still runs with whatever sectionId holds.
                    if (section_id != null) {
                        sectionId = "" + section_id.getTag().toString();
                        sectionName = section_id.getText().toString();
                    }
                    if (networkStatus.isOnline()) {
                        new SubjectLoadTask().execute(new String[0]);
                    } else {
                        SubjectM subjectM = new SubjectM();
                        subjectM.setSubjectId("0");
                        subjectM.setSubjectName(context.getString(R.string.select));
                        subjectList = databaseHelper.getSubjects(sectionId);
                        subjectList.add(0, subjectM);
                        subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjectList));
                    }
                }
                break;
            case R.id.spinnerSubject:
                // Choosing the subject placeholder keeps subjectId and subjectName from an earlier
                // pick; validateForm rejects position 0 regardless.
                if (subjectSpinner.getSelectedItemPosition() != 0) {
                    TextView subject_id = (TextView) view;
                    if (subject_id != null) {
                        subjectId = "" + subject_id.getTag().toString();
                        subjectName=subject_id.getText().toString();
                    }
                }
                break;
        }
    }

    /**
     * Loads subjects for the selected division. Teacher type "1" calls
     * subjectsFromClassDivisionUrl and every other type calls subjectsFromDivisionUrl; both send
     * board id, teacher id, sectionId and the GUID hash. sectionId is read on the background
     * thread, so the value it holds when doInBackground runs is the one sent.
     */
    class SubjectLoadTask extends AsyncTask<String, String, String> {
        final NewAssignmentActivity activity = NewAssignmentActivity.this;
        private SubjectLoadTask() {
        }

        protected String doInBackground(String... args) {
            if (preferenceUtility.getTeacherType().equals("1")) {
                Bundle params = new Bundle();
                params.putString("screenId", NewAssignmentActivity.class.getSimpleName());
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.subjectsFromClassDivisionUrl);
                analytics.logEvent("New_Assignment_Screen", params);
                return apiUtility.postData(TeacherAppConfig.subjectsFromClassDivisionUrl, String.format(TeacherAppConfig.subjectsFromClassDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), sectionId, apiUtility.md5(preferenceUtility.getGuid())));
            }
            Bundle params = new Bundle();
            params.putString("screenId", NewAssignmentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.subjectsFromDivisionUrl);
            analytics.logEvent("New_Assignment_Screen", params);
            return apiUtility.postData(TeacherAppConfig.subjectsFromDivisionUrl, String.format(TeacherAppConfig.subjectsFromDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), sectionId, apiUtility.md5(preferenceUtility.getGuid())));
        }

        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        protected void onPostExecute(String result) {
            if (isActive) {
                // A null result is tolerated here and leaves the loader as it is.
                if (result != null) {
                    try {
                        if (!result.equalsIgnoreCase("")) {
                            loader.setVisibility(View.GONE);
                            JSONObject values = new JSONObject(result);
                            if (values.getBoolean("Success")) {
                                Gson gson = new Gson();
                                Type googleType2 = new SubjectCollectionToken(this).getType();
                                // The parsed list is saved against sectionId, then replaced by
                                // what getSubjects returns for that division, with the placeholder
                                // put in front.
                                subjectList = (ArrayList) gson.fromJson(values.getString("Result"), googleType2);
                                if (values.getString("Success").equalsIgnoreCase("true")) {
                                    databaseHelper.saveSubjects(subjectList, sectionId);
                                }
                                SubjectM itemModel = new SubjectM();
                                itemModel.setSubjectId("0");
                                itemModel.setSubjectName(context.getString(R.string.select));
                                subjectList = databaseHelper.getSubjects(sectionId);
                                subjectList.add(0, itemModel);
                                subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjectList));

                            } else if (values.getString("Message").equals("Logout")) {
                                // Failure messages follow the same rules as in ClassLoadTask:
                                // "Logout" posts this runnable at once, while "Access Denied" and
                                // "Not Found" stay silent.
                                new Handler().postDelayed(new AssignmentLogoutRunnable(this), 0);
                            } else if (!values.getString("Message").equals("Access Denied") && !values.getString("Message").trim().equals("Not Found")) {
                                //display appropriate error message
                                dialogUtility.showMessage("" + values.getString("Message"));
                            }
                        } else {
                            // An empty response shows the cached subjects for the division
                            // instead.
                            if (isActive) {
                                loader.setVisibility(View.GONE);
                            }
                            SubjectM itemModel = new SubjectM();
                            itemModel.setSubjectId("0");
                            itemModel.setSubjectName(context.getString(R.string.select));
                            subjectList = databaseHelper.getSubjects(sectionId);
                            subjectList.add(0, itemModel);
                            subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjectList));
                        }
                    } catch (JSONException e) {
                        if (isActive) {
                            // On malformed JSON the loader is hidden through its ProgressBar type.
                            ProgressBar progressBar = loader;
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Re-enables task callbacks and shows the offline label when there is no network, or hides it
     * when there is.
     */
    public void onResume() {
        super.onResume();
        isActive = true;
        if (networkStatus.isOnline()) {
            offlineLabel.setVisibility(View.GONE);
        } else {
            offlineLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After this, running tasks finish without touching views.
     */
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Hides the soft keyboard, then opens a picker on assignmentCalendar's date. The minimum is
     * the current time minus one second, so the current day is still selectable.
     */
    void showAssignmentDatePicker() {
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(assignmentDateLayout.getWindowToken(), 0);
        DatePickerDialog dpDialog = new DatePickerDialog(context, R.style.DialogThemeDates,
                assignmentDateListener,
                assignmentCalendar.get(Calendar.YEAR),
                assignmentCalendar.get(Calendar.MONTH),
                assignmentCalendar.get(Calendar.DATE));
        // Both buttons pass the dialog itself as the click listener, as DatePickerDialog does for
        // its own buttons, but with the app's localized labels.
        dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dpDialog);
        dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dpDialog);
        DatePicker dp = dpDialog.getDatePicker();
        dp.setMinDate(System.currentTimeMillis() - 1000);
        dpDialog.show();
    }

    /**
     * Works like the assignment picker, but the earliest allowed date is assignmentCalendar's time
     * minus one second, so the submission date cannot fall before the date held in that calendar.
     */
    void showSubmissionDatePicker() {
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(submissionDateLayout.getWindowToken(), 0);
        DatePickerDialog dpDialog = new DatePickerDialog(context, R.style.DialogThemeDates,
                submissionDateListener,
                submissionCalendar.get(Calendar.YEAR),
                submissionCalendar.get(Calendar.MONTH),
                submissionCalendar.get(Calendar.DATE));
        DatePicker dp = dpDialog.getDatePicker();
        dp.setMinDate(assignmentCalendar.getTimeInMillis() - 1000);
        dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dpDialog);
        dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dpDialog);
        dpDialog.show();
    }

    /**
     * Builds the attachment chooser with the audio row visible. Each option gets a listener built
     * from this activity and the dialog. A failure to show the dialog is logged rather than
     * thrown.
     */
    void showAttachmentOptions() {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);
        TextView header = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        ImageView camera = (ImageView) dialog.findViewById(R.id.textViewCamera);
        ImageView gallery = (ImageView) dialog.findViewById(R.id.textViewGallery);
        ImageView file = (ImageView) dialog.findViewById(R.id.textViewFile);

        TextView cancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        LinearLayout lvAudio= (LinearLayout) dialog.findViewById(R.id.audio_layout);
        ImageView recordAudio = (ImageView) dialog.findViewById(R.id.lbl_record_audio);
        ImageView selectAudio = (ImageView) dialog.findViewById(R.id.lbl_select_audio);
        lvAudio.setVisibility(View.VISIBLE);
        header.setTypeface(fontUtility.getBoldFont());
        cancel.setTypeface(fontUtility.getBoldFont());
        header.setTextColor(primaryColorValue);
        recordAudio.setOnClickListener(new NewAssignmentAttachmentClickListener(this,dialog));
        selectAudio.setOnClickListener(new NewAssignmentAudioPickClickListener(this,dialog));
        camera.setOnClickListener(new NewAssignmentCameraListener(this,dialog));
        gallery.setOnClickListener(new NewAssignmentImagePickListener(this,dialog));
        file.setOnClickListener(new AssignmentFilePickClickListener(this,dialog));
        cancel.setOnClickListener(new AssignmentFilePickCancelListener(this,dialog));
        try {
            if (!dialog.isShowing()) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * submitProgressButton takes formLayout's place while an upload runs, and SubmitAssignmentTask
     * swaps them back on failure.
     */
    CircularProgressButton submitProgressButton;
    LinearLayout formLayout;

    /**
     * Hides the keyboard and trims the assignment text before validating. Online with a valid
     * form, the form is hidden and the upload task starts; offline with a valid form, the
     * assignment is saved through saveOfflineAssignment and the activity finishes at once. An
     * invalid form in either mode shows the validateForm message.
     */
    void submitAssignment() {
        progressImage.setVisibility(View.VISIBLE);
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
        assignmentText = assignmentInput.getText().toString().trim();
        if (networkStatus.isOnline()) {
            String isValid = validateForm();
            if (isValid.equalsIgnoreCase("true")) {
                formLayout.setVisibility(View.GONE);
                submitProgressButton.setVisibility(View.VISIBLE);
                submitProgressButton.startAnimation();
                new SubmitAssignmentTask().execute(new String[0]);
            } else {
                progressImage.setVisibility(View.GONE);
                dialogUtility.showMessage(isValid);
            }
        } else {
            progressImage.setVisibility(View.GONE);
            String isValids = validateForm();
            if (isValids.equalsIgnoreCase("true")) {
               // The arguments are positional: ids, teacher, text, type, both dates, two empty
               // strings, "Add", the three names, another empty string and the class tag; their
               // order must match the database method.
               databaseHelper.saveOfflineAssignment(preferenceUtility.getBoardId(), sectionId,
                        subjectId, preferenceUtility.getTeacherId(), assignmentText, assignmentType,
                       assignmentDate, submissionDate, "", "", "Add",subjectName,className,sectionName,"",classTag+"");
                dialogUtility.showMessage(getString(R.string.addedsuccessfully));
                AppLogger.info("save offline", "Offline");
                finish();
            } else {
                progressImage.setVisibility(View.GONE);
                dialogUtility.showMessage(isValids);
            }
        }
    }

    ListView resultList;
    TextView listHeading;

    /**
     * Uploads the form fields and attachments as one multipart request, showing the loader while
     * the screen is active.
     */
    class SubmitAssignmentTask extends AsyncTask<String, String, String> {
        final NewAssignmentActivity activity = NewAssignmentActivity.this;
        private SubmitAssignmentTask() {
        }

        protected String doInBackground(String... args) {
            try {
                // assignmentText is overwritten with its URL-encoded form before it is used in
                // both the field list and the formatted parameter string. Example: "Read ch 2"
                // becomes "Read+ch+2".
                assignmentText = URLEncoder.encode(assignmentText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // imageParams and imageValues are parallel lists in which entry n of one names entry n
            // of the other, so any new field must be added to both at the same position.
            ArrayList<String> imageParams = new ArrayList<>();
            ArrayList<String> imageValues = new ArrayList<>();
            imageParams.add("BoardId");
            imageValues.add(preferenceUtility.getBoardId());

            imageParams.add("ClassDivisionId");
            imageValues.add(sectionId);

            imageParams.add("SubjectId");
            imageValues.add(subjectId);

            imageParams.add("TeacherId");
            imageValues.add(preferenceUtility.getTeacherId());

            imageParams.add("Assignment");
            imageValues.add(assignmentText);

            imageParams.add("AssignmentDate");
            imageValues.add(assignmentDate);

            imageParams.add("SubmissionDate");
            imageValues.add(submissionDate);

            imageParams.add("GUId");
            imageValues.add(apiUtility.md5(preferenceUtility.getGuid()));

            Bundle params = new Bundle();
            params.putString("screenId", NewAssignmentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.addAssignmentUrl);
            analytics.logEvent("New_Assignment_Screen", params);

            // attachmentPaths is converted to an array sized to the list; an empty list gives an
            // empty array.
            ArrayList<String> stringList = attachmentPaths;
            // The fields are sent in two forms: formatted into addAssignmentParams and as the name
            // and value lists.
            String result = apiUtility.uploadMultipart(TeacherAppConfig.addAssignmentUrl,
                    String.format(TeacherAppConfig.addAssignmentParams
                            , preferenceUtility.getBoardId(), sectionId, subjectId, preferenceUtility.getTeacherId(), assignmentText,
                            assignmentDate, submissionDate, apiUtility.md5(preferenceUtility.getGuid()))
                    , stringList.toArray(new String[stringList.size()]), imageParams, imageValues);
            return result;
        }

        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        /**
         * Result handling runs only while active. On success the server message is shown, the done
         * animation plays with the ic_done_white icon, and a runnable is posted 1000 ms later; any
         * other outcome restores the form and hides the progress button.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isActive) {

                try {
                    progressImage.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject values = new JSONObject(result);
                        if (values.getBoolean("Success")) {
                            dialogUtility.showMessage("" + values.getString("Message"));
                            submitProgressButton.doneLoadingAnimation(primaryColorValue,
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.ic_done_white));
                            new Handler().postDelayed(new NewAssignmentFinishRunnable(this), 1000);
                            return;
                        }
                        formLayout.setVisibility(View.VISIBLE);
                        submitProgressButton.revertAnimation();
                        submitProgressButton.setVisibility(View.GONE);
                        // "Logout" posts a runnable immediately, while "Access Denied" and "Not
                        // Found" are not shown to the user.
                        if (values.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable4(this), 0);
                            return;
                        }
                        if (!values.getString("Message").equals("Access Denied")
                                && !values.getString("Message").trim().equals("Not Found")
                                && isActive) {
                            dialogUtility.showMessage("" + values.getString("Message"));
                            return;
                        }
                        return;
                    }
                    // An empty response restores the form without showing any message.
                    formLayout.setVisibility(View.VISIBLE);
                    submitProgressButton.revertAnimation();
                    submitProgressButton.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }

    void closeActivity() {
        finish();
    }

    /**
     * Returns "true" when every field is set, otherwise the message of the first failing check, so
     * callers compare against that string. The checks run in the order class, division, subject,
     * assignment date, submission date; with no class and no dates the result is "Please Select
     * Class".
     */
    public String validateForm() {
        if (classSpinner.getSelectedItemPosition() == 0) {
            return "Please Select Class";
        }
        // Division and subject need both a non-placeholder position and a non-empty id, because
        // the ids can lag behind the spinners.
        if (sectionSpinner.getSelectedItemPosition() == 0 || sectionId.equalsIgnoreCase("")) {
            return "Please Select Division";
        }
        if (subjectSpinner.getSelectedItemPosition() == 0 || subjectId.equalsIgnoreCase("")) {
            return "Please Select Subject";
        }

        if (assignmentDate.equalsIgnoreCase("")) {
            return "Please Select Assignment Date";
        }
        if (submissionDate.equalsIgnoreCase("")) {
            return "Please Select Submission Date";
        }
        return "true";
    }
    GridView attachmentGrid;
    TextView offlineLabel;

    TextView titleText,classLabel,sectionLabel,subjectLabel,attachmentLabel,noteLabel,assignmentLabel,dateLabel,submissionLabel;

    EditText assignmentInput;

    Button assignmentDateButton;

    Button submitButton;
    /**
     * Read by the date pickers; both calendars are created in initViews, which must run before
     * either picker opens.
     */
    Calendar assignmentCalendar;
    Calendar submissionCalendar;
    Spinner classSpinner;
    Spinner sectionSpinner;
    Spinner subjectSpinner;
    RelativeLayout assignmentDateLayout;
    RelativeLayout submissionDateLayout;
    SpinKitView loader;

    /**
     * Applies the base class text colour to the form labels and the list heading.
     */
    public void setupLabels() {
        applyTextColor(classLabel);
        applyTextColor(sectionLabel);
        applyTextColor(subjectLabel);
        applyTextColor(assignmentLabel);
        applyTextColor(dateLabel);
        applyTextColor(submissionLabel);
        applyTextColor(listHeading);
    }

    /**
     * Called by AudioRecorder with the recorded file. Closes the recording dialog if it is still
     * showing, adds the path without the existence and size checks used for picked files, and
     * rebuilds the grid.
     */
    @Override
    public void onFilePicked(String fileName, String fileLocation) {
        if(recordDialog.isShowing()){
            recordDialog.dismiss();
        }
        AppLogger.debug("PATH",fileLocation);
        attachmentPaths.add(fileLocation);
        if (attachmentPaths.size() > 0) {
            attachmentGrid.setAdapter(new AttachmentAdapter2(context,
                    attachmentPaths));
        }
    }

    /**
     * Cancelling a recording leaves attachmentPaths and the dialog as they are.
     */
    public void onRecordingCancelled() {
    }
}
