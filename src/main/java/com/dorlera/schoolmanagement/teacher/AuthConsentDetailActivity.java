/*
 * Shows one consent authorisation and lets the user approve or reject it. onCreate reads the id,
 * status, action date and actor name from the intent extras, configures the labels for that status
 * and shows any locally stored copy of the consent. If no stored copy exists one second later, it
 * fetches the consent from the server, saves it to the database and binds it again. Approve and
 * reject each post a request, show a progress button and close the screen one second after
 * success. Shared flags coordinate the callbacks: ready blocks overlapping loads, visible stops UI
 * updates after onStop, and markRead lets the bind after a fetch update read status.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.AuthConsent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthConsentDetailActivity extends BaseActivity {

    /**
     * Each background task logs an event through this before sending its request.
     */
    private FirebaseAnalytics analytics;
    SpinKitView loader;

    TextView titleText;
    TextView dateText;
    TextView imageCountText;

    PagerContainer pagerContainer;
    ViewPager viewPager;

    TextView onTitle;
    TextView byTitle;
    TextView senderTitle;
    TextView optionTitle;
    TextView descriptionTitle;

    TextView onText;
    TextView byText;
    TextView senderText;
    TextView optionText;
    TextView descriptionText;

    ImageView backButton;
    ImageView favoriteIcon;
    ImageView noAttachmentIcon;
    ImageView zoomIcon;

    CircularProgressButton approveProgressButton;
    CircularProgressButton rejectProgressButton;

    Button approveButton;
    Button rejectButton;
    Button recipientsButton;

    TextView noConnectionText;

    LinearLayout layoutOn;
    LinearLayout layoutBy;
    LinearLayout layoutApprove;

    /**
     * Replaced in onCreate by the Id, Status, On and By extras; status selects the labels and
     * buttons, while onDate and byName are shown exactly as passed and not taken from the record.
     */
    String consentId = "";
    String status = "";
    String onDate = "";
    String byName = "";

    /**
     * True while no consent load is running; loadConsent clears it and every task's onPostExecute
     * sets it back.
     */
    Boolean ready = true;
    /**
     * A consent id equal to "" is treated as no record; bindConsent replaces this object from the
     * database and LoadConsentTask replaces it from the server.
     */
    AuthConsent consent = new AuthConsent();

    /**
     * Becomes true only after a successful server fetch, so showing the stored copy alone never
     * updates the read status.
     */
    Boolean markRead = false;
    /**
     * Cleared in onStop and set again in onResume; task callbacks check it before touching views.
     */
    Boolean visible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before any view field is used, because the fields are bound when the content
        // view is set.
        setContentView(R.layout.activity_auth_consent_detail);
        analytics = FirebaseAnalytics.getInstance(this);

        // A failure while applying the scrim is only logged, so the rest of onCreate still runs.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyButtonBackground(approveButton);
        applyButtonBackground(rejectButton);

        applyButtonBackground(approveProgressButton);
        applyButtonBackground(rejectProgressButton);

        consentId = getIntent().getExtras().getString("Id");
        status = getIntent().getExtras().getString("Status");
        onDate = getIntent().getExtras().getString("On");
        byName = getIntent().getExtras().getString("By");

        // Looked up here directly instead of through the bound fields, and hidden until a task
        // starts.
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyTypefaces();

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();

        // Needs status and viewPager, so it runs after both are set.
        updateStatusViews();

        styleLabels();

        // Registered here for the first start and again in onRestart, and unregistered in onStop,
        // so each registration has a matching unregistration.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        // Shows the stored consent at once if the database has one.
        bindConsent();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // bindConsent has reassigned consent from the database, so an empty id here means
                // nothing is stored and the server must be asked.
                if(consent.getConsentId().equals("")) {
                    loadConsent();
                }

            }
        }, 1000);
    }

    /**
     * Load Consent service Call
     */
    final void loadConsent() {
        // Returns without doing anything when offline or when a load is already running; nothing
        // retries it later.
        if (networkStatus.isOnline()) {
            if (ready) {
                ready = false;
                new LoadConsentTask().execute();
            }
        }
    }

    /**
     * Consent service Callback
     */
    class LoadConsentTask extends AsyncTask<String, String, String> {
        final AuthConsentDetailActivity activity = AuthConsentDetailActivity.this;
        @Override
        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", AuthConsentDetailActivity.class.getSimpleName());
            // The event records the screen name and the full endpoint address.
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.consentAuthorisationDetailsUrl);
            analytics.logEvent("Consent_Details", params);

            // The format arguments go in the order school id, user id, consent id, status and the
            // MD5 of the stored password, which must match the placeholders of the configured
            // parameter string; the raw response text is returned.
            return apiUtility.postData(TeacherAppConfig.consentAuthorisationDetailsUrl, String.format(TeacherAppConfig.consentAuthorisationDetailsParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), consentId, status, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // When the activity has been stopped every view update is skipped, but ready is still
            // reset below.
            if (visible) {
                try {
                    loader.setVisibility(View.GONE);

                    // A malformed response is only logged; the loader is already hidden, so the
                    // screen simply shows nothing new.
                    JSONObject object = new JSONObject(result);

                    if (object.getBoolean("Success")) {
                        Gson gson = new Gson();
                        // Result holds the consent as JSON; it is saved before bindConsent because
                        // bindConsent reads from the database, not from this object.
                        consent = gson.fromJson(object.getString("Result"), AuthConsent.class);
                        databaseHelper.insertAuthConsent(consent);

                        if (visible) {
                            // The only place markRead becomes true, so the next bind marks the
                            // record read.
                            markRead = true;
                            bindConsent();
                        }
                    } else {
                        // "Logout" starts the session logout on the main thread; "Access Denied"
                        // and "Not Found" (after trimming) are ignored; any other message is shown
                        // to the user.
                        if (object.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthConsentSessionLogoutTask(this), 0);
                        } else if (!object.getString("Message").equals("Access Denied") && !object.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + object.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Reset whatever the outcome so that later loads are not blocked.
            ready = true;
        }
    }

    /**
     * Approve Consent service Call
     */
    void approve() {
        // Hiding the button first prevents a second tap while the request runs; the failure paths
        // show it again.
        approveButton.setVisibility(View.GONE);
        approveProgressButton.setVisibility(View.VISIBLE);
        approveProgressButton.startAnimation();

        new ApproveTask().execute();
    }

    /**
     * Approve Consent service Callback
     */
    class ApproveTask extends AsyncTask<String, String, String> {
        final AuthConsentDetailActivity activity = AuthConsentDetailActivity.this;
        @Override
        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", AuthConsentDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.approveAuthorisationUrl);
            analytics.logEvent("Consent_Details", params);

            // The type is fixed to "Consent" here, whereas the detail request sends the status.
            return apiUtility.postData(TeacherAppConfig.approveAuthorisationUrl, String.format(TeacherAppConfig.approveAuthorisationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), consentId, "Consent", apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (visible) {
                try {
                    loader.setVisibility(View.GONE);

                    JSONObject object = new JSONObject(result);

                    if (object.getBoolean("Success")) {
                        // On success the progress button shows a check mark in the primary colour,
                        // and the screen closes one second later so the animation can be seen.
                        approveProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    } else {
                        // Any failure puts the plain button back so the user can try again.
                        approveProgressButton.revertAnimation();
                        approveProgressButton.setVisibility(View.GONE);
                        approveButton.setVisibility(View.VISIBLE);

                        if (object.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthConsentLogoutTask(this), 0);
                        } else {
                            dialogUtility.showMessage("" + object.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    // A malformed response restores the button but shows no message.
                    e.printStackTrace();
                    approveProgressButton.revertAnimation();
                    approveProgressButton.setVisibility(View.GONE);
                    approveButton.setVisibility(View.VISIBLE);
                }

            }

            ready = true;
        }
    }

    /**
     * Reject Consent service Call
     */
    void reject() {
        // Same sequence as approve(): hide the button, start the spinner, then send the request.
        rejectButton.setVisibility(View.GONE);
        rejectProgressButton.setVisibility(View.VISIBLE);
        rejectProgressButton.startAnimation();

        new RejectTask().execute();

    }

    /**
     * Reject Consent service Callback
     */
    class RejectTask extends AsyncTask<String, String, String> {
        final AuthConsentDetailActivity activity = AuthConsentDetailActivity.this;
        @Override
        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", AuthConsentDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.rejectAuthorisationUrl);
            analytics.logEvent("Consent_Details", params);

            // Same arguments as the approve request, only sent to the reject endpoint.
            return apiUtility.postData(TeacherAppConfig.rejectAuthorisationUrl, String.format(TeacherAppConfig.rejectAuthorisationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), consentId, "Consent", apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (visible) {
                try {
                    loader.setVisibility(View.GONE);

                    JSONObject object = new JSONObject(result);

                    if (object.getBoolean("Success")) {
                        // Same success handling as approval: check mark, then finish after one
                        // second.
                        rejectProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    } else {
                        // Failure restores the reject button so the user can retry.
                        rejectProgressButton.revertAnimation();
                        rejectProgressButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.VISIBLE);

                        if (object.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthConsentLogoutRunnable(this), 0);
                        } else {
                            dialogUtility.showMessage("" + object.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response restores the button without any message.
                    rejectProgressButton.revertAnimation();
                    rejectProgressButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.VISIBLE);
                }
            }

            ready = true;
        }
    }

    /**
     * Does nothing when offline; otherwise opens the recipient list with type "Consent" and this
     * consent's id.
     */
    void openRecipients() {
        if (networkStatus.isOnline()) {
            TeacherAppConfig.wasInBackground = false;
            startActivity(new Intent(context, AuthRecipientActivity_.class).putExtra("Type", "Consent").putExtra("Id", consentId));
        }
    }

    void close() {
        finish();
    }

    /**
     * Network status receiver
     */
    private BroadcastReceiver networkReceiver = new AuthConsentDetailNetworkReceiver(this);

    /**
     * Headings, titles and buttons use the heading typeface; values and the offline notice use the
     * body typeface.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getHeadingTypeface());
        dateText.setTypeface(fontUtility.getHeadingTypeface());
        imageCountText.setTypeface(fontUtility.getHeadingTypeface());

        onTitle.setTypeface(fontUtility.getHeadingTypeface());
        byTitle.setTypeface(fontUtility.getHeadingTypeface());
        senderTitle.setTypeface(fontUtility.getHeadingTypeface());
        optionTitle.setTypeface(fontUtility.getHeadingTypeface());
        descriptionTitle.setTypeface(fontUtility.getHeadingTypeface());

        onText.setTypeface(fontUtility.getBodyTypeface());
        byText.setTypeface(fontUtility.getBodyTypeface());
        senderText.setTypeface(fontUtility.getBodyTypeface());
        optionText.setTypeface(fontUtility.getBodyTypeface());
        descriptionText.setTypeface(fontUtility.getBodyTypeface());

        approveProgressButton.setTypeface(fontUtility.getHeadingTypeface());
        rejectProgressButton.setTypeface(fontUtility.getHeadingTypeface());
        approveButton.setTypeface(fontUtility.getHeadingTypeface());
        rejectButton.setTypeface(fontUtility.getHeadingTypeface());
        recipientsButton.setTypeface(fontUtility.getHeadingTypeface());

        noConnectionText.setTypeface(fontUtility.getBodyTypeface());
    }

    /**
     * Status is compared case-sensitively: "Approved" and "Rejected" hide the action row and
     * relabel the on/by rows, and any other value shows the actions and hides those rows.
     */
    private void updateStatusViews() {
        titleText.setText(getString(R.string.consent));

        favoriteIcon.setVisibility(View.GONE);

        if (status.equals("Approved")) {
            layoutApprove.setVisibility(View.GONE);

            onTitle.setText(getString(R.string.approvedOn));
            byTitle.setText(getString(R.string.approvedBy));
        } else if (status.equals("Rejected")) {
            layoutApprove.setVisibility(View.GONE);

            onTitle.setText(getString(R.string.rejectedOn));
            byTitle.setText(getString(R.string.rejectedBy));
        } else {
            layoutApprove.setVisibility(View.VISIBLE);
            layoutOn.setVisibility(View.GONE);
            layoutBy.setVisibility(View.GONE);
        }

        // Added once per onCreate, so the pager never has more than one of these listeners.
        viewPager.addOnPageChangeListener(new AuthConsentDetailPageChangeListener(this));
    }

    private void bindConsent() {
        // Always reads from the database again, so the server data shows only after
        // LoadConsentTask has saved it.
        consent = databaseHelper.getAuthConsent(consentId);

        if (!consent.getConsentId().equals("")) {
            senderText.setText(consent.getSender());
            // Trims the option list and puts each comma-separated option on its own line, so
            // "Yes,No" becomes "Yes" and "No" on two lines.
            optionText.setText(consent.getConsentOption().trim().replace(",", "\n"));
            byText.setText(byName);

            try {
                // Runs only after a successful fetch, and an error while updating is only logged
                // so binding goes on.
                if (markRead && consentId != null) {
                    databaseHelper.updateReadStatus("" + consentId, "Authorisation", "Id", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Parses the server's "yyyy-MM-dd HH:mm:ss" values; Locale.US keeps month names and
            // AM/PM in English on every device.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat dateDuplicateFormat = new SimpleDateFormat("dd MMM", Locale.US);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

            try {
                Date date = dateTimeFormat.parse(consent.getConsentDateTime());

                dateText.setText(dateDuplicateFormat.format(date));

                // An empty onDate leaves the on field unchanged; if either parse fails, the fields
                // set before the failure keep their new values.
                if(!onDate.equalsIgnoreCase("")) {
                    date = dateTimeFormat.parse(onDate);

                    onText.setText(dateFormat.format(date) + " " + timeFormat.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            descriptionText.setText(consent.getConsent());

            // The counter starts at the first page, so three attachments give "1/3"; with none,
            // "0/0" is shown together with the placeholder icon.
            if (consent.getAttachment().size() > 0) {
                noAttachmentIcon.setVisibility(View.GONE);
                imageCountText.setText("1/" + consent.getAttachment().size());
            } else {
                noAttachmentIcon.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            }

            AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(context, consent.getAttachmentPath(), consent.getAttachment(), SchoolCodes.galleryPath);

            // Setting the offscreen limit to the page count keeps every page alive, so the
            // cover-flow effect always has all of them.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);

            // Cover-flow pager: side pages scaled by 0.3, the configured overlap margin and no
            // extra spacing.
            CoverFlow.Builder transformer = new CoverFlow.Builder();
            transformer.with(viewPager);
            transformer.scale(0.3f);
            transformer.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            transformer.spaceSize(0.0f);
            transformer.build();
        }
    }

    public void styleLabels() {
        // Gives every section label the shared label colour.
        applyTextColor(onTitle);
        applyTextColor(byTitle);
        applyTextColor(senderTitle);
        applyTextColor(optionTitle);
        applyTextColor(descriptionTitle);
    }

    @Override
    public void onResume() {
        super.onResume();

        visible = true;

        // Sets the offline banner from the connectivity state at the moment the screen resumes.
        if (networkStatus.isConnected(context)) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Registers the receiver again because onStop removed it; onCreate handles the first
        // start.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
    }

    @Override
    public void onStop() {
        super.onStop();

        // From here on, pending task callbacks skip their view updates.
        visible = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }
}
