package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

public final class OfflineListFragment extends OfflineFragment
  implements i.a.a.a.a_2, i.a.a.a.b_2
{
  private View rootView;
  private final i.a.a.a.c_2 viewInjector = new i.a.a.a.c_2();

  private void injectViews(Bundle paramBundle)
  {
    i.a.a.a.c_2.a((i.a.a.a.b_2) this);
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
    i.a.a.a.c_2 localViewInjector = i.a.a.a.c_2.a(this.viewInjector);
    injectViews(paramBundle);
    super.c(paramBundle);
    i.a.a.a.c_2.a(localViewInjector);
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
    this.viewInjector.a((i.a.a.a.a_2) this);
  }

  @Override
  public void a(i.a.a.a.a_2 paramViewFinder)
  {
    this.listView = ((RecyclerView)paramViewFinder.a(R.id.recyclerViewOffline));
    initViews();
  }
}
