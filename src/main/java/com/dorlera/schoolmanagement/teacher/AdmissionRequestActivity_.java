/*
 * Binds AdmissionRequestActivity's title and toolbar fields whenever its content view is set. The
 * notifier is swapped in around the parent onCreate so that the setContentView there triggers the
 * binding.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdmissionRequestActivity_
    extends AdmissionRequestActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; every setContentView overload notifies it after the new layout is
     * in place.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View>T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener uses the current notifier, so this one is installed before
        // init_ and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both casts require the matching widget type at those ids, and an id missing from the
        // layout leaves the field null; the parent reads titleText right after setContentView.
        titleText = ((TextView) finder.internalFindViewById(R.id.textViewPageTitle));
        toolbar = ((Toolbar) finder.internalFindViewById(R.id.toolbar_actionbar));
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
