/*
 * Extends AssignmentDetailActivity so that its view fields are filled from the current layout and
 * three click listeners are attached. onCreate installs a private notifier and registers this
 * activity on it before the parent's onCreate runs. Each setContentView overload then calls
 * notifyViewChanged, which reaches onViewChanged, where the fields are looked up by id. The
 * previous notifier is put back after the parent's onCreate, so the install lasts only for that
 * call. Until the parent sets its content view, every view field is still null.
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

public final class AssignmentDetailActivity_
    extends AssignmentDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type shows up as a ClassCastException at the
        // explicit cast in onViewChanged, not here.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround super.onCreate: init_ registers with whatever notifier is
        // current, and the parent's setContentView call is what fires it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the layout is inflated is what lets the lookups in onViewChanged
        // find the new views; the other two overloads follow the same order.
        viewInjector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to the notifier installed in onCreate, which is why init_ runs between
        // the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The id decides which view a field holds, not the field's name: for example labelView
        // takes textViewSenderTitle and attachmentIcon takes imageViewBack. An id missing from the
        // layout leaves its field null.
        titleView = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        shortDateView = ((TextView) finder.internalFindViewById(R.id.textViewDate));
        attachmentCountView = ((TextView) finder.internalFindViewById(R.id.textViewImageCount));
        labelView = ((TextView) finder.internalFindViewById(R.id.textViewSenderTitle));
        dueLabelView = ((TextView) finder.internalFindViewById(R.id.textViewSubjectTitle));
        detailLabelView = ((TextView) finder.internalFindViewById(R.id.textViewGivenDateTitle));
        givenLabelView = ((TextView) finder.internalFindViewById(R.id.textViewSubmissionDateTitle));
        submissionLabelView = ((TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle));
        attachmentLabelView = ((TextView) finder.internalFindViewById(R.id.textViewClassTitle));
        classNameView = ((TextView) finder.internalFindViewById(R.id.textViewClass));
        subjectView = ((TextView) finder.internalFindViewById(R.id.textViewSender));
        subjectNameView = ((TextView) finder.internalFindViewById(R.id.textViewSubject));
        givenDateView = ((TextView) finder.internalFindViewById(R.id.textViewGivenDate));
        submissionDateView = ((TextView) finder.internalFindViewById(R.id.textViewSubmissionDate));
        descriptionView = ((TextView) finder.internalFindViewById(R.id.textViewDescription));
        attachmentIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        favoriteIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentView = ((ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment));
        offlineBanner = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        actionButton = ((Button) finder.internalFindViewById(R.id.buttonViewUpdateAssignment));
        {
            // Listeners are attached only when the view exists. Each listener object is built with
            // this activity.
            View view = attachmentIcon;
            if (view!= null) {
                view.setOnClickListener(new AssignmentDetailClickListener(this));
            }
        }
        {
            View view = favoriteIcon;
            if (view!= null) {
                view.setOnClickListener(new AssignmentDetailClickListener2(this));
            }
        }
        {
            View view = actionButton;
            if (view!= null) {
                view.setOnClickListener(new AssignmentDetailClickListener3(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

}
