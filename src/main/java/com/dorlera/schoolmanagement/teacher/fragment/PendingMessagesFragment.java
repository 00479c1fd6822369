/*
 * Shows the teacher's messages to the school in two tabs, Pending and Answered, reading rows from
 * the local syncDatabase and refreshing them from the server in background tasks. filterStatus
 * selects the tab: refreshList loads that tab's rows, and loadMessages picks one of four
 * AsyncTasks for it. isIdle guards loadMessages, since it is set false before a task starts and
 * set back to true in that task's onPostExecute. Each task posts the user id, school id, a sync
 * date or page index and a password hash, then stores the parsed JSON lists in the database and
 * reloads the list. Some server replies send the user back to login instead. isVisible, kept by
 * onResume and onPause, stops tasks from parsing replies or reloading the list while the fragment
 * is paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.NewMessageToSchoolActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.MessageAdapter;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingMessagesFragment extends ThemedFragment {

    View rootView;
    TextView pageTitle, pendingTab, answeredTab;
    LinearLayout pendingLayout, answeredLayout;
    View pendingIndicator, answeredIndicator;
    LinearLayout progressLayout;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView emptyMessageView, emptyIcon;
    Button actionButton;
    LinearLayoutManager layoutManager;
    /**
     * False while a task started by loadMessages is in flight; every task's onPostExecute sets it
     * back to true, including when the reply fails to parse as JSON.
     */
    Boolean isIdle = true;
    /**
     * The backing list shared with messageAdapter; refreshList clears and refills this same
     * instance, so the adapter never has to be replaced.
     */
    ArrayList<MessageToSchool> messages = new ArrayList<>();
    int pendingCount, answeredCount, unusedCount;
    MessageAdapter messageAdapter;
    /**
     * Either "Pending" or "Answered". Appended to "MessageToSchool", it forms the per-tab keys for
     * sync dates, page indexes and full-sync checks, for example "MessageToSchoolPending".
     */
    String filterStatus= "Pending";
    private FirebaseAnalytics analytics;
    /**
     * True between onResume and onPause; the tasks check it before showing progress and before
     * handling a reply.
     */
    Boolean isVisible = true;

    public PendingMessagesFragment() {
    }

    /**
     * Only styles and wires views, so actionButton, the indicators, tabs, layouts, recyclerView,
     * swipeRefresh and the empty views must already be assigned. pageTitle and the spinner are
     * looked up in the host activity's layout, not in this fragment's view.
     */
    void bindViews()
    {
        pageTitle = getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spinKitView = getActivity().findViewById(R.id.spinKitLoader);
        // Hides the host activity's loader spinner, because this screen shows its own
        // progressLayout and swipeRefresh indicators.
        spinKitView.setVisibility(View.GONE);

        actionButton.setBackgroundColor(primaryColorValue);
        pendingIndicator.setBackgroundColor(primaryColorValue);
        answeredIndicator.setBackgroundColor(primaryColorValue);
        actionButton.setBackgroundColor(primaryColorValue);

        applyTypefaces();
        // setupList creates messageAdapter, which refreshList uses, so bindViews has to run before
        // the first refreshList call.
        setupList();
    }

    /**
     * Starts at most one network task, and only when NetworkUtil reports a connection and isIdle
     * is true. If rows are already loaded, it always starts the incremental refresh task for the
     * current tab. If the list is empty and sessionPrefs.needsFullSync returns true for this tab's
     * key, it starts the paged sync task; otherwise it refreshes. Example: on the Answered tab
     * with an empty list, where needsFullSync("MessageToSchoolAnswered") is true, AnsweredSyncTask
     * runs.
     */
    final void loadMessages()
    {
        if(NetworkUtil.isConnected() && isIdle) {

            if(messages.size()>0) {
                // isIdle is cleared before execute, so a second call made before the task finishes
                // stops at the guard above.
                isIdle = false;
                if(filterStatus.equals("Pending")) new PendingRefreshTask().execute();
                else new AnsweredRefreshTask().execute();
            }
            else {

                if(sessionPrefs.needsFullSync("MessageToSchool"+filterStatus)) {
                    isIdle = false;
                    if(filterStatus.equals("Pending")) new PendingSyncTask().execute();
                    else new AnsweredSyncTask().execute();
                }
                else {
                    isIdle = false;
                    if(filterStatus.equals("Pending")) new PendingRefreshTask().execute();
                    else new AnsweredRefreshTask().execute();
                }
            }
        }
    }

    private void applyTypefaces()
    {
        pendingTab.setTypeface(FontManager.getHeadingTypeface());
        answeredTab.setTypeface(FontManager.getHeadingTypeface());
        pageTitle.setTypeface(FontManager.getHeadingTypeface());
        emptyMessageView.setTypeface(FontManager.getTextTypeface());
        emptyIcon.setTypeface(FontManager.getIconTypeface());
        actionButton.setTypeface(FontManager.getHeadingTypeface());

    }

    /**
     * Puts the screen into its Pending-tab state and wires the list: an adapter over the shared
     * messages list, a scroll listener, an item-tap listener and pull-to-refresh, each given this
     * fragment.
     */
    private void setupList() {

        emptyMessageView.setVisibility(View.GONE);
        pageTitle.setText(getString(R.string.messageToSchool));
        progressLayout.setVisibility(View.GONE);

        pendingTab.setTextColor(primaryColorValue);
        answeredTab.setTextColor(ContextCompat.getColor(context,R.color.colorText));
        pendingLayout.setVisibility(View.VISIBLE);
        answeredLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        messageAdapter= new MessageAdapter(getActivity(), messages);

        recyclerView.setAdapter(messageAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context,new MessageItemClickListener(this)));
        swipeRefresh.setOnRefreshListener(new RefreshListener4(this));

    }
    /**
     * Reloads the list from the database at once, then posts DelayedUpdateTask to run one second
     * later on this thread's looper.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisible=true;
        // Any exception from refreshList is printed and swallowed, so the delayed task below is
        // still posted.
        try {
            refreshList();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        new Handler().postDelayed(new DelayedUpdateTask(this),1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    void openNewMessage()
    {
        Intent i = new Intent(context, NewMessageToSchoolActivity_.class);
        startActivity(i);
    }

    /**
     * Rebuilds the list from syncDatabase for the current filterStatus. The adapter is notified
     * right after the clear, so it never points at rows that are gone. After the refill it is
     * notified again only if rows were found; an empty result shows emptyMessageView instead.
     */
    public void refreshList()
    {
        emptyMessageView.setVisibility(View.GONE);

        messages.clear();
        messageAdapter.notifyDataSetChanged();
        messages.addAll(syncDatabase.getMessagesToSchool(filterStatus));
        if(messages.size()>0) messageAdapter.notifyDataSetChanged();
        else emptyMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * filterStatus must change before refreshList so that the Answered rows are loaded;
     * HostCallRunnable is then posted to run after 10 ms.
     */
    void showAnswered()
    {
        filterStatus= "Answered";

        pendingTab.setTextColor(ContextCompat.getColor(context,R.color.colorText));
        answeredTab.setTextColor(primaryColorValue);

        pendingLayout.setVisibility(View.GONE);
        answeredLayout.setVisibility(View.VISIBLE);

        refreshList();

        new Handler().postDelayed(new HostCallRunnable(this),10);
    }

    /**
     * Mirror of showAnswered: sets the Pending state, reloads from the database, then posts
     * RefreshRunnable3 after 10 ms.
     */
    void showPending()
    {
        filterStatus= "Pending";

        pendingTab.setTextColor(primaryColorValue);
        answeredTab.setTextColor(ContextCompat.getColor(context,R.color.colorText));

        pendingLayout.setVisibility(View.VISIBLE);
        answeredLayout.setVisibility(View.GONE);

        refreshList();

        new Handler().postDelayed(new RefreshRunnable3(this),10);
    }

    /**
     * Incremental refresh of the Pending tab. It posts this tab's last sync date to
     * pendingQueriesUrl, saves the Result and ChangedResult lists with 0 as the last argument (the
     * sync tasks pass 1), and reloads the list.
     */
    class PendingRefreshTask extends AsyncTask<String, String, String> {
        final PendingMessagesFragment fragment = PendingMessagesFragment.this;

        @Override
        protected void onPreExecute() {
            // The spinner is turned on only when the fragment is visible, but onPostExecute always
            // turns it off.
            if (isVisible && swipeRefresh!=null) swipeRefresh.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... arg) {
            // The analytics event names this screen and the endpoint, and it is logged before the
            // request, so it is recorded even when the request itself fails.
            Bundle params = new Bundle();
            params.putString("screenId", PendingMessagesFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.pendingQueriesUrl);
            analytics.logEvent("Message_To_School", params);

            // pendingQueriesUpParams is filled in order with user id, school id, this tab's last
            // sync date and downloadManager.md5 of the stored password, so its placeholders must
            // follow this order.
            return downloadManager.postData(TeacherAppConfig.pendingQueriesUrl,
                    String.format(
                            TeacherAppConfig.pendingQueriesUpParams,
                            sessionPrefs.getUserId(),
                            sessionPrefs.getSchoolId(),
                            syncDatabase.getLastSyncDate("MessageToSchool"+filterStatus),
                            downloadManager.md5(sessionPrefs.getPassword())
                    ));
        }

        @Override
        protected void onPostExecute(String result) {

            // A reply that arrives after onPause is dropped without parsing.
            if(isVisible) {
                try {
                    JSONObject response = new JSONObject(result);

                    // TeacherDeactive takes precedence: when it is true, the session is cleared,
                    // LoginActivity_ starts and the host activity finishes. If TeacherDeactive or
                    // Success is missing, getBoolean throws JSONException, which the catch below
                    // prints, leaving the list unchanged.
                    if(!response.getBoolean("TeacherDeactive"))
                    {
                        if (response.getBoolean("Success")) {

                            Gson gson = new Gson();
                            Type listType = new MessageListTypeToken2(this).getType();
                            // Result and ChangedResult use the same list type and go to
                            // saveMessagesToSchool with SyncDateTime, so a successful reply must
                            // carry all three keys or getString throws.
                            ArrayList<MessageToSchool> listResult = gson.fromJson(response.getString("Result"), listType);
                            ArrayList<MessageToSchool> listChanged = gson.fromJson(response.getString("ChangedResult"), listType);

                            syncDatabase.saveMessagesToSchool(listResult,
                                    listChanged,
                                    response.getString("SyncDateTime"), "Pending",0);

                            if(isVisible) refreshList();
                        }
                        else if(response.getString("Message").equals("Logout"))
                        {
                            // Posting with zero delay runs the logout handling on the main looper
                            // after this callback has returned.
                            new Handler().postDelayed(new LogoutRunnable11(this),0);
                        }
                        else if (response.getString("Message").equals("Access Denied")) {

                        }
                    }
                    else
                    {
                        sessionPrefs.clearSession();
                        Intent i = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(i);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs whether or not the reply was handled, so the pull-to-refresh spinner and the
            // isIdle guard are reset after every request.
            if(swipeRefresh!=null) swipeRefresh.setRefreshing(false);
            isIdle=true;
        }
    }

    /**
     * Same flow as PendingRefreshTask, but it posts to repliedQueriesUrl with
     * repliedQueriesUpParams and stores the rows under "Answered".
     */
    class AnsweredRefreshTask extends AsyncTask<String, String, String> {
        final PendingMessagesFragment fragment = PendingMessagesFragment.this;

        @Override
        protected void onPreExecute() {
            if (isVisible && swipeRefresh!=null) swipeRefresh.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... arg) {
            Bundle params = new Bundle();
            params.putString("screenId", PendingMessagesFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.repliedQueriesUrl);
            analytics.logEvent("Message_To_School", params);

            return downloadManager.postData(TeacherAppConfig.repliedQueriesUrl,
                    String.format(
                            TeacherAppConfig.repliedQueriesUpParams,
                            sessionPrefs.getUserId(),
                            sessionPrefs.getSchoolId(),
                            syncDatabase.getLastSyncDate("MessageToSchool"+filterStatus),
                            downloadManager.md5(sessionPrefs.getPassword())
                    ));
        }

        @Override
        protected void onPostExecute(String result) {

            if(isVisible) {
                try {
                    JSONObject response = new JSONObject(result);

                    if(!response.getBoolean("TeacherDeactive"))
                    {
                        if (response.getBoolean("Success")) {

                            Gson gson = new Gson();
                            Type listType = new MessageToSchoolListType(this).getType();
                            ArrayList<MessageToSchool> listResult = gson.fromJson(response.getString("Result"), listType);
                            ArrayList<MessageToSchool> listChanged = gson.fromJson(response.getString("ChangedResult"), listType);

                            syncDatabase.saveMessagesToSchool(listResult,
                                    listChanged,
                                    response.getString("SyncDateTime"), "Answered",0);
                            if(isVisible) refreshList();

                        }
                        else if(response.getString("Message").equals("Logout"))
                        {
                            // Logout for this tab goes through AnsweredLoginRedirectTask, posted
                            // with zero delay like the Pending case.
                            new Handler().postDelayed(new AnsweredLoginRedirectTask(this),0);
                        }
                        else if (response.getString("Message").equals("Access Denied")) {

                        }
                    }
                    else
                    {
                        sessionPrefs.clearSession();
                        Intent i = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(i);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(swipeRefresh!=null) swipeRefresh.setRefreshing(false);
            isIdle=true;
        }
    }

    /**
     * Paged download for the Pending tab. It sends this tab's page index instead of a sync date to
     * pendingQueriesRefreshUrl and saves the rows with 1 as the last argument. It then advances
     * the page index and reloads the list. A "Not Found" reply calls markNotFound instead.
     */
    class PendingSyncTask extends AsyncTask<String, String, String> {
        final PendingMessagesFragment fragment = PendingMessagesFragment.this;

        @Override
        protected void onPreExecute() {
            // The full-screen progressLayout is used here instead of the swipe spinner.
            if (isVisible) progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg) {
            Bundle params = new Bundle();
            params.putString("screenId", PendingMessagesFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.pendingQueriesRefreshUrl);
            analytics.logEvent("Message_To_School", params);
            return downloadManager.postData(TeacherAppConfig.pendingQueriesRefreshUrl,
                    String.format(
                            TeacherAppConfig.pendingQueriesDownParams,
                            sessionPrefs.getUserId(),
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getPageIndex("MessageToSchool"+filterStatus),
                            downloadManager.md5(sessionPrefs.getPassword())
                    ));
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden before the visibility check, so the overlay is removed even when the reply is
            // ignored.
            if (progressLayout != null) progressLayout.setVisibility(View.GONE);
            if(isVisible) {
                try {
                    JSONObject response = new JSONObject(result);

                    if(!response.getBoolean("TeacherDeactive"))
                    {
                        if (response.getBoolean("Success")) {

                            Gson gson = new Gson();
                            Type listType = new MessageListTypeToken(this).getType();
                            ArrayList<MessageToSchool> listResult = gson.fromJson(response.getString("Result"), listType);
                            ArrayList<MessageToSchool> listChanged = gson.fromJson(response.getString("ChangedResult"), listType);

                            syncDatabase.saveMessagesToSchool(listResult,
                                    listChanged,
                                    response.getString("SyncDateTime"), "Pending",1);

                            // Advanced only after the page has been saved, so a reply that fails
                            // to parse leaves the index unchanged, and the next sync asks for the
                            // same page.
                            sessionPrefs.incrementPageIndex("MessageToSchoolPending");

                            if(isVisible) refreshList();
                        }
                        else if(response.getString("Message").equals("Logout"))
                        {
                            new Handler().postDelayed(new LogoutRunnable10(this),0);
                        }
                        else if (response.getString("Message").equals("Not Found")) {
                            // No page index change and no list reload follow a Not Found reply;
                            // only the tab key is passed to markNotFound.
                            sessionPrefs.markNotFound("MessageToSchoolPending");
                        }
                        else if (response.getString("Message").equals("Access Denied")) {

                        }
                    }
                    else
                    {
                        sessionPrefs.clearSession();
                        Intent i = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(i);
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // There is no swipeRefresh reset here because this task never turns the swipe spinner
            // on.
            isIdle=true;
        }
    }

    /**
     * Answered counterpart of PendingSyncTask, using repliedQueriesRefreshUrl,
     * repliedQueriesDownParams and the MessageToSchoolAnswered keys.
     */
    class AnsweredSyncTask extends AsyncTask<String, String, String> {
        final PendingMessagesFragment owner = PendingMessagesFragment.this;

        @Override
        protected void onPreExecute() {
            if (isVisible) progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg) {
            Bundle params = new Bundle();
            params.putString("screenId", PendingMessagesFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.repliedQueriesRefreshUrl);
            analytics.logEvent("Message_To_School", params);
            return downloadManager.postData(TeacherAppConfig.repliedQueriesRefreshUrl,
                    String.format(
                            TeacherAppConfig.repliedQueriesDownParams,
                            sessionPrefs.getUserId(),
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getPageIndex("MessageToSchool"+filterStatus),
                            downloadManager.md5(sessionPrefs.getPassword())
                    ));
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressLayout != null) progressLayout.setVisibility(View.GONE);
            if (isVisible)
            {
                try {
                    JSONObject response = new JSONObject(result);

                    if(!response.getBoolean("TeacherDeactive"))
                    {
                        if (response.getBoolean("Success")) {

                            Gson gson = new Gson();
                            Type listType = new MessageListToken(this).getType();
                            ArrayList<MessageToSchool> listResult = gson.fromJson(response.getString("Result"), listType);
                            ArrayList<MessageToSchool> listChanged = gson.fromJson(response.getString("ChangedResult"), listType);

                            syncDatabase.saveMessagesToSchool(listResult,
                                    listChanged,
                                    response.getString("SyncDateTime"), "Answered",1);

                            // As in the Pending sync, the page advances only after
                            // saveMessagesToSchool has stored this page.
                            sessionPrefs.incrementPageIndex("MessageToSchoolAnswered");

                            if(isVisible) refreshList();
                        }
                        else if(response.getString("Message").equals("Logout"))
                        {
                            new Handler().postDelayed(new SessionLogoutRedirect(this),0);
                        }
                        else if (response.getString("Message").equals("Not Found")) {
                            sessionPrefs.markNotFound("MessageToSchoolAnswered");
                        }
                        else if (response.getString("Message").equals("Access Denied")) {

                        }
                    }
                    else
                    {
                        sessionPrefs.clearSession();
                        Intent i = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            isIdle=true;
        }
    }

    /**
     * Only inflates the layout and gets the FirebaseAnalytics instance. analytics must be set
     * before any task runs, since every doInBackground logs through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_to_school, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }
}
