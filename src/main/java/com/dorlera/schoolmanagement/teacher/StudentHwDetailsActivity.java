/*
 * Shows one student's responses to a homework and lets the teacher review one with a status, a
 * description and attachments. Intent extras fill the header in onCreate. Responses are read from
 * the local database into the responses list, and LoadDetailsTask fetches them from the server,
 * stores them and rereads them. onResponseReceived keeps the chosen response's id and opens the
 * review dialog; files picked for it reach attachmentPaths through onActivityResult, and
 * SaveResponseTask uploads them and then resets that state. onAttachmentsReceived downloads
 * attachments with Fetch into a folder on external storage, while isResumed and detailsLoadable
 * gate UI updates and overlapping loads.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tonyodev.fetch2.Request;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.adapter.StudentResponseAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.callback.StudentResponseListener;
import com.dorlera.schoolmanagement.teacher.model.Attachment;
import com.dorlera.schoolmanagement.teacher.model.StudentTeacherResponse;
import com.dorlera.schoolmanagement.teacher.ui.ToggleButtonGroupTableLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.echodev.resizer.Resizer;
import common.file.util.FileChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentHwDetailsActivity extends BaseActivity implements StudentResponseListener {

    /**
     * Hash of the string "listGroup", set as the group id of every download request built in
     * onAttachmentsReceived.
     */
    private static final int listGroupHashCode = "listGroup".hashCode();
    /**
     * Created anew each time showReviewDialog runs; SaveResponseTask dismisses the latest one
     * after a save that is handled while the screen is resumed.
     */
    Dialog reviewDialog;
    /**
     * Created lazily in onAttachmentsReceived and closed in onDestroy; stays null until the first
     * attachment download.
     */
    com.tonyodev.fetch2.Fetch downloader;
    private FirebaseAnalytics analytics;

    TextView titleView;
    ImageView backButton;
    TextView noConnectionView;
    TextView rollNumberView;
    TextView studentNameView;
    TextView statusView;
    RecyclerView responseList;
    SpinKitView loaderView;

    /**
     * These three views live inside the review dialog and are rebound each time it is built, so
     * they are null until showReviewDialog first runs.
     */
    GridView attachmentGrid;
    EditText descriptionInput;
    ProgressBar responseProgress;

    /**
     * Sent as Status and SubStatus by SaveResponseTask, and reset to empty after a save that is
     * handled while the screen is resumed.
     */
    String responseStatus = "";
    String responseSubStatus = "";
    /**
     * Set from the chosen response in onResponseReceived and sent with the save; cleared with the
     * rest of the review state afterwards.
     */
    String homeworkStudentDetailsId;
    /**
     * Path of the temp file from createImageFile. The camera branch of onActivityResult reads it
     * and sets it to an empty string once its image is accepted.
     */
    String capturedImagePath;
    /**
     * True while no LoadDetailsTask is pending; fetchHomeworkDetails sets it false and the task's
     * onPostExecute sets it back.
     */
    Boolean detailsLoadable = true;

    /**
     * Filled from intent extras in onCreate; these empty defaults apply only before that.
     */
    String homeworkId = "";
    String homeworkStudentId = "";
    String studentId = "";
    String rollNumber = "";
    String studentName = "";
    String status = "";
    String folderName = "";

    /**
     * Refilled in place by reloadResponsesFromDatabase; the same list object is handed to the
     * adapter in setupViews.
     */
    ArrayList<StudentTeacherResponse> responses = new ArrayList<>();
    /**
     * Local paths of the files chosen for the current review, in the order they were picked;
     * SaveResponseTask uploads them.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    StudentResponseAdapter responseAdapter;

    /**
     * False between onStop and the next onResume. Task callbacks check it and skip dialog and view
     * updates while the screen is not visible.
     */
    Boolean isResumed = true;

    private void onViewsCreated() {

    }

    /**
     * Creates an empty file whose name is the JPEG_ prefix, the current time in yyyyMMdd_HHmmss
     * form and a random part from createTempFile, with a .jpg suffix. Its absolute path is kept in
     * capturedImagePath for the camera branch of onActivityResult, so each call replaces the path
     * of any earlier capture. An IOException from file creation goes to the caller.
     */
    final java.io.File createImageFile() throws java.io.IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        java.io.File image = java.io.File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        capturedImagePath = image.getAbsolutePath();
        return image;
    }

    private void showReviewDialog() {
        // Files picked in a dialog that was cancelled are not sent with this one.
        attachmentPaths.clear();
        // Each call builds a fresh dialog and rebinds descriptionInput, attachmentGrid and
        // responseProgress to its views, which SaveResponseTask and onActivityResult then use.
        reviewDialog = new Dialog(this);
        reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reviewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_review_homework, null);
        ToggleButtonGroupTableLayout radGroup1 = (ToggleButtonGroupTableLayout) v.findViewById(R.id.radGroup1);

        descriptionInput = (EditText) v.findViewById(R.id.et_response_description);
        attachmentGrid = (GridView) v.findViewById(R.id.gridViewAttachment);
        // Taps on grid items go to StudentHwRemoveItemListener, which is built with this activity.
        attachmentGrid.setOnItemClickListener(new StudentHwRemoveItemListener(this));
        Button attachmentButton = (Button) v.findViewById(R.id.btn_attachment);
        Button saveButton = (Button) v.findViewById(R.id.btn_response);
        responseProgress = (ProgressBar) v.findViewById(R.id.pb_response);

        attachmentButton.setOnClickListener(new StudentHwClickListener(this));
        // The save listener receives this dialog's radio group together with the activity.
        saveButton.setOnClickListener(new RadioGroupCheckedClickListener(this, radGroup1));


        reviewDialog.setContentView(v);
        reviewDialog.setCancelable(true);

        // An exception from show is printed and otherwise ignored, leaving the fields above bound
        // to a dialog that is not on screen.
        try {
            reviewDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts LoadDetailsTask only when the device is connected and no earlier load is still
     * pending. Because detailsLoadable is cleared first, a second call made before the task
     * finishes does nothing.
     */
    final void fetchHomeworkDetails() {
        if (networkStatus.isConnected() && detailsLoadable) {

            if (networkStatus.isConnected()) {
                detailsLoadable = false;
                new LoadDetailsTask().execute();
            }
        }
    }

    /**
     * Replaces the contents of responses with the rows stored for homeworkId and
     * homeworkStudentId, then notifies the adapter. Any exception is printed and swallowed, so if
     * the query fails after the clear the list is left empty.
     */
    private void reloadResponsesFromDatabase() {
        try {
            responses.clear();
            responses.addAll(databaseHelper.getStudentTeacherResponses(homeworkId, homeworkStudentId));
            responseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyTypeface() {
        titleView.setTypeface(fontUtility.getTypeface());
    }

    /**
     * Needs the extras read in onCreate and the view fields bound by setContentView, so it must
     * run after both. It creates the adapter that reloadResponsesFromDatabase later notifies.
     */
    private void setupViews() {
        titleView.setText(getString(R.string.homework));
        responseAdapter = new StudentResponseAdapter(this, responses, folderName, this);
        responseList.setLayoutManager(new LinearLayoutManager(this));
        responseList.setAdapter(responseAdapter);
        rollNumberView.setText(rollNumber);
        studentNameView.setText(studentName);
        statusView.setText(status);
    }

    /**
     * Offers camera, gallery and file sources in a dialog; the audio row is set to GONE, so no
     * audio option is shown. Each source listener is built with the activity and this dialog.
     */
    final void showAttachmentOptionsDialog() {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);
        ImageView photoIcon;
        ImageView fileIcon;
        ImageView galleryIcon;
        ImageView audio;
        ImageView audioFileSelection;
        TextView optionTextView = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        photoIcon = (ImageView) dialog.findViewById(R.id.textViewCamera);
        galleryIcon = (ImageView) dialog.findViewById(R.id.textViewGallery);
        fileIcon = (ImageView) dialog.findViewById(R.id.textViewFile);
        TextView cancelTextView = (TextView) dialog.findViewById(R.id.textViewCancel);
        LinearLayout audioLayout = (LinearLayout) dialog.findViewById(R.id.audio_layout);
        audio = (ImageView) dialog.findViewById(R.id.lbl_record_audio);
        audioFileSelection = (ImageView) dialog.findViewById(R.id.lbl_select_audio);
        audioLayout.setVisibility(View.GONE);
        optionTextView.setTypeface(fontUtility.getTypeface());
        cancelTextView.setTypeface(fontUtility.getTypeface());

        optionTextView.setTextColor(primaryColorValue);

        photoIcon.setOnClickListener(new StudentHwImageCaptureClickListener(this, dialog));
        galleryIcon.setOnClickListener(new StudentHwImagePickClickListener(this, dialog));
        fileIcon.setOnClickListener(new StudentHwDetailsFilePickClickListener(this, dialog));
        cancelTextView.setOnClickListener(new StudentHwDetailsDismissClickListener(this, dialog));
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave attachmentPaths unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<ImageFile> list;
        ArrayList<NormalFile> fileList;
        // Request codes other than these three match no case and change nothing.
        switch (requestCode) {
            // image picker result
            case 256:
                // Each picked image that exists is kept as it is when AppUtils.isFileSizeAllowed
                // accepts it. Otherwise it is resized, and the copy is kept only if that copy is
                // accepted.
                list = data.getParcelableArrayListExtra("ResultPickImage");
                for (int i = 0; i < list.size(); i++) {
                    if (FileChecker.exists(list.get(i).getPath())) {
                        if (AppUtils.isFileSizeAllowed(list.get(i).getPath())) {
                            attachmentPaths.add(list.get(i).getPath());
                        } else {
                            try {
                                Resizer imageCompressor = new Resizer(this);
                                imageCompressor.setTargetLength(1080);
                                imageCompressor.setQuality(80);
                                imageCompressor.setOutputFormat("PNG");
                                // The loop index ends the name, so several images resized within
                                // the same second get distinct files.
                                imageCompressor.setOutputFilename("homework_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);
                                imageCompressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                java.io.File file = new java.io.File(list.get(i).getPath());
                                imageCompressor.setSourceImage(file);
                                java.io.File compressedFile = imageCompressor.getResizedFile();
                                String compressedFilePath = compressedFile.getAbsolutePath();
                                if (AppUtils.isFileSizeAllowed(compressedFilePath)) {
                                    attachmentPaths.add(compressedFilePath);
                                } else {
                                    // A resized copy that is still too large is dropped with a
                                    // message, as is an image whose resize throws an IOException.
                                    dialogUtility.showMessage("File is more than 2 mb");
                                }
                            } catch (java.io.IOException e) {
                                e.printStackTrace();
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        }
                    } else {
                        // The message names the file by the text after its last slash.
                        dialogUtility.showMessage(list.get(i).getPath().substring(list.get(i).getPath().lastIndexOf('/') + 1) + "File is not present in storage.");
                    }
                }
                // The grid gets a new adapter over all collected paths; while none have been
                // collected it keeps its current adapter.
                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }
                break;

            // file picker result
            case 1024:
                // Files are checked the same way as images but are never resized; a file that is
                // too large is only reported.
                fileList = data.getParcelableArrayListExtra("ResultPickFILE");
                for (int i = 0; i < fileList.size(); i++) {
                    if (FileChecker.exists(fileList.get(i).getPath())) {
                        if (AppUtils.isFileSizeAllowed(fileList.get(i).getPath())) {
                            attachmentPaths.add(fileList.get(i).getPath());
                        } else {
                            dialogUtility.showMessage("File is more than 2 mb");
                        }
                    } else {
                        // The shown name drops everything from a '?' and then from a '#': for
                        // "/docs/report.pdf?v=2#p1" the text after the last slash is
                        // "report.pdf?v=2#p1", which becomes "report.pdf".
                        dialogUtility
                                .showMessage(fileList.get(i).getPath().substring(fileList.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0]
                                        .split("#")[0] + " File is not present in storage.");
                    }
                }
                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }
                break;
            // camera capture result
            case 511:
                // Reads the path saved by createImageFile, so that file must have been created
                // before the camera result arrives.
                if (AppUtils.isFileSizeAllowed(capturedImagePath)) {


                    attachmentPaths.add(capturedImagePath);
                    // Cleared only once the capture is added; after a failed resize the path stays
                    // set.
                    capturedImagePath = "";
                } else {
                    try {
                        Resizer imageCompressor = new Resizer(this);
                        imageCompressor.setTargetLength(1080);
                        imageCompressor.setQuality(80);
                        imageCompressor.setOutputFormat("PNG");
                        // No index is appended here, because one capture yields one file.
                        imageCompressor.setOutputFilename("homework_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
                        imageCompressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                        java.io.File file = new java.io.File(capturedImagePath);
                        imageCompressor.setSourceImage(file);
                        java.io.File compressedFile = imageCompressor.getResizedFile();
                        String compressedFilePath = compressedFile.getAbsolutePath();
                        if (AppUtils.isFileSizeAllowed(compressedFilePath)) {
                            attachmentPaths.add(compressedFilePath);
                            capturedImagePath = "";
                        } else {
                            dialogUtility.showMessage("File is more than 2 mb");
                        }
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                        dialogUtility.showMessage("File is more than 2 mb");
                    }
                }
                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. setContentView binds the header and list views, the extras must be
        // read before setupViews uses them, and setupViews creates the adapter before
        // reloadResponsesFromDatabase notifies it.
        setContentView(R.layout.activity_student_hw_details);
        analytics = FirebaseAnalytics.getInstance(this);
        // The extras bundle must be present; each field takes the value under its key, or null
        // when that key is absent.
        Bundle bundle = getIntent().getExtras();
        homeworkId = bundle.getString("HomeworkId");
        homeworkStudentId = bundle.getString("HomeworkStudentId");
        studentId = bundle.getString("StudentId");
        rollNumber = bundle.getString("RollNumber");
        studentName = bundle.getString("StudentName");
        status = bundle.getString("Status");
        folderName = bundle.getString("folder");

        setupViews();
        onViewsCreated();
        applyTypeface();

        // Local broadcasts with the action networkChangeDetail reach networkReceiver until
        // onDestroy unregisters it.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));

        reloadResponsesFromDatabase();
    }
    @Override
    protected void onDestroy() {

        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);

        // downloader exists only if onAttachmentsReceived has run.
        if (downloader != null) {
            downloader.close();
        }

        super.onDestroy();
    }

    /**
     * Assigned as a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver networkReceiver = new StudentHwNetworkReceiver(this);
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        try{
            // The database is reread on every resume, so responses stored while the screen was
            // stopped show up.
            reloadResponsesFromDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.os.Handler handler = new android.os.Handler();
        // The no-argument Handler is bound to the main thread here, so StudentHwDetailsRefreshTask
        // runs on the UI thread about one second after each resume.
        handler.postDelayed(new StudentHwDetailsRefreshTask(this), 1000L);

        // The offline banner reflects connectivity only as of this resume.
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(android.view.View.GONE);
        } else {
            noConnectionView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set in onStop rather than onPause, so a partly covered screen still counts as resumed.
        isResumed = false;
    }

    void closeScreen() {
        finish();
    }

    /**
     * Uploads the review as a multipart request and applies the server's reply on the UI thread.
     */
    class SaveResponseTask extends AsyncTask<String, String, String> {
        /**
         * Gives code that holds the task a reference to the enclosing screen; onPostExecute passes
         * the task itself to the runnables it posts.
         */
        final StudentHwDetailsActivity activity = StudentHwDetailsActivity.this;

        SaveResponseTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            // If UTF-8 encoding fails, the description is sent as an empty string. The encoded
            // text, with spaces turned into '+', goes into both the form fields and the formatted
            // parameter string.
            String description = "";
            try {
                description = java.net.URLEncoder.encode(descriptionInput.getText().toString(), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // keys and values are parallel lists: the value at each index belongs to the key at
            // the same index, so pairs must always be added together.
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            keys.add("BoardId");
            values.add(preferenceUtility.getBoardId());
            keys.add("TeacherId");
            values.add(preferenceUtility.getTeacherId());
            keys.add("HomeworkId");
            values.add(homeworkId);
            keys.add("HomeworkStudentDetailsId");
            values.add(homeworkStudentDetailsId);
            keys.add("StudentId");
            values.add(studentId);
            keys.add("Description");
            values.add(description);
            keys.add("Status");
            values.add(responseStatus);
            keys.add("SubStatus");
            values.add(responseSubStatus);
            keys.add("GUId");
            // The stored GUID is sent only as its md5 hash.
            values.add(apiUtility.md5(preferenceUtility.getGuid()));

            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewHomeworkActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceRootUrl+TeacherAppConfig.singleStudentHomeworkResponseUrl);
            analytics.logEvent("StudentHwDetailsActivity_Screen", bundle);

            // The two calls below differ only in the file array: an empty one when nothing is
            // attached, otherwise every collected path.
            String[] documentPaths = attachmentPaths.toArray(new String[attachmentPaths.size()]);

            // Checks if there are any files to attach
            if (documentPaths.length==0)
                return apiUtility.uploadMultipart(TeacherAppConfig.singleStudentHomeworkResponseUrl,
                        String.format(TeacherAppConfig.singleStudentHomeworkResponseParams,
                                preferenceUtility.getBoardId(),
                                preferenceUtility.getTeacherId(),
                                homeworkId,
                                homeworkStudentDetailsId,
                                studentId,
                                description,
                                responseStatus,
                                responseSubStatus,
                                apiUtility.md5(preferenceUtility.getGuid())),
                        new String[] {},
                        keys,
                        values);
            else
                return apiUtility.uploadMultipart(TeacherAppConfig.singleStudentHomeworkResponseUrl,
                        String.format(TeacherAppConfig.singleStudentHomeworkResponseParams,
                                preferenceUtility.getBoardId(),
                                preferenceUtility.getTeacherId(),
                                homeworkId,
                                homeworkStudentDetailsId,
                                studentId,
                                description,
                                responseStatus,
                                responseSubStatus,
                                apiUtility.md5(preferenceUtility.getGuid())),
                        documentPaths,
                        keys,
                        values);
        }

        @Override
        protected void onPreExecute() {
            // The description field stays disabled until onPostExecute, whether or not the screen
            // is resumed.
            descriptionInput.setEnabled(false);
            if (isResumed) {
                responseProgress.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            descriptionInput.setEnabled(true);
            // Everything below, including clearing attachmentPaths and the status fields, is
            // skipped when the result arrives after onStop, so that review state survives until
            // the next save.
            if (isResumed) {
                try {
                    responseProgress.setVisibility(View.GONE);
                    reviewDialog.dismiss();
                    attachmentPaths.clear();
                    responseStatus = "";
                    responseSubStatus = "";
                    homeworkStudentDetailsId = "";
                    // Review state is reset before parsing, so even a malformed reply leaves it
                    // cleared; any exception is printed and ignored.
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getBoolean("Success")) {
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        android.os.Handler handler = new android.os.Handler();
                        // On success the message is shown and StudentHwDetailsFinishRunnable runs
                        // 1000 ms later.
                        handler.postDelayed(new StudentHwDetailsFinishRunnable(this), 1000);
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        android.os.Handler handler = new android.os.Handler();
                        // A Logout message posts StudentHwDetailsLogoutRunnable with no delay.
                        handler.postDelayed(new StudentHwDetailsLogoutRunnable(this), 0);
                    } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found") && isResumed) {
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onResponseReceived(StudentTeacherResponse response) {
        // The id is kept for SaveResponseTask; the dialog that opens next clears any attachments
        // picked earlier.
        homeworkStudentDetailsId = response.getHomeworkStudentDetailsId();
        showReviewDialog();
    }


    @Override
    public void onAttachmentsReceived(String folderUrl, ArrayList<Attachment> attachments) {
        // Downloads go to <external storage>/Teacher/Homework/<folderName>, the same folderName
        // that is given to the adapter.
        java.io.File primaryDirectoryPath = Environment.getExternalStorageDirectory().getAbsoluteFile();
        java.io.File directory = new java.io.File(primaryDirectoryPath.getAbsolutePath() + "/Teacher/Homework/" +  folderName);

        com.tonyodev.fetch2.FetchConfiguration.Builder configurationBuilder = new com.tonyodev.fetch2.FetchConfiguration.Builder(this);
        // A configuration is built on every call but used only when a new downloader is needed.
        configurationBuilder.setNotificationManager(new StudentHwDetailsFetcher(this, this));
        com.tonyodev.fetch2.FetchConfiguration configuration = configurationBuilder.build();
        // The downloader is built when none is open and reused by later calls.
        if (downloader == null || downloader.isClosed()) {
            downloader = com.tonyodev.fetch2.Fetch.Impl.getInstance(configuration);
        }

        final List<Request> requests = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            // Each attachment name is resolved under directory and skipped if its canonical path
            // leaves that directory, so a name such as ../x.pdf is never written outside it.
            java.io.File file = new java.io.File(directory, attachments.get(i).getAttachmentName());
            if (!isInsideDirectory(directory, file)) {
                continue;
            }
            // Files already present are not fetched again; the download URL is folderUrl with the
            // attachment name appended.
            if (!file.exists()) {
                requests.add(new Request(folderUrl + attachments.get(i).getAttachmentName(), file.getAbsolutePath()));
            }
        }

        for (Request request: requests) {
            request.setGroupId(listGroupHashCode);
        }

        if (requests.size() > 0) {
            downloader.enqueue(requests, new StudentHwDetailsCallback(this));

            // A one-element array gives MultiDownloadListener a count that starts at 0 and that it
            // can change, alongside the same requests list.
            final int[]
                    multiCount = {0};

            downloader.addListener(new MultiDownloadListener(this, multiCount, requests));
        } else {
            // Also shown when attachments is empty.
            dialogUtility.showMessage("all files are downloaded");
        }
    }

    /**
     * True only when file's canonical path lies under directory. The trailing separator keeps
     * sibling folders out: with directory /s/Homework/F, the path /s/Homework/F2/a.pdf does not
     * start with /s/Homework/F/ and is rejected, while /s/Homework/F/a.pdf is accepted. Canonical
     * paths resolve .. segments and symbolic links, and an IOException counts as outside.
     */
    private static boolean isInsideDirectory(java.io.File directory, java.io.File file) {
        try {
            String base = directory.getCanonicalPath() + java.io.File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /* Inner Classes */
    class LoadDetailsTask extends AsyncTask<String, String, String> {
        final StudentHwDetailsActivity activity = StudentHwDetailsActivity.this;
        @Override
        protected String doInBackground(String... params) {

            // Sends the board, teacher, homework and homework-student ids with the hashed GUID;
            // the reply string goes to onPostExecute on the UI thread.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.studentHomeworkResponseUrl);
            analytics.logEvent("HomeWorkDetails_activity", bundle);

            return apiUtility.postData(TeacherAppConfig.studentHomeworkResponseUrl,
                    String.format(TeacherAppConfig.studentHomeworkResponseParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getTeacherId(),
                            homeworkId,
                            homeworkStudentId,
                            apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            loaderView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String data) {

            // Parsing and hiding the loader happen only while the screen is resumed; otherwise the
            // result is dropped and the loader stays visible.
            if (isResumed)
                try {
                    loaderView.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ArrayList<StudentTeacherResponse>>() {}.getType();
                        // Result holds a JSON string that Gson turns into the response list. The
                        // list is saved for this homework and student, and then the screen rereads
                        // it.
                        ArrayList<StudentTeacherResponse> list = gson.fromJson(jsonObject.getString("Result"), type);
                        databaseHelper.saveStudentTeacherResponses(homeworkId, homeworkStudentId, list);
                        if (isResumed)
                            reloadResponsesFromDatabase();
                    }
                    else if (jsonObject.getString("Message").equals("Logout")) {
                        android.os.Handler handler = new android.os.Handler();
                        // A Logout message posts HomeworkLogoutTask with no delay.
                        handler.postDelayed(new HomeworkLogoutTask(this), 0);
                    }
                    else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here.
                    e.printStackTrace();
                }

            // Reset after the result is handled, even when the screen was stopped, so the next
            // fetchHomeworkDetails call can start a new load.
            detailsLoadable = true;
        }
    }
}
