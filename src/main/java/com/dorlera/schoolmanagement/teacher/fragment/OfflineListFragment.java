/*
 * Adds view binding to OfflineFragment. It inflates the offline layout when the parent returns no
 * view, binds the recycler list once the view exists and then runs initViews. onCreate installs
 * this fragment's own notifier while init_ registers the fragment, so onViewCreated can fire
 * onViewChanged through it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

public final class OfflineListFragment extends OfflineFragment
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  private View rootView;
  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    // Runs after the parent has unregistered its broadcast receiver; only listView is cleared
    // here, while the title and no-data views set in initViews stay referenced.
    this.listView = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no root, so lookups yield null.
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must wrap init_ so the registration lands on viewInjector; the previous notifier is
    // then restored.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The fallback inflates without attaching, leaving attachment to the fragment manager.
    if (this.rootView == null)
      this.rootView = inflater.inflate(R.layout.fragment_offline, container, false);
    return this.rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    // listView must be bound before initViews, which adds a touch listener to it.
    this.listView = ((RecyclerView)hasViews.internalFindViewById(R.id.recyclerViewOffline));
    initViews();
  }
}
