/*
 * Lists messages dated exactly one day before today, taken from the local database, and fetches
 * more pages from the server into that database. onCreate binds views through the generated
 * subclass, builds the adapter over the messages list, registers a network receiver and fills the
 * list from the database. startSync lets only one SyncMessagesTask run at a time through canSync,
 * and stops once hasMoreData goes false. Each successful page is saved to the database,
 * requestPage advances, and loadYesterdayMessages refills messages in place while the screen is
 * visible. isResumed, set in onResume and cleared in onStop, decides whether results update the
 * UI.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.NotificationAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class YesterdayMessagesActivity extends BaseActivity {

    /**
     * Created in setupViews; loadYesterdayMessages calls notifyDataSetChanged on it, so setupViews
     * must run first.
     */
    NotificationAdapter adapter;

    /** Yesterday's messages */
    List<SendMessage> messages = new ArrayList<>();

    /** Indicates whether a new API request may be started */
    Boolean canSync = true;

    /** Page number for loading the APIS from server */
    String requestPage = "1";

    /** Last sync date time returned by the server */
    String syncDateTime = "1900-01-01";

    /** Indicates whether more items can be loaded from server */
    Boolean hasMoreData = true;

    /** Indicates whether this activity is visible or not */
    Boolean isResumed = true;

    /** Firebase analytics util */
    private FirebaseAnalytics analytics;

    /** Network status receiver */
    private BroadcastReceiver syncReceiver = new NetworkStatusReceiver(this);

    /****************************
     *      Stateless Methods   *
     ****************************/

    public static Calendar toCalendar (Date date){
        // Uses the default time zone and locale, so the later millisecond difference is taken in
        // local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Returns whole days from the given yyyy-MM-dd date to today: yesterday gives 1, today gives 0
     * and a future date gives a negative count. parse reads only the leading date, so trailing
     * text such as a time is ignored.
     */
    public static long daysBetweenToday(String date) {
        try{
            String format ="yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            Date day1 = sdf.parse(date);
            Calendar dayOne = toCalendar(day1);
            // Formatting now and parsing it back truncates today to local midnight, so both values
            // are midnights and the difference is a near-whole number of days.
            String today = sdf.format(Calendar.getInstance().getTime());
            Date day2 = sdf.parse(today);
            Calendar dayTwo = toCalendar(day2);
            long dayOneInMillis = dayOne.getTimeInMillis();
            long dayTwoInMillis = dayTwo.getTimeInMillis();
            long diff = dayTwoInMillis - dayOneInMillis;
            // 24 * 60 * 60 * 1000 = 86,400,000 ms per day. Two midnights one day apart give
            // about 1, and rounding absorbs an hour gained or lost to daylight saving.
            long dayCount = Math.round(diff / (24 * 60 * 60 * 1000.0));
            return(dayCount);
        }catch (Exception e){
            // A null or unparsable date lands here and counts as today, so loadYesterdayMessages
            // never shows that message.
            return 0;
        }
    }

    /****************************
     *      API Methods   	    *
     ****************************/

    final void startSync() {
        // canSync is set false before the task starts, and only onPostExecute sets it back, so
        // repeated calls while a request is in flight do nothing. After the server answers "Not
        // Found", hasMoreData stays false and this activity instance makes no more requests.
        if (networkStatus.isConnected() && canSync && hasMoreData) {
            canSync = false;
            new SyncMessagesTask().execute();
        }
    }

    /****************************
     *      User Interaction Methods   *
     ****************************/

    /** Close this screen */
    void closeActivity() {
        finish();
    }

    /****************************
     *      Helper Methods   *
     ****************************/

    /** Load yesterday's messages */
    private void loadYesterdayMessages() {

        // Clear the current list
        messages.clear();

        // Every stored sent message is read and filtered here. The list is rebuilt from the
        // database on each call, not merged with the server response.
        List<SendMessage> friends = databaseHelper.getSendMessages();

        if(friends.size() > 0) {

            for (int i = 0; i < friends.size(); i++) {

                // Only an exact one-day difference qualifies; today's, older and future messages,
                // and those whose date cannot be parsed, are skipped.
                if(daysBetweenToday(friends.get(i).getMessageDate()) == 1) {

                    // Set day as 0 for the item
                    friends.get(i).setDay("0");
                    // setDay changes the object returned by databaseHelper before it is added; the
                    // database is not written here.
                    messages.add(friends.get(i));
                }
            }
        }

        // The adapter is notified in both branches, so an emptied list also disappears from the
        // screen when nothing matches.
        if (messages.size() > 0) {

            noDataText.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();

        } else {

            noDataText.setVisibility(View.VISIBLE);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Apply typeface to the screen views
     */
    private void applyTypefaces() {
        // The view fields are bound during setContentView in the generated subclass, so this must
        // run after that.
        titleText.setTypeface(fontUtility.getTitleTypeface());
        noDataText.setTypeface(fontUtility.getTextTypeface());
        noConnectionText.setTypeface(fontUtility.getTextTypeface());
        pleaseWaitText.setTypeface(fontUtility.getTextTypeface());
    }

    /**
     * Setup the layout for this activity
     */
    private void setupViews() {
        titleText.setText(getString(R.string.MESSAGES_Yesterday));
        favoriteImage.setVisibility(View.GONE);
        bottomRefreshLayout.setVisibility(View.GONE);

        // loadYesterdayMessages only changes messages and calls notifyDataSetChanged; this adapter
        // is never re-created.
        adapter = new NotificationAdapter(this, messages);
        messagesList.setAdapter(adapter);

        messagesList.setOnItemClickListener(new YesterdayMessageItemClickListener(this));
        messagesList.setOnScrollListener(new YesterdayMessagesScrollListener(this));
    }

    /****************************
     *          View Binding         *
     ****************************/

    SpinKitView loadingSpinner;

    /**
     * These view fields, unlike loadingSpinner, are assigned in onViewChanged of
     * YesterdayMessagesActivity_.
     */
    ImageView favoriteImage, backImage;

    TextView titleText, noDataText, noConnectionText, pleaseWaitText;

    StickyListHeadersListView messagesList;

    LinearLayout bottomRefreshLayout;

    /****************************
     *      Lifecycle Methods   *
     ****************************/

    /**
     * Initialize the activity
     * @param savedInstanceState Saved state of the Activity for recreation if app is killed
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In YesterdayMessagesActivity_ this call triggers view binding, so every later step that
        // touches a view field depends on it coming first.
        setContentView(R.layout.activity_yesterday_messages);

        analytics = FirebaseAnalytics.getInstance(this);

        // A failure to colour the toolbar is only printed; the screen still opens.
        try {
            applyToolbarColor((Toolbar)findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        favoriteImage.setVisibility(View.GONE);

        // The spinner is not part of the generated binding, so it is looked up here by id.
        loadingSpinner = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingSpinner.setVisibility(View.GONE);

        // Set the typeface to views
        applyTypefaces();

        // Perform the view setup
        setupViews();

        // Listens only on the in-process LocalBroadcastManager for "networkChangeDetail1";
        // onDestroy removes the same receiver object.
        LocalBroadcastManager.getInstance(YesterdayMessagesActivity.this).registerReceiver(syncReceiver, new IntentFilter("networkChangeDetail1"));

        // Load the message list
        loadYesterdayMessages();

        // Runs the refresh task one second (1000 ms) after creation on this thread's Handler.
        new Handler().postDelayed(new YesterdayMessagesRefreshTask(this), 1000);
    }

    /**
     * Unregister broadcast receiver when activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate and stops the
        // receiver from outliving the screen.
        LocalBroadcastManager.getInstance(YesterdayMessagesActivity.this).unregisterReceiver(syncReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // isResumed becomes false only in onStop, not in onPause, so it stays true while the
        // screen is paused but still visible.
        isResumed = true;

        // The no-connection text is refreshed on every resume, since the network may have changed
        // while the screen was away.
        if(networkStatus.isConnected()) {

            noConnectionText.setVisibility(View.GONE);

        } else {

            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        isResumed = false;
    }

    /****************************
     *      Helper Tasks   	    *
     ****************************/

    /** Get the messages from server */
    class SyncMessagesTask extends AsyncTask<String, String, String> {
        /**
         * Explicit reference to the enclosing activity instance for code that needs it from inside
         * the task.
         */
        final YesterdayMessagesActivity activity = YesterdayMessagesActivity.this;

        @Override
        protected void onPreExecute() {

            // The bottom loading row is shown only while the screen is visible.
            if(isResumed) {

                bottomRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {

            // An analytics event naming this screen and the service URL is logged for each
            // request, on the background thread.
            Bundle params = new Bundle();
            params.putString("screenId", YesterdayMessagesActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.yesterdayMessageUrl);
            analytics.logEvent("Yesterday_Message_Screen", params);

            // The format arguments fill yesterdayMessageParams in the order school id, teacher id,
            // page and MD5 of the auth key. The raw response string goes to onPostExecute.
            return apiUtility.postData(TeacherAppConfig.yesterdayMessageUrl,
                    String.format(TeacherAppConfig.yesterdayMessageParams,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getTeacherId(),
                            requestPage,
                            apiUtility.md5(preferenceUtility.getAuthKey())
                    )
            );
        }

        @Override
        protected void onPostExecute(String response) {

            // Hidden on every path, including when the screen is no longer visible.
            bottomRefreshLayout.setVisibility(View.GONE);

            // If the screen was stopped, the whole response is dropped: nothing is saved to the
            // database and requestPage does not advance, so the same page is fetched again later.
            if(isResumed) {

                try {

                    bottomRefreshLayout.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(response);

                    // TeacherDeactive is checked before Success; a missing key makes getBoolean
                    // throw, which the JSONException handler catches.
                    if (!jsonObject.getBoolean("TeacherDeactive")) {

                        if (jsonObject.getBoolean("Success")) {

                            Gson gson = new Gson();
                            Type listType = new YesterdayMessagesTypeHolder(this).getType();
                            ArrayList<SendMessage> responseMessages = gson.fromJson(jsonObject.getString("Result"), listType);

                            // Saved before the reload below, because loadYesterdayMessages reads
                            // only from the database.
                            databaseHelper.saveSendMessages(responseMessages, jsonObject.getString("SyncDateTime"));

                            // Keep the sync date time returned by the server
                            syncDateTime = jsonObject.getString("SyncDateTime");

                            // Update page to retrieve data
                            requestPage = "" + (Integer.parseInt(requestPage) + 1);

                            // If activity is not resumed, no need to add to adapter, kept in DB
                            if(isResumed) {

                                // Rebuilds the visible list from the database, which now holds the
                                // page just saved.
                                loadYesterdayMessages();
                            }

                            canSync = true;

                        } else {

                            // onPostExecute runs on the main thread, so this Handler posts the
                            // logout runnable to the main looper with no delay, after the current
                            // callback finishes.
                            if (jsonObject.getString("Message").equals("Logout")) {

                                new Handler().postDelayed(new LogoutRunnable3(this), 0);

                            } else if (jsonObject.getString("Message").equals("Not Found")) {

                                // There is no data to be loaded
                                hasMoreData = false;

                            } else if(jsonObject.getString("Message").equals("Access Denied")) {

                                // When User does not have permission for this request type
                            }

                            // Every failure message, including "Access Denied", frees the guard so
                            // a later startSync can try again, unless hasMoreData was just
                            // cleared.
                            canSync = true;
                        }

                    } else {

                        // A deactivated teacher loses stored preferences and is sent to login;
                        // finish() removes this screen.
                        preferenceUtility.clearPreferences();

                        // Go to Login Screen if Teacher is deactive in the school
                        Intent intent = new Intent(context, LoginActivity_.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {

                    // Malformed or incomplete JSON is only printed, and the guard is still reset
                    // below.
                    e.printStackTrace();
                }
            }

            // Runs on every path, including when the screen was stopped or parsing failed, so the
            // guard is never left blocking future syncs.
            canSync = true;
        }
    }
}
