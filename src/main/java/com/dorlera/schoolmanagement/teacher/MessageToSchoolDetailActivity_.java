/*
 * Assigns MessageToSchoolDetailActivity's view fields from the layout and attaches the back-button
 * listener through the AndroidAnnotations view-change notifier. onCreate makes this instance's
 * notifier current, registers the activity as a listener, and then runs the parent's onCreate. The
 * parent's setContentView call lands in the overrides here, and each one notifies after inflating,
 * so onViewChanged looks up every view. The notifier that was current before is put back once the
 * parent's onCreate returns.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageToSchoolDetailActivity_
    extends MessageToSchoolDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One per activity; listeners registered while it is current are told when this activity's
     * content view changes.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a view of the wrong type fails at the explicit cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, ahead of the parent's setContentView.
        // Whatever OnViewChangedNotifier.replaceNotifier returns here is passed back to it afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration has to happen before super.onCreate, or the parent's setContentView would
        // notify nobody and the fields would stay null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so later registrations no longer go to
        // injector.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super so the layout exists when onViewChanged looks up ids.
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A missing id leaves its field null, and the parent's applyTypefaces then calls methods
        // on most of these fields without a check.
        titleText = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        dateText = ((TextView) finder.internalFindViewById(R.id.textViewDate));
        imageCountText = ((TextView) finder.internalFindViewById(R.id.textViewImageCount));
        tokenTitleText = ((TextView) finder.internalFindViewById(R.id.textViewTokenTitle));
        dateTitleText = ((TextView) finder.internalFindViewById(R.id.textViewDateTitle));
        subjectTitleText = ((TextView) finder.internalFindViewById(R.id.textViewSubjectTitle));
        forTitleText = ((TextView) finder.internalFindViewById(R.id.textViewForTitle));
        descriptionTitleText = ((TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle));
        repliedByTitleText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedByTitle));
        repliedOnTitleText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedOnTitle));
        repliedSubjectTitleText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedSubjectTitle));
        repliedDescriptionTitleText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedDescriptionTitle));
        tokenText = ((TextView) finder.internalFindViewById(R.id.textViewToken));
        dateValueText = ((TextView) finder.internalFindViewById(R.id.textViewDateValue));
        subjectText = ((TextView) finder.internalFindViewById(R.id.textViewSubject));
        forText = ((TextView) finder.internalFindViewById(R.id.textViewFor));
        descriptionText = ((TextView) finder.internalFindViewById(R.id.textViewDescription));
        repliedByText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedBy));
        repliedOnText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedOn));
        repliedSubjectText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedSubject));
        repliedDescriptionText = ((TextView) finder.internalFindViewById(R.id.textViewRepliedDescription));
        backImage = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        favoriteImage = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentImage = ((ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment));
        zoomImage = ((ImageView) finder.internalFindViewById(R.id.imageViewZoom));
        repliedLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutReplied));
        attachmentGrid = ((GridView) finder.internalFindViewById(R.id.gridViewAttachment));
        noConnectionText = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        {
            ImageView view = backImage;
            // Only a back image that is present gets the click listener, so a layout without it
            // still binds.
            if (view!= null) {
                view.setOnClickListener(new MessageToSchoolDetailClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Sends the same notification as the layout-id overload, so binding works whichever
        // overload the parent uses.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

}
