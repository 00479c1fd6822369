/*
 * Shows the recipients of an achievement, gallery item, consent or message, chosen by the "Type"
 * and "Id" intent extras. onCreate first draws whatever the local database already holds for that
 * item, then after one second fetchRecipients starts a LoadRecipientsTask. That task calls the web
 * service matching the type, saves its "Result" through databaseHelper and redraws via
 * refreshList. The canFetch and isActive flags are shared between the activity and the task, to
 * keep one request in flight and to skip work once the screen is stopped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.RecipientAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Recipient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AuthRecipientActivity extends BaseActivity{

    /**
     * Selects which branch runs in the task and in refreshList; it must equal "Achievement",
     * "Gallery", "Consent" or "Message" exactly, and any other value fetches nothing and shows the
     * empty view.
     */
    String recipientType = "";
    String itemId = "";
    /**
     * These views are not looked up in this class; AuthRecipientActivity_ assigns them when
     * setContentView runs.
     */
    TextView titleView, noDataView, noConnectionView;
    com.github.ybq.android.spinkit.SpinKitView loader;
    /**
     * False while a LoadRecipientsTask is running; cleared in fetchRecipients and set back only at
     * the end of onPostExecute, so at most one request is in flight.
     */
    Boolean canFetch = true;
    StickyListHeadersListView recipientList;
    ImageView  favoriteIcon;
    ArrayList<Recipient> recipients = new ArrayList<Recipient>();
    /**
     * Set false in onStop and true in onResume; onPostExecute checks it so a reply arriving while
     * the screen is stopped neither saves to the database nor touches the views.
     */
    Boolean isActive = true;
    ImageView backButton;
    private FirebaseAnalytics analytics;

    /**
     * Starts a load only when online and no load is running; when offline the call does nothing,
     * and nothing in this method retries it.
     */
    final void fetchRecipients(){
        if(networkStatus.isConnected() && canFetch){
            canFetch = false;
            LoadRecipientsTask loadRecipientTask = new LoadRecipientsTask();
            loadRecipientTask.execute();
        }
    }

    /**
     * Runs the network call off the main thread and handles the reply on it; execute() is called
     * with no arguments, so doInBackground ignores its parameters.
     */
    class LoadRecipientsTask extends AsyncTask<String, String, String> {
        final AuthRecipientActivity activity = AuthRecipientActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            // Analytics receives the screen name and the full endpoint, serviceBaseUrl plus the
            // type's path, before the request is sent.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthRecipientActivity.class.getSimpleName());
            // Each branch logs the endpoint to analytics and then calls it. The format arguments
            // must keep this order: school id, user id, item id, hashed token.
            if(recipientType.equals("Achievement")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achievementRecipientsUrl);
                analytics.logEvent("Recipient_List_Screen", bundle);
                return apiUtility.callWebService(TeacherAppConfig.achievementRecipientsUrl, String.format(TeacherAppConfig.achievementRecipientsParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), itemId, apiUtility.md5(preferenceUtility.getToken())));
            }
            else if(recipientType.equals("Gallery")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.galleryRecipientsUrl);
                analytics.logEvent("Recipient_List_Screen", bundle);
                return apiUtility.callWebService(TeacherAppConfig.galleryRecipientsUrl, String.format(TeacherAppConfig.galleryRecipientsParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), itemId, apiUtility.md5(preferenceUtility.getToken())));
            }
            else if(recipientType.equals("Consent")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.consentRecipientsUrl);
                analytics.logEvent("Recipient_List_Screen", bundle);
                return apiUtility.callWebService(TeacherAppConfig.consentRecipientsUrl, String.format(TeacherAppConfig.consentRecipientsParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), itemId, apiUtility.md5(preferenceUtility.getToken())));
            }
            else if(recipientType.equals("Message")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageRecipientsUrl);
                analytics.logEvent("Recipient_List_Screen", bundle);
                return apiUtility.callWebService(TeacherAppConfig.messageRecipientsUrl, String.format(TeacherAppConfig.messageRecipientsParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), itemId, apiUtility.md5(preferenceUtility.getToken())));
            }
            else{
                // An unknown type returns an empty string, which new JSONObject in onPostExecute
                // rejects with a JSONException; the catch block swallows it and only the loader is
                // hidden.
                return "";
            }
        }

        @Override
        protected void onPreExecute(){
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(final String response) {

            // When the screen is stopped the whole reply is dropped and the loader stays visible,
            // but canFetch is still reset below so a later fetch can run.
            if(isActive) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // On success the "Result" string is stored per type and item, and the list is
                    // then rebuilt from the database rather than from the reply itself.
                    if (jsonObj.getBoolean("Success")) {
                        if (recipientType.equals("Achievement")) {
                            databaseHelper.saveAchievementRecipients(itemId, jsonObj.getString("Result"));
                        } else if (recipientType.equals("Gallery")) {
                            databaseHelper.saveGalleryRecipients(itemId, jsonObj.getString("Result"));
                        } else if (recipientType.equals("Consent")) {
                            databaseHelper.saveConsentRecipients(itemId, jsonObj.getString("Result"));
                        } else if (recipientType.equals("Message")) {
                            databaseHelper.saveMessageRecipients(itemId, jsonObj.getString("Result"));
                        }

                        if (isActive) {
                            refreshList();
                        }
                    } else {
                        // Failures branch on the "Message" text: "Logout" opens the logout dialog,
                        // two texts are ignored and any other text is shown as an alert; a reply
                        // lacking "Success" or "Message" ends in the catch block.
                        if (jsonObj.getString("Message").equals("Logout")) {
                            final String message = jsonObj.getString("Message");
                            // Posting with zero delay runs the dialog on a later pass of the main
                            // looper instead of inside onPostExecute.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialogUtility.showLogoutDialog(message);
                                }
                            }, 0);
                        } else if (jsonObj.getString("Message").equals("Access Denied") || jsonObj.getString("Message").trim().equals("Not Found")) {
                            // These responses are not shown to the user
                        } else {
                            dialogUtility.showAlert("" + jsonObj.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loader.setVisibility(View.GONE);
            }
            canFetch = true;
        }
    }

    /**
     * Reads the stored recipients for the current type and item and sets a new RecipientAdapter;
     * with an unknown type the field keeps its previous value, initially an empty list, so the
     * no-data view shows.
     */
    private void refreshList(){
        //Retrieve recipient list from database
        if(recipientType.equals("Achievement")) {
            recipients = databaseHelper.getAchievementRecipients(itemId);
        }
        else if(recipientType.equals("Gallery")) {
            recipients = databaseHelper.getGalleryRecipients(itemId);
        }
        else if(recipientType.equals("Consent")) {
            recipients = databaseHelper.getConsentRecipients(itemId);
        }
        else if(recipientType.equals("Message")) {
            recipients = databaseHelper.getMessageRecipients(itemId);
        }

        //Configure list
        if(recipients != null){
            if(recipients.size() > 0){
                noDataView.setVisibility(View.GONE);
                RecipientAdapter recipientAdapter = new RecipientAdapter(this, recipients);
                recipientList.setAdapter(recipientAdapter);
            }
            else{
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        else{
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private BroadcastReceiver networkReceiver = new AuthRecipientNetworkReceiver(this);

    private void applyFonts(){
        titleView.setTypeface(fontUtility.getTitleTypeface());
        noDataView.setTypeface(fontUtility.getTextTypeface());
        noConnectionView.setTypeface(fontUtility.getTextTypeface());
    }

    private void configureHeader(){
        titleView.setText(getString(R.string.recipients));
        favoriteIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the view calls below, because AuthRecipientActivity_
        // binds titleView, noDataView and the other views in response to it, and they are null
        // until then.
        setContentView(R.layout.activity_achiever);

        // Initialize Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            applyToolbarColor((Toolbar)findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        recipientType = getIntent().getExtras().getString("Type");
        itemId = getIntent().getExtras().getString("Id");

        loader = (com.github.ybq.android.spinkit.SpinKitView)findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyFonts();

        configureHeader();

        //Register network receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));

        // Draws cached recipients at once so the screen is filled before the network reply
        // arrives.
        refreshList();

        final Handler handler = new Handler();
        // The fetch is delayed by 1000 ms and still goes through fetchRecipients, so it is skipped
        // when offline or when a load is already running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchRecipients();
            }
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;

        // The no-connection text reflects connectivity only at resume time; this method does not
        // start a fetch.
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    void closeActivity(){
        this.finish();
    }
}
