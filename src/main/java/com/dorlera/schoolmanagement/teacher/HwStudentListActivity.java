/*
 * Shows the students assigned to one homework and lets the teacher act on a selection of them. The
 * homework is read from the local database using the id in the launching intent, and its student
 * details list backs the adapter and holds each student's selected flag. Selected students can
 * have their attachments fetched from the server and downloaded with Fetch into a per-homework
 * folder on external storage. A review can also be composed in a dialog, with description, status
 * and picked or captured files, and uploaded for the students in selectedStudentIds. The review
 * dialog must be shown before any picker result arrives, because onActivityResult writes into its
 * grid, and the isActive flag stops async results from touching the UI after onStop.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.adapter.HwStudentAdapter;
import com.dorlera.schoolmanagement.teacher.callback.HomeworkDetailsListener;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attachment;
import com.dorlera.schoolmanagement.teacher.model.Homework;
import com.dorlera.schoolmanagement.teacher.model.HwStudentDetails;
import com.dorlera.schoolmanagement.teacher.ui.FolderDirActivity_;
import com.dorlera.schoolmanagement.teacher.ui.ToggleButtonGroupTableLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import common.file.util.FileChecker;
import me.echodev.resizer.Resizer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class HwStudentListActivity extends BaseActivity implements HomeworkDetailsListener {

    /**
     * Created lazily by downloadAttachments, reused while open, and closed in onDestroy.
     */
    Fetch fetch;

    @ViewById
    LinearLayout contentLayout;

    @ViewById
    TextView titleText, subtitleText;

    @ViewById
    ImageView headerImage;

    @ViewById
    CheckBox selectAllCheckBox;

    @ViewById
    SpinKitView loadingView;

    @ViewById
    RecyclerView studentRecyclerView;

    @ViewById
    TableRow buttonRow;

    @ViewById
    Button draftButton, submitButton;

    @ViewById
    ImageButton actionButton;

    /**
     * Both values come from intent extras in onCreate. folderName names the subfolder under
     * Teacher/Homework on external storage, used by both downloadAttachments and openFolder.
     */
    String homeworkId = "", folderName = "";

    HwStudentAdapter studentAdapter;

    /**
     * Loaded in setupList. Its student details list is the one object whose selected flags the
     * select-all box, the adapter and fetchAttachments all read or change.
     */
    Homework homework;

    /**
     * Joined with commas into the StudentId value of the review upload.
     */
    ArrayList<String> selectedStudentIds = new ArrayList<>();
    /**
     * Rebuilt from scratch on every fetchAttachments call, so earlier selections never linger.
     */
    ArrayList<String> checkedStudentIds = new ArrayList<>();

    Dialog reviewDialog;

    /**
     * Bound from the review dialog layout, so it is null until showReviewDialog has run.
     */
    ProgressBar responseProgress;

    // Group id shared by all attachment download requests
    private static final int listGroupHash = "listGroup".hashCode();

    /**
     * True from onResume until onStop. The async tasks check it before touching views or dialogs,
     * and skip their UI work when the screen is stopped.
     */
    Boolean isActive = true;

    /**
     * Sent as Status and SubStatus in the review upload, then reset to empty strings once a submit
     * completes while the screen is active.
     */
    String status, subStatus;

    /**
     * Rebound each time the review dialog is built, so it always refers to the latest dialog's
     * field.
     */
    EditText descriptionField;

    GridView attachmentGrid;

    /**
     * Paths collected by onActivityResult and uploaded by ReviewSubmitTask. The list is only
     * cleared after a submit completes while active, so files keep piling up across picker results
     * until then.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();

    private FirebaseAnalytics firebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_hw_student_list);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The launching intent must carry extras; without them getExtras returns null and the next
        // line throws.
        Bundle extras = getIntent().getExtras();
        homeworkId = extras.getString("HomeworkId");
        folderName = extras.getString("folder");
        // These run after setContentView, because the annotated views are only bound then.
        setTitleText();
        applyThemeColors();
        applyTypeface();
        // Listens on the local broadcast channel "networkChangeDetail". The matching unregister
        // call is in onDestroy.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        setupList();
    }

    private void applyThemeColors() {
        draftButton.setBackgroundColor(primaryColorValue);
        // The submit button is always green, whatever primaryColorValue the theme supplies.
        submitButton.setBackgroundColor(ContextCompat.getColor(this, android.R.color.holo_green_dark));
        actionButton.setBackgroundColor(primaryColorValue);
    }

    private void setTitleText() {
        titleText.setText(getString(R.string.homework));
    }

    private void applyTypeface() {
        titleText.setTypeface(fontUtility.getTypeface());
    }

    private void setupList() {
        // Expects the database to hold this homework; a null result would fail on the next line.
        homework = databaseHelper.getHomework(homeworkId);
        studentAdapter = new HwStudentAdapter(this, homework.getStudentDetails(), this);
        studentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentRecyclerView.setAdapter(studentAdapter);
        // Copies the box's new checked state onto every student, then passes the same list back to
        // the adapter so the rows redraw.
        selectAllCheckBox.setOnClickListener(view -> {
            boolean status = ((CheckBox) view).isChecked();
            for (int i = 0; i < homework.getStudentDetails().size(); i++) {
                homework.getStudentDetails().get(i).setSelected(status);
            }
            studentAdapter.updateData(homework.getStudentDetails());

        });
    }

    /**
     * Field initialisers run before onCreate, so the receiver exists by the time it is registered
     * there.
     */
    private BroadcastReceiver networkReceiver = new NetworkStatusReceiver2(this);

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(networkReceiver);
        // Closing Fetch here releases its downloads along with the activity; downloadAttachments
        // opens a new instance if it is needed again.
        if (fetch != null) {
            fetch.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Click
    public void fetchAttachments() {
        checkedStudentIds.clear();
        for (int i = 0; i < homework.getStudentDetails().size(); i++) {
            if (homework.getStudentDetails().get(i).isSelected()) {
                checkedStudentIds.add(homework.getStudentDetails().get(i).getHomeworkStudentId());
            }
        }
        // The background request reads checkedStudentIds, which is only written on the main thread
        // before execute.
        new AttachmentLoadTask().execute();
    }

    class AttachmentLoadTask extends AsyncTask<String, String, String> {
        final HwStudentListActivity activity = HwStudentListActivity.this;

        @Override
        protected void onPreExecute() {
            // Hidden again in onPostExecute, but only when the screen is still active.
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Logs an analytics event naming the called web service before the request is sent.
            Bundle params1 = new Bundle();
            params1.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.homeworkAttachmentsUrl);
            firebaseAnalytics.logEvent("HwStudentListActivity_screen", params1);
            // Fills the TeacherAppConfig format string in this order: board id, teacher id,
            // homework id, the comma-joined selection and the MD5 of the stored GUID.
            return apiUtility.postData(TeacherAppConfig.homeworkAttachmentsUrl, String.format(TeacherAppConfig.homeworkAttachmentsParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), homeworkId, TextUtils.join(",", checkedStudentIds), apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPostExecute(String response) {
            // When the screen has stopped, the whole response is dropped and the loading view is
            // left visible.
            if (isActive) {
                try {
                    loadingView.setVisibility(View.GONE);
                    // Expected keys are Success, Result (a JSON array in string form),
                    // AttachmentPath (the URL prefix for file names) and Message.
                    JSONObject responseJson = new JSONObject(response);
                    boolean success = responseJson.getBoolean("Success");
                    if (success) {

                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<Attachment>>() {
                        }.getType();
                        // Gson turns the Result string straight into Attachment objects through
                        // the captured generic list type.
                        ArrayList<Attachment> attachments = gson.fromJson(responseJson.getString("Result"), listType);
                        String attachmentPath = responseJson.getString("AttachmentPath");
                        if (attachments != null && attachments.size() > 0) {
                            // downloadAttachments appends each attachment name directly to this
                            // path, so the path must already end with a separator.
                            downloadAttachments(attachments, attachmentPath);
                        } else {
                            dialogUtility.showMessage("There are no attachments");
                        }

                    } else if (responseJson.getString("Message").equals("Logout")) {
                        // Posting with zero delay lets the login screen start after this callback
                        // returns. The clear-top flags plus finishAffinity remove this screen and
                        // the activities below it in the task.
                        new Handler().postDelayed(
                                () -> {
                                    Intent loginInfo = new Intent(context, LoginActivity_.class);
                                    loginInfo.addFlags(
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(loginInfo);
                                    HwStudentListActivity.this.finishAffinity();
                                }, 0);
                    } else if (responseJson.getString("Message").equals("Access Denied") || responseJson.getString("Message").trim().equals("Not Found")) {
                        // Both this branch and the next one show the server's Message unchanged.
                        dialogUtility.showMessage("" + responseJson.getString("Message"));
                    } else {
                        dialogUtility.showMessage("" + responseJson.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any missing key or malformed JSON ends here. The loading view is already
                    // hidden because hiding it is the first step in the try block.
                    dialogUtility.showMessage("Unable to load attachments");
                }
            }
        }
    }

    /**
     * Builds the target folder from folderName, queues one request for each attachment not yet
     * saved there, tags every request with the shared group id, then enqueues them with a callback
     * and adds a progress listener.
     */
    private void downloadAttachments(ArrayList<Attachment> attachments, String attachmentPath) {
        File moviesFolder = Environment.getExternalStorageDirectory().getAbsoluteFile();
        File newdir = new File(moviesFolder.getAbsolutePath() + "/Teacher/Homework/"+folderName);
        FetchConfiguration.Builder builder = new FetchConfiguration.Builder(this);
        // The configuration is rebuilt on every call but is only used when a new Fetch instance
        // has to be created below.
        builder.setNotificationManager(new HwStudentFetchDelegate(this,this));
        FetchConfiguration fetchConfiguration = builder.build();
        if (fetch == null || fetch.isClosed()) {
            fetch = Fetch.Impl.getInstance(fetchConfiguration);
        }
        List<Request> requestList = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            // The file name comes from the server response. It is joined to the folder and then
            // checked, so a name such as "../../x.pdf" that resolves outside the folder is
            // skipped.
            File singleFile = new File(newdir, attachments.get(i).getAttachmentName());
            if (!isInsideFolder(newdir, singleFile)) {
                continue;
            }
            // Files that already exist are not requested again, so calling this repeatedly only
            // fetches what is still missing.
            if (!singleFile.exists()) {
                Request request = new Request(attachmentPath + attachments.get(i).getAttachmentName(), singleFile.getAbsolutePath());
                requestList.add(request);
            }
        }
        for (Request request : requestList) {
            // Every request in the batch carries the same group id, shared by all calls.
            request.setGroupId(listGroupHash);
        }
        if (requestList.size() > 0) {
            loadingView.setVisibility(View.VISIBLE);
            // The listener receives a fresh one-element array starting at zero together with this
            // batch's request list.
            fetch.enqueue(requestList, new HwStudentListCallback(this));
            fetch.addListener(new DownloadProgressListener(this, new int[]{0},requestList));
        } else {
            // Reached when every attachment already exists or was rejected by the folder check.
            dialogUtility.showMessage("all files are downloaded");
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks before the comparison. Requiring the
     * separator after the base means "/a/b" does not accept "/a/bc/f", and the base folder itself
     * fails the check. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Click
    public void openReviewDialog() {
        showReviewDialog();
    }


    private void showReviewDialog() {
        // A new dialog is built on every call, and the fields descriptionField, attachmentGrid and
        // responseProgress are rebound to its views.
        reviewDialog = new Dialog(this);
        reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reviewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the dialog's content view supplies the layout
        // parameters.
        View dialogView = inflater.inflate(R.layout.dialog_review_homework, null);
        ToggleButtonGroupTableLayout tableLayout = dialogView.findViewById(R.id.radGroup1);
        descriptionField = dialogView.findViewById(R.id.et_response_description);
        attachmentGrid = dialogView.findViewById(R.id.gridViewAttachment);
        attachmentGrid.setOnItemClickListener(new HwStudentItemClickListener(this));
        Button captureButton = dialogView.findViewById(R.id.btn_attachment);
        Button submitButton = dialogView.findViewById(R.id.btn_response);

        responseProgress = dialogView.findViewById(R.id.pb_response);
        captureButton.setOnClickListener(new HwStudentListClickListener2(this));
        // The submit listener receives the toggle table so it can read the chosen option from it.
        submitButton.setOnClickListener(new HwStudentFilterListener(this,tableLayout));
        reviewDialog.setContentView(dialogView);
        reviewDialog.setCancelable(true);
        try {
            // Any exception from show is printed and ignored, and the dialog simply stays hidden.
            reviewDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers camera, gallery and file sources in a transparent dialog. Each source listener is
     * handed the dialog itself, which lets that listener act on it.
     */
    final void showAttachmentOptions() {
        final Dialog attachDialog = new Dialog(context, R.style.TransparentBackground);
        attachDialog.setContentView(R.layout.dialog_attachment_option);
        attachDialog.setCancelable(true);


        TextView textViewTitle = (TextView) attachDialog.findViewById(R.id.textViewDialogTitle);
        ImageView textViewCamera = (ImageView) attachDialog.findViewById(R.id.textViewCamera);
        ImageView textViewGallery = (ImageView) attachDialog.findViewById(R.id.textViewGallery);
        ImageView textViewFile = (ImageView) attachDialog.findViewById(R.id.textViewFile);
        TextView textViewCancel = (TextView) attachDialog.findViewById(R.id.textViewCancel);
        LinearLayout audioLayout = attachDialog.findViewById(R.id.audio_layout);
        ImageView recordAudioButton = attachDialog.findViewById(R.id.lbl_record_audio);
        ImageView selectAudioButton = attachDialog.findViewById(R.id.lbl_select_audio);


        // The audio options in this shared layout are hidden on this screen.
        audioLayout.setVisibility(View.GONE);
        textViewTitle.setTypeface(fontUtility.getTypeface());
        textViewCancel.setTypeface(fontUtility.getTypeface());
        textViewTitle.setTextColor(primaryColorValue);


        textViewCamera.setOnClickListener(new HwStudentListCameraClickListener(this,attachDialog));
        textViewGallery.setOnClickListener(new HwStudentPickListener(this,attachDialog));
        textViewFile.setOnClickListener(new HwStudentFilePickClickListener(this,attachDialog));
        textViewCancel.setOnClickListener(new HwStudentDialogHideListener(this,attachDialog));
        attachDialog.show();
    }


    /**
     * Uploads the review for selectedStudentIds with the encoded description, status, sub-status
     * and any collected files. The result is then handled on the main thread.
     */
    class ReviewSubmitTask extends AsyncTask<String, String, String> {
        final HwStudentListActivity activity = HwStudentListActivity.this;

        ReviewSubmitTask() {}

        @Override
        protected void onPreExecute() {
            // The description field stays disabled for the whole upload and is re-enabled in
            // onPostExecute, even when the screen is no longer active.
            descriptionField.setEnabled(false);
            if (isActive) {
                responseProgress.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The text is URL-encoded as UTF-8, so "a b" is sent as "a+b". It falls back to an
            // empty string if the encoding fails.
            String description = "";
            try {
                description = URLEncoder.encode(descriptionField.getText().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // These are parallel lists: entry i in paramsKey names entry i in paramsValue, giving
            // eight pairs in the order added below.
            ArrayList<String> paramsKey = new ArrayList<>();
            ArrayList<String> paramsValue = new ArrayList<>();
            paramsKey.add("BoardId");
            paramsValue.add(preferenceUtility.getBoardId());
            paramsKey.add("TeacherId");
            paramsValue.add(preferenceUtility.getTeacherId());
            paramsKey.add("HomeworkId");
            paramsValue.add(homeworkId);
            paramsKey.add("StudentId");
            paramsValue.add(TextUtils.join(",", selectedStudentIds));
            paramsKey.add("Description");
            paramsValue.add(description);
            paramsKey.add("Status");
            paramsValue.add(status);
            paramsKey.add("SubStatus");
            paramsValue.add(subStatus);
            paramsKey.add("GUId");
            paramsValue.add(apiUtility.md5(preferenceUtility.getGuid()));

            Bundle params1 = new Bundle();
            params1.putString("screenId", NewHomeworkActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceRootUrl + TeacherAppConfig.homeworkResponseUrl);
            firebaseAnalytics.logEvent("HwStudentListActivity_Screen", params1);
            // The files to upload are taken from attachmentPaths in one snapshot, at the moment
            // the request is built.
            String[] finalStrings = attachmentPaths.toArray(new String[attachmentPaths.size()]);
            // The two calls differ only in the file array; with no attachments an empty array is
            // passed.
            if (finalStrings.length == 0) {
                return apiUtility.uploadMultipart(TeacherAppConfig.homeworkResponseUrl, String.format(TeacherAppConfig.homeworkResponseParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), homeworkId, TextUtils.join(",", selectedStudentIds), description, status, subStatus, apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, paramsKey, paramsValue);
            } else {
                return apiUtility.uploadMultipart(TeacherAppConfig.homeworkResponseUrl, String.format(TeacherAppConfig.homeworkResponseParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), homeworkId, TextUtils.join(",", selectedStudentIds), description, status, subStatus, apiUtility.md5(preferenceUtility.getGuid())), finalStrings, paramsKey, paramsValue);

            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            descriptionField.setEnabled(true);
            // When the screen has stopped, the dialog stays open and the collected paths and
            // status values are kept.
            if (isActive) {
                try {
                    responseProgress.setVisibility(View.GONE);
                    // The dialog is closed and the shared state is reset before the response is
                    // parsed, so a malformed response still leaves a clean state. Any exception,
                    // including JSON errors, is only printed.
                    reviewDialog.dismiss();
                    attachmentPaths.clear();
                    status = "";
                    subStatus = "";
                    JSONObject responseJson = new JSONObject(response);
                    boolean success = responseJson.getBoolean("Success");
                    if (success) {
                        dialogUtility.showMessage("" + responseJson.getString("Message"));
                        // On success the server message is shown, then the runnable is posted to
                        // run one second later.
                        new Handler().postDelayed(new HwStudentListFinishRunnable(this), 1000);
                    } else if (responseJson.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnable9(this), 0);
                    } else if (responseJson.getString("Message").equals("Access Denied") || responseJson.getString("Message").trim().equals("Not Found")) {
                    } else if (isActive) {
                        // Reached only for messages other than Logout, Access Denied and Not
                        // Found. Those last two are shown nothing here, unlike in the attachment
                        // task.
                        dialogUtility.showMessage("" + responseJson.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request codes matched in onActivityResult; the image picker result uses the literal 256
     * instead.
     */
    private static final int CAPTURE_IMAGE_FULLSCREEN_ACTIVITY_REQUEST_CODE_HOMEWORK = 511;
    private static final int RESULT_PICK_FILE = 1024;

    /**
     * Set by createImageFile and read when the camera result arrives. It is cleared only after the
     * photo has been added.
     */
    String captureFilePath;

    /**
     * The name starts with "JPEG_", then a yyyyMMdd_HHmmss timestamp and an underscore;
     * createTempFile then adds generated digits before ".jpg", so two captures in the same second
     * still get different files.
     */
    final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File albumF = getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        File imageF = File.createTempFile(imageFileName, ".jpg", albumF);
        // The path is stored because the camera result handling never reads the returned intent
        // and finds the photo through this field instead.
        captureFilePath = imageF.getAbsolutePath();
        return imageF;
    }


    /**
     * Only results with RESULT_OK are handled. Each accepted file is appended to attachmentPaths,
     * and the dialog's grid gets a new adapter over the whole list, so attachmentGrid must already
     * exist from showReviewDialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    // Each picked image is checked for existence, then for size. An oversized one
                    // is resized to PNG with target length 1080 and quality 80 into the public
                    // Downloads folder, and checked again.
                    ArrayList<ImageFile> filePathImage = data.getParcelableArrayListExtra("ResultPickImage");
                    for (int i = 0; i < filePathImage.size(); i++) {
                        if (FileChecker.exists(filePathImage.get(i).getPath())) {
                            boolean isSupportedSize = AppUtils.isWithinSizeLimit(filePathImage.get(i).getPath());
                            if (isSupportedSize) {
                                attachmentPaths.add(filePathImage.get(i).getPath());
                            } else {
                                try {
                                    Resizer compressor = new Resizer(this);
                                    compressor.setTargetLength(1080);
                                    compressor.setQuality(80);
                                    compressor.setOutputFormat("PNG");
                                    // The loop index is added to the name, so several images
                                    // resized in the same second, say at index 0 and 1, end in
                                    // "_0" and "_1" and do not overwrite each other.
                                    compressor.setOutputFilename("homework_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);
                                    compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                    compressor.setSourceImage(new File(filePathImage.get(i).getPath()));
                                    File resizedFile = compressor.getResizedFile();
                                    isSupportedSize = AppUtils.isWithinSizeLimit(resizedFile.getAbsolutePath());
                                    if (isSupportedSize) {
                                        attachmentPaths.add(resizedFile.getAbsolutePath());
                                    } else {
                                        // The size limit itself is whatever
                                        // AppUtils.isWithinSizeLimit checks; this text is only the
                                        // message shown.
                                        dialogUtility.showMessage("File is more than 2 mb");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    dialogUtility.showMessage("File is more than 2 mb");
                                }
                            }
                        } else {
                            // Only the part after the last slash is shown, so "/sdcard/a/b.png" is
                            // reported as "b.png" followed by the message.
                            dialogUtility.showMessage(filePathImage.get(i).getPath().substring(filePathImage.get(i).getPath().lastIndexOf("/") + 1) + "File is not present in storage.");
                        }
                    }


                    // A new adapter is created over the same list each time, so the grid shows
                    // every path collected so far.
                    if (attachmentPaths.size() > 0) {
                        AttachmentAdapter2 attachmentAdapter = new AttachmentAdapter2(context, attachmentPaths);
                        attachmentGrid.setAdapter(attachmentAdapter);
                    }
                    break;
                case CAPTURE_IMAGE_FULLSCREEN_ACTIVITY_REQUEST_CODE_HOMEWORK:
                    // If both the original and the resized photo are too large, captureFilePath
                    // keeps its old value.
                    boolean isSupportedSize = AppUtils.isWithinSizeLimit(captureFilePath);
                    if (isSupportedSize) {
                        attachmentPaths.add(captureFilePath);
                        captureFilePath = "";
                    } else {
                        try {
                            Resizer compressor = new Resizer(this);
                            compressor.setTargetLength(1080);
                            compressor.setQuality(80);
                            compressor.setOutputFormat("PNG");
                            // No index is needed in this name because a capture yields one photo.
                            compressor.setOutputFilename("homework_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
                            compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            compressor.setSourceImage(new File(captureFilePath));
                            File resizedFile = compressor.getResizedFile();
                            isSupportedSize = AppUtils.isWithinSizeLimit(resizedFile.getAbsolutePath());
                            if (isSupportedSize) {
                                attachmentPaths.add(resizedFile.getAbsolutePath());
                                captureFilePath = "";
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogUtility.showMessage("File is more than 2 mb");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        AttachmentAdapter2 attachmentAdapter = new AttachmentAdapter2(context, attachmentPaths);
                        attachmentGrid.setAdapter(attachmentAdapter);
                    }

                    break;
                case RESULT_PICK_FILE:
                    // Documents are never resized; an oversized one is rejected with a message.
                    ArrayList<NormalFile> document = data.getParcelableArrayListExtra("ResultPickFILE");
                    for (int i = 0; i < document.size(); i++) {
                        if (FileChecker.exists(document.get(i).getPath())) {
                            boolean isSupportedSize1 = AppUtils.isWithinSizeLimit(document.get(i).getPath());
                            if (isSupportedSize1) {
                                attachmentPaths.add(document.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            // The name is cut after the last slash and then at the first "?" and
                            // "#", so "/x/report.pdf?v=2" is shown as "report.pdf".
                            dialogUtility.showMessage(document.get(i).getPath().substring(document.get(i).getPath().lastIndexOf("/") + 1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        }
                    }


                    if (attachmentPaths.size() > 0) {
                        AttachmentAdapter2 attachmentAdapter = new AttachmentAdapter2(context, attachmentPaths);
                        attachmentGrid.setAdapter(attachmentAdapter);
                    }
                    break;
            }
        }
    }


    @Click
    void openFolder() {
        // This is the same folder downloadAttachments writes to. It is created if missing, then
        // its absolute path is handed to the folder browser as the "folder" extra.
        File moviesFolder = Environment.getExternalStorageDirectory().getAbsoluteFile();
        File newdir = new File(moviesFolder.getAbsolutePath() + "/Teacher/Homework/" + folderName);
        if (!newdir.isDirectory()) {
            newdir.mkdirs();
        }
        Intent intent = new Intent(HwStudentListActivity.this, FolderDirActivity_.class);
        // Concatenating with "" turns the File into its path string for the extra.
        intent.putExtra("folder", newdir.getAbsoluteFile() + "");
        startActivity(intent);
    }

    @Click
    void closeScreen() {
        HwStudentListActivity.this.finish();
    }

    @Override
    public void onStudentClicked(HwStudentDetails homeworkDetails) {
        Intent viewHomeworkDetail = new Intent(context, StudentHwDetailsActivity_.class);
        viewHomeworkDetail.putExtra("HomeworkId", homeworkId);
        viewHomeworkDetail.putExtra("HomeworkStudentId", homeworkDetails.getHomeworkStudentId());
        viewHomeworkDetail.putExtra("StudentId", homeworkDetails.getStudentId());
        viewHomeworkDetail.putExtra("RollNumber", homeworkDetails.getRollNumber());
        viewHomeworkDetail.putExtra("StudentName", homeworkDetails.getStudentName());
        viewHomeworkDetail.putExtra("Status", homeworkDetails.getStatus());
        viewHomeworkDetail.putExtra("folder", folderName);
        context.startActivity(viewHomeworkDetail);
    }

    @Override
    public void onSelectAllChanged(boolean isLoading) {
        if(isLoading) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }
}
