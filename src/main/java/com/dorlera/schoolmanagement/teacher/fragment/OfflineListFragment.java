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

  private void injectViews(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.a((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  @Override
  public void P()
  {
    super.P();
    this.rootView = null;
    this.listView = null;
  }

  @Override
  public <T extends View> T a(int paramInt)
  {
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(paramInt);
  }

  @Override
  public void c(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier localViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.a(this.viewInjector);
    injectViews(paramBundle);
    super.c(paramBundle);
    org.androidannotations.api.view.OnViewChangedNotifier.a(localViewInjector);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null)
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_offline, paramViewGroup, false);
    return this.rootView;
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.viewInjector.a((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void a(org.androidannotations.api.view.HasViews paramViewFinder)
  {
    this.listView = ((RecyclerView)paramViewFinder.a(R.id.recyclerViewOffline));
    initViews();
  }
}
