/*
 * Shows one gallery notification. onCreate reads NotificationId and NotificationDetailId from the
 * intent, renders whatever gallery the local database already holds, and posts a
 * GalleryDetailRunnable one second later. Three AsyncTasks post requests whose parameters carry
 * the school id, the teacher id and the md5 of the auth token: one fetches the gallery details and
 * stores them before rendering again, one toggles favourite status, and one marks the notification
 * read. The load and favourite tasks share canLoad as a busy guard. Each task checks isVisible,
 * which onStop clears, before touching views or dialogs, and a Logout reply hands off to a logout
 * runnable.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Gallery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDetailActivity extends BaseActivity {
    /**
     * The load and favourite requests check this before starting, and set it back to true when
     * they finish.
     */
    Boolean canLoad = true;
    TextView dateView;
    TextView descriptionTitleView;

    TextView descriptionView;
    /**
     * Starts as an empty Gallery and is replaced by the database copy each time showGallery runs.
     */
    Gallery gallery = new Gallery();

    ImageView backButton;
    ImageView favoriteButton;
    private FirebaseAnalytics firebaseAnalytics;
    TextView imageCountView;
    /**
     * Set true in onResume and false in onStop; completed tasks read it before touching views or
     * showing messages.
     */
    Boolean isVisible = true;

    SpinKitView loader;
    ImageView noAttachmentView;
    TextView noConnectionView;
    /**
     * Both ids default to empty and are overwritten in onCreate from the intent extras.
     * notificationDetailId keys the gallery and favourite rows, and notificationId keys the
     * notification row.
     */
    String notificationDetailId = "";
    String notificationId = "";

    /**
     * Registered in onCreate for the local networkChangeDetail broadcast and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new GalleryDetailReceiver(this);
    TextView senderTitleView;

    TextView senderView;

    TextView titleView;
    ViewPager viewPager;

    /**
     * Sends a favourite change for this gallery. The single string argument is the action, "1" to
     * add or "0" to remove, as chosen by toggleFavorite.
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final GalleryDetailActivity owner = GalleryDetailActivity.this;
        /**
         * Kept from doInBackground so that onPostExecute writes the same action to both database
         * tables.
         */
        String action = "";

        private FavoriteToggleTask() {
        }

        @Override
        protected void onPreExecute() {
            GalleryDetailActivity.this.loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            this.action = strings[0];
            Bundle bundle = new Bundle();
            bundle.putString("screenId", GalleryDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            GalleryDetailActivity.this.firebaseAnalytics.logEvent("Gallery_Details_Scree", bundle);
            NetworkHelper apiUtility = GalleryDetailActivity.this.apiUtility;
            String url = TeacherAppConfig.favouriteNotificationUrl;
            Object[] formatArgs = new Object[7];
            formatArgs[0] = GalleryDetailActivity.this.preferenceUtility.getSchoolId();
            formatArgs[1] = GalleryDetailActivity.this.preferenceUtility.getTeacherId();
            formatArgs[2] = GalleryDetailActivity.this.notificationId;
            formatArgs[3] = GalleryDetailActivity.this.notificationDetailId;
            formatArgs[4] = "Gallery";
            formatArgs[5] = this.action;
            formatArgs[6] = GalleryDetailActivity.this.apiUtility.md5(GalleryDetailActivity.this.preferenceUtility.getAuthToken());
            // The order of formatArgs must match the placeholders in favouriteNotificationParams. The
            // auth token goes out only as its md5 digest.
            return apiUtility.postData(url, String.format(TeacherAppConfig.favouriteNotificationParams, formatArgs));
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // UI work is skipped once the activity has stopped, but the database updates below
                // still run.
                if (GalleryDetailActivity.this.isVisible) {
                    GalleryDetailActivity.this.loader.setVisibility(View.GONE);
                }
                // An empty response skips all handling, but canLoad is still released at the end.
                if (!response.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("Success")) {
                        // On success both the notification row and the gallery row take the
                        // action. The icon and message are then chosen by reading the favourite
                        // state back from the database, not from the action.
                        GalleryDetailActivity.this.databaseHelper.updateNotificationFavorite(GalleryDetailActivity.this.notificationId, GalleryDetailActivity.this.notificationDetailId, this.action);
                        GalleryDetailActivity.this.databaseHelper.updateGalleryFavorite(GalleryDetailActivity.this.notificationDetailId, this.action);
                        if (GalleryDetailActivity.this.isVisible) {
                            if (GalleryDetailActivity.this.databaseHelper.isFavorite(GalleryDetailActivity.this.notificationDetailId)) {
                                GalleryDetailActivity.this.favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
                                GalleryDetailActivity.this.dialogUtility.showMessage(GalleryDetailActivity.this.getString(R.string.addedToMyBox));
                            } else {
                                GalleryDetailActivity.this.favoriteButton.setImageResource(R.drawable.ic_favorite);
                                GalleryDetailActivity.this.dialogUtility.showMessage(GalleryDetailActivity.this.getString(R.string.removeToMyBox));
                            }
                        }
                    } else if (GalleryDetailActivity.this.isVisible && jsonObject.getString("Message").equals("Logout")) {
                        // Posting with zero delay runs the logout after this callback returns on
                        // the main thread.
                        new Handler().postDelayed(new LogoutRunnable10(this), 0);
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            GalleryDetailActivity.this.canLoad = true;
        }
    }

    /**
     * Fetches the full gallery for notificationDetailId in the current academic year and caches it
     * in the local database.
     */
    class GalleryDetailLoadTask extends AsyncTask<String, String, String> {
        final GalleryDetailActivity owner = GalleryDetailActivity.this;
        private GalleryDetailLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            GalleryDetailActivity.this.loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", GalleryDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.galleryDetailsUrl);
            GalleryDetailActivity.this.firebaseAnalytics.logEvent(TeacherAppConfig.galleryDetailsUrl, bundle);
            NetworkHelper apiUtility = GalleryDetailActivity.this.apiUtility;
            String url = TeacherAppConfig.galleryDetailsUrl;
            Object[] formatArgs = new Object[5];
            formatArgs[0] = GalleryDetailActivity.this.preferenceUtility.getSchoolId();
            formatArgs[1] = GalleryDetailActivity.this.preferenceUtility.getTeacherId();
            formatArgs[2] = GalleryDetailActivity.this.notificationDetailId;
            formatArgs[3] = GalleryDetailActivity.this.preferenceUtility.getAcademicYearId();
            formatArgs[4] = GalleryDetailActivity.this.apiUtility.md5(GalleryDetailActivity.this.preferenceUtility.getAuthToken());
            // The order of formatArgs must match the placeholders in galleryDetailsParams.
            return apiUtility.postData(url, String.format(TeacherAppConfig.galleryDetailsParams, formatArgs));
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (GalleryDetailActivity.this.isVisible) {
                    GalleryDetailActivity.this.loader.setVisibility(View.GONE);
                }
                // There is no empty check here, so an empty response throws JSONException, which
                // the catch below logs.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("Success")) {
                    // The Result field is turned into a Gallery with Gson and stored, and
                    // showGallery then reads it back from the database.
                    GalleryDetailActivity.this.databaseHelper.insertGallery(new Gson().fromJson(jsonObject.getString("Result"), Gallery.class));
                    if (GalleryDetailActivity.this.isVisible) {
                        GalleryDetailActivity.this.showGallery();
                    }
                } else if (GalleryDetailActivity.this.isVisible && jsonObject.getString("Message").equals("Logout")) {
                    new Handler().postDelayed(new LogoutTask(this), 0);
                } else if (GalleryDetailActivity.this.isVisible && !jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                    GalleryDetailActivity.this.dialogUtility.showMessage("" + jsonObject.getString("Message"));
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            // The reset runs on every path, so a later load or favourite toggle can start.
            GalleryDetailActivity.this.canLoad = true;
        }
    }

    /**
     * Reports the notification as read to the server and marks it read locally on success. Unlike
     * the other two tasks, it never touches canLoad.
     */
    class GalleryRemoveTask extends AsyncTask<String, String, String> {
        final GalleryDetailActivity activity = GalleryDetailActivity.this;
        private GalleryRemoveTask() {
        }

        @Override
        protected void onPreExecute() {
            GalleryDetailActivity.this.loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", GalleryDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            GalleryDetailActivity.this.firebaseAnalytics.logEvent("Gallery_Details_Scree", bundle);
            NetworkHelper apiUtility = GalleryDetailActivity.this.apiUtility;
            String url = TeacherAppConfig.readNotificationUrl;
            Object[] formatArgs = new Object[4];
            formatArgs[0] = GalleryDetailActivity.this.preferenceUtility.getSchoolId();
            formatArgs[1] = GalleryDetailActivity.this.preferenceUtility.getTeacherId();
            formatArgs[2] = GalleryDetailActivity.this.notificationId;
            formatArgs[3] = GalleryDetailActivity.this.apiUtility.md5(GalleryDetailActivity.this.preferenceUtility.getAuthToken());
            return apiUtility.postData(url, String.format(TeacherAppConfig.readNotificationParams, formatArgs));
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (GalleryDetailActivity.this.isVisible) {
                    GalleryDetailActivity.this.loader.setVisibility(View.GONE);
                }
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("Success")) {
                    GalleryDetailActivity.this.databaseHelper.markNotificationRead(GalleryDetailActivity.this.notificationId);
                } else if (GalleryDetailActivity.this.isVisible && jsonObject.getString("Message").equals("Logout")) {
                    new Handler().postDelayed(new LogoutRunnable14(this), 0);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    // Fetches the gallery details from the server when online and no request is running.
    final void loadGalleryDetails() {
        // canLoad is cleared before the task starts and restored in its onPostExecute, so calls
        // made while the request is running do nothing.
        if (networkStatus.isConnected() && canLoad) {
            canLoad = false;
            new GalleryDetailLoadTask().execute(new String[0]);
        }
    }

    /**
     * Renders the cached gallery for notificationDetailId. If the database entry has an empty id,
     * nothing on screen changes.
     */
    private void showGallery() {
        gallery = databaseHelper.getGallery(notificationDetailId);
        if (!gallery.getGalleryId().equals("")) {
            try {
                if (gallery.getGalleryId() != null) {
                    // Marks the GalleryPhoto row read by its GalleryId and, while the screen is
                    // visible, sends the local drawarRefresh broadcast to its listeners.
                    databaseHelper.updateReadStatus("" + gallery.getGalleryId(), "GalleryPhoto", "GalleryId", 1);
                    if (isVisible) {
                        try {
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("drawarRefresh"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
            senderView.setText(gallery.getSender());
            descriptionView.setText(gallery.getDescription());
            // Stored dates are in year-month-day form and are shown as the day and the abbreviated
            // month. A parse failure leaves the date text unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                dateView.setText(simpleDateFormat2.format(simpleDateFormat.parse(gallery.getGalleryDate())));
            } catch (ParseException exception3) {
                exception3.printStackTrace();
            }
            if (gallery.getAttachment().size() > 0) {
                noAttachmentView.setVisibility(View.GONE);
                // The counter starts at the first image, so three attachments show 1/3.
                imageCountView.setText("1/" + gallery.getAttachment().size());
            } else {
                noAttachmentView.setVisibility(View.VISIBLE);
                imageCountView.setText("0/0");
            }
            // The adapter gets the attachment base path, the attachment list and the gallery path
            // code from SchoolCodes.
            viewPager.setAdapter(new AttachmentPagerAdapter2(context, gallery.getAttachmentPath(), gallery.getAttachment(), SchoolCodes.galleryPath));
            // The read request goes out only while the local notification row is unread, so
            // rendering again does not repeat it.
            if (!databaseHelper.isNotificationRead(notificationId)) {
                new GalleryRemoveTask().execute(new String[0]);
            }
            if (databaseHelper.isFavorite(notificationDetailId)) {
                favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldTypeface());
        dateView.setTypeface(fontUtility.getBoldTypeface());
        imageCountView.setTypeface(fontUtility.getBoldTypeface());
        senderTitleView.setTypeface(fontUtility.getBoldTypeface());
        descriptionTitleView.setTypeface(fontUtility.getBoldTypeface());
        senderView.setTypeface(fontUtility.getRegularTypeface());
        descriptionView.setTypeface(fontUtility.getRegularTypeface());
        noConnectionView.setTypeface(fontUtility.getRegularTypeface());
    }

    private void setupViews() {
        titleView.setText(getString(R.string.menu_gallery));
        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            applyCollapsingScrim();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The launching intent must carry extras holding both ids.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");
        // The loader is looked up here because the injecting subclass binds the other views but
        // not this one. It stays hidden until a task starts.
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        styleLabels();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("networkChangeDetail"));
        // The local copy is rendered at once, before any network request.
        showGallery();
        new Handler().postDelayed(new GalleryDetailRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume forces canLoad back to true, which releases the guard even if a task is
        // still running.
        canLoad = true;
        isVisible = true;
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    void closeScreen() {
        finish();
    }

    void toggleFavorite() {
        // The action sent is the opposite of the database state: a favourite sends "0" and
        // anything else sends "1". While canLoad is held, the user is asked to wait instead.
        if (canLoad) {
            canLoad = false;
            if (databaseHelper.isFavorite(notificationDetailId)) {
                new FavoriteToggleTask().execute(new String[]{"0"});
            } else {
                new FavoriteToggleTask().execute(new String[]{"1"});
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    public void styleLabels() {
        applyTextColor(senderTitleView);
        applyTextColor(descriptionTitleView);
    }
}
