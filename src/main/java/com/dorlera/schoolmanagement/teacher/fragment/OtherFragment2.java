/*
 * Extends OtherMenuFragment so that, once its view exists, menuGrid is bound and setupScreen runs.
 * onCreate installs this fragment's own notifier and registers the fragment on it, then restores
 * the previous notifier. onCreateView keeps the root. onViewCreated fires the notifier, which
 * calls onViewChanged with this fragment as the finder. onCreate must run before onViewCreated, or
 * menuGrid is never bound.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.child1st.citizen.teacher.R;

/**
 * Binds menuGrid from fragment_other. Lookups go through contentView, so they give null before
 * inflation and after onDestroyView.
 */
public final class OtherFragment2 extends OtherMenuFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    /**
     * Root view searched by internalFindViewById; set in onCreateView.
     */
    private View contentView;
    
    /**
     * Per-instance notifier; it gets this fragment as its listener in init_ and fires it in
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector;
    
    public OtherFragment2() {
        this.injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    }
    
    /**
     * The static register call adds to the current notifier, so this must run while injector is
     * installed, as it is inside onCreate.
     */
    private void init_(final Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public void onDestroyView() {
        // Clears the root and menuGrid, so internalFindViewById(int) returns null from here on.
        super.onDestroyView();
        this.contentView = null;
        this.menuGrid = null;
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int viewId) {
        // The cast to T is unchecked; a wrong type fails at the caller's cast.
        return (T)((this.contentView == null) ? null : this.contentView.findViewById(viewId));
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The result is handed back to OnViewChangedNotifier.replaceNotifier only after init_ and super.onCreate have both run.
        final org.androidannotations.api.view.OnViewChangedNotifier savedInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(savedInjector);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The parent's root is used if non-null; otherwise fragment_other is inflated with
        // attachToRoot false, since the framework attaches the returned view.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_other, container, false);
        }
        return this.contentView;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is already set by now, so the lookup in onViewChanged can find the grid.
        this.injector.notifyViewChanged(this);
    }
    
    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews finder) {
        // Gives null if the layout has no view with id gridview.
        this.menuGrid = (GridView) finder.internalFindViewById(R.id.gridview);
        // Called after menuGrid is assigned, so setupScreen sees the bound grid.
        this.setupScreen();
    }
}
