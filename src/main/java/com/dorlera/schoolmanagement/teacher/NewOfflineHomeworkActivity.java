/*
 * Lets a teacher edit a homework entry that was kept in the local database and then either send it
 * to the server or save it locally again, depending on connectivity. Three cascading spinners
 * (class, division, subject) are filled from the server when online, after the server lists are
 * first stored and then read back from the database. When offline they are filled straight from
 * the database. Values from the launching intent preselect each spinner, and each selection
 * triggers loading of the next level. A send marks the local record's status "1", then deletes the
 * record on success or resets it to "0" on failure. The isActive flag decides whether finished
 * tasks update the screen or only settle the stored record.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener for all three spinners, which share one callback told apart by
 * view id. Implements ImageChooserListener to receive picker results; only onImageChosen and
 * onError do any work.
 */
public class NewOfflineHomeworkActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, com.kbeanie.imagechooser.api.ImageChooserListener {


    /* Screen variaible */
    ListView resultList;
    /**
     * Header for resultList; made visible only when the homework list fetch returns at least one
     * entry.
     */
    TextView listTitle;
    Bundle extras;
    /**
     * Resizes a chosen image in setAttachment before its size is checked against the 2 MB limit.
     */
    private ImageResizer pathResolver;
    /**
     * Each server task logs a "New_Offline_Homework_Screen" event to this instance, carrying the
     * screen's class name and the full endpoint URL, before it posts.
     */
    private FirebaseAnalytics analytics;
   
    /**
     * Hidden in onCreate; shown by a task's onPreExecute only while isActive, and hidden again in
     * onPostExecute.
     */
    SpinKitView progressView;
    TextView titleText, classLabel, divisionLabel, subjectLabel, descriptionLabel;
    EditText descriptionInput;
    Button attachButton;
    Button submitButton;
    ImageView previewImage;
    /**
     * Takes the place of buttonContainer while a send runs. It shows a done animation on success
     * and is reverted and hidden on failure.
     */
    CircularProgressButton submitProgressButton;
    LinearLayout buttonContainer;
    GridView attachmentGrid;
    /**
     * Shown by onResume when there is no connection, and hidden when there is one.
     */
    TextView offlineNotice;
    Spinner classSpinner, divisionSpinner, subjectSpinner;
    /**
     * Made visible at the start of submitHomework and hidden on every early exit there, and again
     * when a send task finishes while active.
     */
    ImageView uploadOverlay;
    /**
     * Created lazily in onActivityResult when null, so a camera or gallery result can still be
     * processed.
     */
    com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
    int requestCode;
    /**
     * Passed to reinitialize when onActivityResult has to rebuild the picker.
     */
    String cameraPath;
    /**
     * Path of the single file sent with the homework; an empty string means the multipart request
     * carries no file. onCreate starts it at emptyPath.
     */
    String attachmentPath;
    /**
     * Backing list for the attachment grid. The shown code clears it before every add, so it holds
     * at most one path.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    /**
     * Class list parsed from the server response; it is written to the database before the spinner
     * is built.
     */
    ArrayList<ClassDevision> fetchedClasses = new ArrayList<>();
    /**
     * Backing list of the subject spinner; index 0 is a "select" placeholder with subject id "0".
     */
    ArrayList<SubjectM> subjects = new ArrayList<>();
    /**
     * recordIds keys the local record for status checks, status updates and deletion. homeworkId
     * is sent to the update endpoint. originalHomework prefills the description. isImageDeleted
     * starts as "No" and is sent as IsImagePDFDelete.
     */
    String emptyPath = "", divisionId = "", subjectId = "", homeworkText = "", actionType = "", recordIds = "", homeworkId = "", originalHomework = "";
    String subjectName = "", stageName = "", className = "", sectionName = "", isImageDeleted = "No";
    /**
     * classId comes from the intent and preselects the class spinner. attachmentUrl is a local
     * file path that initViews loads into the grid if the file exists.
     */
    String classId = "", boardStageId = "", attachmentUrl = "";
    // set when an existing attachment file was loaded
    boolean hasAttachment = false;
    /**
     * Backing list of the class spinner; index 0 is the placeholder with class id "0", which
     * validateForm treats as no choice.
     */
    ArrayList<ClassDevision> classDivisionList = new ArrayList<>();
    /**
     * Backing list of the division spinner, rebuilt each time a real class is picked; index 0 is
     * the placeholder with class-division id "0".
     */
    ArrayList<ClassDevision> divisionList = new ArrayList<>();
    /**
     * Display names and class id captured from the selected spinner views. Only the offline save
     * in submitHomework passes them on, to saveOfflineHomework.
     */
    String subjectNameSelected = "", classNameSelected = "", divisionNameSelected = "", classIdSelected = "";
    /* Screen variaible */

    Boolean isActive = true;


    /**
     * Registered in onCreate for the local "networkChangeNew" broadcast and unregistered in
     * onDestroy. Registration and removal must stay paired, or the receiver keeps a reference to a
     * destroyed activity.
     */
    private BroadcastReceiver networkReceiver = new OfflineNetworkReceiver(this);

    /**
     * Bold typeface for the title and the three buttons, regular typeface for labels, input,
     * notice and list header.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldTypeface());
        attachButton.setTypeface(fontUtility.getBoldTypeface());
        submitButton.setTypeface(fontUtility.getBoldTypeface());
        classLabel.setTypeface(fontUtility.getRegularTypeface());
        subjectLabel.setTypeface(fontUtility.getRegularTypeface());
        descriptionLabel.setTypeface(fontUtility.getRegularTypeface());
        divisionLabel.setTypeface(fontUtility.getRegularTypeface());
        descriptionInput.setTypeface(fontUtility.getRegularTypeface());
        submitProgressButton.setTypeface(fontUtility.getBoldTypeface());
        offlineNotice.setTypeface(fontUtility.getRegularTypeface());
        listTitle.setTypeface(fontUtility.getRegularTypeface());
    }

    /* Screen Functions */
    private void initViews() {

        // The title is set to the edit-homework string whatever actionType holds.
        titleText.setText(getString(R.string.editHomework));
        descriptionInput.setText("" + originalHomework);
        // Taps on attachment grid items are handed to OfflineHomeworkItemClickListener, which is
        // given this activity.
        attachmentGrid.setOnItemClickListener(new OfflineHomeworkItemClickListener(this));

        // A file is looked up only when the intent supplied a non-empty path. If the file is
        // missing, this only logs, and attachmentPath stays empty, so a later send carries no
        // file.
        if (!attachmentUrl.equalsIgnoreCase("")) {
            try {
                File f = new File(attachmentUrl);
                if (f.exists()) {
                    attachmentPath = "" + attachmentUrl;

                    // The list is cleared before the add so the grid shows exactly this one file.
                    attachmentPaths.clear();
                    attachmentPaths.add(f.getAbsolutePath());

                    if (attachmentPaths.size() > 0) {
                        // hasAttachment is set only here, after the existing file was found and
                        // handed to the grid.
                        hasAttachment = true;
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }

                } else {
                    AppLogger.logDebug("not found", "not found");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // below setAttachment is used for set image on selection
    public void setAttachment(String attachmentPath) {
        // Resizes the chosen image, then accepts it only if the resized file is under 2 MB. On
        // acceptance it becomes the one attachment shown in the grid; otherwise the attachment is
        // cleared. If resizing throws, the previous attachment is left as it was.
        String resizedImagePath = "";
        try {
            resizedImagePath = pathResolver.resizeImage(attachmentPath);
            // The size is cut down by two integer divisions, so m < 2 holds exactly when bytes <
            // 2,097,152. For example, 2,097,151 bytes gives 2047 KB and 1 MB (accepted), while
            // 2,621,440 bytes gives 2560 KB and 2 MB (rejected).
            long bytes = new File(resizedImagePath).length();
            long kb = bytes / 1024;
            long m = kb / 1024;
            AppLogger.logDebug("Assi", " mb " + m + " kb " + kb);
            if (m < 2) {
                this.attachmentPath = resizedImagePath;
                attachmentPaths.clear();

                attachmentPaths.add(this.attachmentPath);

                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }

            } else {
                // On rejection both the path and the grid are emptied, so the oversized image is
                // neither shown nor uploaded.
                dialogUtility.showMessage("Please select Max 2 MB Size of File");
                this.attachmentPath = "";

                attachmentPaths.clear();
                attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Screen Functions */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        AppLogger.logDebug(getClass().getName(), "" + requestCode);
        // Clears the app-wide wasInBackground flag whenever any activity result comes back.
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the chooser; a cancelled camera or gallery does nothing.
        if (resultCode == RESULT_OK) {
            try {
                // If no picker instance is held, one is built for this request code with this
                // activity as listener, and reinitialized with cameraPath before the result is
                // submitted.
                if (imagePicker == null) {
                    imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    imagePicker.setImageChooserListener(this);
                    imagePicker.reinitialize(cameraPath);
                }
                // The chooser processes the returned data and reports back through onImageChosen
                // or onError.
                imagePicker.submit(requestCode, data);

            } //try
            catch (Exception e) {
                e.printStackTrace();
            }
        } // if
    }

    /**
     * Back closes the screen without asking; nothing entered is saved.
     */
    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics instance used by every task's doInBackground to log its endpoint.
        analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_edit_homework);
        try {
            // Any failure while colouring the toolbar is only printed, so creation continues.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The extras must be present; every field below is read from this bundle without a null
        // check on the bundle.
        extras = getIntent().getExtras();

        attachButton.setBackgroundColor(primaryColorValue);
        submitButton.setBackgroundColor(primaryColorValue);
        applyButtonBackground(submitProgressButton);
        progressView = (SpinKitView) findViewById(R.id.spinKitLoader);
        progressView.setVisibility(View.GONE);

        // No attachment until initViews finds an existing file or the picker supplies one.
        attachmentPath = emptyPath;

        // Intent keys: "ids" is the local record key, "Type" chooses update or add, and the class,
        // division and subject ids drive spinner preselection.
        recordIds = extras.getString("ids");
        actionType = extras.getString("Type");
        homeworkId = extras.getString("HomeworkId");
        originalHomework = extras.getString("Homework");
        subjectName = extras.getString("SubjectName");
        stageName = extras.getString("StageName");
        className = extras.getString("ClassName");
        sectionName = extras.getString("SectionName");
        subjectId = extras.getString("SubjectId");
        classId = extras.getString("StageClassId");
        divisionId = extras.getString("ClassDivisionId");
        boardStageId = extras.getString("BoardStageId");
        attachmentUrl = extras.getString("AttachmentUrl");
        // Created before initViews runs, so setAttachment has a resizer.
        pathResolver = new ImageResizer(this);

        applyTypefaces();

        // Must run after the extras are read, because it uses originalHomework and attachmentUrl.
        initViews();
        applyLabelStyles();

        // Listens for the app's local "networkChangeNew" broadcast for the life of the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));
        // All three spinners use this activity's onItemSelected, which branches on the spinner's
        // id.
        classSpinner.setOnItemSelectedListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        // Online, the class list and the homework list are fetched by two separate tasks. Offline,
        // the class spinner is built from the database at once.
        if (networkStatus.isConnected()) {

            new ClassFetchTask().execute();
            new HomeworkListFetchTask().execute();
        } else {
            // A placeholder with class id "0" is put at index 0. Position 0 means nothing chosen,
            // both for onItemSelected and for validateForm.
            ClassDevision obj = new ClassDevision();
            obj.setClassId("0");
            obj.setClassName(context.getString(R.string.select));
            classDivisionList = databaseHelper.getClassList();
            classDivisionList.add(0, obj);
            classSpinner.setAdapter(new ClassSpinnerAdapter(classDivisionList));

            // Preselects the class whose id matches the intent's classId; the loop does not stop,
            // so the last match wins. For example, with [Select, id "5", id "7"] and classId "7",
            // position 2 is selected. That selection fires onItemSelected, which loads the
            // divisions.
            for (int i = 0; i < classDivisionList.size(); i++) {
                if (classDivisionList.get(i).getClassId().equalsIgnoreCase(classId)) {
                    classSpinner.setSelection(i);
                }
            }
        }

    }

    /**
     * Multi-image, video and generic file results are ignored; only single images from
     * onImageChosen are used.
     */
    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages arg0) {

    }


    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo arg0) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos arg0) {

    }

    @Override
    public void onFileChosen(String arg0) {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onError(final String reason) {

        // The reason is shown through ToastRunnable2 posted with runOnUiThread, so the toast runs
        // on the main thread whichever thread reports the error.
        runOnUiThread(new ToastRunnable2(NewOfflineHomeworkActivity.this, reason));
    }

    @Override
    public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        try {
            AppLogger.logDebug(getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
            // The original picked path is stored first, then OfflineHomeworkUploadRunnable is
            // posted to the UI thread with the chosen image.
            attachmentPath = chosenImage.getFilePathOriginal();
            runOnUiThread(new OfflineHomeworkUploadRunnable(this, chosenImage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each branch ignores position 0, the placeholder, so choosing "select" keeps the ids
        // picked before.
        switch (parent.getId()) {
            case R.id.spinnerClass: {

                if (classSpinner.getSelectedItemPosition() != 0) {
                    // The selected view is a row from ClassSpinnerAdapter, whose tag holds the
                    // class id.
                    TextView spnText = (TextView) view;
                    ClassDevision obj = new ClassDevision();
                    classNameSelected = spnText.getText().toString();
                    classIdSelected = spnText.getTag().toString();
                    obj.setDivisionId("0");
                    obj.setClassDivisionId("0");
                    obj.setDivisionName(context.getString(R.string.select));
                    // Divisions always come from the database, online or offline, keyed by the
                    // selected class id, and a placeholder is put at index 0.
                    divisionList = databaseHelper.getDivisionList(spnText.getTag().toString());
                    divisionList.add(0, obj);
                    divisionSpinner.setAdapter(new DivisionSpinnerAdapter(divisionList));

                    // Preselects the division whose class-division id matches divisionId. That
                    // selection fires the division branch, which loads subjects.
                    for (int i = 0; i < divisionList.size(); i++) {
                        if (divisionList.get(i).getClassDivisionId().equalsIgnoreCase(divisionId)) {
                            divisionSpinner.setSelection(i);
                        }
                    }
                }
            }
            break;
            case R.id.spinnerSection: {

                if (divisionSpinner.getSelectedItemPosition() != 0) {
                    TextView spnText = (TextView) view;
                    if (spnText != null) {
                        // The row's tag is the class-division id from DivisionSpinnerAdapter. It
                        // replaces divisionId, which the subject fetch, the subject lookup and
                        // both sends use.
                        divisionId = spnText.getTag().toString();
                        divisionNameSelected = spnText.getText().toString();
                    }
                    // Online, subjects are fetched from the server (and stored); offline, they are
                    // read from the database for this division, with a placeholder at index 0.
                    if (networkStatus.isConnected()) {
                        new SubjectFetchTask().execute();
                    } else {
                        SubjectM obj = new SubjectM();
                        obj.setSubjectId("0");
                        obj.setSubjectName(context.getString(R.string.select));
                        subjects = databaseHelper.getSubjectList(divisionId);
                        subjects.add(0, obj);
                        subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));

                        // Preselects the intent's subjectId, which fires the subject branch and
                        // sets subjectNameSelected.
                        for (int i = 0; i < subjects.size(); i++) {
                            if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) {
                                subjectSpinner.setSelection(i);
                            }
                        }
                    }
                }
            }
            break;
            case R.id.spinnerSubject: {
                if (subjectSpinner.getSelectedItemPosition() != 0) {
                    TextView spnText = (TextView) view;
                    if (spnText != null) {
                        // The row's tag is the subject id from SubjectSpinnerAdapter; it replaces
                        // subjectId for validation and sending.
                        subjectId = spnText.getTag().toString();
                        subjectNameSelected = spnText.getText().toString();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen visible so tasks that finish later update the UI.
        isActive = true;
        if (networkStatus.isConnected()) {
            offlineNotice.setVisibility(View.GONE);
        } else {
            offlineNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, finishing tasks skip UI work; the send tasks instead settle the stored
        // record through settleRecord.
        isActive = false;
    }

    /**
     * Hides the keyboard, then asks where the photo should come from. Gallery is the neutral
     * button, camera the positive one and cancel the negative one, each handled by its own
     * listener object.
     */
    void showAttachmentOptions() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.attachment).toString().toUpperCase());
        builder.setMessage(getString(R.string.photoSelectionMessgae));
        builder.setNeutralButton(getString(R.string.gallery), new NewOfflineHomeworkDialogListener(this));
        builder.setPositiveButton(getString(R.string.camera), new StartRequestClickListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new DialogClickListener(this));
        builder.show();
    }

    void submitHomework() {
        // The overlay goes up first and is hidden again on every path that does not start a send.
        uploadOverlay.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
        String recordStatus = "";
        // The trimmed description is captured here for the send tasks and the offline save.
        homeworkText = descriptionInput.getText().toString().trim();
        if (networkStatus.isConnected()) {
            String validationResult = validateForm();
            if (validationResult.equalsIgnoreCase("true")) {

                // Online, the status is read for this record, board and teacher. A null status
                // hides the overlay and does nothing else.
                recordStatus = databaseHelper.getHomeworkStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                if (recordStatus != null) {
                    // The send goes ahead only when the status is neither "1" nor empty. For
                    // example, "0" proceeds, while "1" shows the message below, because "1" is
                    // what the next steps write while a send is in flight.
                    if (!recordStatus.equalsIgnoreCase("1") && !recordStatus.equalsIgnoreCase("")) {
                        buttonContainer.setVisibility(View.GONE);
                        submitProgressButton.setVisibility(View.VISIBLE);
                        submitProgressButton.startAnimation();

                        // The record is marked "1" before the task starts, so another tap finds it
                        // in progress. The task later deletes the record on success or writes "0"
                        // on failure.
                        updateSyncStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "1");

                        // An actionType of "update" (case-insensitive) goes to the update endpoint
                        // with homeworkId; anything else goes to the add endpoint.
                        if (actionType.equalsIgnoreCase("update")) {
                            new HomeworkUpdateTask().execute();
                        } else {
                            new HomeworkSaveTask().execute();

                        }

                    } else {
                        uploadOverlay.setVisibility(View.GONE);
                        dialogUtility.showMessage("Data sending in background so you can't sending");
                    }
                } else {
                    uploadOverlay.setVisibility(View.GONE);
                }

            } else {
                uploadOverlay.setVisibility(View.GONE);
                dialogUtility.showMessage(validationResult);
            }

        } else {
            // Offline, the overlay is hidden at once, since there is no upload to wait for.
            uploadOverlay.setVisibility(View.GONE);
            String validationResult = validateForm();
            if (validationResult.equalsIgnoreCase("true")) {

                // The offline branch reads the status through getOfflineHomeworkStatus and applies
                // the same "1"-or-empty rule as the online branch.
                recordStatus = databaseHelper.getOfflineHomeworkStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                if (recordStatus != null) {
                    AppLogger.logDebug("status on click", "- " + recordStatus);
                    if (!recordStatus.equalsIgnoreCase("1") && !recordStatus.equalsIgnoreCase("")) {

                        // Writes the edited fields back to the local record, including the display
                        // names and the class id taken from the spinners.
                        databaseHelper.saveOfflineHomework(preferenceUtility.getBoardId(), divisionId, subjectId, preferenceUtility.getTeacherId(), homeworkText, attachmentPath, homeworkId, ""+isImageDeleted, ""+recordIds, subjectNameSelected, classNameSelected, divisionNameSelected, ""+stageName, ""+classIdSelected);
                        AppLogger.logDebug("save offline", "Offline");
                        dialogUtility.showMessage(getString(R.string.updatesuccessfully));
                    } else {
                        dialogUtility.showMessage("Data sending in background so you can't sending");
                    }
                }
                // Once validation passes, the screen closes whether or not the record was saved.
                finish();
            } else {
                uploadOverlay.setVisibility(View.GONE);
                dialogUtility.showMessage(validationResult);
            }

        }

    }

    void closeScreen() {

        finish();
    }

    // returns "true" when the form is valid, otherwise the message to show
    public String validateForm() {
        // Checks run in order and the first failure's message is returned. For example, with a
        // class chosen but the division spinner at 0, the result is "Please Select Division". The
        // division and subject checks also fail when their id string is empty.
        String value = null;

        if (classSpinner.getSelectedItemPosition() == 0)
            value = "Please Select Class";
        else if (divisionSpinner.getSelectedItemPosition() == 0 || divisionId.equalsIgnoreCase("")) {
            value = "Please Select Division";
        } else if (subjectSpinner.getSelectedItemPosition() == 0 || subjectId.equalsIgnoreCase("")) {
            value = ("Please Select Subject");
        } else if (descriptionInput.getText().toString().trim().length() == 0 || descriptionInput.getText().toString().trim().equalsIgnoreCase("")) {
            value = ("Please Enter Description");
        } else {
            value = "true";
        }

        return value;
    }

    public void onDataReady() {

    }

    public void applyLabelStyles() {


        // Applies the theme text colour to the four field labels and the list header.
        applyTextColor(classLabel);
        applyTextColor(divisionLabel);
        applyTextColor(subjectLabel);
        applyTextColor(descriptionLabel);
        applyTextColor(listTitle);
    }

    public void updateSyncStatus(String recordId, String boardId, String teacherId, String status) {
        // Writes the sync status of one local record. The shown code writes "1" before a send and
        // "0" after a failed one.
        databaseHelper.updateOfflineHomeworkStatus(recordId, boardId, teacherId, status);
    }

    // Applies the stored-record outcome of a send when the screen is not active.
    private void settleRecord(String result) {
        // A "Success" of true deletes the local record. false, an empty result or any parse error
        // sets the status back to "0", so the record can be sent again.
        try {
            if (new JSONObject(result).getBoolean("Success")) {
                databaseHelper.deleteOfflineHomework(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
            } else {
                updateSyncStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
            }
        } catch (Exception e) {
            updateSyncStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
        }
    }

    /**
     * Fetches a list of strings from the auth-person endpoint for the "Homework" module and shows
     * them as a numbered list under listTitle. The list is hidden when the call fails or returns
     * nothing.
     */
    class HomeworkListFetchTask extends AsyncTask<String, String, String> {
        final NewOfflineHomeworkActivity activity = NewOfflineHomeworkActivity.this;
        /**
         * Filled on the UI thread in onPostExecute; onPreExecute empties it first.
         */
        ArrayList<String> authPersons = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewOfflineHomeworkActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            analytics.logEvent("New_Offline_Homework_Screen", bundle);
            // The post body is built from board id, teacher id, the literal "Homework" and the MD5
            // of the stored GUID.
            return apiUtility.postData(TeacherAppConfig.authPersonUrl, String.format(TeacherAppConfig.authPersonParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "Homework", apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            authPersons.clear();
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // An empty response skips all handling, so the list keeps its layout visibility.
                if (!result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {

                        Gson gson = new Gson();
                        // A Gson type token for a list of strings, used to parse "Resultdata".
                        Type listType = new StringCollectionTypeToken(this).getType();

                        String resultdata = jsonObject.getString("Resultdata");
                        ArrayList<String> list = gson.fromJson(resultdata, listType);

                        for (int i = 0; i < list.size(); i++) {
                            // Removes the space after a hyphen, then numbers entries from 1. For
                            // example, the first entry "A - B" is shown as "1. A -B".
                            String authPerson = list.get(i).replace("- ", "-");
                            authPersons.add((i + 1) + ". " + authPerson);  // To display list items from 1, not 0
                        } // for

                        if (authPersons.size() > 0) {
                            listTitle.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.VISIBLE);
                            resultList.setAdapter(new ArrayAdapter(context, R.layout.listitem_auth_person, authPersons));
                            // Resizes the list through ListViewHeightHelper once the new adapter
                            // is set, so it measures the new rows.
                            ListViewHeightHelper.setListViewHeightBasedOnChildren(resultList);
                        } else {
                            listTitle.setVisibility(View.GONE);
                            resultList.setVisibility(View.GONE);
                        } // else
                    } // if
                    else {
                        listTitle.setVisibility(View.GONE);
                        resultList.setVisibility(View.GONE);
                      
                        String message = jsonObject.getString("Message");
                        // A "Logout" message posts NewOfflineHomeworkLogoutRunnable with zero
                        // delay on the UI thread's handler.
                        if (message.equals("Logout")) {
                            Handler h = new Handler();
                            h.postDelayed(new NewOfflineHomeworkLogoutRunnable(this), 0);
                        }
                    }
                }
            } //try
            catch (JSONException e) {
                e.printStackTrace();
            }
        } //onPostExecute
    } // class HomeworkListFetchTask

    /**
     * Sends a new homework as a multipart request to the add endpoint, with the attachment if one
     * is set. It then deletes, resets or settles the local record depending on the result and on
     * whether the screen is still active.
     */
    class HomeworkSaveTask extends AsyncTask<String, String, String> {
        final NewOfflineHomeworkActivity activity = NewOfflineHomeworkActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                // The text is URL-encoded as UTF-8 and written back to homeworkText. That encoded
                // value goes into both the formatted parameter string and the multipart values.
                homeworkText = URLEncoder.encode(homeworkText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // params and values are parallel lists, so entry i of params names entry i of values;
            // both must be appended in the same order.
            ArrayList<String> params = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            params.add("BoardId");
            values.add(preferenceUtility.getBoardId());
            params.add("ClassDivisionId");
            values.add(divisionId);
            params.add("SubjectId");
            values.add(subjectId);
            params.add("TeacherId");
            values.add(preferenceUtility.getTeacherId());
            params.add("Homework");
            values.add(homeworkText);
            params.add("GUId");
            values.add(apiUtility.md5(preferenceUtility.getGuid()));
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewOfflineHomeworkActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.addHomeworkUrl);
            analytics.logEvent("New_Offline_Homework_Screen", bundle);
            // An empty path sends an empty file array; otherwise the single attachment path is the
            // only file.
            if (attachmentPath.equals("")) {
                result = apiUtility.uploadMultipart(TeacherAppConfig.addHomeworkUrl, String.format(TeacherAppConfig.addHomeworkParams, preferenceUtility.getBoardId(), divisionId, subjectId, preferenceUtility.getTeacherId(), homeworkText, apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, params, values);
            } else {
                result = apiUtility.uploadMultipart(TeacherAppConfig.addHomeworkUrl, String.format(TeacherAppConfig.addHomeworkParams, preferenceUtility.getBoardId(), divisionId, subjectId, preferenceUtility.getTeacherId(), homeworkText, apiUtility.md5(preferenceUtility.getGuid())), new String[]{attachmentPath}, params, values);
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown only if the screen is active when the task starts.
            if (isActive) {

                progressView.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skip UI updates once the screen is stopped
            if (isActive) {

                // Parsing happens inside the try, so a malformed or empty result reaches the
                // catch, which resets the status to "0" and restores the buttons.
                try { 
                    uploadOverlay.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    Boolean success = jsonObject.getBoolean("Success");
                    if (success) {
                        // On success, the local record is deleted, the server message is shown and
                        // the done animation plays. HomeworkFinishRunnable then runs after 1000
                        // ms.
                        databaseHelper.deleteOfflineHomework(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        submitProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new HomeworkFinishRunnable(this), 1000);
                    } else {

                        // On failure, the status goes back to "0" so the record can be retried,
                        // and the submit buttons return in place of the progress button.
                        updateSyncStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
                        buttonContainer.setVisibility(View.VISIBLE);
                        submitProgressButton.revertAnimation();
                        submitProgressButton.setVisibility(View.GONE);

                        String message = jsonObject.getString("Message");
                        if (message.equals("Logout")) {
                            Handler h = new Handler();
                            // "Logout" posts OfflineLogoutRunnable at once; "Access Denied" and
                            // "Not Found" are passed over without a message.
                            h.postDelayed(new OfflineLogoutRunnable(this), 0);

                        } else if (message.equals("Access Denied") || message.trim().equals("Not Found")) {

                        } // else if
                        else {
                            if (isActive) {
                           
                                dialogUtility.showMessage("" + jsonObject.getString("Message"));
                            }
                        } // else
                    } // else
                } //try
                catch (Exception e) {
                    e.printStackTrace();
                    updateSyncStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
                    buttonContainer.setVisibility(View.VISIBLE);
                    submitProgressButton.revertAnimation();
                    submitProgressButton.setVisibility(View.GONE);
                }
            } else {
                // The screen is stopped, so only the stored record is settled and no view is
                // touched.
                settleRecord(result);
            }
        } //onPostExecute
    } // class HomeworkSaveTask

    /**
     * Same flow as HomeworkSaveTask, but it posts to the update endpoint and adds HomeworkId and
     * IsImagePDFDelete to both the formatted string and the multipart fields.
     */
    class HomeworkUpdateTask extends AsyncTask<String, String, String> {
        final NewOfflineHomeworkActivity activity = NewOfflineHomeworkActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                // Encodes the text and writes it back to homeworkText, just as the save task does.
                homeworkText = URLEncoder.encode(homeworkText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ArrayList<String> params = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            // Eight parallel name/value pairs; their order must match between params and values.
            params.add("BoardId");
            values.add(preferenceUtility.getBoardId());
            params.add("HomeworkId");
            values.add(homeworkId);
            params.add("ClassDivisionId");
            values.add(divisionId);
            params.add("SubjectId");
            values.add(subjectId);
            params.add("TeacherId");
            values.add(preferenceUtility.getTeacherId());
            params.add("Homework");
            values.add(homeworkText);
            params.add("IsImagePDFDelete");
            values.add(isImageDeleted);
            params.add("GUId");
            values.add(apiUtility.md5(preferenceUtility.getGuid()));
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewOfflineHomeworkActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.updateHomeworkUrl);
            analytics.logEvent("New_Offline_Homework_Screen", bundle);
            // The attachment is included only when attachmentPath is non-empty.
            if (attachmentPath.equals("")) {
                result = apiUtility.uploadMultipart(TeacherAppConfig.updateHomeworkUrl, String.format(TeacherAppConfig.updateHomeworkParams, preferenceUtility.getBoardId(), homeworkId, divisionId, subjectId, preferenceUtility.getTeacherId(), homeworkText, isImageDeleted, apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, params, values);
            } else {
                result = apiUtility.uploadMultipart(TeacherAppConfig.updateHomeworkUrl, String.format(TeacherAppConfig.updateHomeworkParams, preferenceUtility.getBoardId(), homeworkId, divisionId, subjectId, preferenceUtility.getTeacherId(), homeworkText, isImageDeleted, apiUtility.md5(preferenceUtility.getGuid())), new String[]{attachmentPath}, params, values);
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {

                progressView.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skip UI updates once the screen is stopped
            if (isActive) {

                try {
                   
                    uploadOverlay.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    // A parse failure lands in the catch, which resets the status and restores the
                    // buttons.
                    JSONObject jsonObject = new JSONObject(result);
                    Boolean success = jsonObject.getBoolean("Success");
                    if (success) {
                        // On success, the local record is deleted and FinishActivityTask runs
                        // after 1000 ms, once the done animation has started.
                        databaseHelper.deleteOfflineHomework(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId());
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        submitProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new FinishActivityTask(this), 1000);
                    } else {

                        // On failure, the status is reset to "0" and the submit buttons are
                        // restored before the message is handled.
                        updateSyncStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
                        buttonContainer.setVisibility(View.VISIBLE);
                        submitProgressButton.revertAnimation();
                        submitProgressButton.setVisibility(View.GONE);

                        String message = jsonObject.getString("Message");
                        if (message.equals("Logout")) {
                            Handler h = new Handler();
                            // "Logout" posts OfflineHomeworkLogoutTask at once; "Access Denied"
                            // and "Not Found" show nothing.
                            h.postDelayed(new OfflineHomeworkLogoutTask(this), 0);

                        } else if (message.equals("Access Denied") || message.trim().equals("Not Found")) {

                        } // else if
                        else {
                           
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        } // else
                    } // else
                } //try
                catch (Exception e) {
                    e.printStackTrace();
                    updateSyncStatus(recordIds, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "0");
                    buttonContainer.setVisibility(View.VISIBLE);
                    submitProgressButton.revertAnimation();
                    submitProgressButton.setVisibility(View.GONE);
                }
            } else {
                // While stopped, only settleRecord runs.
                settleRecord(result);
            }
        } //onPostExecute
    } // class HomeworkUpdateTask

    /**
     * Fetches the subjects for the current divisionId, stores them in the database, then rebuilds
     * the subject spinner from the database and preselects subjectId.
     */
    class SubjectFetchTask extends AsyncTask<String, String, String> {
        final NewOfflineHomeworkActivity activity = NewOfflineHomeworkActivity.this;

        @Override
        protected String doInBackground(String... params) {
            // User type "1" uses the class-division subjects endpoint and every other type uses
            // the division endpoint. Both send board id, teacher id, divisionId and the MD5 of the
            // GUID.
            if (preferenceUtility.getUserType().equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("screenId", NewOfflineHomeworkActivity.class.getSimpleName());
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.subjectsFromClassDivisionUrl);
                analytics.logEvent("New_Offline_Homework_Screen", bundle);
                return apiUtility.postData(TeacherAppConfig.subjectsFromClassDivisionUrl, String.format(TeacherAppConfig.subjectsFromClassDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), divisionId, apiUtility.md5(preferenceUtility.getGuid())));
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("screenId", NewOfflineHomeworkActivity.class.getSimpleName());
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.subjectsFromDivisionUrl);
                analytics.logEvent("New_Offline_Homework_Screen", bundle);
                return apiUtility.postData(TeacherAppConfig.subjectsFromDivisionUrl, String.format(TeacherAppConfig.subjectsFromDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), divisionId, apiUtility.md5(preferenceUtility.getGuid())));
            }
        }

        @Override
        protected void onPreExecute() {
            if (isActive) { // if(isActive)
                progressView.setVisibility(View.VISIBLE);
            }
        } // onPreExecute

        @Override
        protected void onPostExecute(String result) {
            // Skip UI updates once the screen is stopped
            if (isActive) { // if(isActive)
                try {
                    // Stop progress animation
                    progressView.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {

                        Gson gson = new Gson();
                        Type listType = new SubjectListTypeToken(this).getType();

                        String resultString = jsonObject.getString("Result");
                        // The parsed list is stored under divisionId and then replaced by the
                        // database copy, so the spinner shows what the database returns for that
                        // division.
                        subjects = gson.fromJson(resultString, listType);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            databaseHelper.saveSubjectList(subjects, divisionId);
                        }

                        SubjectM obj = new SubjectM();
                        obj.setSubjectId("0");
                        obj.setSubjectName(context.getString(R.string.select));
                        subjects = databaseHelper.getSubjectList(divisionId);
                        // Placeholder at index 0, so position 0 means no subject chosen.
                        subjects.add(0, obj);
                        subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));

                        // Selecting the intent's subjectId fires the subject branch of
                        // onItemSelected.
                        for (int i = 0; i < subjects.size(); i++) {
                            if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) {
                                subjectSpinner.setSelection(i);
                            }
                        }

                    } else {

                        String message = jsonObject.getString("Message");
                        if (message.equals("Logout")) {
                            Handler h = new Handler();
                            // "Logout" posts OfflineHomeworkLogoutRunnable; other failure messages
                            // are shown, except "Access Denied" and "Not Found".
                            h.postDelayed(new OfflineHomeworkLogoutRunnable(this), 0);
                        } else if (message.equals("Access Denied") || message.trim().equals("Not Found")) {
                           
                        } // else if
                        else {
                          
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        } // else

                    } // else
                } //try
                catch (JSONException e) {
                    e.printStackTrace();
                }
            } // if(isActive)
        } // onPostExecute
    } //class SubjectFetchTask

    /**
     * Adapter for the subject spinner. getItem returns the position rather than the model, so
     * callers read the subject id from the row's tag instead.
     */
    public class SubjectSpinnerAdapter extends BaseAdapter {
        ArrayList<SubjectM> subjects = new ArrayList<SubjectM>();
        private LayoutInflater inflater = null;

        public SubjectSpinnerAdapter(ArrayList<SubjectM> subjectList) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            subjects = subjectList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row: item_spin for the closed spinner and
            // listitem_dropdown for the open list. Both rows carry the subject id as their tag.
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) vi.findViewById(R.id.tv_spinner);
            names.setText(subjects.get(position).getSubjectName());
            // onItemSelected reads this tag as the subject id.
            names.setTag(subjects.get(position).getSubjectId());
            names.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) vi.findViewById(R.id.tv_spinner);
            names.setText(subjects.get(position).getSubjectName());
            names.setTag(subjects.get(position).getSubjectId());
            names.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }
    }

    /**
     * Adapter for the division spinner. Rows show the division name and are tagged with the
     * class-division id that onItemSelected stores in divisionId.
     */
    public class DivisionSpinnerAdapter extends BaseAdapter {
        private ArrayList<ClassDevision> classes;
        private LayoutInflater inflater = null;

        public DivisionSpinnerAdapter(ArrayList<ClassDevision> classList) {
            classes = classList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return classes.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) vi.findViewById(R.id.tv_spinner);
            names.setText(classes.get(position).getDivisionName());
            // The tag is the class-division id, not the division id; this is the value matched
            // against divisionId during preselection.
            names.setTag(classes.get(position).getClassDivisionId());
            names.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) vi.findViewById(R.id.tv_spinner);
            names.setText(classes.get(position).getDivisionName());
            names.setTag(classes.get(position).getClassDivisionId());
            names.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }
    }

    /**
     * Adapter for the class spinner. Rows show the class name and are tagged with the class id,
     * which onItemSelected uses to load divisions.
     */
    public class ClassSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> classes;

        public ClassSpinnerAdapter(ArrayList<ClassDevision> classList) {
            classes = classList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return classes.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView names = (TextView) vi.findViewById(R.id.tv_spinner);
            names.setText(classes.get(position).getClassName());
            // onItemSelected reads this tag into classIdSelected and passes it to getDivisionList.
            names.setTag(classes.get(position).getClassId());
            names.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView names = (TextView) vi.findViewById(R.id.tv_spinner);
            names.setText(classes.get(position).getClassName());
            names.setTag(classes.get(position).getClassId());
            names.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }
    }

    /**
     * Fetches the teacher's classes, stores them in the database, then rebuilds the class spinner
     * from the database. Preselecting the intent's classId then sets off the division and subject
     * cascade.
     */
    class ClassFetchTask extends AsyncTask<String, String, String> {
        final NewOfflineHomeworkActivity activity = NewOfflineHomeworkActivity.this;

        @Override
        protected String doInBackground(String... params) {


            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewOfflineHomeworkActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentClassesUrl);
            analytics.logEvent("New_Offline_Homework_Screen", bundle);

            // The post body is built from board id, teacher id, user type and the MD5 of the
            // stored GUID.
            return apiUtility.postData(TeacherAppConfig.studentClassesUrl, String.format(TeacherAppConfig.studentClassesParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getUserType(), apiUtility.md5(preferenceUtility.getGuid())));

        }

        @Override
        protected void onPreExecute() {
            if (isActive) { // if(isActive)
                progressView.setVisibility(View.VISIBLE);
            }
        } // onPreExecute


        @Override
        protected void onPostExecute(String result) {
            if (isActive) { // if(isActive)
                try {
                    // Stop progress animation
                    progressView.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    Boolean success = jsonObject.getBoolean("Success");

                    if (success) {
                        fetchedClasses.clear();
                        Gson gson = new Gson();
                        Type listType = new OfflineHomeworkClassTypeToken(this).getType();

                        String resultString = jsonObject.getString("Result");
                        // The parsed list replaces fetchedClasses and is saved with saveClassList;
                        // the spinner then reads the classes back from the database.
                        fetchedClasses = gson.fromJson(resultString, listType);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            databaseHelper.saveClassList(fetchedClasses);
                        }
                        ClassDevision obj = new ClassDevision();
                        obj.setClassId("0");
                        obj.setClassName(context.getString(R.string.select));
                        classDivisionList = databaseHelper.getClassList();
                        classDivisionList.add(0, obj);
                        classSpinner.setAdapter(new ClassSpinnerAdapter(classDivisionList));

                        // The last class whose id matches classId is selected, and that selection
                        // loads its divisions through onItemSelected.
                        for (int i = 0; i < classDivisionList.size(); i++) {
                            if (classDivisionList.get(i).getClassId().equalsIgnoreCase(classId)) {
                                classSpinner.setSelection(i);
                            }
                        }
                    } // if
                    else {

                        String message = jsonObject.getString("Message");
                        if (message.equals("Logout")) {
                            Handler h = new Handler();
                            // "Logout" posts LogoutRunnable7 at once; "Access Denied" and "Not
                            // Found" are passed over, and any other message is shown.
                            h.postDelayed(new LogoutRunnable7(this), 0);
                        } else if (message.equals("Access Denied") || message.trim().equals("Not Found")) {

                        } // else if
                        else {
                           
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        } // else

                    } // else
                } //try
                catch (JSONException e) {
                    e.printStackTrace();
                }
            } // if(isActive)
        }  //onPostExecute

    } // class ClassFetchTask

}
