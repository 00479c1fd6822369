/*
 * Adds view binding to AboutFragment. It inflates the about layout when the parent returns no
 * view, then looks up the logo, the version and website text views and two progress buttons. It
 * attaches click handlers to the buttons and the website text and then runs initViews. onCreate
 * installs this fragment's own notifier while init_ registers the fragment, so onViewCreated can
 * later fire onViewChanged through it; onDestroyView drops every view reference.
 */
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
  /**
   * Notifier that carries the onViewChanged callback from onViewCreated back to this fragment.
   */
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
    this.logoView = null;
    this.versionView = null;
    this.bodyView = null;
    this.firstButton = null;
    this.loadingButton = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no root, so every lookup yields null and
    // the null checks in onViewChanged skip listener wiring.
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier returns the notifier that was current; registration in init_ goes to
    // whichever notifier is current, so the swap must wrap init_ and be undone afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view supplied by the parent wins; the fallback inflates without attaching, leaving
    // attachment to the fragment manager.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null)
      this.rootView = inflater.inflate(R.layout.fragment_about, container, false);
    return this.rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the parent's onViewCreated, so view fields are bound and initViews runs only once
    // that has finished.
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    this.logoView = ((ImageView)hasViews.internalFindViewById(R.id.imageViewLogo));
    this.versionView = ((TextView)hasViews.internalFindViewById(R.id.textViewAppVersion));
    this.bodyView = ((TextView)hasViews.internalFindViewById(R.id.textViewWebSite));
    this.firstButton = ((CircularProgressButton)hasViews.internalFindViewById(R.id.circularProgressButtonSave));
    this.loadingButton = ((CircularProgressButton)hasViews.internalFindViewById(R.id.circularProgressButtonClearAllData));
    // A button absent from the layout simply gets no listener; initViews below still runs.
    if (this.firstButton != null)
      this.firstButton.setOnClickListener(new ReloadClickListener9(this));
    if (this.loadingButton != null)
      this.loadingButton.setOnClickListener(new RetryClickListener4(this));
    if (this.bodyView != null)
      this.bodyView.setOnClickListener(new ReloadClickListener10(this));
    initViews();
  }
}
