/*
 * Binds the views of the today-messages screen and attaches the back button listener. Each
 * setContentView variant notifies the view-change helper, which calls onViewChanged to look up
 * every field by id. The superclass onCreate calls setContentView, so the fields are filled before
 * its later lines use them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

public final class TodayMessagesActivity_ extends TodayMessagesActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this screen's notifier only for the duration of onCreate, registers this object
        // as its listener, and then restores the previous notifier, so other screens' bindings are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. The base screen does not check for
        // that before using the fields.
        favoriteImage = (ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite);
        backImage = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
        titleText = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
        noDataText = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        noConnectionText = (TextView) hasViews.internalFindViewById(R.id.textViewNoConnection);
        messagesList = (StickyListHeadersListView) hasViews.internalFindViewById(R.id.stickyListHeadersListViewMessages);
        swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        pleaseWaitText = (TextView) hasViews.internalFindViewById(R.id.textViewPleaseWait);
        bottomRefreshLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        // The back button listener is attached only when the layout contains the back image.
        if (backImage != null) {
            backImage.setOnClickListener(new TodayMessagesActivityClickListener(this));
        }
    }

    @Override
    public void setContentView(View view
    ) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view
            , ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

}
