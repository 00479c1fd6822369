/*
 * Screen where a teacher writes a title and description in reply to a query, attaches resized
 * images of under 2 MB each, and posts everything as one multipart upload. The generated subclass
 * binds the view fields when setContentView runs, and the launching intent must carry Status and
 * TeacherQueryId. Images arrive through the image chooser callback onImageChosen or through
 * request 1111 in onActivityResult, and both feed attachmentPaths, which is redrawn in the grid
 * each time. submitQuery validates the form and starts SendQueryTask, whose result goes to
 * QueryReplyTask on success. isVisible, set in onResume and cleared in onStop, keeps the task from
 * touching a hidden screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.FilePathResolver;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeacherQueryReplyActivity extends BaseActivity implements com.kbeanie.imagechooser.api.ImageChooserListener {

  TextView noConnectionText;
  TextView titleText;
  GridView attachmentGrid;

  TextView titleLabel;
  TextView descriptionLabel;
  EditText titleInput;
  EditText descriptionInput;
  LinearLayout buttonsLayout;
  Button attachmentButton;
  Button sendButton;
  SpinKitView loadingView;
  CircularProgressButton saveButton;
  ImageView progressImage;
  ImageView backButton;

  /**
   * Read from the intent in onCreate and sent with the reply as both a form field and a format
   * argument.
   */
  String teacherQueryId = "";
  String status = "";
  String description = "";
  String title = "";
  String imagePath = "";
  /**
   * Resized image paths to upload. setAttachmentFile replaces the list with a single path, while
   * the gallery result appends up to four.
   */
  ArrayList<String> attachmentPaths = new ArrayList<>();


  private FirebaseAnalytics mFirebaseAnalytics;
  /**
   * True between onResume and onStop. SendQueryTask checks it before showing or hiding any view.
   */
  Boolean isVisible = true;
  Bundle extras;
  com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
  private ImageResizer fileHelper;
  String imageFolder;
  int pendingIndex;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_parentquery_reply);


     mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    try {
      // A failure to tint the toolbar is printed, and the screen still loads.
      applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
    } catch (Exception e) {
      e.printStackTrace();
    }

    loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
    loadingView.setVisibility(View.GONE);

    // These fields are already filled at this point, because the generated subclass binds them
    // during setContentView.
    applyButtonColor(attachmentButton);
    applyButtonColor(sendButton);
    applyButtonBackground(saveButton);

    TeacherAppConfig.isReplySent = false;


    // getExtras returns null for an intent without extras, so the caller must always supply Status
    // and TeacherQueryId, or this line throws.
    extras = getIntent().getExtras();
    status = extras.getString("Status");
    teacherQueryId = extras.getString("TeacherQueryId");

    fileHelper = new ImageResizer(this);

    applyFonts();
    setupHeaderAndListeners();

    styleLabels();
  }

  /**
   * Network-state receiver that holds this activity. It is removed from the local broadcast
   * manager in onDestroy.
   */
  private BroadcastReceiver receiver = new TeacherQueryNetworkReceiver(this);

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    super.onDestroy();
  }


  @Override
  public void onResume() {
    super.onResume();
    isVisible = true;
    // Each return to the foreground shows or hides the no-connection banner to match the current
    // network state.
    if (networkStatus.isConnected())
      noConnectionText.setVisibility(View.GONE);
    else
      noConnectionText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onStop() {
    super.onStop();
    isVisible = false;
  }

  private void setupHeaderAndListeners() {
    titleText.setText(getString(R.string.Reply));

    attachmentGrid.setOnItemClickListener(new TeacherQueryReplyItemClickListener(this));
  }


  /**
   * Hides the keyboard first, then offers gallery, camera and cancel. Each choice is handled by
   * its own listener class holding this activity.
   */
  void showAttachmentDialog() {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(attachmentButton.getWindowToken(), 0);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(getString(R.string.attachment).toUpperCase());
    builder.setMessage(getString(R.string.photoSelectionMessgae));
    builder.setNeutralButton(getString(R.string.gallery), new GalleryOptionListener(this));
    builder.setPositiveButton(getString(R.string.camera), new QueryRetryDialogListener(this));
    builder.setNegativeButton(getString(R.string.cancel), new TeacherQueryReplyDialogListener(this));
    builder.show();

  }

  // Intentionally does nothing.
  public void onOverlayClick() {
  }

  /**
   * Hides the keyboard, then reports no network, or reports the first validation message, or swaps
   * the buttons for the animated save button and starts the upload. The progress image is hidden
   * again on both failure paths.
   */
  void submitQuery() {
    progressImage.setVisibility(View.VISIBLE);
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);

    if (networkStatus.isConnected()) {
      // The trimmed text is stored in fields here, because SendQueryTask reads title and
      // description instead of the inputs.
      description = descriptionInput.getText().toString().trim();
      title = titleInput.getText().toString().trim();
      String validateForm = validateForm();
      // validateForm returns the literal "true" on success and a message otherwise, so any other
      // string is shown to the user.
      if (validateForm.equalsIgnoreCase("true")) {
        buttonsLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.startAnimation();
        new SendQueryTask().execute();
      } else {
        progressImage.setVisibility(View.GONE);
        dialogUtility.showMessage(validateForm);
      }
    } else {
      progressImage.setVisibility(View.GONE);
      dialogUtility.showMessage(getString(R.string.no_network));
    }
  }

  void clickBack() {
    finish();
  }

  /**
   * Resizes the given photo and makes it the only attachment if the result is under 2 MB.
   * Otherwise it shows a size message and clears all attachments. Both paths rebuild the grid
   * adapter.
   */
  public void setAttachmentFile(String mCurrentPhotoPath) {

    try {

      mCurrentPhotoPath = fileHelper.resizeImage(mCurrentPhotoPath);

      File file = new File(mCurrentPhotoPath);
      // Integer division rounds down: a 2,047 KB file gives sizeInMb 1 and is accepted, while
      // 2,048 KB gives 2 and is rejected.
      long lenght = file.length() / 1024; // Size in KB
      long sizeInMb = lenght / 1024;

      AppLogger.logDebug("Assi", " mb " + sizeInMb + " kb " + lenght);

      if (sizeInMb < 2) {
        imagePath = mCurrentPhotoPath;
        // Clearing first means this path replaces any earlier attachments instead of adding to
        // them.
        attachmentPaths.clear();
        attachmentPaths.add(imagePath);
        if (attachmentPaths.size() > 0) {
          AttachmentAdapter2 adapter = new AttachmentAdapter2(context, attachmentPaths);
          attachmentGrid.setAdapter(adapter);
        }
      } else {
        dialogUtility.showMessage("Please select Max 2 MB Size of File");
        imagePath = "";
        attachmentPaths.clear();
        AttachmentAdapter2 adapter = new AttachmentAdapter2(context, attachmentPaths);
        attachmentGrid.setAdapter(adapter);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Two separate steps run for every result. First, any RESULT_OK result goes to the image chooser
   * manager, which is created on first use with this request code. Then request 1111 with data is
   * handled as a gallery pick.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    AppLogger.logDebug(getClass().getName(), "" + requestCode);

    TeacherAppConfig.wasInBackground = false;
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      try {

        if (this.imagePicker == null) {
          this.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
          this.imagePicker.setImageChooserListener(this);
          this.imagePicker.reinitialize(this.imageFolder);

        }
        this.imagePicker.submit(requestCode, data);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      // Any other request code, a cancelled result or null data reaches the else branch and shows
      // the not-picked toast. This also happens after the chooser manager has taken a result
      // above.
      if (requestCode == 1111
          && resultCode == Activity.RESULT_OK
          && data != null) {

        // URIs come from three sources: the single data URI when there is no clip data, each clip
        // data item, and the "uris" parcelable list extra.
        List<String> strings = new ArrayList();
        if (data != null) {
          if (data.getDataString() != null && supportsMultiSelect() && data.getClipData() == null) {
            strings.add(data.getDataString());//If an image is selected, add it normally.
          } else if (supportsMultiSelect() && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
              strings.add(clipData.getItemAt(i).getUri().toString());//If multiple images were selected, add them one by one.
            }
          }
          if (data.hasExtra("uris")) {
            ArrayList<Parcelable> ur = data.getParcelableArrayListExtra("uris");

            for (int y = 0; y < ur.size(); y++) {
              Uri uri = (Uri) ur.get(y);
              strings.add(uri.toString()); //Adding the images returned in the "uris" extra.
            }
          }

          for (int i = 0; i < strings.size(); i++) {

            // The list holds at most four paths. Once it is full, each remaining URI shows the
            // limit message. For example, three attached and two picked adds one image, if it
            // passes the size check, then shows the message once.
            if (attachmentPaths.size() != 4) {

              Uri uri = Uri.parse(strings.get(i));

              // Each URI is resolved to a file path, and URIs whose file does not exist are
              // skipped without a message.
              String pathName = FilePathResolver.getPath(this, uri);

              File file = new File(pathName);

              if (file.exists()) {
                try {
                  pathName = fileHelper.resizeImage(pathName);

                  File newFile = new File(pathName);
                  long lenght = newFile.length() / 1024; // Size in KB
                  long sizeInMb = lenght / 1024;
                  // Same rounded-down 2 MB check as in setAttachmentFile. Oversize images here are
                  // dropped without a message.
                  if (sizeInMb < 2) {
                    attachmentPaths.add(pathName);
                    AppLogger.logDebug("yes " + i, "yes");
                    if (attachmentPaths.size() > 0) {
                      AttachmentAdapter2 adapter = new AttachmentAdapter2(context, attachmentPaths);
                      attachmentGrid.setAdapter(adapter);
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }

              }
            } else {
              dialogUtility.showMessage("You can select Max 4 images");
            }
          }

        }
      } else {

        Toast.makeText(this, "You haven't picked Image",
            Toast.LENGTH_LONG).show();
      }

    } catch (Exception e) {
      // Any exception while gathering or adding the images ends the loop and shows a generic
      // toast.
      Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
          .show();
    }

  }

  /**
   * Reading clip data needs API 16 or later. On older versions only the "uris" extra is read,
   * because both data branches above also require this check.
   */
  protected boolean supportsMultiSelect() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  }

  /**
   * Runs the upload off the UI thread and handles the response on it. It reads title and
   * description as submitQuery stored them.
   */
  class SendQueryTask extends AsyncTask<String, String, String> {
      final TeacherQueryReplyActivity activity = TeacherQueryReplyActivity.this;
    @Override
    protected void onPreExecute() {
      if (isVisible)
        loadingView.setVisibility(View.VISIBLE);
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
      // key and value are parallel lists: entry i of each forms one form field, so they must be
      // added in pairs.
      ArrayList<String> key = new ArrayList<>();
      ArrayList<String> value = new ArrayList<>();

      key.add("BoardId");
      value.add(preferenceUtility.getBoardId());
      key.add("TeacherId");
      value.add(preferenceUtility.getTeacherId());
      key.add("TeacherQueryId");
      value.add(teacherQueryId);
      key.add("Title");
      value.add(title);
      key.add("Description");
      value.add(description);
      key.add("IsManagement");
      value.add(preferenceUtility.getIsManagement());


      key.add("GUId");
      // The stored GUID is sent as its MD5 hash, both here and in the formatted parameters below.
      value.add(apiUtility.md5(preferenceUtility.getGuid()));


      Bundle bundle = new Bundle();
      // Logs an analytics event with the screen name and the full reply endpoint before uploading.
      bundle.putString("screenId", TeacherQueryReplyActivity.class.getSimpleName());
      bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherQueryReplyUrl);
      mFirebaseAnalytics.logEvent("Teacher_Query_Replay_Screen", bundle);

      String responseString = "";
      // Both branches make the same call and differ only in the file array: the attachment paths,
      // or an empty array when there are none.
      if (attachmentPaths.size() > 0) {
        String[] filePaths = new String[attachmentPaths.size()];

        for (int i = 0; i < attachmentPaths.size(); i++)
          filePaths[i] = attachmentPaths.get(i);

        responseString = apiUtility.uploadMultipart(TeacherAppConfig.teacherQueryReplyUrl,
            String.format(TeacherAppConfig.teacherQueryReplyParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), teacherQueryId, title,
                description, preferenceUtility.getIsManagement(),apiUtility.md5(preferenceUtility.getGuid())),
            filePaths, key, value);

      } else {
        responseString = apiUtility.uploadMultipart(TeacherAppConfig.teacherQueryReplyUrl,
            String.format(TeacherAppConfig.teacherQueryReplyParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), teacherQueryId, title,
                description, preferenceUtility.getIsManagement(),apiUtility.md5(preferenceUtility.getGuid())),

            new String[0], key, value);

      }


      return responseString;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);

      // While the screen is hidden, the result is ignored and no view is updated.
      if (isVisible) {
        try {
          progressImage.setVisibility(View.GONE);
          loadingView.setVisibility(View.GONE);

          // A result that isn't JSON, or that lacks Success or Message, lands in the catch below.
          // The send buttons are shown again in that case.
          JSONObject jObject = new JSONObject(result);

          if (jObject.getBoolean("Success")) {

            // On success, the parsed response goes to QueryReplyTask for the next steps.
            new QueryReplyTask(this, jObject).execute();

          } else {
            buttonsLayout.setVisibility(View.VISIBLE);
            saveButton.revertAnimation();
            saveButton.setVisibility(View.GONE);
            // A "Logout" message runs QueryReplyLogoutRunnable through a handler post with zero
            // delay. "Access Denied" and "not found" show nothing. Any other message is shown in a
            // dialog.
            if (jObject.getString("Message").equals("Logout")) {
              new Handler().postDelayed(new QueryReplyLogoutRunnable(this), 0);

            } else if (jObject.getString("Message").equals("Access Denied") || jObject.getString("Message").equals("not found")) {


            } else {
              dialogUtility.showMessage(jObject.getString("Message"));
            }
          }

        } catch (Exception e) {
          e.printStackTrace();
          buttonsLayout.setVisibility(View.VISIBLE);
          saveButton.revertAnimation();
          saveButton.setVisibility(View.GONE);
        }
      }
    }
  }


  /**
   * Checks the title before the description and returns the message for the first one that is
   * blank after trimming. It returns "true" only when both have text.
   */
  public String validateForm() {
    if (titleInput.getText().toString().trim().length() == 0 || titleInput.getText().toString().trim().equalsIgnoreCase(""))
      return "Please Enter Title";
    else if (descriptionInput.getText().toString().trim().length() == 0 || descriptionInput.getText().toString().trim().equalsIgnoreCase(""))
      return "Please Enter Description";
    else {
      return "true";
    }
  }

  public void styleLabels() {
    applyTextColor(titleLabel);
    applyTextColor(descriptionLabel);
  }

  /**
   * Headings and buttons get the heading typeface, and the two input fields get the body typeface.
   */
  public void applyFonts() {
    titleText.setTypeface(fontUtility.getHeadingTypeface());

    titleLabel.setTypeface(fontUtility.getHeadingTypeface());
    descriptionLabel.setTypeface(fontUtility.getHeadingTypeface());
    attachmentButton.setTypeface(fontUtility.getHeadingTypeface());
    sendButton.setTypeface(fontUtility.getHeadingTypeface());

    titleInput.setTypeface(fontUtility.getBodyTypeface());
    descriptionInput.setTypeface(fontUtility.getBodyTypeface());
  }

  @Override
  public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage image) {
    // Stores the chooser's original file path, then posts the view update to the UI thread through
    // DelayedRefreshRunnable. Failures are printed.
    try {
      AppLogger.logDebug(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
      imagePath = image.getFilePathOriginal();
      runOnUiThread(new DelayedRefreshRunnable(this, image));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(String s) {
    // The chooser's error text is passed to ShowToastRunnable on the UI thread.
    runOnUiThread(new ShowToastRunnable(this, s));
  }

  @Override
  public void onImagesChosen(final com.kbeanie.imagechooser.api.ChosenImages reason) {

  }

  @Override
  public void onFileChosen(String s) {

  }

  @Override
  public void onVideoChosen(final com.kbeanie.imagechooser.api.ChosenVideo info) {

  }

  @Override
  public void onVideosChosen(final com.kbeanie.imagechooser.api.ChosenVideos info) {

  }
}
