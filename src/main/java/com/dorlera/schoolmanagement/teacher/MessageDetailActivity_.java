/*
 * Fills MessageDetailActivity's view fields and click listeners whenever a content view is set.
 * onCreate makes this instance's notifier the current one and registers the activity with it
 * before the parent onCreate runs, so the parent's setContentView call triggers onViewChanged and
 * the fields are ready on its next lines. The previous notifier is restored afterwards.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageDetailActivity_
    extends MessageDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView override calls notifyViewChanged on this notifier, which in turn calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return ((T)(findViewById(viewId)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is kept so it can be put back once the parent onCreate has
        // finished.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Must run before super.onCreate: the listener has to be registered on this notifier
        // before the parent calls setContentView.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(injector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews source) {
        // Every field is looked up again on each content change; an id missing from the layout
        // leaves its field null.
        titleText = ((TextView) source.internalFindViewById(R.id.textViewTitle));
        dateText = ((TextView) source.internalFindViewById(R.id.textViewDate));
        imageCountText = ((TextView) source.internalFindViewById(R.id.textViewImageCount));
        senderTitleText = ((TextView) source.internalFindViewById(R.id.textViewExtraSenderTitle));
        typeTitleText = ((TextView) source.internalFindViewById(R.id.textViewExtraTypeTitles));
        descriptionTitleText = ((TextView) source.internalFindViewById(R.id.textViewExtraDescriptionTitle));
        statusTitleText = ((TextView) source.internalFindViewById(R.id.textViewStatusTitle));
        approveRejectByTitleText = ((TextView) source.internalFindViewById(R.id.textViewApproveRejectByTitle));
        approveRejectOnTitleText = ((TextView) source.internalFindViewById(R.id.textViewApproveRejectOnTitle));
        senderText = ((TextView) source.internalFindViewById(R.id.textViewExtraSender));
        typeText = ((TextView) source.internalFindViewById(R.id.textViewExtraType));
        descriptionText = ((TextView) source.internalFindViewById(R.id.textViewExtraDescription));
        statusText = ((TextView) source.internalFindViewById(R.id.textViewStatus));
        approveRejectByText = ((TextView) source.internalFindViewById(R.id.textViewApproveRejectBy));
        approveRejectOnText = ((TextView) source.internalFindViewById(R.id.textViewApproveRejectOn));
        backButton = ((ImageView) source.internalFindViewById(R.id.imageViewBack));
        favoriteButton = ((ImageView) source.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentImage = ((ImageView) source.internalFindViewById(R.id.imageViewNoAttachment));
        approveRejectByLayout = ((LinearLayout) source.internalFindViewById(R.id.layoutRejectApproveBy));
        approveRejectOnLayout = ((LinearLayout) source.internalFindViewById(R.id.layoutRejectApproveOn));
        noConnectionText = ((TextView) source.internalFindViewById(R.id.textViewNoConnection));
        // Listeners are attached only to buttons found in the layout, so a missing id skips its
        // listener instead of throwing.
        View view = backButton;
        if (view!= null) {
            view.setOnClickListener(new MessageDetailBackClickListener(this));
        }
        view = favoriteButton;
        if (view!= null) {
            // The favourite button's listener is MessageDetailRefreshClickListener, built with
            // this activity.
            view.setOnClickListener(new MessageDetailRefreshClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
