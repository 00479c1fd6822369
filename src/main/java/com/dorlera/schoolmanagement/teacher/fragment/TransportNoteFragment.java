/*
 * Binds the transport layout's note text and expandable list into the inherited TransportFragment
 * fields, then calls initViews, which styles the labels and builds the list. onCreate registers
 * this fragment on its own notifier, onCreateView keeps the parent's view, and onViewCreated fires
 * the notifier so onViewChanged runs with this fragment as the finder. Because
 * TransportFragment.onCreateView returns the inflated fragment_transport view, the fallback
 * inflate here runs only if that is null.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransportNoteFragment extends TransportFragment  implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Only the two fields bound here are cleared; pageTitle and the loader, found through the
        // activity, are left as they are.
        super.noteText = null;
        super.transportList = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Null before onCreateView and after onDestroyView, when contentView is null.
        return contentView == null ? null : contentView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        init_(savedInstanceState);
        // The parent's onCreate runs while viewBinder is current, so any listener it registers
        // also lands on viewBinder.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_transport, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        super.noteText = (TextView) finder.internalFindViewById(R.id.textViewNote);
        super.transportList = (ExpandableListView) finder.internalFindViewById(R.id.expandableListViewTransport);
        // Must follow both assignments, since initViews uses noteText for typefaces and
        // transportList for the adapter.
        initViews();
    }
}
