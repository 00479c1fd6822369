/*
 * Shows one admission request, loaded from the local database by the "AdmissionRequestId" Intent
 * extra. onCreate sets the layout, which binds the fields in AdmissionRequestDetailActivity_. It
 * then tints the toolbar, hides the loader, applies typefaces, title and label colors, and
 * registers a local receiver on "networkChangeDetail1". Finally, loadDetails fills the views and
 * marks the row as read. onResume and onStop keep isActive and the offline banner current, and
 * onDestroy unregisters the receiver.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdmissionRequestDetailActivity extends BaseActivity {
    private FirebaseAnalytics analytics;

    ImageView backButton, favoriteImage;
    TextView titleView, noConnectionText, dateTitle, parentNameTitle, classTitle, studentNameTitle, genderTitle, addressTitle, emailIdTitle, mobileTitle, statusTitle, remarkTitle, dateText, parentNameText, classText, studentNameText, genderText, addressText, emailIdText, mobileText, statusText, remarkText;
    SpinKitView loader;
    /**
     * Filled from the Intent extra in onCreate and used as the key for the databaseHelper lookup.
     */
    String admissionRequestId = "";
    /**
     * Replaced by whatever the database returns in loadDetails, which may be null.
     */
    AdmissionRequest admissionRequest = new AdmissionRequest();
    Boolean isActive = true;

    /**
     * Built with this activity, registered in onCreate on "networkChangeDetail1" and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new AdmissionRequestNetworkReceiver(AdmissionRequestDetailActivity.this);

    /**
     * Leaves every view untouched when the lookup returns null or a request with an empty id.
     * Otherwise it formats the date, marks the row read and fills each value view.
     */
    private void loadDetails(){
        admissionRequest = databaseHelper.getAdmissionRequest(admissionRequestId);
        if (admissionRequest != null) {
            if (!admissionRequest.getAdmissionRequestId().equals("")) {
                // The source pattern is 24-hour and the target pattern is 12-hour with a marker,
                // so a stored time of 14:30:00 is shown as 02:30 PM. Locale.US fixes the month
                // abbreviation and the AM/PM text.
                SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

                try {
                    Date sourceDate = sourceDateFormat.parse(admissionRequest.getRequestOn());
                    String dateStr = targetDateFormat.format(sourceDate);
                    dateText.setText(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    // Marks the request read by setting column "Id" = this id to 1 in the
                    // "AdmissionRequest" table; the id becomes a string by concatenation. Any
                    // failure is logged so the display still completes.
                    if (admissionRequest.getId() != null) {
                        databaseHelper.updateReadStatus(admissionRequest.getId()+"", "AdmissionRequest", "Id", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Parent name, address, email, mobile and remark show "-" when empty. Class,
                // student name, gender and status are set as they are.
                if (admissionRequest.getParentName().equals("")) {
                    parentNameText.setText("-");
                } else {
                    parentNameText.setText(admissionRequest.getParentName());
                }

                classText.setText(admissionRequest.getClassName());
                studentNameText.setText(admissionRequest.getStudentName());
                genderText.setText(admissionRequest.getGender());

                if (admissionRequest.getAddress().equals("")) {
                    addressText.setText("-");
                } else {
                    addressText.setText(admissionRequest.getAddress());
                }

                if (admissionRequest.getEmailId().equals("")) {
                    emailIdText.setText("-");
                } else {
                    emailIdText.setText(admissionRequest.getEmailId());
                }

                if (admissionRequest.getMobileNumber().equals("")) {
                    mobileText.setText("-");
                } else {
                    mobileText.setText(admissionRequest.getMobileNumber());
                }

                statusText.setText(admissionRequest.getStatus());

                if (admissionRequest.getRemark().equals("")) {
                    remarkText.setText("-");
                } else {
                    remarkText.setText(admissionRequest.getRemark());
                }
            }
        }
    }

    /**
     * Label views get the heading typeface and value views the body typeface; all views must
     * already be bound by setContentView.
     */
    private void applyTypefaces(){
        titleView.setTypeface(fontUtility.getHeadingTypeface());
        noConnectionText.setTypeface(fontUtility.getBodyTypeface());
        dateTitle.setTypeface(fontUtility.getHeadingTypeface());
        parentNameTitle.setTypeface(fontUtility.getHeadingTypeface());
        classTitle.setTypeface(fontUtility.getHeadingTypeface());
        studentNameTitle.setTypeface(fontUtility.getHeadingTypeface());
        genderTitle.setTypeface(fontUtility.getHeadingTypeface());
        addressTitle.setTypeface(fontUtility.getHeadingTypeface());
        emailIdTitle.setTypeface(fontUtility.getHeadingTypeface());
        mobileTitle.setTypeface(fontUtility.getHeadingTypeface());
        statusTitle.setTypeface(fontUtility.getHeadingTypeface());
        remarkTitle.setTypeface(fontUtility.getHeadingTypeface());
        dateText.setTypeface(fontUtility.getBodyTypeface());
        parentNameText.setTypeface(fontUtility.getBodyTypeface());
        classText.setTypeface(fontUtility.getBodyTypeface());
        studentNameText.setTypeface(fontUtility.getBodyTypeface());
        genderText.setTypeface(fontUtility.getBodyTypeface());
        addressText.setTypeface(fontUtility.getBodyTypeface());
        emailIdText.setTypeface(fontUtility.getBodyTypeface());
        mobileText.setTypeface(fontUtility.getBodyTypeface());
        statusText.setTypeface(fontUtility.getBodyTypeface());
        remarkText.setTypeface(fontUtility.getBodyTypeface());
    }

    private void setupViews(){
        titleView.setText(getString(R.string.admissionRequest));
        favoriteImage.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every view access, because this call notifies
        // AdmissionRequestDetailActivity_, which binds the view fields.
        setContentView(R.layout.activity_admission_request_detail);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // Only tints this toolbar; unlike AdmissionRequestActivity, it is not installed as the
            // action bar.
            Toolbar toolbar = (Toolbar) findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getExtras() is called on the assumption that the starting Intent carries extras.
        admissionRequestId = getIntent().getExtras().getString("AdmissionRequestId");
        // The loader is not bound in AdmissionRequestDetailActivity_, so it is looked up here and
        // hidden, because the data comes from the local database.
        loader = (SpinKitView)findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));
        // Recolors only the title labels; it runs before loadDetails, and the two touch different
        // views.
        applyLabelColors();
        loadDetails();

        Bundle params = new Bundle();
        params.putString("screenId", AdmissionRequestDetailActivity.class.getSimpleName());
        params.putString("webService", "null");

        analytics.logEvent("Admission_Request_details", params);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isActive is true from each onResume until onStop, matching the screen's visible period.
        isActive = true;

        // Check network connectivity
        if(networkStatus.isConnected()){
            noConnectionText.setVisibility(View.GONE);
        }else{
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Ends the activity; package-private so other classes in this package can close the screen.
     */
    void close() {
        finish();
    }

    /**
     * Passes each of the ten title labels to applyTextColor and leaves the value views with their
     * layout color.
     */
    public void applyLabelColors(){
        applyTextColor(dateTitle);
        applyTextColor(parentNameTitle);
        applyTextColor(classTitle);
        applyTextColor(studentNameTitle);
        applyTextColor(genderTitle);
        applyTextColor(addressTitle);
        applyTextColor(emailIdTitle);
        applyTextColor(mobileTitle);
        applyTextColor(statusTitle);
        applyTextColor(remarkTitle);
    }
}
