/*
 * Binds AdminProfileActivity's detail views and back-button listener whenever its content view is
 * set. It swaps notifiers around the parent onCreate and notifies after each setContentView
 * overload. titleText is not bound here; the parent looks it up itself.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdminProfileActivity_
    extends AdminProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; init_ registers the activity on it and each setContentView
     * overload notifies it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View>T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registers with the notifier that is current, so this instance's notifier is
        // installed around the parent onCreate and the earlier one restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the lookups in onViewChanged find the newly
        // inflated views.
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each cast requires the matching widget type at that id, and a missing id leaves the
        // field null. The contact-number view is looked up under textViewConcontactNumber.
        profileImage = ((ImageView) finder.internalFindViewById(R.id.imageViewProfile));
        favoriteImage = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        nameText = ((TextView) finder.internalFindViewById(R.id.textViewName));
        designationText = ((TextView) finder.internalFindViewById(R.id.textViewDesignation));
        employeeIdText = ((TextView) finder.internalFindViewById(R.id.textViewEmployeeId));
        contactNumberText = ((TextView) finder.internalFindViewById(R.id.textViewConcontactNumber));
        emailText = ((TextView) finder.internalFindViewById(R.id.textViewEmail));
        noConnectionText = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        // The back view is only used to attach AdminProfileClickListener and is not stored;
        // without it, no listener is set.
        View view = finder.internalFindViewById(R.id.imageViewBack);
        if (view!= null) {
            view.setOnClickListener(new AdminProfileClickListener(this));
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

}
