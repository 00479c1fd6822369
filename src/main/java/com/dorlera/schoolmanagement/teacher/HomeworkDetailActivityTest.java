/*
 * Shows one homework item to a teacher from the local database, keyed by the NotificationDetailId
 * extra. It lays out the text, an attachment carousel and a favorite icon, and offers an edit
 * screen. Three AsyncTasks post to the server: one refetches the homework, one marks the
 * notification read and one toggles the favorite. Each task writes its result to databaseHelper
 * and then refreshes the screen. The views are filled in by the subclass
 * HomeworkDetailActivityTest_ when setContentView runs. Two flags are shared by all the tasks:
 * idle gates new requests, and resumed stops results from touching views after onStop.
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
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentSliderAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Homework;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkDetailActivityTest extends BaseActivity {

    /**
     * Both are read from the intent extras in onCreate. A notificationId of "0" stops showHomework
     * from sending the server mark-read call.
     */
    String notificationId = "", notificationDetailId = "";
    TextView senderView, classView, subjectView, descriptionView, titleView, dateView, imageCountView, noConnectionView;
    TextView senderTitleView, classTitleView, subjectTitleView, descriptionTitleView;
    ImageView backImage, favoriteImage, noAttachmentImage;
    Button updateButton;
    /**
     * Replaced by showHomework with the stored record; openEditScreen reads whatever is held here.
     */
    Homework homework = new Homework();
    /**
     * Set true in onResume and false in onStop; each task's onPostExecute skips its UI and
     * database work while it is false.
     */
    Boolean resumed = true;
    /**
     * fetchHomework sets this false before starting its task, and toggleFavorite refuses to run
     * while it is false. Every task's onPostExecute sets it back to true, even when the result is
     * dropped.
     */
    Boolean idle = true;
    PagerContainer pagerContainer;
    ViewPager viewPager;
    SpinKitView loadingView;
    /**
     * Registered for the local "networkChangeDetail" broadcast in onCreate and unregistered in
     * onDestroy, so it only receives while the activity exists.
     */
    private BroadcastReceiver networkReceiver = new HomeworkDetailNetworkReceiver2(this);

    void close() {
        finish();
    }

    /**
     * The server action is the opposite of the local favorite state: "0" removes an existing
     * favorite and "1" adds one. ToggleFavoriteTask sends that string and stores it locally on
     * success.
     */
    void toggleFavorite() {
        if (idle) {
            if (databaseHelper.isFavorite(notificationDetailId))
                new ToggleFavoriteTask().execute("0");
            else
                new ToggleFavoriteTask().execute("1");
        } else {
            // Shown while another request holds idle false, so two requests never overlap.
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Copies the held homework into intent extras for EditHomeworkActivity_. The text fields are
     * concatenated with "" so each extra is put as a String, while the ids and the attachment path
     * are passed as the getters return them.
     */
    public void openEditScreen() {
        Intent intent = new Intent(this, EditHomeworkActivity_.class);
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
        // The first attachment is also sent on its own as AttachmentUrl and AttachmentType. With
        // no attachments, both are empty strings rather than absent.
        if (homework.getAttachment().size() > 0) {
            intent.putExtra("AttachmentUrl", homework.getAttachment().get(0).getAttachmentName());
            intent.putExtra("AttachmentType", homework.getAttachment().get(0).getAttachmentType());
        } else {
            intent.putExtra("AttachmentUrl", "");
            intent.putExtra("AttachmentType", "");
        }
        // The edit screen reads every attachment's name, type and id from these arrays.
        String[] aName = new String[homework.getAttachment().size()];
        // The three arrays are parallel: index i in each describes the same attachment. For
        // example, three attachments give three arrays of length 3.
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

    /**
     * Runs only when online and idle. Clearing idle before execute means a second call made before
     * the result arrives does nothing; the task's onPostExecute restores idle.
     */
    final void fetchHomework() {
        if (networkStatus.isConnected()) {
            if ((idle) && (networkStatus.isConnected())) {
                idle = false;
                new FetchHomeworkTask().execute();
            }
        }
    }

    /**
     * An empty homeworkId means no record is stored for this id, and then nothing on screen
     * changes. Otherwise it fills the views, marks the local Homework row read, builds the
     * carousel, may notify the server and sets the favorite icon.
     */
    private void showHomework() {
        homework = databaseHelper.getHomework(notificationDetailId);
        if (!(homework.getHomeworkId().equals(""))) {
            senderView.setText(homework.getSender());
            subjectView.setText(homework.getSubjectName());
            if (homework.getId() != null) {
                databaseHelper.markAsRead(homework.getId() + "", "Homework", "Id", 1);
            }
            classView.setText(homework.getClassName() + " " + homework.getSectionName());
            descriptionView.setText(homework.getHomework());

            // addedOn is parsed with the year-month-day pattern and shown as a two-digit day plus
            // an English short month name. If parsing fails, the stack trace is printed and the
            // date text is left as it was.
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = dateFormat1.parse(homework.getAddedOn());
                dateView.setText(dateFormat3.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The counter starts on the first page, so three attachments show "1/3". With none,
            // the placeholder image is shown and the text reads "0/0".
            if (homework.getAttachment().size() > 0) {
                noAttachmentImage.setVisibility(View.GONE);
                imageCountView.setText("1/" + homework.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountView.setText("0/0");
            }

            AttachmentSliderAdapter attachmentSliderAdapter = new AttachmentSliderAdapter(context, homework.getAttachmentPath(), homework.getAttachment());

            // The offscreen limit equals the page count, so every attachment page stays built
            // while the user swipes.
            viewPager.setOffscreenPageLimit(attachmentSliderAdapter.getCount());
            viewPager.setAdapter(attachmentSliderAdapter);

            // Styles the pager as an overlapping cover flow: side pages are scaled by 0.3, with
            // the margin taken from the overlap_pager_margin dimension and no extra spacing.
            me.crosswall.lib.coverflow.CoverFlow.Builder overlapTransformer = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            overlapTransformer.with(viewPager);
            overlapTransformer.scale(0.3f);
            overlapTransformer.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            overlapTransformer.spaceSize(0.0f);
            overlapTransformer.build();

            // The server call is skipped when there is no notification ("0"), when the
            // notification is already read locally, or when offline. After a success, the local
            // read mark stops the call from repeating on the next refresh.
            if ((!"0".equals(notificationId)) && (!databaseHelper.isNotificationRead(notificationId)) && (networkStatus.isConnected())) {
                new MarkReadTask().execute();
            }
            if (databaseHelper.isFavorite(notificationDetailId)) {
                favoriteImage.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    /**
     * Gives the four section labels the color that applyTextColor sets.
     */
    public void styleLabels() {
        applyTextColor(senderTitleView);
        applyTextColor(classTitleView);
        applyTextColor(subjectTitleView);
        applyTextColor(descriptionTitleView);
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldTypeface());
        dateView.setTypeface(fontUtility.getBoldTypeface());
        imageCountView.setTypeface(fontUtility.getBoldTypeface());
        senderTitleView.setTypeface(fontUtility.getBoldTypeface());
        subjectTitleView.setTypeface(fontUtility.getBoldTypeface());
        descriptionTitleView.setTypeface(fontUtility.getBoldTypeface());
        classTitleView.setTypeface(fontUtility.getBoldTypeface());
        classView.setTypeface(fontUtility.getRegularTypeface());
        senderView.setTypeface(fontUtility.getRegularTypeface());
        subjectView.setTypeface(fontUtility.getRegularTypeface());
        descriptionView.setTypeface(fontUtility.getRegularTypeface());
        noConnectionView.setTypeface(fontUtility.getRegularTypeface());
        updateButton.setTypeface(fontUtility.getBoldTypeface());
    }

    /**
     * Adds the page-change listener, so it needs viewPager, which onCreate takes from the pager
     * container first.
     */
    private void initViews() {
        titleView.setText(this.getString(R.string.homework));
        viewPager.addOnPageChangeListener(new HomeworkDetailPageListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This call must come first: the subclass binds the view fields and click listeners when
        // setContentView runs. Without it, updateButton would still be null on the next lines.
        setContentView(R.layout.activity_homework_detail_test);

        // A failure while applying the scrim is printed and ignored, so the screen still opens.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateButton.setBackgroundColor(primaryColorValue);

        // getExtras() must not be null here, so the activity must be started with an intent that
        // carries these extras.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");

        // The spinner and the pager are looked up here rather than by the subclass. The spinner
        // stays hidden until a task's onPreExecute shows it.
        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingView.setVisibility(View.GONE);

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        // viewPager has to be set before initViews and showHomework use it.
        viewPager = pagerContainer.getViewPager();

        initViews();
        styleLabels();
        applyTypefaces();

        // The receiver is registered before the first showHomework, so network broadcasts arrive
        // from then until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        showHomework();

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Marks the activity resumed so task results are applied again. It posts
        // HomeworkDetailRunnable to run after 1000 ms, then shows the offline banner only when
        // there is no connection.
        super.onResume();
        resumed = true;
        new android.os.Handler().postDelayed(
                new HomeworkDetailRunnable(this), 1000);

        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, task results are parsed no further and views are left unchanged, but idle is
        // still reset.
        resumed = false;
    }

    /**
     * Refetches this homework and stores it locally, then redraws the screen from the database.
     */
    class FetchHomeworkTask extends AsyncTask<String, String, String> {
        /**
         * Holds the enclosing activity for objects that are given the task instead of the
         * activity.
         */
        final HomeworkDetailActivityTest activity = HomeworkDetailActivityTest.this;
        @Override
        protected String doInBackground(String... uri) {
            // The request body fills the homeworkDetailsParams template with board id, user id,
            // detail id and the MD5 of the stored password, in that order.
            return apiUtility.postData(TeacherAppConfig.homeworkDetailsUrl,
                    String.format(TeacherAppConfig.homeworkDetailsParams, preferenceUtility.getBoardId(), preferenceUtility.getUserId(), notificationDetailId, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (resumed) {
                try {
                    // The spinner is hidden only inside the resumed check, so after onStop it
                    // stays as it was.
                    loadingView.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // The Result field is mapped onto Homework with Gson and saved.
                        // showHomework then reads it back from the database instead of using this
                        // object directly.
                        Homework homework = new Gson().fromJson(jsonObject.getString("Result"), Homework.class);
                        databaseHelper.saveHomework(homework);
                        if (resumed) {
                            showHomework();
                        }
                    } else {
                        // A "Logout" message posts LogoutHomeworkTestRunnable with no delay.
                        // "Access Denied" and "Not Found" (after trimming) are silent, and any
                        // other message is shown to the user.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new android.os.Handler().postDelayed(new LogoutHomeworkTestRunnable(this), 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the response was handled, so a failed or ignored fetch never
            // blocks later requests.
            idle = true;
        }
    }

    /**
     * Tells the server the notification was read, then records it locally so showHomework does not
     * send it again.
     */
    class MarkReadTask extends AsyncTask<String, String, String> {
        final HomeworkDetailActivityTest activity = HomeworkDetailActivityTest.this;
        @Override
        protected String doInBackground(String... uri) {
            // The template is filled with board id, user id, notificationId and the MD5 of the
            // password.
            return apiUtility.postData(TeacherAppConfig.readNotificationUrl,
                    String.format(TeacherAppConfig.readNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getUserId(), notificationId, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            if (resumed) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // On failure only "Logout" is acted on; any other message is dropped
                        // without notice.
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new android.os.Handler().postDelayed(new LogoutHomeworkTest2Runnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            idle = true;
        }
    }

    /**
     * Sends the favorite change for this notification and detail under the type "Homework". On
     * success it updates both local tables and refreshes the icon.
     */
    class ToggleFavoriteTask extends AsyncTask<String, String, String> {
        final HomeworkDetailActivityTest activity = HomeworkDetailActivityTest.this;
        String action = "";

        @Override
        protected String doInBackground(String... uri) {
            // The action arrives as the first execute argument, "0" or "1". It is kept in a field
            // because onPostExecute needs the same value for the local update.
            action = uri[0];
            return apiUtility.postData(TeacherAppConfig.favouriteNotificationUrl,
                    String.format(TeacherAppConfig.favouriteNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getUserId(), notificationId, notificationDetailId, "Homework", action, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (resumed) {
                try {
                    loadingView.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // Both the notification row and the homework favorite flag are updated.
                        // The icon and message are then chosen by reading the flag back, not from
                        // the action string.
                        databaseHelper.updateNotificationFavorite(notificationId, notificationDetailId, action);
                        databaseHelper.updateFavorite(notificationDetailId, action);
                        if (databaseHelper.isFavorite(notificationDetailId)) {
                            favoriteImage.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteImage.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new android.os.Handler().postDelayed(new HomeworkDetailLogoutRunnable2(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            idle = true;
        }
    }

}
