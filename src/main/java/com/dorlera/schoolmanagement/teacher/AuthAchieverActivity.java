/*
 * Shows the list of achievers for one achievement, first from the local database and then
 * refreshed from the server. onCreate reads the achievement id from the launching intent, draws
 * whatever is already stored, and posts a delayed runnable. fetchAchievers starts
 * LoadAchieversTask, which calls the service off the main thread, saves the raw result under the
 * same id and redraws from the database. The canLoad flag keeps only one load in flight. isResumed
 * is set by onResume and cleared by onStop, so results that arrive while the screen is stopped are
 * dropped.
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

/**
 * This class represents Auth achiever screen
 */
public class AuthAchieverActivity extends BaseActivity {

    /**
     * This and the other view fields below, except loader, are assigned in
     * AuthAchieverActivity_.onViewChanged when setContentView runs.
     */
    StickyListHeadersListView listView;
    ImageView backButton;
    ImageView favoriteButton;
    TextView titleView;
    SpinKitView loader;
    TextView noDataView;
    TextView noConnectionView;

    private FirebaseAnalytics analytics;

    /**
     * Key for both the service request and the stored achievers; onCreate replaces it with the
     * "AchievementId" extra.
     */
    String achievementId = "";
    /**
     * False while a LoadAchieversTask is outstanding; onPostExecute resets it whether or not the
     * result was used.
     */
    Boolean canLoad = true;
    ArrayList<Achiever> achievers = new ArrayList<>();
    /**
     * Gates onPostExecute: true from onResume until onStop.
     */
    Boolean isResumed = true;

    private BroadcastReceiver networkReceiver = new AuthAchieverNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achiever);

        analytics = FirebaseAnalytics.getInstance(this);

        // Toolbar tinting failures are logged and ignored, so the screen still opens.
        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and this line then throws.
        achievementId = getIntent().getExtras().getString("AchievementId");
        // loader is looked up here rather than in onViewChanged, and stays hidden until a task's
        // onPreExecute shows it.
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        // Must come after setContentView, because both calls dereference view fields that are
        // bound when the layout is set.
        applyTypefaces();
        setupHeader();

        // Listens for the local broadcast "networkChangeDetail1"; the registration lasts until
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail1"));

        // Cached rows are shown at once, before any network call.
        displayAchievers();

        Handler handler = new Handler();
        // Runs one second after creation on the main thread's looper.
        handler.postDelayed(new AuthAchieverRefreshTask(this), 1000);
    }

    /**
     * Unregister receivers
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        AuthAchieverActivity.super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        // Refreshes the offline banner each time the screen returns to the foreground.
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * Fetch achievers
     */
    final void fetchAchievers() {
        // When offline or already loading, the call does nothing, and no retry is scheduled here.
        if (networkStatus.isConnected()) {
            if (canLoad) {
                canLoad = false;
                new LoadAchieversTask().execute();
            }
        }
    }

    /**
     * Load achievers
     */
    class LoadAchieversTask extends AsyncTask<String, String, String> {
        final AuthAchieverActivity activity = AuthAchieverActivity.this;
        @Override
        protected String doInBackground(String... f_url) {
            String response;

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthAchieverActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achieversUrl);
            // The event name is the service path itself, with the screen name and the full
            // endpoint URL as parameters.
            analytics.logEvent(TeacherAppConfig.achieversUrl, bundle);

            // Blocking call on the background thread. The format arguments, in order, are school
            // id, user id, achievement id and the MD5 of the stored token.
            response = apiUtility.callService(TeacherAppConfig.achieversUrl,
                    String.format(TeacherAppConfig.achieversParams,
                            preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), achievementId,
                            apiUtility.md5(preferenceUtility.getToken())
                    ));

            return response;
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String jsonStringResponse) {
            // When the screen is stopped, the response is discarded, the loader is left as it is
            // and only canLoad is reset.
            if (isResumed) {
                try {
                    JSONObject response = new JSONObject(jsonStringResponse);

                    if (response.getBoolean("Success")) {

                        // Stores the "Result" field as a raw string; displayAchievers then reads
                        // the parsed list back through getAchievers.
                        databaseHelper.saveAchievers(achievementId, response.getString("Result"));
                        if (isResumed)
                            displayAchievers();

                    } else if (response.getString("Message").equals("Logout")) {
                        // Posted with zero delay, so the logout runnable runs after this callback
                        // returns.
                        new Handler().postDelayed(new AuthAchieverLogoutRunnable(this), 0);
                    } else if (response.getString("Message").equals("Access Denied") || response.getString("Message").trim().equals("Not Found")) {
                    } else {
                        // Reached for any failure message other than "Logout", "Access Denied" or
                        // a trimmed "Not Found"; those two get no dialog.
                        dialogUtility.showMessage(response.getString("Message") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sits outside the try, so the loader is hidden even when the response is not
                // valid JSON.
                loader.setVisibility(View.GONE);
            }
            // Sits outside the isResumed check, so a result dropped while stopped still lets the
            // next fetch start.
            canLoad = true;
        }
    }

    /**
     * Display achievers
     */
    private void displayAchievers() {
        // Reads the list back from the database each time and replaces the field.
        achievers = databaseHelper.getAchievers(achievementId);

        // Null and empty lists both show the no-data text; a non-empty list gets a fresh adapter.
        if (achievers != null) {
            if (achievers.size() > 0) {
                noDataView.setVisibility(View.GONE);
                AchieverAdapter achieverAdapter = new AchieverAdapter(this, achievers);
                listView.setAdapter(achieverAdapter);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    void closeScreen() {
        finish();
    }

    /**
     * Apply typefaces
     */
    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getTitleTypeface());
        noDataView.setTypeface(fontUtility.getTextTypeface());
        noConnectionView.setTypeface(fontUtility.getTextTypeface());
    }

    /**
     * Setup header
     */
    private void setupHeader() {
        titleView.setText(getString(R.string.achiever));
        // The favourite action is not offered on this screen.
        favoriteButton.setVisibility(View.GONE);
    }
}
