/*
 * Subclass that binds the layout's views and click handlers into the fields that
 * AuthEventDetailActivity reads. onCreate makes this class's notifier current, registers the
 * activity on it, runs the parent onCreate inside that window, then restores the previous
 * notifier. When the parent calls setContentView, the override fires the notifier, so
 * onViewChanged fills the fields before the parent's code uses them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

public final class AuthEventDetailActivity_
        extends AuthEventDetailActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Holds this activity as its view-change listener. Every setContentView overload fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: init_ must register while this notifier is current, and the parent
        // onCreate must run inside the swap so that its setContentView reaches this listener.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before this onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the current notifier, which onCreate has just set to viewInjector.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Binds the layout's views and click listeners once the content view is set
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The loader, pager container and pager are not bound here; the parent's onCreate looks
        // them up itself.
        this.titleView = hasViews.internalFindViewById(R.id.textViewTitle);
        this.dateView = hasViews.internalFindViewById(R.id.textViewDate);
        this.imageCountView = hasViews.internalFindViewById(R.id.textViewImageCount);
        this.onTitleView = hasViews.internalFindViewById(R.id.textViewOnTitle);
        this.byTitleView = hasViews.internalFindViewById(R.id.textViewByTitle);
        this.senderTitleView = hasViews.internalFindViewById(R.id.textViewSenderTitle);
        this.typeTitleView = hasViews.internalFindViewById(R.id.textViewTypeTitle);
        this.titlesTitleView = hasViews.internalFindViewById(R.id.textViewTitlesTitle);
        this.descriptionTitleView = hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
        this.onView = hasViews.internalFindViewById(R.id.textViewOn);
        this.byView = hasViews.internalFindViewById(R.id.textViewBy);
        this.senderView = hasViews.internalFindViewById(R.id.textViewSender);
        this.typeView = hasViews.internalFindViewById(R.id.textViewType);
        this.titlesView = hasViews.internalFindViewById(R.id.textViewTitles);
        this.descriptionView = hasViews.internalFindViewById(R.id.textViewDescription);
        this.backImage = hasViews.internalFindViewById(R.id.imageViewBack);
        this.favoriteImage = hasViews.internalFindViewById(R.id.imageViewFavorite);
        this.noAttachmentImage = hasViews.internalFindViewById(R.id.imageViewNoAttachment);
        this.zoomImage = hasViews.internalFindViewById(R.id.imageViewZoom);
        this.noConnectionView = hasViews.internalFindViewById(R.id.textViewNoConnection);
        this.onLayout = hasViews.internalFindViewById(R.id.layoutOn);
        this.byLayout = hasViews.internalFindViewById(R.id.layoutBy);
        this.approveLayout = hasViews.internalFindViewById(R.id.lin_approve);
        this.approveProgressButton = hasViews.internalFindViewById(R.id.circularProgressButtonApprove);
        this.rejectProgressButton = hasViews.internalFindViewById(R.id.circularProgressButtonViewReject);
        this.approveButton = hasViews.internalFindViewById(R.id.buttonApprove);
        this.rejectButton = hasViews.internalFindViewById(R.id.buttonReject);
        View view_back_image = this.backImage;
        // Each listener is attached only if its view exists in the layout. Back, approve and
        // reject each get their own listener class.
        if (view_back_image != null) {
            view_back_image.setOnClickListener(new AuthEventDetailClickListener(this));
        }
        View view_approve_button = this.approveButton;
        if (view_approve_button != null) {
            view_approve_button.setOnClickListener(new EventDetailClickListener(this));
        }
        View view_reject_button = this.rejectButton;
        if (view_reject_button != null) {
            view_reject_button.setOnClickListener(new EventDetailClickListener2(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // This overload and the single-view one notify too, so content set by any route gets
        // bound.
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Relies on the generic return of findViewById, so pairing an id with the wrong field type
        // fails with a ClassCastException at assignment.
        return findViewById(id);
    }
}
