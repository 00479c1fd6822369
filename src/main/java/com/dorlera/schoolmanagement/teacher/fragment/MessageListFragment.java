/*
 * Shows a teacher's messages from the local sync database in a sticky-header list and pulls new
 * ones from the server in two modes. loadMessages chooses either a paged download
 * (FetchMessagesTask, which advances the "Messages" page index) or an incremental refresh since
 * the last sync time (RefreshMessagesTask). Both tasks post through downloadManager, save the
 * parsed rows into syncDatabase and call showMessages, which reloads the list from the database
 * and tags each row with an age bucket. canLoad is cleared before a task starts and set again in
 * its onPostExecute, and resumed keeps UI updates from running while the fragment is paused. A
 * reply flagging the teacher as deactivated clears the session and opens the login screen.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.NotificationAdapter2;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Notification;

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

public class MessageListFragment extends BaseFragment2 {
    /**
     * Created in onCreateView; both tasks log a Message_List event through it before each request.
     */
    private FirebaseAnalytics analytics;

    StickyListHeadersListView messageList;

    SwipeRefreshLayout swipeRefresh;

    TextView emptyText;

    TextView pleaseWaitText;

    LinearLayout bottomRefreshLayout;

    NotificationAdapter2 messageAdapter;

    TextView pageTitle;

    /**
     * showMessages clears and refills this same list object and then notifies messageAdapter,
     * which was constructed with it.
     */
    List<Notification> messages = new ArrayList<>();

    View rootView;

    /**
     * canLoad blocks overlapping requests; resumed gates UI work in task callbacks and is set in
     * onResume() and cleared in onPause().
     */
    Boolean canLoad = true, resumed = true;

    public MessageListFragment() { }

    /**
     * Allows at most one download at a time: it returns early while canLoad is false, otherwise
     * clears canLoad before starting a task, and that task's onPostExecute sets it back. When
     * offline it only shows a toast and leaves canLoad unchanged.
     */
    final void loadMessages() {
        if(NetworkUtil.isOnline()) {
            if (!canLoad) {
                return;
            }

            // A full fetch happens only when the list is empty and "Messages" has pages left;
            // otherwise an incremental refresh runs.
            if (messages.size() > 0) {
                canLoad = false;
                new RefreshMessagesTask().execute();
            } else if (sessionPrefs.hasPageRecord("Messages")) {
                canLoad = false;
                new FetchMessagesTask().execute();
            } else {
                canLoad = false;
                new RefreshMessagesTask().execute();
            }
        } else {
            ToastHelper.show(getString(R.string.no_network));
        }
    }

    /**
     * Counts calendar days from a yyyy-MM-dd date to today. Today is formatted and parsed again so
     * both ends fall at local midnight, and the millisecond gap is divided by one day as a double
     * and rounded, so a 23-hour day at a daylight-saving change still counts as 1. A date two days
     * back gives 2 and a future date gives a negative number. A null or unparsable string returns
     * 0, the same as today. parse stops once the pattern is matched, so any trailing time text is
     * ignored.
     */
    public static long daysSince(String timestamp) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date start = formatter.parse(timestamp);
            Date end = formatter.parse(formatter.format(Calendar.getInstance().getTime()));
            Calendar startCal = toCalendar(start);
            Calendar endCal = toCalendar(end);
            return Math.round((endCal.getTimeInMillis() - startCal.getTimeInMillis()) / (double) (24 * 60 * 60 * 1000));
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Wraps a Date in a Calendar set to the default time zone and locale.
     */
    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Reads rows from syncDatabase rather than from a task's response, so rows saved by earlier
     * syncs appear too.
     */
    private void showMessages() {
        messages.clear();
        messages.addAll(syncDatabase.getMessages());
        if(messages.size() > 0) {
            emptyText.setVisibility(View.GONE);
            for (int i=0; i < messages.size(); i++){
                long diff = daysSince(messages.get(i).getNotificationDate());
                // Buckets by day count: 0 becomes "0", 1 becomes "1", 2 to 7 becomes "2", 8 to 30
                // becomes "3", and anything else, including a negative count for a future date,
                // becomes "4". For example, a message from 10 days ago gets "3".
                if(diff == 0){
                    messages.get(i).setDay("0");
                } else if(diff == 1){
                    messages.get(i).setDay("1");
                } else if(diff > 1 && diff <= 7){
                    messages.get(i).setDay("2");
                } else if(diff > 7 && diff <= 30){
                    messages.get(i).setDay("3");
                } else {
                    messages.get(i).setDay("4");
                }
            }
            messageAdapter.notifyDataSetChanged();
        } else {
            // The adapter is notified even for an empty list so it drops rows it showed before the
            // clear.
            messageAdapter.notifyDataSetChanged();
            emptyText.setText(getString(R.string.noRecord));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs pageTitle assigned, which is why initViews looks it up before calling this.
     */
    private void applyTypefaces() {
        this.emptyText.setTypeface(FontManager.getRegular());
        this.pleaseWaitText.setTypeface(FontManager.getMedium());
        this.pageTitle.setTypeface(FontManager.getBold());
    }

    /**
     * Attaches the adapter over the shared messages list, plus item-click, scroll and
     * swipe-to-refresh listeners; the bottom loading bar starts hidden and FetchMessagesTask shows
     * it while it runs.
     */
    private void setupList() {
        this.pageTitle.setText(this.getString(R.string.messages));
        this.bottomRefreshLayout.setVisibility(View.GONE);

        messageAdapter = new NotificationAdapter2(getActivity(), messages);
        messageList.setAdapter(messageAdapter);

        messageList.setOnItemClickListener(new NotificationItemClickListener2(this));
        messageAdapter = new NotificationAdapter2(getActivity(), messages);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new InfiniteScrollListener4(this));
        swipeRefresh.setOnRefreshListener(new NetworkAwareRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tasks' callbacks read this flag, because they can finish after the fragment has
        // paused.
        this.resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    /**
     * Order matters here: pageTitle is found in the hosting activity's layout before
     * applyTypefaces and setupList use it, cached rows are shown immediately, and
     * DelayedLoadRunnable2 is posted to run one second later.
     */
    void initViews() {
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        ((SpinKitView)getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);
        applyTypefaces();
        setupList();
        showMessages();
        new Handler().postDelayed(new DelayedLoadRunnable2(this), 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // analytics is created here as well, so the tasks, which log through it, depend on the
        // view having been created.
        rootView = inflater.inflate(R.layout.fragment_messages, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Downloads the next page of messages; the raw response string is handed to onPostExecute on
     * the UI thread.
     */
    class FetchMessagesTask extends AsyncTask<String, String, String> {
        // Lets callbacks created by this task reach the fragment.
        final MessageListFragment fragment = MessageListFragment.this;

        final protected String doInBackground(String... ignored) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", MessageListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dailyMessagesRefreshUrl);
            analytics.logEvent("Message_List", bundle);

            // The parameters fill dailyMessagesDownParams with the user id, the school id, the
            // current "Messages" page index and the auth key passed through downloadManager.md5.
            return downloadManager.post(
                    TeacherAppConfig.dailyMessagesRefreshUrl,
                    String.format(TeacherAppConfig.dailyMessagesDownParams,
                            MessageListFragment.this.sessionPrefs.getUserId(),
                            MessageListFragment.this.sessionPrefs.getSchoolId(),
                            MessageListFragment.this.sessionPrefs.getPageIndex("Messages"),
                            MessageListFragment.this.downloadManager.md5(MessageListFragment.this.sessionPrefs.getAuthKey())
                    )
            );
        }

        /**
         * The bottom loading bar is shown only while resumed; onPostExecute hides it again.
         */
        protected void onPreExecute() {
            if (resumed) {
                bottomRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Expects a JSON object with TeacherDeactive, Success, Result, SyncDateTime and Message
         * keys; a missing key or non-JSON text raises JSONException, which is only logged. canLoad
         * returns to true at the end, including when a paused fragment skips the reply.
         */
        protected void onPostExecute(String response) {
            if (resumed) {
                try {
                    // Wrapped in its own try so that a failure while hiding does not stop the
                    // parsing below.
                    bottomRefreshLayout.setVisibility(View.GONE);
                }catch(Exception ex){}
                try {
                    JSONObject responseObject = new JSONObject(response);
                    boolean isDeactivated = responseObject.getBoolean("TeacherDeactive");
                    if(!isDeactivated) {
                        if (responseObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type type = new NotificationListToken2(this).getType();
                            // getString returns Result as text, which Gson parses into a
                            // Notification list using the type supplied by NotificationListToken2.
                            ArrayList<Notification> syncedMessages = gson.fromJson(responseObject.getString("Result"), type);

                            // The same list is saved twice: as messages with flag 1, then as
                            // notifications.
                            syncDatabase.saveMessages(syncedMessages, responseObject.getString("SyncDateTime"), 1);
                            syncDatabase.saveNotifications(syncedMessages, responseObject.getString("SyncDateTime"));
                            // The page index advances only after the save, so a failed save asks
                            // for the same page again.
                            sessionPrefs.incrementPageIndex("Messages");

                            if (resumed) {
                                showMessages();
                            }
                            canLoad = true;
                        } else {
                            // Message is compared exactly; any other text, including "Access
                            // Denied", only re-enables loading.
                            if (responseObject.getString("Message").equals("Logout")) {
                                // Posted with zero delay, so the logout runs after this callback
                                // returns.
                                new Handler().postDelayed(new LogoutRedirect4(this), 0);
                            } else if (responseObject.getString("Message").equals("Not Found")) {
                                // "Not Found" records that no pages are left, so the next empty-list
                                // load takes the incremental refresh.
                                sessionPrefs.clearPageRecord("Messages");
                            } else if (responseObject.getString("Message").equals("Access Denied")) {

                            }
                            canLoad = true;
                        }
                    } else {
                        // A deactivated teacher's session is wiped, and the current activity is
                        // replaced by the login screen.
                        sessionPrefs.clear();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            canLoad = true;
        }
    }

    /**
     * Fetches messages newer than the last "Messages" sync time in syncDatabase, via
     * dailyMessagesUrl and dailyMessagesUpParams. Unlike the paged task, it shows the swipe
     * spinner and never changes the page index.
     */
    class RefreshMessagesTask extends AsyncTask<String, String, String> {
        /**
         * Lets objects built with this task, such as NotificationListType2 and LogoutRunnable15,
         * reach the fragment.
         */
        final MessageListFragment outer = MessageListFragment.this;
        final protected String doInBackground(String... ignored) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", MessageListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.dailyMessagesUrl);
            analytics.logEvent("Message_List", bundle);

            return downloadManager.post(
                    TeacherAppConfig.dailyMessagesUrl,
                    String.format(TeacherAppConfig.dailyMessagesUpParams,
                            MessageListFragment.this.sessionPrefs.getUserId(),
                            MessageListFragment.this.sessionPrefs.getSchoolId(),
                            MessageListFragment.this.syncDatabase.getLastSyncTime("Messages"),
                            MessageListFragment.this.downloadManager.md5(MessageListFragment.this.sessionPrefs.getAuthKey())
                    )
            );
        }

        protected void onPreExecute() {
            // Both spinner calls check for null, so the task does not throw when swipeRefresh has
            // not been assigned.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        protected void onPostExecute(String response) {
            if (resumed) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    boolean isDeactivated = responseObject.getBoolean("TeacherDeactive");
                    if(!isDeactivated) {
                        if (responseObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type type = new NotificationListType2(this).getType();
                            ArrayList<Notification> syncedMessages = gson.fromJson(responseObject.getString("Result"), type);

                            // Passes flag 0 where the paged task passes 1, together with the
                            // reply's SyncDateTime.
                            syncDatabase.saveMessages(syncedMessages, responseObject.getString("SyncDateTime"), 0);
                            syncDatabase.saveNotifications(syncedMessages, responseObject.getString("SyncDateTime"));

                            if (resumed) {
                                showMessages();
                            }
                        } else if (responseObject.getString("Message").equals("Logout")) {
                            // Posted with zero delay, so LogoutRunnable15 runs after this callback
                            // returns.
                            new Handler().postDelayed(new LogoutRunnable15(this), 0);
                        } else if (responseObject.getString("Message").equals("Access Denied")) {

                        }
                    } else {
                        sessionPrefs.clear();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The spinner stops and canLoad is reset even after a JSONException or when a paused
            // fragment skipped the reply.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }

            canLoad = true;
        }
    }
}
