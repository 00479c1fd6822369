/*
 * Shows one stored notification under the "other" title. onCreate reads the notification id from
 * the intent, prepares the views and pager, and registers a local network-change receiver. It then
 * calls bindNotification, which loads the record from the local database and fills the screen. If
 * the notification is not yet marked read, DetailFetchTask reports it to the server and marks it
 * read locally when the server succeeds. toggleFavorite runs FavoriteToggleTask, which sets or
 * clears the favorite flag on the server and then in the database. The ready flag blocks new
 * toggles until a task finishes, and visible keeps task callbacks away from the views after
 * onStop.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherDetailActivity extends BaseActivity {
    /**
     * Id of the notification on screen, taken from the NotificationId extra. It keys every
     * database lookup and both service calls.
     */
    String notificationId = "";
    /**
     * Set to false when a favorite toggle starts; the onPostExecute of either task sets it back to
     * true.
     */
    Boolean ready = true;
    SpinKitView loader;
    TextView textTitle;
    TextView textDate;
    TextView textImageCount;
    TextView textSenderTitle;
    TextView textTypeTitle;
    TextView textDescriptionTitle;
    TextView textSender;
    TextView textType;
    TextView textDescription;
    ImageView imageBack;
    ImageView imageFavorite;
    ImageView imageNoAttachment;
    TextView textNoConnection;
    /**
     * The constructor's empty instance covers only the time before bindNotification replaces it
     * with the database record.
     */
    Notification notification;
    private FirebaseAnalytics analytics;
    ViewPager viewPager;
    PagerContainer pagerContainer;
    /**
     * Filled from the optional Id extra; stays empty when the intent lacks it.
     */
    String messageId = "";
    /**
     * True from construction and from each onResume until onStop. Both tasks touch the loader and
     * other views only while it is true.
     */
    Boolean visible = true;
    /**
     * Registered for "networkChangeDetail" local broadcasts in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver networkReceiver;

    public OtherDetailActivity() {

        this.notification = new Notification();
        this.messageId = "";
        this.visible = Boolean.valueOf(true);
        this.networkReceiver = new OtherDetailNetworkReceiver(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_other_detail);
        //Firebase analytic
        this.analytics = FirebaseAnalytics.getInstance(this);
        // A failure in applyCollapsingScrim is logged and setup continues.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The launching intent must carry extras, because NotificationId is read without any
        // check. The Id extra below is read only when present.
        this.notificationId = getIntent().getExtras().getString("NotificationId");

        if (getIntent().getExtras().containsKey("Id")) {
            this.messageId = getIntent().getExtras().getString("Id");
        }
        this.loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        // Hidden at start; each task shows the loader in onPreExecute and hides it again when its
        // reply is handled.
        loader.setVisibility(View.GONE);
        // The text views must already be bound at this point. In OtherDetailActivity_, the
        // setContentView call above triggers onViewChanged, which fills these fields.
        applyTypefaces();
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = this.pagerContainer.getViewPager();
        // setupPager must run after viewPager is taken from the container, because it attaches the
        // page listener to that pager.
        setupPager();
        styleLabels();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.networkReceiver, new IntentFilter("networkChangeDetail"));
        // Runs last so that the views, the pager and the receiver are all ready before data is
        // bound and any read call starts.
        bindNotification();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.visible = Boolean.valueOf(true);
        // Refreshes the no-connection banner each time the screen comes back, because network
        // state may have changed while it was hidden.
        if (this.networkStatus.isConnected()) {
            this.textNoConnection.setVisibility(View.GONE);
        } else {
            this.textNoConnection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once cleared, task replies that arrive after the screen leaves the foreground skip all
        // view work.
        this.visible = Boolean.valueOf(false);
    }

    /**
     * Loads the notification by id and fills the views. A record whose notification id is empty
     * leaves the screen unfilled and starts no server call.
     */
    private void bindNotification() {
        this.notification = this.databaseHelper.getNotification(this.notificationId);
        if (!this.notification.getNotificationId().equals("")) {
            this.textSender.setText(this.notification.getSender());
            this.textType.setText(this.notification.getNotificationType());
            try {
                // The check is on the notification's message id, and that id is the row flagged
                // in Messages.
                if (this.notification.getId() != null) {
                    this.databaseHelper.updateReadFlag("" + this.notification.getId(), "Messages", "Id", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored dates are parsed as year-month-day and shown as a two-digit day with a short
            // English month name. If parsing fails, the date label keeps its previous text.
            SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date outDate = dbDateFormat.parse(this.notification.getNotificationDate());
                this.textDate.setText(displayDateFormat.format(outDate));
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            // The counter starts on the first page: three attachments show 1/3. With no
            // attachments it shows 0/0 and the no-attachment image appears instead.
            if (this.notification.getAttachment().size() > 0) {
                this.imageNoAttachment.setVisibility(View.GONE);
                this.textImageCount.setText("1" + "/" + this.notification.getAttachment().size());
            } else {
                this.imageNoAttachment.setVisibility(View.VISIBLE);
                this.textImageCount.setText("0" + "/" + "0");
            }
            this.textDescription.setText(this.notification.getNotification());
            AttachmentPagerAdapter2 attachmentPagerAdapter = new AttachmentPagerAdapter2(this.context, this.notification.getAttachmentPath(), this.notification.getAttachment(), SchoolCodes.galleryPath);
            // Setting the offscreen limit to the page count keeps every attachment page built
            // while the user swipes.
            this.viewPager.setOffscreenPageLimit(attachmentPagerAdapter.getCount());
            this.viewPager.setAdapter(attachmentPagerAdapter);
            // Applies the CoverFlow transform to the pager with scale 0.3, the overlap margin
            // dimension as the page margin, and zero space size.
            CoverFlow.Builder transformer = new CoverFlow.Builder();
            transformer.with(this.viewPager);
            transformer.scale(0.3f);
            transformer.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            transformer.spaceSize(0.0f);
            transformer.build();

            // Only an unread notification triggers the server read call. The local read flag is
            // written only after the server replies with success.
            if (!this.databaseHelper.isNotificationRead(this.notificationId)) {
                new DetailFetchTask().execute(new String[0]);

            }
            // The icon shows the local favorite flag; the early return only skips setting the
            // empty icon.
            if (this.databaseHelper.isFavorite(this.notificationId)) {
                this.imageFavorite.setImageResource(R.drawable.ic_favorite_fill);
                return;
            }
            this.imageFavorite.setImageResource(R.drawable.ic_favorite);
        }
    }

    /**
     * Caption labels get the title typeface; values and the offline banner get the text typeface.
     */
    private void applyTypefaces() {
        this.textTitle.setTypeface(this.fontUtility.getTitleTypeface());
        this.textDate.setTypeface(this.fontUtility.getTitleTypeface());
        this.textImageCount.setTypeface(this.fontUtility.getTitleTypeface());
        this.textSenderTitle.setTypeface(this.fontUtility.getTitleTypeface());
        this.textTypeTitle.setTypeface(this.fontUtility.getTitleTypeface());
        this.textDescriptionTitle.setTypeface(this.fontUtility.getTitleTypeface());
        this.textSender.setTypeface(this.fontUtility.getTextTypeface());
        this.textType.setTypeface(this.fontUtility.getTextTypeface());
        this.textDescription.setTypeface(this.fontUtility.getTextTypeface());
        this.textNoConnection.setTypeface(this.fontUtility.getTextTypeface());
    }


    void close() {
        finish();
    }


    /**
     * Sets the screen title and attaches the page listener. The adapter is set later, in
     * bindNotification.
     */
    private void setupPager() {
        this.textTitle.setText(getString(R.string.other));
        this.viewPager.addOnPageChangeListener(new OtherDetailPageChangeListener(this));
    }


    /**
     * Sends the opposite of the current local state: "0" to clear a favorite, "1" to set one.
     * While ready is false, a please-wait message is shown and nothing is sent.
     */
    void toggleFavorite() {
        if (this.ready) {
            this.ready = false;
            if (this.databaseHelper.isFavorite(this.notificationId)) {
                new FavoriteToggleTask().execute(new String[]{"0"});
            } else {
                new FavoriteToggleTask().execute(new String[]{"1"});
            }
        } else {
            this.dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Reports the notification as read to the server in the background. On success it marks the
     * notification read locally; a Logout reply schedules LogoutOtherDetail2Runnable.
     */
    class DetailFetchTask extends AsyncTask<String, String, String> {
        final OtherDetailActivity activity = OtherDetailActivity.this;

        @Override
        protected String doInBackground(String... strings) {
            // Logs an analytics event with this screen's name and the full service URL before the
            // call.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", OtherDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            OtherDetailActivity.this.analytics.logEvent("Other_Details_Screen", bundle);
            // Argument order must match the placeholders in readNotificationParams: school id,
            // user id, notification id, hashed token.
            NetworkHelper apiUtility = OtherDetailActivity.this.apiUtility;
            String url = TeacherAppConfig.readNotificationUrl;
            String paramsFormat = TeacherAppConfig.readNotificationParams;
            Object[] formatArgs = new Object[4];
            formatArgs[0] = OtherDetailActivity.this.preferenceUtility.getBoardId();
            formatArgs[1] = OtherDetailActivity.this.preferenceUtility.getUserId();
            formatArgs[2] = OtherDetailActivity.this.notificationId;
            formatArgs[3] = OtherDetailActivity.this.apiUtility.md5(OtherDetailActivity.this.preferenceUtility.getToken());
            // The string returned here reaches onPostExecute, which parses it as JSON.
            return apiUtility.callService(url, String.format(paramsFormat, formatArgs));
        }

        @Override
        protected void onPreExecute() {
            if (OtherDetailActivity.this.visible.booleanValue()) {
                OtherDetailActivity.this.loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // When the screen is stopped, the reply is dropped, so the read flag is not stored and
            // the next bindNotification sends the call again.
            if (OtherDetailActivity.this.visible.booleanValue()) {
                try {
                    OtherDetailActivity.this.loader.setVisibility(View.GONE);
                    // A reply that is not valid JSON throws JSONException. The exception is only
                    // logged, so the notification stays unread locally.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        OtherDetailActivity.this.databaseHelper.markNotificationRead(OtherDetailActivity.this.notificationId);
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // A zero delay posts the logout to the main thread's queue, so it runs
                        // after this callback has returned.
                        new Handler().postDelayed(new LogoutOtherDetail2Runnable(this), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset even when the reply was dropped, so a stopped screen does not leave favorite
            // toggles blocked.
            OtherDetailActivity.this.ready = true;
        }
    }

    /**
     * Sends the requested favorite action ("1" sets, "0" clears) to the server. On success it
     * stores the action locally and updates the icon and message to match.
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final OtherDetailActivity activity = OtherDetailActivity.this;
        /**
         * Kept from doInBackground so that onPostExecute writes the same value into the database.
         */
        String action = "";

        @Override
        protected String doInBackground(String... params) {
            this.action = params[0];
            Bundle bundle = new Bundle();
            bundle.putString("screenId", OtherDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            OtherDetailActivity.this.analytics.logEvent("Other_Details_Screen", bundle);
            NetworkHelper apiUtility = OtherDetailActivity.this.apiUtility;
            String url = TeacherAppConfig.favouriteNotificationUrl;
            String paramsFormat = TeacherAppConfig.favouriteNotificationParams;
            // The seven values fill favouriteNotificationParams in this order: board id, user id,
            // notification id, a fixed "0", the type "Other", the action, and the hashed token.
            Object[] formatArgs = new Object[7];
            formatArgs[0] = OtherDetailActivity.this.preferenceUtility.getBoardId();
            formatArgs[1] = OtherDetailActivity.this.preferenceUtility.getUserId();
            formatArgs[2] = OtherDetailActivity.this.notificationId;
            formatArgs[3] = "0";
            formatArgs[4] = "Other";
            formatArgs[5] = this.action;
            formatArgs[6] = OtherDetailActivity.this.apiUtility.md5(OtherDetailActivity.this.preferenceUtility.getToken());
            return apiUtility.callService(url, String.format(paramsFormat, formatArgs));
        }

        @Override
        protected void onPreExecute() {
            if (OtherDetailActivity.this.visible.booleanValue()) {
                OtherDetailActivity.this.loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            if (OtherDetailActivity.this.visible.booleanValue()) {
                try {
                    OtherDetailActivity.this.loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        OtherDetailActivity.this.databaseHelper.setFavorite(OtherDetailActivity.this.notificationId, this.action);
                        // The icon and message follow a fresh read of the stored flag, not the
                        // action string itself.
                        if (OtherDetailActivity.this.databaseHelper.isFavorite(OtherDetailActivity.this.notificationId)) {
                            OtherDetailActivity.this.imageFavorite.setImageResource(R.drawable.ic_favorite_fill);
                            OtherDetailActivity.this.dialogUtility.showMessage(OtherDetailActivity.this.getString(R.string.addedToMyBox));
                        } else {
                            OtherDetailActivity.this.imageFavorite.setImageResource(R.drawable.ic_favorite);
                            OtherDetailActivity.this.dialogUtility.showMessage(OtherDetailActivity.this.getString(R.string.removeToMyBox));
                        }
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // A Logout reply posts LogoutOtherDetailRunnable with zero delay, so the
                        // logout runs after this callback ends.
                        new Handler().postDelayed(new LogoutOtherDetailRunnable(this), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always re-enables toggling once a reply arrives, whether or not the screen was
            // visible.
            OtherDetailActivity.this.ready = true;
        }
    }

    /**
     * Applies applyTextColor to the three caption labels only; the value labels are left as they
     * are.
     */
    public void styleLabels() {
        applyTextColor(this.textSenderTitle);
        applyTextColor(this.textTypeTitle);
        applyTextColor(this.textDescriptionTitle);
    }
}
