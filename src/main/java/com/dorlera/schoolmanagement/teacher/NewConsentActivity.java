/*
 * Builds a consent request from a form and posts it to the server as a multipart upload, with an
 * optional image. At creation it loads the class list, which is stored through databaseHelper and
 * read back to fill a class spinner whose choice fills a section spinner, and it loads the list of
 * authorising people; groups and teachers are fetched when their tab or picker is first used, and
 * students when a section is chosen. Recipients picked in checkbox dialogs are kept as
 * position-keyed SparseBooleanArrays and joined into the comma-separated groupIds, teacherIds and
 * studentIds strings that submission reads. Images come back through onActivityResult and the
 * image chooser callbacks and end up in attachmentPath. The group, teacher, student, class and
 * submit tasks touch views in onPostExecute only while activeScreen is true, which onResume sets
 * and onStop clears.
 */
package com.dorlera.schoolmanagement.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.Group;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unchecked warnings are silenced for the whole class; the raw ArrayAdapter built for the
 * authorising-person list is one use that relies on this.
 */
@SuppressWarnings("unchecked")
public class NewConsentActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,com.kbeanie.imagechooser.api.ImageChooserListener {

    /**
     * The annotated views below are read in onCreate straight after setContentView, so they must
     * be bound by that point or the first colour calls throw.
     */
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.layoutOfflineMessage)
    TextView offlineMessage;

    @BindView(R.id.buttonAttach)
    Button attachButton;
    @BindView(R.id.buttonClear)
    Button clearButton;
    @BindView(R.id.buttonSubmit)
    CircularProgressButton submitButton;

    @BindView(R.id.tableStartDate)
    RelativeLayout startDateRow;
    @BindView(R.id.tableEndDate)
    RelativeLayout endDateRow;
    /**
     * The four optional answer rows are offset by two in their ids: tableOption1 pairs with
     * option3Label and editOption3, up to tableOption4 with option 6.
     */
    @BindView(R.id.tableOption1)
    LinearLayout option3Row;
    @BindView(R.id.tableOption2)
    LinearLayout option4Row;
    @BindView(R.id.tableOption3)
    LinearLayout option5Row;
    @BindView(R.id.tableOption4)
    LinearLayout option6Row;

    @BindView(R.id.textOption3)
    TextView option3Label;
    @BindView(R.id.textOption4)
    TextView option4Label;
    @BindView(R.id.textOption5)
    TextView option5Label;
    @BindView(R.id.textOption6)
    TextView option6Label;

    @BindView(R.id.textDescription)
    TextView descriptionLabel;
    @BindView(R.id.textGroup)
    TextView groupLabel;
    @BindView(R.id.textStudent)
    TextView studentLabel;
    @BindView(R.id.textTeacher)
    TextView teacherLabel;
    @BindView(R.id.textClass)
    TextView classLabel;
    @BindView(R.id.textSection)
    TextView sectionLabel;

    @BindView(R.id.editDescription)
    EditText descriptionInput;
    @BindView(R.id.editOption3)
    EditText option3Input;
    @BindView(R.id.editOption4)
    EditText option4Input;
    @BindView(R.id.editOption5)
    EditText option5Input;
    @BindView(R.id.editOption6)
    EditText option6Input;

    @BindView(R.id.layoutForm)
    LinearLayout formLayout;
    @BindView(R.id.spinKitLoader)
    SpinKitView loader;
    @BindView(R.id.imageProgress)
    ImageView progressImage;

    @BindView(R.id.tabGroup)
    TextView groupTab;
    @BindView(R.id.tabTeacher)
    TextView teacherTab;
    @BindView(R.id.tabStudent)
    TextView studentTab;

    @BindView(R.id.listViewAuthPerson)
    ListView authPersonList;
    @BindView(R.id.textAuthPerson)
    TextView authLabel;

    @BindView(R.id.gridViewAttachment)
    GridView attachmentGrid;
    @BindView(R.id.radioSingle)
    AppCompatRadioButton singleChoiceRadio;
    @BindView(R.id.radioMultiple)
    AppCompatRadioButton multipleChoiceRadio;
    @BindView(R.id.buttonAdd)
    Button addOptionButton;
    @BindView(R.id.buttonRemove)
    Button removeOptionButton;

    @BindView(R.id.textOption1)
    TextView optionOneLabel;
    @BindView(R.id.textOption2)
    TextView optionTwoLabel;

    @BindView(R.id.labelStartDate)
    TextView startDateLabel;
    @BindView(R.id.labelEndDate)
    TextView endDateLabel;

    /**
     * Holds the maximum-choices value; it is shown only while multiple choice is on, but its
     * trimmed text is sent as MAXOptionCount in every submission.
     */
    @BindView(R.id.textMaxOption)
    TextView maxOptionText;
    @BindView(R.id.textStartDate)
    TextView startDateText;
    @BindView(R.id.textEndDate)
    TextView endDateText;
    @BindView(R.id.editOption1)
    EditText option1Input;
    @BindView(R.id.editOption2)
    EditText option2Input;

    @BindView(R.id.tableGroup)
    LinearLayout groupPanel;
    @BindView(R.id.tableStudent)
    LinearLayout studentPanel;
    @BindView(R.id.tableTeacher)
    LinearLayout teacherPanel;
    @BindView(R.id.tableClass)
    LinearLayout classPanel;

    @BindView(R.id.textGroups)
    TextView selectedGroupsText;
    @BindView(R.id.textTeachers)
    TextView selectedTeachersText;
    @BindView(R.id.textStudents)
    TextView selectedStudentsText;
    @BindView(R.id.spinnerClass)
    Spinner classSpinner;
    @BindView(R.id.spinnerSection)
    Spinner sectionSpinner;

    /**
     * Set in onCreate; every background task logs a New_Consent_Activity event through it from
     * doInBackground, so no task may start before onCreate has run.
     */
    private FirebaseAnalytics analytics;
    /**
     * Raw class-division list from ClassListTask; it is handed to databaseHelper to store, while
     * the class spinner reads classList, which is loaded back from the database.
     */
    ArrayList<ClassDevision> classes = new ArrayList<>();
    /**
     * Keep a second teacher or group fetch from starting while one is running; each flag is raised
     * in its task's doInBackground and lowered in onPostExecute.
     */
    Boolean teachersLoading = false,groupsLoading=false;
    /**
     * Filled from the spinners: sectionId is the tag of the chosen section row and is the only
     * section value StudentListTask sends; className and sectionName are the shown labels.
     */
    String sectionId="",className="",sectionName="";
    /**
     * Each list is replaced wholesale by Gson output when its fetch succeeds; the picker dialogs
     * and the checked arrays address entries by position in these lists.
     */
    List<Group> groups = new ArrayList<>();
    List<Teacher_List> teachers = new ArrayList<>();
    List<StudentFromDevision> students = new ArrayList<>();
    /**
     * Backs the attachment grid; setAttachment keeps it at no more than one path, and a tap on any
     * grid cell empties it.
     */
    ArrayList<String> attachmentPaths=new ArrayList<>();

    /**
     * Apply font to the UI elements.
     */
    private void applyFonts(){
        // Title typeface goes to the header, buttons and tabs; text typeface goes to labels,
        // counters, date texts and every input.
        titleText.setTypeface(fontUtility.getTitleTypeface());
        attachButton.setTypeface(fontUtility.getTitleTypeface());
        clearButton.setTypeface(fontUtility.getTitleTypeface());
        submitButton.setTypeface(fontUtility.getTitleTypeface());
        offlineMessage.setTypeface(fontUtility.getTextTypeface());
        authLabel.setTypeface(fontUtility.getTextTypeface());
        selectedStudentsText.setTypeface(fontUtility.getTextTypeface());
        selectedTeachersText.setTypeface(fontUtility.getTextTypeface());
        selectedGroupsText.setTypeface(fontUtility.getTextTypeface());
        groupTab.setTypeface(fontUtility.getTitleTypeface());
        teacherTab.setTypeface(fontUtility.getTitleTypeface());
        studentTab.setTypeface(fontUtility.getTitleTypeface());
        addOptionButton.setTypeface(fontUtility.getTitleTypeface());
        removeOptionButton.setTypeface(fontUtility.getTitleTypeface());
        startDateLabel.setTypeface(fontUtility.getTextTypeface());
        endDateLabel.setTypeface(fontUtility.getTextTypeface());
        startDateText.setTypeface(fontUtility.getTextTypeface());
        endDateText.setTypeface(fontUtility.getTextTypeface());
        maxOptionText.setTypeface(fontUtility.getTextTypeface());
        optionTwoLabel.setTypeface(fontUtility.getTextTypeface());
        descriptionLabel.setTypeface(fontUtility.getTextTypeface());
        optionOneLabel.setTypeface(fontUtility.getTextTypeface());
        option3Label.setTypeface(fontUtility.getTextTypeface());
        option4Label.setTypeface(fontUtility.getTextTypeface());
        option5Label.setTypeface(fontUtility.getTextTypeface());
        option6Label.setTypeface(fontUtility.getTextTypeface());
        groupLabel.setTypeface(fontUtility.getTextTypeface());
        studentLabel.setTypeface(fontUtility.getTextTypeface());
        teacherLabel.setTypeface(fontUtility.getTextTypeface());
        classLabel.setTypeface(fontUtility.getTextTypeface());
        sectionLabel.setTypeface(fontUtility.getTextTypeface());
        descriptionInput.setTypeface(fontUtility.getTextTypeface());
        option1Input.setTypeface(fontUtility.getTextTypeface());
        option2Input.setTypeface(fontUtility.getTextTypeface());
        option3Input.setTypeface(fontUtility.getTextTypeface());
        option4Input.setTypeface(fontUtility.getTextTypeface());
        option5Input.setTypeface(fontUtility.getTextTypeface());
        option6Input.setTypeface(fontUtility.getTextTypeface());
    }

    /**
     * Initialize the UI elements.
     */
    private void setupViews(){
        titleText.setText(getString(R.string.addNew));
        // Both calendars start at the current moment, so each picker opens on today until a date
        // has been chosen.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Tapping any cell removes the attachment: the path list empties, attachmentPath returns
        // to the empty default so submission sends no file, and a new adapter redraws the empty
        // grid.
        attachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    attachmentPaths.clear();
                    attachmentPath=defaultAttachmentPath;
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context,attachmentPaths));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Fires when the multiple-choice radio turns on or off. On: the first label reads Max
        // Option* and the max-option field appears. Off: both labels read Options* and the field
        // hides, though any text in it stays and is still sent as MAXOptionCount.
        multipleChoiceRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    optionOneLabel.setTypeface(fontUtility.getTextTypeface());
                    optionTwoLabel.setTypeface(fontUtility.getTextTypeface());
                    optionOneLabel.setText("Max Option*");
                    optionTwoLabel.setText("Options*");
                    maxOptionText.setVisibility(View.VISIBLE);
                }
                else{
                    optionOneLabel.setText("Options*");
                    optionTwoLabel.setText("Options*");
                    maxOptionText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Apply the text color to the field labels.
     */
    public void styleLabels(){
        applyTextColor(startDateLabel);
        applyTextColor(endDateLabel);
        applyTextColor(optionTwoLabel);
        applyTextColor(descriptionLabel);
        applyTextColor(optionOneLabel);
        applyTextColor(option3Label);
        applyTextColor(option4Label);
        applyTextColor(option5Label);
        applyTextColor(option6Label);
        applyTextColor(groupLabel);
        applyTextColor(studentLabel);
        applyTextColor(teacherLabel);
        applyTextColor(classLabel);
        applyTextColor(sectionLabel);
    }

    /**
     * Show the group tab on the top to send the consent to groups
     */
    @OnClick(R.id.tabGroup)
    public void showGroupTab(){
        // Each tab background must be a GradientDrawable or these casts throw. Corner radii are
        // four x/y pairs running clockwise from top-left, so {0,0,10,10,10,10,0,0} rounds only the
        // right corners of the student tab and {10,10,0,0,0,0,10,10} only the left corners of the
        // group tab; the teacher tab keeps square corners between them.
        GradientDrawable shapegrp = (GradientDrawable) studentTab.getBackground();
        shapegrp.setCornerRadii(new float[]{0f,0f,10f,10f,10f,10f,0f,0f});
        shapegrp.setColor(primaryColorValue);
        shapegrp.setStroke(3, primaryColorValue);
        GradientDrawable shapegrpStud = (GradientDrawable) teacherTab.getBackground();
        shapegrpStud.setColor(Color.WHITE);
        shapegrpStud.setStroke(3, primaryColorValue);
        GradientDrawable shapegrp2 = (GradientDrawable) groupTab.getBackground();
        shapegrp2.setCornerRadii(new float[]{10f,10f,0,0,0,0,10f,10f});
        shapegrp2.setColor(Color.WHITE);
        shapegrp2.setStroke(3, primaryColorValue);
        groupTab.setTextColor(primaryColorValue);
        studentTab.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
        teacherTab.setTextColor(primaryColorValue);
        // Only the group panel stays visible; the class panel hides with the student panel because
        // class and section are only used to load students.
        studentPanel.setVisibility(View.GONE);
        classPanel.setVisibility(View.GONE);
        teacherPanel.setVisibility(View.GONE);
        groupPanel.setVisibility(View.VISIBLE);
        // Groups are fetched at most once at a time: an empty list with no fetch running starts
        // GroupListTask, which replaces groups when its reply arrives.
        if(groups.size()<=0 && !groupsLoading) {
            new GroupListTask().execute();
        }
    }

    /**
     * Show the student tab to send the consent to student.
     */
    @OnClick(R.id.tabStudent)
    public void showStudentTab(){
        // Switching to students restyles the three tabs but starts no fetch; students are loaded
        // once a section is picked or from onStudentSelectClick.
        groupTab.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
        studentTab.setTextColor(primaryColorValue);
        teacherTab.setTextColor(primaryColorValue);
        GradientDrawable stdGroup = (GradientDrawable) studentTab.getBackground();
        stdGroup.setCornerRadii(new float[]{0f,0f,10f,10f,10f,10f,0f,0f});
        stdGroup.setColor(Color.WHITE);
        stdGroup.setStroke(3, primaryColorValue);
        GradientDrawable teacherGroup = (GradientDrawable) teacherTab.getBackground();
        teacherGroup.setColor(Color.WHITE);
        teacherGroup.setStroke(3, primaryColorValue);
        GradientDrawable grpTabStyle = (GradientDrawable) groupTab.getBackground();
        grpTabStyle.setCornerRadii(new float[]{10f,10f,0,0,0,0,10f,10f});
        grpTabStyle.setColor(primaryColorValue);
        grpTabStyle.setStroke(3, primaryColorValue);
        // The class panel shows with the student panel since a class and section must be chosen
        // before the student picker can list anyone.
        studentPanel.setVisibility(View.VISIBLE);
        classPanel.setVisibility(View.VISIBLE);
        teacherPanel.setVisibility(View.GONE);
        groupPanel.setVisibility(View.GONE);
    }

    /**
     * Show the teacher tab to send consent to the teacher.
     */
    @OnClick(R.id.tabTeacher)
    public void showTeacherTab(){
        // Only the teacher panel stays visible; the teacher tab is filled with the primary colour
        // and given white text, the other two get white fills and primary-coloured text.
        studentPanel.setVisibility(View.GONE);
        classPanel.setVisibility(View.GONE);
        teacherPanel.setVisibility(View.VISIBLE);
        groupPanel.setVisibility(View.GONE);
        GradientDrawable stdGroup = (GradientDrawable) studentTab.getBackground();
        stdGroup.setCornerRadii(new float[]{0f,0f,10f,10f,10f,10f,0f,0f});
        stdGroup.setColor(Color.WHITE);
        stdGroup.setStroke(3, primaryColorValue);
        GradientDrawable teacherGroup = (GradientDrawable) teacherTab.getBackground();
        teacherGroup.setColor(primaryColorValue);
        teacherGroup.setStroke(3, primaryColorValue);
        GradientDrawable grpTabStyle = (GradientDrawable) groupTab.getBackground();
        grpTabStyle.setCornerRadii(new float[]{10f,10f,0,0,0,0,10f,10f});
        grpTabStyle.setColor(Color.WHITE);
        grpTabStyle.setStroke(3, primaryColorValue);
        groupTab.setTextColor(primaryColorValue);
        studentTab.setTextColor(primaryColorValue);
        teacherTab.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
        // Same once-at-a-time rule as for groups: TeacherListTask starts only when no teachers are
        // held and none is loading.
        if(teachers.size()<=0 && !teachersLoading) {
            new TeacherListTask().execute();
        }
    }

    /**
     * Start selecting groups to consent
     */
    @OnClick(R.id.textGroups)
    public void onGroupSelectClick(){
        // Offline taps only show the no-network message. On the first tap the list is still empty,
        // so GroupListTask starts and the size test below still sees zero groups; the dialog opens
        // on a later tap, once onPostExecute has filled groups.
        if(networkStatus.isNetworkAvailable()) {
            if(groups.size()<=0 && !groupsLoading) {
                new GroupListTask().execute();
            }
            if(groupChecked!=null && groups.size()>0) {
                showGroupDialog();
            }
        }
        else{
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * Start selecting students to consent
     */
    @OnClick(R.id.textStudents)
    public void onStudentSelectClick(){
        if(networkStatus.isNetworkAvailable()) {

            // Position 0 of each spinner is the Select placeholder, so the user must choose a
            // class, then a section, before any student can be picked.
            if(classSpinner.getSelectedItemPosition()!=0) {
                if(sectionSpinner.getSelectedItemPosition()!=0) {
                    // There is no in-flight flag for students; while the list is empty a tap
                    // starts StudentListTask, and the dialog waits for a later tap after its reply
                    // has arrived.
                    if(students.size()==0){
                        new StudentListTask().execute();
                    }
                    if(studentChecked!=null && students.size()>0) {
                        showStudentDialog();
                    }
                }
                else{
                    dialogUtility.showMessage(getString(R.string.selectdevision));
                }


            }
            else{
                dialogUtility.showMessage(getString(R.string.selectClass));
            }
        }
        else{
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * Start selecting teachers to consent
     */
    @OnClick(R.id.textTeachers)
    public void onTeacherSelectClick(){
        // Mirrors onGroupSelectClick for teachers: offline shows a message, an empty list starts
        // the fetch, and the dialog opens only when teachers are already loaded.
        if(networkStatus.isNetworkAvailable()) {
            if(teachers.size()<=0 && !teachersLoading) {
                new TeacherListTask().execute();
            }
            if(teacherChecked!=null && teachers.size()>0) {
                showTeacherDialog();
            }
        }
        else{
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }
    /**
     * Created in onCreate with this activity; setAttachment uses it to resize an image before its
     * size is checked.
     */
    private ImageResizer filePathResolver;
    /**
     * Resizes the image, then keeps it only if the result is under 2 MB by integer division:
     * 2,000,000 bytes gives 1953 KB and 1 MB and is kept, while 2,500,000 bytes gives 2441 KB and
     * 2 MB and is rejected. Anything below 2,097,152 bytes passes.
     */
    public void setAttachment(String path) {

        try {
            String strMyImagePath = filePathResolver.resizeImage(path);
            long fileSizeInKB = new File(strMyImagePath).length() / 1024;
            long fileSizeInMB = fileSizeInKB / 1024;
            AppLogger.logDebug("Assi"," mb "+fileSizeInMB+" kb "+fileSizeInKB);

            if (fileSizeInMB < 2) {
                attachmentPath = strMyImagePath;
                // Only one attachment is held: the list is emptied before the new path goes in, so
                // the size check just after always passes.
                attachmentPaths.clear();
                attachmentPaths.add(attachmentPath);
                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }
            } else {
                // A rejected file also clears any earlier attachment, so a submission after this
                // sends no file.
                dialogUtility.showMessage("Please select Max 2 MB Size of File");
                attachmentPath = "";
                attachmentPaths.clear();
                attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the names shown under the authorising-person label and numbers them for display. It
     * runs once from onCreate and, unlike the other tasks, does not test activeScreen before
     * changing views.
     */
    class AuthPersonListTask extends AsyncTask<String,String,String>{
        final NewConsentActivity activity = NewConsentActivity.this;
        ArrayList<String> items=new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            items.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Logs the screen and endpoint to Firebase Analytics, then posts authPersonParams
            // filled with board id, teacher id, the literal module name Consent and the md5 of the
            // stored GUID from apiUtility.
            Bundle params = new Bundle();
            params.putString("screenId", NewConsentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            analytics.logEvent("New_Consent_Activity", params);
            return apiUtility.postData(TeacherAppConfig.authPersonUrl,String.format(TeacherAppConfig.authPersonParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    "Consent",
                    apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                // An empty reply changes nothing, so the label and list keep whatever visibility
                // the layout gave them.
                if(!s.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        // The text of Resultdata is parsed by Gson as an array of strings.
                        ArrayList<String> list = gson.fromJson(jsonObject.getString("Resultdata"), collectionType);
                        for(int i=0;i<list.size();i++){
                            // Numbers entries from 1 and removes the space after each hyphen-space
                            // pair, so a second entry X - Y is shown as 2. X -Y.
                            items.add((i+1)+". "+list.get(i).replace("- ","-"));
                        }

                        // Label and list are shown only when at least one entry came back; the
                        // height helper runs after the adapter is set.
                        if(items.size()>0) {
                            authLabel.setVisibility(View.VISIBLE);
                            authPersonList.setVisibility(View.VISIBLE);
                            authPersonList.setAdapter(new ArrayAdapter(context,R.layout.listitem_auth_person,items));
                            ListViewHeightHelper.setListViewHeight(authPersonList);
                        }
                        else{
                            authLabel.setVisibility(View.GONE);
                            authPersonList.setVisibility(View.GONE);
                        }
                    } else {
                        authLabel.setVisibility(View.GONE);
                        authPersonList.setVisibility(View.GONE);
                        // A Logout message posts LogoutRunnable11 with no delay, so it runs on a
                        // later turn of the main loop, after this callback has returned.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable11(this), 0);
                        }
                    }
                }
            }
            catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Both are created in setupViews; startCalendar also sets the earliest day the end picker
     * allows.
     */
    Calendar startCalendar;
    Calendar endCalendar;
    /**
     * Server-format dates, year then month then day, written by the date listeners; both stay
     * empty until a date is picked.
     */
    String startDate="",endDate="";

    @OnClick({R.id.tableStartDate, R.id.textStartDate})
    void showStartDatePicker(){
        // The keyboard is closed first so it is not left open behind the picker dialog.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(startDateRow.getWindowToken(), 0);
        DatePickerDialog dialog = new DatePickerDialog(context,
                R.style.DialogThemeDates,
                startDateListener,
                startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH));
        // DatePickerDialog is itself a DialogInterface.OnClickListener, so passing it back keeps
        // its own button handling while the OK and Cancel labels come from string resources.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);
        // The minimum is set 1000 ms before now, so today is still selectable while earlier days
        // are not.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @OnClick({R.id.tableEndDate, R.id.textEndDate})
    void showEndDatePicker(){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(endDateRow.getWindowToken(), 0);
        DatePickerDialog dialog = new DatePickerDialog(context,
                R.style.DialogThemeDates,
                endDateListener,
                endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH));
        // The end picker cannot go before the chosen start day; the same 1000 ms margin keeps the
        // start day itself selectable.
        dialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis() - 1000);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);
        dialog.show();
    }

    /**
     * Loads the teacher's groups for the group picker into groups; groupsLoading brackets the
     * request so the tab and picker do not start another while this one runs.
     */
    class GroupListTask extends AsyncTask<String, String, String> {
        final NewConsentActivity activity = NewConsentActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewConsentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherGroupsUrl);
            analytics.logEvent("New_Consent_Activity", params);
            // The flag is raised here on the worker thread rather than in onPreExecute.
            groupsLoading=true;
            // Body is teacherGroupsParams filled with board id, teacher id, school id and the md5
            // of the stored GUID.
            return apiUtility.postData(TeacherAppConfig.teacherGroupsUrl, String.format(TeacherAppConfig.teacherGroupsParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    preferenceUtility.getSchoolId(),
                    apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader is shown only while the screen is active; onPostExecute hides it under
            // the same test.
            if(activeScreen)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            if(activeScreen) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Group>>() {
                        }.getType();
                        // The text of Result is parsed into Group objects and replaces the list;
                        // groupChecked keeps its position-keyed flags, which then apply to the new
                        // list by position.
                        groups = gson.fromJson(jsonObject.getString("Result"), collectionType);
                        AppLogger.logDebug("GroupList", "" + groups.size());
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // Logout posts ConsentLogoutRunnable2 on the main loop; Access Denied does
                        // nothing; Not Found, after trimming, shows nothing; any other failure
                        // message is shown while the screen is active.
                        new Handler().postDelayed(new ConsentLogoutRunnable2(this), 0);

                    } else if (jsonObject.getString("Message").equals("Access Denied")) {

                    } else if (!jsonObject.getString("Message").trim().equals("Not Found")) {
                        if (activeScreen)
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Lowered outside the activeScreen test, so a reply that lands while the screen is
            // stopped still lets a later tap start a new fetch if groups stayed empty.
            groupsLoading = false;
        }
    }

    /**
     * Same flow as GroupListTask for teachers, reading Resultdata and guarded by teachersLoading;
     * apart from Logout, failure messages are not shown.
     */
    class TeacherListTask extends AsyncTask<String,String,String>{
        final NewConsentActivity activity = NewConsentActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            Bundle params=new Bundle();
            params.putString("screenId", NewConsentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.allTeacherDetailsUrl);
            analytics.logEvent("New_Consent_Activity",params);
            teachersLoading=true;
            // Body is allTeacherDetailsParams with board id, teacher id and the md5 of the stored
            // GUID; no school id is sent.
            return apiUtility.postData(TeacherAppConfig.allTeacherDetailsUrl,String.format(TeacherAppConfig.allTeacherDetailsParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(activeScreen)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            if(activeScreen) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Teacher_List>>() {
                        }.getType();
                        teachers = gson.fromJson(jsonObject.getString("Resultdata"), collectionType);
                        AppLogger.logDebug("TeacherList", "" + teachers.size());
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new NewConsentLogoutTask(this), 0);

                    } else if (jsonObject.getString("Message").equals("Access Denied")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            teachersLoading = false;
        }
    }
    /**
     * Fetches students of the section held in sectionId, so it must run after a section row has
     * set that field; the body carries only the board id and sectionId, with no GUID, and no
     * loading flag is kept.
     */
    class StudentListTask extends AsyncTask<String,String,String>{
        final NewConsentActivity owner = NewConsentActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NewConsentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.studentsFromClassUrl);
            analytics.logEvent("New_Consent_Activity",params);
            return apiUtility.postData(TeacherAppConfig.studentsFromClassUrl,String.format(TeacherAppConfig.studentsFromClassParams,
                    preferenceUtility.getBoardId(),
                    sectionId));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(activeScreen)
                loader.setVisibility(View.VISIBLE);
        }
        @Override
        protected void onPostExecute(String result) {
            if(activeScreen) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<StudentFromDevision>>() {
                        }.getType();
                        // Result replaces students; studentChecked flags then apply to the new
                        // list by position.
                        students = gson.fromJson(jsonObject.getString("Result"), collectionType);
                        AppLogger.logDebug("studentsResult", "" + students.size());
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // Logout posts ConsentLogoutRunnable3; other failure messages are not
                        // shown.
                        new Handler().postDelayed(new ConsentLogoutRunnable3(this), 0);

                    } else if (jsonObject.getString("Message").equals("Access Denied")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the chosen day into startCalendar and copies it into the end fields too, so picking a
     * start resets the end to the same day. Month arrives 0-based: day 5 with month 2 shows 05-03-
     * and the four-digit year, and is stored as the year followed by -03-05.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("DefaultLocale")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            startCalendar.set(Calendar.YEAR,year);
            startCalendar.set(Calendar.MONTH,month);
            startCalendar.set(Calendar.DAY_OF_MONTH,day);
            startDateText.setText(String.format("%02d-%02d-%04d",day,(month+1),year));
            startDate = String.format("%04d-%02d-%02d",year,(month+1),day);
            // Moving endCalendar to the start day makes the end picker open on that day, which is
            // also its new minimum.
            endCalendar.set(Calendar.YEAR,year);
            endCalendar.set(Calendar.MONTH,month);
            endCalendar.set(Calendar.DAY_OF_MONTH,day);
            endDateText.setText(String.format("%02d-%02d-%04d",day,(month+1),year));
            endDate = String.format("%04d-%02d-%02d",year,(month+1),day);
        }
    };
    /**
     * Changes only the end fields, using the same 0-based month handling; the end picker's minimum
     * already keeps the day on or after the start.
     */
    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("DefaultLocale")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            endCalendar.set(Calendar.YEAR,year);
            endCalendar.set(Calendar.MONTH,month);
            endCalendar.set(Calendar.DAY_OF_MONTH,day);
            endDateText.setText(String.format("%02d-%02d-%04d",day,(month+1),year));
            endDate = String.format("%04d-%02d-%02d",year,(month+1),day);
        }
    };

    /**
     * Spinner data: a placeholder named by R.string.select is put at index 0 after loading, so
     * real entries start at index 1 and position 0 means nothing chosen.
     */
    ArrayList<ClassDevision> classList=new ArrayList<>();
    ArrayList<ClassDevision> sectionList = new ArrayList<>();

    /**
     * Shows class names and tags each row's TextView with its class id, which onItemSelected reads
     * to load that class's divisions. getItem returns the position, not the model.
     */
    public class ClassAdapter extends BaseAdapter {
        private ArrayList<ClassDevision> items;
        private LayoutInflater inflater = null;

        public ClassAdapter(ArrayList<ClassDevision> objects) {
            this.items = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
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
            // A new row is inflated on every call; tv_spinner carries the name, the class id tag
            // and the text typeface.
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text = vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position).getClassName());
            text.setTag(items.get(position).getClassId());
            text.setTypeface(fontUtility.getTextTypeface());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner view. onItemSelected casts the view it receives to TextView and
            // reads its tag, which works only if tv_spinner is the root of item_spin.
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position).getClassName());
            text.setTag(items.get(position).getClassId());
            text.setTypeface(fontUtility.getTextTypeface());
            return vi;
        }
    }

    /**
     * Same as ClassAdapter but shows division names and tags each row with the class-division id,
     * which onItemSelected stores as sectionId.
     */
    public class SectionAdapter extends BaseAdapter {
        private ArrayList<ClassDevision> items;
        private LayoutInflater inflater = null;

        public SectionAdapter(ArrayList<ClassDevision> objects) {
            this.items = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return items.size();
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
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text = vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position).getDivisionName());
            text.setTag(items.get(position).getClassDivisionId());
            text.setTypeface(fontUtility.getTextTypeface());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text= vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position).getDivisionName());
            text.setTag(items.get(position).getClassDivisionId());
            text.setTypeface(fontUtility.getTextTypeface());
            return vi;
        }
    }

    /**
     * Each checkbox array is rebuilt when its dialog opens; the Select All handlers reach into it
     * by position.
     */
    CheckBox[] studentBoxes = {};
    boolean studentSelectAll=false;
    /**
     * Selections keyed by list position, not by id, and kept across dialog openings so each dialog
     * can restore earlier ticks; SparseBooleanArray.get returns false for a position never stored.
     */
    public  SparseBooleanArray groupChecked = new SparseBooleanArray();
    public  SparseBooleanArray studentChecked = new SparseBooleanArray();
    public  SparseBooleanArray teacherChecked = new SparseBooleanArray();
    int selectedClassPosition=0, selectedSectionPosition=0,selectedOptionPosition=0;

    /**
     * Serves both spinners, which register this activity as listener in onCreate; the switch
     * chooses the branch by the spinner's view id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerClass:
                // A real class choice loads divisions from databaseHelper using the class id in
                // the row's tag, puts a Select row first and installs a new section adapter, so
                // the section spinner starts again from its placeholder.
                if (classSpinner.getSelectedItemPosition() != 0) {
                    TextView className = (TextView) view;
                    ClassDevision model=new ClassDevision();
                    model.setDivisionName(context.getString(R.string.select));
                    if (className != null) {
                        // The local className here is the selected row's TextView; this.className
                        // is the field that takes its label.
                        this.className = className.getText().toString();

                    }
                    sectionList = databaseHelper.getDivisions(className.getTag().toString());
                    sectionList.add(0, model);
                    sectionSpinner.setAdapter(new NewConsentActivity.SectionAdapter(sectionList));
                }
                else{
                    // Back on the class placeholder: sectionId is cleared and the section spinner
                    // holds only its Select row; the student list and studentIds are not touched
                    // here.
                    sectionId = "";
                    sectionList.clear();
                    ClassDevision model=new ClassDevision();
                    model.setDivisionName(context.getString(R.string.select));
                    sectionList.add(0, model);
                    sectionSpinner.setAdapter(new NewConsentActivity.SectionAdapter(sectionList));
                }
                break;
            case R.id.spinnerSection:
                // Position 0 is the placeholder and does nothing. A real section stores its name
                // and id, resets the shown student count and studentIds, then fetches that
                // section's students.
                if (sectionSpinner.getSelectedItemPosition() != 0) {
                    TextView deviName = (TextView) view;
                    if (deviName != null) {
                        this.sectionName = deviName.getText().toString();
                        this.sectionId = deviName.getTag().toString();
                        try {
                            // Writes false for keys 0 up to the number of stored entries minus
                            // one.
                            for(int i=0;i<studentChecked.size();i++) {
                                studentChecked.put(i, false);
                            }
                            selectedStudentsText.setText("0 "+getString(R.string.selectedStudent));
                            studentIds="";
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Runs even when the view was null, using whatever sectionId was set before.
                    new StudentListTask().execute();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Gate for view work in task callbacks: true from creation and after each onResume, false
     * after onStop.
     */
    Boolean activeScreen=true;
    @Override
    public void onResume() {
        super.onResume();
        activeScreen=true;
        // Network state is checked on every resume, showing the offline banner only when no
        // connection is available.
        if(networkStatus.isNetworkAvailable())
            offlineMessage.setVisibility(View.GONE);
        else
            offlineMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Callbacks that arrive after this point skip their view updates, including hiding the
        // loader.
        activeScreen=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_consent);
        // Pan mode shifts the window so the focused input stays in view when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        analytics=FirebaseAnalytics.getInstance(this);
        // A failure while colouring the toolbar is only printed and does not stop the rest of
        // setup.
        try {
            Toolbar toolbar = findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        }catch(Exception e){
            e.printStackTrace();
        }

        // Attach, Clear and Add take the primary colour; Remove takes the dark primary colour.
        attachButton.setBackgroundColor(primaryColorValue);
        clearButton.setBackgroundColor(primaryColorValue);
        addOptionButton.setBackgroundColor(primaryColorValue);
        removeOptionButton.setBackgroundColor(primaryDarkColorValue);
        applyButtonBackground(submitButton);

        // Starting tab look: the group tab filled with the primary colour and white text, the
        // student and teacher tabs white with primary-coloured text and outline.
        groupTab.setTextColor(Color.WHITE);
        studentTab.setTextColor(primaryColorValue);
        teacherTab.setTextColor(primaryColorValue);
        GradientDrawable stdGroup = (GradientDrawable) studentTab.getBackground();
        stdGroup.setCornerRadii(new float[]{0f,0f,10f,10f,10f,10f,0f,0f});
        stdGroup.setColor(Color.WHITE);
        stdGroup.setStroke(3, primaryColorValue);
        GradientDrawable teacherGroup = (GradientDrawable) teacherTab.getBackground();
        teacherGroup.setColor(Color.WHITE);
        teacherGroup.setStroke(3, primaryColorValue);
        GradientDrawable grpTabStyle = (GradientDrawable) groupTab.getBackground();
        grpTabStyle.setCornerRadii(new float[]{10f,10f,0,0,0,0,10f,10f});
        grpTabStyle.setColor(primaryColorValue);
        grpTabStyle.setStroke(3, primaryColorValue);

        // A single-state list, so every enabled radio button is tinted with the primary colour.
        // Lollipop and later use the platform tint; older releases use AppCompatRadioButton's
        // support tint.
        ColorStateList sList=new ColorStateList(new int[][]{ new int[]{ android.R.attr.state_enabled} },new int[] {primaryColorValue});
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            singleChoiceRadio.setButtonTintList(sList);
            multipleChoiceRadio.setButtonTintList(sList);
        }
        else{
            multipleChoiceRadio.setSupportButtonTintList(sList);
            singleChoiceRadio.setSupportButtonTintList(sList);
        }
        singleChoiceRadio.setHighlightColor(primaryColorValue);
        multipleChoiceRadio.setHighlightColor(primaryColorValue);
        loader=findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        // No attachment at start; the empty default makes ConsentSubmitTask send no file.
        attachmentPath=defaultAttachmentPath;
        // Created before any picker result can arrive, since setAttachment depends on it.
        filePathResolver = new ImageResizer(this);
        applyFonts();
        setupViews();
        styleLabels();
        // Both spinners report to onItemSelected; neither has an adapter until ClassListTask
        // completes.
        classSpinner.setOnItemSelectedListener(this);
        sectionSpinner.setOnItemSelectedListener(this);
        // Listens for the local networkChangeNew broadcast for the life of the activity; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("networkChangeNew"));
        // Classes and authorising people load straight away; groups, teachers and students wait
        // for the user.
        new ClassListTask().execute();
        new AuthPersonListTask().execute();
    }


    @Override
    public void onBackPressed() {
        // The default back handling that follows would also finish this activity.
        finish();
        super.onBackPressed();
    }

    /**
     * Loads the teacher's classes and divisions, stores them through databaseHelper, and fills the
     * class spinner from the stored classes.
     */
    class ClassListTask extends AsyncTask<String, String, String> {
        final NewConsentActivity activity = NewConsentActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            Bundle params=new Bundle();
            params.putString("screenId", NewConsentActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.studentClassesUrl);
            analytics.logEvent("New_Consent_Activity",params);
            return apiUtility.postData(TeacherAppConfig.studentClassesUrl,String.format(TeacherAppConfig.studentClassesParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),
                    preferenceUtility.getSchoolId(),
                    apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(activeScreen)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            if(activeScreen) {
                try {
                    loader.setVisibility(View.GONE);
                    // An empty reply leaves the class spinner without an adapter, so no class can
                    // be chosen.
                    if (!s.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getBoolean("Success")) {
                            classes.clear();
                            Gson gson = new Gson();
                            Type collectionType = new TypeToken<ArrayList<ClassDevision>>() {
                            }.getType();
                            classes = gson.fromJson(jsonObject.getString("Result"), collectionType);
                            // Holds whenever getBoolean above returned true, so the save runs on
                            // every successful reply.
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                //Save Class And Devision In Sqlite
                                databaseHelper.saveClassDivisions(classes);
                            }
                            ClassDevision model = new ClassDevision();
                            model.setClassId("0");
                            model.setClassName(context.getString(R.string.select));
                            // The spinner reads back from the database rather than from classes,
                            // with a placeholder of id 0 inserted at index 0.
                            classList = databaseHelper.getClasses();
                            classList.add(0, model);
                            classSpinner.setAdapter(new NewConsentActivity.ClassAdapter(classList));
                        } else if (jsonObject.getString("Message").equals("Logout")) {
                            // Logout posts LogoutRunnable15; Access Denied and every other failure
                            // show nothing.
                            new Handler().postDelayed(new LogoutRunnable15(this), 0);

                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    CheckBox[] teacherBoxes={};
    boolean teacherSelectAll=false;
    CheckBox[] groupBoxes={};
    boolean groupSelectAll=false;

    /**
     * Rebuilt for every OK result in onActivityResult; it reports back through this activity's
     * ImageChooserListener methods.
     */
    com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
    int requestCode;
    /**
     * Absolute path of the expected camera file, set when the camera option is chosen and read
     * back in onActivityResult.
     */
    String imageFolder;
    /**
     * Path of the file to upload; an empty string means no attachment.
     */
    String attachmentPath;
    String defaultAttachmentPath="";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(getClass().getName(), "" + requestCode);
        // The shared background flag in TeacherAppConfig is cleared for every result, whatever its
        // code.
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and leave any current attachment in place.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The picker is created for every OK result, with that result's request code.
                // imageFolder is the camera output path set in showPhotoPicker, so each camera
                // result reads its own file.
                imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                imagePicker.setImageChooserListener(this);
                imagePicker.reinitialize(imageFolder);

                // The result is handed over with its request code: 10011 for the gallery and 10012
                // for the camera, both set in showPhotoPicker.
                imagePicker.submit(requestCode, data);

            } catch (Exception e) {
                // Chooser failures are only printed; no message is shown.
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.buttonAttach)
    void showPhotoPicker() {
        // Offers gallery, camera or cancel in one dialog; both picking options start an activity
        // whose result returns through onActivityResult.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        AlertDialog.Builder openDialog = new AlertDialog.Builder(context);
        openDialog.setTitle(getString(R.string.attachment).toString().toUpperCase());
        openDialog.setMessage(getString(R.string.photoSelectionMessgae));
        openDialog.setNeutralButton(getString(R.string.gallery), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // KitKat and later pick straight from the external images store; older releases
                // open a GET_CONTENT chooser limited to openable images.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent,10011);
                }
                else{
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), 10011);
                }
            }
        });
        openDialog.setPositiveButton(getString(R.string.camera), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A millisecond timestamp names the file inside the app's private files directory,
                // so each capture gets a new path; it is kept in imageFolder for onActivityResult.
                imageFolder = getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis()  + ".JPG";

                File file = new File(imageFolder);
                Uri outputFileUri = Uri.fromFile(file);

                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(cameraIntent, 10012);
                dialog.dismiss();
            }
        });
        openDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        openDialog.show();
    }
    /**
     * Comma-separated ids written by the OK buttons of the three pickers; an empty string means
     * nothing confirmed in that category, and submission needs at least one non-empty.
     */
    String groupIds="",studentIds="",teacherIds="";

    /**
     * Builds a checkbox dialog from groups and restores earlier ticks from groupChecked. Each tick
     * updates the flags and the counter at once, while groupIds is rebuilt only when OK is
     * pressed.
     */
    public void showGroupDialog(){

        final Dialog d  = new Dialog(this);
        d.setContentView(R.layout.student_dialog_message);
        d.setTitle("Select Group");

        final LinearLayout line_scroll = (LinearLayout) d.findViewById(R.id.lin_scroll);
        final CheckBox all = (CheckBox) d.findViewById(R.id.check_all_l);
        LinearLayout.LayoutParams checkboxColor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One checkbox per group, indexed like groups; the field lets Select All reach every box.
        groupBoxes = new CheckBox[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            LinearLayout ll= new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(0,4,0,4);
            groupBoxes[i] = new CheckBox(this);
            groupBoxes[i].setLayoutParams(checkboxColor);
            // The box itself gets no text; each name goes in a separate TextView beside it.
            groupBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            groupBoxes[i].setTextSize(16);
            groupBoxes[i].setPadding(3,2,0,2);
            ll.addView(groupBoxes[i]);
            TextView valueTV = new TextView(this);
            valueTV.setLayoutParams(checkboxColor);
            valueTV.setTextColor(Color.parseColor("#393939"));
            valueTV.setTextSize(16);
            valueTV.setPadding(3,2,3,2);
            valueTV.setText(groups.get(i).GroupName);
            // View ids 1 to n follow list order.
            valueTV.setId(i+1);
            ll.addView(valueTV);
            line_scroll.addView(ll);

            final int ii = i;
            // The listener is attached before the saved state is restored, so restoring a ticked
            // box fires it and stores the same flag and count again.
            groupBoxes[ii].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                /**This will tell us which all  check boxes are checked--  and which index.
                 * */
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores this box's state, then recounts every position: with three groups and
                    // boxes 0 and 2 ticked, the counter shows 2 followed by the selectedGroup
                    // text.
                    groupChecked.put(ii,b);
                    int total=0;
                    for (int i = 0; i < groups.size(); i++) {
                        if(groupChecked.get(i))
                            total = total + 1;
                    }
                    selectedGroupsText.setText(total+" "+getString(R.string.selectedGroup));
                }});
            if(groupChecked.get(i)){
                groupBoxes[i].setChecked(true);
            }
            else{
                groupBoxes[i].setChecked(false);
            }

            // The same Select All listener is set again on each pass; the copy from the last pass
            // is the one that stays.
            all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @SuppressLint("DefaultLocale")
                @Override
                public void onCheckedChanged(CompoundButton check, boolean isChecked) {

                    // The box's own label picks the action. While it reads Select All, a tick sets
                    // every box and flag, shows n and relabels to Deselect All; unticking then
                    // finds Deselect All, clears every box and flag, shows 0 and relabels to
                    // Select All. Each setChecked also fires the box's own listener, and the final
                    // setText overwrites its counts.
                    if(check.getText().toString().equals("Select All"))
                    {
                        int total=0;
                        for (int i = 0; i < groups.size(); i++) {
                            groupBoxes[i].setChecked(isChecked);
                            groupChecked.put(i,isChecked);
                            if(isChecked)
                                total=total+1;
                        }
                        selectedGroupsText.setText(total+" "+getString(R.string.selectedGroup));
                        if(isChecked)
                            check.setText("Deselect All");
                    }
                    else
                    {
                        for (int i = 0; i < groups.size(); i++) {
                            groupBoxes[i].setChecked(false);
                            groupChecked.put(i,false);
                        }
                        selectedGroupsText.setText("0"+" "+getString(R.string.selectedGroup));
                        check.setText("Select All");
                    }
                }});
        }

        Button btn_ok =d.findViewById(R.id.btn_ok);
        Button btn_cancel =  d.findViewById(R.id.btn_cancel);
        applyButtonColor(btn_ok);
        applyButtonColor(btn_cancel);
        btn_ok.setTypeface(fontUtility.getTitleTypeface());
        btn_cancel.setTypeface(fontUtility.getTitleTypeface());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View view) {
                // OK recounts, then rebuilds groupIds from the flags in list order: ids 4 and 9
                // ticked give 4,9 with a trailing comma.
                int total=0;
                for (int i = 0; i < groups.size(); i++) {
                    if(groupChecked.get(i)) {
                        total = total + 1;
                    }
                }
                selectedGroupsText.setText(total+" "+getString(R.string.selectedGroup));
                groupIds="";
                for (int j = 0; j < groups.size(); j++) {

                    if(groupChecked.get(j)) {
                        groupIds += groups.get(j).GroupId + ",";
                    }
                }

                // The last comma is cut: 4,9, becomes 4,9 and a single id 5, becomes 5; nothing
                // ticked leaves the string empty.
                if (groupIds.length() > 1) {
                    groupIds = groupIds.substring(0, groupIds.length() - 1);
                }
                AppLogger.logDebug("GroupId", groupIds);
                d.dismiss();
            }
        });
        // Cancel only closes the dialog; ticks made in it stay in groupChecked and the counter,
        // while groupIds keeps its earlier value until OK is pressed.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Same dialog as showGroupDialog, listing students by name, driven by studentChecked and
     * building studentIds from each student's id on OK.
     */
    public void showStudentDialog(){

        final Dialog d  = new Dialog(this);
        d.setContentView(R.layout.student_dialog_message);
        d.setTitle("Select Students");

        final LinearLayout line_scroll = (LinearLayout) d.findViewById(R.id.lin_scroll);
        final CheckBox all = (CheckBox) d.findViewById(R.id.check_all_l);
        LinearLayout.LayoutParams checkboxColor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sized to the current students, so a list loaded for another section gets a new array
        // here.
        studentBoxes = new CheckBox[students.size()];


        for (int i = 0; i < students.size(); i++) {
            LinearLayout ll= new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(0,4,0,4);
            studentBoxes[i] = new CheckBox(this);
            studentBoxes[i].setLayoutParams(checkboxColor);
            studentBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            studentBoxes[i].setTextSize(16);
            studentBoxes[i].setPadding(3,2,0,2);
            ll.addView(studentBoxes[i]);
            TextView valueTV = new TextView(this);
            valueTV.setLayoutParams(checkboxColor);
            valueTV.setTextColor(Color.parseColor("#393939"));
            valueTV.setTextSize(16);
            valueTV.setPadding(3,2,3,2);
            valueTV.setText(students.get(i).getStudentName());
            valueTV.setId(i+1);
            ll.addView(valueTV);
            line_scroll.addView(ll);

            final int ii = i;
            studentBoxes[ii].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                /**This will tell us which all  check boxes are checked--  and which index.
                 * */
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores this box's state and recounts: with five students and boxes 1, 3 and
                    // 4 ticked, the counter shows 3 followed by the selectedStudent text.
                    studentChecked.put(ii,b);
                    int total=0;
                    for (int i = 0; i < students.size(); i++) {
                        if(studentChecked.get(i))
                            total = total + 1;
                    }
                    selectedStudentsText.setText(total+" "+getString(R.string.selectedStudent));
                }});
            if(studentChecked.get(i)){
                studentBoxes[i].setChecked(true);
            }
            else{
                studentBoxes[i].setChecked(false);
            }

            all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @SuppressLint("DefaultLocale")
                @Override
                public void onCheckedChanged(CompoundButton check, boolean isChecked) {

                    // Select All and Deselect All follow the same label-driven toggle as in the
                    // group dialog, over studentBoxes and studentChecked.
                    if(check.getText().toString().equals("Select All"))
                    {
                        int total=0;
                        for (int i = 0; i < students.size(); i++) {
                            studentBoxes[i].setChecked(isChecked);
                            studentChecked.put(i,isChecked);
                            if(isChecked)
                                total=total+1;
                        }
                        selectedStudentsText.setText(total+" "+getString(R.string.selectedStudent));
                        if(isChecked)
                            check.setText("Deselect All");
                    }
                    else
                    {
                        for (int i = 0; i < students.size(); i++) {
                            studentBoxes[i].setChecked(false);
                            studentChecked.put(i,false);
                        }
                        selectedStudentsText.setText("0"+" "+getString(R.string.selectedStudent));
                        check.setText("Select All");
                    }
                }});
        }

        Button btn_ok =d.findViewById(R.id.btn_ok);
        Button btn_cancel =  d.findViewById(R.id.btn_cancel);
        applyButtonColor(btn_ok);
        applyButtonColor(btn_cancel);
        btn_ok.setTypeface(fontUtility.getTitleTypeface());
        btn_cancel.setTypeface(fontUtility.getTitleTypeface());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View view) {
                int total=0;
                for (int i = 0; i < students.size(); i++) {
                    if(studentChecked.get(i)) {
                        total = total + 1;
                    }
                }
                selectedStudentsText.setText(total+" "+getString(R.string.selectedStudent));
                studentIds="";
                // Ids are joined in list order with a comma after each; the trailing one is cut
                // below, so ids 12 and 15 give 12,15.
                for (int j = 0; j < students.size(); j++) {
                    if(studentChecked.get(j)) {
                        studentIds += students.get(j).getStudentId() + ",";

                    }
                }

                if (studentIds.length() > 1) {
                    studentIds = studentIds.substring(0, studentIds.length() - 1);
                }

                AppLogger.logDebug("StudentId", studentIds);
                d.dismiss();
            }
        });
        // Cancel leaves the ticks in studentChecked and the counter but keeps the earlier
        // studentIds.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();

    }

    /**
     * Same dialog again over teachers, listing teacher names, driven by teacherChecked and
     * building teacherIds from each teacher's id on OK.
     */
    public void showTeacherDialog(){

        final Dialog d  = new Dialog(this);
        d.setContentView(R.layout.student_dialog_message);
        d.setTitle("Select Teacher");

        final LinearLayout line_scroll = (LinearLayout) d.findViewById(R.id.lin_scroll);
        final CheckBox all = (CheckBox) d.findViewById(R.id.check_all_l);
        LinearLayout.LayoutParams checkboxColor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        teacherBoxes = new CheckBox[teachers.size()];
        for (int i = 0; i < teachers.size(); i++) {
            LinearLayout ll= new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setPadding(0,4,0,4);
            teacherBoxes[i] = new CheckBox(this);
            teacherBoxes[i].setLayoutParams(checkboxColor);
            teacherBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            teacherBoxes[i].setTextSize(16);
            teacherBoxes[i].setPadding(3,2,0,2);
            ll.addView(teacherBoxes[i]);
            TextView valueTV = new TextView(this);
            valueTV.setLayoutParams(checkboxColor);
            valueTV.setTextColor(Color.parseColor("#393939"));
            valueTV.setTextSize(16);
            valueTV.setPadding(3,2,3,2);
            valueTV.setText(teachers.get(i).getTeacherName());
            valueTV.setId(i+1);
            ll.addView(valueTV);
            line_scroll.addView(ll);

            final int ii = i;
            teacherBoxes[ii].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                /**This will tell us which all  check boxes are checked--  and which index.
                 * */
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores this box's state and recounts every teacher position, so the counter
                    // always shows the total ticked, not just this change.
                    teacherChecked.put(ii,b);
                    int total=0;
                    for (int i = 0; i < teachers.size(); i++) {
                        if(teacherChecked.get(i))
                            total = total + 1;
                    }
                    selectedTeachersText.setText(total+" "+getString(R.string.selectedTeacher));

                }});
            if(teacherChecked.get(i)){
                teacherBoxes[i].setChecked(true);
            }
            else{
                teacherBoxes[i].setChecked(false);
            }

            all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @SuppressLint("DefaultLocale")
                @Override
                public void onCheckedChanged(CompoundButton check, boolean isChecked) {

                    // The label-driven Select All toggle as in the other dialogs, over
                    // teacherBoxes and teacherChecked.
                    if(check.getText().toString().equals("Select All"))
                    {
                        int total=0;
                        for (int i = 0; i < teachers.size(); i++) {
                            teacherBoxes[i].setChecked(isChecked);
                            teacherChecked.put(i,isChecked);
                            if(isChecked)
                                total=total+1;
                        }
                        selectedTeachersText.setText(total+" "+getString(R.string.selectedTeacher));
                        if(isChecked)
                            check.setText("Deselect All");
                    }
                    else
                    {
                        for (int i = 0; i < teachers.size(); i++) {
                            teacherBoxes[i].setChecked(false);
                            teacherChecked.put(i,false);
                        }
                        selectedTeachersText.setText("0"+" "+getString(R.string.selectedTeacher));
                        check.setText("Select All");
                    }
                }});
        }

        Button btn_ok =d.findViewById(R.id.btn_ok);
        Button btn_cancel =  d.findViewById(R.id.btn_cancel);
        applyButtonColor(btn_ok);
        applyButtonColor(btn_cancel);
        btn_ok.setTypeface(fontUtility.getTitleTypeface());
        btn_cancel.setTypeface(fontUtility.getTitleTypeface());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View view) {
                int total=0;
                for (int i = 0; i < teachers.size(); i++) {
                    if(teacherChecked.get(i)) {
                        total = total + 1;
                    }
                }
                selectedTeachersText.setText(total+" "+getString(R.string.selectedTeacher));
                teacherIds="";
                for (int j = 0; j < teachers.size(); j++) {

                    if(teacherChecked.get(j)) {
                        // Ids are joined in list order with a comma after each; the trailing one
                        // is cut just below.
                        teacherIds += teachers.get(j).getTeacherId() + ",";

                    }
                }
                if (teacherIds.length() > 1) {
                    teacherIds = teacherIds.substring(0, teacherIds.length() - 1);
                }
                AppLogger.logDebug("TeacherId", teacherIds);
                d.dismiss();
            }
        });
        // Cancel keeps ticks in teacherChecked and the counter, but teacherIds stays as it was
        // until OK is pressed.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }

    @OnClick(R.id.buttonAdd)
    public void showNextOption(){
        // Reveals the first hidden row among options 3 to 6, in order; once all four are shown a
        // tap does nothing. The input's visibility is what this method, hideLastOption and
        // submission read.
        if(option3Input.getVisibility()==View.GONE){
            option3Label.setVisibility(View.VISIBLE);
            option3Input.setVisibility(View.VISIBLE);
            option3Row.setVisibility(View.VISIBLE);
        }
        else if(option4Input.getVisibility()==View.GONE){
            option4Label.setVisibility(View.VISIBLE);
            option4Input.setVisibility(View.VISIBLE);
            option4Row.setVisibility(View.VISIBLE);
        }
        else if(option5Input.getVisibility()==View.GONE){
            option5Label.setVisibility(View.VISIBLE);
            option5Input.setVisibility(View.VISIBLE);
            option5Row.setVisibility(View.VISIBLE);
        }
        else if(option6Input.getVisibility()==View.GONE){
            option6Label.setVisibility(View.VISIBLE);
            option6Input.setVisibility(View.VISIBLE);
            option6Row.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.buttonRemove)
    public void hideLastOption(){
        // Hides the last shown row, working from 6 down to 3; options 1 and 2 always stay. Typed
        // text is kept, but a hidden row is neither checked nor sent, and showing it again brings
        // the text back.
        if(option6Input.getVisibility()==View.VISIBLE){
            option6Label.setVisibility(View.GONE);
            option6Input.setVisibility(View.GONE);
            option6Row.setVisibility(View.GONE);
        }
        else if(option5Input.getVisibility()==View.VISIBLE){
            option5Label.setVisibility(View.GONE);
            option5Input.setVisibility(View.GONE);
            option5Row.setVisibility(View.GONE);
        }
        else if(option4Input.getVisibility()==View.VISIBLE){
            option4Label.setVisibility(View.GONE);
            option4Input.setVisibility(View.GONE);
            option4Row.setVisibility(View.GONE);
        }
        else if(option3Input.getVisibility()==View.VISIBLE){
            option3Label.setVisibility(View.GONE);
            option3Input.setVisibility(View.GONE);
            option3Row.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.buttonSubmit)
    void submitConsent(){
        // Checks run in a fixed order and the first failure shows a short toast and stops: start
        // date, end date, description, max option when multiple choice is on, options 1 and 2,
        // options 3 to 6 only when visible, then at least one recipient. Dates are judged by their
        // shown text, which the listeners fill together with startDate and endDate.
        if(startDateText.getText().toString().trim().length()==0){
            Toast.makeText(this, "Please select Start Date.", Toast.LENGTH_SHORT).show();
        }
        else if(endDateText.getText().toString().trim().length()==0){
            Toast.makeText(this, "Please select End Date.", Toast.LENGTH_SHORT).show();
        }
        else if(descriptionInput.getText().toString().trim().equals("")){
            Toast.makeText(this, "Please enter Descrition.", Toast.LENGTH_SHORT).show();
        }
        else if(multipleChoiceRadio.isChecked() && maxOptionText.getText().toString().trim().equals("")){
            Toast.makeText(this, "Please enter max option.", Toast.LENGTH_SHORT).show();
        }
        else if(option1Input.getText().toString().trim().equals("")){
            Toast.makeText(this, "Please enter option 1.", Toast.LENGTH_SHORT).show();
        }
        else if(option2Input.getText().toString().trim().equals("")){
            Toast.makeText(this, "Please enter option 2.", Toast.LENGTH_SHORT).show();
        }
        else if(option3Input.getText().toString().trim().equals("") && option3Input.getVisibility()==View.VISIBLE){
            Toast.makeText(this, "Please enter option 3.", Toast.LENGTH_SHORT).show();
        }
        else if(option4Input.getText().toString().trim().equals("") && option4Input.getVisibility()==View.VISIBLE){
            Toast.makeText(this, "Please enter option 4.", Toast.LENGTH_SHORT).show();
        }
        else if(option5Input.getText().toString().trim().equals("") && option5Input.getVisibility()==View.VISIBLE){
            Toast.makeText(this, "Please enter option 5.", Toast.LENGTH_SHORT).show();
        }
        else if(option6Input.getText().toString().trim().equals("") && option6Input.getVisibility()==View.VISIBLE){
            Toast.makeText(this, "Please enter option 6.", Toast.LENGTH_SHORT).show();
        }
        else if(studentIds.equals("") && teacherIds.equals("") && groupIds.equals("")){
            Toast.makeText(this, "Please select atlease one member from student/teacher/group.", Toast.LENGTH_SHORT).show();
        }
        else{
            // The form hides while the submit button plays its progress animation;
            // ConsentSubmitTask brings the form back if the upload fails.
            formLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.startAnimation();
            new ConsentSubmitTask().execute();
        }
    }

    @OnClick(R.id.buttonClear)
    void goBack(){
        // Closes the screen without submitting anything.
        finish();
    }


    /**
     * Filled in doInBackground with the trimmed, URL-encoded description.
     */
    String questionText="";
    /**
     * Builds the request from the form fields and recipient strings, uploads it with the
     * attachment when one is set, and on the reply either finishes the screen or restores the
     * form.
     */
    class ConsentSubmitTask extends AsyncTask<String,String,String>{
        final NewConsentActivity activity = NewConsentActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            questionText = descriptionInput.getText().toString().trim();
            int optionType=0;
            // OptionType is 0 for single choice and 1 otherwise.
            if(singleChoiceRadio.isChecked()){
                optionType=0;
            }
            else{
                optionType=1;
            }
            // Only options with non-blank text in a visible row are added. Each one is URL-encoded as UTF-8 and
            // prefixed with a comma. For example, options "Yes" and "No" with rows 3 to 6 left
            // empty give ",Yes,No", which keeps its leading comma. The emptiness test uses the
            // trimmed text, but the encoded value is the untrimmed text.
            String options="";
            if(!option1Input.getText().toString().trim().equals("")){
                try {
                    options +="," + URLEncoder.encode(option1Input.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(!option2Input.getText().toString().trim().equals("")){
                try {
                    options +="," + URLEncoder.encode(option2Input.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(option3Input.getVisibility()==View.VISIBLE && !option3Input.getText().toString().trim().equals("")){
                try {
                    options +="," + URLEncoder.encode(option3Input.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(option4Input.getVisibility()==View.VISIBLE && !option4Input.getText().toString().trim().equals("")){
                try {
                    options +="," + URLEncoder.encode(option4Input.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(option5Input.getVisibility()==View.VISIBLE && !option5Input.getText().toString().trim().equals("")){
                try {
                    options +="," + URLEncoder.encode(option5Input.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(option6Input.getVisibility()==View.VISIBLE && !option6Input.getText().toString().trim().equals("")){
                try {
                    options +="," + URLEncoder.encode(option6Input.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The description is encoded after trimming, unlike the options, whose untrimmed
                // text is encoded.
                questionText=URLEncoder.encode(questionText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // headers and parameters are parallel lists: the name at each index labels the value
            // at the same index, twelve pairs in the same order as the createPollParams arguments.
            ArrayList<String> headers=new ArrayList<>();
            ArrayList<String> parameters=new ArrayList<>();
            headers.add("BoardId");
            parameters.add(preferenceUtility.getBoardId());
            headers.add("TeacherId");
            parameters.add(preferenceUtility.getTeacherId());
            headers.add("QuestionName");
            parameters.add(questionText);
            headers.add("StartDate");
            parameters.add(startDate);
            headers.add("EndDate");
            parameters.add(endDate);
            headers.add("OptionType");
            parameters.add(""+optionType);
            headers.add("MAXOptionCount");
            parameters.add(maxOptionText.getText().toString().trim());
            headers.add("Options");
            parameters.add(options);
            headers.add("StudentId");
            parameters.add(studentIds);
            headers.add("TeacherIds");
            parameters.add(teacherIds);
            headers.add("GroupId");
            parameters.add(groupIds);
            headers.add("GUId");
            // The GUId value is the md5 of the stored GUID from apiUtility, as in every other
            // request of this screen.
            parameters.add(apiUtility.md5(preferenceUtility.getGuid()));
            Bundle param=new Bundle();
            param.putString("screenId", NewConsentActivity.class.getSimpleName());
            param.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.uploadConsentUrl);
            analytics.logEvent("New_Consent_Activity",param);

            // The two calls differ only in the file array: empty when attachmentPath is empty,
            // otherwise that one path.
            if(attachmentPath.equals("")){
                return  apiUtility.uploadMultipart(TeacherAppConfig.uploadConsentUrl,
                        String.format(TeacherAppConfig.createPollParams,
                                preferenceUtility.getBoardId(),
                                preferenceUtility.getTeacherId(),
                                questionText,
                                startDate,
                                endDate,
                                ""+optionType,
                                maxOptionText.getText().toString().trim(),
                                options,
                                studentIds,
                                teacherIds,
                                groupIds,
                                apiUtility.md5(preferenceUtility.getGuid())),
                        new String[]{},headers,parameters);
            }
            else {
                return apiUtility.uploadMultipart(TeacherAppConfig.uploadConsentUrl,
                        String.format(TeacherAppConfig.createPollParams,
                                preferenceUtility.getBoardId(),
                                preferenceUtility.getTeacherId(),
                                questionText,
                                startDate,
                                endDate,
                                ""+optionType,
                                maxOptionText.getText().toString().trim(),
                                options,
                                studentIds,
                                teacherIds,
                                groupIds,
                                apiUtility.md5(preferenceUtility.getGuid())),
                        new String[]{attachmentPath},headers,parameters);
            }
        }

        @Override
        protected void onPreExecute() {
            // The loader shows only while the screen is active; the submit button's own animation
            // was already started by submitConsent.
            if(activeScreen)
                loader.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(activeScreen) {
                try {
                    // progressImage and the loader are hidden for every reply that arrives while
                    // the screen is active.
                    progressImage.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    if(!s.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(s);
                        // On success the server's message is shown, the button morphs into a done
                        // mark in the primary colour, and the activity finishes one second later.
                        if (jsonObject.getBoolean("Success")) {
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                            submitButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);

                        } else {
                            // Any failure reply brings the form back and reverts and hides the
                            // button so the user can edit and submit again.
                            formLayout.setVisibility(View.VISIBLE);
                            submitButton.revertAnimation();
                            submitButton.setVisibility(View.GONE);
                            // Logout posts NewConsentLogoutTask2; Access Denied shows nothing; Not
                            // Found, after trimming, shows nothing; any other message is shown.
                            if (jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new NewConsentLogoutTask2(this), 0);

                            } else if (jsonObject.getString("Message").equals("Access Denied")) {

                            } else if (!jsonObject.getString("Message").trim().equals("Not Found")) {
                                if (activeScreen)
                                    dialogUtility.showMessage("" + jsonObject.getString("Message"));
                            }
                        }
                    }
                    else{
                        // An empty reply restores the form without any message.
                        formLayout.setVisibility(View.VISIBLE);
                        submitButton.revertAnimation();
                        submitButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception is caught here, not only JSON errors, and is only printed.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage image) {
        // Stores the value from image.getFilePathOriginal() as the attachment path before handing the image to
        // NewConsentUploadRunnable on the main thread. An exception leaves the path as already
        // set.
        try {
            AppLogger.logDebug(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
            attachmentPath = image.getFilePathOriginal();
            runOnUiThread(new NewConsentUploadRunnable(this, image));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        // Posted with runOnUiThread so NewConsentToastTask runs on the main thread whichever
        // thread reports the error.
        runOnUiThread(new NewConsentToastTask(this, s));
    }

    /**
     * Only single-image results are used; the multi-image, video and file callbacks ignore what
     * they receive.
     */
    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages error) {

    }

    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo error) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos event) {

    }

    @Override
    public void onFileChosen(String s) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate before the base teardown runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Built as a field initialiser with this activity, so it exists before onCreate registers it.
     */
    private BroadcastReceiver refreshReceiver=new NewConsentNetworkReceiver(this);

}
