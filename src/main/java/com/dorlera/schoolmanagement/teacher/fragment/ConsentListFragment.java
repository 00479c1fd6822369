/*
 * Shows the consents stored in the local sync database as a list grouped by how many days ago each
 * was added, and keeps that database current from the server. loadConsents starts one of two
 * AsyncTasks: RefreshConsentsTask posts the last sync date, and FetchConsentsTask downloads the
 * next page from a stored page index. Both save the reply into syncDatabase and rebuild the list
 * through populateList. canLoad lets only one task start until the running one finishes, and
 * isAttached keeps late replies from touching views.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.NewConsentActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.ConsentAdapter;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Consent;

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

public class ConsentListFragment extends ThemedFragment {

    Button addButton;

    TextView titleText;
    TextView emptyText;
    TextView pageTitle;

    SwipeRefreshLayout refreshLayout;

    StickyListHeadersListView listView;

    LinearLayout progressLayout;

    /**
     * The adapter gets this same list instance in setupList; populateList clears and refills it in
     * place, which is why it only notifies the adapter.
     */
    List<Consent> consents = new ArrayList<>();
    ConsentAdapter adapter;

    /**
     * Guards against overlapping requests: loadConsents sets it false before starting a task, the
     * task's onPostExecute sets it back, and onResume also resets it.
     */
    Boolean canLoad = true;
    /**
     * True between onResume and onPause; background replies check it before updating views or
     * showing messages.
     */
    Boolean isAttached = true;

    View rootView;

    private FirebaseAnalytics analytics;

    /**
     * Returns whole calendar days from dateString (yyyy-MM-dd) to today. Today is formatted and
     * parsed back so its time of day is dropped and both values are midnights; an entry added two
     * days ago gives a diff of 172,800,000 ms and a result of 2. A date after today gives a
     * negative count, and any exception, such as an unparseable string, gives 0, the same as
     * today.
     */
    public static long daysSince(String dateString) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Calendar date = toCalendar(dateFormat.parse(dateString));
            Calendar current = toCalendar(dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));

            long diff = current.getTimeInMillis() - date.getTimeInMillis();
            // Divides by 86,400,000 ms per day and rounds to the nearest whole day, so a day an
            // hour shorter or longer still counts as one.
            return Math.round(diff / (double) (24 * 60 * 60 * 1000));
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Starts at most one sync. With rows already listed it refreshes; with an empty list it
     * fetches the next page when a Consent page record exists, and otherwise refreshes. Offline it
     * only shows the no-network message, and only while attached; while canLoad is false it does
     * nothing.
     */
    final void loadConsents() {
        if (apiClient.isOnline()) {
            if(canLoad) {
                if (consents.size() > 0) {
                    canLoad = false;
                    new ConsentListFragment.RefreshConsentsTask().execute();
                } else {
                    if (sessionPrefs.hasPageRecord("Consent")) {
                        canLoad = false;
                        new ConsentListFragment.FetchConsentsTask().execute();
                    } else {
                        canLoad = false;
                        new ConsentListFragment.RefreshConsentsTask().execute();
                    }
                }
            }
        } else {
            if(isAttached) {
                userStore.showMessage(getString(R.string.no_network));
            }
        }
    }

    /**
     * Reloads the shared list from syncDatabase, passing today's date as yyyy-MM-dd, sets each
     * row's day group key from daysSince, then notifies the adapter; the empty text is shown only
     * when no rows came back.
     */
    private void populateList() {
        consents.clear();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        consents.addAll(syncDatabase.getConsentsByDate(sdf.format(calendar.getTime())));

        if (consents.size() > 0) {
            emptyText.setVisibility(View.GONE);
            // Boundaries: 7 days falls in group 3 and 8 in group 4; 30 days falls in group 4 and
            // 31 in group 5.
            for(int i = 0; i < consents.size(); i++) {
                long daySince = daysSince(consents.get(i).getAddedOn());
                if(daySince == 0) {
                    consents.get(i).setDay("1"); // Today's entry
                } else if(daySince == 1) {
                    consents.get(i).setDay("2"); // Yesterday's entry
                } else if(daySince > 1 && daySince <= 7) {
                    consents.get(i).setDay("3"); // Last 7 days
                } else if(daySince > 7 && daySince <= 30) {
                    consents.get(i).setDay("4"); // Last month
                } else if(daySince > 30) {
                    consents.get(i).setDay("5"); // older than Last month
                } else {
                    // Reached only for a negative day count, that is, an added-on date after
                    // today.
                    consents.get(i).setDay("0");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void applyTypefaces() {
        emptyText.setTypeface(FontManager.getTitleTypeface());
        titleText.setTypeface(FontManager.getBoldTypeface());
        pageTitle.setTypeface(FontManager.getRegularTypeface());
        addButton.setTypeface(FontManager.getRegularTypeface());
    }

    /**
     * Incremental sync: posts the stored Consent sync date and saves the returned rows with the
     * new SyncDateTime. canLoad is restored at the end of onPostExecute whether or not the
     * fragment is still attached.
     */
    class RefreshConsentsTask extends AsyncTask<String, String, String> {
        final ConsentListFragment fragment = ConsentListFragment.this;
        @Override
        protected void onPreExecute() {
            if (isAttached) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ConsentListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.consentsUrl);
            ConsentListFragment.this.analytics.logEvent("Consent_List", bundle);
            NetworkHelper df = ConsentListFragment.this.downloadManager;
            // These fill TeacherAppConfig.consentsUpParams in this order: school id, user id, user
            // type, last Consent sync date, and the MD5 of the session token. Changing the format
            // string means changing this order too.
            return df.postData(TeacherAppConfig.consentsUrl, String.format(TeacherAppConfig.consentsUpParams, ConsentListFragment.this.sessionPrefs.getSchoolId(), ConsentListFragment.this.sessionPrefs.getUserId(), ConsentListFragment.this.sessionPrefs.getUserType(), ConsentListFragment.this.syncDatabase.getSyncDate("Consent"), ConsentListFragment.this.downloadManager.md5(ConsentListFragment.this.sessionPrefs.getToken())));
        }

        @Override
        protected void onPostExecute(String result) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // The reply is parsed and views are touched only while attached; a reply that arrives
            // after onPause is dropped.
            if (isAttached) {
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing TeacherDeactive or Success key throws JSONException, which is
                    // caught below and only printed.
                    if (!json.getBoolean("TeacherDeactive")) {
                        if (json.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type consentListType = new ConsentTypeToken2(this).getType();

                            ArrayList<Consent> freshExams = gson.fromJson(json.getString("Result"), consentListType);
                            syncDatabase.saveConsents(freshExams, json.getString("SyncDateTime"), 0);
                            if (isAttached) {
                                populateList();
                            }
                        } else {
                            if (json.getString("Message").equals("Logout")) {
                                Handler handler = new Handler();
                                // A zero-delay post on this UI-thread Handler runs
                                // ConsentLogoutRunnable after this callback has returned, not
                                // inside it.
                                handler.postDelayed(new ConsentLogoutRunnable(this), 0);
                            } else {
                                if (!json.getString("Message").equals("Access Denied")) {
                                }
                            }
                        }
                    } else {
                        // A deactivated teacher is logged out and sent to the login screen, and
                        // the host activity is finished.
                        sessionPrefs.logout();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        ConsentListFragment.this.startActivity(intent);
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
     * Paged download: posts the stored Consent page index, saves the page and advances the index.
     * Unlike the refresh task, it restores canLoad only inside the attached branch, so a reply
     * after onPause or a deactivated-teacher reply leaves canLoad false until onResume sets it
     * again.
     */
    class FetchConsentsTask extends AsyncTask<String, String, String> {
        final ConsentListFragment fragment = ConsentListFragment.this;
        @Override
        protected void onPreExecute() {
            if (isAttached) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ConsentListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.consentsRefreshUrl);
            ConsentListFragment.this.analytics.logEvent("Consent_List", bundle);
            NetworkHelper df = ConsentListFragment.this.downloadManager;
            // These fill TeacherAppConfig.consentsDownParams in this order: school id, user id,
            // Consent page index, user type, and the MD5 of the session token.
            return df.postData(TeacherAppConfig.consentsRefreshUrl, String.format(TeacherAppConfig.consentsDownParams, ConsentListFragment.this.sessionPrefs.getSchoolId(), ConsentListFragment.this.sessionPrefs.getUserId(), ConsentListFragment.this.sessionPrefs.getPageIndex("Consent"), ConsentListFragment.this.sessionPrefs.getUserType(), ConsentListFragment.this.downloadManager.md5(ConsentListFragment.this.sessionPrefs.getToken())));
        }

        @Override
        protected void onPostExecute(String result) {
            if (isAttached) {
                progressLayout.setVisibility(View.GONE);
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.getBoolean("TeacherDeactive")) {
                        if (json.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type consentListType = new ConsentTypeToken(this).getType();

                            ArrayList<Consent> consents = gson.fromJson(json.getString("Result"), consentListType);
                            syncDatabase.saveConsents(consents, json.getString("SyncDateTime"), 1);
                            // The page index advances; with rows now shown, later calls to
                            // loadConsents take the refresh path.
                            sessionPrefs.incrementPageIndex("Consent");
                            if (isAttached) {
                                populateList();
                            }
                            canLoad = true;
                        } else {
                            if (json.getString("Message").equals("Logout")) {
                                Handler handler = new Handler();
                                handler.postDelayed(new LogoutRedirectTabRunnable(this), 0);
                            } else {
                                if (json.getString("Message").equals("Not Found")) {
                                    // "Not Found" only records that no pages are left and shows no
                                    // toast.
                                    sessionPrefs.clearPageRecord("Consent");
                                } else {
                                    if (!json.getString("Message").equals("Access Denied")) {
                                        if (isAttached) {
                                            userStore.showMessage(json.getString("Message"));
                                        }
                                    }
                                }
                            }
                            canLoad = true;
                        }
                    } else {
                        sessionPrefs.logout();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        ConsentListFragment.this.startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reset here as well, because the branches that normally reset it were not
                    // reached.
                    canLoad = true;
                }
            }
        }
    }


    /**
     * Each resume rebuilds the adapter and reloads rows from the database before any network call,
     * so stored rows show at once; a failure in either step is printed and the resume continues.
     * ReloadRunnable is posted to run one second later.
     */
    @Override
    public void onResume() {
        super.onResume();
        canLoad = true;
        isAttached = true;
        try {
            setupList();
            populateList();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        new Handler().postDelayed(new ReloadRunnable(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isAttached = false;
    }

    /**
     * Creates a new ConsentAdapter over the shared consents list on every call, then wires item
     * clicks, scrolling and pull-to-refresh to listeners that hold this fragment.
     */
    private void setupList() {
        pageTitle.setText(getString(R.string.consent));
        progressLayout.setVisibility(View.GONE);

        adapter = new ConsentAdapter(getActivity(), consents);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ConsentItemClickListener(this));
        listView.setOnScrollListener(new ScrollLoadListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    void openNewConsent() {
        Intent intent = new Intent(context, NewConsentActivity_.class);
        this.startActivity(intent);
    }

    /**
     * pageTitle and the loader spinner are looked up in the host activity's layout, not in
     * rootView. The add button is shown only for user type "1".
     */
    void initViews() {
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        addButton.setBackgroundColor(primaryColorValue);


        if (sessionPrefs.getUserType().equalsIgnoreCase("1")) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        SpinKitView progressView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        progressView.setVisibility(View.GONE);

        // Wrapped so that an exception while setting typefaces is printed instead of stopping
        // initViews.
        try {
            applyTypefaces();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consent, container, false);
        // Both tasks log to analytics from doInBackground, so it must be set here before
        // loadConsents can run.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
}
