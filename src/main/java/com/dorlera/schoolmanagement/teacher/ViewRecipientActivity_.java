/*
 * Binds ViewRecipientActivity's view fields by id each time content is set. The setContentView
 * call inside the parent's onCreate notifies this activity, so onViewChanged fills the fields
 * before applyFonts and setupTitle use them. The back button also gets a
 * ViewRecipientClickListener.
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

public final class ViewRecipientActivity_
    extends ViewRecipientActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View> T internalFindViewById(int resourceId) {
        return findViewById(resourceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in so that init_ registers the activity with it. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    /**
     * Each setContentView overload notifies after the layout is set, so the views are bound
     * whichever variant is called.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The loader is not bound here; the parent's onCreate looks it up itself.
        this.listView = ((StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewAchiever));
        this.titleText = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        this.backButton = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        this.favoriteButton = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        this.noDataText = ((TextView) finder.internalFindViewById(R.id.textViewNoData));
        this.noConnectionText = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        View view;
        view = this.backButton;
        // The click listener is attached only when the layout contains imageViewBack; otherwise
        // backButton stays null.
        if (view!= null) {
            view.setOnClickListener(new ViewRecipientClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

}
