/*
 * Binds the single grid view that AdminMenuFragment uses. onCreate registers this fragment with
 * its own OnViewChangedNotifier, and onCreateView keeps the superclass's root view or inflates
 * fragment_student. onViewCreated fires onViewChanged, which finds menuGrid by id and then runs
 * initViews(). onDestroyView clears the root and menuGrid, after which lookups return null.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentGridFragment2 extends AdminMenuFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private View contentView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // From here on, internalFindViewById returns null until onCreateView runs again.
        menuGrid = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap lasts only
        // for this call.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registration reaches viewInjector only because it is the current notifier between the
        // two replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // fragment_student is inflated, unattached, only when the superclass returns no view.
      contentView = super.onCreateView(inflater, container, savedInstanceState);
      if (contentView == null) {
        contentView = inflater.inflate(R.layout.fragment_student, container, false);
      }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // menuGrid stays null if the layout has no gridview id; initViews runs after the lookup
        // either way.
        menuGrid = (GridView) finder.internalFindViewById(R.id.gridview);
        initViews();
    }

}
