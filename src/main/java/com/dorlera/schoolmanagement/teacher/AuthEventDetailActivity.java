/*
 * Shows one authorisation event to a teacher and, while the event is still pending, lets the
 * teacher approve or reject it. onCreate reads the id, status, action date and actor name from the
 * intent extras and labels the screen for that status. It then binds whatever copy of the event
 * the local database holds and posts a refresh runnable one second later. LoadEventTask fetches
 * the event from the server, saves it and rebinds it, while ApproveTask and RejectTask post the
 * teacher's decision. The shared `ready` flag gates loadEvent, and `resumed`, cleared in onStop,
 * keeps task results from touching the UI while the screen is stopped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.AuthEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthEventDetailActivity extends BaseActivity {
    CircularProgressButton approveProgressButton;
    CircularProgressButton rejectProgressButton;
    Button approveButton;
    Button rejectButton;
    TextView titleView;
    TextView dateView;
    TextView imageCountView;
    TextView onTitleView;
    TextView byTitleView;
    TextView senderTitleView;
    TextView typeTitleView;
    TextView titlesTitleView;
    TextView descriptionTitleView;
    TextView onView;
    TextView byView;
    TextView senderView;
    TextView typeView;
    TextView titlesView;
    TextView descriptionView;
    ImageView backImage;
    ImageView favoriteImage;
    ImageView noAttachmentImage;
    ImageView zoomImage;
    TextView noConnectionView;
    LinearLayout onLayout;
    LinearLayout byLayout;
    LinearLayout approveLayout;
    SpinKitView progressLoader;
    ViewPager viewPager;
    PagerContainer pagerContainer;
    /**
     * Record id from the "Id" extra. It is used for the local database lookup and is sent in every
     * service call.
     */
    String eventId = "";
    /**
     * Status from the "Status" extra. "Approved" and "Rejected" hide the approve/reject row and
     * relabel the on/by rows; any other value shows the buttons and hides the on/by rows. It is
     * also sent to the details service.
     */
    String status = "";
    /**
     * Parsed with the yyyy-MM-dd HH:mm:ss pattern in bindEvent. An empty value leaves the on row
     * untouched.
     */
    String onDate = "";
    String byName = "";
    /**
     * True while no fetch is pending. loadEvent clears it, and the onPostExecute of every task
     * sets it back, whether or not the screen is resumed.
     */
    Boolean ready = true;
    /**
     * Replaced by bindEvent from the database and by LoadEventTask from the server response.
     */
    AuthEvent event = new AuthEvent();
    /**
     * Set only after a server copy has been saved. bindEvent marks the record read only when this
     * is true, so showing a cached copy alone does not mark it read.
     */
    Boolean synced = false;
    /**
     * Set in onResume and cleared in onStop. While it is false, tasks skip all their UI work.
     */
    Boolean resumed = true;
    private FirebaseAnalytics analytics;
@Override
protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The view fields are already bound once this returns, because the subclass's setContentView
    // fires onViewChanged.
    setContentView(R.layout.activity_auth_event_detail);
    analytics = FirebaseAnalytics.getInstance(this);
    // A failure here is only logged, so the rest of setup still runs.
    try {
        applyCollapsingScrim();
    } catch (Exception e) {
        e.printStackTrace();
    }
    applyButtonBackground(approveButton);
    applyButtonBackground(rejectButton);
    applyButtonBackground(approveProgressButton);
    applyButtonBackground(rejectProgressButton);
    // The activity expects to be started with these extras. Status must be non-null before
    // setupLabels calls equals on it.
    eventId = getIntent().getExtras().getString("Id");
    status = getIntent().getExtras().getString("Status");
    onDate = getIntent().getExtras().getString("On");
    byName = getIntent().getExtras().getString("By");
    progressLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
    // Stays hidden until a task's onPreExecute shows it.
    progressLoader.setVisibility(View.GONE);
    applyTypefaces();
    pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
    pagerContainer.setOverlapEnabled(true);
    viewPager = pagerContainer.getViewPager();
    // setupLabels must run after viewPager is assigned, because it attaches the page listener to
    // the pager.
    setupLabels();
    styleLabels();
    // Registered here and again in onRestart, removed in onStop.
    LocalBroadcastManager.getInstance(AuthEventDetailActivity.this).registerReceiver(
        networkReceiver, new IntentFilter("networkChangeDetail"));
    // Shows the cached copy first, before any network fetch completes.
    bindEvent();
    new Handler().postDelayed(new EventRefreshRunnable(this), 1000);
}
private BroadcastReceiver networkReceiver = new AuthEventNetworkReceiver(this);
/**
 * Starts a server fetch only when the device is online and no fetch is pending. Because ready is
 * cleared before execute, a second call before onPostExecute does nothing.
 */
final void loadEvent() {
    if (networkStatus.isOnline() && ready) {
        ready = false;
        new LoadEventTask().execute();
    }
}
/**
 * Rereads the event by eventId from the database and fills the views. An event whose id is empty
 * is treated as not cached, and the views are left as they are. LoadEventTask calls this after
 * saving, so the screen always shows the stored copy.
 */
private void bindEvent() {
    event = databaseHelper.getAuthEvent(eventId);
    if (!event.getEventId().equals("")) {
        senderView.setText(event.getSender());
        typeView.setText(event.getEventType());
        titlesView.setText(event.getEvent());
        byView.setText(byName);
        try {
            if (synced) {
                if (eventId != null)
                    databaseHelper.markAsRead(eventId + "", "Authorisation", "Id", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat itemFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat dateIndicatorItemFormat = new SimpleDateFormat("dd MMM", Locale.US);
        SimpleDateFormat timeIndicatorItemFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        Date time;
        // Both parses share one try block, so a bad event date also skips the on row. The header
        // shows day and short month; the on row joins the full date with the 12-hour time and
        // AM/PM.
        try {
            time = sdf.parse(event.getEventDateTime());
            dateView.setText(dateIndicatorItemFormat.format(time));
            if (!onDate.equalsIgnoreCase("")) {
                time = sdf.parse(onDate);
                onView.setText(itemFormat.format(time) + " " + timeIndicatorItemFormat.format(time));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        descriptionView.setText(event.getEventDescription());
        // The counter starts on the first page; for example, three attachments give "1/3". With no
        // attachments, the placeholder image is shown and the counter reads "0/0".
        if (event.getAttachment().size() > 0) {
            noAttachmentImage.setVisibility(View.GONE);
            imageCountView.setText("1/" + event.getAttachment().size());
        } else {
            noAttachmentImage.setVisibility(View.VISIBLE);
            imageCountView.setText("0/0");
        }
        AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(
            context, event.getAttachmentPath(), event.getAttachment(), SchoolCodes.galleryPath);
        // The offscreen limit equals the page count, so no attachment page is destroyed while the
        // user swipes.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // Cover-flow styling of the attachment pager
        me.crosswall.lib.coverflow.CoverFlow.Builder byPage = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        byPage.with(viewPager);
        byPage.scale(0.3f);
        byPage.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
        byPage.spaceSize(0.0f);
        byPage.build();
    }
}
/**
 * Headings and buttons get the title typeface; values and the no-connection notice get the text
 * typeface. The views must already be bound.
 */
private void applyTypefaces() {
    titleView.setTypeface(fontUtility.getTitleTypeface());
    dateView.setTypeface(fontUtility.getTitleTypeface());
    imageCountView.setTypeface(fontUtility.getTitleTypeface());
    onTitleView.setTypeface(fontUtility.getTitleTypeface());
    byTitleView.setTypeface(fontUtility.getTitleTypeface());
    senderTitleView.setTypeface(fontUtility.getTitleTypeface());
    typeTitleView.setTypeface(fontUtility.getTitleTypeface());
    titlesTitleView.setTypeface(fontUtility.getTitleTypeface());
    descriptionTitleView.setTypeface(fontUtility.getTitleTypeface());
    onView.setTypeface(fontUtility.getTextTypeface());
    byView.setTypeface(fontUtility.getTextTypeface());
    senderView.setTypeface(fontUtility.getTextTypeface());
    typeView.setTypeface(fontUtility.getTextTypeface());
    titlesView.setTypeface(fontUtility.getTextTypeface());
    descriptionView.setTypeface(fontUtility.getTextTypeface());
    approveProgressButton.setTypeface(fontUtility.getTitleTypeface());
    rejectProgressButton.setTypeface(fontUtility.getTitleTypeface());
    approveButton.setTypeface(fontUtility.getTitleTypeface());
    rejectButton.setTypeface(fontUtility.getTitleTypeface());
    noConnectionView.setTypeface(fontUtility.getTextTypeface());
}
/**
 * Only the on/by headings vary with status; the title is always the event string and the favourite
 * icon is always hidden.
 */
private void setupLabels() {
    titleView.setText(getString(R.string.event));
    favoriteImage.setVisibility(View.GONE);
    if (status.equals("Approved")) {
        approveLayout.setVisibility(View.GONE);
        onTitleView.setText(getString(R.string.approvedOn));
        byTitleView.setText(getString(R.string.approvedBy));
    } else if (status.equals("Rejected")) {
        approveLayout.setVisibility(View.GONE);
        onTitleView.setText(getString(R.string.rejectedOn));
        byTitleView.setText(getString(R.string.rejectedBy));
    } else {
        approveLayout.setVisibility(View.VISIBLE);
        onLayout.setVisibility(View.GONE);
        byLayout.setVisibility(View.GONE);
    }
    // The listener is attached here, before bindEvent gives the pager its adapter.
    viewPager.addOnPageChangeListener(new AuthEventPageChangeListener(this));
}
@Override
public void onResume() {
    super.onResume();
    resumed = true;
    boolean isConnectedToNetwork = networkStatus.isConnected(context);
    if (isConnectedToNetwork) {
        noConnectionView.setVisibility(View.GONE);
    } else {
        noConnectionView.setVisibility(View.VISIBLE);
    }
}
@Override
public void onRestart() {
    // Pairs with the unregister in onStop, so the receiver is active from each restart until the
    // next stop.
    super.onRestart();
    LocalBroadcastManager.getInstance(AuthEventDetailActivity.this).registerReceiver(
        networkReceiver, new IntentFilter("networkChangeDetail"));
}
@Override
public void onStop() {
    super.onStop();
    // Pending tasks still reset ready but skip their UI work while this is false.
    resumed = false;
    LocalBroadcastManager.getInstance(AuthEventDetailActivity.this)
                         .unregisterReceiver(networkReceiver);
}
/**
 * Hides the plain button so it cannot be tapped again, then shows the animating progress button
 * while the request runs.
 */
void approve() {
    approveButton.setVisibility(View.GONE);
    approveProgressButton.setVisibility(View.VISIBLE);
    approveProgressButton.startAnimation();
    new ApproveTask().execute();
}
/**
 * Posts the approval in the background, then updates the progress button from the JSON response.
 */
class ApproveTask extends AsyncTask<String, String, String> {
    final AuthEventDetailActivity activity = AuthEventDetailActivity.this;
    @Override
    protected String doInBackground(String... params) {
        // Logs the screen name and the full service URL to analytics before the call.
        Bundle bundle = new Bundle();
        bundle.putString("screenId", AuthEventDetailActivity.class.getSimpleName());
        bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig
            .approveAuthorisationUrl);
        analytics.logEvent("Auth_Event_Details", bundle);
        // Argument order must match the placeholders in approveAuthorisationParams: school id,
        // user id, event id, the type "Event", then the hashed token.
        return apiUtility.callService(TeacherAppConfig.approveAuthorisationUrl, String.format(
            TeacherAppConfig.approveAuthorisationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), eventId, "Event", apiUtility.md5(
                preferenceUtility.getAuthToken())));
    }
    @Override
    protected void onPreExecute() {
        progressLoader.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onPostExecute(String result) {
        // A response that is not JSON, or that lacks the Success or Message keys, lands in the
        // catch block, which restores the plain button.
        if (resumed) {
            try {
                progressLoader.setVisibility(View.GONE);
                JSONObject loginObject = new JSONObject(result);
                if (loginObject.getBoolean("Success")) {
                    // Success and logout end in the same done animation. Only success schedules
                    // the follow-up runnable, 1000 ms later so the animation can be seen.
                    approveProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory
                        .decodeResource(getResources(),
                            R.drawable.ic_done_white));
                    new Handler().postDelayed(new AuthEventFinishRunnable(this), 1000);
                } else {
                    // Any other failure message restores the plain button and is shown in a
                    // dialog.
                    if (loginObject.getString("Message").equals("Logout")) {
                        approveProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory
                            .decodeResource(getResources(),
                                R.drawable.ic_done_white));
                        new Handler().postDelayed(new EventDetailLogoutTask(this), 0);
                    } else {
                        approveProgressButton.revertAnimation();
                        approveProgressButton.setVisibility(View.GONE);
                        approveButton.setVisibility(View.VISIBLE);
                        dialogUtility.showMessage("" + loginObject.getString("Message"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                approveProgressButton.revertAnimation();
                approveProgressButton.setVisibility(View.GONE);
                approveButton.setVisibility(View.VISIBLE);
            }
        }
        ready = true;
    }
}
/**
 * Same swap as approve, applied to the reject buttons.
 */
void reject() {
    rejectButton.setVisibility(View.GONE);
    rejectProgressButton.setVisibility(View.VISIBLE);
    rejectProgressButton.startAnimation();
    new RejectTask().execute();
}
class RejectTask extends AsyncTask<String, String, String> {
    final AuthEventDetailActivity activity = AuthEventDetailActivity.this;
    @Override
    protected String doInBackground(String... params) {
        Bundle bundle = new Bundle();
        bundle.putString("screenId", AuthEventDetailActivity.class.getSimpleName());
        bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig
            .rejectAuthorisationUrl);
        analytics.logEvent("Auth_Event_Details", bundle);
       // Same argument order as ApproveTask, checked against rejectAuthorisationParams.
       return apiUtility.callService(TeacherAppConfig.rejectAuthorisationUrl, String.format(
            TeacherAppConfig.rejectAuthorisationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), eventId, "Event", apiUtility.md5(
                preferenceUtility.getAuthToken())));
    }
    @Override
    protected void onPreExecute() {
        progressLoader.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onPostExecute(String result) {
        if (resumed) {
            try {
                progressLoader.setVisibility(View.GONE);
                JSONObject loginObject = new JSONObject(result);
                // Success handling mirrors ApproveTask, including the 1000 ms wait after the done
                // animation.
                if (loginObject.getBoolean("Success")) {
                    rejectProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory
                        .decodeResource(getResources(),
                            R.drawable.ic_done_white));
                    new Handler().postDelayed(new EventFinishRunnable(this), 1000);
                } else {
                    // Unlike ApproveTask, a failed reject restores the plain button before
                    // checking for logout, so a logout message does not end in the done animation.
                    rejectProgressButton.revertAnimation();
                    rejectProgressButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.VISIBLE);
                    if (loginObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new EventLogoutRunnable(this), 0);
                    } else {
                        dialogUtility.showMessage("" + loginObject.getString("Message"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                rejectProgressButton.revertAnimation();
                rejectProgressButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.VISIBLE);
            }
        }
        ready = true;
    }
}
/**
 * Only the heading views are recoloured; the value views keep their layout colours.
 */
public void styleLabels() {
    applyTextColor(onTitleView);
    applyTextColor(byTitleView);
    applyTextColor(senderTitleView);
    applyTextColor(typeTitleView);
    applyTextColor(titlesTitleView);
    applyTextColor(descriptionTitleView);
}
void close() {
    finish();
}
/**
 * Fetches the full event from the server, caches it in the database and rebinds the screen from
 * that copy.
 */
class LoadEventTask extends AsyncTask<String, String, String> {
    final AuthEventDetailActivity activity = AuthEventDetailActivity.this;
    @Override
    protected String doInBackground(String... params) {
        Bundle bundle = new Bundle();
        bundle.putString("screenId", AuthEventDetailActivity.class.getSimpleName());
        bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig
            .eventAuthorisationDetailsUrl);
        analytics.logEvent("Auth_Event_Details", bundle);
        // Unlike approve and reject, this call passes the user id before the school id, and sends
        // status instead of "Event". The order must match eventAuthorisationDetailsParams.
        return apiUtility.callService(TeacherAppConfig.eventAuthorisationDetailsUrl, String.format(
            TeacherAppConfig.eventAuthorisationDetailsParams, preferenceUtility.getUserId(),
            preferenceUtility.getSchoolId(), eventId, status, apiUtility.md5(preferenceUtility.getAuthToken())));
    }
    @Override
    protected void onPreExecute() {
        progressLoader.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onPostExecute(String result) {
        if (resumed) {
            try {
                progressLoader.setVisibility(View.GONE);
                JSONObject loginObject = new JSONObject(result);
                if (loginObject.getBoolean("Success")) {
                    Gson gson = new Gson();
                    // Gson maps the Result string onto AuthEvent, and the object is saved before
                    // rebinding.
                    event = gson.fromJson(loginObject.getString("Result"), AuthEvent.class);
                    databaseHelper.saveAuthEvent(event);
                    if (resumed) {
                        // Set before bindEvent so that the rebind marks the record read.
                        synced = true;
                        bindEvent();
                    }
                } else {
                    if (loginObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnable13(this), 0);
                    } else if (!loginObject.getString("Message").equals("Access Denied") &&
                        !loginObject.getString("Message").trim().equals("Not Found")) {
                        dialogUtility.showMessage("" + loginObject.getString("Message"));
                    }
                }
            } catch (JSONException e) {
                // A malformed response is only logged, and the screen keeps its cached content.
                e.printStackTrace();
            }
        }
        ready = true;
    }
}
}
