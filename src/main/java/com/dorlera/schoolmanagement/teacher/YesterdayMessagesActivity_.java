/*
 * Generated subclass that binds YesterdayMessagesActivity's view fields by id. onCreate installs
 * its own notifier and registers this object as the listener. The parent's setContentView then
 * fires onViewChanged, which looks up each view and wires the back button. Finally the previous
 * notifier is restored.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class YesterdayMessagesActivity_ extends YesterdayMessagesActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
        new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in and the listener registered in init_ before
        // super.onCreate, since that call reaches setContentView and the fields must be bound by
        // then.
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        // Each setContentView variant notifies after the layout is set, so lookups in
        // onViewChanged find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        favoriteImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        noDataText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoData));
        noConnectionText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        messagesList = ((StickyListHeadersListView) hasViews.internalFindViewById(R.id.stickyListHeadersListViewMessages));
        pleaseWaitText = ((TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait));
        bottomRefreshLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh));
        // The back image may be absent from the layout, so the click listener is attached only
        // when it was found.
        if (backImage != null) {
            backImage.setOnClickListener(new YesterdayMessagesClickListener(this));
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go to the activity's own findViewById, searching the current content view.
        return findViewById(id);
    }
}
