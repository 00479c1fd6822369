/*
 * Lists the teacher's achievements from the local sync database, grouped by how long ago each was
 * added, and pulls new ones from the server. loadData picks one of two tasks: a paged download
 * that advances a stored page index, or an incremental refresh since the last sync date. Each task
 * saves the server result through syncDatabase and then rebuilds the list with populateList. The
 * loading flag keeps loadData from starting a second request while one is running. The visible
 * flag, set by onResume and onPause, decides whether a finished task may touch the views.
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
import com.dorlera.schoolmanagement.teacher.adapter.AchievementAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Achievement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AchievementFragment2 extends ThemedFragment {
    AchievementAdapter adapter;
    /**
     * Shared by reference with the adapter: populateList clears and refills it in place, so
     * reassigning it would disconnect the adapter.
     */
    List<Achievement> achievements = new ArrayList<Achievement>();
    /**
     * True when no request is running. loadData sets it false before starting a task, and each
     * task's onPostExecute sets it back.
     */
    Boolean loading = true;
    private FirebaseAnalytics analytics;
    TextView emptyView;
    TextView headerView;
    LinearLayout progressLayout;
    View rootView;
    StickyListHeadersListView listView;
    SwipeRefreshLayout refreshLayout;
    TextView titleView;
    /**
     * False between onPause and onResume; the tasks check it before touching any view.
     */
    Boolean visible = true;

    class AchievementSyncTask extends AsyncTask<String, String, String> {
        final AchievementFragment2 fragment = AchievementFragment2.this;
        AchievementSyncTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Logs an analytics event with the screen name and endpoint before the request; this
            // runs on the background thread.
            Bundle params = new Bundle();
            params.putString("screenId", AchievementFragment2.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achievementsRefreshUrl);
            AchievementFragment2.this.analytics.logEvent("Achievement_List", params);
            // The argument order must match the placeholders in achievementsDownParams: school,
            // teacher, current Achievement page index, academic year, then the hashed password.
            return AchievementFragment2.this.downloadManager.postData(TeacherAppConfig.achievementsRefreshUrl,
                    String.format(TeacherAppConfig.achievementsDownParams, AchievementFragment2.this.sessionPrefs.getSchoolId(), AchievementFragment2.this.sessionPrefs.getTeacherId(),
                            AchievementFragment2.this.sessionPrefs.getPageIndex("Achievement"),
                            AchievementFragment2.this.sessionPrefs.getAcademicYearId(), AchievementFragment2.this.downloadManager.md5(AchievementFragment2.this.sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // The progress panel only appears while the fragment is visible, and onPostExecute
            // hides it under the same check.
            if (AchievementFragment2.this.visible.booleanValue()) {
                AchievementFragment2.this.progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (AchievementFragment2.this.visible.booleanValue()) {
                    AchievementFragment2.this.progressLayout.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);

                    // A response missing TeacherDeactive, Success or Message makes getBoolean or
                    // getString throw JSONException, which skips the rest of this block.
                    if(!jsonObject.getBoolean("TeacherDeactive")) {

                        if (jsonObject.getBoolean("Success")) {
                            ArrayList results = (ArrayList) new Gson().fromJson(jsonObject.getString("Result"), new AchievementListToken(this).getType());
                            // Passes 1 where the refresh task passes 0, together with the server's
                            // SyncDateTime.
                            AchievementFragment2.this.syncDatabase.saveAchievements(results, jsonObject.getString("SyncDateTime"), 1);
                            // The page index moves forward only after a successful save, so a
                            // failed response asks for the same page next time.
                            AchievementFragment2.this.sessionPrefs.incrementPageIndex("Achievement");
                            if (AchievementFragment2.this.visible.booleanValue()) {
                                AchievementFragment2.this.populateList();
                            }
                            AchievementFragment2.this.loading = true;
                        } else {

                            if (jsonObject.getString("Message").equals("Logout")) {
                                // Posting with no delay runs the session redirect on the main
                                // thread after this callback returns.
                                new Handler().postDelayed(new AchievementSessionRedirect(this), 0);
                            } else if (jsonObject.getString("Message").equals("Not Found")) {
                                // Records the Not Found reply for the Achievement key in
                                // sessionPrefs.
                                AchievementFragment2.this.sessionPrefs.markNotFound("Achievement");
                            } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            }
                            AchievementFragment2.this.loading = true;
                        }

                    } else {

                        // The session is cleared before the login screen opens. Finishing the host
                        // activity removes this screen from the back stack.
                        AchievementFragment2.this.sessionPrefs.clearSession();
                        Intent intent = new Intent(AchievementFragment2.this.getActivity(), LoginActivity_.class);
                        AchievementFragment2.this.startActivity(intent);
                        AchievementFragment2.this.getActivity().finish();

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the catch and outside the visible check, so a paused fragment or an
            // unparsable reply still unblocks loadData.
            AchievementFragment2.this.loading = true;
        }
    }

    /**
     * Incremental fetch of achievements changed since the last Achievement sync date. It shows the
     * swipe-refresh spinner instead of the progress panel and leaves the page index alone.
     */
    class AchievementRefreshTask extends AsyncTask<String, String, String> {
        final AchievementFragment2 fragment = AchievementFragment2.this;
        AchievementRefreshTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", AchievementFragment2.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achievementsUrl);
            AchievementFragment2.this.analytics.logEvent("Achievement_List", params);
            // Argument order follows achievementsUpParams: school, teacher, academic year, last
            // Achievement sync date, then the hashed password.
            return AchievementFragment2.this.downloadManager.postData(TeacherAppConfig.achievementsUrl,
                    String.format(TeacherAppConfig.achievementsUpParams, AchievementFragment2.this.sessionPrefs.getSchoolId(), AchievementFragment2.this.sessionPrefs.getTeacherId(),
                            AchievementFragment2.this.sessionPrefs.getAcademicYearId(),
                            AchievementFragment2.this.syncDatabase.getLastSyncDate("Achievement"), AchievementFragment2.this.downloadManager.md5(AchievementFragment2.this.sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // refreshLayout may not be bound yet when a refresh starts, so it is checked before
            // use.
            if (AchievementFragment2.this.refreshLayout != null) {
                AchievementFragment2.this.refreshLayout.setRefreshing(true);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (AchievementFragment2.this.visible.booleanValue()) {
                    JSONObject jsonObject = new JSONObject(result);

                    if(!jsonObject.getBoolean("TeacherDeactive")) {
                        if (jsonObject.getBoolean("Success")) {
                            ArrayList results = (ArrayList) new Gson().fromJson(jsonObject.getString("Result"), new AchievementListToken2(this).getType());
                            AchievementFragment2.this.syncDatabase.saveAchievements(results, jsonObject.getString("SyncDateTime"), 0);
                            if (AchievementFragment2.this.visible.booleanValue()) {
                                AchievementFragment2.this.populateList();
                            }
                        } else if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new ProfileLogoutRunnable(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                        }
                    } else {
                        AchievementFragment2.this.sessionPrefs.clearSession();
                        Intent intent = new Intent(AchievementFragment2.this.getActivity(), LoginActivity_.class);
                        AchievementFragment2.this.startActivity(intent);
                        AchievementFragment2.this.getActivity().finish();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The spinner is stopped after the catch, so it also stops when the reply could not be
            // parsed.
            if (AchievementFragment2.this.visible.booleanValue() && AchievementFragment2.this.refreshLayout != null) {
                AchievementFragment2.this.refreshLayout.setRefreshing(false);
            }
            AchievementFragment2.this.loading = true;
        }
    }

    /**
     * analytics is set here, so it exists before either task's doInBackground uses it.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_achievement, container, false);
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());
        return this.rootView;
    }

    // Whole days between the given yyyy-MM-dd date and today; 0 if it cannot be parsed.
    public static long daysSince(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar then = toCalendar(format.parse(date));
            Calendar today = toCalendar(format.parse(format.format(Calendar.getInstance().getTime())));
            // Both dates are midnight in the default time zone, so the time of day drops out.
            // Rounding absorbs the 23- or 25-hour days around clock changes: a date three days
            // back gives 3, and a later date gives a negative count.
            return Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / 86400000.0);
        } catch (Exception e) {
            // Any parse failure, including a null date, counts as today.
            return 0L;
        }
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Needs network and no running request. With rows already on screen, or with no full sync
     * needed, it runs the incremental refresh; only an empty list that needsFullSync starts the
     * paged download.
     */
    final void loadData() {
        if (this.apiClient.isNetworkAvailable() && this.loading.booleanValue()) {
            if (this.achievements.size() > 0) {
                this.loading = false;
                new AchievementRefreshTask().execute(new String[0]);
            } else if (this.sessionPrefs.needsFullSync("Achievement")) {
                this.loading = false;
                new AchievementSyncTask().execute(new String[0]);
            } else {
                this.loading = false;
                new AchievementRefreshTask().execute(new String[0]);
            }
        }
    }

    /**
     * Must run after setupViews, because it uses adapter and emptyView; onResume calls them in
     * that order.
     */
    private void populateList() {
        this.achievements.clear();
        this.achievements.addAll(this.syncDatabase.getAchievements());
        if (this.achievements.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            // Section by age: today, yesterday, within a week, within a month, older.
            for (int i = 0; i < this.achievements.size(); i++) {
                // Buckets: 0 days gives "0", 1 gives "1", 2 to 7 give "2", 8 to 30 give "3", and
                // everything else gives "4", including negative counts. For example, 5 days gives
                // "2" and 31 gives "4".
                long days = daysSince(this.achievements.get(i).getAddedOn());
                if (days == 0) {
                    this.achievements.get(i).setDay("0");
                } else if (days == 1) {
                    this.achievements.get(i).setDay("1");
                } else if (days > 1 && days <= 7) {
                    this.achievements.get(i).setDay("2");
                } else if (days > 7 && days <= 30) {
                    this.achievements.get(i).setDay("3");
                } else {
                    this.achievements.get(i).setDay("4");
                }
            }
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Notifying before showing the empty view makes the adapter drop rows left from the
        // previous load.
        this.adapter.notifyDataSetChanged();
        this.emptyView.setVisibility(View.VISIBLE);
    }

    private void applyTypefaces() {
        this.emptyView.setTypeface(this.settings.getBodyTypeface());
        this.headerView.setTypeface(this.settings.getHeaderTypeface());
        this.titleView.setTypeface(this.settings.getTitleTypeface());
    }

    /**
     * Called on every resume, so each resume builds a new adapter over the same achievements list
     * and sets the list and refresh listeners again.
     */
    private void setupViews() {
        this.titleView.setText(getString(R.string.achievement));
        this.progressLayout.setVisibility(View.GONE);
        this.adapter = new AchievementAdapter(this.getActivity(), this.achievements);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AchievementItemClickListener(this));
        this.listView.setOnScrollListener(new PaginationScrollListener(this));
        this.refreshLayout.setOnRefreshListener(new RefreshListener6(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the views are rebuilt, so tasks that finish from now on may update the screen
        // again.
        this.visible = true;

        // An exception during view setup or list loading is printed, and the resume goes on.
        try {
            this.setupViews();
            this.populateList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override public void onPause() {
        super.onPause();
        this.visible = false;
    }

    /**
     * Looks up the page title in the host activity and hides the host's loader. After applying
     * fonts, it posts HomeRefreshRunnable with a one-second delay.
     */
    void initViews() {
        this.titleView = (TextView)this.getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView)this.getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        try {
            this.applyTypefaces();
        } catch (Exception e) {
            e.printStackTrace();
        }

        (new Handler()).postDelayed(new HomeRefreshRunnable(this), 1000L);
    }
}
