/*
 * Binds ConsentDetailActivity's view fields and click handlers. Every setContentView overload
 * calls super and then notifies injector, which calls onViewChanged with this activity as the view
 * finder. onViewChanged looks up each view by id and attaches the listeners. The registration that
 * links injector to onViewChanged happens in init_, which onCreate runs while injector is the
 * current notifier.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConsentDetailActivity_ extends ConsentDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier for this activity. The setContentView overrides notify it, and it dispatches to the
     * listeners registered while it was current.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type the caller expects must match the view in the layout,
        // or a ClassCastException follows at the use site.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is current only around super.onCreate, so the registration in init_
        // and the setContentView inside it use this activity's notifier. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        // The parent's onCreate calls setContentView, which runs onViewChanged before any of the
        // parent's view code.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id that is not in the layout leaves its field null.
        titleView = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        dateView = (TextView) finder.internalFindViewById(R.id.textViewDate);
        imageCountView = (TextView) finder.internalFindViewById(R.id.textViewImageCount);
        senderTitleView = (TextView) finder.internalFindViewById(R.id.textViewSenderTitle);
        descriptionTitleView = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
        answerCountTitleView = (TextView) finder.internalFindViewById(R.id.textViewAnswerCountTitle);
        answerCountTeacherTitleView = (TextView) finder.internalFindViewById(R.id.textViewAnswerCountTeacherTitle);
        answerTeacherCountView = (TextView) finder.internalFindViewById(R.id.textViewAnswerTeacherCount);
        senderView = (TextView) finder.internalFindViewById(R.id.textViewSender);
        descriptionView = (TextView) finder.internalFindViewById(R.id.textViewDescription);
        answerCountView = (TextView) finder.internalFindViewById(R.id.textViewAnswerCount);
        optionGroup = (RadioGroup) finder.internalFindViewById(R.id.radioGroupOption);
        backImageView = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        favoriteImageView = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
        noAttachmentImageView = (ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment);
        viewAnswerButton = (Button) finder.internalFindViewById(R.id.buttonViewAnswer);
        answerButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonAnswer);
        overButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonOver);
        recipientButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonRecipient);

        // Each listener is attached only if its view exists, so a layout without one of these
        // views does not throw here.
        if (backImageView !=null)
        backImageView.setOnClickListener(new ConsentDetailClickListener(this));
        if (favoriteImageView !=null)
        favoriteImageView.setOnClickListener(new ConsentDetailClickListener2(this));
        if (recipientButton !=null)
        recipientButton.setOnClickListener(new ConsentDetailSubmitListener(this));
        if (viewAnswerButton !=null)
        viewAnswerButton.setOnClickListener(new ConsentDetailCancelListener(this));
        if (answerButton !=null)
        answerButton.setOnClickListener(new ConsentDetailClickListener3(this));
    }

    /**
     * Both View-based overloads notify as well, so views are bound however the content is set.
     */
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
}
