package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.FilePathResolver;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.Group;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for composing a gallery post. A post has a description, up to four images each under 2 MB
 * after resizing, and recipients chosen from the students of one class division, from teachers, or
 * from groups. Everything is sent in one multipart upload. The onImageChosen, onError and other on...Chosen overrides below
 * are the callbacks of com.kbeanie.imagechooser.api.ImageChooserListener.
 */
public class NewGalleryActivity extends BaseActivity implements com.kbeanie.imagechooser.api.ImageChooserListener, AdapterView.OnItemSelectedListener {
    /**
     * Request code for the camera pick started by initImagePicker; onActivityResult hands every OK
     * result whose code is not GALLERY_SELECT to imagePicker, so the two codes only need to differ
     * from each other.
     */
    private static final int CAMERA_SELECT = 294;
    /**
     * Request code for the system chooser opened by openImagePicker; results under it are parsed
     * by hand in onActivityResult instead of going to imagePicker.
     */
    private static final int GALLERY_SELECT = 1111;
    LinearLayout teachersPanel, classPanel, groupsPanel, formLayout;
    TextView descriptionLabel, classLabel, divisionLabel, studentLabel, teacherLabel, groupLabel, selectedStudentsText, selectedTeachersText, selectedGroupsText;
    TextView studentTab, groupTab, teacherTab, offlineMessage, authPersonLabel;
    SpinKitView loadingSpinner;
    EditText descriptionInput;
    CircularProgressButton submitProgressButton;
    GridView attachmentGrid;
    Button attachButton;
    Button submitButton;
    Spinner classSpinner;
    Spinner divisionSpinner;
    ImageView loadingImage;
    /**
     * Division id read from the tag of the chosen division row; StudentListTask sends it, and
     * choosing the class placeholder resets it to empty.
     */
    String selectedDivisionId = "";
    /**
     * Trimmed description copied in submitGallery; GallerySubmitTask reads this field, not the
     * input view, when it builds the upload.
     */
    String descriptionText = "";
    ArrayList<ClassDevision> classList = new ArrayList<>();
    List<Group> groupList = new ArrayList<>();
    List<Teacher_List> teacherList = new ArrayList<>();
    /**
     * Class spinner rows: a placeholder with class id "0" at index 0, then the rows the local
     * database returns after ClassListTask saved the fetched classes.
     */
    ArrayList<ClassDevision> classSpinnerItems = new ArrayList<>();
    /**
     * Division spinner rows for the chosen class, also with a placeholder at index 0; only rows
     * above 0 have their tag read.
     */
    ArrayList<ClassDevision> divisionSpinnerItems = new ArrayList<>();
    /**
     * Set true when TeacherListTask's background work starts and false after its reply is handled;
     * loadTeachers and showTeacherTab start no new fetch while it is true.
     */
    Boolean teacherFetching = false;
    /**
     * Set true when GroupListTask's background work starts; loadGroups starts no new fetch while
     * it is true.
     */
    Boolean groupFetching = false;
    /**
     * Each of these three arrays is rebuilt by its selection dialog, one box per list entry in the
     * same order, and submitGallery reads the ticks after the dialog is gone. Starting as empty
     * arrays makes submitGallery's loops run zero rounds before any dialog has been opened.
     */
    CheckBox[] studentCheckBoxes = new CheckBox[0];
    CheckBox[] teacherCheckBoxes = new CheckBox[0];
    CheckBox[] groupCheckBoxes = new CheckBox[0];
    /**
     * Path of the latest chosen or accepted image; clearSelectedImages resets it to empty.
     */
    String currentImagePath = "";
    /**
     * Resized image paths to upload, in pick order; the grid adapter is rebuilt from this list
     * after each change, and the gallery branch of onActivityResult stops adding once it holds 4.
     */
    ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * False between onStop and onResume. GroupListTask, TeacherListTask, StudentListTask,
     * ClassListTask and GallerySubmitTask check it before touching views.
     */
    Boolean screenVisible = true;
    /**
     * Upload reply that arrived while the screen was stopped; null means nothing is waiting, and
     * onResume replays it once and sets it back to null.
     */
    String pendingUploadReply;
    List<StudentFromDevision> studentList = new ArrayList<>();
    LinearLayout studentsPanel;
    private FirebaseAnalytics analytics;
    /**
     * Created in onCreate; every accepted image path goes through its resizeImage before the size
     * test, so it must exist before any pick result comes back.
     */
    private ImageResizer imageCompressor;
    /**
     * Value returned by imagePicker.choose(); onActivityResult passes it to reinitialize when it
     * has to rebuild a null picker.
     */
    private String savedImagePath;
    /**
     * Created by initImagePicker for a camera pick or rebuilt in onActivityResult; it reports back
     * through the chooser callbacks of this activity.
     */
    private com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
    private int requestCode;
    /**
     * These three arrays hold marks keyed by position in groupList, studentList and teacherList.
     * validateInput uses them to require a recipient, while the ids actually sent come from the
     * checkbox arrays. A key that was never put reads as false.
     */
    public SparseBooleanArray selectedGroups = new SparseBooleanArray();
    public SparseBooleanArray selectedStudents = new SparseBooleanArray();
    public SparseBooleanArray selectedTeachers = new SparseBooleanArray();
    boolean pickerOpen = false;
    boolean teacherSelectionFlag = false;
    boolean groupSelectionFlag = false;
    TextView pageTitle;
    ListView authPersonList;

    /**
     * Registered in onCreate for the local broadcast "networkChangeNew" and unregistered in
     * onDestroy; the receiver is given this activity.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * Resizes the file, then keeps the resized copy only if it is under 2 MB in whole megabytes.
     * Integer division floors both steps: 2,097,151 bytes gives 2047 KB, then 1 MB, and is kept;
     * 2,097,152 bytes gives exactly 2 and is refused.
     */
    public void addImagePath(String filePath) {
        String resizedPath = imageCompressor.resizeImage(filePath);
        if (new File(resizedPath).length() / 1024 / 1024 < 2) {
            currentImagePath = resizedPath;
            selectedImagePaths.add(currentImagePath);
            if (selectedImagePaths.size() > 0) {
                attachmentGrid.setAdapter(new AttachmentAdapter2(context, selectedImagePaths));
            }
        } else {
            dialogUtility.showMessage("Please select Max 2 MB Size of File");
            // A refused file also drops every image picked before it, because clearSelectedImages
            // empties the whole list and resets the grid.
            clearSelectedImages();
        }
    }

    /**
     * Opens the system picker for images with multiple selection allowed; the result returns under
     * GALLERY_SELECT and is read in the second block of onActivityResult, not by imagePicker.
     */
    final void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(this.getClass().getName(), "" + requestCode);
        // Reset on every returned result, whatever its request or result code, before anything
        // else runs.
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode != GALLERY_SELECT) {
            if (imagePicker == null) {
                imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                imagePicker.setImageChooserListener(this);
                imagePicker.reinitialize(savedImagePath);
            }
            imagePicker.submit(requestCode, data);
        }

        try {
            if (requestCode == GALLERY_SELECT && resultCode == RESULT_OK && data != null) {
                List<String> imagePaths = new ArrayList<>();
                if (data != null) {
                    // A single pick arrives as the intent's data string with no ClipData, several
                    // picks arrive as ClipData items; at most one of these two branches runs for a
                    // result.
                    if (data.getDataString() != null && supportsMultipleSelect() && data.getClipData() == null) {

                        String dataString = data.getDataString();
                        AppLogger.logDebug("Tag 3", "handleGalleryData: " + dataString);
                        imagePaths.add(dataString);

                    } else if (supportsMultipleSelect() && data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        AppLogger.logDebug("Tag 2", "handleGalleryData: Multiple images with ClipData");
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            AppLogger.logDebug("tag 1", "Item [" + i + "]: " + item.getUri().toString());
                            imagePaths.add(item.getUri().toString());
                        }
                    }

                    // URIs passed in an "uris" extra are appended after those, so one result can
                    // add paths from both sources.
                    if (data.hasExtra("uris")) {
                        ArrayList<Uri> uris = data.getParcelableArrayListExtra("uris");
                        for (int i = 0; i < uris.size(); i++)
                            imagePaths.add(uris.get(i).toString());
                    }
                    // at most 4 images can be attached
                    for (int i = 0; i < imagePaths.size(); i++) {
                        // Worked case: with 3 images already kept and 3 new ones picked, the first
                        // new one that passes brings the list to 4, and each later one shows the
                        // limit message instead, so the message can appear more than once for one
                        // pick.
                        if (selectedImagePaths.size() != 4) {
                            Uri uri = Uri.parse(imagePaths.get(i));
                            // Each URI string is parsed back and resolved to a file path; a path
                            // that is not an existing file is skipped with only a debug log.
                            String imagePath = FilePathResolver.getPath(this, uri);
                            if (new File(imagePath).exists()) {
                                try {
                                    String resizePath = imageCompressor.resizeImage(imagePath);
                                    // The size is checked on the resized copy, and that copy's path
                                    // is stored below, so the upload sends the resized file.
                                    long fileSizeInKB = new File(resizePath).length() / 1024;
                                    long fileSizeInMB = fileSizeInKB / 1024;
                                    AppLogger.logDebug("kb", "" + fileSizeInKB);
                                    // Same whole-megabyte test as addImagePath, but here a resized
                                    // copy of 2 MB or more is skipped with no message and earlier
                                    // images stay.
                                    if (fileSizeInMB < 2) {
                                        selectedImagePaths.add(resizePath);
                                        AppLogger.logDebug("yes " + i, "yes");
                                        if (selectedImagePaths.size() > 0) {
                                            attachmentGrid.setAdapter(new AttachmentAdapter2(context, selectedImagePaths));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppLogger.logDebug("no " + i, "no");
                            }
                        } else {
                            dialogUtility.showMessage("You can select Max 4 images");
                        }
                    }
                }
            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gallery);
        // The window pans rather than resizes when the keyboard opens over the description field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.analytics = FirebaseAnalytics.getInstance(this);

        // A missing or differently typed toolbar is only logged, and the rest of setup goes on.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        applyButtonBackground(submitProgressButton);
        studentTab.setTextColor(Color.WHITE);
        groupTab.setTextColor(primaryColorValue);
        teacherTab.setTextColor(primaryColorValue);

        // Each tab background must be a GradientDrawable, or these casts throw ClassCastException.
        // Corner radii are four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The group tab rounds its right end, the student tab its left end, and the
        // teacher tab gets no radii here. This starting style is the same one showStudentTab
        // applies.
        GradientDrawable groupTabDrawable = (GradientDrawable) groupTab.getBackground();
        groupTabDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
        groupTabDrawable.setColor(Color.WHITE);
        groupTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable teacherTabDrawable = (GradientDrawable) teacherTab.getBackground();
        teacherTabDrawable.setColor(Color.WHITE);
        teacherTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable studentTabDrawable = (GradientDrawable) studentTab.getBackground();
        studentTabDrawable.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
        studentTabDrawable.setColor(primaryColorValue);
        studentTabDrawable.setStroke(3, primaryColorValue);
        attachButton.setBackgroundColor(primaryColorValue);
        submitButton.setBackgroundColor(primaryColorValue);
        // The loader is bound and hidden here; each task's onPreExecute shows it again while the
        // screen is visible.
        loadingSpinner = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingSpinner.setVisibility(View.GONE);
        imageCompressor = new ImageResizer(this);
        applyFonts();
        setupViews();
        styleLabels();

        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));
        classSpinner.setOnItemSelectedListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        // ClassListTask fills the class spinner; AuthPersonListTask fills the auth-person list,
        // which stays hidden when the reply is empty or fails.
        new ClassListTask().execute();
        new AuthPersonListTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver added in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Bold face goes to the title, tabs, buttons and auth-person label; the selection counts and
     * form labels get the regular face.
     */
    private void applyFonts() {
        pageTitle.setTypeface(fontUtility.getBoldFont());
        selectedStudentsText.setTypeface(fontUtility.getRegularFont());
        selectedTeachersText.setTypeface(fontUtility.getRegularFont());
        selectedGroupsText.setTypeface(fontUtility.getRegularFont());
        attachButton.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
        descriptionLabel.setTypeface(fontUtility.getRegularFont());
        classLabel.setTypeface(fontUtility.getRegularFont());
        divisionLabel.setTypeface(fontUtility.getRegularFont());
        studentLabel.setTypeface(fontUtility.getRegularFont());
        teacherLabel.setTypeface(fontUtility.getRegularFont());
        groupLabel.setTypeface(fontUtility.getRegularFont());
        studentTab.setTypeface(fontUtility.getBoldFont());
        teacherTab.setTypeface(fontUtility.getBoldFont());
        groupTab.setTypeface(fontUtility.getBoldFont());
        authPersonLabel.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * The grid's click listener is empty, so tapping an attachment tile does nothing.
     */
    private void setupViews() {
        pageTitle.setText(getString(R.string.gallery));
        attachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
            }
        });
    }

    /**
     * Called with a chosen image, where image.getFilePathOriginal() is used as its file path. The raw file must be
     * under 2 MB here, and addImagePath checks again after resizing. The check is posted to the UI
     * thread because it shows dialogs and replaces the grid adapter.
     */
    @Override
    public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage image) {
        try {
            AppLogger.logDebug(this.getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
            // currentImagePath holds the original path at this point; addImagePath replaces it
            // with the resized path when the image is kept.
            this.currentImagePath = image.getFilePathOriginal();
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Worked case: a 5,000,000-byte original gives 4882 KB and 4 MB, so the
                    // message shows and addImagePath never runs; a 1,500,000-byte one gives 1464
                    // KB and 1 MB and goes on to resizing.
                    long fileSizeInKB = new File(image.getFilePathOriginal()).length() / 1024;
                    long fileSizeInMB = fileSizeInKB / 1024;
                    AppLogger.logDebug("kb", "" + fileSizeInKB);
                    if (fileSizeInMB < 2) {
                        addImagePath(image.getFilePathOriginal());
                    } else {
                        dialogUtility.showMessage("Please select Max 2 MB Size of File");
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a camera pick under CAMERA_SELECT. savedImagePath keeps the value of imagePicker.choose()
     * so onActivityResult can pass it to a rebuilt picker; if that call throws, the previous value
     * stays.
     */
    final void initImagePicker() {
        requestCode = CAMERA_SELECT;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, CAMERA_SELECT, true);
        imagePicker.setImageChooserListener(this);
        try {
            savedImagePath = imagePicker.choose();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            android.widget.Toast.makeText(this, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            android.widget.Toast.makeText(this, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void onPickerReady() {

    }

    @Override
    public void onError(final String error) {
        this.runOnUiThread(new ToastRunnable3(this, error));

    }

    /**
     * This and the other empty chooser callbacks below drop multi-image, video and file results;
     * only onImageChosen and onError act.
     */
    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages value) {

    }

    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo value) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos value) {

    }

    @Override
    public void onFileChosen(String message) {

    }

    /**
     * Gives each of the seven form labels, the auth-person label included, the color from the base
     * helper applyTextColor.
     */
    public void styleLabels() {
        applyTextColor(descriptionLabel);
        applyTextColor(classLabel);
        applyTextColor(divisionLabel);
        applyTextColor(studentLabel);
        applyTextColor(teacherLabel);
        applyTextColor(groupLabel);
        applyTextColor(authPersonLabel);

    }

    /**
     * Fetches the auth persons for the "Gallery" module and shows them numbered in authPersonList,
     * or hides both the list and its label. Unlike the list tasks below, its onPostExecute does
     * not check screenVisible.
     */
    class AuthPersonListTask extends AsyncTask<String, String, String> {
        final NewGalleryActivity activity = NewGalleryActivity.this;
        ArrayList<String> authPersons = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            // Each task logs a New_Gallery_Screen analytics event naming the service URL before it
            // posts.
            Bundle params2 = new Bundle();
            params2.putString("screenId", GalleryDetailActivity.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            analytics.logEvent("New_Gallery_Screen", params2);
            // Posts the board id, teacher id, the module name "Gallery" and an MD5 of the device
            // GUID, filled into authPersonParams; the raw reply string goes to onPostExecute.
            return apiUtility.postData(TeacherAppConfig.authPersonUrl, String.format(TeacherAppConfig.authPersonParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "Gallery", apiUtility.md5(preferenceUtility.getDeviceGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each run so a repeated fetch does not append a second numbered list.
            authPersons.clear();

        }

        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    // "Resultdata" holds a JSON array of plain strings.
                    ArrayList<String> list = gson.fromJson(jsonObject.getString("Resultdata"), type);

                    for (int p = 0; p < list.size(); p++) {
                        // Numbering starts at 1 and "- " becomes "-": an entry "Head - Office" is
                        // shown as "1. Head -Office".
                        authPersons.add((p + 1) + ". " + list.get(p).replace("- ", "-"));
                    }
                    if (authPersons.size() > 0) {
                        authPersonLabel.setVisibility(View.VISIBLE);
                        authPersonList.setVisibility(View.VISIBLE);
                        authPersonList.setAdapter(new ArrayAdapter<String>(context, R.layout.listitem_auth_person, authPersons));
                        // Called after setAdapter, since the helper works from the children the
                        // adapter provides.
                        ListViewHeightHelper.setListViewHeightBasedOnChildren(authPersonList);

                    } else {
                        authPersonLabel.setVisibility(View.GONE);
                        authPersonList.setVisibility(View.GONE);

                    }

                } else {
                    authPersonLabel.setVisibility(View.GONE);
                    authPersonList.setVisibility(View.GONE);

                    // A "Logout" message posts a runnable with no delay to the main thread's
                    // handler; other failure messages only hide the list.
                    if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new NewGalleryLogoutTask(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Marks the group tab active and the other two outlined, shows only the groups panel, and
     * starts GroupListTask when groupList is empty; it opens no dialog.
     */
    public void showGroupTab() {
        GradientDrawable groupTabDrawable = (GradientDrawable) groupTab.getBackground();
        groupTabDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
        groupTabDrawable.setColor(primaryColorValue);
        groupTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable teacherTabDrawable = (GradientDrawable) teacherTab.getBackground();
        teacherTabDrawable.setColor(Color.WHITE);
        teacherTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable studentTabDrawable = (GradientDrawable) studentTab.getBackground();
        studentTabDrawable.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
        studentTabDrawable.setColor(Color.WHITE);
        studentTabDrawable.setStroke(3, primaryColorValue);

        studentTab.setTextColor(primaryColorValue);
        groupTab.setTextColor(Color.WHITE);
        teacherTab.setTextColor(primaryColorValue);


        classPanel.setVisibility(View.GONE);
        studentsPanel.setVisibility(View.GONE);
        teachersPanel.setVisibility(View.GONE);
        groupsPanel.setVisibility(View.VISIBLE);

        if (groupList.size() <= 0) {
            new GroupListTask().execute();
        }

    }

    /**
     * Marks the student tab active and shows the class and students panels; it starts no fetch,
     * since students load when a division is chosen.
     */
    public void showStudentTab() {

        studentTab.setTextColor(Color.WHITE);
        groupTab.setTextColor(primaryColorValue);
        teacherTab.setTextColor(primaryColorValue);

        GradientDrawable groupTabDrawable = (GradientDrawable) groupTab.getBackground();
        groupTabDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
        groupTabDrawable.setColor(Color.WHITE);
        groupTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable teacherTabDrawable = (GradientDrawable) teacherTab.getBackground();
        teacherTabDrawable.setColor(Color.WHITE);
        teacherTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable studentTabDrawable = (GradientDrawable) studentTab.getBackground();
        studentTabDrawable.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
        studentTabDrawable.setColor(primaryColorValue);
        studentTabDrawable.setStroke(3, primaryColorValue);

        classPanel.setVisibility(View.VISIBLE);
        studentsPanel.setVisibility(View.VISIBLE);
        teachersPanel.setVisibility(View.GONE);
        groupsPanel.setVisibility(View.GONE);

    }

    /**
     * Shows only the teachers panel, marks the teacher tab active, and fetches teachers when none
     * are loaded and no fetch is running.
     */
    public void showTeacherTab() {
        classPanel.setVisibility(View.GONE);
        studentsPanel.setVisibility(View.GONE);
        teachersPanel.setVisibility(View.VISIBLE);
        groupsPanel.setVisibility(View.GONE);

        GradientDrawable groupTabDrawable = (GradientDrawable) groupTab.getBackground();
        groupTabDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
        groupTabDrawable.setColor(Color.WHITE);
        groupTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable teacherTabDrawable = (GradientDrawable) teacherTab.getBackground();
        teacherTabDrawable.setColor(primaryColorValue);
        teacherTabDrawable.setStroke(3, primaryColorValue);

        GradientDrawable studentTabDrawable = (GradientDrawable) studentTab.getBackground();
        studentTabDrawable.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
        studentTabDrawable.setColor(Color.WHITE);
        studentTabDrawable.setStroke(3, primaryColorValue);

        studentTab.setTextColor(primaryColorValue);
        groupTab.setTextColor(primaryColorValue);
        teacherTab.setTextColor(Color.WHITE);

        if (teacherList.size() <= 0
                && !teacherFetching) {
            TeacherListTask teacherListTask = new TeacherListTask();
            teacherListTask.execute();
        }

    }

    /**
     * Needs the network. With no groups yet it starts a fetch and returns without a dialog,
     * because the list is still empty at that moment; a later call opens the dialog once the reply
     * has filled groupList.
     */
    public void loadGroups() {
        if (networkStatus.isOnline()) {
            if (groupList.size() <= 0
                    && !groupFetching) {
                GroupListTask groupListTask = new GroupListTask();
                groupListTask.execute();
            }
            if (selectedGroups != null && groupList.size() > 0) {
                showGroupSelectionDialog();
            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }

    }

    /**
     * Checks the network, then a chosen class, then a chosen division, showing the first failing
     * message. With studentList empty it only fetches; with students loaded it opens the dialog
     * without fetching again.
     */
    public void loadStudents() {
        if (networkStatus.isOnline()) {
            if (classSpinner.getSelectedItemPosition() != 0) {
                if (divisionSpinner.getSelectedItemPosition() != 0) {
                    if (studentList.size() == 0) {
                        StudentListTask studentListTask = new StudentListTask();
                        studentListTask.execute();
                    }

                    if (selectedStudents != null && studentList.size() > 0) {
                        showStudentSelectionDialog();
                    }

                } else {
                    dialogUtility.showMessage(getString(R.string.selectdevision));

                }
            } else {
                dialogUtility.showMessage(getString(R.string.selectClass));

            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));

        }
    }

    /**
     * Same pattern as loadGroups for teachers, with teacherFetching guarding against a second
     * fetch.
     */
    public void loadTeachers() {
        if (networkStatus.isOnline()) {
            if (teacherList.size() <= 0
                    && !teacherFetching) {
                TeacherListTask teacherListTask = new TeacherListTask();
                teacherListTask.execute();
            }
            if (selectedTeachers != null && teacherList.size() > 0) {
                showTeacherSelectionDialog();
            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * The data-string and ClipData branches in onActivityResult run only on API 16 or newer; below
     * that only the "uris" extra is read.
     */
    protected boolean supportsMultipleSelect() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be set before the replay below, or the replayed onPostExecute would store the reply
        // again instead of handling it.
        screenVisible = true;
        if (pendingUploadReply != null) {
            String reply = pendingUploadReply;
            // Cleared before the call so the reply is handled once even if the replay throws or
            // the screen stops again.
            pendingUploadReply = null;
            // The task is never executed; its id strings are empty because onPostExecute does not
            // read them, and the call runs directly on the UI thread.
            new GallerySubmitTask("", "", "").onPostExecute(reply);
        }
        // The offline banner is refreshed on every resume.
        if (networkStatus.isOnline()) {
            offlineMessage.setVisibility(View.GONE);
        } else {
            offlineMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, list replies are dropped, not deferred. GroupListTask, StudentListTask and
        // ClassListTask keep none of the data and leave the spinner shown. A finished upload's
        // reply is kept in pendingUploadReply and handled on resume.
        screenVisible = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinnerClass:
                if (classSpinner.getSelectedItemPosition() != 0) {
                    // The tag is the class id that ClassSpinnerAdapter set on the row view.
                    TextView tv = (TextView) view;
                    ClassDevision classDevision = new ClassDevision();
                    classDevision.setDivisionName(context.getString(R.string.select));
                    divisionSpinnerItems = databaseHelper.getDivisionsByClass(tv.getTag().toString());
                    // The placeholder has no division id; position 0 means nothing chosen here and
                    // in loadStudents.
                    divisionSpinnerItems.add(0, classDevision);
                    divisionSpinner.setAdapter(new DivisionSpinnerAdapter(divisionSpinnerItems));
                } else {
                    selectedDivisionId = "";
                    divisionSpinnerItems.clear();
                    ClassDevision classDevision = new ClassDevision();
                    classDevision.setDivisionName(context.getString(R.string.select));
                    divisionSpinnerItems.add(0, classDevision);
                    divisionSpinner.setAdapter(new DivisionSpinnerAdapter(divisionSpinnerItems));
                }
                break;
            case R.id.spinnerDivision:
                if (divisionSpinner.getSelectedItemPosition() != 0) {
                    TextView tv = (TextView) view;
                    if (tv != null) {
                        try {
                            // Marks and ticks are by position and the new division's list reuses
                            // positions, so they are reset and the count shows 0.
                            for (int position = 0; position < selectedStudents.size(); position++) {
                                selectedStudents.put(position, false);

                            }
                            studentCheckBoxes = new CheckBox[0];
                            selectedStudentsText.setText(0 + " " + getString(R.string.selectedStudent));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        selectedDivisionId = tv.getTag().toString();
                    }
                    // A new division always refetches; studentList is replaced only when the reply
                    // arrives while the screen is visible.
                    StudentListTask studentListTask = new StudentListTask();
                    studentListTask.execute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the teacher's groups with board id, teacher id, role code and hashed GUID, then
     * replaces groupList. "Access Denied" and "Not Found" replies are silent, "Logout" posts a
     * runnable, and any other message is shown.
     */
    class GroupListTask extends AsyncTask<String, String, String> {
        final NewGalleryActivity activity = NewGalleryActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", NewGalleryActivity.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherGroupsUrl);
            analytics.logEvent("New_Gallery_Screen", params2);
            // Set from the background thread as the request starts.
            groupFetching = true;
            return apiUtility.postData(TeacherAppConfig.teacherGroupsUrl, String.format(TeacherAppConfig.teacherGroupsParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getUserRoleCode(), apiUtility.md5(preferenceUtility.getDeviceGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (screenVisible) {
                loadingSpinner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (screenVisible) {
                try {
                    loadingSpinner.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Group>>() {
                        }.getType();
                        // The "Result" array replaces the whole list, so the positions in
                        // selectedGroups and groupCheckBoxes refer to the new order.
                        groupList = gson.fromJson(jsonObject.getString("Result"), type);
                        AppLogger.logDebug("GroupList", "" + groupList.size());
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new NewGalleryLogoutRunnable(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        } else if (jsonObject.getString("Message").trim().equals("Not Found")) {


                        } else {
                            if (screenVisible) {
                                dialogUtility.showMessage("" + jsonObject.getString("Message"));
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
     * Same flow as GroupListTask against the teacher details service, reading "Resultdata";
     * failures other than "Logout" are silent. teacherFetching is cleared even when the screen is
     * hidden, so a later tab open or loadTeachers can fetch again.
     */
    class TeacherListTask extends AsyncTask<String, String, String> {
        final NewGalleryActivity activity = NewGalleryActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", NewGalleryActivity.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.allTeacherDetailsUrl);
            analytics.logEvent("New_Gallery_Screen", params2);
            teacherFetching = true;
            return apiUtility.postData(TeacherAppConfig.allTeacherDetailsUrl, String.format(TeacherAppConfig.allTeacherDetailsParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), apiUtility.md5(preferenceUtility.getDeviceGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (screenVisible) {
                loadingSpinner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (screenVisible) {
                try {
                    loadingSpinner.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Teacher_List>>() {
                        }.getType();
                        teacherList = gson.fromJson(jsonObject.getString("Resultdata"), type);
                        AppLogger.logDebug("TeacherList", "" + teacherList.size());
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new GalleryLogoutTask(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            teacherFetching = false;
        }
    }

    /**
     * Posts only the board id and selectedDivisionId, so the division id must be stored before
     * execute. On success studentList is replaced by the "Result" array.
     */
    class StudentListTask extends AsyncTask<String, String, String> {
        final NewGalleryActivity activity = NewGalleryActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", NewGalleryActivity.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentsFromClassUrl);
            analytics.logEvent("New_Gallery_Screen", params2);
            return apiUtility.postData(TeacherAppConfig.studentsFromClassUrl, String.format(TeacherAppConfig.studentsFromClassParams, preferenceUtility.getBoardId(), selectedDivisionId));
        }

        @Override
        protected void onPreExecute() {
            if (screenVisible) {
                loadingSpinner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (screenVisible) {
                try {
                    loadingSpinner.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<StudentFromDevision>>() {
                        }.getType();
                        // Replaces studentList; the dialog builds studentCheckBoxes from it again.
                        studentList = gson.fromJson(jsonObject.getString("Result"), type);
                        AppLogger.logDebug("studentsResult", "" + studentList.size());

                    } else {

                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new NewGalleryLogoutTask2(this), 0);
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
     * On success it saves the fetched classes to the local database and rebuilds the class spinner
     * from what the database returns, with the placeholder at index 0. onItemSelected later reads
     * divisions from that same database.
     */
    class ClassListTask extends AsyncTask<String, String, String> {
        final NewGalleryActivity activity = NewGalleryActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", NewGalleryActivity.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentClassesUrl);
            analytics.logEvent("New_Gallery_Screen", params2);
            return apiUtility.postData(TeacherAppConfig.studentClassesUrl, String.format(TeacherAppConfig.studentClassesParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getUserRoleCode(), apiUtility.md5(preferenceUtility.getDeviceGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (screenVisible) {
                loadingSpinner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (screenVisible) {
                try {
                    loadingSpinner.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        classList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ClassDevision>>() {
                        }.getType();
                        classList = gson.fromJson(jsonObject.getString("Result"), type);
                        // getString on a true "Success" value gives "true", so the save runs
                        // whenever this branch is reached.
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                            databaseHelper.saveClassDivisions(classList);
                        }
                        ClassDevision classDevision1 = new ClassDevision();
                        classDevision1.setClassId("0");
                        classDevision1.setClassName(context.getString(R.string.select));
                        classSpinnerItems = databaseHelper.getAllClassDivisions();
                        classSpinnerItems.add(0, classDevision1);
                        classSpinner.setAdapter(new ClassSpinnerAdapter(classSpinnerItems));
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new NewGalleryExpiredSessionTask(this), 0);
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
     * Each row is inflated fresh and tagged with its class id; onItemSelected reads that tag
     * because getItem returns only the position, not the class.
     */
    public class ClassSpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> classes = null;

        public ClassSpinnerAdapter(ArrayList<ClassDevision> classes) {
            this.classes = classes;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return classes.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(classes.get(position).getClassName());
            tv.setTag(classes.get(position).getClassId());
            tv.setTypeface(fontUtility.getRegularFont());

            return vi;
        }

        /**
         * The dropdown row uses another layout but carries the same text and tag, so either view
         * can be read by onItemSelected.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi;
            vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(classes.get(position).getClassName());
            tv.setTag(classes.get(position).getClassId());
            tv.setTypeface(fontUtility.getRegularFont());
            return vi;
        }
    }

    /**
     * Same as ClassSpinnerAdapter for divisions; rows are tagged with the division id, which
     * onItemSelected stores as selectedDivisionId.
     */
    public class DivisionSpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private ArrayList<ClassDevision> divisions = null;

        public DivisionSpinnerAdapter(ArrayList<ClassDevision> divisions) {
            this.divisions = divisions;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return divisions.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(divisions.get(position).getDivisionName());
            tv.setTag(divisions.get(position).getDivisionId());
            tv.setTypeface(fontUtility.getRegularFont());

            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi;
            vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tv = (TextView) vi.findViewById(R.id.tv_spinner);
            tv.setText(divisions.get(position).getDivisionName());
            tv.setTag(divisions.get(position).getDivisionId());
            tv.setTypeface(fontUtility.getRegularFont());
            return vi;
        }
    }

    /**
     * Empties every attachment and gives the grid an empty adapter; addImagePath calls it when a
     * resized file is too large.
     */
    public void clearSelectedImages() {
        currentImagePath = "";
        selectedImagePaths.clear();
        attachmentGrid.setAdapter(new AttachmentAdapter2(context, selectedImagePaths));
    }

    /**
     * Builds a new dialog with one row per group, a checkbox and the group name, and replaces
     * groupCheckBoxes with the new boxes. Each box starts from selectedGroups at the same index,
     * and its listener is given that index. Because the listener is attached before setChecked, a
     * row marked earlier also reaches it. submitGallery reads these box objects even after the
     * dialog is dismissed.
     */
    public void showGroupSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select Group");
        CheckBox cb_all = (CheckBox) dialog.findViewById(R.id.check_all_l);
        final LinearLayout scroll = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        groupCheckBoxes = new CheckBox[groupList.size()];


        for (int i = 0; i < groupList.size(); i++) {
            LinearLayout il = new LinearLayout(this);
            il.setOrientation(LinearLayout.HORIZONTAL);

            il.setPadding(0, 4, 0, 4);

            groupCheckBoxes[i] = new CheckBox(this);
            groupCheckBoxes[i].setLayoutParams(params);

            groupCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            groupCheckBoxes[i].setTextSize(16);
            groupCheckBoxes[i].setPadding(3, 2, 0, 2);

            il.addView(groupCheckBoxes[i]);

            final TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setTextColor(Color.parseColor("#393939"));
            tv.setTextSize(16);
            tv.setPadding(3, 2, 3, 2);
            tv.setText(groupList.get(i).GroupName);
            // Row text views get ids from 1 up to the number of groups.
            tv.setId(i + 1);

            il.addView(tv);

            scroll.addView(il);
            groupCheckBoxes[i].setOnCheckedChangeListener(new NewGalleryCheckedListener(NewGalleryActivity.this, i));
            if (selectedGroups.get(i)) {

                groupCheckBoxes[i].setChecked(true);
            } else {
                groupCheckBoxes[i].setChecked(false);
            }
            cb_all.setOnCheckedChangeListener(new CheckAllListener(NewGalleryActivity.this, cb_all));

            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            applyButtonColor(btn_ok);
            applyButtonColor(btn_cancel);
            btn_ok.setTypeface(fontUtility.getBoldFont());
            btn_cancel.setTypeface(fontUtility.getBoldFont());

            btn_ok.setOnClickListener(new NewGallerySelectListener(NewGalleryActivity.this, dialog));
            btn_cancel.setOnClickListener(new GalleryDialogDismissListener(NewGalleryActivity.this, dialog));

        }
        dialog.show();
    }

    /**
     * Same construction over studentList, replacing studentCheckBoxes; index i must match both
     * studentList and selectedStudents, which onItemSelected resets when the division changes.
     */
    public void showStudentSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select Students");
        CheckBox cb_all = (CheckBox) dialog.findViewById(R.id.check_all_l);
        final LinearLayout scroll = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        studentCheckBoxes = new CheckBox[studentList.size()];


        for (int i = 0; i < studentList.size(); i++) {
            LinearLayout il = new LinearLayout(this);
            il.setOrientation(LinearLayout.HORIZONTAL);

            il.setPadding(0, 4, 0, 4);

            studentCheckBoxes[i] = new CheckBox(this);
            studentCheckBoxes[i].setLayoutParams(params);

            studentCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            studentCheckBoxes[i].setTextSize(16);
            studentCheckBoxes[i].setPadding(3, 2, 0, 2);

            il.addView(studentCheckBoxes[i]);

            final TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setTextColor(Color.parseColor("#393939"));
            tv.setTextSize(16);
            tv.setPadding(3, 2, 3, 2);
            tv.setText(studentList.get(i).getStudentName());
            tv.setId(i + 1);

            il.addView(tv);


            scroll.addView(il);
            studentCheckBoxes[i].setOnCheckedChangeListener(new CheckedChangeListener(NewGalleryActivity.this, i));
            if (selectedStudents.get(i)) {

                studentCheckBoxes[i].setChecked(true);
            } else {
                studentCheckBoxes[i].setChecked(false);
            }
            cb_all.setOnCheckedChangeListener(new SelectAllCheckedListener2(NewGalleryActivity.this, cb_all));

            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            applyButtonColor(btn_ok);
            applyButtonColor(btn_cancel);
            btn_ok.setTypeface(fontUtility.getBoldFont());
            btn_cancel.setTypeface(fontUtility.getBoldFont());

            btn_ok.setOnClickListener(new GalleryStudentSelectListener(NewGalleryActivity.this, dialog));
            btn_cancel.setOnClickListener(new GalleryDismissListener(NewGalleryActivity.this, dialog));

        }
        dialog.show();
    }

    /**
     * Same construction over teacherList, with teacherCheckBoxes and selectedTeachers.
     */
    public void showTeacherSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.student_dialog_message);
        dialog.setTitle("Select Teacher");
        CheckBox cb_all = (CheckBox) dialog.findViewById(R.id.check_all_l);
        final LinearLayout scroll = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        teacherCheckBoxes = new CheckBox[teacherList.size()];


        for (int i = 0; i < teacherList.size(); i++) {
            LinearLayout il = new LinearLayout(this);
            il.setOrientation(LinearLayout.HORIZONTAL);

            il.setPadding(0, 4, 0, 4);

            teacherCheckBoxes[i] = new CheckBox(this);
            teacherCheckBoxes[i].setLayoutParams(params);

            teacherCheckBoxes[i].setTextColor(Color.parseColor("#ffffff"));
            teacherCheckBoxes[i].setTextSize(16);
            teacherCheckBoxes[i].setPadding(3, 2, 0, 2);

            il.addView(teacherCheckBoxes[i]);

            final TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setTextColor(Color.parseColor("#393939"));
            tv.setTextSize(16);
            tv.setPadding(3, 2, 3, 2);
            tv.setText(teacherList.get(i).getTeacherName());
            tv.setId(i + 1);

            il.addView(tv);

            scroll.addView(il);
            teacherCheckBoxes[i].setOnCheckedChangeListener(new GalleryItemCheckListener(NewGalleryActivity.this, i));
            if (selectedTeachers.get(i)) {

                teacherCheckBoxes[i].setChecked(true);
            } else {
                teacherCheckBoxes[i].setChecked(false);
            }
            cb_all.setOnCheckedChangeListener(new GalleryCheckAllListener(NewGalleryActivity.this, cb_all));

            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            applyButtonColor(btn_ok);
            applyButtonColor(btn_cancel);
            btn_ok.setTypeface(fontUtility.getBoldFont());
            btn_cancel.setTypeface(fontUtility.getBoldFont());

            btn_ok.setOnClickListener(new NewGallerySelectionDialogListener(NewGalleryActivity.this, dialog));
            btn_cancel.setOnClickListener(new NewGalleryDismissClickListener(NewGalleryActivity.this, dialog));

        }
        dialog.show();
    }

    int studentRequestCode = 0;
    int teacherRequestCode = 0;
    int groupRequestCode = 0;
    String studentIdsText = "";
    String teacherIdsText = "";
    String groupIdsText = "";

    /**
     * Shows the loading image and hides the keyboard, then stops with a message when offline or
     * when validateInput fails, hiding the loading image again. Otherwise it swaps the form for
     * the progress button and builds three comma-separated id lists from the ticked boxes. Worked
     * case: student boxes 0 and 2 ticked over ids 12, 15 and 20 give "12,20"; no ticks give "".
     */
    void submitGallery() {
        loadingImage.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
        if (networkStatus.isOnline()) {
            // Copied on the UI thread before the task starts, because the upload reads the field
            // from its background thread.
            descriptionText = descriptionInput.getText().toString().trim();
            String message = validateInput();
            if (message.equalsIgnoreCase("true")) {
                formLayout.setVisibility(View.GONE);
                submitProgressButton.setVisibility(View.VISIBLE);
                submitProgressButton.startAnimation();
                String studentIds = "";

                // studentCheckBoxes[i] pairs with studentList.get(i); a change of division clears
                // the ticks until the dialog is built from the new list.
                if (studentCheckBoxes != null) {
                    for (int i = 0; i < studentCheckBoxes.length; i++) {
                        if (studentCheckBoxes[i].isChecked()) {
                            if (studentIds.equals("")) {
                                studentIds = studentIds + studentList.get(i).StudentId;
                            } else {
                                studentIds = studentIds + "," + studentList.get(i).StudentId;
                            }
                        }

                    }
                }
                String teacherIds = "";

                // Teacher ids come from getTeacherId and group ids from the GroupId field; each
                // box index matches the list that was current when its dialog was built.
                if (teacherCheckBoxes != null) {
                    for (int i = 0; i < teacherCheckBoxes.length; i++) {
                        if (teacherCheckBoxes[i].isChecked()) {
                            if (teacherIds.equals("")) {
                                teacherIds = teacherIds + teacherList.get(i).getTeacherId();
                            } else {
                                teacherIds = teacherIds + "," + teacherList.get(i).getTeacherId();
                            }
                        }

                    }
                }
                String groupIds = "";

                if (groupCheckBoxes != null) {
                    for (int i = 0; i < groupCheckBoxes.length; i++) {
                        if (groupCheckBoxes[i].isChecked()) {
                            if (groupIds.equals("")) {
                                groupIds = groupIds + groupList.get(i).GroupId;
                            } else {
                                groupIds = groupIds + "," + groupList.get(i).GroupId;
                            }
                        }

                    }
                }
                AppLogger.logDebug("studentIds", "" + studentIds);
                AppLogger.logDebug("teacherIds", "" + teacherIds);
                AppLogger.logDebug("groupIds", "" + groupIds);
                new GallerySubmitTask(studentIds, teacherIds, groupIds).execute();
            } else {
                loadingImage.setVisibility(View.GONE);
                dialogUtility.showMessage(message);
            }
        } else {
            loadingImage.setVisibility(View.GONE);
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * Hides the keyboard, then offers three buttons labeled gallery, camera and cancel; each
     * button's listener is given this activity.
     */
    void showAttachmentChooser() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.attachment).toString().toUpperCase());
        builder.setMessage(getString(R.string.photoSelectionMessgae));
        builder.setNeutralButton(getString(R.string.gallery), new NewGalleryDialogClickListener(NewGalleryActivity.this));
        builder.setPositiveButton(getString(R.string.camera), new ConfirmDialogClickListener(NewGalleryActivity.this));
        builder.setNegativeButton(getString(R.string.cancel), new NewGalleryDialogListener(NewGalleryActivity.this));
        builder.show();
    }

    void exitScreen() {
        finish();
    }

    /**
     * Sends the post as one multipart upload. The id strings come from submitGallery; the
     * description, image paths and preferences are read from the activity when doInBackground
     * runs. The reply is handled in onPostExecute, or kept for onResume while the screen is
     * stopped.
     */
    class GallerySubmitTask extends AsyncTask<String, String, String> {
        final NewGalleryActivity activity = NewGalleryActivity.this;
        String studentIds = "";
        String teacherIds = "";
        String groupIds = "";

        GallerySubmitTask(String studentIds, String teacherIds, String groupIds) {
            this.studentIds = studentIds;
            this.teacherIds = teacherIds;
            this.groupIds = groupIds;
        }

        @Override
        protected String doInBackground(String... params) {
            // keys and values are parallel lists, index k of values being the form value for index
            // k of keys, seven pairs in all.
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            keys.add("BoardId");
            values.add(preferenceUtility.getBoardId());
            keys.add("TeacherId");
            values.add(preferenceUtility.getTeacherId());
            keys.add("Description");
            values.add(descriptionText);
            keys.add("StudentId");
            values.add(studentIds);
            keys.add("TeacherIds");
            values.add(teacherIds);
            keys.add("GroupId");
            values.add(groupIds);
            keys.add("GUId");
            values.add(apiUtility.md5(preferenceUtility.getDeviceGuid()));
            Bundle params2 = new Bundle();
            params2.putString("screenId", NewGalleryActivity.class.getSimpleName());
            params2.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.uploadGalleryUrl);
            analytics.logEvent("New_Gallery_Screen", params2);
            // With no images an empty path array goes to the upload, alongside the same form
            // fields.
            if (selectedImagePaths.size() <= 0) {
                return apiUtility.uploadMultipart(TeacherAppConfig.uploadGalleryUrl, String.format(TeacherAppConfig.uploadGalleryParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), descriptionText, studentIds, teacherIds, groupIds, apiUtility.md5(preferenceUtility.getDeviceGuid())), new String[]{}, keys, values);
            }
            // Paths are copied in pick order into the array the upload takes.
            String[] paths = new String[selectedImagePaths.size()];
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                paths[i] = selectedImagePaths.get(i);
            }
            return apiUtility.uploadMultipart(TeacherAppConfig.uploadGalleryUrl, String.format(TeacherAppConfig.uploadGalleryParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), descriptionText, studentIds, teacherIds, groupIds, apiUtility.md5(preferenceUtility.getDeviceGuid())), paths, keys, values);
        }

        @Override
        protected void onPreExecute() {
            if (screenVisible) {
                loadingSpinner.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the server message is shown, the button plays its done state, and the
            // activity finishes after 1000 ms, leaving time for that animation. On failure the
            // form returns and the progress button is reset and hidden; a "Logout" message also
            // posts a runnable with no delay.
            super.onPostExecute(result);
            if (screenVisible) {
                try {
                    loadingImage.setVisibility(View.GONE);
                    loadingSpinner.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        submitProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        formLayout.setVisibility(View.VISIBLE);
                        submitProgressButton.revertAnimation();
                        submitProgressButton.setVisibility(View.GONE);
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new NewGalleryLogoutRunnable2(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No reply, or one that is no JSON: the form comes back as on failure.
                    formLayout.setVisibility(View.VISIBLE);
                    submitProgressButton.revertAnimation();
                    submitProgressButton.setVisibility(View.GONE);
                }
            } else {
                // While stopped the views stay as they are, loader and progress button included,
                // until onResume replays the stored reply.
                pendingUploadReply = result;
            }
        }

    }

    /**
     * Returns "true" when the form can be sent, otherwise the first failing message. The recipient
     * check needs at least one student, teacher or group ticked.
     */
    public String validateInput() {
        // Checks run in order: description, then recipients, then images; with an empty
        // description and no images only the description message comes back.
        String message = "";
        if (descriptionInput.getText().toString().trim().length() == 0
                || descriptionInput.getText().toString().trim().equalsIgnoreCase("")) {
            message = "Please Enter Description";
        } else if (selectedStudents.indexOfValue(true) < 0 && selectedTeachers.indexOfValue(true) < 0 && selectedGroups.indexOfValue(true) < 0) {
            message = "Please select atlease one member from student/teacher/group.";
        } else if (selectedImagePaths.size() <= 0) {
            message = "Please select at least one image.";
        } else {
            message = "true";
        }
        return message;
    }

}
