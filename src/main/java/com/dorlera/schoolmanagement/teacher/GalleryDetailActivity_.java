/*
 * Subclass that binds GalleryDetailActivity's views through the androidannotations view-change
 * notifier. onCreate installs its own notifier, registers itself, runs the parent onCreate and
 * then restores the previous notifier. Each setContentView overload notifies after inflating,
 * which calls onViewChanged to look up the views and attach click listeners. The parent's onCreate
 * calls setContentView, so the views are bound before the parent styles and fills them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryDetailActivity_ extends GalleryDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this to find views in the inflated layout.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current before init_ registers this activity, because registration
        // goes to whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier after the parent onCreate sends later registrations back
        // to it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        dateView = (TextView) finder.internalFindViewById(R.id.textViewDate);
        imageCountView = (TextView) finder.internalFindViewById(R.id.textViewImageCount);
        viewPager = (ViewPager) finder.internalFindViewById(R.id.slider);
        senderTitleView = (TextView) finder.internalFindViewById(R.id.textViewSenderTitle);
        descriptionTitleView = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
        senderView = (TextView) finder.internalFindViewById(R.id.textViewSender);
        descriptionView = (TextView) finder.internalFindViewById(R.id.textViewDescription);
        backButton = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        favoriteButton = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
        noAttachmentView = (ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment);
        noConnectionView = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        // The null checks let a layout without the back or favourite button inflate without
        // failing.
        if (backButton != null) {
            backButton.setOnClickListener(new GalleryDetailCloseListener(this));
        }
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new GalleryDetailRefreshListener(this));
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
