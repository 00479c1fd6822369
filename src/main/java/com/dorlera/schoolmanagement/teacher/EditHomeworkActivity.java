/*
 * Lets a teacher edit an existing homework. The homework text and attachment lists arrive as
 * intent extras: the text goes into a rich editor, and attachments that are not yet in the local
 * Teacher/Gallery folder are downloaded there through Fetch. The teacher can add attachments from
 * the camera, the image, file or audio pickers, or the audio recorder. Each accepted file path is
 * added to attachmentPaths, and the grid is rebuilt from that list. The class, division and
 * subject spinners form a cascade driven by onItemSelected, and each list starts with a "select"
 * placeholder at position 0. saveHomework validates the spinners, then either uploads through
 * UpdateHomeworkTask or stores an offline "Update" record in the local database.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the listener for image chooser results, for all three spinners and for the audio
 * recorder. Helpers such as context, dialogUtility, databaseHelper, networkStatus, apiUtility,
 * preferenceUtility, fontUtility and primaryColorValue are not declared here, so they come from
 * BaseActivity or its ancestors.
 */
public class EditHomeworkActivity extends BaseActivity implements com.kbeanie.imagechooser.api.ImageChooserListener,
        AdapterView.OnItemSelectedListener, AudioRecorder.AudioRecordListener {
    /**
     * Read once in onCreate; every homework and attachment field below is copied from it before
     * setupEditor runs.
     */
    Bundle intentExtras;
    /**
     * Assigned only by showRecordAudioDialog and read by onFilePicked.
     */
    Dialog recordAudioDialog;
    RichEditor editor;
    SpinKitView loader;
    TextView titleView;
    TextView labelOne;
    TextView labelTwo;
    TextView labelThree;
    TextView labelFour;
    Spinner classSpinner;
    Spinner divisionSpinner;
    Spinner subjectSpinner;
    Button primaryButton;
    Button submitButton;
    ImageView attachmentIcon;
    ImageView saveProgressIcon;
    /**
     * Raw class list from the last successful ClassesLoadTask. It is written to the database, but
     * the class spinner is fed from classList, which is read back from the database.
     */
    ArrayList<ClassDevision> classDevisions = new ArrayList<>();
    /**
     * Backs the subject spinner, with the "select" placeholder (id "0") at index 0.
     */
    ArrayList<SubjectM> subjects = new ArrayList<>();
    /**
     * Single-image path used by the image chooser flow and passed to the offline save. It starts
     * as initialPath, which is empty.
     */
    String selectedFilePath;
    String initialPath = "";
    /**
     * Local paths shown in the attachment grid and offered for upload. It holds both the
     * downloaded existing attachments and newly picked files, in the order they were added.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    /**
     * Starts as the intent's division id, is used to preselect the division, and is replaced by
     * the selected division view's tag. It keys the subject lookups and is sent on save; an empty
     * value fails validation.
     */
    String classDivisionId = "";
    /**
     * Starts as the intent's subject id, is used to preselect the subject, and is replaced by the
     * selected subject view's tag.
     */
    String subjectId = "";
    /**
     * Editor HTML captured by saveHomework. UpdateHomeworkTask overwrites it with its URL-encoded
     * form before sending.
     */
    String homeworkHtml = "";
    String homeworkId = "";
    /**
     * Original HTML from the intent, loaded into the editor by setupEditor.
     */
    String homeworkText = "";
    String subjectName = "";
    String stageName = "";
    String className = "";
    String sectionName = "";
    /**
     * Passed only into the offline save record.
     */
    String notifyFlag = "No";
    /**
     * Class id from the intent. The class spinner is moved to the entry whose class id equals it.
     */
    String stageClassId = "";
    String boardStageId = "";
    /**
     * setupEditor touches attachments only when both this and attachmentUrl are non-empty.
     */
    String attachmentType = "";
    String attachmentUrl = "";
    /**
     * Base location that each attachment name is appended to when building a download URL.
     */
    String attachmentPath = "";
    /**
     * The three arrays come from the extras "aId", "aType" and "aName" and are read by index as
     * parallel lists.
     */
    String[] attachmentIds;
    String[] attachmentTypes;
    String[] attachmentNames;
    CircularProgressButton submitProgressButton;
    LinearLayout contentLayout;
    GridView attachmentGrid;
    TextView offlineLabel;
    TextView authPersonsLabel;
    ListView authPersonsList;
    /**
     * Fetch instance created in setupEditor, only when attachment downloads are considered.
     */
    Fetch fileDownloader;
    /**
     * Set by createImageFile and consumed by the camera result (request 511). It is reset to ""
     * only when that capture is accepted.
     */
    String capturePath;
    ArrayList<String> attachmentIdList = new ArrayList<>();
    /**
     * Names of the homework's existing attachments. UpdateHomeworkTask uses it to skip
     * re-uploading files that are already on the homework.
     */
    ArrayList<String> attachmentNameList = new ArrayList<>();
    /**
     * Joined with commas and sent as IsImagePDFDelete; an empty list sends "".
     */
    ArrayList<String> attachmentIdsKept = new ArrayList<>();
    ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * Set to true when the grid is filled straight from files that already exist locally.
     */
    boolean attachmentsLoaded = false;
    /**
     * Spinner-backing lists built from the database, each with a placeholder entry at index 0.
     */
    ArrayList<ClassDevision> classList = new ArrayList<>();
    ArrayList<ClassDevision> divisionList = new ArrayList<>();
    /**
     * Every download request in setupEditor gets this group id. It is a String hashCode, so the
     * value stays the same across runs.
     */
    private static final int listGroupHash = "listGroup".hashCode();
    /**
     * Resizes images picked through the chooser flow in handleSelectedFile.
     */
    private ImageResizer filePathResolver;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * The selected* names and tag are read from the spinner views and are used only by the offline
     * save record.
     */
    String selectedSubjectName = "";
    String selectedClassName = "";
    String selectedSectionName = "";
    String selectedClassTag = "";
    /**
     * True from onResume until onStop. The three list/update tasks skip all their UI work while it
     * is false.
     */
    Boolean isVisible = true;

    /**
     * Registered in onCreate for the local "networkChangeNew" broadcast and unregistered in
     * onDestroy, so the two calls stay paired.
     */
    private BroadcastReceiver networkReceiver = new EditHomeworkNetworkReceiver(this);

    /**
     * Creates an empty temp file for a camera capture and stores its path in capturePath, which
     * the 511 result branch reads. It therefore has to run before the camera result arrives. The
     * name prefix is "JPEG_<yyyyMMdd>_<HHmmss>_", formatted with the default locale;
     * createTempFile adds a generated part and ".jpg" after it.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        capturePath = image.getAbsolutePath();
        return image;
    }

    /**
     * The recorder is bound to the dialog's start button with this activity as its listener.
     * onFilePicked dismisses recordAudioDialog, so the dialog must be created here before a
     * recording can finish.
     */
    final void showRecordAudioDialog() {
        recordAudioDialog = new Dialog(context, R.style.TransparentBackground);
        recordAudioDialog.setContentView(R.layout.dialog_record_audio);
        recordAudioDialog.setCancelable(true);
        FloatingActionButton fabBtnStartAudio = (FloatingActionButton) recordAudioDialog.findViewById(R.id.btn_start_audio);
        fabBtnStartAudio.setScaleType(ImageView.ScaleType.CENTER);
        new AudioRecorder(this, recordAudioDialog.findViewById(R.id.btn_start_audio), "myTag");
        if (!recordAudioDialog.isShowing()) {
            recordAudioDialog.show();
        }
    }

    /**
     * Bold typeface for the title and the three buttons, regular typeface for the labels.
     */
    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldTypeface());
        primaryButton.setTypeface(fontUtility.getBoldTypeface());
        submitButton.setTypeface(fontUtility.getBoldTypeface());
        labelOne.setTypeface(fontUtility.getRegularTypeface());
        labelThree.setTypeface(fontUtility.getRegularTypeface());
        labelFour.setTypeface(fontUtility.getRegularTypeface());
        labelTwo.setTypeface(fontUtility.getRegularTypeface());
        submitProgressButton.setTypeface(fontUtility.getBoldTypeface());
        offlineLabel.setTypeface(fontUtility.getRegularTypeface());
        authPersonsLabel.setTypeface(fontUtility.getRegularTypeface());
    }

    /**
     * Puts the original HTML into the editor and wires grid item clicks. It then makes sure every
     * named attachment exists under <external storage>/Teacher/Gallery. Missing files are queued
     * for download as one group; if none are missing, the grid is built at once from the local
     * files.
     */
    private void setupEditor() {
        titleView.setText(getString(R.string.editHomework));
        editor.setHtml(homeworkText);
        attachmentGrid.setOnItemClickListener(new EditHomeworkItemClickListener(this));
        // Attachments are handled only when both the URL and the type extras are non-empty;
        // otherwise the grid stays empty.
        if (!attachmentUrl.equalsIgnoreCase("") && !attachmentType.equalsIgnoreCase("")) {
            // Any exception here is only printed, so a failure leaves the grid as it was and the
            // editor text still set.
            try {
                File storageDirectory = Environment.getExternalStorageDirectory();
                File mediaStorageDir = storageDirectory.getAbsoluteFile();
                mediaStorageDir = new File(mediaStorageDir.getAbsolutePath() + "/Teacher/Gallery");
                final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this).build();
                fileDownloader = Fetch.Impl.getInstance(fetchConfiguration);
                List<Request> requestList = new ArrayList<>();
                for (int i = 0; i < attachmentNames.length; i++) {
                    // Only files that do not exist yet are queued, so attachments downloaded
                    // earlier are reused from disk.
                    File mediaFile = new File(mediaStorageDir, attachmentNames[i]);
                    if (!mediaFile.exists()) {
                        // The URL is a plain concatenation with no separator added, so
                        // attachmentPath has to end where the name should begin.
                        String url = attachmentPath + attachmentNames[i];
                        String filePath = mediaFile.getAbsolutePath();
                        final Request request = new Request(url, filePath);
                        requestList.add(request);
                    }
                }
                for (Request request : requestList) {
                    request.setGroupId(listGroupHash);
                }
                // With pending downloads, the user sees a wait message and the loader, and the
                // grid is left to the download listener.
                if (requestList.size() > 0) {
                    dialogUtility.showMessage("Please wait");
                    loader.setVisibility(View.VISIBLE);
                    fileDownloader.enqueue(requestList, new HomeworkFetchListener(this));
                    // A one-element array starting at 0, passed with the request list and folder
                    // to the download listener so the listener can change a counter that exists
                    // outside it.
                    final int[] count = {0};
                    final File finalMediaStorageDir = mediaStorageDir;
                    fileDownloader.addListener(new EditHomeworkDownloadListener(this, count, requestList, finalMediaStorageDir));
                } else {
                    // Every file is already local, so the path list is rebuilt in the same order
                    // as attachmentNames.
                    attachmentPaths.clear();
                    for (int i = 0; i < attachmentNames.length; i++) {
                        File mediaFile = new File(mediaStorageDir, attachmentNames[i]);
                        attachmentPaths.add(mediaFile.getAbsolutePath());
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentsLoaded = true;
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles picker and camera results by request code: 256 images, 511 camera capture, 1024
     * documents, 768 audio. Results other than RESULT_OK change nothing. Each accepted path is
     * appended to attachmentPaths, and the grid adapter is rebuilt from the whole list. Oversized
     * images are recompressed; oversized documents and audio are rejected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(EditHomeworkActivity.this.getClass().getName(), "" + requestCode);
        // Clears the shared wasInBackground flag before the result is processed.
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 256:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ImageFile> tempList = data.getParcelableArrayListExtra("ResultPickImage");
                    for (int i = 0; i < tempList.size(); i++) {
                        // Paths that do not exist on disk are reported by file name and skipped;
                        // the other selected files are still processed.
                        if (common.file.util.FileChecker.exists(tempList.get(i).getPath())) {
                            // Images that pass AppUtils.isFileUnder2Mb are attached unchanged; the
                            // rest go to the resizer.
                            if (AppUtils.isFileUnder2Mb(tempList.get(i).getPath())) {
                                attachmentPaths.add(tempList.get(i).getPath());
                            } else {
                                try {
                                    // An oversized image is written as
                                    // "homework_resize_<timestamp>_<index>" in the public Downloads folder
                                    // and checked against 2 MB again. If it is still too large, or
                                    // the compression throws, the image is dropped with the same
                                    // message.
                                    me.echodev.resizer.Resizer compressor = new me.echodev.resizer.Resizer(this);
                                    // Longest side 1080 px, quality 80, PNG output.
                                    compressor.setTargetLength(1080);
                                    compressor.setQuality(80);
                                    compressor.setOutputFormat("PNG");
                                    // The loop index keeps names unique when several images are
                                    // picked in the same second, for example "..._0" and "..._1".
                                    compressor.setOutputFilename("homework_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);
                                    compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                    compressor.setSourceImage(new File(tempList.get(i).getPath()));
                                    File myFile = compressor.getResizedFile();

                                    boolean isUnderLimit = AppUtils.isFileUnder2Mb(myFile.getAbsolutePath());
                                    if (isUnderLimit) {
                                        attachmentPaths.add(myFile.getAbsolutePath());
                                    } else {
                                        dialogUtility.showMessage("File is more than 2 mb");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    dialogUtility.showMessage("File is more than 2 mb");
                                }
                            }
                        } else {
                            // Shows only the text after the last '/', so "/dcim/pic.jpg" is
                            // reported as "pic.jpg".
                            dialogUtility.showMessage(tempList.get(i).getPath().substring(tempList.get(i).getPath().lastIndexOf('/') + 1) + "File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                }
                break;
            case 511:
                if (resultCode == Activity.RESULT_OK) {
                    // The capture file is the one createImageFile made; a small enough capture is
                    // attached without compression.
                    if (AppUtils.isFileUnder2Mb(capturePath)) {
                        attachmentPaths.add(capturePath);
                        capturePath = "";
                    } else {
                        try {
                            File imageFile = new File(capturePath);
                            me.echodev.resizer.Resizer compressor = new me.echodev.resizer.Resizer(this);
                            compressor.setTargetLength(1080);
                            compressor.setQuality(80);
                            compressor.setOutputFormat("PNG");
                            // A single capture needs no index suffix, unlike the multi-image
                            // picker branch.
                            compressor.setOutputFilename("homework_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
                            compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            compressor.setSourceImage(imageFile);
                            File myFile = compressor.getResizedFile();

                            boolean isUnderLimit = AppUtils.isFileUnder2Mb(myFile.getAbsolutePath());
                            if (isUnderLimit) {
                                attachmentPaths.add(myFile.getAbsolutePath());
                                capturePath = "";
                            } else {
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
                }
                break;
            case 1024:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<NormalFile> tempList = data.getParcelableArrayListExtra("ResultPickFILE");
                    for (int i = 0; i < tempList.size(); i++) {
                        if (common.file.util.FileChecker.exists(tempList.get(i).getPath())) {
                            // Documents are not compressed; a file that fails the size check is
                            // only rejected with a message.
                            if (AppUtils.isFileUnder2Mb(tempList.get(i).getPath())) {
                                attachmentPaths.add(tempList.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            // Removes any query and fragment from the shown name:
                            // "/x/doc.pdf?v=2#p" becomes "doc.pdf".
                            dialogUtility.showMessage(tempList.get(i).getPath().substring(tempList.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                }
                break;
            case 768:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<AudioFile> tempList = data.getParcelableArrayListExtra("ResultPickAudio");
                    for (int i = 0; i < tempList.size(); i++) {
                        if (common.file.util.FileChecker.exists(tempList.get(i).getPath())) {
                            // Audio follows the same rule as documents: attached as is or
                            // rejected, with no compression.
                            if (AppUtils.isFileUnder2Mb(tempList.get(i).getPath())) {
                                attachmentPaths.add(tempList.get(i).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            dialogUtility.showMessage(tempList.get(i).getPath().substring(tempList.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        }
                    }
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    /**
     * Sets up the rich editor and its toolbar, reads the homework from the intent, then fills the
     * editor and spinners. Reading the extras has to happen before setupEditor, because
     * setupEditor reads homeworkText and the attachment fields. The spinner listeners are attached
     * before any adapter is set, so the programmatic selections made later flow through
     * onItemSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_edit_homework);
        editor = (RichEditor) findViewById(R.id.editor);
        // Hides the plain description field; the rich editor takes its place.
        findViewById(R.id.editTextDescription).setVisibility(View.GONE);
        editor.setEditorHeight(200);
        editor.setEditorFontSize(22);
        editor.setPadding(10, 10, 10, 10);
        editor.setPlaceholder("Insert text here...");
        editor.setVerticalScrollBarEnabled(true);

        // Each toolbar action id gets its own listener object, built with this activity so it can
        // reach the editor.
        editor.setOnTextChangeListener(new HomeworkEditorListener(this));
        findViewById(R.id.action_undo).setOnClickListener(new HomeworkRefreshClickListener(this));
        findViewById(R.id.action_redo).setOnClickListener(new HomeworkClickListener2(this));
        findViewById(R.id.action_bold).setOnClickListener(new EditHomeworkClickListener7(this));
        findViewById(R.id.action_italic).setOnClickListener(new EditHomeworkSaveListener(this));
        findViewById(R.id.action_subscript).setOnClickListener(new EditHomeworkPublishListener(this));
        findViewById(R.id.action_superscript).setOnClickListener(new EditHomeworkPublishListener2(this));
        findViewById(R.id.action_strikethrough).setOnClickListener(new EditHomeworkSaveClickListener(this));
        findViewById(R.id.action_underline).setOnClickListener(new EditHomeworkCancelClickListener(this));
        findViewById(R.id.action_heading1).setOnClickListener(new EditHomeworkHeadingOneClickListener(this));
        findViewById(R.id.action_heading2).setOnClickListener(new EditHomeworkHeadingTwoClickListener(this));
        findViewById(R.id.action_heading3).setOnClickListener(new EditHomeworkHeadingThreeClickListener(this));
        findViewById(R.id.action_heading4).setOnClickListener(new EditHomeworkHeadingFourListener(this));
        findViewById(R.id.action_heading5).setOnClickListener(new EditHomeworkHeadingFiveListener(this));
        findViewById(R.id.action_heading6).setOnClickListener(new EditHomeworkHeadingSixListener(this));
        findViewById(R.id.action_txt_color).setOnClickListener(new EditHomeworkTextColorToggleListener(this));
        findViewById(R.id.action_bg_color).setOnClickListener(new EditHomeworkBackgroundToggleListener(this));
        findViewById(R.id.action_indent).setOnClickListener(new EditHomeworkSaveClickListener2(this));
        findViewById(R.id.action_outdent).setOnClickListener(new EditHomeworkClickListener(this));
        findViewById(R.id.action_align_left).setOnClickListener(new EditHomeworkClickListener2(this));
        findViewById(R.id.action_align_center).setOnClickListener(new EditHomeworkClickListener3(this));
        findViewById(R.id.action_align_right).setOnClickListener(new EditHomeworkClickListener4(this));
        findViewById(R.id.action_blockquote).setOnClickListener(new EditHomeworkRefreshListener(this));
        findViewById(R.id.action_insert_bullets).setOnClickListener(new EditHomeworkClickListener5(this));
        findViewById(R.id.action_insert_numbers).setOnClickListener(new EditHomeworkClickListener6(this));
        findViewById(R.id.action_insert_image).setOnClickListener(new InsertImageClickListener(this));
        findViewById(R.id.action_insert_link).setOnClickListener(new EditHomeworkLinkClickListener(this));
        findViewById(R.id.action_insert_checkbox).setOnClickListener(new EditHomeworkEditorBClickListener(this));

        // A failure while colouring the toolbar is printed and does not stop screen setup.
        try {
            Toolbar topToolbar = (Toolbar) findViewById(R.id.layoutActionbar);
            applyToolbarColor(topToolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intentExtras = getIntent().getExtras();
        primaryButton.setBackgroundColor(primaryColorValue);
        applyButtonBackground(submitProgressButton);
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        selectedFilePath = initialPath;
        homeworkId = intentExtras.getString("HomeworkId");
        homeworkText = intentExtras.getString("Homework");
        subjectName = intentExtras.getString("SubjectName");
        stageName = intentExtras.getString("StageName");
        className = intentExtras.getString("ClassName");
        sectionName = intentExtras.getString("SectionName");
        subjectId = intentExtras.getString("SubjectId");
        stageClassId = intentExtras.getString("StageClassId");
        classDivisionId = intentExtras.getString("ClassDivisionId");
        boardStageId = intentExtras.getString("BoardStageId");
        attachmentPath = intentExtras.getString("AttachmentPath");
        attachmentUrl = intentExtras.getString("AttachmentUrl");
        attachmentType = intentExtras.getString("AttachmentType");
        attachmentNames = intentExtras.getStringArray("aName");
        attachmentTypes = intentExtras.getStringArray("aType");
        attachmentIds = intentExtras.getStringArray("aId");
        // Copies the id and name arrays into lists, which can then be searched with contains.
        attachmentIdList.addAll(Arrays.asList(attachmentIds));
        attachmentNameList.addAll(Arrays.asList(attachmentNames));
        filePathResolver = new ImageResizer(this);
        applyTypefaces();
        setupEditor();
        setupTextViews();
        // Registered here and removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                networkReceiver, new IntentFilter("networkChangeNew"));

        classSpinner.setOnItemSelectedListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        // Online, classes and the authorized persons list are fetched from the server. Offline,
        // the class list is read from the local database, where ClassesLoadTask stores it.
        boolean isOnline = networkStatus.isConnected();
        if (isOnline) {
            new ClassesLoadTask().execute();
            new AuthorizedPersonsTask().execute();
        } else {
            ClassDevision def = new ClassDevision();
            def.setClassId("0");
            def.setClassName(context.getString(R.string.select));
            classList = databaseHelper.getClassList();
            classList.add(0, def);
            classSpinner.setAdapter(new ClassSpinnerAdapter(classList));
            // The loop does not stop at the first match, so the last class whose id equals
            // stageClassId is selected. Example: [Select(0), A(11), B(12)] with stageClassId "12"
            // selects position 2, and that selection cascades to the division spinner.
            for (int i = 0; i < classList.size(); i++) {
                if (classList.get(i).getClassId().equalsIgnoreCase(stageClassId)) {
                    classSpinner.setSelection(i);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Drives the cascade by spinner id. Each selected view is a TextView from one of the adapters
     * below, with the display name as text and an id as tag. The placeholder at position 0 is
     * ignored in all three branches.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerClass: {
                if (classSpinner.getSelectedItemPosition() != 0) {
                    TextView textView = (TextView) view;
                    ClassDevision def = new ClassDevision();
                    selectedClassName = textView.getText().toString();
                    // The class tag is the class id and is used to look up that class's divisions
                    // in the database.
                    selectedClassTag = textView.getTag().toString();
                    def.setDivisionId("0");
                    def.setDivisionName(context.getString(R.string.select));
                    divisionList = databaseHelper.getDivisionList(textView.getTag().toString());
                    divisionList.add(0, def);
                    divisionSpinner.setAdapter(new DivisionSpinnerAdapter(divisionList));
                    // Preselection compares each entry's getDivisionId with classDivisionId, while
                    // the division view's tag, read in the next branch, holds getClassDivisionId.
                    for (int i = 0; i < divisionList.size(); i++) {
                        if (divisionList.get(i).getDivisionId().equalsIgnoreCase(classDivisionId)) {
                            divisionSpinner.setSelection(i);
                        }
                    }
                }
                break;
            }
            case R.id.spinnerSection: {
                if (divisionSpinner.getSelectedItemPosition() != 0) {
                    // The view can be null, so the ids from the intent stay in force until a real
                    // view is delivered.
                    if (view != null) {
                        TextView textView = (TextView) view;
                        classDivisionId = textView.getTag().toString();
                        selectedSectionName = textView.getText().toString();
                    }
                    // Subjects come from the server when online, or from the database rows stored
                    // under this classDivisionId when offline.
                    boolean isOnline = networkStatus.isConnected();
                    if (isOnline) {
                        new SubjectsLoadTask().execute();
                    } else {
                        SubjectM def = new SubjectM();
                        def.setSubjectId("0");
                        def.setSubjectName(context.getString(R.string.select));
                        subjects = databaseHelper.getSubjectList(classDivisionId);
                        subjects.add(0, def);
                        subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));
                        for (int i = 0; i < subjects.size(); i++) {
                            if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) {
                                subjectSpinner.setSelection(i);
                            }
                        }
                    }
                }
                break;
            }
            case R.id.spinnerSubject: {
                if (subjectSpinner.getSelectedItemPosition() != 0) {
                    if (view != null) {
                        TextView textView = (TextView) view;
                        // The tag is the subject id set by SubjectSpinnerAdapter.
                        subjectId = textView.getTag().toString();
                        selectedSubjectName = textView.getText().toString();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Marks the screen visible for the background tasks and shows the offline label if
     * connectivity is missing at this moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        boolean isOnline = networkStatus.isConnected();
        if (isOnline) {
            offlineLabel.setVisibility(View.GONE);
        } else {
            offlineLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Builds the attachment chooser with camera, gallery, document, record-audio and pick-audio
     * options plus cancel. Each listener gets the dialog so it can dismiss it.
     */
    void showAttachmentDialog() {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);

        TextView labelTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        ImageView labelCamera = (ImageView) dialog.findViewById(R.id.textViewCamera);
        ImageView labelGallery = (ImageView) dialog.findViewById(R.id.textViewGallery);
        ImageView labelFile = (ImageView) dialog.findViewById(R.id.textViewFile);
        TextView labelCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        LinearLayout audioLayout = (LinearLayout) dialog.findViewById(R.id.audio_layout);
        ImageView btnAudio = (ImageView) dialog.findViewById(R.id.lbl_record_audio);
        ImageView btnSelectAudio = (ImageView) dialog.findViewById(R.id.lbl_select_audio);
        audioLayout.setVisibility(View.VISIBLE);
        labelTitle.setTypeface(fontUtility.getBoldTypeface());
        labelCancel.setTypeface(fontUtility.getBoldTypeface());
        labelTitle.setTextColor(primaryColorValue);


        btnAudio.setOnClickListener(new AttachmentDialogClickListener(this, dialog));
        btnSelectAudio.setOnClickListener(new EditHomeworkAudioClickListener(this, dialog));
        labelCamera.setOnClickListener(new EditHomeworkCameraClickListener(this, dialog));
        labelGallery.setOnClickListener(new AttachmentPickListener(this, dialog));
        labelFile.setOnClickListener(new AttachFileClickListener(this, dialog));
        labelCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Shows the save icon, hides the keyboard and captures the editor HTML (an empty string if
     * getHtml throws), then validates. Online, the form is replaced by the animated submit button
     * and UpdateHomeworkTask uploads. Offline, an "Update" record is written to the database and
     * the screen closes at once. The offline record carries selectedFilePath, not the
     * attachmentPaths list.
     */
    void saveHomework() {
        saveProgressIcon.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                submitButton.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        try {
            homeworkHtml = editor.getHtml();
        } catch (Exception e) {
            e.printStackTrace();
            homeworkHtml = "";
        }
        boolean isOnline = networkStatus.isConnected();
        if (isOnline) {
            String validation = validateInputs();
            // validateInputs returns the literal "true" on success and a user message otherwise.
            if (validation.equalsIgnoreCase("true")) {
                contentLayout.setVisibility(View.GONE);
                submitProgressButton.setVisibility(View.VISIBLE);
                submitProgressButton.startAnimation();
                new UpdateHomeworkTask().execute();
            } else {
                saveProgressIcon.setVisibility(View.GONE);
                dialogUtility.showMessage(validation);
            }
        } else {
            saveProgressIcon.setVisibility(View.GONE);
            String validation = validateInputs();
            if (validation.equalsIgnoreCase("true")) {
                // Stores the edit with board and teacher ids from preferences, the chosen ids and
                // display names, and the action "Update".
                databaseHelper.saveOfflineHomework(preferenceUtility.getBoardId(), classDivisionId, subjectId, preferenceUtility.getTeacherId(), homeworkHtml, selectedFilePath, homeworkId, "" + notifyFlag, "Update", selectedSubjectName, selectedClassName, selectedSectionName, "" + stageName, "" + selectedClassTag);
                AppLogger.logDebug("save offline", "Offline");
                dialogUtility.showMessage(getString(R.string.updatesuccessfully));
                this.finish();
            } else {
                saveProgressIcon.setVisibility(View.GONE);
                dialogUtility.showMessage(validation);
            }
        }
    }

    void closeActivity() {
        this.finish();
    }

    /**
     * Checks in order: class, division, subject, description. The first failure is returned.
     * Example: a class is chosen but the division is still on the placeholder, which returns
     * "Please Select Division". A division or subject id that is still "" also fails, even at a
     * non-zero position. An empty HTML string passes; only null fails.
     */
    public String validateInputs() {
        if (classSpinner.getSelectedItemPosition() == 0) {
            return "Please Select Class";
        } else if (divisionSpinner.getSelectedItemPosition() == 0 || classDivisionId.equalsIgnoreCase("")) {
            return "Please Select Division";
        } else if (subjectSpinner.getSelectedItemPosition() == 0 || subjectId.equalsIgnoreCase("")) {
            return "Please Select Subject";
        } else if (editor.getHtml() == null) {
            return "Please Enter Description";
        }
        return "true";
    }

    public void onCancelled() {

    }

    /**
     * Fetches the names of persons authorized for the "Homework" module and shows them as a
     * numbered list. Unlike the other tasks, it updates views without checking isVisible.
     */
    class AuthorizedPersonsTask extends AsyncTask<String, String, String> {
        final EditHomeworkActivity activity = EditHomeworkActivity.this;
        ArrayList<String> personNames = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            // Each service call logs an "Edit_Homework_Screen" analytics event with the screen
            // name and the full service URL.
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("screenId", EditHomeworkActivity.class.getSimpleName());
            analyticsBundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            firebaseAnalytics.logEvent("Edit_Homework_Screen", analyticsBundle);
            return apiUtility.callService(
                    TeacherAppConfig.authPersonUrl,
                    String.format(TeacherAppConfig.authPersonParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getTeacherId(),
                            "Homework",
                            apiUtility.md5(preferenceUtility.getGuid())
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            personNames.clear();
        }

        @Override
        protected void onPostExecute(String jsonNotice) {
            try {
                // An empty response leaves the label and list in their layout state.
                if (!jsonNotice.equalsIgnoreCase("")) {
                    JSONObject object = new JSONObject(jsonNotice);
                    boolean success = object.getBoolean("Success");
                    if (success) {
                        Gson personGSon = new Gson();
                        Type type = new EditHomeworkGroupTypeToken(this).getType();
                        ArrayList<String> respList = (ArrayList<String>) personGSon.fromJson(object.getString("Resultdata"), type);
                        for (int i = 0; i < respList.size(); i++) {
                            // Entries are numbered from 1, and "- " is tightened to "-", so "A -
                            // B" at index 0 becomes "1. A -B".
                            personNames.add((i + 1) + ". " + respList.get(i).replace("- ", "-"));
                        }
                        if (personNames.size() > 0) {
                            authPersonsLabel.setVisibility(View.VISIBLE);
                            authPersonsList.setVisibility(View.VISIBLE);
                            authPersonsList.setAdapter(new ArrayAdapter<>(context, R.layout.listitem_auth_person, personNames));
                            // Sets the list height from its children so the whole list shows
                            // inside the surrounding layout.
                            ListViewHeightHelper.setListViewHeightBasedOnChildren(authPersonsList);
                        } else {
                            authPersonsLabel.setVisibility(View.GONE);
                            authPersonsList.setVisibility(View.GONE);
                        }
                    } else {
                        authPersonsLabel.setVisibility(View.GONE);
                        authPersonsList.setVisibility(View.GONE);
                        // A "Logout" message posts the logout runnable with zero delay, so it runs
                        // after this callback returns.
                        if (object.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new EditHomeworkLogoutRunnable(this), 0);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the chosen image's original path, then hands the image to a runnable that runs on
     * the UI thread.
     */
    @Override
    public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage image) {
        try {
            AppLogger.logDebug(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
            selectedFilePath = image.getFilePathOriginal();
            runOnUiThread(new EditHomeworkRefreshRunnable(this, image));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the image at path and accepts it if its size in whole megabytes, found by integer
     * division, is below 2. Example: 2,500,000 bytes gives 2441 KB and 2 MB, so it is rejected;
     * 2,097,151 bytes gives 2047 KB and 1 MB, so it is accepted. An accepted image replaces every
     * current attachment path; a rejected one clears both selectedFilePath and the grid.
     */
    public void handleSelectedFile(String path) {
        try {
            String selectedPath = filePathResolver.resizeImage(path);
            File file = new File(selectedPath);
            long kb = file.length() / 1024;
            long mb = kb / 1024;
            AppLogger.logDebug("Assi", " mb " + mb + " kb " + kb);
            if (mb < 2) {
                selectedFilePath = selectedPath;
                attachmentPaths.clear();
                attachmentPaths.add(selectedFilePath);
                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }
            } else {
                dialogUtility.showMessage("Please select Max 2 MB Size of File");
                selectedFilePath = "";
                attachmentPaths.clear();
                attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recorder errors are shown through a runnable on the UI thread.
     */
    @Override
    public void onError(String reason) {
        runOnUiThread(new EditHomeworkToastRunnable(this, reason));
    }


    /**
     * Receives a finished recording, appends it to the attachments and closes the record dialog.
     */
    @Override
    public void onFilePicked(final String fileName, final String filePath) {
        AppLogger.logError("PATH", filePath);
        attachmentPaths.add(filePath);
        if (attachmentPaths.size() > 0) {
            attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
        }
        if (recordAudioDialog.isShowing()) {
            recordAudioDialog.dismiss();
        }
    }

    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages error) {

    }

    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo chooserEventInfo) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos error) {

    }

    @Override
    public void onFileChosen(String chooserMessage) {

    }

    /**
     * Uploads the edited homework as a multipart request and handles the reply on the UI thread.
     */
    class UpdateHomeworkTask extends AsyncTask<String, String, String> {
        final EditHomeworkActivity activity = EditHomeworkActivity.this;
        @Override
        protected String doInBackground(String... params) {
            try {
                // Encoding is done in place, so after this runs homeworkHtml holds the URL-encoded
                // text that both the format string and the field list send.
                homeworkHtml = URLEncoder.encode(homeworkHtml, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Field names and values are kept in two parallel lists; entry i of one pairs with
            // entry i of the other.
            ArrayList<String> nameValuePairs = new ArrayList<>();
            ArrayList<String> contentValuePairs = new ArrayList<>();
            nameValuePairs.add("BoardId");
            contentValuePairs.add(preferenceUtility.getBoardId());
            nameValuePairs.add("HomeworkId");
            contentValuePairs.add(homeworkId);
            nameValuePairs.add("ClassDivisionId");
            contentValuePairs.add(classDivisionId);
            nameValuePairs.add("SubjectId");
            contentValuePairs.add(subjectId);
            nameValuePairs.add("TeacherId");
            contentValuePairs.add(preferenceUtility.getTeacherId());
            nameValuePairs.add("Homework");
            contentValuePairs.add(homeworkHtml);
            nameValuePairs.add("IsImagePDFDelete");
            // Sends the kept ids as one comma-separated string, for example ["4","9"] becomes
            // "4,9".
            contentValuePairs.add(TextUtils.join(",", attachmentIdsKept));
            nameValuePairs.add("GUId");
            contentValuePairs.add(apiUtility.md5(preferenceUtility.getGuid()));
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("screenId", EditHomeworkActivity.class.getSimpleName());
            analyticsBundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.updateHomeworkUrl);
            firebaseAnalytics.logEvent("Edit_Homework_Screen", analyticsBundle);
            String[] files = new String[0];
            ArrayList<String> tempList = new ArrayList<>();
            // Iterates a copy because entries are removed from attachmentPaths itself during the
            // loop.
            tempList.addAll(attachmentPaths);

            // Files whose names are already among the homework's attachments are not uploaded again
            for (int i = 0; i < tempList.size(); i++) {
                // Matches on the text after the last '/'. With attachmentNameList ["a.pdf"] and
                // paths ["/g/a.pdf", "/d/new.png"], only "/d/new.png" is left to upload. The
                // removal stays in attachmentPaths after the task ends.
                if (attachmentNameList.contains(tempList.get(i).substring((tempList.get(i).lastIndexOf('/') + 1)))) {
                    attachmentPaths.remove(tempList.get(i));
                }
            }
            if (attachmentPaths.size() != 0) {
                files = attachmentPaths.toArray(new String[attachmentPaths.size()]);
            }
            // Both calls send the same fields; the only difference is whether the file array is
            // empty.
            if (files.length == 0) {
                return apiUtility.callMultipartService(
                        TeacherAppConfig.updateHomeworkUrl,
                        String.format(TeacherAppConfig.updateHomeworkParams,
                                preferenceUtility.getBoardId(),
                                homeworkId,
                                classDivisionId,
                                subjectId,
                                preferenceUtility.getTeacherId(),
                                homeworkHtml,
                                TextUtils.join(",", attachmentIdsKept),
                                apiUtility.md5(preferenceUtility.getGuid())),
                        new String[0],
                        nameValuePairs,
                        contentValuePairs);
            } else {
                return apiUtility.callMultipartService(
                        TeacherAppConfig.updateHomeworkUrl,
                        String.format(TeacherAppConfig.updateHomeworkParams,
                                preferenceUtility.getBoardId(),
                                homeworkId,
                                classDivisionId,
                                subjectId,
                                preferenceUtility.getTeacherId(),
                                homeworkHtml,
                                TextUtils.join(",", attachmentIdsKept),
                                apiUtility.md5(preferenceUtility.getGuid())),
                        files,
                        nameValuePairs,
                        contentValuePairs);
            }
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown only while the screen is visible.
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String jsonNotice) {
            super.onPostExecute(jsonNotice);
            // While the screen is not visible the reply is dropped, and the progress views keep
            // their current state.
            if (isVisible) {
                try {
                    saveProgressIcon.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(jsonNotice);
                    boolean success = object.getBoolean("Success");
                    if (success) {
                        dialogUtility.showMessage("" + object.getString("Message"));
                        submitProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        // On success, shows the server message and the done animation, then runs
                        // the finishing runnable after 1000 ms.
                        new Handler().postDelayed(new FinishEditHomeworkRunnable(this), 1000);
                    } else {
                        // On failure, restores the form and hides the submit button so the user
                        // can try again.
                        contentLayout.setVisibility(View.VISIBLE);
                        submitProgressButton.revertAnimation();
                        submitProgressButton.setVisibility(View.GONE);
                        if (object.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new EditHomeworkLogoutRunnable2(this), 0);
                        } else if (!object.getString("Message").equals("Access Denied") && !object.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + object.getString("Message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads subjects for classDivisionId, stores them locally and refills the subject spinner from
     * the database.
     */
    class SubjectsLoadTask extends AsyncTask<String, String, String> {
        final EditHomeworkActivity activity = EditHomeworkActivity.this;
        @Override
        protected String doInBackground(String... params) {
            // Teacher type "1" queries by class-division; any other type uses the division
            // service. Both are sent the same four parameters.
            if (preferenceUtility.getTeacherType().equals("1")) {
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("screenId", EditHomeworkActivity.class.getSimpleName());
                analyticsBundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.subjectsFromClassDivisionUrl);
                firebaseAnalytics.logEvent("Edit_Homework_Screen", analyticsBundle);
                return apiUtility.callService(
                        TeacherAppConfig.subjectsFromClassDivisionUrl,
                        String.format(TeacherAppConfig.subjectsFromClassDivisionParams,
                                preferenceUtility.getBoardId(),
                                preferenceUtility.getTeacherId(),
                                classDivisionId,
                                apiUtility.md5(preferenceUtility.getGuid())
                        ));
            } else {
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("screenId", EditHomeworkActivity.class.getSimpleName());
                analyticsBundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.subjectsFromDivisionUrl);
                firebaseAnalytics.logEvent("Edit_Homework_Screen", analyticsBundle);
                return apiUtility.callService(
                        TeacherAppConfig.subjectsFromDivisionUrl,
                        String.format(TeacherAppConfig.subjectsFromDivisionParams,
                                preferenceUtility.getBoardId(),
                                preferenceUtility.getTeacherId(),
                                classDivisionId,
                                apiUtility.md5(preferenceUtility.getGuid())
                        ));
            }
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String jsonNotice) {
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(jsonNotice);
                    boolean success = object.getBoolean("Success");
                    if (success) {
                        Gson divisionGSon = new Gson();
                        Type type = new EditHomeworkSubjectListTypeToken(this).getType();
                        // Parses the "Result" array into SubjectM objects with a Gson type token.
                        subjects = (ArrayList<SubjectM>) divisionGSon.fromJson(object.getString("Result"), type);
                        if (object.getString("Success").equalsIgnoreCase("true")) {
                            databaseHelper.insertSubjectList(subjects, classDivisionId);
                        }
                        SubjectM def = new SubjectM();
                        def.setSubjectId("0");
                        def.setSubjectName(context.getString(R.string.select));
                        // The spinner is filled from the database rather than from the parsed
                        // reply, so it matches what the offline path would show for this
                        // classDivisionId.
                        subjects = databaseHelper.getSubjectList(classDivisionId);
                        subjects.add(0, def);
                        subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));
                        // As with classes, the last subject whose id equals subjectId is selected.
                        for (int i = 0; i < subjects.size(); i++) {
                            if (subjects.get(i).getSubjectId().equalsIgnoreCase(subjectId)) {
                                subjectSpinner.setSelection(i);
                            }
                        }
                    } else if (object.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new EditHomeworkLogoutTask2(this), 0);
                    } else if (!object.getString("Message").equals("Access Denied") && !object.getString("Message").trim().equals("Not Found")) {
                        dialogUtility.showMessage("" + object.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows subject names with the subject id as each view's tag. getItem returns the position,
     * not the subject, so callers read the name and id from the view's text and tag. A new view is
     * inflated on every call and convertView is not reused.
     */
    public class SubjectSpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflator = null;
        ArrayList<SubjectM> subjectList = new ArrayList<>();

        public SubjectSpinnerAdapter(ArrayList<SubjectM> inputIds) {
            mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            subjectList = inputIds;
        }

        @Override
        public int getCount() {
            return subjectList.size();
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
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            convertView = mInflator.inflate(R.layout.listitem_dropdown, null);
            TextView text1 = (TextView) convertView.findViewById(R.id.tv_spinner);
            text1.setText(subjectList.get(position).getSubjectName());
            text1.setTag(subjectList.get(position).getSubjectId());
            text1.setTypeface(fontUtility.getRegularTypeface());
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = mInflator.inflate(R.layout.item_spin, null);
            TextView text1 = (TextView) convertView.findViewById(R.id.tv_spinner);
            text1.setText(subjectList.get(position).getSubjectName());
            text1.setTag(subjectList.get(position).getSubjectId());
            text1.setTypeface(fontUtility.getRegularTypeface());
            return convertView;
        }
    }

    /**
     * Division adapter whose view tag is the class-division id; onItemSelected copies it into
     * classDivisionId.
     */
    public class DivisionSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> divisionList;

        public DivisionSpinnerAdapter(ArrayList<ClassDevision> inputList) {
            divisionList = inputList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return divisionList.size();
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
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text1 = (TextView) convertView.findViewById(R.id.tv_spinner);
            text1.setText(divisionList.get(position).getDivisionName());
            text1.setTag(divisionList.get(position).getClassDivisionId());
            text1.setTypeface(fontUtility.getRegularTypeface());
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_spin, null);
            TextView text1 = (TextView) convertView.findViewById(R.id.tv_spinner);
            text1.setText(divisionList.get(position).getDivisionName());
            text1.setTag(divisionList.get(position).getClassDivisionId());
            text1.setTypeface(fontUtility.getRegularTypeface());
            return convertView;
        }
    }

    /**
     * Class adapter whose view tag is the class id; onItemSelected uses it to query divisions.
     */
    public class ClassSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> classList;

        public ClassSpinnerAdapter(ArrayList<ClassDevision> inputList) {
            classList = inputList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classList.size();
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
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text1 = (TextView) convertView.findViewById(R.id.tv_spinner);
            text1.setText(classList.get(position).getClassName());
            text1.setTag(classList.get(position).getClassId());
            text1.setTypeface(fontUtility.getRegularTypeface());
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_spin, null);
            TextView text1 = (TextView) convertView.findViewById(R.id.tv_spinner);
            text1.setText(classList.get(position).getClassName());
            text1.setTag(classList.get(position).getClassId());
            text1.setTypeface(fontUtility.getRegularTypeface());
            return convertView;
        }

    }

    /**
     * Applies the shared text colour to the four form labels and the authorized persons label.
     */
    public void setupTextViews() {
        applyTextColor(labelOne);
        applyTextColor(labelTwo);
        applyTextColor(labelThree);
        applyTextColor(labelFour);
        applyTextColor(authPersonsLabel);
    }

    /**
     * Loads the teacher's classes by board, teacher id and teacher type, caches them in the
     * database, and refills the class spinner from the cache.
     */
    class ClassesLoadTask extends AsyncTask<String, String, String> {
        final EditHomeworkActivity activity = EditHomeworkActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("screenId", EditHomeworkActivity.class.getSimpleName());
            analyticsBundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentClassesUrl);
            firebaseAnalytics.logEvent("Edit_Homework_Screen", analyticsBundle);
            return apiUtility.callService(
                    TeacherAppConfig.studentClassesUrl,
                    String.format(
                            TeacherAppConfig.studentClassesParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getTeacherId(),
                            preferenceUtility.getTeacherType(),
                            apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String jsonNotice) {
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(jsonNotice);
                    boolean success = object.getBoolean("Success");
                    if (success) {
                        // The list is cleared, then replaced with a new list parsed from "Result".
                        classDevisions.clear();
                        Gson noticeGSon = new Gson();
                        Type type = new EditHomeworkClassListTypeToken(this).getType();
                        classDevisions = (ArrayList<ClassDevision>) noticeGSon.fromJson(object.getString("Result"), type);
                        if (object.getString("Success").equalsIgnoreCase("true")) {
                            databaseHelper.insertClassList(classDevisions);
                        }
                        ClassDevision def = new ClassDevision();
                        def.setClassId("0");
                        def.setClassName(context.getString(R.string.select));
                        // Reads the classes back from the database and adds the placeholder at
                        // index 0, as the offline path in onCreate does.
                        classList = databaseHelper.getClassList();
                        classList.add(0, def);
                        classSpinner.setAdapter(new ClassSpinnerAdapter(classList));
                        // Selecting the class whose id equals stageClassId triggers
                        // onItemSelected, which loads that class's divisions.
                        for (int i = 0; i < classList.size(); i++) {
                            if (classList.get(i).getClassId().equalsIgnoreCase(stageClassId)) {
                                classSpinner.setSelection(i);
                            }
                        }
                    } else if (object.getString("Message").equals("Logout")) {
                        // "Logout" posts the logout runnable; "Access Denied" and "Not Found" are
                        // not shown, and any other message is.
                        new Handler().postDelayed(new EditHomeworkLogoutTask(this), 0);
                    } else if (!object.getString("Message").equals("Access Denied") && !object.getString("Message").trim().equals("Not Found")) {
                        dialogUtility.showMessage("" + object.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
