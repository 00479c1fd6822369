package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.child1st.citizen.teacher.R;

/**
 * Binds menuGrid from fragment_other. Lookups go through rootView26, so they give null before
 * inflation and after P.
 */
public final class OtherFragment2 extends OtherMenuFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private View rootView26;
    
    private final org.androidannotations.api.view.OnViewChangedNotifier injector;
    
    public OtherFragment2() {
        this.injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    }
    
    private void inject(final Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public void onDestroyView() {
        // Clears the root and menuGrid, so a(int) returns null from here on.
        super.onDestroyView();
        this.rootView26 = null;
        this.menuGrid = null;
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int viewId) {
        return (T)((this.rootView26 == null) ? null : this.rootView26.findViewById(viewId));
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The result is handed back to c_2.a only after inject and super.c have both run.
        final org.androidannotations.api.view.OnViewChangedNotifier savedInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        this.inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(savedInjector);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView26 = super.onCreateView(inflater, container, savedInstanceState);
        // A view from super wins; fragment_other is inflated only when super returns null.
        if (this.rootView26 == null) {
            this.rootView26 = inflater.inflate(R.layout.fragment_other, container, false);
        }
        return this.rootView26;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.notifyViewChanged(this);
    }
    
    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews finder) {
        this.menuGrid = (GridView) finder.internalFindViewById(R.id.gridview);
        // Called after menuGrid is assigned. menuGrid may be null if the id is absent.
        this.setupScreen();
    }
}
