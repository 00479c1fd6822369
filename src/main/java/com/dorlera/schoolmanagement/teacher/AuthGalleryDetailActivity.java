/*
 * Shows one gallery item that is awaiting authorisation or has already been approved or rejected,
 * and lets the user approve or reject it. onCreate reads the item id, status, decision time and
 * name from the intent extras and arranges the views by status. It then calls bindGallery to draw
 * whatever copy databaseHelper already holds, and posts a runnable one second later.
 * FetchDetailsTask posts the item request, saves the parsed AuthGallery through databaseHelper and
 * rebinds from the database. ApproveTask and RejectTask post the decision and close the screen
 * after a one-second animation on success. isActive is cleared in onStop and set in onResume, and
 * task results only touch the views while it is true.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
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
import com.dorlera.schoolmanagement.teacher.model.AuthGallery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields with no findViewById call here are assigned by
 * AuthGalleryDetailActivity_.onViewChanged, which runs inside setContentView, so they can only be
 * used after that call in onCreate.
 */
public class AuthGalleryDetailActivity extends BaseActivity {

    //region Control Declarations

    TextView titleText;

    /**
     * Shows the item's own date as day and short month, set by bindGallery.
     */
    TextView dateText;

    /**
     * bindGallery sets it to "1/N" for N attachments, or to "0/0" when there are none.
     */
    TextView imageCountText;

    /**
     * Looked up with findViewById in onCreate rather than bound by the subclass; viewPager is
     * taken from it.
     */
    PagerContainer pagerContainer;
    ViewPager viewPager;

    /**
     * Its label is chosen by setupViews from the status.
     */
    TextView onTitleText;

    TextView byTitleText;

    TextView senderTitleText;

    TextView descriptionTitleText;

    /**
     * Filled only when the On extra is non-empty.
     */
    TextView onText;

    TextView byText;

    TextView senderText;

    TextView descriptionText;

    ImageView backImage;

    ImageView favoriteImage;
    /**
     * Visible only when the status is neither Approved nor Rejected.
     */
    LinearLayout approveLayout;

    ImageView noAttachmentImage;

    ImageView zoomImage;

    /**
     * Takes the place of approveButton while ApproveTask runs; a failure reply or parse error
     * hides it and shows approveButton again.
     */
    CircularProgressButton approveProgressButton;

    CircularProgressButton rejectProgressButton;

    Button approveButton;

    Button rejectButton;

    Button viewRecipientsButton;

    TextView noConnectionText;

    LinearLayout onLayout;

    LinearLayout byLayout;

    /**
     * Found in onCreate rather than bound by the subclass; each task's onPreExecute shows it, and
     * onPostExecute hides it only while the screen is active.
     */
    SpinKitView progressLoader;

    //endregion

    //region Variable Declarations

    private BroadcastReceiver networkReceiver;
    /**
     * Filled from the Id extra; it is sent with every request and used as the database key.
     */
    String galleryId = "";
    /**
     * From the Status extra; setupViews compares it with Approved and Rejected, and the fetch
     * request sends it.
     */
    String status = "";
    /**
     * From the On extra and parsed as yyyy-MM-dd HH:mm:ss; an empty value leaves onText unchanged.
     */
    String onDate = "";
    String byName = "";
    /**
     * Cleared by loadGallery and set again when any of the three tasks delivers its result.
     */
    Boolean canRefresh = true;
    /**
     * Replaced by each fetch result and again by each database read in bindGallery.
     */
    AuthGallery gallery = new AuthGallery();
    /**
     * Set only after a successful fetch; until then bindGallery does not mark the item as read.
     */
    Boolean galleryLoaded = false;
    Boolean isActive = true;
    /**
     * Created in onCreate; each task logs a Gallery_Details event with the screen name and full
     * endpoint before posting.
     */
    private FirebaseAnalytics analytics;

    //endregion

    //region Constructor

    public AuthGalleryDetailActivity() {
        // Built once here so the same instance is registered in onCreate and onRestart and
        // unregistered in onStop.
        networkReceiver = new AuthGalleryDetailNetworkReceiver(this);
    }

    //endregion

    //region AsyncTask

    final void loadGallery() {
        // Needs both a connection and a free flag; otherwise the call does nothing.
        if (networkStatus.isConnected() && canRefresh) {
            // Cleared before execute so a call made before the result arrives is ignored.
            canRefresh = false;
            new FetchDetailsTask().execute();
        }
    }

    /**
     * doInBackground runs off the main thread and returns the raw response text; onPreExecute and
     * onPostExecute run on the main thread, where the views are touched.
     */
    class FetchDetailsTask extends AsyncTask<String, String, String> {
        final AuthGalleryDetailActivity activity = AuthGalleryDetailActivity.this;


        @Override
        protected String doInBackground(String... params) {
            Bundle params1= new Bundle();
            params1.putString("screenId", AuthGalleryDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.galleryAuthorisationDetailsUrl);
            analytics.logEvent("Gallery_Details", params1);
            // The format is filled with user id, school id, item id, status and the MD5 of the
            // session key, in that order; the approve and reject tasks put the school id first.
            String serviceUrl = String.format(TeacherAppConfig.galleryAuthorisationDetailsParams, preferenceUtility.getUserId(), preferenceUtility.getSchoolId(), galleryId, status, apiUtility.md5(preferenceUtility.getSessionKey()));
            return apiUtility.postData(TeacherAppConfig.galleryAuthorisationDetailsUrl, serviceUrl);
        }

        @Override
        protected void onPreExecute() {
            progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String responseResult) {
            try {
                // If the screen has stopped meanwhile, the result is dropped and no view or alert
                // is touched.
                if (isActive) {
                    progressLoader.setVisibility(View.GONE);
                    // A response that is not JSON throws JSONException, which is only printed;
                    // canRefresh is still reset below.
                    JSONObject mainJsonObject = new JSONObject(responseResult);

                    if (mainJsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        // The Result text is mapped to AuthGallery by Gson and saved; bindGallery
                        // then reads it back from the database rather than using this object.
                        gallery = gson.fromJson(mainJsonObject.getString("Result").toString(), AuthGallery.class);
                        databaseHelper.saveAuthGallery(gallery);
                        if (isActive) {
                            // Set before binding so that bindGallery marks the item as read.
                            galleryLoaded = true;
                            bindGallery();
                        }
                    } else {
                        // A Logout message posts a runnable with no delay; Access Denied and Not
                        // Found (after trimming) are ignored silently, and any other message
                        // appears in an alert.
                        if (mainJsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthGalleryDetailLogoutRunnable(this), 0);
                        } else if (!mainJsonObject.getString("Message").equals("Access Denied") && !mainJsonObject.getString("Message").trim().equals("Not Found")) {
                            dialogUtility.showAlert("" + mainJsonObject.getString("Message"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reset outside the try and the isActive test, so a failed parse or a stopped screen
            // does not block later fetches.
            canRefresh = true;
        }

    }

    class ApproveTask extends AsyncTask<String, String, String> {
        final AuthGalleryDetailActivity activity = AuthGalleryDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle params1= new Bundle();
            params1.putString("screenId", AuthGalleryDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.approveAuthorisationUrl);
            analytics.logEvent("Gallery_Details", params1);
            // School id comes before user id here, followed by the item id, the fixed type Gallery
            // and the session key hash.
            String serviceUrl = String.format(TeacherAppConfig.approveAuthorisationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), galleryId, "Gallery", apiUtility.md5(preferenceUtility.getSessionKey()));
            return apiUtility.postData(TeacherAppConfig.approveAuthorisationUrl, serviceUrl);
        }

        @Override
        protected void onPreExecute() {
            progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String responseResult) {
            try {
                if (isActive) {
                    progressLoader.setVisibility(View.GONE);
                    JSONObject mainJsonObject = new JSONObject(responseResult);

                    if (mainJsonObject.getBoolean("Success")) {
                        // The done animation plays only on success, which closes the screen after
                        // one second.
                        approveProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new AuthGalleryDetailFinishTask(this), 1000);
                    } else {
                        // On a failure reply the spinner button is reverted and swapped back for
                        // approveButton so the action can be tried again.
                        approveProgressButton.revertAnimation();
                        approveProgressButton.setVisibility(View.GONE);
                        approveButton.setVisibility(View.VISIBLE);
                        if (mainJsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthGalleryDetailLogoutTask(this), 0);
                        } else {
                            dialogUtility.showAlert("" + mainJsonObject.getString("Message"));
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error restores approveButton too, but shows no alert.
                e.printStackTrace();
                approveProgressButton.revertAnimation();
                approveProgressButton.setVisibility(View.GONE);
                approveButton.setVisibility(View.VISIBLE);
            }
            canRefresh = true;
        }

    }

    /**
     * Mirrors ApproveTask with the reject endpoint and the reject buttons.
     */
    class RejectTask extends AsyncTask<String, String, String> {
        final AuthGalleryDetailActivity activity = AuthGalleryDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle params1= new Bundle();
            params1.putString("screenId", AuthGalleryDetailActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.rejectAuthorisationUrl);
            analytics.logEvent("Gallery_Details", params1);
            String serviceUrl = String.format(TeacherAppConfig.rejectAuthorisationParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), galleryId, "Gallery", apiUtility.md5(preferenceUtility.getSessionKey()));
            return apiUtility.postData(TeacherAppConfig.rejectAuthorisationUrl, serviceUrl);
        }

        @Override
        protected void onPreExecute() {
            progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String responseResult) {
            try {
                if (isActive) {
                    progressLoader.setVisibility(View.GONE);
                    JSONObject mainJsonObject = new JSONObject(responseResult);

                    if (mainJsonObject.getBoolean("Success")) {
                        rejectProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new AuthGalleryDetailFinishRunnable(this), 1000);
                    } else {
                        rejectProgressButton.revertAnimation();
                        rejectProgressButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.VISIBLE);
                        if (mainJsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new AuthGalleryDetailLogoutTask2(this), 0);
                        } else {
                            dialogUtility.showAlert("" + mainJsonObject.getString("Message"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                rejectProgressButton.revertAnimation();
                rejectProgressButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.VISIBLE);
            }
            canRefresh = true;
        }

    }

    //endregion

    private void bindGallery() {
        // Reads from the database, not the network, so the screen shows whatever an earlier fetch
        // saved even when offline.
        gallery = databaseHelper.getAuthGallery(galleryId);

        // An empty id means nothing usable is stored, so the views keep their layout contents.
        if (!gallery.getGalleryId().equals("")) {
            senderText.setText(gallery.getSender());
            byText.setText(byName);

            try {
                // Marks the item read, under type Authorisation with flag 1, only after a
                // successful fetch on this screen; any error is printed and ignored.
                if (galleryLoaded && galleryId != null) {
                    databaseHelper.updateReadStatus("" + galleryId, "Authorisation", "Id", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Server times are parsed in this pattern; Locale.US keeps month names and AM/PM in
            // English, so a time of 14:05 shows in onText as 02:05 PM.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat format2;

            format2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat format3 = new SimpleDateFormat("dd MMM", Locale.US);
            SimpleDateFormat format4 = new SimpleDateFormat("hh:mm a", Locale.US);

            Date tempDate;
            // One try covers both parses, so a bad item date also leaves onText unset.
            try {
                tempDate = format1.parse(gallery.getGalleryDateTime());
                dateText.setText(format3.format(tempDate));

                if (!onDate.equalsIgnoreCase("")) {
                    tempDate = format1.parse(onDate);
                    onText.setText(format2.format(tempDate) + " " + format4.format(tempDate));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            descriptionText.setText(gallery.getGallery());

            // The counter starts at page 1 of the attachment count; with no attachments the
            // placeholder image shows instead.
            if (gallery.getAttachment().size() > 0) {
                noAttachmentImage.setVisibility(View.GONE);
                imageCountText.setText("1/" + gallery.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            }

            AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(context, gallery.getAttachmentPath(), gallery.getAttachment(), SchoolCodes.galleryPath);
            // The offscreen limit equals the page count so every attachment page stays created
            // while swiping; ViewPager raises a value below 1 to 1.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);

            // Side pages are scaled by 0.3 with the overlap margin from resources and no extra
            // spacing.
            CoverFlow.Builder coverFlowBuilder = new CoverFlow.Builder();
            coverFlowBuilder.with(viewPager);
            coverFlowBuilder.scale(0.3f);
            coverFlowBuilder.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            coverFlowBuilder.spaceSize(0.0f);
            coverFlowBuilder.build();
        }
    }

    //region Initialize Control Styles

    private void applyTypefaces() {
        // Titles, labels and buttons get the regular face; the values and the no-connection text
        // get the medium face.
        titleText.setTypeface(fontUtility.getRegularTypeface());
        dateText.setTypeface(fontUtility.getRegularTypeface());
        imageCountText.setTypeface(fontUtility.getRegularTypeface());

        onTitleText.setTypeface(fontUtility.getRegularTypeface());
        byTitleText.setTypeface(fontUtility.getRegularTypeface());
        senderTitleText.setTypeface(fontUtility.getRegularTypeface());
        descriptionTitleText.setTypeface(fontUtility.getRegularTypeface());

        onText.setTypeface(fontUtility.getMediumTypeface());
        byText.setTypeface(fontUtility.getMediumTypeface());
        senderText.setTypeface(fontUtility.getMediumTypeface());
        descriptionText.setTypeface(fontUtility.getMediumTypeface());

        approveProgressButton.setTypeface(fontUtility.getRegularTypeface());
        rejectProgressButton.setTypeface(fontUtility.getRegularTypeface());

        approveButton.setTypeface(fontUtility.getRegularTypeface());
        rejectButton.setTypeface(fontUtility.getRegularTypeface());
        viewRecipientsButton.setTypeface(fontUtility.getRegularTypeface());

        noConnectionText.setTypeface(fontUtility.getMediumTypeface());
    }

    private void setupViews() {
        // Status decides the layout: Approved or Rejected hides the decision buttons and sets the
        // matching date and name labels, and any other status shows the buttons and hides both
        // rows.
        titleText.setText(getString(R.string.menu_gallery));

        favoriteImage.setVisibility(View.GONE);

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

        // Added once here; bindGallery replaces the adapter but not this listener.
        viewPager.addOnPageChangeListener(new AuthGalleryDetailPageListener(this));
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout binds the view fields through the subclass, and every later step
        // needs them.
        setContentView(R.layout.activity_auth_gallery_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // Any failure here is printed and ignored so the screen still opens.
            applyCollapsingScrim();
        }catch (Exception e){
            e.printStackTrace();
        }
        applyButtonBackground(approveButton);
        applyButtonBackground(rejectButton);
        applyButtonBackground(approveProgressButton);
        applyButtonBackground(rejectProgressButton);

        // The launching intent must carry extras; the four keys hold the item id, status, decision
        // time and name.
        galleryId = getIntent().getExtras().getString("Id");
        status = getIntent().getExtras().getString("Status");
        onDate = getIntent().getExtras().getString("On");
        byName = getIntent().getExtras().getString("By");

        progressLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        progressLoader.setVisibility(View.GONE);

        applyTypefaces();

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        // Overlap lets neighbouring pages show beside the current one in the cover-flow layout.
        pagerContainer.setOverlapEnabled(true);

        viewPager = pagerContainer.getViewPager();

        setupViews();
        applyTitleStyle();

        //Register Broadcast Receiver to check network connection
        LocalBroadcastManager.getInstance(this).registerReceiver((networkReceiver), new IntentFilter("networkChangeDetail"));

        // Shows any stored copy at once, before the delayed runnable posted next.
        bindGallery();
        new Handler().postDelayed(new AuthGalleryDetailRefreshTask(this), 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets task results reach the views again after onStop, and shows the no-connection text
        // while offline.
        isActive = true;
        if (networkStatus.isConnected(context)) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers again because onStop unregisters; onCreate covers the first start.
        LocalBroadcastManager.getInstance(this).registerReceiver((networkReceiver), new IntentFilter("networkChangeDetail"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, task results are dropped until onResume.
        isActive = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }

    //region Button Events

    void approveGallery() {
        // Swaps the plain button for the spinner button, which ApproveTask's result then finishes
        // or reverts.
        approveButton.setVisibility(View.GONE);
        approveProgressButton.setVisibility(View.VISIBLE);
        approveProgressButton.startAnimation();
        new ApproveTask().execute();
    }

    void rejectGallery() {
        // Same swap for rejection, finished or reverted by RejectTask.
        rejectButton.setVisibility(View.GONE);
        rejectProgressButton.setVisibility(View.VISIBLE);
        rejectProgressButton.startAnimation();
        new RejectTask().execute();
    }

    void openRecipients() {
        if (networkStatus.isConnected()) {
            // Does nothing while offline; wasInBackground is cleared before the recipients screen
            // opens with type Gallery and this item's id.
            TeacherAppConfig.wasInBackground = false;
            Intent intent = new Intent(context, AuthRecipientActivity_.class);
            intent.putExtra("Type", "Gallery");
            intent.putExtra("Id", galleryId);
            startActivity(intent);
        }
    }

    void closeScreen() {
        finish();
    }

    //endregion

    public void applyTitleStyle() {
        // Colours the four label texts, after applyTypefaces has set their faces.
        applyTextColor(onTitleText);
        applyTextColor(byTitleText);
        applyTextColor(senderTitleText);
        applyTextColor(descriptionTitleText);
    }
}
