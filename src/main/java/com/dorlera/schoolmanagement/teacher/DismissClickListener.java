/*
 * Closes the dialog passed in at construction when a view is clicked; the clicked view itself is
 * ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final NewConsentActivity activity;
  final Dialog dialog;
  
  DismissClickListener(NewConsentActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
