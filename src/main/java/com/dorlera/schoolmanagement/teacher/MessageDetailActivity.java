/*
 * Shows one message, keyed by the NotificationId extra, from the local database and keeps it in
 * step with the server through three background tasks. onCreate binds the cached copy at once
 * through bindMessage. LoadMessageTask fetches the details, stores them with insertMessage and
 * binds again. MarkReadTask reports the message as read, and FavoriteTask flips its favourite
 * flag; each writes to the database only when the server answers Success. The shared isIdle flag
 * keeps LoadMessageTask and FavoriteTask from starting while either is running, and isVisible, set
 * in onResume and cleared in onStop, decides whether a result may touch the views, whose fields
 * must already be filled when setContentView returns, as MessageDetailActivity_ does.
 */
package com.dorlera.schoolmanagement.teacher;

import static com.dorlera.schoolmanagement.teacher.common.SchoolCodes.galleryPath;
import static com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.favouriteNotificationParams;
import static com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.favouriteNotificationUrl;
import static com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.messageDetailsParams;
import static com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.messageDetailsUrl;
import static com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.readNotificationParams;
import static com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.readNotificationUrl;
import static com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.serviceBaseUrl;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.dorlera.schoolmanagement.teacher.model.MyMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {
    TextView titleText;

    TextView dateText;

    TextView imageCountText;

    TextView senderTitleText;

    TextView typeTitleText;

    TextView descriptionTitleText;

    TextView statusTitleText;

    TextView approveRejectByTitleText;

    TextView approveRejectOnTitleText;

    TextView senderText;

    TextView typeText;

    TextView descriptionText;

    TextView statusText;

    TextView approveRejectByText;

    TextView approveRejectOnText;

    ImageView backButton;

    ImageView favoriteButton;

    ImageView noAttachmentImage;

    LinearLayout approveRejectByLayout;

    LinearLayout approveRejectOnLayout;

    TextView noConnectionText;

    SpinKitView loadingIndicator;

    PagerContainer pagerContainer;

    ViewPager viewPager;

    /**
     * Read from the intent in onCreate; it is the key for every database lookup and is sent in
     * every request.
     */
    String notificationId = "";

    /**
     * Cleared before a LoadMessageTask or FavoriteTask starts and set back at the end of their
     * onPostExecute; while false, fetchMessage does nothing and toggleFavorite only shows a wait
     * message.
     */
    Boolean isIdle = true;

    /**
     * Replaced with the database copy on each bindMessage call.
     */
    MyMessage message = new MyMessage();

    /**
     * Set only after a successful server load, so bindMessage updates the Messages read status on
     * the rebind that follows, not on the first bind from cache.
     */
    Boolean shouldMarkRead = false;

    /**
     * True from onResume until onStop; the tasks skip view updates and dialogs while it is false.
     */
    Boolean isVisible = true;

    private FirebaseAnalytics analytics;

    void closeScreen() {
        finish();
    }

    /**
     * Sends the opposite of the local flag: an existing favourite sends "0" and anything else
     * sends "1", and that same string is stored by setFavorite on success.
     */
    void toggleFavorite() {
        if (isIdle) {
            isIdle = false;
            if (databaseHelper.isFavorite(notificationId)) {
                new FavoriteTask().execute("0");
            } else {
                new FavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Silently ignored when offline or while another load or favourite request is running.
     */
    final void fetchMessage() {
        if (networkStatus.isConnected() && isIdle) {
            isIdle = false;
            new LoadMessageTask().execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // Any failure here is printed and swallowed so the screen still opens.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity must be started with extras holding NotificationId; getExtras() returns
        // null when there are none, and this line then throws.
        notificationId = getIntent().getExtras().getString("NotificationId");
        loadingIndicator = (SpinKitView) findViewById(R.id.spinKitLoader);
        // Hidden until one of the tasks shows it in onPreExecute.
        loadingIndicator.setVisibility(View.GONE);
        // Must follow setContentView, since the view fields it styles are filled during that call.
        applyTypefaces();
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();
        setupViews();
        setupLabels();
        // Listens for local broadcasts with the action "networkChangeDetail"; unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // Binds whatever is already cached, so the screen has content before any network reply.
        bindMessage();
        // Runs MessageDetailRunnable on the main thread one second after creation.
        new Handler().postDelayed(new MessageDetailRunnable(this), 1000);
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getLabelTypeface());
        dateText.setTypeface(fontUtility.getLabelTypeface());
        imageCountText.setTypeface(fontUtility.getLabelTypeface());
        senderTitleText.setTypeface(fontUtility.getLabelTypeface());
        typeTitleText.setTypeface(fontUtility.getLabelTypeface());
        descriptionTitleText.setTypeface(fontUtility.getLabelTypeface());
        statusTitleText.setTypeface(fontUtility.getLabelTypeface());
        approveRejectByTitleText.setTypeface(fontUtility.getLabelTypeface());
        approveRejectOnTitleText.setTypeface(fontUtility.getLabelTypeface());
        senderText.setTypeface(fontUtility.getValueTypeface());
        typeText.setTypeface(fontUtility.getValueTypeface());
        descriptionText.setTypeface(fontUtility.getValueTypeface());
        statusText.setTypeface(fontUtility.getValueTypeface());
        approveRejectByText.setTypeface(fontUtility.getValueTypeface());
        approveRejectOnText.setTypeface(fontUtility.getValueTypeface());
        noConnectionText.setTypeface(fontUtility.getValueTypeface());
    }

    private void setupViews() {
        titleText.setText(getString(R.string.message));
        viewPager.addOnPageChangeListener(new MessageDetailPageListener(this));
    }

    public void setupLabels() {
        applyTextColor(senderTitleText);
        applyTextColor(typeTitleText);
        applyTextColor(descriptionTitleText);
        applyTextColor(statusTitleText);
        applyTextColor(approveRejectByTitleText);
        applyTextColor(approveRejectOnTitleText);
    }

    /**
     * Created with the activity itself, so it exists before onCreate registers it.
     */
    private BroadcastReceiver networkReceiver = new MessageDetailNetworkReceiver(this);

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Checked again on every return to the screen, so the banner follows the current
        // connection state.
        if (networkStatus.isConnected()) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Does nothing when the database has no message for notificationId, which shows up as an empty
     * message id. Otherwise it fills every field, the status colours and labels, and the
     * attachment pager, may start a read request, and sets the favourite icon.
     */
    private void bindMessage() {
        message = databaseHelper.getMessage(notificationId);
        if (!message.getMessageId().equals("")) {
            senderText.setText(message.getSender());
            typeText.setText(message.getNotificationType());
            // Only after a server load has set shouldMarkRead, and only when the row has an Id.
            if(shouldMarkRead && message.getId() != null) {
                databaseHelper.updateReadStatus(message.getId() + "", "Messages", "Id", 1);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat dateTemplate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat sdfFinalDate = new SimpleDateFormat("dd MMM", Locale.US);
            SimpleDateFormat sdfDetailFinalDate = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            Date date;
            try {
                // Only the leading yyyy-MM-dd part is matched, and SimpleDateFormat.parse ignores
                // any text after it; the result is shown as day and short month name.
                date = dateTemplate.parse(message.getMessageDate());
                dateText.setText(sdfFinalDate.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            statusText.setText(message.getStatus());
            if (message.getStatus() != null) {
                // The approver name is shown for either final status. The time is parsed only when
                // the name is not empty; the catch also covers a null name or an unparsable time.
                if (message.getStatus().equals("Approved") || message.getStatus().equals("Rejected")) {
                    try {
                        approveRejectByText.setText(message.getApprovedRejectedBy());
                        if (!message.getApprovedRejectedBy().equalsIgnoreCase("")) {
                            date = sdf.parse(message.getApprovedRejectedDateTime());
                            approveRejectOnText.setText(sdfDetailFinalDate.format(date));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Approved and Rejected each set their own colour and labels and show both detail
                // rows; every other status uses the pending colour and hides them.
                if (message.getStatus().equals("Approved")) {
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.leaveApproved));
                    approveRejectByTitleText.setText(getString(R.string.leaveApprovedBy));
                    approveRejectOnTitleText.setText(getString(R.string.leaveApprovedOn));
                    approveRejectByLayout.setVisibility(View.VISIBLE);
                    approveRejectOnLayout.setVisibility(View.VISIBLE);
                } else if (message.getStatus().equals("Rejected")) {
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.leaveRejected));
                    approveRejectByTitleText.setText(getString(R.string.leaveRejectedBy));
                    approveRejectOnTitleText.setText(getString(R.string.leaveRejectedOn));
                    approveRejectByLayout.setVisibility(View.VISIBLE);
                    approveRejectOnLayout.setVisibility(View.VISIBLE);
                } else {
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.leavePending));
                    approveRejectByLayout.setVisibility(View.GONE);
                    approveRejectOnLayout.setVisibility(View.GONE);
                }
            }

            // The counter starts on the first page, so three attachments show "1/3"; with none the
            // placeholder image is shown and the counter reads "0/0".
            if (message.getAttachment().size() > 0) {
                noAttachmentImage.setVisibility(View.GONE);
                imageCountText.setText("1/" + message.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            }

            descriptionText.setText(message.getDescription());

            AttachmentPagerAdapter2 attachmentAdapter = new AttachmentPagerAdapter2(context, message.getAttachmentPath(), message.getAttachment(), galleryPath);
            // An offscreen limit equal to the attachment count keeps every attachment page loaded.
            viewPager.setOffscreenPageLimit(attachmentAdapter.getCount());
            viewPager.setAdapter(attachmentAdapter);

            // Cover-flow style paging for the attachments
            me.crosswall.lib.coverflow.CoverFlow.Builder coverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            coverFlow.with(viewPager);
            // Side pages are scaled by 0.3 with no extra spacing, and the margin comes from the
            // overlap_pager_margin dimension.
            coverFlow.scale(0.3f);
            coverFlow.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            coverFlow.spaceSize(0.0f);
            coverFlow.build();

            // The read request is sent only while the local copy is still unread.
            if(!databaseHelper.isMessageRead(notificationId)) {
                new MarkReadTask().execute();
            }

            // The icon shows the local favourite flag, not the server's.
            if(databaseHelper.isFavorite(notificationId)) {
                favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    /**
     * Loads the full message from the server for notificationId; the caller must clear isIdle
     * first, and onPostExecute sets it back.
     */
    class LoadMessageTask extends AsyncTask<String, String, String> {
        final MessageDetailActivity activity = MessageDetailActivity.this;
        @Override
        protected void onPreExecute() {
            loadingIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", MessageDetailActivity.class.getSimpleName());
            params2.putString("webService", serviceBaseUrl + messageDetailsUrl);
            // Logs the screen and the endpoint to analytics from the background thread before each
            // request.
            analytics.logEvent("Message_Details_Screen", params2);

            // Fills messageDetailsParams in this order: user id, school id, notification id, user
            // type, then the md5 of the stored password.
            return apiUtility.postData(messageDetailsUrl, String.format(messageDetailsParams, preferenceUtility.getUserId(), preferenceUtility.getSchoolId(), notificationId, preferenceUtility.getUserType(),
                    apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPostExecute(String result) {
            // When the screen has stopped, the whole reply is dropped, including the database
            // insert.
            if (isVisible) {
                try {
                    loadingIndicator.setVisibility(View.GONE);
                    // A reply that is not valid JSON, such as an empty string, ends in the
                    // JSONException catch without a dialog.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        MyMessage message = gson.fromJson(jsonObject.getString("Result"), MyMessage.class);
                        databaseHelper.insertMessage(message);
                        if (isVisible) {
                            shouldMarkRead = true;
                            bindMessage();
                        }
                    } else {
                        if(jsonObject.getString("Message").equals("Logout")) {
                            // A Logout reply posts MessageDetailLogoutTask to run on the main
                            // thread at once.
                            new Handler().postDelayed(new MessageDetailLogoutTask(this), 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset on every path that reaches here, visible or not, successful or not.
            isIdle = true;
        }
    }

    /**
     * Not guarded by isIdle and leaves it unchanged; bindMessage starts it only for unread
     * messages.
     */
    class MarkReadTask extends AsyncTask<String, String, String> {
        final MessageDetailActivity activity = MessageDetailActivity.this;

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", MessageDetailActivity.class.getSimpleName());
            params2.putString("webService", serviceBaseUrl + readNotificationUrl);
            analytics.logEvent("Message_Details_Screen", params2);

            // Unlike the other two requests, readNotificationParams takes the school id before the
            // user id.
            return apiUtility.postData(readNotificationUrl, String.format(readNotificationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), notificationId,
                    apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPostExecute(String result) {
            // When the screen has stopped, a successful reply still marks the message read, but
            // nothing on screen changes; an empty reply is skipped before parsing.
            if (!isVisible) {
                try {
                    if (!result.equalsIgnoreCase("") && new JSONObject(result).getBoolean("Success")) {
                        databaseHelper.setMessageRead(notificationId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (isVisible) {
                try {
                    loadingIndicator.setVisibility(View.GONE);
                    if(!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            databaseHelper.setMessageRead(notificationId);
                        } else {
                            if(jsonObject.getString("Message").equals("Logout")) {
                                // A Logout reply posts MessageDetailLogoutTask2 to run on the main
                                // thread at once.
                                new Handler().postDelayed(new MessageDetailLogoutTask2(this), 0);
                            } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found")) {
                                dialogUtility.showMessage("" + jsonObject.getString("Message"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the add or remove request. The action is passed as the first execute argument and kept
     * so onPostExecute can store the same value.
     */
    class FavoriteTask extends AsyncTask<String, String, String> {
        final MessageDetailActivity activity = MessageDetailActivity.this;
        String action = "";

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Saved in a field because onPostExecute does not get the execute arguments.
            action = params[0];
            Bundle params2 = new Bundle();
            params2.putString("screenId", MessageDetailActivity.class.getSimpleName());
            params2.putString("webService", serviceBaseUrl + favouriteNotificationUrl);
            analytics.logEvent("Message_Details_Screen", params2);

            // The notification id is followed by fixed "0" and "Message" arguments, then the
            // action and the md5 of the stored password.
            return apiUtility.postData(favouriteNotificationUrl, String.format(favouriteNotificationParams, preferenceUtility.getUserId(), preferenceUtility.getSchoolId(), notificationId, "0",
                    "Message", action, apiUtility.md5(preferenceUtility.getPassword())));
        }

        @Override
        protected void onPostExecute(String result) {
            // When the screen has stopped, a successful reply still stores the new flag without
            // touching the views.
            if (!isVisible) {
                try {
                    if (!result.equalsIgnoreCase("") && new JSONObject(result).getBoolean("Success")) {
                        databaseHelper.setFavorite(notificationId, action);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (isVisible) {
                try {
                    loadingIndicator.setVisibility(View.GONE);
                    if(!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            databaseHelper.setFavorite(notificationId, action);
                            // The icon and message are chosen from the flag just stored, so they
                            // match the database rather than the request.
                            if(databaseHelper.isFavorite(notificationId)) {
                                favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
                                dialogUtility.showMessage(getString(R.string.addedToMyBox));
                            } else {
                                favoriteButton.setImageResource(R.drawable.ic_favorite);
                                dialogUtility.showMessage(getString(R.string.removeToMyBox));
                            }
                        } else {
                            // Only a Logout reply is acted on here; other failure messages are not
                            // shown, unlike the other two tasks.
                            if(jsonObject.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new MessageDetailSecondaryLogoutTask(this), 0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset whatever the outcome, so the next toggle or load can start.
            isIdle = true;
        }
    }
}
