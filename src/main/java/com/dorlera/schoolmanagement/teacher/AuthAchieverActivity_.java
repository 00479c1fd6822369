/*
 * Binds the view fields of AuthAchieverActivity once its layout is set. onCreate installs its own
 * OnViewChangedNotifier, registers itself as a listener on it, runs the parent's onCreate, then
 * restores the previous notifier. Each setContentView overload calls the parent and then notifies,
 * which runs onViewChanged. Because the parent calls setContentView first in its onCreate, the
 * views exist before applyTypefaces and setupHeader use them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class AuthAchieverActivity_
        extends AuthAchieverActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_, so the listener registers on this screen's notifier rather than
        // the previous one.
        org.androidannotations.api.view.OnViewChangedNotifier oldViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldViewHelper);
    }

    @Override public <T extends View> T internalFindViewById(int viewId) {
        // Unchecked cast. A wrong view type only fails where the result is assigned in onViewChanged(finder).
        return (T) findViewById(viewId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Finds six views; loader is not among them, and the parent looks it up itself.
        this.listView = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewAchiever);
        this.titleView = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        this.backButton = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        this.favoriteButton = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
        this.noDataView = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        this.noConnectionView = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        // The back button gets its click listener only when the layout contains it.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new AuthAchieverClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
