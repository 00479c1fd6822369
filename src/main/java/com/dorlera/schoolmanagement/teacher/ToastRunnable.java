/*
 * Shows the given message as a long toast, using the leave activity's context field, whenever it
 * is run.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class ToastRunnable
  implements Runnable
{
  final NewLeaveActivity activity;
  final String message;
  
  ToastRunnable(NewLeaveActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.activity.context, this.message, Toast.LENGTH_LONG).show();
  }
}
