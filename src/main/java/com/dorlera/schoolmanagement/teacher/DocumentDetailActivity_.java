/*
 * Binds the document detail layout's views to the fields of DocumentDetailActivity and wires its
 * back and update buttons. onCreate installs this instance's notifier, registers the activity with
 * it, then runs the parent onCreate. When the parent calls setContentView, each overload here
 * notifies the injector, which calls onViewChanged to look up every view by id. The views are
 * therefore bound partway through the parent's onCreate, before it uses them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocumentDetailActivity_ extends DocumentDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Lookups go to the activity's own findViewById, so onViewChanged sees the content view
        // that was just set.
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's injector, so the registration in
        // init_ reaches it. The previous notifier is restored after onCreate.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // init_ must run before super.onCreate, because the parent's setContentView fires the
        // notification; without the registration every view field would stay null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up.
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.titleText = (TextView) viewFinder.internalFindViewById(R.id.textViewTitle);
        this.dateText = (TextView) viewFinder.internalFindViewById(R.id.textViewDate);
        this.imageCountText = (TextView) viewFinder.internalFindViewById(R.id.textViewImageCount);
        this.typeTitleText = (TextView) viewFinder.internalFindViewById(R.id.textViewTypeTitle);
        this.descriptionTitleText = (TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle);
        this.typeText = (TextView) viewFinder.internalFindViewById(R.id.textViewType);
        this.descriptionText = (TextView) viewFinder.internalFindViewById(R.id.textViewDescription);
        this.backButton = (ImageView) viewFinder.internalFindViewById(R.id.imageViewBack);
        this.favoriteButton = (ImageView) viewFinder.internalFindViewById(R.id.imageViewFavorite);
        this.noAttachmentImage = (ImageView) viewFinder.internalFindViewById(R.id.imageViewNoAttachment);
        this.updateButton = (Button) viewFinder.internalFindViewById(R.id.buttonViewUpdateDocument);
        this.noConnectionText = (TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection);
        // A view missing from the layout gives null and gets no listener. The back image goes to
        // DocumentDetailClickListener and the update button to DocumentDetailSecondClickListener.
        ImageView viewById = this.backButton;
        if (viewById != null) {
            viewById.setOnClickListener(new DocumentDetailClickListener(this));
        }
        Button viewById2 = this.updateButton;
        if (viewById2 != null) {
            viewById2.setOnClickListener(new DocumentDetailSecondClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // The same notification follows view-based content, so every setContentView overload binds
        // the fields.
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}
