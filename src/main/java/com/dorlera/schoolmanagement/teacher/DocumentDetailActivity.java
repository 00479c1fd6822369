/*
 * Shows one student document read from the launching intent's extras: its date, type and
 * description, plus a single attachment in a cover-flow pager. onCreate logs an analytics event,
 * reads the extras and styles the views. It then registers a local receiver for network changes
 * and fills the screen. The view fields must already be bound when setContentView returns, because
 * onCreate uses them right after it. onResume and the receiver keep the no-connection banner
 * current, and the update action passes the same extras to the document edit screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class DocumentDetailActivity extends BaseActivity {

    /**
     * All of these start empty and onCreate replaces them with the intent extras; populateDocument
     * treats an empty studentDocumentId as nothing to show.
     */
    String studentDocumentId = "", documentTypeId = "", documentType = "", description = "",
            attachmentPath = "", attachment = "", addedOn = "";
    TextView titleText;
    ImageView favoriteButton;
    TextView dateText;
    TextView imageCountText;
    TextView typeTitleText;
    TextView descriptionTitleText;
    TextView typeText;
    TextView descriptionText;
    ImageView backButton;
    PagerContainer pagerContainer;
    ImageView noAttachmentImage;
    Button updateButton;
    TextView noConnectionText;
    ViewPager viewPager;
    /**
     * isResumed is true from onResume until onStop.
     */
    Boolean activeFlag = true, isResumed = true;
    /**
     * Created with the field so it exists before onCreate registers it; onDestroy unregisters this
     * same instance.
     */
    private BroadcastReceiver networkReceiver = new DocumentDetailNetworkReceiver(this);
    private FirebaseAnalytics analytics;
    SpinKitView loadingIndicator;

    /**
     * Fills the views only when a document id is present; otherwise they keep their layout
     * contents.
     */
    private void populateDocument() {
        if (!studentDocumentId.equals("")) {
            // addedOn must be in yyyy-MM-dd form; the ninth of March becomes "09 Mar". Any other
            // form throws ParseException, which is printed, leaving dateText unchanged while the
            // rest of the screen still fills.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat output = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date convertedDate = input.parse(addedOn);
                dateText.setText(output.format(convertedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            typeText.setText(documentType);
            descriptionText.setText(description);
            // The count label only reflects whether the attachment extra is empty: "0/0" with the
            // placeholder image, otherwise "1/1".
            if (attachment.equals("")) {
                noAttachmentImage.setVisibility(View.VISIBLE);
                imageCountText.setText("0/0");
            } else {
                noAttachmentImage.setVisibility(View.GONE);
                imageCountText.setText("1/1");
            }
            // Split the attachment path into its folder (with trailing slash) and file name
            String path = attachmentPath.substring(0, attachmentPath.lastIndexOf("/") + 1);
            // Example: docs/a/file.pdf gives the path docs/a/ and the name file.pdf. With no
            // slash, lastIndexOf returns -1, so the path is empty and the name is the whole
            // string.
            String attachmentName = attachmentPath.substring(attachmentPath.lastIndexOf("/") + 1);
            ArrayList<Attachment> attachmentList = new ArrayList<Attachment>();
            // The extension is the text after the last dot, so file.pdf gives pdf; a name with no
            // dot yields the whole name. The list always holds exactly one entry.
            attachmentList.add(new Attachment(attachmentName, attachmentName.substring(attachmentName.lastIndexOf(".") + 1)));
            AttachmentPagerAdapter2 adapter = new AttachmentPagerAdapter2(context,
                    path,
                    attachmentList,
                    SchoolCodes.galleryPath);
            // The offscreen limit equals the page count, so every page stays loaded; the adapter
            // is set before the cover flow is built around the pager.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);
            // Cover-flow styling is configured on this pager with a 0.3 scale, the overlap margin
            // dimension and zero extra space, and build applies it.
            me.crosswall.lib.coverflow.CoverFlow.Builder builder = new me.crosswall.lib.coverflow.CoverFlow.Builder();
            builder.with(viewPager);
            builder.scale(0.3f);
            builder.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
            builder.spaceSize(0F);
            builder.build();
        }
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getHeadingTypeface());
        dateText.setTypeface(fontUtility.getHeadingTypeface());
        imageCountText.setTypeface(fontUtility.getHeadingTypeface());
        typeTitleText.setTypeface(fontUtility.getHeadingTypeface());
        descriptionTitleText.setTypeface(fontUtility.getHeadingTypeface());
        typeText.setTypeface(fontUtility.getTextTypeface());
        descriptionText.setTypeface(fontUtility.getTextTypeface());
        updateButton.setTypeface(fontUtility.getHeadingTypeface());
        noConnectionText.setTypeface(fontUtility.getTextTypeface());
    }

    /**
     * Needs titleText, favoriteButton and viewPager, so onCreate calls it only after taking
     * viewPager from the pager container.
     */
    private void setupViews() {
        titleText.setText(getString(R.string.document));
        favoriteButton.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new DocumentDetailPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        analytics = FirebaseAnalytics.getInstance(this);

        // The event records this class's simple name as screenId and the literal string "null" as
        // webService.
        Bundle params = new Bundle();
        params.putString("screenId", DocumentDetailActivity.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Document_Details", params);

        // A failure while applying the collapsing scrim is printed and ignored, so the screen
        // still opens.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingIndicator = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingIndicator.setVisibility(View.GONE);
        // These keys match the ones openUpdateDocument writes, so the edit screen gets the values
        // shown here.
        studentDocumentId = getIntent().getExtras().getString("StudentDocumentId");
        documentTypeId = getIntent().getExtras().getString("DocumentTypeId");
        documentType = getIntent().getExtras().getString("DocumentType");
        description = getIntent().getExtras().getString("Description");
        attachmentPath = getIntent().getExtras().getString("AttachmentPath");
        attachment = getIntent().getExtras().getString("Attachment");
        addedOn = getIntent().getExtras().getString("AddedOn");
        applyTypefaces();
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        // The ViewPager belongs to the PagerContainer, so it is fetched after the container is
        // found and before setupViews adds its page listener.
        viewPager = pagerContainer.getViewPager();
        setupViews();
        applyTextStyles();
        // Listens for the local action networkChangeDetail; registration happens before the screen
        // is filled.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        populateDocument();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so broadcasts stop reaching this activity once it
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The banner is set again on every resume, apart from any broadcast the receiver handles.
        if (networkStatus.isConnected()) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    void backToPrevious() {
        finish();
    }

    /**
     * Forwards all seven values to NewDocumentActivity_. This screen does not finish, so it stays
     * underneath the edit screen.
     */
    void openUpdateDocument() {
        Intent intent = new Intent(context, NewDocumentActivity_.class);
        intent.putExtra("StudentDocumentId", studentDocumentId);
        intent.putExtra("DocumentTypeId", documentTypeId);
        intent.putExtra("DocumentType", documentType);
        intent.putExtra("Description", description);
        intent.putExtra("AddedOn", addedOn);
        intent.putExtra("AttachmentPath", attachmentPath);
        intent.putExtra("Attachment", attachment);
        context.startActivity(intent);
    }

    /**
     * Only the two section title labels are recolored.
     */
    public void applyTextStyles() {
        applyTextColor(typeTitleText);
        applyTextColor(descriptionTitleText);
    }
}
