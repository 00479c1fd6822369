/*
 * Shows one consent notice and lets the user answer it. onCreate needs the view fields, which are
 * set during setContentView. populateViews then fills the screen from the consent stored through
 * databaseHelper. onResume posts ConsentDetailRefreshRunnable a second later, and FetchConsentTask
 * saves the server copy and calls populateViews again. The requestAllowed flag allows one
 * loadConsent fetch at a time and is reset when any of the three tasks finishes. isActive, cleared
 * in onStop, makes the tasks skip screen updates once the activity has stopped. selectedOptionIds
 * holds the chosen option ids that SubmitConsentTask sends.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Consent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentDetailActivity extends BaseActivity {

    private FirebaseAnalytics firebaseAnalytics;

    SpinKitView loadingIndicator;

    TextView titleView, dateView, imageCountView, senderTitleView, descriptionTitleView;
    TextView answerCountTitleView, answerCountTeacherTitleView, answerTeacherCountView;
    TextView senderView, descriptionView, answerCountView;
    RadioGroup optionGroup;
    ImageView backImageView, favoriteImageView, noAttachmentImageView;
    Button viewAnswerButton;
    CircularProgressButton answerButton, overButton, recipientButton;

    ViewPager viewPager;
    PagerContainer pagerContainer;

    /**
     * Both come from the launching Intent. notificationId drives read tracking, and
     * notificationDetailId selects the consent locally, on the server, and for favorites and
     * recipients.
     */
    String notificationId = "", notificationDetailId = "";
    /**
     * Gate for loadConsent. It is false while a fetch is pending and set true again in onResume
     * and at the end of every task's onPostExecute.
     */
    Boolean requestAllowed = true;
    Consent consent = new Consent();
    /**
     * Ids of the currently chosen options. populateViews reloads them from the stored answers, and
     * SubmitConsentTask copies them before sending.
     */
    ArrayList<String> selectedOptionIds = new ArrayList<>();
    /**
     * refreshed turns true after a successful server fetch and enables the read-status update in
     * populateViews. isActive is false between onStop and onResume.
     */
    Boolean refreshed = false, isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The view fields are assigned by ConsentDetailActivity_.onViewChanged when the layout is
        // set, so every view access in onCreate must come after this call.
        setContentView(R.layout.activity_consent_detail);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // A failure here is only logged, so a styling problem does not stop the screen from
            // opening.
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyButtonBackground(answerButton);
        applyButtonBackground(overButton);
        applyButtonBackground(recipientButton);

        // Both extras are read without a check, so the Intent must carry extras; getExtras returns
        // null otherwise and this line throws.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");

        loadingIndicator = (SpinKitView) findViewById(R.id.spinKitLoader);
        // Hidden at start. Each task shows it in onPreExecute and hides it in onPostExecute while
        // the screen is active.
        loadingIndicator.setVisibility(View.GONE);

        applyTypefaces();

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();

        setupViews();
        styleTextViews();

        // Fills the screen from the local copy before any network call, so stored content appears
        // at once.
        populateViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopened on every resume so a fetch can start. The runnable below is posted to a Handler
        // created here and runs one second later.
        requestAllowed = true;
        isActive = true;
        new Handler().postDelayed(new ConsentDetailRefreshRunnable(this), 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tasks that finish after this point leave the views untouched, though they still reset
        // requestAllowed.
        isActive = false;
    }

    void onRefreshed() {

    }

    // Whole days from the given yyyy-MM-dd date until today; 0 if the date can't be parsed.
    public static long daysBetween(String unformattedString) {

        try {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Calendar date1 = toCalendar(formatter.parse(unformattedString));
            // Today is formatted and parsed back, so both calendars sit at midnight and their
            // difference is a whole number of days.
            Calendar date2 = toCalendar(formatter.parse(formatter.format(Calendar.getInstance().getTime())));

            long diff = date2.getTimeInMillis() - date1.getTimeInMillis();
            // Positive for past dates and negative for future ones. For example, a date 3 days ago
            // gives 3, tomorrow gives -1; rounded so a 23- or 25-hour day still counts as one.
            long days = Math.round(diff / (double) (24 * 60 * 60 * 1000));
            return days;
        } catch (Exception e) {
            // Any parse failure, a null string included, yields 0, which populateViews treats as
            // today. A missing start or end date therefore counts as inside the answer window.
            return 0;
        }
    }

    public static Calendar toCalendar(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Fetches the consent from the server. It returns with a message when offline and silently
     * when a fetch is already pending.
     */
    final void loadConsent() {

        if (!networkStatus.isConnected()) {
            dialogUtility.showMessage(getString(R.string.no_network));
            return;
        }

        // Claims the gate before starting the task, so a second call returns early until some
        // task's onPostExecute reopens it.
        if (requestAllowed) {
            requestAllowed = false;
        } else {
            return;
        }

        FetchConsentTask task = new FetchConsentTask();
        task.execute();
    }

    /**
     * Sends the chosen options with no button animation, and does nothing when no option is
     * selected.
     */
    void submitAnswer() {

        if (!networkStatus.isConnected()) {
            dialogUtility.showMessage(getString(R.string.no_network));
            return;
        }

        if (selectedOptionIds.size() > 0) {
            SubmitConsentTask task = new SubmitConsentTask();
            task.execute();
        }
    }

    /**
     * Like submitAnswer, but it starts answerButton's progress animation, which SubmitConsentTask
     * finishes on success or reverts on failure.
     */
    void submitAnswerWithProgress() {

        if (!networkStatus.isConnected()) {
            dialogUtility.showMessage(getString(R.string.no_network));
            return;
        }

        if (selectedOptionIds.size() > 0) {
            answerButton.startAnimation();
            SubmitConsentTask task = new SubmitConsentTask();
            task.execute();
        }
    }

    void closeScreen() {
        finish();
    }

    /**
     * Opens RecipientActivity_ for this consent with Type "Consent", and does nothing, with no
     * message, when offline.
     */
    public void openRecipients() {

        if (!networkStatus.isConnected()) {
            return;
        }

        TeacherAppConfig.wasInBackground = false;
        Intent i = new Intent(context, RecipientActivity_.class);
        i.putExtra("Type", "Consent");
        i.putExtra("Id", notificationDetailId);
        startActivity(i);
    }

    /**
     * Rebuilds every consent-dependent view from databaseHelper, so the screen shows whatever
     * FetchConsentTask last saved.
     */
    private void populateViews() {

        consent = databaseHelper.getConsent(notificationDetailId);

        // With no stored consent the layout stays unfilled until a fetch saves one.
        if (consent == null) {
            return;
        }

        if (preferenceUtility.getUserRole().equalsIgnoreCase("1")) {
            recipientButton.setVisibility(View.VISIBLE);
        } else {
            recipientButton.setVisibility(View.GONE);
        }

        // An empty or "0" consent id stops here, after the recipient button is set but before any
        // text, options or counts are filled.
        if (consent.getConsentId().equals("") || consent.getConsentId().equalsIgnoreCase("0")) {
            return;
        }

        // The stored read status is set to 1 only after a successful server fetch and only when
        // the record has an id.
        if (refreshed && consent.getId() != null) {
            databaseHelper.updateReadStatus("" + consent.getId(), "Consent", "Id", 1);
        }

        senderView.setText(consent.getSender());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd MMM", Locale.US);
        try {
            // An unparseable added-on date is only logged and leaves dateView unchanged. Otherwise
            // the date is shown as day and abbreviated month.
            Date date = sdf1.parse(consent.getAddedOn());
            dateView.setText(sdfDay.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For role "1", the answer and over buttons appear only when IsRecipient is "1"; otherwise
        // both stay hidden.
        if (preferenceUtility.getUserRole().equalsIgnoreCase("1")) {

            recipientButton.setVisibility(View.VISIBLE);

            if (consent.getIsRecipient() != null) {
                if (consent.getIsRecipient().equalsIgnoreCase("1")) {
                    long diffStart = daysBetween(consent.getStartDate());
                    long diffEnd = daysBetween(consent.getEndDate());
                    // The window is open when start is today or earlier (diffStart at least 0) and
                    // end is today or later (diffEnd at most 0). For example, a start 2 days ago
                    // gives 2 and an end tomorrow gives -1, so answerButton shows. An end
                    // yesterday gives 1, so overButton shows instead.
                    if (diffStart >= 0 && diffEnd <= 0) {
                        answerButton.setVisibility(View.VISIBLE);
                        overButton.setVisibility(View.GONE);
                    } else {
                        answerButton.setVisibility(View.GONE);
                        overButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    answerButton.setVisibility(View.GONE);
                    overButton.setVisibility(View.GONE);
                }
            }
            else {
                answerButton.setVisibility(View.GONE);
                overButton.setVisibility(View.GONE);
            }
        } else {
            recipientButton.setVisibility(View.GONE);

            // Other roles skip the recipient check and apply the same date window.
            long diffStart = daysBetween(consent.getStartDate());
            long diffEnd = daysBetween(consent.getEndDate());
            if (diffStart >= 0 && diffEnd <= 0) {
                answerButton.setVisibility(View.VISIBLE);
                overButton.setVisibility(View.GONE);
            } else {
                answerButton.setVisibility(View.GONE);
                overButton.setVisibility(View.VISIBLE);
            }
        }

        descriptionView.setText(consent.getConsent());

        // Cleared first because populateViews runs again after each fetch and would otherwise
        // append a second set of options.
        optionGroup.removeAllViews();

        // Radio mode wins when both flags are "1"; when neither is "1", no option views are built.
        if (consent.getIsOptionRadio().equals("1")) {

            // Selections are reset to the stored answers, so unsent choices are replaced on each
            // repopulate.
            selectedOptionIds.clear();
            for (int i = 0; i < consent.getConsentAnswerOptions().size(); i++) {
                selectedOptionIds.add(consent.getConsentAnswerOptions().get(i).getId());
            }

            for (int i = 0; i < consent.getOptions().size(); i++) {

                RadioButton rb = new RadioButton(this);
                // Each option id becomes the view id, so option ids must be numeric strings or
                // parseInt throws.
                rb.setId(Integer.parseInt(consent.getOptions().get(i).getId()));
                rb.setText(consent.getOptions().get(i).getName());
                rb.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rb.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                }

                rb.setTypeface(fontUtility.getRegularTypeface());

                // Pre-checks the options already answered.
                if (consent.getConsentAnswerOptions() != null && selectedOptionIds.contains(consent.getOptions().get(i).getId())) {
                    rb.setChecked(true);
                }

                // The radio listener receives the option's index, not its id.
                rb.setOnClickListener(new ConsentOptionClickListener(ConsentDetailActivity.this, i));
                optionGroup.addView(rb);
            }

        } else if (consent.getIsOptionCheckBox().equals("1")) {

            selectedOptionIds.clear();
            for (int i = 0; i < consent.getConsentAnswerOptions().size(); i++) {
                selectedOptionIds.add(consent.getConsentAnswerOptions().get(i).getId());
            }

            for (int i = 0; i < consent.getOptions().size(); i++) {

                String optionId = consent.getOptions().get(i).getId();

                CheckBox checkBox = new CheckBox(this);
                checkBox.setId(Integer.parseInt(consent.getOptions().get(i).getId()));
                checkBox.setText(consent.getOptions().get(i).getName());
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.colorText));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkBox.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                }

                checkBox.setTypeface(fontUtility.getRegularTypeface());

                if (consent.getConsentAnswerOptions() != null && selectedOptionIds.contains(optionId)) {
                    checkBox.setChecked(true);
                }

                // Unlike the radio case, this listener receives the option id and the checkbox
                // itself.
                checkBox.setOnClickListener(new OptionCheckListener(this, optionId, checkBox));
                optionGroup.addView(checkBox);
            }
        }

        // Counts arrive as one comma-separated string in option order, and there must be at least
        // one entry per option. For example, options Yes and No with "4,2" give "Yes : 4\nNo :
        // 2\n".
        String[] teacherCountArray = consent.getTeacherCount().split(",");
        String teacherCount = "";
        for (int i = 0; i < consent.getOptions().size(); i++) {
            teacherCount += consent.getOptions().get(i).getName() + " : " + teacherCountArray[i] + "\n";
        }

        answerTeacherCountView.setText(teacherCount);

        // Parent counts use the same per-option, in-order format.
        String[] parentCountArray = consent.getParentCount().split(",");
        String parentCount = "";
        for (int i = 0; i < consent.getOptions().size(); i++) {
            parentCount += consent.getOptions().get(i).getName() + " : " + parentCountArray[i] + "\n";
        }

        answerCountView.setText(parentCount);

        // The counter starts on the first page, for example "1/3" for three attachments.
        if (consent.getAttachment().size() > 0) {
            noAttachmentImageView.setVisibility(View.GONE);
            imageCountView.setText("1/" + consent.getAttachment().size());
        } else {
            noAttachmentImageView.setVisibility(View.VISIBLE);
            imageCountView.setText("0/0");
        }

        AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(context, consent.getAttachmentPath(), consent.getAttachment(), SchoolCodes.galleryPath);

        // The limit equals the page count, so every attachment page stays created while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        me.crosswall.lib.coverflow.CoverFlow.Builder coverFlowTransformer = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        coverFlowTransformer.with(viewPager);
        coverFlowTransformer.scale(0.3f);
        coverFlowTransformer.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
        coverFlowTransformer.spaceSize(0.0f);
        coverFlowTransformer.build();

        // The server is told about the read only while the local database still has the
        // notification unread. The local flag is set when that call succeeds.
        if (!databaseHelper.isNotificationRead(notificationId)) {
            MarkNotificationReadTask task = new MarkNotificationReadTask();
            task.execute();
        }

        if (databaseHelper.isFavorite(notificationDetailId)) {
            favoriteImageView.setImageResource(R.drawable.ic_favorite_fill);
        } else {
            favoriteImageView.setImageResource(R.drawable.ic_favorite);
        }

        // Both answer buttons take the update label once an answer exists and the save label
        // before that.
        if (consent.getIsAnswer()) {
            answerButton.setText(getString(R.string.update));
            viewAnswerButton.setText(getString(R.string.update));
        } else {
            viewAnswerButton.setText(getString(R.string.save));
            answerButton.setText(getString(R.string.save));
        }
    }

    private void applyTypefaces() {

        titleView.setTypeface(fontUtility.getBoldTypeface());
        dateView.setTypeface(fontUtility.getBoldTypeface());
        imageCountView.setTypeface(fontUtility.getBoldTypeface());
        senderTitleView.setTypeface(fontUtility.getBoldTypeface());
        descriptionTitleView.setTypeface(fontUtility.getBoldTypeface());
        answerCountTitleView.setTypeface(fontUtility.getBoldTypeface());
        answerCountTeacherTitleView.setTypeface(fontUtility.getBoldTypeface());
        answerTeacherCountView.setTypeface(fontUtility.getRegularTypeface());
        senderView.setTypeface(fontUtility.getRegularTypeface());
        descriptionView.setTypeface(fontUtility.getRegularTypeface());
        answerCountView.setTypeface(fontUtility.getRegularTypeface());
        viewAnswerButton.setTypeface(fontUtility.getBoldTypeface());

        answerButton.setTypeface(fontUtility.getBoldTypeface());
        overButton.setTypeface(fontUtility.getBoldTypeface());
        recipientButton.setTypeface(fontUtility.getBoldTypeface());
    }

    public void styleTextViews() {

        applyTextColor(senderTitleView);
        applyTextColor(descriptionTitleView);
        applyTextColor(answerCountTitleView);
        applyTextColor(answerCountTeacherTitleView);
    }

    /**
     * The favorite icon is hidden here, though populateViews still sets its image.
     */
    private void setupViews() {

        favoriteImageView.setVisibility(View.INVISIBLE);

        titleView.setText(getString(R.string.consent));

        viewPager.addOnPageChangeListener(new ConsentPageChangeListener(this));
    }

    /**
     * Fetches this consent from the server, saves it, and repopulates the screen.
     */
    class FetchConsentTask extends AsyncTask<String, String, String> {
        final ConsentDetailActivity activity = ConsentDetailActivity.this;

        protected void onPreExecute() {
            loadingIndicator.setVisibility(View.VISIBLE);
        }

        /**
         * Logs an analytics event naming this screen and endpoint, then posts. The format takes
         * school id, user id, detail id, role and the MD5 of the token, in that order.
         */
        protected String doInBackground(String... args) {

            Bundle params = new Bundle();
            params.putString("screenId", ConsentDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.consentDetailsUrl);
            firebaseAnalytics.logEvent("ConsentDetails_Screen", params);

            return apiUtility.post(TeacherAppConfig.consentDetailsUrl,
                    String.format(TeacherAppConfig.consentDetailsParams,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getUserId(),
                            notificationDetailId,
                            preferenceUtility.getUserRole(),
                            apiUtility.md5(preferenceUtility.getToken())));
        }

        protected void onPostExecute(String result) {

            // Parsing and display happen only while active, but requestAllowed is reopened either
            // way.
            if (isActive) {
                try {
                    loadingIndicator.setVisibility(View.GONE);
                    JSONObject response = new JSONObject(result);
                    if (response.getBoolean("Success")) {

                        Gson gson = new Gson();
                        Consent fetchedConsent = gson.fromJson(response.getString("Result"), Consent.class);
                        // Saved before repopulating because populateViews reads from the database,
                        // not from this object.
                        databaseHelper.saveConsent(fetchedConsent);

                        if (isActive) {
                            refreshed = true;
                            populateViews();
                        }
                    } else {
                        // A Logout message posts ConsentDetailLogoutTask to the Handler with no
                        // delay; any other failure is ignored.
                        if (response.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new ConsentDetailLogoutTask(this), 0);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged, and the loader is already hidden by
                    // then.
                    e.printStackTrace();
                }
            }
            requestAllowed = true;
        }
    }

    /**
     * Reports the notification as read to the server and records it in the database on success.
     */
    class MarkNotificationReadTask extends AsyncTask<String, String, String> {
        final ConsentDetailActivity activity = ConsentDetailActivity.this;

        protected void onPreExecute() {
            loadingIndicator.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {

            Bundle params = new Bundle();
            params.putString("screenId", ConsentDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.readNotificationUrl);
            firebaseAnalytics.logEvent("ConsentDetails_Screen", params);

            return apiUtility.post(TeacherAppConfig.readNotificationUrl, String.format(TeacherAppConfig.readNotificationParams,
                    preferenceUtility.getSchoolId(),
                    preferenceUtility.getUserId(),
                    notificationId,
                    apiUtility.md5(preferenceUtility.getToken())));
        }

        protected void onPostExecute(String result) {

            if (isActive) {
                try {
                    loadingIndicator.setVisibility(View.GONE);
                    // An empty response is skipped without an error.
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject response = new JSONObject(result);

                        if (response.getBoolean("Success")) {
                            databaseHelper.markNotificationRead(notificationId);
                        } else {
                            if (response.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new ConsentLogoutRunnable(this), 0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            requestAllowed = true;
        }
    }

    /**
     * Sends the chosen option ids as the consent answer.
     */
    class SubmitConsentTask extends AsyncTask<String, String, String> {
        final ConsentDetailActivity activity = ConsentDetailActivity.this;
        ArrayList<String> optionIds;

        protected void onPreExecute() {
            // Copied in onPreExecute, on the main thread, so option taps during the background
            // work cannot change the list being sent.
            optionIds = new ArrayList<>(selectedOptionIds);
            loadingIndicator.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... args) {

            // List.toString gives "[3, 7]"; dropping the brackets and the spaces after commas
            // yields "3,7". Both callers start this task only with a non-empty list.
            String answerIds = optionIds
                    .toString()
                    .substring(1, optionIds.toString()
                            .length() - 1)
                    .replace(", ", ",");

            Bundle params = new Bundle();
            params.putString("screenId", ConsentDetailActivity.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.sendConsentAnswerUrl);
            firebaseAnalytics.logEvent("ConsentDetails_Screen", params);

            return apiUtility.post(TeacherAppConfig.sendConsentAnswerUrl,
                    String.format(TeacherAppConfig.sendConsentAnswerParams,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getUserId(),
                            notificationDetailId,
                            answerIds,
                            apiUtility.md5(preferenceUtility.getToken())));
        }

        protected void onPostExecute(String result) {

            if (isActive) {
                try {
                    loadingIndicator.setVisibility(View.GONE);

                    JSONObject response = new JSONObject(result);
                    // On success it shows the server message, finishes the button animation with a
                    // done icon, and runs FinishActivityRunnable2 one second later.
                    if (response.getBoolean("Success")) {
                        dialogUtility.showMessage(response.getString("Message"));

                        answerButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));

                        new Handler().postDelayed(new FinishActivityRunnable2(this), 1000);

                    } else {
                        answerButton.revertAnimation();
                        if (response.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new ConsentLogoutTask(this), 0);
                        } else {
                            // "Access Denied" and "Not Found" (after trimming) are not shown; any
                            // other message is.
                            if (!(response.getString("Message").equals("Access Denied") || response.getString("Message").trim().equals("Not Found"))) {
                                dialogUtility.showMessage("" + response.getString("Message"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response also reverts the button so it can be tapped again.
                    answerButton.revertAnimation();
                }
            }
            requestAllowed = true;
        }
    }
}
