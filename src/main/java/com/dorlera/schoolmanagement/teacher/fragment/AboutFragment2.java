package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

public final class AboutFragment2 extends AboutFragment
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  private View rootView;
  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void init_(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    this.logoView = null;
    this.versionView = null;
    this.bodyView = null;
    this.firstButton = null;
    this.loadingButton = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    org.androidannotations.api.view.OnViewChangedNotifier localViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    init_(paramBundle);
    super.onCreate(paramBundle);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(localViewInjector);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null)
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_about, paramViewGroup, false);
    return this.rootView;
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews paramViewFinder)
  {
    this.logoView = ((ImageView)paramViewFinder.internalFindViewById(R.id.imageViewLogo));
    this.versionView = ((TextView)paramViewFinder.internalFindViewById(R.id.textViewAppVersion));
    this.bodyView = ((TextView)paramViewFinder.internalFindViewById(R.id.textViewWebSite));
    this.firstButton = ((CircularProgressButton)paramViewFinder.internalFindViewById(R.id.circularProgressButtonSave));
    this.loadingButton = ((CircularProgressButton)paramViewFinder.internalFindViewById(R.id.circularProgressButtonClearAllData));
    if (this.firstButton != null)
      this.firstButton.setOnClickListener(new ReloadClickListener9(this));
    if (this.loadingButton != null)
      this.loadingButton.setOnClickListener(new RetryClickListener4(this));
    if (this.bodyView != null)
      this.bodyView.setOnClickListener(new ReloadClickListener10(this));
    initViews();
  }
}
