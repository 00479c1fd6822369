/*
 * Lists the achievers of one achievement, whose id comes from the AchievementId extra. The cached
 * list is read from the local database and shown at once, and a Handler posts AchieverRefreshTask
 * a second later. loadFromServer starts LoadAchieversTask, which stores the raw Result JSON under
 * the achievement id and shows the list again from the database. canLoad allows one request at a
 * time, and isActive, cleared in onStop, keeps late results off the views.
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
import com.dorlera.schoolmanagement.teacher.adapter.AchieverAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Achiever;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AchieverActivity extends BaseActivity {
    String achievementId = "";
    /**
     * Cleared by loadFromServer and reset at the end of every LoadAchieversTask, whether it
     * succeeds or not.
     */
    Boolean canLoad = true;
    ArrayList<Achiever> achievers = new ArrayList<>();
    Boolean isActive = true;
    /**
     * Receives local "networkChangeDetail1" broadcasts from onCreate until onDestroy.
     */
    private BroadcastReceiver networkReceiver = new AchieverNetworkReceiver(this);
    private FirebaseAnalytics analytics;
    StickyListHeadersListView listView;
    SpinKitView loader;
    TextView titleView;
    ImageView headerImage;
    TextView emptyText;
    ImageView backButton;
    TextView noConnectionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achiever);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // A failure to color the toolbar is only logged, so the list still opens.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read without checks, so the starting intent must carry this extra.
        achievementId = getIntent().getExtras().getString("AchievementId");
        loader = this.findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyFonts();
        setupViews();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.networkReceiver,
                new IntentFilter("networkChangeDetail1"));
        displayAchievers();
        // Queues the refresh on the main thread, 1000 ms after the cached list is shown.
        new Handler().postDelayed(new AchieverRefreshTask(this), 1000);
    }

    /**
     * Unregisters here rather than in onStop, so the receiver stays active while the screen is
     * stopped.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    /**
     * Skipped while offline or while a request is in flight.
     */
    final void loadFromServer() {
        if (networkStatus.isConnected() && canLoad) {
            canLoad = false;
            LoadAchieversTask loadTask = new LoadAchieversTask();
            loadTask.execute();
        }
    }

    /**
     * A null or empty list shows the empty text. An adapter is set only when the list has at least
     * one achiever.
     */
    private void displayAchievers() {
        achievers = databaseHelper.getAchievers(achievementId);
        if (achievers != null) {
            if (achievers.size() > 0) {
                emptyText.setVisibility(View.GONE);
                AchieverAdapter adapter = new AchieverAdapter(this, achievers);
                listView.setAdapter(adapter);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void applyFonts() {
        titleView.setTypeface(fontUtility.getBoldTypeface());
        emptyText.setTypeface(fontUtility.getRegularTypeface());
        noConnectionView.setTypeface(fontUtility.getRegularTypeface());
    }

    private void setupViews() {
        titleView.setText(getString(R.string.achiever));
        headerImage.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // Unlike the detail screen, the offline notice here uses networkStatus.isConnected.
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Only stops task results from reaching the views. The receiver stays registered.
        super.onStop();
        isActive = false;
    }

    void close() {
        finish();
    }

    /**
     * Logs an analytics event named after the service URL. It then posts the board id, user id,
     * achievement id and an MD5 of the stored password. On Success the list is saved and shown
     * again. Logout posts the logout runnable, Access Denied and Not Found are ignored, and any
     * other message is shown.
     */
    class LoadAchieversTask extends AsyncTask<String, String, String> {
        final AchieverActivity activity = AchieverActivity.this;
        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AchieverActivity.class.getSimpleName());
            bundle.putString("webService",
                    TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achieversUrl);
            analytics.logEvent(TeacherAppConfig.achieversUrl, bundle);
            String url =
                    String.format(TeacherAppConfig.achieversParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getUserId(), achievementId,
                            apiUtility.md5(preferenceUtility.getPassword()));
            return apiUtility.postData(TeacherAppConfig.achieversUrl, url);
        }

        @Override
        protected void onPostExecute(String resultMessage) {
            if (isActive) {
                try {
                    JSONObject nObject = new JSONObject(resultMessage);
                    if (nObject.getBoolean("Success")) {
                        // The Result is stored as a raw JSON string. displayAchievers then reads
                        // the parsed list back from the database.
                        databaseHelper.saveAchievers(achievementId, nObject.getString("Result"));
                        if (isActive) {
                            displayAchievers();
                        }
                    } else {
                        if (nObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AchieverLogoutRunnable(this), 0);
                        } else if (!nObject.getString("Message").equals("Access Denied") &&
                                !nObject.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage(nObject.getString("Message") + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hidden only while the screen is active. A result that arrives after onStop
                // leaves the loader as it was.
                loader.setVisibility(View.GONE);
            }
            // Reset outside the isActive check, so a result that arrives while the screen is
            // stopped does not block the next refresh.
            canLoad = true;
        }
    }
}
