/*
 * Binds views and click handlers into HomeworkDetailActivity with the AndroidAnnotations
 * view-change notifier. onCreate swaps in this activity's notifier, registers itself as the
 * listener, runs the parent onCreate and then restores the previous notifier. Every setContentView
 * overload calls the parent first and then notifies, which runs onViewChanged against the newly
 * set layout. onViewChanged fills the text, count, icon, button and web view fields and attaches
 * listeners to five clickable views.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeworkDetailActivity_
        extends HomeworkDetailActivity
        implements HasViews, OnViewChangedListener {
    /**
     * The notifier that init_ registers this activity with; only the setContentView overrides call
     * it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before init_, since registration goes to whichever notifier is current at that
        // moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was active before this onCreate began.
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
     * Looks up each field by id in the layout just set. Ids that the layout lacks leave their
     * fields null. The four count fields cover pending, not completed, approved and total sent.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.titleText = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        this.dateText = ((TextView) viewFinder.internalFindViewById(R.id.textViewDate));
        this.pageCounter = ((TextView) viewFinder.internalFindViewById(R.id.textViewImageCount));
        this.downloadAllText = ((TextView) viewFinder.internalFindViewById(R.id.lbl_download_attachment));
        this.senderText = ((TextView) viewFinder.internalFindViewById(R.id.textViewSender));
        this.subjectText = ((TextView) viewFinder.internalFindViewById(R.id.textViewSubject));
        this.descriptionText = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescription));
        this.pendingCountText = ((TextView) viewFinder.internalFindViewById(R.id.lbl_count_pending));
        this.notCompletedCountText = ((TextView) viewFinder.internalFindViewById(R.id.lbl_count_not_completed));
        this.approvedCountText = ((TextView) viewFinder.internalFindViewById(R.id.lbl_count_approved));
        this.totalSentCountText = ((TextView) viewFinder.internalFindViewById(R.id.lbl_count_total_sent));
        this.senderLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewSenderTitle));
        this.subjectLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewSubjectTitle));
        this.descriptionLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle));
        this.classLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewClassTitle));
        this.classSectionText = ((TextView) viewFinder.internalFindViewById(R.id.textViewClass));
        this.backIcon = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewBack));
        this.favoriteIcon = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewFavorite));
        this.noAttachmentIcon = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewNoAttachment));
        this.offlineText = ((TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection));
        this.studentsButton = ((Button) viewFinder.internalFindViewById(R.id.buttonViewStudentHomework));
        this.editButton = ((Button) viewFinder.internalFindViewById(R.id.buttonViewUpdateHomework));
        this.webView = ((WebView) viewFinder.internalFindViewById(R.id.wv_description));
        // Listeners are attached only where the view exists: back, favorite, download-all,
        // students and edit. Each gets its own listener class built with this activity.
        if (this.backIcon != null) {
            this.backIcon.setOnClickListener(new HomeworkDetailPrimaryClickListener(this));
        }
        if (this.favoriteIcon != null) {
            this.favoriteIcon.setOnClickListener(new HomeworkDetailSecondaryClickListener(this));
        }
        if (this.downloadAllText != null) {
            this.downloadAllText.setOnClickListener(new HomeworkDetailClickListener(this));
        }
        if (this.studentsButton != null) {
            this.studentsButton.setOnClickListener(new HomeworkDetailSecondaryClickListener2(this));
        }
        if (this.editButton != null) {
            this.editButton.setOnClickListener(new HomeworkDetailTertiaryClickListener(this));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set before notifying, so that the views are present when onViewChanged
        // searches for them.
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
