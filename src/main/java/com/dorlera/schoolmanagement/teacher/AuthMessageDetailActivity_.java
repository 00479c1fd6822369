/*
 * Assigns the parent screen's view fields and click listeners once the layout is set, using the
 * AndroidAnnotations view-change notifier. During onCreate it installs its own notifier, registers
 * itself as a listener and runs the parent onCreate. That onCreate calls setContentView, which
 * fires onViewChanged and fills every field. After that it puts the previous notifier back.
 */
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

public final class AuthMessageDetailActivity_
        extends AuthMessageDetailActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Belongs to this instance; it is installed as the current notifier only while onCreate runs.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this screen with whichever notifier is current, which is viewNotifier because
        // onCreate swapped it in first.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The notifier swap and registration must happen before super.onCreate,
        // because that call runs setContentView and needs the listener in place. Restoring
        // previousNotifier afterwards leaves the global notifier as it was before this screen.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Each setContentView variant notifies after the layout is inflated, so the lookups in
        // onViewChanged can find the views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each id is looked up in the current layout; an id missing from the layout leaves its
        // field null.
        titleText = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        dateText = (TextView) finder.internalFindViewById(R.id.textViewDate);
        imageCountText = (TextView) finder.internalFindViewById(R.id.textViewImageCount);
        onTitleText = (TextView) finder.internalFindViewById(R.id.textViewOnTitle);
        byTitleText = (TextView) finder.internalFindViewById(R.id.textViewByTitle);
        senderTitleText = (TextView) finder.internalFindViewById(R.id.textViewSenderTitle);
        typeTitleText = (TextView) finder.internalFindViewById(R.id.textViewTypeTitle);
        descriptionTitleText = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
        onText = (TextView) finder.internalFindViewById(R.id.textViewOn);
        byText = (TextView) finder.internalFindViewById(R.id.textViewBy);
        senderText = (TextView) finder.internalFindViewById(R.id.textViewSender);
        typeText = (TextView) finder.internalFindViewById(R.id.textViewType);
        descriptionText = (TextView) finder.internalFindViewById(R.id.textViewDescription);
        backImage = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        favoriteImage = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
        noAttachmentImage = (ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment);
        zoomImage = (ImageView) finder.internalFindViewById(R.id.imageViewZoom);
        approveProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonApprove);
        rejectProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonViewReject);
        approveButton = (Button) finder.internalFindViewById(R.id.buttonApprove);
        rejectButton = (Button) finder.internalFindViewById(R.id.buttonReject);
        recipientsButton = (Button) finder.internalFindViewById(R.id.buttonViewRecipients);
        noConnectionText = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        onLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutOn);
        byLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBy);
        approveLayout = (LinearLayout) finder.internalFindViewById(R.id.lin_approve);

        // A listener is attached only when its button exists in the layout. The click classes are
        // separate listener objects that are given this screen.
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
