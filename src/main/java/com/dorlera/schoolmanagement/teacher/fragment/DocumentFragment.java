package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocumentFragment
    extends DocumentListFragment
    implements HasViews, OnViewChangedListener
{
    private View rootView20;
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    private void injectViews(Bundle result) {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
    }

    @Override
    public void P() {
        super.P();

        this.rootView20 = null;

        this.emptyView = null;
        this.answeredLabel = null;
        this.loadingLayout = null;
        this.swipeRefresh = null;
        this.recyclerView = null;
        this.addButton = null;
    }

    @Override
    public <T extends View> T a(int id) {
        return (this.rootView20 == null) ? null : (T)this.rootView20.findViewById(id);
    }

    @Override
    public void c(Bundle bundle) {
        OnViewChangedNotifier v = OnViewChangedNotifier.a(this.viewFinder);
        injectViews(bundle);
        super.c(bundle);
        OnViewChangedNotifier.a(v);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.rootView20 = super.a(inflater, container, bundle);
        if (this.rootView20 == null)
            this.rootView20 = inflater.inflate(R.layout.fragment_document, container, false);
        return this.rootView20;
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        this.viewFinder.a((HasViews) this);
    }

    @Override
    public void a(HasViews finder) {
        this.emptyView = (TextView)finder.a(R.id.textViewNoData);
        this.answeredLabel = (TextView)finder.a(R.id.textViewPleaseWait);
        this.loadingLayout = (LinearLayout)finder.a(R.id.layoutBottomRefresh);
        this.swipeRefresh = (SwipeRefreshLayout)finder.a(R.id.swipeRefreshLayout);
        this.recyclerView = (RecyclerView)finder.a(R.id.recyclerViewDocument);
        this.addButton = (Button)finder.a(R.id.buttonAddNew);
        if (this.addButton != null) {
            this.addButton.setOnClickListener(new AddNewClickListener(this));
        }
        initViews();
    }
}
