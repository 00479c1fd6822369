/*
 * Wires views and click handlers into HomeworkDetailActivityTest through the AndroidAnnotations
 * view-change notifier. onCreate installs this instance's notifier, registers the activity as its
 * listener and runs the parent onCreate. When the parent calls setContentView, the override here
 * fires onViewChanged, which looks up each view by id and attaches the listeners. The previous
 * notifier is restored once the parent onCreate returns.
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

public final class HomeworkDetailActivityTest_
        extends HomeworkDetailActivityTest
        implements HasViews, OnViewChangedListener {
    /**
     * Holds the listener registered in init_. It is only notified from the setContentView
     * overrides.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replacement must happen before init_, because registerOnViewChangedListener attaches
        // to whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the notifier after super.onCreate leaves any outer notifier as it was before
        // this activity was created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewInjectorId) {
        return findViewById(viewInjectorId);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each field gets the view with the matching id in the current layout. A view missing from the
     * layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.titleView = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        this.dateView = ((TextView) viewFinder.internalFindViewById(R.id.textViewDate));
        this.imageCountView = ((TextView) viewFinder.internalFindViewById(R.id.textViewImageCount));
        this.senderView = ((TextView) viewFinder.internalFindViewById(R.id.textViewSender));
        this.subjectView = ((TextView) viewFinder.internalFindViewById(R.id.textViewSubject));
        this.descriptionView = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescription));
        this.senderTitleView = ((TextView) viewFinder.internalFindViewById(R.id.textViewSenderTitle));
        this.subjectTitleView = ((TextView) viewFinder.internalFindViewById(R.id.textViewSubjectTitle));
        this.descriptionTitleView = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle));
        this.classTitleView = ((TextView) viewFinder.internalFindViewById(R.id.textViewClassTitle));
        this.classView = ((TextView) viewFinder.internalFindViewById(R.id.textViewClass));
        this.backImage = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewBack));
        this.favoriteImage = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewFavorite));
        this.noAttachmentImage = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewNoAttachment));
        this.noConnectionView = ((TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection));
        this.updateButton = ((Button) viewFinder.internalFindViewById(R.id.buttonViewUpdateHomework));
        // A listener is attached only to views that exist, so a layout without one of these ids
        // does not fail here. Back, favorite and update each get their own listener class, built
        // with this activity.
        if (this.backImage != null) {
            this.backImage.setOnClickListener(new HomeworkDetailActivityTestClickListener(this));
        }
        if (this.favoriteImage != null) {
            this.favoriteImage.setOnClickListener(new HomeworkDetailActivityTestActionClickListener(this));
        }
        if (this.updateButton != null) {
            this.updateButton.setOnClickListener(new HomeworkDetailActivityTestOptionClickListener(this));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent layout is inflated first and the notifier runs after it, so onViewChanged can
        // find the new views; the two other overloads follow the same order.
        super.setContentView(layoutResID);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
}
