/*
 * Subclass of the detail activity that fills its view fields and click listeners by resource id.
 * onCreate installs its own OnViewChangedNotifier, registers itself as a listener, runs the parent
 * onCreate and then puts the previous notifier back. Each setContentView overload calls
 * notifyViewChanged, so onViewChanged runs while the parent is setting its layout, before the
 * parent reads any view field.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthGalleryDetailActivity_
    extends AuthGalleryDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; only the notifier installed during onCreate sees the
     * registration.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so the registration lands on this activity's notifier, then
        // swapped back once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ at this
        // point.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only the four clickable views are
        // null-checked before their listeners are set.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        imageCountText = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        onTitleText = ((TextView) hasViews.internalFindViewById(R.id.textViewOnTitle));
        byTitleText = ((TextView) hasViews.internalFindViewById(R.id.textViewByTitle));
        senderTitleText = ((TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle));
        descriptionTitleText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        onText = ((TextView) hasViews.internalFindViewById(R.id.textViewOn));
        byText = ((TextView) hasViews.internalFindViewById(R.id.textViewBy));
        senderText = ((TextView) hasViews.internalFindViewById(R.id.textViewSender));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        favoriteImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        zoomImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewZoom));
        approveProgressButton = ((CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonApprove));
        rejectProgressButton = ((CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonViewReject));
        approveButton = ((Button) hasViews.internalFindViewById(R.id.buttonApprove));
        rejectButton = ((Button) hasViews.internalFindViewById(R.id.buttonReject));
        viewRecipientsButton = ((Button) hasViews.internalFindViewById(R.id.buttonViewRecipients));
        noConnectionText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        onLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutOn));
        byLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutBy));
        approveLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_approve));
        // Back, approve, reject and view-recipients taps each get their own listener object that
        // holds this activity.
        if (backImage!= null) {
            backImage.setOnClickListener(new AuthGalleryDetailClickListener(this));
        }
        if (approveButton!= null) {
            approveButton.setOnClickListener(new AuthGalleryDetailSecondClickListener(this));
        }
        if (rejectButton!= null) {
            rejectButton.setOnClickListener(new AuthGalleryClickListener(this));
        }
        if (viewRecipientsButton!= null) {
            viewRecipientsButton.setOnClickListener(new AuthGallerySecondClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Backs the lookups in onViewChanged; the caller's explicit cast decides the view type.
        return ((T) findViewById(id));
    }
}
