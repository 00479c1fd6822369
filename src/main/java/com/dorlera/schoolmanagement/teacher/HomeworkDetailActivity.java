/*
 * Shows one homework record: sender, subject, class and section, the HTML description, four status
 * counts and a cover-flow pager of attachments, plus favourite, edit, student-list and download
 * actions. onCreate takes the record and notification ids from the launching intent and fills the
 * views at once from the local database through populateViews. LoadHomeworkTask fetches the record
 * from the server, stores it and calls populateViews again, so the screen always renders what the
 * database holds. The requestIdle flag lets only one server load start at a time, and isResumed
 * decides whether a finished request may still touch the views. Attachment downloads go through a
 * Fetch instance kept in a field and closed in onDestroy.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tonyodev.fetch2.Request;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attachment;
import com.dorlera.schoolmanagement.teacher.model.Homework;
import com.dorlera.schoolmanagement.teacher.ui.FolderDirActivity_;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkDetailActivity extends BaseActivity {

    /**
     * Group id given to every download request queued here; String.hashCode is fixed by the Java
     * specification, so the value is the same on every run.
     */
    private static final int listGroupKey = "listGroup".hashCode();
    private FirebaseAnalytics analytics;

    com.tonyodev.fetch2.Fetch fetch;
    /**
     * Only one listener is attached at a time: downloadAttachments removes the previous one before
     * adding a new one.
     */
    private com.tonyodev.fetch2.FetchListener downloadListener;

    SpinKitView loader;

    PagerContainer pagerContainer;
    ViewPager viewPager;

    TextView titleText, dateText, pageCounter;
    TextView downloadAllText;

    TextView senderText, subjectText, descriptionText, pendingCountText, notCompletedCountText, approvedCountText, totalSentCountText;
    TextView senderLabel, subjectLabel, descriptionLabel, classLabel;
    TextView classSectionText;

    ImageView backIcon, favoriteIcon, noAttachmentIcon;

    WebView webView;

    TextView offlineText;

    Button studentsButton, editButton;

    /**
     * Id of the notification that opened the screen; the value "0" means no read receipt is sent
     * to the server.
     */
    String notificationId = "";

    /**
     * Key used to look up the homework in the local database, to request it from the server and to
     * track its favourite state.
     */
    String detailId = "";

    Homework homework = new Homework();
    /**
     * requestIdle is false while a detail load is running and is set back to true when any of the
     * three tasks finishes; isResumed is true from onResume until onStop.
     */
    Boolean requestIdle = true, isResumed = true;

    /**
     * Starts a server reload only when the device is online and no load is running; otherwise the
     * call does nothing. requestIdle is cleared before execute so a second call made before the
     * task finishes is ignored.
     */
    final void fetchHomeworkDetail() {
        if (networkStatus.isConnected()) {
            if (requestIdle && networkStatus.isConnected()) {
                requestIdle = false;
                new LoadHomeworkTask().execute();
            }
        }
    }

    /**
     * Reads the record fresh from the database on every call, replacing the homework field, and
     * only fills the views when the stored record has a homework id, so a lookup that finds
     * nothing leaves the screen as it was.
     */
    private void populateViews() {
        homework = databaseHelper.getHomework(detailId);
        if (!homework.getHomeworkId().equals("")) {
            senderText.setText(homework.getSender());
            subjectText.setText(homework.getSubjectName());
            pendingCountText.setText(homework.getPendingCount());
            notCompletedCountText.setText(homework.getNotCompletedCount());
            approvedCountText.setText(homework.getApprovedCount());
            totalSentCountText.setText(homework.getTotalSentCount());

            // Marks the row read locally using its numeric Id column, which is separate from the
            // homework id used elsewhere.
            if (homework.getId() != null) {
                databaseHelper.updateReadStatus("" + homework.getId(), "Homework", "Id", 1);
            }

            classSectionText.setText(homework.getClassName() + " " + homework.getSectionName());

            // Html.fromHtml with a mode flag exists only from API 24; older devices use the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(homework.getHomework(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(homework.getHomework()));
            }

            // The same HTML is also loaded into the WebView with no base URL, and the view is then
            // disabled.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL("", homework.getHomework(), "text/html", "UTF-8", "");
            webView.setEnabled(false);

            SimpleDateFormat inputDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outputDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat filtredDateFormatter = new SimpleDateFormat("dd MMM", Locale.US);

            // The pattern reads only the leading year-month-day part of the added-on value,
            // because parse(String) stops once the pattern is matched, and the label shows just
            // day and short month name. A value that doesn't parse is logged and leaves the date
            // label unchanged.
            try {
                Date oneWayTripDate = inputDateFormatter.parse(homework.getAddedOn());
                dateText.setText(filtredDateFormatter.format(oneWayTripDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The counter starts at the first page, so three attachments give "1/3". With none,
            // the counter shows "0/0", the placeholder icon is shown and the download-all action
            // is hidden.
            if (homework.getAttachment().size() > 0) {
                noAttachmentIcon.setVisibility(View.GONE);
                pageCounter.setText("1/" + homework.getAttachment().size());
                downloadAllText.setVisibility(View.VISIBLE);
            } else {
                noAttachmentIcon.setVisibility(View.VISIBLE);
                pageCounter.setText("0/0");
                downloadAllText.setVisibility(View.GONE);
            }

            // The folder suffix is class_section_subject followed by the added-on time reformatted
            // to ddMMyyHHmm; openStudentList and downloadAttachments build the same name, so all
            // three point at one folder.
            AttachmentPagerAdapter2 attachmentPagerAdapter = new AttachmentPagerAdapter2(context, homework.getAttachmentPath(), homework.getAttachment(), "/Homework/" + homework.getClassName().trim() + "_" + homework.getSectionName().trim() + "_" + homework.getSubjectName().trim() + "_" + AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "ddMMyyHHmm", homework.getAddedOn()));
            // Setting the offscreen limit to the page count keeps every attachment page alive
            // rather than recreating pages while swiping.
            viewPager.setOffscreenPageLimit(attachmentPagerAdapter.getCount());
            viewPager.setAdapter(attachmentPagerAdapter);

            // Shrinks side pages by the 0.3 scale factor with no extra spacing; the margin comes
            // from a dimension resource.
            me.crosswall.lib.coverflow.CoverFlow.Builder coverFlowBuilder = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            coverFlowBuilder.with(viewPager);
            coverFlowBuilder.scale(0.3f);
            coverFlowBuilder.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            coverFlowBuilder.spaceSize(0.0f);
            coverFlowBuilder.build();

            // Sends the read receipt only when a real notification id was passed, the local copy
            // is still unread and the device is online.
            if (!notificationId.equalsIgnoreCase("0") && !databaseHelper.isNotificationRead(notificationId) && networkStatus.isConnected()) {
                new RemoveFavoriteTask().execute();
            }

            // The favourite icon follows the local flag, so it stays correct offline and after a
            // toggle.
            if (databaseHelper.isFavourite(detailId)) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getHeadingTypeface());
        dateText.setTypeface(fontUtility.getHeadingTypeface());
        pageCounter.setTypeface(fontUtility.getHeadingTypeface());

        senderLabel.setTypeface(fontUtility.getHeadingTypeface());
        subjectLabel.setTypeface(fontUtility.getHeadingTypeface());
        descriptionLabel.setTypeface(fontUtility.getHeadingTypeface());
        classLabel.setTypeface(fontUtility.getHeadingTypeface());

        notCompletedCountText.setTypeface(fontUtility.getContentTypeface());
        approvedCountText.setTypeface(fontUtility.getContentTypeface());
        pendingCountText.setTypeface(fontUtility.getContentTypeface());
        totalSentCountText.setTypeface(fontUtility.getContentTypeface());

        classSectionText.setTypeface(fontUtility.getContentTypeface());
        senderText.setTypeface(fontUtility.getContentTypeface());
        subjectText.setTypeface(fontUtility.getContentTypeface());
        descriptionText.setTypeface(fontUtility.getContentTypeface());

        offlineText.setTypeface(fontUtility.getContentTypeface());

        editButton.setTypeface(fontUtility.getHeadingTypeface());
    }

    /**
     * Registers the page listener that keeps the counter in step with the visible attachment.
     */
    private void setupTitleAndPager() {
        titleText.setText(getString(R.string.homework));
        viewPager.addOnPageChangeListener(new HomeworkDetailPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_homework_detail);

        // Failure to apply the collapsing scrim is logged and does not stop the screen from
        // opening.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        editButton.setBackgroundColor(primaryColorValue);
        studentsButton.setBackgroundColor(primaryColorValue);

        // Both extras are read without null checks, so the launching intent must carry a bundle
        // with NotificationId and NotificationDetailId.
        notificationId = getIntent().getExtras().getString("NotificationId");

        detailId = getIntent().getExtras().getString("NotificationDetailId");

        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        // Overlap lets neighbouring pages show beside the current one; the ViewPager is taken from
        // the container rather than from the layout directly.
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();

        setupTitleAndPager();
        styleLabels();
        applyTypefaces();

        // Network change broadcasts are received only while the activity exists; onDestroy
        // unregisters the same receiver instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        // Local data is shown first, so something appears before any server response arrives.
        populateViews();

    }

    /**
     * Created with the activity instance, before onCreate runs, so the same object can be
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new HomeworkDetailNetworkReceiver(this);

    @Override
    protected void onDestroy() {
        // The Fetch instance is closed here because downloadAttachments only reopens it when it is
        // null or closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        if (fetch != null) {
            fetch.close();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Posts HomeworkDetailRefreshTask to run one second after each resume.
        new Handler().postDelayed(new HomeworkDetailRefreshTask(this), 1000);

        if (networkStatus.isConnected()) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Task results that arrive after this point skip all view updates, though requestIdle is
        // still reset.
        isResumed = false;
    }

    public void openStudentList() {
        Intent intent = new Intent(HomeworkDetailActivity.this, HwStudentListActivity_.class);
        intent.putExtra("HomeworkId", homework.getHomeworkId());
        // Passes the same class_section_subject_ddMMyyHHmm folder name used for the attachment
        // pager and downloads.
        intent.putExtra("folder", homework.getClassName().trim() + "_" + homework.getSectionName().trim() + "_" + homework.getSubjectName().trim() + "_" + AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "ddMMyyHHmm", homework.getAddedOn()));
        startActivity(intent);
    }

    /**
     * Hands the editor every field of the record as extras; the text fields are prefixed with an
     * empty string so a null value arrives as the text "null" and not as a null extra.
     */
    public void openEditHomework() {
        Intent intent = new Intent(HomeworkDetailActivity.this, EditHomeworkActivity_.class);
        intent.putExtra("HomeworkId", "" + homework.getHomeworkId());
        intent.putExtra("Homework", "" + homework.getHomework());
        intent.putExtra("SubjectName", "" + homework.getSubjectName());
        intent.putExtra("StageName", "" + homework.getStageName());
        intent.putExtra("ClassName", "" + homework.getClassName());
        intent.putExtra("SectionName", "" + homework.getSectionName());
        intent.putExtra("SubjectId", homework.getSubjectId());
        intent.putExtra("StageClassId", homework.getStageClassId());
        intent.putExtra("ClassDivisionId", homework.getClassDivisionId());
        intent.putExtra("BoardStageId", homework.getBoardStageId());

        intent.putExtra("AttachmentPath", homework.getAttachmentPath());

        // The first attachment is also passed on its own; with no attachments both extras are
        // empty strings.
        if (homework.getAttachment().size() > 0) {
            intent.putExtra("AttachmentUrl", homework.getAttachment().get(0).getAttachmentName());
            intent.putExtra("AttachmentType", homework.getAttachment().get(0).getAttachmentType());
        } else {
            intent.putExtra("AttachmentUrl", "");
            intent.putExtra("AttachmentType", "");
        }
        // The three arrays are parallel: index i in aName, aId and aType all describe attachment
        // i, and each array is empty when there are no attachments.
        String[] aName = new String[homework.getAttachment().size()];
        String[] aId = new String[homework.getAttachment().size()];
        String[] aType = new String[homework.getAttachment().size()];
        for (int i = 0; i < homework.getAttachment().size(); i++) {
            aName[i] = homework.getAttachment().get(i).getAttachmentName();
            aId[i] = homework.getAttachment().get(i).getAttachmentId();
            aType[i] = homework.getAttachment().get(i).getAttachmentType();
        }
        intent.putExtra("aName", aName);
        intent.putExtra("aType", aType);
        intent.putExtra("aId", aId);

        startActivity(intent);
    }

    void closeScreen() {
        finish();
    }

    /**
     * Sends "0" to remove the favourite when it is already set and "1" to add it. It only runs
     * while no detail load is pending; otherwise a please-wait message is shown.
     */
    void toggleFavorite() {

        if (requestIdle) {
            if (databaseHelper.isFavourite(detailId)) {
                new FavoriteToggleTask().execute("0");
            } else {
                new FavoriteToggleTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Downloads missing attachments into external storage under Teacher/Homework/<folder name>.
     * When every file already exists, it opens the folder browser on that directory instead.
     */
    void downloadAttachments() {

        File file = Environment.getExternalStorageDirectory().getAbsoluteFile();
        final File homeworkFolder = new File(file.getAbsolutePath() + "/Teacher/Homework/" + homework.getClassName().trim() + "_" + homework.getSectionName().trim() + "_" + homework.getSubjectName().trim() + "_" + AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "ddMMyyHHmm", homework.getAddedOn()));

        // The configuration is rebuilt on every call, but it is only used when a new Fetch
        // instance is needed.
        com.tonyodev.fetch2.FetchConfiguration.Builder fetchConfiguration = new com.tonyodev.fetch2.FetchConfiguration.Builder(this);
        fetchConfiguration.setNotificationManager(new HomeworkDetailFetchProvider(this, this));
        final com.tonyodev.fetch2.FetchConfiguration fetchConfig = fetchConfiguration.build();
        if (fetch == null || fetch.isClosed()) {
            fetch = com.tonyodev.fetch2.Fetch.Impl.getInstance(fetchConfig);
        }

        final List<Request> requestList = new ArrayList<>();

        // Queue only attachments that are not yet stored locally
        for (int i = 0; i < homework.getAttachment().size(); i++) {

            File destinationFile = new File(homeworkFolder, homework.getAttachment().get(i).getAttachmentName());
            // Attachment names come from the server record; any name whose resolved path falls
            // outside the homework folder, for example one with parent-directory segments, is
            // skipped and not downloaded.
            if (!isInsideFolder(homeworkFolder, destinationFile)) {
                continue;
            }
            if (!destinationFile.exists()) {
                // The source URL is the attachment base path joined directly to the attachment
                // name, with no separator added.
                final Request request = new Request(homework.getAttachmentPath() + homework.getAttachment().get(i).getAttachmentName(), destinationFile.getAbsolutePath());
                requestList.add(request);
            }
        }

        for (Request request : requestList) {
            request.setGroupId(listGroupKey);
        }

        if (requestList.size() == 0) {
            Intent intent = new Intent(HomeworkDetailActivity.this, FolderDirActivity_.class);
            intent.putExtra("folder", "" + homeworkFolder.getAbsoluteFile());
            startActivity(intent);
        } else {

            // Requests are queued before the progress listener is attached. The one-element array
            // gives the listener a counter it can change, and it also receives the request list
            // and target folder.
            fetch.enqueue(requestList, new HomeworkDetailFetchListener(this));

            final int[] existingTasks = {0};
            if (downloadListener != null) {
                fetch.removeListener(downloadListener);
            }
            downloadListener = new HomeworkDownloadListener(this, existingTasks, requestList, homeworkFolder);
            fetch.addListener(downloadListener);
        }

    }

    /**
     * Compares canonical paths, so symbolic links and ".." segments are resolved first. The
     * trailing separator stops a sibling folder whose name merely starts with the same text from
     * counting as inside. If either path can't be resolved, the file is treated as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String basePath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public void styleLabels() {
        applyTextColor(senderLabel);
        applyTextColor(classLabel);
        applyTextColor(subjectLabel);
        applyTextColor(descriptionLabel);
    }

    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final HomeworkDetailActivity activity = HomeworkDetailActivity.this;

        /**
         * Stored in doInBackground so onPostExecute writes the same "0" or "1" to the database
         * that was sent to the server.
         */
        String favoriteAction = "";

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... action) {

            // Logs an analytics event naming the endpoint, then posts the school id, user id,
            // notification id, detail id, the "Homework" type, the action and an MD5 hash of the
            // stored password.
            favoriteAction = action[0];

            Bundle bundle = new Bundle();
            bundle.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            analytics.logEvent("HomeWorkDetails_activity", bundle);

            return apiUtility.postData(TeacherAppConfig.favouriteNotificationUrl, String.format(TeacherAppConfig.favouriteNotificationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationId, detailId, "Homework", favoriteAction, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPostExecute(String response) {

            // The loader is only hidden while resumed, so a result that arrives after onStop
            // leaves the views untouched.
            if (isResumed) {

                try {

                    loader.setVisibility(View.GONE);

                    JSONObject result = new JSONObject(response);

                    // On success, both the notification row and the homework row are updated, and
                    // the icon and message are then chosen from the database state again, not from
                    // the action sent.
                    if (result.getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, detailId, favoriteAction);
                        databaseHelper.updateHomeworkFavourite(detailId, favoriteAction);

                        if (databaseHelper.isFavourite(detailId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {

                        // A "Logout" message schedules the logout runnable on the main thread; any
                        // other failure message is ignored here. A response that isn't valid JSON
                        // is only logged.
                        if (result.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new HomeworkDetailLogoutTask(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            requestIdle = true;
        }
    }

    /**
     * Sends the read receipt for notificationId and, on success, marks the notification read
     * locally. It has no pre-execute work and shows no loader.
     */
    class RemoveFavoriteTask extends AsyncTask<String, String, String> {
        final HomeworkDetailActivity activity = HomeworkDetailActivity.this;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... action) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            analytics.logEvent("HomeWorkDetails_activity", bundle);

            return apiUtility.postData(TeacherAppConfig.readNotificationUrl, String.format(TeacherAppConfig.readNotificationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationId, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPostExecute(String response) {

            if (isResumed) {

                try {

                    JSONObject result = new JSONObject(response);

                    if (result.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        if (result.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new HomeworkDetailLogoutRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the activity is resumed, so the gate in fetchHomeworkDetail
            // always reopens after this task.
            requestIdle = true;
        }
    }

    /**
     * Loads the homework detail for detailId from the server and refreshes the screen through the
     * database.
     */
    class LoadHomeworkTask extends AsyncTask<String, String, String> {
        final HomeworkDetailActivity activity = HomeworkDetailActivity.this;

        @Override
        protected void onPreExecute() {

            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... action) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.homeworkDetailsUrl);
            analytics.logEvent("HomeWorkDetails_activity", bundle);

            // The request carries the school id, user id, detail id and an MD5 hash of the stored
            // password.
            return apiUtility.postData(TeacherAppConfig.homeworkDetailsUrl, String.format(TeacherAppConfig.homeworkDetailsParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), detailId, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPostExecute(String response) {

            if (isResumed) {

                try {

                    loader.setVisibility(View.GONE);

                    JSONObject result = new JSONObject(response);

                    if (result.getBoolean("Success")) {
                        // The "Result" field is parsed from a JSON string into a Homework and
                        // saved. The screen is then refreshed through populateViews, which reads
                        // the record back by detailId instead of using this parsed object.
                        Homework homework = new Gson().fromJson(result.getString("Result"), Homework.class);
                        databaseHelper.insertHomework(homework);
                        if (isResumed) {
                            populateViews();
                        }
                    } else {
                        // "Logout" triggers the logout runnable. "Access Denied" and "Not Found"
                        // (trimmed) are silent, and any other message is shown to the user as is.
                        if (result.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new HomeworkDetailLogoutTask2(this), 0);
                        } else if (result.getString("Message").equals("Access Denied") || result.getString("Message").trim().equals("Not Found")) {
                            // No message is shown for these responses
                        } else {
                            dialogUtility.showMessage("" + result.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set back to true in every case, including parse failures and results ignored after
            // onStop, so a later fetchHomeworkDetail call can start a new load.
            requestIdle = true;
        }
    }
}
