package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Binds the view fields of AuthAchieverActivity after every setContentView overload and attaches
 * the back-button listener.
 */
public final class AuthAchieverActivity_
        extends AuthAchieverActivity
        implements i.a.a.a.a_2, i.a.a.a.b_2 {

    private final i.a.a.a.c_2 viewHelper = new i.a.a.a.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to the same call once super.onCreate has run.
        // Keep this pair around super.onCreate.
        i.a.a.a.c_2 oldViewHelper = i.a.a.a.c_2.a(viewHelper);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        i.a.a.a.c_2.a(oldViewHelper);
    }

    @Override public <T extends View> T a(int viewId) {
        // Unchecked cast. A wrong view type only fails where the result is assigned in a(finder).
        return (T) findViewById(viewId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.a((i.a.a.a.a_2) this);
    }

    private void injectState(Bundle savedInstanceState) {
        i.a.a.a.c_2.a((i.a.a.a.b_2) this);
    }

    @Override
    public void a(i.a.a.a.a_2 finder) {
        this.listView = (StickyListHeadersListView) finder.a(R.id.stickyListHeadersListViewAchiever);
        this.titleView = (TextView) finder.a(R.id.textViewTitle);
        this.backButton = (ImageView) finder.a(R.id.imageViewBack);
        this.favoriteButton = (ImageView) finder.a(R.id.imageViewFavorite);
        this.noDataView = (TextView) finder.a(R.id.textViewNoData);
        this.noConnectionView = (TextView) finder.a(R.id.textViewNoConnection);
        // The back button may be missing from the layout, so the listener is attached only when it
        // is found.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new AuthAchieverClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.a((i.a.a.a.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a((i.a.a.a.a_2) this);
    }
}
