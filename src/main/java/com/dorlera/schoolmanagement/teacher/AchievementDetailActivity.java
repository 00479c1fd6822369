/*
 * Shows the detail of one achievement. The record cached in the local database under the
 * NotificationDetailId extra is shown at once, and a Handler posts AchievementDetailLoadTask one
 * second later; loadFromServer starts LoadAchievementTask, which stores the server copy and
 * renders it again. canLoad lets only one load run at a time and makes toggleFavorite wait;
 * isActive, cleared in onStop, keeps finished tasks away from the views. A render can send
 * MarkReadTask for an unread notification, and SetFavoriteTask changes the favorite flag on the
 * server before it updates the database and the icon. The AchievementDetailActivity_ subclass
 * binds the view fields while setContentView runs, so onCreate must call it before touching any
 * view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Achievement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementDetailActivity extends BaseActivity {
    /**
     * Read from the NotificationId extra. The value "0" makes displayAchievement skip marking a
     * notification read. MarkReadTask and SetFavoriteTask send it to the server.
     */
    String notificationId = "";
    /**
     * Key for the cached achievement and its favorite flag. It is also the id sent to the detail
     * service and the AchievementId extra passed to the achievers screen.
     */
    String notificationDetailId = "";
    /**
     * Set to false only by loadFromServer. Either LoadAchievementTask or SetFavoriteTask sets it
     * back to true when it ends, whatever the outcome. While it is false, another load is skipped
     * and toggleFavorite only shows a please-wait message.
     */
    Boolean canLoad = true;
    Achievement achievement = new Achievement();
    /**
     * False for the first render from the cache. It becomes true after a successful server load,
     * so only the render that follows writes the read status to the database.
     */
    Boolean shouldSave = false;
    /**
     * False between onStop and the next onResume. Every task's onPostExecute checks it before it
     * touches views or the database.
     */
    Boolean isActive = true;
    /**
     * Receives local "networkChangeDetail" broadcasts. It is registered in onCreate and onRestart
     * and unregistered in onStop, so these calls stay paired across stop and restart.
     */
    private BroadcastReceiver networkReceiver = new AchievementDetailNetworkReceiver(this);
    private FirebaseAnalytics analytics;
    Button viewAchieversButton;
    SpinKitView loader;
    TextView titleView;
    TextView dateView;
    TextView imageCountView;
    TextView senderTitleView;
    TextView achievementDateTitleView;
    TextView titlesTitleView;
    TextView descriptionTitleView;
    TextView senderView;
    TextView achievementDateView;
    TextView titlesView;
    TextView descriptionView;
    ImageView backImage;
    ImageView favoriteImage;
    ImageView noAttachmentImage;
    ImageView zoomImage;
    CircularProgressButton achieversProgressButton;
    PagerContainer pagerContainer;
    TextView noConnectionView;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass binds the view fields during this call, so no field may be used before this
        // line. applyButtonBackground and applyFonts below depend on this order.
        setContentView(R.layout.activity_achievement_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // A failure in the collapsing scrim setup is only logged, so the screen still opens.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyButtonBackground(achieversProgressButton);
        // Both extras are read without checks, so the starting intent must carry a bundle that
        // contains them.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");
        loader = this.findViewById(R.id.spinKitLoader);
        // The loader stays hidden until a task's onPreExecute shows it.
        loader.setVisibility(View.GONE);
        applyFonts();
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        // The ViewPager comes from the coverflow container. It must be fetched before setupPager
        // adds its listener and before displayAchievement sets the adapter.
        viewPager = pagerContainer.getViewPager();
        setupPager();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.networkReceiver,
                new IntentFilter("networkChangeDetail"));
        adjustLabels();
        // Renders the cached copy right away, so the screen has content before the network
        // answers.
        displayAchievement();
        // Posted on the main thread with a 1000 ms delay instead of running inside onCreate.
        new Handler().postDelayed(new AchievementDetailLoadTask(this), 1000);
    }

    /**
     * Runs only while connected and while no load is in flight. Clearing canLoad before execute
     * stops a second call, made before the result arrives, from starting another request.
     */
    final void loadFromServer() {
        if (networkStatus.isConnected() && canLoad) {
            canLoad = false;
            LoadAchievementTask loadTask = new LoadAchievementTask();
            loadTask.execute();
        }
    }

    /**
     * Reads the achievement by notificationDetailId and fills the views from it. An empty
     * achievementId means nothing is cached, and the views then keep what they showed before. It
     * runs from onCreate and again after each successful load, and each run rebuilds the adapter
     * and the coverflow transformer.
     */
    private void displayAchievement() {
        achievement = databaseHelper.getAchievement(notificationDetailId);
        if (!achievement.getAchievementId().equals("")) {
            // The read status is written only on a render that follows a server load, and only
            // when the record has a database Id.
            if (shouldSave) {
                if (achievement.getId() != null) {
                    databaseHelper.updateReadStatus("" + achievement.getId(), "Achievement", "Id", 1);
                }
            }
            senderView.setText(achievement.getSender());
            titlesView.setText(achievement.getAchievement());
            // Dates arrive as yyyy-MM-dd. The achievement date is shown as dd MMM yyyy and the
            // added-on date in the header as dd MMM, both with US month names.
            SimpleDateFormat shortSdfd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat fulldf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat shortDf = new SimpleDateFormat("dd MMM", Locale.US);
            // If the achievement date fails to parse, the added-on date is not tried. If only the
            // second date fails, the first one is already set.
            try {
                Date postDate = shortSdfd.parse(achievement.getAchievementDate());
                achievementDateView.setText(fulldf.format(postDate));
                postDate = shortSdfd.parse(achievement.getAddedOn());
                dateView.setText(shortDf.format(postDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            descriptionView.setText(achievement.getDescription());
            // The counter starts on the first page, so three attachments show "1/3". With no
            // attachments it shows "0/0" and the placeholder image appears.
            if (achievement.getAttachment().size() > 0) {
                noAttachmentImage.setVisibility(View.GONE);
                imageCountView.setText("1/" + achievement.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountView.setText("0/0");
            }
            AttachmentPagerAdapter2 adapter =
                    new AttachmentPagerAdapter2(context, achievement.getAttachmentPath(),
                            achievement.getAttachment(), SchoolCodes.galleryPath);
            // Setting the off-screen limit to the number of attachments keeps every page built
            // while the user swipes, instead of recreating pages.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);
            // Coverflow look: side pages are scaled by 0.3, the pager margin comes from the
            // overlap_pager_margin dimension, and no extra space is added.
            me.crosswall.lib.coverflow.CoverFlow.Builder transformer = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            transformer.with(viewPager);
            transformer.scale(0.3f);
            transformer.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            transformer.spaceSize(0.0f);
            transformer.build();
            // The server is told only for a real notification id and only while the database still
            // lists that notification as unread.
            if (!notificationId.equalsIgnoreCase("0")) {
                if (!databaseHelper.isNotificationRead(notificationId)) {
                    MarkReadTask readTask = new MarkReadTask();
                    readTask.execute();
                }
            }
            if (databaseHelper.isFavorite(notificationDetailId)) {
                favoriteImage.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    /**
     * Headings, the header date, the counter and both buttons get the bold face. Field values and
     * the offline notice get the regular face.
     */
    private void applyFonts() {
        titleView.setTypeface(fontUtility.getBoldTypeface());
        dateView.setTypeface(fontUtility.getBoldTypeface());
        imageCountView.setTypeface(fontUtility.getBoldTypeface());
        senderTitleView.setTypeface(fontUtility.getBoldTypeface());
        achievementDateTitleView.setTypeface(fontUtility.getBoldTypeface());
        titlesTitleView.setTypeface(fontUtility.getBoldTypeface());
        descriptionTitleView.setTypeface(fontUtility.getBoldTypeface());
        senderView.setTypeface(fontUtility.getRegularTypeface());
        achievementDateView.setTypeface(fontUtility.getRegularTypeface());
        titlesView.setTypeface(fontUtility.getRegularTypeface());
        descriptionView.setTypeface(fontUtility.getRegularTypeface());
        viewAchieversButton.setTypeface(fontUtility.getBoldTypeface());
        achieversProgressButton.setTypeface(fontUtility.getBoldTypeface());
        noConnectionView.setTypeface(fontUtility.getRegularTypeface());
    }

    /**
     * Sets the screen title and adds the page listener once. displayAchievement attaches the
     * adapter later.
     */
    private void setupPager() {
        titleView.setText(getString(R.string.achievement));
        viewPager.addOnPageChangeListener(new AchievementDetailPageListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // The offline notice is refreshed only here, using networkStatus.isOnline.
        if (networkStatus.isOnline(context)) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // After this, finishing tasks skip their view updates. The receiver is removed here and
        // registered again in onRestart.
        super.onStop();
        isActive = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.networkReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.networkReceiver,
                new IntentFilter("networkChangeDetail"));
    }

    /**
     * Does nothing while offline. Otherwise it opens AchieverActivity_ with notificationDetailId
     * as the AchievementId extra, which AchieverActivity reads in onCreate.
     */
    void openAchievers() {
        if (networkStatus.isConnected()) {
            TeacherAppConfig.wasInBackground = false;
            Intent intent = new Intent(context, AchieverActivity_.class);
            intent.putExtra("AchievementId", notificationDetailId);
            startActivity(intent);
        }
    }

    void close() {
        finish();
    }

    /**
     * Sends the opposite of the stored flag: "0" when the item is already a favorite and "1" when
     * it is not. The local change happens only after the server accepts it.
     */
    void toggleFavorite() {
        if (canLoad) {
            if (databaseHelper.isFavorite(notificationDetailId)) {
                SetFavoriteTask task = new SetFavoriteTask();
                task.execute("0");
            } else {
                SetFavoriteTask task = new SetFavoriteTask();
                task.execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    public void adjustLabels() {
        applyTextColor(senderTitleView);
        applyTextColor(achievementDateTitleView);
        applyTextColor(titlesTitleView);
        applyTextColor(descriptionTitleView);
    }

    /**
     * Before the request it logs an analytics event named after the service URL. The request is
     * built from the board id, user id, notificationDetailId, role id and an MD5 of the stored
     * password. On Success the Result object is parsed with Gson, saved and rendered again. A
     * Logout message posts the logout runnable, Access Denied and Not Found are dropped without a
     * message, and any other message is shown in a dialog.
     */
    class LoadAchievementTask extends AsyncTask<String, String, String> {
        /**
         * Gives runnables that receive this task a way to reach the activity.
         */
        final AchievementDetailActivity activity = AchievementDetailActivity.this;
        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AchievementDetailActivity.class.getSimpleName());
            bundle.putString("webService",
                    TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achievementDetailsUrl);
            analytics.logEvent(TeacherAppConfig.achievementDetailsUrl, bundle);
            String url =
                    String.format(TeacherAppConfig.achievementDetailsParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getUserId(), notificationDetailId,
                            preferenceUtility.getRoleId(),
                            apiUtility.md5(preferenceUtility.getPassword()));
            return apiUtility.postData(TeacherAppConfig.achievementDetailsUrl, url);
        }

        @Override
        protected void onPostExecute(String resultMessage) {
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    // A body that is not JSON, or that lacks Success, goes to the JSONException
                    // handler and nothing is shown.
                    JSONObject nObject = new JSONObject(resultMessage);
                    if (nObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        achievement = gson.fromJson(nObject.getString("Result"), Achievement.class);
                        // The copy is stored first because displayAchievement reads from the
                        // database, not from this object.
                        databaseHelper.insertAchievement(achievement);
                        if (isActive) {
                            shouldSave = true;
                            displayAchievement();
                        }
                    } else {
                        if (nObject.getString("Message").equals("Logout")) {
                            // Even with a zero delay, the logout runs after this callback returns.
                            new Handler().postDelayed(new AchievementDetailLogoutRunnable(this), 0);
                        } else if (!nObject.getString("Message").equals("Access Denied") &&
                                !nObject.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage(nObject.getString("Message") + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset outside the isActive check, so a result that arrives while the screen is
            // stopped does not block later loads or favorite toggles.
            canLoad = true;
        }
    }

    /**
     * Reports the notification as read. On Success it marks the notification read in the database,
     * so later renders skip it. A Logout reply posts the session runnable. This task shows no
     * loader and does not touch canLoad.
     */
    class MarkReadTask extends AsyncTask<String, String, String> {
        final AchievementDetailActivity activity = AchievementDetailActivity.this;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AchievementDetailActivity.class.getSimpleName());
            bundle.putString("webService",
                    TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            analytics.logEvent(TeacherAppConfig.readNotificationUrl, bundle);
            String url =
                    String.format(TeacherAppConfig.readNotificationParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getUserId(), notificationId,
                            apiUtility.md5(preferenceUtility.getPassword()));
            return apiUtility.postData(TeacherAppConfig.readNotificationUrl, url);
        }

        @Override
        protected void onPostExecute(String resultMessage) {
            if (isActive) {
                try {
                    JSONObject nObject = new JSONObject(resultMessage);
                    if (nObject.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        if (nObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AchievementDetailSessionRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the chosen value, the item type "Achievement" and both ids to the favorite service. On
     * Success it stores the value in the notification record and the achievement record, then
     * reads the flag again to pick the icon and the message.
     */
    class SetFavoriteTask extends AsyncTask<String, String, String> {
        final AchievementDetailActivity activity = AchievementDetailActivity.this;
        /**
         * Copied from params[0] in the background step, so onPostExecute knows which value the
         * server accepted.
         */
        String favoriteValue = "";

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            favoriteValue = params[0];
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AchievementDetailActivity.class.getSimpleName());
            bundle.putString("webService",
                    TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            // Unlike the other tasks, this analytics event has a fixed name instead of the service
            // URL.
            analytics.logEvent("Achievement_Detail_Screen", bundle);
            String url =
                    String.format(TeacherAppConfig.favouriteNotificationParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getUserId(), notificationId, notificationDetailId,
                            "Achievement", params[0], apiUtility.md5(preferenceUtility.getPassword()));
            return apiUtility.postData(TeacherAppConfig.favouriteNotificationUrl, url);
        }

        @Override
        protected void onPostExecute(String resultMessage) {
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject nObject = new JSONObject(resultMessage);
                    if (nObject.getBoolean("Success")) {
                        databaseHelper.setNotificationFavorite(notificationId, notificationDetailId, favoriteValue);
                        databaseHelper.setAchievementFavorite(notificationDetailId, favoriteValue);
                        if (databaseHelper.isFavorite(notificationDetailId)) {
                            favoriteImage.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteImage.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {
                        if (nObject.getString("Message").equals("Logout")) {
                            // A Logout reply ends the session. Other failures leave the icon as it
                            // was and show no message.
                            new Handler().postDelayed(new AchievementDetailLogoutTask(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            canLoad = true;
        }
    }
}
