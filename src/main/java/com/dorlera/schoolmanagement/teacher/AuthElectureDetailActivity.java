/*
 * Shows one e-lecture's authorisation details and lets the teacher approve or reject it. onCreate
 * reads the id, the status and the on/by values from the intent extras, styles and labels the
 * views, and renders the record the local database already holds through bindElectureDetails. It
 * then schedules AuthElectureRefreshTask for one second later. LoadElectureTask posts to the
 * details service, saves the parsed AuthVideoModel with databaseHelper and rebinds from the
 * database. ApproveTask and RejectTask post the decision and schedule a finishing runnable after a
 * success animation, and every task's onPostExecute skips its view work once isResumed is false.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import com.telvaria.AuthVideoModel;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields stay null here until AuthElectureDetailActivity_.onViewChanged assigns them, which
 * happens during setContentView, so no view field can be used in onCreate before that call.
 */
public class AuthElectureDetailActivity extends BaseActivity {

    TextView titleText;
    TextView dateText;
    TextView imageCountText;
    TextView onTitleText;
    TextView byTitleText;
    TextView senderTitleText;
    TextView classTitleText;
    TextView homeworkDateTitleText;
    TextView subjectTitleText;
    TextView chapterTitleText;
    TextView topicTitleText;
    TextView descriptionTitleText;
    TextView onText;
    TextView byText;
    TextView senderText;
    TextView classText;
    TextView homeworkDateText;
    TextView subjectText;
    TextView chapterText;
    TextView topicText;
    TextView descriptionText;
    ImageView backIcon;
    ImageView favoriteIcon;
    ImageView noAttachmentIcon;
    ImageView zoomIcon;
    TextView noConnectionText;
    LinearLayout onLayout;
    LinearLayout byLayout;
    LinearLayout approveLayout;
    CircularProgressButton approveProgressButton;
    CircularProgressButton rejectProgressButton;
    Button approveButton;
    Button rejectButton;
    private FirebaseAnalytics firebaseAnalytics;
    SpinKitView loader;
    ViewPager viewPager;

    PagerContainer pagerContainer;

    /**
     * Filled from the intent extras in onCreate; status decides which controls setupStatusViews
     * shows, and electureId is sent with every request.
     */
    String electureId = "";
    String status = "";
    String onDate = "";
    String byName = "";

    /**
     * Lets fetchElecture run only one LoadElectureTask at a time; each task's onPostExecute sets
     * it back to true, even when the activity is stopped.
     */
    Boolean isIdle = true;
    /**
     * Starts as an empty model and is replaced by the database record in bindElectureDetails or by
     * the parsed server result.
     */
    AuthVideoModel electure = new AuthVideoModel();
    /**
     * Becomes true only after a successful server load, so only the bindElectureDetails call that
     * follows a load marks the record read.
     */
    Boolean savedToDb = false;
    /**
     * Cleared in onStop and set again in onResume; task callbacks check it before touching any
     * view.
     */
    Boolean isResumed = true;
    /**
     * Registered with LocalBroadcastManager for the networkChangeDetail action in onStart and
     * unregistered in onStop, so it receives only while the activity is started.
     */
    private BroadcastReceiver networkReceiver = new AuthElectureNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // This must come before the calls below, because the subclass's setContentView override
        // binds every view field from this layout.
        setContentView(R.layout.activity_auth_electure_detail);
        try {
            // A failure to apply the collapsing scrim is only logged, and the screen goes on
            // loading.
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyButtonBackground(approveButton);
        applyButtonBackground(rejectButton);
        applyButtonBackground(approveProgressButton);
        applyButtonBackground(rejectProgressButton);

        // Reads the extras Id, Status, On and By; an empty On leaves the on-date row unformatted
        // in bindElectureDetails.
        electureId = getIntent().getExtras().getString("Id");
        status = getIntent().getExtras().getString("Status");
        onDate = getIntent().getExtras().getString("On");
        byName = getIntent().getExtras().getString("By");
        // The loader is not among the views bound during setContentView, so it is looked up here
        // and hidden until a task starts.
        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);

        pagerContainer.setOverlapEnabled(true);

        // The pager sits inside the PagerContainer, which allows overlapping pages for the
        // cover-flow effect set up in bindElectureDetails.
        viewPager = pagerContainer.getViewPager();

        // setupStatusViews attaches a listener to viewPager, so it must run after the pager is
        // obtained.
        setupStatusViews();
        setupLabels();

        // Shows the locally stored copy at once; a server copy can replace it later through
        // LoadElectureTask.
        bindElectureDetails();
        // The Handler is created on the main thread, so AuthElectureRefreshTask runs there one
        // second later.
        Handler handler = new Handler();
        Runnable r = new AuthElectureRefreshTask(this);
        handler.postDelayed(r, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver
                (networkReceiver, new IntentFilter("networkChangeDetail"));
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Sets the offline banner from the current connection each time the screen returns to the
        // foreground; later changes reach the activity through networkReceiver.
        if (networkStatus.isConnected(context)) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }

    /**
     * Does nothing when offline or while a load is running; otherwise it marks the activity busy
     * and starts LoadElectureTask, whose onPostExecute clears the flag.
     */
    final void fetchElecture() {
        if (networkStatus.isOnline()) {
            if (isIdle) {
                isIdle = false;
                new LoadElectureTask().execute();
            }
        }
    }

    /**
     * Reads the record for electureId from the database and fills the value views; an empty
     * ELectureId means no record is stored, and then nothing is bound and the layout's defaults
     * stay.
     */
    private void bindElectureDetails() {
        electure = databaseHelper.getAuthElecture(electureId);
        if (!electure.ELectureId.equals("")) {
            senderText.setText(electure.Sender);
            classText.setText(electure.Classes);
            subjectText.setText(electure.Subject);
            chapterText.setText(electure.Chapter);
            topicText.setText(electure.Topic);
            byText.setText(byName);

            try {

                // Only after a server result has been saved is the record marked read, in the
                // Authorisation table, matched on the Id column, with value 1.
                if (savedToDb) {

                    if (electureId != null) {
                        databaseHelper.updateReadStatus(electureId + "", "Authorisation",
                                "Id", 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // AddedOn and onDate are parsed as yyyy-MM-dd HH:mm:ss; a time part of 14:05:00 ends
            // the on row with 02:05 PM. Both parses share one try block, so a bad AddedOn also
            // skips the on date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM", Locale.US);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            Date date = null;
            try {
                date = format.parse(electure.AddedOn);
                homeworkDateText.setText(formatter.format(date));
                dateText.setText(sdfDate.format(date));
                if (!onDate.equalsIgnoreCase("")) {
                    date = format.parse(onDate);
                    onText.setText(formatter.format(date) + " " + sdf.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The plain text is replaced just below by the HTML-rendered text, which uses
            // FROM_HTML_MODE_COMPACT from API 24 and the single-argument form before that.
            descriptionText.setText(electure.ELectureDescription);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(electure.ELectureDescription, Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(electure.ELectureDescription));
            }

            // The count text and the no-attachment icon depend only on the video list, so a record
            // with notes but no video shows 0/0 and the icon.
            if ((electure.ELectureVideo.size() > 0)) {
                noAttachmentIcon.setVisibility(View.GONE);
                imageCountText.setText("1");
            } else {
                noAttachmentIcon.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            }

            ArrayList<Attachment> attachments = new ArrayList<>();

            // Videos come first in the pager, each tagged mp4, and notes follow them.
            for (int i = 0; i < electure.ELectureVideo.size(); i++) {
                attachments.add(new Attachment(electure.ELectureVideo.get(i).ELectureVideo, "mp4"));
            }
            for (int i = 0; i < electure.ELectureNotes.size(); i++) {
                // A note's type is the text after its last dot, so lesson.pdf gives pdf; a name
                // without a dot gives lastIndexOf -1, and the whole name becomes the type.
                attachments.add(new Attachment(electure.ELectureNotes.get(i).ScriptName,
                        electure.ELectureNotes.get(i).ScriptName.substring(electure.ELectureNotes.get(i).ScriptName.lastIndexOf(".") + 1)));
            }

            AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(context, electure.ELecturePath, attachments, SchoolCodes.galleryPath);
            // An offscreen limit equal to the attachment count keeps every page alive, so no page
            // is rebuilt while swiping.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);

            // cover-flow transformation of the attachment pager
            me.crosswall.lib.coverflow.CoverFlow.Builder mCoverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            // Side pages are scaled by 0.3 with no extra spacing and are separated by the
            // overlap_pager_margin dimension.
            mCoverFlow.with(viewPager);
            mCoverFlow.scale(0.3f);
            mCoverFlow.pagerMargin((int)
                    (getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin)));
            mCoverFlow.spaceSize(0.0f);
            mCoverFlow.build();
        }
    }

    /**
     * Tints only the label views; the value views are not recoloured here.
     */
    public void setupLabels() {
        applyTextColor(onTitleText);
        applyTextColor(byTitleText);
        applyTextColor(senderTitleText);
        applyTextColor(descriptionTitleText);
        applyTextColor(homeworkDateTitleText);
        applyTextColor(classTitleText);
        applyTextColor(subjectTitleText);
        applyTextColor(chapterTitleText);
        applyTextColor(topicTitleText);
    }

    /**
     * The screen title, date, counter, labels and buttons get the title typeface; the value views
     * and the offline banner get the body typeface.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getTitleTypeface());
        dateText.setTypeface(fontUtility.getTitleTypeface());
        imageCountText.setTypeface(fontUtility.getTitleTypeface());
        onTitleText.setTypeface(fontUtility.getTitleTypeface());
        byTitleText.setTypeface(fontUtility.getTitleTypeface());
        senderTitleText.setTypeface(fontUtility.getTitleTypeface());
        classTitleText.setTypeface(fontUtility.getTitleTypeface());
        homeworkDateTitleText.setTypeface(fontUtility.getTitleTypeface());
        subjectTitleText.setTypeface(fontUtility.getTitleTypeface());
        chapterTitleText.setTypeface(fontUtility.getTitleTypeface());
        topicTitleText.setTypeface(fontUtility.getTitleTypeface());
        descriptionTitleText.setTypeface(fontUtility.getTitleTypeface());
        onText.setTypeface(fontUtility.getBodyTypeface());
        byText.setTypeface(fontUtility.getBodyTypeface());
        senderText.setTypeface(fontUtility.getBodyTypeface());
        classText.setTypeface(fontUtility.getBodyTypeface());
        homeworkDateText.setTypeface(fontUtility.getBodyTypeface());
        subjectText.setTypeface(fontUtility.getBodyTypeface());
        chapterText.setTypeface(fontUtility.getBodyTypeface());
        topicText.setTypeface(fontUtility.getBodyTypeface());
        descriptionText.setTypeface(fontUtility.getBodyTypeface());
        approveProgressButton.setTypeface(fontUtility.getTitleTypeface());
        rejectProgressButton.setTypeface(fontUtility.getTitleTypeface());
        approveButton.setTypeface(fontUtility.getTitleTypeface());
        rejectButton.setTypeface(fontUtility.getTitleTypeface());
        noConnectionText.setTypeface(fontUtility.getBodyTypeface());
    }

    /**
     * The status match is case-sensitive: Approved or Rejected hides the action buttons and
     * relabels the on/by rows, and any other value shows the buttons and hides both rows.
     */
    private void setupStatusViews() {
        titleText.setText(getString(R.string.electure));
        favoriteIcon.setVisibility(View.GONE);
        if (status.equals("Approved")) {
            approveLayout.setVisibility(View.GONE);
            onTitleText.setText(getString(R.string.approvedOn));
            byTitleText.setText(getString(R.string.approvedBy));
        } else if (status.equals("Rejected")) {
            approveLayout.setVisibility(View.GONE);
            onTitleText.setText(getString(R.string.rejectedOn));
            byTitleText.setText(getString(R.string.rejectedBy));
        } else {
            approveLayout.setVisibility(View.VISIBLE);
            onLayout.setVisibility(View.GONE);
            byLayout.setVisibility(View.GONE);
        }
        // The page listener is added here and not in bindElectureDetails, so rebinding after a
        // load does not add a second listener.
        viewPager.addOnPageChangeListener(new AuthElectureDetailPageListener(this));
    }

    /**
     * Replaces the plain button with its animated twin before the request; if the call fails,
     * resetApproveButton reverses this.
     */
    void approveElecture() {
        approveButton.setVisibility(View.GONE);
        approveProgressButton.setVisibility(View.VISIBLE);
        approveProgressButton.startAnimation();
        new ApproveTask().execute();
    }

    /**
     * Does the same for rejection; resetRejectButton reverses it on failure.
     */
    void rejectElecture() {
        rejectButton.setVisibility(View.GONE);
        rejectProgressButton.setVisibility(View.VISIBLE);
        rejectProgressButton.startAnimation();
        new RejectTask().execute();
    }

    private void resetApproveButton() {
        approveProgressButton.revertAnimation();
        approveProgressButton.setVisibility(View.GONE);
        approveButton.setVisibility(View.VISIBLE);
    }

    private void resetRejectButton() {
        rejectProgressButton.revertAnimation();
        rejectProgressButton.setVisibility(View.GONE);
        rejectButton.setVisibility(View.VISIBLE);
    }

    void closeActivity() {
        finish();
    }

    /**
     * Fetches the record from the server; fetchElecture starts it only after setting isIdle to
     * false.
     */
    class LoadElectureTask extends AsyncTask<String, String, String> {
        final AuthElectureDetailActivity activity = AuthElectureDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            // Logs a Homework_Details analytics event that names this screen and the service
            // before the request is sent.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthElectureDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.eLectureAuthorisationDetailsUrl);
            firebaseAnalytics.logEvent("Homework_Details", bundle);

            // The argument order (school id, user id, id, status, hashed token) must match the
            // placeholders in eLectureAuthorisationDetailsParams.
            return apiUtility.postData(TeacherAppConfig.eLectureAuthorisationDetailsUrl,
                    String.format(TeacherAppConfig.eLectureAuthorisationDetailsParams, preferenceUtility.getBoardId(), preferenceUtility.getUserId(),
                            electureId, status, apiUtility.md5(preferenceUtility.getAccessToken())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // Once the activity has stopped, the whole result is dropped, including the database
            // save; only isIdle is still reset.
            if (isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("Success")) {
                        Gson gson = new Gson();
                        electure = gson.fromJson(object.getString("Result"), AuthVideoModel.class);
                        // bindElectureDetails reads this saved record back, so the screen shows
                        // the database copy and not the parsed object directly.
                        databaseHelper.saveAuthElecture(electure);
                        if (isResumed) {
                            savedToDb = true;
                            bindElectureDetails();
                        }
                    } else {
                        // Logout posts the logout runnable with no delay; Access Denied and a
                        // trimmed Not Found are silent; any other message is shown in a dialog.
                        if (object.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            Runnable r = new AuthElectureDetailLoadLogoutRunnable(this);
                            handler.postDelayed(r, 0);
                        } else if (!object.getString("Message").equals("Access Denied") &&
                                    !object.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + object.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset outside the isResumed check, so a later fetchElecture call can still start a
            // load.
            isIdle = true;
        }
    }

    /**
     * Posts the approval with item type ELecture, in the same argument order as the detail load
     * but with the item type in place of the status.
     */
    class ApproveTask extends AsyncTask<String, String, String> {
        final AuthElectureDetailActivity activity = AuthElectureDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthElectureDetailActivity.class.getSimpleName());
            // The logged service value adds serviceBaseUrl in front, while the post below passes
            // only the path to apiUtility.
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.approveAuthorisationUrl);
            firebaseAnalytics.logEvent("Homework_Details", bundle);

            return apiUtility.postData(TeacherAppConfig.approveAuthorisationUrl,
                    String.format(TeacherAppConfig.approveAuthorisationParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getUserId(), electureId, "ELecture",
                            apiUtility.md5(preferenceUtility.getAccessToken())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // The done animation plays only when the call succeeds.
                        approveProgressButton.doneLoadingAnimation(primaryColorValue,
                                BitmapFactory.decodeResource(getResources(),
                                        R.drawable.ic_done_white));
                        // The one-second delay lets the done animation show before
                        // AuthElectureFinishRunnable runs.
                        Handler handler = new Handler();
                        Runnable r = new AuthElectureFinishRunnable(this);
                        handler.postDelayed(r, 1000);
                    } else {
                        // Any failure, including unreadable JSON caught below, brings back the
                        // plain button so the request can be tried again.
                        resetApproveButton();
                        if (jsonObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            Runnable r = new AuthElectureDetailLogoutRunnable(this);
                            handler.postDelayed(r, 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") &&
                                !jsonObject.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resetApproveButton();
                }
            }
            isIdle = true;
        }
    }

    /**
     * Same flow as ApproveTask.
     */
    class RejectTask extends AsyncTask<String, String, String> {
        final AuthElectureDetailActivity activity = AuthElectureDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthElectureDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.rejectAuthorisationUrl);
            firebaseAnalytics.logEvent("Homework_Details", bundle);

            return apiUtility.postData(TeacherAppConfig.rejectAuthorisationUrl,
                    String.format(TeacherAppConfig.rejectAuthorisationParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getUserId(), electureId, "ELecture",
                            apiUtility.md5(preferenceUtility.getAccessToken())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            if (isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // Follows the approval success path, handing off to
                        // AuthElectureDetailRejectFinishRunnable after one second.
                        rejectProgressButton.doneLoadingAnimation(primaryColorValue,
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        Handler handler = new Handler();
                        Runnable r = new AuthElectureDetailRejectFinishRunnable(this);
                        handler.postDelayed(r, 1000);
                    } else {
                        resetRejectButton();
                        if (jsonObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            // The logout case posts AuthElectureLogoutRunnable, a different
                            // runnable from the one ApproveTask posts.
                            Runnable r = new AuthElectureLogoutRunnable(this);
                            handler.postDelayed(r, 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") &&
                                !jsonObject.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unreadable JSON also restores the plain reject button.
                    resetRejectButton();
                }
            }
            isIdle = true;
        }
    }
}
