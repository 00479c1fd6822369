/*
 * Binds the logo image, tab layout, collapsing toolbar and view pager used by SchoolDetailFragment
 * through the AndroidAnnotations notifier. onCreate registers this fragment with its own notifier,
 * and onCreateView keeps the superclass view or inflates fragment_school_demo. onViewCreated fires
 * onViewChanged, which assigns the four fields and calls initViews. The fields are set only
 * between onViewCreated and onDestroyView.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

public final class SchoolDemoFragment extends SchoolDetailFragment   
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private View rootView;

    private void init_(final Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        rootView = null;
        // Clearing the root and bound views drops references to the destroyed view tree.
        logoView = null;
        tabLayout = null;
        toolbarLayout = null;
        viewPager = null;
    }

    @Override
    public <T extends View> T internalFindViewById(final int id)
    {
        // Returns null whenever no root view is held.
        return rootView == null? null: (T)rootView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Makes viewInjector current so init_ registers this fragment on it.
        final org.androidannotations.api.view.OnViewChangedNotifier previousInstance = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, leaving any outer registration
        // unaffected.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInstance);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(rootView == null)
            rootView = inflater.inflate(R.layout.fragment_school_demo, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class's onViewCreated, binding views only once the view exists.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews finder)
    {
        logoView = (ImageView)finder.internalFindViewById(R.id.imageViewBackground);
        tabLayout = (TabLayout)finder.internalFindViewById(R.id.tabLayout);
        toolbarLayout = (CollapsingToolbarLayout)finder.internalFindViewById(R.id.collapsing_toolbar);
        viewPager = (ViewPager)finder.internalFindViewById(R.id.viewPager);
        // initViews is called after all four fields are assigned; a field whose id is missing from
        // the layout stays null.
        initViews();
    }
}
