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

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

public final class DocumentFragment
    extends DocumentListFragment
    implements a_2, b_2
{
    private View rootView20;
    private final c_2 viewFinder = new c_2();

    private void injectViews(Bundle result) {
        c_2.a((b_2) this);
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
        c_2 v = c_2.a(this.viewFinder);
        injectViews(bundle);
        super.c(bundle);
        c_2.a(v);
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
        this.viewFinder.a((a_2) this);
    }

    @Override
    public void a(a_2 finder) {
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
