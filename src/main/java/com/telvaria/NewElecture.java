package com.telvaria;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import common.file.util.FileChecker;

import com.adroitandroid.chipcloud.ChipCloud;
import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.dorlera.schoolmanagement.teacher.BaseActivity;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;
import net.gotev.uploadservice.UploadRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NewElecture extends BaseActivity {
    /**
     * Each background task logs one event named after this screen, with the web service it calls
     * as a parameter.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled by GetELectureNo and copied into electureId; the upload button refuses to submit
     * while that label is empty.
     */
    private String mElectureNo = "";

    /**
     * Number of background tasks started but not yet finished. Each task's onPreExecute adds one
     * and onPostExecute removes one, and both run on the main thread. The indicator is hidden only
     * when the count returns to zero: with three fetches started and two finished, the count is 1
     * and the screen stays blocked.
     */
    private int workingService = 0;
    /**
     * Total number of files in the current upload batch, set by uploadAttachments; every file's
     * completion callback compares its shared counter against this value to decide when the whole
     * batch is done.
     */
    private int uploadingItems = 0;
    // UploadService keeps a delegate by weak reference only: the screen holds its delegates.
    private final ArrayList<UploadStatusDelegate> uploadDelegates = new ArrayList<>();

    ImageView imageViewBack;
    TextView textViewTitle;
    ImageView imgProgressBar;
    ProgressBar progressBar;

    /**
     * Scrolled to the bottom after attachments are added, so the refreshed attachment grids come
     * into view.
     */
    NestedScrollView scrollView;

    /**
     * widgets
     */
    TextView electureId;
    EditText electureName, electureDescription;
    /**
     * rbInternal selects the searchable list of school teachers and rbExternal selects free-text
     * names with a salutation; the request sends "1" for internal and "0" otherwise.
     */
    RadioGroup radioGroupSource;
    RadioButton rbInternal, rbExternal;
    /**
     * These flags gate the attachment pickers and are sent to the server as "1"/"0"; submission
     * needs at least one of them checked.
     */
    CheckBox cbVideo, cbNotes;

    /**
     * Decides whether the chip cloud lists stages or class sections; switching modes clears the
     * chip selection and checks both gender boxes again.
     */
    RadioButton rbStage, rbClass;
    /**
     * Sent as "1"/"0" gender flags in the add request.
     */
    CheckBox cbFemale, cbMale;

    //internal teacher
    TextView teacherOneLable, teacherTwoLable;
    /**
     * Autocomplete teacher fields. Picking a suggestion maps the displayed name back to an id in
     * eLectureTeachers; text typed without picking a suggestion leaves the stored id unchanged.
     */
    AutoCompleteTextView teacherOne, teacherTwo;
    /**
     * Replaced by a new list from Gson each time the teacher fetch succeeds, so it always reflects
     * the most recent reply.
     */
    ArrayList<ELectureTeacher> eLectureTeachers = new ArrayList<>();
    /**
     * In stage mode chip position i stands for eLectureStages.get(i), because the chips are added
     * in list order.
     */
    ArrayList<ELectureStage> eLectureStages = new ArrayList<>();
    /**
     * In class mode chips are added class by class and section by section, so a chip position
     * counts across the flattened sections. With class A holding 2 sections and class B holding 3,
     * chip 3 is B's second section.
     */
    ArrayList<ELectureStageClassSection> eLectureStageClassSections = new ArrayList<>();
    /**
     * Backs the subject spinner one to one: spinner position p is eLectureSubjects.get(p), because
     * this spinner has no placeholder row.
     */
    ArrayList<ELectureSubject> eLectureSubjects = new ArrayList<>();
    /**
     * The chapter and topic spinners start with a "Select" row, so spinner position p corresponds
     * to index p - 1 in these lists.
     */
    ArrayList<ELectureChapter> eLectureChapters = new ArrayList<>();
    ArrayList<ELectureTopics> eLectureTopics = new ArrayList<>();

    /**
     * Positions of the selected chips, stored as decimal strings. The chip listener adds and
     * removes them, and switching modes clears them because a position means a stage in one mode
     * and a section in the other.
     */
    ArrayList<String> selectedChipIndex = new ArrayList<>();
    ChipCloud chipCloud;

    //external teacher
    TextView manualTeacherOneLable, manualTeacherTwoLable;
    /**
     * Salutations are read only at submit, and only while selectedTeacher1Id is empty.
     */
    Spinner spnrSalutationOne, spnrSalutationTwo;
    EditText manualTeacherOne, manualTeacherTwo;

    LinearLayout llExternalTeacherOne, llExternalTeacherTwo;

    /**
     * Labels are coloured primary when their inputs are usable and dark grey when not, by
     * setSubjectSpinnersEnabled and setManualSubjectEnabled.
     */
    TextView spinnerSubjectLable, spinnerChapterLable, spinnerTopicLable;
    Spinner spinnerSubject, spinnerChapter, spinnerTopic;
    TextView manualSubjectLable;
    /**
     * Free-text subject; the request sends it only when no subject id has been chosen from the
     * spinner.
     */
    EditText manualSubject;

    Button btnAttachment, btnUpload;
    /**
     * Tapping an item in either grid removes that attachment, through listeners installed when the
     * attachment dialog opens.
     */
    GridView gridViewAVideottachment, gridViewDocumentAttachment;

    /**
     * An empty string means nothing is chosen. The spinner listeners set these ids,
     * setSubjectSpinnersEnabled(false) resets all three, and the add request sends them as they
     * stand.
     */
    String selectedSubjectId = "", selectedChapterId = "", selectedTopicId = "";

    /**
     * Parallel lists: onActivityResult appends a path and its file details together, so index k in
     * both refers to the same file. The paths feed the grid adapters and the upload loops, while
     * the details supply size and duration.
     */
    ArrayList<String> documentAttachments = new ArrayList<>();
    ArrayList<NormalFile> documentAttachmentsDetails = new ArrayList<>();

    ArrayList<String> videoAttachments = new ArrayList<>();
    ArrayList<VideoFile> videoFileListDetails = new ArrayList<>();

    /**
     * Set by a pick in the autocomplete fields, or by GetELectureTeachers when the logged-in
     * teacher's name is found; enableExternalTeacherFields clears both.
     */
    String selectedTeacher1Id = "";
    String selectedTeacher2Id = "";

    /**
     * Comma-separated audience ids rebuilt from scratch by refreshSelectionState: board stage ids
     * in stage mode (for example "10,30") and ClassDivisionIds in class mode. Submission needs at
     * least one of the two to be non-empty.
     */
    String bordStageId = "";
    String bordStageClassId = "";
    /**
     * StageClassIds of the classes whose every section is selected; the set ignores duplicates.
     * GetELectureSubjects sends them, or "0" when the set is empty.
     */
    Set<String> selectedStageClassId;

    /**
     * Turns selectedChipIndex into audience ids for the current mode, then applies the
     * subject-input rules. It must run after every chip toggle or mode switch, because the submit
     * check and the subject fetch read only the fields it writes.
     */
    private void refreshSelectionState() {
        // Everything is cleared first so that deselected chips drop out of the ids and a stale
        // mode leaves nothing behind.
        bordStageId = "";
        bordStageClassId = "";
        selectedStageClassId = new HashSet<>();
        int selectedClassSections = 0;
        if (rbStage.isChecked()) {
            // Joins in stage-list order, not in click order. With BoardStageIds 10, 20, 30 and
            // selected chips "2" then "0", the result is "10,30".
            for (int index = 0; index < eLectureStages.size(); index++) {
                if (selectedChipIndex.contains(String.valueOf(index))) {
                    if (bordStageId.isEmpty())
                        bordStageId = "" + eLectureStages.get(index).BoardStageId;
                    else
                        bordStageId += "," + eLectureStages.get(index).BoardStageId;
                }
            }
        } else if (rbClass.isChecked()) {
            // Flattens the section ids in the same order the chips were added, so chip position i
            // maps to selectedChips.get(i).
            ArrayList<String> selectedChips = new ArrayList<>();
            for (int index = 0; index < eLectureStageClassSections.size(); index++) {
                for (int index_ = 0; index_ < eLectureStageClassSections.get(index).Sections.size(); index_++) {
                    selectedChips.add(eLectureStageClassSections.get(index).Sections.get(index_).ClassDivisionId);
                }
            }
            // Builds a comma-separated list from the selected positions only, the same way as
            // stage mode.
            for (int index = 0; index < selectedChips.size(); index++) {
                if (selectedChipIndex.contains(String.valueOf(index))) {
                    if (bordStageClassId.isEmpty())
                        bordStageClassId = "" + selectedChips.get(index);
                    else
                        bordStageClassId += "," + selectedChips.get(index);
                }
            }

            // Counts the classes that are fully covered. A class with sections d1 and d2 counts
            // when bordStageClassId is "d1,d2,d5" (the split regex also trims spaces around
            // commas), and its StageClassId goes into the set; with only d1 selected it is
            // skipped.
            for (int index = 0; index < eLectureStageClassSections.size(); index++) {
                int totalClassSection = eLectureStageClassSections.get(index).Sections.size();
                int selectedClassSection = 0;
                for (int index_ = 0; index_ < eLectureStageClassSections.get(index).Sections.size(); index_++) {
                    if (Arrays.asList(bordStageClassId.split("\\s*,\\s*")).contains(eLectureStageClassSections.get(index).Sections.get(index_).ClassDivisionId)) {
                        selectedClassSection++;
                    }
                }
                if (totalClassSection == selectedClassSection) {
                    selectedClassSections++;
                    selectedStageClassId.add(eLectureStageClassSections.get(index).StageClassId);
                    Log.d("SECTION", "total selected full section is :" + selectedClassSections);
                }
            }
        }

        // Stage mode rules. No stage selected enables both the spinners and manual entry, and
        // subjects are fetched with stage "0". More than one stage leaves manual entry as the only
        // way to give a subject. Exactly one stage keeps the spinners for that stage, disables
        // manual entry and requests subjects for that stage.
        if (rbStage.isChecked()) {
            if (bordStageId.isEmpty()) {
                setSubjectSpinnersEnabled(true);
                setManualSubjectEnabled(true);
                new GetELectureSubjects().execute();
            } else if (bordStageId.contains(",")) {
                setSubjectSpinnersEnabled(false);
                setManualSubjectEnabled(true);
            } else {
                setSubjectSpinnersEnabled(true);
                setManualSubjectEnabled(false);
                new GetELectureSubjects().execute();
            }
        } else if (rbClass.isChecked()) {
            // Class mode uses whole classes in place of stages. No full class enables both inputs
            // and refetches subjects, exactly one full class keeps only the spinners and
            // refetches, and two or more leaves manual entry. Partly selected classes never count
            // here.
            if (selectedClassSections == 0) {
                setSubjectSpinnersEnabled(true);
                setManualSubjectEnabled(true);
                new GetELectureSubjects().execute();
            } else if (selectedClassSections == 1) {
                setSubjectSpinnersEnabled(true);
                setManualSubjectEnabled(false);
                new GetELectureSubjects().execute();
            } else {
                setSubjectSpinnersEnabled(false);
                setManualSubjectEnabled(true);
            }
        }
    }

    /**
     * Switches to free-text teacher entry: greys out and empties the autocomplete fields, then
     * enables the salutation spinners and name inputs.
     */
    private void enableExternalTeacherFields() {
        teacherOneLable.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
        teacherTwoLable.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));

        // Disabling alone would keep old text visible, so the fields are also emptied below.
        teacherOne.setEnabled(false);
        teacherTwo.setEnabled(false);

        teacherOne.setText("");
        teacherTwo.setText("");

        // the manual names are only sent while no internal teacher is selected
        selectedTeacher1Id = "";
        selectedTeacher2Id = "";

        manualTeacherOneLable.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        manualTeacherTwoLable.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        spnrSalutationOne.setEnabled(true);
        spnrSalutationOne.setClickable(true);
        spnrSalutationTwo.setEnabled(true);
        spnrSalutationTwo.setClickable(true);

        manualTeacherOne.setEnabled(true);
        manualTeacherTwo.setEnabled(true);
    }

    /**
     * Switches back to picking school teachers. It disables and empties the manual inputs and
     * refetches the list, whose reply may preselect the logged-in teacher in teacherOne.
     */
    private void enableInternalTeacherFields() {
        teacherOneLable.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        teacherTwoLable.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        teacherOne.setEnabled(true);
        teacherTwo.setEnabled(true);

        manualTeacherOneLable.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
        manualTeacherTwoLable.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));

        spnrSalutationOne.setEnabled(false);
        spnrSalutationOne.setClickable(false);
        spnrSalutationTwo.setEnabled(false);
        spnrSalutationTwo.setClickable(false);

        manualTeacherOne.setEnabled(false);
        manualTeacherTwo.setEnabled(false);

        // Cleared so that names typed in external mode cannot be submitted later; the request
        // falls back to the manual names whenever selectedTeacher1Id is empty.
        manualTeacherOne.setText("");
        manualTeacherTwo.setText("");

        new GetELectureTeachers().execute();
    }

    /**
     * Looks up every widget from activity_new_electure and sets the title and back button. It must
     * run after setContentView and before any listener or background task uses these fields.
     */
    private void bindViews() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        textViewTitle.setText("Add eLecture");
        textViewTitle.setTypeface(fontUtility.getTitleTypeface());

        imgProgressBar = (ImageView) findViewById(R.id.iv_progressbar);
        // Hidden at start; setLoadingIndicator shows it while work is in progress.
        imgProgressBar.setVisibility(View.GONE);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.pb_service);

        scrollView = (NestedScrollView) findViewById(R.id.nstd_scrl);

        /**
         * assign id
         */
        electureId = (TextView) findViewById(R.id.lbl_electure_id);
        electureName = (EditText) findViewById(R.id.et_electure_name);
        electureDescription = (EditText) findViewById(R.id.et_electure_description);
        radioGroupSource = (RadioGroup) findViewById(R.id.rg_source);
        rbInternal = (RadioButton) findViewById(R.id.rb_internal);
        rbExternal = (RadioButton) findViewById(R.id.rb_external);
        cbVideo = (CheckBox) findViewById(R.id.cb_video);
        cbNotes = (CheckBox) findViewById(R.id.cb_notes);

        rbStage = (RadioButton) findViewById(R.id.rb_stage);
        rbClass = (RadioButton) findViewById(R.id.rb_class);
        cbFemale = (CheckBox) findViewById(R.id.cb_feamale);
        cbMale = (CheckBox) findViewById(R.id.cb_male);

        teacherOneLable = (TextView) findViewById(R.id.ttl_electure_teacher_one);
        teacherTwoLable = (TextView) findViewById(R.id.ttl_electure_teacher_two);
        teacherOne = (AutoCompleteTextView) findViewById(R.id.et_electure_teacher_one);
        teacherTwo = (AutoCompleteTextView) findViewById(R.id.et_electure_teacher_two);

        // AutoCompleteTextView applies 1 for any threshold of 0 or less, so suggestions appear
        // once the first character is typed.
        teacherOne.setThreshold(0);
        teacherTwo.setThreshold(0);

        manualTeacherOneLable = (TextView) findViewById(R.id.ttl_electure_teacher_manual_one);
        manualTeacherTwoLable = (TextView) findViewById(R.id.ttl_electure_teacher_manual_two);
        spnrSalutationOne = (Spinner) findViewById(R.id.spnr_salutation_one);
        spnrSalutationTwo = (Spinner) findViewById(R.id.spnr_salutation_two);
        manualTeacherOne = (EditText) findViewById(R.id.et_electure_teacher_manual_one);
        manualTeacherTwo = (EditText) findViewById(R.id.et_electure_teacher_manual_two);

        llExternalTeacherOne = (LinearLayout) findViewById(R.id.ll_external_teacher_one);
        llExternalTeacherTwo = (LinearLayout) findViewById(R.id.ll_external_teacher_two);

        chipCloud = (ChipCloud) findViewById(R.id.chip_cloud);

        spinnerSubjectLable = (TextView) findViewById(R.id.ttl_electure_subject);
        spinnerChapterLable = (TextView) findViewById(R.id.ttl_electure_chapter);
        spinnerTopicLable = (TextView) findViewById(R.id.ttl_electure_topic);
        spinnerSubject = (Spinner) findViewById(R.id.spnr_subject);
        spinnerChapter = (Spinner) findViewById(R.id.spnr_chapters);
        spinnerTopic = (Spinner) findViewById(R.id.spnr_topics);
        manualSubjectLable = (TextView) findViewById(R.id.ttl_electure_subject_manual);
        manualSubject = (EditText) findViewById(R.id.et_electure_subject_manual);

        gridViewAVideottachment = (GridView) findViewById(R.id.gv_video_attachment);
        gridViewDocumentAttachment = (GridView) findViewById(R.id.gv_document_attachment);

        btnAttachment = (Button) findViewById(R.id.buttonAttachment);
        btnUpload = (Button) findViewById(R.id.btn_upload_electure);
    }

    /**
     * Shown once every file in the batch has reported completion; pressing OK dismisses it and
     * closes the screen.
     */
    private void showUploadSuccess() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Upload");
        alertDialog.setMessage("Electure successfully uploaded");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Handles the picker results. 512 is the video picker and 1024 the document picker, the same
     * codes the attachment dialog starts them with. Only RESULT_OK is handled, so a cancelled pick
     * leaves the lists unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                case 512:
                    // Every returned file is checked on its own: it must exist on storage and pass
                    // the size check, or a message is shown and it is skipped while the others are
                    // still added.
                    ArrayList<VideoFile> videoFileList = intent.getParcelableArrayListExtra("ResultPickVideo");
                    for (int index = 0; index < videoFileList.size(); index++) {
                        if (FileChecker.exists(videoFileList.get(index).getPath())) {
                            if (AppUtils.isVideoSizeValid(videoFileList.get(index).getPath())) {
                                videoAttachments.add(videoFileList.get(index).getPath());
                                videoFileListDetails.add(videoFileList.get(index));
                            } else {
                                dialogUtility.showMessage("File is more than 100 mb");
                            }
                        } else {
                            // The message shows only the file name: the text after the last '/',
                            // cut at the first '?' and then at the first '#'. For
                            // "/storage/x/clip.mp4?v=2#t" this gives "clip.mp4".
                            dialogUtility.showMessage(videoFileList.get(index).getPath()
                                    .substring(videoFileList.get(index).getPath()
                                            .lastIndexOf('/') + 1)
                                    .split("\\?")[0]
                                    .split("#")[0] + " File is not present in storage.");
                        }
                    }
                    // The adapter is rebuilt from the whole list, so files added across several
                    // picks all appear.
                    if (videoAttachments.size() > 0) {
                        gridViewAVideottachment.setAdapter(new AttachmentAdapter2(this, videoAttachments));
                        // Posted to the view's queue so the scroll runs after the grid has laid
                        // out its new items.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                    break;
                case 1024:
                    ArrayList<NormalFile> fileList = intent.getParcelableArrayListExtra("ResultPickFILE");
                    // Same checks and messages as the video branch, feeding the document lists and
                    // grid.
                    for (int index = 0; index < fileList.size(); index++) {
                        if (FileChecker.exists(fileList.get(index).getPath())) {
                            if (AppUtils.isDocumentSizeValid(fileList.get(index).getPath())) {
                                documentAttachmentsDetails.add(fileList.get(index));
                                documentAttachments.add(fileList.get(index).getPath());
                            } else {
                                dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            dialogUtility.showMessage(fileList.get(index).getPath()
                                    .substring(fileList.get(index).getPath()
                                            .lastIndexOf('/') + 1)
                                    .split("\\?")[0]
                                    .split("#")[0] + " File is not present in storage.");
                        }
                    }
                    if (documentAttachments.size() > 0) {
                        gridViewDocumentAttachment.setAdapter(new AttachmentAdapter2(this, documentAttachments));
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Order matters: the view is set and bound, the four lookups start, and internal mode is
     * applied before any listener exists. That way setChecked(true) does not trigger a listener,
     * and enableInternalTeacherFields is called directly in its place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_new_electure);

        bindViews();

        // By default AsyncTask.execute runs tasks one after another on a single background thread,
        // so these requests and the teacher fetch started below complete in start order.
        new GetELectureNo().execute();
        new GetELectureTeachers().execute();
        new GetELectureStages().execute();
        new GetELectureClassSections().execute();

        rbInternal.setChecked(true);
        enableInternalTeacherFields();
        // Applies the subject rules for whichever of rbStage or rbClass the layout starts with; if
        // neither is checked, it only resets the audience fields.
        refreshSelectionState();

        // Both radio buttons in a pair fire on a switch, so each listener acts only on the one
        // that became checked.
        rbInternal.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    enableInternalTeacherFields();
                }
            }
        });

        rbExternal.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    enableExternalTeacherFields();
                }
            }
        });

        // Rebuilds the chips from the stages already loaded. If the stage fetch has not returned
        // yet, GetELectureStages adds the chips itself when it finds stage mode checked.
        rbStage.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedChipIndex.clear();
                    cbFemale.setChecked(true);
                    cbMale.setChecked(true);
                    chipCloud.removeAllViews();
                    for (int index = 0; index < eLectureStages.size(); index++) {
                        chipCloud.addChip(eLectureStages.get(index).StageName);
                    }
                    refreshSelectionState();
                }
            }
        });

        // Chip labels read "ClassName - SectionName", in the flattened order that
        // refreshSelectionState relies on to map chip positions to ClassDivisionIds.
        rbClass.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedChipIndex.clear();
                    cbFemale.setChecked(true);
                    cbMale.setChecked(true);
                    chipCloud.removeAllViews();
                    for (int index = 0; index < eLectureStageClassSections.size(); index++) {
                        for (int index_ = 0; index_ < eLectureStageClassSections.get(index).Sections.size(); index_++) {
                            chipCloud.addChip(eLectureStageClassSections.get(index).ClassName + " - " + eLectureStageClassSections.get(index).Sections.get(index_).SectionName);
                        }
                    }
                    refreshSelectionState();
                }
            }
        });

        // Each toggle records or removes the chip position, drops the loaded chapters and topics
        // because they belonged to the earlier audience, and recomputes the audience and subject
        // state.
        chipCloud.setChipListener(new com.adroitandroid.chipcloud.ChipListener() {
            @Override
            public void chipSelected(int i) {
                AppLogger.logEvent("CHIP_SELECT", "" + i);
                selectedChipIndex.add(String.valueOf(i));
                eLectureChapters.clear();
                spinnerChapter.setAdapter(null);
                eLectureTopics.clear();
                spinnerTopic.setAdapter(null);
                refreshSelectionState();
            }

            @Override
            public void chipDeselected(int i) {
                AppLogger.logEvent("CHIP_DESELECT", "" + i);
                // Removes the String object rather than an index, so the matching position entry
                // is removed wherever it sits in the list.
                selectedChipIndex.remove(String.valueOf(i));
                eLectureChapters.clear();
                spinnerChapter.setAdapter(null);
                eLectureTopics.clear();
                spinnerTopic.setAdapter(null);
                refreshSelectionState();
            }
        });

        // Matches the chosen display text against the teacher names; if two teachers share a name,
        // the first one's id is used.
        teacherOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = teacherOne.getText().toString();
                for (int index = 0; index < eLectureTeachers.size(); index++) {
                    if (eLectureTeachers.get(index).TeacherName.equals(name)) {
                        selectedTeacher1Id = eLectureTeachers.get(index).TeacherId;
                        AppLogger.log("selected_teacher_1_id", selectedTeacher1Id);
                        break;
                    }
                }
            }
        });

        teacherTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = teacherTwo.getText().toString();
                for (int index = 0; index < eLectureTeachers.size(); index++) {
                    if (eLectureTeachers.get(index).TeacherName.equals(name)) {
                        selectedTeacher2Id = eLectureTeachers.get(index).TeacherId;
                        AppLogger.log("selected_teacher_2_id", selectedTeacher2Id);
                        break;
                    }
                }
            }
        });

        // Builds a new choice dialog on each press and reinstalls the grid removal listeners each
        // time.
        btnAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(NewElecture.this, R.style.TransparentBackground);
                dialog.setContentView(R.layout.dialog_electure_attachment_option);
                dialog.setCancelable(true);
                TextView textViewDialogTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
                ImageButton btnVideo = (ImageButton) dialog.findViewById(R.id.ib_video);
                ImageButton btnDocument = (ImageButton) dialog.findViewById(R.id.ib_document);

                textViewDialogTitle.setTypeface(fontUtility.getTitleTypeface());

                btnVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbVideo.isChecked()) {
                            dialog.dismiss();
                            // At most 4 attachments of each kind. With 3 videos already attached
                            // the picker is limited to 1 more; with 4 it shows a toast and does
                            // not open.
                            int remainNumber = 4 - videoAttachments.size();
                            if (remainNumber > 0) {
                                Intent intent = new Intent(NewElecture.this, VideoPickActivity.class);
                                intent.putExtra("MaxNumber", remainNumber);
                                // Restricts the picker to mp4 files.
                                intent.putExtra("Suffix", new String[]{"mp4"});
                                startActivityForResult(intent, 512);
                            } else {
                                Toast.makeText(NewElecture.this, "maximum 4 video upload at time", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dialog.dismiss();
                            Toast.makeText(NewElecture.this, "Please enable video option.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Tapping grid position i removes the attachment at that position and rebuilds the
                // adapter from the remaining paths.
                gridViewAVideottachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        for (int index = 0; index < videoFileListDetails.size(); index++) {
                            if (videoFileListDetails.get(i).getPath().equals(videoAttachments.get(i))) {
                                videoFileListDetails.remove(i);
                                break;
                            }
                        }
                        videoAttachments.remove(i);
                        gridViewAVideottachment.setAdapter(new AttachmentAdapter2(NewElecture.this, videoAttachments));
                    }
                });

                gridViewDocumentAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        for (int index = 0; index < documentAttachmentsDetails.size(); index++) {
                            if (documentAttachmentsDetails.get(i).getPath().equals(documentAttachments.get(i))) {
                                documentAttachmentsDetails.remove(i);
                                break;
                            }
                        }
                        documentAttachments.remove(i);
                        gridViewDocumentAttachment.setAdapter(new AttachmentAdapter2(NewElecture.this, documentAttachments));
                    }
                });

                btnDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbNotes.isChecked()) {
                            dialog.dismiss();
                            int remainNumber = 4 - documentAttachments.size();
                            if (remainNumber > 0) {
                                Intent intent = new Intent(NewElecture.this, NormalFilePickActivity.class);
                                intent.putExtra("MaxNumber", remainNumber);
                                // Restricts the document picker to spreadsheet, word-processor,
                                // presentation, PDF and plain-text files.
                                intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
                                startActivityForResult(intent, 1024);
                            } else {
                                Toast.makeText(NewElecture.this, "maximum 4 notes upload at time", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dialog.dismiss();
                            Toast.makeText(NewElecture.this, "Please enable notes option.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });

        // Validation stops at the first failing check and shows a toast. The checks, in order: the
        // number has loaded, a name is given, an audience is chosen, a teacher is given for the
        // current mode, a subject id or manual subject is given, video or notes is enabled, and at
        // least one file is attached. Only then does the confirmation dialog appear.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (electureId.getText().toString().trim().isEmpty()) {
                    Toast.makeText(NewElecture.this, "Not valid electure id, refresh the page", Toast.LENGTH_SHORT).show();
                } else if (electureName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(NewElecture.this, "Please enter electure name.", Toast.LENGTH_SHORT).show();
                } else if (bordStageId.isEmpty() && bordStageClassId.isEmpty()) {
                    Toast.makeText(NewElecture.this, "Please select at lease one board stage or class..", Toast.LENGTH_SHORT).show();
                } else if (rbInternal.isChecked() && selectedTeacher1Id.isEmpty()) {
                    Toast.makeText(NewElecture.this, "Please enter valid teacher", Toast.LENGTH_SHORT).show();
                } else if (rbExternal.isChecked() && manualTeacherOne.getText().toString().trim().isEmpty()) {
                    Toast.makeText(NewElecture.this, "Please enter manual teacher name.", Toast.LENGTH_SHORT).show();
                } else if (selectedSubjectId.isEmpty() && manualSubject.getText().toString().isEmpty()) {
                    Toast.makeText(NewElecture.this, "Please select subject.", Toast.LENGTH_SHORT).show();
                } else if (!cbVideo.isChecked() && !cbNotes.isChecked()) {
                    Toast.makeText(NewElecture.this, "Please select video or notes option.", Toast.LENGTH_SHORT).show();
                } else if (videoAttachments.size() == 0 && documentAttachments.size() == 0) {
                    Toast.makeText(NewElecture.this, "Please attach at least one video/note file..", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(NewElecture.this).create();
                    alertDialog.setTitle("Upload");
                    alertDialog.setMessage("Are you sure you want to upload electure ?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Sends the form first; the file uploads start only from
                                    // UploadVideo's reply.
                                    new UploadVideo().execute();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Only changes whether the field is editable and the label colour; the text is kept, but
     * submission ignores it whenever a subject id is set.
     */
    private void setManualSubjectEnabled(boolean enable) {
        if (enable) {
            manualSubject.setEnabled(true);
            manualSubjectLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.colorPrimary));
        } else {
            manualSubject.setEnabled(false);
            manualSubjectLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.dark_grey));
        }
    }

    /**
     * Enabling only restores colours and editability; the items come from the next
     * GetELectureSubjects reply. Disabling also drops the loaded lists, adapters and chosen ids,
     * so a disabled spinner cannot leave a subject, chapter or topic id in the request.
     */
    private void setSubjectSpinnersEnabled(boolean enabled) {
        if (enabled) {
            spinnerSubjectLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.colorPrimary));
            spinnerChapterLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.colorPrimary));
            spinnerTopicLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.colorPrimary));

            spinnerSubject.setEnabled(true);
            spinnerChapter.setEnabled(true);
            spinnerTopic.setEnabled(true);
        } else {
            spinnerSubjectLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.dark_grey));
            spinnerChapterLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.dark_grey));
            spinnerTopicLable.setTextColor(ContextCompat.getColor(NewElecture.this, R.color.dark_grey));

            eLectureSubjects.clear();
            spinnerSubject.setAdapter(null);
            eLectureChapters.clear();
            spinnerChapter.setAdapter(null);
            eLectureTopics.clear();
            spinnerTopic.setAdapter(null);
            selectedSubjectId = "";
            selectedChapterId = "";
            selectedTopicId = "";

            spinnerSubject.setEnabled(false);
            spinnerChapter.setEnabled(false);
            spinnerTopic.setEnabled(false);
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while work runs, and the keyboard is
     * hidden as well. The task counter calls this, and uploadAttachments calls it directly for the
     * file batch.
     */
    private void setLoadingIndicator(boolean active) {
        if (active) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            imgProgressBar.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            imgProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends every attachment as its own multipart request carrying the new eLecture id.
     * One-element array shared by every delegate counts completions; anonymous classes can only
     * capture effectively final variables, so the count lives inside an array. When the count
     * equals uploadingItems, the batch is done. For 2 videos and 1 note uploadingItems is 3, and
     * the success dialog follows the third onCompleted.
     */
    private void uploadAttachments(String electureId) {
        setLoadingIndicator(true);
        AppLogger.log("VIDEO", "" + videoFileListDetails.size());
        AppLogger.log("DOCUMENT", "" + documentAttachmentsDetails.size());
        // Counted from the detail lists while the loops walk the path lists; the two grow together
        // in onActivityResult, so the sizes match.
        uploadingItems = videoFileListDetails.size() + documentAttachmentsDetails.size();
        final int[] uploadCompleted = {0};
        for (int index = 0; index < videoAttachments.size(); index++) {
            try {
                // Each file goes in the "Images" part with the board, teacher and eLecture ids.
                // PartNo is the file's position within its own kind, so videos and notes both
                // number from 0.
                UploadRequest request = new MultipartUploadRequest(NewElecture.this, TeacherAppConfig.eLectureUploadUrl)
                        .addFileToUpload(videoAttachments.get(index), "Images")
                        .addParameter("BoardId", preferenceUtility.getBoardId())
                        .addParameter("TeacherId", preferenceUtility.getTeacherId())
                        .addParameter("ELectureId", electureId)
                        .addParameter("VideoSize", FileChecker.formatSize(videoFileListDetails.get(index).getSize()))
                        .addParameter("VideoDuration", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(videoFileListDetails.get(index).getDuration())))
                        .addParameter("ScriptSize", "0")
                        .addParameter("PartNo", "" + index)
                        .addParameter("GUId", apiUtility.md5(preferenceUtility.getGuid()))
                        .setNotificationConfig(new UploadNotificationConfig());
                // Up to 2 retries per file. The instance initializer adds each delegate to
                // uploadDelegates as it is created.
                final UploadRequest uploadRequest =
                        ((MultipartUploadRequest) request).setMaxRetries(2).setDelegate(new UploadStatusDelegate() {
                    { uploadDelegates.add(this); }

                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {

                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                        AppLogger.log("UPLOAD", "COMPLETE");
                        uploadCompleted[0]++;
                        if (uploadCompleted[0] == uploadingItems) {
                            setLoadingIndicator(false);
                            showUploadSuccess();
                        }
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        // A single failed file hides the indicator and shows a message; the other
                        // files carry on uploading independently.
                        setLoadingIndicator(false);
                        dialogUtility.showMessage("Upload failed, please try again.");
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {

                    }
                });
                ((MultipartUploadRequest) uploadRequest).startUpload();
            } catch (MalformedURLException | FileNotFoundException e) {
                e.printStackTrace();
                setLoadingIndicator(false);
                dialogUtility.showMessage("Upload failed, please try again.");
            }
        }
        // Same request layout for notes, except that the video size and duration are "0" and
        // ScriptSize carries the formatted file size.
        for (int index = 0; index < documentAttachments.size(); index++) {
            try {
                UploadRequest request = new MultipartUploadRequest(NewElecture.this, TeacherAppConfig.eLectureUploadUrl)
                        .addFileToUpload(documentAttachments.get(index), "Images")
                        .addParameter("BoardId", preferenceUtility.getBoardId())
                        .addParameter("TeacherId", preferenceUtility.getTeacherId())
                        .addParameter("ELectureId", electureId)
                        .addParameter("VideoSize", "0")
                        .addParameter("VideoDuration", "0")
                        .addParameter("ScriptSize", FileChecker.formatSize(documentAttachmentsDetails.get(index).getSize()))
                        .addParameter("PartNo", "" + index)
                        .addParameter("GUId", apiUtility.md5(preferenceUtility.getGuid()))
                        .setNotificationConfig(new UploadNotificationConfig());
                final UploadRequest uploadRequest =
                        ((MultipartUploadRequest) request).setMaxRetries(2).setDelegate(new UploadStatusDelegate() {
                    { uploadDelegates.add(this); }

                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {

                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                        AppLogger.log("UPLOAD", "COMPLETE");
                        uploadCompleted[0]++;
                        if (uploadCompleted[0] == uploadingItems) {
                            setLoadingIndicator(false);
                            showUploadSuccess();
                        }
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        setLoadingIndicator(false);
                        dialogUtility.showMessage("Upload failed, please try again.");
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {

                    }
                });
                ((MultipartUploadRequest) uploadRequest).startUpload();
            } catch (MalformedURLException | FileNotFoundException e) {
                e.printStackTrace();
                setLoadingIndicator(false);
                dialogUtility.showMessage("Upload failed, please try again.");
            }
        }
    }

    /**
     * async classes
     */

    private class UploadVideo extends AsyncTask<String, String, String> {

        /**
         * Builds the add-eLecture call by positional String.format into
         * TeacherAppConfig.addELectureParams, so the 23 values below must stay in the order its
         * placeholders expect. Flags are sent as "1"/"0", and an empty audience id is sent as an
         * empty string.
         */
        @Override
        protected String doInBackground(String... strings) {

            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.addELectureService);
            mFirebaseAnalytics.logEvent("NewElecture", params);

            String url = TeacherAppConfig.addELectureParams;
            // All four manual teacher values depend on selectedTeacher1Id alone: they are sent
            // only when no internal first teacher is chosen, and are empty strings otherwise.
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    (rbInternal.isChecked() ? "1" : "0"),
                    electureName.getText().toString(),
                    electureDescription.getText().toString(),
                    selectedTeacher1Id,
                    selectedTeacher2Id,
                    selectedTeacher1Id.isEmpty() ? spnrSalutationOne.getSelectedItem().toString() : "",
                    selectedTeacher1Id.isEmpty() ? manualTeacherOne.getText().toString() : "",
                    selectedTeacher1Id.isEmpty() ? spnrSalutationTwo.getSelectedItem().toString() : "",
                    selectedTeacher1Id.isEmpty() ? manualTeacherTwo.getText().toString() : "",
                    selectedSubjectId,
                    selectedChapterId,
                    selectedTopicId,
                    (selectedSubjectId.isEmpty() ? manualSubject.getText().toString() : ""),
                    rbClass.isChecked() ? "1" : "0",
                    cbFemale.isChecked() ? "1" : "0",
                    cbMale.isChecked() ? "1" : "0",
                    cbVideo.isChecked() ? "1" : "0",
                    cbNotes.isChecked() ? "1" : "0",
                    bordStageId,
                    bordStageClassId,
                    apiUtility.md5(preferenceUtility.getGuid()));
            // Returns the raw response body; onPostExecute treats null or empty as no reply.
            return apiUtility.callWebService(
                    TeacherAppConfig.addELectureService,
                    url);
        }

        /**
         * Registers this task with the shared counter and blocks the screen; the check after the
         * increment always passes, so the indicator is shown for every task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * The counter is released before parsing, so the screen unblocks even if the reply is
         * unusable. The file uploads start only when Success is true and ELectureId parses as an
         * integer; otherwise nothing further happens, and a parse error is only printed.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    if (jsonObjectMain.getBoolean("Success")) {
                        // getInt throws JSONException when the id is not numeric, and that lands
                        // in the catch below.
                        String electureId = String.valueOf(jsonObjectMain.getInt("ELectureId"));
                        uploadAttachments(electureId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the topics of selectedChapterId; the chapter spinner starts this after a chapter is
     * chosen.
     */
    private class GetELectureTopics extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureTopicsService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            String url = TeacherAppConfig.eLectureTopicsParams;
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    selectedChapterId,
                    apiUtility.md5(preferenceUtility.getGuid()));
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureTopicsService,
                    url);
        }

        /**
         * Same counter handling as the other tasks.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * Rebuilds the topic spinner from the reply's "Result" array; a missing key or malformed
         * JSON leaves the old spinner and is only printed.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    Gson gson = new Gson();
                    Type listType = new com.google.gson.reflect.TypeToken<Collection<ELectureTopics>>() {
                    }.getType();
                    eLectureTopics.clear();
                    // Gson returns a new list, and the field now points to it; the clear above
                    // empties only the previous list.
                    eLectureTopics = gson.fromJson(jsonObjectMain.getString("Result"), listType);
                    // One extra slot for the "Select" row: 3 topics give an array of 4 with topic
                    // k at position k + 1.
                    String[] array = new String[eLectureTopics.size() + 1];
                    array[0] = "Select";
                    for (int index = 1; index < eLectureTopics.size() + 1; index++) {
                        array[index] = eLectureTopics.get(index - 1).TopicName;
                    }
                    spinnerTopic.setAdapter(new ArrayAdapter(NewElecture.this, android.R.layout.simple_dropdown_item_1line, array));
                    // Maps the chosen display name back to a TopicId by the first equal name; the
                    // "Select" row matches no topic.
                    spinnerTopic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.d("selected_item", "" + adapterView.getItemAtPosition(i).toString());
                            for (int index = 0; index < eLectureTopics.size(); index++) {
                                if (eLectureTopics.get(index).TopicName.equals(adapterView.getItemAtPosition(i).toString())) {
                                    selectedTopicId = eLectureTopics.get(index).TopicId;
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the chapters of selectedSubjectId; the subject spinner starts this after a subject
     * is chosen.
     */
    private class GetELectureChapters extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureChaptersService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            String url = TeacherAppConfig.eLectureChaptersParams;
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    selectedSubjectId,
                    apiUtility.md5(preferenceUtility.getGuid()));
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureChaptersService,
                    url);
        }

        /**
         * Joins the shared busy counter.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * Same parse-and-rebuild pattern as the topic task, with a leading "Select" row.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    Gson gson = new Gson();
                    Type listType = new com.google.gson.reflect.TypeToken<Collection<ELectureChapter>>() {
                    }.getType();
                    eLectureChapters.clear();
                    eLectureChapters = gson.fromJson(jsonObjectMain.getString("Result"), listType);
                    String[] array = new String[eLectureChapters.size() + 1];
                    array[0] = "Select";
                    for (int index = 1; index < eLectureChapters.size() + 1; index++) {
                        array[index] = eLectureChapters.get(index - 1).ChapterName;
                    }
                    spinnerChapter.setAdapter(new ArrayAdapter(NewElecture.this, android.R.layout.simple_dropdown_item_1line, array));
                    // A chapter match records its id and starts GetELectureTopics, which reads
                    // selectedChapterId in the background, so the id is set before the task
                    // starts.
                    spinnerChapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.d("selected_item", "" + adapterView.getItemAtPosition(i).toString());
                            for (int index = 0; index < eLectureChapters.size(); index++) {
                                if (eLectureChapters.get(index).ChapterName.equals(adapterView.getItemAtPosition(i).toString())) {
                                    selectedChapterId = eLectureChapters.get(index).ChapterId;

                                    new GetELectureTopics().execute();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the subjects for the current audience. refreshSelectionState starts it whenever the
     * spinners stay enabled.
     */
    private class GetELectureSubjects extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureSubjectsService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            // Joins the fully selected classes into a comma list; HashSet iteration order is
            // unspecified, so the order of the ids can vary.
            String classIds = "";
            for (String classId : selectedStageClassId) {
                if (classIds.isEmpty()) {
                    classIds = classId;
                } else {
                    classIds += "," + classId;
                }
            }
            String url = TeacherAppConfig.eLectureSubjectsParams;
            // Sends "0" in place of an empty stage list or an empty class set, so the call without
            // any audience still has both arguments.
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    bordStageId.isEmpty() ? "0" : bordStageId,
                    selectedStageClassId.isEmpty() ? "0" : classIds,
                    apiUtility.md5(preferenceUtility.getGuid()));
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureSubjectsService,
                    url);
        }

        /**
         * Counter handling as in the other tasks.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * Fills the subject spinner without a placeholder row, so spinner position 0 is already a
         * real subject.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    Gson gson = new Gson();
                    Type listType = new com.google.gson.reflect.TypeToken<Collection<ELectureSubject>>() {
                    }.getType();
                    eLectureSubjects.clear();
                    eLectureSubjects = gson.fromJson(jsonObjectMain.getString("Result"), listType);
                    String[] array = new String[eLectureSubjects.size()];
                    for (int index = 0; index < eLectureSubjects.size(); index++) {
                        array[index] = eLectureSubjects.get(index).SubjectName;
                    }
                    spinnerSubject.setAdapter(new ArrayAdapter(NewElecture.this, android.R.layout.simple_dropdown_item_1line, array));
                    // When the adapter is set, the spinner reports its initial position 0, which
                    // matches the first subject, records its id and starts a chapter fetch without
                    // any user action.
                    spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.d("selected_item", "" + adapterView.getItemAtPosition(i).toString());
                            for (int index = 0; index < eLectureSubjects.size(); index++) {
                                if (eLectureSubjects.get(index).SubjectName.equals(adapterView.getItemAtPosition(i).toString())) {
                                    selectedSubjectId = eLectureSubjects.get(index).SubjectId;

                                    new GetELectureChapters().execute();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private class GetELectureSections extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureSectionsService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            String selectedClassId = "54";
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureSectionsService,
                    String.format(
                            TeacherAppConfig.classSectionsParams,
                            selectedClassId.split(",")[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
        }
    }

    /**
     * Loads the classes with their sections. The chips are added here only if class mode is
     * already checked; otherwise the rbClass listener builds them when that mode is chosen.
     */
    private class GetELectureClassSections extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureClassSectionsService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            String url = TeacherAppConfig.eLectureClassSectionsParams;
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    apiUtility.md5(preferenceUtility.getGuid()));
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureClassSectionsService,
                    url);
        }

        /**
         * Joins the shared busy counter.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * Replaces the class list only when Success is true, keeping the previous list on any
         * other reply.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    if (jsonObjectMain.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type listType = new com.google.gson.reflect.TypeToken<Collection<ELectureStageClassSection>>() {
                        }.getType();
                        eLectureStageClassSections.clear();
                        eLectureStageClassSections = gson.fromJson(jsonObjectMain.getString("Result"), listType);
                        // Chips are appended in the flattened class-then-section order that
                        // refreshSelectionState uses to map positions to ids.
                        if (rbClass.isChecked()) {
                            for (int index = 0; index < eLectureStageClassSections.size(); index++) {
                                for (int index_ = 0; index_ < eLectureStageClassSections.get(index).Sections.size(); index_++) {
                                    chipCloud.addChip(eLectureStageClassSections.get(index).ClassName + " - " + eLectureStageClassSections.get(index).Sections.get(index_).SectionName);
                                }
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
     * Loads the board stages. Stage chips are added here only while stage mode is checked;
     * otherwise the rbStage listener adds them later.
     */
    private class GetELectureStages extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureStagesService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            String url = TeacherAppConfig.eLectureStagesParams;
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    apiUtility.md5(preferenceUtility.getGuid()));
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureStagesService,
                    url);
        }

        /**
         * Joins the shared busy counter.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * Replaces the stage list only on a Success reply; chip position i then stands for stage
         * i.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    if (jsonObjectMain.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type listType = new com.google.gson.reflect.TypeToken<Collection<ELectureStage>>() {
                        }.getType();
                        eLectureStages.clear();
                        eLectureStages = gson.fromJson(jsonObjectMain.getString("Result"), listType);
                        if (rbStage.isChecked()) {
                            for (int index = 0; index < eLectureStages.size(); index++) {
                                chipCloud.addChip(eLectureStages.get(index).StageName);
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
     * Loads the teachers for both autocomplete fields. The third format argument is left empty.
     */
    private class GetELectureTeachers extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureTeachersService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            String url = TeacherAppConfig.eLectureTeachersParams;
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    "",
                    apiUtility.md5(preferenceUtility.getGuid()));
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureTeachersService,
                    url);
        }

        /**
         * Counter handling as in the other tasks.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * Gives both fields the same name list, then preselects the logged-in teacher in
         * teacherOne when a listed name equals the saved teacher name, recording that entry's id
         * as selectedTeacher1Id.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    Gson gson = new Gson();
                    Type listType = new com.google.gson.reflect.TypeToken<Collection<ELectureTeacher>>() {
                    }.getType();
                    eLectureTeachers.clear();
                    eLectureTeachers = gson.fromJson(jsonObjectMain.getString("Result"), listType);
                    int size = eLectureTeachers.size();
                    String[] array = new String[size];
                    for (int index = 0; index < size; index++) {
                        array[index] = eLectureTeachers.get(index).TeacherName;
                    }
                    teacherOne.setAdapter(new ArrayAdapter<>(NewElecture.this, android.R.layout.simple_dropdown_item_1line, array));
                    teacherTwo.setAdapter(new ArrayAdapter<>(NewElecture.this, android.R.layout.simple_dropdown_item_1line, array));
                    ELectureTeacher loginTeacher = new ELectureTeacher();
                    loginTeacher.TeacherName = preferenceUtility.getTeacherName();
                    loginTeacher.TeacherId = preferenceUtility.getTeacherId();
                    for (int index = 0; index < eLectureTeachers.size(); index++) {
                        // Matches by name, not by id, and stops at the first equal name.
                        if (eLectureTeachers.get(index).TeacherName.equals(preferenceUtility.getTeacherName())) {
                            teacherOne.setText(loginTeacher.TeacherName);
                            selectedTeacher1Id = eLectureTeachers.get(index).TeacherId;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the number shown in electureId; the upload button refuses to submit until it has
     * arrived.
     */
    private class GetELectureNo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewElecture.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.eLectureNoService);
            mFirebaseAnalytics.logEvent("NewElecture", params);
            String url = TeacherAppConfig.eLectureNoParams;
            url = String.format(url,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    apiUtility.md5(preferenceUtility.getGuid()));
            return apiUtility.callWebService(
                    TeacherAppConfig.eLectureNoService,
                    url);
        }

        /**
         * Joins the shared busy counter.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            workingService++;
            if (workingService > 0) {
                setLoadingIndicator(true);
            }
        }

        /**
         * Sets the number only on a Success reply; otherwise the label stays empty and submission
         * stays blocked.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            workingService--;
            if (workingService == 0) {
                setLoadingIndicator(false);
            }
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    if (jsonObjectMain.getBoolean("Success")) {
                        mElectureNo = jsonObjectMain.getString("ELectureNo");
                        electureId.setText(mElectureNo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
