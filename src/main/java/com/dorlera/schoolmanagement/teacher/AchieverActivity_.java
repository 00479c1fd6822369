/*
 * Binds AchieverActivity's view fields and back-button listener each time the content view is set.
 * onCreate installs this instance's notifier, registers the activity as a listener on it, runs the
 * parent onCreate, and then restores the previous notifier. Each setContentView overload calls
 * notifyViewChanged. That call reaches onViewChanged, which looks up six views by id and attaches
 * AchieverClickListener to the back image.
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

/**
 * Fills the view fields and back-button listener of AchieverActivity. The assignments live only in
 * onViewChanged(HasViews) below.
 */
public final class AchieverActivity_
    extends AchieverActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance and holds the listener registered in init_; each setContentView
     * overload notifies it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View>T internalFindViewById(int viewId) {
        // Goes straight to Activity.findViewById, so an id that is not in the current layout gives
        // null rather than an exception.
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier must be installed before init_ and the previous one put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Registering before super.onCreate means a setContentView made inside the parent's
        // onCreate already finds this listener and fills the fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The injector runs only after the layout is in place, so lookups through internalFindViewById(int) see the
        // new views. The other two overloads do the same.
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each cast requires the element with that id to be of the named widget type, or a
        // ClassCastException is thrown; an id absent from the layout leaves the field null.
        listView = ((StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewAchiever));
        titleView = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        backButton = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        emptyText = ((TextView) finder.internalFindViewById(R.id.textViewNoData));
        noConnectionView = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        // Layouts without imageViewBack skip the listener instead of failing on a null view.
        if (backButton!= null) {
            backButton.setOnClickListener(new AchieverClickListener(this));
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
