/*
 * Shows one assignment that is awaiting authorisation or already approved or rejected, and lets
 * the user approve or reject it. onCreate reads the id, status, and the approval date and name
 * from the launching intent. It then sets up the layout for that status, draws the copy stored in
 * the local database and posts a delayed runnable. LoadAssignmentTask fetches the details, stores
 * them and redraws. ApproveTask and RejectTask send the decision and swap the tapped button for a
 * progress button until the reply arrives. Results are used only while isResumed is true, and
 * canLoad keeps one detail load in flight.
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
import com.dorlera.schoolmanagement.teacher.model.AuthAssignment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents auth assignment detail screen
 */
public class AuthAssignmentDetailActivity extends BaseActivity {

    /**
     * The view fields below are used from onCreate onward and must be set once setContentView
     * returns; onCreate looks up loader, pagerContainer and viewPager itself.
     */
    TextView titleView;
    TextView dateView;
    TextView pageCounterView;
    ImageView favoriteIcon;
    ImageView noAttachmentsIcon;
    ImageView backIcon;
    ImageView zoomIcon;
    PagerContainer pagerContainer;
    ViewPager viewPager;
    TextView senderText;
    TextView classText;
    TextView startDateView;
    TextView endDateView;
    TextView subjectText;
    TextView descriptionText;
    LinearLayout approvedOnLayout;
    LinearLayout approvedByLayout;
    /**
     * Holds the approve and reject controls, visible only for a pending status.
     */
    LinearLayout pendingActionsLayout;
    Button approveButton;
    Button rejectButton;
    Button recipientsButton;
    /**
     * Progress buttons that take the place of approveButton and rejectButton while a decision is
     * being sent.
     */
    CircularProgressButton approveProgress;
    CircularProgressButton rejectProgress;
    SpinKitView loader;
    TextView onDateView;
    TextView byView;
    TextView offlineView;
    TextView approvedOnLabel;
    TextView approvedByLabel;
    TextView senderLabel;
    TextView givenDateLabel;
    TextView submittedLabel;
    TextView subjectLabel;
    TextView classLabel;
    TextView descriptionLabel;

    private FirebaseAnalytics analytics;

    /**
     * assignmentId is the key locally and on the server; status selects the layout; onDate is the
     * approval or rejection time as "yyyy-MM-dd HH:mm:ss", or empty; byName is shown as given.
     */
    String assignmentId = "", status = "", onDate = "", byName = "";
    /**
     * False while LoadAssignmentTask is outstanding; onResume and every task's onPostExecute set
     * it back to true.
     */
    Boolean canLoad = true;
    /**
     * displayAssignment replaces this with the stored copy, and LoadAssignmentTask replaces it
     * with the parsed server result.
     */
    AuthAssignment assignment = new AuthAssignment();
    /**
     * Set only after a successful fetch, so the first draw from cache does not mark the item read.
     */
    Boolean markRead = false;
    Boolean isResumed = true;

    private BroadcastReceiver networkReceiver = new AuthAssignmentNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_assignment_detail);

        analytics = FirebaseAnalytics.getInstance(this);

        // Scrim setup failures are logged and ignored.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The plain and progress buttons get the same background, so swapping them does not change
        // the look.
        applyButtonBackground(approveButton);
        applyButtonBackground(rejectButton);

        applyButtonBackground(approveProgress);
        applyButtonBackground(rejectProgress);

        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and this line then throws.
        assignmentId = getIntent().getExtras().getString("Id");
        status = getIntent().getExtras().getString("Status");
        onDate = getIntent().getExtras().getString("On");
        byName = getIntent().getExtras().getString("By");
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();

        // viewPager comes from this container and must be set before configureStatusLayout adds
        // its page listener.
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();

        configureStatusLayout();
        styleLabels();

        // Registered here and again in onRestart, and unregistered in every onStop, so each
        // visible period holds exactly one registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));

        // Shows the cached copy at once, before any network call.
        displayAssignment();

        Handler handler = new Handler();
        // Runs one second after creation on the main thread's looper.
        handler.postDelayed(new AuthAssignmentDetailTask(this), 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Clears the in-flight guard on every return to the foreground, so a fetch can start again
        // even if an earlier one has not finished.
        canLoad = true;

        // Uses isNetworkAvailable here, while fetchAssignment checks isConnected.
        if (networkStatus.isNetworkAvailable(context)) {
            offlineView.setVisibility(View.GONE);
        } else {
            offlineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }

    /**
     * Fetch assignment
     */
    final void fetchAssignment() {
        // When offline or already loading, nothing happens, and no retry is scheduled here.
        if (networkStatus.isConnected()) {
            if (canLoad) {
                canLoad = false;
                new AuthAssignmentDetailActivity.LoadAssignmentTask().execute();
            }
        }
    }

    /**
     * Load assignment
     */
    class LoadAssignmentTask extends AsyncTask<String, String, String> {
        final AuthAssignmentDetailActivity activity = AuthAssignmentDetailActivity.this;

        @Override
        protected String doInBackground(String... f_url) {
            String response;

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthAssignmentDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.assignmentAuthorisationDetailsUrl);
            analytics.logEvent("Assignment_Details", bundle);

            // Arguments fill the format positionally: user id, school id, assignment id, status,
            // hashed token.
            response = apiUtility.callService(TeacherAppConfig.assignmentAuthorisationDetailsUrl,
                    String.format(TeacherAppConfig.assignmentAuthorisationDetailsParams,
                            preferenceUtility.getUserId(),
                            preferenceUtility.getSchoolId(),
                            assignmentId,
                            status,
                            apiUtility.md5(preferenceUtility.getToken())
                    ));

            return response;
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String jsonStringResponse) {
            // When the screen has stopped, the response is discarded, only canLoad is reset and
            // the loader is left as it is.
            if (isResumed) {
                try {
                    // The loader is hidden before parsing, so it goes away even when the response
                    // is not valid JSON.
                    loader.setVisibility(View.GONE);
                    JSONObject response = new JSONObject(jsonStringResponse);

                    if (response.getBoolean("Success")) {

                        Gson gson = new Gson();
                        // Gson maps the "Result" string onto AuthAssignment; the object is saved,
                        // and displayAssignment then reads it back from the database.
                        assignment = gson.fromJson(response.getString("Result"), AuthAssignment.class);
                        databaseHelper.saveAuthAssignment(assignment);

                        if (isResumed) {
                            // Set before redrawing, so this draw also marks the item read.
                            markRead = true;
                            displayAssignment();

                        }

                    } else if (response.getString("Message").equals("Logout")) {
                        // Zero delay defers the logout runnable until this callback returns.
                        new Handler().postDelayed(new AuthAssignmentDetailRefreshLogoutRunnable(this), 0);
                    } else if (response.getString("Message").equals("Access Denied") || response.getString("Message").trim().equals("Not Found")) {
                    } else {
                        // Shown for any failure message other than "Logout", "Access Denied" or a
                        // trimmed "Not Found"; those two are ignored.
                        dialogUtility.showMessage(response.getString("Message") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset even when the response was dropped, so the next fetch is not blocked.
            canLoad = true;
        }
    }

    /**
     * Display assignment
     */
    private void displayAssignment() {
        // getAuthAssignment must return a non-null object; an empty assignment id leaves every
        // view unchanged.
        assignment = databaseHelper.getAuthAssignment(assignmentId);

        if (!assignment.getAssignmentId().equals("")) {

            senderText.setText(assignment.getSender());
            classText.setText(assignment.getClassSection());
            subjectText.setText(assignment.getSubject());
            // byName comes from the intent, not from the stored assignment.
            byView.setText(byName);


            try {
                // Runs only after a successful fetch; any exception from markAsRead is logged, and
                // the display continues.
                if (markRead) {
                    if (assignmentId != null)
                        databaseHelper.markAsRead(assignmentId + "", "Authorisation", "Id", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored timestamps are parsed with the first pattern. They are shown as day, short
            // month and year; as day and short month in the header; and as 12-hour time with AM/PM
            // for the approval, so 14:05:00 becomes "02:05 PM". Locale.US keeps month names and
            // the AM/PM marker in English whatever the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM", Locale.US);
            SimpleDateFormat dateFormat3 = new SimpleDateFormat("hh:mm a", Locale.US);

            try {

                // If either date fails to parse, the exception skips the rest of this block, so
                // the date views keep their previous text.
                Date startDate = dateFormat.parse(assignment.getAssignmentDateTime());
                Date endDate = dateFormat.parse(assignment.getAssignmentSubmissionDateTime());

                startDateView.setText(dateFormat1.format(startDate));
                endDateView.setText(dateFormat1.format(endDate));
                dateView.setText(dateFormat2.format(startDate));

                // An empty onDate leaves the approval time blank.
                if (!onDate.equalsIgnoreCase("")) {
                    Date approvedOn = dateFormat.parse(onDate);
                    onDateView.setText(dateFormat1.format(approvedOn) + " " + dateFormat3.format(approvedOn));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            descriptionText.setText(assignment.getAssignment());

            // The counter starts at the first page, so three attachments give "1/3"; with none,
            // the placeholder icon and "0/0" are shown.
            if (assignment.getAttachment().size() > 0) {
                noAttachmentsIcon.setVisibility(View.GONE);
                pageCounterView.setText("1/" + assignment.getAttachment().size());
            } else {
                noAttachmentsIcon.setVisibility(View.VISIBLE);
                pageCounterView.setText("0/0");
            }

            // Attachment details and attachments are passed as separate lists. The counter above
            // uses the size of getAttachment().
            AttachmentPagerAdapter2 pagerAdapter = new AttachmentPagerAdapter2(context, assignment.getAttachmentPath(), assignment.getAttachment(), SchoolCodes.galleryPath);

            // Keeps every attachment page alive; ViewPager raises any limit below 1 to 1, so an
            // empty list still works.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setAdapter(pagerAdapter);

            // Applies the cover-flow effect with scale 0.3, the overlap margin and zero space
            // size. The effect is rebuilt on every call, since displayAssignment runs for the
            // cached copy and again after a fetch.
            me.crosswall.lib.coverflow.CoverFlow.Builder coverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            coverFlow.with(viewPager);
            coverFlow.scale(0.3f);
            coverFlow.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            coverFlow.spaceSize(0.0f);
            coverFlow.build();
        }
    }

    /**
     * Apply typefaces
     */
    private void applyTypefaces() {
        // Captions and the header use the title typeface; value texts use the text typeface.
        titleView.setTypeface(fontUtility.getTitleTypeface());
        dateView.setTypeface(fontUtility.getTitleTypeface());
        pageCounterView.setTypeface(fontUtility.getTitleTypeface());
        approvedOnLabel.setTypeface(fontUtility.getTitleTypeface());
        approvedByLabel.setTypeface(fontUtility.getTitleTypeface());
        senderLabel.setTypeface(fontUtility.getTitleTypeface());
        classLabel.setTypeface(fontUtility.getTitleTypeface());
        givenDateLabel.setTypeface(fontUtility.getTitleTypeface());
        submittedLabel.setTypeface(fontUtility.getTitleTypeface());
        subjectLabel.setTypeface(fontUtility.getTitleTypeface());
        descriptionLabel.setTypeface(fontUtility.getTitleTypeface());

        onDateView.setTypeface(fontUtility.getTextTypeface());
        byView.setTypeface(fontUtility.getTextTypeface());
        senderText.setTypeface(fontUtility.getTextTypeface());
        classText.setTypeface(fontUtility.getTextTypeface());
        startDateView.setTypeface(fontUtility.getTextTypeface());
        endDateView.setTypeface(fontUtility.getTextTypeface());
        subjectText.setTypeface(fontUtility.getTextTypeface());
        descriptionText.setTypeface(fontUtility.getTextTypeface());
        // The progress buttons use the title typeface, unlike the value texts above them.
        approveProgress.setTypeface(fontUtility.getTitleTypeface());
        rejectProgress.setTypeface(fontUtility.getTitleTypeface());
        offlineView.setTypeface(fontUtility.getTextTypeface());
    }

    /**
     * Setup status bases layout
     */
    private void configureStatusLayout() {

        titleView.setText(getString(R.string.assignment));
        favoriteIcon.setVisibility(View.GONE);

        // Case-sensitive. Any status other than "Approved" or "Rejected" is treated as pending:
        // the On and By rows are hidden and the approve/reject controls are shown.
        if (status.equals("Approved")) {
            approvedOnLabel.setText(getString(R.string.approvedOn));
            approvedByLabel.setText(getString(R.string.approvedBy));
            pendingActionsLayout.setVisibility(View.GONE);
        } else if (status.equals("Rejected")) {
            approvedOnLabel.setText(getString(R.string.rejectedOn));
            approvedByLabel.setText(getString(R.string.rejectedBy));
            pendingActionsLayout.setVisibility(View.GONE);
        } else {
            approvedOnLayout.setVisibility(View.GONE);
            approvedByLayout.setVisibility(View.GONE);
            pendingActionsLayout.setVisibility(View.VISIBLE);
        }

        // Needs viewPager, which onCreate assigns before calling this; a second call would add a
        // second listener.
        viewPager.addOnPageChangeListener(new AuthAssignmentDetailPageChangeListener(this));
    }

    /**
     * Hides the approve button and starts the spinner before sending; the button stays hidden
     * until a failure restores it.
     */
    void approveAssignment() {
        approveButton.setVisibility(View.GONE);
        approveProgress.setVisibility(View.VISIBLE);
        approveProgress.startAnimation();
        new AuthAssignmentDetailActivity.ApproveTask().execute();
    }

    /**
     * Approve task
     */
    class ApproveTask extends AsyncTask<String, String, String> {
        final AuthAssignmentDetailActivity activity = AuthAssignmentDetailActivity.this;

        @Override
        protected String doInBackground(String... f_url) {
            String response;

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthAssignmentDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.approveAuthorisationUrl);
            analytics.logEvent("Assignment_Details", bundle);

            // Arguments in order are school id, user id, assignment id, the fixed type
            // "Assignment" and the MD5 of the stored token; user and school come in the opposite
            // order from the detail request.
            response = apiUtility.callService(TeacherAppConfig.approveAuthorisationUrl,
                    String.format(TeacherAppConfig.approveAuthorisationParams,
                            preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), assignmentId,
                            "Assignment",
                            apiUtility.md5(preferenceUtility.getToken())
                    ));

            return response;
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String jsonStringResponse) {
            // When the screen has stopped, the reply is dropped and the progress button stays as
            // it was.
            if (isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject response = new JSONObject(jsonStringResponse);

                    if (response.getBoolean("Success")) {
                        // On success, the animation ends with a check icon on the primary color,
                        // and AuthAssignmentFinishTask is posted one second later.
                        approveProgress.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new AuthAssignmentFinishTask(this), 1000);
                    } else {
                        // A failure message, or an unreadable reply in the catch below, restores
                        // the plain button so the user can try again.
                        approveProgress.revertAnimation();
                        approveProgress.setVisibility(View.GONE);
                        approveButton.setVisibility(View.VISIBLE);
                        // Among failure messages, "Logout" triggers logout. Others are shown in a
                        // dialog.
                        if (response.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthAssignmentDetailLogoutRunnable(this), 0);
                        } else {
                            dialogUtility.showMessage(response.getString("Message") + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    approveProgress.revertAnimation();
                    approveProgress.setVisibility(View.GONE);
                    approveButton.setVisibility(View.VISIBLE);
                }
            }
            canLoad = true;
        }

    }

    /**
     * Same flow as approveAssignment, using the reject controls and RejectTask.
     */
    void rejectAssignment() {
        rejectButton.setVisibility(View.GONE);
        rejectProgress.setVisibility(View.VISIBLE);
        rejectProgress.startAnimation();
        new RejectTask().execute();
    }

    /**
     * Reject task
     */
    class RejectTask extends AsyncTask<String, String, String> {
        final AuthAssignmentDetailActivity activity = AuthAssignmentDetailActivity.this;

        @Override
        protected String doInBackground(String... f_url) {
            String response;

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AuthAssignmentDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.rejectAuthorisationUrl);
            analytics.logEvent("Assignment_Details", bundle);

            // Same argument order as the approve request, sent to the reject endpoint.
            response = apiUtility.callService(TeacherAppConfig.rejectAuthorisationUrl,
                    String.format(TeacherAppConfig.rejectAuthorisationParams,
                            preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), assignmentId,
                            "Assignment",
                            apiUtility.md5(preferenceUtility.getToken())
                    ));

            return response;
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String jsonStringResponse) {
            if (isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject response = new JSONObject(jsonStringResponse);

                    if (response.getBoolean("Success")) {
                        rejectProgress.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        // Like ApproveTask, except that it posts AuthAssignmentFinishRunnable.
                        new Handler().postDelayed(new AuthAssignmentFinishRunnable(this), 1000);

                    } else {
                        // Restores the reject button after a failure message; the catch below does
                        // the same after an unreadable reply.
                        rejectProgress.revertAnimation();
                        rejectProgress.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.VISIBLE);
                        // Among failure messages, "Logout" triggers logout. Others are shown in a
                        // dialog.
                        if (response.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthAssignmentLogoutRunnable(this), 0);
                        } else {
                            dialogUtility.showMessage(response.getString("Message") + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rejectProgress.revertAnimation();
                    rejectProgress.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.VISIBLE);
                }
            }
            canLoad = true;
        }

    }

    void closeScreen() {
        finish();
    }

    /**
     * Applies applyTextColor to the eight caption labels, the same ones that get the title
     * typeface in applyTypefaces.
     */
    public void styleLabels() {
        applyTextColor(approvedOnLabel);
        applyTextColor(approvedByLabel);
        applyTextColor(senderLabel);
        applyTextColor(givenDateLabel);
        applyTextColor(submittedLabel);
        applyTextColor(subjectLabel);
        applyTextColor(classLabel);
        applyTextColor(descriptionLabel);
    }
}
