/*
 * Screen for sending a message to other teachers: it loads a teacher list, message types and
 * authorized persons from the server, collects attachments, and posts everything as one multipart
 * request. onCreate starts TeacherListTask, whose onPreExecute chains MessageTypeLoadTask, and
 * AuthorizedPersonsTask. Their results fill teacherList, the type spinner (with a placeholder at
 * position 0) and the authorized-persons list. Picked, captured or recorded files arrive through
 * onActivityResult and onFilePicked and build up in attachmentPaths. SendMessageTask uploads those
 * files with messageTypeId, teacherIds and the URL-encoded text. isActive, set in onResume and
 * cleared in onStop, gates the UI callbacks of three of the four tasks, and each task that sees a
 * failed response with Message "Logout" returns the user to login.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.google.gson.reflect.TypeToken;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Group;
import com.dorlera.schoolmanagement.teacher.model.MessageType;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder.AudioRecordListener;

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

/**
 * Activity that is its own spinner listener, so onItemSelected reads the chosen message type. It
 * is also its own AudioRecordListener, so recorded audio comes back through onFilePicked.
 */
public class SendTeacherMessageActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AudioRecordListener {

    TextView instructionLabel, messageTypeLabel, recipientLabel, authorizedLabel,
            offlineLabel, titleLabel, sendText;
    Button cancelButton, attachButton;
    CircularProgressButton submitButton;
    Spinner messageTypeSpinner;
    EditText messageEdit;
    ListView authorizedList;
    GridView attachmentGrid;
    LinearLayout retryLayout;
    ImageView progressImage;
    /**
     * messageTypeId stays empty until a non-placeholder type is chosen. messageText is reloaded
     * from the edit box in sendMessage and then URL-encoded in place by SendMessageTask.
     * capturePath is set by createImageFile and read by the camera result branch.
     */
    String messageTypeId="",teacherId="",messageText="",unusedText="",capturePath;
    SpinKitView loadingView;
    /**
     * Paths shared by every attachment source and read by SendMessageTask. The code here only adds
     * to it, so each pick is appended to earlier ones and the grid always shows the whole list.
     */
    ArrayList<String> attachmentPaths=new ArrayList<>();
    ArrayList<MessageType> messageTypeList=new ArrayList<>();
    private ImageResizer activityHelper;
    ArrayList<Group> groups=new ArrayList<>();
    /**
     * Set true in TeacherListTask.onPreExecute and false at the end of its onPostExecute, even
     * when parsing fails.
     */
    Boolean loadingInProgress=false;
    Dialog audioDialog;
    /**
     * Rebuilt with one box per teacherList entry each time showTeacherDialog runs.
     */
    CheckBox[] teacherCheckBoxes = {};
    boolean selectAllFlag = false;
    /**
     * teacherIds and teacherCount are read by validateInput and SendMessageTask. With the defaults
     * "" and 0, validation stops at "Please Select Teacher".
     */
    String teacherIds = "";
    int teacherCount = 0;
    List<Teacher_List> teacherList = new ArrayList<>();
    /**
     * Checked flags keyed by position in teacherList, used to restore ticks when the teacher
     * dialog is reopened.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Tasks check this before touching views. It is false between onStop and the next onResume.
     */
    Boolean isActive=true;
    private FirebaseAnalytics analytics;

    private BroadcastReceiver messageReceiver=new SendTeacherNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens over the message
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_sendteacher_message);
        analytics = FirebaseAnalytics.getInstance(this);
        // Toolbar colouring is wrapped so any failure is only printed and the screen still builds.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        // Hidden at start; each loading task shows it and hides it again on completion, so
        // whichever task finishes first hides it.
        loadingView.setVisibility(View.GONE);
        activityHelper = new ImageResizer(this);
        setupFonts();
        setupList();
        cancelButton.setBackgroundColor(primaryColorValue);
        attachButton.setBackgroundColor(primaryColorValue);
        applyButtonBackground(submitButton);
        styleLabels();
        messageTypeSpinner.setOnItemSelectedListener(this);
        // execute() runs onPreExecute at once on this thread, so TeacherListTask starts
        // MessageTypeLoadTask before its own request is queued.
        new TeacherListTask().execute();
        new AuthorizedPersonsTask().execute();
        // The send label drives sendMessage through this listener.
        sendText.setOnClickListener(new SendTeacherSendClickListener(this));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * Bold font for the offline notice and the message text, regular font for the other labels and
     * buttons.
     */
    public void setupFonts()
    {
        offlineLabel.setTypeface(fontUtility.getBoldFont());
        titleLabel.setTypeface(fontUtility.getRegularFont());
        recipientLabel.setTypeface(fontUtility.getRegularFont());
        messageTypeLabel.setTypeface(fontUtility.getRegularFont());
        instructionLabel.setTypeface(fontUtility.getRegularFont());
        messageEdit.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getRegularFont());
        cancelButton.setTypeface(fontUtility.getRegularFont());
        attachButton.setTypeface(fontUtility.getRegularFont());
    }

    public void setupList()
    {
        instructionLabel.setText(getString(R.string.senttoteacher));
        // Taps on attachment grid cells go to TeacherMessageItemRemoveListener.
        attachmentGrid.setOnItemClickListener(new TeacherMessageItemRemoveListener(this));
    }

    public void styleLabels() {
        applyTextColor(titleLabel);
        applyTextColor(recipientLabel);
        applyTextColor(messageTypeLabel);
        applyTextColor(authorizedLabel);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the message-type spinner is handled; selections from any other adapter view are
        // ignored.
        if (parent.getId() == R.id.spinnerMessageType) {
            // Position 0 is the placeholder added by MessageTypeLoadTask. Going back to it leaves
            // the previous messageTypeId in place, which is why validateInput also checks the
            // position.
            if (messageTypeSpinner.getSelectedItemPosition() != 0) {
                TextView selectedMode = (TextView) view;
                if (selectedMode != null) {
                    // The tag is the message type id set on the row view by
                    // MessageTypeAdapter.getView.
                    messageTypeId = selectedMode.getTag().toString();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the attachment chooser; each option's listener gets the dialog so it can act on it.
     * The audio row is forced visible on this screen.
     */
    void showAttachmentDialog() {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);
        TextView textViewDialogTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        ImageView textViewCamera = (ImageView) dialog.findViewById(R.id.textViewCamera);
        ImageView textViewGallery = (ImageView) dialog.findViewById(R.id.textViewGallery);
        ImageView textViewFile = (ImageView) dialog.findViewById(R.id.textViewFile);
        TextView textViewCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        LinearLayout audio_layout = (LinearLayout) dialog.findViewById(R.id.audio_layout);
        ImageView lbl_record_audio = (ImageView) dialog.findViewById(R.id.lbl_record_audio);
        ImageView lbl_select_audio = (ImageView) dialog.findViewById(R.id.lbl_select_audio);
        audio_layout.setVisibility(View.VISIBLE);
        textViewDialogTitle.setTypeface(fontUtility.getRegularFont());
        textViewCancel.setTypeface(fontUtility.getRegularFont());
        textViewDialogTitle.setTextColor(primaryColorValue);
        lbl_record_audio.setOnClickListener(new TeacherMessageAttachmentClickListener(this, dialog));
        lbl_select_audio.setOnClickListener(new AttachmentPickClickListener(this, dialog));
        textViewCamera.setOnClickListener(new CameraOptionClickListener(this, dialog));
        textViewGallery.setOnClickListener(new SendMessageImagePickListener(this, dialog));
        textViewFile.setOnClickListener(new TeacherMessageFilePickListener(this, dialog));
        textViewCancel.setOnClickListener(new TeacherMessageDismissListener(this, dialog));
        // The dialog is new on each call, so this check passes every time and the dialog is shown.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The dialog is kept in a field because onFilePicked dismisses it when a recording is
     * delivered.
     */
    final void showAudioDialog() {
        audioDialog = new Dialog(context, R.style.TransparentBackground);
        audioDialog.setContentView(R.layout.dialog_record_audio);
        audioDialog.setCancelable(true);
        FloatingActionButton btnAudio = (FloatingActionButton) audioDialog.findViewById(R.id.btn_start_audio);
        btnAudio.setScaleType(ImageView.ScaleType.CENTER);
        // AudioRecorder gets this activity and the start button; the recorder reference is not
        // kept beyond this method.
        AudioRecorder audioRecorder = new AudioRecorder(this, audioDialog.findViewById(R.id.btn_start_audio), "myTag");
        if (!audioDialog.isShowing()) {
            audioDialog.show();
        }

    }

    /**
     * Creates an empty temp file for a camera capture and records its path in capturePath for the
     * capture result branch. Throws IOException if the file cannot be created.
     */
    final File createImageFile () throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        // createTempFile appends its own generated characters between the "JPEG_<timestamp>_"
        // prefix and ".jpg", so two calls in the same second still get different files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        capturePath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(getClass().getName(), "" + requestCode);
        // Cleared on every returning result, before any branch runs.
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                // Image picker results arrive as ImageFile entries under "ResultPickImage".
                case 256:
                    //File Path
                    ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                    for (int i = 0; i < list.size(); i++) {
                        // Each picked path is first checked with FileChecker.exists. Paths that fail it are
                        // reported by name and skipped.
                        if (FileChecker.exists(list.get(i).getPath())) {
                            if (AppUtils.isWithinSizeLimit(list.get(i).getPath())) {
                                attachmentPaths.add(list.get(i).getPath());
                            } else {
                                // An oversized image goes through Resizer into the public Downloads
                                // directory. Its output is accepted only if it passes the same
                                // size check, and an IOException is reported with the same size
                                // message.
                                try {
                                    Resizer imageCompressor = new Resizer(this);
                                    // Oversized images are rescaled with target length 1080 and
                                    // quality 80 and written as PNG.
                                    imageCompressor.setTargetLength(1080);
                                    imageCompressor.setQuality(80);
                                    imageCompressor.setOutputFormat("PNG");
                                    // The loop index is appended to the timestamped name so
                                    // several oversized images from one pick, resized within the
                                    // same second, do not share a file name.
                                    imageCompressor.setOutputFilename("msg_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);
                                    imageCompressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                    imageCompressor.setSourceImage(new File(list.get(i).getPath()));
                                    // getResizedFile does the actual work and may throw
                                    // IOException, handled below.
                                    File compressedImage = imageCompressor.getResizedFile();

                                    if(AppUtils.isWithinSizeLimit(compressedImage.getAbsolutePath()))
                                        attachmentPaths.add(compressedImage.getAbsolutePath());
                                    else {
                                        dialogUtility.showMessage("File is more than 2 mb");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    dialogUtility.showMessage("File is more than 2 mb");
                                }

                            }
                        } else {
                            // Only the last path segment is shown, so "/sdcard/DCIM/a.jpg" is
                            // reported as "a.jpg" followed by the message.
                            dialogUtility.showMessage(list.get(i).getPath().substring(list.get(i).getPath().lastIndexOf('/') + 1) + "File is not present in storage.");
                        }
                    }
                    // The grid gets a new adapter over the full list, so attachments picked
                    // earlier stay visible.
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;

                // Document picker results under "ResultPickFILE" are checked for existence and
                // size but never resized.
                case 1024:
                    //File Path
                    ArrayList<NormalFile> listfile = data.getParcelableArrayListExtra("ResultPickFILE");
                    for (int i = 0; i < listfile.size(); i++) {
                        if (FileChecker.exists(listfile.get(i).getPath())) {
                            if (AppUtils.isWithinSizeLimit(listfile.get(i).getPath())) {
                                attachmentPaths.add(listfile.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            // Query and fragment parts are stripped from the name:
                            // "/x/report.pdf?v=2#p1" becomes "report.pdf".
                            String fileName = listfile.get(i).getPath().substring(listfile.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
                            dialogUtility.showMessage(fileName + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;

                // Camera result: the file is the one created by createImageFile, located only
                // through capturePath.
                case 511:

                    if (AppUtils.isWithinSizeLimit(capturePath)) {
                        attachmentPaths.add(capturePath);
                        // capturePath is cleared only when the capture is accepted; a rejected
                        // capture leaves the old path in the field.
                        capturePath = "";
                    } else {
                        try {
                            Resizer imageCompressor = new Resizer(this);
                            imageCompressor.setTargetLength(1080);
                            imageCompressor.setQuality(80);
                            imageCompressor.setOutputFormat("PNG");
                            // Only one capture is handled per result, so the name needs no index
                            // suffix.
                            imageCompressor.setOutputFilename("msg_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
                            imageCompressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            imageCompressor.setSourceImage(new File(capturePath));
                            File compressedImage = imageCompressor.getResizedFile();
                            if(AppUtils.isWithinSizeLimit(compressedImage.getAbsolutePath())) {
                                attachmentPaths.add(compressedImage.getAbsolutePath());
                                capturePath = "";
                            }
                            else
                            {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogUtility.showMessage("File is more than 2 mb");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;

                // Audio picker results under "ResultPickAudio" follow the same checks as
                // documents, with no resizing.
                case 768:
                    //File Path
                    ArrayList<AudioFile> listaudio = data.getParcelableArrayListExtra("ResultPickAudio");
                    for (int i = 0; i < listaudio.size(); i++) {
                        if (FileChecker.exists(listaudio.get(i).getPath())) {
                            if (AppUtils.isWithinSizeLimit(listaudio.get(i).getPath())) {
                                attachmentPaths.add(listaudio.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            String fileName = listaudio.get(i).getPath().substring(listaudio.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
                            dialogUtility.showMessage(fileName + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
            }

        }
    }

    @Override
    public void onFilePicked(String name, String audioFile) {
        if (audioDialog.isShowing()) {
            audioDialog.dismiss();
        }
        AppLogger.logDebug("PATH", audioFile);
        attachmentPaths.add(audioFile);
        // Always true here, since a path was just added.
        if (attachmentPaths.size() > 0) {
            attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        isActive=true;
        // The offline notice reflects connectivity only as of the last resume.
        if(networkStatus.isConnected())
            offlineLabel.setVisibility(View.GONE);
        else
            offlineLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, pending task callbacks skip their view updates.
        isActive=false;
    }

    /**
     * Builds the teacher picker from teacherList each time it is called, one row per teacher
     * holding an unlabeled CheckBox and a TextView with the name.
     */
    public void showTeacherDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select Teacher");
        // InitDialogComponents
        CheckBox checkBoxSelectAll = (CheckBox) dialog
                .findViewById(R.id.check_all_l);
        LinearLayout layoutEntry = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sized to the current list, so rows always match teacherList positions, which are also
        // the keys of checkedStates.
        teacherCheckBoxes = new CheckBox[teacherList.size()];
        for (int index = 0; index < teacherList.size(); index++) {
            LinearLayout checkBoxLayout = new LinearLayout(this);
            checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
            checkBoxLayout.setPadding(0, 4, 0, 4);
            teacherCheckBoxes[index] = new CheckBox(this);
            teacherCheckBoxes[index].setLayoutParams(checkBoxParams);
            teacherCheckBoxes[index].setTextColor(Color
                    .parseColor("#ffffff"));
            teacherCheckBoxes[index].setTextSize(16);
            teacherCheckBoxes[index].setPadding(3, 2, 0, 2);
            checkBoxLayout.addView(teacherCheckBoxes[index]);
            TextView tvTxt = new TextView(this);
            tvTxt.setLayoutParams(checkBoxParams);
            tvTxt.setTextColor(Color.parseColor("#393939"));
            tvTxt.setTextSize(16);
            tvTxt.setPadding(3, 2, 3, 2);
            tvTxt.setText(teacherList.get(index).getTeacherName());
            // View ids run from 1 to the number of teachers.
            tvTxt.setId(index + 1);
            checkBoxLayout.addView(tvTxt);
            layoutEntry.addView(checkBoxLayout);
            // The listener is attached before the saved state is applied. setChecked(true)
            // therefore fires TeacherCheckListener for each restored index, while
            // setChecked(false) on a fresh box changes nothing and fires nothing.
            teacherCheckBoxes[index]
                    .setOnCheckedChangeListener(new TeacherCheckListener(this,index));
            if (checkedStates.get(index)) {
                teacherCheckBoxes[index].setChecked(true);
            } else {
                teacherCheckBoxes[index].setChecked(false);
            }
            // The select-all and button listeners are set again on each pass of the loop. With an
            // empty teacherList none of them are set and the dialog shows with inactive buttons.
            checkBoxSelectAll.setOnCheckedChangeListener(new SendTeacherCheckAllListener(this,checkBoxSelectAll));
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            applyButtonColor(btn_cancel);
            applyButtonColor(btn_ok);
            btn_ok.setTypeface(fontUtility.getRegularFont());
            btn_cancel.setTypeface(fontUtility.getRegularFont());
            btn_ok.setOnClickListener(new SendTeacherMessageSelectClickListener(this, dialog));
            btn_cancel.setOnClickListener(new DismissClickListener2(this, dialog));
        }
        dialog.show();
    }

    public void onTeacherSelectionCleared() {
    }

    /**
     * Hides the keyboard and shows the progress image, then either starts SendMessageTask or hides
     * the image and shows the validation or no-network message.
     */
    void sendMessage() {
        progressImage.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        if(networkStatus.isConnected())
        {
            // The text is reloaded from the edit box on every attempt, so the URL-encoding done by
            // a previous SendMessageTask does not pile up on a retry.
            messageText=messageEdit.getText().toString().trim();
            String validateString = validateInput();
            // validateInput returns the literal "true" on success and a user-facing message
            // otherwise.
            if (validateString.equalsIgnoreCase("true")) {
                retryLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                // The button is made visible before animating because a failed send hides it.
                submitButton.startAnimation();
                new SendMessageTask().execute();
            } else {
                progressImage.setVisibility(View.GONE);
                dialogUtility.showMessage(validateString);
            }
        } else {
            progressImage.setVisibility(View.GONE);
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    void closeScreen() {
        finish();
    }

    /**
     * Checks run in a fixed order and the first failure wins. With no teacher selected and no type
     * chosen, only "Please Select Teacher" is returned. Whitespace-only text counts as empty.
     */
    public String validateInput() {
            if (teacherCount == 0)
                return "Please Select Teacher";
            else if (messageTypeSpinner.getSelectedItemPosition() == 0 || messageTypeId.equalsIgnoreCase("")) {
                return "Please Select Message Type";
            }
            else if (messageEdit.getText().toString().trim().equalsIgnoreCase("")) {
                return "Please Enter Message";
            } else
                return "true";
    }

    /**
     * Loads the teachers that can be messaged into teacherList, the data showTeacherDialog builds
     * its rows from.
     */
    class TeacherListTask extends AsyncTask<String, String, String> {
        final SendTeacherMessageActivity activity = SendTeacherMessageActivity.this;

        /**
         * Teacher list request sends board id, teacher id and the MD5 of the GUID, in the
         * order expected by allTeacherDetailsParams.
         */
        @Override
        protected String doInBackground(String... params) {
            Bundle analytic_bundle = new Bundle();
            analytic_bundle.putString("screenId", SendTeacherMessageActivity.class.getSimpleName());
            analytic_bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.allTeacherDetailsUrl);
            analytics.logEvent("Send_Teacher_Message_Screen", analytic_bundle);
            return apiUtility.postData(TeacherAppConfig.allTeacherDetailsUrl,
                    String.format(TeacherAppConfig.allTeacherDetailsParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getTeacherId(),apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            // When the screen is stopped, neither the loader nor the message-type request is
            // started.
            if(isActive) {
                loadingInProgress = true;
                loadingView.setVisibility(View.VISIBLE);
                new MessageTypeLoadTask().execute();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            if(isActive)
            {
                try {
                    loadingView.setVisibility(View.GONE);
                    // A non-JSON response lands in the catch below and leaves teacherList as it
                    // was.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass carries List<Teacher_List> so Gson can
                        // build typed elements.
                        Type listType = new TypeToken<List<Teacher_List>>() {
                        }.getType();
                        // teacherList is replaced entirely, and checkedStates keys refer to
                        // positions in this new list.
                        teacherList = gson.fromJson(jsonObject.getString("Resultdata"), listType);
                        AppLogger.logDebug("TeacherList", "" + teacherList.size());
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // Logout is posted with zero delay so it runs after onPostExecute returns.
                        // It clears the login flag, broadcasts "Finish" and "Finish2", opens
                        // LoginActivity_ with CLEAR_TOP | SINGLE_TOP, resets the device
                        // registration flag and finishes. The same sequence is repeated in every
                        // task.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preferenceUtility.setLoginStatus(false);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish"));
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish2"));
                                Intent intent = new Intent(context, LoginActivity_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                preferenceUtility.setDeviceRegistrationFlag(false);
                                finish();
                            }
                        }, 0);

                    } else if (!jsonObject.getBoolean("Success") && jsonObject.getString("Message").equals("Access Denied")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the flag is reset even when the response does not parse.
                loadingInProgress = false;
            }
        }

    }

    /**
     * Fetches the board's message types and binds them to the spinner through MessageTypeAdapter.
     */
    class MessageTypeLoadTask extends AsyncTask<String, String, String> {
        final SendTeacherMessageActivity activity = SendTeacherMessageActivity.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle analytic_bundle = new Bundle();
            analytic_bundle.putString("screenId", SendTeacherMessageActivity.class.getSimpleName());
            analytic_bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageTypesUrl);
            analytics.logEvent("Send_Teacher_Message_Screen", analytic_bundle);
            return apiUtility.postData(TeacherAppConfig.messageTypesUrl, String.format(TeacherAppConfig.messageTypesParams, preferenceUtility.getBoardId()));
        }

        @Override
        protected void onPreExecute() {
            // Only shows the loader; the request runs whether or not the screen is active, but the
            // result is dropped if it is not.
            if(isActive)
                loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String response) {
            if(isActive)
            {
                try {
                    loadingView.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<MessageType>>() {
                        }.getType();
                        // Result is read from "Result", while the other tasks read "Resultdata".
                        messageTypeList = gson.fromJson(jsonObject.getString("Result"), listType);
                        MessageType type = new MessageType();
                        type.setMessageTypeId("0");
                        type.setMessageType(context.getString(R.string.select));
                        // A placeholder with id "0" and the "select" text goes to position 0. A
                        // server list [A, B] becomes [Select, A, B], so A is at position 1, and
                        // onItemSelected and validateInput treat position 0 as nothing chosen.
                        messageTypeList.add(0, type);
                        MessageTypeAdapter messageTypeAdapter = new MessageTypeAdapter(messageTypeList);
                        messageTypeSpinner.setAdapter(messageTypeAdapter);
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preferenceUtility.setLoginStatus(false);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish"));
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish2"));
                                Intent intent = new Intent(context, LoginActivity_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                preferenceUtility.setDeviceRegistrationFlag(false);
                                finish();
                            }
                        }, 0);

                    } else if (!jsonObject.getBoolean("Success") && jsonObject.getString("Message").equals("Access Denied")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Spinner adapter over MessageType entries. Each row view carries the type id as its tag,
     * which onItemSelected reads back.
     */
    public class MessageTypeAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        ArrayList<MessageType> messageTypes = new ArrayList<>();

        public MessageTypeAdapter(ArrayList<MessageType> messageTypes) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.messageTypes = messageTypes;
        }

        @Override
        public int getCount() {
            return messageTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the MessageType, so callers must use the tag or the
            // list to get the model.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A new view is inflated on every call; convertView is never reused.
            vi = inflater.inflate(R.layout.item_spin, null);
            TextView spinnerText = (TextView) vi.findViewById(R.id.tv_spinner);
            spinnerText.setText(messageTypes.get(position).getMessageType());
            spinnerText.setTag(messageTypes.get(position).getMessageTypeId());
            spinnerText.setTypeface(fontUtility.getBoldFont());
            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // The open dropdown uses a separate row layout but the same text, tag and font as the
            // closed spinner.
            vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView spinnerText = (TextView) vi.findViewById(R.id.tv_spinner);
            spinnerText.setText(messageTypes.get(position).getMessageType());
            spinnerText.setTag(messageTypes.get(position).getMessageTypeId());
            spinnerText.setTypeface(fontUtility.getBoldFont());
            return vi;
        }
    }

    /**
     * Posts the message and every attachment path as one multipart upload, then either closes the
     * screen or shows the retry layout.
     */
    class SendMessageTask extends AsyncTask<String, String, String> {
        final SendTeacherMessageActivity activity = SendTeacherMessageActivity.this;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Replaces the field with its encoded form, for example "Hi & bye" becomes
                // "Hi+%26+bye". Both the form fields and the format string below use it; if
                // encoding fails the raw text is sent.
                messageText= URLEncoder.encode(messageText,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Parallel lists: the key at index n names the value at index n. ClassDivisionId,
            // StudentId and GroupId are always "0" for teacher messages.
            ArrayList<String> textKeys=new ArrayList<>();
            ArrayList<String> textValues=new ArrayList<>();

            textKeys.add("ClassDivisionId");
            textValues.add("0");
            textKeys.add("StudentId");
            textValues.add("0");
            textKeys.add("MessageTypeId");
            textValues.add(messageTypeId);
            textKeys.add("TeacherId");
            textValues.add(preferenceUtility.getTeacherId());
            textKeys.add("Message");
            textValues.add(messageText);
            textKeys.add("TeacherIds");
            textValues.add(teacherIds);
            textKeys.add("GroupId");
            textValues.add("0");
            textKeys.add("BoardId");
            textValues.add(preferenceUtility.getBoardId());
            textKeys.add("GUId");
            textValues.add(apiUtility.md5(preferenceUtility.getGuid()));

            Bundle analytic_bundle = new Bundle();
            analytic_bundle.putString("screenId", SendTeacherMessageActivity.class.getSimpleName());
            analytic_bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.sendMessageUrl);
            analytics.logEvent("Send_Teacher_Message_Screen", analytic_bundle);
            // The paths are copied into an array before upload.
            String[] attachments=attachmentPaths.toArray(new String[attachmentPaths.size()]);
            // With no attachments an empty file array is passed; the text fields are sent the same
            // way in both cases.
            if(attachments.length==0)
                return  apiUtility.uploadMultipart(TeacherAppConfig.sendMessageUrl,
                        String.format(TeacherAppConfig.sendMessageParams,
                                "0",
                                "0",
                                messageTypeId,
                                preferenceUtility.getTeacherId(),
                                messageText,
                                teacherIds,
                                "0",
                                preferenceUtility.getBoardId(),
                                apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, textKeys, textValues);
            else
            return  apiUtility.uploadMultipart(TeacherAppConfig.sendMessageUrl,
                    String.format(TeacherAppConfig.sendMessageParams,
                            "0",
                            "0",
                            messageTypeId,
                            preferenceUtility.getTeacherId(),
                            messageText,
                            teacherIds,
                            "0",
                            preferenceUtility.getBoardId(),
                            apiUtility.md5(preferenceUtility.getGuid())), attachments, textKeys, textValues);
        }

        @Override
        protected void onPreExecute() {
            if(isActive)
                loadingView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String response) {
            // Any parse or view error in this callback is printed and the retry layout is shown.
            super.onPostExecute(response);
            if(isActive){
                try {
                    progressImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    // An empty response is treated like a failure: the retry layout appears and
                    // the submit button is reverted and hidden.
                    if (!response.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("Success")) {
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                            // On success the server's message is shown and the button plays its
                            // done animation with the check icon.
                            submitButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                            // finish is delayed 1000 ms, so the done state and message stay on
                            // screen briefly before the activity closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // Every unsuccessful reply first shows the retry layout and reverts
                            // the button, before the Message value is looked at.
                            retryLayout.setVisibility(View.VISIBLE);
                            submitButton.revertAnimation();
                            submitButton.setVisibility(View.GONE);
                            if (jsonObject.getString("Message").equals("Logout")) {
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        preferenceUtility.setLoginStatus(false);
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish"));
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish2"));
                                        Intent intent = new Intent(context, LoginActivity_.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        preferenceUtility.setDeviceRegistrationFlag(false);
                                        finish();
                                    }
                                }, 0);

                            } else if (!jsonObject.getBoolean("Success") && jsonObject.getString("Message").equals("Access Denied")) {
                            } else if (jsonObject.getString("Message").equals("Not Found")) {
                            } else {
                                dialogUtility.showMessage(jsonObject.getString("Message"));
                            }
                        }
                    }
                    else
                    {
                        retryLayout.setVisibility(View.VISIBLE);
                        submitButton.revertAnimation();
                        submitButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    retryLayout.setVisibility(View.VISIBLE);
                    submitButton.revertAnimation();
                    submitButton.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Loads the names of people authorized for messages and shows them as a numbered list. Its
     * callbacks do not check isActive.
     */
    class AuthorizedPersonsTask extends AsyncTask<String, String, String> {
        final SendTeacherMessageActivity activity = SendTeacherMessageActivity.this;

        /**
         * Cleared in onPreExecute before each run and filled only in onPostExecute.
         */
        ArrayList<String> authorizedPersons=new ArrayList<>();
        @Override
        protected String doInBackground(String... params) {
            Bundle analytic_bundle = new Bundle();
            analytic_bundle.putString("screenId", SendTeacherMessageActivity.class.getSimpleName());
            analytic_bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            analytics.logEvent("Send_Teacher_Message_Screen", analytic_bundle);
            return apiUtility.postData(TeacherAppConfig.authPersonUrl,
                    String.format(TeacherAppConfig.authPersonParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getTeacherId(),
                            "Message",apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            authorizedPersons.clear();
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.getBoolean("Success"))
                {
                    Gson gson=new Gson();
                    // The type from StringCollectionTypeToken2 is used to parse Resultdata into an
                    // ArrayList of strings.
                    Type listType=new StringCollectionTypeToken2(this).getType();
                    ArrayList<String> tempList=gson.fromJson(jsonObject.getString("Resultdata"),listType);
                    for(int i=0;i<tempList.size();i++)
                    {
                        // Entries are numbered from 1 and "- " is tightened to "-": ["Ann - Head"]
                        // becomes "1. Ann -Head".
                        authorizedPersons.add((i+1)+". "+tempList.get(i).replace("- ","-"));
                    }
                    if(authorizedPersons.size()>0)
                    {
                        authorizedLabel.setVisibility(View.VISIBLE);
                        authorizedList.setVisibility(View.VISIBLE);
                        authorizedList.setAdapter(new ArrayAdapter(context, R.layout.listitem_auth_person, authorizedPersons));
                        // Runs after the adapter is set, so the helper measures the new rows.
                        ListViewHeightHelper.setListViewHeightBasedOnChildren(authorizedList);
                    }
                    else {
                        authorizedLabel.setVisibility(View.GONE);
                        authorizedList.setVisibility(View.GONE);
                    }
                }
                else {
                    // The label and list are hidden on every unsuccessful reply, including Logout.
                    authorizedLabel.setVisibility(View.GONE);
                    authorizedList.setVisibility(View.GONE);
                    if (jsonObject.getString("Message").equals("Logout")) {
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preferenceUtility.setLoginStatus(false);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish"));
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Finish2"));
                                Intent intent = new Intent(context, LoginActivity_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                preferenceUtility.setDeviceRegistrationFlag(false);
                                finish();
                            }
                        }, 0);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

}
