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

/**
 * Assigns the parent's view fields after each setContentView and attaches the back click listener.
 */
public final class MessageToSchoolDetailActivity_
    extends MessageToSchoolDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * This cast is unchecked, so a view of the wrong type fails with ClassCastException at the
     * caller's cast, not here.
     */
    @Override
    public<T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerInjector runs before super.onCreate, ahead of the parent's setContentView.
        // Whatever c_2.a returns here is passed back to it afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.a(injector);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.a(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds the fields, so they match the current content view.
        injector.a(((HasViews) this));
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.a(((OnViewChangedListener) this));
    }

    @Override
    public void a(HasViews finder) {
        titleText = ((TextView) finder.a(R.id.textViewTitle));
        dateText = ((TextView) finder.a(R.id.textViewDate));
        imageCountText = ((TextView) finder.a(R.id.textViewImageCount));
        tokenTitleText = ((TextView) finder.a(R.id.textViewTokenTitle));
        dateTitleText = ((TextView) finder.a(R.id.textViewDateTitle));
        subjectTitleText = ((TextView) finder.a(R.id.textViewSubjectTitle));
        forTitleText = ((TextView) finder.a(R.id.textViewForTitle));
        descriptionTitleText = ((TextView) finder.a(R.id.textViewDescriptionTitle));
        repliedByTitleText = ((TextView) finder.a(R.id.textViewRepliedByTitle));
        repliedOnTitleText = ((TextView) finder.a(R.id.textViewRepliedOnTitle));
        repliedSubjectTitleText = ((TextView) finder.a(R.id.textViewRepliedSubjectTitle));
        repliedDescriptionTitleText = ((TextView) finder.a(R.id.textViewRepliedDescriptionTitle));
        tokenText = ((TextView) finder.a(R.id.textViewToken));
        dateValueText = ((TextView) finder.a(R.id.textViewDateValue));
        subjectText = ((TextView) finder.a(R.id.textViewSubject));
        forText = ((TextView) finder.a(R.id.textViewFor));
        descriptionText = ((TextView) finder.a(R.id.textViewDescription));
        repliedByText = ((TextView) finder.a(R.id.textViewRepliedBy));
        repliedOnText = ((TextView) finder.a(R.id.textViewRepliedOn));
        repliedSubjectText = ((TextView) finder.a(R.id.textViewRepliedSubject));
        repliedDescriptionText = ((TextView) finder.a(R.id.textViewRepliedDescription));
        backImage = ((ImageView) finder.a(R.id.imageViewBack));
        favoriteImage = ((ImageView) finder.a(R.id.imageViewFavorite));
        noAttachmentImage = ((ImageView) finder.a(R.id.imageViewNoAttachment));
        zoomImage = ((ImageView) finder.a(R.id.imageViewZoom));
        repliedLayout = ((LinearLayout) finder.a(R.id.layoutReplied));
        attachmentGrid = ((GridView) finder.a(R.id.gridViewAttachment));
        noConnectionText = ((TextView) finder.a(R.id.textViewNoConnection));
        {
            // The back button gets its click listener only when it exists in the layout.
            ImageView view = backImage;
            if (view!= null) {
                view.setOnClickListener(new MessageToSchoolDetailClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(((HasViews) this));
    }

}
