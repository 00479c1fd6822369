/*
 * Lists a teacher's queries in two modes, teacher queries or parent queries, each filtered by a
 * Pending or Answered status, and keeps the local sync database current from the server. Each
 * resume, tab change or mode change first redraws the list from syncDatabase through
 * showTeacherQueries or showParentQueries, then calls loadQueries after a delay. loadQueries picks
 * either a paged full-download task or a forwarded task that asks only for changes since the last
 * stored sync time. Each task posts through downloadManager, saves what comes back into
 * syncDatabase and redraws the list from the database. The tasks share two flags: canLoad lets
 * only one loadQueries task start at a time and is reopened when a task ends, and isResumed keeps
 * paused callbacks away from the views.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.ParentQueryAdapter;
import com.dorlera.schoolmanagement.teacher.adapter.TeacherQueryAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ParentQuery;
import com.dorlera.schoolmanagement.teacher.model.TeacherQuery;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apiClient, sessionPrefs, syncDatabase, downloadManager, context and primaryColorValue are not
 * declared in this class and are used as members from the ThemedFragment superclass chain.
 */
public class QueryListFragment extends ThemedFragment
{

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay
     * public and take no arguments.
     */
    public QueryListFragment()
    {

    }

    View rootView;
    int pageSize;
    int pageNumber;
    int pageCount;
    LinearLayoutManager teacherLayoutManager;
    LinearLayoutManager parentLayoutManager;
    TeacherQueryAdapter teacherAdapter;
    ParentQueryAdapter parentAdapter;
    /**
     * The adapters hold these exact list instances, so the show methods clear and refill them in
     * place; assigning a new list would leave the adapters drawing the old one.
     */
    ArrayList<TeacherQuery> teacherQueries = new ArrayList<>();
    ArrayList<ParentQuery> parentQueries = new ArrayList<>();
    LinearLayout teacherLayout;
    LinearLayout studentLayout;
    private FirebaseAnalytics analytics;
    TextView emptyText;
    RecyclerView teacherRecycler;
    RecyclerView parentRecycler;
    TextView titleText;
    TextView subtitleText;
    TextView answeredTab;
    TextView pendingTab;
    SwipeRefreshLayout teacherSwipeLayout;
    SwipeRefreshLayout studentSwipeLayout;
    TextView footerText;
    TextView filterLabel;
    View topBar;
    View bottomBar;
    LinearLayout progressLayout;
    /**
     * Gate for loadQueries: each branch there sets it false before starting a task, and every
     * task's onPostExecute sets it true again, whatever the outcome.
     */
    Boolean canLoad = true;
    /**
     * Either "Pending" or "Answered". It is appended to sync and preference keys, so
     * "TeacherQuery" with "Pending" gives the key "TeacherQueryPending", and each status keeps its
     * own page index and sync time.
     */
    String status = "Pending";
    /**
     * Only a case-insensitive "Teacher" selects the teacher lists; "Student" and any other value
     * select the parent lists.
     */
    String userType = "Student";
    /**
     * Tasks check this before touching views. onResume sets it true and onPause sets it false.
     */
    Boolean isResumed = true;

    /**
     * Starts at most one background download, chosen by the current userType and status; the
     * scroll listeners, the delayed runnables and the tab and mode switches all call it.
     */
    final void loadQueries()
    {
        // With no connection nothing starts, and canLoad stays as it was.
        if(!apiClient.isConnected())
        {
            return;
        }
        // A task is still running. This stops the end-of-list scroll test, which fires on every
        // scroll step at the bottom, from starting a second request.
        if(!canLoad)
        {
            return;
        }
        // Full download only when nothing is listed yet and the stored flag asks for it
        if(userType.equalsIgnoreCase("Teacher"))
        {
            // Rows already in the list mean data exists locally, so only changes are fetched.
            // Example: teacher mode, Pending, empty list and needsFullSync("TeacherQueryPending")
            // true leads to TeacherQueryTask; if that flag is false it leads to the forwarded task
            // instead.
            if(teacherQueries.size() > 0)
            {
                canLoad = false;
                new ForwardedTeacherQueryTask().execute();
            }
            else if(sessionPrefs.needsFullSync("TeacherQuery" + status))
            {
                canLoad = false;
                new TeacherQueryTask().execute();
            }
            else
            {
                canLoad = false;
                new ForwardedTeacherQueryTask().execute();
            }
        }
        else
        {
            // Mirrors the teacher branch, using ParentQuery keys and the parent tasks.
            if(parentQueries.size() > 0)
            {
                canLoad = false;
                new ForwardedParentQueryTask().execute();
            }
            else if(sessionPrefs.needsFullSync("ParentQuery" + status))
            {
                canLoad = false;
                new ParentQueryTask().execute();
            }
            else
            {
                canLoad = false;
                new ForwardedParentQueryTask().execute();
            }
        }
    }

    /**
     * Gives labels, the empty message and the footer their FontManager typefaces; it needs every
     * one of these view fields set first.
     */
    private void applyTypefaces()
    {
        answeredTab.setTypeface(FontManager.getLabelTypeface());
        pendingTab.setTypeface(FontManager.getLabelTypeface());
        subtitleText.setTypeface(FontManager.getLabelTypeface());
        filterLabel.setTypeface(FontManager.getLabelTypeface());
        titleText.setTypeface(FontManager.getLabelTypeface());
        emptyText.setTypeface(FontManager.getMessageTypeface());
        footerText.setTypeface(FontManager.getFooterTypeface());
    }

    /**
     * Builds both recyclers, each with its own list, adapter and layout manager, whatever the
     * mode. Which one is visible is decided later by the show and switch methods.
     */
    private void setupRecyclerViews()
    {
        titleText.setText(getString(R.string.Queries));

        teacherLayoutManager = new LinearLayoutManager(getActivity());
        parentLayoutManager = new LinearLayoutManager(getActivity());
        parentAdapter = new ParentQueryAdapter(getActivity(), parentQueries);
        parentRecycler.setAdapter(parentAdapter);
        parentRecycler.setLayoutManager(parentLayoutManager);
        teacherAdapter = new TeacherQueryAdapter(getActivity(), teacherQueries);
        teacherRecycler.setAdapter(teacherAdapter);
        teacherRecycler.setLayoutManager(teacherLayoutManager);
        // Both recyclers get the same listeners: a row click, a page loader and an end-of-list
        // loader.
        teacherRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context, new TeacherQueryClickListener(QueryListFragment.this)));
        // Treats reaching the end of the teacher list as a request for more data.
        teacherRecycler.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount, totalItemCount, pastVisiblesItems;
                visibleItemCount = teacherLayoutManager.getChildCount();
                totalItemCount = teacherLayoutManager.getItemCount();
                pastVisiblesItems = teacherLayoutManager.findFirstVisibleItemPosition();
                // Example: 10 items, first visible position 4, 6 visible rows gives 4 + 6 >= 10,
                // so loadQueries runs. A list shorter than the screen passes this test on any
                // scroll.
                if((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                {
                    loadQueries();
                }
            }
        });
        // Added last, so called first (a RecyclerView calls its newest scroll listener first):
        // while pages remain it loads the next one on a scroll down and closes canLoad, so the
        // listener above then starts nothing.
        teacherRecycler.addOnScrollListener(new ScheduleScrollListener(QueryListFragment.this));
        // Row clicks on the parent list go to ParentQueryClickListener, which is built with this
        // fragment.
        parentRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context, new ParentQueryClickListener(QueryListFragment.this)));
        parentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount, totalItemCount, pastVisiblesItems;
                visibleItemCount = parentLayoutManager.getChildCount();
                totalItemCount = parentLayoutManager.getItemCount();
                pastVisiblesItems = parentLayoutManager.findFirstVisibleItemPosition();
                if((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                {
                    loadQueries();
                }
            }
        });
        parentRecycler.addOnScrollListener(new PagingScrollListener(QueryListFragment.this));

        // A pull on the teacher list always fetches changes only. Unlike loadQueries, it checks
        // neither the connection nor canLoad, but the task still sets canLoad true when it ends.
        teacherSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The task is built here, so it captures the status of the moment.
                new ForwardedTeacherQueryTask().execute();
            }
        });

        // Same as the teacher pull, for the parent list.
        studentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                new ForwardedParentQueryTask().execute();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Must be set before anything below runs, since the redraw and the tasks it leads to check
        // this flag before touching views.
        isResumed = true;
        // Cleared on every call of onResume.
        TeacherAppConfig.isReplySent = false;
        if(isResumed)
        {
            try
            {
                // Sends a local broadcast with the action "drawarRefresh" on every resume; any
                // failure is only printed.
                Intent notificationIntent = new Intent("drawarRefresh");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(notificationIntent);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        // Redraws from the database at once, so stored rows appear before the network replies.
        if(userType.equalsIgnoreCase("Teacher"))
        {
            showTeacherQueries();
        }
        else
        {
            showParentQueries();
        }
        // A Handler created here posts to the main thread's looper, so loadQueries runs on the UI
        // thread one second after resume. By then the fragment may be paused; the tasks check
        // isResumed before touching views.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadQueries();
            }
        }, 1000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // After this, task callbacks skip their view work; their canLoad and swipe-indicator
        // resets still run.
        isResumed = false;
    }

    void setupViews()
    {
        // Found through the activity rather than rootView, so the title view belongs to the host
        // activity's layout.
        titleText = (TextView)getActivity().findViewById(R.id.textViewPageTitle);
        // The activity-level loader is hidden; this screen uses progressLayout and the swipe
        // indicators instead.
        SpinKitView spinKitView = (SpinKitView)getActivity().findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);
        // Starts in the Pending state: the Pending tab gets white fill, a colored border and
        // colored text, while the Answered tab is filled with the primary color.
        topBar.setBackgroundColor(primaryColorValue);
        bottomBar.setBackgroundColor(primaryColorValue);
        pendingTab.setTextColor(primaryColorValue);
        // The cast needs the tab background to be a GradientDrawable; any other drawable throws
        // ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable)pendingTab.getBackground();
        // The eight radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the right-hand corners of this tab are rounded.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(3, primaryColorValue);
        GradientDrawable gradientDrawable2 = (GradientDrawable)answeredTab.getBackground();
        // Rounds only the left-hand corners, the opposite pair to the Pending tab.
        gradientDrawable2.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
        gradientDrawable2.setColor(primaryColorValue);
        gradientDrawable2.setStroke(3, primaryColorValue);
        applyTypefaces();
        // Must follow the titleText lookup above, because setupRecyclerViews sets the title text,
        // and it must run before any show method, since those call notifyDataSetChanged on the
        // adapters it creates.
        setupRecyclerViews();
    }

    public void showTeacherQueries()
    {
        emptyText.setVisibility(View.GONE);
        // Rows are reloaded in full from syncDatabase for the current status and year each time,
        // never merged with what was shown.
        teacherQueries.clear();
        // Each query lookup is limited to the year id the database reports as current.
        String yearId = syncDatabase.getCurrentYearId();
        // Writes the year and teacher ids through AppLogger's error channel on every redraw.
        AppLogger.logError("yearId", yearId);
        AppLogger.logError("teacher_id", sessionPrefs.getTeacherId());
        teacherQueries.addAll(syncDatabase.getTeacherQueries(status, yearId));
        // Notified before the visibility change; showParentQueries notifies after it, and both
        // orders draw the same rows.
        teacherAdapter.notifyDataSetChanged();
        // Only a non-empty result switches the visible recycler. An empty one shows emptyText and
        // leaves both recycler visibilities as they were.
        if(teacherQueries.size() > 0)
        {
            parentRecycler.setVisibility(View.GONE);
            teacherRecycler.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void showParentQueries()
    {
        emptyText.setVisibility(View.GONE);
        // Same steps as showTeacherQueries, for the parent list.
        parentQueries.clear();
        String yearId = syncDatabase.getCurrentYearId();
        AppLogger.logError("yearId", yearId);
        AppLogger.logError("teacher_id", sessionPrefs.getTeacherId());
        parentQueries.addAll(syncDatabase.getParentQueries(status, yearId));
        // Example: 0 rows found shows emptyText, and the parent recycler keeps whatever visibility
        // it had.
        if(parentQueries.size() > 0)
        {
            parentRecycler.setVisibility(View.VISIBLE);
            teacherRecycler.setVisibility(View.GONE);
        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
        }
        parentAdapter.notifyDataSetChanged();
    }

    void showAnsweredTab()
    {
        // Set before the redraw below, because showTeacherQueries and showParentQueries read
        // status to choose the rows.
        status = "Answered";
        // Reverses the setupViews colors: Pending becomes filled with the primary color, and
        // Answered gets white fill with colored text.
        GradientDrawable gradientDrawable = (GradientDrawable)pendingTab.getBackground();
        gradientDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
        gradientDrawable.setColor(primaryColorValue);
        gradientDrawable.setStroke(3, primaryColorValue);
        GradientDrawable gradientDrawable2 = (GradientDrawable)answeredTab.getBackground();
        gradientDrawable2.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
        gradientDrawable2.setColor(Color.WHITE);
        gradientDrawable2.setStroke(3, primaryColorValue);
        answeredTab.setTextColor(primaryColorValue);
        // Pending text turns white so it stays readable on its new filled background.
        pendingTab.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        // Redraw first, then a 10 ms delayed load; loadQueries does nothing while a task is
        // running, so a tab change during a download redraws only.
        if(userType.equalsIgnoreCase("Teacher"))
        {
            showTeacherQueries();
        }
        else
        {
            showParentQueries();
        }
        // The delayed loadQueries builds its task only when it runs, so the task captures the new
        // status. A task started before the switch keeps the old status for saving and paging.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadQueries();
            }
        }, 10);
    }

    void showPendingTab()
    {
        // Restores the same tab colors that setupViews applies at start.
        status = "Pending";
        answeredTab.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        pendingTab.setTextColor(primaryColorValue);
        GradientDrawable gradientDrawable = (GradientDrawable)pendingTab.getBackground();
        gradientDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(3, primaryColorValue);
        GradientDrawable gradientDrawable2 = (GradientDrawable)answeredTab.getBackground();
        gradientDrawable2.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
        gradientDrawable2.setColor(primaryColorValue);
        gradientDrawable2.setStroke(3, primaryColorValue);
        // Same redraw-then-load sequence as showAnsweredTab.
        if(userType.equalsIgnoreCase("Teacher"))
        {
            showTeacherQueries();
        }
        else
        {
            showParentQueries();
        }
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadQueries();
            }
        }, 10);
    }

    void switchToStudent()
    {
        // userType is set before the layouts change, because the redraw below and every later
        // loadQueries read it.
        userType = "Student";
        // Shows the student layout and its swipe layout, and hides the teacher ones.
        teacherLayout.setVisibility(View.GONE);
        studentLayout.setVisibility(View.VISIBLE);
        teacherSwipeLayout.setVisibility(View.GONE);
        studentSwipeLayout.setVisibility(View.VISIBLE);
        // With userType just set to "Student", this always calls showParentQueries.
        if(userType.equalsIgnoreCase("Teacher"))
        {
            showTeacherQueries();
        }
        else
        {
            showParentQueries();
        }
        // Uses the one-second delay of onResume, not the 10 ms of the tab switches.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadQueries();
            }
        }, 1000);
    }

    void switchToTeacher()
    {
        // Mirror of switchToStudent: set the mode first, then show the teacher layouts and redraw
        // the teacher list.
        userType = "Teacher";
        teacherLayout.setVisibility(View.VISIBLE);
        studentLayout.setVisibility(View.GONE);
        teacherSwipeLayout.setVisibility(View.VISIBLE);
        studentSwipeLayout.setVisibility(View.GONE);
        if(userType.equalsIgnoreCase("Teacher"))
        {
            showTeacherQueries();
        }
        else
        {
            showParentQueries();
        }
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadQueries();
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_query, container, false);
        // The tasks' doInBackground calls analytics.logEvent, so no task may run before this line
        // has run.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    /**
     * Downloads one page of parent queries for the status captured at construction, saves it, and
     * moves the stored page index forward.
     */
    class ParentQueryTask extends AsyncTask<String, String, String>
    {
        final QueryListFragment fragment = QueryListFragment.this;
        /**
         * Shadows the fragment's status, so a tab switch during the request does not change the
         * status used for the URL, the save, the page index or the not-found flag.
         */
        final String status = QueryListFragment.this.status;
        @Override
        protected void onPreExecute()
        {
            // Shows the progress overlay only while resumed and only if progressLayout is set.
            if(isResumed)
            {
                if(progressLayout != null)
                {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Every request logs a "Query_List_Screen" event that carries this class name and the
            // full service URL.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", QueryListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.parentQueryService);
            analytics.logEvent("Query_List_Screen", bundle);
            // Argument order must match the placeholders in parentQueryParams: school, teacher,
            // page index, status, device, hashed token. The forwarded variants use a
            // different order.
            return downloadManager.postData(TeacherAppConfig.parentQueryService, String.format(TeacherAppConfig.parentQueryParams, sessionPrefs.getSchoolId(), sessionPrefs.getTeacherId(), sessionPrefs.getPageIndex("ParentQuery" + status), status, sessionPrefs.getDeviceId(), downloadManager.md5(sessionPrefs.getAccessToken())));
        }

        @Override
        protected void onPostExecute(String response)
        {
            // Everything inside this check runs only while resumed. Otherwise the response is not
            // saved; canLoad is still reset after the check.
            if(isResumed)
            {
                // Hides the overlay before parsing, so a JSON error cannot leave it visible.
                if(progressLayout != null)
                {
                    progressLayout.setVisibility(View.GONE);
                }
                try
                {
                    // An empty response skips parsing. canLoad is still reset at the end, and the
                    // redraw below still runs.
                    if(!response.equalsIgnoreCase(""))
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "Success" key throws JSONException; the catch below only
                        // prints it, and the redraw still follows.
                        Boolean success = jsonObject.getBoolean("Success");
                        if(success)
                        {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds ParentQuery objects rather than maps.
                            Type arrayListType = new TypeToken<ArrayList<ParentQuery>>()
                            {
                            }.getType();

                            // These locals shadow the fragment's parentQueries list; the adapter's
                            // list changes only through showParentQueries.
                            ArrayList<ParentQuery> parentQueries = gson.fromJson(jsonObject.getString("Result"), arrayListType);
                            // "Result" and "UpdateResult" are both parsed into ParentQuery lists
                            // and passed to saveParentQueries side by side.
                            ArrayList<ParentQuery> updatedParentQueries = gson.fromJson(jsonObject.getString("UpdateResult"), arrayListType);
                            // A full download is always saved with sync type 1 and the server's
                            // SyncDateTime. The page index then advances for this status only.
                            syncDatabase.saveParentQueries(parentQueries, updatedParentQueries, status, jsonObject.getString("SyncDateTime"), 1);
                            // Runs only after the save, so a page whose save throws is requested
                            // again next time; getPageIndex uses the same key in the request.
                            sessionPrefs.incrementPageIndex("ParentQuery" + status);
                            canLoad = true;
                        }
                        else
                        {
                            // Failure messages are compared exactly, so case matters. "Logout"
                            // signs out, "Not Found" is recorded, and "Access Denied" or any other
                            // message only reopens canLoad.
                            if(jsonObject.getString("Message").equals("Logout"))
                            {
                                // Posting with a delay of 0 runs the logout after this callback
                                // returns. That logout clears the session, hands a LoginActivity_
                                // intent to startActivity(...) and finishes getActivity().
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        sessionPrefs.clearSession();
                                        Intent loginIntent = new Intent(context, LoginActivity_.class);
                                        startActivity(loginIntent);
                                        getActivity().finish();
                                    }
                                }, 0);
                            }
                            else if(jsonObject.getString("Message").equals("Not Found"))
                            {
                                // Stored under the same key that the page index uses, so it
                                // applies to this status only.
                                sessionPrefs.markNotFound("ParentQuery" + status);
                            }
                            else if(jsonObject.getString("Message").equals("Access Denied"))
                            {

                            }
                            canLoad = true;
                        }
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                // Runs after a parse error as well, so the list always shows what the database
                // holds.
                try
                {
                    if(isResumed)
                    {
                        if(userType.equalsIgnoreCase("Teacher"))
                        {
                            showTeacherQueries();
                        }
                        else
                        {
                            showParentQueries();
                        }
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // Reached on every path, paused or not, so a later loadQueries can start again.
            canLoad = true;
        }
    }

    /**
     * Fetches parent-query changes since the last stored sync time for the captured status, saves
     * them and tells listeners through the "drawarRefresh" broadcast.
     */
    class ForwardedParentQueryTask extends AsyncTask<String, String, String>
    {
        final QueryListFragment fragment = QueryListFragment.this;
        final String status = QueryListFragment.this.status;
        /**
         * Starting value only; doInBackground replaces it with the stored time before the request
         * is built.
         */
        String lastSyncDateTime = "1900-01-01 00:00:00";

        @Override
        protected void onPreExecute()
        {
            // Only the student swipe indicator starts here, but onPostExecute stops both.
            if(isResumed)
            {
                if(studentSwipeLayout != null)
                {
                    studentSwipeLayout.setRefreshing(true);
                }
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            // The sync key "ForwardedParentQuery" plus status is separate from the page key
            // "ParentQuery" plus status.
            lastSyncDateTime = syncDatabase.getLastSyncDateTime("ForwardedParentQuery" + status);
            Bundle bundle = new Bundle();
            bundle.putString("screenId", QueryListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.forwardedParentQueryService);
            analytics.logEvent("Query_List_Screen", bundle);
            // Argument order must match forwardedParentQueryParams: school, teacher, status,
            // device, last sync time, hashed token.
            return downloadManager.postData(TeacherAppConfig.forwardedParentQueryService, String.format(TeacherAppConfig.forwardedParentQueryParams, sessionPrefs.getSchoolId(), sessionPrefs.getTeacherId(), status, sessionPrefs.getDeviceId(), lastSyncDateTime, downloadManager.md5(sessionPrefs.getAccessToken())));
        }

        @Override
        protected void onPostExecute(String response)
        {
            if(isResumed)
            {
                // Unlike the teacher variant, there is no empty-response check: new JSONObject("")
                // throws JSONException, which the catch below prints.
                JSONObject jsonObject = null;
                try
                {
                    jsonObject = new JSONObject(response);
                    Boolean success = jsonObject.getBoolean("Success");
                    // On failure only "Logout" acts; "Access Denied" and any other message change
                    // nothing here.
                    if(!success)
                    {
                        if(jsonObject.getString("Message").equals("Logout"))
                        {
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    sessionPrefs.clearSession();
                                    Intent loginIntent = new Intent(context, LoginActivity_.class);
                                    startActivity(loginIntent);
                                    getActivity().finish();
                                }
                            }, 0);
                        }
                        else if(jsonObject.getString("Message").equals("Access Denied"))
                        {
                        }
                    }
                    else
                    {
                        Gson gson = new Gson();
                        Type arrayListType = new TypeToken<ArrayList<ParentQuery>>()
                        {
                        }.getType();
                        ArrayList<ParentQuery> parentQueries = gson.fromJson(jsonObject.getString("Result"), arrayListType);
                        ArrayList<ParentQuery> updatedParentQueries = gson.fromJson(jsonObject.getString("UpdateResult"), arrayListType);
                        // Sync type 1 marks a first download; it is chosen only when the stored
                        // time contains "1900", as the default value does. Any other time gives 0.
                        int syncType = 0;
                        if(lastSyncDateTime.contains("1900"))
                        {
                            syncType = 1;
                        }
                        // The server's SyncDateTime is passed along with the rows and sync type.
                        syncDatabase.saveParentQueries(parentQueries, updatedParentQueries, status, jsonObject.getString("SyncDateTime"), syncType);
                        // Broadcast only after the save succeeds, so listeners read the updated
                        // data.
                        if(isResumed)
                        {
                            try
                            {
                                Intent notificationIntent = new Intent("drawarRefresh");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(notificationIntent);
                            }
                            catch(Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // Outside the isResumed block above but with its own check, so a paused callback
            // neither parses nor redraws.
            try
            {
                if(isResumed)
                {
                    if(userType.equalsIgnoreCase("Teacher"))
                    {
                        showTeacherQueries();
                    }
                    else
                    {
                        showParentQueries();
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            // Both indicators are stopped whatever the mode and whether resumed, which also ends a
            // pull started on the other list.
            if(teacherSwipeLayout != null)
            {
                teacherSwipeLayout.setRefreshing(false);
            }
            if(studentSwipeLayout != null)
            {
                studentSwipeLayout.setRefreshing(false);
            }
            // Reopens the loadQueries gate even when the task was started by a pull rather than by
            // loadQueries.
            canLoad = true;
        }
    }

    /**
     * Teacher-query version of ParentQueryTask: one page per run, saved with sync type 1, after
     * which the "TeacherQuery" plus status page index moves forward.
     */
    class TeacherQueryTask extends AsyncTask<String, String, String>
    {
        final QueryListFragment fragment = QueryListFragment.this;
        /**
         * Captured at construction like the parent task's, so later tab switches do not change
         * where this download is saved.
         */
        final String status = QueryListFragment.this.status;
        @Override
        protected void onPreExecute()
        {
            if(isResumed)
            {
                if(progressLayout != null)
                {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", QueryListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.teacherQueryService);
            analytics.logEvent("Query_List_Screen", bundle);
            // Argument order must match teacherQueryParams: school, teacher, page index,
            // status, device, hashed token.
            return downloadManager.postData(TeacherAppConfig.teacherQueryService, String.format(TeacherAppConfig.teacherQueryParams, sessionPrefs.getSchoolId(), sessionPrefs.getTeacherId(), sessionPrefs.getPageIndex("TeacherQuery" + status), status, sessionPrefs.getDeviceId(), downloadManager.md5(sessionPrefs.getAccessToken())));
        }

        @Override
        protected void onPostExecute(String response)
        {
            if(isResumed)
            {
                if(progressLayout != null)
                {
                    progressLayout.setVisibility(View.GONE);
                }
                try
                {
                    // An empty response skips parsing; canLoad is still reset below, and the list
                    // is still redrawn while resumed.
                    if(!response.equalsIgnoreCase(""))
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean success = jsonObject.getBoolean("Success");
                        if(success)
                        {
                            Gson gson = new Gson();
                            Type arrayListType = new TypeToken<ArrayList<TeacherQuery>>()
                            {
                            }.getType();
                            ArrayList<TeacherQuery> teacherQueries = gson.fromJson(jsonObject.getString("Result"), arrayListType);
                            ArrayList<TeacherQuery> updatedTeacherQueries = gson.fromJson(jsonObject.getString("UpdateResult"), arrayListType);
                            // Sync type 1 with the server's SyncDateTime, the same as the parent
                            // full download.
                            syncDatabase.saveTeacherQueries(teacherQueries, updatedTeacherQueries, status, jsonObject.getString("SyncDateTime"), 1);
                            // Runs only after a save that did not throw, so a failed page is asked
                            // for again.
                            sessionPrefs.incrementPageIndex("TeacherQuery" + status);
                            // On success the list is redrawn here, and once more by the block
                            // after the try.
                            if(isResumed)
                            {
                                if(userType.equalsIgnoreCase("Teacher"))
                                {
                                    showTeacherQueries();
                                }
                                else
                                {
                                    showParentQueries();
                                }
                            }
                            canLoad = true;
                        }
                        else
                        {
                            if(jsonObject.getString("Message").equals("Logout"))
                            {
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        sessionPrefs.clearSession();
                                        Intent loginIntent = new Intent(context, LoginActivity_.class);
                                        startActivity(loginIntent);
                                        getActivity().finish();
                                    }
                                }, 0);
                            }
                            else if(jsonObject.getString("Message").equals("Not Found"))
                            {
                                sessionPrefs.markNotFound("TeacherQuery" + status);
                            }
                            else if(jsonObject.getString("Message").equals("Access Denied"))
                            {

                            }
                            // Reached for each failure message, including "Logout", before its
                            // posted logout runs.
                            canLoad = true;
                        }
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if(isResumed)
                    {
                        if(userType.equalsIgnoreCase("Teacher"))
                        {
                            showTeacherQueries();
                        }
                        else
                        {
                            showParentQueries();
                        }
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // Reached on every path, paused or not.
            canLoad = true;
        }
    }

    /**
     * Teacher-query version of ForwardedParentQueryTask that also skips parsing an empty response.
     */
    class ForwardedTeacherQueryTask extends AsyncTask<String, String, String>
    {
        /**
         * This reference to the enclosing fragment is held by the task for its whole run.
         */
        final QueryListFragment owner = QueryListFragment.this;
        final String status = QueryListFragment.this.status;
        /**
         * The default makes the first download count as sync type 1 if the database returns a
         * value containing "1900".
         */
        String lastSyncDateTime = "1900-01-01 00:00:00";

        @Override
        protected void onPreExecute()
        {
            if(isResumed)
            {
                if(teacherSwipeLayout != null)
                {
                    teacherSwipeLayout.setRefreshing(true);
                }
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Read on the background thread before the request, so the request and the syncType
            // choice use the same stored time.
            lastSyncDateTime = syncDatabase.getLastSyncDateTime("ForwardedTeacherQuery" + status);
            Bundle bundle = new Bundle();
            bundle.putString("screenId", QueryListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.forwardedTeacherQueryService);
            analytics.logEvent("Query_List_Screen", bundle);
            // Argument order must match forwardedTeacherQueryParams: school, teacher, status,
            // device, last sync time, hashed token.
            return downloadManager.postData(TeacherAppConfig.forwardedTeacherQueryService, String.format(TeacherAppConfig.forwardedTeacherQueryParams, sessionPrefs.getSchoolId(), sessionPrefs.getTeacherId(), status, sessionPrefs.getDeviceId(), lastSyncDateTime, downloadManager.md5(sessionPrefs.getAccessToken())));
        }

        @Override
        protected void onPostExecute(String response)
        {
            if(isResumed)
            {
                try
                {
                    // An empty response skips the parse, the save and the broadcast, but the
                    // redraw and the resets below still run.
                    if(!response.equalsIgnoreCase(""))
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean success = jsonObject.getBoolean("Success");
                        if(!success)
                        {
                            if(jsonObject.getString("Message").equals("Logout"))
                            {
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        sessionPrefs.clearSession();
                                        Intent loginIntent = new Intent(context, LoginActivity_.class);
                                        startActivity(loginIntent);
                                        getActivity().finish();
                                    }
                                }, 0);
                            }
                            else if(jsonObject.getString("Message").equals("Access Denied"))
                            {
                            }
                        }
                        else
                        {
                            Gson gson = new Gson();
                            Type arrayListType = new TypeToken<ArrayList<TeacherQuery>>()
                            {
                            }.getType();
                            ArrayList<TeacherQuery> teacherQueries = gson.fromJson(jsonObject.getString("Result"), arrayListType);
                            ArrayList<TeacherQuery> updatedTeacherQueries = gson.fromJson(jsonObject.getString("UpdateResult"), arrayListType);
                            // Example: a stored time of "1900-01-01 00:00:00" gives sync type 1; a
                            // time without "1900" gives 0.
                            int syncType = 0;
                            if(lastSyncDateTime.contains("1900"))
                            {
                                syncType = 1;
                            }
                            // Saved under the captured status, even if the tab has changed since
                            // the task started.
                            syncDatabase.saveTeacherQueries(teacherQueries, updatedTeacherQueries, status, jsonObject.getString("SyncDateTime"), syncType);
                            if(isResumed)
                            {
                                try
                                {
                                    Intent notificationIntent = new Intent("drawarRefresh");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(notificationIntent);
                                }
                                catch(Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                // Redraws for every outcome while resumed, including a failure message or a parse
                // error.
                try
                {
                    if(isResumed)
                    {
                        if(userType.equalsIgnoreCase("Teacher"))
                        {
                            showTeacherQueries();
                        }
                        else
                        {
                            showParentQueries();
                        }
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // Both indicators are stopped even when paused, so neither is left spinning on return.
            if(teacherSwipeLayout != null)
            {
                teacherSwipeLayout.setRefreshing(false);
            }
            if(studentSwipeLayout != null)
            {
                studentSwipeLayout.setRefreshing(false);
            }
            // Reopened on every path, so an end-of-list scroll can start the next load.
            canLoad = true;
        }
    }

}
