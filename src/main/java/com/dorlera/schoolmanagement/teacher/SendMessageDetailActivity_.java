/*
 * Binds the sent-message detail screen's widgets and click handlers through the AndroidAnnotations
 * view notifier. onCreate makes this activity's notifier current and registers with it before the
 * parent onCreate. That way, the parent's setContentView call fills every view field in
 * onViewChanged before the parent's own setup code reads them. The back icon and the recipient
 * button get their listeners there, and the outer notifier is restored afterwards.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendMessageDetailActivity_ extends SendMessageDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives the registration made in init_ and fires it whenever a content view is set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast: a wrong expected type fails at the caller's assignment, not here.
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping first means init_ registers with this notifier and the parent's setContentView
        // reaches onViewChanged.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        init_(bundle);
        super.onCreate(bundle);
        // Restores the previous notifier even though this activity stays registered on its own
        // injector.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Runs after the layout is inflated, so every id lookup below can succeed.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The parent's onCreate reads these fields right after setContentView, so any id missing
        // from the layout leaves a null it will dereference.
        this.slider = (ViewPager) finder.internalFindViewById(R.id.slider);
        this.textViewDate = (TextView) finder.internalFindViewById(R.id.textViewDate);
        this.textViewImageCount = (TextView) finder.internalFindViewById(R.id.textViewImageCount);
        this.textViewNoConnection = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        this.textViewDescription = (TextView) finder.internalFindViewById(R.id.textViewDescription);
        this.textViewDescriptionTitle = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
        this.textViewTitle = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        this.textViewMessageType = (TextView) finder.internalFindViewById(R.id.textViewMessageType);
        this.textViewMessageTypeTitle = (TextView) finder.internalFindViewById(R.id.textViewMessageTypeTitle);
        this.textViewSender = (TextView) finder.internalFindViewById(R.id.textViewSender);
        this.textViewSenderTitle = (TextView) finder.internalFindViewById(R.id.textViewSenderTitle);
        this.imageViewBack = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        this.imageViewFavorite = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
        this.imageViewNoAttachment = (ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment);
        this.circularProgressButtonRecipient = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonRecipient);
        // Listeners are attached only when the view exists, so these two calls do not throw for a
        // layout lacking them.
        if (this.imageViewBack != null) {
            this.imageViewBack.setOnClickListener(new SendMessageDetailBackClickListener(this));
        }
        if (this.circularProgressButtonRecipient != null) {
            this.circularProgressButtonRecipient.setOnClickListener(new SendMessageDetailClickListener(this));
        }
    }

    private void init_(Bundle bundle) {
        // Registers with whichever notifier is current, which onCreate has just set to injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
