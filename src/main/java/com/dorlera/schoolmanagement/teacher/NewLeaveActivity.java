/*
 * Collects a teacher's leave request (leave type, from and to dates, a reason and an optional
 * single image) and posts it to the leave service. On creation a background task fetches leave
 * types, stores them through databaseHelper, reads them back and fills the spinner behind a
 * placeholder row. The date pickers write into the shared fromCalendar and toCalendar and into the
 * formatted date strings, and a chosen photo reaches setAttachment, which resizes it and checks
 * its size. Sending validates these shared fields, then a second background task builds the
 * request and finishes the screen on success. The isActive flag, true from onResume until onStop,
 * gates the pre- and post-execute view updates of both tasks.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.dorlera.schoolmanagement.teacher.model.LeaveType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are not assigned in this class; the NewLeaveActivity_ subclass fills them
 * when setContentView runs, so they are null before that point in onCreate. The activity is also
 * its own image chooser listener and the spinner's selection listener.
 */
public class NewLeaveActivity extends BaseActivity implements com.kbeanie.imagechooser.api.ImageChooserListener, AdapterView.OnItemSelectedListener {

    TextView textViewTitle;
    TextView textViewFromDateTitle;
    TextView textViewFromDate;
    TextView textViewToDateTitle;
    TextView textViewToDate;
    TextView textViewReasonTitle;
    EditText editTextReason;
    Button buttonAttachment;
    Button buttonSend;
    ImageView imageViewBack;
    RelativeLayout RelativeLayoutFromDate;
    RelativeLayout RelativeLayoutToDate;
    CircularProgressButton circularProgressButtonSave;
    LinearLayout layoutButtons;
    GridView gridViewAttachment;
    TextView textViewNoConnection;
    TextView textViewLeaveTypeTitle;
    ImageView imagevew;
    Spinner spinnerLeaveType;
    SpinKitView spinKitLoader;
    /**
     * Holds the chosen start day. The to-date picker uses it as its minimum, and the from listener
     * compares it with toCalendar; both calendars start at the time setupViews runs.
     */
    Calendar fromCalendar;
    Calendar toCalendar;
    /**
     * The date strings, reason and leave type id start empty, and these exact values are what
     * buttonSend passes to validateLeave and what the submit task sends.
     */
    String fromDateValue = "";
    String toDateValue = "";
    String reasonValue = "";
    String leaveTypeId = "";
    /**
     * Resized path of the one accepted image, or "" when there is none; the submit task sends a
     * file only when it is non-empty.
     */
    String attachmentPath;
    String noAttachmentPath = "";
    String chooserPath;
    com.kbeanie.imagechooser.api.ImageChooserManager imageChooser;
    /**
     * Holds at most one path, because setAttachment clears it before adding, and it backs the
     * attachment grid.
     */
    ArrayList<String> attachments = new ArrayList<String>();
    /**
     * Replaced wholesale by LeaveTypesLoadTask, with the select placeholder at index 0.
     */
    ArrayList<LeaveType> leaveTypes = new ArrayList<LeaveType>();
    boolean datePickerDismissed = false;
    private FirebaseAnalytics analytics;
    int attachmentRequestCode;
    private DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            fromCalendar.set(Calendar.YEAR, year);
            fromCalendar.set(Calendar.MONTH, monthOfYear);
            fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Calendar months are zero-based like monthOfYear, so the values copy across
            // unchanged; the output is a two-digit day, a two-digit month and a four-digit year
            // joined by dashes.
            fromDateValue = new SimpleDateFormat("dd-MM-yyyy").format(fromCalendar.getTime());
            textViewFromDate.setText(fromDateValue);
            // A to-date already chosen that now falls before the new from-date is cleared, so an
            // earlier end does not survive a later start; an empty toDateValue means there is
            // nothing to clear.
            if (!toDateValue.equals("")) {
                if (toCalendar.before(fromCalendar)) {
                    textViewToDate.setText("");
                    toDateValue = "";
                }
            }
            datePickerDismissed = false;
        }
    };
    /**
     * Sets only the end date with no comparison, since textViewToDate sets the picker's minimum
     * from fromCalendar.
     */
    private DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            toCalendar.set(Calendar.YEAR, year);
            toCalendar.set(Calendar.MONTH, monthOfYear);
            toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            toDateValue = new SimpleDateFormat("dd-MM-yyyy").format(toCalendar.getTime());
            textViewToDate.setText(toDateValue);
            datePickerDismissed = false;
        }
    };
    private ImageResizer filePathHelper;
    /**
     * Set true in onResume and false in onStop. The tasks check it before touching views, so
     * results that arrive while the screen is stopped are dropped.
     */
    Boolean isActive = true;
    /**
     * Registered in onCreate for the local "networkChangeNew" broadcast and unregistered in
     * onDestroy; it only toggles the no-connection banner, and onResume repeats the same check
     * when the screen returns.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (networkStatus.isConnected()) {
                textViewNoConnection.setVisibility(View.GONE);
            } else {
                textViewNoConnection.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Headings and buttons get the heading typeface, and labels and inputs get the body typeface.
     * It dereferences every view it styles, so it can only run after injection.
     */
    private void applyTypefaces() {
        textViewTitle.setTypeface(fontUtility.getHeadingTypeface());
        buttonAttachment.setTypeface(fontUtility.getHeadingTypeface());
        buttonSend.setTypeface(fontUtility.getHeadingTypeface());
        textViewLeaveTypeTitle.setTypeface(fontUtility.getBodyTypeface());
        textViewFromDateTitle.setTypeface(fontUtility.getBodyTypeface());
        textViewToDateTitle.setTypeface(fontUtility.getBodyTypeface());
        textViewReasonTitle.setTypeface(fontUtility.getBodyTypeface());
        textViewFromDate.setTypeface(fontUtility.getBodyTypeface());
        textViewToDate.setTypeface(fontUtility.getBodyTypeface());
        editTextReason.setTypeface(fontUtility.getBodyTypeface());
        circularProgressButtonSave.setTypeface(fontUtility.getHeadingTypeface());
        textViewNoConnection.setTypeface(fontUtility.getBodyTypeface());
    }

    /**
     * Must run after the views are injected. It also creates both calendars, which the date
     * listeners and pickers rely on.
     */
    private void setupViews() {
        textViewTitle.setText(getString(R.string.addNewLeave));
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();
        gridViewAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View view, int pos, long id) {

            }
        });
        // Selections are handled by the activity itself in onItemSelected.
        spinnerLeaveType.setOnItemSelectedListener(this);
    }

    /**
     * Only one attachment is kept, so each call replaces the previous one. An exception from
     * resizing or sizing is logged and clears the path and the grid.
     */
    public void setAttachment(String attachment) {
        try {
            // resizeImage yields the path that is actually kept and measured, not the original
            // file.
            String resizedPath = filePathHelper.resizeImage(attachment);
            // The division is done twice in integers: 2,500,000 bytes gives 2441 KB and 2 MB,
            // which is rejected, while 2,000,000 bytes gives 1953 KB and 1 MB, which is accepted.
            // So only files under 2048 KB pass.
            long fileSizeInKB = new File(resizedPath).length() / 1024;
            long mb = fileSizeInKB / 1024;
            AppLogger.logDebug("Assi", " mb " + mb + " kb " + fileSizeInKB);
            if (mb < 2) {
                attachmentPath = resizedPath;
                // Clearing first keeps a single attachment in the list and the grid.
                attachments.clear();
                attachments.add(attachmentPath);
                if (attachments.size() > 0) {
                    gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
                }
            } else {
                dialogUtility.showMessage("Please select Max 2 MB Size of File");
                // A rejected file also drops any earlier accepted attachment, leaving the grid
                // empty and the leave without a file.
                attachmentPath = "";
                attachments.clear();
                gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
            }
        } catch (Exception e) {
            e.printStackTrace();
            attachmentPath = "";
            attachments.clear();
            gridViewAttachment.setAdapter(new AttachmentAdapter2(context, attachments));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        AppLogger.logDebug(getClass().getName(), "" + requestCode);
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. The wasInBackground flag above is reset for
        // every result, including cancelled ones.
        if (resultCode == RESULT_OK) {
            try {
                // When no chooser exists yet, one is built for this result's request code with
                // this activity as listener and reinitialized from chooserPath before submit; an
                // existing chooser is reused as it is.
                if (imageChooser == null) {
                    imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);

                    imageChooser.setImageChooserListener(this);
                    imageChooser.reinitialize(chooserPath);
                }
                // submit hands the returned data to the chooser, which reports back through
                // onImageChosen or onError; any exception here is only printed.
                imageChooser.submit(requestCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters here: setContentView triggers the subclass's view injection, so every view
        // field used below is only set after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_leave);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // A failure while styling the toolbar is printed and ignored, so the screen still
            // opens.
            applyToolbarColor((Toolbar)findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loader is looked up here rather than injected, and it stays hidden until a task
        // starts.
        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);
        buttonAttachment.setBackgroundColor(primaryColorValue);
        buttonSend.setBackgroundColor(primaryColorValue);
        applyButtonBackground(circularProgressButtonSave);
        // The attachment starts as the empty path, so a leave with no photo is sent without a
        // file.
        attachmentPath = noAttachmentPath;
        filePathHelper = new ImageResizer(this);
        applyTypefaces();
        setupViews();
        setupLabels();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));
        // Starts the leave type load; the spinner has no adapter until that load succeeds.
        new LeaveTypesLoadTask().execute();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (parent.getId() == R.id.spinnerLeaveType) {
            // Position 0 is the placeholder row. Choosing it leaves leaveTypeId as it was, which
            // is "" if no type was chosen before.
            if (spinnerLeaveType.getSelectedItemPosition() != 0) {
                TextView tvvalue = (TextView) v;
                // The row carries the LeaveType value as its tag, set in LeaveTypeSpinnerAdapter.
                // That value, not the position, becomes the type id sent with the leave.
                leaveTypeId = tvvalue.getTag().toString();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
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
     * Hides the keyboard, then opens the start-date picker at fromCalendar's current day.
     */
    void textViewFromDate() {
        datePickerDismissed = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(RelativeLayoutFromDate.getWindowToken(), 0);
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogThemeDates, fromDateListener, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is its own positive-button listener, and DatePickerDialog handles that click
        // by calling fromDateListener with the picked date. Cancel only sets the dismissed flag.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datePickerDismissed = true;
            }
        });
        dialog.show();
    }

    void textViewToDate() {
        datePickerDismissed = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(RelativeLayoutToDate.getWindowToken(), 0);
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogThemeDates, toDateListener, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before fromCalendar's time, so the from-date's own day stays
        // selectable and earlier days are blocked. Before any from-date is set, this is the time
        // captured in setupViews.
        dialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis() - 1000);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datePickerDismissed = true;
            }
        });
        dialog.show();
    }

    /**
     * Offers the gallery on the neutral button and the camera on the positive one. Both chooser
     * listeners receive this activity, and cancel does nothing.
     */
    void showAttachmentDialog() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(buttonAttachment.getWindowToken(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.attachment).toString().toUpperCase());
        builder.setMessage(getString(R.string.photoSelectionMessgae));
        builder.setNeutralButton(getString(R.string.gallery), new LeaveImageChooserListener(this));
        builder.setPositiveButton(getString(R.string.camera), new LeaveAttachmentChooserListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * imagevew is shown while sending. It is hidden again when validation fails, when offline, and
     * in LeaveSubmitTask.onPostExecute.
     */
    void buttonSend() {
        imagevew.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(buttonSend.getWindowToken(), 0);
        if (networkStatus.isConnected()) {
            reasonValue = editTextReason.getText().toString().trim();
            // validateLeave returns the literal "true" when the fields are acceptable; otherwise
            // it returns a message for the user, which is shown as it is.
            String validationString = validationUtility.validateLeave(leaveTypeId, fromDateValue, toDateValue, reasonValue, attachmentPath);
            if (validationString.equalsIgnoreCase("true")) {
                // The button row is hidden and the progress button animates until LeaveSubmitTask
                // either finishes the screen or restores the row.
                layoutButtons.setVisibility(View.GONE);
                circularProgressButtonSave.setVisibility(View.VISIBLE);
                circularProgressButtonSave.startAnimation();
                new LeaveSubmitTask().execute();
            } else {
                imagevew.setVisibility(View.GONE);
                dialogUtility.showMessage(validationString);
            }
        } else {
            imagevew.setVisibility(View.GONE);
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    void closeScreen() {
        finish();
    }

    public void setupLabels() {
        applyTextColor(textViewFromDateTitle);
        applyTextColor(textViewToDateTitle);
        applyTextColor(textViewLeaveTypeTitle);
        applyTextColor(textViewReasonTitle);
    }

    public void clearAttachments() {
    }

    @Override
    public void onImagesChosen(final com.kbeanie.imagechooser.api.ChosenImages event) {

    }

    @Override
    public void onFileChosen(final String message) {

    }

    /**
     * The message is posted through runOnUiThread, so the dialog is shown on the UI thread
     * whichever thread calls back.
     */
    @Override
    public void onError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogUtility.showMessage(message);
            }
        });
    }

    /**
     * The resize and grid update run on the UI thread through runOnUiThread; an error in either
     * step is printed and otherwise ignored.
     */
    @Override
    public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage image) {
        try {
            AppLogger.logDebug(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
            // The raw path is stored first. setAttachment then replaces it with the resized path,
            // or with "" if the file is too large or cannot be resized.
            attachmentPath = image.getFilePathOriginal();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (image != null) {
                            setAttachment(image.getFilePathOriginal());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoChosen(final com.kbeanie.imagechooser.api.ChosenVideo info) {

    }

    @Override
    public void onVideosChosen(final com.kbeanie.imagechooser.api.ChosenVideos error) {

    }

    /**
     * Serves both the closed spinner and its dropdown. Each row shows a LeaveType name and carries
     * its value as the tag that onItemSelected reads.
     */
    public class LeaveTypeSpinnerAdapter extends BaseAdapter {
        private ArrayList<LeaveType> leaveTypes;
        private LayoutInflater inflater = null;

        public LeaveTypeSpinnerAdapter(ArrayList<LeaveType> leaveTypes) {
            this.leaveTypes = leaveTypes;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return leaveTypes.size();
        }

        /**
         * Returns the position, not the LeaveType; the selection handler gets the id from the
         * row's tag instead.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call, and convertView is not reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_spin, null);
            TextView tvyear = (TextView) convertView.findViewById(R.id.tv_spinner);
            tvyear.setText(leaveTypes.get(position).getName());
            tvyear.setTag(leaveTypes.get(position).getValue());
            tvyear.setTypeface(fontUtility.getBodyTypeface());

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tvyear = (TextView) convertView.findViewById(R.id.tv_spinner);
            tvyear.setText(leaveTypes.get(position).getName());
            tvyear.setTag(leaveTypes.get(position).getValue());
            tvyear.setTypeface(fontUtility.getBodyTypeface());

            return convertView;
        }
    }

    /**
     * Sends the leave using the shared fields as they stand when it runs; reasonValue is
     * overwritten with its URL-encoded form before use.
     */
    class LeaveSubmitTask extends AsyncTask<String, String, String> {
        final NewLeaveActivity activity = NewLeaveActivity.this;
        @Override
        protected String doInBackground(final String... params) {
            try {
                // UTF-8 is a required charset in Java, so the catch does not fire. As an example
                // of the encoding, a space becomes + and & becomes %26.
                reasonValue = URLEncoder.encode(reasonValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // keys and values are parallel lists: the key at each index pairs with the value at
            // the same index, so both must be appended together.
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("BoardId");
            values.add(preferenceUtility.getBoardId());
            keys.add("TeacherId");
            values.add(preferenceUtility.getTeacherId());
            keys.add("fromdate");
            values.add(fromDateValue);
            keys.add("todate");
            values.add(toDateValue);
            keys.add("leavereason");
            values.add(reasonValue);
            keys.add("Type");
            values.add(leaveTypeId);

            // The GUID is sent only as its md5 hash, here and in the formatted parameter string.
            keys.add("GUId");
            values.add(apiUtility.md5(preferenceUtility.getGuid()));

            // Logs an analytics event naming this screen and the full service URL before the call.
            Bundle params1 = new Bundle();
            params1.putString("screenId", NewLeaveActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.generateLeaveRequestUrl);
            analytics.logEvent("New_Leave_Screen", params1);
            // The two calls differ only in the file array, which is empty when no attachment was
            // accepted and otherwise holds the one resized path.
            if (attachmentPath.equals("")) {
                return apiUtility.callServiceWithFiles(TeacherAppConfig.generateLeaveRequestUrl, String.format(TeacherAppConfig.generateLeaveRequestParams, preferenceUtility.getBoardId(),
                        preferenceUtility.getTeacherId(), fromDateValue, toDateValue, reasonValue, leaveTypeId,apiUtility.md5(preferenceUtility.getGuid())), new String[] {}, keys, values);
            } else {
                return apiUtility.callServiceWithFiles(TeacherAppConfig.generateLeaveRequestUrl, String.format(TeacherAppConfig.generateLeaveRequestParams, preferenceUtility.getBoardId(),
                        preferenceUtility.getTeacherId(), fromDateValue, toDateValue, reasonValue, leaveTypeId,apiUtility.md5(preferenceUtility.getGuid())), new String[] {attachmentPath}, keys, values);
            }
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // When the screen has been stopped, the result is dropped entirely and the loader and
            // buttons are left as they were.
            if (isActive) {
                try {
                    imagevew.setVisibility(View.GONE);
                    spinKitLoader.setVisibility(View.GONE);
                    // An unparsable result throws here and lands in the catch below, which
                    // restores the send buttons.
                    JSONObject responseObject = new JSONObject(result);
                    if (responseObject.getBoolean("Success")) {
                        dialogUtility.showMessage("" + responseObject.getString("Message"));
                        circularProgressButtonSave.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        // Finishing 1000 ms after the done animation starts leaves the check mark
                        // visible briefly.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        // On failure the buttons come back so the user can try again. A "Logout"
                        // message also posts LeaveLogoutRunnable2 with no delay, and "Access
                        // Denied" takes no further action.
                        layoutButtons.setVisibility(View.VISIBLE);
                        circularProgressButtonSave.revertAnimation();
                        circularProgressButtonSave.setVisibility(View.GONE);
                        if (responseObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LeaveLogoutRunnable2(this), 0);
                        } else if (responseObject.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    layoutButtons.setVisibility(View.VISIBLE);
                    circularProgressButtonSave.revertAnimation();
                    circularProgressButtonSave.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches leave types, stores them through databaseHelper and rebuilds the spinner from the
     * stored list.
     */
    class LeaveTypesLoadTask extends AsyncTask<String, String, String> {
        final NewLeaveActivity owner = NewLeaveActivity.this;
        @Override
        protected String doInBackground(final String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", NewLeaveActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.leaveTypeUrl);
            analytics.logEvent("New_Leave_Screen", params1);
            // A blocking service call made off the UI thread; the board id, the teacher id and the
            // hashed GUID fill leaveTypeParams.
            return apiUtility.callService(TeacherAppConfig.leaveTypeUrl, String.format(TeacherAppConfig.leaveTypeParams, preferenceUtility.getBoardId(),
                    preferenceUtility.getTeacherId(),apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(final String result) {
            if (isActive) {
                try {
                    spinKitLoader.setVisibility(View.GONE);
                    JSONObject responseObject = new JSONObject(result);
                    // Only a successful response changes the spinner. A "Logout" message posts
                    // LeaveLogoutRunnable, and other failures are ignored.
                    if (responseObject.getBoolean("Success")) {
                        leaveTypes.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LeaveType>>() {
                        }.getType();
                        leaveTypes = gson.fromJson(responseObject.getString("Result"), type);
                        // getString returns "true" for a boolean true, so this repeats the check
                        // above and the insert runs whenever this branch is reached.
                        if (responseObject.getString("Success").equalsIgnoreCase("true")) {
                            databaseHelper.insertLeaveTypes(leaveTypes);
                        }
                        // onItemSelected skips position 0, so this placeholder's value "0" is
                        // never stored in leaveTypeId.
                        LeaveType dummy = new LeaveType();
                        dummy.setValue("0");
                        dummy.setName(context.getString(R.string.select));
                        // The list parsed from the response is replaced by what the database
                        // returns, so the spinner shows the stored types.
                        leaveTypes = databaseHelper.getLeaveTypes();
                        // placeholder entry shown first in the spinner
                        leaveTypes.add(0, dummy);
                        spinnerLeaveType.setAdapter(new LeaveTypeSpinnerAdapter(leaveTypes));
                    } else {
                        if (responseObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LeaveLogoutRunnable(this), 0);
                        } else if (responseObject.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
