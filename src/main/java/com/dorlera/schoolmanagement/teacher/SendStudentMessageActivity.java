/*
 * Runs the screen on which a teacher picks a class, a division, students and a message type, types
 * a message, attaches files and posts it all to a web service. onCreate starts the class,
 * message-type and authorised-person loaders; picking a class fills the division spinner from the
 * local database, and picking a division clears the student selection and reloads the students
 * list. Attachments arrive through onActivityResult or onFilePicked and collect in
 * attachmentPaths, which the grid shows. sendMessage validates the form and starts
 * SendMessageTask, which reads selectedDivisionId, studentId, messageTypeId, messageBody and
 * attachmentPaths on its background thread. isActive, set by onResume and onStop, decides whether
 * most tasks still touch the views when they finish.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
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

import butterknife.BindView;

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
import com.dorlera.schoolmanagement.teacher.model.MessageType;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder;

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

import common.file.util.FileChecker;
import me.echodev.resizer.Resizer;

/**
 * In this class, teacher can send message to students.
 */
public class SendStudentMessageActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AudioRecorder.AudioRecordListener {
    /**
     * Hidden by sendMessage once validation passes, and shown again by SendMessageTask when the
     * server reports failure or returns nothing.
     */
    @BindView(R.id.formLayout)
    LinearLayout formLayout;
    /**
     * Also looked up again with findViewById in onCreate. Each loader task except
     * LoadAuthPersonsTask shows it before its request and hides it afterwards, and only while
     * isActive is true.
     */
    @BindView(R.id.spinKitLoader)
    SpinKitView loader;
    @BindView(R.id.lbl_no_network)
    TextView noNetworkText;
    @BindView(R.id.label_class)
    TextView labelClass;
    @BindView(R.id.label_division)
    TextView labelDivision;
    @BindView(R.id.label_student)
    TextView labelStudent;
    /**
     * Shows how many students are picked, reset to "0" plus the selectedStudent string when the
     * division changes. onCreate gives it a SendStudentMessageSubmitClickListener as its click
     * handler.
     */
    @BindView(R.id.selectedStudents)
    TextView selectedStudentsText;
    @BindView(R.id.label_message_type)
    TextView labelMessageType;
    @BindView(R.id.label_message)
    TextView labelMessage;
    @BindView(R.id.txtSentToStudent)
    TextView sentToStudentLabel;
    @BindView(R.id.spinnerClass)
    Spinner classSpinner;
    @BindView(R.id.spinnerDivision)
    Spinner divisionSpinner;
    @BindView(R.id.spinnerMessageType)
    Spinner messageTypeSpinner;
    @BindView(R.id.msgMessage)
    EditText messageEditText;
    @BindView(R.id.attachmentGrid)
    GridView attachmentGrid;
    @BindView(R.id.btnAttach)
    Button attachButton;
    @BindView(R.id.btnSubmit)
    Button sendButton;
    /**
     * Takes the form's place while SendMessageTask runs. On success it plays its done animation in
     * the primary colour; on failure or an empty reply it reverts and is hidden.
     */
    @BindView(R.id.loadSend)
    CircularProgressButton sendProgressButton;
    /**
     * Shown as soon as sendMessage starts. It is hidden again when there is no network, when
     * validation fails, or when an active SendMessageTask finishes.
     */
    @BindView(R.id.send_indicator_image)
    ImageView sendIndicator;
    @BindView(R.id.label_auth_person)
    TextView authPersonsLabel;
    /**
     * Filled by LoadAuthPersonsTask with numbered names. Both it and its label stay hidden
     * whenever the service fails or returns an empty list.
     */
    @BindView(R.id.attachmentList)
    ListView authPersonsList;

    private ImageResizer activityHelper;
    private FirebaseAnalytics analytics;

    /**
     * photoPath is set by createImageFile before a capture and read by the onActivityResult branch
     * for request code 511. It is cleared to "" only once that image, or its resized copy, has
     * been added.
     */
    String photoPath, placeholder = "";
    /**
     * Local paths of every attachment, in the order they were added; SendMessageTask turns it into
     * the array it uploads. Nothing here removes duplicates, so picking the same file twice adds
     * it twice.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    /**
     * Replaced wholesale by LoadMessageTypesTask, which puts a "select" placeholder with id "0" at
     * index 0.
     */
    ArrayList<MessageType> messageTypes = new ArrayList<>();

    /**
     * Maps a row position in students to whether that student is checked.
     * showStudentSelectionDialog reads it to restore ticks, and a missing key reads as false.
     */
    public SparseBooleanArray selectedStudents = new SparseBooleanArray();
    /**
     * selectedDivisionId comes from the tag of the chosen division row; LoadStudentsTask and
     * SendMessageTask both read it. messageBody is the trimmed text taken by sendMessage, which
     * SendMessageTask later URL-encodes in place.
     */
    String selectedDivisionId = "", selectedClassName = "", selectedDivisionName = "", messageBody = "";
    /**
     * Holds the list parsed from the class/division service, which is then saved through
     * databaseHelper.
     */
    ArrayList<ClassDevision> classes = new ArrayList<>();
    /**
     * Despite its name, this holds databaseHelper.getClasses() with a placeholder at index 0, and
     * it backs the class spinner.
     */
    ArrayList<ClassDevision> divisions = new ArrayList<>();
    /**
     * The divisions of the chosen class with a placeholder at index 0. It backs the division
     * spinner and is rebuilt each time a real class is picked.
     */
    ArrayList<ClassDevision> divisionsForClass = new ArrayList<>();
    /**
     * Replaced by LoadStudentsTask on each successful load. Row positions in the selection dialog,
     * and the keys of selectedStudents, index into this list.
     */
    List<StudentFromDevision> students = new ArrayList<>();

    /**
     * Set by showRecordAudioDialog so that onFilePicked can dismiss it once the recorder reports a
     * file.
     */
    Dialog recordDialog;
    /**
     * Reset to 0 when the division changes; validateInput rejects a send while it is 0.
     */
    int selectedStudentCount = 0;
    /**
     * messageTypeId comes from the tag of the chosen message type row. studentId is sent as the
     * StudentId field and starts out empty.
     */
    String messageTypeId = "", studentId = "";
    boolean pending = false;
    /**
     * Rebuilt on every call to showStudentSelectionDialog, with one box per student at the same
     * index as in students.
     */
    CheckBox[] studentCheckBoxes;

    /**
     * Set to true in onResume and false in onStop. The tasks check it before touching the views,
     * so results that arrive while the screen is stopped are dropped, except those of
     * LoadAuthPersonsTask, which does not check it.
     */
    Boolean isActive = true;

    /**
     * Holds this activity and is unregistered from LocalBroadcastManager in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new SendMessageNetworkReceiver(this);

    /**
     * Creates an empty temporary JPEG file for a camera capture and remembers its path.
     */
    final File createImageFile() throws IOException {
        // createTempFile adds a unique part between the prefix "JPEG_<yyyyMMdd_HHmmss>_" and
        // ".jpg", so two captures in the same second still get distinct files. The public
        // Downloads path is passed as the type argument of getExternalFilesDir, which names a
        // subfolder of the app's own external files directory.
        File image = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_",
                ".jpg",
                getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()));
        // Kept in a field because the request-code-511 branch of onActivityResult reads the path
        // from here, not from the result intent.
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Handles only RESULT_OK; any other result code leaves attachmentPaths untouched. Each branch
     * appends the paths it accepts, reports rejected ones through dialogUtility, and then rebuilds
     * the grid adapter from the whole list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(getClass().getName(), "" + requestCode);
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel the data intent may be null, and this check keeps the picker branches from
        // reading extras out of it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 511:
                    // The captured file at photoPath is taken as it is when AppUtils.isSizeAllowed
                    // accepts it. Otherwise a resized copy is tried, and the original path is not
                    // added.
                    if (AppUtils.isSizeAllowed(photoPath)) {
                        attachmentPaths.add(photoPath);
                        photoPath = "";
                    } else {
                        try {
                            // Resizes to a target length of 1080 at quality 80 as PNG, into the
                            // public Downloads folder, named msg_capture_ plus a timestamp. If the
                            // copy is still too large or the resize throws IOException, the alert
                            // is shown, nothing is added and photoPath keeps its value.
                            Resizer imageCompressor = new Resizer(this);
                            imageCompressor.setTargetLength(1080);
                            imageCompressor.setQuality(80);
                            imageCompressor.setOutputFormat("PNG");
                            imageCompressor.setOutputFilename("msg_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
                            imageCompressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            imageCompressor.setSourceImage(new File(photoPath));
                            File compressedImage = imageCompressor.getResizedFile();
                            if (AppUtils.isSizeAllowed(compressedImage.getAbsolutePath())) {
                                attachmentPaths.add(compressedImage.getAbsolutePath());
                                photoPath = "";
                            } else {
                                dialogUtility.showAlert("File is more than 2 mb");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogUtility.showAlert("File is more than 2 mb");
                        }
                    }
                    // A new AttachmentAdapter2 over the full list replaces the old adapter, so the
                    // grid always mirrors attachmentPaths. An empty list leaves the grid's adapter
                    // as it was.
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
                case 1024:
                    // Reads the NormalFile list from the "ResultPickFILE" extra. Each path must
                    // exist and pass the size check; unlike images, oversized files are rejected
                    // with an alert rather than resized.
                    List<NormalFile> files = data.getParcelableArrayListExtra("ResultPickFILE");
                    for (int i = 0; i < files.size(); i++) {
                        if (FileChecker.exists(files.get(i).getPath())) {
                            if (AppUtils.isSizeAllowed(files.get(i).getPath())) {
                                attachmentPaths.add(files.get(i).getPath());
                            } else {
                                dialogUtility.showAlert("File is more than 2 mb");
                            }
                        } else {
                            // The alert names just the file: everything after the last '/', cut at
                            // the first '?' and then at the first '#'. For example,
                            // "/docs/report.pdf?x=1#a" gives "report.pdf".
                            dialogUtility.showAlert(files.get(i).getPath().substring(files.get(i).getPath().lastIndexOf(
                                    '/') + 1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
                case 256:
                    // Reads the ImageFile list from the "ResultPickImage" extra. Images that pass
                    // the size check are added as they are, and each oversized one is resized on
                    // its own with the same settings as a camera capture.
                    List<ImageFile> images = data.getParcelableArrayListExtra("ResultPickImage");
                    for (int i = 0; i < images.size(); i++) {
                        if (FileChecker.exists(images.get(i).getPath())) {
                            if (AppUtils.isSizeAllowed(images.get(i).getPath())) {
                                attachmentPaths.add(images.get(i).getPath());
                            } else {
                                try {
                                    Resizer imageCompressor = new Resizer(this);
                                    imageCompressor.setTargetLength(1080);
                                    imageCompressor.setQuality(80);
                                    imageCompressor.setOutputFormat("PNG");
                                    // The loop index is appended to the output name, so images
                                    // resized within the same second still get distinct files, for
                                    // example msg_resize_<timestamp>_0 and
                                    // msg_resize_<timestamp>_1.
                                    imageCompressor.setOutputFilename("msg_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);
                                    imageCompressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                    imageCompressor.setSourceImage(new File(images.get(i).getPath()));
                                    File compressedImage = imageCompressor.getResizedFile();
                                    if (AppUtils.isSizeAllowed(compressedImage.getAbsolutePath())) {
                                        attachmentPaths.add(compressedImage.getAbsolutePath());
                                    } else {
                                        dialogUtility.showAlert("File is more than 2 mb");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    dialogUtility.showAlert("File is more than 2 mb");
                                }
                            }
                        } else {
                            // Unlike the file and audio branches, this alert keeps everything
                            // after the last '/' and does not strip '?' or '#' parts.
                            dialogUtility.showAlert(images.get(i).getPath().substring(images.get(i).getPath().lastIndexOf('/') + 1) + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
                case 768:
                    // Reads the AudioFile list from the "ResultPickAudio" extra. It uses the same
                    // existence and size checks as the file branch, and oversized audio is
                    // rejected without resizing.
                    List<AudioFile> audiosFiles = data.getParcelableArrayListExtra("ResultPickAudio");
                    for (int i = 0; i < audiosFiles.size(); i++) {
                        if (FileChecker.exists(audiosFiles.get(i).getPath())) {
                            if (AppUtils.isSizeAllowed(audiosFiles.get(i).getPath())) {
                                attachmentPaths.add(audiosFiles.get(i).getPath());
                            } else {
                                dialogUtility.showAlert("File is more than 2 mb");
                            }
                        } else {
                            dialogUtility.showAlert(audiosFiles.get(i).getPath().substring(audiosFiles.get(i).getPath().lastIndexOf(
                                    '/') + 1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                    break;
            }
        }
    }

    /**
     * Here we initialized field with class attributes
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field in view when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_sendstudent_message);

        analytics = FirebaseAnalytics.getInstance(this);
        // Colouring the toolbar is wrapped so that any exception is only printed and the rest of
        // the setup still runs.
        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hidden at first; each loader task shows it only for the length of its own request.
        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        activityHelper = new ImageResizer(this);
        applyTypefaces();
        setupAttachmentGrid();
        // primaryColorValue comes from BaseActivity, so both buttons follow the app's theme
        // colour.
        attachButton.setBackgroundColor(this.primaryColorValue);
        sendButton.setBackgroundColor(this.primaryColorValue);
        applyButtonBackground(sendProgressButton);
        applyLabelStyles();
        // The activity listens to all three spinners itself, and onItemSelected tells them apart
        // by the parent view's id.
        classSpinner.setOnItemSelectedListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        messageTypeSpinner.setOnItemSelectedListener(this);

        // LoadClassesTask also starts LoadMessageTypesTask from its onPreExecute, so this one call
        // loads both spinners' data. The authorised-person list loads on its own, alongside them.
        new LoadClassesTask().execute();
        new LoadAuthPersonsTask().execute();
        selectedStudentsText.setOnClickListener(new SendStudentMessageSubmitClickListener(this));
    }

    /**
     * Execute at the end of the activity lifecycle.
     * Unregisters the network receiver.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Callback method invoked when the user selects an item from spinner view
     *
     * @param parent   the AdapterView where the selection happened
     * @param view     the view within the AdapterView that was clicked
     * @param position the position of the view in the adapter
     * @param id       the row id of the item that is selected
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 in each spinner is the "select" placeholder added by the loaders. Every
        // branch ignores it, so picking it keeps the previous class, division or message type
        // values.
        switch (parent.getId()) {
            case R.id.spinnerClass:
                // Takes the class name from the row's text and the class id from its tag, which
                // ClassSpinnerAdapter.getView sets. It then fetches that class's divisions from
                // databaseHelper and installs a new division adapter. selectedDivisionId is not
                // cleared here.
                if (this.classSpinner.getSelectedItemPosition() != 0) {
                    TextView classTextView = (TextView) view;
                    ClassDevision tempDevision = new ClassDevision();
                    tempDevision.setDivisionName(context.getString(R.string.select));
                    if (classTextView != null) {
                        selectedClassName = classTextView.getText().toString();
                    }
                    divisionsForClass = databaseHelper.getDivisionsForClass(classTextView.getTag().toString());
                    // The placeholder has only its division name set. It sits at index 0, where
                    // the division branch ignores it.
                    divisionsForClass.add(0, tempDevision);
                    divisionSpinner.setAdapter(new DivisionSpinnerAdapter(divisionsForClass));
                }
                break;
            case R.id.spinnerDivision:
                if (divisionSpinner.getSelectedItemPosition() != 0) {
                    TextView divisionTextView = (TextView) view;
                    if (divisionTextView != null) {
                        selectedDivisionName = divisionTextView.getText().toString();
                        // The tag holds the division id set by DivisionSpinnerAdapter.getView;
                        // LoadStudentsTask sends it to the service.
                        selectedDivisionId = divisionTextView.getTag().toString();
                        try {
                            // Resets keys 0 to size minus one and the count when the division
                            // changes. This way, positions from the previous division's list are not
                            // carried over to the new one.
                            for (int i = 0; i < selectedStudents.size(); i++) {
                                selectedStudents.put(i, false);
                            }
                            selectedStudentCount = 0;
                            selectedStudentsText.setText("0 " + getString(R.string.selectedStudent));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Starts even when the row view was null, in which case the task reuses
                    // whatever selectedDivisionId already held.
                    new LoadStudentsTask().execute();
                }
                break;
            case R.id.spinnerMessageType:
                if (messageTypeSpinner.getSelectedItemPosition() != 0) {
                    TextView messageTextView = (TextView) view;
                    if (messageTextView != null) {
                        // The tag is the message type id set by MessageTypeSpinnerAdapter.getView;
                        // SendMessageTask sends it as MessageTypeId.
                        messageTypeId = messageTextView.getTag().toString();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method is invoked when nothing gets selected; nothing is done here.
     *
     * @param parent the AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * This method will check whether device connected to the internet or not.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-enables UI updates from the tasks. Network state is checked only here, once per
        // resume, to show or hide the offline notice.
        isActive = true;
        if (networkStatus.isConnected()) {
            noNetworkText.setVisibility(View.GONE);
        } else {
            noNetworkText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method invokes when the activity is no longer visible to the user.
     * This may happen because it is being destroyed, or because another activity (either an existing one or a new one) has been resumed and is covering it.
     */
    @Override
    public void onStop() {
        super.onStop();
        // From now on the tasks skip their view updates until onResume sets it back.
        isActive = false;
    }

    /**
     * This method will populate dialog with student name and user can select student from dialog.
     * At end of this, create a dialog box displayed on the screen.
     * You can also remove the dialog from the screen, but you must do so by calling dismiss() for a Dialog.
     */
    public void showStudentSelectionDialog() {
        // Builds a fresh dialog on every call, with one row per entry in students: a checkbox
        // whose id is the student id and a label whose id is its position plus one. Ticks are
        // restored from selectedStudents by position.
        final Dialog studentSelectionDialog = new Dialog(this);
        studentSelectionDialog.setContentView(R.layout.student_dialog_message);
        studentSelectionDialog.setTitle("Select Students");
        CheckBox selectAllCheckBox = (CheckBox) studentSelectionDialog.findViewById(R.id.check_all_l);
        LinearLayout layout = (LinearLayout) studentSelectionDialog.findViewById(R.id.lin_scroll);

        LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Sized to the current students list, so it is replaced whenever the dialog is rebuilt
        // after a reload.
        studentCheckBoxes = new CheckBox[students.size()];

        for (int i = 0; i < students.size(); i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 4, 0, 4);
            studentCheckBoxes[i] = new CheckBox(this);
            studentCheckBoxes[i].setLayoutParams(textviewParams);
            // The checkbox text is set to white, while the separate TextView beside it carries the
            // name in a dark colour.
            studentCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            studentCheckBoxes[i].setTextSize(16f);
            studentCheckBoxes[i].setPadding(3, 2, 0, 2);
            studentCheckBoxes[i].setId(students.get(i).getStudentId());
            row.addView(studentCheckBoxes[i]);
            TextView textView = new TextView(this);
            textView.setLayoutParams(textviewParams);
            textView.setTextColor(Color.parseColor("#393939"));
            textView.setTextSize(16f);
            textView.setPadding(3, 2, 3, 2);
            textView.setText(students.get(i).getStudentName());
            textView.setId(i + 1);
            row.addView(textView);
            layout.addView(row);
            // The listener is attached before setChecked. Restoring a checked state therefore
            // fires SendMessageRecipientCheckListener for that row, while setChecked(false) on a
            // new unchecked box fires nothing.
            studentCheckBoxes[i].setOnCheckedChangeListener(new SendMessageRecipientCheckListener(this, i));
            if (selectedStudents.get(i)) {
                studentCheckBoxes[i].setChecked(true);
            } else {
                studentCheckBoxes[i].setChecked(false);
            }
            // The select-all, OK and Cancel wiring sits inside the per-student loop, so it is
            // redone on each pass with the same arguments. With an empty students list none of
            // these listeners is attached.
            selectAllCheckBox.setOnCheckedChangeListener(new SendStudentMessageSelectAllListener(this, selectAllCheckBox));

            Button okButton = studentSelectionDialog.findViewById(R.id.btn_ok);
            Button cancelButton = studentSelectionDialog.findViewById(R.id.btn_cancel);
            this.applyButtonColor(cancelButton);
            this.applyButtonColor(okButton);
            okButton.setTypeface(fontUtility.getBoldTypeface());
            cancelButton.setTypeface(fontUtility.getBoldTypeface());
            okButton.setOnClickListener(new StudentSelectionConfirmListener(this, studentSelectionDialog));
            cancelButton.setOnClickListener(new SendMessageDismissClickListener(this, studentSelectionDialog));
        }
        // Shown once, after all rows are added.
        studentSelectionDialog.show();
    }

    /**
     * This Method is used to show dialog with attachment icon.
     * This dialog shows camera,gallery,file and audio dialog
     * <p>
     * At end, dialog box displayed on screen
     * you can also remove the dialog from the screen, but you must do so by calling dismiss() for a Dialog.
     */
    void showAttachmentDialog() {
        // Uses the TransparentBackground style and can be cancelled. Each option gets its own
        // listener class that holds both the activity and this dialog.
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);

        TextView heading = dialog.findViewById(R.id.textViewDialogTitle);
        ImageView fromCamera = dialog.findViewById(R.id.textViewCamera);
        ImageView fromGallery = dialog.findViewById(R.id.textViewGallery);
        ImageView fromFile = dialog.findViewById(R.id.textViewFile);
        TextView cancel = dialog.findViewById(R.id.textViewCancel);

        LinearLayout audioLayout = dialog.findViewById(R.id.audio_layout);
        ImageView recordAudio = dialog.findViewById(R.id.lbl_record_audio);
        ImageView selectAudio = dialog.findViewById(R.id.lbl_select_audio);

        // Forces the audio options visible whatever their visibility in the layout.
        if (audioLayout.getVisibility() != View.VISIBLE) {
            audioLayout.setVisibility(View.VISIBLE);
        }

        heading.setTypeface(fontUtility.getBoldTypeface());
        cancel.setTypeface(fontUtility.getBoldTypeface());
        heading.setTextColor(this.primaryColorValue);

        recordAudio.setOnClickListener(new SendStudentMessageAttachmentClickListener(this, dialog));
        selectAudio.setOnClickListener(new SendStudentMessageAudioPickClickListener(this, dialog));
        fromCamera.setOnClickListener(new SendStudentMessageCameraListener(this, dialog));
        fromGallery.setOnClickListener(new SendStudentMessageImagePickListener(this, dialog));
        fromFile.setOnClickListener(new SendStudentMessageFilePickListener(this, dialog));

        cancel.setOnClickListener(new SendMessageCancelListener(this, dialog));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * This method is used to create & show dialog with a record button to add audio file attachment.
     * <p>
     * you can also remove the dialog from the screen, but you must do so by calling dismiss() for a Dialog.
     */
    final void showRecordAudioDialog() {
        // Stored in a field rather than a local so that onFilePicked can dismiss it when recording
        // ends.
        recordDialog = new Dialog(context, R.style.TransparentBackground);
        recordDialog.setContentView(R.layout.dialog_record_audio);
        recordDialog.setCancelable(true);

        FloatingActionButton btnRecord = recordDialog.findViewById(R.id.btn_start_audio);
        btnRecord.setScaleType(ImageView.ScaleType.CENTER);
        // This activity is passed as the AudioRecordListener, and onFilePicked below is the
        // callback that receives the recorded file. The recorder itself is kept only in a local
        // variable.
        AudioRecorder audioRecorder = new AudioRecorder(this, recordDialog.findViewById(R.id.btn_start_audio), "myTag");
        if (!recordDialog.isShowing()) {
            recordDialog.show();
        }
    }

    /**
     * This method will call when message is sent by teacher.
     * In this method check the network status and validation of all text and spinfield then start asynctask to send the message
     *
     * @see #sendButton
     */
    void sendMessage() {
        // The order matters: the indicator appears and the keyboard hides first, then the network
        // is checked, then the form is validated. Every failing path hides the indicator again and
        // shows an alert.
        sendIndicator.setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
        if (networkStatus.isConnected()) {
            // Reassigned from the text field on every attempt. Because SendMessageTask URL-encodes
            // this field in place, a retry after failure starts again from plain text and does not
            // encode it twice.
            messageBody = messageEditText.getText().toString().trim();
            String validation = validateInput();
            // validateInput returns the literal "true" on success and an alert text otherwise, so
            // the comparison doubles as the switch for which path to take.
            if (validation.equalsIgnoreCase("true")) {
                formLayout.setVisibility(View.GONE);
                sendProgressButton.setVisibility(View.VISIBLE);
                sendProgressButton.startAnimation();
                new SendMessageTask().execute();
            } else {
                sendIndicator.setVisibility(View.GONE);
                dialogUtility.showAlert(validation);
            }
        } else {
            sendIndicator.setVisibility(View.GONE);
            dialogUtility.showAlert(getString(R.string.no_network));
        }
    }

    /**
     * This method close the activity.
     */
    void closeScreen() {
        finish();
    }

    /**
     * This method is used to set label color.
     */
    public void applyLabelStyles() {
        // applyTextColor, from BaseActivity, gives each form label the theme colour.
        applyTextColor(labelClass);
        applyTextColor(labelDivision);
        applyTextColor(labelStudent);
        applyTextColor(labelMessageType);
        applyTextColor(labelMessage);
        applyTextColor(authPersonsLabel);
    }

    /**
     * This method is used to set typeface for all view of this page.
     */
    public void applyTypefaces() {
        // Titles, labels and buttons use the bold face; the offline notice, the selected-count
        // text, the message input and the authorised-person label use the regular one.
        noNetworkText.setTypeface(fontUtility.getRegularTypeface());
        labelClass.setTypeface(fontUtility.getBoldTypeface());
        labelDivision.setTypeface(fontUtility.getBoldTypeface());
        labelStudent.setTypeface(fontUtility.getBoldTypeface());
        selectedStudentsText.setTypeface(fontUtility.getRegularTypeface());
        labelMessageType.setTypeface(fontUtility.getBoldTypeface());
        labelMessage.setTypeface(fontUtility.getBoldTypeface());
        sentToStudentLabel.setTypeface(fontUtility.getBoldTypeface());
        messageEditText.setTypeface(fontUtility.getRegularTypeface());
        sendProgressButton.setTypeface(fontUtility.getBoldTypeface());
        attachButton.setTypeface(fontUtility.getBoldTypeface());
        sendButton.setTypeface(fontUtility.getBoldTypeface());
        authPersonsLabel.setTypeface(fontUtility.getRegularTypeface());
    }

    /**
     * In this method set the text of sentToStudentLabel and the item click listener of attachmentGrid.
     */
    public void setupAttachmentGrid() {
        sentToStudentLabel.setText(getString(R.string.senttostudent));
        // Taps on attachment tiles go to SendStudentRemoveItemListener, which gets this activity.
        attachmentGrid.setOnItemClickListener(new SendStudentRemoveItemListener(this));
    }

    /**
     * This method is used to add recorded audio path in file path list
     */
    @Override
    public void onFilePicked(String name, String path) {
        // Dismisses the record dialog if it is still showing, then appends the recorded path.
        // Unlike picked files, this path gets no existence or size check before it is added and
        // the grid is rebuilt.
        if (recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        AppLogger.info("PATH", path);
        attachmentPaths.add(path);
        if (attachmentPaths.size() > 0) {
            AttachmentAdapter2 attachmentAdapter = new AttachmentAdapter2(context, attachmentPaths);
            attachmentGrid.setAdapter(attachmentAdapter);
        }
    }

    /**
     * This method is checked all  validation of all text filed & spinner selection
     *
     * @return "true" when the input is valid, otherwise the message to show
     */
    public String validateInput() {
        // Checks run in form order and the first failure wins; for example, with class and
        // division set but no students picked, the result is "Please Select Student" even if the
        // message is empty. The division and message-type checks also require a captured id, not
        // just a non-zero spinner position.
        String message = "";

        if ((this.classSpinner.getSelectedItemPosition() == 0)) {
            message = "Please Select Class";
        } else if ((this.divisionSpinner.getSelectedItemPosition() == 0) || (selectedDivisionId.equalsIgnoreCase(""))) {
            message = "Please Select Division";
        } else if (selectedStudentCount == 0) {
            message = "Please Select Student";
        } else if ((this.messageTypeSpinner.getSelectedItemPosition() == 0) || (messageTypeId.equalsIgnoreCase(""))) {
            message = "Please Select Message Type";
        } else if ((messageEditText.getText().toString().trim().equalsIgnoreCase(""))) {
            message = "Please Enter Message";
        } else {
            message = "true";
        }
        return message;
    }

    public void clearSelections() {

    }

    /**
     * Asynchronous task for load message type from server. This inner class extends AsyncTask
     *
     * @see AsyncTask
     */
    class LoadMessageTypesTask extends AsyncTask<String, String, String> {
        final SendStudentMessageActivity activity = SendStudentMessageActivity.this;
        @Override
        protected String doInBackground(String... urls) {
            Bundle params = new Bundle();
            params.putString("screenId", SendStudentMessageActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.messageTypeService);
            analytics.logEvent("Send_Student_Message_Screen", params);
            return apiUtility.callService(TeacherAppConfig.messageTypeService, String.format(TeacherAppConfig.messageTypeParams, preferenceUtility.getBoardId()));
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty response is skipped. On success, the "Result" array is parsed with Gson, a
            // placeholder with id "0" is put first, and a new adapter is set. A JSONException is
            // only printed.
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject object = new JSONObject(result);
                        Boolean success = object.getBoolean("Success");
                        if (success) {
                            Gson gson = new Gson();
                            // MessageTypeListToken supplies the generic list Type that Gson needs
                            // to build typed elements.
                            Type type = new MessageTypeListToken(this).getType();
                            messageTypes = gson.fromJson(object.getString("Result"), type);
                            MessageType tempDevision = new MessageType();
                            tempDevision.setMessageTypeId("0");
                            tempDevision.setMessageType(context.getString(R.string.select));
                            messageTypes.add(0, tempDevision);
                            messageTypeSpinner.setAdapter(new MessageTypeSpinnerAdapter(messageTypes));
                        } else {
                            if (object.getString("Message").equals("Logout")) {
                                // Handler() binds to the current thread's looper, which is the
                                // main thread in onPostExecute. A zero delay runs
                                // SendMessageLogoutTask on the next pass of that looper rather
                                // than inside this callback.
                                new Handler().postDelayed(new SendMessageLogoutTask(this), 0);
                            } else if (object.getString("Message").equals("Access Denied")) {

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * This method is used for perform background computation when load student in list.
     * This class extends AsyncTask<String, String, String>
     *
     * @see AsyncTask
     */
    class LoadStudentsTask extends AsyncTask<String, String, String> {
        final SendStudentMessageActivity owner = SendStudentMessageActivity.this;
        @Override
        protected String doInBackground(String... urls) {
            Bundle params = new Bundle();
            params.putString("screenId", SendStudentMessageActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.studentListService);
            analytics.logEvent("Send_Student_Message_Screen", params);
            // Reads selectedDivisionId when the task runs on the background thread, not when the
            // task is created.
            return apiUtility.callService(TeacherAppConfig.studentListService, String.format(TeacherAppConfig.studentListParams, preferenceUtility.getBoardId(), selectedDivisionId));

        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // There is no empty-result check here: new JSONObject("") throws JSONException, which
            // is caught and printed, and students keeps its previous list.
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new StudentFromDevisionListToken(this).getType();
                        // Replaces the whole list. Keys in selectedStudents were already reset
                        // when the division changed, so they refer to positions in this new list.
                        students = gson.fromJson(jsonObject.getString("Result"), type);
                        AppLogger.debug("studentsResult", students.size() + "");

                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            // Posted with zero delay, as in the other tasks, so LogoutRunnable5
                            // runs after this callback returns.
                            new Handler().postDelayed(new LogoutRunnable5(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Asynchronous task for load all classes from server.
     * This class extends AsyncTask<String, String, String>
     *
     * @see AsyncTask
     */
    class LoadClassesTask extends AsyncTask<String, String, String> {
        final SendStudentMessageActivity activity = SendStudentMessageActivity.this;
        @Override
        protected String doInBackground(String... urls) {
            Bundle params = new Bundle();
            params.putString("screenId", SendStudentMessageActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.classDivisionService);
            analytics.logEvent("Send_Student_Message_Screen", params);
            // Sends the board id, teacher id, academic year id and the MD5 of the stored GUID,
            // formatted into classDivisionParams.
            return apiUtility.callService
                    (TeacherAppConfig.classDivisionService,
                            String.format(TeacherAppConfig.classDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getAcademicYearId(), apiUtility.md5(preferenceUtility.getGuid())));

        }

        @Override
        protected void onPreExecute() {
            // Starts LoadMessageTypesTask only while the screen is active; if it is not, neither
            // the loader nor the message types are loaded.
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
                new LoadMessageTypesTask().execute();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject object = new JSONObject(result);
                        Boolean success = object.getBoolean("Success");
                        if (success) {
                            // After parsing, the list is stored through databaseHelper, and the
                            // class spinner is then filled from databaseHelper.getClasses(), not
                            // straight from the parsed list.
                            classes.clear();
                            Gson gson = new Gson();
                            Type type = new ClassDivisionListType(this).getType();
                            classes = gson.fromJson(object.getString("Result"), type);
                            if ((object.getString("Success")).equalsIgnoreCase("true")) {
                                databaseHelper.saveClassDivisions(classes);
                            }
                            ClassDevision tempDevision = new ClassDevision();
                            // The placeholder class gets id "0" and the "select" text, and sits at
                            // index 0, which onItemSelected and validateInput treat as no choice.
                            tempDevision.setClassId("0");
                            tempDevision.setClassName(context.getString(R.string.select));
                            divisions = databaseHelper.getClasses();
                            divisions.add(0, tempDevision);
                            classSpinner.setAdapter(new ClassSpinnerAdapter(divisions));
                        } else {
                            if (object.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new SendMessageLogoutRunnable(this), 0);
                            } else if (object.getString("Message").equals("Access Denied")) {

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Asynchronous task for load Authorized person from backend/server side.
     * This class extends AsyncTask<String, String, String>
     *
     * @see AsyncTask
     */
    class LoadAuthPersonsTask extends AsyncTask<String, String, String> {
        final SendStudentMessageActivity activity = SendStudentMessageActivity.this;

        /**
         * Cleared in onPreExecute, so running the task again does not append to an older list.
         */
        ArrayList<String> authPersons = new ArrayList<>();

        @Override
        protected String doInBackground(String... urls) {
            Bundle params = new Bundle();
            params.putString("screenId", SendStudentMessageActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.authPersonService);
            analytics.logEvent("Send_Student_Message_Screen", params);
            // The literal "Message" is passed as the third format argument, alongside the board
            // id, the teacher id and the hashed GUID.
            return apiUtility.callService
                    (TeacherAppConfig.authPersonService,
                            String.format(TeacherAppConfig.authPersonParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "Message", apiUtility.md5(preferenceUtility.getGuid())));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            authPersons.clear();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Unlike the other tasks, this one does not check isActive and updates its views
                // even after onStop.
                if (!result.equalsIgnoreCase("")) {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new MessageStringListType(this).getType();
                        // This service returns its array under "Resultdata", not "Result".
                        ArrayList<String> temp = gson.fromJson(object.getString("Resultdata"), type);
                        for (int i = 0; i < temp.size(); i++) {
                            // Numbers entries from 1 and turns every "- " into "-"; for example,
                            // the element "Head - Office" becomes "1. Head -Office".
                            authPersons.add((i + 1) + ". " + temp.get(i).replace("- ", "-"));
                        }
                        if (authPersons.size() > 0) {
                            authPersonsLabel.setVisibility(View.VISIBLE);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.listitem_auth_person, authPersons);
                            authPersonsList.setVisibility(View.VISIBLE);
                            authPersonsList.setAdapter(adapter);
                            ListViewHeightHelper.setListViewHeight(authPersonsList);
                        } else {
                            authPersonsLabel.setVisibility(View.GONE);
                            authPersonsList.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure both the label and the list are hidden before any logout is
                        // scheduled.
                        authPersonsLabel.setVisibility(View.GONE);
                        authPersonsList.setVisibility(View.GONE);
                        if (object.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new SendMessageLogoutRunnable2(this), 0);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asynchronous task for perform background computation and send all message to server.
     * This class extends AsyncTask<String, String, String> to send all the message to server.
     *
     * @see AsyncTask
     */
    class SendMessageTask extends AsyncTask<String, String, String> {
        final SendStudentMessageActivity activity = SendStudentMessageActivity.this;

        @Override
        protected String doInBackground(String... urls) {
            String[] myStringArray;
            try {
                // Encodes the field itself as UTF-8, which every Java platform supports, so the
                // catch is not reached in practice. For example, "Hi there & more" becomes
                // "Hi+there+%26+more". Both the format string and cvalue below receive the encoded
                // text.
                messageBody = URLEncoder.encode(messageBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Parallel lists in which the key at each index pairs with the value at the same
            // index, giving nine pairs. TeacherIds and GroupId are always sent as "0", matching
            // the two "0" arguments in the format calls.
            ArrayList<String> ckey = new ArrayList<>();
            ArrayList<String> cvalue = new ArrayList<>();
            ckey.add("ClassDivisionId");
            cvalue.add(selectedDivisionId);
            ckey.add("StudentId");
            cvalue.add(studentId);
            ckey.add("MessageTypeId");
            cvalue.add(messageTypeId);
            ckey.add("TeacherId");
            cvalue.add(preferenceUtility.getTeacherId());
            ckey.add("Message");
            cvalue.add(messageBody);
            ckey.add("TeacherIds");
            cvalue.add("0");
            ckey.add("GroupId");
            cvalue.add("0");
            ckey.add("BoardId");
            cvalue.add(preferenceUtility.getBoardId());
            ckey.add("GUId");
            cvalue.add(apiUtility.md5(preferenceUtility.getGuid()));
            Bundle bparams = new Bundle();
            bparams.putString("screenId", SendStudentMessageActivity.class.getSimpleName());
            bparams.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.sendMessageService);
            analytics.logEvent("Send_Student_Message_Screen", bparams);
            // Copies the attachment paths in insertion order. Both branches make the same upload
            // call; with no attachments an explicit empty array is passed.
            myStringArray = attachmentPaths.toArray(new String[attachmentPaths.size()]);
            if (myStringArray.length == 0) {
                return apiUtility.uploadWithAttachments(TeacherAppConfig.sendMessageService,
                        String.format(TeacherAppConfig.sendMessageParams,
                                selectedDivisionId,
                                studentId,
                                messageTypeId,
                                preferenceUtility.getTeacherId(),
                                messageBody,
                                "0",
                                "0",
                                preferenceUtility.getBoardId(),
                                apiUtility.md5(preferenceUtility.getGuid())),
                        new String[]{}, ckey, cvalue);
            } else {

                return apiUtility.uploadWithAttachments(TeacherAppConfig.sendMessageService, String.format(TeacherAppConfig.sendMessageParams, selectedDivisionId, studentId, messageTypeId, preferenceUtility.getTeacherId(), messageBody, "0", "0", preferenceUtility.getBoardId(), apiUtility.md5(preferenceUtility.getGuid())), myStringArray, ckey, cvalue);
            }

        }

        @Override
        protected void onPreExecute() {
            // The loader shows only while the screen is active; the request itself runs
            // regardless.
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips all view work once the screen is stopped. Any exception while handling the
            // reply, JSON or otherwise, is caught and only printed.
            super.onPostExecute(result);
            if (isActive) {
                try {
                    sendIndicator.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            dialogUtility.showAlert("" + jsonObject.getString("Message"));
                            sendProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                            // The one-second delay lets the done animation play before
                            // MessageFinishRunnable runs.
                            new Handler().postDelayed(new MessageFinishRunnable(this), 1000);
                        } else {
                            // On a reported failure the form comes back so the teacher can edit
                            // and resend. The server message is shown unless it is "Logout",
                            // "Access Denied" or "Not Found".
                            formLayout.setVisibility(View.VISIBLE);
                            sendProgressButton.revertAnimation();
                            sendProgressButton.setVisibility(View.GONE);
                            if (jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new LogoutRunnable6(this), 0);
                            } else if (!jsonObject.getString("Message").equals("Access Denied")
                                    && !jsonObject.getString("Message").equals("Not Found")) {
                                dialogUtility.showAlert(jsonObject.getString("Message"));
                            }
                        }
                    } else {
                        // No reply: the form comes back as on failure, so the message can be sent again.
                        formLayout.setVisibility(View.VISIBLE);
                        sendProgressButton.revertAnimation();
                        sendProgressButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This adapter class extends BaseAdapter & it populate list based on data into spinner view
     *
     * @see BaseAdapter
     */
    public class ClassSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> classes;

        /**
         * The inflater comes from the activity context. The list is held by reference, so later
         * changes to it show up in this adapter.
         */
        public ClassSpinnerAdapter(ArrayList<ClassDevision> classes) {
            this.classes = classes;
            inflater = (LayoutInflater) context.getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView. The class id goes into the
            // tag, where onItemSelected reads it from the selected view.
            View v = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView itemText = (TextView) v.findViewById(R.id.tv_spinner);
            itemText.setText(classes.get(position).getClassName());
            itemText.setTag(classes.get(position).getClassId());
            itemText.setTypeface(fontUtility.getRegularTypeface());
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, rather than the ClassDevision, so
            // getSelectedItem on this spinner yields an Integer.
            return position;
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner uses the item_spin layout while the open list uses
            // listitem_dropdown. Both put the class id in the tag, since onItemSelected gets its
            // view from here.
            View v = inflater.inflate(R.layout.item_spin, null);
            TextView itemText = (TextView) v.findViewById(R.id.tv_spinner);
            itemText.setText(classes.get(position).getClassName());
            itemText.setTag(classes.get(position).getClassId());
            itemText.setTypeface(fontUtility.getRegularTypeface());
            return v;
        }
    }

    /**
     * This adapter class extends BaseAdapter & it populate list based on data into spinner view
     *
     * @see BaseAdapter
     */
    public class DivisionSpinnerAdapter extends BaseAdapter {
        private ArrayList<ClassDevision> divisions;
        private LayoutInflater inflater = null;

        /**
         * Built anew for each class choice from divisionsForClass, with a placeholder first.
         */
        public DivisionSpinnerAdapter(ArrayList<ClassDevision> divisions) {
            this.divisions = divisions;
            inflater = (LayoutInflater) context.getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView itemText = (TextView) v.findViewById(R.id.tv_spinner);
            itemText.setText(divisions.get(position).getDivisionName());
            // The division id goes into the tag; onItemSelected copies it into selectedDivisionId
            // for the students request and the send.
            itemText.setTag(divisions.get(position).getDivisionId());
            itemText.setTypeface(fontUtility.getRegularTypeface());
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // As in the other adapters, the item is the position itself, not the division object.
            return position;
        }

        @Override
        public int getCount() {
            return divisions.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_spin, null);
            TextView itemText = (TextView) v.findViewById(R.id.tv_spinner);
            itemText.setText(divisions.get(position).getDivisionName());
            itemText.setTag(divisions.get(position).getDivisionId());
            itemText.setTypeface(fontUtility.getRegularTypeface());
            return v;
        }
    }

    /**
     * This adapter class extends BaseAdapter & it populate list based on data into spinner view
     *
     * @see BaseAdapter
     */
    public class MessageTypeSpinnerAdapter extends BaseAdapter {
        /**
         * The initial empty list is replaced by the constructor argument. This field shadows the
         * activity's own messageTypes.
         */
        ArrayList<MessageType> messageTypes = new ArrayList<>();
        private LayoutInflater inflater = null;

        public MessageTypeSpinnerAdapter(ArrayList<MessageType> messageTypes) {
            inflater = (LayoutInflater) context.getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE);
            this.messageTypes = messageTypes;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView itemText = (TextView) v.findViewById(R.id.tv_spinner);
            itemText.setText(messageTypes.get(position).getMessageType());
            // The message type id goes into the tag, which onItemSelected stores as messageTypeId.
            // The placeholder's tag is "0".
            itemText.setTag(messageTypes.get(position).getMessageTypeId());
            itemText.setTypeface(fontUtility.getRegularTypeface());
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return messageTypes.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call without reusing convertView, like the other two
            // adapters.
            View v = inflater.inflate(R.layout.item_spin, null);
            TextView itemText = (TextView) v.findViewById(R.id.tv_spinner);
            itemText.setText(messageTypes.get(position).getMessageType());
            itemText.setTag(messageTypes.get(position).getMessageTypeId());
            itemText.setTypeface(fontUtility.getRegularTypeface());
            return v;
        }
    }
}
