/*
 * Shows one authorisation message on a detail screen and lets the teacher approve or reject it or
 * open its recipients. bindData first fills the views from the local database copy, and
 * LoadDetailsTask later fetches the server copy, stores it and calls bindData again. ApproveTask,
 * RejectTask and LoadDetailsTask run on AsyncTask and post their JSON results back to the views.
 * They share the canLoad and isActive flags, and the status extra decides which rows and buttons
 * appear. The view fields are assigned by the generated subclass AuthMessageDetailActivity_ when
 * setContentView runs.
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
import com.dorlera.schoolmanagement.teacher.model.AuthMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and the message being shown; every view field stays null until
 * setContentView has run in the generated subclass.
 */
public class AuthMessageDetailActivity extends BaseActivity {
    LinearLayout onLayout, byLayout, approveLayout;
    TextView titleText, dateText, imageCountText, onTitleText, byTitleText,
            senderTitleText, typeTitleText, descriptionTitleText, onText, byText, senderText, typeText,
            descriptionText;
    ImageView backImage, favoriteImage, noAttachmentImage, zoomImage;
    CircularProgressButton approveProgressButton, rejectProgressButton;
    Button approveButton, rejectButton, recipientsButton;
    TextView noConnectionText;
    SpinKitView loadingView;

    /**
     * Filled from the launching intent's extras. status chooses the layout and goes to the details
     * call, onDate is parsed for the "on" row, and byName is shown as given.
     */
    String messageId = "", status = "", onDate = "", byName = "";
    /**
     * Guards fetchDetails against starting a second details load; the onPostExecute of all three
     * tasks sets it back to true, even when the result is ignored.
     */
    Boolean canLoad = true;
    com.dorlera.schoolmanagement.teacher.model.AuthMessage authMessage = new com.dorlera.schoolmanagement.teacher.model.AuthMessage();

    ViewPager viewPager;
    PagerContainer pagerContainer;

    /**
     * markAsRead stays false until a server load succeeds, so only the rebind after that load
     * updates the read status. isActive is cleared in onStop so that late task results leave the
     * views alone.
     */
    Boolean markAsRead = false, isActive = true;

    private FirebaseAnalytics analytics;

    /**
     * Listens on the local broadcast action "networkChangeDetail"; it is registered in onCreate
     * and onRestart and unregistered in onStop, so each start pairs with one stop.
     */
    private BroadcastReceiver networkReceiver = new AuthMessageNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any use of the view fields, because the subclass's setContentView
        // override is what looks the views up and assigns them.
        setContentView(R.layout.activity_auth_message_detail);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // A failure here is only printed, so the rest of the screen setup still runs.
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyButtonBackground(approveButton);
        applyButtonBackground(rejectButton);
        applyButtonBackground(approveProgressButton);
        applyButtonBackground(rejectProgressButton);
        applyButtonBackground(recipientsButton);

        // All four values come from the intent extras; the keys must match those the launching
        // screen puts in.
        messageId = getIntent().getExtras().getString("Id");
        status = getIntent().getExtras().getString("Status");
        onDate = getIntent().getExtras().getString("On");
        byName = getIntent().getExtras().getString("By");

        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingView.setVisibility(View.GONE);

        applyTypefaces();

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);

        viewPager = pagerContainer.getViewPager();

        // Runs after viewPager is assigned and status is read, because it uses both.
        setupStatusViews();

        setupLabels();

        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));

        // Shows whatever copy is already in the database before any network call.
        bindData();

        // Runs AuthMessageRefreshTask on the main thread one second after creation.
        new Handler().postDelayed(new AuthMessageRefreshTask(this), 1000);
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;

        // Shows or hides the no-connection banner each time the screen returns to the foreground.
        if (networkStatus.isNetworkAvailable(context)) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pending task results now skip all view updates.
        isActive = false;

        LocalBroadcastManager.getInstance(AuthMessageDetailActivity.this).
                unregisterReceiver(networkReceiver);
    }

    /**
     * Starts a server load only when online and no load is in flight; canLoad is cleared first, so
     * repeated calls before the result arrives start nothing.
     */
    final void fetchDetails() {
        if (networkStatus.isOnline() && canLoad) {
            canLoad = false;
            new LoadDetailsTask().execute();
        }
    }

    // load the message details from database and show them
    private void bindData() {
        // Reads the cached message by id; when getMessageId() comes back empty the whole block is
        // skipped and the views keep what setupStatusViews gave them.
        authMessage = databaseHelper.getAuthMessage(messageId);

        if (!authMessage.getMessageId().equals("")) {
            senderText.setText(authMessage.getSender());
            typeText.setText(authMessage.getMessageType());

            byText.setText(byName);

            // if message as read, mark it
            try {
                // markAsRead is true only on the rebind that follows a successful LoadDetailsTask,
                // so the first bind from the cache never changes the read status.
                if (markAsRead && (messageId != null)) {
                    databaseHelper.updateReadStatus("" + messageId, "Authorisation", "Id", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored values use the "yyyy-MM-dd HH:mm:ss" form. The header shows the day and short
            // month, and the "on" row shows day, month and year followed by a 12-hour time with
            // AM/PM.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            SimpleDateFormat dfOnly = new SimpleDateFormat("dd MMM yyyy", Locale.US);

            SimpleDateFormat dateDFOnly = new SimpleDateFormat("dd MMM", Locale.US);

            SimpleDateFormat dfTime = new SimpleDateFormat("hh:mm a", Locale.US);

            try {
                // If the message date fails to parse, the catch also skips the "on" row, because
                // both are set inside the same try.
                Date dateValue = df.parse(authMessage.getMessageDateTime());

                dateText.setText(dateDFOnly.format(dateValue));

                // An empty "On" extra leaves the "on" row untouched; this is the usual case for
                // messages that are not yet approved or rejected.
                if (!onDate.equalsIgnoreCase("")) {
                    Date todayDate = df.parse(onDate);
                    onText.setText(dfOnly.format(todayDate) + " " + dfTime.format(todayDate));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            descriptionText.setText(authMessage.getMessage());

            // The counter starts at the first page, so three attachments give "1/3" and none gives
            // "0/0" with the placeholder image shown.
            if (authMessage.getAttachment().size() > 0) {
                noAttachmentImage.setVisibility(View.GONE);
                imageCountText.setText("1/" + authMessage.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            }

            AttachmentPagerAdapter2 mAdapter = new AttachmentPagerAdapter2(
                    context, authMessage.getAttachmentPath(), authMessage.getAttachment(), SchoolCodes.galleryPath);
            // The offscreen limit equals the page count, so every attachment page stays in memory
            // and is not recreated while swiping.
            viewPager.setOffscreenPageLimit(mAdapter.getCount());
            viewPager.setAdapter(mAdapter);

            // Applies the cover-flow look to the pager: side pages are scaled by 0.3, pages are
            // spaced by the overlap margin dimension, and no extra space is added. This runs again
            // on every bindData.
            me.crosswall.lib.coverflow.CoverFlow.Builder coverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            coverFlow.with(viewPager);
            coverFlow.scale(0.3f);
            coverFlow.pagerMargin(getResources().
                    getDimensionPixelSize(R.dimen.overlap_pager_margin));
            coverFlow.spaceSize(0f);
            coverFlow.build();
        }
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getTitleTypeface());
        dateText.setTypeface(fontUtility.getTitleTypeface());

        imageCountText.setTypeface(fontUtility.getTitleTypeface());

        onTitleText.setTypeface(fontUtility.getTitleTypeface());
        byTitleText.setTypeface(fontUtility.getTitleTypeface());
        senderTitleText.setTypeface(fontUtility.getTitleTypeface());
        typeTitleText.setTypeface(fontUtility.getTitleTypeface());
        descriptionTitleText.setTypeface(fontUtility.getTitleTypeface());

        onText.setTypeface(fontUtility.getTextTypeface());
        byText.setTypeface(fontUtility.getTextTypeface());
        senderText.setTypeface(fontUtility.getTextTypeface());
        typeText.setTypeface(fontUtility.getTextTypeface());
        descriptionText.setTypeface(fontUtility.getTextTypeface());

        approveProgressButton.setTypeface(fontUtility.getTitleTypeface());
        rejectProgressButton.setTypeface(fontUtility.getTitleTypeface());
        approveButton.setTypeface(fontUtility.getTitleTypeface());
        rejectButton.setTypeface(fontUtility.getTitleTypeface());
        recipientsButton.setTypeface(fontUtility.getTitleTypeface());

        noConnectionText.setTypeface(fontUtility.getTextTypeface());
    }

    // setup the view based on message status
    private void setupStatusViews() {
        // Sets the shared header for every status; the favourite icon is always hidden on this
        // screen.
        titleText.setText(getString(R.string.message));
        favoriteImage.setVisibility(View.GONE);

        // Status strings are matched exactly. Approved and Rejected show the on/by rows with
        // matching labels and hide the approve/reject bar. Any other value hides those rows and
        // shows the bar.
        if (status.equals("Approved")) {
            onTitleText.setText(getString(R.string.approvedOn));
            byTitleText.setText(getString(R.string.approvedBy));
            approveLayout.setVisibility(View.GONE);
        } else if (status.equals("Rejected")) {
            onTitleText.setText(getString(R.string.rejectedOn));
            byTitleText.setText(getString(R.string.rejectedBy));
            approveLayout.setVisibility(View.GONE);
        } else {
            onLayout.setVisibility(View.GONE);
            byLayout.setVisibility(View.GONE);
            approveLayout.setVisibility(View.VISIBLE);
        }

        // Added once here, not in bindData, so rebinding the adapter does not stack listeners.
        viewPager.addOnPageChangeListener(new AuthMessagePageChangeListener(this));
    }

    // call the api to approve the message
    void approve() {
        // Swaps the plain button for the progress button, which animates until ApproveTask reports
        // back.
        approveButton.setVisibility(View.GONE);
        approveProgressButton.setVisibility(View.VISIBLE);
        approveProgressButton.startAnimation();

        new ApproveTask().execute();
    }

    /**
     * Sends the approve call off the main thread and turns the JSON reply into either the done
     * animation or a restored button.
     */
    class ApproveTask extends AsyncTask<String, String, String> {
        final AuthMessageDetailActivity activity = AuthMessageDetailActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthMessageDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.approveAuthorisationUrl);
            // Logs an analytics event that names this screen and the full service address before
            // the call is made.
            analytics.logEvent("Message_Details", bundle);

            // The argument order (school id, user id, message id, "Message", hashed token) must
            // match the placeholders in approveAuthorisationParams.
            return apiUtility.callWebService(TeacherAppConfig.approveAuthorisationUrl,
                    String.format(TeacherAppConfig.approveAuthorisationParams, preferenceUtility.getSchoolId(),
                    preferenceUtility.getUserId(), messageId, "Message",
                    apiUtility.md5(preferenceUtility.getToken())));
        }

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String output) {
            // All view changes are skipped once the screen is stopped, but canLoad is still reset
            // below.
            if (isActive) {
                try {
                    loadingView.setVisibility(View.GONE);

                    JSONObject jObj = new JSONObject(output);
                    // A failed call restores the approve button and shows its message; "Logout"
                    // leads to logout instead, and the screen stays open.
                    if (jObj.getBoolean("Success")) {
                        approveProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_done_white));

                        // Waits one second after the done animation starts before running
                        // AuthMessageFinishRunnable2.
                        new Handler().postDelayed(new AuthMessageFinishRunnable2(this), 1000);
                    } else {
                        approveProgressButton.revertAnimation();
                        approveProgressButton.setVisibility(View.GONE);
                        approveButton.setVisibility(View.VISIBLE);

                        if (jObj.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthMessageLogoutRunnable(this), 0);
                        } else {
                            dialogUtility.showMessage("" + jObj.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks the expected keys, only restores
                    // the approve button and shows no message.
                    e.printStackTrace();
                    approveProgressButton.revertAnimation();
                    approveProgressButton.setVisibility(View.GONE);
                    approveButton.setVisibility(View.VISIBLE);
                }
            }

            canLoad = true;
        }
    }

    // call the api to reject the message
    void reject() {
        rejectButton.setVisibility(View.GONE);
        rejectProgressButton.setVisibility(View.VISIBLE);
        rejectProgressButton.startAnimation();

        new RejectTask().execute();
    }

    /**
     * Mirrors ApproveTask using the reject endpoint and parameters and the reject buttons; on
     * success it runs AuthMessageFinishRunnable after one second.
     */
    class RejectTask extends AsyncTask<String, String, String> {
        final AuthMessageDetailActivity activity = AuthMessageDetailActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthMessageDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.rejectAuthorisationUrl);
            analytics.logEvent("Message_Details", bundle);

            return apiUtility.callWebService(TeacherAppConfig.rejectAuthorisationUrl,
                    String.format(TeacherAppConfig.rejectAuthorisationParams, preferenceUtility.getSchoolId(),
                    preferenceUtility.getUserId(), messageId, "Message",
                    apiUtility.md5(preferenceUtility.getToken())));
        }

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String output) {
            if (isActive) {
                try {
                    loadingView.setVisibility(View.GONE);

                    JSONObject jObj = new JSONObject(output);
                    if (jObj.getBoolean("Success")) {
                        rejectProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_done_white));

                        new Handler().postDelayed(new AuthMessageFinishRunnable(this), 1000);
                    } else {
                        rejectProgressButton.revertAnimation();
                        rejectProgressButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.VISIBLE);

                        if (jObj.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthLogoutRunnable(this), 0);
                        } else {
                            dialogUtility.showMessage("" + jObj.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rejectProgressButton.revertAnimation();
                    rejectProgressButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.VISIBLE);
                }
            }

            canLoad = true;
        }
    }

    /**
     * Fetches the full message from the server, stores it and rebinds the screen with markAsRead
     * set.
     */
    class LoadDetailsTask extends AsyncTask<String, String, String> {
        final AuthMessageDetailActivity activity = AuthMessageDetailActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthMessageDetailActivity.class.getSimpleName());
            bundle.putString("webService",
                    TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageAuthorisationDetailsUrl);
            analytics.logEvent("Message_Details", bundle);

            // Unlike approve and reject, the fourth format argument here is the current status,
            // not the fixed "Message".
            return apiUtility.callWebService(TeacherAppConfig.messageAuthorisationDetailsUrl,
                    String.format(TeacherAppConfig.messageAuthorisationDetailsParams,
                    preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), messageId, status,
                    apiUtility.md5(preferenceUtility.getToken())));
        }

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String output) {
            if (isActive) {
                try {
                    loadingView.setVisibility(View.GONE);

                    JSONObject jObj = new JSONObject(output);
                    if (jObj.getBoolean("Success")) {
                        Gson gson = new Gson();

                        // Replaces the cached object with the server's "Result" object, mapped by
                        // Gson onto AuthMessage fields.
                        authMessage = gson.fromJson(jObj.getString("Result"),
                                com.dorlera.schoolmanagement.teacher.model.AuthMessage.class);

                        // The message is stored before the rebind because bindData reads the
                        // message back from the database by messageId, not from this field.
                        databaseHelper.insertAuthMessage(authMessage);

                        if (isActive) {
                            markAsRead = true;
                            bindData();
                        }
                    } else {
                        // On failure, "Logout" posts LogoutRunnable2 at once. "Access Denied" and
                        // "Not Found" (compared after trimming) are ignored without a message, and
                        // any other text is shown in a dialog.
                        if (jObj.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable2(this), 0);
                        } else if (jObj.getString("Message").equals("Access Denied")
                                || jObj.getString("Message").trim().equals("Not Found")) {
                        } else {
                            dialogUtility.showMessage("" + jObj.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            canLoad = true;
        }
    }

    void openRecipients() {
        // Does nothing when offline. Otherwise it opens the recipient list for this message,
        // passing the type "Message" and the same id.
        if (networkStatus.isOnline()) {
            TeacherAppConfig.wasInBackground = false;

            Intent intent = new Intent(context, AuthRecipientActivity_.class);
            intent.putExtra("Type", "Message");
            intent.putExtra("Id", messageId);
            startActivity(intent);
        }
    }

    void closeScreen() {
        finish();
    }

    /**
     * Applies the shared label colour to the five title labels; the value texts keep their layout
     * colour.
     */
    public void setupLabels() {
        applyTextColor(onTitleText);
        applyTextColor(byTitleText);
        applyTextColor(senderTitleText);
        applyTextColor(descriptionTitleText);
        applyTextColor(typeTitleText);
    }
}
