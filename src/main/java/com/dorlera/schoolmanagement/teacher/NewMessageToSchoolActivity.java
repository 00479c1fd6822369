/*
 * Collects a recipient, title and description from a teacher, gathers attachments, and posts
 * everything in one multipart request. Attachments come from the camera, gallery, file and audio
 * pickers, or from in-dialog recording. NewMessageToSchoolActivity_ fills the view fields inside
 * setContentView, so the rest of onCreate can style those views directly. sendMessage checks the
 * network and validates the input, swaps the buttons for a progress button and starts
 * SendMessageTask, whose background step URL-encodes the fields and uploads them, while
 * onPostExecute parses the JSON reply. The attachments list is the shared state: onActivityResult
 * and onFilePicked append to it and rebuild the grid adapter from it, and isActive decides whether
 * the task may touch the views.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder;

import common.file.util.FileChecker;
import me.echodev.resizer.Resizer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NewMessageToSchoolActivity extends BaseActivity implements AudioRecorder.AudioRecordListener {

    TextView textViewTitle;

    Button buttonAttachment, buttonSend;

    TextView textViewQueryToTitle, textViewTitleTitle, textViewDescriptionTitle;

    EditText editTextQueryTo, editTextTitle, editTextDescription;

    GridView gridViewAttachment;

    CircularProgressButton circularProgressButtonSave;

    LinearLayout layoutButtons;

    TextView textViewNoConnection;

    /**
     * sendMessage fills these from the edit texts, and doInBackground replaces them with their
     * URL-encoded forms. sendMessage rereads the text on every send, so the encoding does not
     * stack across sends.
     */
    String queryTo = "", title = "", description = "";

    String initialValue = "";
    /**
     * Paths of the files to upload, in the order they were added. onActivityResult and
     * onFilePicked append to it, and SendMessageTask sends every entry. Nothing here stops the
     * same path from being added twice.
     */
    ArrayList<String> attachments = new ArrayList<>();
    /**
     * Set to true in onResume and false in onStop. SendMessageTask checks it before touching
     * views, so a reply that arrives while the activity is stopped leaves the screen as it was,
     * with the progress button still animating.
     */
    Boolean isActive = true;
    ImageView imagevew;
    SpinKitView spinKitLoader;
    /**
     * Passed as the fourth argument to validateMessageToSchool. onCreate sets it from
     * initialValue.
     */
    String validationFlag;
    private ImageResizer sessionHelper;
    private FirebaseAnalytics analytics;

    void finishActivity() {
        finish();
    }

    /**
     * Builds a new dialog on each call with six actions: record audio, select audio, camera,
     * gallery, file and cancel. Each listener is given the dialog so it can dismiss it. The audio
     * row is forced visible here, whatever the layout's default.
     */
    void showAttachmentDialog() {
        Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        ImageView textViewCamera = (ImageView) dialog.findViewById(R.id.textViewCamera);
        ImageView textViewGallery = (ImageView) dialog.findViewById(R.id.textViewGallery);
        ImageView textViewFile = (ImageView) dialog.findViewById(R.id.textViewFile);
        TextView textViewCancel = (TextView) dialog.findViewById(R.id.textViewCancel);

        LinearLayout audioLayout = (LinearLayout) dialog.findViewById(R.id.audio_layout);
        ImageView record_audio = (ImageView) dialog.findViewById(R.id.lbl_record_audio);
        ImageView select_audio = (ImageView) dialog.findViewById(R.id.lbl_select_audio);
        audioLayout.setVisibility(View.VISIBLE);

        dialogTitle.setTypeface(fontUtility.getHeaderTypeface());
        textViewCancel.setTypeface(fontUtility.getHeaderTypeface());
        dialogTitle.setTextColor(primaryColorValue);
        record_audio.setOnClickListener(new MessageAttachmentClickListener(this, dialog));

        select_audio.setOnClickListener(new NewMessageAudioClickListener(this, dialog));

        textViewCamera.setOnClickListener(new CameraCaptureClickListener(this, dialog));

        textViewGallery.setOnClickListener(new MessageImagePickClickListener(this, dialog));

        textViewFile.setOnClickListener(new NormalFilePickClickListener(this, dialog));

        textViewCancel.setOnClickListener(new DismissDialogClickListener2(this, dialog));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Hides the keyboard, then checks the network before validating. imagevew is shown at the
     * start and hidden again on both failure paths, so it stays visible only while a send is under
     * way. Validation returns the string "true" (compared ignoring case) on success; any other
     * string is shown to the user as the error.
     */
    void sendMessage() {
        imagevew.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(buttonSend.getWindowToken(), 0);
        if (networkStatus.isConnected()) {
            queryTo = editTextQueryTo.getText().toString().trim();
            title = editTextTitle.getText().toString().trim();
            description = editTextDescription.getText().toString().trim();
            String response = validationUtility.validateMessageToSchool(queryTo, title, description, validationFlag);
            if (response.equalsIgnoreCase("true")) {
                // Hiding layoutButtons while the progress button animates keeps those buttons from
                // starting a second send. onPostExecute brings them back on failure.
                layoutButtons.setVisibility(View.GONE);
                circularProgressButtonSave.setVisibility(View.VISIBLE);
                circularProgressButtonSave.startAnimation();
                new SendMessageTask().execute();
            } else {
                imagevew.setVisibility(View.GONE);
                dialogUtility.showMessage(response);
            }
        } else {
            imagevew.setVisibility(View.GONE);
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    public void setupLabels() {

        applyTextColor(textViewQueryToTitle);
        applyTextColor(textViewTitleTitle);
        applyTextColor(textViewDescriptionTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_to_school);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // A failure while styling the toolbar is only logged, so the rest of the setup still
            // runs.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view fields used from here on were already filled by NewMessageToSchoolActivity_
        // during setContentView above.
        buttonAttachment.setBackgroundColor(primaryColorValue);
        buttonSend.setBackgroundColor(primaryColorValue);
        applyButtonBackground(circularProgressButtonSave);
        spinKitLoader = findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);
        sessionHelper = new ImageResizer(this);
        applyTypefaces();
        setupListeners();
        setupLabels();
        // Registered here and unregistered in onDestroy, so the receiver spans the activity's
        // whole lifetime. The action "networkChangeNew" must match the one the broadcaster sends.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeNew"));
        validationFlag = initialValue;
    }

    private void applyTypefaces() {
        textViewTitle.setTypeface(fontUtility.getHeaderTypeface());
        textViewQueryToTitle.setTypeface(fontUtility.getBodyTypeface());
        textViewTitleTitle.setTypeface(fontUtility.getBodyTypeface());
        textViewDescriptionTitle.setTypeface(fontUtility.getBodyTypeface());
        editTextQueryTo.setTypeface(fontUtility.getBodyTypeface());
        editTextTitle.setTypeface(fontUtility.getBodyTypeface());
        editTextDescription.setTypeface(fontUtility.getBodyTypeface());
        buttonAttachment.setTypeface(fontUtility.getHeaderTypeface());
        buttonSend.setTypeface(fontUtility.getHeaderTypeface());
        textViewNoConnection.setTypeface(fontUtility.getBodyTypeface());
    }

    private void setupListeners() {
        textViewTitle.setText(getString(R.string.messageToSchool));
        gridViewAttachment.setOnItemClickListener(new RemoveItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Field initializers run during construction, before onCreate, so this receiver already exists
     * when onCreate registers it.
     */
    private BroadcastReceiver networkReceiver = new NetworkStatusReceiver3(this);

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;
        // The banner is set on each resume. While the activity is resumed, later changes arrive
        // through networkReceiver.
        if (networkStatus.isConnected()) {
            textViewNoConnection.setVisibility(View.GONE);
        } else {
            textViewNoConnection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Runs the upload off the main thread. It overwrites the outer fields queryTo, title and
     * description and reads attachments, so these must not change while it runs.
     */
    class SendMessageTask extends AsyncTask<String, String, String> {
        final NewMessageToSchoolActivity activity = NewMessageToSchoolActivity.this;
        @Override
        protected void onPreExecute() {
            if (isActive) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Encoding happens before the values go into valueList and the format string, so
                // both carry the encoded text. An UnsupportedEncodingException is only logged;
                // UTF-8 is a charset every Java platform must support.
                queryTo = URLEncoder.encode(queryTo, "UTF-8");
                title = URLEncoder.encode(title, "UTF-8");
                description = URLEncoder.encode(description, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ArrayList<String> keyList = new ArrayList<>();

            ArrayList<String> valueList = new ArrayList<>();

            // keyList and valueList are parallel: the key at index i names the value at index i.
            // Adds must stay paired and in the same order, six pairs in all.
            keyList.add("BoardId");
            valueList.add(preferenceUtility.getBoardId());

            keyList.add("TeacherId");
            valueList.add(preferenceUtility.getTeacherId());

            keyList.add("QueryTo");
            valueList.add(queryTo);

            keyList.add("Title");

            valueList.add(title);
            keyList.add("Description");
            valueList.add(description);
            keyList.add("GUId");
            // The GUID is sent only as its md5 hash, and the same hash is passed to the format
            // string below.
            valueList.add(apiUtility.md5(preferenceUtility.getGuid()));
            // The analytics event records the screen name and the full service URL. It is logged
            // on every send attempt, before the upload result is known.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewMessageToSchoolActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageToSchoolService);
            analytics.logEvent("New_Message_To_School_Screen", bundle);

            // Both calls are identical except for the file array, which is empty when there are no
            // attachments. The returned string is the raw response body, and onPostExecute
            // receives it.
            String[] attachmentArray = attachments.toArray(new String[attachments.size()]);
            if (attachmentArray.length == 0) {
                return apiUtility.uploadMultipart(TeacherAppConfig.messageToSchoolService, String.format(TeacherAppConfig.messageToSchoolParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), queryTo, title, description, apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, keyList, valueList);
            } else {
                return apiUtility.uploadMultipart(TeacherAppConfig.messageToSchoolService, String.format(TeacherAppConfig.messageToSchoolParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), queryTo, title, description, apiUtility.md5(preferenceUtility.getGuid())), attachmentArray, keyList, valueList);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isActive) {
                try {
                    // These are hidden before parsing, so they clear even when the body is not
                    // valid JSON. A parse error or a missing key then falls into the catch, which
                    // brings the buttons back as on failure.
                    imagevew.setVisibility(View.GONE);
                    spinKitLoader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws if "Success" is missing or is not a boolean, which sends
                    // control to the catch. On success the message is shown, the progress button
                    // ends with a done icon, and MessageToSchoolFinishRunnable runs 1000 ms later.
                    if (jsonObject.getBoolean("Success")) {
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        circularProgressButtonSave.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new MessageToSchoolFinishRunnable(this), 1000);
                    } else {
                        // On a false result the buttons come back so the user can retry.
                        layoutButtons.setVisibility(View.VISIBLE);
                        circularProgressButtonSave.revertAnimation();
                        circularProgressButtonSave.setVisibility(View.GONE);
                        if (jsonObject.getString("Message").equals("Logout")) {
                            // A zero delay still defers MessageToSchoolLogoutRunnable to a later
                            // pass of the main loop, after this method returns.
                            new Handler().postDelayed(new MessageToSchoolLogoutRunnable(this), 0);

                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The same reset as the failure branch, so a malformed reply also leaves the
                    // form usable.
                    layoutButtons.setVisibility(View.VISIBLE);
                    circularProgressButtonSave.revertAnimation();
                    circularProgressButtonSave.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Adds the returned files to attachments, with the request code selecting the source.
     * wasInBackground is cleared for every result, even a cancelled one. Only RESULT_OK results are
     * read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(getClass().getName(), "" + requestCode);
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // camera capture
                case 511: {
                    // cameraFilePath is the file that createImageFile prepared. An image within
                    // the limit is added as it is. A larger one is resized to target length 1080
                    // at quality 80 as PNG in the public Downloads folder, and added only if the
                    // result passes the same check. cameraFilePath is cleared only when a file is
                    // added.
                    if (AppUtils.isWithinSizeLimit(cameraFilePath)) {
                        attachments.add(cameraFilePath);
                        cameraFilePath = "";
                    } else {
                        Resizer compressor = null;
                        try {
                            compressor = new Resizer(this);
                            compressor.setTargetLength(1080);
                            compressor.setQuality(80);
                            compressor.setOutputFormat("PNG");
                            compressor.setOutputFilename("msg_to_scl_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
                            compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            compressor.setSourceImage(new File(cameraFilePath));
                            File compressedImageFile = compressor.getResizedFile();
                            if (AppUtils.isWithinSizeLimit(compressedImageFile.getAbsolutePath())) {
                                attachments.add(compressedImageFile.getAbsolutePath());
                                cameraFilePath = "";
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogUtility.showMessage("File is more than 2 mb");
                        }
                    }
                    // The adapter is rebuilt from the whole list rather than updated. With an
                    // empty list any existing adapter is left as it is.
                    if (attachments.size() > 0) {
                        gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
                    }
                    break;
                }
                // picked images
                case 256: {
                    // Each picked image is checked for existence first, then for size, and an
                    // oversized image is resized as in the camera case.
                    ArrayList<ImageFile> imageFiles = data.getParcelableArrayListExtra("ResultPickImage");
                    for (int i = 0; i < imageFiles.size(); i++) {
                        boolean file = FileChecker.exists(imageFiles.get(i).getPath());
                        if (file) {
                            if (AppUtils.isWithinSizeLimit(imageFiles.get(i).getPath())) {
                                attachments.add(imageFiles.get(i).getPath());
                            } else {
                                Resizer compressor = null;
                                try {
                                    compressor = new Resizer(this);
                                    compressor.setTargetLength(1080);
                                    compressor.setQuality(80);
                                    compressor.setOutputFormat("PNG");
                                    // The loop index is appended so that images resized within the
                                    // same second get distinct file names.
                                    compressor.setOutputFilename("msg_to_scl_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);
                                    compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                    compressor.setSourceImage(new File(imageFiles.get(i).getPath()));
                                    File compressedImageFile = compressor.getResizedFile();
                                    if (AppUtils.isWithinSizeLimit(compressedImageFile.getAbsolutePath())) {
                                        attachments.add(compressedImageFile.getAbsolutePath());
                                    } else {
                                        dialogUtility.showMessage("File is more than 2 mb");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    dialogUtility.showMessage("File is more than 2 mb");
                                }
                            }
                        } else {
                            // The name shown is the text after the last "/", so "/sdcard/a/b.png"
                            // becomes "b.png".
                            dialogUtility.showMessage(imageFiles.get(i).getPath().substring(imageFiles.get(i).getPath().lastIndexOf("/") + 1) + "File is not present in storage.");
                        }

                    }
                    if (attachments.size() > 0) {
                        gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
                    }
                    break;
                }
                // picked documents
                case 1024: {
                    ArrayList<NormalFile> docPaths = data.getParcelableArrayListExtra(
                            "ResultPickFILE");

                    for (int i = 0; i < docPaths.size(); i++) {

                        boolean file = FileChecker.exists(docPaths.get(i).getPath());
                        if (file) {
                            // Documents over the limit are rejected outright; unlike images, they
                            // are not resized.
                            if (AppUtils.isWithinSizeLimit(docPaths.get(i).getPath())) {
                                attachments.add(docPaths.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            // The name is cut after the last "/" and then at the first "?" and the
                            // first "#", so "/x/doc.pdf?v=1#p" becomes "doc.pdf".
                            String filename = docPaths.get(i).getPath().substring(docPaths.get(i).getPath().lastIndexOf("/") + 1).split("\\?")[0].split("#")[0];
                            dialogUtility.showMessage(filename + " File is not present in storage.");
                        }

                    }
                    if (attachments.size() > 0) {
                        gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
                    }
                    break;
                }
                // picked audio
                case 768: {
                    // Audio follows the document rules: an existence check, a size check, and no
                    // resizing.
                    ArrayList<AudioFile> docPaths = data.getParcelableArrayListExtra("ResultPickAudio");

                    for (int i = 0; i < docPaths.size(); i++) {

                        boolean file = FileChecker.exists(docPaths.get(i).getPath());
                        if (file) {
                            if (AppUtils.isWithinSizeLimit(docPaths.get(i).getPath())) {
                                attachments.add(docPaths.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            String filename = docPaths.get(i).getPath().substring(docPaths.get(i).getPath().lastIndexOf("/") + 1).split("\\?")[0].split("#")[0];
                            dialogUtility.showMessage(filename + " File is not present in storage.");
                        }

                    }
                    if (attachments.size() > 0) {
                        gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Creates an empty .jpg through createTempFile. The name is "JPEG_<timestamp>_" plus a random
     * suffix. Its path is stored in cameraFilePath, which the camera case of onActivityResult
     * later reads. Throws IOException if the file cannot be created.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Path of the latest camera target file. createImageFile sets it, and it is cleared once it is
     * added as an attachment.
     */
    String cameraFilePath;

    @Override
    public void onFilePicked(String recordedAudioPath, String name) {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        AppLogger.logError("PATH", name);
        attachments.add(name);
        if (attachments.size() > 0) {
            gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
        }
    }

    public void clearSelection() {

    }

    /**
     * Kept as a field so that onFilePicked can dismiss it when recording finishes.
     */
    Dialog recordDialog;

    /**
     * Replaces recordDialog with a fresh dialog on each call. The AudioRecorder gets this activity
     * as its listener and the start button view; no reference to it is kept here.
     */
    final void showAudioDialog() {
        recordDialog = new Dialog(context, R.style.TransparentBackground);
        recordDialog.setContentView(R.layout.dialog_record_audio);
        recordDialog.setCancelable(true);
        FloatingActionButton recordImg = (FloatingActionButton) recordDialog.findViewById(R.id.btn_start_audio);
        recordImg.setScaleType(ImageView.ScaleType.CENTER);
        AudioRecorder audioRecorder = new AudioRecorder(this, recordDialog.findViewById(R.id.btn_start_audio), "myTag");

        if (recordDialog != null && !recordDialog.isShowing()) {
            recordDialog.show();
        }
    }
}
