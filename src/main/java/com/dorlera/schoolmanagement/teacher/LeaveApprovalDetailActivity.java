/*
 * Shows one student leave request to a teacher and lets the teacher approve or reject it, mark it
 * as a favourite and have its notification marked read. onCreate first fills the screen from the
 * local database through bindLeaveDetail, then posts a delayed RefreshTask. The AsyncTask inner
 * classes post to the web service and write results back through databaseHelper, then rebind the
 * screen or close it. One isIdle flag is shared by the fetch, submit and favourite requests, so a
 * new one starts only when none of them is pending. isVisible is kept by onResume and onStop and
 * decides whether tasks touch the loader or show messages.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveApprovalDetailActivity extends BaseActivity {
    TextView studentText;
    TextView headerLabel;
    TextView contactLabel;
    TextView contactText;
    LinearLayout approvedByLayout;
    LinearLayout approvedOnLayout;
    LinearLayout actionLayout;
    CircularProgressButton approveButton;
    CircularProgressButton rejectButton;
    SpinKitView loadingView;
    TextView titleText;
    TextView shortDateText;
    TextView pageCountText;
    PagerContainer pagerContainer;
    ViewPager attachmentPager;
    TextView detailLabel1;
    TextView detailLabel2;
    TextView detailLabel3;
    TextView detailLabel4;
    TextView approvedByLabel;
    TextView detailLabel5;
    TextView approvedOnLabel;
    TextView decisionDateText;
    TextView fromDateText;
    TextView toDateText;
    TextView reasonText;
    TextView statusText;
    TextView approvedByText;
    TextView remarksText;
    ImageView leftIcon;
    ImageView favoriteIcon;
    ImageView emptyAttachmentIcon;
    TextView offlineBanner;
    TextView subHeaderLabel;
    TextView requesterNameText;
    /**
     * Holds the record last read from databaseHelper; it starts as an empty Leave_Approval so it
     * is never null before the first bind.
     */
    Leave_Approval leaveApproval;
    /**
     * Comes from the intent extras and identifies the notification for the read and favourite
     * requests.
     */
    String notificationId;
    /**
     * Also from the extras; it keys the leave record in the database and is sent in the detail and
     * favourite requests.
     */
    String notificationDetailId;
    // Guards against starting a new request while another one is running
    Boolean isIdle;
    /**
     * bindLeaveDetail sets this to the leave id of the bound record, and SubmitApprovalTask sends
     * it as the target of the action.
     */
    String approvalCode;
    /**
     * This and approvalComment start empty and are sent as they stand by SubmitApprovalTask.
     */
    String approvalRemark;
    String approvalComment;
    /**
     * Derived from the stored user type in onCreate and sent with the approve or reject request.
     */
    String userRole;
    /**
     * Becomes true only after FetchDetailTask has saved a server copy; bindLeaveDetail then also
     * updates the local read status.
     */
    Boolean hasRefreshed;
    /**
     * True from onResume until onStop. Tasks that finish while it is false skip most of their UI
     * work.
     */
    Boolean isVisible;
    private FirebaseAnalytics analytics;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver networkReceiver;

    public LeaveApprovalDetailActivity() {
        this.leaveApproval = new Leave_Approval();
        this.notificationId = "";
        this.notificationDetailId = "";
        this.isIdle = true;
        this.approvalCode = "";
        this.approvalRemark = "";
        this.approvalComment = "";
        this.userRole = "";
        this.hasRefreshed = false;
        this.isVisible = true;
        // The receiver gets this activity so it can act on the screen when the local network
        // broadcast arrives.
        this.networkReceiver = new LeaveApprovalNetworkReceiver(this);
    }

    private void setupToolbarAndPager() {
        this.titleText.setText(this.getString(R.string.leaveApplication));
        this.favoriteIcon.setVisibility(View.GONE);
        // The listener is added only here, while bindLeaveDetail only replaces the adapter, so
        // rebinding after a refresh does not add a second listener.
        this.attachmentPager.addOnPageChangeListener(new LeaveApprovalPageListener(this));
    }

    final void fetchLeaveDetail() {
        // Needs a connection and no pending request, and otherwise returns silently. isIdle is
        // cleared before execute, so a second call made before onPostExecute is ignored.
        if (this.networkStatus.isConnected() && this.isIdle.booleanValue()) {
            this.isIdle = false;
            new FetchDetailTask().execute(new String[0]);
        }
    }

    final void submitApproval() {
        // Uses the same connection and isIdle gate as fetchLeaveDetail, so an approval cannot
        // start while a fetch or a favourite toggle is still pending.
        if (this.networkStatus.isConnected() && this.isIdle.booleanValue()) {
            this.isIdle = false;
            new SubmitApprovalTask().execute(new String[0]);
        }
    }

    private void bindLeaveDetail() {
        // Reads the database on every call, so after FetchDetailTask saves the server copy, the
        // same method shows the refreshed data.
        this.leaveApproval = this.databaseHelper.getLeaveApproval(this.notificationDetailId);
        // An empty leave id means no stored record; nothing below runs, and the views keep their
        // layout defaults.
        if (!this.leaveApproval.getLeaveId().equals("")) {
            // The read status is updated only after a server refresh and only when the record has
            // a local id, which is turned into a string by concatenating it with "".
            if (this.hasRefreshed.booleanValue() && this.leaveApproval.getId() != null) {
                this.databaseHelper.updateReadStatus("" + this.leaveApproval.getId(), "Leave_Approval", "id", 1);
            }
            this.approvalCode = this.leaveApproval.getLeaveId();
            // The Pending test trims the value and ignores case. This only shows the action
            // buttons and never hides them.
            if (this.leaveApproval.getLeaveStatus().trim().equalsIgnoreCase("Pending")) {
                this.actionLayout.setVisibility(View.VISIBLE);
            }
            this.requesterNameText.setText(this.leaveApproval.getParentName());
            // Builds class, a hyphen, section, a space and the student name; class "5" and section
            // "B" give "5-B" followed by the name.
            this.studentText.setText(this.leaveApproval.getClassName()+"-"+this.leaveApproval.getSectionName()+" "+this.leaveApproval.getStudentName());
            this.contactText.setText(this.leaveApproval.getParentContactNumber());

            // Every format is fixed to Locale.US, so parsing and month abbreviations do not follow
            // the device language.
            SimpleDateFormat simpleDateFormatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat sdfRangeDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat sdfSingleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            SimpleDateFormat sdfShortDateFormat = new SimpleDateFormat("dd MMM", Locale.US);

            // One try covers all three parses. If the from date fails, the to date and the
            // added-on date are left unset as well.
            try {
                Date fromDate = simpleDateFormat.parse(this.leaveApproval.getFromDate());
                this.fromDateText.setText(sdfRangeDateFormat.format(fromDate));
                Date toDate = simpleDateFormat.parse(this.leaveApproval.getToDate());
                this.toDateText.setText(sdfRangeDateFormat.format(toDate));
                // The added-on value is parsed with the date-only pattern. parse reads only the
                // leading date, so any trailing time text is ignored.
                Date addedOn = simpleDateFormat.parse(this.leaveApproval.getAddedOn());
                this.shortDateText.setText(sdfShortDateFormat.format(addedOn));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The decision date is shown only for the exact values "Approved" and "Rejected". An
            // empty value is skipped, and the broad catch also absorbs a null value or a parse
            // failure.
            if (this.leaveApproval.getLeaveStatus().equals("Approved") || this.leaveApproval.getLeaveStatus().equals("Rejected")) {
                try {
                    if (!this.leaveApproval.getApprovedRejectedOn().equalsIgnoreCase("")) {
                        Date decisionDate = simpleDateFormatDateTime.parse(this.leaveApproval.getApprovedRejectedOn());
                        this.decisionDateText.setText(sdfSingleDateFormat.format(decisionDate));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            this.reasonText.setText(this.leaveApproval.getLeaveReason());
            this.statusText.setText(this.leaveApproval.getLeaveStatus());
            this.approvedByText.setText(this.leaveApproval.getApprovedRejectedBy());
            this.remarksText.setText(this.leaveApproval.getRemark());
            // These status checks are exact and case-sensitive, unlike the Pending check above, so
            // any other value gets the pending colour and hides both approver rows.
            if (this.leaveApproval.getLeaveStatus().equals("Approved")) {
                this.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.leaveApproved));
                this.approvedByLabel.setText(this.getString(R.string.leaveApprovedBy));
                this.approvedOnLabel.setText(this.getString(R.string.leaveApprovedOn));
                this.approvedByLayout.setVisibility(View.VISIBLE);
                this.approvedOnLayout.setVisibility(View.VISIBLE);
            } else if (this.leaveApproval.getLeaveStatus().equals("Rejected")) {
                this.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.leaveRejected));
                this.approvedByLabel.setText(this.getString(R.string.leaveRejectedBy));
                this.approvedOnLabel.setText(this.getString(R.string.leaveRejectedOn));
                this.approvedByLayout.setVisibility(View.VISIBLE);
                this.approvedOnLayout.setVisibility(View.VISIBLE);
            } else {
                this.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.leavePending));
                this.approvedByLayout.setVisibility(View.GONE);
                this.approvedOnLayout.setVisibility(View.GONE);
            }
            // The counter starts at the first page, so three attachments give "1/3". With no
            // attachments it reads "0/0" and the placeholder icon is shown.
            if (this.leaveApproval.getAttachment().size() > 0) {
                this.emptyAttachmentIcon.setVisibility(View.GONE);
                this.pageCountText.setText("1/" + this.leaveApproval.getAttachment().size());
            } else {
                this.emptyAttachmentIcon.setVisibility(View.VISIBLE);
                this.pageCountText.setText("0/0");
            }
            final AttachmentPagerAdapter2 attachmentPagerAdapter = new AttachmentPagerAdapter2(this.context, this.leaveApproval.getAttachmentPath(), this.leaveApproval.getAttachment(), SchoolCodes.galleryPath);
            // Setting the offscreen limit to the page count keeps every attachment page alive.
            // ViewPager raises a value below one to its minimum of one.
            this.attachmentPager.setOffscreenPageLimit(attachmentPagerAdapter.getCount());
            this.attachmentPager.setAdapter(attachmentPagerAdapter);
            // Overlapping cover-flow style paging for the attachments
            final me.crosswall.lib.coverflow.CoverFlow.Builder overlapPagerTransformer = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            // The builder is tied to the pager that bindLeaveDetail just filled. scale,
            // pagerMargin and spaceSize take effect when build is called.
            overlapPagerTransformer.with(this.attachmentPager);
            overlapPagerTransformer.scale(0.3f);
            overlapPagerTransformer.pagerMargin(this.getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            overlapPagerTransformer.spaceSize(0.0f);
            overlapPagerTransformer.build();
            // Only an unread notification is reported. That task does not use the isIdle gate, so
            // it can run alongside the detail fetch.
            if (!this.databaseHelper.isNotificationRead(this.notificationId)) {
                new RemoveNotificationTask().execute(new String[0]);
            }
            // The favourite icon follows the database flag, not the fetched record, so it matches
            // what FavoriteToggleTask last stored.
            if (this.databaseHelper.isFavorite(this.notificationDetailId)) {
                this.favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                this.favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    private void applyTypefaces() {
        this.titleText.setTypeface(this.fontUtility.getLabelTypeface());
        this.contactLabel.setTypeface(this.fontUtility.getLabelTypeface());
        this.contactText.setTypeface(this.fontUtility.getValueTypeface());
        this.subHeaderLabel.setTypeface(this.fontUtility.getLabelTypeface());
        this.requesterNameText.setTypeface(this.fontUtility.getValueTypeface());
        this.studentText.setTypeface(this.fontUtility.getValueTypeface());
        this.headerLabel.setTypeface(this.fontUtility.getLabelTypeface());
        this.shortDateText.setTypeface(this.fontUtility.getLabelTypeface());
        this.pageCountText.setTypeface(this.fontUtility.getLabelTypeface());
        this.detailLabel1.setTypeface(this.fontUtility.getLabelTypeface());
        this.detailLabel2.setTypeface(this.fontUtility.getLabelTypeface());
        this.detailLabel3.setTypeface(this.fontUtility.getLabelTypeface());
        this.detailLabel4.setTypeface(this.fontUtility.getLabelTypeface());
        this.approvedByLabel.setTypeface(this.fontUtility.getLabelTypeface());
        this.detailLabel5.setTypeface(this.fontUtility.getLabelTypeface());
        this.approvedOnLabel.setTypeface(this.fontUtility.getLabelTypeface());
        this.decisionDateText.setTypeface(this.fontUtility.getValueTypeface());
        this.fromDateText.setTypeface(this.fontUtility.getValueTypeface());
        this.toDateText.setTypeface(this.fontUtility.getValueTypeface());
        this.reasonText.setTypeface(this.fontUtility.getValueTypeface());
        this.statusText.setTypeface(this.fontUtility.getValueTypeface());
        this.approvedByText.setTypeface(this.fontUtility.getValueTypeface());
        this.remarksText.setTypeface(this.fontUtility.getValueTypeface());
        this.offlineBanner.setTypeface(this.fontUtility.getValueTypeface());
        this.approveButton.setTypeface(this.fontUtility.getLabelTypeface());
        this.rejectButton.setTypeface(this.fontUtility.getLabelTypeface());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_leave_approval_detail);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // A failure to apply the scrim is logged and ignored, so the screen still opens.
        try {
            this.applyCollapsingScrim();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        this.applyButtonBackground(this.approveButton);
        this.applyButtonBackground(this.rejectButton);
        // The intent must carry extras, because getExtras returns null when there are none.
        this.notificationId = this.getIntent().getExtras().getString("NotificationId");
        this.notificationDetailId = this.getIntent().getExtras().getString("NotificationDetailId");
        // The loader stays hidden until a task's onPreExecute shows it.
        this.loadingView = (SpinKitView) this.findViewById(R.id.spinKitLoader);
        this.loadingView.setVisibility(View.GONE);
        this.applyTypefaces();
        // attachmentPager must come from the container before bindLeaveDetail and
        // setupToolbarAndPager use it.
        this.pagerContainer = (PagerContainer) this.findViewById(R.id.pager_container);
        this.pagerContainer.setOverlapEnabled(true);
        this.attachmentPager = this.pagerContainer.getViewPager();
        // Shows the cached record at once. The server refresh comes later through RefreshTask.
        this.bindLeaveDetail();
        // User type "0" maps to an empty role and "1" maps to "Student". Any other value keeps the
        // empty string set in the constructor.
        if (this.preferenceUtility.getUserType().equalsIgnoreCase("0")) {
            this.userRole = "";
        } else if (this.preferenceUtility.getUserType().equalsIgnoreCase("1")) {
            this.userRole = "Student";
        }
        // The receiver listens only for the local "networkChangeDetail" action, not for system
        // connectivity broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.networkReceiver, new IntentFilter("networkChangeDetail"));
        this.setupToolbarAndPager();
        this.setupLabels();
        // RefreshTask runs on the main thread after 1000 ms, once layout and the cached bind are
        // done.
        new Handler().postDelayed(new RefreshTask(this), 1000L);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The offline banner reflects the connection state at the moment the screen resumes.
        super.onResume();
        this.isVisible = true;
        if (this.networkStatus.isConnected()) {
            this.offlineBanner.setVisibility(View.GONE);
        } else {
            this.offlineBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tasks that finish after this point skip their messages and, in most cases, the loader.
        this.isVisible = false;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so only OK or Cancel closes it.
     * The OK listener receives the EditText so it can read the typed remark.
     */
    public void showRemarkDialog() {
        final View promptView = LayoutInflater.from(this).inflate(R.layout.layout_remark, null);
        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(promptView);
        final EditText edtRemark = (EditText)promptView.findViewById(R.id.edt_remark);
        alertDialogBuilderUserInput.setCancelable(false).setPositiveButton("OK", new LeaveRemarkDialogListener(this, edtRemark)).setNegativeButton("Cancel", new DialogCancelListener(this));
        alertDialogBuilderUserInput.create().show();
    }

    /**
     * Taps while offline do nothing. When online, ApproveLeaveRunnable runs 1000 ms later on the
     * main thread.
     */
    public void onApproveClick() {
        if (this.networkStatus.isConnected()) {
            new Handler().postDelayed(new ApproveLeaveRunnable(this), 1000L);
        }
    }

    /**
     * Same as onApproveClick, but it posts RejectLeaveRunnable.
     */
    public void onRejectClick() {
        if (this.networkStatus.isConnected()) {
            new Handler().postDelayed(new RejectLeaveRunnable(this), 1000L);
        }
    }

    void closeScreen() {
        this.finish();
    }

    /**
     * Sends "0" when the record is already a favourite and "1" when it is not. Unlike fetch and
     * submit, this does not check the connection, and while busy it shows the please-wait message
     * instead of starting.
     */
    void toggleFavorite() {
        if (this.isIdle) {
            this.isIdle = false;
            if (this.databaseHelper.isFavorite(this.notificationDetailId)) {
                new FavoriteToggleTask().execute(new String[] { "0" });
            } else {
                new FavoriteToggleTask().execute(new String[]{"1"});
            }
        } else {
            this.dialogUtility.showMessage(this.getString(R.string.pleaseWait));
        }
    }

    /**
     * Only label views get the shared text colour; the value views keep their own.
     */
    public void setupLabels() {
        this.applyTextColor(this.headerLabel);
        this.applyTextColor(this.subHeaderLabel);
        this.applyTextColor(this.contactLabel);
        this.applyTextColor(this.detailLabel1);
        this.applyTextColor(this.detailLabel2);
        this.applyTextColor(this.detailLabel3);
        this.applyTextColor(this.detailLabel4);
        this.applyTextColor(this.approvedByLabel);
        this.applyTextColor(this.approvedOnLabel);
        this.applyTextColor(this.detailLabel5);
    }

    /**
     * Carries the requested flag from doInBackground to onPostExecute, so the local database
     * stores the same value that was sent.
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final LeaveApprovalDetailActivity activity = LeaveApprovalDetailActivity.this;
        String toggleValue;

        FavoriteToggleTask() {
            this.toggleValue = "";
        }

        /**
         * Logs an analytics event with the screen name and service URL, then posts the school id,
         * user id, notification id, detail id, the "StudentLeave" type, the flag and an md5 of the
         * stored password.
         */
        protected String doInBackground(final String... values) {
            this.toggleValue = values[0];
            final Bundle b = new Bundle();
            b.putString("screenId", LeaveApprovalDetailActivity.class.getSimpleName());
            b.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.favouriteNotificationUrl);
            LeaveApprovalDetailActivity.this.analytics.logEvent("Leave_Approve_Details_Screen", b);
            return LeaveApprovalDetailActivity.this.apiUtility.postData(TeacherAppConfig.favouriteNotificationUrl, String.format(TeacherAppConfig.favouriteNotificationParams, LeaveApprovalDetailActivity.this.preferenceUtility.getSchoolId(), LeaveApprovalDetailActivity.this.preferenceUtility.getUserId(), LeaveApprovalDetailActivity.this.notificationId, LeaveApprovalDetailActivity.this.notificationDetailId, "StudentLeave", this.toggleValue, LeaveApprovalDetailActivity.this.apiUtility.md5(LeaveApprovalDetailActivity.this.preferenceUtility.getPassword())));
        }

        protected void onPreExecute() {
            if (LeaveApprovalDetailActivity.this.isVisible) {
                LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * On success both the notification and leave tables are updated, and the icon is chosen by
         * re-reading isFavorite rather than by trusting toggleValue.
         */
        protected void onPostExecute(final String result) {
            try {
                LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.GONE);
                final JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    LeaveApprovalDetailActivity.this.databaseHelper.updateNotificationFavorite(LeaveApprovalDetailActivity.this.notificationId, LeaveApprovalDetailActivity.this.notificationDetailId, this.toggleValue);
                    LeaveApprovalDetailActivity.this.databaseHelper.updateLeaveApprovalFavorite(LeaveApprovalDetailActivity.this.notificationDetailId, this.toggleValue);
                    if (LeaveApprovalDetailActivity.this.databaseHelper.isFavorite(LeaveApprovalDetailActivity.this.notificationDetailId)) {
                        LeaveApprovalDetailActivity.this.favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                        if (LeaveApprovalDetailActivity.this.isVisible) {
                            LeaveApprovalDetailActivity.this.dialogUtility.showMessage(LeaveApprovalDetailActivity.this.getString(R.string.addedToMyBox));
                        }
                    } else {
                        LeaveApprovalDetailActivity.this.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                        if (LeaveApprovalDetailActivity.this.isVisible) {
                            LeaveApprovalDetailActivity.this.dialogUtility.showMessage(LeaveApprovalDetailActivity.this.getString(R.string.removeToMyBox));
                        }
                    }
                }
                else if (LeaveApprovalDetailActivity.this.isVisible) {
                    if (jsonObject.getString("Message").equals("Logout")) {
                        // A zero delay still defers the logout task until after this callback
                        // returns.
                        new Handler().postDelayed(new LeaveApprovalLogoutTask(this), 0L);
                    } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                        LeaveApprovalDetailActivity.this.dialogUtility.showMessage("" + jsonObject.getString("Message"));
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // This sits outside the try, so a response that is not JSON still frees the gate.
            LeaveApprovalDetailActivity.this.isIdle = true;
        }
    }

    class RemoveNotificationTask extends AsyncTask<String, String, String> {
        final LeaveApprovalDetailActivity activity = LeaveApprovalDetailActivity.this;
        /**
         * Posts the school id, user id, notification id and password hash so the server records
         * the notification as read.
         */
        protected String doInBackground(final String... params) {
            final Bundle b = new Bundle();
            b.putString("screenId", LeaveApprovalDetailActivity.class.getSimpleName());
            b.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            LeaveApprovalDetailActivity.this.analytics.logEvent("Leave_Approve_Details_Screen", b);
            return LeaveApprovalDetailActivity.this.apiUtility.postData(TeacherAppConfig.readNotificationUrl, String.format(TeacherAppConfig.readNotificationParams, LeaveApprovalDetailActivity.this.preferenceUtility.getSchoolId(), LeaveApprovalDetailActivity.this.preferenceUtility.getUserId(), LeaveApprovalDetailActivity.this.notificationId, LeaveApprovalDetailActivity.this.apiUtility.md5(LeaveApprovalDetailActivity.this.preferenceUtility.getPassword())));
        }

        protected void onPreExecute() {
            if (LeaveApprovalDetailActivity.this.isVisible) {
                LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.VISIBLE);
            }
        }

        protected void onPostExecute(final String result) {
            try {
                if (LeaveApprovalDetailActivity.this.isVisible) {
                    LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.GONE);
                }
                final JSONObject jsonObject = new JSONObject(result);
                // Marking the notification read locally stops later binds from sending this
                // request again.
                if (jsonObject.getBoolean("Success")) {
                    LeaveApprovalDetailActivity.this.databaseHelper.markNotificationRead(LeaveApprovalDetailActivity.this.notificationId);
                } else if (LeaveApprovalDetailActivity.this.isVisible && jsonObject.getString("Message").equals("Logout")) {
                    new Handler().postDelayed(new LeaveApprovalDetailLogoutTask2(this), 0L);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class FetchDetailTask extends AsyncTask<String, String, String> {
        final LeaveApprovalDetailActivity activity = LeaveApprovalDetailActivity.this;
        /**
         * Asks the server for the leave record keyed by notificationDetailId.
         */
        protected String doInBackground(final String... params) {
            final Bundle b = new Bundle();
            b.putString("screenId", LeaveApprovalDetailActivity.class.getSimpleName());
            b.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentLeaveDetailsUrl);
            LeaveApprovalDetailActivity.this.analytics.logEvent("Leave_Approve_Details_Screen", b);
            return LeaveApprovalDetailActivity.this.apiUtility.postData(TeacherAppConfig.studentLeaveDetailsUrl, String.format(TeacherAppConfig.studentLeaveDetailsParams, LeaveApprovalDetailActivity.this.preferenceUtility.getSchoolId(), LeaveApprovalDetailActivity.this.preferenceUtility.getUserId(), LeaveApprovalDetailActivity.this.notificationDetailId, LeaveApprovalDetailActivity.this.apiUtility.md5(LeaveApprovalDetailActivity.this.preferenceUtility.getPassword())));
        }

        protected void onPreExecute() {
            if (LeaveApprovalDetailActivity.this.isVisible) {
                LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * When the screen is not visible, the whole response is dropped and nothing is saved; only
         * the gate below is reset.
         */
        protected void onPostExecute(final String result) {
            if (LeaveApprovalDetailActivity.this.isVisible) {
                try {
                    LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.GONE);
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // Gson maps the "Result" string to a Leave_Approval. It is saved first,
                        // and bindLeaveDetail then reads it back from the database instead of
                        // using this object directly.
                        final Leave_Approval leaveApproval2 = new Gson().fromJson(jsonObject.getString("Result"), Leave_Approval.class);
                        LeaveApprovalDetailActivity.this.databaseHelper.saveLeaveApproval(leaveApproval2);
                        if (LeaveApprovalDetailActivity.this.isVisible) {
                            LeaveApprovalDetailActivity.this.hasRefreshed = true;
                            LeaveApprovalDetailActivity.this.bindLeaveDetail();
                        }
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LeaveApprovalDetailLogoutTask(this), 0L);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                            LeaveApprovalDetailActivity.this.dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This is reset whether or not the response was used, so later fetch, submit or
            // favourite calls are not blocked.
            LeaveApprovalDetailActivity.this.isIdle = true;
        }
    }

    class SubmitApprovalTask extends AsyncTask<String, String, String> {
        final LeaveApprovalDetailActivity activity = LeaveApprovalDetailActivity.this;
        /**
         * Sends the leave id, remark, comment, role and raw user type along with the school id,
         * user id and password hash.
         */
        protected String doInBackground(final String... params) {
            final Bundle b = new Bundle();
            b.putString("screenId", LeaveApprovalDetailActivity.class.getSimpleName());
            b.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.leaveActionUrl);
            LeaveApprovalDetailActivity.this.analytics.logEvent("Leave_Approve_Details_Screen", b);
            return LeaveApprovalDetailActivity.this.apiUtility.postData(TeacherAppConfig.leaveActionUrl, String.format(TeacherAppConfig.leaveActionParams, LeaveApprovalDetailActivity.this.preferenceUtility.getSchoolId(), LeaveApprovalDetailActivity.this.preferenceUtility.getUserId(), LeaveApprovalDetailActivity.this.approvalCode, LeaveApprovalDetailActivity.this.approvalRemark, LeaveApprovalDetailActivity.this.approvalComment, LeaveApprovalDetailActivity.this.userRole, LeaveApprovalDetailActivity.this.preferenceUtility.getUserType(), LeaveApprovalDetailActivity.this.apiUtility.md5(LeaveApprovalDetailActivity.this.preferenceUtility.getPassword())));
        }

        protected void onPreExecute() {
            // Unlike the other tasks, this shows the loader even when the screen is not visible.
            LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.VISIBLE);
        }

        protected void onPostExecute(final String result) {
            if (LeaveApprovalDetailActivity.this.isVisible) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // On success the server message is shown and the activity finishes, so the
                    // list screen underneath is shown again.
                    if (jsonObject.getBoolean("Success")) {
                        LeaveApprovalDetailActivity.this.dialogUtility.showMessage(jsonObject.getString("Message"));
                        LeaveApprovalDetailActivity.this.finish();
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LeaveApprovalLogoutTask2(this), 0L);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                            LeaveApprovalDetailActivity.this.dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loader is hidden only inside the visibility check, after any message has
                // been handled.
                LeaveApprovalDetailActivity.this.loadingView.setVisibility(View.GONE);
            }
            LeaveApprovalDetailActivity.this.isIdle = true;
        }
    }
}
