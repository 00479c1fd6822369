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
 * Binds the views and the back-button listener for RecipientActivity.
 */
public final class RecipientActivity_ extends RecipientActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * The cast is unchecked. Asking for the wrong view type fails with ClassCastException where
     * the result is used.
     */
    @Override
    public <T extends View> T a(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by c_2.a is handed back after super.onCreate, so the swap covers only
        // the parent's onCreate, including its setContentView call.
        final OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.a(this.viewInjector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.a(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.a(this);
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.a(this);
    }

    @Override
    public void a(final HasViews rootViewFinder) {
        this.listView = ((StickyListHeadersListView) rootViewFinder.a(R.id.stickyListHeadersListViewAchiever));
        this.textViewTitle = ((TextView) rootViewFinder.a(R.id.textViewTitle));
        this.imageViewBack = ((ImageView) rootViewFinder.a(R.id.imageViewBack));
        this.imageViewFavorite = ((ImageView) rootViewFinder.a(R.id.imageViewFavorite));
        this.textViewNoData = ((TextView) rootViewFinder.a(R.id.textViewNoData));
        this.textViewNoConnection = ((TextView) rootViewFinder.a(R.id.textViewNoConnection));
        // Layouts without a back image get no click listener.
        if (imageViewBack != null) {
            imageViewBack.setOnClickListener(new RecipientClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.a(this);
    }
}
