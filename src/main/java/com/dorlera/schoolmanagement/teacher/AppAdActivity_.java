/*
 * Subclass that binds the views by id and then starts the WebView setup. During onCreate it swaps
 * in its own OnViewChangedNotifier so that init_ registers this activity with it, then restores
 * the earlier notifier. Each setContentView overload calls notifyViewChanged, which reaches
 * onViewChanged. onViewChanged looks up webView and gotoButton and calls setupWebView, so the
 * layout must be set before either field is used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppAdActivity_
    extends AppAdActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // registration is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what triggers the view lookup and with
        // it setupWebView.
        setContentView(com.child1st.citizen.teacher.R.layout.activity_app_ad);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must run after the layout is set, because the lookups in onViewChanged(HasViews) need the views to exist.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // setupWebView dereferences both fields, so both ids must exist in the activity_app_ad
        // layout.
        webView = ((WebView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.app_add_webview));
        gotoButton = ((Button) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.gotoApp));
        setupWebView();
    }
}
