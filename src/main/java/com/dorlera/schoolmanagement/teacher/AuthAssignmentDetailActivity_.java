/*
 * Binds the view fields and click handlers of AuthAssignmentDetailActivity each time its content
 * view is set. In onCreate it makes its own notifier the current one, registers itself as the
 * listener, runs the parent's onCreate and then puts the previous notifier back. All three
 * setContentView overloads call the parent first and then notify, which runs onViewChanged. That
 * method looks up each view by id, stores it in the inherited field, and attaches listeners to the
 * back icon, the approve button and the reject button.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthAssignmentDetailActivity_
    extends AuthAssignmentDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it is the current notifier only while onCreate runs, so the
     * registration made in init_ goes to it and not to another screen's notifier.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Unchecked cast, so the caller's target type decides the view type; a wrong type fails with
     * ClassCastException where onViewChanged assigns it, and a missing id yields null as
     * findViewById does.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current before, which is kept so it can
        // be put back after the parent's onCreate.
        OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Must run before super.onCreate: the parent calls setContentView there and reads the
        // bound fields right after, so the listener has to be registered already or those fields
        // stay null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops later registrations from other screens from
        // landing on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has set the layout, so the id lookups in onViewChanged
        // can find the inflated views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A field gets null if the current layout has no view with that id; the parent may use
        // these fields only after setContentView has returned.
        titleView = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        dateView = ((TextView) finder.internalFindViewById(R.id.textViewDate));
        pageCounterView = ((TextView) finder.internalFindViewById(R.id.textViewImageCount));
        approvedOnLabel = ((TextView) finder.internalFindViewById(R.id.textViewOnTitle));
        approvedByLabel = ((TextView) finder.internalFindViewById(R.id.textViewByTitle));
        senderLabel = ((TextView) finder.internalFindViewById(R.id.textViewSenderTitle));
        classLabel = ((TextView) finder.internalFindViewById(R.id.textViewClassTitle));
        givenDateLabel = ((TextView) finder.internalFindViewById(R.id.textViewGivenDateTitle));
        submittedLabel = ((TextView) finder.internalFindViewById(R.id.textViewSubmissionDateTitle));
        subjectLabel = ((TextView) finder.internalFindViewById(R.id.textViewSubjectTitle));
        descriptionLabel = ((TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle));
        onDateView = ((TextView) finder.internalFindViewById(R.id.textViewOn));
        byView = ((TextView) finder.internalFindViewById(R.id.textViewBy));
        senderText = ((TextView) finder.internalFindViewById(R.id.textViewSender));
        classText = ((TextView) finder.internalFindViewById(R.id.textViewClass));
        startDateView = ((TextView) finder.internalFindViewById(R.id.textViewGivenDate));
        endDateView = ((TextView) finder.internalFindViewById(R.id.textViewSubmissionDate));
        subjectText = ((TextView) finder.internalFindViewById(R.id.textViewSubject));
        descriptionText = ((TextView) finder.internalFindViewById(R.id.textViewDescription));
        backIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        favoriteIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentsIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment));
        zoomIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewZoom));
        offlineView = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        approvedOnLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutOn));
        approvedByLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutBy));
        pendingActionsLayout = ((LinearLayout) finder.internalFindViewById(R.id.lin_approve));
        approveProgress = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonApprove));
        rejectProgress = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonViewReject));
        approveButton = ((Button) finder.internalFindViewById(R.id.buttonApprove));
        rejectButton = ((Button) finder.internalFindViewById(R.id.buttonReject));
        recipientsButton = ((Button) finder.internalFindViewById(R.id.buttonViewRecipients));
        {
            // The null check lets a layout without this view skip the listener instead of
            // throwing.
            View view = finder.internalFindViewById(R.id.imageViewBack);
            if (view != null) {
                view.setOnClickListener(new AuthAssignmentActionClickListener(this));
            }
        }
        {
            View view = finder.internalFindViewById(R.id.buttonApprove);
            if (view != null) {
                view.setOnClickListener(new AuthAssignmentClickListener(this));
            }
        }
        {
            View view = finder.internalFindViewById(R.id.buttonReject);
            if (view != null) {
                view.setOnClickListener(new AuthAssignmentDetailClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same order as the resource-id overload: set the view, then bind fields against it.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Without this notification a view passed in directly would leave every bound field null.
        viewInjector.notifyViewChanged(this);
    }

}
