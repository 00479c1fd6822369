/*
 * Shows one homework item awaiting or past authorisation and lets the teacher approve or reject
 * it. onCreate reads the id, status and on/by values from the launching intent and renders any
 * copy stored in the local database through showHomework. One second later it calls fetchHomework,
 * which loads the item from the server with LoadTask; a successful load is saved to the database
 * and rendered again from there, with shouldMarkRead now set so the read flag is updated.
 * ApproveTask and RejectTask post the decision and, on success, close the screen with RESULT_OK.
 * The active and loading flags, shared by the tasks and the lifecycle callbacks, gate view updates
 * and overlapping loads.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebView;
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
import com.dorlera.schoolmanagement.teacher.model.AuthHomework;

import me.crosswall.lib.coverflow.CoverFlow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are assigned by the view-binding subclass when setContentView runs, so
 * they are null before that call in onCreate.
 */
public class AuthHomeworkDetailActivity extends BaseActivity 
{
    TextView textViewTitle, textViewDate, textViewNoConnection, textViewImageCount, textViewOnTitle, textViewByTitle;
    ImageView imageViewBack, imageViewFavorite, imageViewNoAttachment,imageViewZoom;

    TextView textViewSender, textViewClass, textViewSubject, textViewDescription,textViewSenderTitle, textViewClassTitle, textViewSubjectTitle, textViewDescriptionTitle, textViewOn, textViewBy;

    WebView wv_description;

    LinearLayout layoutOn , linApprove, layoutBy;

    Button buttonApprove, buttonReject;


    CircularProgressButton circularProgressButtonApprove, circularProgressButtonViewReject;
    TextView textViewHomeworkDate, textViewHomeworkDateTitle;
    com.github.ybq.android.spinkit.SpinKitView spinKitLoader;

    ViewPager pager;

    PagerContainer pager_container;

    private FirebaseAnalytics analytics;
    /**
     * Empty until onCreate copies the intent extras into them; status picks the layout in
     * setupViews and onDate is parsed in showHomework.
     */
    String homeworkId = "", status = "", onDate = "", byName = "";
    /**
     * loading is true when no load is running: fetchHomework clears it before starting LoadTask
     * and each task's onPostExecute sets it back. active starts true, is set in onResume and
     * cleared in onStop, and each task's onPostExecute skips all view work while it is false.
     */
    Boolean loading = true, active = true;
    /**
     * Replaced by the database record in showHomework and by the parsed server result in LoadTask;
     * the page listener reads its attachment count.
     */
    AuthHomework homework = new AuthHomework();
    /**
     * Set only after a successful server load, so the first render from the local copy in onCreate
     * never marks the item read.
     */
    Boolean shouldMarkRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // In the view-binding subclass this call also binds every view field, which the lines
        // below depend on.
        setContentView(R.layout.activity_auth_homework_detail);

        // A failure here is only logged, so the screen still opens.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyButtonBackground(buttonApprove);
        applyButtonBackground(buttonReject);

        applyButtonBackground(circularProgressButtonApprove);
        applyButtonBackground(circularProgressButtonViewReject);

        // The launching intent must carry extras; getExtras() is used directly for all four
        // values.
        homeworkId = getIntent().getExtras().getString("Id");
        status = getIntent().getExtras().getString("Status");
        onDate = getIntent().getExtras().getString("On");
        byName = getIntent().getExtras().getString("By");


        // Hidden until a task's onPreExecute shows it.
        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);

        applyTypefaces();

        // The attachment ViewPager is owned by this container and fetched from it, not bound by
        // id.
        pager_container = (PagerContainer) findViewById(R.id.pager_container);
        pager_container.setOverlapEnabled(true);
        pager = pager_container.getViewPager();

        // setupViews reads status and attaches a listener to pager, so it must run after both are
        // set.
        setupViews();
        styleLabels();

        // Registered here and again in onRestart, balancing the unregister in onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        // The first render uses the local database copy, so stored content shows while offline or
        // before the server replies.
        showHomework();

        // The server load is deferred by one second; fetchHomework does nothing without a network.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchHomework();
            }
        }, 1000L);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        active = true;

        // The banner is refreshed on each resume, since connectivity may have changed while the
        // screen was hidden.
        if (networkStatus.isNetworkAvailable(context)) {
            textViewNoConnection.setVisibility(View.GONE);
        } else {
            textViewNoConnection.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onStop()
    {
        super.onStop();
        active = false;

        // While stopped, network broadcasts no longer reach this screen, so no reload is triggered
        // until onRestart registers again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
    }
    /**
     * Any local broadcast with action networkChangeDetail retries the load; fetchHomework drops it
     * when offline or while a load is running.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			fetchHomework();
		}
	};
	
	
	/**
	 * Clearing loading before execute means a second call, from the delayed start or a broadcast,
	 * starts no task until onPostExecute sets it back.
	 */
	final void fetchHomework()
	{
        if(networkStatus.isNetworkAvailable())
        {
            if(loading) {
                loading = false;
                new LoadTask().execute();
            }
        }
	}
	
	/**
	 * Reads the stored record for homeworkId and renders it; if the record's id comes back empty,
	 * no view is changed and the layout defaults stay.
	 */
	private void showHomework()
	{
        homework = databaseHelper.getAuthHomework(homeworkId);

        if(!homework.getHomeworkId().equals("")) {
            textViewSender.setText(homework.getSender());
            textViewClass.setText(homework.getClassSection());
            textViewSubject.setText(homework.getSubject());
            textViewBy.setText(byName);

            try {
                // Skipped on the first render from the local copy; runs only after LoadTask has
                // stored the server result.
                if (shouldMarkRead && homeworkId != null)
                    databaseHelper.updateReadStatus("" + homeworkId, "Authorisation", "Id", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Timestamps arrive as yyyy-MM-dd HH:mm:ss; the detail shows day, short month and
            // year, the header day and short month, and the on value adds a 12-hour time with
            // AM/PM, all with US month names.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat targetDateFormat1 = new SimpleDateFormat("dd MMM", Locale.US);
            SimpleDateFormat targetTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            // Both parses share one try, so an unparsable homework timestamp also leaves the on
            // value unset.
            try {
                Date date = simpleDateFormat.parse(homework.getHomeworkDateTime());
                textViewHomeworkDate.setText(targetDateFormat.format(date));
                textViewDate.setText(targetDateFormat1.format(date));

                // An empty On extra leaves textViewOn as it is.
                if(!onDate.equalsIgnoreCase("")) {
                    date = simpleDateFormat.parse(onDate);
                    textViewOn.setText(targetDateFormat.format(date) + " " + targetTimeFormat.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textViewDescription.setText(Html.fromHtml(homework.getHomework(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                textViewDescription.setText(Html.fromHtml(homework.getHomework()));
            }
            // The same HTML is also loaded into the WebView with JavaScript off and an empty base
            // URL, then the view is disabled.
            wv_description.getSettings().setJavaScriptEnabled(false);
            wv_description.loadDataWithBaseURL("", homework.getHomework(), "text/html", "UTF-8", "");
            wv_description.setEnabled(false);

            // The counter starts at the first page, so five attachments give 1/5; with none the
            // placeholder image shows and the counter reads 0/0.
            if(homework.getAttachment().size() > 0) {
                imageViewNoAttachment.setVisibility(View.GONE);
                textViewImageCount.setText("1/" + homework.getAttachment().size());
            }
            else {
                imageViewNoAttachment.setVisibility(View.VISIBLE);
                textViewImageCount.setText("0/0");
            }

            AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(context, homework.getAttachmentPath(), homework.getAttachment(), SchoolCodes.galleryPath);
            // An offscreen limit equal to the page count keeps every attachment page built instead
            // of recreating pages on swipe.
            pager.setOffscreenPageLimit(adapter.getCount());
            pager.setAdapter(adapter);
            // Overlapping cover-flow layout for the attachment pager
            CoverFlow.Builder coverFlowBuilder = new CoverFlow.Builder();
            coverFlowBuilder.with(pager);
            coverFlowBuilder.scale(0.3f);
            coverFlowBuilder.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            coverFlowBuilder.spaceSize(0.0f);
            coverFlowBuilder.build();

        }
	}
    /**
     * Headings and buttons get the title typeface; values and the offline banner get the text
     * typeface.
     */
    private void applyTypefaces()
    {
        textViewTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewDate.setTypeface(fontUtility.getTitleTypeface());
        textViewImageCount.setTypeface(fontUtility.getTitleTypeface());
        textViewOnTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewByTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewSenderTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewClassTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewHomeworkDateTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewSubjectTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewDescriptionTitle.setTypeface(fontUtility.getTitleTypeface());

        textViewOn.setTypeface(fontUtility.getTextTypeface());
        textViewBy.setTypeface(fontUtility.getTextTypeface());
        textViewSender.setTypeface(fontUtility.getTextTypeface());
        textViewClass.setTypeface(fontUtility.getTextTypeface());
        textViewHomeworkDate.setTypeface(fontUtility.getTextTypeface());
        textViewSubject.setTypeface(fontUtility.getTextTypeface());
        textViewDescription.setTypeface(fontUtility.getTextTypeface());
        circularProgressButtonApprove.setTypeface(fontUtility.getTitleTypeface());
        circularProgressButtonViewReject.setTypeface(fontUtility.getTitleTypeface());
        buttonApprove.setTypeface(fontUtility.getTitleTypeface());
        buttonReject.setTypeface(fontUtility.getTitleTypeface());

        textViewNoConnection.setTypeface(fontUtility.getTextTypeface());
    }
    /**
     * Approved and Rejected hide the approve/reject row and relabel the on/by rows; any other
     * status, compared case-sensitively, shows the buttons and hides those rows.
     */
    private void setupViews()
    {
        textViewTitle.setText(getString(R.string.homework));
        imageViewFavorite.setVisibility(View.GONE);

        if (status.equals("Approved")) {
            linApprove.setVisibility(View.GONE);
            textViewOnTitle.setText(getString(R.string.approvedOn));
            textViewByTitle.setText(getString(R.string.approvedBy));
        } else if (status.equals("Rejected")) {
            linApprove.setVisibility(View.GONE);
            textViewOnTitle.setText(getString(R.string.rejectedOn));
            textViewByTitle.setText(getString(R.string.rejectedBy));
        } else {
            linApprove.setVisibility(View.VISIBLE);
            layoutOn.setVisibility(View.GONE);
            layoutBy.setVisibility(View.GONE);
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes start at zero, so selecting index 2 of 5 attachments shows 3/5.
                textViewImageCount.setText((i+1) + "/" + homework.getAttachment().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Swaps the plain button for its progress twin and starts its animation; ApproveTask then
     * either closes the screen or calls resetApproveButton to swap back.
     */
    void approveHomework()
    {
        buttonApprove.setVisibility(View.GONE);
        circularProgressButtonApprove.setVisibility(View.VISIBLE);
        circularProgressButtonApprove.startAnimation();
        new ApproveTask().execute();
    }
	
    /**
     * Same swap for the reject button; RejectTask either closes the screen or calls
     * resetRejectButton.
     */
    void rejectHomework()
	{
        buttonReject.setVisibility(View.GONE);
        circularProgressButtonViewReject.setVisibility(View.VISIBLE);
        circularProgressButtonViewReject.startAnimation();
        new RejectTask().execute();
	}
	void closeScreen() {
        finish();
	}

    /**
     * Undoes the swap made in approveHomework after a failed request, so the teacher can try
     * again.
     */
    private void resetApproveButton() {
        circularProgressButtonApprove.revertAnimation();
        circularProgressButtonApprove.setVisibility(View.GONE);
        buttonApprove.setVisibility(View.VISIBLE);
    }

    private void resetRejectButton() {
        circularProgressButtonViewReject.revertAnimation();
        circularProgressButtonViewReject.setVisibility(View.GONE);
        buttonReject.setVisibility(View.VISIBLE);
    }

    public void styleLabels() {

        applyTextColor(textViewOnTitle);
        applyTextColor(textViewByTitle);
        applyTextColor(textViewSenderTitle);
        applyTextColor(textViewDescriptionTitle);
        applyTextColor(textViewHomeworkDateTitle);
        applyTextColor(textViewSubjectTitle);
        applyTextColor(textViewClassTitle);
    }

    /**
     * Fetches the details for homeworkId and status, stores them and renders them.
     */
    class LoadTask extends AsyncTask<String, String, String>
    {
        final AuthHomeworkDetailActivity activity = AuthHomeworkDetailActivity.this;
        @Override
        protected String doInBackground(String... params)
        {
            // The analytics event records the screen name and the full endpoint being called.
            Bundle params1 = new Bundle();
            params1.putString("screenId", AuthHomeworkDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.homeworkAuthorisationDetailsUrl);
            analytics.logEvent("Homework_Details", params1);

            // The password is sent only as its MD5 hash; the argument order must match the
            // placeholders in homeworkAuthorisationDetailsParams.
            return apiUtility.postData(TeacherAppConfig.homeworkAuthorisationDetailsUrl, String.format(TeacherAppConfig.homeworkAuthorisationDetailsParams, preferenceUtility.getSchoolId(),
                    preferenceUtility.getUserId(), homeworkId, status, apiUtility.md5(preferenceUtility.getPassword())));
        }
		@Override
		protected void onPreExecute()
		{
            spinKitLoader.setVisibility(View.VISIBLE);
		}
        @Override
        protected void onPostExecute(String result)
        {
            // While the screen is stopped the result is dropped entirely, not even written to the
            // database.
            if(active) {
                try {
                    spinKitLoader.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        homework = gson.fromJson(jsonObject.getString("Result"), AuthHomework.class);
                        // Saved first because showHomework reads from the database, so this server
                        // copy is what gets rendered.
                        databaseHelper.insertAuthHomework(homework);
                        if (active) {
                            shouldMarkRead = true;
                            showHomework();
                        }
                    } else {
                        // Logout posts a logout runnable; Access Denied and Not Found (after
                        // trimming) are silent; any other message is shown in an alert.
                        if (jsonObject.getString("Message").equals("Logout")){
                            new Handler().postDelayed(new LogoutAuthHomeworkTestRunnable(this), 0);
                        }
                        else if(!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found"))
                            dialogUtility.showAlert(jsonObject.getString("Message") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reset even when the result was dropped, so a later broadcast or fetch can start
            // another load.
            loading = true;
        }
	}

    /**
     * Posts a rejection for homeworkId with the fixed type value Homework rather than status.
     */
    class RejectTask extends AsyncTask<String, String, String>
    {
        final AuthHomeworkDetailActivity activity = AuthHomeworkDetailActivity.this;
        @Override
        protected String doInBackground(String... params)
        {
            Bundle params1 = new Bundle();
            params1.putString("screenId", AuthHomeworkDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.rejectAuthorisationUrl);
            analytics.logEvent("Homework_Details", params1);

            return apiUtility.postData(TeacherAppConfig.rejectAuthorisationUrl, String.format(TeacherAppConfig.rejectAuthorisationParams, preferenceUtility.getSchoolId(),
                    preferenceUtility.getUserId(), homeworkId, "Homework", apiUtility.md5(preferenceUtility.getPassword())));
        }
		@Override
		protected void onPreExecute()
		{
            spinKitLoader.setVisibility(View.VISIBLE);
		}

        @Override
        protected void onPostExecute(String result)
        {
            if(active) {
                try {
                    spinKitLoader.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // Success shows the done icon in the primary colour, then after one second
                        // sets RESULT_OK for the caller and closes the screen.
                        circularProgressButtonViewReject.doneLoadingAnimation(primaryColorValue,
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 1000);
                    } else {
                        // Any failure reply restores the plain reject button before the message is
                        // handled.
                        resetRejectButton();
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthHomeworkDetailLogoutTask(this), 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found"))
                            dialogUtility.showAlert(jsonObject.getString("Message") + "");
                    }
                } catch (JSONException e) {
                    // An unparsable reply also restores the button.
                    e.printStackTrace();
                    resetRejectButton();
                }
            }

            loading = true;
        }
	}

    /**
     * Follows the same flow as RejectTask, but against the approve endpoint and with the approve
     * button.
     */
    class ApproveTask extends AsyncTask<String, String, String>
    {
        final AuthHomeworkDetailActivity activity = AuthHomeworkDetailActivity.this;
        @Override
        protected String doInBackground(String... params)
        {
            Bundle params1 = new Bundle();
            params1.putString("screenId", AuthHomeworkDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.approveAuthorisationUrl);
            analytics.logEvent("Homework_Details", params1);

            return apiUtility.postData(TeacherAppConfig.approveAuthorisationUrl, String.format(TeacherAppConfig.approveAuthorisationParams, preferenceUtility.getSchoolId(),
                    preferenceUtility.getUserId(), homeworkId, "Homework", apiUtility.md5(preferenceUtility.getPassword())));
        }
		@Override
		protected void onPreExecute()
		{
            spinKitLoader.setVisibility(View.VISIBLE);
		}

        @Override
        protected void onPostExecute(String result)
        {
            if(active) {
                try {
                    spinKitLoader.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        circularProgressButtonApprove.doneLoadingAnimation(primaryColorValue,
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 1000);
                    } else {
                        // Any failure reply restores the plain approve button before the message
                        // is handled.
                        resetApproveButton();
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutAuthHomeworkRunnable(this), 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied") && !jsonObject.getString("Message").trim().equals("Not Found"))
                            dialogUtility.showAlert(jsonObject.getString("Message") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resetApproveButton();
                }
            }

            loading = true;
        }
	}
}
