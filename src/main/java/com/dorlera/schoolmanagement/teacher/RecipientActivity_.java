/*
 * Finds the view fields RecipientActivity needs and wires the back button, hooking into its
 * onCreate. onCreate installs this instance's notifier, registers itself as listener, then runs
 * the parent's onCreate, whose setContentView call lands in the override here and triggers
 * onViewChanged to assign the fields before the parent reads them.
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

public final class RecipientActivity_ extends RecipientActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is whatever the caller assigns to, so a mismatched view type
        // fails with ClassCastException at the caller.
        return (T) super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by OnViewChangedNotifier.replaceNotifier is handed back after super.onCreate, so the swap covers only
        // the parent's onCreate, including its setContentView call.
        final OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Must run after replaceNotifier and before super.onCreate, so the registration goes to
        // viewInjector while it is the current notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying right after the layout is set fills the fields before
        // RecipientActivity.onCreate continues with applyTypefaces and setupHeader.
        this.viewInjector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(final HasViews rootViewFinder) {
        // Only these six views are assigned here; an id missing from the layout leaves its field
        // null.
        this.listView = ((StickyListHeadersListView) rootViewFinder.internalFindViewById(R.id.stickyListHeadersListViewAchiever));
        this.textViewTitle = ((TextView) rootViewFinder.internalFindViewById(R.id.textViewTitle));
        this.imageViewBack = ((ImageView) rootViewFinder.internalFindViewById(R.id.imageViewBack));
        this.imageViewFavorite = ((ImageView) rootViewFinder.internalFindViewById(R.id.imageViewFavorite));
        this.textViewNoData = ((TextView) rootViewFinder.internalFindViewById(R.id.textViewNoData));
        this.textViewNoConnection = ((TextView) rootViewFinder.internalFindViewById(R.id.textViewNoConnection));
        if (imageViewBack != null) {
            imageViewBack.setOnClickListener(new RecipientClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
