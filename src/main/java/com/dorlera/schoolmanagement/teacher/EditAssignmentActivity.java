/*
 * Lets a teacher edit an existing assignment and send the changes to the server. onCreate reads
 * the assignment's fields and its parallel attachment arrays from the launching Intent, converts
 * the dates to display form and downloads any attachment missing under /Teacher/Gallery. It then
 * fills three chained spinners (class, then division, then subject) from web services when online
 * or from the local database when offline, preselecting the assignment's current ids. Picked,
 * captured or recorded files are appended to attachmentPaths, which both fills the grid and feeds
 * the upload. submitAssignment validates the form, then either runs UpdateAssignmentTask or stores
 * an "Update" record offline.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import common.file.util.FileChecker;
import me.echodev.resizer.Resizer;

/**
 * Acts as the item-selected listener for all three spinners, telling them apart by view id, and as
 * the AudioRecordListener whose onFilePicked receives finished recordings.
 */
public class EditAssignmentActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AudioRecordListener {
    public void refreshData(){

    }
    /**
     * Fetch group id given to every download request built in loadAttachments. String.hashCode of
     * a fixed literal is deterministic, so the value is the same on every launch.
     */
    private static final int listGroupRequestCode = "listGroup".hashCode();
    Spinner classSpinner;
    Spinner divisionSpinner;
    Spinner subjectSpinner;
    Button chooseButton;
    ListView attachmentList;

    EditText assignmentEditText;
    /**
     * Holds the trimmed text captured in submitAssignment; UpdateAssignmentTask overwrites it with
     * its URL-encoded form before sending.
     */
    String assignmentText="";
    Bundle intentExtras;
    TextView titleText,submissionDateText;
    TextView assignmentLabel;
    TextView dateLabel,attachmentLabel;
    TextView classLabel,subjectLabel,divisionLabel;
    Button submitButton;
    TextView assignmentDateText;
    /**
     * Both dates hold dd-MM-yyyy text after onCreate converts the yyyy-MM-dd extras; an empty
     * value makes validateForm return a "Please Select ..." message.
     */
    String assignmentDate="";
    String submissionDate="";
    RelativeLayout assignmentDateLayout,submissionDateLayout;
    /**
     * Receives the date chosen in showAssignmentDatePicker; endDateListener plays the same part
     * for the submission-date picker.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new EditAssignmentDateSetListener(this);
    /**
     * Created in loadAttachments with the current time; they seed each picker's starting day, and
     * assignmentCalendar also sets the submission picker's minimum date.
     */
    Calendar assignmentCalendar,submissionCalendar;
    private DatePickerDialog.OnDateSetListener endDateListener = new EditAssignmentDateListener(this);
    GridView attachmentGrid;
    LinearLayout formLayout;

    /**
     * Copied into savedText in onCreate; savedText is what the offline save receives in its
     * attachment position.
     */
    String originalAttachment = "";

    /**
     * Both start as the assignment's ids from the extras and serve as preselection targets; the
     * spinner callbacks then overwrite them with the tag of the chosen item, and both are sent on
     * update or offline save.
     */
    String classDivisionId="";
    String subjectId="";
    String savedText;


    CircularProgressButton progressButton;
    ArrayList<ClassDevision> classes = new ArrayList<>();
    ArrayList<ClassDevision> divisions = new ArrayList<>();
    ArrayList<SubjectM> subjects = new ArrayList<>();

    ImageView loadingImage;
    ImageView attachmentImage;

    /**
     * Identifies the assignment being changed, in the server update and in the offline "Update"
     * record.
     */
    String assignmentId="";
    TextView offlineLabel;
    String assignmentName="";
    String subjectName="";
    String stageName="";
    String className="";
    String sectionName="";
    /**
     * Passed only to the offline save; no shown code changes it from "No".
     */
    String notifyFlag="No";
    /**
     * Class id from the extras, matched against ClassDevision class ids to preselect the class
     * spinner.
     */
    String stageClassId="";
    String boardStageId="";
    /**
     * attachmentUrl and attachmentType only decide whether loadAttachments runs; both must be
     * non-empty. attachmentPath is the URL prefix that each attachment name is appended to when
     * downloading.
     */
    String attachmentType="",attachmentUrl="",attachmentPath="";
    /**
     * Parallel arrays from the "aName", "aType" and "aId" extras; the names double as local file
     * names under /Teacher/Gallery.
     */
    String[]attachmentNames,attachmentTypes,attachmentIds;
    Fetch fetchManager;
    /**
     * Kept so onDestroy can detach it from fetchManager before closing it.
     */
    EditAssignmentDownloadListener downloadListener;

    /**
     * Set by createImageFile and read by the camera branch (code 511) of onActivityResult, which
     * resets it to "" once the photo is accepted.
     */
    String capturedImagePath;

    private FirebaseAnalytics analytics;

    /**
     * Field rather than local so onFilePicked can dismiss the dialog opened by showAudioRecorder.
     */
    Dialog audioDialog;

    /**
     * Local paths shown in the attachment grid, covering both existing downloaded files and newly
     * added ones. UpdateAssignmentTask leaves the existing ones out of the upload.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    /**
     * Copies of the id and name extras. The name list decides which paths UpdateAssignmentTask
     * treats as already on the server.
     */
    ArrayList<String> attachmentIdList = new ArrayList<>();
    ArrayList<String> attachmentNameList = new ArrayList<>();
    /**
     * Joined with commas into the IsImagePDFDelete value of the update request; for example ids
     * "4" and "9" give "4,9", and an empty list gives "".
     */
    ArrayList<String> selectedAttachmentIds = new ArrayList<>();
    ArrayList<String> pendingAttachments = new ArrayList<>();
    private ImageResizer viewHelper;

    SpinKitView spinKitLoader;
    TextView listLabel;
    /**
     * Set only when every attachment was already on disk and the grid was filled without
     * downloading.
     */
    boolean attachmentsLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the extras must be read before loadAttachments, which needs
        // attachmentNames, attachmentUrl and attachmentType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_assignment);
        analytics = FirebaseAnalytics.getInstance(this);
        // Toolbar tinting is wrapped so that a failure there is only logged and the rest of the
        // screen still loads.
        try
        {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        chooseButton.setBackgroundColor(primaryColorValue);
        submitButton.setBackgroundColor(primaryColorValue);
        applyButtonBackground(progressButton);
        // The launching Intent must carry extras; every getString and getStringArray below reads
        // from this bundle.
        intentExtras = getIntent().getExtras();
        spinKitLoader = findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);

        savedText=originalAttachment;
        assignmentId=intentExtras.getString("AssignmentId");
        assignmentName=intentExtras.getString("Assignment");

        // Locale.US keeps the digit parsing and formatting independent of the device locale.
        SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Both dates are parsed before either field is set, so if one extra is missing or
        // malformed both dates stay "" and validateForm later asks for them.
        try {
            Date originalAssignment = dbDateFormat.parse(intentExtras.getString("GivenDate"));
            Date originalSubmission = dbDateFormat.parse(intentExtras.getString("SubmissionDate"));
            assignmentDate = displayDateFormat.format(originalAssignment);
            submissionDate = displayDateFormat.format(originalSubmission);
            assignmentDateText.setText(assignmentDate);
            submissionDateText.setText(submissionDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        subjectName=intentExtras.getString("SubjectName");
        stageName=intentExtras.getString("StageName");
        className=intentExtras.getString("ClassName");
        sectionName=intentExtras.getString("SectionName");
        subjectId=intentExtras.getString("SubjectId");
        stageClassId=intentExtras.getString("StageClassId");
        classDivisionId=intentExtras.getString("ClassDivisionId");
        boardStageId=intentExtras.getString("BoardStageId");
        attachmentPath=intentExtras.getString("AttachmentPath");
        attachmentUrl=intentExtras.getString("AttachmentUrl");
        attachmentType=intentExtras.getString("AttachmentType");

        attachmentNames=intentExtras.getStringArray("aName");
        attachmentTypes=intentExtras.getStringArray("aType");
        attachmentIds=intentExtras.getStringArray("aId");

        // Arrays.asList needs non-null arrays, so the "aId" and "aName" extras must be present
        // even when they are empty.
        attachmentIdList.addAll(Arrays.asList(attachmentIds));
        attachmentNameList.addAll(Arrays.asList(attachmentNames));

        viewHelper = new ImageResizer(this);


        // applyTypefaces and initLabels style views; loadAttachments fills the text fields and may
        // start downloads.
        applyTypefaces();
        loadAttachments();
        initLabels();
        // Local broadcast on "networkChangeNew"; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,new IntentFilter("networkChangeNew"));

        // Listeners are attached before any adapter is set, so assigning an adapter and calling
        // setSelection below leads into onItemSelected and starts the division and subject
        // cascade.
        classSpinner.setOnItemSelectedListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        subjectSpinner.setOnItemSelectedListener(this);

        // Online, LoadClassesTask caches the class list and refills the spinner from the database,
        // and LoadListTask loads the authorized-persons list; offline, only the cached classes are
        // shown.
        if (networkStatus.isConnected()){
            new LoadClassesTask().execute();
            new LoadListTask().execute();
        }else {

            // Placeholder with class id "0" at position 0; validateForm rejects position 0 as
            // "Please Select Class".
            ClassDevision devision=new ClassDevision();
            devision.setClassId("0");
            devision.setClassName(context.getString(R.string.select));
            //Loading classes
            classes=databaseHelper.getClasses();
            classes.add(0,devision);
            classSpinner.setAdapter(new ClassAdapter(classes));

            // The loop has no break, so if several classes share the id the last match is
            // selected; with no match the spinner stays on the placeholder.
            for (int i=0;i<classes.size();i++){
                if (classes.get(i).getClassId().equalsIgnoreCase(stageClassId)) {
                    classSpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Bold face for the title and buttons, regular face for labels, the text field and the offline
     * and list labels.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldTypeface());
        chooseButton.setTypeface(fontUtility.getBoldTypeface());
        submitButton.setTypeface(fontUtility.getBoldTypeface());
        classLabel.setTypeface(fontUtility.getRegularTypeface());
        divisionLabel.setTypeface(fontUtility.getRegularTypeface());
        subjectLabel.setTypeface(fontUtility.getRegularTypeface());
        assignmentLabel.setTypeface(fontUtility.getRegularTypeface());
        dateLabel.setTypeface(fontUtility.getRegularTypeface());
        attachmentLabel.setTypeface(fontUtility.getRegularTypeface());
        assignmentEditText.setTypeface(fontUtility.getRegularTypeface());
        progressButton.setTypeface(fontUtility.getBoldTypeface());
        offlineLabel.setTypeface(fontUtility.getRegularTypeface());
        listLabel.setTypeface(fontUtility.getRegularTypeface());
    }

    /**
     * Besides attachments, fills the title, text and date fields and creates both calendars.
     * Downloading is attempted only when both attachmentUrl and attachmentType are non-empty.
     */
    private void loadAttachments() {
        titleText.setText(getString(R.string.editAssignment));
        assignmentEditText.setText(""+assignmentName);
        assignmentDateText.setText(assignmentDate);
        submissionDateText.setText(submissionDate);
        // Both calendars start at the current moment, not at the assignment's dates from the
        // extras.
        assignmentCalendar = Calendar.getInstance();
        submissionCalendar = Calendar.getInstance();

        attachmentGrid.setOnItemClickListener(new AttachmentItemClickListener(this));
        if (!attachmentUrl.equalsIgnoreCase("")&&!attachmentType.equalsIgnoreCase("")){
            try {
                // Attachments are stored as <external storage>/Teacher/Gallery/<name>, so the
                // existence check and the later path list agree on the same file for each name.
                File storageRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
                File fileDir = new File(storageRoot.getAbsolutePath() + "/Teacher/Gallery");
                // fetchManager stays null unless this branch runs, which is why onDestroy checks
                // it before use.
                FetchConfiguration configuration = new FetchConfiguration.Builder(this).build();
                fetchManager = Fetch.Impl.getInstance(configuration);

                List<Request> requests = new ArrayList<>();

                // queue downloads for attachments that are not stored locally yet
                for (int i = 0; i <attachmentNames.length ; i++) {
                    // Example: with names "a.pdf" and "b.jpg" and only a.pdf on disk, a single
                    // request is queued, from attachmentPath + "b.jpg" to the Gallery file b.jpg.
                    File file=new File(fileDir,attachmentNames[i]);
                    if(!file.exists()){
                        String url = attachmentPath + attachmentNames[i];
                        Request request = new Request(url,file.getAbsolutePath());
                        requests.add(request);
                    }
                }
                // All requests share one group id so the downloads are tracked as a single batch.
                for (Request request : requests) {

                    request.setGroupId(listGroupRequestCode);
                }
                // With at least one missing file, a wait message and the spinner are shown and the
                // batch is enqueued; the grid is not filled here.
                if(requests.size()>0) {
                    String loadingMessage = "Please wait";
                    dialogUtility.showMessage(loadingMessage);
                    spinKitLoader.setVisibility(View.VISIBLE);
                    fetchManager.enqueue(requests, new EditAssignmentFetchCallback(this));
                    // Listener to download single file
                    final int[] count={0};
                    downloadListener = new EditAssignmentDownloadListener(this, count, requests, fileDir);
                    fetchManager.addListener(downloadListener);
                }else {
                    attachmentPaths.clear();
                    for (int i = 0; i <attachmentNames.length ; i++) {
                        File file=new File(fileDir,attachmentNames[i]);
                        attachmentPaths.add(file.getAbsolutePath());
                    }
                    if (attachmentPaths.size()>0){
                        attachmentsLoaded=true;
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                }
            }catch (Exception e){
                // Any failure here, such as unavailable storage, is only logged and the grid stays
                // as it was.
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the authorized persons for the "Assignment" type and shows them as a numbered list
     * under listLabel, hiding both views when there is nothing to show.
     */
    class LoadListTask extends AsyncTask<String, String, String> {
        final EditAssignmentActivity activity = EditAssignmentActivity.this;
        ArrayList<String> listItems=new ArrayList<>();
        @Override
        protected String doInBackground(String... params) {

            // Each web call logs an "Edit_Assignment_Screen" analytics event naming this screen
            // and the full service URL.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", EditAssignmentActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.authorizedPersonsService);
            analytics.logEvent("Edit_Assignment_Screen", bundle);
            // Parameters are board id, teacher id, the literal "Assignment" and the MD5 of the
            // stored GUID, filled into the service's format string.
            return apiUtility.callService(TeacherAppConfig.authorizedPersonsService, String.format(TeacherAppConfig.authorizedPersonsParams,preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(),"Assignment", apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing here keeps earlier items from piling up if the same task object's list were
            // reused.
            listItems.clear();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty response changes nothing on screen.
                if (!result.equalsIgnoreCase("")) {

                    JSONObject jsonObject = new JSONObject(result);
                    boolean overallSuccess = jsonObject.getBoolean("Success");
                    if (overallSuccess) {
                        Gson gson = new Gson();
                        Type listType = new EditAssignmentStringCollectionToken(this).getType();
                        // "Resultdata" must hold a JSON array of strings, parsed through the type
                        // token.
                        ArrayList<String> items = gson.fromJson(jsonObject.getString("Resultdata"), listType);
                        for (int i=0;i<items.size();i++){
                            // Numbers each entry from 1 and drops the space after a hyphen; for
                            // example "Ravi - Clerk" at index 0 becomes "1. Ravi -Clerk".
                            listItems.add((i+1)+". "+items.get(i).replace("- ","-"));
                        }

                        if(listItems.size()>0){
                            listLabel.setVisibility(View.VISIBLE);
                            attachmentList.setVisibility(View.VISIBLE);
                            attachmentList.setAdapter(new ArrayAdapter<>(context, R.layout.listitem_auth_person,listItems));
                            ListViewHeightHelper.setListViewHeightBasedOnChildren(attachmentList);
                        }
                        else {
                            listLabel.setVisibility(View.GONE);
                            attachmentList.setVisibility(View.GONE);
                        }
                    }else {
                        // On a failed call the list is hidden; a "Logout" message posts the logout
                        // task with zero delay, so it runs on the main thread after this callback
                        // returns.
                        listLabel.setVisibility(View.GONE);
                        attachmentList.setVisibility(View.GONE);
                        if(jsonObject.getString("Message").equals("Logout")){
                            new Handler().postDelayed(new EditAssignmentLogoutTask(this), 0);
                        }
                    }
                }
            }
            catch (JSONException e) {
                // A malformed response is only logged; the list views keep their current
                // visibility.
                e.printStackTrace();
            }
        }
    }

    // saving file to storage
    File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name starts "JPEG_" plus a yyyyMMdd_HHmmss stamp; createTempFile then adds its own
        // unique part before ".jpg".
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir takes the argument as a subdirectory name inside the app's external
        // files area, so the public Downloads path here only names a folder under that area.
        File storageDir=getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remembered so the camera result branch knows which file the capture was written to.
        capturedImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * A new dialog and recorder are made on each call. onFilePicked dismisses audioDialog, so
     * it must exist before a recording finishes.
     */
    void showAudioRecorder(){
        // The transparent dialog is rebuilt on every call, so no recorder state carries over
        // between recordings.
        audioDialog=new Dialog(context,R.style.TransparentBackground);
        audioDialog.setContentView(R.layout.dialog_record_audio);
        audioDialog.setCancelable(true);
        FloatingActionButton btnStartRecording = audioDialog.findViewById(R.id.btn_start_audio);
        btnStartRecording.setScaleType(ImageView.ScaleType.CENTER);
        // The recorder receives this activity as its listener along with the start button; it is
        // not stored in any field.
        new AudioRecorder(this, audioDialog.findViewById(R.id.btn_start_audio),"myTag");
        // A freshly built dialog is not showing yet, so this shows it.
        if (!audioDialog.isShowing()) {
            audioDialog.show();
        }
    }
    /**
     * Handles picker and camera results: 768 for audio, 256 for images, 511 for the camera and
     * 1024 for documents. Only RESULT_OK is processed, and each branch appends accepted paths and
     * rebuilds the grid adapter over the whole list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(getClass().getName(), requestCode + "");
        // Cleared for every result, whatever the request code or outcome.
        TeacherAppConfig.wasInBackground=false;
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // picked audio files
                case 768:
                    // Picked audio arrives as a parcelable list under "ResultPickAudio"; each
                    // entry is checked on disk before it is accepted.
                    ArrayList<AudioFile> audiosList = data.getParcelableArrayListExtra("ResultPickAudio");
                    for (int i=0;i<audiosList.size();i++){
                        if (FileChecker.exists(audiosList.get(i).getPath())){
                            // Audio over the 2 MB limit is rejected with a message; unlike images
                            // it is not compressed.
                            if (AppUtils.isFileUnder2Mb(audiosList.get(i).getPath())){
                                attachmentPaths.add(audiosList.get(i).getPath());
                            }else {
                             dialogUtility.showMessage("File is more than 2 mb");
                            }
                        }else {
                            // Shows only the file name: the text after the last '/' with any
                            // "?..." or "#..." suffix cut off, so "/m/song.mp3?v=1#t" is shown as
                            // "song.mp3".
                            dialogUtility.showMessage(audiosList.get(i).getPath().substring(audiosList.get(i).getPath().lastIndexOf('/')+1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        }
                    }
                    // The adapter is rebuilt over the full list, which includes both earlier
                    // attachments and the new ones.
                    if(attachmentPaths.size()>0){
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
                // picked images
                case 256:
                    // Images come under "ResultPickImage"; oversized ones get one resize attempt
                    // instead of an immediate rejection.
                    ArrayList<ImageFile> picturePaths = data.getParcelableArrayListExtra("ResultPickImage");
                    for (int i=0;i<picturePaths.size();i++){
                        if (FileChecker.exists(picturePaths.get(i).getPath())){
                            if (AppUtils.isFileUnder2Mb(picturePaths.get(i).getPath())){
                                attachmentPaths.add(picturePaths.get(i).getPath());
                            }else {
                                // The resize targets a 1080 length at quality 80 as PNG in public
                                // Downloads, and the result is measured against 2 MB again. A
                                // failed resize (IOException) shows the same size message.
                                try {
                                    Resizer compressor = new Resizer(this);

                                    compressor.setTargetLength(1080);

                                    compressor.setQuality(80);

                                    compressor.setOutputFormat("PNG");

                                    // The index i is appended so that images resized in the same
                                    // second get distinct names, for example
                                    // "assignment_resize_<stamp>_2" for the third entry.
                                    compressor.setOutputFilename("assignment_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);

                                    compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                    compressor.setSourceImage(new File(picturePaths.get(i).getPath()));
                                    File compressedFile = compressor.getResizedFile();
                                    if (AppUtils.isFileUnder2Mb(compressedFile.getAbsolutePath())){
                                        attachmentPaths.add(compressedFile.getAbsolutePath());
                                    }else {
                                        dialogUtility.showMessage("File is more than 2 mb");
                                    }

                                }
                                catch (IOException e) {
                                    e.printStackTrace();
                                    dialogUtility.showMessage("File is more than 2 mb");
                                }
                            }
                        }else {
                            // Image names are cut only after the last '/', without the "?" and "#"
                            // stripping used for audio and documents.
                            dialogUtility.showMessage(picturePaths.get(i).getPath().substring(picturePaths.get(i).getPath().lastIndexOf('/')+1) + " File is not present in storage.");
                        }
                    }
                    if(attachmentPaths.size()>0){
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
                // photo taken with the camera
                case 511:
                    // Reads capturedImagePath from createImageFile; it is cleared only once the
                    // photo or its resized copy is accepted, and it keeps its value when the photo
                    // is rejected.
                    if (AppUtils.isFileUnder2Mb(capturedImagePath)) {
                        attachmentPaths.add(capturedImagePath);
                        capturedImagePath = "";
                    } else {

                        try {

                            Resizer compressor = new Resizer(this);

                            compressor.setTargetLength(1080);

                            compressor.setQuality(80);

                            compressor.setOutputFormat("PNG");

                            compressor.setOutputFilename("assignment_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));

                            compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            compressor.setSourceImage(new File(capturedImagePath));
                            // The resized copy, not the original capture, is what gets attached
                            // when the original is over 2 MB.
                            File compressedFile = compressor.getResizedFile();
                            if (AppUtils.isFileUnder2Mb(compressedFile.getAbsolutePath())){
                                attachmentPaths.add(compressedFile.getAbsolutePath());
                                capturedImagePath = "";
                            }else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogUtility.showMessage("File is more than 2 mb");
                        }
                    }
                    if(attachmentPaths.size()>0){
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
                // picked documents
                case 1024:
                    // Documents come under "ResultPickFILE" and follow the audio rules: an
                    // existence check, a 2 MB cap and no compression.
                    ArrayList<NormalFile> filesList=data.getParcelableArrayListExtra("ResultPickFILE");
                    for (int i=0;i<filesList.size();i++){
                        if (FileChecker.exists(filesList.get(i).getPath())){
                            if (AppUtils.isFileUnder2Mb(filesList.get(i).getPath())){
                                attachmentPaths.add(filesList.get(i).getPath());
                            }else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        }else {
                            dialogUtility.showMessage(filesList.get(i).getPath().substring(filesList.get(i).getPath().lastIndexOf('/')+1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        }
                    }
                    if(attachmentPaths.size()>0){
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called first; the later super call leaves the activity in its finishing state.
        finish();
        super.onBackPressed();
    }

    /**
     * Built with this activity and registered in onCreate for "networkChangeNew".
     */
    private BroadcastReceiver networkReceiver = new EditAssignmentNetworkReceiver(this);

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        // fetchManager is null when no download was set up; the isClosed check keeps close from
        // running on an already closed instance.
        if (fetchManager != null && !fetchManager.isClosed()) {
            if (downloadListener != null) {
                fetchManager.removeListener(downloadListener);
            }
            // The listener is removed before close, so the download instance no longer holds this
            // activity through it.
            fetchManager.close();
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the spinner's view id. In each case position 0 is the "select"
        // placeholder, whose tag is never read.
        switch (parent.getId()) {
            case R.id.spinnerClass:
                // A real class choice reloads divisions for that class from the local database,
                // whether online or offline, and preselects classDivisionId when it matches.
                if (classSpinner.getSelectedItemPosition() != 0) {
                    // The view comes from ClassAdapter.getView, whose TextView tag holds the class
                    // id.
                    TextView selectedClassText = (TextView) view;
                    ClassDevision devision = new ClassDevision();
                    devision.setClassDivisionId("0");
                    devision.setDivisionName(context.getString(R.string.select));
                    // classNameText and classIdText are only used by the offline save in
                    // submitAssignment.
                    classNameText=selectedClassText.getText().toString();
                    classIdText=selectedClassText.getTag().toString();
                    divisionChoices = databaseHelper.getDivisions(selectedClassText.getTag().toString());
                    // The division placeholder gets id "0", so it never matches a real
                    // classDivisionId during preselection.
                    divisionChoices.add(0, devision);
                    divisionSpinner.setAdapter(new DivisionAdapter(divisionChoices));
                    for (int i=0;i<divisionChoices.size();i++){
                        if (divisionChoices.get(i).getClassDivisionId().equalsIgnoreCase(classDivisionId)) {
                            divisionSpinner.setSelection(i);
                        }
                    }
                } else {
                    // Going back to the class placeholder clears the chosen division and leaves
                    // only a placeholder whose ClassDivisionId is never set; that is harmless
                    // because position 0 is never read.
                    classDivisionId="";
                    divisionChoices.clear();
                    ClassDevision devision = new ClassDevision();
                    devision.setDivisionName(context.getString(R.string.select));
                    divisionChoices.add(0, devision);
                    divisionSpinner.setAdapter(new DivisionAdapter(divisionChoices));
                }
                break;

            case R.id.spinnerSection:
                // Choosing the division placeholder changes nothing here; validateForm catches it.
                if (divisionSpinner.getSelectedItemPosition() != 0) {
                    TextView selectedSectionText = (TextView) view;
                    // The view may be null, so the id and name are read only when it exists; the
                    // subject load below runs either way.
                    if (selectedSectionText != null) {
                        classDivisionId = selectedSectionText.getTag().toString();
                        divisionNameText=selectedSectionText.getText().toString();

                    }
                    //====================================Loading subjects=========================================================

                    if (networkStatus.isConnected()){
                        // Online, LoadSubjectsTask fetches and caches subjects for
                        // classDivisionId, then fills and preselects the spinner itself.
                        new LoadSubjectsTask().execute();
                    }else {

                        // Offline, subjects cached for this division are shown after a placeholder
                        // with id "0", and subjectId is preselected when found; the last match
                        // wins.
                        SubjectM subjectM=new SubjectM();
                        subjectM.setSubjectId("0");
                        subjectM.setSubjectName(context.getString(R.string.select));

                        subjects = databaseHelper.getSubjects(classDivisionId);
                        subjects.add(0, subjectM);

                        subjectSpinner.setAdapter(new SubjectAdapter(subjects));

                        for (int i=0;i<subjects.size();i++){
                            if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) {
                                subjectSpinner.setSelection(i);
                            }
                        }
                    }
                }
                break;
            case R.id.spinnerSubject:
                // A real subject choice replaces subjectId and subjectNameText with the tag and
                // text of the chosen row.
                if (subjectSpinner.getSelectedItemPosition() != 0) {
                    TextView subjectText = (TextView) view;
                    if (subjectText != null) {
                        subjectId = subjectText.getTag().toString();
                        subjectNameText=subjectText.getText().toString();
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The background tasks check isVisibleScreen before touching views; onResume sets it and
        // onStop clears it.
        isVisibleScreen = true;
        // The offline label reflects connectivity at each resume.
        if (networkStatus.isConnected()){
            offlineLabel.setVisibility(View.GONE);
        }else {
            offlineLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleScreen=false;
    }
    /**
     * Opens on assignmentCalendar's day; startDateListener receives the chosen date.
     */
    void showAssignmentDatePicker(){
        // Hide virtual keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard first, using the date row's window token.
        imm.hideSoftInputFromWindow(assignmentDateLayout.getWindowToken(), 0);
        DatePickerDialog dateDialog = new DatePickerDialog(context, R.style.DialogThemeDates,
                startDateListener, assignmentCalendar.get(Calendar.YEAR), assignmentCalendar.get(Calendar.MONTH),
                assignmentCalendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is its own click handler for both buttons, so OK delivers the date to the
        // listener and Cancel just closes it.
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dateDialog);
        dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dateDialog);
        // One second is subtracted so that today is still selectable while earlier days are
        // blocked.
        dateDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
        dateDialog.show();
    }
    /**
     * Same pattern as the assignment picker, reporting to endDateListener.
     */
    void showSubmissionDatePicker(){
        // Hide virtual keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(submissionDateLayout.getWindowToken(), 0);
        DatePickerDialog dateDialog = new DatePickerDialog(context, R.style.DialogThemeDates,
                endDateListener, submissionCalendar.get(Calendar.YEAR), submissionCalendar.get(Calendar.MONTH),
                submissionCalendar.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable day is the one held in assignmentCalendar, so a submission date
        // cannot fall before it.
        dateDialog.getDatePicker().setMinDate(assignmentCalendar.getTimeInMillis() - 1000);
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dateDialog);
        dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dateDialog);
        dateDialog.show();
    }
    /**
     * Builds a fresh chooser each time. Each of the five options, plus cancel, gets a listener
     * built with this activity and the dialog, so each listener can dismiss the chooser itself.
     */
    void showAttachmentDialog(){
        Dialog attachmentDialog=new Dialog(context, R.style.TransparentBackground);
        attachmentDialog.setContentView(R.layout.dialog_attachment_option);
        attachmentDialog.setCancelable(true);
        TextView dialogTitle = attachmentDialog.findViewById(R.id.textViewDialogTitle);
        ImageView cameraText = attachmentDialog.findViewById(R.id.textViewCamera);
        ImageView photoSelectText = attachmentDialog.findViewById(R.id.textViewGallery);
        ImageView fileSelectText = attachmentDialog.findViewById(R.id.textViewFile);
        TextView dialogCancel = attachmentDialog.findViewById(R.id.textViewCancel);
        LinearLayout audioRecordContainer = attachmentDialog.findViewById(R.id.audio_layout);
        ImageView audioRecordLabel = attachmentDialog.findViewById(R.id.lbl_record_audio);
        ImageView audioSelectLabel = attachmentDialog.findViewById(R.id.lbl_select_audio);

        // The audio row (record or pick) is made visible for this screen.
        audioRecordContainer.setVisibility(View.VISIBLE);

        dialogTitle.setTypeface(fontUtility.getBoldTypeface());
        dialogCancel.setTypeface(fontUtility.getBoldTypeface());
        dialogTitle.setTextColor(primaryColorValue);

        audioRecordLabel.setOnClickListener(new EditAssignmentAttachmentClickListener(this, attachmentDialog));
        audioSelectLabel.setOnClickListener(new EditAssignmentAudioPickClickListener(this, attachmentDialog));
        cameraText.setOnClickListener(new EditAssignmentCameraClickListener(this, attachmentDialog));
        photoSelectText.setOnClickListener(new EditAssignmentImagePickListener(this, attachmentDialog));
        fileSelectText.setOnClickListener(new EditAttachmentClickListener(this, attachmentDialog));
        dialogCancel.setOnClickListener(new HideDialogClickListener(this, attachmentDialog));

        attachmentDialog.show();
    }
    /**
     * Validates the form and then sends either online or offline; the keyboard is hidden and the
     * text captured before either path runs.
     */
    void submitAssignment(){
        loadingImage.setVisibility(View.VISIBLE);
        // Hide virtual keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
        // Captured here because UpdateAssignmentTask reads assignmentText on its background
        // thread.
        assignmentText=assignmentEditText.getText().toString().trim();

        if (networkStatus.isConnected()){
            String result=validateForm();
            // validateForm returns the string "true" on success and otherwise the message to show.
            if (result.equalsIgnoreCase("true")){
                // The form is hidden and the progress button animated; UpdateAssignmentTask
                // restores the form on failure and finishes the screen on success.
                formLayout.setVisibility(View.GONE);
                progressButton.setVisibility(View.VISIBLE);
                progressButton.startAnimation();
                new UpdateAssignmentTask().execute();
            }else {
                loadingImage.setVisibility(View.GONE);
                dialogUtility.showMessage(result);
            }
        }else {
            // Offline, the edit is stored locally with the action "Update" and the screen closes.
            // The stored values are the ids, text, dates, labels and savedText; attachmentPaths is
            // not part of the call.
            loadingImage.setVisibility(View.GONE);
            String result=validateForm();
            if (result.equalsIgnoreCase("true")){
                databaseHelper.saveOfflineAssignment(preferenceUtility.getBoardId(), classDivisionId, subjectId, preferenceUtility.getTeacherId(), assignmentText, savedText,assignmentDate, submissionDate, ""+assignmentId, ""+notifyFlag, "Update", subjectNameText, classNameText, divisionNameText, stageName, classIdText
                );
                dialogUtility.showMessage(getString(R.string.updatesuccessfully));
                AppLogger.logDebug("save offline","Offline");
                finish();
            }else {
                loadingImage.setVisibility(View.GONE);
                dialogUtility.showMessage(result);
            }
        }
    }

    /**
     * Backs the class spinner. The class id is carried as the TextView tag, which onItemSelected
     * reads; getItem and getItemId both return the position.
     */
    public class ClassAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> classes;

        public ClassAdapter(ArrayList<ClassDevision> classes) {
            this.classes = classes;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the ClassDevision, so callers must read the view's
            // tag or the list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call, without reusing convertView; the closed spinner
         * uses item_spin and the dropdown uses listitem_dropdown.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = null;
            vi = inflater.inflate(R.layout.item_spin, null);

            TextView classText = vi.findViewById(R.id.tv_spinner);
            // Name as text and id as tag; both views set the same pair, so whichever view is
            // handed to onItemSelected carries the id.
            classText.setText(classes.get(position).getClassName());
            classText.setTag(classes.get(position).getClassId());
            classText.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = null;
            vi = inflater.inflate(R.layout.listitem_dropdown, null);

            TextView classText = vi.findViewById(R.id.tv_spinner);
            classText.setText(classes.get(position).getClassName());
            classText.setTag(classes.get(position).getClassId());
            classText.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }
    }

    /**
     * Same shape as ClassAdapter, but the tag is the ClassDivisionId that becomes classDivisionId
     * when chosen.
     */
    public class DivisionAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> divisions;

        public DivisionAdapter(ArrayList<ClassDevision> divisions) {
            this.divisions = divisions;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return divisions.size();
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
            View vi = null;
            vi = inflater.inflate(R.layout.item_spin, null);

            TextView divisionText = vi.findViewById(R.id.tv_spinner);
            divisionText.setText(divisions.get(position).getDivisionName());
            // The placeholder built in the reset branch has no ClassDivisionId set, so its tag may
            // be null; onItemSelected skips position 0 and never calls toString on it.
            divisionText.setTag(divisions.get(position).getClassDivisionId());
            divisionText.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = null;
            vi = inflater.inflate(R.layout.listitem_dropdown, null);

            TextView divisionText = vi.findViewById(R.id.tv_spinner);
            divisionText.setText(divisions.get(position).getDivisionName());
            divisionText.setTag(divisions.get(position).getClassDivisionId());
            divisionText.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }
    }

    /**
     * Same shape again; the tag is the subject id that becomes subjectId when chosen.
     */
    public class SubjectAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        ArrayList<SubjectM> subjects = new ArrayList<>();

        public SubjectAdapter(ArrayList<SubjectM> subjects) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.subjects = subjects;
        }

        @Override
        public int getCount() {
            return subjects.size();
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
            View vi = null;
            vi = inflater.inflate(R.layout.item_spin, null);

            TextView subjectText = vi.findViewById(R.id.tv_spinner);
            subjectText.setText(subjects.get(position).getSubjectName());
            subjectText.setTag(subjects.get(position).getSubjectId());
            subjectText.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = null;
            vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView subjectText = vi.findViewById(R.id.tv_spinner);
            subjectText.setText(subjects.get(position).getSubjectName());
            subjectText.setTag(subjects.get(position).getSubjectId());
            subjectText.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }
    }

    /**
     * Plain finish, available to the helper listener and runnable classes constructed with this
     * activity.
     */
    void closeScreen(){
        finish();
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, with a class chosen but
     * the division still on its placeholder, the result is "Please Select Division" whatever the
     * subject and dates are.
     */
    public String validateForm() {

        if (classSpinner.getSelectedItemPosition()==0) {
            return "Please Select Class";
        }

        // The placeholder position and an empty id are both rejected, since choosing the class
        // placeholder clears classDivisionId.
        if (divisionSpinner.getSelectedItemPosition()==0||classDivisionId.equalsIgnoreCase("")) {
            return "Please Select Division";
        }
        if (subjectSpinner.getSelectedItemPosition()==0||subjectId.equalsIgnoreCase("")) {
            return "Please Select Subject";
        }

        // Dates are only checked for being non-empty here; their order is enforced by the picker's
        // minimum date.
        if (assignmentDate.equalsIgnoreCase("")) {
            return "Please Select Assignment Date";
        }
        if (submissionDate.equalsIgnoreCase("")) {
            return "Please Select Submission Date";
        }
        else return "true";
    }

    /**
     * Tints every form label, including listLabel, with the color applied by applyTextColor.
     */
    public void initLabels() {

        applyTextColor(classLabel);
        applyTextColor(subjectLabel);
        applyTextColor(divisionLabel);
        applyTextColor(assignmentLabel);
        applyTextColor(dateLabel);
        applyTextColor(attachmentLabel);
        applyTextColor(listLabel);
    }

    /**
     * Fetches the teacher's classes, caches them in the database and refills the class spinner
     * from that cache, preselecting stageClassId.
     */
    class LoadClassesTask extends AsyncTask<String, String, String> {
        final EditAssignmentActivity activity = EditAssignmentActivity.this;
        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", EditAssignmentActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.classListService);
            analytics.logEvent("Edit_Assignment_Screen", bundle);
            // Parameters are board id, teacher id, user type and the MD5 of the stored GUID.
            return apiUtility.callService(TeacherAppConfig.classListService, String.format(TeacherAppConfig.classListParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getUserType(), apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown only when the screen is in the foreground.
            if (isVisibleScreen) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // If the screen was stopped meanwhile, the whole result is dropped, including the
            // database save.
            if (isVisibleScreen) {
                try {
                    spinKitLoader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    boolean overallSuccess = jsonObject.getBoolean("Success");
                    if (overallSuccess) {
                        // The parsed "Result" array replaces the divisions field; the spinner
                        // itself is filled from the database below, not from this list.
                        divisions.clear();
                        Gson gson = new Gson();
                        Type listType = new ClassDevisionListTypeToken4(this).getType();
                        divisions = gson.fromJson(jsonObject.getString("Result"), listType);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")){
                            // getString on the boolean "Success" yields its text form, so this
                            // save runs whenever overallSuccess is true.
                            databaseHelper.saveClasses(divisions);
                        }
                        ClassDevision devision=new ClassDevision();
                        devision.setClassId("0");
                        devision.setClassName(context.getString(R.string.select));
                        //Loading classes
                        classes=databaseHelper.getClasses();
                        classes.add(0,devision);
                        classSpinner.setAdapter(new ClassAdapter(classes));

                        // Selecting the matching class triggers onItemSelected, which loads the
                        // divisions and so continues the cascade.
                        for (int i=0;i<classes.size();i++){
                            if (classes.get(i).getClassId().equalsIgnoreCase(stageClassId)) {
                                classSpinner.setSelection(i);
                            }
                        }
                    } else {
                        // "Logout" posts the session logout runnable; "Access Denied" and "Not
                        // Found" (after trimming) stay silent, and any other message is shown.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new EditAssignmentSessionLogoutTask(this), 0);
                        }else if (!jsonObject.getString("Message").equals("Access Denied")&&!jsonObject.getString("Message").trim().equals("Not Found")){
                            dialogUtility.showMessage(""+jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the spinner keeps its previous adapter.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads subjects for the current classDivisionId, caches them under that id and refills the
     * subject spinner from the cache.
     */
    class LoadSubjectsTask extends AsyncTask<String, String, String> {
        final EditAssignmentActivity activity = EditAssignmentActivity.this;
        @Override
        protected String doInBackground(String... params) {
            // User type "1" uses the by-type subject service and others use the plain one; both
            // take board id, teacher id, classDivisionId and the hashed GUID.
            if (preferenceUtility.getUserType().equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("screenId", EditAssignmentActivity.class.getSimpleName());
                bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.subjectListByTypeService);
                analytics.logEvent("Edit_Assignment_Screen", bundle);
                return apiUtility.callService(TeacherAppConfig.subjectListByTypeService, String.format(TeacherAppConfig.subjectListByTypeParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), classDivisionId, apiUtility.md5(preferenceUtility.getGuid())));
            } else {
                Bundle bundle = new Bundle();

                bundle.putString("screenId", EditAssignmentActivity.class.getSimpleName());
                bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.subjectListService);
                analytics.logEvent("Edit_Assignment_Screen", bundle);
                return apiUtility.callService(TeacherAppConfig.subjectListService, String.format(TeacherAppConfig.subjectListParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), classDivisionId, apiUtility.md5(preferenceUtility.getGuid())));

            }
        }

        @Override
        protected void onPreExecute() {
            // Same visibility guard as LoadClassesTask.
            if (isVisibleScreen) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Results that arrive after onStop are dropped, so nothing is cached for them.
            if (isVisibleScreen) {
                try {
                    spinKitLoader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    boolean overallSuccess = jsonObject.getBoolean("Success");
                    if (overallSuccess) {
                        //=======================================Loading subjects=================================================
                        Gson gson = new Gson();
                        Type listType = new SubjectListType(this).getType();
                        // The server list is saved only to be read back from the database below,
                        // which keeps the spinner identical to the offline path.
                        subjects = gson.fromJson(jsonObject.getString("Result"), listType);
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")){
                            databaseHelper.saveSubjects(subjects,classDivisionId);
                        }
                        SubjectM subjectM = new SubjectM();
                        subjectM.setSubjectId("0");
                        subjectM.setSubjectName(context.getString(R.string.select));

                        // The subject placeholder has id "0", so it never matches a real
                        // subjectId.
                        subjects = databaseHelper.getSubjects(classDivisionId);
                        subjects.add(0, subjectM);

                        subjectSpinner.setAdapter(new SubjectAdapter(subjects));

                        // The last subject whose id matches is selected; with no match the
                        // placeholder stays and validateForm will ask for a subject.
                        for (int i=0;i<subjects.size();i++){
                            if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) {
                                subjectSpinner.setSelection(i);
                            }
                        }
                    } else {
                        // Same message handling as the class loader, using LogoutRunnable for
                        // "Logout".
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable(this), 0);
                        }else if (!jsonObject.getString("Message").equals("Access Denied")&&!jsonObject.getString("Message").trim().equals("Not Found")){
                            dialogUtility.showMessage(""+jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Backs the division spinner; onItemSelected replaces or clears it on every class change.
     */
    ArrayList<ClassDevision> divisionChoices = new ArrayList<>();
    /**
     * The displayed names and class id of the current choices, kept only for the offline save.
     */
    String subjectNameText="";
    String classNameText="";
    String classIdText="";
    String divisionNameText="";
    /**
     * Checked by all three loader tasks and the update task before they touch the UI.
     */
    Boolean isVisibleScreen = true;

    /**
     * Called with each finished recording; the recording path is appended and the grid rebuilt.
     */
    @Override
    public void onFilePicked(String audioName, String path) {
        // audioDialog must have been created by showAudioRecorder before a recording completes.
        if (audioDialog.isShowing()){
            audioDialog.dismiss();
        }
        AppLogger.logError("PATH",path);
        // Recordings are appended without the existence and 2 MB checks applied to picked files.
        attachmentPaths.add(path);
        if(attachmentPaths.size()>0){
            attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
        }
    }


    /**
     * Sends the edited fields, the ids in selectedAttachmentIds and any newly added files in one
     * multipart call; the result decides whether the screen finishes or the form comes back.
     */
    class UpdateAssignmentTask extends AsyncTask<String, String, String> {
        final EditAssignmentActivity activity = EditAssignmentActivity.this;
        /**
         * Field initializers run when the task is constructed on the UI thread, so the copy
         * reflects attachmentPaths at the moment submit was pressed.
         */
        final ArrayList<String> pathSnapshot = new ArrayList<>(attachmentPaths);
        @Override
        protected String doInBackground(String... params) {

            try {

                // Encoded as UTF-8 form data (spaces become "+") and written back to the field;
                // the encoded text is used both in the property list and in the formatted
                // parameters.
                assignmentText= URLEncoder.encode(assignmentText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // property and value are parallel lists, and each pair added below shares an index;
            // for example index 0 pairs "BoardId" with the board id.
            ArrayList<String> property = new ArrayList<>();
            ArrayList<String> value = new ArrayList<>();

            property.add("BoardId");
            value.add(preferenceUtility.getBoardId());
            property.add("AssignmentId");
            value.add(assignmentId);
            property.add("ClassDivisionId");
            value.add(classDivisionId);
            property.add("SubjectId");
            value.add(subjectId);
            property.add("TeacherId");
            value.add(preferenceUtility.getTeacherId());
            property.add("Assignment");
            value.add(assignmentText);
            property.add("AssignmentDate");
            value.add(assignmentDate);
            property.add("SubmissionDate");
            value.add(submissionDate);
            property.add("IsImagePDFDelete");
            // Empty when nothing was marked, in which case an empty string is sent.
            value.add(TextUtils.join(",", selectedAttachmentIds));
            property.add("GUId");
            value.add(apiUtility.md5(preferenceUtility.getGuid()));

            // Logged just before the upload so each submit attempt is recorded.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", EditAssignmentActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.updateAssignmentService);
            analytics.logEvent("Edit_Assignment_Screen", bundle);

            // attachments that already exist on the server are not uploaded again
            ArrayList<String> tempAttachmentList=new ArrayList<>();
            // Paths whose file name matches a name in attachmentNameList are left out, so only
            // new files are sent. The loop reads a copy of attachmentPaths taken when the task is
            // created, and attachmentPaths itself is not changed. Example: names ["a.pdf"] and
            // paths ["/s/Teacher/Gallery/a.pdf", "/d/b.jpg"] leave only "/d/b.jpg" to upload.
            for (int i=0;i<pathSnapshot.size();i++){
                if (!attachmentNameList.contains(pathSnapshot.get(i).substring(pathSnapshot.get(i).lastIndexOf('/')+1))){
                    tempAttachmentList.add(pathSnapshot.get(i));
                }
            }
            // Starts as an empty array, so the no-new-files case sends no file parts.
            String filePaths[]=new String[0];

            if (tempAttachmentList.size()!=0){
                filePaths=tempAttachmentList.toArray(new String[tempAttachmentList.size()]);
            }

            // Both branches make the same call and differ only in the file array passed.
            if (filePaths.length==0){
                return apiUtility.uploadFiles(TeacherAppConfig.updateAssignmentService, String.format(TeacherAppConfig.updateAssignmentParams, preferenceUtility.getBoardId(), assignmentId, classDivisionId, subjectId, preferenceUtility.getTeacherId(), assignmentText, assignmentDate, submissionDate,TextUtils.join(",", selectedAttachmentIds),apiUtility.md5(preferenceUtility.getGuid())),new String[]{},property,value);

            }else {
                return apiUtility.uploadFiles(TeacherAppConfig.updateAssignmentService, String.format(TeacherAppConfig.updateAssignmentParams, preferenceUtility.getBoardId(), assignmentId, classDivisionId, subjectId, preferenceUtility.getTeacherId(), assignmentText, assignmentDate, submissionDate,TextUtils.join(",", selectedAttachmentIds),apiUtility.md5(preferenceUtility.getGuid())),filePaths,property,value);
            }
        }

        @Override
        protected void onPreExecute() {
            // The loader appears only if the screen is still in the foreground.
            if (isVisibleScreen) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // When the screen is no longer visible nothing is reset, including the progress button
            // and the form.
            if (isVisibleScreen) {
                try {
                    loadingImage.setVisibility(View.GONE);
                    spinKitLoader.setVisibility(View.GONE);
                    // An empty reply restores the form silently in the else branch below.
                    if (!result.equalsIgnoreCase("")) {

                        JSONObject jsonObject = new JSONObject(result);
                        boolean overallSuccess = jsonObject.getBoolean("Success");
                        // On success the server message is shown, the button plays its done
                        // animation with a tick and the screen is finished 1000 ms later.
                        if (overallSuccess) {
                            dialogUtility.showMessage(""+jsonObject.getString("Message"));
                            progressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                            new Handler().postDelayed(new OwnerFinishRunnable(this), 1000);
                        } else {
                            // On failure the form comes back and the progress button is reverted
                            // and hidden before the message is handled.
                            formLayout.setVisibility(View.VISIBLE);
                            progressButton.revertAnimation();
                            progressButton.setVisibility(View.GONE);
                            // "Logout" posts the logout runnable; "Access Denied" and "Not Found"
                            // restore the form without a message, and any other message is shown.
                            if (jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new EditAssignmentLogoutRunnable(this), 0);
                            } else if (jsonObject.getString("Message").equals("Access Denied")||jsonObject.getString("Message").trim().equals("Not Found")){


                            }else {
                                dialogUtility.showMessage(""+jsonObject.getString("Message"));
                            }
                        }
                    } else {
                        formLayout.setVisibility(View.VISIBLE);
                        progressButton.revertAnimation();
                        progressButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while handling the reply, including a malformed JSON body, is
                    // only logged.
                    e.printStackTrace();
                }
            }
        }
    }
}
