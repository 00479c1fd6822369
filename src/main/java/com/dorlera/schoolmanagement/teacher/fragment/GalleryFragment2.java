package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the gallery views into fields inherited from GalleryFragment, using the same notifier
 * swap, lookup and teardown as the profile fragment.
 */
public final class GalleryFragment2 extends GalleryFragment implements HasViews, OnViewChangedListener {
  private View contentView;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void P() {
    super.P();
    contentView = null;
    recyclerView = null;
    swipeRefreshLayout = null;
    textNoData = null;
    textPleaseWait = null;
    layoutBottomRefresh = null;
    buttonAddNew = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

  @Override
  public void c(Bundle savedInstanceState) {
    final OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(savedInstanceState);
    super.c(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(lastInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When the superclass supplies no view, fragment_gallery_test is inflated. Passing false
    // defers attaching it to container, which the fragment manager does itself.
    contentView = super.onCreateView(inflater, container, savedInstanceState);
  
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_gallery_test, container, false);
    }
  
    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The field recyclerView is bound to the id stickyGridHeadersGridViewGallery, so the layout
    // must use that id.
    recyclerView = finder.internalFindViewById(R.id.stickyGridHeadersGridViewGallery);
    swipeRefreshLayout = finder.internalFindViewById(R.id.swipeRefreshLayout);
    textNoData = finder.internalFindViewById(R.id.textViewNoData);
    textPleaseWait = finder.internalFindViewById(R.id.textViewPleaseWait);
    layoutBottomRefresh = finder.internalFindViewById(R.id.layoutBottomRefresh);
    buttonAddNew = finder.internalFindViewById(R.id.buttonAddNew);

    if (buttonAddNew != null) {
      buttonAddNew.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GalleryFragment2.this.onClick(view);
        }
      });
    }
    // Runs only after all six fields are assigned and the add button's listener is attached.
    initViews();
  }
}
