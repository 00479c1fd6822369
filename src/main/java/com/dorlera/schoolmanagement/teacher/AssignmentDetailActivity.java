/*
 * Shows one assignment, chosen by the NotificationId and NotificationDetailId intent extras.
 * onCreate binds the assignment from the local database. FetchDetailsTask fetches the detail from
 * the server, saves it and binds it again. canFetch is shared by fetchDetails, toggleFavorite and
 * all three tasks. It is cleared while a detail fetch is running, and each task's onPostExecute
 * sets it back. isVisible is true from onResume to onStop, and task results skip UI work while it
 * is false. The network receiver is registered in onCreate and unregistered in onDestroy.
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

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Assignment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDetailActivity extends BaseActivity {

    /**
     * Both ids are set from the intent extras in onCreate. A notificationId of "0" means there is
     * no notification to mark as read.
     */
    String detailId = "", notificationId = "";
    /**
     * False only while FetchDetailsTask is running. toggleFavorite refuses to act while it is
     * false.
     */
    Boolean canFetch = true;
    Assignment assignment;

    TextView titleView, shortDateView, attachmentCountView, labelView, dueLabelView, detailLabelView,
            givenLabelView, submissionLabelView, attachmentLabelView, classNameView, subjectView,
            subjectNameView, givenDateView, submissionDateView, descriptionView, offlineBanner;


    ViewPager viewPager;
    PagerContainer pagerContainer;
    ImageView attachmentIcon, favoriteIcon, noAttachmentView;
    SpinKitView loader;
    Button actionButton;
    /**
     * Checked in every onPostExecute, so that views are not updated after onStop.
     */
    Boolean isVisible;
    private BroadcastReceiver networkReceiver;
    private FirebaseAnalytics analytics;

    public AssignmentDetailActivity() {
        canFetch = true;
        assignment = new Assignment();
        isVisible = true;
        // Created once here, so that onCreate and onDestroy register and unregister the same
        // receiver instance.
        networkReceiver = new AssignmentNetworkReceiver(this);
    }

    /**
     * Starts a detail fetch only when the device is online and no fetch is running. canFetch is
     * cleared before execute, so a repeated call before the result arrives does nothing.
     */
    final void fetchDetails() {
        if (networkStatus.isConnected()) {
            if (canFetch) {
                if (networkStatus.isConnected()) {
                    canFetch = false;
                    new FetchDetailsTask().execute();
                }
            }
        }
    }

    /**
     * Binds from the local database, not from the network. An empty assignment id means no stored
     * row, and then no view is touched. FetchDetailsTask calls this again after saving a newer
     * copy.
     */
    private void bindAssignment() {
        assignment = databaseHelper.getAssignment(detailId);

        if (!assignment.getAssignmentId().equals("")) {
            subjectView.setText(assignment.getSender());
            subjectNameView.setText(assignment.getSubjectName());
            if (assignment.getId() != null) {
                // The read flag is keyed by the row Id, not by detailId.
                databaseHelper.updateReadStatus("" + assignment.getId(), "Assignment", "Id", 1);
            }
            classNameView.setText(assignment.getClassName() + " " + assignment.getSectionName());

            // Stored dates use the yyyy-MM-dd pattern and are shown as "dd MMM yyyy", or "dd MMM"
            // for the short header. Locale.US keeps the month abbreviation in English on every
            // device.
            SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat sdfTo = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat sdfToShort = new SimpleDateFormat("dd MMM", Locale.US);

            // One try covers all three dates. If the given date fails to parse, the submission and
            // short dates are left unset as well.
            try {
                givenDateView.setText(sdfTo.format(sdfFrom.parse(assignment.getGivenDate())));
                submissionDateView.setText(sdfTo.format(sdfFrom.parse(assignment.getSubmissionDate())));
                shortDateView.setText(sdfToShort.format(sdfFrom.parse(assignment.getAddedOn())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            descriptionView.setText(assignment.getAssignment());

            if (assignment.getAttachment().size() > 0) {
                noAttachmentView.setVisibility(View.GONE);
                // The counter starts at the first page; with 3 attachments it reads "1/3", and
                // with none it reads "0/0" next to the placeholder.
                attachmentCountView.setText("1/" + assignment.getAttachment().size());
            } else {
                noAttachmentView.setVisibility(View.VISIBLE);
                attachmentCountView.setText("0/0");
            }

            AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(context,
                    assignment.getAttachmentPath(), assignment.getAttachment(),
                    SchoolCodes.galleryPath);
            // The offscreen limit equals the page count, so every attachment page stays created
            // while swiping.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);

            me.crosswall.lib.coverflow.CoverFlow.Builder mCoverFlowTransformer = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            mCoverFlowTransformer.with(viewPager);
            mCoverFlowTransformer.scale(0.3f);
            int margin = getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin);
            mCoverFlowTransformer.pagerMargin(margin);
            mCoverFlowTransformer.spaceSize(0.0f);
            mCoverFlowTransformer.build();

            // Marks the notification read on the server only when there is a real notification id,
            // it is not yet read locally and the device is online.
            if (!notificationId.equalsIgnoreCase("0")) {
                if (!databaseHelper.isNotificationRead(notificationId)) {
                    if (networkStatus.isConnected()) {
                        new ClearNotificationTask().execute();
                    }
                }
            }

            // The icon reflects the local favorite flag for detailId.
            if (databaseHelper.isFavorite(detailId)) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getHeadingTypeface());
        shortDateView.setTypeface(fontUtility.getHeadingTypeface());
        attachmentCountView.setTypeface(fontUtility.getHeadingTypeface());
        labelView.setTypeface(fontUtility.getHeadingTypeface());
        dueLabelView.setTypeface(fontUtility.getHeadingTypeface());
        detailLabelView.setTypeface(fontUtility.getHeadingTypeface());
        givenLabelView.setTypeface(fontUtility.getHeadingTypeface());
        submissionLabelView.setTypeface(fontUtility.getHeadingTypeface());
        attachmentLabelView.setTypeface(fontUtility.getHeadingTypeface());
        classNameView.setTypeface(fontUtility.getContentTypeface());
        subjectView.setTypeface(fontUtility.getContentTypeface());
        subjectNameView.setTypeface(fontUtility.getContentTypeface());
        givenDateView.setTypeface(fontUtility.getContentTypeface());
        submissionDateView.setTypeface(fontUtility.getContentTypeface());
        descriptionView.setTypeface(fontUtility.getContentTypeface());
        offlineBanner.setTypeface(fontUtility.getContentTypeface());
        actionButton.setTypeface(fontUtility.getHeadingTypeface());
    }

    private void setupViews() {
        titleView.setText(getString(R.string.assignment));
        viewPager.addOnPageChangeListener(new AssignmentDetailPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The extras must be read before bindAssignment, and viewPager must
        // come from pagerContainer before setupViews adds its listener and bindAssignment sets the
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_detail);
        analytics = FirebaseAnalytics.getInstance(this);

        try{
            // A failure to apply the scrim is only logged, so the rest of the screen still sets
            // up.
            applyCollapsingScrim();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        actionButton.setBackgroundColor(primaryColorValue);
        // Both extras are read without a default, so the screen expects the launching intent to
        // carry them.
        notificationId = getIntent().getExtras().getString("NotificationId");
        detailId = getIntent().getExtras().getString("NotificationDetailId");

        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();

        pagerContainer = findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();

        setupViews();
        applyTextStyles();
        // Listens for "networkChangeDetail" local broadcasts until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        bindAssignment();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;

        // AssignmentDetailRefreshRunnable runs one second after each resume.
        new Handler().postDelayed(new AssignmentDetailRefreshRunnable(this), 1000);

        // The offline banner reflects connectivity at the moment of resume only.
        if (networkStatus.isConnected()) {
            offlineBanner.setVisibility(View.GONE);
        } else {
            offlineBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, results of running tasks are not shown on screen.
        isVisible = false;
    }

    /**
     * Passes the current assignment's fields to the edit screen. Text fields are joined to "", so
     * a null value arrives as the text "null". The first attachment's name and type are also sent
     * on their own, as empty strings when there is none. aName, aId and aType are parallel arrays,
     * so index i in each describes the same attachment.
     */
    public void openEditScreen() {
        Intent editAssignmentScreen = new Intent(this, EditAssignmentActivity_.class);
        editAssignmentScreen.putExtra("AssignmentId", "" + assignment.getAssignmentId());
        editAssignmentScreen.putExtra("Assignment", "" + assignment.getAssignment());
        editAssignmentScreen.putExtra("GivenDate", "" + assignment.getGivenDate());
        editAssignmentScreen.putExtra("SubmissionDate", "" + assignment.getSubmissionDate());
        editAssignmentScreen.putExtra("SubjectName", "" + assignment.getSubjectName());
        editAssignmentScreen.putExtra("StageName", "" + assignment.getStageName());
        editAssignmentScreen.putExtra("ClassName", "" + assignment.getClassName());
        editAssignmentScreen.putExtra("SectionName", "" + assignment.getSectionName());
        editAssignmentScreen.putExtra("SubjectId", assignment.getSubjectId());
        editAssignmentScreen.putExtra("StageClassId", assignment.getStageClassId());
        editAssignmentScreen.putExtra("ClassDivisionId", assignment.getClassDivisionId());
        editAssignmentScreen.putExtra("BoardStageId", assignment.getBoardStageId());
        editAssignmentScreen.putExtra("AttachmentPath", assignment.getAttachmentPath());

        int assignmentAttachment = assignment.getAttachment().size();
        if (assignmentAttachment > 0) {
            editAssignmentScreen.putExtra("AttachmentUrl", assignment.getAttachment().get(0).getAttachmentName());
            editAssignmentScreen.putExtra("AttachmentType", assignment.getAttachment().get(0).getAttachmentType());
        } else {
            editAssignmentScreen.putExtra("AttachmentUrl", "");
            editAssignmentScreen.putExtra("AttachmentType", "");
        }

        String[] aName = new String[assignment.getAttachment().size()];
        String[] aId = new String[assignment.getAttachment().size()];
        String[] aType = new String[assignment.getAttachment().size()];

        for (int i = 0; i < assignment.getAttachment().size(); i++) {
            aName[i] = assignment.getAttachment().get(i).getAttachmentName();
            aId[i] = assignment.getAttachment().get(i).getAttachmentId();
            aType[i] = assignment.getAttachment().get(i).getAttachmentType();
        }

        editAssignmentScreen.putExtra("aName", aName);
        editAssignmentScreen.putExtra("aType", aType);
        editAssignmentScreen.putExtra("aId", aId);
        startActivity(editAssignmentScreen);
    }

    void closeScreen() {
        finish();
    }

    /**
     * Sends "0" to remove the assignment from favorites if it is currently a favorite, and "1" to
     * add it otherwise. Only a running detail fetch clears canFetch, so only that fetch blocks
     * toggling.
     */
    void toggleFavorite() {
        if (canFetch) {
            if (databaseHelper.isFavorite(detailId)) {
                new FavoriteTask().execute("0");
            } else {
                new FavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Tasks for fetching details.
     */
    class FetchDetailsTask extends AsyncTask<String, String, String> {
        final AssignmentDetailActivity activity = AssignmentDetailActivity.this;
        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // An analytics event records the screen and the service URL before the request.
            Bundle params1 = new Bundle();
            params1.putString("screenId", AssignmentDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.assignmentDetailsUrl);
            analytics.logEvent("Assignment_Details", params1);

            // The request body is built from board id, user id, detailId and an MD5 of the auth
            // key, in the order the format string expects.
            return apiUtility.postData(TeacherAppConfig.assignmentDetailsUrl, String.format(TeacherAppConfig.assignmentDetailsParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getUserId(),detailId, apiUtility.md5(preferenceUtility.getAuthKey())));
        }

        @Override
        protected void onPostExecute(String result) {
            // When the screen is stopped the whole response is dropped, including the database
            // save.
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);

                    JSONObject json = new JSONObject(result);
                    // On success the Result field is parsed with Gson, saved, and then bound from
                    // the database through bindAssignment.
                    if (json.getBoolean("Success")) {
                        Assignment assignment = new Gson().fromJson(json.getString("Result"), Assignment.class);

                        databaseHelper.saveAssignment(assignment);

                        if (isVisible) {
                            bindAssignment();
                        }

                    } else {
                        // "Logout" starts the session logout task right away. "Access Denied" and
                        // "Not Found" (after trim) are silent, and any other message is shown to
                        // the user.
                        if (json.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AssignmentDetailSessionLogoutTask(this), 0);
                        } else if (!json.getString("Message").equals("Access Denied")
                                && !json.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + json.getString("Message"));
                        }

                    }
                } catch (JSONException e) {
                    // A non-JSON result or a missing key ends up here and is only logged.
                    e.printStackTrace();
                }
            }
            // Reset outside the visibility check, so a later fetch can still run even if this
            // result was dropped.
            canFetch = true;
        }
    }

    class ClearNotificationTask extends AsyncTask<String, String, String> {
        final AssignmentDetailActivity activity = AssignmentDetailActivity.this;
        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            Bundle params1 = new Bundle();
            params1.putString("screenId", AssignmentDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            analytics.logEvent(TeacherAppConfig.readNotificationUrl, params1);

            return apiUtility.postData(TeacherAppConfig.readNotificationUrl, String.format(TeacherAppConfig.readNotificationParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getUserId(), notificationId, apiUtility.md5(preferenceUtility.getAuthKey())));
        }

        @Override
        protected void onPostExecute(String result) {
            if (isVisible) {
                try {
                    loader.setVisibility(View.GONE);

                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("Success")) {

                        // The local read mark is written only after the server confirms it, so a
                        // failed call leaves the notification to be cleared again on a later bind.
                        databaseHelper.markNotificationRead(notificationId);

                    } else {
                        // Failures other than "Logout" are ignored.
                        if (json.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AssignmentDetailLogoutRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            canFetch = true;
        }
    }

    class FavoriteTask extends AsyncTask<String, String, String> {
        final AssignmentDetailActivity activity = AssignmentDetailActivity.this;
        String favoriteFlag = "";

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The flag is kept in a field because onPostExecute needs it to update the database.
            // AsyncTask makes the doInBackground write visible to onPostExecute.
            favoriteFlag = params[0];
            Bundle params1 = new Bundle();
            params1.putString("screenId", AssignmentDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            analytics.logEvent("Assignment_Details_Screen", params1);

            return apiUtility.postData(TeacherAppConfig.favouriteNotificationUrl, String.format(TeacherAppConfig.favouriteNotificationParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getUserId(), notificationId, detailId, "Assignment", favoriteFlag, apiUtility.md5(preferenceUtility.getAuthKey())));
        }

        @Override
        protected void onPostExecute(String result) {
            // Unlike the other tasks, a successful favorite change is saved even when the screen
            // is not visible; only the icon and the message depend on isVisible.
            try {
                if (isVisible) {
                    loader.setVisibility(View.GONE);
                }

                JSONObject json = new JSONObject(result);
                if (json.getBoolean("Success")) {

                    // Both the notification table and the assignment table are updated, so that
                    // isFavorite and the notification list agree.
                    databaseHelper.updateNotificationFavorite(notificationId, detailId, favoriteFlag);
                    databaseHelper.updateAssignmentFavorite(detailId, favoriteFlag);

                    if (isVisible) {
                        // The icon and message are chosen by reading the flag back from the
                        // database, not from favoriteFlag.
                        if (databaseHelper.isFavorite(detailId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    }

                } else {
                    if (isVisible && json.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new AssignmentDetailLogoutTask(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            canFetch = true;
        }
    }

    /**
     * Applies the label text colour to the section labels.
     */
    public void applyTextStyles() {
        applyTextColor(labelView);
        applyTextColor(attachmentLabelView);
        applyTextColor(dueLabelView);
        applyTextColor(detailLabelView);
        applyTextColor(givenLabelView);
        applyTextColor(submissionLabelView);
    }
}
