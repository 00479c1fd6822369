/*
 * Shows one forwarded parent query, with its attachment slider, its details and any reply.
 * onCreate sets the layout, which makes the subclass bind every view field. It then logs an
 * analytics event and reads the Status and ParentQueryId extras. After that it runs
 * setupViewState, styleLabels, applyTypefaces and bindQueryData in that order, and all four need
 * the bound views; setupViewState and bindQueryData also need status and queryId. bindQueryData
 * loads the record through databaseHelper, marks it read and fills the views. onResume closes the
 * screen once the shared TeacherAppConfig.isReplySent flag is set.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ParentQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ForwardedParentQueryDetail extends BaseActivity {

    /**
     * Pager over the query's attachments; setupViewState attaches its page-change listener and
     * bindQueryData sets its adapter.
     */
    ViewPager slider;
    Button replyButton;
    LinearLayout repliedLayout;
    TextView title;
    TextView date;
    TextView imageCount;
    ImageView backButton;
    ImageView favoriteIcon;
    ImageView noAttachmentIcon;
    TextView sNameTitle;
    TextView sName;
    TextView tokenTitle;
    TextView dateTitle;
    TextView forwardedByTitle;
    TextView teacherNameTitle;
    TextView subjectTitle;
    TextView forTitle;
    TextView descriptionTitle;
    TextView repliedByTitle;
    TextView repliedOnTitle;
    TextView repliedSubjectTitle;
    TextView repliedDescriptionTitle;
    TextView token;
    TextView dateValue;
    TextView forwardedBy;
    TextView teacherName;
    TextView subject;
    TextView target;
    TextView description;
    TextView repliedBy;
    TextView repliedOn;
    TextView repliedSubject;
    TextView repliedDescription;
    GridView attachmentGrid;
    private FirebaseAnalytics analytics;

    Bundle extras;
    /**
     * Starts empty but is overwritten from the intent extras in onCreate, so it holds null when
     * the extra is absent.
     */
    String queryId = "";
    String status = "";
    /**
     * Replaced by the database result in bindQueryData, which may be null; in that case nothing
     * else is bound.
     */
    ParentQuery query = new ParentQuery();

    /**
     * The reply button shows only when status matches "Pending" ignoring case, so "pending" shows
     * it and any other value hides it; status must not be null here.
     */
    private void setupViewState() {
        if (status.equalsIgnoreCase("Pending")) {
            replyButton.setVisibility(View.VISIBLE);
        } else {
            replyButton.setVisibility(View.GONE);
        }
        favoriteIcon.setVisibility(View.INVISIBLE);

        // The listener receives this activity so it can work with its views as the user swipes
        // between attachments.
        slider.addOnPageChangeListener(new ForwardedParentQueryPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any view access, because the subclass's setContentView override is what
        // fills the view fields.
        setContentView(R.layout.activity_forwardedparent_query);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screenId", ForwardedParentQueryDetail.class.getSimpleName());
        // The literal text "null" is logged, not a null value.
        bundle.putString("webService", "null");
        analytics.logEvent("Forwarded_Parent_Query", bundle);
        // A failure while styling the collapsing scrim is printed and ignored so the rest of the
        // screen still loads.
        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyButtonColor(replyButton);
        // getExtras returns null when the intent carries no extras, so the launching intent must
        // supply both keys.
        extras = getIntent().getExtras();
        status = extras.getString("Status");
        queryId = extras.getString("ParentQueryId");
        title.setText(getString(R.string.parent_query));
        setupViewState();
        styleLabels();
        applyTypefaces();
        bindQueryData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a reply the screen closes every time it reaches the foreground, including straight
        // after creation.
        if (TeacherAppConfig.isReplySent) {
            finish();
        }
    }

    /**
     * Passes the same ParentQueryId and Status values on to the reply screen.
     */
    void openReply() {
        Intent intent = new Intent(ForwardedParentQueryDetail.this, ParentQueryReplyActivity_.class);
        intent.putExtra("ParentQueryId", queryId);
        intent.putExtra("Status", status);
        startActivity(intent);
    }

    void closeScreen() {
        finish();
    }

    /**
     * Reads the record matching both queryId and status; a null result leaves the views as the
     * layout defines them.
     */
    public void bindQueryData() {
        query = databaseHelper.getForwardedParentQuery(queryId, status);

        if (query != null) {

            // The counter always starts at the first page, so three attachments show "1/3"; with
            // none the counter reads "0/0" and the no-attachment icon appears.
            if (query.getAttachment().size() > 0) {
                noAttachmentIcon.setVisibility(View.GONE);
                imageCount.setText("1/" + query.getAttachment().size());
            } else {
                noAttachmentIcon.setVisibility(View.VISIBLE);
                imageCount.setText("0/0");
            }

            if (query.getId() != null) {
                // Sets column value 1 on the row of the ForwardedParentQuery table whose "id"
                // matches; the empty-string concatenation turns the id into text.
                databaseHelper.updateReadStatus("" + query.getId(), "ForwardedParentQuery", "id", 1);
            }
            AttachmentPagerAdapter2 sliderAdapter =
                    new AttachmentPagerAdapter2(context, query.getAttachmentPath(), query.getAttachment(), SchoolCodes.galleryPath);
            slider.setAdapter(sliderAdapter);

            // The reply section is visible only when a replier name is present.
            if (query.getRepliedBy().equals("")) {
                repliedLayout.setVisibility(View.GONE);
            } else {
                repliedLayout.setVisibility(View.VISIBLE);
            }

            // The grid gets an adapter only when the replied-attachment list exists.
            if (query.getRepliedAttachment() != null) {
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(context, query.getAttachmentPath(), query.getRepliedAttachment());
                attachmentGrid.setAdapter(attachmentAdapter);
            }

            token.setText(query.getToken());
            // df parses the stored text, df3 builds the full label and df4 the short header label;
            // Locale.US keeps month names and the AM/PM marker in English, so a stored time of
            // 14:05:00 shows as 02:05 PM.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.US);
            SimpleDateFormat df2 = new SimpleDateFormat("dd MMM yyyy",
                    Locale.US);
            SimpleDateFormat df3 = new SimpleDateFormat("dd MMM yyyy hh:mm a",
                    Locale.US);
            SimpleDateFormat df4 = new SimpleDateFormat("dd MMM",
                    Locale.US);
            try {
                // If parsing throws, both date labels keep their layout text and binding continues
                // with the fields below.
                Date tmpDate = df.parse(query.getDate());
                dateValue.setText(df3.format(tmpDate));
                Date tmpDate1 = df.parse(query.getDate());
                date.setText(df4.format(tmpDate1));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Joins class, section and roll number with spaces, then adds the student name after "
            // - ".
            sName.setText(query.getClassName() + " " + query.getSection() + " " + query.getStudentRollNo() + " - " + query.getStudentName());
            // An empty forwarder name is shown as "-" so the row is never blank.
            if (!query.getForwardedBy().equalsIgnoreCase("")) {
                forwardedBy.setText(query.getForwardedBy());
            } else {
                forwardedBy.setText("-");
            }
            teacherName.setText(query.getParentName());
            subject.setText(query.getTitle());
            target.setText(query.getQueryTo());
            description.setText(query.getDescription());

            // The reply fields are filled only for a replied query; a bad reply date leaves
            // repliedOn unset, but the reply subject and description are still shown.
            if (!query.getRepliedBy().equalsIgnoreCase("")) {
                repliedBy.setText(query.getRepliedBy());
                try {
                    Date tmpDate = df.parse(query.getRepliedDate());
                    repliedOn.setText(df3.format(tmpDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                repliedSubject.setText(query.getRepliedTitle());
                repliedDescription.setText(query.getRepliedDescription());
            }
        }
    }


    /**
     * Applies the base activity's text color to the eight main field labels; the four reply labels
     * keep their layout color.
     */
    public void styleLabels() {
        applyTextColor(tokenTitle);
        applyTextColor(dateTitle);
        applyTextColor(forwardedByTitle);
        applyTextColor(sNameTitle);
        applyTextColor(teacherNameTitle);
        applyTextColor(subjectTitle);
        applyTextColor(forTitle);
        applyTextColor(descriptionTitle);

    }

    /**
     * Labels, the title, the header date, the counter and the button get the heading typeface,
     * while the value views get the body typeface.
     */
    public void applyTypefaces() {
        replyButton.setTypeface(fontUtility.getHeadingTypeface());
        title.setTypeface(fontUtility.getHeadingTypeface());
        date.setTypeface(fontUtility.getHeadingTypeface());
        imageCount.setTypeface(fontUtility.getHeadingTypeface());
        sNameTitle.setTypeface(fontUtility.getHeadingTypeface());
        tokenTitle.setTypeface(fontUtility.getHeadingTypeface());
        dateTitle.setTypeface(fontUtility.getHeadingTypeface());
        forwardedByTitle.setTypeface(fontUtility.getHeadingTypeface());
        teacherNameTitle.setTypeface(fontUtility.getHeadingTypeface());
        subjectTitle.setTypeface(fontUtility.getHeadingTypeface());
        forTitle.setTypeface(fontUtility.getHeadingTypeface());
        descriptionTitle.setTypeface(fontUtility.getHeadingTypeface());
        repliedByTitle.setTypeface(fontUtility.getHeadingTypeface());
        repliedOnTitle.setTypeface(fontUtility.getHeadingTypeface());
        repliedSubjectTitle.setTypeface(fontUtility.getHeadingTypeface());
        repliedDescriptionTitle.setTypeface(fontUtility.getHeadingTypeface());

        sName.setTypeface(fontUtility.getBodyTypeface());
        token.setTypeface(fontUtility.getBodyTypeface());
        dateValue.setTypeface(fontUtility.getBodyTypeface());
        forwardedBy.setTypeface(fontUtility.getBodyTypeface());
        teacherName.setTypeface(fontUtility.getBodyTypeface());
        subject.setTypeface(fontUtility.getBodyTypeface());
        target.setTypeface(fontUtility.getBodyTypeface());
        description.setTypeface(fontUtility.getBodyTypeface());
        repliedBy.setTypeface(fontUtility.getBodyTypeface());
        repliedOn.setTypeface(fontUtility.getBodyTypeface());
        repliedSubject.setTypeface(fontUtility.getBodyTypeface());
        repliedDescription.setTypeface(fontUtility.getBodyTypeface());
    }
}
