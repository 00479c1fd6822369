/*
 * Shows one sent message: sender, type, text, a day-and-month date, and a swipeable pager of
 * attachments with a position counter. The record is read from the local database by the detail id
 * passed in the launching intent. onCreate logs an analytics event, applies styling, reads the
 * NotificationId and NotificationDetailId extras, then sets up views, title colours and fonts
 * before loading the message. The view fields are filled by SendMessageDetailActivity_ inside
 * setContentView, so each step after that call may use them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendMessageDetailActivity extends BaseActivity {

    /**
     * Both ids start empty and are replaced from the intent extras in onCreate.
     */
    String notificationId = "", notificationDetailId = "";
    /**
     * Holds the record on screen; loadMessage replaces it with the one read from the database.
     */
    SendMessage message = new SendMessage();

    ViewPager slider;

    TextView textViewDate, textViewImageCount, textViewNoConnection, textViewDescription, textViewDescriptionTitle;

    TextView textViewTitle, textViewMessageType, textViewMessageTypeTitle, textViewSender, textViewSenderTitle;

    ImageView imageViewBack, imageViewFavorite, imageViewNoAttachment;

    CircularProgressButton circularProgressButtonRecipient;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendmessage_detail);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screenId", SendMessageDetailActivity.class.getSimpleName());
        bundle.putString("webService", "null");
        mFirebaseAnalytics.logEvent("Send_Message_Details", bundle );

        // A failure while applying the collapsing scrim is only logged, so the screen still opens.
        try {

            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Depends on setContentView having already bound the recipient button through the
        // subclass.
        applyButtonBackground(circularProgressButtonRecipient);
        // If the intent carries no extras, getExtras returns null and the next line throws, so
        // launchers must pass both ids.
        Bundle extras = getIntent().getExtras();
        notificationId = extras.getString("NotificationId");
        notificationDetailId = extras.getString("NotificationDetailId");
        // setupViews adds the page-change listener before loadMessage installs the adapter.
        setupViews();
        setupTextViews();
        applyTypefaces();
        loadMessage();
    }

    void openRecipients() {
        // While offline the tap does nothing and shows no message.
        if (networkStatus.isConnected()) {
            TeacherAppConfig.wasInBackground = false;
            Intent intent = new Intent(context, ViewRecipientActivity_.class);
            // The recipient screen receives the detail id, not NotificationId, under the MessageId
            // key.
            intent.putExtra("MessageId", notificationDetailId);
            startActivity(intent);
        }
    }

    private void loadMessage() {
        // An empty message id is treated as not found, and every view then keeps its layout text.
        message = databaseHelper.getSendMessage(notificationDetailId);
        if (!message.getMessageId().equals("")) {
            textViewSender.setText(message.getSenderName());
            textViewMessageType.setText(message.getMessageType());
            textViewDescription.setText(message.getMessage());
            // Stored dates are parsed with the yyyy-MM-dd HH:mm:ss pattern. The US locale keeps
            // month abbreviations in English, and the displayed value drops the year and time.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat outputFormatDay = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = inputFormat.parse(message.getMessageDate());
                textViewDate.setText(outputFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The counter starts at the first page: three attachments show 1/3, and none shows 0/0
            // with the no-attachment icon visible.
            if (message.getAttachment().size() > 0) {
                imageViewNoAttachment.setVisibility(View.GONE);
                textViewImageCount.setText("1/" + message.getAttachment().size());
            } else {
                imageViewNoAttachment.setVisibility(View.VISIBLE);
                textViewImageCount.setText("0/0");
            }
            // The adapter receives the path list, the attachment list and the gallery folder from
            // SchoolCodes together.
            AttachmentPagerAdapter2 slideAdapter = new AttachmentPagerAdapter2(context, message.getAttachmentPath(), message.getAttachment(), SchoolCodes.galleryPath);
            slider.setAdapter(slideAdapter);
        }
    }

    public void goBack() {
        finish();
    }

    private void setupViews() {
        // INVISIBLE rather than GONE keeps the favourite icon's layout space while hiding it.
        imageViewFavorite.setVisibility(View.INVISIBLE);
        textViewTitle.setText(getString(R.string.message));
        slider.addOnPageChangeListener(new SendMessageDetailPageChangeListener(this));
    }

    public void setupTextViews() {
        applyTextColor(textViewSenderTitle);
        applyTextColor(textViewDescriptionTitle);
        applyTextColor(textViewMessageTypeTitle);
    }

    private void applyTypefaces() {
        textViewTitle.setTypeface(fontUtility.getTitleTypeface());

        textViewDate.setTypeface(fontUtility.getTitleTypeface());
        textViewImageCount.setTypeface(fontUtility.getTitleTypeface());
        textViewSenderTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewMessageTypeTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewDescriptionTitle.setTypeface(fontUtility.getTitleTypeface());
        textViewSender.setTypeface(fontUtility.getValueTypeface());
        textViewMessageType.setTypeface(fontUtility.getValueTypeface());
        textViewDescription.setTypeface(fontUtility.getValueTypeface());
        circularProgressButtonRecipient.setTypeface(fontUtility.getTitleTypeface());
        textViewNoConnection.setTypeface(fontUtility.getValueTypeface());
    }

}
