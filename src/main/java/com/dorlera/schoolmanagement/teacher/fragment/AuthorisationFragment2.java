/*
 * Binds the views and tab click handlers of a three-tab authorisation screen to fields inherited
 * from AuthorisationFragment, using the androidannotations notifier pattern. onCreate registers
 * this fragment as a view-changed listener on its own notifier. onCreateView stores the root view,
 * and onViewCreated fires the notifier, so onViewChanged looks up each view through
 * internalFindViewById, wires the tabs and calls initViews. onDestroyView drops every view
 * reference again.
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

public final class AuthorisationFragment2 extends AuthorisationFragment implements HasViews, OnViewChangedListener {

  /**
   * Root view searched by internalFindViewById. It is set in onCreateView and reset to null in
   * onDestroyView.
   */
  private View contentView;

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    // Registers on whichever notifier is current, so this must run while viewInjector is swapped
    // in by onCreate().
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView() {
    // The superclass runs first. Clearing the root and every bound view afterwards lets the old
    // hierarchy be collected while the fragment instance survives, and the next onViewChanged
    // binds them again.
    super.onDestroyView();
    contentView = null;
    listView = null;
    swipeRefresh = null;
    noDataText = null;
    headerText = null;
    loadingLayout = null;
    pendingTab = null;
    approvedTab = null;
    rejectedTab = null;
    pendingLayout = null;
    approvedLayout = null;
    rejectedLayout = null;
    pendingIndicator = null;
    approvedIndicator = null;
    rejectedIndicator = null;
  }

  @Override
  @SuppressWarnings({"unchecked", "cast"})
  public <T extends View> T internalFindViewById(int id) {
    // Yields null before onCreateView or after onDestroyView(), so lookups then leave fields null.
    View view = contentView;
    return view == null ? null : (T) view.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Order matters: swap in viewInjector, register via init_, run super.onCreate, then restore
    // the previous notifier so later registrations elsewhere are not captured here.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View superResult = super.onCreateView(inflater, container, savedInstanceState);
    // A view supplied by the superclass wins. Only when it returns null is fragment_authorisation
    // inflated, unattached, because the framework adds the returned view to the container itself.
    if (superResult != null) {
      contentView = superResult;
    } else {
      contentView = inflater.inflate(R.layout.fragment_authorisation, container, false);
    }
    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the superclass so the views exist, triggering onViewChanged on listeners
    // registered in onCreate().
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null if the id is absent from the layout or the root is not yet set.
    listView = hasViews.internalFindViewById(R.id.stickyListHeadersListViewAuthorisation);
    swipeRefresh = hasViews.internalFindViewById(R.id.swipeRefreshLayout);
    noDataText = hasViews.internalFindViewById(R.id.textViewNoData);
    headerText = hasViews.internalFindViewById(R.id.textViewPleaseWait);
    loadingLayout = hasViews.internalFindViewById(R.id.layoutBottomRefresh);
    pendingTab = hasViews.internalFindViewById(R.id.textViewPending);
    approvedTab = hasViews.internalFindViewById(R.id.textViewApproved);
    rejectedTab = hasViews.internalFindViewById(R.id.textViewRejected);
    pendingLayout = hasViews.internalFindViewById(R.id.layoutPending);
    approvedLayout = hasViews.internalFindViewById(R.id.layoutApproved);
    rejectedLayout = hasViews.internalFindViewById(R.id.layoutRejected);
    pendingIndicator = hasViews.internalFindViewById(R.id.viewPending);
    approvedIndicator = hasViews.internalFindViewById(R.id.viewApproved);
    rejectedIndicator = hasViews.internalFindViewById(R.id.viewRejected);
    // Each tab gets its own listener class holding this fragment. A missing tab view is simply
    // left without a handler.
    if (pendingTab != null) { pendingTab.setOnClickListener(new ReloadClickListener5(this)); }
    if (approvedTab != null) { approvedTab.setOnClickListener(new ActionClickListener5(this)); }
    if (rejectedTab != null) { rejectedTab.setOnClickListener(new RetryClickListener2(this)); }
    // Called last so initViews sees every field already bound.
    initViews();
  }
}
