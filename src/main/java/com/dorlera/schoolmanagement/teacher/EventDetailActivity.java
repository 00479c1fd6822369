/*
 * Shows one school event. onCreate binds the copy cached in databaseHelper at once, and a second
 * later EventDetailsLoadTask fetches a fresh copy, saves it and binds again. Binding fills the
 * sender, title, teacher and student date ranges, description and a cover-flow attachment pager,
 * and may start NotificationReadTask to mark the notification read on the server. toggleFavorite
 * starts FavoriteToggleTask, which sends the wanted state and updates local rows on success.
 * isIdle keeps detail loads from overlapping and blocks toggles while one runs. isVisible, tracked
 * by onResume and onStop, stops finished tasks from touching views while the screen is stopped.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.CoverFlow.Builder;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailActivity extends BaseActivity {
    /**
     * Listens for the local "networkChangeDetail" broadcast; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new EventDetailNetworkReceiver(this);

    private FirebaseAnalytics analytics;

    /**
     * The view fields here, except loader and pagerContainer, stay null until EventDetailActivity_
     * assigns them in onViewChanged, which its setContentView triggers; any code touching them
     * must run after setContentView.
     */
    TextView teacherFromDateTitle;

    TextView teacherToDateTitle;

    TextView studentFromDateTitle;

    TextView studentToDateTitle;

    TextView teacherFromDate;

    TextView teacherToDate;

    TextView studentFromDate;

    TextView studentToDate;

    TextView titleText;

    TextView dateText;

    TextView imageCountText;

    TextView senderTitle;

    TextView eventTitleLabel;

    TextView descriptionTitle;

    TextView senderText;

    TextView eventText;

    TextView descriptionText;

    ImageView backImage;

    ImageView favoriteImage;

    ImageView noAttachmentImage;

    TextView noConnectionText;

    /**
     * Looked up directly in onCreate and hidden at once; each task shows it in onPreExecute and
     * hides it in onPostExecute, both only while isVisible is true.
     */
    SpinKitView loader;

    PagerContainer pagerContainer;

    LinearLayout teacherLayout;

    LinearLayout studentLayout;

    /**
     * Read from the intent extra "NotificationId"; identifies the notification in the read and
     * favourite requests and in the local read and favourite updates.
     */
    String notificationId = "";
    /**
     * Read from the extra "NotificationDetailId"; keys the cached event, its favourite flag and
     * the detail request.
     */
    String notificationDetailId = "";
    /**
     * True while no detail load is running. fetchEventDetails sets it false, and
     * EventDetailsLoadTask's onPostExecute sets it back to true.
     */
    Boolean isIdle = true;
    /**
     * Replaced by the database copy on each bindEventDetails call.
     */
    Event event = new Event();
    ViewPager viewPager;

    /**
     * True from onResume until onStop; tasks that finish while it is false skip all their view
     * work.
     */
    Boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        analytics = FirebaseAnalytics.getInstance(this);

        // A failure in applyCollapsingScrim is only logged, so the rest of the screen still builds.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both ids must be read before bindEventDetails, which looks the event up by
        // notificationDetailId.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");

        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        // Runs after setContentView because the label fields are assigned only once the layout is
        // set.
        applyTypefaces();

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        // initViews attaches the page-change listener to viewPager, so it must follow this line.
        viewPager = pagerContainer.getViewPager();
        initViews();
        styleLabels();

        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        // Shows whatever is cached right away, before any network call; with no cached event the
        // views keep their layout defaults.
        bindEventDetails();

        // Load the details from the server after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Does nothing when offline or when a load is already running, so this delayed
                // call never doubles an active fetch.
                fetchEventDetails();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Hides the loader unless a detail load is still running, because onPostExecute skips
        // hiding it when the load ended while the screen was stopped.
        if (isIdle) {
            loader.setVisibility(View.GONE);
        }
        // Refreshes the offline banner from the current connection state each time the screen
        // comes back.
        if (networkStatus.isConnected()){
            noConnectionText.setVisibility(View.GONE);
        }else {
            noConnectionText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Headings get the title typeface and values get the text typeface.
     */
    private void applyTypefaces() {
        teacherFromDateTitle.setTypeface(fontUtility.getTitleTypeface());
        teacherToDateTitle.setTypeface(fontUtility.getTitleTypeface());
        studentFromDateTitle.setTypeface(fontUtility.getTitleTypeface());
        studentToDateTitle.setTypeface(fontUtility.getTitleTypeface());

        teacherFromDate.setTypeface(fontUtility.getTextTypeface());
        teacherToDate.setTypeface(fontUtility.getTextTypeface());
        studentFromDate.setTypeface(fontUtility.getTextTypeface());
        studentToDate.setTypeface(fontUtility.getTextTypeface());

        titleText.setTypeface(fontUtility.getTitleTypeface());
        dateText.setTypeface(fontUtility.getTitleTypeface());
        imageCountText.setTypeface(fontUtility.getTitleTypeface());
        senderTitle.setTypeface(fontUtility.getTitleTypeface());
        eventTitleLabel.setTypeface(fontUtility.getTitleTypeface());
        descriptionTitle.setTypeface(fontUtility.getTitleTypeface());
        senderText.setTypeface(fontUtility.getTextTypeface());
        eventText.setTypeface(fontUtility.getTextTypeface());
        descriptionText.setTypeface(fontUtility.getTextTypeface());
        noConnectionText.setTypeface(fontUtility.getTextTypeface());
    }

    private void initViews() {
        titleText.setText(getString(R.string.event));
        viewPager.addOnPageChangeListener(new EventDetailPageChangeListener(this));
    }

    void closeScreen() {
        finish();
    }

    /**
     * Sends the wanted new state: "0" to clear a current favourite, "1" to set one. While a detail
     * load is running it only shows a please-wait message.
     */
    void toggleFavorite() {
        if (isIdle) {
            if (databaseHelper.isFavorite(notificationDetailId)){
                new FavoriteToggleTask().execute("0");
            }else {
                new FavoriteToggleTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Offline calls return without any message or retry.
     */
    final void fetchEventDetails() {
        if (networkStatus.isConnected()) {
            if (isIdle) {
                isIdle = false;
                new EventDetailsLoadTask().execute();
            }
        }
    }

    /**
     * An empty event id means nothing is cached for notificationDetailId, and then no view is
     * changed.
     */
    private void bindEventDetails() {
        event = databaseHelper.getEvent(notificationDetailId);

        if (!event.getEventId().equals("")) {
            senderText.setText(event.getSender());
            eventText.setText(event.getEvent());

            // With both flags "1" both date blocks show, and with one flag only its block shows;
            // with neither set the layouts keep their current visibility.
            if (event.getForTeacher().equalsIgnoreCase("1") && event.getForStudent().equalsIgnoreCase("1")) {
                studentLayout.setVisibility(View.VISIBLE);
                teacherLayout.setVisibility(View.VISIBLE);
            } else if (event.getForTeacher().equalsIgnoreCase("1")) {
                teacherLayout.setVisibility(View.VISIBLE);
                studentLayout.setVisibility(View.GONE);
            } else if (event.getForStudent().equalsIgnoreCase("1")) {
                teacherLayout.setVisibility(View.GONE);
                studentLayout.setVisibility(View.VISIBLE);
            }

            // Stored dates are parsed as yyyy-MM-dd. Ranges show dd MMM yyyy and the header shows
            // only dd MMM, all in US locale so month names do not follow the device language.
            SimpleDateFormat sdfServer = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat sdfClient = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat sdfTitle = new SimpleDateFormat("dd MMM", Locale.US);
            Date date;
            // A separate try, so a failure parsing the header date does not skip the teacher range
            // below.
            try {
                if (!event.getEventStartDate().equalsIgnoreCase("")) {
                    date = sdfServer.parse(event.getEventStartDate());
                    dateText.setText(sdfTitle.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // One try covers both ranges, so a parse failure in the teacher dates leaves the
            // student dates unset. The student range uses the general event start and end dates.
            try {
                if (event.getForTeacher().equals("1") && !event.getTeacherEventStartDate().equals("")) {
                    date = sdfServer.parse(event.getTeacherEventStartDate());
                    teacherFromDate.setText(sdfClient.format(date));

                    // An empty end date shows "-" instead of a date, and the student range below
                    // does the same.
                    if (event.getTeacherEventEndDate().equals("")) {
                        teacherToDate.setText("-");
                    } else {
                        date = sdfServer.parse(event.getTeacherEventEndDate());
                        teacherToDate.setText(sdfClient.format(date));
                    }
                }

                if (event.getForStudent().equals("1")) {
                    if (!event.getEventStartDate().equalsIgnoreCase("")) {
                        date = sdfServer.parse(event.getEventStartDate());
                        studentFromDate.setText(sdfClient.format(date));
                    }

                    if (event.getEventEndDate().equals("")) {
                        studentToDate.setText("-");
                    } else {
                        date = sdfServer.parse(event.getEventEndDate());
                        studentToDate.setText(sdfClient.format(date));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            descriptionText.setText(event.getEventDescription());

            // The counter starts at the first page, e.g. "1/3" for three attachments; with none it
            // reads "0/0" and the no-attachment image shows.
            if (event.getAttachment().size() > 0) {
                noAttachmentImage.setVisibility(View.GONE);
                imageCountText.setText("1/" + event.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            }

            AttachmentPagerAdapter2 attachmentAdapter = new AttachmentPagerAdapter2(context, event.getAttachmentPath(), event.getAttachment(), SchoolCodes.galleryPath);

            // Keeps every attachment page loaded instead of rebuilding pages as the user swipes.
            viewPager.setOffscreenPageLimit(attachmentAdapter.getCount());
            viewPager.setAdapter(attachmentAdapter);
            // Cover-flow transformer with scale factor 0.3, margin from overlap_pager_margin and
            // no extra spacing.
            Builder buTransformer = new Builder();
            buTransformer.with(viewPager);
            buTransformer.scale(0.3f);
            buTransformer.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            buTransformer.spaceSize(0.0f);
            buTransformer.build();

            // The read request is sent only while the notification is still unread locally.
            if (!databaseHelper.isNotificationRead(notificationId)) {
                new NotificationReadTask().execute();
            }

            // The heart icon follows the local favourite flag.
            if (databaseHelper.isFavorite(notificationDetailId)) {
                favoriteImage.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    /**
     * Fetches the event from the server, caches it and rebinds; its onPostExecute is the only
     * place isIdle goes back to true.
     */
    class EventDetailsLoadTask extends AsyncTask<String, String, String> {
        final EventDetailActivity activity = EventDetailActivity.this;

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each request first logs an analytics event naming this screen and the service URL,
            // then sends the school id, user id, notificationDetailId and an MD5 of the auth
            // token.
            Bundle params = new Bundle();
            params.putString("screenId", EventDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.eventDetailsUrl);
            analytics.logEvent("Event_Details_Scree", params);
            return apiUtility.callService(TeacherAppConfig.eventDetailsUrl, String.format(TeacherAppConfig.eventDetailsParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationDetailId, apiUtility.md5(preferenceUtility.getAuthToken())));
        }

        @Override
        protected void onPostExecute(String response) {
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getBoolean("Success")) {
                        // The Result field is parsed into an Event and saved, and the screen then
                        // rebinds from the database rather than from this object.
                        Event event = new Gson().fromJson(jsonResponse.getString("Result"), Event.class);
                        databaseHelper.saveEvent(event);
                        if (isVisible) {
                            bindEventDetails();
                        }
                    } else if (jsonResponse.getString("Message").equals("Logout")) {
                        // A "Logout" message posts EventDetailInnerLogoutTask on the main thread.
                        new Handler().postDelayed(new EventDetailInnerLogoutTask(this), 0L);
                    } else if (!jsonResponse.getString("Message").equals("Access Denied") && !jsonResponse.getString("Message").trim().equals("Not Found")) {
                        dialogUtility.showMessage("" + jsonResponse.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset outside the isVisible check and after the catch, so a load that ends while
            // stopped or with unparsable JSON still frees fetches and favourite toggles.
            isIdle = true;
        }
    }


    /**
     * Marks the notification read on the server and, on success, locally. Failures other than
     * "Logout" are silent, and isIdle is left untouched.
     */
    class NotificationReadTask extends AsyncTask<String, String, String> {
        final EventDetailActivity activity = EventDetailActivity.this;

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", EventDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            analytics.logEvent("Event_Details_Scree", params);
            return apiUtility.callService(TeacherAppConfig.readNotificationUrl, String.format(TeacherAppConfig.readNotificationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationId, apiUtility.md5(preferenceUtility.getAuthToken())));
        }

        @Override
        protected void onPostExecute(String response) {
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else if (jsonResponse.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new EventDetailAltLogoutTask(this), 0L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the favourite state given as the first execute argument for this notification, with
     * the type "SchoolEvent".
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final EventDetailActivity activity = EventDetailActivity.this;
        String favoriteAction = "";

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Kept in a field because onPostExecute needs it for the local updates.
            favoriteAction = strings[0];
            Bundle params = new Bundle();
            params.putString("screenId", EventDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            analytics.logEvent("Event_Details_Scree", params);
            return apiUtility.callService(TeacherAppConfig.favouriteNotificationUrl, String.format(TeacherAppConfig.favouriteNotificationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationId, notificationDetailId, "SchoolEvent", favoriteAction, apiUtility.md5(preferenceUtility.getAuthToken())));
        }

        @Override
        protected void onPostExecute(String response) {
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getBoolean("Success")) {
                        databaseHelper.updateNotificationFavorite(notificationId, notificationDetailId, favoriteAction);
                        databaseHelper.updateEventFavorite(notificationDetailId, favoriteAction);
                        // The icon and message come from re-reading the database after both
                        // updates, not from favoriteAction.
                        if (databaseHelper.isFavorite(notificationDetailId)) {
                            favoriteImage.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteImage.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else if (jsonResponse.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new EventDetailLogoutTask2(this), 0L);
                    } else if (!jsonResponse.getString("Message").equals("Access Denied")) {
                        dialogUtility.showMessage("" + jsonResponse.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void styleLabels() {
        applyTextColor(senderTitle);
        applyTextColor(eventTitleLabel);
        applyTextColor(descriptionTitle);
        applyTextColor(descriptionTitle);
    }
}
