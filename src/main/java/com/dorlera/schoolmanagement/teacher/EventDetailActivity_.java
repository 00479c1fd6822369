/*
 * Subclass that binds EventDetailActivity's view fields and click listeners. onCreate makes its
 * own OnViewChangedNotifier current, registers itself through init_, then runs the parent
 * onCreate. The parent's setContentView call lands in an override here, which notifies the
 * injector and so runs onViewChanged before the parent reads any field. onViewChanged looks each
 * view up by id through internalFindViewById and attaches click handlers to the back and favourite
 * images.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventDetailActivity_
    extends EventDetailActivity
    implements HasViews, OnViewChangedListener
{

    public EventDetailActivity_() {
    }

    /**
     * Plain findViewById lookup, used by onViewChanged through the HasViews interface.
     */
    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return (findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is made current only for onCreate, so init_ registers this activity
        // with it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        // The parent's setContentView inside this call is what fires onViewChanged, so the fields
        // are filled before the parent's applyTypefaces and initViews run.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
    }

    /**
     * Each setContentView variant notifies only after the layout is set, so the views exist when
     * onViewChanged looks them up.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just made the injector.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleText = finder.internalFindViewById(R.id.textViewTitle);
        dateText = finder.internalFindViewById(R.id.textViewDate);
        imageCountText = finder.internalFindViewById(R.id.textViewImageCount);
        senderTitle = finder.internalFindViewById(R.id.textViewSenderTitle);
        eventTitleLabel = finder.internalFindViewById(R.id.textViewEventTitle);
        descriptionTitle = finder.internalFindViewById(R.id.textViewDescriptionTitle);
        senderText = finder.internalFindViewById(R.id.textViewSender);
        eventText = finder.internalFindViewById(R.id.textViewEvent);
        descriptionText = finder.internalFindViewById(R.id.textViewDescription);
        backImage = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        favoriteImage = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentImage = ((ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment));
        noConnectionText = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        teacherFromDateTitle = ((TextView) finder.internalFindViewById(R.id.textViewTeacherFromDateTitle));
        teacherToDateTitle = ((TextView) finder.internalFindViewById(R.id.textViewTeacherToDateTitle));
        studentFromDateTitle = ((TextView) finder.internalFindViewById(R.id.textViewStudentFromDateTitle));
        studentToDateTitle = ((TextView) finder.internalFindViewById(R.id.textViewStudentToDateTitle));
        teacherFromDate = ((TextView) finder.internalFindViewById(R.id.textViewTeacherFromDate));
        teacherToDate = ((TextView) finder.internalFindViewById(R.id.textViewTeacherToDate));
        studentFromDate = ((TextView) finder.internalFindViewById(R.id.textViewStudentFromDate));
        studentToDate = ((TextView) finder.internalFindViewById(R.id.textViewStudentToDate));
        teacherLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutTeacher));
        studentLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutStudent));
        // Listeners are attached only when the view was found: back gets EventDetailClickListener3
        // and favourite gets EventDetailSecondaryClickListener.
        View view_backImage = backImage;
        if (view_backImage!= null) {
            view_backImage.setOnClickListener(new EventDetailClickListener3(this));
        }
        View view_favoriteImage = favoriteImage;
        if (view_favoriteImage!= null) {
            view_favoriteImage.setOnClickListener(new EventDetailSecondaryClickListener(this));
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

    /**
     * Created with the instance, so it exists before onCreate swaps it in, even though it is
     * declared last.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

}
