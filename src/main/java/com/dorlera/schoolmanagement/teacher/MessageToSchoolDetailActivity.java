/*
 * Shows one stored message sent to the school, with any reply, read from the local database by the
 * ParentQueryId intent extra. onCreate sets the layout, styles the views, sets up the attachment
 * pager and registers a local broadcast receiver, and then bindMessage fills the views from the
 * database record. Most view fields are assigned by the subclass MessageToSchoolDetailActivity_
 * when the layout is set, so each step that touches them must come after setContentView. isResumed
 * is true from onResume until onStop, and the receiver registered in onCreate is removed in
 * onDestroy.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class MessageToSchoolDetailActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the ParentQueryId extra; Bundle.getString gives null if that extra
     * is missing.
     */
    String parentQueryId = "";
    TextView titleText, dateText, imageCountText;
    TextView tokenTitleText, dateTitleText, subjectTitleText, forTitleText, descriptionTitleText;
    TextView repliedByTitleText, repliedOnTitleText, repliedSubjectTitleText, repliedDescriptionTitleText;
    TextView tokenText, dateValueText, subjectText, forText, descriptionText;
    TextView repliedByText, repliedOnText, repliedSubjectText, repliedDescriptionText;
    TextView noConnectionText;
    ImageView backImage, favoriteImage, noAttachmentImage, zoomImage;
    ViewPager viewPager;
    Boolean isActive = true;
    PagerContainer pagerContainer;
    SpinKitView loaderView;
    /**
     * Starts as an empty object and is replaced by the database lookup in bindMessage.
     */
    MessageToSchool message = new MessageToSchool();
    LinearLayout repliedLayout;
    GridView attachmentGrid;

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Starts true, so it already reads true during onCreate, before the first onResume.
     */
    Boolean isResumed = true;
    /**
     * Holds a reference to this activity; registered in onCreate for the networkChangeDetail
     * action and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new MessageToSchoolNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass assigns the view fields during this call, so every line below that uses
        // them depends on it coming first.
        setContentView(R.layout.activity_message_to_school_detail);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A failure while applying the collapsing scrim is only logged, and the screen still
        // opens.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras, or getExtras returns null and this call throws.
        parentQueryId = bundle.getString("ParentQueryId");

        //Find Views
        loaderView = (SpinKitView) findViewById(R.id.spinKitLoader);
        loaderView.setVisibility(View.GONE);
        // Reads the fields set during setContentView, so it must stay after that call.
        applyTypefaces();
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        // The pager comes from the container, not from findViewById; setupViews and bindMessage
        // both need it set first.
        viewPager = pagerContainer.getViewPager();
        setupViews();
        initLabels();

        // Registered before bindMessage runs; broadcasts with this action reach networkReceiver
        // until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));
        // Runs after the pager listener and title colours are in place, so the first bound page is
        // already tracked.
        bindMessage();
        Bundle bundle1 = new Bundle();
        bundle1.putString("screenId", MessageToSchoolDetailActivity.class.getSimpleName());
        // The value is the literal text null, not a null reference.
        bundle1.putString("webService", "null");
        firebaseAnalytics.logEvent("Message_To_School", bundle1);
    }

    @Override
    protected void onDestroy() {
        //Unregister the broadcast receiver variable when this activity is to be destroyed
        LocalBroadcastManager.getInstance(this).
                unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * This method is responsible for binding the stored message and its reply to the views
     */
    private void bindMessage() {
        // Replaces the placeholder; the checks below call methods on the result, so the lookup
        // must not return null.
        message = databaseHelper.getMessageToSchool(parentQueryId);
        // An empty TeacherQueryId means no stored record, and then no view is filled.
        if (!message.getTeacherQueryId().equals("")){
            tokenText.setText(message.getToken());
            try {
                if (message.getId() != null){
                    // Marks the record as read in the MessageToSchool table by its Id; a failure
                    // is logged and binding goes on.
                    databaseHelper.updateReadStatus(message.getId()+"", "MessageToSchool", "Id", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //Dates
            SimpleDateFormat simpleDateFormatInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Locale.US keeps month abbreviations in English and digits in ASCII whatever the
            // device locale is; the stored form is year-month-day with a 24-hour time.
            SimpleDateFormat simpleDateFormatValue = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat formatRepliedDate = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                // The send date is parsed twice from the same string; on a parse failure both date
                // views keep their layout text and binding continues.
                Date formattedDate1 = simpleDateFormatInput.parse(message.getSendDate());
                String datetime = simpleDateFormatValue.format(formattedDate1);
                dateValueText.setText(datetime);
                Date date = simpleDateFormatInput.parse(message.getSendDate());
                dateText.setText(simpleDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            subjectText.setText(message.getTitle());
            forText.setText(message.getQueryTo());
            descriptionText.setText(message.getDescription());
            // A non-empty RepliedBy marks a replied message; only then are the reply fields
            // filled.
            if (!message.getRepliedBy().equalsIgnoreCase("")){
                repliedByText.setText(message.getRepliedBy());
                try {
                    // The reply time uses a 12-hour clock with an AM/PM marker; a parse failure
                    // leaves only this field unset.
                    Date formattedDate1 = simpleDateFormatInput.parse(message.getRepliedDate());
                    repliedOnText.setText(formatRepliedDate.format(formattedDate1));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                repliedSubjectText.setText(message.getRepliedTitle());
                repliedDescriptionText.setText(message.getRepliedDescription());
            }

            //viewpager datasource
            if (message.getAttachment().size() > 0){
                // With three attachments the counter reads 1/3 because the pager opens on its
                // first page; with none it reads 0/0 and the no-attachment image shows.
                noAttachmentImage.setVisibility(View.GONE);
                imageCountText.setText("1" + "/" + message.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            }

            // Built even when the attachment list is empty, so the pager always gets an adapter.
            AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(
                    context, message.getAttachmentPath(), message.getAttachment(),
                    SchoolCodes.galleryPath);
            // The offscreen limit equals the page count, so every attachment page stays created
            // while the user swipes.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);
            // Cover-flow transform on viewPager: scale factor 0.3, the overlap margin dimension
            // between pages and zero extra space; build applies it.
            me.crosswall.lib.coverflow.CoverFlow.Builder pagerTransformer = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            pagerTransformer.with(viewPager);
            pagerTransformer.scale(0.3f);
            pagerTransformer.pagerMargin(getResources()
                    .getDimensionPixelSize(R.dimen.overlap_pager_margin));
            pagerTransformer.spaceSize(0.0f);
            pagerTransformer.build();
            // The reply block is visible exactly when the reply fields above were filled; equals
            // and equalsIgnoreCase agree on an empty check.
            if (message.getRepliedBy().equals("")) {
                repliedLayout.setVisibility(View.GONE);
            } else {
                repliedLayout.setVisibility(View.VISIBLE);
            }
            if (message.getRepliedAttachment() != null) {
                // Built only when a reply attachment list exists, and given the same attachment
                // path as the pager adapter.
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(context,
                        message.getAttachmentPath(), message.getRepliedAttachment());
                attachmentGrid.setAdapter(attachmentAdapter);
            }
        }
    }

    /**
     * This method is responsible for setting the typefaces for the views.
     */
    private void applyTypefaces() {
        // Title labels get the title typeface and value fields the text typeface; every field must
        // already be assigned, or this throws.
        titleText.setTypeface(fontUtility.getTitleTypeface());
        dateText.setTypeface(fontUtility.getTitleTypeface());
        imageCountText.setTypeface(fontUtility.getTitleTypeface());
        tokenTitleText.setTypeface(fontUtility.getTitleTypeface());
        dateTitleText.setTypeface(fontUtility.getTitleTypeface());
        subjectTitleText.setTypeface(fontUtility.getTitleTypeface());
        forTitleText.setTypeface(fontUtility.getTitleTypeface());
        descriptionTitleText.setTypeface(fontUtility.getTitleTypeface());
        tokenText.setTypeface(fontUtility.getTextTypeface());
        dateValueText.setTypeface(fontUtility.getTextTypeface());
        subjectText.setTypeface(fontUtility.getTextTypeface());
        forText.setTypeface(fontUtility.getTextTypeface());
        descriptionText.setTypeface(fontUtility.getTextTypeface());
        repliedByTitleText.setTypeface(fontUtility.getTitleTypeface());
        repliedOnTitleText.setTypeface(fontUtility.getTitleTypeface());
        repliedSubjectTitleText.setTypeface(fontUtility.getTitleTypeface());
        repliedDescriptionTitleText.setTypeface(fontUtility.getTitleTypeface());
        repliedByText.setTypeface(fontUtility.getTextTypeface());
        repliedOnText.setTypeface(fontUtility.getTextTypeface());
        repliedSubjectText.setTypeface(fontUtility.getTextTypeface());
        repliedDescriptionText.setTypeface(fontUtility.getTextTypeface());
        noConnectionText.setTypeface(fontUtility.getTextTypeface());
    }

    /**
     * This method is responsible to setup views and fields
     */
    private void setupViews() {
        //Labels
        titleText.setText(getString(R.string.messageToSchool));
        //Hide favorite
        favoriteImage.setVisibility(View.GONE);
        //Pager
        viewPager.addOnPageChangeListener(new MessageToSchoolPageChangeListener(this));
    }

    /**
     * Closes this screen.
     */
    void closeScreen() {
        // Finishing runs onStop and then onDestroy, which unregisters the receiver.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Checked on every resume, so the no-connection banner shows the network state after the
        // user returns from another screen.
        if (networkStatus.isConnected()) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop, not on pause, so isResumed stays true while the screen is only partly
        // hidden.
        isResumed = false;
    }

    /**
     * This method initializes the title labels.
     */
    public void initLabels(){
        // applyTextColor is applied to the five message title labels only; the four reply title
        // labels are left as they are.
        applyTextColor(tokenTitleText);
        applyTextColor(dateTitleText);
        applyTextColor(subjectTitleText);
        applyTextColor(forTitleText);
        applyTextColor(descriptionTitleText);
    }
}
