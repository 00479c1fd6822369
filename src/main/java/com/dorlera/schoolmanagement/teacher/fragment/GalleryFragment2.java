/*
 * Adds view binding to GalleryFragment through the AndroidAnnotations notifier API. onCreate
 * briefly installs this fragment's own notifier so that init_ registers the fragment with it.
 * onCreateView keeps the root view, inflating fragment_gallery_test when the superclass returns
 * none. onViewCreated then fires the notifier, and onViewChanged looks views up through that root
 * into inherited fields, wires one click handler and calls initViews(). onDestroyView drops the
 * root and those fields, so lookups yield null until a new view exists.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryFragment2 extends GalleryFragment implements HasViews, OnViewChangedListener {
  private View contentView;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * Registers with whichever notifier is current, which is injector only because onCreate swapped
   * it in first.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView = null;
    recyclerView = null;
    swipeRefreshLayout = null;
    emptyText = null;
    titleText = null;
    loadingLayout = null;
    pleaseWaitText = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the previous notifier; restoring it afterwards keeps later
    // registrations elsewhere off this fragment's injector.
    final OnViewChangedNotifier lastInjector = OnViewChangedNotifier.replaceNotifier(injector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(lastInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = super.onCreateView(inflater, container, savedInstanceState);
  
    // Fallback layout is inflated with attachToRoot false, since the returned view is attached by
    // the fragment framework.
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
    recyclerView = finder.internalFindViewById(R.id.stickyGridHeadersGridViewGallery);
    swipeRefreshLayout = finder.internalFindViewById(R.id.swipeRefreshLayout);
    emptyText = finder.internalFindViewById(R.id.textViewNoData);
    titleText = finder.internalFindViewById(R.id.textViewPleaseWait);
    loadingLayout = finder.internalFindViewById(R.id.layoutBottomRefresh);
    pleaseWaitText = finder.internalFindViewById(R.id.buttonAddNew);

    // Tapping the view held in pleaseWaitText calls openNewGallery(); the listener is skipped when
    // the lookup returned null.
    if (pleaseWaitText != null) {
      pleaseWaitText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GalleryFragment2.this.openNewGallery();
        }
      });
    }
    // initViews runs only after every field above is assigned, any of which may be null.
    initViews();
  }
}
