/*
 * Lists the recipients of one message. onCreate draws whatever databaseHelper holds for messageId,
 * then a second later loadRecipients runs LoadRecipientsTask to fetch the list from the server.
 * The task saves the server's Result and redraws from the database, so the list is always drawn
 * from local storage. canLoad allows one fetch at a time, and isVisible decides whether a finished
 * fetch is applied.
 */
package com.dorlera.schoolmanagement.teacher;

import android.annotation.SuppressLint;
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

public class ViewRecipientActivity extends BaseActivity{

    StickyListHeadersListView listView;

    TextView titleText;

    ImageView backButton;

    ImageView favoriteButton;

    TextView noDataText;

    TextView noConnectionText;

    SpinKitView loader;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set from the "MessageId" intent extra in onCreate; it keys both the database lookup and the
     * server request.
     */
    String messageId = "";

    /**
     * False while a fetch is in flight. It is cleared before the task starts and set again at the
     * end of onPostExecute, whatever the outcome.
     */
    Boolean canLoad = true;

    ArrayList<Recipient> recipients = new ArrayList<>();

    Boolean isVisible = true;

    private BroadcastReceiver networkReceiver = new ViewRecipientNetworkReceiver(this);

    /**
     * Does nothing when offline or while a fetch is running, and queues no retry.
     */
    final void loadRecipients() {
        if(networkStatus.isConnected()) {
            if (canLoad) {
                canLoad = false;
                ViewRecipientActivity.LoadRecipientsTask task = new ViewRecipientActivity.LoadRecipientsTask();
                task.execute();
            }
        }
    }

    private void showRecipients() {
        // Replaces the in-memory list with the database copy. A null or empty result only shows
        // the no-data text and leaves the current adapter in place.
        recipients = databaseHelper.getRecipients(messageId);
        if (recipients != null) {
            if (recipients.size() > 0) {
                noDataText.setVisibility(View.GONE);
                RecipientAdapter recipientAdapter = new RecipientAdapter(this, recipients);
                listView.setAdapter(recipientAdapter);
            }else {
                noDataText.setVisibility(View.VISIBLE);
            }
        }else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    private void applyFonts() {
        this.titleText.setTypeface(fontUtility.getBoldTypeface());
        this.noDataText.setTypeface(fontUtility.getRegularTypeface());
        this.noConnectionText.setTypeface(fontUtility.getRegularTypeface());
    }

    void closeScreen() {
        finish();
    }

    private void setupTitle() {
        titleText.setText(getString(R.string.recipients));
        this.favoriteButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achiever);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getExtras() must not be null, so callers have to start this screen with a MessageId
        // extra.
        messageId = getIntent().getExtras().getString("MessageId");
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyFonts();
        setupTitle();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));
        showRecipients();
        // Cached data shows first and the network refresh waits 1000 ms. The Handler is made on
        // the main thread, so loadRecipients runs there.
        new Handler().postDelayed(this::loadRecipients, 1000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // A visible loader with canLoad true means a fetch finished while the screen was stopped.
        // onPostExecute then skipped the save and left the loader up, so here the loader is hidden
        // and the fetch is repeated.
        if (canLoad && loader.getVisibility() == View.VISIBLE) {
            loader.setVisibility(View.GONE);
            loadRecipients();
        }

        if (networkStatus.isConnected()) {
            noConnectionText.setVisibility(View.GONE);
        }else{
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    @SuppressLint("StaticFieldLeak")
    class LoadRecipientsTask extends AsyncTask<String, String, String> {
        final ViewRecipientActivity activity = ViewRecipientActivity.this;

        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ViewRecipientActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageRecipientsUrl);
            mFirebaseAnalytics.logEvent("View_Recipient_Screen" , bundle);
            // Runs on the background thread. The request is filled with the school id, teacher id,
            // messageId and the MD5 of the auth key, in that order.
            return apiUtility.postData(TeacherAppConfig.messageRecipientsUrl, String.format(TeacherAppConfig.messageRecipientsParams, preferenceUtility.getSchoolId(), preferenceUtility.getTeacherId(), messageId, apiUtility.md5(preferenceUtility.getAuthKey())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String response) {
            // Results arriving while stopped are dropped, save included, and the loader stays
            // visible so that onResume knows to fetch again.
            if (isVisible) {
                try {
                    JSONObject dataObject = new JSONObject(response);
                    if(dataObject.getBoolean("Success")){
                        databaseHelper.saveRecipients(messageId, dataObject.getString("Result"));
                        if (isVisible)
                            showRecipients();
                    }else {
                        // A failed response whose Message is "Logout" posts
                        // ViewRecipientLogoutTask with no delay; any other failure only hides the
                        // loader.
                        if(dataObject.getString("Message").equals("Logout")){
                            new Handler().postDelayed(new ViewRecipientLogoutTask(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loader.setVisibility(View.GONE);
            }
            // This is reset in every case, so a later loadRecipients call can start a new fetch.
            canLoad = true;
        }
    }
}
