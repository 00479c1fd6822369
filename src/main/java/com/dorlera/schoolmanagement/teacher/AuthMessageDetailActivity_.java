package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

/**
 * This is the screen actually launched. It fills the view fields and click listeners declared in
 * AuthMessageDetailActivity once a layout is set.
 */
public final class AuthMessageDetailActivity_
        extends AuthMessageDetailActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    private void registerInjector(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.a((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back after super.onCreate, so viewNotifier is only in
        // place while this screen's onCreate runs.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.a(viewNotifier);
        registerInjector(savedInstanceState);
        // The base onCreate calls setContentView, which dispatches to the overrides below.
        // viewNotifier is therefore handed this screen before the base class reads any view field.
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.a(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        viewNotifier.a((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.a((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.a((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void a(org.androidannotations.api.view.HasViews finder) {
        titleText = (TextView) finder.a(R.id.textViewTitle);
        dateText = (TextView) finder.a(R.id.textViewDate);
        imageCountText = (TextView) finder.a(R.id.textViewImageCount);
        onTitleText = (TextView) finder.a(R.id.textViewOnTitle);
        byTitleText = (TextView) finder.a(R.id.textViewByTitle);
        senderTitleText = (TextView) finder.a(R.id.textViewSenderTitle);
        typeTitleText = (TextView) finder.a(R.id.textViewTypeTitle);
        descriptionTitleText = (TextView) finder.a(R.id.textViewDescriptionTitle);
        onText = (TextView) finder.a(R.id.textViewOn);
        byText = (TextView) finder.a(R.id.textViewBy);
        senderText = (TextView) finder.a(R.id.textViewSender);
        typeText = (TextView) finder.a(R.id.textViewType);
        descriptionText = (TextView) finder.a(R.id.textViewDescription);
        backImage = (ImageView) finder.a(R.id.imageViewBack);
        favoriteImage = (ImageView) finder.a(R.id.imageViewFavorite);
        noAttachmentImage = (ImageView) finder.a(R.id.imageViewNoAttachment);
        zoomImage = (ImageView) finder.a(R.id.imageViewZoom);
        approveProgressButton = (CircularProgressButton) finder.a(R.id.circularProgressButtonApprove);
        rejectProgressButton = (CircularProgressButton) finder.a(R.id.circularProgressButtonViewReject);
        approveButton = (Button) finder.a(R.id.buttonApprove);
        rejectButton = (Button) finder.a(R.id.buttonReject);
        recipientsButton = (Button) finder.a(R.id.buttonViewRecipients);
        noConnectionText = (TextView) finder.a(R.id.textViewNoConnection);
        onLayout = (LinearLayout) finder.a(R.id.layoutOn);
        byLayout = (LinearLayout) finder.a(R.id.layoutBy);
        approveLayout = (LinearLayout) finder.a(R.id.lin_approve);

        if (backImage != null) {
            backImage.setOnClickListener(new AuthMessageClickListener(this));
        }

        if (approveButton != null) {
            approveButton.setOnClickListener(new AuthMessageCloseListener(this));
        }

        if (rejectButton != null) {
            rejectButton.setOnClickListener(new AuthMessageDetailClickListener(this));
        }

        if (recipientsButton != null) {
            recipientsButton.setOnClickListener(new AuthMessageClickListener2(this));

        }
    }

}
