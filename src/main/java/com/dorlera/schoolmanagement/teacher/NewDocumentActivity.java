/*
 * Runs a screen where a teacher creates or edits a document: they pick a document type from a
 * spinner filled by the server, type a description, attach one image or PDF, and upload it as a
 * multipart request. onCreate reads the "StudentDocumentId" extra. A non-empty id prefills the
 * description and attachment; an empty one becomes "0". LoadDocumentTypesTask fills documentTypes
 * and the spinner behind a placeholder at position 0, and submitDocument maps the selected
 * position back into documentTypes before SubmitDocumentTask sends the fields. The attachment
 * dialog, onActivityResult and onImageChosen each replace attachmentPath and the one-entry
 * attachmentPaths list shown in the grid. isVisible, set in onResume and cleared in onStop, gates
 * the UI work done by async callbacks and the network receiver.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.DocumentType;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDocumentActivity extends BaseActivity implements com.kbeanie.imagechooser.api.ImageChooserListener {
    TextView titleView;
    TextView documentTypeTitle;
    TextView descriptionTitle;
    Spinner documentTypeSpinner;
    EditText descriptionField;
    Button attachmentButton;
    Button sendButton;
    GridView attachmentGrid;
    TextView noConnectionText;
    SpinKitView progressLoader;
    ImageView imageView;
    CircularProgressButton sendProgressButton;
    LinearLayout buttonsLayout;

    /**
     * Form state shared by the tasks: documentId "0" means a new document, documentTypeId and
     * description are captured only when Send is pressed, and attachmentPath is the single file
     * passed to the upload.
     */
    String documentTypeId = "",description = "", documentId = "0",initialDocumentTypeId = "", initialDocumentType = "",
            initialDescription = "", initialAttachment = "", cameraFileName = "",attachmentPath="";

    /**
     * onActivityResult compares against this code to tell file-picker results apart from image
     * chooser results.
     */
    int filePickRequestCode = 510;
    File selectedFile = null;

    private FirebaseAnalytics analytics;
    ArrayList<DocumentType> documentTypes = new ArrayList<>();
    ArrayList<String> attachmentPaths = new ArrayList<>();
    /**
     * loadingDone lets the network receiver start another type load; isVisible starts true so the
     * first load can show its loader before onResume runs.
     */
    Boolean loadingDone = true, isVisible = true;

    /**
     * Created lazily in onActivityResult and reused, so later results go to the same chooser
     * instance.
     */
    com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
    int chooserType;
    int pendingCode;
    ImageResizer activityHelper;
    /**
     * Returns the text from the last '.' onward, dot included, e.g. "report.final.PDF" gives
     * ".PDF"; a name without a dot gives "", which no extension check matches.
     */
    private String getFileExtension(String mStr) {
        int dot = mStr.lastIndexOf(".");
        return dot < 0 ? "" : mStr.substring(dot);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view is what fills the view fields (titleView, sendButton,
        // attachmentGrid and the rest) through NewDocumentActivity_, so every line below that
        // touches them depends on this call coming first.
        setContentView(R.layout.activity_new_document);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        analytics = FirebaseAnalytics.getInstance(this);
        activityHelper = new ImageResizer(this);

        try {
            // A failure while colouring the toolbar is only printed, so the screen still opens.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyButtonBackground(sendProgressButton);
        attachmentButton.setBackgroundColor(primaryColorValue);
        sendButton.setBackgroundColor(primaryColorValue);
        // An empty id marks a new document; any other value means an existing document whose type,
        // description and attachment are passed as extras.
        documentId = getIntent().getExtras().getString("StudentDocumentId");
        progressLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        progressLoader.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        setupAttachmentLabels();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));

        if(!documentId.equals("")){
            initialDocumentTypeId = getIntent().getExtras().getString("DocumentTypeId");
            initialDocumentType = getIntent().getExtras().getString("DocumentType");
            initialDescription = getIntent().getExtras().getString("Description");
            initialAttachment = getIntent().getExtras().getString("Attachment");

            descriptionField.setText(initialDescription);
            // The existing attachment becomes the current one, so a Send without picking a new
            // file uploads this same path.
            attachmentPath = initialAttachment;
            attachmentPaths.add(attachmentPath);
            if(attachmentPaths.size() > 0){
                attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
            }
        } else{
            // The server gets "0" as TeacherDocumentId for a new document.
            documentId = "0";
        }

        // Started after the prefill so that onPostExecute can select initialDocumentTypeId in the
        // spinner once the types arrive.
        new LoadDocumentTypesTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, which keeps the two calls paired over
        // the activity's life.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Refreshes the banner on return, because broadcasts received while stopped change nothing
        // while isVisible is false.
        if(networkStatus.isConnected()){
            noConnectionText.setVisibility(View.GONE);
        } else{
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the board id to the document-types service off the UI thread. It then parses a JSON
     * body with "Success", "Result" and "Message" and rebuilds the spinner, or acts on the message
     * when the call fails.
     */
    class LoadDocumentTypesTask extends AsyncTask<String, String, String> {
        final NewDocumentActivity activity = NewDocumentActivity.this;
        @Override
        protected void onPreExecute() {
            if(isVisible) {
                progressLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewDocumentActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.documentTypesUrl);
            // The analytics event is logged from the background thread before each request.
            analytics.logEvent("New_Document_Screen", bundle);

            // The response body is returned as is; onPostExecute treats an empty string as no
            // response and leaves the spinner unchanged.
            return apiUtility.postData(TeacherAppConfig.documentTypesUrl,
                    String.format(TeacherAppConfig.documentTypesParams, preferenceUtility.getBoardId()));
        }

        @Override
        protected void onPostExecute(String result) {
            if(isVisible) {
                try {
                    progressLoader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("Success");
                        if (success) {
                            documentTypes.clear();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<DocumentType>>() {
                            }.getType();
                            // Result must be a JSON array string that maps to DocumentType
                            // objects; a JSONException from a missing key is caught below.
                            documentTypes = gson.fromJson(jsonObject.getString("Result"), type);

                            List<String> classIds = new ArrayList<String>();
                            List<String> classNames = new ArrayList<String>();

                            // Position 0 is a placeholder with id "0", so spinner position p maps
                            // to documentTypes.get(p - 1); e.g. with types [A, B], choosing B at
                            // position 2 reads documentTypes.get(1) in submitDocument.
                            classIds.add("0");
                            classNames.add(getString(R.string.select));

                            for (int i = 0; i < documentTypes.size(); i++) {
                                classIds.add(documentTypes.get(i).getDocumentTypeId());
                                classNames.add(documentTypes.get(i).getDocumentType());
                            }

                            ArrayAdapter<String> classAdapter = new ArrayAdapter<>(context, R.layout.listitem_spinner, classNames);
                            classAdapter.setDropDownViewResource(R.layout.listitem_dropdown);
                            // The spinner shows only names; the ids stay in classIds, which is
                            // used just for the lookup below.
                            documentTypeSpinner.setAdapter(new DocumentTypeSpinnerAdapter(classNames));

                            // For a new document initialDocumentTypeId is "", which no id matches,
                            // so indexOf gives -1 and the placeholder stays selected; when
                            // editing, the position of the matching id is selected.
                            int index = classIds.indexOf(initialDocumentTypeId);
                            if (index >= 0) {
                                documentTypeSpinner.setSelection(index);
                            }
                        } else {
                            if (jsonObject.getString("Message").equals("Logout")) {
                                // A "Logout" reply posts NewDocumentLogoutRunnable to the main
                                // looper with no delay.
                                new Handler().postDelayed(new NewDocumentLogoutRunnable(this), 0);
                            } else if (jsonObject.getString("Message").equals("Access Denied") || jsonObject.getString("Message").trim().equals("Not Found")) {
                                // these messages are not shown to the user
                            } else {
                                if(isVisible) {
                                    dialogUtility.showMessage("" + jsonObject.getString("Message"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Marked done even when the screen was hidden or parsing failed, so a later reconnect
            // broadcast may start another load.
            loadingDone = true;
        }
    }

    /**
     * Renders the document-type names in the spinner with the regular typeface. getItem and
     * getItemId both return the position, so selections are read by position only.
     */
    public class DocumentTypeSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        List<String> items;

        public DocumentTypeSpinnerAdapter(List<String> items) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position));
            text.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }

        /**
         * The dropdown rows use a different layout from the closed spinner view, and both look up
         * the same tv_spinner id.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position));
            text.setTypeface(fontUtility.getRegularTypeface());
            return vi;
        }
    }

    /**
     * Shows the custom attachment dialog with camera, gallery and file icons, keeping the audio
     * row hidden. Each option's listener gets this activity and the dialog, so it can start its
     * picker and close the dialog.
     */
    void showAttachmentOptions() {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);

        final TextView textViewDialogTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        final ImageView textViewCamera = (ImageView) dialog.findViewById(R.id.textViewCamera);
        final ImageView textViewGallery = (ImageView) dialog.findViewById(R.id.textViewGallery);
        final ImageView textViewFile = (ImageView) dialog.findViewById(R.id.textViewFile);
        final TextView textViewCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        LinearLayout layoutSpeech = (LinearLayout) dialog.findViewById(R.id.audio_layout);
        ImageView imageSpeech = (ImageView) dialog.findViewById(R.id.lbl_record_audio);
        ImageView imageLoadSpeech = (ImageView) dialog.findViewById(R.id.lbl_select_audio);

        layoutSpeech.setVisibility(View.GONE);

        textViewDialogTitle.setTypeface(fontUtility.getBoldTypeface());
        textViewCancel.setTypeface(fontUtility.getBoldTypeface());

        textViewCamera.setOnClickListener(new NewDocumentPickDialogListener(this, dialog));
        textViewGallery.setOnClickListener(new DocumentCaptureClickListener(this, dialog));
        textViewFile.setOnClickListener(new DocumentPdfPickClickListener(this, dialog));

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Used by the back view and by the delayed close after a successful upload.
     */
    void closeScreen() {
        finish();
    }

    void showAttachmentChooser() {
        // Hides the keyboard before any dialog opens over the form.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachmentButton.getWindowToken(), 0);

        android.support.v7.app.AlertDialog.Builder attachmentDialog = new android.support.v7.app.AlertDialog.Builder(context);
        attachmentDialog.setTitle(getString(R.string.attachment).toString().toUpperCase());
        attachmentDialog.setMessage(getString(R.string.photoSelectionMessgae));

        attachmentDialog.setNeutralButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        attachmentDialog.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        attachmentDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // the options dialog is shown instead of the builder above
        showAttachmentOptions();
    }

    /**
     * Only RESULT_OK results are handled. Any code other than filePickRequestCode goes to the
     * image chooser, which reports back through onImageChosen or onError. The file picker's
     * "fileSelected" path is kept only when it ends in ".pdf" and is smaller than 2 MB.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(getClass().getName(), requestCode + "");
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode != filePickRequestCode || resultCode != RESULT_OK) {
                if(imagePicker == null) {
                    // Built here when the activity has no chooser yet; reinitialize is given
                    // cameraFileName so the chooser can find a camera capture.
                    imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    imagePicker.setImageChooserListener(this);
                    imagePicker.reinitialize(cameraFileName);
                }
                imagePicker.submit(requestCode, data);
                return;
            }
            attachmentPath = data.getStringExtra("fileSelected");
            selectedFile = new File(attachmentPath);
            // Integer division rounds down: 2,097,151 bytes gives 1 and is accepted, while
            // 2,097,152 bytes gives 2 and is rejected by the check below.
            long sizeInMB = selectedFile.length() / 1024 / 1024;
            String extension = getFileExtension(attachmentPath);
            if (extension.equalsIgnoreCase(".pdf")) {
                    if (sizeInMB < 2) {
                        // Clearing first keeps at most one attachment, matching the single path
                        // the upload sends.
                        attachmentPaths.clear();
                        attachmentPaths.add(attachmentPath);
                        if (attachmentPaths.size() > 0) {
                            attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                        }
                    } else {
                        dialogUtility.showMessage("Please select Maximum 2 MB Size of File");
                        // Emptying the path makes validateDocument see no attachment on the next
                        // Send.
                        attachmentPath = "";
                        attachmentPaths.clear();
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
            }
        }
    }

    /**
     * Reads the form, then asks validationUtility, which returns the string "true" when the form
     * passes or a message to show. On success the buttons are replaced by the animated progress
     * button and the upload starts. imageView is shown at the start and hidden again on each
     * failure path.
     */
    void submitDocument() {
        imageView.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);

        if (networkStatus.isConnected()) {
                if (documentTypeSpinner.getSelectedItemPosition() == 0) {
                    documentTypeId = "";
                } else {
                    // Subtracts one for the placeholder added in LoadDocumentTypesTask; if the
                    // spinner has only the placeholder, position 0 takes the branch above.
                    documentTypeId = documentTypes.get(documentTypeSpinner.getSelectedItemPosition() - 1).getDocumentTypeId();
                }
                description = descriptionField.getText().toString().trim();

                String validationMessage = validationUtility.validateDocument(documentTypeId, description, attachmentPath);
                // Any text other than "true", in any case, is treated as the message to show.
                if (validationMessage.equalsIgnoreCase("true")) {
                    buttonsLayout.setVisibility(View.GONE);
                    sendProgressButton.setVisibility(View.VISIBLE);
                    sendProgressButton.startAnimation();
                    new NewDocumentActivity.SubmitDocumentTask().execute();
                } else {
                    imageView.setVisibility(View.GONE);
                    dialogUtility.showMessage(validationMessage);
                }


        } else {
            imageView.setVisibility(View.GONE);
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * Uploads the form as one multipart request with the single attachmentPath file. The fields
     * are sent both through the uploadDocumentParams format string and as parallel name and value
     * lists.
     */
    class SubmitDocumentTask extends AsyncTask<String, String, String> {
        final NewDocumentActivity activity = NewDocumentActivity.this;

        @Override
        protected String doInBackground(String... params) {
            // nameValuePairs and values are index-aligned: entry i of one names entry i of the
            // other, so both lists must be added to in the same order.
            ArrayList<String> nameValuePairs = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            nameValuePairs.add("BoardId");
            values.add(preferenceUtility.getBoardId());

            nameValuePairs.add("TeacherDocumentId");
            values.add(documentId);

            nameValuePairs.add("TeacherId");
            values.add(preferenceUtility.getTeacherId());

            nameValuePairs.add("DocumentTypeId");
            values.add(documentTypeId);

            nameValuePairs.add("Description");
            values.add(description);

            nameValuePairs.add("GUId");
            // The GUID is passed through apiUtility.md5 both here and in the format string below.
            values.add(apiUtility.md5(preferenceUtility.getGuid()));

            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewDocumentActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.uploadDocumentUrl);
            analytics.logEvent("New_Document_Screen", bundle);

            return apiUtility.uploadMultipart(TeacherAppConfig.uploadDocumentUrl,
                    String.format(TeacherAppConfig.uploadDocumentParams, preferenceUtility.getBoardId(), documentId, preferenceUtility.getTeacherId(),
                            documentTypeId, description, apiUtility.md5(preferenceUtility.getGuid())),
                    new String[]{attachmentPath},
                    nameValuePairs, values);
        }

        @Override
        protected void onPreExecute() {
            if(isVisible) {
                progressLoader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(isVisible) {
                try {
                    imageView.setVisibility(View.GONE);
                    progressLoader.setVisibility(View.GONE);
                    // A body that is not JSON, or lacks "Success", throws, and the catch below
                    // brings the Send buttons back.
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("Success");
                    if (success) {
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        sendProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        // Closes the screen one second after the done animation starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeScreen();
                            }
                        }, 1000);
                    } else {
                        // On failure the buttons come back and the progress button is hidden, so
                        // the user can press Send again.
                        buttonsLayout.setVisibility(View.VISIBLE);
                        sendProgressButton.revertAnimation();
                        sendProgressButton.setVisibility(View.GONE);
                        if (jsonObject.getString("Message").equals("Logout")) {
                            // A "Logout" reply posts DocumentLogoutRunnable to the main looper
                            // with no delay.
                            new Handler().postDelayed(new DocumentLogoutRunnable(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            // other messages are not shown to the user
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    buttonsLayout.setVisibility(View.VISIBLE);
                    sendProgressButton.revertAnimation();
                    sendProgressButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onAttachmentCleared() {

    }

    /**
     * The image chooser calls this with the original file path. attachmentPath is set at once, and
     * the list and grid are updated through runOnUiThread so the adapter changes on the main
     * thread.
     */
    @Override
    public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        AppLogger.logDebug(getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
        attachmentPath = chosenImage.getFilePathOriginal();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLogger.logDebug("PATH", chosenImage.getFilePathOriginal());
                // Replaces any earlier attachment, so the grid and the upload keep one file.
                attachmentPaths.clear();
                attachmentPaths.add(chosenImage.getFilePathOriginal());

                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }
            }
        });
    }

    @Override
    public void onFileChosen(String s) {

    }

    /**
     * Every chooser error shows the same image-format message, whatever text the chooser passes
     * in.
     */
    @Override
    public void onError(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogUtility.showMessage("Sorry, Please select Jpg or Png Images Only");
            }
        });
    }

    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages chosenItem) {

    }

    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo chosenItem) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos chosenItem) {

    }

    /**
     * Tints both section titles with the shared text colour.
     */
    public void setupAttachmentLabels() {
        applyTextColor(documentTypeTitle);
        applyTextColor(descriptionTitle);
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldTypeface());
        documentTypeTitle.setTypeface(fontUtility.getRegularTypeface());
        descriptionTitle.setTypeface(fontUtility.getRegularTypeface());
        descriptionField.setTypeface(fontUtility.getRegularTypeface());
        attachmentButton.setTypeface(fontUtility.getBoldTypeface());
        sendButton.setTypeface(fontUtility.getBoldTypeface());
        noConnectionText.setTypeface(fontUtility.getRegularTypeface());
    }

    /**
     * Sets the title and makes a tapped grid item open a dialog that decodes that path with
     * BitmapFactory.decodeFile and shows the bitmap.
     */
    private void setupViews() {
        titleView.setText(getString(R.string.document));

        attachmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (attachmentPaths.size() > 0) {
                    Dialog attachmentViewDialog = new Dialog(context, R.style.Theme_Transparent);
                    attachmentViewDialog.setContentView(R.layout.dialog_view_attachment);
                    attachmentViewDialog.setCancelable(true);

                    ImageView imageViewAttachment = (ImageView) attachmentViewDialog.findViewById(R.id.imageViewAttachment);

                    Bitmap bitmap = BitmapFactory.decodeFile(attachmentPaths.get(position));
                    imageViewAttachment.setImageBitmap(bitmap);

                    attachmentViewDialog.show();
                } else {
                    Toast.makeText(context, "No Attachments added", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Listens for the local "networkChangeNew" broadcast. While the screen is visible, a connected
     * network reloads the document types when loadingDone allows and hides the banner; a lost
     * connection shows the banner.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isVisible) {
                if (networkStatus.isConnected()) {
                    if (loadingDone) {
                        new LoadDocumentTypesTask().execute();
                    }

                    noConnectionText.setVisibility(View.GONE);
                } else {
                    noConnectionText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Once stopped, isVisible is false, so the tasks and the receiver skip their UI updates
        // until onResume sets it again.
        isVisible = false;
    }
}
