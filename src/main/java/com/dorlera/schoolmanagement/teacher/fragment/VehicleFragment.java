/*
 * Binds the vehicle and driver details screen's views to fields inherited from
 * EditSelfTransportFragment and attaches their click handlers. While the parent is created,
 * onCreate() makes this fragment's binder the current notifier, so registration lands on it.
 * onCreateView() keeps the parent's root view. onViewCreated() fires the binder, which calls
 * onViewChanged() to look up each view by id, attach listeners and run setupViews().
 * onDestroyView() clears the root and the bound fields.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleFragment extends EditSelfTransportFragment implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this fragment; it collects the listener registered during onCreate() and is
   * the one fired in onViewCreated().
   */
  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
  /**
   * Root view returned by onCreateView(); internalFindViewById searches only inside it.
   */
  private View contentView;

  /**
   * Registers this fragment with whichever notifier is current; onCreate() makes that the binder.
   */
  private void init_(final Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView()
  {
    // The parent's teardown runs while the fields are still set, so it can still reach the views
    // before they are dropped.
    super.onDestroyView();
    this.contentView = null;
    // Every field assigned in onViewChanged is cleared in this method; a view added there needs a
    // matching line here, or a reference to the destroyed hierarchy stays behind.
    this.photoView = null;
    this.vehicleTypeLabel = null;
    this.vehicleNoLabel2 = null;
    this.driverNameLabel = null;
    this.driverNumberTitle = null;
    this.licenceTitle = null;
    this.vehicleNoField = null;
    this.driverNameField = null;
    this.driverNumberField = null;
    this.licenceNumberField = null;
    this.vehicleTypeSpinner = null;
    this.cancelButton = null;
    this.saveButton = null;
    this.submitButton = null;
    this.formLayout = null;
    this.profileLabel = null;
    this.changePasswordLabel = null;
    this.editProfileLabel = null;
    this.selfTransportLabel = null;
    this.optionLayoutOne = null;
    this.optionLayoutTwo = null;
    this.optionLayoutThree = null;
    this.optionLayoutFour = null;
    this.optionLayoutFive = null;
    this.fab = null;
  }

  /**
   * Returns null before onCreateView stores a root and after onDestroyView() clears it, so any lookup in
   * onViewChanged may be null.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    View view = this.contentView;
    return view == null ? null : view.findViewById(id);
  }

  /**
   * Swaps in this fragment's binder while the parent's onCreate() runs so that registration lands on it,
   * then restores the previous notifier.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.binder);
    init_(bundle);
    super.onCreate(bundle);
    // Without this restore, listeners registered later elsewhere would keep landing on this
    // fragment's binder.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    // No fallback layout is inflated: if the parent returns null, contentView stays null and every
    // lookup in onViewChanged returns null.
    this.contentView = super.onCreateView(inflater, container, bundle);
    return this.contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // Fires after the parent's onViewCreated, when contentView is set, so the lookups in
    // onViewChanged search the new root.
    this.binder.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder)
  {
    // Each cast assumes the view with that id has the matching type; a view of another type throws
    // ClassCastException, while a missing id just yields null.
    this.photoView = ((ImageView)finder.internalFindViewById(R.id.imageViewDriver));
    this.vehicleTypeLabel = ((TextView)finder.internalFindViewById(R.id.textViewVehivleTypeTitle));
    this.vehicleNoLabel2 = ((TextView)finder.internalFindViewById(R.id.textViewVehicleNumberTitle));
    this.driverNameLabel = ((TextView)finder.internalFindViewById(R.id.textViewDriverNameTitle));
    this.driverNumberTitle = ((TextView)finder.internalFindViewById(R.id.textViewContactNumberTitle));
    this.licenceTitle = ((TextView)finder.internalFindViewById(R.id.textViewLicenceNumberTitle));
    this.vehicleNoField = ((EditText)finder.internalFindViewById(R.id.editTextVehicleNumber));
    this.driverNameField = ((EditText)finder.internalFindViewById(R.id.editTextDriverName));
    this.driverNumberField = ((EditText)finder.internalFindViewById(R.id.editTextContactNumber));
    this.licenceNumberField = ((EditText)finder.internalFindViewById(R.id.editTextLicenceNumber));
    this.vehicleTypeSpinner = ((Spinner)finder.internalFindViewById(R.id.spinnerVehivleType));
    this.cancelButton = ((Button)finder.internalFindViewById(R.id.buttonViewCencel));
    this.saveButton = ((Button)finder.internalFindViewById(R.id.buttonViewSend));
    this.submitButton = ((CircularProgressButton)finder.internalFindViewById(R.id.circularProgressButtonSave));
    this.formLayout = ((LinearLayout)finder.internalFindViewById(R.id.layoutButtons));
    this.profileLabel = ((TextView)finder.internalFindViewById(R.id.textViewStudentProfile));
    this.changePasswordLabel = ((TextView)finder.internalFindViewById(R.id.textViewChangePassword));
    this.editProfileLabel = ((TextView)finder.internalFindViewById(R.id.textViewEditParentProfile));
    this.selfTransportLabel = ((TextView)finder.internalFindViewById(R.id.textViewEditSelfTransport));
    this.optionLayoutOne = ((LinearLayout)finder.internalFindViewById(R.id.layoutBackground));
    this.optionLayoutTwo = ((LinearLayout)finder.internalFindViewById(R.id.layoutStudentProfile));
    this.optionLayoutThree = ((LinearLayout)finder.internalFindViewById(R.id.layoutChangePassword));
    this.optionLayoutFour = ((LinearLayout)finder.internalFindViewById(R.id.layoutEditParentProfile));
    this.optionLayoutFive = ((LinearLayout)finder.internalFindViewById(R.id.layoutEditSelfTransport));
    this.fab = ((FloatingActionButton)finder.internalFindViewById(R.id.flotingActionButtonIconMenu));
    // A listener is attached only to a view that was found, so a layout without an id skips that
    // handler rather than throwing; each listener gets this fragment.
    if (this.fab != null)
      this.fab.setOnClickListener(new RetryClickListener6(this));
    if (this.optionLayoutTwo != null)
      this.optionLayoutTwo.setOnClickListener(new ViewClickListener(this));
    if (this.optionLayoutThree != null)
      this.optionLayoutThree.setOnClickListener(new FirstClickDelegate(this));
    if (this.optionLayoutFour != null)
      this.optionLayoutFour.setOnClickListener(new SecondClickDelegate(this));
    if (this.optionLayoutFive != null)
      this.optionLayoutFive.setOnClickListener(new FourthClickDelegate(this));
    if (this.photoView != null)
      this.photoView.setOnClickListener(new VehicleSelectionClickListener(this));
    if (this.cancelButton != null)
      this.cancelButton.setOnClickListener(new ReloadClickListener13(this));
    if (this.saveButton != null)
      this.saveButton.setOnClickListener(new ToggleModeClickListener(this));
    if (this.submitButton != null)
      this.submitButton.setOnClickListener(new SyncClickListener2(this));
    // setupViews() runs last, after all fields are bound and all listeners set; any view that was
    // not found is still null when it runs.
    setupViews();
  }
}
