/*
 * Shows the recipients of one Achievement, Gallery or Consent item from the local database, which
 * RecipientsLoadTask updates from the web service. onCreate reads the Type and Id extras,
 * registers networkReceiver for the local "networkChangeDetail1" broadcast, draws the cached list
 * and posts RecipientRefreshRunnable one second later. A successful task result is saved per type
 * and redrawn through refreshList from the database. isActive, set in onResume and cleared in
 * onStop, keeps the task from touching views once the screen has stopped.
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.RecipientAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Recipient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Recipient list for one item, chosen by the "Type" and "Id" extras. The view fields are assigned
 * only in RecipientActivity_.onViewChanged(HasViews), so the activity must be started as RecipientActivity_.
 */
public class RecipientActivity extends BaseActivity {
    StickyListHeadersListView listView;
    TextView textViewNoConnection;
    ImageView imageViewBack, imageViewFavorite;
    TextView textViewTitle, textViewNoData;
    SpinKitView spinKitLoader;
    /**
     * Both are replaced by the intent extras in onCreate; type must then be non-null, as
     * refreshList and RecipientsLoadTask call type.equals on it.
     */
    String type = "", id = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * False from the start of a load until its onPostExecute runs, so at most one
     * RecipientsLoadTask is pending at a time.
     */
    Boolean canLoad = true;
    /**
     * Starts empty; refreshList replaces it only for the three cached types, so a "Message" type
     * keeps this empty list and shows textViewNoData.
     */
    ArrayList<Recipient> recipients = new ArrayList<>();
    Boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achiever);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        type = getIntent().getExtras().getString("Type");
        id = getIntent().getExtras().getString("Id");

        // spinKitLoader is looked up here because RecipientActivity_.onViewChanged never assigns
        // it.
        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);

        // These two calls read views that RecipientActivity_ assigned during setContentView above,
        // so they must follow it.
        applyTypefaces();
        setupHeader();

        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole activity lifetime, including while stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));

        // show the recipients stored locally
        refreshList();

        // The cached list is drawn first; RecipientRefreshRunnable runs on this main-thread
        // Handler one second later.
        new Handler().postDelayed(new RecipientRefreshRunnable(this), 1000);
    }

    void closeActivity() {
        finish();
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

        if (networkStatus.isOnline()) {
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

    final void loadRecipients() {
        // Skipped when offline or while a previous load is pending; canLoad is cleared before
        // execute, so a second call in the meantime does nothing.
        if (networkStatus.isOnline() && canLoad) {
            canLoad = false;
            RecipientsLoadTask getRecipients = new RecipientsLoadTask();
            getRecipients.execute();
        }
    }

    private BroadcastReceiver networkReceiver = new RecipientNetworkReceiver(RecipientActivity.this);

    private void refreshList() {
        if (type.equals("Achievement")) {
            recipients = databaseHelper.getAchievementRecipients(id);
        } else if (type.equals("Gallery")) {
            recipients = databaseHelper.getGalleryRecipients(id);
        } else if (type.equals("Consent")) {
            recipients = databaseHelper.getConsentRecipients(id);
        }

        // A null or empty result shows textViewNoData; otherwise a new RecipientAdapter replaces
        // whatever the list showed before.
        if (recipients != null) {
            if (recipients.size() > 0) {
                textViewNoData.setVisibility(View.GONE);
                RecipientAdapter adapter = new RecipientAdapter(RecipientActivity.this, recipients);
                listView.setAdapter(adapter);
            } else {
                textViewNoData.setVisibility(View.VISIBLE);
            }
        } else {
            textViewNoData.setVisibility(View.VISIBLE);
        }
    }

    private void applyTypefaces() {
        textViewTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewNoData.setTypeface(fontUtility.getTextTypeface());
        textViewNoConnection.setTypeface(fontUtility.getTextTypeface());
    }

    private void setupHeader() {
        textViewTitle.setText(getString(R.string.recipients));

        imageViewFavorite.setVisibility(View.GONE);
    }

    /***
     * loads the recipients of the current item from the web service
     */
    class RecipientsLoadTask extends AsyncTask<String, String, String> {
        final RecipientActivity activity = RecipientActivity.this;

        @Override
        protected String doInBackground(String... arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", RecipientActivity.class.getSimpleName());
            if (type.equals("Achievement")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achievementRecipientsUrl);
                mFirebaseAnalytics.logEvent("Recipient_Screen", bundle);
                // Each request formats the school id, user id, item id and the MD5 of the login
                // key into that type's parameter template, in that order.
                return apiUtility.postData(TeacherAppConfig.achievementRecipientsUrl, String.format(TeacherAppConfig.achievementRecipientsParams
                        , preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), id, apiUtility.md5(preferenceUtility.getLoginKey())));
            } else if (type.equals("Gallery")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.galleryRecipientsUrl);
                mFirebaseAnalytics.logEvent("Recipient_Screen", bundle);
                return apiUtility.postData(TeacherAppConfig.galleryRecipientsUrl, String.format(TeacherAppConfig.galleryRecipientsParams
                        , preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), id, apiUtility.md5(preferenceUtility.getLoginKey())));
            } else if (type.equals("Consent")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.consentRecipientsUrl);
                mFirebaseAnalytics.logEvent("Recipient_Screen", bundle);
                return apiUtility.postData(TeacherAppConfig.consentRecipientsUrl, String.format(TeacherAppConfig.consentRecipientsParams
                        , preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), id, apiUtility.md5(preferenceUtility.getLoginKey())));
            } else if (type.equals("Message")) {
                bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageRecipientsUrl);
                mFirebaseAnalytics.logEvent("Recipient_Screen", bundle);
                return apiUtility.postData(TeacherAppConfig.messageRecipientsUrl, String.format(TeacherAppConfig.messageRecipientsParams
                        , preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), id, apiUtility.md5(preferenceUtility.getLoginKey())));
            } else {
                // An unknown type sends no request; new JSONObject("") in onPostExecute then
                // throws JSONException, which is caught, so only the loader is hidden.
                return "";
            }
        }

        @Override
        protected void onPreExecute() {
            spinKitLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // Once the screen has stopped, the result is dropped: nothing is saved and only
            // canLoad is reset below.
            if (isActive) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A successful "Message" response has no save branch, so nothing is stored and
                    // refreshList redraws the unchanged list.
                    if (jsonObject.getBoolean("Success")) {
                        if (type.equals("Achievement")) {
                            databaseHelper.saveAchievementRecipients(id, jsonObject.getString("Result"));
                        } else if (type.equals("Gallery")) {
                            databaseHelper.saveGalleryRecipients(id, jsonObject.getString("Result"));
                        } else if (type.equals("Consent")) {
                            databaseHelper.saveConsentRecipients(id, jsonObject.getString("Result"));
                        }
                        if (isActive) {
                            refreshList();
                        }
                    } else {
                        // Message is compared as-is for "Logout" and "Access Denied" but trimmed
                        // for "Not Found", so " Not Found " stays silent while " Access Denied"
                        // reaches the alert.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new RecipientLogoutRunnable(RecipientsLoadTask.this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied") || jsonObject.getString("Message").trim().equals("Not Found")) {
                            // these messages are not shown to the user
                        } else {
                            dialogUtility.showAlert("" + jsonObject.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    // Reached when the result is not JSON or lacks "Success", "Result" or
                    // "Message"; the loader is still hidden after the catch.
                    e.printStackTrace();
                }
                spinKitLoader.setVisibility(View.GONE);
            }
            // Reset whether or not the screen is active, so a later loadRecipients can start
            // again.
            canLoad = true;
        }
    }
}
