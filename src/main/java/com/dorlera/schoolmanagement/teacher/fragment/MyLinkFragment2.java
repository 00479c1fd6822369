/*
 * Binds the link grid and the progress layout for the MyLinkFragment superclass, then runs its
 * initViews. onCreate makes this fragment's notifier current while registering, so onViewCreated
 * can trigger onViewChanged through it. onDestroyView clears the view references.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A simple {@link Fragment} subclass.
 */
public final class MyLinkFragment2 extends MyLinkFragment
        implements HasViews, OnViewChangedListener {
  private View contentView;

  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    contentView = null;
    
    linkGrid = null;
    progressView = null;
  }

  /**
   * Returns null whenever no content view is held, both before creation and after destruction.
   */
  @Override public <T extends View> T internalFindViewById(int id) {
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back once registration and super.onCreate are done.
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(binder);

    init_(savedInstanceState);
    super.onCreate(savedInstanceState);

    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    // If the superclass supplies no view, fragment_mylink is inflated here, so the lookups have a
    // root to search.
    if (contentView == null) {
      contentView = inflater.inflate(com.child1st.citizen.teacher.R.layout.fragment_mylink, container, false);
    }
    return contentView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binder.notifyViewChanged(this);
  }

  /**
   * Binds the layout's views once they are available.
   *
   * @param finder The container view to find the id.
   */
  @Override public void onViewChanged(HasViews finder) {
    linkGrid = (GridView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.gridview);
    progressView = (LinearLayout) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutBottomRefresh);

    
    // Called only after both fields are assigned, so initViews sees the bound views.
    initViews();
  }
}
