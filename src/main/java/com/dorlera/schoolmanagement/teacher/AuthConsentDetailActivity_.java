/*
 * Binds the view fields and click handlers of AuthConsentDetailActivity whenever its content view
 * is set. onCreate makes this activity's notifier the current one, registers the activity as its
 * listener, runs the parent's onCreate, which calls setContentView, and then puts the previous
 * notifier back. All three setContentView overloads notify after the parent has set the view, and
 * onViewChanged then fills every field by id and attaches listeners to the back icon, approve,
 * reject and recipients buttons.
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

public final class AuthConsentDetailActivity_
    extends AuthConsentDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; it is current only while onCreate runs, so registrations made then
     * reach this activity alone.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a missing id returns null and a wrong view type fails with
        // ClassCastException where the field is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registration must happen before super.onCreate, because the parent sets its content view
        // and reads the fields straight away.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so this one does not keep collecting
        // registrations.
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    private void init_(Bundle savedInstanceState) {
        // Goes to whichever notifier is current, which at this point is viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets the lookups find the inflated views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Any field whose id the layout lacks is set to null; the parent uses these fields only
        // after setContentView returns.
        titleText = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        dateText = ((TextView) finder.internalFindViewById(R.id.textViewDate));
        imageCountText = ((TextView) finder.internalFindViewById(R.id.textViewImageCount));
        onTitle = ((TextView) finder.internalFindViewById(R.id.textViewOnTitle));
        byTitle = ((TextView) finder.internalFindViewById(R.id.textViewByTitle));
        senderTitle = ((TextView) finder.internalFindViewById(R.id.textViewSenderTitle));
        optionTitle = ((TextView) finder.internalFindViewById(R.id.textViewOptionTitle));
        descriptionTitle = ((TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle));
        onText = ((TextView) finder.internalFindViewById(R.id.textViewOn));
        byText = ((TextView) finder.internalFindViewById(R.id.textViewBy));
        senderText = ((TextView) finder.internalFindViewById(R.id.textViewSender));
        optionText = ((TextView) finder.internalFindViewById(R.id.textViewOption));
        descriptionText = ((TextView) finder.internalFindViewById(R.id.textViewDescription));
        backButton = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        favoriteIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment));
        zoomIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewZoom));
        approveProgressButton = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonApprove));
        rejectProgressButton = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonViewReject));
        approveButton = ((Button) finder.internalFindViewById(R.id.buttonApprove));
        rejectButton = ((Button) finder.internalFindViewById(R.id.buttonReject));
        recipientsButton = ((Button) finder.internalFindViewById(R.id.buttonViewRecipients));
        noConnectionText = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        layoutOn = ((LinearLayout) finder.internalFindViewById(R.id.layoutOn));
        layoutBy = ((LinearLayout) finder.internalFindViewById(R.id.layoutBy));
        layoutApprove = ((LinearLayout) finder.internalFindViewById(R.id.lin_approve));
        {
            // The null check lets a layout without this view skip the listener instead of
            // throwing.
            View view = finder.internalFindViewById(R.id.imageViewBack);
            if (view != null) {
                view.setOnClickListener(new AuthConsentDetailClickListener(this));
            }
        }
        {
            View view = finder.internalFindViewById(R.id.buttonApprove);
            if (view != null) {
                view.setOnClickListener(new AuthConsentDetailClickListener2(this));
            }
        }
        {
            View view = finder.internalFindViewById(R.id.buttonReject);
            if (view != null) {
                view.setOnClickListener(new AuthConsentDetailClickListener3(this));
            }
        }
        {
            // The recipients button's listener is what leads to the parent's recipient screen.
            View view = finder.internalFindViewById(R.id.buttonViewRecipients);
            if (view != null) {
                view.setOnClickListener(new AuthConsentClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same order as the resource-id overload: set the view, then bind against it.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Without this notification, a directly passed view would leave all bound fields null.
        viewInjector.notifyViewChanged(this);
    }

}
