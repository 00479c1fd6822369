/*
 * Shows one leave application opened from a notification: it reads the leave from the local
 * database, renders its dates, status, decision details and attachments, and refreshes it from the
 * server. Three AsyncTasks share canRequest and isResumed. refreshLeave starts LoadLeaveTask only
 * when online and canRequest is true, and each of the three tasks sets canRequest back to true
 * when it finishes. Tasks touch views only while the screen is between onResume and onStop. A
 * successful load stores the result and re-runs bindLeave, which may start DeleteNotificationTask
 * to mark the notification read on the server and then locally.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Leave;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherLeaveDetailActivity extends BaseActivity {

    /**
     * Starts as an empty Leave; bindLeave replaces it with the stored record for
     * notificationDetailId.
     */
    Leave leave = new Leave();
    /**
     * Both ids come from the launching intent's extras in onCreate; notificationDetailId keys the
     * leave and its favorite state, notificationId the read and favorite notification records.
     */
    String notificationId = "", notificationDetailId = "";
    /**
     * canRequest is false from the moment refreshLeave starts LoadLeaveTask until a task's
     * onPostExecute runs; isResumed is true between onResume and onStop and gates every view
     * update made by the tasks.
     */
    Boolean canRequest = true, isResumed = true;
    /**
     * The TextView, ImageView and LinearLayout fields are not assigned in this class; they must be
     * set by the time setContentView returns, because onCreate uses them right after it.
     */
    TextView titleView;
    TextView dateView;
    TextView imageCountView;
    TextView fromDateTitleView, toDateTitleView, reasonTitleView, statusTitleView, approveRejectByTitleView, remarksTitleView;
    TextView approveRejectOnTitleView;
    TextView approveRejectOnView;
    TextView fromDateView, toDateView, reasonView, statusView, approveRejectByView, remarksView;
    ImageView backButton;
    ImageView favoriteButton;
    ImageView noAttachmentView;
    TextView noConnectionView;
    SpinKitView progressBar;
    LinearLayout approveOnLayout;
    LinearLayout approveByLayout;
    PagerContainer pagerContainer;
    ViewPager viewPager;
    private com.google.firebase.analytics.FirebaseAnalytics analytics;
    /**
     * Registered for the local broadcast action networkChangeDetail in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new TeacherLeaveNetworkReceiver(this);

    /**
     * Starts at most one LoadLeaveTask at a time: canRequest is cleared before execute and
     * restored in onPostExecute; when offline or busy the call does nothing.
     */
    final void refreshLeave() {
        if (networkStatus.isConnected() && canRequest) {
            canRequest = false;
            new LoadLeaveTask().execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // Wrapped so a failure in applyCollapsingScrim is only logged and does not stop screen
        // setup.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getExtras() must be non-null, so the screen has to be started with an intent carrying
        // the NotificationId and NotificationDetailId extras.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");
        progressBar = findViewById(R.id.spinKitLoader);
        progressBar.setVisibility(View.GONE);
        // applyFonts needs the views assigned during setContentView, and bindLeave needs
        // viewPager, so both must stay after those steps.
        applyFonts();
        pagerContainer = findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();
        bindLeave();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        setupPager();
        setupLabels();
        // Posts RefreshRunnable to the main thread's queue to run one second after creation.
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }

    /**
     * Renders from the database, not from the network response, so the screen always shows the
     * stored copy; when getLeaveId() returns an empty string the views keep their current content.
     */
    private void bindLeave() {
        leave = databaseHelper.getLeave(notificationDetailId);
        if (!leave.getLeaveId().equals("")) {
            // From, to and added dates are parsed as yyyy-MM-dd and the decision time as
            // yyyy-MM-dd HH:mm:ss; they are shown as dd MMM yyyy, dd MMM and dd MMM yyyy hh:mm a
            // with US month names.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd MMM", Locale.US);
            SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            Date d;
            // The three parses share one try block, so an unparsable from date also leaves the to
            // and added dates unset.
            try {
                d = simpleDateFormat1.parse(leave.getFromDate());
                fromDateView.setText(simpleDateFormat2.format(d));

                d = simpleDateFormat1.parse(leave.getToDate());
                toDateView.setText(simpleDateFormat2.format(d));

                d = simpleDateFormat1.parse(leave.getAddedOn());
                dateView.setText(simpleDateFormat3.format(d));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            reasonView.setText(leave.getLeaveReason());
            statusView.setText(leave.getLeaveStatus());

            approveRejectByView.setText(leave.getApprovedRejectedBy());
            remarksView.setText(leave.getRemark());
            // The decision time is shown only for Approved or Rejected leaves with a non-empty
            // value; any exception there is logged and the view keeps its text.
            if (leave.getLeaveStatus().equals("Approved") || leave.getLeaveStatus().equals("Rejected")) {
                try {
                    if (!leave.getApprovedRejectedOn().equalsIgnoreCase("")) {
                        d = simpleDateFormat.parse(leave.getApprovedRejectedOn());
                        approveRejectOnView.setText(simpleDateFormat4.format(d));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Status matching is exact and case-sensitive: Approved and Rejected show both
            // decision rows with matching titles and colors, and any other status uses the pending
            // color and hides both rows.
            if (leave.getLeaveStatus().equals("Approved")) {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leaveApproved));
                approveRejectByTitleView.setText(getString(R.string.leaveApprovedBy));
                approveRejectOnTitleView.setText(getString(R.string.leaveApprovedOn));
                approveByLayout.setVisibility(View.VISIBLE);
                approveOnLayout.setVisibility(View.VISIBLE);
            } else if (leave.getLeaveStatus().equals("Rejected")) {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leaveRejected));
                approveRejectOnTitleView.setText(getString(R.string.leaveRejectedOn));
                approveRejectByTitleView.setText(getString(R.string.leaveRejectedBy));
                approveByLayout.setVisibility(View.VISIBLE);
                approveOnLayout.setVisibility(View.VISIBLE);
            } else {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leavePending));
                approveByLayout.setVisibility(View.GONE);
                approveOnLayout.setVisibility(View.GONE);
            }

            // The counter starts at 1/N because the pager opens on the first attachment, for
            // example 1/3 with three files; with none it reads 0/0 and the placeholder image
            // shows.
            if (leave.getAttachment().size() > 0) {
                noAttachmentView.setVisibility(View.GONE);
                imageCountView.setText("1/" + leave.getAttachment().size());
            } else {
                noAttachmentView.setVisibility(View.VISIBLE);
                imageCountView.setText("0/0");
            }

            AttachmentPagerAdapter2 pagerAdapter = new AttachmentPagerAdapter2(context, leave.getAttachmentPath(), leave.getAttachment(), SchoolCodes.galleryPath);
            // An offscreen limit equal to the page count keeps every attachment page alive while
            // swiping.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setAdapter(pagerAdapter);
            // Cover flow effect on the attachment pager
            me.crosswall.lib.coverflow.CoverFlow.Builder coverFlowBuilder = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            coverFlowBuilder.with(viewPager);
            coverFlowBuilder.scale(0.3f);
            coverFlowBuilder.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            coverFlowBuilder.spaceSize(0f);
            coverFlowBuilder.build();

            // Only an unread notification triggers the server call; bindLeave runs again after
            // each successful load, so this check repeats then.
            if (!databaseHelper.isNotificationRead(notificationId)) {
                new DeleteNotificationTask().execute();
            }

            // Filled icon when the detail id is marked favorite locally, outline otherwise.
            if (databaseHelper.isFavorite(notificationDetailId)) {
                favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    /**
     * Headings get the title typeface and values the content typeface.
     */
    private void applyFonts() {
        titleView.setTypeface(fontUtility.getTitleTypeface());
        approveRejectOnTitleView.setTypeface(fontUtility.getTitleTypeface());
        approveRejectOnView.setTypeface(fontUtility.getContentTypeface());
        dateView.setTypeface(fontUtility.getTitleTypeface());
        imageCountView.setTypeface(fontUtility.getTitleTypeface());
        fromDateTitleView.setTypeface(fontUtility.getTitleTypeface());
        toDateTitleView.setTypeface(fontUtility.getTitleTypeface());
        reasonTitleView.setTypeface(fontUtility.getTitleTypeface());
        statusTitleView.setTypeface(fontUtility.getTitleTypeface());
        approveRejectByTitleView.setTypeface(fontUtility.getTitleTypeface());
        remarksTitleView.setTypeface(fontUtility.getTitleTypeface());
        fromDateView.setTypeface(fontUtility.getContentTypeface());
        toDateView.setTypeface(fontUtility.getContentTypeface());
        reasonView.setTypeface(fontUtility.getContentTypeface());
        statusView.setTypeface(fontUtility.getContentTypeface());
        approveRejectByView.setTypeface(fontUtility.getContentTypeface());
        remarksView.setTypeface(fontUtility.getContentTypeface());
        noConnectionView.setTypeface(fontUtility.getContentTypeface());
    }

    /**
     * Runs after bindLeave, so the favorite button is hidden whatever icon bindLeave chose.
     */
    private void setupPager() {
        titleView.setText(getString(R.string.leaveApplication));
        favoriteButton.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new TeacherLeavePageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Re-evaluates the connection each time the screen returns and shows the no-connection banner
     * when offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Tasks that finish after this point skip all view updates but still reset canRequest.
        super.onStop();
        isResumed = false;
    }

    void close() {
        finish();
    }

    /**
     * Refused with a please-wait message while a load is running; otherwise sends the opposite of
     * the current local favorite state.
     */
    void toggleFavorite() {
        if (canRequest) {
            // "0" removes the leave from favorites, "1" adds it
            if (databaseHelper.isFavorite(notificationDetailId)) {
                new FavoriteTask().execute("0");
            } else {
                new FavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Colors the seven field headings through applyTextColor; the screen title is not included.
     */
    public void setupLabels() {
        applyTextColor(fromDateTitleView);
        applyTextColor(toDateTitleView);
        applyTextColor(reasonTitleView);
        applyTextColor(statusTitleView);
        applyTextColor(approveRejectByTitleView);
        applyTextColor(approveRejectOnTitleView);
        applyTextColor(remarksTitleView);
    }

    /**
     * Fetches the leave detail for notificationDetailId, stores it and redraws the screen.
     */
    class LoadLeaveTask extends AsyncTask<String, String, String> {
        final TeacherLeaveDetailActivity activity = TeacherLeaveDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {
            // Logs an analytics event naming this screen and the full service URL before calling
            // the service.
            Bundle params1 = new Bundle();
            params1.putString("screenId", TeacherLeaveDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.leaveDetailUrl);
            analytics.logEvent("Teacher_Leave_Details_Screen", params1);

            StringBuilder parameters = new StringBuilder();
            // Argument order must match the placeholders in leaveDetailParams: school id, user id,
            // detail id, hashed token.
            parameters.append(String.format(TeacherAppConfig.leaveDetailParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationDetailId, apiUtility.md5(preferenceUtility.getToken())));
            // Returns the raw response text, which onPostExecute parses on the main thread.
            return apiUtility.callService(TeacherAppConfig.leaveDetailUrl, parameters.toString());
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String res) {
            // On Success, Result is mapped to a Leave, saved, then shown through bindLeave. A
            // Logout message posts LogoutRunnable8 to run next on the main queue. Other failures
            // and a JSONException leave the screen as it was.
            if (isResumed) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getBoolean("Success")) {
                        Leave leave = new Gson().fromJson(jsonObject.getString("Result"), Leave.class);
                        databaseHelper.insertLeave(leave);
                        if (isResumed) {
                            bindLeave();
                        }
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnable8(this), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset even when the screen is stopped, so a later refreshLeave can start again.
            canRequest = true;
        }
    }

    class FavoriteTask extends AsyncTask<String, String, String> {
        final TeacherLeaveDetailActivity activity = TeacherLeaveDetailActivity.this;
        String action = "";

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field so onPostExecute writes the same value to the database that was sent
            // to the server.
            action = params[0];
            Bundle params1 = new Bundle();
            params1.putString("screenId", TeacherLeaveDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            analytics.logEvent("Teacher_Leave_Details_Screen", params1);

            StringBuilder parameters = new StringBuilder();
            parameters.append(String.format(TeacherAppConfig.favouriteNotificationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(),
                    notificationId, notificationDetailId, "StudentLeave", action, apiUtility.md5(preferenceUtility.getToken())));
            return apiUtility.callService(TeacherAppConfig.favouriteNotificationUrl, parameters.toString());
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String res) {
            if (isResumed) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getBoolean("Success")) {
                        // Both the notification and the leave records get the new flag; the icon
                        // and message are then chosen by re-reading isFavorite rather than from
                        // action.
                        databaseHelper.updateNotificationFavorite(notificationId, notificationDetailId, action);
                        databaseHelper.updateLeaveFavorite(notificationDetailId, action);

                        if (databaseHelper.isFavorite(notificationDetailId)) {
                            favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteButton.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new TeacherLeaveLogoutRunnable(this), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            canRequest = true;
        }
    }

    /**
     * Reports the notification as read to the server and, on success, marks it read locally; like
     * the other tasks it sets canRequest back to true when it finishes.
     */
    class DeleteNotificationTask extends AsyncTask<String, String, String> {
        final TeacherLeaveDetailActivity activity = TeacherLeaveDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", TeacherLeaveDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            analytics.logEvent("Teacher_Leave_Details_Screen", params1);

            StringBuilder parameters = new StringBuilder();
            parameters.append(String.format(TeacherAppConfig.readNotificationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationId, apiUtility.md5(preferenceUtility.getToken())));
            return apiUtility.callService(TeacherAppConfig.readNotificationUrl, parameters.toString());
        }

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String res) {
            if (isResumed) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new TeacherLeaveLogoutRunnable2(this), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            canRequest = true;
        }
    }
}
