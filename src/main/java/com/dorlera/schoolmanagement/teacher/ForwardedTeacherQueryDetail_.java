/*
 * Binds ForwardedTeacherQueryDetail's view fields and click handlers whenever a content view is
 * set on it. onCreate installs this instance's notifier, registers this activity with it, runs the
 * parent onCreate and then restores the previous notifier. The parent's setContentView call
 * reaches the override here, which fires onViewChanged, so all fields are filled before the
 * parent's setup methods use them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForwardedTeacherQueryDetail_
        extends ForwardedTeacherQueryDetail
        implements HasViews, OnViewChangedListener {

    /**
     * Carries only this activity's listener, which init_ registers during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An id missing from the current layout returns null, leaving that field null.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede init_ so the registration goes to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier after the parent onCreate so other registrations are
        // unaffected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only once the layout is attached, so the lookups in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on the notifier that onCreate installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's declared type, so a different view type under the
        // same id would throw ClassCastException.
        slider = (ViewPager) hasViews.internalFindViewById(R.id.slider);
        replyButton = (Button) hasViews.internalFindViewById(R.id.buttonReply);
        repliedLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutReplied);
        title = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
        date = (TextView) hasViews.internalFindViewById(R.id.textViewDate);
        imageCount = (TextView) hasViews.internalFindViewById(R.id.textViewImageCount);
        backButton = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
        favoriteIcon = (ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite);
        noAttachmentIcon = (ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment);
        tokenTitle = (TextView) hasViews.internalFindViewById(R.id.textViewTokenTitle);
        dateTitle = (TextView) hasViews.internalFindViewById(R.id.textViewDateTitle);
        forwardedByTitle = (TextView) hasViews.internalFindViewById(R.id.textViewforwbyTitle);
        teacherNameTitle = (TextView) hasViews.internalFindViewById(R.id.textViewTNameTitle);
        subjectTitle = (TextView) hasViews.internalFindViewById(R.id.textViewSubjectTitle);
        forTitle = (TextView) hasViews.internalFindViewById(R.id.textViewForTitle);
        descriptionTitle = (TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
        repliedByTitle = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedByTitle);
        repliedOnTitle = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedOnTitle);
        repliedSubjectTitle = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedSubjectTitle);
        repliedDescriptionTitle = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedDescriptionTitle);
        token = (TextView) hasViews.internalFindViewById(R.id.textViewToken);
        dateValue = (TextView) hasViews.internalFindViewById(R.id.textViewDateValue);
        forwardedBy = (TextView) hasViews.internalFindViewById(R.id.textViewforwby);
        teacherName = (TextView) hasViews.internalFindViewById(R.id.textViewTName);
        subject = (TextView) hasViews.internalFindViewById(R.id.textViewSubject);
        target = (TextView) hasViews.internalFindViewById(R.id.textViewFor);
        description = (TextView) hasViews.internalFindViewById(R.id.textViewDescription);
        repliedBy = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedBy);
        repliedOn = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedOn);
        repliedSubject = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedSubject);
        repliedDescription = (TextView) hasViews.internalFindViewById(R.id.textViewRepliedDescription);
        attachmentGrid = (GridView) hasViews.internalFindViewById(R.id.gridViewAttachment);
        // The back image gets ForwardedTeacherQueryDetailRefreshListener, added only when that
        // view exists.
        if (backButton != null) {
            backButton.setOnClickListener(new ForwardedTeacherQueryDetailRefreshListener(this));
        }
        // The reply button gets ForwardedTeacherQueryDetailBackListener under the same null guard.
        if (replyButton != null) {
            replyButton.setOnClickListener(new ForwardedTeacherQueryDetailBackListener(this));
        }

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Rebinds every field and listener when a view with layout params replaces the content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same rebinding, for a view set without layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
