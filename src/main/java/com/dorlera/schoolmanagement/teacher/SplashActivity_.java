/*
 * Binds the splash logo view. onCreate makes this instance's notifier current, registers itself as
 * a view-change listener, runs the parent's onCreate, restores the previous notifier and only then
 * sets the splash layout. Each setContentView overload notifies the listener, and onViewChanged
 * looks up imageViewLogo into logoImage.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

public final class SplashActivity_
        extends SplashActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {


    private final org.androidannotations.api.view.OnViewChangedNotifier viewState = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Unchecked cast; the caller's expected type must match the actual view.
        return (T) findViewById(resId);
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so the swap has to happen
        // before init_ and be undone after the parent's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjectorState = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewState);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjectorState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewState.notifyViewChanged(this);
    }

    private void init_(Bundle extras_) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        this.logoImage = viewFinder.internalFindViewById(R.id.imageViewLogo);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewState.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewState.notifyViewChanged(this);
    }

}
