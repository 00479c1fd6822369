/*
 * Subclass of AuthRecipientActivity that fills in its view fields. Each setContentView overload
 * calls the parent and then notifies onViewChangedNotifier_, which calls onViewChanged to look up
 * the list, title, buttons and status texts by id. The notifier is installed around super.onCreate
 * so this instance is registered as its listener before the parent sets the layout.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class AuthRecipientActivity_ extends AuthRecipientActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so init_ registers this activity
        // with it, then restored after super.onCreate; the parent's setContentView call happens
        // inside this window.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view absent from the layout leaves its field null; the click listener is attached only
        // when the back button exists.
        recipientList = ((StickyListHeadersListView) hasViews.internalFindViewById(R.id.stickyListHeadersListViewAchiever));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        noDataView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoData));
        noConnectionView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        if (backButton!= null) {
            backButton.setOnClickListener(new AuthRecipientClickListener(this));
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
