/*
 * Shows one teacher leave application from the local database and lets the user approve or reject
 * it, mark it as a favorite, and have its notification marked read on the server. The row is keyed
 * by the notification ids in the launching intent. bindLeaveDetail fills every view from that row,
 * and FetchLeaveDetailTask stores a fresh copy from the server and calls bindLeaveDetail again.
 * The fetch, submit and favorite tasks share the isReady flag, so only one of them runs at a time.
 * Each task checks isInForeground before it updates the UI.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveApprovalTeacherDetailActivity extends BaseActivity {

    TextView tvHeader;

    TextView tvContactLabel;

    TextView tvReason;

    LinearLayout layoutApprovedBy;

    LinearLayout layoutApprovedOn;

    LinearLayout layoutActions;

    CircularProgressButton btnApprove;

    CircularProgressButton btnReject;

    private FirebaseAnalytics mFirebaseAnalytics;

    SpinKitView progressLoader;

    TextView tvShortDate;

    TextView tvPageCounter;

    PagerContainer pagerContainer;

    ViewPager viewPager;

    TextView tvLabelFrom;

    TextView tvLabelTo;

    TextView tvLabelReason;

    TextView tvLabelStatus;

    TextView tvApprovedByLabel;

    TextView tvLabelRemarks;

    TextView tvApprovedOnLabel;

    TextView tvApprovedOn;

    TextView tvFromDate;

    TextView tvToDate;

    TextView tvAppliedDate;

    TextView tvStatus;

    TextView tvApprovedBy;

    TextView tvRemarks;

    ImageView ivPrevious;

    ImageView ivFavorite;

    ImageView ivNoAttachment;

    TextView tvOfflineNotice;

    TextView tvTeacherName;

    TextView tvTeacherLabel;

    /**
     * Starts as an empty model and is replaced with the stored row each time bindLeaveDetail runs.
     */
    Leave_Approval_Teacher leaveApproval=new Leave_Approval_Teacher();

    /**
     * Taken from the intent extras; sent with the read and favorite requests and used to check and
     * store read state.
     */
    String notificationId="";

    /**
     * Keys the stored leave row, the favorite flag and the server detail request.
     */
    String notificationDetailId="";

    /**
     * True while none of the fetch, submit or favorite tasks is running; each of them sets it
     * false before it starts.
     */
    Boolean isReady=true;

    /**
     * Copied from the bound row and sent by SubmitApprovalTask, so it stays empty until a stored
     * row has been bound.
     */
    String leaveId="";

    /**
     * Read by SubmitApprovalTask in doInBackground, so it must hold its value before
     * submitApproval is called.
     */
    String remark="";

    /**
     * Sent to the approval service as it is; it is empty unless assigned before submitApproval.
     */
    String actionType="";

    /**
     * Set in onCreate from the stored user type: "0" gives an empty string and "1" gives
     * "Teacher". Any other value leaves it empty.
     */
    String userType="";

    /**
     * Set only after a successful server fetch, so that the next bind marks the stored row as
     * read.
     */
    Boolean refreshRequired=false;

    /**
     * True from onResume until onStop. Tasks that finish while it is false skip most UI work.
     */
    Boolean isInForeground=true;

    /**
     * Registered in onCreate for the local "networkChangeDetail" broadcast and unregistered in
     * onDestroy, so it only receives while the activity exists.
     */
    private BroadcastReceiver networkReceiver=new LeaveDetailNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.child1st.citizen.teacher.R.layout.activity_leave_approval_teacher_detail);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {

            // A failure here is only logged, and the rest of onCreate still runs.
            applyCollapsingScrim();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        applyButtonBackground(btnApprove);
        applyButtonBackground(btnReject);
        // Assumes the launching intent carries extras. A missing key leaves the id null instead of
        // empty.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId=getIntent().getExtras().getString("NotificationDetailId");
        progressLoader = (SpinKitView) findViewById(com.child1st.citizen.teacher.R.id.spinKitLoader);
        // Kept hidden until a background task starts.
        progressLoader.setVisibility(View.GONE);
        applyTypefaces();
        pagerContainer = (PagerContainer) findViewById(com.child1st.citizen.teacher.R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        // The pager must be obtained before bindLeaveDetail, because binding sets its adapter.
        viewPager = pagerContainer.getViewPager();
        // Shows the cached row right away, before any network call.
        bindLeaveDetail();
        // Another user type value leaves userType at its empty default.
        if(preferenceUtility.getUserType().equalsIgnoreCase("0"))
        {
            userType="";
        }
        else if(preferenceUtility.getUserType().equalsIgnoreCase("1"))
        {
            userType="Teacher";
        }
        initTextViews();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));
        setupViews();
        // Waits one second before running the runnable that is given this activity.
        new Handler().postDelayed(new LeaveApprovalTeacherDetailTask(this), 1000);

    }

    @Override
    protected void onDestroy()
    {
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isInForeground=true;
        // The offline notice reflects connectivity each time the screen resumes.
        if(networkStatus.isConnected())
        {
            tvOfflineNotice.setVisibility(View.GONE);
        }
        else
        {
            tvOfflineNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // From here on, task results skip UI updates; the loader and messages are left alone.
        isInForeground=false;
    }

    private void setupViews()
    {
        tvHeader.setText(getString(com.child1st.citizen.teacher.R.string.leaveApplication));
        // The favorite icon is hidden here, although bindLeaveDetail and the favorite task still
        // set its image.
        ivFavorite.setVisibility(View.GONE);
        // The listener is given this activity and receives page changes of the attachment pager.
        viewPager.addOnPageChangeListener(new LeaveDetailPageChangeListener(this));

    }
    /**
     * Returns without doing anything when offline or while another task holds isReady; no retry is
     * queued.
     */
    final void fetchLeaveDetail()
    {
        // isReady allows only one fetch or submit at a time. Each such task's onPostExecute sets it
        // back to true after its try/catch, even when the screen is no longer in the foreground or
        // the response is not valid JSON.
        if(networkStatus.isConnected() && isReady)
        {
            isReady=false;
            new FetchLeaveDetailTask().execute();
        }
    }

   final void submitApproval()
    {
        // Same guard as fetchLeaveDetail. The task reads leaveId, remark and actionType later, on
        // its worker thread.
        if(networkStatus.isConnected() && isReady)
        {
            isReady=false;
            new SubmitApprovalTask().execute();
        }
    }

    /**
     * Binds only when the stored row has a non-empty leaveId. Otherwise it returns and leaves
     * every view untouched.
     */
    private void bindLeaveDetail()
    {
        leaveApproval= databaseHelper.getLeaveApprovalTeacher(notificationDetailId);
        if(!leaveApproval.getLeaveId().equals(""))
        {
            // refreshRequired is set only after a successful server fetch. In that case the stored
            // row's isSelfRead is set to 1 through updateReadStatus, keyed on its id.
            if(refreshRequired && leaveApproval.getId() !=null)
            {
                databaseHelper.updateReadStatus(""+leaveApproval.getId(),"Leave_Approval_Teacher","id",1);
            }
            // Saved so that a later approval or rejection refers to this leave.
            leaveId= leaveApproval.getLeaveId();
            // This check trims and ignores case. The action bar is only ever made visible here,
            // never hidden.
            if(leaveApproval.getLeaveStatus().trim().equalsIgnoreCase("Pending"))
            {
                layoutActions.setVisibility(View.VISIBLE);
            }
            tvTeacherName.setText(leaveApproval.getTeacherName());
            tvReason.setText(leaveApproval.getLeaveReason());
            // Stored dates are year-month-day. Display uses day, an abbreviated month and the
            // year. Locale.US keeps month names in English on every device.
            SimpleDateFormat dbDateDetailFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.US);
            SimpleDateFormat dateDetailFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a",Locale.US);
            SimpleDateFormat dateShortFormat = new SimpleDateFormat("dd MMM",Locale.US);
            // One bad date stops the block. If the from date fails to parse, the to date and short
            // date are left as they were.
            try
            {
                Date fromDate=dbDateFormat.parse(leaveApproval.getFromDate() );
                tvFromDate.setText(dateFormat.format(fromDate));
                Date toDate=dbDateFormat.parse(leaveApproval.getToDate());
                tvToDate.setText(dateFormat.format(toDate));
                Date appliedDate=dbDateFormat.parse(leaveApproval.getAddedOn());
                tvShortDate.setText(dateShortFormat.format(appliedDate));
            }
            catch(ParseException e)
            {
                e.printStackTrace();
            }
            // Unlike the Pending check, this match is exact and case-sensitive. The catch below
            // also covers a null approval date, because equalsIgnoreCase on null throws.
            if(leaveApproval.getLeaveStatus().equals("Approved") || leaveApproval.getLeaveStatus().equals("Rejected")) {
                try
                {
                    if(!leaveApproval.getApprovedRejectedOn().equalsIgnoreCase(""))
                    {
                        Date approvedDate = dbDateDetailFormat.parse(leaveApproval.getApprovedRejectedOn());
                        tvApprovedOn.setText(dateDetailFormat.format(approvedDate));
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The applied date is shown as stored, unlike the short date above.
            tvAppliedDate.setText(leaveApproval.getAddedOn());
            tvStatus.setText(leaveApproval.getLeaveStatus());

            tvApprovedBy.setText(leaveApproval.getApprovedRejectedBy());
            tvRemarks.setText(leaveApproval.getRemark());
            // Any status other than exactly "Approved" or "Rejected" gets the pending color and
            // hides the approved-by and approved-on rows.
            if(leaveApproval.getLeaveStatus().equals("Approved"))
            {
                tvStatus.setTextColor(ContextCompat.getColor(context, com.child1st.citizen.teacher.R.color.leaveApproved));
                tvApprovedByLabel.setText(getString(com.child1st.citizen.teacher.R.string.leaveApprovedBy));
                tvApprovedOnLabel.setText(getString(com.child1st.citizen.teacher.R.string.leaveApprovedOn));
                layoutApprovedBy.setVisibility(View.VISIBLE);
                layoutApprovedOn.setVisibility(View.VISIBLE);

            }else if(leaveApproval.getLeaveStatus().equals("Rejected"))
            {
                tvStatus.setTextColor(ContextCompat.getColor(context, com.child1st.citizen.teacher.R.color.leaveRejected));
                tvApprovedByLabel.setText(getString(com.child1st.citizen.teacher.R.string.leaveRejectedBy));
                tvApprovedOnLabel.setText(getString(com.child1st.citizen.teacher.R.string.leaveRejectedOn));
                layoutApprovedBy.setVisibility(View.VISIBLE);
                layoutApprovedOn.setVisibility(View.VISIBLE);
            }
            else
            {
                tvStatus.setTextColor(ContextCompat.getColor(context, com.child1st.citizen.teacher.R.color.leavePending));
                layoutApprovedBy.setVisibility(View.GONE);
                layoutApprovedOn.setVisibility(View.GONE);
            }
            // For example, three attachments give "1/3" and show the first page. None gives "0/0"
            // and the no-attachment image.
            if(leaveApproval.getAttachment().size()>0)
            {
                ivNoAttachment.setVisibility(View.GONE);
                tvPageCounter.setText("1/"+leaveApproval.getAttachment().size());
            }
            else
            {
                ivNoAttachment.setVisibility(View.VISIBLE);
                tvPageCounter.setText("0/0");
            }
            AttachmentPagerAdapter2 adapterPager=new AttachmentPagerAdapter2(context, leaveApproval.getAttachmentPath(), leaveApproval.getAttachment(), SchoolCodes.galleryPath);
            // Sets the offscreen limit to the attachment count so every attachment page stays
            // built.
            viewPager.setOffscreenPageLimit(adapterPager.getCount());
            viewPager.setAdapter(adapterPager);
            // Cover-flow style paging for the attachments
            me.crosswall.lib.coverflow.CoverFlow.Builder cfv = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            cfv.with(viewPager);
            cfv.scale(0.3f);
            cfv.pagerMargin(getResources().getDimensionPixelSize(com.child1st.citizen.teacher.R.dimen.overlap_pager_margin));
            cfv.spaceSize(0.0f);
            cfv.build();
            // Runs only if the notification is not yet marked read locally. MarkReadTask does not
            // use isReady, so it can run alongside a fetch, and a rebind before the reply arrives
            // can start it again.
            if(!databaseHelper.isNotificationRead(notificationId))
            {
                new MarkReadTask().execute();
            }

            // The favorite icon follows the local favorite flag.
            if(databaseHelper.isFavorite(notificationDetailId))
            {
                ivFavorite.setImageResource(com.child1st.citizen.teacher.R.drawable.ic_favorite_fill);
            }
            else
            {
                ivFavorite.setImageResource(com.child1st.citizen.teacher.R.drawable.ic_favorite);
            }
        }

    }

    private void applyTypefaces()
    {
        // Headings and labels use the label typeface; data fields, the offline notice and the
        // buttons use the value typeface where set below.
        tvHeader.setTypeface(fontUtility.getLabelTypeface());
        tvContactLabel.setTypeface(fontUtility.getLabelTypeface());
        tvReason.setTypeface(fontUtility.getValueTypeface());
        tvTeacherName.setTypeface(fontUtility.getValueTypeface());
        tvTeacherLabel.setTypeface(fontUtility.getLabelTypeface());
        tvShortDate.setTypeface(fontUtility.getLabelTypeface());
        tvPageCounter.setTypeface(fontUtility.getLabelTypeface());
        tvLabelFrom.setTypeface(fontUtility.getLabelTypeface());
        tvLabelTo.setTypeface(fontUtility.getLabelTypeface());
        tvLabelReason.setTypeface(fontUtility.getLabelTypeface());
        tvLabelStatus.setTypeface(fontUtility.getLabelTypeface());
        tvApprovedByLabel.setTypeface(fontUtility.getLabelTypeface());
        tvLabelRemarks.setTypeface(fontUtility.getLabelTypeface());
        tvApprovedOnLabel.setTypeface(fontUtility.getLabelTypeface());
        tvApprovedOn.setTypeface(fontUtility.getValueTypeface());
        tvFromDate.setTypeface(fontUtility.getValueTypeface());
        tvToDate.setTypeface(fontUtility.getValueTypeface());
        tvAppliedDate.setTypeface(fontUtility.getValueTypeface());
        tvStatus.setTypeface(fontUtility.getValueTypeface());
        tvApprovedBy.setTypeface(fontUtility.getValueTypeface());
        tvRemarks.setTypeface(fontUtility.getValueTypeface());
        tvOfflineNotice.setTypeface(fontUtility.getValueTypeface());
        btnApprove.setTypeface(fontUtility.getLabelTypeface());
        btnReject.setTypeface(fontUtility.getLabelTypeface());

    }

    /**
     * Not cancelable, so only OK or Cancel closes it. The OK listener receives the EditText so it
     * can read the remark.
     */
    public void showRemarkDialog() {

        View view = LayoutInflater.from(this).inflate(com.child1st.citizen.teacher.R.layout.layout_remark, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        final EditText edt_remark = (EditText)view.findViewById(com.child1st.citizen.teacher.R.id.edt_remark);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new LeaveApprovalRemarkSubmitListener(this,edt_remark))
                .setNegativeButton("Cancel", new LeaveApprovalCancelDialogListener(this));

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

    }

    public void onApproveClick()
    {
        // When offline a tap does nothing. Otherwise the approve runnable runs one second later.
        if(networkStatus.isConnected())
        {
            new Handler().postDelayed(new LeaveApprovalTeacherDetailApproveTask(this), 1000);
        }
    }

    public void onRejectClick()
    {
        // Works the same way as onApproveClick, with the reject runnable.
        if(networkStatus.isConnected())
        {
           new Handler().postDelayed(new LeaveRejectTask(this), 1000);
        }
    }

    void goBack()
    {
        this.finish();
    }

    void toggleFavorite()
    {
        // While another task holds isReady, the user gets a please-wait message and nothing is
        // queued.
        if(isReady) {
            isReady=false;
            // "0" removes the favorite, "1" adds it
            if (databaseHelper.isFavorite(notificationDetailId)) {
                new LeaveApprovalTeacherDetailActivity.FavoriteToggleTask().execute("0");
            }else {
                new LeaveApprovalTeacherDetailActivity.FavoriteToggleTask().execute("1");
            }
        }
        else
        {
            dialogUtility.showMessage(getString(com.child1st.citizen.teacher.R.string.pleaseWait));
        }
    }

    /**
     * Sends the favorite change to the server and, on success, stores it locally and updates the
     * icon.
     */
    class FavoriteToggleTask extends AsyncTask<String,String,String> {
        final LeaveApprovalTeacherDetailActivity activity = LeaveApprovalTeacherDetailActivity.this;
        /**
         * Kept so onPostExecute writes the same value that was sent.
         */
        String favoriteAction="";

        @Override
        protected String doInBackground(String... params) {
            // Needs exactly one argument, "0" or "1".
            favoriteAction=params[0];
            // Logs an analytics event that names this screen and the called endpoint before the
            // request.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveApprovalTeacherDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.SERVICE_URL+TeacherAppConfig.SET_FAVORITE);
            mFirebaseAnalytics.logEvent("LeaveApproval_TeacherDetails", bundle);
            // The session token is sent as an MD5 hash, and the item type is sent as the fixed
            // string "StudentLeave".
            return apiUtility.callService(TeacherAppConfig.SET_FAVORITE,
                    String.format(TeacherAppConfig.SET_FAVORITE_PARAMS,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getUserId(),
                            notificationId,
                            notificationDetailId,
                            "StudentLeave",
                            favoriteAction,
                            apiUtility.md5(preferenceUtility.getToken())));
        }

        @Override
        protected void onPreExecute()
        {
            if(isInForeground) {
                progressLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Nothing below runs after onStop, so the local favorite flags stay unchanged even if
            // the server accepted the change.
            if(isInForeground) {
                try {
                    progressLoader.setVisibility(View.GONE);
                    JSONObject jsonResult = new JSONObject(result);
                    if (jsonResult.getBoolean("Success")) {
                        // Writes to both the notification row and the detail row. The icon and
                        // message then read the stored flag back.
                        databaseHelper.updateNotificationFavorite(notificationId, notificationDetailId, favoriteAction);
                        databaseHelper.updateFavorite(notificationDetailId, favoriteAction);
                        if(databaseHelper.isFavorite(notificationDetailId))
                        {
                            ivFavorite.setImageResource(com.child1st.citizen.teacher.R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(com.child1st.citizen.teacher.R.string.addedToMyBox));
                        }
                        else
                        {
                            ivFavorite.setImageResource(com.child1st.citizen.teacher.R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(com.child1st.citizen.teacher.R.string.removeToMyBox));
                        }
                    } else {
                        // "Logout" posts the logout runnable at once. "Access Denied" and "Not
                        // Found" are dropped silently, and any other message is shown.
                        if (jsonResult.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LeaveApprovalLogoutRunnable(this), 0);
                        } else if (!jsonResult.getString("Message").equals("Access Denied") && !jsonResult.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + jsonResult.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always released, whatever the response or foreground state.
            isReady=true;
        }
    }

    /**
     * Marks the notification read on the server and then locally; it neither checks nor changes
     * isReady.
     */
    class MarkReadTask extends AsyncTask<String,String,String> {
        final LeaveApprovalTeacherDetailActivity activity = LeaveApprovalTeacherDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveApprovalTeacherDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.SERVICE_URL+TeacherAppConfig.READ_NOTIFICATION);
            mFirebaseAnalytics.logEvent("LeaveApproval_TeacherDetails", bundle);
            return apiUtility.callService(TeacherAppConfig.READ_NOTIFICATION,
                    String.format(TeacherAppConfig.READ_NOTIFICATION_PARAMS,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getUserId(),
                            notificationId,
                            apiUtility.md5(preferenceUtility.getToken())));
        }

        @Override
        protected void onPreExecute()
        {
            if(isInForeground) {
                progressLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Unlike the other tasks, the result is parsed and the read state stored even after
            // onStop; only the logout step needs the foreground.
            try {
                if(isInForeground) {
                    progressLoader.setVisibility(View.GONE);
                }
                JSONObject jsonResult = new JSONObject(result);
                if (jsonResult.getBoolean("Success")) {
                    databaseHelper.markNotificationRead(notificationId);

                } else {
                    if (isInForeground && jsonResult.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LeaveApprovalTeacherDetailLogoutTask(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the latest leave record and rebinds the screen from the database.
     */
    class FetchLeaveDetailTask extends AsyncTask<String,String,String> {
        final LeaveApprovalTeacherDetailActivity activity = LeaveApprovalTeacherDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveApprovalTeacherDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.SERVICE_URL+TeacherAppConfig.LEAVE_DETAIL);
            mFirebaseAnalytics.logEvent("LeaveApproval_TeacherDetails", bundle);
            return apiUtility.callService(TeacherAppConfig.LEAVE_DETAIL,
                    String.format(TeacherAppConfig.LEAVE_DETAIL_PARAMS,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getUserId(),
                            notificationDetailId,
                            apiUtility.md5(preferenceUtility.getToken())));
        }

        @Override
        protected void onPreExecute()
        {
            if(isInForeground) {
                progressLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            if(isInForeground) {
                try {
                    progressLoader.setVisibility(View.GONE);
                    JSONObject jsonResult = new JSONObject(result);

                    if (jsonResult.getBoolean("Success")) {
                        Gson g = new Gson();
                        // The "Result" field holds the record as JSON text, which Gson maps onto
                        // the model.
                        Leave_Approval_Teacher item = g.fromJson(jsonResult.getString("Result"), Leave_Approval_Teacher.class);
                        // The record is stored first, so the rebind reads the fresh row from the
                        // database and not the parsed object.
                        databaseHelper.insertLeaveApprovalTeacher(item);
                        if(isInForeground) {
                            // Must be set before bindLeaveDetail, which uses it to mark the stored
                            // row read.
                            refreshRequired = true;
                            bindLeaveDetail();
                        }
                    } else {
                        if (jsonResult.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutLeaveApprovalRunnable(this), 0);
                        }
                        else if (!jsonResult.getString("Message").equals("Access Denied") && !jsonResult.getString("Message").trim().equals("Not Found"))
                        {
                            dialogUtility.showMessage(""+jsonResult.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            isReady=true;
        }
    }

    /**
     * Sends the approve or reject decision; the activity closes when the server reports success.
     */
    class SubmitApprovalTask extends AsyncTask<String,String,String> {
        final LeaveApprovalTeacherDetailActivity activity = LeaveApprovalTeacherDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveApprovalTeacherDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.SERVICE_URL+TeacherAppConfig.LEAVE_APPROVAL);
            mFirebaseAnalytics.logEvent("LeaveApproval_TeacherDetails", bundle);
            // Sends both the userType label worked out in onCreate and the raw stored user type.
            return apiUtility.callService(TeacherAppConfig.LEAVE_APPROVAL,
                    String.format(TeacherAppConfig.LEAVE_APPROVAL_PARAMS,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getUserId(),
                            leaveId,
                            remark,
                            actionType,
                            userType,
                            preferenceUtility.getUserType(),
                            apiUtility.md5(preferenceUtility.getToken())));
        }

        @Override
        protected void onPreExecute() {
            // Unlike the other tasks, the loader is shown here even when the screen is not in the
            // foreground.
            progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result)
        {
            if(isInForeground) {
                try {
                    JSONObject jsonResult = new JSONObject(result);

                    if (jsonResult.getBoolean("Success")) {
                        // The server message is shown and the screen closes, so a decided leave is
                        // not left open.
                        dialogUtility.showMessage(jsonResult.getString("Message"));
                        finish();
                    } else {
                        if (jsonResult.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutLeaveApproval2Runnable(this), 0);

                        } else if (!jsonResult.getString("Message").equals("Access Denied") && !jsonResult.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + jsonResult.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // In the foreground the loader is hidden here after success, failure
                // or a parse error.
                progressLoader.setVisibility(View.GONE);
            } else {
                // After onStop the activity still closes on success. Failure messages and parse
                // errors produce no message.
                progressLoader.setVisibility(View.GONE);
                try {
                    if (new JSONObject(result).getBoolean("Success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            isReady=true;
        }
    }

    public void initTextViews()
    {
        // Applies the label color to each heading; onCreate calls this after the first bind.
        applyTextColor(tvTeacherLabel);
        applyTextColor(tvContactLabel);
        applyTextColor(tvLabelFrom);
        applyTextColor(tvLabelTo);
        applyTextColor(tvLabelReason);
        applyTextColor(tvLabelStatus);
        applyTextColor(tvApprovedByLabel);
        applyTextColor(tvApprovedOnLabel);
        applyTextColor(tvLabelRemarks);
    }

}
