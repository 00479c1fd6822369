/*
 * Shows the messages dated today, read from the local database, and keeps that database current
 * from the server. loadMessages starts one of two background fetches: a paged list fetch while no
 * messages for today are shown and pages remain, or a sync of changes since syncDateTime
 * otherwise. Each reply is saved to the database, and refreshMessageList then rebuilds the shared
 * messages list that the adapter displays. canLoad keeps fetches from overlapping, and isResumed
 * keeps UI work out of a stopped screen. Fetches are started by a delayed call after creation, by
 * a network broadcast, and through the list's scroll and refresh listeners.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class TodayMessagesActivity extends BaseActivity {

    /**
     * These view fields are not looked up here. TodayMessagesActivity_ fills them when the layout
     * is set, so they are null before setContentView runs.
     */
    ImageView favoriteImage;

    ImageView backImage;

    TextView titleText;

    TextView noDataText;

    TextView noConnectionText;

    StickyListHeadersListView messagesList;

    SwipeRefreshLayout swipeRefresh;

    TextView pleaseWaitText;

    LinearLayout bottomRefreshLayout;

    /**
     * Unlike the other views, this one is looked up directly in onCreate.
     */
    SpinKitView loader;

    NotificationAdapter adapter;

    private FirebaseAnalytics analytics;

    /**
     * Holds only today's messages. The adapter is built over this exact list, and
     * refreshMessageList refills it in place so the adapter stays attached.
     */
    List<SendMessage> messages = new ArrayList<SendMessage>();
    /**
     * Allows only one fetch at a time. loadMessages clears it before starting a task, and each
     * task's onPostExecute sets it back to true.
     */
    Boolean canLoad = true;
    /**
     * The next page the paged service is asked for. It starts at 1 and grows by one after each
     * successful page.
     */
    int page = 1;
    /**
     * Sent to the sync service as the point to sync from. It is replaced by the server's
     * SyncDateTime after every successful reply from either task, and holds this early default
     * until then.
     */
    String syncDateTime = "1900-01-01";
    /**
     * Set to false once the paged service answers "Not Found". After that, an empty list leads to
     * a sync instead of another page request.
     */
    Boolean hasMorePages = true;
    /**
     * True from onResume until onStop, not onPause. Tasks and the receiver touch most views only
     * while it is true. It starts as true, so work before the first onResume is allowed.
     */
    Boolean isResumed = true;


    /**
     * Listens for the local "networkChangeDetail1" broadcast. A regained connection hides the
     * offline text and starts a load, and a lost one shows the text. Both are ignored while the
     * screen is stopped.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (networkStatus.isConnected()) {
                if (isResumed) {
                    noConnectionText.setVisibility(View.GONE);
                    loadMessages();
                }
                return;
            } else {
                if (isResumed) {
                    noConnectionText.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: setting the layout is what fills the view fields, and the lines below
        // use them.
        setContentView(R.layout.activity_today_messages);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // A failure while colouring the toolbar is only logged, so the screen still opens.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        favoriteImage.setVisibility(View.GONE);
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();

        // Registered here and removed in onDestroy, so broadcasts still arrive while the screen is
        // stopped; isResumed filters them.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));

        //preview data
        refreshMessageList();

        // The first fetch waits one second. If the device is offline then, nothing is fetched
        // until the receiver reports a connection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (networkStatus.isConnected()) {
                    loadMessages();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getTitleTypeface());
        noDataText.setTypeface(fontUtility.getTextTypeface());
        noConnectionText.setTypeface(fontUtility.getTextTypeface());
        pleaseWaitText.setTypeface(fontUtility.getTextTypeface());
    }

    private void setupViews() {
        titleText.setText(getString(R.string.MESSAGES_Today));
        favoriteImage.setVisibility(View.GONE);
        bottomRefreshLayout.setVisibility(View.GONE);
        adapter = new NotificationAdapter(TodayMessagesActivity.this, messages);
        messagesList.setAdapter(adapter);

        messagesList.setOnItemClickListener(new TodayMessagesItemClickListener(this));
        messagesList.setOnScrollListener(new TodayMessagesScrollListener(this));

        swipeRefresh.setOnRefreshListener(new TodayMessagesRefreshListener(this));
    }

    void closeScreen() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        // Updates the offline text on return, because broadcasts received while stopped did not
        // change it.
        if (networkStatus.isConnected()) {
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

    /**
     * Does nothing while offline or while a fetch is running. When today's list has rows, it
     * syncs. When the list is empty and pages remain, it fetches the next page. When the list is
     * empty and paging has ended, it syncs. On a first launch with an empty database, this asks
     * for page 1. The list holds only today's messages, so older saved messages alone still lead
     * to paging.
     */
    final void loadMessages() {
        if (networkStatus.isConnected() && canLoad) {
            if (messages.size() > 0) {
                canLoad = false;
                new SyncFetchTask().execute();
            } else {
                if (hasMorePages) {
                    canLoad = false;
                    new PagedFetchTask().execute();
                } else {
                    canLoad = false;
                    new SyncFetchTask().execute();
                }
            }
        }
    }

    /**
     * Fetches one page of the message list, saves it, and advances page. It runs only through
     * loadMessages with canLoad already cleared.
     */
    class PagedFetchTask extends AsyncTask<String, String, String> {
        final TodayMessagesActivity activity = TodayMessagesActivity.this;
        @Override
        protected String doInBackground(String... strings) {
            // log the web service call for analytics
            Bundle bundle = new Bundle();
            // Logs an analytics event naming this screen and the service URL before every call.
            bundle.putString("screenId", TodayMessagesActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.BASE_URL + TeacherAppConfig.MESSAGE_LIST_SERVICE);
            analytics.logEvent("Today_Message_Screen", bundle);
            //fetch the next page of messages
            return apiUtility.callService(
                    TeacherAppConfig.MESSAGE_LIST_SERVICE,
                    String.format(
                            TeacherAppConfig.MESSAGE_LIST_PARAMS,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getTeacherId(),
                            page,
                            apiUtility.md5(preferenceUtility.getAccessToken())
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            // The bottom loader is shown only while the screen is visible.
            if (isResumed) {
                bottomRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (isResumed) {
                try {
                    bottomRefreshLayout.setVisibility(View.GONE);
                    //parse reply to json
                    JSONObject obj = new JSONObject(s);
                    // A deactivated teacher goes to the else branch below: the session is cleared
                    // and the login screen replaces this one.
                    if (!obj.getBoolean("TeacherDeactive")) {
                        if (obj.getBoolean("Success")) {
                            //analyze latest messages
                            Gson gson = new Gson();
                            Type type = new TodayMessagesTypeToken(this).getType();
                            ArrayList<SendMessage> allMessages = gson.fromJson(obj.getString("Result"), type);

                            // Saves the page with the server's sync time and keeps that time for
                            // later syncs. Incrementing page afterwards makes the next paged call
                            // ask for the following page.
                            databaseHelper.saveSendMessages(allMessages, obj.getString("SyncDateTime"));
                            syncDateTime = obj.getString("SyncDateTime");
                            page++;

                            //refresh ListView contents
                            if (isResumed) {
                                refreshMessageList();
                            }
                            canLoad = true;

                        } else {
                            //check status
                            if (obj.getString("Message").equals("Logout")) {
                                // A delay of zero still defers the logout until after this
                                // onPostExecute returns.
                                new Handler().postDelayed(new LogoutTodayMessagesRunnable(this), 0);
                            } else if (obj.getString("Message").equals("Not Found")) {
                                // Ends paging, so the next load of an empty list uses the sync
                                // service.
                                hasMorePages = false;
                            } else if (obj.getString("Message").equals("Access Denied")) {

                            }
                            canLoad = true;
                        }
                    } else {
                        preferenceUtility.clear();

                        Intent loginIntent = new Intent(context, LoginActivity_.class);
                        startActivity(loginIntent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the screen was visible or the reply parsed, so the loader is
            // hidden and the next fetch is always allowed.
            bottomRefreshLayout.setVisibility(View.GONE);
            canLoad = true;
        }

    }

    /**
     * Fetches the messages changed since syncDateTime and saves them. Unlike the paged fetch, it
     * never changes page or hasMorePages.
     */
    class SyncFetchTask extends AsyncTask<String, String, String> {
        final TodayMessagesActivity activity = TodayMessagesActivity.this;

        @Override
        protected String doInBackground(String... params) {
            // log the web service call for analytics
            Bundle bundle = new Bundle();
            bundle.putString("screenId", TodayMessagesActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.BASE_URL + TeacherAppConfig.MESSAGE_SYNC_SERVICE);
            analytics.logEvent("Today_Message_Screen", bundle);
            return apiUtility.callService(
                    TeacherAppConfig.MESSAGE_SYNC_SERVICE,
                    String.format(
                            TeacherAppConfig.MESSAGE_SYNC_PARAMS,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getTeacherId(),
                            syncDateTime,
                            apiUtility.md5(preferenceUtility.getAccessToken())
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            // show swipe refresh indicator
            if (swipeRefresh != null) {
                // The pull-to-refresh spinner is shown even when the fetch did not start from a
                // swipe.
                swipeRefresh.setRefreshing(true);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (isResumed) {
                try {
                    //parse reply to json
                    JSONObject obj = new JSONObject(s);
                    if (!obj.getBoolean("TeacherDeactive")) {

                        if (obj.getBoolean("Success")) {
                            //analyze latest messages
                            Gson gson = new Gson();
                            Type type = new TodayMessagesTypeToken2(this).getType();
                            ArrayList<SendMessage> allMessages = gson.fromJson(obj.getString("Result"), type);

                            databaseHelper.saveSendMessages(allMessages, obj.getString("SyncDateTime"));
                            syncDateTime = obj.getString("SyncDateTime");

                            //refresh ListView contents
                            if (isResumed) {
                                refreshMessageList();
                            }

                        } else {
                            //check status
                            if (obj.getString("Message").equals("Logout")) {
                                // A delay of zero defers the logout until after this method
                                // returns.
                                new Handler().postDelayed(new TodayMessagesLogoutTask(this), 0);
                            } else if (obj.getString("Message").equals("Access Denied")) {

                            }
                        }
                    } else {
                        preferenceUtility.clear();

                        Intent loginIntent = new Intent(context, LoginActivity_.class);
                        startActivity(loginIntent);
                        finish();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
            // Stops the spinner and reopens the fetch gate in every case, including a stopped
            // screen or a JSON error.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            canLoad = true;
        }

    }

    /**
     * Rebuilds messages from every saved message, keeping only those whose date is today, and
     * updates the no-data text to match.
     */
    private void refreshMessageList() {
        //clear messages
        messages.clear();
        List<SendMessage> allMessages = databaseHelper.getSendMessages();

        if (allMessages.size() > 0) {

            for (int i = 0; i < allMessages.size(); i++) {
                long diff = daysBetween(allMessages.get(i).getMessageDate());

                // A result of 0 means today. A message from the day before gives 1, and one dated
                // tomorrow gives -1.
                if (diff == 0) {
                    //add items to message list
                    allMessages.get(i).setDay("0");
                    messages.add(allMessages.get(i));
                }
            }
        }

        // The adapter is notified in both branches, so rows left from an earlier refresh disappear
        // when nothing is found for today.
        if (messages.size() > 0) {
            //update UI
            noDataText.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            //update UI
            noDataText.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns whole days from startString, read as yyyy-MM-dd, to today. Any parse failure,
     * including null input, leaves the result at 0, so refreshMessageList counts such a message as
     * today. Parsing reads only the leading date, so trailing text such as a time is ignored.
     */
    public static long daysBetween(String startString) {
        long days = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar startDate = toCalendar(format.parse(startString));
            // Formatting today and parsing it back drops the time of day, so both ends sit at
            // local midnight and whole days divide evenly.
            Calendar endDate = toCalendar(format.parse(format.format(Calendar.getInstance().getTime())));
            long endInstant = endDate.getTimeInMillis();
            long startInstant = startDate.getTimeInMillis();
            // One day is 86,400,000 ms. The result is rounded, so an hour gained or lost to
            // daylight saving does not change the count.
            days = Math.round((endInstant - startInstant) / (1000.0 * 60 * 60 * 24));
        } catch (Exception e) {

        }
        return days;
    }

    /**
     * Wraps a Date in a Calendar using the default time zone and locale, which the day count
     * relies on.
     */
    public static Calendar toCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
