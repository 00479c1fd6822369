/*
 * Binds OtherDetailActivity's views through the androidannotations notifier. onCreate makes this
 * instance's notifier current and registers the activity as a listener. It then runs the parent
 * onCreate and restores the previous notifier. Each setContentView variant notifies listeners
 * after the layout is set. onViewChanged then looks up every view by id and attaches the back and
 * favorite click listeners. The parent calls setContentView before it touches any view, so its
 * fields are filled by the time they are used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherDetailActivity_ extends OtherDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // init_ must register while this notifier is current. The previous one is restored after
        // super.onCreate so that notifier is left as it was.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(injector);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Triggers onViewChanged, so the view fields are set before setContentView returns to the
        // parent's onCreate.
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in the layout just set; an id the layout lacks leaves its field
        // null.
        this.textTitle = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
        this.textDate = (TextView) hasViews.internalFindViewById(R.id.textViewDate);
        this.textImageCount = (TextView) hasViews.internalFindViewById(R.id.textViewImageCount);
        this.textSenderTitle = (TextView) hasViews.internalFindViewById(R.id.textViewOtherSenderTitle);
        this.textTypeTitle = (TextView) hasViews.internalFindViewById(R.id.textViewOtherTypeTitle);
        this.textDescriptionTitle = (TextView) hasViews.internalFindViewById(R.id.textViewOtherDescriptionTitle);
        this.textSender = (TextView) hasViews.internalFindViewById(R.id.textViewOtherSender);
        this.textType = (TextView) hasViews.internalFindViewById(R.id.textViewOtherType);
        this.textDescription = (TextView) hasViews.internalFindViewById(R.id.textViewOtherDescription);
        this.imageBack = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
        this.imageFavorite = (ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite);
        this.imageNoAttachment = (ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment);
        this.textNoConnection = (TextView) hasViews.internalFindViewById(R.id.textViewNoConnection);
        // Listeners are attached only when the layout contains the view; without it, the field
        // stays null and no click handling is set up.
        if (this.imageBack != null) {
            this.imageBack.setOnClickListener(new OtherDetailActivityClickListener(this));
        }
        if (this.imageFavorite != null) {
            this.imageFavorite.setOnClickListener(new OtherDetailActivityActionClickListener(this));
        }
    }
}
