/*
 * Binds the menu grid of CalendarMenuFragment through the AndroidAnnotations notifier. onCreate
 * registers this fragment with its own notifier, onViewCreated fires it, and onViewChanged looks
 * up menuGrid and calls initViews. onDestroyView clears both view references.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.child1st.citizen.teacher.R;

public final class OtherFragment extends CalendarMenuFragment   
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private View contentView;

    private void init_(final Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // With contentView null, internalFindViewById returns null until a view is created again.
        contentView = null;
        menuGrid = null;
    }

    @Override
    public <T extends View> T internalFindViewById(final int id)
    {
        return contentView == null? null: (T)contentView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // This fragment's notifier is current only around init_ and super.onCreate; the previous
        // one is then restored.
        final org.androidannotations.api.view.OnViewChangedNotifier previousInstance = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInstance);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_other is inflated only when the superclass supplies no view.
        if(contentView == null)
            contentView = inflater.inflate(R.layout.fragment_other, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the base class's onViewCreated, so menuGrid is bound once the view exists.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews finder)
    {
        menuGrid = (GridView)finder.internalFindViewById(R.id.gridview);
        // initViews runs after menuGrid is assigned; the field stays null if the layout lacks the
        // grid id.
        initViews();
    }
}
