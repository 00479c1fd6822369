/*
 * Extends MyMenuFragment and wires its single grid view through AndroidAnnotations. onCreate makes
 * this fragment's notifier current so that init_ registers it as a listener. onCreateView uses the
 * parent's view or inflates fragment_student, and onViewCreated notifies listeners. onViewChanged
 * then finds gridView by id and calls initViews. onDestroyView clears the root and grid
 * references.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.child1st.citizen.teacher.R;

public final class StudentGridFragment extends com.dorlera.schoolmanagement.teacher.fragment.MyMenuFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    
    /**
     * Per-instance notifier holding the listeners registered while it was current.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    
    private View contentView;
    
    @SuppressWarnings("unchecked")
    private void init_(Bundle savedInstanceState) {
        // Registers with the current notifier, which onCreate sets to viewInjector for this call.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root view and gridView, so neither is held after onDestroyView().
        contentView = null;
        gridView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Null before onCreateView sets the root and after onDestroyView() clears it.
        return contentView == null ? null : (T) contentView.findViewById(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes this fragment's viewInjector in for init_ and super.onCreate, then passes back the
        // value returned here.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise fragment_student is inflated
        // unattached.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_student, container, false);
        }
        return contentView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the finder, after contentView has been set.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        gridView = (GridView) finder.internalFindViewById(R.id.gridview);
        // Called only after gridView is assigned; if the layout lacks that id, gridView stays
        // null.
        initViews();
    }
}
